import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;

/**
 * U2: UECV3_Text2Speech is instantiated from the start and refused by its text-to-speech licence check: the
 * CPUECNoLicenseException is logged to the support info, the UEC is neither restarted nor installed.
 */
public class U02Text2SpeechTest
{
  @Test
  public void refusedWithoutLicence() throws Exception
  {
    Gui.start("--uec", "UECV3_Text2Speech", "--call-uec");
    final String view = Gui.awaitView("Java Exception/Message logged to Support Info");
    assertTrue(view, view.contains("UECV3_Text2Speech instantiated\n"));
    assertFalse(view, view.contains("UECV3_Text2Speech restarted"));
    assertNull("not installed", CPTTGui.Parameters.UserEngineV3);
    final String support = CPTTGui.SupportInfoFRM.getInfoTextArea().getText();
    assertTrue(support, support.contains("DE.galdetix.comprotware.uec.CPUECNoLicenseException"));
  }
}
