/**
 * Time-tagged scaled measured value. It reuses the type 11 decoding for the signed 16-bit value
 * and quality byte and adds a seven-byte CP56Time2a timestamp. Its text is the parent's prefix
 * overload labelled M_ME_TE_1, followed by the timestamp text. Calling that overload rather than
 * the no-argument one keeps this override from calling itself.
 */
class DissectorIec101n4InfoObjTypeId35
        extends DissectorIec101n4InfoObjTypeId11
{
    // /////////////////////////////////////////////////////////////////////////
    // Variables
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4Cp56Time2a Time;

    // /////////////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////////////
    public DissectorIec101n4InfoObjTypeId35(
            byte cot, short ca, int ioa,
            short sva, byte qds,
            byte b1, byte b2,
            byte b3, byte b4,
            byte b5, byte b6, byte b7)
    {
        super(cot, ca, ioa, sva, qds);
        Time = new DissectorIec101n4Cp56Time2a(
                b1, b2, b3, b4, b5, b6, b7);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public String asString()
    { return super.asString("M_ME_TE_1") + " " + Time.asString(); }

}
