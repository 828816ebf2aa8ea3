/*
 * Base record that keeps the passed header reference, unchecked, for subclasses to extend with
 * value fields.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3Object {
	public CPUECV3DNP3ObjectHeader Header;
	
	public CPTTDNP3Object (CPUECV3DNP3ObjectHeader NewHeader) {
		this.Header = NewHeader;
	}
}
