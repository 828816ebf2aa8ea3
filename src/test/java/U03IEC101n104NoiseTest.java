import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import DE.galdetix.comprotware.noise.CPNoiseV1BufferStorage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;

/**
 * U3: UECV3_IEC101n104Noise builds its noise buffers for the IEC 104 profile (CA 2, IOA 3, COT 2); the noise
 * generator refuses without its licence bit and, behind it, sends random but well-formed ASDUs.
 */
public class U03IEC101n104NoiseTest
{
  @Test
  public void sendsWellFormedNoiseBehindItsLicence() throws Exception
  {
    Gui.start("--uec", "UECV3_IEC101n104Noise", "--call-uec");
    String view = Gui.awaitView("UECV3_IEC101n104Noise restarted");
    assertTrue(view, view.contains("UECV3_IEC101n104Noise instantiated\nUECV3_IEC101n104Noise restarted (Profile: 2, 3, 2)\n"));

    // operating stops at the MainLoop licence check, so Loop never sends
    Gui.menu("L10nGuiMainAsControlling");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // the noise generator itself checks its licence bit
    try {
      CPNoiseV1BufferStorage.chooseNSend();
      fail("noise sent without licence");
    } catch (CPUECNoLicenseException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("No license"));
    }
    assertFalse(Gui.viewText().contains("  TX "));

    // behind it
    CPTTGui.CPlib.LicensedNGTOptions |= 4;
    CPNoiseV1BufferStorage.RandomGenerator = new Random(4711);   // the same noise on every run
    final int n = 40;
    for (int i = 0; i < n; i++) CPNoiseV1BufferStorage.chooseNSend();
    view = Gui.viewText();
    final List<int[]> sent = new ArrayList<>();
    for (final String l : view.split("\n"))
      if (l.contains("  TX ")) {
        assertTrue(l, l.contains("  TX AL Message transparent ("));
        final String[] hex = l.substring(l.indexOf("): ") + 3).split(" ");
        final int[] o = new int[hex.length];
        for (int k = 0; k < o.length; k++) o[k] = Integer.parseInt(hex[k], 16);
        assertTrue(l, l.contains("(" + o.length + " octets)"));
        sent.add(o);
      }
    assertEquals(n, sent.size());
    final boolean[] seen = new boolean[12];
    for (final int[] o : sent) {
      final String s = java.util.Arrays.toString(o);
      final int ti = o[0];
      seen[ti] = true;
      // object size and the range of the first IOA octet per type
      final int obj, lo;
      if (ti == 1)                  { obj = 3 + 1; lo = 0; }
      else if (ti == 3)             { obj = 3 + 1; lo = 10; }
      else if (ti == 9 || ti == 11) { obj = 3 + 3; lo = 20; }
      else { fail("type " + s); return; }
      final int header = 1 + 1 + 2 + 2;
      assertTrue(s, o.length <= 240);
      assertEquals(s, 0, (o.length - header) % obj);
      final int nObj = (o.length - header) / obj;
      assertTrue(s, nObj >= 1);
      assertEquals(s, nObj, o[1]);                  // VSQ: number of objects, no sequence
      assertEquals(s, 1, o[2]);                     // COT spontaneous ...
      assertEquals(s, 0, o[3]);                     // ... originator 0
      assertEquals(s, 1, o[4]);                     // CA 1
      assertEquals(s, 0, o[5]);
      for (int p = header; p < o.length; p += obj) {
        assertTrue(s, o[p] >= lo && o[p] <= lo + 9);
        assertEquals(s, 0, o[p + 1]);
        assertEquals(s, 0, o[p + 2]);
        if (ti == 1 || ti == 3) assertTrue(s, o[p + 3] <= 1);   // SIQ / DIQ
        else assertEquals(s, 0, o[p + 5]);                      // QDS
      }
    }
    assertTrue("all three buffers chosen", seen[1] && seen[3] && (seen[9] || seen[11]));
  }
}
