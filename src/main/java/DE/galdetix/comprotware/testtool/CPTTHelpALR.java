/*
 * Serves as a menu item that is also the action listener for Help commands, and it picks the
 * action by the action command string. About builds a new dialog on every call, offsets it from
 * the main frame and shows it. Support creates its frame only on first use, places it the same
 * way, and shows that same frame again on later calls. Any other command does nothing.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CPT Help ActionListener for Help menu commands
 */
public class CPTTHelpALR extends MenuItem implements ActionListener
{
  public final static String FVMId = "<$HeaderC: CPTTHelpALR.java\\-110\\-30-Oct-17 13:07:38$>";
  private static final long serialVersionUID = 5928216314749333553L;
  public boolean LogToMessageStorage = false;
  /**
   * This field is null until the first Support command and then holds the frame for reuse.
   */
  private CPTTSupportFrame SupportFRM = null;

  /**
   * Perform actions depending on selected menu item
   */
  public void actionPerformed(ActionEvent ae)
  {
    String actioncommand = ae.getActionCommand();
    if (actioncommand.equals("L10nGuiMainHelpAbout")) // A: About
    {
      CPTTAboutDialog AboutDLG = new CPTTAboutDialog(CPTTGui.MainFRM);
      // The dialog is offset from the main frame by two border widths plus the window displacement
      // horizontally, and by two title heights plus the displacement vertically.
      AWTHelper.placeSubwindow(AboutDLG, CPTTGui.MainFRM, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,2 * RWmInfo.TitleDecoHeight
          + CPTTGui.WndwDsplcmnt);
      AboutDLG.show();
    }
    else if (actioncommand.equals("L10nGuiMainHelpSupport")) // S: Support
    {
      if (SupportFRM == null)
      {
        SupportFRM = new CPTTSupportFrame(CPTTGui.MainFRM);
        AWTHelper.placeSubwindow(SupportFRM, CPTTGui.MainFRM, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
            2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
      }
      SupportFRM.showFrame();
    }
  }

}
