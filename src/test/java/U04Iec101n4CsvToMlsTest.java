import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMessageList;
import DE.galdetix.comprotware.testtool.Gui;

/**
 * U4: the wizard of UECV3_Iec101n4CsvToMls converts a checklist CSV into a data-object database and a message
 * list file, which Edit > Message List Storage then opens.
 */
public class U04Iec101n4CsvToMlsTest
{
  static void await(Window w, String text) throws Exception
  {
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (!Gui.text(w).contains(text) && System.currentTimeMillis() < end) Thread.sleep(50);
    assertTrue(Gui.text(w), Gui.text(w).contains(text));
  }

  @Test
  public void convertsAChecklistIntoMessageLists() throws Exception
  {
    Gui.start("--uec", "UECV3_Iec101n4CsvToMls", "--call-uec");
    final Iec101n4CsvToMlsSetupFrame setup = Gui.window(Iec101n4CsvToMlsSetupFrame.class);
    final String view = Gui.awaitView("UECV3_Iec101n4CsvToMls GUI");
    assertTrue(view, view.contains("UECV3_Iec101n4CsvToMls instantiated\nUECV3_Iec101n4CsvToMls GUI <$Version: 29$> (Builddate "));

    // a file that is not there
    final File csv = Gui.temp("checklist.csv");
    Gui.type(setup.PathNFilenameTXF, csv.getPath());
    Gui.press(Gui.button(setup, "Accept"));
    assertTrue(Gui.dialog().contains("File not accessible"));
    assertTrue(setup.isShowing());

    Files.write(csv.toPath(), ("Bezeichnung;Summenmeldung;IEC101-Adr.\r\n"
                             + "=E01 Q0 Leistungsschalter;;001-002-003 - TK45\r\n"
                             + "=E01 Q1 Trenner S\u00fcd;;001-002-004 - TK46\r\n"
                             + "\r\n"
                             + "=E01 T1 Stufensteller;Trafo 1;001-002-005 - TK47\r\n").getBytes(StandardCharsets.ISO_8859_1));
    Gui.press(Gui.button(setup, "Accept"));
    final Iec101n4CsvToMlsRunFrame run = Gui.window(Iec101n4CsvToMlsRunFrame.class);
    assertFalse(setup.isShowing());
    await(run, "6 item(s) written");
    assertTrue(Gui.text(run), Gui.text(run).contains("_DataObjDb.csv: 3 item(s) written\n"));
    assertTrue(Gui.awaitView("Finished.").contains("IEC101-Adr.-Spalte: 2"));

    final File db = new File(csv.getPath() + "_DataObjDb.csv");
    assertEquals(Arrays.asList("{!V1@};UW Beispielheim;63200; Leistungsschalter;;66051;",
                               "{!V1@};UW Beispielheim;63200; Trenner S\u00fcd;;66052;",
                               "{!V1@};UW Beispielheim;63200; Stufen--Summenmeldung-- Trafo 1;;66053;"),
                 Files.readAllLines(db.toPath(), StandardCharsets.UTF_8));
    final File mls = new File(csv.getPath() + "_Msglst.mls");
    final String lists = new String(Files.readAllBytes(mls.toPath()), StandardCharsets.UTF_8);
    assertEquals(lists, 6, lists.split("MessageList \"").length - 1);
    assertTrue(lists, lists.contains("MessageList \"=E01 Q0 Leistungsschalter: EIN\" {"));
    assertTrue(lists, lists.contains("\t\tSDUCleartext3\tPROTOCOL \"IEC 60870-5-101\", PRIO:2, OPTS:0x00000000, 0x2d, 0x01, "
                                     + "IEC_COT:0x0600, IEC_CA:0xf6e0, IEC_IOA:0x10203, 0x1\n"));

    // Edit > Message List Storage, File > Open
    Gui.menu("L10nGuiMainEditMsgLstStor");
    @SuppressWarnings("unchecked")
    final Frame storage = Gui.window((Class<Frame>) Class.forName("DE.galdetix.comprotware.testtool.CPTTMessageListStorageFrame"));
    Gui.later(() -> ((ActionListener) storage).actionPerformed(new ActionEvent(storage, ActionEvent.ACTION_PERFORMED, "L10nGuiOpenFrom")));
    Gui.file(mls);
    final java.awt.List shown = Gui.all(storage, java.awt.List.class).get(0);
    final long end = System.currentTimeMillis() + Gui.WAIT_MS;
    while (shown.getItemCount() < 6 && System.currentTimeMillis() < end) Thread.sleep(50);
    Gui.sync();
    // the frame lists them, sorted
    assertEquals(Arrays.asList("=E01 Q0 Leistungsschalter: AUS", "=E01 Q0 Leistungsschalter: EIN",
                               "=E01 Q1 Trenner S\u00fcd: AUS", "=E01 Q1 Trenner S\u00fcd: EIN",
                               "Trafo 1: H\u00d6HER", "Trafo 1: TIEFER"),
                 Arrays.asList(shown.getItems()));
    final CPTTMetaMessageList higher = (CPTTMetaMessageList) CPTTGui.MessageListStorage.get("Trafo 1: H\u00d6HER");
    assertNotNull(higher);
    assertEquals(1, higher.size());
    assertTrue(higher.elementAt(0).toString(), higher.elementAt(0).toString().contains("Buffer={ 0:47 0:1 1:1536 2:63200 3:66053 0:2 }"));
  }
}
