/*
 * An IEC ASDU telegram preset to a two-byte common address and a three-byte object address, the
 * widths the cat address methods then write.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTEngUserV1TelegramIEC104ASDU extends CPTTEngUserV1TelegramIECASDU {
  static final public String FVMId = "<$HeaderC: CPTTEngUserV1TelegramIEC104ASDU.java\\-5\\-12-Jul-13 13:27:06$>";

	public CPTTEngUserV1TelegramIEC104ASDU() {
		super();
		this.setCommonAddressLength           (2);
		this.setInformationObjectAddressLength(3);
	}
}
