/*
 * Builds the editing window for an ABB_SPABUS protocol profile and moves values between its
 * controls and a CPTTParameters object. The constructor fills one scrolling grid panel with
 * headings, its own fields, and the controls that CPTTProfileSerialLineConfig,
 * CPTTProfileCommonLl, CPTTProfileCommonSerial and CPTTProfileCommonAl add to the same panel.
 * showFrame must run before any button is used, because it sets LocalParameters, which the button
 * actions read. Accept validates a clone through checkParameters, then acceptProfile writes the
 * controls into LocalParameters and passes it to CPTTGui.ProtocolProfileFRM. Back reopens that
 * window with LocalParameters unchanged, and Cancel only hides this one.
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
 * Protocol parameters window for ABB SPA-Bus.
 */
class CPTTProfileABBSPABusFrame extends Frame {
   public static final String FVMId = "<$HeaderC: CPTTProfileABBSPABusFrame.java\\-40\\-27-Aug-17 14:30:59$>";
   private static final long serialVersionUID = 5928216314749333553L;
   /**
    * Holds the slave address as text; getParameters parses it with Integer.valueOf, so blank,
    * non-numeric or out-of-range text throws NumberFormatException.
    */
   private TextField  SlaveNoTXF;
   /**
    * Yes/No choice that is read into and written from CPTTParameters.AutoMirrorCommands.
    */
   private Choice     AckWritesCHC;
   /**
    * Yes/No choice that is read into and written from CPTTParameters.AutoGenResponseMessageList.
    */
   private Choice		 AutoGenResponseCHC;
   private CPTTProfileSerialLineConfig SerialLineCFG;
   /**
    * Package-visible section helpers, created in the constructor and then called in turn by
    * showFrame, getParameters and checkParameters.
    */
   CPTTProfileCommonLl       ProfileCommonLl;
   CPTTProfileCommonSerial   ProfileCommonSerial;
   CPTTProfileCommonAl       ProfileCommonAl;
   //
   // local
   //
   private CPTTParameters LocalParameters;
   /**
    * Class constructor
    *
    */
   public CPTTProfileABBSPABusFrame() {
      super("");
      // Passed to CPTTProfileCommonLl, which registers it on its link-layer-engine choice and also
      // calls it from its showFrame; a selection of No enables the link-layer and serial sections,
      // and anything else disables them. It dereferences ProfileCommonLl and ProfileCommonSerial,
      // so both must be assigned before it runs.
      ItemListener llEnableListener = new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            // The selected item's label text is compared, not its index, so the localized Yes/No
            // strings must match those added to the choice.
            String SelCLabelText = ((String)e.getItemSelectable().getSelectedObjects()[0]);
            boolean EnableCommonLl=false; 
            if (SelCLabelText.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"))) {
               EnableCommonLl=true; 
            } else {
               EnableCommonLl=false; 
            }
            ProfileCommonLl.setEnabled(EnableCommonLl);
            ProfileCommonSerial.setEnabled(EnableCommonLl);
         }
      };
      this.setLayout(new BorderLayout());
      // Two listeners from the same factory: EnterKeyListener goes on every input control and is
      // later given the Accept button as its Enter target, while ButtonActionKeyListener goes only
      // on the three buttons.
      RE2KeyListener ButtonActionKeyListener = RE2KeyListener.createListener(this);
      RE2KeyListener EnterKeyListener = RE2KeyListener.createListener(this);
      //
      // create Frame content
      //
      CPTTGui.FontMGR.applyLabelStyle(this);
      ScrollPane scrollPaneSI = new ScrollPane();
      // One vertical scroll step moves the view by 15 units.
      scrollPaneSI.getVAdjustable().setUnitIncrement(15);
      Panel panelSI = new Panel();
      panelSI.setLayout(new GridBagLayout());
      CPTTGui.FontMGR.applyLabelStyle(panelSI);
      panelSI.setBackground(RWmInfo.getWindowBackground(panelSI.getBackground()));
      try {
         RLabel PhysicalLayerL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
         CPTTGui.FontMGR.applyHeading1Style(PhysicalLayerL);
         AWTHelper.addComponentGI(panelSI, PhysicalLayerL, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
         // Receives panelSI and the key listener, so its serial line controls land in the same
         // grid between the headings added here.
         SerialLineCFG=new CPTTProfileSerialLineConfig(panelSI, jCPComprot.ABB_SPABUS, EnterKeyListener);
         RLabel LinkLayerL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
         CPTTGui.FontMGR.applyHeading1Style(LinkLayerL);
         AWTHelper.addComponentGI(panelSI, LinkLayerL, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
         RLabel AccordingL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
         CPTTGui.FontMGR.applyHeading2Style(AccordingL);
         AWTHelper.addComponentGI(panelSI, AccordingL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
         AWTHelper.addComponentGI(panelSI, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiSPABusProfSlaveNo")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
         SlaveNoTXF = new TextField(4);
         CPTTGui.FontMGR.applyTextFieldStyle(SlaveNoTXF);
         SlaveNoTXF.addKeyListener(EnterKeyListener);
         AWTHelper.addComponentGI(panelSI, SlaveNoTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
         RLabel IEC101SpecificL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
         CPTTGui.FontMGR.applyHeading2Style(IEC101SpecificL);
         AWTHelper.addComponentGI(panelSI, IEC101SpecificL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
         
         // ABB_SPABUS is not in CPTTProfileCommonLl's exclusion lists, so both its disable choice
         // and its delay field are created here.
         ProfileCommonLl = new CPTTProfileCommonLl(panelSI, jCPComprot.ABB_SPABUS, llEnableListener, EnterKeyListener);
         ProfileCommonSerial = new CPTTProfileCommonSerial(panelSI, jCPComprot.ABB_SPABUS, EnterKeyListener);
         RLabel APCILayerL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAppl"));
         CPTTGui.FontMGR.applyHeading1Style(APCILayerL);
         AWTHelper.addComponentGI(panelSI, APCILayerL, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
         RLabel IEC101APCIRestrictionsL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
         CPTTGui.FontMGR.applyHeading2Style(IEC101APCIRestrictionsL);
         AWTHelper.addComponentGI(panelSI, IEC101APCIRestrictionsL, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);
         ProfileCommonAl = new CPTTProfileCommonAl(panelSI, jCPComprot.ABB_SPABUS, EnterKeyListener);

			//
			// AckWrites
			//
         AWTHelper.addComponentGI(panelSI, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiSPABusProfAckWrite")),-1,-1,1,1,1,15,0,0,GridBagConstraints.WEST, 0);
         // The choice is wrapped in a zero-gap, left-aligned flow panel with a blank label, and
         // that panel is placed in the grid instead of the bare choice.
         Panel PackWrites = new Panel(new FlowLayout(FlowLayout.LEFT, 0,0));
         AckWritesCHC = new Choice(); 
         CPTTGui.FontMGR.applyChoiceStyle(AckWritesCHC);
         AckWritesCHC.addKeyListener(EnterKeyListener);
         // Yes is added first and so is the initial selection until showFrame selects from the
         // parameters.
         AckWritesCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
         AckWritesCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
         PackWrites.add(AckWritesCHC);
         PackWrites.add(new RLabel(" "));
         AWTHelper.addComponentGI(panelSI, PackWrites, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			//
			// AutoGenResponseCHC
			//
			AWTHelper.addComponentGI(panelSI, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfAutoGenResponse")),-1,-1,1,1,1,15,0,0,GridBagConstraints.WEST, 0);
			Panel PAutoGenResponseCHC = new Panel(new FlowLayout(FlowLayout.LEFT, 0,0));
			AutoGenResponseCHC = new Choice(); 
			CPTTGui.FontMGR.applyChoiceStyle(AutoGenResponseCHC);
			AutoGenResponseCHC.addKeyListener(EnterKeyListener);
			AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			AutoGenResponseCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			PAutoGenResponseCHC.add(AutoGenResponseCHC);
			PAutoGenResponseCHC.add(new RLabel(" "));
			AWTHelper.addComponentGI(panelSI, PAutoGenResponseCHC, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			
			
         //
         // add blank space / filler
         //
         AWTHelper.addComponentGI(panelSI, new RLabel(" "),-1,-1,0,1,0,0,0,0,GridBagConstraints.WEST, 0);
         //
         // place the scroll pane into main window (centered)
         //
         scrollPaneSI.add(panelSI);
         // The scrolling form fills the centre, and the button row is added to the south edge
         // below.
         this.add(scrollPaneSI, BorderLayout.CENTER);
         //
         // Action buttons at bottom of window
         //
         Panel PactionButtons = new Panel(new GridBagLayout());
         Panel PactionButtonsFA = new Panel( new FlowLayout(FlowLayout.LEFT, 5, 0));
         AWTHelper.addComponentGI(PactionButtons, PactionButtonsFA, -1, -1, 0, 1, 5, 5, 5, 5,  GridBagConstraints.CENTER, 0);
         Button backButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
         backButton.addKeyListener(ButtonActionKeyListener);
         backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // goBack reopens the profile window with LocalParameters as it was given to
               // showFrame; edits in this window's controls are not copied.
               goBack();
               setVisible(false);
            }
         });
         PactionButtonsFA.add(backButton);
         Button acceptButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
         acceptButton.addKeyListener(ButtonActionKeyListener);
         // Enter pressed in any field that carries EnterKeyListener is tied to Accept, so it goes
         // through the same checkParameters gate.
         EnterKeyListener.setEnterActionTarget(acceptButton);
         acceptButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The window is hidden and the profile stored only when validation passes;
                // otherwise an error dialog has already been shown and the window stays open with
                // its edits.
                if (CPTTProfileABBSPABusFrame.this.checkParameters()) {
                  CPTTProfileABBSPABusFrame.this.setVisible(false);
                  CPTTProfileABBSPABusFrame.this.acceptProfile();
                }
            }
         });
         PactionButtonsFA.add(acceptButton);
         Button cancelButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
         cancelButton.addKeyListener(ButtonActionKeyListener);
         cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // Cancel neither reads the controls nor reopens the profile window.
               CPTTProfileABBSPABusFrame.this.setVisible(false);
            }
         });
         PactionButtonsFA.add(cancelButton);
         this.add(PactionButtons, BorderLayout.SOUTH);
         // Needs SerialLineCFG to exist already, because its serial device choice is handed to the
         // window listener.
         this.addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
      } catch (Exception e) {
         // An exception anywhere in the build is only printed, so any field assigned after the
         // failing step stays null.
         e.printStackTrace();
      }
      // Sizing runs after the try block, so it happens even when the build failed part way.
      CPTTProfileProtocolFrame.resizeProfileWindow(this, scrollPaneSI, panelSI);
   }   
   /**
    * getBackground returns the window background color.
    *
    */
   public Color getBackground() {
      // Every background query is routed through RWmInfo with the inherited color as input, the
      // same call used for panelSI.
      return RWmInfo.getWindowBackground(super.getBackground());
   }   
   /**
    * showFrame: show Frame
    *
    * @param aParameters CPTTParameters: actual parameters
    */
   public void showFrame(CPTTParameters aParameters) {
      // Keeps the caller's object itself; acceptProfile later writes the edited values into this
      // same instance.
      LocalParameters = aParameters;
      try {
         //
         // fill the serial line settings including the available serial ports
         //
         SerialLineCFG.showFrame(LocalParameters, CPTTGui.CPlib.listAllSerialPorts());
         //
         // copy detailed properties from parameter set to controls in frame
         //
         SlaveNoTXF.setText(Integer.toString(LocalParameters.SlaveAddress));
         // CPTTProfileCommonLl.showFrame calls llEnableListener directly, so the link-layer and
         // serial sections are enabled or disabled to match the stored DisableLinkLayerEngine
         // value.
         ProfileCommonLl.showFrame(LocalParameters);
         ProfileCommonSerial.showFrame(LocalParameters);
         ProfileCommonAl.showFrame(LocalParameters);
         // true selects Yes and false selects No; getParameters maps them back the same way.
         if (LocalParameters.AutoMirrorCommands) {
            AckWritesCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
         } else {
            AckWritesCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
         }
			if (LocalParameters.AutoGenResponseMessageList) {
				AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			} else {
				AutoGenResponseCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			}
      } catch (Exception e) {
         // Errors while filling are printed only; the title is still adapted and the window is
         // still shown.
         e.printStackTrace();
      }
      CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
      super.show(); //show Frame
   }

   /**
    * acceptProfile: store modified settings
    */
   public void acceptProfile() {
      // Relies on checkParameters having passed on the same control values, because getParameters
      // here has no guard against NumberFormatException from the slave address.
      LocalParameters = this.getParameters(LocalParameters);
      CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
   }   
   /**
    * goBack: return to previous screen without storing any settings,
    * i.e. discard any modifications.
    */
   public void goBack() {
      CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
   }   
   /**
    * getParameters: get parameters from detail window
    *
    * @param aParameters CPTTParameters: actual parameters
    */
   public CPTTParameters getParameters(CPTTParameters aParameters) {
      // Writes straight into aParameters in the order serial line, slave address, link layer,
      // serial, WhoIsServer, application layer, then the two choices; if a parse throws, the steps
      // already done stay written, which is why checkParameters works on a clone.
      SerialLineCFG.getParameters(aParameters);
      aParameters.SlaveAddress = Integer.valueOf(SlaveNoTXF.getText());
      ProfileCommonLl.getParameters(aParameters);
      ProfileCommonSerial.getParameters(aParameters);
      // Set to 2 on every read, whatever value the parameters held before.
      aParameters.WhoIsServer = 2;
      ProfileCommonAl.getParameters(aParameters);
      // Only a selection equal to the localized Yes gives true; any other text gives false.
      if ( ((String)AckWritesCHC.getSelectedObjects()[0])
           .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) ) {
         aParameters.AutoMirrorCommands=true;
      } else {
         aParameters.AutoMirrorCommands=false;
      }
		if ( ((String)AutoGenResponseCHC.getSelectedObjects()[0])
			 .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) ) {
			aParameters.AutoGenResponseMessageList=true;
		} else {
			aParameters.AutoGenResponseMessageList=false;
		}
      return aParameters;
   }   
   /**
    * checkParameters: check if parameters are valid
    *
    */
   public boolean checkParameters() {
      //
      // copy parameter from internal frame to aParameters
      //
      CPTTParameters ParametersAll = (CPTTParameters)LocalParameters.clone();
      // Reads the controls into a clone, so a failed check leaves LocalParameters unchanged.
      try {
         ParametersAll = this.getParameters(ParametersAll);
      } catch (NumberFormatException e) {
         // Only NumberFormatException is caught here; for example, slave address text "12a" makes
         // Integer.valueOf throw, its message is shown, and false is returned. CPTTProfileCommonAl
         // and CPTTProfileCommonLl map bad numbers to values instead of throwing.
         RMessageDialog errormsg = 
            new RMessageDialog(this,
                               MessageClass.ERROR,
                               String.valueOf(e.getMessage()));
         errormsg.show();
         return false;
      }
      // Each section returns a localized message, empty when it finds nothing; all messages are
      // collected into one dialog, in serial, link-layer, application-layer order.
      StringBuffer ErrorMsg = new StringBuffer();
      TextFormat.appendCInsertNewLine(ErrorMsg, ProfileCommonSerial.checkParameters(ParametersAll));
      TextFormat.appendCInsertNewLine(ErrorMsg, ProfileCommonLl.checkParameters(ParametersAll));
      TextFormat.appendCInsertNewLine(ErrorMsg, ProfileCommonAl.checkParameters(ParametersAll));
      if (ErrorMsg.length() > 0) {
         RMessageDialog errormsg = 
            new RMessageDialog(this,
                               MessageClass.ERROR,
                               new String(ErrorMsg));
         errormsg.show();
         return false;
      }
      // no profile changes while the operate thread is running
      if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN) {
         // Checked only after the fields pass, so while the operate thread runs, field errors are
         // reported before this message.
         RMessageDialog errormsg = 
                 new RMessageDialog(this,
                                    MessageClass.ERROR,
                                    CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun"));
         errormsg.show();
         return false;
      }
      // true means the clone passed; the Accept handler then reads the controls again through
      // acceptProfile.
      return true;
   }
}
