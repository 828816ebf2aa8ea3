/*
 * Builds the TLS part of a protocol profile form and moves parameter values between that form and
 * a CPTTParameters set. The constructor adds a switch for using a secured connection, three PEM
 * file path fields (each with a browse button), a peer-verification switch and a common-name field
 * to the caller's grid bag panel. showComponent copies a parameter set into the widgets, and
 * getParameters copies the widgets back, reading each named file and checking it as PEM before
 * storing its text. The static evalNSetTlsSecuredConnConfig loads the same files for a parameter
 * set without any widgets. Both paths use readFile and then checkContent, passing one
 * StringBuilder that first carries the file text and then any error message.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoToggleSwitch;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.RFilenameUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Pattern;

/*************************************************************************************************/
/** Panel for secured connection parameters of a protocol parameter set profile.
 *  Use constructor to prepare component, use method showComponent to show the parameters and
 *  modifiy visibility.
 *
 */
class CPTTProfileTlsSecuredConnConfig extends Component {
    public static final String  FVMId = "<$HeaderC: CPTTProfileTlsSecuredConnConfig.java\\-30\\-30-Nov-21 12:30:47$>";
    //
    private Frame                ParentFrm;
    //
    private CPTTProtocol         Protocol;
    //
    private  RLabel              LocalHostCertPathNFilenameRLBL;
    /**
     * Labels are kept as fields so setPanelVisible can hide them together with their inputs; the
     * label of the use switch is not kept, so it is never hidden.
     */
    private  RLabel              LocalHostPubKeyPathNFilenameRLBL;
    private  RLabel              VerifyPeerCertRLBL;
    private  RLabel              CaChainPathNFilenameRLBL;
    private  RLabel              CommonNameRLBL;
    //
    private  RButton             LocalHostCertPathNFilenameBTN;
    private  RButton             LocalHostPubKeyPathNFilenameBTN;
    private  RButton             CaChainPathNFilenameBTN;
    //
    private  RYesNoToggleSwitch  UseSecuredConnYntl;
    /**
     * Its state is read only in showComponent and getParameters; it has no listener of its own.
     */
    private  RYesNoToggleSwitch  VerifyPeerCertYntl;
    //
    private  TextField           LocalHostCertPathNFilenameTXF;
    private  TextField           LocalHostPubKeyPathNFilenameTXF;
    private  TextField           CaChainPathNFilenameTXF;
    private  TextField           CommonNameTXF;
    //
    private  FileDialog          FileFID;
    //
    /*********************************************************************************************/
    /** Creates this panel component. Normally used for protocol profile panel SC profile layout.
     *
     *  @param aParentFrame The window to which this subwindow will be
     *                      connected
     *  @param aGridbagPanel Panel to add this component, using a grid bag layout
     *  @param aProtocol The protocol instance
     *  @param aKeyListener Listener for key events to register on all components
     */
    public CPTTProfileTlsSecuredConnConfig (Frame         aParentFrame,
                                          Panel         aGridbagPanel,
                                          CPTTProtocol  aProtocol,
                                          KeyListener   aKeyListener) {
        //
        ParentFrm = aParentFrame;
        Protocol = aProtocol;

        // Any exception while building the widgets is printed by the catch at the end and
        // swallowed, so the constructor still returns normally.
        try {
            AWTHelper.addComponentGI(aGridbagPanel,
                                     new RLabel(
                                  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsUseSecuredConn:")
                                               ),
                                     -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, 0);
            // Each toggle switch and text field is styled through the shared CPTTGui.FontMGR, and
            // every widget gets the caller's key listener.
            UseSecuredConnYntl = new RYesNoToggleSwitch(CPTTGui.FontMGR);
            UseSecuredConnYntl.addKeyListener(aKeyListener);
            // SELECTED maps to true and any other state change maps to false; the result shows or
            // hides every dependent input at once.
            UseSecuredConnYntl.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent aItemEvent) {
                    //
                    boolean state;
                    if (ItemEvent.SELECTED == aItemEvent.getStateChange()) {
                        state = true;
                    } else {
                        state = false;
                    }
                    setPanelVisible(state);
                    //
                    // Redraw parent window after visibility change
                    ParentFrm.invalidate();
                    // The frame is invalidated first so that the redraw recomputes the layout for
                    // the components that were just shown or hidden, instead of keeping the old
                    // sizes.
                    AWTHelper.redrawWindow(ParentFrm);
                }
            }); // Switch item listener
            AWTHelper.addComponentGI(aGridbagPanel,
                                     UseSecuredConnYntl,
                                     -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.WEST, 0);
            //
            LocalHostCertPathNFilenameRLBL = new RLabel(
                                  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsLocalHostCertFile")
                                  + ":");
            AWTHelper.addComponentGI(aGridbagPanel,
                                     LocalHostCertPathNFilenameRLBL,
                                     -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, 0);
            // All four text fields are created 26 columns wide.
            LocalHostCertPathNFilenameTXF = new TextField(26);
            CPTTGui.FontMGR.applyTextFieldStyle(LocalHostCertPathNFilenameTXF);
            LocalHostCertPathNFilenameTXF.addKeyListener(aKeyListener);
            // Unlike the labels and buttons, the text fields are added with a 1.0 weight and
            // HORIZONTAL fill, so they take up spare width in the grid.
            AWTHelper.addComponentGWI(aGridbagPanel,
                                      LocalHostCertPathNFilenameTXF,
                                      -1, -1, 1, 1, 1.0, 0, 10, 0, 0, 10, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL);
            //
            // FileFID is allocated with 1st file button press
            LocalHostCertPathNFilenameBTN = new RButton("...");
            LocalHostCertPathNFilenameBTN.addKeyListener(aKeyListener);
            LocalHostCertPathNFilenameBTN.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent aActionEvent) {
                    //
                    if (null == FileFID) {
                        // One dialog is shared by all three browse buttons. It is created and
                        // placed relative to the parent frame on the first press of any of them
                        // and reused afterwards, so each press must reset the directory, filter,
                        // mode and title itself.
                        FileFID = new FileDialog(ParentFrm);
                        FileFID.
                           placeSubwindow(ParentFrm,
                                          2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                          2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                    } // if (null == FileFID)
                    //
                    FileFID.setDirectory(
                                  RFilenameUtil.getFullPathNoEndSeparator(
                                                          CPTTGui.Parameters.TlsLocalHostCertPathNFilename));
                    // The start directory set just above comes from the path saved in
                    // CPTTGui.Parameters, not from this text field, so a path typed but not yet
                    // saved does not steer the dialog. The filter offers all files or *.pem.
                    FileFID.setFilenameFilter("All files (*.*)",     "*.*",
                                              "Certificate file",    "*.pem");
                    FileFID.setMode(0);
                    FileFID.setTitle(
                      CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsLocalHostCertFile"));
                    FileFID.showDialog();
                    // Cancelling leaves the text field as it was; only a confirmed choice
                    // overwrites it with the full directory and filename.
                    if (FileFID.isCancelled()) {
                        return;
                    } // if (FileFID.isCancelled())
                    //
                    // Add selected file
                    LocalHostCertPathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
                } // actionPerformed
            }); // Add button action listener
            // The button sits after its text field in the same row.
            AWTHelper.addComponentGI(aGridbagPanel, LocalHostCertPathNFilenameBTN,
                                     -1, -1, 0, 1, 10, 0, 0, 10, GridBagConstraints.WEST, 0);
            //
            LocalHostPubKeyPathNFilenameRLBL = new RLabel(
                                  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsLocalHostPubKeyFile")
                                  + ":");
            AWTHelper.addComponentGI(aGridbagPanel,
                                     LocalHostPubKeyPathNFilenameRLBL,
                                     -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, 0);
            LocalHostPubKeyPathNFilenameTXF = new TextField(26);
            CPTTGui.FontMGR.applyTextFieldStyle(LocalHostPubKeyPathNFilenameTXF);
            LocalHostPubKeyPathNFilenameTXF.addKeyListener(aKeyListener);
            AWTHelper.addComponentGWI(aGridbagPanel,
                                      LocalHostPubKeyPathNFilenameTXF,
                                      -1, -1, 1, 1, 1.0, 0, 10, 0, 0, 10, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL);
            //
            // FileFID is allocated with 1st file button press
            LocalHostPubKeyPathNFilenameBTN = new RButton("...");
            // Same pattern as the certificate button, except that the start directory is taken
            // from the saved public key path.
            LocalHostPubKeyPathNFilenameBTN.addKeyListener(aKeyListener);
            LocalHostPubKeyPathNFilenameBTN.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent aActionEvent) {
                    //
                    if (null == FileFID) {
                        FileFID = new FileDialog(ParentFrm);
                        FileFID.
                           placeSubwindow(ParentFrm,
                                          2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                          2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                    } // if (null == FileFID)
                    //
                    FileFID.setDirectory(
                                  RFilenameUtil.getFullPathNoEndSeparator(
                                                          CPTTGui.Parameters.TlsLocalHostPubKeyPathNFilename));
                    FileFID.setFilenameFilter("All files (*.*)",     "*.*",
                                              "Public key file",     "*.pem");
                    FileFID.setMode(0);
                    FileFID.setTitle(
                      CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsLocalHostPubKeyFile"));
                    FileFID.showDialog();
                    if (FileFID.isCancelled()) {
                        return;
                    } // if (FileFID.isCancelled())
                    //
                    // Add selected file
                    LocalHostPubKeyPathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
                } // actionPerformed
            }); // Add button action listener
            AWTHelper.addComponentGI(aGridbagPanel, LocalHostPubKeyPathNFilenameBTN,
                                     -1, -1, 0, 1, 10, 0, 0, 10, GridBagConstraints.WEST, 0);
            //
            VerifyPeerCertRLBL = new RLabel(
                                  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsVerifyPeerCert:"));
            AWTHelper.addComponentGI(aGridbagPanel,
                                     VerifyPeerCertRLBL,
                                     -1, -1, 1, 1, 10, 10, 0, 0, GridBagConstraints.WEST, 0);
            // This switch has no item listener, so changing it has no effect on the layout.
            VerifyPeerCertYntl = new RYesNoToggleSwitch(CPTTGui.FontMGR);
            VerifyPeerCertYntl.addKeyListener(aKeyListener);
            AWTHelper.addComponentGI(aGridbagPanel,
                                     VerifyPeerCertYntl,
                                     -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.WEST, 0);
            //
            CaChainPathNFilenameRLBL = new RLabel(
                                  CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsCaChainFile")
                                  + ":");
            AWTHelper.addComponentGI(aGridbagPanel,
                                     CaChainPathNFilenameRLBL,
                                     -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, 0);
            CaChainPathNFilenameTXF = new TextField(26);
            CPTTGui.FontMGR.applyTextFieldStyle(CaChainPathNFilenameTXF);
            CaChainPathNFilenameTXF.addKeyListener(aKeyListener);
            // Same layout as the other path fields; the browse button below starts in the
            // directory of the saved CA chain path.
            AWTHelper.addComponentGWI(aGridbagPanel,
                                      CaChainPathNFilenameTXF,
                                      -1, -1, 1, 1, 1.0, 0, 10, 0, 0, 10, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL);
            //
            // FileFID is allocated with 1st file button press
            CaChainPathNFilenameBTN = new RButton("...");
            CaChainPathNFilenameBTN.addKeyListener(aKeyListener);
            CaChainPathNFilenameBTN.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent aActionEvent) {
                    //
                    if (null == FileFID) {
                        FileFID = new FileDialog(ParentFrm);
                        FileFID.
                           placeSubwindow(ParentFrm,
                                          2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt,
                                          2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
                    } // if (null == FileFID)
                    //
                    FileFID.setDirectory(
                                  RFilenameUtil.getFullPathNoEndSeparator(
                                                          CPTTGui.Parameters.TlsCaChainPathNFilename));
                    FileFID.setFilenameFilter("All files (*.*)",     "*.*",
                                              "CA chain file",       "*.pem");
                    FileFID.setMode(0);
                    FileFID.setTitle(
                      CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsCaChainFile"));
                    FileFID.showDialog();
                    if (FileFID.isCancelled()) {
                        return;
                    } // if (FileFID.isCancelled())
                    //
                    // Add selected file
                    CaChainPathNFilenameTXF.setText(FileFID.getDirectoryNFilename());
                } // actionPerformed
            }); // Add button action listener
            AWTHelper.addComponentGI(aGridbagPanel, CaChainPathNFilenameBTN,
                                     -1, -1, 0, 1, 10, 0, 0, 10, GridBagConstraints.WEST, 0);
            //
            CommonNameRLBL = new RLabel(
                   CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiProtProfTlsCn") + ":");
            AWTHelper.addComponentGI(aGridbagPanel,
                                     CommonNameRLBL,
                                     -1, -1, 1, 1, 1, 10, 0, 0, GridBagConstraints.WEST, 0);
            // Free text, not checked here; getParameters stores it trimmed.
            CommonNameTXF = new TextField(26);
            CPTTGui.FontMGR.applyTextFieldStyle(CommonNameTXF);
            CommonNameTXF.addKeyListener(aKeyListener);
            AWTHelper.addComponentGWI(aGridbagPanel,
                                      CommonNameTXF,
                                      -1, -1, 0, 1, 1.0, 0, 10, 0, 0, 10, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL);

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    } // Constructor
    //
    /*********************************************************************************************/
    /** Evaluates the TLS secured connection parameter settings in the specified set.
     *  Conditionly reads files and sets content.
     *  The parameter set shall contain secured connection parameters.
     *
     *  @param aParameters Some parameters
     */
    public static void evalNSetTlsSecuredConnConfig(CPTTParameters  aParameters) {
        //
        final String  MethName = "evalNSetTlsSecuredConnConfig()";
        //
        if (!aParameters.TlsUseSecuredConn) {
            // Not relevant, clear
            aParameters.TlsCaChainFileContent = "";
            aParameters.TlsLocalHostCertFileContent = "";
            aParameters.TlsLocalHostPubKeyFileContent = "";
            // The path fields are left untouched, so a later call with TlsUseSecuredConn set
            // reloads the files from them.
            return;
        } // if (!aParameters.TlsUseSecuredConn)
        //
        // CA chain file content
        if ( (null != aParameters.TlsCaChainPathNFilename)
          && (0 < aParameters.TlsCaChainPathNFilename.length())) {
            //
            StringBuilder errMsgHolderSB = new StringBuilder();
            // On success readFile fills the builder with the file text; on failure it holds the
            // error text instead, which goes into the log entry.
            if (!readFile(errMsgHolderSB, aParameters.TlsCaChainPathNFilename)) {
                aParameters.TlsCaChainFileContent = "";
                CPTTGui.logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                         MessageClass.ERROR,
                                         "Reading CA chain file failed; " + errMsgHolderSB);
                // A CA chain failure also empties the two contents handled later and stops, so
                // none of them keeps text from an earlier run.
                aParameters.TlsLocalHostCertFileContent = "";
                aParameters.TlsLocalHostPubKeyFileContent = "";
                return;
            } // if (!readFile(errMsgHolderSB, aParameters.TlsCaChainPathNFilename))
            //
            // Check file content
            String caChainFileContent = new String(errMsgHolderSB);
            errMsgHolderSB.setLength(0);
            // Several CERTIFICATE blocks in a row pass the check, so a file holding a whole chain
            // is accepted.
            if (!checkContent(errMsgHolderSB, caChainFileContent, "CERTIFICATE")) {
                aParameters.TlsCaChainFileContent = "";
                CPTTGui.logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                         MessageClass.ERROR,
                                         "File not a valid CA chain file; " + errMsgHolderSB);
                aParameters.TlsLocalHostCertFileContent = "";
                aParameters.TlsLocalHostPubKeyFileContent = "";
                return;
            } // if (!checkContent(errMsgHolderSB, caChainFileContent, "CERTIFICATE"))
            //
            aParameters.TlsCaChainFileContent = caChainFileContent;
        } else { // if ((null != aParameters.TlsCaChainPathNFilename) && ...)
            // A null or empty path is not an error: the content is simply emptied and nothing is
            // logged.
            aParameters.TlsCaChainFileContent = "";
        } // if ((null != aParameters.TlsCaChainPathNFilename) && ...) else
        //
        // Local host certificate file content
        if ( (null != aParameters.TlsLocalHostCertPathNFilename)
          && (0 < aParameters.TlsLocalHostCertPathNFilename.length())) {
            //
            StringBuilder errMsgHolderSB = new StringBuilder();
            // By now the CA chain content is already set and stays set. Example: the CA file loads
            // but the certificate file is missing, so the CA content is kept while the certificate
            // and key contents become empty.
            if (!readFile(errMsgHolderSB, aParameters.TlsLocalHostCertPathNFilename)) {
                aParameters.TlsLocalHostCertFileContent = "";
                aParameters.TlsLocalHostPubKeyFileContent = "";
                CPTTGui.
                    logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                     MessageClass.ERROR,
                                     "Reading certificate file failed; " + errMsgHolderSB);
                return;
            } // if (!readFile(errMsgHolderSB, aParameters.TlsLocalHostCertPathNFilename))
            //
            // Check file content
            String localHostCertFileContent = new String(errMsgHolderSB);
            errMsgHolderSB.setLength(0);
            // A content check failure also ends the method and empties the key content, which has
            // not been loaded yet.
            if (!checkContent(errMsgHolderSB, localHostCertFileContent, "CERTIFICATE")) {
                aParameters.TlsLocalHostCertFileContent = "";
                CPTTGui.logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                         MessageClass.ERROR,
                                         "File not a valid certificate file; " + errMsgHolderSB);
                aParameters.TlsLocalHostPubKeyFileContent = "";
                return;
            } // if (!checkContent(errMsgHolderSB, localHostCertFileContent, "CERTIFICATE"))
            //
            aParameters.TlsLocalHostCertFileContent = localHostCertFileContent;
        } else { // if ((null != aParameters.TlsLocalHostCertPathNFilename) && ...)
            // With no certificate path the method still goes on to the key file.
            aParameters.TlsLocalHostCertFileContent = "";
        } // if ((null != aParameters.TlsLocalHostCertPathNFilename) && ...) else
        //
        // Local host public key file content
        if ( (null != aParameters.TlsLocalHostPubKeyPathNFilename)
          && (0 < aParameters.TlsLocalHostPubKeyPathNFilename.length())) {
            //
            StringBuilder errMsgHolderSB = new StringBuilder();
            // Last file, so a failure here clears only the key content; the CA chain and
            // certificate contents stay as loaded.
            if (!readFile(errMsgHolderSB, aParameters.TlsLocalHostPubKeyPathNFilename)) {
                aParameters.TlsLocalHostPubKeyFileContent = "";
                CPTTGui.
                    logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                     MessageClass.ERROR,
                                     "Reading public key file failed; " + errMsgHolderSB);
                return;
            } // if (!readFile(errMsgHolderSB, aParameters.TlsLocalHostPubKeyPathNFilename))
            //
            // Check file content
            String localHostPubKeyFileContent = new String(errMsgHolderSB);
            errMsgHolderSB.setLength(0);
            // This file must hold blocks of PEM type "RSA PRIVATE KEY" to pass.
            if (!checkContent(errMsgHolderSB, localHostPubKeyFileContent, "RSA PRIVATE KEY")) {
                aParameters.TlsLocalHostPubKeyFileContent = "";
                CPTTGui.logToSupportInfo(CPTTProfileTlsSecuredConnConfig.class, MethName,
                                         MessageClass.ERROR,
                                         "File not a valid public key file; " + errMsgHolderSB);
                return;
            } // if (!checkContent(errMsgHolderSB, localHostPubKeyFileContent, "RSA PRIVATE KEY"))
            //
            aParameters.TlsLocalHostPubKeyFileContent = localHostPubKeyFileContent;
        } else { // if ((null != aParameters.TlsLocalHostPubKeyPathNFilename) && ...)
            // Empty key path: empty content, no log entry.
            aParameters.TlsLocalHostPubKeyFileContent = "";
        } // if ((null != aParameters.TlsLocalHostPubKeyPathNFilename) && ...) else
        //
    } // evalNSetTlsSecuredConnConfig
    //
    /*********************************************************************************************/
    /** Read the specified file into the provided string builder.
     *  If an error occurs, then error message is placed into the string builder.
     *
     *  @param aDestinationSB Returned, the file content or error message in case of an error
     *  @param aPathNFilename Path and filename of file to read, shall be valid
     *
     *  @return True if reading was successful, false otherwise
     */
    private static boolean readFile(StringBuilder  aDestinationSB,
                                    String         aPathNFilename) {
        //
        aDestinationSB.setLength(0);

        // File content
        byte[]  fileContent;
        // The builder was emptied first, so on every return it holds either the whole file or only
        // the error text.
        try {
            // File.length gives 0 for a missing file; the stream opened below then throws
            // FileNotFoundException, whose message ends up in the builder.
            int fileSize = (int)(new File(aPathNFilename).length());
            // The limit is 0x4000 = 16384 bytes: a 16384-byte file is read, a 16385-byte file is
            // rejected with "Too large" before anything is opened.
            if (0x4000 < fileSize) {
                // Too large
                aDestinationSB.append("Too large");
                return false;
            }
            //
            fileContent = new byte[fileSize];

            try (BufferedInputStream readStream = new BufferedInputStream(new FileInputStream(aPathNFilename))) {
            int readLen = 0;
            // A single read may return fewer bytes than requested, so the loop keeps filling the
            // array from readLen until fileSize bytes have arrived or EOF is hit.
            while (readLen < fileSize) {
                int doneLen = readStream.read(fileContent, readLen, fileSize -readLen);
                // If the file became shorter after its length was taken, the loop stops early and
                // the unread tail of the array stays as zero bytes.
                if (0 > doneLen) {
                    // EOF
                    break;
                }
                readLen += doneLen;
            } // while (readLen < fileSize)
            //
            readStream.close();
            } // try (readStream)

        } catch (IOException exc) {
            // For example a missing or unreadable file; its exception message becomes the error
            // text.
            aDestinationSB.append(exc.getMessage());
            return false;

        } catch (Throwable thr) {
            // Should not happen
            thr.printStackTrace();
            // Any other throwable is printed and reported as "OS error" so the caller still gets
            // false instead of an exception.
            aDestinationSB.append("OS error");
            return false;

        } // end of try-catch

        // Provide content
        aDestinationSB.append(new String(fileContent));
        // The bytes were decoded with the platform default charset just above, so the builder now
        // holds the whole file as text.
        return true;
    } // readFile
    //
    /*********************************************************************************************/
    /** Check for valid PEM file format content-
     *  If an error occurs, then error message is placed into the string builder.
     *
     *  @param aDestinationSB Returned, error message in case of an error
     *  @param aFileContent Filecontent to verify
     *  @param aType PEM block type
     *
     *  @return True if format seems to be correct, false otherwise
     */
    private static boolean checkContent (StringBuilder  aDestinationSB,
                                         String         aFileContent,
                                         String         aType) {
        // PEM is Base64 only
        final String  Base64Regex = "([A-Za-z0-9+/]{4})*" +
                                    "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)";
        // Header and footer lines must match exactly. For aType "CERTIFICATE" they are "-----BEGIN
        // CERTIFICATE-----" and "-----END CERTIFICATE-----", and a line with extra spaces fails.
        final String  BeginHead = "-----BEGIN " + aType + "-----";
        final String  BeginEnd  = "-----END " + aType + "-----";
        // Each data line must be a non-empty run of Base64 characters whose length is a multiple
        // of 4, where the last group may end in one or two '='. For example, "QUJD", "QUI=" and
        // "QQ==" pass, while "QUJDRA" (6 characters) and an empty line fail.
        Pattern       base64Regex = Pattern.compile(Base64Regex);
        //
        int              state = 0;  // 0 = waiting for begin header, 1 = scanning data(Base64)
        // Scanner splits on the usual line terminators including \r\n, and a final line break does
        // not produce an extra empty line.
        Scanner          fileS = new Scanner(aFileContent);
        // Empty content yields no lines, so the loop is skipped, the state stays 0 and the check
        // passes.
        while (fileS.hasNextLine()) {
            String line = fileS.nextLine();
            switch (state) {
                case 0 : // Waiting for begin header
                    // Outside a block only a BEGIN header is allowed, so leading text or a blank
                    // line between two blocks fails with the offending line quoted.
                    if (!line.equals(BeginHead)) {
                        aDestinationSB.append("Bad BEGIN header \"");
                        aDestinationSB.append(line);
                        aDestinationSB.append("\"");
                        return false;
                    }
                    state = 1;
                    break;
                //
                case 1 : // Waiting for end header
                    // An END line returns the state to 0, so a further BEGIN block may follow;
                    // this is what lets a chain of several blocks pass.
                    if (line.equals(BeginEnd)) {
                        state = 0;
                        break;
                    } // if (line.equals(BeginEnd))
                    // matches() tests the whole line against the pattern, not only a part of it.
                    if (!base64Regex.matcher(line).matches()) {
                        aDestinationSB.append("Bad Base64 sequence \"");
                        aDestinationSB.append(line);
                        aDestinationSB.append("\"");
                        return false;
                    }
                    break;
                // The state only ever takes the values 0 and 1.
                default :
                    // Should not happen
                    break;
            } // switch (state)
        } // while (fileS.hasNextLine())
        //
        if (0 != state) {
            // The content ended inside a block, after a BEGIN header without its END line.
            aDestinationSB.append("END footer expected");
            return false;
        } // if (0 != state)
        //
        return true;
    } // checkContent
    //
    /*********************************************************************************************/
    /** Returns the first textfield to show. Will be used by super component for tabulator key focus
     *  assignment.
     *
     *  @return The first used textfield.
     */
    public TextField getFirstTextField() {
        // Returns the certificate path field even while it is hidden because the use switch is
        // off.
        return LocalHostCertPathNFilenameTXF;
    } // getFirstTextField
    //
    /*********************************************************************************************/
    /** Shows the specified parameter set in this component.
     *
     *  @param aParameters Parameters to use, mustn't be null
     */
    public void showComponent(CPTTParameters  aParameters) {
        //
        // Modify usage here
        if (aParameters.TlsUseSecuredConn) {
            // Visibility is set here directly, as well as the switch position, so the shown inputs
            // match the parameter set.
            UseSecuredConnYntl.setSwitchOn(true);
            setPanelVisible(true);
        } else {
            UseSecuredConnYntl.setSwitchOn(false);
            setPanelVisible(false);
        }
        //
        // Populate entry fields
        LocalHostCertPathNFilenameTXF.setText(aParameters.TlsLocalHostCertPathNFilename);
        // setText is given the path fields as stored; file contents are not shown.
        LocalHostPubKeyPathNFilenameTXF.setText(aParameters.TlsLocalHostPubKeyPathNFilename);
        if (aParameters.TlsVerifyPeerCert) {
            VerifyPeerCertYntl.setSwitchOn(true);
        } else {
            VerifyPeerCertYntl.setSwitchOn(false);
        } // if (aParameters.TlsVerifyPeerCert)
        // The CA chain path and the common name are copied in the same way.
        CaChainPathNFilenameTXF.setText(aParameters.TlsCaChainPathNFilename);
        CommonNameTXF.setText(aParameters.TlsCommonName);
        //
    } // showComponent
    //
    /*********************************************************************************************/
    /** Checks user inputs. Uses specified parameter set, checked settings replace parameters in that
     *  set.
     *
     *  @param aDestinationSB Returned, holds textual analysis information
     *  @param aParametersCur Parameters to check and modify
     */
    public void getParameters(StringBuilder  aDestinationSB, CPTTParameters  aParametersCur) {
        //
        // Get new values
        if (UseSecuredConnYntl.isSwitchOn()) {
            // The switch is read first because each path block below branches on it.
            aParametersCur.TlsUseSecuredConn = true;
        } else {
            aParametersCur.TlsUseSecuredConn = false;
        }
        //
        String pathNFilename = LocalHostCertPathNFilenameTXF.getText().trim();
        // With TLS off the typed path is still stored, with empty content, so it survives turning
        // the switch off and on again.
        if (aParametersCur.TlsUseSecuredConn) {
            // A path that is empty after trimming skips reading; the path is stored with empty
            // content.
            if ((null != pathNFilename) && (0 < pathNFilename.length())) {
                // Try to read certificate file
                StringBuilder errMsgHolderSB = new StringBuilder();
                // On a read failure the output builder is reset, dropping any text written to it
                // earlier, and the holder is emptied. The check below then sees an empty string
                // and passes, so the path is stored with empty content.
                if (!readFile(errMsgHolderSB, pathNFilename)) {
                    aDestinationSB.setLength(0);
                    aDestinationSB.append("Reading certificate file failed; ");
                    aDestinationSB.append(errMsgHolderSB);
                    errMsgHolderSB.setLength(0);
                } // if (!readFile(errMsgHolderSB, pathNFilename))
                //
                // Check file content
                String fileContent = new String(errMsgHolderSB);
                errMsgHolderSB.setLength(0);
                // A check failure only appends a message; the path and the unchecked content are
                // still stored below.
                if (!checkContent(errMsgHolderSB, fileContent, "CERTIFICATE")) {
                    aDestinationSB.append("File not a valid certificate file; ");
                    aDestinationSB.append(errMsgHolderSB);
                } // if (!checkContent(errMsgHolderSB, fileContent, "CERTIFICATE"))
                //
                aParametersCur.TlsLocalHostCertPathNFilename = pathNFilename;
                // The caller learns of any problem only through aDestinationSB; the parameter set
                // is updated either way.
                aParametersCur.TlsLocalHostCertFileContent = fileContent;
            } else { // if ((null != pathNFilename) && (0 < pathNFilename.length()))
                aParametersCur.TlsLocalHostCertPathNFilename = pathNFilename;
                aParametersCur.TlsLocalHostCertFileContent = "";
            } // if ((null != pathNFilename) && (0 < pathNFilename.length())) else
        } else { // if (aParametersCur.TlsUseSecuredConn)
            aParametersCur.TlsLocalHostCertPathNFilename = pathNFilename;
            aParametersCur.TlsLocalHostCertFileContent = "";
        } // if (aParametersCur.TlsUseSecuredConn) else {}
        //
        pathNFilename = LocalHostPubKeyPathNFilenameTXF.getText().trim();
        // Same handling as the certificate file, here for the key path.
        if (aParametersCur.TlsUseSecuredConn) {
            if ((null != pathNFilename) && (0 < pathNFilename.length())) {
                // Try to read public key file
                StringBuilder errMsgHolderSB = new StringBuilder();
                if (!readFile(errMsgHolderSB, pathNFilename)) {
                    aDestinationSB.setLength(0);
                    aDestinationSB.append("Reading public key file failed; ");
                    aDestinationSB.append(errMsgHolderSB);
                    errMsgHolderSB.setLength(0);
                } // if (!readFile(errMsgHolderSB, pathNFilename))
                //
                // Check file content
                String fileContent = new String(errMsgHolderSB);
                errMsgHolderSB.setLength(0);
                // The key file must consist of blocks of PEM type "RSA PRIVATE KEY" to pass.
                if (!checkContent(errMsgHolderSB, fileContent, "RSA PRIVATE KEY")) {
                    aDestinationSB.append("File not a valid public key file; ");
                    aDestinationSB.append(errMsgHolderSB);
                } // if (!checkContent(errMsgHolderSB, fileContent, "RSA PRIVATE KEY"))
                //
                aParametersCur.TlsLocalHostPubKeyPathNFilename = pathNFilename;
                aParametersCur.TlsLocalHostPubKeyFileContent = fileContent;
            } else { // if ((null != pathNFilename) && (0 < pathNFilename.length()))
                aParametersCur.TlsLocalHostPubKeyPathNFilename = pathNFilename;
                aParametersCur.TlsLocalHostPubKeyFileContent = "";
            } // if ((null != pathNFilename) && (0 < pathNFilename.length())) else
        } else { // if (aParametersCur.TlsUseSecuredConn)
            aParametersCur.TlsLocalHostPubKeyPathNFilename = pathNFilename;
            aParametersCur.TlsLocalHostPubKeyFileContent = "";
        } // if (aParametersCur.TlsUseSecuredConn) else {}
        //
        if (VerifyPeerCertYntl.isSwitchOn()) {
            // The verify switch is stored whether or not TLS is on.
            aParametersCur.TlsVerifyPeerCert = true;
        } else {
            aParametersCur.TlsVerifyPeerCert = false;
        }
        // The CA chain is handled differently from the two files above: a failure returns at once,
        // so the CA path, its content and TlsCommonName keep their previous values in the set.
        pathNFilename = CaChainPathNFilenameTXF.getText().trim();
        if (aParametersCur.TlsUseSecuredConn) {
            if ((null != pathNFilename) && (0 < pathNFilename.length())) {
                // Try to read CA chain file
                StringBuilder errMsgHolderSB = new StringBuilder();
                if (!readFile(errMsgHolderSB, pathNFilename)) {
                    aDestinationSB.setLength(0);
                    aDestinationSB.append("Reading CA chain file failed; ");
                    aDestinationSB.append(errMsgHolderSB);
                    // The holder's error text is appended after the reset, so the output holds
                    // only this read message.
                    return;
                } // if (!readFile(errMsgHolderSB, pathNFilename))
                //
                // Check file content
                String fileContent = new String(errMsgHolderSB);
                errMsgHolderSB.setLength(0);
                if (!checkContent(errMsgHolderSB, fileContent, "CERTIFICATE")) {
                    aDestinationSB.append("File not a valid CA chain file; ");
                    aDestinationSB.append(errMsgHolderSB);
                    // Unlike the read failure above, the output is not reset here, so messages
                    // about the certificate or key files stay in front of this one.
                    return;
                } // if (!checkContent(errMsgHolderSB, fileContent, "CERTIFICATE"))
                //
                aParametersCur.TlsCaChainPathNFilename = pathNFilename;
                // The path and content are stored only after both the read and the content check
                // have passed.
                aParametersCur.TlsCaChainFileContent = fileContent;
            } else { // if ((null != pathNFilename) && (0 < pathNFilename.length()))
                aParametersCur.TlsCaChainPathNFilename = pathNFilename;
                aParametersCur.TlsCaChainFileContent = "";
            } // if ((null != pathNFilename) && (0 < pathNFilename.length())) - else
        } else { // if (aParametersCur.TlsUseSecuredConn)
            aParametersCur.TlsCaChainPathNFilename = pathNFilename;
            // With TLS off the CA path is kept and its content emptied, as for the other two
            // files.
            aParametersCur.TlsCaChainFileContent = "";
        } // if (aParametersCur.TlsUseSecuredConn) else {}
        //
        aParametersCur.TlsCommonName = CommonNameTXF.getText().trim();
        //
    } // getParameters
    //
    /*********************************************************************************************/
    /** Changes panel visibility of interactive elements.
     *
     *  @param aVisible New visibility
     */
    private void setPanelVisible (boolean aVisible) {
        //
        // Connection
        LocalHostCertPathNFilenameRLBL.setVisible(aVisible);
        // Every TLS input except the use switch and its label is toggled, so the switch stays
        // reachable to turn the inputs back on.
        LocalHostCertPathNFilenameTXF.setVisible(aVisible);
        LocalHostCertPathNFilenameBTN.setVisible(aVisible);
        LocalHostPubKeyPathNFilenameRLBL.setVisible(aVisible);
        LocalHostPubKeyPathNFilenameTXF.setVisible(aVisible);
        LocalHostPubKeyPathNFilenameBTN.setVisible(aVisible);
        VerifyPeerCertRLBL.setVisible(aVisible);
        VerifyPeerCertYntl.setVisible(aVisible);
        CaChainPathNFilenameRLBL.setVisible(aVisible);
        CaChainPathNFilenameTXF.setVisible(aVisible);
        CaChainPathNFilenameBTN.setVisible(aVisible);
        CommonNameRLBL.setVisible(aVisible);
        CommonNameTXF.setVisible(aVisible);
        //
    } // setPanelVisible
    //
} // Of class CPTTProfileTlsSecuredConnConfig
/*************************************************************************************************/
/*************************************************************************************************/
