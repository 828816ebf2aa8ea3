package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECNoLicenseException;

public class CPTTText2Speech
	{
	public static final String FVMId = "<$HeaderC: CPTTText2Speech.java\\-25\\-19-Jul-15 08:30:05$>";
	
	public static boolean isMute = false;
	private static boolean isSetup = false;
	private static boolean isRunning = false;
	private static CPTTText2SpeechFrame Text2SpeechFRM;
	
	private static void setup()
	//-------------------------
		{
		return;
		}
		
	public static boolean speak( String text ) throws CPUECNoLicenseException
	//----------------------------                 
		{
		// Bit 0 of LicensedNGTOptions has to be set; without it the call throws instead of
		// returning false. The same check after setup returns false and clears isRunning.
		if ((CPTTGui.CPlib.LicensedNGTOptions & 1) == 0)
			throw new CPUECNoLicenseException("No license for CPNoise");

		if (!isSetup)
			setup();
			
		// setup() never sets isRunning or isSetup, so speak always returns false here when
		// licensed.
		if (!isRunning)
			return false;

		if ((CPTTGui.CPlib.LicensedNGTOptions & 1) == 0)
			{
			isRunning = false;
			return false;
			}

		Text2SpeechFRM.setVisible(true);
		
		return true;
		}
	}
