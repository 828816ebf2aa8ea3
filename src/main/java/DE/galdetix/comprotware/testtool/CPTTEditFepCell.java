package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.treetable.Cell;
import DE.galdetix.coreware.treetable.CellEditInterface;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Editor for one grid cell whose PrivateData is either an Integer (edited as hex in an overlaid
 * TextField) or a CPTTEditFepCellAgc (edited in a popup frame); any other type throws.
 */
class CPTTEditFepCell implements CellEditInterface {
	
	// die Grid-Zelle mit dem Message-Text
	private Cell curCell;

	// für die Textfield eines Integerwertes
	private TextField InputTextfield;

	// für die Auswahl der AGC-Werte
	private CPTTEditFepAgcFrame AgcFrame;

	private int curColumnNo;
	private boolean Valid;

	public CPTTEditFepCell() {
		Valid = false;
	}

	// CellEditInterface
	public void edit(Cell curCell, // die zu bearbeitende Cell
			int curColumnNo, // dessen columnNumber
			int xInCell, // und Ort in coveringGrid
			int yInCell, // der Zelle
			int cellWidth, // dessen Breite
			int cellHeight) // und Höhe (für das TextField)
	{
		// im Falle einer vorliegenden Editierung diese beenden
		if (null != this.curCell) {
			discardEditValue();
		}

		// die Edit-Daten der Zelle setzen
		this.curCell = curCell;
		this.curColumnNo = curColumnNo;

			// discardEditValue above has already removed any previous TextField, so at most one
			// can be overlaid on the grid.
			if (this.curCell.PrivateData instanceof Integer) {
				
				// zur neuen Editierung
				// Textfield in der bisherigen Grösse an der Cell
				InputTextfield 
				= new TextField("0x"
						+ // gleich hex
						TextFormat.intToHexstring4(((Integer) this.curCell.PrivateData).intValue()));
				
				this.curCell.getCoveringGrid().add(InputTextfield);
				InputTextfield.setFont(new Font("Monospaced", Font.PLAIN, 10));
				InputTextfield.setBounds(xInCell, yInCell, cellWidth, cellHeight);
				InputTextfield.setVisible(true);
				// Focus setzen
				InputTextfield.requestFocus();

				// Enter übernimmt den Wert
				InputTextfield.addActionListener(new ActionListener() {
					// Übernehmen
					public void actionPerformed(ActionEvent ae) {
						Frame frame = (Frame) AWTHelper.getParentWindow(ae);
						acceptEditValue(frame, false);
					}
				});
				KeyAdapter escapeAdapter = new KeyAdapter() {
					// Abbrechen
					public void keyPressed(KeyEvent ke) {
						if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
							ke.consume();
							discardEditValue();
						}
					}
				};
				InputTextfield.addKeyListener(escapeAdapter);
			} else if (this.curCell.PrivateData instanceof CPTTEditFepCellAgc) {
				// AgcFrame zum Editieren von CBA, Raise/Lower und Time
				Frame frame = (Frame) AWTHelper.getParentWindow(this.curCell.getCoveringGrid());
				if (null == AgcFrame) {
					AgcFrame = new CPTTEditFepAgcFrame();
				}
				// anzeigen
				AgcFrame.showFrame((CPTTEditFepCellAgc) this.curCell.PrivateData,
						this, frame);
				// Valid is set to true on both branches by the assignment below as well.
				Valid = true;
			}
			else {
				// darf eigentlich nicht sein
				throw new IllegalArgumentException("Bad PrivateData");
			} 

