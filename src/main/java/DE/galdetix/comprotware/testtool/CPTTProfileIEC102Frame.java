/*
 * Builds and runs an AWT settings window for an IEC 60870-5-102 protocol profile, covering the
 * serial line, the link layer and application-layer address options. showFrame copies a
 * CPTTParameters object into the controls and keeps that same object in LocalParameters. The
 * Accept button first runs checkParameters, which reads the controls into a clone and validates
 * it; only then does acceptProfile write the controls back into the kept object and hand it to the
 * protocol profile frame. Back reopens the protocol profile frame with the kept object, and Cancel
 * just hides the window. showFrame must run before any button is used, and three helper objects
 * build and read their own parts of the form from the shared panel and key listener.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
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

/*******************************************************************************
 * DESCRIPTION
 * IEC60870-5-102 protocol profile parameters configuration frame
 *
 ******************************************************************************/
class CPTTProfileIEC102Frame extends Frame {
	public static final String FVMId =
		"<$HeaderC: CPTTProfileIEC102Frame.java\\-53\\-27-Aug-17 12:33:43$>";

	/**
	 * Fixed serial version id, so serialized forms of the frame keep matching across builds.
	 */
	private static final long serialVersionUID = 5928216314749333553L;

	/*-----------------------------------------------------------------------------
	 * Attributes, components
	 *
	 *----------------------------------------------------------------------------*/
	RLabel LLStartupProcLBL;
	/**
	 * These labels and choices are fields rather than locals because the link-layer listener built
	 * in the constructor reads them at event time to grey them out.
	 */
	RLabel UseSingleControlCharacterLBL;
	RLabel LinkAddrLBL;

	RLabel TestNAct_2xOk1xDFCLBL;
	RLabel TestNAct_2xOk1xACDLBL;
	/**
	 * Parsed with Integer.valueOf in getParameters, so any text that is not a decimal integer, an
	 * empty field included, raises NumberFormatException there.
	 */
	private TextField MaxFrameLengthTXF;
	/**
	 * Enabled only while the link address length choice is not "0", but getParameters parses its
	 * text even when it is disabled, so it must hold a number then too.
	 */
	TextField LinkAddrTXF;
	Choice LLStartupProcCHC;
	Choice UseSingleControlCharacterCHC;
	/**
	 * Holds the items "0", "1" and "2"; getParameters parses the selected text back to an int as
	 * the link address length.
	 */
	private Choice LinkAddrLengthCHC;
	/**
	 * Holds "1" and "2"; the selected text is parsed the same way as the common address length.
	 */
	private Choice CommonAddrLengthCHC;
	Choice TestNAct_2xOk1xACDCHC;
	Choice TestNAct_2xOk1xDFCCHC;

	/**
	 * Builds and reads the physical-layer rows; its device chooser field is also handed to the
	 * window listener.
	 */
	private CPTTProfileSerialLineConfig SerialLineCFG;
	CPTTProfileCommonSerial ProfileCommonSerial;
	CPTTProfileCommonLl ProfileCommonLl;

