/*
 * Builds and runs the AWT dialog for the IEC 61850 protocol profile. A scrolling panel holds the
 * CPTTProfileNetworkConfig and CPTTProfileCommonLl sections, with a row of Back, Accept and Cancel
 * buttons below it. showFrame must run first, because it stores the parameter set that goBack,
 * acceptProfile and checkParameters all use, and it loads both sections from that set. Accept
 * first validates a clone through checkParameters. Only then does it write the window's values
 * into the stored set and pass it to CPTTGui.ProtocolProfileFRM. Back hands the stored set to that
 * window without reading anything typed here.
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
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTProfileIEC61850Frame extends Frame
{
   public final static @SuppressWarnings("unused")
   String FVMId = "<$HeaderC: CPTTProfileIEC61850Frame.java\\-17\\-20-Dec-17 16:53:33$>";

   private static final long serialVersionUID = 5928216314749333553L;

   private ScrollPane DialogSCP;
   private Panel DialogPNL;
   private Panel ButtonsPNL;
   private Button BTN;

   private CPTTProfileNetworkConfig NetworkConfig;
   private CPTTProfileCommonLl ProfileCommonLl;
   /**
    * Set passed to showFrame and held by reference. acceptProfile writes the window's values
    * straight into it, while checkParameters only writes into a clone.
    */
   private CPTTParameters LocalParameters;

   /**
    * RWmInfo derives the window background from the AWT default, the same call the constructor
    * uses for DialogPNL.
    */
   public Color getBackground()
   {
      return RWmInfo.getWindowBackground(super.getBackground());
   }

   /**
    * Create the IEC 61850 profile dialog.
    */
   public CPTTProfileIEC61850Frame()
   {
      super("");

      // A choice inside CPTTProfileCommonLl fires this listener. The link-layer items are enabled
      // when the selected entry equals the localized "No" text, and disabled for any other entry.
      final ItemListener llItemListener = new ItemListener()
      {
         @Override
         public void itemStateChanged(ItemEvent IE)
         {
            boolean NewState =
                  ((String) (IE.getItemSelectable().getSelectedObjects())[0]).
                        equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
            ProfileCommonLl.setEnabled(NewState);
         }
      };

      setLayout(new BorderLayout());
      // There are two separate key listeners, one for the buttons and one shared by the profile
      // input items, so that Enter in those items can later be routed to the Accept button alone.
      RE2KeyListener ButtonKeyListener = RE2KeyListener.createListener(this);
      RE2KeyListener ProfileKeyListener = RE2KeyListener.createListener(this);
      CPTTGui.FontMGR.applyLabelStyle(this);
      // build the dialog
      DialogSCP = new ScrollPane();
      // Moves the vertical scroll bar 15 pixels per unit step.
      DialogSCP.getVAdjustable().setUnitIncrement(15);
      DialogPNL = new Panel();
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
         NetworkConfig = new CPTTProfileNetworkConfig(DialogPNL,
               jCPComprot.IEC61850, ProfileKeyListener);

         ProfileCommonLl = new CPTTProfileCommonLl(DialogPNL,
               jCPComprot.IEC61850, llItemListener, ProfileKeyListener);

         AWTHelper.addComponentGI(DialogPNL, new RLabel(" "),
               -1, -1, 0, 1,
               0, 0, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

         DialogSCP.add(DialogPNL);
         add(DialogSCP, BorderLayout.CENTER);

         ButtonsPNL = new Panel(new GridBagLayout());
         Panel FlowPNL = new Panel(
               new FlowLayout(FlowLayout.LEFT, 5, 0));
         AWTHelper.addComponentGI(ButtonsPNL, FlowPNL, -1,
               -1, 0, 1, 5, 5, 5, 5, GridBagConstraints.CENTER,
               GridBagConstraints.NONE);

         BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
         BTN.addKeyListener(ButtonKeyListener);
         BTN.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               // goBack runs before hiding, so the protocol profile window gets the stored set and
               // not the values typed here.
               goBack();
               setVisible(false);
            }
         });
         FlowPNL.add(BTN);

         BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
         BTN.addKeyListener(ButtonKeyListener);
         ProfileKeyListener.setEnterActionTarget(BTN);

         BTN.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent ae)
            {
               // The frame hides only when validation passes. On failure a message dialog has
               // already been shown and the frame stays open for correction.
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

         // The window listener is given the network section's first text field, which is the first
         // input item of the dialog.
         addWindowListener(new RWndwListener(this, NetworkConfig.getFirstTextField()));
      }
      catch (Exception e)
      {
         // Construction errors are only printed, and the resize below still runs on whatever was
         // added.
         e.printStackTrace();
      }
      CPTTProfileProtocolFrame.resizeProfileWindow(this, DialogSCP, DialogPNL);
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
      // Kept by reference, so acceptProfile later edits this very object.
      LocalParameters = ParaSet;
      try
      {
         NetworkConfig.showFrame(LocalParameters,
               CPTTGui.CPlib.listAllNetworkPorts());
         ProfileCommonLl.showFrame(ParaSet);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      // The title is adapted and the frame shown even when filling a section threw.
      CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);
      super.show();
   }

   /**
    * Copies the items' data to the parameters and then to the protocol profile window.
    */
   public void acceptProfile()
   {
      // This is reached only after checkParameters passed on a clone, so reading the same items
      // here succeeds again.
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
      NetworkConfig.getParameters(ParaSet);
      ProfileCommonLl.getParameters(ParaSet);
      return (ParaSet);
   }

   /**
    * Checks the parameters.
    * 
    * @return success state.
    */
   public boolean checkParameters()
   {
      // Working on a clone means a failed or rejected check leaves the stored set untouched.
      CPTTParameters ParaSet = (CPTTParameters) LocalParameters.clone();
      try
      {
         ParaSet = getParameters(ParaSet);
      }
      catch (NumberFormatException e)
      {
         // String.valueOf turns a null exception message into the text "null" rather than
         // throwing.
         new RMessageDialog(this, MessageClass.ERROR,
               String.valueOf(e.getMessage())).show();
         return (false);
      }

      StringBuffer sb = new StringBuffer();
      // MsgClass is WARNING and is not changed below. Messages from CPTTProfileCommonLl are
      // therefore shown, but the check goes on to the thread test.
      MessageClass MsgClass = MessageClass.WARNING;

      TextFormat.appendCInsertNewLine(sb, ProfileCommonLl.checkParameters(ParaSet));

      if (sb.length() > 0)
      {
         new RMessageDialog(this, MsgClass, new String(sb)).show();
         if (MsgClass == MessageClass.ERROR)
            return (false);
      }

      // check thread state
      if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN)
      {
         // A profile may not be set while the operate thread reports THREAD_RUN. This test runs
         // after the field messages.
         new RMessageDialog(this, MessageClass.ERROR,
               CPTTGui.Localizer
                     .getL10nCleartext("L10nGuiProtProfNoSetWhileRun"))
               .show();
         return (false);
      }
      return (true);
   }
}
