package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RImgCanvas;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.GaldeTixAddress;
import DE.galdetix.coreware.awt.GaldeTixLogo2009;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The class implements the OK-dialog shown for the menu entry "about" of
 * the main menu of the communication protocol testtool.
 */
class CPTTAboutDialog
extends Dialog
{
    /**
     * The title joins the window title prefix, the station name, a dash and the localized about
     * text; the final true makes the dialog modal, so showing it blocks input to the parent until
     * it is hidden.
     */
    public CPTTAboutDialog(Frame ParentFMR)
    {
        super(ParentFMR, 
                CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
                CPTTGui.Parameters.Stationname + " - " +
                CPTTGui.Localizer.getL10nCleartext("L10nGuiAbout"),
                true);

        this.setLayout(new GridBagLayout());

        // One key listener is created for this dialog and attached to the OK button further down.
        RE2KeyListener AboutActionRE2KL =
            RE2KeyListener.createListener(this);
        
        // Everything up to the window listener sits in one try block, so a failure in any step
        // leaves the later rows and the OK button out while pack still runs.
        try {
            // Content: Version, release and copyright information
            boolean isViewerInt = CPTTGui.CPlib.isViewerLicense();
            jCPlibLicense currLicense = CPTTGui.CPlib.getLicense();
            CPTTReleaseNBuilddate ReleaseNBuilddate =
                new CPTTReleaseNBuilddate();
            AWTHelper.addComponentGI(this,
                    ReleaseNBuilddate,
                    GridBagConstraints.RELATIVE,
                    GridBagConstraints.RELATIVE,
                    GridBagConstraints.REMAINDER, 1,
                    5, 20, 0, 20, GridBagConstraints.WEST,
                    0 );

            // Content: Copyright notice
            RLabel CopyrightAll =
                RLabel.createObj(CPTTGui.Localizer.getL10nCleartext
                        ("L10nCPTTGuiAboutCopyrightAllRights"));
            CPTTGui.FontMGR.applyLabelsStyle(CopyrightAll);
            AWTHelper.addComponentGI(this, CopyrightAll,
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                    GridBagConstraints.REMAINDER, 1,
                    5, 20, 10, 10, GridBagConstraints.WEST, 0 );

            // Content: company logo
            RImgCanvas GaldeTixLogo = RImgCanvas.createObj
            (GaldeTixLogo2009.GIFData);
            AWTHelper.addComponentGI(this, GaldeTixLogo,
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                    GridBagConstraints.REMAINDER, 1,
                    0, 20, 10, 20, 10, 0 );

            // Content: company address, see GaldeTixAddress
            AWTHelper.addComponentGI(this, 
                    GaldeTixAddress.getFPTWContainer
                    (CPTTGui.Localizer),
                            GridBagConstraints.RELATIVE,
                            GridBagConstraints.RELATIVE,
                            GridBagConstraints.REMAINDER, 1,
                            0, 20, 5, 20, 10, 0 );

            // Content: "OK", Button that terminates this dialog
            FlowLayout BottomFL = new FlowLayout(FlowLayout.CENTER, 10, 0);
            Panel DlgBottomPnl = new Panel(BottomFL);

            // The panel takes its grid row now and receives the OK button further down; its
            // content is only measured when pack runs.
            AWTHelper.addComponentGI(this, DlgBottomPnl,
                    GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
                    GridBagConstraints.REMAINDER, 1,
                    10, 10, 5, 10, 10, 0 );

            Button AboutDlgOKBT = RButton.createObj(CPTTGui.Localizer.OKenlarged);
            CPTTGui.FontMGR.applyButtonStyle(AboutDlgOKBT);

            // Register actions...
            // ...RE2KeyListener
            AboutDlgOKBT.addKeyListener(AboutActionRE2KL);
            // ...ActionListener
            AboutDlgOKBT.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    CPTTAboutDialog.this.setVisible(false);
                }
            });
            
            DlgBottomPnl.add( AboutDlgOKBT );
            this.addWindowListener(
                    new RWndwListener( this, AboutDlgOKBT ) );
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }
        // pack has to come after all rows are added so the dialog is sized to their preferred
        // sizes; setResizable(false) then keeps that size.
        this.pack();
        this.setResizable(false);
        this.setIconImage(CPTTGui.Icon);
    }
}
