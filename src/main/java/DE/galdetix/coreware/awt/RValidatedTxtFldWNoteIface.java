/*
 * Declares one boolean callback that implementations run against an RValidatedTxtFldWNote
 * component.
 */
package DE.galdetix.coreware.awt;

/**
 * @see RValidatedTxtFldWNote for description
 */

public interface RValidatedTxtFldWNoteIface {
    public static final String FVMId =
    "<$YEncHdrC: 67\\m\\3r9e71m03$>"; //;@@;

    /**
     * Takes the component as an argument, so one implementation can serve several fields.
     */
    public boolean validateNMark(RValidatedTxtFldWNote compWNote);
}
