package DE.galdetix.comprotware.testtool;

/** <p>Result data of a mapping dialog</p>
 */
public class CPTTMapDialogResult {
//===========================================================================
/** file version identifier */
public static final String FVMId = 
   "<$"+"HeaderC: CPTTMapDialogResult.java\\-7\\-12-Jul-13 13:21:51$>";


//===========================================================================
/** [OUT] indicator if dialog has been cancelled */
public boolean DialogIsCancelled;

/** general purpose int return value #1 */
public int        IntVAL1;

/** general purpose int return value #2 */
public int        IntVAL2;

/** general purpose int return value #3 */
public int        IntVAL3;

/** general purpose int return value #4 */
public int        IntVAL4;

/** general purpose float return value #1 */
public float      FloatVAL1;

/** general purpose String return value #1 */
public String     StringVAL1;

//===========================================================================
/** Constructor of data class */
//----------------
public CPTTMapDialogResult(boolean dialogIsCancelled) {

   // The cancel flag is the only value set by the caller; all result fields start empty.
   this.DialogIsCancelled  = dialogIsCancelled;
   // --- PreInit, if nothing will be set
   this.IntVAL1    = 0;
   this.IntVAL2    = 0;
   this.IntVAL3    = 0;
   this.IntVAL4    = 0;
   this.FloatVAL1 = 0f;
   // StringVAL1 stays null unless a dialog sets it, so readers must handle null.
   this.StringVAL1 = null;
} // constructor

} // class CPTTMapDialogResult
