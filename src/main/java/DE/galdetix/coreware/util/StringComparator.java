/*
 * Orders objects as Strings by String.compareTo, so a non-String argument throws
 * ClassCastException and either null throws NullPointerException; equals keeps Object identity.
 */
package DE.galdetix.coreware.util;

public class StringComparator implements Comparator {
	public static final String FVMId = "<$HeaderC: StringComparator.java\\-6\\-12-Jul-13 12:33:46$>";
	public static final StringComparator Instance = new StringComparator ();

	public int compare (final Object arg1, final Object arg2) {
		return ((String)arg1).compareTo ((String)arg2);
	}
	public boolean equals (final Object anotherComparator) {
		return (super.equals (anotherComparator));
	}
}

//EOF
