package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.coreware.mapdb.MapDB;
import DE.galdetix.coreware.util.Errorcode;

/**
 * J10/J13: every protocol's message editor (picked by the protocol) opens from a message list (Add) and from View >
 * Send message; its code choices come from the code tables; Set stores the message into the list, Send of a frame is
 * refused while no operation runs, a User String sent goes to the view. The list window adds, inserts, modifies,
 * copies, cuts, pastes, deletes and saves its messages and refuses what it has no selection or valid input for.
 */
public class J10EditMessagesTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  /** Protocol, its editor, the editor's text field for User String and hex string, code choices and their tables. */
  private static Object[][] editors()
  {
    return new Object[][] {
      { jCPComprot.IEC60870_5_104, CPTTEditIEC101n104MessageFrame.class, "Descriptor2TXF",
        "TYPCHC", CPTTGui.IEC101TypeIdentMap, "COTCHC", CPTTGui.IEC101COTMap },
      { jCPComprot.IEC60870_5_103, CPTTEditIEC103MessageFrame.class, "Value1TXF",
        "TYPCHC", CPTTGui.IEC103TYPMap, "COTCHC", CPTTGui.IEC103COTMap, "FUNCHC", CPTTGui.IEC103FUNMap,
        "INFCHC", CPTTGui.IEC103INF_M_Map },
      { jCPComprot.MODBUS_serial, CPTTEditMODBUSMessageFrame.class, "ValStrTXF", "FCodeCHC", CPTTGui.MODBUSMap },
      { jCPComprot.ABB_RP57x, CPTTEditABBRP57xMessageFrame.class, "ValStrTXF", "FCodeCHC", CPTTGui.ABBRP57xMap },
      { jCPComprot.ABB_SPABUS, CPTTEditABBSPABusMessageFrame.class, "ValStrTXF", "DataCatCHC", CPTTGui.ABBSPABusMap },
      { jCPComprot.HK_Electric_FEP, CPTTEditFepMessageFrame.class, "Rfds0TextField" },
      { jCPComprot.DNP3_IP, CPTTEditDNP3MessageFrame.class, "ValStrTXF", "FCodeCHC", CPTTGui.DNP3Map },
      { jCPComprot.IEC60870_5_102, CPTTEditSimpleMessageFrame.class, "ValueTXF" },
    };
  }

  @Test
  public void everyEditorSetsIntoItsListRefusesToSendAndSendsAUserStringToTheView() throws Exception
  {
    for (final Object[] e : editors()) {
      final jCPComprot protocol = (jCPComprot) e[0];
      @SuppressWarnings("unchecked")
      final Class<? extends Frame> type = (Class<? extends Frame>) e[1];
      final String name = protocol.getName();
      CPTTGui.Parameters.Protocol = protocol;

      // from a list: Add opens the protocol's editor with Set
      final CPTTMessageListFrame lf = Gui.newList(name);
      Gui.menu(lf, "L10nGuiAdd");
      final Frame ed = Gui.window(type);
      assertFalse(name, Gui.<Boolean>field(ed, "IsPureSendWindow"));
      for (int i = 3; i < e.length; i += 2) {
        final Choice codes = Gui.field(ed, (String) e[i]);
        final MapDB table = (MapDB) e[i + 1];
        assertTrue(name + " " + e[i], table.getN() > 0);
        assertEquals(name + " " + e[i], table.getN() + 1, codes.getItemCount());
        assertEquals(table.getIthStringvalue0(0), codes.getItem(1));
      }
      final TextField text = Gui.field(ed, (String) e[2]);
      Gui.choose(Gui.field(ed, "MetaIdentCHC"), CPTTMetaMsgIdent.UserString.getGuiCleartext());
      Gui.type(text, "in " + name);
      Gui.press(Gui.button(ed, "Set"));
      assertFalse(name, ed.isShowing());

      Gui.menu(lf, "L10nGuiAdd");
      Gui.window(type);
      Gui.choose(Gui.field(ed, "MetaIdentCHC"), CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
      Gui.type(text, "0x05 0x64");
      Gui.press(Gui.button(ed, "L10nGuiSndTgmSend"));
      J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);
      Gui.press(Gui.button(ed, "Set"));
      final CPTTMetaMessageList list = CPTTGui.MessageListStorage.getMessageListByName(name);
      assertEquals(name, 2, list.size());
      assertEquals(name, "User String: \"in " + name + "\"", lf.MessageListLST.getItem(0));
      assertEquals(name, "LL Frame transparent: 0x05 0x64", lf.MessageListLST.getItem(1));
      Gui.menu(lf, "L10nGuiClose");

      // View > Send message opens the same editor as a pure send window
      Gui.view("L10nCPTTGuiMainViewSendMessage");
      final Frame send = Gui.window(type);
      assertSame(name, CPTTGui.SendMessageFRM, send);
      assertTrue(name, Gui.<Boolean>field(send, "IsPureSendWindow"));
      final TextField sendText = Gui.field(send, (String) e[2]);
      Gui.choose(Gui.field(send, "MetaIdentCHC"), CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
      Gui.type(sendText, "0x05 0x64");
      Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
      J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);
      Gui.choose(Gui.field(send, "MetaIdentCHC"), CPTTMetaMsgIdent.UserString.getGuiCleartext());
      Gui.type(sendText, "sent from " + name);
      Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
      final String line = "User String \"sent from " + name + "\"";
      assertTrue(name, Gui.awaitView(line).contains(line));
      Gui.press(Gui.button(send, "L10nGuiClose"));
      assertFalse(name, send.isShowing());
    }
  }

  @Test
  public void listWindowAddsInsertsModifiesMovesDeletesSavesAndRefusesBadInput() throws Exception
  {
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_104;
    final CPTTMessageListFrame lf = Gui.newList("E1");
    final java.awt.List lines = lf.MessageListLST;
    for (final String cmd : new String[] { "L10nGuiMsgLstMsg", "L10nGuiInsert", "L10nGuiCopy", "L10nGuiCut", "L10nGuiDelete" }) {
      Gui.menu(lf, cmd);
      J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNoSelect", 0);
    }

    // the editor refuses a malformed delay and an application message without its address
    Gui.menu(lf, "L10nGuiAdd");
    final CPTTEditIEC101n104MessageFrame ed = Gui.window(CPTTEditIEC101n104MessageFrame.class);
    Gui.choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.Delay.getGuiCleartext());
    Gui.type(ed.Descriptor2TXF, "soon");
    Gui.press(Gui.button(ed, "Set"));
    J09MessageListStorageTest.assertDialog("L10nGuiEdtTgmMalformedNumber", 0);
    Gui.choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
    Gui.type(ed.TYPTXF, "45");
    Gui.type(ed.COTTXF, "6");
    Gui.type(Gui.<TextField>field(ed, "CommonAddressTXF"), "");
    Gui.type(ed.ValueTXF, "1");
    Gui.press(Gui.button(ed, "Set"));
    J09MessageListStorageTest.assertDialog("L10nGuiEdtTgmMalformedNumber%1", 0);
    assertTrue(ed.isShowing());
    assertEquals(0, lines.getItemCount());
    Gui.type(Gui.<TextField>field(ed, "CommonAddressTXF"), "7");
    Gui.type(Gui.<TextField>field(ed, "InfoObjAddrTXF"), "1001");
    Gui.press(Gui.button(ed, "Set"));

    // Add goes behind the selected message, Insert before it, Modify replaces it
    add(lf, ed, CPTTMetaMsgIdent.Delay, "250");
    select(lines, 0);
    add(lf, ed, CPTTMetaMsgIdent.UserString, "behind");
    select(lines, 0);
    Gui.menu(lf, "L10nGuiInsert");
    Gui.window(CPTTEditIEC101n104MessageFrame.class);
    set(ed, CPTTMetaMsgIdent.UserString, "before");
    select(lines, 3);
    Gui.menu(lf, "L10nGuiMsgLstMsg");
    Gui.window(CPTTEditIEC101n104MessageFrame.class);
    assertEquals("250", ed.Descriptor2TXF.getText());
    set(ed, CPTTMetaMsgIdent.Delay, "300");
    assertItems(lines, "User String: \"before\"", "AL Message descr.text: ", "User String: \"behind\"", "Delay 300 ms");

    // copy / paste before the selected one, cut / paste, delete, delete all
    select(lines, 2);
    Gui.menu(lf, "L10nGuiCopy");
    select(lines, 0);
    Gui.menu(lf, "L10nGuiPaste");
    assertEquals(1, lines.getSelectedIndex());
    select(lines, 4);
    Gui.menu(lf, "L10nGuiCut");
    select(lines, 2);
    Gui.menu(lf, "L10nGuiPaste");
    assertItems(lines, "User String: \"behind\"", "User String: \"before\"", "Delay 300 ms", "AL Message descr.text: ", "User String: \"behind\"");
    select(lines, 0);
    Gui.menu(lf, "L10nGuiDelete");
    assertEquals(4, lines.getItemCount());

    // one list saved alone into an .mls file
    final File one = Gui.temp("one.mls");
    Gui.menu(lf, "L10nGuiSaveAs");
    Gui.file(one);
    final String saved = Gui.written(one);
    assertTrue(saved, saved.startsWith("Filestructure\t\"GML-CPTT-MessageList-1\"\nMessageList \"E1\" {"));
    assertEquals(saved, 1, saved.split("MessageList \"").length - 1);
    assertTrue(saved, saved.contains("\t\tDelay\t300\n"));

    // a message of another protocol is shown by its protocol's name and not edited
    CPTTGui.Parameters.Protocol = jCPComprot.MODBUS_serial;
    Gui.later(() -> lf.rebuildLST(true));
    Gui.sync();
    assertTrue(lines.getItem(2), lines.getItem(2).contains("<\"IEC 60870-5-104\"-Message>"));
    select(lines, 2);
    Gui.menu(lf, "L10nGuiMsgLstMsg");
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstCannotEditDiffProtocol%1", 0);
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_104;

    // the periods: not a number counts 0; the modes enable the fields that apply
    Gui.type(lf.MessagesPerPeriodTXF, "many");
    final CPTTMetaMessageList list = CPTTGui.MessageListStorage.getMessageListByName("E1");
    assertTrue(Gui.await(() -> list.MessagesPerPeriod == 0));
    Gui.type(lf.MessagesPerPeriodTXF, "12");
    assertTrue(Gui.await(() -> list.MessagesPerPeriod == 12));
    assertFalse(lf.NumberOfPeriodsTXF.isEnabled());
    final java.util.List<Choice> modes = Gui.all(lf, Choice.class);
    Gui.choose(modes.get(0), "L10nCPTTGuiMsgLstCyclic");
    assertTrue(lf.NumberOfPeriodsTXF.isEnabled());
    assertTrue(lf.MessagesPerPeriodTXF.isEnabled());
    Gui.choose(modes.get(1), "L10nCPTTGuiMsgLstSingleStep");
    assertFalse(lf.MessagesPerPeriodTXF.isEnabled());
    assertFalse(lf.DelayBetweenPeriodTXF.isEnabled());

    Gui.menu(lf, "L10nGuiDeleteAll");
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNamReallyDeleteAll", 1);
    assertEquals(4, lines.getItemCount());
    Gui.menu(lf, "L10nGuiDeleteAll");
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNamReallyDeleteAll", 0);
    assertEquals(0, lines.getItemCount());
    assertEquals(0, list.size());
    Gui.menu(lf, "L10nGuiClose");
  }

  private static void add(CPTTMessageListFrame lf, CPTTEditIEC101n104MessageFrame ed, CPTTMetaMsgIdent kind, String text) throws Exception
  {
    Gui.menu(lf, "L10nGuiAdd");
    Gui.window(CPTTEditIEC101n104MessageFrame.class);
    set(ed, kind, text);
  }

  private static void set(CPTTEditIEC101n104MessageFrame ed, CPTTMetaMsgIdent kind, String text) throws Exception
  {
    Gui.choose(ed.MetaIdentCHC, kind.getGuiCleartext());
    Gui.type(ed.Descriptor2TXF, text);
    Gui.press(Gui.button(ed, "Set"));
    assertFalse(ed.isShowing());
  }

  private static void select(java.awt.List l, int i) throws Exception
  {
    Gui.later(() -> l.select(i));
    Gui.sync();
  }

  /** The list window shows lines that begin with the texts, in this order. */
  private static void assertItems(java.awt.List l, String... starts)
  {
    final String all = java.util.Arrays.toString(l.getItems());
    assertEquals(all, starts.length, l.getItemCount());
    for (int i = 0; i < starts.length; i++)
      assertTrue(all, l.getItem(i).startsWith(starts[i]));
  }

  @Test
  public void anEditorsSixteenBitValueKeepsItsSignBit()
  {
    // a normalized value of -0.5 typed as its octets, as the IEC 101/104 editor appends it low octet first
    final CPTTMetaMessage m = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.IEC60870_5_104);
    assertSame(Errorcode.OK, CPTTEditMessageSupport.cat2_Int16("NVA", new TextField("0xC000"), m));
    assertArrayEquals(new int[] { 0x00, 0xC0 }, Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength()));
  }
}
