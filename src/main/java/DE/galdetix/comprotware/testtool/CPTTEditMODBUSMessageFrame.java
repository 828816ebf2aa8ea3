/*
 * Provides an AWT window for composing, editing and sending one entry of a message list. The entry
 * is either a MODBUS frame described field by field or another kind of meta message: raw frame
 * bytes, a delay, a user string, or a link shutdown or abort. showFrame stores the list, action
 * and index and, for set and send, decodes the existing entry's raw buffer into the fields through
 * setSDUMODBUS. The meta-ident choice, the query/response choice and the function code decide
 * which fields are enabled and how they are labelled, through enableCompsDependMetaIdent,
 * enableInformationElement and datadrivenEnabler with its two per-function-code tables. The
 * buttons and the window close call testNGetFrameContent, which parses the fields back into a
 * message (through catSDUMODBUS and catSDUMODBUSStandard for MODBUS) and passes it to
 * setMetaMessage to send it or store it in the list.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDBEntry;
import DE.galdetix.coreware.treetable.Grid;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.PopupMenu;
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

/**
 * Edit frame for MODBUS messages (containing the SDU for a MODBUS message).
 */
public class CPTTEditMODBUSMessageFrame extends Frame implements CPTTEditMessageInterface, ActionListener
   {
/** Version code of this file.<br> */
   public static final String FVMId = "<$HeaderC: CPTTEditMODBUSMessageFrame.java\\-74\\-27-Jan-18 10:12:59$>";
   
/** If this bit in the WhichField bitvector is set, the enabler provides a field for the first MODBUS address.<br> */
   private final static int FLD_ADDR1 = 0x001;
/** If this bit in the WhichField bitvector is set, the enabler provides a field for the no. of points.<br> */
   private final static int FLD_NO1 = 0x002;
/** If this bit in the WhichField bitvector is set, the enabler provides a field for the second MODBUS address.<br> */
   private final static int FLD_ADDR2 = 0x004;
/** If this bit in the WhichField bitvector is set, the enabler provides a table with values.<br> */
   private final static int FLD_TABLE = 0x008;
/** If this bit in the WhichField bitvector is set, the enabler provides the value string field.<br> */
   private final static int FLD_VALSTRTXF = 0x010;
   
   /**
    * Texts of the three QueryResponseCHC entries. The code compares the selected item against
    * them, and the chosen one decides whether 0x100 (response), 0x200 (exception response) or
    * nothing is added to the function code word.
    */
   private final static String QUERY_MESSAGE = "Query";
   private final static String RESPONSE_MESSAGE = "Response";
   private final static String EXCEPTION_RESPONSE_MESSAGE = "Except.Resp.";
   /**
    * Label text of the quantity field, also passed as the field name when NoPointsTXF is parsed
    * into a message.
    */
   private final static String NO_POINTS = "No. Points.";
   
   /**
    * Single-blank entry at the top of FCodeCHC. It is selected whenever the typed function code
    * has no entry in the MODBUS map, so the choice never shows a name that belongs to another
    * code.
    */
   private final static String BLANKSTRING = TextFormat.Spaces(1);
   /**
    * Sample text measured with the label font to give the left-hand labels one fixed width, so the
    * text fields beside them line up in a column.
    */
   private final static String FIXEDWIDTH = "XXXXXXXXXXXXXXX";
   
   /**
    * Each key is used twice: it is looked up for the localized menu text, and it is set as the
    * menu item's action command, which actionPerformed compares against.
    */
   private final static String PUM_ADD = "L10nGuiAdd";
   private final static String PUM_INSERT = "L10nGuiInsert";
   private final static String PUM_CUT = "L10nGuiCut";
   private final static String PUM_COPY = "L10nGuiCopy";
   private final static String PUM_PASTE = "L10nGuiPaste";
   private final static String PUM_DELETE = "L10nGuiDelete";
   private final static String PUM_DELETE_ALL = "L10nGuiDeleteAll";
   
/** Initialisation data for the enabler in query-direction of the frame, indexed by function code.<br>  */
   private final static CPTTMODBUSEnDta[] QueryEnablerData = new CPTTMODBUSEnDta[] {
   null,
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Start Addr.", null, null, null),                                // 01
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Start Addr.", null, null, null),                                // 02
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Start Addr.", null, null, null),                                // 03
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Start Addr.", null, null, null),                                // 04
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Coil Addr.", null, "Force Data", null),                   // 05
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Register Addr.", null, "Preset Data", null),              // 06
      new CPTTMODBUSEnDta(0, null, null, null, null),                                                         // 07
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Sub Function", null, "Data", null),                       // 08
      null, null, null, null, null, null,                                                                     // 09-0E
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1|FLD_TABLE, "Coil Addr.", null, null, "Output Data"),              // 0F
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_TABLE, "Start Addr.", null, null, "Register Data"),                   // 10
      null, null, null, null, null, null,                                                                     // 11-16
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1|FLD_ADDR2|FLD_TABLE, "Read Start Addr.", "Write Start Addr.", null, "Write Register Data") // 17
   };
   
/** Initialisation data for the enabler in response-direction of the frame, indexed by function code.<br>  */
   private final static CPTTMODBUSEnDta[] ResponseEnablerData = new CPTTMODBUSEnDta[] {
   null,
      new CPTTMODBUSEnDta(FLD_TABLE, null, null, null, "Coil Data"),                                          // 01
      new CPTTMODBUSEnDta(FLD_TABLE, null, null, null, "Input Data"),                                         // 02
      new CPTTMODBUSEnDta(FLD_TABLE, null, null, null, "Register Data"),                                      // 03
      new CPTTMODBUSEnDta(FLD_TABLE, null, null, null, "Register Data"),                                      // 04
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Coil Addr.", null, "Force Data", null),                   // 05
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Register Addr.", null, "Preset Data", null),              // 06
      new CPTTMODBUSEnDta(FLD_VALSTRTXF, null, null, "Output Data", null),                                    // 07
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_VALSTRTXF, "Sub Function", null, "Data", null),                       // 08
      null, null, null, null, null, null,                                                                     // 09-0E
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Coil Addr.", null, null, null),                                 // 0F
      new CPTTMODBUSEnDta(FLD_ADDR1|FLD_NO1, "Start Addr.", null, null, null),                                // 10
      null, null, null, null, null, null,                                                                     // 11-16
      new CPTTMODBUSEnDta(FLD_TABLE, null, null, null, "Read Register Data")                                  // 17
   };
   
/** Serialisation-key for the object.<br> */
   private static final long serialVersionUID = 5928216314749333553L;
   
/** Flag, wether this frame is a message sending frame only (<code>true</code>), i.e. has only a Send and a Close
 * button, or if the frame may also edit and accept a value (<code>false</code>).<br> */
   boolean IsPureSendWindow;
   
/** Message list being edited.<br> */
   private CPTTMetaMessageList EditedMessageList;
   
/** The action to perform depending on the button pressed: Send, Set (alter message), insert or add.<br> */
   int Action;
/** Item number (in terms of the list passed to <code>showFrame()</code>) to work with/on.<br> */
   private int ItemNo;
   
/** Internal clipboard for copying item-values to/from.<br> */
   private String ValueClipboard;
   
/** Choice for the meta-ident.<br> */
   Choice MetaIdentCHC;
   
   /**
    * Label in front of the function code controls; the code only enables and disables it and never
    * changes its text.
    */
   private RLabel FCodeLBL;
/** Textfield for entering the function code.<br> */
   RTextField FCodeTXF;
/** Choice for selecting the MODBUS-message from a list.<br> */
   RChoice FCodeCHC;
   /**
    * Selects query, response or exception response. Together with FCodeTXF it picks the row of the
    * enabler tables and the flag bits of the function code word.
    */
   private Choice QueryResponseCHC;
/** <code>Addr1Txf</code> label, the label's text changes.<br> */
   RLabel Addr1LBL;
   /**
    * Holds the first 16-bit PDU field: the start address, coil address or register address, or the
    * diagnostics sub function, depending on the function code.
    */
   TextField Addr1TXF;
