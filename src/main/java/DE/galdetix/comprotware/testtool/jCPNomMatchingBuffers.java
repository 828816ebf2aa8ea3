/*
 * Plain data holder with public fields and no behaviour; the four counters start at zero and the
 * three arrays stay null until something assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.nom.CPNOMV1Message;

//*******************************************************************************************************

public class jCPNomMatchingBuffers {

public static final String FVMId = "<$HeaderC: jCPNomMatchingBuffers.java\\-7\\-12-Jul-13 12:55:44$>";

//*******************************************************************************************************
//*******************************************************************************************************

public int nSuccessfullyMatched;
public int nExpired;
public int nConnectionLost;
public int nQueueFull;

/**
 * No constructor or check relates the lengths of these arrays, so their sizes are whatever the
 * assigning code chooses.
 */
public String[] SenderDescription;
public int[] nNomsReceived;

/**
 * Each row of this two-dimensional array is a separate array and may have its own length or be
 * null.
 */
public CPNOMV1Message[][] MatchingBuffer;

//*******************************************************************************************************
//*******************************************************************************************************

} // class jCPNomMatchingBuffers
