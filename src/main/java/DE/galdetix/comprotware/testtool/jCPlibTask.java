/*
 * Carries one task request as plain data: an integer task code, up to eight integer arguments and
 * one string argument, all in package-private fields with no methods, so code in the same package
 * fills and reads them directly. The task codes sit beside a separate run of message-list
 * identifiers whose numbers overlap them.
 */
package DE.galdetix.comprotware.testtool;

/**
 * Task Objekt mit Taskcode und Argumenten
 * 
 * Contents:<br>
 * ==========<br>
 * public class jCPlibTask<br>
 * <br>
 * ABPoCS<br>
 *          jCPlibTask                 (Konstruktor)
 * EDPoCS
 */
public class jCPlibTask {

  /*****************
   *  Konstanten   *
   *****************/

  /** CVS Revision */
  public static final String FVMId = "<$HeaderC: jCPlibTask.java\\-20\\-20-Jul-17 16:38:04$>";

  /**
   * A new object's Taskcode starts at the int default 0, which equals this value, so a task that
   * was never set reads as idle.
   */
  public static final int IDLE = 0;

  public static final int INVOKE_MESSAGELIST = 1;

  /**
   * Message-list identifiers start at 1 and each following one adds 1, ending at 23 for
   * MESSAGELIST_QUALIFIED_RESPONSE7. They reuse the numbers of the task codes (1 also equals
   * INVOKE_MESSAGELIST, 2 equals STOP_ALL_MESSAGELISTS), so a value's meaning depends on which
   * field holds it.
   */
  public static final int MESSAGELIST_INIT_MESSAGE = 1;

  public static final int MESSAGELIST_GI_REQUEST = MESSAGELIST_INIT_MESSAGE + 1;

  public static final int MESSAGELIST_GI_RESPONSE = MESSAGELIST_GI_REQUEST + 1;

  public static final int MESSAGELIST_RESET_PROCESS_RESPONSE = MESSAGELIST_GI_RESPONSE + 1;

  public static final int MESSAGELIST_CLOCK_SYNC_RESPONSE = MESSAGELIST_RESET_PROCESS_RESPONSE + 1;

  public static final int MESSAGELIST_NAME = MESSAGELIST_CLOCK_SYNC_RESPONSE + 1;

  public static final int MESSAGELIST_COLDSTART_RESPONSE = MESSAGELIST_NAME + 1;

  public static final int MESSAGELIST_VERSION_ID_RESPONSE = MESSAGELIST_COLDSTART_RESPONSE + 1;

  public static final int MESSAGELIST_CYCLIC_QUERIES = MESSAGELIST_VERSION_ID_RESPONSE + 1;

  public static final int MESSAGELIST_READ_IND_RESPONSE_STARTSTOP = MESSAGELIST_CYCLIC_QUERIES + 1;

  public static final int MESSAGELIST_READ_MEA_RESPONSE_STARTSTOP = MESSAGELIST_READ_IND_RESPONSE_STARTSTOP + 1;

  public static final int MESSAGELIST_READ_INPUTDISC_RESPONSE_STARTSTOP = MESSAGELIST_READ_MEA_RESPONSE_STARTSTOP + 1;

  public static final int MESSAGELIST_READ_HOLDREG_RESPONSE_STARTSTOP = MESSAGELIST_READ_INPUTDISC_RESPONSE_STARTSTOP + 1;

  public static final int MESSAGELIST_READ_EXPSTAT_RESPONSE = MESSAGELIST_READ_HOLDREG_RESPONSE_STARTSTOP + 1;

  public static final int MESSAGELIST_READ_GENREF_RESPONSE = MESSAGELIST_READ_EXPSTAT_RESPONSE + 1;

  public static final int MESSAGELIST_READWRITE_MULTREG_RESPONSE_STARTSTOP = MESSAGELIST_READ_GENREF_RESPONSE + 1;

  public static final int MESSAGELIST_READ_FIFOQUE_RESPONSE_START = MESSAGELIST_READWRITE_MULTREG_RESPONSE_STARTSTOP + 1;

  public static final int MESSAGELIST_DIAGNOSTICS = MESSAGELIST_READ_FIFOQUE_RESPONSE_START + 1;

  public static final int MESSAGELIST_READ5 = MESSAGELIST_DIAGNOSTICS + 1;

  public static final int MESSAGELIST_EVENT_GEN = MESSAGELIST_READ5 + 1;

  public static final int MESSAGELIST_QUALIFIED_RESPONSE5 = MESSAGELIST_EVENT_GEN + 1;

  public static final int MESSAGELIST_QUALIFIED_RESPONSE6 = MESSAGELIST_QUALIFIED_RESPONSE5 + 1;

  public static final int MESSAGELIST_QUALIFIED_RESPONSE7 = MESSAGELIST_QUALIFIED_RESPONSE6 + 1;

  //MESSAGELIST_PATTERN_N - the new list name has to be inserted at this position,
  //and the macros needs to be incremented by one;

  /** Taskcode */
  public static final int STOP_ALL_MESSAGELISTS = 2;

  /*****************
   *  Variablen    *
   *****************/

  int Taskcode;

  /**
   * The meaning of each integer argument depends on Taskcode, and an argument that is never
   * assigned stays 0.
   */
  int Intargument1;

  int Intargument2;

  int Intargument3;

  int Intargument4;

  int Intargument5;

  int Intargument6;

  int Intargument7;

  int Intargument8;

  /**
   * Stays null unless assigned, so readers must handle a missing string argument.
   */
  String Stringargument1;
} //Ende jCPlibTask.java
