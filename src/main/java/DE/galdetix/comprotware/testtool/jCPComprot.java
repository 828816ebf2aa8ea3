/*
 * Defines a fixed registry of communication protocol descriptors, each holding a family name, a
 * protocol name and a physical-layer string. The static initializer creates every instance through
 * the private constructor, which pushes it onto the front of a static singly linked list, so no
 * descriptors exist beyond the sixteen public ones. The normalize methods first rewrite legacy
 * protocol names to current ones and then walk that list to find a match by name, and in one
 * overload also by family. getNameLegacy maps three descriptors back to their older names, so
 * those names survive a round trip through normalize.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

//*******************************************************************************************************

public class jCPComprot {

public static final String FVMId = "<$HeaderC: jCPComprot.java\\-17\\-21-Jan-17 07:18:00$>";

//*******************************************************************************************************
//*******************************************************************************************************

public static final String Family_IEC60870_5 = "IEC 60870-5";
public static final String Family_IEC61850 = "IEC 61850";
public static final String Family_DNP = "DNP";
public static final String Family_MODBUS = "MODBUS";
public static final String Family_ABB = "ABB";
public static final String Family_LandisNGyr = "Landis&Gyr";
public static final String Family_SAT = "SAT";
public static final String Family_HK_Electric = "HK Electric";
public static final String Family_RAW_DATA = "Raw data";

//*******************************************************************************************************
//*******************************************************************************************************

public static final String PhysicalLayer_SerialLine = "serial line";
public static final String PhysicalLayer_Network = "network";

//*******************************************************************************************************
//*******************************************************************************************************

public static jCPComprot IEC60870_5_101;
public static jCPComprot IEC60870_5_102;
public static jCPComprot IEC60870_5_103;
public static jCPComprot IEC60870_5_104;
public static jCPComprot IEC61850;
public static jCPComprot DNP3_serial;
public static jCPComprot DNP3_IP;
public static jCPComprot MODBUS_serial;
public static jCPComprot MODBUS_TCPIP;
public static jCPComprot ABB_RP57x;
public static jCPComprot ABB_SPABUS;
public static jCPComprot LandisNGyr_TG809;
public static jCPComprot SAT_SSI;
public static jCPComprot HK_Electric_FEP;
public static jCPComprot RAW_DATA;
public static jCPComprot RAW_DATA_NETWORK;

//*******************************************************************************************************

private static final String Protocol_IEC60870_5_101 = "IEC 60870-5-101";
private static final String Protocol_IEC60870_5_102 = "IEC 60870-5-102";
private static final String Protocol_IEC60870_5_103 = "IEC 60870-5-103";
private static final String Protocol_IEC60870_5_104 = "IEC 60870-5-104";
private static final String Protocol_IEC61850 = "IEC 61850";
private static final String Protocol_DNP3_IEEE_1815_serial = "DNP3/IEEE 1815 serial";
private static final String Protocol_DNP3_IEEE_1815_IP = "DNP3/IEEE 1815 over LAN/WAN";
private static final String Protocol_MODBUS_serial = "MODBUS serial";
private static final String Protocol_MODBUS_TCPIP = "MODBUS TCP/IP";
private static final String Protocol_ABB_RP57x = "RP57x";
private static final String Protocol_ABB_SPABUS = "SPA-Bus";
private static final String Protocol_LandisNGyr_TG809 = "TG 809";
private static final String Protocol_SAT_SSI = "SSI";
private static final String Protocol_HK_Electric_FEP = "FEP";
private static final String Protocol_RAW_DATA = "Raw data";
private static final String Protocol_RAW_DATA_NETWORK = "Raw data Network";

//*******************************************************************************************************
//*******************************************************************************************************

// Legacy protocol names accepted by normalize
private static final String Compatibility_DNP_V300 = "DNP V3.00";
/**
 * DNP V3.00, DNP3-1999 and DNP3 map to the serial DNP3 descriptor, and the two over LAN/WAN
 * variants map to the network one.
 */
