/*
 * Stores MapDBEntry records in insertion order in an array and indexes each one by its first int
 * value and by its first string value in two Hashtables. Callers can read the count, read the i-th
 * string in insertion order, or look up an entry by either key. When built with the native flag,
 * every read goes to native methods keyed by Id, and put returns NOT_SUPPORTED.
 */
package DE.galdetix.coreware.mapdb;

import DE.galdetix.coreware.util.Errorcode;

import java.util.Hashtable;

public class MapDB
{
  public static final String FVMId = "<$HeaderC: MapDB.java\\-6\\-12-Jul-13 12:54:44$>";
	private boolean	NativeImplemented;
	private int		Id;

	/**
	 * nEntries counts the filled slots of Entry, and maxEntries always equals Entry.length.
	 */
	private int				nEntries, maxEntries;
	private MapDBEntry[]	Entry;
	/**
	 * A later entry with an equal key replaces the earlier one in these maps, but both entries
	 * stay in Entry and both are counted by getN.
	 */
	private Hashtable		Intvalue0HST, Stringvalue0HST;

	public MapDB()
	{
		this(false, 0);
	}

	public MapDB(boolean p_NativeImplemented, int p_Id)
	{
		this.NativeImplemented = p_NativeImplemented;
		// In native mode only Id is set, and Entry and both maps stay null.
		if (this.NativeImplemented)
			this.Id = p_Id;
		else
		{
			this.nEntries = 0;
			// Initial capacity is 300; put grows the Entry array when it fills.
			this.maxEntries = 300;
			this.Entry = new MapDBEntry[this.maxEntries];
			this.Intvalue0HST = new Hashtable(this.maxEntries);
			this.Stringvalue0HST = new Hashtable(this.maxEntries);
		}
	}

	public Errorcode put(MapDBEntry entry)
	{
		if (this.NativeImplemented)
			return (Errorcode.NOT_SUPPORTED);
		// The array doubles only when it is full. For example, putting a 301st entry copies the
		// 300 existing entries into a new array of 600.
		if (this.nEntries == this.maxEntries)
		{
			MapDBEntry[] grown = new MapDBEntry[this.maxEntries * 2];
			System.arraycopy(this.Entry, 0, grown, 0, this.nEntries);
			this.Entry = grown;
			this.maxEntries = grown.length;
		}
		this.Entry[this.nEntries++] = entry;
		// The maps are filled after the array slot. A null Stringvalue[0] makes Hashtable.put
		// throw NullPointerException.
		this.Intvalue0HST.put(new Integer(entry.Intvalue[0]), entry);
		this.Stringvalue0HST.put(entry.Stringvalue[0], entry);
		return (Errorcode.OK);
	}

	public int getN()
	{
		if (this.NativeImplemented)
			return (this.getNNative(this.Id));
		else
			return (this.nEntries);
	}

	/**
	 * i counts in insertion order and must be below getN().
	 */
	public String getIthStringvalue0(int i)
	{
		if (this.NativeImplemented)
			return (this.getIthStringvalue0Native(this.Id, i));
		else
			return (this.Entry[i].Stringvalue[0]);
	}

	//! search an entry for int value0. return null if not found
	public MapDBEntry searchByIntvalue0(int intvalue)
	{
		MapDBEntry	entry;

		if (this.NativeImplemented)
			return (this.searchByIntvalue0Native(this.Id, intvalue));
		// Returns the entry most recently put with this key, or null if there is none.
		entry=(MapDBEntry) this.Intvalue0HST.get(new Integer(intvalue));
		return (entry);
	}

	//! search an entry for String value0. return null if not found
	public MapDBEntry searchByStringvalue0(String stringvalue)
	{
		MapDBEntry	entry;

		if (this.NativeImplemented)
			return (this.searchByStringvalue0(this.Id, stringvalue));
		entry=(MapDBEntry) this.Stringvalue0HST.get(stringvalue);
		return (entry);
	}

	/**
	 * These methods are declared synchronized, so native calls on one MapDB instance run one at a
	 * time.
	 */
	private synchronized native int getNNative(int Id);
	private synchronized native String getIthStringvalue0Native(int Id, int i);
	private synchronized native MapDBEntry searchByIntvalue0Native(int Id, int intvalue);
	private synchronized native MapDBEntry searchByStringvalue0(int Id, String stringvalue);
}
