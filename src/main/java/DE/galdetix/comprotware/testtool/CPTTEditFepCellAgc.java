/*
 * Holds one AGC message value: a control bit address, a raise/lower flag and a time code, plus the
 * display strings shared with the AGC popup and the edit cell. asString turns the three fields
 * into the text shown in the cell. Time codes 2 to 5 print as 0.4s to 1.0s, and any other code
 * prints as 0.2s.
 */
package DE.galdetix.comprotware.testtool;

class CPTTEditFepCellAgc {
	
	public static final String RAISE = "Raise";
	public static final String LOWER = "Lower";
	public static final String TIME_0_2S = "0.2s";
	public static final String TIME_0_4S = "0.4s";
	public static final String TIME_0_6S = "0.6s";
	public static final String TIME_0_8S = "0.8s";
	public static final String TIME_1_0S = "1.0s";

	/**
	 * die CBA, eher selbsterklärend, = Index-Zahl als byte 0..7
	 */
	public int CBA;

	/**
	 * die auszuführende Tätigkeit: Raise, Lower 0x0000..0x0001
	 */
	public int RaiseLower;

	/**
	 * Zeit; Enums: 0.2..1,0s
	 */
	public int Time;

	public CPTTEditFepCellAgc() {
		CBA = 0x00;
		RaiseLower = 0x0000;
		// Default value: CBA 0, Raise, time code 1, which prints as 0.2s.
		this.Time = 0x0001;
	}

	public CPTTEditFepCellAgc(int CBA, int RaiseLower, int Time) {
		this.CBA = CBA;
		this.RaiseLower = RaiseLower;
		this.Time = Time;
	}

	public String asString() {
		StringBuilder sbf = new StringBuilder ();
		sbf.append("CBA ");
		// CBA is appended in decimal without masking; e.g. new CPTTEditFepCellAgc(3, 1,
		// 4).asString() gives "CBA 3, Lower, Time 0.8s".
		sbf.append(CBA);
		sbf.append(", ");
		// Only the lowest bit is tested, so 3 prints Lower and 2 prints Raise.
		if (0 == (RaiseLower & 0x0001)) {
			sbf.append(CPTTEditFepCellAgc.RAISE);
		}
		else {
			sbf.append(CPTTEditFepCellAgc.LOWER);
		}
		sbf.append(", Time ");
		switch (Time) {
			case 0x0002: {
				sbf.append(CPTTEditFepCellAgc.TIME_0_4S);
				break;
			}
			case 0x0003: {
				sbf.append(CPTTEditFepCellAgc.TIME_0_6S);
				break;
			}
			case 0x0004: {
				sbf.append(CPTTEditFepCellAgc.TIME_0_8S);
				break;
			}
			case 0x0005: {
				sbf.append(CPTTEditFepCellAgc.TIME_1_0S);
				break;
			}
			default: {
				sbf.append(CPTTEditFepCellAgc.TIME_0_2S);
				break;
			}
		}
		
		return sbf.toString();
	}
}
