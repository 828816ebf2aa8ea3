/*
 * Holds one long in a public field, mirroring the int holder for wider values.
 */
package DE.galdetix.coreware.util;

public class	RMutableLongObj
{
	public	static final String	FVMId="<$HeaderC: RMutableLongObj.java\\-2\\-10-Nov-21 15:22:12$>";

	public	long	Value;

	public RMutableLongObj(long value)
	{	this.Value= value;			}
}
