package DE.galdetix.comprotware.uec;

/**
 * This class contains constants for reasons to be returned to source in response messages. The group '<var>RP 57x acc. to telegr. numb.</var>'
 * cannot be represented, because the values 0..15 are reused for command request. In case of questioning the current '<var>RP 57x according to
 * DIB-table</var>' solve this class with '{@link CPUECV3Rp57x} <var>FUNC_RESPONSE_...</var>'.
 * <p>
 * Note: Bufferorder of a message is LSB first, MSB last. DIB index ranges from 0 ... n-1<br>
 * <br>
 */

public class CPUECV3Rp57xAl {
  /**
   * Identification string kept as it stands; no code in this class reads it.
   */
  public static final String FVMId = "<$YEncHdrC: hk\\7\\3qabh1e0u$>";

  /**
  * The information object function bit in the message type. This bit is not shown explicitly for origin or destination.
  */
  public static final short BIT_CMD = 1;

  /**
  * The information object function bit in the RI. This bit is not shown explicitly for origin or destination.
  *  {@link #FUNC_RESPONSE_NACK} overwrites this bit, it is always NACK.
  */
  public static final short BIT_DIALOG = 32;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Response or Request ( $0f38$ in Description) */
  public static final short FUNC_COMMAND_RA = 0;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Single Point ( $1f38$ in Description) */
  public static final short FUNC_COMMAND_SPM = 1;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command File Table ( $2f38$ in Description) */
  public static final short FUNC_COMMAND_FTAB = 2;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Indirekt Intercrocorequest ( $3f38$ in Description) */
  public static final short FUNC_COMMAND_IHC = 3;

  /** Function: || Applicationgroup: <var>Process Information</var> ||
      Command Precuased Measured Value <i>xxx.xx</i> V (486) ( $4f38$ in Description) */
  public static final short FUNC_COMMAND_RX = 4;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Bimual Checkback ( $5f38$ in Description) */
  public static final short FUNC_COMMAND_CBXC = 5;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Conmniouse Fetch Comm. ( $6f38$ in Description) */
  public static final short FUNC_COMMAND_FCOM = 6;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Request Sequence ( $7f38$ in Description) */
  public static final short FUNC_COMMAND_RSEQ = 7;

  /** Function: || Applicationgroup: <var>Parameter Call<br>
      Parameter Putout</var> ||
      Command Requirement Constant ( $8f38$ in Description) */
  public static final short FUNC_COMMAND_RB = 8;

  /** Function: || Applicationgroup: <var>Process Information</var> ||
      Command Transparent Indirekt ( $9f38$ in Description) */
  public static final short FUNC_COMMAND_IXC = 9;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Generic Response Msg. <i>xxx.xx</i> V (488) ( $11f38$ in Description) */
  public static final short FUNC_COMMAND_GOM = 11;

  /** Function: || Applicationgroup: <var>Time Synchronisation</var> ||
      Command Tima Protective Zync. ( $12f38$ in Description) */
  public static final short FUNC_COMMAND_TSI = 12;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Export Gem. Export PC ( $13f38$ in Description) */
  public static final short FUNC_COMMAND_EXC = 13;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Command Transport Data Storage ( $14f38$ in Description) */
  public static final short FUNC_COMMAND_TDC = 14;

  /** Function: || Applicationgroup: <var>Parameter</var> ||
      Command Loading of Parameter Changes <i>xxx.xx</i> V (483) End or End Act. <i>xxx.xx</i> V (481) ( $15f38$ in Description) */
  public static final short FUNC_COMMAND_SCI = 15;

  /** Function: || Applicationgroup: <var>Process Information</var> ||
      Response Measured Values <br>For {@link #FUNC_COMMAND_FCOM} only applicable for internal process data (ROM) on channel <i>xxx.xx</i> V (485). ( $16f38$ in Description) */
  public static final short FUNC_RESPONSE_CCR1 = 0;

  /** Function: || Applicationgroup: <var>Process Information</var> ||
      Response Measured Values With Period For {@link #FUNC_COMMAND_FCOM} only applicable for internal process data (ROM) on channel <i>xxx.xx</i> V (485). ( $17f38$ in Description) */
  public static final short FUNC_RESPONSE_CCR2 = 1;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Parameter ( $18f38$ in Description) */
  public static final short FUNC_RESPONSE_EXRR = 2;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Transp. Read Value ( $19f38$ in Description) */
  public static final short FUNC_RESPONSE_EXR = 3;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Non Control Position ( $20f38$ in Description) */
  public static final short FUNC_RESPONSE_NXR = 4;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response File Table Answer ( $21f38$ in Description) */
  public static final short FUNC_RESPONSE_TSTA = 5;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response File Table Requirement ( $22f38$ in Description) */
  public static final short FUNC_RESPONSE_TSTS = 6;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Device Setup Answer ( $23f38$ in Description) */
  public static final short FUNC_RESPONSE_TEV = 7;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Device Setup Requirement ( $24f38$ in Description) */
  public static final short FUNC_RESPONSE_TEVS = 8;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Actually Monitor Category ( $25f38$ in Description) */
  public static final short FUNC_RESPONSE_MCM = 9;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Checkback Signal ( $26f38$ in Description) */
  public static final short FUNC_RESPONSE_CBR = 10;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response As a Beginning Report After System Mode Change ( $27f38$ in Description) */
  public static final short FUNC_RESPONSE_SYSM = 11;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Priviledge Processes Data ( $28f38$ in Description) */
  public static final short FUNC_RESPONSE_PRI = 12;

