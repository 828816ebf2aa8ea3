package DE.galdetix.comprotware.testtool;

/** Class serves as a container for message view mode indictor values and filter values 
 */
public class CPTTMsgViewModeNFilter implements Cloneable
	{
	/** For Version proposes only 
	*	This string is used for source version management
	*/
	public static final String FVMId= "<$HeaderC: CPTTMsgViewModeNFilter.java\\-7\\-02-Feb-17 09:00:57$>";

	/** Defines on how to view the messages:<br>
	as raw bytes (as it was received/transmitted), interpreted by this application, 
	interpreted as bus-message with command[+value], as human readable bus message or filtered by viewmode bitmask like function type,
	Function Type Filter or address filter.<br>
		In general filtering is available ony if protocol parser is activated
	*/
	public int ViewModeEnum;
	
	/** Defines the view mode and filter activation setting defined by class data bit constants<br>
	The following szenarios exists to let look the data startig from raw screen out 
	to the most structured way until all are filtered out <br>
	--RAW	--- <Splitted Telegram Buffer>
	 |	|-RAW WITH FILT			=> No Interpreter, Filtered by function type, not apt (accept) anyway
	 |	|-INTERPRETATED			=> Interpreted LME message string
	 |				|-PROTOCMD	=> The command of the protocol
	 |				|-PROTONAME => The human readable name of the protocol
	 |				|-FILT_MSGT	=> Filtered by function type (READ, ...)
	 									Bus message filtered by message type, including command, name and value
	 |				|-FILT_DIR	=> Filtered by message direction (send, received), including command, name, function type, direction and value
	 									Bus message filtered by messagetype including command, name. function type, value direction and format code
	 |					...
	 |				|-FILT_ADDR	=> Filtered by function type, direction and address down to the lowest protocol level
	 									Bus message filtered by functiontype, address information without command, name and value
	*/
	public int ViewModeBits;
	
	/** contains an integer value which describes the type filter value for send message which is determined by the bits:<br>
		mappE5SPAB4 system: <br>
		The filter value is determined by the special bits:<br>
			+ mappE5SPAB4: For send messages: function (event-reporting, polling, request, activate, deactivate)<br>
			+ mappE5SPAB4: For reveived messages value, ok-request, nok-request<br>
			+ others are reserved<br>
		*/
	public int FunctionTypeFilter;
	
	/** Defines the stationname filter which is used for the bus protocol view as well for building the bus messages with interpreted protocol view<br>
	because the status is a flag bitset the binary address must be calculated by mappE5SPAB4 protocol */
	public String LlAddrFilter;

	/** Defines the stationaddress filter which is used for the protocol view as well for building the bus messages with interpreted protocol<br>
	 in case bus is IEC870-5 it is the secondary address */
	public String Lvl2AddrFilter;
	
	/** defines the unit-ID address filter which is used for the bus protocol view 
	 in case bus is IEC870-5 it is the L1 message station address */
	public String Lvl1AddrFilter;
	
	/** defines the channel filter which is used for the message view as well for building the bus messages with interpreted protocol */
	public String Lvl3AddrFilter;
	
	/** defines the value-ID filter which is used for the message view as well for building the bus messages with interpreted protocol
	in case bus is IEC870-5 it is the value-&-quality abbreviated command code received with the message */
	public String Lvl4AddrFilter;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone () throws CloneNotSupportedException
		{
		// Shallow copy: all fields are ints or Strings, and Strings cannot be changed, so the copy
		// shares no changeable state with the original.
		return super.clone();
		}
	}
