package DE.galdetix.coreware.gml;

import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 *
 * Scanner for GML files.
 *
 * <p><b>Important Note:</b><br/>
 * All <b>accept</b>* methods of this class return <b>true</b>, if the expected symbol could be read. Some of them copy the read symbol into a given <b>GMLSymbol</b> object, and all of them print the respective error otherwise.</p>
 *
 */

public class GMLScanner
{
    /**
     *   Module ID.
     */

    public static final String FVMId = "<$HeaderC: GMLScanner.java\\-20\\-14-Mar-17 14:55:08$>";

    /**
     *  Current Character we parse currently.
     */

    private static int CurrChar;

    /**
     *   Number of the current line we parse currently ( zero based ).
     */

    private static int CurrLineNo;

    /**
     *  Current line we parse currently.
     */

    private static StringBuffer CurrLine = new StringBuffer( 120 );

    /**
     *     Full path and filename that we parse currently.
     */

    private static String PathNFilename;

    /**
     *  Current File we parse.
     */

    private static BufferedReader GMLFileReader;

    /**
     *    Diagnosis Mode, ON when TRUE.
     */

    private static final boolean Diagnosis = false;

    /**
     *   Characters Diagnosis Mode, ON when TRUE.
     */

    private static final boolean DiagnosisCharacters = false;

    /**
     *   Symbol Diagnosis Mode, ON when TRUE.
     */

    private static final boolean DiagnosisSymbols = false;

    /**
     *  Opens file with the given name for parsing of GML.
     *
     * @param  PathNFilename  Full path and filename.
     * @return  Error occured or Errorcode.OK.
     */

    public static Errorcode openFrom( final String PathNFilename )
    {
        // All scanner state is static, so only one file can be scanned at a time and a second
        // openFrom resets the state of the first.
        final String MethodName = "openFrom";

        // initialize members

        CurrChar  = ' ';
        // The line buffer and counter are reset so error messages for the new file start at line 1
        // with an empty line text.
        CurrLine.setLength( 0 );
        CurrLineNo = 0;
        // The name stays empty unless the open succeeds, so a failed open never leaves the
        // previous file's name behind.
        GMLScanner.PathNFilename = "";

        try
        {
            GMLFileReader = new BufferedReader( new FileReader( PathNFilename ) );
        }
        catch ( final Exception ex )
        {
            return Errorcode.CANNOT_OPEN_FILE;
        }

        GMLScanner.PathNFilename = PathNFilename;

        // Primes CurrChar with the first character, because every scanning method inspects
        // CurrChar before reading further.
        return nextChar();
    }

    /**
     *  Closes parsed file.
     * @return  Error occured or Errorcode.OK.
     */

    public static Errorcode close()
    {
        final String MethodName = "close";

        try
        {
            // Throws NullPointerException if openFrom never succeeded, since the reader is then
            // unset.
            GMLFileReader.close();
        }
        catch ( final Exception ex )
        {
            return Errorcode.CANNOT_CLOSE_FILE;
        }

        return Errorcode.OK;
    }

    // ---------------
    // --- related ---
    // ---------------

    /**
     *  Skips any spaces and tabs.
     *
     * @return   Error occured or Errorcode.OK.
     */

    public static Errorcode skipWhitespaces()
    {
        Errorcode error;

        // Only spaces and tabs are skipped; line ends are kept because nextSymbol reports them as
        // EndOfLine symbols.
        while ( ( CurrChar == ' ' ) || ( CurrChar == '\t' ) )
        {
            error = nextChar();

            if ( error != Errorcode.OK )
                return error;
        }

        return Errorcode.OK;
    }

    /**
     *  Returns any next symbol.
     *
     * @return   Unknown, if current character is not part of an accepted symbol.
     */

