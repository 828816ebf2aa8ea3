package DE.galdetix.comprotware.nom;

import java.util.Vector;

/*******************************************************************************
 **
 ** JAVA NETWORK OBSERVATION MESSAGE V1 BLOCK MESSAGE LIST DECLARATION
 **
 ** This class serves as container that holds a list of NOM messages.
 **
 ******************************************************************************/

public class CPTTNomV1List implements Cloneable {

  /**
   * Identification string of this file; it is not read within this class.
   */
  public static final String FVMId = "<$HeaderC: CPTTNomV1List.java"+
      "\\-18\\-26-Feb-20 17:38:22$>";

  /**
   * Javas Vector object is used as sequential access list of data objects of
   * type CPTTNomV1Msg.
   */
  protected Vector Data;

 /***************************************************************************
  ***************************************************************************
  **
  ** CONSTRUCTOR
  **
  ***************************************************************************
  **
  * Declaration of an empty list to bear the messages.
  *
  **/
  public CPTTNomV1List() {
    Data = new Vector();
  } //#$End Constructor

 /***************************************************************************
  ***************************************************************************
  **
  ** CLONE
  **
  ***************************************************************************
  **
  * Returns a new list with a shallow copy of the message vector.
  *
  **/
  @Override
  public Object clone() {
    // Only the vector is copied; both lists share the same message objects, so changes to a
    // message show in both.
    CPTTNomV1List to = new CPTTNomV1List();
    to.Data          = (Vector)(this.Data.clone());
    return to;
  } //#$End clone method

 /***************************************************************************
  ***************************************************************************
  **
  ** SIZE
  **
  ***************************************************************************
  **
  * @return  The quantity of data objects in the list.
  *
  **/
  public int size() {
    return Data.size();
  } //#$End size

 /***************************************************************************
  ***************************************************************************
  **
  ** ELEMENTAT
  **
  ***************************************************************************
  **
  * @param i  Index of message to retrieve from list
  *
  * @return  The message at the given index.
  *
  **/
  public CPTTNomV1Msg elementAt(int i) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
    return ((CPTTNomV1Msg)(this.Data.elementAt(i)));
  } //#$End elementAt

 /***************************************************************************
  ***************************************************************************
  **
  ** ADDELEMENT
  **
  ***************************************************************************
  **
  * Add a new entry to the list.
  *
  * @param toadd The data object to add.
  *
  **/
  public void addElement(CPTTNomV1Msg toadd) {
    // Vector is synchronized, so adding while another thread reads does not damage the list
    // structure.
    Data.addElement(toadd);
  } //#$End addElement

} //$End class
