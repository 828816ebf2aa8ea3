package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * J13: F6 on the message view opens the send window of the protocol (no Set, no Delay); a frame is refused while no
 * operation runs (operation stops at the licence check) and nothing is sent; a User String goes to the view; Close
 * keeps the content for the next opening; the window's hidden immediate list is neither listed nor saved with the
 * message lists.
 */
public class J13SendMessageTest
{
  @Test
  public void sendWindowRefusesFramesSendsUserStringsAndKeepsItsContent() throws Exception
  {
    Gui.start();
    Gui.keys(0, KeyEvent.VK_F6);
    final CPTTEditIEC101n104MessageFrame send = Gui.window(CPTTEditIEC101n104MessageFrame.class);
    assertSame(CPTTGui.SendMessageFRM, send);
    assertTrue(send.IsPureSendWindow);
    for (final Button b : Gui.all(send, Button.class))
      assertFalse(b.getLabel(), b.getLabel().contains("Set"));
    assertFalse(Arrays.asList(items(send.MetaIdentCHC)).contains(CPTTMetaMsgIdent.Delay.getGuiCleartext()));

    // a single command: refused, nothing is sent
    final long sentBefore = CPTTGui.CPlib.Statistics.LinkNFramesSent;
    Gui.choose(send.MetaIdentCHC, CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
    Gui.type(send.TYPTXF, "45");
    Gui.type(send.COTTXF, "6");
    Gui.type(Gui.<TextField>field(send, "CommonAddressTXF"), "7");
    Gui.type(Gui.<TextField>field(send, "InfoObjAddrTXF"), "1001");
    Gui.type(send.ValueTXF, "1");
    Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
    J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);
    assertEquals(sentBefore, CPTTGui.CPlib.Statistics.LinkNFramesSent);
    assertTrue(send.isShowing());
    // operation stops at the licence check, so Send stays refused
    Gui.menu("L10nGuiMainAsControlling");
    J09MessageListStorageTest.assertDialog("L10nGuiMainNoLic", 0);
    Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
    J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);

    Gui.choose(send.MetaIdentCHC, CPTTMetaMsgIdent.UserString.getGuiCleartext());
    Gui.type(send.Descriptor2TXF, "from F6");
    Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
    assertTrue(Gui.awaitView("User String \"from F6\"").contains("User String \"from F6\""));
    Gui.press(Gui.button(send, "L10nGuiClose"));
    assertFalse(send.isShowing());

    // reopened from the view popup, the window shows what it held at Close
    Gui.view("L10nCPTTGuiMainViewSendMessage");
    assertSame(send, Gui.window(CPTTEditIEC101n104MessageFrame.class));
    assertEquals(CPTTMetaMsgIdent.UserString.getGuiCleartext(), send.MetaIdentCHC.getSelectedItem());
    assertEquals("from F6", send.Descriptor2TXF.getText());
    Gui.press(Gui.button(send, "L10nGuiClose"));

    // the immediate list stays out of the storage window and out of the saved lists
    Gui.menu(Gui.newList("Visible"), "L10nGuiClose");
    final java.awt.List names = Gui.all(CPTTGui.MessageListStorageFRM, java.awt.List.class).get(0);
    assertEquals(Arrays.asList("Visible"), Arrays.asList(names.getItems()));
    final File mls = Gui.temp("all.mls");
    Gui.menu(CPTTGui.MessageListStorageFRM, "L10nGuiMsgLstNamSaveAllAs");
    Gui.file(mls);
    final String saved = Gui.written(mls);
    assertTrue(saved, saved.contains("MessageList \"Visible\""));
    assertFalse(saved, saved.contains(CPTTMessageListStorage.IMMEDIATELISTNAME));
  }

  private static String[] items(java.awt.Choice c)
  {
    final String[] s = new String[c.getItemCount()];
    for (int i = 0; i < s.length; i++) s[i] = c.getItem(i);
    return s;
  }
}
