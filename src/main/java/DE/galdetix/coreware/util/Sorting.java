/*
 * Quicksort over an Object[] or an Array through a Comparator; the public entry points store the
 * comparator in a static field that the recursive helpers read, and they are synchronized so two
 * concurrent sorts cannot replace each other's comparator.
 */
package DE.galdetix.coreware.util;

// not-so-generic sorting

public class Sorting {
	public static final String FVMId = "<$HeaderC: Sorting.java\\-10\\-12-Jul-13 12:33:54$>";
	private static Comparator usedComparator;

	public static synchronized void Quicksort (
			final Object[] toSort,
			final Comparator usingThis) {
		usedComparator = usingThis;
		// An empty input arrives as the range 0 to -1 and returns at once.
		Quicksort (toSort, 0, toSort.length - 1);
	}

	public static synchronized void Quicksort (
			final Array toSort,
			final Comparator usingThis) {
		usedComparator = usingThis;
		Quicksort (toSort, 0, toSort.size() - 1);
	}

	private static void Quicksort (
			final Object[] toSort,
			final int leftWall,
			final int rightWall) {
		if (leftWall >= rightWall) return;
		// The middle element becomes the pivot at leftWall; smaller elements are packed after it
		// up to last, then the pivot is swapped to last, so equal elements fall right and their
		// order is not kept. For {3,1,2} the pivot is 1, last stays 0 and only 1..2 is sorted
		// further.
		swap (toSort, leftWall, (leftWall + rightWall) / 2);
		int last = leftWall;
		for (int ix=leftWall+1; ix<=rightWall; ix++) {
			if (usedComparator.compare (toSort[ix],toSort[leftWall]) < 0)
				swap (
					toSort,
					++last,
					ix);
		}
		swap (toSort, leftWall, last);
		Quicksort (toSort, leftWall, last-1);
		Quicksort (toSort, last+1, rightWall);
	}

	private static void Quicksort (
			final Array toSort,
			final int leftWall,
			final int rightWall) {
		if (leftWall >= rightWall) return;
		swap (toSort, leftWall, (leftWall + rightWall) / 2);
		int last = leftWall;
		for (int ix=leftWall+1; ix<=rightWall; ix++) {
			if (usedComparator.compare (toSort.elementAt(ix),toSort.elementAt(leftWall)) < 0)
				swap (
					toSort,
					++last,
					ix);
		}
		swap (toSort, leftWall, last);
		Quicksort (toSort, leftWall, last-1);
		Quicksort (toSort, last+1, rightWall);
	}

	private static void swap (final Object[] targets, final int t0, final int t1) {
		final Object help = targets[t0];
		targets[t0] = targets[t1];
		targets[t1] = help;
	}

	private static void swap (final Array targets, final int t0, final int t1) {
		final Object help = targets.elementAt(t0);
		targets.setElementAt (targets.elementAt(t1), t0);
		targets.setElementAt (help, t1);
	}
}

// EOF
