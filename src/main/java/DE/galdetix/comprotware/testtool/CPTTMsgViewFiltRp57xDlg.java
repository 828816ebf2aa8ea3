/*
 * Shows a modal dialog where the user picks which Rp57x message function groups and which address
 * filter the message view uses. showFrame copies a CPTTMsgViewModeNFilter into the controls and
 * blocks in setVisible until Accept or Cancel hides the dialog. The caller then reads isAccept
 * and, if it is true, calls getMessageFilter to write the controls back into its own filter
 * object. Function groups are held as one checkbox per bit of FunctionTypeFilter (1 up to 0x80).
 * The address filter is bit 0x100 of ViewModeBits plus the text in Lvl1AddrFilter.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//<Description>
//This  shows  a  filter  criteria  dialog  for  the  Rp57x  message  view.
//</Description>

class CPTTMsgViewFiltRp57xDlg extends Dialog
{
  public static final String FVMId = "<$HeaderC: CPTTMsgViewFiltRp57xDlg.java\\-22\\-19-Mar-17 15:41:46$>";
  private static final long serialVersionUID = 5928216314749333553L;
  /**
   * Cleared by every showFrame call and set only by the Accept handler after its check passes, so
   * Cancel or closing the window leaves it false.
   */
  boolean AcceptPressed;
  /**
   * Each of these eight checkboxes stands for one bit of FunctionTypeFilter. The same bit order is
   * used in showFrame, getMessageFilter and setShowAll.
   */
  private Checkbox IDx_CHB;
  private Checkbox AVx_CHB;
  private Checkbox PCx_CHB;
  private Checkbox DVx_CHB;
  private Checkbox TDR_CHB;
  private Checkbox ERMFD_ERMC_CHB;
  private Checkbox ProcessCmds_CHB, OthersCHB;
  private Checkbox ApplyAddressFilterCHB;
  RTextField AddressTXF;

  public CPTTMsgViewFiltRp57xDlg(Frame EgtPar)
  {
    // The true argument makes the dialog modal, so setVisible(true) in showFrame does not return
    // until the dialog is hidden again.
    super(EgtPar, "", true);
    setLayout(new GridBagLayout());
    // Two listeners: the detail listener goes on the buttons, while the other goes on the
    // checkboxes and the text field and is given Enter action targets below.
    RE2KeyListener EgtDetailKeyLstn = RE2KeyListener.createListener(this);
    RE2KeyListener EgtKLstn = RE2KeyListener.createListener(this);

    // apply GUI font to whole dialog
    CPTTGui.FontMGR.applyLabelStyle(this);

    // If building the controls throws, the trace is printed and the constructor still packs and
    // returns with whatever components were added.
    try
    {
      RLabel FunctionLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFunctionFilter:"));
      CPTTGui.FontMGR.applyHeading2Style(FunctionLbl);
      AWTHelper.addComponentGI(this,FunctionLbl,-1,-1,0,1,10,10,0,10,GridBagConstraints.WEST,0);

      IDx_CHB = new Checkbox("IDM, IDS, EMRI, ERMIR");
      IDx_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,IDx_CHB,-1,-1,1,1,0,20,0,0,GridBagConstraints.WEST,0);
      AVx_CHB = new Checkbox("AVM, AVS, ERMA");
      AVx_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,AVx_CHB,-1,-1,0,1,0,5,0,0,GridBagConstraints.WEST,0);
      
      DVx_CHB = new Checkbox("DVM, DVL, ERMD");
      DVx_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,DVx_CHB,-1,-1,1,1,0,20,0,10,GridBagConstraints.WEST,0);
      PCx_CHB = new Checkbox("PCM, PCT");
      PCx_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,PCx_CHB,-1,-1,0,1,0,5,0,0,GridBagConstraints.WEST,0);
      
      TDR_CHB = new Checkbox("TDR");
      TDR_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,TDR_CHB,-1,-1,1,1,0,20,0,0,GridBagConstraints.WEST,0);
      ERMFD_ERMC_CHB = new Checkbox("ERMFD, ERMC");
      ERMFD_ERMC_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,ERMFD_ERMC_CHB,-1,-1,0,1,0,5,0,10,GridBagConstraints.WEST,0);

      ProcessCmds_CHB = new Checkbox("IMC, CBXC, EXC, ..., CBR, EXR, ...");
      ProcessCmds_CHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,ProcessCmds_CHB,-1,-1,0,1,0,20,0,0,GridBagConstraints.WEST,0);
      OthersCHB = new Checkbox("Others");
      OthersCHB.addKeyListener(EgtKLstn);
      AWTHelper.addComponentGI(this,OthersCHB,-1,-1,0,1,0,20,0,10,GridBagConstraints.WEST,0);

      // Address Filter
      RLabel AddrFrameLbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter") + ":");
      CPTTGui.FontMGR.applyHeading2Style(AddrFrameLbl);
      AWTHelper.addComponentGI(this,AddrFrameLbl,-1,-1,0,1,10,10,0,10,GridBagConstraints.WEST,0);
      Panel ApplyAddrFltrLPan = new Panel(new GridBagLayout());
      ApplyAddressFilterCHB = new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
      ApplyAddressFilterCHB.addKeyListener(EgtKLstn);
      ApplyAddressFilterCHB.addItemListener(new ItemListener()
      {
        // This listener only fires on user clicks, because AWT Checkbox.setState does not raise
        // ItemEvents. That is why showFrame and setShowAll enable or disable the field themselves.
        public void itemStateChanged(ItemEvent Egt)
        {
          if(Egt.getStateChange() == ItemEvent.SELECTED) {
            AddressTXF.setEnabled(true);
          }
          else {
            AddressTXF.setEnabled(false);
          }
        };
      } );
      AWTHelper.addComponentGI(ApplyAddrFltrLPan,ApplyAddressFilterCHB,-1,-1,1,1,0,0,0,0,GridBagConstraints.WEST,0);
      AddressTXF = new RTextField("", 20);	  
      CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
      AddressTXF.addKeyListener(EgtKLstn);
      CPTTMsgViewFilt.setToolTip(AddressTXF);
      AWTHelper.addComponentGI(ApplyAddrFltrLPan, AddressTXF, -1, -1, 0, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);
      AWTHelper.addComponentGI(this,ApplyAddrFltrLPan,-1,-1,0,1,0,20,5,10,GridBagConstraints.WEST,0);

      // show all / filter all
      Panel la = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
      Button ShowAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
      ShowAllBTN.addKeyListener(EgtDetailKeyLstn);
      EgtKLstn.setEnterActionTarget(ShowAllBTN);
      ShowAllBTN.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent Egt)
        {
          setShowAll(true);
        }
      } );
      la.add(ShowAllBTN);
      
      Button NoShowAllBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
      NoShowAllBTN.addKeyListener(EgtDetailKeyLstn);
      EgtKLstn.setEnterActionTarget(NoShowAllBTN);
      NoShowAllBTN.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent Egt)
        {
          setShowAll(false);
        }
      } );
      la.add(NoShowAllBTN);
      AWTHelper.addComponentGI(this,la,-1,-1,1,1,10,10,5,10,GridBagConstraints.WEST,0);

      // accept / cancel
      Panel lb = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
      Button AcceptBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
      AcceptBTN.addKeyListener(EgtDetailKeyLstn);
      EgtKLstn.setEnterActionTarget(AcceptBTN);
      AcceptBTN.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent Egt)
        {
          {
            // The check writes into a fresh, discarded filter object, so Accept only validates the
            // entries. The caller's own filter is filled by a later getMessageFilter call. On
            // failure the dialog stays open, with the error dialog shown and the field marked.
            if (getMessageFilter(new CPTTMsgViewModeNFilter(), true)) {
              AcceptPressed = true;
              setVisible(false);
            }
         }
        }
      } );
      lb.add(AcceptBTN);
      Button CancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      CancelBTN.addKeyListener(EgtDetailKeyLstn);
      CancelBTN.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent Egt)
        {
          // Hides without setting AcceptPressed, so isAccept reports false.
          setVisible(false);
        }
      } );
      lb.add(CancelBTN);
      AWTHelper.addComponentGI(this,lb,-1,-1, 0, 1,10,10,5,10, GridBagConstraints.EAST, 0);
      
      addWindowListener(new RWndwListener(this,AddressTXF,ApplyAddressFilterCHB));
    }
    catch (Exception Egt) {
      Egt.printStackTrace();
    }

    // adjust the dialog size to the components
    pack();
  }

  /**
   * Passes the inherited background through RWmInfo.getWindowBackground, which decides the colour
   * actually used.
   */
  public java.awt.Color getBackground()
  {
      return RWmInfo.getWindowBackground(super.getBackground());
  }

