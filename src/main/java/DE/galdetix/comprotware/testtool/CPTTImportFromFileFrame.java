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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Window class implementing the Import from file window
  */
public class CPTTImportFromFileFrame extends Frame
 {
   private static final String FVMId = "<$HeaderC: CPTTImportFromFileFrame.java\\-57\\-28-Jun-16 13:55:55$>";

   private static final String TEXTFILE_HEXDUMP_PER_LINE = "Hexdump; Per line";
   private static final String LIBPCAP_FILE = "Libpcap file";

   private static final long serialVersionUID = 5928216314749333553L;

   // Window objects
   private RLabel PcapNoteRLBL;
        Choice FileEncodingCHC;
   TextField PathNFilenameTXF;
   FileDialog FileFID;



/** Constructor for the Import from file window
  */
   public CPTTImportFromFileFrame()
   {
      // Call super class constructor to set window Title
      // Title will be set later when showing the window
      super("");

      setLayout(new GridBagLayout());
      // Enterkeylistener goes on the buttons; RE2Keylistener goes on the text field and choice and
      // is bound to the OK button further down.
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
               // The dialog is created once on first use and kept, so a later open starts in the
               // directory the user last browsed to, not LastUsedMLGFileDirectory again.
               if(FileFID == null)
                {
                  CPTTImportFromFileFrame MyFrame = CPTTImportFromFileFrame.this;
                  FileFID = new FileDialog(MyFrame);
                  FileFID.placeSubwindow(MyFrame, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                  if(CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
                     FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
                }

                  String DisplayedFilenameFilterItem;
                  String ActualFilenameFilter;

                  // The filter follows the encoding chosen when the button is pressed, so it is
                  // rebuilt on every open rather than only when the dialog is first created.
                  if(((String)FileEncodingCHC.getSelectedObjects()[0]).equals(LIBPCAP_FILE))
                   {
                          DisplayedFilenameFilterItem = "Libpcap file (*.pcap;*.pcapng)";
                          ActualFilenameFilter = "*.pcap;*.pcapng";
                   }
                  else
                   {
                          DisplayedFilenameFilterItem = "Plain text (*.txt)";
                          ActualFilenameFilter = "*.txt";
                   }

                  FileFID.setFilenameFilter("All files (*.*)","*.*",
                                            DisplayedFilenameFilterItem,ActualFilenameFilter);

               // Mode 0 is used here for picking a file to read; the log window passes 1 when
               // choosing a file to write.
               FileFID.setMode(0);
               FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraImportFromFile"));
               FileFID.show();

               // A cancelled dialog leaves the text field unchanged.
               if(FileFID.isCancelled() == true)
                  return;

               PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
            }
          });
         AWTHelper.addComponentGI(this, OpenFileDialogBTN,
            -1,-1, 0,1, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);

                  // In the second row, display a combo-box to select the file encoding of the import.
         AWTHelper.addComponentGI(this,
            new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileEncoding")),
            -1,-1, 1,1, 1,10,0,0, GridBagConstraints.WEST,GridBagConstraints.NONE);

         // Both entries are added here so that getSelectedObjects()[0] has a value before
         // showFrame first rebuilds the list.
         FileEncodingCHC = new Choice(); //NORES
         CPTTGui.FontMGR.applyChoiceStyle(FileEncodingCHC);
         FileEncodingCHC.add(TEXTFILE_HEXDUMP_PER_LINE);
                  FileEncodingCHC.add(LIBPCAP_FILE);
         FileEncodingCHC.addKeyListener(RE2Keylistener);
         AWTHelper.addComponentGI(this, FileEncodingCHC,
            -1,-1, 0,1, 1,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);

            // Note for PCAP file import
            PcapNoteRLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiImportPcapNote"), Label.LEFT, 0,0);
            CPTTGui.FontMGR.applyLabelxsStyle(PcapNoteRLBL);
            AWTHelper.addComponentGI(this, PcapNoteRLBL,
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
                  String ImportFromPathNFilename = PathNFilenameTXF.getText();
                  // The choice always holds at least the hexdump entry, so index 0 of the
                  // selection is present.
                  String FileEncodingSelection = (String)FileEncodingCHC.getSelectedObjects()[0];
                  // Empty input is not allowed
                  if(ImportFromPathNFilename.length() < 1)
                     return;

                  // Import is not possible while the link is running
                  if(CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN)
                   {
                     new RMessageDialog(
                        CPTTImportFromFileFrame.this, MessageClass.ERROR,
                        CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiCannotPerformWhileRunning")).show();
                     return;
                   }

                  // Hide frame here; import will not return until finished.
                  CPTTImportFromFileFrame.this.setVisible(false);

                  // Runs on the event thread, so the window stays hidden and the GUI does not
                  // react until the import returns.
                  importFromFile(ImportFromPathNFilename, FileEncodingSelection);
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
                  CPTTImportFromFileFrame.this.setVisible(false);
                }
             });
            ButtonsPNL.add(CancelButton);

         // The window listener is also given the filename field.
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
                CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraImportFromFile"));

      // Remember current encoding selection before we remove all from the choice
      String FileEncodingSelection = (String)FileEncodingCHC.getSelectedObjects()[0];

      FileEncodingCHC.removeAll();

      FileEncodingCHC.add(TEXTFILE_HEXDUMP_PER_LINE);

            // Libpcap is offered only for these network protocols; for all others the note is
            // hidden and only the hexdump entry remains.
            if((CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.IEC61850) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.SAT_SSI) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP) ||
               (CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK))
            {
               PcapNoteRLBL.setVisible(true);
               FileEncodingCHC.add(LIBPCAP_FILE);
      }
      else
         PcapNoteRLBL.setVisible(false);

      // Set Encoding selection
      if(FileEncodingSelection != null)
         FileEncodingCHC.select(FileEncodingSelection);

      // Enforce repainting to ensure that displayed text fields are not truncated
      AWTHelper.redrawWindow(this);
      show();
   }

