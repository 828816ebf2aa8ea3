/*
 * Adds a float field FloatVAL, starting at zero, to the indexed object built from the header.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectFloatIndx extends CPTTDNP3ObjectWIndexaddr
{	public float FloatVAL = 0.0f;

	public CPTTDNP3ObjectFloatIndx(CPUECV3DNP3ObjectHeader TheHDR)
	{	super(TheHDR);
	}
}
