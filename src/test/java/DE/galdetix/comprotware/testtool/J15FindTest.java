package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J15: Find (view popup), F3 again, Shift-F3 back. The view scrolls to the hit and highlights the
 * found text; a search without hit marks nothing and leaves the view where it is.
 */
public class J15FindTest
{
  private static CPTTMsgView view;

  /** 150 User Strings, two of them holding the text searched for, sent as the editor's Send does. */
  @BeforeClass
  public static void startAndFillTheView() throws Exception
  {
    Gui.start();
    for (int i = 0; i < 150; i++) {
      final CPTTMetaMessage mm = new CPTTMetaMessage();
      mm.setMeta(CPTTMetaMsgIdent.UserString, i == 10 ? "Needle one" : i == 100 ? "needle two" : "filler " + i);
      CPTTEngMetaMessageListThread.sendSingleMessage(null, mm, true);
    }
    view = CPTTGui.MainFRM.MainViewComponent.MsgView;
    assertTrue(Gui.awaitView("filler 149").contains("filler 149"));
    assertTrue("the view follows the newest lines", Gui.await(() -> line(view.lastTopUFLNo + view.lastNLines - 1).contains("filler 149")));
    for (long u = view.lastTopUFLNo; u < view.lastTopUFLNo + view.lastNLines; u++)
      assertTrue("the first hit must lie outside the view at first", !line(u).contains("Needle one"));
  }

  @Test
  public void findScrollsToTheHitAndHighlightsItF3FindsTheNextShiftF3ThePrevious() throws Exception
  {
    find("NEEDLE");
    assertMarkedInView("Needle one");
    Gui.keys(0, KeyEvent.VK_F3);
    assertMarkedInView("needle two");
    Gui.keys(InputEvent.SHIFT_MASK, KeyEvent.VK_F3);
    assertMarkedInView("Needle one");
  }

  @Test
  public void findWithoutHitClearsTheMarkAndLeavesTheView() throws Exception
  {
    find("needle");
    assertMarkedInView("Needle one");
    Gui.keys(0, KeyEvent.VK_HOME);
    assertTrue(Gui.await(() -> view.lastTopUFLNo == CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo));
    final long top = view.lastTopUFLNo;
    find("haystack");
    Gui.sync();
    assertNull(Gui.field(view, "LastFindLocation"));
    assertTrue(Gui.noDialog(300));
    assertEquals(top, view.lastTopUFLNo);
  }

  /** View popup Find..., the text, start from the beginning, forward, Find. */
  private static void find(String text) throws Exception
  {
    Gui.view("L10nGuiFind...");
    final CPTTFindFrame f = Gui.window(CPTTFindFrame.class);
    Gui.type(f.SearchstringTXF, text);
    Gui.choose(f.StartFromCHC, "L10nGuiBeginning");
    Gui.choose(f.DirectionCHC, "L10nGuiForward");
    Gui.press(Gui.button(f, "L10nGuiFind"));
  }

  /** The marked text is the searched text in the line holding the entry, and the view shows that line. */
  private static void assertMarkedInView(String entry) throws Exception
  {
    Gui.sync();
    final jCPlibFindLocation hit = Gui.field(view, "LastFindLocation");
    assertTrue("nothing marked for " + entry, hit != null);
    final long ufl = hit.UFLNo + hit.LineOffset;
    final String l = line(ufl);
    assertTrue(l, l.contains(entry));
    assertEquals("needle", l.substring(hit.CharOffset, hit.CharOffset + hit.MarkedTextLength).toLowerCase());
    assertTrue(entry + " not in view", Gui.await(() -> view.lastTopUFLNo <= ufl && ufl < view.lastTopUFLNo + view.lastNLines));
  }

  /** The formatted line with this unique line number, as the view reads it ("" if not held). */
  private static String line(long ufl)
  {
    final int i = (int) (ufl - CPTTGui.CPlib.MsgViewCharacteristic.FirstUniqueFormattedLineNo);
    if (i < 0 || i >= CPTTGui.CPlib.MsgViewCharacteristic.nLines) return "";
    final CPTTFormattedCleartext[] l = CPTTGui.CPlib.dissectVisibleMessageStorage(i, i, 0);
    return l.length == 0 ? "" : l[0].WholeLineCleartext;
  }
}
