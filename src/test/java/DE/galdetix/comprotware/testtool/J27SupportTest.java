package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import DE.galdetix.coreware.awt.RSupportInfoFrame;

/** J27: Help > Support shows the support info, saves it into a file, copies it into the view and logs program output there. */
public class J27SupportTest
{
  @Test
  public void viewsSavesAndCopiesTheSupportInfo() throws Exception
  {
    Gui.start();
    Gui.menu("L10nGuiMainHelpSupport");
    final CPTTSupportFrame frm = Gui.window(CPTTSupportFrame.class);

    Gui.press(Gui.button(frm, "L10nGuiViewSupportInfo"));
    final String info = Gui.window(RSupportInfoFrame.class).getInfoTextArea().getText();
    assertTrue(info, info.contains("\nGeneral Information\n-------------------\n    "));
    assertTrue(info, info.contains("\nJava System Properties\n"));

    final File f = Gui.temp("support.txt");
    Gui.press(Gui.button(frm, "L10nGuiSaveAsSupportInfo"));
    Gui.file(f);
    assertTrue(Gui.noDialog(200));
    assertEquals(info.endsWith("\n") ? info : info + "\n", Gui.read(f));
    Gui.press(Gui.button(frm, "L10nGuiSaveAsSupportInfo"));
    Gui.file(f.getParentFile());
    assertTrue(Gui.dialog().contains("L10nGuiFileErrorSave%1"));

    Gui.view("L10nGuiClear");
    Gui.press(Gui.button(frm, "L10nGuiCopySupportInfo"));
    String view = Gui.viewText();
    assertTrue(view, view.startsWith("Support: \nSupport: General Information\nSupport: -------------------\n"));
    assertEquals(info.split("\n", -1).length - (info.endsWith("\n") ? 1 : 0), CPTTGui.CPlib.Statistics.NMessageStorageItems);

    Gui.tick(frm.LogToMessageStorageCHB, true);
    Gui.press(Gui.button(frm, "Ok"));
    System.out.println("J27 program output");
    view = Gui.awaitView("J27 program output");
    assertTrue(view, view.contains("\nSupport:   J27 program output\n"));

    // opened again, the checkbox shows that logging is on, and OK keeps it on
    Gui.menu("L10nGuiMainHelpSupport");
    assertTrue(Gui.window(CPTTSupportFrame.class).LogToMessageStorageCHB.getState());
    Gui.press(Gui.button(frm, "Ok"));
    assertTrue(CPTTGui.LogToMessageStorage);
  }
}
