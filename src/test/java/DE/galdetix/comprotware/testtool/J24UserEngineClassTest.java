package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.io.File;

import org.junit.Test;

/** J24: Extra > L10nGuiMainEditUsrEngClass checks the class and loads it, from the class path or from its file. */
public class J24UserEngineClassTest
{
  @Test
  public void checksAndLoadsUserEngineClasses() throws Exception
  {
    Gui.start();
    Gui.menu("L10nGuiMainEditUsrEngClass");
    final CPTTEditUECFrame frame = Gui.window(CPTTEditUECFrame.class);
    final Choice callUec = Gui.all(frame, Choice.class).get(0);

    // a class that is not there
    Gui.type(frame.UserEngineClassTXF, "UECV3_NoSuchClass");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    assertTrue(Gui.dialog().contains("L10nGuiUsrEngClssClassNotFound%1"));
    assertTrue(frame.isShowing());
    // a class of the UEC set without the interface
    Gui.type(frame.UserEngineClassTXF, "VSQ");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    assertTrue(Gui.dialog().contains("L10nGuiUsrEngClssIntrfcNotImpl%2"));
    assertTrue(frame.isShowing());
    assertEquals("", CPTTGui.Parameters.UECUserEntry);
    assertNull(CPTTGui.Parameters.UserEngineV3);

    // a good one picked as class file: its helpers come from the same directory
    final File classFile = new File(ClassLoader.getSystemResource("UECV3_Iec101n4Dissect.class").toURI());
    Gui.press(Gui.button(frame, "..."));
    Gui.file(classFile);
    assertTrue(Gui.noDialog(300));
    assertEquals(classFile.getPath(), frame.UserEngineClassTXF.getText());
    Gui.choose(callUec, "L10nGuiYes");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    String view = Gui.awaitView("UECV3_Iec101n4Dissect restarted");
    assertTrue(view, view.contains("UECV3_Iec101n4Dissect instantiated\nUECV3_Iec101n4Dissect restarted\n"));
    assertFalse(frame.isShowing());
    assertTrue(CPTTGui.Parameters.CallUserEngine);
    assertEquals(classFile.getPath(), CPTTGui.Parameters.UECUserEntry);
    assertEquals("UECV3_Iec101n4Dissect", CPTTGui.Parameters.UserEngineV3.getClass().getName());

    // another one by name, not called: the first is finished, the new one not restarted
    Gui.menu("L10nGuiMainEditUsrEngClass");
    Gui.window(CPTTEditUECFrame.class);
    assertEquals("L10nGuiYes", callUec.getSelectedItem());
    Gui.type(frame.UserEngineClassTXF, "UECV3_SimpleTest");
    Gui.choose(callUec, "L10nGuiNo");
    Gui.press(Gui.button(frame, "L10nGuiAccept"));
    view = Gui.awaitView("UECV3_SimpleTest instantiated");
    assertTrue(view, view.endsWith("UECV3_Iec101n4Dissect finished\nUECV3_SimpleTest instantiated\n"));
    assertFalse(CPTTGui.Parameters.CallUserEngine);
    assertEquals("UECV3_SimpleTest", CPTTGui.Parameters.UserEngineV3.getClass().getName());
  }
}
