/*
 * Record adding a long value and a short status, both zero until a caller assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object32BitStat extends CPTTDNP3Object {
	public long  IntVAL = 0;
	public short Status = 0;
	public CPTTDNP3Object32BitStat (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
