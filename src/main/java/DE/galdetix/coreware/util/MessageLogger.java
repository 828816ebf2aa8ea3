/*
 * Writes one line per call to standard error, prefixing the message with its origin in square
 * brackets and with its MessageClass text, and every overload returns Errorcode.OK; show does
 * nothing.
 */
package DE.galdetix.coreware.util;

public class MessageLogger {
	public static final String FVMId = "<$HeaderC: MessageLogger.java\\-14\\-12-Jul-13 12:54:27$>";
	public static final MessageLogger Instance = new MessageLogger ();

	// identify the originating class and method by their names
	public Errorcode printLn (
			final Class ofThis,
			final String atthisSpot,
			final MessageClass MC,
			final String theMessage) {
		// getName gives the fully qualified class name, so printLn(Foo.class, "run",
		// MessageClass.ERROR, "x") for a class Foo in package p prints [p.Foo.run]-ERROR: x while
		// no Localizer is set.
		System.err.println (
			"[" + ofThis.getName() + "." + atthisSpot + "]-" + MC.asString() + ": " + theMessage);
		return (Errorcode.OK);
	}

	// identify the originating class by its name (method unspecified)
	public Errorcode printLn (
			final Class ofThis,
			final MessageClass MC,
			final String theMessage) {
		System.err.println ("[" + ofThis.getName() + "]-" + MC.asString() + ": " + theMessage);
		return (Errorcode.OK);
	}

	public Errorcode printLn (
			final String fromThis,
			final String atThisSpot,
			final MessageClass MC,
			final String theMessage) {
		System.err.println ("[" + fromThis + "." + atThisSpot + "]-" + MC.asString() + ": " + theMessage);
		return (Errorcode.OK);
	}

	// identify the originating class by its name (method unspecified)
	public Errorcode printLn (
			final String fromThis,
			final MessageClass MC,
			final String theMessage) {
		System.err.println ("[" + fromThis + "]-" + MC.asString() + ": " + theMessage);
		return (Errorcode.OK);
	}

	public Errorcode printLn (
			final MessageClass MC,
			final String theMessage) {
		System.err.println (MC.asString() + ": " + theMessage);
		return (Errorcode.OK);
	}

	public Errorcode printLn (final String theMessage) {
		// Bare text gets a four-space indent and neither origin nor severity.
		System.err.println ("    " + theMessage);
		return (Errorcode.OK);
	}

	public void show () {}
}

// EOF
