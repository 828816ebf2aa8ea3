package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** J4: File > Log to writes the stored and every following entry into the file until File > Close Log. */
public class J04LogToTest
{
  @Test
  public void logsTheFollowingLinesUntilTheLogIsClosed() throws Exception
  {
    Gui.start();
    Gui.userString("before the log");
    final File f = Gui.temp("run.mlg");
    final CPTTLogToFrame frm = logTo(f.getPath());
    assertFalse(frm.isShowing());
    assertEquals(f.getPath(), CPTTGui.Parameters.LogToPathNFilename);
    assertTrue(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().endsWith("/run.mlg]"));
    Gui.userString("while logging");
    String log = Gui.read(f);
    assertTrue(log, log.contains("User String \"before the log\""));
    assertTrue(log, log.contains("User String \"while logging\""));

    Gui.menu("L10nGuiMainCloseLog");
    Gui.sync();
    Gui.userString("after the log");
    log = Gui.read(f);
    assertFalse(log, log.contains("after the log"));
    assertFalse(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().contains(" - ["));

    // an empty name leaves the frame open; a file that cannot be made is reported
    assertTrue(logTo("").isShowing());
    Gui.press(Gui.button(frm, "L10nGuiCancel"));
    logTo(new File(f.getParentFile(), "no/such/dir.mlg").getPath());
    assertTrue(Gui.dialog().contains("L10nGuiFileErrorLogTo%1"));
    assertEquals("", CPTTGui.Parameters.LogToPathNFilename);
  }

  private static CPTTLogToFrame logTo(String path) throws Exception
  {
    Gui.menu("L10nGuiMainLogTo");
    final CPTTLogToFrame frm = Gui.window(CPTTLogToFrame.class);
    Gui.type(frm.PathNFilenameTXF, path);
    Gui.press(Gui.button(frm, "Ok"));
    return frm;
  }
}
