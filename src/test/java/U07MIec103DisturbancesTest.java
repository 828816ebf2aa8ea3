import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;

/**
 * U7: UECV3_MIec103_Disturbances loads with the IEC 60870-5-103 profile and is installed as the UEC; operating it
 * stops at the MainLoop licence check, so no list of recorded disturbances ever reaches it.
 */
public class U07MIec103DisturbancesTest
{
  @Test
  public void loadsAndStopsAtTheLicenceCheck() throws Exception
  {
    final File cfg = Gui.temp("iec103.cfg");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\n"
                             + "Parameters {\n\tProtocolfamily \"IEC 60870-5\"\n\tProtocol \"IEC 60870-5-103\"\n}\n").getBytes("UTF-8"));
    Gui.start("--config", cfg.getPath(), "--uec", "UECV3_MIec103_Disturbances", "--call-uec");
    final String view = Gui.awaitView("UECV3_MIec103_DisturbancesCore");
    assertTrue(view, view.contains("UECV3_MIec103_Disturbances instantiated\nUECV3_MIec103_DisturbancesCore <$Version: 28$>/CPTT "));
    assertTrue(CPTTGui.Parameters.UserEngineV3 instanceof UECV3_MIec103_Disturbances);

    Gui.menu("L10nGuiMainAsControlling");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));
  }
}