		Valid = true;
	}

	// CellEditInterface
	public boolean acceptEditValue(Frame frame, boolean forceClose) {
		boolean success = true;
		
		// Integerwert
		if (this.curCell.PrivateData instanceof Integer) {
			
			int number = 0;
			// Starts out as failure and becomes true only when the number parses and lies in
			// 0..0xffff, the range of four hex digits.
			success = false;
			// Fehlermarkierung zurücksetzen
			AWTHelper.setDefaultBackground(InputTextfield);
		
			String number_string = "0";
			try {
				number_string = InputTextfield.getText().trim(); 
				// TextFormat.valueOfNumber takes the trimmed text; a parse error and an
				// out-of-range value both end up in the error path.
				long value = TextFormat.valueOfNumber(number_string);
				if ((0 <= value) 
					&& (0xffff >= value)) {
					number = (int)value;
					success = true;
				}
			} catch (Exception e) {
				// erfolglose try := Übernahme schiefgelaufen 
			}
			if (!success) {
				// Fehler: Anzeige im Textfeld
				AWTHelper.markErroneous(InputTextfield);
				// RMessageDialog über die fehlerhafte Eingabe
				RMessageDialog msgdlg = new RMessageDialog(frame,
						MessageClass.ERROR,
						CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				msgdlg.show();
			}
			//
			// ...als Übernahme erfolgreich
			//
			String text = "";
			if (success) {
				// als Hex-Text
				text = "0x" + TextFormat.intToHexstring4(number);
				// The cell's text and its Integer are always set together, so the display and the
				// stored value stay in step.
				Integer InputCellPrivateData = new Integer(number);
				curCell.setValue(text);
				curCell.setPrivateData(InputCellPrivateData);
			}
			//
			// entweder Erfolg oder sonstiges "Schließen":
			//
			if (success || forceClose) {
				// Editierung beenden
				InputTextfield.setVisible(false);
				curCell.getCoveringGrid().remove(InputTextfield);
				InputTextfield = null;
				Valid = false;
				// jetzt Repaint erforderlich
				curCell.getCoveringGrid().invalidateBody();
			}
		}
		else if (this.curCell.PrivateData instanceof CPTTEditFepCellAgc) {
			// aus den Choices
			CPTTEditFepCellAgc input = new CPTTEditFepCellAgc();
			// CBA
			String aix = AgcFrame.getCbaChoiceSelectedObject();
			// The choice holds only "0" to "7", so parsing cannot fail here.
			input.CBA = (int)(TextFormat.valueOfNumber(aix));
			// RaiseLower
			String als = AgcFrame.getRaiseLowerChoiceSelectedObject();
			if (als.equals(CPTTEditFepCellAgc.RAISE)) {
				input.RaiseLower = 0;
			}
			else {
				input.RaiseLower = 1;
			}
			// Time
			String ts = AgcFrame.getTimeChoiceSelectedObject();
			if (ts.equals(CPTTEditFepCellAgc.TIME_0_4S)) {
				input.Time = 0x0002;
			}
			else if (ts.equals(CPTTEditFepCellAgc.TIME_0_6S)) {
				input.Time = 0x0003;
			}
			else if (ts.equals(CPTTEditFepCellAgc.TIME_0_8S)) {
				input.Time = 0x0004;
			}
			else if (ts.equals(CPTTEditFepCellAgc.TIME_1_0S)) {
				input.Time =0x0005;
			}
			else {
				// 0.2s and any unmatched text become code 1, which is also the default of a new
				// value.
				input.Time = 0x0001;
			}
			curCell.setPrivateData(input);
			
			// Text anpassen
			String text = input.asString();
			curCell.setValue(text);
			// Auswahlfenster schließen
			AgcFrame.setVisible(false);
			Valid = false;
			//
			// jetzt Repaint erforderlich
			curCell.getCoveringGrid().invalidateBody();
		} // ...Agc
		else {
			throw new IllegalArgumentException("Bad PrivateData");
		} 
		//
		return success;
	}

	// CellEditInterface
	public void discardEditValue() {
		// bei Bedarf die aktuelle Editierung abbrechen
		// (Dabei den etwaigen Valid-Value nicht übernehmen.)
		if (this.curCell.PrivateData instanceof Integer) {
			
			if (null != InputTextfield) {
				// zuerst vom Layout entfernen
				InputTextfield.setVisible(false);
				this.curCell.getCoveringGrid().remove(InputTextfield);
				InputTextfield = null;
			}
		}
		else if (this.curCell.PrivateData instanceof CPTTEditFepCellAgc) {
			// bei Bedarf ein etwaiges Choice-Set aufheben
			if (null != AgcFrame) {
				AgcFrame.setVisible(false);
			}
		}
		else {
			throw new IllegalArgumentException("Bad PrivateData");
		}
		//

		Valid = false;
	}

	// CellEditInterface
	public boolean isValid() {
		// After the first edit() call it stays true until accept or discard; the Integer accept
		// path resets it only on close, while the AGC accept path resets it when the popup closes.
		return Valid;
	}
}
