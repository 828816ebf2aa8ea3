import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/*
 * <pre>
 * Description:
 *   They are two Frames (this SetupFrame and the Run Frame) to set-up and run the 
 *   checklist csv file reader.
 *   
 * The Iec101n4CsvToMlsSetupFrame has the text row to enter the file name,
 * a "Browse ..." button to choose the file and an "Accept" button.
 * </pre>
 * 
 */
class Iec101n4CsvToMlsSetupFrame
extends RWizardFrame {
	
	/* Members */
	public TextField PathNFilenameTXF;   /* 
	                                        * Path and filename
	                                        */		   
	private FileDialog FileFID;             
	private RWizardNavigatorInterface NAV; /* 
			                                * Navigator interface
			                                */
	
	/* Methods */
	
	/**
	 * ------------------------------------------------------------------------
	 * Description: Class Constructor
	 * ------------------------------------------------------------------------
	 */
	public Iec101n4CsvToMlsSetupFrame(RWizardNavigatorInterface NAV) {
		super(Iec101n4CsvToMlsSetupFrame.class.getName(), "Setup", true);
			
		/* Save parameter */
		this.NAV = NAV;
				
		try { 
					
			/* First row: "Check list csv filename:   [TXF]   [BTN to Browse]" */
			RLabel LAB = new RLabel("Checklist csv filename: ");
			AWTHelper.addComponentGI(CenterPanel,LAB,-1,-1,1,1,10,10,2,0,13,0);
			
			PathNFilenameTXF = new TextField("",20);
			AWTHelper.addComponentGI(CenterPanel,PathNFilenameTXF,-1,-1,1,1,10,0,2,2,17,0);

			Button BTN = new RButton("Browse ...");
			BTN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Component c = (Component)e.getSource();
					while(c != null) {
						if(c instanceof Iec101n4CsvToMlsSetupFrame) break;
						c = c.getParent();
					}
					if(c != null) ((Iec101n4CsvToMlsSetupFrame)c).browse();
				}
			});
			AWTHelper.addComponentGI(CenterPanel,BTN,-1,-1,0,1,10,2,2,10,10,0);
			
			/* Second row: OK-Button */
			LAB = new RLabel(" ");
			AWTHelper.addComponentGI(CenterPanel,LAB,-1,-1,1,1,0,10,2,0,13,0);
			
			Button OKB = new RButton("Accept");
			OKB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					NAV.Continue(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel,OKB,-1,-1,0,1,5,0,5,10,13,0);

		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/** ---------------------------------------------------------------------
	 * Description: show this frame
	 * ----------------------------------------------------------------------
	 */
	public void showFrame() {super.setVisible(true);}
	
	
	/**
	 * ------------------------------------------------------------------------
	 * Description:   getBackground()
	 * ------------------------------------------------------------------------
	 */
	public Color getBackground() {
		return RWmInfo.getWindowBackground(super.getBackground());
	}
		
	/**
	 * ------------------------------------------------------------------------
	 * Description: browse() opens a FileDialog to choose the checklist csv file
	 * ------------------------------------------------------------------------
	 */
	public void browse() {
		if(FileFID == null) FileFID = new FileDialog(this);
		FileFID.setMode(FileDialog.LOAD);
		FileFID.setTitle("Browse ...");
		FileFID.setVisible(true);
		String f = FileFID.getFile();
		if (f != null) PathNFilenameTXF.setText(FileFID.getDirectory()+File.separator+f);
	} /* browse() */	

} /* class Iec101n4CsvToMlsSetupFrame { // Set-up Frame */
