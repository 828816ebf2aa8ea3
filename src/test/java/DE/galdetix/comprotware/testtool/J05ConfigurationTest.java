package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * J5: File > Save Configurations As / Save Configurations write the parameters and message lists,
 * Open Configurations From reads them back, Restore Default drops them (not the instance number); a missing
 * file is refused.
 */
public class J05ConfigurationTest
{
  private static final String LIST = "_@%ImmList1"; // the list the view's Send Message keeps

  @Test
  public void savesOpensAndRestoresConfigurations() throws Exception
  {
    final File home = Gui.temp("home");
    assertTrue(home.mkdir());
    System.setProperty("user.home", home.getPath()); // Save Configurations writes here
    Gui.start();
    Gui.userString("kept in the list");
    CPTTGui.Parameters.Stationname = "Station J5"; // as Edit > General Preferences sets it

    final File f = Gui.temp("conf.cptt");
    Gui.menu("L10nGuiMainConfSaveAs");
    Gui.file(f);
    assertTrue(Gui.noDialog(300));
    String conf = Gui.read(f);
    assertTrue(conf, conf.contains("\"Station J5\""));
    assertTrue(conf, conf.contains("kept in the list"));
    Gui.menu("L10nGuiMainConfSave");
    Gui.sync();
    assertEquals(conf, Gui.read(new File(home, ".cptt")));

    Gui.menu("L10nGuiMainConfRestoreDefault");
    assertTrue(Gui.dialog(1).contains("L10nGuiFileLoseConfReallyRestore"));
    assertEquals("Station J5", CPTTGui.Parameters.Stationname);
    CPTTGui.Parameters.setApplicationInstanceNo(4); // as the start sets it for a fifth running instance
    Gui.menu("L10nGuiMainConfRestoreDefault");
    Gui.dialog(0);
    assertEquals("Unknown", CPTTGui.Parameters.Stationname);
    assertTrue(CPTTGui.MainFRM.getTitle(), CPTTGui.MainFRM.getTitle().contains("<4>")); // session state, kept
    assertFalse(CPTTGui.MessageListStorage.contains(LIST));
    assertEquals("", Gui.viewText());

    Gui.menu("L10nGuiMainConfOpenFrm");
    Gui.file(f);
    assertTrue(Gui.noDialog(300));
    assertEquals("Station J5", CPTTGui.Parameters.Stationname);
    assertEquals("kept in the list", CPTTGui.MessageListStorage.getMessageListByName(LIST).elementAt(0).MetaString);

    Gui.userString("cleared by the next open");
    Gui.menu("L10nGuiMainConfOpenFrm");
    Gui.file(new File(f.getParentFile(), "missing.cptt"));
    assertTrue(Gui.dialog().contains("L10nGuiFileErrorOpen%1"));
    assertEquals("Station J5", CPTTGui.Parameters.Stationname);
    assertTrue(CPTTGui.MessageListStorage.contains(LIST));
    Gui.menu("L10nGuiMainConfOpenFrm");
    Gui.file(f);
    assertEquals("", Gui.viewText());
  }
}
