/*
 * Parses and builds the application service data unit (ASDU) of an IEC 60870-5-101 or -104
 * message. getInstanceFromFrm checks a whole link frame or APCI frame for the protocol selected in
 * CPTTGui.Parameters.Protocol and cuts out the ASDU range. getInstanceFromMsg takes a bare ASDU.
 * Both pass the range to getInstance, which splits the header into fields and copies the rest into
 * the inherited Buffer. Setters and catIOA change the data and set BuildPending, and the
 * buildNReturn methods then rebuild Buildbuffer lazily. Header field widths are read from
 * CPUECV3Support.IEC101n4Profile on every call, so changing the profile between parse and build
 * changes the byte layout.
 */
package DE.galdetix.comprotware.uec;

import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.jCPComprot;

public class CPUECV3Iec101n4AlMsg extends CPUECV3AlMsg{

  static final public String FVMId = "<$HeaderC: CPUECV3Iec101n4AlMsg.java\\-6\\-19-Jul-20 20:20:28$>";

  // Hinweis: alle Strukturelemente unsigned!
  
  int TypeIdentification;
  int VSQ;
  int CauseOfTransmission;
  int Originator;
  int CommonAddress;
  int InformationObjectAddress;
  
  /**
   * Number of valid entries in Buildbuffer after build; entries past this index are left over from
   * earlier builds.
   */
  int iBuildbuffer; // Länge ASDU aufgebaut
  int Buildbuffer[];
    

  /**
   * Starts with zeroed header fields and BuildPending set, so the first buildNReturn call
   * serializes even if nothing was set.
   */
  public CPUECV3Iec101n4AlMsg(){
    BuildPending = true;
    Buildbuffer = new int[260];
    
    clearAllVariables();
  }
  
  public static CPUECV3Iec101n4AlMsg getInstanceFromFrm(jCPlibTDMessage in_buff){

    int l = in_buff.len();
    int pBuff[] = in_buff.asIntArray();
    
    if(jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol){
      // 101 frame checks: 0x68 at indices 0 and 3, equal length bytes L between them, L at least
      // 2, and 4 + L + 2 bytes in total ending in 0x16. For example, L = 10 needs 16 bytes, and
      // with a 1-byte link address the ASDU then spans indices 6 to 13.
      if((6 >= l) ||
         (0x68 != pBuff[0]) ||
         (0x68 != pBuff[3]) ||
         ((pBuff[1] != pBuff[2])) ||
         (1 >= pBuff[1]) || // Länge mindestens 2
         (l != (4 +pBuff[1] +2)) ||
         (0x16 != pBuff[l-1])){
        // Bad message 
        return null;    
      } 
    }else if(jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol){
      // 104 checks: a 0x68 start byte, a length byte equal to the total minus 2 (a 16-byte APDU
      // carries 14), and bit 0 clear in bytes 2 and 4. The ASDU then runs from index 6 to the last
      // byte.
      if((6 >= l) || // zu kurz?
         (0x68 != pBuff[0])   || // Start? 
         (l != (2 +pBuff[1])) || // Länge stimmt?

         (0 !=  (pBuff[2] & 0x01)) || // I-Frame?

         (0 !=  (pBuff[4] & 0x01))){ // I-Frame?
        // Bad message 
        return null;    
      }
    }else{
      CPUECV3Support.print("getInstanceFromFrame(): Bad Protocol "+CPTTGui.Parameters.Protocol.getName());      
      return null;    
    }
    
    // 101: ASDU hinter Kopf, Steuerfeld und Linkadresse bis vor Prüfsumme; 104: ASDU hinter APCI bis Ende
    return getInstance(in_buff, (jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol? 5 + CPTTGui.Parameters.LinkAddressLength : 6), (jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol? in_buff.len() -3 : in_buff.len() -1));
  }

  public static CPUECV3Iec101n4AlMsg getInstanceFromMsg(jCPlibTDMessage in_buff){

    if ((jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol) || (jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol)) {
    } else {
      CPUECV3Support.print("getInstanceFromMessage(): Bad Protocol "+CPTTGui.Parameters.Protocol.getName());      
      return null;    
    }

    // The whole buffer is taken as the ASDU, from index 0 through the last byte.
    return getInstance(in_buff, 0, in_buff.len() -1);
  }
  
