package DE.galdetix.comprotware.uec;

/**
 * The Class CPUECV3Dnp3AlObjHdr for DNP3 Object Headers.<br>
 */

public class CPUECV3Dnp3AlObjHdr{
	
	public static final String FVMId = "<$" + "HeaderC: CPUECV3Dnp3AlObjHdr.java\\-14\\-18-Jul-20 15:08:09$>";


	/** The Group. */
	public short Group;
	
	/** The Variation. */
	public short Variation;
	
	/** The Qualifier. */
	public short Qualifier;
	
	/** The Start, also used for index. */
	public long Start;
	
	/** The Stop or quantity count of objects. */
	public long StopOQuan;
	
	
	
	/**
	 * Instantiates a new cPUEC v3 dnp3 al object header.
	 */
	public CPUECV3Dnp3AlObjHdr(){
		// Defaults describe group 1, variation 0, all objects.
		Group = 1;
		Variation = 0;
		Qualifier = CPUECV3Dnp3Al.QUAL_ALL;
		Start = 1;
		StopOQuan = 1;
	}
	
	/**
	 * Instantiates a new cPUEC v3 dnp3 al object header.
	 *
	 * @param G the g
	 * @param V the v
	 * @param Q the q
	 */
	public CPUECV3Dnp3AlObjHdr(short G, short V, short Q){
		// Start and StopOQuan are reset after this() to keep them at 1 whatever the default
		// constructor sets.
		this();
		Group = G;
		Variation = V;
		Qualifier = Q;
		Start = 1;
		StopOQuan = 1;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		StringBuilder sbAsprompt = new StringBuilder(0xff);
		sbAsprompt.append(this.getClass().getName() + "[Group=" + Group);
		sbAsprompt.append(" Variation=" + Variation + " Qualifier=" + Qualifier);
		sbAsprompt.append(" Start=" + Start + " StopOQuan=" + StopOQuan);
		sbAsprompt.append("]");
		return sbAsprompt.toString();
	}
	
	/**
	 * Sets the.
	 *
	 * @param TU the tu
	 * @param Idx the idx
	 * @return the new index
	 * @throws Exception the exception
	 */
	public int set(int[] TU, int Idx) throws Exception{
		int W;
		int Qual3to0;
		
		// Every step checks the remaining length before reading, so a short buffer ends in an
		// exception, not an index error; fields already read stay changed.
		if(Idx + 3 > TU.length) throw new Exception("ERROR: Buffer too short");
		Group = (short) TU[Idx++];
		Variation = (short) TU[Idx++];
		Qualifier = (short) TU[Idx++];
		Qual3to0 = ((int) Qualifier) & 0x000f;
		if(Qualifier == CPUECV3Dnp3Al.QUAL_ALL){
			;
		}
		else if( (Qualifier == CPUECV3Dnp3Al.QUAL_8_START_STOP_INDEX) || (Qualifier == CPUECV3Dnp3Al.QUAL_16_START_STOP_INDEX) ||
			(Qualifier == CPUECV3Dnp3Al.QUAL_32_START_STOP_INDEX) ){
			// Range values are octets in little-endian order, e.g. 16-bit octets 0x10 0x00 0x20
			// 0x00 give Start 16, Stop 32.
			Start = 0;
			StopOQuan = 0;
			if(Qualifier == CPUECV3Dnp3Al.QUAL_8_START_STOP_INDEX){
				if(Idx + 2 > TU.length) throw new Exception("ERROR: Buffer too short");
				Start = TU[Idx++];
				StopOQuan = TU[Idx++];
			}
			else if(Qualifier == CPUECV3Dnp3Al.QUAL_16_START_STOP_INDEX){
				if(Idx + 4 > TU.length) throw new Exception("ERROR: Buffer too short");
				Start = TU[Idx++];
				W = TU[Idx++];
				Start |= W << 8;
				StopOQuan = TU[Idx++];
				W = TU[Idx++];
				StopOQuan |= W << 8;
			}
			else if(Qualifier == CPUECV3Dnp3Al.QUAL_32_START_STOP_INDEX){
				if(Idx + 8 > TU.length) throw new Exception("ERROR: Buffer too short");
				Start = TU[Idx++];
				W = TU[Idx++];
				Start |= W << 8;
				W = TU[Idx++];
				// Shifts by 16 and above are done in long so octet values at or above 0x80 in the
				// top position do not become negative.
				Start |= (long) W << 16;
				W = TU[Idx++];
				Start |= (long) W << 24;
				StopOQuan = TU[Idx++];
				W = TU[Idx++];
				StopOQuan |= W << 8;
				W = TU[Idx++];
				StopOQuan |= (long) W << 16;
				W = TU[Idx++];
				StopOQuan |= (long) W << 24;
			}
		}
		else if( (Qual3to0 == CPUECV3Dnp3Al.QUAL_8_QUAN) || (Qual3to0 == CPUECV3Dnp3Al.QUAL_16_QUAN) ||
			(Qual3to0 == CPUECV3Dnp3Al.QUAL_32_QUAN) ){
			// For the quantity forms Start stays 1 and StopOQuan holds the object count.
			Start = 1;
			StopOQuan = 1;
			if(Qual3to0 == CPUECV3Dnp3Al.QUAL_8_QUAN){
				if(Idx + 1 > TU.length) throw new Exception("ERROR: Buffer too short");
				StopOQuan = TU[Idx++];
			}
			else if(Qual3to0 == CPUECV3Dnp3Al.QUAL_16_QUAN){
				if(Idx + 2 > TU.length) throw new Exception("ERROR: Buffer too short");
				StopOQuan = TU[Idx++];
				W = TU[Idx++];
				StopOQuan |= W << 8;
			}
			else if(Qual3to0 == CPUECV3Dnp3Al.QUAL_32_QUAN){
				if(Idx + 4 > TU.length) throw new Exception("ERROR: Buffer too short");
				StopOQuan = TU[Idx++];
				W = TU[Idx++];
				StopOQuan |= W << 8;
				W = TU[Idx++];
				StopOQuan |= (long) W << 16;
				W = TU[Idx++];
				StopOQuan |= (long) W << 24;
			}
		}
		// Returns the index just after the header; any other qualifier consumes only the three
		// fixed octets.
		return Idx;
	}
}
