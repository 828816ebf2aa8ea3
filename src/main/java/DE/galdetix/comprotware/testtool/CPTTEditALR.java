package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** <p>
 * Class <strong>CPTTEditALR</strong> is the access menu for editing events for the main frame.
 * </p> <p>
 * Implemented interfaces:
 * </p> <p>
 * <ul>
 *  <li> ActionListener
 *     <ul>
 *        <li>actionPerformed(ActionEvent) - called on menu selection</li>
 *     </ul>
 *  </li>
 * </ul>
 * </p>
 **/
public class CPTTEditALR extends MenuItem
             implements ActionListener
{
      /**
        * RCS version string.
        **/
     public static final String FVMId = "<$Header: CPTTEditALR.java                 - 68   - 24-Nov-05 14:35:26$>";
     
     private static final long serialVersionUID = 5928216314749333553L;

    /**
     * Command strings are matched exactly; a command that does not match any of them is ignored
     * without a message.
     */
    public void actionPerformed(ActionEvent Event)
    {
         String CommandString = Event.getActionCommand();
         if (      CommandString.equals("L10nGuiMainEditMsgLstStor"        )) {
             EditList();
         }
         else if ( CommandString.equals("L10nGuiMainEditProtocolProfile"   )) {
             EditProtocolConfiguration();
         }
         else if ( CommandString.equals("L10nGuiMainEditGeneralPreferences")) {
             EditGeneralPreferences();
         }
    } // End of actionPerformed();
        
    /** Opens the message list storage frame, creating it on first use.
      */
    private void EditList()
    {
        // The frame is created and placed only once and then reused, so its place relative to the
        // main frame is set only at creation.
        if (CPTTGui.MessageListStorageFRM == null) {
            CPTTGui.MessageListStorageFRM = new CPTTMessageListStorageFrame();
            AWTHelper.placeSubwindow(CPTTGui.MessageListStorageFRM, CPTTGui.MainFRM,
                                     60 + 2*RWmInfo.BorderDecoWidth,
                                     60 + 2*RWmInfo.TitleDecoHeight );
        }
        CPTTGui.MessageListStorageFRM.showFrame();
    } // End of EditList();
        
    private void EditProtocolConfiguration()
    {
        if (CPTTGui.ProtocolProfileFRM == null)
        {
            CPTTGui.ProtocolProfileFRM = new CPTTProfileProtocolFrame();
            AWTHelper.placeSubwindow(CPTTGui.ProtocolProfileFRM, CPTTGui.MainFRM,
                                     60 + 2*RWmInfo.BorderDecoWidth,
                                     60 + 2*RWmInfo.TitleDecoHeight);
        }
        // If the specific profile frame is open, it is brought to the front instead, and no new
        // copy of the parameters is handed over.
        if      ((CPTTGui.SpecificProfileFRM != null) && (CPTTGui.SpecificProfileFRM.isVisible())) { CPTTGui.SpecificProfileFRM.toFront(); }
        else if  (CPTTGui.ProtocolProfileFRM.isVisible()                                         ) { CPTTGui.ProtocolProfileFRM.toFront(); }
        else                                                                                       { CPTTGui.ProtocolProfileFRM.showFrame((CPTTParameters)(CPTTGui.Parameters.clone())); }
    } // End of EditProtocolConfiguration();

    private void EditGeneralPreferences()
    {
        if (CPTTGui.GeneralPreferencesFRM == null)
        {
            CPTTGui.GeneralPreferencesFRM = new CPTTGeneralPreferencesFrame();
            AWTHelper.placeSubwindow(CPTTGui.GeneralPreferencesFRM, CPTTGui.MainFRM,
                                     60 + 2*RWmInfo.BorderDecoWidth,
                                     60 + 2*RWmInfo.TitleDecoHeight);
        }
        CPTTGui.GeneralPreferencesFRM.showFrame();
    } // End of EditGeneralPreferences()

} // End of class CPTTEditALR
