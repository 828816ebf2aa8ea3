/*
 * Same double value and short status fields, built on CPTTDNP3ObjectWIndexaddr rather than the
 * plain base.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectDoubleFlagIndx extends CPTTDNP3ObjectWIndexaddr {
	public double DoubleVAL = 0.0;
	public short  Status    = 0;
	public CPTTDNP3ObjectDoubleFlagIndx (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
