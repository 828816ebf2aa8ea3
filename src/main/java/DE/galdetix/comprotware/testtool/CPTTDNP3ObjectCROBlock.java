/*
 * Record built on CPTTDNP3ObjectWIndexaddr with five public fields, three shorts and two ints, all
 * zero until a caller assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectCROBlock extends CPTTDNP3ObjectWIndexaddr {
	public short ControlCode = 0;
	public short Counter     = 0;
	public int OnTime        = 0;
	public int OffTime       = 0;
	public short Status      = 0;
	public CPTTDNP3ObjectCROBlock (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
