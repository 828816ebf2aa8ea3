/*
 * Holds one edit step between line sequences A and B: an operator code from the four constants,
 * and for each side its first and last line numbers, line count and line texts.
 */
package DE.galdetix.coreware.util;

/* Class Changeoperation represents a Changeoperation: {CHANGE/INSERT/DELETE/NONE}, LineInA, LineInB */
public class Changeoperation
{
  public static final String FVMId = "<$Header: Changeoperation.java             - 6    - 22-Nov-05 14:07:21$>";

  public static final int CHANGE = 0;
  public static final int INSERT = 1;
  public static final int DELETE = 2;
  public static final int NONE = 3;

  public int Operator;
  public int FirstLineInA;
  public int LastLineInA;
  public int nLinesInA;
  public String[] LineInA;
  public int FirstLineInB;
  public int LastLineInB;
  public int nLinesInB;
  public String[] LineInB;

  /**
   * Being private, only code inside this class can create instances.
   */
  private Changeoperation()
  {
  }

}