private static final String Compatibility_DNP3_1999 = "DNP3-1999";
private static final String Compatibility_DNP3_1999_IP = "DNP3-1999 over LAN/WAN";
private static final String Compatibility_DNP3 = "DNP3";
private static final String Compatibility_DNP3_IP = "DNP3 over LAN/WAN";
/**
 * Same text as Family_MODBUS, but normalize compares it only against the protocol name, never the
 * family.
 */
private static final String Compatibility_MODBUS = "MODBUS";

//*******************************************************************************************************
//*******************************************************************************************************

private jCPComprot (String familyName, String name, String physicalLayer) {
	Familyname = familyName;
	Name = name;
	PhysicalLayer = physicalLayer;
	
	// Next must capture the old head before First is replaced; swapping these two lines would make
	// the descriptor point at itself and lose the rest of the list.
	Next = First;
	First = this;
} // jCPComprot

//*******************************************************************************************************
//*******************************************************************************************************

static {

// Each call pushes onto the list head, so this order fixes the search order in normalize; because
// names are unique, the order does not change which descriptor is found.
IEC60870_5_101 = new jCPComprot (Family_IEC60870_5, Protocol_IEC60870_5_101, PhysicalLayer_SerialLine);
IEC60870_5_102 = new jCPComprot (Family_IEC60870_5, Protocol_IEC60870_5_102, PhysicalLayer_SerialLine);
IEC60870_5_103 = new jCPComprot (Family_IEC60870_5, Protocol_IEC60870_5_103, PhysicalLayer_SerialLine);
IEC60870_5_104 = new jCPComprot (Family_IEC60870_5, Protocol_IEC60870_5_104, PhysicalLayer_Network);

IEC61850 = new jCPComprot (Family_IEC61850, Protocol_IEC61850, PhysicalLayer_Network);

DNP3_serial = new jCPComprot (Family_DNP, Protocol_DNP3_IEEE_1815_serial, PhysicalLayer_SerialLine);
DNP3_IP = new jCPComprot (Family_DNP, Protocol_DNP3_IEEE_1815_IP, PhysicalLayer_Network);

MODBUS_serial = new jCPComprot (Family_MODBUS, Protocol_MODBUS_serial, PhysicalLayer_SerialLine);
MODBUS_TCPIP = new jCPComprot (Family_MODBUS, Protocol_MODBUS_TCPIP, PhysicalLayer_Network);

ABB_RP57x = new jCPComprot (Family_ABB, Protocol_ABB_RP57x, PhysicalLayer_SerialLine);
ABB_SPABUS = new jCPComprot (Family_ABB, Protocol_ABB_SPABUS, PhysicalLayer_SerialLine);

LandisNGyr_TG809 = new jCPComprot (Family_LandisNGyr, Protocol_LandisNGyr_TG809, PhysicalLayer_SerialLine);

SAT_SSI = new jCPComprot (Family_SAT, Protocol_SAT_SSI, PhysicalLayer_Network);

HK_Electric_FEP = new jCPComprot (Family_HK_Electric, Protocol_HK_Electric_FEP, PhysicalLayer_Network);

RAW_DATA = new jCPComprot (Family_RAW_DATA, Protocol_RAW_DATA, PhysicalLayer_SerialLine);
RAW_DATA_NETWORK = new jCPComprot (Family_RAW_DATA, Protocol_RAW_DATA_NETWORK, PhysicalLayer_Network);
} // static

//*******************************************************************************************************
//*******************************************************************************************************

