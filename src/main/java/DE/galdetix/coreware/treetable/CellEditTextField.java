package DE.galdetix.coreware.treetable;

import DE.galdetix.coreware.awt.AWTHelper;

import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * A text field to enter a value for a grid cell.
 * This is the default cell editor.
 *
 */

class CellEditTextField implements CellEditInterface
{
	private boolean	Valid=false;
	private Cell curCell;
	private int curColumnNo;

	TextField InputTextfield;

    public CellEditTextField()
    {
    }

	//cell : instance to edit value; (X,Y,width,height) : new location and size of the text field
	public void edit ( Cell curCell, int curColumnNo, int X, int Y, int width, int height )
    {
		// Closes any field still open from an earlier edit before the new one is added to the
		// grid.
		discardEditValue();

		this.curCell	= curCell;
		this.curColumnNo = curColumnNo;

		InputTextfield = new TextField ( this.curCell.Value );
		InputTextfield.setFont(new Font("Monospaced", Font.PLAIN, 12));
		this.curCell.CoveringRow.CoveringGrid.add ( InputTextfield );
		InputTextfield.setBounds ( X, Y, width, height );
		InputTextfield.setVisible ( true );
		InputTextfield.requestFocus();

		InputTextfield.addActionListener (new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
				Frame parentFrame = (Frame)AWTHelper.getParentWindow(e);
				acceptEditValue (parentFrame, false);
			}
		});

		InputTextfield.addKeyListener ( new KeyAdapter()
		{
			public void keyPressed ( KeyEvent e )
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					e.consume();	//Override default behaviour
					discardEditValue();
				}
			}
		});

		InputTextfield.addFocusListener( new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				//do ... but not, if the edit is discarded
				if (CellEditTextField.this.InputTextfield == e.getSource())
				{
					Frame parentFrame = (Frame)AWTHelper.getParentWindow(e);
					acceptEditValue (parentFrame, true);
				}
			}
		});

		Valid = true;
	}

	/*
	 * Accept the new input value and test it with the assigned tester
	 * @return true if the value was accepted
	 */
	public boolean acceptEditValue ( Frame ParentFrame, boolean forceClose )
	{
		boolean valueIsOK = true;
		// Read before the tester runs, because the field may be removed and nulled in this call.
		String disposedString = InputTextfield.getText();	//keep this local, the text field and maybe the tester will be disposed soon

		//ask assigned tester
		if (this.curCell.CellValueTesterObject != null)
		{
			this.curCell.CellValueTesterObject.setParentFrame(ParentFrame);
			valueIsOK = this.curCell.CellValueTesterObject.isValueOk(disposedString);
		}
		else if (this.curCell.CoveringRow.CoveringGrid.ColumnCellValueTesterObject[this.curColumnNo] != null)
		{
			this.curCell.CoveringRow.CoveringGrid.ColumnCellValueTesterObject[this.curColumnNo].setParentFrame(ParentFrame);
			valueIsOK = this.curCell.CoveringRow.CoveringGrid.ColumnCellValueTesterObject[this.curColumnNo].isValueOk(disposedString);
		}

		if ( valueIsOK == true )
		{
			this.curCell.setValue ( disposedString );
		}

		// A rejected value keeps the field open unless forceClose is set, as on focus loss, where
		// the field closes and the old value stays.
		if ( valueIsOK == true || forceClose == true )
		{
			InputTextfield.setVisible ( false );
			this.curCell.CoveringRow.CoveringGrid.remove ( InputTextfield );
			InputTextfield = null;
			Valid = false;
			// Repaints so the cell shows its new value once the field is gone.
			this.curCell.CoveringRow.CoveringGrid.invalidateBody();		//redraw Grid
        }


		return valueIsOK;
	}

	//Drop all changes and close the text field
	public void discardEditValue()
	{
		// Safe to call when no edit is open; it then only clears Valid.
		if ( InputTextfield != null )
		{
			InputTextfield.setVisible ( false );
			this.curCell.CoveringRow.CoveringGrid.remove( InputTextfield );
			InputTextfield = null;
		}

		Valid = false;
	}

	//An edit is in progress
	public boolean isValid()
	{
		return Valid;
	}
}
