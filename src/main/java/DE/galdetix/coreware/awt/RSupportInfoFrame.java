package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.Localizer;
import DE.galdetix.coreware.util.Sorting;
import DE.galdetix.coreware.util.StringComparator;
import DE.galdetix.coreware.util.TextFormat;
import DE.galdetix.coreware.util.jGeneralInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * A support information frame.
 * 
 */
public class RSupportInfoFrame extends Frame
{
	/**
	 * This static final string (FVMId) consists of the following fields:
	 * <ul>
	 * <li>filename of the file
	 * <li>a revision code separated by a -
	 * <li>the date of last version at which the file was checked in in the format dd-mmm-yy HH:MM:SS $
	 * </ul>
	 */
	public static final String FVMId = "<$HeaderC: RSupportInfoFrame.java\\-47\\-25-Jun-16 12:33:56$>"; //$NON-NLS-1$
	private static final long serialVersionUID = 5928216314749333553L;

	private Button BTN;
	private Panel PNL;
	private TextArea InfoTXF;
	
	
	/**
	 * Class constructor, setting up the window.
	 */
	public RSupportInfoFrame(Localizer l10n)
	{
		// This defaults to a text area of 32 rows by 80 columns.
		this(l10n, 32, 80);
	}


	/**
	 * Class constructor, setting up the window.
	 */
	public RSupportInfoFrame(Localizer l10n, int x1, int x2)
	{
		super(l10n.getL10nCleartext("L10nGuiSupportInfoDiag")); //$NON-NLS-1$
		this.setLayout(new BorderLayout());

		// The button and the text area each get their own listener, so only the text area forwards
		// Enter to the close button.
		RE2KeyListener buttonKeyListener = RE2KeyListener.createListener(this);
		RE2KeyListener textaeraKeyListener = RE2KeyListener.createListener(this);
		Font fnt = new Font(RWmInfo.MessageFontName, Font.PLAIN, RWmInfo.MessageFontSize);
		this.setFont(fnt);
		try
		{
			/* *** Dialog Part *** */
			InfoTXF = new TextArea(x1,x2);
			InfoTXF.addKeyListener(textaeraKeyListener);
			InfoTXF.setEditable(false);
			this.add(InfoTXF,"Center"); //$NON-NLS-1$
   	   		InfoTXF.setFont(new Font("Monospaced", Font.PLAIN, RWmInfo.MessageFontSize + 1)); //$NON-NLS-1$

			PNL = new Panel(new GridBagLayout());

			/* Listen for ActionCommand */
			BTN = new RButton(l10n.getL10nCleartext("L10nGuiRelist")); //$NON-NLS-1$
			BTN.addKeyListener(buttonKeyListener);
			BTN.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					listGeneralInfo(InfoTXF);
				}
			});
			AWTHelper.addComponentGI(PNL, BTN,-1,-1,1,1,5,10,5,10,10,0);

			// BTN is reused here. From this point on it refers to the close button, which is also
			// what the window listener below receives.
			BTN = new RButton(l10n.getL10nCleartext("L10nGuiClose")); //$NON-NLS-1$
			BTN.addKeyListener(buttonKeyListener);
			textaeraKeyListener.setEnterActionTarget(BTN);
			BTN.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ev)
				{
				    RSupportInfoFrame.this.setVisible(false);
				}
			});
			AWTHelper.addComponentGI(PNL, BTN,-1,-1,0,1,5,10,5,10,10,0);
			this.add(PNL,"South"); //$NON-NLS-1$

			this.addWindowListener(new RWndwListener(this, BTN));
		}
		catch(Exception exc)
		{
			// The failure is only printed, so pack still runs on whatever components were added.
			exc.printStackTrace();
		}
		/* prepare so that we can activate it */
		this.pack();
	}


    /**
     * Append general information, the Java system properties and runtime
     * information to the given text area.
     * @param infoTXF Text area to write information list to
     */
    public static void listGeneralInfo(TextArea infoTXF)
    {
   		StringBuffer info = new StringBuffer();
        int                    i, nmbr;
    	Array      theTnames     = new Array();
        String                 s1, s2;
   	    theTnames.removeAllElements();
   	    nmbr = jGeneralInfo.getN();
   	    for (i=0; i < nmbr; i++)
   	    {
   	    	s1 = jGeneralInfo.getIthName(i);
   	    	// Names are padded by align before sorting, so the sorted order follows the property
   	    	// names. Every line shares the same four-space prefix.
   	    	s2 = TextFormat.align(1, 20, s1);
   	    	theTnames.addElement("    " + s2 + " = " + jGeneralInfo.getIthValue(i) + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
   	    }
        Sorting.Quicksort(theTnames, StringComparator.Instance);
        info.append("\n" + "General Information" + "\n-------------------\n"); //$NON-NLS-1$
		nmbr = theTnames.size();
		for (i=0; i < nmbr; i++)
		    info.append((String)theTnames.elementAt(i));

        /********** append Java system properties to recipient text ***********/		    
   	    theTnames.removeAllElements();
   	    // Properties are listed in enumeration order and then sorted, because that order is not
   	    // fixed.
   	    for (Enumeration en = System.getProperties().propertyNames(); en.hasMoreElements();)
   	    	theTnames.addElement(RSupportInfoFrame.getProperty((String)en.nextElement()));
        Sorting.Quicksort(theTnames, StringComparator.Instance);
   	    info.append("\n"+"Java System Properties"+"\n----------------------\n"); //$NON-NLS-1$
		nmbr = theTnames.size();
		for (i = 0; i < nmbr; i++)
		    info.append((String)theTnames.elementAt(i));

        /********** append Runtime information to recipient text ***********/		    
		info.append("\n"+"Java Runtime Environment"+"\n------------------------\n"); //$NON-NLS-1$
		Runtime rt = Runtime.getRuntime();
		
		info.append("    Total Memory: "+TextFormat.shortenFilesize(rt.totalMemory())+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
		info.append("    Font List (Toolkit): "); //$NON-NLS-1$
		String[] lf = Toolkit.getDefaultToolkit().getFontList();
		nmbr = lf.length;
		for (i = 0; i < nmbr; i++)
		{
			if (i == 0)
				info.append(lf[i]);
			else
				info.append(", "+lf[i]); //$NON-NLS-1$
		}
		info.append("\n");

		info.append("    Font List (GraphicsEnvironment): "); //$NON-NLS-1$
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        lf = ge.getAvailableFontFamilyNames();
        nmbr = lf.length;
		// A line break is inserted before every tenth family name, so each output line holds ten
		// names.
		for (i = 0; i < nmbr; i++)
		{
			if (i == 0)
				info.append(lf[i]);
			else if (0 == i % 10)
				info.append(",\n        "+lf[i]); //$NON-NLS-1$
			else
				info.append(", "+lf[i]); //$NON-NLS-1$
		}
		
		info.append("\n");
		// Everything is built in one buffer and appended once, so the text area is updated a
		// single time.
		infoTXF.append(info.toString());
        
        return;
    }
    
    
	/**
	 * Get the AWT background and patch it thru to RWmInfo.
	 * @return assigned color
	 */
	public Color getBackground()
	{
		// The frame's background is always routed through RWmInfo, so the colour actually shown
		// can differ from the one set.
		return RWmInfo.getWindowBackground(super.getBackground());
	}
	
    
	/**
	 * Get the informational text area.
	 * @return text area
	 */
    public TextArea getInfoTextArea()
    {
    	return InfoTXF;
    }
    
    
    /**
     * Make an instance of the Java system properties.
     * @param key key for a Java Runtime Environment property
     * @return formatted contents of instance of Java Runtime Environment property
     */
    private static String getProperty(String key)
    {
        String ret = System.getProperty(key);

        // The separator characters are shown as hex codes because printing them raw would break
        // the listing. For example, \r\n becomes "0x0d 0x0a". Other characters keep the raw value.
        if (key.equals("line.separator")) //$NON-NLS-1$
        {
        	String sep = ret;
        	if      (sep.charAt(0) == '\n')
        	    ret = "0x0a"; //$NON-NLS-1$
        	else if (sep.charAt(0) == '\r')
        	    ret = "0x0d"; //$NON-NLS-1$

        	if (sep.length() > 1)
        	{
            	if      (sep.charAt(1) == '\n')
            	    ret = ret + " 0x0a"; //$NON-NLS-1$
        	}
        }

        return "    " + TextFormat.align(1, 20, key) + " = " + ret + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

}
