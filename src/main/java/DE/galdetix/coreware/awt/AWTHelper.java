package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Provides methods for operating on the AWT.
 */
public class AWTHelper
{
	public static final String FVMId = "<$HeaderC: AWTHelper.java\\-75\\-14-Mar-17 13:57:10$>";

	// Export

	public static final int HR_Dialog_10 = 3;

	public static final Color ERRONEOUS_INPUT_COLOR = new Color(255, 174, 185);

	public static final Color DARK_GREEN = new Color(0x00c000);

	public static final Color DARK_YELLOW = new Color(0xc0c000);

	// Private

	private static final Color ENABLED_COMP_COLOR = Color.black;

	private static final Color DISABLED_COMP_COLOR = Color.white;

	// Variations driven by software version and/or platform.

	public static boolean WorkaroundDontDisposeDialog = false;
	static
	{
		// The flag is decided once when the class loads, and it is logged only when it ends up
		// true.
		if ((GeneralInfo.RunningOnLinux == true) && (GeneralInfo.RunningWithJava_1_6 == true) && (GeneralInfo.RunningWithOpenJDK == true))
			WorkaroundDontDisposeDialog = true;
		if (WorkaroundDontDisposeDialog == true)
			MessageLogger.Instance.printLn(DE.galdetix.coreware.awt.AWTHelper.class, MessageClass.INFORMATIONAL, "WorkaroundDontDisposeDialog = true");
	}

	// Methods

	private static void printComponent(Component iComponent)
	{
		if (iComponent instanceof Button)
			MessageLogger.Instance.printLn(iComponent.getName() + "(\"" + ((Button) iComponent).getLabel() + "\") instance of " + iComponent.getClass().getName());
		else if (iComponent instanceof Dialog)
			MessageLogger.Instance.printLn(iComponent.getName() + "(\"" + ((Dialog) iComponent).getTitle() + "\") instance of " + iComponent.getClass().getName());
		else if (iComponent instanceof Frame)
			MessageLogger.Instance.printLn(iComponent.getName() + "(\"" + ((Frame) iComponent).getTitle() + "\") instance of " + iComponent.getClass().getName());
		else
			MessageLogger.Instance.printLn(iComponent.getName() + " instance of " + iComponent.getClass().getName());
	} // printComponent

	/**
	 * Print the iComponent hierarchy beginning with iComponent.
	 */
	public static void printComponentHierarchy(Component iComponent)
	{
		// Lines run from iComponent outward to its top-level ancestor, one line per component.
		MessageLogger.Instance.printLn(MessageClass.INFORMATIONAL, "Component hierarchy for " + iComponent.getName() + ":");
		Component lComponent = iComponent;
		while (lComponent != null)
		{
			printComponent(lComponent);
			lComponent = lComponent.getParent();
		}
	} // printComponentHierarchy

	/**
	 * Returns iComponent itself when it is already a Window, and null when no ancestor is one or
	 * the input is null.
	 */
	public static Component getParentWindow(Component iComponent)
	{
		Component lComponent = iComponent;
		while (lComponent != null)
		{
			if (lComponent instanceof Window)
				break;
			lComponent = lComponent.getParent();
		}
		return lComponent;
	} // getParentWindow

	/**
	 * Return the Window which contains the source component of iEvent, or null if
	 * there is none.
	 */
	public static Component getParentWindow(AWTEvent iEvent)
	{
		// The event source must be a Component. Menu events, whose source is a MenuComponent, fail
		// with a ClassCastException here.
		Component lComponent = (Component) iEvent.getSource();
		while (lComponent != null)
		{
			if (lComponent instanceof Window)
				break;
			lComponent = lComponent.getParent();
		}
		return lComponent;
	} // getParentWindow

	/**
	 * Redraw parent Window of the iComponent if changes have occurred which modify
	 * the component's size.
	 */
	public static void redrawWindow(Component iComponent)
	{
		// invalidate comes first so that pack recomputes the layout with the changed size. Without
		// a parent Window, only the component is invalidated.
		iComponent.invalidate();
		Component lWindow = getParentWindow(iComponent);
		if (lWindow != null)
		{
			((Window) lWindow).pack();
			((Window) lWindow).repaint();
		}
	} // redrawWindow

