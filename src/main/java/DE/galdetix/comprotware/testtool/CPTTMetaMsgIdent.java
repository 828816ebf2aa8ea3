package DE.galdetix.comprotware.testtool;

/** 
Identifies the kind of a CPTTMetaMessage. Every entry has the code used by the native library and
the cleartext shown in the GUI. AlMsgDescrText and UserString share the native library code 127.
*/
public enum CPTTMetaMsgIdent {

	/** Shut down the link.
	*/
	ShutdownLink(1,	"Shutdown link"),

	/** Abort the link.
	*/
	AbortLink(2,	"Abort link"),
	
	/** Wait the MetaValue in ms.
	*/
	Delay(5,			"Delay"),
	
	/** Link layer frame sent transparently.
	*/
	LlFrmTrans(10,			"LL Frame transparent"),
		
	/** Link layer frame sent transparently as response to a request.
	*/
	LlFrmRtrTrans(14,			"LL Frm.resp.-to-req.trans."),
		
	/** Application layer message sent transparently.
	*/
	AlMsgTrans(	11,			"AL Message transparent"),


	/** Transport layer segment sent transparently.
*/	TlSegTrans(	12,			"TL Segment transparent"),


	/** Application layer message given by its description.
	*/
	AlMsgDescrText(127,		"AL Message descr.text"),

	/** A user string.
	*/
	UserString(	127,	"User String");
	
	
	/**
	 * Version stamp string kept as is; nothing in this class reads it.
	 */
	public static final String FVMId = "<$HeaderC: CPTTMetaMsgIdent.java\\-9\\-16-Mar-17 17:22:08$>";
	
	private byte NativeLibCode;
	private String GuiCleartext;
	
	

	CPTTMetaMsgIdent(int iNativeLibCode, String iGuiCleartext)
	{
	// Narrowed to a byte, so codes must stay within -128..127; 127 is the largest code that
	// survives unchanged.
	this.NativeLibCode			= (byte)iNativeLibCode;
	this.GuiCleartext 	= iGuiCleartext;
	}

	
	public static CPTTMetaMsgIdent get(String iGuiCleartext)
	{
	for(CPTTMetaMsgIdent MetaMsgIdent : CPTTMetaMsgIdent.values())
		{
		// Lookup by GUI text uses an exact, case-sensitive match; unknown text gives null, and a
		// null argument throws NullPointerException.
		if(iGuiCleartext.equals(MetaMsgIdent.GuiCleartext))
			return MetaMsgIdent;
		}

	return null;
	}
	
	/**
	 * Not unique: AlMsgDescrText and UserString both return 127, so the code alone cannot tell
	 * them apart.
	 */
	public byte getNativeLibCode()
	{
	return this.NativeLibCode;
	}

	public String getGuiCleartext()
	{
	return this.GuiCleartext;
	}
}
