/*
 * Wraps one Object reference in a public field that any holder can reassign.
 */
package DE.galdetix.coreware.util;

public class RMutableObj
{
  public static final String  FVMId = "<$YEncHdrC: 74\\c\\3r9fd1513$>";

  public Object Value;

  public RMutableObj(Object ra)
  {
    Value = ra;
  }
}