/** <code>Addr2Txf</code> label, the label's text changes.<br> */
   RLabel Addr2LBL;
   /**
    * Second address field. Only function code 23 fills and reads it, as the write start address.
    */
   TextField Addr2TXF;
   /**
    * Labelled "Unit Ident.:" for MODBUS TCP/IP and "Slave Addr.:" otherwise. The value is masked
    * to one byte when the message is built.
    */
   private RLabel SlaveAddrLBL;
   private TextField SlaveAddrTXF;
   
   /**
    * Yes/No choice. Its listener greys out Addr1TXF on Yes and enables it again on No.
    */
   private Choice UseProfileCHC;
   /**
    * Label and field for the quantity of coils or registers. For function code 15 queries the
    * quantity must match the number of table rows.
    */
   private RLabel NoPointsLBL;
   private TextField NoPointsTXF;
   
   /**
    * Multi-purpose value field. Depending on the case it holds a hex or number string for raw
    * frames and unknown codes, a single 8-bit or 16-bit value, the exception code, the delay or
    * the user string, and its label is changed to fit.
    */
   private RLabel ValStrLBL;
   TextField ValStrTXF;
   
   /**
    * Context menu of the value table; its items report to this frame's actionPerformed.
    */
   private PopupMenu ObjValPUM;
   /**
    * Single-column table holding one value per row: bytes for coil and input data, 16-bit values
    * for register data.
    */
   Grid ObjValGrid;
   
/** Creates this.<br>
 * @param owner Owning frame.
 * @param pureSendWindow Flag, wether this frame is a message sending frame only (<code>true</code>), i.e. has only
 * a Send and a Close button, or if the frame has also to edit and accept values (<code>false</code>).
 */
   public CPTTEditMODBUSMessageFrame(Frame owner, boolean pureSendWindow)
      {
      // The title stays empty; the heading label built below names the protocol instead.
      super("");

      // Must be set before the meta-ident choice and the buttons are built, because both depend on
      // it.
      IsPureSendWindow = pureSendWindow;
      
      this.addWindowListener(new WindowAdapter()
         {
         // Earliest time at which windowActivated may move the focus again.
         long NextRequestFocus = System.currentTimeMillis();
         
         public void windowClosing(WindowEvent e)
            {
            // A pure send window stores its current content back into the list entry (action 1) on
            // close, so edits are kept without pressing a button. If parsing fails, only a dialog
            // is shown and the window still closes.
            if (IsPureSendWindow)
                  testNGetFrameContent(1);
            ObjValGrid.discardEditValue();  // In case this window was closed while editing a table value
            e.getWindow().setVisible(false);
            }
         
            // Restores the focus, at most once per 100 ms
            public void windowActivated(WindowEvent e)
               {
               // The focus moves only while the frame is showing and the 100 ms gap has passed.
               // For example, an activation 40 ms after the last focus move does nothing.
               if (isShowing() && NextRequestFocus < System.currentTimeMillis())
                  {
                  // Preference order: the component that already owns the focus, then the value
                  // field if it is enabled and showing, then the meta-ident choice.
                  Component CompWithFoc = CPTTEditMODBUSMessageFrame.this.getFocusOwner();
                  if (CompWithFoc != null && CompWithFoc.isFocusTraversable())
                     CompWithFoc.requestFocus();
                  else if (ValStrTXF.isEnabled() && ValStrTXF.isShowing())
                     ValStrTXF.requestFocus();
                  else
                     MetaIdentCHC.requestFocus();
                  
                  NextRequestFocus = System.currentTimeMillis() + 100L;
                  }
               }
         });
      
      // Shared Escape handling for every control. It consumes the key, drops a pending table edit
      // and hides the frame without building a message, so the list stays unchanged.
      KeyAdapter EscKeyAdapter = new KeyAdapter()
         {
         public void keyPressed(KeyEvent e)
            {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
               {
               e.consume();
               ObjValGrid.discardEditValue();  // In case a table value was edited while pressing ESC
               setVisible(false);
               }
            }
         };
      setLayout(new GridBagLayout());
      
      // Both listeners wrap the same Escape adapter. Esc2EnterKeyListener goes on the buttons.
      // NoEnterKeyListener goes on the input fields and later gets the Set or Send button as its
      // Enter action target.
      RE2KeyListener Esc2EnterKeyListener = RE2KeyListener.createListener(this, EscKeyAdapter);
      RE2KeyListener NoEnterKeyListener = RE2KeyListener.createListener(this, EscKeyAdapter);
      
// FlowLayouts below: FlowLayout.LEFT ==> The panels are left-aligned.
      Panel Temp;
      RLabel tempLabel;
      
      CPTTGui.FontMGR.applyLabelStyle(this);
      
      // Metrics of the label font. They size the fixed-width labels and give one of the table's
      // layout values.
      FontMetrics LabelFontData = this.getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);
      
      // An exception while building the components is only printed; the frame is still packed and
      // made non-resizable with whatever was built up to that point.
      try
         {
         // The protocol name is passed as the %1 parameter of the localized heading.
         tempLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct" + "%1", CPTTGui.Parameters.Protocol.getName()));
         CPTTGui.FontMGR.applyHeading2Style(tempLabel);
         AWTHelper.addComponentGI(this, tempLabel, -1, -1, 0, 1, 5, 10, 0, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         MetaIdentCHC = new Choice();
         CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
         MetaIdentCHC.addKeyListener(NoEnterKeyListener);
         // The items are the GUI texts of the meta idents. The listener maps the selected text
         // back through CPTTMetaMsgIdent.get, so item texts and idents must stay in step.
         MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
         // Delay entries can be chosen only when the frame edits a list, not in a pure send
         // window.
         if (!IsPureSendWindow)
               MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
         MetaIdentCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               // Only enabling and labels change here; field contents stay as they are until a
               // message is built.
               CPTTMetaMsgIdent CurrentIdent = CPTTMetaMsgIdent.get((String)(e.getItemSelectable().getSelectedObjects()[0]));
               enableCompsDependMetaIdent(CurrentIdent);
               }
            });
         Temp.add(MetaIdentCHC);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 5, 20, 5, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         FCodeLBL = new RLabel("FCode:", Label.LEFT, 0);
         Temp.add(FCodeLBL);
         QueryResponseCHC = new Choice();
         CPTTGui.FontMGR.applyChoicexsStyle(QueryResponseCHC);
         QueryResponseCHC.addKeyListener(NoEnterKeyListener);
         // Switching the direction reruns the enabler, because the same function code uses
         // different fields in a query and in a response.
         QueryResponseCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               enableInformationElement();
               }
            });
         QueryResponseCHC.add(QUERY_MESSAGE);
         QueryResponseCHC.add(RESPONSE_MESSAGE);
         QueryResponseCHC.add(EXCEPTION_RESPONSE_MESSAGE);
         Temp.add(QueryResponseCHC);
         FCodeTXF = new RTextField("", 4);
         CPTTGui.FontMGR.applyTextFieldStyle(FCodeTXF);
         FCodeTXF.addKeyListener(NoEnterKeyListener);
         FCodeTXF.addTextListener(new TextListener()
            {
            public void textValueChanged(TextEvent e)
               {
               // Ignored while the field is disabled, which is the case for meta idents other than
               // AlMsgDescrText. Otherwise a text change would run enableInformationElement and
               // enable MODBUS fields again.
               if (!FCodeTXF.isEnabled())
                     return;
               // Since now we know wether it's Query or Response and the FCode value, the enabler is set here
               // as well...
               int FunctionCode;
               try
                  {
                  FunctionCode = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
                  }
               catch (Exception ex)
                  {
                  // Empty or unparsable text becomes -1. That value finds no map entry, and
                  // enableInformationElement falls back to the hex string field.
                  FunctionCode = -1;
                  }
               enableInformationElement();
               
               // A code that has a map entry selects that entry's name in FCodeCHC; any other
               // value selects the blank entry.
               MapDBEntry Entry = CPTTGui.MODBUSMap.searchByIntvalue0(FunctionCode);
               if (Entry == null)
                  FCodeCHC.selectOnChange(BLANKSTRING);
               else
                  {
                  // Calls the slave-address hook, which has an empty body here, whenever a known
                  // code is entered.
                  enableSlaveAddrTXF(true);
                  FCodeCHC.selectOnChange(Entry.Stringvalue[0]);
                  }
               }
            });
         Temp.add(FCodeTXF);
         FCodeCHC = new RChoice();
         CPTTGui.FontMGR.applyChoicexsStyle(FCodeCHC);
         FCodeCHC.addKeyListener(NoEnterKeyListener);
         // Picking a named function writes its integer code into FCodeTXF. Picking the blank entry
         // finds no map entry and leaves the typed code untouched.
         FCodeCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               String SelectedFCode = (String)(e.getItemSelectable().getSelectedObjects()[0]);
               MapDBEntry Entry = CPTTGui.MODBUSMap.searchByStringvalue0(SelectedFCode);
               if (Entry != null)
                  {
                  // The code is written in decimal; for example, an entry whose Intvalue[0] is 16
                  // gives "16".
                  String code =  String.valueOf(Entry.Intvalue[0]);
                  FCodeTXF.setTextOnChange(code);
                  }
               }
            });
         // Map entries follow the blank one in map order, so choice index i+1 shows map entry i.
         int n = CPTTGui.MODBUSMap.getN();
         // add a blank 1st choice, this will allow using user-defined codes without ambiguous entries
         FCodeCHC.add(BLANKSTRING);
         for (int i=0; i<n; i++)
            {
            FCodeCHC.add(CPTTGui.MODBUSMap.getIthStringvalue0(i));
            }
         Temp.add(FCodeCHC);
         
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);

         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         // The same protocol test is repeated in every datadrivenEnabler call, which resets this
         // label.
         if (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)
            SlaveAddrLBL = new RLabel("Unit Ident.:", Label.LEFT, 0, 2);
         else
            SlaveAddrLBL = new RLabel("Slave Addr.:", Label.LEFT, 0, 2);
         SlaveAddrLBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(SlaveAddrLBL);
         SlaveAddrTXF = new TextField("", 4);
         CPTTGui.FontMGR.applyTextFieldStyle(SlaveAddrTXF);
         SlaveAddrTXF.addKeyListener(NoEnterKeyListener);
         Temp.add(SlaveAddrTXF);
         
         UseProfileCHC = new Choice();
         CPTTGui.FontMGR.applyChoicexsStyle(UseProfileCHC);
         UseProfileCHC.addKeyListener(NoEnterKeyListener);
         UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
         UseProfileCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
         // Yes disables Addr1TXF, paints its label white and its text in the window background
         // colour. No restores black for both and enables the field.
         UseProfileCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               Color Backgr;
               Color Forgr;
               boolean IsEnabled;
               if (((String)e.getItemSelectable().getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
                  {
                  Backgr = RWmInfo.getWindowBackground(CPTTEditMODBUSMessageFrame.this.getBackground());
                  Forgr = Color.white;
                  IsEnabled = false;
                  }
               else
                  {
                  Backgr = Color.black;
                  Forgr = Color.black;
                  IsEnabled = true;
                  }

               Addr1LBL.setForeground(Forgr);
               Addr1TXF.setEnabled(IsEnabled);
               Addr1TXF.setForeground(Backgr);

               enableSlaveAddrTXF(true);
               }
            });
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);

         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         // Starts with the query label of function code 1. enableInformationElement replaces it
         // whenever a code with an address label is selected.
         Addr1LBL = new RLabel(QueryEnablerData[0x01].Addr1Descr + ":", Label.LEFT, 0, 2);
         Addr1LBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(Addr1LBL);
         Addr1TXF = new TextField("", 6);
         CPTTGui.FontMGR.applyTextFieldStyle(Addr1TXF);
         Addr1TXF.addKeyListener(NoEnterKeyListener);
         Temp.add(Addr1TXF);
         
         // The leading blanks separate the label from Addr1TXF on the same row.
         NoPointsLBL = new RLabel("  " + NO_POINTS + ":", Label.LEFT, 0, 2);
         Temp.add(NoPointsLBL);
         NoPointsTXF = new TextField("", 6);
         CPTTGui.FontMGR.applyTextFieldStyle(NoPointsTXF);
         NoPointsTXF.addKeyListener(NoEnterKeyListener);
         Temp.add(NoPointsTXF);
         
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);

         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         // The initial text is the write start address label of code 0x17, the only code whose
         // flags include FLD_ADDR2.
         Addr2LBL = new RLabel(QueryEnablerData[0x17].Addr2Descr + ":", Label.LEFT, 0, 2);
         Addr2LBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(Addr2LBL);
         Addr2TXF = new TextField("", 6);
         CPTTGui.FontMGR.applyTextFieldStyle(Addr2TXF);
         Addr2TXF.addKeyListener(NoEnterKeyListener);
         Temp.add(Addr2TXF);

         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         // The label gets its own grid cell ahead of the stretching ValStrTXF; its text changes
         // with the meta ident and the function code.
         ValStrLBL = new RLabel("Hexstring:", Label.LEFT, 0, 2);
         ValStrLBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(ValStrLBL);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);
         
         ValStrTXF = new TextField("", 40);
         CPTTGui.FontMGR.applyTextFieldStyle(ValStrTXF);
         ValStrTXF.addKeyListener(NoEnterKeyListener);
         AWTHelper.addComponentGWI(this, ValStrTXF, -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 10, GridBagConstraints.WEST, 1);
         
         // The Headers array is reused: first for the column title, then for the initial width
         // percentage of the single column.
         String[] Headers = new String[] {"Data"};
         ObjValGrid = new Grid(Headers);
         Headers[0] = "100";
         ObjValGrid.setInitWidthsPerc(Headers);
         AWTHelper.addComponentGWI(this, ObjValGrid, -1, -1, 0, 1, 1.0, 1.0, 10, LabelFontData.stringWidth("XXXXXXXXXX"), 5, 10, GridBagConstraints.CENTER, 1);
         
         // Menu order is add, insert, cut, copy, paste, delete, delete all. The action command of
         // each item is its key.
         ObjValPUM = new PopupMenu();
         CPTTGui.FontMGR.applyMenuStyle(ObjValPUM);
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_ADD), this, PUM_ADD, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_INSERT), this, PUM_INSERT, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_CUT), this, PUM_CUT, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_COPY), this, PUM_COPY, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_PASTE), this, PUM_PASTE, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.FontMGR.MenuFNT));
         ObjValPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
         ObjValGrid.addPopupMenu(ObjValPUM);
         
