package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J8: Edit > General Preferences. Values entered are stored in CPTTGui.Parameters, handed to the
 * library and shown again on the next opening; bad values, above all a RIO server address that
 * jCPlib.isValidIpAddr refuses, are refused with a dialog and change nothing.
 */
public class J08GeneralPreferencesTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  @Test
  public void enteredPreferencesAreStoredAndPushed() throws Exception
  {
    CPTTGeneralPreferencesFrame f = open();
    final Choice language = Gui.field(f, "LanguageCHC");
    assertTrue("language choice free without licensee bits", language.isEnabled() && language.getItemCount() == 5);
    Gui.type(Gui.field(f, "MaxMessageStorageItemsTXF"), "5000");
    Gui.choose(language, "Deutsch");
    Gui.choose(Gui.field(f, "MsgViewFontsizeCHC"), "14");
    Gui.choose(Gui.field(f, "ShowLineMarkerCHC"), "L10nGuiYes");
    Gui.type(f.RioServerAddrTXF, "fe80::1");
    Gui.type(f.RioServerPortNoTXF, "2404");
    Gui.type(f.RioServerConfigStringTXF, "cfg=12345");
    Gui.press(Gui.button(f, "Ok"));
    assertTrue(Gui.noDialog(300));
    assertTrue(Gui.await(() -> !CPTTGui.GeneralPreferencesFRM.isShowing()));
    assertEquals(5000, CPTTGui.Parameters.MaxMessageStorageItems);
    assertEquals("pushed to the library", 5000, CPTTGui.CPlib.Statistics.MaxMessageStorageItems);
    assertEquals("de", CPTTGui.Parameters.Locale);
    assertEquals(14, CPTTGui.Parameters.MessageViewFontsize);
    assertEquals(0x4000, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 0x4000);
    assertEquals("fe80::1", CPTTGui.Parameters.RioServerAddr);
    assertEquals(2404, CPTTGui.Parameters.RioServerPortNo);
    assertEquals("cfg=12345", CPTTGui.Parameters.RioServerConfigString);
    f = open();
    assertEquals("5000", ((TextField) Gui.field(f, "MaxMessageStorageItemsTXF")).getText());
    assertEquals("Deutsch", ((Choice) Gui.field(f, "LanguageCHC")).getSelectedItem());
    assertEquals("fe80::1", f.RioServerAddrTXF.getText());
    Gui.press(Gui.button(f, "L10nGuiCancel"));
  }

  @Test
  public void badValuesAreRefusedWithADialog() throws Exception
  {
    final CPTTParameters before = CPTTGui.Parameters;
    final String address = before.RioServerAddr;
    final int storage = before.MaxMessageStorageItems;
    final CPTTGeneralPreferencesFrame f = open();
    Gui.type(f.RioServerAddrTXF, "300.1.2.3");
    Gui.type(f.RioServerPortNoTXF, "2404");
    Gui.type(f.RioServerConfigStringTXF, "cfg=12345");
    Gui.press(Gui.button(f, "Ok"));
    String message = Gui.dialog();
    assertTrue(message, message.contains("RIO Server Address is not valid"));
    assertTrue("the frame must stay open", f.isShowing());
    Gui.type(f.RioServerAddrTXF, "192.0.2.7");
    Gui.type(Gui.field(f, "MaxMessageStorageItemsTXF"), "99");
    Gui.type(f.RioServerPortNoTXF, "80a");
    Gui.type(f.RioServerConfigStringTXF, " abc ");
    Gui.press(Gui.button(f, "Ok"));
    message = Gui.dialog();
    assertTrue(message, message.contains("L10nCPTTGuiGenPrefsMaxMsgStrgItmsNotInRange%1")
        && message.contains("Malformed RIO Server port") && message.contains("Minimal length for configuration string is 5"));
    assertTrue("the frame must stay open", f.isShowing());
    Gui.press(Gui.button(f, "L10nGuiCancel"));
    assertSame(before, CPTTGui.Parameters);
    assertEquals(address, CPTTGui.Parameters.RioServerAddr);
    assertEquals(storage, CPTTGui.Parameters.MaxMessageStorageItems);
  }

  private static CPTTGeneralPreferencesFrame open() throws Exception
  {
    Gui.menu("L10nGuiMainEditGeneralPreferences");
    return Gui.window(CPTTGeneralPreferencesFrame.class);
  }
}
