package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.comprotware.uec.CPUECV3Interface;

/**
 * J12: the operate thread from the start: every pass moves the main-loop time stamp on (the footer clock shows it)
 * and calls the UEC's Loop with what the library received, here (null, null); a UEC whose Loop throws is no longer
 * called and the failure is logged.
 */
public class J12OperateThreadTest
{
  /** A UEC (interface V3) that counts its calls; loaded by the program through --uec like any UEC. */
  public static class Probe implements CPUECV3Interface
  {
    static volatile int restarts, loops, loopsWithInput;
    static volatile boolean fail;

    public void Restart() { restarts++; }

    public void Finish() {}

    public void Loop(jCPlibTDMessage[] output, jCPlibTDMessage[] input) throws Exception
    {
      loops++;
      if (output != null || input != null) loopsWithInput++;
      if (fail) throw new Exception("J12 probe failure");
    }
  }

  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start("--call-uec", "--uec", Probe.class.getName());
  }

  private static String footerClock() throws Exception
  {
    final Field footer = CPTTMainFrame.class.getDeclaredField("MainFooter");
    footer.setAccessible(true);
    final Field clock = CPTTMainFooter.class.getDeclaredField("LastDateNTime");
    clock.setAccessible(true);
    return (String) clock.get(footer.get(CPTTGui.MainFRM));
  }

  private static void await(java.util.function.BooleanSupplier c) throws Exception
  {
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (!c.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(50);
  }

  @Test
  public void footerClockTicks() throws Exception
  {
    // the time stamp "YYYYMMDD HH:mm:ss" moves on with every pass; the footer shows its time part
    final String stamp = CPTTGui.CPlib.LastMainLoopTimestamp;
    assertTrue(stamp, stamp.matches("\\d{8} \\d\\d:\\d\\d:\\d\\d"));
    await(() -> !CPTTGui.CPlib.LastMainLoopTimestamp.equals(stamp));
    assertNotEquals(stamp, CPTTGui.CPlib.LastMainLoopTimestamp);
    await(() -> { try { return CPTTGui.CPlib.LastMainLoopTimestamp.substring(9).equals(footerClock()); } catch (Exception e) { return false; } });
    assertEquals(CPTTGui.CPlib.LastMainLoopTimestamp.substring(9), footerClock());
    assertEquals(CPTTOperateThread.THREAD_STOPPED, CPTTGui.OperateThread.getThreadState());
  }

  @Test
  public void uecLoopGetsNothingReceivedUntilItFails() throws Exception
  {
    assertTrue(CPTTGui.Parameters.UserEngineV3 instanceof Probe);
    assertEquals(1, Probe.restarts);
    final int before = Probe.loops;
    await(() -> Probe.loops > before + 10);
    assertTrue("Loop calls: " + Probe.loops, Probe.loops > before + 10);
    assertEquals(0, Probe.loopsWithInput);

    // a Loop that throws turns the UEC calls off and is logged (Support Info)
    Probe.fail = true;
    await(() -> !CPTTGui.Parameters.CallUserEngine);
    assertFalse(CPTTGui.Parameters.CallUserEngine);
    final int loops = Probe.loops;
    Thread.sleep(500);
    assertEquals(loops, Probe.loops);
    final String info = Gui.supportInfo();
    assertTrue(info, info.contains("L10nGuiMainUserEngineExcept"));
    assertTrue(info, info.contains("J12 probe failure"));
  }
}
