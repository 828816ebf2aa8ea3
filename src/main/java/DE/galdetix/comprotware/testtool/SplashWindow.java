/*
 * Builds and drives a splash window: an RSplashWindow framed by four separators, with a central
 * panel holding a title label, a progress label and a button row with a hidden Cancel button.
 * create() assembles the components in order and then applies default fonts, which size the
 * progress label and the button-row filler. Callers then update the progress text (which also
 * shows the window), toggle the button, restyle colors or decoration, and finally call destruct(),
 * which disposes the window and clears the reference the instance methods use.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RAwtIssueWorkaround;
import DE.galdetix.coreware.awt.RBoxLayout;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RFiller;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RSeparator;
import DE.galdetix.coreware.awt.RSplashWindow;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;
import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps references to every component so the setters can restyle or update them after create() has
 * built the layout.
 */
class SplashWindow
{
	public static final String Cptt="COMPROTware:Testtool";
  private static final String Txt9PtDblString="\u2022  Example Works, Sampletown  \u2022  Example Works, Sampletown  \u2022";

	private RSplashWindow Wdw;
	private RSeparator SeparatorNorth;
	private RSeparator SeparatorWest;
	private RSeparator SeparatorSouth;
	private RSeparator SeparatorEast;
	private Panel MainPnl;
	private Panel SubPnl;
	private RLabel CpttLbl;
	private RLabel ProgressLbl;
	private RButton Btn;
	/**
	 * Wide spacer in the button row; setFont resizes it, unlike the local Filler spacers in
	 * create().
	 */
	private RFiller Filler;

