package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.MenuBar;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import DE.galdetix.coreware.awt.RSplashWindow;

/** J1: start with locale, debug level, crash item and two configuration files, the second one missing. */
public class J01StartTest
{
  @Test
  public void startsWithOptionsAndShowsTheViewerNotice() throws Exception
  {
    final File conf = Gui.temp("j01.cptt");
    Files.write(conf.toPath(), "Filestructure \"GML-CPTT-Parameters-1\"\nParameters {\n\tStationname \"Station J1\"\n}\n".getBytes("UTF-8"));
    final List<String> dialogs = Gui.start("--locale", "de", "--debuglevel", "7", "--enable-crash",
      "--config", conf.getPath(), "--config", "/nonexistent/cptt.cfg");
    assertEquals(2, dialogs.size());
    assertTrue(dialogs.get(0), dialogs.get(0).contains("Error opening configuration file"));
    assertTrue(dialogs.get(1), dialogs.get(1).contains("L10nGuiMainRunViewerLic"));
    assertEquals("de", CPTTGui.Parameters.Locale);
    assertEquals(7, CPTTGui.Parameters.GeneralDebugLevel);
    assertEquals("Station J1", CPTTGui.Parameters.Stationname); // the missing second file keeps it
    assertTrue(CPTTGui.MainFRM.isShowing());

    final MenuBar bar = CPTTGui.MainFRM.getMenuBar();
    final String[] menus = { "L10nGuiFile", "L10nGuiEdit", "L10nGuiMainAction", "L10nGuiExtra", "L10nGuiHelp" };
    assertEquals(menus.length, bar.getMenuCount());
    for (int i = 0; i < menus.length; i++) assertEquals(menus[i], bar.getMenu(i).getLabel());
    assertEquals(bar.getMenu(4), bar.getHelpMenu());
    assertNotNull(Gui.findItem(bar.getMenu(3), "L10nGuiMainExtraCrash"));

    boolean splash = false; // made at the start, gone once the main window is up
    for (final Window w : Window.getWindows())
      if (w instanceof RSplashWindow) splash = !w.isDisplayable();
    assertTrue(splash);
  }
}
