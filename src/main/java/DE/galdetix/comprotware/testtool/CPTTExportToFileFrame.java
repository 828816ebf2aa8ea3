/*
 * Shows a window where the user enters or browses for a target file and picks an output format,
 * then has CPTTGui.CPlib write its data to that file. The constructor builds the layout once: a
 * filename label and field, a browse button, a format choice, an open-afterwards checkbox, and an
 * OK/Cancel panel. Call showFrame each time the window is opened, because it refreshes the title,
 * clears the checkbox and rebuilds the format list for the current protocol. OK checks the inputs
 * and the link state, hides the window and calls exportToFile. exportToFile turns the format label
 * into a numeric code, calls the library, reports a failure and can open the file it wrote.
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
import DE.galdetix.coreware.util.BrowserLauncher;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CPTTExportToFileFrame extends Frame
{
   public static final String FVMId =
         "<$HeaderC: CPTTExportToFileFrame.java\\-27\\-28-Jun-16 13:56:10$>";
   /**
    * These labels are both the items shown in FileEncodingCHC and the keys that the browse handler
    * and exportToFile compare against, so renaming one changes both what is displayed and how it
    * is handled.
    */
   private static final String HTML_FILE = "HTML file";
   private static final String RTF_FILE = "RTF file";
   private static final String PLAIN_TEXTFILE = "Plain textfile";
   private static final String IMPORTABLE_TEXTFILE = "Importable textfile";
   private static final String LIBPCAP_FILE = "Libpcap file";
   private static final long serialVersionUID = 5928216314749333553L;

   /**
    * Filled either by typing or by the browse dialog; OK reads it as the target path.
    */
   TextField PathNFilenameTXF;
   /**
    * Created on the first browse click and then reused, so its directory and position carry over
    * between browses while this frame lives.
    */
   FileDialog FileFID;
   /**
    * Its selected label decides both the browse filter and the format code passed to the library.
    */
   Choice FileEncodingCHC;
   /**
    * Cleared by showFrame on every opening and read only after a successful export.
    */
   private Checkbox AutoStartProgramCHB;

   // --------------------------------------------------------------------------
   // Name: CPTTExportToFileFrame
   // --------------------------------------------------------------------------
   public CPTTExportToFileFrame()
   {
      super("");

      this.setLayout(new GridBagLayout());

      // Two listeners are kept apart because only EnterKey gets an Enter action target (the OK
      // button, set further down), while E2Key is attached to the buttons themselves.
      RE2KeyListener E2Key     = RE2KeyListener.createListener(this);// key listener for the buttons
      RE2KeyListener EnterKey  = RE2KeyListener.createListener(this);// enter-key listener for the input fields

      CPTTGui.FontMGR.applyLabelStyle(this);

      try
      {
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         AWTHelper.addComponentGI(this,
                                  new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuitFilename")),
                                  -1,-1,1,1,10,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);

         // Forty columns sets the preferred width that pack() uses, since the frame is made
         // non-resizable afterwards.
         PathNFilenameTXF = new TextField(40);
         CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);
         // Pressing Enter in the path field goes through EnterKey, which triggers OK.
         PathNFilenameTXF.addKeyListener(EnterKey);

         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         AWTHelper.addComponentGWI(this,
                                   PathNFilenameTXF,
                                   -1,-1,1,1,1.0,0.0,10,0,0,10,GridBagConstraints.WEST,GridBagConstraints.BOTH);
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         Button FileOpenBT = new RButton("...");
         FileOpenBT.addKeyListener(E2Key);                  // standard key listener
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         FileOpenBT.addActionListener(new ActionListener()
         {
            //-------------------------------------------------------------------
            // Method: actionPerformed
            //-------------------------------------------------------------------
            public void actionPerformed(ActionEvent event)
            {
               String Filter;

               // The dialog is only set up on the first click; the starting directory comes from
               // the last used directory in the parameters, if one is recorded.
               if (FileFID == null)
               {
                  FileFID = new FileDialog(CPTTExportToFileFrame.this);
                  FileFID.placeSubwindow(CPTTExportToFileFrame.this, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                  if (CPTTGui.Parameters.LastUsedMLGFileDirectory != null)
                  {
                     FileFID.setDirectory(CPTTGui.Parameters.LastUsedMLGFileDirectory);
                  }
               }
               //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
               String Selection = (String) (FileEncodingCHC.getSelectedObjects())[0];
               // Only the extension filter follows the format: RTF file gives "*.rtf", Libpcap
               // file gives "*.pcap", and both text formats fall through to "*.txt".
               if (Selection.equals(HTML_FILE))
               {
                  Filter = "*.html";
               }
               else if (Selection.equals(RTF_FILE))
               {
                  Filter = "*.rtf";
               }
               else if (Selection.equals(LIBPCAP_FILE))
               {
                  Filter = "*.pcap";
               }
               else
               {
                  Filter = "*.txt";
               }
               //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
               FileFID.setFilenameFilter("All files (*.*)",       "*.*",
                                         "Plain text (*.txt)",    Filter);
               FileFID.setMode(1);
               FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainExtraExport2File"));
               // Once shown, the dialog is tested for cancellation right after this call, and a
               // cancel leaves the path field as it was.
               FileFID.show();

               if (FileFID.isCancelled())
               {
                  return;
               }

               // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
               // Fill the TXF with the path
               PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
            }
         });

         AWTHelper.addComponentGI(this,
                                  FileOpenBT,
                                  -1,-1,0,1,10,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         AWTHelper.addComponentGI(this,
                                  new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileEncoding")),
                                  -1,-1,1,1,1,10,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);

         // The constructor fills in all five formats, but showFrame rebuilds this list every time
         // it opens the window, so the list built here only matters until the first showFrame
         // call.
         FileEncodingCHC = new Choice();
         CPTTGui.FontMGR.applyChoiceStyle(FileEncodingCHC);
         FileEncodingCHC.add(HTML_FILE);
         FileEncodingCHC.add(RTF_FILE);
         FileEncodingCHC.add(PLAIN_TEXTFILE);
         FileEncodingCHC.add(IMPORTABLE_TEXTFILE);
         FileEncodingCHC.add(LIBPCAP_FILE);
         // The choice and checkbox share EnterKey, so Enter on any input control triggers OK.
         FileEncodingCHC.addKeyListener(EnterKey);
         AWTHelper.addComponentGI(this,
                                  FileEncodingCHC,
                                  -1,-1,0,1,1,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         AutoStartProgramCHB = new Checkbox(" " + CPTTGui.Localizer.getL10nCleartext("L10nGuiOpenInAssocProgram"));
         AutoStartProgramCHB.addKeyListener(EnterKey);
         AWTHelper.addComponentGI(this,
                                  AutoStartProgramCHB,
                                  -1,-1,0,1,0,15,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         Panel ButtonPanel = new Panel( new FlowLayout(FlowLayout.LEFT,5,0));
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
         AWTHelper.addComponentGI(this,
                                  ButtonPanel,
                                  -1,-1,0,1,10,10,10,10,GridBagConstraints.CENTER,GridBagConstraints.NONE);

         Button OKBT = new RButton(CPTTGui.Localizer.OKenlarged);
         OKBT.addKeyListener(E2Key);                        // standard key listener
         // Enter in the path field, choice or checkbox activates OK through this target.
         EnterKey.setEnterActionTarget(OKBT);
         OKBT.addActionListener(new ActionListener()
         {
            //-------------------------------------------------------------------
            // Method: actionPerformed
            //-------------------------------------------------------------------
            public void actionPerformed(ActionEvent event)
            {
               // Both values are read before any check, and the choice always has a selection here
               // because it is never left empty.
               String Pathname = PathNFilenameTXF.getText();
               String Encoding = (String) (FileEncodingCHC.getSelectedObjects())[0];

               // An empty path does nothing: no message is shown and the window stays open.
               if (Pathname.length() < 1)
               {
                  return;
               }

               // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
               // The export is only allowed in link state 1.
               if (CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN)
               {
                  // The export is refused unless the library reports LINK_DOWN. The window stays
                  // visible, so the user can retry later without entering the path again.
                  RMessageDialog D = new RMessageDialog(CPTTExportToFileFrame.this,
                                                       MessageClass.ERROR,
                                                       CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiCannotPerformWhileRunning"));
                  D.show();
                  return;
               }

               // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
               // Hide the export frame and export to the file...
               CPTTExportToFileFrame.this.setVisible(false);

               // The window is hidden before the export runs, so any error dialog is owned by the
               // main frame and not by this hidden window.
               exportToFile(Pathname, Encoding);
            }
         });

         ButtonPanel.add(OKBT);


         Button CancelBT = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
         CancelBT.addKeyListener(E2Key);                    // standard key listener
         CancelBT.addActionListener(new ActionListener()
         {
            //-------------------------------------------------------------------
            // Method: actionPerformed
            //-------------------------------------------------------------------
            public void actionPerformed(ActionEvent event)
            {
               // Cancel only hides the window and keeps the path and choice for the next
               // showFrame.
               CPTTExportToFileFrame.this.setVisible(false);
            }
         });
         ButtonPanel.add(CancelBT);
         //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

         this.addWindowListener(new RWndwListener(this, PathNFilenameTXF));
      }
      catch (Exception ProgrammError)
      {
         // A failure while building the window is only printed, and the frame is still packed with
         // whatever components were added before it.
         ProgrammError.printStackTrace();
      }
      //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
      this.pack();
      // The size is fixed to the packed layout.
      this.setResizable(false);
   }

   // ---------------------------------------------------------------------------
   // Method: getBackground
   // ---------------------------------------------------------------------------
   public Color getBackground()
   {
      // Every background query goes through RWmInfo, with the AWT value passed in as input.
      return RWmInfo.getWindowBackground(super.getBackground());
   }

   // --------------------------------------------------------------------------
   // Method: showFrame
   // --------------------------------------------------------------------------
   public void showFrame()
   {
      // The title is rebuilt on every opening so that it picks up the current prefix and station
      // name.
      this.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - " +
                    CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainExtraExport2File"));

      AutoStartProgramCHB.setState(false);
      // The current selection is saved before the list is cleared, so the user's last format can
      // be selected again after the rebuild.
      String PreselectedEncoding = (String) (FileEncodingCHC.getSelectedObjects())[0];

      // The list is rebuilt on every opening because whether the Libpcap entry is offered depends
      // on the protocol in use at that time.
      FileEncodingCHC.removeAll();

      FileEncodingCHC.add(HTML_FILE);
      FileEncodingCHC.add(RTF_FILE);
      FileEncodingCHC.add(PLAIN_TEXTFILE);
      FileEncodingCHC.add(IMPORTABLE_TEXTFILE);

      // Libpcap is offered only for the protocols listed here. For any other protocol a previously
      // chosen Libpcap selection cannot be restored, and the rebuilt list keeps its own default
      // selection instead.
      if ((CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104)  ||
          (CPTTGui.Parameters.Protocol == jCPComprot.IEC61850)        ||
          (CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP)         ||
          (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)    ||
          (CPTTGui.Parameters.Protocol == jCPComprot.SAT_SSI)         ||
          (CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP) ||
          (CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK))
      {
         FileEncodingCHC.add(LIBPCAP_FILE);
      }

      if(PreselectedEncoding != null)
      {
         FileEncodingCHC.select(PreselectedEncoding);
      }
      // Shows the window after the title, checkbox and list have been refreshed.
      this.show();
   }

   // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
   void exportToFile(String Pathname, String Format)
   {
      // Show a waiting cursor during the export...
      Cursor PrevCursor = CPTTGui.MainFRM.getCursor();
      // The wait cursor is set on the main frame because this frame is already hidden, and the
      // previous cursor is put back whether or not the export succeeds.
      CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));

      int CPEnvFormat;
      // Maps a format label to a library code, for example "Importable textfile" becomes 17. Any
      // label that matches none of the tests, which covers "Plain textfile", gets 16.
      if (Format.equals(HTML_FILE))
      {
         CPEnvFormat = 1;
      }
      else if (Format.equals(RTF_FILE))
      {
         CPEnvFormat = 2;
      }
      else if (Format.equals(IMPORTABLE_TEXTFILE))
      {
         CPEnvFormat = 17;
      }
      else if (Format.equals(LIBPCAP_FILE))
      {
         CPEnvFormat = 32;
      }
      else
      {
         CPEnvFormat = 16;
      }

      // The call is synchronous, so the cursor stays as a wait cursor until the library returns a
      // status.
      Errorcode Status = CPTTGui.CPlib.exportToFile(Pathname, CPEnvFormat);
      // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
      CPTTGui.MainFRM.setCursor(PrevCursor);
      // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
      if (Status != Errorcode.OK)
      {
         // Any status other than OK shows an error naming the path and stops before the auto-open
         // step, so a failed export is never opened.
         RMessageDialog D = new RMessageDialog(CPTTGui.MainFRM,
                                              MessageClass.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext("L10nGuiExportFileError%1",Pathname));
         D.show();
         return;
      }
      // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
      if (AutoStartProgramCHB.getState())
      {
         if (Format.equals(HTML_FILE))
         {
            // HTML output is handed to the browser launcher, and every other format goes to the
            // Windows-specific shell commands below.
            BrowserLauncher.Start(Pathname);
         }
         else
         {
            // +++++++++++++++++++++++++++++++++++++++++++++++++++++++++
            try
            {
               // The command form depends on which Windows family GeneralInfo reports. The 9x and
               // NT4 flags get their own start variants, and anything else goes through the
               // rundll32 shell call.
               if(GeneralInfo.RunningOniX86_WIN32_9x)
               {
                  Runtime.getRuntime().exec("start \"" + Pathname + "\"");
               }
               else if(GeneralInfo.RunningOniX86_WIN32_NT4)
               {
                  Runtime.getRuntime().exec("cmd.exe /c start \"\" \"" + Pathname + "\"");
               }
               else
               {
                  //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                  Runtime.getRuntime().exec("rundll32 shell32.dll,ShellExec_RunDLL \"" + Pathname  + "\"");
               }
            }
            catch (Exception exc)
            {
               // A failure to launch the program is only printed and is not shown to the user,
               // even though the file itself was written.
               exc.printStackTrace();
            }
         }
      }
   }
}