	/**
	 * Create a MenuItem.
	 */
	public static MenuItem MenuItem(String iLabel, ActionListener iActionListener)
	{
		return MenuItem(iLabel, null, iActionListener, null, null);
	} // MenuItem

	/**
	 * Create a MenuItem.
	 */
	public static MenuItem MenuItem(String iLabel, ActionListener iActionListener, String iActionCommand)
	{
		return MenuItem(iLabel, null, iActionListener, iActionCommand, null);
	} // MenuItem

	/**
	 * Create a MenuItem.
	 */
	public static MenuItem MenuItem(String iLabel, ActionListener iActionListener, String iActionCommand, Font iFont)
	{
		return MenuItem(iLabel, null, iActionListener, iActionCommand, iFont);
	} // MenuItem

	/**
	 * Create a MenuItem.
	 */
	public static MenuItem MenuItem(String ioLabel, MenuShortcut iMenuShortcut, ActionListener iActionListener, String iActionCommand, Font iFont)
	{
		MenuItem lMenuItem = new MenuItem(ioLabel);
		lMenuItem.addActionListener(iActionListener);
		// A null shortcut, command or font leaves the AWT default. With no command set,
		// getActionCommand returns the label.
		if (iMenuShortcut != null)
			lMenuItem.setShortcut(iMenuShortcut);
		if (iActionCommand != null)
			lMenuItem.setActionCommand(iActionCommand);
		if (iFont != null)
			lMenuItem.setFont(iFont);
		return lMenuItem;
	} // MenuItem

	/**
	 * Indicate whether an occurred event qualifies tobe taken into account as a
	 * double click.
	 */
	public static boolean isDoubleClickEvent(MouseEvent iEvent)
	{
		// Modifiers must equal BUTTON1_MASK exactly, so a double click with Shift, Ctrl or another
		// button held is rejected. A third click (count 3) is rejected as well.
		if ((iEvent.getModifiers() == InputEvent.BUTTON1_MASK) && (iEvent.getClickCount() == 2))
			return true;
		return false;
	} // isDoubleClickEvent

	/**
	 * Indicate whether an occurred event qualifies to be taken into account as a
	 * "popup trigger".
	 */
	public static boolean isPopupTrigger(MouseEvent iEvent)
	{
		if (GeneralInfo.RunningOniX86_WIN32)
		{
			// On Win32, any event with exactly button 3 and no modifier keys counts, whether it is
			// pressed, released or clicked, so callers listening to several mouse events see more
			// than one trigger per click. On other platforms, the platform's isPopupTrigger
			// decides, and it is true only on the press or only on the release.
			if (iEvent.getModifiers() == InputEvent.BUTTON3_MASK)
				return true;
			return false;
		} // if

		if (iEvent.isPopupTrigger() == true)
			return true;
		return false;
	} // isPopupTrigger

	/**
	 * Add a component to the given container whereby the used layout manager must be
	 * GridBagLayout. Relevant parts of the GridBagConstraints are passed directly.
	 */
	public static void addComponentG(Container ioContainer, Component iComponent, int iGridx, int iGridy, int iGridwidth, int iGridheight, int iAnchor, int iFill) throws AWTException
	{
		addComponentGWI(ioContainer, iComponent, iGridx, iGridy, iGridwidth, iGridheight, 0.0, 0.0, 0, 0, 0, 0, iAnchor, iFill);
	} // addComponentG

	/**
	 * Add a component to the given container whereby the used layout manager must be
	 * GridBagLayout. Relevant parts of the GridBagConstraints are passed directly as
	 * well as the insets.
	 */
	public static void addComponentGI(Container ioContainer, Component iComponent, int iGridx, int iGridy, int iGridwidth, int iGridheight, int iTop, int iLeft, int iBottom, int iRight, int iAnchor, int iFill)
			throws AWTException
	{
		addComponentGWI(ioContainer, iComponent, iGridx, iGridy, iGridwidth, iGridheight, 0.0, 0.0, iTop, iLeft, iBottom, iRight, iAnchor, iFill);
	} // addComponentGI

