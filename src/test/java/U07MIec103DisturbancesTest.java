import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;

/**
 * U7: UECV3_MIec103_Disturbances loads with the IEC 60870-5-103 profile; behind the MainLoop licence check its
 * state machine answers a list of recorded disturbances (type 23) with the type 24 orders.
 */
public class U07MIec103DisturbancesTest
{
  static jCPlibTDMessage[] td(int direction, int... octets)
  {
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.Direction = direction;
    m.copy(octets);
    return new jCPlibTDMessage[] { m };
  }

  /** Type 26, ready for transmission of disturbance data, CA 5, FUN 128, for the fault number. */
  static jCPlibTDMessage[] readyForTransmission(int fan)
  {
    return td(2, 26, 0x81, 31, 5, 128, 0, 0, 0, fan & 0xFF, fan >> 8, 1, 0, 3, 0xE8, 0x03, 10, 0, 0, 0, 0, 0);
  }

  @Test
  public void ordersTheTransmissionOfAnAnnouncedDisturbance() throws Exception
  {
    final File cfg = Gui.temp("iec103.cfg");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\n"
                             + "Parameters {\n\tProtocolfamily \"IEC 60870-5\"\n\tProtocol \"IEC 60870-5-103\"\n}\n").getBytes("UTF-8"));
    Gui.start("--config", cfg.getPath(), "--uec", "UECV3_MIec103_Disturbances", "--call-uec");
    String view = Gui.awaitView("UECV3_MIec103_DisturbancesCore");
    assertTrue(view, view.contains("UECV3_MIec103_Disturbances instantiated\nUECV3_MIec103_DisturbancesCore <$Version: 28$>/CPTT "));
    assertTrue(CPTTGui.Parameters.UserEngineV3 instanceof UECV3_MIec103_Disturbances);

    Gui.menu("L10nGuiMainAsControlling");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // behind the check, fed as the operate thread would feed it
    final UECV3_MIec103_Disturbances uec = new UECV3_MIec103_Disturbances();
    uec.Restart();
    // list of recorded disturbances: CA 5, FUN 128, FAN 0x1234, SOF without the test bit, time
    final jCPlibTDMessage[] list = td(2, 23, 0x01, 31, 5, 128, 0, 0x34, 0x12, 0x01, 0, 0, 0, 0, 0, 0, 0);

    // link down: nothing is done
    uec.Loop(null, list);
    uec.Loop(null, null);
    assertFalse(Gui.viewText().contains("Requesting"));

    CPTTGui.CPlib.LinkState = 20;
    uec.Loop(null, td(1, 23, 0x01, 31, 6, 128, 0, 0x00, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0));   // from the master: ignored
    uec.Loop(null, list);
    uec.Loop(null, null);
    view = Gui.awaitView("(11 octets): 18 81 1F 05 80 00 01 00 34 12 00");
    assertTrue(view, view.contains("Requesting Data Set : CA 5, FAN 4660 ...\n"));
    assertTrue(view, view.contains("  TX "));
    assertTrue(view, view.contains("(11 octets): 18 81 1F 05 80 00 01 00 34 12 00\n"));
    assertEquals(view, 1, view.split("Requesting Data Set").length - 1);

    // a reply for another fault number
    uec.Loop(null, readyForTransmission(0x1235));
    view = Gui.awaitView("*ERROR*: Bad FAN");
    assertTrue(view, view.endsWith("*ERROR*: Bad FAN\n"));

    // the right one: the data of all tags/channels is ordered
    uec.Loop(null, readyForTransmission(0x1234));
    uec.Loop(null, null);
    view = Gui.awaitView("(11 octets): 18 81 1F 05 80 00 02 01 34 12 00");
    assertTrue(view, view.contains("(11 octets): 18 81 1F 05 80 00 02 01 34 12 00\n"));
  }
}
