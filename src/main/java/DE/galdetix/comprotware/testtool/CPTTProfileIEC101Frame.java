/*
 * Builds and runs an AWT window for editing an IEC 60870-5-101 protocol profile held in a
 * CPTTParameters object. The constructor lays out a scrolling grid of labelled choices and text
 * fields and embeds shared sub-panels for the serial line, link layer, serial and
 * application-layer settings. It also wires listeners that enable or disable dependent controls
 * and keep each structured-address text field in step with its choice. showFrame stores the given
 * parameters, copies them into the controls and shows the window; getParameters reads the controls
 * back into a parameter object, and checkParameters validates a clone of it before anything is
 * kept. Accept validates, hides, then writes the controls into the stored parameters and hands
 * them to the protocol profile frame; Back reopens that frame with the stored parameters; Cancel
 * only hides. showFrame must run before Accept or Back, because both use the parameters it stored.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/*=========================================================================
$CLASS   CPTTProfileIEC101Frame
$PACKAGE DE.galdetix.comprotware.testtool
=========================================================================*/
class CPTTProfileIEC101Frame extends Frame {

	/*---------------------------------------------+
	| serialVersionUID                             |
	+---------------------------------------------*/
	private static final long serialVersionUID = 5928216314749333553L;
	
	/*=========================================================================
	| static Members and Methods
	========================================================================*/

	public static final String FVMId = "<$HeaderC: CPTTProfileIEC101Frame.java"
		+ "\\-102\\-27-Aug-17 14:27:34$>";

	/*=========================================================================
	| Non static Members and Methods
	========================================================================*/



	
	/*---------------------------------------------+
	| Data                                         |
	+---------------------------------------------*/	
	
	RLabel UseSingleControlCharacterLBL;
	/**
	 * Labels and controls that listeners or showFrame must enable, disable or read later are kept
	 * as fields, so they can still be reached after the constructor returns; labels that never
	 * change stay local to the constructor.
	 */
	RLabel TestLinkPeriodLBL;
	
	/**
	 * Enabled only for balanced transmission, both by the transmission-procedure listener and by
	 * showFrame when it loads stored parameters.
	 */
	RLabel DirectionBitLBL;
	/**
	 * Enabled or disabled together with LinkAddrTXF by setLinkAddrEnabled, depending on whether
	 * the selected link address length is "0".
	 */
	private RLabel LinkAddrLBL;
	RLabel TestNAct_2xOk1xDFCLBL;
	RLabel TestNAct_2xOk1xACDLBL;
	RLabel InvokeQualMsgLstLBL;
	RLabel AutoGenResponseLBL;

	/**
	 * Read back with Integer.valueOf and no trim, so any non-digit text, including surrounding
	 * blanks, makes getParameters throw NumberFormatException; checkParameters turns that into an
	 * error dialog.
	 */
	private TextField MaxFrameLengthTXF;
	/**
	 * Holds either a plain decimal address or, for two of the LA formats, a structured address
	 * with a leading quote; both forms are parsed against the current text of
	 * StructuredLAFormatTXF.
	 */
	private RTextField LinkAddrTXF;
	TextField TestLinkPeriodTXF;
	
	/**
	 * Holds two localized entries, balanced and unbalanced; getParameters maps the balanced entry
	 * to TransmissionProcedure 2 and any other entry to 1, and showFrame maps back the same way.
	 */
	private RChoice TransmissionProcCHC;
	RChoice DirectionBitCHC;
	/**
	 * Its item list is rebuilt whenever the procedure is set: "0", "1" and "2" for balanced, only
	 * "1" and "2" for unbalanced.
	 */
	RChoice LinkAddrLengthCHC;

	private RChoice CommonAddrLengthCHC;
	/**
	 * The three format choices show the labels from column 1 of IEC10x_STRUCTURED_ADDRESS_FORMAT,
	 * while the matching text fields below hold the column 0 format text, which is what
	 * getParameters stores.
	 */
	RChoice StructuredLAFormatCHC;	
	RChoice StructuredCAFormatCHC;	
	RChoice StructuredIOAFormatCHC;	
	RTextField StructuredLAFormatTXF;	
	RTextField StructuredCAFormatTXF;	
	RTextField StructuredIOAFormatTXF;	
	
	RChoice UseSingleControlCharacterCHC;
	private RChoice InvokeQualMsgLstCHC;
	/**
	 * A plain AWT Choice, unlike the RChoice controls around it; its enabled state follows the
	 * selection in InvokeQualMsgLstCHC.
	 */
	private Choice AutoGenResponseCHC;
	private RChoice AutoACTCONnACTTERMForControlsCHC;
	RChoice TestNAct_2xOk1xACDCHC;
	RChoice TestNAct_2xOk1xDFCCHC;

	private RChoice InfoObjAddrLengthCHC;
	private RChoice COTLengthCHC;
	
	/**
	 * Builds and owns the serial-line rows; it is filled and read through its own showFrame and
	 * getParameters, and its SerialComDevACHC is passed to the window listener.
	 */
	private CPTTProfileSerialLineConfig SerialLineCFG;
	
	/**
	 * Shared sub-panels that add their rows straight into the centre panel when they are
	 * constructed, so where each appears in the grid depends on the point in the constructor where
	 * it is created.
	 */
	CPTTProfileCommonLl ProfileCommonLl;
	CPTTProfileCommonSerial ProfileCommonSerial;
	CPTTProfileCommonAl ProfileCommonAl;

	/**
	 * Set by showFrame and replaced by acceptProfile; goBack, acceptProfile and checkParameters
	 * all read it, so each of them needs showFrame to have run first.
	 */
	private CPTTParameters LocalParameters;

