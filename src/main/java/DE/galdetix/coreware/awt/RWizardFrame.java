/*
 * Builds a fixed-size, non-resizable AWT frame for wizard steps: a white heading strip at the top,
 * a public CenterPanel for the step's content, and a public BottomPanel whose footer row holds a
 * gray separator or, optionally, a credit label with a tooltip. Construction has two stages:
 * RWizardFrame(String) only sets the title, and initObj builds the rest; the two- and
 * three-argument constructors run both stages. All frames share the static LastLocation. Each
 * frame writes its screen position there when it moves and reads it on first opening, so a new
 * step opens where the previous one was left.
 */
package DE.galdetix.coreware.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RWizardFrame extends Frame
	{
	private static final String FVMId = "<$HeaderC: RWizardFrame.java\\-29\\-04-Oct-16 17:10:39$>";
	public static final Font HintFont = new Font("Dialog", Font.PLAIN, 9);
	private static final long serialVersionUID = 5928216314749333553L;
	/**
	 * Shared by every wizard frame and starts at (10,10). Any frame's componentMoved overwrites
	 * it, and a frame's first windowOpened reads it.
	 */
	static Point LastLocation = new Point(10,10);	
	
	public Panel CenterPanel;
	public Panel BottomPanel;
	/**
	 * Set after the first placement so that reopening the same frame keeps wherever it was moved
	 * to.
	 */
	boolean RelocateOnFirstOpenDone = false;
	
	private RLabel HeadingLBL;
	
	public RWizardFrame(String title, String heading)
		{
		this(title, heading, false);
		}
		
	public RWizardFrame(String title, String heading, boolean withcopyright)
		{
		this(title);
		initObj(this, heading, withcopyright);
		}

	/**
	 * Sets only the title; until initObj runs, CenterPanel, BottomPanel and HeadingLBL stay null,
	 * so setHeading needs initObj first.
	 */
	public RWizardFrame(String title)
		{
		super(title);
		}

	/**
	 * Adds listeners, heading, panels and the optional copyright footer to a frame built with
	 * RWizardFrame(String), then packs it to the fixed size.
	 */
	public static void initObj(RWizardFrame frame, String heading, boolean withcopyright)
		{
		frame.initFrame(heading, withcopyright);
		}

	private void initFrame(String heading, boolean withcopyright)
		{
		addWindowListener(new WindowAdapter()
			{
			public void windowOpened(WindowEvent arg0)
				{
				if (!RelocateOnFirstOpenDone)
					{
					AWTHelper.placeWindow(RWizardFrame.this, LastLocation, 0, 0);
					RelocateOnFirstOpenDone = true;
					}
				}			
			});

		addComponentListener(new ComponentAdapter()
			{
			public void componentMoved(ComponentEvent e)
				{
				try
					{
					// getLocationOnScreen throws when the frame is not showing; the exception is
					// swallowed, so LastLocation keeps its previous value.
					LastLocation = getLocationOnScreen();
					}
				catch(Exception exc){};
				}
			});
			
		setLayout(new BorderLayout());
		
		// Any exception while building the panels is printed and construction goes on, so pack and
		// setSize still run on a partly filled frame.
		try
			{
			Panel tmpPNL;
			RSeparator tmpSPT;
			RLabel tmpLBL;
			
		tmpPNL = new Panel(new GridBagLayout());
		tmpPNL.setBackground(Color.white);
		HeadingLBL = new RLabel(heading);
		HeadingLBL.setFont(new Font("Dialog", Font.BOLD, 12));

		AWTHelper.addComponentGWI(tmpPNL, HeadingLBL, -1, -1, 0, 1, 1, 0, 8, 20, 8, 20, 10, 1);
		tmpSPT = new RSeparator(1);
		tmpSPT.setForeground(Color.lightGray);
		AWTHelper.addComponentGWI(tmpPNL, tmpSPT, -1, -1, 0, 1, 1, 0, 0, 5, 0, 5, 10, 1);
		add(tmpPNL, BorderLayout.NORTH);
		
		CenterPanel = new Panel(new GridBagLayout());
		add(CenterPanel, BorderLayout.CENTER);
		BottomPanel = new Panel(new GridBagLayout());
		tmpPNL = new Panel(new GridBagLayout());
		// With the credit, the footer row has a separator, a small gray italic label whose tooltip
		// holds contact lines, and a second separator; without it, the row is a single separator.
		if (withcopyright)
			{
			tmpSPT = new RSeparator(1);
			tmpSPT.setForeground(Color.lightGray);
			AWTHelper.addComponentGWI(tmpPNL, tmpSPT, -1, -1, 1, 1, 0.9, 0, 8, 5, 5, 5, 10, 1);

			tmpLBL = new RLabel("by Example Software GmbH", 2, 2, 1);
			tmpLBL.setFont(new Font("Dialog", Font.ITALIC, 10));
			tmpLBL.setForeground(Color.gray);
			RToolTip.setToolTipText(tmpLBL, "Example Software GmbH\nE-mail info@example-software.example\nWebsite www.example-software.example\nFon +49-000-0000000");
			AWTHelper.addComponentGWI(tmpPNL, tmpLBL, -1, -1, 1, 1, 0, 0, 0, 0, 0, 2, 10, 1);	
			tmpSPT = new RSeparator(1);
			tmpSPT.setForeground(Color.lightGray);
			AWTHelper.addComponentGWI(tmpPNL, tmpSPT, -1, -1, 0, 1, 0.1, 0, 8, 5, 5, 5, 10, 1);	
			}
		else
			{
			tmpSPT = new RSeparator(1);
			tmpSPT.setForeground(Color.lightGray);
			AWTHelper.addComponentGWI(tmpPNL, tmpSPT, -1, -1, 0, 1, 1, 0, 5, 5, 5, 5, 10, 1);	
			}
		AWTHelper.addComponentGI(BottomPanel, tmpPNL, -1, -1, 0, 1, 0, 0, 0, 0, 10, 1);
		AWTHelper.addComponentGWI(BottomPanel, new RLabel(""), -1, -1, 1, 1, 1, 0, 5, 5, 5, 5, 13, 0);
		add(BottomPanel, BorderLayout.SOUTH);
		}
		catch(Exception exc) {exc.printStackTrace();}
		
		pack();
		
		// Overrides the size that pack just computed, so every wizard frame is 500 by 400 whatever
		// its content needs, and setResizable keeps it that way.
		setSize(500,400);
		setResizable(false);
		}

	public Color getBackground()
		{
		// On Windows this returns RWmInfo.Background (the system face color once RWmInfoWin32 has
		// run); otherwise it returns the AWT default.
		return RWmInfo.getWindowBackground(super.getBackground());
		}
		
	public void setHeading(String heading)
		{
		// Fails with NullPointerException if initObj has not built HeadingLBL.
		HeadingLBL.setText(heading);
		}
	}
