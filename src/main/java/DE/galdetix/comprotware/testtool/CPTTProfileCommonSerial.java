/*
 * Builds and manages the serial timing rows of a protocol profile form: message-timeout, link-down
 * or no-response, and comm-gap multipliers, inter-frame delay, and a Yes/No choice for the
 * comm-gap timeout. The constructor adds label/field pairs to a caller-supplied panel according to
 * the base protocol, and rows it skips leave their fields null, which the other methods check
 * before use. showFrame copies a CPTTParameters into the fields, getParameters reads them back
 * into one, and checkParameters validates the already-read values, so getParameters must run
 * before checkParameters. setEnabled and the item listener both route through
 * setEnabledCommGapTimeoutMultiplier, so the comm-gap multiplier is disabled whenever the choice
 * shows "No".
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

/**
 * The widgets are placed into the passed panel, not into this component; the instance serves as
 * holder and controller for them.
 */
class CPTTProfileCommonSerial extends Component
{
   public static final String FVMId =
      "<$HeaderC: CPTTProfileCommonSerial.java"
      + "\\-23\\-20-Jan-17 17:22:08$>";


   /**
    * Public so callers can reach the fields directly; every field except InterFrameDelayTXF is
    * null when the protocol excludes its row.
    */
   public TextField InterFrameDelayTXF;
   public TextField CommGapTimeoutMultiplierTXF;
   public TextField MessageTimeoutMultiplierTXF;
   public TextField LinkDownTimeoutMultiplierTXF;

   public Choice CommGapTimeoutEnabledCHC;

   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * Decides which rows exist and whether the link-down row uses the no-response wording, both at
    * construction and in checkParameters.
    */
   private jCPComprot BaseProtocol;

   /**
    * Labels are kept so setEnabled can grey them out together with their fields.
    */
   private RLabel InterFrameDelayLBL;
   private RLabel CommGapTimeoutEnabledLBL;
   private RLabel CommGapTimeoutMultiplierLBL;
   private RLabel MessageTimeoutMultiplierLBL;
   private RLabel LinkDownTimeoutMultiplierLBL;


   /**
    * Rows are added in a fixed order (message timeout, link-down, inter-frame delay, comm-gap
    * enabled, comm-gap multiplier), each as a label call followed by a field call with the same
    * argument pattern, so a new row should copy that pair.
    */
   public CPTTProfileCommonSerial(Panel MPanel,
				  jCPComprot BaseProt,
				  KeyListener KeyAdapter)
   {
      this.BaseProtocol = BaseProt;

      try
      {
	 // RAW_DATA gets neither the message-timeout row nor the link-down row.
	 if (this.BaseProtocol != jCPComprot.RAW_DATA)
	 {
	    // Message timeout multiplier
	    this.MessageTimeoutMultiplierLBL =
	       new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfMsgToMult")
			  + ":");
	    AWTHelper.addComponentGI(MPanel, this.MessageTimeoutMultiplierLBL,
				     -1,-1,1,1,1,15,
				     0, 0,17,0);

	    this.MessageTimeoutMultiplierTXF =
	       new TextField(4);
	    CPTTGui.FontMGR.applyTextFieldStyle(this.MessageTimeoutMultiplierTXF);
	    this.MessageTimeoutMultiplierTXF.addKeyListener(KeyAdapter);
	    RToolTip.setToolTipText(this.MessageTimeoutMultiplierTXF,
				    CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipMsgToMult"),
				    0);
	    AWTHelper.addComponentGI(MPanel, this.MessageTimeoutMultiplierTXF,
				     -1,-1,0,1,1,0,
				     0, 0,17,0);
	 }

	 if (this.BaseProtocol != jCPComprot.RAW_DATA)
	 {
	    // For MODBUS_serial and ABB_SPABUS the row is labelled as a no-response multiplier, yet
	    // its value still travels in LinkDownTimeoutMultiplier.
	    if (this.BaseProtocol != jCPComprot.MODBUS_serial
		&&
		this.BaseProtocol != jCPComprot.ABB_SPABUS)
	       this.LinkDownTimeoutMultiplierLBL =
	       new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLnkDwnToMult")
			  + ":");
	    else
	       this.LinkDownTimeoutMultiplierLBL =
	       new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNoRespToMult")
			  + ":");
	    AWTHelper.addComponentGI(MPanel, this.LinkDownTimeoutMultiplierLBL,
				     -1,-1,1,1,1,15,
				     0, 0,17,0);

