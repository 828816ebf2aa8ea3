/*
 * Drives a two-step wizard: a setup frame collects a source file path, and a run frame is then
 * given that path. Setup creates both frames and shows the first one. Continue checks that the
 * typed file can be read before it swaps frames, Back swaps them the other way, and Finish hides,
 * disposes and drops both. The two UEC methods pass restart and per-cycle buffer calls to the run
 * frame only while it exists and is visible, so they do nothing before Setup or after Finish.
 */
import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

import java.io.File;

class Iec101n4CsvToMlsNavigator implements RWizardNavigatorInterface
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    // -------------------------------------------------------------------------
    private Iec101n4CsvToMlsSetupFrame Iec101n4CsvToMlsSetupFRM;
    private Iec101n4CsvToMlsRunFrame Iec101n4CsvToMlsRunFRM;

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public void Setup()
    {
        Iec101n4CsvToMlsSetupFRM = new
                Iec101n4CsvToMlsSetupFrame(this);
        Iec101n4CsvToMlsRunFRM = new
                Iec101n4CsvToMlsRunFrame(this);
        Iec101n4CsvToMlsSetupFRM.showFrame();
    }

    // -------------------------------------------------------------------------
    public void Finish()
    {
        Iec101n4CsvToMlsSetupFRM.setVisible(false);
        Iec101n4CsvToMlsSetupFRM.dispose();
        Iec101n4CsvToMlsSetupFRM = null;
        Iec101n4CsvToMlsRunFRM.setVisible(false);
        Iec101n4CsvToMlsRunFRM.dispose();
        Iec101n4CsvToMlsRunFRM = null;
    }

    // -------------------------------------------------------------------------
    public void Back(Object src)
    {
        // This is an identity comparison, so only a back request from the run frame itself
        // switches to setup; any other source is ignored.
        if (Iec101n4CsvToMlsRunFRM == src)
        {
            // from: Run
            // to: Setup
            Iec101n4CsvToMlsRunFRM.setVisible(false);
            Iec101n4CsvToMlsSetupFRM.showFrame();
        }
    }

    // -------------------------------------------------------------------------
    public void Cancel(Object src)
    {
    }

    // -------------------------------------------------------------------------
    public void Continue(Object src)
    {
        if (Iec101n4CsvToMlsSetupFRM == src)
        {
            // from: Setup
            // to: Run
            String ErrStr = "";
            // The path is read straight from the setup frame's text field and passed unchanged to
            // the run frame.
            String SrcFile = Iec101n4CsvToMlsSetupFRM.PathNFilenameTXF.getText();
            boolean FlagSrcFile = false;
            File SrcFileAccess = new File(SrcFile);
            // If the readability check fails or throws, the flag stays false and the path is
            // reported as not accessible.
            try
            { if (SrcFileAccess.canRead()) FlagSrcFile = true; }
            catch (Exception x)
            { x.printStackTrace(); }
            if (!FlagSrcFile) ErrStr += "\n- File not accessible";
            // Errors are collected as items that each start with a newline; a non-empty list
            // blocks the step and leaves the setup frame showing.
            if (0 < ErrStr.length())
            {
                new RMessageDialog(Iec101n4CsvToMlsSetupFRM, RMsgSev.ERROR,
                        "Error(s):" + ErrStr).showDialog();
                return;
            }
            Iec101n4CsvToMlsSetupFRM.setVisible(false);
            Iec101n4CsvToMlsRunFRM.showFrame(SrcFile);
        }
    }

    // -------------------------------------------------------------------------
    public void UECRestart()
    {
        if ((null != Iec101n4CsvToMlsRunFRM) &&
                Iec101n4CsvToMlsRunFRM.isVisible())
            Iec101n4CsvToMlsRunFRM.UECRestart();
    }

    public void UECLoop(CPTTDirBffr[] RxBffr, CPTTDirBffr[] TxBffr)
    {
        if ((null != Iec101n4CsvToMlsRunFRM) &&
                Iec101n4CsvToMlsRunFRM.isVisible())
            Iec101n4CsvToMlsRunFRM.UECLoop(RxBffr, TxBffr);
    }

}
