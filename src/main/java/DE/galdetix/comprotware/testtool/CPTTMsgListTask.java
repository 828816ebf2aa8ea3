/*
 * Holds one work step as plain data: a task code, eight integer arguments and one string argument,
 * with no methods. Code in the same package sets and reads the fields directly. The MESSAGELIST
 * constants number the message lists that a step can refer to.
 */
package DE.galdetix.comprotware.testtool;

/**
 * Ein Abarbeitungsschritt von Werkzeugvorgaenge.
 */
public class CPTTMsgListTask
{
  public final static String FVMId = "<$YEncHdrC: a3\\p\\3t4pd001a$>";

  /**
   * Task codes for Taskcode. The MESSAGELIST numbers below reuse 1 and 2, so a value means IDLE,
   * invoke or stop only when it is read from Taskcode.
   */
  public final static int IDLE                 = 0;
  public final static int INVOKE_MESSAGELIST       = 1;
  public final static int MESSAGELIST_INIT_MESSAGE     = 1; // initial message
  public final static int MESSAGELIST_GI_REQUEST         = 2;
  public final static int MESSAGELIST_GI_RESPONSE        = 3;
  public final static int MESSAGELIST_RESET_PROCESS_RESPONSE = 4;
  public final static int MESSAGELIST_CLOCK_SYNC_RESPONSE  = 5;
  public final static int MESSAGELIST_NAME          = 6;
  public final static int MESSAGELIST_COLDSTART_RESPONSE   = 7;
  public final static int MESSAGELIST_VERSION_ID_RESPONSE  = 8;
  public final static int MESSAGELIST_CYCLIC_QUERIES     = 9;
  public final static int MESSAGELIST_READ_IND_RESPONSE_STARTSTOP  = 10;
  public final static int MESSAGELIST_READ_MEA_RESPONSE_STARTSTOP  = 11;
  public final static int MESSAGELIST_READ_INPUTDISC_RESPONSE_STARTSTOP = 12;
  public final static int MESSAGELIST_READ_HOLDREG_RESPONSE_STARTSTOP   = 13;
  public final static int MESSAGELIST_READ_EXPSTAT_RESPONSE    = 14;
  public final static int MESSAGELIST_READ_GENREF_RESPONSE   = 15;
  public final static int MESSAGELIST_READWRITE_MULTREG_RESPONSE_STARTSTOP  = 16;
  public final static int MESSAGELIST_READ_FIFOQUE_RESPONSE_START  = 17;

  public final static int MESSAGELIST_DIAGNOSTICS = 18;
  public final static int MESSAGELIST_READ5   = 19;
  public final static int MESSAGELIST_EVENT_GEN  = 20;
  public final static int MESSAGELIST_QUALIFIED_RESPONSE5 = 21;
  public final static int MESSAGELIST_QUALIFIED_RESPONSE6 = 22;
  public final static int MESSAGELIST_QUALIFIED_RESPONSE7 = 23;

  /**
   * The two connection-establishment lists sit at 50 and 70, apart from the run numbered 1 to 23.
   */
  public final static int MESSAGELIST_MASTER_AL_CONN_ESTAB = 50;
  public final static int MESSAGELIST_SLAVE_AL_CONN_ESTAB  = 70;

  public final static int STOP_ALL_MESSAGELISTS = 2;

  /**
   * A new instance has every int field at 0 and Stringargument1 null, so Taskcode starts as IDLE.
   */
  int    Taskcode;       // IDLE, INVOKE_MESSAGELIST or STOP_ALL_MESSAGELISTS
  int    Intargument1;
  int    Intargument2;
  int    Intargument3;
  int    Intargument4;
  int    Intargument5;
  int    Intargument6;
  int    Intargument7;
  int    Intargument8;
  String Stringargument1;
}
