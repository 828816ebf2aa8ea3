package DE.galdetix.coreware.util;

/**
 * 
 * RCore declares native methods implemented in the coreware shared library.
 *
 */
public class RCore {

    public static final String FVMId = "<$YEncHdrC: 78\\n\\3t6681h1h$>";


    /**
     * Each constant sets exactly one bit and the name spells that bit in binary, grouped by byte;
     * OR them together to build a mask.
     */
    public final static int BIN16_00000000_00000001 = 0x0001;
    public final static int BIN16_00000000_00000010 = 0x0002;
    public final static int BIN16_00000000_00000100 = 0x0004;
    public final static int BIN16_00000000_00001000 = 0x0008;
    public final static int BIN16_00000000_00010000 = 0x0010;
    public final static int BIN16_00000000_00100000 = 0x0020;
    public final static int BIN16_00000000_01000000 = 0x0040;
    public final static int BIN16_00000000_10000000 = 0x0080;
    public final static int BIN16_00000001_00000000 = 0x0100;
    public final static int BIN16_00000010_00000000 = 0x0200;
    public final static int BIN16_00000100_00000000 = 0x0400;
    public final static int BIN16_00001000_00000000 = 0x0800;
    public final static int BIN16_00010000_00000000 = 0x1000;
    public final static int BIN16_00100000_00000000 = 0x2000;
    public final static int BIN16_01000000_00000000 = 0x4000;
    public final static int BIN16_10000000_00000000 = 0x8000;

    /**
     * The 32-bit set continues where the 16-bit set stops, so together the two groups cover each
     * single-bit mask from bit 0 to bit 31 exactly once.
     */
    public final static int BIN32_00000000_00000001_00000000_00000000 = 0x00010000;
    public final static int BIN32_00000000_00000010_00000000_00000000 = 0x00020000;
    public final static int BIN32_00000000_00000100_00000000_00000000 = 0x00040000;
    public final static int BIN32_00000000_00001000_00000000_00000000 = 0x00080000;
    public final static int BIN32_00000000_00010000_00000000_00000000 = 0x00100000;
    public final static int BIN32_00000000_00100000_00000000_00000000 = 0x00200000;
    public final static int BIN32_00000000_01000000_00000000_00000000 = 0x00400000;
    public final static int BIN32_00000000_10000000_00000000_00000000 = 0x00800000;
    public final static int BIN32_00000001_00000000_00000000_00000000 = 0x01000000;
    public final static int BIN32_00000010_00000000_00000000_00000000 = 0x02000000;
    public final static int BIN32_00000100_00000000_00000000_00000000 = 0x04000000;
    public final static int BIN32_00001000_00000000_00000000_00000000 = 0x08000000;
    public final static int BIN32_00010000_00000000_00000000_00000000 = 0x10000000;
    public final static int BIN32_00100000_00000000_00000000_00000000 = 0x20000000;
    public final static int BIN32_01000000_00000000_00000000_00000000 = 0x40000000;
    /**
     * The top bit does not fit in a positive Java int, so this constant is negative
     * (Integer.MIN_VALUE); compare it with masks, never with relational operators.
     */
    public final static int BIN32_10000000_00000000_00000000_00000000 = 0x80000000;

    /**
     * Returns the string value of the named {@code RGenInfo} entry.
     * 
     * @param name
     *        the name of the {@code RGenInfo} entry the value of which is requested
     * @return the string value of the named {@code RGenInfo} entry.
     */
    public static native String RGenInfo_Get(String name);


    /**
     * Together with the indexed getters this enumerates every entry; valid indices are presumably
     * 0 to the returned count minus one.
     */
    public static native int RGenInfo_GetN();
    public static native String RGenInfo_GetIthName(int i);
    public static native String RGenInfo_GetIthValue(int i);
    public static native String RGenInfo_GetOSEnvVar(String evName);

    //
    // String Buffer
    //
    public static native String RStrBuf_CatShortenDurationInSec(long valueInSec);
    public static native String RStrBuf_CatShortenDurationInMin(long valueInMin);

    //
    // Format Text
    //
    public static native String RTxtFrmt_CatYyyyMmDdHhMmSsMm( long pmmsec );

    //
    // AWT (Abstract Window Toolkit), JavaSide, Java Specific
    //

    /**
     * Checks the OS locale and sets it conditionally as a workaround for an AWT issue.
     */
    public static native void RAwtIssueWorkaround_ChkNCondSetOsLocale();


    
	/**
	 * Returns the value of the monotonic clock in milli-seconds.
	 *
	 * @return Current monotonic clock value of the OS.
	 */
	public static long getMonotonicMSec() {
		// Integer division truncates toward zero, so any sub-millisecond part is dropped; for
		// example 2,500,000 ns gives 2. The value has no fixed origin, so it is only meaningful as
		// a difference between two calls in the same JVM, never as wall-clock time.
		return System.nanoTime() / 1000000;
	}    
    
    /**
     * The private constructor keeps this holder of constants and static natives from being
     * instantiated.
     */
    private RCore() {
    }
}
