/*
 * Holds one record for MapDB. Slot 0 of each one-element array is used as one of MapDB's two
 * lookup keys.
 */
package DE.galdetix.coreware.mapdb;

public class MapDBEntry {
	public static final String FVMId = "<$HeaderC: MapDBEntry.java\\-5\\-12-Jul-13 12:54:37$>";
	public int[] Intvalue;
	public String[] Stringvalue;

    public MapDBEntry(int intvalue, String stringvalue) {
		Intvalue=new int[1];
		Stringvalue=new String[1];
		this.Intvalue[0]=intvalue;
		this.Stringvalue[0]=stringvalue;
	}
}
