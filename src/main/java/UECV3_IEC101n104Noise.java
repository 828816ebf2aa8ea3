/*
 * Builds three random-filled IEC 101/104 ASDU templates and keeps them in the shared
 * CPNoiseV1BufferStorage, which Loop asks to choose and send while the link runs. The three field
 * lengths copied from CPUECV3Support.IEC101n4Profile set the header layout and per-object size of
 * every template, so the create methods must run only after those lengths are set. Restart
 * compares the stored lengths with the profile and clears and refills the store only when they
 * differ.
 */
import DE.galdetix.comprotware.noise.CPNoiseV1BufferDescr;
import DE.galdetix.comprotware.noise.CPNoiseV1BufferStorage;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

public class UECV3_IEC101n104Noise implements CPUECV3Interface {
	public static final String FVMId = "<$HeaderC: UECV3_IEC101n104Noise.java\\-27\\-10-Jul-25 07:38:18$>" ;
	private static final int DiagnosisLevel = 0;
	/**
	 * Field lengths in bytes; they start at 0 and only Restart changes them, copying them from the
	 * profile.
	 */
	int CommonAddressLength;
	int InformationObjectAddressLength;
	int CauseOfTransmissionFieldLength;
	
	/**
	 * Constructor.
	 */
	public UECV3_IEC101n104Noise() {
		CPUECV3Support.print(UECV3_IEC101n104Noise.class.getName()+" instantiated");	
		CommonAddressLength = 0;
		InformationObjectAddressLength =0;
		CauseOfTransmissionFieldLength =0;		
	}
	