  private static CPUECV3Iec101n4AlMsg getInstance(jCPlibTDMessage in_buff, int iPos, int iPosEnd){
    
  int pBuff[] = in_buff.asIntArray();
  // Both indices are inclusive; a negative index, or an end index at or past the buffer length,
  // gives null.
  if (((0 > iPos) || (0 > iPosEnd)) || (iPosEnd >= in_buff.len())) {
      return null;
    }
   
    // If the range is shorter than the header (2 + COT length + CA length + IOA length, e.g. 9
    // bytes for lengths 2, 2, 3), the fields stay zero, iPos is not advanced, and the whole range
    // lands in Buffer.
    CPUECV3Iec101n4AlMsg msg = new CPUECV3Iec101n4AlMsg();

// Länge bis IOBuffer: TI + VSQ + COT-Feld + CA + IOA
if(iPosEnd < iPos + 1+CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength+CPUECV3Support.IEC101n4Profile.CommonAddressLength+
    CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
  
// Bad message: Daten ab Startposition trotzdem übernehmen
    msg.clearAllVariables();
  }else{
    msg.TypeIdentification = pBuff[iPos++];
    msg.VSQ =                pBuff[iPos++];
    msg.CauseOfTransmission= pBuff[iPos++];

    // The originator byte is read only with a 2-byte COT field; any other length reads the COT
    // byte alone.
    if(2 == CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength){
      msg.Originator =       pBuff[iPos++];
    }
    
    // Any CA length other than 2 is read as one byte. Two bytes are read low byte first, so 0x34,
    // 0x12 give 0x1234.
    if(2 == CPUECV3Support.IEC101n4Profile.CommonAddressLength){
      msg.CommonAddress =    pBuff[iPos++]; // little endian
      msg.CommonAddress |=   (((int)pBuff[iPos++])<<8); 
    }else{
      msg.CommonAddress =    pBuff[iPos++];
    }
  
    // IOA lengths 3 and 2 are read little endian; any other value reads a single byte.
    if(3 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
      msg.InformationObjectAddress = pBuff[iPos++];   // little endian
      msg.InformationObjectAddress |=(((int)pBuff[iPos++])<<8);
      msg.InformationObjectAddress |=(((int)pBuff[iPos++])<<16);
    }else if(2 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
      msg.InformationObjectAddress = pBuff[iPos++];
      msg.InformationObjectAddress |=(((int)pBuff[iPos++])<<8);
    }else{
      msg.InformationObjectAddress = pBuff[iPos++];
    }
    
  }  

  // Everything after the header goes to Buffer; a remainder longer than Buffer gives null instead
  // of overflowing it.
  if((iPosEnd - iPos + 1) > msg.Buffer.length){
    // Bad message: ASDU passt nicht in den Puffer
    return null;
  }

  // Replaces any previous Buffer content; BuildPending makes the next build regenerate Buildbuffer
  // from the parsed data.
  msg.iBuffer = 0;
  while(iPos <= iPosEnd){
    msg.Buffer[msg.iBuffer++] = pBuff[iPos++];
  }
  msg.BuildPending = true;
  
  return msg;
  }
  
  public int  getTypeIdent(){
  return TypeIdentification;
  }
  
  public int  getVSQ(){
    return VSQ;
    }
  
  public int  getCOT(){
    return CauseOfTransmission;
    }
  public int  getOriginator(){
    return Originator;
    }
    
  public int  getCA(){
    return CommonAddress;
    }
  
  public int  getIOA(){
    return InformationObjectAddress;
    }

  /**
   * Count of valid entries in the array returned by getIOBuffer, which is the live Buffer itself.
   */
  public int  getIOBufferlength(){
    return iBuffer;
    }

  public int[] getIOBuffer(){
    return Buffer;
    }
  
  public void setTypeIdent(int i_ti){
    TypeIdentification = i_ti;
    BuildPending = true;
    
  }
  
  public void setVSQ(int i_VSQ){
    VSQ = i_VSQ;
    BuildPending = true;
  }
  
