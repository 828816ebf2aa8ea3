/*
 * Provides an AWT frame for composing one meta message for a Modbus test run: a Modbus
 * application-layer description, a raw hex frame, a user string, a delay, or a link shutdown or
 * abort. showFrm stores the target list, action and item index in fields and loads an existing
 * entry into the widgets through setModbusAl or hex formatting. Field enabling and labels follow
 * the meta ident choice, the query/response choice and the function code, through
 * enableCompsDependMetaIdent, enableInformationElement and datadrivenEnabler, which read the two
 * per-function-code enabler tables. The buttons call testNGetFrmContent, which rebuilds a
 * CPTTMetaMessage (for AL descriptions through catModbusAl and catModbusAlStandard) and passes it
 * to setMetaMessage. setMetaMessage sends it for action 4 and otherwise replaces, inserts or
 * appends it in the list. Responses are encoded by adding 0x100 to the function code and exception
 * responses by adding 0x200, both when reading a message and when building one.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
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

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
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
import java.util.ArrayList;

/**
 * 
 * Edit Modbus AL messages
 * 
 */
public class CPTTEditModbusMsgFrm extends Frame implements CPTTEditMsgFrmIface, ActionListener
{
	public static final String FVMId = "<$YEncHdrC: i0\\44\\3t7eg1r0s$>";

	/**
	 * Enabling flags: Which field of a message has to be enabled for data input.
	 */

	private static final int FLD_ADDR1 = 1;

	/**
	 * Bit for the "No. Points" label and field. Each FLD_ value is a distinct single bit, so
	 * several can be ORed into CPTTModbusEnDta.WhichFields and tested one by one with & in
	 * datadrivenEnabler.
	 */
	private static final int FLD_NO1 = 2;

	/**
	 * Bit for the second address label and field; in the tables only the function code 23 query
	 * sets it.
	 */
	private static final int FLD_ADDR2 = 1 << 2;

	/**
	 * Bit that enables ObjValGrid; the last string of a table entry, when not null, becomes the
	 * grid's column header.
	 */
	private static final int FLD_TABLE = 1 << 3;

	/**
	 * Bit for the free value field ValStrTXF and its label, used for hex strings, 16-bit values,
	 * user text and delays.
	 */
	private static final int FLD_VALSTRTXF = 1 << 4;

	/**
	 * Message are Display Strings of the Combobox (GUI texts)
	 */

	private static final String QUERY_MESSAGE = "Query";

	/**
	 * The three choice texts are both added to QueryResponseCHC and compared with equals in
	 * several methods, so one constant change keeps all of them consistent.
	 */
	private static final String RESPONSE_MESSAGE = "Response";

	/**
	 * Selecting this item makes catModbusAl add 0x200 to the function code; it also serves as the
	 * value label in exception mode.
	 */
	private static final String EXCEPTION_RESPONSE_MESSAGE = "Except.Resp.";

	/**
	 * Used in the "No. Points" label and passed as the field description to
	 * CPTTEditMsgFrmUtil.cat2_UInt16MSB when that field is read.
	 */
	private static final String NO_POINTS = "No. Points.";

	/**
	 * One-space entry placed first in FCodeCHC; the function code text listener selects it when
	 * the typed code is not one of the implemented ones.
	 */
	private static final String BLANKSTRING = TextFormat.Spaces(1);

	/**
	 * Popup Menu Identifiers (L10n Texts)
	 */

	private static final String PUM_INSERT = "L10nGuiInsert";

	/**
	 * Each PUM_ key serves twice: it is looked up for the menu item text and it is the action
	 * command that actionPerformed compares.
	 */
	private static final String PUM_ADD_BEHIND = "L10nGuiAddBehind";

	private static final String PUM_CUT = "L10nGuiCut";

	private static final String PUM_COPY = "L10nGuiCopy";

	private static final String PUM_PASTE = "L10nGuiPaste";

	private static final String PUM_DELETE = "L10nGuiDelete";

	private static final String PUM_DELETE_ALL = "L10nGuiDeleteAll";

	/**
	 * Enabling data for frame components, indexed by function code.
	 */

