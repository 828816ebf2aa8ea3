import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;

/** U1: UECV3_SimpleTest loads from the start and is restarted; operating it stops at the MainLoop licence check. */
public class U01SimpleTestTest
{
  @Test
  public void loadsAndStopsAtTheLicenceCheck() throws Exception
  {
    final List<String> dialogs = Gui.start("--uec", "UECV3_SimpleTest", "--call-uec");
    assertTrue(dialogs.toString(), dialogs.toString().contains("L10nGuiMainRunViewerLic"));
    final String view = Gui.awaitView("UECV3_SimpleTest restarted");
    assertTrue(view, view.contains("UECV3_SimpleTest instantiated\nUECV3_SimpleTest restarted"));
    assertNotNull(CPTTGui.Parameters.UserEngineV3);

    // operating stops at the licence check, so no frame ever reaches the UEC
    Gui.menu("L10nGuiMainAsControlling");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));
  }
}
