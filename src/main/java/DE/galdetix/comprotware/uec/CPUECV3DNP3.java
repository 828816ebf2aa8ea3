/*
 * Collects DNP3 function codes, internal-indication bits, object group numbers, prefix and
 * qualifier codes with their text labels, and three static helpers that use them. needsObject
 * classifies a function code against a fixed list. dissectObjectHeader turns a parsed object
 * header into one readable line, fetching a localized group/variation name through the GUI
 * localizer and decoding the qualifier byte. DNPTime2String assembles six little-endian bytes into
 * a millisecond count and formats it as UTC. Nothing keeps state, so the helpers can be called in
 * any order.
 */
package DE.galdetix.comprotware.uec;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.coreware.util.TextFormat;

import java.util.Date;

/**
 * DNP3 V3 Konstanten. Diese Definitionen
 * ersetzen keinesfalls das Lesen der DNP-Spezifikation
 * 
 */
public class CPUECV3DNP3 {

  /*****************
   *  Konstanten   *
   *****************/

  /** CVS Revision */
  public static final String FVMId = "<$HeaderC: CPUECV3DNP3.java\\-21\\-22-May-17 08:17:17$>";

  /*************************
   * Function Codes        *
   *************************/

  /** Empfangsbestaetigung */
  public static final short FC_CONFIRM = 0x0;

  /** Daten lesen */
  public static final short FC_READ = 0x1;

  /** Daten schreiben */
  public static final short FC_WRITE = 0x2;

  /** Select before execute */
  public static final short FC_SELECT = 0x3;

  /** Execute after select */
  public static final short FC_OPERATE = 0x4;

  /**
   * needsObject compares function codes as ints. Values 0x0b, 0x0c and 0x0f to 0x13 have no
   * constant here.
   */
  public static final short FC_DIRECT_OPERATE = 0x5;

  public static final short FC_DIRECT_OPERATE_NACK = 0x6;

  public static final short FC_IMM_FREEZE = 0x7;

  public static final short FC_IMM_FREEZE_NACK = 0x8;

  public static final short FC_FREEZE_N_CLEAR = 0x9;

  public static final short FC_FREEZE_N_CLEAR_NACK = 0xa;

  /** Geraetestart */
  public static final short FC_COLD_RESTART = 0xd;

  /** Geraetetest-/start Codes */
  public static final short FC_WARM_RESTART = 0xe;

  /** Daten werden bei Aenderung ohne Master Anfrage gesendet */
  public static final short FC_ENABLE_UNSOL_RESP = 0x14;

  public static final short FC_DISABLE_UNSOL_RESP = 0x15;

  public static final short FC_ASSIGN_CLASS = 0x16;

  /** Zeitsynchronisation */
  public static final short FC_DELAY_MEASUREMENT = 0x17;

  public static final short FC_RECORD_CURRENT_TIME = 0x18;

  /**
   * 0x81 (129) fits in a short, so the cast leaves the value unchanged.
   */
  public static final short FC_RESPONSE = (short) 0x81;

  public static final short FC_UNSOL_RESPONSE = (short) 0x82;

  /*************************
   * IIN Bits              *
   *************************/

  /** Alles vom Device empfangen */
  public static final int IIN_ALL_STN_MSG_RCVD = 0x1;

  /** Klasse 1 Daten stehen zum lesen an */
  public static final int IIN_CLASS_1_AV = 0x2;

  /** Klasse 2 Daten stehen zum lesen an */
  public static final int IIN_CLASS_2_AV = 0x4;

  /** Klasse 3 Daten stehen zum lesen an */
  public static final int IIN_CLASS_3_AV = 0x8;

  /** Uhr einstellen */
  public static final int IIN_TME_REQ_FRM_MSTR = 0x10;

  /** Digitale Ausgaenge im Lokalbetrieb */
  public static final int IIN_DGTL_OUT_IN_LCL = 0x20;

