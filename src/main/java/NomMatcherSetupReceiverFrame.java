/*
 * Lets the user start the NOM match receiver and pick logging options as a wizard step. createObj
 * builds the Start Receiver button, two logging checkboxes, three labels for current senders, and
 * Back, Cancel and Accept buttons. Start Receiver calls setupNomMatchReceiver and moves the
 * navigator on only when that call returns OK. showFrame first reloads the button state, the
 * checkbox states and the sender list from the receiver support and from the navigator's
 * LogToMsgView and IncludeMATCH fields, then shows the frame.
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

/**
 * Wizard frame for starting the NOM match receiver and choosing the logging options.
 */
class NomMatcherSetupReceiverFrame
extends RWizardFrame
{
    //
    // ************* Data Members *************
    //

	/*
	 * The Navigator I worked for
	 */
    NomMatcherNavigator NAV;

    //
    // ************* Controls *************
    //

    public RButton StartBTN;
    public Checkbox LogToMsgViewCHB;
    public Checkbox IncludeMATCHCHB;
    public RLabel[] SenderLBL;
    
    //
    // ************* Static Methods *************
    //

    public static NomMatcherSetupReceiverFrame createObj(RWizardNavigatorInterface nav, String id, String description)
    {
    	final NomMatcherSetupReceiverFrame frame = new NomMatcherSetupReceiverFrame(id);
    	RWizardFrame.initObj(frame, description, true);
    	
    	// The cast has no check, so nav must be a NomMatcherNavigator; a different type throws
    	// ClassCastException outside the try block.
    	frame.NAV = (NomMatcherNavigator)nav;
    	
    	// number of sender rows shown
    	final int nSenderLimit = 3;
    	
    	try {
    		{
		    	frame.StartBTN = RButton.createObj("Start Receiver");
		    	frame.StartBTN.setFixedWidth(180);
		    	AWTHelper.addComponentGI(frame.CenterPanel, frame.StartBTN, -1, -1, 0, 1, 10, 5, 0, 5, GridBagConstraints.CENTER, GridBagConstraints.NONE);
		    	frame.StartBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
				    	// The flag is cleared first, so every failed attempt, including a missing
				    	// license, leaves it false. It becomes true only on the OK path, just
				    	// before Continue.
				    	frame.NAV.NomMatchReceiverEnabledNUp = false;
						try {
							final Errorcode oErr = CPUECV3Support.setupNomMatchReceiver();
					    	// UNEXPECTED_CONDITION gets its own message saying NOMs are not
					    	// implemented. Any other non-OK code is written to standard error with
					    	// its value and reported as a generic error.
					    	if (oErr == Errorcode.UNEXPECTED_CONDITION)
					    		RMessageDialog.createObj(frame, RMsgSev.ERROR, "Cannot start Receiver;\nNOMs not implemented").showDialog();
					    	else if (oErr != Errorcode.OK)
				    		{
				    			System.err.println("Cannot start Receiver; Errorcode="+oErr.getValue());
					    		RMessageDialog.createObj(frame, RMsgSev.ERROR, "Cannot start Receiver").showDialog();
				    		}
							else
				    		{
							    frame.NAV.NomMatchReceiverEnabledNUp = true;
						       	frame.NAV.Continue(AWTHelper.getParentWindow(ae));
				    		}
				       	}
				    	catch (CPUECNoLicenseException noLicEx)
				    	{
				    		// The license exception ends the attempt with a dialog, and the
				    		// navigator is not advanced.
				    		RMessageDialog.createObj(frame, RMsgSev.ERROR, "No License for sendNom()").showDialog();
				    	}
		            }
		        });
    		}
    		
    		{
    			final Panel logPNL = new Panel(new GridBagLayout());
    			
    			// The listener below refers to IncludeMATCHCHB, which is created a few lines
    			// later. This works because the listener only runs on user events after createObj
    			// has finished.
    			frame.LogToMsgViewCHB = new Checkbox("Log to Message View");
    			frame.LogToMsgViewCHB.setState(true);
                frame.LogToMsgViewCHB.addItemListener(new ItemListener() {
                	public void itemStateChanged(ItemEvent ev)
                	{
                		// IncludeMATCH is usable only while logging is on, since the run frame
                		// prints a match line only when both options are set.
                		if (ev.getStateChange() == ItemEvent.SELECTED)
                		{
                			frame.IncludeMATCHCHB.setEnabled(true);
                		}
                		else
                		{
                			frame.IncludeMATCHCHB.setEnabled(false);
                		}
                	}
                });
                AWTHelper.addComponentGI(logPNL, frame.LogToMsgViewCHB, -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
                
                frame.IncludeMATCHCHB = new Checkbox("Include MATCH in log");
    			// These starting states are overwritten from the navigator each time showFrame
    			// runs.
    			frame.IncludeMATCHCHB.setState(false);
                AWTHelper.addComponentGI(logPNL, frame.IncludeMATCHCHB, -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
    			
    			AWTHelper.addComponentGI(frame.CenterPanel, logPNL, -1, -1, 0, 1, 10, 10, 0, 10, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    		}
    		
    		{
    			final RLabel currentSenderLBL = RLabel.createObj("Current Senders:", 0, 0, 2);
    			currentSenderLBL.setFont(new Font("Dialog", Font.BOLD, 12));
    			AWTHelper.addComponentGI(frame.CenterPanel, currentSenderLBL, -1, -1, 0,  1,  10, 5,  0,  5, GridBagConstraints.WEST, GridBagConstraints.NONE);
    			
    			frame.SenderLBL = new RLabel[nSenderLimit];
    			for (int ix=0; ix<nSenderLimit; ix++)
    			{
    				frame.SenderLBL[ix] = RLabel.createObj("", 0, 0, 0);
    				AWTHelper.addComponentGI(frame.CenterPanel, frame.SenderLBL[ix], -1, -1, 0,  1,  0, 15,  0,  5, GridBagConstraints.WEST, GridBagConstraints.NONE);
    			}
    		}
    		
    		{
		        final RButton backBTN = RButton.createObj("< Back");
		        backBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	frame.NAV.Back(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, backBTN, -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
		        
		        final RButton cancelBTN = RButton.createObj("Cancel");
		        cancelBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	frame.NAV.Cancel(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, cancelBTN, -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
		        
		        final RButton acceptBTN = RButton.createObj("Accept");
		        acceptBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	// Accept moves on without starting the receiver, unlike Start Receiver.
		            	frame.NAV.Continue(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, acceptBTN, -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
    		}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	return frame;
    }
    
    // constructor
    private NomMatcherSetupReceiverFrame(final String id)
    {
	    super(id);
    }


    /**
     * show Frame and refresh.
     */
    public void showFrame()
    {
    	// Visible buttons
    	
    	if (CPUECV3Support.isNomMatchReceiverUp())
    		StartBTN.setEnabled(false);
    	else
    		StartBTN.setEnabled(true);
    	
    	
    	// Visible boxes
    
    	
		LogToMsgViewCHB.setState(NAV.LogToMsgView);
		// The enabled state is set directly because setState does not fire the item listener, so
		// the listener would not do it here.
		IncludeMATCHCHB.setEnabled(NAV.LogToMsgView);
    	IncludeMATCHCHB.setState(NAV.IncludeMATCH);
    	
   	
    	// Current senders
    	{
	    	final String[] asSender = CPUECV3Support.listCurrentSenders();

	    	int ix;
	    	// Only as many current senders as there are labels are shown; any further ones
	    	// are not listed.
	    	for (ix=0; ix<asSender.length && ix<SenderLBL.length; ix++)
	    	{
	    		SenderLBL[ix].setText(asSender[ix]);
	    		// Invalidating marks the label for layout again so the new text width is used when
	    		// the frame is shown.
	    		SenderLBL[ix].invalidate();
	    	}
	    	// Labels past the last sender are cleared up to the three rows. For example, one
	    	// sender fills row 0 and empties rows 1 and 2, so names from an earlier showing do not
	    	// remain.
	    	for (; ix<3; ix++)
	    	{
	    		SenderLBL[ix].setText("");
	    		SenderLBL[ix].invalidate();
	    	}
    	}
    	
    	
	    // The frame is shown only after all controls are updated, so it never appears with the
	    // previous values.
	    super.setVisible(true);
    }
}
