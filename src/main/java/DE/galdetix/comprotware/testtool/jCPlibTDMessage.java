package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.nom.CPNOMV1List;
import DE.galdetix.coreware.util.TextFormat;

/**
 * Daten Buffer z. B. zum Verschicken
 * 
 * Contents:<br>
 * ==========<br>
 * public class jCPlibTDMessage<br>
 * <br>
 * ABPoCS
 *          jCPlibTDMessage                     (Konstuktor)
 *          copy(int[])                         (Kopiert in Buffer ueberschreibt)
 *          copy(...)                           (Kopiert bis 6 Byte in den Buffer)
 *          cat(...)                            (Haengt an das Bufferende Bytes ran)
 *          len()                               (Liefert die belegte Datenlaenge in Byte zurueck)
 *          asIntArray()                        (Liefert den Datenbuffer als intarray)
 *          asString()                          (Liefert den Datenbuffer als Hex-String zurück)
 * EDPoCS
 */
public class jCPlibTDMessage {

  /*****************
   *  Constants    *
   *****************/

  /** CVS Revisionskennung */
  public static final String FVMId = "<$HeaderC: jCPlibTDMessage.java\\-9\\-12-Jul-13 12:55:50$>";

  //-----Direction---------------------------------------------------------------------------------

  /** no direction specified */
  public static final int DIR_UNKNOWN = 0;

  /** message from master */
  public static final int DIR_FROM_MASTER = 1;

  /** message from slave */
  public static final int DIR_FROM_SLAVE = 2;

  //-----Direction---------------------------------------------------------------------------------

  /** msg from controlling station */
  public static final int DIR_FROM_CONTROLLING_STATION = 1;

  /** msg from controlled station */
  public static final int DIR_FROM_CONTROLLED_STATION = 2;

  /** Initial buffer length */
  private static final int INITIAL_BUFFER_LEN = 64;

  /*****************
   *  Variablen    *
   *****************/

  /** Nachrichtenrichtung */
  public int Direction;

  /** Anzahl der im Buffer belegten Bytes */
  public int iBuffer;

  /** Nachrichtendaten */
  public int[] Buffer;

  /** Parsed message; custodian is the protocol manager */
  public CPNOMV1List Nomlist;

  /*****************
   *  Methoden     *
   *****************/

  //------------------------------------------------------------------------
  //jCPlibTDMessage
  /**
   * Konstruktor
   */
  public jCPlibTDMessage() {
    Direction = DIR_UNKNOWN;
    iBuffer = 0;
    // Buffer starts at 64 entries; cat(...) grows it on demand, but the fixed-count copy(...)
    // overloads write at index 0 upward without growing, so they rely on this capacity.
    Buffer = new int[INITIAL_BUFFER_LEN];
    // Each message owns its own list; the copy constructor clones it instead of sharing it.
    Nomlist = new CPNOMV1List();
  }

  //------------------------------------------------------------------------
  //jCPlibTDMessage
  /**
   * Konstruktor (Fixed Length)
   * 
   * @param initial_len
   *          Initiale Bufferlänge
   */
  public jCPlibTDMessage(int initial_len) {
    Direction = DIR_UNKNOWN;
    iBuffer = 0;
    // A negative initial_len throws NegativeArraySizeException. With 0, copy(int) and the other
    // fixed-count copy overloads throw ArrayIndexOutOfBoundsException, since they never call
    // ensureLength.
    Buffer = new int[initial_len];
    Nomlist = new CPNOMV1List();
  }

  //------------------------------------------------------------------------
  //jCPlibTDMessage
  /**
   * Konstruktor (Fixed Length, make a copy)
   * 
   * @param orig
   *          Original zum Kopieren
   */
  public jCPlibTDMessage(jCPlibTDMessage orig) {
    Direction = orig.Direction;
    // Capacity matches the original, but only the first iBuffer entries are copied; the rest stay
    // zero.
    Buffer = new int[orig.Buffer.length];
    System.arraycopy(orig.Buffer, 0, Buffer, 0, orig.iBuffer);
    iBuffer = orig.iBuffer;
    // The parsed list is cloned, so later edits to the copy's list do not show up in the
    // original's list.
    Nomlist = (CPNOMV1List) orig.Nomlist.clone();
  }

