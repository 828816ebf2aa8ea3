/*
 * Holds the three field lengths of an IEC 60870-5-101/104 profile: common address, information
 * object address and cause of transmission. The fields are public and are set without range
 * checks; CPUECV3Support keeps one shared static instance built with lengths 1, 2 and 1.
 */
package DE.galdetix.comprotware.uec;

/** <pre>
 * Container for IEC_60870-5_101/104 Profile specific parameters.
 * </pre>
 */
public class CPUECV3IEC101n104Profile
{	public static final String FVMId = "<$HeaderC: CPUECV3IEC101n104Profile.java\\-5\\-12-Jul-13 13:01:58$>";
	public int CommonAddressLength;
	public int InformationObjectAddressLength;
	public int CauseOfTransmissionFieldLength;

	public CPUECV3IEC101n104Profile (
		int commonAddressLength,
		int informationObjectAddressLength,
		int causeOfTransmissionFieldLength)
	{	super();
		CommonAddressLength = commonAddressLength;
		InformationObjectAddressLength = informationObjectAddressLength;
		CauseOfTransmissionFieldLength = causeOfTransmissionFieldLength;
	}

	/**
	 * Replaces all three lengths at once, in the constructor's argument order.
	 */
	public void setLengthFields (
		int commonAddressLength,
		int informationObjectAddressLength,
		int causeOfTransmissionFieldLength)
	{	CommonAddressLength = commonAddressLength;
		InformationObjectAddressLength = informationObjectAddressLength;
		CauseOfTransmissionFieldLength = causeOfTransmissionFieldLength;
	}

	/**
	 * Changes only the cause-of-transmission length; both address lengths keep their values.
	 */
	public void setCOTFieldLength (int causeOfTransmissionFieldLength)
	{	CauseOfTransmissionFieldLength = causeOfTransmissionFieldLength;
	}

}
