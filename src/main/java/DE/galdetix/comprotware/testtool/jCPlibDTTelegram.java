/*
 * Subclass of `jCPlibTDMessage` that adds nothing of its own; it is created empty or from an
 * existing message.
 */
package DE.galdetix.comprotware.testtool;

public class jCPlibDTTelegram extends jCPlibTDMessage {

    // *** FVMId *********************************************************************************************************************
    public static final String FVMId = "<$HeaderC: jCPlibDTTelegram.java\\-10\\-12-Jul-13 12:56:11$>";

    public jCPlibDTTelegram() {
    }

    /**
     * Hands the given message to the `jCPlibTDMessage` constructor.
     */
    public jCPlibDTTelegram(jCPlibTDMessage jCPlibTDMessage) {
       super(jCPlibTDMessage);
    }

}
