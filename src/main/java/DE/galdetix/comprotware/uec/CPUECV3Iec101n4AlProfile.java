/*
 * Holds the byte lengths of the common address, the information object address and the
 * cause-of-transmission field, which fix the ASDU header layout. The constructor and
 * setLengthFields set all three.
 */
package DE.galdetix.comprotware.uec;

public class CPUECV3Iec101n4AlProfile{

  static final public String   FVMId = "<$HeaderC: CPUECV3Iec101n4AlProfile.java\\-7\\-19-Jul-20 20:17:58$>";
  
  //Längen setzen --> ASDU
  
  public int CommonAddressLength;
  public int InformationObjectAddressLength;
  public int CauseOfTransmissionFieldLength;

  public CPUECV3Iec101n4AlProfile(int i_cal, int i_ioal, int i_cotfl){
    CommonAddressLength = i_cal;
    InformationObjectAddressLength = i_ioal;
    CauseOfTransmissionFieldLength = i_cotfl;
  }
  
  
  public void setLengthFields(int i_cal, int i_ioal, int i_cotfl){
    CommonAddressLength = i_cal;
    InformationObjectAddressLength = i_ioal;
    CauseOfTransmissionFieldLength = i_cotfl;
  }
  
  /**
   * Changes only the COT field width; the two address lengths keep their values.
   */
  public void setCOTFieldLength(int i_cotfl){
    CauseOfTransmissionFieldLength = i_cotfl;
  }
 
}
