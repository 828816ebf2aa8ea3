/*
 * Adds ASDU header fields to the telegram buffer, together with writers that append address values
 * low byte first, their width set by the configured lengths.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTEngUserV1TelegramIECASDU extends CPTTEngUserV1Telegram {
  static final public String FVMId = "<$HeaderC: CPTTEngUserV1TelegramIECASDU.java\\-6\\-12-Jul-13 13:26:19$>";

	/**
	 * Both lengths default to 0, so each cat address method writes one byte until a setter is
	 * called.
	 */
	int CommonAddressLength;
	int InformationObjectAddressLength;

	/**
	 * extractSDU fills these header fields; the cat methods never read them.
	 */
	int TypeIdentification;
	int VSQ;
	int COT;
	int CommonAddress;
	int InformationObjectAddress;

	public void setCommonAddressLength(int CommonAddressLength) {
		this.CommonAddressLength=CommonAddressLength;
	}
	public void setInformationObjectAddressLength(int InformationObjectAddressLength) {
		this.InformationObjectAddressLength=InformationObjectAddressLength;
	}
	/**
	 * A length of 2 writes the low byte and then the high byte, so 0x1234 becomes 0x34, 0x12; any
	 * other length writes only the low byte.
	 */
	public void catCommonAddress(int CommonAddress) {
		if (this.CommonAddressLength == 2) {
			this.Buffer[iBuffer++]= CommonAddress%256;
			this.Buffer[iBuffer++]= CommonAddress/256;
		}
		else  {
			this.Buffer[iBuffer++]= CommonAddress%256;
		}
	}

	/**
	 * A length of 3 splits the value into three bytes, low byte first, so 131073 becomes 1, 0, 2.
	 * A length of 2 writes two bytes and any other length writes one.
	 */
	public void catInfoObjAddress (int InfoObjAddress) {
		if (this.InformationObjectAddressLength == 3) {
			this.Buffer[iBuffer++]= InfoObjAddress%256;
			this.Buffer[iBuffer++]= InfoObjAddress%65536/256;
			this.Buffer[iBuffer++]= InfoObjAddress/65536;
		}
		else  if (this.InformationObjectAddressLength == 2) {
			this.Buffer[iBuffer++]= InfoObjAddress%256;
			this.Buffer[iBuffer++]= InfoObjAddress/256;
		}
		else  {
			this.Buffer[iBuffer++]= InfoObjAddress%256;
		}
	}
}
