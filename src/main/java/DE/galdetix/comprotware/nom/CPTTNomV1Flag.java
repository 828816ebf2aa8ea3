package DE.galdetix.comprotware.nom;

/*******************************************************************************
 **
 ** JAVA NETWORK OBSERVATION MESSAGE V1 FLAG CONTENT DECLARATIONS
 **
 ** This class bears the flags of a NOM V1 message and the static codes of
 ** their values.
 **
 ******************************************************************************/

public class CPTTNomV1Flag {

  /**
   * Identification string of this file; it is not read within this class.
   */
  public static final String FVMId = "<$HeaderC: CPTTNomV1Flag.java"+
      "\\-13\\-26-Feb-20 17:38:26$>";

  /**
   * These codes are not final and get no value here; until set elsewhere they are all 0, so they
   * compare equal to each other.
   */
  public static byte CA_INDET;
  public static byte CA_NOT_ADJUSTED;
  public static byte CA_ADJUSTED;

  public static byte CY_INDET;
  public static byte CY_NO_CARRY;
  public static byte CY_CARRY;

  public static byte TS_INDET;
  public static byte TS_NOT_TRANSIENT;
  public static byte TS_TRANSIENT;

  public static byte OV_INDET;
  public static byte OV_NOT_OVERFLOW;
  public static byte OV_OVERFLOW;

  public static byte BL_INDET;
  public static byte BL_NOT_BLOCKED;
  public static byte BL_BLOCKED;

  public static byte SB_INDET;
  public static byte SB_NOT_SUBST;
  public static byte SB_SUBST;

  public static byte NT_INDET;
  public static byte NT_TOPICAL;
  public static byte NT_NOT_TOPICAL;

  public static byte IV_INDET;
  public static byte IV_VALID;
  public static byte IV_INVALID;

  public static byte TTZO_INDET;
  public static byte TTZO_ISUTC;
  public static byte TTZO_ISLOCAL;

  public static byte TTRE_INDET;
  public static byte TTRE_1MS;

  public static byte TTSP_INDET;
  public static byte TTSP_1HR;
  public static byte TTSP_1DY;
  public static byte TTSP_1MH;
  public static byte TTSP_1YR;
  public static byte TTSP_ALL;

  /**
   * Indicates whether the NOM message content has been generated locally.
   */
  public boolean      LocallyGenerated;

  /**
   * Simple flags; 0 means not present, otherwise bit 0 tells whether the
   * flag is set.
   */
  public byte         ca;
  /**
   * Same coding as ca: 0 means absent, bit 0 set gives the upper-case name in the dissection,
   * clear gives the lower-case one.
   */
  public byte         cy;
  public byte         ts;
  public byte         ov;
  public byte         bl;
  public byte         sb;
  public byte         nt;
  public byte         iv;
  /**
   * Set if first-level object information is present.
   */
  public boolean      ol1aav;
  /**
   * Set if second-level object information is present.
   */
  public boolean      ol2aav;
  /**
   * Set if third-level object information is present.
   */
  public boolean      ol3aav;
  /**
   * Set when time tag following.
   */
  public boolean      ttav;
  /**
   * Zone, resolution and span of the time tag; they count only when ttav is set.
   */
  public byte         ttzo;
  public byte         ttre;
  public byte         ttsp;
  /**
   * Set if duration field following.
   */
  public boolean      duav;
  /**
   * Resolution of the duration, compared against the TTRE codes; it counts only when duav is set.
   */
  public byte         dure;
} //$End class
