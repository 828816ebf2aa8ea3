/*
 * Debug helpers that report where code is running: one prints the current call stack to standard
 * error, and the other returns the caller's class, method and line.
 */
package DE.galdetix.coreware.util;

public class Diagnosis
{
  public static final java.lang.String 
    FVMId="<$HeaderC: Diagnosis.java\\-10\\-28-Dec-13 06:45:58$>";

  public final static int
    DiagnosisLevel = 1;
  
  
  public static void whoCalledMe ()
  {
  	try
  	{
  	  // Throwing and catching at once prints the full call stack without ending the caller.
  	  throw new Exception ("Here I am");
  	}
  	catch (Exception lc)
  	{
  	  lc.printStackTrace();
  	}
  }
  
  
  public static String getClassNFunctionNameNLineNo ()
  {
  StackTraceElement[] lStackTrace;

    lStackTrace = Thread.currentThread().getStackTrace();
    if (null == lStackTrace) return "<getStackTrace() failed>";
    
    // Element 0 is getStackTrace(), element 1 this method, element 2 its caller
    
    if ((3 > lStackTrace.length) || (null == lStackTrace[2])) return "<getStackTrace() returned malformed array>";
    
    return lStackTrace[2].getClassName()+"."+lStackTrace[2].getMethodName()+"():"+lStackTrace[2].getLineNumber();
  }	
  
}
