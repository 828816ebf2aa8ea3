/*
 * Provides an AWT window for editing or sending one CPTT meta message. The user picks a message
 * kind, a priority, options and a value, and the frame builds a CPTTMetaMessage from them. showFrm
 * must be called first: it stores the target list, the action code and the item number in shared
 * fields, and for actions 1 and 4 it loads that item into the controls. The buttons and window
 * closing call testNGetFrmContent, which parses the controls and passes the result to
 * setMetaMessage. That method either sends the message through the running engine or writes it
 * into the list and refreshes the list's editing frame.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 
 * Enter/edit CPTT basic meta messages.
 */
public class CPTTEditBasicMsgFrm extends Frame
                           implements CPTTEditMsgFrmIface
{
   public static final String FVMId = "<$YEncHdrC: 9t\\3t\\3t7a71805$>";


   public  static final int PRIORITY      = 1;
   public  static final int STATIC_EVENT_DATA = 2;

   /** Category label used when no protocol is set. */
   public  static final String STATIC_DATA  = "Static Data";
   /** Category label used when no protocol is set. */
   public  static final String EVENT_DATA   = "Event Data";
   /** Category label used when no protocol is set. */
   public  static final String COMMANDS     = "Commands";


   /** True if the window only sends single messages. */
   boolean IsPureSendWindow;

   /** Current operating protocol. */
   private CPTTProtocol Protocol;

   /** Call-back target for edited message. */
   private CPTTMetaMessageList EditedMessageList;
   /** Action requested by showFrm. */
   int               Action;
   /** Index of the edited list item. */
   private int       ItemNo;

   /**
    * Label in front of ValueTXF; datadrivenEnabler rewrites its text to match the selected message
    * kind.
    */
   private RLabel    ValueLBL;

   /**
    * Top heading showing the current protocol name; it is set in the constructor and set again on
    * every showFrm call.
    */
   private RLabel    Heading;

   /**
    * Message-kind selector, refilled by showFrm; each selection change runs
    * enableCompsDependMetaIdent so the other controls follow the chosen kind.
    */
   Choice            MetaIdentCHC;
   /** Priority label. */
   private RLabel    PriorityLBL;
   /**
    * Holds "1" to "3" when a protocol was given, which map to priorities 0 to 2, or the three
    * category labels when the protocol was null.
    */
   private Choice    PriorityCHC;

   /** Options label. */
   private RLabel SendNoReplyLBL;
   /**
    * Offers Send/Confirm and Send/No Reply; No Reply maps to option bit value 1 and is only read
    * for application layer messages.
    */
   private Choice SendNoReplyCHC;

   /**
    * Value input: a list of byte numbers for frame transfers, a decimal number for a delay, or
    * free text for a user string.
    */
   TextField  ValueTXF;

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
/// Instances
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////


/** 
 * Constructor CPTTEditBasicMsgFrm.
 * @param theProtocol       Current operating protocol.
 * @param theIsPureSendWindow  Boolean true if the window only sends single messages.
 */
public CPTTEditBasicMsgFrm(CPTTProtocol theProtocol,
                           boolean theIsPureSendWindow)
 {
  super("");

  Protocol = theProtocol;
  IsPureSendWindow = theIsPureSendWindow;

  // Closing the pure send window first stores its content into the edited item with action 1; any
  // other window just hides and keeps no edits.
  this.addWindowListener(new WindowAdapter()
   {
     /** Earliest time for the next focus request. */
     long NextRequestFocus = RCore.getMonotonicMSec();


    public void windowClosing(WindowEvent theEvent)
     {
      if (IsPureSendWindow) testNGetFrmContent(1);
      theEvent.getWindow().setVisible(false);
     }

    public void windowActivated(WindowEvent theEvent)
     {
      if (isShowing())
       {
        // Focus is requested at most once per 100 ms of monotonic time. The previous focus owner
        // gets it back if it is focusable; otherwise the value field gets it if usable, else the
        // kind selector.
        if (NextRequestFocus < RCore.getMonotonicMSec())
         {
          Component sh = getFocusOwner();
          if (sh != null && sh.isFocusable()) sh.requestFocus();
          else
           {
            if (ValueTXF.isEnabled() && ValueTXF.isShowing()) ValueTXF.requestFocus();
            else                                             MetaIdentCHC.requestFocus();
           }
          NextRequestFocus = RCore.getMonotonicMSec() + 100;
         }
       }
     }
   });  //EndOf_AddWindowListener


  this.setLayout(new GridBagLayout());
  // Two listeners are made: newE2KeyListener is put on the buttons, and theE2KeyListener is put on
  // the input controls and given the Enter target (the close button, or Send in the pure send
  // window).
  RE2KeyListener newE2KeyListener = RE2KeyListener.createListener(this);
  RE2KeyListener theE2KeyListener = RE2KeyListener.createListener(this);
  CPTTGui.UiStyleEditMsg.applyLabelStyle(this);

  //ADD components
  try {
   Heading = CPTTGui.UiStyleEditMsg.addLblHeading2(this, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName()));
  //Row of selection choices.
   Panel SelectionsP = new Panel(new FlowLayout(FlowLayout.LEFT, 5,0));
   MetaIdentCHC = new Choice();
  CPTTGui.UiStyleEditMsg.applyChoicexsStyle(MetaIdentCHC);
   MetaIdentCHC.addKeyListener(theE2KeyListener);
   MetaIdentCHC.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent theEvent)
       {
        // The selected label is mapped back to its CPTTMetaMsgIdent through CPTTMetaMsgIdent.get
        // before the controls are enabled for it.
        CPTTMetaMsgIdent selection = CPTTMetaMsgIdent.get( (String) theEvent.getItemSelectable().getSelectedObjects()[0] );
        enableCompsDependMetaIdent(selection);
       }
    });  //MetaIdentCHC
   SelectionsP.add(MetaIdentCHC);
      // Both the label and the choice contents depend on whether a protocol was passed; with none,
      // the choice lists data categories instead of priorities.
      if (null == Protocol) PriorityLBL = RLabel.createObj( CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCat"), 0, 0 );
    else               PriorityLBL = RLabel.createObj( CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmPrio"), 0, 0 );
   SelectionsP.add(PriorityLBL);
   PriorityCHC = new Choice();
  CPTTGui.UiStyleEditMsg.applyChoicexsStyle(PriorityCHC);
   PriorityCHC.addKeyListener(theE2KeyListener);
      if (null == Protocol)
       {
        PriorityCHC.add(STATIC_DATA);
        PriorityCHC.add(EVENT_DATA);
        PriorityCHC.add(COMMANDS);
       }
      else
       {
        PriorityCHC.add("1");
        PriorityCHC.add("2");
        PriorityCHC.add("3");
       }
   SelectionsP.add(PriorityCHC);
   SendNoReplyLBL = RLabel.createObj( CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"), 0, 0 );
   SelectionsP.add(SendNoReplyLBL);
   SendNoReplyCHC = new Choice();
  CPTTGui.UiStyleEditMsg.applyChoicexsStyle(SendNoReplyCHC);
   SendNoReplyCHC.addKeyListener(theE2KeyListener);
   SendNoReplyCHC.add("Send/Confirm");
   SendNoReplyCHC.add("Send/No Reply");
   SelectionsP.add(SendNoReplyCHC);
   // Layout rows: the selection row, then the value label with a value field that stretches across
   // the row, then the right-aligned button row.
   AWTHelper.addComponentGI(this, SelectionsP, -1,-1, 0,1,  0, 20, 2,10, GridBagConstraints.WEST,GridBagConstraints.NONE);
   ValueLBL = RLabel.createObj("Hexstring:");  //Text is replaced per message type.
   AWTHelper.addComponentGI(this, ValueLBL,    -1,-1, 1,1,  0, 25, 0, 0, GridBagConstraints.WEST,GridBagConstraints.NONE);
   ValueTXF = new TextField(50);
   CPTTGui.UiStyleEditMsg.applyTextFieldStyle(ValueTXF);
   ValueTXF.addKeyListener(theE2KeyListener);
   AWTHelper.addComponentGWI(this, ValueTXF,  -1,-1, 0,1,  1.0,0.0, 0, 5, 0,10, GridBagConstraints.WEST, GridBagConstraints.BOTH);
  Panel buttonP = new Panel( new FlowLayout(FlowLayout.RIGHT, 5, 0) );
      // Only an editing window gets this button; it stores the content with the action given to
      // showFrm and hides the frame only when the content was accepted.
      if (!IsPureSendWindow)
       {
        Button closeB = RButton.createObj(CPTTGui.Localizer.SETenlarged);
        closeB.addKeyListener(newE2KeyListener);
        theE2KeyListener.setEnterActionTarget(closeB);
        closeB.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent theEvent)
               {
                 if (testNGetFrmContent(Action))
                    setVisible(false);
               }
            });
        buttonP.add(closeB);
       }
  Button sendB = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
      if (IsPureSendWindow) theE2KeyListener.setEnterActionTarget(sendB);
  sendB.addKeyListener(newE2KeyListener);
  // Send always uses action 4, so the message goes to the engine and the window stays open for
  // further sends.
  sendB.addActionListener(new ActionListener()
         {
           public void actionPerformed(ActionEvent theEvent)
            {
              testNGetFrmContent(4);
            }
         });
  buttonP.add(sendB);
   Button cancelB;
        // In the pure send window the dismiss button closes and first saves the content into the
        // edited item, like window closing; elsewhere it cancels and discards the edits.
        if (IsPureSendWindow) cancelB = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      else                    cancelB = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
   cancelB.addKeyListener(newE2KeyListener);
    cancelB.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent theEvent)
           {
            if (IsPureSendWindow) testNGetFrmContent(1);
            setVisible(false);
           }
        });
   buttonP.add(cancelB);
   AWTHelper.addComponentGI(this, buttonP,     -1,-1, 0,1, 10,10, 5,10, GridBagConstraints.EAST, GridBagConstraints.NONE);

  }
 catch(Exception e) {
                     // An exception while building the components is only printed; the frame is
                     // still packed with the components added up to that point.
                     e.printStackTrace();}

  // The frame is sized to its components once and is not resizable afterwards.
  pack();
  setResizable(false);

  setIconImage(CPTTGui.Icon);
 }  //EoConstructor CPTTEditBasicMsgFrm(CPTTProtocol, boolean)


