/*
 * Keeps a tree of TreeRow objects, linked by parent, first-child, next and previous references,
 * and shows it as a flat grid whose Content vector holds the rows that are currently visible.
 * Content is a preorder walk from root that descends only into expanded rows; most edits relink
 * the tree and then either rebuild Content with getAllExpandedChildren or patch it with
 * insertRowsAt and removeRowsAt. Lookups by id go through V, which scans the whole tree. Mouse
 * handlers toggle folders, optionally call the js_onOpen and js_onClose hooks, and recompute bold
 * folder labels when auto_bold_control is set.
 */
package DE.galdetix.coreware.treetable;

import java.awt.event.MouseEvent;
import java.util.Vector;

//--- TreeGrid implements infinitive levels of grid rows-----------------


public class TreeGrid extends Grid {
	//-------------------------------------------------------------------------------
	public static final String FVMId = "<$HeaderC: TreeGrid.java\\-9\\-01-Oct-16 09:20:08$>";
	/**
	 * First top-level row; further top-level rows hang off it through i_next, and null means an
	 * empty tree.
	 */
	public TreeRow root = null;
	public String req_param = "";
	public Vector icons = new Vector();

	public String js_onOpen = null;	// java callable javascript link - called right after open inode is clicked
	public String js_onClose = null; // java callable javascript link- called right after closed inode is clicked
	public boolean auto_bold_control = false; // true - for each folder which has any bold child -> set bold	
	
	private static final long serialVersionUID = 5928216314749333553L;

	//-------------------------------------------------------------------------------
	
	public TreeGrid (String s[]) {
		super(s);
	}

	//--- append new item to Tree ---------------------------------------------------	
	public void insertNewChild(String parent_id, String child_item_id, String values, String action,
			int first_icon, int second_icon){
		// parent_id must name an existing row, because parent_row is dereferenced without a null
		// check.
		TreeRow row, parent_row = (TreeRow)V(parent_id);
		
		// CHILD links the new row as the last child of parent_row, one level deeper.
		row = new TreeRow (this, "", action, child_item_id, parent_row, TreeRow.CHILD, parent_row.getLevel() + 1);
		
		// The parent now has children, so it gets a folder cell type: 1 when nested and 3 when
		// top-level, the same codes fillGrid uses.
		if (parent_row.i_parent != null){
			parent_row.setCellType(1);
		}
		else
			parent_row.setCellType(3);
 
 		// Only the flags change here; the rebuild from root that follows is what makes the new
 		// child visible.
 		parent_row.setExpanded (true); // would open if closed, but need event here  	
 		
		Content.removeAllElements();
		getAllExpandedChildren(root, Content);
		
		row.setValues(parseParameter(values));
		row.setIcons(first_icon, second_icon);
		// The new row is selected only after Content holds it.
		setSelectedRow (row);
		
		BodyIMG = null;
		repaint();
	}
		
	//-------------------------------------------------------------------------------	
	public boolean isItemExists(String item_id){
		// Uses the same full-tree scan as V, so each call costs time in proportion to the number
		// of rows.
		return V(item_id) != null;
	}
	//-------------------------------------------------------------------------------
	public void insertRoot (String item_id, String values, String action, 
			int first_icon, int second_icon){
		TreeRow row = null;
		
		// The first call creates the root with no links; later calls place the row directly after
		// root (ONELEVEL), ahead of any earlier second top-level row.
		if (root == null)
			root = row = new TreeRow (this, "", action, item_id, null, TreeRow.ONELEVEL, 0);
		else{
			// root's visible children are removed from Content while the structure still matches
			// what is on screen; the full rebuild below then restores the view.
			setChildrenExpanded(root, false);			
			row = new TreeRow (this, "", action, item_id, root, TreeRow.ONELEVEL, 0);
		}
		
		row.setExpanded (true);			
	
		row.setValues(parseParameter(values));
		row.setIcons(first_icon, second_icon);
		// Cell type 0 is a top-level leaf, because the new row has no children yet.
		row.setCellType(0);
		
		Content.removeAllElements();
		getAllExpandedChildren(root, Content);	
		setSelectedRow (row);
		
		BodyIMG = null;
		repaint();
	}	

