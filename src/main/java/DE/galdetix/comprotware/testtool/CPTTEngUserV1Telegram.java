/*
 * Adapts CPTTEngUserV2Message to the names len and asIntArray, which return the fill count and the
 * backing buffer.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTEngUserV1Telegram extends CPTTEngUserV2Message   {
   static final public String FVMId = "<$HeaderC: CPTTEngUserV1Telegram.java\\-6\\-12-Jul-13 13:27:48$>";

	public int   len     ()   {
		return super.buildNReturnLength();
	}

	public int[] asIntArray()   {
		return super.buildNReturnBuffer();
	}
}