/**
 * The window background is taken from RWmInfo, which is given the inherited colour.
 */
public Color getBackground()
{
  return RWmInfo.getWindowBackground(super.getBackground());
}  //getBackground

////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
/// Edit Message List
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

public Frame getFrm() { return this;  }

public CPTTProtocol getProtocol() { return Protocol; }

/** Shows the frame for the given list, action and item number. At action 1 (replace)
    or 4 (send) the item itemNumber is loaded into the components. */
public void showFrm(CPTTMetaMessageList editedMessageList,
                                              int action,
                                              int itemNumber)
{
  // The protocol is read again from the current parameters on every call, so the kind list and the
  // enabling rules follow protocol changes made after construction.
  Protocol = CPTTGui.Parameters.CurrProtocol;
  EditedMessageList = editedMessageList;
  Action     = action;
  ItemNo      = itemNumber;
  Heading.setText(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName()));
  // The kind list is rebuilt on every call: AlMsgTrans is offered only when the protocol supports
  // it, and Delay only in an editing window.
  MetaIdentCHC.removeAll();
  if (CPTTMetaMessage.isAlMsgTransSupportedByProtocol(Protocol))
     MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
  MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
  MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmRtrTrans.getGuiCleartext());
  MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
  MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
  MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
      if (!IsPureSendWindow)
       MetaIdentCHC.add( CPTTMetaMsgIdent.Delay.getGuiCleartext() );  //Delay only outside the pure send window

      // For the other actions, such as insert or append, the controls keep whatever they last
      // held.
      if (action == 1 || action == 4)
       {
        CPTTMetaMessage currMetaMsg = editedMessageList.elementAt( itemNumber );
        int[] rawbuffer = currMetaMsg.getRawbuffer();
             if ( currMetaMsg.MetaIdent == CPTTMetaMsgIdent.UserString )
                {
                 MetaIdentCHC.select( currMetaMsg.MetaIdent.getGuiCleartext() );
                 enableCompsDependMetaIdent(currMetaMsg.MetaIdent);
                 ValueTXF.setText( String.valueOf(currMetaMsg.MetaString) );
                }
        else if (currMetaMsg.MetaIdent == CPTTMetaMsgIdent.Delay)
                {
                 MetaIdentCHC.select( currMetaMsg.MetaIdent.getGuiCleartext() );
                 enableCompsDependMetaIdent(currMetaMsg.MetaIdent);
                 ValueTXF.setText( String.valueOf(currMetaMsg.MetaValue) );
                }
        else if (currMetaMsg.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
              || currMetaMsg.MetaIdent == CPTTMetaMsgIdent.AbortLink
                )
                {
                 MetaIdentCHC.select( currMetaMsg.MetaIdent.getGuiCleartext() );  //Controlwords, no more property.
                 enableCompsDependMetaIdent(currMetaMsg.MetaIdent);
                }
        else if (currMetaMsg.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
              || currMetaMsg.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
              || currMetaMsg.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans
                )
                {
                 boolean alMsgTrans = currMetaMsg.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans;
                 MetaIdentCHC.select( currMetaMsg.MetaIdent.getGuiCleartext() );
                 setUiPrioNOptions(currMetaMsg, alMsgTrans);
                 enableCompsDependMetaIdent(currMetaMsg.MetaIdent);
                 // Each raw value becomes "0x", its hex text and a space. A buffer holding 16 and
                 // 91 gives "0x" plus the hex of 16, a space, then "0x" plus the hex of 91 and a
                 // trailing space; testNGetFrmContent parses this form back.
                 int len = currMetaMsg.getRawbufferLength();
                 StringBuilder charhex = new StringBuilder( 5*len );
                 for (int i = 0; i < len; i++)
                  {
                   charhex.append("0x");
                   charhex.append( TextFormat.intToHexstring( rawbuffer[i] ) );
                   charhex.append(" ");
                  }
                 ValueTXF.setText( charhex.toString() );
                }
        else //unknown type: default to a frame transfer
                {
                 // A kind not matched above is shown as a frame transfer with an empty value.
                 // Priority and options are reset to 0 on the list's own message object, so the
                 // controls show priority "1".
                 CPTTMetaMsgIdent metaMsgIdent;
                 if (CPTTMetaMessage.isAlMsgTransSupportedByProtocol(Protocol))
                      metaMsgIdent = CPTTMetaMsgIdent.AlMsgTrans;
                 else metaMsgIdent = CPTTMetaMsgIdent.LlFrmTrans;
                 MetaIdentCHC.select(metaMsgIdent.getGuiCleartext());
                 currMetaMsg.Priority   = 0;
                 currMetaMsg.Options    = 0;
                 setUiPrioNOptions(currMetaMsg, true);
                 enableCompsDependMetaIdent(metaMsgIdent);
                 ValueTXF.setText("");
                }
       }  /* show */

   setVisible(true);
}  //EoMethod showFrm


