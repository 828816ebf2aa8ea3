package DE.galdetix.comprotware.testtool;

/**
 * One line of the data object view, as CPTTFormattedCleartext is one line of the message view.
 * The native library makes and fills it (jCPlib.getDataObjViewLines).
 */
public class CPTTDataObjViewLine {

    /**
     * Color and font key as in CPTTFormattedCleartext (COLORCODE_..., FONTCODE_...).
     */
    public int ColorCode;
    public int FontCode;
    public String WholeLineCleartext;

}
