package DE.galdetix.coreware.util;

import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

// Allows for number range testing from a value range specification like given by a CGI argument.
// This value range spec has the following syntax:
// <range-spec-item>,<range-spec-item>
// <range-spec-item>: <value range min>-<value range max>
//                    <value range max> can be omitted. In that case it is assumed to have the value of Integer.MAX_VALUE
//                    <value range min> can be omitted if there is just a single value to be included. That is, if it has the same value as <value range max>.
public class InRangeTester
{
  public static final String 
    FVMId="<$HeaderC: InRangeTester.java\\-12\\-04-Oct-16 17:10:29$>";
  
	
  /**
   * Holds RangeMinMaxItem entries in the order they appear in the spec.
   */
  private Vector
    RangeMinMaxItems = new Vector();
  private int 
    ElementCount;
  private Random 
    RandomGenerator = new Random();

  
  /**
   * A bad spec throws NumberFormatException out of the constructor.
   */
  public InRangeTester (String pstValueRangeSpecification)
  {
    getElements (pstValueRangeSpecification);  // Populates private members
  }
  
  
  /**
   * The exception is rethrown unchanged; null is never returned.
   */
  public static InRangeTester createInRangeTester (String pstValueRangeSpecification) 
         throws Exception
  { InRangeTester ires = null;
  
    try
    { ires = new InRangeTester (pstValueRangeSpecification);
    }
    catch (Exception lc)
    { ires = null;
      throw lc;
    }
    
    return ires;
  }

  
  public boolean isInRange (int pi)
  {
  RangeMinMaxItem
    lel;
  Enumeration
    leList;
  boolean
    lb = false;
    
    for (leList = RangeMinMaxItems.elements(); leList.hasMoreElements();)
    {
      lel = (RangeMinMaxItem)leList.nextElement();
      // Bounds are inclusive; the first matching item ends the scan.
      if ((lel.min <= pi) && (pi <= lel.max))
      {
        lb = true;
        break;
      }
    }
  
    return lb;
  }  
  

  public Enumeration elements() { return new RangeMinMaxEnumerator (RangeMinMaxItems); }; 
  

  /**
   * Sum of item sizes; overlaps are counted more than once, and an open end near Integer.MAX_VALUE
   * can overflow.
   */
  public int getElementCount() { return ElementCount; }
  
  
  // Returns an element of the value range
  public int randomElement()
  { 
  int
    li;
  RangeMinMaxItem
    rmmi;
      
    // An empty spec makes this zero and the modulo below throw ArithmeticException.
    li = RangeMinMaxItems.size();
    // Math.abs of Integer.MIN_VALUE stays negative, so li can come out negative.
    li = Math.abs (RandomGenerator.nextInt()) % li; 
    rmmi = (RangeMinMaxItem)RangeMinMaxItems.elementAt(li);
  
    // Example: 1-70 gives 70 choices, offset 0 to 69 added to min. An open range from 0 overflows
    // this to a negative size.
    li = rmmi.max - rmmi.min + 1;
    li = Math.abs (RandomGenerator.nextInt()) % li;
    
    return rmmi.min + li;
  }
  
  
  
  // Extracts from a string the components of a value range.
  // Examples: 100, 1-70
  // Populates RangeMinMaxItems and ElementCount to reflect the found values.
  // If there are more than 2 numbers separated by "-" or there is a non-digit character in "-<digits>-", a NumberFormatException is thrown
  private void getElements (String pstValueRangeSpecification)
  { StringTokenizer
      lst;
    String
      lsItem,
      lsPart;
    int
      li, 
      lj;

    lst = new StringTokenizer (pstValueRangeSpecification, ",");
    // Clears prior state so the result reflects only this spec.
    RangeMinMaxItems.removeAllElements();
    ElementCount = 0;
    while (lst.hasMoreTokens())
    {
      lsItem = ((String)lst.nextElement()).trim();
      lsPart = lsItem;
      
      try
      { 
        // A leading "-" marks a negative single value, so negative range starts like "-5-3" end up
        // read as single values and fail.
        if ((li = lsItem.indexOf("-")) > 0)  // >, not >= ! If first char is "-", number is assumed negative ( as -<anum> )
        {
          lsPart = lsItem.substring (0, li);
          li = Integer.parseInt (lsPart);
          
          // Everything after the first "-" is parsed, so "1-2-3" throws NumberFormatException.
          lsPart = lsItem.substring (lsItem.indexOf("-")+1);
          if (lsPart.length() > 0)
            lj = Integer.parseInt (lsPart);
          else
            lj = Integer.MAX_VALUE;
          
          // Reversed ranges such as "9-3" are rejected.
          if (lj < li) 
            throw new NumberFormatException ("Integer parse error at \""+lsPart+"\"");
            
          RangeMinMaxItems.addElement (new RangeMinMaxItem (li, lj));
        }
        else
        { li = lj = Integer.parseInt (lsPart);
          RangeMinMaxItems.addElement (new RangeMinMaxItem (li,lj));
        }
        
        // Overlapping ranges are counted more than once
        ElementCount += lj - li + 1;
      }
      catch (NumberFormatException lc)
      { throw new NumberFormatException ("Integer parse error at \""+lsPart+"\"");
      }
    }
  }  
}
