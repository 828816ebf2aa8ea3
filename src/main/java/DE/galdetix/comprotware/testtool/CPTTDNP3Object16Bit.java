/*
 * Record adding one int value, zero by default, to the header-holding base.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object16Bit extends CPTTDNP3Object {
	public int ShortVAL = 0;
	public CPTTDNP3Object16Bit (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
