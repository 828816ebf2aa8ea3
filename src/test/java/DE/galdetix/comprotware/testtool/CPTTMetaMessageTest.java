package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Coding rules of the meta messages of the message lists (CPTTMetaMessage): a message described by its fields is
 * turned into octets by getInterpretedBuffer in the widths of the IEC 101/104 profile (cause high octet first with
 * the originator, common and object address low octet first), the RP57x function code entry with its octets around
 * it by the RP57x variant, the MODBUS function code with the exception flag; octets copied or appended keep their low
 * eight bits and the buffers grow as needed; a message of one protocol is compatible with the same protocol family.
 */
public class CPTTMetaMessageTest
{
  private static CPTTMetaMessage described()
  {
    final CPTTMetaMessage m = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.IEC60870_5_104);
    m.cat(45, 1);                          // C_SC_NA_1, one object
    m.catIec101n4AlCot((6 << 8) | 0x12);   // activation, originator 0x12
    m.catIec101n4AlCa(0x1234);
    m.catIec101n4AlIoa(0x012345);
    m.cat(0x101);                          // SCO
    return m;
  }

  @Test
  public void describedMessageInTheWidthsOfTheProfile()
  {
    final CPTTMetaMessage m = described();
    assertEquals(6, m.getRawbufferLength());
    assertArrayEquals(new int[] { 45, 1, 6, 0x12, 0x34, 0x12, 0x45, 0x23, 0x01, 0x01 }, m.getInterpretedBuffer(2, 2, 3, 0));
    assertArrayEquals(new int[] { 45, 1, 6, 0x34, 0x45, 0x01 }, m.getInterpretedBuffer(1, 1, 1, 0));
    assertArrayEquals(new int[] { 45, 1, 6, 0x12, 0x34, 0x45, 0x23, 0x01 }, m.getInterpretedBuffer(2, 1, 2, 0));

    // RP57x: leading 0x05, trailing 0x07; variant 0 always trailing then code, other variants the code in between,
    // but trailing then code for the codes 0, 2, 24 and those whose low five bits are 1, 15, 17 or 25
    final CPTTMetaMessage rp = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.ABB_RP57x);
    rp.catRp57xRprtuFcode(0x105, 0x107, 0x30);
    assertArrayEquals(new int[] { 0x07, 0x30 }, rp.getInterpretedBuffer(1, 1, 1, 0));
    assertArrayEquals(new int[] { 0x05, 0x30, 0x07 }, rp.getInterpretedBuffer(1, 1, 1, 1));
    for (final int two : new int[] { 0, 2, 24, 0x21, 0x0F, 0x31, 0x19 }) {
      final CPTTMetaMessage r = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.ABB_RP57x);
      r.catRp57xRprtuFcode(0x05, 0x07, two);
      assertArrayEquals("FCode " + two, new int[] { 0x07, two }, r.getInterpretedBuffer(1, 1, 1, 1));
    }
    final CPTTMetaMessage three = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.ABB_RP57x);
    three.catRp57xRprtuFcode(0x050738);    // one value: leading, trailing, code; 0x38 & 0x1F is 24, not 24 itself
    assertArrayEquals(new int[] { 0x05, 0x38, 0x07 }, three.getInterpretedBuffer(1, 1, 1, 1));

    // MODBUS: from 512 on the function code gets the exception bit 0x80
    final CPTTMetaMessage mb = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.MODBUS_serial);
    mb.cat(0x11);
    mb.catModbusQueryResponse(0x203);
    mb.catModbusQueryResponse(0x103);
    mb.catModbusQueryResponse(0x03);
    assertArrayEquals(new int[] { 0x11, 0x83, 0x03, 0x03 }, mb.getInterpretedBuffer(2, 2, 3, 0));

    // other kinds: a copy of the octets as stored
    final CPTTMetaMessage t = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgTrans, jCPComprot.IEC60870_5_104);
    t.copy(new int[] { 1, 2, 3 });
    final int[] copy = t.getInterpretedBuffer(2, 2, 3, 0);
    assertArrayEquals(new int[] { 1, 2, 3 }, copy);
    copy[0] = 9;
    assertEquals(1, t.getRawbuffer()[0]);
    assertNull("only a described message tells its protocol", t.getProtocol());
    assertSame(jCPComprot.IEC60870_5_104, described().getProtocol());

    // M_SP_NA_1 with twelve single points, each with its object address (as IEC_IOA entries of an .mls file)
    final CPTTMetaMessage sp = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, jCPComprot.IEC60870_5_104);
    sp.cat(1, 12);
    sp.catIec101n4AlCot(3 << 8);
    sp.catIec101n4AlCa(7);
    for (int i = 0; i < 12; i++) {
      sp.catIec101n4AlIoa(0x010000 + i);
      sp.cat(i & 1);
    }
    final int[] points = new int[6 + 12 * 4];
    points[0] = 1;
    points[1] = 12;
    points[2] = 3;
    points[4] = 7;
    for (int i = 0; i < 12; i++) {
      points[6 + 4 * i] = i;
      points[8 + 4 * i] = 1;
      points[9 + 4 * i] = i & 1;
    }
    assertArrayEquals(points, sp.getInterpretedBuffer(2, 2, 3, 0));
  }

  @Test
  public void octetsKeepTheirLowByteAndBuffersGrow()
  {
    final CPTTMetaMessage m = new CPTTMetaMessage(CPTTMetaMsgIdent.LlFrmTrans);
    m.copy(new int[] { 0x1FF, -1, 0x80 });
    assertArrayEquals(new int[] { 0xFF, 0xFF, 0x80 }, Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength()));
    m.copy("A\u0142");                      // the low octet of a character
    assertArrayEquals(new int[] { 0x41, 0x42 }, Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength()));
    m.copy((int[]) null);
    assertEquals(0, m.getRawbufferLength());

    // beyond the 400 entries it starts with
    final int[] long1 = new int[399];
    for (int i = 0; i < long1.length; i++) long1[i] = i;
    m.copy(long1);
    m.cat(0x1234);
    m.cat(7, 8, 9);
    m.cat("xy");
    m.catIec101n4AlIoa(0x012345);
    m.cat(long1);
    assertEquals(399 + 1 + 3 + 2 + 1 + 399, m.getRawbufferLength());
    final int[] raw = m.getRawbuffer();
    for (int i = 0; i < 399; i++) assertEquals(i & 0xFF, raw[i]);
    assertArrayEquals(new int[] { 0x34, 7, 8, 9, 'x', 'y', 0x012345 }, Arrays.copyOfRange(raw, 399, 406));
    assertEquals(CPTTMetaMessage.SDU_CLEARTEXT_IEC_IOA, m.getMetabuffer()[405]);
    for (int i = 0; i < 399; i++) assertEquals(i & 0xFF, raw[406 + i]);
    m.pack();
    assertEquals(805, m.getRawbuffer().length);
    assertEquals(805, m.getMetabuffer().length);
    m.cat(1);
    assertEquals(806, m.getRawbufferLength());
    assertEquals(1, m.getRawbuffer()[805]);

    // an empty message packed (as a list read from a file packs it) takes a fixed-count copy
    final CPTTMetaMessage e = new CPTTMetaMessage(CPTTMetaMsgIdent.LlFrmTrans);
    e.pack();
    e.copy(1, 2, 3);
    assertArrayEquals(new int[] { 1, 2, 3 }, Arrays.copyOf(e.getRawbuffer(), e.getRawbufferLength()));
  }

  @Test
  public void protocolFamiliesAreCompatible()
  {
    final jCPComprot[][] families = {
      { jCPComprot.IEC60870_5_101, jCPComprot.IEC60870_5_104 },
      { jCPComprot.DNP3_serial, jCPComprot.DNP3_IP },
      { jCPComprot.MODBUS_serial, jCPComprot.MODBUS_TCPIP },
      { jCPComprot.IEC60870_5_103 }, { jCPComprot.ABB_RP57x }, { jCPComprot.RAW_DATA }, { jCPComprot.RAW_DATA_NETWORK } };
    for (final jCPComprot[] family : families)
      for (final jCPComprot p : family) {
        final CPTTMetaMessage m = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, p);
        for (final jCPComprot[] other : families)
          for (final jCPComprot q : other)
            assertEquals(p.getName() + " / " + q.getName(), family == other, m.isProtocolCompatible(q));
      }
    assertFalse(new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText, null).isProtocolCompatible(null));
    assertTrue(new CPTTMetaMessage(CPTTMetaMsgIdent.UserString, jCPComprot.SAT_SSI).isProtocolCompatible(jCPComprot.SAT_SSI));
  }
}
