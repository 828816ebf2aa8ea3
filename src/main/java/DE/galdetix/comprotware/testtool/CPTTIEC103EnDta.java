/*
 * Bundles a layout name, a field selector and four information element descriptions, which the
 * constructor stores unchanged in package-private fields; unlike CPTTIEC101n104EnDta, the layout
 * is chosen by a String rather than a byte.
 */
package DE.galdetix.comprotware.testtool;


  class CPTTIEC103EnDta {

    String WhichLayout;
    int WhichFields;
    String InfoElem1Descr;
    String InfoElem2Descr;
    String InfoElem3Descr;
    String InfoElem4Descr;


      public CPTTIEC103EnDta(String WhichLayout, int WhichFields, String InfoElem1Descr,
                             String InfoElem2Descr, String InfoElem3Descr, String InfoElem4Descr) {
        this.WhichLayout = WhichLayout;
        this.WhichFields = WhichFields;
        this.InfoElem1Descr = InfoElem1Descr;
        this.InfoElem2Descr = InfoElem2Descr;
        this.InfoElem3Descr = InfoElem3Descr;
        this.InfoElem4Descr = InfoElem4Descr;
      }  
  }
