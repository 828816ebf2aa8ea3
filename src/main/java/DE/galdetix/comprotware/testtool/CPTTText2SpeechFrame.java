/*
 * Provides a small control window for the speech queue, which shows itself at 100,100 as soon as
 * it is constructed. One button empties CPTTText2Speech.SpeechQueue and the other toggles
 * CPTTText2Speech.isMute.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CPTTText2SpeechFrame extends Frame
	{
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * Its label names the action the next press will perform.
	 */
	Button MuteBTN;
  
	public CPTTText2SpeechFrame()
	//---------------------------
	{
	super(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - CPTT Text2Speech");

	setLayout(new GridBagLayout());
	RE2KeyListener  E2AKeyListener = RE2KeyListener.createListener(this);		

	CPTTGui.FontMGR.applyLabelStyle(this);		

	try
		{
		Button ClearQueueBTN = new RButton("Clear Queue");
		ClearQueueBTN.addKeyListener(E2AKeyListener);			
		ClearQueueBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				// Only pending texts are removed; a text the speaker thread has already taken is
				// still spoken.
				CPTTText2Speech.SpeechQueue.clear();
				} // of actionPerformed(ActionEvent pevent)
			});
		AWTHelper.addComponentGI( this, ClearQueueBTN ,-1,-1,0,1,10,10,2,10,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL);

		MuteBTN = new RButton( " Mute on ");
		MuteBTN.addKeyListener(E2AKeyListener);			
		MuteBTN.addActionListener( new ActionListener()
			{
			public void actionPerformed(ActionEvent pevent)
				{
				// After the toggle, the label reads Mute off while muted and Mute on otherwise;
				// the speaker thread reads the flag before each text.
				CPTTText2Speech.isMute = ! CPTTText2Speech.isMute;
				if (CPTTText2Speech.isMute)
					MuteBTN.setLabel("Mute off");
				else
					MuteBTN.setLabel(" Mute on ");
				} // of actionPerformed(ActionEvent pevent)
			});
		AWTHelper.addComponentGI( this, MuteBTN ,-1,-1,0,1,2,10,10,10,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL);

 		addWindowListener( new	RWndwListener( this, MuteBTN ) );			
		} // of try
	catch (Exception ee)
		{
		ee.printStackTrace();
		} // of catch

	pack();
	// The position is fixed, and the frame becomes visible here, before speak adds its first text
	// to the queue.
	setLocation(100, 100);
	setVisible(true);
	} // of Constructor CPTTText2SpeechFrame()

	public Color getBackground()
	//--------------------------
	{
	return RWmInfo.getWindowBackground(super.getBackground());
	} // of getBackground()	

	} // of Class CPTTText2SpeechFrame
