package DE.galdetix.comprotware.testtool;

/**
 * A CPTTMetaMessage represents a test generator message who describes the message to send.
 * 
 * Different types of messages can be constructed, using the MetaIdent object. 
 * It can be a meta message, who describes not a real link layer of application layer
 * message.<br><br>
 * 
 * It is not the real preparing of the message to send. It is more the description how 
 * the message is build.<br><br> 
 * 
 * Supported communication protocols:<ul>
 * <li>IEC 870-5-101</li>
 * <li>IEC 870-5-104</li>
 * <li>DNP3 serial</li>
 * <li>DNP3 over TCP/IP</li>
 * <li>RP57x.RPRTU</li>
 * <li>MODBUS asynchronous serial</li>
 * <li>MODBUS TCP/IP</li>
 * </ul>
 */
public class CPTTMetaMessage
{
	public static final String FVMId = "<$HeaderC: CPTTMetaMessage.java\\-54\\-22-May-17 08:14:05$>";

	/*-------------------------------------------------------------------------
	Public-deklarations:	
	-------------------------------------------------------------------------*/
	/** Constant to identify octets in the octet buffer.
*/	public final static int SDU_CLEARTEXT_OCTET						= 0;
	
	/** Constant to identify an IEC101n4 AL Cause of Transmission (one or two octets).
	*/	public final static int SDU_CLEARTEXT_IEC_COT					= 1;
	
	/** Constant to identify an IEC101n4 AL Common ASDU Address (one or two octets).
	*/	public final static int SDU_CLEARTEXT_IEC_CA					= 2;
	
	/** Constant to identify an IEC101n4 AL Information Object Address (one, two or three octets).
	*/	public final static int SDU_CLEARTEXT_IEC_IOA					= 3;
	
	/** Constant to identify a RP57x.RPRTU FCode.
	*/	public final static int SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE		= 4;
	
         /** Constant to identify a MODBUS query or response.
*/	public final static int SDU_CLEARTEXT_MODBUS_QUERY_RESPONSE = 5;

	/** Transmission priority: LOW */
	public static final int PRIORITY_LOW   			= 2;
	/** Transmission priority: MIDDLE */
	public static final int PRIORITY_MIDDLE			= 1;
	/** Transmission priority: HIGH */
	public static final int PRIORITY_HIGH 			= 0;
	/** Transmission option: Message is not waiting for a reply. */
	public static final int OPTION_NO_REPLY			= 0x01;
	/** Transmission option: AL message is not waiting for a reply.*/
	public static final int OPTION_AL_NO_REPLY		= 0x04;
	/** Transmission option: The message contains an apply time.
	*/	public static final int OPTION_APPLY_TIME		= 0x02;

	/** Lib option: IEC60870-5-101/104. Calculate the day of week of the clock synchronisation time.
	*/	public static final int OPTION_IEC101n4_CS_CALC_DOW 	= 0x40000000;
	/** Lib option: IEC60870-5-101/104. Signal daylight saving time in the clock synchronisation time.
@see	#OPTION_APPLY_TIME
	*/	public static final int OPTION_IEC101n4_CS_SIGNAL_DST 	= 0x20000000;
	/** Lib option: IEC60870-5-101/104. Mark the clock synchronisation time as invalid.
	*/	public static final int OPTION_IEC101n4_CS_TIME_INVALID  = 0x10000000;
	/** Lib option: IEC60870-5-101/104. Set the SU bit of the time tag.
	*/	public static final int OPTION_IEC101n4_TIMETAG_SU_SET 	= 0x08000000;

	/** Lib option: IEC60870-5-103. Calculate the day of week of the clock synchronisation time.
	*/	public static final int OPTION_IEC103_CS_CALC_DOW 		= 0x40000000;
	/** Lib option: IEC60870-5-103. Signal daylight saving time in the clock synchronisation time.
@see	#OPTION_APPLY_TIME
	*/	public static final int OPTION_IEC103_CS_SIGNAL_DST 	= 0x20000000;
	/** Lib option: IEC60870-5-103. Mark the clock synchronisation time as invalid.
	*/	public static final int OPTION_IEC103_CS_TIME_INVALID  = 0x10000000;

