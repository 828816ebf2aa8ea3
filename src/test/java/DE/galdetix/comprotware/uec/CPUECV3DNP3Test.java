package DE.galdetix.comprotware.uec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;

/**
 * DNP3 object headers as the message list and the DNP3 editor read and show them: CPUECV3DNP3ObjectHeader.set reads
 * group, variation, qualifier and the range (start/stop of 1, 2 or 4 octets, or a count of 1, 2 or 4 octets, low
 * octet first) and refuses a buffer too short for them; CPUECV3DNP3.dissectObjectHeader names the qualifier;
 * needsObject tells the function codes whose headers carry no objects; DNPTime2String reads the 48-bit UTC time.
 */
public class CPUECV3DNP3Test
{
  private static CPUECV3DNP3ObjectHeader header(int offset, int end, int... buf) throws Exception
  {
    final CPUECV3DNP3ObjectHeader h = new CPUECV3DNP3ObjectHeader();
    assertEquals("offset after the header", end, h.set(buf, offset));
    return h;
  }

  private static void range(CPUECV3DNP3ObjectHeader h, int group, int variation, int qualifier, long start, long stop)
  {
    assertEquals(h.toString(), group, h.Group);
    assertEquals(h.toString(), variation, h.Variation);
    assertEquals(h.toString(), qualifier, h.Qualifier);
    assertEquals(h.toString(), start, h.Start);
    assertEquals(h.toString(), stop, h.StopOQuan);
  }

  @Test
  public void headerRangesAndShortBuffers() throws Exception
  {
    range(header(1, 6, 0x81, 30, 1, 0x00, 3, 4, 0xAA), 30, 1, 0x00, 3, 4);
    range(header(0, 7, 1, 2, 0x01, 0x34, 0x12, 0x78, 0x56), 1, 2, 0x01, 0x1234, 0x5678);
    range(header(0, 11, 20, 1, 0x02, 0x01, 0x00, 0x00, 0x80, 0xFF, 0xFF, 0xFF, 0xFF), 20, 1, 0x02, 0x80000001L, 0xFFFFFFFFL);
    range(header(0, 4, 1, 0, 0x07, 5), 1, 0, 0x07, 1, 5);
    range(header(0, 4, 2, 1, 0x17, 3), 2, 1, 0x17, 1, 3);
    range(header(0, 5, 12, 1, 0x28, 0x02, 0x01), 12, 1, 0x28, 1, 0x0102);
    range(header(0, 7, 32, 1, 0x09, 0x01, 0x00, 0x01, 0x00), 32, 1, 0x09, 1, 0x10001);
    // all objects: no range octets, start and stop as they were
    final CPUECV3DNP3ObjectHeader all = header(0, 5, 30, 1, 0x00, 3, 4);
    assertEquals(5, all.set(new int[] { 0xC0, 0x01, 60, 2, 0x06 }, 2));
    range(all, 60, 2, 0x06, 3, 4);

    for (final int[] shortBuf : new int[][] { { 30, 1 }, { 30, 1, 0x00, 3 }, { 30, 1, 0x01, 0x34, 0x12, 0x78 },
                                              { 30, 1, 0x02, 1, 0, 0, 0, 2, 0, 0 }, { 1, 0, 0x07 }, { 1, 0, 0x28, 1 },
                                              { 1, 0, 0x09, 1, 0, 0 } })
      try {
        new CPUECV3DNP3ObjectHeader().set(shortBuf, 0);
        fail(java.util.Arrays.toString(shortBuf));
      } catch (Exception e) {
        assertEquals("ERROR: Buffer too short", e.getMessage());
      }
  }

  @Test
  public void qualifierTextsFunctionsWithoutObjectsAndTime() throws Exception
  {
    Gui.start();   // the localizer of the group texts
    final CPUECV3DNP3ObjectHeader h = new CPUECV3DNP3ObjectHeader((short) 60, (short) 2, CPUECV3DNP3.QUAL_ALL);
    assertEquals("Obj.Grp./Var.60/2; Qual.0x06: All objects", CPUECV3DNP3.dissectObjectHeader(h));
    h.Qualifier = CPUECV3DNP3.QUAL_16_START_STOP_INDEX;
    h.Start = 0x1234;
    h.StopOQuan = 0x5678;
    assertEquals("Obj.Grp./Var.60/2; Qual.0x01: 16 bit start/stop: 4660...22136", CPUECV3DNP3.dissectObjectHeader(h));
    h.Qualifier = 0x17;
    h.StopOQuan = 3;
    assertEquals("Obj.Grp./Var.60/2; Qual.0x17: 8 bit quantity: 3; 1 octet index", CPUECV3DNP3.dissectObjectHeader(h));
    h.Qualifier = 0x28;
    assertEquals("Obj.Grp./Var.60/2; Qual.0x28: 16 bit quantity: 3; 2 octet index", CPUECV3DNP3.dissectObjectHeader(h));
    h.Qualifier = CPUECV3DNP3.QUAL_32_QUAN;
    assertEquals("Obj.Grp./Var.60/2; Qual.0x09: 32 bit quantity: 3", CPUECV3DNP3.dissectObjectHeader(h));
    h.Qualifier = 0x5B;   // free format
    assertEquals("Obj.Grp./Var.60/2; Qual.0x5b:  ERROR: Uncommon Qualifier", CPUECV3DNP3.dissectObjectHeader(h));

    for (final short fc : new short[] { CPUECV3DNP3.FC_READ, CPUECV3DNP3.FC_IMM_FREEZE, CPUECV3DNP3.FC_IMM_FREEZE_NACK,
                                        CPUECV3DNP3.FC_FREEZE_N_CLEAR, CPUECV3DNP3.FC_FREEZE_N_CLEAR_NACK,
                                        CPUECV3DNP3.FC_ENABLE_UNSOL_RESP, CPUECV3DNP3.FC_DISABLE_UNSOL_RESP, CPUECV3DNP3.FC_ASSIGN_CLASS })
      assertFalse("FC " + fc, CPUECV3DNP3.needsObject(fc));
    for (final short fc : new short[] { CPUECV3DNP3.FC_WRITE, CPUECV3DNP3.FC_SELECT, CPUECV3DNP3.FC_OPERATE, CPUECV3DNP3.FC_DIRECT_OPERATE,
                                        CPUECV3DNP3.FC_DIRECT_OPERATE_NACK, CPUECV3DNP3.FC_RESPONSE, CPUECV3DNP3.FC_UNSOL_RESPONSE })
      assertTrue("FC " + fc, CPUECV3DNP3.needsObject(fc));

    // 48 bits of milliseconds since 1970 UTC, low octet first: 1728000000500 = 0x019254D381F4
    assertEquals("24-10-04 00:00:00.500", CPUECV3DNP3.DNPTime2String(new short[] { 0xF4, 0x81, 0xD3, 0x54, 0x92, 0x01 }));
    assertEquals("70-01-01 00:00:00.000", CPUECV3DNP3.DNPTime2String(new short[6]));
  }
}