// Always there            
         Panel ButtonControl = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
         
         Button Butt;
         // Only the edit variant gets a Set button, which writes the message into the list with
         // the stored Action.
         if (!IsPureSendWindow)
            {
            Butt = new RButton(CPTTGui.Localizer.SETenlarged);
            Butt.addKeyListener(Esc2EnterKeyListener);
            // Enter in an input field targets the Set button here, and the Send button in a pure
            // send window.
            NoEnterKeyListener.setEnterActionTarget(Butt);
            Butt.addActionListener(new ActionListener()
               {
               public void actionPerformed(ActionEvent e)
                  {
                  // A table edit in progress is accepted first; if it is refused, nothing else
                  // happens and the frame stays open. Only then are the fields parsed, and the
                  // frame hides only if that succeeds.
                  if (ObjValGrid.acceptEditValue(CPTTEditMODBUSMessageFrame.this))
                     {
                     if (testNGetFrameContent(Action))
                        setVisible(false);
                     }
                  }
               });
            
            ButtonControl.add(Butt);
            }

         // Send is always present. It builds the message with action 4, which sends it, and leaves
         // the frame open for further sends.
         Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
         Butt.addKeyListener(Esc2EnterKeyListener);
         if (IsPureSendWindow)
            NoEnterKeyListener.setEnterActionTarget(Butt);
         Butt.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
               {
//       Do this test of the string value AFTER it has been decided to accept the edit value in the table...
               if (ObjValGrid.acceptEditValue(CPTTEditMODBUSMessageFrame.this))
                     testNGetFrameContent(4);
               }
            });
         ButtonControl.add(Butt);
         // The third button is named Close or Cancel depending on the mode. Both hide the frame,
         // and Close first stores the content, like windowClosing.
         if (IsPureSendWindow)
               Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
         else
               Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
         Butt.addKeyListener(Esc2EnterKeyListener);
         Butt.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
               {
               ObjValGrid.discardEditValue();   // Any value from editing did NOT MAKE it into the overall edit...
               if (IsPureSendWindow)
                     testNGetFrameContent(1);
               setVisible(false);
               }
            });
         ButtonControl.add(Butt);
         AWTHelper.addComponentGI(this, ButtonControl, -1, -1, 0, 1, 5, 10, 5, 10, GridBagConstraints.EAST, 0);
         }
      catch (Exception E)
         {
         E.printStackTrace();
         }
      // The size is computed once from the preferred sizes, and the user cannot resize the frame
      // afterwards.
      this.pack();
      this.setResizable(false);
      }