	/*---------------------------------------------+
	| constructor                                  |
	+---------------------------------------------*/		
	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.constructor
	+-----------------------------------------------------------------------------
	| $TASK     constructor of the IEC 60870-5-101 profile frame.
	+----------------------------------------------------------------------------*/
	public CPTTProfileIEC101Frame() {
		// The title is set afterwards by CPTTProfileProtocolFrame.adaptTitle each time showFrame
		// runs.
		super("");
		
		/* - - - - - - - - - - - - - - - - - - - - - - - - - -
		|   local Variables
		|  - - - - - - - - - - - - - - - - - - - - - - - - - */
		ItemListener commonLlItemListener;
		
		/* - - - - - - - - - - - - - - - - - - - - - - - - - -
		|   LocalInitialization
		|  - - - - - - - - - - - - - - - - - - - - - - - - - */
		commonLlItemListener = new ItemListener() {
			/**************************************************************************
			|   $METHOD   commonLlItemListener.itemStateChanged
			+--------------------------------------------------------------------------
			|   $TASK     event catcher; enables the link-layer settings only
			|             when 'No' is selected.
			+-------------------------------------------------------------------------*/
			public void itemStateChanged(ItemEvent evt) {
				// Handed to CPTTProfileCommonLl below; the fields used here are looked up when an
				// event fires, so ProfileCommonSerial, assigned later in the constructor, is
				// already set by the time a user changes the choice.
				boolean enable;
				// The link-layer and serial sub-panels, the single-control-character row, the
				// test-link row and both TnAct rows are enabled only when the localized "No" is
				// selected; any other entry disables all of them.
				if (((String)evt.getItemSelectable().getSelectedObjects()[0])
								.equals(CPTTGui.Localizer.getL10nCleartext
									("L10nGuiNo"))) {
					enable = true;
				} else {
					enable = false;
				}
				// The two sub-panels are switched as whole components, while the rows owned by
				// this frame are switched label and control separately through AWTHelper.
				ProfileCommonLl.setEnabled(enable);
				ProfileCommonSerial.setEnabled(enable);

				AWTHelper.setCompEnabled(
									UseSingleControlCharacterLBL, enable);
				AWTHelper.setCompEnabled(UseSingleControlCharacterCHC, enable);
				AWTHelper.setCompEnabled(TestLinkPeriodLBL, enable);
				AWTHelper.setCompEnabled(TestLinkPeriodTXF, enable);
				AWTHelper.setCompEnabled(TestNAct_2xOk1xACDLBL, enable);
				AWTHelper.setCompEnabled(TestNAct_2xOk1xACDCHC, enable);
				AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCLBL, enable);
				AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCCHC, enable);
				return;
			}
		};
		
		// The centre region takes the scrolling settings grid and the south region takes the
		// button row.
		setLayout(new BorderLayout());

		// Two separate listener instances are made; only the field listener is later given the
		// accept button as its enter target, so the buttons' listener stays without one.
		RE2KeyListener buttonKeyListener = RE2KeyListener.createListener(this);
		RE2KeyListener fieldKeyListener = RE2KeyListener.createListener(this);

		// The label style is applied to both the frame and the centre panel, so rows created below
		// start with that style before their own style calls.
		CPTTGui.FontMGR.applyLabelStyle(this);

		ScrollPane scrollPane = new ScrollPane();
		/* use Standard Scrollbar, BUT: set it's increment to 15: */
		scrollPane.getVAdjustable().setUnitIncrement(15);

		// Every settings row, including those from the sub-panels, goes into this single grid-bag
		// panel; the panel is put into the scroll pane only after all rows exist.
		Panel centerPanel = new Panel();
		centerPanel.setLayout(new GridBagLayout());
		CPTTGui.FontMGR.applyLabelStyle(centerPanel);
		// Uses the same window-manager background that getBackground reports for the frame, so the
		// panel and the frame match.
		centerPanel.setBackground(
			RWmInfo.getWindowBackground(centerPanel.getBackground()));
		
		// Any exception while building is printed and swallowed; the resize call after the block
		// still runs, and any control not created by then stays null.
		try {
			RLabel physPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
			// Section headings use the heading styles, while each setting row uses a plain label
			// followed by its control in the next grid cell.
			CPTTGui.FontMGR.applyHeading1Style(physPrfHx);
			AWTHelper.addComponentGI(centerPanel, physPrfHx,
					-1, -1, 0, 1, 10, 5, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* add the common serial-line settings */
			SerialLineCFG = new CPTTProfileSerialLineConfig(
									centerPanel, jCPComprot.IEC60870_5_101, 
									fieldKeyListener);
						
			RLabel linkProfPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfLPCI"));
			CPTTGui.FontMGR.applyHeading1Style(linkProfPrfHx);
			AWTHelper.addComponentGI(centerPanel, linkProfPrfHx,
					-1, -1, 0, 1, 10, 5, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			RLabel stndrdPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext
						("L10nGuiProtProfAccordStndrd"));
			CPTTGui.FontMGR.applyHeading2Style(stndrdPrfHx);
			AWTHelper.addComponentGI(centerPanel, stndrdPrfHx,
					-1, -1, 0, 1, 0, 10, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  Transmission Procedure  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiIEC101ProfTransmProc")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			// FlowLayout alignment 0 is FlowLayout.LEFT with no gaps, so the choice and its
			// trailing blank label sit flush left; the other single-choice rows use the same
			// pattern.
			Panel transmProcPanel = new Panel(new FlowLayout(0, 0, 0));

			TransmissionProcCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(TransmissionProcCHC);
			TransmissionProcCHC.addKeyListener(fieldKeyListener);

			// The balanced entry is added first, so it is the selection until showFrame selects
			// the stored procedure.
			TransmissionProcCHC.add(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiIEC101ProfTransmProcBal"));
			TransmissionProcCHC.add(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiIEC101ProfTransmProcUnbal"));
			TransmissionProcCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   TransmissionProcCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; on set balanced transmission-procedure also set the
				|             matching setting for the LinkProfile-Section's
				|             DirectionBitCHC. 
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					// The current length is read before removeAll, because clearing the list drops
					// the selection.
					String currentLinkAddrLength = 
							(String)LinkAddrLengthCHC.getSelectedObjects()[0];

					LinkAddrLengthCHC.removeAll();
					/* check the type of procedure which had been choosen: */
					boolean enable;
					// Example: switching to unbalanced while "0" is chosen rebuilds the list as
					// "1" and "2", maps "0" to "1" and selects it; switching to balanced with "2"
					// chosen rebuilds "0", "1" and "2" and selects "2" again.
					if (((String)evt.getItemSelectable().getSelectedObjects()[0])
								.equals(CPTTGui.Localizer.getL10nCleartext
									("L10nGuiIEC101ProfTransmProcUnbal"))) {
						enable = false;
						LinkAddrLengthCHC.add("1");
						LinkAddrLengthCHC.add("2");
						// The unbalanced list has no "0", so that value is mapped to "1" before it
						// is selected.
						if (currentLinkAddrLength.equals("0")) {
							currentLinkAddrLength = "1";
						}
						LinkAddrLengthCHC.select(currentLinkAddrLength);
					} else {
						enable = true;
						LinkAddrLengthCHC.add("0");
						LinkAddrLengthCHC.add("1");
						LinkAddrLengthCHC.add("2");
						// The balanced list contains every length the unbalanced one can hold, so
						// the previous value can always be selected again here.
						LinkAddrLengthCHC.select(currentLinkAddrLength);
					}

					/* for balanced transm.: enable direction bit and test link period */
					/* for unbal. transm.: disable direction bit and test link period */
					AWTHelper.setCompEnabled(DirectionBitLBL, enable);
					AWTHelper.setCompEnabled(DirectionBitCHC, enable);
					AWTHelper.setCompEnabled(TestLinkPeriodLBL, enable);
					AWTHelper.setCompEnabled(TestLinkPeriodTXF, enable);
					// The address row is re-evaluated with the possibly remapped length, so after
					// "0" becomes "1" the address label and field are enabled.
					setLinkAddrEnabled(currentLinkAddrLength);
				}
				
			});
			transmProcPanel.add(TransmissionProcCHC);
			transmProcPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, transmProcPanel,
					-1, -1, 0, 1, 1, 0, 0, 5, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  DirectionBitCHC  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			DirectionBitLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiIEC101ProfDirectionBit"));
			AWTHelper.addComponentGI(centerPanel, DirectionBitLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel directionBitPanel = new Panel(new FlowLayout(0, 0, 0));
			// Its items "0" and "1" are parsed back as integers by getParameters and selected from
			// DirectionBit by showFrame.
			DirectionBitCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(DirectionBitCHC);
			DirectionBitCHC.addKeyListener(fieldKeyListener);
			DirectionBitCHC.add("0");
			DirectionBitCHC.add("1");
			directionBitPanel.add(DirectionBitCHC);
			directionBitPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, directionBitPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . . Address length for Link Profile   . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiIEC10xProfAddressLength")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel addrLengthPanel = new Panel(new FlowLayout(0, 0, 0));
			addrLengthPanel.add(new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nCPTTGuiIEC10xProfLinkAddr:")));

			// This initial list matches the balanced case; both the transmission listener and
			// showFrame rebuild it afterwards.
			LinkAddrLengthCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(LinkAddrLengthCHC);
			LinkAddrLengthCHC.addKeyListener(fieldKeyListener);
			LinkAddrLengthCHC.add("0");
			LinkAddrLengthCHC.add("1");
			LinkAddrLengthCHC.add("2");
			LinkAddrLengthCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   LinkAddrLengthCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; enables the link address unless its
				|             length is 0.
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					// Example: selecting "0" disables the link address label and field; selecting
					// "1" or "2" enables them.
					setLinkAddrEnabled((String)evt.getItemSelectable()
									.getSelectedObjects()[0]);
					return;
				}
				
			});
			addrLengthPanel.add(LinkAddrLengthCHC);
			addrLengthPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, addrLengthPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . . Linkaddress   . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			LinkAddrLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext
							("L10nGuiIEC10xProfLinkAddress"));
			AWTHelper.addComponentGI(centerPanel, LinkAddrLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			LinkAddrTXF=new RTextField(10);
			CPTTGui.FontMGR.applyTextFieldStyle(LinkAddrTXF);
			LinkAddrTXF.addKeyListener(fieldKeyListener);
			// The address text is parsed only in getParameters and checkParameters, not while the
			// user types.
			AWTHelper.addComponentGI(centerPanel, LinkAddrTXF,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
					      ("L10nGuiIEC10xProfStructLAAddrFrmt")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel structuredLAFormatPanel = new Panel(new FlowLayout(0, 0, 0));
			StructuredLAFormatTXF = new RTextField(10);
			CPTTGui.FontMGR.applyTextFieldStyle(StructuredLAFormatTXF);
			StructuredLAFormatTXF.addKeyListener(fieldKeyListener);
			StructuredLAFormatTXF.addTextListener(new TextListener() {
				/**************************************************************************
				|   $METHOD   textValueChanged()
				+--------------------------------------------------------------------------
				|   $TASK     event-catcher; selects the matching LA format choice.
				+-------------------------------------------------------------------------*/
				public void textValueChanged(TextEvent evt) {
					// While the field is disabled, text changes are not passed on to the choice.
					if (!(StructuredLAFormatTXF.isEnabled())) {
						return;
					}
					int index;
					String structuredValue;
					// A failure while reading the text is handled as empty text, which then falls
					// through to the row 0 default below.
					try {
						structuredValue = 
										StructuredLAFormatTXF.getText().trim();
					} catch (Exception e) {
						structuredValue = "";
					}
					// Linear search for the trimmed text in column 0 of the format table; index
					// ends at the table size when nothing matches.
					for (index = 0; 
							index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS;
									index++) {
						if (structuredValue.equals(CPTTParameters  
											.IEC10x_STRUCTURED_ADDRESS_FORMAT
																[index][0])) {
							break;
						}
					}
					// Text that matches no row selects row 0's label; for example, a typed format
					// missing from the table shows row 0's entry in the choice.
					if (index >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
						index = 0;
					}
					StructuredLAFormatCHC.selectOnChange(CPTTParameters.
							IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);
					return;
				}
			});

			structuredLAFormatPanel.add(StructuredLAFormatTXF);
			// Filled after the text field and its listener are registered, since the listener
			// above refers to this choice when it fires.
			StructuredLAFormatCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(StructuredLAFormatCHC);
			StructuredLAFormatCHC.addKeyListener(fieldKeyListener);
			// Lists the column 1 labels of the table rows that pass the format-string test; the CA
			// choice applies the same test and the IOA choice lists every row.
			for (int i = 0; i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; i++) {
				if (CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][0] 
							!= "%23_16d-%15_8d-%7_0d") {
					StructuredLAFormatCHC.add(
								CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][1]);
				}
			}

			structuredLAFormatPanel.add(StructuredLAFormatCHC);
			StructuredLAFormatCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   StructuredLAFormatCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; writes the selected LA format into the
				|             text field.
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					// Looks up the selected label in column 1, the reverse of the text listener's
					// lookup in column 0.
					String selectedItem = ((String)evt.
								getItemSelectable().getSelectedObjects()[0]); 
					int i;
					for (i = 0; 
							i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS;
								i++) {
						if (selectedItem.equals(CPTTParameters            
										.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][1])) {
							break;
						}
					}
					// Only a match beyond row 0 writes its column 0 format into the text field;
					// choosing row 0's label leaves the typed text unchanged.
					if (i > 0) {
						StructuredLAFormatTXF.setTextOnChange(CPTTParameters.
								IEC10x_STRUCTURED_ADDRESS_FORMAT[i][0]);
					}
					return;
				}
				
			});
			AWTHelper.addComponentGI(centerPanel, structuredLAFormatPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . . Max Frame length  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
								("L10nGuiProtProfFrameLength")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			// Four columns wide; its text is read back with Integer.valueOf in getParameters.
			MaxFrameLengthTXF = new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
			MaxFrameLengthTXF.addKeyListener(fieldKeyListener);
			AWTHelper.addComponentGI(centerPanel, MaxFrameLengthTXF,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  implementation specific  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			RLabel implPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(implPrfHx);
			// Marks the start of the implementation-specific link settings, which begin with the
			// link-layer sub-panel rows.
			AWTHelper.addComponentGI(centerPanel, implPrfHx,
					-1, -1, 0, 1, 0, 10, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			// The link-layer sub-panel receives commonLlItemListener, so its choice drives the
			// enabled state of rows added after it, including those of the serial sub-panel.
			ProfileCommonLl = new CPTTProfileCommonLl(
								centerPanel, 
								jCPComprot.IEC60870_5_101,
								commonLlItemListener, fieldKeyListener);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  Use single control character  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			UseSingleControlCharacterLBL = new RLabel(CPTTGui.Localizer. 
								getL10nCleartext("L10nGuiIEC10xProfUseSnglCntrlChrctr"));
			AWTHelper.addComponentGI(centerPanel, UseSingleControlCharacterLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel useSingleCtrlPanel = new Panel(new FlowLayout(0, 0, 0));
			UseSingleControlCharacterCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(UseSingleControlCharacterCHC);
			UseSingleControlCharacterCHC.addKeyListener(fieldKeyListener);
			// Yes is added before No here and in the other yes/no choices; getParameters compares
			// the selected text with the localized Yes, so any other entry counts as false.
			UseSingleControlCharacterCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			UseSingleControlCharacterCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
											
			useSingleCtrlPanel.add(UseSingleControlCharacterCHC);
			useSingleCtrlPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, useSingleCtrlPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  Test Link period   . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			TestLinkPeriodLBL = new RLabel(CPTTGui.Localizer.
								getL10nCleartext("L10nGuiIEC10xProfTestLinkPeriod"));
			AWTHelper.addComponentGI(centerPanel, TestLinkPeriodLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			// Four columns wide and parsed with Integer.valueOf; it is enabled by the transmission
			// listener only for balanced transmission.
			TestLinkPeriodTXF=new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(TestLinkPeriodTXF);
			TestLinkPeriodTXF.addKeyListener(fieldKeyListener);
			AWTHelper.addComponentGI(centerPanel, TestLinkPeriodTXF,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Created between the test-link row and the TnAct rows, which fixes where its rows sit
			// in the grid.
			ProfileCommonSerial = new CPTTProfileCommonSerial(
								centerPanel, jCPComprot.IEC60870_5_101, fieldKeyListener);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  TnAct for 2x 'ok' 1x Access Demand  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			TestNAct_2xOk1xACDLBL = new RLabel(CPTTGui.Localizer.
								getL10nCleartext("L10nGuiIEC10xProfTnA_2xOk1xACD"));
			AWTHelper.addComponentGI(centerPanel, TestNAct_2xOk1xACDLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST 
							, GridBagConstraints.NONE);
			// Both TnAct choices are placed directly in the grid without a flow panel around them.
			TestNAct_2xOk1xACDCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(TestNAct_2xOk1xACDCHC);
			TestNAct_2xOk1xACDCHC.addKeyListener(fieldKeyListener);
			TestNAct_2xOk1xACDCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			TestNAct_2xOk1xACDCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
			AWTHelper.addComponentGI(centerPanel, TestNAct_2xOk1xACDCHC,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  TnAct for 2x 'ok' 1x DFC  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			TestNAct_2xOk1xDFCLBL = new RLabel(CPTTGui.Localizer.
								getL10nCleartext("L10nGuiIEC10xProfTnA_2xOk1xDFC"));
			AWTHelper.addComponentGI(centerPanel, TestNAct_2xOk1xDFCLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST
							, GridBagConstraints.NONE);
			TestNAct_2xOk1xDFCCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(TestNAct_2xOk1xDFCCHC);
			TestNAct_2xOk1xDFCCHC.addKeyListener(fieldKeyListener);
			TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
			AWTHelper.addComponentGI(centerPanel, TestNAct_2xOk1xDFCCHC,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  ASDU  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			RLabel asduPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfASDU"));
			CPTTGui.FontMGR.applyHeading1Style(asduPrfHx);
			// Starts the ASDU section, which repeats the standard and implementation-specific
			// split used for the link section.
			AWTHelper.addComponentGI(centerPanel, asduPrfHx,
					-1, -1, 0, 1, 10, 5, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			RLabel asduStndrdPrfHx = new RLabel(
				CPTTGui.Localizer.getL10nCleartext
					("L10nGuiProtProfAccordStndrd"));
			CPTTGui.FontMGR.applyHeading2Style(asduStndrdPrfHx);
			AWTHelper.addComponentGI(centerPanel, asduStndrdPrfHx,
					-1, -1, 0, 1, 0, 10, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nGuiIEC10xProfAddressLength")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			// The common address and information object address lengths share one row;
			// getParameters parses both selections as integers.
			Panel addrCommonAddrLengthPanel = new Panel(new FlowLayout(0, 0, 0));
			addrCommonAddrLengthPanel.add(new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nCPTTGuiIEC10xProfCommonAddr:")));
			CommonAddrLengthCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(CommonAddrLengthCHC);
			CommonAddrLengthCHC.addKeyListener(fieldKeyListener);
			CommonAddrLengthCHC.add("1");
			CommonAddrLengthCHC.add("2");
			addrCommonAddrLengthPanel.add(CommonAddrLengthCHC);

			addrCommonAddrLengthPanel.add(new RLabel("  " + CPTTGui.Localizer.getL10nCleartext
									("L10nCPTTGuiIEC10xProfIOA:")));
			InfoObjAddrLengthCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(InfoObjAddrLengthCHC);
			InfoObjAddrLengthCHC.addKeyListener(fieldKeyListener);
			InfoObjAddrLengthCHC.add("1");
			InfoObjAddrLengthCHC.add("2");
			InfoObjAddrLengthCHC.add("3");
			addrCommonAddrLengthPanel.add(InfoObjAddrLengthCHC);
			addrCommonAddrLengthPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, addrCommonAddrLengthPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nGuiIEC10xProfFieldLength")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel cotFieldLengthPanel = new Panel(new FlowLayout(0, 0, 0));
			cotFieldLengthPanel.add(new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nCPTTGuiIEC10xProfCOT:")));
			// The selection is stored through setIEC101COTFieldLength rather than a plain field,
			// and showFrame reads it back through getIEC101COTFieldLength.
			COTLengthCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(COTLengthCHC);
			COTLengthCHC.addKeyListener(fieldKeyListener);
			COTLengthCHC.add("1");
			COTLengthCHC.add("2");
			cotFieldLengthPanel.add(COTLengthCHC);
			cotFieldLengthPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, cotFieldLengthPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
					      ("L10nGuiIEC10xProfStructCAAddrFrmt")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel structuredCAFormatPanel = new Panel(new FlowLayout(0, 0, 0));
			StructuredCAFormatTXF = new RTextField(10);
			CPTTGui.FontMGR.applyTextFieldStyle(StructuredCAFormatTXF);
			StructuredCAFormatTXF.addKeyListener(fieldKeyListener);
			StructuredCAFormatTXF.addTextListener(new TextListener() {
				/**************************************************************************
				|   $METHOD   textValueChanged()
				+--------------------------------------------------------------------------
				|   $TASK     event-catcher; CA
				+-------------------------------------------------------------------------*/
				public void textValueChanged(TextEvent evt) {
					// Same lookup as the LA field: the trimmed text is matched against column 0,
					// with row 0 when nothing matches.
					if (!(StructuredCAFormatTXF.isEnabled())) {
						return;
					}
					int index;
					String structuredValue;
					try {
						structuredValue = 
									StructuredCAFormatTXF.getText().trim();
					} catch (Exception e) {
						structuredValue = "";
					}
					for (index = 0; 
							index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS;
									index++) {
						if (structuredValue.equals(CPTTParameters
											.IEC10x_STRUCTURED_ADDRESS_FORMAT
																[index][0])) {
							break;
						}
					}
					if (index >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
						index = 0;
					}
					StructuredCAFormatCHC.selectOnChange(CPTTParameters
						.IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);
					return;
				}
			});

			structuredCAFormatPanel.add(StructuredCAFormatTXF);

			StructuredCAFormatCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(StructuredCAFormatCHC);
			StructuredCAFormatCHC.addKeyListener(fieldKeyListener);
			// Filled with the same test as the LA choice.
			for (int i = 0; i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; i++) {
				if (CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][0] 
							!= "%23_16d-%15_8d-%7_0d") {
					StructuredCAFormatCHC.add(
								CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][1]);
				}
			}
							
			structuredCAFormatPanel.add(StructuredCAFormatCHC);
			StructuredCAFormatCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   StructuredCAFormatCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; writes the selected CA format into the
				|             text field.
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					String selectedItem = ((String)evt.getItemSelectable()
													.getSelectedObjects()[0]);
					int i;
					for (i = 0; 
						i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; i++) {
						if (selectedItem.equals(CPTTParameters
										.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][1])) {
							break;
						}
					}
					// As with the LA choice, picking row 0's label leaves the text unchanged.
					if (i > 0) {
						StructuredCAFormatTXF.setTextOnChange(CPTTParameters.
								IEC10x_STRUCTURED_ADDRESS_FORMAT[i][0]);
					}
					return;
				}
				
			});
			AWTHelper.addComponentGI(centerPanel, structuredCAFormatPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			AWTHelper.addComponentGI(centerPanel, 
					new RLabel(CPTTGui.Localizer.getL10nCleartext
					     ("L10nGuiIEC10xProfStructIOAAddrFrmt")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel structuredIOAFormatPanel = new Panel(new FlowLayout(0, 0, 0));
			StructuredIOAFormatTXF = new RTextField(10);
			CPTTGui.FontMGR.applyTextFieldStyle(StructuredIOAFormatTXF);
			StructuredIOAFormatTXF.addKeyListener(fieldKeyListener);
			StructuredIOAFormatTXF.addTextListener(new TextListener() {
				/**************************************************************************
				|   $METHOD   textValueChanged()
				+--------------------------------------------------------------------------
				|   $TASK     event-catcher; IOA
				+-------------------------------------------------------------------------*/
				public void textValueChanged(TextEvent evt) {
					// Same lookup as the LA and CA fields, feeding the IOA choice.
					if (!(StructuredIOAFormatTXF.isEnabled())) {
						return;
					}
					int index;
					String structuredValue;
					try {
						structuredValue = 
							StructuredIOAFormatTXF.getText().trim();
					} catch (Exception e) {
						structuredValue = "";
					}
					for (index = 0; 
							index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS;
								index++) {
						if (structuredValue.equals(CPTTParameters
										.IEC10x_STRUCTURED_ADDRESS_FORMAT
													[index][0])) {
							break;
						}
					}
					if (index >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
						index = 0;
					}
					StructuredIOAFormatCHC.selectOnChange(CPTTParameters.
						IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);
					return;
				}
			});

			structuredIOAFormatPanel.add(StructuredIOAFormatTXF);

			StructuredIOAFormatCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(StructuredIOAFormatCHC);
			StructuredIOAFormatCHC.addKeyListener(fieldKeyListener);
			// Unlike the LA and CA choices, every row of the table is listed here.
			for (int i = 0; i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; i++) {
				StructuredIOAFormatCHC.add(
							CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[i][1]);
			}
							
			structuredIOAFormatPanel.add(StructuredIOAFormatCHC);
			StructuredIOAFormatCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   StructuredIOAFormatCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; writes the selected IOA format into the
				|             text field.
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					String selectedItem = ((String)evt.getItemSelectable()
													.getSelectedObjects()[0]);
					int i;
					for (i = 0; 
					   	i < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; i++) {
						if (selectedItem.equals(CPTTParameters
										.IEC10x_STRUCTURED_ADDRESS_FORMAT[
													i][1])) {
							break;
						}
					}
					// A match beyond row 0 writes its column 0 format into the IOA text field.
					if (i > 0) {
						StructuredIOAFormatTXF.setText(CPTTParameters.
								IEC10x_STRUCTURED_ADDRESS_FORMAT[i][0]);
					}
					return;
				}
				
			});
			AWTHelper.addComponentGI(centerPanel, structuredIOAFormatPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  implementation specific  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			RLabel implPrfHx2 = new RLabel(
				CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(implPrfHx2);
			AWTHelper.addComponentGI(centerPanel, implPrfHx2,
					-1, -1, 0, 1, 0, 10, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			// The application-layer sub-panel rows sit between the second implementation-specific
			// heading and the qualifier message list row.
			ProfileCommonAl = new CPTTProfileCommonAl(
								centerPanel, jCPComprot.IEC60870_5_101, fieldKeyListener);
							
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  InvokeQualMsgLst  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			InvokeQualMsgLstLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext
							("L10nGuiIEC10xProfInvokeQualMsgLst"));
			AWTHelper.addComponentGI(centerPanel, InvokeQualMsgLstLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel invokeQualMsgLstPanel = new Panel(new FlowLayout(0, 0, 0));
			InvokeQualMsgLstCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(InvokeQualMsgLstCHC);
			InvokeQualMsgLstCHC.addKeyListener(fieldKeyListener);
			InvokeQualMsgLstCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			InvokeQualMsgLstCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
			// Yes enables the auto-generate-response label and choice and any other entry disables
			// them; the response choice keeps its own selection while disabled, and getParameters
			// still reads it.
			InvokeQualMsgLstCHC.addItemListener(new ItemListener() {
				/**************************************************************************
				|   $METHOD   InvokeQualMsgLstCHC.itemStateChanged
				+--------------------------------------------------------------------------
				|   $TASK     event catcher; enables the auto-generate-response
				|             setting when 'Yes' is selected.
				+-------------------------------------------------------------------------*/
				public void itemStateChanged(ItemEvent evt) {
					boolean enable;
					if (((String)evt.getItemSelectable().getSelectedObjects()[0])
								.equals(CPTTGui.Localizer
									.getL10nCleartext("L10nGuiYes"))) {
						enable = true;
					} else {
						enable = false;
					}
					AWTHelper.setCompEnabled(AutoGenResponseLBL, enable);
					AWTHelper.setCompEnabled(AutoGenResponseCHC, enable);
				}
				
			});
			invokeQualMsgLstPanel.add(InvokeQualMsgLstCHC);
			invokeQualMsgLstPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, invokeQualMsgLstPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
	
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  AutoGenResponseMessageList  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			AutoGenResponseLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext
									("L10nGuiMODBUSProfAutoGenResponse"));
			AWTHelper.addComponentGI(centerPanel, AutoGenResponseLBL,
					-1, -1, 1, 1, 1, 25, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel autoGenResponseMsgLstPanel = new Panel(new FlowLayout(0, 0, 0));
			// Created after the InvokeQualMsgLst listener above, which refers to it only when an
			// event fires.
			AutoGenResponseCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(AutoGenResponseCHC);
			AutoGenResponseCHC.addKeyListener(fieldKeyListener);
			AutoGenResponseCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			AutoGenResponseCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
			autoGenResponseMsgLstPanel.add(AutoGenResponseCHC);
			autoGenResponseMsgLstPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, autoGenResponseMsgLstPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . .
			|  . . .  Send ACT, CON, ACTERM for controls  . . .
			|   . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			AWTHelper.addComponentGI(centerPanel, 
				new RLabel(CPTTGui.Localizer.getL10nCleartext
						("L10nGuiIEC10xProfAutoACnATfCtrls")),
					-1, -1, 1, 1, 1, 15, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			Panel autoACTCONnACTTERMForControlsPanel = new Panel(new FlowLayout(0, 0, 0));
			AutoACTCONnACTTERMForControlsCHC = new RChoice();
			CPTTGui.FontMGR.applyChoiceStyle(AutoACTCONnACTTERMForControlsCHC);
			AutoACTCONnACTTERMForControlsCHC.addKeyListener(fieldKeyListener);
			AutoACTCONnACTTERMForControlsCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			AutoACTCONnACTTERMForControlsCHC.add(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
											
			autoACTCONnACTTERMForControlsPanel.add(
					AutoACTCONnACTTERMForControlsCHC);
			autoACTCONnACTTERMForControlsPanel.add(new RLabel(" "));
			AWTHelper.addComponentGI(centerPanel, autoACTCONnACTTERMForControlsPanel,
					-1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 
							GridBagConstraints.NONE);

			/* add a Space (empty row) below to keep a little space below the rows */
			AWTHelper.addComponentGI(centerPanel, new RLabel(" "),
					-1, -1, 0, 1, 0, 0, 0, 0, 
							GridBagConstraints.WEST, GridBagConstraints.NONE);
			// All rows must be in the panel before it is placed in the scroll pane and the frame's
			// centre.
			scrollPane.add(centerPanel);
			add(scrollPane, BorderLayout.CENTER);

			// The buttons sit in a left-aligned flow panel with 5-pixel gaps, which is itself
			// centred in the grid-bag button panel.
			Panel buttonPanel = new Panel(new GridBagLayout());
			{
				Panel inButtonPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
				AWTHelper.addComponentGI(buttonPanel, inButtonPanel,
						-1, -1, 0, 1, 5, 5, 5, 5, 
								GridBagConstraints.CENTER, GridBagConstraints.NONE);

				Button back = new RButton(
								CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
				back.addKeyListener(buttonKeyListener);
				back.addActionListener(new ActionListener() {
					/**************************************************************************
					|   $METHOD   CPTTProfileIEC101Frame.BackButton.actionPerformed
					+--------------------------------------------------------------------------
					|   $TASK     return to the protocol profile frame and hide this one
					+-------------------------------------------------------------------------*/
					public void actionPerformed(ActionEvent evt) {
						// goBack shows the protocol profile frame with the parameters stored by
						// showFrame; edits made in this window are not written into them.
						goBack();
						setVisible(false);
					}
				});
				inButtonPanel.add(back);
		
				Button accept = new RButton(
							CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
				accept.addKeyListener(buttonKeyListener);
				// Only the field listener is given the accept button as its enter target.
				fieldKeyListener.setEnterActionTarget(accept);
			    
				accept.addActionListener(new ActionListener() {
					/**************************************************************************
					|   $METHOD   CPTTProfileIEC101Frame.AcceptButton.actionPerformed
					+--------------------------------------------------------------------------
					|   $TASK     accept the profile if the parameters are ok
					+-------------------------------------------------------------------------*/
					public void actionPerformed(ActionEvent evt) {
						// checkParameters works on a clone, so rejected input leaves the stored
						// parameters untouched; only when it passes is the window hidden and
						// acceptProfile run, which copies the controls into LocalParameters and
						// passes them to ProtocolProfileFRM.acceptProfile.
						if (checkParameters()) {
							setVisible(false);
							acceptProfile();
						}
						return;
					}
				});
				inButtonPanel.add(accept);
		
				Button cancel = new RButton(
							CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
				cancel.addKeyListener(buttonKeyListener);
				cancel.addActionListener(new ActionListener() {
					/**************************************************************************
					|   $METHOD   CPTTProfileIEC101Frame.CancelButton.actionPerformed
					+--------------------------------------------------------------------------
					|   $TASK     hide the frame without taking over the settings
					+-------------------------------------------------------------------------*/
					public void actionPerformed(ActionEvent evt) {
						// Edits stay in the controls until the next showFrame overwrites them from
						// the parameters.
						setVisible(false);
						
						return;
					}
				});
				inButtonPanel.add(cancel);
				add(buttonPanel, BorderLayout.SOUTH);
			}
			/* add a window listener - at least to handle window-close-state */
			addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		/*  let the window resizes itself .. */
		CPTTProfileProtocolFrame.
				resizeProfileWindow(this, scrollPane, centerPanel);
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.getBackground
	+-----------------------------------------------------------------------------
	| $TASK     get Background color
	+----------------------------------------------------------------------------*/
	public Color getBackground() {
		
		// Returns the window-manager background derived from Frame's own background, the same
		// colour the constructor gives the centre panel.
		return RWmInfo.getWindowBackground(super.getBackground());
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.showFrame
	+-----------------------------------------------------------------------------
	| $TASK     Set the Frame-Information and show the window
	+----------------------------------------------------------------------------*/
	public void showFrame(CPTTParameters parms) {

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   store the Parameters
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		LocalParameters = parms;
		
		// Fills the controls from the stored parameters; an exception part way through is printed,
		// the remaining controls keep their earlier values, and the title is still adapted and the
		// window still shown.
		try {								
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   forward parameters to the subpanels
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			SerialLineCFG.showFrame(parms, CPTTGui.CPlib.listAllSerialPorts());

			/*  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   Transmission Proc.,...
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			boolean  enable = (LocalParameters.TransmissionProcedure == 2);
			// TransmissionProcedure 2 is shown as balanced and any other value as unbalanced; the
			// link-length list and direction-bit state are set directly here to match what the
			// transmission listener sets.
			LinkAddrLengthCHC.removeAll();
			if (enable) {
				TransmissionProcCHC.select(CPTTGui.Localizer.
					getL10nCleartext("L10nGuiIEC101ProfTransmProcBal"));
				LinkAddrLengthCHC.add("0");
				LinkAddrLengthCHC.add("1");
				LinkAddrLengthCHC.add("2");
			} else {
				TransmissionProcCHC.select(CPTTGui.Localizer.
					getL10nCleartext("L10nGuiIEC101ProfTransmProcUnbal"));
				LinkAddrLengthCHC.add("1");
				LinkAddrLengthCHC.add("2");
			}
			// Only the direction bit is switched here; the test-link period row keeps whatever
			// enabled state it had before.
			AWTHelper.setCompEnabled(DirectionBitLBL, enable);
			AWTHelper.setCompEnabled(DirectionBitCHC, enable);

			// Numeric parameters are shown by selecting their decimal text; for example
			// LinkAddressLength 2 selects "2".
			DirectionBitCHC.select(Integer.toString(LocalParameters.DirectionBit));
			LinkAddrLengthCHC.select(Integer.toString(LocalParameters.LinkAddressLength));
			// The address row's enabled state follows whichever length ended up selected.
			setLinkAddrEnabled((String)LinkAddrLengthCHC.getSelectedObjects()[0]);

			// For these two LA formats the address is shown as a quote followed by the structured
			// form from formatIEC60870_5_101n4StructAddr; every other format shows the plain
			// decimal address.
			if ((LocalParameters.StructuredLAFormat.equals("%7_0d")) 
							|| (LocalParameters.StructuredLAFormat.equals(
											"%15_8d-%7_0d"))) {
				LinkAddrTXF.setText("'" + 
						CPTTGui.CPlib.formatIEC60870_5_101n4StructAddr(
								LocalParameters.StructuredLAFormat, 
								LocalParameters.LinkAddress, 
								LocalParameters.LinkAddressLength, 0, true));
			} else {
				LinkAddrTXF.setText(
					Integer.toString(LocalParameters.LinkAddress));
			}
			// Clears an error background left by an earlier failed checkParameters.
			LinkAddrTXF.resetBackgroundDefault();
			MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   Data Link, Address Length
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			COTLengthCHC.select(Integer.toString(LocalParameters.getIEC101COTFieldLength()));

			// The common and information object address lengths are shown by selecting their
			// decimal text in the same way.
			CommonAddrLengthCHC.select(
				Integer.toString(LocalParameters.CommonAddressLength));
			InfoObjAddrLengthCHC.select(
				Integer.toString(LocalParameters.InformationObjectAddressLength));

			// The link-layer and serial sub-panels fill their own controls from the same parameter
			// object.
			ProfileCommonLl.showFrame(parms);
			ProfileCommonSerial.showFrame(parms);
			
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   Use single control character
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			if (LocalParameters.UseSingleControlCharacter) {
				// Each stored boolean selects the localized Yes or No, which getParameters later
				// maps back to true or false.
				UseSingleControlCharacterCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiYes"));
			} else {
				UseSingleControlCharacterCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiNo"));
			}
			TestLinkPeriodTXF.setText(Integer.toString(LocalParameters.TestLinkPeriod));

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   TnAct settings
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			if (LocalParameters.TestNAct_2xOk1xACD) {
				TestNAct_2xOk1xACDCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiYes"));
			} else {
				TestNAct_2xOk1xACDCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiNo"));
			}
			if (LocalParameters.TestNAct_2xOk1xDFC) {
				TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiYes"));
			} else {
				TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiNo"));
			}
			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   InvokeQualMsgLst <-> AutoGenResponse...
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			if (LocalParameters.InvokeQualMsgLst) {
				// enable now follows InvokeQualMsgLst and is applied to the auto-generate-response
				// controls below, matching what the InvokeQualMsgLstCHC listener sets.
				enable = true;
				InvokeQualMsgLstCHC.select(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiYes"));
			} else {
				enable = false;
				InvokeQualMsgLstCHC.select(CPTTGui.Localizer.
											getL10nCleartext("L10nGuiNo"));
			}
			// The response choice is set from its own value even when it is about to be disabled.
			if (LocalParameters.AutoGenResponseMessageList) {
				AutoGenResponseCHC.select(CPTTGui.Localizer.
												getL10nCleartext("L10nGuiYes"));
			} else {
				AutoGenResponseCHC.select(CPTTGui.Localizer.
												getL10nCleartext("L10nGuiNo"));
			}
			AWTHelper.setCompEnabled(AutoGenResponseLBL, enable);
			AWTHelper.setCompEnabled(AutoGenResponseCHC, enable);

			/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   AutoACTCONnACTTERMForControls
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			if (LocalParameters.AutoACTCONnACTTERMForControls) {
				AutoACTCONnACTTERMForControlsCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiYes"));
			} else {
				AutoACTCONnACTTERMForControlsCHC.select(CPTTGui.Localizer.
														getL10nCleartext("L10nGuiNo"));
			}

			/*  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
			|   Structured address formats
			|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
			int index;
			// Each stored format is looked up in column 0; the text field receives the stored text
			// as it is, while the choice shows the found row's label, or row 0's label when the
			// text is not in the table.
			for (index = 0; 
				index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; index++) {
				if (LocalParameters.StructuredLAFormat.equals(CPTTParameters.
									IEC10x_STRUCTURED_ADDRESS_FORMAT[index][0])) {
					break;
				}
			}
			if (index >= CPTTParameters.
							N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
				index = 0;
			}
			StructuredLAFormatTXF.setText(LocalParameters.StructuredLAFormat);
			StructuredLAFormatCHC.select(
				CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);

			for (index = 0; 
				index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; index++) {
				if (LocalParameters.StructuredCAFormat.equals(CPTTParameters.
									IEC10x_STRUCTURED_ADDRESS_FORMAT[index][0])) {
					break;
				}
			}
			if (index >= CPTTParameters.
							N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
				index = 0;
			}
			StructuredCAFormatTXF.setText(LocalParameters.StructuredCAFormat);
			StructuredCAFormatCHC.select(
				CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);

			for (index = 0; 
				index < CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS; index++) {
				if (LocalParameters.StructuredIOAFormat.equals(CPTTParameters.
									IEC10x_STRUCTURED_ADDRESS_FORMAT[index][0])) {
					break;
				}
			}
			if (index >= CPTTParameters.N_IEC10x_STRUCTURED_ADDRESS_FORMATS) {
				index = 0;
			}
			StructuredIOAFormatTXF.setText(LocalParameters.StructuredIOAFormat);
			StructuredIOAFormatCHC.select(
				CPTTParameters.IEC10x_STRUCTURED_ADDRESS_FORMAT[index][1]);

			// The application-layer sub-panel is filled last, after the ASDU rows.
			ProfileCommonAl.showFrame(parms);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs outside the try, so the title is updated and the window shown even if filling the
		// controls failed.
		CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
		super.show();
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.acceptProfile
	+-----------------------------------------------------------------------------
	| $TASK     Accept the current Configuration 
	+----------------------------------------------------------------------------*/
	public void acceptProfile() {

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   store the Parameters
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		LocalParameters = getParameters(LocalParameters);

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   accept this profile
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.goBack
	+-----------------------------------------------------------------------------
	| $TASK     Set back to the previous state
	+----------------------------------------------------------------------------*/
	public void goBack() {

		// Reopens the protocol profile frame with LocalParameters as stored by showFrame, or as
		// last replaced by acceptProfile.
		CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
		return;
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.getParameters
	+-----------------------------------------------------------------------------
	| $TASK     Copies all values from displayed values into Parameters;
	+-----------------------------------------------------------------------------
	| $RETURNS  Parameters display information
	+----------------------------------------------------------------------------*/
	public CPTTParameters getParameters(CPTTParameters parms) {

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   serial parms
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		SerialLineCFG.getParameters(parms);

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   Transmission Proc.,...
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		if (((String)TransmissionProcCHC.getSelectedObjects()[0])
					.equals(CPTTGui.Localizer
						.getL10nCleartext("L10nGuiIEC101ProfTransmProcBal"))) {
			// Fills and returns the same object it is given, reading each control in turn; a
			// number that does not parse throws NumberFormatException out of this method, except
			// the link address, which falls back to 0.
			parms.TransmissionProcedure = 2;
		} else {
			parms.TransmissionProcedure = 1;
		}

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   LinkProfile-params (DirectionBit,...)
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		parms.DirectionBit = 
			Integer.valueOf((String)DirectionBitCHC.getSelectedObjects()[0]).intValue();

		// Example: selecting "0" stores LinkAddressLength 0.
		parms.LinkAddressLength = Integer.valueOf(
				(String)LinkAddrLengthCHC.getSelectedObjects()[0]).intValue();

		try {
			// The address text is parsed against the LA format text, converted with
			// TextFormat.valueOfNumber and cast to int; any exception on this path stores 0.
			parms.LinkAddress = (int)TextFormat.valueOfNumber(jCPlib.
					parseIEC60870_5_101n4Addr(LinkAddrTXF.getText().trim(), 
					           StructuredLAFormatTXF.getText()));
		} catch (Exception e) {
			parms.LinkAddress = 0;
		}
		
		parms.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText()).intValue();

		// The COT selection goes through the setter, as it comes from the getter in showFrame.
		parms.setIEC101COTFieldLength(Integer.valueOf((String)
										COTLengthCHC.getSelectedObjects()[0]).intValue());

		parms.CommonAddressLength = Integer.valueOf(
			(String)CommonAddrLengthCHC.getSelectedObjects()[0]).intValue();

		parms.InformationObjectAddressLength = Integer.valueOf(
			(String)InfoObjAddrLengthCHC.getSelectedObjects()[0]).intValue();

		// The sub-panels write their own settings into parms at this point, before the frame's own
		// yes/no settings.
		ProfileCommonLl.getParameters(parms);
		ProfileCommonSerial.getParameters(parms);
		
		if (((String)UseSingleControlCharacterCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))){
			parms.UseSingleControlCharacter = true;
		} else {
			parms.UseSingleControlCharacter = false;
		}
		// Like the maximum frame length, this is parsed without trimming and throws
		// NumberFormatException on any non-digit text.
		parms.TestLinkPeriod = Integer.valueOf(
							TestLinkPeriodTXF.getText()).intValue();

		if (((String)TestNAct_2xOk1xACDCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))){
			parms.TestNAct_2xOk1xACD = true;
		} else {
			parms.TestNAct_2xOk1xACD = false;
		}

		if (((String)TestNAct_2xOk1xDFCCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))){
			parms.TestNAct_2xOk1xDFC = true;
		} else {
			parms.TestNAct_2xOk1xDFC = false;
		}

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   implementation specific
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		ProfileCommonAl.getParameters(parms);

		// Stored even when the auto-generate-response controls are disabled.
		if (((String)InvokeQualMsgLstCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))){
			parms.InvokeQualMsgLst = true;
		} else {
			parms.InvokeQualMsgLst = false;
		}

		if (((String)AutoGenResponseCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))){
			parms.AutoGenResponseMessageList = true;
		} else {
			parms.AutoGenResponseMessageList = false;
		}

		if (((String)AutoACTCONnACTTERMForControlsCHC.getSelectedObjects()[0]).
			equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"))) {
			parms.AutoACTCONnACTTERMForControls = true;
		} else {
			parms.AutoACTCONnACTTERMForControls = false;
		}

		/* . . . . . . . . . . . . . . . . . . . . . . . . . . . . . . 
		|   forced parameters
		|  . . . . . . . . . . . . . . . . . . . . . . . . . . . . . */
		parms.WhoIsServer = 2;

		// The format texts are copied untrimmed, although the text listeners trim before their
		// table lookup.
		parms.StructuredLAFormat = StructuredLAFormatTXF.getText();
		parms.StructuredCAFormat = StructuredCAFormatTXF.getText();
		parms.StructuredIOAFormat = StructuredIOAFormatTXF.getText();

		return parms;
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.checkParameters
	+-----------------------------------------------------------------------------
	| $TASK     Checks the displayed parms for errors;
	+-----------------------------------------------------------------------------
	| $RETURNS  true as long as the parameters seem ok.
	|           In error cases a alert-message is shown to the user which
	|             will give him more information about the problems.
	|           For unbalanced transmission the link address length must be >= 1.
	+----------------------------------------------------------------------------*/
	public boolean checkParameters() {

		// Validation reads the controls into a clone so that LocalParameters never changes here;
		// only NumberFormatException is caught, reported with its own text, and it stops all
		// further checks.
		CPTTParameters parms;
		try {
			parms = getParameters((CPTTParameters)LocalParameters.clone());
		} catch (NumberFormatException e) {
			new RMessageDialog(this, MessageClass.ERROR, e.toString()).show();
			return false;
		}
		boolean parmsOk = true;
		StringBuffer errors = new StringBuffer();
		
		// Clears an earlier error mark so that only the current result is shown.
		LinkAddrTXF.resetBackgroundDefault();
		// Example: an unbalanced procedure with length 0 adds a "must be >= 1" message naming the
		// value 0 and the limit 1.
		if ((parms.TransmissionProcedure == 1) 
							&& (parms.LinkAddressLength < 1)) {
			TextFormat.appendCInsertNewLine(errors,
				CPTTGui.Localizer.getL10nCleartext(
					"L10nGuiProtProfMustBe>=%3", 
					"Link Addr. Length for Unbal. transm.", 
					String.valueOf(parms.LinkAddressLength), "1"));
			parmsOk = false;
		}
		// Each sub-panel check returns its own message text, which is appended to the collected
		// errors.
		TextFormat.appendCInsertNewLine(errors, 
						ProfileCommonSerial.checkParameters(parms));
		TextFormat.appendCInsertNewLine(errors, 
						ProfileCommonLl.checkParameters(parms));
		try {
			// Repeats getParameters' address parse so that a failure can mark the field; this sets
			// parmsOk to false but adds no message text.
			parms.LinkAddress = (int)TextFormat.valueOfNumber(jCPlib.
				parseIEC60870_5_101n4Addr(LinkAddrTXF.getText().trim(), 
			           StructuredLAFormatTXF.getText()));
		} catch (Exception e) {
			LinkAddrTXF.markBackgroundErrorneous();
			parmsOk = false;
		}
		TextFormat.appendCInsertNewLine(errors, 
			ProfileCommonAl.checkParameters(parms));
		// When messages were collected they are shown, and false is returned. The
		// running-state check is then skipped.
		if (errors.length() > 0) {
			new RMessageDialog(this, MessageClass.ERROR, new String(errors)).
																		show();
			return false;
		} else if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN) {
			new RMessageDialog(this, MessageClass.ERROR, 
				CPTTGui.Localizer.getL10nCleartext(
							"L10nGuiProtProfNoSetWhileRun")).show();
			return false;
		}
		// parmsOk can only be false here when the link address failed to parse, since the length
		// rule always adds a message; the field is then marked but no dialog is shown.
		return parmsOk;
	}

	/******************************************************************************
	$METHOD   CPTTProfileIEC101Frame.setLinkAddrEnabled
	+-----------------------------------------------------------------------------
	| $TASK     set linkAddr grafical stuff
	+----------------------------------------------------------------------------*/
	void setLinkAddrEnabled(String linkAddrLength) {
	
		// Only "0" disables the link address row; any other length text, such as "1" or "2",
		// enables it.
		boolean addrEnable;
		
		if (linkAddrLength.equals("0")) {
			addrEnable = false;
		} else {
			addrEnable = true;
		}
		AWTHelper.setCompEnabled(LinkAddrLBL, addrEnable);
		AWTHelper.setCompEnabled(LinkAddrTXF, addrEnable);
	}
		
}
