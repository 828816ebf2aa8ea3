package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;

/**
 * J21: Extra > Import from file is refused under the viewer licence (L10nGuiImportNoLic, no frame). Behind that
 * check the import frame's own import also ends at NO_LICENSE.
 */
public class J21ImportTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  @Test
  public void menuIsRefusedUnderTheViewerLicence() throws Exception
  {
    Gui.menu("L10nGuiMainExtraImportFromFile");
    assertTrue(Gui.dialog().contains("L10nGuiImportNoLic"));
    Gui.sync();
    assertNull(CPTTGui.ImportFromTextfileFRM);
    for (final Window w : Window.getWindows()) assertFalse(w instanceof CPTTImportFromFileFrame && w.isShowing());
  }

  @Test
  public void behindTheCheckTheImportAnswersNoLicence() throws Exception
  {
    final File hex = Gui.temp("j21.txt");
    Files.write(hex.toPath(), "10 49 01 4a 16\n".getBytes(StandardCharsets.US_ASCII));
    // what CPTTExtraALR does once the licence is not a viewer licence
    Gui.later(() -> {
      final CPTTImportFromFileFrame f = new CPTTImportFromFileFrame();
      AWTHelper.placeSubwindow(f, CPTTGui.MainFRM, 2 * RWmInfo.BorderDecoWidth + 60, 2 * RWmInfo.TitleDecoHeight + 60);
      f.showFrame();
    });
    final CPTTImportFromFileFrame f = Gui.window(CPTTImportFromFileFrame.class);

    // no file name: OK does nothing
    Gui.press(Gui.button(f, "Ok"));
    assertTrue(Gui.noDialog(1000));
    assertTrue(f.isShowing());

    Gui.press(Gui.button(f, "..."));
    Gui.file(hex);
    assertEquals(hex.getPath(), f.PathNFilenameTXF.getText());
    Gui.press(Gui.button(f, "Ok"));
    assertTrue(Gui.dialog().contains("L10nGuiImportNoLic"));
    assertFalse(f.isShowing());
    assertFalse(CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage);
    assertEquals("", CPTTGui.Parameters.ReadPathNFilename);
  }
}