/** Returns the window background as provided by RWmInfo.getWindowBackground().
 * @return Result.<br>
 */
   public Color getBackground()
      {
      // The frame reports the colour RWmInfo derives from the AWT background instead of the raw
      // AWT value.
      return RWmInfo.getWindowBackground(super.getBackground());
      }

/** Method to implement the menu items' actions.<br>
 * @param e Event.
 */
   public void actionPerformed(ActionEvent e)
      {
      // Dispatches the value-table menu commands by comparing the action command with the PUM_
      // keys.
      String Command = e.getActionCommand();
      if (Command.equals(PUM_ADD) || Command.equals(PUM_INSERT))
         {
         // getIthSelected returns the selected row index, or a negative value when nothing is
         // selected. Add puts a new row with value 0 after the selection, insert puts it before:
         // with rows 0 to 4 and row 2 selected, add inserts at 3 and insert at 2.
         int NRows = ObjValGrid.getIthSelected();
         
         // Without a selection, insert is refused with a dialog, while add appends at the end, for
         // example at index 5 of a five-row table.
         if (NRows < 0)
            {
            if (Command.equals(PUM_INSERT))
               {
               new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
               return;
               }
            else
               NRows = ObjValGrid.getNRows();
            }
         else if (Command.equals(PUM_ADD))
               NRows++;
         String[] InitialVal = new String[] {String.valueOf(0)};
         ObjValGrid.insertRowAt(InitialVal, NRows);
         }
      else if (Command.equals(PUM_CUT))
         cutODeleteElement(true);
      else if (Command.equals(PUM_COPY))
         {
         // Copy only fills the internal clipboard; the table is unchanged.
         int EdIdx = ObjValGrid.getIthSelected();
         if (EdIdx < 0)
            {
            new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
            return;
            }
         ValueClipboard = ObjValGrid.getCellValue(EdIdx, 0);
         }
      else if (Command.equals(PUM_PASTE))
         {
         // Paste inserts the clipboard value before the selected row. With no selection it is
         // allowed only in an empty table, where the value becomes row 0.
         int EdIdx = ObjValGrid.getIthSelected();
         if (EdIdx < 0)
            {
            if (ObjValGrid.getNRows() > 0)
               {
               new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
               return;
               }
            else
               EdIdx = 0;
            }
         String[] NewRow = new String[] {ValueClipboard};
         ObjValGrid.insertRowAt(NewRow, EdIdx);
         }
      else if (Command.equals(PUM_DELETE))
         cutODeleteElement(false);
      else if (Command.equals(PUM_DELETE_ALL))
         {
         // Asks for confirmation and clears the table only when the answer is not No.
         RYesNoDialog YesNoDial = new RYesNoDialog(this,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
         YesNoDial.show();
         if (YesNoDial.isNo())
            return;
         ObjValGrid.clear();
         }
      }
   
/** Cut or delete the selected row from the value table, and set <code>ValueClipboard</code>
 * to its string value if <code>Cut</code> is <code>true</code>.<br>
 * @param Cut If <code>true</code>, cut-function: Set <code>ValueClipboard</code> to this element's value.
 */
   private void cutODeleteElement(boolean Cut)
      {
      // Requires a selected row; otherwise the no-selection dialog is shown and nothing changes.
      int EdIdx = ObjValGrid.getIthSelected();
      if (EdIdx < 0)
         {
         new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
         return;
         }
      // Cut copies the value to the clipboard before the row is removed; delete leaves the
      // clipboard as it was.
      if (Cut)
         ValueClipboard = ObjValGrid.getCellValue(EdIdx, 0);
      ObjValGrid.removeRowAt(EdIdx);
      }

/** Shows the frame with user-input, expecting a list with a valid index of items in the list.<br>
 * @param MessageList List to work on.
 * @param DoAction <code>Action</code> to perform.
 * @param ItemIdx Index to work on in the list.
 */
   public void showFrame(CPTTMetaMessageList MessageList, int DoAction, int ItemIdx)
      {
      // Kept for testNGetFrameContent and setMetaMessage, which build and place the message later
      // when a button is pressed or the window closes.
      EditedMessageList = MessageList;
      Action = DoAction;
      ItemNo = ItemIdx;
            
      // Actions 1 (set) and 4 (send) show an existing message
      if (DoAction == 1 || DoAction == 4)
         {
         // For actions 1 and 4, ItemIdx must be a valid list index. Other actions load nothing,
         // and the fields keep whatever they held from the previous use.
         CPTTMetaMessage Message  = MessageList.elementAt(ItemIdx);
         int[] DoubleUIntegerMSB = Message.getRawbuffer();
         
         // Each branch selects the ident in the choice and runs the enabler first, so the fields
         // about to be filled are already enabled and labelled.
         if (Message.MetaIdent == CPTTMetaMsgIdent.ShutdownLink || Message.MetaIdent == CPTTMetaMsgIdent.AbortLink)
            {
            MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent(Message.MetaIdent);
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.Delay)
            {
            MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent(Message.MetaIdent);
            // The delay is shown as its decimal MetaValue.
            ValStrTXF.setText(String.valueOf(Message.MetaValue));
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans || Message.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
            Message.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
            {
            MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent(Message.MetaIdent);
            // Raw frames are shown as one "0x"-prefixed hex token per buffer entry, each followed
            // by a blank. The same field is parsed with valueOfNumberstring when the message is
            // built again.
            int ValueLen = Message.getRawbufferLength();
            StringBuffer Buffer = new StringBuffer(5*ValueLen);
            for (int i=0; i<ValueLen; i++)
               {
               Buffer.append("0x");
               Buffer.append(TextFormat.intToHexstring(DoubleUIntegerMSB[i]));
               Buffer.append(" ");
               }
            ValStrTXF.setText(Buffer.toString());
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
            {
            MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent(Message.MetaIdent);
            // A raw buffer shorter than its function code's layout stops decoding with
            // ArrayIndexOutOfBoundsException. That exception is dropped silently and the remaining
            // fields keep their previous contents; any other exception is printed.
            try
               {
               setSDUMODBUS(Message);
               }
            catch (Exception ex)
               {
               if (!(ex instanceof ArrayIndexOutOfBoundsException))
                     ex.printStackTrace();
               }
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.UserString)
            {
            MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
            enableCompsDependMetaIdent(Message.MetaIdent);
            ValStrTXF.setText(String.valueOf(Message.MetaString));
            }
         }
      // Shows the frame for every action, including those that loaded nothing.
      super.show();
      }
   
/** Hook for enabling the slave address field; nothing to do for MODBUS.<br>
 * @param SlaveAddrNeeded Flag, wether the slave address is needed (<code>true</code>) or not (<code>false</code>).
 */
   void enableSlaveAddrTXF(boolean SlaveAddrNeeded)
      {
      }
   
/** Fills the GUI-components from the SDU of a MODBUS message in the passed <code>CPTTMetaMessage</code>.<br>
 * @param Message Message structure.
 */
   private void setSDUMODBUS(CPTTMetaMessage Message)
      {
      // Decodes the raw buffer in the layout catSDUMODBUS writes: index 0 holds the slave address,
      // index 1 the function code word, and the PDU data starts at index 2, where Bias begins.
      int SDULen = Message.getRawbufferLength();
      int[] DoubleUIntegerMSB = Message.getRawbuffer();
      int Bias = 0;  // Offset of the information element within the raw buffer
      int DeviceReferences;
      
      // Function code word: 0x100 set for responses, 0x200 set for exception responses
      int FunctionCode = DoubleUIntegerMSB[1];
      // Example: word 0x103 selects Response and shows 3 in FCodeTXF. Word 0x203 selects the
      // exception response and also shows 3, because only the low byte goes into the text field.
      if (FunctionCode >= 0x200)
            QueryResponseCHC.select(EXCEPTION_RESPONSE_MESSAGE);
      else if (FunctionCode >= 0x100)
            QueryResponseCHC.select(RESPONSE_MESSAGE);
      else
            QueryResponseCHC.select(QUERY_MESSAGE);
      FCodeTXF.setText(String.valueOf(FunctionCode & 0xFF));
      
      SlaveAddrTXF.setText(String.valueOf(DoubleUIntegerMSB[0]));
      Bias = 2;
      
      // Runs after the direction and the code are set, so the fields about to be filled are the
      // ones enabled for this code.
      enableInformationElement();   // Start addresses, coil buffers etc.
      
      if (FunctionCode < 0x100)
         {
         // Codes without a case here leave the fields as enableInformationElement set them.
         switch (FunctionCode)
            {
            case 1:   // Read Coils
            case 2:   // Read Discrete Inputs
               // Falls through
            case 3:   // Read Holding Registers
               // Falls through
            case 4:   // Read Input Registers
               // Codes 1 to 4: start address at offsets 2-3 and quantity at 4-5. Each two-byte
               // field is read at Bias, and Bias then moves on by 2.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Start Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, NoPointsTXF);   // 2 byte: No. of points
               break;
            case 5:   // Force Single Coil
            // Falls through
            case 6:   // Preset Single Register
               // Codes 5 and 6: address at offsets 2-3, and the value at 4-5 goes into ValStrTXF
               // instead of a table.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Coil / Register Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB_x(DoubleUIntegerMSB, Bias, ValStrTXF);   // 2 byte: Data
               break;
            case 8:   // Diagnostics
               // Sub function at offsets 2-3; every remaining entry up to SDULen is listed in
               // ValStrTXF as hex tokens.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Sub function
               Bias += 2;
                  {
                  int ValueLen = SDULen;
                  StringBuffer Buffer = new StringBuffer(5*ValueLen);
                  for (int i=Bias; i<SDULen; i++)
                     {
                     Buffer.append("0x");
                     Buffer.append(TextFormat.intToHexstring(DoubleUIntegerMSB[i]));
                     Buffer.append(" ");
                     }
                  ValStrTXF.setText(Buffer.toString());
                  }
               break;
            case 15:   // Force Multiple Coils
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Coil Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, NoPointsTXF);   // 2 byte: No. of coils
               Bias += 2;
               
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsignedByteValueTester);
                    
               // The byte count at Bias decides how many of the following entries become table
               // rows, one byte each; for example, count 2 followed by 0xCD and 0x01 gives two
               // rows.
               DeviceReferences = DoubleUIntegerMSB[Bias++];
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data = DoubleUIntegerMSB[Bias++];
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            case 16:   // Preset Multiple Registers
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Register Addr.
               Bias += 4;   // Skip no. of points; the GUI displays the length of the TableData
               
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsigned16BitValueTester);
               
               // The byte count is halved into registers, each built from a high and a low entry.
               // Count 4 followed by 0x12 0x34 0xAB 0xCD gives rows for 0x1234 and 0xABCD.
               DeviceReferences = DoubleUIntegerMSB[Bias++] / 2;
               for (int i=0; i<DeviceReferences; i++)
                  {
                  // Java evaluates the left operand first, so the first Bias++ reads the high byte
                  // and the second the low byte.
                  int Data = (DoubleUIntegerMSB[Bias++] << 8) | DoubleUIntegerMSB[Bias++];
                  
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring4(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            case 23:   // Read/Write Multiple Registers
               // Code 23 layout: read address at 2-3, read quantity at 4-5, write address at 6-7,
               // write quantity at 8-9 (skipped), byte count at 10, then the write values.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Read Start Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, NoPointsTXF);   // 2 byte: No. of points
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr2TXF);   // 2 byte: Write Start Addr.
               Bias += 4;   // Skip no. of points; the GUI displays the length of the contained data
               
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsigned16BitValueTester);
               
               DeviceReferences = DoubleUIntegerMSB[Bias++] / 2;
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data = (DoubleUIntegerMSB[Bias++] << 8) | DoubleUIntegerMSB[Bias++];
                  
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring4(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            }
         }
      else if (FunctionCode < 0x200)
         {
         // Responses: the flag bit is masked off before the switch, so the cases use the plain
         // code.
         switch (FunctionCode & 0xFF)
            {
            case 1:   // Read Coils
            case 2:   // Read Discrete Inputs
               // Coil and input status responses: byte count at offset 2, then one row per byte.
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsignedByteValueTester);
               
               DeviceReferences = DoubleUIntegerMSB[Bias++];
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data = DoubleUIntegerMSB[Bias++];
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            case 3:   // Read Holding Registers
               // Falls through
            case 4:   // Read Input Registers
               // Register responses: byte count at offset 2, halved into register rows of two
               // entries each.
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsigned16BitValueTester);
               
               DeviceReferences = DoubleUIntegerMSB[Bias++] / 2;
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data = (DoubleUIntegerMSB[Bias++] << 8) | DoubleUIntegerMSB[Bias++];
                  
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring4(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            case 5:   // Force Single Coil
            // Falls through
            case 6:   // Preset Single Register
               // Single-write responses echo the address and the value and are laid out like the
               // query.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Coil / Register Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB_x(DoubleUIntegerMSB, Bias, ValStrTXF);   // 2 byte: Data
               break;
            case 7:   // Read Exception Status
               // A Read Exception Status response carries one status byte at offset 2.
               CPTTEditMessageSupport.set1_UInt8_x(DoubleUIntegerMSB, Bias, ValStrTXF);
               break;
            case 8:   // Diagnostics
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Sub function
               Bias += 2;
                  {
                  int ValueLen = SDULen;
                  StringBuffer Buffer = new StringBuffer(5*ValueLen);
                  for (int i=Bias; i<SDULen; i++)
                     {
                     Buffer.append("0x");
                     Buffer.append(TextFormat.intToHexstring(DoubleUIntegerMSB[i]));
                     Buffer.append(" ");
                     }
                  ValStrTXF.setText(Buffer.toString());
                  }
               break;
            case 15:   // Force Multiple Coils
               // Falls through
            case 16:   // Preset Multiple Registers
               // Multiple-write responses echo the start address and the quantity and carry no
               // data values.
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, Addr1TXF);   // 2 byte: Start Addr.
               Bias += 2;
               CPTTEditMessageSupport.set2_UInt16MSB(DoubleUIntegerMSB, Bias, NoPointsTXF);   // 2 byte: No. of points
               break;
            case 23:   // Read/Write Multiple Registers
               // The read values of a code 23 response come as a byte count and register pairs and
               // are decoded like codes 3 and 4.
               ObjValGrid.clear();
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsigned16BitValueTester);
               
               DeviceReferences = DoubleUIntegerMSB[Bias++] / 2;
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data = (DoubleUIntegerMSB[Bias++] << 8) | DoubleUIntegerMSB[Bias++];
                  
                  String[] Row = new String[1];
                  Row[0] = "0x" + TextFormat.intToHexstring4(Data);
                  ObjValGrid.addRow(Row);
                  }
               break;
            }
         }
      else
            CPTTEditMessageSupport.set1_UInt8_x(DoubleUIntegerMSB, Bias, ValStrTXF);
      }

