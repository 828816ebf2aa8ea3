package DE.galdetix.comprotware.nom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules of the one-line NOM text (CPNOMV1Message.dissect) that CPUECV3Support.print shows behind its first 29
 * characters: the fixed columns, the function and object type names, the value coding of each object variation,
 * the flag letters and the time tag and duration parts. The FUNC/OBJ_TYP/VAL and flag codes are set by the native
 * library when the class is first used.
 */
public class CPNOMV1MessageTest
{
  @BeforeClass
  public static void nativeLibrary()
  {
    System.loadLibrary("CPTT64");
  }

  private static String sp(int n)
  {
    return new String(new char[n]).replace('\0', ' ');
  }

  private static CPNOMV1Message nom(short type, short variation, int value)
  {
    final CPNOMV1Message m = new CPNOMV1Message();
    m.RunningNo = 7;
    m.Timetag = new Date(0);
    m.DeviceAddress = 12;
    m.Function = 1;
    m.ObjectType = type;
    m.ObjectVariation = variation;
    m.Value = value;
    return m;
  }

  /** The text behind the running number and the time stamp, as CPUECV3Support.print shows it. */
  private static String text(CPNOMV1Message m)
  {
    final String s = m.dissect();
    assertTrue(s, s.startsWith("#7    "));
    return s.substring(29);
  }

  /** The value column alone. */
  private static String value(short type, short variation, int value)
  {
    final String s = text(nom(type, variation, value));
    return s.substring(s.indexOf('|', s.indexOf("OV=")) + 1).trim();
  }

