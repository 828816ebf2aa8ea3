/*
 * Holds an Mlg file's protocol settings and address field lengths in public, mutable fields; with
 * no methods, callers fill and read them directly.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;

/**
 * Informationen zur Mlg-Datei.
 */
public class CPTTMlgFile
{
	//### general tag version information
	public static final String FVMId = "<$YEncHdrC: dd\\e\\3qbi81i11$>";

	/**
	 * Nothing here sets or checks this error code; like the Strings below, it starts as null and
	 * the int fields start as zero.
	 */
	public Errorcode Errcode;
	public String Protocolfamily;
	public String Protocol;
	public String PrivateExtension;
	public int TransmissionProcedure;
	public int LinkAddressLength;
	public int CommonAddressLength;
	public int InformationObjectAddressLength;
	public int CauseOfTransmissionFieldLength;
	public int TransmissionMode;
	public short ModbusEndianness;
	public int WhichRP57x;
}
