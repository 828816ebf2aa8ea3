package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import DE.galdetix.coreware.awt.RLabel;

/**
 * J14: F7 / view popup Send message list: without lists only the "no list" message; else one row per list with its
 * Send button (and a single-step button for a single-step list), refreshed when a list is added; Send is refused while
 * no operation runs (operation stops at the licence check); F11 does nothing while no list runs; Close takes the
 * buttons from the lists.
 */
public class J14SendMessageListTest
{
  @Test
  public void oneSendButtonPerListAndSendRefusedWhileNotOperating() throws Exception
  {
    Gui.start();
    Gui.keys(0, KeyEvent.VK_F7);
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNamNoDefd", 0);
    // the hidden immediate list that View > Send message makes is no list to send
    Gui.userString("sent alone");
    Gui.keys(0, KeyEvent.VK_F7);
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNamNoDefd", 0);

    Gui.menu(Gui.newList("L1"), "L10nGuiClose");
    final CPTTMessageListFrame l2 = Gui.newList("L2");
    Gui.choose(Gui.all(l2, Choice.class).get(1), "L10nCPTTGuiMsgLstSingleStep");
    Gui.menu(l2, "L10nGuiClose");

    Gui.view("L10nCPTTGuiMainViewSendMessageList");
    final CPTTSendMessageListNameFrame f = Gui.window(CPTTSendMessageListNameFrame.class);
    assertEquals("[L1:, L2:]", labels(f).toString());
    assertEquals("[L10nGuiSndTgmSend, L10nCPTTGuiMsgLstSingleStep, L10nGuiSndTgmSend, L10nGuiClose]", buttons(f).toString());
    final CPTTMetaMessageList l1 = CPTTGui.MessageListStorage.getMessageListByName("L1");
    final Button sendL1 = l1.getSendStopBtn();
    assertEquals("L1", sendL1.getActionCommand());
    assertFalse(CPTTGui.MessageListStorage.getMessageListByName("L2").getSingleStepBtn().isEnabled());

    Gui.press(sendL1);
    J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);
    assertNull(l1.getRunningObject());

    // F11 (single step) does nothing while no list runs
    final String view = Gui.viewText();
    Gui.keys(0, KeyEvent.VK_F11);
    assertTrue(Gui.noDialog(300));
    assertEquals(view, Gui.viewText());
    assertEquals(DE.galdetix.coreware.util.Errorcode.NOT_RUNNING, CPTTGui.MessageListStorage.nextSingleStep());

    // operation stops at the licence check, so Send stays refused
    Gui.menu("L10nGuiMainAsControlling");
    J09MessageListStorageTest.assertDialog("L10nGuiMainNoLic", 0);
    Gui.press(sendL1);
    J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);

    // a new list shows up in the open window
    Gui.menu(Gui.newList("L0"), "L10nGuiClose");
    assertEquals("[L0:, L1:, L2:]", labels(f).toString());

    Gui.press(Gui.button(f, "L10nGuiClose"));
    assertFalse(f.isShowing());
    assertNull(l1.getSendStopBtn());
  }

  private static List<String> labels(CPTTSendMessageListNameFrame f)
  {
    final List<String> l = new ArrayList<>();
    for (final RLabel x : Gui.all(f, RLabel.class)) l.add(x.getText());
    return l;
  }

  private static List<String> buttons(CPTTSendMessageListNameFrame f)
  {
    final List<String> l = new ArrayList<>();
    for (final Button x : Gui.all(f, Button.class)) l.add(x.getLabel());
    return l;
  }
}
