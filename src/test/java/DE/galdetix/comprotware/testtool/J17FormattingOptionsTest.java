package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J17: Formatting options (view popup, F8) and the view keys B/F/V, H, L, T, N, M. The view is
 * formatted anew (date and hex dump as the stand-in honours them) and stays on the entry it showed
 * at its top.
 */
public class J17FormattingOptionsTest
{
  private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
  private static CPTTMsgView view;

  /** A recorded log whose first entry is a sent frame of 20 octets, then 120 User Strings, sent as the editor's Send does. */
  @BeforeClass
  public static void startAndFillTheView() throws Exception
  {
    Gui.start("--mlg", Gui.recorded().getPath());
    for (int i = 0; i < 120; i++) {
      final CPTTMetaMessage mm = new CPTTMetaMessage();
      mm.setMeta(CPTTMetaMsgIdent.UserString, "entry " + i);
      CPTTEngMetaMessageListThread.sendSingleMessage(null, mm, true);
    }
    view = CPTTGui.MainFRM.MainViewComponent.MsgView;
    assertTrue(Gui.awaitView("entry 119").contains("entry 119"));
  }

  @Test
  public void acceptedOptionsAddTheDateAndTheHexDumpAndKeepTheTopEntry() throws Exception
  {
    final long top = scrollTo("\"entry 70\"");
    formattingOptions(false);
    assertEquals(0, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 5);
    String[] sent = sentEntry();
    assertTrue(sent[0], sent.length == 1 && sent[0].matches("\\d\\d:\\d\\d:\\d\\d[^-]*  TX .*\\(20 octets\\): A0 A1 A2 .* B3"));
    formattingOptions(true);
    assertEquals(5, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 5);
    sent = sentEntry();
    assertTrue(sent[0], sent[0].matches(DATE + ".*  TX .*\\(20 octets\\)"));
    assertTrue(Arrays.toString(sent), sent.length > 1); // the hex dump below the heading
    assertTrue(Gui.viewText(), Gui.viewText().matches("(?s).*\n" + DATE + ".*User String \"entry 70\"\n.*"));
    assertTopEntry(top);
  }

  @Test
  public void viewKeysToggleTheirBitsAndKeepTheTopEntry() throws Exception
  {
    final long top = scrollTo("\"entry 65\"");
    final CPTTMsgViewModeNFilter m = CPTTGui.Parameters.MsgViewModeNFilter;
    for (final int key : new int[] { KeyEvent.VK_B, KeyEvent.VK_F, KeyEvent.VK_V }) {
      final int before = m.ViewModeEnum & 3;
      press(key);
      assertEquals(before == 1 ? 0 : 1, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 3);
    }
    for (final int[] kb : new int[][] { { KeyEvent.VK_L, 0x10 }, { KeyEvent.VK_T, 0x10 }, { KeyEvent.VK_N, 0x200 } }) {
      final int before = CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & kb[1];
      press(kb[0]);
      assertEquals(before ^ kb[1], CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & kb[1]);
    }
    press(KeyEvent.VK_M);
    assertEquals("no NOM display without the compiled-in option", 0, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum & 0x30);
    final boolean hex = (CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 4) != 0;
    press(KeyEvent.VK_H);
    assertEquals(hex ? 0 : 4, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & 4);
    assertEquals(Arrays.toString(sentEntry()), hex ? 1 : 3, sentEntry().length);
    assertTopEntry(top);
  }

  /** The recorded log is raw data, which greys the mode, the layer, dissection, names and NOM: Accept leaves their bits as they were. */
  @Test
  public void acceptKeepsTheBitsOfTheGreyedOptions() throws Exception
  {
    final CPTTMsgViewModeNFilter m = CPTTGui.Parameters.MsgViewModeNFilter;
    m.ViewModeBits = (m.ViewModeBits | 0x10210) & ~0x8000;
    m.ViewModeEnum |= 1;
    final int bits = m.ViewModeBits & ~5, modes = m.ViewModeEnum;
    formattingOptions(false);
    assertEquals(bits, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeBits & ~5);
    assertEquals(modes, CPTTGui.Parameters.MsgViewModeNFilter.ViewModeEnum);
  }

  /** View popup Formatting Options (F8), date and hex dump ticked or not, Accept. */
  private static void formattingOptions(boolean dateAndHexDump) throws Exception
  {
    Gui.view("L10nCPTTGuiMainViewFormattingOptions");
    final CPTTFormattingOptionsFrame f = Gui.window(CPTTFormattingOptionsFrame.class);
    Gui.tick(f.DateCHB, dateAndHexDump);
    Gui.tick(f.HexdumpCHB, dateAndHexDump);
    Gui.press(Gui.button(f, "L10nGuiAccept"));
    assertTrue(Gui.await(() -> !f.isShowing()));
  }

  /** A view key; it formats the view anew (the library's change counter moves on). */
  private static void press(int key) throws Exception
  {
    final int changes = CPTTGui.CPlib.MsgViewCharacteristic.ProfileNConfigChangeCntr;
    Gui.keys(0, key);
    assertNotEquals(KeyEvent.getKeyText(key) + " did not format the view anew", changes, CPTTGui.CPlib.MsgViewCharacteristic.ProfileNConfigChangeCntr);
  }

  /** Drags the view's scroll bar until the entry is the view's top line; returns that entry's number. */
  private static long scrollTo(String entry) throws Exception
  {
    final Scrollbar bar = CPTTGui.MainFRM.FormattedTextVertSCB;
    for (int i = 0; i < 100 && !line(view.lastTopUFLNo).contains(entry); i++) {
      final String[] lines = Gui.viewText().split("\n");
      int index = 0;
      while (!lines[index].contains(entry)) index++;
      final int value = index;
      Gui.later(() -> {
        bar.setValue(value);
        for (final AdjustmentListener l : bar.getAdjustmentListeners())
          l.adjustmentValueChanged(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
      });
      Thread.sleep(100);
    }
    assertTrue("view top is not " + entry, line(view.lastTopUFLNo).contains(entry));
    return view.lastTopUniqueMTDMsgNo;
  }

  private static void assertTopEntry(long entry) throws Exception
  {
    assertTrue("the view left its top entry " + entry + " for " + line(view.lastTopUFLNo),
        Gui.await(() -> view.lastTopUniqueMTDMsgNo == entry && view.lastProfileNConfigChangeCntr == CPTTGui.CPlib.MsgViewCharacteristic.ProfileNConfigChangeCntr));
  }

  /** The lines of the sent entry as the view shows them now. */
  private static String[] sentEntry() throws Exception
  {
    final String[] lines = Gui.viewText().split("\n");
    int i = 0;
    while (!lines[i].contains("  TX ")) i++;
    int end = i + 1;
    while (end < lines.length && lines[end].matches(" +[0-9A-F]{2}( [0-9A-F]{2})*")) end++;
    return Arrays.copyOfRange(lines, i, end);
  }

  private static String line(long ufl)
  {
    final int i = (int) (ufl - CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo);
    if (i < 0 || i >= CPTTGui.CPlib.MsgViewCharacteristic.nLines) return "";
    final CPTTFormattedCleartext[] l = CPTTGui.CPlib.dissectVisibleMessageStorage(i, i, 0);
    return l.length == 0 ? "" : l[0].WholeLineCleartext;
  }
}
