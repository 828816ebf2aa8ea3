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
 * J19: Extra > Create MLS from storage (protocol raw data over the network): a new message list with one transparent message per
 * stored frame sent from the chosen side; empty when none is stored; an empty or taken name is refused.
 */
public class J19CreateMlsFromStorageTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    final File cfg = Gui.temp("j19.cptt");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\nParameters {\n\tProtocol \"Raw data Network\"\n}\n")
        .getBytes(StandardCharsets.UTF_8));
    Gui.start("--config", cfg.getPath());
    assertSame(jCPComprot.RAW_DATA_NETWORK, CPTTGui.Parameters.Protocol);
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

  private static void assertMessage(CPTTMetaMessageList list, int i, CPTTMetaMsgIdent ident, int... octets)
  {
    final CPTTMetaMessage m = list.elementAt(i);
    assertSame(ident, m.MetaIdent);
    assertSame(jCPComprot.RAW_DATA_NETWORK, m.Protocol);
    assertArrayEquals(octets, Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength()));
  }

  @Test
  public void listHoldsTheSentFramesOfTheChosenDirection() throws Exception
  {
    assertTrue(Gui.item("L10nCPTTGuiMainExtraCreateMLS...").isEnabled());

    // nothing sent yet: the new list is empty
    assertFalse(create("j19 empty", "L10nCPTTGuiFromMaster").isShowing());
    assertEquals(0, CPTTGui.MessageListStorage.getMessageListByName("j19 empty").size());

    // a recorded log with sent frames from either side
    Gui.menu("L10nGuiOpenFrom");
    Gui.file(Gui.recorded());
    assertTrue(Gui.noDialog(300));

    create("j19 master", "L10nCPTTGuiFromMaster");
    final CPTTMetaMessageList master = CPTTGui.MessageListStorage.getMessageListByName("j19 master");
    assertEquals(2, master.size());
    assertMessage(master, 0, CPTTMetaMsgIdent.LlFrmTrans, 0xa0, 0xa1, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7, 0xa8, 0xa9,
                  0xaa, 0xab, 0xac, 0xad, 0xae, 0xaf, 0xb0, 0xb1, 0xb2, 0xb3);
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
