/*
 * Handles the File menu commands of the test tool by dispatching on the action command string in
 * one listener. Opening and saving message logs and configurations follow one pattern: lazily
 * create one of two reusable file dialogs, set its filter, mode and title, show it, stop if
 * cancelled, ask for consent before opening while the link is not down, show a wait cursor, call
 * into CPTTGui.CPlib or CPTTGui.Parameters, restore the cursor and report any Errorcode other than
 * OK in a dialog. Both configuration-replacing paths call PrepareForNewConfiguration before
 * swapping CPTTGui.Parameters and ActivateNewConfiguration after it. All other state lives in
 * static fields of CPTTGui.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

/**
It has to be possible to access CPTTGui.CPlib.MsgViewCharacteristic without synchronization only if:
- no writing operation on the MessageStorage (like clear) is executed.
- the call is from the AWT event thread (as changing the MessageStorage always is)
Otherwise synchronization has to be applied.
<P> @see testtool.CPTTGui#CPlib */
public class CPTTFileALR extends java.awt.MenuItem implements java.awt.event.ActionListener
{
  public static final String FVMId = "<$HeaderC: CPTTFileALR.java\\-60\\-17-Jan-18 17:44:21$>";
  private static final long serialVersionUID = 5928216314749333553L;
  
  /**
   * Created on first use by CondCreateMLGFileFID and reused by both message log open and Save As,
   * so filter, mode and title are set again before every show.
   */
  private DE.galdetix.coreware.awt.FileDialog MLGFileFID;  //Message Log File File Id
  /**
   * Created on first use by CondCreateCPTTFileFID and shared by configuration open and save.
   */
  private DE.galdetix.coreware.awt.FileDialog CPTTFileFID; //CPTT File File Id
  
  
  
 /*________________________________________________________________________________________

  EVENT HANDLING
 ________________________________________________________________________________________*/
  
