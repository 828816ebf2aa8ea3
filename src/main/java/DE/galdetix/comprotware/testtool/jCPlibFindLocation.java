/*
 * Package-private result of `jCPlib.find`: a `UFLNo`, line and character offsets, and the length
 * of the marked text, held in public fields with no behavior.
 */
package DE.galdetix.comprotware.testtool;

class jCPlibFindLocation {
    // *** FVMId *********************************************************************************************************************
    public static final String FVMId = "<$HeaderC: jCPlibFindLocation.java\\-4\\-12-Jul-13 12:56:08$>";

    public int UFLNo;
    public int LineOffset;
    public int CharOffset;
    public int MarkedTextLength;
}
