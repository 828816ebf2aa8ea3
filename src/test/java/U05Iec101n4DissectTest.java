import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * U5: UECV3_Iec101n4Dissect under an IEC 101 profile read from the configuration (link address 1, CA 1, IOA 2,
 * COT 1 octet); behind the MainLoop licence check its Loop prints the ASDU fields and the information objects.
 */
public class U05Iec101n4DissectTest
{
  static jCPlibTDMessage td(int direction, int... octets)
  {
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.Direction = direction;
    m.copy(octets);
    return m;
  }

  @Test
  public void dissectsFramesAndInformationObjects() throws Exception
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
    String view = Gui.awaitView("UECV3_Iec101n4Dissect restarted");
    assertTrue(view, view.contains("UECV3_Iec101n4Dissect instantiated\nUECV3_Iec101n4Dissect restarted"));
    assertEquals(1, CPUECV3Support.IEC101n4Profile.CommonAddressLength);
    assertEquals(2, CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength);
    assertEquals(1, CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength);

    Gui.menu("L10nGuiMainAsControlled");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // behind the check
    final CPUECV3Interface uec = CPTTGui.Parameters.UserEngineV3;
    uec.Loop(new jCPlibTDMessage[] {
               // 68 L L 68 C A, M_SP_NA_1 with two objects, CS 16
               td(2, 0x68, 0x0C, 0x0C, 0x68, 0x08, 0x01, 0x01, 0x02, 0x03, 0x07, 0x10, 0x00, 0x01, 0x11, 0x00, 0x90, 0xC8, 0x16),
               // fixed-length frame: no ASDU
               td(1, 0x10, 0x5B, 0x01, 0x5C, 0x16) },
             new jCPlibTDMessage[] {
               td(2, 0x01, 0x02, 0x03, 0x07, 0x10, 0x00, 0x01, 0x11, 0x00, 0x90),
               // M_ME_NB_1, sequence of two: 1000 and -1000 with overflow
               td(2, 0x0B, 0x82, 0x14, 0x07, 0x20, 0x00, 0xE8, 0x03, 0x00, 0x18, 0xFC, 0x01),
               // VSQ says two objects, one is there: no dissector line
               td(2, 0x01, 0x02, 0x03, 0x07, 0x10, 0x00, 0x01),
               // M_DP_NA_1 is not dissected
               td(2, 0x03, 0x01, 0x03, 0x07, 0x12, 0x00, 0x02) });
    view = Gui.awaitView("TypeId 3,");
    assertTrue(view, view.contains("Loop(): Frames/Messages received by UEC:\n"
                                 + "    Frame   d>c: 0x68 0x0c 0x0c 0x68 0x08 0x01 0x01 0x02 0x03 0x07 0x10 0x00 0x01 0x11 0x00 0x90\n"
                                 + "                 0xc8 0x16\n"
                                 + "    Frame   c>d: 0x10 0x5b 0x01 0x5c 0x16\n"
                                 + "    Message d>c: 0x01 0x02 0x03 0x07 0x10 0x00 0x01 0x11 0x00 0x90\n"
                                 + "    Message d>c: 0x0b 0x82 0x14 0x07 0x20 0x00 0xe8 0x03 0x00 0x18 0xfc 0x01\n"
                                 + "    Message d>c: 0x01 0x02 0x03 0x07 0x10 0x00 0x01\n"
                                 + "    Message d>c: 0x03 0x01 0x03 0x07 0x12 0x00 0x02\n"
                                 + "      IEC 101o4 Dissect: 68 0C 0C 68 08 01 01 02 03 07 10 00 01 11 00 90 C8 16\n"
                                 + "      IEC 101o4 Dissect: 10 5B 01 5C 16\n"
                                 + "      IEC 101o4 ASDU from Frame: TypeId 1, VSQ 2, COT 3, CA 7, IOA 16, Info Obj buffer: 0x01 0x11 0x00 0x90\n"
                                 + "      IEC 101o4 ASDU from Message: TypeId 1, VSQ 2, COT 3, CA 7, IOA 16, Info Obj buffer: 0x01 0x11 0x00 0x90\n"
                                 + "        IEC 101o4 Message Dissector: M_SP_NA_1 [3] 7 16 SPI=1 [iv nt sb bl]\n"
                                 + "        IEC 101o4 Message Dissector: M_SP_NA_1 [3] 7 17 SPI=0 [IV nt sb BL]\n"
                                 + "      IEC 101o4 ASDU from Message: TypeId 11, VSQ 130, COT 20, CA 7, IOA 32, Info Obj buffer: 0xe8 0x03 0x00 0x18 0xfc 0x01\n"
                                 + "        IEC 101o4 Message Dissector: M_ME_NB_1 [20] 7 32 SVA=1000 [iv nt sb bl ov]\n"
                                 + "        IEC 101o4 Message Dissector: M_ME_NB_1 [20] 7 33 SVA=-1000 [iv nt sb bl OV]\n"
                                 + "      IEC 101o4 ASDU from Message: TypeId 1, VSQ 2, COT 3, CA 7, IOA 16, Info Obj buffer: 0x01\n"
                                 + "      IEC 101o4 ASDU from Message: TypeId 3, VSQ 1, COT 3, CA 7, IOA 18, Info Obj buffer: 0x02\n"));
  }
}
