/*
 * Accepts a cell entry only if its trimmed text parses with TextFormat.valueOfNumber to a value
 * from 0 to 4095, the unsigned 12-bit range; 4095 passes, 4096 and -1 fail.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

class CPTTCellUnsigned12BitValueTester
    extends CellValueTester
{
    public boolean isValueOk(String value)
    {
        boolean valueIsOk=false; // be pessimistic from the start
        try {
            int intValue=(int)TextFormat.valueOfNumber(value.trim());
            if( (0<=intValue) && (4095>=intValue) )
                valueIsOk=true;
        }
        catch(Exception exc) {
          // Don't care (don't check now) why an exception occured 
        }
        // Any failed parse or range check, and a null value whose trim throws, ends here with a
        // localized error dialog on ParentFRM.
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