/** Disables the Gui-components in case of other message-types as AlMsgDescrText.
 * @param MetaIdent Meta-ident selected.
 */
   void enableCompsDependMetaIdent(CPTTMetaMsgIdent MetaIdent)
      {
      // Raw frame idents: all MODBUS fields are switched off, then only the value field is enabled
      // again, labelled "Hexstring:". The order matters, because setEnabledAlMsgDescrText(false)
      // also disables ValStrTXF.
      if (MetaIdent == CPTTMetaMsgIdent.LlFrmTrans || MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
         MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
         {
         setEnabledAlMsgDescrText(false);
         datadrivenEnabler(FLD_VALSTRTXF, null, null, "Hexstring:", null);
         }
      else if (MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
         {
         // MODBUS descriptions first enable every field, then let enableInformationElement narrow
         // them down to the fields the function code uses.
         setEnabledAlMsgDescrText(true);
         enableInformationElement();
         }
      else if (MetaIdent == CPTTMetaMsgIdent.ShutdownLink || MetaIdent == CPTTMetaMsgIdent.AbortLink)
         {
         setEnabledAlMsgDescrText(false);
         // Shutdown and abort carry no data, so all fields stay disabled.
         datadrivenEnabler(0, null, null, null, null);
         }
      else if (MetaIdent == CPTTMetaMsgIdent.Delay)
         {
         setEnabledAlMsgDescrText(false);
         // Delay and user string reuse ValStrTXF, each with its own label.
         datadrivenEnabler(FLD_VALSTRTXF, null, null, "Delay:", null);
         }
      else if (MetaIdent == CPTTMetaMsgIdent.UserString)
         {
         setEnabledAlMsgDescrText(false);
         datadrivenEnabler(FLD_VALSTRTXF, null, null, "String:", null);
         }
      }
   
/** Set the method's Gui-components enabled or not.<br>
 * @param enabled Flag, wether components should be enabled (<code>true</code>) or not (<code>false</code>).
 */
   public void setEnabledAlMsgDescrText(boolean enabled)
      {
      // Covers the MODBUS header fields, the address fields and ValStrTXF, but not ValStrLBL or
      // the table. Those two follow the bits passed to datadrivenEnabler.
      AWTHelper.setCompEnabled(QueryResponseCHC, enabled);
      AWTHelper.setCompEnabled(FCodeLBL, enabled);
      AWTHelper.setCompEnabled(FCodeTXF, enabled);
      AWTHelper.setCompEnabled(FCodeCHC, enabled);
      AWTHelper.setCompEnabled(SlaveAddrLBL, enabled);
      AWTHelper.setCompEnabled(SlaveAddrTXF, enabled);
      AWTHelper.setCompEnabled(Addr1LBL, enabled);
      AWTHelper.setCompEnabled(Addr1TXF, enabled);
      AWTHelper.setCompEnabled(Addr2LBL, enabled);
      AWTHelper.setCompEnabled(Addr2TXF, enabled);
      enableSlaveAddrTXF(enabled);
      AWTHelper.setCompEnabled(NoPointsLBL, enabled);
      AWTHelper.setCompEnabled(NoPointsTXF, enabled);
      AWTHelper.setCompEnabled(ValStrTXF, enabled);
      }
   
/** Reads information about the selected MODBUS FCode from the query/response-Choice and the FCode-field.
 * Sets all the enablers of the GUI-components accordingly and assigns their descriptive texts, taken from
 * QueryEnablerData[] or ResponseEnablerData[].<br>
 */
   public void enableInformationElement()
      {
      String QueryResponseChc;
      int FunctionCode;
      
      try
         {
         // If either the choice or the code cannot be read, both fall back together to "" and -1.
         QueryResponseChc = (String)QueryResponseCHC.getSelectedObjects()[0];
         FunctionCode = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
         }
      catch (Exception ex)
         {
         QueryResponseChc = "";
         FunctionCode = -1;
         }
      
      int WhichFields;
      String Addr1Descr;
      String Addr2Descr;
      String ValStrDescr;
      String ObjValGridColHeader;

      // Codes outside 0 to 0x17, or with a null table row, get only the hex string field, labelled
      // "Hexstring". Examples are 43, which is past the table end, and 9, which has a null row.
      if (FunctionCode < 0 || FunctionCode >= CPTTEditMODBUSMessageFrame.QueryEnablerData.length || CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode] == null)
            {
            WhichFields = FLD_VALSTRTXF;
            Addr1Descr = null;
            Addr2Descr = null;
            ValStrDescr = "Hexstring";
            ObjValGridColHeader = null;
            }
      else
         {
            // Example: code 3 as a query enables the address and quantity fields with "Start
            // Addr.:". Code 3 as a response enables only the table, headed "Register Data".
            if (QueryResponseChc.equals(QUERY_MESSAGE))
               {
               WhichFields = CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].WhichFields;
               Addr1Descr = CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].Addr1Descr;
               Addr2Descr = CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].Addr2Descr;
               ValStrDescr = CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr;
               ObjValGridColHeader = CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ObjValGridColHeader;
               }
            else if (QueryResponseChc.equals(RESPONSE_MESSAGE))
               {
               // The response table has null rows at the same indices as the query table, so the
               // null test above also covers this lookup.
               WhichFields = CPTTEditMODBUSMessageFrame.ResponseEnablerData[FunctionCode].WhichFields;
               Addr1Descr = CPTTEditMODBUSMessageFrame.ResponseEnablerData[FunctionCode].Addr1Descr;
               Addr2Descr = CPTTEditMODBUSMessageFrame.ResponseEnablerData[FunctionCode].Addr2Descr;
               ValStrDescr = CPTTEditMODBUSMessageFrame.ResponseEnablerData[FunctionCode].ValStrDescr;
               ObjValGridColHeader = CPTTEditMODBUSMessageFrame.ResponseEnablerData[FunctionCode].ObjValGridColHeader;
               }
            else
               {
               // An exception response shows only ValStrTXF, labelled "Except.Resp.:", for the
               // exception code.
               WhichFields = FLD_VALSTRTXF;
               Addr1Descr = null;
               Addr2Descr = null;
               ValStrDescr = CPTTEditMODBUSMessageFrame.EXCEPTION_RESPONSE_MESSAGE;
               ObjValGridColHeader = null;
               }
            }
      // Null descriptions leave the previous label text in place; only the enabling is reset on
      // every call.
      datadrivenEnabler(WhichFields, Addr1Descr, Addr2Descr, ValStrDescr, ObjValGridColHeader);
      // The table's value tester follows the code: bytes for query 0x0F and responses 0x01 and
      // 0x02, 16-bit values for query 0x10. Other codes keep the tester set last, here or in
      // setSDUMODBUS.
      if (QueryResponseChc.equals(QUERY_MESSAGE))
         {
         if (FunctionCode == 0x0F)
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsignedByteValueTester);
         else if (FunctionCode == 0x10)
               ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsigned16BitValueTester);
         }
      else if (QueryResponseChc.equals(RESPONSE_MESSAGE) && (FunctionCode == 0x01 || FunctionCode == 0x02))
            ObjValGrid.setColumnValueTester(0, CPTTEditMessageSupport.CellUnsignedByteValueTester);
      }
   
