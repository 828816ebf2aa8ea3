package DE.galdetix.coreware.gml;

/**
 *
 * GMLSymbol represents any symbol that has been scanned by GMLScanner, with optional value for specific token types such as Number, Identifier and String.
 *
 */

public class GMLSymbol
{
    /**
     *   Module ID.
     */

    public static final String FVMId = "<$HeaderC: GMLSymbol.java\\-15\\-16-Mar-17 17:26:36$>";

    // Pre-defined Symbols

    /**
     *   Reservierte GMLToken Unknown.
     */

    public static final GMLSymbol Unknown = new GMLSymbol( GMLToken.Unknown );

    /**
     *   Reservierte GMLToken EndOfFile.
     */

    public static final GMLSymbol EndOfFile = new GMLSymbol( GMLToken.EndOfFile );

    /**
     *   Reservierte GMLToken EndOfText.
     */

    public static final GMLSymbol EndOfText = new GMLSymbol( GMLToken.EndOfText );

    /**
     *   Reservierte GMLToken EndOfLine.
     */

    public static final GMLSymbol EndOfLine = new GMLSymbol( GMLToken.EndOfLine );

    /**
     *   Reservierte GMLToken OpeningBrace.
     */

    public static final GMLSymbol OpeningBrace = new GMLSymbol( GMLToken.OpeningBrace );

    /**
     *   Reservierte GMLToken ClosingBrace.
     */

    public static final GMLSymbol ClosingBrace = new GMLSymbol( GMLToken.ClosingBrace );

    /**
     *   Reservierte GMLToken Comma.
     */

    public static final GMLSymbol Comma = new GMLSymbol( GMLToken.Comma );

    /**
     *   Reservierte GMLToken Colon.
     */

    public static final GMLSymbol Colon = new GMLSymbol( GMLToken.Colon );

    /**
     *   Reservierte GMLToken Minus.
     */

    public static final GMLSymbol Minus = new GMLSymbol( GMLToken.Minus );


    // Used Symbols

    /**
     *  Token Type.
     */

    private GMLToken Token;

    /**
     *  Token Value.
     */

    private Object Value;

    /**
     *  Default Constructor
     */

    public GMLSymbol()
    {
        // The default constructor gives an Unknown symbol with no value, which the accept methods
        // overwrite through copy.
        Token = GMLToken.Unknown;
        Value = null;
    }

    /**
     *  Constructor for a Symbol without value.
     *
     * @param  pToken  Token to create.
     */

    public GMLSymbol( final GMLToken pToken )
    {
        Token = pToken;
        Value = null;
    }

    /**
     *  Constructor for a String or Identifier Symbol with value.
     *
     * @param  pToken  Token we create a Symbol for.
     * @param  pValue  Value for String or Identifier tokens.
     */

    public GMLSymbol( final GMLToken pToken, final String pValue )
    {
        Token = pToken;
        // The value is stored only for String and Identifier tokens; for other tokens it stays
        // null.
        if ( ( Token == GMLToken.String ) || ( Token == GMLToken.Identifier ) )
            Value = pValue;
    }

    /**
     *  Constructor for a Number Symbol with value.
     *
     * @param  pToken  Token we create a Symbol for.
     * @param  pValue  Value for Number tokens.
     */

    public GMLSymbol( final GMLToken pToken, final long pValue )
    {
        Token = pToken;
        // The value is stored only for Number tokens, boxed as a Long.
        if ( Token == GMLToken.Number )
            Value = new Long( pValue );
    }

    /**
     *  returns the token as a String.
     *
     * @return  Token and any value as String.
     */

    public String asString()
    {
        if ( ( Token == GMLToken.String ) || ( Token == GMLToken.Identifier ) )
        {
            if ( Value != null )
                return Token.asString() + "(\"" + Value + "\")";
            else
                return Token.asString();
        }

        else if ( Token == GMLToken.Number )
        {
            // Value can be null here if a Number symbol was created through the String
            // constructor.
            return Token.asString() + "(" + Value + ")";
        }

        else
            return Token.asString();
    }

