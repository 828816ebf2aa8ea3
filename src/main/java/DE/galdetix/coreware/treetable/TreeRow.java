/*
 * Models one tree node as a grid row whose first cell is a TreeCell, linked to its parent, first
 * child and neighbouring siblings. The constructor does the linking, either appending the row as
 * the last child of a given row or inserting it right after a given row as its sibling. Expansion
 * state and cell type are mirrored into the TreeCell, and the level sets the indentation of the
 * clickable open point.
 */
package DE.galdetix.coreware.treetable;

public class TreeRow extends Row {
	//-------------------------------------------------------------------------------
	public static final String FVMId = "<$HeaderC: TreeRow.java\\-9\\-01-Oct-16 09:19:40$>";
	/**
	 * Link modes for the constructor: CHILD appends the row under linkto, and ONELEVEL inserts it
	 * as linkto's next sibling.
	 */
	public static final int CHILD = 0;
	public static final int ONELEVEL = 1;	
	public boolean expanded = false;
	public boolean opened = false;
	public boolean has_children = false;
	/**
	 * Depth supplied by the caller and not derived from the links; top-level rows use 0 and
	 * children use their parent's level plus 1.
	 */
	private int Level;
	
	/**
	 * i_child points only to the first child; later children are reached through i_next, and
	 * i_prev points back along the same chain.
	 */
	public TreeRow i_parent = null;
	public TreeRow i_child = null;
	public TreeRow i_next = null;
	public TreeRow i_prev = null;
	public String text;
		
	//linking this item as child to *linkto* possible values: TreeRow.CHILD, TreeRow.ONELEVEL
	public TreeRow(Grid grid, String s, String action, String row_id, TreeRow linkto, int how2link, int level){
		super(grid);
		Level = level;
		text = s;
		this.row_id = row_id;
		Action = action;
		
		// Cell 0 is replaced so that the tree column can draw indentation, icons and the open
		// point.
		contents.setElementAt(new TreeCell(this,s, level), 0);
		
		// With no linkto the row stays unlinked, which is how the first root is created.
		if (linkto == null)
			return;
		
		// Walks to the end of linkto's child chain so the new row becomes the last child.
		if (how2link == CHILD){
			if (linkto.i_child != null){
				TreeRow cell;
				for (cell = linkto.i_child; cell.i_next != null; cell = cell.i_next);
				cell.i_next = this;
				i_prev = cell;
			}
			else
				linkto.i_child = this;
			i_parent = linkto;			
		}				
		// The row is spliced in directly after linkto, and its i_parent is copied from linkto.
		if (how2link == ONELEVEL){
			if (linkto.i_next == null){
				linkto.i_next = this;
				i_parent = linkto.i_parent;
				i_prev = linkto;
			}
			else{
				i_next = linkto.i_next;
				
				linkto.i_next = this;
				i_prev = linkto;
				
				i_next.i_prev = this;
				i_parent = linkto.i_parent;
			}						
		}				
	}


	//-------------------------------------------------------------------------------
	public void setIcons (int first_icon, int second_icon) {
		((TreeCell)contents.elementAt(0)).setIcon(0,first_icon);			
		((TreeCell)contents.elementAt(0)).setIcon(1,second_icon);			
	}

	//-------------------------------------------------------------------------------
	public void setIcon(int icon_num, int icon)	{
		((TreeCell)contents.elementAt(0)).setIcon(icon_num, icon);
	}
	//-------------------------------------------------------------------------------
	public boolean isOpenPoint(int x, int y)	{
		// Only x is tested, and the hit zone grows with depth; for example, at level 2 any x from
		// 3 to 35 counts.
		return x > 2 && x < Level * 10 + 16;
	}

	//-------------------------------------------------------------------------------
	public int getLevel()	{
		return Level;
	}

	//-------------------------------------------------------------------------------
	protected void setExpanded(boolean expanded){
		// The row flag and the cell flag are kept in step; code that assigns expanded directly
		// changes only the row.
		this.expanded = expanded;		
		((TreeCell)contents.elementAt(0)).expanded = expanded;
	}

	//-------------------------------------------------------------------------------
	protected void setCellType(int type){
		((TreeCell)contents.elementAt(0)).setType(type);
	}
}
