/*
 * Accepts a cell entry that is empty after trimming, or whose text parses with
 * TextFormat.valueOfNumber to a byte value from 0 to 255; anything else shows a localized error
 * dialog and returns false.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

class CPTTCellUnsignedByteValueNBlankTester
    extends CellValueTester
{
    public boolean isValueOk(String value)
    {
        boolean valueIsOk=false; // be pessimistic from the start
        try {
          // A null value makes trim throw, which is caught and ends as a rejection with the error
          // dialog.
          value = value.trim();
          // A blank or all-space cell is accepted without parsing, so "  " passes while "256" or
          // "-1" fails.
          if(0 == value.length())
          {
              valueIsOk=true; // an empty ("null") byte/octet
          }
          else
          {
              int intValue=(int)TextFormat.valueOfNumber(value);
              if( (0<=intValue) && (255>=intValue) )
                  valueIsOk=true;
          }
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
