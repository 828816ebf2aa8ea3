/*
 * Holds a line count, the first and next unique formatted line numbers and a status line as public
 * mutable fields, compared by value over all four. equals(Object) checks the type and passes on to
 * the typed overload, and hashCode mixes the same fields, so equal objects hash alike.
 */
package DE.galdetix.comprotware.testtool;

/*
 * Characteristics of formatted cleartexts of the Listview are held here.
 */
public class CPTTFrmttdClrtxtChrctrstc {

  public static final String FVMId    = "<$HeaderC: CPTTFrmttdClrtxtChrctrstc.java\\-16\\-18-Jul-11 10:21:33$>";


  public int    nLines;
  public long   FirstUniqueFormattedLineNo;
  public long   NextUniqueFormattedLineNo;
  public String StatusLine;


  /**
   * A null argument fails the instanceof test and yields false.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof CPTTFrmttdClrtxtChrctrstc)) {
      return false;
    }
    return this.equals((CPTTFrmttdClrtxtChrctrstc)o);
  }

  @Override
  public int hashCode() {
    int h = nLines;
    // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode does.
    h = 31 * h + (int)(FirstUniqueFormattedLineNo ^ (FirstUniqueFormattedLineNo >>> 32));
    h = 31 * h + (int)(NextUniqueFormattedLineNo ^ (NextUniqueFormattedLineNo >>> 32));
    h = 31 * h + (StatusLine == null ? 0 : StatusLine.hashCode());
    return h;
  }

  /**
   * The argument must not be null when this overload is called directly, because other.nLines
   * would then throw NullPointerException.
   */
  public final boolean equals(CPTTFrmttdClrtxtChrctrstc other) {

    if (other == this) {
      return true;
    }
    // A null StatusLine equals only another null StatusLine;
    // hashCode is overridden alongside equals over the same four fields.
    if ((nLines                  != other.nLines                   )
     || (FirstUniqueFormattedLineNo      != other.FirstUniqueFormattedLineNo     )
     || (NextUniqueFormattedLineNo != other.NextUniqueFormattedLineNo)
     || (StatusLine == null ? other.StatusLine != null : !StatusLine.equals(other.StatusLine))
       ) {
      return false;
    }
    return true;
  }
}
