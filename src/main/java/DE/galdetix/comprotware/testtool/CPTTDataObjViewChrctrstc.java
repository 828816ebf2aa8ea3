package DE.galdetix.comprotware.testtool;

/**
 * State of the data object view kept up to date by the native library, as CPTTMsgViewChrctrstc is
 * for the message view; CPTTDataObjView repaints when it changes.
 */
public class CPTTDataObjViewChrctrstc {

public int ProfileNConfigChangeCntr;
public int nLines;

}
