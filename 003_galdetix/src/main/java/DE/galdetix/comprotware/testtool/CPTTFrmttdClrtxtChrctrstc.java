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


  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof CPTTFrmttdClrtxtChrctrstc)) {
      return false;
    }
    // Delegates to the typed overload, so both equals methods compare the same four fields.
    return this.equals((CPTTFrmttdClrtxtChrctrstc)o);
  }

  public final boolean equals(CPTTFrmttdClrtxtChrctrstc other) {

    if (other == this) {
      return true;
    }
    // StatusLine must be non-null on this side, or the comparison throws a NullPointerException;
    // hashCode is not overridden alongside equals.
    if ((nLines                  != other.nLines                   )
     || (FirstUniqueFormattedLineNo      != other.FirstUniqueFormattedLineNo     )
     || (NextUniqueFormattedLineNo != other.NextUniqueFormattedLineNo)
     || (!StatusLine.equals(other.StatusLine))
       ) {
      return false;
    }
    return true;
  }
}
