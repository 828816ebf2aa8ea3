/*
 * Builds the setup step of the wizard: a text field for the checklist path, a Browse button that
 * fills it from a file dialog, and an Accept button that passes this window to the navigator's
 * Continue. The navigator reads the path directly from the public text field, and no check is made
 * here.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class Iec101n4CsvToMlsSetupFrame extends RWizardFrame {
   private RWizardNavigatorInterface NAV;

   public TextField PathNFilenameTXF;

   private FileDialog FileFID;

   public static Iec101n4CsvToMlsSetupFrame createObj(RWizardNavigatorInterface rwni) {
      final Iec101n4CsvToMlsSetupFrame newobj = new Iec101n4CsvToMlsSetupFrame();
      RWizardFrame.initObj(newobj, "Setup", true);
      newobj.NAV = rwni;
      try {
         AWTHelper.addComponentGI(newobj.CenterPanel, RLabel.createObj("Checklist csv filename: "), -1, -1, 1, 1, 10, 10, 2, 0, 13, 0);

         newobj.PathNFilenameTXF = new TextField("", 20);
         AWTHelper.addComponentGI(newobj.CenterPanel, newobj.PathNFilenameTXF, -1, -1, 1, 1, 10, 0, 2, 2, 17, 0);
         Button BrowseBNO = RButton.createObj("Browse ...");
         // The listener finds its frame by walking up getParent from the button, so it does not
         // need newobj. If no ancestor is a setup frame, the click does nothing.
         BrowseBNO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // walk up the component tree to the owning setup frame
               Object tObj = e.getSource();
               while (tObj != null && !(tObj instanceof Iec101n4CsvToMlsSetupFrame)) tObj = ((Component) tObj).getParent();
               if (tObj != null) ((Iec101n4CsvToMlsSetupFrame) tObj).browse();
            }
         });
         AWTHelper.addComponentGI(newobj.CenterPanel, BrowseBNO, -1, -1, 0, 1, 10, 2, 2, 10, 10, 0);

         AWTHelper.addComponentGI(newobj.CenterPanel, RLabel.createObj(" "), -1, -1, 1, 1, 0, 10, 2, 0, 13, 0);

         Button RunBNO = RButton.createObj("Accept");
         RunBNO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // The navigator compares the passed window by identity with its setup frame, so
               // Continue acts only when the window found is this frame.
               newobj.NAV.Continue(AWTHelper.getParentWindow(e));
            }
         });
         AWTHelper.addComponentGI(newobj.BottomPanel, RunBNO, -1, -1, 0, 1, 5, 0, 5, 10, 13, 0);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return newobj;
   }

   private Iec101n4CsvToMlsSetupFrame() {
      super(Iec101n4CsvToMlsSetupFrame.class.getName());
   }

   public void showFrame() {
      super.setVisible(true);
   }

   public Color getBackground() {
      return RWmInfo.getWindowBackground(super.getBackground());
   }

   public void browse() {
      // The dialog is created on first use and reused after that. As a modal AWT FileDialog,
      // setVisible returns only after the user chooses or cancels. On cancel getFile is null and
      // the field is left unchanged.
      if (null == FileFID) FileFID = new FileDialog(this);
      FileFID.setMode(FileDialog.LOAD);
      FileFID.setTitle("Browse ...");
      FileFID.setVisible(true);
      String tName = FileFID.getFile();
      if (tName != null) PathNFilenameTXF.setText(FileFID.getDirectory() + File.separator + tName);
   }
}
