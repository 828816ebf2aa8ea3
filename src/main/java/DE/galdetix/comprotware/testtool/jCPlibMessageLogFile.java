/*
 * Result of `jCPlib.openFrom`: an Errorcode plus the protocol strings and protocol parameters read
 * from a log file, which `jCPlib.openFromWParams` copies into `CPTTGui.Parameters` after a
 * successful open.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;

// Rueckgabe von openFrom()
public class jCPlibMessageLogFile {
    // *** FVMId *********************************************************************************************************************
    public static final String FVMId = "<$HeaderC: jCPlibMessageLogFile.java\\-10\\-20-Jan-17 16:03:24$>";

    public Errorcode Errcode;
    public String Protocolfamily;
    public String 	Protocol;
    public String 	PrivateExtension;
 
    /**
     * Only some of these ints are copied, depending on the resolved protocol; for example,
     * `WhichRP57x` is copied only for `ABB_RP57x`.
     */
    public int TransmissionProcedure;
    public int LinkAddressLength;
    public int CommonAddressLength;
    public int InformationObjectAddressLength;
    public int CauseOfTransmissionFieldLength;

    public int TransmissionMode;
    public int WhichRP57x;  
}
