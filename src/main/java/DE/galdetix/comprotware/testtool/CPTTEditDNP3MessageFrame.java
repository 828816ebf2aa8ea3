package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3;
import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;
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
import DE.galdetix.coreware.treetable.Cell;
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
 * Edit frame for DNP3 messages (containing the application layer message: function code, IIN for
 * responses, then the object headers, each followed by its objects).<br>
 * The message is kept as octets in the order the message list reads it: function code, for 129 and
 * 130 the IIN (low octet first), then every object header with its range field and its objects
 * (index prefix as the qualifier says, values low octet first).
 */
public class CPTTEditDNP3MessageFrame extends Frame implements CPTTEditMessageInterface, ActionListener
   {
   private final static String BLANKSTRING = TextFormat.Spaces(1);
   private final static String FIXEDWIDTH = "XXXXXXXXXXXX";
   
   private final static String PUM_ADD_HEADER = "Add Object Header";
   private final static String PUM_ADD_OBJECT = "Add Object";
   private final static String PUM_DELETE = "L10nGuiDelete";
   private final static String PUM_DELETE_ALL = "L10nGuiDeleteAll";
   
/** Texts of the destination address choice, in the order of <code>DestAddrOptions</code>.<br> */
   private final static String[] DestAddrTexts = new String[] {
      "Profile", "Broadcast 0xFFFF", "Broadcast 0xFFFE", "Broadcast 0xFFFD", "Self Addr. 0xFFFC"};
/** Library options selecting the destination address, in the order of <code>DestAddrTexts</code>.<br> */
   private final static int[] DestAddrOptions = new int[] {
      jCPlib.OPTION_DNP3_USE_ADDR_PROF, jCPlib.OPTION_DNP3_USE_BROADCAST_0xFFFF, jCPlib.OPTION_DNP3_USE_BROADCAST_0xFFFE,
      jCPlib.OPTION_DNP3_USE_BROADCAST_0xFFFD, jCPlib.OPTION_DNP3_USE_SELF_ADDR_0XFFFC};
   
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
   
/** Message the octets are added to by <code>transferOctets()</code>, or <code>null</code> while reading.<br> */
   private CPTTMetaMessage BuildMessage;
/** Octets read by <code>transferOctets()</code> while <code>BuildMessage</code> is <code>null</code>.<br> */
   private int[] ReadBuffer;
/** Index of the next octet to read from <code>ReadBuffer</code>.<br> */
   private int ReadIdx;
   
/** Choice for the meta-ident.<br> */
   Choice MetaIdentCHC;
   
   private RLabel FCodeLBL;
/** Textfield for entering the function code.<br> */
   RTextField FCodeTXF;
/** Choice for selecting the DNP3 function code from a list.<br> */
   RChoice FCodeCHC;
   private RLabel IINLBL;
/** Internal indications of a response, low octet IIN1, high octet IIN2.<br> */
   TextField IINTXF;
   private RLabel DestAddrLBL;
   Choice DestAddrCHC;
   
   private RLabel ValStrLBL;
   TextField ValStrTXF;
   
   private PopupMenu ObjPUM;
/** Rows of object headers, each followed by its objects; the cell's private data is the header or object.<br> */
   Grid ObjGrid;
   
/** Creates this.<br>
 * @param owner Owning frame.
 * @param pureSendWindow Flag, wether this frame is a message sending frame only (<code>true</code>), i.e. has only
 * a Send and a Close button, or if the frame has also to edit and accept values (<code>false</code>).
 */
   public CPTTEditDNP3MessageFrame(Frame owner, boolean pureSendWindow)
      {
      super("");

      IsPureSendWindow = pureSendWindow;
      
      this.addWindowListener(new WindowAdapter()
         {
         long NextRequestFocus = System.currentTimeMillis();
         
         public void windowClosing(WindowEvent e)
            {
            if (IsPureSendWindow)
                  testNGetFrameContent(ACTION_EDIT);
            ObjGrid.discardEditValue();  // In case this window was closed while editing an object
            e.getWindow().setVisible(false);
            }
         
            // Restores the focus, at most once per 100 ms
            public void windowActivated(WindowEvent e)
               {
               if (isShowing() && NextRequestFocus < System.currentTimeMillis())
                  {
                  Component CompWithFoc = CPTTEditDNP3MessageFrame.this.getFocusOwner();
                  if (CompWithFoc != null && CompWithFoc.isFocusTraversable())
                     CompWithFoc.requestFocus();
                  else if (FCodeTXF.isEnabled() && FCodeTXF.isShowing())
                     FCodeTXF.requestFocus();
                  else
                     MetaIdentCHC.requestFocus();
                  
                  NextRequestFocus = System.currentTimeMillis() + 100L;
                  }
               }
         });
      
      KeyAdapter EscKeyAdapter = new KeyAdapter()
         {
         public void keyPressed(KeyEvent e)
            {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
               {
               e.consume();
               ObjGrid.discardEditValue();  // In case an object was edited while pressing ESC
               setVisible(false);
               }
            }
         };
      setLayout(new GridBagLayout());
      
      RE2KeyListener Esc2EnterKeyListener = RE2KeyListener.createListener(this, EscKeyAdapter);
      RE2KeyListener NoEnterKeyListener = RE2KeyListener.createListener(this, EscKeyAdapter);
      
// FlowLayouts below: FlowLayout.LEFT ==> The panels are left-aligned.
      Panel Temp;
      RLabel tempLabel;
      
      CPTTGui.FontMGR.applyLabelStyle(this);
      
      FontMetrics LabelFontData = this.getToolkit().getFontMetrics(CPTTGui.FontMGR.LabelFNT);
      
      try
         {
         tempLabel = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmCnstrct" + "%1", CPTTGui.Parameters.Protocol.getName()));
         CPTTGui.FontMGR.applyHeading2Style(tempLabel);
         AWTHelper.addComponentGI(this, tempLabel, -1, -1, 0, 1, 5, 10, 0, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         MetaIdentCHC = new Choice();
         CPTTGui.FontMGR.applyChoicexsStyle(MetaIdentCHC);
         MetaIdentCHC.addKeyListener(NoEnterKeyListener);
         MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.UserString.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext());
         MetaIdentCHC.add(CPTTMetaMsgIdent.AbortLink.getGuiCleartext());
         if (!IsPureSendWindow)
               MetaIdentCHC.add(CPTTMetaMsgIdent.Delay.getGuiCleartext());
         MetaIdentCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               CPTTMetaMsgIdent CurrentIdent = CPTTMetaMsgIdent.get((String)(e.getItemSelectable().getSelectedObjects()[0]));
               enableCompsDependMetaIdent(CurrentIdent);
               }
            });
         Temp.add(MetaIdentCHC);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 5, 20, 5, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         FCodeLBL = new RLabel("FCode:", Label.LEFT, 0, 2);
         FCodeLBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(FCodeLBL);
         FCodeTXF = new RTextField("", 4);
         CPTTGui.FontMGR.applyTextFieldStyle(FCodeTXF);
         FCodeTXF.addKeyListener(NoEnterKeyListener);
         FCodeTXF.addTextListener(new TextListener()
            {
            public void textValueChanged(TextEvent e)
               {
               int FunctionCode;
               try
                  {
                  FunctionCode = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
                  }
               catch (Exception ex)
                  {
                  FunctionCode = -1;
                  }
               enableIIN();
               
               // An unknown code picks the blank first choice, so the code list never shows a name
               // that does not match the typed value.
               MapDBEntry Entry = CPTTGui.DNP3Map.searchByIntvalue0(FunctionCode);
               if (Entry == null)
                  FCodeCHC.selectOnChange(BLANKSTRING);
               else
                  FCodeCHC.selectOnChange(Entry.Stringvalue[0]);
               }
            });
         Temp.add(FCodeTXF);
         FCodeCHC = new RChoice();
         CPTTGui.FontMGR.applyChoicexsStyle(FCodeCHC);
         FCodeCHC.addKeyListener(NoEnterKeyListener);
         FCodeCHC.addItemListener(new ItemListener()
            {
            public void itemStateChanged(ItemEvent e)
               {
               // Choosing a name writes its numeric code into the text field, which then runs the
               // text listener.
               String SelectedFCode = (String)(e.getItemSelectable().getSelectedObjects()[0]);
               MapDBEntry Entry = CPTTGui.DNP3Map.searchByStringvalue0(SelectedFCode);
               if (Entry != null)
                  {
                  FCodeTXF.setTextOnChange(String.valueOf(Entry.Intvalue[0]));
                  enableIIN();
                  }
               }
            });
         int n = CPTTGui.DNP3Map.getN();
         // add a blank 1st choice, this will allow using user-defined codes without ambiguous entries
         FCodeCHC.add(BLANKSTRING);
         for (int i=0; i<n; i++)
            {
            FCodeCHC.add(CPTTGui.DNP3Map.getIthStringvalue0(i));
            }
         Temp.add(FCodeCHC);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);

         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         IINLBL = new RLabel("IIN:", Label.LEFT, 0, 2);
         IINLBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(IINLBL);
         IINTXF = new TextField("", 6);
         CPTTGui.FontMGR.applyTextFieldStyle(IINTXF);
         IINTXF.addKeyListener(NoEnterKeyListener);
         Temp.add(IINTXF);
         DestAddrLBL = new RLabel("  Dest.Addr.:", Label.LEFT, 0, 2);
         Temp.add(DestAddrLBL);
         DestAddrCHC = new Choice();
         CPTTGui.FontMGR.applyChoicexsStyle(DestAddrCHC);
         DestAddrCHC.addKeyListener(NoEnterKeyListener);
         for (int i=0; i<DestAddrTexts.length; i++)
            DestAddrCHC.add(DestAddrTexts[i]);
         Temp.add(DestAddrCHC);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 0, 1, 0, 5, 0, 10, GridBagConstraints.WEST, 0);
         
         Temp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
         ValStrLBL = new RLabel("Hexstring:", Label.LEFT, 0, 2);
         ValStrLBL.setFixedWidth(LabelFontData.stringWidth(FIXEDWIDTH));
         Temp.add(ValStrLBL);
         AWTHelper.addComponentGI(this, Temp, -1, -1, 1, 1, 0, 5, 0, 0, GridBagConstraints.WEST, 0);
         
         ValStrTXF = new TextField("", 60);
         CPTTGui.FontMGR.applyTextFieldStyle(ValStrTXF);
         ValStrTXF.addKeyListener(NoEnterKeyListener);
         AWTHelper.addComponentGWI(this, ValStrTXF, -1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 10, GridBagConstraints.WEST, 1);
         
         String[] Headers = new String[] {"Object Headers and Objects"};
         ObjGrid = new Grid(Headers);
         // The header array is reused as the width setting, giving the single column 100 percent.
         Headers[0] = "100";
         ObjGrid.setInitWidthsPerc(Headers);
         // Left aligned, so the objects stand indented below their header.
         ObjGrid.setBodyCellHorizontalAlignment(Cell.ALIGN_LEFT);
         // A double click on a row opens the edit window of its header or object.
         ObjGrid.setColumnCellEditor(0, new CPTTDNP3EditObject());
         AWTHelper.addComponentGWI(this, ObjGrid, -1, -1, 0, 1, 1.0, 1.0, 10, LabelFontData.stringWidth("XXXXXXXXXX"), 5, 10, GridBagConstraints.CENTER, 1);
         
         ObjPUM = new PopupMenu();
         CPTTGui.FontMGR.applyMenuStyle(ObjPUM);
         ObjPUM.add(AWTHelper.MenuItem(PUM_ADD_HEADER, this, PUM_ADD_HEADER, CPTTGui.FontMGR.MenuFNT));
         ObjPUM.add(AWTHelper.MenuItem(PUM_ADD_OBJECT, this, PUM_ADD_OBJECT, CPTTGui.FontMGR.MenuFNT));
         ObjPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE), this, PUM_DELETE, CPTTGui.FontMGR.MenuFNT));
         ObjPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(PUM_DELETE_ALL), this, PUM_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
         ObjGrid.addPopupMenu(ObjPUM);
         
