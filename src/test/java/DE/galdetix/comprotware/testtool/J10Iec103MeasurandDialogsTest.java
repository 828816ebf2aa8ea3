package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.Test;

/**
 * J10 with IEC 60870-5-103: the measurands of type 9 are edited in the measurand dialog, the R32 values of the
 * Woodward type 41 in the R32 dialog; both refuse a malformed number and keep their value on Cancel; Set stores the
 * measurands into the list and Modify shows them again.
 */
public class J10Iec103MeasurandDialogsTest
{
  @Test
  public void measurandAndR32DialogsFillTheMeasurandListOfTheMessage() throws Exception
  {
    Gui.start();
    CPTTGui.Parameters.Protocol = jCPComprot.IEC60870_5_103;
    final CPTTMessageListFrame lf = Gui.newList("M");
    Gui.menu(lf, "L10nGuiAdd");
    final CPTTEditIEC103MessageFrame ed = Gui.window(CPTTEditIEC103MessageFrame.class);
    header(ed, "9");

    popup(ed, "L10nGuiAdd");
    final CPTTEditIEC103MeasDialog mea = Gui.window(CPTTEditIEC103MeasDialog.class);
    value(mea, mea.ValueTXF, "0x7fg8");
    assertTrue(Gui.message().contains("L10nCPTTGuiMalformedNumInputfld"));
    assertTrue(mea.isShowing());
    value(mea, mea.ValueTXF, "0x7ff8");
    assertEquals(Arrays.asList("0x7ff8: MEA=0.999755859375 [ov er]"), Arrays.asList(ed.TabMeasInIILST.getItems()));
    popup(ed, "L10nGuiAdd");
    Gui.window(CPTTEditIEC103MeasDialog.class);
    value(mea, mea.ValueTXF, "0x8003");
    Gui.later(() -> ed.TabMeasInIILST.select(0));
    popup(ed, "L10nGuiEdit");
    Gui.window(CPTTEditIEC103MeasDialog.class);
    assertEquals("0x7ff8", mea.ValueTXF.getText());
    Gui.type(mea.ValueTXF, "0x0010");
    Gui.press(Gui.button(mea, "L10nGuiCancel"));
    assertEquals(Arrays.asList("0x7ff8: MEA=0.999755859375 [ov er]", "0x8003: MEA=-1.0 [OV ER]"),
        Arrays.asList(ed.TabMeasInIILST.getItems()));

    Gui.press(Gui.button(ed, "Set"));
    final CPTTMetaMessageList list = CPTTGui.MessageListStorage.getMessageListByName("M");
    assertArrayEquals(new int[] { 9, 2, 2, 1, 128, 148, 0xf8, 0x7f, 0x03, 0x80 }, octets(list.elementAt(0)));
    Gui.later(() -> lf.MessageListLST.select(0));
    Gui.menu(lf, "L10nGuiMsgLstMsg");
    Gui.window(CPTTEditIEC103MessageFrame.class);
    assertEquals(Arrays.asList("0x7ff8: MEA=0.999755859375 [ov er]", "0x8003: MEA=-1.0 [OV ER]"),
        Arrays.asList(ed.TabMeasInIILST.getItems()));
    Gui.press(Gui.button(ed, "L10nGuiCancel"));

    // Woodward's type 41 carries R32 values
    CPTTGui.Parameters.PrivateExtension = CPTTParameters.normalizePrivateExtension("Woodward");
    Gui.menu(lf, "L10nGuiAdd");
    Gui.window(CPTTEditIEC103MessageFrame.class);
    header(ed, "41");
    Gui.later(() -> ed.TabMeasInIILST.removeAll());
    popup(ed, "L10nGuiAdd");
    final CPTTEditIEC103R32Dialog r32 = Gui.window(CPTTEditIEC103R32Dialog.class);
    value(r32, r32.ValueTXF, "1,5");
    assertTrue(Gui.message().contains("L10nCPTTGuiMalformedNumInputfld"));
    value(r32, r32.ValueTXF, "1.5");
    assertEquals(Arrays.asList("1.5"), Arrays.asList(ed.TabMeasInIILST.getItems()));
    Gui.press(Gui.button(ed, "Set"));
    assertArrayEquals(new int[] { 41, 1, 2, 1, 128, 148, 0x00, 0x00, 0xc0, 0x3f }, octets(list.elementAt(1)));
  }

  /** Application message of the type with COT 2, CA 1, FUN 128, INF 148. */
  private static void header(CPTTEditIEC103MessageFrame ed, String type) throws Exception
  {
    Gui.choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext());
    Gui.type(ed.TYPTXF, type);
    Gui.type(ed.COTTXF, "2");
    Gui.type(Gui.<TextField>field(ed, "CATXF"), "1");
    Gui.type(ed.FUNTXF, "128");
    Gui.type(ed.INFTXF, "148");
    assertTrue(Gui.await(() -> ed.TabMeasInIILST.isShowing()));
  }

  /** Types the value into the dialog and presses its Set button. */
  private static void value(Dialog d, TextField f, String v) throws Exception
  {
    Gui.type(f, v);
    Gui.press(Gui.button(d, "Set"));
  }

  private static void popup(CPTTEditIEC103MessageFrame ed, String cmd) throws Exception
  {
    Gui.later(() -> ed.actionPerformed(new ActionEvent(ed.TabMeasInIILST, ActionEvent.ACTION_PERFORMED, cmd)));
    Gui.sync();
  }

  private static int[] octets(CPTTMetaMessage m)
  {
    return Arrays.copyOf(m.getRawbuffer(), m.getRawbufferLength());
  }
}
