package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.comprotware.uec.CPUECV3IEC101n104Profile;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.util.Errorcode;

/**
 * Rules of the configuration file (CPTTParameters.write/read) for the fields the job tests leave alone: signed
 * numbers, IP address octets above 127, the legacy protocol names, the defaults a read forces (RTS/DTR mode, TG 809
 * start-up procedure, the time bit of the view), the order rules of Protocol and the COT field lengths, a foreign file
 * structure; the normalised locale and private extension names; the UEC IEC 101/104 profile following the protocol.
 */
public class CPTTParametersTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  private static CPTTParameters read(String name, String body) throws Exception
  {
    final File f = Gui.temp(name);
    Files.write(f.toPath(), body.getBytes("UTF-8"));
    final CPTTParameters q = new CPTTParameters();
    assertSame(name, Errorcode.OK, q.read(f.getPath()));
    return q;
  }

  private static CPTTParameters readParameters(String name, String... lines) throws Exception
  {
    final StringBuilder b = new StringBuilder("Filestructure \"GML-CPTT-Parameters-1\"\nParameters {\n");
    for (final String l : lines) b.append('\t').append(l).append('\n');
    return read(name, b.append("}\n").toString());
  }

  @Test
  public void writtenFieldsAreReadBack() throws Exception
  {
    final CPTTParameters p = new CPTTParameters();
    p.Locale = CPTTParameters.LOCALE_FR;
    p.MainFRM_Location = new Point(-1280, -8);
    p.MainFRM_Size = new Dimension(800, 600);
    p.MainWindowView = CPTTParameters.MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW;
    p.Protocol = jCPComprot.DNP3_serial;
    p.PrivateExtension = CPTTParameters.PRIV_EXT_RWENET;
    p.TimeOffset = -3600;
    p.NetworkServerIPAddress = new byte[] { (byte) 192, (byte) 168, (byte) 200, (byte) 254 };
    p.NetworkClientIPAddress = new byte[] { 10, 0, 0, (byte) 129 };
    p.RTSMode = 0;
    p.DTRMode = 0;
    p.CTSMode = 0;
    p.DSRMode = 3;
    p.MsgViewModeNFilter.ViewModeEnum = CPTTParameters.VIEW_MODE_ENUM_VERBOSE | CPTTParameters.VIEW_MODE_ENUM_NOM;
    p.MsgViewModeNFilter.ViewModeBits = CPTTParameters.VIEW_MODE_BIT_HEXDUMP | CPTTParameters.VIEW_MODE_BIT_SHOW_LINEMARKER;
    p.MsgViewModeNFilter.Lvl2AddrFilter = "7-9";
    p.DisableLinkLayerEngine = true;
    p.AutoMirrorCommands = true;
    p.Flag_ListenForServerAddrOnly = true;
    p.UsePcapIfAv = true;
    p.TG809LlStartupProc = CPTTParameters.TG809_LL_STARTUP_PROC_STATUS_LINK;
    p.IEC10xLLStartupProc = 2;
    p.WhichRP57x = 1;
    final File f = Gui.temp("all.cptt");
    assertSame(Errorcode.OK, p.write(f.getPath()));
    final String written = Gui.read(f);
    assertTrue(written, written.contains("\tProtocol\t\t\t\t\"DNP3\"\n"));   // the name older versions read

    final CPTTParameters q = new CPTTParameters();
    assertSame(Errorcode.OK, q.read(f.getPath()));
    assertEquals(f.getPath(), q.PathNFilename);
    assertEquals(CPTTParameters.LOCALE_FR, q.Locale);
    assertEquals(new Point(-1280, -8), q.MainFRM_Location);
    assertEquals(new Dimension(800, 600), q.MainFRM_Size);
    assertEquals(CPTTParameters.MAIN_WINDOW_VIEW_DATA_OBJECT_VIEW, q.MainWindowView);
    assertSame(jCPComprot.DNP3_serial, q.Protocol);
    assertSame(CPTTParameters.PRIV_EXT_RWENET, q.PrivateExtension);
    assertEquals(-3600, q.TimeOffset);
    assertArrayEquals(p.NetworkServerIPAddress, q.NetworkServerIPAddress);
    assertArrayEquals(p.NetworkClientIPAddress, q.NetworkClientIPAddress);
    assertEquals("RTS mode 0 reads as 2", 2, q.RTSMode);
    assertEquals("DTR mode 0 reads as 2", 2, q.DTRMode);
    assertEquals(0, q.CTSMode);
    assertEquals(3, q.DSRMode);
    assertEquals(CPTTParameters.VIEW_MODE_ENUM_VERBOSE | CPTTParameters.VIEW_MODE_ENUM_NOM, q.MsgViewModeNFilter.ViewModeEnum);
    assertEquals("the time bit is always on", CPTTParameters.VIEW_MODE_BIT_HEXDUMP | CPTTParameters.VIEW_MODE_BIT_SHOW_LINEMARKER
                 | CPTTParameters.VIEW_MODE_BIT_TIME, q.MsgViewModeNFilter.ViewModeBits);
    assertEquals("7-9", q.MsgViewModeNFilter.Lvl2AddrFilter);
    assertTrue(q.DisableLinkLayerEngine);
    assertTrue(q.AutoMirrorCommands);
    assertTrue(q.Flag_ListenForServerAddrOnly);
    assertTrue(q.UsePcapIfAv);
    assertEquals(CPTTParameters.TG809_LL_STARTUP_PROC_STATUS_LINK, q.TG809LlStartupProc);
    assertEquals(2, q.IEC10xLLStartupProc);
    assertEquals(1, q.WhichRP57x);
  }

  @Test
  public void readRulesAndAForeignFile() throws Exception
  {
    assertEquals(CPTTParameters.LOCALE_EN, read("pt.cptt", "Filestructure \"GML-CPTT-Parameters-1\"\nLocale \"pt\"\n").Locale);

    // the family counts if it comes first; a name of another family is looked up alone; unknown names are raw data
    assertSame(jCPComprot.DNP3_serial, readParameters("fam.cptt", "Protocolfamily \"IEC 60870-5\"", "Protocol \"DNP3\"").Protocol);
    assertSame(jCPComprot.MODBUS_serial, readParameters("late.cptt", "Protocol \"MODBUS\"", "Protocolfamily \"DNP\"").Protocol);
    assertSame(jCPComprot.RAW_DATA, readParameters("unk.cptt", "Protocolfamily \"Fieldbus\"", "Protocol \"Profibus\"").Protocol);

    // IEC 104 takes two octets of cause unless a later line says otherwise
    assertEquals(2, readParameters("c104a.cptt", "IEC104COTFieldLength 1", "Protocol \"IEC 60870-5-104\"").IEC104COTFieldLength);
    assertEquals(1, readParameters("c104b.cptt", "Protocol \"IEC 60870-5-104\"", "IEC104COTFieldLength 1").IEC104COTFieldLength);
    // the legacy key sets the IEC 104 length too only for RWEnet named before it
    CPTTParameters q = readParameters("rwe.cptt", "PrivateExtension \"RWEnet\"", "CauseOfTransmissionFieldLength 1");
    assertEquals(1, q.getIEC101COTFieldLength());
    assertEquals(1, q.IEC104COTFieldLength);
    q = readParameters("legacy.cptt", "CauseOfTransmissionFieldLength 1", "PrivateExtension \"RWEnet\"");
    assertEquals(1, q.getIEC101COTFieldLength());
    assertEquals(2, q.IEC104COTFieldLength);

    q = readParameters("odd.cptt", "TG809LlStartupProc 5", "RTSMode 0", "MessageViewDisplayMode 0, 0", "PrivateExtension \"S.E.G.\"",
                       "TimeOffset 7200", "ControlledStationAddress \"10.1.2.3\"", "TimeOut_t1 21", "RIOServerAddress \"rio\"");
    assertEquals(CPTTParameters.TG809_LL_STARTUP_PROC_READ_EVENT_DATA, q.TG809LlStartupProc);
    assertEquals(2, q.RTSMode);
    assertEquals(CPTTParameters.VIEW_MODE_BIT_TIME, q.MsgViewModeNFilter.ViewModeBits);
    assertSame(CPTTParameters.PRIV_EXT_WOODWARD, q.PrivateExtension);
    assertEquals(7200, q.TimeOffset);
    assertArrayEquals(new byte[] { 10, 1, 2, 3 }, q.NetworkServerIPAddress);
    assertEquals(21, q.Timeout_t1);
    assertEquals("rio", q.RioServerAddr);

    // another file structure: nothing after it is taken, the file name is not kept
    final File f = Gui.temp("other.cptt");
    Files.write(f.toPath(), "Filestructure \"GML-CPTT-MessageList-1\"\nLocale \"de\"\n".getBytes("UTF-8"));
    q = new CPTTParameters();
    q.Locale = CPTTParameters.LOCALE_IT;
    final String before = q.PathNFilename;
    assertSame(Errorcode.SCAN_OR_PARSE_ERROR, q.read(f.getPath()));
    assertEquals(CPTTParameters.LOCALE_IT, q.Locale);
    assertEquals(before, q.PathNFilename);
  }

  @Test
  public void normalizedNames()
  {
    for (final String l : new String[] { "de", "it", "es", "fr", "en" })
      assertEquals(l, CPTTParameters.normalizeLocale(l));
    for (final String l : new String[] { "DE", "de_DE", "pt", "" })
      assertEquals(l, CPTTParameters.LOCALE_EN, CPTTParameters.normalizeLocale(l));

    assertSame(CPTTParameters.PRIV_EXT_WOODWARD, CPTTParameters.normalizePrivateExtension(new String("Woodward")));
    assertSame(CPTTParameters.PRIV_EXT_WOODWARD, CPTTParameters.normalizePrivateExtension(new String("S.E.G.")));
    assertSame(CPTTParameters.PRIV_EXT_RWENET, CPTTParameters.normalizePrivateExtension(new String("RWEnet")));
    assertSame(CPTTParameters.PRIV_EXT_NONE, CPTTParameters.normalizePrivateExtension(new String("<none>")));
    assertEquals("Other", CPTTParameters.normalizePrivateExtension("Other"));
  }

  @Test
  public void uecProfileFollowsTheActiveProtocol()
  {
    final CPUECV3IEC101n104Profile profile = CPUECV3Support.IEC101n4Profile;
    final CPTTParameters p = new CPTTParameters();
    p.CommonAddressLength = 1;
    p.InformationObjectAddressLength = 2;
    p.setIEC101COTFieldLength(2);
    p.IEC104COTFieldLength = 1;

    p.Protocol = jCPComprot.IEC60870_5_101;
    p.updateUECV3IEC101n4Profile();
    assertProfile(profile, 1, 2, 2);
    p.setIEC101COTFieldLength(1);
    assertProfile(profile, 1, 2, 1);
    p.setIEC104COTFieldLength(2);
    assertProfile(profile, 1, 2, 1);

    // IEC 104: common address 2 and object address 3 octets whatever is configured, the cause as set for 104
    p.Protocol = jCPComprot.IEC60870_5_104;
    p.updateUECV3IEC101n4Profile();
    assertProfile(profile, 2, 3, 2);
    p.setIEC104COTFieldLength(1);
    assertProfile(profile, 2, 3, 1);
    p.setIEC101COTFieldLength(2);
    assertProfile(profile, 2, 3, 1);

    // other protocols leave it as it is
    p.Protocol = jCPComprot.IEC60870_5_103;
    p.updateUECV3IEC101n4Profile();
    p.setIEC101COTFieldLength(1);
    p.setIEC104COTFieldLength(2);
    assertProfile(profile, 2, 3, 1);
  }

  private static void assertProfile(CPUECV3IEC101n104Profile profile, int ca, int ioa, int cot)
  {
    assertEquals("CA", ca, profile.CommonAddressLength);
    assertEquals("IOA", ioa, profile.InformationObjectAddressLength);
    assertEquals("COT", cot, profile.CauseOfTransmissionFieldLength);
  }
}
