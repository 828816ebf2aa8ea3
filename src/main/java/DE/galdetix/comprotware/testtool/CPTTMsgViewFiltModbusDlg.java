/*
 * Modal dialog for choosing which Modbus function codes and which address expression a message
 * view filters on, reading from and writing into a CPTTMsgViewModeNFilter. showFrame copies the
 * filter's bits and address text into the controls, then blocks while the dialog is shown. Accept
 * runs getMessageFilter on a throwaway filter as a validation pass, so a malformed address keeps
 * the dialog open. After showFrame returns, a caller can read isAccept and, if it is true, call
 * getMessageFilter with its own filter to collect the selections. Each function-code checkbox maps
 * to one bit of FunctionTypeFilter, and bit 0x100 of ViewModeBits switches the address filter on.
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
import java.awt.Color;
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

class CPTTMsgViewFiltModbusDlg extends Dialog
{
 public static final String FVMId="<$HeaderC: CPTTMsgViewFiltModbusDlg.java\\-37\\-19-Mar-17 15:41:35$>";
 private static final long serialVersionUID = 5928216314749333553L;
 /**
  * Cleared by showFrame on each opening and set only by Accept after validation succeeds, so
  * Cancel leaves it false.
  */
 boolean AcceptPressed=false;
 private Checkbox FC1_CHB;
 private Checkbox FC2_CHB;
 private Checkbox FC3_CHB;
 private Checkbox FC4_CHB;
 private Checkbox FC5_CHB;
 private Checkbox FC6_CHB;
 private Checkbox FC7_8_CHB;
 private Checkbox FC15_CHB;
 private Checkbox FC16_CHB;
 private Checkbox ApplyAddressFilterCHB;
 RTextField AddressTXF;

 public CPTTMsgViewFiltModbusDlg(Frame FrameA)
 {
  // The dialog is modal, so setVisible(true) in showFrame does not return until the dialog is
  // hidden again.
  super(FrameA, "", true);
  this.setLayout(new GridBagLayout());
  // Two listeners are kept apart: the one for input fields also receives Enter-action targets
  // below, while the one for buttons does not.
  RE2KeyListener BKeyListener = RE2KeyListener.createListener(this); // KeyListener applied to Buttons
  RE2KeyListener TKeyListener = RE2KeyListener.createListener(this); // KeyListener applied to input fields
  CPTTGui.FontMGR.applyLabelStyle(this);
  try
  {
   RLabel LFC=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiFuncCodeFilter:"));
   CPTTGui.FontMGR.applyHeading2Style(LFC);
   AWTHelper.addComponentGI(this, LFC, -1,-1, 0,1, 10,10,0,10, GridBagConstraints.WEST, 0);
   //----------------
   FC1_CHB=new Checkbox(getFCDescription(1));
   FC1_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC1_CHB, -1,-1, 1,1, 0,20,0,0, GridBagConstraints.WEST, 0);
   FC2_CHB=new Checkbox(getFCDescription(2));
   FC2_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC2_CHB, -1,-1, 0,1, 0,20,0,0, GridBagConstraints.WEST, 0);
   //----------------
   FC3_CHB=new Checkbox(getFCDescription(3));
   FC3_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC3_CHB, -1,-1, 1,1, 0,20,0,0, GridBagConstraints.WEST, 0);
   FC4_CHB=new Checkbox(getFCDescription(4));
   FC4_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC4_CHB, -1,-1, 0,1, 0,20,0,0, GridBagConstraints.WEST, 0);
   //----------------
   FC5_CHB=new Checkbox(getFCDescription(5));
   FC5_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC5_CHB, -1,-1, 1,1, 5,20,0,0, GridBagConstraints.WEST, 0);
   FC6_CHB=new Checkbox(getFCDescription(6));
   FC6_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC6_CHB, -1,-1, 0,1, 0,20,0,0, GridBagConstraints.WEST, 0);
   //-
   FC7_8_CHB=new Checkbox(getFCDescription(7)+" & "+getFCDescription(8));
   FC7_8_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC7_8_CHB, -1,-1, 0,1, 5,20,0,0, GridBagConstraints.WEST, 0);
   FC15_CHB=new Checkbox(getFCDescription(15));
   FC15_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC15_CHB, -1,-1, 1,1, 5,20,0,0, GridBagConstraints.WEST, 0);
   FC16_CHB=new Checkbox(getFCDescription(16));
   FC16_CHB.addKeyListener(TKeyListener);
   AWTHelper.addComponentGI(this, FC16_CHB, -1,-1, 0,1, 5,20,0,0, GridBagConstraints.WEST, 0);
   //----------------------------------------------------------------------------------------------
   RLabel LAA=new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgFiltAddrFilter")+":");
   CPTTGui.FontMGR.applyHeading2Style(LAA);
   AWTHelper.addComponentGI(this, LAA, -1,-1, 0,1, 10,10,0,10, GridBagConstraints.WEST, 0);
   //----------------
   Panel AddrP = new Panel(new GridBagLayout());
   //-
   ApplyAddressFilterCHB=new Checkbox(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgFilterApplyAddrFilter"));
   ApplyAddressFilterCHB.addKeyListener(TKeyListener);
   // Keeps the address field enabled only while the address-filter box is ticked; programmatic
   // setState calls do not fire this listener, which is why showFrame and setShowAll set the
   // enabled state themselves.
   ApplyAddressFilterCHB.addItemListener(
    new ItemListener() {
     public void itemStateChanged(ItemEvent ev) {
      if (ev.getStateChange() == ItemEvent.SELECTED)
       AddressTXF.setEnabled(true);
      else
       AddressTXF.setEnabled(false);
     }
    }
   );
   AWTHelper.addComponentGI(AddrP, ApplyAddressFilterCHB, -1,-1, 1,1, 0,0,0,0, GridBagConstraints.WEST, 0);
   //-
   AddressTXF=new RTextField("", 20);
   CPTTGui.FontMGR.applyTextFieldStyle(AddressTXF);
   AddressTXF.addKeyListener(TKeyListener);
   CPTTMsgViewFilt.setToolTip(AddressTXF);
   AWTHelper.addComponentGI(AddrP, AddressTXF, -1,-1, 0,1, 0,5,0,0, GridBagConstraints.WEST, 0);
   AWTHelper.addComponentGI(this, AddrP, -1,-1, 0,1, 0,20,5,10, GridBagConstraints.WEST, 0);


   //----------------------------------------------------------------------------------------------
   Panel ShowFilterP = new Panel( new FlowLayout(FlowLayout.RIGHT,5,0) );
   Button ShowAll = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiShowAll"));
   ShowAll.addKeyListener(BKeyListener);
   TKeyListener.setEnterActionTarget(ShowAll);
   ShowAll.addActionListener( 
    new ActionListener() { public void actionPerformed(ActionEvent ev) {
     setShowAll(true);
    } }
   );
   ShowFilterP.add(ShowAll);
   Button FilterAll = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiFilterAll"));
   FilterAll.addKeyListener(BKeyListener);
   TKeyListener.setEnterActionTarget(FilterAll);
   FilterAll.addActionListener( 
    new ActionListener() { public void actionPerformed(ActionEvent ev) {
     setShowAll(false);
    } }
   );
   ShowFilterP.add(FilterAll);
   AWTHelper.addComponentGI(this, ShowFilterP, -1,-1, 1,1, 10,10,5,10, GridBagConstraints.WEST, 0);
   //----------------------------------------------------------------------------------------------
   Panel ButtonP = new Panel( new FlowLayout(FlowLayout.RIGHT,5,0) );
   Button Accept = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
   Accept.addKeyListener(BKeyListener);
   TKeyListener.setEnterActionTarget(Accept);
   Accept.addActionListener( 
    new ActionListener() { public void actionPerformed(ActionEvent ev) {
     // A fresh filter is filled here so that validation neither reads nor changes the caller's
     // filter; only the boolean result matters.
     CPTTMsgViewModeNFilter TA = new CPTTMsgViewModeNFilter();
     if (getMessageFilter(TA,true))
     {
      AcceptPressed=true;
      setVisible(false);
     }
    } }
   );
   ButtonP.add(Accept);
   Button Cancl = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
   Cancl.addKeyListener(BKeyListener);
   Cancl.addActionListener( 
    new ActionListener() { public void actionPerformed(ActionEvent ev) {
     setVisible(false);                 
    } }
   );
   ButtonP.add(Cancl);
   AWTHelper.addComponentGI(this, ButtonP, -1,-1, 0,1, 10,10,5,10, GridBagConstraints.EAST, 0);

   //-----------------------------------------------------------------------------
   this.addWindowListener(new RWndwListener(this, AddressTXF, ApplyAddressFilterCHB));
  }
  catch(Exception e) { e.printStackTrace(); }
  this.pack();
 } // constructor

 /**
  *
  * @return     the color of this component.
  * @see        java.awt.Component#setBackground
  */
 public Color getBackground()
 {
  return(RWmInfo.getWindowBackground(super.getBackground()));
 }

 public void showFrame(CPTTMsgViewModeNFilter TFA)
 {
  this.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+
                CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiViewMsgFilter"));
  //---
  if ( (TFA.FunctionTypeFilter&1) !=0)
   FC1_CHB.setState(true);
  else
   FC1_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&2) !=0)
   FC2_CHB.setState(true);
  else
   FC2_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&4) !=0)
   FC3_CHB.setState(true);
  else
   FC3_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&8) !=0)
   FC4_CHB.setState(true);
  else
   FC4_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&0x10) !=0)
   FC5_CHB.setState(true);
  else
   FC5_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&0x20) !=0)
   FC6_CHB.setState(true);
  else
   FC6_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&0x40) !=0)
   FC7_8_CHB.setState(true);
  else
   FC7_8_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&0x80) !=0)
   FC15_CHB.setState(true);
  else
   FC15_CHB.setState(false);
  if ( (TFA.FunctionTypeFilter&0x100) !=0)
   FC16_CHB.setState(true);
  else
   FC16_CHB.setState(false);
  //-----------------------
  if ( (TFA.ViewModeBits&0x100) !=0)
  {
   ApplyAddressFilterCHB.setState(true);
   AddressTXF.setEnabled(true);
  }
  else
  {
   ApplyAddressFilterCHB.setState(false);
   AddressTXF.setEnabled(false);
  }
  // The address text is loaded even when the filter is off, so the stored expression survives
  // being switched off and on; the background reset clears an error mark left by an earlier failed
  // validation.
  AddressTXF.setText(TFA.Lvl1AddrFilter);
  AddressTXF.resetBackgroundDefault();
  //------------------------
  AcceptPressed=false;
  this.setVisible(true);
 } // showFrame

 /**
  * Meaningful only after showFrame has returned; true means Accept passed validation for that
  * opening.
  */
 public boolean isAccept()
 {
  return(AcceptPressed);
 }

 /**
  * build a filter of all inputs selected
  * 
  * @param  TFA - filter instance to fill
  * @param  VA  - true, if the inputs shall be verified (syntax error)
  * @return     => true, if success, else false (error detected)
  */
 public boolean getMessageFilter(CPTTMsgViewModeNFilter TFA, boolean VA)
 {
  // Becomes false only when the address text fails validation; every other path returns true.
  boolean ColorbgSet=true;
  StringBuffer FC = new StringBuffer();
  //---- Function Code filter
  TFA.FunctionTypeFilter=0;
  if (FC1_CHB.getState())
   TFA.FunctionTypeFilter|=0x01;
  if (FC2_CHB.getState())
   TFA.FunctionTypeFilter|=0x02;
  if (FC3_CHB.getState())
   TFA.FunctionTypeFilter|=0x04;
  if (FC4_CHB.getState())
   TFA.FunctionTypeFilter|=0x08;
  if (FC5_CHB.getState())
   TFA.FunctionTypeFilter|=0x10;
  if (FC6_CHB.getState())
   TFA.FunctionTypeFilter|=0x20;
  if (FC7_8_CHB.getState())
   TFA.FunctionTypeFilter|=0x40;
  if (FC15_CHB.getState())
   TFA.FunctionTypeFilter|=0x80;
  if (FC16_CHB.getState())
   TFA.FunctionTypeFilter|=0x100;
  //---
  TFA.ViewModeBits&=~0x3d00;
  if (ApplyAddressFilterCHB.getState())
   TFA.ViewModeBits|=0x100;
  String TS=AddressTXF.getText().trim();
  // Without verification, the trimmed text is stored unchecked. With verification, it is checked
  // only while the address filter is ticked, and disabled text is stored as it stands.
  if (VA)
  {
   if (!ApplyAddressFilterCHB.getState())
    TFA.Lvl1AddrFilter=TS;
   else
   {
    // Checks the trimmed text as a value filter whose values must lie between 0 and 0xff (255).
    Errorcode RC=CPTTGui.CPlib.testValueFilter(TS, 0L, 0xffL, null, true);
    if (Errorcode.OK==RC)
     TFA.Lvl1AddrFilter=TS;
    else
    {
     // On failure, Lvl1AddrFilter keeps whatever value TFA already held. The field is marked and a
     // description is appended to FC for the message below.
     AddressTXF.markBackgroundErrorneous();
     ColorbgSet=false;
     CPTTMsgViewFilt.appendErrorDescription(FC, "Address", RC);
    }
   }
  }
  else
   TFA.Lvl1AddrFilter=TS;
  // FC gathers error descriptions, so the error dialog appears only when at least one check
  // failed. The parent is the Frame passed to the constructor, which makes the cast hold.
  if (0<FC.length())
  {
   RMessageDialog MB=new RMessageDialog((Frame)this.getParent(), MessageClass.ERROR, "Malformed value(s):"+FC.toString());
   MB.show();
  }
  return(ColorbgSet);
 } // getMessageFilter

 private String getFCDescription(int FC)
 {
  // Builds a label such as "FC 3: " followed by the first text of the entry that MODBUSMap returns
  // for that code.
  return("FC "+String.valueOf(FC)+": "+CPTTGui.MODBUSMap.searchByIntvalue0(FC).Stringvalue[0]);
 }

 /**
  * Show all ticks every function-code box and also switches the address filter off, so nothing is
  * filtered out. Filter all clears every function-code box but leaves the address filter as it is.
  */
 void setShowAll(boolean ShowAll)
 {
  FC1_CHB.setState(ShowAll);
  FC2_CHB.setState(ShowAll);
  FC3_CHB.setState(ShowAll);
  FC4_CHB.setState(ShowAll);
  FC5_CHB.setState(ShowAll);
  FC6_CHB.setState(ShowAll);
  FC7_8_CHB.setState(ShowAll);
  FC15_CHB.setState(ShowAll);
  FC16_CHB.setState(ShowAll);
  if (ShowAll)
  {
   // Inside this branch ShowAll is true, so this always unticks the box; the field is disabled
   // explicitly because setState fires no item event.
   ApplyAddressFilterCHB.setState(!ShowAll);
   AddressTXF.setEnabled(false);
  }
 } // setShowAll

}