/**
 * Initialize and show the dialog-frame.
 * @param EgtMsgFlt - current message view mode and filter settings
 */
  public void showFrame(CPTTMsgViewModeNFilter EgtMsgFlt)
  {
    // The title is rebuilt on each call from the parameter prefix and station name, so it reflects
    // their values at the moment the dialog is shown.
    setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " +
      CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));

    // Each test maps one bit to one checkbox. For example, FunctionTypeFilter 0x15 (1 + 4 + 0x10)
    // checks IDx, DVx and TDR and clears the other five.
    if ((EgtMsgFlt.FunctionTypeFilter & 1) != 0) {
      IDx_CHB.setState(true);
    }
    else {
      IDx_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 2) != 0) {
      AVx_CHB.setState(true);
    }
    else {
      AVx_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 4) != 0) {
      DVx_CHB.setState(true);
    }
    else {
      DVx_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 8) != 0) {
      PCx_CHB.setState(true);
    }
    else {
      PCx_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 0x10) != 0) {
      TDR_CHB.setState(true);
    }
    else {
      TDR_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 0x20) != 0) {
      ERMFD_ERMC_CHB.setState(true);
    }
    else {
      ERMFD_ERMC_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 0x40) != 0) {
      ProcessCmds_CHB.setState(true);
    }
    else {
    	ProcessCmds_CHB.setState(false);
    }
    if ((EgtMsgFlt.FunctionTypeFilter & 0x80) != 0) {
      OthersCHB.setState(true);
    }
    else {
      OthersCHB.setState(false);
    }

  // Address Filter
   if((EgtMsgFlt.ViewModeBits & 0x100) != 0) {
      ApplyAddressFilterCHB.setState(true);
      AddressTXF.setEnabled(true);
    }
    else {
      ApplyAddressFilterCHB.setState(false);
      AddressTXF.setEnabled(false);
    }
        
    AddressTXF.setText(EgtMsgFlt.Lvl1AddrFilter);
    // Clears any error marking left on the field by an earlier failed check.
    AddressTXF.resetBackgroundDefault();
  
    AcceptPressed = false;
    // Blocks here while the modal dialog is open. AcceptPressed was reset just before, so each
    // showing starts as not accepted.
    setVisible(true);
  }

