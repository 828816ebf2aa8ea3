package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.TextField;

/**
 * Class to set up a text field that displays a backend text and is editable. It
 * is only for a certain length of displayable characters which in most cases
 * is not the same as the string length.
 */
public class RTextField extends TextField
{
	/**
	 * This static final string (FVMId) consists of the following fields:
	 * <ul>
	 * <li>filename of the file
	 * <li>a revision code separated by a -
	 * <li>the date of last version at which the file was checked in in the format dd-mmm-yy HH:MM:SS $
	 * </ul>
	 */
	public static final String FVMId = "<$HeaderC: RTextField.java\\-5\\-11-Feb-17 16:17:45$>"; //$NON-NLS-1$
	private static final long serialVersionUID = 5928216314749333553L;

 	private Color DefaultBackground = null;


	/**
	 * Class constructor, calls inherited java.awt.TextField class constructor.
	 * @param dspSize visual size of the string
	 */
   	public RTextField(int dspSize)
    {
    	super(dspSize);
    }


	/**
	 * Class constructor, calls inherited java.awt.TextField class constructor.
	 * @param text new text
 	 * @param dspSize visual size of the string
	 */
   	public RTextField(String text, int dspSize)
    {
    	super(text, dspSize);
    }


	/**
	 * Creates a text field of the given visual size.
	 * @param dspSize visual size of the string
	 */
	public static RTextField createObj(int dspSize)
	{
		return new RTextField(dspSize);
	}


	/**
	 * Creates a text field with the given text and visual size.
	 * @param text new text
	 * @param dspSize visual size of the string
	 */
	public static RTextField createObj(String text, int dspSize)
	{
		return new RTextField(text, dspSize);
	}


	/**
	 * Returns the trimmed text as an integer.
	 */
	public int getIntVal() throws NumberFormatException
	{
		return Integer.parseInt(getText().trim());
	}


	/**
	 * Sets the text to the decimal value.
	 */
	public void setIntVal(int intVal)
	{
		setText(Integer.toString(intVal));
	}

    
	/**
	 * Set the text string but only if the value of the backend is different
	 * from the input string.
	 * @param text new text
	 */
   	public void setTextOnChange(String text)
    {
    	String theText = getText();
   		// Trimmed values are compared, so a change only in leading or trailing whitespace does not
   		// reset the field's text. The text argument must not be null.
   		if (theText == null || !theText.trim().equals(text.trim()))
   			setText(text);
   		return;
    }
	
	
	/**
	 * Change the background color to indicate an erroneous field content.
	 */
	public void markBackgroundErrorneous()
	{
		// Only the first call records the original colour, so repeated marking never stores the
		// error colour as the default.
		if (null == DefaultBackground)
			DefaultBackground = getBackground();
		setBackground(AWTHelper.ERRONEOUS_INPUT_COLOR);
		return;
	}
	

	/**
	 * Change the background color to indicate a field content with warning.
	 */
	public void markBackgroundWarning()
	{
		if (null == DefaultBackground)
			DefaultBackground = getBackground();
		setBackground(RUiStyleIface.TextFieldColorWarning);
		return;
	}
	

	/**
	 * Reset the background color after an erroneous field content.
	 */
	public void resetBackgroundDefault()
	{
		// If the field was never marked, nothing changes. DefaultBackground stays set afterwards,
		// so later marks restore the same original colour.
		if (null != DefaultBackground)
   			setBackground(DefaultBackground);
		return;
	}

}
