package DE.galdetix.comprotware.uec;

import DE.galdetix.coreware.util.TextFormat;

/**
 * The Class CPUECV3AlMsg.
 */

public class CPUECV3AlMsg{
	
	/**
	 * Message buffer of up to MAX_BUFFER (260) ints, one octet value per element; copy restarts
	 * the buffer, cat appends to it.
	 */
	public static final String FVMId = "<$" + "HeaderC: CPUECV3AlMsg.java\\-2\\-17-Jul-20 08:48:00$>";


	/** Build pending? */
	boolean BuildPending;
	
	/** The Constant MAX_BUFFER. */
	protected static final int MAX_BUFFER = 0x104;
	
	/** The i buffer. */
	protected int iBuffer;
	
	
	/** The buffer. */
	protected int[] Buffer;

	
	/**
	 * Instantiates a new cPUEC v3 msg.
	 */
	public CPUECV3AlMsg(){
		iBuffer = 0;
		// There is no bounds check: writing past 260 entries throws
		// ArrayIndexOutOfBoundsException.
		Buffer = new int[MAX_BUFFER];
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param BArr the b arr
	 */
	public void copy(int[] BArr){
		
		int c;
		int Len;
		
		// A null array leaves an empty message with length 0.
		iBuffer = 0;
		if(null != BArr){
			Len = BArr.length;
			for(c = 0; c < Len; c++)
				Buffer[iBuffer++] = BArr[c];
		}
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 */
	public void copy(int B0){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 */
	public void copy(int B0, int B1){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 */
	public void copy(int B0, int B1, int B2){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 */
	public void copy(int B0, int B1, int B2, int B3){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 * @param B4 the b4
	 */
	public void copy(int B0, int B1, int B2, int B3, int B4){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		Buffer[iBuffer++] = B4;
		BuildPending = true;
	}
	
	/**
	 * Copy.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 * @param B4 the b4
	 * @param B5 the b5
	 */
	public void copy(int B0, int B1, int B2, int B3, int B4, int B5){
		iBuffer = 0;
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		Buffer[iBuffer++] = B4;
		Buffer[iBuffer++] = B5;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 */
	public void cat(int B0){
		Buffer[iBuffer++] = B0;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 */
	public void cat(int B0, int B1){
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 */
	public void cat(int B0, int B1, int B2){
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 */
	public void cat(int B0, int B1, int B2, int B3){
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 * @param B4 the b4
	 */
	public void cat(int B0, int B1, int B2, int B3, int B4){
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		Buffer[iBuffer++] = B4;
		BuildPending = true;
	}
	
	/**
	 * Cat.
	 *
	 * @param B0 the b0
	 * @param B1 the b1
	 * @param B2 the b2
	 * @param B3 the b3
	 * @param B4 the b4
	 * @param B5 the b5
	 */
	public void cat(int B0, int B1, int B2, int B3, int B4, int B5){
		Buffer[iBuffer++] = B0;
		Buffer[iBuffer++] = B1;
		Buffer[iBuffer++] = B2;
		Buffer[iBuffer++] = B3;
		Buffer[iBuffer++] = B4;
		Buffer[iBuffer++] = B5;
		BuildPending = true;
	}
	
	/**
	 * Builds the nreturn length.
	 *
	 * @return the int
	 */
	public int buildNReturnLength(){
		// Only the first iBuffer entries of the buffer are valid.
		return iBuffer;
	}
	
	/**
	 * Builds the nreturn buffer.
	 *
	 * @return the int[]
	 */
	public int[] buildNReturnBuffer(){
		// Returns the internal array itself, not a copy; later copy or cat calls change what the
		// caller sees.
		return Buffer;
	}

	/**
	 * Hex dump of the used part of the buffer.
	 *
	 * @return the string
	 */
	public String asString(){
		int iB;
		// Each value takes about three characters, two hex digits and a blank, e.g. 4 values give
		// about 12 characters plus a little slack.
		StringBuilder SB = new StringBuilder(3 * iBuffer + 2);
		for(iB = 0; iB < iBuffer; iB++){
			SB.append(TextFormat.intToHexstring(Buffer[iB]));
			SB.append(" ");
		}
		return SB.toString();
	}
}
