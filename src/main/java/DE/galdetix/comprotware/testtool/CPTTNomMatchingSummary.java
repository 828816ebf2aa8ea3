package DE.galdetix.comprotware.testtool;

/******************************************************************************/
/* class CPTTNomMatchingSummary                                               */
/******************************************************************************/

/** Summary for NOM matching.
*/
public class CPTTNomMatchingSummary {
	public static final String FVMId = "<$YEncHdrC: jt\\7\\3qac90g1c$>";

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
}
/******************************************************************************/
/* Modelines:                                                    (KDevelop-3) */
/* kate: syntax java;                                                         */
/* kate: indent-mode cstyle; indent-width 2; tab-width 2;                     */
/* kate: replace-tabs on; auto-insert-doxygen on;                             */
/* kate: space-indent on; word-wrap-column 132;                               */
/* kate: word-wrap-marker-color blue;                                         */
/******************************************************************************/