	/**
	 * Add a component to the given container whereby the used layout manager must be
	 * GridBagLayout. Relevant parts of the GridBagConstraints are passed directly as
	 * well as the insets and weights.
	 */
	public static void addComponentGWI(Container ioContainer, Component iComponent, int iGridx, int iGridy, int iGridwidth, int iGridheight, double iWeightx, double iWeighty, int iTop, int iLeft, int iBottom, int iRight,
			int iAnchor, int iFill)
			throws AWTException
	{
		LayoutManager lLayoutManager = ioContainer.getLayout();
		// A container with no layout also fails here, since null is never an instance of
		// GridBagLayout.
		if (lLayoutManager instanceof GridBagLayout == false)
			throw new AWTException("Invalid layout" + lLayoutManager);

		GridBagConstraints lGridBagConstraints = new GridBagConstraints();
		lGridBagConstraints.gridx = iGridx;
		lGridBagConstraints.gridy = iGridy;
		lGridBagConstraints.gridwidth = iGridwidth;
		lGridBagConstraints.gridheight = iGridheight;
		lGridBagConstraints.weightx = iWeightx;
		lGridBagConstraints.weighty = iWeighty;
		lGridBagConstraints.anchor = iAnchor;
		lGridBagConstraints.fill = iFill;
		// A new GridBagConstraints already has zero insets, so a new Insets is created only when
		// some side differs.
		if ((iTop != 0) || (iLeft != 0) || (iBottom != 0) || (iRight != 0))
			lGridBagConstraints.insets = new Insets(iTop, iLeft, iBottom, iRight);
		ioContainer.add(iComponent, lGridBagConstraints);
	} // addComponentGWI

	/**
	 * Place iLocationableWindow relative to the iReferenceLocationableComponent
	 * whereby the offset is added.
	 */
	public static void placeSubwindow(Window ioLocationableWindow, Component iReferenceLocationableComponent, int iXOffset, int iYOffset)
	{
		if (ioLocationableWindow == null)
			return;

		try
		{
			Point lRelLocation;
			// A reference that is not showing has no screen location, so the window is centred on
			// the screen instead and the offsets are dropped.
			if (iReferenceLocationableComponent.isShowing() == true)
			{
				lRelLocation = iReferenceLocationableComponent.getLocationOnScreen();
			} // if
			else
			{
				Dimension lDimension = ioLocationableWindow.getSize();
				Dimension lScreenDimension = ioLocationableWindow.getToolkit().getScreenSize();
				// For example, a 1920 x 1080 screen and a 400 x 300 window give (760, 390).
				lRelLocation = new Point((lScreenDimension.width / 2) - (lDimension.width / 2), (lScreenDimension.height / 2) - (lDimension.height / 2));
				iXOffset = iYOffset = 0;
			}
			placeWindow(ioLocationableWindow, lRelLocation, iXOffset, iYOffset);
		} // try
		catch (Exception Ex)
		{
			// Any failure, including a null reference component, is only printed and leaves the
			// window where it was.
			Ex.printStackTrace();
		}
	} // placeSubwindow

