/*
 * Paints a small information sign, the letter "i" inside a circle, that opens its tooltip at once
 * when pressed with the left mouse button. The factory methods build the sign, size it with reeval
 * and register it as its own mouse listener; the private constructor does none of this, so use the
 * factories. The press flag set and cleared by the mouse callbacks picks the ring colour in paint,
 * and setEnabled repaints so the disabled colours show.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class RToolTipSign extends Component implements MouseListener {

	public static final String FVMId = "<$YEncHdrC: 115\\2r\\3t7h8161r$>";
	
	private static final int EXTRA_WIDTH = 4;
	/**
	 * Read only by the constructor, so a new default applies to signs created afterwards; existing
	 * signs keep their font.
	 */
	private static Font DefaultFont = new Font("Dialog", Font.ITALIC, 
			RWmInfo.MessageFontSize);
	private boolean MouseButtonPressed;
	private int iHeight;
	private int iWidth;
	private int iAscent;
	private int iDescent;
	private int Height;
	private int Width;
	
	// Config settings
	private Color SignColor;
	private Color SignDisabledColor = Color.LIGHT_GRAY;
	private Font SignFont;
	
	// ==========================
	// Constructor & Co
	// ==========================
	public static RToolTipSign createObj() {
		RToolTipSign rss = new RToolTipSign(Color.BLACK);
		// Without reeval, Width and Height stay zero and getPreferredSize reports an empty size.
		rss.reeval();
		rss.MouseButtonPressed = false;
		rss.addMouseListener(rss);
		return rss;
	}

	public static RToolTipSign createObj(Color signColor) {
		RToolTipSign rss = new RToolTipSign(signColor);
		rss.reeval();
		rss.MouseButtonPressed = false;
		rss.addMouseListener(rss);
		return rss;
	}

	public static void setDefaultFont(Font font) {
		DefaultFont = font;
	}

	// ------------------------------
	private RToolTipSign(Color signColor) {
		super();
		SignColor = signColor;
		SignFont = DefaultFont;
	}
	

	// ==========================
	// Methods required by overridden methods
	// ==========================
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(Width, Height);
	}

	// ---------------
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	// ---------------
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		repaint();
	}

	// ==========================
	// Callbacks
	// ==========================
	// ------------------
	@Override
	public void mouseEntered(MouseEvent e) {}

	// ------------------
	@Override
	public void mouseExited(MouseEvent e) {}

	// ------------------
	@Override
	public void mousePressed(MouseEvent e) {
		if (MouseEvent.BUTTON1_DOWN_MASK == (MouseEvent.BUTTON1_DOWN_MASK 
				& e.getModifiersEx())) {
			MouseButtonPressed = true;
			repaint();
			// Show the ToolTip directly
			RToolTip.showToolTip(this);
		}
	}

	// ------------------
	@Override
	public void mouseReleased(MouseEvent e) {
		// On release the extended modifiers no longer carry the button-down bit, so the button
		// number is checked instead; 1 is the left button.
		if (1 == e.getButton()) {
			MouseButtonPressed = false;
			repaint();
		}
	}

	// ------------------
	@Override
	public void mouseClicked(MouseEvent e) {}
	

	// ==========================
	// Internal Methods and Data
	// ==========================
	// ------------------
	@Override
	public void paint(Graphics g) {
		AWTHelper.setRenderingHints(g, true);
		Dimension size = getSize();
		// Calc position of oval ring:
		int width = (size.width - 8) & 0xFFFFFFFE; // Adjust to be even
		int diam = width - 3;
		if (diam > size.height - 3) {
			diam = size.height - 3;
		}
		diam &= 0xFFFFFFFE; // Adjust to be even
		// Centres the glyph over the ring, shifted by EXTRA_WIDTH; with width 20 and glyph width
		// 4: 10 + (4 - 2) = 12.
		int x1 = (width / 2) + (EXTRA_WIDTH - (iWidth / 2));
		// Windows only
		if (GeneralInfo.RunningOniX86_WIN32) {
			x1 -= 1;
		}
		// Baseline that centres the glyph vertically within the preferred Height, not the actual
		// component height.
		int y1 = (Height / 2) + (iAscent / 2) - (iDescent / 2);
		
		// Disabled wins over pressed, and pressed wins over the normal sign colour.
		Color ringColor;
		if (! isEnabled()) {
			ringColor = SignDisabledColor;
		} else if (MouseButtonPressed) {
			ringColor = GaldeTixStamp.Redorange;
		} else {
			ringColor = SignColor;
		}
		
		// Draw the characters
		if (! isEnabled()) {
			g.setColor(SignDisabledColor);
		} else {
			g.setColor(Color.GRAY);
		}
		g.setFont(SignFont);
		g.drawString("i", x1, y1);
		// Draw the ring
		g.setColor(ringColor);
		g.drawOval(EXTRA_WIDTH +1, 1, diam, diam);
		// Overlay again, shifted by one pixel
		g.drawString("i", x1 -1, y1 -1);
	}
	
	// ------------------
	protected void reeval() {
		// Example: font height 16 and glyph width 4 give Height 20 and Width max(8, 20) + 2*4 =
		// 28.
		FontMetrics fm = AWTHelper.getFontMetrics(RRootFrame.Singleton, SignFont);
		iHeight = fm.getHeight();
		iWidth = fm.stringWidth("i");
		iAscent = fm.getAscent();
		iDescent = fm.getDescent();
		Height = iHeight + 4;
		Width = 2 * iWidth;
		if (Width < Height) {
			Width = Height;
		}
		Width += 2 * EXTRA_WIDTH;
	}
	
	

}
