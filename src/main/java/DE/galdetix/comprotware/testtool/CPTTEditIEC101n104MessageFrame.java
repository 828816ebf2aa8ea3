/*
 * Lets a user build, edit or immediately send one entry of a message list for the IEC
 * 60870-5-101/104 test tool. showFrame stores the target list, action code and item index in
 * fields. For an existing item it decodes the raw buffer back into the text fields through setSDU.
 * The meta-message choice and the type-ident field drive enableCompsDependMetaIdent and
 * enableInformationElement, which use the static EnablerData table, indexed by type id, to enable
 * only the fields that type uses. The Set, Send and Close buttons call testNGetFrameContent, which
 * builds a CPTTMetaMessage (catSDUIEC101n104 encodes application messages byte by byte);
 * setMetaMessage then sends it at once or stores it in the list. EditedMessageList, Action, ItemNo
 * and MetaMessage are shared between these steps, so showFrame has to run before any button or
 * window close reads them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.mapdb.MapDBEntry;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

//-----------------------------------------------------------------------
// design and frame for editing IEC 60870-5-101/104 messages
//-----------------------------------------------------------------------

public class
CPTTEditIEC101n104MessageFrame extends Frame implements CPTTEditMessageInterface
{
     public static final String  FVMId = "<$HeaderC: CPTTEditIEC101n104MessageFrame.java\\-88\\-09-Aug-17 17:21:15$>";

  /**
   * Codes for which standard a type id belongs to, taken from the WhichIEC column of EnablerData.
   * datadrivenEnabler turns them into the text and colour of IEC101n104LBL. NOIEC is used only
   * when the typed id has no table entry, and it gives the red "No IEC type identification" label.
   */
  private static final byte      NOIEC = 0,
                                 IEC101ONLY = 1,
                                 IEC101AMDM = 2,
                                 IEC101n104 = 3,
                                 IEC104ONLY = 4;
  /**
   * Bit flags naming the groups of input fields a type needs; datadrivenEnabler tests each bit to
   * enable its widgets. FLD_CP24T (minutes and milliseconds) matches the 3-byte time encoded by
   * cat3_CP24Time2a, and FLD_CP56T adds year/month/day/hour for the 7-byte cat7_CP56Time2a. Table
   * entries written with the literal 1 equal FLD_VAL. The higher bits 0x800000 (priority) and
   * 0x400000 (send/no reply) are added as literals by the callers and are not among these
   * constants.
   */
  private static final int       FLD_VAL = 1,
                                 FLD_DSC1 = 2,
                                 FLD_DSC2 = 4,
                                 FLD_YMDH = 8,
                                 FLD_MIN = 16,
                                 FLD_MSEC = 32,
                                 FLD_CP24T = FLD_MIN | FLD_MSEC,
                                 FLD_CP56T = FLD_MIN | FLD_MSEC | FLD_YMDH,
                                 FLD_DUR = 64,
                                 FLD_TIMCHC = 128;

    /**
     * First item of both TYPCHC and COTCHC, and the one selected when a typed number has no map
     * entry. It is added and looked up through this same constant, so the two stay equal if its
     * length is changed.
     */
    static final String        BLANKSTRING = TextFormat.Spaces(30);

  /**
   * Each string is both added to a choice and later compared with equals against the selected item
   * in catSDUIEC101n104, setMetaMessagePrioNOptions and setSDU. Because both sides use the same
   * constant, a wording change stays consistent; a literal copied elsewhere would not.
   */
  private static final String  POSITIVE_CONF = "Pos.Con.",
                               NEGATIVE_CONF = "Neg.Con.",
                               NO_TEST = "No Test",
                               TEST = "Test",
                               EDIT_TIME = "Edit Date&Time",
                               APPLY_CUR_TIME = "Apply current Date&Time",
                               TIME_VALID = "Time valid",
                               TIME_INVALID = "Time invalid",
                               SU_SET = "SU set",
                               SU_CLEAR = "SU clear";

  // indexed by type id
  private static final
  CPTTIEC101n104EnDta      EnablerData[] =
  {
    null,                                               // 0=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101n104,1,"SIQ:",null),  // 1=M_SP_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_CP24T,"SIQ:",null),
    new CPTTIEC101n104EnDta(IEC101n104,1,"DIQ:",null),  // 3=M_DP_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_CP24T,"DIQ:",null),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"VTI:","QDS:"), // 5=M_ST_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC2|FLD_CP24T,"VTI:","QDS:"),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"BSI:","QDS:"), // 7=M_BO_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC2|FLD_CP24T,"BSI:","QDS:"),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"NVA:","QDS:"), // 9=M_ME_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC2|FLD_CP24T,"NVA:","QDS:"),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"SVA:","QDS:"), // 11=M_ME_NB_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC2|FLD_CP24T,"SVA:","QDS:"),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"R32:","QDS:"), // 13=M_ME_NC_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC2|FLD_CP24T,"R32:","QDS:"),
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC1,"BCR:",null),  // 15=M_IT_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DSC1|FLD_CP24T,"BCR:",null),
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DUR|FLD_CP24T,"SEP:",null),  // 17=M_EP_TA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DUR|FLD_DSC2|FLD_CP24T,"SPE:","QDP:"), // 18=M_EP_TB_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_VAL|FLD_DUR|FLD_DSC2|FLD_CP24T,"OCI:","QDP:"), // 19=M_EP_TC_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC1|FLD_DSC2,"SCD:","QDS:"), // 20=M_PS_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,1,"NVA:",null), // 21=M_ME_ND_1
    null,                                               // 22=sorry no such type id
    null,                                               // 23=sorry no such type id
    null,                                               // 24=sorry no such type id
    null,                                               // 25=sorry no such type id
    null,                                               // 26=sorry no such type id
    null,                                               // 27=sorry no such type id
    null,                                               // 28=sorry no such type id
    null,                                               // 29=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_CP56T,"SIQ:",null), // 30=M_SP_TB_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_CP56T,"DIQ:",null), // 31=M_DP_TB_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC2|FLD_CP56T,"VTI:","QDS:"), // 32=M_ST_TB_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC2|FLD_CP56T,"BSI:","QDS:"), // 33=M_BO_TB_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC2|FLD_CP56T,"NVA:","QDS:"), // 34=M_ME_TD_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC2|FLD_CP56T,"SVA:","QDS:"), // 35=M_ME_TE_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC2|FLD_CP56T,"R32:","QDS:"), // 36=M_ME_TF_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DSC1|FLD_CP56T,"BCR:",null), // 37=M_IT_TB_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DUR|FLD_CP56T,"SEP:",null), // 38=M_EP_TD_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DUR|FLD_DSC2|FLD_CP56T,"SPE:","QDP:"), // 39=M_EP_TE_1
    new CPTTIEC101n104EnDta(IEC101AMDM,FLD_VAL|FLD_DUR|FLD_DSC2|FLD_CP56T,"OCI:","QDP:"), // 40=M_EP_TF_1
    null,                                               // 41=sorry no such type id
    null,                                               // 42=sorry no such type id
    null,                                               // 43=sorry no such type id
    null,                                               // 44=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101n104,1,"SCO:",null), // 45=C_SC_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,1,"DCO:",null), // 46=C_DC_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,1,"RCO:",null), // 47=C_RC_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"NVA:","QOS:"), // 48=C_SE_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"SVA:","QOS:"), // 49=C_SE_NB_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"R32:","QOS:"), // 50=C_SE_NC_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL,"BSI:",null),           // 51=C_BO_NA_1
    null,                                               // 52=sorry no such type id
    null,                                               // 53=sorry no such type id
    null,                                               // 54=sorry no such type id
    null,                                               // 55=sorry no such type id
    null,                                               // 56=sorry no such type id
    null,                                               // 57=sorry no such type id
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_CP56T,"SCO:",null), // 58=C_SC_TA_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_CP56T,"DCO:",null), // 59=C_DC_TA_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_CP56T,"RCO:",null), // 60=C_RC_TA_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_DSC2|FLD_CP56T,"NVA:","QOS:"), // 61=C_SE_TA_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_DSC2|FLD_CP56T,"SVA:","QOS:"), // 62=C_SE_TB_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_DSC2|FLD_CP56T,"R32:","QOS:"), // 63=C_SE_TC_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_CP56T,"BSI:",null),               // 64=C_BO_TA_1
    null,                                               // 65=sorry no such type id
    null,                                               // 66=sorry no such type id
    null,                                               // 67=sorry no such type id
    null,                                               // 68=sorry no such type id
    null,                                               // 69=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101n104,1,"COI:",null), // 70=M_EI_NA_1
    null,                                               // 71=sorry no such type id
    null,                                               // 72=sorry no such type id
    null,                                               // 73=sorry no such type id
    null,                                               // 74=sorry no such type id
    null,                                               // 75=sorry no such type id
    null,                                               // 76=sorry no such type id
    null,                                               // 77=sorry no such type id
    null,                                               // 78=sorry no such type id
    null,                                               // 79=sorry no such type id
    null,                                               // 80=sorry no such type id
    null,                                               // 81=sorry no such type id
    null,                                               // 82=sorry no such type id
    null,                                               // 83=sorry no such type id
    null,                                               // 84=sorry no such type id
    null,                                               // 85=sorry no such type id
    null,                                               // 86=sorry no such type id
    null,                                               // 87=sorry no such type id
    null,                                               // 88=sorry no such type id
    null,                                               // 89=sorry no such type id
    null,                                               // 90=sorry no such type id
    null,                                               // 91=sorry no such type id
    null,                                               // 92=sorry no such type id
    null,                                               // 93=sorry no such type id
    null,                                               // 94=sorry no such type id
    null,                                               // 95=sorry no such type id
    null,                                               // 96=sorry no such type id
    null,                                               // 97=sorry no such type id
    null,                                               // 98=sorry no such type id
    null,                                               // 99=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101n104,1,"QOI:",null), // 100=C_IC_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,1,"QCC:",null), // 101=C_CI_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,0,null,null),                  // 102=C_RD_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_TIMCHC|FLD_CP56T,null,null), // 103=C_CS_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,0,null,null),                  // 104=C_TS_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,1,"QRP:",null), // 105=C_RP_NA_1
    new CPTTIEC101n104EnDta(IEC101ONLY,FLD_DUR,null,null),            // 106=C_CD_NA_1
    new CPTTIEC101n104EnDta(IEC104ONLY,FLD_VAL|FLD_CP56T,"TSC:",null),  // 107=C_TS_TA_1
    null,                                               // 108=sorry no such type id
    null,                                               // 109=sorry no such type id
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"NVA:","QPM:"), // 110=P_ME_NA_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"SVA:","QPM:"), // 111=P_ME_NB_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL|FLD_DSC2,"R32:","QPM:"), // 112=P_ME_NC_1
    new CPTTIEC101n104EnDta(IEC101n104,FLD_VAL,"QPA:",null), // 113=P_AC_NA_1
    null                                                // 114=sorry no such type id
  };

  private static final long serialVersionUID = 5928216314749333553L;

      /**
       * Set once in the constructor and read by listeners. When true, Delay is not offered, Enter
       * triggers Send, and closing the window or pressing Close writes the current fields back
       * over the edited item (action 1) before hiding.
       */
      boolean                IsPureSendWindow;
  /**
   * Target list, set by showFrame; setMetaMessage replaces, inserts or appends in it and, for a
   * send from a pure send window, overwrites the item before sending.
   */
  private CPTTMetaMessageList EditedMessageList;
  /**
   * Message most recently built by testNGetFrameContent or catSDUIEC101n104. The cat helpers read
   * its Options to set time flag bits, so the options have to be set on it before they run.
   */
  private CPTTMetaMessage    MetaMessage;
      /**
       * Action code passed in by showFrame and reused by the Set button: 1 replaces the item, 3
       * inserts at it, 4 sends at once, and any other value inserts after it or appends.
       */
      int                    Action;
  /**
   * Index of the item within EditedMessageList, as given to showFrame; a negative value makes
   * setMetaMessage append for the insert-after action.
   */
  private int                ItemNo;

  private RLabel             IEC101n104LBL,
                             CommonAddressLBL,
                             InfoObjAddrLBL,
                             InformationElement1LBL,
                             ValueLBL,
                             Descriptor1LBL,
                             InformationElement2LBL,
                             Descriptor2LBL,
                             DateLBL,
                             DurationLBL;

             /**
              * Selects the kind of meta message; its item text is mapped back with
              * CPTTMetaMsgIdent.get, and its first item (AlMsgDescrText) is the default for new
              * items.
              */
             Choice          MetaIdentCHC;
  private    RLabel          TYPLBL;
             /**
              * The type id as text and as a name choice, kept in step by the two listeners
              * registered in the constructor.
              */
             RTextField      TYPTXF;
             RChoice         TYPCHC;
  private    RLabel          COTLBL;
             /**
              * Cause of transmission as a number and as a name choice; catSDUIEC101n104 keeps only
              * its low 6 bits and takes the P/N and test bits from PNCHC and TestCHC.
              */
             RTextField      COTTXF;
             RChoice         COTCHC;

  private    Choice          PNCHC,
                             TestCHC;
  private    RLabel          PriorityLBL;
  private    Choice          PriorityCHC;
  private    RLabel          SendNoReplyLBL;
  private    Choice          SendNoReplyCHC,
                             ApplyTimeCHC;

  private TextField          CommonAddressTXF,
                             InfoObjAddrTXF;
      /**
       * Holds the first information element value for typed messages; for unknown type ids it
       * carries the VSQ instead.
       */
      TextField              ValueTXF;
  private TextField          Descriptor1TXF;
      /**
       * Second information element value; also used for the hex string, the Delay value and the
       * user string of the non-typed meta messages.
       */
      TextField              Descriptor2TXF;
  private TextField          YearTXF,
                             MonthTXF,
                             DayTXF,
                             HoursTXF,
                             MinutesTXF,
                             MSecsTXF;
  private Choice             TimeIvCHC,
                             SetClearSuCHC;
  private Checkbox           CalcDoWCHB,
                             SignalDstCHB;
  private TextField          DurationMSecsTXF;

