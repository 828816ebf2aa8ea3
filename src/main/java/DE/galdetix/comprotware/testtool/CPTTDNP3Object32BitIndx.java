/*
 * Adds a long field IntVAL, starting at zero, to the indexed object built from the header.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object32BitIndx extends CPTTDNP3ObjectWIndexaddr
{	public long IntVAL = 0;

	public CPTTDNP3Object32BitIndx(CPUECV3DNP3ObjectHeader TheHDR)
	{	super(TheHDR);
	}
}