	    this.LinkDownTimeoutMultiplierTXF =
	       new TextField(4);
	    CPTTGui.FontMGR.applyTextFieldStyle(this.LinkDownTimeoutMultiplierTXF);
	    this.LinkDownTimeoutMultiplierTXF.addKeyListener(KeyAdapter);
	    if (this.BaseProtocol != jCPComprot.MODBUS_serial
		&&
		this.BaseProtocol != jCPComprot.ABB_SPABUS)
	       RToolTip.setToolTipText(this.LinkDownTimeoutMultiplierTXF,
				       CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipLnkDwnToMult"),
				       0);
	    else
	       RToolTip.setToolTipText(this.LinkDownTimeoutMultiplierTXF,
				       CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipNoRespToMult"),
				       0);
	    AWTHelper.addComponentGI(MPanel, this.LinkDownTimeoutMultiplierTXF,
				     -1,-1, 0,1, 1,0,
				     0, 0,17, 0);
	 }

	 // InterFrameDelay
	 this.InterFrameDelayLBL =
	    new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfInterFrmDelay")
		       + " [ms]:");
	 AWTHelper.addComponentGI(MPanel, this.InterFrameDelayLBL,
				  -1,-1,1,1,1,15,
				  0, 0,17,0);
	 
	 this.InterFrameDelayTXF =
	    new TextField(4);
	 CPTTGui.FontMGR.applyTextFieldStyle(this.InterFrameDelayTXF);
	 this.InterFrameDelayTXF.addKeyListener(KeyAdapter);
	 RToolTip.setToolTipText(this.InterFrameDelayTXF,
				 CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipInterFrmDelay"),
				 0);
	 AWTHelper.addComponentGI(MPanel, this.InterFrameDelayTXF,
				  -1,-1,0,1,1,0,
				  0, 0,17,0);

	 // DNP3_IP and RAW_DATA get no enable choice; for RAW_DATA the multiplier row below still
	 // exists, so with no choice to switch it off it follows setEnabled alone.
	 if (this.BaseProtocol != jCPComprot.DNP3_IP
	     &&
	     this.BaseProtocol != jCPComprot.RAW_DATA)
	 {
	    // CommGapTimeoutEnabled
	    this.CommGapTimeoutEnabledLBL =
	       new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommGapToEnabled:"));
	    AWTHelper.addComponentGI(MPanel, this.CommGapTimeoutEnabledLBL,
				     -1,-1,1,1,1,15,
				     0, 0,17,0);

	    // The choice sits in its own left-aligned, gap-free panel, padded by a blank label, so it
	    // is laid out at its preferred size instead of filling the cell.
	    Panel CommGapTimeoutEnabledPNL =
	       new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
	    this.CommGapTimeoutEnabledCHC =
	       new Choice();
	    CPTTGui.FontMGR.applyChoiceStyle(this.CommGapTimeoutEnabledCHC);
	    this.CommGapTimeoutEnabledCHC.addKeyListener(KeyAdapter);
	    // Yes is added first, so a fresh AWT Choice shows Yes until showFrame selects otherwise.
	    this.CommGapTimeoutEnabledCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
	    this.CommGapTimeoutEnabledCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
	    this.CommGapTimeoutEnabledCHC.addItemListener(new ItemListener()
	       {
		  public void itemStateChanged(ItemEvent event)
		  {
		     boolean Flag;
		     // Only the localized "No" text counts as off; any other selection enables the
		     // multiplier row.
		     if (((String)event.getItemSelectable().getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")))
			Flag = false;
		     else
			Flag = true;
		     setEnabledCommGapTimeoutMultiplier(Flag);
		  }});
	    RToolTip.setToolTipText(this.CommGapTimeoutEnabledCHC,
				    CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipCommGapToEnabled"),
				    0);
	    CommGapTimeoutEnabledPNL.add(this.CommGapTimeoutEnabledCHC);
	    CommGapTimeoutEnabledPNL.add(new RLabel(" "));
	    AWTHelper.addComponentGI(MPanel, CommGapTimeoutEnabledPNL,
				     -1,-1,0,1,1,0,
				     0,0,17,0);
	 }

	 if (this.BaseProtocol != jCPComprot.DNP3_IP)
	 {
	    // CommGapTimeoutMultiplier
	    this.CommGapTimeoutMultiplierLBL =
	       new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommGapToMultiplier")
			  + ":");
	    AWTHelper.addComponentGI(MPanel, this.CommGapTimeoutMultiplierLBL,
				     -1,-1,1,1,1,15,
				     0, 0,17,0);

	    this.CommGapTimeoutMultiplierTXF = new TextField(4);
	    CPTTGui.FontMGR.applyTextFieldStyle(this.CommGapTimeoutMultiplierTXF);
	    this.CommGapTimeoutMultiplierTXF.addKeyListener(KeyAdapter);
	    RToolTip.setToolTipText(this.CommGapTimeoutMultiplierTXF,
				    CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTipCommGapToMultiplier"),
				    0);
	    AWTHelper.addComponentGI(MPanel, this.CommGapTimeoutMultiplierTXF,
				     -1,-1,0,1,1,0,
				     0, 0,17,0);
	 }
      }
      catch (Exception Excp)
      {
	 Excp.printStackTrace();
      }
   } // CPTTProfileCommonSerial

   /**
    * Loads parameter values into the fields; for example CommGapTimeoutEnabled false selects "No"
    * and disables the multiplier row.
    */
   public void showFrame(CPTTParameters ParamP)
   {
      boolean Flag;

      this.InterFrameDelayTXF.setText(Integer.toString(ParamP.InterFrameDelay));

      if (this.CommGapTimeoutEnabledCHC != null)
      {
	 if (ParamP.CommGapTimeoutEnabled == true)
	 {
	    this.CommGapTimeoutEnabledCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
	    Flag = true;
	 }
	 else
	 {
	    this.CommGapTimeoutEnabledCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
	    Flag = false;
	 }
	 // The multiplier row is only toggled while the choice itself is enabled, so loading data into
	 // a disabled form does not re-enable that row.
	 if (this.CommGapTimeoutEnabledCHC.isEnabled())
	    setEnabledCommGapTimeoutMultiplier(Flag);
      }
      if (this.CommGapTimeoutMultiplierTXF != null)
	 this.CommGapTimeoutMultiplierTXF.setText(Integer.toString(ParamP.CommGapTimeoutMultiplier));
	 
      if (this.MessageTimeoutMultiplierTXF != null)
	 this.MessageTimeoutMultiplierTXF.setText(Integer.toString(ParamP.MessageTimeoutMultiplier));

      if (this.LinkDownTimeoutMultiplierTXF != null)
	 this.LinkDownTimeoutMultiplierTXF.setText(Integer.toString(ParamP.LinkDownTimeoutMultiplier));
   } // showFrame

   /**
    * Integer.valueOf throws NumberFormatException for empty or non-numeric text, and that
    * exception reaches the caller; no parameter fields are written after the failing one.
    */
   public void getParameters(CPTTParameters ParamP)
   {
      ParamP.InterFrameDelay =
	 Integer.valueOf(this.InterFrameDelayTXF.getText()).intValue();
      if (this.CommGapTimeoutEnabledCHC != null)
      {
	 // The choice always holds items, so a selection exists and index 0 is safe; the text is
	 // compared with the localized "Yes".
	 if (((String)this.CommGapTimeoutEnabledCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
	    ParamP.CommGapTimeoutEnabled = true;
	 else
	    ParamP.CommGapTimeoutEnabled = false;
      }
      if (this.CommGapTimeoutMultiplierTXF != null)
	 ParamP.CommGapTimeoutMultiplier =
	    Integer.valueOf(this.CommGapTimeoutMultiplierTXF.getText()).intValue();
      if (this.MessageTimeoutMultiplierTXF != null)
	 ParamP.MessageTimeoutMultiplier =
	    Integer.valueOf(this.MessageTimeoutMultiplierTXF.getText()).intValue();
      if (this.LinkDownTimeoutMultiplierTXF != null)
	 ParamP.LinkDownTimeoutMultiplier =
	    Integer.valueOf(this.LinkDownTimeoutMultiplierTXF.getText()).intValue();
   } // getParameters

   /**
    * Returns one localized line per value below 1, or an empty string when every checked value
    * passes; it reads ParamP, not the fields.
    */
   public String checkParameters(CPTTParameters ParamP)
   {
      StringBuffer MsgBUF = new StringBuffer();
      String MsgString;
      boolean Flag = true;
      if (ParamP.InterFrameDelay < 1)
      {
	 MsgString = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfInterFrmDelay");
	 TextFormat.appendCInsertNewLine(MsgBUF,
					 CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
									    MsgString,
									    String.valueOf(ParamP.InterFrameDelay),
									    "1"));
      }
      // The comm-gap multiplier is only checked when its field exists and the timeout is enabled
      // or has no choice; e.g. choice "No" with multiplier 0 yields no message, while RAW_DATA (no
      // choice) with multiplier 0 does.
      if (this.CommGapTimeoutEnabledCHC == null || ParamP.CommGapTimeoutEnabled == true)
	 ;
      else
	 Flag = false;
      if (this.CommGapTimeoutMultiplierTXF == null)
	 Flag = false;
      if (Flag == true)
      {
	 if (ParamP.CommGapTimeoutMultiplier < 1)
	 {
	    MsgString = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfCommGapToMultiplier");
	    TextFormat.appendCInsertNewLine(MsgBUF,
					    CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
									       MsgString,
									       String.valueOf(ParamP.CommGapTimeoutMultiplier),
									       "1"));
	 }
      }
      if (this.MessageTimeoutMultiplierTXF != null)
      {
	 if (ParamP.MessageTimeoutMultiplier < 1)
	 {
	    MsgString = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfMsgToMult");
	    TextFormat.appendCInsertNewLine(MsgBUF,
					    CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
									       MsgString,
									       String.valueOf(ParamP.MessageTimeoutMultiplier),
									       "1"));
	 }
      }
      if (this.LinkDownTimeoutMultiplierTXF != null)
      {
	 if (ParamP.LinkDownTimeoutMultiplier < 1)
	 {
	    // Same wording split as the constructor, so the message names the row the user actually
	    // sees.
	    if (this.BaseProtocol != jCPComprot.MODBUS_serial
		&&
		this.BaseProtocol != jCPComprot.ABB_SPABUS)
	    {
	       MsgString = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfLnkDwnToMult");
	       TextFormat.appendCInsertNewLine(MsgBUF,
					       CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
										  MsgString,
										  String.valueOf(ParamP.LinkDownTimeoutMultiplier),
										  "1"));
	    }
	    else
	    {
	       MsgString = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfNoRespToMult");
	       TextFormat.appendCInsertNewLine(MsgBUF,
					       CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMustBe>=%3",
										  MsgString,
										  String.valueOf(ParamP.LinkDownTimeoutMultiplier),
										  "1"));
	    }
	 }
      }
      return new String(MsgBUF);
   } // checkParameters

   /**
    * Enables or disables all existing rows together; the multiplier row follows the choice rather
    * than Flag alone.
    */
   public void setEnabled(boolean Flag)
   {
      AWTHelper.setCompEnabled(this.InterFrameDelayLBL, Flag);
      AWTHelper.setCompEnabled(this.InterFrameDelayTXF, Flag);
      if (this.CommGapTimeoutEnabledLBL != null)
	 AWTHelper.setCompEnabled(this.CommGapTimeoutEnabledLBL, Flag);
      if (this.CommGapTimeoutEnabledCHC != null)
	 AWTHelper.setCompEnabled(this.CommGapTimeoutEnabledCHC, Flag);
      if (this.MessageTimeoutMultiplierTXF != null)
      {
	 AWTHelper.setCompEnabled(this.MessageTimeoutMultiplierLBL, Flag);
	 AWTHelper.setCompEnabled(this.MessageTimeoutMultiplierTXF, Flag);
      }
      if (this.LinkDownTimeoutMultiplierTXF != null)
      {
	 AWTHelper.setCompEnabled(this.LinkDownTimeoutMultiplierLBL, Flag);
	 AWTHelper.setCompEnabled(this.LinkDownTimeoutMultiplierTXF, Flag);
      }
      // When enabling while the choice shows "No", Flag is cleared so the multiplier row stays
      // greyed; e.g. setEnabled(true) with "No" selected leaves that row disabled.
      if (this.CommGapTimeoutEnabledCHC != null
	  &&
	  Flag == true
	  &&
	  ((String)this.CommGapTimeoutEnabledCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")))
	 Flag = false;
      setEnabledCommGapTimeoutMultiplier(Flag);
   } // setEnabled

   /**
    * Both null checks are needed because DNP3_IP builds no comm-gap multiplier row, and the method
    * is also reached from the item listener and showFrame.
    */
   public void setEnabledCommGapTimeoutMultiplier(boolean Flag)
   {
      if (this.CommGapTimeoutMultiplierLBL != null)
	 AWTHelper.setCompEnabled(this.CommGapTimeoutMultiplierLBL, Flag);
      if (this.CommGapTimeoutMultiplierTXF != null)
	 AWTHelper.setCompEnabled(this.CommGapTimeoutMultiplierTXF, Flag);
   } // setEnabledCommGapTimeoutMultiplier
} // CPTTProfileCommonSerial
