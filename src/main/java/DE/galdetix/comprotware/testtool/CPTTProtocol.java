/*
 * Defines a fixed registry of communication protocols, each with a family, display name, short
 * name and physical layer, and resolves stored or legacy protocol names back to those registry
 * objects. The constructor links every new instance onto one static singly linked list, and both
 * normalize methods walk that list to find a match. Before the lookup, normalize maps older names
 * onto current ones, and when CPTT's restriction check returns true it sends every protocol
 * outside a small allowed set to the raw network protocol. getNameLegacy goes the other way,
 * giving back the old name so the two stay round-trip compatible.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.RMsgLog;

public class CPTTProtocol
	{
	/**
	 * Private, so the only instances are the static constants below; every call also changes the
	 * shared list head, so construction must stay inside static initialization.
	 */
	private CPTTProtocol(String familyname, String name, String shortname, String physicalLayer)
		{
		Familyname = familyname;
		Name = name;
		Shortname = shortname;
		PhysicalLayer = physicalLayer;
		// every instance is prepended to the list of known protocols
		Next = First;
		First = this;
		}

	private	static CPTTProtocol First = null;

	/**
	 * Link to the instance created just before this one, so walking from First visits the
	 * protocols in reverse declaration order, from Raw_data_net back to IEC60870_5_101.
	 */
	private	CPTTProtocol Next;

	private	String Familyname;
	private	String Name;
	private	String Shortname;
	private	String PhysicalLayer;

	public static final String FVMId = "<$YEncHdrC: gv\\12\\3qac90k0g$>";

	public static final String Family_IEC60870_5 = "IEC 60870-5";
	public static final String Family_IEC61850   = "IEC 61850";
	public static final String Family_DNP        = "DNP";
	public static final String Family_MODBUS     = "MODBUS";
	public static final String Family_ABB        = "ABB";
	public static final String Family_LandisNGyr = "Landis&Gyr";
	public static final String Family_SAT        = "SAT";
	public static final String Family_HK_Electric= "HK Electric";
	public static final String Family_Raw_data   = "Raw data";

	/**
	 * Instances keep these exact references, which is what lets the isPhysicalLayer methods
	 * compare with == instead of equals.
	 */
	public static final String PhysicalLayer_SerialLine = "serial line";
	public static final String PhysicalLayer_Network    = "network";

	private	static final String Protocol_IEC60870_5_101 = "IEC 60870-5-101";
	private	static final String Protocol_IEC60870_5_102 = "IEC 60870-5-102";
	private	static final String Protocol_IEC60870_5_103 = "IEC 60870-5-103";
	private	static final String Protocol_IEC60870_5_104 = "IEC 60870-5-104";
	private	static final String Protocol_IEC61850       = "IEC 61850";
	private	static final String Protocol_DNP3_IEEE_1815_serial = "DNP3/IEEE 1815 serial";
	private	static final String Protocol_DNP3_IEEE_1815_IP     = "DNP3/IEEE 1815 over LAN/WAN";
	private	static final String Protocol_MODBUS_serial  = "MODBUS serial";
	private	static final String Protocol_MODBUS_TCPIP   = "MODBUS TCP/IP";
	private	static final String Protocol_ABB_RP57x      = "RP57x";
	private	static final String Protocol_ABB_SPABus     = "SPA-Bus";
	private	static final String Protocol_LandisNGyr_TG809= "TG 809";
	private	static final String Protocol_SAT_SSI        = "SSI";
	private	static final String Protocol_HK_Electric_FEP= "FEP";
	private	static final String Protocol_Raw_data_serial= "Raw data serial";
	private	static final String Protocol_Raw_data_net   = "Raw data net";

	/**
	 * Creating these fills the registry; each display name is distinct, so a name-only lookup can
	 * match at most one entry.
	 */
	public static CPTTProtocol IEC60870_5_101  = new CPTTProtocol(Family_IEC60870_5, Protocol_IEC60870_5_101, "Iec101",   PhysicalLayer_SerialLine);
	public static CPTTProtocol IEC60870_5_102  = new CPTTProtocol(Family_IEC60870_5, Protocol_IEC60870_5_102, "Iec102",   PhysicalLayer_SerialLine);
	public static CPTTProtocol IEC60870_5_103  = new CPTTProtocol(Family_IEC60870_5, Protocol_IEC60870_5_103, "Iec103",   PhysicalLayer_SerialLine);
	public static CPTTProtocol IEC60870_5_104  = new CPTTProtocol(Family_IEC60870_5, Protocol_IEC60870_5_104, "Iec104",   PhysicalLayer_Network);
	public static CPTTProtocol IEC61850        = new CPTTProtocol(Family_IEC61850,   Protocol_IEC61850,       "Iec61850", PhysicalLayer_Network);
	public static CPTTProtocol DNP3_serial     = new CPTTProtocol(Family_DNP,        Protocol_DNP3_IEEE_1815_serial,"Dnp3Serial", PhysicalLayer_SerialLine);
	public static CPTTProtocol DNP3_IP         = new CPTTProtocol(Family_DNP,        Protocol_DNP3_IEEE_1815_IP,    "Dnp3Ip", PhysicalLayer_Network);
	public static CPTTProtocol MODBUS_serial   = new CPTTProtocol(Family_MODBUS,     Protocol_MODBUS_serial,        "ModbusSerial", PhysicalLayer_SerialLine);
	public static CPTTProtocol MODBUS_TCPIP    = new CPTTProtocol(Family_MODBUS,     Protocol_MODBUS_TCPIP,         "ModbusTcp", PhysicalLayer_Network);
	public static CPTTProtocol ABB_RP57x       = new CPTTProtocol(Family_ABB,        Protocol_ABB_RP57x,            "Rp57x", PhysicalLayer_SerialLine);
	public static CPTTProtocol ABB_SPABus      = new CPTTProtocol(Family_ABB,        Protocol_ABB_SPABus,           "Spabus", PhysicalLayer_SerialLine);
	public static CPTTProtocol LandisNGyr_TG809= new CPTTProtocol(Family_LandisNGyr, Protocol_LandisNGyr_TG809,     "Tg809", PhysicalLayer_SerialLine);
	public static CPTTProtocol SAT_SSI         = new CPTTProtocol(Family_SAT,        Protocol_SAT_SSI,              "Ssi", PhysicalLayer_Network);
	public static CPTTProtocol HK_Electric_FEP = new CPTTProtocol(Family_HK_Electric,Protocol_HK_Electric_FEP,     "Fep", PhysicalLayer_Network);
	public static CPTTProtocol Raw_data_serial = new CPTTProtocol(Family_Raw_data,   Protocol_Raw_data_serial,      "RawdataSerial", PhysicalLayer_SerialLine);
	public static CPTTProtocol Raw_data_net    = new CPTTProtocol(Family_Raw_data,   Protocol_Raw_data_net,         "RawdataNet", PhysicalLayer_Network);

	/**
	 * Older protocol names still found in stored settings; normalize maps them forward and
	 * getNameLegacy maps selected protocols back to them.
	 */
	private	static final String Compatibility_DNP_V300   = "DNP V3.00";
	private	static final String Compatibility_DNP3_1999  = "DNP3-1999";
	private	static final String Compatibility_DNP3_1999_IP= "DNP3-1999 over LAN/WAN";
	private	static final String Compatibility_DNP3       = "DNP3";
	private	static final String Compatibility_DNP3_IP    = "DNP3 over LAN/WAN";
	private	static final String Compatibility_MODBUS     = "MODBUS";
	private	static final String Compatibility_Raw_data   = "Raw data";
	private	static final String Compatibility_Raw_data_Network = "Raw data Network";

	/**
	 * Resolves a family and name pair to the registered instance, or logs an error and returns
	 * null; name must be non-null because equals is called on it. Example: ("DNP", "DNP3-1999")
	 * becomes "DNP3/IEEE 1815 serial" and returns DNP3_serial.
	 */
	public static CPTTProtocol normalize(String familyname, String name)
		{
		if      (name.equals(Compatibility_DNP_V300))     name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3_1999))    name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3))         name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3_1999_IP)) name = Protocol_DNP3_IEEE_1815_IP;
		else if (name.equals(Compatibility_DNP3_IP))      name = Protocol_DNP3_IEEE_1815_IP;
		else if (name.equals(Compatibility_MODBUS))       name = Protocol_MODBUS_serial;
		else if (name.equals(Compatibility_Raw_data))     name = Protocol_Raw_data_serial;
		else if (name.equals(Compatibility_Raw_data_Network)) name = Protocol_Raw_data_net;

		// When the restriction check is true, only IEC 101/104 and the two raw data protocols pass
		// through unchanged. Anything else, for example ("MODBUS", "MODBUS") after mapping, is
		// replaced by the raw network protocol, so the lookup below still finds an entry.
		if (CPTT.isRioMonOnlyStatnett())
			if (   !(   (   familyname.equals(Family_IEC60870_5)
			            &&    (   name.equals(Protocol_IEC60870_5_101)
			               || name.equals(Protocol_IEC60870_5_104)
			               ))
				        ||(   familyname.equals(Family_Raw_data)
				            &&    (   name.equals(Protocol_Raw_data_serial)
				               || name.equals(Protocol_Raw_data_net)
				               ))
				        ))
				{
				familyname = Family_Raw_data;
				name = Protocol_Raw_data_net;
				}
		// Both family and name must match, so a current name paired with the wrong family still
		// fails here.
		for (CPTTProtocol protocol = First; protocol != null; protocol = protocol.Next)
			if (   protocol.Familyname.equals(familyname)
					&& protocol.Name.equals(name))
				return protocol;
		// A null return is the only failure signal; callers must check for it.
		RMsgLog.ERROR.println(CPTTGui.class, "Unknown protocol \"" + familyname + "\", \"" + name + "\"");
		return null;
		}

	/**
	 * Same mapping and restriction as the two-argument form, but the lookup uses only the name.
	 * This works because every registered name is unique, for example "MODBUS" becomes "MODBUS
	 * serial" and returns MODBUS_serial.
	 */
	public static CPTTProtocol normalize(String name)
		{
		if      (name.equals(Compatibility_DNP_V300))     name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3_1999))    name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3))         name = Protocol_DNP3_IEEE_1815_serial;
		else if (name.equals(Compatibility_DNP3_1999_IP)) name = Protocol_DNP3_IEEE_1815_IP;
		else if (name.equals(Compatibility_DNP3_IP))      name = Protocol_DNP3_IEEE_1815_IP;
		else if (name.equals(Compatibility_MODBUS))       name = Protocol_MODBUS_serial;
		else if (name.equals(Compatibility_Raw_data))     name = Protocol_Raw_data_serial;
		else if (name.equals(Compatibility_Raw_data_Network)) name = Protocol_Raw_data_net;

		// Without a family, the allowed set is checked by name alone; any other name becomes "Raw
		// data net".
		if (CPTT.isRioMonOnlyStatnett())
			if (   !(   name.equals(Protocol_IEC60870_5_101)
			            ||name.equals(Protocol_IEC60870_5_104)
			            ||name.equals(Protocol_Raw_data_serial)
			            ||name.equals(Protocol_Raw_data_net)
			            )
				        )
				{
				name = Protocol_Raw_data_net;
				}

		
		// Returns the first entry whose name matches; because names are unique, order does not
		// change the result.
		for (CPTTProtocol protocol = First; protocol != null; protocol = protocol.Next)
			if (protocol.Name.equals(name))return protocol;
		
		RMsgLog.ERROR.println(CPTTGui.class, "Unknown protocol \"" + name + "\"");

		return null;
		}

	public String getFamilyname() { return Familyname; }
	public String getName()       { return Name; }
	/**
	 * Returns the old name for the five protocols that had one and the current name for all
	 * others. Example: DNP3_serial yields "DNP3", which normalize maps back to DNP3_serial.
	 */
	public String getNameLegacy()
		{
		if      (DNP3_serial  == this) return Compatibility_DNP3;
		else if (DNP3_IP      == this) return Compatibility_DNP3_IP;
		else if (MODBUS_serial== this) return Compatibility_MODBUS;
		else if (Raw_data_serial== this) return Compatibility_Raw_data;
		else if (Raw_data_net    == this) return Compatibility_Raw_data_Network;
		return getName();
		}
	public String getShortname() { return Shortname; }
	public String getPhysicalLayer()    { return PhysicalLayer; }
	/**
	 * Reference comparison is exact here, since the constructor only ever receives one of the two
	 * layer constants.
	 */
	public boolean isPhysicalLayer_SerialLine() { return PhysicalLayer == PhysicalLayer_SerialLine; }
	public boolean isPhysicalLayer_Network()    { return PhysicalLayer == PhysicalLayer_Network; }
	/**
	 * True only for the serial and network variants of the same protocol, in either order: IEC
	 * 101/104, DNP3 serial/IP and MODBUS serial/TCP. A protocol compared with itself, or with
	 * null, gives false.
	 */
	public boolean hasSameAlMsgs(CPTTProtocol protocol)
		{
		if (  IEC60870_5_101 == this && IEC60870_5_104 == protocol) return true;
		if (  IEC60870_5_104 == this && IEC60870_5_101 == protocol) return true;
		if (      DNP3_serial== this && DNP3_IP        == protocol) return true;
		if (      DNP3_IP    == this && DNP3_serial    == protocol) return true;
		if (  MODBUS_serial  == this && MODBUS_TCPIP   == protocol) return true;
		if (  MODBUS_TCPIP   == this && MODBUS_serial  == protocol) return true;

		return false;
		}
	}
