/*
 * Provides an AWT frame for editing and sending meta messages of the protocol returned by
 * getProtocol, either as an editor for one entry of a message list or as a pure send window.
 * showFrm loads a CPTTMetaMessage from the list into the form, and for described messages
 * setSDUABBRP57x and its helpers decode the raw buffer field by field. testNGetFrmContent reads
 * the form back, builds a new message (described messages through catSDUABBRP57x and its helpers)
 * and hands it to setMetaMessage, which replaces, inserts or sends it according to the action
 * code. The inputs that are enabled follow the selected meta ident and, for described messages,
 * the EnablerData bit mask that enableInformationElement looks up by function code and
 * datadrivenEnabler applies. For each function code group, the decode branch and the encode branch
 * must use the same byte layout, because a message stored by one is reloaded by the other.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Rp57xAl;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDbItm;
import DE.galdetix.coreware.treetable.Grid;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements CPTTEditMsgFrmIface for one protocol and is itself the ActionListener of the popup
 * menu on ObjValGrid, so the commands of the menu items arrive in actionPerformed below.
 */
public class CPTTEditRp57xMsgFrm extends Frame implements CPTTEditMsgFrmIface, ActionListener {

	public static final String			        FVMId					= "<$YEncHdrC: hg\\43\\3t7eg1r16$>";

	/**
	 * Field bits of a WhichFields mask, each switching one input group in datadrivenEnabler:
	 * FLD_RRTU gates the RRTU label and field, FLD_PRTU the PRTU pair.
	 */
	private static final int				        FLD_RRTU				= (1 << 0);
	private static final int				        FLD_PRTU				= (1 << 1);
	/**
	 * Both address bits together; most EnablerData entries use this pair, while the entries that
	 * use FLD_PRTU alone leave RRTU disabled.
	 */
	private static final int				        FLD_RPRTU				= FLD_RRTU
																	        | FLD_PRTU;
	/**
	 * FLD_BLKOBJNO enables BlockObjNoTXF, FLD_VALTXF enables ValTXF, FLD_VALSTRTXF enables the
	 * wide ValStrTXF and FLD_VAL1CHC enables the off/ON choice; FLD_TABLE2 enables ObjValGrid with
	 * two columns and FLD_TABLE3 also turns on its third column.
	 */
	private static final int				        FLD_BLKOBJNO		    = (1 << 2);
	private static final int				        FLD_VALTXF				= (1 << 3);
	private static final int				        FLD_VALSTRTXF			= (1 << 4);
	private static final int				        FLD_VAL1CHC			    = (1 << 5);
	private static final int				        FLD_TABLE2				= (1 << 6);
	private static final int				        FLD_TABLE3				= (1 << 7);

	/**
	 * Date and time bits, one per input field, except FLD_YEAR_MONTH, which switches both YearTXF
	 * and MonthTXF.
	 */
	private static final int				        FLD_YEAR_MONTH		    = (1 << 8);
	private static final int				        FLD_DAY					= (1 << 9);
	private static final int				        FLD_HOUR				= (1 << 10);
	private static final int				        FLD_MIN					= (1 << 11);
	private static final int				        FLD_SEC					= (1 << 12);
	private static final int				        FLD_MSEC				= (1 << 13);
	/**
	 * All six date and time bits. enableInformationElement clears exactly these when the
	 * current-time choice is selected and leaves FLD_TIMCHC set, so the choice itself stays
	 * usable.
	 */
	private static final int				        FLD_DATETIME			= FLD_YEAR_MONTH
																	        | FLD_DAY
																	        | FLD_HOUR
																	        | FLD_MIN
																	        | FLD_SEC
																	        | FLD_MSEC;

	/**
	 * Day, hour and minute, the inputs that cat2_DayNTime reads and set2_DayNTime fills.
	 */
	private static final int				        FLD_PCMTIME				= FLD_DAY
																	        | FLD_HOUR
																	        | FLD_MIN;
	/**
	 * Adds seconds to the day, hour and minute mask; these are the inputs cat3_ABBDayNTime reads
	 * and set3_ABBDayNTime fills.
	 */
	private static final int				        FLD_PCTTIME				= FLD_PCMTIME
																	        | FLD_SEC;

	/**
	 * Enables ApplyTimeCHC; datadrivenEnabler also enables the date label when this bit or any
	 * date/time bit is set.
	 */
	private static final int				        FLD_TIMCHC				= (1 << 14);
	/**
	 * FLD_DIA_ONLY marks FCodes that are sent as Dialog only. It has its own bit, which
	 * datadrivenEnabler does not evaluate.
	 */
	private static final int				        FLD_DIA_ONLY			= (1 << 15);

	/**
	 * Days from the Java epoch to the start of 1980: 10 * 365 plus 2 leap days gives 3652. The
	 * 2-byte day number handled by set6_DateNTime and cat6_DateNTime is 1 on that day, which is
	 * why both apply DAYS_FROM_70_TO_80 - 1.
	 */
	private static final int				        DAYS_FROM_70_TO_80		= 3652;

	/**
	 * A single space that stands for no function code in FCodeCHC; it is the first item, and the
	 * FCode text listener selects it when the typed code is not in ABBRP57xMap.
	 */
	static final String     			            BLANKSTRING		        = TextFormat.Spaces(1);

	/**
	 * Action commands of the ObjValGrid popup items, compared in actionPerformed; the visible
	 * captions are localized separately from the same keys.
	 */
	private static final String				        PUM_INSERT				= "L10nGuiInsert";
	private static final String				        PUM_ADD_BEHIND			= "L10nGuiAddBehind";
	private static final String				        PUM_CUT					= "L10nGuiCut";
	private static final String				        PUM_COPY				= "L10nGuiCopy";
	private static final String				        PUM_PASTE				= "L10nGuiPaste";
	private static final String				        PUM_DELETE				= "L10nGuiDelete";
	private static final String				        PUM_DELETE_ALL			= "L10nGuiDeleteAll";

	private static final String				        OPTION_SEND_CONFIRM		= "Dialog";
	private static final String				        OPTION_SEND_NO_REPLY	= "Monolog";