	//-------------------------------------------------------------------------------
	public void mousePressed(MouseEvent e) {
		Row row;
		
		// Accepts only y values below the header and inside the filled rows; for example, with a
		// DEFHEIGHT of 20 and 3 visible rows, y must lie strictly between 20 and 80.
		if (e.getY() > Cell.DEFHEIGHT && e.getY() < Cell.DEFHEIGHT * (Content.size() +1)){
			row = (Row)rowAt(e.getY());
			
			if (row instanceof TreeRow){
				TreeRow trow = ((TreeRow)row);
				
				// has_children lets a folder whose children are not loaded yet still react to the
				// open point.
				if (trow.i_child != null || trow.has_children)
					if (trow.isOpenPoint(e.getX(),e.getY())){ // open node clicked					
						Vector iv = new Vector();

						if (!trow.expanded){ // open follows
							// Descendants are collected before the flag is set, so each one is
							// included only according to its own expansion state, and the whole
							// block is inserted at trow's position in Content.
							getAllExpandedChildren(trow.i_child, iv);
							trow.setExpanded (true);
							
							insertRowsAt(iv, Content.indexOf(trow));
							callJScript(js_onOpen, trow.row_id); // try call javascript defined by js_onOpen
						}
						else {// close 
							// The count of currently visible descendants must be taken while trow
							// is still expanded, since removeRowsAt removes exactly that many rows
							// at trow's position.
							getAllExpandedChildren(trow.i_child, iv);
							removeRowsAt(iv.size(), Content.indexOf(trow));
							trow.setExpanded (false);
							callJScript(js_onClose, trow.row_id); // try call javascript defined by js_onClose					
						}

						if (auto_bold_control){
							updateBold(trow);						
							for (int i = 0; i < iv.size(); i++)
								updateBold(((TreeRow)iv.elementAt(i)));
						}
						
						repaint();
						// Returning here keeps a click on the open point from reaching Grid's own
						// press handling.
						return;
					}
			}			
		}	
		
		super.mousePressed(e);
	}

	//-------------------------------------------------------------------------------
	public void mouseClicked(MouseEvent e) {
		Row row;
		// Grid handles the click first; then a double click anywhere on a folder row toggles it in
		// the same way as the open point does.
		super.mouseClicked(e);
		
		if (e.getY() > Cell.DEFHEIGHT && e.getY() < Cell.DEFHEIGHT * (Content.size() + 1)){
				row = (Row)rowAt(e.getY());
				
				if (row instanceof TreeRow){
					TreeRow trow = ((TreeRow)row);
					
					if ((trow.i_child != null) || (trow.has_children))
						if (e.getClickCount() == 2){
							Vector iv = new Vector();
							
							if (!trow.expanded){ // open node follows
								getAllExpandedChildren(trow.i_child, iv);
								trow.setExpanded (true);
								
								insertRowsAt(iv, Content.indexOf(trow));
								callJScript(js_onOpen, trow.row_id); // try call javascript defined by js_onOpen
							}
							else { // close
								getAllExpandedChildren(trow.i_child, iv);								
								removeRowsAt(iv.size(), Content.indexOf(trow));
								trow.setExpanded (false);
								callJScript(js_onClose, trow.row_id); // try call javascript defined by js_onClose
							}

							if (auto_bold_control){
								updateBold(trow);						
								for (int i = 0; i < iv.size(); i++)
									updateBold(((TreeRow)iv.elementAt(i)));
							}
											
							repaint();
					}
				}			
		}		
	}

	//-------------------------------------------------------------------------------
	public void deleteSelectedItem (){
		if (lastSelectedRow == null)
			return;
		
		// deleteRow leaves the deleted row's own links in place, so i_prev and i_parent can still
		// be read afterwards to choose the next selection.
		deleteRow ((TreeRow)lastSelectedRow);

		TreeRow i_prev = ((TreeRow)lastSelectedRow).i_prev;
		TreeRow i_parent = ((TreeRow)lastSelectedRow).i_parent;
		
		if (i_prev != null)
			setSelectedRow (i_prev);
		else if (i_parent != null)			
			setSelectedRow (i_parent);
		else if (root != null)
			setSelectedRow (root);
		else
			lastSelectedRow = null;
		
		BodyIMG = null;
		repaint();
	}
	//-------------------------------------------------------------------------------
	public void fillGrid (TreeRow subRoot, boolean allExpand){
		Vector t;

		// Walks subRoot together with all of its following siblings and their descendants, not
		// just subRoot's own subtree.
		if (subRoot == null)
			return;
		
		if (allExpand) // lanuch here expand points for root
			subRoot.setExpanded(true);

		t = new Vector();
		getAllChildren(subRoot, t);		
		
		// Cell type codes are 3 for a top-level folder, 0 for a top-level leaf, 1 for a nested
		// folder and 2 for a nested leaf.
		for (int ic = 0; ic < t.size(); ic++){
			TreeRow trow = (TreeRow)t.elementAt(ic);
			TreeCell cell = (TreeCell)trow.contents.elementAt(0);
			
			if (trow.i_parent == null)
			{ // level == 0
				if (trow.i_child != null){ // open point drawn
					trow.opened = true;
					trow.setCellType(3);
				}
				else // leaf
					trow.setCellType(0);
			}
			else{ // level != 0
				if (trow.i_child != null){
					trow.opened = true;
					trow.setCellType(1);
				}
				else
					trow.setCellType(2);				
			}
			
			// Overrides the type chosen above, so a top-level row with unloaded children also gets
			// type 1.
			if (trow.has_children)	 // should draw open point even there are no subfolders laoded
				cell.setType(1);				
		}
		
		Content.removeAllElements();	
		// Content is rebuilt starting at subRoot, so any rows before subRoot are left out of the
		// visible list.
		getAllExpandedChildren(subRoot, Content);

		if (auto_bold_control)
			for (int i = 0; i < Content.size(); i++)
				updateBold((TreeRow)Content.elementAt(i));
	}

