/*
 * Declares static native entry points whose implementations live outside Java. The private
 * constructor prevents instances, so every use goes through these static methods.
 */
package DE.galdetix.coreware.awt;

/** The java interface to native AWT helper routines.
 */
public class jAWTHelper {
   public final static String FVMId = "<$" + "HeaderC: jAWTHelper.java\\-12\\-12-Jul-13 12:56:21$>";
   
   public native static String getWindowRefTitle ();
   public native static void   setLocation (String ap_Title, int ap_X, int ap_Y);
   public native static boolean FileDialog (Object ap_FileDialog);
   public native static boolean fillWmInfoWin32 ();
   public native static int nextApplicationInstanceNo ( String ap_Title );
   
   
   private jAWTHelper()
   {
   }
}
