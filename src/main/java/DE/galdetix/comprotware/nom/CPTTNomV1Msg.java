package DE.galdetix.comprotware.nom;

import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.coreware.util.TextFormat;

import java.util.Date;

/*******************************************************************************
 **
 ** JAVA NETWORK OBSERVATION MESSAGE V1 MESSAGE CONTENT CLASS
 **
 ** This class bears the content of a NOM message and its clear-text
 ** dissection.
 **
 ******************************************************************************/

public class CPTTNomV1Msg {

  /**
   * Identification string of this file; it is not read within this class.
   */
  public static final String FVMId = "<$HeaderC: CPTTNomV1Msg.java"+
      "\\-30\\-19-Apr-20 19:57:01$>";

  /**
   * Static support data used for/contained in the communication message fields
   * of class CPTTNomV1Msg.
   */
  public static short FUNC_INDET;
  /**
   * Like the flag codes, these are not final and are 0 until set elsewhere; dissect compares
   * against them, so before they are set, different codes look the same.
   */
  public static short FUNC_MONITOR;
  public static short FUNC_MONITOR_INRO;
  public static short FUNC_MONITOR_EVENT;
  public static short FUNC_MONITOR_CONTROL;
  public static short FUNC_MONITOR_CONF;
  public static short FUNC_MONITOR_REFUSE;
  public static short FUNC_CONTROL;
  public static short FUNC_CONTROL_SELECT;
  public static short FUNC_CONTROL_EXECUTE;
  public static short FUNC_CONTROL_CANCEL;

  public static short VAL_SPI_OFF;
  public static short VAL_SPI_ON;

  public static short VAL_DPI_INTER;
  public static short VAL_DPI_OFF;
  public static short VAL_DPI_ON;
  public static short VAL_DPI_INDET;

  public static short VAL_RCO_LOWER;
  public static short VAL_RCO_HIGHER;

  public static short OBJ_TYP_INDET;
  public static short OBJ_TYP_IND;
  public static short OBJ_TYP_IND_VAR_SPI;
  public static short OBJ_TYP_IND_VAR_DPI;
  public static short OBJ_TYP_IND_VAR_RCO;
  public static short OBJ_TYP_MEA;
  public static short OBJ_TYP_MEA_VAR_BITS_16;
  public static short OBJ_TYP_MEA_VAR_BITS_32;
  public static short OBJ_TYP_MEA_VAR_NORM_S13;
  public static short OBJ_TYP_MEA_VAR_NORM_S16;
  public static short OBJ_TYP_MEA_VAR_SCAL_S12;
  public static short OBJ_TYP_MEA_VAR_SCAL_U12;
  public static short OBJ_TYP_MEA_VAR_SCAL_S16;
  public static short OBJ_TYP_MEA_VAR_SCAL_U16;
  public static short OBJ_TYP_MEA_VAR_SCAL_S32;
  public static short OBJ_TYP_MEA_VAR_SCAL_U32;
  public static short OBJ_TYP_MEA_VAR_FLOAT_32;
  public static short OBJ_TYP_CNT;
  public static short OBJ_TYP_CNT_VAR_S16;
  public static short OBJ_TYP_CNT_VAR_S24;
  public static short OBJ_TYP_CNT_VAR_S32;

  /**
   * Clear-text names of the monitor functions, indexed by function code.
   */
  private static final String[] FuncMon2Cleartext = {"Indet", "Mon", "MonInro", "MonEvent", "MonControl", "MonConf",
      "MonRefuse"};

  /**
   * Clear-text names of the control functions, indexed by function code
   * minus 0x81.
   */
  private static final String[] FuncCtrl2Cleartext = {"Ctrl", "CtrlSelect", "CtrlExecute", "CtrlCancel"};

  /**
   * Clear-text names of the object types, indexed by object type.
   */
  private static final String[] ObjectType2Cleartext = {"Indet", "Ind", "Mea", "Cnt"};

 /**
  * Running number and receipt time of the message.
  */
  public int      RunningNo;
  public Date     Timetag;