	//-------------------------------------------------------------------------------
	public void getAllChildren(TreeRow subRoot, Vector v){
		// Preorder over subRoot, its descendants and all its later siblings; for a root A with
		// child B and sibling C, the result is A, B, C.
		while (subRoot != null){
			v.addElement(subRoot);
			getAllChildren(subRoot.i_child, v);
			subRoot = subRoot.i_next;		
		}
	}

	//-------------------------------------------------------------------------------
	public void insertNewNext(String prev_id, String next_id, String values, String action,
			int first_icon,	int second_icon) {
		TreeRow row, prev = (TreeRow)V(prev_id);		
		if (prev == null)
			return;
		if (prev.i_parent == null)
			return;
		// Expanding every ancestor above the parent makes the parent itself appear when Content is
		// rebuilt from root.
		if (Content.indexOf(prev.i_parent) < 0){ // parent not visible yet
			for (TreeRow a = prev.i_parent.i_parent; a != null; a = a.i_parent)
				a.setExpanded(true);
			Content.removeAllElements();
			getAllExpandedChildren(root, Content);
		}
		if (!prev.i_parent.expanded)
			setChildrenExpanded(prev.i_parent, true); // open point not displayet 
		
		// Collapsing before relinking removes exactly the rows that are on screen; re-expanding
		// after the new row is linked inserts all visible children again, with the new row in
		// place.
		setChildrenExpanded(prev.i_parent, false);
		
		// The new sibling is inserted directly after prev, at the same level and under the same
		// parent.
		row = new TreeRow (this, "", action, next_id, prev, TreeRow.ONELEVEL, prev.getLevel());
		row.setValues(parseParameter(values));
		row.setIcons(first_icon, second_icon);
		
		setChildrenExpanded(prev.i_parent, true);
	
		setSelectedRow (row);
		BodyIMG = null;
		repaint();

	}

	//-------------------------------------------------------------------------------
	public String getAllItemIds(String delimeter){
		Vector t = new Vector();
		String ret = "";
		// Ids appear in preorder with the delimiter only between them; for example, A, B and C
		// with "," give "A,B,C", and an empty tree gives "".
		getAllChildren(root, t);
		
		for (int i = 0; i < t.size(); i++){
			ret += ((TreeRow)t.elementAt(i)).row_id;
			if (i != t.size() - 1)
				ret += delimeter;
		}	
		return ret;
	}

	//-------------------------------------------------------------------------------
	public void getAllExpandedChildren(TreeRow subRoot, Vector v){
		// Same walk as getAllChildren, but a row's children are visited only while that row is
		// expanded, which produces exactly the list of visible rows.
		while (subRoot != null){
			v.addElement(subRoot);
			
			if (subRoot.expanded)
				getAllExpandedChildren(subRoot.i_child, v);
			subRoot = subRoot.i_next;		
		}
	}

	//-------------------------------------------------------------------------------
	public void setRequestParam(String req_param){
		this.req_param = req_param;
	}

