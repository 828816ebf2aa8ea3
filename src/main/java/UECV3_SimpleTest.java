import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTFormattedCleartext;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * User Extension Class template.
 * 
 * Prints some information about the received frames and messages.
 */
public class UECV3_SimpleTest implements CPUECV3Interface{
/**
 * Identification string only; nothing in this class reads it.
 */
static public final String FVMId = "<$HeaderC: UECV3_SimpleTest.java\\-27\\-13-Jan-21 09:28:48$>";

	/**
	 * Local diagnosis level.
	*/
	private static final int	DiagnosisLevel 		= 5;

	/**
	 * Constructor. 
	 */
	public UECV3_SimpleTest( ) {
		/*
		 * Constructor method must be existent to be able to instantiate this class.
		 */
		CPUECV3Support.print(UECV3_SimpleTest.class.getName()+ " instantiated");
	}

	
	/**
	 * Support IEC 60870-5-101 or IEC 60870-5-104 dissecting of Application Data (ASDU). 
	 * @param frames The dissected frames delivered to a UEC.
	 * @param messages The dissected messages delivered to a UEC.
	 */
	public void DissectIec101o4Asdu(jCPlibTDMessage[] frames, jCPlibTDMessage[] messages) {
		int samplecount;
		// Reused for every frame and message; a null from the factory means that entry holds no
		// ASDU and is skipped.
		CPUECV3Iec101n4AlMsg iecasdu = null;
	
		if (frames != null) {
			samplecount = frames.length;
			if (samplecount > 0) {
				for (int i = 0; i < samplecount; i++) {
					// Only frames the library can read as an IEC 101/104 ASDU produce a line; all
					// others are passed over silently.
					if ( null != (iecasdu = CPUECV3Iec101n4AlMsg.getInstanceFromFrm(frames[i])) ) {
						StringBuffer ioidbffr = new StringBuffer("      IEC 101o4 ASDU from Frame: TypeId " + iecasdu.getTypeIdent()
						+ ", VSQ " + iecasdu.getVSQ() + ", COT " + iecasdu.getCOT() + ", CA " + iecasdu.getCA() + ", IOA "
						+ iecasdu.getIOA());
		
						int iobufferlength = iecasdu.getIOBufferlength();
						int[] iobuffer = iecasdu.getIOBuffer();
		
						if (iobuffer != null) {
							ioidbffr.append(", Info Obj buffer:");
							// Bounded by the reported buffer length, not the array length, so only
							// the valid part of the buffer is printed.
							for (int o = 0; o < iobufferlength; o++) {
								// Pads to at least two hex digits, so the value 10 prints as 0x0a.
								ioidbffr.append(" " + String.format("0x%02x", iobuffer[o]));
							}
						}
						CPUECV3Support.print(ioidbffr.toString());
					}
				}
			}
		}

		if (messages != null) {
			samplecount = messages.length;
			if (samplecount > 0) {
				for (int i = 0; i < samplecount; i++) {
					// Same output as the frame branch, but built from messages, so one ASDU can be
					// printed twice, once per source.
					if ( null != (iecasdu = CPUECV3Iec101n4AlMsg.getInstanceFromMsg(messages[i])) ) {
						StringBuffer ioidbffr = new StringBuffer("      IEC 101o4 ASDU from Message: TypeId " + iecasdu.getTypeIdent()
						+ ", VSQ " + iecasdu.getVSQ() + ", COT " + iecasdu.getCOT() + ", CA " + iecasdu.getCA() + ", IOA "
						+ iecasdu.getIOA());
		
						int iobufferlength = iecasdu.getIOBufferlength();
						int[] iobuffer = iecasdu.getIOBuffer();
		
						if (iobuffer != null) {
							ioidbffr.append(", Info Obj buffer:");
							for (int o = 0; o < iobufferlength; o++) {
								ioidbffr.append(" " + String.format("0x%02x", iobuffer[o]));
							}
						}
						CPUECV3Support.print(ioidbffr.toString());
					}
				}
			}
		}
	}


	/**
	 * Called after a restart of the Testtool.
	 */
	public void Restart( ) {
		CPUECV3Support.print (UECV3_SimpleTest.class.getName()+ " restarted");
	}


	/**
	 * Called after a finish of the Testtool.
	 */
	public void Finish( ) {
		CPUECV3Support.print (UECV3_SimpleTest.class.getName()+ " finished");
	}


	/**
	 * Called repeatedly within a Testtool analysis or production loop.
	 * @param frames The dissected frames delivered to a UEC.
	 * @param messages The dissected messages delivered to a UEC.
	 */
	public void Loop(jCPlibTDMessage[] frames, jCPlibTDMessage[] messages) {

		// Raw summary comes first so the dissected lines below follow their frame in the log.
		CPUECV3Support.print("Loop(): Frames/Messages received by UEC:", "  ", frames, messages);

		if (frames != null) {
			int samplecount = frames.length;
			for (int i = 0; i < samplecount; i++) {
				CPTTFormattedCleartext[] LineCleartexts;
				// Each frame gives zero or more cleartext lines, printed one per line.
				LineCleartexts = CPTTGui.CPlib.dissect(frames[i].len(), frames[i].asIntArray());
				for (int l = 0; l < LineCleartexts.length; l++) {
					CPUECV3Support.print("      Dissect: " + LineCleartexts[l].WholeLineCleartext);
				}
			}
		}

		// ASDU dissection applies only when the current protocol is IEC 60870-5-101 or 104; other
		// protocols get just the generic dissection.
		if (jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol
		|| jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol) {
			DissectIec101o4Asdu(frames, messages);
		}

	}

}
