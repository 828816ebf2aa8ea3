package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener class for the view of the main program window.<br>
 * The class takes all mouse clicks etc. (actions) on the view and executes the required operations.<br>
 */
public class CPTTViewALR extends MenuItem implements ActionListener {
	/** File,Version and Id string. */
	public static final String FVMId = "<$HeaderC: CPTTViewALR.java\\-142\\-19-Mar-17 14:38:42$>";
	//---------------------------------------------------------
	// Declaration section
	//---------------------------------------------------------

	/** Needed for serialisation. */
	private static final long serialVersionUID = 5928216314749333553L;

	/** Frame for finding. */
	private CPTTFindFrame FindFRM=null;
	
	/** Frame for Format parameter. */
	private CPTTFormattingOptionsFrame ViewModeFRM=null;

	/** message filter for current message. */
	private CPTTMsgViewModeNFilter CurrentMessageFilter;

	/** dialog for message filter for IEC 60870-5 101 protocol. */
	private CPTTMsgViewFiltIec101Dlg Iec101MsgViewFiltDlg=null;
	/** dialog for message filter for IEC 60870-5 103 protocol. */
	private CPTTMsgViewFiltIec103Dlg Iec103MsgViewFiltDlg=null;
    /** dialog for message filter for DNP3 protocol. */
    private CPTTMsgViewFiltDnp3Dlg Dnp3MsgViewFiltDlg=null;
    /** dialog for message filter for Modbus protocol. */
    private CPTTMsgViewFiltModbusDlg ModbusMsgViewFiltDlg=null;
	/** dialog for message filter for ABB Rp57x protocol. */
	private CPTTMsgViewFiltRp57xDlg Rp57xMsgViewFiltDlg=null;
	/** dialog for message filter for ABB SPA bus protocol. */
	private CPTTMsgViewFiltSpabusDlg SpabusMsgViewFiltDlg=null;
	/** dialog for message filter for L&G TG809 protocol. */
	private CPTTMsgViewFiltTg809Dlg Tg809MsgViewFiltDlg=null;
	/** dialog for message filter for HK_Electric FEP protocol. */
	private CPTTMsgViewFiltFepDlg FepMsgViewFiltDlg=null;
	
	//================================================================
	/**
	 * This method performs all action presented on the menu of the main frame window.
	 * 
	 * @param Ev	Action event that occurred
	 */
	//----------------------------------------------------------------
	public void actionPerformed(ActionEvent Ev) {
		String Command;

		Command = Ev.getActionCommand();
		if(Command.equals("L10nGuiClear")) {
			//clear all communication lists and storage
			CPTTGui.CPlib.find(null,1, 0);				//clear find location
			CPTTGui.MainFRM.clearFindLocation();					//-"-
			CPTTGui.CPlib.clearMessageStorage();					//clear all messages
			// The window title is only rebuilt when a file name was actually set, avoiding a
			// needless title update.
			if(CPTTGui.Parameters.ReadPathNFilename.length()>0) {
				CPTTGui.Parameters.ReadPathNFilename = "";
				CPTTGui.MainFRM.adaptMainFRMTitle();
			}
			CPTTGui.MainFRM.forcedUpdateView();

		} else if(Command.equals("L10nCPTTGuiMainViewSendMessage")) {
			SendSingleMessage();

		} else if(Command.equals("L10nCPTTGuiMainViewSendMessageList")) {
			SendMessageList();

		} else if(Command.equals("L10nGuiFind...")) {
			Find();

		} else if(Command.equals("L10nCPTTGuiMainViewFormattingOptions")) {
			ViewMode();

		} else if(Command.equals("L10nGuiMainViewMessageFilter")) {
			MessageFilter();

		}
	}


	//---------------------------------------------------------
	// method section
	//---------------------------------------------------------

