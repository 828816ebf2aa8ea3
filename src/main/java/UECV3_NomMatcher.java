import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.jCPNomMatchingSummary;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

/**
 * A thin adapter that hands loop callbacks to a NomMatcherNavigator and prints the matching
 * summary on each protocol change.
 */
public class UECV3_NomMatcher implements CPUECV3Interface {
	public static final String FVMId    = "<$HeaderC: UECV3_NomMatcher.java\\-67\\-13-Jul-25 14:35:41$>";

	private static final int DiagnosisLevel = 0;

	NomMatcherNavigator       NomMatcherNAV;

    public UECV3_NomMatcher() {
		CPUECV3Support.print(this.getClass().getName() + " instantiated");

		if (false == CPUECV3Support.isCallUECEnabled()) {
			RMessageDialog.createObj(CPUECV3Support.getMainFrame(), RMsgSev.ERROR, "Call UEC is not enabled")
				.showThreaded();
			// With call UEC disabled, the navigator stays null. Loop does not check for this, and
			// Finish does.
			this.NomMatcherNAV = null;
		} else {
			this.NomMatcherNAV = new NomMatcherNavigator();
			this.NomMatcherNAV.Setup ();
		}
    }

	// .. Every time the protocol has been changed (e.g. IEC60870-5-103 to Modbus ...) this method will be called
	public void Restart() {
		// Print summary and reset data
		jCPNomMatchingSummary summary = CPUECV3Support.getNomMatchSummary(true);

		// The summary is printed only when at least one counter is non-zero, so a restart with no
		// activity stays silent. The true argument asks getNomMatchSummary to reset the data, as
		// the comment above notes.
		if (null != summary && 0 < summary.nSuccessfullyMatched + summary.nExpired + summary.nConnectionLost + summary.nQueueFull) {
			CPUECV3Support.print("-- Summary -------------------------------");
			CPUECV3Support.print("Summary: " + summary.nSuccessfullyMatched + " matched, " + summary.nExpired + " expired, " +
							summary.nConnectionLost + " during connect.lost, " + summary.nQueueFull + " queue full");
			CPUECV3Support.print("------------------------------------------");
		}
    }
	
	// .. This method is called when the call UEC is stopped (explicitly or exit of the program)
	public void Finish() {
		// Everything is clean, nevertheless finish to clean up NomMatcher resources
		if (null != this.NomMatcherNAV)
			this.NomMatcherNAV.Finish();

		CPUECV3Support.print(this.getClass().getName() + " finished");
    }
    
    // .. This method is periodically called
	public void Loop(jCPlibTDMessage[] dataReadBuffer, jCPlibTDMessage[] dataWriteBuffer) {
		// This depends on the constructor having created the navigator, which only happens when
		// call UEC is enabled.
		this.NomMatcherNAV.UECLoop(dataReadBuffer, dataWriteBuffer);
	}
}
