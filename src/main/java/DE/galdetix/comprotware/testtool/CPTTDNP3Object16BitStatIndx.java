/*
 * Same int value and short status fields, but built on CPTTDNP3ObjectWIndexaddr instead of the
 * plain base.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object16BitStatIndx extends CPTTDNP3ObjectWIndexaddr {
	public int   ShortVAL = 0;
	public short Status   = 0;
	public CPTTDNP3Object16BitStatIndx (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
