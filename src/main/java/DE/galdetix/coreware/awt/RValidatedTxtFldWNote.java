package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;

/**
 * <p>Tiny class to ease handling of a text field with note and automatic validation.</p> 
 * 
 * A note label ( {@link #Notelbl} ) provides a single line of {@code text}.
 * A <i>text field</i> ({@link #Txtfld}) can be {@code marked} as 'warning' or
 * 'errorneous'. Validation is triggered by focus lost of the text field.
 */
public class RValidatedTxtFldWNote {
	
	// Constants, static
	public static final String FVMId = "<$YEncHdrC: 65\\16\\3t8d90n00$>";
	/**
	 * Fixed switches: validation runs on focus lost only, and an unmarked note label is not
	 * hidden.
	 */
	private static final boolean HideUnmarkedNotelbl = false;
	private static final boolean UseTextValueChangedListener = false;
	private static final boolean UseFocusLostListener = true;
	
	// ----------------------------
	// Properties
	// ----------------------------

	public RTextField Txtfld;
	public RLabel Notelbl;
	
	// Internal
	private boolean Valid;
	private String NotelblPlaceholder;
	/**
	 * Static, so the setters below change the note colours for every instance, not just this one.
	 */
	private static Color NotelblForegroundWarning = GaldeTixStamp.Redorange;
	private static Color NotelblForegroundError = Color.RED;
	private RValidatedTxtFldWNoteIface Validator;
	private Component ExtOwnedAssocComponent;
	private Container ExtOwnedEnclosingContainer;
	
	// ----------------------------
	// Constructor and instance creators
	// ----------------------------
	// ------------------------------
	// TextField has 10 chars default
	public static RValidatedTxtFldWNote createObj(KeyListener environmentKeyListener, 
			RUiStyleIface uiContext) {
		// Default width of 10 characters; the style is only applied when a style context is given.
		RValidatedTxtFldWNote rvtfwn = new RValidatedTxtFldWNote(10, environmentKeyListener);
		if (null != uiContext) {
			uiContext.applyStyle(rvtfwn);
		}
		return rvtfwn;
	}

	// ------------------------------
	public static RValidatedTxtFldWNote createObj(int numChars, 
			KeyListener environmentKeyListener, RUiStyleIface uiContext) {
		RValidatedTxtFldWNote rvtfwn = new RValidatedTxtFldWNote(numChars, 
				environmentKeyListener);
		if (null != uiContext) {
			uiContext.applyStyle(rvtfwn);
		}
		return rvtfwn;
	}

	// ------------------------------
	private RValidatedTxtFldWNote(int numChars, KeyListener environmentKeyListener) {
		Txtfld = RTextField.createObj(numChars);
		Txtfld.addKeyListener(environmentKeyListener);
		Notelbl = new RLabel();
		// Placeholder keeps the note label's width when empty; resetValidation shows it in the
		// background colour, so it stays invisible.
		NotelblPlaceholder = "mmmmmmmmmmmmmmmmmmmm";
		ExtOwnedAssocComponent = null;
		ExtOwnedEnclosingContainer = null;
	}
	
	// ----------------------------
	// Public methods
	// ----------------------------
	// ---------------
	public void setEnabled(boolean enabled) {
		// A label coloured like the window background counts as hidden and is left alone on
		// disable, so it does not become visible in the disabled colour.
		AWTHelper.setCompEnabled(Txtfld, enabled);
		// When disabling, only touch the note label if it is not hidden
		// (foreground equal to the window background)
		if (enabled) {
			Notelbl.setEnabled(enabled);
		} else if (! RWmInfo.getWindowBackground(Notelbl.getBackground()).equals(Notelbl.getForeground())) {
			Notelbl.setEnabled(enabled);
		}
		
		if (null != ExtOwnedAssocComponent) {
			ExtOwnedAssocComponent.setEnabled(enabled);
		}
		if (null != ExtOwnedEnclosingContainer) {
			ExtOwnedEnclosingContainer.setEnabled(enabled);
		}
	}
	
	// -----------------
	public void setVisible(boolean visibleYorN) {
		Txtfld.setVisible(visibleYorN);
		Notelbl.setVisible(visibleYorN);
		if (null != ExtOwnedAssocComponent) {
			ExtOwnedAssocComponent.setVisible(visibleYorN);
		}
		if (null != ExtOwnedEnclosingContainer) {
			ExtOwnedEnclosingContainer.setVisible(visibleYorN);
		}
	}

