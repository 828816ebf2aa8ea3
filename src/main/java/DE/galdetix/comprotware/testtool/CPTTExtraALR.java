/*
 * Routes Extra menu commands to the test tool's auxiliary windows. Each branch checks a static
 * frame field on CPTTGui, creates and places the frame there if it is still null, then calls its
 * showFrame(). All menu entries therefore share one frame instance per tool for the life of the
 * program, and any other code reading those CPTTGui fields sees the same windows. Import is gated
 * by the library's licence check, and the crash entry calls the library directly instead of
 * opening a frame.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.MessageClass;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for the Extra menu. It is dispatched by action command, compared against localisation
 * keys, so the commands must equal those keys exactly, including the trailing "..." and the
 * spelling "Spilt".
 */
public class CPTTExtraALR extends MenuItem implements ActionListener
{
   private static final String FVMId =
         "<$HeaderC: CPTTExtraALR.java\\-36\\-22-May-17 08:13:51$>";
   /**
    * This serialVersionUID has the same value as the one in CPTTExportToFileFrame.
    */
   private static final long serialVersionUID = 5928216314749333553L;

   // -------------------------------------------------------------------
   // Method: actionPerformed
   // -------------------------------------------------------------------
   public void actionPerformed(ActionEvent ObjActionEvent)
   {
      // Only the command string decides the branch; the event source is never consulted, so any
      // component that fires one of these commands reaches the same handler.
      String Action = ObjActionEvent.getActionCommand();

      // The comparisons are exact and case-sensitive. A command that matches none of the branches
      // falls through the whole chain and does nothing.
      if (Action.equals("L10nCPTTGuiMainExtraCreateMLS..."))
      {
         // Each frame is created and placed only the first time, with a fixed offset from the main
         // frame's decorations. Later calls reuse it through showFrame() and keep wherever the
         // user moved it.
         if (CPTTGui.CreateMLSFromMsgStorFRM == null)
         {
            // The constructor builds and packs the window but does not show it; it stays hidden
            // until showFrame() below.
            CPTTGui.CreateMLSFromMsgStorFRM = new CPTTCreateMLSFromMsgStorFrame();
            AWTHelper.placeSubwindow(CPTTGui.CreateMLSFromMsgStorFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         CPTTGui.CreateMLSFromMsgStorFRM.showFrame();
      }
      else if (Action.equals("L10nCPTTGuiMainExtraExport2File"))
      {
         // Reusing this frame is workable because its showFrame() clears the auto-open checkbox
         // and rebuilds the format list for the current protocol each time.
         if (CPTTGui.ExportToFileFRM == null)
         {
            CPTTGui.ExportToFileFRM = new CPTTExportToFileFrame();
            // Worked offset: with BorderDecoWidth 4, TitleDecoHeight 20 and WndwDsplcmnt 20, the
            // arguments are 2 × 4 + 20 = 28 across and 2 × 20 + 20 = 60 down.
            AWTHelper.placeSubwindow(CPTTGui.ExportToFileFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         CPTTGui.ExportToFileFRM.showFrame();
      }
      else if (Action.equals("L10nGuiMainExtraImportFromFile"))
      {
         // A viewer licence blocks import with an error dialog and never creates the import frame.
         if (CPTTGui.CPlib.isViewerLicense())
         {
            // The error dialog is parented on the main frame, because no import frame exists yet
            // at this point.
            RMessageDialog D = new RMessageDialog(CPTTGui.MainFRM,
                                                 MessageClass.ERROR,
                                                 CPTTGui.Localizer.getL10nCleartext("L10nGuiImportNoLic"));
            D.show();
         }
         else
         {
            // The licence test runs before this null check on every click. An import frame is
            // never created while isViewerLicense() is true, and one created earlier is not shown
            // again while it stays true.
            if (CPTTGui.ImportFromTextfileFRM == null)
            {
               CPTTGui.ImportFromTextfileFRM = new CPTTImportFromFileFrame();
               AWTHelper.placeSubwindow(CPTTGui.ImportFromTextfileFRM,
                                        CPTTGui.MainFRM,
                                        2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                        2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
            }
            CPTTGui.ImportFromTextfileFRM.showFrame();
         }
      }
      else if (Action.equals("L10nGuiMainExtraSpiltLogFile"))
      {
         if (CPTTGui.SplitLogFileFRM == null)
         {
            // The frame is stored in SplitLogFileFRM, even though the command key above uses the
            // "Spilt" spelling.
            CPTTGui.SplitLogFileFRM = new CPTTSplitLogFileFrame();
            AWTHelper.placeSubwindow(CPTTGui.SplitLogFileFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         CPTTGui.SplitLogFileFRM.showFrame();
      }
      else if (Action.equals("L10nGuiMainExtraDataObjDb"))
      {
         if (CPTTGui.DataObjDbFRM == null)
         {
            CPTTGui.DataObjDbFRM = new CPTTDataObjDbFrame();
            AWTHelper.placeSubwindow(CPTTGui.DataObjDbFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         // As in every branch, showFrame() runs on each request, including the first, once the
         // frame has just been placed.
         CPTTGui.DataObjDbFRM.showFrame();
      }
      else if (Action.equals("L10nGuiMainEditUsrEngClass"))
      {
         if (CPTTGui.EditUECFRM == null)
         {
            CPTTGui.EditUECFRM = new CPTTEditUECFrame();
            AWTHelper.placeSubwindow(CPTTGui.EditUECFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         CPTTGui.EditUECFRM.showFrame();
      }
      else if (Action.equals("L10nGuiMainExtraStatistics"))
      {
         if (CPTTGui.StatisticsFRM == null)
         {
            CPTTGui.StatisticsFRM = new CPTTStatisticsFrame();
            AWTHelper.placeSubwindow(CPTTGui.StatisticsFRM,
                                     CPTTGui.MainFRM,
                                     2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                     2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
         }
         // This is the last frame branch; the crash command that follows opens no window.
         CPTTGui.StatisticsFRM.showFrame();
      }
      else if (Action.equals("L10nGuiMainExtraCrash"))
      {
         // Calls the library's crash() directly, with no confirmation dialog.
         CPTTGui.CPlib.crash();
      }
   }
}
