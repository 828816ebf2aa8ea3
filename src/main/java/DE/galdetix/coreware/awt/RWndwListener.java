/*
 * Hides or disposes its window on closing and restores keyboard focus when the window is
 * activated. It prefers the window's current focus owner if that is traversable. Otherwise it uses
 * the first component, or, with a second component given, the first if it is enabled and showing
 * and else the second. After each focus request it ignores activations for NO_REQ_FOCUS_TIMEOUT
 * milliseconds.
 */
package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class RWndwListener implements WindowListener
	{
	public static final String FVMId = "<$HeaderC: RWndwListener.java\\-10\\-12-Jul-13 12:34:36$>";
	public static final int NO_REQ_FOCUS_TIMEOUT = 100;
	private Window WindowToControl;
	private Component Component1ToFocus;
	private Component Component2ToFocus;
	private boolean DoDispose;
	private boolean DoComponent2;
	/**
	 * Time in milliseconds before which activations are ignored. The three-argument constructor
	 * leaves it at 0, so the first activation is handled; the four-argument one sets it to the
	 * creation time.
	 */
	private long NextRequestFocus;
	
	public RWndwListener(Window wndw, Component componentToFocus)
		{
		this(wndw, componentToFocus, false);
		}
	public RWndwListener(Window wndw, Component componentToFocus, Component componentToFocus2)
		{
		this(wndw, componentToFocus, componentToFocus2, false);
		}
		
	public RWndwListener(Window wndw, Component componentToFocus, boolean doDisposeOnClosing)
		{
		WindowToControl = wndw;
		Component1ToFocus = componentToFocus;
		DoDispose = doDisposeOnClosing;
		Component2ToFocus = null;
		DoComponent2 = false;
		}
		
	public RWndwListener(Window wndw, Component componentToFocus, Component componentToFocus2, boolean doDisposeOnClosing)
		{
		WindowToControl = wndw;
		Component1ToFocus = componentToFocus;
		Component2ToFocus = componentToFocus2;
		DoComponent2 = true;
		DoDispose = doDisposeOnClosing;
		// Because of the >= test, an activation within the same millisecond as construction is
		// skipped.
		NextRequestFocus = System.currentTimeMillis();
		}
		
	public void windowClosing(WindowEvent wndwEv) 
		{
		if (DoDispose) WindowToControl.dispose();
		else WindowToControl.setVisible(false);
		}
		
	public void windowActivated(WindowEvent wndwEv) 
		{
		// Example: a request at t=1000 sets this to 1100; an activation at 1100 is ignored, while
		// one at 1101 is handled.
		if ((!WindowToControl.isShowing())||(NextRequestFocus>=System.currentTimeMillis())) return;
		Component focusedComponent;
		
		focusedComponent = WindowToControl.getFocusOwner();
		// A traversable focus owner is asked for focus again, and neither fallback component is
		// touched.
		if ((focusedComponent!=null)&&(focusedComponent.isFocusTraversable())) focusedComponent.requestFocus();
		else if (DoComponent2)
			{
			if ((Component1ToFocus.isEnabled())&&(Component1ToFocus.isShowing())) Component1ToFocus.requestFocus();
			else Component2ToFocus.requestFocus();
			}
		else Component1ToFocus.requestFocus();
		// Starts the quiet period after any of the three focus requests.
		NextRequestFocus = System.currentTimeMillis()+NO_REQ_FOCUS_TIMEOUT;
		}
		
	public void windowOpened(WindowEvent wndwEv) 
		{
		}
		
	public void windowClosed(WindowEvent wndwEv) 
		{
		}
		
	public void windowIconified(WindowEvent wndwEv) 
		{
		}
		
	public void windowDeiconified(WindowEvent wndwEv) 
		{
		}
		
	public void windowDeactivated(WindowEvent wndwEv) 
		{
		}
	}