// Always there            
         Panel ButtonControl = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
         
         Button Butt;
         if (!IsPureSendWindow)
            {
            Butt = new RButton(CPTTGui.Localizer.SETenlarged);
            Butt.addKeyListener(Esc2EnterKeyListener);
            NoEnterKeyListener.setEnterActionTarget(Butt);
            Butt.addActionListener(new ActionListener()
               {
               public void actionPerformed(ActionEvent e)
                  {
                  // Set ends an open object edit first; if that edit is rejected, the frame stays
                  // open and nothing is stored.
                  if (ObjGrid.acceptEditValue(CPTTEditDNP3MessageFrame.this))
                     {
                     if (testNGetFrameContent(Action))
                        setVisible(false);
                     }
                  }
               });
            
            ButtonControl.add(Butt);
            }

         Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmSend"));
         Butt.addKeyListener(Esc2EnterKeyListener);
         if (IsPureSendWindow)
            NoEnterKeyListener.setEnterActionTarget(Butt);
         Butt.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
               {
               if (ObjGrid.acceptEditValue(CPTTEditDNP3MessageFrame.this))
                     testNGetFrameContent(ACTION_SEND);
               }
            });
         ButtonControl.add(Butt);
         if (IsPureSendWindow)
               Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
         else
               Butt = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
         Butt.addKeyListener(Esc2EnterKeyListener);
         Butt.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
               {
               ObjGrid.discardEditValue();   // Any value from editing did NOT MAKE it into the overall edit...
               if (IsPureSendWindow)
                     testNGetFrameContent(ACTION_EDIT);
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
      enableCompsDependMetaIdent(CPTTMetaMsgIdent.AlMsgDescrText);
      this.pack();
      this.setResizable(false);
      }

