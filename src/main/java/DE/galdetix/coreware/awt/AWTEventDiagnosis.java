package DE.galdetix.coreware.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * This class permits to inject diagnosis code to track AWT events.
 */
public class AWTEventDiagnosis implements ActionListener, ComponentListener, KeyListener, WindowListener
{
	public static final String FVMId = "<$HeaderC: AWTEventDiagnosis.java\\-5\\-12-Jul-13 13:38:46$>";

	/**
	 * Instances are created only by the register4 methods, and each attaches a fresh listener that
	 * this class keeps no reference to, so it cannot be removed through this class.
	 */
	private AWTEventDiagnosis()
	{
	} // constructor

	public static void register4ActionListener(Button iButton)
	{
		// Calling a register4 method twice on the same source attaches two listeners, and every
		// event is then printed twice.
		iButton.addActionListener(new AWTEventDiagnosis());
	} // register4ActionListener

	public static void register4ComponentListener(Component iComponent)
	{
		iComponent.addComponentListener(new AWTEventDiagnosis());
	} // register4ComponentListener

	public static void register4KeyListener(Component iComponent)
	{
		iComponent.addKeyListener(new AWTEventDiagnosis());
	} // register4KeyListener

	public static void register4WindowListener(Window iWindow)
	{
		iWindow.addWindowListener(new AWTEventDiagnosis());
	} // register4WindowListener

	// Methods according to ActionListener.

	/**
	 * Called when the ActionEvent occurs.
	 */
	public void actionPerformed(ActionEvent ioEvent)
	{
		// Every callback writes the event's toString to standard error, which names the event
		// type, its parameters and the source.
		System.err.println(ioEvent);
	} // actionPerformed

	// Methods according to ComponentListener.

	/**
	 * Called when the ComponentEvent occurs.
	 */
	public void componentHidden(ComponentEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // componentHidden

	/**
	 * Called when the ComponentEvent occurs.
	 */
	public void componentMoved(ComponentEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // componentMoved

	/**
	 * Called when the ComponentEvent occurs.
	 */
	public void componentResized(ComponentEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // componentResized

	/**
	 * Called when the ComponentEvent occurs.
	 */
	public void componentShown(ComponentEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // componentShown

	// Methods according to KeyListener.

	/**
	 * Called when the KeyEvent occurs.
	 */
	public void keyPressed(KeyEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // keyPressed

	/**
	 * Called when the KeyEvent occurs.
	 */
	public void keyReleased(KeyEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // keyReleased

	/**
	 * Called when the KeyEvent occurs.
	 */
	public void keyTyped(KeyEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // keyTyped

	// Methods according to WindowListener.

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowClosing(WindowEvent ioEvent)
	{
		// This only prints, so attaching this listener does not by itself make a Window close when
		// its close box is used.
		System.err.println(ioEvent);
	} // windowClosing

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowActivated(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowActivated

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowOpened(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowOpened

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowClosed(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowClosed

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowIconified(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowIconified

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowDeiconified(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowDeiconified

	/**
	 * Called when the WindowEvent occurs.
	 */
	public void windowDeactivated(WindowEvent ioEvent)
	{
		System.err.println(ioEvent);
	} // windowDeactivated

} // class AWTEventDiagnosis