	//================================================================
	/**
	 * Performs the find functionality on the view of the main program window.
	 * The find settings are set in the {@link CPTTFindFrame find frame}.
	 */
	//----------------------------------------------------------------
	public void Find() {

		// The find frame is kept for the lifetime of this listener and only shown again later, so
		// its settings survive between uses.
		if(null==FindFRM) {
			//create frame only once
			FindFRM = new CPTTFindFrame();
			// Offsets the subframe by two border widths and two title bar heights plus 60 pixels
			// from the main frame.
			AWTHelper.placeSubwindow(FindFRM, CPTTGui.MainFRM, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to main frame
		}
		FindFRM.showFrame();
	}

	//================================================================
	/**
	 * Executes the find again functionality. The result of the last find
	 * operation is highlighted in the main frame.
	 * 
	 * @param Operation Find operation passed to the find method
	 */
	//----------------------------------------------------------------
	public void FindAgain(int Operation) {
		jCPlibFindLocation FindLocation;

		//search again
		FindLocation = CPTTGui.CPlib.find(null,Operation,0);
		if(null==FindLocation) {
			// A beep is the only feedback when nothing further is found.
			Toolkit.getDefaultToolkit().beep();
		} else {
			//scroll view so the result of the find operation is visible
			//highlight the selected message byte
			CPTTGui.MainFRM.scrollToNHighlightFindLocation(FindLocation);
		}
	}

	//================================================================
	/**
	 * This method is used to show the view mode (format wise) on the main frame.
	 * The selections are done in the {@link CPTTFormattingOptionsFrame view mode frame}.
	 */
	//----------------------------------------------------------------
	public void ViewMode() {
		if(null==ViewModeFRM) {
			//create view mode frame
			ViewModeFRM = new CPTTFormattingOptionsFrame();
			AWTHelper.placeSubwindow(ViewModeFRM, CPTTGui.MainFRM, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to main frame
		}
		ViewModeFRM.showFrame();
	}

	//================================================================
	/**
	 * This method is used to show the message filter on the main frame.
	 */
	//----------------------------------------------------------------
	public void MessageFilter() {

		//copy all from default view mode & filter
		try {
			// Edits a clone so that a cancelled dialog cannot alter the global filter in place.
			CurrentMessageFilter = (CPTTMsgViewModeNFilter)CPTTGui.Parameters.MsgViewModeNFilter.clone();
		} catch(Exception e) {
			e.printStackTrace();
		}
		// If cloning failed, the previous CurrentMessageFilter, possibly null, is passed on
		// instead.
		CurrentMessageFilter = EditMessageFilter(CPTTGui.MainFRM,CurrentMessageFilter);		//start filter dialog
		//refresh global parameters and main frame view
		CPTTGui.Parameters.MsgViewModeNFilter = CurrentMessageFilter;
		CPTTGui.MainFRM.setDisplayModeNMessageFilter();
	}

	//================================================================
	/**
	 * This method is used to send a message to the connected station.
	 * This is an "immediate send message" functionality.
	 */
	//----------------------------------------------------------------
	public void SendSingleMessage() {
		CPTTMetaMessageList ML = null;
		CPTTMetaMessage MM;

		//if exists get list from list storage
		ML = (CPTTMetaMessageList)CPTTGui.MessageListStorage.get("_@%ImmList1");
		if(null==ML){
			ML = new CPTTMetaMessageList("_@%ImmList1");
			CPTTGui.MessageListStorage.put("_@%ImmList1",ML);
		}

		//fill list, single message
		if(ML.size()==0) {
			MM = new CPTTMetaMessage();
			ML.addElement(MM);
		} else if(ML.size()!=1) {
			// Removes from the end down to index 1, keeping element 0 and avoiding index shifts
			// while removing.
			for(int i=ML.size()-1;i>=1;i--) ML.removeElementAt(i);
		}
	
		//create edit message frame
		CPTTGui.SendMessageFRM = CPTTEditMessageSupport.createEditMessageFRM(CPTTGui.SendMessageFRM, CPTTGui.MainFRM, true);
	
		//try to lock frame for editing
		Object EditingLock = ML.setEditingObject(CPTTGui.SendMessageFRM);
		// Any return other than an edit message frame means the list could not be locked, and the
		// frame is not shown.
		if(!(EditingLock instanceof CPTTEditMessageInterface)) {
			CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "ERROR: Cannot lock Send Message Frame");
		} else {
			//Frame was not locked before
			CPTTEditMessageSupport.adaptTitle((Frame)CPTTGui.SendMessageFRM);							//adapt title bar
			CPTTGui.SendMessageFRM.showFrame(ML, 4, 0);			//show message list
		}
	}

	//================================================================
	/**
	 * This method is used to send a message or messages to the connected station.
	 * The selections are done with the {@link CPTTSendMessageListNameFrame send message list}.
	 */
	//----------------------------------------------------------------
	public void SendMessageList() {
	
		if(null==CPTTGui.SendMessageListNameFRM) {
			//create frame only once
			CPTTGui.SendMessageListNameFRM = new CPTTSendMessageListNameFrame();
			AWTHelper.placeSubwindow(CPTTGui.SendMessageListNameFRM, CPTTGui.MainFRM, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to main frame
		}
		// The name frame is still created when no lists exist (the hidden immediate list of Send
		// message does not count), but only an error dialog is shown in that case.
		if(CPTTGui.MessageListStorage.isEmpty() || CPTTGui.MessageListStorage.containsImmediateListOnly()) {
			new RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoDefd")).show();
		} else {
			// The title is rebuilt on every show so it reflects the current station name.
			CPTTGui.SendMessageListNameFRM.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgmLst"));
			CPTTGui.SendMessageListNameFRM.showFrame();
		}
	}

	//================================================================
	/**
	 * This is the main edit message filter method. It is used to call the protocol dependent edit message filter frames.
	 * 
	 * @param Parent	reference to the parent frame
	 * @param O			message filter settings
	 * @return			edited message filter settings
	 */
	//----------------------------------------------------------------
	public CPTTMsgViewModeNFilter EditMessageFilter(Frame Parent,CPTTMsgViewModeNFilter O) {

		// IEC 60870-5-104 shares the 101 filter dialog, and DNP3 and Modbus likewise use one
		// dialog for serial and network variants.
		if(CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_101 || CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_104) {
			//----------------------------------------
			//specific settings for IEC 60870-5 101 message filter
			//----------------------------------------
			if(null!=Iec101MsgViewFiltDlg && Parent!=Iec101MsgViewFiltDlg.getParent()) {
				Iec101MsgViewFiltDlg.dispose();
				Iec101MsgViewFiltDlg=null;
			}
			if(null==Iec101MsgViewFiltDlg) {
				Iec101MsgViewFiltDlg = new CPTTMsgViewFiltIec101Dlg(Parent);
				AWTHelper.placeSubwindow(Iec101MsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			// showFrame is expected to block until the user closes the dialog, since the accept
			// state is read right after.
			Iec101MsgViewFiltDlg.showFrame(O);
			if(Iec101MsgViewFiltDlg.isAccept()) {
				// Settings are written into O only on accept, so on cancel the caller gets O back
				// unchanged.
				Iec101MsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_103) {
			//----------------------------------------
			//specific settings for IEC 60870-5 103 message filter
			//----------------------------------------
			if(null!=Iec103MsgViewFiltDlg && Parent!=Iec103MsgViewFiltDlg.getParent()) {
				Iec103MsgViewFiltDlg.dispose();
				Iec103MsgViewFiltDlg=null;
			}
			if(null==Iec103MsgViewFiltDlg) {
				Iec103MsgViewFiltDlg = new CPTTMsgViewFiltIec103Dlg(Parent);
				AWTHelper.placeSubwindow(Iec103MsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			Iec103MsgViewFiltDlg.showFrame(O);
			if(Iec103MsgViewFiltDlg.isAccept()) {
				Iec103MsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.DNP3_serial || CPTTGui.Parameters.Protocol==jCPComprot.DNP3_IP) {
            //----------------------------------------
            //specific settings for DNP3 (serial / IP) message filter
            //----------------------------------------
            if(null!=Dnp3MsgViewFiltDlg && Parent!=Dnp3MsgViewFiltDlg.getParent()) {
                Dnp3MsgViewFiltDlg.dispose();
                Dnp3MsgViewFiltDlg=null;
            }
            if(null==Dnp3MsgViewFiltDlg) {
                Dnp3MsgViewFiltDlg = new CPTTMsgViewFiltDnp3Dlg(Parent);
                AWTHelper.placeSubwindow(Dnp3MsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
            }
            Dnp3MsgViewFiltDlg.showFrame(O);
            if(Dnp3MsgViewFiltDlg.isAccept()) {
                Dnp3MsgViewFiltDlg.getMessageFilter(O,false);
            }
        } else if(CPTTGui.Parameters.Protocol==jCPComprot.MODBUS_serial || CPTTGui.Parameters.Protocol==jCPComprot.MODBUS_TCPIP) {
    	    //----------------------------------------
        	//specific settings for Modbus (serial / TCP/IP) message filter
        	//----------------------------------------
        	if(null!=ModbusMsgViewFiltDlg && Parent!=ModbusMsgViewFiltDlg.getParent()) {
        		ModbusMsgViewFiltDlg.dispose();
        		ModbusMsgViewFiltDlg=null;
        	}
        	if(null==ModbusMsgViewFiltDlg) {
        		ModbusMsgViewFiltDlg = new CPTTMsgViewFiltModbusDlg(Parent);
        		AWTHelper.placeSubwindow(ModbusMsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
        	}
        	ModbusMsgViewFiltDlg.showFrame(O);
        	if(ModbusMsgViewFiltDlg.isAccept()) {
        		ModbusMsgViewFiltDlg.getMessageFilter(O,false);
        	}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.ABB_RP57x) {
			//----------------------------------------
			//specific settings for ABB Rp57x message filter
			//----------------------------------------
			if(null!=Rp57xMsgViewFiltDlg && Parent!=Rp57xMsgViewFiltDlg.getParent()) {
				Rp57xMsgViewFiltDlg.dispose();
				Rp57xMsgViewFiltDlg=null;
			}
			if(null==Rp57xMsgViewFiltDlg) {
				Rp57xMsgViewFiltDlg = new CPTTMsgViewFiltRp57xDlg(Parent);
				AWTHelper.placeSubwindow(Rp57xMsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			Rp57xMsgViewFiltDlg.showFrame(O);
			if(Rp57xMsgViewFiltDlg.isAccept()) {
				Rp57xMsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.ABB_SPABUS) {
			//----------------------------------------
			//specific settings for ABB SPA bus message filter
			//----------------------------------------
			if(null!=SpabusMsgViewFiltDlg && Parent!=SpabusMsgViewFiltDlg.getParent()) {
				SpabusMsgViewFiltDlg.dispose();
				SpabusMsgViewFiltDlg=null;
			}
			if(null==SpabusMsgViewFiltDlg) {
				SpabusMsgViewFiltDlg = new CPTTMsgViewFiltSpabusDlg(Parent);
				AWTHelper.placeSubwindow(SpabusMsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			SpabusMsgViewFiltDlg.showFrame(O);
			if(SpabusMsgViewFiltDlg.isAccept()) {
				SpabusMsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.LandisNGyr_TG809) {
			//----------------------------------------
			//specific settings for L&G TG809 message filter
			//----------------------------------------
			if(null!=Tg809MsgViewFiltDlg && Parent!=Tg809MsgViewFiltDlg.getParent()) {
				Tg809MsgViewFiltDlg.dispose();
				Tg809MsgViewFiltDlg=null;
			}
			if(null==Tg809MsgViewFiltDlg) {
				Tg809MsgViewFiltDlg = new CPTTMsgViewFiltTg809Dlg(Parent);
				AWTHelper.placeSubwindow(Tg809MsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			Tg809MsgViewFiltDlg.showFrame(O);
			if(Tg809MsgViewFiltDlg.isAccept()) {
				Tg809MsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else if(CPTTGui.Parameters.Protocol==jCPComprot.HK_Electric_FEP) {
			//----------------------------------------
			//specific settings for HK Electric FEP message filter
			//----------------------------------------
			if(null!=FepMsgViewFiltDlg && Parent!=FepMsgViewFiltDlg.getParent()) {
				FepMsgViewFiltDlg.dispose();
				FepMsgViewFiltDlg=null;
			}
			if(null==FepMsgViewFiltDlg) {
				FepMsgViewFiltDlg = new CPTTMsgViewFiltFepDlg(Parent);
				AWTHelper.placeSubwindow(FepMsgViewFiltDlg, Parent, 2*RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);	//place subframe related to parent frame
			}
			FepMsgViewFiltDlg.showFrame(O);
			if(FepMsgViewFiltDlg.isAccept()) {
				FepMsgViewFiltDlg.getMessageFilter(O,false);
			}
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
		// The same object passed in is returned, edited in place when the dialog was accepted.
		return(O);
	}
}