/** constructor */
public
CPTTEditIEC101n104MessageFrame(Frame assignedFrame, boolean isPureSend)
{
  // The frame starts without a title; the heading is a label placed inside the grid instead.
  super("");

  KeyAdapter           enddialogKeyAdapter;
  RE2KeyListener       enddialogKeyListener;
  final RE2KeyListener editKeyListener;

  // Stored before any component is built because the constructor itself branches on it (Delay
  // item, Set button, Enter target, Close or Cancel label).
  IsPureSendWindow = isPureSend;

  // Window listener shared by the whole frame: closing hides the window, and in pure send mode it
  // first stores the fields as a replace of ItemNo; the boolean result is not checked, so the
  // window hides even when the input could not be parsed.
  addWindowListener(
    new WindowAdapter() {
      // Time before which the next activation will not move focus; it starts at construction time,
      // so the first activation already qualifies.
      long NextRequestFocus = System.currentTimeMillis();
      public void windowClosing(WindowEvent event)
      {
        if (CPTTEditIEC101n104MessageFrame.this.IsPureSendWindow)
          testNGetFrameContent(1);
        event.getWindow().setVisible(false);
      }
      // set focus on activation
      public void windowActivated(WindowEvent event)
      {
        Component focusOwner;

        // Focus goes to the component that last had it; otherwise to ValueTXF, then
        // Descriptor2TXF, then the meta-message choice, taking the first that is enabled and
        // showing. That way a disabled field never receives it.
        if (isShowing() && NextRequestFocus < System.currentTimeMillis())
        {
          focusOwner = getFocusOwner();
          if (focusOwner != null && focusOwner.isFocusTraversable())
            focusOwner.requestFocus();
          else if (CPTTEditIEC101n104MessageFrame.this.ValueTXF.isEnabled() && CPTTEditIEC101n104MessageFrame.this.ValueTXF.isShowing())
            CPTTEditIEC101n104MessageFrame.this.ValueTXF.requestFocus();
          else if (CPTTEditIEC101n104MessageFrame.this.Descriptor2TXF.isEnabled() && CPTTEditIEC101n104MessageFrame.this.Descriptor2TXF.isShowing())
            CPTTEditIEC101n104MessageFrame.this.Descriptor2TXF.requestFocus();
          else
            CPTTEditIEC101n104MessageFrame.this.MetaIdentCHC.requestFocus();
          // do not request focus again within the next 100 ms
          NextRequestFocus = System.currentTimeMillis() + 100;
        }
      }
    });

  // Escape on any registered component is consumed and hides the frame without building a message,
  // so unsaved edits are dropped in both edit and pure send mode.
  enddialogKeyAdapter = new KeyAdapter()
    {
      public void keyPressed(KeyEvent event)
      {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
          event.consume();
          CPTTEditIEC101n104MessageFrame.this.setVisible(false);
        }
      }
    };

  setLayout(new GridBagLayout());

  // Both listeners wrap the same Escape handler. enddialogKeyListener goes on the buttons,
  // editKeyListener on input fields, and only the latter is given an Enter target (Set in edit
  // mode, Send in pure send mode).
  enddialogKeyListener = RE2KeyListener.createListener(this, enddialogKeyAdapter);
  editKeyListener = RE2KeyListener.createListener(this, enddialogKeyAdapter);

  CPTTGui.FontMGR.applyLabelStyle(this);

  // Any exception while building the layout is only printed; the frame is still packed and made
  // non-resizable, with whatever components were added so far.
  try
  {
   RLabel lbl = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct%1",CPTTGui.Parameters.Protocol.getName()));
   CPTTGui.FontMGR.applyHeading2Style(lbl);
   AWTHelper.addComponentGI(this,lbl,-1,-1,0,1,5,10,0,10,17,0);

    // Meta PDU
   Panel m = new Panel(new FlowLayout(0,5,0));
   MetaIdentCHC = new Choice();
   CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
   MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
   MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
   MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
   MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
   MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
   MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
   // Delay is offered only when editing a list, not in a pure send window. Since items are added
   // in this order, AlMsgDescrText is selected by default.
   if (!IsPureSendWindow)
     MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
   MetaIdentCHC.addItemListener(
        new ItemListener()
        {
          public void itemStateChanged(ItemEvent event)
          {
            // Every change of meta message kind re-runs the enabler for that kind, so the field
            // set shown always matches the current selection.
            CPTTMetaMsgIdent MetaIdent = CPTTMetaMsgIdent.get((String)event.getItemSelectable().getSelectedObjects()[0]);

            enableCompsDependMetaIdent(MetaIdent);
          } // itemStateChanged()
        });
    MetaIdentCHC.addKeyListener(editKeyListener);
   m.add(MetaIdentCHC);
   // Two priority classes. setMetaMessagePrioNOptions maps "1" to priority 0 and anything else to
   // 2, and setSDU maps priority 0 back to "1".
   PriorityLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmClass"),0,0);
      m.add(PriorityLBL);
   PriorityCHC = new Choice();
   CPTTGui.FontMGR.applyChoicexsStyle(PriorityCHC);
    PriorityCHC.add("1");
    PriorityCHC.add("2");
    PriorityCHC.addKeyListener(editKeyListener);
   m.add(PriorityCHC);
    //
    SendNoReplyLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"),0,0);
      m.add(SendNoReplyLBL);
    SendNoReplyCHC = new Choice();
   CPTTGui.FontMGR.applyChoicexsStyle(SendNoReplyCHC);
    // These two item texts are compared literally in setMetaMessagePrioNOptions and setSDU, where
    // "Send/No Reply" becomes option bit 1.
    SendNoReplyCHC.add("Send/Confirm");
    SendNoReplyCHC.add("Send/No Reply");
    SendNoReplyCHC.addKeyListener(editKeyListener);
    m.add(SendNoReplyCHC);
    //
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,20,2,0,17,0);

   // Type identification
   TYPLBL = new RLabel("Type Ident:",0,0,2);
    TYPLBL.setFixedWidth(80);
   AWTHelper.addComponentGI(this,TYPLBL,-1,-1,1,1,0,5,0,0,17,0);
   TYPTXF = new RTextField("",4);
   CPTTGui.FontMGR.applyTextFieldStyle(TYPTXF);
    TYPTXF.addTextListener(
        new TextListener()
        {
          // Ignored while the field is disabled. Text that does not parse counts as 0, which has
          // no EnablerData entry, so the default VSQ/hexstring layout is shown. The enablers are
          // refreshed before the name choice is synced, and the choice falls back to the blank
          // item for numbers the map does not know.
          public void textValueChanged(TextEvent event) // update chc
          {
            int                   iects;
            MapDBEntry            mdbe;

            if (!TYPTXF.isEnabled())
              return;
            try
            { iects = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());
            }
            catch (Exception e)
            { iects = 0;
            }

            enableInformationElement();
            mdbe = (MapDBEntry)CPTTGui.IEC101TypeIdentMap.searchByIntvalue0((int)iects);
            if (mdbe == null)
              TYPCHC.selectOnChange(BLANKSTRING);
            else
              TYPCHC.selectOnChange(mdbe.Stringvalue[0]);
          }
        });
   TYPTXF.addKeyListener(editKeyListener);
   AWTHelper.addComponentGI(this,TYPTXF,-1,-1,1,1,0,5,0,0,17,0);
   TYPCHC = new RChoice();
    CPTTGui.FontMGR.applyChoicexsStyle(TYPCHC);
    TYPCHC.addItemListener(
        new ItemListener()
        {
          // Picking a name writes its number into TYPTXF. The blank item has no map entry, so
          // choosing it leaves the number as it is.
          public void itemStateChanged(ItemEvent event) // update textfield
          {
            MapDBEntry            po;
            String                type;

            type = (String)event.getItemSelectable().getSelectedObjects()[0];
            po = CPTTGui.IEC101TypeIdentMap.searchByStringvalue0(type);
            if (po != null)
              TYPTXF.setTextOnChange(String.valueOf(po.Intvalue[0]));
          }
        });
   // Choice items follow the map's own order after the blank first item; the number is always
   // recovered by name through searchByStringvalue0, never by index.
   int n = CPTTGui.IEC101TypeIdentMap.getN();
   TYPCHC.add(BLANKSTRING);
   for (int i=0; i < n; i++)
     TYPCHC.add(CPTTGui.IEC101TypeIdentMap.getIthStringvalue0(i));
   TYPCHC.addKeyListener(editKeyListener);

   AWTHelper.addComponentGI(this,TYPCHC,-1,-1,1,1,0,5,0,0,17,0);
    //
   IEC101n104LBL = new RLabel("No IEC type identification");
   CPTTGui.FontMGR.applyLabelILStyle(IEC101n104LBL);
    // Drawing the label in the window background colour hides it until datadrivenEnabler gives it
    // a text and a visible colour.
    IEC101n104LBL.setForeground(RWmInfo.getWindowBackground(getBackground()));
   AWTHelper.addComponentGI(this,IEC101n104LBL,-1,-1,0,1,0,5,0,10,17,0);
    // Cause of transmission
   COTLBL = new RLabel("COT:",0,0,2);
    COTLBL.setFixedWidth(80);
   AWTHelper.addComponentGI(this,COTLBL,-1,-1,1,1,0,5,0,0,17,0);
   COTTXF = new RTextField("",4);
   CPTTGui.FontMGR.applyTextFieldStyle(COTTXF);
   COTTXF.addTextListener(
        new TextListener()
        {
          // Same number-to-name sync as for the type id, but without the enabled check and without
          // changing any enablers, since COT does not affect which fields are used.
          public void textValueChanged(TextEvent event) // update chc
          {
            int                   cot;
            MapDBEntry            mdbe;

            try
            { cot = (int)TextFormat.valueOfNumber(COTTXF.getText().trim());
            }
            catch (Exception e)
            { cot = 0;
            }

            mdbe = (MapDBEntry)CPTTGui.IEC101COTMap.searchByIntvalue0((int)cot);
            if (mdbe == null)
              COTCHC.selectOnChange(BLANKSTRING);
            else
              COTCHC.selectOnChange(mdbe.Stringvalue[0]);
          }
        });
   COTTXF.addKeyListener(editKeyListener);
   AWTHelper.addComponentGI(this,COTTXF,-1,-1,1,1,0,5,0,0,17,0);
   COTCHC = new RChoice();
   CPTTGui.FontMGR.applyChoicexsStyle(COTCHC);
    COTCHC.addItemListener(
        new ItemListener()
        {
          public void itemStateChanged(ItemEvent event) // update textfield
          {
            MapDBEntry            po;
            String                profile;

            profile = (String)event.getItemSelectable().getSelectedObjects()[0];
            po = CPTTGui.IEC101COTMap.searchByStringvalue0(profile);
            if (po != null)
              COTTXF.setTextOnChange(String.valueOf(po.Intvalue[0]));
          }
        });
   n = CPTTGui.IEC101COTMap.getN();
   COTCHC.add(BLANKSTRING);
   for (int i=0; i < n; i++)
     COTCHC.add(CPTTGui.IEC101COTMap.getIthStringvalue0(i));
   COTCHC.addKeyListener(editKeyListener);
   AWTHelper.addComponentGI(this,COTCHC,-1,-1,1,1,0,5,0,10,17,0);
    //
   PNCHC = new Choice();
      CPTTGui.FontMGR.applyChoicexsStyle(PNCHC);
   PNCHC.add(POSITIVE_CONF);
   PNCHC.add(NEGATIVE_CONF);
   PNCHC.addKeyListener(editKeyListener);
   AWTHelper.addComponentGI(this,PNCHC,-1,-1,1,1,0,5,0,0,17,0);
   //
   TestCHC = new Choice();
      CPTTGui.FontMGR.applyChoicexsStyle(TestCHC);
   TestCHC.add(NO_TEST);
   TestCHC.add(TEST);
   TestCHC.addKeyListener(editKeyListener);
   AWTHelper.addComponentGI(this,TestCHC,-1,-1,0,1,0,5,0,10,17,0);
   // Common Address, Info Object Address
    m = new Panel(new FlowLayout(0,5,0));
   CommonAddressLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCmmnAddr"),0,0);
     m.add(CommonAddressLBL);
   // Parsed in catSDUIEC101n104 through jCPlib.parseIEC60870_5_101n4Addr using the configured
   // structured CA or IOA format, so the accepted text depends on those parameters.
   CommonAddressTXF = new TextField("",10);
   CPTTGui.FontMGR.applyTextFieldStyle(CommonAddressTXF);
    CommonAddressTXF.addKeyListener(editKeyListener);
    m.add(CommonAddressTXF);
   InfoObjAddrLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmInfoObjAddr"),0,0);
     m.add(InfoObjAddrLBL);
   InfoObjAddrTXF = new TextField("",14);
   CPTTGui.FontMGR.applyTextFieldStyle(InfoObjAddrTXF);
   InfoObjAddrTXF.addKeyListener(editKeyListener);
   m.add(InfoObjAddrTXF);
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,20,0,10,17,0);

    // Information Element #1 name and value
   InformationElement1LBL = new RLabel("SIQ:",0,0);
     CPTTGui.FontMGR.applyHeading2Style(InformationElement1LBL);
     InformationElement1LBL.setFixedWidth(60);
   AWTHelper.addComponentGI(this,InformationElement1LBL,-1,-1,0,1,0,40,0,10,17,0);
    //
   ValueLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal"),0,0,2);
        ValueLBL.setFixedWidth(40);
   AWTHelper.addComponentGI(this,ValueLBL,-1,-1,1,1,0,45,0,0,13,0);
    //
    m = new Panel(new FlowLayout(0,5,0));
   ValueTXF = new TextField("",20);
   CPTTGui.FontMGR.applyTextFieldStyle(ValueTXF);
    ValueTXF.addKeyListener(editKeyListener);
    m.add(ValueTXF);
   Descriptor1LBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDescr"),0,0);
      m.add(Descriptor1LBL);
   Descriptor1TXF = new TextField("",6);
      CPTTGui.FontMGR.applyTextFieldStyle(Descriptor1TXF);
   Descriptor1TXF.addKeyListener(editKeyListener);
      m.add(Descriptor1TXF);
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,0,0,10,17,0);

    // Information Element #2 name (value is below)
   InformationElement2LBL = new RLabel("QDS:",0,0);
      CPTTGui.FontMGR.applyHeading2Style(InformationElement2LBL);
      InformationElement2LBL.setFixedWidth(70);
   AWTHelper.addComponentGI(this,InformationElement2LBL,-1,-1,0,1,0,40,0,10,17,0);
    //
   Descriptor2LBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal"),0,0,2);
        Descriptor2LBL.setFixedWidth(40);
   AWTHelper.addComponentGI(this,Descriptor2LBL,-1,-1,1,1,0,45,0,0,13,0);
   Descriptor2TXF = new TextField("",30);
   CPTTGui.FontMGR.applyTextFieldStyle(Descriptor2TXF);
    Descriptor2TXF.addKeyListener(editKeyListener);
    //
   AWTHelper.addComponentGWI(this,Descriptor2TXF,-1,-1,0,1,1.0,0.0,0,5,0,10,17,1);

    // Date
    m = new Panel(new FlowLayout(0,5,0));
   DateLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"),0,0);
      m.add(DateLBL);
    ApplyTimeCHC = new Choice();
    CPTTGui.FontMGR.applyChoicexsStyle(ApplyTimeCHC);
    ApplyTimeCHC.add(EDIT_TIME);
    ApplyTimeCHC.add(APPLY_CUR_TIME);
   ApplyTimeCHC.addKeyListener(editKeyListener);
   // Changing between editing and applying the current time re-runs the enabler, because for
   // C_CS_NA_1 applying the current time masks out every date and time field.
   ApplyTimeCHC.addItemListener(
        new ItemListener()
        { public void itemStateChanged(ItemEvent event)
          { enableInformationElement();
          }
        });
   m.add(ApplyTimeCHC);
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,40,0,10,17,0);

    // date and time fields
    m = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
   // Placeholder values only; showFrame overwrites all six date and time fields with the current
   // time each time it opens.
   YearTXF = new TextField("98",2);
   CPTTGui.FontMGR.applyTextFieldStyle(YearTXF);
   YearTXF.addKeyListener(editKeyListener);
   m.add(YearTXF);
   m.add(new RLabel("-",0,0));
   MonthTXF = new TextField("12",2);
   CPTTGui.FontMGR.applyTextFieldStyle(MonthTXF);
   MonthTXF.addKeyListener(editKeyListener);
    m.add(MonthTXF);
   m.add(new RLabel("-",0,0));
    DayTXF = new TextField("24",2);
   CPTTGui.FontMGR.applyTextFieldStyle(DayTXF);
   DayTXF.addKeyListener(editKeyListener);
   m.add(DayTXF);
   m.add(new RLabel(" ",0,0));
    HoursTXF = new TextField("9",2);
   CPTTGui.FontMGR.applyTextFieldStyle(HoursTXF);
   HoursTXF.addKeyListener(editKeyListener);
   m.add(HoursTXF);
   m.add(new RLabel(":",0,0));
    MinutesTXF = new TextField("36",2);
   CPTTGui.FontMGR.applyTextFieldStyle(MinutesTXF);
   MinutesTXF.addKeyListener(editKeyListener);
   m.add(MinutesTXF);
   m.add(new RLabel(" ",0,0));
    // Milliseconds within the minute, seconds included: 12000 means 12 s and 0 ms. showFrame fills
    // it as seconds*1000 + milliseconds.
    MSecsTXF = new TextField("12000",6);
   CPTTGui.FontMGR.applyTextFieldStyle(MSecsTXF);
   MSecsTXF.addKeyListener(editKeyListener);
   m.add(MSecsTXF);
   m.add(new RLabel("ms"));
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,80,0,10,17,0);

    // time qualifiers row
   m = new Panel(new FlowLayout(FlowLayout.LEFT,10,0));
   //
   TimeIvCHC = new Choice();
   CPTTGui.FontMGR.applyChoicexsStyle(TimeIvCHC);
    TimeIvCHC.add(TIME_VALID);
    TimeIvCHC.add(TIME_INVALID);
    TimeIvCHC.addKeyListener(editKeyListener);
   m.add(TimeIvCHC);
   //
    CalcDoWCHB = new Checkbox(" Calculate Day Of Week");
   CalcDoWCHB.addKeyListener(editKeyListener);
   m.add(CalcDoWCHB);
   //
   SetClearSuCHC = new Choice();
   CPTTGui.FontMGR.applyChoicexsStyle(SetClearSuCHC);
    SetClearSuCHC.add(SU_SET);
    SetClearSuCHC.add(SU_CLEAR);
    SetClearSuCHC.addKeyListener(editKeyListener);
    m.add(SetClearSuCHC);
    //
    SignalDstCHB = new Checkbox(" Signal DST");
   SignalDstCHB.addKeyListener(editKeyListener);
   m.add(SignalDstCHB);
    //
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,120,0,10,17,0);

    // Duration
   m = new Panel(new FlowLayout(0,5,0));
   DurationLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDuration"),0,0);
      m.add(DurationLBL);
    DurationMSecsTXF = new TextField("",6);
   CPTTGui.FontMGR.applyTextFieldStyle(DurationMSecsTXF);
   DurationMSecsTXF.addKeyListener(editKeyListener);
   m.add(DurationMSecsTXF);
   m.add(new RLabel("ms"));
    AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,40,0,10,17,0);

    // filler
    m = new Panel(new FlowLayout(FlowLayout.CENTER,0,0)); m.setSize(0,0);
        //
    AWTHelper.addComponentGWI(this,m,-1,-1,0,1,1.0,1.0,0,0,0,0,17,1);

    // buttons: Set, Send, Close/Cancel
    m = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
    //
    if (!IsPureSendWindow)
    {
      // Set button, present only when editing a list. It applies the Action stored by showFrame
      // and hides the window only if building the message succeeded, so a parse error leaves the
      // user's input open for correction.
      Button enlargedBUT = new RButton(CPTTGui.Localizer.SETenlarged);
      enlargedBUT.addKeyListener(enddialogKeyListener);
      editKeyListener.setEnterActionTarget(enlargedBUT);
           enlargedBUT.addActionListener(
                 new ActionListener()
                 { public void actionPerformed(ActionEvent event)
                   {
                     if (testNGetFrameContent(Action))
                       setVisible(false);
                   }
                 });
      m.add(enlargedBUT);
    }
    //
    Button sendBUT = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
        sendBUT.addKeyListener(enddialogKeyListener);
        if (IsPureSendWindow)
          editKeyListener.setEnterActionTarget(sendBUT);
        //
        sendBUT.addActionListener(
                 new ActionListener()
                 { public void actionPerformed(ActionEvent event)
                   {
                     testNGetFrameContent(4);
                   }
                 });
    m.add(sendBUT);
    //
    {
      // In pure send mode Close writes the current fields back over the item (action 1) before
      // hiding, and the result is ignored; in edit mode Cancel only hides, dropping the edits.
      Button closeCancelBUT;
      if (IsPureSendWindow)
        closeCancelBUT = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      else
        closeCancelBUT = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));

      closeCancelBUT.addKeyListener(enddialogKeyListener);
      closeCancelBUT.addActionListener(
               new ActionListener()
               {  public void actionPerformed(ActionEvent event)
                  {
                    if (IsPureSendWindow)
                      testNGetFrameContent(1);
                    setVisible(false);
                  }
               });
      m.add(closeCancelBUT);
    }
   //
   AWTHelper.addComponentGI(this,m,-1,-1,0,1,0,10,5,10,13,0);

  } catch (Exception e)
    { e.printStackTrace();
    }

  // Size is fixed from the preferred sizes after every row is added; later enabling or disabling
  // does not resize the frame.
  pack();
  setResizable(false);

} // Constructor


