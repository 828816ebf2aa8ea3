/*
 * Builds the first wizard page, a column of five equally wide menu buttons. Each button stores its
 * operation code in SelectedOperation and then calls the navigator's Continue with the button's
 * window. The code is therefore set by the time Continue runs. Construction errors are printed,
 * and the frame keeps whatever buttons were added before the failure.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestAssistMainFrame extends RWizardFrame
{
	/**
	 * Operation codes 1 to 5 set by the buttons; SelectedOperation stays 0 until a button is
	 * pressed and keeps the last choice if the frame is shown again.
	 */
	public static final int LL_CHAR_STREAM = 1;
	public static final int CMD_TESTER = 2;
	public static final int COMPLETE_TESTER = 3;
	public static final int STRESS_TESTER = 4;
	public static final int NOMMATCHER_SETUP = 5;

	/**
	 * Every menu button gets this fixed width so the buttons form an even column.
	 */
	private static final int MENUBUTTON_WIDTH = 250;

	int SelectedOperation;
	
	
	private static final long serialVersionUID = 5928216314749333553L;


	RWizardNavigatorInterface NAV;
	
	
	public TestAssistMainFrame(RWizardNavigatorInterface nav, String Title, String Subtitle)
	{
		super(Title, Subtitle, true);

		NAV = nav;
		
		try
		{
			RButton OperationButton;

			OperationButton = new RButton("LL Stress");
			OperationButton.setFixedWidth(MENUBUTTON_WIDTH);
			AWTHelper.addComponentGI(CenterPanel, OperationButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			OperationButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{					
					// The "LL Stress" button records LL_CHAR_STREAM before navigation continues.
					SelectedOperation = LL_CHAR_STREAM;
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});


			OperationButton = new RButton("Command Tester");
			OperationButton.setFixedWidth(MENUBUTTON_WIDTH);
			AWTHelper.addComponentGI(CenterPanel, OperationButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			OperationButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{					
					SelectedOperation = CMD_TESTER;
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});


			OperationButton = new RButton("Completeness Tester");
			OperationButton.setFixedWidth(MENUBUTTON_WIDTH);
			AWTHelper.addComponentGI(CenterPanel, OperationButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			OperationButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					SelectedOperation = COMPLETE_TESTER;
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});


			OperationButton = new RButton("IEC 60870-5-101/-104 Stress Generator");
			OperationButton.setFixedWidth(MENUBUTTON_WIDTH);
			AWTHelper.addComponentGI(CenterPanel, OperationButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			OperationButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{					
					SelectedOperation = STRESS_TESTER;
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});


			OperationButton = new RButton("MessageMatcher setup ...");
			OperationButton.setFixedWidth(MENUBUTTON_WIDTH);
			AWTHelper.addComponentGI(CenterPanel, OperationButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 00, 00, GridBagConstraints.WEST, GridBagConstraints.NONE);
			OperationButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{					
					SelectedOperation = NOMMATCHER_SETUP;
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} // Constructor


	/**
	 * Only shows the frame; SelectedOperation is not cleared here.
	 */
	public void showFrame()
	{
		super.setVisible(true);
	} // showFrame()

} // class TestAssistMainFrame
