import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import DE.galdetix.comprotware.nom.CPNOMV1Flag;
import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * U2: UECV3_Text2Speech is refused by the text-to-speech licence check; behind it the speech frame shows and the
 * texts are spoken, but nothing while muted. The program runs in a child JVM whose PATH starts with a fake
 * espeak-ng that writes down what it is asked to say.
 */
public class U02Text2SpeechTest
{
  @Test
  public void refusedWithoutLicenceAndSpeaksBehindIt() throws Exception
  {
    final File dir = Gui.temp("bin").getParentFile();
    final File spoken = new File(dir, "spoken.txt");
    final File fake = new File(dir, "espeak-ng");
    Files.write(fake.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$*\" >> '" + spoken.getPath() + "'\n").getBytes(StandardCharsets.UTF_8));
    assertTrue(fake.setExecutable(true));
    final File home = new File(dir, "home");
    assertTrue(home.mkdir());
    final File out = new File(dir, "child.log");

    final ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"),
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-Duser.home=" + home.getPath(),
        U02Text2SpeechTest.class.getName());
    pb.environment().put("PATH", dir.getPath() + File.pathSeparator + System.getenv("PATH"));
    pb.redirectErrorStream(true).redirectOutput(out);
    final Process child = pb.start();
    if (!child.waitFor(180, TimeUnit.SECONDS)) child.destroyForcibly().waitFor();
    final String log = Gui.read(out);
    assertEquals(log, 0, child.exitValue());
    assertTrue(log, log.contains("CHILD OK"));
    assertEquals(Arrays.asList("-- C P T T Text to Speech is up", "-- Single  17  on", "-- heard again"),
                 Files.readAllLines(spoken.toPath(), StandardCharsets.UTF_8));
  }

  /** The speaker thread waits for the next text and none is queued: everything before has been dealt with. */
  static void awaitSpeakerIdle(BlockingQueue<?> queue) throws Exception
  {
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (System.currentTimeMillis() < end) {
      for (final Thread t : Thread.getAllStackTraces().keySet())
        if (t.getName().equals("CPTT Text2Speech") && queue.isEmpty()
            && Arrays.toString(t.getStackTrace()).contains("LinkedBlockingQueue.take"))
          return;
      Thread.sleep(20);
    }
    throw new AssertionError("speaker thread not idle");
  }

  static String awaitFile(File f, String text) throws Exception
  {
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    String s = f.exists() ? Gui.read(f) : "";
    while (!s.contains(text) && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      s = f.exists() ? Gui.read(f) : "";
    }
    assertTrue(s, s.contains(text));
    return s;
  }

  /** The child JVM: the program with UECV3_Text2Speech, started as a user does. */
  public static void main(String[] args)
  {
    final PrintStream out = System.out;
    int rc = 1;
    try {
      final File spoken = new File(new File(System.getProperty("user.home")).getParentFile(), "spoken.txt");
      Gui.start("--uec", "UECV3_Text2Speech", "--call-uec");
      final String view = Gui.awaitView("Java Exception/Message logged to Support Info");
      assertTrue(view, view.contains("UECV3_Text2Speech instantiated\n"));
      assertFalse(view, view.contains("UECV3_Text2Speech restarted"));
      assertNull("not installed", CPTTGui.Parameters.UserEngineV3);
      final String support = CPTTGui.SupportInfoFRM.getInfoTextArea().getText();
      assertTrue(support, support.contains("DE.galdetix.comprotware.uec.CPUECNoLicenseException"));
      assertFalse(spoken.exists());

      // behind the check: the licence bit it reads
      CPTTGui.CPlib.LicensedNGTOptions |= 1;
      final UECV3_Text2Speech uec = new UECV3_Text2Speech();
      @SuppressWarnings("unchecked")
      final Frame frame = Gui.window((Class<Frame>) Class.forName("DE.galdetix.comprotware.testtool.CPTTText2SpeechFrame"));
      assertTrue(frame.getTitle(), frame.getTitle().endsWith(" - CPTT Text2Speech"));
      awaitFile(spoken, "C P T T Text to Speech is up");

      // a single point of address 17 switched on, as the operate thread hands a received message over
      final CPNOMV1Message nom = new CPNOMV1Message();
      nom.Timetag = new Date();
      nom.ObjectType = CPNOMV1Message.OBJ_TYP_IND;
      nom.ObjectVariation = CPNOMV1Message.OBJ_TYP_IND_VAR_SPI;
      nom.Value = CPNOMV1Message.VAL_SPI_ON;
      nom.Flag.iv = CPNOMV1Flag.IV_VALID;
      nom.Flag.ol1aav = true;
      nom.ObjectLevel1Address = 17;
      final jCPlibTDMessage msg = new jCPlibTDMessage();
      msg.Direction = 2;
      msg.copy(new int[] { 0x01, 0x01, 0x03, 0x00, 0x05, 0x00, 0x11, 0x00, 0x00, 0x01 });
      msg.Nomlist.addElement(nom);
      uec.Loop(null, new jCPlibTDMessage[] { msg });
      awaitFile(spoken, "Single  17  on");

      final Field f = Class.forName("DE.galdetix.comprotware.testtool.CPTTText2Speech").getDeclaredField("SpeechQueue");
      f.setAccessible(true);
      final BlockingQueue<?> queue = (BlockingQueue<?>) f.get(null);
      Gui.press(Gui.button(frame, "Mute on"));
      assertEquals("Mute off", Gui.button(frame, "Mute").getLabel());
      CPUECV3Support.speak("not to be heard");
      awaitSpeakerIdle(queue);
      Gui.press(Gui.button(frame, "Mute off"));
      CPUECV3Support.speak("heard again");
      awaitFile(spoken, "heard again");
      out.println("CHILD OK");
      rc = 0;
    } catch (Throwable t) {
      t.printStackTrace(out);
    }
    out.flush();
    System.exit(rc);
  }
}
