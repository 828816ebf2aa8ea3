package DE.galdetix.coreware.gml;

/**
 *
 * Enumeration of tokens that can occur during parsing of GML files.
 *
 */

public enum GMLToken
{
    /**
     *   reserved word Unknown.
     */

    Unknown( "Unknown" ),

    /**
     *   reserved word EndOfFile.
     */

    EndOfFile( "EndOfFile" ),

    /**
     *   reserved word EndOfText.
     */

    EndOfText( "EndOfText" ),

    /**
     *   reserved word EndOfLine.
     */

    EndOfLine( "EndOfLine" ),

    /**
     *   reserved word OpeningBrace, e.g. '{'.
     */

    OpeningBrace( "OpeningBrace" ),

    /**
     *   reserved word ClosingBrace, e.g. '}'.
     */

    ClosingBrace( "ClosingBrace" ),

    /**
     *   reserved word Comma, e.g. ','.
     */

    Comma( "Comma" ),

    /**
     *   reserved word Colon, e.g. ':'.
     */

    Colon( "Colon" ),

    /**
     *   reserved word Minus, e.g. '-'.
     */

    Minus( "Minus" ),

    /**
     *   reserved word Identifier.
     */

    Identifier( "Identifier" ),

    /**
     *   reserved word String.
     */

    String( "String" ),

    /**
     *   reserved word Number.
     */

    Number( "Number" );

    /**
     *  Module ID.
     */

    public static final String FVMId = "<$HeaderC: GMLToken.java\\-13\\-16-Mar-17 17:22:18$>";

    /**
     *  Plain text description of this token.
     */

    private String Description;

    /**
     *  Constructor for a Token with some plain text description.
     *
     * @param  pDescription  Description for the new Instance.
     */

    GMLToken( final String pDescription )
    {
        // The description equals the constant name and is used in error messages such as "Comma
        // expected".
        Description = pDescription;
    }

    /**
     *  returns this token as a String, e.g. "EndOfFile".
     *
     * @return Plain text description of this token.
     */

    public String asString()
    {
        return Description;
    }
}
