/*
 * Adds an int field ShortVAL, starting at zero, to the indexed object built from the header.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object16BitIndx extends CPTTDNP3ObjectWIndexaddr
{	public int ShortVAL = 0;

	public CPTTDNP3Object16BitIndx(CPUECV3DNP3ObjectHeader TheHDR)
	{	super(TheHDR);
	}
}
