package DE.galdetix.coreware.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The data-point range of the TestAssist runs ("1-3, 7, 10-"): items with inclusive bounds, an open upper bound, a
 * leading minus for a negative single value; membership, the values in spec order, random picks inside the range,
 * and the message that names a malformed item.
 */
public class InRangeTesterTest
{
  private static List<Object> values(InRangeTester t)
  {
    final List<Object> l = new ArrayList<>();
    for (Enumeration<?> e = t.elements(); e.hasMoreElements();)
      l.add(e.nextElement());
    return l;
  }

  @Test
  public void rangeSpecMembershipEnumerationRandomPicksAndMalformedItems() throws Exception
  {
    final InRangeTester t = InRangeTester.createInRangeTester(" 1-3, 7 ,-5, 10-");
    for (int in : new int[] { 1, 2, 3, 7, -5, 10, Integer.MAX_VALUE })
      assertTrue(String.valueOf(in), t.isInRange(in));
    for (int out : new int[] { 0, 4, 6, 8, 9, -4, -6, Integer.MIN_VALUE })
      assertFalse(String.valueOf(out), t.isInRange(out));

    // values item by item in the order of the spec, bounds included
    final InRangeTester u = new InRangeTester("5-6,1,3-3");
    assertEquals(List.of(5, 6, 1, 3), values(u));
    assertEquals(4, u.getElementCount());
    final Enumeration<?> none = new InRangeTester("").elements();
    assertFalse(none.hasMoreElements());
    try {
      none.nextElement();
      fail();
    } catch (NoSuchElementException expected) {
    }

    // random picks stay inside and reach every value
    final InRangeTester r = new InRangeTester("5-7, 20");
    final Set<Integer> seen = new TreeSet<>();
    for (int i = 0; i < 400; i++)
      seen.add(r.randomElement());
    assertEquals(Set.of(5, 6, 7, 20), seen);

    // a malformed item is named in the message
    for (String[] bad : new String[][] { { "1, 2x", "2x" }, { "1-2-3", "2-3" }, { "4-a", "a" }, { "-5-3", "-5-3" }, { "1,,x", "x" } }) {
      try {
        InRangeTester.createInRangeTester(bad[0]);
        fail(bad[0]);
      } catch (NumberFormatException e) {
        assertEquals(bad[0], "Integer parse error at \"" + bad[1] + "\"", e.getMessage());
      }
    }
  }
}
