/*
 * Record adding a float value and a short status, both zero until a caller assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectFloatFlag extends CPTTDNP3Object {
	public float FloatVAL = 0.0F;
	public short Status    = 0;
	public CPTTDNP3ObjectFloatFlag (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