	// indexed by fcode
	private static final CPTTRp57xEnDta[]		    EnablerData				=
										            {
	    /*   0 */               new CPTTRp57xEnDta(FLD_PRTU,														null,			null,			null),
		/*   1 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_PRTU,											null,			null,			null),
	    /*   2 */               new CPTTRp57xEnDta(FLD_PRTU,														null,			null,			null),
		/*   3 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF,						"Obj.No.:",		"16bit Val.:",	null),
	    /*   4 */               new CPTTRp57xEnDta(FLD_RPRTU,														null,			null,			null),
		/*   5 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALSTRTXF,	"FTAB Type.:",	null,			"Data:"),
	    /*   6 */               new CPTTRp57xEnDta(FLD_RPRTU,														null,			null,			null),
		/*   7 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO,										"Obj.No.:",		null,			null),
	    /*   8 */               new CPTTRp57xEnDta(FLD_RPRTU,														null,			null,			null),
		/*   9 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF,		"Blk.No.",		"DType:",		null),
		/*  10 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALSTRTXF,					"Ident.:",		null,			"RTU State:"),
	    /*  11 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_RPRTU		| FLD_BLKOBJNO,						"Obj.No.:",		null,			null),
		/*  12 */               null,
		/*  13 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALSTRTXF,					"FCOM No.:",	null,			null),
		/*  14 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALSTRTXF,					"Event No.:",	null,			"Info:"),
	    /*  15 */               new CPTTRp57xEnDta(FLD_PRTU,														null,			null,			null),
	    /*  16 */               null,
	    /*  17 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_PRTU,											null,			null,			null),
	    /*  18 */               null,
		/*  19 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VAL1CHC,		"Obj.No.:",		"STO&CTYPE:",	null),
		/*  20 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO,										"Obj.No.:",		null,			null),
	    /*  21 */               null,
	    /*  22 */               null,
	    /*  23 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF,						"Obj.No.:",		"16bit Val.:",	null),
	    /*  24 */               new CPTTRp57xEnDta(FLD_PRTU,														null,			null,			null),
	    /*  25 */               new CPTTRp57xEnDta(FLD_TIMCHC	| FLD_DATETIME	| FLD_PRTU,							null,			null,			null),
	    /*  26 */               null,
	    /*  27 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VAL1CHC,		"Obj.No.:",		null,			null),
		/*  28 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALSTRTXF,					"Msg.Class:",	null,			"Data:"),
	    /*  29 */               new CPTTRp57xEnDta(FLD_DIA_ONLY	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALSTRTXF,	"Msg.Class:",	null,			"Data:"),
	    /*  30 */               null,
	    /*  31 */               new CPTTRp57xEnDta(FLD_RPRTU,														null,			null,			null),
	    /*  32 */               null, null, null, null, null, null, null, null,
	    /*  40 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /*  41 */               null,
	    /*  42 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /*  43 */               null,
	    /*  44 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /*  45 */               null,
	    /*  46 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /*  47 */               null,
	    /*  48 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /*  49 */               null,
	    /*  50 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /*  51 */               null,
	    /*  52 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /*  53 */               null,
	    /*  54 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /*  55 */               null,
	    /*  56 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /*  57 */               null,
	    /*  58 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /*  59 */               null,
	    /*  60 */               new CPTTRp57xEnDta(FLD_PCMTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /*  61 */               null,
	    /*  62 */               new CPTTRp57xEnDta(FLD_PCMTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /*  63 */               null, null, null, null, null, null, null, null, null, null, null,
	    /*  74 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /*  75 */               null,
	    /*  76 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /*  77 */               null,
	    /*  78 */               new CPTTRp57xEnDta(FLD_PCTTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /*  79 */               null,
	    /*  80 */               new CPTTRp57xEnDta(FLD_PCTTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /*  81 */               null, null, null, null, null, null, null, null, null, null,
	    /*  91 */               null, null, null, null, null, null, null, null, null, null,
	    /* 101 */               null, null, null, null, null, null, null, null, null, null,
	    /* 111 */               null, null, null, null, null, null, null, null, null, null,
	    /* 121 */               null, null, null, null, null, null, null,
	    /* 128 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /* 129 */               null,
	    /* 130 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /* 131 */               null,
	    /* 132 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /* 133 */               null,
	    /* 134 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /* 135 */               null,
	    /* 136 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /* 137 */               null,
	    /* 138 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE2,										null,			null,			null),
	    /* 139 */               null,
	    /* 140 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /* 141 */               null,
	    /* 142 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_TABLE3,										null,			null,			null),
	    /* 143 */               null,
	    /* 144 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /* 145 */               null,
	    /* 146 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /* 147 */               null,
	    /* 148 */               new CPTTRp57xEnDta(FLD_PCMTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /* 149 */               null,
	    /* 150 */               new CPTTRp57xEnDta(FLD_PCMTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /* 151 */               null,
	    /* 152 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /* 153 */               null,
	    /* 154 */               new CPTTRp57xEnDta(FLD_RPRTU	| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",		"Status:",		"Value:"),
	    /* 155 */               null,
	    /* 156 */               new CPTTRp57xEnDta(FLD_PCTTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /* 157 */               null,
	    /* 158 */               new CPTTRp57xEnDta(FLD_PCTTIME	| FLD_RPRTU		| FLD_BLKOBJNO	| FLD_VALTXF	| FLD_VALSTRTXF,	"Blk.No.:",	"Status:",	"Value:"),
	    /* 159 */               null
														        };

	/**
	 * True for a pure send window: Delay is not offered, there is no apply button, closing stores
	 * the form into the list entry as action 1, and action 4 stores the message before sending it.
	 */
	boolean				    						            IsPureSendWindow;

	/**
	 * List passed to showFrm; setMetaMessage writes into it and asks its editing object to
	 * rebuild.
	 */
	private CPTTMetaMessageList			                        EditedMessageList;
	/**
	 * Action code from showFrm, used by the apply button: 1 replaces the entry at ItemNo, 3
	 * inserts at ItemNo, 4 sends, and any other value inserts behind ItemNo or appends when ItemNo
	 * is negative.
	 */
	int								                            Action;
	/**
	 * Index of the list entry; showFrm reads the message there for actions 1 and 4, and
	 * setMetaMessage uses it as the replace or insert position.
	 */
	private int								                    ItemNo;

	/**
	 * One-row clipboard for the grid popup, filled by copy and cut. ValueClipboard0 stays null
	 * until the first copy or cut, and paste checks it so that it does nothing before then.
	 */
	private String														           ValueClipboard0;
	private String														           ValueClipboard1;
	private String														           ValueClipboard2;

	/**
	 * Meta ident choice. Its items are the getGuiCleartext strings, which CPTTMetaMsgIdent.get
	 * maps back to an ident when the form is read.
	 */
	Choice														               MetaIdentCHC;
	private RLabel																	               PriorityLBL;
	private Choice																	               PriorityCHC;
	private RLabel																	               FCodeLBL;
	RTextField																	        	       FCodeTXF;
	RChoice  																	        	       FCodeCHC;
	/**
	 * Dialog/Monolog choice. setMetaMsgPrioNOptions sets option bit 0x01 for "Monolog" and
	 * setUiPrioNOptions restores it from that bit, so both depend on these two literal item texts.
	 */
	private Choice																	               MonoDialogCHC;
	RLabel																	   	        	       PRTULBL;
	TextField																		               PRTUTXF;
	private RLabel																	               RRTULBL;
	private TextField										 							           RRTUTXF;
	private Choice																	               UseProfileCHC;
	private RLabel																	               BlockObjNoLBL;
	private TextField																	           BlockObjNoTXF;
	private RLabel																  	               ValLBL;
	TextField																		               ValTXF;
	private RLabel																	               Val1LBL;
	/**
	 * Object status choice; the encoders send status 1 only for the exact text "ON", so the items
	 * "off" and "ON" must keep these spellings.
	 */
	private Choice																	               Val1CHC;
	private RLabel																	               ValStrLBL;
	private TextField																	           ValStrTXF;
	private RLabel																				   DateLBL;
	/**
	 * Choice between editing the date and time fields and using the current time. Its second item
	 * text is compared literally in enableInformationElement, setUiPrioNOptions and
	 * setMetaMsgPrioNOptions.
	 */
	private Choice																				   ApplyTimeCHC;
	private TextField																			   YearTXF;
	private TextField																			   MonthTXF;
	private TextField																			   DayTXF;
	private TextField																			   HoursTXF;
	private TextField																			   MinutesTXF;
	private TextField																			   SecondsTXF;
	/**
	 * Sub-second part in tenths of a millisecond; showFrm fills it with ten times the calendar
	 * milliseconds, and the date codecs read and write it in that unit.
	 */
	private TextField																			   TenthMSecsTXF;

	private PopupMenu																	           ObjValPUM;
	/**
	 * Block table for the grid function codes. Its column value testers are set per function code,
	 * and datadrivenEnabler turns on column 2 only for FLD_TABLE3 layouts.
	 */
	Grid																							   ObjValGrid;

	//
	//  Cstor
	//
	public CPTTEditRp57xMsgFrm(boolean isPureSend)
	{
		// set frame title
		super("");

		// Must be set before the meta ident choice is filled and the buttons are built, because
		// the Delay item and the button set depend on it.
		IsPureSendWindow		= isPureSend;

		// funktionality:
		// - listen to closing window
		addWindowListener(
			new WindowAdapter()
			{
				// Earliest monotonic time at which the next focus request may happen;
				// windowActivated moves it 100 ms ahead after each request, so activations that
				// follow close together request focus only once.
				long			NextRequestFocus		= RCore.getMonotonicMSec ();
				
				// In a pure send window, closing first saves the form back into the list entry as
				// action 1, so edits are kept even if nothing was sent.
				public void windowClosing(
					WindowEvent		we)
				{
					// in case of sending, store the edited message in place (action 1)
					if (IsPureSendWindow)
						testNGetFrmContent(1);

					// Drops a pending grid cell edit before the frame is hidden.
					ObjValGrid.discardEditValue ();

					(we.getWindow()).setVisible(false);
				}

				//
				// request the focus on activation
				//
				public void windowActivated(
					WindowEvent     	we)
				{
					// Acts only while the frame is showing and once the 100 ms guard has passed;
					// otherwise no focus request is made.
					if(isShowing()
					   && NextRequestFocus < RCore.getMonotonicMSec ())
					{
						// default: requesting focus for the component owning the focus, if any...
						Component		focusowner		= getFocusOwner();
						// Focus preference order: the component that owns focus in this window,
						// then ValTXF if it is enabled and showing, then the meta ident choice.
						if (	null != focusowner
							 && focusowner.isFocusable())
						{
							focusowner.requestFocus();
						}

						// ...or requesting for the first possible input field,...
						else if (	ValTXF.isEnabled ()
								  &&  ValTXF.isShowing ())
							ValTXF.requestFocus();

						// ...or requesting for the ident choice.
						else
							MetaIdentCHC.requestFocus();

						// give way to more time...
						NextRequestFocus	= RCore.getMonotonicMSec () + 100;
					}
				}
			}
		);

		// funktionality: discard changes and close on ESCAPE
		KeyAdapter	keyAdapter		=
		new KeyAdapter()
		{
			// Escape handler, passed to both key listeners below: it hides the frame without
			// reading or storing the form, unlike the Close button of a pure send window.
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					// discard changes
					e.consume();

					// discard edit value in grid
					ObjValGrid.discardEditValue ();

					// discard dialog
					setVisible(false);

				}
			}
		};

		// establish layout policy
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);


		// Both listeners wrap the same Escape adapter. listenerForEnterStuff is attached to the
		// input fields and later gets the default button as its enter action target;
		// listenerForFocusTarget is attached to the buttons.
		RE2KeyListener				listenerForFocusTarget		= RE2KeyListener.createListener(this, keyAdapter);
		RE2KeyListener				listenerForEnterStuff		= RE2KeyListener.createListener(this, keyAdapter);

		// apply look and feel of name controls
		CPTTGui.UiStyleEditMsg.applyLabelStyle(this);

		// Font metrics of the label font set fixed label widths. labelWidth, the width of ten X
		// characters, aligns the block, value, date and time rows and is also passed when the grid
		// is placed.
		FontMetrics				fm					= AWTHelper.getFontMetrics(this, CPTTGui.UiStyleEditMsg.LabelFNT);
		int				        labelWidth			= fm.stringWidth("XXXXXXXXXX");

		try
		{
			  CPTTGui.UiStyleEditMsg.addLblHeading2(
				  this,
			  	  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName()));

			Panel				p1		= new Panel(
													new FlowLayout(
															FlowLayout.LEFT,
															5, 0));

				// Item order only affects the display; showFrm and testNGetFrmContent find an
				// ident by its text, not by its position.
				MetaIdentCHC			= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(MetaIdentCHC);
				MetaIdentCHC.addKeyListener(listenerForEnterStuff);

				MetaIdentCHC.add(
					CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
				MetaIdentCHC.add(
					CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());

				MetaIdentCHC.add(
					CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
				MetaIdentCHC.add(
					CPTTMetaMsgIdent.LlFrmRtrTrans.getGuiCleartext());

				MetaIdentCHC.add(
					CPTTMetaMsgIdent.UserString.getGuiCleartext());
				MetaIdentCHC.add(
						CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
				MetaIdentCHC.add(
					CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
				// Delay is offered only in the list editor, so in a pure send window
				// testNGetFrmContent never builds a Delay message.
				if (!IsPureSendWindow)
					MetaIdentCHC.add(
							CPTTMetaMsgIdent.Delay.getGuiCleartext());

				// Changing the ident re-enables the inputs that ident uses; the first selected
				// object is the new item text.
				MetaIdentCHC.addItemListener(
					new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							CPTTMetaMsgIdent	metaIdent
												= CPTTMetaMsgIdent
													.get((String) e.getItemSelectable ().getSelectedObjects()[0]);
							enableCompsDependMetaIdent(metaIdent);
						}
					});
			p1.add(MetaIdentCHC);

				PriorityLBL				= RLabel.createObj(
													CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmPrio"),
													0,
													0);
				p1.add(PriorityLBL);

				PriorityCHC				= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(PriorityCHC);
				PriorityCHC.addKeyListener(listenerForEnterStuff);
				// setMetaMsgPrioNOptions turns item "1" into message priority 0 and any other item
				// into priority 2.
				PriorityCHC.add("1");
				PriorityCHC.add("2");
			p1.add(PriorityCHC);

			AWTHelper.addComponentGI(
				this,
				p1,
				-1, -1,
				0, 1,
				5, 20,
				5,
				10,
				GridBagConstraints.WEST,
				0);

			Panel				p2		= new Panel(
													new FlowLayout(
															FlowLayout.LEFT,
															5, 0));

				FCodeLBL				= RLabel.createObj(
													"FCode:",
													0,
													0);
				FCodeLBL.setFixedWidth (fm.stringWidth("XXXXXX"));
				p2.add(FCodeLBL);

				FCodeTXF		= RTextField.createObj			    ("",
                                                                    4);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(FCodeTXF);
				FCodeTXF.addKeyListener(listenerForEnterStuff);
				// Each edit of the function code updates the form: the text is parsed,
				// enableInformationElement runs again, and when ABBRP57xMap knows the code its
				// cleartext is selected in FCodeCHC, otherwise the blank item is selected.
				FCodeTXF.addTextListener(
					new TextListener()
					{
						public void textValueChanged(TextEvent evt)
						{
							int							fcode;
							try
							{
								// Unparsable text becomes -1, which matches no EnablerData entry,
								// so the form falls back to the plain Hexstring layout.
								fcode			= (int) TextFormat.valueOfNumber(FCodeTXF.getText ().trim ());
							}
							catch(Exception e0)
							{
								// absorb exception: assume this will be handled in testNGetFrmContent ()
								fcode		= -1;
							}

							// adopt detail data to fcode
							enableInformationElement();

							// search cleartext
							MapDbItm	mdi		= CPTTGui
													.ABBRP57xMap
														.searchByIntval0 (fcode);
							// Unknown code: the blank item is selected so the choice does not keep
							// the cleartext of an earlier code.
							if ( null == mdi)
							{
								FCodeCHC.selectOnChange (
										BLANKSTRING);
							}
							else
							{
								// RRTU is not predetermined...
								enableRRTUTXF (true);

								// handle Dialog / Monolog by FCode
								enableMonoDialogCHC (
										fcode);

								FCodeCHC.selectOnChange (
										mdi.Stringval0);
							}
						}
					});
			p2.add(FCodeTXF);

				FCodeCHC				= new RChoice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(FCodeCHC);
				FCodeCHC.addKeyListener(listenerForEnterStuff);
				// Selecting a cleartext writes its numeric code into FCodeTXF. For the blank item,
				// or any text the map does not know, the current FCodeTXF text is written back
				// unchanged.
				FCodeCHC.addItemListener(
					new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							String			cleartext
											= (String) e.getItemSelectable ().getSelectedObjects()[0];

							MapDbItm		mdi
											= CPTTGui
												.ABBRP57xMap
													.searchByStringval0 (cleartext);
							if (null != mdi)
								FCodeTXF.setTextOnChange (
									String.valueOf (mdi.Intval0));
							else
								FCodeTXF.setTextOnChange (
									FCodeTXF.getText());
						}
					});
				int						commandElemN
										= CPTTGui
											.ABBRP57xMap
												.getN ();
				// Blank item first, then the cleartexts in map order, so choice item j + 1 belongs
				// to map entry j.
				FCodeCHC.add	(BLANKSTRING);
				for (int j=0; j < commandElemN; ++j)
					FCodeCHC.add(CPTTGui
									.ABBRP57xMap
										.getIthStringval0 (j));

			p2.add(FCodeCHC);

            p2.add (RLabel.createObj (""));

				// Both items are compared by text elsewhere; enableMonoDialogCHC forces "Dialog"
				// for codes flagged FLD_DIA_ONLY.
				MonoDialogCHC			= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(MonoDialogCHC);
				MonoDialogCHC.addKeyListener(listenerForEnterStuff);
				MonoDialogCHC.add("Dialog");
				MonoDialogCHC.add("Monolog");
			p2.add(MonoDialogCHC);

			AWTHelper.addComponentGI(
				this,
				p2,
				-1, -1,
				0, 1,
				0, 5,
				0,
				10,
				GridBagConstraints.WEST,
				0);

			Panel			p3		= new Panel(new FlowLayout(
											FlowLayout.LEFT,
											5, 0));

				RRTULBL			= RLabel.createObj(
											"RRTU:",
											0,
											0,
											2);
				RRTULBL.setFixedWidth (fm.stringWidth("XXXXXXXX"));
				p3.add(RRTULBL);

				RRTUTXF			= new TextField		        ("",
                                                            4);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(RRTUTXF);
				RRTUTXF.addKeyListener(listenerForEnterStuff);
			p3.add(RRTUTXF);

				PRTULBL			= RLabel.createObj(
											"PRTU:",
											0,
											0);
				p3.add(PRTULBL);

				PRTUTXF			= new TextField		            ("",
                                                                4);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(PRTUTXF);
				PRTUTXF.addKeyListener(listenerForEnterStuff);
			p3.add(PRTUTXF);

				UseProfileCHC				= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(UseProfileCHC);
				UseProfileCHC.addKeyListener(listenerForEnterStuff);
				UseProfileCHC.add(
						CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
				UseProfileCHC.add(
						CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
				UseProfileCHC.addItemListener(
					new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							// enable/disable depending the selected item
							if ( ((String) e.getItemSelectable ().getSelectedObjects()[0])
								.equals(
									CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
							{
								// PRTU is predetermined...
								CPTTGui.UiStyleEditMsg.setCompEnabled (
										PRTULBL,
										false);
								CPTTGui.UiStyleEditMsg.setCompEnabled (
										PRTUTXF,
										false);
							}
							else
							{
 								// PRTU is user specific...
								CPTTGui.UiStyleEditMsg.setCompEnabled (
										PRTULBL,
										true);
								CPTTGui.UiStyleEditMsg.setCompEnabled (
										PRTUTXF,
										true);
							}

							// RRTU is not predetermined...
							enableRRTUTXF (true);
						}
					});

			AWTHelper.addComponentGI(
					this,
					p3,
					-1, -1,
					0, 1,
					0, 5,
					0,
					10,
					GridBagConstraints.WEST,
					0);

			Panel						p4				= new Panel(new FlowLayout(
									FlowLayout.LEFT,
									5, 0));

				BlockObjNoLBL				= RLabel.createObj(
													"Block No.:",
													0,
													0,
													2);
				BlockObjNoLBL.setFixedWidth (labelWidth);
				p4.add(BlockObjNoLBL);

				BlockObjNoTXF				= new TextField(
										"",
										6);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(BlockObjNoTXF);
				BlockObjNoTXF.addKeyListener(listenerForEnterStuff);
			p4.add(BlockObjNoTXF);

			AWTHelper.addComponentGI(
					this,
					p4,
					-1, -1,
					0, 1,
					0, 5,
					0,
					10,
					GridBagConstraints.WEST,
					0);

			Panel			p5		= new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

				ValLBL			= RLabel.createObj(
											"Value:",
											0,
											0,
											2);
				ValLBL.setFixedWidth (labelWidth);
				p5.add(ValLBL);

				ValTXF				= new TextField		(	"",
									                6);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(ValTXF);
				ValTXF.addKeyListener(listenerForEnterStuff);
				p5.add(ValTXF);

				Val1LBL			= RLabel.createObj(
											"Value:",
											0,
											0);
				p5.add(Val1LBL);

				Val1CHC				= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(Val1CHC);
				Val1CHC.addKeyListener(listenerForEnterStuff);
				Val1CHC.add("off");
				Val1CHC.add("ON");
				p5.add(Val1CHC);

			AWTHelper.addComponentGI(
					this,
					p5,
					-1, -1,
					0, 1,
					0, 5,
					0,
					10,
					GridBagConstraints.WEST,
					0);

			Panel			p6		= new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

				ValStrLBL		= RLabel.createObj(
											"Hexstring:",
											0,
											0,
											2);
				ValStrLBL.setFixedWidth (labelWidth);
				p6.add(ValStrLBL);

			AWTHelper.addComponentGI(
					this,
					p6,
					-1, -1,
					1, 1,
					0, 5,
					0,
					0,
					GridBagConstraints.WEST,
					0);

				ValStrTXF			= new TextField		            ("",
                                                                    40);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(ValStrTXF);
				ValStrTXF.addKeyListener(listenerForEnterStuff);
			// The wide hexstring field is added directly to the frame, after its label panel, with
			// weight arguments of its own, instead of going into a panel like the other inputs.
			AWTHelper.addComponentGWI(
					this,
					ValStrTXF,
					-1, -1,
					0, 1,
					1.0, 0.0,
					0,
					0,
					0,
					10,
					GridBagConstraints.WEST,
					1);

			Panel				p7		= new Panel(new FlowLayout(
											FlowLayout.LEFT,
											5, 0));

				DateLBL			= RLabel.createObj(
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"),
											0,
											0,
											2);
				DateLBL.setFixedWidth (labelWidth);
				p7.add(DateLBL);
				
				ApplyTimeCHC				= new Choice();
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(ApplyTimeCHC);
				ApplyTimeCHC.addKeyListener(listenerForEnterStuff);
				ApplyTimeCHC.add("Edit Date&Time");
				ApplyTimeCHC.add("Apply current Date&Time");
				// Switching between edited and current time runs enableInformationElement again,
				// which disables the six date and time fields for the current-time choice.
				ApplyTimeCHC.addItemListener(
					new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							enableInformationElement();
						}
					});
				p7.add(ApplyTimeCHC);

			AWTHelper.addComponentGI(
					this,
					p7,
					-1, -1,
					0, 1,
					0, 5,
					0,
					5,
					GridBagConstraints.WEST,
					0);

			Panel			p8			    = new Panel(new FlowLayout(
											        FlowLayout.LEFT,
											        5, 0));

				RLabel			lbl_year		= RLabel.createObj(
											        "",
											        0,
											        0,
											        2);
				lbl_year.setFixedWidth (labelWidth);
				p8.add(lbl_year);

				// These initial texts are replaced with the current date and time on every showFrm
				// call.
				YearTXF				= new TextField		        ("2002",
                                                                4);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(YearTXF);
				YearTXF.addKeyListener(listenerForEnterStuff);
			p8.add(YearTXF);

			p8.add(RLabel.createObj("-", 0, 0));

				MonthTXF				    = new TextField("12",
                                                            2);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(MonthTXF);
				MonthTXF.addKeyListener(listenerForEnterStuff);
			p8.add(MonthTXF);

			p8.add(RLabel.createObj("-", 0, 0));

				DayTXF		    = new TextField("24", 2);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(DayTXF);
				DayTXF.addKeyListener(listenerForEnterStuff);
			p8.add(DayTXF);

			AWTHelper.addComponentGI(
					this,
					p8,
					-1, -1,
					0, 1,
					0, 5,
					0,
					5,
					GridBagConstraints.WEST,
					0);

			Panel				p9		= new Panel(new FlowLayout(
											FlowLayout.LEFT,
											5, 0));

				RLabel			lbl_time	= RLabel.createObj(
											"",
											0,
											0,
											2);
				lbl_time.setFixedWidth (labelWidth);
				p9.add(lbl_time);

				HoursTXF		    = new TextField("9", 2);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(HoursTXF);
				HoursTXF.addKeyListener(listenerForEnterStuff);
			p9.add(HoursTXF);

			p9.add(RLabel.createObj(":", 0, 0));

				MinutesTXF		    = new TextField("36", 2);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(MinutesTXF);
				MinutesTXF.addKeyListener(listenerForEnterStuff);
			p9.add(MinutesTXF);

			p9.add(RLabel.createObj(":", 0, 0));

				SecondsTXF				    = new TextField("36", 2);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(SecondsTXF);
				SecondsTXF.addKeyListener(listenerForEnterStuff);
			p9.add(SecondsTXF);

			p9.add(RLabel.createObj(" ", 0, 0));

				TenthMSecsTXF				= new TextField("12000", 6);
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(TenthMSecsTXF);
				TenthMSecsTXF.addKeyListener(listenerForEnterStuff);
			p9.add(TenthMSecsTXF);

			p9.add(RLabel.createObj("1/10 msec"));
          		
			AWTHelper.addComponentGI(
					this,
					p9,
					-1, -1,
					0, 1,
					0, 5,
					0,
					5,
					GridBagConstraints.WEST,
					0);

				String				v[]				=
													{
														"Block No.", "Value", "Status"
													};

			// Columns: block number, value and, for three-column layouts, status.
			ObjValGrid				= Grid.createObj(v);
				// The same array then carries the initial column widths in percent: 24 + 38 + 38 =
				// 100.
				v[0] = "24";
				v[1] = "38";
				v[2] = "38";
				ObjValGrid.setInitWidthsPerc(v);

			AWTHelper.addComponentGWI(
					this,
					ObjValGrid,
					-1, -1,
					0, 1,
					1.0, 1.0,
					10,
					labelWidth,
					5,
					10,
					GridBagConstraints.CENTER,
					1);

				// Popup for the grid; each item reports back to this frame with one of the PUM_
				// commands.
				ObjValPUM                   = new PopupMenu();
				CPTTGui.UiStyleEditMsg.applyMenuStyle(ObjValPUM);
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiInsert"), this, PUM_INSERT, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiAddBehind"), this, PUM_ADD_BEHIND, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.addSeparator();
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiCut"), this, PUM_CUT, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiCopy"), this, PUM_COPY, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiPaste"), this, PUM_PASTE, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiDelete"), this, PUM_DELETE, CPTTGui.UiStyleEditMsg.MenuFNT));
				ObjValPUM.add(
						AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext("L10nGuiDeleteAll"), this, PUM_DELETE_ALL, CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValGrid.addPopupMenu(			
						ObjValPUM);

			Panel			p10			    = new Panel(new FlowLayout(
					FlowLayout.RIGHT,
					5, 0));
				Button		btnaogrd;
				Button		btn;
				
				// The list editor gets an apply button, which becomes the Enter target of the
				// input fields; the pure send window has none and uses Send as that target.
				if ( !IsPureSendWindow )
				{
					// button for applying the changes
					btnaogrd		=
							RButton.createObj (
									CPTTGui.Localizer.SETenlarged);
					btnaogrd.addKeyListener(listenerForFocusTarget);
					listenerForEnterStuff.setEnterActionTarget (btnaogrd);
					btnaogrd
						.addActionListener(
							new ActionListener()
							{
								// Commits the open grid cell first. Only when the grid accepts it
								// is the form read with the stored Action, and the frame closes
								// only if that read succeeded, so an input error keeps the form
								// open for correction.
								public void actionPerformed(ActionEvent evt)
								{
									// default button: = "ok"
									if (ObjValGrid
										.acceptEditValue(CPTTEditRp57xMsgFrm.this))
									{
										if (testNGetFrmContent(Action))
											setVisible(false);
									}
								}
							}
					);
				p10.add (btnaogrd);
				}
				
				// button for sending the message now
				btn				= RButton.createObj(
						                  CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
				btn.addKeyListener(listenerForFocusTarget);
				if (IsPureSendWindow)
					listenerForEnterStuff.setEnterActionTarget (btn);
				btn
					.addActionListener(
						new ActionListener()
						{
							// Send commits the grid cell and reads the form with action 4; the
							// frame stays open, so the same form can be sent several times.
							public void actionPerformed(ActionEvent evt)
							{
								// action 4: send
								if (ObjValGrid.acceptEditValue(CPTTEditRp57xMsgFrm.this))
									testNGetFrmContent(4);
							}
						}
				);
			p10.add(btn);

				// button for 'closing' or 'cancel'
				if (IsPureSendWindow)
					btn				= RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
				else
					btn				= RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
				btn.addKeyListener(listenerForFocusTarget);
				btn
						.addActionListener(
								new ActionListener()
								{
									public void actionPerformed(ActionEvent evt)
									{
										ObjValGrid.discardEditValue ();

										// in case of sending, store the edited message in place (action 1)
										if (IsPureSendWindow)
											testNGetFrmContent(1);

										setVisible(false);
									}
								}
						);
			p10.add(btn);

			AWTHelper.addComponentGI(
					this,
					p10,
					-1, -1,
					0, 1,
					5, 10,
					5,
					10,
					GridBagConstraints.EAST,
					0);

		}
		catch(Exception ex)
		{
			// An exception while building the controls is only printed; packing and the frame
			// setup below still run.
			ex.printStackTrace();
		}

		// Sizes the frame to the preferred size of the built layout and then fixes that size.
		pack();
		setResizable(false);
		setIconImage(CPTTGui.Icon);
	}

	//
	//  Helper
	//
	public Color getBackground()
	{
		// The background comes from RWmInfo, which receives the inherited AWT background as its
		// input.
		return RWmInfo
					.getWindowBackground(super.getBackground());
	}


	//
	//  Access
	//
 	public	Frame 			getFrm()
	{
		return this;
	}

	public CPTTProtocol	    getProtocol()
	{
		// Fixed protocol constant for this editor.
		return CPTTProtocol.ABB_RP57x;
	}

	//
	//  Operation
	//
	public void actionPerformed(
		ActionEvent			e)
	{
		// Dispatches the grid popup commands by their PUM_ strings; any other command is ignored.
		String cmd = e.getActionCommand();

		// handle menuitems defaultly
		if (		cmd.equals(PUM_ADD_BEHIND)
				||	cmd.equals(PUM_INSERT))
		{
			{
				// Insert places the new row at the selected index and pushes the selected row
				// down; Add behind places it at selected + 1. With no selection, Insert reports an
				// error while Add behind appends at the row count.
				int		selected = ObjValGrid.getIthSelected();

				if (selected < 0)
				{
					if (cmd.equals(PUM_INSERT))
					{
						RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
						return;
					}
					selected = ObjValGrid.getNRows();
				}
				else if (cmd.equals(PUM_ADD_BEHIND))
				{
					++selected;
				}

			    // define default values
			    String[] l_cells;
			    // New rows get "0" in each used column; a third cell is supplied only while column
			    // 2 is enabled, that is for FLD_TABLE3 layouts.
			    if ( ObjValGrid.isColumnEnabled(2) )
			    {
			        l_cells = new String[3];
			        l_cells[0] = "0";
			        l_cells[1] = "0";
			        l_cells[2] = "0";
			    }
			    else
			    {
			        l_cells = new String[2];
			        l_cells[0] = "0";
			        l_cells[1] = "0";
			    }

                // insert
				ObjValGrid.insertRowAt (l_cells, selected);

		    }
		}
		else if (	cmd.equals (PUM_CUT))
		{
			cutODeleteElement (true);
		}
		else if (	cmd.equals (PUM_COPY))
		{
			{
				// Copy reads cells 0 to 2 of the selected row into the clipboard and leaves the
				// grid unchanged.
				int		selected = ObjValGrid.getIthSelected();

				if (selected < 0)
				{
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
					return;
				}

				ValueClipboard0 = ObjValGrid.getCellValue (selected, 0);
				ValueClipboard1 = ObjValGrid.getCellValue (selected, 1);
				ValueClipboard2 = ObjValGrid.getCellValue (selected, 2);
			}
		}
		else if (	cmd.equals (PUM_PASTE))
		{
			{
				// Paste inserts the clipboard row before the selected row. An empty grid needs no
				// selection and receives the row at index 0; a non-empty grid without a selection
				// reports an error.
				int		selected = ObjValGrid.getIthSelected();

				if (selected < 0)
				{
					if ( 0 < ObjValGrid.getNRows())
					{
						RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
						return;
					}
					selected = 0;
				}

				// nothing copied or cut yet: nothing to paste
				if (null == ValueClipboard0)
					return;

				// take values from the clipboard
				String[] l_cells;
				// The pasted row length follows the current layout, so a row copied from a
				// three-column table loses its third value when it is pasted into a two-column
				// one.
				if ( ObjValGrid.isColumnEnabled(2) )
				{
				    l_cells = new String[3];
				    l_cells[0] = ValueClipboard0;
				    l_cells[1] = ValueClipboard1;
				    l_cells[2] = ValueClipboard2;
				}
				else
				{
				    l_cells = new String[2];
				    l_cells[0] = ValueClipboard0;
				    l_cells[1] = ValueClipboard1;
				}

                // insert
				ObjValGrid.insertRowAt (l_cells, selected);

		    }
		}
		else if (	cmd.equals (PUM_DELETE))
		{
			cutODeleteElement (false);
		}
		else if (	cmd.equals (PUM_DELETE_ALL))
		{
 			{
 				// Asks before clearing the whole table; answering no leaves the rows untouched.
 				RYesNoDialog	dlg
 								= RYesNoDialog.createObj (this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
                
 				dlg.showDialog();
 				if (dlg.isNo())
 					return;

 				ObjValGrid
 						.clear ();
 			}
		}
	}

	/**
	 * Removes the selected row and reports an error if no row is selected; when cut is true, the
	 * three cells of the row are first saved to the clipboard for a later paste.
	 */
	private void cutODeleteElement (
			boolean										cut)
	{
		int		selected = ObjValGrid.getIthSelected ();

		if (selected < 0)
		{
			RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
			return;
		}

		if (cut)
		{
			ValueClipboard0 = ObjValGrid.getCellValue (selected, 0);
			ValueClipboard1 = ObjValGrid.getCellValue (selected, 1);
			ValueClipboard2 = ObjValGrid.getCellValue (selected, 2);
		}
		ObjValGrid.removeRowAt(selected);
	}

	/**
	 * Binds the frame to msglst, action and itemno, fills the date and time fields with the
	 * current local time, loads the entry for actions 1 and 4, then shows the frame. For other
	 * actions the earlier form content stays, apart from date and time.
	 */
	public void showFrm(
		CPTTMetaMessageList	   msglst,
		int				   		action,
		int				        itemno)
	{
		// store object being edited
		EditedMessageList		= msglst;
		Action			        = action;
		ItemNo					= itemno;

		// prepare date & time fields
		Calendar			cal				= Calendar
												.getInstance();

		// Done before the message is loaded, so a decoded date or time overwrites these values
		// while messages without one keep the current time.
		YearTXF				.setText(String.valueOf(cal.get(Calendar.YEAR)));
		// Calendar months are zero-based, so 1 is added to the value shown.
		MonthTXF			.setText(String.valueOf(1 + cal.get(Calendar.MONTH)));
		DayTXF				.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		HoursTXF			.setText(String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
		MinutesTXF			.setText(String.valueOf(cal.get(Calendar.MINUTE)));
		SecondsTXF			.setText(String.valueOf(cal.get(Calendar.SECOND)));
		// Milliseconds times ten give tenths of a millisecond: 345 ms becomes 3450.
		TenthMSecsTXF		.setText(String.valueOf(10 * cal.get(Calendar.MILLISECOND)));

		// update rest of gui dealing with the selected object (action 1: edit, 4: send)
		if (   1 == action
			|| 4 == action)
		{
			// itemno must be a valid index into msglst for these two actions.
			CPTTMetaMessage		mmsg	    = msglst.elementAt (itemno);
			int[]						    rawbuffer		= mmsg	.getRawbuffer ();

			// Each branch selects the ident and calls enableCompsDependMetaIdent, so the right
			// inputs are enabled before values are written into them.
			if (mmsg.MetaIdent == CPTTMetaMsgIdent.UserString)
			{
				MetaIdentCHC.select (mmsg.MetaIdent.getGuiCleartext());
				enableCompsDependMetaIdent (mmsg.MetaIdent);

				ValStrTXF.setText (String.valueOf ( mmsg.MetaString));
			}
			else if (mmsg.MetaIdent == CPTTMetaMsgIdent.Delay)
			{
				MetaIdentCHC.select (mmsg.MetaIdent.getGuiCleartext());
				enableCompsDependMetaIdent (mmsg.MetaIdent);

				ValTXF.setText (String.valueOf (mmsg.MetaValue));
			}
			else if (	mmsg.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
					 || mmsg.MetaIdent == CPTTMetaMsgIdent.AbortLink)
			{
				MetaIdentCHC.select (mmsg.MetaIdent.getGuiCleartext());
				enableCompsDependMetaIdent (mmsg.MetaIdent);
			}
			else if (	mmsg.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
					 || mmsg.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
					 || mmsg.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
			{
				MetaIdentCHC.select (mmsg.MetaIdent.getGuiCleartext());
		    	// Frame transfer idents restore the priority, and the dialog option only for
		    	// AlMsgTrans; none of them has the time option.
		    	setUiPrioNOptions (
		    			mmsg,
		    			CPTTMetaMsgIdent.AlMsgTrans == mmsg.MetaIdent,
						false);
				enableCompsDependMetaIdent (mmsg.MetaIdent);

				// show contained frame in 'Hexstring' field
				int				rawlen		= mmsg.getRawbufferLength ();
				// Shows each raw element as "0x" followed by its hex digits and a space;
				// testNGetFrmContent later passes this text to valueOfNumberstring.
				StringBuilder sb				= new StringBuilder (5 * rawlen);
				for (int i = 0; i < rawlen; ++i)
				{ 
					sb.append	("0x");
					sb.append	(TextFormat.intToHexstring (rawbuffer[i]));
					sb.append	(" ");
				}
				ValStrTXF.setText (sb.toString());
			}
			else if (mmsg.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			{
				MetaIdentCHC.select (mmsg.MetaIdent.getGuiCleartext());
		    	setUiPrioNOptions (
		    			mmsg,
		    			true,
		    			true);
				enableCompsDependMetaIdent (mmsg.MetaIdent);

				// A raw buffer shorter than the layout of its function code throws
				// ArrayIndexOutOfBoundsException, which is ignored here; fields filled before the
				// failing read keep their values and the frame still opens.
				try {
					setSDUABBRP57x (mmsg);
				} catch (Exception e) {
					if (	! (e instanceof ArrayIndexOutOfBoundsException))
						e.printStackTrace ();
				}
			}
		}

		// Shown for every action, including a new entry where no message was loaded.
		setVisible(true);
	}

    /**
     * Builds a message from the form according to the selected ident and passes it to
     * setMetaMessage with the given action. Returns true only when the message was built;
     * malformed numbers show an error dialog and return false.
     */
    public boolean testNGetFrmContent(
		int					action)
	{
		CPTTMetaMsgIdent ident = CPTTMetaMsgIdent.get ((String) MetaIdentCHC.getSelectedObjects()[0]);

		if (ident == CPTTMetaMsgIdent.UserString)
		{
			CPTTMetaMessage	mmsg = new CPTTMetaMessage();
			mmsg	.setMeta (
						ident,
						ValStrTXF.getText());
			setMetaMessage(EditedMessageList, action, ItemNo, mmsg);
			return true;
		}
		else if (ident == CPTTMetaMsgIdent.Delay)
		{
			// The delay is parsed as a decimal integer by Integer.valueOf, unlike the other
			// fields, which go through TextFormat.valueOfNumber.
			try
			{
				CPTTMetaMessage	mmsg = new CPTTMetaMessage();
				mmsg	.setMeta (
							ident,
							Integer.valueOf(ValTXF.getText()).intValue());
				setMetaMessage(EditedMessageList, action, ItemNo, mmsg);
				return true;
			}
			catch(Exception ex)
			{
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog();
			}
		}
		else if ( 	ident == CPTTMetaMsgIdent.ShutdownLink
				 || ident == CPTTMetaMsgIdent.AbortLink)
		{
			CPTTMetaMessage	mmsg = new CPTTMetaMessage(
									ident);
			setMetaMessage(EditedMessageList, action, ItemNo, mmsg);
			return true;
		}
		else if (	ident == CPTTMetaMsgIdent.LlFrmTrans
				  ||ident == CPTTMetaMsgIdent.LlFrmRtrTrans
				  ||ident == CPTTMetaMsgIdent.AlMsgTrans)
		{
			try
			{
				CPTTMetaMessage	mmsg =
					new CPTTMetaMessage(
							ident);
				// Same option mapping as setUiPrioNOptions on load: the dialog option applies only
				// to AlMsgTrans.
				setMetaMsgPrioNOptions (
							mmsg,
				    			CPTTMetaMsgIdent.AlMsgTrans
									== mmsg.MetaIdent,
							false);

				// contained frame and value(s) in 'Hexstring' field
				long			elems[]		= TextFormat.valueOfNumberstring (
												ValStrTXF.getText());
				// Each parsed number is appended as one raw element, cast to int.
				int				i;
				for (i = 0; i < elems.length; ++i)
					mmsg.cat ( (int) elems[i]);

				// store message
				setMetaMessage(
					EditedMessageList,
					action,
					ItemNo,
					mmsg);
				return true;
			}
			catch(Exception ex) {
				RMessageDialog.createObj (
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"))
						.showDialog();
			}
		}
		else if (  ident == CPTTMetaMsgIdent.AlMsgDescrText)
		{
			// Described messages are assembled field by field; only RErrcode.OK counts as success.
			RErrcode				err = catSDUABBRP57x (action);
			return err == RErrcode.OK;
		}

	  return false;
	}
	
	/**
	 * Odd function codes may be sent as dialog or monolog unless their EnablerData entry has
	 * FLD_DIA_ONLY, which selects "Dialog" and locks the choice. Even codes disable the choice.
	 * Examples: code 5 is flagged, so Dialog is locked; code 3 enables the choice; code 4 disables
	 * it; an odd code without a table entry, including the -1 used for unparsable text, enables
	 * it.
	 */
	void enableMonoDialogCHC (
			int						fcode)
	{
		// handle Dialog / Monolog by FCode
		if ((fcode & 1) != 0)
		{
			// OddFCode
			int		fields		= 0;
			// Bounds and null checks, because many codes have no table entry.
			if 		(	0 <= fcode 
					&&	fcode < EnablerData.length
					&&	null != EnablerData[fcode])
				fields = EnablerData[fcode].WhichFields;
			
			if ( 0 != (fields & FLD_DIA_ONLY))
			{
				MonoDialogCHC.select	("Dialog");
				CPTTGui.UiStyleEditMsg.setCompEnabled (
						MonoDialogCHC,
						false);
			}
			else
			{
				CPTTGui.UiStyleEditMsg.setCompEnabled (
						MonoDialogCHC,
						true);
			}
		}
		else
		{
			CPTTGui.UiStyleEditMsg.setCompEnabled (
					MonoDialogCHC,
					false);
		}
	}
	
	void enableRRTUTXF (boolean b)
	{
	}
    
	/**
	 * Fills the form from a described message. Raw element 0 packs the header, with RRTU in bits
	 * 16..23, PRTU in bits 8..15 and the function code in bits 0..7; the rest is read from pos 1
	 * in the layout the function code selects, mirroring catSDUABBRP57xStandard.
	 */
	private void setSDUABBRP57x (CPTTMetaMessage mmsg)
	{
		int						rawlen				= mmsg.getRawbufferLength ();
		int[]				raw					= mmsg.getRawbuffer ();
		int						pos					= 0;

		// read rrtu, prtu and fcode
		int						Z_txi				= raw[pos++];
		// Example: header 0x010203 gives RRTU 1, PRTU 2 and function code 3.
		int						rrtu				= (Z_txi >> 16) & 0xff;
		int						prtu				= (Z_txi >> 8) & 0xff;
		int						fcode				= Z_txi & 0xff;

		FCodeTXF.setText (Integer.toString (fcode));
		enableMonoDialogCHC (fcode);
		
		RRTUTXF.setText (Integer.toString (rrtu));
		PRTUTXF.setText (Integer.toString (prtu));
		
		// Runs after the function code is set, so the enabled fields, labels and grid testers
		// match it before the values are filled in.
		enableInformationElement ();

		// [objno, val16]
		if (fcode == CPUECV3Rp57xAl.buildCommand(1)
			|| fcode == CPUECV3Rp57xAl.buildCommand	(11))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			CPTTEditMsgFrmUtil
			     .set2_UInt16MSB_x (
					     raw,
					     pos,
					     ValTXF);
		}

		// 11 bit object number
        else if (	fcode == CPUECV3Rp57xAl.buildCommand(3)
        		 ||	fcode == CPUECV3Rp57xAl.buildCommand(5)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(10))
		{
			// 11-bit object number split over two bytes: bits 7..10 in the low nibble of the first
			// byte, bits 0..6 in bits 1..7 of the second. Example: 0x07, 0xD0 give (7 << 7) | 104
			// = 1000.
			int					objno				=   ( (raw[pos]          & 0x0f) << 7)
												  | ( (raw[pos+1] >> 1) & 0x7f);
			BlockObjNoTXF.setText (Integer.toString (objno));
		}

		// [val4, objno11, sts1]
		else if (fcode == CPUECV3Rp57xAl.buildCommand(9))
		{
			{
				// object number: low nibble of first byte and bits 1..7 of second byte
				int					objno   =    ((raw[pos] & 0x0f) << 7)
											   | ( (raw[pos + 1] >> 1) & 0x7f);
				BlockObjNoTXF.setText (Integer.toString(objno));
				
				// value in high nibble of first byte
				ValTXF.setText (Integer.toString ( (raw[pos] >> 4) & 0x0f));
				
				// OBJ STS
				if ( (raw[pos + 1] & 0x01) != 0)
					Val1CHC.select ("ON");
				else
					Val1CHC.select ("off");
			}
		}

		// date and time
		else if (fcode == CPUECV3Rp57xAl.buildCommand(12))
		{
			 // Six bytes, a 2-byte day number and a 4-byte time of day; see set6_DateNTime.
			 set6_DateNTime (raw, pos);
		}

		// [objno11, sts1]
		else if (fcode == CPUECV3Rp57xAl.buildCommand(13))
		{
			{
				int					objno   =    ((raw[pos] & 0x0f) << 7)
											   | ( (raw[pos + 1] >> 1) & 0x7f);
				BlockObjNoTXF.setText (Integer.toString (objno));
				
				// OBJ STS
				if ( (raw[pos + 1] & 0x01) != 0)
					Val1CHC.select ("ON");
				else
					Val1CHC.select ("off");
			}
		}

		// [no, data...]
		else if (	fcode == CPUECV3Rp57xAl.buildCommand(14)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(14)
				 ||	fcode == CPUECV3Rp57xAl.buildCommand(2)
				 ||	fcode == CPUECV3Rp57xAl.buildCommand(6))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			StringBuilder		sb					= new StringBuilder (5 * rawlen);

			// remaining data
			for ( ;pos<rawlen; ++pos)
			{
				sb.append ("0x");
				sb.append (TextFormat.intToHexstring (raw[pos]));
				sb.append (" ");
			}
			ValStrTXF.setText (sb.toString());
		}

		// no information elements to show
		else if (	fcode == CPUECV3Rp57xAl.buildCommand(15)
				 ||	fcode == CPUECV3Rp57xAl.buildCommand(0)
				 ||	fcode == CPUECV3Rp57xAl.buildCommand(7)
				 ||	fcode == CPUECV3Rp57xAl.buildCommand(8))
		{
		}

		// [dtype, objno]
		else if (	fcode == CPUECV3Rp57xAl.buildCommand(4))
		{
			// Only the low three bits of the first byte are shown as the type.
			ValTXF.setText (String.valueOf (raw[pos++] & 7));
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
		}
        
		// no information elements to show
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(0)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(1)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(12)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(3)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(2)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(4))
		{
		}

		// [ident, val16]
		else if (fcode == CPUECV3Rp57xAl.buildResponse(5))
		{
			{
				// The identifier is the low three bits of one byte; the two bytes that follow go
				// to the hexstring field as a 16-bit value.
				BlockObjNoTXF.setText (Integer.toString(raw[pos++] & 7));
				
				CPTTEditMsgFrmUtil
				     .set2_UInt16MSB_x (
						     raw,
						     pos,
						     ValStrTXF);
			}
		}

		// [objno, 6 info bytes]
        else if (fcode == CPUECV3Rp57xAl.buildResponse(7))
		{
			// [objno]
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);

			// [value]
			StringBuilder		sb				= new StringBuilder (30);
			int					i				= 0;
			// At most six info bytes are shown. The second loop pads short frames with zero bytes.
			for (; pos < rawlen && i<6; ++pos, ++i)
			{
				sb.append ("0x");
				sb.append (TextFormat.intToHexstring (raw[pos]));
				sb.append (" ");
			}
			// add missing values
			for (; i<6; ++i)
			{
				sb.append ("0x");
				sb.append (TextFormat.intToHexstring (0));
				sb.append (" ");
			}

			ValStrTXF.setText (sb.toString());
		}

		// [firstobjno, {noe, noe 12 bit values}] packed by nibbles
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(20)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(21)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(64)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(65))
		{
			{
				// The grid is refilled from scratch, and its testers for this layout are set
				// before rows are added.
				ObjValGrid.clear();
				ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueNBlankTester);
                ObjValGrid.setColumnValueTester(    1, CPTTEditMsgFrmUtil.CellSigned12BitValueTester);
                
                // Each block takes at least three bytes (block number, count nibble with the first
                // value's top nibble, and the first value's low byte), so a shorter trailing
                // fragment is not read.
                while (pos + 3 <= rawlen)
                {
					int			blkno = raw[pos++];
		
					// number of elements in the high nibble
					int noe = (raw[pos] >> 4) & 0x0f;

					// Values alternate between two packings: even-index values start in the low
					// nibble of a byte and use the whole next byte, odd-index values use a whole
					// byte plus the high nibble of the next. Example: 05 21 23 45 60 gives block 5
					// with 0x123 and 0x456.
					int i;
					for (i=0; i<noe; ++i)
					{
						int value;
						if (i % 2 == 0)
							value = ((raw[pos++] & 0x0f) << 8) | raw[pos++];
						else
							value = (raw[pos++] << 4) | ( (raw[pos] >> 4) & 0x0f);

						String[] l_row = new String[2];
						// Only the first row of a block shows its number; blank block cells mark
						// continuation rows, which catSDUABBRP57xStandard relies on when it
						// regroups the rows.
						l_row[0] = (i==0) ? String.valueOf(blkno) : "";
						
						// Sign extension of 12 bits: 0xFFF becomes 4095 - 4096 = -1, while 0x7FF
						// stays 2047.
						if (value > 0x07ff)
							value = value - 0x1000;
						
						l_row[1] = String.valueOf(value);
						ObjValGrid.addRow (l_row);

						++blkno;
					}
					
					// skip the unused low nibble if noe is even
					if (i % 2 == 0)
						++pos;
                }
			}
		}

		// [objno, status, val12]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(22)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(23)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(66)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(67))
		{
			{
				ObjValGrid.clear();
				ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
				ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellSigned12BitValueTester);
				ObjValGrid.setColumnValueTester(	2, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
				
				// Four bytes per row: block number, status byte, then a signed 12-bit value made
				// of the low nibble of one byte and the whole next byte.
				while (pos + 4 <= rawlen)
				{
					int			blkno = raw[pos++];

					int			status = raw[pos++];

					// signed 12 bit value
					int			val = ((raw[pos++] & 0x0f) << 8) | raw[pos++];
					if (val > 0x7ff)
						val = val - 0x1000;
					
					// add row
					String[] l_row = new String[3];
					l_row[0] = String.valueOf(blkno);
					l_row[1] = String.valueOf(val);
					l_row[2] = String.valueOf(status);
					ObjValGrid.addRow (l_row);
				}
			}
		}

		// [objno, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(24)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(25)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(68)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(69))
		{
			{
				ObjValGrid.clear();
				ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
				ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);

				// Three bytes per row: block number and a big-endian 16-bit value, shown as four
				// hex digits.
				while (pos + 3 <= rawlen)
				{
					int			blkno = raw[pos++];

					int			val	= (raw[pos++] << 8) | raw[pos++];
					
					// add row
					String[] l_row = new String[2];
					l_row[0] = String.valueOf(blkno);
					l_row[1] = "0x" + TextFormat.intToHexstring4(val);
					ObjValGrid.addRow (l_row);
				}
			}
		}

