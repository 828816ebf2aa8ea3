/*
 * Holds one message's addresses, function, object type and variation, value, flags and time data
 * as public fields, and dissect renders them as one text line. The FUNC, VAL and OBJ_TYP codes are
 * plain static fields that the native call in the static initializer fills, so every constant
 * comparison in dissect depends on what the native side assigned. dissect appends columns in a
 * fixed order: running number, time stamp, device and object addresses, function, object type and
 * variation, decoded value, flags, optional time tag and optional duration. Several columns go
 * through TextFormat.align so that lines from many messages line up.
 */
package DE.galdetix.comprotware.nom;

import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.coreware.util.TextFormat;

import java.util.Date;

/**
 * One message with its addresses, value, flags and time data, plus a readable one-line rendering.
 */
public class CPNOMV1Message
{
    public static final String                FVMId              = "<$HeaderC: CPNOMV1Message.java\\-25\\-19-Jul-15 07:51:22$>";

  /**
   * Function codes are neither final nor initialized, so they read zero until setupCXXInstance
   * fills them; dissect maps Function by its numeric range and the name tables, not through these
   * fields.
   */
  public static short	FUNC_INDET;
  public static short	FUNC_MONITOR;
  public static short	FUNC_MONITOR_INRO;
  public static short	FUNC_MONITOR_EVENT;
  public static short	FUNC_MONITOR_CONTROL;
  public static short	FUNC_MONITOR_CONF;
  public static short	FUNC_MONITOR_REFUSE;
  public static short	FUNC_CONTROL;
  public static short	FUNC_CONTROL_SELECT;
  public static short	FUNC_CONTROL_EXECUTE;
  public static short	FUNC_CONTROL_CANCEL;

  /**
   * Codes compared against Value when an indication is decoded; like all the static codes here
   * they are set natively and read zero before that.
   */
  public static short	VAL_SPI_OFF;
  public static short	VAL_SPI_ON;
  public static short	VAL_DPI_INTER;
  public static short	VAL_DPI_OFF;
  public static short	VAL_DPI_ON;
  public static short	VAL_DPI_INDET;
  public static short	VAL_RCO_LOWER;
  public static short	VAL_RCO_HIGHER;

  /**
   * Type and variation codes that choose the value decoding in dissect; if two of them come out
   * equal, the first matching branch in dissect wins.
   */
  public static short	OBJ_TYP_INDET;
  public static short	OBJ_TYP_IND;
  public static short	OBJ_TYP_IND_VAR_SPI;
  public static short	OBJ_TYP_IND_VAR_DPI;
  public static short	OBJ_TYP_IND_VAR_RCO;
  public static short	OBJ_TYP_MEA;
  public static short	OBJ_TYP_MEA_VAR_BITS_16;
  public static short	OBJ_TYP_MEA_VAR_BITS_32;
  public static short	OBJ_TYP_MEA_VAR_NORM_S13;
  public static short	OBJ_TYP_MEA_VAR_NORM_S16;
  public static short	OBJ_TYP_MEA_VAR_SCAL_S12;
  public static short	OBJ_TYP_MEA_VAR_SCAL_U12;
  public static short	OBJ_TYP_MEA_VAR_SCAL_S16;
  public static short	OBJ_TYP_MEA_VAR_SCAL_U16;
  public static short	OBJ_TYP_MEA_VAR_SCAL_S32;
  public static short	OBJ_TYP_MEA_VAR_SCAL_U32;
  public static short	OBJ_TYP_MEA_VAR_FLOAT_32;
  public static short	OBJ_TYP_CNT;
  public static short	OBJ_TYP_CNT_VAR_S16;
  public static short	OBJ_TYP_CNT_VAR_S24;
  public static short	OBJ_TYP_CNT_VAR_S32;

    /**
     * Name tables are indexed by numeric code: monitor functions from 0, control functions from
     * 129, object types from 0.
     */
    private static final String[] A_FuncMon2Cleartext =
    { "Indet", "Mon", "MonInro", "MonEvent", "MonControl", "MonConf", "MonRefuse" };
    private static final String[] A_FuncCtrl2Cleartext =
    { "Ctrl", "CtrlSelect", "CtrlExecute", "CtrlCancel" };
    private static final String[] A_ObjectType2Cleartext =
    { "Indet", "Ind", "Mea", "Cnt" };

    /**
     * Printed with a leading # as the first column.
     */
    public int RunningNo;
    /**
     * Printed in the second column, separate from the time tag built from DaysSince1Jan70 and
     * MillisecsSinceMidnight.
     */
    public java.util.Date Timetag;

    public short          Function;
    public short          ObjectType;
    public short          ObjectVariation;

