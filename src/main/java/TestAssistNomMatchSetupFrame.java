/*
 * Builds a wizard page with a "Match Receiver" text field and a "Contact Receiver" checkbox that
 * starts checked, plus Back, Cancel and Accept buttons. Pressing Enter in the text field and
 * pressing Accept both call the navigator's Continue, and Back and Cancel call Back and Cancel.
 * This class never reads or checks the entered values; they remain in the public fields after
 * navigation. Construction errors are printed and leave a partly built frame.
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

class TestAssistNomMatchSetupFrame extends RWizardFrame
{
	private static final long serialVersionUID = 5928216314749333553L;


	public TextField NomMatchTXF;
	public Checkbox ContactReceiverCHB;
	
	
	RWizardNavigatorInterface NAV;
	
	
	public TestAssistNomMatchSetupFrame(RWizardNavigatorInterface nav, String Title, String Subtitle)
	{
		super(Title, Subtitle, true);

		NAV = nav;
		
		try
		{
			AWTHelper.addComponentGI(CenterPanel, new RLabel("Match Receiver:"), GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 10, 05, 00, 00, GridBagConstraints.EAST, GridBagConstraints.NONE);

			NomMatchTXF = new TextField(20);
			AWTHelper.addComponentGI(CenterPanel, NomMatchTXF, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			// Enter in the text field continues the wizard exactly like Accept, passing the same
			// parent window.
			NomMatchTXF.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});

			// An empty label fills the first column so the checkbox lines up under the text field
			// rather than under its caption.
			AWTHelper.addComponentGI(CenterPanel, new RLabel(""), GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 05, 05, 00, 00, GridBagConstraints.EAST, GridBagConstraints.NONE);

			ContactReceiverCHB = new Checkbox("Contact Receiver");
			// Checked once, at construction; showFrame does not reset it, so a later showing keeps
			// the user's last choice.
			ContactReceiverCHB.setState(true);
			AWTHelper.addComponentGI(CenterPanel, ContactReceiverCHB, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 05, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);

			Button BackButton = new RButton("< Back");
			BackButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					NAV.Back(AWTHelper.getParentWindow(e));	
				} // actionPerformed()
			});
			AWTHelper.addComponentGI(BottomPanel, BackButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 05, 05, 05, 05, GridBagConstraints.EAST, GridBagConstraints.NONE);

			Button CancelButton = new RButton("Cancel");
			CancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					NAV.Cancel(AWTHelper.getParentWindow(e));
				} // actionPerformed()
			});
			AWTHelper.addComponentGI(BottomPanel, CancelButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 05, 05, 05, 05, GridBagConstraints.EAST, GridBagConstraints.NONE);

			Button AcceptButton = new RButton("Accept");
			AcceptButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					NAV.Continue(AWTHelper.getParentWindow(e));
				} // actionPerformed()
			});
			AWTHelper.addComponentGI(BottomPanel, AcceptButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 05, 00, 05, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} // Constructor


	/**
	 * Only makes the frame visible; the text field and checkbox keep their earlier values.
	 */
	public void showFrame()
	{
		super.setVisible(true);
	} // showFrame()

} // class TestAssistNomMatchSetupFrame
