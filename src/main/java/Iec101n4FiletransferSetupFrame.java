/*
 * Builds and runs the setup step of a file transfer wizard. The form asks for a local OS path,
 * with a browse dialog and an overwrite choice. It also takes the IEC common address, the
 * information object address, the IEC filename, and limits for segments per section and for
 * segment length. createObj lays out every row and wires the buttons. showFrame then clears
 * earlier field colours, refreshes the NOS label from a static flag on UECV3_Iec101n4Filetransfer,
 * and makes the window visible. The input fields are filled in only by createObj, so showFrame and
 * browse must not run on a frame made with the bare constructor.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Iec101n4FiletransferSetupFrame extends RWizardFrame {
    /**
     * Its text and colour are rewritten on every showFrame, so the empty text that createObj gives
     * it never shows.
     */
    private RLabel NosIsSectnmForLsq1Or2RLbl;

    /**
     * Created on the first browse and reused by every later browse.
     */
    private FileDialog            FileFID;
    /**
     * Navigator that gets Continue when Accept is pressed; it is set once in createObj, before any
     * listener can fire.
     */
    private RWizardNavigatorInterface NAV;

    /**
     * The overwrite choice holds exactly these two strings with DONT_OVERWRITE_FILE added first,
     * and an AWT Choice selects its first added item, so not overwriting is the initial selection.
     */
    public static final String DONT_OVERWRITE_FILE = "Don't overwrite local file";
    public static final String OVERWRITE_FILE      = "Overwrite local file";

    /**
     * A plain AWT field, unlike the RTextFields below, so clearAllErroneousBackgrounds does not
     * reset it; browse writes the chosen path here.
     */
    public TextField     PathNFilenameTXF;
    public RTextField     CommonAddressTXF;
    public RTextField     InfoObjAddrTXF;
    public RTextField     IECFilenameTXF;
    public RTextField     MaxSegmentsPerSectionTXF;
    public RTextField     MaxSegmentlengthTXF;
    public Choice   OverwriteLocalFileCHC;

   /**
    * Only allocates the window; createObj must follow, since it calls initObj and creates every
    * field before showFrame or browse can be used.
    */
   public Iec101n4FiletransferSetupFrame() {
      super(UECV3_Iec101n4Filetransfer.class.getName());
    } 

    public void showFrame() {
       // Resetting first means a background set on a field during an earlier round does not carry
       // over into this showing.
       this.clearAllErroneousBackgrounds();
       // Red only marks the section-name mode; the else branch clears the colour so the label
       // inherits its container's foreground again.
       if (UECV3_Iec101n4Filetransfer.NosIsSectnmForLsq1Or2) {
          this.NosIsSectnmForLsq1Or2RLbl.setText("NOS is Section name with LSQ = 1 or LSQ = 2");
          this.NosIsSectnmForLsq1Or2RLbl.setForeground(Color.RED);
       }
       else {
          this.NosIsSectnmForLsq1Or2RLbl.setText("NOS = 0 with LSQ = 1 or LSQ = 2");
          this.NosIsSectnmForLsq1Or2RLbl.setForeground(null);
       }
       // The two label texts differ in length, so the label is marked for layout again before the
       // frame is shown.
       this.NosIsSectnmForLsq1Or2RLbl.invalidate();
       super.setVisible(true);
    }

    /**
     * @return the background
     */
    @Override
    public Color getBackground() {
       // The inherited background is passed through RWmInfo.getWindowBackground, and callers get
       // that result, not the raw value.
       return(RWmInfo.getWindowBackground(super.getBackground()));
    }

    /**
     * Resets the five RTextFields only; the path field and the overwrite choice have no such
     * reset.
     */
    public void clearAllErroneousBackgrounds() {
       this.CommonAddressTXF      . resetBackgroundDefault ();
       this.InfoObjAddrTXF        . resetBackgroundDefault ();
       this.IECFilenameTXF        . resetBackgroundDefault ();
       this.MaxSegmentsPerSectionTXF . resetBackgroundDefault ();
       this.MaxSegmentlengthTXF   . resetBackgroundDefault ();
    } 

    public void browse() {
       if (FileFID==null) {
          FileFID = new FileDialog(this);
       } 
       FileFID.setMode(FileDialog.LOAD);
       FileFID.setTitle("Browse ...");
       // FileDialog is modal, so this call blocks until the user picks a file or cancels, and only
       // then is getFile read.
       FileFID.setVisible(true);
       String szFile = FileFID.getFile();  
       // getFile is null when the dialog is cancelled; the path field then keeps its old text.
       if (szFile!=null) {
          PathNFilenameTXF.setText(FileFID.getDirectory() + File.separator + szFile);
       } 
    } 


   /**
    * Builds the whole frame in order: initObj, then NAV, then each grid row from top to bottom on
    * CenterPanel, and finally the Accept button on BottomPanel. Any exception during the build is
    * printed and the frame is still returned, with only the fields set before the failure filled
    * in.
    */
   public static Iec101n4FiletransferSetupFrame createObj(RWizardNavigatorInterface rwni) { 
      Iec101n4FiletransferSetupFrame frame = new Iec101n4FiletransferSetupFrame();
      Button    btn;
      initObj(frame, "Setup", true);
      frame.NAV = rwni;
      try {

         // Row: browsing
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("OS Filename: "), -1, -1, 1, 1, 10, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.PathNFilenameTXF = new TextField("", 20);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.PathNFilenameTXF, -1, -1, 1, 1, 10, 0, 2, 2, GridBagConstraints.WEST, GridBagConstraints.NONE);
         btn = RButton.createObj("Browse ...");
         // the enclosing setup frame handles the browsing
         btn.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                Component c = (Component)e.getSource();
                while (c!=null) {
                   if (c instanceof Iec101n4FiletransferSetupFrame) {
                      ((Iec101n4FiletransferSetupFrame)c).browse();
                      break;
                   } 
                   c = c.getParent();
                }
             } 
          });
         AWTHelper.addComponentGI(frame.CenterPanel, btn, -1, -1, 0, 1, 10, 2, 2, 10, 10, GridBagConstraints.NONE);
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj(" "), -1, -1, 1, 1, 0, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.OverwriteLocalFileCHC = new Choice();
         frame.OverwriteLocalFileCHC. add(Iec101n4FiletransferSetupFrame.DONT_OVERWRITE_FILE);
         frame.OverwriteLocalFileCHC. add(Iec101n4FiletransferSetupFrame.OVERWRITE_FILE);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.OverwriteLocalFileCHC, -1, -1, 0, 1, 0, 0, 2, 2, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: IEC Common Address
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("IEC Common Address: "), -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.CommonAddressTXF = RTextField.createObj("", 10);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.CommonAddressTXF, -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: IEC Object address
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("IEC Info.Obj.Address: "), -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.InfoObjAddrTXF = RTextField.createObj("", 10);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.InfoObjAddrTXF, -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: IEC Filename
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("IEC Filename: "), -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.IECFilenameTXF = RTextField.createObj("", 10);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.IECFilenameTXF, -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: Max Segments
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("Max.segments/section: "), -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.MaxSegmentsPerSectionTXF   = RTextField.createObj("", 10);
         // Preset limits of 5 segments per section and a segment length of 236; the user can
         // overwrite either one before Accept.
         frame.MaxSegmentsPerSectionTXF.setText(Integer.toString(5));
         AWTHelper.addComponentGI(frame.CenterPanel, frame.MaxSegmentsPerSectionTXF, -1, -1, 0, 1, 2, 0, 2, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: Max Segmentsize
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("Max.segmentlength: "), -1, -1, 1, 1, 2, 10, 2, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.MaxSegmentlengthTXF        = RTextField.createObj("", 10);
         frame.MaxSegmentlengthTXF.setText(Integer.toString(236));
         AWTHelper.addComponentGI(frame.CenterPanel, frame.MaxSegmentlengthTXF, -1, -1, 0, 1, 2, 0, 2, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // Row: NOS is Sectionname
         frame.NosIsSectnmForLsq1Or2RLbl = RLabel.createObj("");
         AWTHelper.addComponentGI(frame.CenterPanel, frame.NosIsSectnmForLsq1Or2RLbl, -1, -1, 0, 1, 10, 10, 2, 10, 10, GridBagConstraints.NONE);

         // Bottom Panel
         btn = RButton.createObj("Accept");
         // add button listener
         btn.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
                // Accept hands the navigator the window found from the event's source.
                frame.NAV.Continue(AWTHelper.getParentWindow(e));
            } 
         });
         AWTHelper.addComponentGI(frame.BottomPanel, btn, -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);

      } 
      catch(Exception e) {
         e.printStackTrace();
      } 
      return(frame);
    } 
}
