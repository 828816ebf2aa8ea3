/*
 * A value holder with public fields describing a message view's state. Its equals compares only
 * the line count, the unique line range, the change counter and the status line, so callers can
 * tell whether two snapshots differ in those values.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTMsgViewChrctrstc {

public static final String FVMId = "<$HeaderC: CPTTMsgViewChrctrstc.java\\-26\\-18-Mar-17 12:02:05$>";

public static final int STATUSLINE_ALIGNMENT_BOTTOM_LEFT = 1;
public static final int STATUSLINE_ALIGNMENT_CENTER_CENTER = 2;


public boolean DontAccessMsgStorage;
public boolean MsgStorageContentInaccessible;
public int ProfileNConfigChangeCntr;
public int nLines;
public long FirstUniqueFormattedLineNo;
public long NextUniqueFormattedLineNo;
public int StatusLineAlignment;
public String StatusLine;


//-----------------------------------------------

public final boolean equals(Object obj)
{
// A null or foreign object fails the instanceof check and returns false. Otherwise the call goes
// to the typed overload.
if (!(obj instanceof CPTTMsgViewChrctrstc))
	{
	return (false);
	}
return (equals((CPTTMsgViewChrctrstc)obj));
}


//-----------------------------------------------

public final boolean equals(CPTTMsgViewChrctrstc this2)
{
if (this2 == this)
	{
	return (true);
	}

// DontAccessMsgStorage, MsgStorageContentInaccessible and StatusLineAlignment are not compared.
// StatusLine is compared null-safely, so two null lines are equal.
if ((this2.nLines == nLines) &&
	(this2.FirstUniqueFormattedLineNo == FirstUniqueFormattedLineNo) &&
	(this2.NextUniqueFormattedLineNo == NextUniqueFormattedLineNo) &&
	(this2.ProfileNConfigChangeCntr == ProfileNConfigChangeCntr) &&
	(StatusLine == null ? this2.StatusLine == null : StatusLine.equals(this2.StatusLine)))
	{
	return (true);
	}
return (false);
}


}
