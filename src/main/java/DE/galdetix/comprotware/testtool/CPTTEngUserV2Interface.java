/*
 * Declares three callbacks: Restart, Finish, and Loop, which is handed one jCPlibTDMessage per
 * call.
 */
package DE.galdetix.comprotware.testtool;

public interface CPTTEngUserV2Interface {
  static final public String FVMId = "<$HeaderC: CPTTEngUserV2Interface.java\\-7\\-31-Jul-15 11:04:33$>";

  public void Restart();
  public void Finish();

  public void Loop(jCPlibTDMessage Message);
}
