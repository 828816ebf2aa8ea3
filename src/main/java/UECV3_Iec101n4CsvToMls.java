/*
 * Fits an Iec101n4CsvToMlsNavigator into the UEC V3 lifecycle. The navigator is built and set up
 * only when calling UECs is enabled; Restart and Finish forward to it only when it exists, and
 * Loop passes both message buffer arrays to it on each call.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;

public class UECV3_Iec101n4CsvToMls implements CPUECV3Interface {
	public static final String FVMId = "<$HeaderC: UECV3_Iec101n4CsvToMls.java\\-29\\-12-Jul-25 16:28:57$>" ;
	public static final String Version = "<$Version: 29$>";
	private Iec101n4CsvToMlsNavigator Iec101n4CsvToMlsNAV;
	
	public UECV3_Iec101n4CsvToMls() {
		CPUECV3Support.print(this.getClass().getName()+" instantiated");
		
		// When calls are disabled, the field stays null and only the log lines are printed.
		if (!CPUECV3Support.isCallUECEnabled()) {
			Iec101n4CsvToMlsNAV = null;
		} else {
			 Iec101n4CsvToMlsNAV = new Iec101n4CsvToMlsNavigator();
		 	 Iec101n4CsvToMlsNAV.Setup();   		
		}
		CPUECV3Support.print(UECV3_Iec101n4CsvToMls.class.getName()+" GUI "+UECV3_Iec101n4CsvToMls.Version+" (Builddate "+CPUECV3Support.getCPTTBuilddate()+") instantiated");
	}
	
	public void Restart() {
		if (null != Iec101n4CsvToMlsNAV)
			Iec101n4CsvToMlsNAV.UECRestart();
	}
	
	public void Finish() {
		if (null != Iec101n4CsvToMlsNAV)
			Iec101n4CsvToMlsNAV.Finish();
		CPUECV3Support.print(this.getClass().getName()+" finished");
	}
	  
	public void Loop(jCPlibTDMessage dirbffarray[], jCPlibTDMessage otherdirbffararray[]) {
		Iec101n4CsvToMlsNAV.UECLoop(dirbffarray,otherdirbffararray);
	}
}
