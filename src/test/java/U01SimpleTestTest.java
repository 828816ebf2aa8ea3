import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;

/** U1: UECV3_SimpleTest loads from the start; behind the MainLoop licence check its Loop dumps and dissects. */
public class U01SimpleTestTest
{
  static jCPlibTDMessage td(int direction, int... octets)
  {
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.Direction = direction;
    m.copy(octets);
    return m;
  }

  @Test
  public void loadsAndDissectsWhatItIsHanded() throws Exception
  {
    final List<String> dialogs = Gui.start("--uec", "UECV3_SimpleTest", "--call-uec");
    assertTrue(dialogs.toString(), dialogs.toString().contains("L10nGuiMainRunViewerLic"));
    String view = Gui.awaitView("UECV3_SimpleTest restarted");
    assertTrue(view, view.contains("UECV3_SimpleTest instantiated\nUECV3_SimpleTest restarted"));
    final CPUECV3Interface uec = CPTTGui.Parameters.UserEngineV3;
    assertNotNull(uec);

    // operating stops at the licence check, so no frame ever reaches the UEC
    Gui.menu("L10nGuiMainAsControlling");
    assertTrue(Gui.dialog().contains("L10nGuiMainNoLic"));

    // behind the check: what the operate thread hands over (IEC 104 profile, CA 2, IOA 3, COT 2)
    assertTrue(jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol);
    uec.Loop(new jCPlibTDMessage[] {
               td(2, 0x68, 0x0E, 0x02, 0x00, 0x04, 0x00, 0x01, 0x01, 0x03, 0x00, 0x05, 0x00, 0x11, 0x00, 0x00, 0x01),
               td(1, 0x68, 0x04, 0x01, 0x00, 0x02, 0x00) },   // S-format: no ASDU
             new jCPlibTDMessage[] { td(2, 0x0B, 0x01, 0x03, 0x00, 0x05, 0x00, 0x12, 0x00, 0x00, 0xE8, 0x03, 0x00) });
    view = Gui.awaitView("IEC 101o4 ASDU from Message");
    assertTrue(view, view.contains("Loop(): Frames/Messages received by UEC:\n"
                                 + "    Frame   d>c: 0x68 0x0e 0x02 0x00 0x04 0x00 0x01 0x01 0x03 0x00 0x05 0x00 0x11 0x00 0x00 0x01\n"
                                 + "    Frame   c>d: 0x68 0x04 0x01 0x00 0x02 0x00\n"
                                 + "    Message d>c: 0x0b 0x01 0x03 0x00 0x05 0x00 0x12 0x00 0x00 0xe8 0x03 0x00\n"
                                 + "      Dissect: 68 0E 02 00 04 00 01 01 03 00 05 00 11 00 00 01\n"
                                 + "      Dissect: 68 04 01 00 02 00\n"
                                 + "      IEC 101o4 ASDU from Frame: TypeId 1, VSQ 1, COT 3, CA 5, IOA 17, Info Obj buffer: 0x01\n"
                                 + "      IEC 101o4 ASDU from Message: TypeId 11, VSQ 1, COT 3, CA 5, IOA 18, Info Obj buffer: 0xe8 0x03 0x00\n"));

    // another protocol: dump and dissection only, no ASDU fields
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_103;
    uec.Loop(new jCPlibTDMessage[] { td(2, 0x10, 0x09, 0x01, 0x0A, 0x16) }, null);
    view = Gui.awaitView("Dissect: 10 09 01 0A 16");
    assertTrue(view, view.endsWith("    Frame   d>c: 0x10 0x09 0x01 0x0a 0x16\n      Dissect: 10 09 01 0A 16\n"));
    assertFalse(view, view.contains("Bad Protocol"));
  }
}
