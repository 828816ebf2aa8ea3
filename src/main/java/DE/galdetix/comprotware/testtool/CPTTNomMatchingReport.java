package DE.galdetix.comprotware.testtool;

/******************************************************************************/
/* class CPTTNomMatchingReport                                                */
/******************************************************************************/

/** Report data for a single interface of NOM matching.
*/
public class CPTTNomMatchingReport {
	public static final String FVMId = "<$YEncHdrC: ju\\8\\3qac90h0d$>";

  /**
   * Reason codes start at 1, so a 0 in Reason means no entry was set.
   */
  public static final int MATCHED    = 1; /* NOM successfully matched. */
  public static final int EXPIRED    = 2; /* NOM expired (no response during expiration time window). */
  public static final int CONN_LOST  = 3; /* NOM not sent due to connection lost. */
  public static final int QUE_FULL   = 4; /* NOM not sent due to queue full. */
  public static final int MESSAGE    = 5; /* A Message (no real report). */

  /** Reason code, one of the constants for MATCHED, EXPIRED, CONN_LOST, QUE_FULL, MESSAGE.
  */
  public int[]    Reason;

  /** Reason description.
  */
  public String[] Description;
}
/******************************************************************************/
/* Modelines:                                                    (KDevelop-3) */
/* kate: syntax java;                                                         */
/* kate: indent-mode cstyle; indent-width 2; tab-width 2;                     */
/* kate: replace-tabs on; auto-insert-doxygen on;                             */
/* kate: space-indent on; word-wrap-column 132;                               */
/* kate: word-wrap-marker-color blue;                                         */
/******************************************************************************/