  /**************************************************************************************
  Performs the action for the event passed
  @param Evt  (I) The event that is to be processed.
  /**************************************************************************************/
  public void actionPerformed(java.awt.event.ActionEvent Evt)
  {
    // The command strings are localization keys compared with equals; a command matching none of
    // the branches has no effect.
    final String ActionComm = Evt.getActionCommand();
    
    if(ActionComm.equals("L10nGuiOpenFrom"))
    {//Open Message Log
      // Must precede any use of MLGFileFID, which is null until this first runs.
      CondCreateMLGFileFID();
      
      // Set anew each time because the same dialog also serves Save As with another mode and
      // title.
      MLGFileFID.setFilenameFilter("All files (*.*)", "*.*", "Message Logs (*.mlg)", "*.mlg");
      MLGFileFID.setMode(0); //open
      MLGFileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiOpenFrom"));
      
      MLGFileFID.show();
      // Cancelling leaves link, storage and parameters untouched.
      if(MLGFileFID.isCancelled()) return;

      // Opening replaces the stored messages, so a link that is not down needs the user's consent;
      // answering no returns before anything has changed.
      if(CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN) //link not closed
      {
        final DE.galdetix.coreware.awt.RYesNoDialog YesNoD = new DE.galdetix.coreware.awt.RYesNoDialog(
            CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileReallyOpen"));
        YesNoD.show();
        if(YesNoD.isNo()) return;
      }
      
      // The previous cursor is kept so both the success and the failure branch below can restore
      // it.
      final java.awt.Cursor CurrentCursor = CPTTGui.MainFRM.getCursor(); //BlokingCursor:
      CPTTGui.MainFRM.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
      
      // Operation is stopped and both operation modes reset before the file is opened, the same
      // steps PrepareForNewConfiguration takes.
      CPTTGui.MainFRM.OperateALR.operateStop();
      
      CPTTGui.CPlib.setOperationMode(0, 0);
      CPTTGui.OperateThread.setOperationMode(2);
      
      //closing a LogFile if opened
      if(CPTTGui.Parameters.LogToPathNFilename.length() > 0)
      {
        // An open log is closed and its name emptied; the empty name is what the length check
        // above treats as no log.
        CPTTGui.CPlib.closeLog();
        CPTTGui.Parameters.LogToPathNFilename = "";
      }
       
      final String ReadFileName = MLGFileFID.getDirectoryNFilename(); //Directory and filename
      // Stored in the parameters, from which CondCreateMLGFileFID takes the start directory when
      // it creates the dialog.
      CPTTGui.Parameters.LastUsedMLGFileDirectory = MLGFileFID.getDirectory();
        
      final jCPlibMessageLogFile MessageLogFile = CPTTGui.CPlib.openFromWParams(ReadFileName);
      // A truncated file still counts as loaded; it only adds a warning before the windows and
      // find state are reset.
      if((MessageLogFile.Errcode == Errorcode.OK) || (MessageLogFile.Errcode == Errorcode.FILE_TOO_LARGE_TRUNCATED))
      {
        if(MessageLogFile.Errcode == Errorcode.FILE_TOO_LARGE_TRUNCATED)
        {
          (new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.WARNING,
              "Message Log file\n\"" +
              TextFormat.shortenDisplayedPathNFilename(ReadFileName, 40) +
              "\"\ntoo large; truncated")).show();
        }
        
        // Windows tied to the previous content are closed and the find state in the library and
        // the highlight in the main frame are both cleared.
        CPTTGui.MainFRM.closeAllWindowsOnProtocolChange();
          
        CPTTGui.CPlib.find(null, 1, 0L);
        CPTTGui.MainFRM.clearFindLocation(); //no find-highligthing if protocol has been changed

        CPTTGui.MainFRM.setCursor(CurrentCursor);
      }
      else
      {
        // An empty read path marks that no file is loaded.
        CPTTGui.Parameters.ReadPathNFilename = ""; //not loaded

        CPTTGui.MainFRM.setCursor(CurrentCursor);
        DE.galdetix.coreware.awt.RMessageDialog ErrorMessage;
        // UNKNOWN_PROTOCOL and ETHERNETFRAME_NOT_SUPPORTED get their own texts; every other code
        // falls back to the generic open error, each with the path shortened to 40 characters for
        // display.
        if(MessageLogFile.Errcode == Errorcode.UNKNOWN_PROTOCOL)
        {
          ErrorMessage = new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM,
              MessageClass.ERROR,
              CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorUnknownProt%1",
              TextFormat.shortenDisplayedPathNFilename(ReadFileName, 40)));
        }
        else if(MessageLogFile.Errcode == Errorcode.ETHERNETFRAME_NOT_SUPPORTED)
        {
          ErrorMessage = new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM,
              MessageClass.ERROR,
              CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorEtherNotSuppProt%1",
              TextFormat.shortenDisplayedPathNFilename(ReadFileName, 40)));
        }
        else
        {
          ErrorMessage = new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM,
              MessageClass.ERROR,
              CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorOpen%1",
              TextFormat.shortenDisplayedPathNFilename(ReadFileName, 40)));
        }
        ErrorMessage.show();
      }
      
      // Runs after success and failure alike, so the GUI is adapted and the view redrawn with
      // scrollbar values 0, 0.
      CPTTGui.MainFRM.adaptGui();
      CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue(0, 0);
    }
    
    else if(ActionComm.equals("L10nGuiSaveAs"))
    {
      // Saving is refused when the message view has no lines, before any dialog opens.
      if(CPTTGui.CPlib.MsgViewCharacteristic.nLines < 1)
      {
        (new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiFileEmptyStorage"))).show();
        return;
      }
        
      CondCreateMLGFileFID();
        
      MLGFileFID.setFilenameFilter("All files (*.*)", "*.*", "Message Logs (*.mlg)", "*.mlg");
      MLGFileFID.setMode(1); //save
      MLGFileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiSaveAs"));
        
      MLGFileFID.show();
      if(MLGFileFID.isCancelled()) return;

      final java.awt.Cursor CurrentCursor = CPTTGui.MainFRM.getCursor(); //BlokingCursor:
      CPTTGui.MainFRM.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
      
      final String WriteFileName = MLGFileFID.getDirectoryNFilename(); //Directory and filename
      CPTTGui.Parameters.LastUsedMLGFileDirectory = MLGFileFID.getDirectory();

      //No accessing the MessageStorage during store-action:
      synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
        // Set under the lock on MsgViewCharacteristic, as the class comment requires for access
        // from outside its stated conditions, and holds while saveAs writes the storage.
        CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = true;
      }

      // saveAs runs on the calling thread, so the wait cursor stays until it returns.
      final Errorcode ErrorCode = CPTTGui.CPlib.saveAs(WriteFileName);

      synchronized(CPTTGui.CPlib.MsgViewCharacteristic) {
        // Cleared again whatever saveAs returned; the forced update below then redraws the view.
        CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = false;
      }

      CPTTGui.MainFRM.setCursor(CurrentCursor); //clear blocking cursor
      CPTTGui.MainFRM.forcedUpdateView();
      
      if(ErrorCode != Errorcode.OK)
      {
        (new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR, 
            CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorSave%1", 
            TextFormat.shortenDisplayedPathNFilename(WriteFileName, 40)))).show();
      }
    }
    
    else if(ActionComm.equals("L10nGuiMainLogTo"))
    {
      // The log-to frame is created and placed once, offset from the main frame by twice the
      // border width and twice the title height plus CPTTGui.WndwDsplcmnt; later commands only
      // show it again.
      if(CPTTGui.LogToFRM == null)
      {
        CPTTGui.LogToFRM = new CPTTLogToFrame();
        DE.galdetix.coreware.awt.AWTHelper.placeSubwindow(CPTTGui.LogToFRM, CPTTGui.MainFRM,
            2*DE.galdetix.coreware.awt.RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt,
            2*DE.galdetix.coreware.awt.RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt);
      }

      CPTTGui.LogToFRM.showFrame();
    }
    
    else if(ActionComm.equals("L10nGuiMainCloseLog"))
    {
      CPTTGui.CPlib.closeLog();

      // The main frame title is rebuilt after the log name is emptied.
      CPTTGui.Parameters.LogToPathNFilename = "";
      CPTTGui.MainFRM.adaptMainFRMTitle();
    }
    
    else if(ActionComm.equals("L10nGuiMainConfOpenFrm"))
    {
      OpenConfigurationFrom();
    }
    
    else if(ActionComm.equals("L10nGuiMainConfSaveAs"))
    {
      CondCreateCPTTFileFID();
        
      CPTTFileFID.setFilenameFilter("All files (*.*)", "*.*", "CPTT Config (*.cptt)", "*.cptt");
      CPTTFileFID.setMode(1); //save
      CPTTFileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfSaveAs"));
        
      CPTTFileFID.show();
      if(CPTTFileFID.isCancelled()) return;

      final java.awt.Cursor CurrentCursor = CPTTGui.MainFRM.getCursor(); //BlokingCursor:
      CPTTGui.MainFRM.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
      
      final String WriteFileName = CPTTFileFID.getDirectoryNFilename(); //Directory and filename
      CPTTGui.Parameters.LastUsedCPTTFileDirectory = CPTTFileFID.getDirectory();

      // Writes the current parameters as they are; unlike opening, saving asks for no link
      // confirmation and resets nothing.
      final Errorcode ErrorCode = CPTTGui.Parameters.write(WriteFileName);

      CPTTGui.MainFRM.setCursor(CurrentCursor); //clear blocking cursor
      
      if(ErrorCode != Errorcode.OK)
      {
        (new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR, 
            CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorSave%1", 
            TextFormat.shortenDisplayedPathNFilename(WriteFileName, 40)))).show();
      }
    }
    
    else if(ActionComm.equals("L10nGuiMainConfSave"))
    {
      // Writes through CPTTGui to its default location without a dialog.
      CPTTGui.writeParametersToDefault();
    }
    
    else if(ActionComm.equals("L10nGuiMainConfRestoreDefault"))
    {
      // Two confirmations: the first only while the link is not down, the second always; a no at
      // either returns before any state changes.
      if(CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN) //link not closed
      {
        final DE.galdetix.coreware.awt.RYesNoDialog YesNoMessage = new DE.galdetix.coreware.awt.RYesNoDialog(
            CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileRunLinkReallyRestore"));
        YesNoMessage.show();
        if(YesNoMessage.isNo()) return;
      }
      
      {
        final DE.galdetix.coreware.awt.RYesNoDialog YesNoMessage = new DE.galdetix.coreware.awt.RYesNoDialog(
            CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileLoseConfReallyRestore"));
        YesNoMessage.show();
        if(YesNoMessage.isNo()) return;
      }
      
      PrepareForNewConfiguration();
      
      // Message lists and user engine classes are removed before the fresh default parameters are
      // installed.
      CPTTGui.MessageListStorage.removeAllMessageListsForced();
      
      CPTTGui.UECManager.removeAllUserEngineClasses();
      
      final CPTTParameters NewParameters = new CPTTParameters();
      // Locale, instance number, log path and read path carry over because they are session state,
      // not configuration. Note that PrepareForNewConfiguration has already emptied the log and read
      // paths.
      NewParameters.Locale = CPTTGui.Parameters.Locale; //not a configuration parameter
      NewParameters.setApplicationInstanceNo(CPTTGui.Parameters.getApplicationInstanceNo());
      NewParameters.LogToPathNFilename = CPTTGui.Parameters.LogToPathNFilename;
      NewParameters.ReadPathNFilename = CPTTGui.Parameters.ReadPathNFilename;
      
      // The swap comes after the session values are copied, because afterwards the old parameters
      // are no longer reachable through CPTTGui.
      CPTTGui.Parameters = NewParameters;

      //Activate the new configuration:
      ActivateNewConfiguration();
    }
    
    else if(ActionComm.equals("L10nGuiExit"))
    {
      CPTTGui.finishProgram();
    }
  }
  
  /** Secures the existence of the the Message Log File File Id */
  private void CondCreateMLGFileFID()
  {
    // Only the first call builds the dialog; later calls keep it with whatever directory was last
    // chosen in it. The stored last directory is applied only at creation, and null keeps the
    // dialog's own default.
    if(MLGFileFID == null)
    {
      MLGFileFID = new DE.galdetix.coreware.awt.FileDialog(CPTTGui.MainFRM);

      MLGFileFID.placeSubwindow(CPTTGui.MainFRM,
          2*DE.galdetix.coreware.awt.RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt,
          2*DE.galdetix.coreware.awt.RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt);
      
      if(CPTTGui.Parameters.LastUsedMLGFileDirectory != null) //if not the current user.dir:
      {
        MLGFileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
      }
    }
  }
  
  /** Secures the existence of the the CPTT File File Id */
  private void CondCreateCPTTFileFID()
  {
    // Same lazy creation as CondCreateMLGFileFID, with the configuration directory.
    if(CPTTFileFID == null)
    {
      CPTTFileFID = new DE.galdetix.coreware.awt.FileDialog(CPTTGui.MainFRM);
    
      CPTTFileFID.placeSubwindow(CPTTGui.MainFRM,
          2*DE.galdetix.coreware.awt.RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt,
          2*DE.galdetix.coreware.awt.RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt);
      
      if(CPTTGui.Parameters.LastUsedCPTTFileDirectory != null) //if not the current user.dir:
      {
        CPTTFileFID.setDirectory(CPTTGui.Parameters.LastUsedCPTTFileDirectory);
      }
    }
  }
  
  /** Opens a new CPTT configuration */
  private void OpenConfigurationFrom()
  {
    // PrepareForNewConfiguration runs before the read, so log, find state, message storage and
    // read path are reset even if the read then fails.
    CondCreateCPTTFileFID();
      
    CPTTFileFID.setFilenameFilter("All files (*.*)", "*.*", "CPTT Config (*.cptt)", "*.cptt");
    CPTTFileFID.setMode(0); //open
    CPTTFileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainConfOpenFrm"));
      
    CPTTFileFID.show();
      
    if(CPTTFileFID.isCancelled()) return;

    if(CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN) //link not closed
    {
      final DE.galdetix.coreware.awt.RYesNoDialog YesNoMessage = new DE.galdetix.coreware.awt.RYesNoDialog(
          CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileReallyOpen"));
      YesNoMessage.show();
      if(YesNoMessage.isNo()) return;
    }
      
    final java.awt.Cursor CurrentCursor = CPTTGui.MainFRM.getCursor(); //BlokingCursor:
    CPTTGui.MainFRM.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));

    PrepareForNewConfiguration();
    
    final String ReadFileName = CPTTFileFID.getDirectoryNFilename(); //Directory and filename
    CPTTGui.Parameters.LastUsedCPTTFileDirectory = CPTTFileFID.getDirectory();

    // The file is read into a clone so a failed read leaves CPTTGui.Parameters as they were; on
    // success the clone replaces them.
    final CPTTParameters TmpParameters = (CPTTParameters)(CPTTGui.Parameters.clone());
    
    final CPTTMessageListStorage PrevMessageListStorage = CPTTGui.MessageListStorage;
    // A fresh message-list storage is installed before reading; the previous one is kept to be
    // emptied on success or put back on failure.
    CPTTGui.MessageListStorage = new CPTTMessageListStorage();
    
    final Errorcode ErrorCode = TmpParameters.read(ReadFileName);
    
    CPTTGui.MainFRM.setCursor(CurrentCursor); //clear blocking cursor
    
    if(ErrorCode == Errorcode.OK)
    {
      // Session values are taken from the live parameters, overriding whatever the file held.
      TmpParameters.Locale = CPTTGui.Parameters.Locale; //not a configuration parameter
      TmpParameters.LogToPathNFilename = CPTTGui.Parameters.LogToPathNFilename;
      TmpParameters.ReadPathNFilename = CPTTGui.Parameters.ReadPathNFilename;
      
      PrevMessageListStorage.removeAllMessageListsForced();
      
      CPTTGui.Parameters = TmpParameters;

      //Activate the new configuration:
      ActivateNewConfiguration();
    }
    else
    {//Parameters remain unchanged
      (new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR,
          CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorOpen%1",
          TextFormat.shortenDisplayedPathNFilename(ReadFileName, 40)))).show();
      
      // The previous message-list storage is put back to match the unchanged parameters.
      CPTTGui.MessageListStorage = PrevMessageListStorage;
    }
  }
  
  /** Prepares the program for assigning new parameters */
  private void PrepareForNewConfiguration()
  {
    //closing a LogFile if opened
    if(CPTTGui.Parameters.LogToPathNFilename.length() > 0)
    {
      // Same log close as in the message log open path; the empty name marks no log.
      CPTTGui.CPlib.closeLog();
      CPTTGui.Parameters.LogToPathNFilename = "";
    }

    CPTTGui.MainFRM.closeAllWindowsOnProtocolChange();

    CPTTGui.CPlib.find(null, 1, 0L);
    CPTTGui.MainFRM.clearFindLocation(); //no find-highligthing if protocol has been changed
      
    // Stored messages and the read path belong to the previous content and are emptied.
    CPTTGui.CPlib.clearMessageStorage();
    CPTTGui.Parameters.ReadPathNFilename = "";

    // Operation is stopped after the storage is cleared, then both operation modes are reset.
    CPTTGui.MainFRM.OperateALR.operateStop();

    CPTTGui.CPlib.setOperationMode(0, 0);
    CPTTGui.OperateThread.setOperationMode(2);
  }
  
  /** Activates a new assigned set of parameters */
  private void ActivateNewConfiguration()
  {
    //Now the new parameters have to be set:
    CPTTGui.setParameters(CPTTGui.Parameters);
    // Font size comes from the new parameters; family and style are fixed.
    CPTTGui.MainFRM.setMsgViewFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN,
        CPTTGui.Parameters.MessageViewFontsize));

    CPTTGui.CPlib.setMsgViewModeNFilter(CPTTGui.Parameters.MsgViewModeNFilter);
    
    boolean ErrorDetected = false;
    String ErrorMsg = ""; //if not wrong
    
    // checkUserEngineClass also leaves an error message; a non-empty message is shown as a warning
    // even when the check passed, and the class is installed only if the check passed.
    ErrorDetected = !CPTTGui.UECManager.checkUserEngineClass(CPTTGui.Parameters.UECUserEntry);
    ErrorMsg = CPTTGui.UECManager.getErrormessage(); //if not wrong
    if(ErrorMsg.length() > 0)
    {
      final DE.galdetix.coreware.awt.RMessageDialog WarningMessage =
          new DE.galdetix.coreware.awt.RMessageDialog(CPTTGui.MainFRM, MessageClass.WARNING, ErrorMsg);
      WarningMessage.show();
    }
    
    if(ErrorDetected == false) //UserEntry has been checked positively before:
    {
      CPTTGui.UECManager.setUserEngineClass(CPTTGui.Parameters.UECUserEntry, CPTTGui.Parameters.CallUserEngine);
    }
    
    // translate changes the Point held in the parameters itself, e.g. with border width 4 and
    // title height 20, (100, 50) becomes (104, 70) before it is applied.
    CPTTGui.Parameters.MainFRM_Location.translate(
        DE.galdetix.coreware.awt.RWmInfo.BorderDecoWidth,
        DE.galdetix.coreware.awt.RWmInfo.TitleDecoHeight);
    CPTTGui.MainFRM.setLocation(CPTTGui.Parameters.MainFRM_Location);
    CPTTGui.MainFRM.setSize(CPTTGui.Parameters.MainFRM_Size);

    CPTTGui.MainFRM.adaptGui();
    // invalidate followed by validate makes the frame lay out again for the new size and font.
    CPTTGui.MainFRM.invalidate(); //force update
    CPTTGui.MainFRM.validate();

    CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue(0, 0);
  }
}