/** Returns the window background as provided by RWmInfo.getWindowBackground().
 * @return Result.<br>
 */
   public Color getBackground()
      {
      return RWmInfo.getWindowBackground(super.getBackground());
      }

/** Method to implement the menu items' actions.<br>
 * @param e Event.
 */
   public void actionPerformed(ActionEvent e)
      {
      String Command = e.getActionCommand();
      int Selected = ObjGrid.getIthSelected();
      int NRows = ObjGrid.getNRows();
      if (Command.equals(PUM_ADD_HEADER))
         {
         // A new header goes behind the objects of the selected header, or to the end.
         int Row = NRows;
         if (Selected >= 0)
            {
            for (Row=Selected+1; Row<NRows; Row++)
               if (ObjGrid.getCellPrivateData(Row, 0) instanceof CPUECV3DNP3ObjectHeader)
                  break;
            }
         CPUECV3DNP3ObjectHeader Header = new CPUECV3DNP3ObjectHeader();
         ObjGrid.insertRowAt(new String[] {dissect(Header)}, new Object[] {Header}, Row);
         }
      else if (Command.equals(PUM_ADD_OBJECT))
         {
         // A new object goes behind the selected row, or to the end, and belongs to the header above.
         int Row = (Selected < 0) ? NRows : Selected + 1;
         int HeaderRow;
         for (HeaderRow=Row-1; HeaderRow>=0; HeaderRow--)
            if (ObjGrid.getCellPrivateData(HeaderRow, 0) instanceof CPUECV3DNP3ObjectHeader)
               break;
         if (HeaderRow < 0)
            {
            new RMessageDialog(this, MessageClass.ERROR, "No object header for this object").show();
            return;
            }
         CPTTDNP3Object Object = newObject((CPUECV3DNP3ObjectHeader)ObjGrid.getCellPrivateData(HeaderRow, 0));
         if (Object == null)
            {
            new RMessageDialog(this, MessageClass.ERROR, "No objects for this object group/variation").show();
            return;
            }
         ObjGrid.insertRowAt(new String[] {dissect(Object)}, new Object[] {Object}, Row);
         }
      else if (Command.equals(PUM_DELETE))
         {
         if (Selected < 0)
            {
            new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect")).show();
            return;
            }
         // A header is deleted together with its objects.
         boolean IsHeader = ObjGrid.getCellPrivateData(Selected, 0) instanceof CPUECV3DNP3ObjectHeader;
         ObjGrid.removeRowAt(Selected);
         while (IsHeader && Selected < ObjGrid.getNRows() && !(ObjGrid.getCellPrivateData(Selected, 0) instanceof CPUECV3DNP3ObjectHeader))
            ObjGrid.removeRowAt(Selected);
         }
      else if (Command.equals(PUM_DELETE_ALL))
         {
         RYesNoDialog YesNoDial = new RYesNoDialog(this,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
         YesNoDial.show();
         if (YesNoDial.isNo())
            return;
         ObjGrid.clear();
         }
      }

/** Shows the frame with user-input, expecting a list with a valid index of items in the list.<br>
 * @param MessageList List to work on.
 * @param DoAction <code>Action</code> to perform.
 * @param ItemIdx Index to work on in the list.
 */
   public void showFrame(CPTTMetaMessageList MessageList, int DoAction, int ItemIdx)
      {
      EditedMessageList = MessageList;
      Action = DoAction;
      ItemNo = ItemIdx;
            
      // Actions 1 (set) and 4 (send) show an existing message
      if (DoAction == ACTION_EDIT || DoAction == ACTION_SEND)
         {
         CPTTMetaMessage Message  = MessageList.elementAt(ItemIdx);
         int[] Octets = Message.getRawbuffer();
         
         MetaIdentCHC.select(Message.MetaIdent.getGuiCleartext());
         enableCompsDependMetaIdent(Message.MetaIdent);
         if (Message.MetaIdent == CPTTMetaMsgIdent.Delay)
            {
            ValStrTXF.setText(String.valueOf(Message.MetaValue));
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans || Message.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
            Message.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
            {
            selectDestAddr(Message.Options);
            int ValueLen = Message.getRawbufferLength();
            StringBuffer Buffer = new StringBuffer(5*ValueLen);
            for (int i=0; i<ValueLen; i++)
               {
               Buffer.append("0x");
               Buffer.append(TextFormat.intToHexstring(Octets[i]));
               Buffer.append(" ");
               }
            ValStrTXF.setText(Buffer.toString());
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
            {
            try
               {
               setSDUDNP3(Message);
               }
            catch (Exception ex)
               {
               // A message ending inside a header or object stops filling silently; the rows
               // filled before it stay.
               if (!(ex instanceof ArrayIndexOutOfBoundsException))
                     ex.printStackTrace();
               }
            }
         else if (Message.MetaIdent == CPTTMetaMsgIdent.UserString)
            {
            ValStrTXF.setText(String.valueOf(Message.MetaString));
            }
         }
      super.show();
      }
   
/** Selects the destination address choice from the DNP3 address bits of the options.<br>
 * @param Options Options of the message.
 */
   private void selectDestAddr(int Options)
      {
      for (int i=0; i<DestAddrOptions.length; i++)
         if (DestAddrOptions[i] == (Options & jCPlib.OPTION_DNP3_USE_ADDR_MASK))
            DestAddrCHC.select(i);
      }
   
/** Fills the GUI-components from the application layer message in the passed <code>CPTTMetaMessage</code>.<br>
 * @param Message Message structure.
 * @throws Exception if the message ends inside an object header.
 */
   private void setSDUDNP3(CPTTMetaMessage Message) throws Exception
      {
      int SDULen = Message.getRawbufferLength();
      // Trimmed copy, the header reader tests against the length of the buffer
      ReadBuffer = new int[SDULen];
      System.arraycopy(Message.getRawbuffer(), 0, ReadBuffer, 0, SDULen);
      ReadIdx = 0;
      BuildMessage = null;
      
      ObjGrid.clear();
      IINTXF.setText("");
      selectDestAddr(Message.Options);
      if (SDULen < 1)
         {
         FCodeTXF.setText("");
         enableIIN();
         return;
         }
      int FunctionCode = ReadBuffer[ReadIdx++];
      FCodeTXF.setText(String.valueOf(FunctionCode));
      enableIIN();
      if (FunctionCode == CPUECV3DNP3.FC_RESPONSE || FunctionCode == CPUECV3DNP3.FC_UNSOL_RESPONSE)
            IINTXF.setText("0x" + TextFormat.intToHexstring4((int)transferOctets(0, 2)));
      
      while (ReadIdx < SDULen)
         {
         CPUECV3DNP3ObjectHeader Header = new CPUECV3DNP3ObjectHeader();
         ReadIdx = Header.set(ReadBuffer, ReadIdx);
         ObjGrid.addRow(new String[] {dissect(Header)}, new Object[] {Header});
         
         long NObjects = getNObjects(FunctionCode, Header);
         for (long i=0; i<NObjects; i++)
            {
            CPTTDNP3Object Object = newObject(Header);
            // Without an index prefix the index follows from the start of the range.
            if (Object instanceof CPTTDNP3ObjectWIndexaddr)
                  ((CPTTDNP3ObjectWIndexaddr)Object).Indexaddr = Header.Start + i;
            transferObject(Object, i, getIndexOctets(Header));
            if (Object instanceof CPTTDNP3ObjectTimeNDate && (Message.Options & jCPlib.OPTION_APPLY_TIME) != 0)
                  ((CPTTDNP3ObjectTimeNDate)Object).Options |= jCPlib.OPTION_APPLY_TIME;
            ObjGrid.addRow(new String[] {dissect(Object)}, new Object[] {Object});
            }
         }
      }

/** Adds a value of some octets, low octet first, to <code>BuildMessage</code>, or reads it from
 * <code>ReadBuffer</code> if <code>BuildMessage</code> is <code>null</code>. So one method serves both ways.<br>
 * @param Value Value to add.
 * @param NOctets Number of octets.
 * @return <code>Value</code> when adding, the value read otherwise.
 */
   private long transferOctets(long Value, int NOctets)
      {
      if (BuildMessage != null)
         {
         for (int i=0; i<NOctets; i++)
            BuildMessage.cat((int)(Value >> (8*i)) & 0xFF);
         return Value;
         }
      long Read = 0;
      for (int i=0; i<NOctets; i++)
         Read |= ((long)ReadBuffer[ReadIdx++]) << (8*i);
      return Read;
      }

/** Adds the six octets of a DNP3 time to <code>BuildMessage</code>, or reads them.<br>
 * @param Time Octets of the time, lowest first.
 */
   private void transferTime(short[] Time)
      {
      for (int i=0; i<6; i++)
         Time[i] = (short)transferOctets(Time[i] & 0xFF, 1);
      }

/** Adds an object with its index prefix to <code>BuildMessage</code>, or reads it (see <code>transferOctets()</code>).
 * The layout of the values follows the object class.<br>
 * @param Obj Object to add or to fill.
 * @param Ordinal Count of the object within its header, used as index if the object has none.
 * @param NIndexOctets Octets of the index prefix, 0 for none.
 */
   private void transferObject(CPTTDNP3Object Obj, long Ordinal, int NIndexOctets)
      {
      if (NIndexOctets > 0)
         {
         if (Obj instanceof CPTTDNP3ObjectWIndexaddr)
               ((CPTTDNP3ObjectWIndexaddr)Obj).Indexaddr = transferOctets(((CPTTDNP3ObjectWIndexaddr)Obj).Indexaddr, NIndexOctets);
         else
               transferOctets(Ordinal, NIndexOctets);
         }
      // Subclasses are tested before their superclasses.
      if (Obj instanceof CPTTDNP3Object8Bit)
         {
         CPTTDNP3Object8Bit O = (CPTTDNP3Object8Bit)Obj;
         O.ByteVAL = (short)transferOctets(O.ByteVAL, 1);
         }
      else if (Obj instanceof CPTTDNP3Object16Bit)
         {
         CPTTDNP3Object16Bit O = (CPTTDNP3Object16Bit)Obj;
         O.ShortVAL = (int)transferOctets(O.ShortVAL, 2);
         }
      else if (Obj instanceof CPTTDNP3Object32Bit)
         {
         CPTTDNP3Object32Bit O = (CPTTDNP3Object32Bit)Obj;
         O.IntVAL = transferOctets(O.IntVAL, 4);
         }
      else if (Obj instanceof CPTTDNP3Object16BitIndx)
         {
         CPTTDNP3Object16BitIndx O = (CPTTDNP3Object16BitIndx)Obj;
         O.ShortVAL = (int)transferOctets(O.ShortVAL, 2);
         }
      else if (Obj instanceof CPTTDNP3Object32BitIndx)
         {
         CPTTDNP3Object32BitIndx O = (CPTTDNP3Object32BitIndx)Obj;
         O.IntVAL = transferOctets(O.IntVAL, 4);
         }
      else if (Obj instanceof CPTTDNP3ObjectFloatIndx)
         {
         CPTTDNP3ObjectFloatIndx O = (CPTTDNP3ObjectFloatIndx)Obj;
         O.FloatVAL = Float.intBitsToFloat((int)transferOctets(Float.floatToIntBits(O.FloatVAL), 4));
         }
      else if (Obj instanceof CPTTDNP3Object16BitStat)
         {
         CPTTDNP3Object16BitStat O = (CPTTDNP3Object16BitStat)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.ShortVAL = (int)transferOctets(O.ShortVAL, 2);
         }
      else if (Obj instanceof CPTTDNP3Object32BitStat)
         {
         CPTTDNP3Object32BitStat O = (CPTTDNP3Object32BitStat)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.IntVAL = transferOctets(O.IntVAL, 4);
         }
      else if (Obj instanceof CPTTDNP3ObjectFloatFlag)
         {
         CPTTDNP3ObjectFloatFlag O = (CPTTDNP3ObjectFloatFlag)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.FloatVAL = Float.intBitsToFloat((int)transferOctets(Float.floatToIntBits(O.FloatVAL), 4));
         }
      else if (Obj instanceof CPTTDNP3ObjectDoubleFlag)
         {
         CPTTDNP3ObjectDoubleFlag O = (CPTTDNP3ObjectDoubleFlag)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.DoubleVAL = Double.longBitsToDouble(transferOctets(Double.doubleToLongBits(O.DoubleVAL), 8));
         }
      else if (Obj instanceof CPTTDNP3Object16BitStatIndx)   // also with time
         {
         CPTTDNP3Object16BitStatIndx O = (CPTTDNP3Object16BitStatIndx)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.ShortVAL = (int)transferOctets(O.ShortVAL, 2);
         if (Obj instanceof CPTTDNP3ObjectTme16BitStatIndx)
               transferTime(((CPTTDNP3ObjectTme16BitStatIndx)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3Object32BitStatIndx)   // also with time
         {
         CPTTDNP3Object32BitStatIndx O = (CPTTDNP3Object32BitStatIndx)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.IntVAL = transferOctets(O.IntVAL, 4);
         if (Obj instanceof CPTTDNP3ObjectTme32BitStatIndx)
               transferTime(((CPTTDNP3ObjectTme32BitStatIndx)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3ObjectFloatFlagIndx)   // also with time
         {
         CPTTDNP3ObjectFloatFlagIndx O = (CPTTDNP3ObjectFloatFlagIndx)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.FloatVAL = Float.intBitsToFloat((int)transferOctets(Float.floatToIntBits(O.FloatVAL), 4));
         if (Obj instanceof CPTTDNP3ObjectTmeFloatFlagIndx)
               transferTime(((CPTTDNP3ObjectTmeFloatFlagIndx)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3ObjectDoubleFlagIndx)   // also with time
         {
         CPTTDNP3ObjectDoubleFlagIndx O = (CPTTDNP3ObjectDoubleFlagIndx)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         O.DoubleVAL = Double.longBitsToDouble(transferOctets(Double.doubleToLongBits(O.DoubleVAL), 8));
         if (Obj instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)
               transferTime(((CPTTDNP3ObjectTmeDoubleFlagIndx)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3ObjectStat16BitIndx)   // value before status
         {
         CPTTDNP3ObjectStat16BitIndx O = (CPTTDNP3ObjectStat16BitIndx)Obj;
         O.ShortVAL = (int)transferOctets(O.ShortVAL, 2);
         O.Status = (short)transferOctets(O.Status, 1);
         }
      else if (Obj instanceof CPTTDNP3ObjectStat32BitIndx)
         {
         CPTTDNP3ObjectStat32BitIndx O = (CPTTDNP3ObjectStat32BitIndx)Obj;
         O.IntVAL = transferOctets(O.IntVAL, 4);
         O.Status = (short)transferOctets(O.Status, 1);
         }
      else if (Obj instanceof CPTTDNP3ObjectFlagFloatIndx)
         {
         CPTTDNP3ObjectFlagFloatIndx O = (CPTTDNP3ObjectFlagFloatIndx)Obj;
         O.FloatVAL = Float.intBitsToFloat((int)transferOctets(Float.floatToIntBits(O.FloatVAL), 4));
         O.Status = (short)transferOctets(O.Status, 1);
         }
      else if (Obj instanceof CPTTDNP3ObjectFlagDoubleIndx)
         {
         CPTTDNP3ObjectFlagDoubleIndx O = (CPTTDNP3ObjectFlagDoubleIndx)Obj;
         O.DoubleVAL = Double.longBitsToDouble(transferOctets(Double.doubleToLongBits(O.DoubleVAL), 8));
         O.Status = (short)transferOctets(O.Status, 1);
         }
      else if (Obj instanceof CPTTDNP3ObjectStatIndx)   // also with time
         {
         CPTTDNP3ObjectStatIndx O = (CPTTDNP3ObjectStatIndx)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         if (Obj instanceof CPTTDNP3ObjectTmeStatIndx)
               transferTime(((CPTTDNP3ObjectTmeStatIndx)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3ObjectStat)
         {
         CPTTDNP3ObjectStat O = (CPTTDNP3ObjectStat)Obj;
         O.Status = (short)transferOctets(O.Status, 1);
         }
      else if (Obj instanceof CPTTDNP3ObjectTimeNDate)
         {
         transferTime(((CPTTDNP3ObjectTimeNDate)Obj).ByteVAL);
         }
      else if (Obj instanceof CPTTDNP3ObjectCROBlock)
         {
         CPTTDNP3ObjectCROBlock O = (CPTTDNP3ObjectCROBlock)Obj;
         O.ControlCode = (short)transferOctets(O.ControlCode, 1);
         O.Counter = (short)transferOctets(O.Counter, 1);
         O.OnTime = (int)transferOctets(O.OnTime, 4);
         O.OffTime = (int)transferOctets(O.OffTime, 4);
         O.Status = (short)transferOctets(O.Status, 1);
         }
      }

/** Creates an empty object of the class the object group and variation of the header carry,
 * the indexed class if the qualifier has an index prefix.<br>
 * @param Header Object header.
 * @return The new object, or <code>null</code> if no objects go with the header.
 */
   static CPTTDNP3Object newObject(CPUECV3DNP3ObjectHeader Header)
      {
      boolean Indexed = getIndexOctets(Header) > 0;
      switch (Header.Group * 256 + Header.Variation)
         {
         case 1*256+1:    // Binary input, packed: one object per octet
         case 3*256+1:    // Double-bit binary input, packed
         case 80*256+1:   // Internal indications, packed
            return new CPTTDNP3Object8Bit(Header);
         case 1*256+2:    // Binary input with flags
         case 3*256+2:    // Double-bit binary input with flags
            return Indexed ? new CPTTDNP3ObjectStatIndx(Header) : new CPTTDNP3ObjectStat(Header);
         case 2*256+1:    // Binary input event
         case 4*256+1:    // Double-bit binary input event
            return new CPTTDNP3ObjectStatIndx(Header);
         case 2*256+2:    // Binary input event with absolute time
         case 4*256+2:    // Double-bit binary input event with absolute time
            return new CPTTDNP3ObjectTmeStatIndx(Header);
         case 12*256+1:   // Control relay output block
            return new CPTTDNP3ObjectCROBlock(Header);
         case 20*256+1:   // Counter 32 bit with flag
         case 30*256+1:   // Analog input 32 bit with flag
         case 40*256+1:   // Analog output status 32 bit with flag
            return Indexed ? new CPTTDNP3Object32BitStatIndx(Header) : new CPTTDNP3Object32BitStat(Header);
         case 20*256+2:   // Counter 16 bit with flag
         case 30*256+2:   // Analog input 16 bit with flag
         case 40*256+2:   // Analog output status 16 bit with flag
            return Indexed ? new CPTTDNP3Object16BitStatIndx(Header) : new CPTTDNP3Object16BitStat(Header);
         case 30*256+3:   // Analog input 32 bit without flag
            return Indexed ? new CPTTDNP3Object32BitIndx(Header) : new CPTTDNP3Object32Bit(Header);
         case 30*256+4:   // Analog input 16 bit without flag
            return Indexed ? new CPTTDNP3Object16BitIndx(Header) : new CPTTDNP3Object16Bit(Header);
         case 30*256+5:   // Analog input single-precision with flag
         case 40*256+3:   // Analog output status single-precision with flag
            return Indexed ? new CPTTDNP3ObjectFloatFlagIndx(Header) : new CPTTDNP3ObjectFloatFlag(Header);
         case 30*256+6:   // Analog input double-precision with flag
         case 40*256+4:   // Analog output status double-precision with flag
            return Indexed ? new CPTTDNP3ObjectDoubleFlagIndx(Header) : new CPTTDNP3ObjectDoubleFlag(Header);
         case 22*256+1:   // Counter event 32 bit with flag
         case 32*256+1:   // Analog input event 32 bit
            return new CPTTDNP3Object32BitStatIndx(Header);
         case 22*256+2:   // Counter event 16 bit with flag
         case 32*256+2:   // Analog input event 16 bit
            return new CPTTDNP3Object16BitStatIndx(Header);
         case 32*256+3:   // Analog input event 32 bit with time
            return new CPTTDNP3ObjectTme32BitStatIndx(Header);
         case 32*256+4:   // Analog input event 16 bit with time
            return new CPTTDNP3ObjectTme16BitStatIndx(Header);
         case 32*256+5:   // Analog input event single-precision
            return new CPTTDNP3ObjectFloatFlagIndx(Header);
         case 32*256+6:   // Analog input event double-precision
            return new CPTTDNP3ObjectDoubleFlagIndx(Header);
         case 32*256+7:   // Analog input event single-precision with time
            return new CPTTDNP3ObjectTmeFloatFlagIndx(Header);
         case 32*256+8:   // Analog input event double-precision with time
            return new CPTTDNP3ObjectTmeDoubleFlagIndx(Header);
         case 34*256+1:   // Analog input deadband 16 bit
            return new CPTTDNP3Object16BitIndx(Header);
         case 34*256+2:   // Analog input deadband 32 bit
            return new CPTTDNP3Object32BitIndx(Header);
         case 34*256+3:   // Analog input deadband single-precision
            return new CPTTDNP3ObjectFloatIndx(Header);
         case 41*256+1:   // Analog output 32 bit
            return new CPTTDNP3ObjectStat32BitIndx(Header);
         case 41*256+2:   // Analog output 16 bit
            return new CPTTDNP3ObjectStat16BitIndx(Header);
         case 41*256+3:   // Analog output single-precision
            return new CPTTDNP3ObjectFlagFloatIndx(Header);
         case 41*256+4:   // Analog output double-precision
            return new CPTTDNP3ObjectFlagDoubleIndx(Header);
         case 50*256+1:   // Time and date
         case 50*256+3:   // Time and date last recorded time
            return new CPTTDNP3ObjectTimeNDate(Header);
         }
      return null;
      }

/** Returns the octets of the index prefix the qualifier of the header says.<br>
 * @param Header Object header.
 * @return 0, 1, 2 or 4.
 */
   static int getIndexOctets(CPUECV3DNP3ObjectHeader Header)
      {
      int IndexSize = (Header.Qualifier >> 4) & 0x07;
      if (IndexSize == CPUECV3DNP3.INDXSZ_PREFIX_32_INDEX)
            return 4;
      if (IndexSize == CPUECV3DNP3.INDXSZ_PREFIX_8_INDEX || IndexSize == CPUECV3DNP3.INDXSZ_PREFIX_16_INDEX)
            return IndexSize;
      return 0;
      }

/** Returns the octets of the start and stop or quantity fields the qualifier says.<br>
 * @param Qualifier Qualifier of the object header.
 * @return 0, 1, 2 or 4.
 */
   static int getRangeOctets(int Qualifier)
      {
      int Code = Qualifier & 0x0F;
      if (Qualifier == CPUECV3DNP3.QUAL_8_START_STOP_INDEX || Code == CPUECV3DNP3.QUAL_8_QUAN)
            return 1;
      if (Qualifier == CPUECV3DNP3.QUAL_16_START_STOP_INDEX || Code == CPUECV3DNP3.QUAL_16_QUAN)
            return 2;
      if (Qualifier == CPUECV3DNP3.QUAL_32_START_STOP_INDEX || Code == CPUECV3DNP3.QUAL_32_QUAN)
            return 4;
      return 0;
      }

/** Returns how many object rows follow the header in a message with the function code: the range or
 * quantity of the header, in octets for packed objects, and none if the function code carries no objects
 * or the object group/variation has no object class.<br>
 * @param FunctionCode Function code of the message.
 * @param Header Object header.
 * @return Number of objects.
 */
   static long getNObjects(int FunctionCode, CPUECV3DNP3ObjectHeader Header)
      {
      CPTTDNP3Object Object = newObject(Header);
      if (Object == null || !CPUECV3DNP3.needsObject(FunctionCode))
            return 0;
      long NObjects = 0;
      if (Header.Qualifier <= CPUECV3DNP3.QUAL_32_START_STOP_INDEX)
            NObjects = Header.StopOQuan - Header.Start + 1;
      else if (getRangeOctets(Header.Qualifier) > 0)
            NObjects = Header.StopOQuan;
      if (Object instanceof CPTTDNP3Object8Bit)   // packed, 2 bits for a double-bit input
            NObjects = (NObjects * (Header.Group == CPUECV3DNP3.OBJ_DBBI_STATIC ? 2 : 1) + 7) / 8;
      return (NObjects > 0) ? NObjects : 0;
      }

/** Returns the text of an object header or object, as shown in the table.<br>
 * @param PrivateData <code>CPUECV3DNP3ObjectHeader</code> or <code>CPTTDNP3Object</code>.
 * @return Text.
 */
   static String dissect(Object PrivateData)
      {
      if (PrivateData instanceof CPUECV3DNP3ObjectHeader)
            return CPUECV3DNP3.dissectObjectHeader((CPUECV3DNP3ObjectHeader)PrivateData);
      StringBuffer Text = new StringBuffer("    ");
      if (PrivateData instanceof CPTTDNP3ObjectWIndexaddr)
            Text.append("Index " + ((CPTTDNP3ObjectWIndexaddr)PrivateData).Indexaddr + ": ");
      // Subclasses are tested before their superclasses.
      if (PrivateData instanceof CPTTDNP3Object8Bit)
            Text.append("Value 0x" + TextFormat.intToHexstring(((CPTTDNP3Object8Bit)PrivateData).ByteVAL));
      else if (PrivateData instanceof CPTTDNP3Object16Bit)
            Text.append("Value " + ((CPTTDNP3Object16Bit)PrivateData).ShortVAL);
      else if (PrivateData instanceof CPTTDNP3Object32Bit)
            Text.append("Value " + ((CPTTDNP3Object32Bit)PrivateData).IntVAL);
      else if (PrivateData instanceof CPTTDNP3Object16BitIndx)
            Text.append("Value " + ((CPTTDNP3Object16BitIndx)PrivateData).ShortVAL);
      else if (PrivateData instanceof CPTTDNP3Object32BitIndx)
            Text.append("Value " + ((CPTTDNP3Object32BitIndx)PrivateData).IntVAL);
      else if (PrivateData instanceof CPTTDNP3ObjectFloatIndx)
            Text.append("Value " + ((CPTTDNP3ObjectFloatIndx)PrivateData).FloatVAL);
      else if (PrivateData instanceof CPTTDNP3Object16BitStat)
            Text.append("Value " + ((CPTTDNP3Object16BitStat)PrivateData).ShortVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3Object16BitStat)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3Object32BitStat)
            Text.append("Value " + ((CPTTDNP3Object32BitStat)PrivateData).IntVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3Object32BitStat)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectFloatFlag)
            Text.append("Value " + ((CPTTDNP3ObjectFloatFlag)PrivateData).FloatVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectFloatFlag)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectDoubleFlag)
            Text.append("Value " + ((CPTTDNP3ObjectDoubleFlag)PrivateData).DoubleVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectDoubleFlag)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3Object16BitStatIndx)
            Text.append("Value " + ((CPTTDNP3Object16BitStatIndx)PrivateData).ShortVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3Object16BitStatIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3Object32BitStatIndx)
            Text.append("Value " + ((CPTTDNP3Object32BitStatIndx)PrivateData).IntVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3Object32BitStatIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectFloatFlagIndx)
            Text.append("Value " + ((CPTTDNP3ObjectFloatFlagIndx)PrivateData).FloatVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectFloatFlagIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectDoubleFlagIndx)
            Text.append("Value " + ((CPTTDNP3ObjectDoubleFlagIndx)PrivateData).DoubleVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectDoubleFlagIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectStat16BitIndx)
            Text.append("Value " + ((CPTTDNP3ObjectStat16BitIndx)PrivateData).ShortVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectStat16BitIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectStat32BitIndx)
            Text.append("Value " + ((CPTTDNP3ObjectStat32BitIndx)PrivateData).IntVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectStat32BitIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectFlagFloatIndx)
            Text.append("Value " + ((CPTTDNP3ObjectFlagFloatIndx)PrivateData).FloatVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectFlagFloatIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectFlagDoubleIndx)
            Text.append("Value " + ((CPTTDNP3ObjectFlagDoubleIndx)PrivateData).DoubleVAL + "; Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectFlagDoubleIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectStatIndx)
            Text.append("Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectStatIndx)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectStat)
            Text.append("Status 0x" + TextFormat.intToHexstring(((CPTTDNP3ObjectStat)PrivateData).Status));
      else if (PrivateData instanceof CPTTDNP3ObjectTimeNDate)
         {
         if ((((CPTTDNP3ObjectTimeNDate)PrivateData).Options & jCPlib.OPTION_APPLY_TIME) != 0)
               Text.append("Apply current Date&Time");
         else
               Text.append("Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTimeNDate)PrivateData).ByteVAL));
         }
      else if (PrivateData instanceof CPTTDNP3ObjectCROBlock)
         {
         CPTTDNP3ObjectCROBlock O = (CPTTDNP3ObjectCROBlock)PrivateData;
         Text.append("Control Code 0x" + TextFormat.intToHexstring(O.ControlCode) + "; Counter " + O.Counter
            + "; OnTime " + O.OnTime + "; OffTime " + O.OffTime + "; Status " + O.Status);
         }
      // The time of an event follows its values.
      if (PrivateData instanceof CPTTDNP3ObjectTmeStatIndx)
            Text.append("; Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTmeStatIndx)PrivateData).ByteVAL));
      else if (PrivateData instanceof CPTTDNP3ObjectTme16BitStatIndx)
            Text.append("; Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTme16BitStatIndx)PrivateData).ByteVAL));
      else if (PrivateData instanceof CPTTDNP3ObjectTme32BitStatIndx)
            Text.append("; Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTme32BitStatIndx)PrivateData).ByteVAL));
      else if (PrivateData instanceof CPTTDNP3ObjectTmeFloatFlagIndx)
            Text.append("; Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTmeFloatFlagIndx)PrivateData).ByteVAL));
      else if (PrivateData instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)
            Text.append("; Time " + CPUECV3DNP3.DNPTime2String(((CPTTDNP3ObjectTmeDoubleFlagIndx)PrivateData).ByteVAL));
      return Text.toString();
      }

/** Enables the IIN field for the function codes of responses.<br> */
   void enableIIN()
      {
      int FunctionCode;
      try
         {
         FunctionCode = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim());
         }
      catch (Exception ex)
         {
         FunctionCode = -1;
         }
      boolean Enable = FCodeTXF.isEnabled()
         && (FunctionCode == CPUECV3DNP3.FC_RESPONSE || FunctionCode == CPUECV3DNP3.FC_UNSOL_RESPONSE);
      AWTHelper.setCompEnabled(IINLBL, Enable);
      AWTHelper.setCompEnabled(IINTXF, Enable);
      }

/** Enables the Gui-components for the message-type.<br>
 * @param MetaIdent Meta-ident selected.
 */
   void enableCompsDependMetaIdent(CPTTMetaMsgIdent MetaIdent)
      {
      boolean IsDescrText = MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText;
      AWTHelper.setCompEnabled(FCodeLBL, IsDescrText);
      AWTHelper.setCompEnabled(FCodeTXF, IsDescrText);
      AWTHelper.setCompEnabled(FCodeCHC, IsDescrText);
      ObjGrid.setEnabled(IsDescrText);
      enableIIN();
      // The destination address applies to application layer messages only.
      AWTHelper.setCompEnabled(DestAddrLBL, IsDescrText || MetaIdent == CPTTMetaMsgIdent.AlMsgTrans);
      AWTHelper.setCompEnabled(DestAddrCHC, IsDescrText || MetaIdent == CPTTMetaMsgIdent.AlMsgTrans);
      
      String ValStrDescr = null;
      if (MetaIdent == CPTTMetaMsgIdent.LlFrmTrans || MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
         MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
            ValStrDescr = "Hexstring:";
      else if (MetaIdent == CPTTMetaMsgIdent.Delay)
            ValStrDescr = "Delay:";
      else if (MetaIdent == CPTTMetaMsgIdent.UserString)
            ValStrDescr = "String:";
      if (ValStrDescr != null)
            ValStrLBL.setText(ValStrDescr);
      AWTHelper.setCompEnabled(ValStrLBL, ValStrDescr != null);
      AWTHelper.setCompEnabled(ValStrTXF, ValStrDescr != null);
      }
      
/** Tests the validity of the input and builds the message for the action to perform.<br>
 * @param DoAction <code>Action</code> to perform.
 * @return <code>true</code> if tests were successful.
 */
   boolean testNGetFrameContent(int DoAction)
      {
      CPTTMetaMsgIdent CurrentIdent = CPTTMetaMsgIdent.get((String)(MetaIdentCHC.getSelectedObjects()[0]));
      
      if (CurrentIdent == CPTTMetaMsgIdent.ShutdownLink || CurrentIdent == CPTTMetaMsgIdent.AbortLink)
         {
         CPTTMetaMessage Message = new CPTTMetaMessage(CurrentIdent);
         setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
         return true;
         }
      else if (CurrentIdent == CPTTMetaMsgIdent.Delay)
         {
         try
            {
            CPTTMetaMessage Message = new CPTTMetaMessage();
            Message.setMeta(CurrentIdent, Integer.valueOf(ValStrTXF.getText()).intValue());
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
            CPTTMetaMessage Message = new CPTTMetaMessage(CurrentIdent);
            setMetaMessagePrioNOptions(Message, CurrentIdent == CPTTMetaMsgIdent.AlMsgTrans);
            long[] LongNumbers = TextFormat.valueOfNumberstring(ValStrTXF.getText());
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
         // Failures inside the DNP3 build have already shown their dialog, so only false is
         // returned here.
         if (catSDUDNP3(DoAction) == Errorcode.OK)
               return true;
         }
      return false;
      }
   
/** Builds the application layer message from the function code, the IIN and the rows of the table.<br>
 * @param DoAction Action to perform with this message.
 * @return Result of catenation.
 */
   private Errorcode catSDUDNP3(int DoAction)
      {
      CPTTMetaMessage Message = new CPTTMetaMessage(CPTTMetaMsgIdent.AlMsgDescrText);
      Message.setProtocol(CPTTGui.Parameters.Protocol);
      setMetaMessagePrioNOptions(Message, true);
      
      int FunctionCode;
      try
         {
         FunctionCode = (int)TextFormat.valueOfNumber(FCodeTXF.getText().trim()) & 0xFF;
         }
      catch (Exception ex)
         {
         new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber" + "%1", "FCode")).show();
         return Errorcode.ANY_ERROR;
         }
      Message.cat(FunctionCode);
      if (FunctionCode == CPUECV3DNP3.FC_RESPONSE || FunctionCode == CPUECV3DNP3.FC_UNSOL_RESPONSE)
         {
         if (CPTTEditMessageSupport.cat2_UInt16LSB("IIN", IINTXF, Message) != Errorcode.OK)
               return Errorcode.ANY_ERROR;
         }
      
      BuildMessage = Message;
      CPUECV3DNP3ObjectHeader Header = null;
      long NObjects = 0;
      int NRows = ObjGrid.getNRows();
      // One pass more than rows, to test the objects of the last header as well.
      for (int Row=0; Row<=NRows; Row++)
         {
         Object Data = (Row < NRows) ? ObjGrid.getCellPrivateData(Row, 0) : null;
         if (Data instanceof CPTTDNP3Object)
            {
            CPTTDNP3Object Expected = (Header != null) ? newObject(Header) : null;
            // The class must be the one of the header, else the message is not read back the same.
            if (Expected == null || Expected.getClass() != Data.getClass())
               {
               new RMessageDialog(this, MessageClass.ERROR, "Object does not fit its object header:\n" + dissect(Data)).show();
               BuildMessage = null;
               return Errorcode.ANY_ERROR;
               }
            transferObject((CPTTDNP3Object)Data, NObjects++, getIndexOctets(Header));
            if (Data instanceof CPTTDNP3ObjectTimeNDate && (((CPTTDNP3ObjectTimeNDate)Data).Options & jCPlib.OPTION_APPLY_TIME) != 0)
                  Message.setOptions(Message.Options | jCPlib.OPTION_APPLY_TIME);
            continue;
            }
         if (Header != null && NObjects != getNObjects(FunctionCode, Header))
            {
            new RMessageDialog(this, MessageClass.ERROR, "No. of objects does not correspond to\nobject header:\n" + dissect(Header)).show();
            BuildMessage = null;
            return Errorcode.ANY_ERROR;
            }
         if (Data instanceof CPUECV3DNP3ObjectHeader)
            {
            Header = (CPUECV3DNP3ObjectHeader)Data;
            NObjects = 0;
            Message.cat(Header.Group, Header.Variation, Header.Qualifier);
            if (Header.Qualifier <= CPUECV3DNP3.QUAL_32_START_STOP_INDEX)
                  transferOctets(Header.Start, getRangeOctets(Header.Qualifier));
            transferOctets(Header.StopOQuan, getRangeOctets(Header.Qualifier));
            }
         }
      BuildMessage = null;
      
      Message.pack();
      setMetaMessage(EditedMessageList, DoAction, ItemNo, Message);
      
      return Errorcode.OK;
      }

/** Set priority and options of a message: low priority and, if wanted, the destination address chosen.
 * @param Message Message to set up.
 * @param WithDestAddr Flag, wether the destination address choice applies.
 */
   private void setMetaMessagePrioNOptions(CPTTMetaMessage Message, boolean WithDestAddr)
      {
      Message.setPriority(CPTTMetaMessage.PRIORITY_LOW);
      Message.setOptions(WithDestAddr ? DestAddrOptions[DestAddrCHC.getSelectedIndex()] : 0);
      }

/** Performs the action with the message: send it (4), set it (1), insert it (3) or add it after the item.<br>
 * @param MessageList List to set the edited message in.
 * @param DoAction Action to perform.
 * @param ItemIdx Index to work on in the list.
 * @param Message Message generated previously.
 */
   private void setMetaMessage(CPTTMetaMessageList MessageList, int DoAction, int ItemIdx, CPTTMetaMessage Message)
      {
      if (DoAction == ACTION_SEND)
         {
         if (IsPureSendWindow)
               MessageList.setElementAt(Message, ItemIdx);
         if (Message.MetaIdent != CPTTMetaMsgIdent.UserString)   // Link checks are skipped for user strings
            {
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
            CPTTEngMetaMessageListThread.sendSingleMessage(Message);
            }
         catch (InterruptedException e)
            {
            ;  // Ignored
            }
         return;
         }
      else if (DoAction == ACTION_EDIT)
            MessageList.setElementAt(Message, ItemIdx);
      else if (DoAction == ACTION_INSERT)
            MessageList.insertElementAt(Message, ItemIdx);
      else          // Add after the item, or at the end if there is no item
         {
         if (ItemIdx >= 0)
            MessageList.insertElementAt(Message, ItemIdx + 1);
         else
            MessageList.addElement(Message);
         }
      Object MessageListObject = MessageList.getEditingObject();
      if (MessageListObject instanceof CPTTMessageListFrame)
         {
         ((CPTTMessageListFrame)MessageListObject).rebuildLST(true);
         }
      }
   }