    /**
     *  returns the Value.
     *
     *  @return  Value of the GMLSymbol.
     */

    public Object getValue()
    {
        return Value;
    }

    /**
     *  returns the current Token as String.
     *
     *  @return  Token we represent as String.
     */

    public String getTokenCleartext()
    {
        return Token.asString();
    }

    /**
     *  Copies token and value of R.
     *
     * @param  R  Symbol to copy from.
     */

    public void copy( final GMLSymbol R )
    {
        Token = R.Token;
        // Copies the reference, so both symbols share the same value object afterwards.
        Value = R.Value;
    }

    /**
     *  Is given symbol of the same type, and for String and Identifier tokens of the same value?
     *
     * @param  R  Second operand.
     * @return  Same symbol?
     */

    public boolean isEqual( final GMLSymbol R )
    {
        // Number values are not compared, so two Number symbols with different values count as
        // equal.
        if ( Token != R.Token )
            return false;

        if ( ( Token == GMLToken.String ) || ( Token == GMLToken.Identifier ) )
        {
            // Throws NullPointerException if this String or Identifier symbol has a null value.
            return Value.equals( R.Value );
        }

        return true;
    }

    /**
     *  Is this a String or Identifier symbol with the given value?
     *
     * @param  R  Second operand.
     * @return  Same value?
     */

    public boolean isValueEqual( final String R )
    {
        if ( ( Token == GMLToken.String ) || ( Token == GMLToken.Identifier ) )
        {
            // Returns false for every token other than String or Identifier, whatever R holds.
            return Value.equals( R );
        }

        return false;
    }

    // --- [ is - helper methods ] -----------------------------------------------------------

    /**
     *   Is this symbol EndOfFile?
     *
     * @return  True if this symbol is EndOfFile.
     */

    public boolean isEndOfFile()
    {
        return ( Token == GMLToken.EndOfFile );
    }

    /**
     *   Is this symbol EndOfText?
     *
     * @return  True if this symbol is EndOfText.
     */

    public boolean isEndOfText()
    {
        return ( Token == GMLToken.EndOfText );
    }

    /**
     *   Is this symbol EndOfLine?
     *
     * @return  True if this symbol is EndOfLine.
     */

    public boolean isEndOfLine()
    {
        return ( Token == GMLToken.EndOfLine );
    }

    /**
     *   Is this symbol OpeningBrace?
     *
     * @return  True if this symbol is OpeningBrace.
     */

    public boolean isOpeningBrace()
    {
        return ( Token == GMLToken.OpeningBrace );
    }

    /**
     *   Is this symbol ClosingBrace?
     *
     * @return  True if this symbol is ClosingBrace.
     */

    public boolean isClosingBrace()
    {
        return ( Token == GMLToken.ClosingBrace );
    }

    /**
     *   Is this symbol Comma?
     *
     * @return  True if this symbol is Comma.
     */

    public boolean isComma()
    {
        return ( Token == GMLToken.Comma );
    }

    /**
     *   Is this symbol Colon?
     *
     * @return  True if this symbol is Colon.
     */

    public boolean isColon()
    {
        return ( Token == GMLToken.Colon );
    }

    /**
     *   Is this symbol Minus?
     *
     * @return   True if this symbol is Minus.
     */

    public boolean isMinus()
    {
        return ( Token == GMLToken.Minus );
    }

    /**
     *   Is this symbol Identifier?
     *
     * @return  True if this symbol is Identifier.
     */

    public boolean isIdentifier()
    {
        return ( Token == GMLToken.Identifier );
    }

    /**
     *   Is this symbol String?
     *
     * @return  True if this symbol is String.
     */

    public boolean isString()
    {
        return ( Token == GMLToken.String );
    }

    /**
     *   Is this symbol Number?
     *
     * @return  True if this symbol is Number.
     */

    public boolean isNumber()
    {
        return ( Token == GMLToken.Number );
    }
}
