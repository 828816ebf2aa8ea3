/*
 * Plain data holder grouping one integer field selector with four description strings, all set
 * once by the constructor and read directly through package-visible fields.
 */
package DE.galdetix.comprotware.testtool;

class CPTTMODBUSEnDta {
   int WhichFields;
   String Addr1Descr;
   String Addr2Descr;
   String ValStrDescr;
   String ObjValGridColHeader;

   public CPTTMODBUSEnDta(int _WhichFields, String _Addr1Descr, String _Addr2Descr,
                             String _ValStrDescr, String _ObjValGridColHeader)
    {
      this.WhichFields = _WhichFields;
      this.Addr1Descr = _Addr1Descr;
      this.Addr2Descr = _Addr2Descr;
      this.ValStrDescr = _ValStrDescr;
      this.ObjValGridColHeader = _ObjValGridColHeader;
    }
}