  //------------------------------------------------------------------------
  //copy (int[] src)
  /**
   * Kopiert die Daten mehrerer Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer
   * 
   * @param src
   *          Zu kopierende Bytes
   */
  public void copy(int[] src) {
    int ii;

    // Resetting first makes a null src leave an empty message (len() == 0) rather than keep old
    // data.
    iBuffer = 0;

    if(src != null) {
      int len = src.length;

      // Grows to exactly src.length when needed; existing contents are discarded anyway because
      // iBuffer was reset.
      ensureLength(iBuffer + len);

      for(ii = 0; ii < len; ii++)
        Buffer[(iBuffer++)] = src[ii];
    }
  }

  //------------------------------------------------------------------------
  //copy (int val0)
  /**
   * Kopiert die Daten eines einzelnen Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Byte Wert
   */
  public void copy(int val0) {
    // These fixed-count overloads skip ensureLength, so they depend on Buffer already holding at
    // least as many entries as values written.
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
  }

  //------------------------------------------------------------------------
  //copy (int val0, int val1)
  /**
   * Kopiert die Daten zweier Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Erstes Byte
   * @param val1
   *          Zweites Byte
   */
  public void copy(int val0, int val1) {
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
  }

  //------------------------------------------------------------------------
  //copy (int val0, int val1, int val2)
  /**
   * Kopiert die Daten dreier Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   */
  public void copy(int val0, int val1, int val2) {
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
  }

  //------------------------------------------------------------------------
  //copy (int val0, int val1, int val2, int val3)
  /**
   * Kopiert die Daten von vier Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   */
  public void copy(int val0, int val1, int val2, int val3) {
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
  }

  //------------------------------------------------------------------------
  //copy (int val0, int val1, int val2, int val3, int val4)
  /**
   * Kopiert die Daten von fünf Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   * @param val4
   *          Byte4
   */
  public void copy(int val0, int val1, int val2, int val3, int val4) {
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
    Buffer[(iBuffer++)] = val4;
  }

  //------------------------------------------------------------------------
  //copy (int val0, int val1, int val2, int val3, int val4, int val5)
  /**
   * Kopiert die Daten von sechs Bytes in den Buffer, überschreibt alle vorherigen aus dem Buffer.
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   * @param val4
   *          Byte4
   * @param val5
   *          Byte5
   */
  public void copy(int val0, int val1, int val2, int val3, int val4, int val5) {
    iBuffer = 0;
    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
    Buffer[(iBuffer++)] = val4;
    Buffer[(iBuffer++)] = val5;
  }

  //------------------------------------------------------------------------
  //cat (int val0)
  /**
   * Kopiert die Daten eines einzelnen Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Byte Wert
   */
  public void cat(int val0) {
    // The margin of 4 covers up to 4 appended values; for example, with iBuffer 63 and length 64,
    // the buffer grows to 67 + 1 + 6 = 74.
    ensureLength(iBuffer + 4);

    Buffer[(iBuffer++)] = val0;
  }

  //------------------------------------------------------------------------
  //cat (int val0, int val1)
  /**
   * Kopiert die Daten zweier Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Erstes Byte
   * @param val1
   *          Zweites Byte
   */
  public void cat(int val0, int val1) {
    ensureLength(iBuffer + 4);

    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
  }

  //------------------------------------------------------------------------
  //cat (int val0, int val1, int val2)
  /**
   * Kopiert die Daten dreier Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   */
  public void cat(int val0, int val1, int val2) {
    ensureLength(iBuffer + 4);

    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
  }

