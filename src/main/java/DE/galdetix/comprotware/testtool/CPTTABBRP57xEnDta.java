/*
 * Plain data holder that pairs an integer field selector with three description strings, all set
 * by the constructor.
 */
package DE.galdetix.comprotware.testtool;

class CPTTABBRP57xEnDta {
	int WhichFields;
	String InfoElem1Descr;
	String InfoElem2Descr;
	String InfoElem3Descr;
	
	/**
	 * Stores each argument as given, with no null or range checks.
	 */
	public CPTTABBRP57xEnDta(int WhichFlds,String infoElem1descr,String infoElem2descr,String infoElem3descr) {
		WhichFields=WhichFlds;
		InfoElem1Descr=infoElem1descr;
		InfoElem2Descr=infoElem2descr;
		InfoElem3Descr=infoElem3descr;
	}
}