  /**
   * Originator is always stored, but build writes it only when the COT field length is 2.
   */
  public void setCOT(int i_cot, int i_or){
    CauseOfTransmission = i_cot;
    Originator = i_or;
    BuildPending = true;
  }
  
  public void setCA(int i_ca){
    CommonAddress = i_ca;
    BuildPending = true;
  }

  public void setIOA(int i_ioa){
    InformationObjectAddress = i_ioa;
    BuildPending = true;
  }
  
  /**
   * Appends the address behind the data already in Buffer, low byte first, using the profile's IOA
   * length. For example, 74565 with length 3 gives 69, 35, 1 (0x45, 0x23, 0x01).
   */
  public void catIOA(int i_ioa){
    if(3 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){ // little endian
      Buffer[iBuffer++] = (i_ioa%256);
      Buffer[iBuffer++] = ((i_ioa%65536)/256);
      Buffer[iBuffer++] = (i_ioa/65536);
    }else if(2 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
      Buffer[iBuffer++] = (i_ioa%256);
      Buffer[iBuffer++] = (i_ioa/256);
    }else{
      Buffer[iBuffer++] = (i_ioa%256);
    }
    BuildPending = true;
  }
  
  /**
   * Rebuilds only when BuildPending is set by parsing, a setter or catIOA; repeated calls reuse
   * the last result.
   */
  @Override
  public int buildNReturnLength(){
    if(BuildPending){
      build();
    }
        
    return iBuildbuffer;
  }
  
  /**
   * Returns the internal 260-entry array; only the first buildNReturnLength entries are
   * meaningful.
   */
  @Override
  public int[] buildNReturnBuffer(){
    if(BuildPending){
      build();
    }
    
    return Buildbuffer;
  }
  
  /**
   * Only the header fields are zeroed; Buffer, iBuffer and BuildPending keep their values.
   */
  private void clearAllVariables(){
    
    TypeIdentification = 0;
    VSQ = 0;
    CauseOfTransmission = 0;
    Originator = 0;
    CommonAddress = 0;
    InformationObjectAddress = 0;
  }
  
/**
 * Writes the header in the same order and widths that getInstance reads, then copies iBuffer
 * entries of Buffer. CA and IOA are masked per byte (CA 0x1234 with length 2 gives 0x34, 0x12),
 * while type, VSQ, COT and originator are written unmasked.
 */
private void build(){
  iBuildbuffer = 0;
  
  Buildbuffer[iBuildbuffer++] = TypeIdentification; 
  Buildbuffer[iBuildbuffer++] = VSQ;
  Buildbuffer[iBuildbuffer++] = CauseOfTransmission;
  if(2 == CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength){
    Buildbuffer[iBuildbuffer++] = Originator;
  }
  
  if(2 == CPUECV3Support.IEC101n4Profile.CommonAddressLength){
    Buildbuffer[iBuildbuffer++] = CommonAddress&0x00FF;   // little endian
    Buildbuffer[iBuildbuffer++] = (CommonAddress>>8)&0x00FF;   // little endian
  }else{
    Buildbuffer[iBuildbuffer++] = CommonAddress&0x00FF;
  }

  if(3 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
    Buildbuffer[iBuildbuffer++] = InformationObjectAddress&0x00FF;   // little endian
    Buildbuffer[iBuildbuffer++] = (InformationObjectAddress>>8)&0x0000FF;   // little endian
    Buildbuffer[iBuildbuffer++] = (InformationObjectAddress>>16)&0x000000FF;   // little endian
  }else if(2 == CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength){
    Buildbuffer[iBuildbuffer++] = InformationObjectAddress&0x00FF;   // little endian
    Buildbuffer[iBuildbuffer++] = (InformationObjectAddress>>8)&0x0000FF;   // little endian
  }else{
    Buildbuffer[iBuildbuffer++] = InformationObjectAddress&0x00FF;   // little endian
  }
  
  for(int i = 0; i < iBuffer;i++){
    Buildbuffer[iBuildbuffer++] = Buffer[i];
  }
  
  BuildPending = false;
}
}
