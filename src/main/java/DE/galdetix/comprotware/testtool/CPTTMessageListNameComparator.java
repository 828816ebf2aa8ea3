/*
 * Orders CPTTMetaMessageList objects by list name, through one shared stateless instance.
 */
package DE.galdetix.comprotware.testtool;

class CPTTMessageListNameComparator implements DE.galdetix.coreware.util.Comparator
{
	public static final CPTTMessageListNameComparator Instance = new CPTTMessageListNameComparator();

	// comparison function
	public int compare(Object o1, Object o2)
	{
		// Arguments of any other type throw ClassCastException.
		return (((CPTTMetaMessageList)o1).getListname().compareTo(((CPTTMetaMessageList)o2).getListname()));
	}

	// equality function
	public boolean equals(Object o1)
	{
		// Object identity: true only for this same comparator instance.
		return (super.equals(o1));
	}

}
