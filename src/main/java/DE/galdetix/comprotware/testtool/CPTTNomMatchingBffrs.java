package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.nom.CPTTNomV1Msg;

/******************************************************************************/
/* class CPTTNomMatchingBffrs                                                 */
/******************************************************************************/

/** Matching buffers (buffer of lists) for matching NOMs versus REPs or RELs.
*   Dimensioned according to: - number of different cases (either 2 for two REP's
*                               or 3 for one REP and one REL or ...)
*                             - size of a single sample buffer (number of samples
*                               of either REP's or RELs.
*/
public class CPTTNomMatchingBffrs {
	public static final String FVMId = "<$YEncHdrC: jq\\b\\3qac90h18$>";

  /** Number of NOMs successfully matched. */
  public int      nSuccessfullyMatched;

  /** Number of expired NOMs. */
  public int      nExpired;

  /** Number of NOMs received while connection was lost. */
  public int      nConnectionLost;

  /** Number of NOMs unsuccessfully matched, but received while queue was full, meaning
  *   a substantial queue overflow is to be assumed.
  */
  public int      nQueueFull;

  /** Sender description.
  */
  public String[] SenderDescription;

  /** Number of NOMs received from each sender.
  */
  public int[]    nNomsReceived;

  /** The matching buffer.
  */
  public CPTTNomV1Msg[][] MatchingBuffer;
}
/******************************************************************************/
/* Modelines:                                                    (KDevelop-3) */
/* kate: syntax java;                                                         */
/* kate: indent-mode cstyle; indent-width 2; tab-width 2;                     */
/* kate: replace-tabs on; auto-insert-doxygen on;                             */
/* kate: space-indent on; word-wrap-column 132;                               */
/* kate: word-wrap-marker-color blue;                                         */
/******************************************************************************/