/** Import taget file into library
  */
   void importFromFile(String ImportFromPathNFilename, String FileEncodingSelection)
   {
      // Pre-alteration: change cursor
      Cursor SavedCursor = CPTTGui.MainFRM.getCursor();
      CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      // A running log is closed and its name cleared before importing; it is not reopened
      // afterwards, so the user must start logging again.
      if(CPTTGui.Parameters.LogToPathNFilename.length() > 0)
       {
         // While importing, we'd rather turn off the logging to be done.
         CPTTGui.CPlib.closeLog();
         CPTTGui.Parameters.LogToPathNFilename = "";
       }

      int FileEncoding;

            // The library's encoding codes: 32 for Libpcap, 2 for the per-line hexdump text.
            if(FileEncodingSelection.equals(LIBPCAP_FILE))
                 FileEncoding = 32;
            else
                 FileEncoding = 2;

      // Keep the view from accessing the MsgStorage while the import runs.
      synchronized (CPTTGui.CPlib.MsgViewCharacteristic)
       {
         CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = true;
       }

      // Import file
      Errorcode RetCode = CPTTGui.CPlib.importFromFile(ImportFromPathNFilename, FileEncoding);

      // Cleared even when the import fails, so the view can read the storage again.
      synchronized (CPTTGui.CPlib.MsgViewCharacteristic)
       {
         CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage = false;
       }

      // Resets the search state, since the stored messages have changed.
      CPTTGui.CPlib.find(null, 1, 0L);
      CPTTGui.MainFRM.clearFindLocation();

      // Post-alteration: reset cursor
      CPTTGui.MainFRM.setCursor(SavedCursor);

      // NO_LICENSE gets its own message; every other error shows a generic one with the filename.
      if(RetCode != Errorcode.OK)
       {
         RMessageDialog MsgDialog;
         if(RetCode == Errorcode.NO_LICENSE)
         {
            MsgDialog = new RMessageDialog(
               CPTTGui.MainFRM, MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiImportNoLic"));
         }
         else
         {
            MsgDialog = new RMessageDialog(
               CPTTGui.MainFRM, MessageClass.ERROR,
               CPTTGui.Localizer.getL10nCleartext("L10nGuiImportFileError%1",
                                                  ImportFromPathNFilename));
         }
         MsgDialog.show();
       }

      // Import file is no input filename. So do not display.
      CPTTGui.Parameters.ReadPathNFilename = "";
      CPTTGui.MainFRM.adaptMainFRMTitle();
      // Scrolls the view back to the start of the newly imported data.
      CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue(0, 0);
   }
 }
