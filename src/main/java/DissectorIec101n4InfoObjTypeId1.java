// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId1 extends DissectorIec101n4InfoObj
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public byte SPI;
    public boolean BL;
    public boolean SB;
    public boolean NT;
    public boolean IV;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId1(byte cot, short ca, int ioa, byte siq)
    {
        // The common COT, CA and IOA fields are stored by the base class.
        super(cot, ca, ioa);
        // Only bit 0 holds the point state. Bits 1 to 3 are ignored, and bits 4 to 7 are the four
        // quality flags.
        SPI = (byte) (siq & 0x01);
        BL = (siq & 0x10) != 0;
        SB = (siq & 0x20) != 0;
        NT = (siq & 0x40) != 0;
        IV = (siq & 0x80) != 0;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString(String prefix)
    {
        // Layout: prefix [COT] CA IOA SPI=value, then the flags in uppercase when set. For
        // example, siq 0x81 gives SPI=1 [IV nt sb bl]. The time-tagged subclass calls this
        // overload with its own label.
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(" [");
        sb.append(COT);
        sb.append("] ");
        sb.append(CA);
        sb.append(" ");
        sb.append(IOA);
        sb.append(" SPI=");
        sb.append(SPI);
        sb.append(" [");
        sb.append(IV ? "IV " : "iv ");
        sb.append(NT ? "NT " : "nt ");
        sb.append(SB ? "SB " : "sb ");
        sb.append(BL ? "BL" : "bl");
        sb.append("]");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    public String asString()
    { return asString("M_SP_NA_1"); }

}
