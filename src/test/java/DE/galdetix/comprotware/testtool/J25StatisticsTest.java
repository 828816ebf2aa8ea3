package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

import org.junit.Test;

/** J25: Extra > Statistics shows the link, storage and sent counters; Reset zeroes the link counters. */
public class J25StatisticsTest
{
  @Test
  public void countsAndResets() throws Exception
  {
    Gui.start();
    Gui.menu("L10nGuiMainExtraStatistics");
    final CPTTStatisticsFrame frm = Gui.window(CPTTStatisticsFrame.class);
    final CPTTStatisticsComponent stat = Gui.all(frm, CPTTStatisticsComponent.class).get(0);
    // The operate thread paints the frame itself once it shows (condPaint); painting alongside its first
    // paint may race on the throughput bars' buffers (RProgressBar), so the test paints once that is done.
    final java.lang.reflect.Field last = CPTTStatisticsFrame.class.getDeclaredField("LastStatistics");
    last.setAccessible(true);
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (last.get(frm) == null && System.currentTimeMillis() < end) Thread.sleep(20);
    Gui.sync();
    Gui.view("L10nGuiClear");
    String shown = painted(stat);
    assertTrue(shown, shown.contains("L10nCPTTGuiStatLinkNeverUp"));
    assertTrue(shown, shown.contains("\n0L10nGuiUsedOf300000 "));
    assertTrue(shown, shown.contains("\n0 character(s) / 0 buffer(s) / 0 frame(s)"));

    Gui.menu("L10nGuiOpenFrom"); // a recorded log with sent frames
    Gui.file(Gui.recorded());
    assertTrue(Gui.noDialog(300));
    shown = painted(stat);
    assertTrue(shown, shown.contains("\n4L10nGuiUsedOf300000 "));

    Gui.press(Gui.button(frm, "L10nGuiReset"));
    shown = painted(stat);
    assertTrue(shown, shown.contains("\n0 character(s) / 0 buffer(s) / 0 frame(s)"));
    assertTrue(shown, shown.contains("\n4L10nGuiUsedOf300000 ")); // the storage is no link counter

    Gui.press(Gui.button(frm, "L10nGuiClose"));
    assertFalse(frm.isShowing());
  }

  /** The strings the component draws, one per line, as its paint draws them on the screen. */
  private static String painted(CPTTStatisticsComponent c) throws Exception
  {
    final StringBuilder sb = new StringBuilder("\n");
    final BufferedImage img = new BufferedImage(c.getWidth() + 1, c.getHeight() + 1, BufferedImage.TYPE_INT_RGB);
    final Graphics g = new Recorder(img.getGraphics(), sb);
    final Throwable[] failed = { null };
    Gui.later(() -> {
      try { c.paint(g); } catch (Throwable t) { failed[0] = t; }
    });
    Gui.sync();
    if (failed[0] != null) throw new AssertionError("paint failed", failed[0]);
    return sb.toString();
  }

  /** Draws into g and notes every string drawn. */
  private static final class Recorder extends Graphics
  {
    private final Graphics g;
    private final StringBuilder sb;

    Recorder(Graphics g, StringBuilder sb) { this.g = g; this.sb = sb; }

    @Override public void drawString(String s, int x, int y) { sb.append(s).append('\n'); g.drawString(s, x, y); }
    @Override public void drawString(AttributedCharacterIterator it, int x, int y) { g.drawString(it, x, y); }
    @Override public Graphics create() { return new Recorder(g.create(), sb); }
    @Override public void translate(int x, int y) { g.translate(x, y); }
    @Override public Color getColor() { return g.getColor(); }
    @Override public void setColor(Color c) { g.setColor(c); }
    @Override public void setPaintMode() { g.setPaintMode(); }
    @Override public void setXORMode(Color c) { g.setXORMode(c); }
    @Override public Font getFont() { return g.getFont(); }
    @Override public void setFont(Font f) { g.setFont(f); }
    @Override public FontMetrics getFontMetrics(Font f) { return g.getFontMetrics(f); }
    @Override public Rectangle getClipBounds() { return g.getClipBounds(); }
    @Override public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
    @Override public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
    @Override public Shape getClip() { return g.getClip(); }
    @Override public void setClip(Shape s) { g.setClip(s); }
    @Override public void copyArea(int x, int y, int w, int h, int dx, int dy) { g.copyArea(x, y, w, h, dx, dy); }
    @Override public void drawLine(int x1, int y1, int x2, int y2) { g.drawLine(x1, y1, x2, y2); }
    @Override public void fillRect(int x, int y, int w, int h) { g.fillRect(x, y, w, h); }
    @Override public void clearRect(int x, int y, int w, int h) { g.clearRect(x, y, w, h); }
    @Override public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { g.drawRoundRect(x, y, w, h, aw, ah); }
    @Override public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { g.fillRoundRect(x, y, w, h, aw, ah); }
    @Override public void drawOval(int x, int y, int w, int h) { g.drawOval(x, y, w, h); }
    @Override public void fillOval(int x, int y, int w, int h) { g.fillOval(x, y, w, h); }
    @Override public void drawArc(int x, int y, int w, int h, int s, int a) { g.drawArc(x, y, w, h, s, a); }
    @Override public void fillArc(int x, int y, int w, int h, int s, int a) { g.fillArc(x, y, w, h, s, a); }
    @Override public void drawPolyline(int[] x, int[] y, int n) { g.drawPolyline(x, y, n); }
    @Override public void drawPolygon(int[] x, int[] y, int n) { g.drawPolygon(x, y, n); }
    @Override public void fillPolygon(int[] x, int[] y, int n) { g.fillPolygon(x, y, n); }
    @Override public boolean drawImage(Image i, int x, int y, ImageObserver o) { return g.drawImage(i, x, y, o); }
    @Override public boolean drawImage(Image i, int x, int y, int w, int h, ImageObserver o) { return g.drawImage(i, x, y, w, h, o); }
    @Override public boolean drawImage(Image i, int x, int y, Color c, ImageObserver o) { return g.drawImage(i, x, y, c, o); }
    @Override public boolean drawImage(Image i, int x, int y, int w, int h, Color c, ImageObserver o) { return g.drawImage(i, x, y, w, h, c, o); }
    @Override public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int k, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, k, o); }
    @Override public boolean drawImage(Image i, int a, int b, int c, int d, int e, int f, int h, int k, Color col, ImageObserver o) { return g.drawImage(i, a, b, c, d, e, f, h, k, col, o); }
    @Override public void dispose() { g.dispose(); }
  }
}
