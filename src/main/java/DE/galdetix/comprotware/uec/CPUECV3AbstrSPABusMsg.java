/*
 * Carries a SPA bus message in abstracted form: public slave number, message type, channel,
 * data-category and data-range fields, plus a text data part, with a boolean flag for each
 * optional value; no methods touch them.
 */
package DE.galdetix.comprotware.uec;

/**
 * SPA Abstraktion.
 * 
 */
public class CPUECV3AbstrSPABusMsg {

  /*****************
   *  Konstanten   *
   *****************/

  /** CVS Revision */
  public static final String FVMId = "<$HeaderC: CPUECV3AbstrSPABusMsg.java\\-5\\-12-Feb-16 16:43:08$>";

  /*****************
   * Abstraktion   *
   *****************/

  /** Specified? */
  public boolean FrstChanSpecified = false;

  /** Specified? */
  public boolean LstChanSpecified = false;

  /** Specified? */
  public boolean DataCatSpecified = false;

  /** Specified? */
  public boolean FrstDataSpecified = false;

  /** Specified? */
  public boolean LstDataSpecified = false;

  public int SlaveNo = 0;

  public int MsgType = 0;

  /**
   * 0 is both a possible value and the default, so FrstChanSpecified tells whether a first channel
   * was actually given.
   */
  public int FirstChannel = 0;

  public int LastChannel = 0;

  public int DataCategory = 0;

  public int FirstData = 0;

  public int LastData = 0;

  public String DataPart = null;

} //Ende Klasse CPUECV3AbstrSPABusMsg.java
