// -----------------------------------------------------------------------------
class DissectorIec101n4InfoObjTypeId30
        extends DissectorIec101n4InfoObjTypeId1
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4Cp56Time2a Time;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId30(
            byte cot, short ca, int ioa, byte siq,
            byte b1, byte b2,
            byte b3, byte b4,
            byte b5, byte b6, byte b7)
    {
        // The parent decodes the single-point quality byte, so only the timestamp is new here. The
        // text override calls the parent's prefix overload so that the label reads M_SP_TB_1
        // without recursing.
        super(cot, ca, ioa, siq);
        // The remaining seven bytes arrive in wire order and form the CP56Time2a timestamp.
        Time = new DissectorIec101n4Cp56Time2a(
                b1, b2, b3, b4, b5, b6, b7);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString()
    { return super.asString("M_SP_TB_1") + " " + Time.asString(); }

}
