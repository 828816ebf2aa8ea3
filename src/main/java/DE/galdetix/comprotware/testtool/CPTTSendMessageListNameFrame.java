package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.Diagnosis;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.Sorting;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

/**
 * Frame listing all message lists with their send/stop and single-step buttons.
 */
class CPTTSendMessageListNameFrame extends Frame
{
   private static final long     serialVersionUID = 5928216314749333553L;
   /**
    * File version management id.
    */
   public static final String FVMId = "<$HeaderC: CPTTSendMessageListNameFrame.java\\-37\\-23-Aug-17 11:05:15$>";
/**
    * Localized button labels.
    */
   public static String L10nSend, L10nStop, L10nSingleStep;
   
   /**
    * Label of a single-step button which is not yet enabled.
    */
   public static String L10nSingleStepWaiting="...";

   /**
    * Foreground colors of the send and stop buttons.
    */
   public static Color SendBtnColor = Color.black, StopBtnColor = Color.black;
   /**
    * Scroll pane holding the panel of message list names and buttons.
    */
   private ScrollPane NameSCP;   
   /**
    * Flag whether the scroll pane and frame still have to get their initial size.
    */
   private boolean IsFirstRebuildLST;
   /** Confirm send/stop button operation
    */
   private ActionListener SendButtonALR;
   /** Confirm single step button operation
    */
   private ActionListener SingleStepBtnAlr;
   /** Close window on ESCAPE pressed
    */
   private RE2KeyListener EscLSR;
   /** Implements F11 function.
    */
   private KeyListener KeyLsr;

public CPTTSendMessageListNameFrame()
{
   super( "");

   L10nSend = CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend");
   L10nStop = CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmStop");
   L10nSingleStep = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSingleStep");
   IsFirstRebuildLST=true;

   addWindowListener(new WindowAdapter()
   {
      public void windowClosing(WindowEvent e)
      {
         // detach send/stop buttons.
         Enumeration e0 = CPTTGui.MessageListStorage.elements();
         while(e0.hasMoreElements()) ((CPTTMetaMessageList) e0.nextElement()).setSendStopBtn(null);
         e.getWindow().setVisible(false);
      }
   });
   
   // Confirm start/stop button operational request.
   SendButtonALR = new ActionListener()
   {
   public void actionPerformed(ActionEvent e) 
   {
      CPTTSendMessageListNameFrame csmlnm = CPTTSendMessageListNameFrame.this;
      int EngMode = CPTTGui.OperateThread.getOperationMode();
      // Send and stop are refused unless the operate thread is in state 1, the engine mode is 3 or
      // 4 and the link state is 20; each failed check shows its own error dialog and returns.
      if( ! (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN))
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
         return;
      }
      if( ((EngMode == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING) || 
            (EngMode == CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED))  == false)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
         return;
      }
      // Link established?
      if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
         return;
      } // endif
      // The action command was set to the list name when the button was built, so it names the
      // list even when the label does not.
      String Listname = e.getActionCommand();
      // The send/stop decision rests on the button's current label, not on list state: a label
      // containing L10nSend starts the list, any other label stops it. If L10nSend occurs inside
      // L10nStop, every click would take the start branch.
      if(-1 != ((Button) e.getSource()).getLabel().indexOf(L10nSend))
      {
         
      Errorcode Response = CPTTGui.MessageListStorage.startMessageList( Listname);
      if(Errorcode.ALREADY_RUNNING == Response)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamRun%1", Listname)).show();
      }
      else if( Errorcode.OK != Response)
      {
         CPTTGui.showUnexpectedConditionDialog( csmlnm, MessageClass.ERROR, Diagnosis.getClassNFunctionNameNLineNo() + ";\n" + "Errorcode " + Response.getValue());
         MessageLogger.Instance.printLn( Diagnosis.getClassNFunctionNameNLineNo(), MessageClass.ERROR, "UNEXPECTED CONDITION: Errorcode " + Response.getValue());
      }
      }
      else
      {
      
      Errorcode Response = CPTTGui.MessageListStorage.stopMessageList( Listname);
      if(Errorcode.NOT_RUNNING == Response)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNotRun%1", Listname)).show();
      }
      else if( Errorcode.OK != Response)
      {
         CPTTGui.showUnexpectedConditionDialog( csmlnm, MessageClass.ERROR, Diagnosis.getClassNFunctionNameNLineNo() + ";\n" + "Errorcode " + Response.getValue());
         MessageLogger.Instance.printLn( Diagnosis.getClassNFunctionNameNLineNo(), MessageClass.ERROR, "UNEXPECTED CONDITION: Errorcode " + Response.getValue());
      }
      
      } // endif 
   }
   };

   // Confirm single step button operational request.
   SingleStepBtnAlr = new ActionListener()
   {
   public void actionPerformed(ActionEvent e) 
   {
      CPTTSendMessageListNameFrame csmlnm = CPTTSendMessageListNameFrame.this;
      int engMode = CPTTGui.OperateThread.getOperationMode();
      if( ! (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN))
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
         return;
      }
      if( ((engMode == CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING) || 
            (engMode == CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED))  == false)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
         return;
      }
      // Link established?
      if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP)
      {
         new RMessageDialog( csmlnm, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
         return;
      } // endif
      CPTTGui.MessageListStorage.nextSingleStep( );
   }
   };
   
   // F11 on button: next single step.
   KeyLsr = new KeyAdapter()
   {
       public void keyPressed(KeyEvent kevnt)
       {
          int code = kevnt.getKeyCode();
          // F11 with no modifier steps the list even without the thread, mode and link checks that
          // the single-step button makes.
          if(
             (0 == kevnt.getModifiers()) && 
             (KeyEvent.VK_F11 == code)
            )
          {
             // F11: Next single step
             kevnt.consume();
             CPTTGui.MessageListStorage.nextSingleStep();
          } // endif
       }
   };
       
   
   // Buttons created later get the key listeners assigned explicitly.
   setLayout( new BorderLayout());
   
   // One ESC listener is shared by the Close button and by every button rebuildLST creates.
   EscLSR = RE2KeyListener.createListener( this);
   try
   {
      NameSCP = new ScrollPane();
      add( NameSCP, BorderLayout.CENTER);
      
      Panel btnpnl = new Panel(new GridBagLayout());
      // Add Close button.
      Button cls = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      cls.addKeyListener(EscLSR);
      cls.addKeyListener(KeyLsr);
      cls.addActionListener(new ActionListener()
      {
           public void actionPerformed(ActionEvent e)
           {
               // detach send/stop buttons.
               Enumeration e0 = CPTTGui.MessageListStorage.elements();
               while(e0.hasMoreElements()) ((CPTTMetaMessageList) e0.nextElement()).setSendStopBtn(null);
               CPTTSendMessageListNameFrame.this.setVisible(false);
            }
          });
      btnpnl.add( cls);
      // ==FIRST== row
      AWTHelper.addComponentGI( btnpnl, cls, -1, -1
                                , 0, 1
                                , 5, 150, 5, 150
                                , 10, 0);
      
      add( btnpnl, BorderLayout.SOUTH);
   }
   catch(Exception e)
   {
      e.printStackTrace();
   }

}
/**
 * This method shows this frame, by firstly rebuilding the MsgLst list.
 */
