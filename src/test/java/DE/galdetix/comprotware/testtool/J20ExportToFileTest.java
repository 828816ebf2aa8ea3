package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** J20: Extra > Export to file writes the view as HTML, RTF, plain text or hex dump; libpcap is refused. */
public class J20ExportToFileTest
{
  @Test
  public void exportsEveryOfferedType() throws Exception
  {
    Gui.start("--mlg", Gui.recorded().getPath()); // a recorded log with sent frames
    final String view = Gui.viewText();

    final File txt = export("Plain textfile", "v.txt");
    assertEquals(view, Gui.read(txt));

    assertTrue(Gui.read(export("HTML file", "v.html")).contains("a user line"));
    assertTrue(Gui.read(export("RTF file", "v.rtf")).contains("a user line"));

    final String hex = Gui.read(export("Importable textfile", "v.hex"));
    assertFalse(hex, hex.contains("a user line"));
    assertTrue(hex, hex.toUpperCase().contains("64 01"));

    final File pcap = Gui.temp("v.pcap");
    export("Libpcap file", pcap);
    assertTrue(Gui.dialog().contains("L10nGuiExportFileError%1"));

    // OK without a file name does nothing
    final CPTTExportToFileFrame frm = export("Plain textfile", (File) null);
    assertTrue(frm.isShowing());
    Gui.press(Gui.button(frm, "L10nGuiCancel"));
    assertFalse(frm.isShowing());
  }

  private static File export(String type, String name) throws Exception
  {
    final File f = Gui.temp(name);
    export(type, f);
    assertTrue(Gui.noDialog(200));
    return f;
  }

  private static CPTTExportToFileFrame export(String type, File f) throws Exception
  {
    Gui.menu("L10nCPTTGuiMainExtraExport2File");
    final CPTTExportToFileFrame frm = Gui.window(CPTTExportToFileFrame.class);
    Gui.choose(frm.FileEncodingCHC, type);
    Gui.type(frm.PathNFilenameTXF, f == null ? "" : f.getPath());
    Gui.press(Gui.button(frm, "Ok"));
    return frm;
  }
}
