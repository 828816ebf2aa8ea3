/*
 * Checks a cell entry against the signed 12-bit range: the trimmed text is parsed with
 * TextFormat.valueOfNumber and accepted only for -2048 to 2047, so 2047 passes while 2048 or -2049
 * fails.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

class CPTTCellSigned12BitValueTester
    extends CellValueTester
{
    public boolean isValueOk(String value)
    {
        boolean valueIsOk=false; // be pessimistic from the start
        try {
            int intValue = (int)TextFormat.valueOfNumber(value.trim());
            if( (-2048 <= intValue) && // -0x800
                    (2047 >= intValue)    //  0x7ff
            )
                valueIsOk = true;
        }
        catch(Exception exc) {
          // Don't care (don't check now) why an exception occured 
        }
        // Every rejection, including unparsable text or a null value whose trim throws, shows the
        // localized error dialog on ParentFRM before false is returned.
        if(!valueIsOk)
        {
            RMessageDialog ErrmsgDlg=
                RMessageDialog.createObj( ParentFRM, RMsgSev.ERROR,
                    CPTTGui.Localizer.getL10nCleartext
                    ("L10nCPTTGuiMalformedNumInputfld") );
            ErrmsgDlg.showDialog();
        }
        return valueIsOk;
    }
}
