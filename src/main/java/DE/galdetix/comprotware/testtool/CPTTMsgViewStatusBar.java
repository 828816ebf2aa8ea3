/*
 * Holds a status bar of up to three lines, each a text with a style code, plus an alignment code
 * and a line count. copy fills one instance value by value from another. isEmpty looks only at the
 * line count and the first line. equals and hashCode both cover all eight values.
 */
package DE.galdetix.comprotware.testtool;

import java.util.Objects;

/*********************************************************************************************************************************************
 *                                CLASS CPTTMsgViewStatusBar
 *********************************************************************************************************************************************/

/** The class {@link CPTTMsgViewStatusBar} holds the alignment, the number of lines,
 * the content and the styles of a status bar.
 *
 */
class CPTTMsgViewStatusBar {

    // Style definitions of status bar content can be:
    public static final int STATUSBAR_STYLE_TEXT = 1;
    public static final int STATUSBAR_STYLE_WEBLINK = 2;

    // Position definitions of status bar
    public static final int STATUSBAR_ALIGNMENT_BOTTOM_LEFT = 1;
    public static final int STATUSBAR_ALIGNMENT_CENTER_CENTER = 2;

    public int Alignment;                   // STATUSBAR_ALIGNMENT_XXXX
    /**
     * Number of lines in use; the arrays keep three slots regardless of this count.
     */
    public int NLines;
    public String[] Content = new String[3];
    public int[] Style = new int[3];    // STATUSBAR_STYLE_TEXT, STATUSBAR_STYLE_WEBLINK

    /**
     * Copies into this object's own arrays, so later changes to the source's arrays leave this one
     * untouched; source must not be null and its arrays need at least three slots.
     */
    public void copy(CPTTMsgViewStatusBar source) {
        Alignment = source.Alignment;
        NLines = source.NLines;
        Content[0] = source.Content[0];
        Content[1] = source.Content[1];
        Content[2] = source.Content[2];
        Style[0] = source.Style[0];
        Style[1] = source.Style[1];
        Style[2] = source.Style[2];
    }

    /**
     * NLines 2 with Content[0] "" counts as empty, while NLines 1 with "Ready" does not; a
     * negative NLines also counts as empty.
     */
    public boolean isEmpty() {
        if(0 == NLines) return true;
        if((0 < NLines) && (null != Content[0]) && (0 < Content[0].length())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares, so equal bars hash alike.
        return Objects.hash(
            Alignment,
            NLines,
            Content[0],
            Style[0],
            Content[1],
            Style[1],
            Content[2],
            Style[2]
        );
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument fails this test and yields false.
        if (!(other instanceof CPTTMsgViewStatusBar)) {
            return false;
        }
        return equals((CPTTMsgViewStatusBar) other);
    }

    public final boolean equals(CPTTMsgViewStatusBar other) {
        if (other == this) {
            return true;
        }
        // All three slots are compared even beyond NLines, so leftover text in an unused slot
        // makes two bars unequal.
        if ((Alignment != other.Alignment) ||
            (NLines != other.NLines) ||
            (Style[0] != other.Style[0]) ||
            (Style[1] != other.Style[1]) ||
            (Style[2] != other.Style[2]) ||
            !Objects.equals(Content[0], other.Content[0]) ||
            !Objects.equals(Content[1], other.Content[1]) ||
            !Objects.equals(Content[2], other.Content[2])) return false;
        return true;
    }
}
