/*
 * Builds and runs the AWT dialog for the TG809 protocol profile inside a scrolling panel. The
 * panel holds a serial-line section, text fields for the COM number and maximum frame length, and
 * a link-layer startup-procedure choice. It also holds the shared CPTTProfileCommonLl and
 * CPTTProfileCommonSerial sections and an InvokeQualMsgLst yes/no choice, with Back, Accept and
 * Cancel buttons below. showFrame must be called first, since it stores the parameter set and
 * copies its values into every input item. getParameters reads the items back in the same order.
 * checkParameters runs getParameters on a clone and gathers the section checks, and Accept writes
 * into the stored set only after that check passes.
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

class CPTTProfileLandisNGyrTG809Frame extends Frame
{
   public final static @SuppressWarnings("unused")
   String FVMId = "<$HeaderC: CPTTProfileLandisNGyrTG809Frame.java\\-13\\-27-Aug-17 12:34:38$>";

   private static final long serialVersionUID = 5928216314749333553L;
   /**
    * Serial-line section. Its SerialComDevACHC choice is also handed to the window listener.
    */
   private CPTTProfileSerialLineConfig SerialLineCFG;
   // frame
   private TextField COMNoTXF;
   /**
    * Both frame text fields must hold plain decimal integers, because getParameters parses them
    * with Integer.valueOf.
    */
   private TextField MaxFrameLengthTXF;
   // data link
   CPTTProfileCommonLl ProfileCommonLl;
   /**
    * This label and choice are enabled and disabled together with the link-layer section by
    * llItemListener.
    */
   RLabel LlStartupProcLBL;
   Choice LlStartupProcCHC;
   // application
   private Choice InvokeQualMsgLstCHC;
   RLabel InvokeQualMsgLstLBL;
   /**
    * Serial settings section, also switched by llItemListener and checked first in
    * checkParameters.
    */
   CPTTProfileCommonSerial ProfileCommonSerial;

   /**
    * Set given to showFrame and held by reference. acceptProfile writes into it, while
    * checkParameters only writes into a clone.
    */
   private CPTTParameters LocalParameters;

   /**
    * Create the LANDIS&GYR TG809 profile dialog.
    */
   public CPTTProfileLandisNGyrTG809Frame()
   {
      super("");

      // A choice inside CPTTProfileCommonLl fires this listener. Selecting the localized "No"
      // entry enables the link-layer section, the startup-procedure label and choice, and the
      // serial section. Any other entry disables all four together.
      final ItemListener llItemListener = new ItemListener()
      {
         @Override
         public void itemStateChanged(ItemEvent IE)
         {
            boolean NewState =
                  ((String) (IE.getItemSelectable().getSelectedObjects())[0]).
                        equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            ProfileCommonLl.setEnabled(NewState);
            AWTHelper.setCompEnabled(LlStartupProcLBL, NewState);
            AWTHelper.setCompEnabled(LlStartupProcCHC, NewState);
            ProfileCommonSerial.setEnabled(NewState);
         }
      };

      setLayout(new BorderLayout());
      // There are separate key listeners for the buttons and for the profile input items. The
      // second one later gets the Accept button as its Enter target.
      RE2KeyListener ButtonKeyListener = RE2KeyListener.createListener(this);
      RE2KeyListener ProfileKeyListener = RE2KeyListener.createListener(this);
      CPTTGui.FontMGR.applyLabelStyle(this);
      // start building the dialog
      ScrollPane DialogSCP = new ScrollPane();
      DialogSCP.getVAdjustable().setUnitIncrement(15);
      final Panel DialogPNL = new Panel();
      DialogPNL.setLayout(new GridBagLayout());
      CPTTGui.FontMGR.applyLabelStyle(DialogPNL);
      DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));
      try
      {
         RLabel LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
         CPTTGui.FontMGR.applyHeading1Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         SerialLineCFG = new CPTTProfileSerialLineConfig(DialogPNL,
               jCPComprot.LandisNGyr_TG809, ProfileKeyListener);

         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
         CPTTGui.FontMGR.applyHeading1Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
         CPTTGui.FontMGR.applyHeading2Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiTG809ProfCOMNo:"));
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         // Four columns is only the display width. Longer input is still accepted and parsed as a
         // whole.
         COMNoTXF = new TextField(4);
         CPTTGui.FontMGR.applyTextFieldStyle(COMNoTXF);
         COMNoTXF.addKeyListener(ProfileKeyListener);
         AWTHelper.addComponentGI(DialogPNL, COMNoTXF, -1,
               -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);

         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength"));
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         MaxFrameLengthTXF = new TextField(4);
         CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
         MaxFrameLengthTXF.addKeyListener(ProfileKeyListener);
         AWTHelper.addComponentGI(DialogPNL, MaxFrameLengthTXF,
               -1, -1, 0, 1, 1,
               0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
         CPTTGui.FontMGR.applyHeading2Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         ProfileCommonLl = new CPTTProfileCommonLl(DialogPNL,
               jCPComprot.LandisNGyr_TG809, llItemListener, ProfileKeyListener);

         LlStartupProcLBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfLLStartProc"));
         AWTHelper.addComponentGI(DialogPNL, LlStartupProcLBL,
               -1, -1, 1, 1, 1,
               15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         // The entries are TG809_LL_STARTUP_PROC element 0 then element 1. The selected index
         // stored in TG809LlStartupProc is therefore 0 or 1, and showFrame selects the same text
         // back from it.
         LlStartupProcCHC = new Choice();
         CPTTGui.FontMGR.applyChoiceStyle(LlStartupProcCHC);
         LlStartupProcCHC.addKeyListener(ProfileKeyListener);
         LlStartupProcCHC.add(CPTTParameters.TG809_LL_STARTUP_PROC[0]);
         LlStartupProcCHC.add(CPTTParameters.TG809_LL_STARTUP_PROC[1]);
         AWTHelper.addComponentGI(DialogPNL, LlStartupProcCHC,
               -1, -1, 0, 1, 1,
               0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

         ProfileCommonSerial = new CPTTProfileCommonSerial(DialogPNL,
               jCPComprot.LandisNGyr_TG809, ProfileKeyListener);

         LBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAppl"));
         CPTTGui.FontMGR.applyHeading1Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         LBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
         CPTTGui.FontMGR.applyHeading2Style(LBL);
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);
         InvokeQualMsgLstLBL = new RLabel(
               CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC10xProfInvokeQualMsgLst"));
         AWTHelper.addComponentGI(DialogPNL, InvokeQualMsgLstLBL,
               -1, -1, 1, 1, 1,
               15, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         Panel FlowPNL = new Panel(
               new FlowLayout(FlowLayout.LEFT, 0, 0));
         // choice
         InvokeQualMsgLstCHC = new Choice();
         CPTTGui.FontMGR.applyChoiceStyle(InvokeQualMsgLstCHC);
         InvokeQualMsgLstCHC.addKeyListener(ProfileKeyListener);
         InvokeQualMsgLstCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
         InvokeQualMsgLstCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
         FlowPNL.add(InvokeQualMsgLstCHC);

         FlowPNL.add(new RLabel(" "));
         AWTHelper.addComponentGI(DialogPNL, FlowPNL,
               -1, -1, 0, 1, 1,
               0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         LBL = new RLabel(" ");
         AWTHelper.addComponentGI(DialogPNL, LBL, -1,
               -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE);

         DialogSCP.add(DialogPNL);
         add(DialogSCP, BorderLayout.CENTER);

         Panel ButtonsPNL = new Panel(new GridBagLayout());
         FlowPNL = new Panel(
               new FlowLayout(FlowLayout.LEFT, 5, 0));
         AWTHelper.addComponentGI(ButtonsPNL, FlowPNL, -1,
               -1, 0, 1, 5, 5, 5, 5, GridBagConstraints.CENTER,
               GridBagConstraints.NONE);

         Button BTN = new RButton(
               CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
         BTN.addKeyListener(ButtonKeyListener);
         BTN.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               goBack();
               setVisible(false);
            }
         });
         FlowPNL.add(BTN);

         BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
         BTN.addKeyListener(ButtonKeyListener);
         // Enter pressed in any profile input item acts on Accept, not on Back or Cancel.
         ProfileKeyListener.setEnterActionTarget(BTN);

         BTN.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               // The frame hides only when the check passes. On failure an error dialog was shown
               // and the frame stays open.
               if (checkParameters())
               {
                  setVisible(false);
                  acceptProfile();
               }
            }
         });
         FlowPNL.add(BTN);

         BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
         BTN.addKeyListener(ButtonKeyListener);
         BTN.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               setVisible(false);
            }
         });
         FlowPNL.add(BTN);

         add(ButtonsPNL, BorderLayout.SOUTH);

         // The window listener is given the serial device choice, which is the first input item of
         // the dialog.
         addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));
      }
      catch (Exception e)
      {
         // Errors are only printed, so a partly built dialog is still resized below and can be
         // shown.
         e.printStackTrace();
      }
      CPTTProfileProtocolFrame.resizeProfileWindow(this, DialogSCP, DialogPNL);
   }

   /**
    * The background comes from RWmInfo, derived from the AWT default, which matches the background
    * the constructor sets on the dialog panel.
    */
   public Color getBackground()
   {
      return (RWmInfo.getWindowBackground(super.getBackground()));
   }

   /**
    * Shows the frame and fills the input items with data from parameter
    * <code>ParaSet</code>.
    * 
    * @param ParaSet
    *           parameter settings.
    */
   public void showFrame(CPTTParameters ParaSet)
   {
      LocalParameters = ParaSet;
      try
      {
         // Items are filled from top to bottom. If any call throws, the remaining items keep their
         // earlier contents, yet the title is still adapted and the frame shown.
         SerialLineCFG.showFrame(ParaSet, CPTTGui.CPlib.listAllSerialPorts());
         COMNoTXF.setText(Integer.toString(LocalParameters.TG809COMNo));
         MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));
         ProfileCommonLl.showFrame(ParaSet);
         // Selects by position. A stored value other than 0 or 1 makes Choice.select throw
         // IllegalArgumentException, which is caught below, so the serial section and the
         // InvokeQualMsgLst choice stay unfilled.
         LlStartupProcCHC.select(ParaSet.TG809LlStartupProc);
         ProfileCommonSerial.showFrame(ParaSet);
         // true selects the localized yes text and false selects the no text.
         if (LocalParameters.InvokeQualMsgLst == true)
            InvokeQualMsgLstCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
         else
            InvokeQualMsgLstCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
      super.show();
   }

   /**
    * Copies the items' data to the parameters and then to the protocol profile window.
    */
   public void acceptProfile()
   {
      // This is reached only after checkParameters passed on a clone with the same item contents,
      // so the number parsing here succeeds.
      LocalParameters = getParameters(LocalParameters);
      CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
   }

   /**
    * Returns to the protocol profile window.
    */
   public void goBack()
   {
      CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
   }

   /**
    * Fills the parameters with data from the window.
    * 
    * @param ParaSet
    *           the object which contains the parameters.
    * @return the filled parameter object.
    */
   public CPTTParameters getParameters(CPTTParameters ParaSet)
   {
      // Order matters on failure. When a number below fails to parse, the serial-line values are
      // already in ParaSet and the remaining values are not written.
      SerialLineCFG.getParameters(ParaSet);
      // Integer.valueOf throws NumberFormatException on empty or non-numeric text. checkParameters
      // catches it and shows an error dialog.
      ParaSet.TG809COMNo = Integer.valueOf(COMNoTXF.getText());
      ParaSet.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText());
      ProfileCommonLl.getParameters(ParaSet);
      // Stores the position, not the text, so the value is 0 for the first TG809_LL_STARTUP_PROC
      // entry and 1 for the second.
      ParaSet.TG809LlStartupProc = LlStartupProcCHC.getSelectedIndex();
      ProfileCommonSerial.getParameters(ParaSet);
      // Any entry other than the localized yes text yields false.
      if (((String) (InvokeQualMsgLstCHC.getSelectedObjects())[0]).
            equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")) == true)
         ParaSet.InvokeQualMsgLst = true;
      else
         ParaSet.InvokeQualMsgLst = false;

      return (ParaSet);
   }

   /**
    * Checks the parameters.
    * 
    * @return success state.
    */
   public boolean checkParameters()
   {
      // Cloning keeps a failed check from leaving half-written values in the stored set.
      CPTTParameters ParaSet = (CPTTParameters) LocalParameters.clone();
      try
      {
         ParaSet = getParameters(ParaSet);
      }
      catch (NumberFormatException e)
      {
         // Text such as "12a" in the COM number field ends here. Its exception message is shown as
         // an error and the check stops before the section checks.
         new RMessageDialog(this, MessageClass.ERROR,
               String.valueOf(e.getMessage())).show();
         return (false);
      }

      StringBuffer sb = new StringBuffer();
      // Serial messages come before link-layer messages in the joined text. Any message at all is
      // shown as an error and stops acceptance.
      TextFormat.appendCInsertNewLine(sb, ProfileCommonSerial.checkParameters(ParaSet));
      TextFormat.appendCInsertNewLine(sb, ProfileCommonLl.checkParameters(ParaSet));

      if (sb.length() > 0)
      {
         new RMessageDialog(this, MessageClass.ERROR,
               new String(sb)).show();
         return (false);
      }

      // check thread state
      if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN)
      {
         // This test runs last. While the operate thread reports THREAD_RUN, the profile is
         // refused even when every field is valid.
         new RMessageDialog(
               this,
               MessageClass.ERROR,
               CPTTGui.Localizer.
                     getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
         return (false);
      }
      return (true);
   }
}
