/*
 * Drives a two-step wizard that collects IEC file-transfer settings in a setup frame and then runs
 * the transfer in a run frame. Setup must be called first: it creates both frames with this
 * navigator as their callback target and shows only the setup frame. Continue from the setup frame
 * parses and range-checks five numeric fields, marks each bad field, and then either shows one
 * dialog listing every problem or hides setup and opens the run frame with the parsed values. Back
 * from the run frame returns to setup, and Finish disposes both frames. UECRestart and UECLoop are
 * forwarded only while the run frame exists and is visible.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

class Iec101n4FiletransferNavigator
                  implements    RWizardNavigatorInterface
{
    /**
     * Created in Setup and set to null in Finish, so the field is only usable between those two
     * calls.
     */
    private Iec101n4FiletransferSetupFrame        Iec101n4FiletransferSetupFRM;
    /**
     * The UEC methods below test this field for null, so they do nothing after Finish has run.
     */
    private Iec101n4FiletransferRunFrame          Iec101n4FiletransferRunFRM;

  //------------------------------------------------------------------------------------------------
  public void Setup()
  //------------------------------------------------------------------------------------------------
  { Iec101n4FiletransferSetupFRM = Iec101n4FiletransferSetupFrame.createObj(this);
    // Both frames are built up front, so switching steps only changes which frame is visible, and
    // each frame calls back into this navigator.
    Iec101n4FiletransferRunFRM   = Iec101n4FiletransferRunFrame.createObj(this);
    Iec101n4FiletransferSetupFRM.showFrame();
  } // Setup

 //------------------------------------------------------------------------------------------------
 public void Finish()
 //------------------------------------------------------------------------------------------------
 { Iec101n4FiletransferSetupFRM.setVisible(false); Iec101n4FiletransferSetupFRM.dispose(); Iec101n4FiletransferSetupFRM= null;
   Iec101n4FiletransferRunFRM.setVisible(false); Iec101n4FiletransferRunFRM.dispose(); Iec101n4FiletransferRunFRM= null;
 } // Finish

 //------------------------------------------------------------------------------------------------
 public void Back(Object p_SourceObj)
 //------------------------------------------------------------------------------------------------
 { if ((p_SourceObj == Iec101n4FiletransferRunFRM))
   { Iec101n4FiletransferRunFRM.setVisible(false); Iec101n4FiletransferSetupFRM.showFrame(); }
 } // Back

 //------------------------------------------------------------------------------------------------
 public void Cancel(Object p_SourceObj)
 //------------------------------------------------------------------------------------------------
 { }

 //------------------------------------------------------------------------------------------------
 public void Continue(Object p_SourceObj)
 //------------------------------------------------------------------------------------------------
 { int    CommonAddress = 0;
   // The locals start at 0 so they are definitely assigned. They only reach the run frame when no
   // error text was collected, which means every parse succeeded.
   int    InfoObjAddress = 0;
   int    IECFilename = 0;
   int    MaxSegmentsPerSection = 0;
   int    MaxSegmentLength = 0;
   String PathNFilename;
   boolean OverwriteLocalFile;

   // Continue from any source other than the setup frame is ignored.
   if ((p_SourceObj == Iec101n4FiletransferSetupFRM))
   { String StrongMsg;
     int    ErrorOccured;
     StrongMsg = "";

     // Highlights left from an earlier attempt are cleared first, so only fields that fail this
     // pass stay marked.
     Iec101n4FiletransferSetupFRM.clearAllErroneousBackgrounds();

     // ErrorOccured is reset for each field so that a failure marks only its own text field, while
     // StrongMsg builds up across all fields so one dialog reports them all.
     ErrorOccured = 0;
     try
     { CommonAddress = Integer.valueOf(Iec101n4FiletransferSetupFRM.CommonAddressTXF.getText()).intValue();
       if ((CommonAddress <  1) ||
           (CommonAddress >= 65536))
       { StrongMsg+= "\n- Common Address out of range"; ErrorOccured = 1; }
     }
     catch (Exception EObj) { StrongMsg+= "\n- Common Address bad"; ErrorOccured = 1; }
     if (ErrorOccured != 0)
     { Iec101n4FiletransferSetupFRM.CommonAddressTXF.markBackgroundErrorneous(); }

     ErrorOccured = 0;
     try
     { InfoObjAddress = Integer.valueOf(Iec101n4FiletransferSetupFRM.InfoObjAddrTXF.getText()).intValue();
       // Accepted range is 1 to 16777215, that is, below 2^24.
       if ((InfoObjAddress <  1) ||
           (InfoObjAddress >= 16777216))
       { StrongMsg+= "\n- Info.Obj.Address out of range"; ErrorOccured = 1; }
     }
     catch (Exception EObj) { StrongMsg+= "\n- Info.Obj.Address bad"; ErrorOccured = 1; }
     if (ErrorOccured != 0)
     { Iec101n4FiletransferSetupFRM.InfoObjAddrTXF.markBackgroundErrorneous(); }

     ErrorOccured = 0;
     try
     { IECFilename = Integer.valueOf(Iec101n4FiletransferSetupFRM.IECFilenameTXF.getText()).intValue();
       if ((IECFilename <  1) ||
           (IECFilename >= 65536))
       { StrongMsg+= "\n- IEC Filename out of range"; ErrorOccured = 1; }
     }
     catch (Exception EObj) { StrongMsg+= "\n- IEC Filename bad"; ErrorOccured = 1; }
     if (ErrorOccured != 0)
     { Iec101n4FiletransferSetupFRM.IECFilenameTXF.markBackgroundErrorneous(); }

     ErrorOccured = 0;
     try
     { MaxSegmentsPerSection = Integer.valueOf(Iec101n4FiletransferSetupFRM.MaxSegmentsPerSectionTXF.getText()).intValue();
       // Accepted range is 1 to 255.
       if ((MaxSegmentsPerSection <  1) ||
           (MaxSegmentsPerSection >= 256))
       { StrongMsg+= "\n- Max.Segments/Section out of range"; ErrorOccured = 1; }
     }
     catch (Exception EObj) { StrongMsg+= "\n- Max.Segments/Section bad"; ErrorOccured = 1; }
     if (ErrorOccured != 0)
     { Iec101n4FiletransferSetupFRM.MaxSegmentsPerSectionTXF.markBackgroundErrorneous(); }

     ErrorOccured = 0;
     try
     { MaxSegmentLength = Integer.valueOf(Iec101n4FiletransferSetupFRM.MaxSegmentlengthTXF.getText()).intValue();
       // This upper bound is inclusive, unlike the others: 236 passes and 237 fails.
       if ((MaxSegmentLength <  1) ||
           (MaxSegmentLength >  236))
       { StrongMsg+= "\n- Max.Segmentlength out of range"; ErrorOccured = 1; }
     }
     catch (Exception EObj) { StrongMsg+= "\n- Max.Segmentlength bad"; ErrorOccured = 1; }
     if (ErrorOccured != 0)
     { Iec101n4FiletransferSetupFRM.MaxSegmentlengthTXF.markBackgroundErrorneous(); }

     // The path is passed on as typed, without validation.
     PathNFilename      = (Iec101n4FiletransferSetupFRM.PathNFilenameTXF.getText());
     // Only the first selected item of the choice is read. The flag is true only when that text
     // equals "Overwrite local file" exactly.
     OverwriteLocalFile = ((String) Iec101n4FiletransferSetupFRM.OverwriteLocalFileCHC.getSelectedObjects()[0]).equals("Overwrite local file");

     // Any collected message blocks the step change, and the setup frame stays open so the marked
     // fields can be corrected.
     if (StrongMsg.length() > 0)
     { RMessageDialog.createObj(Iec101n4FiletransferSetupFRM, RMsgSev.ERROR, "Incorrect input:"+ StrongMsg).showDialog(); }
     else
     { Iec101n4FiletransferSetupFRM.setVisible(false);
       // Hiding setup first and then opening the run frame lets the navigator's UEC forwarding
       // start once the run frame is visible.
       Iec101n4FiletransferRunFRM.showFrame(CommonAddress, InfoObjAddress,
                                            IECFilename,
                                            MaxSegmentsPerSection, MaxSegmentLength,
                                            PathNFilename, OverwriteLocalFile
                                           );
     }
   } // SetupFRM
 } // Continue

 //------------------------------------------------------------------------------------------------
 public void UECRestart()
 //------------------------------------------------------------------------------------------------
 { if ((  Iec101n4FiletransferRunFRM != null) &&
       (  Iec101n4FiletransferRunFRM.isVisible()))
   { Iec101n4FiletransferRunFRM.UECRestart(); }
 }

 //------------------------------------------------------------------------------------------------
 public void UECLoop(jCPlibTDMessage p_aRecBffrs[], jCPlibTDMessage p_aTrsBffrs[])
 //------------------------------------------------------------------------------------------------
 { if ((  Iec101n4FiletransferRunFRM != null) &&
       (  Iec101n4FiletransferRunFRM.isVisible()))
   { Iec101n4FiletransferRunFRM.UECLoop(p_aRecBffrs, p_aTrsBffrs); }
 }
} //Iec101n4FiletransferNavigator
