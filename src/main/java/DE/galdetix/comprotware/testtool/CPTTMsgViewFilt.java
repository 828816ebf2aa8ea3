/*
 * Static helpers for message-view filter text fields: two set localized tooltips, and one appends
 * a readable reason for a failed filter input to a caller's buffer.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.util.Errorcode;

import java.awt.Component;

class CPTTMsgViewFilt
{

public static final String FVMId = "<$HeaderC: CPTTMsgViewFilt.java\\-6\\-19-Mar-17 11:31:01$>";
public static final int AddressTextfieldLen = 20;

private static final long serialVersionUID = 5928216314749333553L;



public
CPTTMsgViewFilt()
{
}


//-----------------------------------------------

public static void
setToolTip(Component componentTip)
{
RToolTip.setToolTipText(componentTip, CPTTGui.Localizer.
							getL10nCleartext("L10nCPTTGuiMsgViewFiltTxtfldDescr"),
							0);
}


//-----------------------------------------------

public static void
setToolTipIec101n4(Component componentTip)
{
RToolTip.setToolTipText(componentTip, CPTTGui.Localizer.
							getL10nCleartext("L10nCPTTGuiMsgViewFiltIec101n4TxtfldDescr"),
							0);
}


//-----------------------------------------------

public static void
appendErrorDescription(StringBuffer buf, String description, Errorcode errorcode)
{
// Each entry has the form "\n - description: reason". For example, "Address" with TOO_MANY gives
// "\n - Address: Too many values/ranges".
buf.append("\n - ");
buf.append(description);
buf.append(": ");

if (Errorcode.OVERFLOW_ERROR  == errorcode)
	{
	buf.append("Overflow");
	}
else
	{
	if (Errorcode.TOO_MANY == errorcode)
		{
		buf.append("Too many values/ranges");
		}
	else
		{
		// Any code other than OVERFLOW_ERROR or TOO_MANY, including OK or null, is reported as bad
		// characters.
		buf.append("Bad character(s)");
		}
	}
}


}
