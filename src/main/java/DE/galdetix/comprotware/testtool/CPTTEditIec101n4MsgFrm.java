/*
 * Provides the AWT window that creates, edits and sends one IEC 60870-5-101/104 ASDU or another
 * meta message of a message list. showFrm records the target list, the action and the item number,
 * fills the fields from an existing element (setSDU decodes a stored ASDU back into them) and
 * shows the frame. The SET, Send and Close buttons and the window-close event then call
 * testNGetFrmContent. It encodes the fields into a CPTTMetaMessage, using catSduIEC101n4 and the
 * cat helpers for time tags, and passes the result to setMetaMessage, which replaces, inserts,
 * appends or sends it. The EnablerData table is indexed by type identification and drives
 * datadrivenEnabler, which enables only the fields a type uses and flags types tied to one
 * protocol.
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
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.mapdb.MapDbItm;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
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

/**
 * The user interface for composing a common message, i.e. IEC 60870-5-101 or -104 SDU.
 * @see CPTTProtocol
 */
public class CPTTEditIec101n4MsgFrm
          extends Frame
          implements CPTTEditMsgFrmIface
{
  public static final String FVMId = "<$YEncHdrC: co\\4u\\3t7a71a1f$>";

  // whichIEC101 field
  private static final byte NOIEC  = 0;
  /**
   * Codes for WhichIEC in EnablerData, turned into the protocol hint label by datadrivenEnabler.
   * IEC101ONLY and IEC104ONLY are shown in red when the current protocol is the other one and in
   * grey otherwise. IEC101AMDM is always grey. IEC101N4 hides the hint. NOIEC, or any other value,
   * shows the invalid-type text in red.
   */
  private static final byte IEC101ONLY = 1;
  private static final byte IEC101AMDM = 2;
  private static final byte IEC101N4 = 3;
  private static final byte IEC104ONLY = 4;

  // whichFields bitpattern values
  private static final int FLD_VAL    = 0x01;
  /**
   * Each flag enables one group of components in datadrivenEnabler: FLD_VAL the value field,
   * FLD_DSC1 descriptor 1, FLD_DSC2 the second information element, FLD_YMDH year to hours plus
   * the SU choice, FLD_MIN minutes, FLD_MSEC milliseconds plus the time-invalid choice, FLD_DUR
   * the duration, and FLD_TIMCHC the apply-current-time choice.
   */
  private static final int FLD_DSC1   = 0x02;
  private static final int FLD_DSC2   = 0x04;
  private static final int FLD_YMDH   = 0x08;
  private static final int FLD_MIN    = 0x10;
  private static final int FLD_MSEC   = 0x20;
  /**
   * The time-tag masks are sums of distinct single bits, so + acts as a bitwise or: CP24 = 0x10 +
   * 0x20 = 0x30 (minutes and milliseconds), and CP56 = 0x08 + 0x30 = 0x38. The higher bits
   * 0x800000 (priority) and 0x400000 (send/no reply) are used beside these in the same flag word.
   */
  private static final int FLD_CP24T  = FLD_MIN + FLD_MSEC;
  private static final int FLD_CP56T  = FLD_YMDH + FLD_MIN + FLD_MSEC;
  private static final int FLD_DUR    = 0x40;
  private static final int FLD_TIMCHC = 0x80;

  /**
   * First item of the type and cause choices. It is selected when the number in the paired text
   * field has no entry in its map, so the choice does not keep showing a name that no longer
   * matches.
   */
  static final String BLANKSTRING = TextFormat.Spaces(30);

  /**
   * These choice texts are both added to the choices and compared with the selected item in
   * catSduIEC101n4, setSDU and setUiPrioNOptions. The constants are used on both sides, so the
   * equals tests stay in step with the items.
   */
  private static final String POSITIVE_CONF = "Pos.Con.";
  private static final String NEGATIVE_CONF = "Neg.Con.";
  private static final String NO_TEST       = "No Test";
  private static final String TEST          = "Test";
  private static final String TIME_VALID    = "Time valid";
  private static final String TIME_INVALID  = "Time invalid";
  private static final String SU_SET        = "SU set";
  private static final String SU_CLEAR      = "SU clear";

  /**
   * Per-type enabler data whose array index is the type identification: enableInformationElement
   * and catSduIEC101n4 read EnablerData[typeId] directly. Each null keeps later entries at their
   * type number, so inserting or removing an element shifts every following type. The table has
   * 115 slots. A null or out-of-range slot makes the editor fall back to the raw layout of VSQ
   * plus hexstring. Each entry holds the protocol code, the field flags and the two information
   * element labels.
   */
  @SuppressWarnings("synthetic-access")
  private static final CPTTIec101n4EnDta[] EnablerData = {
   null, // 0 undef
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "SIQ:", null),   // M_SP_NA_1 -1
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_CP24T,        "SIQ:", null),   // M_SP_TA_1 -2
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "DIQ:", null),   // M_DP_NA_1 -3
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_CP24T,        "DIQ:", null),   // M_DP_TA_1 -4
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "VTI:", "QDS:"), // M_ST_NA_1 -5
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC2+FLD_CP24T, "VTI:", "QDS:"), // M_ST_TA_1 -6
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "BSI:", "QDS:"), // M_BO_NA_1 -7
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC2+FLD_CP24T, "BSI:", "QDS:"), // M_BO_TA_1 -8
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "NVA:", "QDS:"), // M_ME_NA_1 -9
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC2+FLD_CP24T, "NVA:", "QDS:"), // M_ME_TA_1 -10
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "SVA:", "QDS:"), // M_ME_NB_1 -11
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC2+FLD_CP24T, "SVA:", "QDS:"), // M_ME_TB_1 -12
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "R32:", "QDS:"), // M_ME_NC_1 -13
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC2+FLD_CP24T, "R32:", "QDS:"), // M_ME_TC_1 -14
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC1,           "BCR:", null),   // M_IT_NA_1 -15
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_DSC1+FLD_CP24T, "BCR:", null), // M_IT_TA_1 -16
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_CP24T+FLD_DUR,"SEP:", null),   // M_EP_TA_1 -17
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_CP24T+FLD_DUR+FLD_DSC2, "SPE:", "QDP:"), // M_EP_TB_1 -18
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_VAL+FLD_CP24T+FLD_DUR+FLD_DSC2, "OCI:", "QDP:"), // M_EP_TC_1 -19
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC1+FLD_DSC2,  "SCD:", "QDS:"), // M_PS_NA_1 -20
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "NVA:", null),   // M_ME_ND_1 -21
   null, null, null, null, null, null, null, null,
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "SIQ:", null),   // M_SP_TB_1 -30
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "DIQ:", null),   // M_DP_TB_1 -31
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "VTI:", "QDS:"), // M_ST_TB_1 -32
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "BSI:", "QDS:"), // M_BO_TB_1 -33
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "NVA:", "QDS:"), // M_ME_TD_1 -34
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "SVA:", "QDS:"), // M_ME_TE_1 -35
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "R32:", "QDS:"), // M_ME_TF_1 -36
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_DSC1+FLD_CP56T+FLD_TIMCHC, "BCR:", null),   // M_IT_TB_1 -37
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_CP56T+FLD_DUR,"SEP:", null),   // M_EP_TD_1 -38
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_CP56T+FLD_DUR+FLD_DSC2, "SPE:", "QDP:"), // M_EP_TE_1 -39
   new CPTTIec101n4EnDta(IEC101AMDM, FLD_VAL+FLD_CP56T+FLD_DUR+FLD_DSC2, "OCI:", "QDP:"), // M_EP_TF_1 -40
   null, null, null, null,
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "SCO:", null),   // C_SC_NA_1 -45
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "DCO:", null),   // C_DC_NA_1 -46
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "RCO:", null),   // C_RC_NA_1 -47
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "NVA:", "QOS:"), // C_SE_NA_1 -48
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "SVA:", "QOS:"), // C_SE_NB_1 -49
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "R32:", "QOS:"), // C_SE_NC_1 -50
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "BSI:", null),   // C_BO_NA_1 -51
   null, null, null, null, null, null,
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "SCO:", null),   // C_SC_TA_1 -58
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "DCO:", null),   // C_DC_TA_1 -59
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "RCO:", null),   // C_RC_TA_1 -60
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "NVA:", "QOS:"), // C_SE_TA_1 -61
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "SVA:", "QOS:"), // C_SE_TB_1 -62
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_DSC2+FLD_CP56T+FLD_TIMCHC, "R32:", "QOS:"), // C_SE_TC_1 -63
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_CP56T+FLD_TIMCHC,          "BSI:", null),   // C_BO_TA_1 -64
   null, null, null, null, null, new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,    "COI:", null), // M_EI_NA_1 -70
   null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
   null, null, null, null, null, null, null, null, null,
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "QOI:", null),   // C_IC_NA_1 -100
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "QCC:", null),   // C_CI_NA_1 -101
   new CPTTIec101n4EnDta(IEC101N4, 0,                          null, null),     // C_RD_NA_1 -102
   new CPTTIec101n4EnDta(IEC101N4, FLD_CP56T+FLD_TIMCHC,       null, null),     // C_CS_NA_1 -103
   new CPTTIec101n4EnDta(IEC101ONLY, 0,                        null, null),     // C_TS_NA_1 -104
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "QRP:", null),   // C_RP_NA_1 -105
   new CPTTIec101n4EnDta(IEC101ONLY, FLD_DUR,                  null, null),     // C_CD_NA_1 -106: IEC 101 only
   new CPTTIec101n4EnDta(IEC104ONLY, FLD_VAL+FLD_CP56T+FLD_TIMCHC, "TSC:", null), // C_TS_TA_1 -107
   null, null, new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2, "NVA:", "QPM:"),  // P_ME_NA_1 -110
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "SVA:", "QPM:"), // P_ME_NB_1 -111
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL+FLD_DSC2,           "R32:", "QPM:"), // P_ME_NC_1 -112
   new CPTTIec101n4EnDta(IEC101N4, FLD_VAL,                    "QPA:", null),   // P_AC_NA_1 -113
   null,
  };

  /**
   * When true, the frame only sends: it has no SET button and no Delay entry, and Enter triggers
   * Send. Both Close and the window-close event store the current content back over element ItemNo
   * through testNGetFrmContent(1).
   */
  boolean IsPureSendWindow;

  // data
  //  set by input methods:
  private CPTTProtocol Protocol;
  /**
   * Target list and position recorded by showFrm. Every encoding path ends in
   * setMetaMessage(EditedMessageList, next, ItemNo, ...), so these must be set by showFrm before
   * any button is used.
   */
  private CPTTMetaMessageList EditedMessageList;
  /**
   * The message being built. testNGetFrmContent and catSduIEC101n4 replace it on each encode.
   * cat2_FBP, cat3_CP24Time2a, cat7_CP56Time2a and cat2_DurationCP16Time2a append to it and read
   * its Options, so it must already carry the options from setMetaMsgPrioNOptions when they run.
   */
  private CPTTMetaMessage      MetaMessage;
  /**
   * Action code from showFrm, which the SET button passes as setMetaMessage's insertAt. 1 replaces
   * element ItemNo, 3 inserts before it and 4 sends. Any other value inserts after it, or appends
   * when ItemNo is negative.
   */
  private int Action;
  private int ItemNo;

  // component structure
  private RLabel Heading;

  /**
   * Protocol hint next to the type fields. datadrivenEnabler rewrites its text and colour, and
   * hides it by painting it in the window background colour.
   */
  private RLabel Iec101n4Lbl;

  private RLabel CommonAddressLBL;
  private RLabel InfoObjAddrLBL;

  private RLabel InformationElement1LBL;
  private RLabel ValueLBL;
  private RLabel Descriptor1LBL;
  private RLabel InformationElement2LBL;
  private RLabel Descriptor2LBL;

  private RLabel DateLBL;
  private RLabel DurationLBL;

  /**
   * Selects the kind of meta message. Its item texts map back through CPTTMetaMsgIdent.get, and
   * the selection decides both which fields are enabled and which branch testNGetFrmContent takes.
   */
  private Choice MetaIdentCHC;
  private RLabel TYPLBL;
  private RTextField TYPTXF;
  private RChoice TYPCHC;
  private RLabel COTLBL;
  private RTextField COTTXF;
  private RChoice COTCHC;
  private Choice PNCHC;
  private Choice TestCHC;

  private RLabel PriorityLBL;
  private Choice PriorityCHC;
  private RLabel SendNoReplyLBL;
  private Choice SendNoReplyCHC;
  private Choice ApplyTimeCHC;

  private TextField CommonAddressTXF;
  private TextField InfoObjAddrTXF;
  private TextField ValueTXF;
  private TextField Descriptor1TXF;
  private TextField Descriptor2TXF;
  private TextField YearTXF;
  private TextField MonthTXF;
  private TextField DayTXF;
  private TextField HoursTXF;
  private TextField MinutesTXF;
  private TextField MSecsTXF;
  private Choice TimeIvCHC;
  private Choice SetClearSuCHC;
  /**
   * These toggles are enabled only when a type has the apply-time choice and its date fields are
   * switched off, that is, in apply-current-time mode. Their states become option bits 0x40000000
   * and 0x20000000.
   */
  private RYesNoToggleSwitch CalcDoWYntl;
  private RYesNoToggleSwitch SignalDstYntl;
  private TextField DurationMSecsTXF;


  /**
   * Constructor.
   * @param isPureSendWindow if true, the frame is used for sending messages only (no SET button, no delay).
   */
  public CPTTEditIec101n4MsgFrm(boolean isPureSendWindow)
  { super ("");
    IsPureSendWindow = isPureSendWindow;

    // In a pure send window, closing through the window manager stores the edited content back
    // into the list before hiding, just like the Close button. In the edit window, closing only
    // hides the frame.
    addWindowListener(new WindowAdapter()
    {
      // Earliest monotonic time for the next focus request. After each request it is moved 100 ms
      // ahead, so activations within that span do not move the focus again.
      long NextRequestFocus = RCore.getMonotonicMSec();

      @Override
      public void windowClosing (WindowEvent e)
      { if (CPTTEditIec101n4MsgFrm.this.IsPureSendWindow)
        { CPTTEditIec101n4MsgFrm.this.testNGetFrmContent(1);
        }
        e.getWindow().setVisible(false);
      }

      @Override
      public void windowActivated (WindowEvent e)
      { if (CPTTEditIec101n4MsgFrm.this.isShowing()
            && this.NextRequestFocus < RCore.getMonotonicMSec() )
        {
          // Focus goes back to the last focus owner if it can take focus. Otherwise it goes to
          // whichever of the value field and the second descriptor is first found enabled and
          // showing. If neither is, it goes to the meta kind choice.
          Component lastOnness = CPTTEditIec101n4MsgFrm.this.getFocusOwner();
          if (lastOnness != null && lastOnness.isFocusable())
          { lastOnness.requestFocus();
          }
          else if (CPTTEditIec101n4MsgFrm.this.ValueTXF.isEnabled()
                   && CPTTEditIec101n4MsgFrm.this.ValueTXF.isShowing() )
          { CPTTEditIec101n4MsgFrm.this.ValueTXF.requestFocus();
          }
          else if (CPTTEditIec101n4MsgFrm.this.Descriptor2TXF.isEnabled()
                   && CPTTEditIec101n4MsgFrm.this.Descriptor2TXF.isShowing() )
          { CPTTEditIec101n4MsgFrm.this.Descriptor2TXF.requestFocus();
          }
          else
          { CPTTEditIec101n4MsgFrm.this.MetaIdentCHC.requestFocus ();
          }
          this.NextRequestFocus = RCore.getMonotonicMSec() + 100;
        }
      }
    });

    // Escape hides the frame without encoding anything, also in a pure send window. Unlike Close
    // there, it does not store the edited content back into the list.
    KeyAdapter escapeKeyAdapter = new KeyAdapter()
    { @Override
      public void keyPressed (KeyEvent e)
      { if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        { e.consume();
          CPTTEditIec101n4MsgFrm.this.setVisible(false);
        }
      }
    };

    setLayout (new GridBagLayout ());
    // for Event listener
    RE2KeyListener butKeyListener = RE2KeyListener.createListener ( this, escapeKeyAdapter );
    RE2KeyListener txfKeyListener = RE2KeyListener.createListener ( this, escapeKeyAdapter );

    CPTTGui.UiStyleEditMsg.applyLabelStyle(this);
    try
    {
      // Frame Title
      this.Heading = CPTTGui.UiStyleEditMsg.addLblHeading2 (this,
                        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName())
                     );

      // CHC Box
      Panel MetaIdentCHC_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 5, 0));

      this.MetaIdentCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.MetaIdentCHC);
      // A new AWT Choice starts with its first item selected, so a fresh frame begins with
      // AlMsgDescrText, the typed ASDU editor.
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.UserString.getGuiCleartext());
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
      this.MetaIdentCHC.add (CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
      // Delay is offered only when the frame edits a list; a pure send window lists the other six
      // kinds.
      if (! IsPureSendWindow)
      { this.MetaIdentCHC.add (CPTTMetaMsgIdent.Delay.getGuiCleartext());
      }
      // Changing the kind re-enables the fields at once. getSelectedObjects()[0] is the text of
      // the selected item.
      this.MetaIdentCHC.addItemListener (new ItemListener()
      { @Override
        public void itemStateChanged (ItemEvent e)
        { CPTTMetaMsgIdent metaIdent = CPTTMetaMsgIdent.get((String)e.getItemSelectable().getSelectedObjects()[0] );
          CPTTEditIec101n4MsgFrm.this.enableCompsDependMetaIdent(metaIdent);
        }
      }
      );
      this.MetaIdentCHC.addKeyListener (txfKeyListener);
      MetaIdentCHC_Panel.add (this.MetaIdentCHC);

      // priority CHC
      this.PriorityLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmClass"), 0,0);
      MetaIdentCHC_Panel.add (this.PriorityLBL);
      this.PriorityCHC = new Choice();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.PriorityCHC);
      // The texts '1' and '2' map to priorities 0 and 2 in setMetaMsgPrioNOptions. They are
      // compared literally there and in setUiPrioNOptions, so any change must be made in all three
      // places.
      this.PriorityCHC.add ("1");
      this.PriorityCHC.add ("2");
      this.PriorityCHC.addKeyListener (txfKeyListener);
      MetaIdentCHC_Panel.add (this.PriorityCHC);

      // SendNoReply CHC
      this.SendNoReplyLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmOptions"), 0,0);
      MetaIdentCHC_Panel.add (this.SendNoReplyLBL);
      this.SendNoReplyCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.SendNoReplyCHC);
      // These two texts are compared literally in setUiPrioNOptions and setMetaMsgPrioNOptions.
      // Send/No Reply becomes option bit 0x1.
      this.SendNoReplyCHC.add ("Send/Confirm");
      this.SendNoReplyCHC.add ("Send/No Reply");
      this.SendNoReplyCHC.addKeyListener (txfKeyListener);
      MetaIdentCHC_Panel.add (this.SendNoReplyCHC);

      AWTHelper.addComponentGI (this, MetaIdentCHC_Panel,     -1,-1, 0,1, 0,20, 2,0, 17, 0);

      // IEC 60870-5-101 or -104 adapter frame
      // TYP
      this.TYPLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgTypId")+":", 0,0, 2);
      this.TYPLBL.setFixedWidth (80);
      AWTHelper.addComponentGI (this, this.TYPLBL,            -1,-1, 1,1, 0,5, 0,0, 17, 0);
      this.TYPTXF = RTextField.createObj ("",4);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.TYPTXF);
      this.TYPTXF.addTextListener
      ( new TextListener()
        { @Override
          public void textValueChanged (TextEvent e)
          { int typ = 0;
            // Text that does not parse counts as type 0. Type 0 has no EnablerData entry, so the
            // raw VSQ plus hexstring layout is shown. The enabler runs on every change, so typing
            // 3 then 0 passes through the layout of type 3 before reaching that of type 30.
            try {typ = (int)TextFormat.valueOfNumber(CPTTEditIec101n4MsgFrm.this.TYPTXF.getText().trim() );}
            catch(Exception ex) {typ = 0;}

            CPTTEditIec101n4MsgFrm.this.enableInformationElement();
            // The choice then follows the number: a known type selects its name, and an unknown
            // one selects the blank first item.
            MapDbItm hit= CPTTGui.IEC101TypeIdentMap.searchByIntval0 (typ);
            if (hit == null)
            { CPTTEditIec101n4MsgFrm.this.TYPCHC.selectOnChange (BLANKSTRING);
            }
            else
            { CPTTEditIec101n4MsgFrm.this.TYPCHC.selectOnChange (hit.Stringval0);
            }
          }
        }
      );
      this.TYPTXF.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.TYPTXF,            -1,-1, 1,1, 0,5, 0,0, 17, 0);

      this.TYPCHC = new RChoice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.TYPCHC);
      this.TYPCHC.addItemListener (new ItemListener()
      { @Override
        public void itemStateChanged (ItemEvent e)
        { String typ = (String)e.getItemSelectable().getSelectedObjects()[0];
          // Picking a name writes its number from the type map into the type text field. A name
          // with no map entry leaves the number as it is.
          MapDbItm themap = CPTTGui.IEC101TypeIdentMap.searchByStringval0 (typ);
          if (themap != null)
          { CPTTEditIec101n4MsgFrm.this.TYPTXF.setTextOnChange (String.valueOf(themap.Intval0) );
          }
        }
      }
      );
      // The choice lists the blank item first, then every name of the type map in map order, so
      // item positions are offset by one from map indices.
      int m = CPTTGui.IEC101TypeIdentMap.getN();
      this.TYPCHC.add (BLANKSTRING);
      for (int i=0; i<m; i++)
      { this.TYPCHC.add (CPTTGui.IEC101TypeIdentMap.getIthStringval0(i) );
      }
      this.TYPCHC.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.TYPCHC,            -1,-1, 1,1, 0,5, 0,0, 17, 0);

      this.Iec101n4Lbl = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgNoValidTypId") );
      CPTTGui.UiStyleEditMsg.applyLabelILStyle(this.Iec101n4Lbl);
      // The hint starts in the window background colour, so it is invisible until
      // datadrivenEnabler shows a protocol-specific text.
      this.Iec101n4Lbl.setForeground( RWmInfo.getWindowBackground( this.getBackground() ) );
      AWTHelper.addComponentGI (this, this.Iec101n4Lbl,    -1,-1, 0,1, 0,5, 0,10, 17, 0);

      // COT
      this.COTLBL = RLabel.createObj ("COT:", 0,0, 2);
      this.COTLBL.setFixedWidth (80);
      AWTHelper.addComponentGI (this, this.COTLBL,            -1,-1, 1,1, 0,5, 0,0, 17, 0);
      this.COTTXF = RTextField.createObj ("",4);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.COTTXF);
      this.COTTXF.addTextListener
      ( new TextListener()
        { @Override
          public void textValueChanged (TextEvent e)
          { int cot = 0;
            // As with the type, unparsable cause text counts as 0. The choice then selects the
            // name mapped to 0, or the blank item when there is none.
            try {cot = (int)TextFormat.valueOfNumber(CPTTEditIec101n4MsgFrm.this.COTTXF.getText().trim() );}
            catch(Exception ex) {cot = 0;}
            MapDbItm hit = CPTTGui.IEC101COTMap.searchByIntval0 (cot);
            if (hit == null)
            { CPTTEditIec101n4MsgFrm.this.COTCHC.selectOnChange (BLANKSTRING);
            }
            else
            { CPTTEditIec101n4MsgFrm.this.COTCHC.selectOnChange (hit.Stringval0);
            }
          }
        }
      );
      this.COTTXF.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.COTTXF,            -1,-1, 1,1, 0,5, 0,0, 17, 0);

      this.COTCHC = new RChoice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.COTCHC);
      this.COTCHC.addItemListener (new ItemListener()
      { @Override
        public void itemStateChanged (ItemEvent e)
        { String cot = (String)e.getItemSelectable().getSelectedObjects()[0];
          // Picking a cause name writes its number from the cause map into the cause text field.
          MapDbItm themap = CPTTGui.IEC101COTMap.searchByStringval0 (cot);
          if (themap != null)
          { CPTTEditIec101n4MsgFrm.this.COTTXF.setTextOnChange( String.valueOf(themap.Intval0) );
          }
        }
      }
      );
      // Filled the same way as the type choice: the blank item first, then every cause name in map
      // order.
      m = CPTTGui.IEC101COTMap.getN();
      this.COTCHC.add (BLANKSTRING);
      for (int i=0; i<m; i++)
      { this.COTCHC.add (CPTTGui.IEC101COTMap.getIthStringval0(i) );
      }
      this.COTCHC.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.COTCHC,            -1,-1, 1,1, 0,5, 0,10, 17, 0);

      // PN
      this.PNCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.PNCHC);
      // PN and Test become bits 0x40 and 0x80 of the cause octet in catSduIEC101n4. setSDU reads
      // them back from the same bits.
      this.PNCHC.add (POSITIVE_CONF);
      this.PNCHC.add (NEGATIVE_CONF);
      this.PNCHC.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.PNCHC,             -1,-1, 1,1, 0,5, 0,0, 17, 0);

      this.TestCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.TestCHC);
      this.TestCHC.add (NO_TEST);
      this.TestCHC.add (TEST);
      this.TestCHC.addKeyListener (txfKeyListener);
      AWTHelper.addComponentGI (this, this.TestCHC,           -1,-1, 0,1, 0,5, 0,10, 17, 0);

      // Info Object Adresse Panel
      Panel ioaIec101Iec104_AdrPnl = new Panel (new FlowLayout (FlowLayout.LEFT, 5,0)); // l,r-space, v-space

      this.CommonAddressLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCmmnAddr"), 0,0);
      ioaIec101Iec104_AdrPnl.add (this.CommonAddressLBL);
      this.CommonAddressTXF = new TextField ("", 10);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.CommonAddressTXF);
      this.CommonAddressTXF.addKeyListener (txfKeyListener);
      ioaIec101Iec104_AdrPnl.add (this.CommonAddressTXF);

      this.InfoObjAddrLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmInfoObjAddr"), 0,0);
      ioaIec101Iec104_AdrPnl.add (this.InfoObjAddrLBL);
      this.InfoObjAddrTXF = new TextField ("", 14);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.InfoObjAddrTXF);
      this.InfoObjAddrTXF.addKeyListener (txfKeyListener);
      ioaIec101Iec104_AdrPnl.add (this.InfoObjAddrTXF);

      AWTHelper.addComponentGI (this, ioaIec101Iec104_AdrPnl, -1,-1, 0,1, 0,20, 0,10, 17, 0);

      // Information Element Panel
      int informationElement_ValueDescriptorPnlGap = 45;
      this.InformationElement1LBL = RLabel.createObj ("SIQ:", 0,0);
      this.InformationElement1LBL.setFixedWidth (60);
      CPTTGui.UiStyleEditMsg.addLblHeading4 (this, this.InformationElement1LBL);
      this.ValueLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal"), 0,0, 2);
      this.ValueLBL.setFixedWidth (40);
      AWTHelper.addComponentGI (this, this.ValueLBL,           -1,-1, 1, 1, 0,informationElement_ValueDescriptorPnlGap, 0, 0, 13, 0);

      Panel ValDesPnl = new Panel (new FlowLayout (FlowLayout.LEFT, 5,0)); // l,r-space, v-space

      this.ValueTXF = new TextField ("", 20);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.ValueTXF);
      this.ValueTXF.addKeyListener (txfKeyListener);
      ValDesPnl.add (this.ValueTXF);

      this.Descriptor1LBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDescr"), 0,0);
      ValDesPnl.add (this.Descriptor1LBL);
      this.Descriptor1TXF = new TextField ("", 6);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.Descriptor1TXF);
      this.Descriptor1TXF.addKeyListener (txfKeyListener);
      ValDesPnl.add (this.Descriptor1TXF);

      AWTHelper.addComponentGI (this, ValDesPnl,               -1,-1, 0,1, 0, 0, 0,10, 17, 0);

      this.InformationElement2LBL = RLabel.createObj ("QDS:", 0,0);
      this.InformationElement2LBL.setFixedWidth (70);
      CPTTGui.UiStyleEditMsg.addLblHeading4 (this, this.InformationElement2LBL);
      this.Descriptor2LBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmVal"), 0,0, 2);
      this.Descriptor2LBL.setFixedWidth (40);
      AWTHelper.addComponentGI (this, this.Descriptor2LBL,      -1,-1, 1, 1, 0,informationElement_ValueDescriptorPnlGap, 0, 0, 13, 0);
      this.Descriptor2TXF = new TextField ("", 30);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.Descriptor2TXF);
      this.Descriptor2TXF.addKeyListener (txfKeyListener);
      // The second descriptor field is shared by several kinds. It holds the second information
      // element of a typed ASDU, the hexstring of raw and transparent messages, the delay value
      // and the user string.
      AWTHelper.addComponentGWI (this, this.Descriptor2TXF,     -1,-1, 0,1, 1.0,0.0, 0,5, 0,10, 17, 1);

      // Date YMDHM and Time CHC Panel
      int Date_TimeCHCPnlGap = 40;
      Panel DateYMDHTTL_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 5, 0));

      this.DateLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"), 0,0);
      DateYMDHTTL_Panel.add (this.DateLBL);
      this.ApplyTimeCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.ApplyTimeCHC);
      // These two texts are also compared literally in enableInformationElement, setUiPrioNOptions
      // and setMetaMsgPrioNOptions; changing one here needs the same change there.
      this.ApplyTimeCHC.add ("Edit Date&Time");
      this.ApplyTimeCHC.add ("Apply current Date&Time");
      this.ApplyTimeCHC.addKeyListener (txfKeyListener);
      this.ApplyTimeCHC.addItemListener
      ( new ItemListener()
        { @Override
          public void itemStateChanged (ItemEvent e)
          { CPTTEditIec101n4MsgFrm.this.enableInformationElement ();
          }
        }
      );
      DateYMDHTTL_Panel.add (this.ApplyTimeCHC);

      AWTHelper.addComponentGI (this, DateYMDHTTL_Panel,     -1,-1, 0,1, 0,Date_TimeCHCPnlGap, 0,10, 17, 0);

      // Date YMDHM
      Panel DateYMDHM_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 5, 0));

      // Year
      this.YearTXF = new TextField ("98", 2);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.YearTXF);
      this.YearTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.YearTXF);
      DateYMDHM_Panel.add (RLabel.createObj ("-",0,0) );

      // Month
      this.MonthTXF = new TextField ("12", 2);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.MonthTXF);
      this.MonthTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.MonthTXF);
      DateYMDHM_Panel.add (RLabel.createObj ("-",0,0) );

      // Day
      this.DayTXF = new TextField ("24", 2);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.DayTXF);
      this.DayTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.DayTXF);
      DateYMDHM_Panel.add (RLabel.createObj (" ",0,0) );

      // Hours
      this.HoursTXF = new TextField ("9", 2);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.HoursTXF);
      this.HoursTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.HoursTXF);
      DateYMDHM_Panel.add (RLabel.createObj (":",0,0) );

      // Minutes
      this.MinutesTXF = new TextField ("36", 2);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.MinutesTXF);
      this.MinutesTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.MinutesTXF);
      DateYMDHM_Panel.add (RLabel.createObj (" ",0,0) );

      // MSec
      this.MSecsTXF = new TextField ("12000", 6);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.MSecsTXF);
      this.MSecsTXF.addKeyListener (txfKeyListener);
      DateYMDHM_Panel.add (this.MSecsTXF);
      DateYMDHM_Panel.add (RLabel.createObj ("msec") );

      AWTHelper.addComponentGI (this, DateYMDHM_Panel,     -1,-1, 0,1, 0,80, 0,10, 17, 0);

      // Time Invalid/Valid Choice Box Panel
      Panel TimeIvalidValidCHC_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 10, 0));

      this.TimeIvCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.TimeIvCHC);
      this.TimeIvCHC.add (TIME_VALID);
      this.TimeIvCHC.add (TIME_INVALID);
      this.TimeIvCHC.addKeyListener (txfKeyListener);
      TimeIvalidValidCHC_Panel.add (this.TimeIvCHC);

      this.SetClearSuCHC = new Choice ();
      CPTTGui.UiStyleEditMsg.applyChoicexsStyle(this.SetClearSuCHC);
      this.SetClearSuCHC.add (SU_SET);
      this.SetClearSuCHC.add (SU_CLEAR);
      this.SetClearSuCHC.addKeyListener (txfKeyListener);
      TimeIvalidValidCHC_Panel.add (this.SetClearSuCHC);

      AWTHelper.addComponentGI (this, TimeIvalidValidCHC_Panel,     -1,-1, 0,1, 0,120, 0,10, 17, 0);

      // DST Signalling YC
      Panel CalcDoWDst_YNt_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 10, 0));

      CalcDoWDst_YNt_Panel.add (RLabel.createObj ("Calculate Day Of Week:") );

      this.CalcDoWYntl = RYesNoToggleSwitch.createObj ( CPTTGui.UiStyleEditMsg );
      this.CalcDoWYntl.addKeyListener (txfKeyListener) ;
      CalcDoWDst_YNt_Panel.add (this.CalcDoWYntl);

      CalcDoWDst_YNt_Panel.add (RLabel.createObj ("  Signal DST:") );

      this.SignalDstYntl = RYesNoToggleSwitch.createObj ( CPTTGui.UiStyleEditMsg );
      this.SignalDstYntl.addKeyListener (txfKeyListener) ;
      CalcDoWDst_YNt_Panel.add (this.SignalDstYntl);

      AWTHelper.addComponentGI (this, CalcDoWDst_YNt_Panel,     -1,-1, 0,1, 5,120, 0,10, 17, 0);

      // Duration CP16Time2a Panel
      Panel DurationCP16_Panel = new Panel (new FlowLayout (FlowLayout.LEFT, 5, 0));

      this.DurationLBL = RLabel.createObj (CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDuration"), 0,0);
      DurationCP16_Panel.add (this.DurationLBL);

      this.DurationMSecsTXF = new TextField ("", 6);
      CPTTGui.UiStyleEditMsg.applyTextFieldStyle(this.DurationMSecsTXF);
      this.DurationMSecsTXF.addKeyListener (txfKeyListener);
      DurationCP16_Panel.add (this.DurationMSecsTXF);
      DurationCP16_Panel.add (RLabel.createObj ("msec") );

      AWTHelper.addComponentGI (this, DurationCP16_Panel,     -1,-1, 0,1, 5,40, 0,10, 17, 0);

      // Filler Panel
      Panel Filler_Panel = new Panel (new FlowLayout (FlowLayout.CENTER, 0, 0));
      Filler_Panel.setSize (0, 0);
      AWTHelper.addComponentGWI (this, Filler_Panel,     -1,-1, 0,1, 1.0,1.0, 0,0, 0,0, 17, 1);

      // Button Panel
      Panel But_Panel = new Panel (new FlowLayout (FlowLayout.RIGHT, 5, 0));

      // Only the edit window gets SET. It encodes with the stored Action and hides the frame only
      // when encoding succeeded, so an input error keeps the window open for correction.
      if (! IsPureSendWindow)
      { Button but = RButton.createObj(CPTTGui.Localizer.SETenlarged);
        but.addKeyListener (butKeyListener);
        txfKeyListener.setEnterActionTarget(but);
        but.addActionListener
        ( new ActionListener()
          { @Override
            public void actionPerformed (ActionEvent e)
            { if ( CPTTEditIec101n4MsgFrm.this.testNGetFrmContent (CPTTEditIec101n4MsgFrm.this.Action) )
              { CPTTEditIec101n4MsgFrm.this.setVisible (false);
              }
            }
          }
        );
        But_Panel.add (but);
      }

      Button but;
      but = RButton.createObj(CPTTGui.Localizer.getL10nCleartext ("L10nGuiSndTgmSend"));
      but.addKeyListener (butKeyListener);
      if (IsPureSendWindow)
      { txfKeyListener.setEnterActionTarget(but);
      }
      but.addActionListener
      ( new ActionListener()
        { @Override
          public void actionPerformed (ActionEvent e)
          { CPTTEditIec101n4MsgFrm.this.testNGetFrmContent (4);
          }
        }
      );
      But_Panel.add (but);

      if (IsPureSendWindow)
      { but = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      }
      else
      { but = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      }
      but.addKeyListener (butKeyListener);
      but.addActionListener
      ( new ActionListener()
        { @Override
          public void actionPerformed (ActionEvent e)
          { if (CPTTEditIec101n4MsgFrm.this.IsPureSendWindow)
            { CPTTEditIec101n4MsgFrm.this.testNGetFrmContent (1);
            }
            CPTTEditIec101n4MsgFrm.this.setVisible (false);
          }
        }
      );
      But_Panel.add (but);

      AWTHelper.addComponentGI (this, But_Panel, -1, -1, 0, 1, 0, 10, 5, 10, 13, 0);
    }
    catch (Exception e) { e.printStackTrace(); }

    // Reached also after a layout exception has been printed, so the frame is packed with whatever
    // components were created up to that point.
    pack ();
    setResizable (false);
    setIconImage (CPTTGui.Icon);
  }

  /**
   * Background queries go through RWmInfo.getWindowBackground. datadrivenEnabler uses the same
   * call to hide the hint label, so the hidden text matches the colour the frame reports.
   */
  @Override
  public Color getBackground()
  { return RWmInfo.getWindowBackground (super.getBackground());
  }

  @Override
  public Frame getFrm()
  { return this;
  }

  /**
   * Returns the protocol recorded by the last showFrm; before the first showFrm it is null.
   */
  @Override
  public CPTTProtocol getProtocol()
  { return CPTTEditIec101n4MsgFrm.this.Protocol;
  }

  @Override
  public boolean testNGetFrmContent (int next)
  {
    // The selected item text is mapped back to its meta kind. The kind alone picks the encoding
    // below.
    CPTTMetaMsgIdent metaIdent = CPTTMetaMsgIdent.get((String)this.MetaIdentCHC.getSelectedObjects()[0] );

    // A user string is stored as the raw text of the second descriptor, without trimming or
    // parsing, so it cannot fail.
    if (metaIdent == CPTTMetaMsgIdent.UserString)
    { this.MetaMessage = new CPTTMetaMessage();
      this.MetaMessage.setMeta (metaIdent,  this.Descriptor2TXF.getText());
      this.setMetaMessage (this.EditedMessageList, next, this.ItemNo, this.MetaMessage);
      return true;
    }
    else if (metaIdent == CPTTMetaMsgIdent.Delay)
    { try
      { this.MetaMessage = new CPTTMetaMessage();
        // Integer.valueOf takes decimal digits with an optional sign only, so '1500' is accepted
        // while '0x5dc' or '1.5' throws and is reported in the dialog.
        this.MetaMessage.setMeta (metaIdent,  Integer.valueOf(this.Descriptor2TXF.getText().trim() ).intValue() );
        this.setMetaMessage (this.EditedMessageList, next, this.ItemNo, this.MetaMessage);
        return true;
      }
      catch (Exception e)
      { RMessageDialog.createObj ( this, RMsgSev.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")
        ).showDialog();
        return false;
      }
    }
    else if ( metaIdent == CPTTMetaMsgIdent.ShutdownLink
           || metaIdent == CPTTMetaMsgIdent.AbortLink )
    { this.MetaMessage = new CPTTMetaMessage(metaIdent);
      this.setMetaMessage (this.EditedMessageList, next, this.ItemNo, this.MetaMessage);
      return true;
    }
    else if ( metaIdent == CPTTMetaMsgIdent.LlFrmTrans
           || metaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
           || metaIdent == CPTTMetaMsgIdent.AlMsgTrans)
    { try
      { this.MetaMessage = new CPTTMetaMessage(metaIdent);
        // Only application messages carry the send/no reply option here, and time options are
        // never taken for transparent frames.
        this.setMetaMsgPrioNOptions (this.MetaMessage, (metaIdent==CPTTMetaMsgIdent.AlMsgTrans), false);
        // Reads back the list of '0x..' items separated by spaces that showFrm writes. Each long
        // is cast to int and appended as one octet, so the octet count equals the item count.
        long[] octets = TextFormat.valueOfNumberstring(this.Descriptor2TXF.getText().trim() );
        for (int i=0; i<octets.length; i++)
        { this.MetaMessage.cat((int)octets[i]);
        }
        this.setMetaMessage (this.EditedMessageList, next, this.ItemNo, this.MetaMessage);
        return true;
      }
      catch (Exception e)
      { RMessageDialog.createObj ( this, RMsgSev.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld")
        ).showDialog();
        return false;
      }
    }
    else if ( metaIdent == CPTTMetaMsgIdent.AlMsgDescrText )
    { return (this.catSduIEC101n4(next) == RErrcode.OK);
    }
    // Reached by a kind matched by no branch above; nothing is stored or sent.
    return false;
  }

  /**
   * Records the target list, action and item number, resets the date and time fields to the
   * present moment, loads the existing element for actions 1 and 4, and makes the frame visible.
   * For other actions the field contents stay as they were, and only the enabling is refreshed for
   * the selected kind. The protocol and the heading are read from the current protocol on every
   * call, so a protocol change takes effect the next time the frame is shown.
   */
  @Override
  public void showFrm (CPTTMetaMessageList editedMessageList, int action, int itemNo)
  {
    this.Protocol = CPTTGui.Parameters.CurrProtocol;
    this.EditedMessageList = editedMessageList;
    this.Action = action;
    this.ItemNo = itemNo;

    this.Heading.setText ( CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName() ) );

    // Set date&time to current value:
    Calendar now = Calendar.getInstance();
    // Only the last two digits of the year are kept, to match the two-digit year the encoders
    // write.
    this.YearTXF.setText(  String.valueOf(now.get(Calendar.YEAR) % 100) );
    // Calendar months are 0-based, hence the +1 for the 1-based month field.
    this.MonthTXF.setText( String.valueOf(now.get(Calendar.MONTH)+1) );
    this.DayTXF.setText(   String.valueOf(now.get(Calendar.DATE)) );
    this.HoursTXF.setText( String.valueOf(now.get(Calendar.HOUR_OF_DAY)) );
    this.MinutesTXF.setText( String.valueOf(now.get(Calendar.MINUTE)) );
    // Seconds and milliseconds are folded into one value: 12 s and 345 ms give 12345.
    this.MSecsTXF.setText( String.valueOf( now.get(Calendar.SECOND) * 1000 + now.get(Calendar.MILLISECOND) ) );

    // actions 1 and 4 work on an existing message of the list
    if (action == 1 || action == 4)
    { CPTTMetaMessage metaMessage = editedMessageList.elementAt(itemNo);
      int[] rawBuffer = metaMessage.getRawbuffer();

      if (metaMessage.MetaIdent == CPTTMetaMsgIdent.UserString)
      { this.MetaIdentCHC.select (metaMessage.MetaIdent.getGuiCleartext() );
        this.enableCompsDependMetaIdent (metaMessage.MetaIdent);
        this.Descriptor2TXF.setText (String.valueOf(metaMessage.MetaString) );
      }
      else if ( metaMessage.MetaIdent == CPTTMetaMsgIdent.Delay )
      { this.MetaIdentCHC.select (metaMessage.MetaIdent.getGuiCleartext() );
        this.enableCompsDependMetaIdent (metaMessage.MetaIdent);
        this.Descriptor2TXF.setText (String.valueOf(metaMessage.MetaValue) );
      }
      else if ( metaMessage.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
             || metaMessage.MetaIdent == CPTTMetaMsgIdent.AbortLink )
      { this.MetaIdentCHC.select (metaMessage.MetaIdent.getGuiCleartext() );
        this.enableCompsDependMetaIdent (metaMessage.MetaIdent);
      }
      else if ( metaMessage.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
             || metaMessage.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
             || metaMessage.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
      { this.MetaIdentCHC.select (metaMessage.MetaIdent.getGuiCleartext() );
        // Priority and options are shown before the enabling step. Only AlMsgTrans shows its
        // send/no reply state, and the time choices are left untouched for transparent frames.
        this.setUiPrioNOptions (metaMessage, (metaMessage.MetaIdent==CPTTMetaMsgIdent.AlMsgTrans), false);
        this.enableCompsDependMetaIdent (metaMessage.MetaIdent);

        int l = metaMessage.getRawbufferLength();
        // Each octet becomes '0x', its hex digits and a space, so testNGetFrmContent can read the
        // field back unchanged. Five characters per octet is only the starting capacity.
        StringBuilder hexstring = new StringBuilder(5*l);
        for (int i=0; i<l; i++)
        { hexstring.append("0x");
          hexstring.append( TextFormat.intToHexstring(rawBuffer[i]) );
          hexstring.append(" ");
        }
        this.Descriptor2TXF.setText(hexstring.toString() );
      }
      else if ( metaMessage.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText )
      { this.MetaIdentCHC.select (metaMessage.MetaIdent.getGuiCleartext() );
        // A typed ASDU restores every option, including the time choices, before setSDU fills the
        // value fields.
        this.setUiPrioNOptions (metaMessage, true, true);
        this.enableCompsDependMetaIdent (metaMessage.MetaIdent);
        try
        { // IEC 101/104:
          this.setSDU (metaMessage);
        }
        catch (Exception e)
        { if ( ! (e instanceof ArrayIndexOutOfBoundsException) )
          { e.printStackTrace();
          }
        }
      }
    }
    else
    { this.enableCompsDependMetaIdent (CPTTMetaMsgIdent.get((String)MetaIdentCHC.getSelectedObjects()[0]) );
    }

    this.setVisible(true);
  }


  /**
   * Decodes a stored ASDU from the raw buffer into the fields, reading one int per element. Index
   * 0 is the type, 1 the VSQ, 2 the cause word with the cause octet in bits 8 to 15, 3 the common
   * address and 4 the object address. The information elements start at index 5, one octet per
   * element. Buffers with fewer than five elements leave the fields as they are. Each type branch
   * reads in the order its branch in catSduIEC101n4 writes.
   */
  private void setSDU (CPTTMetaMessage metaMessage)
  { int[] rawBuffer = metaMessage.getRawbuffer();
    if (metaMessage.getRawbufferLength() < 5) return;

    int TypeId = rawBuffer[0];
    int vsqSinName = rawBuffer[1];
    // catSduIEC101n4 stores the cause as cot<<8, with 0 in the low octet. For example, 0xC300
    // gives cause 3; its 0x40 bit selects Neg.Con. and its 0x80 bit selects Test.
    int cot = (rawBuffer[2] >> 8) & 0x3f;
    if ( ((rawBuffer[2] >> 8) & 0x40) != 0 )
    { this.PNCHC.select(NEGATIVE_CONF);
    }
    else
    { this.PNCHC.select(POSITIVE_CONF);
    }
    if ( ((rawBuffer[2] >> 8) & 0x80) != 0 )
    { this.TestCHC.select (TEST);
    }
    else
    { this.TestCHC.select (NO_TEST);
    }

    int commonAddress = rawBuffer[3];
    int ioAddress = rawBuffer[4];

    this.TYPTXF.setText( String.valueOf (TypeId) );
    // The type is written and the enabler run before the value fields are filled, so the enabled
    // set matches the type.
    this.enableInformationElement ();
    this.COTTXF.setText (String.valueOf (cot) );

    // check adapter address format
    if (  (CPTTGui.Parameters.StructuredCAFormat.equals("%7_0d"))
       || (CPTTGui.Parameters.StructuredCAFormat.equals("%15_8d-%7_0d"))
       || (CPTTGui.Parameters.StructuredCAFormat.equals("%23_16d-%15_8d-%7_0d")) )
    { // structured addresses
      this.CommonAddressTXF.setText (
        "'" + CPTTGui.CPTT_2.formatIEC60870_5_101n4StructAddr (
                CPTTGui.Parameters.StructuredCAFormat,
                commonAddress,
                CPUECV3Support.Iec101n4AlProfile.CommonAddressLength, 0,
                true )
      );
    }
    else
    { // raw addresses
      this.CommonAddressTXF.setText (String.valueOf( commonAddress) );
    }
    if (  (CPTTGui.Parameters.StructuredIOAFormat.equals("%7_0d"))
       || (CPTTGui.Parameters.StructuredIOAFormat.equals("%15_8d-%7_0d"))
       || (CPTTGui.Parameters.StructuredIOAFormat.equals("%23_16d-%15_8d-%7_0d")) )
    { // structured addresses
      this.InfoObjAddrTXF.setText (
        "'" + CPTTGui.CPTT_2.formatIEC60870_5_101n4StructAddr (
                CPTTGui.Parameters.StructuredIOAFormat,
                ioAddress,
                CPUECV3Support.Iec101n4AlProfile.InformationObjectAddressLength, 0,
                true )
      );
    }
    else
    { // raw addresses
      this.InfoObjAddrTXF.setText (String.valueOf( ioAddress) );
    }

    // x is the index of the next element octet. Each branch advances it by the width of the
    // element just read, for example by 4 after a 32-bit value, so the following descriptor or
    // time tag is read from the right place.
    int x = 5;

    if (TypeId == 1) // M_SP_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 2) // M_SP_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      // For M_SP_TA_1 the SIQ is at index 5 and the three CP24 time octets at 6 to 8.
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 3) // M_DP_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 4) // M_DP_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 5) // M_ST_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 6) // M_ST_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 7) // M_BO_NA_1
    { CPTTEditMsgFrmUtil.set4_UInt32_x (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 8) // M_BO_TA_1
    { CPTTEditMsgFrmUtil.set4_UInt32_x (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 9) // M_ME_NA_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 10) // M_ME_TA_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 11) // M_ME_NB_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 12) // M_ME_TB_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 13) // M_ME_NC_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 14) // M_ME_TC_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 15) // M_IT_NA_1
    { CPTTEditMsgFrmUtil.set4_Int32 (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor1TXF);
    }
    else if (TypeId == 16) // M_IT_TA_1
    { CPTTEditMsgFrmUtil.set4_Int32 (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor1TXF); x++;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 17) // M_EP_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      // The duration's two octets come before the time tag, in the same order catSduIEC101n4
      // writes them.
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 18) // M_EP_TB_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 19) // M_EP_TC_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set3_CP24Time2a (rawBuffer, x);
    }
    else if (TypeId == 20) // M_PS_NA_1
    { CPTTEditMsgFrmUtil.set2_UInt16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set2_UInt16 (rawBuffer, x, this.Descriptor1TXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 21) // M_ME_ND_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 30) // M_SP_TB_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      // The CP56 reader fills all date fields, so the present-moment values set by showFrm are
      // replaced for this type.
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 31) // M_DP_TB_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 32) // M_ST_TB_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 33) // M_BO_TB_1
    { CPTTEditMsgFrmUtil.set4_UInt32_x (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 34) // M_ME_TD_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 35) // M_ME_TE_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 36) // M_ME_TF_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 37) // M_IT_TB_1
    { CPTTEditMsgFrmUtil.set4_Int32 (rawBuffer, x, this.ValueTXF); x += 4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor1TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 38) // M_EP_TD_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 39) // M_EP_TE_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 40) // M_EP_TF_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set2_DurationCP16Time2a (rawBuffer, x); x += 2;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 45) // C_SC_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 46) // C_DC_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 47) // C_RC_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 48) // C_SE_NA_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 49) // C_SE_NB_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 50) // C_SE_NC_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 51) // C_BO_NA_1
    { CPTTEditMsgFrmUtil.set4_UInt32_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 58) // C_SC_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 59) // C_DC_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 60) // C_RC_TA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 61) // C_SE_TA_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 62) // C_SE_TB_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 63) // C_SE_TC_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF); x++;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 64) // C_BO_TA_1
    { CPTTEditMsgFrmUtil.set4_UInt32_x (rawBuffer, x, this.ValueTXF); x += 4;
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 70) // M_EI_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8 (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 100) // C_IC_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 101) // C_CI_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 102) // C_RD_NA_1
    {
    }
    else if (TypeId == 103) // C_CS_NA_1
    { set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 104) // C_TS_NA_1
    { set2_FBP (rawBuffer, x);
    }
    else if (TypeId == 105) // C_RP_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8 (rawBuffer, x, this.ValueTXF);
    }
    else if (TypeId == 106) // C_CD_NA_1
    { set2_DurationCP16Time2a (rawBuffer, x);
    }
    else if (TypeId == 107) // C_TS_TA_1
    { CPTTEditMsgFrmUtil.set2_UInt16 (rawBuffer, x, this.ValueTXF); x += 2;
      // C_TS_TA_1 carries a 16-bit counter in the value field before its seven time octets.
      set7_CP56Time2a (rawBuffer, x);
    }
    else if (TypeId == 110) // P_ME_NA_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 111) // P_ME_NB_1
    { CPTTEditMsgFrmUtil.set2_Int16 (rawBuffer, x, this.ValueTXF); x += 2;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 112) // P_ME_NC_1
    { CPTTEditMsgFrmUtil.set4_R32 (rawBuffer, x, this.ValueTXF); x +=4;
      CPTTEditMsgFrmUtil.set1_UInt8_x (rawBuffer, x, this.Descriptor2TXF);
    }
    else if (TypeId == 113) // P_AC_NA_1
    { CPTTEditMsgFrmUtil.set1_UInt8 (rawBuffer, x, this.ValueTXF);
    }
    else
    { int l = metaMessage.getRawbufferLength();
      StringBuilder hexstring = new StringBuilder(5);
      hexstring.append("0x");
      hexstring.append( TextFormat.intToHexstring(vsqSinName) );
      this.ValueTXF.setText(hexstring.toString() );

      StringBuilder hexstring2 = new StringBuilder(5*l);
      while (x < l)
      { hexstring2.append("0x");
        hexstring2.append( TextFormat.intToHexstring(rawBuffer[x]) );
        hexstring2.append(" ");
        x++;
      }
      this.Descriptor2TXF.setText(hexstring2.toString() );
    }
  }


  /**
   * Ignores the buffer: the only value cat2_FBP ever writes is the fixed pattern 0xaa, 0x55, so
   * the value field always shows 0x55aa.
   */
  private void set2_FBP (int rawBuffer[], int x)
  {
    this.ValueTXF.setText( "0x55aa");
  }

  /**
   * Reads the seven octets of a CP56Time2a. Minutes and hours are masked to their value bits and
   * the other values are reduced by their modulus, so flag bits above the range do not show. For
   * example, an hours octet of 0x89 displays as 9.
   */
  private void set7_CP56Time2a (int rawBuffer[], int x)
  { int v = (rawBuffer[x+1] * 256 + rawBuffer[x]) % 60000;
    // Each x++ moves one octet on while the reads use x+1, so the remaining reads cover x+2
    // (minutes) through x+6 (year).
    this.MSecsTXF.setText ( String.valueOf(v) ); x++;
    this.MinutesTXF.setText ( String.valueOf(rawBuffer[x+1] & 0x3f) ); x++;
    this.HoursTXF.setText ( String.valueOf(rawBuffer[x+1] & 0x1f) ); x++;
    this.DayTXF.setText ( String.valueOf(rawBuffer[x+1] % 32) ); x++;
    this.MonthTXF.setText ( String.valueOf (rawBuffer[x+1] % 13) ); x++;
    this.YearTXF.setText ( String.valueOf (rawBuffer[x+1] % 100) );
  }

  /**
   * Like the CP56 reader, the minutes octet is masked to its value bits, so an invalid flag in
   * the minutes octet does not show.
   */
  private void set3_CP24Time2a (int rawBuffer[], int x)
  { int v = rawBuffer[x+1] * 256 + rawBuffer[x];
    // Unlike the CP56 reader, this value is not reduced modulo 60000: octets 0x10 and 0xEA give
    // 0xEA10 = 59920.
    this.MSecsTXF.setText( String.valueOf(v) ); x++;
    this.MinutesTXF.setText ( String.valueOf(rawBuffer[x+1] & 0x3f) );
  }

  /**
   * The duration is two octets LSB first, reduced modulo 60000 for display.
   */
  private void set2_DurationCP16Time2a (int rawBuffer[], int x)
  { int v = (rawBuffer[x+1] * 256 + rawBuffer[x]) % 60000;
    this.DurationMSecsTXF.setText ( String.valueOf(v) );
  }

  /**
   * Shows a stored message's priority and option bits in the choices, as the reverse of
   * setMetaMsgPrioNOptions. Under IEC 60870-5-101, priority 0 shows '1' and any other value shows
   * '2'. Time options are shown only when allowTimeOptions is true.
   */
  private void setUiPrioNOptions (CPTTMetaMessage metaMessage, boolean allowSendNoReply, boolean allowTimeOptions)
  {
    if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101)
    {
      if (metaMessage.Priority == 0)
      { this.PriorityCHC.select ("1");
      }
      else
      { this.PriorityCHC.select ("2");
      }

      if (allowSendNoReply)
      {
        if ((metaMessage.Options & 0x01) != 0)
        { this.SendNoReplyCHC.select ("Send/No Reply");
        }
        else
        { this.SendNoReplyCHC.select ("Send/Confirm");
        }
      }
    }
    else // CPTTProtocol.IEC60870_5_104
    {
      // Under any protocol other than IEC 60870-5-101 these two choices are set to fixed items,
      // whatever the message holds. datadrivenEnabler disables them there anyway.
      this.PriorityCHC.select ("2");
      this.SendNoReplyCHC.select ("Send/No Reply");
    }

    if (allowTimeOptions)
    {
      // The option bits match those of setMetaMsgPrioNOptions: 0x2 apply current time, 0x10000000
      // time invalid, 0x40000000 calculate day of week, 0x08000000 SU set and 0x20000000 signal
      // DST.
      if ((metaMessage.Options & 0x02) != 0)
      { this.ApplyTimeCHC.select ("Apply current Date&Time");
      }
      else
      { this.ApplyTimeCHC.select ("Edit Date&Time");
      }

      if ((metaMessage.Options & 0x10000000) != 0)
      { this.TimeIvCHC.select (TIME_INVALID);
      }
      else
      { this.TimeIvCHC.select (TIME_VALID);
      }

      if ((metaMessage.Options & 0x40000000) != 0)
      { this.CalcDoWYntl.setSwitchOn(true);
      }
      else
      { this.CalcDoWYntl.setSwitchOn(false);
      }

      if ((metaMessage.Options & 0x08000000) != 0)
      { this.SetClearSuCHC.select (SU_SET);
      }
      else
      { this.SetClearSuCHC.select (SU_CLEAR);
      }

      if ((metaMessage.Options & 0x20000000) != 0)
      { this.SignalDstYntl.setSwitchOn(true);
      }
      else
      { this.SignalDstYntl.setSwitchOn(false);
      }
    }
  }


  /**
   * Stores or sends a finished message. insertAt 4 sends it after checks that apply only to
   * non-UserString messages: operate thread state 1, simulating master or slave, the link up, and
   * getMessageQueueLevel(2) at most 90. Each failed check shows a dialog and returns without
   * sending. Other values edit the list: 1 replaces, 3 inserts before, and anything else inserts
   * after at, or appends when at is negative. The owning list frame is then rebuilt.
   */
  public void setMetaMessage (CPTTMetaMessageList msgList, int insertAt, int at, CPTTMetaMessage metaMsg)
  {
    if (insertAt == 4) // send the message
    { if (this.IsPureSendWindow)
      { msgList.setElementAt (metaMsg, at);
      }
      // A UserString skips every readiness check below and goes straight to sendSingleMessage.
      if ( metaMsg.MetaIdent != CPTTMetaMsgIdent.UserString )
      { if (CPTTGui.OperateThread.getThreadState() != 1)
        { RMessageDialog.createObj ( this, RMsgSev.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")
          ).showDialog();
          return;
        }
        if  ( ! CPTTGui.OperateThread.isCurrOngoingActionSimMaster()
              && ! CPTTGui.OperateThread.isCurrOngoingActionSimSlave() )
        { RMessageDialog.createObj ( this, RMsgSev.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")
          ).showDialog();
          return;
        }
        if (CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP)
        { RMessageDialog.createObj ( this, RMsgSev.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")
          ).showDialog();
          return;
        }
        // The send is refused once the level reported for queue 2 exceeds 90.
        if (90 < CPTTGui.CPTT_2.getMessageQueueLevel (2))
        { RMessageDialog.createObj ( this, RMsgSev.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")
          ).showDialog();
          return;
        }
      }
      try { CPTTEngMetaMessageListThread.sendSingleMessage (metaMsg); }
      catch (InterruptedException e) {}
    }
    else
    { if (insertAt == 1) // replace the element
      { msgList.setElementAt (metaMsg, at);
      }
      else if (insertAt == 3) // insert before the element
      { msgList.insertElementAt (metaMsg, at);
      }
      else
      { if (at >= 0)
        { msgList.insertElementAt (metaMsg, at+1);
        }
        else
        { msgList.addElement (metaMsg);
        }
      }

      // Only an owner that is a CPTTMessageListFrame is told to rebuild its list, so the shown
      // entries reflect the change.
      Object obj = msgList.getEditingObject();
      if (obj instanceof CPTTMessageListFrame)
      { ((CPTTMessageListFrame)obj).rebuildLST ( true );
      }
    }
  }


  /**
   * Sets the field layout for a meta kind. Only AlMsgDescrText enables the ASDU header fields and
   * lets the type number drive the rest. Transparent kinds use the second descriptor as a
   * hexstring with a tooltip. Delay and UserString reuse it for their own value. ShutdownLink and
   * AbortLink disable every input field. All non-ASDU kinds pass IEC101N4, which hides the
   * protocol hint.
   */
  public void enableCompsDependMetaIdent (CPTTMetaMsgIdent metaIdent)
  {
    // 0x800000: priority enabled, 0x400000: send/no reply enabled
    if ( metaIdent == CPTTMetaMsgIdent.LlFrmTrans
         || metaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans )
    { this.setEnabledSDUCleartext (false);
      // Transparent link-layer frames show the priority choice but not send/no reply; only
      // AlMsgTrans below adds 0x400000.
      this.datadrivenEnabler (IEC101N4, 0x800000|FLD_DSC2, null, "Hexstring:", null, CPTTEditMsgFrmUtil.TOOLTIP_HEXSTRING);
    }
    else if (metaIdent == CPTTMetaMsgIdent.AlMsgTrans)
    { this.setEnabledSDUCleartext (false);
      this.datadrivenEnabler (IEC101N4, 0x800000|0x400000|FLD_DSC2, null, "Hexstring:", null, CPTTEditMsgFrmUtil.TOOLTIP_HEXSTRING);
    }
    else if (metaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
    { this.setEnabledSDUCleartext (true);
      this.enableInformationElement();
    }
    else if (  metaIdent == CPTTMetaMsgIdent.ShutdownLink
            || metaIdent == CPTTMetaMsgIdent.AbortLink)
    { this.setEnabledSDUCleartext (false);
      // A zero flag word disables every field group handled by datadrivenEnabler, including
      // priority and send/no reply.
      this.datadrivenEnabler (IEC101N4, 0, null, null, null, null);
    }
    else if (metaIdent == CPTTMetaMsgIdent.Delay)
    { this.setEnabledSDUCleartext (false);
      this.datadrivenEnabler (IEC101N4, FLD_DSC2, null, "Delay:", null, null);
    }
    else if (metaIdent == CPTTMetaMsgIdent.UserString)
    { this.setEnabledSDUCleartext (false);
      this.datadrivenEnabler (IEC101N4, FLD_DSC2, null, "String:", null, null);
    }
  }

  /**
   * Switches the ASDU header on or off: type, cause, PN, Test and both addresses.
   * datadrivenEnabler handles the remaining fields separately, so both calls are needed for a
   * complete layout.
   */
  public void setEnabledSDUCleartext (boolean enabled)
  {
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.TYPLBL, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.TYPTXF, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.TYPCHC, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.COTLBL, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.COTTXF, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.COTCHC, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.PNCHC, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.TestCHC, enabled);

    // common attributes
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.CommonAddressLBL, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.CommonAddressTXF, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.InfoObjAddrLBL, enabled);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.InfoObjAddrTXF, enabled);
  }

  /**
   * Reads the type number and enables the fields its EnablerData entry lists, asking for priority
   * and send/no reply as well; datadrivenEnabler drops those two under 104. Example: type 30 has
   * flags 0x01 + 0x38 + 0x80 = 0xB9. With 'Apply current Date&Time' selected this becomes 0x81,
   * leaving the value, the date label, the apply choice and the two toggles enabled.
   */
  public void enableInformationElement ()
  { int currTypId = 0;
    try
    { currTypId = (int)TextFormat.valueOfNumber( this.TYPTXF.getText().trim() );
    }
    catch (Exception e)
    { currTypId = 0;
    }
    // The range check keeps the table read in bounds. A number at or above the table length, 0, or
    // a null slot falls through to the raw layout.
    if (currTypId >= 1 && currTypId < EnablerData.length && EnablerData[currTypId] != null)
    { byte whichIEC = EnablerData[currTypId].WhichIEC;
      int whichFields = EnablerData[currTypId].WhichFields;
      String informationElement1Descr = EnablerData[currTypId].InfoElem1Descr;
      String informationElement2Descr = EnablerData[currTypId].InfoElem2Descr;
      if ( (whichFields & FLD_TIMCHC) != 0)
      {
        // Clearing these three flags disables the year to millisecond fields and the invalid and
        // SU choices. At the same time it enables the day-of-week and DST toggles, which
        // datadrivenEnabler ties to FLD_TIMCHC with FLD_YMDH clear.
        if ( ((String)this.ApplyTimeCHC.getSelectedObjects()[0]).equals ("Apply current Date&Time") )
        { whichFields = whichFields
                        & ~FLD_YMDH
                        & ~FLD_MIN
                        & ~FLD_MSEC;
        }
      }
      // priority and send/no reply always enabled here
      datadrivenEnabler (whichIEC, whichFields | 0x800000 | 0x400000, informationElement1Descr, informationElement2Descr, null, null);
    }
    else
    { datadrivenEnabler (NOIEC, (FLD_VAL+FLD_DSC2) | 0x800000 | 0x400000, "VSQ:", "Hexstring:", null, null);
    }
  }

  /**
   * Applies a field flag word to the components: it sets the protocol hint from whichIEC and
   * enables each component group by its flag. The tooltip arguments replace or remove the tooltips
   * of the value and second descriptor fields.
   */
  private void datadrivenEnabler
  (byte whichIEC, int whichFields, String informationElement1Descr, String informationElement2Descr, String currentValueToolTip, String currentDescriptor2ToolTip)
  {
    if (IEC101ONLY == whichIEC)
    {
      this.Iec101n4Lbl.setText (TextFormat.align(1, 40,"IEC -101 Only"));
      if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101)
      { this.Iec101n4Lbl.setForeground (Color.DARK_GRAY);
      }
      else
      { this.Iec101n4Lbl.setForeground (Color.RED);
      }
    }
    else if (IEC101AMDM == whichIEC)
    {
      this.Iec101n4Lbl.setText (TextFormat.align(1, 40,"IEC -101 Amendment 1"));
      this.Iec101n4Lbl.setForeground (Color.DARK_GRAY);
    }
    else if (IEC101N4 == whichIEC)
    {
      // This branch keeps the previous hint text and only paints it in the background colour, so
      // it disappears without changing the label's size.
      this.Iec101n4Lbl.setForeground( RWmInfo.getWindowBackground(this.getBackground() ));
    }
    else if (IEC104ONLY == whichIEC)
    {
      this.Iec101n4Lbl.setText (TextFormat.align(1, 40,"IEC -104 Only"));
      if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101)
      { this.Iec101n4Lbl.setForeground (Color.RED);
      }
      else
      { this.Iec101n4Lbl.setForeground (Color.DARK_GRAY);
      }
    }
    else
    { this.Iec101n4Lbl.setText (TextFormat.align(1, 40,CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgNoValidTypId")));
      this.Iec101n4Lbl.setForeground (Color.RED);
    }

    // Under 104 the priority and send/no reply bits are cleared, whatever the caller asked for, so
    // those choices are always disabled there.
    if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_104)
    { // IEC 60870-5-104: no priority, no send/no reply
      whichFields = whichFields
                    & ~0x800000
                    & ~0x400000;
    }

    boolean enb = (whichFields & 0x800000) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.PriorityLBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.PriorityCHC, enb);

    enb = (whichFields & 0x400000) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.SendNoReplyLBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.SendNoReplyCHC, enb);

    // + binds tighter than &, so this tests whichFields & 0x03: the first element label is on when
    // either the value or descriptor 1 is used.
    enb = (whichFields & FLD_VAL+FLD_DSC1) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.InformationElement1LBL, enb);

    enb = (whichFields & FLD_VAL) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.ValueLBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.ValueTXF, enb);
    if (currentValueToolTip == null)
    { RToolTip.removeToolTipText (this.ValueTXF);
    }
    else
    { RToolTip.setToolTipText (this.ValueTXF, currentValueToolTip, 0);
    }

    enb = (whichFields & FLD_DSC1) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.Descriptor1LBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.Descriptor1TXF, enb);

    enb = (whichFields & FLD_DSC2) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.InformationElement2LBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.Descriptor2LBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.Descriptor2TXF, enb);
    if (currentDescriptor2ToolTip == null)
    { RToolTip.removeToolTipText (this.Descriptor2TXF);
    }
    else
    { RToolTip.setToolTipText (this.Descriptor2TXF, currentDescriptor2ToolTip, 0);
    }

    // The date label stays on when any time flag or the apply choice is set, so it remains visible
    // in apply-current-time mode.
    enb = (whichFields & FLD_TIMCHC) != 0
          || (whichFields & FLD_YMDH) != 0 || (whichFields & FLD_MIN) != 0 || (whichFields & FLD_MSEC) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.DateLBL, enb);

    enb = (whichFields & FLD_TIMCHC) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.ApplyTimeCHC, enb);

    // The SU choice goes with the year to hours fields, because its bit is written into the CP56
    // hours octet.
    enb = (whichFields & FLD_YMDH) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.SetClearSuCHC, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.YearTXF, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.MonthTXF, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.DayTXF, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.HoursTXF, enb);
    // The toggles need the apply choice with the date fields off. CP24-only types never have
    // FLD_TIMCHC, so for them the toggles stay disabled.
    enb = (whichFields & FLD_TIMCHC) != 0 && (whichFields & FLD_YMDH) == 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.CalcDoWYntl, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.SignalDstYntl, enb);

    enb = (whichFields & FLD_MIN) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.MinutesTXF, enb);

    // The invalid choice goes with milliseconds, which both CP24 and CP56 tags carry; its bit
    // lands in the minutes octet.
    enb = (whichFields & FLD_MSEC) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.MSecsTXF, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.TimeIvCHC, enb);

    enb = (whichFields & FLD_DUR) != 0;
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.DurationLBL, enb);
    CPTTGui.UiStyleEditMsg.setCompEnabled (this.DurationMSecsTXF, enb);

    // A null description keeps the label's previous text; only a non-null one replaces it, padded
    // with 20 spaces.
    if (informationElement1Descr != null)
    { this.InformationElement1LBL.setText( informationElement1Descr + TextFormat.Spaces(20) );
    }
    if (informationElement2Descr != null)
    { this.InformationElement2LBL.setText( informationElement2Descr + TextFormat.Spaces(20) );
    }
  }


  /**
   * Builds an AlMsgDescrText message from the ASDU fields and hands it to setMetaMessage with ctrl
   * as the action. It parses the type, cause and addresses, sets protocol, priority and options,
   * then writes type, VSQ, cause word, addresses and elements in the order setSDU reads them. Any
   * parse error shows a dialog and returns ANY_ERROR before the message is passed on, so nothing
   * is stored or sent on failure.
   */
  private RErrcode catSduIEC101n4 (int ctrl)
  { int typId = 0;
    int cot = 0;
    int commonAddress = 0;
    int InformationObjectAddress = 0;
    CPTTMetaMessage metaMessage = null;


    // Only the low 8 bits are kept, so 256 becomes type 0 and 300 becomes type 44.
    try {typId = (int)TextFormat.valueOfNumber( this.TYPTXF.getText().trim() ) & 0x0ff;}
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgTypId") )
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }

    // Only the low six bits are the cause; PN and Test are added from the choices below. For
    // example, cause 3 with Neg.Con. and Test becomes 0xC3, written as the word 0xC300.
    try {cot = (int)TextFormat.valueOfNumber (this.COTTXF.getText().trim() ) & 0x3f;}
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Cause of transmission")
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }

    if ( ((String)this.PNCHC.getSelectedObjects()[0]).equals (NEGATIVE_CONF) )
    { cot |= 0x40; // PN
    }
    if (((String)this.TestCHC.getSelectedObjects()[0]).equals (TEST) )
    { cot |= 0x80; // TEST
    }

    // Each address is first converted by parseIEC60870_5_101n4Addr according to its format setting
    // and then read as a number. An error in either address gives the same Address dialog.
    try
    { commonAddress = (int)TextFormat.valueOfNumber( CPTT.parseIEC60870_5_101n4Addr(this.CommonAddressTXF.getText().trim(),
                                                                                    CPTTGui.Parameters.StructuredCAFormat) );
      InformationObjectAddress = (int)TextFormat.valueOfNumber( CPTT.parseIEC60870_5_101n4Addr(this.InfoObjAddrTXF.getText().trim(),
                                                                                     CPTTGui.Parameters.StructuredIOAFormat) );

    }
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Address")
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }

    metaMessage = new CPTTMetaMessage (CPTTMetaMsgIdent.AlMsgDescrText);
    // the time and duration helpers append to the field
    this.MetaMessage = metaMessage;
    metaMessage.setProtocol (CPTTGui.Parameters.CurrProtocol);
    // Priority and all option bits are set before any element is written, because cat3_CP24Time2a
    // and cat7_CP56Time2a read the invalid, SU and day-of-week bits from them.
    this.setMetaMsgPrioNOptions (metaMessage, true, true);

    // Typed layout for types with a table entry: the VSQ is fixed at 1, a single information
    // object.
    if (typId >= 1 && typId < EnablerData.length && EnablerData[typId] != null)
    { metaMessage.cat(typId); // typid
      metaMessage.cat(1); // vsq

      // iec 60870-5-101:
      metaMessage.catIec101n4AlCot( (cot<<8) + 0 ); // cause of transmission, org, second octet
      metaMessage.catIec101n4AlCa( commonAddress );
      metaMessage.catIec101n4AlIoa(InformationObjectAddress);

      if (typId == 1)
      { // M_SP_NA_1
        // Each element helper appends to metaMessage and returns a code. The first failure ends
        // the encode with ANY_ERROR, and the partly built message is not handed on.
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 2)
      { // M_SP_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 3)
      { // M_DP_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("DIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 4)
      { // M_DP_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("DIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 5)
      { // M_ST_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("VTI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 6)
      { // M_ST_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("VTI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 7)
      { // M_BO_NA_1
        if ( CPTTEditMsgFrmUtil.cat4_UInt32 ("BSI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 8)
      { // M_BO_TA_1
        if ( CPTTEditMsgFrmUtil.cat4_UInt32 ("BSI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 9)
      { // M_ME_NA_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 10)
      { // M_ME_TA_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 11)
      { // M_ME_NB_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 12)
      { // M_ME_TB_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 13)
      { // M_ME_NC_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 14)
      { // M_ME_TC_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 15)
      { // M_IT_NA_1
        if ( CPTTEditMsgFrmUtil.cat4_Int32 ("BCR", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        // Integrated totals take the 32-bit counter from the value field and their extra octet
        // from descriptor 1, as setSDU fills them.
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("BCR", this.Descriptor1TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 16)
      { // M_IT_TA_1
        if ( CPTTEditMsgFrmUtil.cat4_Int32 ("BCR", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("BCR", this.Descriptor1TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 17)
      { // M_EP_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SEP", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        // Duration before time, the order setSDU reads them back.
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 18)
      { // M_EP_TB_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SPE", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDP", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 19)
      { // M_EP_TC_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("OCI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDP", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat3_CP24Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 20)
      { // M_PS_NA_1
        // The two 16-bit parts come from the value and first descriptor fields, and the QDS from
        // the second descriptor.
        if ( CPTTEditMsgFrmUtil.cat2_UInt16LSB ("SCD", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat2_UInt16LSB ("SCD", this.Descriptor1TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 21)
      { // M_ME_ND_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 30)
      { // M_SP_TB_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 31)
      { // M_DP_TB_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("DIQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 32)
      { // M_ST_TB_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("VTI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 33)
      { // M_BO_TB_1
        if ( CPTTEditMsgFrmUtil.cat4_UInt32 ("BSI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 34)
      { // M_ME_TD_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 35)
      { // M_ME_TE_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 36)
      { // M_ME_TF_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 37)
      { // M_IT_TB_1
        if ( CPTTEditMsgFrmUtil.cat4_Int32 ("BCR", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("BCR", this.Descriptor1TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 38)
      { // M_EP_TD_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SEP", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 39)
      { // M_EP_TE_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SPE", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDP", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 40)
      { // M_EP_TF_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("OCI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QDP", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 45)
      { // C_SC_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 46)
      { // C_DC_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("DCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 47)
      { // C_RC_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("RCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 48)
      { // C_SE_NA_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 49)
      { // C_SE_NB_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 50)
      { // C_SE_NC_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 51)
      { // C_BO_NA_1
        if ( CPTTEditMsgFrmUtil.cat4_UInt32 ("BSI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 58)
      { // C_SC_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("SCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 59)
      { // C_DC_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("DCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 60)
      { // C_RC_TA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("RCO", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 61)
      { // C_SE_TA_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 62)
      { // C_SE_TB_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 63)
      { // C_SE_TC_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOS", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 64)
      { // C_BO_TA_1
        if ( CPTTEditMsgFrmUtil.cat4_UInt32 ("BSI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 70)
      { // M_EI_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("COI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 100)
      { // C_IC_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QOI", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 101)
      { // C_CI_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QCC", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 102)
      { // C_RD_NA_1
      }
      else if (typId == 103)
      { // C_CS_NA_1
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 104)
      { // C_TS_NA_1
        // The test command appends only its fixed pattern; no field is read.
        if ( this.cat2_FBP() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 105)
      { // C_RP_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QRP", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 106)
      { // C_CD_NA_1
        if ( this.cat2_DurationCP16Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 107)
      { // C_TS_TA_1
        // C_TS_TA_1 takes its 16-bit counter from the value field before the seven time octets.
        if ( CPTTEditMsgFrmUtil.cat2_UInt16LSB ("TSC", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( this.cat7_CP56Time2a() != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 110)
      { // P_ME_NA_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("NVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QPM", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 111)
      { // P_ME_NB_1
        if ( CPTTEditMsgFrmUtil.cat2_Int16 ("SVA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QPM", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 112)
      { // P_ME_NC_1
        if ( CPTTEditMsgFrmUtil.cat4_R32 ("R32", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QPM", this.Descriptor2TXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
      else if (typId == 113)
      { // P_AC_NA_1
        if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("QPA", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      }
    }
    else
    { metaMessage.cat(typId);
      if ( CPTTEditMsgFrmUtil.cat1_UInt8 ("VSQ", this.ValueTXF, metaMessage) != RErrcode.OK) return RErrcode.ANY_ERROR;
      metaMessage.catIec101n4AlCot( (cot<<8) + 0 ); // cause of transmission, org, second octet
      metaMessage.catIec101n4AlCa( commonAddress );
      metaMessage.catIec101n4AlIoa( InformationObjectAddress );
      long[] octets;
      try { octets = TextFormat.valueOfNumberstring( this.Descriptor2TXF.getText().trim() ); }
      catch (Exception e)
      { RMessageDialog.createObj ( this, RMsgSev.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Hexstring")
        ).showDialog();
        return RErrcode.ANY_ERROR;
      }

      for (int i=0; i<octets.length; i++)
      { metaMessage.cat((int)octets[i]);
      }
    }

    // Packing follows the last element; only a complete message reaches setMetaMessage.
    metaMessage.pack();
    CPTTEditIec101n4MsgFrm.this.setMetaMessage (this.EditedMessageList, ctrl, this.ItemNo, metaMessage);
    return RErrcode.OK;
  }

  /**
   * Copies the priority and option choices into the message. Under IEC 60870-5-101, '1' gives
   * priority 0 and '2' gives 2, and Send/No Reply sets option bit 0x1 when withSendNoReply is
   * true; any other protocol always gets priority 2. With withTimeOptions, the time choices set
   * the bits listed below. Example: Send/No Reply with time invalid gives 0x10000001.
   */
  private void setMetaMsgPrioNOptions (CPTTMetaMessage metaMessage, boolean withSendNoReply, boolean withTimeOptions)
  { int prio = 2;
    int options = 0x00000000;

    if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101)
    {
      if ( ((String)this.PriorityCHC.getSelectedObjects()[0]).equals ("1") )
      { prio = 0;
      }
      else
      { prio = 2;
      }
      if (withSendNoReply)
      { if ( ((String)this.SendNoReplyCHC.getSelectedObjects()[0]).equals ("Send/No Reply") )
        { options |= 0x0001;
        }
      }
    }
    else // CPTTProtocol.IEC60870_5_104
    {
      prio = 2;
    }

    if (withTimeOptions)
    {
      if ( ((String)this.ApplyTimeCHC.getSelectedObjects()[0]).equals ("Apply current Date&Time") )
      { options |= 0x0002; // apply current date&time
      }
      if ( ((String)this.TimeIvCHC.getSelectedObjects()[0]).equals (TIME_INVALID) )
      { options |= 0x10000000; // time invalid
      }
      if ( this.CalcDoWYntl.isSwitchOn() )
      { options |= 0x40000000; // calculate day of week
      }
      if ( ((String)this.SetClearSuCHC.getSelectedObjects()[0]).equals (SU_SET) )
      { options |= 0x08000000; // SU set
      }
      if ( this.SignalDstYntl.isSwitchOn() )
      { options |= 0x20000000; // signal DST
      }
    }

    metaMessage.setPriority (prio);
    metaMessage.setOptions (options);
  }

  /**
   * Appends the fixed pattern 0x55aa LSB first, as 0xaa then 0x55. It reads no field and always
   * returns OK.
   */
  private RErrcode cat2_FBP()
  { // Fixed Bit Pattern 0x55aa
    this.MetaMessage.cat (0xaa); // LSB
    this.MetaMessage.cat(0x55); // MSB
    return RErrcode.OK;
  }

  /**
   * Appends a seven-octet CP56 time built from the date fields. Each value is reduced to its range
   * first: milliseconds mod 60000, minutes mod 60, hours mod 24, day mod 32, month mod 13 and year
   * mod 100. For example, 61234 ms becomes 1234, written as octets 210 and 4. A field that does
   * not parse shows a dialog and returns ANY_ERROR without appending.
   */
  private RErrcode cat7_CP56Time2a()
  {
    int[] cpointedTime2a;

    int mSec;
    int minutes;
    int hours;
    int day;
    int month;
    int year;

    try
    {
      cpointedTime2a = new int[7];

      mSec = (int)TextFormat.valueOfNumber( CPTTEditIec101n4MsgFrm.this.MSecsTXF.getText().trim() ) % 60000;
      // Array positions follow 6-n: 0 and 1 hold milliseconds LSB then MSB, 2 minutes, 3 hours, 4
      // day, 5 month and 6 year.
      cpointedTime2a[6-6] = mSec % 256;
      cpointedTime2a[6-5] = mSec / 256;

      minutes = (int)TextFormat.valueOfNumber( this.MinutesTXF.getText().trim() ) % 60;
      cpointedTime2a[6-4] = minutes;

      hours = (int)TextFormat.valueOfNumber (CPTTEditIec101n4MsgFrm.this.HoursTXF.getText().trim() ) % 24;
      cpointedTime2a[6-3] = hours;
      day = (int)TextFormat.valueOfNumber( this.DayTXF.getText().trim() ) % 32;
      cpointedTime2a[6-2] = day;

      month = (int)TextFormat.valueOfNumber( this.MonthTXF.getText().trim() ) % 13;
      cpointedTime2a[6-1] = month;

      year = (int)TextFormat.valueOfNumber( this.YearTXF.getText().trim() ) % 100;
      cpointedTime2a[6-0] = year;
    }
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Date")
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }
    // The flags come from MetaMessage's options, not from the choices, so setMetaMsgPrioNOptions
    // must have run on this message first.
    if ( (CPTTEditIec101n4MsgFrm.this.MetaMessage.Options & 0x10000000) != 0 )
    { cpointedTime2a[6-4] |= 0x80; // Invalid
    }
    // The month octet is 1-based and GregorianCalendar's month 0-based; a month of 0 is left at 0.
    if (month > 0)
    { month--; // Calendar is 0..11
    }

    // Years below 30 are placed in 20xx and the rest in 19xx. The full year only serves the
    // weekday calculation; the octet keeps the two-digit value.
    if (year < 30)
    { year += 2000; // two-digit years below 30 are 20xx
    }
    else
    { year += 1900;
    }

    // The calendar is used only for the weekday below; without the day-of-week option it affects
    // no octet.
    Calendar cal = new GregorianCalendar (year, month, day);

    if ( (CPTTEditIec101n4MsgFrm.this.MetaMessage.Options & 0x40000000) != 0 )
    {
      // Calendar counts Sunday 1 to Saturday 7. The mapping gives Monday 1 to Saturday 6 and
      // Sunday 7, so Wednesday (4) becomes 4 - 2 + 1 = 3.
      int dow = cal.get(Calendar.DAY_OF_WEEK); // 1=Sunday, 2=Monday, ..., 7=Saturday
      if (dow == Calendar.SUNDAY)
      { dow = 7;
      }
      else
      { dow = dow -2 + 1;
      }
      // The weekday fills bits 5 to 7 above the day: day 15 on a Wednesday gives 15 | 3<<5 = 0x6F.
      cpointedTime2a[6-2] |= dow<<5;
    }

    if ( (CPTTEditIec101n4MsgFrm.this.MetaMessage.Options & 0x08000000) != 0 )
    { cpointedTime2a[6-3] |= 0x80; // Summer/DST
    }

    CPTTEditIec101n4MsgFrm.this.MetaMessage.cat(cpointedTime2a);
    return RErrcode.OK;
  }

  /**
   * Appends a three-octet CP24 time: milliseconds mod 60000, LSB then MSB, followed by minutes mod
   * 60. 0x80 is added to the minutes when MetaMessage carries the time-invalid option. For
   * example, 45000 ms and minute 7 give 200, 175, 7, or 200, 175, 0x87 when invalid. A field that
   * does not parse shows a dialog and returns ANY_ERROR without appending.
   */
  private RErrcode cat3_CP24Time2a()
  { int[] cpointedTime2a;

    int mSec;
    int minutes;


    try
    {
      cpointedTime2a = new int[3];
      mSec = (int)TextFormat.valueOfNumber( CPTTEditIec101n4MsgFrm.this.MSecsTXF.getText().trim() ) % 60000;
      cpointedTime2a[0] = mSec % 256;
      cpointedTime2a[1] = mSec / 256;

      minutes = (int)TextFormat.valueOfNumber( this.MinutesTXF.getText().trim() ) % 60;
      cpointedTime2a[2] = minutes;
    }
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Date")
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }

    if ( (CPTTEditIec101n4MsgFrm.this.MetaMessage.Options & 0x10000000) != 0 )
    { cpointedTime2a[2] |= 0x80; // Invalid
    }

    CPTTEditIec101n4MsgFrm.this.MetaMessage.cat(cpointedTime2a);
    return RErrcode.OK;
  }

  /**
   * Appends the duration as two octets, milliseconds mod 60000 LSB first: 1000 gives 232 and 3. A
   * value that does not parse shows a dialog and returns ANY_ERROR without appending.
   */
  private RErrcode cat2_DurationCP16Time2a()
  { int[] duration;

    int mSec;

    try
    {
      duration = new int[2];
      mSec = (int)TextFormat.valueOfNumber( CPTTEditIec101n4MsgFrm.this.DurationMSecsTXF.getText().trim() ) % 60000;
      duration[0] = mSec % 256;
      duration[1] = mSec / 256;
    }
    catch (Exception e)
    { RMessageDialog.createObj ( this, RMsgSev.ERROR,
        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", "Duration")
      ).showDialog();
      return RErrcode.ANY_ERROR;
    }

    CPTTEditIec101n4MsgFrm.this.MetaMessage.cat(duration);
    return RErrcode.OK;
  }

}

// vim width=144 tabstop=2 keymap=german