/**
 * Accept/cancel was pressed in the last operation.
 * @return - true, if accept was pressed (good).
 */
  public boolean isAccept()
  {
    return(AcceptPressed);
  }

/**
 * Get the message view mode and message filter.
 * @param EgtMsgFltr - current message filter.
 * @param Egtvf - if set, all user entries are verified and set in the EgtMsgFltr.
 * @return - true if all values are correct, other than false and an error is indicated.
 */
  public boolean getMessageFilter( CPTTMsgViewModeNFilter EgtMsgFltr, boolean Egtvf)
  {
    boolean EgtRc = true;
    StringBuffer EgtMBuf = new StringBuffer();
  
    // Rebuilt from zero rather than merged, so every bit not backed by a checked box ends up
    // cleared.
    EgtMsgFltr.FunctionTypeFilter = 0;
    if (IDx_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 1;
    }
    if (AVx_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 2;
    }
    if (DVx_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 4;
    }
    if (PCx_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 8;
    }
    if (TDR_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 0x10;
    }
    if (ERMFD_ERMC_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 0x20;
    }
    if (ProcessCmds_CHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 0x40;
    }
    if (OthersCHB.getState() == true) {
      EgtMsgFltr.FunctionTypeFilter |= 0x80;
    }

  // Address Filter
    EgtMsgFltr.ViewModeBits &= ~0x3d00;
    if (ApplyAddressFilterCHB.getState() == true) {
      EgtMsgFltr.ViewModeBits |= 0x100;
    }
    
    String S1 = AddressTXF.getText().trim();
    // The text is checked by testValueFilter with bounds 0 and 255 only when verifying and the
    // address filter is on. On an error, Lvl1AddrFilter keeps its previous value and the field is
    // marked.
    if (Egtvf == true  &&  ApplyAddressFilterCHB.getState() == true) {
      Errorcode Ecd = CPTTGui.CPlib.testValueFilter(S1, 0L, 255L, null, true);
      if (Ecd == Errorcode.OK) {
        EgtMsgFltr.Lvl1AddrFilter = S1;
      }
      else { // Error
        EgtRc = false;
        AddressTXF.markBackgroundErrorneous();
        CPTTMsgViewFilt.appendErrorDescription(EgtMBuf, "Address", Ecd);
      }
    }
    else { // no syntax test needed, since not used
      // Stored without any check. For example, with the checkbox off the text "abc" is saved as is
      // and no error dialog appears.
      EgtMsgFltr.Lvl1AddrFilter = S1;
    }
  
    // Errors are collected into one buffer so that a single message dialog lists every malformed
    // value. The buffer is filled only by the address check.
    if (0 < EgtMBuf.length()) {
      new RMessageDialog((Frame)getParent(), MessageClass.ERROR, "Malformed value(s):" + EgtMBuf.toString()).show();
    }
    return EgtRc;
  }

  /**
   * Sets all eight function-group checkboxes to the given state. Show All (true) also turns the
   * address filter off and disables its field, so nothing is hidden. Filter All (false) leaves the
   * address filter as it was.
   */
  void setShowAll(boolean Egtvf)
  {
    IDx_CHB.setState(Egtvf);
    AVx_CHB.setState(Egtvf);
    DVx_CHB.setState(Egtvf);
    PCx_CHB.setState(Egtvf);
    TDR_CHB.setState(Egtvf);
    ERMFD_ERMC_CHB.setState(Egtvf);
    ProcessCmds_CHB.setState(Egtvf);
    OthersCHB.setState(Egtvf);
      
    if (Egtvf == true) {
        ApplyAddressFilterCHB.setState(!Egtvf);
        // The field has to be disabled here, because the setState call above does not trigger the
        // checkbox's item listener.
        AddressTXF.setEnabled(false);
    }
  }

}
