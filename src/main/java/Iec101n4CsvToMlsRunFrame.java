/*
 * Converts a semicolon-separated checklist into a data-object CSV and a message-list file, on a
 * background thread started each time the frame is shown. The runnable reads the input line by
 * line and lets a header row reassign the two column indexes it relies on. Every other row goes to
 * two writers; each validates the address column itself and returns OK only when it wrote output.
 * Counters in the outer frame tally accepted rows and written message lists. The totals, plus any
 * exception text, end up in the Result label.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

class Iec101n4CsvToMlsRunFrame extends RWizardFrame {
   private RWizardNavigatorInterface NAV;
   private RLabel Result;

   private String PathNFilename;

   private String DataObjDbPathNFilename;
   private long NDataObjDbFileLines;

   private String MlsPathNFilename;
   private long NMlsFileLines;

   private Thread CsvToMlsThrd;

   public static Iec101n4CsvToMlsRunFrame createObj(RWizardNavigatorInterface rwni) {
      Iec101n4CsvToMlsRunFrame newobj = new Iec101n4CsvToMlsRunFrame();
      RWizardFrame.initObj(newobj, "Run", true);
      newobj.NAV = rwni;
      newobj.CsvToMlsThrd = null;
      try {
         newobj.Result = RLabel.createObj(TextFormat.Spaces(150) + "\n" +
                                          TextFormat.Spaces(150) + "\n");
         AWTHelper.addComponentGI(newobj.CenterPanel, newobj.Result, -1, -1, 1, 1, 10, 10, 10, 10, 10, 1);
         Button BackLO = RButton.createObj("< Back");
         BackLO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               newobj.NAV.Back(AWTHelper.getParentWindow(e));
            }
         });
         AWTHelper.addComponentGI(newobj.BottomPanel, BackLO, -1, -1, 0, 1, 5, 0, 5, 10, 13, 0);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return newobj;
   }

   private Iec101n4CsvToMlsRunFrame() {
      super(Iec101n4CsvToMlsRunFrame.class.getName());
   }

   /**
    * The path is stored before the thread starts because run reads PathNFilename. Each call starts
    * a new conversion, so going Back and pressing Accept again reruns it and rewrites both output
    * files from the start.
    */
   public void showFrame(String PathNFilename) {
      super.setVisible(true);

      this.PathNFilename = PathNFilename;

      CsvToMlsThrd = new Thread(new CsvToMlsRunnable());
      CsvToMlsThrd.start();
   }

   @Override
   public Color getBackground() {
      return RWmInfo.getWindowBackground(super.getBackground());
   }

   public void UECRestart() {
   }

   public void UECLoop(jCPlibTDMessage[] UDBmA, jCPlibTDMessage[] UDBmB) {
   }

   class CsvToMlsRunnable implements Runnable {
      public void run() {
         CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ": Starting ...");

         // Output names append fixed suffixes to the full input path, so "/d/list.csv" yields
         // "/d/list.csv_DataObjDb.csv" and "/d/list.csv_Msglst.mls" in the same directory.
         DataObjDbPathNFilename = PathNFilename + "_DataObjDb.csv";
         NDataObjDbFileLines    = 0;
         MlsPathNFilename       = PathNFilename + "_Msglst.mls";
         NMlsFileLines          = 0;

         // default column indexes, overridden by a "Bezeichnung" header line
         int SummenmeldungIDX   = 29;
         int IEC101AdrIDX       = 30;

         File File_         = new File(PathNFilename);
         BufferedWriter DataObjDb = null;
         BufferedWriter Msglst;
         // If the second writer cannot be opened, the first is closed and the thread ends before
         // the Result label is updated, so the label keeps its blank placeholder.
         try {
            DataObjDb = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(DataObjDbPathNFilename), "UTF-8"));
            Msglst    = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(MlsPathNFilename),       "UTF-8"));
         } catch (Exception e) {
            e.printStackTrace();
            if (null != DataObjDb) try { DataObjDb.close(); } catch (IOException ioe) { }
            return;
         }

         Scanner FileLinesScn = null;
         String Error = null;
         try {
            // The input is decoded as ISO-8859-1 while both outputs are written as UTF-8, so
            // non-ASCII characters are re-encoded on the way through.
            FileLinesScn = new Scanner(File_, StandardCharsets.ISO_8859_1.name());
            CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":   Input file \"" + PathNFilename + "\"");
            while (FileLinesScn.hasNextLine()) {
               String FileLine = FileLinesScn.nextLine();
               if (0 == FileLine.length()) continue;

               CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":     Line \"" + FileLine + "\"");
               // String.split drops trailing empty fields, so a row whose last columns are empty
               // can end up shorter than the column indexes and be rejected by both writers.
               String[] Values = FileLine.split(";");
               if (0 == Values.length) continue;
               String s = "";
               // Logs the fields ten per line; for 23 fields it prints indexes 0-9 and 10-19
               // inside the loop and 20-22 in the flush after it.
               for (int i = 0; i < Values.length; i++) {
                  if (0 == i % 10) s = CsvToMlsRunnable.class.getName() + ":       Value";
                  s += "[" + i + "]: \"" + Values[i] + "\"  ";
                  if (9 == i % 10) {
                     CPUECV3Support.print(s);
                     s = "";
                  }
               }
               if (0 < s.length()) CPUECV3Support.print(s);
               // A header row only updates the column indexes and is not written. The new indexes
               // apply to every later row; rows before the header were already handled with the
               // defaults.
               if (Values[0].trim().equals("Bezeichnung")) {
                  for (int i = 1; i < Values.length; i++) {
                     if ((Values[i].trim().equals("Summenmeldung"))) SummenmeldungIDX = i;
                     else if ((Values[i].trim().equals("IEC101-Adr."))) IEC101AdrIDX  = i;
                  }
                  CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":       Analysed: Summenmeldung-Spalte: " + SummenmeldungIDX
                                                                                         + ", IEC101-Adr.-Spalte: " + IEC101AdrIDX);
                  continue;
               }
               // Both writers check the row independently, so a row can count for the data-object
               // file but not for the message list, for example when its type suffix is not one of
               // the accepted three. The message counter grows by two because each accepted row
               // yields two MessageList blocks.
               if (RErrcode.OK == WriteDataObjDbLine(DataObjDb, Values, SummenmeldungIDX, IEC101AdrIDX)) ++NDataObjDbFileLines;
               if (RErrcode.OK == WriteMls(Msglst, Values, SummenmeldungIDX, IEC101AdrIDX)) NMlsFileLines += 2;
            }
            FileLinesScn.close();
            DataObjDb.close();
            Msglst.close();
         } catch (Exception e) {
            e.printStackTrace();
            Error = e.toString();
         } finally {
            if (null != FileLinesScn) FileLinesScn.close();
            try { DataObjDb.close(); } catch (IOException ioe) { }
            try { Msglst.close(); } catch (IOException ioe) { }
         }

         CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":   Result:");
         CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":     " + TextFormat.shortenDisplayedPathNFilename(DataObjDbPathNFilename, 60) +
                                                                 ": " + NDataObjDbFileLines + " item(s) written");
         CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ":     " + TextFormat.shortenDisplayedPathNFilename(MlsPathNFilename, 60) +
                                                                 ": " + NMlsFileLines + " item(s) written");
         CPUECV3Support.print(CsvToMlsRunnable.class.getName() + ": Finished.");

         // This runs on the conversion thread, not the AWT event thread. The counts shown are
         // those reached before any exception, and the failure text is added as a third line.
         Result.setText(TextFormat.shortenDisplayedPathNFilename(DataObjDbPathNFilename, 60) + ": " + NDataObjDbFileLines + " item(s) written\n" +
                        TextFormat.shortenDisplayedPathNFilename(MlsPathNFilename, 60) + ": " + NMlsFileLines + " item(s) written" +
                        (null != Error ? "\nConversion failed: " + Error : ""));
      }

      private String Cp850ToUtf8(String Value) throws UnsupportedEncodingException {
         byte[] bytes = Value.getBytes("Cp850");
         return new String(bytes, "Cp850");
      }

      private String Iso88591ToUtf8(String Value) throws UnsupportedEncodingException {
         byte[] bytes = Value.getBytes(StandardCharsets.ISO_8859_1);
         return new String(bytes, StandardCharsets.ISO_8859_1);
      }

      private RErrcode WriteDataObjDbLine(BufferedWriter FOSV, String[] Values, int SummenmeldungIDX, int IEC101AdrIDX) throws IOException {
         // Both column indexes must lie inside the row; with the default indexes a row needs at
         // least 31 fields.
         if (!(SummenmeldungIDX+1 <= Values.length && IEC101AdrIDX+1 <= Values.length)) return RErrcode.ANY_ERROR;

         // expected address format: "nnn-nnn-nnn-TKxx"
         String IEC101Adr = Values[IEC101AdrIDX].trim();
         // The address needs at least 15 characters with dashes at positions 3 and 7. The third
         // number is parsed from positions 8-10 without checking position 11.
         if ( 15 > IEC101Adr.length()) return RErrcode.ANY_ERROR;
         if (!('-' == IEC101Adr.charAt(3) && '-' == IEC101Adr.charAt(7))) return RErrcode.ANY_ERROR;

         int IOA;
         try {
            // Packs three decimal groups into one address: a value starting "012-034-056" gives
            // 12*65536 + 34*256 + 56 = 795192. A non-numeric group makes parseInt throw, and the
            // row is skipped.
            IOA = Integer.parseInt(IEC101Adr.substring(0, 3)) * 65536 +
                  Integer.parseInt(IEC101Adr.substring(4, 7)) *   256 +
                  Integer.parseInt(IEC101Adr.substring(8, 11));
         } catch (Exception e) {
            return RErrcode.ANY_ERROR;
         }

         String Project       = "UW Beispielheim";
         int CommonAddress    = 0xF6E0;

         // A name longer than seven characters loses its first seven. With a Summenmeldung value,
         // the rest is then cut to seven characters and the value appended, so "ABCDEFG12345678"
         // with "X" becomes "1234567--Summenmeldung-- X".
         String Name       = Values[0].trim();
         if ( 7 < Name.length()) Name = Name.substring(7);
         if (0 < Values[SummenmeldungIDX].length()) {
            if ( 7 < Name.length()) Name = Name.substring(0, 7);
            Name += "--Summenmeldung-- " + Values[SummenmeldungIDX];
         }

         // CommonAddress is concatenated in decimal here, while the message list writes it in hex.
         // The field between the name and the IOA is left empty.
         FOSV.write("{!V1@};" + Project + ";" + CommonAddress + ";" + Name + ";;" + IOA + ";");
         FOSV.newLine();

         return RErrcode.OK;
      }

      private RErrcode WriteMls(BufferedWriter FOSV, String[] Values, int SummenmeldungIDX, int IEC101AdrIDX) throws IOException {
         if (!(SummenmeldungIDX+1 <= Values.length && IEC101AdrIDX+1 <= Values.length)) return RErrcode.ANY_ERROR;

         String IEC101Adr = Values[IEC101AdrIDX].trim();
         if ( 15 > IEC101Adr.length()) return RErrcode.ANY_ERROR;
         if (!('-' == IEC101Adr.charAt(3) && '-' == IEC101Adr.charAt(7))) return RErrcode.ANY_ERROR;

         // The type is everything from index 14 to the end. Only an exact "TK45", "TK46" or "TK47"
         // is accepted; anything else skips the row for the message list only.
         String TypID         = IEC101Adr.substring(14);
         int COT;
         int SCState01;
         int SCState02;
         // Each type sets the value written in the field after OPTS and the states of its two
         // lists: 1 then 0 for TK45, 2 then 1 for TK46 and TK47. TK47 differs only in the list
         // names.
         if (TypID.equals("TK45")) {
            COT = 45;
            SCState01 = 1;
            SCState02 = 0;
         } else if (TypID.equals("TK46")) {
            COT = 46;
            SCState01 = 2;
            SCState02 = 1;
         } else if (TypID.equals("TK47")) {
            COT = 47;
            SCState01 = 2;
            SCState02 = 1;
         } else {
            return RErrcode.ANY_ERROR;
         }

         int IOA;
         try {
            IOA = Integer.parseInt(IEC101Adr.substring(0, 3)) * 65536 +
                  Integer.parseInt(IEC101Adr.substring(4, 7)) *   256 +
                  Integer.parseInt(IEC101Adr.substring(8, 11));
         } catch (Exception e) {
            return RErrcode.ANY_ERROR;
         }

         int CommonAddress    = 0xF6E0;

         String Name;
         // Unlike the data-object name, this one is used untrimmed and uncut: the Summenmeldung
         // value if present, otherwise the whole first column.
         if (0 < Values[SummenmeldungIDX].length()) {
            Name = Values[SummenmeldungIDX];
         } else {
            Name = Values[0];
         }

         if (47 == COT) {
            // (char) 0x0D6 is 'Ö', so the name reads "HÖHER". The UTF-8 writer encodes it as two
            // bytes.
            WriteMlsList(FOSV, Name + ": H" + (char) 0x0D6 + "HER", COT, CommonAddress, IOA, SCState01);
            WriteMlsList(FOSV, Name + ": TIEFER",                   COT, CommonAddress, IOA, SCState02);
         } else {
            WriteMlsList(FOSV, Name + ": EIN",  COT, CommonAddress, IOA, SCState01);
            WriteMlsList(FOSV, Name + ": AUS",  COT, CommonAddress, IOA, SCState02);
         }

         return RErrcode.OK;
      }

      /**
       * Writes one MessageList block with fixed send settings and a single SDU. Numbers are
       * written as lowercase hex without padding, so IOA 795192 becomes 0xc2238 and COT 45 becomes
       * 0x2d.
       */
      private void WriteMlsList(BufferedWriter FOSV, String Mls, int COT, int CommonAddress, int IOA, int SCState) throws IOException {
         FOSV.write("MessageList \"" + Mls + "\" {");
         FOSV.newLine();
         FOSV.write("\tMessageSendMode                 \"ONE TIME\"");
         FOSV.newLine();
         FOSV.write("\tMessagesPerPeriod               1");
         FOSV.newLine();
         FOSV.write("\tDelayBetweenPeriod              1");
         FOSV.newLine();
         FOSV.write("\tNumberOfPeriods                 0");
         FOSV.newLine();
         FOSV.write("\tExecutionMode                   \"Continuous\"");
         FOSV.newLine();
         FOSV.write("\tNextMessageListname             \"\"");
         FOSV.newLine();
         FOSV.write("\tList {");
         FOSV.newLine();
         FOSV.write("\t\tSDUCleartext3\tPROTOCOL \"IEC 60870-5-101\", PRIO:2, OPTS:0x00000000, 0x" + Long.toHexString(COT) + ", 0x01, " +
                                                                                      "IEC_COT:0x0600, IEC_CA:0x" + Long.toHexString(CommonAddress) + ", " +
                                                                                   "IEC_IOA:0x" + Long.toHexString(IOA) + ", 0x" + Long.toHexString(SCState));
         FOSV.newLine();
         FOSV.write("\t}");
         FOSV.newLine();
         FOSV.write("}");
         FOSV.newLine();
      }
   }
}
