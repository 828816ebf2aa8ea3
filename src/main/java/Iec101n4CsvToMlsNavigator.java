/*
 * Drives a two-step wizard that picks a checklist CSV and then converts it. Setup builds both
 * frames and shows the setup frame. Continue moves from setup to run only when the chosen file can
 * be read. Back returns from run to setup, and Finish disposes both frames. Each frame reports a
 * button press by passing its own window, and each handler compares that window by identity with
 * its field. UEC restart and loop calls are passed on to the run frame only while it is visible.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

import java.io.File;

class Iec101n4CsvToMlsNavigator extends Object implements RWizardNavigatorInterface {
   private Iec101n4CsvToMlsSetupFrame Iec101n4CsvToMlsSetupFRM;
   private Iec101n4CsvToMlsRunFrame Iec101n4CsvToMlsRunFRM;

   public void Setup() {
      Iec101n4CsvToMlsSetupFRM = Iec101n4CsvToMlsSetupFrame.createObj(this);
      Iec101n4CsvToMlsRunFRM = Iec101n4CsvToMlsRunFrame.createObj(this);
      Iec101n4CsvToMlsSetupFRM.showFrame();
   }

   public void Finish() {
      Iec101n4CsvToMlsSetupFRM.setVisible(false);
      Iec101n4CsvToMlsSetupFRM.dispose();
      Iec101n4CsvToMlsSetupFRM = null;
      Iec101n4CsvToMlsRunFRM.setVisible(false);
      Iec101n4CsvToMlsRunFRM.dispose();
      Iec101n4CsvToMlsRunFRM = null;
   }

   public void Back(Object from) {
      if (Iec101n4CsvToMlsRunFRM == from) {
         Iec101n4CsvToMlsRunFRM.setVisible(false);
         Iec101n4CsvToMlsSetupFRM.showFrame();
      }
   }

   public void Cancel(Object from) {
   }

   /**
    * The path is read straight from the setup frame's public text field. If the file is missing,
    * unreadable, or canRead throws, canRead stays false, the error dialog is shown and the wizard
    * stays on the setup step.
    */
   public void Continue(Object from) {
      if (Iec101n4CsvToMlsSetupFRM == from) {
         String ErrorsSTR = "";
         String tStr = Iec101n4CsvToMlsSetupFRM.PathNFilenameTXF.getText();
         int Inval = 0;
         File checkFile = new File(tStr);
         boolean canRead = false;
         try {
            canRead = checkFile.canRead();
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (!canRead) {
            ErrorsSTR += "\n- File not accessible";
         }
         if ( 0 < ErrorsSTR.length()) {
            RMessageDialog.createObj(Iec101n4CsvToMlsSetupFRM, RMsgSev.ERROR, "Error(s):" + ErrorsSTR).showDialog();
            Inval = 1;
         }
         if (Inval == 0) {
            Iec101n4CsvToMlsSetupFRM.setVisible(false);
            Iec101n4CsvToMlsRunFRM.showFrame(tStr);
         }
      }
   }

   public void UECRestart() {
      if (null != Iec101n4CsvToMlsRunFRM && Iec101n4CsvToMlsRunFRM.isVisible()) Iec101n4CsvToMlsRunFRM.UECRestart();
   }

   public void UECLoop(jCPlibTDMessage[] UDBmA, jCPlibTDMessage[] UDBmB) {
      if (null != Iec101n4CsvToMlsRunFRM && Iec101n4CsvToMlsRunFRM.isVisible()) Iec101n4CsvToMlsRunFRM.UECLoop(UDBmA, UDBmB);
   }
}
