/*
 * Adds a long Indexaddr field, starting at zero, to CPTTDNP3Object, passing the header straight to
 * its constructor.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectWIndexaddr extends CPTTDNP3Object
{	public long Indexaddr = 0;

	public CPTTDNP3ObjectWIndexaddr(CPUECV3DNP3ObjectHeader TheHDR)
	{	super(TheHDR);
	}
}
