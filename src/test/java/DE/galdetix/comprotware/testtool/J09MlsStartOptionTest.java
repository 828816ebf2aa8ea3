package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** J9: `--mls FILE` replaces the lists of the default configuration by the file's lists, with their modes and messages. */
public class J09MlsStartOptionTest
{
  @Test
  public void startOptionLoadsTheListsOfTheFileInPlaceOfTheConfiguredOnes() throws Exception
  {
    final File home = Gui.temp("home");
    home.mkdirs();
    System.setProperty("user.home", home.getPath()); // the program reads <user.home>/.cptt at start
    write(new File(home, ".cptt"),
        "MessageList \"Old\" {",
        "\tList {",
        "\t\tUserString\t\"old\"",
        "\t}",
        "}");
    final File mls = Gui.temp("start.mls");
    write(mls,
        "Filestructure\t\"GML-CPTT-MessageList-1\"",
        "MessageList \"M1\" {",
        "\tMessageSendMode\t\t\t\"CYCLIC\"",
        "\tMessagesPerPeriod\t\t2",
        "\tDelayBetweenPeriod\t\t500",
        "\tNumberOfPeriods\t\t\t3",
        "\tExecutionMode\t\t\t\"SingleStep\"",
        "\tNextMessageListname\t\t\"M2\"",
        "\tList {",
        "\t\tUserString\t\"from mls\"",
        "\t\tSDUtransparent2\tPRIO:1, OPTS:0x0, 0x2d, 0x01",
        "\t}",
        "}",
        "MessageList \"M2\" {",
        "\tList {",
        "\t}",
        "}");
    Gui.start("--mls", mls.getPath());

    assertNull(CPTTGui.MessageListStorage.getMessageListByName("Old"));
    final CPTTMetaMessageList m1 = CPTTGui.MessageListStorage.getMessageListByName("M1");
    assertEquals(CPTTMetaMsgLstSendMode.Cyclic, m1.SendMode);
    assertEquals(CPTTMetaMsgLstExecMode.SingleStep, m1.ExecMode);
    assertEquals(2, m1.MessagesPerPeriod);
    assertEquals(500, m1.DelayBetweenPeriod);
    assertEquals(3, m1.NumberOfPeriods);
    assertEquals("M2", m1.getNextMessageListname());
    assertEquals(2, m1.size());
    assertEquals("from mls", m1.elementAt(0).MetaString);
    assertEquals(CPTTMetaMsgIdent.AlMsgTrans, m1.elementAt(1).MetaIdent);
    assertArrayEquals(new int[] { 0x2d, 0x01 }, Arrays.copyOf(m1.elementAt(1).getRawbuffer(), m1.elementAt(1).getRawbufferLength()));
    assertEquals(0, CPTTGui.MessageListStorage.getMessageListByName("M2").size());

    Gui.menu("L10nGuiMainEditMsgLstStor");
    final java.awt.List names = Gui.all(Gui.window(CPTTMessageListStorageFrame.class), java.awt.List.class).get(0);
    assertEquals(Arrays.asList("M1", "M2"), Arrays.asList(names.getItems()));
  }

  private static void write(File f, String... lines) throws Exception
  {
    Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
  }
}
