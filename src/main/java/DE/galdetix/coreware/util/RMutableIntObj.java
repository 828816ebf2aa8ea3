/*
 * Holds one int in a public field that holders of the object can change in place.
 */
package DE.galdetix.coreware.util;

public class RMutableIntObj
{
	public	static final String	FVMId="<$HeaderC: RMutableIntObj.java\\-2\\-10-Nov-21 15:18:52$>";

	public	int Value;

	public RMutableIntObj(int value)
	{	this.Value= value;				}
}
