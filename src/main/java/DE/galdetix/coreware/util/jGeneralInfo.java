/*
 * Static native methods implemented outside Java, which throw UnsatisfiedLinkError until a library
 * providing them is loaded; the private constructor blocks instances.
 */
package DE.galdetix.coreware.util;

public class jGeneralInfo {
	public static final String FVMId = "<$HeaderC: jGeneralInfo.java\\-11\\-12-Jul-13 12:55:03$>";
	public static native String get (String key);
	public static native int getN ();
	public static native String getIthName (int i);
	public static native String getIthValue (int i);
	public static native String getOSEnvVar (String envName);

	private jGeneralInfo () {}
}

// EOF
