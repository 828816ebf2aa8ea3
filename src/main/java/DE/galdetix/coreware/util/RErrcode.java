/*
 * Defines a closed set of error codes as constant instances, each wrapping a fixed int, in place
 * of a Java enum. The private constructor means the constants declared here are the only
 * instances, so callers can compare codes with == and use getValue when they need the number. OK
 * is the only code with value 0; every other code is negative.
 */
package DE.galdetix.coreware.util;

/**
 * RErrcode holds Coreware error codes.
 */
public final class RErrcode {

    public static final String FVMId = "<$YEncHdrC: 53\\1c\\3t3b90p16$>";

    //
    // GENERAL
    //
    public static final RErrcode OK  = new RErrcode( 0 );
    /**
     * Numbering is sparse and grouped by magnitude, e.g. -1 to -75, -101 to -102, -300 to -303,
     * then four-digit codes, so a new code must pick an unused number by checking the whole list.
     */
    public static final RErrcode GENERAL_FILE_ERROR = new RErrcode(-1);
    public static final RErrcode CANNOT_GET_FILE_STATUS = new RErrcode(-2); 
    public static final RErrcode IS_A_DIRECTORY = new RErrcode(-3); 
    public static final RErrcode IS_NOT_A_DIRECTORY = new RErrcode(-4); 
    public static final RErrcode CANNOT_OPEN_FILE = new RErrcode(-5); 
    public static final RErrcode CANNOT_READ_FILE = new RErrcode(-6); 
    public static final RErrcode CANNOT_WRITE_FILE = new RErrcode(-7);
    public static final RErrcode CANNOT_CLOSE_FILE = new RErrcode(-8);
    public static final RErrcode CANNOT_MAKE_DIRECTORY = new RErrcode(-12);
    public static final RErrcode WRONG_DIRECTORY = new RErrcode(-19);
    public static final RErrcode NO_ACCESS_PERMISSION = new RErrcode(-21);
    public static final RErrcode FILE_CORRUPTED = new RErrcode(-23);
    public static final RErrcode FILE_TOO_LARGE_TRUNCATED = new RErrcode(-24);
    public static final RErrcode INVALID_VALUE = new RErrcode(-41);
    public static final RErrcode UNKNOWN_OBJECT = new RErrcode(-43);
    public static final RErrcode NOT_SUPPORTED = new RErrcode(-46);
    public static final RErrcode NOT_FOUND = new RErrcode(-47);
    public static final RErrcode UNEXPECTED_CONDITION = new RErrcode(-48);
    public static final RErrcode BUILD_ERROR = new RErrcode(-49);
    public static final RErrcode OUT_OF_MEMORY = new RErrcode(-51);
    public static final RErrcode NOT_RUNNING = new RErrcode(-55);
    public static final RErrcode ALREADY_RUNNING = new RErrcode(-56);
    public static final RErrcode TOO_MANY = new RErrcode(-58); 
    public static final RErrcode GENERAL_COMM_ERROR = new RErrcode(-60);
    /**
     * WOULD_BLOCK holds -60, the same value as GENERAL_COMM_ERROR, so the two are different
     * objects under == yet give equal results from getValue.
     */
    public static final RErrcode WOULD_BLOCK = new RErrcode(-60);
    public static final RErrcode RECV_ERROR = new RErrcode(-75);
    public static final RErrcode INDEX_TOO_LARGE = new RErrcode(-300);
    public static final RErrcode UNEXPECTED_LEADING_CHAR = new RErrcode(-301);
    /**
     * RErrcode for unexpected character
     */
    public static final RErrcode UNEXPECTED_CHAR = new RErrcode(-302);
    public static final RErrcode RADIXCODE_ONLY = new RErrcode(-303);
    /**
     * Unexpected type.
     */
    public static final RErrcode BAD_TYPE = new RErrcode(-101);
    public static final RErrcode OVERFLOW_ERROR = new RErrcode(-102);
    public static final RErrcode NOT_LOCKED = new RErrcode(-1002);
    public static final RErrcode NO_KEYWORD_FOUND = new RErrcode(-1020);
    public static final RErrcode NOT_OF_INTEGRITY = new RErrcode(-1041);
    public static final RErrcode SCAN_OR_PARSE_ERROR = new RErrcode(-1044);
    public static final RErrcode OBJECT_EDITED = new RErrcode(-1103);
    public static final RErrcode CANCELLED_DUE_TO_DEMO_RELEASE = new RErrcode(-1204);
    public static final RErrcode WRONG_LINK_MODE = new RErrcode(-1400);

    public static final RErrcode WRONG_LINK_STATE = new RErrcode(-1401);
    public static final RErrcode UNKNOWN_PROTOCOL = new RErrcode(-1404);
    public static final RErrcode ETHERNETFRAME_NOT_SUPPORTED = new RErrcode(-1405);
    public static final RErrcode OLD_API = new RErrcode(-1500);
    public static final RErrcode NO_LICENSE = new RErrcode(-1501);
    public static final RErrcode LIC_UPD_REQUIRED = new RErrcode(-1502);
    public static final RErrcode ANY_ERROR = new RErrcode(-9999);


    /**
     * Assigned only by the constructor, and this class has no setter, so each constant keeps the
     * number it was created with.
     */
    private int Value;

    /**
     * Private, so no code outside this class can create codes. That keeps == comparison against
     * the constants above meaningful.
     */
    private RErrcode( int errcodeValue) {
        Value = errcodeValue;
    }


    /**
     * Gets the Errcode value.<br>
     *
     * @return Errcode value.
     */
    public int getValue() {
        // Returns the raw number, e.g. NOT_FOUND.getValue() yields -47 and OK.getValue() yields 0.
        return Value;
    }

}
