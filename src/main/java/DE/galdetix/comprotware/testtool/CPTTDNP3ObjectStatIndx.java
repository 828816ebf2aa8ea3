package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

/**
 * A single indexed object that carries only a status, with no value of its own.
 */
class CPTTDNP3ObjectStatIndx extends CPTTDNP3ObjectWIndexaddr
{
    // Single object with status:
    public short Status;
    public CPTTDNP3ObjectStatIndx(CPUECV3DNP3ObjectHeader parentusedobjectheader)
    {
        super(parentusedobjectheader);
        Status = 0;
    } // end of CPTTDNP3ObjectStatIndx()
} // end of CPTTDNP3ObjectStatIndx
