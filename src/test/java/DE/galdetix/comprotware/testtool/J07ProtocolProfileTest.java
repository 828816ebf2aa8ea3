package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RTextField;

/**
 * J7: Edit > Protocol Profile. Every protocol the family/protocol choice offers is marked " *" (none
 * licensed), its own frame opens with this machine's serial devices or network interfaces, and
 * Accept takes changed values over into CPTTGui.Parameters; each kind of frame refuses a bad value
 * with its own message.
 */
public class J07ProtocolProfileTest
{
  private static final Object[][] PROTOCOLS = {
    { "IEC 60870-5", jCPComprot.IEC60870_5_101, CPTTProfileIEC101Frame.class },
    { "IEC 60870-5", jCPComprot.IEC60870_5_102, CPTTProfileIEC102Frame.class },
    { "IEC 60870-5", jCPComprot.IEC60870_5_103, CPTTProfileIEC103Frame.class },
    { "IEC 60870-5", jCPComprot.IEC60870_5_104, CPTTProfileIEC104Frame.class },
    { "IEC 61850", jCPComprot.IEC61850, CPTTProfileIEC61850Frame.class },
    { "DNP", jCPComprot.DNP3_serial, CPTTProfileDNP3Frame.class },
    { "DNP", jCPComprot.DNP3_IP, CPTTProfileDNP3Frame.class },
    { "MODBUS", jCPComprot.MODBUS_serial, CPTTProfileMODBUSFrame.class },
    { "MODBUS", jCPComprot.MODBUS_TCPIP, CPTTProfileMODBUSFrame.class },
    { "ABB", jCPComprot.ABB_RP57x, CPTTProfileABBRP57xFrame.class },
    { "ABB", jCPComprot.ABB_SPABUS, CPTTProfileABBSPABusFrame.class },
    { "Landis&Gyr", jCPComprot.LandisNGyr_TG809, CPTTProfileLandisNGyrTG809Frame.class },
    { "SAT", jCPComprot.SAT_SSI, CPTTProfileSsiFrame.class },
    { "Raw data", jCPComprot.RAW_DATA, CPTTProfileRaw_dataFrame.class },
    { "Raw data", jCPComprot.RAW_DATA_NETWORK, CPTTProfileRaw_dataFrame.class },
  };

  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  /** Closes a frame a failed test left open, so that the next one starts from the menu. */
  @After
  public void closeLeftOpen() throws Exception
  {
    for (final Frame f : new Frame[] { CPTTGui.SpecificProfileFRM, CPTTGui.ProtocolProfileFRM })
      if (f != null && f.isShowing()) Gui.press(Gui.button(f, "L10nGuiCancel"));
  }

  @Test
  public void everyProtocolOpensWithThisMachinesPortsAndKeepsAcceptedValues() throws Exception
  {
    final List<String> serial = serialDevices(), network = networkInterfaces();
    for (final Object[] p : PROTOCOLS) {
      final jCPComprot protocol = (jCPComprot) p[1];
      final Frame frame = open((String) p[0], protocol, "Station " + protocol.getName());
      assertTrue(protocol.getName(), ((Class<?>) p[2]).isInstance(frame));
      final String changed;
      if (protocol.isPhysicalLayer_Network()) {
        final Choice adapters = choiceListing(frame, network, "L10nCPTTGuiProtProfNoNetworkAdapter", protocol);
        changed = adapters.getItem(adapters.getItemCount() - 1);
        Gui.choose(adapters, changed);
      } else {
        choiceListing(frame, serial, "L10nCPTTGuiProtProfNoSerialDevices", protocol);
        changed = CPTTGui.Parameters.SerialCommunicationDeviceABaudrate == 4800 ? "2400" : "4800";
        Gui.choose(choiceWith(frame, "115200"), changed);
      }
      Gui.press(Gui.button(frame, "L10nGuiAccept"));
      assertTrue(protocol.getName() + " frame stays open", Gui.await(() -> !frame.isShowing()));
      assertSame(protocol, CPTTGui.Parameters.Protocol);
      assertEquals("Station " + protocol.getName(), CPTTGui.Parameters.Stationname);
      if (protocol.isPhysicalLayer_Network())
        assertEquals(protocol.getName(), network.isEmpty() ? "" : changed, CPTTGui.Parameters.NetworkAdapter);
      else
        assertEquals(protocol.getName(), Integer.parseInt(changed), CPTTGui.Parameters.SerialCommunicationDeviceABaudrate);
    }
  }