	/**
	 * Place iLocationableWindow to ioLocation plus offsets.
	 */
	public static void placeWindow(Window iLocationableWindow, Point ioLocation, int iXOffset, int iYOffset)
	{
		// ioLocation is changed in place, so the caller's Point ends up holding the final window
		// position.
		GraphicsDevice lGraphicsDevice[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		int iIndex = 0;
		Rectangle lBounds;
		// Find the screen containing ioLocation; falls back to the last screen.
		do
		{
			lBounds = lGraphicsDevice[iIndex].getDefaultConfiguration().getBounds();
			// Only the x range is compared, so with screens stacked vertically the first screen
			// covering that column is chosen. Both edges are inclusive, so a point on a shared
			// border picks the earlier screen.
			if ((lBounds.x <= ioLocation.x) && (lBounds.x + lBounds.width >= ioLocation.x))
				break;
			iIndex++;
		} while (iIndex < lGraphicsDevice.length);
		ioLocation.translate(iXOffset, iYOffset);

		Dimension lDimension = iLocationableWindow.getSize();
		// Clamping keeps a 5 pixel margin from the screen edge. For example, with bounds x 0 and
		// width 1920, a window width of 400 and x 1700: 1700 + 400 exceeds 1920, so x becomes 1920
		// - 400 - 5 = 1515.
		if (ioLocation.x < lBounds.x)
			ioLocation.x = lBounds.x + 5;
		else if (ioLocation.x + lDimension.width > lBounds.x + lBounds.width)
			ioLocation.x = (lBounds.x + lBounds.width) - lDimension.width - 5;

		if (ioLocation.y < lBounds.y)
			ioLocation.y = lBounds.y + 5;
		else if (ioLocation.y + lDimension.height > lBounds.y + lBounds.height)
			ioLocation.y = (lBounds.y + lBounds.height) - lDimension.height - 5;

		iLocationableWindow.setLocation(ioLocation);
	} // placeWindow

	/**
	 * Find the item within iList and select it.
	 */
	public static void selectListItem(List ioList, String iListItem)
	{
		int iIndex;
		int lListCount = ioList.getItemCount();
		for (iIndex = 0; iIndex < lListCount; iIndex++)
		{
			// The first entry equal to iListItem is selected, compared case-sensitively. When none
			// matches, the selection is left unchanged.
			if (ioList.getItem(iIndex).equals(iListItem))
			{
				ioList.select(iIndex);
				break;
			}
		} // for
	} // selectListItem

	/**
	 * Return whether or not iFrame is in maximized mode.
	 */
	public static boolean isFrameMaximized(Frame iFrame)
	{
		if (GeneralInfo.RunningWithJava_1_1 || GeneralInfo.RunningWithJava_1_2 || GeneralInfo.RunningWithJava_1_3)
			return false;

		// getExtendedState and MAXIMIZED_BOTH are looked up by reflection because they exist only
		// from Java 1.4 on. On the older runtimes checked above, or on any reflective failure, the
		// frame is reported as not maximized.
		try
		{
			// Evaluate MAXIMIZED flag.
			Object lExtendedState = Frame.class.getMethod("getExtendedState", (Class[]) null).invoke(iFrame, (Object[]) null);
			Field lMAXIMIZED_BOTH = Frame.class.getField("MAXIMIZED_BOTH");
			// The field is static, so getInt ignores the frame argument.
			int lMaximizedBothValue = lMAXIMIZED_BOTH.getInt(iFrame);
			// MAXIMIZED_BOTH combines the horizontal and vertical bits, so this test is true when
			// the frame is maximized in either direction, not only in both.
			return (((Integer) lExtendedState).intValue() & lMaximizedBothValue) != 0;
		}
		catch (Throwable iThrowable)
		{
			iThrowable.printStackTrace();
			return false;
		}
	} // isFrameMaximized

	/**
	 * Set given Frame in maximized mode.
	 */
	public static void setFrameMaximized(Frame ioFrame, boolean iMaximized)
	{
		if (GeneralInfo.RunningWithJava_1_1 || GeneralInfo.RunningWithJava_1_2 || GeneralInfo.RunningWithJava_1_3)
			return;

		try
		{
			// Evaluate MAXIMIZED flag.
			Method lsetExtendedState = Frame.class.getMethod("setExtendedState", new Class[] { Integer.TYPE });
			Field lMAXIMIZED_BOTH = Frame.class.getField("MAXIMIZED_BOTH");
			// setExtendedState replaces the whole state with MAXIMIZED_BOTH or NORMAL, which also
			// clears an ICONIFIED bit. Failures are only printed.
			lsetExtendedState.invoke(ioFrame, new Object[] { new Integer(iMaximized ? lMAXIMIZED_BOTH.getInt(ioFrame) : Frame.NORMAL) });
		}
		catch (Throwable iThrowable)
		{
			iThrowable.printStackTrace();
		}
	} // setFrameMaximized

	/**
	 * Set the rendering hints as appropriate.
	 */
	public static final void setRenderingHints(Graphics ioGraphics, boolean iDrawingForSIOScreen)
	{
		if (ioGraphics instanceof Graphics2D)
		{
			Graphics2D lGraphics2D = (Graphics2D) ioGraphics;
			// Non-Graphics2D contexts are left untouched. Nothing is reset when a flag is false,
			// so an earlier hint stays in effect.
			if ((iDrawingForSIOScreen == true) && (RWmInfo.TextAntiAliasingEnabled == true))
				lGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RWmInfo.TextAntiAliasingHint);
		}
	} // setRenderingHints