	/**
	 * Create an Iec101.M_SP_NA_1 object.
	 * @return a configured message.
	 */
	public CPNoiseV1BufferDescr createM_SP_NA_1_Buffer() {

    	CPNoiseV1BufferDescr TmpBffr = new CPNoiseV1BufferDescr(250);
		TmpBffr.Type = 1;
 		// Minlength is the header plus one object: type and VSQ bytes, cause field, common
 		// address, one object address and one SIQ byte. For example, cause 2, common address 2 and
 		// address 3 give 2+2+2+3+1 = 10.
 		TmpBffr.Minlength = 2 + CauseOfTransmissionFieldLength + CommonAddressLength + InformationObjectAddressLength + 1;
		TmpBffr.Maxlength = 240;
		TmpBffr.LengthOffset = TmpBffr.Minlength;
		// LengthFactor is the size of one information object (address plus SIQ), which matches
		// what each loop pass writes when the address length is 1, 2 or 3.
		TmpBffr.LengthFactor = 1 + InformationObjectAddressLength;
		int p = 0;
		// ASDU  
		TmpBffr.Buffer[p++].setFixed(0x01);
		TmpBffr.Buffer[p++] = new VSQ();
		TmpBffr.Buffer[p++].setFixed(0x01); // Cause of transmission
		// A two-byte cause field adds a fixed originator byte, so the header before the objects is
		// 4 to 6 bytes.
		if (CauseOfTransmissionFieldLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x00); // Originator address
		}
		// Common address (fixed)
		if (CommonAddressLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x01);
			TmpBffr.Buffer[p++].setFixed(0x00);
		} else {
			TmpBffr.Buffer[p++].setFixed(0x01);
		}
		
		// Objects are appended while another still fits below Maxlength. With cause 2, common
		// address 2 and address 3, the header ends at p = 6 and the loop runs while p < 236 (240 -
		// 4), so the last object fills 234 to 237.
		while (p<(TmpBffr.Maxlength-TmpBffr.LengthFactor)) {
			if (InformationObjectAddressLength == 3) {
				TmpBffr.Buffer[p++].setRandom(0,9); // Information object address
				TmpBffr.Buffer[p++].setFixed(0x00); // Information object address
				TmpBffr.Buffer[p++].setFixed(0x00); // Information object address
			} else if (InformationObjectAddressLength == 2) {
				TmpBffr.Buffer[p++].setRandom(0,9); // Information object address
				TmpBffr.Buffer[p++].setFixed(0x00); // Information object address  				
			} else {
				TmpBffr.Buffer[p++].setRandom(0,9); // Information object address
			}
			
			TmpBffr.Buffer[p++].setRandom(0,1); // SIQ
		}
		
		return(TmpBffr);
	}

	/**
	 * Builds the same layout as createM_SP_NA_1_Buffer, but with type byte 0x03 and low address
	 * bytes drawn from 10..19, apart from the 0..9 used by single points.
	 */
	public CPNoiseV1BufferDescr createM_DP_NA_1_Buffer() {

    	CPNoiseV1BufferDescr TmpBffr = new CPNoiseV1BufferDescr(250);
		TmpBffr.Type = 1;
		TmpBffr.Minlength = 2 + CauseOfTransmissionFieldLength + CommonAddressLength + InformationObjectAddressLength + 1;
		TmpBffr.Maxlength = 240;
		TmpBffr.LengthOffset = TmpBffr.Minlength;
		TmpBffr.LengthFactor = 1 + InformationObjectAddressLength;	
		
		int p = 0;
		// ASDU  
		TmpBffr.Buffer[p++].setFixed(0x03); // DP
		TmpBffr.Buffer[p++] = new VSQ();
		TmpBffr.Buffer[p++].setFixed(0x01); // Cause of transmission    		
		if (CauseOfTransmissionFieldLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x00); // Originator address
		}
		// Common address (fixed)
		if (CommonAddressLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x01);
			TmpBffr.Buffer[p++].setFixed(0x00);
		} else {
			TmpBffr.Buffer[p++].setFixed(0x01);
		}
		
		while (p<(TmpBffr.Maxlength-TmpBffr.LengthFactor)) {
			if (InformationObjectAddressLength == 3) {
				TmpBffr.Buffer[p++].setRandom(10,19);   		
				TmpBffr.Buffer[p++].setFixed(0x00);
				TmpBffr.Buffer[p++].setFixed(0x00);
			} else if (InformationObjectAddressLength == 2) {
				TmpBffr.Buffer[p++].setRandom(10,19);  
				TmpBffr.Buffer[p++].setFixed(0x00);
			} else {
			   	TmpBffr.Buffer[p++].setRandom(10,19);		
			} 
			TmpBffr.Buffer[p++].setRandom(0,1); // valid bits
		}
			    	
		return(TmpBffr);
	}

	/**
	 * Each object here carries two random value bytes and a quality byte fixed at 0, so Minlength
	 * adds 2 and LengthFactor is 3 + address length. For example, address length 2 gives 5 bytes
	 * per object.
	 */
	public CPNoiseV1BufferDescr createM_ME_Nx_1_Buffer() {

    	CPNoiseV1BufferDescr TmpBffr = new CPNoiseV1BufferDescr(250);
		TmpBffr.Type = 1;
		TmpBffr.Minlength = 2 + CauseOfTransmissionFieldLength + CommonAddressLength + InformationObjectAddressLength + 2 + 1;
		TmpBffr.Maxlength = 240;
		TmpBffr.LengthOffset = TmpBffr.Minlength;
		TmpBffr.LengthFactor = 3 + InformationObjectAddressLength;	
		
		int p = 0;

		// ASDU  - Type randomly 9 or 11
		TmpBffr.Buffer[p].setRandom(8,11); // 8 to 11   		
		TmpBffr.Buffer[p].ORMask = 1; // Odd values only: 9 or 11
		p++;
		TmpBffr.Buffer[p++] = new VSQ();
		TmpBffr.Buffer[p++].setFixed(0x01); // Cause of transmission  
		if (CauseOfTransmissionFieldLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x00); // Originator address
		}
		// Common address (fixed)
		if (CommonAddressLength == 2) {
			TmpBffr.Buffer[p++].setFixed(0x01);
			TmpBffr.Buffer[p++].setFixed(0x00);
		} else {
			TmpBffr.Buffer[p++].setFixed(0x01);
		}
		
		while (p<(TmpBffr.Maxlength-TmpBffr.LengthFactor)) {
			if (InformationObjectAddressLength == 3) {
				// Measured-value addresses use 20..29, apart from the other two templates.
				TmpBffr.Buffer[p++].setRandom(20,29); 
				TmpBffr.Buffer[p++].setFixed(0x00); 
				TmpBffr.Buffer[p++].setFixed(0x00); 
			} else if (InformationObjectAddressLength == 2) {
				TmpBffr.Buffer[p++].setRandom(20,29);  
				TmpBffr.Buffer[p++].setFixed(0x00); 
			} else {
			   	TmpBffr.Buffer[p++].setRandom(20,29);		
			} 
			TmpBffr.Buffer[p++].setRandom(0,255); // Value
			TmpBffr.Buffer[p++].setRandom(0,255); // Value
			TmpBffr.Buffer[p++].setFixed(0);      // Quality
		}
			    	
		return(TmpBffr);
	}

	/**
	 * Because the constructor zeroes the lengths, the first call rebuilds unless the profile
	 * lengths are all 0 too. The lengths are copied before the create calls because those calls
	 * read the fields.
	 */
	public void Restart() {

		if ( (CommonAddressLength != CPUECV3Support.IEC101n4Profile.CommonAddressLength) ||
				(InformationObjectAddressLength != CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength) ||
				(CauseOfTransmissionFieldLength != CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength) ) {
			// Recreate all ==========================================================================
			CommonAddressLength = CPUECV3Support.IEC101n4Profile.CommonAddressLength;
			InformationObjectAddressLength = CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength;
			CauseOfTransmissionFieldLength = CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength;

			// Clear all internal Record
			CPNoiseV1BufferStorage.clear();
			// Create all
			CPNoiseV1BufferStorage.add(createM_SP_NA_1_Buffer());
			CPNoiseV1BufferStorage.add(createM_DP_NA_1_Buffer());
			CPNoiseV1BufferStorage.add(createM_ME_Nx_1_Buffer());   			
		}
		CPUECV3Support.print(UECV3_IEC101n104Noise.class.getName()+" restarted"+
				" (Profile: "+CommonAddressLength+", "+InformationObjectAddressLength+", "+CauseOfTransmissionFieldLength+")");
	}

	public void Finish() {
		CPUECV3Support.print(UECV3_IEC101n104Noise.class.getName()+" finished");
	}
	  
	/**
	 * Sends nothing unless the tester is operating, the link is up and it is not listening.
	 */
	public void Loop(jCPlibTDMessage dirbffarray[], jCPlibTDMessage otherdirbffararray[]) 
	throws Exception {
		if (!CPUECV3Support.isOperating()) return;
		if (!CPUECV3Support.isLinkUp()) return;
	    if (CPUECV3Support.isListening()) return;
	    try { 
		 	CPNoiseV1BufferStorage.chooseNSend(); 
	    } catch (CPUECNoLicenseException e) {
	    	// A missing licence shows an error dialog and is then rethrown, so the caller sees the
	    	// failure too.
	    	RMessageDialog.createObj(CPUECV3Support.getMainFrame(),RMsgSev.ERROR,"No License for CPTTNoise").showDialog();
	    	throw e;
	    }
	}
}
