/*
 * Record adding an int value and a short status, both zero until a caller assigns them.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object16BitStat extends CPTTDNP3Object {
	public int   ShortVAL = 0;
	public short Status   = 0;
	public CPTTDNP3Object16BitStat (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