	/** Lib option: DNP3 (serial and IP). Mask of the address selection bits.
	*/	public static final int OPTION_DNP3_USE_ADDR_MASK 		= 0x70000000;
	/** Lib option: DNP3 (serial and IP). Use the address profile values.
	*/	public static final int OPTION_DNP3_USE_ADDR_PROF 		= 0x00000000;
	/** Lib option: DNP3 (serial and IP). Use broadcasting dest addr 0xFFFF.
	*/	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFF 	= 0x10000000; 
	/** Lib option: DNP3 (serial and IP). Use broadcasting dest addr 0xFFFE.
	*/	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFE 	= 0x20000000; 
	/** Lib option: DNP3 (serial and IP). Use broadcasting dest addr 0xFFFD.
	*/	public static final int OPTION_DNP3_USE_BROADCAST_0xFFFD 	= 0x30000000; 
	/** Lib option: DNP3 (serial and IP). Use self addr 0xFFFC.
	*/	public static final int OPTION_DNP3_USE_SELF_ADDR_0XFFFC 	= 0x40000000;

	/*-------------------------------------------------------------------------
	Member:	
	-------------------------------------------------------------------------*/
	/** MetaIdent describes what the meta message is doing (see the CPTTMetaMsgIdent for a description):<br>
	for example 
	<ul>
	<li>CPTTMetaMsgIdent.ShutdownLink</li>
	<li>CPTTMetaMsgIdent.AbortLink</li>
	<li>CPTTMetaMsgIdent.Delay</li>
	<li>CPTTMetaMsgIdent.LlFrmTrans</li>
	<li>CPTTMetaMsgIdent.LlFrmRtrTrans</li>
	<li>CPTTMetaMsgIdent.AlMsgTrans</li>
	<li>CPTTMetaMsgIdent.AlMsgDescrText</li>
	<li>CPTTMetaMsgIdent.UserString</li>
	</ul>
@see 		#MetaValue
@see 		#MetaString
	*/	protected CPTTMetaMsgIdent MetaIdent;
	/** MetaValue:<br>
	The delay value in ms.
	*/	protected int MetaValue;
	/** MetaString:<br>
	One String or null.<br>
	The user string specified by the user.
	*/	protected String MetaString;
	
	/** The protocol the message belongs to, can be null.
	*/	protected jCPComprot Protocol;
	
	/** Transmission priority (zero is the highest value).
	*/	protected int Priority;
	/** Transmission options see OPTION_NO_REPLY.
	*/	protected int Options;

	/** Index into both buffers (count of used entries).
	*/	protected int iBuffer;
	/** Metabuffer contains for every entry of the rawbuffer the kind of the entry (see the SDU_CLEARTEXT_ constants).
	*/	protected int[] Metabuffer;
	/** Contains the protocol bytes as described in the metabuffer.
	*/	protected int[] Rawbuffer;

	/**
	 * Both buffers start with this many entries and grow on demand in checkBufferForAddOctets, so
	 * a message may hold more entries than this.
	 */
	final static private int STD_BUFFER_SIZE 		= 	400;
	
	
	/*=========================================================================
	Konstruktoren:	
	-------------------------------------------------------------------------*/

	/** Erzeugt eine CPTTMetaMessage (AlMsgDescrText) ohne Inhalt.
	*/	public CPTTMetaMessage()
		{
		// The no-argument form defaults to AlMsgDescrText, so getProtocol and getInterpretedBuffer
		// treat such a message as a described AL message, not a transparent one.
		this.MetaIdent 			= CPTTMetaMsgIdent.AlMsgDescrText;
		this.MetaValue 			= 0;
		this.MetaString			= null;
		
		this.Protocol			= null;
		// Every constructor starts at the lowest priority, which is the numerically largest value,
		// 2.
		this.Priority			= PRIORITY_LOW;
		this.Options			= 0;

		// iBuffer is the count of used entries in both arrays; entries at or above it are stale
		// and must not be read.
		this.iBuffer    		= 0;
		this.Metabuffer   =	new int[STD_BUFFER_SIZE];
		this.Rawbuffer   =	new int[STD_BUFFER_SIZE];
		}		

		
	/** Creates an empty CPTTMetaMessage with the specified MetaIdent.
	*/	public CPTTMetaMessage(CPTTMetaMsgIdent iMetaIdent)
		{
		this.MetaIdent 			= iMetaIdent;
		this.MetaValue 			= 0;
		this.MetaString			= null;

		this.Protocol			= null;
		this.Priority			= PRIORITY_LOW;
		this.Options			= 0;

		this.iBuffer     		= 0;
		this.Metabuffer   =   new int[STD_BUFFER_SIZE];
		this.Rawbuffer     =   new int[STD_BUFFER_SIZE];
		}		


