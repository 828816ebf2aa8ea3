/*
 * Collects a message log file path, a maximum item count per output file and a filename scheme,
 * then passes them to CPTTGui.CPlib.splitLogFile. The constructor builds a four-row grid bag form:
 * the "..." button fills the path field from a file dialog, OK validates the input, hides the
 * frame and runs the split, and Cancel only hides the frame. While the split runs, splitLogFile
 * shows a wait cursor on the main frame and raises DontAccessMsgStorage. showFrame rebuilds the
 * title each time, so the frame can be shown again after it is hidden.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Frame to split a message log file into several files.
 */
public class CPTTSplitLogFileFrame extends Frame
{
   /** File version management id.
    */
   private static final String FVMId = "<$HeaderC: CPTTSplitLogFileFrame.java\\-41\\-28-Jun-16 13:55:15$>";

   /** serial version id.
    */
   private static final long serialVersionUID = 5928216314749333553L;
   
   /** Schemes # 1 and # 2 for filename creation.
    */
   private static String SCHEME_COUNT_UP, SCHEME_DATE_N_TIME;
   
   
   
   /** Path and filename of the log file to split.
    */
   TextField PathNFilenameTXF;
   
   /** Maximum items per splitted file.
    */
   TextField MaxItemsTXF;
   
   /** Choice of filename producing scheme.
    */
   Choice FilenameSchemeCHC;
   