  /** Internal error vom Device */
  public static final int IIN_DEVICE_TROUBLE = 0x40;

  /** Device restarted */
  public static final int IIN_DEVICE_RESTART = 0x80;

  /** Function code not implemented */
  public static final int IIN_FC_NOT_IMPL = 0x100;

  /** Object unknown */
  public static final int IIN_REQ_OBJ_UNKNOWN = 0x200;

  /** Parameter error */
  public static final int IIN_PAR_OUT_OF_RANGE = 0x400;

  /** Buffer overflow */
  public static final int IIN_BUFFER_OVERFLOW = 0x800;

  /** Request ist schon in Ausfuehrung */
  public static final int IIN_REQ_ALREADY_EXC = 0x1000;

  /** Einstellwerte sind nicht korrekt */
  public static final int IIN_CNFG_CORRUPTED = 0x2000;

  /*************************
   * Objektgruppen Nummern *
   *************************/

  /** AB spezifisch ! */
  public static final short OBJ_DEVICE_ATTRIBUTES = 0x0;

  /**
   * dissectObjectHeader builds its localization key from header.Group directly and does not
   * compare it with these group numbers.
   */
  public static final short OBJ_BI_STATIC = 0x1;

  public static final short OBJ_BI_EVENT = 0x2;

  public static final short OBJ_DBBI_STATIC = 0x3;

  public static final short OBJ_DBBI_EVENT = 0x4;

  public static final short OBJ_BO = 0xa;

  public static final short OBJ_CONTROL_BLOCK = 0xc;

  public static final short OBJ_COUNTER_STATIC = 0x14;

  public static final short OBJ_FRZN_COUNTER_STATIC = 0x15;

  public static final short OBJ_COUNTER_EVENT = 0x16;

  public static final short OBJ_AI_STATIC = 0x1e;

  public static final short OBJ_AI_EVENT = 0x20;

  public static final short OBJ_AI_DEADBAND = 0x22;

  public static final short OBJ_AO_STATUS = 0x28;

  public static final short OBJ_AO = 0x29;

  public static final short OBJ_TIME_DATE = 0x32;

  public static final short OBJ_TIME_DATE_CTO = 0x33;

  public static final short OBJ_TIME_DELAY = 0x34;

  public static final short OBJ_CLASS_DATA = 0x3c;

  public static final short OBJ_IIN = 0x50;

  /*************************
   * Prefix codes          *
   *************************/

  public static final short INDXSZ_NO_PREFIX = 0;

  /**
   * Prefix codes are matched against bits 4–7 of the qualifier byte. Only the three index codes
   * get a label, so the size prefixes 4–6 add no text.
   */
  public static final short INDXSZ_PREFIX_8_INDEX = 1;

  public static final short INDXSZ_PREFIX_16_INDEX = 2;

  public static final short INDXSZ_PREFIX_32_INDEX = 3;

  public static final short INDXSZ_PREFIX_8_SIZE = 4;

  public static final short INDXSZ_PREFIX_16_SIZE = 5;

  public static final short INDXSZ_PREFIX_32_SIZE = 6;

  /*************************
   * Qualifier codes       *
   *************************/

  public static final short QUAL_8_START_STOP_INDEX = 0;

  /**
   * Codes 0–2 and QUAL_ALL are compared with the whole qualifier byte, while 7–9 are compared only
   * with bits 0–3, so only quantity qualifiers may carry a prefix in the upper nibble.
   */
  public static final short QUAL_16_START_STOP_INDEX = 1;

  public static final short QUAL_32_START_STOP_INDEX = 2;

  /**
   * The address qualifiers 3–5 have no branch in dissectObjectHeader and end up in its
   * uncommon-qualifier text.
   */
  public static final short QUAL_8_START_STOP_ADDR = 3;

  public static final short QUAL_16_START_STOP_ADDR = 4;

  public static final short QUAL_32_START_STOP_ADDR = 5;

  public static final short QUAL_ALL = 6;

