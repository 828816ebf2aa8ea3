/*
 * Asks, as a wizard step, for the NOM match receiver to use and whether to contact it, through a
 * text field and a checkbox that start empty and checked. Pressing Enter in the text field and
 * pressing Accept both call the navigator's Continue, while Back and Cancel call the matching
 * navigator methods. Each handler passes the window holding the control. NAV is kept as the plain
 * navigator interface with no cast, so any navigator implementation can drive this frame.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wizard frame for entering the NOM match receiver on the sender side.
 */
class NomMatcherSetupSenderFrame
extends RWizardFrame
{
    //
    // ************* Controls *************
    //

    public TextField NomMatchTXF;
    public Checkbox ContactReceiverCHB;
    
    //
    // ************* Data Members *************
  	//

	/*
	 * The Navigator I worked for
	 */
    RWizardNavigatorInterface NAV;
    
    //
    // ************* Static Methods *************
    //

    public static NomMatcherSetupSenderFrame createObj(RWizardNavigatorInterface nav, String id, String description)
    {
    	final NomMatcherSetupSenderFrame frame = new NomMatcherSetupSenderFrame(id);
    	RWizardFrame.initObj(frame, "Run", true);
    	
    	frame.NAV = nav;

    	// Errors while building controls are printed, and the frame is returned as far as it was
    	// built.
    	try {
    		// Controls
	    	AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("NomMatch Receiver:"), -1, -1, 1, 1, 10, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
	    	// The 20 columns only size the field; they do not limit the length of the input.
	    	frame.NomMatchTXF = new TextField(20);
	    	AWTHelper.addComponentGI(frame.CenterPanel, frame.NomMatchTXF, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
	    	// Enter in the field does the same as Accept, so the entry can be confirmed from the
	    	// keyboard.
	    	frame.NomMatchTXF.addActionListener(new ActionListener() {
	    		public void actionPerformed(final ActionEvent ae) {
	               frame.NAV.Continue(AWTHelper.getParentWindow(ae));
	    		}
	    	});

	        // An empty label takes the caption cell so the checkbox lines up with the text field
	        // above it.
	        AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj(""), -1, -1, 1, 1, 10, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
	    	frame.ContactReceiverCHB = new Checkbox("Contact Receiver");
	    	frame.ContactReceiverCHB.setState(true);
	    	AWTHelper.addComponentGI(frame.CenterPanel, frame.ContactReceiverCHB, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
	    	
	        
	        // Bottom
	        {
		        final Button backBTN = RButton.createObj("< Back");
		        backBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	frame.NAV.Back(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, backBTN, -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
		        
		        final Button CancelBTN = RButton.createObj("Cancel");
		        CancelBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	frame.NAV.Cancel(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, CancelBTN, -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
		        
		        final Button AcceptBTN = RButton.createObj("Accept");
		        AcceptBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	frame.NAV.Continue(AWTHelper.getParentWindow(ae));
		            }
		        });
		        AWTHelper.addComponentGI(frame.BottomPanel, AcceptBTN, -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);
	        }
    		
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	return frame;
    }

    // constructor
    private NomMatcherSetupSenderFrame(final String id)
    {
	    super(id);
    }

    
    /**
     * show Frame and refresh.
     */
    public void showFrame()
    {
	    // Nothing is reloaded before showing, unlike the receiver setup frame; the controls keep
	    // their current contents.
	    super.setVisible(true);
    }
    
}
