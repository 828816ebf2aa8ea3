/*
 * Lets the user start the NOM matching receiver, choose how match reports are logged, and see the
 * senders currently known. Start and Accept both end in the navigator's Continue, which copies the
 * two checkbox states into the navigator. Back and Cancel return to the main frame without storing
 * them. Each showFrame call reloads the Start button's state, the checkboxes and the sender list,
 * so the frame opens with the stored settings rather than abandoned edits.
 */
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class NomMatcherSetupReceiverFrame
extends RWizardFrame
{
	/**
	 * The checkboxes are public so the navigator can read their states on Continue.
	 */
	public RButton StartBTN;
	public Checkbox LogToMsgViewCHB;
	public Checkbox IncludeMATCHCHB;
	public RLabel SenderLBL[];
	private static final long serialVersionUID = 5928216314749333553L;

	NomMatcherNavigator NAV;
		
	public NomMatcherSetupReceiverFrame(RWizardNavigatorInterface Nav,
			String UECframeName, String title)
	{
		super(UECframeName, title, true);
		
		NAV = (NomMatcherNavigator) Nav;
			
		try {
			StartBTN=new RButton("Start Receiver");
			StartBTN.setFixedWidth(180);
			AWTHelper.addComponentGI(CenterPanel,StartBTN,
					-1,-1,0,1,10,5,0,5,GridBagConstraints.CENTER,GridBagConstraints.NONE);
			StartBTN.addActionListener(
					new ActionListener()
				{							
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// The navigator flag is cleared first and set true only after setup
						// returns OK without a license exception.
						NomMatcherSetupReceiverFrame.this.NAV.NomMatchReceiverEnabledNUp=false;						
						try {
							Errorcode E=CPUECV3Support.setupNomMatchReceiver();
							// UNEXPECTED_CONDITION gets its own message; any other non-OK code is
							// written to standard error with its value before a generic dialog is
							// shown.
							if (E == Errorcode.UNEXPECTED_CONDITION) {
								new RMessageDialog(NomMatcherSetupReceiverFrame.this, 
										RMsgSev.ERROR,
										"Cannot start Receiver;\nNOMs not implemented").showDialog();
								return;	
							}
							if (E != Errorcode.OK) {
								System.err.println("Cannot start Receiver; Errorcode="+E.getValue());
								new RMessageDialog(NomMatcherSetupReceiverFrame.this, 
										RMsgSev.ERROR,
										"Cannot start Receiver").showDialog();
								return;	
							}
						} catch (CPUECNoLicenseException e3) {
							new RMessageDialog(NomMatcherSetupReceiverFrame.this, 
									RMsgSev.ERROR,
									"No License for sendNom()").showDialog();
							return;	
						}
						NomMatcherSetupReceiverFrame.this.NAV.NomMatchReceiverEnabledNUp=true;
						// On success the frame advances just as Accept does, so the checkbox
						// states are stored as well.
						NomMatcherSetupReceiverFrame.this.NAV.Continue(AWTHelper.getParentWindow(e));
					}
				} );

	        Panel PNL=new Panel(new GridBagLayout());
			LogToMsgViewCHB=new Checkbox("Log to Message View");
			LogToMsgViewCHB.setState(true);
			LogToMsgViewCHB.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					// Include MATCH only matters while logging is on, so it is enabled only while
					// that box is ticked.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						IncludeMATCHCHB.setEnabled(true);
					}
					else {
						IncludeMATCHCHB.setEnabled(false);
					}
				}
			});
			AWTHelper.addComponentGI(PNL,LogToMsgViewCHB,
					-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
			IncludeMATCHCHB=new Checkbox("Include MATCH in log");
			IncludeMATCHCHB.setState(false);
			AWTHelper.addComponentGI(PNL,IncludeMATCHCHB,
					-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
			AWTHelper.addComponentGI(CenterPanel,PNL,
					-1,-1,0,1,10,10,0,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);
			
			RLabel SLBL=new RLabel("Current Senders:",0,0,2);
			SLBL.setFont(new Font("Dialog",Font.BOLD,12));
			AWTHelper.addComponentGI(CenterPanel,SLBL,
					-1,-1,0,1,10,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);				

			// MAX_SENDERS labels are laid out here, empty; showFrame fills them.
			SenderLBL=new RLabel[NomMatcherNavigator.MAX_SENDERS];
			for (int i=0; i<NomMatcherNavigator.MAX_SENDERS; i++) {
				SenderLBL[i]=new RLabel("",0,0,0);
				AWTHelper.addComponentGI(CenterPanel,SenderLBL[i],
						-1,-1,0,1,0,15,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);				
			}
			RButton BackBTN = new RButton("< Back");
			BackBTN.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
						NAV.Back(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel, BackBTN,
					-1, -1, 1, 1, 5, 5, 5, 5, 13, GridBagConstraints.NONE);
			RButton CancelBTN = new RButton("Cancel");
			CancelBTN.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					NAV.Cancel(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel, CancelBTN,
					-1, -1, 1, 1, 5, 5, 5, 5, 13, GridBagConstraints.NONE);
			RButton AcceptBTN = new RButton("Accept");
			AcceptBTN.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel, AcceptBTN,
					-1, -1, 0, 1, 5, 0, 5, 10, 13, GridBagConstraints.NONE);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFrame()
	{	
		// Start is disabled while the receiver is already up, so a running receiver is not started
		// again from here.
		if (CPUECV3Support.isNomMatchReceiverUp()) {
			StartBTN.setEnabled(false);
		}
		else {
			StartBTN.setEnabled(true);
		}
		
		// Setting the state from code does not fire ItemListeners, so the enabled state of
		// IncludeMATCHCHB is updated here directly.
		LogToMsgViewCHB.setState(NAV.LogToMsgView);
		// Together with the line above, this restores the last accepted settings and drops edits
		// left behind by Back or Cancel.
		IncludeMATCHCHB.setState(NAV.IncludeMATCH);
		IncludeMATCHCHB.setEnabled(LogToMsgViewCHB.getState());

		// The first senders fill the labels in order and the rest are blanked; for example, one
		// sender sets label 0 and clears labels 1 and 2. Senders past MAX_SENDERS are not shown.
		String SS[]=CPUECV3Support.listCurrentSenders();
		int i=0;
		for (; i<SS.length && i<NomMatcherNavigator.MAX_SENDERS; i++) {
			SenderLBL[i].setText(SS[i]);
			SenderLBL[i].invalidate();
		}
		for (; i<NomMatcherNavigator.MAX_SENDERS; i++) {
			SenderLBL[i].setText("");
			SenderLBL[i].invalidate();	
		}
		super.setVisible(true);
	}
}
