/*
 * A fixed set of error codes in which each constant is an Errorcode object wrapping an int. The
 * private constructor in a final class means these constants are the only instances. All codes are
 * negative except OK, which is zero. Because each constant is a distinct object, constants compare
 * by reference, and two of them can share a number yet still differ.
 */
package DE.galdetix.coreware.util;

public final class Errorcode
{
  public static final String
    FVMId="<$HeaderC: Errorcode.java\\-37\\-11-Feb-17 17:48:45$>";

  /**
   * Declaration order is not numeric order: -300 to -303 come before -101 and -102, so code that
   * ranks codes must compare getValue results rather than positions.
   */
  public static final Errorcode
    OK                                                    = new Errorcode (   0  ),
    GENERAL_FILE_ERROR                                    = new Errorcode (  -1  ),
    CANNOT_GET_FILE_STATUS                                = new Errorcode (  -2  ),
    IS_A_DIRECTORY                                        = new Errorcode (  -3  ),
    IS_NOT_A_DIRECTORY                                    = new Errorcode (  -4  ),
    CANNOT_OPEN_FILE                                      = new Errorcode (  -5  ),
    CANNOT_READ_FILE                                      = new Errorcode (  -6  ),
    CANNOT_WRITE_FILE                                     = new Errorcode (  -7  ),
    CANNOT_CLOSE_FILE                                     = new Errorcode (  -8  ),
    CANNOT_MAKE_DIRECTORY                                 = new Errorcode ( -12  ),
    WRONG_DIRECTORY                                       = new Errorcode ( -19  ),
    NO_ACCESS_PERMISSION                                  = new Errorcode ( -21  ),
    FILE_TOO_LARGE_TRUNCATED                              = new Errorcode ( -24  ),
    INVALID_VALUE                                         = new Errorcode ( -41  ),
    UNKNOWN_OBJECT                                        = new Errorcode ( -43  ),
    NOT_SUPPORTED                                         = new Errorcode ( -46  ),
    NOT_FOUND                                             = new Errorcode ( -47  ),
    UNEXPECTED_CONDITION                                  = new Errorcode ( -48  ),
    BUILD_ERROR                                           = new Errorcode ( -49  ),
    OUT_OF_MEMORY                                         = new Errorcode ( -51  ),
    NOT_RUNNING                                           = new Errorcode ( -55  ),
    ALREADY_RUNNING                                       = new Errorcode ( -56  ),
    TOO_MANY                                              = new Errorcode ( -58  ),
    GENERAL_COMM_ERROR                                    = new Errorcode ( -60  ),
    WOULD_BLOCK                                           = new Errorcode ( -60  ),	 // Same error code as GENERAL_COMM_ERROR
    RECV_ERROR                                            = new Errorcode ( -75  ),
    INDEX_TOO_LARGE                                       = new Errorcode (-300  ),
    UNEXPECTED_LEADING_CHAR                               = new Errorcode (-301  ),
    UNEXPECTED_CHAR                                       = new Errorcode (-302  ),
    RADIXCODE_ONLY                                        = new Errorcode (-303  ),
    BAD_TYPE                                              = new Errorcode (-101  ),
    OVERFLOW_ERROR                                        = new Errorcode (-102  ),
    NOT_LOCKED                                            = new Errorcode (-1002 ),
    NO_KEYWORD_FOUND                                      = new Errorcode (-1020 ),
    NOT_OF_INTEGRITY                                      = new Errorcode (-1041 ),
    SCAN_OR_PARSE_ERROR                                   = new Errorcode (-1044 ),
    OBJECT_EDITED                                         = new Errorcode (-1103 ),
    CANCELLED_DUE_TO_DEMO_RELEASE                         = new Errorcode (-1204 ),
    WRONG_LINK_MODE                                       = new Errorcode (-1400 ),
    WRONG_LINK_STATE                                      = new Errorcode (-1401 ),
    UNKNOWN_PROTOCOL                                      = new Errorcode (-1404 ),
    ETHERNETFRAME_NOT_SUPPORTED                           = new Errorcode (-1405 ),
    OLD_API                                               = new Errorcode (-1500 ),
    NO_LICENSE                                            = new Errorcode (-1501 ),
    LIC_UPD_REQUIRED                                      = new Errorcode (-1502 ),
    ANY_ERROR                                             = new Errorcode (-9999 );

  
  /**
   * Set only in the constructor and never changed afterwards, so each constant keeps its code for
   * the life of the program.
   */
  private int Value;
  
  
  /**
   * Private, so callers can only use the static constants and cannot create a new code with an
   * arbitrary number.
   */
  private Errorcode (int pi)
  {
    Value = pi;
  }
  
  /**
   * Returns the raw code, for example -5 for CANNOT_OPEN_FILE; zero only comes from OK.
   */
  public int getValue() { return Value; }
  
}
