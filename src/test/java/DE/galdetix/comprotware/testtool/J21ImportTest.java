package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.Test;

/** J21: Extra > Import from file is refused under the viewer licence (L10nGuiImportNoLic, no frame). */
public class J21ImportTest
{
  @Test
  public void menuIsRefusedUnderTheViewerLicence() throws Exception
  {
    Gui.start();
    Gui.menu("L10nGuiMainExtraImportFromFile");
    assertTrue(Gui.dialog().contains("L10nGuiImportNoLic"));
    Gui.sync();
    assertNull(CPTTGui.ImportFromTextfileFRM);
    for (final Window w : Window.getWindows()) assertFalse(w instanceof CPTTImportFromFileFrame && w.isShowing());
  }
}
