/*
 * Collects error and warning text and shows it in one message dialog, errors first and warnings
 * after a heading, with ERROR severity unless only warnings exist.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Frame;

class CPTTProfileWarnErrMsg
{
	public boolean Valid = true;
	public boolean DoSetParams = false;
	public StringBuilder Warnmsg;
	public StringBuilder Errmsg;
		
	
	public CPTTProfileWarnErrMsg()
	{
		Warnmsg = new StringBuilder();
		Errmsg = new StringBuilder();
	}
	
	
	void showMsgDiagOnWarnErr(Frame pProfileFrame)
	{
		StringBuilder lMsg = new StringBuilder();
		RMsgSev lErrLvl = RMsgSev.ERROR;
		if (0 < Errmsg.length())
		{
			lMsg.append(Errmsg);
		}
		if (0 < Warnmsg.length())
		{
			if (0 < Errmsg.length())
			{
				lMsg.append("\n\n");
				lMsg.append("WARNING(S):\n");
			}
			else
			{
				// Severity drops to WARN only when no error text was collected.
				lErrLvl = RMsgSev.WARN;
			}
			lMsg.append(Warnmsg);
		}
		// Empty builders produce no dialog.
		if (0 < (lMsg.length()))
		{
			RMessageDialog.createObj(pProfileFrame, lErrLvl, new String(lMsg)).showDialog();
		}
	}
	
}
