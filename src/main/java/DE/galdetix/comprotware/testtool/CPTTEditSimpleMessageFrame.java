package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.MessageClass;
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
 * Frame for editing meta messages (Frame variant)
 */
public class CPTTEditSimpleMessageFrame extends Frame implements CPTTEditMessageInterface {

//DECLARE_VMIDENT_HERE
  public static final String FVMId = "<" + "$"+"HeaderC: CPTTEditSimpleMessageFrame.java\\-82\\-20-Jul-17 07:50:09$" +">";

  public static final int PRIORITY = 1;
  public static final int STATIC_EVENT_DATA = 2;
  public static final String STATIC_DATA = "Static Data";
  public static final String EVENT_DATA = "Event Data";
  public static final String COMMANDS = "Commands";

  private static final long serialVersionUID = 5928216314749333553L;

  boolean IsPureSendWindow;
  private boolean UseSendReply;
  private int UseOfPriority;

  private CPTTMetaMessageList EditedMessageList;
  int Action;
  private int ItemNo;

  private RLabel ValueLBL;
  Choice MetaIdentCHC;

  private RLabel PriorityLBL;
  private Choice PriorityCHC;

  private RLabel SendNoReplyLBL;
  private Choice SendNoReplyCHC;

  TextField ValueTXF;

  /**
   * Constructor: creates GUI elements only
   * @param TheMainWindow The parent Window/Frame
   * @param isPureSendWindow True if this frame is to behave like
   *   a dialog to send this meta message to the protocol side
   */
  public CPTTEditSimpleMessageFrame(Frame TheMainWindow, boolean isPureSendWindow) {
    this(TheMainWindow, isPureSendWindow, true, PRIORITY);
  }

