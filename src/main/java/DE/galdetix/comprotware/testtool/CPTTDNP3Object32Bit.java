/*
 * Record adding one long value, zero by default, to the header-holding base.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object32Bit extends CPTTDNP3Object {
	public long IntVAL = 0;
	public CPTTDNP3Object32Bit (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
