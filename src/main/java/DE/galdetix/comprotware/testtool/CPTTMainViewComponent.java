package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Scrollbar;

/** Main Application Window MessageViewer.
 *  <p>
 * (test harness of CPLib in diverse communication protocols)
 * </p>
 *
 */
public class CPTTMainViewComponent
extends Component
implements Runnable{
//===========================================================================
/** file version identifier */
public static final String FVMId =
   "<$"+"HeaderC: CPTTMainViewComponent.java\\-7\\-29-Mar-14 21:40:42$>";
//===========================================================================
/** MsgView */
public CPTTMsgView MsgView;   

/** Alternative MsgView */
public CPTTDataObjView DataObjView;

/** true after DataObjView has set the shared scrollbars */
private boolean MsgViewScrollbarsStale = false;

//===========================================================================
/** Constructor of Messageviewer
 * @param visiblelines - not used
 * @param maxlines - not used
 * @param sbvert - vertical scrollbar
 * @param sbhoriz - horizontal scrollbar
 */
public CPTTMainViewComponent (
int visiblelines, int maxlines
, Scrollbar sbvert, Scrollbar sbhoriz)
{
   // Both views share this component and the two scrollbars; only one is active, chosen by
   // MainWindowView.
   super();
   
   MsgView     = new CPTTMsgView(this, 40, 80, sbvert, sbhoriz);
   DataObjView = new CPTTDataObjView(this, 40, 80, sbvert, sbhoriz);

} // constructor

//---------------------------------------------------------------------------
/** Return the preferred size
 * @return the preferred size
 */
public Dimension getPreferredSize() {

   // View 1 selects DataObjView; any other value selects MsgView, and the same rule is used by
   // every method here.
   if (1 == CPTTGui.Parameters.MainWindowView) {
      return DataObjView.getPreferredSize();
   } else {
      return MsgView.getPreferredSize();
   }

} // getPreferredSize

//---------------------------------------------------------------------------
/** Return the minimal size
 * @return the minimal size
 */
public Dimension getMinimumSize() {

   return getPreferredSize();
   
} // getMinimumSize

//---------------------------------------------------------------------------
/** Return the maximal size
 * @return the maximal size
 */
public Dimension getMaximumSize() {

   return getPreferredSize();
   
} // getMaximumSize

//---------------------------------------------------------------------------
/** Sets the font of this component and of the active view
 * @param f font to be set
 */
public void setFont(Font f) {

  if (1 == CPTTGui.Parameters.MainWindowView) {
     // The font goes only to the active view, so switching views leaves the other view with its
     // earlier font.
     super.setFont(f);
     DataObjView.setFont(f);
  } else {
     super.setFont(f);
     MsgView.setFont(f);
  }

} // setFont

//---------------------------------------------------------------------------
/**
 * Makes this Component focus traversable.
 * @return true
 */
public boolean isFocusTraversable() {

  return true;

} // isFocusTraversable

//---------------------------------------------------------------------------
/**
 * Paints the component on screen.
 * @param g paint graphics
 */
public void paint(Graphics g) {

  if (1 == CPTTGui.Parameters.MainWindowView) {
     DataObjView.paint(g);
  } else {
     MsgView.paint(g);
  }

} // paint

//---------------------------------------------------------------------------
/** Requests a repaint of the active view */
public void requestPaint() {

  // The data object view has no own request method, so this logs an error entry and falls back to
  // a plain repaint.
  if (1 == CPTTGui.Parameters.MainWindowView) {
     MessageLogger.Instance.printLn(
           CPTTMsgView.class
         , "requestPaint()"
         , MessageClass.ERROR
         , "Called");
     
     this.repaint();

  } else {
     MsgView.requestPaint();
  }

} // requestPaint

//---------------------------------------------------------------------------
/** Sets the Vertical Scrollbars VALUE
 * @param vbarvalue - value to be set
 */
public void setVertScrollbarValue(int vbarvalue) {

  if (1 == CPTTGui.Parameters.MainWindowView) {
    DataObjView.setVertScrollbarValue(vbarvalue);
 } else {
    MsgView.setVertScrollbarValue(vbarvalue);
 }

} // setVertScrollbarValue

//---------------------------------------------------------------------------
/** Sets the Horizontal Scrollbars VALUE
 * @param hbarvalue - value to be set
 */
public void setHorizScrollbarValue(int hbarvalue) {

  // The data object view has no horizontal scrolling; the value is dropped and only logged.
  if (1 == CPTTGui.Parameters.MainWindowView) {
     MessageLogger.Instance.printLn(
           CPTTMsgView.class
         , "setHorizScrollbarValue()"
         , MessageClass.ERROR
         , "Called");
   
  } else {
     MsgView.setHorizScrollbarValue(hbarvalue);   
  }


} // setHorizScrollbarValue

//---------------------------------------------------------------------------
/** Mark the last Textsearch location
 * @param lastfindloc - last find location
 */
public void setLastFindLocation(jCPlibFindLocation lastfindloc) {

  if (1 == CPTTGui.Parameters.MainWindowView) {
     MessageLogger.Instance.printLn(
           CPTTMsgView.class
         , "setLastFindLocation()"
         , MessageClass.ERROR
         , "Called");
    
  } else {
     MsgView.setLastFindLocation(lastfindloc);
  }

} // setLastFindLocation

//---------------------------------------------------------------------------
/** Returns true if last find location variable is set
 * @return true if variable is already set
 */
public boolean isLastFindLocationSet() {

  if (1 == CPTTGui.Parameters.MainWindowView) {
     MessageLogger.Instance.printLn(
           CPTTMsgView.class
         , "isLastFindLocationSet()"
         , MessageClass.ERROR
         , "Called");
     
     // Find locations exist only in MsgView, so the data object view always reports none.
     return false;
     
  } else {   
     return MsgView.isLastFindLocationSet();
  }
  
} // isLastFindLocationSet

//---------------------------------------------------------------------------
/** Sets line marker at Y location
 * @param yposition - Y location on viewport
 */
public void setLineMarkerY(int yposition) {

  if (1 == CPTTGui.Parameters.MainWindowView) {
     MessageLogger.Instance.printLn(
           CPTTMsgView.class
         , "setLineMarkerY()"
         , MessageClass.ERROR
         , "Called");
    
  } else {
     MsgView.setLineMarkerY(yposition);
  }

} // setLineMarkerY

//---------------------------------------------------------------------------
/** Background loop driving the active view
 */
public final void run() {

  // The loop never ends; it is meant to run on its own thread and dies only with the process.
  while(true) {
     try {
        // Views are driven every 10 ms only while displayed; hidden views are polled every 20 ms
        // without work.
        if (isVisible() == true && isShowing() == true) {
           if (1 == CPTTGui.Parameters.MainWindowView) {
              DataObjView.loop();
              MsgViewScrollbarsStale = true;
           } else {
              if (MsgViewScrollbarsStale) {
                 // setFont makes MsgView set up the scrollbars again in its next loop
                 MsgViewScrollbarsStale = false;
                 MsgView.setFont(getFont());
              }
              MsgView.loop();
           }
           Thread.sleep(10);           
        } else {
           // --- is not visible
           Thread.sleep(20);
        }
     } catch (Exception e) {
        e.printStackTrace();
        // After an exception the loop pauses 100 ms so a repeating error cannot spin the CPU.
        try {
           //--- pause for 0.1 seconds
           Thread.sleep(100);
        } catch (Exception e2){
           e2.printStackTrace();
        }
     }
  }

} // run

} // class CPTTMainViewComponent
