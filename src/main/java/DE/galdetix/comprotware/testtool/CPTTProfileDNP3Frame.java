/*
 * Builds an AWT window for editing a DNP3 profile and moves values between its controls and a
 * CPTTParameters set. The constructor lays out a scrollable grid with physical-layer, data-link
 * and application-layer sections, and hands some rows to sub-panel objects; a serial-line or a
 * network panel is chosen by the protocol. showFrame stores the given set in LocalParameters,
 * fills the controls from it and shows the window, while getParameters writes the control values
 * back into a set. Accept first runs checkParameters on a clone, then hides the window and passes
 * the result to CPTTGui.ProtocolProfileFRM.acceptProfile; Back reopens that frame with
 * LocalParameters. showFrame must run before acceptProfile, goBack or checkParameters, because
 * they all read LocalParameters.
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

/**
* Provides a frame to edit profile parameters for the DNP3 communication protocol.
*/

class CPTTProfileDNP3Frame extends Frame
  {
  private static final long serialVersionUID = 5928216314749333553L;

  /** Version identification */
  public static final String FVMId = "<$HeaderC: CPTTProfileDNP3Frame.java\\-75\\-20-Dec-17 16:32:37$>";

  // Declaration of variables for fields
  /** @serial Invoking protocol stack */
  public jCPComprot Protocol;

  /** @serial GUI element: Label */
  RLabel TestLinkPeriodLBL;

  /** @serial GUI element: Label */
  RLabel TestNAct_2xOk1xDFCLBL;

  private TextField MaxFrameLengthTXF;
  private TextField SourceAddrTXF;
  private TextField DestinationAddrTXF;

  /** @serial GUI element: Text field */
  TextField TestLinkPeriodTXF;
  private TextField TimeoutResponseTXF;
  private TextField MaxRetriesTXF;

  /** @serial GUI element: Selection box */
  Choice TestNAct_2xOk1xDFCCHC;

  private Choice AutoCONFIRMCHC;
  private Choice AutoRespondRequestsCHC;

  // Sub panels
  private CPTTProfileSerialLineConfig SerialLineCFG;
  /**
   * The constructor creates only one of SerialLineCFG and NetworkConfig, depending on whether
   * Protocol equals jCPComprot.DNP3_serial; the other stays null, so every later use branches on
   * the protocol in the same way.
   */
  private CPTTProfileNetworkConfig NetworkConfig;
  /**
   * The constructor builds these three common sub panels, and each one also takes part in
   * showFrame, getParameters and checkParameters.
   */
  CPTTProfileCommonSerial ProfileCommonSerial;
  CPTTProfileCommonLl ProfileCommonLl;
  CPTTProfileCommonAl ProfileCommonAl;

  /** @serial Shown profile parameters */
  private CPTTParameters LocalParameters;

  // Declaration of methods

  /**
  * Creates an instance of the frame used to define a DNP3 profile.
  * @param inpProtocol invoking protocol stack
  */
  public CPTTProfileDNP3Frame(jCPComprot inpProtocol)
    {
    // The title starts empty; showFrame passes the frame to CPTTProfileProtocolFrame.adaptTitle
    // before showing it.
    super("");
    Protocol = inpProtocol;

    // This listener is handed to CPTTProfileCommonLl, so it reacts to selection changes in that
    // sub panel. It enables the dependent link-layer controls only when the selected text equals
    // the localized "No". For example, choosing "Yes" disables ProfileCommonLl,
    // ProfileCommonSerial, the test link period label and field, and the test-and-act label and
    // choice.
    ItemListener DNP3ItemHandler = new ItemListener()
      {
      public void itemStateChanged(ItemEvent inpItemEvent)
        {
        boolean Enable;

	// The first selected object is compared with localized text, so the item labels of the watched
	// choice must come from the same Localizer key for the match to work.
	if (((String) inpItemEvent.getItemSelectable().getSelectedObjects()[0])
	  .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")))
	  Enable = true;
	else
	  Enable = false;

	// These fields are read when the event fires, not when the listener is created, so the
	// assignments made later in the constructor are the ones in use.
	ProfileCommonLl.setEnabled(Enable);
	ProfileCommonSerial.setEnabled(Enable);

	AWTHelper.setCompEnabled(TestLinkPeriodLBL, Enable);
	AWTHelper.setCompEnabled(TestLinkPeriodTXF, Enable);
	AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCLBL, Enable);
	AWTHelper.setCompEnabled(TestNAct_2xOk1xDFCCHC, Enable);
	}
      };

    // The scroll pane holding all parameter rows goes to Center, and the button bar goes to South.
    setLayout(new BorderLayout());

    // Add listener to buttons
    RE2KeyListener ButtonKeyHandler = RE2KeyListener.createListener(this);
    // Add listener for fields
    RE2KeyListener FieldKeyHandler = RE2KeyListener.createListener(this);

    // Set standard background, etc. to this frame (including any coming panels)
    CPTTGui.FontMGR.applyLabelStyle(this);

    // A scrollpane for the whole frame
    ScrollPane theScrollPane = new ScrollPane();
    // Each click on a vertical scroll arrow moves the view 15 units.
    theScrollPane.getVAdjustable().setUnitIncrement(15);
    Panel thePanel = new Panel();
    thePanel.setLayout(new GridBagLayout());
    CPTTGui.FontMGR.applyLabelStyle(thePanel);
    // The panel gets the same window background that the overridden getBackground of this frame
    // returns.
    thePanel.setBackground(RWmInfo.getWindowBackground(thePanel.getBackground()));

    // Any exception while building the layout is printed and construction goes on, so
    // resizeProfileWindow still runs with whatever components were added up to that point.
    try
      {
// Physical layer
      // Add miscellaneous fields
      RLabel theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
      CPTTGui.FontMGR.applyHeading1Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);

      // The constructor argument picks which physical-layer panel is built; showFrame and
      // getParameters later branch on the parameter set's Protocol instead.
      if (jCPComprot.DNP3_serial == Protocol)      // Serial line
	SerialLineCFG = new CPTTProfileSerialLineConfig(thePanel, Protocol, FieldKeyHandler);
      else      // Network
	NetworkConfig = new CPTTProfileNetworkConfig(thePanel, Protocol, FieldKeyHandler);

// Data link layer
      // Add miscellaneous fields
      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiDNP3ProfDLL"));
      CPTTGui.FontMGR.applyHeading1Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);

      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
      CPTTGui.FontMGR.applyHeading2Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiDNP3ProfSourceAddress")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      SourceAddrTXF = new TextField(5);
      CPTTGui.FontMGR.applyTextFieldStyle(SourceAddrTXF);
      SourceAddrTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, SourceAddrTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiDNP3ProfDestinationAddress")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      DestinationAddrTXF = new TextField(5);
      CPTTGui.FontMGR.applyTextFieldStyle(DestinationAddrTXF);
      DestinationAddrTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, DestinationAddrTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      MaxFrameLengthTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
      MaxFrameLengthTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, MaxFrameLengthTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      CPTTGui.FontMGR.applyHeading2Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

      // Common CPlib fields
      ProfileCommonLl = new CPTTProfileCommonLl(thePanel, Protocol, DNP3ItemHandler, FieldKeyHandler);

      // Add miscellaneous fields
      TestLinkPeriodLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfTestLinkPeriod"));
      AWTHelper.addComponentGI(thePanel, TestLinkPeriodLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      TestLinkPeriodTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(TestLinkPeriodTXF);
      TestLinkPeriodTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, TestLinkPeriodTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      // Components are appended in order, so the rows of the common serial panel sit between the
      // test link period row and the test-and-act row.
      ProfileCommonSerial = new CPTTProfileCommonSerial(thePanel, Protocol, FieldKeyHandler);

      TestNAct_2xOk1xDFCLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfTnA_2xOk1xDFC"));
      AWTHelper.addComponentGI(thePanel, TestNAct_2xOk1xDFCLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      TestNAct_2xOk1xDFCCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(TestNAct_2xOk1xDFCCHC);
      TestNAct_2xOk1xDFCCHC.addKeyListener(FieldKeyHandler);
      // "Yes" is added first and "No" second, so AWT preselects "Yes" until showFrame selects the
      // stored value.
      TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      TestNAct_2xOk1xDFCCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      AWTHelper.addComponentGI(thePanel, TestNAct_2xOk1xDFCCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

// Application layer
      // Add miscellaneous fields
      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAppl"));
      CPTTGui.FontMGR.applyHeading1Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);

      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
      CPTTGui.FontMGR.applyHeading2Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfTimeoutResponse:")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      TimeoutResponseTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(TimeoutResponseTXF);
      TimeoutResponseTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, TimeoutResponseTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMaxRetries:")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      MaxRetriesTXF = new TextField(4);
      CPTTGui.FontMGR.applyTextFieldStyle(MaxRetriesTXF);
      MaxRetriesTXF.addKeyListener(FieldKeyHandler);
      AWTHelper.addComponentGI(thePanel, MaxRetriesTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      theLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
      CPTTGui.FontMGR.applyHeading2Style(theLabel);
      AWTHelper.addComponentGI(thePanel, theLabel, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

      ProfileCommonAl = new CPTTProfileCommonAl(thePanel, Protocol, FieldKeyHandler);

      // Add miscellaneous fields
      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAutoCONFIRM:")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      // The choice and a blank label share a left-aligned FlowLayout with zero gaps, and this
      // panel fills one grid cell as a single unit.
      Panel CONFIRMPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      AutoCONFIRMCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(AutoCONFIRMCHC);
      AutoCONFIRMCHC.addKeyListener(FieldKeyHandler);
      AutoCONFIRMCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      AutoCONFIRMCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      CONFIRMPanel.add(AutoCONFIRMCHC);
      CONFIRMPanel.add(new RLabel(" "));
      AWTHelper.addComponentGI(thePanel, CONFIRMPanel, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

      AWTHelper.addComponentGI(thePanel, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiDNP3ProfAutoRespondRequests")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
      Panel RespondPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      AutoRespondRequestsCHC = new Choice();
      CPTTGui.FontMGR.applyChoiceStyle(AutoRespondRequestsCHC);
      AutoRespondRequestsCHC.addKeyListener(FieldKeyHandler);
      AutoRespondRequestsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      AutoRespondRequestsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      RespondPanel.add(AutoRespondRequestsCHC);
      RespondPanel.add(new RLabel(" "));
      AWTHelper.addComponentGI(thePanel, RespondPanel, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

// Trailing spacer
      AWTHelper.addComponentGI(thePanel, new RLabel(" "), -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);

      // The scroll pane holds a single child, the grid panel with every section.
      theScrollPane.add(thePanel);
      add(theScrollPane, "Center");

      // This outer grid panel only carries the button row and is added to the South area further
      // down.
      Panel SubOuterPanel = new Panel(new GridBagLayout());

      Panel theButtonPanel = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      AWTHelper.addComponentGI(SubOuterPanel, theButtonPanel, -1, -1, 0, 1, 5, 5, 5, 5, GridBagConstraints.CENTER, 0);

      Button BackButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
      BackButton.addKeyListener(ButtonKeyHandler);
      BackButton.addActionListener(new ActionListener()
	{
	public void actionPerformed(ActionEvent inpActionEvent)
          {
	  // goBack reopens the protocol frame with LocalParameters as it was last stored, so edits in
	  // this window that were never accepted are not read back. This frame is hidden afterwards.
	  goBack();
          setVisible(false);
          }
	} );
      theButtonPanel.add(BackButton);

      Button AcceptButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
      AcceptButton.addKeyListener(ButtonKeyHandler);
      // The Accept button becomes the Enter-action target of the field key handler that every text
      // field and choice here was given.
      FieldKeyHandler.setEnterActionTarget(AcceptButton);
      AcceptButton.addActionListener(new ActionListener()
        {
	public void actionPerformed(ActionEvent inpActionEvent)
	  {
          // The check runs on a clone, so a failed check leaves LocalParameters unchanged and the
          // window stays open. On success acceptProfile parses the controls again, this time into
          // LocalParameters.
          if (checkParameters())
	    {
	    setVisible(false);
	    acceptProfile();
	    }
	  }
	} );
      theButtonPanel.add(AcceptButton);

      Button CancelButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      CancelButton.addKeyListener(ButtonKeyHandler);
      CancelButton.addActionListener(new ActionListener()
        {
	public void actionPerformed(ActionEvent inpActionEvent)
	  {
	  // Cancel only hides the window; it reads no controls and leaves LocalParameters as it was.
	  setVisible(false);
	  }
	} );
      theButtonPanel.add(CancelButton);

      add(SubOuterPanel, "South");

      // The window listener gets the serial device choice when one exists, otherwise the network
      // panel's first text field; if neither exists, no window listener is registered.
      if ((null != SerialLineCFG) && (null != SerialLineCFG.SerialComDevACHC))
        addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
      else
        if ((null != NetworkConfig) && (null != NetworkConfig.getFirstTextField()))
          addWindowListener(new RWndwListener(this, NetworkConfig.getFirstTextField()));
      }
    catch (Exception theException)
      {
      theException.printStackTrace();
      }

    // The size is computed after the try block, from the scroll pane and the grid panel as filled
    // so far.
    CPTTProfileProtocolFrame.resizeProfileWindow(this, theScrollPane, thePanel);
    }

  /**
  * Returns the window background color derived from the frame's own background color.
  * @return Color object with standard background color for AWT frame elements
  */
  public Color getBackground()
    {
    // Every request for the frame background passes the inherited color through
    // RWmInfo.getWindowBackground, so components that ask this frame for its background get the
    // adjusted color.
    return (RWmInfo.getWindowBackground(super.getBackground()));
    }

  /**
  * Translates given parameter set into visual controls and shows this frame. The future behavior
  * of this dialog if being closed using the acceptProfile() method is undefined unless there is a
  * 	call to this method in advance.
  * @param inpParameters set parameters to apply
  */
  public void showFrame(CPTTParameters inpParameters)
    {
    // This is stored first, because acceptProfile, goBack and checkParameters all work from
    // LocalParameters later.
    LocalParameters = inpParameters;

    try
      {
      // The set's Protocol picks the sub panel, and that must be the panel the constructor built
      // for this frame's Protocol.
      if (jCPComprot.DNP3_serial == LocalParameters.Protocol)    // Serial line
        SerialLineCFG.showFrame(LocalParameters, CPTTGui.CPlib.listAllSerialPorts());
      else      // Network
	NetworkConfig.showFrame(LocalParameters, CPTTGui.CPlib.listAllNetworkPorts());

      // Each common sub panel fills its own controls from the same set.
      ProfileCommonLl.showFrame(inpParameters);
      ProfileCommonSerial.showFrame(inpParameters);

      // Integer fields are shown as plain decimal text, which getParameters parses back.
      SourceAddrTXF.setText(Integer.toString(LocalParameters.SourceAddress));
      DestinationAddrTXF.setText(Integer.toString(LocalParameters.DestinationAddress));
      MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));

      // Booleans are shown by selecting the localized Yes or No item, and getParameters reverses
      // this by comparing the selected text.
      if (LocalParameters.TestNAct_2xOk1xDFC)
	TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      else
	TestNAct_2xOk1xDFCCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));

      TestLinkPeriodTXF.setText(Integer.toString(LocalParameters.TestLinkPeriod));

      ProfileCommonAl.showFrame(inpParameters);

      TimeoutResponseTXF.setText(Integer.toString(LocalParameters.Timeout_Response));
      MaxRetriesTXF.setText(Integer.toString(LocalParameters.MaxRetries));

      if (LocalParameters.AutoCONFIRM)
	AutoCONFIRMCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      else
	AutoCONFIRMCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));

      // AutoMirrorCommands is shown in the choice labelled as auto-respond to requests.
      if (LocalParameters.AutoMirrorCommands)
	AutoRespondRequestsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      else
	AutoRespondRequestsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
    catch (Exception theException)
      {
      // A failure while filling the controls is only printed; the title is still adapted and the
      // window still shown, with whatever values were set before the exception.
      theException.printStackTrace();
      }

    // Adjust window title and GUI
    CPTTProfileProtocolFrame.adaptTitle(this, inpParameters);

    super.show();
    }           // Of method

  /**
  * Generate and store the parameter set configured in this frame, then calls the
  * {@link CPTTProfileProtocolFrame#acceptProfile(CPTTParameters)} of its invoking
  * {@link CPTTProfileProtocolFrame} object to continue the profile configuration.
  */
  public void acceptProfile()
    {
    // getParameters writes into LocalParameters in place and returns the same object. On the
    // Accept path, checkParameters has just parsed the same texts on a clone, so a
    // NumberFormatException would already have been reported there.
    LocalParameters = getParameters(LocalParameters);

    // Call accept of parent
    CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
    }           // Of method

  /**
  * Invokes the {@link CPTTProfileProtocolFrame#showFrame(CPTTParameters)} method of the invoking
  * frame to provide a possibility the user to revise or change his DNP3 profile
  * specification.
  */
  public void goBack()
    {
    // Go back
    CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
    }           // Of method

  /**
  * Translates visual form state into corresponding parameter set including parameters for the
  * DNP3 protocol.
  * @param inpParameters set of parameters to use as starting values to be modified by the
  * 	parameters configured using this particular frame
  * @return the new parameters
  */
  public CPTTParameters getParameters(CPTTParameters inpParameters)
    {
    // The incoming set is changed in place and returned; any field this frame and its sub panels
    // do not write keeps its incoming value.
    if (jCPComprot.DNP3_serial == inpParameters.Protocol)
      SerialLineCFG.getParameters(inpParameters);
    else
      NetworkConfig.getParameters(inpParameters);

    // Each common sub panel writes its own fields into the same set before this frame's fields are
    // written.
    ProfileCommonLl.getParameters(inpParameters);
    ProfileCommonSerial.getParameters(inpParameters);

    // The addresses go through trim() and TextFormat.valueOfNumber. The numeric fields after the
    // max frame length use Integer.valueOf on the raw text, so surrounding blanks or non-digits
    // there throw NumberFormatException out of this method.
    inpParameters.SourceAddress = (int) TextFormat.valueOfNumber(SourceAddrTXF.getText().trim());
    inpParameters.DestinationAddress = (int) TextFormat.valueOfNumber(DestinationAddrTXF.getText().trim());
    // An unparsable entry yields 0, which checkParameters() then reports as out of range.
    try
      {
      // For example, " 300 " is trimmed to 300 and later rejected as above 255, while "abc"
      // becomes 0.
      inpParameters.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText().trim());
      }
    catch (NumberFormatException theException)
      {
      inpParameters.MaxFrameLength = 0;
      }

    // Any selection other than the localized "Yes" maps to false.
    if (((String)TestNAct_2xOk1xDFCCHC.getSelectedObjects()[0])
      .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
      inpParameters.TestNAct_2xOk1xDFC = true;
    else
      inpParameters.TestNAct_2xOk1xDFC = false;

    inpParameters.TestLinkPeriod = Integer.valueOf(TestLinkPeriodTXF.getText());

    // The application-layer sub panel writes its fields between the link-layer values and this
    // frame's application-layer fields.
    ProfileCommonAl.getParameters(inpParameters);

    inpParameters.Timeout_Response = Integer.valueOf(TimeoutResponseTXF.getText());
    inpParameters.MaxRetries = Integer.valueOf(MaxRetriesTXF.getText());

    if (((String)AutoCONFIRMCHC.getSelectedObjects()[0])
      .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
      inpParameters.AutoCONFIRM = true;
    else
      inpParameters.AutoCONFIRM = false;

    if (((String)AutoRespondRequestsCHC.getSelectedObjects()[0])
      .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
      inpParameters.AutoMirrorCommands = true;
    else
      inpParameters.AutoMirrorCommands = false;

    // WhoIsServer is overwritten with the fixed value 2 on every call, whatever the incoming set
    // held.
    inpParameters.WhoIsServer = 2;

    return inpParameters;
    }         // Of method

  /**
  * Cross-checks the values entered in this frame and the common sub panels and informs the
  * user on detection of implausible values.
  * @return success in absence of obvious problems
  */
  public boolean checkParameters()
    {
    CPTTParameters theParameters;
    try
      {
      // Parsing into a clone keeps LocalParameters unchanged while the values are only being
      // checked. Only NumberFormatException is caught here, and any other exception from
      // getParameters leaves this method.
      theParameters = getParameters((CPTTParameters) LocalParameters.clone());
      }
    catch (NumberFormatException theException)
      {
      // String.valueOf turns a null exception message into the text "null", so the dialog always
      // gets a string.
      new RMessageDialog(this, MessageClass.ERROR, String.valueOf(theException.getMessage())).show();
      return false;
      }
    StringBuffer theProblemMessage = new StringBuffer();

    // The accepted frame length range is 16 to 255 inclusive. For example, 0 from unparsable text
    // triggers this message and 300 triggers the next one; both can never fire for the same value.
    if (theParameters.MaxFrameLength < 16)
      TextFormat.appendCInsertNewLine(theProblemMessage,
	CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
	"Max. Frame Length", String.valueOf(theParameters.MaxFrameLength), "16"));

    if (theParameters.MaxFrameLength > 255)
      TextFormat.appendCInsertNewLine(theProblemMessage,
	CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe<=%3",
	"Max. Frame Length", String.valueOf(theParameters.MaxFrameLength), "255"));

    // Add checks for common CPlib screens
    TextFormat.appendCInsertNewLine(theProblemMessage,
					ProfileCommonSerial.checkParameters(theParameters));
    // The results of all sub-panel checks go into the same buffer, so every problem is reported
    // together in one dialog.
    TextFormat.appendCInsertNewLine(theProblemMessage,
					ProfileCommonLl.checkParameters(theParameters));
    TextFormat.appendCInsertNewLine(theProblemMessage,
					ProfileCommonAl.checkParameters(theParameters));

    // Any collected text means at least one check failed, and the frame stays open because false
    // is returned.
    if (0 < theProblemMessage.length())
      {
      new RMessageDialog(this, MessageClass.ERROR, new String(theProblemMessage)).show();
      return false;
      }

    // No profile changes while thread active
    if (CPTTOperateThread.THREAD_RUN == CPTTGui.OperateThread.getThreadState())
      {
      // Changes are refused while the operate thread reports THREAD_RUN; this test runs only after
      // all value checks have passed.
      new RMessageDialog(this, MessageClass.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
      return false;
      }

    // True lets the Accept handler hide the frame and call acceptProfile.
    return true;
    }         // Of method
  }           // Of class