    public int            DeviceAddress;

    /**
     * Each object level address is printed only when its matching ol1aav, ol2aav or ol3aav flag is
     * set.
     */
    public int            ObjectLevel1Address;
    public int            ObjectLevel2Address;
    public int            ObjectLevel3Address;

    /**
     * Raw value bits; dissect masks, sign-extends or reinterprets them as float bits depending on
     * ObjectType and ObjectVariation.
     */
    public int            Value;
    /**
     * Created along with the message, so dissect reads its fields without a null check.
     */
    public CPNOMV1Flag         Flag               = new CPNOMV1Flag ();

    /**
     * Day count and MillisecsSinceMidnight together form the time tag, printed only when Flag.ttav
     * is set.
     */
    public int                DaysSince1Jan70;
    public int            MillisecsSinceMidnight;
    /**
     * Printed only when Flag.duav is set.
     */
    public int            DurationInMillisecs;

    private jCPComprot Protocol;
    
    // The native side sets up the static constants
    static
    {
        // The FUNC, VAL and OBJ_TYP constants stay at zero until this native call fills them, so
        // the native library must be loadable before this class is first used.
        setupCXXInstance ();
    }
    
    /**
     * Fills the static codes above; it is synchronized on the class.
     */
    private static synchronized native void setupCXXInstance ();

