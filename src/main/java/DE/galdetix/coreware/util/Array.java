package DE.galdetix.coreware.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
* Implements a growable array of objects.  Like a vector, it contains
* components that can be accessed using an integer index. However, the
* size of an array can be increased or decreased after its creation.
*/
public class Array
implements Cloneable, Serializable
{
  public static final String FVMId = "<$HeaderC: Array.java\\-9\\-08-Jul-09 16:53:09$>";
  private static final long serialVersionUID = 5928216314749333553L;
  protected Object elementData[];  // An array list
  protected int elementCount;      // the length of the array list
  /**
   * Invariant: 0 <= elementCount <= elementData.length. Slots at elementCount and above are kept
   * null so that no stale references remain.
   */
  protected int capacityIncrement; // the amount by which the capacity grows; 0 doubles it

/**
 * Constructs an array with a capacity and a capacity increment.
 *
 * @param  initialCapacity   the initial capacity of the array.
 * @param  updateIxCapacity  the amount of the growth
 */
  public Array(final int initialCapacity, final int updateIxCapacity)
  {
         // A negative initialCapacity makes this allocation throw NegativeArraySizeException. A
         // capacity of 0 is allowed, and the first growth then goes straight to the requested
         // minimum.
         this.elementData = new Object[initialCapacity];
         this.capacityIncrement = updateIxCapacity;
  }

/**
 * Constructs an array with a capacity; the capacity is doubled when it grows.
 *
 * @param  initialCapacity   the initial capacity of the array.
 */
  public Array(final int initialCapacity)
  {
          this(initialCapacity, 0);
  }

/**
 * Constructs a vector with a capacity of 10;
 * the capacity is doubled when it grows.
 */
  public Array()
  {
          this(10);
  }

/**
 * Copies the components of this vector into the specified array.
 * The item at index <code>k</code> in this vector is copied into
 * component <code>k</code> of <code>anArray</code>.
 *
 * @param   anArray   the array into which the components get copied.
 */
  public final synchronized void 
    copyInto(final Object anArray[])
  {
    int elementCountLocal = this.elementCount;

    // The copy runs from the top index down. anArray must hold at least size() slots, or the first
    // store throws ArrayIndexOutOfBoundsException.
    while (elementCountLocal-- > 0)
    {
      anArray[elementCountLocal] = this.elementData[elementCountLocal];
    }
  }

/**
 * Trims the capacity of this vector to be the vector's current size.
 * An application can use this operation to minimize the storage of a
 * vector.
 */
  public final synchronized void trimToSize()
  {
    int oldCapacity = this.elementData.length;

      if (this.elementCount < oldCapacity)
      {
        Object oldData[] = this.elementData;

        // After this call capacity equals size. The next add therefore reallocates, and an empty
        // array ends up with capacity 0.
        this.elementData = new Object[this.elementCount];
        System.arraycopy(oldData, 0, this.elementData, 0, this.elementCount);
      }
  }

/**
 * Increases the capacity of this vector, if necessary, to ensure
 * that it can hold at least the number of components specified by
 * the minimum capacity argument.
 *
 * @param   minCapacity   the desired minimum capacity.
 */
  public final synchronized void ensureCapacity(final int minCapacity)
  {
    int oldCapacity = this.elementData.length;

    if (minCapacity > oldCapacity)
    {
      Object oldData[] = this.elementData;
      // Worked example: a capacity of 10 with increment 0 grows to 20, while with increment 5 it
      // grows to 15. Doubling an empty array gives 0, which the check below raises to minCapacity.
      int newCapacity = (this.capacityIncrement > 0) ?
                         (oldCapacity + this.capacityIncrement) :
                         (oldCapacity * 2);

/**
 * If the requested capacity is even greater than desired increment,
 * the new capacity is set to this.
 */
      if (newCapacity < minCapacity) {
          newCapacity = minCapacity;
      }
          this.elementData = new Object[newCapacity];
          // Only the live elementCount slots are copied. The rest of the new array starts null,
          // which keeps the invariant.
          System.arraycopy(oldData, 0, this.elementData, 0, this.elementCount);
    }
  }

/**
 * Sets the size of this vector. If the new size is greater than the
 * current size, new <code>null</code> items are added to the end of
 * the vector. If the new size is less than the current size, all
 * components at index <code>newSize</code> and greater are discarded.
 *
 * @param   newSize   the new size of this vector.
 */
  public final synchronized void setSize(final int newSize)
  {
    if (newSize > this.elementCount)
    {
      // The slots beyond the old size are already null by the invariant, so growing needs no
      // clearing here.
      ensureCapacity(newSize);
    }
    else
    {
      // Cutting the size down nulls the dropped slots so that the objects they point to can be
      // collected.
      for (int iStep = newSize; iStep < this.elementCount; iStep++)
      {
        this.elementData[iStep] = null;
      }
    }
    // A negative newSize reaches this line without being rejected.
    this.elementCount = newSize;
  }

/**
 * Returns the current capacity of this vector.
 *
 * @return  the current capacity (the length of its internal
 *          data array, kept in the vector's <code>elementData</code> field).
 */
  public final int capacity()
  {
          return this.elementData.length;
  }

/**
 * Returns the number of components in this vector.
 *
 * @return  the number of components in this vector.
 */
  public final int size()
  {
          return this.elementCount;
  }

/**
 * Tests if this vector has no components.
 *
 * @return  <code>true</code> if and only if this vector has
 *          no components, that is, its size is zero;
 *          <code>false</code> otherwise.
 */
  public final boolean isEmpty()
  {
          return this.elementCount == 0;
  }

/**
 * Returns an enumeration of the components of this vector. The returned
 * <tt>Enumeration</tt> object will generate all items in this vector.
 * The first item generated is the item at index <tt>0</tt>, then the
 * item at index <tt>1</tt>, and so on.
 *
 * @return  an enumeration of the components of this vector.
 * @see     java.util.Enumeration
 */
  public final synchronized Enumeration elements()
  {
          return new ArrayEnumerator(this);
  }

/**
 * Tests if the specified object is a component in this vector.
 *
 * @param   elem   an object.
 * @return  <tt>true</tt> if and only if the specified object
 *          is the same as a component in this vector,
 *          as determined by the <tt>equals</tt> method; <tt>false</tt>
 *          otherwise.
 */
  public final boolean contains(final Object elem)
  {
          return indexOf(elem, 0) >= 0;
  }

/**
 * Searches for the first occurence of the given argument, testing
 * for equality using the <code>equals</code> method.
 *
 * @param   elem   an object.
 * @return  the index of the first occurrence of the argument in this
 *          vector; returns  <code>-1</code> if the object is not found.
 * @see     java.lang.Object#equals(java.lang.Object)
 */
  public final int indexOf(final Object elem)
  {
          return indexOf(elem, 0);
  }

/**
 * Searches for the first occurence of the given argument, beginning
 * the search at <code>index</code>, and testing for equality using
 * the <code>equals</code> method.
 *
 * @param   elem    an object.
 * @param   index   the non-negative index to start searching from.
 * @return  the index of the first occurrence of the object argument in
 *          this vector at postion <code>index</code> or later in the
 *          vector; returns  <code>-1</code> if the object is not found.
 * @see     java.lang.Object#equals(java.lang.Object)
 */
  public final synchronized int indexOf(final Object elem, final int index)
  {
    // elem must not be null, because equals is called on it. A negative index throws once it is
    // used on the array.
    for (int i = index; i < this.elementCount; i++)
    {
      if (elem.equals(this.elementData[i]))
      {
        return i;
      }
    }
    return -1;
  }

/**
 * Returns the index of the last occurrence of the specified object in
 * this vector.
 *
 * @param   elem   the desired component.
 * @return  the index of the last occurrence of the specified object in
 *          this vector.
 */
  public final int lastIndexOf(final Object elem)
  {
          // On an empty array this passes -1, so the loop does not run and the result is -1.
          return lastIndexOf(elem, this.elementCount - 1);
  }

/**
 * Searches backwards for the specified object, starting from
 * the specified index, and returns an index to it.
 *
 * @param   elem    the desired component.
 * @param   index   the index to start searching from.
 * @return  the index of the last occurrence of the specified object in
 *          this vector at position less than or equal to
 *          <code>index</code> in the vector; -1 if the object is not
 *          found.
 */
  public final synchronized int lastIndexOf(final Object elem, final int index)
  {
    // The search starts at index, not at size()-1. An index at or above capacity throws
    // ArrayIndexOutOfBoundsException.
    for (int i = index; i >= 0; i--)
    {
      if (elem.equals(this.elementData[i]))
      {
        return i;
      }
    }
    return -1;
  }


/**
 * Returns the component at the specified index.
 *
 * @param      index   an index into this vector.
 * @return     the component at the specified index of this vector.
 * @exception  ArrayIndexOutOfBoundsException  if the index is negative, or
 *             greater than the current size of this vector.
 */
  public final synchronized Object elementAt(final int index)
  {
    // The upper bound is checked against size, not capacity, so slots beyond size are never
    // returned. A negative index falls to the array access and is reported in the catch below.
    if (index >= this.elementCount)
    {
      throw new ArrayIndexOutOfBoundsException(index + " >= " + this.elementCount);
    }

    try
    {
      return this.elementData[index];
    }
    catch (ArrayIndexOutOfBoundsException e2)
    {
      throw new ArrayIndexOutOfBoundsException(index + " < 0");
    }
  }

/**
 * Returns the first component of this vector.
 *
 * @return     the first component of this vector.
 * @exception  NoSuchElementException  if this vector has no components.
 */
  public final synchronized Object firstElement()
  {
    if (this.elementCount == 0)
    {
      throw new NoSuchElementException();
    }
    return this.elementData[0];
  }

/**
 * Returns the last component of the vector.
 *
 * @return  the last component of the vector, i.e., the item at index
 *          <code>size() - 1</code>.
 * @exception  NoSuchElementException  if this vector is empty.
 */
  public final synchronized Object lastElement()
  {
    if (this.elementCount == 0)
    {
      throw new NoSuchElementException();
    }
    return this.elementData[this.elementCount - 1];
  }

/**
 * Sets the component at the specified <code>index</code> of this
 * vector to be the specified object. The previous component at that
 * position is discarded.
 *
 * @param     obj     what the component is to be set to.
 * @param     index   the specified index.
 * @exception  ArrayIndexOutOfBoundsException  if the index is negative, or
 *             greater than the current size of this vector.
 */
  public final synchronized void setElementAt(final Object obj,
                                              final int index)
  {
    // Only the upper bound is checked. A negative index throws the plain array exception.
    if (index >= this.elementCount)
    {
      throw new ArrayIndexOutOfBoundsException(index + " >= " +
                                               this.elementCount);
    }
    this.elementData[index] = obj;
  }

/**
 * Deletes the component at the specified index. Each component in
 * this vector with an index greater or equal to the specified
 * <code>index</code> is shifted downward to have an index one
 * smaller than the value it had previously. The size of this vector
 * is decreased by <tt>1</tt>.
 *
 * @param   index the index of the object to remove.
 * @exception  ArrayIndexOutOfBoundsException  if the index is negative, or
 *             greater than the current size of this vector.
 */
  public final synchronized void removeElementAt(final int index)
  {
    if (index >= this.elementCount)
    {
      throw new ArrayIndexOutOfBoundsException(index + " >= " +
                                               this.elementCount);
    }
    else if (index < 0)
    {
      throw new ArrayIndexOutOfBoundsException(index);
    }
    // j counts the elements after index. For example, with size 5 and index 1, elements 2..4 (j=3)
    // move down by one.
    int j = this.elementCount - index - 1;
    if (j > 0)
    {
      System.arraycopy(this.elementData, index + 1, this.elementData, index, j);
    }
    this.elementCount--;
    // The last slot is now a duplicate, so clearing it keeps the invariant that slots from size
    // upward are null.
    this.elementData[this.elementCount] = null; /* to let gc do its work */
  }

/**
 * Inserts the specified object as a component in this vector at the
 * specified <code>index</code>. Each component in this vector with
 * an index greater or equal to the specified <code>index</code> is
 * shifted upward to have an index one greater than the value it had
 * previously.
 *
 * @param      obj     the component to insert.
 * @param     index   where to insert the new component.
 * @exception  ArrayIndexOutOfBoundsException  if the index is negative, or
 *             greater than the current size of this vector.
 */
  public final synchronized void insertElementAt(final Object obj,
                                                 final int index)
  {
    // index == size is allowed and appends at the end. A negative index makes the arraycopy below
    // throw.
    if (index >= this.elementCount + 1)
    {
      throw new ArrayIndexOutOfBoundsException(index + " > " +
                                               this.elementCount);
    }
    // Capacity must be ensured before the shift, because arraycopy writes one slot past the old
    // size.
    ensureCapacity(this.elementCount + 1);
    System.arraycopy(this.elementData,
                     index,
                     this.elementData,
                     index + 1,
                     this.elementCount - index);
    this.elementData[index] = obj;
    this.elementCount++;
  }

/**
 * Adds the specified component to the end of this vector,
 * increasing its size by one. The capacity of this vector is
 * increased if its size becomes greater than its capacity.
 *
 * @param   obj   the component to be added.
 */
  public final synchronized void addElement(final Object obj)
  {
          ensureCapacity(this.elementCount + 1);
          this.elementData[this.elementCount++] = obj;
  }

/**
 * Removes the first occurrence of the argument from this vector.
 * If the object is found in this vector, each component in the vector
 * with an index greater or equal to the index of the object is
 * shifted downward to have an index one smaller than the value it
 * had previously.
 *
 * @param   obj   the component to be removed.
 * @return  <code>true</code> if the argument was a component of this
 *          vector; <code>false</code> otherwise.
 */
  public final synchronized boolean removeElement(final Object obj)
  {
    // indexOf calls equals on obj, so obj must not be null.
    int i = indexOf(obj);
    if (i >= 0)
    {
      removeElementAt(i);
      return true;
    }
    return false;
  }

/**
 * Removes all components from this vector and sets its size to zero.
 */
  public final synchronized void removeAllElements()
  {
    // Capacity is left unchanged. Only the references are dropped.
    for (int i = 0; i < this.elementCount; i++)
    {
      this.elementData[i] = null;
    }
    this.elementCount = 0;
  }

/**
 * @return a clone of this <tt>Array</tt>.
 */
  public synchronized Object clone()
  {
          try
          {
            Array v = (Array) super.clone();
            // The clone gets its own backing array, trimmed to size, while the element objects
            // themselves are shared. Its capacity is therefore elementCount, and it may be 0.
            v.elementData = new Object[this.elementCount];
            System.arraycopy(this.elementData, 0, v.elementData, 0, this.elementCount);
            return v;
          }
          catch (CloneNotSupportedException e)
          {
            // this should never happen since we are cloneable
            throw new InternalError();
          }
  }

/**
 * Returns a string containing a concise, human-readable
 * description of this vector.
 *
 * @return a string representation of this vector.
 */
  public final synchronized String toString()
  {
    int max = size() - 1;
    StringBuffer buf = new StringBuffer();
    Object item;
    // Elements are read through the enumerator. The lock on this is already held, and re-entering
    // it in nextElement is allowed.
    Enumeration e = elements();

    buf.append("[");
    for (int i = 0; i <= max; i++)
    {
      item = e.nextElement();
      // A null element is written as "null".
      buf.append(item);
      if (i < max) 
      {
        buf.append(", ");
      }
    }
    buf.append("]");
    return buf.toString();
  }

}
