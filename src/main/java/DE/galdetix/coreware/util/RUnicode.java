/*
 * Seven one-character String constants written as Unicode escapes in the Latin-1 range, so these
 * letters never appear literally in source.
 */
package DE.galdetix.coreware.util;

public class RUnicode {
	public static final String FVMId = "<$HeaderC: RUnicode.java\\-1\\-07-Jun-16 13:41:48$>";
	public static final String AE = "\u00c4";
	public static final String ae = "\u00e4";
	public static final String OE = "\u00d6";
	public static final String oe = "\u00f6";
	public static final String UE = "\u00dc";
	public static final String ue = "\u00fc";
	public static final String sz = "\u00df";

}

// EOF