/**
 * Returns the background adjusted by RWmInfo. IEC101n104LBL uses this colour to become invisible,
 * so the label and the frame always match.
 */
public Color
getBackground()
{ return RWmInfo.getWindowBackground(super.getBackground());
}

/**
 * Builds a message from the fields according to the selected meta-message kind and hands it to
 * setMetaMessage with the given action. True means a message was built and passed on; a refusal to
 * send inside setMetaMessage has its own dialog and still returns true here. False means input did
 * not parse and an error dialog was shown.
 */
public boolean
testNGetFrameContent(int action)
{
  CPTTMetaMsgIdent MetaIdent = CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]);

  if (MetaIdent == CPTTMetaMsgIdent.ShutdownLink
      || MetaIdent == CPTTMetaMsgIdent.AbortLink)
  {
    MetaMessage = new CPTTMetaMessage(MetaIdent);

    setMetaMessage(EditedMessageList,action,ItemNo,MetaMessage);
    return true;
  }
  else if (MetaIdent == CPTTMetaMsgIdent.Delay)
  {
    try
    {
      MetaMessage = new CPTTMetaMessage();
      // Delay accepts only a plain decimal integer via Integer.valueOf: "500" gives 500, while
      // "0x10" or an empty field throws and leads to the malformed-number dialog and false.
      MetaMessage.setMeta(MetaIdent,Integer.valueOf(Descriptor2TXF.getText().trim()).intValue());
      setMetaMessage(EditedMessageList,action,ItemNo,MetaMessage);
      return true;
    }
    catch (Exception e)
    {
      new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
      return false;
    }
  }
  else if (MetaIdent == CPTTMetaMsgIdent.UserString)
  { MetaMessage = new CPTTMetaMessage();
    // The user string is taken untrimmed and unchecked, so any text, including an empty one, is
    // accepted.
    MetaMessage.setMeta(MetaIdent,Descriptor2TXF.getText());
    setMetaMessage(EditedMessageList,action,ItemNo,MetaMessage);
    return true;
  }
  else if (MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
          || MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
          || MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
  { long  stringrepresentation[];

    try
    { MetaMessage = new CPTTMetaMessage(MetaIdent);
      // Priority and send/no reply are applied, but the clock options are not, because false is
      // passed; raw frames carry no time flags.
      setMetaMessagePrioNOptions(MetaMessage,false);
      // Each number of the hex string becomes one appended element, cut to int. showFrame writes
      // these buffers back as "0xNN " separated by spaces, so that text round-trips through this
      // parser.
      stringrepresentation = TextFormat.valueOfNumberstring(Descriptor2TXF.getText().trim());
      for (int i=0; i < stringrepresentation.length; i++)
        MetaMessage.cat((int)stringrepresentation[i]);
      setMetaMessage(EditedMessageList,action,ItemNo,MetaMessage);
      return true;
    }
    catch (Exception e)
    { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
      return false;
    }
  }
  else if (MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
  {
    // catSDUIEC101n104 already calls setMetaMessage on success and shows its own dialog on
    // failure, so only the result needs mapping here.
    if (catSDUIEC101n104(action) == Errorcode.OK) // set done in between
      return true;
    return false; // malformed message, error already shown in catSDU...
  }
  // Reached when the selected text maps to no handled kind; nothing is stored or sent.
  return false;

}


public void
setMetaMessage(CPTTMetaMessageList list, int action, int itemno, CPTTMetaMessage mm)
{
  // Action 4 sends a single message now. In a pure send window the list item is overwritten first,
  // so it keeps the last message even when one of the checks below then refuses to send.
  if (action == 4)
  {
    // send single message immediately
    if (IsPureSendWindow)
      list.setElementAt(mm,itemno);

    // User strings skip the operation checks and go straight to sendSingleMessage; every other
    // kind needs all four conditions below, checked in this order, and the first failure shows a
    // dialog and returns.
    if (mm.MetaIdent != CPTTMetaMsgIdent.UserString)
    {
      int opmode = CPTTGui.OperateThread.getOperationMode();

      if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN)
      {
        new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
        return; // cannot send a message
      }

      // Only the master-controlling and slave-controlled operation modes may send.
      if (opmode != CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING
          && opmode != CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED)
      {
        new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
        return; // cannot send a message if not simulating
      }
      if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP)
      {
        new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
        return; // cannot send a message if link is not up
      }
      // The low-priority send queue must be at level 90 or below; 91 or more refuses the message.
      if (CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90) // full enough
      {
        new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).show();
        return; // cannot send message, no more space in queue
      }
    }
    // An interrupt during the send is swallowed, and the method returns as if the send had been
    // handed over.
    try
    { CPTTEngMetaMessageListThread.sendSingleMessage(mm);
    }
    catch (InterruptedException e)
    { // ignored
    }
  }
  else
  {
    // Action 1 overwrites ItemNo and 3 inserts before it, shifting it down. Any other action
    // inserts after it: with itemno 2 the message lands at index 3, while itemno -1 appends at the
    // end.
    if (action == 1) // replace edited item
      list.setElementAt(mm,itemno);
    else if (action == 3) // insert at item
      list.insertElementAt(mm,itemno);
    else
    {
      if (itemno >= 0) // first item is #0
        list.insertElementAt(mm,itemno+1);
      else
        list.addElement(mm);
    }

    // Only when the list's editing object is a CPTTMessageListFrame is its displayed list rebuilt;
    // otherwise the list changes silently.
    Object editing = list.getEditingObject();
    if (editing instanceof CPTTMessageListFrame)
      ((CPTTMessageListFrame)editing).rebuildLST(true); // update GUI list
  }

} // setMetaMessage()

