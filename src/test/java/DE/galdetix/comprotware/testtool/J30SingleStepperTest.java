package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J30: the hidden message-log single stepper (keys Shift,X,D,S on the message view). Open ends at the licence check
 * (L10nGuiImportNoLic), and the step buttons stay disabled, as no log was opened.
 */
public class J30SingleStepperTest
{
  private static CPTTMlgSnglStpFrm f;

  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_X, KeyEvent.VK_D, KeyEvent.VK_S);
    f = Gui.window(CPTTMlgSnglStpFrm.class);
  }

  /** The step button with exactly this label ("0", "P", "+", ">"). */
  private static Button step(String label)
  {
    for (final Button b : Gui.all(f, Button.class))
      if (label.equals(b.getLabel())) return b;
    throw new AssertionError("no button " + label);
  }

  private static void assertStepButtons(boolean enabled)
  {
    for (final String b : new String[] { "0", "P", "+", ">" })
      assertEquals(b, enabled, step(b).isEnabled());
  }

  /** Open with the file chosen by "...": the NO_LICENSE notice, and the step buttons stay disabled. */
  private static void open(File log) throws Exception
  {
    Gui.press(Gui.button(f, "..."));
    Gui.file(log);
    assertEquals(log.getPath(), f.PathNFilenameTXF.getText());
    Gui.press(Gui.button(f, "L10nGuiOpen"));
    assertTrue(Gui.dialog().contains("L10nGuiImportNoLic"));
    Gui.sync();
    assertStepButtons(false);
  }

  @Test
  public void openEndsAtTheLicenceCheckWithTheStepsDisabled() throws Exception
  {
    final File log = Gui.temp("j30.mlg");
    Files.write(log.toPath(), "any log\n".getBytes(StandardCharsets.UTF_8));
    assertTrue(f.isShowing());
    assertStepButtons(false);

    // no file name: Open does nothing
    Gui.press(Gui.button(f, "L10nGuiOpen"));
    assertTrue(Gui.noDialog(1000));
    assertStepButtons(false);

    open(log);

    Gui.press(Gui.button(f, "L10nGuiClose"));
    assertFalse(f.isShowing());
    assertEquals(CPTTOperateThread.THREAD_STOPPED, CPTTGui.OperateThread.getThreadState());
  }
}
