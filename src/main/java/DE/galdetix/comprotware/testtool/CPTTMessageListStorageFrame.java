/*
 * Shows the names of the message lists held in CPTTGui.MessageListStorage in one sorted AWT list
 * and lets the user create, open, save, edit, rename, cut, copy, paste, delete, send, stop and
 * single-step them from a menu bar, a popup menu, double-clicks and keys. Menu and popup items all
 * route their command string to actionPerformed, which either handles it inline or calls
 * editMessageList, renameMessageList or cutODeleteMessageList. Every change to the storage is
 * followed by rebuildLST, which refills the list from storage, and by refreshing
 * CPTTGui.SendMessageListNameFRM when it is visible. Copy, cut and paste share the list in
 * CPTTGui.MessageListClipboard. A list is treated as free to change only when setEditingObject
 * returns the very object passed in.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.Diagnosis;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.Sorting;
import DE.galdetix.coreware.util.StringComparator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

/**
 * Frame listing all stored message lists, with menus to create, load, save,
 * edit, rename, cut, copy, paste, delete, send and stop them.
 */
class CPTTMessageListStorageFrame extends Frame implements ActionListener {
	
    public static final String FVMId = "<$HeaderC: CPTTMessageListStorageFrame.java\\-54\\-23-Aug-17 09:01:00$>";
	
	private static final long serialVersionUID = 5928216314749333553L;
	
	/**
	 * Each command constant serves twice: as the localization key for the menu label and as the
	 * action command that actionPerformed compares against.
	 */
	public static final String FILE_NEW = "L10nGuiNew";
	public static final String FILE_OPEN_FROM = "L10nGuiOpenFrom";
	public static final String FILE_SAVE_ALL_AS = "L10nGuiMsgLstNamSaveAllAs";
	public static final String FILE_CLOSE = "L10nGuiClose";

	public static final String EDIT_LIST = "L10nGuiMsgLst...";
	public static final String EDIT_RENAME = "L10nGuiRename";
	public static final String EDIT_CUT = "L10nGuiCut";
	public static final String EDIT_COPY = "L10nGuiCopy";
	public static final String EDIT_PASTE = "L10nGuiPaste";
	public static final String EDIT_DELETE = "L10nGuiDelete";
	public static final String EDIT_DELETE_ALL = "L10nGuiDeleteAll";
	public static final String EDIT_SEND = "L10nGuiSndTgmSend";
	public static final String EDIT_STOP = "L10nGuiSndTgmStop";
	public static final String EDIT_SINGLE_STEP = "L10nCPTTGuiMsgLstSingleStep";

	/**
	 * The popup offers the same commands as the Edit menu. The list's mouse listener shows it at
	 * the pointer.
	 */
	PopupMenu MessageListPUM;
	/**
	 * Holds the sorted list names. Its selection supplies the name for every command that acts on
	 * one list.
	 */
	private List MessageListLST;
	/**
	 * Created on first use by CondCreateFileFID. The open and save paths share it, so it keeps its
	 * directory between uses.
	 */
	private FileDialog FileFID;
    /**
     * Created on first use and reused for both new and rename. Title, label and text are set again
     * before each showing.
     */
    private CPTTMessageListStorageOperationDialog MsgListStorOperDLG;
    	
