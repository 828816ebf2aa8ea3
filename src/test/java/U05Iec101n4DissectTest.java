import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * U5: UECV3_Iec101n4Dissect loads and restarts under an IEC 101 profile read from the configuration (link address 1,
 * CA 1, IOA 2, COT 1 octet); operating it stops at the MainLoop licence check. Its dissector knows the types with
 * time tag.
 */
public class U05Iec101n4DissectTest
{
  @Test
  public void readsItsProfileAndStopsAtTheLicenceCheck() throws Exception
  {
    final File cfg = Gui.temp("iec101.cfg");
    Files.write(cfg.toPath(), ("Filestructure \"GML-CPTT-Parameters-1\"\n"
                             + "Parameters {\n"
                             + "\tProtocolfamily \"IEC 60870-5\"\n"
                             + "\tProtocol \"IEC 60870-5-101\"\n"
                             + "\tLinkAddressLength 1\n"
                             + "\tCommonAddressLength 1\n"
                             + "\tInformationObjectAddressLength 2\n"
                             + "\tIEC101COTFieldLength 1\n"
                             + "}\n").getBytes("UTF-8"));
    final List<String> dialogs = Gui.start("--config", cfg.getPath(), "--uec", "UECV3_Iec101n4Dissect", "--call-uec");
    assertEquals(1, dialogs.size());
    assertTrue(dialogs.get(0), dialogs.get(0).contains("L10nGuiMainRunViewerLic"));
    final String view = Gui.awaitView("UECV3_Iec101n4Dissect restarted");
    assertTrue(view, view.contains("UECV3_Iec101n4Dissect instantiated\nUECV3_Iec101n4Dissect restarted"));
    assertEquals(1, CPUECV3Support.IEC101n4Profile.CommonAddressLength);
    assertEquals(2, CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength);
    assertEquals(1, CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength);

    Gui.menu("L10nGuiMainAsControlled");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // the dissector's type table under this profile: a single point with time tag (type 30) has its size
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.copy(new int[] { 30, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01, 0, 0, 0, 0, 0, 0, 0 });
    final DissectorIec101n4InfoObj[] objects = DissectorIec101n4.dissect(CPUECV3Iec101n4AlMsg.getInstanceFromMsg(m));
    assertEquals(1, objects.length);
    assertEquals(DissectorIec101n4InfoObjTypeId30.class, objects[0].getClass());
  }
}