public void
enableCompsDependMetaIdent(CPTTMetaMsgIdent MetaIdent)
{
  // Raw frame and message kinds enable only Descriptor2TXF, labelled "Hexstring:" with a hex
  // tooltip, plus priority and send/no reply. WhichIEC is IEC101n104 so the IEC label stays
  // hidden, and setEnabledSDUCleartext(false) disables the header fields.
  if (MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
      || MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
      || MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
  {
    setEnabledSDUCleartext(false);
    datadrivenEnabler(IEC101n104,
                      FLD_DSC2|0x800000|0x400000, // plus priority and send/no reply
                      null,
                      "Hexstring:",
                      null,
                      CPTTEditMessageSupport.TOOLTIP_HEXSTRING);
  }
  else if (MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
  {
    // Typed application messages enable the header fields and let the current type id choose the
    // value fields through EnablerData.
    setEnabledSDUCleartext(true);
    enableInformationElement(); // datadrivenEnabler
  }
  else if (MetaIdent == CPTTMetaMsgIdent.ShutdownLink
            || MetaIdent == CPTTMetaMsgIdent.AbortLink)
  {
    setEnabledSDUCleartext(false);
    // Shutdown and abort carry no data, so every value, time and option field is disabled.
    datadrivenEnabler(IEC101n104,0,null,null,null,null);
  }
  else if (MetaIdent == CPTTMetaMsgIdent.Delay)
  {
    setEnabledSDUCleartext(false);
    // Delay and UserString reuse Descriptor2TXF with a new label and no tooltip; priority and
    // send/no reply stay disabled because their bits are not passed.
    datadrivenEnabler(IEC101n104,FLD_DSC2,null,"Delay:",null,null);
  }
  else if (MetaIdent == CPTTMetaMsgIdent.UserString)
  {
    setEnabledSDUCleartext(false);
    datadrivenEnabler(IEC101n104,FLD_DSC2,null,"String:",null,null);
  }
}



/**
 * Toggles only the header part (type, COT, P/N, test, addresses); the value and time fields are
 * handled separately by datadrivenEnabler.
 */
public void
setEnabledSDUCleartext(boolean val)
{
    AWTHelper.setCompEnabled(TYPLBL,val);
     AWTHelper.setCompEnabled(TYPTXF,val);
     AWTHelper.setCompEnabled(TYPCHC,val);


    AWTHelper.setCompEnabled(COTLBL,val);
     AWTHelper.setCompEnabled(COTTXF,val);
     AWTHelper.setCompEnabled(COTCHC,val);

    AWTHelper.setCompEnabled(PNCHC,val);
    AWTHelper.setCompEnabled(TestCHC,val);

   AWTHelper.setCompEnabled(CommonAddressLBL,val);
   AWTHelper.setCompEnabled(CommonAddressTXF,val);
   AWTHelper.setCompEnabled(InfoObjAddrLBL,val);
   AWTHelper.setCompEnabled(InfoObjAddrTXF,val);

} // setEnabledSDUCleartext()

/** data driven enabler */
public void
enableInformationElement()
{
  byte             whichiec = NOIEC;
  int              valuetypeorident,
                   whichfields = FLD_VAL | FLD_DSC2;
  String           InfoElem1Descr = "VSQ:",
                   InfoElem2Descr = "Hexstring:";
  CPTTIEC101n104EnDta
                   den;

  try
  { valuetypeorident = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim());
  }
  catch (Exception e)
  { valuetypeorident = 0;
  }
  // Index 0, negatives, ids of 115 or above and the null gaps all fall back to the defaults
  // instead of indexing outside the table.
  if (valuetypeorident >= 1 && valuetypeorident < EnablerData.length
    && EnablerData[valuetypeorident] != null)
  {
    den = EnablerData[valuetypeorident];
    whichiec = den.WhichIEC;
    whichfields = den.WhichFields;

    InfoElem1Descr = den.InfoElem1Descr;
    InfoElem2Descr = den.InfoElem2Descr;

    // Only C_CS_NA_1 carries FLD_TIMCHC, so only that type lets the apply-time choice hide the
    // date fields.
    if ((whichfields & FLD_TIMCHC) != 0)
    { String mode = (String)ApplyTimeCHC.getSelectedObjects()[0];

      if (mode.equals(APPLY_CUR_TIME))
        whichfields = whichfields & ~FLD_CP56T; // mask out time fields
    }
  }
  // else just keep defaults, include priority and send/no reply on each msg
  datadrivenEnabler(whichiec,
                    whichfields | 0x800000 | 0x400000,
                    InfoElem1Descr,
                    InfoElem2Descr,
                    null,null);
}

/** data driven enabler, private helper to handle WhichField mask and Texts */
private void
datadrivenEnabler(byte WhichIEC, int WhichFields, String InfoElem1Descr, String InfoElem2Descr, String ValueToolTip, String Descriptor2ToolTip)
{
  // IEC 101-only types are grey under the 101 protocol and red otherwise; IEC 104-only types are
  // red under 101 and grey otherwise. Types valid for both keep the old text but are drawn in the
  // background colour, which hides them.
  if (IEC101ONLY == WhichIEC)
  {
    IEC101n104LBL.setText(TextFormat.align(1,40,"IEC 101 Only"));
    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101)
      IEC101n104LBL.setForeground(Color.darkGray);
    else
      IEC101n104LBL.setForeground(Color.red);
  }
  else if (IEC101AMDM == WhichIEC)
  {
    IEC101n104LBL.setText(TextFormat.align(1,40,"IEC 101 Amendment 1"));
    IEC101n104LBL.setForeground(Color.darkGray);
  }
  else if (IEC101n104 == WhichIEC)
    IEC101n104LBL.setForeground(RWmInfo.getWindowBackground(this.getBackground()));
  else if (IEC104ONLY == WhichIEC)
  {
    IEC101n104LBL.setText(TextFormat.align(1,40,"IEC 104 Only"));
    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101)
      IEC101n104LBL.setForeground(Color.red);
    else
      IEC101n104LBL.setForeground(Color.darkGray);
  }
  else
  {
    IEC101n104LBL.setText(TextFormat.align(1,40,"No IEC type identification"));
    IEC101n104LBL.setForeground(Color.red);
  }

  // Under IEC 104 the priority and send/no reply bits are cleared whatever the caller passed, so
  // those choices are always disabled there.
  if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)
  // priority (0x800000) and send/no reply (0x400000) do not apply to IEC 104
    WhichFields = WhichFields & ~0x800000 & ~0x400000;

  boolean enaPrio = (WhichFields & 0x800000) != 0;
  AWTHelper.setCompEnabled(PriorityLBL,enaPrio);
  AWTHelper.setCompEnabled(PriorityCHC,enaPrio);
  boolean enaSendReply = (WhichFields & 0x400000) != 0;
  AWTHelper.setCompEnabled(SendNoReplyLBL,enaSendReply);
  AWTHelper.setCompEnabled(SendNoReplyCHC,enaSendReply);
  // The element-1 heading stays enabled when either the value or the first descriptor is used,
  // e.g. for M_IT_NA_1, where both belong to BCR.
  AWTHelper.setCompEnabled(InformationElement1LBL,(WhichFields & (FLD_VAL|FLD_DSC1)) != 0);
  boolean enaVal = (WhichFields & FLD_VAL) != 0;
  AWTHelper.setCompEnabled(ValueLBL,enaVal);
  AWTHelper.setCompEnabled(ValueTXF,enaVal);
  if (ValueToolTip == null)
    RToolTip.removeToolTipText(ValueTXF);
  else
    RToolTip.setToolTipText(ValueTXF,ValueToolTip,0);
  boolean enaDsc1 = (WhichFields & FLD_DSC1) != 0;
  AWTHelper.setCompEnabled(Descriptor1LBL,enaDsc1);
  AWTHelper.setCompEnabled(Descriptor1TXF,enaDsc1);
  boolean enaDsc2 = (WhichFields & FLD_DSC2) != 0;
  AWTHelper.setCompEnabled(InformationElement2LBL,enaDsc2);
  AWTHelper.setCompEnabled(Descriptor2LBL,enaDsc2);
  AWTHelper.setCompEnabled(Descriptor2TXF,enaDsc2);
  if (Descriptor2ToolTip == null)
    RToolTip.removeToolTipText(Descriptor2TXF);
  else
    RToolTip.setToolTipText(Descriptor2TXF,Descriptor2ToolTip,0);
  // The date label is enabled by any time-related bit, even when only the apply-time choice is
  // active.
  boolean enaDate = (WhichFields & FLD_TIMCHC) != 0
                    || (WhichFields & FLD_YMDH) != 0
                    || (WhichFields & FLD_MIN) != 0
                    || (WhichFields & FLD_MSEC) != 0;
  AWTHelper.setCompEnabled(DateLBL,enaDate);
  AWTHelper.setCompEnabled(ApplyTimeCHC,(WhichFields & FLD_TIMCHC) != 0);
  boolean enaYmdh = (WhichFields & FLD_YMDH) != 0;
  AWTHelper.setCompEnabled(SetClearSuCHC,enaYmdh);
  // Signal DST is enabled exactly when the full date is not, so it is enabled for CP24 types, for
  // types without time and for C_CS_NA_1 in apply-current-time mode.
  AWTHelper.setCompEnabled(SignalDstCHB,!enaYmdh);
  AWTHelper.setCompEnabled(YearTXF,enaYmdh);
  AWTHelper.setCompEnabled(MonthTXF,enaYmdh);
  AWTHelper.setCompEnabled(DayTXF,enaYmdh);
  AWTHelper.setCompEnabled(HoursTXF,enaYmdh);
  // The non-short-circuit | on two booleans gives the same result as ||: enabled with a full date
  // or with the apply-time choice.
  AWTHelper.setCompEnabled(CalcDoWCHB,(WhichFields & FLD_YMDH) != 0 | (WhichFields & FLD_TIMCHC) != 0);
  AWTHelper.setCompEnabled(MinutesTXF,(WhichFields & FLD_MIN) != 0);
  boolean enaMsec = (WhichFields & FLD_MSEC) != 0;
  AWTHelper.setCompEnabled(MSecsTXF,enaMsec);
  AWTHelper.setCompEnabled(TimeIvCHC,enaMsec);
  boolean enaDur = (WhichFields & FLD_DUR) != 0;
  AWTHelper.setCompEnabled(DurationLBL,enaDur);
  AWTHelper.setCompEnabled(DurationMSecsTXF,enaDur);

  // A null name keeps the label's previous text, so kinds that pass null leave the last type's
  // heading in place, only disabled.
  if (InfoElem1Descr != null)
    InformationElement1LBL.setText(InfoElem1Descr+TextFormat.Spaces(20));
  if (InfoElem2Descr != null)
    InformationElement2LBL.setText(InfoElem2Descr+TextFormat.Spaces(20));

}

