/*
 * Static text helpers: padding cut from one shared run of spaces, tab expansion, joining lines,
 * short forms of sizes, durations and paths, byte and hex conversions, and one number parser
 * behind both public parse methods. Static blocks run in declaration order and build all shared
 * state, so no setup call is needed.
 */
package DE.galdetix.coreware.util;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class TextFormat {
	public static final String FVMId = "<$HeaderC: TextFormat.java\\-46\\-04-Oct-16 17:10:45$>";
	/**
	 * Any side other than LEFT or RIGHT centers in align.
	 */
	public static final int
		LEFT = 1,
		RIGHT = 2,
		CENTER = 3;
	private static String[] Hexdigit = {
		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
		"a", "b", "c", "d", "e", "f"};
	private static String ManySpaces = "                                                  ";
	static {
		// Triples the 50 spaces to 150; static initializers run in textual order, so HowManySpaces
		// below sees the tripled length.
		ManySpaces = ManySpaces + ManySpaces + ManySpaces;
	}

	/**
	 * Padding helpers take a suffix of ManySpaces of the needed length, so more than 150 or fewer
	 * than 0 spaces throws StringIndexOutOfBoundsException.
	 */
	private static int HowManySpaces = ManySpaces.length ();
	/**
	 * Kept as int for String.indexOf(int) and lastIndexOf(int) in shortenDisplayedPathNFilename;
	 * it is '/' when the property is missing or empty.
	 */
	private static int FilenameSeparator;
	static {
		String S = System.getProperty ("file.separator");
		if (null == S || S.length () < 1)  FilenameSeparator = "/".charAt (0);
		else FilenameSeparator = S.charAt (0);
	}
	public static SimpleDateFormat LongDateNTime = new SimpleDateFormat ("dd-MMM-yy HH:mm:ss");
	public static SimpleDateFormat StdDateNTime = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
	public static SimpleDateFormat StdDateNTimeWFrac = new SimpleDateFormat ("yy-MM-dd HH:mm:ss.SSS");
	public static SimpleDateFormat HhmmssSssTime = new SimpleDateFormat ("HH:mm:ss.SSS");
	public static SimpleDateFormat StdUTCDateNTimeWFrac;
	static {
		StdUTCDateNTimeWFrac = (SimpleDateFormat) StdDateNTimeWFrac.clone();
		StdUTCDateNTimeWFrac.setTimeZone(TimeZone.getTimeZone("GMT"));
		TimeZone TZ = TimeZone.getDefault ();
		// A default zone with ID MET is swapped for ECT; only LongDateNTime and StdDateNTime get
		// this zone with a US-locale calendar.
		if (TZ.getID().equals("MET")) TZ = TimeZone.getTimeZone("ECT");
		LongDateNTime.setCalendar (new GregorianCalendar(TZ, Locale.US));
		StdDateNTime.setCalendar (new GregorianCalendar(TZ, Locale.US));
	}


	public static String Spaces (final int max)
		{ return (ManySpaces.substring (HowManySpaces-max)); }

	/**
	 * Longer text comes back unchanged, never cut. CENTER puts the odd extra space on the right:
	 * abc in 10 columns needs 7, giving 3 before and 4 after.
	 */
	public static String align (final int side, final int length, final String toAlign) {
		final int len = toAlign.length ();
		if (len > length) return (toAlign);
		final int needed = length - len;
		if (side == LEFT) return (
			toAlign + ManySpaces.substring (HowManySpaces - needed));
		if (side == RIGHT) return (
			ManySpaces.substring (HowManySpaces - needed) +
			toAlign);
		final int pre = needed / 2;
		return (
			ManySpaces.substring (HowManySpaces - pre) +
			toAlign +
			ManySpaces.substring (HowManySpaces - (needed-pre))
		);
	}

	/**
	 * Each pass expands the first remaining tab to the next multiple of tabWidth, counted on text
	 * already expanded: with width 4 a tab after two characters becomes two spaces. A tabWidth of
	 * 0 throws ArithmeticException.
	 */
	public static String detab (final String toDetab, final int tabWidth) {
		int place = toDetab.indexOf ('\t');
		if (place == -1) return (toDetab);
		String R = toDetab;
		while (place != -1) {
			final int nowSteps =  tabWidth - place % tabWidth;
			R = R.substring (0, place) +
				ManySpaces.substring (HowManySpaces-nowSteps) +
				R.substring (place+1);
			place = R.indexOf ('\t');
		}
		return (R);
	}

	public static String limitString (final String toCut, final int maxLength) {
		if (toCut.length () <= maxLength) return (toCut);
		return toCut.substring (0, maxLength);
	}

	/**
	 * A newline goes only between two non-empty parts, and an empty insertThis leaves the buffer
	 * as it was.
	 */
	public static void appendCInsertNewLine (final StringBuffer SB, final String insertThis) {
		if (insertThis.length() > 0) {
			if (SB.length() > 0) SB.append ("\n");
			SB.append (insertThis);
		}
	}

	/**
	 * Example: Hello, CR LF, world, a space, CR LF becomes Hello LF world space LF; the inner LF
	 * turns into a space and the trailing space with its LF is cut, giving Hello world.
	 */
	public static String convertMulti2SingleLine (final String S) {
		// 1. Ersetze alle "CR,LF" jeweils durch ein LF
		// 2. Ersetze alle "CR" jeweils durch ein "LF"
		// 3. Korrekturen
		//  a) ersetze alle "SPACE,LF" durch "SPACE" (am Textende: entferne beide)
		//  b) ersetze alle "LF,SPACE" (nicht am Textanfang) durch "SPACE"
		//  c) Entferne LF am Textanfang und -ende, ersetze alle anderen LF durch " "
		String R = S;
		int place;
		while (-1 != (place=R.indexOf ("\r\n"))) {
			R = R.substring (0, place) +
				R.substring (place+1);
		}
		R = R.replace ('\r', '\n');

		// Each pass removes or replaces exactly one LF, so the loop ends.
		while (-1 != (place=R.indexOf ('\n'))) {
			if (place > 0 && R.charAt (place-1) == ' ') {
				if (place+1 < R.length()) {
					R = R.substring (0, place) + R.substring (place+1);
					// place moves onto the preceding space, so the step below can drop it when a
					// space also followed the LF, leaving one space.
					place -= 1;
				} else {
					R = R.substring (0, place-1);
				}
			}
			if (place < R.length () - 1 && R.charAt (place+1) == ' ' && place != 0)
				R = R.substring (0, place) + R.substring (place+1);
			if (place < R.length () && R.charAt (place) == '\n') {
				if (place == 0)
					R = R.substring (place+1);
				else {
					if (place == R.length () - 1)
						R = R.substring (0, place);
					else
						R = R.substring (0, place) + " " + R.substring (place+1);
				}
			}
		}
		return (R);
	}

	/**
	 * The base-1024 logarithm picks the largest unit reached; dividing by a tenth of that unit and
	 * cutting to a whole number truncates to one decimal, so 2000 gives 1.9K. The sign is dropped,
	 * and 0 gives a logarithm of -Infinity and returns 0.
	 */
	public static String shortenFilesize (final long x) {
		final long X = Math.abs (x);
		final double xdLn = Math.log(X);
		final double scale = Math.log(1024.0);
		final double xdScale = xdLn / scale;
		// divisors yield the size in tenths of the unit
		final double T = 1024.0*1024.0*1024.0*1024.0/10.0;
		final double G = 1024.0*1024.0*1024.0/10.0;
		final double M = 1024.0*1024.0/10.0;
		final double K = 1024.0/10.0;
		if (xdScale >= 4)
			return (String.valueOf (Math.round((long)(X/T))/10.0) + "T");
		if (xdScale >= 3)
			return (String.valueOf (Math.round((long)(X/G))/10.0) + "G");
		if (xdScale >= 2)
			return (String.valueOf (Math.round((long)(X/M))/10.0) + "M");
		if (xdScale >= 1)
			return (String.valueOf (Math.round((long)(X/K))/10.0) + "K");
		return (String.valueOf (X));
	}

	/**
	 * Shows the coarsest form reached, with the smaller unit as remainder: 400 gives 6min 40sec,
	 * 90000 gives 25h 0min.
	 */
	public static String shortenDurationInSec (final long sec) {
		if (sec >= 3*24*3600)
			return (""+(sec/(24*3600))+"d "+((sec%(24*3600))/3600)+"h");
		if (sec >= 5*3600)
			return (""+(sec/(3600)) + "h " + ((sec%(3600))/60)+"min");
		if (sec >= 5*60)
			return (""+ (sec/(60)) + "min " + ((sec%(60)))+"sec");
		return (sec+"sec");
	}

	/**
	 * The loop moves the tail cut left and the head cut right one separator at a time while the
	 * estimated length fits. With '/' separators, /home/src/a/b/gh/b.java and 20 give / ...
	 * /gh/b.java; if no move fits, the first and last separators are used anyway, so the result
	 * can exceed maxDisplayed.
	 */
	public static String shortenDisplayedPathNFilename (final String toShort, final int maxDisplayed) {
		// returns a String of length 'maxDisplayed' whenever possible.
		// if the pathname is too long, it gets replaced like that:     "/home/src/ ... /gh/b.java"
		if (toShort.length() <= maxDisplayed) return toShort;
		int beforeLast, last, before, first;
		// Get cut points
		before = toShort.indexOf (FilenameSeparator);
		if (before == -1) return toShort;
		last = toShort.lastIndexOf (FilenameSeparator);
		if (last == -1 || before == last) return (toShort); // anti-recursion
		first = before;
		boolean finished = false;
		// get an initial look on whether toShort->abbrev is possible
		while (!finished) {
			beforeLast = toShort.lastIndexOf(FilenameSeparator, last-1);
			// the inserted " ... " takes five characters
			if ((5+before+1+(toShort.length()-beforeLast)) > maxDisplayed) {
				// not possible - leave last cut in valid condition
				finished = true;
			} else {
				last = beforeLast;
			}
			// do the other way round, for the first cut
			before = toShort.indexOf(FilenameSeparator, first+1);
			// A head move that fits clears finished, so the loop goes on while either cut can
			// advance.
			if ((5+before+1+(toShort.length()-last)) <= maxDisplayed) {
				first = before;
				finished = false;
			}
		}
		if (first == last) return (toShort); // anti-recursion
		String Path = toShort.substring (0, first+1);
		String Name = toShort.substring (last);
		return (Path + " ... " + Name);
	}


	/**
	 * Reads the byte as unsigned, so -1 gives 255.
	 */
	public static String unsignByteToString (final byte B) {
		int I = B;
		if (I < 0) I = 256+I;
		return Integer.toString (I);
	}

	/**
	 * Maps 128 to 255 back to negative bytes, so 200 gives -56.
	 */
	public static byte signStringToByte (final String S) {
		int I = Integer.valueOf (S).intValue ();
		if (I > 127) I -= 256;
		return (Integer.valueOf (I).byteValue ());
	}

	/**
	 * Any token count other than four sets all bytes to -1; StringTokenizer skips empty tokens, so
	 * doubled dots count as one.
	 */
	public static byte[] stringToInetAddress (final String S) {
		final byte[] R = new byte[4];
		final StringTokenizer ST = new StringTokenizer (S, ".");
		if (ST.countTokens() != 4) {
			R[0] = -1;
			R[1] = -1;
			R[2] = -1;
			R[3] = -1;
		} else {
			R[0]=signStringToByte (ST.nextToken ());
			R[1]=signStringToByte (ST.nextToken ());
			R[2]=signStringToByte (ST.nextToken ());
			R[3]=signStringToByte (ST.nextToken ());
		}
		return (R);
	}

	/**
	 * Negative input gives 00 and bits above the low byte are ignored, so 0x1AB gives ab; the 4, 6
	 * and 8 digit forms work alike.
	 */
	public static String intToHexstring (final int X) {
		int XX = X; if (XX < 0) XX = 0;
		return (
			Hexdigit [(XX >> 4) & 0x0F] +
			Hexdigit [(XX     ) & 0x0F]);
	}

	public static String intToHexstring4 (final int X) {
		int XX = X; if (XX < 0) XX = 0;
		return (
			Hexdigit [(XX >> 12) & 0x0F] +
			Hexdigit [(XX >>  8) & 0x0F] +
			Hexdigit [(XX >>  4) & 0x0F] +
			Hexdigit [(XX      ) & 0x0F]
		);
	}

	public static String intToHexstring6 (final int X) {
		int XX = X; if (XX < 0) XX = 0;
		return (
			Hexdigit [(XX >> 20) & 0x0F] +
			Hexdigit [(XX >> 16) & 0x0F] +
			Hexdigit [(XX >> 12) & 0x0F] +
			Hexdigit [(XX >>  8) & 0x0F] +
			Hexdigit [(XX >>  4) & 0x0F] +
			Hexdigit [(XX      ) & 0x0F]
		);
	}

	/**
	 * The cast keeps only the low 32 bits: 0x100000001 gives 00000001.
	 */
	public static String intToHexstring8 (final long XL) {
		long XXL = XL; if (XXL < 0) XXL = 0;
		final int XX = (int) XXL;
		return (
			Hexdigit [(XX  >> 28) & 0x0F] +
			Hexdigit [(XX  >> 24) & 0x0F] +
			Hexdigit [(XX  >> 20) & 0x0F] +
			Hexdigit [(XX  >> 16) & 0x0F] +
			Hexdigit [(XX  >> 12) & 0x0F] +
			Hexdigit [(XX  >>  8) & 0x0F] +
			Hexdigit [(XX  >>  4) & 0x0F] +
			Hexdigit [(XX       ) & 0x0F]
		);
	}

	/**
	 * Any trailing character ends the parse with UNEXPECTED_CHAR, so 0x1F gives 31 while 12
	 * followed by a space throws.
	 */
	public static long valueOfNumber (final String N) throws NumberFormatException {
		final ValueOfNumberReturn vn = valueOfNumberGeneric (N, 0);
		if (vn.Errcode == Errorcode.OK) return (vn.Value);
		else throw new NumberFormatException (N);
	}

	/**
	 * Each element uses at least one character, so N.length() slots suffice before trimming to ix.
	 * Example: 1, a space, ab in double quotes, a space and 0x10 give {1, 97, 98, 16}.
	 */
	public static long[] valueOfNumberstring (final String N) throws NumberFormatException {
		final int MAX = N.length ();
		if (MAX < 1) throw new NumberFormatException (N);
		final long[] Tmp = new long[MAX]; int ix = 0;
		// this LongNumber=('"'AllChar*'"'|NumberPlain)+$
		for (int pos=0; pos<MAX; ) {
			while (pos < MAX && Character.isWhitespace (N.charAt (pos))) pos++;
			if (pos >= MAX) break;
			// Inside quotes a backslash makes the next character literal; empty quotes add
			// nothing, and no whitespace is needed after the closing quote.
			if (N.charAt(pos) == '"') {
				pos++;
				char C = N.charAt (pos);
				while (pos < MAX && C != '"') {
					if (C == '\\') {
						pos++;
						if (pos < MAX) Tmp[ix++] = N.charAt (pos);
					} else Tmp[ix++] = C;
					pos++; C = N.charAt (pos);
				}
				pos++;
			} else {
				final ValueOfNumberReturn vn = valueOfNumberGeneric (N, pos);
				if (vn.Errcode == Errorcode.OK) {
					Tmp[ix] = vn.Value;
					pos = vn.ProcessedUntilIndex;
				} else {
					// A number must end at whitespace or at the end of N; other error codes, such
					// as a sign without a digit, throw.
					if (vn.Errcode != Errorcode.UNEXPECTED_CHAR)
						throw new NumberFormatException (N);
					if (!Character.isWhitespace (N.charAt (vn.ProcessedUntilIndex)))
						throw new NumberFormatException (N);
					Tmp[ix] = vn.Value;
					pos = vn.ProcessedUntilIndex + 1; // throw away the whitespace character
				}
				ix++;
			}
		}
		if (ix>0) {
			final long[] Tmp2 = new long[ix];
			for (int iy=0; iy<ix; iy++) Tmp2[iy] = Tmp[iy];
			return (Tmp2);
		}
		throw new NumberFormatException (N);
	}

	/**
	 * Reads an optional sign and one number from index i, returning where it stopped, an error
	 * code and the value so far, which callers keep even with UNEXPECTED_CHAR. After a leading 0,
	 * b selects binary, t or y base 32, x hex, and further digits stay decimal, so 017 gives 17.
	 * Values accumulate in a long without overflow checks.
	 */
	private static ValueOfNumberReturn valueOfNumberGeneric (final String N, int i) {
		final int MAX = N.length ();
		if (MAX <= i) return (
				new ValueOfNumberReturn (i, Errorcode.INDEX_TOO_LARGE));
		long S;
		char C = N.charAt (i++);
		int sign = 1;
		if (C == '-') {
			sign = -1;
			C = N.charAt (i++);
		} else if (C == '+') C = N.charAt (i++);
		if (!Character.isDigit (C)) return (
			new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_LEADING_CHAR));
		if (C != '0') {
			S = C - '0';
			// a decimal number without leading 0
			while (i < MAX) {
				C = N.charAt (i);
				if (!Character.isDigit (C)) return (
					new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
				S = S*10 + (C - '0');
				i++;
			}
		} else {
			// anything following the leading 0 can be 0, an "x" (for hex), a "b" (for binary),
			// a "t" or "y" (for base 32) or decimal digits.
			if (i >= MAX) return (
				new ValueOfNumberReturn (i, Errorcode.OK, 0));
			C = N.charAt (i);
			if (C == 'b') {
				// binary digits follow and must be..
				if (++i >= MAX) return (
					new ValueOfNumberReturn (i, Errorcode.RADIXCODE_ONLY));
				S = 0;
				while (i < MAX) {
					C = N.charAt (i++);
					if (C == '0' || C == '1') S = (S<<1) + (C - '0');
					else return (
						new ValueOfNumberReturn (i-1, Errorcode.UNEXPECTED_CHAR, S*sign));
				}
			} else if (C == 't' || C == 'y') {
				// base 32 digits follow and must be..
				if (++i >= MAX) return (
					new ValueOfNumberReturn (i, Errorcode.RADIXCODE_ONLY));
				S = 0;
				while (i < MAX) {
					C = N.charAt (i);
					int Z = C - '0';
					if (Z < 0) return (
						new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
					// Characters between '9' and 'A' fall below 10 and stop the number; lowercase
					// letters pass 31 and are rebased on 'a', so 0t1V and 0t1v both give 1*32+31 =
					// 63.
					if (Z > 9) {
						Z = C - 'A' + 10;
						if (Z < 10) return (
							new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
						if (Z > 31) {
							Z = C - 'a' + 10;
							if (Z < 10 || Z > 31) return (
								new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
						}
					}
					S = S*32 + Z;
					i++;
				}
			} else if (C == 'x') {
				// hexadecimal digits follow and must be..
				if (++i >= MAX) return (
					new ValueOfNumberReturn (i, Errorcode.RADIXCODE_ONLY));
				S = 0;
				while (i < MAX) {
					C = N.charAt (i);
					int Z = C - '0';
					if (Z < 0) return (
						new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
					if (Z > 9) {
						Z = C - 'A' + 10;
						if (Z < 10) return (
							new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
						if (Z > 15) {
							Z = C - 'a' + 10;
							if (Z < 10 || Z > 15) return (
								new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
						}
					}
					S = S*16 + Z;
					i++;
				}
			} else if (Character.isDigit (C)) {
				// the leadind 0 was followed by more. That *must* be decimal numbers.
				S = C - '0';
				++i;
				while (i < MAX) {
					C = N.charAt (i);
					if (Character.isDigit (C))
						S = S*10 + (C - '0');
					else return ( // Blank terminates the number
						new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, S*sign));
					i++;
				}
			} else return (
				new ValueOfNumberReturn (i, Errorcode.UNEXPECTED_CHAR, 0));
		}
		return (new ValueOfNumberReturn (i, Errorcode.OK, S*sign));
	}
}


// EOF
