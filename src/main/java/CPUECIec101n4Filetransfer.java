/*
 * Runs either end of a segmented file transfer over application-layer messages. As sender, it
 * announces a file held in memory, answers select and call requests, and streams the file as
 * sections of segments with running modulo-256 checksums. As receiver, it answers a file
 * announcement with calls, collects segments and can write them to disk. A caller configures
 * addresses, file name and segment sizes through setup, then calls Loop repeatedly with each
 * received message or with null; the integer Machinestate decides which messages are accepted and
 * what is sent next. Every send helper except sendResetProcess sends nothing unless a file buffer
 * has been loaded by setup or readFile.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

//------------------------------------------------------------------------------
//***
//---  CLASS CPUECIec101n4Filetransfer  ----------------------------------------
//------------------------------------------------------------------------------
//***

public class CPUECIec101n4Filetransfer
{
   public static final String FVMId =
   //-------------------------------------------------------------------------------
   "<$HeaderC: CPUECIec101n4Filetransfer.java\\-49\\-21-Feb-25 14:58:36$>";
   //-------------------------------------------------------------------------------

   public static final String Version =
   //-------------------------------------------------------------------------------
   "<$Version: 49$>";
   //-------------------------------------------------------------------------------
   
   public static final int OK               = 0;
   /**
    * Error codes returned by setup, getFileProperties and readFile alongside OK; the send methods
    * return OK in every case.
    */
   public static final int TOO_LARGE        = 1;
   public static final int CANNOT_OPEN_FILE = 2;
   public static final int CANNOT_READ_FILE = 3;
   public static final int CANNOT_CLOSE_FILE= 4;
   
   private static final int DiagnosisLevel         = 0;
   /**
    * Sections are numbered from 1, which is why every offset formula below uses Sectionname - 1.
    */
   private static final int FIRST_SECTIONNAME      = 1;
   /**
    * Used only in setup's size limit, multiplied by the segment length and the segments per
    * section.
    */
   private static final int MAX_SEGMENTS_PER_FILE  = 255;
   
   /**
    * Incremented whenever the status line changes
    */
   public  int StatuslineRunningCounter;
   /**
    * Incremented on each appendMessageLog call, so a poller can see a new entry even when the text
    * repeats.
    */
   public  int MessageLogRunningCounter;
   public  String Statusline;
   public  String MessageLog;
   /**
    * 1 is idle; 100 to 102 are receiving states; 200 to 204 are sending states; Loop turns any
    * other value into 1.
    */
   public  int Machinestate;
   
   /**
    * Set by interruptTransfer and checked in states 202 and 203, where it replaces a completion
    * message with a deactivation message and is then cleared.
    */
   private boolean TransferExternallyInterrupted;
   /**
    * Quick variant checked before every segment in state 201; it is cleared after one deactivation
    * message.
    */
   private boolean TransferExternallyInterrupted_QuickSend;
   /**
    * Copied from setup; it decides whether file-level last-segment messages (reasons 1 and 2)
    * carry Sectionname or 0.
    */
   private boolean NosIsSectnmForLsq1Or2;
   
   private int OldMachinestate;
   
   /**
    * Every message sent carries these two values, and every incoming message must match both to be
    * accepted.
    */
   private int CommonAddress;
   private int InfoObjAddr;
   /**
    * Identifier of our own file, sent as two bytes with the low byte first; incoming select and
    * call requests must name it.
    */
   private int IECFilename;
   /**
    * Current outgoing section, from 1 up to 255.
    */
   private int Sectionname;
   private int Sectionlength;
   /**
    * Index of the next segment within the current section; it is reset to 0 for each section.
    */
   private int Segmentname;
   private int sentFilelength;
   private int sentSegments;
   /**
    * Feeds only the status text.
    */
   private int NoOfSegmentsToSend;
   /**
    * The expected values are taken from the peer's announcements when receiving, and are echoed in
    * replies or compared at section and file end.
    */
   private int expectedIECFilename;
   private int expectedFilelength;
   private int expectedNoOfSegments;
   private int expectedSectionlength;
   private int expectedSectionname;
   /**
    * Running totals on the receiving side, compared with the expected values when a section or
    * file ends.
    */
   private int receivedFilelength;
   private int receivedSegments;
   private int receivedSectionlength;
   /**
    * Empty unless setup was told to keep the path; a non-empty value makes received data be
    * written to this path.
    */
   private String PathNFilename   = "";
   private int MaxSegmentsPerSection;
   private int MaxSegmentlength;
   /**
    * Running sums of data bytes modulo 256; SectionCHS restarts for each section and FileCHS for
    * each file.
    */
   private int SectionCHS ;
   private int FileCHS     ;
   /**
    * The whole outgoing file; while it is null, the send helpers do nothing.
    */
   private byte[] Filebuffer;
   private long Filelength;
   private Calendar FileLastModified;
   private File Filerepresentation;
   /**
    * Open only inside readFile.
    */
   private FileInputStream Filereader;
   /**
    * Open from state 100 until it is closed on the next call in state 1 or after a write error.
    */
   private FileOutputStream Filewriter;

   //***
   //---  public constructor  -----------------------------------------
   //***

   public CPUECIec101n4Filetransfer()
   //----------------------------------------------------------------------------
   {
      // Machinestate is not set here; it stays 0 until Restart or resetMachine is called, and the
      // first Loop call otherwise maps 0 to 1 through the default branch without handling any
      // message.
      Statusline                  = "Ready";
      StatuslineRunningCounter    = 0;
      MessageLog                  = "Ready";
      MessageLogRunningCounter    = 0;
      NosIsSectnmForLsq1Or2       = false;
   }

   //***
   //---  public methods  ---------------------------------------------
   //***

   public void Restart()
   {
   	// Puts the machine back to idle and also drops any pending interruption, unlike resetMachine.
   	Machinestate                     = 1;
   	OldMachinestate                  = -1;
   	TransferExternallyInterrupted    = false;
   	TransferExternallyInterrupted_QuickSend = false;
   }

   public void Finish() 
   {
   }

   /**
    * Advances the transfer by at most one state step per call. The sending states 201 and 202 act
    * without any input, so while a file goes out Loop must keep being called, with null if nothing
    * was received.
    */
   public void Loop(jCPlibTDMessage bffr)
   // Put A-SDUs from CS, send A-SDUs to CS -------------------------
   //----------------------------------------------------------------------------
   {
      CPUECV3Iec101n4AlMsg Msg;

      // A null bffr leaves len at 0, so each receive branch (all of them need len > 8) is skipped
      // on such calls.
      int len = 0;
      int typeIdent = 0;
      int VSQ = 0;
      int cot = 0;
      int ca = 0;
      int ioa = 0;
      int msg[] = null;

      if (bffr != null)
      {
        len = bffr.len();
        // msg holds the payload bytes that the checks below index from 0: filename in 0 and 1,
        // section in 2, then reason or length fields.
        Msg = CPUECV3Iec101n4AlMsg.getInstanceFromMsg(bffr);
        typeIdent = Msg.getTypeIdent();
        VSQ = Msg.getVSQ();
        cot = Msg.getCOT();
        ca = Msg.getCA();
        ioa = Msg.getIOA();
        msg = Msg.getIOBuffer();
      }

      // While the link is down, nothing happens, not even a sending step, and the state is kept.
      if (!CPUECV3Support.isLinkUp())
      {
      	return;
      }
      // A message whose Direction matches our own role (1 while controlling, 2 while controlled)
      // ends the call before the switch, so that call also performs no sending step.
      if (len > 0)
      {
         if (
            (bffr.Direction == 1)
         && isControlling()
         )
         {
         	return;
         }
         if (
            (bffr.Direction == 2)
         && isControlled()
         )
         {
         	return;
         }
      }

      switch (Machinestate)
      {
         case 1:

            //***
            //******************************************************************
            //
            //         Waiting for File ready, Select/Call File
            //            or Call Directory
            //******************************************************************
            //***

            Sectionname                   = FIRST_SECTIONNAME;
            // Each idle call restarts section numbering at 1 and clears both interruption flags,
            // so interruptTransfer only matters after the transfer leaves state 1.
            TransferExternallyInterrupted = false;
            TransferExternallyInterrupted_QuickSend = false;

            // A receive that ended in state 102 leaves the output file open; it is closed here on
            // the next call.
            if (Filewriter != null)
            {
               try { Filewriter.close(); }
               catch (Exception Exc)
               {
                  CPUECV3Support.print(getClass(), 5,
                  "Cannot close file \"" + PathNFilename + "\"");
               }
               Filewriter = null;
            }
            // Short messages, including the len 0 of a null bffr, are ignored in this state.
            if (len > 8)
            {
               // Peer announces a file with the same layout sendFileReady builds: filename in
               // msg[0..1], length in msg[2..4], and msg[5] required to be 0.
               if (
                   (typeIdent == 0x78)
                && (VSQ == 1)
                && (cot == 13)
                && (ca == CommonAddress)
                && (ioa == InfoObjAddr)
                && (msg[5] == 0)
                )
               {
                  // Little-endian assembly; for example, msg[2..4] = 16, 39, 0 gives 16 + 39*256 =
                  // 10000 bytes.
                  expectedIECFilename        = msg[0] + msg[1] * 256;
                  expectedFilelength         = msg[2] + msg[3] * 256 +msg[4] * 65536;
                  // Rounds up: 10000 bytes with segments of 200 gives 50, and 10001 bytes gives
                  // 51.
                  expectedNoOfSegments       = (int)(expectedFilelength / MaxSegmentlength);
                  if ((expectedFilelength % MaxSegmentlength) > 0)
                  {
                     expectedNoOfSegments++;
                  }
                  // Reason 2 requests the announced file, the same value this machine itself
                  // treats as a call-file request below.
                  sendSelectCall(2);
                  Machinestate               = 100;
                  setStatusline("File ready received");
                  appendMessageLog("File ready received");
               } // if (typeIdent...
               // Select (msg[3] == 1) or call (msg[3] == 2) aimed at our own file.
               if (
                   (typeIdent == 0x7a)
                && (VSQ == 1)
                && (cot == 13)
                && (ca == CommonAddress)
                && (ioa == InfoObjAddr)
                )
               {
                  // A select is answered with a fresh announcement, and the state stays 1.
                  if (msg[3] == 1)
                  {
                     // Select file
                     sendFileReady();
                  }
                  // A call starts sending at section 1; a wrong filename is logged and the request
                  // is ignored.
                  if (msg[3] == 2)
                  {
                     // Call file
                     if ((msg[0] + (msg[1] * 256)) != IECFilename)
                     {
                        CPUECV3Support.print(
                        "Bad IECFilename");
                        break;
                     }
                     // The last section may be short: with 10 segments of 200 bytes, sections hold
                     // 2000 bytes, and a 4500-byte file's third section gets 4500 - 2*2000 = 500.
                     Sectionlength  = MaxSegmentsPerSection * MaxSegmentlength;
                     if ((Filelength - ((Sectionname - 1) * MaxSegmentsPerSection * MaxSegmentlength)) < Sectionlength)
                     {
                        Sectionlength = (int)(Filelength - ((Sectionname - 1) * MaxSegmentsPerSection * MaxSegmentlength));
                     }
                     // Sectionlength must be computed before this call, because sendSectionReady
                     // reads the field.
                     sendSectionReady();
                     FileCHS        = 0;
                     sentFilelength = 0;
                     sentSegments   = 0;
                     Machinestate   = 200;
                     setStatusline("Call File received");
                     appendMessageLog("Call File received");
                  } // if (msg[3] == 2)
               } // if (typeIdent...
               // A request with cause 5 is answered with a one-entry directory describing our
               // file, and the state is unchanged.
               if (
                   (typeIdent == 0x7a)
                && (VSQ == 1)
                && (cot == 5)
                && (ca == CommonAddress)
                && (ioa == InfoObjAddr)
                )
               {
                  sendDirectory();
               }
            }
            break;

         //***
         //******************************************************************
         //
         //     File ready received, waiting for Section ready
         //******************************************************************
         //***

         case 100:

            // Waits for a section announcement laid out as sendSectionReady builds it: section in
            // msg[2], length in msg[3..5], and msg[6] required to be 0.
            if (
            (len > 8)
         && (typeIdent == 0x79)
         && (VSQ == 1)
         && (cot == 13)
         && (ca == CommonAddress)
         && (ioa == InfoObjAddr)
         && (msg[6] == 0)
         )
         {
            expectedSectionname    = msg[2];
            expectedSectionlength  = msg[3] + msg[4] * 256 +msg[5] * 65536;
            // Reason 6 calls the section, the value state 200 expects from a peer.
            sendSelectCall(6);
            SectionCHS             = 0;
            FileCHS                = 0;
            receivedFilelength     = 0;
            receivedSegments       = 0;
            receivedSectionlength  = 0;
            Machinestate           = 101;
            // The output file is opened only when setup kept a path; if creation fails, the error
            // is logged and the transfer continues without writing.
            try
            {
               if (PathNFilename.length() > 0)
               {
                  // FileOutputStream replaces any existing content at this path, which is the same
                  // path setup read from.
                  Filewriter = new FileOutputStream(PathNFilename);
               }
               else
               {
                  Filewriter = null;
               }
            }
            catch (Exception Exc)
            {
               CPUECV3Support.print(getClass(), 5,
               "Cannot create Writer for file \"" + PathNFilename + "\"");
               Filewriter = null;
            }
         }
         break;

         //***
         //**************************************************
         //
         //     Section called, receiving segments
         //**************************************************
         //***

         case 101:

         if (len > 8)
         {
            //***
            //--- Segment received  ------------------------------------------
            //***

            if (
                (typeIdent == 0x7d)
             && (VSQ == 1)
             && (cot == 13)
             && (ca == CommonAddress)
             && (ioa == InfoObjAddr)
             )
            {
            	// msg[3] is the segment length and the data starts at msg[4]; the length must fit
            	// in the payload, so with msg.length 10 at most 6 bytes are accepted.
            	int segmentsize = msg[3];
            	if ((segmentsize < 0) || (segmentsize > msg.length - 4))
            	{
                  CPUECV3Support.print(
                  "Bad Segmentlength");
                  break;
            	}
            	for (int i = 0; i < segmentsize; i++)
            	{
            		int dtxtbyte = msg[4+i];
                  // Checksums are accumulated from the received bytes for comparison with the
                  // sender's values at section and file end.
                  SectionCHS += dtxtbyte;
                  SectionCHS %= 256;
                  FileCHS    += dtxtbyte;
                  FileCHS    %= 256;
            	}
               // Totals are updated before writing, so a later write failure does not undo them.
               receivedFilelength     += segmentsize;
               receivedSegments       ++;
               receivedSectionlength  += segmentsize;
               setStatusline(receivedFilelength + " of " + expectedFilelength
                           + " bytes/" + receivedSegments 
                           + " of " + expectedNoOfSegments + " segments received");
               if (Filewriter != null)
               {
                  try 
               	{
                  	for (int i = 0; i < segmentsize; i++)
                  	{
                  		// OutputStream.write(int) stores only the low 8 bits of each value.
                  		Filewriter.write(msg[4+i]);
                  	}
                  }
                  catch (Exception Exc)
                  {
                     // After a failed write the writer is dropped; later segments are still
                     // counted and checksummed but not stored.
                     CPUECV3Support.print(getClass(), 5,
                     "Cannot write file \"" + PathNFilename + "\"");
                     try { Filewriter.close(); }
                     catch (Exception CloseExc) { }
                     Filewriter = null;
                  }
               } // if (Filewriter != null)
               if (TransferExternallyInterrupted_QuickSend)
               {
               }
            } // segment received

            //***
            //--- Last segment and final section received  -------------------
            //***

            if (
                (typeIdent == 0x7b)
             && (VSQ == 1)
             && (cot == 13)
             && (ca == CommonAddress)
             && (ioa == InfoObjAddr)
             )
            {
               // Reason 3 closes a section. A checksum or length mismatch is only printed; the
               // acknowledgement is sent anyway and the machine waits for the next section or file
               // end.
               if (msg[3] == 3)
               {
                  // Section received
                  if (SectionCHS != msg[4])
                  {
                     CPUECV3Support.print(
                     "Bad Section CHS");
                  }
                  if (expectedSectionlength != receivedSectionlength)
                  {
                     CPUECV3Support.print(
                     "Expected != received Sectionlength");
                  }
                  sendAckFileSection(3);
                  receivedSectionlength = 0;
                  Machinestate = 102;
               } // Section received
               // Reason 4 aborts inside a section: it is acknowledged with 4, and the machine
               // returns to idle, where the writer is closed on the next call.
               if (msg[3] == 4)
               {
                  // Interrupt received
                  setStatusline("Deactivation received");
                  appendMessageLog("Deactivation received");
                  sendAckFileSection(4);
                  Machinestate = 1;
               } // Interrupt received
            } // if Last segment and final section received
         } // if (len > 8)

         break;

         //***
         //******************************************************************
         //
         //  Last Segment received, Section received, waiting to get next section
         //******************************************************************
         //***

         case 102:
         if (len > 8)
         {
            //***
            //--- Last segment and final section received  -------------------
            //***

            if (
                (typeIdent == 0x7b)
             && (VSQ == 1)
             && (cot == 13)
             && (ca == CommonAddress)
             && (ioa == InfoObjAddr)
             )
            {
               // Reason 1 ends the file; mismatches are only printed, the acknowledgement goes out
               // and the machine returns to idle.
               if (msg[3] == 1)
               {
                  // File received
                  if (FileCHS != msg[4])
                  {
                     CPUECV3Support.print("Bad File CHS");
                  }
                  if (expectedFilelength != receivedFilelength)
                  {
                     CPUECV3Support.print("Expected != received Filelength");
                  }
                  sendAckFileSection(1);
                  Machinestate = 1;
               } // File received
               // Reason 2 aborts at file level and is acknowledged with the same reason.
               if (msg[3] == 2)
               {
                  // Interrupt received
                  setStatusline("Deactivation received");
                  appendMessageLog("Deactivation received");
                  sendAckFileSection(2);
                  Machinestate = 1;
               } // Interrupt received
            } // if Last segment and final section received

            //***
            //--- Last Segment received, Section received, waiting for a next section
            //***

            if (
            (typeIdent == 0x79)
         && (VSQ == 1)
         && (cot == 13)
         && (ca == CommonAddress)
         && (ioa == InfoObjAddr)
         && (msg[6] == 0)
         )
         {
            // Another section announcement: unlike state 100, only SectionCHS is reset, so
            // FileCHS, the received totals and the open output file carry over across sections.
            expectedSectionname    = msg[2];
            expectedSectionlength  = msg[3] + msg[4] * 256 +msg[5] * 65536;
            sendSelectCall(6);
            SectionCHS             = 0;
            Machinestate           = 101;
         } // Last Segment received, Section received, waiting for a next section
         }
      break;

         //***
         //******************************************************************
         //
         //      Section ready sent, waiting for Call Section
         //******************************************************************
         //***

         case 200:

            // Waits for the peer's call of the section (reason 6); a wrong filename or section is
            // logged and ignored, and the state stays 200.
            if (
            (len > 8)
         && (typeIdent == 0x7a)
         && (VSQ == 1)
         && (cot == 13)
         && (ca == CommonAddress)
         && (ioa == InfoObjAddr)
         && (msg[3] == 6)
         )
         {
            if ((msg[0] + (msg[1] * 256)) != IECFilename)
            {
               CPUECV3Support.print(
               "Bad IECFilename");
               break;
            }
            if (msg[2] != Sectionname)
            {
               CPUECV3Support.print(
               "Bad Sectionname");
               break;
            }
            Segmentname          = 0;
            SectionCHS    = 0;
            Machinestate         = 201;
            // Total segment count, rounded up, used only in status text; for example, 4500 bytes
            // in 200-byte segments gives 22 + 1 = 23.
            NoOfSegmentsToSend   = (int)(Filelength / MaxSegmentlength);
            if ((Filelength % MaxSegmentlength) > 0)
            {
               NoOfSegmentsToSend++;
            }
         }
         break;

         //***
         //******************************************************************
         //
         //                Send segments and sections until last segment is sent
         //******************************************************************
         //***

         case 201:
         // A full section (Segmentname equal to MaxSegmentsPerSection) is closed in state 202
         // before any further segment is sent.
         if (
            (Segmentname >= MaxSegmentsPerSection)
         )
         {
            Machinestate = 202;
            break;
         }
         // A quick interrupt sends reason 4 with the section checksum so far and clears only the
         // quick flag; sending goes on in this call, and the plain flag is still acted on in state
         // 202 or 203.
         if (TransferExternallyInterrupted_QuickSend)
         {
            sendLastSegmentSection(4, SectionCHS);
            setStatusline("Deactivation sent (Quick)");
            appendMessageLog("Deactivation sent (Quick)");
            TransferExternallyInterrupted_QuickSend = false;
          }
         // Once every byte has gone out, the machine moves to close the section.
         if (Filelength == sentFilelength)
         {
            setStatusline("Whole file sent");
            Machinestate = 202;
            break;
         }
         // True when a whole segment still fits in the file; for example, with 10 segments of 200
         // bytes, section 3 and Segmentname 1, (20 + 1 + 1)*200 = 4400, which is at most 4500.
         if (
            Filelength 
         >= 
            ((Sectionname - 1) * MaxSegmentsPerSection + Segmentname + 1) * MaxSegmentlength
         )
         {
            // Backpressure: a segment is queued only while the low-priority queue level is below
            // 85; otherwise the state is kept and the same segment is tried again on a later call.
            if (85 > CPUECV3Support.getApplLayerQueueLevel(CPUECV3Support.SEND_MESSAGE_PRIORITY_LOW))
            {
               // The first argument is the segment's index across the whole file, which
               // sendSegment multiplies by MaxSegmentlength to find its offset in Filebuffer.
               sendSegment((Sectionname - 1) * MaxSegmentsPerSection + Segmentname, MaxSegmentlength);
               sentFilelength += MaxSegmentlength;
               sentSegments++;
               setStatusline(sentFilelength + " of " + Filelength
                           + " bytes/" + sentSegments 
                           + " of " + NoOfSegmentsToSend + " segments sent");
               Segmentname++;
            }
            else
            {
               setStatusline("Waiting for free queue space");
               break;
            }
         } 
         else
         {
               // The file ends inside this segment: for 4500 bytes, section 3 and Segmentname 2,
               // (20 + 2 + 1)*200 = 4600 exceeds 4500, so a 4500 % 200 = 100-byte segment is sent
               // from offset 4400.
               if ((Filelength % MaxSegmentlength) != 0)
            {
               if (85 > CPUECV3Support.getApplLayerQueueLevel(CPUECV3Support.SEND_MESSAGE_PRIORITY_LOW))
                  {
                     sendSegment((Sectionname - 1) * MaxSegmentsPerSection + Segmentname,
                               (int)(Filelength % MaxSegmentlength));
                     sentFilelength += (int)(Filelength % MaxSegmentlength);
                  sentSegments++;
                  setStatusline(sentFilelength + " of " + Filelength
                              + " bytes/" + sentSegments 
                              + " of " + NoOfSegmentsToSend + " segments sent");
                     Segmentname++;
                     // The short segment is always the file's last, so its section is closed at
                     // once.
                     Machinestate = 202;
                  }
                  else
                  {
                     setStatusline("Waiting for free priority queue space");
                     break;
                  }
               }
               else
               {
               setStatusline("Unexpected state");
               CPUECV3Support.print(
               "Unexpected state: Filelength = " + Filelength + ", MaxSegmentlength = " + MaxSegmentlength);
            }
         }
         break;

         //***
         //******************************************************************
         //
         //                Send last segment and section
         //******************************************************************
         //***

         case 202:

          // The plain interrupt flag turns the section end into a deactivation (reason 4) and
          // returns to idle; otherwise reason 3 with the section checksum is sent and an
          // acknowledgement is awaited.
          if (TransferExternallyInterrupted)
          {
             sendLastSegmentSection(4, SectionCHS);
             Machinestate = 1;
             setStatusline("Deactivation sent");
             appendMessageLog("Deactivation sent");
             TransferExternallyInterrupted = false;
          }
          else
          {
             sendLastSegmentSection(3, SectionCHS);
             Machinestate = 203;
          }
         break;

         //***
         //******************************************************************
         //
         //       Last section sent, waiting for section acknowledge
         //******************************************************************
         //***

         case 203:

         // Only a section acknowledgement (reason 3) naming our file and current section is
         // accepted; anything else is logged or ignored, and the state stays 203.
         if (
            (len > 8)
         && (typeIdent == 0x7c)
         && (VSQ == 1)
         && (cot == 13)
         && (ca == CommonAddress)
         && (ioa == InfoObjAddr)
         && (msg[3] == 3)
         )
         {
            if ((msg[0] + (msg[1] * 256)) != IECFilename)
            {
               CPUECV3Support.print(
               "Bad IECFilename");
               break;
            }
            if (msg[2] != Sectionname)
            {
               CPUECV3Support.print(
               "Bad Sectionname");
               break;
            }
            // Checks whether the sections sent so far cover the file: section 3 with 3 segments
            // gives (20 + 3)*200 = 4600, at least 4500, so the file-level message follows.
            if (
               ( (Sectionname - 1) * MaxSegmentsPerSection + Segmentname)
            *
               MaxSegmentlength
            >= Filelength
            )
            {
               // An interrupt raised before this acknowledgement ends the file with reason 2
               // instead of reason 1; both carry FileCHS.
               if (TransferExternallyInterrupted)
               {
                  sendLastSegmentSection(2, FileCHS);
                  Machinestate = 1;
                  setStatusline("Deactivation sent");
                  appendMessageLog("Deactivation sent");
                  TransferExternallyInterrupted = false;
               }
               else
               {
                  sendLastSegmentSection(1, FileCHS);
                  Machinestate = 204;
               }
               break;
            }
            // Section numbers are limited to 255; past that the transfer is dropped to idle
            // without sending any end message.
            Sectionname++;
            if (Sectionname > 255)
            {
               CPUECV3Support.print(
               "Sectionname>255");
               Machinestate = 1;
               break;
            }
            Segmentname          = 0;
            SectionCHS    = 0;
            // Same short-last-section rule as for the first section, applied to the new
            // Sectionname.
            Sectionlength  = MaxSegmentsPerSection * MaxSegmentlength;
            if ((Filelength - ((Sectionname - 1) * MaxSegmentsPerSection * MaxSegmentlength)) < Sectionlength)
            {
               Sectionlength = (int)(Filelength - ((Sectionname - 1) * MaxSegmentsPerSection * MaxSegmentlength));
            }
            sendSectionReady();
            Machinestate         = 200;
         }
         break;

         //***
         //******************************************************************
         //
         //       Last section of file sent, waiting for file acknowledge
         //******************************************************************
         //***

         case 204:

          // A file acknowledgement naming our file ends the transfer; a nonzero section or a
          // reason other than 1 is only printed, yet the state still returns to 1, while a wrong
          // filename keeps it waiting.
          if (
            (len > 8)
         && (typeIdent == 0x7c)
         && (VSQ == 1)
         && (cot == 13)
         && (ca == CommonAddress)
         && (ioa == InfoObjAddr)
         )
         {
            if ((msg[0] + (msg[1] * 256)) != IECFilename)
            {
               CPUECV3Support.print(
               "Bad IECFilename");
               break;
            }
            //***
            //---  Section name must be 0  ------------------------------------
            //***
            if (
               0
            !=
               msg[2]
            )
            {
               CPUECV3Support.print(
               "Bad Sectionname");
            }
            //***
            //--- AFQ ok ------------------------------------------------
            //***
            if (
               1
            !=
               msg[3]
            )
            {
               CPUECV3Support.print(
               "Bad AFQ");
            }
            Machinestate         = 1;
         }
         break;



         //***
         //******************************************************************
         //
         //                Oops, unexpected machinestate
         //******************************************************************
         //***

         default:

         // Any unknown state, including the initial 0, is turned into idle.
         Machinestate = 1;
      }
      OldMachinestate = Machinestate;
   }

   /**
    * Stores the addresses and sizes first, so they stay set even when the file checks fail. It
    * then reads the file's properties, rejects files too large for 255 sections, and loads the
    * whole file into Filebuffer. A failure leaves Filebuffer null, which silences every send
    * helper except sendResetProcess.
    */
   public int setup(int setCA, int setIOA, int setIECFilename
   , int maxSegmentsPerSection, int MaxSegmentlength
   , String pathNFilename, boolean keepPathNFilename
   , boolean nosIsSectionnameForLsq1or2
   )
   //----------------------------------------------------------------------------
   {
      this.CommonAddress = setCA;
      this.InfoObjAddr   = setIOA;
      this.IECFilename   = setIECFilename;
      this.MaxSegmentsPerSection     = maxSegmentsPerSection;
      this.MaxSegmentlength          = MaxSegmentlength;
      int status;
      if ((status = getFileProperties(pathNFilename)) != OK)
      {
         setStatusline("Cannot get file properties");
         appendMessageLog("Cannot get file properties");
         Filebuffer = null;
         return status;
      }
      // The limit is segment length times segments per section times 255; for example, 200*10*255
      // = 510000 bytes, so 510001 returns TOO_LARGE.
      if (Filelength > (MaxSegmentlength * maxSegmentsPerSection * MAX_SEGMENTS_PER_FILE))
      {
         setStatusline("File too large");
         appendMessageLog("File too large");
         Filebuffer = null;
         return TOO_LARGE;
      }
      if ((status = readFile(pathNFilename)) != OK)
      {
         setStatusline("Cannot read file");
         appendMessageLog("Cannot read file");
         Filebuffer = null;
         return status;
      }
      // The kept path also becomes the output path for a later receive in state 100.
      if (keepPathNFilename)
      {
         this.PathNFilename = pathNFilename;
      }
      else
      {
         this.PathNFilename = "";
      }
      this.NosIsSectnmForLsq1Or2 = nosIsSectionnameForLsq1or2;
      return OK;
   }

   /**
    * Fills Filelength and FileLastModified from the file system. For a missing file, File.length
    * and lastModified give 0, so this still returns OK, and the failure shows up later in readFile
    * as CANNOT_OPEN_FILE.
    */
   public int getFileProperties(String Pathname)
   //----------------------------------------------------------------------------
   {
      Filerepresentation = new File(Pathname);
      if (Filerepresentation == null)
      {
         CPUECV3Support.print(getClass(), 5,
         "Cannot create filerepresentation for file \"" + Pathname + "\"");
         Filelength        = 0;
         FileLastModified  = new GregorianCalendar();
         FileLastModified.setTimeInMillis(0);
         Filebuffer        = null;
         return CANNOT_OPEN_FILE;
      }
      Filelength = Filerepresentation.length();
      FileLastModified = new GregorianCalendar();
      FileLastModified.setTimeInMillis(Filerepresentation.lastModified());
      return OK;
   }

   /**
    * Opens the file, takes its length again, allocates a buffer of exactly that size and fills it
    * with one read call. Any failure drops the buffer and returns the matching error code, and a
    * failing close is reported even after a successful read.
    */
   public int readFile(String Pathname)
   //----------------------------------------------------------------------------
   {
      try
      {
         Filerepresentation = new File(Pathname);
         Filereader = new FileInputStream(Pathname);
      }
      catch (Exception Exc)
      {
         Filebuffer  = null;
         return CANNOT_OPEN_FILE;
      }
      if (Filebuffer != null)
      {
         Filebuffer  = null;
      }
      Filelength = Filerepresentation.length();
      // The long length is cast to int, and setup's size limit is checked before this is reached.
      Filebuffer     = new byte[(int)Filelength];
      try
      {
      	Filereader.read(Filebuffer, 0, (int)Filelength);
      }
      catch (Exception Exc)
      {
         Filebuffer  = null;
         try { Filereader.close(); }
         catch (Exception CloseExc) { }
         Filereader = null;
         return CANNOT_READ_FILE;
      }
      try
      {
      	Filereader.close();
      }
      catch (Exception Exc)
      {
      	CPUECV3Support.print(getClass(), 5,
         "Cannot close file \"" + Pathname + "\"");
         Filebuffer  = null;
         return CANNOT_CLOSE_FILE;
      }
      Filereader = null;
      return OK;
   }

   public void resetMachine()
   //----------------------------------------------------------------------------
   {
    	// Unlike Restart, pending interruption flags are kept.
    	Machinestate = 1;
   }

   /**
    * Requests both interruption styles; the quick flag acts before the next segment in state 201,
    * the plain one at the next section or file end.
    */
   public void interruptTransfer()
   //----------------------------------------------------------------------------
   {
   	TransferExternallyInterrupted = true;
		TransferExternallyInterrupted_QuickSend = true;
   }

	/**
	 * Tells the caller whether the send helpers will actually send anything.
	 */
	public boolean isFilebufferSet()
   //----------------------------------------------------------------------------
	{
		return Filebuffer != null;
	}

   /**
    * Layout: filename as two bytes with the low byte first, then the length as three bytes; for
    * example, 70000 becomes 112, 17, 1, because 1*65536 + 17*256 + 112 = 70000. A final 0 follows.
    */
   public int sendFileReady()
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         int iFilelength = (int)Filelength;
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x78);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         Msg.cat(iFilelength % 256        //  0... 7 -> L(8)
                ,(iFilelength % 65536)/256  //  8..15 -> M(8)
                ,(iFilelength /   65536)    // 16..23 -> H(8)
                );
         Msg.cat(0);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Reads Sectionname and Sectionlength as Loop left them, so both must be set before this is
    * called; the layout matches what state 100 parses (section in msg[2], length in msg[3..5], 0
    * in msg[6]).
    */
   public int sendSectionReady()
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         int iSectionlength = Sectionlength;
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x79);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         Msg.cat(Sectionname);
         Msg.cat(iSectionlength % 256        //  0... 7 -> L(8)
                ,(iSectionlength % 65536)/256  //  8..15 -> M(8)
                ,(iSectionlength /   65536)    // 16..23 -> H(8)
                );
         Msg.cat(0);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Names the peer's file and section from the expected values, followed by a reason; Loop uses 2
    * to call a file and 6 to call a section.
    */
   public int sendSelectCall(int reason)
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7a);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(expectedIECFilename % 256, expectedIECFilename / 256);
         Msg.cat(expectedSectionname);
         Msg.cat(reason);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Sends zeros for filename, section and reason with cause 5, the combination state 1 answers
    * with sendDirectory.
    */
   public int sendCallDirectory()
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7a);
         Msg.setVSQ(1);
         Msg.setCOT(5, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(0, 0);
         Msg.cat(0);
         Msg.cat(0);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Reason 1 is the value state 1 handles as a select request, answered with a file announcement.
    */
   public int sendSelectFile()
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7a);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         Msg.cat(0);
         Msg.cat(1);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * segnr counts segments across the whole file, so the data starts at segnr*MaxSegmentlength,
    * and the caller must keep that offset plus the length inside Filebuffer. Both checksums grow
    * while the message is built, so each segment must be built only once.
    */
   public int sendSegment(int segnr, int thisFileSegmentlength)
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7d);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         Msg.cat(Sectionname);
         Msg.cat(thisFileSegmentlength);
         for (int i = 0;  i < thisFileSegmentlength; i++)
         {
         	byte b = Filebuffer[(segnr * MaxSegmentlength) + i];
            Msg.cat(b);  // one seg
            SectionCHS += b;
            SectionCHS %= 256;
            FileCHS    += b;
            FileCHS    %= 256;
         }
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Reasons 1 and 2 end the file and carry section 0, unless the setup flag asks for Sectionname;
    * reasons 3 and 4 end the current section and always carry Sectionname. The reason and the
    * given checksum follow.
    */
   public int sendLastSegmentSection(int reason, int CHS)
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7b);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         if ((reason==1)||(reason==2))
         {
	        	if (NosIsSectnmForLsq1Or2)
	        	{
      	      Msg.cat(Sectionname);
      	   }
      	   else
      		{
     	         Msg.cat(0);
     	      }
         }
         else
         {
            Msg.cat(Sectionname);
         }
         Msg.cat(reason);
         Msg.cat(CHS);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * Mirrors sendLastSegmentSection on the receiving side: file-level reasons 1 and 2 carry
    * section 0, and section-level reasons carry the peer's announced section.
    */
   public int sendAckFileSection(int reason)
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7c);
         Msg.setVSQ(1);
         Msg.setCOT(13, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(expectedIECFilename % 256, expectedIECFilename / 256);
         if ((reason==1)||(reason==2))
         {
            Msg.cat(0);
         }
         else
         {
            Msg.cat(expectedSectionname);
         }
         Msg.cat(reason);
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * One directory entry for our file: filename, three-byte length, a 0 byte, then the
    * modification time as milliseconds (two bytes), minute, hour, day, month and two-digit year.
    */
   public int sendDirectory()
   //----------------------------------------------------------------------------
   {
      if (Filebuffer != null)
      {
         int iFilelength = (int)Filelength;
         CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
         Msg.setTypeIdent(0x7e);
         Msg.setVSQ(0x81);
         Msg.setCOT(3, 0);
         Msg.setCA(CommonAddress);
         Msg.setIOA(InfoObjAddr);
         Msg.copy(IECFilename % 256, IECFilename / 256);
         Msg.cat(iFilelength % 256        //  0... 7 -> L(8)
                ,(iFilelength % 65536)/256   //  8..15 -> M(8)
                ,(iFilelength /   65536)     // 16..23 -> H(8)
                );
         Msg.cat(0);
         // Only whole seconds are used: 45 s gives 45000, sent as 45000 % 256 = 200 and 45000 /
         // 256 = 175.
         Msg.cat((FileLastModified.get(Calendar.SECOND)*1000) % 256  // ms 0... 7 -> L(8)
                ,(FileLastModified.get(Calendar.SECOND)*1000) / 256  // ms 8..15 -> H(8)
                );
         Msg.cat(FileLastModified.get(Calendar.MINUTE)
         ,FileLastModified.get(Calendar.HOUR_OF_DAY)
         );
         Msg.cat(FileLastModified.get(Calendar.DAY_OF_MONTH)
         , FileLastModified.get(Calendar.MONTH)+1  // Offset +1
         ,FileLastModified.get(Calendar.YEAR) % 100
         );
         CPUECV3Support.sendAlMsg(Msg);
      }
      return OK;
   }

   /**
    * The only sender that does not need a loaded file; it uses IOA 0 instead of InfoObjAddr and a
    * single payload byte of 1.
    */
   public int sendResetProcess()
   //----------------------------------------------------------------------------
   {
      CPUECV3Iec101n4AlMsg Msg = new CPUECV3Iec101n4AlMsg();
      Msg.setTypeIdent(105);
      Msg.setVSQ(0x01);
      Msg.setCOT(6, 0);
      Msg.setCA(CommonAddress);
      Msg.setIOA(0);
      Msg.copy(1);
      CPUECV3Support.sendAlMsg(Msg);
      return OK;
   }

   //***
   //---  private methods  --------------------------------------------
   //***

   private void setStatusline(String S)
   //----------------------------------------------------------------------------
   {
      Statusline = S;
      // The counter lets a poller detect an update even when the new text equals the old one.
      StatuslineRunningCounter++;
   }

   private void appendMessageLog(String S)
   //----------------------------------------------------------------------------
   {
      // Replaces MessageLog with the latest entry instead of accumulating entries; the counter
      // shows how many have been set.
      MessageLog = S;
      MessageLogRunningCounter++;
   }

   /**
    * Role queries used by Loop to drop incoming messages whose Direction matches our own side.
    */
   private static boolean isControlling()
   {
		return CPUECV3Support.isControlling();
	}

   private static boolean isControlled()
	{
		return CPUECV3Support.isControlled();
   }
}
