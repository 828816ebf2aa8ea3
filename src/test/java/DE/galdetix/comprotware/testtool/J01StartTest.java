package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** J1: start with locale, debug level and a configuration file that is missing. */
public class J01StartTest
{
  @Test
  public void startsWithOptionsAndShowsTheViewerNotice() throws Exception
  {
    final List<String> dialogs = Gui.start("--locale", "de", "--debuglevel", "7", "--config", "/nonexistent/cptt.cfg");
    assertEquals(2, dialogs.size());
    assertTrue(dialogs.get(0), dialogs.get(0).contains("Error opening configuration file"));
    assertTrue(dialogs.get(1), dialogs.get(1).contains("L10nGuiMainRunViewerLic"));
    assertEquals("de", CPTTGui.Parameters.Locale);
    assertEquals(7, CPTTGui.Parameters.GeneralDebugLevel);
    assertTrue(CPTTGui.MainFRM.isShowing());
  }
}
