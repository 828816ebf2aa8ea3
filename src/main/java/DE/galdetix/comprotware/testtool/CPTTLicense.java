/*
 * Holds license details as public mutable fields with no methods or checks, so callers set and
 * read each value directly.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTLicense
{
private final static String FVMId = "<$HeaderC: CPTTLicense.java\\-15\\-07-May-20 14:56:40$>";

/**
 * Until a caller assigns them, int fields stay zero and String fields stay null.
 */
public int     YearBoxLicensed;
public int     LicensedProtocols;         // bitmap
public int     LicensedOptions;           // bitmap
public int     LicensedNGTOptions;          // bitmap
public String  ExpirationDate;
public String  IdentLicenseeDescription1;
public String  IdentLicenseeDescription2;
public int     IdentLicenseeOptions;      // bitmap
public int     LicenseRefusedReason;
public String  ParsedWibuBox;
public String  ExpiredLicenseDescription;

}
