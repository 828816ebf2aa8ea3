package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J29: the hidden debug configuration (keys Shift,E,D,C on the message view): loop delay and refresh count are taken
 * into the parameters by Accept; the frame has no value check of its own, a non-number is not taken and the frame
 * stays open.
 */
public class J29DebugConfTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  private static CPTTEditDebugConfFrame open() throws Exception
  {
    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_E, KeyEvent.VK_D, KeyEvent.VK_C);
    return Gui.window(CPTTEditDebugConfFrame.class);
  }

  @Test
  public void acceptKeepsLoopDelayAndRefreshCount() throws Exception
  {
    // an incomplete sequence opens nothing
    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_E, KeyEvent.VK_C);
    assertTrue(CPTTGui.EditDebugConfFRM == null || !CPTTGui.EditDebugConfFRM.isShowing());

    CPTTEditDebugConfFrame f = open();
    List<TextField> fields = Gui.all(f, TextField.class);
    assertEquals(String.valueOf(CPTTGui.Parameters.Parameter_InterLoopDelay), fields.get(0).getText());
    assertEquals(String.valueOf(CPTTGui.Parameters.Parameter_nLoopsBeforeUpdate), fields.get(1).getText());
    Gui.type(fields.get(0), "7");
    Gui.type(fields.get(1), "4");
    Gui.press(Gui.button(f, "L10nGuiAccept"));
    assertFalse(f.isShowing());
    assertEquals(7, CPTTGui.Parameters.Parameter_InterLoopDelay);
    assertEquals(4, CPTTGui.Parameters.Parameter_nLoopsBeforeUpdate);

    // shown again with the values kept; Cancel takes nothing
    f = open();
    fields = Gui.all(f, TextField.class);
    assertEquals("7", fields.get(0).getText());
    assertEquals("4", fields.get(1).getText());
    Gui.type(fields.get(0), "9");
    Gui.press(Gui.button(f, "L10nGuiCancel"));
    assertFalse(f.isShowing());
    assertEquals(7, CPTTGui.Parameters.Parameter_InterLoopDelay);
  }

  @Test
  public void aNonNumberIsNotTaken() throws Exception
  {
    final int delay = CPTTGui.Parameters.Parameter_InterLoopDelay;
    final CPTTEditDebugConfFrame f = open();
    final List<TextField> fields = Gui.all(f, TextField.class);
    Gui.type(fields.get(0), "fast");
    Gui.press(Gui.button(f, "L10nGuiAccept"));
    assertTrue(f.isShowing());
    assertEquals(delay, CPTTGui.Parameters.Parameter_InterLoopDelay);
    Gui.press(Gui.button(f, "L10nGuiCancel"));
  }
}
