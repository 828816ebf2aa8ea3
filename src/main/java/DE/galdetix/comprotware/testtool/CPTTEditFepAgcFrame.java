/*
 * Popup window for choosing the three parts of an AGC message value: control bit address 0..7,
 * raise or lower, and a time step from 0.2s to 1.0s. CPTTEditFepCell calls showFrame with the
 * value and itself. showFrame stores both, places the window relative to the trigger component and
 * preselects the choices from the value's CBA, RaiseLower and Time codes. The frame never changes
 * the value itself: the Set button and Enter call EditCell.acceptEditValue, which reads the
 * selections through the three getter methods, while Cancel and Escape call
 * EditCell.discardEditValue. The same instance is reused for every edit.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CPTTEditFepAgcFrame extends Frame {

	private Choice CbaChoice;
	private Choice RaiseLowerChoice;
	private Choice TimeChoice;

	// Default-Offset für die Position
	private int DefaultXOffset = -200;
	private int DefaultYOffset = -100;
	
	/**
	 * Replaced on every showFrame; the Escape and button handlers call EditCell, so showFrame must
	 * have run before any of them fires.
	 */
	private CPTTEditFepCellAgc Agc;
	private CPTTEditFepCell EditCell;

	public CPTTEditFepAgcFrame() {
		super("Edit FEP AGC Message");

		// Escape anywhere in the popup discards the edit through the cell, which hides this frame;
		// consume marks the key as handled.
		KeyAdapter listener = new KeyAdapter() {
			// Abbrechen
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
					ke.consume();
					EditCell.discardEditValue();
				}
			}
		};

		setLayout(new GridBagLayout());

		// Both listeners share the same Escape handler; only choiceKeyListener gets the Set button
		// as its Enter target below.
		RE2KeyListener buttonKeyListener = RE2KeyListener.createListener(this, listener);

		RE2KeyListener choiceKeyListener = RE2KeyListener.createListener(this, listener); // "Escape"-Ableitungen

		// LabelStyle
		CPTTGui.FontMGR.applyLabelStyle(this);

		try {
			//
			// Zeilen für CBA-, Raise/Lower- und Time-Choice
			// =====================================================================================

			// Label und Choice für CBA
			AWTHelper.addComponentGI(this, new RLabel("Control Bit Address:", 0, 0),
					-1, -1, 1, 1, 10, 5, 0, 5,
					GridBagConstraints.EAST, GridBagConstraints.NONE);

			CbaChoice = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(CbaChoice);
			CbaChoice.addKeyListener(choiceKeyListener);
			// Eight items "0" to "7", matching the three-bit mask applied in showFrame.
			for (int cba = 0; cba < 8; cba++) {
				CbaChoice.add(String.valueOf(cba));
			}
			AWTHelper.addComponentGI(this, CbaChoice, -1, -1, GridBagConstraints.REMAINDER, 1,
					10, 5, 0, 5,
					GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Platzhalter vor der Raise/Lower-Choice
			AWTHelper.addComponentGI(this, new RLabel(" "), // ist besser als new Panel()
																		// eins setzt ggf.
																		// Hintergrundfarbe
					-1, -1,
					1, 1, 10, 5, 0, 5,
					GridBagConstraints.EAST, GridBagConstraints.NONE);

			// Choice für Raise/Lower
			RaiseLowerChoice = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(RaiseLowerChoice);
			RaiseLowerChoice.addKeyListener(choiceKeyListener);
			// The items are the same constants that showFrame selects and acceptEditValue compares
			// against, so a selection is matched by its string, not its index.
			RaiseLowerChoice.add(CPTTEditFepCellAgc.RAISE);
			RaiseLowerChoice.add(CPTTEditFepCellAgc.LOWER);
			AWTHelper.addComponentGI(this, RaiseLowerChoice, -1, -1, GridBagConstraints.REMAINDER, 1,
					0, 5, 0, 5,
					GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Label und Choice für TimeChoice
			AWTHelper.addComponentGI(this, new RLabel("Time:", 0, 0),
					-1, -1, 1, 1,
					0, 5, 0, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);

			TimeChoice = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(TimeChoice);
			TimeChoice.addKeyListener(choiceKeyListener);
			TimeChoice.add(CPTTEditFepCellAgc.TIME_0_2S);
			TimeChoice.add(CPTTEditFepCellAgc.TIME_0_4S);
			TimeChoice.add(CPTTEditFepCellAgc.TIME_0_6S);
			TimeChoice.add(CPTTEditFepCellAgc.TIME_0_8S);
			TimeChoice.add(CPTTEditFepCellAgc.TIME_1_0S);
			AWTHelper.addComponentGI(this, TimeChoice, -1, -1, GridBagConstraints.REMAINDER, 1,
					0, 5, 0, 5,
					GridBagConstraints.WEST, GridBagConstraints.NONE);

			//
			// Buttonrow
			// =====================================================================================

			Panel buttonRow = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));

			// The label comes from a Localizer field instead of getL10nCleartext.
			Button SetEnlargedButton = new RButton(CPTTGui.Localizer.SETenlarged);
			SetEnlargedButton.addKeyListener(buttonKeyListener);
			// "Enter"-Sondertastendrückung auf den Accept-Button leiten
			choiceKeyListener.setEnterActionTarget(SetEnlargedButton);
			// ActionListener
			SetEnlargedButton.addActionListener(new ActionListener() {
				// Akzeptieren
				public void actionPerformed(ActionEvent ae) {
					// On the AGC path acceptEditValue writes the value, hides this frame itself
					// and returns true; the null frame is not used there.
					if (EditCell.acceptEditValue(null, true)) {
						setVisible(false);
					}
				}
			});
			buttonRow.add(SetEnlargedButton);

			Button cancelButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			cancelButton.addKeyListener(buttonKeyListener);
			// ActionListener
			cancelButton.addActionListener(new ActionListener() {
				// Abbrechen
				public void actionPerformed(ActionEvent ae) {
					// The cell hides this frame and clears its Valid flag; the AGC value stays
					// unchanged.
					EditCell.discardEditValue();
				}
			});
			buttonRow.add(cancelButton);

			int insetTop = 10;
			int insetLeft = 2;
			int insetBottom = 2;
			int insetRight = 2;
			int fill = GridBagConstraints.NONE;
			int anchor = GridBagConstraints.EAST;
			AWTHelper.addComponentGI(this, buttonRow, -1, -1, GridBagConstraints.REMAINDER, 1,
					insetTop, insetLeft, insetBottom, insetRight,
					anchor, fill);

		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		// Der User hat keinen Anlass zur Vergrößerung
		setResizable(false);
	}

	/**
	 * Je nach Betriebssystem ist diese Einstellung erforderlich, damit die
	 * Anzeige gut gelingt.
	 */
	public Color getBackground() {
		return RWmInfo.getWindowBackground(super.getBackground());
	}

	/**
	 * Uses DefaultXOffset and DefaultYOffset for the position.
	 */
	public void showFrame(CPTTEditFepCellAgc ag, // der zu bearbeitende Agc
			CPTTEditFepCell tfc, // die EditCell
			Component triggerComponent) {

		// Position mit den Default-Offsets festlegen
		showFrame(ag, tfc, triggerComponent, DefaultXOffset, DefaultYOffset);
	}

	
	public void showFrame(CPTTEditFepCellAgc ag, // der zu bearbeitende Agc
			CPTTEditFepCell tfc, // die EditCell
			Component triggerComponent, // für Position
			// Offset für Position (relativ zur Größe der triggerComponent)
			int xOffset, int yOffset) {
		
		Agc = ag;
		EditCell = tfc;

		// Position festlegen
		Dimension dim = triggerComponent.getSize();
		// Offsets are measured from the trigger's size, e.g. width 500 with the default xOffset
		// -200 gives 300.
		int xoffs = xOffset + dim.width;
		int yoffs = yOffset + dim.height;
		AWTHelper.placeSubwindow(this, triggerComponent, xoffs, yoffs);

		// The mask keeps the value in 0..7 so that it names an existing item; e.g. a CBA of 10
		// selects "2".
		CbaChoice.select(String.valueOf(Agc.CBA & 0x0007));

		// Only 0 selects Raise; every other value, not just 1, selects Lower.
		if (0 == Agc.RaiseLower) {
			RaiseLowerChoice.select(CPTTEditFepCellAgc.RAISE);
		}
		else {
			RaiseLowerChoice.select(CPTTEditFepCellAgc.LOWER);
		}

		// Codes 2 to 5 select 0.4s to 1.0s; code 1 and any other code fall to 0.2s, the same
		// mapping that asString uses.
		switch (Agc.Time) {
			case 0x0002: {
				TimeChoice.select(CPTTEditFepCellAgc.TIME_0_4S);
				break;
			}
			case 0x0003: {
				TimeChoice.select(CPTTEditFepCellAgc.TIME_0_6S);
				break;
			}
			case 0x0004: {
				TimeChoice.select(CPTTEditFepCellAgc.TIME_0_8S);
				break;
			}
			case 0x0005: {
				TimeChoice.select(CPTTEditFepCellAgc.TIME_1_0S);
				break;
			}
			default: {
				TimeChoice.select(CPTTEditFepCellAgc.TIME_0_2S);
				break;
			}
		}

		// show it
		super.show();
	}

	/**
	 * liefert den String des CbaChoice-SelectedItem
	 */
	public String getCbaChoiceSelectedObject() {
		// For a Choice with items, getSelectedObjects returns a one-element array holding the
		// selected item; every item here is a String added in the constructor.
		Object[] selectedObjects = CbaChoice.getSelectedObjects();
		return (String) selectedObjects[0];
	}

	/**
	 * liefert den String des RaiseLowerChoice-SelectedItem
	 */
	public String getRaiseLowerChoiceSelectedObject() {
		Object[] selectedObjects = RaiseLowerChoice.getSelectedObjects();
		return (String) selectedObjects[0];
	}

	/**
	 * liefert den String des TimeChoice-SelectedItem
	 */
	public String getTimeChoiceSelectedObject() {
		Object[] selectedObjects = TimeChoice.getSelectedObjects();
		return (String) selectedObjects[0];
	}
}
