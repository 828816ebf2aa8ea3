package DE.galdetix.comprotware.uec;

/**
 * This class provides a fixed structured content representation of a message using Abstract Spabus Representation (ASR)
 * meaning 'Spabus Without SlaveObjectNo And Length'. It provides type and number and category and registers and data and
 * data part of a message in just an integer way. Note that 'Spabus Without SlaveObjectNo And Length' corresponds to
 * {@link CPTTNomV1Abstractrepresentation} on CPTT-level-2.
 * <p>
 * Instances of this class are filled and provided t.i. CPTT-level-2-user-exit functions.
 * <p>
 * This class is a written direct to stream class that performs without dissection and analysis of contents.
 * <p>
 * In order to replace a direct written class by a generic solution always refer to the functions provided in class
 * {@link CPUECV3Support} and not to access variables directly.
 */

public class CPUECV3SpabusAbstrMsg {
  /**
   * Identification string kept as it stands; no code in this class reads it.
   */
  public static final String FVMId = "<$YEncHdrC: la\\8\\3qabh1e0h$>";

  /** Specifies presence of 'first channel' in this object. */
  public boolean FrstChanSpecified = false;

  /** Specifies presence of 'last channel' in this object. */
  public boolean LstChanSpecified = false;

  /** Specifies presence of 'data category' in this object. */
  public boolean DataCatSpecified = false;

  /** Specifies presence of 'first data index' in this object. */
  public boolean FrstDataSpecified = false;

  /** Specifies presence of 'last data index' in this object. */
  public boolean LstDataSpecified = false;

  /** The slaves source address, that can direct user to choose the matching slave where this message is intended to be send to. */
  public int SlaveNo = 0;

  /** The numeric spabus value of the teletype. This usually is not the telegram number, since all messages overwrite this value with 0.<br>
   * Note: Characters in the upper 8 bit range $8020$0 ...$80ff$0 of the register 9 provide specialities about telegram movement direction. See spabus details for more info about this kind of coding. */
  public int MsgType = 0;

  /** The spabus data index of first data registerpart to be send. <b>If present in spabus descriptive scripts carry it in A_d10, else A_d20. Otherwise the field is ignored.</b> */
  public int FirstChannel = 0;

  /** The spabus data index of last data registerpart to be send. <b>Carry it in A_d20. Otherwise the field is ignored.</b> */
  public int LastChannel = 0;

  /** The spabus data category of the addressed message. <b>If present in spabus descriptive scripts carry it in A_d11, else A_d21. Otherwise the field is ignored.</b> */
  public int DataCategory = 0;

  /** The spabus data index of first data to be send. <b>If present in spabus descriptive scripts carry it in A_d12, else A_d22. Otherwise the field is ignored.</b> */
  public int FirstData = 0;

  /** The spabus data index of last data to be send. <b>Carry it in A_d22. Otherwise the field is ignored.</b> */
  public int LastData = 0;

  /** The register usage regarding spabus message to be send. <b>If present in spabus descriptive scripts carry it in A_d13, else A_d23. Otherwise the field is ignored.</b> */
  public String DataPart = null;
}
/******** END of CPUECV3SpabusAbstrMsg *****************************************************************************/
