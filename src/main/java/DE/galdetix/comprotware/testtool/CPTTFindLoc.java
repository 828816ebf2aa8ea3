package DE.galdetix.comprotware.testtool;

/**
 * This class describes a location found on a search action
 */
class CPTTFindLoc {
    // FileVersionManager
    final public static String FVMId = "<$YEncHdrC: od\\8\\3qac80l19$>";
    
  /**
   * Unique file line number
   */
  public int  Uflno;
  /**
   * Offset for matching line (view)
   */
  public int  LineOffset;
  /**
   * Offset for first match in line
   */
  public int  CharOffset;
  /**
   * Length of (first) found text
   */
  public int  MarkedTextLength;
}