  public static final short QUAL_8_QUAN = 7;

  public static final short QUAL_16_QUAN = 8;

  public static final short QUAL_32_QUAN = 9;

  /** Klartextfragmente */
  public static final String STRC_QUAL_8_START_STOP_INDEX = "8 bit start/stop";

  public static final String STRC_QUAL_16_START_STOP_INDEX = "16 bit start/stop";

  public static final String STRC_QUAL_32_START_STOP_INDEX = "32 bit start/stop";

  public static final String STRC_QUAL_ALL = "All objects";

  public static final String STRC_QUAL_8_QUAN = "8 bit quantity";

  public static final String STRC_QUAL_16_QUAN = "16 bit quantity";

  public static final String STRC_QUAL_32_QUAN = "32 bit quantity";

  /************************************************************
   * Klartextfragmente für Ausgaben                            *
   ************************************************************/

  public static final String STRC_INDXSZ_NO_PREFIX = "no index";

  public static final String STRC_INDXSZ_PREFIX_8_INDEX = "1 octet index";

  public static final String STRC_INDXSZ_PREFIX_16_INDEX = "2 octet index";

  /**
   * The label string says 4 octets, matching the 32-bit index in the constant name.
   */
  public static final String STRC_INDXSZ_PREFIX_32_INDEX = "4 octet index";

  /*****************
   *  Methoden     *
   *****************/

  //------------------------------------------------------------------------
  //needsObject
  /**
   * Testet, ob beim angegebenen Function Code ein Objekt benötigt wird
   * 
   * @param function_code
   *          zu pruefender Function Code
   * @return true falls Objekt nötig, false sonst
   */
  public static boolean needsObject(int function_code) {
    // Returns false for exactly these eight codes and true for every other value, including codes
    // with no constant here, such as 0x0b or FC_RESPONSE.
    if(function_code == FC_READ || function_code == FC_IMM_FREEZE || function_code == FC_IMM_FREEZE_NACK
        || function_code == FC_FREEZE_N_CLEAR || function_code == FC_FREEZE_N_CLEAR_NACK
        || function_code == FC_ENABLE_UNSOL_RESP || function_code == FC_DISABLE_UNSOL_RESP
        || function_code == FC_ASSIGN_CLASS) {
      return false;
    }
    return true;
  }