  @Test
  public void serialFramesRefuseANonPositiveInterFrameDelay() throws Exception
  {
    for (final Object[] p : PROTOCOLS) {
      final jCPComprot protocol = (jCPComprot) p[1];
      if (protocol.isPhysicalLayer_Network()) continue;
      final Frame frame = open((String) p[0], protocol, "Refused");
      final CPTTProfileCommonSerial common = Gui.field(frame, "ProfileCommonSerial");
      Gui.type(common.InterFrameDelayTXF, "0");
      assertRefused(frame, "L10nGuiProtProfMustBe>=%3", protocol);
      Gui.press(Gui.button(frame, "L10nGuiCancel"));
    }
  }

  @Test
  public void iec101RefusesALinkAddressTooLargeForItsStructuredFormat() throws Exception
  {
    final Frame frame = open("IEC 60870-5", jCPComprot.IEC60870_5_101, "Structured");
    final CPTTParameters before = CPTTGui.Parameters;
    final RTextField address = Gui.field(frame, "LinkAddrTXF");
    Gui.type(Gui.field(frame, "StructuredLAFormatTXF"), "%7_0d");
    Gui.type(address, "'300");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    assertTrue("the frame must stay open", frame.isShowing());
    assertEquals(AWTHelper.ERRONEOUS_INPUT_COLOR, address.getBackground());
    assertSame(before, CPTTGui.Parameters);
    Gui.type(address, "'12");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    assertTrue(Gui.await(() -> !frame.isShowing()));
    assertEquals(12, CPTTGui.Parameters.LinkAddress);
    assertEquals("%7_0d", CPTTGui.Parameters.StructuredLAFormat);
  }

  @Test
  public void dnp3RefusesAFrameLengthOutside16To255() throws Exception
  {
    final Frame frame = open("DNP", jCPComprot.DNP3_serial, "Refused");
    final TextField length = Gui.field(frame, "MaxFrameLengthTXF");
    Gui.type(length, "15");
    assertRefused(frame, "L10nGuiProtProfMustBe>=%3", jCPComprot.DNP3_serial);
    Gui.type(length, "256");
    assertRefused(frame, "L10nGuiProtProfMustBe<=%3", jCPComprot.DNP3_serial);
    Gui.press(Gui.button(frame, "L10nGuiCancel"));
  }

  @Test
  public void iec104RefusesATimeoutNotANumberOrOutOfRangeAndOnlyWarnsOfT2NotBelowT1() throws Exception
  {
    final Frame frame = open("IEC 60870-5", jCPComprot.IEC60870_5_104, "Refused");
    final TextField t1 = Gui.field(frame, "Timeout_t1TXF"), t2 = Gui.field(frame, "Timeout_t2TXF");
    Gui.type(t1, "x");
    assertRefused(frame, "For input string", jCPComprot.IEC60870_5_104);
    Gui.type(t1, "0");
    assertRefused(frame, "L10nGuiIEC104ProfAPCIOORng%4", jCPComprot.IEC60870_5_104);
    Gui.type(t1, "20");
    Gui.type(t2, "20");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    final String warning = Gui.dialog();
    assertTrue(warning, warning.contains("L10nGuiIEC104ProfAPCIt2NtLsst1%2") && warning.contains("WARNING"));
    assertTrue(Gui.await(() -> !frame.isShowing()));
    assertEquals(20, CPTTGui.Parameters.Timeout_t1);
    assertEquals(20, CPTTGui.Parameters.Timeout_t2);
    final Frame again = open("IEC 60870-5", jCPComprot.IEC60870_5_104, "Timeouts");
    Gui.type(Gui.field(again, "Timeout_t2TXF"), "10");
    Gui.press(Gui.button(again, "L10nGuiAccept"));
    assertTrue("no warning with t2 < t1", Gui.await(() -> !again.isShowing()));
  }

