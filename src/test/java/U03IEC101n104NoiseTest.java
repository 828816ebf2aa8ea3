import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import DE.galdetix.comprotware.noise.CPNoiseV1BufferStorage;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;

/**
 * U3: UECV3_IEC101n104Noise is instantiated and restarted for the IEC 104 profile (CA 2, IOA 3, COT 2); operating
 * stops at the MainLoop licence check and the noise generator refuses without its licence bit, so nothing is sent.
 */
public class U03IEC101n104NoiseTest
{
  @Test
  public void restartsAndStopsAtTheLicenceChecks() throws Exception
  {
    Gui.start("--uec", "UECV3_IEC101n104Noise", "--call-uec");
    final String view = Gui.awaitView("UECV3_IEC101n104Noise restarted");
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
  }
}
