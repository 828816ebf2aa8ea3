// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId7 extends DissectorIec101n4InfoObj
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public int BSI;
    public boolean OV;
    public boolean BL;
    public boolean SB;
    public boolean NT;
    public boolean IV;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId7(
            byte cot, short ca, int ioa,
            int bsi,
            byte qdp)
    {
        super(cot, ca, ioa);
        // Held as a signed int, so a bit string with its top bit set prints as negative; for
        // example, all ones gives BSI=-1.
        BSI = bsi;
        // Quality byte: bit 0 is overflow and bits 4 to 7 are blocked, substituted, not topical
        // and invalid. Bits 1 to 3 are dropped.
        OV = (qdp & 0x01) != 0;
        BL = (qdp & 0x10) != 0;
        SB = (qdp & 0x20) != 0;
        NT = (qdp & 0x40) != 0;
        IV = (qdp & 0x80) != 0;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString(String prefix)
    {
        // Layout: prefix [COT] CA IOA BSI=value, then the five flags in uppercase when set. For
        // example, qdp 0x80 gives [IV nt sb bl ov]. The time-tagged subclass calls this overload
        // with its own label.
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(" [");
        sb.append(COT);
        sb.append("] ");
        sb.append(CA);
        sb.append(" ");
        sb.append(IOA);
        sb.append(" BSI=");
        sb.append(BSI);
        sb.append(" [");
        sb.append(IV ? "IV " : "iv ");
        sb.append(NT ? "NT " : "nt ");
        sb.append(SB ? "SB " : "sb ");
        sb.append(BL ? "BL " : "bl ");
        sb.append(OV ? "OV" : "ov");
        sb.append("]");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    public String asString()
    { return asString("M_BO_NA_1"); }

}
