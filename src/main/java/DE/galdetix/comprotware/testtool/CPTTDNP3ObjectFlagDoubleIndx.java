/*
 * Double value and short status on CPTTDNP3ObjectWIndexaddr, with the same fields as
 * CPTTDNP3ObjectDoubleFlagIndx.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectFlagDoubleIndx extends CPTTDNP3ObjectWIndexaddr {
	public double DoubleVAL = 0.0;
	public short  Status    = 0;
	public CPTTDNP3ObjectFlagDoubleIndx (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
