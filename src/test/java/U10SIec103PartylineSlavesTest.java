import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;

/**
 * U10: UECV3_SIec103_PartylineSlaves loads with the IEC 60870-5-103 profile; behind the MainLoop licence check it
 * answers the link-layer requests of the party line, but only with the link-layer engine disabled.
 */
public class U10SIec103PartylineSlavesTest
{
  static jCPlibTDMessage td(int direction, int... octets)
  {
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.Direction = direction;
    m.copy(octets);
    return m;
  }

  @Test
  public void answersRequestsOfThePartyLine() throws Exception
  {
    final File cfg = Gui.temp("iec103.cfg");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\n"
                             + "Parameters {\n\tProtocolfamily \"IEC 60870-5\"\n\tProtocol \"IEC 60870-5-103\"\n}\n").getBytes("UTF-8"));
    Gui.start("--config", cfg.getPath(), "--uec", "UECV3_SIec103_PartylineSlaves", "--call-uec");
    String view = Gui.awaitView("UECV3_SIec103_PartylineSlavesCore");
    assertTrue(view, view.contains("UECV3_SIec103_PartylineSlaves instantiated\nUECV3_SIec103_PartylineSlavesCore <$Version: 18$>/CPTT "));

    Gui.menu("L10nGuiMainAsControlled");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // behind the check, as the operate thread hands received frames over
    final CPUECV3Interface uec = CPTTGui.Parameters.UserEngineV3;
    final jCPlibTDMessage resetCu = td(1, 0x10, 0x40, 0x03, 0x43, 0x16);
    uec.Loop(new jCPlibTDMessage[] { resetCu }, null);
    view = Gui.awaitView("Received Frames ignored");
    assertTrue(view, view.endsWith("Link Layer Engine is not disabled; Received Frames ignored\n"));

    CPTTGui.Parameters.DisableLinkLayerEngine = true;
    uec.Loop(new jCPlibTDMessage[] {
               resetCu,                                                    // FC 0: single character
               td(1, 0x10, 0x5A, 0x03, 0x5D, 0x16),                        // FC 10, class 1 data
               td(1, 0x10, 0x7B, 0x07, 0x82, 0x16),                        // FC 11, class 2 data, another slave
               td(2, 0x10, 0x09, 0x03, 0x0C, 0x16),                        // from a slave: not answered
               td(1, 0x68, 0x02, 0x02, 0x68, 0x53, 0x03, 0x56, 0x16) },    // variable frame, FC 3: single character
             null);
    view = Gui.awaitView("(1 octet): E5\n");
    final String[] sent = view.substring(view.indexOf("Iec103-Frame/Message: ")).split("\n");
    final StringBuilder tx = new StringBuilder();
    for (final String l : sent)
      if (l.contains("  TX ")) tx.append(l.substring(l.indexOf('(')).trim()).append('\n');
    assertEquals(view, "(1 octet): E5\n(5 octets): 10 09 03 0C 16\n(5 octets): 10 09 07 10 16\n(1 octet): E5\n", tx.toString());
    assertEquals(view, 4, view.split("SIec103 Response Frame sent").length - 1);
  }
}