    /**
     * Builds one fixed-width text line. Optional parts appear only when their availability flag is
     * set.
     */
    public String dissect ()
    {
        long DateRep;
        int nChar;
        StringBuffer RetVal = new StringBuffer ();

        RetVal.append (TextFormat.align (1, 6, "#" + RunningNo)); // 6
        RetVal.append (TextFormat.StdDateNTimeWFrac.format (Timetag) + "  "); // Date + trailing blanks
        // The device address is printed on every line; the object address parts follow only when
        // flagged.
        RetVal.append ("DA=" + TextFormat.align (1, 5, Integer.toString (DeviceAddress)) + "  ");
        if (Flag.ol1aav)
            RetVal.append ("OL1A=" + TextFormat.align (1, 5, Integer.toString (ObjectLevel1Address)) + " ");
        if (Flag.ol2aav)
            RetVal.append ("OL2A=" + TextFormat.align (1, 5, Integer.toString (ObjectLevel2Address)) + " ");
        if (Flag.ol3aav)
            RetVal.append ("OL3A=" + TextFormat.align (1, 5, Integer.toString (ObjectLevel3Address)) + " ");

        // The function text is built separately so that the whole column, the unknown case
        // included, can be aligned as one piece.
        StringBuffer FURep = new StringBuffer ();

        // Function codes below 128 index the monitor names directly. Codes from 129 upward map to
        // the control names, so 129 is "Ctrl" and 132 is "CtrlCancel". 128 and negative codes are
        // not covered by these checks.
        if (Function < 128)
        {
            // Codes 7 to 127 fall past the end of the seven monitor names and print as unknown.
            if (Function > A_FuncMon2Cleartext.length - 1)
            {
                FURep.append (" FU=" + Function + "|<Unknown> ");
            }
            else
            {
                // A negative Function passes the length check and throws
                // ArrayIndexOutOfBoundsException here.
                FURep.append (" FU=" + Function + "|" + A_FuncMon2Cleartext[Function] + " ");
            }
        }
        else
        {
            // Example: 131 gives index 2, CtrlExecute; 133 and above give an index past the four
            // control names and print as unknown.
            if (Function < 129 || Function - 129 > A_FuncCtrl2Cleartext.length - 1)
            {
                FURep.append (" FU=" + Function + "|<Unknown> ");
            }
            else
            {
                FURep.append (" FU=" + Function + "|" + A_FuncCtrl2Cleartext[Function - 129] + " ");
            }
        }
        RetVal.append (TextFormat.align (1, 20, FURep.toString ()));

        // Indexes the names by the numeric type, independent of the natively set OBJ_TYP
        // constants. Negative values throw.
        if (ObjectType > A_ObjectType2Cleartext.length - 1)
        {
            // Types 4 and above print as unknown.
            RetVal.append ("OT=" + ObjectType + "|<Unknown> ");
        }
        else
        {
            RetVal.append ("OT=" + ObjectType + "|" + A_ObjectType2Cleartext[ObjectType] + " ");
        }
        RetVal.append (TextFormat.align (2, 6, "OV=" + ObjectVariation + "|"));

        StringBuffer ValueRep = new StringBuffer ();

        // The value text is built only for indication, measurand and counter types. For other
        // types this column stays blank.
        if (ObjectType == OBJ_TYP_IND)
        {
            // Only the SPI and DPI variations are decoded; any other indication variation prints
            // as unknown.
            if (ObjectVariation == OBJ_TYP_IND_VAR_SPI)
            {
                ValueRep.append ("SPI=" + Value + "|");
                // Value is compared with the natively set codes, so a value outside them prints
                // <Error>, while an unmatched variation prints <Unknown>.
                if (Value == VAL_SPI_OFF)
                {
                    ValueRep.append ("off   ");
                }
                else if (Value == VAL_SPI_ON)
                {
                    ValueRep.append ("on    ");
                }
                else
                {
                    ValueRep.append ("<Error>");
                }
            }
            else if (ObjectVariation == OBJ_TYP_IND_VAR_DPI)
            {
                ValueRep.append ("DPI=" + Value + "|");
                if (Value == VAL_DPI_INTER)
                {
                    ValueRep.append ("Inter ");
                }
                else if (Value == VAL_DPI_OFF)
                {
                    ValueRep.append ("off   ");
                }
                else if (Value == VAL_DPI_ON)
                {
                    ValueRep.append ("on    ");
                }
                else if (Value == VAL_DPI_INDET)
                {
                    ValueRep.append ("Indet ");
                }
                else
                {
                    ValueRep.append ("<Error>");
                }
            }
            else
            {
                ValueRep.append ("<Unknown>");
            }
        }
        else if (ObjectType == OBJ_TYP_MEA)
        {
            if (ObjectVariation == OBJ_TYP_MEA_VAR_BITS_16)
            {
                // Masks to the low 16 bits and prints them in hex through intToHexstring4.
                ValueRep.append ("Bits 16=0x" + TextFormat.intToHexstring4 (Value & 0x0000ffff));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_BITS_32)
            {
                // Masking with a long constant yields the 32 bits as an unsigned long, so a
                // negative Value does not carry a sign into the hex text.
                ValueRep.append ("Bits 32=0x" + TextFormat.intToHexstring8 (Value & 0xffffffffL));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_NORM_S16)
            {
                // Sign-extends the low 16 bits and scales to roughly -1..1, e.g. 0xC000 gives
                // -16384/32768 = -0.5.
                ValueRep.append ("Norm S16=" + ((short) (Value & 0x0000ffff)) / 32768.);
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_NORM_S13)
            {
                // Sign-extends the low 13 bits and scales to roughly -1..1, e.g. 0x1000 gives
                // -1.0.
                ValueRep.append ("Norm S13=" + ((short) ((Value << 19) >> 19)) / 4096.);
            }

            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S12)
            {
                // With a sign extension of bit 11 the value prints as -2048..2047.
                ValueRep.append ("Scal S12=" + ((short) ((Value << 20) >> 20)));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S16)
            {
                ValueRep.append ("Scal S16=" + ((short) (Value & 0x0000ffff)));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U12)
            {
                // Masks to the low 12 bits, giving 0 to 4095; the int cast does not change the
                // value.
                ValueRep.append ("Scal U12=" + ((int) (Value & 0x00000fff)));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U16)
            {
                ValueRep.append ("Scal U16=" + ((int) (Value & 0x0000ffff)));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S32)
            {
                ValueRep.append ("Scal S32=" + (Value));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U32)
            {
                // Widened to long without sign, so for example -1 prints as 4294967295.
                ValueRep.append ("Scal U32=" + (Value & 0xffffffffL));
            }
            else if (ObjectVariation == OBJ_TYP_MEA_VAR_FLOAT_32)
            {
                // Value holds the raw IEEE 754 bit pattern of the float.
                ValueRep.append ("Float 32=" + Float.intBitsToFloat (Value));
            }
            else
            {
                ValueRep.append ("<Unknown>");
            }
        }
        else if (ObjectType == OBJ_TYP_CNT)
        {
            if (ObjectVariation == OBJ_TYP_CNT_VAR_S16)
            {
                // Prints the low 16 bits as unsigned, e.g. 0xFFFF gives 65535.
                ValueRep.append ("S16=" + (Value & 0xffff));
            }
            else if (ObjectVariation == OBJ_TYP_CNT_VAR_S24)
            {
                // Keeps the low 24 bits as unsigned, so for example -1 prints as 16777215.
                ValueRep.append ("S24=" + (Value & 0x00ffffff));
            }
            else if (ObjectVariation == OBJ_TYP_CNT_VAR_S32)
            {
                ValueRep.append ("S32=" + Value);
            }
            else
            {
                ValueRep.append ("<Unknown>");
            }
        }
        // The value column is aligned the same way as the function column and is followed by two
        // blanks.
        RetVal.append (TextFormat.align (1, 20, ValueRep.toString ()) + "  ");

