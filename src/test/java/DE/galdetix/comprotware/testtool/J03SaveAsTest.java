package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** J3: File > Save As writes the message storage into a file; an empty storage and an unwritable file are refused. */
public class J03SaveAsTest
{
  @Test
  public void savesTheStorageRefusesAnEmptyOneAndReportsAnUnwritableFile() throws Exception
  {
    Gui.start();
    Gui.view("L10nGuiClear");
    Gui.menu("L10nGuiSaveAs");
    assertTrue(Gui.dialog().contains("L10nGuiFileEmptyStorage"));

    Gui.userString("first <line>");
    Gui.userString("second\tline");
    final File f = Gui.temp("saved.mlg");
    Gui.menu("L10nGuiSaveAs");
    Gui.file(f);
    assertTrue(Gui.noDialog(500));
    final String saved = Gui.read(f);
    assertTrue(saved, saved.contains("User String \"first <line>\""));
    assertTrue(saved, saved.contains("second"));
    assertTrue(saved, saved.indexOf("first") < saved.indexOf("second"));

    // a directory in place of the file
    final File dir = f.getParentFile();
    Gui.menu("L10nGuiSaveAs");
    Gui.file(dir);
    assertTrue(Gui.dialog().contains("L10nGuiFileErrorSave%1"));
  }
}
