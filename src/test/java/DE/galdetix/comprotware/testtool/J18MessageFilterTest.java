package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import DE.galdetix.coreware.awt.AWTHelper;

/**
 * J18: the message filter dialog of each protocol (view popup, F9). A malformed address filter is
 * marked and refused with its reason, the dialog stays open; an accepted filter is stored in
 * CPTTGui.Parameters and handed to the library, which formats the view anew.
 */
public class J18MessageFilterTest
{
  private static final String TOO_MANY = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33";

  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  @Test
  public void eachProtocolsFilterRefusesAMalformedAddressAndStoresAnAcceptedOne() throws Exception
  {
    final Object[][] cases = {
      // family, protocol, dialog, bad address, reason, good address
      { "IEC 60870-5", jCPComprot.IEC60870_5_101, CPTTMsgViewFiltIec101Dlg.class, "12a", "Address: Bad character(s)", "1,3-5" },
      { "IEC 60870-5", jCPComprot.IEC60870_5_104, CPTTMsgViewFiltIec101Dlg.class, "1-65536", "Address: Overflow", "65535" },
      { "IEC 60870-5", jCPComprot.IEC60870_5_103, CPTTMsgViewFiltIec103Dlg.class, "256", "Address: Overflow", "255" },
      { "DNP", jCPComprot.DNP3_serial, CPTTMsgViewFiltDnp3Dlg.class, TOO_MANY, "Address: Too many values/ranges", "0x10-0x20" },
      { "MODBUS", jCPComprot.MODBUS_TCPIP, CPTTMsgViewFiltModbusDlg.class, "0x100", "Address: Overflow", "0xff" },
      { "ABB", jCPComprot.ABB_RP57x, CPTTMsgViewFiltRp57xDlg.class, "1;2", "Address: Bad character(s)", "1,2" },
      { "ABB", jCPComprot.ABB_SPABUS, CPTTMsgViewFiltSpabusDlg.class, "10000", "Address: Overflow", "10,85,20,3" },
      { "Landis&Gyr", jCPComprot.LandisNGyr_TG809, CPTTMsgViewFiltTg809Dlg.class, "x1", "L10nGuiEdtTgmMalformedNumber%1", "12" },
    };
    for (final Object[] c : cases) {
      final jCPComprot protocol = (jCPComprot) c[1];
      profile((String) c[0], protocol);
      final CPTTMsgViewModeNFilter before = CPTTGui.Parameters.MsgViewModeNFilter;
      final Dialog d = openFilter(protocol, (Class<?>) c[2]);
      final TextField address = Gui.field(d, "AddressTXF");
      Gui.tick(Gui.field(d, "ApplyAddressFilterCHB"), true);
      Gui.type(address, (String) c[3]);
      Gui.press(Gui.button(d, "L10nGuiAccept"));
      final String message = Gui.message();
      assertTrue(protocol.getName() + ": " + message, message.contains((String) c[4]));
      assertTrue(protocol.getName() + ": the dialog must stay open", d.isShowing());
      if (protocol != jCPComprot.LandisNGyr_TG809)
        assertEquals(protocol.getName() + ": field not marked", AWTHelper.ERRONEOUS_INPUT_COLOR, address.getBackground());
      final int changes = CPTTGui.CPlib.MsgViewCharacteristic.ProfileNConfigChangeCntr;
      Gui.type(address, (String) c[5]);
      Gui.press(Gui.button(d, "L10nGuiAccept"));
      assertTrue(protocol.getName() + ": accepted filter refused", Gui.await(() -> !d.isShowing()));
      Gui.sync();
      final CPTTMsgViewModeNFilter after = CPTTGui.Parameters.MsgViewModeNFilter;
      assertTrue(protocol.getName() + ": filter not stored", after != before && c[5].equals(after.Lvl1AddrFilter) && (after.ViewModeBits & 0x100) != 0);
      assertTrue(protocol.getName() + ": filter not pushed", changes != CPTTGui.CPlib.MsgViewCharacteristic.ProfileNConfigChangeCntr);
    }
  }

  @Test
  public void iec103ChecksFunctionTypeAndInformationNumberEachWithItsReason() throws Exception
  {
    profile("IEC 60870-5", jCPComprot.IEC60870_5_103);
    final CPTTMsgViewModeNFilter before = CPTTGui.Parameters.MsgViewModeNFilter;
    final CPTTMsgViewFiltIec103Dlg d = (CPTTMsgViewFiltIec103Dlg) openFilter(jCPComprot.IEC60870_5_103, CPTTMsgViewFiltIec103Dlg.class);
    Gui.tick(Gui.field(d, "ApplyFUNFilterCHB"), true);
    Gui.tick(Gui.field(d, "ApplyINFFilterCHB"), true);
    Gui.type(d.FUNTXF, "160,0x1FF");
    Gui.type(d.INFTXF, TOO_MANY);
    Gui.press(Gui.button(d, "L10nGuiAccept"));
    final String message = Gui.message();
    assertTrue(message, message.contains("FUN: Overflow") && message.contains("INF: Too many values/ranges"));
    assertEquals(AWTHelper.ERRONEOUS_INPUT_COLOR, d.FUNTXF.getBackground());
    assertEquals(AWTHelper.ERRONEOUS_INPUT_COLOR, d.INFTXF.getBackground());
    Gui.press(Gui.button(d, "L10nGuiCancel"));
    assertTrue(Gui.await(() -> !d.isShowing()));
    assertEquals(before.Lvl2AddrFilter, CPTTGui.Parameters.MsgViewModeNFilter.Lvl2AddrFilter);
    assertEquals(before.Lvl3AddrFilter, CPTTGui.Parameters.MsgViewModeNFilter.Lvl3AddrFilter);
  }

  /** View popup Message Filter (F9): the protocol's own modal filter dialog. */
  private static Dialog openFilter(jCPComprot protocol, Class<?> type) throws Exception
  {
    Gui.view("L10nGuiMainViewMessageFilter");
    final Dialog d = Gui.window(Dialog.class);
    assertTrue(protocol.getName() + " opened " + d.getClass().getSimpleName(), type.isInstance(d));
    return d;
  }

  /**
   * Makes the protocol the current one as a user does (Edit > Protocol Profile, family, protocol,
   * Continue, Accept).
   */
  private static void profile(String family, jCPComprot protocol) throws Exception
  {
    if (CPTTGui.Parameters.Protocol == protocol) return;
    Gui.menu("L10nGuiMainEditProtocolProfile");
    final CPTTProfileProtocolFrame first = Gui.window(CPTTProfileProtocolFrame.class);
    final Choice families = Gui.all(first, Choice.class).get(0), protocols = Gui.all(first, Choice.class).get(1);
    Gui.choose(families, family);
    for (int i = 0; i < protocols.getItemCount(); i++)
      if (protocols.getItem(i).trim().equals(protocol.getName() + " *")) Gui.choose(protocols, protocols.getItem(i));
    Gui.press(Gui.button(first, "L10nGuiContinue>"));
    assertTrue(Gui.await(() -> CPTTGui.SpecificProfileFRM != null && CPTTGui.SpecificProfileFRM.isShowing()));
    final Frame frame = CPTTGui.SpecificProfileFRM;
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    assertTrue(Gui.await(() -> !frame.isShowing()));
    Gui.sync();
    assertSame(protocol, CPTTGui.Parameters.Protocol);
  }
}
