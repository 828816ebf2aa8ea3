// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId11 extends DissectorIec101n4InfoObj
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public short ScaledValue;
    public boolean OV;
    public boolean BL;
    public boolean SB;
    public boolean NT;
    public boolean IV;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId11(
            byte cot, short ca, int ioa,
            short sva,
            byte qdp)
    {
        super(cot, ca, ioa);
        // Stored as received; the dissector has already done the 16-bit sign conversion.
        ScaledValue = sva;
        // Quality byte: bit 0 is overflow, and bits 4 to 7 are blocked, substituted, not topical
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
        // Same layout as the single-point text, but with SVA= and a fifth OV flag; for example,
        // qdp 0x11 gives [iv nt sb BL OV]. The time-tagged subclass calls this overload with its
        // own label.
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(" [");
        sb.append(COT);
        sb.append("] ");
        sb.append(CA);
        sb.append(" ");
        sb.append(IOA);
        sb.append(" SVA=");
        sb.append(ScaledValue);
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
    { return asString("M_ME_NB_1"); }

}