        StringBuffer FlagRep = new StringBuffer ();

        // Each flag prints only when non-zero, in the fixed order CA CY TS IV NT SB BL OV; bit 0
        // picks upper case when set and lower case otherwise, e.g. ca 3 prints CA and ca 2 prints
        // ca.
        if (Flag.ca != 0)
        {
            if ((Flag.ca & 0x1) != 0)
                FlagRep.append ("CA ");
            else
                FlagRep.append ("ca ");
        }
        if (Flag.cy != 0)
        {
            if ((Flag.cy & 0x1) != 0)
                FlagRep.append ("CY ");
            else
                FlagRep.append ("cy ");
        }
        if (Flag.ts != 0)
        {
            if ((Flag.ts & 0x1) != 0)
                FlagRep.append ("TS ");
            else
                FlagRep.append ("ts ");
        }
        if (Flag.iv != 0)
        {
            if ((Flag.iv & 0x1) != 0)
                FlagRep.append ("IV ");
            else
                FlagRep.append ("iv ");
        }
        if (Flag.nt != 0)
        {
            if ((Flag.nt & 0x1) != 0)
                FlagRep.append ("NT ");
            else
                FlagRep.append ("nt ");
        }
        if (Flag.sb != 0)
        {
            if ((Flag.sb & 0x1) != 0)
                FlagRep.append ("SB ");
            else
                FlagRep.append ("sb ");
        }
        if (Flag.bl != 0)
        {
            if ((Flag.bl & 0x1) != 0)
                FlagRep.append ("BL ");
            else
                FlagRep.append ("bl ");
        }
        if (Flag.ov != 0)
        {
            if ((Flag.ov & 0x1) != 0)
                FlagRep.append ("OV ");
            else
                FlagRep.append ("ov ");
        }

        // Drops the trailing blank and writes the flags in brackets only if at least one flag code
        // is non-zero.
        if ((nChar = FlagRep.length ()) > 0)
        {
            FlagRep.setLength (nChar - 1);
            RetVal.append ("[" + FlagRep + "]  ");
        }
        if (Flag.ttav)
        {

            // 86400000 ms per day. Widened to long before multiplying so late dates do not
            // overflow int; e.g. day 1, 500 ms gives 86400500.
            DateRep = ((long) DaysSince1Jan70) * (long) (86400000) + (long) MillisecsSinceMidnight;
            Date ttDate = new java.util.Date (DateRep);

            // The time tag uses the UTC formatter, unlike Timetag, and is followed by its
            // resolution and span codes in brackets.
            RetVal.append (TextFormat.StdUTCDateNTimeWFrac.format (ttDate) + "  [");

            // Resolution codes other than TTRE_INDET and TTRE_1MS print <Error>.
            if (Flag.ttre == CPNOMV1Flag.TTRE_INDET)
            {
                RetVal.append ("Indet ");
            }
            else if (Flag.ttre == CPNOMV1Flag.TTRE_1MS)
            {
                RetVal.append ("1ms ");
            }
            else
            {
                RetVal.append ("<Error> ");
            }
            // Span codes are checked in turn against the TTSP codes; any other value prints
            // <Error>.
            if (Flag.ttsp == CPNOMV1Flag.TTSP_INDET)
            {
                RetVal.append ("Indet");
            }
            else if (Flag.ttsp == CPNOMV1Flag.TTSP_1HR)
            {
                RetVal.append ("1hr");
            }
            else if (Flag.ttsp == CPNOMV1Flag.TTSP_1DY)
            {
                RetVal.append ("1dy");
            }
            else if (Flag.ttsp == CPNOMV1Flag.TTSP_1MH)
            {
                RetVal.append ("1mh");
            }
            else if (Flag.ttsp == CPNOMV1Flag.TTSP_1YR)
            {
                RetVal.append ("1yr");
            }
            else if (Flag.ttsp == CPNOMV1Flag.TTSP_ALL)
            {
                RetVal.append ("all");
            }
            else
            {
                RetVal.append ("<Error>");
            }
            RetVal.append ("]  ");
        }

        if (Flag.duav)
        {
            RetVal.append ("du=" + DurationInMillisecs + "ms   [");

            // The duration resolution is compared with the time tag resolution codes TTRE_INDET
            // and TTRE_1MS.
            if (Flag.dure == CPNOMV1Flag.TTRE_INDET)
            {
                RetVal.append ("Indet");
            }
            else if (Flag.dure == CPNOMV1Flag.TTRE_1MS)
            {
                RetVal.append ("1ms");
            }
            else
            {
                RetVal.append ("<Error>");
            }
            RetVal.append ("]");
        }

        return RetVal.toString ();
    }
}