	/**
	 * Set the intended enabled status of the TextField and its color.
	 */
	public static void setCompEnabled(TextField iTextField, boolean iEnabled)
	{
		if (iEnabled == true)
		{
			iTextField.setEnabled(true);
			iTextField.setForeground(ENABLED_COMP_COLOR);
		}
		else
		{
			iTextField.setEnabled(false);
			// The disabled foreground is derived from the field's current background, so set the
			// background before calling this.
			iTextField.setForeground(RWmInfo.getWindowBackground(iTextField.getBackground()));
		}
	} // setCompEnabled

	/**
	 * Set the intended enabled status of the Choice and its color.
	 */
	public static void setCompEnabled(Choice iChoice, boolean iEnabled)
	{
		if (iEnabled == true)
		{
			iChoice.setEnabled(true);
			iChoice.setForeground(ENABLED_COMP_COLOR);
		}
		else
		{
			iChoice.setEnabled(false);
			iChoice.setForeground(DISABLED_COMP_COLOR);
		}
	} // setCompEnabled

	/**
	 * Set the intended enabled status of the Checkbox.
	 */
	public static void setCompEnabled(Checkbox iCheckbox, boolean iEnabled)
	{
		if (iEnabled == true)
			iCheckbox.setEnabled(true);
		else
			iCheckbox.setEnabled(false);
	} // setCompEnabled

	/**
	 * Set the intended enabled status of the Label and its color.
	 */
	public static void setCompEnabled(Label iLabel, boolean iEnabled)
	{
		if (iEnabled == true)
		{
			iLabel.setForeground(ENABLED_COMP_COLOR);
			iLabel.setEnabled(true);
		}
		else
		{
			iLabel.setForeground(DISABLED_COMP_COLOR);
			iLabel.setEnabled(false);
		}
	} // setCompEnabled

	/**
	 * Set the intended enabled status of the RLabel.
	 */
	public static void setCompEnabled(RLabel iLabel, boolean iEnabled)
	{
		if (iEnabled == true)
			iLabel.setEnabled(true);
		else
			iLabel.setEnabled(false);
	} // setCompEnabled

	/**
	 * Set the default text background color of iTextField.
	 */
	public static void setDefaultBackground(TextField iTextField)
	{
		iTextField.setBackground(SystemColor.text);
	} // setDefaultBackground

	/**
	 * Mark iTextField as having an erroneous content.
	 */
	public static void markErroneous(TextField iTextField)
	{
		iTextField.setBackground(ERRONEOUS_INPUT_COLOR);
	} // markErroneous

	/**
	 * Draw iText with a shadow at the indicated position with ioGraphics.
	 */
	public static void drawStringWShadow(String iText, int iX, int iY, Graphics ioGraphics, Color iTextColor, Color iShadowColor)
	{
		// The shadow is drawn first, one pixel right and down, so the text covers it. The Graphics
		// colour is left at iTextColor.
		ioGraphics.setColor(iShadowColor);
		ioGraphics.drawString(iText, iX + 1, iY + 1);
		ioGraphics.setColor(iTextColor);
		ioGraphics.drawString(iText, iX, iY);
	} // drawStringWShadow

	/**
	 * Return the font metrics of iFont as rendered for iComponent.
	 */
	public static FontMetrics getFontMetrics(Component iComponent, Font iFont)
	{
		return iComponent.getFontMetrics(iFont);
	} // getFontMetrics

} // class AWTHelper
