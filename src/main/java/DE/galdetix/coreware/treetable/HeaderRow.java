/*
 * Builds a header row whose cells are HeaderCell objects, replacing the plain cells the Row
 * constructor creates, and reports the shared header background color.
 */
package DE.galdetix.coreware.treetable;

import java.awt.Color;

public class HeaderRow extends Row
{
  public static final String FVMId = "<$HeaderC: HeaderRow.java\\-8\\-13-Jul-13 11:04:22$>";
	
    
	public HeaderRow(Grid CoveringGrid, int len)
	{
		super(CoveringGrid);
		// setElementAt only replaces existing slots, so len must not exceed the grid's column
		// count, or Vector throws ArrayIndexOutOfBoundsException.
		for (int i=0; i<len; i++)
			this.contents.setElementAt(new HeaderCell(this), i);
	}
	
	public HeaderRow(Grid CoveringGrid, String[] values)
	{
		super(CoveringGrid);
		// values.length must not exceed the grid's column count, for the same reason.
		for (int i=0; i<values.length; i++)
			this.contents.setElementAt(new HeaderCell(this, values[i]), i);
	}
	
	Color getBackgroundColor()
	{
		return (HeaderCell.defaultBGColor);
	}
}