public void showFrame()
{
    // The list is rebuilt on every show, so the buttons match the message lists and their thread
    // state at that moment.
    this.rebuildLST();
   show();
   toFront();
}
/**
 * We have a special background color.
 * @return window background color.
 */
public Color getBackground()
{
   return RWmInfo.getWindowBackground(super.getBackground());
}
/**
 * This method resets/rebuilds the MsgLst list. 
 * Also the scrollpane's vertical scroll increment is adjusted.
 */
private void rebuildLST()
{
   int labelWidth, idx, Limit, listElts;
   FontMetrics fme = getToolkit().getFontMetrics(CPTTGui.FontMGR.ListFNT);
   // Earlier name rows and buttons are dropped; a fresh panel is built each time.
   NameSCP.removeAll();
   
   Panel panel = new Panel(new GridBagLayout());
   NameSCP.add(panel);
   
   // collect all message lists and find maximum name width.
   int itemWidth=0;
   // collected message lists.
   Array mnamLst = new Array();
   CPTTMetaMessageList mlst;
   Enumeration enmtr = CPTTGui.MessageListStorage.elements();
   while(enmtr.hasMoreElements())
   {
      mlst = (CPTTMetaMessageList) enmtr.nextElement();
      String listName = mlst.getListname();
      
      // Skip immediate list.
      if(listName.equals("_@%ImmList1"))
      {
          continue;
      }
      mnamLst.addElement( mlst);
      int msgWidth = fme.stringWidth( listName);
      if(msgWidth > itemWidth) itemWidth = msgWidth;
   }
   // Label width is the widest name plus two "m" widths, capped at 18 times the width of "mmmm",
   // i.e. 72 "m" widths; longer names are cut to that width.
   labelWidth = itemWidth + fme.stringWidth( "mm");
   // limit label width.
   Limit = 18 * fme.stringWidth( "mmmm");
   if( labelWidth > Limit) labelWidth = Limit;
   
   fme = getToolkit().getFontMetrics( CPTTGui.FontMGR.ButtonFNT);
   // Send and stop buttons get one common width, the wider of the two labels with "mm" padding on
   // both sides, so a button keeps its size when its label changes.
   itemWidth = fme.stringWidth( "mm" + L10nSend + "mm");
   listElts= fme.stringWidth( "mm" + L10nStop + "mm");
   if( listElts > itemWidth) itemWidth =listElts;
   int stepWidth = fme.stringWidth( "mm" + L10nSingleStep + "mm");
   
   // Rows are shown in the order of the message list name comparator, not in storage order.
   Sorting.Quicksort( mnamLst, CPTTMessageListNameComparator.Instance);
   
   listElts = mnamLst.size();
   RButton btn = null;
   for(idx=0; idx < listElts; idx++)
   {
      try
      {
      mlst = (CPTTMetaMessageList)  mnamLst.elementAt( idx);
      String mlstName = mlst.getListname();
      Object runningObject = mlst.getRunningObject();
      RLabel txm = new RLabel( mlstName + ":");
      CPTTGui.FontMGR.applyListStyle( txm);
      txm.setFixedWidth( labelWidth);
      AWTHelper.addComponentGI( panel, txm, -1, -1
                                , 1, 1
                                , 2, 10, 2, 0
                                , 10, 0);
      // add additional Single-Step mode button.
      if( CPTTMetaMsgLstExecMode.SingleStep == mlst.ExecMode)
      {
          btn = new RButton();
          btn.setForeground( SendBtnColor);
          btn.setFixedWidth( stepWidth);
          CPTTGui.FontMGR.applyButtonStyle( btn);
          btn.addKeyListener(EscLSR);
          btn.addKeyListener(KeyLsr);
          btn.addActionListener(SingleStepBtnAlr);
          // check for message list thread object. 
          if( runningObject instanceof CPTTEngMetaMessageListThread)
          {
              // enabled only while the list runs in single-step mode.
              if( CPTTGui.MessageListStorage.IsMlsRunningInExecModeSingleStep( mlst))
              {
                  btn.setLabel( L10nSingleStep);
                  btn.setEnabled( true);
              }
              else
              {
                  btn.setLabel( L10nSingleStepWaiting);
                  btn.setEnabled( false);
              }
          }
          else
          {
              // No message list thread. passive state.
              btn.setLabel( L10nSingleStep);
              btn.setEnabled( false);
          } // endif active state
          // The list keeps its step button so it can update it while running.
          mlst.setSingleStepBtn( btn);
          AWTHelper.addComponentGI( panel, btn, -1, -1
                                    , 1, 1
                                    , 2, 10, 2, 2
                                    , 17, 0);
      } // endif create/initialize single-step mode button.
      
      // create start/stop button according to thread existence.
      if( runningObject instanceof CPTTEngMetaMessageListThread)
      {
         btn = new RButton( L10nStop);
         btn.setForeground( StopBtnColor);
         CPTTGui.FontMGR.applyButtonBStyle( btn);
      }
      else
      {
         btn = new RButton( L10nSend);
         btn.setForeground( SendBtnColor);
         CPTTGui.FontMGR.applyButtonStyle( btn);
      }
      btn.setFixedWidth( itemWidth);
      btn.addKeyListener(EscLSR);
      btn.addKeyListener(KeyLsr);
      btn.setActionCommand( mlst.getListname());

      btn.addActionListener(SendButtonALR);
      // The list keeps this button as its send/stop button; the close handlers later clear it.
      mlst.setSendStopBtn( btn);
      AWTHelper.addComponentGI( panel, btn, -1, -1
                                , 0, 1
                                , 2, 2, 2, 10
                                , 13, 0);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   } // endfor all message lists
   
   if( IsFirstRebuildLST)
   {
      // Only the first rebuild fixes the scroll pane height: preferred panel height plus 7, kept
      // within 10..400, and width plus 30 for the scroll bar. Example: a preferred height of 520
      // becomes 400.
      pack();

      // required panels and scrollpane dimension.
      Dimension panlDim = panel.getPreferredSize();
      // add a small margin.
      panlDim.height = panlDim.height + 7;
      if( panlDim.height > 400) panlDim.height = 400;
      else if( panlDim.height < 10) panlDim.height = 10;
      NameSCP.setSize( panlDim.width + 30, panlDim.height);
   
      panel.invalidate();
      
      // Packing again after the scroll pane size is set lets the frame take its new size.
      pack();
      // Initial sizing done.
      IsFirstRebuildLST=false;
   }
   else
   {
       // Ensure panel's dimensions suitable for capturing all elements.
      Dimension panlDim = panel.getPreferredSize();
      // Later rebuilds only ever widen the scroll pane, never narrow it or change its height.
      Dimension SCProlfDim = NameSCP.getPreferredSize();
      // Check whether the scrollpane has to be resized. 
      if(SCProlfDim.width < panlDim.width) 
      {
         NameSCP.setSize( panlDim.width + 30, SCProlfDim.height);
         pack();
      } // endif resize scrollpane
   } // endif
   // Adjust scrollpane's vertical scroll increment to the panel height.
   idx = panel.getSize().height / 100;
   if( idx < 10) idx = 10;
   NameSCP.getVAdjustable().setUnitIncrement( idx);
}
}
