package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

/**
 * A single indexed object that carries a 16 bit value plus its status, both starting at zero.
 */
class CPTTDNP3ObjectStat16BitIndx extends CPTTDNP3ObjectWIndexaddr
{
    // 16 bit value, single object with status:
    public int   ShortVAL = 0;
    public short Status   = 0 ;
    public CPTTDNP3ObjectStat16BitIndx(CPUECV3DNP3ObjectHeader parentusedobjectheader)
    {
        super(parentusedobjectheader);
    } // end of CPTTDNP3ObjectStat16BitIndx()
} // end of CPTTDNP3ObjectStat16BitIndx
