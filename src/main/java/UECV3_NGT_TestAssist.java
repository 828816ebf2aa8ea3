import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

/**
 * A thin adapter that hands every UEC callback to a TestAssistCmdNavigator.
 */
public class UECV3_NGT_TestAssist implements CPUECV3Interface {
	public static final String FVMId    = "<$HeaderC: UECV3_NGT_TestAssist.java\\-119\\-12-Jul-25 16:31:59$>";
	public static final String Version  = "<$Version: 119$>";

	private static final int DiagnosisLevel = 0;

	TestAssistCmdNavigator    TestAssistCmdNAV;

	// .. Constructor
	public UECV3_NGT_TestAssist() {
		CPUECV3Support.print(this.getClass().getName() + " " + Version + " instantiated");

		if (false == CPUECV3Support.isCallUECEnabled()) {
			RMessageDialog.createObj(CPUECV3Support.getMainFrame(), RMsgSev.ERROR, "Call UEC is not enabled")
				.showThreaded();
			// With call UEC disabled, no navigator exists, so Loop would fail on the null field.
			// Finish checks for null before using it.
			this.TestAssistCmdNAV = null;
		} else {
			this.TestAssistCmdNAV = new TestAssistCmdNavigator();
			this.TestAssistCmdNAV.Setup ();
		}
	}

	// .. Every time the protocol has been changed (e.g. IEC60870-5-103 to Modbus ...) this method will be called
	public void Restart() {
	}

	// .. This method is called when the call UEC is stopped (explicitly or exit of the program)
	public void Finish() {
		// Everything is clean, nevertheless finish to clean up TestAssistCmdNAV resources
		if (null != this.TestAssistCmdNAV)
			this.TestAssistCmdNAV.Finish();

		CPUECV3Support.print(this.getClass().getName() + " finished");
	}


	// .. This method is periodically called
	public void Loop(jCPlibTDMessage[] dataReadBuffer, jCPlibTDMessage[] dataWriteBuffer) {
		// This depends on the constructor having created the navigator, which only happens when
		// call UEC is enabled.
		this.TestAssistCmdNAV.UECLoop(dataReadBuffer, dataWriteBuffer);
	}
}
