/*
 * Shows a scrollable table as an AWT panel: a header row over rows of cells, with per-column
 * widths, row selection, sorting by header click, column resizing and in-place cell editing. Rows
 * live in Content as Row objects. Painting renders the header and the visible rows into two cached
 * offscreen images and draws them shifted by the horizontal offset; most changes null one or both
 * images and repaint so they are rebuilt. The vertical scrollbar moves TopRowVal by whole rows and
 * the horizontal one moves LeftColVal by pixels. Column widths are worked out by initialize, which
 * paint calls whenever isInitialized is false, so a new size takes effect on the next paint.
 */
package DE.galdetix.coreware.treetable;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class Grid extends Panel	implements	AdjustmentListener, MouseListener, MouseMotionListener
{
	public static final String FVMId = "<$HeaderC: Grid.java\\-35\\-26-Jan-18 12:35:24$>";

	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * When false, double-click editing, row selection and popup menus are refused, and header text
	 * is drawn white.
	 */
	protected boolean Enabled = true; 
	// attributes

	public String js_func =	null; // Runing a jscript funtion after grid

	// selections
	public String	onDoubleClick =	null;

	/**
	 * One flag per column; a disabled column cannot be edited and its header text is white.
	 */
	public boolean[] ColumnEnabled;

	/**
	 * Per-column value testers, indexed by column; entries start null.
	 */
	public CellValueTester[] ColumnCellValueTesterObject;

	/**
	 * Per-column editors; a null entry makes a double-click fall back to Cell.DefaultCellEdit.
	 */
	public CellEditInterface[] ColumnCellEditor;

	/**
	 * The editor most recently opened by a double-click; accepted on the next click and discarded
	 * on scrolling or clear.
	 */
	public CellEditInterface curCellEdit;

	/**
	 * Rows in display order; the row index used by the mouse code is a position in this vector.
	 */
	protected Vector Content = new Vector();

	protected int[] ColWidths;	 // width of each column

	/**
	 * Optional percentages from setInitWidthsPerc; when null, initialize splits the width equally.
	 */
	protected int[] ColumnWidthPerc = null;

	protected int nCols = 0;

	/**
	 * Cached header rendering; null means paint rebuilds it.
	 */
	private Image			  HeaderIMG;

	protected HeaderRow		  curHeaderRow 		 = null;

	/**
	 * The one selected row, or null; setSelectedRow keeps the flag set on this row only.
	 */
	protected Row			  lastSelectedRow	 = null;

	protected Scrollbar		  VerticalSCB, HorizSCB;	 // vertical, horizontal scrollbar

	protected int			  TopRowVal			 = 0;		// index of the first visible row

	protected int			  LeftColVal		 = 0;		// horizontal offset of the drawn content

	/**
	 * Scrollbar value seen at the last adjustment, used to turn a new value into a delta.
	 */
	protected int			  VerticalSCBVal	 = 0;

	protected int			  HorizSCBVal		 = 0;

	protected int			  scrollBarWidth	 = 15;		// width of scrollbars

	/**
	 * Cached rendering of the visible rows, starting at TopRowVal; null means paint rebuilds it.
	 */
	protected Image			  BodyIMG;

	/**
	 * Cleared by setBounds so the next paint reruns initialize with the new size.
	 */
	protected boolean		  isInitialized		 = false;

	protected boolean		  resizeHover		 = false;
	// shows whether the mouse is on a column border (to resize)

	protected boolean		  sortAscending		 = true;

	protected int			  currentCol;				// the column which is resized now

	/**
	 * Index of the column last chosen for sorting, or -1 before any sort click.
	 */
	protected int			  sortColumn		 = -1;

	/**
	 * Also holds the last drag position, so each drag step resizes by the distance moved since the
	 * previous one.
	 */
	protected int			  pressX;	// save the press. point which is sorted

	/**
	 * Header cell held down between mousePressed and mouseReleased; non-null means a sort is due
	 * on release.
	 */
	protected HeaderCell	  pressedHeader		 = null;

	protected HeaderCell	  sortedHeader		 = null;

	protected boolean		  HeaderResizeable	 = false;

	protected boolean		  Sortable			 = false;

	protected int			  HorAlign			 = 0;

	protected int			  VerAlign			 = 0;

	private PopupMenu		  curPopupMenu		 = null;

	/**
	 * Distance in pixels either side of a column border within which the mouse counts as hovering
	 * that border.
	 */
	private final static int SENSITIVE_AREA  = 3;

	/**
	 * The header array fixes the column count; every per-column array is sized from it and all
	 * columns start enabled.
	 */
	public Grid(String[] headers)
	{
		ColWidths = new int[headers.length];
		ColumnEnabled = new boolean[headers.length];
		for (int i = 0; i < ColumnEnabled.length; i++)
			ColumnEnabled[i] = true;
		ColumnCellValueTesterObject = new CellValueTester[headers.length];
		ColumnCellEditor = new CellEditInterface[headers.length];

		curHeaderRow = new HeaderRow(this, headers);

		nCols = headers.length;

		curPopupMenu = null;

		curCellEdit = null;

		// With no layout manager the scrollbars are placed only by the explicit bounds set in the
		// update methods.
		setLayout(null);

		VerticalSCB = new Scrollbar(Scrollbar.VERTICAL);
		// Focus taken by a scrollbar is handed straight back to the grid.
		VerticalSCB.addFocusListener(new FocusAdapter()
		{
		    @Override
			public void focusGained(FocusEvent e)
			{
				requestFocus();
			}
		});
		add(VerticalSCB);
		HorizSCB = new Scrollbar(Scrollbar.HORIZONTAL);
		HorizSCB.addFocusListener(new FocusListener()
		{
		    @Override
			public void focusGained(FocusEvent e)
			{
				requestFocus();
			}

			/* 
			 *@see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
			 */
			public void focusLost(FocusEvent e)
			{
				
				
			}
		});
		add(HorizSCB);

		VerticalSCB.addAdjustmentListener(this);
		HorizSCB.addAdjustmentListener(this);
		// Horizontal steps are in pixels, vertical steps in rows, since TopRowVal counts rows.
		HorizSCB.setUnitIncrement(20);
		HorizSCB.setBlockIncrement(60);
		VerticalSCB.setUnitIncrement(1);
		VerticalSCB.setBlockIncrement(5);

		addMouseListener(this);
		addMouseMotionListener(this);

		setBackground(Cell.defaultBgColor);
	}// constructor

	// #############################
	// ## user methods for grid ####
	// #############################
	public static String[] parseParameter(String param)
	{
		// A null parameter gives null, not an empty array.
		if (param == null)
			return null;
		Vector v = new Vector();
		// StringTokenizer treats each '$' as a separator and drops empty tokens, so "a$$ b" and
		// "a$b" both give {"a", "b"} after trimming.
		StringTokenizer tk = new StringTokenizer(param, "$$");
		while (tk.hasMoreTokens())
			v.addElement(tk.nextToken());
		String params[] = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
			params[i] = ((String) v.elementAt(i)).trim();
		return params;
	}

	/**
	 *  initialize, has to be done after first resizing
	 */
	public void initialize()
	{
		// Uses the component size, so this is only meaningful once the panel has been laid out.
		Dimension dim = getSize();
		int remainder;
		if (ColumnWidthPerc == null)
		{		  // equal width for all columns
			int width_per_column = dim.width / nCols;

			for (int i = 0; i < nCols; i++)
			{
				ColWidths[i] = width_per_column;
			}

			remainder = dim.width - (width_per_column * nCols);
		} else
		{		  // setting the width-colums by percent
			int sum = 0;
			for (int i = 0; i < nCols; i++)
			{
				// Each percentage is of the whole width, truncated; with a width of 250 and
				// percentages 30 and 70 the widths are 75 and 175, leaving no remainder.
				ColWidths[i] = (int) ((dim.width / 100.0) * ColumnWidthPerc[i]);
				sum = sum + ColWidths[i];
			}
			remainder = dim.width - sum;
		}

		// Any leftover pixels are spread one per column from the left, wrapping round when there
		// are more of them than columns. Example: a width of 103 over 4 columns gives 25
		// each with 3 left over; the first three columns become 26.
		if (remainder > 0)
			for (int i = 0; i < remainder; i++)
				ColWidths[i % nCols]++;

		// setting the first position
		// of the scrollbar to zero
		VerticalSCB.setValue(0);
		// Scroll state is reset together with the widths so the offsets match the fresh layout.
		HorizSCB.setValue(0);

		VerticalSCBVal = 0;
		HorizSCBVal = 0;
		TopRowVal = 0;
		LeftColVal = 0;

		updateVerticalScrollBar();
		updateHorizontalScrollBar();
		isInitialized = true;
	}

	public void clear()
	{
		// Any open editor is dropped first, since the cell it edits is about to go away.
		discardEditValue();
		Content.removeAllElements();
		invalidateAll();
	}

	public void addRow(String[] data)
	{
		addRow(null, data, null, null);
	}

	public void addRow(String[] data, Object[] privateData)
	{
		addRow(null, data, null, privateData);
	}

	public void addRow(String row_id, String[] data)
	{
		addRow(row_id, data, null, null);
	}

	/**
	 * The id and private data are optional; rows added without an id cannot be found by findRow.
	 */
	public void addRow(String row_id, String[] data, String action, Object[] privateData)
	{
		Row row = new Row(this, row_id, action);
		if (data != null)
			row.setValues(data);
		if (privateData != null)
			row.setPrivateData(privateData);
		Content.addElement(row);

		// Only the body cache is dropped; the header is unchanged by a new row.
		BodyIMG = null;
		updateVerticalScrollBar();
		repaint();
	}
	
	public void insertRowAt(String[] data, int row)
	{
		insertRowAt(data, null, row);
	}

	public void insertRowAt(String[] data, Object[] privateData, int row)
	{
		Row rowobj = new Row(this, null, null);
		rowobj.setValues(data);
		if (privateData != null)
			rowobj.setPrivateData(privateData);
		// The new row takes index row and later rows move down one.
		Content.insertElementAt(rowobj, row);

		BodyIMG = null;
		updateVerticalScrollBar();
		repaint();
	}

	/**
	 * Inserts the rows directly after index row; with row 3 and two rows they land at 4 and 5. No
	 * repaint is requested here.
	 */
	public void insertRowsAt(Vector rows, int row)
	{
		row = row + 1;
		for (int i = 0; i < rows.size(); i++)
		{
			TreeRow rowobj = (TreeRow) rows.elementAt(i);
			Content.insertElementAt(rowobj, row + i);
		}
		BodyIMG = null;
		updateVerticalScrollBar();
	}

	public void removeRowAt(int row)
	{
		Content.removeElementAt(row);

		BodyIMG = null;
		updateVerticalScrollBar();
		repaint();
	}

	/**
	 * Removes rows count entries following index row, keeping row itself; the same index is
	 * removed each time because later rows shift up.
	 */
	public void removeRowsAt(int rows, int row)
	{
		for (int i = 0; i < rows; i++)
			Content.removeElementAt(row + 1);
		BodyIMG = null;
		updateVerticalScrollBar();
	}

	public void deleteRow(String row_id)
	{
		// Looks the row up by id and removes that object, then drops both caches.
		Content.removeElement(findRow(row_id));
		invalidateAll();
	}

	public void setHeaderResizeable(boolean res)
	{
		this.HeaderResizeable = res;
	}

	public void setSortable(boolean sort)
	{
		Sortable = sort;
	}

	public void setBodyCellHorizontalAlignment(int align)
	{
		HorAlign = align;
	}

	/**
	 * Gives the selected row's current index in Content, or -1 when nothing is selected.
	 */
	public int getIthSelected()
	{
		if (lastSelectedRow == null)
			return -1;
		else
			return Content.indexOf(lastSelectedRow);
	}

	public String getSelectedId()
	{
		// Gives an empty string when nothing is selected, and null when the selected row was added
		// without an id.
		String retval = "";
		if (lastSelectedRow != null)
			retval = lastSelectedRow.row_id;
		return retval;
	}

	/**
	 * Orders two rows by the cell in column col: numerically when both cells are numeric, by
	 * String.compareTo when neither is, and as equal when only one is or when a number fails to
	 * parse. Example: values "9" and "10" marked numeric give -1, while the same text values not
	 * marked numeric give a positive result.
	 */
	public int compare(Row row1,Row row2, int col)
	{
		Cell	obj1 = (Cell) row1.contents.elementAt(col), obj2 = (Cell) row2.contents.elementAt(col);
		int		retval;
		if (obj1.isNumeric() && obj2.isNumeric())
			try
			{
				double dobj1, dobj2;	  // actually, using double is NOT good idea...
				dobj1 = Double.valueOf(obj1.getValue()).doubleValue();
				dobj2 = Double.valueOf(obj2.getValue()).doubleValue();
				if (dobj1 > dobj2)
					retval = 1;
				else
				if (dobj1 < dobj2)
					retval = -1;
				else
					retval = 0;
			} catch (Exception e)
			{
				return 0;
			}
		else
		if (!obj1.isNumeric() && !obj2.isNumeric())
			retval = obj1.getValue().compareTo(obj2.getValue());
		else
			retval = 0;
		return retval;
	}
	
	public void setColumnNumeric(int col, boolean isNum)
	{
	}

	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		// A new size forces initialize on the next paint; cached images are dropped only if the
		// grid was already laid out.
		super.setBounds(x, y, width, height);
		if (isInitialized)
			invalidateAll();
		isInitialized = false;
	}	// to validate all stuff

	/**
	 * Returns the sum of the column widths, not the component width; getSize().width is used where
	 * the panel width is needed.
	 */
	@Override
	public int getWidth()
	{
		int ret = 0;
		for (int i = 0; i < nCols; i++)
			ret += ColWidths[i];
		return ret;
	}

	public void setInitWidthsPerc(String[] params)
	{
		ColumnWidthPerc = new int[params.length];
		for (int i = 0; i < params.length; i++)
		{
			try
			{
				// An unparsable entry leaves 0 for that column.
				ColumnWidthPerc[i] = Integer.parseInt(params[i]);
			} catch (Exception e)
			{
			}
		}
	}

	public void setRowTextBold(String row_id)
	{
		Row row = findRow(row_id);
		if (row != null)
			{
			row.setRowBold();
			repaint();
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		Enabled = enabled;
		// The header colour follows both the grid flag and each column's own flag.
		for (int i = 0; i < curHeaderRow.contents.size(); i++)
		{
			HeaderCell cell = (HeaderCell) curHeaderRow.contents.elementAt(i);
			if (enabled && ColumnEnabled[i]) cell.setTextColor(Cell.defaultTextColor); else cell.setTextColor(Color.white);
		}
		HeaderIMG = null;
		BodyIMG = null;
		repaint();
	}

	public void setRowEnabled(int row, boolean enabled)
	{
		((Row)Content.elementAt(row)).setEnabled(enabled);
		HeaderIMG = null;
		BodyIMG = null;
		repaint();
	}

	public void setColHeaderValue(int col, String str)
	{
		((HeaderCell) curHeaderRow.contents.elementAt(col)).setValue(str);
	}

	public void setColumnEnabled(int col, boolean enabled)
	{
		ColumnEnabled[col] = enabled;
		HeaderCell cell = ((HeaderCell) curHeaderRow.contents.elementAt(col));
		if (enabled)
			cell.setTextColor(Cell.defaultTextColor);
		else
			cell.setTextColor(Color.white);
		HeaderIMG = null;
		BodyIMG = null;
		repaint();
	}

	public boolean isColumnEnabled(int col)
	{
		return ColumnEnabled[col];
	}

	public boolean isItemExists(String id)
	{
		return false;
	}

	/**
	 * Clears the flag on the previous selection before setting it on the new row; row must not be
	 * null.
	 */
	public void setSelectedRow(Row row)
	{
		if (lastSelectedRow != null)
			lastSelectedRow.setSelect(false);
		row.setSelect(true);
		lastSelectedRow = row;
	}

	public int getNRows()
	{
		return Content.size();
	}

	public void deleteSelectedItem()
	{
		if (lastSelectedRow != null)
		{
			// After removal the selection moves to the row that now has the same index, or to the
			// new last row, or is cleared when the list is empty. The body is then rebuilt and
			// repainted.
			int index = Content.indexOf(lastSelectedRow);
			Content.removeElementAt(index);
			if (index < Content.size())
			{
				setSelectedRow((Row) Content.elementAt(index));
			}
			else if (Content.size() > 0)
			{
				setSelectedRow((Row) Content.elementAt(index -1));
			}
			else
			{
				lastSelectedRow = null;
			}
			invalidateBody();
		}

	}

	public String getAllItemIds(String psep)
	{
		return "";
	}

	public int[] getColWidths()
	{
		return ColWidths;
	}

	public void callJScript(String function, String param)
	{
	}

	public void setCellValue(String rowid, int col, String value)
	{
		findRow(rowid).setCellValue(col, value);
		BodyIMG = null;
		repaint();
	}

	public String getCellValue(int row, int col)
	{
		return ((Row) Content.elementAt(row)).getCellValue(col);
	}

	public Object getCellPrivateData(int row, int col)
	{
		return ((Row) Content.elementAt(row)).getCellPrivateData(col);
	}

	public void setRowTextNormal(String row_id)
	{
		Row row = findRow(row_id);
		if (row != null)
		{
			row.setRowNormal();
			repaint();
		}
	}

	/**
	 * Throws a NullPointerException when no row has the given id.
	 */
	public String getAction(String row_id)
	{
		Row row = findRow(row_id);
		return row.getAction();
	}

	// ######################
	// ## virtual methods ###
	// ######################
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(50, 200);
	}

	@Override
	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	/**
	 * Skips the default update, which would clear the panel before paint, since paint covers the
	 * area from cached images.
	 */
	@Override
	public void update(Graphics g)
	{
		paint(g);
	}

	public void invalidateBody()
	{
		BodyIMG = null;
		repaint();
	}

	public void invalidateAll()
	{
		HeaderIMG = null;
		BodyIMG	 = null;
		repaint();
	}

	// #############
	// ## Events ###
	// #############
	@Override
	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height)
	{
		// Once an image has fully loaded, both caches are rebuilt so it appears.
		if ((infoflags & ALLBITS) != 0)
			invalidateAll();
		return true;
	}

	@Override
	public void paint(Graphics g)
	{
		// Lazily lays out the columns on the first paint after creation or a resize.
		if (!isInitialized)
			initialize();
		Dimension dim		  = getSize();
		int		  width		  = getWidth();
		int		  headerheight = Cell.DEFHEIGHT;
		int		  vert_height  = dim.height - headerheight;
		AWTHelper.setRenderingHints(g, true);

		// creating	 a template	 image for header if required
		if (HeaderIMG == null && width > 0)
		{
			// The header image is as wide as all columns together, which can exceed the panel.
			HeaderIMG = createImage(width, Cell.DEFHEIGHT);	 // creating the header image
			Graphics offG = HeaderIMG.getGraphics();
			offG.setClip(0, 0, width, Cell.DEFHEIGHT);
			curHeaderRow.draw(offG, this);
			offG.dispose();
		}

		if (vert_height > 0 && width > 0)
		{
			// creating a template image for body
			if (BodyIMG == null)
			{
				// One more row than fits is drawn, so a partly visible row at the bottom still
				// appears.
				int visNoRows = (int) (dim.height / Cell.DEFHEIGHT) + 1;
				BodyIMG = createImage(width, vert_height);
				Graphics offG = BodyIMG.getGraphics();
				int	iTop=0;
				int	iCurrentRow=0;
				for (iCurrentRow = TopRowVal, iTop = 0; iCurrentRow < Content.size() && iTop <= visNoRows; iCurrentRow++, iTop++)
				{
					// Each row is drawn with the clip limited to its own band of the body image,
					// one row height per row below the previous.
					offG.setClip(0, iTop * Cell.DEFHEIGHT, width, Cell.DEFHEIGHT);
					((Row) Content.elementAt(iCurrentRow)).draw(offG, this);
				}
				offG.dispose();
			}

			// fill the area right of the last column
			if (dim.width > width + LeftColVal)
			{
				g.setColor(Cell.defaultBgColor);
				HeaderCell h = new HeaderCell(curHeaderRow); // to use its own draw() function
				h.draw(g.create(width + LeftColVal, 0, dim.width - (width + LeftColVal), Cell.DEFHEIGHT), this);
				g.fillRect(width + LeftColVal, Cell.DEFHEIGHT, dim.width - (width + LeftColVal), vert_height + Cell.DEFHEIGHT);
			}
			g.drawImage(HeaderIMG, LeftColVal, 0, this);
			// Draw the header image (position depends on X - scroll bar value)
			g.setClip(0, Cell.DEFHEIGHT, dim.width, dim.height);
			if (BodyIMG != null)
				g.drawImage(BodyIMG, LeftColVal, Cell.DEFHEIGHT, this);
			// Draw the body image (position depends on X- scroll bar
			// value)
		}
	}

	public void addPopupMenu(PopupMenu m)
	{
		curPopupMenu = m;
		this.add(curPopupMenu);
	}

	public void setColumnValueTester(int col, CellValueTester tester)
	{
		ColumnCellValueTesterObject[col] = tester;
	}

	public void setCellValueTester(int row, int col, CellValueTester tester)
	{
		((Cell) ((Row) Content.elementAt(row)).contents.elementAt(col)).setCellValueTester(tester);
	}

	public void setColumnCellEditor(int col, CellEditInterface ei)
	{
		ColumnCellEditor[col] = ei;
	}

	/**
	 * Returns true when no editor is active; otherwise the editor decides whether its value is
	 * accepted.
	 */
	public boolean acceptEditValue(Frame frame)
	{
		if (curCellEdit != null && curCellEdit.isValid())
		{
			return curCellEdit.acceptEditValue(frame, false);
		}
		else return true;
	}

	public void discardEditValue()
	{
		if (curCellEdit != null && curCellEdit.isValid())
		{
			curCellEdit.discardEditValue();
		}
	}

	/**
	 * Empty function
	 */
	public void mouseEntered(MouseEvent event)
	{
	}

	/**
	 * Empty function
	 */
	public void mouseExited(MouseEvent event)
	{
	}

	/**
	 * Sorting happens on release, using the column and direction chosen in mousePressed, then both
	 * caches are rebuilt.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (pressedHeader != null)
		{
			pressedHeader.pressed = false;
			sort(sortColumn, sortAscending);
			HeaderIMG = null;
			BodyIMG = null;
			repaint();
			pressedHeader = null;
		}
	}

	public void mouseClicked(MouseEvent event)
	{
		// Any click first commits a pending edit.
		if (curCellEdit != null && curCellEdit.isValid())
		{
			curCellEdit.acceptEditValue((Frame)AWTHelper.getParentWindow(this), false);
		}
		
		int		clicks = event.getClickCount();
		if (clicks == 2)
		{
			// A double-click on a column border sizes that column to the widest preferred width of
			// its header and its cells.
			if (resizeHover)
			{
				// resetting the width for the column with double-click on its border
				ColWidths[currentCol] = ((Cell)curHeaderRow.contents.elementAt(currentCol)).getPreferredWidth();
				for (int i=0;i<Content.size(); i++)
				{
					int tmp = ((Cell)((Row) Content.elementAt(i)).contents.elementAt(currentCol)).getPreferredWidth();
					if (tmp > ColWidths[currentCol])
						ColWidths[currentCol] = tmp;
				}
				updateHorizontalScrollBar();
				HeaderIMG = null;
				BodyIMG = null;
				repaint();
			}
			else if (event.getY() > Cell.DEFHEIGHT && event.getY() < Cell.DEFHEIGHT *(Content.size() + 1))
			{
				// double click on a row in table
				int pos = event.getY() / Cell.DEFHEIGHT *	Cell.DEFHEIGHT;
				int col;
				int add = 0;
				// Row index is y / Cell.DEFHEIGHT + TopRowVal - 1, the -1 skipping the header
				// band; a click below the last row returns.
				if (event.getY() / Cell.DEFHEIGHT + TopRowVal - 1 >= Content.size())
					return;
				if (onDoubleClick != null)		   // Are there a double-click action?
				{
					Row row = rowAt(event.getY());
					callJScript(onDoubleClick, row.row_id);
				}
				else
				{
					// No action, than look for a editor to edit the cell
					int lastcol = ((Row) Content.elementAt(event.getY() / Cell.DEFHEIGHT + TopRowVal - 1)).contents.size();
					for (col = 0; col < lastcol; col++)
					{
						// Finds the column under the x position by adding up the widths. The x
						// position is shifted by LeftColVal, so a sideways scroll maps to the
						// columns shown.
						if (event.getX() - LeftColVal < (add + ColWidths[col]))
							break;
						add += ColWidths[col];
					}
					if (col < lastcol && Enabled && ColumnEnabled[col])
					{
						Cell	cell = (Cell) ((Row) Content.elementAt(event.getY() / Cell.DEFHEIGHT + TopRowVal - 1)).contents.elementAt(col);
						// A column editor takes precedence; otherwise the shared default editor
						// edits the cell.
						if (ColumnCellEditor != null && ColumnCellEditor[col] != null)
							curCellEdit = ColumnCellEditor[col];
						else
							curCellEdit = Cell.DefaultCellEdit;

						curCellEdit.edit(cell, col, add + LeftColVal, pos - 3, ColWidths[col], Cell.DEFHEIGHT + 6);
					}
				}
			}

		}
	}

	public void mousePressed(MouseEvent e)
	{
		// On Windows the popup is shown for a press whose modifiers are exactly META_MASK, which
		// AWT sets for the right button; elsewhere the platform popup trigger is used.
		if (GeneralInfo.RunningOniX86_WIN32)
		{
			if (curPopupMenu != null && e.getModifiers() == Event.META_MASK && Enabled)
			{
				curPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				return;
			}
		}
		else
		{
			if (curPopupMenu != null && e.isPopupTrigger() && Enabled)
			{
				curPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				return;
			}
		}
		if (e.getY() < Cell.DEFHEIGHT)
		{
			if (Sortable)
			{			  // in the header line: checking it the sort is requested
				pressX = e.getX();
				int		  act_col = 0;
				HeaderCell tmphead;
				int		  i = 0;
				for (i = 0; i < curHeaderRow.contents.size(); i++)
				{
					// A press within 2 pixels of either edge of a column does not select it, which
					// leaves border presses to resizing; such columns are skipped and their width
					// is added to the running position.
					if (pressX <= act_col + 2 + LeftColVal || pressX >= act_col + ColWidths[i] - 2 + LeftColVal)
					{
						act_col = act_col + ColWidths[i];
					}
					else
					{  // if in the certain column is pressed
						tmphead = (HeaderCell) curHeaderRow.contents.elementAt(i);
						tmphead.pressed = true;
						tmphead.sorted = true;
						// Pressing the already sorted column flips the direction; a different
						// column starts descending and the old header's sort marks are cleared.
						if (i == sortColumn)
						{		  // if it's sorted , a shift on accending
							sortAscending = !sortAscending;
							sortedHeader.accending = sortAscending;
						} else
						{
							if (sortedHeader != null)
							{		  // if not ,reset the old
								sortedHeader.sorted = false;
								sortedHeader.accending = false;
							}
							sortAscending = false;
						}
						HeaderIMG = null;
						// Only the header strip is repainted now; the rows are reordered when the
						// button is released.
						repaint(0, 0, getSize().width, Cell.DEFHEIGHT);
						pressedHeader = tmphead;
						sortedHeader = tmphead;
						sortColumn = i;

						pressX = act_col;
						return;
					}
				}
			}
	  } // if inside the header
	  else if (e.getY() > Cell.DEFHEIGHT && e.getY() < Cell.DEFHEIGHT *(Content.size() + 1 - TopRowVal) && Enabled)
	  {
		  //	   if inside the body
			Row	   row	= rowAt(e.getY());
			setSelectedRow(row);
			BodyIMG = null;
		    repaint();
			callJScript(js_func, row.Action);
	}
	}

	public void mouseDragged(MouseEvent e)
	{
		// Resizing only happens while mouseMoved has flagged hovering over a border.
		if (HeaderResizeable && resizeHover)
		{
			Dimension dim = getSize();
			int		  x = e.getX();
			// xdif is the movement since the last event; dragging right gives a negative xdif and
			// so a wider column. Example: width 100, previous x 200, new x 190 gives xdif 10 and
			// width 90.
			int		  xdif = pressX - x;
			pressX = x;

			// ignore moves beyond the width of the grid component
			if (pressX > dim.width)
				xdif = 0;

			int		  newWidth = ColWidths[currentCol] - xdif;
			// A width of 10 or less is refused and the column keeps its width.
			if (newWidth <= 10)
			{
				return;
			}

			ColWidths[currentCol] = newWidth;
			BodyIMG = null;
			HeaderIMG = null;
			updateHorizontalScrollBar();
			repaint(pressX - ColWidths[currentCol] - 2, 0, dim.width, dim.height);
		}
	}

	public void mouseMoved(MouseEvent event)
	{
		boolean changeCursor = false;	// shows whether to change the cursor form or not
		
		if	(event.getY() < Cell.DEFHEIGHT)
		{		  // inside the header
			int		  curpos	 = 0, x = event.getX();
			// Each column's right border is found by summing widths and shifting by LeftColVal;
			// the last border within 3 pixels wins.
			for (int i=0;i<curHeaderRow.contents.size(); i++)
			{
				curpos = curpos + ColWidths[i];
				if	(x >= curpos - SENSITIVE_AREA +	LeftColVal && x	<= curpos + SENSITIVE_AREA + LeftColVal)
				{
					currentCol = i;
					changeCursor = true;
					resizeHover	= true;
				}
			}
		}

		// The hover flag is cleared whenever the resize cursor is not shown, including when
		// resizing is switched off.
		if (HeaderResizeable && changeCursor)
			setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		else
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			resizeHover = false;
		}

	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// Scrolling drops any open edit, since the editor would no longer line up with its cell.
		discardEditValue();

		if (e.getAdjustable() == VerticalSCB)
		{
			// If the vertical scroller has been moved
			VerticalSCB.setValue(e.getValue());
			// TopRowVal moves by the change in value; e.g. going from 2 to 7 advances the first
			// visible row by 5 and rebuilds the body.
			TopRowVal += e.getValue() - VerticalSCBVal;
			BodyIMG = null;
			repaint();
			VerticalSCBVal = e.getValue();
		}
		else
		{
			// If the horizontal scroller has been moved
			HorizSCB.setValue(e.getValue());
			// LeftColVal moves opposite to the scrollbar, shifting the cached images left; e.g. 0
			// to 20 makes it -20. The images need no rebuild, only repainting.
			LeftColVal += (HorizSCBVal - e.getValue());
			repaint();
			HorizSCBVal = e.getValue();
		}

	}

	// ##################
	// ## private methods
	// ##################
	protected Row findRow(String row_id)
	{
		for (int i=0;i<Content.size(); i++)
		{
			Row		 item	= (Row) Content.elementAt(i);
			// Rows added without an id have a null row_id; such rows never match.
			if (item.row_id != null && item.row_id.equals(row_id))
				return item;
		}
		return null;
	}

	protected Row rowAt(int y)
	{
		// Maps a y position to a row with the same formula as mouseClicked, the -1 skipping the
		// header band; the caller must ensure the row exists.
		return ((Row) Content.elementAt(y / Cell.DEFHEIGHT + TopRowVal - 1));
	}

	protected void updateHorizontalScrollBar()
	{
		int	  clientWidth;
		// Does nothing until the panel has a size.
		if ((clientWidth = getSize().width) <= 0)
			return;
		Dimension dim	= getSize();
		int		  width	 = getWidth();
		if (width > clientWidth)
		{
			// The scroll range is the columns' total width plus 50 pixels, with the panel width as
			// the visible amount.
			HorizSCB.setValues(HorizSCB.getValue(),	 clientWidth, 0, width + 50);
			HorizSCB.setVisible(true);
			HorizSCB.setBounds(0,
							   dim.height - scrollBarWidth,
							   dim.width,
							   scrollBarWidth);
			// The vertical scrollbar is shortened so the two scrollbars do not overlap in the
			// bottom corner.
			VerticalSCB.setSize(scrollBarWidth, dim.height - Cell.DEFHEIGHT - scrollBarWidth);
			validate();
		} else
		{
			HorizSCB.setVisible(false);
			// i.e. hiding the scroller and set it back to zero
			HorizSCB.setValue(0);
			HorizSCBVal = 0;
			LeftColVal = 0;
			VerticalSCB.setSize(scrollBarWidth, dim.height - Cell.DEFHEIGHT);
			validate();
		}

	}

	protected void updateVerticalScrollBar()
	{
		Dimension dim			= getSize();
		// Counts the whole rows that fit below the header; e.g. a height of 205 with rows 20 high
		// gives 10 - 1 = 9.
		int		  clientHeight	 = (int) (dim.height / Cell.DEFHEIGHT) - 1;
		if (clientHeight <= 0)
			return;

		// The scrollbar is needed once all rows plus the header exceed the height; its range is in
		// rows, the row count plus one.
		if ((Content.size() + 1) * Cell.DEFHEIGHT > dim.height)
		{
			// show the scrollbar if the rows don't fit
			VerticalSCB.setValues(VerticalSCB.getValue(),
								  clientHeight,
								  0,
								  Content.size() + 1);
			VerticalSCB.setVisible(true);
			int		  height = 0;
			if (HorizSCB.isVisible())
			{
				height = dim.height - scrollBarWidth - Cell.DEFHEIGHT;
			} else
			{
				height = dim.height - Cell.DEFHEIGHT;
			}
			VerticalSCB.setBounds(dim.width - scrollBarWidth, Cell.DEFHEIGHT, scrollBarWidth, height);
			validate();
		} else
		{
			// When every row fits, the view is reset to start at the first row.
			VerticalSCB.setVisible(false);
			// i.e. hiding the scroller and set it back to zero
			VerticalSCB.setValue(0);
			VerticalSCBVal = 0;
			TopRowVal = 0;
			validate();
		}
	}

	/**
	 * Repeats adjacent-swap passes until a pass makes no swap; done records whether a swap
	 * happened. Only strictly out-of-order pairs swap, so equal rows keep their order, and
	 * negating compare gives descending order.
	 */
	protected void sort(int col, boolean accending)
	{
		int		  s = 0;
		boolean done = false;
		do
		{
			done = false;
			for (int i = 0; i < Content.size() - 1; i++)
			{
				Row obj1 = (Row) Content.elementAt(i);
				Row obj2 = (Row) Content.elementAt(i + 1);
				s = compare(obj1, obj2, col) * (accending ? 1 : -1);
				if (s > 0)
				{		 //	compared item is	greater than
					done = true;
					Content.setElementAt(obj2, i);
					Content.setElementAt(obj1, i + 1);
				}
			}
		}
		while (done);
	}

}
