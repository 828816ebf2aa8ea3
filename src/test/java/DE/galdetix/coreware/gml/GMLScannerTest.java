package DE.galdetix.coreware.gml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import DE.galdetix.coreware.util.Errorcode;

/**
 * Rules of the GML scanner that reads the configuration (.cptt) and message list (.mls) files: comments, line ends,
 * punctuation, identifiers, the number radices, string escapes (the inverse of encodeString, which the writers use),
 * and the error path of the accept methods.
 */
public class GMLScannerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String open(String content) throws Exception
  {
    final File f = tmp.newFile();
    Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
    assertSame(Errorcode.OK, GMLScanner.openFrom(f.getPath()));
    return f.getPath();
  }

  /** All symbols up to and including the first EndOfFile. */
  private List<String> scan(String content) throws Exception
  {
    open(content);
    final List<String> symbols = new ArrayList<>();
    for (int i = 0; i < 200; i++) {
      final GMLSymbol s = GMLScanner.nextSymbol();
      symbols.add(s.asString());
      if (s.isEndOfFile())
        break;
    }
    GMLScanner.close();
    return symbols;
  }

  @Test
  public void commentsLineEndsPunctuationIdentifiersAndNumberRadices() throws Exception
  {
    // comment lines give no symbols, CRLF / CR / LF each give one EndOfLine, blanks and tabs separate
    assertEquals(List.of("Identifier(\"Key_1\")", "OpeningBrace", "Identifier(\"a2\")", "Comma", "Identifier(\"b\")",
        "Colon", "Identifier(\"c\")", "ClosingBrace", "EndOfLine", "Identifier(\"x\")", "EndOfLine",
        "Identifier(\"y\")", "EndOfLine", "EndOfText", "EndOfFile"),
        scan("# head comment\n#second\n  Key_1\t{ a2 , b:c }\r\nx\ry\n\u0004# comment up to the end of the file"));

    // decimal; 0x hex and 0t / 0y base 32 in either case; 0b binary; a minus sign is a symbol of its own
    assertEquals(List.of("Number(42)", "Number(0)", "Minus", "Number(12)", "Number(31)", "Number(255)", "Number(5)",
        "Number(63)", "Number(31)", "EndOfFile"),
        scan("42 0 -12 0x1F 0xff 0b101 0t1V 0yv"));

    // a radix prefix without digits is Unknown; a digit of the radix ends the number at the first character beyond it
    assertEquals(List.of("Unknown", "Unknown", "Identifier(\"G\")", "Unknown", "Colon", "Number(1)", "Identifier(\"g\")",
        "Number(31)", "Identifier(\"w\")", "Number(1)", "Identifier(\"W\")", "Number(1)", "Number(2)", "EndOfFile"),
        scan("0x 0xG 0x: 0x1g 0tvw 0t1W 0b12"));
  }

  @Test
  public void stringsReadBackWhatEncodeStringWroteAndAcceptErrorsAreReported() throws Exception
  {
    // quotes and backslashes survive the write (encodeString inside quotes, as the writers do) and the read
    final String text = "say \"hi\" to C:\\dir\\ ";
    assertEquals("say \\\"hi\\\" to C:\\\\dir\\\\ ", GMLScanner.encodeString(text));
    open("UserString\t\"" + GMLScanner.encodeString(text) + "\"\r\n\"\"\n\"open\nNext");
    final GMLSymbol s = new GMLSymbol();
    assertTrue(GMLScanner.acceptIdentifier("UserString"));
    assertTrue(GMLScanner.acceptString(s));
    assertEquals(text, s.getValue());
    assertTrue(GMLScanner.acceptEndOfLine());
    assertTrue(GMLScanner.acceptString(s));
    assertEquals("", s.getValue());
    assertTrue(GMLScanner.acceptEndOfLine());
    // a string must end on its line
    final PrintStream err = System.err;
    final ByteArrayOutputStream log = new ByteArrayOutputStream();
    System.setErr(new PrintStream(log, true));
    try {
      assertFalse(GMLScanner.acceptString(s));
      assertTrue(s.getValue() == null);
    } finally {
      System.setErr(err);
    }
    assertTrue(log.toString(), log.toString().contains("String expected"));
    GMLScanner.close();

    // a wrong symbol is consumed and reported with the expected token and the (1-based) line it is on
    open("A\r\nB 7\r\nOther 5\r\n");
    assertTrue(GMLScanner.acceptIdentifier("A"));
    assertTrue(GMLScanner.acceptEndOfLine());
    assertTrue(GMLScanner.acceptIdentifier());
    System.setErr(new PrintStream(log, true));
    log.reset();
    try {
      assertFalse(GMLScanner.acceptIdentifier(s)); // the number 7
      assertTrue(s.isNumber());
      assertTrue(GMLScanner.acceptEndOfLine());
      assertFalse(GMLScanner.acceptIdentifier("Expected"));
      assertTrue(GMLScanner.acceptNumber(s)); // "Other" is gone, the next symbol is read
      assertEquals(5L, s.getValue());
    } finally {
      System.setErr(err);
    }
    assertTrue(log.toString(), log.toString().contains("Identifier expected"));
    assertTrue(log.toString(), log.toString().contains("Line 2: B 7"));
    assertTrue(log.toString(), log.toString().contains("Identifier Expected expected"));
    assertTrue(log.toString(), log.toString().contains("Line 3: Other "));
    GMLScanner.close();

    // a file that is not there
    assertSame(Errorcode.CANNOT_OPEN_FILE, GMLScanner.openFrom(new File(tmp.getRoot(), "missing.mls").getPath()));
  }
}
