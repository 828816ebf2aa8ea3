/*
 * Draws a tree node cell: an indent that grows with depth, a plus or minus box for the types other
 * than TERMINAL and ROOT_TERMINAL, an icon from the TreeGrid's icon Vector, and then the text at a
 * fixed baseline. The component passed to draw must be a TreeGrid. Custom icon indices are used
 * only when both have been set. Otherwise fixed slots 0 to 3 are chosen by type and expanded
 * state.
 */
package DE.galdetix.coreware.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public class TreeCell extends Cell {
	public static final String FVMId = "<$HeaderC: TreeCell.java\\-8\\-17-Sep-16 10:12:49$>";

	public boolean	expanded=false;

	public int		type;

	private boolean	customIcon=false;

	private int		collapsedIcon, expandedIcon;
	protected int	depth;

	public static final int ROOT_TERMINAL 	= 0;
	public static final int ORDINAL 		= 1;
	public static final int TERMINAL 		= 2;
	public static final int ROOT_ORDINAL 	= 3;

	/**
	 * A new cell is TERMINAL and has no custom icons, because both indices are -1.
	 */
	public TreeCell(Row zeile, String text, int depth) {
		super(zeile, text);
		this.type = TERMINAL;
		collapsedIcon = -1;
		expandedIcon = -1;
		this.depth = depth;
	}

	// mode 0 sets the icon for both states, any other mode only the expanded icon
	public void setIcon(int 	mode,
						int 	iconIndex)
	{
		// A call with a mode other than 0 leaves collapsedIcon at -1, so draw falls back to the
		// slots chosen by type.
		if (mode == 0) {
			collapsedIcon = iconIndex;
			expandedIcon = iconIndex;
		} else
			expandedIcon = iconIndex;
		customIcon = true;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getPreferredWidth()
	{
		// Example: depth 2 and a text 40 pixels wide give 39 + 20 + 44 - 4 = 99.
		return (39+this.depth*10+super.getPreferredWidth()-4);
	}

	public void draw(Graphics g, Component c) {
		Rectangle bounds;

		bounds = g.getClipBounds();
		Vector icons = ((TreeGrid) c).icons;

		int cW = bounds.width;
		int cH = bounds.height;

		Graphics g1 = g.create(bounds.x, bounds.y, cW, cH);
		this.drawBackground(g1, cW, cH);
		// The indent is 10 pixels per depth level, so depth 2 starts at x 22.
		int x = 2 + depth * 10;
		if (this.selected)
			g1.setColor(hlTextColor);
		else
			g1.setColor(this.TextColor);
		g1.setFont(this.curFont);

		// The 10 by 10 box is centered vertically. With cH 20, its top is at 5. The horizontal bar
		// is always drawn, and the vertical bar is added only when collapsed, turning the minus
		// into a plus.
		if (type != TERMINAL && type != ROOT_TERMINAL) {
			g1.drawRect(x, (cH / 2) - 5, 10, 10);
			g1.drawLine(x + 2, cH / 2, x + 8, cH / 2);
			if (!this.expanded) {
				g1.drawLine(x + 5, (cH / 2) - 3, x + 5, (cH / 2) + 3);
			}
		}
		// These 14 pixels are reserved even without a box, so the icons and texts of sibling nodes
		// line up.
		x += 14;

		Image icon = null;
		try {
			// The fixed slots are 1 for an expanded ORDINAL, 2 for a collapsed ORDINAL, 3 for
			// TERMINAL and 0 for the two root types.
			if (customIcon && collapsedIcon != -1 && expandedIcon != -1) {
				if (this.expanded)
					icon = (Image) icons.elementAt(expandedIcon);
				else
					icon = (Image) icons.elementAt(collapsedIcon);
			} else if (type == ORDINAL) {
				if (this.expanded)
					icon = (Image) icons.elementAt(1);
				else
					icon = (Image) icons.elementAt(2);
			} else if (type == TERMINAL)
				icon = (Image) icons.elementAt(3);
			else
				icon = (Image) icons.elementAt(0);
		} catch (Exception e) {
		}

		// If the index was outside the Vector, the exception was swallowed and icon stayed null,
		// so the text moves left by the 23-pixel icon gap.
		if (icon != null) {
			g1.drawImage(icon, x, 2, c);
			x += 23;
		}
		// The text uses a fixed baseline of 15 and ignores the cell's HorAlign and VerAlign.
		g1.drawString(super.Value, x, 15);
		g1.dispose();
	}
}
