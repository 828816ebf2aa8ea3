/*
 * Fixed set of message severities, each pairing a text with a numeric code; asString passes the
 * text through the Localizer when one has been set, and that single static Localizer affects every
 * severity at once.
 */
package DE.galdetix.coreware.util;

public final class MessageClass {
	public static final String FVMId = "<$HeaderC: MessageClass.java\\-15\\-12-Jul-13 12:54:31$>";
	public static final MessageClass
		ANY				= new MessageClass (
								"ANY",
								0),
		SUCCESS			= new MessageClass (
								"SUCCESS"),
		DIAGNOSIS 		= new MessageClass (
								"DIAGNOSIS"),
		INFORMATIONAL 	= new MessageClass (
								"INFORMATIONAL"),
		WARNING			= new MessageClass (
								"WARNING"),
		ERROR			= new MessageClass (
								"ERROR"),
		FATAL			= new MessageClass (
								"FATAL");

	private static int nextCode = 0;
	private static Localizer Localizer = null;
	private String Text;
	private int Code;

	public static void setLocalizer (final Localizer L) {
		Localizer = L;
	}

	/**
	 * Codes follow declaration order: ANY takes 0 and seeds the counter, so SUCCESS through FATAL
	 * get 1 to 6.
	 */
	private MessageClass (final String T, final int C) {
		Text=T;
		Code=C;
		nextCode=C+1;
	}

	private MessageClass (final String T) {
		Text=T;
		Code=nextCode;
		nextCode++;
	}

	public String asString () {
		if (null == Localizer) return Text;
		return (Localizer.getL10nCleartext("L10nMsgClass"+Text));
	}

	public int getCode ()
		{ return Code; }
}

// EOF