  //------------------------------------------------------------------------
  //dissectObjectHeader
  /**
   * Aufdroeseln des Objekt Headers
   * 
   * @param header
   *          Header Objekt
   * @return Erhaltener Klartext
   */
  public static String dissectObjectHeader(CPUECV3DNP3ObjectHeader header) {
    // 20 is only the starting capacity; the buffer grows as the text is appended.
    StringBuffer sb = new StringBuffer(20);

    sb.append("Obj.Grp./Var.");
    sb.append(header.Group);
    sb.append("/");
    sb.append(header.Variation);
    // For group 30, variation 1, the key is "L10nDisDNP3OBJGRP_30_VAR_1". A result that still
    // begins with "L10n" is skipped, so only a real translation is appended after the numbers.
    String txt = CPTTGui.Localizer.getL10nCleartext("L10nDisDNP3OBJGRP_" + header.Group + "_VAR_" + header.Variation);
    if(!txt.startsWith("L10n")) {
      sb.append(": ");
      sb.append(txt);
    }
    sb.append("; Qual.0x");
    sb.append(TextFormat.intToHexstring(header.Qualifier));
    sb.append(": ");

    // Qualifier 0x17 gives index_type 7 (QUAL_8_QUAN) and frame_type 1, which prints "8 bit
    // quantity: n; 1 octet index". Qualifier 0x28 gives 8 and 2, which prints "16 bit quantity: n;
    // 2 octet index".
    int index_type = header.Qualifier & 0xf; // 4bit, Bit0-Bit3
    int frame_type = (header.Qualifier >> 4) & 0xf; // 4bit, Bit4-Bit7

    // This matches only the whole byte 0x06. Qualifier 0x16 has index bits 6, but it fails this
    // test and the quantity test, so it is reported as uncommon.
    if(header.Qualifier == QUAL_ALL) {
      sb.append(STRC_QUAL_ALL);
    }
    else if(index_type == QUAL_8_QUAN || index_type == QUAL_16_QUAN || index_type == QUAL_32_QUAN) {
      if(index_type == QUAL_8_QUAN) {
        sb.append(STRC_QUAL_8_QUAN);
      }
      else if(index_type == QUAL_16_QUAN) {
        sb.append(STRC_QUAL_16_QUAN);
      }
      else if(index_type == QUAL_32_QUAN) {
        sb.append(STRC_QUAL_32_QUAN);
      }
      sb.append(": ");
      sb.append(header.StopOQuan);
      // Frame types 0 and 4–6 leave the text ending at the count.
      if(frame_type == INDXSZ_PREFIX_8_INDEX) {
        sb.append("; ");
        sb.append(STRC_INDXSZ_PREFIX_8_INDEX);
      }
      else if(frame_type == INDXSZ_PREFIX_16_INDEX) {
        sb.append("; ");
        sb.append(STRC_INDXSZ_PREFIX_16_INDEX);
      }
      else if(frame_type == INDXSZ_PREFIX_32_INDEX) {
        sb.append("; ");
        sb.append(STRC_INDXSZ_PREFIX_32_INDEX);
      }
    }
    else if(header.Qualifier == QUAL_8_START_STOP_INDEX || header.Qualifier == QUAL_16_START_STOP_INDEX
        || header.Qualifier == QUAL_32_START_STOP_INDEX) {
      // Only the unprefixed bytes 0x00–0x02 reach this branch. For example, 0x01 with Start 5 and
      // StopOQuan 9 prints "16 bit start/stop: 5...9".
      if(header.Qualifier == QUAL_8_START_STOP_INDEX) {
        sb.append(STRC_QUAL_8_START_STOP_INDEX);
      }
      else if(header.Qualifier == QUAL_16_START_STOP_INDEX) {
        sb.append(STRC_QUAL_16_START_STOP_INDEX);
      }
      else if(header.Qualifier == QUAL_32_START_STOP_INDEX) {
        sb.append(STRC_QUAL_32_START_STOP_INDEX);
      }
      sb.append(": ");
      sb.append(header.Start);
      sb.append("...");
      sb.append(header.StopOQuan);
    }
    else {
      // Reached for any qualifier not matched above, for example 0x03 or 0x16, so no range or
      // count is printed.
      sb.append(" ERROR: Uncommon Qualifier");
    }

    return sb.toString();
  }

  //------------------------------------------------------------------------
  //DNPTime2String
  /**
   * Wandelt die vom DNP Device angelieferten Daten in einen String um
   * 
   * @param bytes
   *          Array der 6 vom DNP Device erhaltenen Bytes, niederwertigstes zuerst
   * @return String mit der UTC Uhrzeit
   */
  public static String DNPTime2String(short[] bytes) {
    // bytes[0] is the least significant byte. Each step shifts the running value left by 8 bits
    // and adds the next lower byte, which builds a 48-bit count. For example, {0xE8,0x03,0,0,0,0}
    // gives 0x03E8 = 1000 ms. The array needs at least six elements. Each element should lie in
    // 0..255, because the values are added without masking.
    long timeinmillis = ((((((((((long) bytes[5] << 8) + bytes[4]) << 8) + bytes[3]) << 8) + bytes[2]) << 8)
        + bytes[1]) << 8) + bytes[0];

    // Date reads the count as milliseconds since the Java epoch, which the formatter then renders
    // as UTC.
    Date d = new Date(timeinmillis);

    return TextFormat.StdUTCDateNTimeWFrac.format(d);
  }

} //Ende CPUECV3DNP3.java