	private static final CPTTModbusEnDta[] QueryEnablerData = {
			/*  0·· */null,
			/*  1·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Start Addr.", null, null, null),
			/*  2·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Start Addr.", null, null, null),
			/*  3·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Start Addr.", null, null, null),
			/*  4·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Start Addr.", null, null, null),
			/*  5·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Coil Addr.", null, "Force Data", null),
			/*  6·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Register Addr.", null, "Preset Data", null),
			/*  7·· */new CPTTModbusEnDta(0, null, null, null, null),
			/*  8·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Sub Function", null, "Data", null),
			/*  9·· */null,
			/* 10·· */null,
			/* 11·· */null,
			/* 12·· */null,
			/* 13·· */null,
			/* 14·· */null,
			/* 15·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1 | FLD_TABLE, "Coil Addr.", null, null, "Output Data"),
			/* 16·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_TABLE, "Start Addr.", null, null, "Register Data"),
			/* 17·· */null,
			/* 18·· */null,
			/* 19·· */null,
			/* 20·· */null,
			/* 21·· */null,
			/* 22·· */null,
			/* 23·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1 | FLD_ADDR2 | FLD_TABLE, "Read Start Addr.",
					"Write Start Addr.", null, "Write Register Data"), };

	/**
	 * Indexed by function code like QueryEnablerData and of the same length 24, with null at
	 * exactly the same indices; enableInformationElement checks only QueryEnablerData for null
	 * before indexing this table, so the two must keep matching nulls.
	 */
	private static final CPTTModbusEnDta[] ResponseEnablerData = {
			/*  0·· */null,
			/*  1·· */new CPTTModbusEnDta(FLD_TABLE, null, null, null, "Coil Data"),
			/*  2·· */new CPTTModbusEnDta(FLD_TABLE, null, null, null, "Input Data"),
			/*  3·· */new CPTTModbusEnDta(FLD_TABLE, null, null, null, "Register Data"),
			/*  4·· */new CPTTModbusEnDta(FLD_TABLE, null, null, null, "Register Data"),
			/*  5·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Coil Addr.", null, "Force Data", null),
			/*  6·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Register Addr.", null, "Preset Data", null),
			/*  7·· */new CPTTModbusEnDta(FLD_VALSTRTXF, null, null, "Output Data", null),
			/*  8·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_VALSTRTXF, "Sub Function", null, "Data", null),
			/*  9·· */null,
			/* 10·· */null,
			/* 11·· */null,
			/* 12·· */null,
			/* 13·· */null,
			/* 14·· */null,
			/* 15·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Coil Addr.", null, null, null),
			/* 16·· */new CPTTModbusEnDta(FLD_ADDR1 | FLD_NO1, "Start Addr.", null, null, null),
			/* 17·· */null,
			/* 18·· */null,
			/* 19·· */null,
			/* 20·· */null,
			/* 21·· */null,
			/* 22·· */null,
			/* 23·· */new CPTTModbusEnDta(FLD_TABLE, null, null, null, "Read Register Data"), };

	//
	// Global attributes
	//

	private CPTTProtocol Protocol;

	// Secondary items; subset of CPTTGui.MODBUSMap

	private ArrayList<String> ImplFunccode;

	// Flag: This is the pure window for sending messages

	boolean IsPureSendWindow;

	// The message list these messages are added to

	private CPTTMetaMessageList EditedMessageList;

	// The action to perform

	int Action;

	// Shown items number; points to EditedMessageList

	private int ItemNo;

	//
	// Attributes necessary within the frame
	//

	// Clipboard for Popup menu

	private String ValueClipboard;

	//
	// Gui Comps
	//

	private RLabel Heading;

	// Choice to select meta message ident

	Choice MetaIdentCHC;

	/**
	 * Disabled together with the rest of the AL description group by setEnabledAlMsgDescrText.
	 */
	private RLabel FCodeLBL;

	// Function code as TXF

	RTextField FCodeTXF;

	// Function code as CHC

	RChoice FCodeCHC;

	// Query / response / exception response selection

	private Choice QueryResponseCHC;

	/**
	 * Text is replaced by datadrivenEnabler with the Addr1Descr of the active table entry, for
	 * example "Sub Function:" for code 8.
	 */
	RLabel Addr1LBL;

	/**
	 * Holds the first 16-bit address field; setModbusAl fills it from two buffer bytes and
	 * catModbusAlStandard writes it back as two bytes.
	 */
	TextField Addr1TXF;

	/**
	 * Text comes from Addr2Descr, which only the code 23 query entry sets.
	 */
	RLabel Addr2LBL; // e.g. for Read Write Registers

	/**
	 * Read and written only for code 23 queries, as the write start address.
	 */
	TextField Addr2TXF;

	/**
	 * Label text depends on the protocol: "Unit Ident.:" for MODBUS_TCPIP, otherwise "Slave
	 * Addr.:"; datadrivenEnabler sets it again on each enabling pass.
	 */
	private RLabel SlaveAddrLBL;

	/**
	 * Slave address, written as the first message byte and masked to 8 bits, so typing 300 yields
	 * 44.
	 */
	private TextField SlaveAddrTXF;

	private Choice UseProfileCHC;

	/**
	 * Placed in the same row panel as Addr1TXF.
	 */
	private RLabel NoPointsLBL;

	/**
	 * For code 15 queries its value must match the grid row count: rows = (points + 7) / 8.
	 */
	private TextField NoPointsTXF;

	/**
	 * Label text is set from valDescr in datadrivenEnabler, for example "Hexstring:", "Delay:" or
	 * "String:".
	 */
	private RLabel ValStrLBL;

	/**
	 * Its meaning changes with the mode: hex byte string, user text, delay number, a 16-bit value
	 * for codes 5 and 6, or trailing bytes for code 8.
	 */
	TextField ValStrTXF;

	// Popup menu for grid

	private PopupMenu ObjValPUM;

	// Grid table

	Grid ObjValGrid;

	//
	// Constructor
	//

	public CPTTEditModbusMsgFrm(boolean isPureSendWindow)
	{
		// Empty window title; the visible title is the Heading label.
		super("");

		// Fixed for the frame's lifetime and decides which buttons exist, whether Delay is
		// offered, and whether closing saves the content.
		IsPureSendWindow = isPureSendWindow;

		/* Secondary items */

		// Implemented Function Codes for Modbus: 1-8, 15, 16 and 23

		ImplFunccode = new ArrayList<String>();
		// Collects the map display names of function codes 1 to 8, 15, 16 and 23 in that order.
		// The names fill FCodeCHC and are checked with contains to choose the standard encoder
		// over the raw hex-string path.
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(1).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(2).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(3).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(4).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(5).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(6).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(7).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(8).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(15).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(16).Stringval0);
		ImplFunccode.add(CPTTGui.MODBUSMap.searchByIntval0(23).Stringval0);

		// Listener for window close and activation.
		addWindowListener(new WindowAdapter()
				{
			
			// Monotonic millisecond time before which activation does not move focus again.
			long NextRequestFocus;
			{
				// Initialised to the construction time, so a focus move on activation happens only
				// once that time has passed.
				NextRequestFocus = RCore.getMonotonicMSec();
			}

					// Closing the send window first saves its content with action 1, replacing the
					// list element at ItemNo; in the editor window closing just hides.
					public void windowClosing(WindowEvent e)
					{
						if (IsPureSendWindow)
						{
							// Store the current content into the edited list entry
							testNGetFrmContent(1);
						}
						// Drops a pending cell edit so that it does not stay open on the next
						// show.
						ObjValGrid.discardEditValue();
						// Hides instead of disposing, so the same frame and its widgets are reused
						// by the next showFrm.
						e.getWindow().setVisible(false);
					}

					// On activation focus goes to the current focus owner, else to ValStrTXF when
					// it is enabled and showing, else to MetaIdentCHC. After that, further focus
					// moves are held back for 100 ms.
					public void windowActivated(WindowEvent e)
					{
						// Request focus for component (that'll be above) 
						if (isShowing() && NextRequestFocus < RCore.getMonotonicMSec())
						{
							// Focus owner found and focusable: keep focus there.
							Component requestComp;
							if ((requestComp = getFocusOwner()) != null && requestComp.isFocusable())
							{
								requestComp.requestFocus();
							} else if (ValStrTXF.isEnabled() && ValStrTXF.isShowing())
							{
								ValStrTXF.requestFocus();
							} else
							{
								MetaIdentCHC.requestFocus();
							}
							// Sets the next allowed time to now plus 100 ms.
							NextRequestFocus = RCore.getMonotonicMSec() + 100L;
						}
					}
				});

		// Shared ESC handler: consumes the key, drops any pending grid edit and hides. Unlike
		// Cancel in the send window, it never saves the content.
		KeyAdapter keyListenerESC = new KeyAdapter()
				{
					public void keyPressed(KeyEvent evt)
					{
						// Only ESC is handled; other keys pass through.
						if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
						{
							evt.consume();
							ObjValGrid.discardEditValue();
							setVisible(false);
						}
					}
				};

		/*****************************************************************************************************************
		 * 
		 * Frame layout: GridBagLayout 2 columns, many lines; initialized from the top.
		 * 
		 ****************************************************************************************************************/

		setLayout(new GridBagLayout());

		// Create Listeners

		RE2KeyListener keyListenerRet4Field = (RE2KeyListener) RE2KeyListener.createListener(this, keyListenerESC);
		// Both listeners are created with the ESC handler attached. Only the field listener gets
		// an Enter target later, either the create button or Send.
		RE2KeyListener keyListenerDlfRet4Button = (RE2KeyListener) RE2KeyListener.createListener(this, keyListenerESC);

		// Label Style

		CPTTGui.UiStyleEditMsg.applyLabelStyle(this);

		// An exception during layout is printed, and construction still goes on to pack, with
		// whatever components were added before it.
		try
		{
			// The heading text is localized with the current protocol name; showFrm sets it again
			// each time because the protocol may change.
			Heading = CPTTGui.UiStyleEditMsg.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext(
					"L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName()));

			// First line includes a meta identifier select

			{
				// Row panel holding the meta ident choice.
				Panel metainfoIPNL = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				{
					// This selects the meta message type
					MetaIdentCHC = new Choice();
					// The choice texts are the GUI texts of the idents; CPTTMetaMsgIdent.get maps
					// a selected text back to its ident.
					CPTTGui.UiStyleEditMsg.applyChoicexsStyle(MetaIdentCHC);
					MetaIdentCHC.addKeyListener(keyListenerRet4Field);
					MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
					MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
					MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
					MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
					MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
					MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
					// Delays can't be sent from the pure send window.
					if (!IsPureSendWindow)
					{
						// Delay is offered only in the list editor window, not in the send window.
						MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
					}

					// Each new selection re-runs the enabling for that ident.
					MetaIdentCHC.addItemListener(new ItemListener()
							{
								public void itemStateChanged(ItemEvent e)
								{
									// Converts the selected text back to an ident.
									CPTTMetaMsgIdent currSelected = CPTTMetaMsgIdent.get(((String) e.getItemSelectable()
											.getSelectedObjects()[0]));

									enableCompsDependMetaIdent(currSelected);
								}
							});
					metainfoIPNL.add(MetaIdentCHC);
				}

				// This is the whole line
				AWTHelper.addComponentGI(this, metainfoIPNL, -1, -1, 0, 1, 5, 20, 10, 10, 17, 0);
			}

			// 2nd line: Function Code Line
			FCodeLBL = (RLabel) RLabel.createObj("FCode:", 0, 0);

			// FCode label in the left column of the second row.
			AWTHelper.addComponentGI(this, FCodeLBL, -1, -1, 1, 1, 0, 10, 0, 0, 13, 0);

			// Query/Response and FCode fields
			{
				// Row panel holding the message kind choice, the numeric code field and the named
				// code choice.
				Panel functionIPNL = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

				// Message kind: query, response or exception response.
				QueryResponseCHC = new Choice();

				// Styled like the other small choices.
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(QueryResponseCHC);

				// Enter here triggers the Enter target button.
				QueryResponseCHC.addKeyListener(keyListenerRet4Field);
				// Changing the kind re-runs enableInformationElement, because the enabler table
				// and the grid tester depend on it.
				QueryResponseCHC.addItemListener(new ItemListener()
						{
							public void itemStateChanged(ItemEvent arg0)
							{
								enableInformationElement();
							}
						});
				// The item order matters only for display; lookups compare by text.
				QueryResponseCHC.add(QUERY_MESSAGE);
				QueryResponseCHC.add(RESPONSE_MESSAGE);
				QueryResponseCHC.add(EXCEPTION_RESPONSE_MESSAGE);
				functionIPNL.add(QueryResponseCHC);

				// Numeric function code, four columns wide.
				FCodeTXF = (RTextField) RTextField.createObj("", 4);
				// Styled like the other text fields.
				CPTTGui.UiStyleEditMsg.applyTextFieldStyle(FCodeTXF);

				// Enter here triggers the Enter target button.
				FCodeTXF.addKeyListener(keyListenerRet4Field);
				// Keep the function code choice in sync with the text field, and vice versa
				FCodeTXF.addTextListener(new TextListener()
						{
							// Runs on every text change: parses the code, refreshes the enabling,
							// then mirrors the code into FCodeCHC.
							public void textValueChanged(TextEvent e)
							{

								// Holds the parsed function code.
								int fc;
								try
								{
									// A value that does not parse, including an empty field,
									// becomes -1; enableInformationElement then falls back to
									// hex-string mode.
									fc = (int) TextFormat.valueOfNumber(FCodeTXF.getText().trim());
								} catch (Exception exc)
								{
									fc = -1;
								}
								// Enabling runs before the choice sync and reparses the text
								// itself.
								enableInformationElement();
								// Looks up the map item for the code; -1 or an unknown code gives
								// null.
								MapDbItm mp = CPTTGui.MODBUSMap.searchByIntval0(fc);
								
								// Takes no part in communication, this is only display stuff
								if (mp == null)
								{
									// No map item: show the blank entry.
									FCodeCHC.selectOnChange(BLANKSTRING);
								} else if (ImplFunccode.contains(mp.Stringval0))
								{
									// Example: typing 16 finds the map item for 16, whose name is
									// in ImplFunccode, so FCodeCHC shows that name; typing 9 shows
									// the blank entry whether or not the map knows 9.
									enableSlaveAddrTXF(true);
									FCodeCHC.selectOnChange(mp.Stringval0);
								} else
								{
									// Known to the map but not implemented here: show the blank
									// entry as well.
									FCodeCHC.selectOnChange(BLANKSTRING);
								}

							}
						});
				// Code field goes after the kind choice.
				functionIPNL.add(FCodeTXF);

				// Named function code choice, kept in step with FCodeTXF.
				FCodeCHC = new RChoice();

				// Styled like the other small choices.
				CPTTGui.UiStyleEditMsg.applyChoicexsStyle(FCodeCHC);

				// Enter here triggers the Enter target button.
				FCodeCHC.addKeyListener(keyListenerRet4Field);
				// Reverse sync: a chosen name is looked up and its number is written into
				// FCodeTXF, which in turn drives the enabling.
				FCodeCHC.addItemListener(new ItemListener()
						{
							public void itemStateChanged(ItemEvent evt)
							{
								// Reads the selected name.
								String selected = (String) evt.getItemSelectable().getSelectedObjects()[0];

								// Looks up the map item by its name.
								MapDbItm mp = CPTTGui.MODBUSMap.searchByStringval0(selected);

								// The blank entry changes nothing unless the map holds an item
								// with that name.
								if (mp != null)
								{
									// Writes the code number into FCodeTXF.
									FCodeTXF.setTextOnChange(String.valueOf(mp.Intval0));
								}
							}
						});

				// The blank entry comes first, then the implemented names in ImplFunccode order.
				FCodeCHC.add(BLANKSTRING);
				// One choice item per implemented code.
				for (String w : ImplFunccode)
				{
					FCodeCHC.add(w);
				}
				// Named choice goes last in the row.
				functionIPNL.add(FCodeCHC);

				// Adds the function code row to the frame.
				AWTHelper.addComponentGI(this, functionIPNL, -1, -1, 0, 1, 0, 0, 0, 10, 17, 0);
			}

			// Next line: Slave Addr

			if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP)
			{
				// TCP/IP uses a unit identifier; the label is set again in datadrivenEnabler.
				SlaveAddrLBL = (RLabel) RLabel.createObj("Unit Ident.:", 0, 0, 2);
			} else
			{
				SlaveAddrLBL = (RLabel) RLabel.createObj("Slave Addr.:", 0, 0, 2);
			}

			// Slave address label in the left column.
			AWTHelper.addComponentGI(this, SlaveAddrLBL, -1, -1, 1, 1, 0, 10, 0, 0, 13, 0);

			// Next line: slave addr txf

			SlaveAddrTXF = new TextField("", 4);
			// Styled like the other text fields.
			CPTTGui.UiStyleEditMsg.applyTextFieldStyle(SlaveAddrTXF);

			// Enter here triggers the Enter target button.
			SlaveAddrTXF.addKeyListener(keyListenerRet4Field);

			// Slave address field in the right column.
			AWTHelper.addComponentGI(this, SlaveAddrTXF, -1, -1, 0, 1, 0, 5, 0, 10, 17, 0);

			UseProfileCHC = new Choice();

			CPTTGui.UiStyleEditMsg.applyChoicexsStyle(UseProfileCHC);

			UseProfileCHC.addKeyListener(keyListenerRet4Field);

			UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			UseProfileCHC.addItemListener(new ItemListener()
					{
						public void itemStateChanged(ItemEvent e)
						{
							String selected = (String) e.getItemSelectable().getSelectedObjects()[0];

							// Address 1 is editable only when "No" is selected
							boolean isSetHex;
							if (selected.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
							{
								isSetHex = false;
							} else
							{
								isSetHex = true;
							}
							CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1LBL, isSetHex);
							CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1TXF, isSetHex);
							enableSlaveAddrTXF(true);
						}
					});

			// Next line: First row: Addr1 fields

			Addr1LBL = (RLabel) RLabel.createObj(QueryEnablerData[1].Addr1Descr + ":", 0, 0, 2);
			// The first text comes from the code 1 query entry; datadrivenEnabler replaces it
			// later.
			AWTHelper.addComponentGI(this, Addr1LBL, -1, -1, 1, 1, 0, 10, 0, 0, 13, 0);

			// Address 1 and No. Points share one row panel.
			Panel addr1PNL = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));

			// First address field, six columns wide.
			Addr1TXF = new TextField("", 6);
			// Styled like the other text fields.
			CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Addr1TXF);

			// Enter here triggers the Enter target button.
			Addr1TXF.addKeyListener(keyListenerRet4Field);
			// First field of the row panel.
			addr1PNL.add(Addr1TXF);

			// How many entries of table?
			NoPointsLBL = (RLabel) RLabel.createObj("  " + NO_POINTS + ":", 0, 0, 2);
			// No. Points label follows the address in the same row.
			addr1PNL.add(NoPointsLBL);

			// No. Points field, six columns wide.
			NoPointsTXF = new TextField("", 6);
			// Styled like the other text fields.
			CPTTGui.UiStyleEditMsg.applyTextFieldStyle(NoPointsTXF);

			// Enter here triggers the Enter target button.
			NoPointsTXF.addKeyListener(keyListenerRet4Field);
			// Last field of the row panel.
			addr1PNL.add(NoPointsTXF);
			// Adds the address 1 row to the frame.
			AWTHelper.addComponentGI(this, addr1PNL, -1, -1, 0, 1, 0, 0, 0, 10, 17, 0);

			// Next line

			Addr2LBL = (RLabel) RLabel.createObj(QueryEnablerData[23].Addr2Descr + ":", 0, 0, 2);
			// The first text comes from the code 23 query entry, the only one with an Addr2Descr.
			AWTHelper.addComponentGI(this, Addr2LBL, -1, -1, 1, 1, 0, 10, 0, 0, 13, 0);

			// Second address field, six columns wide.
			Addr2TXF = new TextField("", 6);
			// Styled like the other text fields.
			CPTTGui.UiStyleEditMsg.applyTextFieldStyle(Addr2TXF);

			// Enter here triggers the Enter target button.
			Addr2TXF.addKeyListener(keyListenerRet4Field);
			// Second address field in the right column.
			AWTHelper.addComponentGI(this, Addr2TXF, -1, -1, 0, 1, 0, 5, 0, 10, 17, 0);

			// Next line

			ValStrLBL = (RLabel) RLabel.createObj("Hexstring:", 0, 0, 2);
			// Value label in the left column.
			AWTHelper.addComponentGI(this, ValStrLBL, -1, -1, 1, 1, 0, 10, 0, 0, 13, 0);

			// Text field with great width
			ValStrTXF = new TextField("", 40);
			// Styled like the other text fields.
			CPTTGui.UiStyleEditMsg.applyTextFieldStyle(ValStrTXF);

			// Enter here triggers the Enter target button.
			ValStrTXF.addKeyListener(keyListenerRet4Field);

			// Value field in the right column.
			AWTHelper.addComponentGWI(this, ValStrTXF, -1, -1, 0, 1, 1.0, 0.0, 0, 5, 0, 10, 17, 1);

			// Spacer in the left column next to the grid.
			AWTHelper.addComponentGI(this, new RFiller(new Dimension(5, 5)), -1, -1, 1, 1, 0, 10, 0, 0, 10, 1);

			// Grid; occupy big part of dialog width

			String[] columnHeader = new String[1];

			// The single grid column starts with the header "Data"; datadrivenEnabler replaces it
			// per function code.
			columnHeader[0] = "Data";

			// Grid for table data such as coil bytes or 16-bit registers, one value per row.
			ObjValGrid = (Grid) Grid.createObj(columnHeader);

			// Column width

			columnHeader[0] = "100";
			// The same array is reused for the width setting: "100" gives the only column the
			// whole grid width.
			ObjValGrid.setInitWidthsPerc(columnHeader);

			// Grid placed in the right column.
			AWTHelper.addComponentGWI(this, ObjValGrid, -1, -1, 0, 1, 1.0, 1.0, 10, 5, 5, 10, 10, 1);

			// Popup menu for grid

			ObjValPUM = new PopupMenu();

			// The menu items send their PUM_ key as the action command to this frame's
			// actionPerformed.
			CPTTGui.UiStyleEditMsg.applyMenuStyle(ObjValPUM);

			// Insert and Add Behind items.
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD_BEHIND), this, PUM_ADD_BEHIND,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			// Separator between the insert items and the clipboard items.
			ObjValPUM.addSeparator();
			// Cut, Copy, Paste, Delete and Delete All items.
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_CUT), this, PUM_CUT,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_COPY), this, PUM_COPY,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_PASTE), this, PUM_PASTE,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE,
					CPTTGui.UiStyleEditMsg.MenuFNT));
			ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL,
					CPTTGui.UiStyleEditMsg.MenuFNT));

			// The menu opens on the grid.
			ObjValGrid.addPopupMenu(ObjValPUM);

			// Buttons

			Panel messageBIPNL = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
			{

				// Buttons of the bottom row.
				java.awt.Button okBTN, createBTN, cancelBTN;

				// Button: Enlarged

				if (!IsPureSendWindow)
				{
					// Editor window only: applies the content to the list using the Action given
					// to showFrm.
					createBTN = (java.awt.Button) RButton.createObj(CPTTGui.Localizer.SETenlarged);
					// Enter on the button is handled by the button key listener.
					createBTN.addKeyListener(keyListenerDlfRet4Button);

					// RET in a field triggers this button
					keyListenerRet4Field.setEnterActionTarget(createBTN);
					// Closes the frame only when the content was accepted.
					createBTN.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent evt)
								{

									// The pending cell edit is committed first, so the grid holds
									// all values when testNGetFrmContent reads it; the frame stays
									// open if either step fails.
									if (ObjValGrid.acceptEditValue(CPTTEditModbusMsgFrm.this) && testNGetFrmContent(Action))
									{
										setVisible(false);
									}
								}
							});
					// Create button goes first in the row.
					messageBIPNL.add(createBTN);
				}
				
				// Button: Send

				okBTN = (java.awt.Button) RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
				// Enter on the button is handled by the button key listener.
				okBTN.addKeyListener(keyListenerDlfRet4Button);
				// Enter in a field triggers Send only in the send window; in the editor it
				// triggers the create button.
				if (IsPureSendWindow)
				{
					keyListenerRet4Field.setEnterActionTarget(okBTN);
				}
				// Sends the current content.
				okBTN.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent evt)
							{

								// Send always uses action 4 and leaves the frame open, so the same
								// message can be sent again.
								if (ObjValGrid.acceptEditValue(CPTTEditModbusMsgFrm.this))
								{
									// Action 4 is handled by setMetaMessage.
									testNGetFrmContent(4);
								}
							}
						});
				// Send button after the create button.
				messageBIPNL.add(okBTN);

				// Button: Close

				if (IsPureSendWindow)
				{
					// Send window: the button closes and keeps the content.
					cancelBTN = (java.awt.Button) RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
				} else
				{
					// Editor window: the button cancels.
					cancelBTN = (java.awt.Button) RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
				}

				// Enter on the button is handled by the button key listener.
				cancelBTN.addKeyListener(keyListenerDlfRet4Button);
				// Cancel or Close handling.
				cancelBTN.addActionListener(new ActionListener()
						{
							public void actionPerformed(ActionEvent evt)
							{
								// The pending cell edit is dropped before anything is saved, so an
								// uncommitted cell value is lost even when the send window saves.
								ObjValGrid.discardEditValue();

								// If this is the send window, store the current content into the edited list entry
								if (IsPureSendWindow)
								{
									// Send window only: saves with action 1, replacing the element
									// at ItemNo.
									testNGetFrmContent(1);
								}
								// Hides the frame; nothing is disposed.
								setVisible(false);
							}
						});
				messageBIPNL.add(cancelBTN);

				// Button row in the right column.
				AWTHelper.addComponentGI(this, messageBIPNL, -1, -1, 0, 1, 5, 10, 5, 10, 13, 0);
			}
		} catch (Exception e)
		{
			// Layout errors are printed only.
			e.printStackTrace();
		}

		// Dialog layout is complete; Pack and reduce

		pack();
		// The size is fixed after pack. Later label texts change, but the window keeps its packed
		// size.
		setResizable(false);
		// Frame icon from CPTTGui.
		setIconImage(CPTTGui.Icon);

	}

	//
	// Implement interface
	//

	public Color getBackground()
	{
		// Background colour comes from RWmInfo, with the AWT background passed in.
		return (RWmInfo.getWindowBackground(super.getBackground()));
	}

	/**
	 * The frame itself, as the interface needs.
	 */
	public Frame getFrm()
	{
		// Returns this frame.
		return this;
	}

	/**
	 * Protocol recorded at the last showFrm call; it is null before the first call.
	 */
	public CPTTProtocol getProtocol()
	{
		// Returns the recorded protocol.
		return Protocol;
	}

	// Further action implementation for popup menu -------------------------------------------------

	public void actionPerformed(ActionEvent evt)
	{
		// The action command is the PUM_ key of the chosen menu item.
		String type = evt.getActionCommand();

		// Insert and Add Behind share one path.
		if (type.equals(PUM_INSERT) || type.equals(PUM_ADD_BEHIND))
		{
			// A negative result means no row is selected.
			int selectedRow = ObjValGrid.getIthSelected();

			// Without a selection, insert is refused and add behind appends to the end

			if (selectedRow < 0)
			{
				// Insert without a selection is refused with an error.
				if (type.equals(PUM_INSERT))
				{
					// No (valid) element selected
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
					// Nothing is inserted.
					return;
				} else
				{
					// Add to end of list
					selectedRow = ObjValGrid.getNRows();
				}
			} else if (type.equals(PUM_ADD_BEHIND))
			{
				// Add behind selected
				selectedRow = selectedRow + 1;
			}

			// New rows start with value 0

			String[] columnValues = new String[1];

			// New rows start with the value "0", which the byte and 16-bit testers both accept as
			// a number.
			columnValues[0] = "0";

			// Inserts the new row at the chosen index.
			ObjValGrid.insertRowAt(columnValues, selectedRow);

		} else if (type.equals(PUM_CUT))
		{
			// Cut copies the value to ValueClipboard and then removes the row.
			cutODeleteElement(true);
		} else if (type.equals(PUM_COPY))
		{

			// Copy needs a selected row.
			int selectedRow = ObjValGrid.getIthSelected();

			if (selectedRow < 0)
			{
				// No selection: error dialog.
				RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"))
						.showDialog();
				// Nothing is copied.
				return;
			} else
			{
				// Copy keeps only the text of column 0, the grid's only column.
				ValueClipboard = ObjValGrid.getCellValue(selectedRow, 0);
			}
		} else if (type.equals(PUM_PASTE))
		{
			// Paste inserts a new row at the selected index and never overwrites a cell.
			int selectedRow = ObjValGrid.getIthSelected();

			// Without a selection, pasting is only possible into an empty grid
			if (selectedRow < 0)
			{
				// An empty grid accepts a paste without a selection at row 0; a non-empty grid
				// needs a selection.
				if (ObjValGrid.getNRows() > 0)
				{
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).showDialog();
					// Nothing is pasted.
					return;
				}

				// Empty grid: paste at the top.
				selectedRow = 0;

			}
			String[] columnValue = new String[1];
			// The clipboard text becomes the new row.
			columnValue[0] = ValueClipboard;

			// Inserts the pasted row.
			ObjValGrid.insertRowAt(columnValue, selectedRow);
		} else if (type.equals(PUM_DELETE))
		{
			// Delete removes the row without touching ValueClipboard.
			cutODeleteElement(false);
		} else if (type.equals(PUM_DELETE_ALL))
		{
			// Delete all rows after confirmation

			RYesNoDialog dlg;

			// Delete All asks for confirmation first.
			dlg = RYesNoDialog.createObj(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
			// Shows the question.
			dlg.showDialog();

			// Answering No leaves the grid unchanged.
			if (dlg.isNo())
			{
				// Grid unchanged.
				return;
			}
			// Removes all rows.
			ObjValGrid.clear();
		}
	} // ---------------


	/**
	 * Shared by Cut (mustCopy true) and Delete (false). It shows an error when no row is selected,
	 * and otherwise saves the value when asked and removes the row.
	 */
	private void cutODeleteElement(boolean mustCopy)
	{
		// Row to remove, negative when none is selected.
		int selectedRow = ObjValGrid.getIthSelected();

		if (selectedRow < 0)
		{
			// No (valid) element selected
			RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"))
					.showDialog();
			// Nothing is removed.
			return;
		}

		if (mustCopy)
		{
			// Save the value before removal, because the row is gone afterwards.
			ValueClipboard = ObjValGrid.getCellValue(selectedRow, 0);
		}

		// Removes the row.
		ObjValGrid.removeRowAt(selectedRow);
	}
	
	
	
	/*
	 * Action methods --------------------------------------------------------------------------------------------------------------
	 */

	public void showFrm(CPTTMetaMessageList editedMessageList, int action, int itemNo)
	{

		// The protocol is sampled at each show, so getProtocol reflects the latest call.
		Protocol = CPTTGui.Parameters.CurrProtocol;

		// These three fields are read later by testNGetFrmContent, the window close handling and
		// setMetaMessage, so showFrm must run before any button is used.
		EditedMessageList = editedMessageList;
		Action = action;
		// Index into the list; a target for replace and insert, and the reference row for add
		// behind.
		ItemNo = itemNo;

		// Re-localize title
		Heading.setText(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol
				.getName()));

		// For changing or sending an already existing message, set text fields according to message

		if (action == 1 || action == 4)
		{
			// Only actions 1 (replace) and 4 (send) load an existing element, so itemNo must then
			// index one; for other actions the widgets keep whatever the previous show left in
			// them.
			CPTTMetaMessage messageObj = (CPTTMetaMessage) editedMessageList.elementAt(itemNo);
			// Raw bytes of the message.
			int[] buffer = messageObj.getRawbuffer();

			// User string: the text goes into the value field.
			if (messageObj.MetaIdent == CPTTMetaMsgIdent.UserString)
			{
				// Display: User text which is on text field

				MetaIdentCHC.select(messageObj.MetaIdent.getGuiCleartext());
				enableCompsDependMetaIdent(messageObj.MetaIdent);
				// The message's string goes into the value field.
				ValStrTXF.setText(String.valueOf(messageObj.MetaString));
			} else if (messageObj.MetaIdent == CPTTMetaMsgIdent.Delay)
			{
				// Delay: the number goes into the value field.
				MetaIdentCHC.select(messageObj.MetaIdent.getGuiCleartext());
				enableCompsDependMetaIdent(messageObj.MetaIdent);
				// MetaValue is shown as decimal text, matching the Integer.valueOf parse in
				// testNGetFrmContent.
				ValStrTXF.setText(String.valueOf(messageObj.MetaValue));
			} else if (messageObj.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
					|| messageObj.MetaIdent == CPTTMetaMsgIdent.AbortLink)
			{
				// Without parameter; Can happen when using message from meta message list editor

				MetaIdentCHC.select(messageObj.MetaIdent.getGuiCleartext());
				// No parameters to show.
				enableCompsDependMetaIdent(messageObj.MetaIdent);

			} else if (messageObj.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
					|| messageObj.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
					|| messageObj.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
			{
				// String of hex values separated by blanks

				MetaIdentCHC.select(messageObj.MetaIdent.getGuiCleartext());
				// Hex-string idents: the buffer is shown as hex bytes.
				enableCompsDependMetaIdent(messageObj.MetaIdent);

				// Each byte is written as "0x" plus its hex text plus a blank; the builder is
				// sized at 5 characters per byte, for example 15 for 3 bytes, and grows if needed.
				int l = messageObj.getRawbufferLength();
				StringBuilder bld = new StringBuilder(5 * l);
				for (int i = 0; i < l; ++i)
				{
					bld.append("0x").append(TextFormat.intToHexstring(buffer[i])).append(" ");

				}
				// Fills the value field with the hex bytes.
				ValStrTXF.setText(bld.toString());
			} else if (messageObj.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
			{
				// Description; shown in the function code dependent fields and grid

				MetaIdentCHC.select(messageObj.MetaIdent.getGuiCleartext());
				// AL description: enable the group, then decode the buffer.
				enableCompsDependMetaIdent(messageObj.MetaIdent);

				try
				{
					// The message is decoded into the function code dependent fields and the grid.
					setModbusAl(messageObj);
				} catch (Exception e)
				{
					// Index errors from incomplete messages are ignored
					if (!(e instanceof ArrayIndexOutOfBoundsException))
					{
						// Other exceptions are printed; fields filled before an index error stay
						// as they are.
						e.printStackTrace();
					}
				}
			}
		}

		// The frame becomes visible only after all fields are loaded.
		setVisible(true);
	}

	/**
	 * Rebuilds a message from the widgets for the selected ident and hands it to setMetaMessage.
	 * It returns false only on input errors, so for action 4 it still returns true when
	 * setMetaMessage refuses to send.
	 */
	public boolean testNGetFrmContent(int action)
	{
		// The selected choice text is mapped back to an ident.
		CPTTMetaMsgIdent metaId = CPTTMetaMsgIdent.get((String) MetaIdentCHC.getSelectedObjects()[0]);

		if (metaId == CPTTMetaMsgIdent.UserString)
		{

			CPTTMetaMessage messageObj = new CPTTMetaMessage();
			// User string: the text is stored as is.
			messageObj.setMeta(metaId, ValStrTXF.getText());

			// Stores or sends the user string.
			setMetaMessage(EditedMessageList, action, ItemNo, messageObj);
			return true;

		} else if (metaId == CPTTMetaMsgIdent.Delay)
		{
			try
			{
				CPTTMetaMessage messageObj = new CPTTMetaMessage();
				// Delay must be decimal digits for Integer.valueOf; a value such as "abc" or "1.5"
				// shows the malformed-number error and returns false.
				messageObj.setMeta(metaId, Integer.valueOf(ValStrTXF.getText()).intValue());

				// Stores or sends the delay.
				setMetaMessage(EditedMessageList, action, ItemNo, messageObj);
				return true;
			} catch (Exception e)
			{
				// Malformed delay: error dialog.
				RMessageDialog.createObj(
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog();
				// Input error.
				return false;
			}
		} else if (metaId == CPTTMetaMsgIdent.ShutdownLink || metaId == CPTTMetaMsgIdent.AbortLink)
		{
			// ValStrTXF is ignored.
			CPTTMetaMessage messageObj = new CPTTMetaMessage(metaId);
			// Link shutdown or abort carries no parameter.
			setMetaMessage(EditedMessageList, action, ItemNo, messageObj);
			return true;

		} else if (metaId == CPTTMetaMsgIdent.LlFrmTrans || metaId == CPTTMetaMsgIdent.LlFrmRtrTrans
				|| metaId == CPTTMetaMsgIdent.AlMsgTrans)
		{
			// String of hex values separated by blanks
			try
			{
				// Hex-string idents: the message is built from the value field.
				CPTTMetaMessage messageObj = new CPTTMetaMessage(metaId);

				// Parses the whole blank-separated value string; any malformed entry ends in the
				// error dialog.
				long[] bufferL = TextFormat.valueOfNumberstring(ValStrTXF.getText());

				// One byte per parsed number.
				for (int i = 0; i < bufferL.length; ++i)
				{
					// Each number is narrowed to int before cat.
					messageObj.cat((int) bufferL[i]);
				}
				// Stores or sends the raw message.
				setMetaMessage(EditedMessageList, action, ItemNo, messageObj);
				return true;
			} catch (Exception e)
			{
				// Malformed hex string: error dialog.
				RMessageDialog.createObj(
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog();
				// Input error.
				return false;
			}
		} else if (metaId == CPTTMetaMsgIdent.AlMsgDescrText)
		{
			// Error handling will be in routine:

			if (catModbusAl(action) == RErrcode.OK)
				return true;
			// AL description failed; catModbusAl has already shown the error.
			return false;
		}
		// Reached only for an ident that none of the branches handles.
		return false;
	}

	//
	// Methods for standard messages
	//

	/**
	 * The slave address field stays enabled for all message types.
	 * 
	 * @param isTgmMode
	 *            unused
	 */
	void enableSlaveAddrTXF(boolean isTgmMode)
	{
	}

	/**
	 * Reverse of catModbusAlStandard: the buffer holds the slave address, then the function code
	 * with the flag bits, then the data, and each case reads fields at the offsets that the
	 * matching encoder case writes them. A change to one layout needs the same change in the
	 * other.
	 */
	private void setModbusAl(CPTTMetaMessage messageObj)
	{
		// Assume that rawbufferLen > 1
		int rawbufferLen = messageObj.getRawbufferLength();
		// Shortcut
		int[] buffer = messageObj.getRawbuffer();

		// Example: buffer[1] = 0x103 selects Response and shows 3 in FCodeTXF; 0x205 selects the
		// exception response for code 5.
		int fcode = buffer[1];
		// 0x200 or above means exception response.
		if (fcode >= 0x200)
		{
			// Exception response.
			QueryResponseCHC.select(EXCEPTION_RESPONSE_MESSAGE);
		} else if (fcode >= 0x100)
		{
			// Between 0x100 and 0x1FF: response.
			QueryResponseCHC.select(RESPONSE_MESSAGE);
		} else
		{
			// Below 0x100: query.
			QueryResponseCHC.select(QUERY_MESSAGE);
		}

		// Only the low byte is shown; the kind lives in QueryResponseCHC.
		FCodeTXF.setText(String.valueOf(fcode & 0xFF));
		// Unsigned
		SlaveAddrTXF.setText(String.valueOf(buffer[0]));

		// Data starts at index 2, after the slave address and the function code.
		int i = 2;

		// Enabling and labels are refreshed from the kind and code just set, before the fields are
		// filled.
		enableInformationElement();

		// Query cases.
		if (fcode < 0x100)
		{
			// Query
			if (fcode == 1 || fcode == 2 || fcode == 3 || fcode == 4)
			{
				// Address + no points
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Each set2 call covers two bytes, so i moves on by 2.
				i += 2;
				// Number of points from the next two bytes.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, NoPointsTXF);

			} else if (fcode == 5 || fcode == 6)
			{

				// Address + 16bit value
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Moves past the address.
				i += 2;
				
				// Internal value 16 Bit; 4 digits when displaying
				CPTTEditMsgFrmUtil.set2_UInt16MSB_x(buffer, i, ValStrTXF);

			} else if (fcode == 7)
			{
				// -
			} else if (fcode == 8)
			{

				// Sub function from the first two data bytes.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Moves past the sub function.
				i += 2;

				// Note: The function of this command is sub command dependent

				// Remaining bytes as hex string
				StringBuilder bld = new StringBuilder(5 * (rawbufferLen - i));
				// Every byte after the sub function goes to the value field as "0x.. " text,
				// whatever its length.
				while (i < rawbufferLen)
				{
					bld.append("0x").append(TextFormat.intToHexstring(buffer[i]))
						.append(" ");
					// Next byte.
					i++;
				}
				// Shows the trailing bytes.
				ValStrTXF.setText(bld.toString());
			} else if (fcode == 15)
			{
				// Coil address.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Moves past the address.
				i += 2;
				// Number of coils.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, NoPointsTXF);
				// Moves past the count to the byte count.
				i += 2;

				// Grid Object, grid col 0
				ObjValGrid.clear();

				// Grid cells are checked as unsigned bytes for this code.
				setObjValGridColumnValueTester(QUERY_MESSAGE, fcode);

				// Byte count, then one coil byte per grid row

				int j = buffer[i++];  // unsigned
				
				// The byte after the point count is a byte count, and each following byte becomes
				// one grid row; a byte count of 2 with bytes 0xCD and 0x01 gives two rows.
				for (int c = 0; c < j; c++)
				{
					// UInt8
					int v = buffer[i++];
					// Row for one coil byte.
					String[] rowValue = new String[1];
					// Shown as "0x" plus hex text.
					rowValue[0] = "0x" + TextFormat.intToHexstring(v);
					// Appends the row.
					ObjValGrid.addRow(rowValue);

				}
			} else if (fcode == 16)
			{
				// Address + 16bit value
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// From index 2 the address takes 2 and 3 and the register count 4 and 5, so i = 6
				// lands on the byte count.
				i += 4; // buffer(2) == no registers, ignored - its no editable field
				// Grid Object, grid col 0
				ObjValGrid.clear();

				// Grid cells are checked as 16-bit values.
				setObjValGridColumnValueTester(QUERY_MESSAGE, fcode);

				// Data array entries are registers; should be displayed hex.

				int j = buffer[i++] / 2; // bytes per register
				// Half the byte count gives the register count; an odd byte count drops its last
				// byte.
				for (int c = 0; c < j; c++)
				{
					// Java evaluates the left buffer[i++] first, so the first byte is the high
					// one: 0x12, 0x34 gives 0x1234.
					int v = buffer[i++] << 8 | buffer[i++];
					// Row for one register.
					String[] temp = new String[1];
					// Register shown as "0x" plus four hex digits.
					temp[0] = "0x" + TextFormat.intToHexstring4(v);
					// Appends the row.
					ObjValGrid.addRow(temp);
				}
			} else if (fcode == 23)
			{
				// Read address + no points + write address
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Read start address at 2 and 3.
				i += 2;
				
				// Read quantity at 4 and 5.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, NoPointsTXF);
				// Moves past the read quantity.
				i += 2;
				
				// Write address at 6 and 7.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr2TXF);
				// Skips the write address and the write register count at 8 and 9, landing on the
				// byte count at index 10.
				i += 4; // buffer(2) == no registers, ignored - its no editable field
				// Grid Object, grid col 0
				ObjValGrid.clear();

				// Grid cells are checked as 16-bit values.
				setObjValGridColumnValueTester(QUERY_MESSAGE, fcode);

				// Next array entries are registers; should be displayed hex.

				int j = buffer[i++] / 2; // bytes per register
				// One grid row per register of write data.
				for (int c = 0; c < j; c++)
				{
					// High byte first, as for code 16.
					int v = buffer[i++] << 8 | buffer[i++];
					// Row for one register.
					String[] temp = new String[1];
					// Register shown as "0x" plus four hex digits.
					temp[0] = "0x" + TextFormat.intToHexstring4(v);
					// Appends the row.
					ObjValGrid.addRow(temp);
				}
			}
		} else if (fcode < 0x200)
		{
			// Response
			int fc = fcode & 0xFF;

			// Response codes 1 and 2: a byte count, then one grid row per data byte.
			if (fc == 1 || fc == 2)
			{
				// Byte count, then one coil/input byte per grid row
				ObjValGrid.clear();
				// Grid cells are checked as unsigned bytes.
				setObjValGridColumnValueTester(RESPONSE_MESSAGE, fc);

				// Byte count.
				int j = buffer[i++];
				// One row per data byte.
				for (int c = 0; c < j; c++)
				{
					// UInt8, 2 digits
					int v = buffer[i++];
					// Row for one data byte.
					String[] temp = new String[1];
					// Shown as "0x" plus hex text.
					temp[0] = "0x" + TextFormat.intToHexstring(v);
					// Appends the row.
					ObjValGrid.addRow(temp);
				}
			} else if (fc == 3 || fc == 4)
			{
				// Data array entries are registers; should be displayed hex.
				ObjValGrid.clear();
				// Grid cells are checked as 16-bit values.
				setObjValGridColumnValueTester(RESPONSE_MESSAGE, fc);

				// Byte count halved gives the register count.
				int j = (buffer[i++]) / 2; // bytes per register
				for (int c = 0; c < j; c++)
				{
					// set columns
					int v = buffer[i++] << 8 | buffer[i++];
					// Row for one register.
					String[] temp = new String[1];
					// Register shown as "0x" plus four hex digits.
					temp[0] = "0x" + TextFormat.intToHexstring4(v);
					// Appends the row.
					ObjValGrid.addRow(temp);
				}
			} else if (fc == 5 || fc == 6)
			{
				// Address + 16bit value
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Echoed address, then the 16-bit value as hex in the value field.
				i += 2;
				// The 16-bit value goes to the value field.
				CPTTEditMsgFrmUtil.set2_UInt16MSB_x(buffer, i, ValStrTXF);
			} else if (fc == 15 || fc == 16)
			{
				// Address + no points
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Echoed start address and quantity only; these responses carry no table.
				i += 2;

				// Echoed quantity.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, NoPointsTXF);
			} else if (fc == 7)
			{
				// 8 bit as hex string
				CPTTEditMsgFrmUtil.set1_UInt8_x(buffer, i, ValStrTXF);
			} else if (fc == 8)
			{
				// Sub function, then the remaining bytes as hex string.
				// The function of this command is sub command dependent.
				CPTTEditMsgFrmUtil.set2_UInt16MSB(buffer, i, Addr1TXF);
				// Moves past the sub function.
				i += 2;

				// Every byte after the sub function goes into the value field as hex.
				StringBuilder bld = new StringBuilder(5 * (rawbufferLen - i));
				while (i < rawbufferLen)
				{
					bld.append("0x").append(TextFormat.intToHexstring(buffer[i]))
						.append(" ");
					// Next byte.
					i++;
				}
				// Shows the trailing bytes.
				ValStrTXF.setText(bld.toString());
			} else if (fc == 23)
			{
				// Byte count, then 16 bit register values

				ObjValGrid.clear();
				// Response 23 carries only the read registers, as byte count plus high/low pairs.
				setObjValGridColumnValueTester(RESPONSE_MESSAGE, fc);
				// Byte count halved gives the register count.
				int j = buffer[i++] / 2; // bytes per register
				for (int c = 0; c < j; c++)
				{
					// High byte first.
					int v = buffer[i++] << 8 | buffer[i++];
					// Row for one register.
					String[] temp = new String[1];
					// Register shown as "0x" plus four hex digits.
					temp[0] = "0x" + TextFormat.intToHexstring4(v);
					// Appends the row.
					ObjValGrid.addRow(temp);
				}
			}
		} else
		{
			// Exception Response
			CPTTEditMsgFrmUtil.set1_UInt8_x(buffer, i, ValStrTXF);
		}
	} // modbusdisplay

	/**
	 * Enable components depending on the meta message identifier
	 */
	void enableCompsDependMetaIdent(CPTTMetaMsgIdent metaIdent)
	{
		// Raw frame or AL message given as hex string
		if (metaIdent == CPTTMetaMsgIdent.LlFrmTrans || metaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
				|| metaIdent == CPTTMetaMsgIdent.AlMsgTrans)
		{
			// The description group goes off first; the datadrivenEnabler call that follows
			// decides which single fields end up enabled, so the order of these two calls matters.
			setEnabledAlMsgDescrText(false);
			// Only the value field stays on, labelled Hexstring; the grid bit is absent, so the
			// grid is disabled.
			datadrivenEnabler(FLD_VALSTRTXF, null, null, "Hexstring", null);

			// Is Standard Modbus Message
		} else if (metaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
		{
			// Turns the whole group on, then lets enableInformationElement narrow it per function
			// code, leaving the kind, code and slave fields enabled.
			setEnabledAlMsgDescrText(true);
			// Text of Valstr label changes depending on msg type
			enableInformationElement();

		} else if (metaIdent == CPTTMetaMsgIdent.ShutdownLink || metaIdent == CPTTMetaMsgIdent.AbortLink)
		{
			// The group goes off first.
			setEnabledAlMsgDescrText(false);
			// Nothing enabled
			datadrivenEnabler(0, null, null, null, null);
		} else if (metaIdent == CPTTMetaMsgIdent.Delay)
		{
			// The group goes off first.
			setEnabledAlMsgDescrText(false);
			// Only the value field is enabled
			datadrivenEnabler(FLD_VALSTRTXF, null, null, "Delay", null);
		} else if (metaIdent == CPTTMetaMsgIdent.UserString)
		{
			// The group goes off first.
			setEnabledAlMsgDescrText(false);
			// Only the value field is enabled
			datadrivenEnabler(FLD_VALSTRTXF, null, null, "String", null);
		}
	}

	/**
	 * Set the components of the AL description input on/off
	 * 
	 * @param onOff
	 *            on/off
	 */
	public void setEnabledAlMsgDescrText(boolean onOff)
	{
		// Toggles the message kind, function code, slave and address widgets, No. Points and the
		// value field, but not ValStrLBL or the grid; callers follow it with datadrivenEnabler to
		// set those.
		CPTTGui.UiStyleEditMsg.setCompEnabled(QueryResponseCHC, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(FCodeLBL, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(FCodeTXF, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(FCodeCHC, onOff);

		CPTTGui.UiStyleEditMsg.setCompEnabled(SlaveAddrLBL, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(SlaveAddrTXF, onOff);

		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1LBL, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1TXF, onOff);

		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr2LBL, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr2TXF, onOff);

		enableSlaveAddrTXF(onOff);

		CPTTGui.UiStyleEditMsg.setCompEnabled(NoPointsLBL, onOff);
		CPTTGui.UiStyleEditMsg.setCompEnabled(NoPointsTXF, onOff);

		CPTTGui.UiStyleEditMsg.setCompEnabled(ValStrTXF, onOff);

	}

	/**
	 * Enables input fields and labels according to the selected message kind and function code
	 */
	public void enableInformationElement()
	{
		// Parsed function code, or -1.
		int fCode;

		// Selected kind text, or "" after a failure.
		String response;
		// Any failure while reading the kind or the code resets both, so a bad code never indexes
		// the tables.
		try
		{
			// Reads the selected kind.
			response = (String) QueryResponseCHC.getSelectedObjects()[0];
			// Parses the function code.
			fCode = (int) TextFormat.valueOfNumber(FCodeTXF.getText().trim());
		} catch (Exception e)
		{
			// Unknown function
			response = "";
			// Unknown function.
			fCode = -1;
		}

		// Field bits chosen below.
		int whichFields;
		// Label and header texts chosen below; null keeps the current text.
		String addr1Descr, addr2Descr, valDescr, tableDescr;

		// Codes outside 0 to 23, or without a table entry, get hex-string-only mode: -1, 9 or 40
		// all show just the value field.
		if (fCode < 0 || fCode >= QueryEnablerData.length || QueryEnablerData[fCode] == null)
		{
			// Only the value field.
			whichFields = FLD_VALSTRTXF;
			// No label texts change.
			addr1Descr = null;
			addr2Descr = null;
			// The value label reads "Hexstring".
			valDescr = "Hexstring";
			// No grid header.
			tableDescr = null;
		} else
		{
			// Query: use the query table entry.
			if (response.equals(QUERY_MESSAGE))
			{
				// Example: code 15 query gives address, points and grid with the header "Output
				// Data".
				whichFields = QueryEnablerData[fCode].WhichFields;
				addr1Descr = QueryEnablerData[fCode].Addr1Descr;
				addr2Descr = QueryEnablerData[fCode].Addr2Descr;
				valDescr = QueryEnablerData[fCode].ValStrDescr;
				// Grid header from the table.
				tableDescr = QueryEnablerData[fCode].ObjValGridColHeader;
			} else if (response.equals(RESPONSE_MESSAGE))
			{
				// Example: code 3 response gives only the grid with the header "Register Data".
				whichFields = ResponseEnablerData[fCode].WhichFields;
				addr1Descr = ResponseEnablerData[fCode].Addr1Descr;
				addr2Descr = ResponseEnablerData[fCode].Addr2Descr;
				valDescr = ResponseEnablerData[fCode].ValStrDescr;
				// Grid header from the table.
				tableDescr = ResponseEnablerData[fCode].ObjValGridColHeader;
			} else
			{
				// Exception Response 'functioncode' exception frame
				whichFields = FLD_VALSTRTXF;
				addr1Descr = null;
				addr2Descr = null;
				// The value label reads "Except.Resp.".
				valDescr = EXCEPTION_RESPONSE_MESSAGE;
				// No grid header.
				tableDescr = null;
			}
		}
		// Applies the chosen bits and texts.
		datadrivenEnabler(whichFields, addr1Descr, addr2Descr, valDescr, tableDescr);

		// Also sets the cell tester for the grid; combinations that setObjValGridColumnValueTester
		// does not handle keep the previous tester.
		setObjValGridColumnValueTester(response, fCode);
	}

	/**
	 * Applies one set of field bits: each FLD_ bit enables or disables its label and field pair. A
	 * null text keeps the current label, so a label may still show the text of an earlier mode
	 * while disabled. Example: FLD_ADDR1 | FLD_NO1 (value 3) enables address 1 and No. Points and
	 * disables address 2, the value field and the grid.
	 */
	private void datadrivenEnabler(int whichFields, String addr1Descr, String addr2Descr, String valDescr,
			String tableDescr)
	{
		// Label "Slave Addr" is valid over all messages
		if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP)
		{
			// TCP/IP label.
			SlaveAddrLBL.setText("Unit Ident.:");
		} else
		{
			// Other protocols.
			SlaveAddrLBL.setText("Slave Addr.:");
		}

		// Address 1 bit.
		boolean isEnabled = (whichFields & FLD_ADDR1) != 0;

		// Address 1 label and field.
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1LBL, isEnabled);
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr1TXF, isEnabled);

		// No. Points bit.
		isEnabled = (whichFields & FLD_NO1) != 0;

		// No. Points label and field.
		CPTTGui.UiStyleEditMsg.setCompEnabled(NoPointsLBL, isEnabled);
		CPTTGui.UiStyleEditMsg.setCompEnabled(NoPointsTXF, isEnabled);

		// Address 2 bit.
		isEnabled = (whichFields & FLD_ADDR2) != 0;

		// Address 2 label and field.
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr2LBL, isEnabled);
		CPTTGui.UiStyleEditMsg.setCompEnabled(Addr2TXF, isEnabled);

		// Value field bit.
		isEnabled = (whichFields & FLD_VALSTRTXF) != 0;

		// Value label and field.
		CPTTGui.UiStyleEditMsg.setCompEnabled(ValStrLBL, isEnabled);
		CPTTGui.UiStyleEditMsg.setCompEnabled(ValStrTXF, isEnabled);
		// Address 1 label text when given.
		if (addr1Descr != null)
		{
			// Label text gets a colon appended.
			Addr1LBL.setText(addr1Descr + ":");
		}
		// Address 2 label text when given.
		if (addr2Descr != null)
		{
			// Label text gets a colon appended.
			Addr2LBL.setText(addr2Descr + ":");
		}
		// Value label text when given.
		if (valDescr != null)
		{
			// Label text gets a colon appended.
			ValStrLBL.setText(valDescr + ":");
		}

		// The grid follows the FLD_TABLE bit.
		ObjValGrid.setEnabled((whichFields & FLD_TABLE) != 0);

		// The grid header changes only when a text is given.
		if (tableDescr != null)
		{
			// Sets the header of column 0.
			ObjValGrid.setColHeaderValue(0, tableDescr);
		}

	}

	/**
	 * Picks the cell check for grid column 0 from the kind and code: a byte tester for query 15
	 * and responses 1 and 2, a 16-bit tester for queries 16 and 23 and responses 3, 4 and 23. Any
	 * other combination leaves the earlier tester in place.
	 */
	private void setObjValGridColumnValueTester(String response, int fCode)
	{
		// Query codes.
		if (response.equals(QUERY_MESSAGE))
		{
			// Query 15: coil bytes.
			if (15 == fCode)
			{
				// Value is 8 bit
				ObjValGrid.setColumnValueTester(0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
			} else if (16 == fCode || 23 == fCode)
			{
				// Value is 16 bit hexstring
				ObjValGrid.setColumnValueTester(0, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
			}
		} else if (response.equals(RESPONSE_MESSAGE))
		{
			// Responses 1 and 2: coil or input bytes.
			if (1 == fCode || 2 == fCode)
			{
				// Value is 8 bit
				ObjValGrid.setColumnValueTester(0, CPTTEditMsgFrmUtil.CellUnsignedByteValueTester);
			} else if (3 == fCode || 4 == fCode || 23 == fCode)
			{
				// Value is 16 bit hexstring
				ObjValGrid.setColumnValueTester(0, CPTTEditMsgFrmUtil.CellUnsigned16BitValueTester);
			}
		}
	}
	//
	// MR message
	//

	/**
	 * Build an AL description message from the form fields and store or send it.
	 * 
	 * @param action the action passed on to setMetaMessage
	 * @return RErrcode.OK on success
	 */
	private RErrcode catModbusAl(int action)
	{
		// Starts a fresh AL description message and fills it byte by byte: slave address, function
		// code, then the data.
		CPTTMetaMessage mrMsg = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);

		// The message takes the protocol that is current now.
		mrMsg.setProtocol(CPTTGui.Parameters.CurrProtocol);

		// query response - string ----------------------------------------------

		int fcode;

		// Reads the kind and code together; either failing shows the FCode error.
		try
		{
			// Reads the selected kind.
			String response = (String) QueryResponseCHC.getSelectedObjects()[0];
			// Parses the function code text.
			fcode = (int) TextFormat.valueOfNumber(FCodeTXF.getText().trim());
			// Only the low byte of the typed code is kept: 259 becomes 3, then the kind bit is
			// added, so 3 with Response gives 0x103.
			fcode = fcode & 0xFF;
			// Exception response adds 0x200.
			if (response.equals(EXCEPTION_RESPONSE_MESSAGE))
			{
				// Exception flag.
				fcode |= 0x200;
			} else if (response.equals(RESPONSE_MESSAGE))
			{
				// Response adds 0x100; a query keeps the plain code.
				fcode |= 0x100;
			}
		} catch (Exception e)
		{
			// Malformed function code: error dialog naming FCode.
			RMessageDialog.createObj(
					this,
					RMsgSev.ERROR,
					CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
							"FCode")).showDialog();
			// Input error.
			return RErrcode.ANY_ERROR;
		}

		// SlaveAddress ----------------------------------------------

		int slaveAddr;
		// Reads the slave address.
		try
		{
			// A value above 255 wraps, for example 300 becomes 44.
			slaveAddr = (int) TextFormat.valueOfNumber(SlaveAddrTXF.getText().trim()) & 0xFF;
		} catch (Exception e)
		{
			// Error dialog for a malformed slave address.
			RMessageDialog d;
			// The field name in the error matches the protocol's label.
			if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP)
			{
				// TCP/IP: names Unit Ident.
				d = RMessageDialog.createObj(
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Unit Ident."));
			} else
			{
				// Other protocols: name Slave Addr.
				d = RMessageDialog.createObj(
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Slave Addr."));
			}
			// Shows the error.
			d.showDialog();
			// Input error.
			return RErrcode.ANY_ERROR;
		}
		// The slave address is the first byte.
		mrMsg.cat((slaveAddr));
		// function code, and data depend on it
		mrMsg.catModbusQueryResponse(fcode);

		// implemented function codes: format known from ImplFunccode

		MapDbItm mp = CPTTGui.MODBUSMap.searchByIntval0(fcode & 0xFF);
		// The lookup uses the low byte, so responses and exception responses of an implemented
		// code also go to catModbusAlStandard, where its 0x200 branch handles exceptions.
		if (mp != null && ImplFunccode.contains(mp.Stringval0))
		{
			// Standard encoding stores or sends itself.
			return catModbusAlStandard(fcode, mrMsg, action);
		}

		// Unknown function code: data bytes are taken from the hex string

		long[] bufferL;
		// Other codes take their data bytes from the value field; an empty field gives a message
		// with no data.
		if (ValStrTXF.getText().length() > 0)
		{
			// Parses the data bytes.
			try
			{
				// Blank-separated numbers.
				bufferL = TextFormat.valueOfNumberstring(ValStrTXF.getText());
			} catch (Exception e)
			{
				// Malformed hex string: error dialog.
				RMessageDialog.createObj(
						this,
						RMsgSev.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
								"Hexstring")).showDialog();
				// Input error.
				return RErrcode.ANY_ERROR;
			}
			// One byte per parsed number.
			for (int i = 0; i < bufferL.length; ++i)
			{
				// Each number is narrowed to int before cat.
				mrMsg.cat((int) bufferL[i]);
			}
		}

		// pack runs on the finished message before it is stored or sent, as on the standard path.
		mrMsg.pack();
		// Stores or sends the message.
		setMetaMessage(EditedMessageList, action, ItemNo, mrMsg);
		// Message handed over.
		return RErrcode.OK;
	}

	/**
	 * Append the data of a standard function code to the message, then store or send it.
	 * 
	 * @param fcode function code, with 0x100 for response and 0x200 for exception response
	 * @param mrmsg message holding slave address and function code
	 * @param action the action passed on to setMetaMessage
	 */
	private RErrcode catModbusAlStandard(int fcode, CPTTMetaMessage mrmsg, int action)
	{
		// Same split as setModbusAl: below 0x100 query, below 0x200 response, else exception. Each
		// case writes the bytes that the matching setModbusAl case reads. The first failing field
		// returns ANY_ERROR, and the partly filled mrmsg is dropped.
		if (fcode < 0x100)
		{
			// Query

			if (fcode == 1 || fcode == 2 || fcode == 3 || fcode == 4)
			{
				// Address + no points
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad start address.
					return RErrcode.ANY_ERROR;
				}
				// Bad point count.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(NO_POINTS, NoPointsTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}
			} else if (fcode == 5 || fcode == 6)
			{
				// Address + 16bit value
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad address.
					return RErrcode.ANY_ERROR;
				}

				// The value field is written as one 16-bit field here, unlike the hex-string
				// modes.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].ValStrDescr, ValStrTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}

			} else if (fcode == 15)
			{
				// Address + no points
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad coil address.
					return RErrcode.ANY_ERROR;
				}
				// Bad point count.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(NO_POINTS, NoPointsTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}
				// How many data values in grid

				int items = ObjValGrid.getNRows();

				// One grid row (byte) per 8 coils
				int validItems = ((int) (TextFormat.valueOfNumber(NoPointsTXF.getText().trim()) & 0xFFFF) + 7) / 8;

				// Each grid row is one byte of 8 coils: 10 points need (10 + 7) / 8 = 2 rows, 16
				// need 2 and 17 need 3; any other row count is refused.
				if (validItems != items)
				{
					// Fixed English text rather than a localized one.
					RMessageDialog.createObj(this, RMsgSev.ERROR, "No. Points does not correspond to\nno. of values in table")
							.showDialog();
					// Input error.
					return RErrcode.ANY_ERROR;
				}

				// Byte count, then the data bytes

				mrmsg.cat(items & 0xFF);

				// Each cell is parsed and only its low byte kept, so 0x1FF is sent as 0xFF.
				for (int i = 0; i < items; i++)
				{
					// Parsed cell value.
					int bitArrValue;
					try
					{
						// Parses the trimmed cell text.
						bitArrValue = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fcode].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// Appends the byte.
					mrmsg.cat(bitArrValue & 0xFF);
				}

			} else if (fcode == 16)
			{
				// Address
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad address.
					return RErrcode.ANY_ERROR;
				}
				// How many grid items?

				int items = ObjValGrid.getNRows();

				// 2 Byte register count, 1 Byte byte count, 2 Byte * register count

				mrmsg.cat(items >> 8 & 0xFF);
				// The register count is the row count, written high byte first.
				mrmsg.cat(items & 0xFF);
				// The byte count is twice the row count masked to 8 bits, so 128 rows give 256 &
				// 0xFF = 0.
				mrmsg.cat(2 * items & 0xFF);

				// Each row is split into two bytes: 0x1234 becomes 0x12 then 0x34.
				for (int i = 0; i < items; i++)
				{
					// Parsed register value.
					int num;
					try
					{
						// Parses the trimmed cell text.
						num = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fcode].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// Most significant byte
					mrmsg.cat((int) (num >> 8 & 0xFF));
					// Least significant byte
					mrmsg.cat((int) (num & 0xFF));
				}
			} else if (fcode == 23)
			{
				// Address + NoPoints + Write + Array
				
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad read address.
					return RErrcode.ANY_ERROR;
				}
				// Read quantity.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(NO_POINTS, NoPointsTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}
				// Write address.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr2Descr, Addr2TXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}

				// Write Data : How many grid items?

				int items = ObjValGrid.getNRows();

				// 2 Byte register count, 1 Byte byte count, 2 Byte * register count

				mrmsg.cat(items >> 8 & 0xFF);
				// Write register count, low byte.
				mrmsg.cat(items & 0xFF);
				// Write byte count, twice the row count masked to 8 bits.
				mrmsg.cat(2 * items & 0xFF);

				// Write registers, high byte first.
				for (int i = 0; i < items; i++)
				{
					// Parsed register value.
					int num;
					try
					{
						// Parses the trimmed cell text.
						num = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fcode].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// Most significant byte
					mrmsg.cat((int) (num >> 8 & 0xFF));
					// Least significant byte
					mrmsg.cat((int) (num & 0xFF));
				}
				
			} else if (fcode == 7)
			{
				// -
			} else if (fcode == 8)
			{
				// Sub function
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fcode].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Bad sub function.
					return RErrcode.ANY_ERROR;
				}

				// Data bytes from the hex string
				if (ValStrTXF.getText().length() > 0)
				{
					// Parsed data bytes.
					long[] bufferL;
					try
					{
						// Any bytes after the sub function come from the value field; an empty
						// field adds none.
						bufferL = TextFormat.valueOfNumberstring(ValStrTXF.getText());
					} catch (Exception e)
					{
						// Malformed hex string: error naming the value field.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fcode].ValStrDescr)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}
					// One byte per parsed number.
					for (int i = 0; i < bufferL.length; ++i)
					{
						mrmsg.cat((int) bufferL[i]);
					}
				}
			}
		} else if (fcode < 0x200)
		{
			// Response

			int fc = fcode & 0xFF;

			// Byte count equals the row count, and each cell's low byte follows.
			if (fc == 1 || fc == 2)
			{
				// Write Data : How many grid items?

				int items = ObjValGrid.getNRows();

				// 1 Byte byte count, 1 Byte * byte count

				mrmsg.cat(items & 0xFF);

				// One byte per row.
				for (int i = 0; i < items; i++)
				{
					// Parsed cell value.
					int num;
					try
					{
						// Parses the trimmed cell text.
						num = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										ResponseEnablerData[fc].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// (LSB)
					mrmsg.cat((int) (num & 0xFF));
				}
			} else if (fc == 3 || fc == 4)
			{
				// Write Data : How many grid items?

				int items = ObjValGrid.getNRows();

				// 1 Byte byte count, 2 Byte * value-count

				// (items*2 !)
				mrmsg.cat(2 * items & 0xFF);

				// Each row gives two bytes, high first, after the byte count of twice the row
				// count.
				for (int i = 0; i < items; i++)
				{
					// Parsed register value.
					int num;
					try
					{
						// Parses the trimmed cell text.
						num = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										ResponseEnablerData[fc].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// Most significant byte
					mrmsg.cat((int) (num >> 8 & 0xFF));
					// Least significant byte
					mrmsg.cat((int) (num & 0xFF));
				}
			} else if (fc == 5 || fc == 6)
			{
				// Address + 16bit value
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fc].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Echoed address.
					return RErrcode.ANY_ERROR;
				}
				// Echoed value as a 16-bit field.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fc].ValStrDescr, ValStrTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}
			} else if (fc == 7)
			{
				// 8 bit as hex string
				if (CPTTEditMsgFrmUtil.cat1_UInt8(ResponseEnablerData[fc].ValStrDescr, ValStrTXF, mrmsg) != RErrcode.OK)
				{
					// A single byte taken from the value field.
					return RErrcode.ANY_ERROR;
				}

			} else if (fc == 8)
			{
				// Sub function
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fc].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Sub function, then optional bytes from the value field.
					return RErrcode.ANY_ERROR;
				}
				// Data bytes from the hex string
				if (ValStrTXF.getText().length() > 0)
				{
					// Parsed data bytes.
					long[] bufferL;
					try
					{
						// Blank-separated numbers.
						bufferL = TextFormat.valueOfNumberstring(ValStrTXF.getText());
					} catch (Exception e)
					{
						// Malformed hex string: error naming the value field.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fc].ValStrDescr)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}
					// One byte per parsed number.
					for (int i = 0; i < bufferL.length; ++i)
					{
						mrmsg.cat((int) bufferL[i]);
					}
				}
			} else if (fc == 15 || fc == 16)
			{
				// Address + no points
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(QueryEnablerData[fc].Addr1Descr, Addr1TXF, mrmsg) != RErrcode.OK)
				{
					// Echoed address and quantity only; the grid is not read.
					return RErrcode.ANY_ERROR;
				}
				// Echoed quantity.
				if (CPTTEditMsgFrmUtil.cat2_UInt16MSB(NO_POINTS, NoPointsTXF, mrmsg) != RErrcode.OK)
				{
					// Input error.
					return RErrcode.ANY_ERROR;
				}
			} else if (fc == 23)
			{

				// Write Data : How many grid items?

				int items = ObjValGrid.getNRows();

				// 1 Byte byte count, 2 Byte * value-count
				mrmsg.cat(2 * items & 0xFF);

				// Read registers as high/low byte pairs after the byte count.
				for (int i = 0; i < items; i++)
				{
					// Parsed register value.
					int num;
					try
					{
						// Parses the trimmed cell text.
						num = (int) TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
					} catch (Exception e)
					{
						// Malformed cell: error naming the grid column.
						RMessageDialog.createObj(
								this,
								RMsgSev.ERROR,
								CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1",
										QueryEnablerData[fc].ObjValGridColHeader)).showDialog();
						// Input error.
						return RErrcode.ANY_ERROR;
					}

					// Most significant byte
					mrmsg.cat((int) (num >> 8 & 0xFF));
					// Least significant byte
					mrmsg.cat((int) (num & 0xFF));
				}
				
			}
		} else
		{
			// Exception response: one byte from the value field after the slave address and the
			// flagged code.
			if (CPTTEditMsgFrmUtil.cat1_UInt8(EXCEPTION_RESPONSE_MESSAGE, ValStrTXF, mrmsg) != RErrcode.OK)
			{
				// Input error.
				return RErrcode.ANY_ERROR;
			}
		}
		// Finishes the message before handing it over.
		mrmsg.pack();
		// Create Metamessage
		setMetaMessage(EditedMessageList, action, ItemNo, mrmsg);
		// Message handed over.
		return RErrcode.OK;
	}
	
	/**
	 * Every caller passes ItemNo as the last int, so inside this method the name Action means that
	 * list index, not the field. Action 4 sends; 1 replaces, 3 inserts before the index, and any
	 * other value inserts behind the index or appends when it is negative.
	 */
	private void setMetaMessage(CPTTMetaMessageList editedMessageList, int action, int Action, CPTTMetaMessage mm)
	{

		// Send path.
		if (action == 4)
		{
			if (IsPureSendWindow)
			{
				// The send window keeps its list entry up to date before the send checks, so a
				// refused send still saves the content.
				editedMessageList.setElementAt(mm, Action);
			}

			// Test if message can be sent
			if (mm.MetaIdent != CPTTMetaMsgIdent.UserString)
			{
				// A thread state other than 1 is refused with the not-in-operation error.
				if (CPTTGui.OperateThread.getThreadState() != 1)
				{
					// Not in operation: error dialog.
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).showDialog();
					// Not sent.
					return;
				} else if (!(CPTTGui.OperateThread.isCurrOngoingActionSimMaster() || CPTTGui.OperateThread
						.isCurrOngoingActionSimSlave()))
				{
					// Not simulating: error dialog.
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).showDialog();
					// Not sent.
					return;
				} else if (CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP)
				{
					// Link not up: error dialog.
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).showDialog();
					// Not sent.
					return;
				} else if (90 < CPTTGui.CPTT_2.getMessageQueueLevel(2))
				{
					// A queue level above 90 refuses the send; 90 itself still passes.
					RMessageDialog.createObj(
							this,
							RMsgSev.ERROR,
							CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).showDialog();
					// Not sent.
					return;
				}
			}
			try
			{
				// An InterruptedException from the send is caught and ignored.
				CPTTEngMetaMessageListThread.sendSingleMessage(mm);
			} catch (InterruptedException e)
			{
			}
		} else
		{
			// List edit path.
			if (action == 1)
			{
				// Replaces the entry in place.
				editedMessageList.setElementAt(mm, Action);
			} else if (action == 3)
			{
				// Inserts before the entry at the index.
				editedMessageList.insertElementAt(mm, Action);
			} else if (Action >= 0)
			{
				// Add behind
				editedMessageList.insertElementAt(mm, Action + 1);
			} else
			{
				// A negative index appends at the end.
				editedMessageList.addElement(mm);
			}

			// Metamessage generator has a reference to message list frame
			Object messageListFrm = editedMessageList.getEditingObject();
			// Only a CPTTMessageListFrame editor is refreshed; any other editing object, or null,
			// is left alone.
			if (messageListFrm instanceof CPTTMessageListFrame)
			{
				((CPTTMessageListFrame) messageListFrm).rebuildLST(true);
			}
		}
	}

}
