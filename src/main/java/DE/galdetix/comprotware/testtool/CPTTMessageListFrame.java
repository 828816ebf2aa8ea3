/*
 * Shows one CPTTMetaMessageList in an AWT window and lets the user edit it. A top panel of mode
 * choices and numeric fields writes each change straight into the list's public fields. A List
 * below shows one text line per message, built by rebuildLST. Menu items, the popup menu, keys and
 * double-clicks lead to actionPerformed, editMessage and cutODeleteMessage; these change the list
 * and then rebuild its lines. Single messages are edited in one editor frame, made by
 * CPTTEditMessageSupport and reused. Cut, copy and paste share CPTTGui.MessageClipboard with other
 * frames. Closing hides the editor and this frame and clears the list's editing object.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3;
import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDBEntry;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * Also serves as the ActionListener for every menu and popup item, which arrive at actionPerformed
 * with the command strings declared below.
 */
class CPTTMessageListFrame extends Frame implements ActionListener
{
   public static final String FVMId =
      "<$HeaderC: CPTTMessageListFrame.java\\-137\\-23-Aug-17 08:56:29$>";
   
   private   static final long serialVersionUID = 5928216314749333553L;
   
   /**
    * Holds the same edit commands as the Edit menu, without shortcuts, and is shown over the
    * message list on a right-click.
    */
   PopupMenu MessageListPUM;
   /**
    * Row k always shows element k of MessageList, because rebuildLST adds one line per element in
    * list order. Every handler therefore uses getSelectedIndex directly as an index into
    * MessageList.
    */
   List      MessageListLST;

   /**
    * Offers the one-time entry first and the cyclic entry second; its listener maps the chosen
    * text back to MessageList.SendMode.
    */
   private Choice MessageSendModeCHC;
   /**
    * These labels are enabled and disabled together with their text fields by adaptLblTxfEnabled.
    */
   private RLabel MessagesPerPeriodLBL;
   private RLabel DelayBetweenPeriodLBL;
   private RLabel NumberOfPeriodsLBL;
   
   /**
    * Each field parses its text into the matching MessageList field on every change, so the list
    * always holds the value last typed, with 0 for text that is not an integer.
    */
   TextField MessagesPerPeriodTXF;
   TextField DelayBetweenPeriodTXF;
   TextField NumberOfPeriodsTXF;
   
   /**
    * Offers continuous execution first and single step second, and drives MessageList.ExecMode.
    */
   private Choice ExecModeCHC;
   
   /**
    * Edits the name stored by MessageList.setNextMessageListname; an exception from that call
    * stores an empty name instead.
    */
   TextField NextMessageListnameTXF;
   
   /**
    * Created on the first Save As and then reused, so later saves open in the directory chosen
    * before.
    */
   private FileDialog                                 FileFID;
   /**
    * Stays null until the first add, insert or edit. createEditMessageFRM receives the current
    * instance each time, so one editor window serves the frame.
    */
   private CPTTEditMessageInterface                   EditMessageFRM = null;
   
   /**
    * Each constant is both the localisation key for a menu label and the action command of that
    * item, and actionPerformed compares commands against these constants.
    */
   public  static final String FILE_SAVE_AS        = "L10nGuiSaveAs";
   public  static final String FILE_CLOSE          = "L10nGuiClose";
   public  static final String EDIT_MESSAGE        = "L10nGuiMsgLstMsg";
   public  static final String EDIT_ADD            = "L10nGuiAdd";
   public  static final String EDIT_INSERT         = "L10nGuiInsert";
   public  static final String EDIT_CUT            = "L10nGuiCut";
   public  static final String EDIT_COPY           = "L10nGuiCopy";
   public  static final String EDIT_PASTE          = "L10nGuiPaste";
   public  static final String EDIT_DELETE         = "L10nGuiDelete";
   public  static final String EDIT_DELETE_ALL     = "L10nGuiDeleteAll";

   /**
    * The list shown here, which is changed in place by the fields, the choices and the edit
    * commands.
    */
   protected CPTTMetaMessageList MessageList;

