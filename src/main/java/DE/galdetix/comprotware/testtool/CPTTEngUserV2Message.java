/*
 * Builds a telegram as an int array of up to 260 entries. The copy overloads restart the buffer at
 * index 0 and write their arguments, while the cat overloads append after the current end. iBuffer
 * is the fill count that the length and hex text both use. Every writer sets BuildPending, and the
 * read methods return the count and the array directly.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.TextFormat;

public class CPTTEngUserV2Message   {
	static final public String FVMId = "<$HeaderC: CPTTEngUserV2Message.java\\-5\\-19-Dec-17 17:35:59$>";

	/**
	 * Writing more than 260 entries through copy or cat throws ArrayIndexOutOfBoundsException.
	 */
	protected static final int MAX_BUFFER=260;
	boolean BuildPending=true;
	/**
	 * This is both the next free index and the number of valid entries; entries at or beyond it
	 * keep whatever earlier writes left there.
	 */
	protected int iBuffer=0;
	protected int[] Buffer=new int[MAX_BUFFER];


	/**
	 * A null array, like an empty one, leaves the telegram empty with a length of 0.
	 */
	public void copy (int[] va_params) {
		iBuffer=0;
		if(va_params!=null)   {
			for (int param:va_params) {
				this.Buffer[iBuffer++]=param;
			}	
		}
		BuildPending=true;
	}	


	/**
	 * Each fixed-arity copy drops the earlier content by resetting iBuffer; for example, copy(1,2)
	 * after cat(5,6,7) leaves a length of 2 with entries 1 and 2.
	 */
	public void copy (int par1) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		BuildPending=true;
	}	

	public void copy (int par1,int par2) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		BuildPending=true;
	}	

	public void copy (int par1,int par2,int par3) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		BuildPending=true;
	}	

	public void copy (int par1,int par2,int par3,int par4) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		BuildPending=true;
	}	

	public void copy (int par1,int par2,int par3,int par4,int par5) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		this.Buffer[iBuffer++]=par5;
		BuildPending=true;
	}	

	public void copy (int par1,int par2,int par3,int par4,int par5,int par6) {
		iBuffer=0;
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		this.Buffer[iBuffer++]=par5;
		this.Buffer[iBuffer++]=par6;
		BuildPending=true;
	}	

	/**
	 * cat appends without resetting; on a new object it behaves like copy, because iBuffer starts
	 * at 0.
	 */
	public void cat (int par1) {
		this.Buffer[iBuffer++]=par1;
		BuildPending=true;
	}	

	public void cat (int par1,int par2) {
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		BuildPending=true;
	}	

	public void cat (int par1,int par2,int par3) {
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		BuildPending=true;
	}	

	public void cat (int par1,int par2,int par3,int par4) {
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		BuildPending=true;
	}	

	public void cat (int par1,int par2,int par3,int par4,int par5) {
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		this.Buffer[iBuffer++]=par5;
		BuildPending=true;
	}	

	public void cat (int par1,int par2,int par3,int par4,int par5,int par6) {
		this.Buffer[iBuffer++]=par1;
		this.Buffer[iBuffer++]=par2;
		this.Buffer[iBuffer++]=par3;
		this.Buffer[iBuffer++]=par4;
		this.Buffer[iBuffer++]=par5;
		this.Buffer[iBuffer++]=par6;
		BuildPending=true;
	}	


	public int   buildNReturnLength ()   {
		return iBuffer;
	}

	/**
	 * Returns the live 260-entry array, so later writes show through it, and only the first
	 * buildNReturnLength() entries hold data.
	 */
	public int[]   buildNReturnBuffer ()   {
		return Buffer;
	}

	/**
	 * Each entry becomes hex text followed by a space, so the result ends with a space.
	 * iBuffer*3+2 only sets the initial capacity of the StringBuffer.
	 */
	public String   asString ()   {
		StringBuffer s=new StringBuffer(iBuffer*3+2);
		for(int ix=0;ix < iBuffer;ix++)   {
			s.append(TextFormat.intToHexstring(Buffer[ix]));
			s.append(" ");
		}
		return s.toString();
	}

}
