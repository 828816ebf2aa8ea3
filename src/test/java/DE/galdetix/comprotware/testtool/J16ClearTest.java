package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** J16: the view popup's Clear empties the view and the storage, and drops an opened file from the title. */
public class J16ClearTest
{
  @Test
  public void clearEmptiesTheViewAndForgetsTheOpenedFile() throws Exception
  {
    Gui.start();
    Gui.userString("to be cleared");
    Gui.view("L10nGuiClear");
    assertEquals("", Gui.viewText());
    assertEquals(0, CPTTGui.CPlib.Statistics.NMessageStorageItems);

    Gui.userString("saved");
    final File f = Gui.temp("c.mlg");
    Gui.menu("L10nGuiSaveAs");
    Gui.file(f);
    Gui.menu("L10nGuiOpenFrom");
    Gui.file(f);
    assertTrue(Gui.awaitView("saved").contains("saved"));
    assertTrue(CPTTGui.MainFRM.getTitle().contains(" - File: "));
    Gui.view("L10nGuiClear");
    assertEquals("", Gui.viewText());
    assertEquals("", CPTTGui.Parameters.ReadPathNFilename);
    assertFalse(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().contains(" - File: "));
  }
}
