package DE.galdetix.comprotware.uec;

/**
 * V3 Protokoll Konstanten und Kommandobuilder.
 * 
 * Contents:<br>
 * ==========<br>
 * public class CPUECV3ABBRP57xAL<br>
 * <br>
 * ABPoCS
 *          CPUECV3ABBRP57xAL          (Konstruktor)
 * EDPoCS
 */
public class CPUECV3ABBRP57xAL {

  /*****************
   *  Konstanten   *
   *****************/

  /** CVS Revision */
  public static final String FVMId = "<$HeaderC: CPUECV3ABBRP57xAL.java\\-4\\-12-Jul-13 13:44:22$>";

  /*********************
   * Bit Masken Aufbau *
   *********************/

  /** Funktions Bit: gesetzt bei Kommandos */
  public static final short BIT_CMD = 0x1;

  /** Dialog Bit BEIM Aufbau im command */
  public static final short BIT_DIALOG = 0x20;

  /*********************
   * Sonderfunktionen  *
   *********************/

  /** RA Element ansprechen */
  public static final short FUNC_COMMAND_RA = 0x0;

  /** Systemparameternlesen */
  public static final short FUNC_COMMAND_SPM = 0x1;

  /**
   * FUNC_COMMAND_* codes span 0x0 to 0xF, so the shift in buildCommand keeps them in bits 1 to 4
   * without overlapping the dialog bit (0x20); 0xA has no constant.
   */
  public static final short FUNC_COMMAND_FTAB = 0x2;

  public static final short FUNC_COMMAND_IHC = 0x3;

  public static final short FUNC_COMMAND_RX = 0x4;

  public static final short FUNC_COMMAND_CBXC = 0x5;

  public static final short FUNC_COMMAND_FCOM = 0x6;

  public static final short FUNC_COMMAND_RSEQ = 0x7;

  public static final short FUNC_COMMAND_RB = 0x8;

  public static final short FUNC_COMMAND_IXC = 0x9;

  public static final short FUNC_COMMAND_GOM = 0xB;

  /** Call command */
  public static final short FUNC_COMMAND_TSI = 0xC;

  /** Call command */
  public static final short FUNC_COMMAND_EXC = 0xD;

  /** Call command */
  public static final short FUNC_COMMAND_TDC = 0xE;

  /** some sort of long ok command */
  public static final short FUNC_COMMAND_SCI = 0xF;

  /*************************
   * Sonderfunktionen                                                         *
   ************************/

  public static final short FUNC_RESPONSE_CCR1 = 0x0;

  /**
   * Response function codes share the 0x0 to 0xF range with the command codes. Commands are told
   * apart by BIT_CMD (bit 0), which buildResponse leaves clear.
   */
  public static final short FUNC_RESPONSE_CCR2 = 0x1;

  /** Response to  RX Kanal/Stichprobenrestart MMF */
  public static final short FUNC_RESPONSE_EXRR = 0x2;

  /** Response to  RX Kanal/Stichprobenrestart MMF */
  public static final short FUNC_RESPONSE_EXR = 0x3;

  public static final short FUNC_RESPONSE_NXR = 0x4;

  /** TestStart Anwort */
  public static final short FUNC_RESPONSE_TSTA = 0x5;

  /** TestStatus */
  public static final short FUNC_RESPONSE_TSTS = 0x6;

  /** Response:Testing Einseln */
  public static final short FUNC_RESPONSE_TEV = 0x7;

  /** Response:Testing Session */
  public static final short FUNC_RESPONSE_TEVS = 0x8;

  /** Memory Change Message */
  public static final short FUNC_RESPONSE_MCM = 0x9;

  /** AnwortOnWithCheckback */
  public static final short FUNC_RESPONSE_CBR = 0xA;

  /** Sysmessage */
  public static final short FUNC_RESPONSE_SYSM = 0xB;

  /** Priority message */
  public static final short FUNC_RESPONSE_PRI = 0xC;

  /** Positive Quittung */
  public static final short FUNC_RESPONSE_ACK = 0xD;

  /** Double Transmission Response */
  public static final short FUNC_RESPONSE_TDR = 0xE;

  /** Negative Quittung */
  public static final short FUNC_RESPONSE_NACK = 0xF;

  /*************************
   *  zusatzfunktionen     *
   *************************/

  public static final short FUNC_RESPONSE_AVM1 = 0x14;

  /**
   * The codes from 0x14 upward exceed 4 bits: shifted left by one they reach bit 5 (0x20) or
   * beyond, overlapping BIT_DIALOG and the sequence bits.
   */
  public static final short FUNC_RESPONSE_AVM23 = 0x15;

  public static final short FUNC_RESPONSE_AVS1 = 0x16;

  public static final short FUNC_RESPONSE_AVS23 = 0x17;

  public static final short FUNC_RESPONSE_IDM1 = 0x18;

  public static final short FUNC_RESPONSE_IDM23 = 0x19;

  public static final short FUNC_RESPONSE_IDS1 = 0x1A;

