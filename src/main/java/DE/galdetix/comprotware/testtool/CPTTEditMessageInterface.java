package DE.galdetix.comprotware.testtool;

import java.awt.Point;

/**
 * Common surface of the message-edit frames; setLocation, setTitle, setVisible and dispose match
 * the java.awt.Frame signatures, so a Frame subclass satisfies them without extra code.
 */
interface CPTTEditMessageInterface {

	public static final String FVMId = "<$HeaderC: CPTTEditMessageInterface.java\\-13\\-14-Mar-17 08:25:40$>";

	/** Chooser-ID (allgemein) für eine Funktion vom Typ Edit */
	public static final int ACTION_EDIT = 0x0001;
	/** Chooser-ID (allgemein) für eine Funktion vom Typ Append */
	public static final int ACTION_ADD = 0x0002;
	/** Chooser-ID (allgemein) für eine Funktion vom Typ Insert */
	public static final int ACTION_INSERT = 0x0003;
	/** Chooser-ID (allgemein) für eine Funktion vom Typ Send */
	public static final int ACTION_SEND = 0x0004;

	/** Send/Confirm */
	public static final String OPTION_SEND_CONFIRM = "Send/Confirm";
	/** Send/No Reply */
	public static final String OPTION_SEND_NO_REPLY = "Send/No Reply";

	/** Class: NONE/STATUS/COMMAND */
	public final static int CHC_CLASS = 0x800000;
	/** Option eines Send-Commands: No Confirm ( true)/Confirm (false) */
	public final static int CHC_SEND_NO_REPLY = 0x400000;
	/** LineId des Values einer Message */
	public final static int FLD_VAL = 0x200000;

	/**
	 * Position setzen
	 */
	public void setLocation(Point point);

	public void setTitle(String titleline);

	/**
	 * action is expected to be one of the ACTION_ constants; curRow is the row in the model to act
	 * on.
	 */
	public void showFrame(CPTTMetaMessageList model, int action, int curRow);

	public void setVisible(boolean onOff);

	public void dispose();
}
