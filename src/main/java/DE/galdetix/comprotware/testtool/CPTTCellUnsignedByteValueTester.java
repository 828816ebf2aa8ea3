/*
 * Accepts a cell entry only if its trimmed text parses with TextFormat.valueOfNumber to a value
 * from 0 to 255, so 255 passes and 256 or -1 fails.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

class CPTTCellUnsignedByteValueTester
    extends CellValueTester
{
    public boolean isValueOk(String value)
    {
        boolean valueIsOk=false; // be pessimistic from the start
        try {
            int intValue=(int)TextFormat.valueOfNumber(value.trim());
            if( (0<=intValue) && (255>=intValue) )
                valueIsOk=true;
        }
        catch(Exception exc) {
          // Don't care (don't check now) why an exception occured 
        }
        // Each rejection, including a parse exception or a null value whose trim throws, shows the
        // localized error dialog on ParentFRM before false is returned.
        if(!valueIsOk)
        {
            RMessageDialog ErrmsgDlg=
                RMessageDialog.createObj( ParentFRM, RMsgSev.ERROR,
                    CPTTGui.Localizer.getL10nCleartext
                    ("L10nCPTTGuiMalformedNumInputfld") );
            ErrmsgDlg.showDialog();
        }
        return(valueIsOk);
    }
}
