/*
 * Pairs one integer with one string in public mutable fields, both set by the constructor.
 */
package DE.galdetix.coreware.mapdb;

public class MapDbItm {
//variables:--------------------------------------------------------------------
  public static final String FVMId="<$YEncHdrC: d2\\9\\3t41e011n$>";
  public int Intval0;
  public String Stringval0;
//functions:--------------------------------------------------------------------
  public MapDbItm(int pIntval0, String pStringval0) {
    // Both arguments are stored as given, with no null or range check.
    Intval0   =pIntval0;
    Stringval0=pStringval0;
  }
}
