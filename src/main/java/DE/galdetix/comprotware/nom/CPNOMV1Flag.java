/*
 * Holds one set of status flags for a message, along with time and duration details. Each byte
 * field has a matching group of static constants with the same prefix in capitals, for example ca
 * with CA_INDET, CA_NOT_ADJUSTED and CA_ADJUSTED. The constants are static, non-final and have no
 * initializer, so each reads 0 until some code assigns it. The class has no methods, so callers
 * read and write the fields directly.
 */
package DE.galdetix.comprotware.nom;

public class CPNOMV1Flag
{
    public static final String                FVMId              = "<$HeaderC: CPNOMV1Flag.java\\-11\\-12-Jul-13 13:33:08$>";
    
    /**
     * Every group has an _INDET member plus its states; the TTSP group has six members in all, and
     * TTRE has one state.
     */
    public static byte                        CA_INDET;
    public static byte                        CA_NOT_ADJUSTED;
    public static byte                        CA_ADJUSTED;
    public static byte                        CY_INDET;
    public static byte                        CY_NO_CARRY;
    public static byte                        CY_CARRY;
    public static byte                        TS_INDET;
    public static byte                        TS_NOT_TRANSIENT;
    public static byte                        TS_TRANSIENT;
    public static byte                        OV_INDET;
    public static byte                        OV_NOT_OVERFLOW;
    public static byte                        OV_OVERFLOW;
    public static byte                        BL_INDET;
    public static byte                        BL_NOT_BLOCKED;
    public static byte                        BL_BLOCKED;
    public static byte                        SB_INDET;
    public static byte                        SB_NOT_SUBST;
    public static byte                        SB_SUBST;
    public static byte                        NT_INDET;
    public static byte                        NT_TOPICAL;
    public static byte                        NT_NOT_TOPICAL;
    public static byte                        IV_INDET;
    public static byte                        IV_VALID;
    public static byte                        IV_INVALID;
    public static byte                        TTZO_INDET;
    public static byte                        TTZO_ISUTC;
    public static byte                        TTZO_ISLOCAL;
    public static byte                        TTRE_INDET;
    public static byte                        TTRE_1MS;
    public static byte                        TTSP_INDET;
    public static byte                        TTSP_1HR;
    public static byte                        TTSP_1DY;
    public static byte                        TTSP_1MH;
    public static byte                        TTSP_1YR;
    public static byte                        TTSP_ALL;


    /**
     * Set per instance, separately from the byte flags.
     */
    public boolean LocallyGenerated;

    /**
     * Each field is meant to hold one of its group's constants, which are all 0 while unassigned.
     */
    public byte ca;
    public byte cy;
    public byte ts;
    public byte ov;
    public byte bl;
    public byte sb;
    public byte nt;
    public byte iv;

    /**
     * Plain booleans with no constant groups.
     */
    public boolean ol1aav;
    public boolean ol2aav;
    public boolean ol3aav;

    /**
     * ttzo, ttre and ttsp take TTZO_, TTRE_ and TTSP_ constants.
     */
    public boolean  ttav;
    public byte ttzo;
    public byte ttre;
    public byte ttsp;
    
    public boolean duav;
    /**
     * dure has no constant group in this class.
     */
    public byte dure;
}
