/*
 * Yields every integer of a list of inclusive min-to-max ranges, in list order, as Integer
 * objects. The constructor loads the first range, and each nextElement call returns the pending
 * value, then steps forward, moving on to the next range once it passes the current maximum.
 */
package DE.galdetix.coreware.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Implements Enumeration.
 * It traverses over the rangeMinMaxItems to enumerate the
 * integer values of the RangeMinMax
 */
class RangeMinMaxEnumerator implements Enumeration {
    Enumeration RangeMinMaxItemsENUM;
    RangeMinMaxItem currRangeMinMax;
    int nextValue;

    RangeMinMaxEnumerator(Vector RangeMinMaxItems) {
        RangeMinMaxItemsENUM = RangeMinMaxItems.elements();
        if (RangeMinMaxItemsENUM.hasMoreElements()) {
            currRangeMinMax = (RangeMinMaxItem) RangeMinMaxItemsENUM.nextElement();
            // A range whose min exceeds its max still yields min once, because the bound is
            // checked only after a value is returned.
            nextValue = currRangeMinMax.min;
        } else
            currRangeMinMax = null;
    }

    public boolean hasMoreElements(){
        // A null current range means every range is used up, and it is null from the start for an
        // empty vector.
        if (currRangeMinMax == null)    return false;
        else                            return true;
    }

    public Object nextElement() throws NoSuchElementException {
        if (currRangeMinMax == null)
                throw new NoSuchElementException("RangeMinMax Enumerator");
        int currValue = nextValue;
        nextValue++;
        // For range 3..4, the calls return 3, then 4, and after 4 the value 5 exceeds 4, so the
        // next range loads.
        if (nextValue > currRangeMinMax.max) {
            if (RangeMinMaxItemsENUM.hasMoreElements()) {
                currRangeMinMax = (RangeMinMaxItem) RangeMinMaxItemsENUM.nextElement();
                nextValue = currRangeMinMax.min;
            } else
                currRangeMinMax = null;
        }
        return new Integer(currValue);
    }
}
