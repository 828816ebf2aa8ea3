/*
 * Shows a small fixed-size window for editing two integer debug settings in the shared
 * CPTTGui.Parameters object: the inter-loop delay in milliseconds and the number of loops before
 * an update. showFrame copies the current values into the two text fields and shows the window.
 * Accept runs checkParameters, and only when both fields parse as int does setParameters write
 * them back and the window hide. Cancel only hides the window, so typed text is replaced from the
 * parameters on the next showFrame. The labels show the values of a freshly built CPTTParameters
 * as the defaults.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CPTTEditDebugConfFrame extends Frame {

	public static final String FVMId = "<$HeaderC: CPTTEditDebugConfFrame.java\\-21\\-12-Jul-13 13:32:30$>";

	private static final long serialVersionUID = 5928216314749333553L;

	private TextField InterLoopDelayTXF;
	private TextField nLoopsBeforeUpdateTXF;

	public CPTTEditDebugConfFrame() {
		super("");

		// A fresh parameter set, used only to put the built-in default values into the two label
		// texts.
		CPTTParameters defaultParameters = new CPTTParameters();
		
		setLayout(new GridBagLayout());

		// Two listeners are created so that only the text-field listener gets the Accept button as
		// its Enter target below, while the buttons keep the plain one.
		RE2KeyListener listener = RE2KeyListener.createListener(this); // "Escape"-Ableitungen
		RE2KeyListener listener4Textfield = RE2KeyListener.createListener(this); // "Escape"-Ableitungen

		// LabelStyle
		CPTTGui.FontMGR.applyLabelStyle(this);

		// Any exception while building the rows is only printed; pack and setResizable still run,
		// so the window may appear with fewer components.
		try {
			// Zeile für InterLoopDelay
			AWTHelper.addComponentGI(this, new RLabel("InterLoopDelay (default: "
					+ defaultParameters.Parameter_InterLoopDelay + ") [ms]:"), -1, -1, 1, 1,
					10, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
			// Five columns only sets the preferred width; it does not limit how many digits can be
			// typed.
			InterLoopDelayTXF = new TextField(5);
			CPTTGui.FontMGR.applyTextFieldStyle(InterLoopDelayTXF);
			InterLoopDelayTXF.addKeyListener(listener4Textfield);
			AWTHelper.addComponentGI(this, InterLoopDelayTXF, -1, -1, GridBagConstraints.REMAINDER, 1,
					10, 0, 0, 10,
					GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Zeile für nLoopsBeforeUpdate
			AWTHelper.addComponentGI(this, new RLabel("nLoopsBeforeUpdate (default: "
					+ defaultParameters.Parameter_nLoopsBeforeUpdate + "):"), -1, -1, 1, 1,
					1, 10, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
			nLoopsBeforeUpdateTXF = new TextField(5);
			CPTTGui.FontMGR.applyTextFieldStyle(nLoopsBeforeUpdateTXF);
			nLoopsBeforeUpdateTXF.addKeyListener(listener4Textfield);
			AWTHelper.addComponentGI(this, nLoopsBeforeUpdateTXF, -1, -1, GridBagConstraints.REMAINDER, 1,
					1, 0, 0, 10,
					GridBagConstraints.WEST, GridBagConstraints.NONE);


			// The button panel fills a whole grid row; FlowLayout places the buttons left-aligned
			// with a 5 pixel horizontal gap and no vertical gap.
			Panel bp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			AWTHelper.addComponentGI(this, bp, -1, -1, GridBagConstraints.REMAINDER, 1,
					10, 10, 10, 10, 
					GridBagConstraints.CENTER, GridBagConstraints.NONE);

			// acceptButton
			Button acceptButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
			acceptButton.addKeyListener(listener);
			// "Enter"-Sondertastendrückung auf den Accept-Button leiten
			listener4Textfield.setEnterActionTarget(acceptButton);
			// ActionListener
			acceptButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Prüfen und Parameter nur setzen wenn in Ordnung
					if (checkParameters()) {
						// Values are written before the window hides; on a parse failure nothing
						// is written, no message appears and the window stays open with the text
						// as typed.
						setParameters();
						setVisible(false);
					}
				}
			});
			bp.add(acceptButton);
			
			// cancelButton
			Button cancelButton = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			cancelButton.addKeyListener(listener);
			// ActionListener
			cancelButton.addActionListener(new ActionListener() {
				// Abbrechen
				public void actionPerformed(ActionEvent ae) {
					// Leaves CPTTGui.Parameters untouched; the fields are refilled from it on the
					// next showFrame.
					setVisible(false);
				}
			});
			bp.add(cancelButton);

			// Frame durch einen "RWndwListener" auf das Schließen vorbereiten
			addWindowListener(new RWndwListener(this, InterLoopDelayTXF));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after all rows are added, so the packed size fits every label and field.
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
	 * Has to run before each display, because it is the only place the fields are filled; the
	 * title uses the station name current at call time.
	 */
	public void showFrame() {
		
		// Titelzeile
		setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname
				+ " - Debug Configuration");
		
		InterLoopDelayTXF.setText(Integer.toString(CPTTGui.Parameters.Parameter_InterLoopDelay));
		nLoopsBeforeUpdateTXF.setText(Integer.toString(CPTTGui.Parameters.Parameter_nLoopsBeforeUpdate));

		// Component.show makes the frame visible, as setVisible(true) would.
		show();
	}

	/**
	 * Check
	 * @return true wenn in Ordnung
	 */
	boolean checkParameters() {
		// beide Felder müssen als ganze Zahl lesbar sein
		boolean allParametersAreOk = true;
		// Both results are discarded; a failure in the first parse skips the second, e.g. "abc"
		// and "10" gives false after the first call. "-5" passes, while " 5" with a leading space
		// fails because parseInt does not trim.
		try {
			Integer.parseInt(InterLoopDelayTXF.getText());
			Integer.parseInt(nLoopsBeforeUpdateTXF.getText());
		} catch (NumberFormatException e) {
			allParametersAreOk = false;
		}
		// Only when true does Accept go on to setParameters.
		return allParametersAreOk;
	}

	/**
	 * Ohne Prüfung die Daten übernehmen (ein bißchen faul...)
	 */
	void setParameters() {
		// Parses again and assumes checkParameters passed, since non-numeric text would throw
		// NumberFormatException here.
		CPTTGui.Parameters.Parameter_InterLoopDelay = Integer.valueOf(InterLoopDelayTXF
				.getText());

		CPTTGui.Parameters.Parameter_nLoopsBeforeUpdate = Integer.valueOf(nLoopsBeforeUpdateTXF
				.getText());
	}
}