  //------------------------------------------------------------------------
  //cat (int val0, int val1, int val2, int val3)
  /**
   * Kopiert die Daten vier Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   */
  public void cat(int val0, int val1, int val2, int val3) {
    // Four to six appended values use a margin of 8, which must stay at least as large as the
    // number of values written.
    ensureLength(iBuffer + 8);

    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
  }

  //------------------------------------------------------------------------
  //cat (int val0, int val1, int val2, int val3, int val4)
  /**
   * Kopiert die Daten fünf Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   * @param val4
   *          Byte4
   */
  public void cat(int val0, int val1, int val2, int val3, int val4) {
    ensureLength(iBuffer + 8);

    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
    Buffer[(iBuffer++)] = val4;
  }

  //------------------------------------------------------------------------
  //cat (int val0, int val1, int val2, int val3, int val4, int val5)
  /**
   * Kopiert die Daten sechs Bytes und hängt die Daten an den Buffer
   * 
   * @param val0
   *          Byte0
   * @param val1
   *          Byte1
   * @param val2
   *          Byte2
   * @param val3
   *          Byte3
   * @param val4
   *          Byte4
   * @param val5
   *          Byte5
   */
  public void cat(int val0, int val1, int val2, int val3, int val4, int val5) {
    ensureLength(iBuffer + 8);

    Buffer[(iBuffer++)] = val0;
    Buffer[(iBuffer++)] = val1;
    Buffer[(iBuffer++)] = val2;
    Buffer[(iBuffer++)] = val3;
    Buffer[(iBuffer++)] = val4;
    Buffer[(iBuffer++)] = val5;
  }

  //------------------------------------------------------------------------
  //len
  /**
   * Liefert die Anzahl belegter Bytes im Buffer
   * 
   * @return Anzahl der Bytes im Buffer
   */
  public int len() {
    // This is the count of valid entries, not Buffer.length; entries past it are stale or zero.
    return iBuffer;
  }

  //------------------------------------------------------------------------
  //asIntArray
  /**
   * Liefert als int[] Dies erlaubt es auch mit Raw Daten umzugehen, Endianess Wandlungen können
   * leicht durchgeführt werden Bei Zugriff auf den Inhalt muss der Zugriffsframe beachtet werden
   * 
   * @return Buffer in int[]
   */
  public int[] asIntArray() {
    // Returns the live internal array, not a copy, and it can be longer than len(). Only indices
    // below len() are valid, and writes through it change this message.
    return Buffer;
  }

  //------------------------------------------------------------------------
  //asString
  /**
   * Liefert die belegten Bytes als Hex-Werte, jeweils gefolgt von einem Leerzeichen
   * 
   * @return Buffer in String
   */
  public String asString() {
    // Capacity is a size hint only: assuming about two hex digits plus a space per entry, 5
    // entries give 17 chars. The result ends with a trailing space, and an empty buffer gives "".
    StringBuffer sb = new StringBuffer(iBuffer * 3 + 2);

    for(int ii = 0; ii < iBuffer; ii++) {
      sb.append(TextFormat.intToHexstring(Buffer[ii]));
      sb.append(" ");
    }
    return sb.toString();
  }

  //------------------------------------------------------------------------
  //ensureLength
  /**
   * Vergroessert den Puffer, falls er weniger als min_len Eintraege fasst;
   * die belegten Bytes bleiben erhalten
   * 
   * @param min_len Anzahl notwendiger Bytes
   */
  private final void ensureLength(int min_len) {
    if(Buffer.length < min_len) {
      // Adds about 10% headroom plus one so repeated appends do not reallocate every time; for
      // example, min_len 70 gives a capacity of 78.
      int[] tmp = new int[min_len + 1 + (min_len / 10)];

      // Only the occupied part is carried over; the new tail starts as zeros.
      System.arraycopy(Buffer, 0, tmp, 0, iBuffer);
      Buffer = tmp;
    }
  }

} //Ende jCPlibTDMessage.java
