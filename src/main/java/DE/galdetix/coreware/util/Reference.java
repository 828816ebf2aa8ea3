/*
 * Wraps one object in a public field that holders can read or replace.
 */
package DE.galdetix.coreware.util;

public class Reference {
	public static final String FVMId = "<$HeaderC: Reference.java\\-7\\-12-Jul-13 12:52:54$>";
	public Object To;

	public Reference (final Object Obj) {
		To = Obj;
	}
}

// EOF
