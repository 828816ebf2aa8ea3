package DE.galdetix.comprotware.testtool;

/*
 * The base interface for all specific profile frames.
 */
interface CPTTProfileProtocolFrmIface {
	static final String FVMId = "<$YEncHdrC: 1fr\\7\\3s1ga0o1b$>";

	/**
	 * Handlers for the three buttons every specific profile frame offers.
	 */
	public void BackBtnPressed();
	public void AcceptBtnPressed();
	public void CancelBtnPressed();

}
