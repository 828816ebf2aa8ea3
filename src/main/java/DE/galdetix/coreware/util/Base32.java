/*
 * Converts a long to a base-32 digit string using 0-9 and lowercase a-v, with or without the
 * public prefix, and checks whether a string is such a prefixed number; the check also accepts
 * uppercase A-V.
 */
package DE.galdetix.coreware.util;

public class Base32
{
  public static final String
    FVMId="<$HeaderC: Base32.java\\-12\\-12-Jul-13 13:38:28$>";
  
  public static String Base32Prefix = "0y";
  
  
  /**
   * Digits are collected least significant first and then reversed: 37 gives '5', then '1', so
   * "15". Zero yields "0" because the loop body runs once, and -1 yields "f" followed by twelve
   * "v".
   */
  public static String asString (long lp)
  {
    StringBuffer res = new StringBuffer();
    int ir;

    do
    {
      ir = (int)(lp & 0x001f);
      
      lp >>= 5;
      lp &= 0x07ffffffffffffffL;  // Clears the sign bits, so negative values are treated as unsigned
      
      if (ir > 9) res.append((char)(ir - 10 + 97));
      else        res.append((char)(ir      + 48));
    }
    while (lp != 0);
    
    return res.reverse().toString();
  }
  
  
  public static String asStringWPrefix (long lp)
  {
    return Base32Prefix + asString(lp);
  }
  
  
  public static boolean isBase32NumberWPrefix (String s)
  {
  int li, ll;
  int ir;
  char[] ichars;

    ll = s.length();
    if (ll < 3) return false;  // At least 2 prefix chars + 1 base 32 char
    
    if (!s.startsWith (Base32Prefix)) return false;
    
    ichars = s.toCharArray();
    // The scan starts at index 2 and stops at the first character outside 0-9, A-V and a-v, so li
    // below ll means a bad character was found.
    for (li = 2; li < ll; li++)
    {
      ir = ichars[li] - 48;
      if (ir < 0) break;
      if (ir > 9)
      {
        ir = ichars[li] - 65 + 10;
        if (ir < 10) break;
        if (ir > 31)
        {
          ir = ichars[li] - 97 + 10;
          if (ir < 10) break;
          if (ir > 31) break;
        }
      }
    }
    if (li < ll) return false;
    
    return true;
  }


}