	public static SplashWindow create()
	{
    // The West/East separators get size 0 and the North/South separators get size 7.
    final int VertDecoSize=0;
    final int HorDecoSize=7;

		SplashWindow splashwindow=new SplashWindow();
	  Color DecoGray=Color.GRAY;
	  Color DecoGreen=GaldeTixStamp.Oceangreen;
	  Color DecoVerticalShade=GaldeTixStamp.Basaltgray;

    RFiller Filler;

		splashwindow.Wdw=RSplashWindow.createObj();
    splashwindow.Wdw.setForeground(Color.WHITE);
    splashwindow.Wdw.setBackground(GaldeTixStamp.Basaltgray);
    
	  splashwindow.SeparatorWest=RSeparator.createObj(0,  VertDecoSize);
		splashwindow.SeparatorWest.setForeground(DecoVerticalShade);
		splashwindow.Wdw.add(splashwindow.SeparatorWest, "West");

	  splashwindow.SeparatorEast=RSeparator.createObj(0,  VertDecoSize);
		splashwindow.SeparatorEast.setForeground(DecoVerticalShade);
		splashwindow.Wdw.add(splashwindow.SeparatorEast, "East");

		splashwindow.SeparatorNorth=RSeparator.createObj(1,  HorDecoSize);
		splashwindow.SeparatorNorth.setForeground(DecoGray);
		splashwindow.SeparatorNorth.setBackground(DecoGreen);
		splashwindow.Wdw.add(splashwindow.SeparatorNorth, "North");

		splashwindow.SeparatorSouth=RSeparator.createObj(1,  HorDecoSize);
		splashwindow.SeparatorSouth.setForeground(DecoGray);
		splashwindow.SeparatorSouth.setBackground(DecoGreen);
		splashwindow.Wdw.add(splashwindow.SeparatorSouth, "South");

    splashwindow.MainPnl=new Panel();
    splashwindow.MainPnl.setLayout(new RBoxLayout(splashwindow.MainPnl, 1));
    
    // MainPnl receives, in order, a 1x10 spacer, the title label, the progress label, the button
    // row and a 1x4 spacer.
    Filler=new RFiller(new Dimension(1, 10));
    splashwindow.MainPnl.add(Filler);
    splashwindow.CpttLbl=RLabel.createObj(Cptt, 10, 4, 0);
    splashwindow.CpttLbl.setForeground(RWmInfo.Background);
    splashwindow.MainPnl.add(splashwindow.CpttLbl);
    splashwindow.ProgressLbl=RLabel.createObj("CPTT Splash Window", 10, 4, 1);
    splashwindow.MainPnl.add(splashwindow.ProgressLbl);
    splashwindow.SubPnl=new Panel();
    splashwindow.SubPnl.setLayout(new RBoxLayout(splashwindow.SubPnl, 0));
    splashwindow.Filler=new RFiller(new Dimension(200, 6));
    splashwindow.SubPnl.add(splashwindow.Filler);
    splashwindow.Btn=RButton.createObj("Cancel");
    // Hidden until setBtnVisible(true) is called.
    splashwindow.Btn.setVisible(false);
    splashwindow.Btn.setForeground(Color.BLACK);
    splashwindow.Btn.setBackground(RWmInfo.Background);

    splashwindow.Btn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Cancelling delegates to the GUI's license search abort.
        CPTTGui.CPTT_2.abortSearchForLicenses();
      }
    });
    splashwindow.SubPnl.add(splashwindow.Btn);
    Filler=new RFiller(new Dimension(4, 6));
    splashwindow.SubPnl.add(Filler);
    
    splashwindow.MainPnl.add(splashwindow.SubPnl);
    
    Filler=new RFiller(new Dimension(1, 4));
    splashwindow.MainPnl.add(Filler);

    splashwindow.Wdw.add(splashwindow.MainPnl, "Center");

    // Must run after the labels, the button and the Filler field exist, since setFont touches all
    // of them; a null button font leaves the button's font unchanged.
    splashwindow.setFont(new Font("Dialog", Font.BOLD|Font.ITALIC, 10),
    		new Font("Dialog", Font.BOLD, 12), null);
    return splashwindow;
	}

	public void setForeground(Color AColor)
	{
		Wdw.setForeground(AColor);
	}

	public void setBackground(Color AColor)
	{
		Wdw.setBackground(AColor);
	  // Both panels get the color explicitly through the workaround helper, not just the window.
	  RAwtIssueWorkaround.solvePanelNotInheritWindowBackground
	  	(MainPnl, AColor);
	  RAwtIssueWorkaround.solvePanelNotInheritWindowBackground
	  	(SubPnl, AColor);
	}

  public void setDecoration(int Decoration)
  {
		SeparatorWest.setDecoration(Decoration, 0);
		SeparatorNorth.setDecoration(Decoration, 0);
		// West and North use 0 in all cases; East uses 6 on either platform, while South uses 17
		// on 32-bit Windows and 11 otherwise.
		if(GeneralInfo.RunningOniX86_WIN32)
		{
			SeparatorEast.setDecoration(Decoration, 6);
			SeparatorSouth.setDecoration(Decoration, 17);
		}
		else
		{
			SeparatorEast.setDecoration(Decoration, 6);
			SeparatorSouth.setDecoration(Decoration, 11);
		}
  }
  
  
	public void setDecoColor(Color WestCenterColor, Color EastColor) 
	{
		// West and North share the first color, East and South the second.
		SeparatorWest.setForeground(WestCenterColor);
		SeparatorEast.setForeground(EastColor);
		SeparatorNorth.setForeground(WestCenterColor);
		SeparatorSouth.setForeground(EastColor);
	}

	public static void destruct(SplashWindow splashwindow)
	{
		// Static; afterwards Wdw is null, so call it last.
		splashwindow.Wdw.dispose();
		splashwindow.Wdw=null;
	}

	public void setFont(Font CpttLblFont, Font ProgressLblFont, Font ButtonFont)
	{
		CpttLbl.setFont(CpttLblFont);
		ProgressLbl.setFont(ProgressLblFont);

		// determine suitable length in pixel (many 'm'es)
		int FontWidthInPixel=AWTHelper.getFontMetrics(Wdw, ProgressLblFont).stringWidth("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
		// The progress label's width is fixed to the pixel width of 33 'm' characters in the
		// progress font.
		ProgressLbl.setFixedWidth(FontWidthInPixel);
		if (null != ButtonFont)
		{
			Btn.setFont(ButtonFont);
		}
		// Multiplies before dividing in integer math, e.g. a 330 px measure gives 220 px.
		Filler.setDimension(new Dimension(FontWidthInPixel*2/3, 6));
	}
	public void setCpttLbl(String ALabelText)
	{
		CpttLbl.setText(ALabelText);
	}

  public void setProgressLblNShow(String AProgressText)
  {
  	ProgressLbl.setText(AProgressText);
  	// Every progress update also calls showWindow, so the first update brings the window up.
  	Wdw.showWindow();
  }

	public void setBtnVisible(boolean AVisible)
	{
		Btn.setVisible(AVisible);
		if (AVisible)
		{
			// Focus is requested only when the button is made visible.
			Btn.requestFocus();
		}
	}

  public void hide()
	{
		Wdw.hideWindow();
	}


  public void toFront()
	{
		Wdw.toFront();
	}
  
  
}
