/*
 * Walks an Array's components from index 0 upward, reading its elementData and elementCount
 * directly, so changes made to the Array mid-walk are seen.
 */
package DE.galdetix.coreware.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class ArrayEnumerator
implements Enumeration
{
  Array array;
  int count;

  ArrayEnumerator(final Array aArray)
  {
          this.array = aArray;
          this.count = 0;
  }

  public boolean hasMoreElements()
  {
          return this.count < this.array.elementCount;
  }

  public Object nextElement()
  {
    synchronized (this.array)
    {
      if (this.count < this.array.elementCount)
      {
        // Post-increment returns the current slot, then moves the cursor on.
        return this.array.elementData[this.count++];
      }
    }
    throw new NoSuchElementException("ArrayEnumerator");
  }
}