   /**
    * Builds the whole window from the current state of inMessageList and fills the list with
    * rebuildLST.
    */
   public CPTTMessageListFrame(CPTTMetaMessageList inMessageList)
   {
      // The title combines the tool's window title prefix, the station name and the list name,
      // joined by " - ".
      super(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
            CPTTGui.Parameters.Stationname +
            " - " + inMessageList.getListname());
      MessageList = inMessageList;
      
      // A TextField fires an ActionEvent when Enter is pressed, so Enter in any of the four text
      // fields closes the window.
      ActionListener al = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
           closeIncludingSubordinateWindows();
        }
      };
      
      addWindowListener(new WindowAdapter() {
         // Focus is requested again at most once every 100 ms, so activations that closely follow
         // a handled one change nothing.
         long NextRequestFocus = System.currentTimeMillis();
         public void windowClosing(WindowEvent we) {
            closeIncludingSubordinateWindows();
         }
         public void windowActivated(WindowEvent we) {
            // An activation while the frame is not showing is ignored.
            if (!CPTTMessageListFrame.this.isShowing())
               return;
            if (this.NextRequestFocus < System.currentTimeMillis()) {
               Component c = CPTTMessageListFrame.this.getFocusOwner();
               // Keeps focus in a text field if one had it; otherwise focus goes to the message
               // list.
               if (c == null || !(c instanceof TextField))
                  CPTTMessageListFrame.this.MessageListLST.requestFocus();
               else
                  c.requestFocus();
               this.NextRequestFocus = System.currentTimeMillis() + 100L;
            } // if (NextRequestFocus < System.currentTimeMillis())
         } // windowActivated()
      }); // addWindowListener()

      // Only handles keys pressed with no modifiers: Escape closes the window and F11 advances the
      // message list storage by one single step.
      KeyAdapter ka = new KeyAdapter() {
         public void keyPressed(KeyEvent ke) {
            int kc  = ke.getKeyCode();
            int mod = ke.getModifiers();
            if (0 == mod) {
               if (KeyEvent.VK_ESCAPE == kc) {
                  ke.consume();
                  closeIncludingSubordinateWindows();
               } else if (KeyEvent.VK_F11 == kc) {
                  ke.consume();
                  CPTTGui.MessageListStorage.nextSingleStep();
               }
            } // if (0 == mod)
         } // keyPressed()
      }; // KeyAdapter
      
      setLayout(new BorderLayout());
      // Built from this frame and ka, and then added to every choice, text field and the list, so
      // Escape and F11 act wherever the focus is.
      RE2KeyListener dkl = RE2KeyListener.createListener(this, ka);

      CPTTGui.FontMGR.applyLabelStyle(this);
      
      // Any exception while building the menus and controls is printed. The constructor then still
      // packs the frame and calls rebuildLST.
      try
      {
         // The menu shortcuts are S for Save As and E, A, I, X, C and V for the edit commands;
         // Delete and Delete All have no shortcut.
         MenuBar mb = new MenuBar();
         CPTTGui.FontMGR.applyMenuStyle(mb);
         Menu mf = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiFile"));
         CPTTGui.FontMGR.applyMenuStyle(mf);
         
         MenuItem mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_SAVE_AS),
                                          new MenuShortcut(KeyEvent.VK_S), this,
                                          FILE_SAVE_AS, CPTTGui.FontMGR.MenuFNT);
         mf.add(mi);
         mb.add(mf);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_CLOSE),
                                 this, FILE_CLOSE, CPTTGui.FontMGR.MenuFNT);
         mf.add(mi);
         mb.add(mf);
         
         Menu me = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdit"));
         CPTTGui.FontMGR.applyMenuStyle(me);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_MESSAGE),
                                 new MenuShortcut(KeyEvent.VK_E), this,
                                 EDIT_MESSAGE, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         /////////////////////////////////////////////////////////////////////////////////////////////
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_ADD),
                                 new MenuShortcut(KeyEvent.VK_A), this,
                                 EDIT_ADD, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_INSERT),
                                 new MenuShortcut(KeyEvent.VK_I), this,
                                 EDIT_INSERT, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_CUT),
                                 new MenuShortcut(KeyEvent.VK_X), this,
                                 EDIT_CUT, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_COPY),
                                 new MenuShortcut(KeyEvent.VK_C), this,
                                 EDIT_COPY, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         
         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_PASTE),
                                 new MenuShortcut(KeyEvent.VK_V), this,
                                 EDIT_PASTE, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);

         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE),
                                 this,
                                 EDIT_DELETE, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);

         mi = AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE_ALL),
                                 this,
                                 EDIT_DELETE_ALL, CPTTGui.FontMGR.MenuFNT);
         me.add(mi);
         
         mb.add(me);
         setMenuBar(mb);
         
         // Each row of this panel holds one label and its control, and the label's left inset of
         // 10 sets the controls apart from the edge.
         Panel p = new Panel(new GridBagLayout());
         AWTHelper.addComponentGI(p, new RLabel(
            CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSendMode:")),
                                  -1, -1, 1,1, 0,10, 0, 0, GridBagConstraints.WEST,
                                  GridBagConstraints.NONE);
         MessageSendModeCHC = new Choice();
         CPTTGui.FontMGR.applyChoiceStyle(MessageSendModeCHC);
         MessageSendModeCHC.addKeyListener(dkl);
         // Enter in this choice closes the window, the same as Enter in the text fields.
         MessageSendModeCHC.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
               if (KeyEvent.VK_ENTER == ke.getKeyCode())
                  closeIncludingSubordinateWindows();
            } // keyPressed
         });
         MessageSendModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstOneTime"));
         MessageSendModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstCyclic"));
         // Compares the chosen text with the localised cyclic entry; any other text gives OneTime.
         // The enabled state of the period fields is then updated to the new mode.
         MessageSendModeCHC.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
               // A Choice has one selected item, so element 0 is the chosen text.
               String item = (String) ie.getItemSelectable().getSelectedObjects()[0];
               if (item.equals(CPTTGui.Localizer.getL10nCleartext(
                                  "L10nCPTTGuiMsgLstCyclic")))
                  MessageList.SendMode = CPTTMetaMsgLstSendMode.Cyclic;
               else
                  MessageList.SendMode = CPTTMetaMsgLstSendMode.OneTime;
               adaptLblTxfEnabled();
            } // itemStateChanged()
         });
         AWTHelper.addComponentGI(p, MessageSendModeCHC, -1,-1, 0,1, 0,0, 0, 0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         AWTHelper.addComponentGI(p, new RLabel(
            CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstExecMode:")),
                                 -1,-1, 1,1, 0,10, 0,0, GridBagConstraints.WEST,
                                 GridBagConstraints.NONE);

         ExecModeCHC = new Choice();
         CPTTGui.FontMGR.applyChoiceStyle(ExecModeCHC);
         ExecModeCHC.addKeyListener(dkl);
         ExecModeCHC.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
               if (KeyEvent.VK_ENTER == ke.getKeyCode())
                  closeIncludingSubordinateWindows();
            } // keyPressed
         });
         ExecModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstContExec"));
         ExecModeCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSingleStep"));
         // Selecting single step sets SingleStep. Selecting the other entry sets Continuous, and
         // if the storage reports that this list is running in single-step mode, it also calls
         // nextSingleStep once.
         ExecModeCHC.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {
               String item = (String) ie.getItemSelectable().getSelectedObjects()[0];
               if (item.equals(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSingleStep"))) {
                  MessageList.ExecMode = CPTTMetaMsgLstExecMode.SingleStep;
               } else {
                  MessageList.ExecMode = CPTTMetaMsgLstExecMode.Continuous;
                  if (CPTTGui.MessageListStorage.IsMlsRunningInExecModeSingleStep(MessageList))
                     CPTTGui.MessageListStorage.nextSingleStep();
               } // if ...
               adaptLblTxfEnabled();
               // If the send-list-name frame is open, showFrame is called on it again after the
               // mode change.
               if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible())
                  CPTTGui.SendMessageListNameFRM.showFrame();
            } // itemStateChanged()
         });
         AWTHelper.addComponentGI(p, ExecModeCHC, -1,-1, 0,1, 0,0, 0,0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE); 
         
         MessagesPerPeriodLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstMsgsPerCycle:"));
         AWTHelper.addComponentGI(p, MessagesPerPeriodLBL, -1,-1, 1,1, 0,10, 0,0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         MessagesPerPeriodTXF = new TextField("", 10);
         CPTTGui.FontMGR.applyTextFieldStyle(MessagesPerPeriodTXF);
         MessagesPerPeriodTXF.addActionListener(al);
         MessagesPerPeriodTXF.addKeyListener(dkl);
         // Integer.valueOf throws on empty text, a lone "-", spaces, letters or values outside the
         // int range, and 0 is then stored. For example, "12a" stores 0, while "-5" is accepted as
         // -5.
         MessagesPerPeriodTXF.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent te) {
               try {
                  MessageList.MessagesPerPeriod = 
                                       Integer.valueOf(MessagesPerPeriodTXF.getText());
               } catch (Exception e) {
                  MessageList.MessagesPerPeriod = 0;
               }
            } // textValueChanged()
         });
         // The field starts with the list's current value, and parsing that text back gives the
         // same number.
         MessagesPerPeriodTXF.setText(Integer.toString(MessageList.MessagesPerPeriod));
         AWTHelper.addComponentGI(p, MessagesPerPeriodTXF, -1,-1, 0,1, 0,0, 0,10, 
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         DelayBetweenPeriodLBL= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstDelayBetwCycles:"));
         AWTHelper.addComponentGI(p, DelayBetweenPeriodLBL, -1,-1, 1,1, 0,10, 0,0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         DelayBetweenPeriodTXF= new TextField("", 10);
         CPTTGui.FontMGR.applyTextFieldStyle(DelayBetweenPeriodTXF);
         DelayBetweenPeriodTXF.addActionListener(al);
         DelayBetweenPeriodTXF.addKeyListener(dkl);
         // Same parsing rule as the messages-per-period field: text that is not an integer stores
         // 0 in DelayBetweenPeriod.
         DelayBetweenPeriodTXF.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent te) {
               try {
                  MessageList.DelayBetweenPeriod = 
                                       Integer.valueOf(DelayBetweenPeriodTXF.getText());
               } catch (Exception e) {
                  MessageList.DelayBetweenPeriod = 0;
               }
            } // textValueChanged()
         });
         DelayBetweenPeriodTXF.setText(Integer.toString(MessageList.DelayBetweenPeriod));
         AWTHelper.addComponentGI(p, DelayBetweenPeriodTXF, -1,-1, 0,1, 0,0, 0, 10,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         NumberOfPeriodsLBL= new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstNoOfCycles:"));
         AWTHelper.addComponentGI(p, NumberOfPeriodsLBL, -1,-1, 1,1, 0,10, 0,0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         NumberOfPeriodsTXF= new TextField("", 10);
         CPTTGui.FontMGR.applyTextFieldStyle(NumberOfPeriodsTXF);
         NumberOfPeriodsTXF.addActionListener(al);
         NumberOfPeriodsTXF.addKeyListener(dkl);
         // Same parsing rule again: text that is not an integer stores 0 in NumberOfPeriods.
         NumberOfPeriodsTXF.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent te) {
               try {
                  MessageList.NumberOfPeriods = 
                                       Integer.valueOf(NumberOfPeriodsTXF.getText());
               } catch (Exception e) {
                  MessageList.NumberOfPeriods = 0;
               }
            } // textValueChanged()
         });
         NumberOfPeriodsTXF.setText(Integer.toString(MessageList.NumberOfPeriods));
         RToolTip.setToolTipText(NumberOfPeriodsTXF, 
            CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstTipNoOfCycles"), 0);
         AWTHelper.addComponentGI(p, NumberOfPeriodsTXF, -1,-1, 0,1, 0,0, 0, 10,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         AWTHelper.addComponentGI(p, new RLabel(CPTTGui.Localizer.getL10nCleartext(
                                                "L10nCPTTGuiMsgLstNextName:")),
                                  -1,-1, 1,1, 0,10, 0,0,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         NextMessageListnameTXF = new TextField("", 30);
         CPTTGui.FontMGR.applyTextFieldStyle(NextMessageListnameTXF);
         NextMessageListnameTXF.addActionListener(al);
         NextMessageListnameTXF.addKeyListener(dkl);
         // Unlike the numeric fields, this one stores the text as typed.
         NextMessageListnameTXF.addTextListener(new TextListener() {
            public void textValueChanged(TextEvent te) {
               try {
                  MessageList.setNextMessageListname(NextMessageListnameTXF.getText());
               } catch (Exception e) {
                  MessageList.setNextMessageListname("");
               }
            } // textValueChanged()
         });
         NextMessageListnameTXF.setText(MessageList.getNextMessageListname());
         AWTHelper.addComponentGI(p, NextMessageListnameTXF, -1,-1, 0,1, 0,0, 0, 10,
                                  GridBagConstraints.WEST, GridBagConstraints.NONE);
         // The filler has weights 1.0 and fill BOTH, so it takes the spare space in the panel.
         AWTHelper.addComponentGWI(p, new RFiller(1), -1,-1, 0,1, 1.0,1.0, 0,0,0,0,
                                   GridBagConstraints.WEST, GridBagConstraints.BOTH);
         add(p, BorderLayout.NORTH);
         
         MessageListPUM = new PopupMenu(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdit"));
         CPTTGui.FontMGR.applyMenuStyle(MessageListPUM);
         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_MESSAGE),
                                               this, EDIT_MESSAGE, CPTTGui.FontMGR.MenuFNT));
         
         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_ADD),
                                               this, EDIT_ADD, CPTTGui.FontMGR.MenuFNT));

         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_INSERT),
                                               this, EDIT_INSERT, CPTTGui.FontMGR.MenuFNT));

         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_CUT),
                                               this, EDIT_CUT, CPTTGui.FontMGR.MenuFNT));

         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_COPY),
                                               this, EDIT_COPY, CPTTGui.FontMGR.MenuFNT));

         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_PASTE),
                                               this, EDIT_PASTE, CPTTGui.FontMGR.MenuFNT));
         
         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE),
                                               this, EDIT_DELETE, CPTTGui.FontMGR.MenuFNT));

         MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE_ALL),
                                               this, EDIT_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));

         // A PopupMenu has to be added to a component before show can place it over one of that
         // component's children.
         this.add(MessageListPUM);
         
         // Shows 20 rows; rebuildLST uses half of this row count to centre the selection.
         MessageListLST = new List(20);
         CPTTGui.FontMGR.applyListsStyle(MessageListLST);
         MessageListLST.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               // On Windows the popup trigger flag is set on release rather than on press. So the
               // press is checked for a modifiers value of exactly 4, the right-button mask, which
               // fails if any other modifier is also held.
               if (GeneralInfo.RunningOniX86_WIN32) {
                  if (4 == e.getModifiers()) {
                     // Right-Mouse
                     MessageListPUM.show(e.getComponent(), e.getX(), e.getY());
                  } // if (4 == e.getModifiers())
               } else {
                  if (e.isPopupTrigger())
                     MessageListPUM.show(e.getComponent(), e.getX(), e.getY());
               } // if (GeneralInfo.RunningOniX86_WIN32)
            } // mousePressed()
            
            public void mouseClicked(MouseEvent e) {
               // A double-click opens the editor for the clicked, and now selected, message.
               if (AWTHelper.isDoubleClickEvent(e)) {
                  e.consume();
                  editMessage();
               } // if (AWTHelper.isDoubleClickEvent(e))
            } // mouseClicked()
         }); // addMouseListener(MouseAdapter)
         MessageListLST.addKeyListener(dkl);
         // Enter edits the selected message. Delete removes it without copying it to the
         // clipboard, the same as the Delete menu item.
         MessageListLST.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
               if (KeyEvent.VK_ENTER == ke.getKeyCode()) {
                  ke.consume();
                  editMessage();
               } else if (KeyEvent.VK_DELETE == ke.getKeyCode()) {
                  ke.consume();
                  cutODeleteMessage(false);
               }
            } // keyPressed()
         }); 
         add(MessageListLST, BorderLayout.CENTER);
         // Sets the window's width to fit 75 'm' characters in the label font, 15 times the width
         // of "mmmmm". If one "mmmmm" is 50 pixels wide, the filler is 750 pixels wide.
         FontMetrics fm = getFontMetrics(CPTTGui.FontMGR.LabelFNT);
         add(new RFiller(new Dimension(15 * fm.stringWidth("mmmmm"), 1)),
             BorderLayout.SOUTH);
         
         // Choice.select does not fire an ItemEvent, so these calls only set the shown entries.
         // adaptLblTxfEnabled is then called directly to match the fields to both modes.
         if (CPTTMetaMsgLstSendMode.Cyclic == MessageList.SendMode)
            MessageSendModeCHC.select(
               CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstCyclic"));
         else
            MessageSendModeCHC.select(
               CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstOneTime"));
         
         if (CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode)
            ExecModeCHC.select(
               CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstSingleStep"));
         else
            ExecModeCHC.select(
               CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMsgLstContExec"));
         adaptLblTxfEnabled();
      } catch (Exception e) {
         e.printStackTrace();
      }
      
      this.pack();
      // The lines are filled after pack; the list's size was already set by its row count.
      rebuildLST(false);
   } // CPTTMessageListFrame() - Konstruktor

   /**
    * Returns whatever RWmInfo.getWindowBackground makes of the colour set on the frame, instead of
    * that colour itself.
    */
   public Color getBackground()
   {
      return RWmInfo.getWindowBackground(super.getBackground());
   } // getBackground()
   
   /**
    * Chooses the branch by comparing the item's action command with the command constants; a
    * command that matches none does nothing.
    */
   public void actionPerformed(ActionEvent ae)
   {
      String progLabel = ae.getActionCommand();
      
      ////////////////////////////////////////////////////////////////////////////////////////////
      if (progLabel.equals(FILE_SAVE_AS)) {           /* Datei abspeichern unter... */
         // The dialog is placed relative to this frame, offset by twice the border and title
         // decorations plus the tool's window displacement. It starts in the directory last used
         // for message list files, if one is known.
         if (null == FileFID) {
            FileFID = new FileDialog(this);
            FileFID.placeSubwindow(this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                   2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
            if (null != CPTTGui.Parameters.LastUsedMLSFileDirectory)
               FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLSFileDirectory);
         } /* if (null == FileFID) */
         
         // The filters and the title are set on every call, including when the dialog is reused.
         FileFID.setFilenameFilter("All files (*.*)", "*.*",
                                   "Message Lists (*.mls)", "*.mls");
         FileFID.setMode(1);
         FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstSaveAs"));
         FileFID.show();
         // On cancel nothing is written and the remembered directory stays as it was.
         if (FileFID.isCancelled())
            return;
      
         String fileSpec = FileFID.getDirectoryNFilename();
         // Stored in the shared parameters, so other frames' dialogs also start there.
         CPTTGui.Parameters.LastUsedMLSFileDirectory = FileFID.getDirectory();
         try {
            // FileWriter replaces any existing file. A header line naming the file structure comes
            // first, then MessageList.append writes the list contents. Any exception is printed
            // and the user sees no message.
            BufferedWriter fout = new BufferedWriter(new FileWriter(fileSpec));
            fout.write("Filestructure\t\"GML-CPTT-MessageList-1\"");
            fout.newLine();
            MessageList.append(fout);
            fout.close();
         } catch (Exception e) {
            e.printStackTrace();
         } /* catch (Exception) */
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(FILE_CLOSE)) {          /* "File->Close" gewaehlt */
         // Does the same steps as closeIncludingSubordinateWindows.
         if (EditMessageFRM != null) 
            EditMessageFRM.setVisible(false);
         this.setVisible(false);
         MessageList.clearEditingObject(this);
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_MESSAGE)) {        /* "Edit->Modify Message" gewaehlt */
         editMessage();
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_ADD)) {            /* "Edit->Add Message" gewaehlt */
         // Adds the new message after the selection. With 5 messages and index 2 selected, nr
         // becomes 3 and the editor gets mode 3 with index 3, the same mode Insert uses. With
         // index 4 selected, nr becomes 5, which is at least the size of 5, so it gets mode 2 with
         // -1. With nothing selected it gets mode 2 with -1 as well.
         EditMessageFRM = CPTTEditMessageSupport.createEditMessageFRM(EditMessageFRM, this, false);
         CPTTEditMessageSupport.adaptTitle((Frame)EditMessageFRM, MessageList, 
                                           CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtAddTgm"));
         int nr = MessageListLST.getSelectedIndex();
         if (nr >= 0) {
            ++nr;
            if (MessageList.size() <= nr)
               EditMessageFRM.showFrame(MessageList, 2, -1);
            else
               EditMessageFRM.showFrame(MessageList, 3, nr);
         } else
            EditMessageFRM.showFrame(MessageList, 2, nr);
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_INSERT)) {         /* "Edit->Insert Message" gewaehlt */
         // Insert needs a selection and passes the selected index itself to mode 3, so the new
         // message goes before the selected one.
         int nr = MessageListLST.getSelectedIndex();
         if (nr < 0) {
            RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
                              CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
            md.show();
         } else {
            EditMessageFRM = CPTTEditMessageSupport.createEditMessageFRM(EditMessageFRM, this, false);
            CPTTEditMessageSupport.adaptTitle((Frame)EditMessageFRM, MessageList,
                                              CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtInsertTgm"));
            EditMessageFRM.showFrame(MessageList, 3, nr);
         }
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_CUT)) {            /* "Edit->Cut Message" gewaehlt */
         cutODeleteMessage(true);
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_COPY)) {           /* "Edit->Copy Message" gewaehlt */
         // Copy needs a selection and puts the selected element in the clipboard shared by all
         // frames; the list is not changed.
         int nr = MessageListLST.getSelectedIndex();
         if (nr < 0) {
            RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
                              CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
            md.show();
         } else {
            CPTTGui.MessageClipboard = MessageList.elementAt(nr);
         }
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_PASTE)) {          /* "Edit->Paste Message" gewaehlt */
         // With nothing selected, paste is refused if the list has lines. In an empty list it
         // inserts at index 0.
         int nr = MessageListLST.getSelectedIndex();
         if (nr < 0) {
            if (MessageListLST.getItemCount() > 0) {
               RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
                                 CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
               md.show();
               return;
            } else
               nr = 0;
         }
         // An empty clipboard makes paste do nothing, with no message.
         if (CPTTGui.MessageClipboard != null) {
            MessageListLST.setVisible(false);
            // The clipboard message goes in at the selected index, so index nr + 1 is the message
            // that was selected before. If index 2 was selected, the pasted copy becomes 2 and the
            // old message at 3 stays selected.
            MessageList.insertElementAt(CPTTGui.MessageClipboard, nr);
            rebuildLST(false);
            MessageListLST.select(nr + 1);
            MessageListLST.setVisible(true);
            MessageListLST.requestFocus();
         }
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_DELETE)) {           /* "Edit->Delete Message" gewaehlt */
         cutODeleteMessage(false);
      ////////////////////////////////////////////////////////////////////////////////////////////
      } else if (progLabel.equals(EDIT_DELETE_ALL)) {      /* "Edit->Delete All Messages" gewaehlt */
         // Deletes only after the user confirms. Removing from the last index down to 0 keeps each
         // index valid while the list shrinks.
         RYesNoDialog ynd = new RYesNoDialog(this, CPTTGui.Localizer.
                                               getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
         ynd.show();
         if (ynd.isNo())
            return;
         int count = MessageList.size();
         for (int i = count-1; i >= 0; --i)
            MessageList.removeElementAt(i);
         // Only the frame registered as the list's editing object is rebuilt, and its list is
         // hidden while its lines are replaced.
         Object editingObject = MessageList.getEditingObject();
         if (editingObject instanceof CPTTMessageListFrame)
            ((CPTTMessageListFrame)editingObject).rebuildLST(true);
      } /* if (...equals(...)) */
   } // actionPerformed

   
   /**
    * Replaces every line with a fresh rendering of MessageList and then restores the row selected
    * before. With setMSInvisible the list is hidden during the rebuild and shown again afterwards.
    */
   public void rebuildLST(boolean setMSInvisible)
   {
      CPTTMetaMessage mm;
      // Read before removeAll, because clearing the list also drops the selection.
      int selectedIndex = MessageListLST.getSelectedIndex();
      int lineLen;
      if (setMSInvisible)
         MessageListLST.setVisible(false);
      if (MessageListLST.getItemCount() > 0)
         MessageListLST.removeAll();
      // lineLen is the width passed to TextFormat.align for the decoded text of a message line,
      // chosen by the current protocol; any protocol not listed gets 40.
      if (  CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
         || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
         lineLen = 106;
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103) {
         lineLen = 75;
      } else if (  CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
                || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) {
         lineLen = 106;
      } else if (  CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
                || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP) {
         lineLen = 75;
      } else if (  CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
         lineLen = 118;
      } else if (  CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS) {
         lineLen = 90;
      } else if (  CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP) {
         lineLen = 102;
      } else {
         lineLen = 40;
      }
      int toCount = MessageList.size();
      for (int toCounter=0; toCounter<toCount; ++toCounter) {
         StringBuffer lineSB;
         mm = MessageList.elementAt(toCounter);
         // A message line shows the message's name, the decoded text and then every byte of the
         // interpreted buffer in hex.
         if (  mm.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
            lineSB.append(": ");
            // The buffer is interpreted with the field lengths of the IEC 101/104 profile and the
            // chosen RP57x variant.
            int[] buffer = mm.getInterpretedBuffer(
                            CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength,
                            CPUECV3Support.IEC101n4Profile.CommonAddressLength,
                            CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength,
                            CPTTGui.Parameters.WhichRP57x);
            // Position of the next unread byte during DNP3 decoding; later reused as the loop
            // index of the hex dump.
            int i = 0;
            // last argument passed to dissectApplicationLayer()
            int dissectVariant = 1;
            jCPComprot prot = mm.getProtocol();
            // A message that has its own protocol, incompatible with the current one, is not
            // decoded; its line shows only the protocol name in quotes, followed by the hex bytes.
            if (  null != prot
               && !mm.isProtocolCompatible(CPTTGui.Parameters.Protocol)) {
               lineSB.append(TextFormat.align(1, lineLen,
               		                        "<\"" + prot.getName() + "\"-Message>"));
            } else {
               if (  CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
                  || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) {
	               int messageIIN;  
                  // Byte 0 is the combined function code; it is also the key used to look up the
                  // function's text in DNP3Map.
                  int plcCombinedFunctionCode = buffer[i++];
                  MapDBEntry mdbe = CPTTGui.DNP3Map.searchByIntvalue0(buffer[0]);
                  String text;
                  if (null == mdbe) {
                     text = "ERROR: Cannot correctly dissect DNP3";
                  } else {
                     text = mdbe.Stringvalue[0];
                     
                     // For codes 129 and 130, bytes 1 and 2 are the IIN, low byte first. For
                     // example, bytes 0x81 0x10 0x02 give IIN 0x0210, and decoding goes on at byte
                     // 3.
                     if (  129 == plcCombinedFunctionCode
                        || 130 == plcCombinedFunctionCode)
                     {
                        messageIIN = (buffer[i  ]     ) |
                                     (buffer[i+1] << 8);
                        i += 2;
                        text = text + "  IIN:0x" + TextFormat.intToHexstring4(messageIIN) + "  ";
                     } // if (129 or 130 == plcCombinedFunctionCode)
                        
                     // Any bytes left are read as a DNP3 object header starting at i; if building
                     // or decoding it throws, an error text is added instead.
                     if (i < buffer.length)
                     {
                        try {
                           CPUECV3DNP3ObjectHeader oh = new CPUECV3DNP3ObjectHeader();
                           oh.set(buffer, i);
                           text = text + "  " + CPUECV3DNP3.dissectObjectHeader(oh);
                        } catch (Exception e) {
                           text = text + "  ERROR: Cannot correctly dissect DNP3";
                        }
                     }
                  }
                  lineSB.append(TextFormat.align(1, lineLen, text));
               } else {
                  if (  CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
                     || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP) {
                     int[] mmbuffer = mm.getMetabuffer();
                     // Uses dissect variant 2 when metabuffer element 1 is 5 and raw buffer
                     // element 1 is at least 256.
                     if (mmbuffer.length > 1 && mmbuffer[1] == 5 && mm.getRawbuffer()[1] >= 256) {
                        dissectVariant = 2;
                     }
                  }
                  CPTTFormattedCleartext[] tl = 
                     CPTTGui.CPlib.dissectApplicationLayer(buffer.length, buffer, dissectVariant);
                  // Only the first decoded line is shown; an empty result shows an error text
                  // instead.
                  if (tl.length < 1) {
                     lineSB.append(TextFormat.align(1, lineLen, 
                	                                  "ERROR: Cannot correctly dissect"));
                  } else {
                     lineSB.append(TextFormat.align(1, lineLen, 
                                                    tl[0].WholeLineCleartext));
                  } // if ... else ...
               } // if ... else ...
            } // if ... else ...
            lineSB.append("  ");
            for (i = 0; i < buffer.length; ++i) {
               lineSB.append(" 0x");
               lineSB.append(TextFormat.intToHexstring(buffer[i]));
            } // for (int i = 0; i < buffer.length; ++i)
            
         ////////////////////////////////////////////////////////////////////////////////////////////
         } else if (  mm.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                   || mm.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                   || mm.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans) {
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
            lineSB.append(":");
            // The raw buffer can hold more entries than getRawbufferLength, so only that many
            // bytes are printed.
            int[] buffer = mm.getRawbuffer();
            int toCount2 = mm.getRawbufferLength();

            for (int toCounter2=0; toCounter2<toCount2; ++toCounter2) {
               lineSB.append(" 0x");
               lineSB.append(TextFormat.intToHexstring(buffer[toCounter2]));
            } // for (toCounter2)

         ////////////////////////////////////////////////////////////////////////////////////////////
         } else if (mm.MetaIdent == CPTTMetaMsgIdent.Delay) {
            // Shows the delay value followed by " ms", for example a value of 500 shows "500 ms"
            // after the name.
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
            lineSB.append(" ");
            lineSB.append(mm.MetaValue);
            lineSB.append(" ms");
        
         ////////////////////////////////////////////////////////////////////////////////////////////
         } else if (mm.MetaIdent == CPTTMetaMsgIdent.UserString) {
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
            lineSB.append(": \"");
            lineSB.append(mm.MetaString);
            lineSB.append("\"");

         ////////////////////////////////////////////////////////////////////////////////////////////
         } else if (mm.MetaIdent == CPTTMetaMsgIdent.ShutdownLink) {
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
         ////////////////////////////////////////////////////////////////////////////////////////////
         } else if (mm.MetaIdent == CPTTMetaMsgIdent.AbortLink) {
            lineSB = new StringBuffer(mm.MetaIdent.getGuiCleartext());
         ////////////////////////////////////////////////////////////////////////////////////////////
         } else {
            // A MetaIdent with no branch still gets a line, so row indices keep matching list
            // indices.
            lineSB = new StringBuffer("<Unknown MetaIdent " + mm.MetaIdent + ">");
         } // if ... else if ... else ...
         MessageListLST.add(lineSB.toString());
      } // for (toCounter)
      // Keeps the selection near the middle of the view. With 20 rows visibleIdx is 10: with index
      // 5 of 30 selected it makes row 15 visible, and with index 25 of 30 it makes the last row,
      // 29, visible. If the list got shorter than the old index, nothing is scrolled, and select
      // is still called with the old index.
      if (selectedIndex >= 0) {
         int visibleIdx = MessageListLST.getRows() / 2;
         if (selectedIndex + visibleIdx < MessageListLST.getItemCount())
            MessageListLST.makeVisible(selectedIndex + visibleIdx);
         else if (selectedIndex < MessageListLST.getItemCount())
            MessageListLST.makeVisible(MessageListLST.getItemCount() - 1);
         MessageListLST.select(selectedIndex);
         if (setMSInvisible)
            MessageListLST.setVisible(true);
         // Focus goes to the list only when a row was selected; otherwise only visibility is
         // restored.
         MessageListLST.requestFocus();
      } else
         if (setMSInvisible)
            MessageListLST.setVisible(true);
   } /* rebuildLST() */

   
   /**
    * Hides the editor first and then this frame; neither is disposed. Then this frame is passed to
    * MessageList.clearEditingObject.
    */
   public void closeIncludingSubordinateWindows()
   {
      if (EditMessageFRM != null)
         EditMessageFRM.setVisible(false);
      this.setVisible(false);
      MessageList.clearEditingObject(this);
   } // closeIncludingSubordinateWindows()
   
   
   /**
    * The result follows from the two modes. OneTime disables all three fields. Cyclic with
    * Continuous enables all three. Cyclic with SingleStep enables only the number of periods.
    */
   void adaptLblTxfEnabled()
   {
      boolean isCyclic = CPTTMetaMsgLstSendMode.Cyclic == MessageList.SendMode;
      AWTHelper.setCompEnabled(NumberOfPeriodsLBL, isCyclic);
      AWTHelper.setCompEnabled(NumberOfPeriodsTXF, isCyclic);
      if (CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode) {
         AWTHelper.setCompEnabled(MessagesPerPeriodLBL, false);
         AWTHelper.setCompEnabled(MessagesPerPeriodTXF, false);
         AWTHelper.setCompEnabled(DelayBetweenPeriodLBL, false);
         AWTHelper.setCompEnabled(DelayBetweenPeriodTXF, false);
      } else {
         AWTHelper.setCompEnabled(MessagesPerPeriodLBL, isCyclic);
         AWTHelper.setCompEnabled(MessagesPerPeriodTXF, isCyclic);
         AWTHelper.setCompEnabled(DelayBetweenPeriodLBL, isCyclic);
         AWTHelper.setCompEnabled(DelayBetweenPeriodTXF, isCyclic);
      } // if ... else ...
   } // adaptLblTxfEnabled()
   
   
   /**
    * Needs a selection. A message that has its own protocol, incompatible with the current one, is
    * refused with an error naming that protocol. Otherwise the shared editor opens in mode 1 on
    * the selected index.
    */
   void editMessage()
   {
      CPTTMetaMessage mm;
      int selectedIndex = MessageListLST.getSelectedIndex();
      if (selectedIndex < 0) {
         RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
         md.show();
      } else {
         mm = MessageList.elementAt(selectedIndex);
         jCPComprot prot = mm.getProtocol();
         if (  null != prot
            && !mm.isProtocolCompatible(CPTTGui.Parameters.Protocol)) {
            RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
            CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstCannotEditDiffProtocol%1",
                                               prot.getName()));
            md.show();
         } else {
            EditMessageFRM = CPTTEditMessageSupport.createEditMessageFRM(EditMessageFRM, this, false);
            CPTTEditMessageSupport.adaptTitle((Frame)EditMessageFRM, MessageList,
                                              CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgm"));
            EditMessageFRM.showFrame(MessageList, 1, selectedIndex);
         }
      } // if (selectedIndex < 0) ... else
   } // editMessage()
   
   
   /**
    * Shared by Cut (intoClipboard true) and Delete (false); both need a selection and both remove
    * the element from MessageList.
    */
   void cutODeleteMessage(boolean intoClipboard)
   {
      int selectedIndex = MessageListLST.getSelectedIndex();
      if (selectedIndex < 0) {
         RMessageDialog md = new RMessageDialog(this, MessageClass.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNoSelect"));
         md.show();
      } else {
         // The element is taken before removal, so the clipboard gets the message that was
         // selected.
         if (intoClipboard)
            CPTTGui.MessageClipboard = MessageList.elementAt(selectedIndex);
         MessageList.removeElementAt(selectedIndex);
         Object editingObject = MessageList.getEditingObject();
         MessageListLST.setVisible(false);
         // The list is rebuilt through the frame registered as its editing object.
         if (editingObject instanceof CPTTMessageListFrame)
            ((CPTTMessageListFrame)editingObject).rebuildLST(false);
         if (MessageListLST.getItemCount() > 0) {
            // Keeps the same index selected but limits it to the last row. With 3 lines and index
            // 2 deleted, 2 lines remain and index 1 is selected. An empty list gets no selection.
            if (selectedIndex >= MessageListLST.getItemCount())
               selectedIndex = MessageListLST.getItemCount() - 1;
            MessageListLST.select(selectedIndex);
         } // if (MessageListLST.getItemCount() > 0)
         MessageListLST.setVisible(true);
         MessageListLST.requestFocus();
      } // if (selectedIndex < 0) ... else
   } // cutODeleteMessage()
   
} // class CPTTMessageListFrame
