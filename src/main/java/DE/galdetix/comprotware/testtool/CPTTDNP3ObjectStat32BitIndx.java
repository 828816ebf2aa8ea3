package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

/**
 * A single indexed object that carries a 32 bit value plus its status, both starting at zero.
 */
class CPTTDNP3ObjectStat32BitIndx extends CPTTDNP3ObjectWIndexaddr
{
    // 32 bit value, single object with status:
    public long  IntVAL  = 0;
    public short Status  = 0;
    public CPTTDNP3ObjectStat32BitIndx(CPUECV3DNP3ObjectHeader parentusedobjectheader)
    {
        super(parentusedobjectheader);
    } // end of CPTTDNP3ObjectStat32BitIndx()
} // end of CPTTDNP3ObjectStat32BitIndx
