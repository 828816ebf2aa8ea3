/*
 * Wraps one boolean in a public field that any holder can change.
 */
package DE.galdetix.coreware.util;

public class RMutableBooleanObj
{
  public static final String  FVMId = "<$YEncHdrC: 1ga\\4\\3r9bf1616$>";

  public boolean Value;

  public RMutableBooleanObj(boolean b)
  {
    Value = b;
  }
}
