package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J19: Extra > Create MLS from storage (protocol raw data): a new message list with one transparent message per
 * stored frame sent from the chosen side; empty when none is stored; an empty or taken name is refused.
 */
public class J19CreateMlsFromStorageTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    final File cfg = Gui.temp("j19.cptt");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\nParameters {\n\tProtocol \"Raw data\"\n}\n")
        .getBytes(StandardCharsets.UTF_8));
    Gui.start("--config", cfg.getPath());
    assertSame(jCPComprot.RAW_DATA, CPTTGui.Parameters.Protocol);
  }

  /** Menu item, then name, direction and OK in the frame. */
  private static CPTTCreateMLSFromMsgStorFrame create(String name, String direction) throws Exception
  {
    Gui.menu("L10nCPTTGuiMainExtraCreateMLS...");
    final CPTTCreateMLSFromMsgStorFrame f = Gui.window(CPTTCreateMLSFromMsgStorFrame.class);
    Gui.type(f.NewListNameTXF, name);
    Gui.choose(f.DirectionCHC, direction);
    Gui.press(Gui.button(f, "Ok"));
    return f;
  }

  /** Sends a frame as a message list does (CPTTEngMetaMessageListThread.sendSingleMessage). */
  private static void send(CPTTMetaMsgIdent ident, int... octets) throws Exception
  {
    final CPTTMetaMessage m = new CPTTMetaMessage(ident, CPTTGui.Parameters.Protocol);
    m.copy(octets);
    CPTTEngMetaMessageListThread.sendSingleMessage(null, m, true);
  }

  private static void assertMessage(CPTTMetaMessageList list, int i, CPTTMetaMsgIdent ident, int... octets)
  {
    final CPTTMetaMessage m = list.elementAt(i);
    assertSame(ident, m.MetaIdent);
    assertSame(jCPComprot.RAW_DATA, m.Protocol);
    assertArrayEquals(octets, Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength()));
  }

  @Test
  public void listHoldsTheSentFramesOfTheChosenDirection() throws Exception
  {
    assertTrue(Gui.item("L10nCPTTGuiMainExtraCreateMLS...").isEnabled());

    // nothing sent yet: the new list is empty
    assertFalse(create("j19 empty", "L10nCPTTGuiFromMaster").isShowing());
    assertEquals(0, CPTTGui.MessageListStorage.getMessageListByName("j19 empty").size());

    // Sent frames exist only behind the licence check; the test sends them as the program's list thread does, with
    // the operation modes of As Master (direction 1) and As Slave (direction 2).
    CPTTGui.CPlib.setOperationMode(1, 1);
    send(CPTTMetaMsgIdent.LlFrmTrans, 0x10, 0x49, 0x01, 0x4a, 0x16);
    send(CPTTMetaMsgIdent.AlMsgTrans, 0x64, 0x01);
    CPTTGui.CPlib.putMessageStorage(4, "J19 user line");
    CPTTGui.CPlib.setOperationMode(2, 2);
    send(CPTTMetaMsgIdent.LlFrmTrans, 0xe5);

    create("j19 master", "L10nCPTTGuiFromMaster");
    final CPTTMetaMessageList master = CPTTGui.MessageListStorage.getMessageListByName("j19 master");
    assertEquals(2, master.size());
    assertMessage(master, 0, CPTTMetaMsgIdent.LlFrmTrans, 0x10, 0x49, 0x01, 0x4a, 0x16);
    assertMessage(master, 1, CPTTMetaMsgIdent.AlMsgTrans, 0x64, 0x01);

    create("j19 slave", "L10nCPTTGuiFromSlave");
    final CPTTMetaMessageList slave = CPTTGui.MessageListStorage.getMessageListByName("j19 slave");
    assertEquals(1, slave.size());
    assertMessage(slave, 0, CPTTMetaMsgIdent.LlFrmTrans, 0xe5);
  }

  @Test
  public void emptyOrTakenNameIsRefused() throws Exception
  {
    final int lists = CPTTGui.MessageListStorage.size();
    CPTTCreateMLSFromMsgStorFrame f = create("", "L10nCPTTGuiFromMaster");
    assertTrue(Gui.dialog().contains("L10nGuiMsgLstNamNoValidName"));
    assertTrue(f.isShowing());
    assertEquals(lists, CPTTGui.MessageListStorage.size());
    Gui.press(Gui.button(f, "L10nGuiCancel"));

    create("j19 taken", "L10nCPTTGuiFromMaster");
    final CPTTMetaMessageList first = CPTTGui.MessageListStorage.getMessageListByName("j19 taken");
    assertNotNull(first);
    f = create("j19 taken", "L10nCPTTGuiFromSlave");
    assertTrue(Gui.dialog().contains("L10nGuiMsgLstNamNameExist%1"));
    assertTrue(f.isShowing());
    assertSame(first, CPTTGui.MessageListStorage.getMessageListByName("j19 taken"));
    Gui.press(Gui.button(f, "L10nGuiCancel"));
    assertFalse(f.isShowing());
    assertNull(CPTTGui.MessageListStorage.getMessageListByName(""));
  }
}
