/*
 * Defines a fixed set of severity constants, each pairing an English name with an integer code.
 * asString returns that name until setLocalizer installs a shared localizer, after which it
 * returns the localizer's text for a prefixed key.
 */
package DE.galdetix.coreware.util;

//------------------------------------------------------------------------------------------------------------------
public final class RMsgSev
{
  public static final String  FVMId = "<$YEncHdrC: 59\\m\\3r9bf161e$>";

//--------------------------------------------------------------------------------------------------
  public static final RMsgSev ANY   = new RMsgSev("ANY", 0);
  /**
   * Codes are taken from nextCode as the constants are built, in declaration order.
   */
  public static final RMsgSev SUCC  = new RMsgSev("SUCC");
  public static final RMsgSev DIAG  = new RMsgSev("DIAG");
  public static final RMsgSev INFO  = new RMsgSev("INFO");
  public static final RMsgSev WARN  = new RMsgSev("WARN");
  public static final RMsgSev ERROR = new RMsgSev("ERROR");
  public static final RMsgSev FATAL = new RMsgSev("FATAL");

  /**
   * Java runs this initializer after the constants above, so the counter is back to 0 once all
   * codes are assigned; the codes come from ANY's constructor, not from this value.
   */
  private static int          nextCode      = 0;
  /**
   * While null, asString returns the built-in English text.
   */
  private static Localizer    Localizer = null;

//--------------------------------------------------------------------------------------------------
  public static void setLocalizer(Localizer raLocalizer)
  {
    // The field is static, so this changes the text of every constant at once; passing null
    // restores the English names.
    Localizer = raLocalizer;
  }

//--------------------------------------------------------------------------------------------------
//  C_TOR
//--------------------------------------------------------------------------------------------------
  private RMsgSev(String raText, int raCode)
  {
    Text = raText;
    Code = raCode;
    // Seeds the counter for the one-argument constructors that follow: ANY takes 0, so SUCC gets
    // 1, DIAG 2, and so on up to FATAL with 6.
    nextCode = raCode + 1;
  }

  private RMsgSev(String raText)
  {
    Text = raText;
    Code = nextCode;
    nextCode++;
  }

//--------------------------------------------------------------------------------------------------
//  asString
//--------------------------------------------------------------------------------------------------
  public String asString()
  {
    if (null == Localizer)
    {
      return this.Text;
    }
    
    // The lookup key is the prefix plus the raw text, e.g. "L10nMsgClassWARN".
    String s = "L10nMsgClass" + this.Text;
    // The returned text is used as is; RMsgLog pads it to seven characters or lets longer text
    // push the colon right.
    return Localizer.getL10nCleartext(s);
  }
  
//--------------------------------------------------------------------------------------------------
//  getCode
//--------------------------------------------------------------------------------------------------
  public int getCode()
  {
    return this.Code;
  }

//--------------------------------------------------------------------------------------------------
  private String  Text;
  private int     Code;
}