	/** Creates an empty CPTTMetaMessage with the specified MetaIdent.
	
@param	iProtocol	The current protocol, can be null.
@see	#setProtocol(jCPComprot iProtocol)
	*/	public CPTTMetaMessage(CPTTMetaMsgIdent iMetaIdent, jCPComprot iProtocol)
		{
		this.MetaIdent 			= iMetaIdent;
		this.MetaValue 			= 0;
		this.MetaString			= null;

		// A null protocol makes isProtocolCompatible return false for every comparison.
		this.Protocol			= iProtocol;
		this.Priority			= PRIORITY_LOW;
		this.Options			= 0;

		this.iBuffer     		= 0;
		this.Metabuffer   =   new int[STD_BUFFER_SIZE];
		this.Rawbuffer     =   new int[STD_BUFFER_SIZE];
		}		


	/*=========================================================================
	
	-------------------------------------------------------------------------*/
	public String toString()
		{
		StringBuffer buf = new StringBuffer(255);
		
		// The closing bracket is appended only for ShutdownLink, AbortLink and UserString; the
		// buffer branch below adds its own, and Delay and TlSegTrans are left without one.
		buf.append(this.getClass().getName()+"[MetaIdent="+MetaIdent+"|");
		if(this.MetaIdent == CPTTMetaMsgIdent.ShutdownLink)
			buf.append("ShutdownLink]");
		else if(this.MetaIdent == CPTTMetaMsgIdent.AbortLink)
			buf.append("AbortLink]");
		else if(this.MetaIdent == CPTTMetaMsgIdent.Delay)
			buf.append("Delay "+this.MetaValue+"ms");
		else if(this.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans)
			buf.append("LlFrmTrans");
		else if(this.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans)
			buf.append("LlFrmRtrTrans");
		else if(this.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
			buf.append("AlMsgTrans");
		else if(this.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			buf.append("AlMsgDescrText");
		else if(this.MetaIdent == CPTTMetaMsgIdent.UserString)
			buf.append("UserString");

		// Only messages that carry octets dump the buffer, each entry as "kind:value" so the meta
		// kind stays visible next to the raw value.
		if( (this.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans)
				||
			(this.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans)
				||
			(this.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
			||
			(this.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			)
			{	
			buf.append(" Priority="+this.Priority+" Options="+this.Options+ " iBuffer="+this.iBuffer+ " Buffer={ ");

			for(int i = 0; i < this.iBuffer; i++)
				{
				buf.append(this.Metabuffer[i]+":"+this.Rawbuffer[i]+" ");
				}
			buf. append("}]");
			}
		else if(this.MetaIdent == CPTTMetaMsgIdent.UserString)
			buf.append("\""+this.MetaString+"\"]");
		
		return buf.toString();
		}


	
	/** Sets the given CPTTMetaMsgIdent.
	*/	public void setMeta(CPTTMetaMsgIdent iMetaIdent)
		{
		this.MetaIdent = iMetaIdent;
		}
		

	/** Sets the given CPTTMetaMsgIdent and the value for the delay metamessage. The value has the unit ms.
	*/	public void setMeta(CPTTMetaMsgIdent iMetaIdent, int iMetaValue)
		{
		this.MetaIdent = 	iMetaIdent;
		this.MetaValue =  iMetaValue;
		}
		

	/** Sets the given CPTTMetaMsgIdent and the string for the UserString metamessage.
	*/	public void setMeta(CPTTMetaMsgIdent iMetaIdent, String iMetaString)
		{
		this.MetaIdent 	=	iMetaIdent;
		this.MetaString =  iMetaString;
		}
		

	/** Sets the used protocol.
	*/	public void setProtocol(jCPComprot iProtocol)
		{
		this.Protocol = iProtocol;
		}
		

	/** Compares a CPTTMetaMessage's kept original Protocol whether it is compatible to 
	another protocol. This simply compares the same protocol or checks two versions of the same major protocol.
	*/	public boolean isProtocolCompatible(jCPComprot iProtocolComparable)
		{
		// A message without a protocol is compatible with nothing, not even another null.
		if(this.Protocol == null)
			return false;
		
		    // 101 and 104 count as one family, so either accepts the other; the DNP3 and MODBUS
		    // branches below pair serial and IP in the same way.
		    if(this.Protocol == jCPComprot.IEC60870_5_101)
			{
			if( (iProtocolComparable == jCPComprot.IEC60870_5_101)
				||
				(iProtocolComparable == jCPComprot.IEC60870_5_104))
				return true;
			else
				return false;
			}
		else if(this.Protocol == jCPComprot.IEC60870_5_104)
			{
			if( (iProtocolComparable == jCPComprot.IEC60870_5_101)
				||
				(iProtocolComparable == jCPComprot.IEC60870_5_104))
				return true;
			else
				return false;
			}		
		else if(this.Protocol == jCPComprot.DNP3_serial)
			{
			if( (iProtocolComparable == jCPComprot.DNP3_serial)
				||
				(iProtocolComparable == jCPComprot.DNP3_IP))
				return true;
			else
				return false;
			}
		else if(this.Protocol == jCPComprot.DNP3_IP)
			{
			if( (iProtocolComparable == jCPComprot.DNP3_serial)
				||
				(iProtocolComparable == jCPComprot.DNP3_IP))
				return true;
			else
				return false;
			}

		else if(this.Protocol == jCPComprot.MODBUS_serial)
			{
			if( (iProtocolComparable == jCPComprot.MODBUS_serial)
				||
				(iProtocolComparable == jCPComprot.MODBUS_TCPIP))
				return true;
			else
				return false;
			}
		else if(this.Protocol == jCPComprot.MODBUS_TCPIP)
			{
			if( (iProtocolComparable == jCPComprot.MODBUS_serial)
				||
				(iProtocolComparable == jCPComprot.MODBUS_TCPIP))
				return true;
			else
				return false;
			}
		else
			{
			// Protocols without a family only match themselves.
			if(this.Protocol == iProtocolComparable)
				return true;
			else
				return false;
			}
		}
		

	/** Sets the transmission priority properties of the LlFrmTrans, LlFrmRtrTrans, AlMsgTrans and AlMsgDescrText metamessage.
	*/	public void setPriority(int iPriority)
		{
		this.Priority = iPriority;
		}
		

	/** 	Sets the transmission options properties of the LlFrmTrans, LlFrmRtrTrans, AlMsgTrans and AlMsgDescrText metamessage.
	*/	public void setOptions(int iOptions)
		{
		this.Options = iOptions;
		}
		

	/** The copy method overwrites the buffer with the data of the given buffer.
@param	iOctets	meta message buffer content to copy to the empty buffer, null leaves the buffer empty
	*/	public void copy(int[] iOctets)
		{
		// The count is reset before the null check, so copy(null) empties the buffer instead of
		// leaving it as it was.
		this.iBuffer = 0;

		if(iOctets != null)
			{
			// The check runs against the reset count of zero, so the arrays only grow when the new
			// content alone is longer than them.
			this.checkBufferForAddOctets(iOctets.length);
			
			for(int i = 0; i < iOctets.length; i++)
				{
				this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
				
				// Only the low octet is kept, so 0x1FF is stored as 0xFF and negative values wrap
				// to 0x00-0xFF.
				this.Rawbuffer[this.iBuffer] 		        	=   (0x000000FF&iOctets[i]);
				this.iBuffer++;
				}
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given text.
	
	@param	iOctets	characters of the text message to copy to the empty buffer, null leaves the buffer empty
	*/	public void copy(String iOctets)
		{
		this.iBuffer = 0;
		if(iOctets != null)
			{
			this.checkBufferForAddOctets(iOctets.length());
			
			for(int i = 0; i < iOctets.length(); i++)
				{
				this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
				
				// Characters above 0xFF keep only their low octet, so non-Latin-1 text is not
				// preserved.
				this.Rawbuffer[this.iBuffer] 		        	=   (0x000000FF&iOctets.charAt(i));
				this.iBuffer++;
				}
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given character.
@param	iOctet		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int iOctet)
		{
		// The fixed-count copy forms also call checkBufferForAddOctets, because pack() may have
		// left the arrays shorter than the entries they write.
		this.iBuffer = 0;
		this.checkBufferForAddOctets(1);

		// The single-pass loop only groups the writes and does not repeat them.
		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        	= (0x000000FF&iOctet);
			this.iBuffer++;
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given characters.
@param	iOctet1		meta message default user buffer content legal value=0x00-0xFF
@param	iOctet2		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int iOctet1, int iOctet2)
		{
		this.iBuffer = 0;
		this.checkBufferForAddOctets(2);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&iOctet1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&iOctet2);
			this.iBuffer++;
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given characters.
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int c1, int c2, int c3)
		{
		this.iBuffer = 0;
		this.checkBufferForAddOctets(3);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given characters.
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int c1, int c2, int c3, int c4)
		{
		this.iBuffer = 0;
		this.checkBufferForAddOctets(4);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given characters.
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
@param	c5		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int c1, int c2, int c3, int c4, int c5)
		{
		this.iBuffer = 0;
		this.checkBufferForAddOctets(5);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c5);
			this.iBuffer++;
			}
		}
	
							
	/** The copy method overwrites the buffer with the data of the given characters.
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
@param	c5		meta message default user buffer content legal value=0x00-0xFF
@param	c6		meta message default user buffer content legal value=0x00-0xFF
	*/	public void copy(int c1, int c2, int c3, int c4, int c5, int c6)
		{
		this.iBuffer = 0;
		this.checkBufferForAddOctets(6);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c5);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c6);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional octets. 
@param	iOctets characters to concatenate to the prolonged buffer, null is ignored
	*/	public void cat(int[] iOctets)
		{
		if(iOctets != null)
			{
			// Growth must happen before the loop, which writes past iBuffer without any bounds
			// check of its own.
			this.checkBufferForAddOctets(iOctets.length);
			
			for(int i = 0; i < iOctets.length; i++)
				{
				this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
				
				this.Rawbuffer[this.iBuffer] 		        	=   (0x000000FF&iOctets[i]);
				this.iBuffer++;
				}
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with an additional text. 
@param	iOctets characters to concatenate to the prolonged buffer, null is ignored
	*/	public void cat(String iOctets)
		{
		if(iOctets != null)
			{
			this.checkBufferForAddOctets(iOctets.length());
			
			for(int i = 0; i < iOctets.length(); i++)
				{
				this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
				
				this.Rawbuffer[this.iBuffer] 		        	=   (0x000000FF&iOctets.charAt(i));
				this.iBuffer++;
				}
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with the additional character. 
@param	iOctet	character to concatenate to the prolonged buffer
	*/	public void cat(int iOctet)
		{
		// Unlike the fixed-count copy forms, every cat form grows the arrays first, because the
		// buffer may already be full.
		this.checkBufferForAddOctets(1);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&iOctet);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional 2 characters. 
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
	*/	public void cat(int c1, int c2)
		{
		this.checkBufferForAddOctets(2);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional 3 characters. 
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
	*/	public void cat(int c1, int c2, int c3)
		{
		this.checkBufferForAddOctets(3);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional 4 characters. 
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
	*/	public void cat(int c1, int c2, int c3, int c4)
		{
		this.checkBufferForAddOctets(4);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional 5 characters. 
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
@param	c5		meta message default user buffer content legal value=0x00-0xFF
	*/	public void cat(int c1, int c2, int c3, int c4, int c5)
		{
		this.checkBufferForAddOctets(5);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		    	=   (0x000000FF&c1);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c5);
			this.iBuffer++;
			}
		}
	
							
	/** The cat method concatenates the already existing buffer with additional 6 characters. 
@param	c1		meta message default user buffer content legal value=0x00-0xFF
@param	c2		meta message default user buffer content legal value=0x00-0xFF
@param	c3		meta message default user buffer content legal value=0x00-0xFF
@param	c4		meta message default user buffer content legal value=0x00-0xFF
@param	c5		meta message default user buffer content legal value=0x00-0xFF
@param	c6		meta message default user buffer content legal value=0x00-0xFF
	*/	public void cat(int c1, int c2, int c3, int c4, int c5, int c6)
		{
		this.checkBufferForAddOctets(6);

		for(int i = 0; i < 1; i++)
			{
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] = 0x000000FF&c1;
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c2);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c3);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c4);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c5);
			this.iBuffer++;
			this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_OCTET;
			
			this.Rawbuffer[this.iBuffer] 		        =   (0x000000FF&c6);
			this.iBuffer++;
			}
		}

							
	/** The method pack() trims both buffers to the used length.
	*/	public void pack()
		{
		// Both arrays end up exactly iBuffer long, so the next cat or catIec101n4 call
		// reallocates; an empty buffer leaves arrays of length zero.
		int[]	NewBuffer  = new int[this.iBuffer];
		
		for(int i = 0; i < this.iBuffer; i++)
			NewBuffer[i] = this.Rawbuffer[i];
		this.Rawbuffer = NewBuffer;
		
		NewBuffer = new int[this.iBuffer];
		
		for(int i = 0; i < this.iBuffer; i++)
			NewBuffer[i] = this.Metabuffer[i];
		this.Metabuffer = NewBuffer;
		}

						
	/** Returns the protocol, but only for an AlMsgDescrText message.
@return		the protocol or null
	*/	public jCPComprot getProtocol()
		{
		// Other kinds return null even if a protocol was set, so null here does not mean none was
		// given.
		if(this.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			return this.Protocol;
		return null;
		}

						
	/** The getRawbufferLength method return how much octets are in the protocol buffer.
@return		the length of the buffer
	*/	public int getRawbufferLength()
		{
		return this.iBuffer;
		}
           
						
	/** The getMetabuffer method return a reference to the available content of the meta
information protocol buffer.
@return		a reference on the internal meta information buffer
	*/	public int[]  getMetabuffer()
	{
		// The array is shared, not copied; it may be longer than getRawbufferLength() and is
		// replaced whenever the buffer grows or pack() runs.
		return this.Metabuffer;
	}
		
						
	/** The getRawbuffer method return a reference to the available content of the protocol buffer.
The used size corresponds to the result of the getRawbufferLength() method.
@return		a reference on the internal buffer
@see 		#getRawbufferLength()
	*/	public int[]  getRawbuffer()
		{
		return this.Rawbuffer;
		}
           
						
	/** Returns the normalized protocol buffer as octet array. For other messages than AlMsgDescrText 
the result is a copy of the used part of the raw buffer. For AlMsgDescrText the entries are expanded 
according to their meta information and the given octet counts.
@param		OctetCountOfIec101cot			no of bytes to use in a IEC101 COT
@param		OctetCountOfIec101ASDUAddress	no of bytes to use in a IEC101 ASDU address
@param		OctetCountOfIec101IOA			no of bytes to use in a IEC101 IOA
@param		CsOperationMode				mode for the RP57x.RPRTU FCode, 0 writes two octets always
	*/	public int[] getInterpretedBuffer(int OctetCountOfIec101cot
												,int OctetCountOfIec101ASDUAddress
												,int OctetCountOfIec101IOA
												,int CsOperationMode
												)
		{
		int BufferLen;
		// Only AlMsgDescrText entries are expanded by kind; every other kind returns its stored
		// values unchanged, including values wider than one octet.
		if(this.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			BufferLen = this.getRawbufferLength();
		else
			{
			int[] TempBuffer = new int[this.iBuffer];
			for(int i = 0; i < this.iBuffer; i++)
				TempBuffer[i] = this.Rawbuffer[i];
			
			return TempBuffer;
			}
		
		// Each IOA or FCode entry can produce up to three octets, so three slots per entry plus 10
		// spare ones always suffice.
		int[] TempBuffer = new int[10+3*BufferLen];
		int   iTempBuffer = 0;
		for(int i = 0; i < BufferLen; i++)
			{
			if(this.Metabuffer[i] == SDU_CLEARTEXT_IEC_COT)
				{
				// COT goes out high octet first, and with a count other than 2 only the high octet
				// is written, not the low one; 0x0306 gives 03 06 or just 03.
				if(OctetCountOfIec101cot == 2)
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					}
				else
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					}
				}
			else if(this.Metabuffer[i] == SDU_CLEARTEXT_IEC_CA)
				{
				// CA goes out low octet first; 0x1234 gives 34 12, or just 34 for any count other
				// than 2.
				if(OctetCountOfIec101ASDUAddress == 2)
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					}
				else
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					}
				}
			else if(this.Metabuffer[i] == SDU_CLEARTEXT_IEC_IOA)
				{
				// IOA goes out low octet first with three, two or one octets; 0x012345 gives 45 23
				// 01, 45 23 or 45. Any count other than 2 or 3 falls back to one octet.
				if(OctetCountOfIec101IOA == 3)
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>16));
					}
				else if(OctetCountOfIec101IOA == 2)
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					}
				else
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					}
				}
			else if(this.Metabuffer[i] == SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE)
				{
				// In mode 0 the trailing octet is written before the code and the leading octet is
				// dropped; trailing 0x07 with FCode 0x11 gives 07 11.
				if(CsOperationMode == 0)
					{
					TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
					}
				else
					{
					// Only the low five bits are tested for most codes, so 0x21 matches like 1,
					// while 0, 2 and 24 must match exactly.
					int temp = (0x000000FF&this.Rawbuffer[i]);
					// these function codes are written without the leading octet
					if(
						(temp == 0)
							||
						(temp == 2)
							||
						(temp == 24)
							||
						((temp&0x1F) == 1)
							||
						((temp&0x1F) == 17)
							||
						((temp&0x1F) == 15)
							||
						((temp&0x1F) == 25)
						)
							{
							TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
							TempBuffer[iTempBuffer++] = temp;
							}
					else
						{
						// The three-octet form writes leading, code, trailing; leading 0x05,
						// trailing 0x07 and FCode 0x30 give 05 30 07.
						TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>16));
						TempBuffer[iTempBuffer++] = temp;
						TempBuffer[iTempBuffer++] = (0x000000FF&(this.Rawbuffer[i]>>8));
						}
					}
				}
			else if(this.Metabuffer[i] == SDU_CLEARTEXT_MODBUS_QUERY_RESPONSE)
				{
				// Values of 512 and up get bit 0x80 set on their low octet, so 0x205 goes out as
				// 0x85; values from 256 to 511 lose their high bits with no flag.
				if(this.Rawbuffer[i] >= 512)
					TempBuffer[iTempBuffer++] = 0x80|(0x000000FF&this.Rawbuffer[i]);
				else
					TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
				}
			else
				{
				TempBuffer[iTempBuffer++] = (0x000000FF&this.Rawbuffer[i]);
				}
			}

		// The result is trimmed to the octets written, which may differ from the entry count.
		int[]  RetAnswer  = new int[iTempBuffer];
		for(int i = 0; i < iTempBuffer; i++)
			RetAnswer[i] = TempBuffer[i];
						
		return RetAnswer;
		}
           
						
	/** Adds a single IEC101n4 Cause Of Transmission to the existing buffer.
@param	iCOT		Cause Of Transmission
@see	#SDU_CLEARTEXT_IEC_COT
	*/	public void catIec101n4AlCot(int iCOT)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer] =  SDU_CLEARTEXT_IEC_COT;
		
		// Stored unmasked because getInterpretedBuffer takes one or two octets from this value
		// later.
		this.Rawbuffer[this.iBuffer] = iCOT;

		this.iBuffer++;
		}
           
						
	/** Adds a single IEC101n4 Common Address to the existing buffer.
@param	iCA		Common Address
@see	#SDU_CLEARTEXT_IEC_CA
	*/	public void catIec101n4AlCa(int iCA)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer] =  SDU_CLEARTEXT_IEC_CA;
		
		this.Rawbuffer[this.iBuffer] = iCA;

		this.iBuffer++;
		}
           
						
	/** Adds a single IEC101n4 IOA to the existing buffer.
@param	iIOA	IOA
@see	#SDU_CLEARTEXT_IEC_IOA
	*/	public void catIec101n4AlIoa(int iIOA)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer] =  SDU_CLEARTEXT_IEC_IOA;
		
		this.Rawbuffer[this.iBuffer] = iIOA;

		this.iBuffer++;
		}
           
						
	/** The catModbusQueryResponse method concatenates the already existing buffer with an additional 1 octet. This is to identify the query response section in an AL message. In
all other cases use the cat(int[] octets) method.
@param	iAddr		BYTE_ADDR
@see 	#SDU_CLEARTEXT_MODBUS_QUERY_RESPONSE
	*/	public void catModbusQueryResponse(int iAddr)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer]     = SDU_CLEARTEXT_MODBUS_QUERY_RESPONSE;
		
		// Stored unmasked; getInterpretedBuffer reads 512 and above as a request for the 0x80
		// flag.
		this.Rawbuffer[this.iBuffer] 		        	= iAddr;
		
		this.iBuffer++;		
		}
           
						
	/** The catRp57xRprtuFcode method concatenates the already existing buffer with a RP57x.RPRTU Function Code 
entry together with the octets around it.
@param	iLeadingOctet		octet written before the Function Code
@param	iTrailingOctet		octet written after the Function Code (or before it in the two octet form)
@param	iFCode		Function Code
@see 	#SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE
	*/	public void catRp57xRprtuFcode(int iLeadingOctet, int iTrailingOctet, int iFCode)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE;
		
		// The three octets are packed as leading<<16 | trailing<<8 | code, each masked to eight
		// bits; leading 0x05, trailing 0x07 and code 0x11 give 0x050711.
		this.Rawbuffer[this.iBuffer] 		        	= ((iLeadingOctet&0x000000FF)<<16)|((iTrailingOctet&0x000000FF)<<8)|(iFCode&0x000000FF);
		
		this.iBuffer++;
		}
           
						
	/** The catRp57xRprtuFcode method concatenates the already existing buffer with a RP57x.RPRTU Function Code entry.
@param	iFCode		Function Code
@see 	#SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE
	*/	public void catRp57xRprtuFcode(int iFCode)
		{
		this.checkBufferForAddOctets(1);
		
		this.Metabuffer[this.iBuffer] 	= 	SDU_CLEARTEXT_ABB_RP57X_RPRTU_FCODE;
		
		// Stored unmasked, so any bits above the low octet are read as the leading and trailing
		// octets when the buffer is interpreted.
		this.Rawbuffer[this.iBuffer] 		        	= iFCode;
		
		this.iBuffer++;
		}
           
						
	/**
	 * Grows both arrays together so they always keep the same length; small requests add 64 slots
	 * and requests of 32 or more add twice the count.
	 */
	void checkBufferForAddOctets(int iOctetCount)
		{
		int[]	NewRawBuffer;
		int[]	NewMetaBuffer;

		// Growth is judged on Rawbuffer alone, which is only correct while Metabuffer keeps the
		// same length.
		if(this.Rawbuffer.length < this.iBuffer+iOctetCount)
			{
			int iNewBufLength;
			
			if(iOctetCount < 32)
				iNewBufLength = this.Rawbuffer.length+64;
			else
				iNewBufLength = this.Rawbuffer.length+iOctetCount*2;

			NewRawBuffer = new int[iNewBufLength];
			// Only the first iBuffer entries are carried over, which is all that is valid.
			for(int i = 0; i < this.iBuffer; i++)
				NewRawBuffer[i] = this.Rawbuffer[i];
			this.Rawbuffer = NewRawBuffer;
			
			NewMetaBuffer = new int[iNewBufLength];
			for(int i = 0; i < this.iBuffer; i++)
				NewMetaBuffer[i] = this.Metabuffer[i];
			this.Metabuffer = NewMetaBuffer;
			}
		}
	}