/** fill in SDU with fields */
public Errorcode
catSDUIEC101n104(int action)
{
  int              typeident = 0,
                   cause = 0,
                   commonaddr = 0,
                   infoobjaddr = 0;

  try
   { typeident = (int)TextFormat.valueOfNumber(TYPTXF.getText().trim()) & 0xff;
   }
   catch (Exception e)
   { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Type Ident")).show();
     return Errorcode.ANY_ERROR;
   }

  try
   { cause = (int)TextFormat.valueOfNumber(COTTXF.getText().trim()) & 0x3f;
   }
   catch (Exception e)
   { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Cause of transmission")).show();
     return Errorcode.ANY_ERROR;
   }
   String negative = (String)PNCHC.getSelectedObjects()[0];
   if (negative.equals(NEGATIVE_CONF))
    cause = cause | 0x40;
   negative = (String)TestCHC.getSelectedObjects()[0];
   if (negative.equals(TEST))
    cause = cause | 0x80;

  // Both addresses go through the structured-format parser with the configured CA and IOA formats,
  // and its result is then read as a number; any failure in either gives one "Address" error.
  try
  { commonaddr = (int)TextFormat.valueOfNumber(jCPlib.parseIEC60870_5_101n4Addr(CommonAddressTXF.getText().trim(),
                                                                      CPTTGui.Parameters.StructuredCAFormat));
    infoobjaddr = (int)TextFormat.valueOfNumber(jCPlib.parseIEC60870_5_101n4Addr(InfoObjAddrTXF.getText().trim(),
                                                                      CPTTGui.Parameters.StructuredIOAFormat));
  }
  catch (Exception e)
   { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Address")).show();
    return Errorcode.ANY_ERROR;
  }

  MetaMessage = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
  MetaMessage.setProtocol(CPTTGui.Parameters.Protocol);
  // Options have to be set before any cat helper runs, because the time encoders read
  // MetaMessage.Options for the invalid, day-of-week and summer-time bits.
  setMetaMessagePrioNOptions(MetaMessage,true);

  if (typeident >= 1 && typeident < EnablerData.length
    && EnablerData[typeident] != null)
  {
    // Header order is type, VSQ, COT, common address, then object address. VSQ is fixed at 1, a
    // single information object. COT is passed shifted up 8 bits with 0 below, and setSDU reads it
    // back from element 2 as (value >> 8).
    MetaMessage.cat(typeident);
    MetaMessage.cat(1); // vsq
    MetaMessage.catIec101n4AlCot((cause << 8) | 0);
    MetaMessage.catIec101n4AlCa(commonaddr); // CA before IOA
    MetaMessage.catIec101n4AlIoa(infoobjaddr);
    //
    if (typeident == 1) // M_SP_NA_1
    {
      // Each element helper parses its field, appends the encoded bytes and reports failure
      // itself, so each step only needs its return code checked; the quoted name appears in the
      // helper's error message.
      if (CPTTEditMessageSupport.cat1_UInt8("SIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 2) // M_SP_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      // The 3-byte time follows the element values, matching the order set3_CP24Time2a expects at
      // the same offset in setSDU.
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 3) // M_DP_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("DIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 4) // M_DP_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("DIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 5) // M_ST_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("VTI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 6) // M_ST_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("VTI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 7) // M_BO_NA_1
    {
      // Bitstring elements take four bytes from the value field, followed by one QDS byte from
      // Descriptor2TXF; setSDU advances by 4 then 1 to match.
      if (CPTTEditMessageSupport.cat4_UInt32("BSI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 8) // M_BO_TA_1
    {
      if (CPTTEditMessageSupport.cat4_UInt32("BSI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 9) // M_ME_NA_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 10) // M_ME_TA_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 11) // M_ME_NB_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 12) // M_ME_TB_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 13) // M_ME_NC_1
    {
      if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 14) // M_ME_TC_1
    {
      if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 15) // M_IT_NA_1
    {
      if (CPTTEditMessageSupport.cat4_Int32("BCR", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      // The second BCR part is one byte taken from Descriptor1TXF, appended after the 4-byte
      // counter.
      if (CPTTEditMessageSupport.cat1_UInt8("BCR", Descriptor1TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 16) // M_IT_TA_1
    {
      if (CPTTEditMessageSupport.cat4_Int32("BCR", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("BCR", Descriptor1TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 17) // M_EP_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SEP", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      // For protection events the 2-byte elapsed time is written before the time tag, and setSDU
      // reads them in that order.
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 18) // M_EP_TB_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SPE", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDP", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 19) // M_EP_TC_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("OCI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDP", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat3_CP24Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 20) // M_PS_NA_1
    {
      // Both halves of the status/change word are 16-bit values, the first from the value field
      // and the second from Descriptor1TXF, followed by a QDS byte.
      if (CPTTEditMessageSupport.cat2_UInt16LSB("SCD", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat2_UInt16LSB("SCD", Descriptor1TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 21) // M_ME_ND_1
    {
       if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }

    // with time tag CP56Time2a
    //
    else if (typeident == 30) // M_SP_TB_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      // CP56 variants are encoded like their untimed forms, with the 7-byte time from
      // cat7_CP56Time2a appended in place of the 3-byte one.
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 31) // M_DP_TB_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("DIQ", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 32) // M_ST_TB_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("VTI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 33) // M_BO_TB_1
    {
      if (CPTTEditMessageSupport.cat4_UInt32("BSI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 34) // M_ME_TD_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 35) // M_ME_TE_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 36) // M_ME_TF_1
    {
      if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 37) // M_IT_TB_1
    {
      if (CPTTEditMessageSupport.cat4_Int32("BCR", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("BCR", Descriptor1TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 38) // M_EP_TD_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SEP", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 39) // M_EP_TE_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SPE", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDP", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 40) // M_EP_TF_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("OCI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QDP", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }

    // Control
    //
    else if (typeident == 45) // C_SC_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 46) // C_DC_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("DCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 47) // C_RC_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("RCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 48) // C_SE_NA_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 49) // C_SE_NB_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 50) // C_SE_NC_1
    {
      if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 51) // C_BO_NA_1
    {
      if (CPTTEditMessageSupport.cat4_UInt32("BSI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 58) // C_SC_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("SCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 59) // C_DC_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("DCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 60) // C_RC_TA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("RCO", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 61) // C_SE_TA_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 62) // C_SE_TB_1
    {
      if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 63) // C_SE_TC_1
    {
      if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (CPTTEditMessageSupport.cat1_UInt8("QOS", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 64) // C_BO_TA_1
    {
      if (CPTTEditMessageSupport.cat4_UInt32("BSI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }

    // System
    //
    else if (typeident == 70) // M_EI_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("COI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 100) // C_IC_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("QOI", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 101) // C_CI_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("QCC", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 102) // C_RD_NA_1
    {
      // nop
    }
    else if (typeident == 103) // C_CS_NA_1
    {
      // Clock synchronisation carries only the time, and with "Apply current Date&Time" the
      // Options bit 2 is set as well; the 7 bytes are still encoded from the fields.
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 104) // C_TS_NA_1 (element "TSC" = 0xAA,0x55)
    {
      // Test command payload is fixed and ignores every input field.
      if (cat2_FBP() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 105) // C_RP_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("QRP", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 106) // C_CD_NA_1
    {
      if (cat2_DurationCP16Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 107) // C_TS_TA_1
    {
      // TSC is a 16-bit unsigned counter written LSB first, then the 7-byte time tag.
      if (CPTTEditMessageSupport.cat2_UInt16LSB("TSC", ValueTXF, MetaMessage) != Errorcode.OK) // 0 to 65535
        return Errorcode.ANY_ERROR;
      if (cat7_CP56Time2a() != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 110) // P_ME_NA_1
    {
       if (CPTTEditMessageSupport.cat2_Int16("NVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
       if (CPTTEditMessageSupport.cat1_UInt8("QPM", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 111) // P_ME_NB_1
    {
       if (CPTTEditMessageSupport.cat2_Int16("SVA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
       if (CPTTEditMessageSupport.cat1_UInt8("QPM", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 112) // P_ME_NC_1
    {
       if (CPTTEditMessageSupport.cat4_R32("R32", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
       if (CPTTEditMessageSupport.cat1_UInt8("QPM", Descriptor2TXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;
    }
    else if (typeident == 113) // P_AC_NA_1
    {
      if (CPTTEditMessageSupport.cat1_UInt8("QPA", ValueTXF, MetaMessage) != Errorcode.OK)
        return Errorcode.ANY_ERROR;

    }
    else
    { // no encoder for this type
    }
  }
  else
  {
              // no valid typeident, we take
              //   ValueTXF as VSQ
              //   Descriptor2TXF as hexstring
    MetaMessage.cat(typeident);
    // Fallback for unknown type ids: the value field is taken as VSQ in place of the fixed 1, and
    // Descriptor2TXF supplies every remaining byte as a hex string, so arbitrary messages can
    // still be composed.
    if (CPTTEditMessageSupport.cat1_UInt8("VSQ", ValueTXF, MetaMessage) != Errorcode.OK)
      return Errorcode.ANY_ERROR;
    MetaMessage.catIec101n4AlCot((cause << 8) | 0);
    MetaMessage.catIec101n4AlCa(commonaddr); // CA before IOA
    MetaMessage.catIec101n4AlIoa(infoobjaddr);
    long stringrepresentation[];
    try
    { stringrepresentation = TextFormat.valueOfNumberstring(Descriptor2TXF.getText().trim());
    }
    catch (Exception e)
    { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Hexstring")).show();
      return Errorcode.ANY_ERROR;
    }

    for (int i=0; i < stringrepresentation.length; i++)
      MetaMessage.cat((int)stringrepresentation[i]);

  }
  // The message is packed once all elements are appended, then stored or sent; on any earlier
  // error MetaMessage holds a partial message that is not handed on.
  MetaMessage.pack();
  setMetaMessage(EditedMessageList,action,ItemNo,MetaMessage);
  return Errorcode.OK;

} // catSDUIEC101n104()

// set priority and send/no reply option, optionally the clock options
private void
setMetaMessagePrioNOptions(CPTTMetaMessage msg, boolean checkclocks)
{ String       slp;

  // Priority "1" becomes 0, anything else 2.
  slp = (String)PriorityCHC.getSelectedObjects()[0];
  if (slp.equals("1"))
    msg.setPriority(0);
  else
    msg.setPriority(2);

  // Options are rebuilt from zero on every call, so bits from a previous message never carry over.
  // With Send/No Reply, Time invalid and Calculate Day Of Week selected, the result is 1 |
  // 0x10000000 | 0x40000000 = 0x50000001.
  int Options = 0; // reset all options first
  slp = (String)SendNoReplyCHC.getSelectedObjects()[0];
  if (slp.equals("Send/No Reply"))
    Options |= 1; // no reply

  // Clock options are read only for typed messages; raw frames get at most the no-reply bit.
  if (checkclocks)
  {
    slp = (String)ApplyTimeCHC.getSelectedObjects()[0];
    if (slp.equals(APPLY_CUR_TIME))
      Options |= 2; // apply current time

    slp = (String)TimeIvCHC.getSelectedObjects()[0];
    if (slp.equals(TIME_INVALID))
      Options |= 0x10000000; // time invalid

    if (CalcDoWCHB.getState())
      Options |= 0x40000000; // calculate day of week

    slp = (String)SetClearSuCHC.getSelectedObjects()[0];
    if (slp.equals(SU_SET))
      Options |= 0x8000000; // summer time

    if (SignalDstCHB.getState())
      Options |= 0x20000000; // signal DST
  }

  msg.setOptions(Options);

} // setMetaMessagePrioNOptions()


// fixed test bit pattern
private Errorcode
cat2_FBP()
{
  // Appends the fixed two-byte pattern, 0xAA then 0x55.
  MetaMessage.cat(0xaa);
  MetaMessage.cat(0x55);

  return Errorcode.OK;
}

// 7 byte
private Errorcode
cat7_CP56Time2a()
{
  // Encodes the date and time fields as 7 bytes: ms low byte, ms high byte, minute, hour, day,
  // month, two-digit year. Every value is reduced to its range by modulo before flags are ORed in;
  // on a parse error it shows the "Date" dialog and appends nothing.
  int buf[];
  int msec,
      min,
      hour,
      day,
      month,
      year;
  int dayofweek = 0;

  try
  { buf = new int[7];
    msec = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
    min = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim());
    hour = (int)TextFormat.valueOfNumber(HoursTXF.getText().trim());
    day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
    month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
    year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
    //
    msec = msec % (60 * 1000);
      // Milliseconds go LSB first: 12345 ms gives 12345 % 256 = 57, then 12345 / 256 = 48.
      buf[0] = msec % 256;
      buf[1] = msec / 256;
    min = min % 60;
      buf[2] = min;
    hour = hour % 24;
      buf[3] = hour;
    day = day % 32;
      buf[4] = day;
    month = month % 13;
      buf[5] = month;
    year = year % 100;
      buf[6] = year;
  }
  catch (Exception e)
  { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Date")).show();
    return Errorcode.ANY_ERROR;
  }

  // Time invalid sets the top bit of the minute byte, which the modulo above left free.
  if ((MetaMessage.Options & 0x10000000) != 0) // time invalid
    buf[2] = buf[2] | 0x80;

  // GregorianCalendar counts months from 0, so the month is decremented; a month of 0 stays 0
  // rather than going negative.
  if (month > 0)
    month--;
  // Two-digit years below 30 are taken as 20xx and others as 19xx, for the weekday computation
  // only; the buffer keeps the two-digit value.
  if (year < 30) // two-digit year pivot
    year = year + 2000;
  else
    year = year + 1900;
  Calendar calendar = new GregorianCalendar(year,month,day);
  if ((MetaMessage.Options & 0x40000000) != 0) // calculate day of week
  {
    // Calendar numbers Sunday as 1 and Monday as 2; this maps Monday to 1 through Saturday to 6,
    // and Sunday to 7.
    dayofweek = calendar.get(Calendar.DAY_OF_WEEK); // Sun=1
    if (dayofweek == Calendar.SUNDAY)
      dayofweek = 7;
    else
      dayofweek = (dayofweek-2)+1; // Mon = 1
    // Weekday goes into bits 5 to 7 of the day byte: day 24 with weekday 4 gives 24 | 128 = 152.
    buf[4] = buf[4] | (dayofweek << 5);
  }

  // Summer time sets the top bit of the hour byte, free after the % 24.
  if ((MetaMessage.Options & 0x8000000) != 0) // summer time
    buf[3] = buf[3] | 0x80;

  MetaMessage.cat(buf);

  return Errorcode.OK;
}

// 3 byte
private Errorcode
cat3_CP24Time2a()
{
  // Encodes only milliseconds and minutes as 3 bytes, ms LSB first and then the minute, with the
  // invalid flag in bit 7 of the minute byte; 75000 ms is first reduced to 15000.
  int buf[];
  int msec,
      min;

  try
  { buf = new int[3];
    msec = (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
    min = (int)TextFormat.valueOfNumber(MinutesTXF.getText().trim());
    //
    msec = msec % (60 * 1000);
      buf[0] = msec % 256;
      buf[1] = msec / 256;
    min = min % 60;
      buf[2] = min;
  }
  catch (Exception e)
  { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Date")).show();
    return Errorcode.ANY_ERROR;
  }

  if ((MetaMessage.Options & 0x10000000) != 0) // time invalid
    buf[2] = buf[2] | 0x80;

  MetaMessage.cat(buf);

  return Errorcode.OK;

}

/**
 * Encodes the duration field as 2 bytes LSB first after reducing it modulo 60000: 1500 ms gives
 * 220 and 5.
 */
private Errorcode
cat2_DurationCP16Time2a()
{
  int buf[];
  int msec;

  try
  { buf = new int[2];
    msec = (int)TextFormat.valueOfNumber(DurationMSecsTXF.getText().trim());
    //
    msec = msec % (60 * 1000);
      buf[0] = msec % 256;
      buf[1] = msec / 256;
  }
  catch (Exception e)
  { new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1","Duration")).show();
    return Errorcode.ANY_ERROR;
  }

  MetaMessage.cat(buf);

  return Errorcode.OK;

}



//===========================================================================

/** display a new message item */
public void
showFrame(CPTTMetaMessageList l, int action, int item)
{
  // State for the buttons to use later; every later build and store reads these three fields.
  EditedMessageList = l;
  Action = action;
  ItemNo = item;

  // default time
  Calendar calendar = Calendar.getInstance();
    // Current time as defaults: Calendar months are 0-based, hence +1, the year is cut to two
    // digits, and the ms field combines seconds and milliseconds.
    YearTXF.setText(String.valueOf(calendar.get(Calendar.YEAR) % 100));
    MonthTXF.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
    DayTXF.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    HoursTXF.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
    MinutesTXF.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
    MSecsTXF.setText(String.valueOf(calendar.get(Calendar.SECOND) * 1000 +
        calendar.get(Calendar.MILLISECOND)));

  // existing item (edit or send): fill fields from it
  if (action == 1 || action == 4)
  { CPTTMetaMessage mm = (CPTTMetaMessage)l.elementAt(item);
    int         buf[] = mm.getRawbuffer(); // need not to be copied

   if (mm.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
      || mm.MetaIdent == CPTTMetaMsgIdent.AbortLink)
    {
      MetaIdentCHC.select(mm.MetaIdent.getGuiCleartext());
      enableCompsDependMetaIdent(mm.MetaIdent);
    }
    else if (mm.MetaIdent == CPTTMetaMsgIdent.Delay)
    {
      MetaIdentCHC.select(mm.MetaIdent.getGuiCleartext());
      enableCompsDependMetaIdent(mm.MetaIdent);
      Descriptor2TXF.setText(String.valueOf(mm.MetaValue));
    }
    else if (mm.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
          || mm.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
          || mm.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
    {
      MetaIdentCHC.select(mm.MetaIdent.getGuiCleartext());
      enableCompsDependMetaIdent(mm.MetaIdent);
      int bcl = mm.getRawbufferLength();
      // Raw buffers are shown as "0xNN " per element, which the hex-string parser in
      // testNGetFrameContent reads back to the same elements.
      StringBuffer bc = new StringBuffer(5*bcl); // hex buffer
      for (int i=0; i < bcl; i++)
      { bc.append("0x");
        bc.append(TextFormat.intToHexstring(buf[i]));
        bc.append(" ");
      }
      Descriptor2TXF.setText(bc.toString());
    }
    else if (mm.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) // built by catSDUIEC101n104()
    {
      MetaIdentCHC.select(mm.MetaIdent.getGuiCleartext());
      enableCompsDependMetaIdent(mm.MetaIdent);
      // A buffer shorter than its type needs makes setSDU stop with an index error, which is
      // swallowed silently and leaves the fields partly filled; any other exception is printed.
      try
      { setSDU(mm);
      }
      catch (Exception e)
      {
        if (!(e instanceof ArrayIndexOutOfBoundsException))
          e.printStackTrace();
      }
    }
    else if (mm.MetaIdent == CPTTMetaMsgIdent.UserString)
    {
      MetaIdentCHC.select(mm.MetaIdent.getGuiCleartext());
      enableCompsDependMetaIdent(mm.MetaIdent);
      Descriptor2TXF.setText(String.valueOf(mm.MetaString));
    }
  }
  else // default
  { enableCompsDependMetaIdent(CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]));
  }

  // The frame is shown only after all fields are filled and the enablers set.
  super.show();

}

/** set SDU to frame */
private void
setSDU(CPTTMetaMessage mm)
{
  // Decodes a message built by catSDUIEC101n104 back into the fields. Elements 0 to 4 are type,
  // VSQ, shifted COT, CA and IOA, one element each; the value elements from index 5 on are
  // byte-sized, read with the same offsets the encoder wrote.
  int        position = 0;
  int        buf[] = mm.getRawbuffer();

  // header: type id, vsq, cot, ca, ioa
  int TypeIdentifier = 0,
      VariableStructure = 0,
      Cot = 0,
      CommonAddress = 0,
      InfoObjectAddress = 0;

  // minimun to determine what we got
  if (mm.getRawbufferLength() < 5)
    return;  // value fields remain unset

  // Fewer than 5 elements cannot hold the header, so nothing is changed and the fields keep their
  // previous or default values.
  position = 0;
  TypeIdentifier = buf[position++];
  VariableStructure = buf[position++];
  // COT sits in the upper part of element 2, as written by catSDUIEC101n104: 0xC3 shifted up 8
  // gives COT 3 with Neg.Con. and Test selected.
  Cot = (buf[position] >> 8) & 0x3f;
  if (((buf[position] >> 8) & 0x40) != 0)
    PNCHC.select(NEGATIVE_CONF);
  else
    PNCHC.select(POSITIVE_CONF);
  if (((buf[position] >> 8) & 0x80) != 0)
    TestCHC.select(TEST);
  else
    TestCHC.select(NO_TEST);
  position++;
  CommonAddress = buf[position++];
  InfoObjectAddress = buf[position++];

  // Enablers are refreshed right after the type id is written, so the value fields set below are
  // enabled for this type.
  TYPTXF.setText(String.valueOf(TypeIdentifier));
  enableInformationElement(); // update enablers
  COTTXF.setText(String.valueOf(Cot));

  // Priority and all option bits are restored from the message itself, not from the encoded bytes,
  // mirroring setMetaMessagePrioNOptions.
  if (mm.Priority == 0)
    PriorityCHC.select("1");
  else
    PriorityCHC.select("2");

  if ((mm.Options & 1) != 0) // no reply
    SendNoReplyCHC.select("Send/No Reply");
  else
    SendNoReplyCHC.select("Send/Confirm");

  if ((mm.Options & 2) != 0) // apply current time
    ApplyTimeCHC.select(APPLY_CUR_TIME);
  else
    ApplyTimeCHC.select(EDIT_TIME);
  if ((mm.Options & 0x10000000) != 0) // time invalid
    TimeIvCHC.select(TIME_INVALID);
  else
    TimeIvCHC.select(TIME_VALID);
  if ((mm.Options & 0x40000000) != 0) // calculate day of week
    CalcDoWCHB.setState(true);
  else
    CalcDoWCHB.setState(false);
  if ((mm.Options & 0x8000000) != 0) // summer time
    SetClearSuCHC.select(SU_SET);
  else
    SetClearSuCHC.select(SU_CLEAR);
  if ((mm.Options & 0x20000000) != 0) // signal DST
    SignalDstCHB.setState(true);
  else
    SignalDstCHB.setState(false);

  // Only these three structured formats are shown through formatIEC60870_5_101n4StructAddr with a
  // leading quote; any other format shows the address as a plain decimal number.
  if (   CPTTGui.Parameters.StructuredCAFormat.equals("%7_0d")
      || CPTTGui.Parameters.StructuredCAFormat.equals("%15_8d-%7_0d")
      || CPTTGui.Parameters.StructuredCAFormat.equals("%23_16d-%15_8d-%7_0d"))
    CommonAddressTXF.setText("'"+CPTTGui.CPlib.formatIEC60870_5_101n4StructAddr(CPTTGui.Parameters.StructuredCAFormat,
                                                                                CommonAddress,
                                                                                CPUECV3Support.IEC101n4Profile.CommonAddressLength,
                                                                                0,
                                                                                true));
  else
    CommonAddressTXF.setText(String.valueOf(CommonAddress));

  if (   CPTTGui.Parameters.StructuredIOAFormat.equals("%7_0d")
      || CPTTGui.Parameters.StructuredIOAFormat.equals("%15_8d-%7_0d")
      || CPTTGui.Parameters.StructuredIOAFormat.equals("%23_16d-%15_8d-%7_0d"))
    InfoObjAddrTXF.setText("'"+CPTTGui.CPlib.formatIEC60870_5_101n4StructAddr(CPTTGui.Parameters.StructuredIOAFormat,
                                                                                InfoObjectAddress,
                                                                                CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength,
                                                                                0,
                                                                                true));
  else
    InfoObjAddrTXF.setText(String.valueOf(InfoObjectAddress));

  // position at value field(s)

  if (TypeIdentifier == 1) // M_SP_NA_1
  {
    // Types without time need only the value index; the timed variants post-increment it to reach
    // the time tag.
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 2) // M_SP_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 3) // M_DP_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 4) // M_DP_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 5) // M_ST_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
    // The pre-increment moves to the QDS byte: for M_ST_TA_1 the VTI is at 5, QDS at 6 and the
    // time at 7.
    CPTTEditMessageSupport.set1_UInt8_x(buf,++position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 6) // M_ST_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,++position,Descriptor2TXF);
    set3_CP24Time2a(buf,++position);
  }
  else if (TypeIdentifier == 7) // M_BO_NA_1
  {
    CPTTEditMessageSupport.set4_UInt32_x(buf,position,ValueTXF);
    // Offsets mirror the encoder's byte counts: for M_BO_TA_1 the bitstring occupies 5 to 8, QDS
    // 9, and the time 10 to 12.
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 8) // M_BO_TA_1
  {
    CPTTEditMessageSupport.set4_UInt32_x(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 9) // M_ME_NA_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 10) // M_ME_TA_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 11) // M_ME_NB_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 12) // M_ME_TB_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 13) // M_ME_NC_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 14) // M_ME_TC_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 15) // M_IT_NA_1
  {
    CPTTEditMessageSupport.set4_Int32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor1TXF);
  }
  else if (TypeIdentifier == 16) // M_IT_TA_1
  {
    CPTTEditMessageSupport.set4_Int32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor1TXF);
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 17) // M_EP_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    // For protection events the 2-byte elapsed time comes first, then the time tag two elements
    // later.
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 18) // M_EP_TB_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 19) // M_EP_TC_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set3_CP24Time2a(buf,position);
  }
  else if (TypeIdentifier == 20) // M_PS_NA_1
  {
    // Both 16-bit halves of the status word are restored, into the value field and Descriptor1TXF,
    // followed by the QDS byte.
    CPTTEditMessageSupport.set2_UInt16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set2_UInt16(buf,position,Descriptor1TXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 21) // M_ME_ND_1
  {
     CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
  }

  // with time tag CP56Time2a
  //
  else if (TypeIdentifier == 30) // M_SP_TB_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 31) // M_DP_TB_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 32) // M_ST_TB_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 33) // M_BO_TB_1
  {
    CPTTEditMessageSupport.set4_UInt32_x(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 34) // M_ME_TD_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 35) // M_ME_TE_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 36) // M_ME_TF_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 37) // M_IT_TB_1
  {
    CPTTEditMessageSupport.set4_Int32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor1TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 38) // M_EP_TD_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 39) // M_EP_TE_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 40) // M_EP_TF_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set2_DurationCP16Time2a(buf,position);
    position += 2;
    set7_CP56Time2a(buf,position);
  }

  // Control
  //
  else if (TypeIdentifier == 45) // C_SC_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 46) // C_DC_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 47) // C_RC_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 48) // C_SE_NA_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 49) // C_SE_NB_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 50) // C_SE_NC_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 51) // C_BO_NA_1
  {
    CPTTEditMessageSupport.set4_UInt32_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 58) // C_SC_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 59) // C_DC_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 60) // C_RC_TA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,ValueTXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 61) // C_SE_TA_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 62) // C_SE_TB_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 63) // C_SE_TC_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position++,Descriptor2TXF);
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 64) // C_BO_TA_1
  {
    CPTTEditMessageSupport.set4_UInt32_x(buf,position,ValueTXF);
    position += 4;
    set7_CP56Time2a(buf,position);
  }

  // System
  //
  else if (TypeIdentifier == 70) // M_EI_NA_1
  {
    // These types use set1_UInt8 rather than set1_UInt8_x, so their value text is written
    // differently from the other one-byte elements.
    CPTTEditMessageSupport.set1_UInt8(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 100) // C_IC_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 101) // C_CI_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 102) // C_RD_NA_1
  {
    // nop
  }
  else if (TypeIdentifier == 103) // C_CS_NA_1
  {
    // Clock synchronisation restores only the date and time fields; its apply-time mode comes from
    // Options bit 2 above.
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 104) // C_TS_NA_1 (element "TSC" = 0xAA,0x55)
  {
    // The test pattern is fixed, so no bytes are read; only the value field is set.
    set2_FBP(buf,position);
  }
  else if (TypeIdentifier == 105) // C_RP_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8(buf,position,ValueTXF);
  }
  else if (TypeIdentifier == 106) // C_CD_NA_1
  {
   set2_DurationCP16Time2a(buf,position);
  }
  else if (TypeIdentifier == 107) // C_TS_TA_1
  {
    // TSC is read as 16 bits from two elements, then the 7-byte time follows.
    CPTTEditMessageSupport.set2_UInt16(buf,position,ValueTXF); // similar 20
    position += 2;
    set7_CP56Time2a(buf,position);
  }
  else if (TypeIdentifier == 110) // P_ME_NA_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 111) // P_ME_NB_1
  {
    CPTTEditMessageSupport.set2_Int16(buf,position,ValueTXF);
    position += 2;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 112) // P_ME_NC_1
  {
    CPTTEditMessageSupport.set4_R32(buf,position,ValueTXF);
    position += 4;
    CPTTEditMessageSupport.set1_UInt8_x(buf,position,Descriptor2TXF);
  }
  else if (TypeIdentifier == 113) // P_AC_NA_1
  {
    CPTTEditMessageSupport.set1_UInt8(buf,position,ValueTXF);
  }
  else
  { // unknown type id:
    // we fill VSQ in field 1 and the rest in field 2
    StringBuffer bc = null;

    // Unknown types are shown the way the encoder's fallback expects them: VSQ as hex in the value
    // field, and every element from index 5 onward as "0xNN " in Descriptor2TXF.
    int bcl = mm.getRawbufferLength();
    bc = new StringBuffer(5); // hex
    bc.append("0x");
    bc.append(TextFormat.intToHexstring(VariableStructure));
    //
    ValueTXF.setText(bc.toString());
    bc = new StringBuffer(5*bcl); // hex buffer
    for (int i=position; i < bcl; i++)
    { bc.append("0x");
      bc.append(TextFormat.intToHexstring(buf[i]));
      bc.append(" ");
    }
    //
    Descriptor2TXF.setText(bc.toString());
  }

}

// fixed test bit pattern
private void
set2_FBP(int buf[], int position)
{
  // Shows the fixed pattern as one 16-bit value whose low byte 0xAA comes first on the wire,
  // matching cat2_FBP; catSDUIEC101n104 never reads this text back.
  ValueTXF.setText("0x55aa");
}

// 7 byte
private void
set7_CP56Time2a(int buf[], int position)
{
  int msec,
      min,
      hour,
      day,
      month,
      year;

  // Milliseconds are rebuilt low byte first. Flag bits in the minute and hour bytes are masked
  // off, and those in the day byte are dropped by the modulo, so they are not shown.
  msec = buf[position+1] * 256 + buf[position+0];
  // Only the two-digit year is shown; the invalid, summer-time and weekday choices are restored
  // from the message options in setSDU, not from these bytes.
  msec = msec % (60*1000);
  min = (buf[position+2] & 0x7f) % 60;
  hour = (buf[position+3] & 0x7f) % 24;
  day = buf[position+4] % 32;
  month = buf[position+5] % 13;
  year = buf[position+6] % 100;
  //
  MSecsTXF.setText(String.valueOf(msec));
  MinutesTXF.setText(String.valueOf(min));
  HoursTXF.setText(String.valueOf(hour));
  DayTXF.setText(String.valueOf(day));
  MonthTXF.setText(String.valueOf(month));
  YearTXF.setText(String.valueOf(year));
}

/** pre: buf.length >= position+3 */
private void
set3_CP24Time2a(int buf[], int position)
{
  int msec,
      min;

  // As in set7_CP56Time2a, the flag bits of the minute byte are masked off.
  msec = buf[position+1] * 256 + buf[position+0];
  // Only the minute is read from the third byte; the invalid flag shown in TimeIvCHC comes from
  // the message options in setSDU.
  min = buf[position+2] & 0x3f;
  //
  MSecsTXF.setText(String.valueOf(msec));
  MinutesTXF.setText(String.valueOf(min));
}

/** pre: buf.length >= position+2 */
private void
set2_DurationCP16Time2a(int buf[], int position)
{
  int msec;

  // Rebuilds the duration LSB first and reduces it modulo 60000: bytes 220 and 5 give 1500 ms.
  msec = buf[position+1] * 256 + buf[position+0];
  msec = msec % (60*1000);
  //
  DurationMSecsTXF.setText(String.valueOf(msec));
}

} // CPTTEditIEC101n104MessageFrame

// ========================================================== EoF ============