/** Datadriven MODBUS enabler which enables or disables the fields according to the bits in <code>WhichFields</code>
 * and transfers the descriptive texts to their labels. The slave address label is set according to the protocol.<br>
 * @param WhichFields BitVector, declaring which fields should be enabled.
 * @param Addr1Descr Value of descriptor-label of the first address-component, or <code>null</code> to not do anything
 * with the label.
 * @param Addr2Descr Value of descriptor-label of the second address-component, or <code>null</code> to not do anything
 * with the label.
 * @param ValStrDescr Value of descriptor-label of the ValStr/Hexstring-component, or <code>null</code> to not do
 * anything with the label.
 * @param ObjValGridColHeader Value of column header for the ObjValGrid, or <code>null</code> to not do anything with
 * the table.
 */
   private void datadrivenEnabler(
      int WhichFields, String Addr1Descr, String Addr2Descr, String ValStrDescr, String ObjValGridColHeader)
      {
      // The slave label is reset on every call, whatever the bits are.
      if (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)
            ((RLabel)SlaveAddrLBL).setText("Unit Ident.:");
      else
            ((RLabel)SlaveAddrLBL).setText("Slave Addr.:");
      // Each bit drives a label and its field together. For example, 0x00F (code 0x17 query)
      // enables address 1, quantity, address 2 and the table, and disables the value string.
      boolean Enable = (WhichFields & CPTTEditMODBUSMessageFrame.FLD_ADDR1) != 0;
      AWTHelper.setCompEnabled(Addr1LBL, Enable);
      AWTHelper.setCompEnabled(Addr1TXF, Enable);
      
      Enable = (WhichFields & CPTTEditMODBUSMessageFrame.FLD_NO1) != 0;
      AWTHelper.setCompEnabled(NoPointsLBL, Enable);
      AWTHelper.setCompEnabled(NoPointsTXF, Enable);
      Enable = (WhichFields & CPTTEditMODBUSMessageFrame.FLD_ADDR2) != 0;
      AWTHelper.setCompEnabled(Addr2LBL, Enable);
      AWTHelper.setCompEnabled(Addr2TXF, Enable);
      Enable = (WhichFields & CPTTEditMODBUSMessageFrame.FLD_VALSTRTXF) != 0;
      AWTHelper.setCompEnabled(ValStrLBL, Enable);
      AWTHelper.setCompEnabled(ValStrTXF, Enable);
      
      if (Addr1Descr != null)
            ((RLabel)Addr1LBL).setText(Addr1Descr + ":");
      
      if (Addr2Descr != null)
            ((RLabel)Addr2LBL).setText(Addr2Descr + ":");
      
      if (ValStrDescr != null)
            ((RLabel)ValStrLBL).setText(ValStrDescr + ":");
      
      // FLD_TABLE enables the table; its header changes only when a non-null header is passed.
      ObjValGrid.setEnabled((WhichFields & CPTTEditMODBUSMessageFrame.FLD_TABLE) != 0);
      if (ObjValGridColHeader != null)
            ObjValGrid.setColHeaderValue(0, ObjValGridColHeader);
      }
      
