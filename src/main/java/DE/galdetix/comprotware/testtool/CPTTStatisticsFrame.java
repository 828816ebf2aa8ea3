/*
 * Shows the shared communication statistics in a fixed-size window with Reset and Close buttons.
 * The constructor places a CPTTStatisticsComponent above a row holding both buttons, and showFrame
 * sets the title and shows the window. Callers use condPaint to redraw the component, but only
 * when the statistics in CPTTGui.CPlib have changed and at most once every 200 ms. To detect a
 * change, a cloned snapshot of the statistics last drawn is kept.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
//	This class is CPTT's CPTTStatisticsFrame
//
//
class CPTTStatisticsFrame extends Frame		// NLS_MARKER_METHODS("Frame")
	{
	public static final String FVMId = "<$HeaderC: CPTTStatisticsFrame.java\\-68\\-27-Sep-17 07:41:21$>";
	
	private static final long	serialVersionUID = 5928216314749333553L;

	/**
	 * Draws the statistics; condPaint paints it directly rather than waiting for a repaint
	 * request.
	 */
	private CPTTStatisticsComponent	StatisticsComponent;	// NLS_MARKER_DATA("sializable_(AWT||_view)")
	/**
	 * Snapshot taken after the last forced paint; it stays null until the first condPaint, so that
	 * first call always paints.
	 */
	private	CPTTStatistics			LastStatistics;			// NLS_MARKER_DATA("sializable_(cache)")
	/**
	 * Time in milliseconds of the last forced paint, used for the 200 ms spacing.
	 */
	private	long					LastCondPaintCall;		// NLS_MARKER_DATA("sializable_(cache)")
	
	public	CPTTStatisticsFrame()
	//-----------------------
	{
		super("");		// We set the title later
		
		setLayout(new GridBagLayout());
		RE2KeyListener E2AKeyListener = RE2KeyListener.createListener(this);		

		CPTTGui.FontMGR.applyLabelStyle(this);		
		LastCondPaintCall = 0;
		
		try 
			{
			StatisticsComponent = new CPTTStatisticsComponent();
			AWTHelper.addComponentGI( this, StatisticsComponent,-1,-1,0,1,5,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);
			
			
			Panel SimpleTab =  new Panel ( new FlowLayout ( FlowLayout.LEFT,5,0 ) );
	        Button ResetBTN = new RButton ( CPTTGui.Localizer.getL10nCleartext("L10nGuiReset") );
	        ResetBTN.addActionListener(new ActionListener() 
	        	{
	            public void actionPerformed(ActionEvent e) 
	            	{
	                // Two reset calls, one for the library statistics and one for the
	                // communication counters held in the shared Statistics object.
	                CPTTGui.CPlib.resetStatistics(); 
	                CPTTGui.CPlib.Statistics.resetCommunicationStatistics();
	            	}
	        	});
	        ResetBTN.addKeyListener(E2AKeyListener);			
	        SimpleTab.add(ResetBTN);
	        
	        Button CloseBTN = new RButton ( CPTTGui.Localizer.getL10nCleartext("L10nGuiClose") );
	        CloseBTN.addActionListener( new ActionListener() 
	        	{
	            public void actionPerformed(ActionEvent e) 
	            	{
	                CPTTStatisticsFrame.this.setVisible(false); 
	            	}
	        	});
	        CloseBTN.addKeyListener(E2AKeyListener);			
	        SimpleTab.add(CloseBTN);
	        
	        
			AWTHelper.addComponentGI (this,SimpleTab,-1,-1,0,1,5,0,5,0,GridBagConstraints.CENTER,GridBagConstraints.NONE);			

			addWindowListener( new	RWndwListener( this, CloseBTN ) );			
			} // of try
		catch (Exception ee)
			{
			ee.printStackTrace();
			} // of catch
		// pack and setResizable run even if building the content threw, so the frame still exists
		// with the components added so far.
		pack();
		setResizable(false);

		} // of Constructor CPTTStatisticsFrame()
		
	public Color getBackground()
	//--------------------------
	{
	return RWmInfo.getWindowBackground(super.getBackground());
	} // of getBackground()	
	
	public void showFrame()
	//---------------------
	{
	// The title is rebuilt on every call from the prefix, the station name and the localized
	// window name.
	setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "+CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraStatistics"));
	StatisticsComponent.setProgressBarsBackground();
	
	super.show();
    } // of showFrame
    
    public void condPaint()
    //--------------------
    {
    long currentTime = System.currentTimeMillis();
    
    // Example: after a paint at 1000 ms, a call at 1150 does nothing because 1150 is not above
    // 1200; a call at 1250 with changed statistics paints and records 1250. If the statistics stay
    // equal, nothing is painted again, however much time passes.
    if (LastStatistics == null || ( currentTime > LastCondPaintCall + 200 && ! LastStatistics.equals(CPTTGui.CPlib.Statistics) ) )	// Redraw not more often than each 200 milliseconds, if there is a change
    	{
    	LastCondPaintCall = currentTime;
    	
    	// The Graphics from getGraphics belongs to this call and is disposed right after painting.
    	Graphics currentPaintEngine = StatisticsComponent.getGraphics();
    	StatisticsComponent.paint ( currentPaintEngine );
    	currentPaintEngine.dispose();
    	
    	try
    		{
    		// A clone is kept so that later changes to the live object show up as differences in
    		// equals.
    		LastStatistics = (CPTTStatistics) CPTTGui.CPlib.Statistics.clone();
    		} // of try
    	catch (Exception ee)
    		{
    		ee.printStackTrace();
    		} // of catch	
    	}
	}
    	
	} // of Class CPTTStatisticsFrame
