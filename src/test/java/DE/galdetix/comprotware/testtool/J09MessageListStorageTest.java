package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.TextField;
import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J9: Edit > Message List Storage. A list with a User String and an application message, send mode cyclic and exec
 * mode single step, goes through Save All As / Open From and through Save / Open Configurations unchanged; the
 * storage's own rules (names, clipboard, delete, merge, refused send) hold.
 */
public class J09MessageListStorageTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  @Test
  public void listWithItsMessagesAndModesSurvivesTheMlsFileAndTheConfiguration() throws Exception
  {
    final CPTTMessageListFrame lf = Gui.newList("T1");
    final java.util.List<Choice> modes = Gui.all(lf, Choice.class);
    Gui.choose(modes.get(0), "L10nCPTTGuiMsgLstCyclic");
    Gui.choose(modes.get(1), "L10nCPTTGuiMsgLstSingleStep");
    Gui.type(lf.NextMessageListnameTXF, "T2");
    final CPTTMetaMessageList made = CPTTGui.MessageListStorage.getMessageListByName("T1");
    assertTrue(Gui.await(() -> "T2".equals(made.getNextMessageListname())));

    Gui.menu(lf, "L10nGuiAdd");
    final CPTTEditIEC101n104MessageFrame ed = Gui.window(CPTTEditIEC101n104MessageFrame.class);
    Gui.choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.UserString.getGuiCleartext());
    Gui.type(ed.Descriptor2TXF, "first \"step\"");
    Gui.press(Gui.button(ed, "Set"));

    Gui.menu(lf, "L10nGuiAdd");
    Gui.window(CPTTEditIEC101n104MessageFrame.class);
    Gui.choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
    Gui.type(ed.TYPTXF, "45");
    Gui.type(ed.COTTXF, "6");
    Gui.type(Gui.<TextField>field(ed, "CommonAddressTXF"), "7");
    Gui.type(Gui.<TextField>field(ed, "InfoObjAddrTXF"), "1001");
    Gui.type(ed.ValueTXF, "1");
    Gui.press(Gui.button(ed, "Set"));

    assertEquals(2, made.size());
    final int[] octets = octets(made.elementAt(1));
    assertEquals(Arrays.toString(lf.MessageListLST.getItems()), 2, lf.MessageListLST.getItemCount());
    assertEquals("User String: \"first \"step\"\"", lf.MessageListLST.getItem(0));
    assertTrue(lf.MessageListLST.getItem(1), lf.MessageListLST.getItem(1).startsWith("AL Message descr.text: "));
    assertTrue(lf.MessageListLST.getItem(1), lf.MessageListLST.getItem(1).contains(" 0x2d 0x01 "));

    // Send from the storage is refused: operation stops at the licence check (behind it: J14)
    final CPTTMessageListStorageFrame st = CPTTGui.MessageListStorageFRM;
    final java.awt.List names = Gui.all(st, java.awt.List.class).get(0);
    Gui.later(() -> names.select(0));
    Gui.menu(st, "L10nGuiSndTgmSend");
    assertDialog("L10nGuiSndTgmNotInOperation", 0);
    Gui.menu("L10nGuiMainAsControlling");
    assertDialog("L10nGuiMainNoLic", 0);
    Gui.menu(st, "L10nGuiSndTgmSend");
    assertDialog("L10nGuiSndTgmNotInOperation", 0);
    assertNull(made.getRunningObject());

    final File mls = Gui.temp("lists.mls");
    Gui.menu(st, "L10nGuiMsgLstNamSaveAllAs");
    Gui.file(mls);
    assertTrue(Gui.written(mls).contains("MessageList \"T1\""));

    Gui.menu(lf, "L10nGuiClose");
    Gui.menu(st, "L10nGuiDeleteAll");
    assertDialog("L10nGuiMsgLstNamReallyDeleteAll", 0);
    assertEquals(0, names.getItemCount());
    assertNull(CPTTGui.MessageListStorage.getMessageListByName("T1"));

    Gui.menu(st, "L10nGuiOpenFrom");
    Gui.file(mls);
    assertTrue(Gui.await(() -> names.getItemCount() == 1));
    assertTrue(Gui.noDialog(300));
    assertEquals("T1", names.getItem(0));
    assertSameList(octets, CPTTGui.MessageListStorage.getMessageListByName("T1"));

    final File cfg = Gui.temp("with-lists.cptt");
    Gui.menu("L10nGuiMainConfSaveAs");
    Gui.file(cfg);
    assertTrue(Gui.written(cfg).contains("MessageList \"T1\""));
    Gui.menu("L10nGuiMainEditMsgLstStor");
    Gui.menu(Gui.window(CPTTMessageListStorageFrame.class), "L10nGuiDeleteAll");
    Gui.dialog(0);
    assertNull(CPTTGui.MessageListStorage.getMessageListByName("T1"));
    Gui.menu("L10nGuiMainConfOpenFrm");
    Gui.file(cfg);
    assertTrue(Gui.await(() -> CPTTGui.MessageListStorage.getMessageListByName("T1") != null));
    assertTrue(Gui.noDialog(300));
    assertSameList(octets, CPTTGui.MessageListStorage.getMessageListByName("T1"));
  }

  @Test
  public void namesClipboardDeleteMergeAndRefusedSendFollowTheStorageRules() throws Exception
  {
    Gui.menu(Gui.newList("A1"), "L10nGuiClose");
    final CPTTMessageListStorageFrame st = CPTTGui.MessageListStorageFRM;
    final java.awt.List names = Gui.all(st, java.awt.List.class).get(0);

    name(st, "L10nGuiNew", "");
    assertDialog("L10nGuiMsgLstNamNoValidName", 0);
    name(st, "L10nGuiNew", "A1");
    assertDialog("L10nGuiMsgLstNamNameExist%1", 0);

    Gui.later(() -> names.deselect(names.getSelectedIndex()));
    Gui.menu(st, "L10nGuiCopy");
    assertDialog("L10nGuiMsgLstNamNoSelect", 0);
    select(names, "A1");
    Gui.menu(st, "L10nGuiSndTgmStop");
    assertDialog("L10nGuiSndTgmNotInOperation", 0);
    Gui.menu(st, "L10nCPTTGuiMsgLstSingleStep");
    assertDialog("L10nGuiSndTgmNotInOperation", 0);

    Gui.menu(st, "L10nGuiCopy");
    Gui.menu(st, "L10nGuiPaste");
    Gui.menu(st, "L10nGuiPaste");
    assertTrue(has(names, "Copy of A1"));
    assertTrue(has(names, "Copy (1) of A1"));

    select(names, "Copy of A1");
    name(st, "L10nGuiRename", "A1");
    assertDialog("L10nGuiMsgLstNamNameExist%1", 0);
    select(names, "Copy of A1");
    name(st, "L10nGuiRename", "A2");
    assertTrue(Gui.noDialog(300));
    assertTrue(has(names, "A2"));
    assertFalse(has(names, "Copy of A1"));
    assertEquals("A2", CPTTGui.MessageListStorage.getMessageListByName("A2").getListname());

    select(names, "A2");
    Gui.menu(st, "L10nGuiDelete");
    assertDialog("L10nGuiMsgLstNamReallyDelete%1", 1);
    assertTrue(has(names, "A2"));
    select(names, "A2");
    Gui.menu(st, "L10nGuiDelete");
    assertDialog("L10nGuiMsgLstNamReallyDelete%1", 0);
    assertFalse(has(names, "A2"));

    select(names, "Copy (1) of A1");
    Gui.menu(st, "L10nGuiCut");
    assertFalse(has(names, "Copy (1) of A1"));
    Gui.menu(st, "L10nGuiPaste");
    assertTrue(has(names, "Copy of Copy (1) of A1"));

    // a list open in its window is not deleted
    select(names, "A1");
    Gui.menu(st, "L10nGuiMsgLst...");
    final CPTTMessageListFrame lf = (CPTTMessageListFrame) CPTTGui.MessageListStorage.getMessageListByName("A1").getEditingObject();
    select(names, "A1");
    Gui.menu(st, "L10nGuiDelete");
    assertDialog("L10nGuiMsgLstNamReallyDelete%1", 0);
    assertDialog("L10nGuiMsgLstNamEdit%1", 0);
    assertTrue(has(names, "A1"));
    Gui.menu(lf, "L10nGuiClose");

    // Open From with lists present: No merges the file's lists into the storage
    final File mls = Gui.temp("a.mls");
    Gui.menu(st, "L10nGuiMsgLstNamSaveAllAs");
    Gui.file(mls);
    Gui.written(mls);
    select(names, "A1");
    Gui.menu(st, "L10nGuiDelete");
    Gui.dialog(0);
    name(st, "L10nGuiNew", "B1");
    Gui.menu(Gui.window(CPTTMessageListFrame.class), "L10nGuiClose");
    Gui.menu(st, "L10nGuiOpenFrom");
    Gui.file(mls);
    assertDialog("L10nGuiMsgLstNamRemoveAndDontMerge", 1);
    assertTrue(Gui.await(() -> has(names, "A1")));
    assertTrue(has(names, "B1"));

    Gui.menu(st, "L10nGuiOpenFrom");
    Gui.file(new File(mls.getParentFile(), "missing.mls"));
    assertDialog("L10nGuiMsgLstNamRemoveAndDontMerge", 1);
    assertDialog("L10nGuiFileErrorOpen%1", 0);
    assertTrue(has(names, "B1"));
  }

  /** Chooses the menu item of the storage frame that asks for a list name, types it and presses Ok. */
  private static void name(CPTTMessageListStorageFrame st, String cmd, String name) throws Exception
  {
    Gui.menu(st, cmd);
    final CPTTMessageListStorageOperationDialog d = Gui.window(CPTTMessageListStorageOperationDialog.class);
    Gui.type(Gui.all(d, TextField.class).get(0), name);
    Gui.press(Gui.all(d, java.awt.Button.class).get(0));
  }

  private static void select(java.awt.List names, String name) throws Exception
  {
    Gui.later(() -> names.select(Arrays.asList(names.getItems()).indexOf(name)));
    Gui.sync();
  }

  private static boolean has(java.awt.List names, String name)
  {
    return Arrays.asList(names.getItems()).contains(name);
  }

  /** The next message dialog shows the text; the button with the index closes it. */
  static void assertDialog(String text, int button) throws Exception
  {
    final String shown = Gui.dialog(button);
    assertTrue(shown, shown.contains(text));
  }

  private static int[] octets(CPTTMetaMessage m)
  {
    return Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength());
  }

  /** The list read back holds the same modes and messages as the one made. */
  private static void assertSameList(int[] octets, CPTTMetaMessageList l)
  {
    assertEquals(CPTTMetaMsgLstSendMode.Cyclic, l.SendMode);
    assertEquals(CPTTMetaMsgLstExecMode.SingleStep, l.ExecMode);
    assertEquals("T2", l.getNextMessageListname());
    assertEquals(2, l.size());
    assertEquals(CPTTMetaMsgIdent.UserString, l.elementAt(0).MetaIdent);
    assertEquals("first \"step\"", l.elementAt(0).MetaString);
    assertEquals(CPTTMetaMsgIdent.AlMsgDescrText, l.elementAt(1).MetaIdent);
    assertEquals(jCPComprot.IEC60870_5_104, l.elementAt(1).getProtocol());
    assertArrayEquals(octets, octets(l.elementAt(1)));
  }
}
