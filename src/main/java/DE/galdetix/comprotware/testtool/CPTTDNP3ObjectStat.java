/*
 * Record adding only a short status, which the constructor sets to zero.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectStat extends CPTTDNP3Object {
	public short Status;
	public CPTTDNP3ObjectStat (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
		this.Status = 0;
	}
}
