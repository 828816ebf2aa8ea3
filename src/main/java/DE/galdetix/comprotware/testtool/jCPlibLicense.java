/*
 * Returned by `jCPlib.getLicense`. Six fields share names with fields of `jCPlib`, while
 * `ExpirationDate`, `IdentLicenseeDescription2`, `LicenseRefusedReason` and `ParsedWibuBox` appear
 * only here.
 */
package DE.galdetix.comprotware.testtool;

public class jCPlibLicense {

    // *** FVMId **********************************************************************************************************************
    private static final String FVMId = "<$HeaderC: jCPlibLicense.java\\-12\\-31-Jul-15 19:49:00$>";

    public int YearBoxLicensed;
    public int LicensedProtocols;
    public int LicensedOptions;
    public int LicensedNGTOptions;
    public String ExpirationDate;
    public String IdentLicenseeDescription1;
    public String IdentLicenseeDescription2;
    public int IdentLicenseeOptions;
    public int LicenseRefusedReason;
    public String ParsedWibuBox;
}
