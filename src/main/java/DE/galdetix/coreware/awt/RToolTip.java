package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

/**
 * Shows a tooltip for registered components after the mouse has rested on them for WAIT_TIME ms;
 * one shared instance listens on every component and owns one timer thread.
 */
public class RToolTip implements MouseListener, MouseMotionListener, Runnable
	{
	public static final String FVMId = "<$HeaderC: RToolTip.java\\-31\\-30-Jun-16 11:42:56$>";
	private static final int WAIT_TIME = 1000;
	private static final int SCREEN_OFFSET_X = 5;
	private static final int SCREEN_OFFSET_Y = 10;	
	private static final int CURSOR_OFFSET_X = 12;
	private static final int CURSOR_OFFSET_Y = 12;	
	private static final int DEFAULT_CURSOR_OFFSET_X = 10;
	private static final int DEFAULT_CURSOR_OFFSET_Y = 21;
	private static final int TEXT_CURSOR_OFFSET_X = 7;
	private static final int TEXT_CURSOR_OFFSET_Y = 11;
// Singleton:
	private static RToolTip singleton = new RToolTip();
// Components: 
	private Window				ToolTipWDW;
	/**
	 * Shared label for text tips; type 2 entries put their own component in the window's center
	 * instead.
	 */
	private RLabel				ToolTipLBL = new RLabel("", 2, 0, 1);
	private Component			ToolTipCenterComponent;
// Tooltips:	
	private Hashtable			ComponentToTipHST;
// Control:	
	private Thread				TimerTHD;
	private Component		 	currentComponent;
	private Point				MouseEnteredPosition;
	private static int			NTimesMadeAnyVisible;

/**
 * constructor: initializes the system to show tooltips with a delay
 */
	private RToolTip() 
		{
		ToolTipLBL.setFont(new Font(RWmInfo.StatusFontName, Font.PLAIN, RWmInfo.StatusFontSize));
		ToolTipLBL.setLineSpacing(-2);
		ToolTipLBL.setForeground(RWmInfo.TooltipForeground);
		ToolTipLBL.setBackground(RWmInfo.TooltipBackground);
		// The window is owned by the root frame; the west/east/north/south separators make a
		// one-pixel frame around the tip.
		ToolTipWDW = new Window(RRootFrame.Singleton);
		RSeparator tmpSEP = new RSeparator(0, 0);
		tmpSEP.setForeground(Color.gray);
		ToolTipWDW.add(tmpSEP, BorderLayout.WEST);
		tmpSEP = new RSeparator(0, 0);
		ToolTipWDW.add(tmpSEP, BorderLayout.EAST);
		tmpSEP = new RSeparator(1, 0);
		tmpSEP.setForeground(Color.gray);
		ToolTipWDW.add(tmpSEP, BorderLayout.NORTH);
		tmpSEP = new RSeparator(1, 0);
		ToolTipWDW.add(tmpSEP, BorderLayout.SOUTH);
		ToolTipCenterComponent = ToolTipLBL;
		ToolTipWDW.add(ToolTipCenterComponent, BorderLayout.CENTER);
		ComponentToTipHST = new Hashtable();
		// The timer thread runs for the life of the program and blocks in wait() until
		// mouseEntered notifies it.
		TimerTHD = new Thread(this);
		TimerTHD.setDaemon(true);
		TimerTHD.start();
		}
	
/**
 * set the text for the tool tip and enables tooltips for a component
 */
	public static void setToolTipText(Component c, String s)
		{
		RToolTipObject tmpTTO;
		
		tmpTTO = new RToolTipObject();
		tmpTTO.Type = 1;
		tmpTTO.Alignment = 1;
		tmpTTO.SimpleText = s;
		// A second call for the same component replaces its entry; addMouseListener adds a further
		// listener each time, so the events then arrive more than once.
		singleton.ComponentToTipHST.put(c, tmpTTO);
		c.addMouseListener(singleton);
		c.addMouseMotionListener(singleton);
		}
		
/**
 * set the text for the tool tip and enables tooltips for a component
 * @param c the component to which the tool tip is thighted
 * @param s the text to display
 * @param alignment alignment of the tool tip in the tool tip window
 */
	public static void setToolTipText(Component c, String s, int alignment)
		{
		RToolTipObject tmpTTO;
		
		tmpTTO = new RToolTipObject();
		tmpTTO.Type = 1;
		tmpTTO.Alignment = alignment;
		tmpTTO.SimpleText = s;
		singleton.ComponentToTipHST.put(c, tmpTTO);
		c.addMouseListener(singleton);
		c.addMouseMotionListener(singleton);
		}		

/**
 * set the text for the tool tip and enables tooltips for a component
 */
	public static void setToolTipText(Component c, Component toolTipComponent)
		{
		RToolTipObject tmpTTO;
		
		tmpTTO = new RToolTipObject();
		tmpTTO.Type = 2;
		tmpTTO.Component = toolTipComponent;
		singleton.ComponentToTipHST.put(c, tmpTTO);
		c.addMouseListener(singleton);
		c.addMouseMotionListener(singleton);
		}
		
/**
 * remove the tool tips
 */
	public static void removeToolTipText(Component c)
		{
		// Also drops the listeners; a component registered several times keeps the ones it still
		// has.
		singleton.ComponentToTipHST.remove(c);
		c.removeMouseListener(singleton);
		c.removeMouseMotionListener(singleton);		
		}		

/**
 * mouse entered on the component, so wake up the timer thread to display the tooltip
 */
	public void mouseEntered(MouseEvent arg0)
		{ 
		// Tracks only the most recent component; exit, press and move events from any other source
		// are ignored.
		currentComponent = (Component)arg0.getSource();
		MouseEnteredPosition = arg0.getPoint();
		// Tips are only shown when the parent window owns the focus, so inactive windows show
		// none.
		if (((Window)AWTHelper.getParentWindow(currentComponent)).getFocusOwner()!=null)
			{
			synchronized(this) 
				{
				this.notify();
				}
			}
		}

/**
 * mouse exited from the component, so remove the tooltip
 */
	public void mouseExited(MouseEvent arg0)
		{ 
		// Only hide if the exit belongs to the component the timer is working on.
		if (arg0.getSource()==currentComponent) 
			{
			hideTip();
			}
		}

/**
 * mouse pressed on the component, so remove the tooltip
 */
	public void mousePressed(MouseEvent arg0)
		{ 
		if (arg0.getSource()==currentComponent) 
			{
			hideTip();
			}
		}
/**
 * mouse released from the component, so nothing to do
 */
	public void mouseReleased(MouseEvent arg0)
		{ 
		}
/**
 * mouse clicked on the component, so nothing to do
 */
	public void mouseClicked(MouseEvent arg0)
		{ 
		}

/**
 * mouse dragged over the component, so nothing to do
 */
	public void mouseDragged(MouseEvent arg0)
		{
		}

/**
 * mouse moved over the component, so remember the mouse position for placing the tooltip
 */
	public void mouseMoved(MouseEvent arg0)
		{
		if (arg0.getSource()==currentComponent) 
			{
			MouseEnteredPosition = arg0.getPoint();
			}
		}

/**
 * called for the active thread, which waits for the mouse action
 */
	public synchronized void run() 
		{
		while(true) 
			{
				try 
				{
				synchronized(this) 
					{
					// Wakes on mouseEntered; the following sleep gives the show delay, and hideTip
					// interrupts either one so the pending tip is dropped.
					wait();
					}
				Thread.sleep(WAIT_TIME);
				} 
				catch (InterruptedException e ) 
				{
// interrupted by hideTip: wait for the next mouse entry
				continue;
				}
			showTip();
			}
		}

/**
 * show the tool tip registered for the current component at once, beside the mouse position
 */
	private synchronized void showTip()
		{
		RToolTipObject gettedTTO;
		Dimension tmpSizeDIM;
		Dimension tmpScreenSizeDIM;
		Point location;
		Cursor cursor;
		int offSetX;
		int offSetY;
		int type;
			// The component may have been hidden during the delay; getLocationOnScreen would fail
			// on it.
			if (!currentComponent.isShowing()) return;
			gettedTTO = (RToolTipObject)ComponentToTipHST.get(currentComponent);
// skip if there is no tooltip:
			if (gettedTTO==null) return;
// show the tooltip:
			ToolTipWDW.remove(ToolTipCenterComponent);
			if (gettedTTO.Type==1)
				{
				ToolTipLBL.setAlignment(gettedTTO.Alignment);
				ToolTipLBL.setText(gettedTTO.SimpleText);
				ToolTipCenterComponent = ToolTipLBL;
				}
			else if (gettedTTO.Type==2)
				{
				ToolTipCenterComponent = gettedTTO.Component;
				}
			else
				{
				// Any type other than 1 or 2 leaves null here, and the next line then throws,
				// ending this thread.
				ToolTipCenterComponent = null;
				}
			ToolTipCenterComponent.invalidate();
			
			ToolTipWDW.add(ToolTipCenterComponent, BorderLayout.CENTER);
			ToolTipWDW.invalidate();
			// The window is packed before it is placed, so the edge checks below use the size of
			// the new content.
			ToolTipWDW.pack();
			
			location = currentComponent.getLocationOnScreen();
			if (location==null)
				{
				MessageLogger.Instance.printLn(RToolTip.class, MessageClass.FATAL, "location==null");
				return;
				}
			// Set by mouseEntered and mouseMoved; while it is still null no tip is
			// shown.
			if (MouseEnteredPosition==null)
				{
				MessageLogger.Instance.printLn(RToolTip.class, MessageClass.FATAL, "MouseEnteredPosition==null");
				return;
				}

			tmpSizeDIM = ToolTipWDW.getSize();
			tmpScreenSizeDIM = currentComponent.getToolkit().getScreenSize();
// set offset for the cursor kind:
			cursor = currentComponent.getCursor();
			// Turns the component's screen position into the screen position of the mouse.
			location.x += MouseEnteredPosition.x;
			location.y += MouseEnteredPosition.y;
			if (cursor!=null)
				{
				type = cursor.getType();
				if (type==Cursor.DEFAULT_CURSOR)
					{
					offSetX = DEFAULT_CURSOR_OFFSET_X;
					offSetY = DEFAULT_CURSOR_OFFSET_Y;
					}
				else if (type==Cursor.TEXT_CURSOR)
					{
					offSetX = TEXT_CURSOR_OFFSET_X;
					offSetY = TEXT_CURSOR_OFFSET_Y;
					}
				else
					{
					offSetX = CURSOR_OFFSET_X;
					offSetY = CURSOR_OFFSET_Y;
					}
				}
			else
				{
				offSetX = CURSOR_OFFSET_X;
				offSetY = CURSOR_OFFSET_Y;
				}
			// Moves the tip right of the cursor if it fits, otherwise puts it against the right
			// screen edge: screen 1280, tip 200 gives x = 1280 - 5 - 200 = 1075.
			if (location.x + offSetX + tmpSizeDIM.width < tmpScreenSizeDIM.width) 
				{
				location.x = location.x + offSetX;
				} 
			else 
				{
				location.x = tmpScreenSizeDIM.width - SCREEN_OFFSET_X - tmpSizeDIM.width;
				}
			// At the bottom edge the tip goes above the cursor rather than against the edge, so it
			// never covers the pointer.
			if (location.y + offSetY + tmpSizeDIM.height < tmpScreenSizeDIM.height) 
				{
				location.y = location.y + offSetY;
				} 
			else 
				{
				location.y = location.y - SCREEN_OFFSET_Y - tmpSizeDIM.height;
				}
			ToolTipWDW.setLocation(location);
			ToolTipWDW.setVisible(true);
			NTimesMadeAnyVisible++;
		}

/**
 * show the tool tip of a component directly, without the delay
 */
	public static void showToolTip(Component c)
		{
		// Drops a pending delayed tip, then shows this one through the same window and placement.
		singleton.hideTip();
		synchronized(singleton)
			{
			singleton.currentComponent = c;
			singleton.showTip();
			}
		}

/**
 * @return how often any tool tip was made visible since the program started
 */
	public static int getNTimesMadeAnyVisible()
		{
		return NTimesMadeAnyVisible;
		}

/**
 * hide the tool tip window and interrupt the timer thread
 */
	private void hideTip() 
		{
		// Stops a pending delay; if the thread is not waiting, the interrupt flag stays set and
		// ends its next wait at once.
		TimerTHD.interrupt();
		if (ToolTipWDW!=null) ToolTipWDW.setVisible(false);
		}
	}