/** Tests the validity of the input and builds the message for the action to perform.<br>
 * @param DoAction <code>Action</code> to perform.
 * @return <code>true</code> if tests were successful.
 */
   boolean testNGetFrameContent(int DoAction)
      {
      // The kind of message comes from the meta-ident choice, not from the entry being edited, so
      // changing the choice converts the entry to the new kind.
      CPTTMetaMsgIdent CurrentIdent = CPTTMetaMsgIdent.get((String)(MetaIdentCHC.getSelectedObjects()[0]));
      
      if (CurrentIdent == CPTTMetaMsgIdent.ShutdownLink || CurrentIdent == CPTTMetaMsgIdent.AbortLink)
         {
         // Shutdown and abort need no input and always succeed.
         CPTTMetaMessage Message = new CPTTMetaMessage(CurrentIdent);
         setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
         return true;
         }
      else if (CurrentIdent == CPTTMetaMsgIdent.Delay)
         {
         long NewNumber;
         try
            {
            // Integer.valueOf accepts only a decimal int with an optional sign. Anything else ends
            // in the malformed-number dialog and a false result.
            NewNumber = Integer.valueOf(ValStrTXF.getText()).intValue();
            CPTTMetaMessage Message = new CPTTMetaMessage();
            Message.setMeta(CurrentIdent, (int)NewNumber);
            setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
            return true;
            }
         catch (Exception ex)
            {
            new RMessageDialog(this, MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
            return false;
            }
         }
      else if (CurrentIdent == CPTTMetaMsgIdent.UserString)
         {
         // User strings are stored as typed, including empty text.
         CPTTMetaMessage Message = new CPTTMetaMessage();
         Message.setMeta(CurrentIdent, ValStrTXF.getText());
         setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
         return true;
         }
      else if (CurrentIdent == CPTTMetaMsgIdent.LlFrmTrans || CurrentIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
         CurrentIdent == CPTTMetaMsgIdent.AlMsgTrans)
         {
         try
            {
            // Raw frames get the default priority and options, then one cat per number parsed from
            // ValStrTXF. A parse failure shows a dialog, and nothing is stored.
            CPTTMetaMessage Message = new CPTTMetaMessage(CurrentIdent);
            setMetaMessagePrioNOptions(Message);
            long[] LongNumbers;
            LongNumbers = TextFormat.valueOfNumberstring(ValStrTXF.getText());
            for (int i=0; i<LongNumbers.length; i++)
                  Message.cat((int)LongNumbers[i]);
            setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
            return true;
            }
         catch (Exception ex)
            {
            new RMessageDialog(this, MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")).show();
            return false;
            }
         }
      else if (CurrentIdent == CPTTMetaMsgIdent.AlMsgDescrText)
         {
         // Succeeds only if catSDUMODBUS returns OK. A true result means the message reached
         // setMetaMessage; that method's own send checks show dialogs but do not change this
         // result.
         if (catSDUMODBUS(DoAction) == Errorcode.OK)
               return true;
         }
      // Reached when catSDUMODBUS fails or the selected ident has no branch above.
      return false;
      }
   
/** Cat single MODBUS-bytes and SDU to the SDU-part of the message.<br>
 * @param DoAction Action to perform with this message.
 * @return Result of catenation.
 */
   private Errorcode catSDUMODBUS(int DoAction)
      {
      // Builds a new message: protocol, default priority and options, slave address and function
      // code word, then the PDU.
      CPTTMetaMessage Message = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
      Message.setProtocol(CPTTGui.Parameters.Protocol);
      setMetaMessagePrioNOptions(Message);
      
      int FCodeWord;
      try
         {
         String FunctionTypeChc = (String)QueryResponseCHC.getSelectedObjects()[0];
         // The code is cut to one byte before the flag is added. "3" with Response gives 0x103,
         // and 515 with Query gives 3.
         FCodeWord = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim()) & 0xFF;
         if (FunctionTypeChc.equals(EXCEPTION_RESPONSE_MESSAGE))
               FCodeWord |= 0x200;
         else if (FunctionTypeChc.equals(RESPONSE_MESSAGE))
               FCodeWord |= 0x100;
         }
      catch (Exception ex)
         {
         // A function code that cannot be parsed stops here, before anything is stored.
         new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber" + "%1", "FCode")).show();
         return Errorcode.ANY_ERROR;
         }
      
      int SlaveAddr = 0;
      try
         {
         // The slave address is cut to one byte; for example, 300 becomes 44.
         SlaveAddr = (int)TextFormat.valueOfNumber(SlaveAddrTXF.getText().trim()) & 0xFF;
         }
      catch (Exception ex)
         {
         // The error message names the field as it is labelled for the current protocol.
         RMessageDialog dialog;
         if (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)
               dialog = new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber" + "%1",
                  "Unit Ident."));
         else   
               dialog = new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber" + "%1",
                  "Slave Addr."));
         dialog.show();
         return Errorcode.ANY_ERROR;
         }
      
      Message.cat(SlaveAddr);
// Call this before the parts of SDU are catenated!
      Message.catModbusQueryResponse(FCodeWord);
      
// Function codes known to the map are built field by field, all others from the hex string only.
      if (CPTTGui.MODBUSMap.searchByIntvalue0(FCodeWord & 0xFF) != null)
            return catSDUMODBUSStandard(FCodeWord, Message, DoAction);
      else if (ValStrTXF.getText().length() > 0)
         {
         // Codes the map does not know take their whole PDU from ValStrTXF, one cat per parsed
         // number. An empty field gives a message with only the slave address and the function
         // code word.
         long[] LongNumbers;
         try
            {
            LongNumbers = TextFormat.valueOfNumberstring(ValStrTXF.getText());
            }
         catch (Exception ex)
            {
            new RMessageDialog(this, MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber" + "%1", "Hexstring")).show();
            return Errorcode.ANY_ERROR;
            }
         for (int i=0; i<LongNumbers.length; i++)
               Message.cat((int)LongNumbers[i]);
         }
      
      // Packed before being handed on, just as in catSDUMODBUSStandard.
      Message.pack();
      setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
      
      return Errorcode.OK;
      }

