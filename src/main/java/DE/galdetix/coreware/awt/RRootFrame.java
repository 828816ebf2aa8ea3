package DE.galdetix.coreware.awt;

import java.awt.Frame;

/**
 * Invisible frame singleton; <code>show()</code> does nothing.
 */
public class RRootFrame
   extends Frame {
   public static final String FVMId = "<$HeaderC: RRootFrame.java\\-7\\-12-Jul-13 12:52:10$>";

   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * Created and hidden while the class loads, so it can act as an invisible owner for dialogs.
    */
   public static final Frame Singleton = new RRootFrame();

   static {
      Singleton.setVisible(false); // invisivle from the beginning
   } // end static

   // ----------------------------- constructors -----------------------
   private RRootFrame() {
      super();
   } // end constructor

   @Override
   public void show() {
   }
}