	/**
	 * Builds the menu bar, the popup, the name list and a width filler inside one try block. Any
	 * exception is printed, and pack still runs, so the frame may end up without the components
	 * that follow the failure point.
	 */
	public CPTTMessageListStorageFrame() {
		super("");
	    // Set Layout
	    setLayout(new GridBagLayout());
		// This key listener is attached to the name list together with the local KeyAdapter
		// further down.
		RE2KeyListener KeyListener = RE2KeyListener.createListener(this);
		
		// Apply label font
		CPTTGui.FontMGR.applyLabelStyle(this);
		
		try {
			// Create the menu bar.
			MenuBar MainMB = new MenuBar();
			CPTTGui.FontMGR.applyMenuStyle(MainMB);
			
			// Create a menu for bar
			Menu FileM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiFile"));
			CPTTGui.FontMGR.applyMenuStyle(FileM);
			// Items with a MenuShortcut can be triggered from the keyboard. The command string
			// equals the constant, so actionPerformed can recognize it.
			FileM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_NEW), new MenuShortcut(KeyEvent.VK_N), this, FILE_NEW, CPTTGui.FontMGR.MenuFNT));
			MainMB.add(FileM);
			FileM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_OPEN_FROM), new MenuShortcut(KeyEvent.VK_O), this, FILE_OPEN_FROM, CPTTGui.FontMGR.MenuFNT));
			MainMB.add(FileM);
			FileM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_SAVE_ALL_AS), new MenuShortcut(KeyEvent.VK_S), this, FILE_SAVE_ALL_AS, CPTTGui.FontMGR.MenuFNT));
			MainMB.add(FileM);
			FileM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(FILE_CLOSE), this, FILE_CLOSE, CPTTGui.FontMGR.MenuFNT));
			MainMB.add(FileM);
			
			Menu EditM = new Menu(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdit"));
			CPTTGui.FontMGR.applyMenuStyle(EditM);
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_LIST), new MenuShortcut(KeyEvent.VK_E), this, EDIT_LIST, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_RENAME), this, EDIT_RENAME, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_CUT), new MenuShortcut(KeyEvent.VK_X), this, EDIT_CUT, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_COPY), new MenuShortcut(KeyEvent.VK_C), this, EDIT_COPY, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_PASTE), new MenuShortcut(KeyEvent.VK_V), this, EDIT_PASTE, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE), this, EDIT_DELETE, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE_ALL), this, EDIT_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_SEND), this, EDIT_SEND, CPTTGui.FontMGR.MenuFNT));
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_STOP), this, EDIT_STOP, CPTTGui.FontMGR.MenuFNT));
			// F11 is bound here as a menu shortcut. The list's KeyAdapter also handles F11
			// directly.
			EditM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_SINGLE_STEP), new MenuShortcut(KeyEvent.VK_F11), this, EDIT_SINGLE_STEP, CPTTGui.FontMGR.MenuFNT));
			MainMB.add(EditM);
	
			setMenuBar(MainMB);
	
			// The popup mirrors the Edit menu. Of its items, only single-step carries a shortcut.
			MessageListPUM = new PopupMenu(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdit"));
			CPTTGui.FontMGR.applyMenuStyle(MessageListPUM);
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_LIST), this, EDIT_LIST, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_RENAME), this, EDIT_RENAME, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_CUT), this, EDIT_CUT, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_COPY), this, EDIT_COPY, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_PASTE), this, EDIT_PASTE, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE), this, EDIT_DELETE, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_DELETE_ALL), this, EDIT_DELETE_ALL, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_SEND), this, EDIT_SEND, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_STOP), this, EDIT_STOP, CPTTGui.FontMGR.MenuFNT));
			MessageListPUM.add(AWTHelper.MenuItem(CPTTGui.Localizer.getL10nCleartext(EDIT_SINGLE_STEP), new MenuShortcut(KeyEvent.VK_F11), this, EDIT_SINGLE_STEP, CPTTGui.FontMGR.MenuFNT));
			add(MessageListPUM);

			// Shows 20 rows. rebuildLST scrolls using half of this row count.
			MessageListLST = new List(20);
			CPTTGui.FontMGR.applyListStyle(MessageListLST);
			MessageListLST.addKeyListener(KeyListener);
			// The popup trigger is checked on press. A double-click is consumed and opens the
			// editor for the selected list.
			MessageListLST.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if (AWTHelper.isPopupTrigger(e)) {
						MessageListPUM.show(e.getComponent(), e.getX(), e.getY());
					}
				}

				public void mouseClicked(MouseEvent e) {
					if (AWTHelper.isDoubleClickEvent(e)) {
						e.consume();
						editMessageList();
					}
				}
			});
			// Handles Enter (edit), Delete (confirm, then delete without using the clipboard), F2
			// (rename) and F11. F11 calls nextSingleStep directly. It skips the selection, thread,
			// mode, link and list checks that the EDIT_SINGLE_STEP command performs.
			MessageListLST.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent event) {
	                int keyCode = event.getKeyCode();
					// The keys act only when no modifier is held. With Shift or Ctrl pressed, for
					// example, nothing happens here.
					if (0 == event.getModifiers()) {
						if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
							event.consume();
							editMessageList();
						} else if (event.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {
							event.consume();
							cutODeleteMessageList(false);
						} else if (event.getKeyCode() == java.awt.event.KeyEvent.VK_F2) {
							event.consume();
							renameMessageList();
						} else if (KeyEvent.VK_F11 == keyCode) {
	                        event.consume();
	                        CPTTGui.MessageListStorage.nextSingleStep();
						}
					}
				}
            	});
			
			// The weights of 1.0 in both directions make the list take up all extra space when the
			// frame is resized.
			AWTHelper.addComponentGWI(this, MessageListLST, -1, -1, 0, 1, 1.0, 1.0, 2, 2, 2, 2, GridBagConstraints.CENTER, 1);

	        FontMetrics FM = getFontMetrics(CPTTGui.FontMGR.LabelFNT);
			// The filler sets a minimum frame width of eight times the width of "mmmmm" in the
			// label font. For example, if "mmmmm" measures 50 pixels, the filler is 400 pixels
			// wide and 1 pixel high.
			Dimension MinimumDim = new Dimension(8 * FM.stringWidth("mmmmm"), 1);
			
			AWTHelper.addComponentGI(this, new RFiller(MinimumDim), -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, 0);
			
			addWindowListener(new RWndwListener(this, MessageListLST));
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		pack();
	}

    // -----------------------------------------------------------------------
    // getBackground() overwritten to employ sub-/superwindow concept
    public Color getBackground() {
    	// Returns the color RWmInfo derives from the inherited background, not the inherited value
    	// itself.
    	return  RWmInfo.getWindowBackground(super.getBackground());
    }
	
	/**
	 * Procedure to handle incoming events.
	 * @param event ActionEvent which gives the action
	 */
	public void actionPerformed(ActionEvent event) {
		// Dispatches by string equality against the constants. A command that matches none of them
		// does nothing.
		String command = event.getActionCommand();
		if (command.equals(FILE_NEW)) {
	        // The dialog is placed once, offset from this frame by two border widths plus
	        // CPTTGui.WndwDsplcmnt horizontally and by two title heights plus the same
	        // displacement vertically.
	        if (MsgListStorOperDLG == null) {
	        	MsgListStorOperDLG = new CPTTMessageListStorageOperationDialog(this);
	        	AWTHelper.placeSubwindow(MsgListStorOperDLG, this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);					        	
	        }
	        MsgListStorOperDLG.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNew"));
			MsgListStorOperDLG.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamName"));
			// Clears the field so that a new name starts empty rather than showing text from an
			// earlier rename.
			MsgListStorOperDLG.setTextfield("");
			MsgListStorOperDLG.showFrame();
			// Cancellation and the entered name are read right after showFrame returns.
			if (!MsgListStorOperDLG.isCancelled()) {
				String Name = MsgListStorOperDLG.getMessageListName();
				// Only the empty string is rejected here. A name made of spaces passes this check.
				if (Name.length() < 1) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoValidName"))).show();
				} else {
					CPTTMetaMessageList MsgList = new CPTTMetaMessageList(Name);
					// testNPut stores the new list only when its name is free. A false result
					// means the name already exists, and nothing is stored.
					if (CPTTGui.MessageListStorage.testNPut(MsgList)) {
						CPTTMessageListFrame Frame = new CPTTMessageListFrame(MsgList);
						// The new editor frame is registered as the list's editing object before
						// it is shown. Later edit, rename and delete attempts on this list then
						// find it in use.
						MsgList.setEditingObject(Frame);
						MessageListLST.setVisible(false);
						rebuildLST();
						MessageListLST.setVisible(true);
						// refresh also CPTTSendMessageListDialog if the latter is being shown
						if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
							CPTTGui.SendMessageListNameFRM.showFrame();
						}
						AWTHelper.placeSubwindow(Frame, this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);					                        
						Frame.setVisible(true);
					} else {
						(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNameExist%1", Name))).show();
					}
				}
			}
		} else if (command.equals(FILE_OPEN_FROM)) {
	        CondCreateFileFID();
			// The filter arguments come in label and pattern pairs: all files, then *.mls.
			FileFID.setFilenameFilter("All files (*.*)", "*.*", "Message Lists (*.mls)", "*.mls");
			// The open path uses mode 0. The save path below uses mode 1.
			FileFID.setMode(0);
			FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstOpenFrom"));
			FileFID.show();
		    // Cancelling returns before the storage or the remembered directory are touched.
		    if (FileFID.isCancelled()) {
		        return;
			}
			// The question is asked only when the storage holds something besides the immediate
			// list. Any answer other than No removes all lists before the read. No keeps them, and
			// the file's lists are read into the existing storage.
			if (!CPTTGui.MessageListStorage.isEmpty() && !CPTTGui.MessageListStorage.containsImmediateListOnly()) {
				RYesNoDialog QuestionDLG = new RYesNoDialog(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamRemoveAndDontMerge"));
				QuestionDLG.show();
				if (!QuestionDLG.isNo()) {
					CPTTGui.MessageListStorage.removeAllMessageLists(this);
				}
			}
			String FullFileName = FileFID.getDirectoryNFilename();
			// Stored in the parameters. CondCreateFileFID applies it only when it first creates
			// the file dialog.
			CPTTGui.Parameters.LastUsedMLSFileDirectory = FileFID.getDirectory();
			// On a read error a message appears, but the list is still rebuilt, so it shows
			// whatever the storage holds after the attempt.
			if (CPTTGui.MessageListStorage.readMessageListFile(FullFileName) != Errorcode.OK) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorOpen%1", FullFileName))).show();
			}
			MessageListLST.setVisible(false);
			rebuildLST();
			MessageListLST.setVisible(true);
			// refresh also CPTTSendMessageListDialog if the latter is being shown
			if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
				CPTTGui.SendMessageListNameFRM.showFrame();
			}
		} else if (command.equals(FILE_SAVE_ALL_AS)) {
	        CondCreateFileFID();
			FileFID.setFilenameFilter("All files (*.*)", "*.*", "Message Lists (*.mls)", "*.mls");
			// Save mode. The file receives every list in the storage.
			FileFID.setMode(1);
			FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamSaveAllAs"));
			FileFID.show();
		    if (FileFID.isCancelled()) {
		        return;
			}
			String FullFileName = FileFID.getDirectoryNFilename();
			CPTTGui.Parameters.LastUsedMLSFileDirectory = FileFID.getDirectory();
			if (CPTTGui.MessageListStorage.writeMessageListFile(FullFileName) != Errorcode.OK) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorSave%1", FullFileName))).show();
			}
		} else if (command.equals(FILE_CLOSE)) {
		    // Only hides the frame. showFrame makes it visible again with a fresh list.
		    setVisible(false);
		} else if (command.equals(EDIT_LIST)) {
			editMessageList();
		} else if (command.equals(EDIT_RENAME)) {
			renameMessageList();
		} else if (command.equals(EDIT_CUT)) {
			cutODeleteMessageList(true);
		} else if (command.equals(EDIT_COPY)) {
			// The clipboard receives the object returned by clone(), not the stored list, so later
			// edits to the stored list do not reach the clipboard through this reference.
			String Name = MessageListLST.getSelectedItem();
			if (Name == null) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
			} else {
				CPTTGui.MessageListClipboard = (CPTTMetaMessageList)((CPTTMetaMessageList)CPTTGui.MessageListStorage.get(Name)).clone();
			}
		} else if (command.equals(EDIT_PASTE)) {
			if (CPTTGui.MessageListClipboard == null) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstClpbrdEmpty"))).show();
			} else {
				// Each paste stores a clone of the clipboard content, so the same clipboard can be
				// pasted several times.
				CPTTMetaMessageList MsgList = (CPTTMetaMessageList)CPTTGui.MessageListClipboard.clone();
				// Tries "Copy of X", then "Copy (1) of X", "Copy (2) of X" and so on until
				// testNPut accepts the name. For example, if "Copy of A" and "Copy (1) of A"
				// exist, j reaches 2 and the result is "Copy (2) of A". The prefix is always
				// applied to the clipboard's name, not the clone's.
				for (int j = 0; true; ++j){
					String Prefix;
					if (j == 0) {
						Prefix = "Copy of ";
					} else {
						Prefix = "Copy (" + j + ") of ";
					}
					MsgList.setListname(Prefix + CPTTGui.MessageListClipboard.getListname());
					if (CPTTGui.MessageListStorage.testNPut(MsgList)) {
						// Prepare for rebuild
						String SelectedEntry = MessageListLST.getSelectedItem();
						MessageListLST.setVisible(false);
						rebuildLST();
						// reSelect Pre-Focused entry
						AWTHelper.selectListItem(MessageListLST, SelectedEntry);
						MessageListLST.setVisible(true);
						// refresh also CPTTSendMessageListDialog if the latter is being shown
						if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
							CPTTGui.SendMessageListNameFRM.showFrame();
						}
						break;
					}
				}
			}
		} else if (command.equals(EDIT_DELETE)) {
			// Delete = Cut without MessageListClipboard-Put
			cutODeleteMessageList(false);
		} else if (command.equals(EDIT_DELETE_ALL)) {
	        // Offered only when the storage holds lists besides the immediate list. Removal,
	        // rebuild and the send-dialog refresh happen only if the answer is not No.
	        if (!CPTTGui.MessageListStorage.isEmpty() && !CPTTGui.MessageListStorage.containsImmediateListOnly()) {
				RYesNoDialog QuestionDLG = new RYesNoDialog(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDeleteAll"));
				QuestionDLG.show();
				if (!QuestionDLG.isNo()) {
					CPTTGui.MessageListStorage.removeAllMessageLists(this);
	                MessageListLST.setVisible(false);
					rebuildLST();
					MessageListLST.setVisible(true);
					// refresh also CPTTSendMessageListDialog if the latter is being shown
					if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
						CPTTGui.SendMessageListNameFRM.showFrame();
					}
				}
	        }
		} else if (command.equals(EDIT_SEND)) {
			// The checks run in order, and the first one that fails shows its message: running
			// operate thread, operation mode 3 or 4, link up. startMessageList is called only if
			// all of them pass. ALREADY_RUNNING gets its own message. Any other non-OK code is
			// shown as an unexpected condition and logged with its value.
			String Name = MessageListLST.getSelectedItem();
			if (Name != null) {
				Errorcode EC;
	        	// The mode is read before the thread state is checked, but it is evaluated only
	        	// after that check passes.
	        	int OpMode = CPTTGui.OperateThread.getOperationMode();
	        	if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation"))).show();
	        	} else if (OpMode != 3 && OpMode != 4) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating"))).show();
		        } else if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp"))).show();
				} else if (Errorcode.ALREADY_RUNNING == (EC = CPTTGui.MessageListStorage.startMessageList(Name))) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamRun%1", Name))).show();	
				} else if (Errorcode.OK != EC) {
					CPTTGui.showUnexpectedConditionDialog(this, MessageClass.ERROR, Diagnosis.getClassNFunctionNameNLineNo() + ";\n" + "Errorcode " + EC.getValue());
					MessageLogger.Instance.printLn(Diagnosis.getClassNFunctionNameNLineNo(), MessageClass.ERROR, "UNEXPECTED CONDITION: Errorcode " + EC.getValue());
				}
			} else {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
			}
		} else if (command.equals(EDIT_STOP)) {
			// Mirrors EDIT_SEND, but calls stopMessageList and reports NOT_RUNNING specifically.
			String Name = MessageListLST.getSelectedItem();
			if (Name != null) {
				Errorcode EC;
	        	int OpMode = CPTTGui.OperateThread.getOperationMode();
	        	if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation"))).show();
		        } else if (OpMode != 3 && OpMode != 4) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating"))).show();
		        } else if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp"))).show();
				} else if (Errorcode.NOT_RUNNING == (EC = CPTTGui.MessageListStorage.stopMessageList(Name))) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNotRun%1", Name))).show();	
				} else if (Errorcode.OK != EC) {
					CPTTGui.showUnexpectedConditionDialog(this, MessageClass.ERROR, Diagnosis.getClassNFunctionNameNLineNo() + ";\n" + "Errorcode " + EC.getValue());
					MessageLogger.Instance.printLn(Diagnosis.getClassNFunctionNameNLineNo(), MessageClass.ERROR, "UNEXPECTED CONDITION: Errorcode " + EC.getValue());
				}
			} else {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
			}
		} else if (command.equals(EDIT_SINGLE_STEP)) {
			// Uses early returns. It checks the selection, thread state, mode 3 or 4, link state,
			// that the list exists, that its ExecMode is SingleStep, that it has a running object,
			// and that it is the list the storage runs in single-step mode. Only after all of
			// these does it advance.
			String Name = MessageListLST.getSelectedItem();
			if (Name == null) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
				return;
			}
        	if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotInOperation"))).show();
				return;
			}
			int OpMode = CPTTGui.OperateThread.getOperationMode();
        	if (OpMode != 3 && OpMode != 4) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmNotSimulating"))).show();
				return;
	        }
			if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLinkNotUp"))).show();
				return;
			}
			// A missing entry here counts as an unexpected condition, because the name came from
			// the list built from this same storage.
			CPTTMetaMessageList MessageList = CPTTGui.MessageListStorage.getMessageListByName(Name);
			if (null == MessageList) {
				CPTTGui.showUnexpectedConditionDialog(this, MessageClass.ERROR, Diagnosis.getClassNFunctionNameNLineNo() + ";\n" + "Message List not found");
				MessageLogger.Instance.printLn(Diagnosis.getClassNFunctionNameNLineNo(), MessageClass.ERROR, "UNEXPECTED CONDITION" + "Message List not found");
				return;
			}
			if (CPTTMetaMsgLstExecMode.SingleStep != MessageList.ExecMode) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("Message List is not in Single Step-mode"))).show();
				return;
			}
			if (null == MessageList.getRunningObject()) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNotRun%1", Name))).show();
				return;
			}
			if (!CPTTGui.MessageListStorage.IsMlsRunningInExecModeSingleStep(MessageList)) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("Not the running Single Step-mode-Message List"))).show();
				return;
			}
			// nextSingleStep takes no name. It acts on whatever the storage runs in single-step
			// mode, which the previous check tied to the selected list.
			CPTTGui.MessageListStorage.nextSingleStep();
		}
	}
	
    // -----------------------------------------------------------------------
	/**
	 * (Re-?)opens dialog & ensures its visibility.
	 */
	public void showFrame() {
		// Rebuilds before showing, so changes made to the storage while the frame was hidden
		// appear.
		rebuildLST();
		// The title is the window title prefix, then the station name, then " - " and the
		// localized storage label.
		setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstStor"));
		super.show();
	}
    // -----------------------------------------------------------------------
	/**
	 * Lazy creation of file-dlg.
	 */
	private void CondCreateFileFID() {
		// The dialog is created and placed only once. The stored directory is applied only at that
		// point.
		if (FileFID == null) {
			FileFID = new FileDialog(this);
			FileFID.placeSubwindow(this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			if (CPTTGui.Parameters.LastUsedMLSFileDirectory != null) {
				FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLSFileDirectory);
			}
		}
	}
    // -----------------------------------------------------------------------
	/**
	 * Helper for Changes into MessageListStorage to rebuild MessageListLST.
	 */
	private void rebuildLST() {
		// Remember the selection to keep its region in view afterwards
		int SelectedIdx = MessageListLST.getSelectedIndex();
		
		// Clears the old entries. The former selection index captured above is all that survives
		// the refill.
		if (MessageListLST.getItemCount() > 0) {
			MessageListLST.removeAll();
		}
		// Collects the names from the storage enumeration into an Array, leaving out the immediate
		// list, then sorts and adds them.
		Array MessageListNamesConatiner = new Array();
        Enumeration nameStore = CPTTGui.MessageListStorage.elements();
		while(nameStore.hasMoreElements()) { 
			CPTTMetaMessageList field = (CPTTMetaMessageList)nameStore.nextElement();
			String MessageListName = field.getListname();
			// no insertion of (managed) single-immediate-mls into listrepresentation
			if (!MessageListName.equals("_@%ImmList1")) {
				MessageListNamesConatiner.addElement(MessageListName);
			}
		}
		// Sorting with StringComparator makes the displayed order independent of the storage's
		// enumeration order.
		Sorting.Quicksort(MessageListNamesConatiner, StringComparator.Instance);
	    int ListSize = MessageListNamesConatiner.size();
        for (int i = 0; i < ListSize; ++i) {
            MessageListLST.add((String)MessageListNamesConatiner.elementAt(i));
        }
        
        // Keep the region of the former selection in view
        if (SelectedIdx >= 0) {
        	// With 20 rows, Half is 10. If the former index was 5 among 30 items, row 15 is made
        	// visible. If it was 25, then 35 is past the end, so the last row (29) is made
        	// visible. If the list shrank below the old index, nothing is scrolled. This method
        	// does not restore the selection; callers do that.
        	int Half = MessageListLST.getRows()/2;
        	if (SelectedIdx + Half < MessageListLST.getItemCount()) {
	            MessageListLST.makeVisible(SelectedIdx + Half);
        	} else if (SelectedIdx < MessageListLST.getItemCount()) {
	            MessageListLST.makeVisible(MessageListLST.getItemCount() - 1);
	        }
        }
	}
    // -----------------------------------------------------------------------
	/**
	 * Editing of selected MessageList.
	 */
	void editMessageList() {
		// The selected name is looked up in the storage. A missing entry produces an error instead
		// of an editor.
		String Name = MessageListLST.getSelectedItem();
		if (Name != null) {
			CPTTMetaMessageList MsgList = (CPTTMetaMessageList)CPTTGui.MessageListStorage.get(Name);
			if (MsgList == null) {
				(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNotExist%1", Name))).show();				
			} else {
				// A new editor frame is always created and offered as the editing object before it
				// is known whether the list is free.
				CPTTMessageListFrame Frame = new CPTTMessageListFrame(MsgList);
				Object SetFrame = MsgList.setEditingObject(Frame);
				// If another object was returned, the list is already held. An existing
				// CPTTMessageListFrame is brought back into view and the new frame is not shown.
				// Any other holder produces the in-use error.
				if (SetFrame != Frame) {
					if (SetFrame instanceof CPTTMessageListFrame) {
						((Frame)SetFrame).setVisible(true);
					} else {
						(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamEdit%1", Name))).show();				
					}
				} else {
					AWTHelper.placeSubwindow(Frame, this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);					                        
					Frame.setVisible(true);
				}
			}
		} else {
			(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
		}
	}
    // -----------------------------------------------------------------------
	/**
	 * Also used to delete with cut = false.
	 * @param cut = false to delete, instead of cut
	 */
	void cutODeleteMessageList(boolean cut) {
		// Works by index. Delete (cut == false) asks for confirmation first. Cut does not ask.
		int SelectedIdx = MessageListLST.getSelectedIndex();
		if (SelectedIdx >= 0) {
			String Name = MessageListLST.getItem(SelectedIdx);
			CPTTMetaMessageList MsgList = (CPTTMetaMessageList)CPTTGui.MessageListStorage.get(Name);
			boolean Approved = true;
			if (!cut) {
				RYesNoDialog QuestionDLG = new RYesNoDialog(this, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamReallyDelete%1", Name));
				QuestionDLG.show();
				Approved = !QuestionDLG.isNo();
			}
			if (Approved) {
				// No removing, if MessageList used by someone
				Object SetFrame = MsgList.setEditingObject(this);
				// A return value other than this frame means another holder. The list is then left
				// untouched.
				if (SetFrame != this) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamEdit%1", Name))).show();	
				} else {
					// The lock is released right after it is taken. Taking it only proves that
					// nobody else holds the list before removal.
					MsgList.clearEditingObject(this);
					// Place MessageList onto clipboard, if cutting
					if (cut) {
						// Cut puts the stored object itself on the clipboard. Paste later stores
						// clones of it.
						CPTTGui.MessageListClipboard = MsgList;
					}
					CPTTGui.MessageListStorage.remove(Name);
					// Prepare for rebuild
					MessageListLST.setVisible(false);
					rebuildLST();
					// Reselects the same index, clamped to the new end. For example, deleting
					// index 4 of 5 items leaves 4 items, so index 3 is selected.
					if (MessageListLST.getItemCount() > 0) {
						// we need to correct SelectedIdx, if it's no longer valid
						if (SelectedIdx >= MessageListLST.getItemCount()) {
							SelectedIdx = MessageListLST.getItemCount() - 1;
						}
						MessageListLST.select(SelectedIdx);
					}
					MessageListLST.setVisible(true);
					// refresh also CPTTSendMessageListDialog if the latter is being shown
					if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
						CPTTGui.SendMessageListNameFRM.showFrame();
					}
					// Returns focus to the list so that keyboard commands keep working after the
					// dialogs.
					MessageListLST.requestFocus();
				}
			}
		} else {
			(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();
		}
	}
    // -----------------------------------------------------------------------
	/**
	 * Changing MessageList-name.
	 */
	void renameMessageList() {
		// Works on the selected index. The same operation dialog as for new lists is reused and
		// prefilled with the current name.
		int SelectedIdx = MessageListLST.getSelectedIndex();
		if (SelectedIdx >= 0) {
			String Name = MessageListLST.getItem(SelectedIdx);
	        if (MsgListStorOperDLG == null) {
	        	MsgListStorOperDLG = new CPTTMessageListStorageOperationDialog(this);
	        	AWTHelper.placeSubwindow(MsgListStorOperDLG, this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);					                        	
	        }
	        MsgListStorOperDLG.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamRename"));
			MsgListStorOperDLG.setLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamName"));
			MsgListStorOperDLG.setTextfield(Name);
			MsgListStorOperDLG.showFrame();
			if (!MsgListStorOperDLG.isCancelled()) {
				String NewName = MsgListStorOperDLG.getMessageListName();
				// An unchanged name returns without taking the lock or touching the storage.
				if (NewName.equals(Name)) {
					// no changes at all made
					return;
				}
				if (NewName.length() < 1) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoValidName"))).show();
					return;
				}
				CPTTMetaMessageList MsgList = (CPTTMetaMessageList)CPTTGui.MessageListStorage.get(Name);
				// No renaming, if MessageList used by someone
				Object SetFrame = MsgList.setEditingObject(this);
				if (SetFrame != this) {
					(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamEdit%1", Name))).show();	
				} else {
					// The old name is kept so that it can be restored if the new name is taken.
					String SaveName = MsgList.getListname();
					MsgList.setListname(NewName);
					// The list is stored under its new name before the old key is removed, so the
					// storage never lacks it. The removal uses the old name as the key.
					if (CPTTGui.MessageListStorage.testNPut(MsgList)) {
						CPTTGui.MessageListStorage.remove(Name);
						MsgList.clearEditingObject(this);
						// Prepare for rebuild
						MessageListLST.setVisible(false);
						rebuildLST();
						// Reselects the former index, not the entry by name.
						MessageListLST.select(SelectedIdx);
						MessageListLST.setVisible(true);
						// refresh also CPTTSendMessageListDialog if the latter is being shown
						if (CPTTGui.SendMessageListNameFRM != null && CPTTGui.SendMessageListNameFRM.isVisible()) {
							CPTTGui.SendMessageListNameFRM.showFrame();
						}
						MessageListLST.requestFocus();
					} else {
						// Name taken: the old name is restored and the lock released. The storage
						// still holds the list under the old key.
						MsgList.setListname(SaveName);
						MsgList.clearEditingObject(this);
						(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNameExist%1", NewName))).show();
					}
				}
			}
		} else {
			(new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoSelect"))).show();			
		}
	}
}