  @Test
  public void tcpFramesRefuseANonPositiveDelayAfterConnectionClosed() throws Exception
  {
    for (final Object[] p : PROTOCOLS) {
      final jCPComprot protocol = (jCPComprot) p[1];
      if (protocol != jCPComprot.DNP3_IP && protocol != jCPComprot.MODBUS_TCPIP && protocol != jCPComprot.RAW_DATA_NETWORK) continue;
      final Frame frame = open((String) p[0], protocol, "Refused");
      final CPTTProfileCommonLl common = Gui.field(frame, "ProfileCommonLl");
      Gui.type(common.DelayAfterConnectionClosedTXF, "0");
      assertRefused(frame, "L10nGuiProtProfMustBe>=%3", protocol);
      Gui.press(Gui.button(frame, "L10nGuiCancel"));
    }
  }

  /** Accept shows an error naming the reason, the frame stays open, the parameters stay as they were. */
  private static void assertRefused(Frame frame, String reason, jCPComprot protocol) throws Exception
  {
    final CPTTParameters before = CPTTGui.Parameters;
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    final String message = Gui.dialog();
    assertTrue(protocol.getName() + ": " + message, message.contains(reason) && message.contains("ERROR"));
    assertTrue(protocol.getName() + ": the frame must stay open", frame.isShowing());
    assertSame(protocol.getName(), before, CPTTGui.Parameters);
  }

  /**
   * Edit > Protocol Profile, family and protocol chosen, station name typed, Continue; checks that
   * the HK Electric family is hidden and every protocol is marked " *"; returns the protocol's frame.
   */
  private static Frame open(String family, jCPComprot protocol, String station) throws Exception
  {
    Gui.menu("L10nGuiMainEditProtocolProfile");
    final CPTTProfileProtocolFrame first = Gui.window(CPTTProfileProtocolFrame.class);
    final List<Choice> choices = Gui.all(first, Choice.class);
    assertFalse(items(choices.get(0)).contains("HK Electric"));
    Gui.choose(choices.get(0), family);
    String item = null;
    for (final String it : items(choices.get(1))) {
      assertTrue(it, it.trim().endsWith(" *"));
      if (it.trim().equals(protocol.getName() + " *")) item = it;
    }
    assertTrue(family + " lacks " + protocol.getName(), item != null);
    Gui.choose(choices.get(1), item);
    Gui.type(Gui.all(first, TextField.class).get(0), station);
    Gui.press(Gui.button(first, "L10nGuiContinue>"));
    assertTrue(Gui.await(() -> CPTTGui.SpecificProfileFRM != null && CPTTGui.SpecificProfileFRM.isShowing()));
    return CPTTGui.SpecificProfileFRM;
  }

  /** The choice of the frame that lists the ports, or the "no device" ID disabled when there are none. */
  private static Choice choiceListing(Frame frame, List<String> ports, String none, jCPComprot protocol)
  {
    final List<String> sorted = new ArrayList<>(ports);
    sorted.sort(null);
    for (final Choice c : Gui.all(frame, Choice.class)) {
      final List<String> items = items(c);
      if (ports.isEmpty() && items.equals(Arrays.asList(none)) && !c.isEnabled()) return c;
      items.sort(null);
      if (!ports.isEmpty() && items.equals(sorted) && c.isEnabled()) return c;
    }
    throw new AssertionError(protocol.getName() + ": no choice lists " + (ports.isEmpty() ? none : sorted));
  }

  private static Choice choiceWith(Frame frame, String item)
  {
    for (final Choice c : Gui.all(frame, Choice.class))
      if (items(c).contains(item)) return c;
    throw new AssertionError("no choice with " + item);
  }

  private static List<String> items(Choice c)
  {
    final List<String> l = new ArrayList<>();
    for (int i = 0; i < c.getItemCount(); i++) l.add(c.getItem(i));
    return l;
  }

  /** This machine's serial device nodes, as a user sees them in /dev. */
  private static List<String> serialDevices()
  {
    final List<String> l = new ArrayList<>();
    final String[] names = new File("/dev").list();
    for (final String n : names == null ? new String[0] : names)
      if (n.matches("tty(S|USB|ACM)[0-9].*")) l.add("/dev/" + n);
    return l;
  }

  /** This machine's network interfaces (all, also those down). */
  private static List<String> networkInterfaces()
  {
    final String[] names = new File("/sys/class/net").list();
    return names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
  }
}
