package DE.galdetix.comprotware.uec;

/**
 * Ausnahme Klasse für nicht vorhandene Lizenz
 */

public class CPUECNoLicenseException extends Exception {

  /*****************
   *  konstanten   *
   *****************/

  /** CVS Revision */
  public static final String FVMId = "<$HeaderC: CPUECNoLicenseException.java\\-6\\-12-Jul-13 13:02:24$>";

  /** Serial Version UID */
  private static final long serialVersionUID = 5928216314749333553L;

  /*****************
   *  Methoden     *
   *****************/

  //------------------------------------------------------------------------
  //CPUECNoLicenseException
  /**
   * Konstruktor
   * 
   * @param exception_text
   *          Ausnahme Text
   */

  public CPUECNoLicenseException(String exception_text) {
    // Only a message is stored; no cause is attached.
    super(exception_text);
  }

} //Ende CPUECNoLicenseException.java
