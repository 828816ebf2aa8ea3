package DE.galdetix.coreware.awt;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

/**
 * This is the central help system.<br/>
 * This class functions as the central singleton for
 * <ul>
 * <li>registering the tip data of components via the
 * {@link DE.galdetix.coreware.awt.RHelp#register(Component,Object)} method
 * <li>providing the required {@link java.awt.event.KeyListener} via the static
 * {@link DE.galdetix.coreware.awt.RHelp#getHelpKeyListener()} method.
 * </ul>
 * When the F1 key is pressed, tip data is looked up for the event's source component and, if none is
 * registered there, for its parents, grandparents and further ancestors.
 * <p/>
 * 
 */

public class RHelp implements KeyListener {
    public static final String	FVMId = "<$YEncHdrC: lq\\9\\3r9dh0q1f$>";


    /**
     * Returns the one and only instance of the help system.
     * <p/>
     * @return the registered <code>KeyListener</code> singleton object of this class.
     */
    public static KeyListener getHelpKeyListener() {
        return Singleton;
    } // getHelpKeyListener()

    /**
     * Registers the specified <code>Component</code> along with the <code>Object</code> containing
     * the tip data with the static help system entity.
     * <p/>
     * @param comp the component to register the tip for
     * @param tip  the data that defines the tip, may be straight <code>String</code> data or any
     *             other <code>Object</code> that provides the required data.
     */
    public static void register( Component comp, Object tip ) {
        // Every registration goes into the one shared instance, so tips are global across all
        // windows.
        Singleton.ComponentToTipHST.put( comp, tip );
    } // register(Component,Object)


    //===== internal data =========================================================================
    private static RHelp         Singleton          = new RHelp();
    /**
     * The table is keyed by component identity and equality; registering the same component twice
     * replaces its tip, and Hashtable rejects a null component or a null tip.
     */
    private Hashtable<Component, Object> ComponentToTipHST = new Hashtable<Component, Object>();


    //===== internal implementation helper methods ================================================
    private RHelp() {
        // nothing to do
    } // RHelp()


    //===== implementation of interfaces=================================================================================

    //---------- KeyListener interface ----------------------------------------------------------------------------------
    /**
     * Part of the implementation of the {@link java.awt.event.KeyListener} interface<i>, only to be
     * used in conjunction with a single instance of <code>RHelp</code></i>.
     * <p/>
     * On a keyPressed() event with the "F1" key (key code 112 = <code>KeyEvent.VK_F1</code>), the
     * registered tip of the event's source component or of its nearest ancestor is looked up.
     * All other keys are ignored.
     * <p/>
     */
    @Override
    public void keyPressed( KeyEvent key ) {
        Object    tipAsObject = null;
        // The cast assumes this listener is only added to AWT components; any other event source
        // throws ClassCastException.
        Component comp        = (Component) key.getSource();

        // 112 is the value of KeyEvent.VK_F1.
        if( 112 == key.getKeyCode() ) {
            // we've got a "F1" keyPressed event
            while( null != comp ) {
                // get tip for this component first!
                tipAsObject = ComponentToTipHST.get( comp );

                // check, if tip really is available for this component
                if( null != tipAsObject ) {
                    // to be continued ...
                    return;
                }
                // The search climbs the parent chain so that a tip registered on a container
                // covers all of its children; it ends at the top-level window, whose parent is
                // null.
                comp = comp.getParent();
            } // while(comp!=null)
        } // if(F1 key event)
    } // keyPressed()

    /**
     * Part of the implementation of the {@link java.awt.event.KeyListener} interface.<br/>
     * This event is not used in this class.
     * <p/>
     * @param key the <code>KeyEvent</code> object that caused the event (generic event object
     *            <code>EventObject</code>).
     * @see java.awt.event.KeyListener
     * @see java.util.EventObject
     */
    @Override
    public void keyTyped( KeyEvent key ) {
    } // keyTyped()

    /**
     * Part of the implementation of the {@link java.awt.event.KeyListener} interface.<br/>
     * This event is not used in this class.
     * <p/>
     * @param key the <code>KeyEvent</code> object that caused the event (generic event object
     *            <code>EventObject</code>).
     * @see java.awt.event.KeyListener
     * @see java.util.EventObject
     */
    @Override
    public void keyReleased( KeyEvent key ) {
    } // keyReleased()

} // RHelp