    public static GMLSymbol nextSymbol()
    {
        final String MethodName = "nextSymbol";

        GMLSymbol symbol;

        // Errors from nextChar are ignored here and below; a read failure leaves CurrChar
        // unchanged and the caller only sees the resulting symbol.
        skipWhitespaces();

        // skip any comment to end of line

        while ( CurrChar == '#' )
        {
            // skip to end of line, or end of file

            do
            {
                // A comment runs from '#' to the newline or to end of file (-1); the loop repeats
                // so several comment lines in a row are all skipped.
                nextChar();
            }
            while ( ( CurrChar != '\n' ) && ( CurrChar != -1 ) );

            // skip the newline

            nextChar();

            // After a comment the newline is consumed too, so a comment line yields no EndOfLine
            // symbol of its own.
            skipWhitespaces();
        }

        // endOfFile

        if ( CurrChar == -1 )
        {
            // Reading again after -1 keeps returning -1, so repeated calls keep yielding
            // EndOfFile.
            symbol = GMLSymbol.EndOfFile;
            nextChar();
        }

        // end of text

        else if ( CurrChar == 4 )
        {
            // Character code 4 is treated as an explicit end of text, separate from the physical
            // end of file.
            symbol = GMLSymbol.EndOfText;
            nextChar();
        }

        // end of line as single CR

        else if ( CurrChar == '\r' )
        {
            // A CR followed by LF gives a single EndOfLine, so CRLF, LF and lone CR files scan
            // alike.
            symbol = GMLSymbol.EndOfLine;
            nextChar();

            // skip potentially following newline

            if ( CurrChar == '\n' )
                nextChar();
        }

        // end of line as single LF

        else if ( CurrChar == '\n' )
        {
            symbol = GMLSymbol.EndOfLine;
            nextChar();
        }

        // opening brace

        else if ( CurrChar == '{' )
        {
            symbol = GMLSymbol.OpeningBrace;
            nextChar();
        }

        // closing brace

        else if ( CurrChar == '}' )
        {
            symbol = GMLSymbol.ClosingBrace;
            nextChar();
        }

        // comma

        else if ( CurrChar == ',' )
        {
            symbol = GMLSymbol.Comma;
            nextChar();
        }

        // colon

        else if ( CurrChar == ':' )
        {
            symbol = GMLSymbol.Colon;
            nextChar();
        }

        // minus

        else if ( CurrChar == '-' )
        {
            symbol = GMLSymbol.Minus;
            nextChar();
        }

        // identifier

        else if ( Character.isLetter( ( char ) CurrChar ) )
        {
            // Unlike the string branch, no nextChar follows, because parseIdentifier stops on the
            // first character that is not part of the word.
            symbol = parseIdentifier();
        }

        // string

        else if ( CurrChar == '"' )
        {
            // parseString stops on the closing quote, so this call steps past it; on an Unknown
            // result it steps past the newline or end of file instead.
            symbol = parseString();
            nextChar();
        }

        // number

        else if ( Character.isDigit( (char) CurrChar ) )
        {
            // Digits only: a leading '-' is returned as a separate Minus symbol, so negative
            // numbers are put together by the caller.
            symbol = parseNumber();
        }

        // unknown character

        else
        {
            symbol = GMLSymbol.Unknown;
            nextChar();
        }

        return symbol;
    }

    /**
     *   Accepts end of line.
     *
     * @return  Accepted Symbol is EndOfLine?
     */

    public static boolean acceptEndOfLine()
    {
        // Each accept method consumes one symbol even when it fails, so a caller cannot retry the
        // same symbol.
        if ( !nextSymbol().isEndOfLine() )
        {
            printGMLError( GMLToken.EndOfLine );
            return false;
        }

        return true;
    }

    /**
     *   Accepts opening brace.
     *
     * @return  Accepted Symbol is OpeningBrace?
     */

    public static boolean acceptOpeningBrace()
    {
        if ( !nextSymbol().isOpeningBrace() )
        {
            printGMLError( GMLToken.OpeningBrace );
            return false;
        }

        return true;
    }

    /**
     *   Accepts closing brace.
     *
     * @return  Accepted Symbol is ClosingBrace?
     */

    public static boolean acceptClosingBrace()
    {
        if ( !nextSymbol().isClosingBrace() )
        {
            printGMLError( GMLToken.ClosingBrace );
            return false;
        }

        return true;
    }

    /**
     *   Accepts comma.
     *
     * @return  Accepted Symbol is Comma?
     */

    public static boolean acceptComma()
    {
        if ( !nextSymbol().isComma() )
        {
            printGMLError( GMLToken.Comma );
            return false;
        }

        return true;
    }

