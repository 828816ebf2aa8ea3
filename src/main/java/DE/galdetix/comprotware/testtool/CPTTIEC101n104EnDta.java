/*
 * Bundles an IEC selector byte, a field selector and two information element descriptions, which
 * the constructor stores unchanged in package-private fields.
 */
package DE.galdetix.comprotware.testtool;


  class CPTTIEC101n104EnDta {

    byte WhichIEC;
    int WhichFields;
    String InfoElem1Descr;
    String InfoElem2Descr;


      public CPTTIEC101n104EnDta(byte WhichIEC, int WhichFields, String InfoElem1Descr, String InfoElem2Descr) {
        this.WhichIEC = WhichIEC;
        this.WhichFields = WhichFields;
        this.InfoElem1Descr = InfoElem1Descr;
        this.InfoElem2Descr = InfoElem2Descr;
      }  
  }
