/*
 * Drives a wizard of four frames (a main menu, sender setup, receiver setup and a run view) by
 * hiding one frame and showing another whenever a frame calls Back, Cancel or Continue with itself
 * as argument. Setup must run first, because every other method uses the frames it builds.
 * Settings gathered in the setup frames are kept in fields here and read by the run frame. UECLoop
 * refreshes the run view and the main frame's status labels, and forwards outgoing NOMs to the
 * matcher.
 */
import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Color;
import java.net.InetAddress;

class NomMatcherNavigator
implements RWizardNavigatorInterface
{
	private NomMatcherMainFrame NomMatcherMainFRM;
	private NomMatcherSetupSenderFrame NomMatcherSetupSenderFRM;
	private NomMatcherSetupReceiverFrame NomMatcherSetupReceiverFRM;
	private NomMatcherRunFrame NomMatcherRunFRM;
	/**
	 * Set by the receiver setup frame: it is cleared before the receiver is started and set true
	 * only once the start succeeds.
	 */
	public boolean NomMatchReceiverEnabledNUp;
	/**
	 * Gates forwarding in UECLoop; it is true only after the host name resolved and sender setup
	 * raised no license error.
	 */
	private boolean NomMatchSenderDefinedNEnabled;
	public boolean LogToMsgView;
	public boolean IncludeMATCH;
	
	/**
	 * Last observed up states, so the main frame's labels are recolored only when a state changes.
	 */
	private boolean ReceiverWasUp;
	private boolean SenderWasUp;
	
	/**
	 * Fixes the number of sender rows shown in the run frame and the receiver setup frame.
	 */
	public static final int MAX_SENDERS=3;

	public void Setup()
	{
		NomMatchSenderDefinedNEnabled=false;
		LogToMsgView=true;
		IncludeMATCH=false;
		
		ReceiverWasUp=false;
		SenderWasUp=false;

		NomMatcherMainFRM = new NomMatcherMainFrame(this,
				"NomMatcher" + CPUECV3Support.getApplicationInstanceString(),
				"Select function");
		NomMatcherSetupSenderFRM = new NomMatcherSetupSenderFrame(this,
				"NomMatcher" + CPUECV3Support.getApplicationInstanceString(),
				"Setup Sender");		
		NomMatcherSetupReceiverFRM = new NomMatcherSetupReceiverFrame(this,
				"NomMatcher" + CPUECV3Support.getApplicationInstanceString(),
				"Setup Receiver");		
		NomMatcherRunFRM = new NomMatcherRunFrame(this,
				"NomMatcher" + CPUECV3Support.getApplicationInstanceString(),
				"Running ...");
		
		NomMatcherMainFRM.showFrame();
	}

	public void Finish()
	{
		NomMatcherMainFRM.setVisible(false);
		NomMatcherMainFRM.dispose();
		NomMatcherMainFRM = null;
		NomMatcherSetupSenderFRM.setVisible(false);
		NomMatcherSetupSenderFRM.dispose();
		NomMatcherSetupSenderFRM = null;
		NomMatcherSetupReceiverFRM.setVisible(false);
		NomMatcherSetupReceiverFRM.dispose();
		NomMatcherSetupReceiverFRM = null;
		NomMatcherRunFRM.setVisible(false);
		NomMatcherRunFRM.dispose();
		NomMatcherRunFRM = null;
	}
	
	/**
	 * Back and Cancel act alike: the calling frame is hidden and the main frame shown again; any
	 * other argument, the main frame included, is ignored.
	 */
	@Override
	public void Back(Object frame)
	{
		if (frame == NomMatcherSetupSenderFRM) {
			NomMatcherSetupSenderFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
		else if (frame == NomMatcherSetupReceiverFRM) {
			NomMatcherSetupReceiverFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
		else if (frame == NomMatcherRunFRM) {
			NomMatcherRunFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
	}

	@Override
	public void Cancel(Object frame)
	{
		if (frame == NomMatcherSetupSenderFRM) {
			NomMatcherSetupSenderFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
		else if (frame == NomMatcherSetupReceiverFRM) {
			NomMatcherSetupReceiverFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
		else if (frame == NomMatcherRunFRM) {
			NomMatcherRunFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
	}
	
	/**
	 * From the main frame, SelectedOperation picks the next frame (1 receiver setup, 2 sender
	 * setup, 3 run); any other value leaves the main frame showing.
	 */
	@Override
	public void Continue(Object frame)
	{
		if (frame == NomMatcherMainFRM) {
			if (NomMatcherMainFRM.SelectedOperation == 1) {				// Receiver-define
				NomMatcherMainFRM.setVisible(false);
				NomMatcherSetupReceiverFRM.showFrame();
			}
			else if (NomMatcherMainFRM.SelectedOperation == 2) {		// Sender-define
				NomMatcherMainFRM.setVisible(false);
				NomMatcherSetupSenderFRM.showFrame();
			}
			else if (NomMatcherMainFRM.SelectedOperation == 3) {		// Run
				NomMatcherMainFRM.setVisible(false);
				NomMatcherRunFRM.showFrame();
			}
		}
		else
		if (frame == NomMatcherSetupSenderFRM) {
			// Cleared first so that an unchecked box or a failed setup leaves forwarding off.
			NomMatchSenderDefinedNEnabled=false;
			if (NomMatcherSetupSenderFRM.ContactReceiverCHB.getState()) {
				// The trimmed name is resolved and its raw address bytes are passed to the sender
				// setup; on either failure a dialog appears, the label turns gray and the sender
				// frame stays open.
				String HostName=NomMatcherSetupSenderFRM.NomMatchTXF.getText().trim();
				InetAddress Host=null;
				try { Host=InetAddress.getByName(HostName); }
				catch (Exception e) { 
					new RMessageDialog(NomMatcherSetupSenderFRM, RMsgSev.ERROR,
							"Cannot get IP address for name").showDialog();
					NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.gray);	
					return;
				}
				try { CPUECV3Support.setupNomMatchSender(Host.getAddress()); }
				catch (CPUECNoLicenseException e) {
					new RMessageDialog(NomMatcherSetupSenderFRM, RMsgSev.ERROR,
							"No License for sendNom()").showDialog();
					NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.gray);	
					return;	
				}
				NomMatchSenderDefinedNEnabled=true;
				NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.green);	
			}
			else {
				NomMatcherMainFRM.SenderDefdLBL.setForeground(Color.gray);
			}
			NomMatcherSetupSenderFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
		else
		if (frame == NomMatcherSetupReceiverFRM) {
			// The checkbox states are stored only here, so leaving the receiver frame by Back or
			// Cancel discards changes to them.
			LogToMsgView=NomMatcherSetupReceiverFRM.LogToMsgViewCHB.getState();
			IncludeMATCH=NomMatcherSetupReceiverFRM.IncludeMATCHCHB.getState();
			NomMatcherSetupReceiverFRM.setVisible(false);
			NomMatcherMainFRM.showFrame();
		}
	}
	
	public void UECLoop(CPTTDirBffr[] In, CPTTDirBffr[] Out)
	{
		if (NomMatcherRunFRM != null) {
			NomMatcherRunFRM.UECLoop(In, Out);
		}
		// Since ReceiverWasUp starts false, the first loop that sees the receiver up turns the
		// label green; a later drop turns it gray once.
		if (CPUECV3Support.isNomMatchReceiverUp()) {
			if (! ReceiverWasUp) {
				NomMatcherMainFRM.MatcherRunningLBL.setForeground(Color.green);
			}
			ReceiverWasUp=true;
		}
		else {
			if (ReceiverWasUp) {
				NomMatcherMainFRM.MatcherRunningLBL.setForeground(Color.gray);	
			}
			ReceiverWasUp=false;
		}
		if (CPUECV3Support.isNomMatchSenderUp()) {
			if (! SenderWasUp) {
				NomMatcherMainFRM.SenderRunningLBL.setForeground(Color.green);
			}
			SenderWasUp=true;
		}
		else {
			if (SenderWasUp) {
				NomMatcherMainFRM.SenderRunningLBL.setForeground(Color.gray);	
			}
			SenderWasUp=false;
		}
		// forward all outgoing NOMs to the matcher
		if (NomMatchSenderDefinedNEnabled) {
			// Each NOM of each Out buffer is sent in order; for example, buffers holding 3 and 0
			// NOMs give three sendToNomMatcher calls.
			if (Out != null) {
				int sz=Out.length;
				if (sz > 0) {
					for (int i=0; i<sz; i++) {
						int nnoms=Out[i].Nomlist.size();
						if (nnoms > 0) {
							for (int j=0; j<nnoms; j++) {
								CPUECV3Support.sendToNomMatcher(Out[i].Nomlist.elementAt(j));	
							}
						}
					}
				}
			}
		}
	}
}