	//-------------------------------------------------------------------------------
	public void deleteRow(TreeRow row){
		TreeRow cur_row, parent, prev;
		boolean lskip = false;
		
		cur_row = row;
		if (cur_row == null)
			return;
		parent = cur_row.i_parent;
		prev = cur_row.i_prev;
		//in case there is no parent it is in root - special case
		if (parent != null)
		{				
			 
			// A parent that is visible and expanded is collapsed first, so its rows leave Content
			// while the count still includes the row being removed; lskip then triggers
			// re-expansion after unlinking.
			if (parent.expanded && Content.indexOf(parent) >= 0){					
				setChildrenExpanded(parent, false);
				lskip = true;		
			}
			
			 // If the row is the first child, the parent's child pointer moves on to the next
			 // sibling; otherwise the previous sibling skips over it.
			 if (parent.i_child == cur_row)
				parent.i_child = cur_row.i_next;
			else
				prev.i_next = cur_row.i_next;

			 // Cell type 2 marks a nested leaf and type 0 a top-level leaf, as in fillGrid.
			 if (parent.i_child == null){  // has got clear
				if (parent.i_parent != null)
					parent.setCellType(2);
				else
					parent.setCellType(0);
			}						
		}
		else
		{ // quick hack for root - not good
			// For a top-level row only root's subtree is collapsed here; Content is rebuilt in
			// full further below instead of being patched.
			setChildrenExpanded(root, false);
			if (cur_row == this.root)
				this.root = cur_row.i_next;
			else
				prev.i_next = cur_row.i_next;
		}
		
		if (cur_row.i_next != null) // keep the back link of the following row intact
			cur_row.i_next.i_prev = prev;
		
		if (parent != null){
			if (lskip)
				setChildrenExpanded(parent, true);				
		}
		else{ // in case of top level deleting
			// Rebuilds the visible list from the possibly new root, because the rows of a deleted
			// top-level subtree are not removed one by one.
			Content.removeAllElements();	
			getAllExpandedChildren(root, Content);			
		}	
		releaseRows(cur_row.i_child);
		cur_row = null;			
	}

	// assigns icons to the row with the given id
	//------------------------------------------------------------------------------------
	public void setRowIcons(String row_id, int first_icon, int second_icon)
	{
		TreeRow r;
		
		r = (TreeRow)V(row_id);
		if (r != null) {
			r.setIcons(first_icon, second_icon);
			
			BodyIMG = null;
			repaint();
		}
	}

	// returns row by row id
	//-------------------------------------------------------------------------------
	protected Row V(String item_id){
		Vector vt = new Vector();
		getAllChildren(root, vt);
		
		for (int i = 0; i < vt.size(); i++){
			Row row = ((TreeRow)vt.elementAt(i));
			if (row.row_id.equals(item_id)) 
				return row;
		}
		return null;	
	}

	//-------------------------------------------------------------------------------
	//--- switches sorting of children and siblings - called automatically when col_index is clicked ---
	protected void sortChildren(TreeRow child, int col_index, boolean ascending){
		// child is the first row of a sibling chain; the whole chain is recursed into before the
		// chain itself is ordered under its parent p.
		TreeRow iChild = child, p = null, curr, prev, next;
		
		if (child != null)
			p = child.i_parent;
				
		while (child != null){
			sortChildren(child.i_child, col_index, ascending);
			child = child.i_next;
		}
		
		// A top-level chain has no parent here; Z orders that chain itself.
		if (p == null)
			return;
		
		boolean not_finish = true;

		do {			
		prev = null;
		not_finish = false;			
		iChild = (p == null? p:p.i_child);
		curr = iChild;
		next = iChild.i_next;
		//sorting part --------------------------------------------------------------	
		for (; ;){
			if (next == null)
				break;
			// Bubble sort: the adjacent pair is swapped when compare, negated for descending, is
			// below zero, and passes repeat until one makes no swap.
			if (compare(curr, next,col_index)*(!ascending? -1:1) < 0){
				next.i_prev = curr.i_prev;
				curr.i_prev = next;
				if (next.i_next != null)
					next.i_next.i_prev = curr;
				// When the head of the chain moves, the parent's first-child pointer has to follow
				// it.
				if (curr == p.i_child)
					p.i_child = next;								
				curr.i_next = next.i_next;
				next.i_next = curr;
				if (prev != null)
					prev.i_next = next;								
				// After a swap curr has moved one step forward, so only prev and next advance and
				// curr is compared again with its new successor.
				prev = next;
				next = curr.i_next;
				not_finish = true;				
			}
			else{
				prev = curr;
				curr = curr.i_next;
				next = curr.i_next;
			}	
		}
		} while (not_finish);
		//end sorting part -----------------------------------------------------------
	}

