package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Protocol look-ups of the configuration and message list files (jCPComprot.normalize): the legacy DNP3 and MODBUS
 * names map to the current protocols, family and name must both match exactly, and every protocol is found again
 * under the (legacy) name CPTTParameters.write stores for it.
 */
public class jCPComprotTest
{
  private static final jCPComprot[] ALL = {
    jCPComprot.IEC60870_5_101, jCPComprot.IEC60870_5_102, jCPComprot.IEC60870_5_103, jCPComprot.IEC60870_5_104,
    jCPComprot.IEC61850, jCPComprot.DNP3_serial, jCPComprot.DNP3_IP, jCPComprot.MODBUS_serial, jCPComprot.MODBUS_TCPIP,
    jCPComprot.ABB_RP57x, jCPComprot.ABB_SPABUS, jCPComprot.LandisNGyr_TG809, jCPComprot.SAT_SSI, jCPComprot.HK_Electric_FEP,
    jCPComprot.RAW_DATA, jCPComprot.RAW_DATA_NETWORK };

  @Test
  public void legacyNamesFamiliesAndTheWrittenNames()
  {
    for (final String serial : new String[] { "DNP V3.00", "DNP3-1999", "DNP3", "DNP3/IEEE 1815 serial" }) {
      assertSame(serial, jCPComprot.DNP3_serial, jCPComprot.normalize("DNP", serial));
      assertSame(serial, jCPComprot.DNP3_serial, jCPComprot.normalize(serial));
    }
    for (final String ip : new String[] { "DNP3-1999 over LAN/WAN", "DNP3 over LAN/WAN", "DNP3/IEEE 1815 over LAN/WAN" }) {
      assertSame(ip, jCPComprot.DNP3_IP, jCPComprot.normalize("DNP", ip));
      assertSame(ip, jCPComprot.DNP3_IP, jCPComprot.normalize(ip));
    }
    assertSame(jCPComprot.MODBUS_serial, jCPComprot.normalize("MODBUS", "MODBUS"));
    assertSame(jCPComprot.MODBUS_TCPIP, jCPComprot.normalize("MODBUS", "MODBUS TCP/IP"));
    assertSame(jCPComprot.IEC61850, jCPComprot.normalize("IEC 61850"));
    assertSame(jCPComprot.ABB_SPABUS, jCPComprot.normalize("ABB", "SPA-Bus"));

    assertNull("legacy name in another family", jCPComprot.normalize("IEC 60870-5", "DNP3"));
    assertNull("name of another family", jCPComprot.normalize("MODBUS", "IEC 60870-5-104"));
    assertNull("case counts", jCPComprot.normalize("IEC 60870-5", "iec 60870-5-104"));
    assertNull(jCPComprot.normalize("Profibus"));

    for (final jCPComprot p : ALL) {
      assertSame(p.getName(), p, jCPComprot.normalize(p.getFamilyname(), p.getNameLegacy()));
      assertSame(p.getName(), p, jCPComprot.normalize(p.getNameLegacy()));
      assertSame(p.getName(), p, jCPComprot.normalize(p.getFamilyname(), p.getName()));
    }
  }
}
