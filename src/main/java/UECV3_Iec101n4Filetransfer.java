/*
 * Fits an Iec101n4FiletransferNavigator into the UEC V3 lifecycle. The constructor resets the
 * shared static flag, then builds and sets up the navigator only when calling UECs is enabled;
 * otherwise it shows an error dialog and leaves the navigator null. Restart and Finish forward
 * only to an existing navigator, and Loop hands both buffer arrays to it.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

public class UECV3_Iec101n4Filetransfer implements CPUECV3Interface {
	public static final String FVMId = "<$HeaderC: UECV3_Iec101n4Filetransfer.java\\-88\\-12-Jul-25 16:28:06$>" ;
	public static final String Version = "<$Version: 88$>";
	/**
	 * Static, so all instances share it, and it is reset to false whenever an instance is
	 * constructed.
	 */
	public static boolean NosIsSectnmForLsq1Or2;
	Iec101n4FiletransferNavigator Iec101n4FiletransferNAV;
	
	public UECV3_Iec101n4Filetransfer() {
		CPUECV3Support.print(this.getClass().getName()+" instantiated");
		NosIsSectnmForLsq1Or2 = false;
		if (!CPUECV3Support.isCallUECEnabled()) {
			// The dialog is shown with showThreaded and the navigator stays null, so Restart and
			// Finish skip it.
			RMessageDialog.createObj(CPUECV3Support.getMainFrame(),RMsgSev.ERROR,"Call UEC is not enabled").showThreaded();
			Iec101n4FiletransferNAV = null;
		} else {
			Iec101n4FiletransferNAV = new Iec101n4FiletransferNavigator();
			Iec101n4FiletransferNAV.Setup();
		}

		CPUECV3Support.print(UECV3_Iec101n4Filetransfer.class.getName()+" GUI "+UECV3_Iec101n4Filetransfer.Version+"/Core "+
				"<$Version: 49$>"+"/CPTT "+CPUECV3Support.getCPTTRelease()+" (Builddate "+CPUECV3Support.getCPTTBuilddate()+") instantiated");
	}
	
	public void Restart() {
		if (Iec101n4FiletransferNAV != null)
			Iec101n4FiletransferNAV.UECRestart();
	}
	
	public void Finish() {
		if (Iec101n4FiletransferNAV != null)
			Iec101n4FiletransferNAV.Finish();
		CPUECV3Support.print(this.getClass().getName()+" finished");
	}
	  
	public void Loop(jCPlibTDMessage dirbffarray[], 
			         jCPlibTDMessage otherdirbffararray[]) {		
		Iec101n4FiletransferNAV.UECLoop(dirbffarray,otherdirbffararray);
	}
}
