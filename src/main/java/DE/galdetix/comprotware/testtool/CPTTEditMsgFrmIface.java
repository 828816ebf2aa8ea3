/*
 * Common contract for the per-protocol message edit forms: window handling, showFrm to show an
 * entry of a message list, testNGetFrmContent, and shared action, flag and option constants.
 */
package DE.galdetix.comprotware.testtool;

//
// CPTTEditMsgFrmIface class
//

public interface CPTTEditMsgFrmIface
{
public static final String FVMId  
= "<$YEncHdrC: cq\\k\\3t2qh0c0k$>";

public void setLocation(java.awt.Point p);
public void setTitle(String t);
public void setVisible(boolean b);
public void dispose();

public void showFrm(CPTTMetaMessageList msglistField, int index2field1, int index2field2);

public java.awt.Frame getFrm();

/**
 * retrieve the protocol this form is acting for
 */
public jCPComprot getProtocol();

public boolean testNGetFrmContent(int index2LinkText );


// Actions
public final static int
ACTION_EDIT                       = 0x01,
ACTION_ADD                        = 0x02,
ACTION_INSERT                     = 0x03,
ACTION_SEND                       = 0x04;
/**
 * Each flag is a single distinct bit (0x800000, 0x400000, 0x200000), unlike the sequential ACTION
 * codes 1 to 4.
 */
public final static int
CHC_PRIO                          = 0x0080_0000,
CHC_SEND_NO_REPLY                 = 0x0040_0000,
FLD_VAL                           = 0x0020_0000;
public final static String
OPTION_SEND_CONFIRM               = "Send/Confirm",
OPTION_SEND_NO_REPLY              = "Send/No Reply",
OPTION_EDIT_TIME                  = "Edit Date&Time",
OPTION_APPLY_CUR_TIME             = "Apply current Date&Time";

//end interface
}
