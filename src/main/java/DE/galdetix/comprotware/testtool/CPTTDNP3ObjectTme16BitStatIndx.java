/*
 * Extends CPTTDNP3Object16BitStatIndx with ByteVAL, a six-element short array whose entries the
 * constructor sets to zero after the superclass constructor runs.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;

class CPTTDNP3ObjectTme16BitStatIndx extends CPTTDNP3Object16BitStatIndx
{	public short[] ByteVAL =new short[6];

	public CPTTDNP3ObjectTme16BitStatIndx(CPUECV3DNP3ObjectHeader TheHDR)
	{	super(TheHDR);
			ByteVAL[0] = 0;
			ByteVAL[1] = 0;
			ByteVAL[2] = 0;
			ByteVAL[3] = 0;
			ByteVAL[4] = 0;
			ByteVAL[5] = 0;
	}
}
