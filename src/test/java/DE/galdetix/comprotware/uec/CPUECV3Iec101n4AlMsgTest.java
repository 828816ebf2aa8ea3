package DE.galdetix.comprotware.uec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.Gui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;

/**
 * Rules of the IEC 60870-5-101/104 ASDU helper of the UECs (CPUECV3Iec101n4AlMsg): build() and the parser lay out
 * type, VSQ, cause (with originator for a two-octet field), common address and object address little endian in the
 * widths of CPUECV3Support.IEC101n4Profile; getInstanceFromFrm takes the ASDU out of a 101 variable-length frame
 * (behind control field and link address) or a 104 I-format APDU and refuses any other frame.
 */
public class CPUECV3Iec101n4AlMsgTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  private static jCPlibTDMessage td(int... octets)
  {
    final jCPlibTDMessage m = new jCPlibTDMessage();
    m.Direction = jCPlibTDMessage.DIR_FROM_SLAVE;
    m.copy(octets);
    return m;
  }

  /** C_SC_NA_1, activation from originator 0x12, CA 0x1234, IOA 0x012345, SCO 1. */
  private static CPUECV3Iec101n4AlMsg command()
  {
    final CPUECV3Iec101n4AlMsg m = new CPUECV3Iec101n4AlMsg();
    m.setTypeIdent(CPUECV3Iec101n4Al.TYPEID45_C_SC_NA_1);
    m.setVSQ(CPUECV3Iec101n4Al.VSQ_ONE);
    m.setCOT(CPUECV3Iec101n4Al.COT6_ACT, 0x12);
    m.setCA(0x1234);
    m.setIOA(0x012345);
    m.cat(0x01);
    return m;
  }

  private static int[] built(CPUECV3Iec101n4AlMsg m)
  {
    return Arrays.copyOf(m.buildNReturnBuffer(), m.buildNReturnLength());
  }

  private static void profile(int ca, int ioa, int cot)
  {
    CPUECV3Support.IEC101n4Profile.setLengthFields(ca, ioa, cot);
  }

  @Test
  public void buildAndParseInTheWidthsOfTheProfile() throws Exception
  {
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_104;
    profile(2, 3, 2);
    final int[] wide = { 45, 1, 6, 0x12, 0x34, 0x12, 0x45, 0x23, 0x01, 0x01 };
    assertArrayEquals(wide, built(command()));
    final CPUECV3Iec101n4AlMsg p = CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(wide));
    assertEquals(45, p.getTypeIdent());
    assertEquals(1, p.getVSQ());
    assertEquals(6, p.getCOT());
    assertEquals(0x12, p.getOriginator());
    assertEquals(0x1234, p.getCA());
    assertEquals(0x012345, p.getIOA());
    assertEquals(1, p.getIOBufferlength());
    assertEquals(1, p.getIOBuffer()[0]);
    assertArrayEquals("parsed and built again", wide, built(p));

    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_101;
    profile(1, 1, 1);
    assertArrayEquals(new int[] { 45, 1, 6, 0x34, 0x45, 0x01 }, built(command()));
    profile(2, 2, 1);
    assertArrayEquals(new int[] { 45, 1, 6, 0x34, 0x12, 0x45, 0x23, 0x01 }, built(command()));
    final CPUECV3Iec101n4AlMsg q = CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(45, 1, 6, 0x34, 0x12, 0x45, 0x23, 0x01));
    assertEquals(0, q.getOriginator());
    assertEquals(0x1234, q.getCA());
    assertEquals(0x2345, q.getIOA());

    // further object addresses are appended in the profile's width
    final CPUECV3Iec101n4AlMsg s = new CPUECV3Iec101n4AlMsg();
    s.catIOA(0x1234);
    profile(2, 3, 2);
    s.catIOA(0x012345);
    profile(1, 1, 1);
    s.catIOA(0x12);
    assertEquals(6, s.getIOBufferlength());
    assertArrayEquals(new int[] { 0x34, 0x12, 0x45, 0x23, 0x01, 0x12 }, Arrays.copyOf(s.getIOBuffer(), 6));

    // a header cut short: no fields, the octets all go to the object buffer
    profile(2, 3, 2);
    final CPUECV3Iec101n4AlMsg cut = CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(1, 1, 3, 0, 7, 0, 0x10, 0));
    assertEquals(0, cut.getTypeIdent());
    assertEquals(0, cut.getCA());
    assertEquals(8, cut.getIOBufferlength());
    // a header alone is a whole ASDU
    assertEquals(0, CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(wide[0], 1, 6, 0, 0x34, 0x12, 0x45, 0x23, 0x01)).getIOBufferlength());
    // more data than the message holds
    final int[] big = new int[9 + 261];
    big[0] = 1;
    assertNull(CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(big)));
    assertNotNull(CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(Arrays.copyOf(big, 9 + 260))));

    // only for IEC 101 and 104
    CPTTGui.Parameters.Protocol = jCPComprot.DNP3_serial;
    assertNull(CPUECV3Iec101n4AlMsg.getInstanceFromMsg(td(wide)));
    final String view = Gui.awaitView("getInstanceFromMessage(): Bad Protocol DNP3/IEEE 1815 serial");
    assertTrue(view, view.contains("getInstanceFromMessage(): Bad Protocol DNP3/IEEE 1815 serial\n"));
  }

  @Test
  public void asduOutOfA101FrameOrA104IFormatApdu() throws Exception
  {
    // 104: 68, length, four control octets; an I-format APDU has bit 0 of control octets 1 and 3 clear
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_104;
    profile(2, 3, 2);
    final int[] asdu = { 45, 1, 7, 0x12, 0x34, 0x12, 0x45, 0x23, 0x01, 0x01 };
    final CPUECV3Iec101n4AlMsg i = CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(apdu(0x02, 0x00, 0x04, 0x00, asdu)));
    assertArrayEquals(asdu, built(i));
    assertEquals(7, i.getCOT());
    assertEquals(0x012345, i.getIOA());
    assertNull("S format", CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(apdu(0x01, 0x00, 0x04, 0x00, asdu))));
    assertNull("U format", CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(apdu(0x03, 0x00, 0x00, 0x00, asdu))));
    assertNull("control octet 3", CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(apdu(0x02, 0x00, 0x05, 0x00, asdu))));
    final int[] longer = apdu(0x02, 0x00, 0x04, 0x00, asdu);
    longer[1]++;
    assertNull("length octet", CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(longer)));
    assertNull("no ASDU", CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(0x68, 0x04, 0x00, 0x00, 0x00, 0x00)));

    // 101: 68 L L 68, control field, link address of LinkAddressLength octets, ASDU, checksum, 16
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_101;
    CPTTGui.Parameters.LinkAddressLength = 2;
    profile(1, 2, 1);
    final int[] frame = { 0x68, 0x0A, 0x0A, 0x68, 0x08, 0x01, 0x00, 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01, 0x26, 0x16 };
    final CPUECV3Iec101n4AlMsg f = CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(frame));
    assertArrayEquals(new int[] { 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01 }, built(f));
    assertEquals(16, f.getIOA());
    assertEquals(7, f.getCA());
    for (final int[] bad : new int[][] {
           { 0x68, 0x0A, 0x0B, 0x68, 0x08, 0x01, 0x00, 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01, 0x26, 0x16 },   // L != L
           { 0x68, 0x0A, 0x0A, 0x10, 0x08, 0x01, 0x00, 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01, 0x26, 0x16 },   // 2nd start
           { 0x68, 0x0A, 0x0A, 0x68, 0x08, 0x01, 0x00, 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x01, 0x26, 0x17 },   // end
           { 0x68, 0x0A, 0x0A, 0x68, 0x08, 0x01, 0x00, 0x01, 0x01, 0x03, 0x07, 0x10, 0x00, 0x26, 0x16 },         // too short
           { 0x68, 0x01, 0x01, 0x68, 0x08, 0x08, 0x16 },                                                         // L below 2
           { 0x10, 0x5B, 0x01, 0x00, 0x5C, 0x16, 0x16 } })                                                      // fixed length
      assertNull(Arrays.toString(bad), CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(bad)));

    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_103;
    assertNull(CPUECV3Iec101n4AlMsg.getInstanceFromFrm(td(frame)));
    final String view = Gui.awaitView("getInstanceFromFrame(): Bad Protocol IEC 60870-5-103");
    assertTrue(view, view.contains("getInstanceFromFrame(): Bad Protocol IEC 60870-5-103\n"));
  }

  private static int[] apdu(int c1, int c2, int c3, int c4, int[] asdu)
  {
    final int[] a = new int[6 + asdu.length];
    a[0] = 0x68;
    a[1] = 4 + asdu.length;
    a[2] = c1;
    a[3] = c2;
    a[4] = c3;
    a[5] = c4;
    System.arraycopy(asdu, 0, a, 6, asdu.length);
    return a;
  }
}