    /**
     *   Accepts colon.
     *
     * @return  Accepted Symbol is Colon?
     */

    public static boolean acceptColon()
    {
        if ( !nextSymbol().isColon() )
        {
            printGMLError( GMLToken.Colon );
            return false;
        }

        return true;
    }

    /**
     *   Accept a specific Identifier symbol.
     *
     * @param ExpectedValue  Expected value of the Identifier.
     * @return  Accepted Symbol is the expected Identifier?
     */

    public static boolean acceptIdentifier( final String ExpectedValue )
    {
        final GMLSymbol symbol = nextSymbol();

        // isValueEqual is called only after isIdentifier holds, so Value is never null here.
        if ( ( !symbol.isIdentifier() ) || ( !symbol.isValueEqual( ExpectedValue ) ) )
        {
            printGMLError( GMLToken.Identifier, ExpectedValue );
            return false;
        }

        return true;
    }

    /**
     *   Accept any Identifier symbol.
     *
     * @param RetSymbol  Receives the read symbol.
     * @return  Accepted Symbol is Identifier?
     */

    public static boolean acceptIdentifier( final GMLSymbol RetSymbol )
    {
        // The pre-defined symbols are shared constants, so their token and value are copied into
        // the caller's object rather than handing out the shared instance.
        RetSymbol.copy( nextSymbol() );

        if ( ! RetSymbol.isIdentifier() )
        {
            printGMLError( GMLToken.Identifier );
            return false;
        }

        return true;
    }

    /**
     *   Accept any Identifier symbol, skipping the returned value.
     *
     * @return  Accepted Symbol is Identifier?
     */

    public static boolean acceptIdentifier()
    {
        final GMLSymbol RetSymbol = new GMLSymbol();

        return acceptIdentifier( RetSymbol );
    }

    /**
     *   Accept any String symbol.
     *
     * @param RetSymbol  Receives the read symbol.
     * @return  Accepted Symbol is String?
     */

    public static boolean acceptString( final GMLSymbol RetSymbol )
    {
        RetSymbol.copy( nextSymbol() );

        if ( ! RetSymbol.isString() )
        {
            printGMLError( GMLToken.String );
            return false;
        }

        return true;
    }

    /**
     *   Accept any String symbol, skipping the returned value.
     *
     * @return  Accepted Symbol is String?
     */

    public static boolean acceptString()
    {
        final GMLSymbol RetSymbol = new GMLSymbol();

        return acceptString( RetSymbol );
    }

    /**
     *   Accept any Number symbol.
     *
     * @param RetSymbol  Receives the read symbol.
     * @return  Accepted Symbol is Number?
     */

    public static boolean acceptNumber( final GMLSymbol RetSymbol )
    {
        RetSymbol.copy( nextSymbol() );

        if ( ! RetSymbol.isNumber() )
        {
            printGMLError( GMLToken.Number );
            return false;
        }

        return true;
    }

    /**
     *   Accept any Number symbol, skipping the returned value.
     *
     * @return  Accepted Symbol is Number?
     */

    public static boolean acceptNumber()
    {
        final GMLSymbol RetSymbol = new GMLSymbol();

        return acceptNumber( RetSymbol );
    }

    /**
     *  Prints Error Message.
     *
     * @param  Message  Message to be logged.
     */

    public static void printGMLError( final String Message )
    {
        MessageLogger.Instance.printLn( GMLScanner.class, MessageClass.ERROR, Message );
        // CurrLineNo is zero based, hence the +1; CurrLine holds only the characters read so far
        // on the current line, up to the read-ahead character.
        MessageLogger.Instance.printLn( "Line " + ( CurrLineNo + 1 ) + ": " + CurrLine.toString() );
    }

    /**
     *  Prints Error Message.
     *
     * @param  Expected  Expected token.
     * @param  Found  Expected value of the token.
     */

    public static void printGMLError( final GMLToken Expected, Object Found )
    {
        printGMLError( Expected.asString() + " " + Found +" expected" );
    }

    /**
     *  Prints Error Message.
     *
     * @param  Expected  Expected token.
     */

    public static void printGMLError( final GMLToken Expected )
    {
        printGMLError( Expected.asString() + " expected" );
    }

