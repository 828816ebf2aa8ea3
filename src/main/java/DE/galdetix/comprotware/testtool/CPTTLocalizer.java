/*
 * Supplies localized GUI text by forwarding each lookup to CPTTGui.CPlib, so that library must be
 * set up before this class is constructed. Common button and status labels are resolved once at
 * construction into public strings, falling back to fixed English text when no translation is
 * found. The enlarged variants pad short labels for wider buttons.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Localizer;

/** Class to interact between GUI classes and system-dependant language selection.
  */
public class CPTTLocalizer implements Localizer
{
   public static final String FVMId = "<$HeaderC: CPTTLocalizer.java\\-9\\-12-Jul-13 13:22:47$>";

/** Public fields holding the text for selection buttons that otherwise would be handled in GUI
    classes repeatingly, again and again.
*/
   public String OK = getClrtxtWDefault("L10nGuiOk", "Ok");
   public String SET = getClrtxtWDefault("L10nGuiSet", "Set");

   public String SENT = getClrtxtWDefault("L10nGuiSent:", "Sent:");
   public String RECEIVED = getClrtxtWDefault("L10nGuiReceived:", "Received:");
   public String FRAMES = getClrtxtWDefault("L10nGuiframe(s)", "frame(s)");
   public String BUFFERS = getClrtxtWDefault("L10nGuibuffer(s)", "buffer(s)");
   public String CHARACTERS = getClrtxtWDefault("L10nGuicharacter(s)", "character(s)");

   /**
    * Field initializers run top to bottom, so OK and SET must stay declared above these lines;
    * otherwise getCEnlarged would receive null and throw in length().
    */
   public String OKenlarged = getCEnlarged(OK);
   public String SETenlarged = getCEnlarged(SET);

/** Public methods to interact with CommProtocolClass localisation
*/
   public String getL10nCleartext(String L10nID) {
            return(CPTTGui.CPlib.getL10nCleartext(L10nID));
        }
   /**
    * Each overload routes by the number of replacement values to a numbered CPlib method, e.g. one
    * value goes to getL10nCleartext1.
    */
   public String getL10nCleartext(String L10nID, String ReplVal0) {
            return(CPTTGui.CPlib.getL10nCleartext1(L10nID, ReplVal0));
        }
   public String getL10nCleartext(String L10nID, String ReplVal0, String ReplVal1) {
            return(CPTTGui.CPlib.getL10nCleartext2(L10nID, ReplVal0, ReplVal1));
        }
   public String getL10nCleartext(String L10nID, String ReplVal0, String ReplVal1, String ReplVal2) {
            return(CPTTGui.CPlib.getL10nCleartext3(L10nID, ReplVal0, ReplVal1, ReplVal2));
        }
   public String getL10nCleartext(String L10nID, String ReplVal0, String ReplVal1, String ReplVal2, String ReplVal3) {
            return(CPTTGui.CPlib.getL10nCleartext4(L10nID, ReplVal0, ReplVal1, ReplVal2, ReplVal3));
        }
   public String getL10nCleartext(String L10nID, String ReplVal0, String ReplVal1, String ReplVal2, String ReplVal3, String ReplVal4) {
            return(CPTTGui.CPlib.getL10nCleartext5(L10nID, ReplVal0, ReplVal1, ReplVal2, ReplVal3, ReplVal4));
        }

/** Helper to retrieve localized text.
  */
   private String getClrtxtWDefault(String L10nID, String DefaultValue)
{

            String ReplacedClrtxt = CPTTGui.CPlib.getL10nCleartext(L10nID);

            // A lookup that returns null or echoes the ID is treated as untranslated, e.g.
            // "L10nGuiOk" coming back unchanged yields "Ok".
            if((ReplacedClrtxt == null) || (ReplacedClrtxt.equals(L10nID)))
               return(DefaultValue);
            else
               return(ReplacedClrtxt);
  }

/** Helper method for enlarging comlunicator text
*/
   private String getCEnlarged(String StringToEnlarge)
   {
      // Strings shorter than five characters get one space on each side, e.g. "Ok" becomes " Ok"+"
      // " (four characters); longer ones are returned unchanged.
      if(StringToEnlarge.length() < 5)
         return (" "+StringToEnlarge+" ");
      else
         return (StringToEnlarge);
   }
}
