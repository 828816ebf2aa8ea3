package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** J2: File > Open From (and --mlg) reads back a file saved by Save As; a missing file or one in another format is refused. */
public class J02OpenMessageLogTest
{
  @Test
  public void opensASavedLogAndRefusesOtherFiles() throws Exception
  {
    final File missing = Gui.temp("missing.mlg");
    final java.util.List<String> dialogs = Gui.start("--mlg", missing.getPath());
    assertTrue(dialogs.toString(), dialogs.get(0).contains("Error opening Message Log file"));
    Gui.userString("one");
    Gui.userString("two");
    final String lines = Gui.viewText();
    final File f = Gui.temp("log.mlg");
    Gui.menu("L10nGuiSaveAs");
    Gui.file(f);
    Gui.view("L10nGuiClear");
    assertEquals("", Gui.viewText());

    Gui.menu("L10nGuiOpenFrom");
    Gui.file(f);
    assertTrue(Gui.noDialog(500));
    assertEquals(lines, Gui.viewText());
    assertSame(jCPComprot.IEC60870_5_104, CPTTGui.Parameters.Protocol);
    assertTrue(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().contains(" - File: "));

    final File other = Gui.temp("other.mlg");
    Files.write(other.toPath(), "User String \"one\"\n".getBytes("UTF-8"));
    for (final File bad : new File[] { other, missing }) {
      Gui.menu("L10nGuiOpenFrom");
      Gui.file(bad);
      assertTrue(bad.getName(), Gui.dialog().contains("L10nGuiFileErrorOpen%1"));
      assertEquals("", CPTTGui.Parameters.ReadPathNFilename);
      assertFalse(CPTTGui.MainFRM.getTitle().contains(" - File: "));
    }
  }
}
