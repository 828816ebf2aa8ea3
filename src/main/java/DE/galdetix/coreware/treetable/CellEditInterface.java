package DE.galdetix.coreware.treetable;

import java.awt.Frame;

/**
 * Contract for an in-place editor placed over one cell.
 */
public interface CellEditInterface
{
  public static final String FVMId = "<$HeaderC: CellEditInterface.java\\-6\\-31-Jul-15 11:05:20$>";

	// Startet den Editiermodus
	public void edit(Cell startCell,  int cX, int cY, int cW, int cH, int aktX);

	// Liefert den String und beendet den Editiermodus
	public boolean acceptEditValue(Frame parentFrame, boolean textor);

	// Setzt das Editierfeld auf unsichtbar
	public void discardEditValue();

	// Ist der Inhalt des Editierfeldes gültig?
	public boolean isValid();
}