	//-------------------------------------------------------------------------------
	protected boolean isRowBoldById(String row_id){
		TreeRow r;
		
		r = (TreeRow)V(row_id);
		if (r != null)
			return r.isRowBold();
		else
			return false;
	}

	//--- switches sorting of children - called automatically when col_index is clicked ---
	protected void Z(int col_index, boolean ascending){
		// Nothing to sort when the tree is empty.
		if (root == null)
			return;

		TreeRow curr, prev, next;
		//--- sorting region for root-------------------------------------------------------------		
		while (true){
			boolean not_finish = false;
			
			prev = null;
			curr = root;
			next = root.i_next;
			//sorting part --------------------------------------------------------------	
			for (; ;){
				if (next == null)
					break;
				// Same swap logic as sortChildren, except that root acts as the head of the chain
				// instead of a parent's i_child.
				if (compare(curr, next,col_index)*(!ascending? -1:1) < 0){
					next.i_prev = curr.i_prev;
					curr.i_prev = next;
					if (next.i_next != null)
						next.i_next.i_prev = curr;
					// root must follow the head, or rows swapped in front of it would drop out of
					// every walk.
					if (curr == root)
						root = next;								
					curr.i_next = next.i_next;
					next.i_next = curr;
					if (prev != null)
						prev.i_next = next;								
					prev = next;
					next = curr.i_next;
					not_finish = true;				
				}
				else{
					prev = curr;
					curr = curr.i_next;
					next = curr.i_next;
				}	
			}
			//end sorting part -----------------------------------------------------------
			
			if (!not_finish)
				break;
		}		
		//--- end sorting region for root ------------------------------------------------------------
		
		sortChildren(root, col_index, ascending);
		
		// Relinking changes the preorder, so the visible list is rebuilt from root.
		Content.removeAllElements();
		getAllExpandedChildren(root, Content);				
		repaint();
	}
	
	/*----------------------------------------------------------------------------*/
	protected void releaseRows(TreeRow r){
		while (r != null){
			releaseRows(r.i_child);
			r = r.i_next;
		}
		r = null;
	}

	/*---- expands collapsed ancestors up to the first expanded one and returns it (or the top row itself) ----*/
	protected TreeRow expandAncestors(TreeRow r){
		TreeRow parent = null;
		
		// Sets only the expanded flag, not the cell's copy, and leaves Content untouched; the walk
		// stops at the first ancestor that is already expanded.
		while (r != null){
			parent = r.i_parent;
		
			if (parent == null)
				break; // may be r itself
			else
				if (!parent.expanded)
					parent.expanded = true;
				else
					break;
			r = parent;
		}
				
		// When the walk reaches a top-level row, that row is expanded too and returned; for
		// example, for a level-2 row under a collapsed parent whose top-level grandparent is
		// expanded, the parent is expanded and the grandparent is returned.
		if (parent == null){
			r.expanded = true;
			return r;		
		}
		return parent;	
	}

	/*-------------------------------------------------------------------------------*/
	private void setChildrenExpanded(TreeRow parent, boolean expanded){
		
		// Returns without doing anything when the requested state is already set, which keeps
		// Content from getting the same rows inserted or removed twice.
		if ((parent.expanded && expanded) || (!parent.expanded && !expanded))
			return;
		
		Vector it = new Vector();
		getAllExpandedChildren(parent.i_child, it);		
		
		// Positions come from the parent's index in Content, so the parent must be visible for the
		// patch to land in the right place.
		if (expanded){// expand follows				
			parent.setExpanded (true);
			insertRowsAt(it, Content.indexOf(parent));
		}
		else{// remove follows				
			// The rows are removed before the flag is cleared, matching the count that was taken
			// while the parent was still expanded.
			removeRowsAt(it.size(), Content.indexOf(parent));
			parent.setExpanded (false);				
		}		
	}

	/*-------------------------------------------------------------------------------*/
	protected void updateBold(TreeRow row){
		// Rows without loaded children and rows that are already bold are left alone.
		if (row.i_child == null)
			return;			
		else if (row.isRowBold())
			return;
		else if (row.expanded){
			// An expanded, non-bold folder returns to normal text, since its bold children are on
			// screen.
			row.setTextNormal();
			return;
		}
		else {			
			// A collapsed folder becomes bold if any row in its loaded subtree is bold.
			Vector it = new Vector();
			getAllChildren(row.i_child, it);		
			
			for (int i = 0; i < it.size(); i++){
				if (((TreeRow)it.elementAt(i)).isRowBold()){
					row.setTextBold();
					return;
				}
			}
		}
	}
}
