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
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** Window class providing the Log's Filename and Mode GUI
  */
public class CPTTLogToFrame extends Frame
 {
   private static final String FVMId = "<$HeaderC: CPTTLogToFrame.java\\-8\\-11-Jun-16 19:00:03$>";

   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * These static strings are filled in by the constructor from localized text. Every instance
    * overwrites them, and the OK handler compares the selection against them.
    */
   private static String MODE_NEVER_CHANGE_FILENAME;
   private static String MODE_NEXT_FILENAME_ON_MIDNIGHT;
   private static String MODE_NEXT_FILENAME_AFTER_24H;

   // Window objects
        Choice LogToModeCHC;
   TextField PathNFilenameTXF;
   FileDialog FileFID;



/** Constructor of the Log to window
  */
   public CPTTLogToFrame()
   {
      // Call super class constructor to set window Title
      // Title will be set later when showing the window
      super("");

      setLayout(new GridBagLayout());
      RE2KeyListener Enterkeylistener = RE2KeyListener.createListener(this);

      // RE2KeyListener must be used in each textfield to enable the EnterAction
      RE2KeyListener RE2Keylistener = RE2KeyListener.createListener(this);

      // Apply users window style, then change special values
      CPTTGui.FontMGR.applyLabelStyle(this);

            // Since in AWT is no split pane, we have to form the window with GridBagLayout (yuck!).

      try {
                  // In the first row, display a description for the directory and filename texfield.
         AWTHelper.addComponentGI(this,
            new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuitFilename")),
            -1,-1, 1,1, 10,10, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE);

         PathNFilenameTXF = new TextField(40);
         // Apply users textfield style, then change special values
         CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);

         PathNFilenameTXF.addKeyListener(RE2Keylistener);
         // In second collum we display a textfield for the directory and filename.
         AWTHelper.addComponentGWI(this, PathNFilenameTXF,
            -1,-1, 1,1,1.0,0.0, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.BOTH);
            // Remainder space goes to this cell.

         // In third collum we display a button to open the file dialo
         Button OpenFileDialogBTN = new RButton("...");
            OpenFileDialogBTN.addKeyListener(Enterkeylistener);
         OpenFileDialogBTN.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent Evt)
             {
               // Created on first use and kept, so later opens start in the directory the user
               // last browsed to.
               if(FileFID == null)
                {
                  CPTTLogToFrame MyFrame = CPTTLogToFrame.this;
                  FileFID = new FileDialog(MyFrame);
                  FileFID.placeSubwindow(MyFrame, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                  if(CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
                     FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
                }

               FileFID.setFilenameFilter("All files (*.*)","*.*", "Message Logs (*.mlg)","*.mlg");
               // Mode 1 is used for choosing a file to write; the import window uses 0 for
               // reading.
               FileFID.setMode(1);
               FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainLogTo"));
               FileFID.show();

               if(FileFID.isCancelled() == true)
                  return;

               PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
            }
          });
         AWTHelper.addComponentGI(this, OpenFileDialogBTN,
            -1,-1, 0,1, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);

                  // In second row, display a combo-box to select the log mode
               MODE_NEVER_CHANGE_FILENAME =
                        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileLogToModeNeverChangeFilename");
               MODE_NEXT_FILENAME_ON_MIDNIGHT =
                        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileLogToModeNextFilenameOnMidnight");
               MODE_NEXT_FILENAME_AFTER_24H =
                        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileLogToModeNextFilenameAfter24h");

               AWTHelper.addComponentGI(this,
                  new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileLogToChangeFile:")),
                  -1,-1, 1,1, 1,10,0,0, GridBagConstraints.WEST,GridBagConstraints.NONE);

                  LogToModeCHC = new Choice(); //NORES
                  CPTTGui.FontMGR.applyChoiceStyle(LogToModeCHC);
                  LogToModeCHC.add(MODE_NEVER_CHANGE_FILENAME);
                  LogToModeCHC.add(MODE_NEXT_FILENAME_ON_MIDNIGHT);
                  LogToModeCHC.add(MODE_NEXT_FILENAME_AFTER_24H);
                  LogToModeCHC.addKeyListener(RE2Keylistener);

                  AWTHelper.addComponentGI(this, LogToModeCHC,
                     -1,-1, 0,1, 1,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);

                  RLabel LogToModeNoteRLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileLogToModeNote"),
                                                        Label.LEFT, 0,0);
                  CPTTGui.FontMGR.applyLabelxsStyle(LogToModeNoteRLBL);
                  AWTHelper.addComponentGI(this, LogToModeNoteRLBL,
                     1,-1, 0,1, 5,4,10,0, GridBagConstraints.WEST,GridBagConstraints.NONE);

         // In last row, display both buttons (Ok, cancel) side by side
         Panel ButtonsPNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
         AWTHelper.addComponentGI(this, ButtonsPNL,
            -1,-1, 0,1, 10,10,10,10, GridBagConstraints.CENTER,GridBagConstraints.NONE);
            Button OkButton = new RButton(CPTTGui.Localizer.OKenlarged);
            OkButton.addKeyListener(Enterkeylistener);
            RE2Keylistener.setEnterActionTarget(OkButton);
            OkButton.addActionListener(new ActionListener()
             {
               public void actionPerformed(ActionEvent Evt)
                {
                  String PathNFilename = PathNFilenameTXF.getText();
                  // Empty input is not allowed
                  if(PathNFilename.length() < 1)
                     return;

                  String LogToMode = (String)LogToModeCHC.getSelectedObjects()[0];
                  int FileLogMode;

                  // File log mode: 1 = change after 24h, 2 = change upon new day, 0 = always the same file
                  if(LogToMode.equals(MODE_NEXT_FILENAME_AFTER_24H))
                     FileLogMode = 1;
                  else
                  if(LogToMode.equals(MODE_NEXT_FILENAME_ON_MIDNIGHT))
                     FileLogMode = 2;
                  else
                     FileLogMode = 0;

                  // Hide frame here if call to CPLib blocks.
                  CPTTLogToFrame.this.setVisible(false);

                  // The previous log is always closed first, even if the new logTo call then
                  // fails, which leaves logging off.
                  if(CPTTGui.Parameters.LogToPathNFilename.length() > 0)
                   {
                     // Close the current log before logging to another file
                     CPTTGui.CPlib.closeLog();
                     CPTTGui.Parameters.LogToPathNFilename = "";
                   }
                  if(Errorcode.OK == CPTTGui.CPlib.logTo(PathNFilename, FileLogMode))
                   {
                                 // Logging was started, so remember the file
                                 File ActualFile;
                           // A new File is never null, so this branch always runs after a
                           // successful logTo.
                           if(null != (ActualFile = new File(PathNFilename)))
                      {
                          CPTTGui.Parameters.LogToPathNFilename = PathNFilename;
                                        // Remember this directory as it might be useful in later file actions
                          CPTTGui.Parameters.LastUsedMLGFileDirectory = ActualFile.getParent();
                      }
                   }
                  else
                   {
                     CPTTGui.Parameters.LogToPathNFilename = "";
                     new RMessageDialog(
                        CPTTGui.MainFRM, MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nGuiFileErrorLogTo%1",
                                                           TextFormat.shortenDisplayedPathNFilename(PathNFilename, 40))).show();
                   }
                  // The title is updated after both success and failure, since either may have
                  // changed LogToPathNFilename.
                  CPTTGui.MainFRM.adaptMainFRMTitle();
                }
             });
            ButtonsPNL.add(OkButton);

            // Cancel button just has to make the window invisible.
            Button CancelButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
            CancelButton.addKeyListener(Enterkeylistener);
            CancelButton.addActionListener(new ActionListener()
             {
               public void actionPerformed(ActionEvent Evt)
                {
                  CPTTLogToFrame.this.setVisible(false);
                }
             });
            ButtonsPNL.add(CancelButton);

         addWindowListener(new RWndwListener(this, PathNFilenameTXF));
      }
      catch(Exception e) {
         e.printStackTrace();
      }

      // Tell layoutmanager to size the window according to the minumum dimensions of components.
      pack();

      setResizable(false);
   }

/** Overwrite getBackground to deliver color that stands out a bit from the main window.
  */
  public Color getBackground() {
    return RWmInfo.getWindowBackground(super.getBackground());
  }

/** Displays the frame. This enables inherited method show to be available
  */
   public void showFrame()
   {
      setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " +
                CPTTGui.Localizer.getL10nCleartext("L10nGuiMainLogTo"));

      show();
   }
 }