    /**
     *  Reads next character from file, stores info in CurrChar.
     *
     * @return   Error occured or Errorcode.OK.
     */

    private static Errorcode nextChar()
    {
        final String MethodName = "nextChar";

        try
        {
            // read() returns -1 at end of file; that value is kept in CurrChar and used as the end
            // marker everywhere.
            CurrChar = GMLFileReader.read();
        }
        catch ( final Exception ex )
        {
            return Errorcode.CANNOT_READ_FILE;
        }

        // The newline itself is never stored, so CurrLine holds the text after the last line
        // break; a CR is appended like any other character.
        if ( CurrChar == '\n' )
        {
            // we read a little bit ahead, thus advancing up to the next line,
            // which means clearing the line buffer, and incrementing the line counter

            CurrLine.setLength( 0 );
            CurrLineNo++;
        }
        else
        {
            // At end of file the cast turns -1 into the char 0xFFFF, which is appended to the line
            // text.
            CurrLine.append( ( char ) CurrChar );
        }

        return Errorcode.OK;
    }

    /**
     *  Parses next word, which is defined as an alphabetical character followed by zero, one or more alphabetical and/or numeric characters or underscores.
     *
     * @return   Any word, if any word fits the description.
     */

    private static GMLSymbol parseIdentifier()
    {
        final StringBuffer Word = new StringBuffer( 120 );
        Word.append( ( char ) CurrChar );
        nextChar();

        // Letters and digits follow Character rules and include non-ASCII ones; '_' is allowed
        // after the first character but cannot start an identifier.
        while ( ( Character.isLetterOrDigit( (char) CurrChar ) ) || ( CurrChar == '_' ) )
        {
            Word.append( ( char ) CurrChar );
            nextChar();
        }

        return new GMLSymbol( GMLToken.Identifier, Word.toString() );
    }

    /**
     *  Parses next any String, which is defined as zero, one or more characters, surrounded by double quotes.
     *
     * @return   Any String, if it is terminated on the same line, Unknown otherwise.
     */

    private static GMLSymbol parseString()
    {
        final StringBuffer word = new StringBuffer( 120 );

        nextChar();

        // A string must end on the same line; a newline or end of file before the closing quote
        // yields Unknown.
        while ( ( CurrChar != '"' ) && ( CurrChar != '\n' ) && ( CurrChar != -1 ) )
        {
            // allow for escaping quotes and backslashes

            if ( CurrChar == '\\' )
            {
                nextChar();

                // A backslash keeps only a following quote or backslash; before any other
                // character the backslash and that character are both dropped, e.g. "a\nb" gives
                // "ab".
                if ( ( CurrChar == '\n' ) || ( CurrChar == -1 ) )
                    return GMLSymbol.Unknown;

                else if ( CurrChar == '"' )
                    word.append( ( char ) CurrChar );

                else if ( CurrChar == '\\' )
                    word.append( ( char ) CurrChar );
            }
            else
            {
                word.append( ( char ) CurrChar );
            }

            nextChar();
        }

        if ( ( CurrChar == '\n' ) || ( CurrChar == -1 ) )
            return GMLSymbol.Unknown;

        return new GMLSymbol( GMLToken.String, word.toString() );
    }

    /**
     *  Parses next number.
     *
     * @return   Any number, if any number fits the description, Unknown otherwise.
     */