 /**
   * Function. Values below 0x80 are monitor functions, values from 0x81 on
   * are control functions.
   */
  public short    Function;

 /**
   * Object type: indication, measurement or counter.
   */
  public short    ObjectType;

 /**
   * Format variation; tells together with the object type how Value is
   * interpreted.
   */
  public short    ObjectVariation;

 /**
  * Device address.
  */
  public int      DeviceAddress;

 /**
  * Address, see DeviceAddress.
  */
  public int      ObjectLevel1Address;

 /**
  * Address, see DeviceAddress.
  */
  public int      ObjectLevel2Address;

 /**
  * Address, see DeviceAddress.
  */
  public int      ObjectLevel3Address;

 /**
  * Contains the content value; the object type and variation tell how this
  * value will be interpreted.
  */
  public int      Value;

 /**
  * NOM Information flag object.
  */
  public CPTTNomV1Flag      Flag = new CPTTNomV1Flag();

 /**
  * The time tag is represented by the quantity of days since 1 Jan 1970 and
  * the quantity of milliseconds that have run since the last midnight.
  */
  public int      DaysSince1Jan70;
  public int      MillisecsSinceMidnight;
  public int      DurationInMillisecs;

  /**
   * Pointer to the corresponding protocol component.
   */
  private jCPComprot Protocol;

  /**
   * Register native methods.
   */
  static {
    // Runs once when the class loads; if the native library is not loaded by then, loading fails
    // with UnsatisfiedLinkError.
    setupCXXInstance();
  } //#$InitNativeMethods

  /**
   * Setup native methods.
   */
  private static synchronized native void setupCXXInstance();

