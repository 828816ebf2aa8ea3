package DE.galdetix.coreware.treetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The row handling of the Grid in the message editors' value tables: a click selects the row under the pointer
 * (below the header band, shifted by the scroll position), the selection follows its row through inserts and is gone
 * once the row is removed (the editors refuse Copy/Cut/Insert then); a double click edits the cell under the pointer
 * unless the grid or its column is disabled, and the edited value is stored only if the cell's or column's tester
 * accepts it.
 */
public class GridTest
{
  private static final int H = Cell.DEFHEIGHT;

  private static void press(Grid g, int x, int y)
  {
    g.mousePressed(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  private static void doubleClick(Grid g, int x, int y)
  {
    g.mouseClicked(new MouseEvent(g, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 2, false, MouseEvent.BUTTON1));
  }

  private static String column(Grid g, int col)
  {
    final StringBuilder b = new StringBuilder();
    for (int r = 0; r < g.getNRows(); r++)
      b.append(g.getCellValue(r, col)).append(' ');
    return b.toString().trim();
  }

  @Test
  public void clickSelectsTheRowUnderThePointerAndTheSelectionFollowsItsRow()
  {
    final Grid g = new Grid(new String[] { "Value" });
    g.setBounds(0, 0, 100, 5 * H); // header band and four rows
    for (String v : new String[] { "a", "b", "c" })
      g.addRow(new String[] { v });
    assertEquals(-1, g.getIthSelected());

    press(g, 10, 2 * H + 5); // second row band
    assertEquals(1, g.getIthSelected());
    press(g, 10, H / 2); // header: no change
    press(g, 10, 4 * H + 5); // below the last row: no change
    assertEquals(1, g.getIthSelected());

    g.insertRowAt(new String[] { "x" }, 0);
    assertEquals("x a b c", column(g, 0));
    assertEquals(2, g.getIthSelected());
    g.insertRowAt(new String[] { "y" }, 4);
    assertEquals("x a b c y", column(g, 0));
    assertEquals(2, g.getIthSelected());

    g.removeRowAt(2);
    assertEquals("x a c y", column(g, 0));
    assertEquals(-1, g.getIthSelected());

    // scrolled down by two rows, the first row band shows row 2
    for (String v : new String[] { "d", "e" })
      g.addRow(new String[] { v });
    g.adjustmentValueChanged(new AdjustmentEvent(g.VerticalSCB, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 2));
    press(g, 10, H + 5);
    assertEquals(2, g.getIthSelected());
    press(g, 10, 4 * H + 5);
    assertEquals(5, g.getIthSelected());
    assertEquals("e", g.getCellValue(g.getIthSelected(), 0));
    press(g, 10, 5 * H + 5); // past the last row
    assertEquals(5, g.getIthSelected());

    // a disabled grid keeps its selection; clear drops it
    g.setEnabled(false);
    press(g, 10, H + 5);
    assertEquals(5, g.getIthSelected());
    g.clear();
    assertEquals(0, g.getNRows());
    assertEquals(-1, g.getIthSelected());
  }

  @Test
  public void doubleClickEditsTheCellUnderThePointerThroughItsTester()
  {
    final Grid g = new Grid(new String[] { "A", "B", "C" });
    g.setBounds(0, 0, 300, 10 * H);
    g.initialize(); // three columns of 100 pixels
    g.addRow(new String[] { "1", "2", "3" });
    g.addRow(new String[] { "4", "5", "6" });
    g.setColumnValueTester(1, new CellValueTester() {
      @Override
      public boolean isValueOk(String v)
      {
        return v.matches("[0-9]+");
      }
    });
    final CellEditTextField ed = Cell.DefaultCellEdit;
    final int scrollbars = g.getComponentCount();

    // second row, second column: the field opens over that cell with its value
    doubleClick(g, 130, 2 * H + 5);
    assertTrue(ed.isValid());
    assertEquals("5", ed.InputTextfield.getText());
    assertEquals(100, ed.InputTextfield.getX());
    assertEquals(scrollbars + 1, g.getComponentCount());
    ed.InputTextfield.setText("x5");
    assertFalse(g.acceptEditValue(null)); // refused: the field stays open, the value unchanged
    assertTrue(ed.isValid());
    assertEquals("5", g.getCellValue(1, 1));
    ed.InputTextfield.setText("55");
    assertTrue(g.acceptEditValue(null));
    assertFalse(ed.isValid());
    assertEquals("55", g.getCellValue(1, 1));
    assertEquals(scrollbars, g.getComponentCount());

    // closing by force (focus lost) or discarding keeps the old value
    doubleClick(g, 199, 2 * H + 5);
    ed.InputTextfield.setText("bad");
    assertFalse(ed.acceptEditValue(null, true));
    assertFalse(ed.isValid());
    doubleClick(g, 101, 2 * H + 5);
    ed.InputTextfield.setText("77");
    g.discardEditValue();
    assertFalse(ed.isValid());
    assertEquals("55", g.getCellValue(1, 1));
    assertEquals(scrollbars, g.getComponentCount());

    // a tester of the cell comes before the column's
    g.setCellValueTester(0, 1, new CellValueTester());
    doubleClick(g, 150, H + 5);
    ed.InputTextfield.setText("any text");
    assertTrue(g.acceptEditValue(null));
    assertEquals("any text", g.getCellValue(0, 1));
    // first and last column by position, no tester
    doubleClick(g, 0, H + 5);
    ed.InputTextfield.setText("first");
    assertTrue(g.acceptEditValue(null));
    doubleClick(g, 299, 2 * H + 5);
    ed.InputTextfield.setText("last");
    assertTrue(g.acceptEditValue(null));
    assertEquals("first any text 3", String.join(" ", g.getCellValue(0, 0), g.getCellValue(0, 1), g.getCellValue(0, 2)));
    assertEquals("4 55 last", String.join(" ", g.getCellValue(1, 0), g.getCellValue(1, 1), g.getCellValue(1, 2)));

    // no edit in a disabled column, in a disabled grid, or below the rows
    g.setColumnEnabled(2, false);
    doubleClick(g, 250, H + 5);
    assertFalse(ed.isValid());
    doubleClick(g, 50, 3 * H + 5);
    assertFalse(ed.isValid());
    g.setEnabled(false);
    doubleClick(g, 50, H + 5);
    assertFalse(ed.isValid());
    assertEquals(scrollbars, g.getComponentCount());
  }

  @Test
  public void aDoubleClickEditsTheCellShownAndAnotherOneTakesOverTheField()
  {
    final Grid g = new Grid(new String[] { "A", "B", "C" });
    g.setBounds(0, 0, 300, 10 * H);
    g.initialize();
    g.addRow(new String[] { "1", "2", "3" });
    g.addRow(new String[] { "4", "5", "6" });
    final CellEditTextField ed = Cell.DefaultCellEdit;

    // scrolled sideways by one column, the first column band shows the second column
    g.adjustmentValueChanged(new AdjustmentEvent(g.HorizSCB, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 100));
    doubleClick(g, 30, H + 5);
    assertEquals("2", ed.InputTextfield.getText());
    assertEquals(0, ed.InputTextfield.getX());

    // a second cell while the field is open: the old field losing the focus leaves the new one open
    final TextField old = ed.InputTextfield;
    doubleClick(g, 130, 2 * H + 5);
    assertEquals("6", ed.InputTextfield.getText());
    old.getFocusListeners()[0].focusLost(new FocusEvent(old, FocusEvent.FOCUS_LOST));
    assertTrue(ed.isValid());
    g.discardEditValue();
    assertFalse(ed.isValid());
  }
}
