/*
 * Declares three callbacks: Restart, Finish, and Loop, which is handed one jCPlibDTTelegram per
 * call.
 */
package DE.galdetix.comprotware.testtool;

public interface CPTTEngUserV1Interface {
  static final public String FVMId = "<$HeaderC: CPTTEngUserV1Interface.java\\-12\\-31-Jul-15 11:04:40$>";

  public void Restart();
  public void Finish();

  public void Loop(jCPlibDTTelegram Message);
}
