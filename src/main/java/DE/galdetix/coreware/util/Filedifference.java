/*
 * Gathers A's lines, the Changeoperation steps that turn A into B, and counts of inserted, changed
 * and deleted lines.
 */
package DE.galdetix.coreware.util;

public class Filedifference
{
   public static final String FVMId = "<$Header: Filedifference.java              - 6    - 22-Nov-05 14:18:32$>";

    public int nLinesA;
    public String[] LineInA;
    public int nChangeoperations;
    public Changeoperation[] OperationA2B;
    public int InsertedLines;
    public int ChangedLines;
    public int DeletedLines;


    private Filedifference()
    {
    }
}
