/*
 * Record adding a double value and a short status, both zero until a caller assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectDoubleFlag extends CPTTDNP3Object {
	public double DoubleVAL = 0.0;
	public short  Status    = 0;
	public CPTTDNP3ObjectDoubleFlag (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