/** Cat single MODBUS-bytes and SDU (in standard function-code-specific) GUI-mode to the SDU-part of the message.<br>
 * @param FCodeWord FunctionCode, QueryResponseCHC-Bias included.
 * @param Message Message to grow.
 * @param DoAction Action to perform with this message.
 * @return Result of catenation.
 */
   private Errorcode catSDUMODBUSStandard(int FCodeWord, CPTTMetaMessage Message, int DoAction)
      {
      // Appends the PDU fields in protocol order after the header. Each cat2_UInt16MSB call gets a
      // field label for its error text, and any non-OK result returns ANY_ERROR before
      // setMetaMessage runs, so the list stays unchanged. Mapped codes without a case here add no
      // PDU bytes.
      int DeviceReferences;
      if (FCodeWord < 0x100)
         {
         switch (FCodeWord)
            {
            case 1:   // Read Coils
            case 2:   // Read Discrete Inputs
               // Falls through
            case 3:   // Read Holding Registers
               // Falls through
            case 4:   // Read Input Registers
               // Codes 1 to 4 query: start address and quantity, two bytes each.
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.NO_POINTS,
                  NoPointsTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               break;
            case 5:   // Force Single Coil
               // Falls through
            case 6:   // Preset Single Register
               // Codes 5 and 6: the address, then the single value from ValStrTXF, as two bytes
               // each.
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].ValStrDescr,
                  ValStrTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               break;
            case 8:   // Diagnostics
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               // Diagnostics data is optional; an empty field adds nothing after the sub function.
               if (ValStrTXF.getText().length() > 0)
                  {
                  long[] LongNumbers;
                  try
                     {
                     LongNumbers = TextFormat.valueOfNumberstring(ValStrTXF.getText());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  for (int i=0; i<LongNumbers.length; i++)
                        Message.cat((int)LongNumbers[i]);
                  }
               break;
            case 15:   // Force Multiple Coils
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.NO_POINTS, NoPointsTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               DeviceReferences = ObjValGrid.getNRows();
               // The quantity of coils, rounded up to whole bytes, must equal the row count. For
               // example, 10 coils need (10+7)/8 = 2 rows, 16 coils need 2 and 17 coils need 3.
               if ((((int)TextFormat.valueOfNumber(NoPointsTXF.getText().trim()) & 0xFFFF) + 7) / 8 != DeviceReferences)
                  {
                  new RMessageDialog(this, MessageClass.ERROR, "No. Points does not correspond to\nno. of values in table").show();
                  return Errorcode.ANY_ERROR;
                  }
               // Byte count first, then each row as one byte. Only the low eight bits of a value
               // are kept, so 0x1FF is sent as 0xFF.
               Message.cat(DeviceReferences & 0xFF);
            
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat(Data & 0xFF);
                  }
               break;
            case 16:   // Preset Multiple Registers
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
            
               // The quantity and byte count come from the row count, not from NoPointsTXF. For
               // example, three rows give 0x00 0x03 0x06, followed by each value high byte first.
               DeviceReferences = ObjValGrid.getNRows();
               Message.cat((DeviceReferences >> 8) & 0xFF);
               Message.cat(DeviceReferences & 0xFF);
               // Only the low byte of twice the row count is kept, so 130 rows give 260 & 0xFF =
               // 4.
               Message.cat(2 * DeviceReferences & 0xFF);
            
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat((Data >> 8) & 0xFF);
                  Message.cat(Data & 0xFF);
                  }
               break;
            case 23:   // Read/Write Multiple Registers
               // Code 23: read address, read quantity and write address come from the fields;
               // write quantity and byte count come from the row count; then the values follow.
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.NO_POINTS,
                  NoPointsTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].Addr2Descr,
                  Addr2TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
            
               DeviceReferences = ObjValGrid.getNRows();
               Message.cat((DeviceReferences >> 8) & 0xFF);
               Message.cat(DeviceReferences & 0xFF);
               Message.cat(2 * DeviceReferences & 0xFF);
            
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FCodeWord].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat((Data >> 8) & 0xFF);
                  Message.cat(Data & 0xFF);
                  }
               break;
            }
         }
      else if (FCodeWord < 0x200)
         {
         // Responses: the flag bit is removed, so the switch and the table lookups use the plain
         // code.
         int FunctionCode = FCodeWord & 0xFF;
         switch (FunctionCode)
            {
            case 1:   // Read Coils
            case 2:   // Read Discrete Inputs
               // Status responses: a byte count equal to the row count, then one byte per row.
               DeviceReferences = ObjValGrid.getNRows();
               Message.cat(DeviceReferences & 0xFF);
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat(Data & 0xFF);
                  }
               break;
            case 3:   // Read Holding Registers
               // Falls through
            case 4:   // Read Input Registers
               // Register responses: a byte count of two per row, then each value high byte first.
               // For example, rows 0x1234 and 0xABCD give 0x04 0x12 0x34 0xAB 0xCD.
               DeviceReferences = ObjValGrid.getNRows();
               Message.cat(2 * DeviceReferences & 0xFF);
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat((Data >> 8) & 0xFF);
                  Message.cat(Data & 0xFF);
                  }
               break;
            case 5:   // Force Single Coil
               // Falls through
            case 6:   // Preset Single Register
               // Single-write responses are built the same way as the query.
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr,
                  ValStrTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               break;
            case 7:   // Read Exception Status
               // The single status byte is taken from ValStrTXF.
               if (CPTTEditMessageSupport.cat1_UInt8(CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr,
                  ValStrTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               break;
            case 8:   // Diagnostics
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (ValStrTXF.getText().length() > 0)
                  {
                  long[] LongNumbers;
                  try
                     {
                     LongNumbers = TextFormat.valueOfNumberstring(ValStrTXF.getText());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  for (int i=0; i<LongNumbers.length; i++)
                        Message.cat((int)LongNumbers[i]);
                  }
               break;
            case 15:   // Force Multiple Coils
               // Falls through
            case 16:   // Preset Multiple Registers
               // Multiple-write responses echo the address and the quantity only.
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].Addr1Descr,
                  Addr1TXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               if (CPTTEditMessageSupport.cat2_UInt16MSB(CPTTEditMODBUSMessageFrame.NO_POINTS,
                  NoPointsTXF, Message) != Errorcode.OK)
                     return Errorcode.ANY_ERROR;
               break;
            case 23:   // Read/Write Multiple Registers
               // Code 23 response: a byte count and the register values, built as for codes 3 and
               // 4.
               DeviceReferences = ObjValGrid.getNRows();
               Message.cat(2 * DeviceReferences & 0xFF);
               for (int i=0; i<DeviceReferences; i++)
                  {
                  int Data;
                  try
                     {
                     Data = (int)TextFormat.valueOfNumber(ObjValGrid.getCellValue(i, 0).trim());
                     }
                  catch (Exception ex)
                     {
                     new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext(
                        "L10nGuiEdtTgmMalformedNumber" + "%1",
                        CPTTEditMODBUSMessageFrame.QueryEnablerData[FunctionCode].ValStrDescr)).show();
                     return Errorcode.ANY_ERROR;
                     }
                  Message.cat((Data >> 8) & 0xFF);
                  Message.cat(Data & 0xFF);
                  }
               break;
            }
         }
      else if (CPTTEditMessageSupport.cat1_UInt8(EXCEPTION_RESPONSE_MESSAGE, ValStrTXF, Message) != Errorcode.OK)
            return Errorcode.ANY_ERROR;
      
      // Reached after every successful case, including exception responses, whose single code byte
      // from ValStrTXF is appended in the branch above.
      Message.pack();
      setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
      
      return Errorcode.OK;
      }

/** Set priority and options of a message to default.
 * @param Message Message to set up.
 */
   private void setMetaMessagePrioNOptions(CPTTMetaMessage Message)
      {
      // Both values are fixed for every MODBUS description and raw frame built in this frame.
      Message.setPriority(2);
      Message.setOptions(0);
      }

/** Performs the action with the message: send it (4), set it (1), insert it (3) or add it after the item.<br>
 * @param MessageList List to set the edited message in.
 * @param DoAction Action to perform.
 * @param ItemIdx Index to work on in the list.
 * @param Message Message generated previously.
 */
   private void setMetaMessage(CPTTMetaMessageList MessageList, int DoAction, int ItemIdx, CPTTMetaMessage Message)
      {
      // Action 4 sends the message and leaves the list as it is. The one exception is a pure send
      // window, which first stores the message at ItemIdx so the entry keeps what was sent.
      if (DoAction == 4)
         {
         if (IsPureSendWindow)
               MessageList.setElementAt(Message, ItemIdx);
         if (Message.MetaIdent != CPTTMetaMsgIdent.UserString)   // Link checks are skipped for user strings
            {
            // Checks run in this order: the operate thread is running, it is simulating as master
            // or slave, the link is up, and the low-priority send queue level is at most 90. The
            // first failing check shows its dialog, and nothing is sent.
            int CurrState = CPTTGui.OperateThread.getOperationMode();
            
            if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN)
               {
               new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation")).show();
               return;
               }
            if (CurrState != CPTTOperateThread.OPERATION_MODE_MASTER_CONTROLLING && CurrState != CPTTOperateThread.OPERATION_MODE_SLAVE_CONTROLLED)
               {
               new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating")).show();
               return;
               }
            if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP)
               {
               new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp")).show();
               return;
               }
            if (CPTTGui.CPlib.getMessageQueueLevel(jCPlib.SEND_MESSAGE_PRIORITY_LOW) > 90)
               {
               new RMessageDialog(this, MessageClass.ERROR,
                  CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNoQueSpace")).show();
               return;
               }
            }
         try
            {
            // An interrupted send is ignored. Sending returns without rebuilding the list view.
            CPTTEngMetaMessageListThread.sendSingleMessage(Message);
            }
         catch (InterruptedException e)
            {
            ;  // Ignored
            }
         return;
         }
      else if (DoAction == 1)
            MessageList.setElementAt(Message, ItemIdx);
      else if (DoAction == 3)
            MessageList.insertElementAt(Message, ItemIdx);
      else          // Add after the item, or at the end if there is no item
         {
         // A negative ItemIdx appends the message. Otherwise it goes directly after the item; for
         // example, after item 2 it is inserted at index 3.
         if (ItemIdx >= 0)
            MessageList.insertElementAt(Message, ItemIdx + 1);
         else
            MessageList.addElement(Message);
         }
      // When the list's editing object is a CPTTMessageListFrame, that frame rebuilds its list, so
      // set, insert and add appear at once.
      Object MessageListObject = MessageList.getEditingObject();
      if (MessageListObject instanceof CPTTMessageListFrame)
         {
         ((CPTTMessageListFrame)MessageListObject).rebuildLST(true);
         }
      }
   }
