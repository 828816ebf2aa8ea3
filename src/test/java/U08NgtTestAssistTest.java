import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Frame;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;

/**
 * U8: UECV3_NGT_TestAssist opens its test wizard; each of its five paths opens its frames and, on the stand-in,
 * ends at the link check or at a licence check; the inputs are checked before a run starts.
 */
public class U08NgtTestAssistTest
{
  static TestAssistMainFrame main;

  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start("--uec", "UECV3_NGT_TestAssist", "--call-uec");
    main = Gui.window(TestAssistMainFrame.class);
  }

  /** Presses the button of the frame and waits until the frame of the type shows. */
  static <T extends Frame> T go(Frame from, String button, Class<T> to) throws Exception
  {
    Gui.press(Gui.button(from, button));
    final T f = Gui.window(to);
    assertTrue(Gui.await(() -> !from.isShowing() || from == f));
    return f;
  }

  static String error(Frame input, String button) throws Exception
  {
    Gui.press(Gui.button(input, button));
    final String t = Gui.dialog();
    assertTrue(t, input.isShowing());
    return t;
  }

  @Test
  public void eachPathOpensItsFrames() throws Exception
  {
    assertTrue(Gui.awaitView("UECV3_NGT_TestAssist").contains("UECV3_NGT_TestAssist <$Version: 119$> instantiated\n"));
    assertTrue(main.getTitle(), main.getTitle().startsWith("Test Wizard"));

    // command tester: the first command stops at the link check
    final TestAssistCmdInputFrame cmdIn = go(main, "Command Tester", TestAssistCmdInputFrame.class);
    Gui.type(cmdIn.DeviceAddrTXF, "5");
    Gui.type(cmdIn.ObjectRangeTXF, "1-3");
    Gui.choose(cmdIn.CommandTypeCHC, "Single command");
    Gui.type(cmdIn.InterCmdDelayTXF, "1000");
    final TestAssistCmdRunFrame cmdRun = go(cmdIn, "Continue >", TestAssistCmdRunFrame.class);
    assertTrue(Gui.text(cmdRun), Gui.text(cmdRun).contains("Single command, device 5, range 1-3, Off, direct execute, delay 1000ms\n"));
    Gui.press(Gui.button(cmdRun, "First Command"));
    assertTrue(Gui.dialog().endsWith("Link is not up\n"));
    assertFalse("nothing sent", Gui.text(cmdRun).contains("\n1\n"));
    go(cmdRun, "Cancel", TestAssistMainFrame.class);

    // completeness tester
    final TestAssistCompletInputFrame compIn = go(main, "Completeness Tester", TestAssistCompletInputFrame.class);
    Gui.type(compIn.DeviceAddrTXF, "7");
    Gui.type(compIn.ObjectRangeTXF, "10-12, 20");
    Gui.choose(compIn.ObjectTypeCHC, "Digital Input");
    final TestAssistCompletRunFrame compRun = go(compIn, "Continue >", TestAssistCompletRunFrame.class);
    assertTrue(Gui.text(compRun), Gui.text(compRun).startsWith("Digital Input Completeness Test ...\n"));
    go(compRun, "< Back", TestAssistCompletInputFrame.class);
    go(compIn, "Cancel", TestAssistMainFrame.class);

    // IEC 60870-5-101/-104 stress generator: the run frame sends nothing without a link
    final TestAssistIEC10xStressInputFrame stressIn = go(main, "Stress Generator", TestAssistIEC10xStressInputFrame.class);
    Gui.type(stressIn.DeviceAddrTXF, "3");
    Gui.type(stressIn.MaxFrameLenTXF, "100");
    Gui.type(stressIn.ObjectRangeTXF, "1-5");
    Gui.tick(stressIn.SingleIndCHB, true);
    Gui.tick(stressIn.DoubleIndCHB, false);
    Gui.tick(stressIn.ScaledMeaCHB, true);
    Gui.tick(stressIn.NormMeaCHB, true);
    final TestAssistIEC10xStressRunFrame stressRun = go(stressIn, "Continue >", TestAssistIEC10xStressRunFrame.class);
    // the operate thread calls the UEC's Loop
    assertTrue(Gui.text(stressRun), Gui.await(() -> Gui.text(stressRun).contains("Device 3, range 1-5, DI1  ME_S ME_N \n0 ASDUs sent\n")));
    assertFalse(Gui.viewText().contains("  TX "));
    go(stressRun, "< Back", TestAssistIEC10xStressInputFrame.class);
    go(stressIn, "< Back", TestAssistMainFrame.class);

    // NOM matcher sender: contacting the receiver stops at the licence check
    final TestAssistNomMatchSetupFrame nm = go(main, "MessageMatcher setup", TestAssistNomMatchSetupFrame.class);
    Gui.tick(nm.ContactReceiverCHB, true);
    Gui.type(nm.NomMatchTXF, "127.0.0.1");
    assertTrue(error(nm, "Accept").endsWith("No License for sendNom()\n"));
    Gui.tick(nm.ContactReceiverCHB, false);
    go(nm, "Accept", TestAssistMainFrame.class);
    assertTrue(Gui.noDialog(500));

    // link layer stress: each run step stops at the MainLoop licence check
    final TestAssistLlStressRunFrame ll = go(main, "LL Stress", TestAssistLlStressRunFrame.class);
    String v = Gui.awaitView("[TestAssist-LlStress] Fast run/pause test (");
    assertTrue(v, v.contains(" - Run Link Layer for "));
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));
    go(ll, "Cancel", TestAssistMainFrame.class);
    // the stress run ends; a step it started last may still stop at the check
    assertTrue(Gui.await(() -> !ll.LlStressThrd.isAlive()));
    assertTrue(Gui.await(() -> CPTTGui.OperateThread.getThreadState() == 0));
    while (!Gui.noDialog(1000)) assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // a Cancel that comes before the stress run's thread has begun still ends it
    final Button stress = Gui.button(main, "LL Stress"), cancel = Gui.button(ll, "Cancel");
    Gui.later(() -> {
      Gui.fire(stress);
      Gui.fire(cancel);
    });
    Gui.sync();
    assertTrue(Gui.await(() -> !ll.LlStressThrd.isAlive()));
    while (!Gui.noDialog(1000)) assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));
  }

  @Test
  public void inputsAreCheckedBeforeARunStarts() throws Exception
  {
    // command tester: each field stops at its first fault, the input frame stays open
    final TestAssistCmdInputFrame cmdIn = go(main, "Command Tester", TestAssistCmdInputFrame.class);
    Gui.type(cmdIn.DeviceAddrTXF, "");
    assertTrue(error(cmdIn, "Continue >").endsWith("No Device address given\n"));
    Gui.type(cmdIn.DeviceAddrTXF, "5x");
    assertTrue(error(cmdIn, "Continue >").endsWith("Device address malformed\n"));
    Gui.type(cmdIn.DeviceAddrTXF, "5");
    Gui.type(cmdIn.ObjectRangeTXF, "9-3");
    assertTrue(error(cmdIn, "Continue >").endsWith("Command range malformed;\nInteger parse error at \"3\"\n"));
    Gui.type(cmdIn.ObjectRangeTXF, "1-3");
    Gui.choose(cmdIn.CommandTypeCHC, "Setpoint command");
    assertTrue(cmdIn.ValueTXF.isEnabled());
    Gui.type(cmdIn.ValueTXF, "1.5");
    assertTrue(error(cmdIn, "Continue >").endsWith("Value malformed\n"));
    Gui.type(cmdIn.ValueTXF, "-20");
    Gui.type(cmdIn.InterCmdDelayTXF, "199");
    assertTrue(error(cmdIn, "Continue >").endsWith("Inter-Command Delay has to be >=200\n"));
    Gui.type(cmdIn.InterCmdDelayTXF, "200");
    final TestAssistCmdRunFrame cmdRun = go(cmdIn, "Continue >", TestAssistCmdRunFrame.class);
    assertTrue(Gui.text(cmdRun), Gui.text(cmdRun).contains("Setpoint command, device 5, range 1-3, value -20, direct execute, delay 200ms\n"));
    go(cmdRun, "< Back", TestAssistCmdInputFrame.class);
    go(cmdIn, "Cancel", TestAssistMainFrame.class);

    // completeness tester: at most 200 data points
    final TestAssistCompletInputFrame compIn = go(main, "Completeness Tester", TestAssistCompletInputFrame.class);
    Gui.type(compIn.DeviceAddrTXF, "7");
    Gui.type(compIn.ObjectRangeTXF, "1-150, 300-350");
    assertTrue(error(compIn, "Continue >").endsWith("Range contains to many points\n"));
    Gui.type(compIn.ObjectRangeTXF, "1-150, 300-349");
    go(go(compIn, "Continue >", TestAssistCompletRunFrame.class), "Cancel", TestAssistMainFrame.class);

    // stress generator: a frame length and at least one object type
    final TestAssistIEC10xStressInputFrame stressIn = go(main, "Stress Generator", TestAssistIEC10xStressInputFrame.class);
    Gui.type(stressIn.DeviceAddrTXF, "3");
    Gui.type(stressIn.MaxFrameLenTXF, "many");
    Gui.type(stressIn.ObjectRangeTXF, "1-5");
    assertTrue(error(stressIn, "Continue >").endsWith("Max. frame length malformed\n"));
    Gui.type(stressIn.MaxFrameLenTXF, "100");
    Gui.tick(stressIn.SingleIndCHB, false);
    Gui.tick(stressIn.DoubleIndCHB, false);
    Gui.tick(stressIn.ScaledMeaCHB, false);
    Gui.tick(stressIn.NormMeaCHB, false);
    assertTrue(error(stressIn, "Continue >").endsWith("No object type specified\n"));
    go(stressIn, "Cancel", TestAssistMainFrame.class);

    // NOM matcher: a receiver name that is no address
    final TestAssistNomMatchSetupFrame nm = go(main, "MessageMatcher setup", TestAssistNomMatchSetupFrame.class);
    Gui.tick(nm.ContactReceiverCHB, true);
    Gui.type(nm.NomMatchTXF, "[::1");
    assertTrue(error(nm, "Accept").endsWith("Cannot get IP address for name\n"));
    go(nm, "Cancel", TestAssistMainFrame.class);
  }
}