   /** File dialog to select the log file to split.
    */
   FileDialog FileFID;
   
   

public CPTTSplitLogFileFrame()
{
   super( "");
   setLayout(new GridBagLayout());
   
   // Goes on the buttons; the second listener, created the same way, goes on the input components
   // because only that one gets the OK button as its Enter target.
   RE2KeyListener escLsr = RE2KeyListener.createListener(this);
   // Listener for components on which Enter triggers the OK button
   RE2KeyListener eretLsr = RE2KeyListener.createListener(this);

   CPTTGui.FontMGR.applyLabelStyle( this);
   try
   {
   AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuitFilename")), -1, -1
                            , 1, 1
                            , 10, 10, 0, 0
                            , 17, 0);
   // Forty columns gives the path field a wide preferred size, and the 1.0 x-weight below lets it
   // take any extra row width.
   PathNFilenameTXF = new TextField(40);
   CPTTGui.FontMGR.applyTextFieldStyle( PathNFilenameTXF);
   PathNFilenameTXF.addKeyListener(eretLsr);
   AWTHelper.addComponentGWI( this, PathNFilenameTXF, -1, -1
                             , 1, 1, 1.0, 0.0
                             , 10, 5, 0, 10
                             , 17, 1);
   Button  dlgBtn = new RButton("...");
   dlgBtn.addKeyListener(escLsr);
   dlgBtn.addActionListener(new ActionListener()
   {
   public void actionPerformed(ActionEvent e) 
   {
      // Created on the first click only; the last used directory from the parameters is applied
      // just at creation, and later clicks reuse the same dialog instance.
      if(CPTTSplitLogFileFrame.this.FileFID == null)
      {
         // Place the file dialog offset from this frame.
         CPTTSplitLogFileFrame frm = CPTTSplitLogFileFrame.this;
         CPTTSplitLogFileFrame.this.FileFID = new FileDialog(frm);
         // Offsets the dialog from this frame by twice the border width horizontally and twice the
         // title height vertically, each plus the common window displacement.
         CPTTSplitLogFileFrame.this.FileFID.placeSubwindow(frm, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         
         if(CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
         {
             CPTTSplitLogFileFrame.this.FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
         } // endif directory recently used for loading
      } // endif create file dialog

      // Filter, mode and title are set again on every click, so they hold whether or not the
      // dialog was just created.
      CPTTSplitLogFileFrame.this.FileFID.setFilenameFilter( "All files (*.*)", "*.*", "Message Logs (*.mlg)", "*.mlg");
      CPTTSplitLogFileFrame.this.FileFID.setMode( 0);
      CPTTSplitLogFileFrame.this.FileFID.setTitle( CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraSpiltLogFile"));
      CPTTSplitLogFileFrame.this.FileFID.show();
      // A cancelled dialog leaves whatever the path field already held.
      if(CPTTSplitLogFileFrame.this.FileFID.isCancelled()) return;
      CPTTSplitLogFileFrame.this.PathNFilenameTXF.setText(CPTTSplitLogFileFrame.this.FileFID.getDirectoryNFilename());
   }
   });
   AWTHelper.addComponentGI( this, dlgBtn, -1, -1
                             , 0, 1, 10, 0, 0, 10
                             , 17, 0);
   
   // ==SECOND== row
   AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiSplitMaxItems")), -1, -1
                            , 1, 1
                            , 1, 10, 0, 0
                            , 17, 0);
   MaxItemsTXF = new TextField(8);
   CPTTGui.FontMGR.applyTextFieldStyle( MaxItemsTXF);
   MaxItemsTXF.addKeyListener(eretLsr);
   // Preset to 20000 items per output file; the user may overwrite it before pressing OK.
   MaxItemsTXF.setText( "20000");
   AWTHelper.addComponentGI( this, MaxItemsTXF, -1, -1
                             , 0, 1, 1, 5, 0, 10
                             , 17, 0);

   // ==THIRD== row
   SCHEME_COUNT_UP = "<original name>_part_<no>.mlg";
   // The two scheme strings serve as the choice entries and as the comparison key at the OK
   // handler, so editing one changes which scheme code gets sent.
   SCHEME_DATE_N_TIME = "<original name>_<yymmdd>-<hhmmss>.mlg";
   AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiSplitFilenamesScheme")), -1, -1
                            , 1, 1
                            , 1, 10, 0, 0
                            , 17, 0);
   FilenameSchemeCHC = new Choice();
   CPTTGui.FontMGR.applyChoiceStyle(
                                    FilenameSchemeCHC
                                   );
   // Added in this order, so the count-up scheme is the initial selection.
   FilenameSchemeCHC.add( SCHEME_COUNT_UP); FilenameSchemeCHC.add( SCHEME_DATE_N_TIME);
   FilenameSchemeCHC.addKeyListener(eretLsr); 
   AWTHelper.addComponentGI( this, FilenameSchemeCHC, -1, -1
                             , 0, 1, 1, 5, 0, 10
                             , 17, 0);

   // ==FOURTH== row.
   Panel btnpnl = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
   AWTHelper.addComponentGI( this, btnpnl, -1, -1
                             , 0, 1
                             , 10, 10, 10, 10
                             , 10, 0);

   // Add OK and Cancel buttons.
   Button doneBtn = new RButton(CPTTGui.Localizer.OKenlarged);
   doneBtn.addKeyListener(escLsr);
   // Enter in the path, item count or scheme component acts as a press of OK.
   eretLsr.setEnterActionTarget(doneBtn);
   doneBtn.addActionListener(new ActionListener()
   {
   public void actionPerformed(ActionEvent e) 
   {
         String loadablePathFile = CPTTSplitLogFileFrame.this.PathNFilenameTXF.getText();
         int maxItemsPerSplittedFile ;
         int filenameCreationMethod;
         // An empty path ends the handler with no dialog and the frame stays open.
         if(loadablePathFile.length() < 1) return;
         
         try
         {
             // The text is trimmed before parsing, so " 500 " gives 500; a non-numeric or
             // out-of-int-range value goes to the catch, while zero or a negative count is passed
             // on as parsed.
             maxItemsPerSplittedFile = Integer.valueOf(CPTTSplitLogFileFrame.this.MaxItemsTXF.getText().trim()).intValue();
         } 
         catch(Exception e1)
         {
            new RMessageDialog
                  (
                     CPTTSplitLogFileFrame.this
                     , MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber")
                  ).show();
            return;
         } // endtry catch number expected
         
         // Splitting is refused unless the link is in state 1.
         if( CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN)
         {
            // The frame stays visible, so the user can retry once the link state allows it.
            new RMessageDialog(CPTTSplitLogFileFrame.this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiCannotPerformWhileRunning")).show();
            return;
         }
         Object[] selectedFilenameScheme = CPTTSplitLogFileFrame.this.FilenameSchemeCHC.getSelectedObjects();
         // A Choice has at most one selection, so element 0 is the chosen entry; the date-and-time
         // scheme maps to method 1, anything else to 0.
         filenameCreationMethod = ((String)selectedFilenameScheme[0]).equals(SCHEME_DATE_N_TIME)?1:0;
         // Hidden before the split because splitLogFile runs synchronously in this event handler
         // and returns only when the split is done.
         CPTTSplitLogFileFrame.this.setVisible( false);
         
         CPTTSplitLogFileFrame.this.splitLogFile(loadablePathFile, maxItemsPerSplittedFile, filenameCreationMethod);
       }
   });
   btnpnl.add( doneBtn);

   Button cancelBtn = new RButton( CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
   cancelBtn.addKeyListener(escLsr);
   cancelBtn.addActionListener(new ActionListener()
   {
        public void actionPerformed(ActionEvent e) 
        {
           CPTTSplitLogFileFrame.this.setVisible( false);
        }
   });
   btnpnl.add( cancelBtn);

   addWindowListener(new RWndwListener( this, PathNFilenameTXF));
   }
   catch(Exception e)
   {
      e.printStackTrace();
   }
   // Packed after all four rows are added, then fixed in size so the grid bag layout keeps its
   // packed proportions.
   pack();
   setResizable(false);
}

/**
 * We have a special background color.
 * @return window background color.
 */
public Color getBackground()
{
   return RWmInfo.getWindowBackground( super.getBackground());
}
/**
 * Shows this frame with an updated title.
 */
public void showFrame()
{
   // Built from the title prefix, station name and localized function name on each call, so
   // parameter changes made since construction show up.
   setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraSpiltLogFile"));
   show();
}

/**
 * Splits the given message log file, showing a wait cursor meanwhile.
 * @param loadablePathFile java.lang.String. Path and filename of the log file.
 */
protected void splitLogFile(String loadablePathFile, int maxItemsPerSplittedFile, int filenameCreationMethod)
{
   // The main frame's cursor is saved so it can be restored after the split, whatever its result.
   Cursor preservedMouse = CPTTGui.MainFRM.getCursor();
   
   CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));
   // The flag is written while holding the MsgViewCharacteristic lock, so code that synchronizes
   // on that object sees message storage as off-limits for the whole split.
   synchronized( CPTTGui.CPlib.MsgViewCharacteristic)
   {
      CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = true;
   }
   Errorcode respLoad = CPTTGui.CPlib.splitLogFile(loadablePathFile, maxItemsPerSplittedFile, filenameCreationMethod);
   synchronized( CPTTGui.CPlib.MsgViewCharacteristic)
   {
      CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = false;
   }
   
   CPTTGui.MainFRM.setCursor(preservedMouse);
   
   // The error dialog is parented to the main frame because this frame was already hidden before
   // the split started.
   if(respLoad != Errorcode.OK)
   {
      new RMessageDialog
         (
            CPTTGui.MainFRM
            , MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiSplitFileError%1", loadablePathFile)
         ).show();
   }
}
}
