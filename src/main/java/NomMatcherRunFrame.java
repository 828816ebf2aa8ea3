/*
 * Shows a running NOM matcher as a wizard step. createObj builds a report summary label and three
 * sender rows, each with a label, a square dancer and a progress bar, plus Back and Cancel buttons
 * that hand control to the navigator. UECLoop is meant to be called repeatedly: each call reads
 * the latest match report and logs its lines according to the navigator's logging flags. Then,
 * only while the frame is visible, it reads the changed-buffers snapshot and updates the rows.
 * LastSum and LastNNomsReceived carry counter values from one call to the next, so only changes
 * are drawn.
 */
import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.jCPNomMatchingBuffers;
import DE.galdetix.comprotware.testtool.jCPNomMatchingReport;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RProgressBar;
import DE.galdetix.coreware.awt.RSquareDancer;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wizard frame showing the report and buffer state of a running NOM matcher.
 */
class NomMatcherRunFrame
extends RWizardFrame
{
    //
    // ************* Data Members *************
    //

    private static final boolean SHOW_REPORT = false;
    private static final boolean SHOW_BUFFER_CONTENT = false;
    
    /**
     * Total of the four summary counters at the last label update. It starts at 0, so the label is
     * first filled once any counter is non-zero.
     */
    private int LastSum;
    /**
     * Per-row count of NOMs received as last seen by UECLoop, used to turn the cumulative
     * nNomsReceived into increments for the square dancers. It is sized to the three sender rows.
     */
    private int[] LastNNomsReceived;

    	/*
    	 * The Navigator I worked for
    	 */
    NomMatcherNavigator NAV;

    //
    // ************* Controls *************
    //

    private ScrollPane ReportSCP;
    private ScrollPane BuffersSCP;
    private Panel ReportPNL;
    private Panel BuffersPNL;
    private RLabel ReportLBL;
    private RLabel SummaryLBL;
    private RLabel BuffersLBL;
    /**
     * The three row arrays are parallel: index ix in each belongs to the same sender slot in the
     * matching buffers.
     */
    private RLabel[] SenderLBL;
    private RSquareDancer[] SquareDancer;
    private RProgressBar[] ProgBar;
    
    //
    // ************* Static Methods *************
    //

    public static NomMatcherRunFrame createObj(RWizardNavigatorInterface nav, String id, String description)
    {
    	final NomMatcherRunFrame frame = new NomMatcherRunFrame(id);
    	RWizardFrame.initObj(frame, description, true);
    	
    	// number of sender rows shown
    	final int nSenderLimit = 3;
    	
    	// The cast is outside the try block, so a navigator of another type makes createObj throw
    	// ClassCastException instead of returning a frame. NAV must be set before any button
    	// handler or UECLoop runs.
    	frame.NAV = (NomMatcherNavigator)nav;
    	// Counters start at zero, so the first UECLoop call treats every NOM received so far as
    	// new.
    	frame.LastNNomsReceived = new int[nSenderLimit];
    	frame.LastSum = 0;
    	for (int ix=0; ix<nSenderLimit; ix++)
    		frame.LastNNomsReceived[ix] = 0;
    	
    	// Any exception while building controls is only printed, and the frame is still returned,
    	// possibly with some controls missing.
    	try {
    		{
    			final RLabel reportLBL = RLabel.createObj("Report:", 0, 0, 0);
    			reportLBL.setFont(new Font("Dialog", Font.BOLD, 12));
    			AWTHelper.addComponentGI(frame.CenterPanel, reportLBL, -1, -1, 0,  1,  4, 20,  0,  10, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
    			
    			frame.SummaryLBL = RLabel.createObj("", 0, 0, 0);
    			AWTHelper.addComponentGI(frame.CenterPanel, frame.SummaryLBL, -1, -1, 0,  1,  0, 30,  0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH);
    			
    		}
    		
    		{
    			final RLabel buffersLBL = RLabel.createObj("Buffers Changed:", 0, 0, 0);
    			buffersLBL.setFont(new Font("Dialog", Font.BOLD, 12));
    			AWTHelper.addComponentGI(frame.CenterPanel, buffersLBL, -1, -1, 0,  1,  4, 20,  0,  10, GridBagConstraints.WEST, GridBagConstraints.BOTH);
    			
    			frame.SenderLBL = new RLabel[nSenderLimit];
    			frame.SquareDancer = new RSquareDancer[nSenderLimit];
    			frame.ProgBar = new RProgressBar[nSenderLimit];
    			for (int ix=0; ix<nSenderLimit; ix++)
    			{
    				frame.SenderLBL[ix] = RLabel.createObj("", 0, 0);
    				frame.SenderLBL[ix].setFixedWidth(170);
    				AWTHelper.addComponentGI(frame.CenterPanel, frame.SenderLBL[ix], -1, -1, 1, 1, 0, 30, 0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH);
    				
    				frame.SquareDancer[ix] = new RSquareDancer();
    				AWTHelper.addComponentGI(frame.CenterPanel, frame.SquareDancer[ix], -1, -1, 1, 1, 2, 5, 2, 5, GridBagConstraints.CENTER, GridBagConstraints.NONE);
    				
    				// Each bar is constructed with 20 and given 18 with red as its critical
    				// setting; UECLoop feeds it the sender's buffered message count.
    				frame.ProgBar[ix] = new RProgressBar(20);
    				frame.ProgBar[ix].setForeground(Color.YELLOW);
    				frame.ProgBar[ix].setCritical(18, Color.RED);
    				AWTHelper.addComponentGWI(frame.CenterPanel, frame.ProgBar[ix], -1, -1, 0, 1, 1.0, 0.0, 2, 2, 2, 5, GridBagConstraints.WEST, GridBagConstraints.BOTH);
    			}
    		}
    		
    		{
		        final Button backBTN = RButton.createObj("< Back");
		        backBTN.addActionListener(new ActionListener() {
		            public void actionPerformed(final ActionEvent ae) {
		            	// Back and Cancel only forward the window containing the button to the
		            	// navigator, which decides what happens next.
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
		        AWTHelper.addComponentGI(frame.BottomPanel, CancelBTN, -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);
		        
    		}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	return frame;
    }

    // constructor
    private NomMatcherRunFrame(final String id)
    {
	    super(id);
    }

    /**
     * Lets RWmInfo decide the window background, passing it the inherited background.
     */
    public Color getBackground()
    {
    	return (RWmInfo.getWindowBackground(super.getBackground()));
    }


    /**
     * show Frame and refresh.
     */
    public void showFrame()
    {
	    // Only makes the frame visible; the rows are refreshed by the next UECLoop call.
	    super.setVisible(true);
    }
    
    
    
    /**
    * Summary for UECLoop.
    * 
    * <P>
    * Logs the current report lines and redraws the buffer state, provided this frame is visible.
    */
    public void UECLoop(final jCPlibTDMessage[] aBS, final jCPlibTDMessage[] aBR)
    {
    	//
    	// some report (line) was written
    	//
    	final StringBuffer buf = new StringBuffer();
    	// The report is read and logged on every call, even while the frame is hidden, so log
    	// output does not depend on visibility.
    	jCPNomMatchingReport oNomMatchReport = CPUECV3Support.getNomMatchReport();
    	if (oNomMatchReport!=null)
    	{
    		final int nRpt = oNomMatchReport.Reason.length;
    		
    		for (int ix=0; ix<nRpt; ix++)
    		{
    			// Reason 1 is a match and is printed only when both LogToMsgView and IncludeMATCH
    			// are set; every other reason is printed whenever LogToMsgView is set.
    			if (oNomMatchReport.Reason[ix] == 1)
    			{
    				final String sLogLine = "Matched: "+oNomMatchReport.Description[ix];
	    			if (NAV.LogToMsgView && NAV.IncludeMATCH)
	    				CPUECV3Support.print(sLogLine);
					buf.append(sLogLine+"\n");
    			}
    			else
    			{
    				final String sReason;
    				// Codes 2 to 5 get fixed names and any other value is shown as its number,
    				// e.g. reason 7 with description d gives the line <UNKNOWN=7>: d.
    				if (oNomMatchReport.Reason[ix] == 2)
    					sReason = "EXPIRED";
    				else if (oNomMatchReport.Reason[ix] == 3)
    					sReason = "CONN.LOST";
    				else if (oNomMatchReport.Reason[ix] == 4)
    					sReason = "QUE.FULL";
    				else if (oNomMatchReport.Reason[ix] == 5)
    					sReason = "MESSAGE";
    				else
    					sReason = "<UNKNOWN="+oNomMatchReport.Reason[ix]+">";
    				
    				final String sLogLine = sReason+": "+oNomMatchReport.Description[ix];
    				if (NAV.LogToMsgView)
    					CPUECV3Support.print(sLogLine);
					buf.append(sLogLine+"\n");
    			}
    		}
    	}
    	
    	
    	// Redraw only if visible
	    if  (!isVisible())
	    	return;


    	{
	    	final jCPNomMatchingBuffers oNomMatchBuffersChanged = CPUECV3Support.getNomMatchBuffersChanged();
	    	if (oNomMatchBuffersChanged != null)
	    	{
		    	{
				    // Example: 5 matched, 2 expired, 0 lost and 1 queue full give 8. If LastSum is
				    // already 8 the label is left as it is, so the text is rebuilt only when the
				    // total changes.
				    final int nSum = 	oNomMatchBuffersChanged.nSuccessfullyMatched +
								    	oNomMatchBuffersChanged.nExpired +
								    	oNomMatchBuffersChanged.nConnectionLost +
								    	oNomMatchBuffersChanged.nQueueFull;
				    if (nSum != LastSum)
				    {
				    	final String sLogLine =    "Summary: " + oNomMatchBuffersChanged.nSuccessfullyMatched + " matched, " +
							    					oNomMatchBuffersChanged.nExpired + " expired, " +
							    					oNomMatchBuffersChanged.nConnectionLost + " during connect.lost, " +
							    					oNomMatchBuffersChanged.nQueueFull + " queue full";
				    	
				    	SummaryLBL.setText(sLogLine);
				    	LastSum = nSum;
				    }
		    	}
		    	
		    	
		    	final CPNOMV1Message[][] aBFFRS = oNomMatchBuffersChanged.MatchingBuffer;
		        // The loop indexes the fixed-size row arrays by sender, so senders beyond the row
		        // count are not shown.
		        final int nSender = Math.min(aBFFRS.length, SenderLBL.length);
		        
		    	for (int ix=0; ix<nSender; ix++)
		    	{
		    		{
			    		// Sender name
	    				final String sModuleId2 = oNomMatchBuffersChanged.SenderDescription[ix];
	    				if (SenderLBL[ix].getText() != sModuleId2)
	    					SenderLBL[ix].setText(sModuleId2);
		    		}	
		    		
		    		{
			    		// Square Dance
			    		final int nNewNoms = oNomMatchBuffersChanged.nNomsReceived[ix] - LastNNomsReceived[ix];
			    		// Example: a stored 10 and a current nNomsReceived of 13 give 3, so the
			    		// dancer moves by 3 and 13 is stored. A zero or negative difference
			    		// changes nothing and keeps the old stored value.
			    		if (nNewNoms > 0)
			    		{
			    			SquareDancer[ix].increment(nNewNoms);
			    			LastNNomsReceived[ix] = oNomMatchBuffersChanged.nNomsReceived[ix];
			    		}
		    		}
		    	
		    		{
			     		// Progress Bar
		    			final int nMsgsInBuffer = aBFFRS[ix].length;
		        		// The bar shows the number of messages currently held in this sender's
		        		// matching buffer, not a running total.
		        		ProgBar[ix].illume(nMsgsInBuffer);
		    		}
		    	}
	    	}
    	}
    }
}
