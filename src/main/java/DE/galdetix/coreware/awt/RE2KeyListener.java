/*
 * Key listener that hides a window on ESCAPE and turns ENTER into an action event on a chosen
 * target component. It first passes each key event to an optional, previously installed listener.
 * Instances come only from the two createListener factories, which always enable ESCAPE handling.
 * The ENTER target is set afterwards through setEnterActionTarget. Because the previous listener
 * runs first, an event it consumes is not handled here.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.RMsgLog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class RE2KeyListener implements KeyListener {
  public static final String FVMId = "<$YEncHdrC: g0\\r\\3t7vf0t07$>";

  //--- create new listener ESCAPE/ENTER ---
  public static RE2KeyListener createListener (Window windowAssocWithEscape) {
    return (new RE2KeyListener(windowAssocWithEscape, true, null));
  }
  
  //--- create new listener ESCAPE/ENTER -----------------------------------------------
  public static RE2KeyListener createListener (Window windowAssocWithEscape, KeyListener prevKeyListener) {
    return (new RE2KeyListener(windowAssocWithEscape, true, prevKeyListener));
  }
  
  //--- private ctor ---
  private RE2KeyListener (final Window windowAssocWithESCAPE, final boolean mapESCAPEtoNAMEDACTION, final KeyListener prevKeyListener) {
    //--- assign members ------------------------------------------------------
    WindowToMakeInvis = windowAssocWithESCAPE;
    HandleEscKey = mapESCAPEtoNAMEDACTION;
    EnterActionComponent = null;
    PrevExecKeyListener  = prevKeyListener;
  }

  /**
   * A second call replaces the earlier target, but logs a warning, the component hierarchy of the
   * new target and a stack trace.
   */
  public void setEnterActionTarget (Component specTarget) {
    if (null != EnterActionComponent) {
      RMsgLog.WARN.println("ENTER target already set");
      AWTHelper.printComponentHierarchy(specTarget);
      new Throwable().printStackTrace();
    }
    EnterActionComponent = specTarget;
  }
  
  @Override
  public void keyPressed (KeyEvent event) {
    if (null != PrevExecKeyListener) {
      PrevExecKeyListener.keyPressed(event);
    }
    // Diagnostic only: when a target is set and ENTER comes from a Button, an error and the
    // button's hierarchy are logged, but processing continues.
    if (KeyEvent.VK_ENTER == event.getKeyCode()) {
      if (null != EnterActionComponent) {
        final Object eventSrc = event.getSource();
        if (eventSrc instanceof Button) {
          RMsgLog.ERROR.println("ENTER target for Button");
          AWTHelper.printComponentHierarchy((Button) eventSrc);
        }
      }
    }
    //--- abort if already consumed -------------------------------------------
    if (event.isConsumed()) {
      return;
    }
    // ESCAPE hides WindowToMakeInvis rather than disposing it, and the event is consumed so no
    // later listener acts on it.
    if ((KeyEvent.VK_ESCAPE == event.getKeyCode()) && (true == HandleEscKey)) {
      event.consume();
      WindowToMakeInvis.setVisible(false);
    }
    else if ((KeyEvent.VK_ENTER == event.getKeyCode()) && (null != EnterActionComponent)) {
      event.consume();
      // A Button target gets its own action command in the event; any other component gets a null
      // command.
      if (EnterActionComponent instanceof Button) {
        EnterActionComponent.dispatchEvent(new ActionEvent(EnterActionComponent, ActionEvent.ACTION_FIRST, ((Button) EnterActionComponent).getActionCommand()));
      }
      else {
        EnterActionComponent.dispatchEvent(new ActionEvent(EnterActionComponent, ActionEvent.ACTION_FIRST, null));
      }
    }
  }
  
  @Override
  public void keyTyped (KeyEvent event) {
    // keyTyped and keyReleased only forward to the previous listener; no key gets special handling
    // in them.
    if (null != PrevExecKeyListener) {
      PrevExecKeyListener.keyTyped(event);
    }
  }

  @Override
  public void keyReleased (KeyEvent event) {
    if (null != PrevExecKeyListener) {
      PrevExecKeyListener.keyReleased(event);
    }
  }
  


  //--- private attributes ---
  private boolean         HandleEscKey;
  private Window          WindowToMakeInvis;
  private Component       EnterActionComponent;
  private KeyListener     PrevExecKeyListener;
}
