package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** J6: File > Exit (and closing the main window) writes ~/.cptt and ends the process; the next start reads it. */
public class J06ExitTest
{
  @Test
  public void exitWritesTheDefaultConfigurationThatTheNextStartReads() throws Exception
  {
    final File home = Gui.temp("home");
    assertTrue(home.mkdir());
    final File conf = new File(home, ".cptt");

    String out = run(home, "menu", "Station J6");
    assertTrue(out, out.contains("STATION=Unknown"));
    assertTrue(Gui.read(conf), Gui.read(conf).contains("\"Station J6\""));

    out = run(home, "close", "Station J6b");
    assertTrue(out, out.contains("STATION=Station J6" + System.lineSeparator()));
    assertTrue(Gui.read(conf), Gui.read(conf).contains("\"Station J6b\""));
  }

  /** Runs J06ExitMain in a JVM of its own (home = user.home and working directory); returns its output. */
  private static String run(File home, String... args) throws Exception
  {
    final String cp = CPTTGui.class.getProtectionDomain().getCodeSource().getLocation().getPath() + File.pathSeparator
      + J06ExitMain.class.getProtectionDomain().getCodeSource().getLocation().getPath() + File.pathSeparator
      + System.getProperty("java.class.path");
    final List<String> cmd = new ArrayList<>(Arrays.asList(
      System.getProperty("java.home") + "/bin/java", "-cp", cp,
      "-Djava.library.path=" + System.getProperty("java.library.path"),
      "-Duser.home=" + home.getPath(), J06ExitMain.class.getName()));
    cmd.addAll(Arrays.asList(args));
    final File log = new File(home.getParentFile(), "child.log");
    final Process p = new ProcessBuilder(cmd).directory(home).redirectErrorStream(true).redirectOutput(log).start();
    if (!p.waitFor(120, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      throw new AssertionError("child did not end: " + Gui.read(log));
    }
    final String out = Gui.read(log);
    assertEquals(out, 0, p.exitValue());
    return out;
  }
}
