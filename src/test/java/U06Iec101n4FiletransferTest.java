import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;

/**
 * U6: the wizard of UECV3_Iec101n4Filetransfer checks its setup, reads the file, opens the run frame with the
 * setup summary; its send buttons stop at "Link not up" (operation stops at the MainLoop licence check).
 */
public class U06Iec101n4FiletransferTest
{
  static void setup(Iec101n4FiletransferSetupFrame f, String ca, String ioa, String name, String path) throws Exception
  {
    Gui.type(f.CommonAddressTXF, ca);
    Gui.type(f.InfoObjAddrTXF, ioa);
    Gui.type(f.IECFilenameTXF, name);
    Gui.type(f.PathNFilenameTXF, path);
    Gui.press(Gui.button(f, "Accept"));
  }

  @Test
  public void setsUpATransferAndStopsAtTheLink() throws Exception
  {
    Gui.start("--uec", "UECV3_Iec101n4Filetransfer", "--call-uec");
    final Iec101n4FiletransferSetupFrame setupFrame = Gui.window(Iec101n4FiletransferSetupFrame.class);
    final String view = Gui.awaitView("UECV3_Iec101n4Filetransfer GUI");
    assertTrue(view, view.contains("UECV3_Iec101n4Filetransfer instantiated\nUECV3_Iec101n4Filetransfer GUI <$Version: 88$>/Core <$Version: 49$>/CPTT "));

    // bad input: every field reported in one dialog
    final File file = Gui.temp("record.bin");
    setup(setupFrame, "0", "x", "", file.getPath());
    String text = Gui.dialog();
    assertTrue(text, text.contains("Incorrect input:\n- Common Address out of range\n- Info.Obj.Address bad\n- IEC Filename bad"));
    assertFalse(text, text.contains("Max."));
    assertTrue(setupFrame.isShowing());

    // a file that is not there
    setup(setupFrame, "5", "4660", "1", file.getPath());
    text = Gui.dialog();
    assertTrue(text, text.contains("Iec101n4Filetransfer instance failed;\n\"Cannot read file\""));
    Gui.sync();
    assertTrue(setupFrame.isShowing());

    Files.write(file.toPath(), new byte[300]);
    Gui.choose(setupFrame.OverwriteLocalFileCHC, Iec101n4FiletransferSetupFrame.OVERWRITE_FILE);
    setup(setupFrame, "5", "4660", "1", file.getPath());
    final Iec101n4FiletransferRunFrame run = Gui.window(Iec101n4FiletransferRunFrame.class);
    assertFalse(setupFrame.isShowing());
    text = Gui.text(run);
    assertTrue(text, text.contains("OS Filename [overwrite]: "));
    assertTrue(text, text.contains("IEC Common Address: 5, Info.Obj.Address: 4660\nIEC Filename: 1\nMax.segments/section: 5, max.segmentlength: 236"));

    // operating stops at the licence check, so the link never comes up
    Gui.press(Gui.button(run, "Send F_SC (Call directory)"));
    assertTrue(Gui.dialog().contains("Link not up"));
    Gui.press(Gui.button(run, "Send F_FR (File Ready)"));
    assertTrue(Gui.dialog().contains("Link not up"));
    assertFalse(Gui.viewText().contains("  TX "));
  }
}