	// local storage required for save/restore from profile selection
	private CPTTParameters LocalParameters;

	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		Profile parameters definition dialog frame constructor, layouting
	*---------------------------------------------------------------------------*/
	public CPTTProfileIEC102Frame() {
		// The title stays empty here; showFrame sets it through
		// CPTTProfileProtocolFrame.adaptTitle each time the frame is shown.
		super( "" ); // define window title as empty string
		// Passed to the CPTTProfileCommonLl constructor below. When its item event arrives, it
		// reads the selected text and switches both helper sections and the four label/choice
		// pairs at once. It reads those fields only at event time, so they just have to be
		// assigned before the event fires.
		ItemListener commonLlStateListener = new
				ItemListener() {
			public void itemStateChanged( ItemEvent event ) {
				// controls are enabled only when "No" is selected
				boolean enabled = ( (String)event.getItemSelectable().getSelectedObjects()[0] )
						.equals( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
				// Example: if the selection equals the localized "No", the flag is true and every
				// control below is enabled; any other text, such as "Yes", disables them all.
				ProfileCommonLl.setEnabled( enabled );
				ProfileCommonSerial.setEnabled( enabled );

				AWTHelper.setCompEnabled( LLStartupProcLBL, enabled );
				AWTHelper.setCompEnabled( LLStartupProcCHC, enabled );
				AWTHelper.setCompEnabled( UseSingleControlCharacterLBL, enabled );
				AWTHelper.setCompEnabled( UseSingleControlCharacterCHC, enabled );
				AWTHelper.setCompEnabled( TestNAct_2xOk1xACDLBL, enabled );
				AWTHelper.setCompEnabled( TestNAct_2xOk1xACDCHC, enabled );
				AWTHelper.setCompEnabled( TestNAct_2xOk1xDFCLBL, enabled );
				AWTHelper.setCompEnabled( TestNAct_2xOk1xDFCCHC, enabled );
			}
		};

		// The scrollable form goes in the center region and the button row in the south region.
		setLayout( new BorderLayout() );
		// key listener for return/escape for dialog
		RE2KeyListener returnKeyListener = RE2KeyListener.createListener( this );
		// Two separate instances are used: returnKeyListener goes only on the three buttons, while
		// itemKeyListener goes on every input control and helper and later gets the accept button
		// as its Enter target.
		RE2KeyListener itemKeyListener = RE2KeyListener.createListener( this );
		
		CPTTGui.FontMGR.applyLabelStyle( this );
		ScrollPane scrollPane = new ScrollPane();
		// Each arrow step on the vertical scrollbar moves 15 units instead of the default amount.
		scrollPane.getVAdjustable().setUnitIncrement( 15 );
		Panel guiPanel = new Panel();
		guiPanel.setLayout( new GridBagLayout() );
		CPTTGui.FontMGR.applyLabelStyle( guiPanel );
		guiPanel.setBackground( RWmInfo.getWindowBackground( guiPanel.getBackground() ) );
		Panel choicePanel; // temp.
		// Any exception while building the form is only printed. Construction then carries on to
		// the resize call after the block, keeping whatever fields were assigned up to that point.
		try {
			//***** Physical Layer Definition Part
			RLabel topLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfPhysLayer" ) );
			CPTTGui.FontMGR.applyHeading1Style( topLabel );
			AWTHelper.addComponentGI( guiPanel, topLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// Created at this point in the sequence with guiPanel, so anything it adds to the
			// panel sits under the physical-layer heading and before the link-layer heading. The
			// two other helpers depend on their position in the same way.
			SerialLineCFG =
					new CPTTProfileSerialLineConfig( guiPanel, jCPComprot.IEC60870_5_102, itemKeyListener );

			//***** Link Layer Definition Part
			topLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfLPCI" ) );
			CPTTGui.FontMGR.applyHeading1Style( topLabel );
			AWTHelper.addComponentGI( guiPanel, topLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			RLabel subLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfAccordStndrd" ) );
			CPTTGui.FontMGR.applyHeading2Style( subLabel );
			AWTHelper.addComponentGI( guiPanel, subLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// start of a new line
			AWTHelper.addComponentGI( guiPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfAddressLength" ) ),
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			choicePanel = new Panel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
			choicePanel.add( new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiIEC10xProfLinkAddr:" ) ) );
			LinkAddrLengthCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( LinkAddrLengthCHC );
			LinkAddrLengthCHC.addKeyListener( itemKeyListener );
			// The item texts are parsed as numbers in getParameters and matched through
			// Integer.toString in showFrame, so they must stay plain decimal strings.
			LinkAddrLengthCHC.add( "0" );
			LinkAddrLengthCHC.add( "1" );
			LinkAddrLengthCHC.add( "2" );
			LinkAddrLengthCHC.addItemListener(
					new ItemListener() {
						public void itemStateChanged( ItemEvent event ) {
							// Example: choosing "0" disables the link address label and field,
							// while choosing "1" or "2" enables them. A programmatic Choice.select
							// raises no ItemEvent, so showFrame applies this rule itself.
							boolean enabled = !( (String)event.getItemSelectable().getSelectedObjects()[0] ).equals( "0" );
							AWTHelper.setCompEnabled( LinkAddrLBL, enabled );
							AWTHelper.setCompEnabled( LinkAddrTXF, enabled );
						}
					} );

			choicePanel.add( LinkAddrLengthCHC );
			choicePanel.add( new RLabel( " " ) );
			AWTHelper.addComponentGI( guiPanel, choicePanel, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			// start of a new line
			LinkAddrLBL = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfLinkAddress" ) );
			AWTHelper.addComponentGI( guiPanel, LinkAddrLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			LinkAddrTXF = new TextField( 5 );
			CPTTGui.FontMGR.applyTextFieldStyle( LinkAddrTXF );
			LinkAddrTXF.addKeyListener( itemKeyListener );
			AWTHelper.addComponentGI( guiPanel, LinkAddrTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			// start of a new line
			AWTHelper.addComponentGI( guiPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfFrameLength" ) ),
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			MaxFrameLengthTXF = new TextField( 4 );
			CPTTGui.FontMGR.applyTextFieldStyle( MaxFrameLengthTXF );
			MaxFrameLengthTXF.addKeyListener( itemKeyListener );
			AWTHelper.addComponentGI( guiPanel, MaxFrameLengthTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// start of a new line
			subLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfImplSpec" ) );
			CPTTGui.FontMGR.applyHeading2Style( subLabel );
			AWTHelper.addComponentGI( guiPanel, subLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// Common Link Layer definition
			ProfileCommonLl = new CPTTProfileCommonLl( guiPanel, jCPComprot.IEC60870_5_102, commonLlStateListener, itemKeyListener );

			// start of a new line
			LLStartupProcLBL = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfLLStartProc" ) );
			AWTHelper.addComponentGI( guiPanel, LLStartupProcLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			LLStartupProcCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( LLStartupProcCHC );
			LLStartupProcCHC.addKeyListener( itemKeyListener );
			// The selected index, 0 or 1, is what getParameters stores as IEC10xLLStartupProc, so
			// the order of these two entries defines the stored value.
			LLStartupProcCHC.add( CPTTParameters.IEC10X_LLSTARTUP_PROC[0] );
			LLStartupProcCHC.add( CPTTParameters.IEC10X_LLSTARTUP_PROC[1] );
			AWTHelper.addComponentGI( guiPanel, LLStartupProcCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// start of a new line
			UseSingleControlCharacterLBL =
					new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfUseSnglCntrlChrctr" ) );
			AWTHelper.addComponentGI( guiPanel, UseSingleControlCharacterLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			choicePanel = new Panel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
			UseSingleControlCharacterCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( UseSingleControlCharacterCHC );
			UseSingleControlCharacterCHC.addKeyListener( itemKeyListener );
			// The items are localized strings. getParameters turns them back into a boolean by
			// comparing against the localized "Yes" again, so both lookups must return equal text;
			// the same holds for the two test-and-activate choices.
			UseSingleControlCharacterCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			UseSingleControlCharacterCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
			choicePanel.add( UseSingleControlCharacterCHC );
			choicePanel.add( new RLabel( " " ) );
			AWTHelper.addComponentGI( guiPanel, choicePanel, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			// Common Serial Definition
			ProfileCommonSerial = new CPTTProfileCommonSerial( guiPanel, jCPComprot.IEC60870_5_102, itemKeyListener );

			// start of a new line
			TestNAct_2xOk1xACDLBL =
					new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfTnA_2xOk1xACD" ) );
			AWTHelper.addComponentGI( guiPanel, TestNAct_2xOk1xACDLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			TestNAct_2xOk1xACDCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( TestNAct_2xOk1xACDCHC );
			TestNAct_2xOk1xACDCHC.addKeyListener( itemKeyListener );
			TestNAct_2xOk1xACDCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			TestNAct_2xOk1xACDCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
			AWTHelper.addComponentGI( guiPanel, TestNAct_2xOk1xACDCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// start of a new line
			TestNAct_2xOk1xDFCLBL =
					new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfTnA_2xOk1xDFC" ) );
			AWTHelper.addComponentGI( guiPanel, TestNAct_2xOk1xDFCLBL,
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			TestNAct_2xOk1xDFCCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( TestNAct_2xOk1xDFCCHC );
			TestNAct_2xOk1xDFCCHC.addKeyListener( itemKeyListener );
			TestNAct_2xOk1xDFCCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			TestNAct_2xOk1xDFCCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
			AWTHelper.addComponentGI( guiPanel, TestNAct_2xOk1xDFCCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			//***** Application Definition Part
			topLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfASDU" ) );
			CPTTGui.FontMGR.applyHeading1Style( topLabel );
			AWTHelper.addComponentGI( guiPanel, topLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			subLabel = new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfAccordStndrd" ) );
			CPTTGui.FontMGR.applyHeading2Style( subLabel );
			AWTHelper.addComponentGI( guiPanel, subLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// start of a new line
			AWTHelper.addComponentGI( guiPanel, new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nGuiIEC10xProfAddressLength" ) ),
					-1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );
			choicePanel = new Panel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
			choicePanel.add( new RLabel( CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiIEC10xProfCommonAddr:" ) ) );
			CommonAddrLengthCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle( CommonAddrLengthCHC );
			CommonAddrLengthCHC.addKeyListener( itemKeyListener );
			// Only 1 and 2 are offered. A stored length outside these matches no item when
			// showFrame selects by text, so the selection stays where it was.
			CommonAddrLengthCHC.add( "1" );
			CommonAddrLengthCHC.add( "2" );
			choicePanel.add( CommonAddrLengthCHC );
			AWTHelper.addComponentGI( guiPanel, choicePanel, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// for border move to right
			AWTHelper.addComponentGI( guiPanel, new RLabel( " " ),
					-1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE );

			// The whole form panel becomes the only child of the scroll pane, which fills the
			// center of the frame.
			scrollPane.add( guiPanel );
			add( scrollPane, "Center" );

			//***** Button Panel Definition Part
			Panel buttonPanel = new Panel( new GridBagLayout() );
			Panel guiPanel2 = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
			// The flow row holding the three buttons is centered inside buttonPanel by the CENTER
			// anchor.
			AWTHelper.addComponentGI( buttonPanel, guiPanel2, -1, -1, 0, 1, 5, 5, 5, 5, GridBagConstraints.CENTER, GridBagConstraints.NONE );

			Button backButton = new RButton( CPTTGui.Localizer.getL10nCleartext( "L10nGui<Back" ) );
			backButton.addKeyListener( returnKeyListener );
			backButton.addActionListener(
					new ActionListener() {
						public void actionPerformed( ActionEvent event ) {
							// goBack reopens the protocol profile frame with LocalParameters as
							// they were before, so edits made in the controls are dropped; this
							// frame is hidden afterwards.
							goBack();
							setVisible( false );
						}
					} );
			guiPanel2.add( backButton );

			Button acceptButton = new RButton( CPTTGui.Localizer.getL10nCleartext( "L10nGuiAccept" ) );
			acceptButton.addKeyListener( returnKeyListener );
			// Registers the accept button as the Enter target of the item listener only; the
			// listener on the buttons has no such target.
			itemKeyListener.setEnterActionTarget( acceptButton );
			acceptButton.addActionListener(
					new ActionListener() {
						public void actionPerformed( ActionEvent event ) {
							// If any check fails, the frame stays visible behind an error dialog.
							// On success it is hidden before acceptProfile copies the controls and
							// passes them on.
							if( checkParameters() ) {
								setVisible( false );
								acceptProfile();
							}
						}
					} );
			guiPanel2.add( acceptButton );

			Button cancelButton = new RButton( CPTTGui.Localizer.getL10nCleartext( "L10nGuiCancel" ) );
			cancelButton.addKeyListener( returnKeyListener );
			cancelButton.addActionListener(
					new ActionListener() {
						public void actionPerformed( ActionEvent event ) {
							// Cancel only hides the frame: no parameters are copied and no other
							// frame is shown.
							setVisible( false );
						}
					} );
			guiPanel2.add( cancelButton );

			add( buttonPanel, "South" );

			addWindowListener( new RWndwListener( this, SerialLineCFG.SerialComDevACHC ) );
		} catch( Exception e ) {
			e.printStackTrace();
		}
		// Placed outside the try, so the window is sized even if building stopped part way.
		CPTTProfileProtocolFrame.resizeProfileWindow( this, scrollPane, guiPanel );
	}

	/**
	 * Overridden so that any caller asking for the background gets the color RWmInfo derives from
	 * the inherited one, matching the form panel.
	 */
	public Color getBackground()
	{
		return RWmInfo.getWindowBackground( super.getBackground() );
	}
	
	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		Show the Profile parameters definition dialog frame
	*---------------------------------------------------------------------------*/
	public void showFrame( CPTTParameters parameters ) {
		// The reference is kept, not copied. acceptProfile later writes the controls into this
		// same object, and the startup procedure reset below changes it at once.
		LocalParameters = parameters;

		try {
			// list available serial devices
			SerialLineCFG.showFrame( parameters, CPTTGui.CPlib.listAllSerialPorts() );

			// switch controls enable/disable
			LinkAddrLengthCHC.select( Integer.toString( LocalParameters.LinkAddressLength ) );
			// Choice.select fires no ItemEvent, so the link-length enable rule is applied here by
			// hand. Example: a length of 0 disables the label and field, yet the field still
			// receives the stored address.
			boolean state = !( 0 == LocalParameters.LinkAddressLength );
			AWTHelper.setCompEnabled( LinkAddrLBL, state );
			AWTHelper.setCompEnabled( LinkAddrTXF, state );
			LinkAddrTXF.setText( Integer.toString( LocalParameters.LinkAddress ) );
			MaxFrameLengthTXF.setText( Integer.toString( LocalParameters.MaxFrameLength ) );
			// Values above 1 are reset to 0 in the caller's object, so select gets the index of
			// one of the two entries.
			if( parameters.IEC10xLLStartupProc > 1 )
				parameters.IEC10xLLStartupProc = 0;
			LLStartupProcCHC.select( parameters.IEC10xLLStartupProc );

			// Common Link Layer
			ProfileCommonLl.showFrame( parameters );

			// Common Serial
			ProfileCommonSerial.showFrame( parameters );

			// select live in dialog frame
			if( LocalParameters.UseSingleControlCharacter == true )
				UseSingleControlCharacterCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			else
				UseSingleControlCharacterCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
			// The stored booleans map to the localized "Yes" or "No" item, the reverse of the
			// comparison in getParameters.
			if( LocalParameters.TestNAct_2xOk1xACD == true )
				TestNAct_2xOk1xACDCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			else
				TestNAct_2xOk1xACDCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );
			if( LocalParameters.TestNAct_2xOk1xDFC == true )
				TestNAct_2xOk1xDFCCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) );
			else
				TestNAct_2xOk1xDFCCHC.select( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) );

			// Selected by text, so a length other than 1 or 2 matches no item and leaves the
			// previous selection, which is the first item "1" on a first show.
			CommonAddrLengthCHC.select( Integer.toString( LocalParameters.CommonAddressLength ) );
		} catch( Exception e ) {
			// Exceptions are only printed; the title is still adapted and the frame shown with
			// whatever controls were filled.
			e.printStackTrace();
		}

		// adapt window title
		CPTTProfileProtocolFrame.adaptTitle( this, LocalParameters );

		// The frame becomes visible only after every control is filled and the title is set.
		super.show();
	}//showFrame

	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		Accept configured values and return to previous menu frame
	*---------------------------------------------------------------------------*/
	public void acceptProfile() {
		// copy screen content to profile parameters
		LocalParameters = getParameters( LocalParameters );
		// call profile configuration frame to accept profile
		CPTTGui.ProtocolProfileFRM.acceptProfile( LocalParameters );
	}

	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		Goto previous menu frame without changing profile
	*---------------------------------------------------------------------------*/
	public void goBack() {
		// goto protocol profile configuration frame
		CPTTGui.ProtocolProfileFRM.showFrame( LocalParameters );
	}

	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		return profile protocol parameters
	*---------------------------------------------------------------------------*/
	public CPTTParameters getParameters( CPTTParameters param ) {
		// update profile parameters
		SerialLineCFG.getParameters( param );
		// The fields of param are written one at a time, so a NumberFormatException on a later
		// parse leaves the earlier fields already changed. checkParameters therefore passes a
		// clone, and acceptProfile runs only after that check has passed.
		param.LinkAddressLength = Integer.valueOf( (String)LinkAddrLengthCHC.getSelectedObjects()[0] ).intValue();
		// Parsed even when the field is disabled because the link address length is 0.
		param.LinkAddress = Integer.valueOf( LinkAddrTXF.getText() ).intValue();
		param.MaxFrameLength = Integer.valueOf( MaxFrameLengthTXF.getText() ).intValue();
		// Stores index 0 or 1, the same range showFrame enforces when loading.
		param.IEC10xLLStartupProc = LLStartupProcCHC.getSelectedIndex();

		// Common Link Layer
		ProfileCommonLl.getParameters( param );

		// Common Serial
		ProfileCommonSerial.getParameters( param );
		// read selections from dialog frame
		if( ( (String)UseSingleControlCharacterCHC.getSelectedObjects()[0] )
				.equals( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) ) )
			param.UseSingleControlCharacter = true;
		else
			param.UseSingleControlCharacter = false;
		// Any text other than the localized "Yes" yields false.
		if( ( (String)TestNAct_2xOk1xACDCHC.getSelectedObjects()[0] )
				.equals( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) ) )
			param.TestNAct_2xOk1xACD = true;
		else
			param.TestNAct_2xOk1xACD = false;
		if( ( (String)TestNAct_2xOk1xDFCCHC.getSelectedObjects()[0] )
				.equals( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) ) )
			param.TestNAct_2xOk1xDFC = true;
		else
			param.TestNAct_2xOk1xDFC = false;

		// Written as 2 on every read, whatever the controls hold.
		param.WhoIsServer = 2;
		param.CommonAddressLength = Integer.valueOf( (String)CommonAddrLengthCHC.getSelectedObjects()[0] ).intValue();

		// Returns the same object it was given, now filled in, so callers may use either
		// reference.
		return param;
	}
	/*---------------------------------------------------------------------------*
		Profile parameters definition dialog frame
		-------------------------------------------------------------------------
		check allowed range of parameters
	*---------------------------------------------------------------------------*/
	public boolean checkParameters() {
		// make a clone of profile parameters and update to current screen contents
		CPTTParameters tempParam;
		// Working on a clone keeps LocalParameters unchanged when parsing or a check fails.
		// showFrame must already have set LocalParameters before this runs.
		try {
			tempParam = getParameters( (CPTTParameters)LocalParameters.clone() );
		} catch( NumberFormatException e ) {
			// Shows the parse error text; returning false keeps the frame open for correction.
			new RMessageDialog( this, MessageClass.ERROR, e.toString() ).show();
			return false;
		}

		// check parameters
		StringBuffer messageText = new StringBuffer();
		// Common Serial
		TextFormat.appendCInsertNewLine( messageText, ProfileCommonSerial.checkParameters( tempParam ) );
		// Common Link Layer
		TextFormat.appendCInsertNewLine( messageText, ProfileCommonLl.checkParameters( tempParam ) );

		// show message on failed check
		if( messageText.length() > 0 ) {
			// Messages from both helper checks are gathered into one buffer, serial first and then
			// link layer, and shown together in one dialog.
			new RMessageDialog( this, MessageClass.ERROR, new String( messageText ) ).show();
			return false;
		}

		// check parameter change access allowed
		if( CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN ) {
			// Checked after the value checks, so value errors are reported first. While the
			// operate thread is in THREAD_RUN, no change is accepted, even a valid one.
			new RMessageDialog( this, MessageClass.ERROR,
					CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfNoSetWhileRun" ) ).show();
			return false;
		}

		// return that check has passed
		return true;

	}

}
