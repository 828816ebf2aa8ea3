package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

/**
 * J10 with DNP3 (issue 6): with the protocol DNP3 serial, a list's Add opens the DNP3 editor; a response with one
 * object header and two objects is set into the list, shown there, saved with the list to an .mls file and read back
 * the same; the editor refuses object rows that do not fit their header; View > Send message opens the same editor,
 * whose Send is refused.
 */
public class J10Dnp3EditorTest
{
  /** 129 response, IIN 0x0012, group 30 var 1 qualifier 0 start 3 stop 4, values 1007 and 2007 with status 1. */
  private static final int[] RESPONSE = { 0x81, 0x12, 0x00, 0x1E, 0x01, 0x00, 0x03, 0x04,
    0x01, 0xEF, 0x03, 0x00, 0x00, 0x01, 0xD7, 0x07, 0x00, 0x00 };

  @Test
  public void responseWithObjectsGoesIntoTheListAnMlsFileAndBack() throws Exception
  {
    Gui.start();
    CPTTGui.Parameters.Protocol = jCPComprot.DNP3_serial;
    final CPTTMessageListFrame lf = Gui.newList("D1");
    Gui.menu(lf, "L10nGuiAdd");
    final CPTTEditDNP3MessageFrame ed = Gui.window(CPTTEditDNP3MessageFrame.class);
    assertFalse(ed.IsPureSendWindow);
    Gui.type(ed.FCodeTXF, "129");
    final String response = CPTTGui.DNP3Map.searchByIntvalue0(129).Stringvalue[0];
    assertTrue(ed.FCodeCHC.getSelectedItem(), Gui.await(() -> response.equals(ed.FCodeCHC.getSelectedItem())));
    assertTrue(ed.IINTXF.isEnabled());
    Gui.type(ed.IINTXF, "0x0012");

    // an object without a header is refused
    popup(ed, "Add Object");
    J09MessageListStorageTest.assertDialog("No object header for this object", 0);
    final CPUECV3DNP3ObjectHeader h = new CPUECV3DNP3ObjectHeader((short) 30, (short) 1, (short) 0);
    h.Start = 3;
    h.StopOQuan = 4;
    Gui.later(() -> ed.ObjGrid.addRow(new String[] { CPTTEditDNP3MessageFrame.dissect(h) }, new Object[] { h }));
    popup(ed, "Add Object");
    // one object for a range of two: Set is refused, nothing stored
    Gui.press(Gui.button(ed, "Set"));
    J09MessageListStorageTest.assertDialog("No. of objects does not correspond", 0);
    assertEquals(0, CPTTGui.MessageListStorage.getMessageListByName("D1").size());
    popup(ed, "Add Object");
    assertEquals(3, ed.ObjGrid.getNRows());
    final CPTTDNP3Object32BitStat o1 = (CPTTDNP3Object32BitStat) ed.ObjGrid.getCellPrivateData(1, 0);
    final CPTTDNP3Object32BitStat o2 = (CPTTDNP3Object32BitStat) ed.ObjGrid.getCellPrivateData(2, 0);
    o1.IntVAL = 1007;
    o1.Status = 1;
    o2.IntVAL = 2007;
    o2.Status = 1;
    Gui.press(Gui.button(ed, "Set"));
    assertFalse(ed.isShowing());

    final CPTTMetaMessageList list = CPTTGui.MessageListStorage.getMessageListByName("D1");
    assertEquals(1, list.size());
    assertArrayEquals(RESPONSE, octets(list.elementAt(0)));
    final String line = lf.MessageListLST.getItem(0);
    assertTrue(line, line.startsWith("AL Message descr.text: " + CPTTGui.DNP3Map.searchByIntvalue0(129).Stringvalue[0] + "  IIN:0x0012"));
    assertTrue(line, line.contains("IIN:0x0012    Obj.Grp./Var.30/1; Qual.0x00: 8 bit start/stop: 3...4 "));
    assertTrue(line, line.endsWith(" 0x81 0x12 0x00 0x1e 0x01 0x00 0x03 0x04 0x01 0xef 0x03 0x00 0x00 0x01 0xd7 0x07 0x00 0x00"));

    // the list alone saved as .mls and read back in place of the storage's lists
    final File mls = Gui.temp("dnp3.mls");
    Gui.menu(lf, "L10nGuiSaveAs");
    Gui.file(mls);
    assertTrue(Gui.written(mls).contains("SDUCleartext3\tPROTOCOL \"DNP3/IEEE 1815 serial\""));
    Gui.menu(lf, "L10nGuiClose");
    final CPTTMessageListStorageFrame st = CPTTGui.MessageListStorageFRM;
    Gui.menu(st, "L10nGuiOpenFrom");
    Gui.file(mls);
    J09MessageListStorageTest.assertDialog("L10nGuiMsgLstNamRemoveAndDontMerge", 0);
    assertTrue(Gui.await(() -> CPTTGui.MessageListStorage.getMessageListByName("D1") != list));
    final CPTTMetaMessageList read = CPTTGui.MessageListStorage.getMessageListByName("D1");
    assertEquals(1, read.size());
    assertSame(jCPComprot.DNP3_serial, read.elementAt(0).getProtocol());
    assertArrayEquals(RESPONSE, octets(read.elementAt(0)));

    // the message read back fills the editor as it was made
    final java.awt.List names = Gui.all(st, java.awt.List.class).get(0);
    Gui.later(() -> names.select(Arrays.asList(names.getItems()).indexOf("D1")));
    Gui.menu(st, "L10nGuiMsgLst...");
    final CPTTMessageListFrame lf2 = (CPTTMessageListFrame) read.getEditingObject();
    Gui.later(() -> lf2.MessageListLST.select(0));
    Gui.menu(lf2, "L10nGuiMsgLstMsg");
    final CPTTEditDNP3MessageFrame ed2 = Gui.window(CPTTEditDNP3MessageFrame.class);
    assertEquals("129", ed2.FCodeTXF.getText());
    assertEquals("0x0012", ed2.IINTXF.getText());
    assertEquals(3, ed2.ObjGrid.getNRows());
    assertEquals("Obj.Grp./Var.30/1; Qual.0x00: 8 bit start/stop: 3...4", ed2.ObjGrid.getCellValue(0, 0));
    assertEquals("    Value 1007; Status 0x01", ed2.ObjGrid.getCellValue(1, 0));
    assertEquals("    Value 2007; Status 0x01", ed2.ObjGrid.getCellValue(2, 0));
    Gui.press(Gui.button(ed2, "L10nGuiCancel"));
    Gui.menu(lf2, "L10nGuiClose");

    // View > Send message: the same editor as a pure send window; Send is refused
    Gui.view("L10nCPTTGuiMainViewSendMessage");
    final CPTTEditDNP3MessageFrame send = Gui.window(CPTTEditDNP3MessageFrame.class);
    assertTrue(send.IsPureSendWindow);
    Gui.choose(send.MetaIdentCHC, CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
    Gui.type(send.FCodeTXF, "1");
    Gui.press(Gui.button(send, "L10nGuiSndTgmSend"));
    J09MessageListStorageTest.assertDialog("L10nGuiSndTgmNotInOperation", 0);
    Gui.press(Gui.button(send, "L10nGuiClose"));
  }

  /** Chooses an item of the object table's popup menu. */
  private static void popup(CPTTEditDNP3MessageFrame ed, String cmd) throws Exception
  {
    Gui.later(() -> ed.actionPerformed(new ActionEvent(ed.ObjGrid, ActionEvent.ACTION_PERFORMED, cmd)));
    Gui.sync();
  }

  private static int[] octets(CPTTMetaMessage m)
  {
    return Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength());
  }
}
