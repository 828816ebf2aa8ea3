package DE.galdetix.comprotware.testtool;

/**
 * Data structure associated with a formatted cleartext line.
 */
public class CPTTFormattedCleartext {

    public static final String FVMId
	    = "<$HeaderC: CPTTFormattedCleartext.java\\-17\\-12-Jul-13 13:23:29$>";

    /* Mask of previously shown filtered messages */
    public static final int MASK_PREV_FILTERED	=  1;
    /* Mask of next shown filtered message */
    public static final int MASK_NEXT_FILTERED	=  2;

    /**
     * Type keys for color call-up
     */
    public static final int COLORCODE_STANDARD    =  1;
    public static final int COLORCODE_DATENTIME    =  2;
    public static final int COLORCODE_WARNING    =  3;
    public static final int COLORCODE_ERROR    =  4;
    public static final int COLORCODE_SRC_A = 5;
    public static final int COLORCODE_SRC_B = 6;
    public static final int COLORCODE_MSG_M2S = 7;
    public static final int COLORCODE_MSG_S2M = 8;

    /**
     * ... for font call-up
     */
    public static final int FONTCODE_STANDARD = 1;
    public static final int FONTCODE_BOLD = 2;
    public static final int FONTCODE_ITALIC = 3;
    public static final int FONTCODE_BOLD_ITALIC = 4;

    /**
     * Combination of the MASK_ bit flags.
     */
    public int Mask;
    public int ColorCode;
    public int FontCode;
    public String WholeLineCleartext;
    /**
     * Number of the message this line belongs to; a message can span several formatted lines, each
     * with its own UniqueFormattedLineNo.
     */
    public long UniqueMTDMsgNo;
    public long UniqueFormattedLineNo;

}