/**
 * Maps priority 0 to "1", 1 to "2" and anything else to "3". The options choice is only set for
 * application layer messages, where the lowest option bit selects Send/No Reply.
 */
private void setUiPrioNOptions(CPTTMetaMessage metaMsg,
                                 boolean alMsgTrans)
 {
  if      (metaMsg.Priority == 0) PriorityCHC.select("1");
  else if (metaMsg.Priority == 1) PriorityCHC.select("2");
  else                            PriorityCHC.select("3");

  if (alMsgTrans)
   {
    if ( 0 != (metaMsg.Options & 1) )  //send without reply
         SendNoReplyCHC.select("Send/No Reply");
    else SendNoReplyCHC.select("Send/Confirm");
   }
 }


/** Builds a meta message from the components and stores or sends it according to action.
    Returns false if the content was not accepted. */
public boolean testNGetFrmContent(int action)
    {
      // The kind comes from the selector label. Each branch builds a new message, so the list item
      // is replaced, not changed in place.
      CPTTMetaMsgIdent selectedMetaIdent = CPTTMetaMsgIdent.get( (String) MetaIdentCHC.getSelectedObjects()[0] );
      if (selectedMetaIdent == CPTTMetaMsgIdent.UserString)
         {
          CPTTMetaMessage metaMsg = new CPTTMetaMessage();
          metaMsg.setMeta(selectedMetaIdent, ValueTXF.getText());
          setMetaMessage(EditedMessageList, action, ItemNo, metaMsg);
          return true;
         }

   else if (selectedMetaIdent == CPTTMetaMsgIdent.Delay)
         {
          try
              {
               CPTTMetaMessage metaMsg = new CPTTMetaMessage();
               // Integer.valueOf accepts only a plain decimal int such as "250"; "25ms" or an
               // empty field throws, shows the malformed-input dialog and returns false.
               int delay = Integer.valueOf( ValueTXF.getText() );
               metaMsg.setMeta(selectedMetaIdent, delay);
               setMetaMessage(EditedMessageList, action, ItemNo, metaMsg);
               return true;
              }
         catch (Exception e)
              {
               RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog();
               return false;
              }
         }

   else if (   selectedMetaIdent == CPTTMetaMsgIdent.ShutdownLink
            || selectedMetaIdent == CPTTMetaMsgIdent.AbortLink
           )   //Controlwords.
         {
          CPTTMetaMessage metaMsg = new CPTTMetaMessage(selectedMetaIdent);
          setMetaMessage(EditedMessageList, action, ItemNo, metaMsg);
          return true;
         }
   else if (   selectedMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
            || selectedMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
            || selectedMetaIdent == CPTTMetaMsgIdent.AlMsgTrans
           )
          {
           try
              {
               CPTTMetaMessage llFrm = new CPTTMetaMessage(selectedMetaIdent);
               boolean alMsgTrans = (selectedMetaIdent == CPTTMetaMsgIdent.AlMsgTrans);
               setMetaMsgPrioNOptions(llFrm, alMsgTrans);
               // TextFormat.valueOfNumberstring turns the value text into numbers. Each one is
               // narrowed to int and appended to the message buffer in order, and a parse failure
               // ends in the error dialog.
               long[] linkRequest = TextFormat.valueOfNumberstring(ValueTXF.getText());
               for (int i = 0; i < linkRequest.length; i++) llFrm.cat( (int)linkRequest[i]);
               setMetaMessage(EditedMessageList, action, ItemNo, llFrm);
               return true;
              }
             catch (Exception e)
              {
               RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")).showDialog();
               return false;
              }
          }

   // Reached only when the selector label maps to no kind handled above; nothing is stored or
   // sent.
   return false;
}


  void enableCompsDependMetaIdent(CPTTMetaMsgIdent theMetaIdent)
 {
  // Mask bits: 0x800000 priority, 0x400000 options, 0x200000 value. An AlMsgTrans under
  // IEC60870_5_102 gives 0xE00000, which enables all three; LlFrmTrans gives 0xA00000, which
  // enables priority and value only.
  if (theMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
    || theMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
    || theMetaIdent == CPTTMetaMsgIdent.AlMsgTrans
    )
    {
     //Priority and raw data.
     int enableMask = 0x800000 | 0x200000;
     //Options only for application layer messages at IEC60870-5-102.
     if (theMetaIdent == CPTTMetaMsgIdent.AlMsgTrans && CPTTProtocol.IEC60870_5_102 == Protocol)
         enableMask |= 0x400000;
     // Control words get mask 0 and a null text, so every input is disabled and the value label
     // keeps its previous text.
     datadrivenEnabler(enableMask, "Hexstring:");
    }
  else if (   theMetaIdent == CPTTMetaMsgIdent.ShutdownLink
           || theMetaIdent == CPTTMetaMsgIdent.AbortLink
          )   //Controlwords.
             datadrivenEnabler(0, null);
  else if (theMetaIdent == CPTTMetaMsgIdent.Delay)
          datadrivenEnabler(0x200000, "Delay:");
  else if (theMetaIdent == CPTTMetaMsgIdent.UserString)
          datadrivenEnabler(0x200000, "String:");
 }  //EoMethod enableComp...


  /** Enables priority (0x800000), options (0x400000) and value (0x200000) components by mask. */
  private void datadrivenEnabler(int enableMask,
                                  String textValue)
 {
  boolean enable;

  enable = (enableMask & 0x800000) != 0;
  CPTTGui.UiStyleEditMsg.setCompEnabled(PriorityLBL, enable);
  CPTTGui.UiStyleEditMsg.setCompEnabled(PriorityCHC, enable);
  enable = (enableMask & 0x400000) != 0;
  CPTTGui.UiStyleEditMsg.setCompEnabled(SendNoReplyLBL, enable);
  CPTTGui.UiStyleEditMsg.setCompEnabled(SendNoReplyCHC, enable);
  enable = (enableMask & 0x200000) != 0;
  CPTTGui.UiStyleEditMsg.setCompEnabled(ValueLBL, enable);
  CPTTGui.UiStyleEditMsg.setCompEnabled(ValueTXF, enable);

  // The text is padded with ten spaces and then limited to 10 characters, so "Delay:" and
  // "String:" take the same width in the layout.
  if (null != textValue)
      ValueLBL.setText( TextFormat.limitString(textValue+TextFormat.Spaces(10), 10) );
 }


  private void setMetaMsgPrioNOptions(CPTTMetaMessage metaMsg,
                                       boolean alMsgTrans)
 {
  // The reverse of setUiPrioNOptions: "1" gives priority 0, "2" gives 1, and anything else,
  // including a category label, gives 2.
  String selectedPriority = (String) PriorityCHC.getSelectedObjects()[0];

  if      (selectedPriority.equals("1")) metaMsg.setPriority(0);
  else if (selectedPriority.equals("2")) metaMsg.setPriority(1);
  else                                   metaMsg.setPriority(2);

  // Options stay 0 for frame transfers; for application layer messages, Send/No Reply sets bit
  // value 1 and Send/Confirm leaves 0.
  int options = 0;
  if (alMsgTrans   )
     {
      String desired = (String) SendNoReplyCHC.getSelectedObjects()[0];
           if (desired.equals("Send/No Reply"))
                options |= 1;  //send without reply
     }
  metaMsg.setOptions(options);
 }  //setMetaMsgPrioNOptions(CPTTMetaMessage, boolean)


