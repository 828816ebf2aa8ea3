/*
 * Decodes one IEC 60870-5-101/104 application message into an array of typed information objects,
 * one for each element counted in the variable structure qualifier. A static size table lists the
 * supported type identifications and gives each element's byte length without its address. That
 * lets the buffer length be checked before any byte is read. The loop then walks the buffer with a
 * single cursor. It takes each address from the message, by incrementing, or from the buffer, and
 * passes each element's bytes to the matching info-object constructor.
 */
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Support;

class DissectorIec101n4
{
    // /////////////////////////////////////////////////////////////////////////
    // Static
    // /////////////////////////////////////////////////////////////////////////

    // Information object size per Type Identification (-1 = not supported)
    private static int InformationObjectSize[] =
    {
        -1,
        1 /*M_SP_NA */, -1, -1, -1, -1, -1,
        5 /*M_BO_NA */, -1, -1, -1,
        3 /*M_ME_NB */, -1,
        5 /*M_ME_NC */, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
        8 /*M_SP_TB */ ,
        -1, -1,
        12 /*M_BO_TB*/ ,
        -1,
        10 /*M_ME_TE*/ ,
        12
        /*M_ME_TF*/
        , -1
    };

    // /////////////////////////////////////////////////////////////////////////
    // Methods
    // /////////////////////////////////////////////////////////////////////////

