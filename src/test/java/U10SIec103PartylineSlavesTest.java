import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;

/**
 * U10: UECV3_SIec103_PartylineSlaves loads with the IEC 60870-5-103 profile; operating it as the controlled station
 * stops at the MainLoop licence check, so no request of the party line ever reaches it.
 */
public class U10SIec103PartylineSlavesTest
{
  @Test
  public void loadsAndStopsAtTheLicenceCheck() throws Exception
  {
    final File cfg = Gui.temp("iec103.cfg");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\n"
                             + "Parameters {\n\tProtocolfamily \"IEC 60870-5\"\n\tProtocol \"IEC 60870-5-103\"\n}\n").getBytes("UTF-8"));
    Gui.start("--config", cfg.getPath(), "--uec", "UECV3_SIec103_PartylineSlaves", "--call-uec");
    final String view = Gui.awaitView("UECV3_SIec103_PartylineSlavesCore");
    assertTrue(view, view.contains("UECV3_SIec103_PartylineSlaves instantiated\nUECV3_SIec103_PartylineSlavesCore <$Version: 18$>/CPTT "));

    Gui.menu("L10nGuiMainAsControlled");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));
  }
}
