package DE.galdetix.coreware.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Rules of TextFormat the message editors and displays rest on: the number syntax of the editors' fields
 * (valueOfNumber: one number; valueOfNumberstring: the byte lists of "transparent" messages), padding and tab
 * expansion, hex output, the shortened sizes, durations and paths, and the IP address of the configuration.
 */
public class TextFormatTest
{
  private static void rejects(String n)
  {
    try {
      final long v = TextFormat.valueOfNumber(n);
      fail("\"" + n + "\" gave " + v);
    } catch (NumberFormatException expected) {
    }
  }

  private static void rejectsString(String n)
  {
    try {
      final long[] v = TextFormat.valueOfNumberstring(n);
      fail("\"" + n + "\" gave " + java.util.Arrays.toString(v));
    } catch (NumberFormatException expected) {
    }
  }

  @Test
  public void numbersInTheEditorFieldsByRadixSignAndSeparator()
  {
    // one number: decimal (leading zeros allowed), 0x hex, 0b binary, 0t / 0y base 32 (digits 0-9, a-v), with a sign
    assertEquals(42, TextFormat.valueOfNumber("42"));
    assertEquals(7, TextFormat.valueOfNumber("007"));
    assertEquals(0, TextFormat.valueOfNumber("0"));
    assertEquals(-16, TextFormat.valueOfNumber("-0x10"));
    assertEquals(5, TextFormat.valueOfNumber("+0b101"));
    assertEquals(255, TextFormat.valueOfNumber("0xfF"));
    assertEquals(32, TextFormat.valueOfNumber("0t10"));
    assertEquals(31 * 32 + 31, TextFormat.valueOfNumber("0yVv"));
    for (String bad : new String[] { "", "0x", "0b", "0t", "12a", "x1", "0x1g", "0b102", "0tw", "1 2" })
      rejects(bad);

    // a number string: numbers and quoted texts (one code per character, backslash escapes) separated by white space
    assertArrayEquals(new long[] { 5, 100 }, TextFormat.valueOfNumberstring("0x05 0x64"));
    assertArrayEquals(new long[] { 1, 2, 3 }, TextFormat.valueOfNumberstring("1\t2\n3"));
    assertArrayEquals(new long[] { 'A', '"', 'B', 7 }, TextFormat.valueOfNumberstring("\"A\\\"B\" 7"));
    assertArrayEquals(new long[] { -3, 0x1f }, TextFormat.valueOfNumberstring("-3 0t0v"));
    for (String bad : new String[] { "", "   ", "12a 3", "0x05,0x06", "5 0x" })
      rejectsString(bad);
    assertArrayEquals(new long[] { 5, 7 }, TextFormat.valueOfNumberstring("0b101 7"));
    // blanks behind the last number or text, as typed into an editor's field
    assertArrayEquals(new long[] { 1, 2 }, TextFormat.valueOfNumberstring("1 2  "));
    assertArrayEquals(new long[] { 'A' }, TextFormat.valueOfNumberstring("\"A\" "));

    // characters between the digit ranges are no digits either
    rejects("0x1:");
    rejects("0x1[");
    rejects("0tW");
  }

  @Test
  public void paddingHexSizesDurationsPathsAndAddresses()
  {
    assertEquals("ab   ", TextFormat.align(TextFormat.LEFT, 5, "ab"));
    assertEquals("   ab", TextFormat.align(TextFormat.RIGHT, 5, "ab"));
    assertEquals("  ab  ", TextFormat.align(TextFormat.CENTER, 6, "ab"));
    assertEquals(" ab  ", TextFormat.align(TextFormat.CENTER, 5, "ab"));
    assertEquals("toolong", TextFormat.align(TextFormat.RIGHT, 3, "toolong"));

    // tabs go to the next multiple of the tab width, counted in the expanded text
    assertEquals("a       b", TextFormat.detab("a\tb", 8));
    assertEquals("abcd    e", TextFormat.detab("abcd\te", 4));
    assertEquals("a   bc  d", TextFormat.detab("a\tbc\td", 4));

    // lower case hex of the low bits, negatives as 0
    assertEquals("2c", TextFormat.intToHexstring(300));
    assertEquals("00", TextFormat.intToHexstring(-5));
    assertEquals("bcde", TextFormat.intToHexstring4(0xabcde));
    assertEquals("0a0b0c", TextFormat.intToHexstring6(0x0a0b0c));
    assertEquals("ffffffff", TextFormat.intToHexstring8(0x1ffffffffL));

    // sizes in tenths of the largest unit reached, cut (not rounded); bytes below 1K
    assertEquals("1023", TextFormat.shortenFilesize(1023));
    assertEquals("1.0K", TextFormat.shortenFilesize(1024));
    assertEquals("1.5K", TextFormat.shortenFilesize(-1536));
    assertEquals("1023.9K", TextFormat.shortenFilesize(1024 * 1024 - 1));
    assertEquals("1.5M", TextFormat.shortenFilesize(3 * 512 * 1024));
    assertEquals("2.0G", TextFormat.shortenFilesize(2L << 30));
    assertEquals("1.0T", TextFormat.shortenFilesize(1L << 40));

    // durations switch unit at 5 min, 5 h and 3 days
    assertEquals("299sec", TextFormat.shortenDurationInSec(299));
    assertEquals("5min 0sec", TextFormat.shortenDurationInSec(300));
    assertEquals("299min 59sec", TextFormat.shortenDurationInSec(5 * 3600 - 1));
    assertEquals("5h 0min", TextFormat.shortenDurationInSec(5 * 3600));
    assertEquals("71h 59min", TextFormat.shortenDurationInSec(3 * 24 * 3600 - 1));
    assertEquals("3d 11h", TextFormat.shortenDurationInSec(300000));

    // long paths keep leading and trailing parts around " ... " within the limit
    final String sep = System.getProperty("file.separator");
    final String path = String.join(sep, "", "home", "user", "projects", "cptt", "lists", "a.mls");
    assertEquals(String.join(sep, "", "home", "") + " ... " + String.join(sep, "", "lists", "a.mls"),
        TextFormat.shortenDisplayedPathNFilename(path, 25));
    assertEquals(path, TextFormat.shortenDisplayedPathNFilename(path, path.length()));
    assertEquals("a" + sep + "very_long_file_name.mls",
        TextFormat.shortenDisplayedPathNFilename("a" + sep + "very_long_file_name.mls", 10));

    // dotted IPv4 address to signed bytes; anything but four parts gives 255.255.255.255
    assertArrayEquals(new byte[] { (byte) 192, (byte) 168, 0, (byte) 200 }, TextFormat.stringToInetAddress("192.168.0.200"));
    assertArrayEquals(new byte[] { -1, -1, -1, -1 }, TextFormat.stringToInetAddress("10.0.1"));
  }
}
