/*
 * Public-field holder for one tool tip's kind code, alignment, text and AWT component.
 */
package DE.galdetix.coreware.awt;

import java.awt.Component;

/****************************************************************************
  RToolTipObject
****************************************************************************/
class RToolTipObject
{
	public static final int SIMPLE_TEXT = 1;
	public static final int COMPONENT   = 2;

	/**
	 * Defaults to 0, which matches neither kind code above.
	 */
	public int Type;
	public int Alignment;
	public String SimpleText;
	public Component Component;
}
