/*
 * Holds the same four counters as jCPNomMatchingBuffers without its per-sender arrays; all fields
 * are public, start at zero and have no methods or checks.
 */
package DE.galdetix.comprotware.testtool;

//*******************************************************************************************************

public class jCPNomMatchingSummary {

public static final String FVMId = "<$HeaderC: jCPNomMatchingSummary.java\\-4\\-12-Jul-13 12:55:12$>";

//*******************************************************************************************************
//*******************************************************************************************************

public int nSuccessfullyMatched;
public int nExpired;
public int nConnectionLost;
public int nQueueFull;

//*******************************************************************************************************
//*******************************************************************************************************

} // class jCPNomMatchingSummary