/** Stores the message in the list according to action: 4 sends it, 1 replaces
        item itemNumber, 3 inserts it before itemNumber, otherwise it is inserted
        after itemNumber or, if itemNumber is negative, appended at the end. */
private void setMetaMessage(CPTTMetaMessageList destinationMetaMessages,
                                                       int action,
                                                       int itemNumber,
                                         CPTTMetaMessage currMetaMsg)
   {
    // With action 4, the pure send window first writes the message into item itemNumber. The
    // window's list then keeps the last content sent, even if a check below refuses to send it.
    if (action == 4)   //send immediately
       {
        if (IsPureSendWindow)
            destinationMetaMessages.setElementAt(currMetaMsg, itemNumber);

        // User strings skip the checks. Every other kind needs all of these in order: operate
        // thread state 1, a simulated master or slave action, the link up, and a queue 2 level of
        // at most 90. The first failure shows its dialog and returns.
        boolean sendAll = (currMetaMsg.MetaIdent != CPTTMetaMsgIdent.UserString);

        //User strings need no running link.
        if (sendAll)
            if (CPTTGui.OperateThread.getThreadState() != 1)
               {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).showDialog();
                return;
               }
          else if (!CPTTGui.OperateThread.isCurrOngoingActionSimMaster()
                   && !CPTTGui.OperateThread.isCurrOngoingActionSimSlave())
               {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).showDialog();
                return;
               }
           else if (CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP)
               {
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).showDialog();
                return;
               }
           else if (90 < CPTTGui.CPTT_2.getMessageQueueLevel(2))
               {
                // A queue level of 91 or more refuses the send; a level of exactly 90 is still
                // accepted.
                RMessageDialog.createObj(this, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).showDialog();
                return;
               }

        try
            {
             // The message is passed to the engine's single-message send routine; if interrupted,
             // the method returns without a dialog.
             CPTTEngMetaMessageListThread.sendSingleMessage(currMetaMsg);
            }
         catch (InterruptedException e) { }
       }
  else //store in list, not sent
       {
        // With itemNumber 2: action 1 overwrites item 2, action 3 inserts at 2, any other action
        // inserts at 3, and a negative itemNumber with such an action appends at the end.
        if (1 == action) {destinationMetaMessages.setElementAt(currMetaMsg, itemNumber); }
                                 else if (3 == action) { destinationMetaMessages.insertElementAt(currMetaMsg, itemNumber); }
                                      else if (itemNumber >= 0                 ) { destinationMetaMessages.insertElementAt(currMetaMsg, itemNumber+1); }
                                      else                                         destinationMetaMessages.addElement(currMetaMsg);

        // When the list is being edited in a CPTTMessageListFrame, that frame's list display is
        // rebuilt so the stored change appears there.
        Object macroContainer = destinationMetaMessages.getEditingObject();
        if (macroContainer instanceof CPTTMessageListFrame)
            ((CPTTMessageListFrame) macroContainer).rebuildLST(true);
       }
   }  //EoMethod setMetaMessage


}
