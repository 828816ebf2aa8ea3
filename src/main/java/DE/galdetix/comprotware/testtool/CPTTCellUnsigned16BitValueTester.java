/*
 * Accepts a cell entry only if its trimmed text parses with TextFormat.valueOfNumber to a value
 * from 0 to 65535, the unsigned 16-bit range, and otherwise shows a localized error dialog and
 * returns false.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

class CPTTCellUnsigned16BitValueTester
    extends CellValueTester
{
    public boolean isValueOk(String value)
    {
        boolean valueIsOk=false; // be pessimistic from the start
        try {
            int intValue=(int)TextFormat.valueOfNumber(value.trim());
            // (1<<16)-1 is 65536-1 = 65535, so 65535 passes and 65536 fails.
            if( (0<=intValue) &&
                    (intValue<=((1<<16)-1))     // 0xffff
            )
                valueIsOk=true;
        }
        catch(Exception exc) {
          // Don't care (don't check now) why an exception occured 
        }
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