    private static GMLSymbol parseNumber()
    {
        long Number;

        // Kept so the decimal branch can use the first digit after checks on CurrChar have been
        // made.
        final int FirstChar = CurrChar;

        if ( CurrChar == '0' )
        {
            nextChar();

            // A leading 0 starts a prefix: 0b binary, 0x hexadecimal, 0t or 0y base 32; any other
            // character after 0 ends the number as 0, so "012" scans as 0 followed by 12.
            if ( CurrChar == 'b' )
            {
                boolean NotNull = false;
                Number = 0;

                nextChar();
                // No overflow check: more than 63 binary digits wrap the long.
                while ( ( CurrChar == '0' ) || ( CurrChar == '1' ) )
                {
                    NotNull = true;

                    Number <<= 1;
                    Number += ( ( int ) ( CurrChar ) - 0x30 );
                    nextChar();
                }
                // A bare prefix with no digits, such as "0b", yields Unknown with the prefix
                // already consumed.
                if ( !NotNull )
                    return GMLSymbol.Unknown;
            }

            else if ( CurrChar == 'x' )
            {
                boolean NotNull = false;
                Number = 0;

                nextChar();
                while ( true )
                {
                    // Digit value from ASCII: '0'..'9' give 0..9, 'A'..'F' give 10..15 via 0x41,
                    // 'a'..'f' give 10..15 via 0x61; e.g. "0x1F" gives 1*16+15 = 31.
                    int NumericValue = ( int ) ( CurrChar ) - 0x30;
                    if ( NumericValue < 0 )
                        break;
                    if ( NumericValue > 9 )
                    {
                        NumericValue = ( int ) ( CurrChar ) - 0x41 + 10;
                        if ( NumericValue < 10 )
                            break;
                        if ( NumericValue > 15 )
                        {
                            NumericValue = ( int ) ( CurrChar ) - 0x61 + 10;
                            if ( ( NumericValue < 10 ) || ( NumericValue > 15 ) )
                                break;
                        }
                    }

                    NotNull = true;

                    Number *= 16;
                    Number += NumericValue;
                    nextChar();
                }

                if ( !NotNull )
                    return GMLSymbol.Unknown;
            }

            // 2^5 radix

            else if ( ( CurrChar == 't' ) || ( CurrChar == 'y' ) )
            {
                boolean NotNull = false;
                Number = 0;

                nextChar();
                while ( true )
                {
                    // Same scheme with digits up to 31: 'A'..'V' and 'a'..'v' give 10..31; e.g.
                    // "0t1V" gives 1*32+31 = 63.
                    int NumericValue = ( int ) ( CurrChar ) - 0x30;
                    if ( NumericValue < 0 )
                        break;
                    if ( NumericValue > 9 )
                    {
                        NumericValue = ( int ) ( CurrChar ) - 0x41 + 10;
                        if ( NumericValue < 10 )
                            break;
                        if ( NumericValue > 31 )
                        {
                            NumericValue = ( int ) ( CurrChar ) - 0x61 + 10;
                            if ( ( NumericValue < 10 ) || ( NumericValue > 31 ) )
                                break;
                        }
                    }

                    NotNull = true;

                    Number *= 32;
                    Number += NumericValue;
                    nextChar();
                }

                if ( !NotNull )
                    return GMLSymbol.Unknown;
            }

            else
            {
                Number = 0;
            }
        }
        else
        {
            // Decimal value built as Number*10 + digit, e.g. "42" gives 4*10+2; long overflow
            // wraps without notice.
            Number = FirstChar - 0x30;
            nextChar();
            // Character.isDigit also accepts non-ASCII digits, whose subtraction of 0x30 gives
            // values other than 0..9.
            while ( Character.isDigit( (char) CurrChar ) )
            {
                Number *= 10;
                Number += ( CurrChar - 0x30 );
                nextChar();
            }
        }

        return new GMLSymbol( GMLToken.Number, Number );
    }

    /**
     *   Encode String as GML String.
     *
     * @param  string  String to encode.
     * @return    Given String encoded as GML String.
     */

    public static String encodeString( final String string )
    {
        final int stringLength = string.length();

        // Capacity allows for the quotes plus escapes in up to half the characters; the buffer
        // grows beyond that if needed.
        final StringBuffer stringBuffer = new StringBuffer( 2 + stringLength + stringLength / 2 );

        for ( int charIndex = 0 ; charIndex < stringLength ; charIndex++ )
        {
            final char currChar = string.charAt( charIndex );

            // allow for escaping quotes

            if ( currChar == '"' )
            {
                // Quote and backslash are escaped so parseString reads the original text back;
                // surrounding quotes are not added here.
                stringBuffer.append( '\\' );
                stringBuffer.append( ( char ) currChar );
            }

            // allow for escaping backslashes

            else if ( currChar == '\\' )
            {
                stringBuffer.append( '\\' );
                stringBuffer.append( ( char ) currChar );
            }
            else
            {
                stringBuffer.append( ( char ) currChar );
            }
        }

        return new String( stringBuffer );
    }
}
