/*
 * Same float value and short status fields, built on CPTTDNP3ObjectWIndexaddr rather than the
 * plain base.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectFloatFlagIndx extends CPTTDNP3ObjectWIndexaddr {
	public float  FloatVAL = 0.0F;
	public short  Status    = 0;
	public CPTTDNP3ObjectFloatFlagIndx (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
	}
}