public static jCPComprot normalize (String familyName, String name) {
// Rewrites legacy names before the search; for example ("DNP", "DNP3-1999") becomes ("DNP",
// "DNP3/IEEE 1815 serial") and returns DNP3_serial. A null name throws NullPointerException here.
if ((name.equals(Compatibility_DNP_V300))
	|| (name.equals(Compatibility_DNP3_1999))
	|| (name.equals(Compatibility_DNP3)) )
{
	name = Protocol_DNP3_IEEE_1815_serial;
} // if
else if ((name.equals(Compatibility_DNP3_1999_IP))
	|| (name.equals(Compatibility_DNP3_IP)) )
{
	name = Protocol_DNP3_IEEE_1815_IP;
} // else if
else if (name.equals(Compatibility_MODBUS))
{
	name = Protocol_MODBUS_serial;
} // else if

jCPComprot p;
for (p = jCPComprot.First;
     p != null; 
     p = p.Next)
{
	// Family and name must both match exactly, so a correct name with the wrong family, such as
	// ("ABB", "MODBUS TCP/IP"), finds nothing; a null family never matches and ends in the error
	// path.
	if ((p.Familyname.equals(familyName))
		&& (p.Name.equals(name)) )
	{
		return p;
	} // if
} // for
// When nothing matches, the error is logged and null is returned, so callers must check the result
// for null.
MessageLogger.Instance.printLn(CPTTGui.class, MessageClass.ERROR, "Unknown protocol \"" + familyName + "\", \"" + name + "\"");
return null;
} // normalize

//*******************************************************************************************************

public static jCPComprot normalize (String name) {
// Same legacy rewrite as the two-argument overload; both copies must stay in step if legacy names
// are added.
if ((name.equals(Compatibility_DNP_V300))
	|| (name.equals(Compatibility_DNP3_1999))
	|| (name.equals(Compatibility_DNP3)) )
{
	name = Protocol_DNP3_IEEE_1815_serial;
} // if
else if ((name.equals(Compatibility_DNP3_1999_IP))
	|| (name.equals(Compatibility_DNP3_IP)) )
{
	name = Protocol_DNP3_IEEE_1815_IP;
} // else if
else if (name.equals(Compatibility_MODBUS))
{
	name = Protocol_MODBUS_serial;
} // else if

jCPComprot p;
for (p = jCPComprot.First;
     p != null; 
     p = p.Next)
{
	// Matches on name alone; for example normalize("MODBUS") is first rewritten to "MODBUS serial"
	// and then returns MODBUS_serial.
	if (p.Name.equals(name))
	{
		return p;
	} // if
} // for
MessageLogger.Instance.printLn(CPTTGui.class, MessageClass.ERROR, "Unknown protocol \"" + name + "\"");
return null;
} // normalize

//*******************************************************************************************************
//*******************************************************************************************************

// Head of the list of all protocols; filled by the constructor during static initialization
private static jCPComprot First;
/**
 * Link to the next descriptor; it is null on IEC60870_5_101, the one created first, which ends the
 * walk in normalize.
 */
private jCPComprot Next;

private String Familyname;
private String Name;
private String PhysicalLayer;

//*******************************************************************************************************
//*******************************************************************************************************

public String getFamilyname () {
	return Familyname;
} // getFamilyname

//*******************************************************************************************************

public String getName () {
	return Name;
} // getName

//*******************************************************************************************************

public String getNameLegacy() {
	// Inverse of the rewrite in normalize for three descriptors, so normalize(getNameLegacy())
	// returns the same instance; for example DNP3_IP yields "DNP3 over LAN/WAN", which normalize
	// maps back to DNP3_IP. Every other descriptor returns its current name.
	if (DNP3_serial == this) {return Compatibility_DNP3;} 
	else if (DNP3_IP == this) {return Compatibility_DNP3_IP;} 
	else if (MODBUS_serial == this) {return Compatibility_MODBUS;} 
	else return getName();
	} // getNameLegacy

//*******************************************************************************************************

public String getPhysicalLayer() {
	return PhysicalLayer;
	} // getPhysicalLayer

public boolean isPhysicalLayer_Network() {
	// Reference comparison is enough here because PhysicalLayer is only set from the constants
	// passed in the static initializer.
	return PhysicalLayer == PhysicalLayer_Network;
} // isPhysicalLayer_Network

//*******************************************************************************************************
//*******************************************************************************************************

} // class jCPComprot
