package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J11: Action > As Controlling / As Controlled / Monitor / Stop. Operation starts (the title names the mode), the
 * first MainLoop answers NO_LICENSE, the operate thread stops operation and shows L10nGuiMainNoLic; the title drops
 * the mode again.
 */
public class J11OperateTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  /**
   * Selects the Action item and waits for the no-licence notice. (The title names the mode only while operation
   * runs; the operate thread may stop it before the menu handler updates the title, so that is not asserted.)
   */
  private static void operate(String cmd) throws Exception
  {
    Gui.menu(cmd);
    final String notice = Gui.dialog();
    assertTrue(notice, notice.contains("L10nGuiMainNoLic"));
    Gui.await(() -> CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_STOPPED);
  }

  /** The title without mode, file or log: program name, instance number (if other instances run) and station. */
  private static String base()
  {
    final int n = CPTTGui.Parameters.getApplicationInstanceNo();
    return "COMPROTware:Testtool" + (n > 0 ? " <" + n + ">" : "") + " - " + CPTTGui.Parameters.Stationname;
  }

  private static void assertStoppedWithoutMode()
  {
    assertEquals(CPTTOperateThread.THREAD_STOPPED, CPTTGui.OperateThread.getThreadState());
    assertEquals(base(), CPTTGui.MainFRM.getTitle());
  }

  @Test
  public void eachModeEndsAtTheLicenceCheck() throws Exception
  {
    operate("L10nGuiMainAsControlling");
    assertEquals(CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING, CPTTGui.OperateThread.getOperationMode());
    assertStoppedWithoutMode();

    operate("L10nGuiMainAsControlled");
    assertEquals(CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED, CPTTGui.OperateThread.getOperationMode());
    assertStoppedWithoutMode();

    operate("L10nGuiMainActionMonitor");
    assertEquals(CPTTOperateThread.OPERATION_MODE_LISTEN, CPTTGui.OperateThread.getLastRunningOperationMode());
    assertStoppedWithoutMode();

    // Stop while stopped: no notice, nothing changes.
    Gui.menu("L10nGuiMainActionStop");
    assertTrue(Gui.noDialog(1500));
    assertStoppedWithoutMode();
  }

  /** Operating after a message log was opened clears the storage and the file name (title " - File: ..."). */
  @Test
  public void operatingAfterAnOpenedLogStartsEmpty() throws Exception
  {
    final File log = Gui.temp("j11.mlg");
    CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "J11 stored line");
    assertEquals(DE.galdetix.coreware.util.Errorcode.OK, CPTTGui.CPlib.saveAs(log.getPath()));
    Gui.menu("L10nGuiOpenFrom");
    Gui.file(log);
    assertTrue(Gui.awaitView("J11 stored line").contains("J11 stored line"));
    assertEquals(log.getPath(), CPTTGui.Parameters.ReadPathNFilename);
    assertTrue(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().contains(" - File: "));

    operate("L10nGuiMainAsControlling");
    assertEquals("", CPTTGui.Parameters.ReadPathNFilename);
    assertFalse(Gui.viewText().contains("J11 stored line"));
    assertStoppedWithoutMode();
  }
}