  /** Function: || Applicationgroup: <var>Time Synchronisation</var> ||
      Response Confirmation <br>For {@link #FUNC_COMMAND_CBXC} only applicable for Acknowledgement During Transfer Parameter <i>xxx.xx</i> V (480). ( $29f38$ in Description) */
  public static final short FUNC_RESPONSE_ACK = 13;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Transport Data Reply ( $30f38$ in Description) */
  public static final short FUNC_RESPONSE_TDR = 14;

  /** Function: || Applicationgroup: <var>Time Synchronisation</var> ||
      Response Negation of Confirmation <br>For {@link #FUNC_COMMAND_CBXC} only applicable for Negative Acknowledgement During Transfer Parameter <i>xxx.xx</i> V (480). ( $31f38$ in Description) */
  public static final short FUNC_RESPONSE_NACK = 15;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Neasured Value <br>In case of Current Consumption
          FUNC_RESPONSE_DVM1 and FUNC_RESPONSE_DVM23
          are to be used ( $40f38$ in Description) */
  public static final short FUNC_RESPONSE_AVM1 = 20;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Measured Value, Sec. Part <br>
              In case of Current Consumption
          FUNC_RESPONSE_DVM1 and FUNC_RESPONSE_DVM23
          are to be used                         ( $41f38$ in Description) */
  public static final short FUNC_RESPONSE_AVM23 = 21;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Setpoint Value                ( $42f38$ in Description) */
  public static final short FUNC_RESPONSE_AVS1 = 22;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Setpoint Value, Sec. Part     ( $43f38$ in Description) */
  public static final short FUNC_RESPONSE_AVS23 = 23;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Quality Code                  ( $44f38$ in Description) */
  public static final short FUNC_RESPONSE_IDM1 = 24;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Quality Code, Sec. Part       ( $45f38$ in Description) */
  public static final short FUNC_RESPONSE_IDM23 = 25;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Setpoint Value Qty. Code      ( $46f38$ in Description) */
  public static final short FUNC_RESPONSE_IDS1 = 26;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Setpoint Value Qty. Code, Sec.  ( $47f38$ in Description) */
  public static final short FUNC_RESPONSE_IDS23 = 27;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Floating-point Msr. Val.      ( $48f38$ in Description) */
  public static final short FUNC_RESPONSE_DVM1 = 28;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Floating-point Msr. Val, Sec. ( $49f38$ in Description) */
  public static final short FUNC_RESPONSE_DVM23 = 29;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Impulse Counter Value         ( $50f38$ in Description) */
  public static final short FUNC_RESPONSE_PCM1 = 30;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Impulse Counter Value, Sec.   ( $51f38$ in Description) */
  public static final short FUNC_RESPONSE_PCM23 = 31;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Measured Values Index    ( $52f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMI = 32;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Measured Values Values   ( $53f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMA = 33;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Measured Values Fl. Point ( $54f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMD = 34;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Pointsmaster Index Table ( $55f38$ in Description) */
  public static final short FUNC_RESPONSE_PMRI = 35;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Pointsmaster Values      ( $56f38$ in Description) */
  public static final short FUNC_RESPONSE_PMRV = 36;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Nomverts, Zero Voltage, V     ( $58f38$ in Description) */
  public static final short FUNC_RESPONSE_DVL1 = 37;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Monitor Nomverts, Zero Voltage, V, Sec ( $59f38$ in Description) */
  public static final short FUNC_RESPONSE_DVL23 = 38;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Precalculated Check Q. Values         ( $60f38$ in Description) */
  public static final short FUNC_RESPONSE_PCT1 = 39;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Precalculated Check Value Q. Values, Sec. ( $61f38$ in Description) */
  public static final short FUNC_RESPONSE_PCT23 = 40;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Monitor-Measurmnt Inx. ( $64f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMIR = 41;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Monitor-Measur. Floating ( $65f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMFD = 43;

  /** Function: || Applicationgroup: <var>Action reserved</var> ||
      Response Export Table Monitor Measurements ( $66f38$ in Description) */
  public static final short FUNC_RESPONSE_ERMC = 44;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Measured Values, All Names    ( $80f38$ in Description) */
  public static final short FUNC_RESPONSE_AVM1Y = 64;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Measured Values, Sec., All Conditions ( $81f38$ in Description) */
  public static final short FUNC_RESPONSE_AVM23Y = 65;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Reaponse monitor Setpoint Value, All Channels  ( $82f38$ in Description) */
  public static final short FUNC_RESPONSE_AVS1Y = 66;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Setpoint Value, Sec., Alle Policies ( $83f38$ in Description) */
  public static final short FUNC_RESPONSE_AVS23Y = 67;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Quality Code, All Channels    ( $84f38$ in Description) */
  public static final short FUNC_RESPONSE_IDM1Y = 68;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Quality Code, Sec., All Conditions    ( $85f38$ in Description) */
  public static final short FUNC_RESPONSE_IDM23Y = 69;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Reaponse monitor Setpoint V. Qual, All Channels ( $86f38$ in Description) */
  public static final short FUNC_RESPONSE_IDS1Y = 70;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Setpoint Value, Sec., Alle Policies ( $87f38$ in Description) */
  public static final short FUNC_RESPONSE_IDS23Y = 71;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Floating-Point, All Channels  ( $88f38$ in Description) */
  public static final short FUNC_RESPONSE_DVM1Y = 72;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Floating-Point, Sec., Alle Policies   ( $89f38$ in Description) */
  public static final short FUNC_RESPONSE_DVM23Y = 73;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Imp. Counter, All Channels    ( $90f38$ in Description) */
  public static final short FUNC_RESPONSE_PCM1Y = 74;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Imp. Counter, Sec., All Start ( $91f38$ in Description) */
  public static final short FUNC_RESPONSE_PCM23Y = 75;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Zero Voltage, All Start, V    ( $92f38$ in Description) */
  public static final short FUNC_RESPONSE_DVL1Y = 76;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Monitor Zero Voltage, All Start, V,   ( $93f38$ in Description) */
  public static final short FUNC_RESPONSE_DVL23Y = 77;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Precalculated Measured Values Q-Code  ( $94f38$ in Description) */
  public static final short FUNC_RESPONSE_PCT1Y = 78;

  /** Function: || Applicationgroup: <var>Action monitor reserved</var> ||
      Response Precalculated Measured Values Q-Code, ( $95f38$ in Description) */
  public static final short FUNC_RESPONSE_PCT23Y = 79;

  /**
   * Builds out of origin application group, the flag 'dialog bit' and the function value a one byte command buffer value.
   * This command buffer value has to be inserted into an application layer message object t.i. <var>aPACTCom_.vp_APDUBffer</var>.
   * <p>
   * @param app_grp  Origin application group: {@link CPUECV3OrgAppGrpAl}
   * @param dialog   Flag info about sequence an acknowledge bit of IEC101.
   * @param func     Function code: {@link #FUNC_COMMAND_RA}
   * <p>
   * @return  a byte as an integer.
   * <p>
   * @see #buildCommand(int func)
   */
  public static int buildCommand(int app_grp, int dialog, int func) {
     // The byte is laid out as app_grp in bits 6-7, dialog as given, func from bit 1 upward and
     // the command bit in bit 0. Only the low two bits of app_grp are kept, so 5 is taken as 1.
     // Neither dialog nor func is masked: a dialog value other than 0 or BIT_DIALOG, or a func
     // above 15 (func << 1 reaching bit 5 or higher), spills into the dialog and group bits.
     // Example: app_grp 2, dialog 32, func 4 gives 128 | 32 | 8 | 1 = 169.
     return(((app_grp & 3) << 6) | dialog | (func << 1) | BIT_CMD);
   }

  /**
   * Builds out of the function identity a one byte command buffer value. This command buffer value has to be inserted into an application layer message
   *  object t.i. <var>aPACTCom_.vp_APDUBffer</var>.
   * <p>
   * @param func Function code: {@link #FUNC_COMMAND_RA}
   * <p>
   * @return  a byte as an integer.
   * <p>
   * @see #buildCommand(int app_grp, int dialog, int func)
   */
  public static int buildCommand(int func) {
     // The same layout with group and dialog bits left at 0. Func must stay within 0..15 for the
     // result to keep bits 5-7 clear; func 15 gives 31.
     return((func << 1) | BIT_CMD);
   }

  /**
   * Builds out of the function code a one byte response buffer value. This response buffer value has to be inserted into an application layer message
   * object t.i. <var>aPACTCom_.vp_APDUBffer</var>.
   * <p>
   * @param func  Function code: {@link #FUNC_RESPONSE_CCR1}
   * <p>
   * @return  a byte as an integer.
   */
  public static int buildResponse(int func) {
     // The command bit in bit 0 stays 0, which is what marks the byte as a response. Response
     // codes above 15 (AVM1 = 20 and up) shift into bit 5 and beyond: 20 << 1 = 40, which also
     // sets BIT_DIALOG, and 64 << 1 = 128 fills bit 7. Codes of 128 or more produce a value above
     // one byte.
     return(func << 1);
   }

  /**
   * Provides the 'dialog bit' out of an integer representation of the message type byte of an application layer message.
   * <p>
   * @param msg_cat  Integer representation of the message category of a response message as an integer.
   *                 Usual this is the message type byte of the message buffer at offset 0.
   * <p>
   * @return  0 or <code>BIT_DIALOG</code>.
   */
  public static int isDialog(int msg_cat) {
    // The result is the masked bit itself, not a boolean. Callers compare it with 0 or with
    // BIT_DIALOG; 32 means the bit is set.
    return (msg_cat & BIT_DIALOG);
  }
}
/******** END of CPUECV3Rp57xAl *************************************************/
