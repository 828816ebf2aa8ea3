/*
 * Lookup of localized text by key with zero to five string parameters; MessageClass calls the
 * one-argument form with keys built as L10nMsgClass followed by the class text, such as
 * L10nMsgClassERROR.
 */
package DE.galdetix.coreware.util;

public interface Localizer {
	public static final String FVMId = "<$HeaderC: Localizer.java\\-10\\-31-Jul-15 11:05:37$>";
	public String getL10nCleartext (final String key);
	public String getL10nCleartext (final String key, final String parm0);
	public String getL10nCleartext (final String key, final String parm0, final String parm1);
	public String getL10nCleartext (final String key, final String parm0, final String parm1, final String parm2);
	public String getL10nCleartext (final String key, final String parm0, final String parm1, final String parm2, final String parm3);
	public String getL10nCleartext (final String key, final String parm0, final String parm1, final String parm2, final String parm3, final String parm4);
}

// EOF
