/*
 * Holds one time-and-date object under its parent header: six short slots and an Options value,
 * all set to zero by the constructor.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectTimeNDate extends CPTTDNP3Object // Time and Date
{
    public short[] ByteVAL = new short[6];
    public int     Options ;
    public CPTTDNP3ObjectTimeNDate(CPUECV3DNP3ObjectHeader parentusedobjectheader)
    {
        super(parentusedobjectheader);
        // Writes indices 0 to 5, matching the array length set above.
        ByteVAL[0] = 0;
        ByteVAL[1] = 0;
        ByteVAL[2] = 0;
        ByteVAL[3] = 0;
        ByteVAL[4] = 0;
        ByteVAL[5] = 0;
        Options    = 0;
    } // end of CPTTDNP3ObjectTimeNDate()
} // end of CPTTDNP3ObjectTimeNDate
