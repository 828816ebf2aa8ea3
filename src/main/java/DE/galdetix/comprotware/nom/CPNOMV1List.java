/*
 * Wraps a Vector of CPNOMV1Message objects as a typed, cloneable list. Callers add and read by
 * index, and a clone gets its own Vector that holds the same message objects.
 */
package DE.galdetix.comprotware.nom;

import java.util.Vector;

public class CPNOMV1List implements Cloneable
{
    public static final String                FVMId              = "<$HeaderC: CPNOMV1List.java\\-15\\-12-Jul-13 13:33:05$>";


    /**
     * Protected, so subclasses can put in any object; elementAt casts to CPNOMV1Message.
     */
    protected Vector                          Data               = new Vector ();

    public Object clone ()
    {
        CPNOMV1List newList = new CPNOMV1List ();

        // Vector.clone copies only the element references, so both lists share the messages.
        newList.Data = (Vector) this.Data.clone ();
        return newList;
    }

    public int size ()
    {
        return Data.size ();
    }

    public CPNOMV1Message elementAt (int Index)
    {
        // Throws ArrayIndexOutOfBoundsException when Index is outside 0..size()-1.
        return (CPNOMV1Message) Data.elementAt (Index);
    }

    public void addElement (CPNOMV1Message oE)
    {
        Data.addElement (oE);
    }

}
