package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * J22: Extra > Split log file cuts a saved message log into files of at most the given number of
 * entries, which File > Open From reads; a bad number or input file is refused.
 */
public class J22SplitLogFileTest
{
  @Test
  public void splitsASavedLogIntoParts() throws Exception
  {
    Gui.start();
    Gui.view("L10nGuiClear");
    for (int i = 1; i <= 5; i++) Gui.userString("entry " + i);
    final String all = Gui.viewText();
    final File log = Gui.temp("big.mlg");
    Gui.menu("L10nGuiSaveAs");
    Gui.file(log);

    split(log.getPath(), "2", 0);
    assertTrue(Gui.noDialog(300));
    final File[] parts = log.getParentFile().listFiles((d, n) -> !n.equals(log.getName()));
    assertEquals(3, parts.length);
    Arrays.sort(parts);
    final StringBuilder read = new StringBuilder();
    for (final File part : parts) {
      Gui.menu("L10nGuiOpenFrom");
      Gui.file(part);
      assertTrue(Gui.noDialog(200));
      read.append(Gui.viewText());
    }
    assertEquals(all, read.toString());

    final File log2 = new File(Gui.temp("x").getParentFile(), "big.mlg");
    java.nio.file.Files.copy(log.toPath(), log2.toPath());
    split(log2.getPath(), "4", 1);
    assertTrue(Gui.noDialog(300));
    final String[] dated = log2.getParentFile().list((d, n) -> !n.equals(log2.getName()));
    assertEquals(2, dated.length);

    split(log.getPath(), "many", 0);
    assertTrue(Gui.dialog().contains("L10nGuiEdtTgmMalformedNumber"));
    split(log.getPath(), "0", 0);
    assertTrue(Gui.dialog().contains("L10nGuiSplitFileError%1"));
    split(new File(log.getParentFile(), "missing.mlg").getPath(), "2", 0);
    assertTrue(Gui.dialog().contains("L10nGuiSplitFileError%1"));
  }

  private static void split(String path, String maxItems, int scheme) throws Exception
  {
    Gui.menu("L10nGuiMainExtraSpiltLogFile");
    final CPTTSplitLogFileFrame frm = Gui.window(CPTTSplitLogFileFrame.class);
    Gui.type(frm.PathNFilenameTXF, path);
    Gui.type(frm.MaxItemsTXF, maxItems);
    Gui.choose(frm.FilenameSchemeCHC, frm.FilenameSchemeCHC.getItem(scheme));
    Gui.press(Gui.button(frm, "Ok"));
  }
}
