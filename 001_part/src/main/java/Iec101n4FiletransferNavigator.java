import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RMsgSev;

/*
 * <pre>
 *	Description:
 *	  The class controls the IEC101 file transfer setup and run frames.
 * </pre>
 * 
 */
class Iec101n4FiletransferNavigator
implements RWizardNavigatorInterface {
	
	/* Member */
	private Iec101n4FiletransferSetupFrame 	Iec101n4FiletransferSetupFRM;
	private Iec101n4FiletransferRunFrame    Iec101n4FiletransferRunFRM;
	
	/**
	 * <pre>
	 * Creates the setup and run frames
	 * </pre>
	 */
	public void Setup() {	
		/* Create the setup and run frames */
		Iec101n4FiletransferSetupFRM = new Iec101n4FiletransferSetupFrame(this);
		Iec101n4FiletransferRunFRM  =  new Iec101n4FiletransferRunFrame(this);
		
		Iec101n4FiletransferSetupFRM.showFrame();		
	}
	
	/**
	 * <pre>
	 * Disposes the setup and run frames
	 * </pre>
	 */
	public void Finish() {	
		/* Dispose the setup frame */
		Iec101n4FiletransferSetupFRM.setVisible(false);
		Iec101n4FiletransferSetupFRM.dispose();
		Iec101n4FiletransferSetupFRM = null;
		
		/* Dispose the run frame */
		Iec101n4FiletransferRunFRM.setVisible(false);
		Iec101n4FiletransferRunFRM.dispose();
		Iec101n4FiletransferRunFRM  = null;
	}
	
	@Override
	public void Back(Object window) {
		if(window == Iec101n4FiletransferRunFRM) {
			Iec101n4FiletransferRunFRM.setVisible(false);
			Iec101n4FiletransferSetupFRM.showFrame();
		}	
	}

	@Override
	public void Cancel(Object window) {
		/* Do nothing here */
	}

	@Override
	public void Continue(Object window) {
		{  /* Setup frame to run frame */
			
				/* Initialise variables */
				int CommonAddress = 0;
				int InfoObjAddr = 0;
				int IECFilename = 0;
				int MaxSegmentsPerSection = 0;
				int MaxSegmentLength = 0;
				
			
			if(window == Iec101n4FiletransferSetupFRM) {  /** Setup frame to run frame **/
				/* Collect errors */
				String errors = "";
				
				/* Clear all errorneous field backgrounds */
				Iec101n4FiletransferSetupFRM.clearAllErroneousBackgrounds();
				
				/* Check common address */
				boolean noError = false;
				try {
					CommonAddress = Integer.valueOf(Iec101n4FiletransferSetupFRM.CommonAddressTXF.getText());
					if((CommonAddress < 1) || (CommonAddress >= 0x10000)) {
						errors += "\n- Common Address out of range";
						noError = true;
					}
				} catch(Exception e) {
					errors += "\n- Common Address bad";
					noError = true;
				}
				if(noError) {
					Iec101n4FiletransferSetupFRM.CommonAddressTXF.markBackgroundErrorneous();
				}
				
				/* Check  info obj address */
				noError = false;
				try {
					InfoObjAddr = Integer.valueOf(Iec101n4FiletransferSetupFRM.InfoObjAddrTXF.getText());
					if((InfoObjAddr < 1) || (InfoObjAddr >= 0x1000000)) {
						errors += "\n- Info.Obj.Address out of range";
						noError = true;
					}
				} catch(Exception e) {
					errors += "\n- Info.Obj.Address bad";
					noError = true;
				}
				if(noError) {
					Iec101n4FiletransferSetupFRM.InfoObjAddrTXF.markBackgroundErrorneous();
				}
				
				/* Check IEC filename */
				noError = false;
				try {
					IECFilename = Integer.valueOf(Iec101n4FiletransferSetupFRM.IECFilenameTXF.getText());
					if((IECFilename < 1) || (IECFilename >= 0x10000)) {
						errors += "\n- IEC Filename out of range";
						noError = true;
					}
				} catch(Exception e) {
					errors += "\n- IEC Filename bad";
					noError = true;
				}
				if(noError) {
					Iec101n4FiletransferSetupFRM.IECFilenameTXF.markBackgroundErrorneous();
				}
				
				/* Max.Segments/Section */
				noError = false;
				try {
					MaxSegmentsPerSection = Integer.valueOf(Iec101n4FiletransferSetupFRM.MaxSegmentsPerSectionTXF.getText());
					if((MaxSegmentsPerSection < 1) || (MaxSegmentsPerSection >= 256)) {
						errors += "\n- Max.Segments/Section out of range";
						noError = true;
					}
				} catch(Exception e) {
					errors += "\n- Max.Segments/Section bad";
					noError = true;
				}
				if(noError) {
					Iec101n4FiletransferSetupFRM.MaxSegmentsPerSectionTXF.markBackgroundErrorneous();
				}
				
				/* Max.Segmentlength */
				noError = false;
				try {
					MaxSegmentLength = Integer.valueOf(Iec101n4FiletransferSetupFRM.MaxSegmentlengthTXF.getText());
					if((MaxSegmentLength < 1) || (MaxSegmentLength > 236)) {
						errors += "\n- Max.Segmentlength out of range";
						noError = true;
					}
				} catch(Exception e) {
					errors += "\n- Max.Segmentlength bad";
					noError = true;
				}
				if(noError) {
					Iec101n4FiletransferSetupFRM.MaxSegmentlengthTXF.markBackgroundErrorneous();
				}
				
				/* Destination path and filename */	
				String PathNFilename = Iec101n4FiletransferSetupFRM.PathNFilenameTXF.getText();
				
				/* Overwrite local file? */
				boolean OverwriteLocalFile = ((String) Iec101n4FiletransferSetupFRM.OverwriteLocalFileCHC.getSelectedObjects()[0]).equals("Overwrite local file");
				
				// Errorcheck
				if(errors.length() > 0) {
					new RMessageDialog(Iec101n4FiletransferSetupFRM,RMsgSev.ERROR,"Incorrect input:"+errors).showDialog();
					return;
				}
				// Next ..
				Iec101n4FiletransferSetupFRM.setVisible(false);
				Iec101n4FiletransferRunFRM.showFrame(CommonAddress, InfoObjAddr, IECFilename, MaxSegmentsPerSection, MaxSegmentLength, PathNFilename, OverwriteLocalFile);		
			} /* Setup frame to run frame */
		} /* Setup frame to run frame */
		
	} /* Continue(Object window){ */

	
	/**
	 * <pre>
	 * UECRestart(){...}
	 * </pre>
	 * <pre>
	 * UEC restarts
	 * </pre>
	 */
	public void UECRestart() {
		if((Iec101n4FiletransferRunFRM != null) && Iec101n4FiletransferRunFRM.isVisible()){
			Iec101n4FiletransferRunFRM.UECRestart();
		} 
		
		/* Nothing to be done for the Setup frame */
		return;
	} /* public void UECRestart(  */

	
	/**
	 * <pre>
	 * UECLoop.
	 * </pre>
	 * <pre>
	 * Passes the loop call on to the visible run frame
	 * </pre>
	 */
	public void UECLoop(CPTTDirBffr[] rcvBffrArray, CPTTDirBffr[] xmtBffrArray) {
		/* Call frame running loop */
		if((Iec101n4FiletransferRunFRM != null) && Iec101n4FiletransferRunFRM.isVisible()){
			Iec101n4FiletransferRunFRM.UECLoop(rcvBffrArray, xmtBffrArray);
		} 
		
		return;
	} /* public void UECLoop( */

} /* class Iec101n4FiletransferNavigator { // Navigator */