	// -----------------
	public void setNotelblForegroundWarning(Color warningColor) {
		NotelblForegroundWarning = warningColor;
	}

	// -----------------
	public void setNotelblForegroundError(Color errorColor) {
		NotelblForegroundError = errorColor;
	}

	// -----------------
	/**
	 * Provide a reference to an {@link Component} that has to be centrally enabled or disabled along 
	 * with the <i>note field set</i> of this class. 
	 * @param component Associated component.
	 */
	public void setAssocComponent(Component component) {
		ExtOwnedAssocComponent = component;
	}

	// -----------------
	/**
	 * Provide a reference to a Container that encloses the note field set. It is enabled and shown
	 * along with the note field set.
	 * @param enclosingContainer Reference to Container enclosing the note field set.
	 */
	public void setEnclosingContainer(Container enclosingContainer) {
		ExtOwnedEnclosingContainer = enclosingContainer;
	}

	// -----------------
	/**
	 * Set a tool tip text on the RTextField.
	 * @param toolTipText Tool tip text.
	 */
	public void setToolTip(String toolTipText) {
		RToolTip.setToolTipText(Txtfld, toolTipText, 0);
	}

	// -----------------
	public void setValidator(final RValidatedTxtFldWNoteIface validator) {
		Validator = validator;
		// Every call adds another focus listener, but each one calls whichever validator was set
		// last.
		if (UseFocusLostListener) {
			Txtfld.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent event) {
					// Validator must be set before focus can be lost, or this call fails on null.
					if (Validator.validateNMark(RValidatedTxtFldWNote.this)) {
						Valid = true;
					} else {
						Valid = false;
					}
					redrawNotelbl();
				}
				
			});
		}
		
	}

	// -----------------
	/**
	 * Returns the integer value of the text field.
	 * 
	 * @return Integer value of the text field.
	 */
	public int getIntVal() throws NumberFormatException {
		return Txtfld.getIntVal();
	}

	// ------------------
	public void setIntVal(int intVal) {
		Txtfld.setIntVal(intVal);
		// Setting a value without validating marks it invalid until validation runs again.
		Valid = false;
	}
	
	// ------------------
	public void setIntvalWValidate(int intVal) {
		Txtfld.setIntVal(intVal);
		// Requires setValidator first; Validator is not checked for null.
		if (Validator.validateNMark(RValidatedTxtFldWNote.this)) {
			Valid = true;
		} else {
			Valid = false;
		}
	}

	// ------------------
	public String getText() {
		return Txtfld.getText();
	}
	
	// ------------------
	public void setTextWValidate(String text) {
		Txtfld.setText(text);
		if (Validator.validateNMark(RValidatedTxtFldWNote.this)) {
			Valid = true;
		} else {
			Valid = false;
		}
	}

	// -----------------
	public void setNotelblPlaceholder(String placeholder) {
		NotelblPlaceholder = placeholder;	
	}
	
	// -----------------
	public void resetValidation() {
		Txtfld.resetBackgroundDefault();
		Notelbl.setForeground(RWmInfo.getWindowBackground(Notelbl.getBackground()));
		Notelbl.setText(NotelblPlaceholder);
		Valid = false;
	}

	// ------------------
	public void markWarning(String warningText) {
		// A warning does not change Valid, unlike markErrorneous, so the field's validity is left
		// as it was.
		Txtfld.markBackgroundWarning();
		Notelbl.setText(warningText);
		Notelbl.setForeground(NotelblForegroundWarning);
	}
	
	// ------------------
	public void markErrorneous(String errorText) {
		Txtfld.markBackgroundErrorneous();
		Notelbl.setText(errorText);
		Notelbl.setForeground(NotelblForegroundError);
		Valid = false;
	}
	
	// ------------------
	public void execValidator() {
		if (Validator.validateNMark(RValidatedTxtFldWNote.this)) {
			Valid = true;
		} else {
			Valid = false;
			redrawNotelbl();
		}
	}
	
	// ------------------
	public boolean isValid() {
		// Always re-runs the validator and stores the result; use isValidNoValidate to read the
		// last result without side effects.
		Valid = Validator.validateNMark(RValidatedTxtFldWNote.this);
		if (! Valid) {
			redrawNotelbl();
		}
		return Valid;
	}

	// ------------------
	public boolean isValidNoValidate() {
		return Valid;
	}

	// ----------------------------
	// Internal methods
	// ----------------------------

	// ------------------
	public void redrawNotelbl() {
		Notelbl.invalidate();
		Notelbl.repaint();
	}
	
}