		// [objno, status16, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(26)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(27)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(70)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(71))
		{
			{
				ObjValGrid.clear();
				ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
				ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
				ObjValGrid.setColumnValueTester(	2, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);

				// Five bytes per row: block number, a 16-bit status, then a 16-bit value. The grid
				// shows the value in column 1 and the status in column 2, the reverse of the byte
				// order.
				while (pos + 5 <= rawlen)
				{
					int			blkno = raw[pos++];

					int			status = (raw[pos++] << 8) | raw[pos++];
					int			value 	= (raw[pos++] << 8) | raw[pos++];
					
					// add row
					String[] l_row = new String[3];
					l_row[0] = String.valueOf(blkno);
					l_row[1] = "0x" + TextFormat.intToHexstring4(value);
					l_row[2] = "0x" + TextFormat.intToHexstring4(status);
					ObjValGrid.addRow (l_row);
				}
			}
		}

		// [objno, status, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(28)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(29)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(72)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(73))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			// Masking with 0x17 keeps status bits 0, 1, 2 and 4.
			ValTXF.setText (String.valueOf (raw[pos++] & 0x17));
			CPTTEditMsgFrmUtil
			     .set2_UInt16MSB_x (
					     raw,
					     pos,
					     ValStrTXF);
		}

		// [objno, status, val32]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(37)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(38)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(76)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(77))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			ValTXF.setText (String.valueOf (raw[pos++] & 0x17));
			CPTTEditMsgFrmUtil
			     .set4_UInt32MSB_x (
					     raw,
					     pos,
					     ValStrTXF);
		}

		// [objno, status, val32, day&time 2 byte]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(30)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(31)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(74)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(75))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			CPTTEditMsgFrmUtil
			     .set1_UInt8_x (
					     raw,
					     pos++,
					     ValTXF);
			CPTTEditMsgFrmUtil
			     .set4_Int32MSB (
					     raw,
					     pos,
					     ValStrTXF);
			// set4_Int32MSB gets pos by value and cannot advance it, so the four value bytes are
			// skipped here before the 2-byte day and time.
			pos += 4;
			set2_DayNTime (raw, pos);
		}

		// [objno, status, val32, day&time 3 byte]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(39)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(40)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(78)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(79))
		{
			CPTTEditMsgFrmUtil
			     .set1_UInt8 (
					     raw,
					     pos++,
					     BlockObjNoTXF);
			CPTTEditMsgFrmUtil
			     .set1_UInt8_x (
					     raw,
					     pos++,
					     ValTXF);
			CPTTEditMsgFrmUtil
			     .set4_Int32MSB (
					     raw,
					     pos,
					     ValStrTXF);
			pos += 4;
			set3_ABBDayNTime (raw, pos);
		}
	}

	
	/**
	 * Decodes a 2-byte day number and a 4-byte time of day in tenths of a millisecond, both
	 * big-endian, into all seven date and time fields. The calendar uses UTC, so the day number
	 * maps to a calendar date without a local offset.
	 */
	private void set6_DateNTime (
			int[]			raw,
			int					pos)
	{
		// [daynr16 since 1980] [time of day in 1/10 ms, 32 bit]
		int			daynr = raw[pos] * 256 + raw[pos+1];
		pos += 2;
		
		// The largest time of day, 863,999,999 for the last tenth of a millisecond, fits in an
		// int.
		int			day_ms = (((raw[pos] * 256 + raw[pos+1]) * 256 + raw[pos+2]) * 256 + raw[pos+3]); 
		
		Calendar		calendar = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
		// Day number 1 maps to epoch day 3652; the long cast keeps the millisecond product from
		// overflowing int.
		Date			date = new Date (((long) daynr + DAYS_FROM_70_TO_80 - 1) * 24 * 60 * 60 * 1000L);
		calendar.setTime (date);
		
		YearTXF.setText (String.valueOf ( calendar.get (Calendar.YEAR)));
		MonthTXF.setText (String.valueOf ( calendar.get (Calendar.MONTH) + 1));
		DayTXF.setText (String.valueOf ( calendar.get (Calendar.DAY_OF_MONTH)));

		// Splits the value into 36,000,000 tenths per hour, 600,000 per minute and 10,000 per
		// second. Example: 345,972,000 gives 9 h, 36 min, 37 s and 2000, because an entered 12000
		// spilled over into the seconds when it was encoded.
		HoursTXF.setText (String.valueOf ( day_ms / (60 * 60 * 10000)));
		day_ms = day_ms % (60 * 60 * 10000);
		MinutesTXF.setText (String.valueOf ( day_ms / (60 * 10000)));
		day_ms = day_ms % (60 * 10000);
		SecondsTXF.setText (String.valueOf ( day_ms / 10000));
		day_ms = day_ms % 10000;
		TenthMSecsTXF.setText (String.valueOf ( day_ms));
	}

	
	/**
	 * Three-byte day and time: day 0..31 in bits 1..5 of the first byte and a 17-bit count of
	 * seconds of the day in bit 0 and the two following bytes. Example: 0x30 0x87 0x24 gives day
	 * 24 and 34596 s, shown as 9:36:36.
	 */
	private void set3_ABBDayNTime (
			int[]			raw,
			int					pos)
	{
		// day in bits 1..5 of the first byte,
		// seconds of the day in bit 0 of the first and in the following two bytes
		DayTXF.setText (String.valueOf ( (raw[pos] >> 1) & 0x1f));
		int			time_s = ((raw[pos] & 0x01) * 256 + raw[pos+1]) * 256 + raw[pos+2];
		HoursTXF.setText (String.valueOf (time_s / 3600));
		time_s = time_s % 3600;
		MinutesTXF.setText (String.valueOf (time_s / 60));
		time_s = time_s % 60;
		SecondsTXF.setText (String.valueOf (time_s));
	}

	
	/**
	 * Two-byte day and time with a 5-bit hour split across both bytes. Example: 0xC2 0x64 gives
	 * day 24, hour 0x08 | 1 = 9 and minute 36.
	 */
	private void set2_DayNTime (
			int[]			raw,
			int					pos)
	{
		// day in bits 3..7 of the first byte,
		// hour in bits 0..2 of the first and bits 6..7 of the second byte,
		// minute in bits 0..5 of the second byte
		DayTXF.setText (String.valueOf ( (raw[pos] >> 3) & 0x1f));
		HoursTXF.setText (String.valueOf (((raw[pos] << 2) & 0x1c) | ((raw[pos+1] >> 6) & 0x03)));
		MinutesTXF.setText (String.valueOf (raw[pos+1] & 0x3f));
	}
	

	/**
	 * Loads priority and options from a stored message into the choices: priority 0 shows "1" and
	 * any other value "2". Option bit 0x01 selects Monolog and bit 0x02 the current-time item,
	 * each only when its flag says the message type has that option.
	 */
	private void setUiPrioNOptions (
			CPTTMetaMessage		metamsg,
    			boolean hasDialog,
			boolean hasTime)
    {
    	// set priority
    	if (metamsg.Priority == 0)
    		PriorityCHC.select ("1");
    	else
    		PriorityCHC.select ("2");

    	// set dialog/monolog
    	if (hasDialog)
    	{
    		if ((metamsg.Options & 0x01) != 0)
    			MonoDialogCHC.select ("Monolog");
    		else
    	    	MonoDialogCHC.select ("Dialog");
    	}
		
		// set apply time option
		if (hasTime)
		{
	    	if ((metamsg.Options & 0x02) != 0)
	    		ApplyTimeCHC.select ("Apply current Date&Time");
	    	else
	    		ApplyTimeCHC.select ("Edit Date&Time");
		}
    }

	
	/**
	 * Sets the enabled inputs for a meta ident. Frame, link, delay and user-string idents get a
	 * fixed mask and caption; AlMsgDescrText leaves the layout to the function code through
	 * enableInformationElement. The constants 0x800000 and 0x400000 lie above every FLD_ bit and
	 * only datadrivenEnabler reads them.
	 */
	void enableCompsDependMetaIdent (
		CPTTMetaMsgIdent	metaidnt)
	{
		// 0x800000: priority, 0x400000: dialog/monolog
		if (	metaidnt == CPTTMetaMsgIdent.LlFrmTrans
			  || metaidnt == CPTTMetaMsgIdent.LlFrmRtrTrans)
		{
			// Priority only: link layer frames have no dialog option, and their content is entered
			// as a hexstring.
			setEnabledSDUCleartext (false);
			datadrivenEnabler (
					0x800000
					| FLD_VALSTRTXF,
					null,
					null,
					"Hexstring:");
		}
		else if (   metaidnt == CPTTMetaMsgIdent.AlMsgTrans)
		{
			setEnabledSDUCleartext (false);
			datadrivenEnabler (
					0x800000 | 0x400000 | FLD_VALSTRTXF,
					null,
					null,
					"Hexstring:");
		}
		else if (   metaidnt ==    CPTTMetaMsgIdent.AlMsgDescrText)
		{
			// enable components depending on FCODE...
			setEnabledSDUCleartext (true);
			enableInformationElement();
		}
		else if (   metaidnt == CPTTMetaMsgIdent.ShutdownLink
				 || metaidnt == CPTTMetaMsgIdent.AbortLink)
		{
			setEnabledSDUCleartext (false);
			// Mask 0 disables every input group, including the grid; null captions leave the
			// labels as they are.
			datadrivenEnabler (
					0,    // no active constituents
					null,
					null,
					null);
		}
		else
		{
			if (   metaidnt == CPTTMetaMsgIdent.Delay)
			{
				setEnabledSDUCleartext (false);
				// Delay and user string set no priority bit, so the priority choice is disabled
				// for them.
				datadrivenEnabler (
						FLD_VALTXF,
						null,
						"Delay:",
						null);
			}
			else if (  metaidnt == CPTTMetaMsgIdent.UserString)
			{
				setEnabledSDUCleartext (false);
				datadrivenEnabler (
						FLD_VALSTRTXF,
						null,
						null,
						"String:");
			}
		}
	}

	/**
	 * Switches the function code, PRTU, block and value inputs as a group. It leaves ValStrTXF,
	 * the date fields and the grid alone; datadrivenEnabler, called right after in
	 * enableCompsDependMetaIdent, sets those.
	 */
	public void setEnabledSDUCleartext (
		boolean b)
	{
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				FCodeLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				FCodeTXF,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				FCodeCHC,
				b);

		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PRTULBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PRTUTXF,
				b);
		enableRRTUTXF (b);

		CPTTGui.UiStyleEditMsg.setCompEnabled (
				BlockObjNoLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				BlockObjNoTXF,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValTXF,
				b);
	}

	/**
	 * Derives the input layout of a described message from the function code in FCodeTXF: the
	 * EnablerData entry at that index, or the Hexstring fallback for unparsable, out-of-range or
	 * null-entry codes. Priority and dialog bits are added, and enableMonoDialogCHC runs after
	 * datadrivenEnabler so its per-code decision overrides the dialog bit. Finally the grid value
	 * testers are set for the four grid layouts.
	 */
	public void enableInformationElement ()
	{
		int							fcode;
		try
		{
			fcode			= (int) TextFormat.valueOfNumber(FCodeTXF.getText ().trim ());
		}
		catch(Exception ex)
		{
			// absorb exception: assume this will be handled in testNGetFrmContent ()
			fcode		= -1;
		}
		
		int							fields;
		String						infoelemdescr1;
		String						infoelemdescr2;
		String						infoelemdescr3;
		
		// EnablerData has entries for indices 0 to 159 with many null gaps; codes 12 and 16, for
		// example, are null and take the else branch.
		if 	(	0 <= fcode 
			  &&	fcode < EnablerData.length
			  &&	null != EnablerData[fcode])
		{
			fields			= EnablerData[fcode].WhichFields;
			infoelemdescr1	= EnablerData[fcode].InfoElem1Descr;
			infoelemdescr2	= EnablerData[fcode].InfoElem2Descr;
			infoelemdescr3	= EnablerData[fcode].InfoElem3Descr;

			// With the current-time item selected, the six date/time bits are removed but
			// FLD_TIMCHC stays, so only the choice and the date label remain enabled. Example for
			// code 25: its mask reduces to FLD_TIMCHC | FLD_PRTU.
			if (	0 != (fields & FLD_TIMCHC)
				  && ((String) ApplyTimeCHC.getSelectedObjects()[0])
					  .equals("Apply current Date&Time"))
			{
				// date & time editing disabled
				fields			&=  ~FLD_DATETIME;
			}
		}
		else
		{
			// A code without a table entry accepts a free hexstring, as catSDUABBRP57x does for
			// codes that ABBRP57xMap does not know.
			fields			= FLD_VALSTRTXF;
			infoelemdescr1	= null;
			infoelemdescr2	= null;
			infoelemdescr3	= "Hexstring:";
		}

		// priority and dialog/monolog are always enabled
		datadrivenEnabler (
			fields | 0x800000 | 0x400000,
			infoelemdescr1,
			infoelemdescr2,
			infoelemdescr3);
		
		// enable Dialog/Monolog by FCode
		enableMonoDialogCHC (fcode);
		
		// adjust grid value testers by fcode
		if (fcode == CPUECV3Rp57xAl.buildResponse(20)
				|| fcode == CPUECV3Rp57xAl.buildResponse(21)
				|| fcode == CPUECV3Rp57xAl.buildResponse(64)
				|| fcode == CPUECV3Rp57xAl.buildResponse(65))
		{
			// The same tester sets that setSDUABBRP57x applies when loading these layouts, so
			// typed rows are checked like loaded rows.
			ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueNBlankTester);
			ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellSigned12BitValueTester);
		}	
		else if (fcode == CPUECV3Rp57xAl.buildResponse(22)
				|| fcode == CPUECV3Rp57xAl.buildResponse(23)
				|| fcode == CPUECV3Rp57xAl.buildResponse(66)
				|| fcode == CPUECV3Rp57xAl.buildResponse(67))
		{
			ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
			ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellSigned12BitValueTester);
			ObjValGrid.setColumnValueTester(	2, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
		}	
		else if (fcode == CPUECV3Rp57xAl.buildResponse(24)
				|| fcode == CPUECV3Rp57xAl.buildResponse(25)
				|| fcode == CPUECV3Rp57xAl.buildResponse(68)
				|| fcode == CPUECV3Rp57xAl.buildResponse(69))
		{
			ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
			ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
		}	
		else if (fcode == CPUECV3Rp57xAl.buildResponse(26)
				|| fcode == CPUECV3Rp57xAl.buildResponse(27)
				|| fcode == CPUECV3Rp57xAl.buildResponse(70)
				|| fcode == CPUECV3Rp57xAl.buildResponse(71))
		{
			ObjValGrid.setColumnValueTester(	0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
			ObjValGrid.setColumnValueTester(	1, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
			ObjValGrid.setColumnValueTester(	2, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
		}	
	}
	

	/**
	 * Applies a field mask to the form: each bit group switches its label and input through
	 * UiStyleEditMsg.setCompEnabled. A non-null description replaces the caption of BlockObjNoLBL,
	 * ValLBL or ValStrLBL, and null keeps whatever caption an earlier call set.
	 */
	private void datadrivenEnabler (
		int							fields,
		String						infoelemdescr1,
		String						infoelemdescr2,
		String						infoelemdescr3)
	{
		// activate/deactivate data constitutents depending the field bits
		// enable labels, etc. as well
		boolean				b;

		// Priority
		b				= 0 != (fields & 0x800000);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PriorityLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PriorityCHC,
				b);

		// Dialog / Monolog
		b				= 0 != (fields & 0x400000);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				MonoDialogCHC,
				b);

		// RRTU + PRTU
		b				= 0 != (fields & FLD_RRTU);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				RRTULBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				RRTUTXF,
				b);
		b				= 0 != (fields & FLD_PRTU);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PRTULBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				PRTUTXF,
				b);

		// BlockObjNo label and TXF
		b				= 0 != (fields & FLD_BLKOBJNO);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				BlockObjNoLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				BlockObjNoTXF,
				b);

		// ValueX label and TXF
		b				= 0 != (fields & FLD_VALTXF);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValTXF,
				b);

		// ValueStr label and TXF
		b				= 0 != (fields & FLD_VALSTRTXF);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValStrLBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ValStrTXF,
				b);

		// Value1 label and CHC
		b				= 0 != (fields & FLD_VAL1CHC);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				Val1LBL,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				Val1CHC,
				b);

		// InformationElement descriptions
		if (null != infoelemdescr1)
			BlockObjNoLBL.setText (infoelemdescr1);

		if (null != infoelemdescr2)
			ValLBL.setText (infoelemdescr2);

		if (null != infoelemdescr3)
			ValStrLBL.setText (infoelemdescr3);

		// date & time info elements...
		b				=    0 != (fields & (FLD_TIMCHC                  ))
						  || 0 != (fields & (FLD_YEAR_MONTH              ))
						  || 0 != (fields & (FLD_DAY                     ))
						  || 0 != (fields & (FLD_HOUR                    ))
						  || 0 != (fields & (FLD_MIN                     ))
						  || 0 != (fields & (FLD_SEC                     ))
						  || 0 != (fields & (FLD_MSEC                    ));
		// The date label is enabled when any date or time bit or FLD_TIMCHC is set, so it stays
		// enabled when only the choice is active.
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				DateLBL,
				b);

		b				= 0 != (fields & FLD_TIMCHC);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				ApplyTimeCHC,
				b);

		b				= 0 != (fields & FLD_YEAR_MONTH);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				YearTXF,
				b);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				MonthTXF,
				b);

		b				= 0 != (fields & FLD_DAY);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				DayTXF,
				b);

		// enable controls
		b				= 0 != (fields & FLD_HOUR);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				HoursTXF,
				b);

		b				= 0 != (fields & FLD_MIN);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				MinutesTXF,
				b);

		b				= 0 != (fields & FLD_SEC);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				SecondsTXF,
				b);

		b				= 0 != (fields & FLD_MSEC);
		CPTTGui.UiStyleEditMsg.setCompEnabled (
				TenthMSecsTXF,
				b);

		// grid
		ObjValGrid			.setEnabled(    0 != (fields & (FLD_TABLE2 | FLD_TABLE3)));
		// Column 2 is switched by FLD_TABLE3; actionPerformed checks it to decide between two-cell
		// and three-cell rows.
		ObjValGrid			.setColumnEnabled(	
							2,
							  0 != (fields & FLD_TABLE3));
	}

	// read the field content and store in CPTTMetaMessage adding it to CPTTMetaMessageList
	private RErrcode  catSDUABBRP57x (
			int							action)
	{
		// Reads a described message from the form: header fields first, then either the layout of
		// the function code or the raw hexstring. Each header parse error names the failing field
		// and returns before the list is touched.
		int										i;
		
		// Gather common information
		CPTTMetaMessage			metamsg	= new CPTTMetaMessage (
								            CPTTMetaMsgIdent.AlMsgDescrText);
		
		metamsg				.setProtocol (CPTTGui.Parameters.CurrProtocol);
    	
		// subset priority,options
    	setMetaMsgPrioNOptions (metamsg, true, true);

		// read fcode to define special sdu structure
		int							fcode;
		try
		{
			// Header values are cut to one byte, so 300 is stored as 300 & 0xff = 44; RRTU and
			// PRTU below use the same mask.
			fcode			= (int) (0xff
									 & TextFormat.valueOfNumber(FCodeTXF.getText ().trim ()));
		}
		catch(Exception ex)
		{
			RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "FCode"))
					.showDialog();
			return RErrcode.ANY_ERROR;
		}
		
		// read rrtu
		int							rrtu;
		try
		{
			rrtu			= (int) (0xff
									 & TextFormat.valueOfNumber(RRTUTXF.getText ().trim ()));
		}
		catch(Exception ex)
		{
			RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "RRTU"))
					.showDialog();
			return RErrcode.ANY_ERROR;
		}
		
		// read prtu
		int							prtu;
		try
		{
			prtu			= (int) (0xff
									 & TextFormat.valueOfNumber(PRTUTXF.getText ().trim ()));
		}
		catch(Exception ex)
		{
			RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "PRTU"))
					.showDialog();
			return RErrcode.ANY_ERROR;
		}
		
		// add rrtu, prtu and fcode
		metamsg				.catRp57xRprtuFcode (
							      rrtu,
							      prtu,
							      fcode);

		// lookup FCODE details, pursue standard info element handling
		if (CPTTGui
				.ABBRP57xMap
					.searchByIntval0 (fcode)
			!= null)
		{
			// Codes known to ABBRP57xMap are encoded by their layout; a known code with no
			// matching branch in catSDUABBRP57xStandard gets only the header.
			return catSDUABBRP57xStandard (
					fcode,
					metamsg,
					action);
		}

		// unknown fcode: take the 'Hexstring' field as it is
		else
		{
			// An empty hexstring leaves the message with only the header.
			if (ValStrTXF.getText().length() > 0)
			{
				try
				{
					// get content
					long			elems[]		= TextFormat.valueOfNumberstring (
													ValStrTXF.getText());

					// store message
					for (i = 0; i < elems.length; ++i)
						metamsg	.cat ( (int) elems[i]);
				}
				catch(Exception ex) {
					RMessageDialog.createObj (
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Hexstring"))
							.showDialog();
					return RErrcode.ANY_ERROR;
				}
			}
		}

		// store message
		metamsg	.pack ();
		// pack runs only after all content is appended; the message then goes to the list or the
		// link according to the action.
		setMetaMessage(EditedMessageList, action, ItemNo, metamsg);
		return RErrcode.OK;
	}
	
	// read the field content and store in CPTTMetaMessage adding it to CPTTMetaMessageList
	private RErrcode  catSDUABBRP57xStandard (
			int											fcode,
			CPTTMetaMessage						metamsg,
			int											action)
	{
		// [objno, val16]
		if (fcode == CPUECV3Rp57xAl.buildCommand (1)
				|| fcode == CPUECV3Rp57xAl.buildCommand (11))
		{
 			// catSDUABBRP57xStandard encodes the information elements of a known function code,
 			// one branch per group, in the byte layout setSDUABBRP57x reads. A failing field shows
 			// an error and returns ANY_ERROR before anything is stored. This first group is one
 			// object number byte followed by a 16-bit value.
 			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
 					"Object No.",
 					BlockObjNoTXF,
 					metamsg)
 				  != RErrcode.OK)
				return RErrcode.ANY_ERROR;

 			if (CPTTEditMsgFrmUtil.cat2_UInt16MSB (
 					"16bit Val.",
 					ValTXF,
 					metamsg)
 				  != RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}

		// 11 bit object number
        else if (   fcode == CPUECV3Rp57xAl.buildCommand (3)
				 || fcode == CPUECV3Rp57xAl.buildCommand (5)
                 || fcode == CPUECV3Rp57xAl.buildResponse(10))
		{
			int							objno;
			try {
				objno    =   (int) TextFormat.valueOfNumber(BlockObjNoTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Object No.")).showDialog();
				return RErrcode.ANY_ERROR;
			}
			// Example: object number 1000 (0x3E8) is sent as 0x07 and 0xD0; bits above bit 10 are
			// dropped by the masks.
			metamsg		.cat ( (objno >> 7) & 0x0f);
			metamsg		.cat ( (objno & 0x7f) << 1);
		}

		// [val4, objno11, sts1]
		else if (fcode == CPUECV3Rp57xAl.buildCommand (9))
		{
			int							objno;
			try {
				objno    =   (int) TextFormat.valueOfNumber(BlockObjNoTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Object No.")).showDialog();
				return RErrcode.ANY_ERROR;
			}

			int							value;
			try {
				value    =   (int) TextFormat.valueOfNumber(ValTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "STO&CTYPE")).showDialog();
				return RErrcode.ANY_ERROR;
			}

			// The status bit is 1 only for the exact item text "ON".
			int				obj_sts  = (((String) Val1CHC.getSelectedObjects()[0] )
										.equals("ON"))
										   ? 1
										   : 0;

			// Example: value 3 and object number 1000 give 0x37, then 0xD0 with the status in bit
			// 0.
			metamsg		.cat ( ((value << 4) & 0xf0)					// value in high nibble
							  | ((objno >> 7) & 0x0f));					// Obj no bit 7..10
	
			metamsg		.cat ( ((objno & 0x7f) << 1) | (obj_sts & 1));	// Obj no bit 0..6
		}

		// date and time
		else if (fcode == CPUECV3Rp57xAl.buildCommand	(12))
		{
			if (cat6_DateNTime (metamsg)
				  != RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}
		
		// [objno11, sts1]
		else if (fcode == CPUECV3Rp57xAl.buildCommand	(13))
		{
			int							objno;
			try {
				objno    =   (int) TextFormat.valueOfNumber(BlockObjNoTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Object No.")).showDialog();
				return RErrcode.ANY_ERROR;
			}

			int				obj_sts  = (((String) Val1CHC.getSelectedObjects()[0] )
										.equals("ON"))
										   ? 1
										   : 0;

			metamsg		.cat ( (objno >> 7)					    		// Obj no bit 7..10
							  & 0x0f);

			metamsg		.cat ( (  ( (objno    ) & 0x7f)     << 1)     	// Obj no bit 0..6
							  | ( 		obj_sts & 1  ));
		}
        
		// [no, data...]
		else if (   fcode == CPUECV3Rp57xAl.buildCommand(14)
				 || fcode == CPUECV3Rp57xAl.buildResponse(14)
				 || fcode == CPUECV3Rp57xAl.buildCommand(2)
				 || fcode == CPUECV3Rp57xAl.buildCommand(6))
		{
			// One number byte, followed by each number in the data field as one element.
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			try
			{
				long			elems[]		= TextFormat.valueOfNumberstring (ValStrTXF.getText());
				for (int i = 0; i < elems.length; ++i)
					metamsg.cat ((int) elems[i]);
			}
			catch(Exception ex)
			{
				RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Data"))
					.showDialog();
				return RErrcode.ANY_ERROR;
			}
		}

		// no information elements
		else if (	fcode == CPUECV3Rp57xAl.buildCommand	(15)
				|| 	fcode == CPUECV3Rp57xAl.buildCommand	( 0)
				|| 	fcode == CPUECV3Rp57xAl.buildCommand	( 7)
				|| 	fcode == CPUECV3Rp57xAl.buildCommand	( 8))
		{
		}

		// [dtype, objno]
		else if (	fcode == CPUECV3Rp57xAl.buildCommand	(4))
		{
			int							dtype;
			try {
				dtype    =   (int) TextFormat.valueOfNumber(ValTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "DTYPE")).showDialog();
				return RErrcode.ANY_ERROR;
			}

			int							objno;
			try {
				objno    =   (int) TextFormat.valueOfNumber(BlockObjNoTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
				return RErrcode.ANY_ERROR;
			}

			// The type keeps three bits and the object number one byte, which is what the loader
			// reads back.
			metamsg		.cat (dtype & 7);
			metamsg		.cat (objno & 0xff);
		}

		// no information elements
		else if (   fcode == CPUECV3Rp57xAl.buildResponse(0) 
				 || fcode == CPUECV3Rp57xAl.buildResponse(1)
      			 || fcode == CPUECV3Rp57xAl.buildResponse(12)
     			 || fcode == CPUECV3Rp57xAl.buildResponse(3)
     			 || fcode == CPUECV3Rp57xAl.buildResponse(2) 
     			 || fcode == CPUECV3Rp57xAl.buildResponse(4))
		{
		}

		// [ident, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(5))
		{
			int							ident;
			try {
				ident    =   (int) TextFormat.valueOfNumber(BlockObjNoTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Ident.")).showDialog();
				return RErrcode.ANY_ERROR;
			}
			// The identifier keeps three bits, like the & 7 in the loader.
			metamsg		.cat (ident & 7);

			if (CPTTEditMsgFrmUtil.cat2_UInt16MSB (
					"RTU State",
					ValStrTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}
		
		// [objno, 6 info bytes]
        else if (fcode == CPUECV3Rp57xAl.buildResponse(7))
		{
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Event No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			try
			{
				long		elems[] = TextFormat.valueOfNumberstring (
										ValStrTXF.getText());
    			// Exactly six info bytes are required here, while the loader pads or truncates to
    			// six.
    			if (elems.length != 6)
    			{
    				RMessageDialog.createObj (
    						this,
    						RMsgSev.ERROR,
    						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Info"))
    						.showDialog();
    				return RErrcode.ANY_ERROR;
    			}
				for (int i=0; i<elems.length; ++i)
				{
					metamsg		.cat ( (int) elems[i]);
				}
			}
			catch(Exception ex)
			{
				RMessageDialog.createObj (
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Info"))
						.showDialog();
				return RErrcode.ANY_ERROR;
			}
		}
		
		// [firstobjno, {noe, noe 12 bit values}] packed by nibbles
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(20)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(21)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(64)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(65))
		{
			// Grid rows are regrouped into blocks: a row with a block number starts a block, and
			// the following rows with blank block cells extend it.
			int				nrows		= ObjValGrid.getNRows();
			
			if (nrows < 1)
			{
				RMessageDialog
					.createObj (
							this,
							RMsgSev.ERROR, "At least one value\nneed to be given")
					.showDialog();
				return RErrcode.ANY_ERROR;
			}

			int				row = 0;
			while (row < nrows)
			{
				// firstobjno
				String		firstval = ObjValGrid.getCellValue(row, 0).trim ();
				// The first row of each block must carry a number; a blank here means the grid
				// starts with a continuation row.
				if ( 0 == firstval.length())
				{
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int			objno;
				try
				{
					objno    =   (int) TextFormat.valueOfNumber(firstval);
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
					return RErrcode.ANY_ERROR;
				}
				// Only the first block number is written; the values that follow are placed by
				// position.
				metamsg		.cat (objno);

				// following rows with blank object number belong to this dataset
				int				row2 = row+1;
				while (		row2 < nrows 
						&&	0 == ObjValGrid.getCellValue(row2, 0).trim ().length ())
					++row2;

				// the number of elements must fit into its 4 bit nibble
				if (row2 - row > 15)
				{
					RMessageDialog
						.createObj (
								this,
								RMsgSev.ERROR, "At most 15 values\nper block number")
						.showDialog();
					return RErrcode.ANY_ERROR;
				}

				// store message: 2 data in a byte, need to be packed
				int				val;
				// Values are packed the way the loader unpacks them. Example, block 5 with 0x123
				// and 0x456: 0x21 0x23 for count 2 and the first value, 0x45 for the high byte of
				// the second value, 0x60 for its last nibble.
				int				lastval = 0;
				int				i;
				for (i = row; i < row2; ++i)
				{
					try
					{
						val = (int) TextFormat.valueOfNumber(
								ObjValGrid.getCellValue(i, 1).trim());
					}
					catch(Exception ex) {
						RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Value")).showDialog();
						return RErrcode.ANY_ERROR;
					}
					
					// first element: number of elements and 12 bit value MSB
					if (i == row)
					{
						metamsg		.cat ((	(row2 - row) << 4)  	// noe (no of elements)
										  | ((val >> 8) & 0x0f));		// msb of the value
						metamsg		.cat (val & 0xff);					// lsb of the value
					}

					// odd element: 8 bits now, 4 bits into the next byte
					else if (0 != ((i-row) % 2))
					{
						// Odd element: its top eight bits fill one byte, and its low nibble waits
						// in lastval for the next element, or goes out alone in a high nibble when
						// this is the last value of the block.
						metamsg		.cat ((val >> 4) & 0xff);
						
						// last element?
						if (i+1 >= row2)
						{
							// put rest nibble into high nibble of this byte
							metamsg		.cat ((val << 4) & 0xf0);
						}

						lastval				= val;
					}

					// even element: beside the rest nibble of the last value
					else
					{
						// Even element after the first: the waiting nibble takes the high half of
						// the byte, the top nibble of this value the low half, then its low byte
						// follows.
						metamsg		.cat (	((lastval << 4) & 0xf0)
									  | ((val >> 8) & 0x0f));
						metamsg		.cat (val & 0xff);
					}
				}

				// continue with next dataset
				row			    = row2;
			}
		}
		
		// [objno, status, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(22)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(23)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(66)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(67))
		{
			int				nrows		= ObjValGrid.getNRows();
			
			if (nrows < 1)
			{
				RMessageDialog
					.createObj (
							this,
							RMsgSev.ERROR, "At least one value\nneed to be given")
					.showDialog();
				return RErrcode.ANY_ERROR;
			}

			// Each row gives four bytes in the order block number, status, value high byte, value
			// low byte, while the grid columns are block, value, status.
			for (int row = 0; row < nrows; ++row)
			{
				int				objno;
				try
				{
					objno    =   (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 0).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int				val;
				try
				{
					val = (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 1).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Value")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int				status;
				try
				{
					status = (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 2).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Status")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				metamsg		.cat (objno);
				metamsg		.cat (status);
				metamsg		.cat (val >> 8);
				metamsg		.cat (val);
			}
		}
		
		// [objno, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(24)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(25)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(68)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(69))
		{
			int				nrows		= ObjValGrid.getNRows();
			
			if (nrows < 1)
			{
				RMessageDialog
					.createObj (
							this,
							RMsgSev.ERROR, "At least one value\nneed to be given")
					.showDialog();
				return RErrcode.ANY_ERROR;
			}

			for (int row = 0; row < nrows; ++row)
			{
				int				objno;
				try
				{
					objno    =   (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 0).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int				val;
				try
				{
					val = (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 1).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Value")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				metamsg		.cat (objno);
				// Block number plus a big-endian 16-bit value, three bytes per row.
				metamsg		.cat ((val >> 8) & 0xff);
				metamsg		.cat (val);
			}
		}
		
		// [objno, status16, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(26)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(27)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(70)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(71))
		{
			int				nrows		= ObjValGrid.getNRows();
			
			if (nrows < 1)
			{
				RMessageDialog
					.createObj (
							this,
							RMsgSev.ERROR, "At least one value\nneed to be given")
					.showDialog();
				return RErrcode.ANY_ERROR;
			}

			for (int row = 0; row < nrows; ++row)
			{
				int				objno;
				try
				{
					objno    =   (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 0).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Blk.No.")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int				val;
				try
				{
					val = (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 1).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Value")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				int				status;
				try
				{
					status = (int) TextFormat.valueOfNumber(
							ObjValGrid.getCellValue(row, 2).trim());
				}
				catch(Exception ex) {
					RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Status")).showDialog();
					return RErrcode.ANY_ERROR;
				}

				// Status goes out before the value, although the grid shows the value in column 1
				// and the status in column 2.
				metamsg		.cat (objno);
				metamsg		.cat ((status >> 8) & 0xff);
				metamsg		.cat (status);
				metamsg		.cat ((val >> 8) & 0xff);
				metamsg		.cat (val);
			}
		}

		// [objno, status, val16]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(28)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(29)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(72)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(73))
		{
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Blk.No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			int				status;
			try
			{
				status = (int) TextFormat.valueOfNumber(ValTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Status")).showDialog();
				return RErrcode.ANY_ERROR;
			}
			// Only the status bits in mask 0x17 are sent, as the decoder shows them.
			metamsg		.cat (status & 0x17);

			if (CPTTEditMsgFrmUtil.cat2_UInt16MSB (
					"Value",
					ValStrTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}

		// [objno, status, val32]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(37)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(38)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(76)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(77))
		{
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Blk.No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			int				status;
			try
			{
				status = (int) TextFormat.valueOfNumber(ValTXF.getText ().trim ());
			}
			catch(Exception ex) {
				RMessageDialog.createObj (this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Status")).showDialog();
				return RErrcode.ANY_ERROR;
			}
			metamsg		.cat (status & 0x17);

			if (CPTTEditMsgFrmUtil.cat4_UInt32MSB (
					"Value",
					ValStrTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}

		// [objno, status, val32, day&time 2 byte]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(30)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(31)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(74)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(75))
		{
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Blk.No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			// Here the status is one full byte, without the 0x17 mask used by the two layouts
			// before this one.
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Status",
					ValTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			if (CPTTEditMsgFrmUtil.cat4_Int32MSB (
					"Value",
					ValStrTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			// Day and time follow the four value bytes; see cat2_DayNTime.
			if (cat2_DayNTime (metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}

		// [objno, status, val32, day&time 3 byte]
		else if (	fcode == CPUECV3Rp57xAl.buildResponse(39)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(40)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(78)
				 ||	fcode == CPUECV3Rp57xAl.buildResponse(79))
		{
			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Blk.No.",
					BlockObjNoTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			if (CPTTEditMsgFrmUtil.cat1_UInt8 (
					"Status",
					ValTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			if (CPTTEditMsgFrmUtil.cat4_Int32MSB (
					"Value",
					ValStrTXF,
					metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;

			if (cat3_ABBDayNTime (metamsg)
				!= RErrcode.OK)
				return RErrcode.ANY_ERROR;
		}
		
		// store message
		metamsg				.pack ();
		// Same finishing step as catSDUABBRP57x uses for unknown codes: pack, then store or send
		// by action.
		setMetaMessage(EditedMessageList, action, ItemNo, metamsg);
		return RErrcode.OK;
	}

	/**
	 * Encodes the date and time fields as a 2-byte day number and a 4-byte time of day in tenths
	 * of a millisecond, both big-endian, mirroring set6_DateNTime.
	 */
	private RErrcode cat6_DateNTime (
			CPTTMetaMessage				metamsg)
	{
		// [daynr16 since 1980] [time of day in 1/10 ms, 32 bit]
		int				daynr;
		int				day_ms;
		try {
			int year = (int) TextFormat.valueOfNumber(YearTXF.getText().trim());
			int month = (int) TextFormat.valueOfNumber(MonthTXF.getText()
					.trim());
			int day = (int) TextFormat.valueOfNumber(DayTXF.getText().trim());
			
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			
			// clear resets the hour and all smaller fields, so getTime lands on midnight UTC and
			// the division below yields a whole day count.
			cal.clear();
			cal.set(year, month - 1, day);
			long ms = cal.getTime().getTime();
			
			// Days since the epoch, shifted next so that epoch day 3652 becomes day number 3652 -
			// 3651 = 1.
			daynr = (int) (ms / (24 * 60 * 60 * 1000L));
			
			// count days from 1.1.80 on
			daynr -= (DAYS_FROM_70_TO_80 - 1);
			
			// Example: 9:36:36 with 12000 gives 324,000,000 + 21,600,000 + 360,000 + 12000 =
			// 345,972,000. The fields are not range-checked, so large entries spill into the next
			// unit.
			day_ms = (  ((int) TextFormat.valueOfNumber(TenthMSecsTXF.getText().trim()))
					  + ((int) TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 10000)
					  + ((int) TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 10000)
					  + ((int) TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 10000)
			       );
		}
		catch(Exception ex) {
			RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Date")).showDialog();
			return RErrcode.ANY_ERROR;
		}
		// Only the low 16 bits of the day number are sent.
		metamsg		.cat (	 (daynr >> 8   ) & 0xff);
		metamsg		.cat (	((daynr      ) & 0xff));

		metamsg		.cat (	 (day_ms >> 24   ) & 0xff);
		metamsg		.cat (	 (day_ms >> 16   ) & 0xff);
		metamsg		.cat (	 (day_ms >> 8   ) & 0xff);
		metamsg		.cat (	((day_ms      ) & 0xff));

		return RErrcode.OK;
	}
	
	/**
	 * Encodes the day and the seconds of the day in three bytes, mirroring set3_ABBDayNTime.
	 */
	private RErrcode  cat3_ABBDayNTime (CPTTMetaMessage		metamsg)
	{
		// day in bits 1..5 of the first byte,
		// seconds of the day in bit 0 of the first and in the following two bytes
		int				day;
		int				time_s;
		try
		{
			day		= (int) TextFormat.valueOfNumber(
							DayTXF.getText ().trim ());
			time_s	=   (int) TextFormat.valueOfNumber(
							SecondsTXF.getText ().trim ())
					  + (int) TextFormat.valueOfNumber(
							MinutesTXF.getText ().trim ()) * 60
					  + (int) TextFormat.valueOfNumber(
							HoursTXF.getText ().trim ()) * 60 * 60;
		}
		catch(Exception ex)
		{
			RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Day&Time"))
					.showDialog();
			return RErrcode.ANY_ERROR;
		}
		
		// Example: day 24 and 9:36:36 give time_s 34596 = 0x08724, so the bytes are 0x30, 0x87 and
		// 0x24; the day keeps five bits and the time seventeen.
		metamsg		.cat (	((day << 1) & 0x3e)
							| ((time_s >> 16) & 0x01));
		metamsg		.cat (	(time_s >> 8) & 0xff);
		metamsg		.cat (	 time_s & 0xff);

		return RErrcode.OK;
	}

	/**
	 * Encodes day, hour and minute in two bytes, mirroring set2_DayNTime; seconds are not sent.
	 */
	private RErrcode cat2_DayNTime (
			CPTTMetaMessage					metamsg)
	{
		// [day5 + hour bit 2..4] [hour bit 0..1 + minute6]
		int				day;
		int				hour;
		int				minute;
		try {
			// read components
			day = (int) TextFormat.valueOfNumber(
							DayTXF.getText().trim());

			hour = (int) TextFormat.valueOfNumber(
								HoursTXF.getText ().trim ());
			   
			minute = (int) TextFormat.valueOfNumber(
							MinutesTXF.getText().trim());
		}
		catch(Exception ex) {
			RMessageDialog.createObj (
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Day&Time"))
					.showDialog();
			return RErrcode.ANY_ERROR;
		}
		// Example: day 24, hour 9 and minute 36 give 0xC0 | 2 = 0xC2 and 0x40 | 36 = 0x64.
		metamsg		.cat ( ( (day << 3)
							& 0xf8)
						  | ( (hour >> 2)
						      & 0x07));
		metamsg		.cat ( ( (hour << 6)
							& 0xc0)
						  | (minute & 0x3f));

		return RErrcode.OK;
	}

    /**
     * Writes priority and options from the choices into a message: "1" gives priority 0 and
     * anything else priority 2. Bit 0x01 marks Monolog and bit 0x02 the current-time item, each
     * only when the flag says the type supports it; other bits stay 0.
     */
    private void setMetaMsgPrioNOptions (
    			CPTTMetaMessage					metamsg,
    			boolean hasDialog,
			boolean hasTime)
    {
    	// set priority
    	if (((String) PriorityCHC.getSelectedObjects()[0]).equals("1"))
    		metamsg.setPriority (0);
    	else
    		metamsg.setPriority (2);

    	// set options
    	int				options = 0;
    	
    	// dialog / monolog
    	if (	hasDialog
    		&& ((String) MonoDialogCHC.getSelectedObjects()[0]).equals("Monolog"))
    		options = options | 0x01;

    	// current date&time / selected date&time
		if (	hasTime
    		&& ((String) ApplyTimeCHC.getSelectedObjects()[0]).equals("Apply current Date&Time"))
			options = options | 0x02;
    	
    	metamsg.setOptions (options);
    }

    
    // action 4: send, 1: replace, 3: insert at, else: insert behind or append
    private void setMetaMessage(CPTTMetaMessageList msglst, int action, int itemno, CPTTMetaMessage mmsg)
    {
    	// Action 4 sends through CPTTEngMetaMessageListThread. A pure send window first stores the
    	// message at itemno, so the list keeps the version that was sent even when a check below
    	// refuses to send it.
    	if (4 == action) {
    		
    		// store changes being sent (for test windows only)
    		if (IsPureSendWindow) 
    			msglst	.setElementAt (mmsg, itemno);

			try {
    	    	// User strings skip the operation, simulation, link and queue checks and go to
    	    	// sendSingleMessage directly.
    	    	if (	CPTTMetaMsgIdent.UserString != mmsg.MetaIdent)
				{
	    	    	// The operate thread must be in state 1; any other value shows the
	    	    	// not-in-operation error.
	    	    	if (   CPTTGui.OperateThread.getThreadState() != 1)
					{
						RMessageDialog.createObj (
								this, 
								RMsgSev.ERROR, 
								CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation"))
								.showDialog();
						return;
					}
	    	    	
					if (   ! CPTTGui.OperateThread.isCurrOngoingActionSimMaster()
						&& ! CPTTGui.OperateThread.isCurrOngoingActionSimSlave())
					{
						RMessageDialog.createObj (
								this, 
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).showDialog();
						return;
					}
	
	    	    	// link needs to be up
					if (   CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP)
					{
						RMessageDialog.createObj (
									this,
									RMsgSev.ERROR,
									CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).showDialog();
						return;
					}
	
	    	    	// Testing MQ level
					if (90 < CPTTGui.CPTT_2.getMessageQueueLevel(2))
					{
						// Reached when the queue level read for index 2 is above 90.
						RMessageDialog.createObj (
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).showDialog();		
						return;
					}
				}
				
    	    	// send sync
		        CPTTEngMetaMessageListThread
		        		.sendSingleMessage (mmsg);
			} catch (InterruptedException e) {
				// absorb
			}
    	}
    	else {
    		// Every other action edits the list, then asks its editing object, if it is a
    		// CPTTMessageListFrame, to rebuild its display.
    		if (1 == action)
    			msglst	.setElementAt (mmsg, itemno);
    		else if (3 == action)
    			msglst	.insertElementAt (mmsg, itemno);
    		else if (itemno >= 0)
    			// if an item is selected insert behind
    			msglst	.insertElementAt (mmsg, itemno + 1);
    		else
    			msglst	.addElement (mmsg);

    		Object		obj = msglst
					    		.getEditingObject ();
			if (obj instanceof CPTTMessageListFrame)
			{
				((CPTTMessageListFrame) obj)
												.rebuildLST (true);
			}
		}
    }
 
}