  /**
   * Constructor: creates GUI elements only
   * @param theMainWindow The parent Window/Frame
   * @param isPureSendWindow True if this frame is to behave like
   *   a dialog to send this meta message to the protocol side
   * @param useSendReply True allows to state "Send/No Reply" for Linkframes
   * @param useOfPriority Specifies the purpose of the Priority choice
   *   CPTTEditSimpleMessageFrame.PRIORITY
   *   CPTTEditSimpleMessageFrame.STATIC_EVENT_DATA
   */
  public CPTTEditSimpleMessageFrame(Frame theMainWindow, boolean isPureSendWindow
        , boolean useSendReply, int useOfPriority) {
    super("");
    IsPureSendWindow = isPureSendWindow;
    UseSendReply = useSendReply;
    UseOfPriority = useOfPriority;
    addWindowListener(new WindowAdapter() {
      // Focus requests are throttled to one per 100 ms, because each requestFocus can cause a
      // further activation event and would otherwise loop.
      long NextRequestFocus = System.currentTimeMillis();

      public void windowClosing(WindowEvent e) {
        if (IsPureSendWindow) {
          // A pure send window stores the current field content back into the list on close. The
          // result is ignored, so closing is never blocked by bad input.
          testNGetFrameContent(1);
        }
        (e.getWindow()).setVisible(false);
      }

      public void windowActivated(WindowEvent e) {
        if (isShowing() && NextRequestFocus < System.currentTimeMillis()) {
          Component theFocusOwner = getFocusOwner();
          // Focus goes back to the component that had it if it can still take focus; otherwise it
          // goes to the value field when that is usable, or else to the ident choice.
          if (theFocusOwner != null && theFocusOwner.isFocusTraversable()) {
            theFocusOwner.requestFocus(); // retry focussing the component that had the focus
          } else {
            if (ValueTXF.isEnabled() && ValueTXF.isShowing()) {
              ValueTXF.requestFocus();
            } else {
              MetaIdentCHC.requestFocus();
            }
          }
          NextRequestFocus = System.currentTimeMillis() + 100;
        }
      }
    });

    setLayout(new GridBagLayout());

    RE2KeyListener re2KeyListener = RE2KeyListener.createListener(this);
    // Two listeners are used: buttons get the first, while the input fields get the second, whose
    // Enter key fires the default button chosen below.
    RE2KeyListener re2KeyListener2 = RE2KeyListener.createListener(this);
    CPTTGui.FontMGR.applyLabelStyle(this);
    try {

      RLabel stmLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext(
                                         "L10nGuiEdtTgmCnstrct%1", CPTTGui.Parameters.Protocol.getName()));
      CPTTGui.FontMGR.applyHeading2Style(stmLBL);
      AWTHelper.addComponentGI(this, stmLBL, -1, -1,  0, 1,  5,10, 0,10, GridBagConstraints.WEST, 0);

      Panel metaPNL = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
      MetaIdentCHC = new Choice();
      CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
      MetaIdentCHC.addKeyListener(re2KeyListener2);
      MetaIdentCHC.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          // The selected item text is mapped back to its ident so the matching fields can be
          // enabled.
          CPTTMetaMsgIdent metaMsgIdent = CPTTMetaMsgIdent.get ((String) e.getItemSelectable().getSelectedObjects()[0]);
          enableCompsDependMetaIdent(metaMsgIdent);
        }
      } );
      metaPNL.add(MetaIdentCHC);
      if (UseOfPriority == STATIC_EVENT_DATA) {
        PriorityLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCat"), 0, 0);
      } else {
        PriorityLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmPrio"), 0, 0);
      }
      metaPNL.add(PriorityLBL);
      PriorityCHC = new Choice();
      CPTTGui.FontMGR.applyChoicexsStyle(PriorityCHC);
      PriorityCHC.addKeyListener(re2KeyListener2);
      if (UseOfPriority == STATIC_EVENT_DATA) {
        PriorityCHC.add(STATIC_DATA);
        PriorityCHC.add(EVENT_DATA);
        PriorityCHC.add(COMMANDS);
      } else {
        PriorityCHC.add("1");
        PriorityCHC.add("2");
        PriorityCHC.add("3");
      }
      metaPNL.add(PriorityCHC);
      SendNoReplyLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"), 0, 0);
      metaPNL.add(SendNoReplyLBL);
      SendNoReplyCHC = new Choice();
      CPTTGui.FontMGR.applyChoicexsStyle(SendNoReplyCHC);
      SendNoReplyCHC.addKeyListener(re2KeyListener2);
      SendNoReplyCHC.add("Send/Confirm");
      SendNoReplyCHC.add("Send/No Reply");
      metaPNL.add(SendNoReplyCHC);
      AWTHelper.addComponentGI(this, metaPNL, -1, -1, 0, 1, 0,20, 2,10, GridBagConstraints.WEST, 0);

      ValueLBL = new RLabel("Hexstring:");
      AWTHelper.addComponentGI(this, ValueLBL, -1, -1, 1, 1, 0,25, 0, 0, GridBagConstraints.WEST, 0);
      ValueTXF = new TextField(40);
      CPTTGui.FontMGR.applyTextFieldStyle(ValueTXF);
      ValueTXF.addKeyListener(re2KeyListener2);
      AWTHelper.addComponentGWI(this, ValueTXF, -1, -1,  0, 1, 1.0, 0.0,
                         0, 5,   0,10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);

      Panel butPNL = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

      if (!IsPureSendWindow) {
        Button SetBut = new RButton(CPTTGui.Localizer.SETenlarged);
        SetBut.addKeyListener(re2KeyListener);
        // In an editing window the Set button is the Enter default; in a pure send window the Send
        // button is.
        re2KeyListener2.setEnterActionTarget(SetBut);
        SetBut.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The frame closes only if the input was accepted and applied; on bad input it stays
            // open after the error dialog.
            if (testNGetFrameContent(Action)) {
              setVisible(false);
            }
          }
        } );
        butPNL.add(SetBut);
      }

      Button sButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
      if (IsPureSendWindow) { // the DefaultButton for this function
        re2KeyListener2.setEnterActionTarget(sButton);
      }
      sButton.addKeyListener(re2KeyListener);
      sButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Send always uses action 4, whatever action the frame was opened with.
          testNGetFrameContent(4);
        }
      } );
      butPNL.add(sButton);

      Button CanButton;
      if (IsPureSendWindow) {
        CanButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      } else {
        CanButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      }
      CanButton.addKeyListener(re2KeyListener);
      CanButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (IsPureSendWindow) {
            // keep the current content in the list before closing
            testNGetFrameContent(1); // discard result
          }
          setVisible (false);
        }
      } );
      butPNL.add(CanButton);
      AWTHelper.addComponentGI(this, butPNL, -1, -1,  0, 1, 10,10, 5,10, GridBagConstraints.EAST, 0);

    } catch (Exception e) {
      e.printStackTrace();
    }
    pack();
    setResizable(false);
  }


  /**
   * get the color to paint the background.
   *
   * @return the color to use as background
   */
  public Color getBackground() {
    return RWmInfo.getWindowBackground(super.getBackground());
  }


  /**
   * Open the frame
   * @param theList The meta message list that contains the message to be edited
   * or to which the new meta message is to be added
   * @param action The action possibilities of the frame
   * @param itemNo The element in 'theList' that is to be edited / after
   *   which to add the element
   */
  public void showFrame(CPTTMetaMessageList theList, int action, int itemNo) {
    EditedMessageList = theList;
    Action = action;
    ItemNo = itemNo;
    // The choice is refilled on every open because the AlMsgTrans entry depends on the current
    // protocol and the Delay entry appears only when this is not a pure send window.
    MetaIdentCHC.removeAll();
    if (CPTTGui.Parameters.Protocol == jCPComprot.LandisNGyr_TG809) {
      MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext() );
    }
    MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext() );
    MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext() );
    MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext() );
    MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext() );
    if (!IsPureSendWindow) {
      MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext() );
    }
    // Only actions 1 and 4 edit an existing entry, so only they load one into the fields; for
    // other actions the fields keep whatever they last held.
    if (action == 1 || action == 4) {
      // itemNo must be a valid index into theList for these actions.
      CPTTMetaMessage theMM = (CPTTMetaMessage) theList.elementAt(itemNo);
      int[] buffer = theMM.getRawbuffer();
      if (theMM.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
            || theMM.MetaIdent == CPTTMetaMsgIdent.AbortLink) {
        MetaIdentCHC.select(theMM.MetaIdent.getGuiCleartext());
        enableCompsDependMetaIdent(theMM.MetaIdent);
      } else if (theMM.MetaIdent == CPTTMetaMsgIdent.Delay) {
        MetaIdentCHC.select(theMM.MetaIdent.getGuiCleartext());
        enableCompsDependMetaIdent(theMM.MetaIdent);
        ValueTXF.setText(String.valueOf(theMM.MetaValue));
      } else if (   theMM.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                 || theMM.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                 || theMM.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
        MetaIdentCHC.select(theMM.MetaIdent.getGuiCleartext());
        setPrioNOptions(theMM);
        enableCompsDependMetaIdent(theMM.MetaIdent);
        int rawbufferLength = theMM.getRawbufferLength();
        // Each byte is shown as "0x", its hex digits and a space, so 5 chars per byte is only the
        // starting capacity of the buffer.
        StringBuffer value = new StringBuffer(5 * rawbufferLength);
        for (int ix = 0; ix < rawbufferLength; ix++) {
          value.append("0x");
          value.append(TextFormat.intToHexstring(buffer[ix]));
          value.append(" ");
        }
        ValueTXF.setText(value.toString());
      } else if (theMM.MetaIdent == CPTTMetaMsgIdent.UserString) {
        MetaIdentCHC.select(theMM.MetaIdent.getGuiCleartext());
        enableCompsDependMetaIdent(theMM.MetaIdent);
        ValueTXF.setText(String.valueOf(theMM.MetaString));
      }
    }
    // A message whose ident matched none of the branches above, e.g. LlFrmRtrTrans, which the
    // choice does not list, leaves the fields as they were.
    super.show();
  }


  /**
   * Set the correct values in Priority combo box and Options combo box
   * for testing a Linkframe message
   * @param theMM the meta message under investigation must be a Linkframe message
   */
  private void setPrioNOptions(CPTTMetaMessage theMM) {
    if (UseOfPriority == STATIC_EVENT_DATA) {
      // Priority 0, 1 and anything else map to Commands, Static Data and Event Data, or to "1",
      // "2" and "3"; this must stay the inverse of setMetaMessagePrioNOptions.
      if (theMM.Priority == 0) {
        PriorityCHC.select(COMMANDS);
      } else if (theMM.Priority == 1) {
        PriorityCHC.select(STATIC_DATA);
      } else {
        PriorityCHC.select(EVENT_DATA);
      }
    } else {
      if (theMM.Priority == 0) {
        PriorityCHC.select("1");
      } else if (theMM.Priority == 1) {
        PriorityCHC.select("2");
      } else {
        PriorityCHC.select("3");
      }
    }
    // option bit 1: send without waiting for a reply
    if ((theMM.Options & 1) != 0) {
      SendNoReplyCHC.select("Send/No Reply");
    } else {
      SendNoReplyCHC.select("Send/Confirm");
    }
  }


  /**
   * Enable the comps that are dependent on specific meta message types
   * and disable other fields.
   */
  void enableCompsDependMetaIdent(CPTTMetaMsgIdent theMetaIdent) {
    if (   theMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
        || theMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
        || theMetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
        // Link frame and application message idents use the priority and the value field; the
        // send/reply option is added only when it was allowed at construction.
        int enableFlags = 0x200000 | 0x800000;
        if (UseSendReply) {
          enableFlags |= 0x400000;
        }
        datadrivenEnabler(enableFlags, "Hexstring:");
    } else if (theMetaIdent == CPTTMetaMsgIdent.ShutdownLink
        || theMetaIdent == CPTTMetaMsgIdent.AbortLink) {
        // Shutdown and abort carry no data, so every field is disabled and the value label keeps
        // its old text.
        datadrivenEnabler(0, null);
    } else if (theMetaIdent == CPTTMetaMsgIdent.Delay) {
      datadrivenEnabler(0x200000, "Delay:");
    } else if (theMetaIdent == CPTTMetaMsgIdent.UserString) {
      datadrivenEnabler(0x200000, "String:");
    }
  }


  /**
   * Enable/disable the contents of the data bearing labels and components
   * dependent on the enableFlags.
   * Call with multiple flags to enable multiple components.
   *
   * @param enableFlags any combination of 0x800000 (priority),
   *   0x400000 (send/reply option) and 0x200000 (content value)
   * @param theContentLabel the label for the Value field
   */
  private void datadrivenEnabler(int enableFlags, String theContentLabel) {
    {
      boolean boolEnableFlag = ((enableFlags & 0x800000) != 0);
      AWTHelper.setCompEnabled(PriorityLBL, boolEnableFlag);
      AWTHelper.setCompEnabled(PriorityCHC, boolEnableFlag);
    }
    {
      boolean boolEnableFlag = ((enableFlags & 0x400000) != 0);
      AWTHelper.setCompEnabled(SendNoReplyLBL, boolEnableFlag);
      AWTHelper.setCompEnabled(SendNoReplyCHC, boolEnableFlag);
    }
    {
      boolean boolEnableFlag = ((enableFlags & 0x200000) != 0);
      AWTHelper.setCompEnabled(ValueLBL, boolEnableFlag);
      AWTHelper.setCompEnabled(ValueTXF, boolEnableFlag);
    }
    if (theContentLabel != null) {
      // The label is padded with spaces and then cut, so it is always exactly 10 characters wide,
      // e.g. "Delay:" becomes "Delay:    ".
      ValueLBL.setText(TextFormat.limitString(theContentLabel + TextFormat.Spaces(10), 10));
    }
  }


  /**
   * This method ensures that the contents are parsed correctly and, if so,
   * do the main thing, that is executing one of the actions:
   *   insert new meta message, change message
   *   or send immediately (exclusive actions)
   * @param theAction Specifies what is done with the meta message if accepted
   * @return True if accepted, otherwise false
   */
  boolean testNGetFrameContent(int theAction) {
    CPTTMetaMsgIdent theMetaIdent;
    // The selected ident decides how the value text is parsed. Any other ident is rejected with
    // false and shows no dialog.
    theMetaIdent = CPTTMetaMsgIdent.get ((String) MetaIdentCHC.getSelectedObjects()[0]);
    if (theMetaIdent == CPTTMetaMsgIdent.ShutdownLink || theMetaIdent == CPTTMetaMsgIdent.AbortLink) {
      CPTTMetaMessage theMM = new CPTTMetaMessage(theMetaIdent);
      setMetaMessage(EditedMessageList, theAction, ItemNo, theMM);
      return true;
    } else if (theMetaIdent == CPTTMetaMsgIdent.Delay) {
      try {
        CPTTMetaMessage theMM = new CPTTMetaMessage();
        // The delay must be a plain decimal integer; parse failures and any exception from storing
        // the message show the malformed-number dialog.
        theMM.setMeta(theMetaIdent, Integer.valueOf(ValueTXF.getText()).intValue() );
        setMetaMessage(EditedMessageList, theAction, ItemNo, theMM);
        return true;
      } catch (Exception px) {
        new RMessageDialog(this, MessageClass.ERROR
                  , CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
        return false;
      }
    } else if (theMetaIdent == CPTTMetaMsgIdent.UserString) {
      CPTTMetaMessage theMM = new CPTTMetaMessage();
      theMM.setMeta(theMetaIdent, ValueTXF.getText());
      setMetaMessage(EditedMessageList, theAction, ItemNo, theMM);
      return true;
    } else if (theMetaIdent == CPTTMetaMsgIdent.LlFrmTrans
        || theMetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
        || theMetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
      try {
        CPTTMetaMessage theMM = new CPTTMetaMessage(theMetaIdent);
        setMetaMessagePrioNOptions(theMM);
        int theContentData;
        // Each parsed number is narrowed to int before being appended, so values above the int
        // range wrap silently.
        long[] theContent = TextFormat.valueOfNumberstring(ValueTXF.getText());
        for (int ix = 0; ix < theContent.length; ix++) {
          theContentData = (int) theContent[ix];
          theMM.cat(theContentData);
        }
        setMetaMessage(EditedMessageList, theAction, ItemNo, theMM);
        return true;
      } catch (Exception px) {
        new RMessageDialog(this, MessageClass.ERROR
                  , CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
        return false;
      }
    }
    return false;
  }


  /**
   * set the data for the new meta message from the Priority combo box and
   * Options combo box
   * @param theMM the meta message under investigation (already have a MetaID)
   */
  private void setMetaMessagePrioNOptions(CPTTMetaMessage theMM) {
    // Priority "1", "2" and "3" or Commands, Static Data and Event Data become 0, 1 and 2; any
    // unmatched text falls into 2.
    String selItem = (String) PriorityCHC.getSelectedObjects()[0];
    if (UseOfPriority != STATIC_EVENT_DATA) {
      if (selItem.equals("1")) {
        theMM.setPriority(0);
      } else if (selItem.equals("2")) {
        theMM.setPriority(1);
      } else {
        theMM.setPriority(2);
      }
    } else {
      if (selItem.equals(COMMANDS)) {
        theMM.setPriority(0);
      } else if (selItem.equals(STATIC_DATA)) {
        theMM.setPriority(1);
      } else {
        theMM.setPriority(2);
      }
    }

    int theOptions = 0;

    selItem = (String) SendNoReplyCHC.getSelectedObjects()[0];
    if (selItem.equals("Send/No Reply")) {
      // Only bit 0 of the options is used here; "Send/Confirm" leaves every option bit clear.
      theOptions = theOptions | 1;
    }
    theMM.setOptions(theOptions);
  }


  /**
   * Set the meta message at the given location with the given action and
   * message content
   * @param theList The meta message list where the change is done
   * @param theAction the kind of the action
   * @param itemNo The insertion or change location
   * @param theNewMM The new meta messsage
   */
  private void setMetaMessage(CPTTMetaMessageList theList, int theAction, int itemNo, CPTTMetaMessage theNewMM) {
    // Action 4 means "send now": it never changes the list unless this is a pure send window,
    // where the edited entry is overwritten first so the list keeps what was sent.
    if (theAction == 4) {
      if (IsPureSendWindow) {
        theList.setElementAt(theNewMM, itemNo);
      }
      // A UserString message skips all the operation checks below and goes straight to
      // sendSingleMessage; every other kind must pass each check in turn, and the first one that
      // fails shows its error and returns without sending.
      if (theNewMM.MetaIdent != CPTTMetaMsgIdent.UserString) {
        int theOperationMode = CPTTGui.OperateThread.getOperationMode();
        // Sending requires thread state 1, operation mode 3 or 4, link state 20 and a level of at
        // most 90 for message queue 2, checked in that order.
        if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) {
          new RMessageDialog(this, MessageClass.ERROR
                    , CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
          return;
        }
        if (theOperationMode != CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING
                    && theOperationMode != CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED) {
          new RMessageDialog(this, MessageClass.ERROR
                    , CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
          return;
        }
        if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
          new RMessageDialog(this, MessageClass.ERROR
                    , CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
          return;
        }
        if (CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90) {
          new RMessageDialog(this, MessageClass.ERROR
                    , CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).show();
          return;
        }
      }
      // An InterruptedException from the send is swallowed, so the caller still sees the action as
      // accepted.
      try {
        CPTTEngMetaMessageListThread.sendSingleMessage(theNewMM);
      } catch (InterruptedException ix) {
      }
    } else {
      // Action 1 replaces the entry at itemNo and action 3 inserts in front of it. Any other
      // action inserts after itemNo, so itemNo 2 puts the message at index 3, and a negative
      // itemNo appends it to the end.
      if (theAction == 1) {
        theList.setElementAt(theNewMM, itemNo);
      } else if (theAction == 3) {
        theList.insertElementAt(theNewMM, itemNo);
      } else if (itemNo >= 0) {
        theList.insertElementAt(theNewMM, itemNo + 1);
      } else {
        theList.addElement(theNewMM);
      }
      // The list view is rebuilt only when the list's editing object is a CPTTMessageListFrame;
      // other owners are not told of the change.
      Object callingList = theList.getEditingObject();
      if (callingList instanceof CPTTMessageListFrame) {
        ((CPTTMessageListFrame) callingList).rebuildLST(true);
      }
    }
  }


}