  @Test
  public void columnsNamesAndValueCoding()
  {
    final CPNOMV1Message m = nom(CPNOMV1Message.OBJ_TYP_MEA, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_S16, 0xFFFF);
    m.Flag.ol1aav = true;
    m.ObjectLevel1Address = 300;
    m.ObjectLevel2Address = 400;   // not available: not shown
    assertEquals("DA=12" + sp(5) + "OL1A=300" + sp(4) + "FU=1|Mon" + sp(11) + "OT=2|Mea  OV="
                 + CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_S16 + "|Scal S16=-1" + sp(11), text(m));

    // monitor functions below 128 by their number, control functions from 129 on; others unknown
    final String[][] functions = { { "0", "Indet" }, { "6", "MonRefuse" }, { "7", "<Unknown>" }, { "128", "<Unknown>" },
                                   { "129", "Ctrl" }, { "132", "CtrlCancel" }, { "133", "<Unknown>" } };
    for (final String[] f : functions) {
      m.Function = Short.parseShort(f[0]);
      assertTrue(f[0], text(m).contains(" FU=" + f[0] + "|" + f[1] + " "));
    }
    m.ObjectType = 4;
    assertTrue(text(m), text(m).contains("OT=4|<Unknown> "));
    m.ObjectType = CPNOMV1Message.OBJ_TYP_INDET;
    assertTrue(text(m), text(m).contains("OT=0|Indet "));
    assertEquals("no value for an indeterminate type", "", value(CPNOMV1Message.OBJ_TYP_INDET, (short) 1, 1));

    // indications
    final short ind = CPNOMV1Message.OBJ_TYP_IND;
    assertEquals("SPI=" + CPNOMV1Message.VAL_SPI_ON + "|on", value(ind, CPNOMV1Message.OBJ_TYP_IND_VAR_SPI, CPNOMV1Message.VAL_SPI_ON));
    assertEquals("SPI=5|<Error>", value(ind, CPNOMV1Message.OBJ_TYP_IND_VAR_SPI, 5));
    assertEquals("DPI=" + CPNOMV1Message.VAL_DPI_INTER + "|Inter", value(ind, CPNOMV1Message.OBJ_TYP_IND_VAR_DPI, CPNOMV1Message.VAL_DPI_INTER));
    assertEquals("DPI=" + CPNOMV1Message.VAL_DPI_INDET + "|Indet", value(ind, CPNOMV1Message.OBJ_TYP_IND_VAR_DPI, CPNOMV1Message.VAL_DPI_INDET));
    assertEquals("DPI=9|<Error>", value(ind, CPNOMV1Message.OBJ_TYP_IND_VAR_DPI, 9));
    assertEquals("<Unknown>", value(ind, (short) 99, 0));

    // measurands: only the bits of the variation's width count
    final short mea = CPNOMV1Message.OBJ_TYP_MEA;
    assertEquals("Bits 16=0x2345", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_BITS_16, 0x12345));
    assertEquals("Norm S16=-0.5", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_NORM_S16, 0x7FFFC000));
    assertEquals("Scal U16=65535", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_U16, 0xFFFFFFFF));
    assertEquals("Scal U12=4095", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_U12, 0xFFFF));
    assertEquals("Scal S32=-5", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_S32, -5));
    assertEquals("Norm S13=-1.0", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_NORM_S13, 0x1000));
    assertEquals("Scal S12=-1", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_S12, 0xFFF));
    assertEquals("Scal U32=4294967295", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_U32, -1));
    assertEquals("Float 32=2.5", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_FLOAT_32, Float.floatToIntBits(2.5f)));
    assertEquals("<Unknown>", value(mea, (short) 99, 0));
    assertEquals("Bits 32=0x0badcafe", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_BITS_32, 0x0BADCAFE));

    // counters
    final short cnt = CPNOMV1Message.OBJ_TYP_CNT;
    assertEquals("S16=65535", value(cnt, CPNOMV1Message.OBJ_TYP_CNT_VAR_S16, 0xFFFF));
    assertEquals("S24=11259375", value(cnt, CPNOMV1Message.OBJ_TYP_CNT_VAR_S24, 0x01ABCDEF));
    assertEquals("S32=-1", value(cnt, CPNOMV1Message.OBJ_TYP_CNT_VAR_S32, -1));

    // a 32-bit string with its top bit set
    assertEquals("Bits 32=0x89abcdef", value(mea, CPNOMV1Message.OBJ_TYP_MEA_VAR_BITS_32, 0x89ABCDEF));
  }

  @Test
  public void flagsTimeTagAndDuration()
  {
    final CPNOMV1Message m = nom(CPNOMV1Message.OBJ_TYP_INDET, (short) 0, 0);
    assertFalse("no flag set: no brackets", text(m).contains("["));

    // 0 is not shown, an odd code in upper case, an even one in lower case, always in the order CA CY TS IV NT SB BL OV
    m.Flag.ov = 2;
    m.Flag.bl = 3;
    m.Flag.nt = 2;
    m.Flag.iv = 1;
    m.Flag.cy = 2;
    m.Flag.ca = 1;
    assertTrue(text(m), text(m).endsWith("[CA cy IV nt BL ov]  "));

    // the time tag: days since 1970 and milliseconds of the day in UTC; 20000 days overflow an int product
    m.Flag.ttav = true;
    m.DaysSince1Jan70 = 20000;
    m.MillisecsSinceMidnight = 500;
    m.Flag.ttre = CPNOMV1Flag.TTRE_1MS;
    m.Flag.ttsp = CPNOMV1Flag.TTSP_1DY;
    assertTrue(text(m), text(m).endsWith("[CA cy IV nt BL ov]  24-10-04 00:00:00.500  [1ms 1dy]  "));
    m.Flag.ttre = 7;
    m.Flag.ttsp = CPNOMV1Flag.TTSP_ALL;
    assertTrue(text(m), text(m).endsWith("  [<Error> all]  "));
    m.Flag.ttsp = 9;
    assertTrue(text(m), text(m).endsWith("  [<Error> <Error>]  "));

    m.Flag.duav = true;
    m.DurationInMillisecs = 250;
    m.Flag.dure = CPNOMV1Flag.TTRE_1MS;
    assertTrue(text(m), text(m).endsWith("[<Error> <Error>]  du=250ms   [1ms]"));
    m.Flag.ttav = false;
    m.Flag.dure = 7;
    assertTrue(text(m), text(m).endsWith("[CA cy IV nt BL ov]  du=250ms   [<Error>]"));
  }
}
