package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * J26: Extra > Crash exists only with --enable-crash; choosing it crashes the process on purpose and the JVM writes
 * its fatal-error log (hs_err_pid*.log) into the working directory. The crash runs in a child JVM.
 */
public class J26CrashTest
{
  /** The child: starts the program with --enable-crash and chooses Extra > Crash. */
  public static void main(String[] args) throws Exception
  {
    Gui.start("--enable-crash");
    if (Gui.item("L10nGuiMainExtraCrash") == null) System.exit(10);
    System.out.println("J26 crash item present");
    System.out.flush();
    Gui.menu("L10nGuiMainExtraCrash");
    Thread.sleep(Gui.WAIT_MS);
    System.exit(11); // not crashed
  }

  @Test
  public void crashItemOnlyWithTheOptionAndItCrashes() throws Exception
  {
    Gui.start();
    assertNull(Gui.item("L10nGuiMainExtraCrash"));
    assertNotNull(Gui.item("L10nGuiMainExtraStatistics"));

    final File dir = Gui.temp("crash").getParentFile();
    final File out = new File(dir, "child.out");
    final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-XX:-CreateCoredumpOnCrash",
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-Duser.home=" + dir.getPath(),
        "-cp", System.getProperty("java.class.path"),
        J26CrashTest.class.getName())
      .directory(dir).redirectErrorStream(true).redirectOutput(out).start();
    if (!p.waitFor(90, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      throw new AssertionError("child did not end:\n" + Gui.read(out));
    }
    final String log = Gui.read(out);
    assertTrue(log, log.contains("J26 crash item present"));
    assertNotEquals(log, 0, p.exitValue());
    assertNotEquals(log, 11, p.exitValue());
    final File[] hsErr = dir.listFiles((d, n) -> n.startsWith("hs_err_pid") && n.endsWith(".log"));
    assertTrue(log, hsErr != null && hsErr.length == 1);
    final String err = new String(Files.readAllBytes(hsErr[0].toPath()));
    assertTrue(err.contains("A fatal error has been detected by the Java Runtime Environment"));
    assertTrue(err.contains("libCPTT64.so"));
  }
}
