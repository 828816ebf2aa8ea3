/*
 * Declares a two-object comparison and redeclares equals as part of the contract.
 */
package DE.galdetix.coreware.util;

public interface Comparator {
    String FVMId = "<$HeaderC: Comparator.java\\-7\\-31-Jul-15 11:05:49$>";

    int compare(Object o1, Object o2);

    @Override
    boolean equals(Object obj);
}
