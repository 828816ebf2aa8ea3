// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId13 extends DissectorIec101n4InfoObj
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public float R32;
    public boolean OV;
    public boolean BL;
    public boolean SB;
    public boolean NT;
    public boolean IV;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId13(
            byte cot, short ca, int ioa,
            float r32,
            byte qdp)
    {
        super(cot, ca, ioa);
        // Stored exactly as the dissector rebuilt it from the raw IEEE 754 bits.
        R32 = r32;
        // Quality byte, laid out as for the scaled value: bit 0 is overflow and bits 4 to 7 are
        // the other flags. Bits 1 to 3 are dropped.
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
        // The float is appended through Java's float-to-string conversion, so 1.0f prints as
        // R32=1.0. The flags follow in the same order as for the scaled value. The time-tagged
        // subclass calls this overload with its own label.
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(" [");
        sb.append(COT);
        sb.append("] ");
        sb.append(CA);
        sb.append(" ");
        sb.append(IOA);
        sb.append(" R32=");
        sb.append(R32);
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
    { return asString("M_ME_NC_1"); }

}
