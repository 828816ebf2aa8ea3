// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId33
        extends DissectorIec101n4InfoObjTypeId7
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4Cp56Time2a Time;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId33(
            byte cot, short ca, int ioa, int bsi, byte qds,
            byte b1, byte b2,
            byte b3, byte b4,
            byte b5, byte b6, byte b7)
    {
        // The parent decodes the bit string and quality byte. The text override calls the parent's
        // prefix overload so that the label reads M_BO_TB_1 instead of recursing into itself.
        super(cot, ca, ioa, bsi, qds);
        // The seven trailing bytes arrive in wire order and form the CP56Time2a timestamp.
        Time = new DissectorIec101n4Cp56Time2a(
                b1, b2, b3, b4, b5, b6, b7);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString()
    { return super.asString("M_BO_TB_1") + " " + Time.asString(); }

}
