/*
 * Record adding one short value: the one-argument constructor sets it to zero, and the other
 * stores the given short unchecked.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object8Bit extends CPTTDNP3Object {
	public short ByteVAL;
	public CPTTDNP3Object8Bit (CPUECV3DNP3ObjectHeader NewHeader) {
		super(NewHeader);
		this.ByteVAL = 0;
	}
	public CPTTDNP3Object8Bit (CPUECV3DNP3ObjectHeader NewHeader, short NewByte) {
		super(NewHeader);
		this.ByteVAL = NewByte;
	}
}
