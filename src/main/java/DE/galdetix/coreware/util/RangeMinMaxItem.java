package DE.galdetix.coreware.util;

/**
 * Describes a single range and serves as general element
 * for the content of RangeMinMax
 */
class RangeMinMaxItem {

    // variable part of instance signature
    // (changeable by methods of this class)
    int min, max;

    /**
     * Both bounds are inclusive; the enumerator yields min through max.
     */
    RangeMinMaxItem(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
