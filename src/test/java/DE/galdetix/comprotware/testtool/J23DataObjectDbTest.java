package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J23: the data-object view (keys Shift,X,W,D on the message view switch the main window to it and back) and
 * Extra > Data Object (Tag) DataBase, whose import ends at the licence check (L10nGuiImportDataObjDbNoLic).
 */
public class J23DataObjectDbTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  private static Object dataObjViewPainted() throws Exception
  {
    final Field f = CPTTDataObjView.class.getDeclaredField("lastSize");
    f.setAccessible(true);
    return f.get(CPTTGui.MainFRM.MainViewComponent.DataObjView);
  }

  @Test
  public void shiftXWDSwitchesTheViewAndBack() throws Exception
  {
    CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "J23 line");
    Gui.awaitView("J23 line");
    final int infoBefore = Gui.supportInfo().length();
    assertEquals(CPTTParameters.MAIN_WINDOW_VIEW_MESSAGE_VIEW, CPTTGui.Parameters.MainWindowView);

    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_X, KeyEvent.VK_W, KeyEvent.VK_D);
    assertEquals(CPTTParameters.MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW, CPTTGui.Parameters.MainWindowView);
    // the view thread paints the (empty) data-object view
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (dataObjViewPainted() == null && System.currentTimeMillis() < end) Thread.sleep(50);
    assertNotNull(dataObjViewPainted());

    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_X, KeyEvent.VK_W, KeyEvent.VK_D);
    assertEquals(CPTTParameters.MAIN_WINDOW_VIEW_MESSAGE_VIEW, CPTTGui.Parameters.MainWindowView);
    assertTrue(Gui.viewText().contains("J23 line"));

    // an incomplete sequence switches nothing
    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_SHIFT, KeyEvent.VK_X, KeyEvent.VK_D);
    Gui.keys(0, KeyEvent.VK_W, KeyEvent.VK_D);
    assertEquals(CPTTParameters.MAIN_WINDOW_VIEW_MESSAGE_VIEW, CPTTGui.Parameters.MainWindowView);

    Thread.sleep(300);
    final String logged = Gui.supportInfo().substring(infoBefore);
    assertFalse(logged, logged.contains("Exception"));
  }

  @Test
  public void importEndsAtTheLicenceCheck() throws Exception
  {
    final File db = Gui.temp("j23.csv");
    Files.write(db.toPath(), "Tag;Address\nT1;1\n".getBytes(StandardCharsets.UTF_8));
    Gui.menu("L10nGuiMainExtraDataObjDb");
    final CPTTDataObjDbFrame f = Gui.window(CPTTDataObjDbFrame.class);
    assertEquals("", f.PathNFilenameTXF.getText());
    assertEquals("UTF-8", f.FileEncodingCHC.getSelectedItem());

    // no file name: refused by the frame, which stays open
    Gui.press(Gui.button(f, "Ok"));
    assertTrue(Gui.noDialog(1000));
    assertTrue(f.isShowing());

    Gui.press(Gui.button(f, "..."));
    Gui.file(db);
    assertEquals(db.getPath(), f.PathNFilenameTXF.getText());
    Gui.press(Gui.button(f, "Ok"));
    assertTrue(Gui.dialog().contains("L10nGuiImportDataObjDbNoLic"));
    assertFalse(f.isShowing());
    // only a successful import is remembered
    assertNull(CPTTGui.Parameters.LastUsedDataObjDbPathNFilename);
    assertEquals(0, CPTTGui.CPlib.DataObjViewCharacteristic.nLines);
  }
}