  public static final short FUNC_RESPONSE_IDS23 = 0x1B;

  public static final short FUNC_RESPONSE_DVM1 = 0x1C;

  public static final short FUNC_RESPONSE_DVM23 = 0x1D;

  public static final short FUNC_RESPONSE_PCM1 = 0x1E;

  public static final short FUNC_RESPONSE_PCM23 = 0x1F;

  public static final short FUNC_RESPONSE_ERMI = 0x20;

  public static final short FUNC_RESPONSE_ERMA = 0x21;

  public static final short FUNC_RESPONSE_ERMD = 0x22;

  public static final short FUNC_RESPONSE_PMRI = 0x23;

  public static final short FUNC_RESPONSE_PMRV = 0x24;

  public static final short FUNC_RESPONSE_DVL1 = 0x25;

  public static final short FUNC_RESPONSE_DVL23 = 0x26;

  public static final short FUNC_RESPONSE_PCT1 = 0x27;

  public static final short FUNC_RESPONSE_PCT23 = 0x28;

  public static final short FUNC_RESPONSE_ERMIR = 0x29;

  public static final short FUNC_RESPONSE_ERMFD = 0x2B;

  public static final short FUNC_RESPONSE_ERMC = 0x2C;

  /**
   * The *Y variants are their base code plus 0x2C; for example, AVM1 0x14 becomes AVM1Y 0x40.
   */
  public static final short FUNC_RESPONSE_AVM1Y = 0x40;

  public static final short FUNC_RESPONSE_AVM23Y = 0x41;

  public static final short FUNC_RESPONSE_AVS1Y = 0x42;

  public static final short FUNC_RESPONSE_AVS23Y = 0x43;

  public static final short FUNC_RESPONSE_IDM1Y = 0x44;

  public static final short FUNC_RESPONSE_IDM23Y = 0x45;

  public static final short FUNC_RESPONSE_IDS1Y = 0x46;

  public static final short FUNC_RESPONSE_IDS23Y = 0x47;

  public static final short FUNC_RESPONSE_DVM1Y = 0x48;

  public static final short FUNC_RESPONSE_DVM23Y = 0x49;

  public static final short FUNC_RESPONSE_PCM1Y = 0x4A;

  public static final short FUNC_RESPONSE_PCM23Y = 0x4B;

  public static final short FUNC_RESPONSE_DVL1Y = 0x4C;

  public static final short FUNC_RESPONSE_DVL23Y = 0x4D;

  public static final short FUNC_RESPONSE_PCT1Y = 0x4E;

  public static final short FUNC_RESPONSE_PCT23Y = 0x4F;

  /*****************
   *  Methoden     *
   *****************/

  //------------------------------------------------------------------------
  //buildCommand
  /**
   * Kommandobuilder.
   * 
   * @param sequencenumber
   *          Sequenznummer, nur die unteren 2 Bit werden verwendet
   * @param dialog_bit
   *          BIT_DIALOG
   * @param function_code
   *          Zu erreichende Funktion
   * @return command byte
   */
  public static int buildCommand(int sequencenumber, int dialog_bit, int function_code) {
    // Layout: bits 7 to 6 hold the sequence number, bit 5 holds dialog_bit, bits 4 to 1 hold
    // function_code, and bit 0 holds BIT_CMD. For example, seq 2, BIT_DIALOG, RB 0x8 gives 0x80 |
    // 0x20 | 0x10 | 0x01 = 0xB1. Sequence numbers wrap modulo 4, so 5 encodes as 1. dialog_bit and
    // function_code are not masked, so values outside their fields spill into other bits.
    return ((sequencenumber & 0x03) << 6) | dialog_bit | (function_code << 1) | BIT_CMD;
  }

  //------------------------------------------------------------------------
  //buildCommand
  /**
   * Kommandobuilder.
   * 
   * @param function_code
   *          Zu erreichende Funktion
   * @return command byte
   */
  public static int buildCommand(int function_code) {
    // Sequence bits and the dialog bit stay 0; for example, SPM 0x1 gives 0x03.
    return (function_code << 1) | BIT_CMD;
  }

  //------------------------------------------------------------------------
  //buildResponse
  /**
   * Antwort Kommandobuilder.
   * 
   * @param function_code
   *          Zur Antwort zurückzumeldende Funktion
   * @return command byte
   */
  public static int buildResponse(int function_code) {
    // Bit 0 stays clear, which marks a response; for example, ACK 0xD gives 0x1A.
    return (function_code << 1);
  }

  //------------------------------------------------------------------------
  //isDialog
  /**
   * Wird dieses Bit im Kommando gesetzt, so erwartet man Multiframe Telegramme
   * 
   * @param command_data
   *          Kommando zum Testen
   * @return command bit
   */
  public static int isDialog(int command_data) {
    // Returns the masked bit value, 0x20 or 0, not a boolean; callers test it against zero.
    return command_data & BIT_DIALOG;
  }

} //Ende Klasse CPUECV3ABBRP57xAL.java
