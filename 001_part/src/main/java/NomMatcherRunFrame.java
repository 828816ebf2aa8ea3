/*
 * Shows the progress of NOM matching. On each UECLoop call it turns the latest matching report
 * into text lines and prints them to the message view according to the navigator's logging
 * settings. While the frame is visible, it also updates a summary line and one row per sender,
 * each row holding a label, an activity indicator and a buffer fill bar. Counters from the
 * previous call are kept so that only changes are shown. Back and Cancel are passed to the
 * navigator together with the window that holds the button.
 */
import DE.galdetix.comprotware.nom.CPTTNomV1Msg;
import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.comprotware.testtool.CPTTNomMatchingBffrs;
import DE.galdetix.comprotware.testtool.CPTTNomMatchingReport;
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

class NomMatcherRunFrame
extends RWizardFrame
{
	private static final long serialVersionUID = 5928216314749333553L;
	
	NomMatcherNavigator NAV;

	private static final boolean SHOW_REPORT=false;
	private static final boolean SHOW_BUFFER_CONTENT=false;
	/**
	 * LastSum and LastNNomsReceived hold the values seen in the previous UECLoop, so the summary
	 * is rewritten, and the indicators advanced, only by what changed.
	 */
	private int LastSum;
	private int LastNNomsReceived[];

    private ScrollPane ReportSCP;
    private ScrollPane BuffersSCP;
    private Panel ReportPNL;
    private Panel BuffersPNL;
    private RLabel ReportLBL;
    private RLabel SummaryLBL;
    private RLabel BuffersLBL;
    private RLabel SenderLBL[];
    private RSquareDancer SquareDancer[];
    private RProgressBar ProgBar[];

	public NomMatcherRunFrame(RWizardNavigatorInterface Nav,
			String UECframeName, String title)
	{
		super(UECframeName, title, true);
		
		// The cast requires the navigator passed in to be a NomMatcherNavigator.
		NAV = (NomMatcherNavigator) Nav;
		
		LastNNomsReceived=new int[NomMatcherNavigator.MAX_SENDERS];
		LastSum=0;
		for (int i=0; i<NomMatcherNavigator.MAX_SENDERS; i++) {
			LastNNomsReceived[i]=0;
		}
		try {
			RLabel RUFLBL=new RLabel("Report:", 0, 0, 0);
			RUFLBL.setFont(new Font("Dialog",Font.BOLD,12));
			AWTHelper.addComponentGI(CenterPanel, RUFLBL,
					-1, -1, 0, 1, 4, 20, 0, 10, 10, GridBagConstraints.BOTH);
			SummaryLBL=new RLabel("", 0, 0, 0);
			AWTHelper.addComponentGI(CenterPanel, SummaryLBL,
					-1, -1, 0, 1, 0, 30, 0, 0, 17, GridBagConstraints.BOTH);				
			RLabel BUFLBL=new RLabel("Buffers Changed:", 0, 0, 0);
			BUFLBL.setFont(new Font("Dialog",Font.BOLD,12));
			AWTHelper.addComponentGI(CenterPanel, BUFLBL,
					-1, -1, 0, 1, 4, 20, 0, 10, 17, GridBagConstraints.BOTH);
			// One label, one activity indicator and one progress bar per sender slot, MAX_SENDERS
			// of each, indexed alike in UECLoop.
			SenderLBL=new RLabel[NomMatcherNavigator.MAX_SENDERS];
			SquareDancer=new RSquareDancer[NomMatcherNavigator.MAX_SENDERS];
			ProgBar=new RProgressBar[NomMatcherNavigator.MAX_SENDERS];
			for (int i=0; i<NomMatcherNavigator.MAX_SENDERS; i++) {
				SenderLBL[i]=new RLabel("", 0, 0);
				SenderLBL[i].setFixedWidth(170);
				AWTHelper.addComponentGI(CenterPanel, SenderLBL[i],
						-1, -1, 1, 1, 0, 30, 0, 0, 13, GridBagConstraints.BOTH);
				SquareDancer[i] = new RSquareDancer();
				AWTHelper.addComponentGI(CenterPanel, SquareDancer[i],
						-1, -1, 1, 1, 2, 5, 2, 5, 10, GridBagConstraints.NONE);
				ProgBar[i]=new RProgressBar(20);
				ProgBar[i].setForeground(Color.yellow);
				ProgBar[i].setCritical(18,Color.red);
				AWTHelper.addComponentGWI(CenterPanel, ProgBar[i],
						-1, -1, 0, 1, 1.0, 0.0, 2, 2, 2, 5, 17, GridBagConstraints.BOTH);
			}

			Button BackBTN = new RButton("< Back");
			BackBTN.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
						NAV.Back(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel, BackBTN,
					-1, -1, 1, 1, 5, 5, 5, 5, 13, GridBagConstraints.NONE);
			Button CancelBTN = new RButton("Cancel");
			CancelBTN.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					NAV.Cancel(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel, CancelBTN,
					-1, -1, 0, 1, 5, 0, 5, 10, 13, GridBagConstraints.NONE);
		}

		catch (Exception e) {
			// Layout errors are only printed, leaving the frame with whatever components were
			// added before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * The window background is derived by RWmInfo from the color the superclass reports.
	 */
	@Override
	public Color getBackground()
	{
		Color col = super.getBackground();
		return RWmInfo.getWindowBackground(col);
	}

	public void showFrame()
	{
		super.setVisible(true);
	}
	
	public void UECLoop(CPTTDirBffr[] In, CPTTDirBffr[] Out)
	{
		StringBuffer OutS=new StringBuffer();
		Panel OutP=null;
		
		// The report is read before the visibility check, so its lines are logged even while the
		// frame is hidden; a null report is skipped.
		CPTTNomMatchingReport NomMatchRep=CPUECV3Support.getNomMatchReport();	
		if (NomMatchRep != null) {
			int sz=NomMatchRep.Reason.length;
			for (int i=0; i<sz; i++) {
				// Reason 1 is a match and is printed only when both logging and IncludeMATCH are
				// set; every other reason is printed whenever logging is on.
				if (NomMatchRep.Reason[i] == 1) {
					String l="Matched: "+NomMatchRep.Description[i];
					if (NAV.LogToMsgView && NAV.IncludeMATCH) {
						CPUECV3Support.print(l);
					}
					OutS.append(l+"\n");
				}
				else {
					String s;
					if (NomMatchRep.Reason[i] == 2) {
						s="EXPIRED";
					}
					else
					if (NomMatchRep.Reason[i] == 3) {
						s="CONN.LOST";
					}
					else
					if (NomMatchRep.Reason[i] == 4) {
						s="QUE.FULL";
					}
					else
					if (NomMatchRep.Reason[i] == 5) {
						s="MESSAGE";
					}
					else {
						// Unlisted codes keep their number; for example, reason 7 gives the prefix
						// "<UNKNOWN=7>".
						s="<UNKNOWN="+NomMatchRep.Reason[i]+">";
					}
					String l=s+": "+NomMatchRep.Description[i];
					if (NAV.LogToMsgView) {
						CPUECV3Support.print(l);
					}
					OutS.append(l+"\n");
				}
			}
		}
		
		// The buffer updates below touch only on-screen components and are skipped while the frame
		// is hidden.
		if (!isVisible()) return;
		
		CPTTNomMatchingBffrs NomMatchBffrs=CPUECV3Support.getNomMatchBuffersChanged();
		if (NomMatchBffrs != null) {
			
			// The summary is rebuilt only when the total of the four counters changes; for
			// example, counts 5, 1, 0, 0 give 6, and a later call with the same total leaves the
			// label unchanged.
			int sum=NomMatchBffrs.nSuccessfullyMatched + NomMatchBffrs.nExpired 
			+ NomMatchBffrs.nConnectionLost + NomMatchBffrs.nQueueFull;
			
			if (sum != LastSum) {
				LastSum=sum;
				StringBuffer s=new StringBuffer();
				s.append("Summary: ");
				s.append(NomMatchBffrs.nSuccessfullyMatched);
				s.append(" matched, ");
				s.append(NomMatchBffrs.nExpired);
				s.append(" expired, ");
				s.append(NomMatchBffrs.nConnectionLost);
				s.append(" during connect.lost, ");
				s.append(NomMatchBffrs.nQueueFull);
				s.append(" queue full");
				SummaryLBL.setText(s.toString());
			}
			
			CPTTNomV1Msg[][] BB=NomMatchBffrs.MatchingBuffer;
			// Rows beyond MAX_SENDERS, or beyond the number of buffers reported, are left
			// untouched.
			int sz=Math.min(BB.length, NomMatcherNavigator.MAX_SENDERS);
			for (int i=0; i<sz; i++) {
				if (SenderLBL[i].getText() != NomMatchBffrs.SenderDescription[i]) {
					SenderLBL[i].setText(NomMatchBffrs.SenderDescription[i]);
				}
				// Only NOMs received since the last call advance the indicator; for example, 12
				// received against 9 stored gives 3, and the stored count becomes 12.
				int nnew=NomMatchBffrs.nNomsReceived[i]-LastNNomsReceived[i];
				if (nnew > 0) {
					SquareDancer[i].increment(nnew);
					LastNNomsReceived[i]=NomMatchBffrs.nNomsReceived[i];
				}
				// The bar shows how many messages the sender's matching buffer currently holds.
				nnew=BB[i].length;
				ProgBar[i].illume(nnew);
			}
		}
	}
}