    // -------------------------------------------------------------------------
    public static DissectorIec101n4InfoObj[] dissect(CPUECV3Iec101n4AlMsg msg)
            throws DissectException
    {
        // The address width comes from a shared profile setting, so both the length check and the
        // address parsing below follow it: 3 bytes, 2 bytes, or otherwise 1 byte.
        final int InformationObjectAddressLength = CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength;
        // Narrowing to byte turns identifiers above 127 negative, so the ti < 1 test rejects them
        // along with 0 and anything past the table.
        byte ti = (byte) msg.getTypeIdent();
        short ca;
        boolean sq;
        int n;
        byte cot;
        int l;
        int[] b;

        // 1. Header-Check
        // - TypeIdent
        if (ti < 1 || ti >= InformationObjectSize.length
                || InformationObjectSize[ti] < 0)
        {
            // Only indices with a non-negative size in the table pass: 1, 7, 11, 13, 30, 33, 35
            // and 36.
            throw new DissectException(
                    "Unknown IEC 60870-5-101/-104 Type Identification");
        }
        ca = (short) msg.getCA();
        int vsq = msg.getVSQ();
        // Bit 7 of the qualifier is the sequence flag and the low seven bits are the element
        // count, so n ranges from 0 to 127.
        sq = (vsq & 0x80) > 0;
        n = (vsq & 0x7F);
        cot = (byte) msg.getCOT();
        l = msg.getIOBufferlength();
        b = msg.getIOBuffer();
        if (sq)
        {
            // In sequence mode only the first address is sent, so the buffer holds exactly n
            // elements. For example, type 11 (3 bytes) with n = 4 needs 12 bytes. With n = 0 and
            // an empty buffer the check passes and the result is an empty array.
            if (l != InformationObjectSize[ti] * n)
            {
                throw new DissectException(
                        "Malformed IEC 60870-5-101/-104 Type Identification "
                                + ti + " Message");
            }
        }
        else
        {
            // Otherwise every element after the first carries its own address, and the first
            // address comes from getIOA. For example, type 1 with n = 3 and 3-byte addresses needs
            // 3 + 2 * 3 = 9 bytes.
            if (l != InformationObjectSize[ti] * n
                    + (n - 1) * InformationObjectAddressLength)
            {
                throw new DissectException(
                        "Malformed IEC 60870-5-101/-104 Type Identification "
                                + ti + " Message");
            }
        }

        // 2. Build Info Objects
        int i, j = 0, ioa = 0;
        // j is the read cursor into b. The length check above makes the total number of bytes
        // consumed by the loop equal to l.
        DissectorIec101n4InfoObj[] infos = new DissectorIec101n4InfoObj[n];
        for (i = 0; i < n; i++)
        {
            // Get IOA
            if (i == 0)
            {
                // The first element's address is carried outside the buffer, so no address bytes
                // are consumed for it.
                ioa = msg.getIOA();
            }
            else if (sq)
            {
                // Elements in a sequence have consecutive addresses counted up from the first.
                ioa += 1;
            }
            else
            {
                if (InformationObjectAddressLength == 3)
                {
                    // Address bytes come low byte first; for example, 0x10, 0x27, 0x00 give 0x2710
                    // = 10000.
                    ioa = (b[j++])
                            | (b[j++] << 8)
                            | (b[j++] << 16);
                }
                else if (InformationObjectAddressLength == 2)
                {
                    ioa = (b[j++])
                            | (b[j++] << 8);
                }
                else ioa = b[j++];
            }

            // Get Objects
            if (ti == 1) // M_SP_NA
            {
                // Java evaluates each j++ left to right, so the constructor arguments consume
                // bytes in buffer order. The number of reads in each branch must match the table
                // entry, or every later element shifts.
                infos[i] = new DissectorIec101n4InfoObjTypeId1(cot, ca,
                        ioa,
                        (byte) b[j++]
                );
            }
            else if (ti == 7)  // M_BO_NA
            {
                // Four bytes are assembled low byte first into a 32-bit bit string, then the
                // quality byte is read. A top byte of 0x80 or more makes the int negative.
                infos[i] = new DissectorIec101n4InfoObjTypeId7(cot, ca,
                        ioa,
                        (b[j++])
                                + (b[j++] << 8)
                                + (b[j++] << 16)
                                + (b[j++] << 24),
                        (byte) b[j++]
                );
            }
            else if (ti == 11) // M_ME_NB
            {
                // The 16-bit sum is cast to short to get its sign; for example, 0xFF, 0xFF gives
                // -1.
                infos[i] = new DissectorIec101n4InfoObjTypeId11(cot, ca,
                        ioa,
                        (short) (b[j++]
                                + (b[j++] << 8)),
                        (byte) b[j++]
                );
            }
            else if (ti == 13) // M_ME_NC
            {
                // The raw little-endian bits are reinterpreted as an IEEE 754 float; for example,
                // 00 00 80 3F gives 0x3F800000 = 1.0f.
                infos[i] = new DissectorIec101n4InfoObjTypeId13(cot, ca,
                        ioa,
                        Float.intBitsToFloat(b[j++]
                                + (b[j++] << 8)
                                + (b[j++] << 16)
                                + (b[j++] << 24)),
                        (byte) b[j++]
                );
            }
            else if (ti == 30) // M_SP_TB
            {
                // The quality byte comes first, then the seven timestamp bytes, 8 bytes in total
                // as the table requires.
                infos[i] = new DissectorIec101n4InfoObjTypeId30(cot, ca,
                        ioa,
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++]
                );
            }
            else if (ti == 33) // M_BO_TB
            {
                // Same layout as type 7 followed by seven timestamp bytes, 12 bytes in total.
                infos[i] = new DissectorIec101n4InfoObjTypeId33(cot, ca,
                        ioa,
                        (b[j++])
                                + (b[j++] << 8)
                                + (b[j++] << 16)
                                + (b[j++] << 24),
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++]
                );
            }
            else if (ti == 35)
            {
                // Type 11 layout plus seven timestamp bytes, 10 bytes in total.
                infos[i] = new DissectorIec101n4InfoObjTypeId35(cot, ca,
                        ioa,
                        (short) (b[j++]
                                + (b[j++] << 8)),
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++]
                );
            }
            else if (ti == 36) // M_ME_TF
            {
                // Type 13 layout plus seven timestamp bytes, 12 bytes in total.
                infos[i] = new DissectorIec101n4InfoObjTypeId36(cot, ca,
                        ioa,
                        Float.intBitsToFloat(b[j++]
                                + (b[j++] << 8)
                                + (b[j++] << 16)
                                + (b[j++] << 24)),
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++],
                        (byte) b[j++]
                );
            }
            else throw new DissectException(
                    "Unknown IEC 60870-5-101/-104 Type Identification");
        }
        // The array length equals n, and each slot holds the subclass that matches ti.
        return infos;
    }

}