 /***************************************************************************
  ***************************************************************************
  **
  ** PUBLIC METHOD DISSECT
  **
  ***************************************************************************
  **
  * Interface method to formally dissect the message content into a structured
  * layout.
  *
  * @return      String containing the clear-text representation of the
  * message, formatted in aligned fields.
  *
  **/
  public String dissect() {
    StringBuilder output = new StringBuilder();

    //#1: Running number
    output.append(TextFormat.align(1,6,"#"+this.RunningNo));

    //#2: Timetag
    output.append(TextFormat.StdDateNTimeWFrac.format(this.Timetag)+"  ");

    //#3: Device address
    output.append("DA="+TextFormat.align(1,5,Integer.toString(this.DeviceAddress))+"  ");

    //#4: Address objects follow according to boolean fields of the info set
    if(this.Flag.ol1aav) {
      output.append("OL1A="+TextFormat.align(1,5,Integer.toString(this.ObjectLevel1Address))+" ");
    } //$End if
    if(this.Flag.ol2aav) {
      output.append("OL2A="+TextFormat.align(1,5,Integer.toString(this.ObjectLevel2Address))+" ");
    } //$End if
    if(this.Flag.ol3aav) {
      output.append("OL3A="+TextFormat.align(1,5,Integer.toString(this.ObjectLevel3Address))+" ");
    } //$End if

    //#5: Function decoding
    StringBuilder tempdecode = new StringBuilder();
    // A negative Function is also below 0x80 and would index the monitor table with a negative
    // value.
    if(this.Function < (short)0x80) {
      if(this.Function > FuncMon2Cleartext.length-1) {
        tempdecode.append(" FU="+this.Function+"|<Unknown> ");
      } else {
        tempdecode.append(" FU="+this.Function+"|"+FuncMon2Cleartext[this.Function]+" " );
      }
    } else {
      // Code 0x80 itself and codes beyond 0x84 are shown as unknown.
      if((this.Function >= (short)0x81) && ((this.Function - 0x81) <= FuncCtrl2Cleartext.length-1)) {
        tempdecode.append(" FU="+this.Function+"|"+FuncCtrl2Cleartext[(this.Function - 0x81)]+" " );
      } else {
        tempdecode.append(" FU="+this.Function+"|<Unknown> ");
      } //$End if
    } //$End if
    output.append(TextFormat.align(1,20,tempdecode.toString()));

    //#6: Object type decoding
    if(this.ObjectType > ObjectType2Cleartext.length-1) {
      output.append("OT="+this.ObjectType+"|<Unknown> ");
    } else {
      output.append("OT="+this.ObjectType+"|"+ObjectType2Cleartext[this.ObjectType]+" " );
    } //$End if

    //#7: Object variation decoding
    output.append(TextFormat.align(2,6,"OV="+this.ObjectVariation+"|"));

    //#8: Object value decoding
    StringBuilder tempvalue = new StringBuilder();

    if(this.ObjectType == OBJ_TYP_IND) {
      if(this.ObjectVariation == OBJ_TYP_IND_VAR_SPI) {
        tempvalue.append("SPI="+this.Value+"|");
        if(this.Value == VAL_SPI_OFF) {
          tempvalue.append("off   ");
        } else if(this.Value == VAL_SPI_ON) {
          tempvalue.append("on    ");
        } else {
          tempvalue.append("<Error>");
        } //$End if
      } else if(this.ObjectVariation == OBJ_TYP_IND_VAR_DPI) {
        tempvalue.append("DPI="+this.Value+"|");
        if(this.Value == VAL_DPI_INTER) {
          tempvalue.append("Inter ");
        } else if(this.Value == VAL_DPI_OFF) {
          tempvalue.append("off   ");
        } else if(this.Value == VAL_DPI_ON) {
          tempvalue.append("on    ");
        } else if(this.Value == VAL_DPI_INDET) {
          tempvalue.append("Indet ");
        } else {
          tempvalue.append("<Error>");
        } //$End if
      } else {
        tempvalue.append("<Unknown>");
      } //$End if
    } else if(this.ObjectType == OBJ_TYP_MEA) {
      int mvalue;
      if(this.ObjectVariation == OBJ_TYP_MEA_VAR_BITS_16) {
        mvalue = (this.Value&0x0000FFFF);
        tempvalue.append("Bits 16=0x"+TextFormat.intToHexstring4(mvalue));
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_BITS_32) {
        tempvalue.append("Bits 32=0x"+TextFormat.intToHexstring8(this.Value));
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_NORM_S16) {
        // Casting to short brings back the sign: 0xC000 turns into -16384, which shows as Norm
        // S16=-0.5.
        short smvalue = (short)(this.Value&0x0000FFFF);
        mvalue = smvalue;
        tempvalue.append("Norm S16="+((double)mvalue)/32768.0);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_NORM_S13) {
        // Only 13 bits are kept and bit 12 is extended as the sign, so the result is
        // -4096..4095.
        short smvalue = (short)(((this.Value&0x00001FFF)<<19)>>19);
        mvalue = smvalue;
        tempvalue.append("Norm S13="+((double)mvalue)/4096.0);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S12) {
        // As with S13, bit 11 is extended as the sign, so values stay in -2048..2047.
        short smvalue = (short)(((this.Value&0x00000FFF)<<20)>>20);
        mvalue = (int)smvalue;
        tempvalue.append("Scal S12="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S16) {
        short smvalue = (short)(this.Value&0x0000FFFF);
        mvalue = (int)smvalue;
        tempvalue.append("Scal S16="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U12) {
        mvalue = (this.Value&0x00000FFF);
        tempvalue.append("Scal U12="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U16) {
        mvalue = (this.Value&0x0000FFFF);
        tempvalue.append("Scal U16="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_S32) {
        tempvalue.append("Scal S32="+this.Value);
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_SCAL_U32) {
        tempvalue.append("Scal U32="+(this.Value&0xFFFFFFFFL));
      } else if(this.ObjectVariation == OBJ_TYP_MEA_VAR_FLOAT_32) {
        tempvalue.append("Float 32="+Float.intBitsToFloat(this.Value));
      } else {
        tempvalue.append("<Unknown>");
      } //$End if
    } else if(this.ObjectType == OBJ_TYP_CNT) {
      int mvalue;
      if(this.ObjectVariation == OBJ_TYP_CNT_VAR_S16) {
        // The mask leaves 0..65535, so a counter marked S16 is shown without a sign.
        mvalue = (this.Value&0x0000FFFF);
        tempvalue.append("S16="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_CNT_VAR_S24) {
        mvalue = (this.Value&0x00FFFFFF);
        tempvalue.append("S24="+mvalue);
      } else if(this.ObjectVariation == OBJ_TYP_CNT_VAR_S32) {
        mvalue = (this.Value);
        tempvalue.append("S32="+mvalue);
      } else {
        tempvalue.append("<Unknown>");
      } //$End if
    } //$End if
    output.append(TextFormat.align(1,20,tempvalue.toString()) + "  ");

  //#9: Optional flags start with simple flags
  StringBuilder low = new StringBuilder();
  if(this.Flag.ca != 0) {
    if((this.Flag.ca&0x01) != 0) low.append("CA ");
    else low.append("ca ");
  } //$End if ca
  if(this.Flag.cy != 0) {
    if((this.Flag.cy&0x01) != 0) low.append("CY ");
    else low.append("cy ");
  } //$End if cy
  if(this.Flag.ts != 0) {
    if((this.Flag.ts&0x01) != 0) low.append("TS ");
    else low.append("ts ");
  } //$End if ts
  if(this.Flag.iv != 0) {
    if((this.Flag.iv&0x01) != 0) low.append("IV ");
    else low.append("iv ");
  } //$End if iv
  if(this.Flag.nt != 0) {
    if((this.Flag.nt&0x01) != 0) low.append("NT ");
    else low.append("nt ");
  } //$End if nt
  if(this.Flag.sb != 0) {
    if((this.Flag.sb&0x01) != 0) low.append("SB ");
    else low.append("sb ");
  } //$End if sb
  if(this.Flag.bl != 0) {
    if((this.Flag.bl&0x01) != 0) low.append("BL ");
    else low.append("bl ");
  } //$End if bl
  if(this.Flag.ov != 0) {
    if((this.Flag.ov&0x01) != 0) low.append("OV ");
    else low.append("ov ");
  } //$End if ov
  // Each flag adds a name and a blank, so length 0 means no flag is present.
  int lowalign = low.length();
  if(lowalign > 0) {
    //#+1: drop the trailing blank
    low.setLength(lowalign-1);
    output.append("["+low+"]  ");
  } //$End if (flags present)

  //#10: Time tag indication if present
  if(this.Flag.ttav) {
    //#11: Time tag in UTC format and the additional codes "RE" and "SP"
    long milliseconds = (long)this.DaysSince1Jan70*86400*1000;
    milliseconds += (long)this.MillisecsSinceMidnight;
    Date transdate = new Date(milliseconds);
    output.append(TextFormat.StdUTCDateNTimeWFrac.format(transdate) + "  [");

    if(this.Flag.ttre == CPTTNomV1Flag.TTRE_INDET) {
      output.append("Indet ");
    } else if(this.Flag.ttre == CPTTNomV1Flag.TTRE_1MS) {
      output.append("1ms ");
    } else {
      output.append("<Error> ");
    } //$End if

    if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_INDET) {
      output.append("Indet");
    } else if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_1HR) {
      output.append("1hr");
    } else if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_1DY) {
      output.append("1dy");
    } else if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_1MH) {
      output.append("1mh");
    } else if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_1YR) {
      output.append("1yr");
    } else if(this.Flag.ttsp == CPTTNomV1Flag.TTSP_ALL) {
      output.append("all");
    } else {
      output.append("<Error>");
    } //$End if

    output.append("]  ");

  } //$End if ttav

  //#12: Duration indication if present, with its resolution
  if(this.Flag.duav) {
    output.append("du="+this.DurationInMillisecs+"ms   [");
    // The duration resolution uses the time tag resolution codes.
    if(this.Flag.dure == CPTTNomV1Flag.TTRE_INDET) {
      output.append("Indet");
    } else if(this.Flag.dure == CPTTNomV1Flag.TTRE_1MS) {
      output.append("1ms");
    } else {
      output.append("<Error>");
    } //$End if
    output.append("]");
  } //$End if duav

return output.toString();
} //#$End dissect
} //$End class
