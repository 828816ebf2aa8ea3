package DE.galdetix.comprotware.noise;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.coreware.util.Errorcode;

import java.util.Random;

/*******************************************************************************
 **
 ** COMPROTEST BUFFER DESCRIPTOR STORAGE CLASS FOR NOISE COMPONENT, DESCRIPTOR
 **
 ** This class allows selection of buffer descriptions out of a storage space
 ** via random function, after the user has declared all buffers.
 **
 ******************************************************************************/

public class CPTTNoiseV1BffrStorage {
  /**
   * Identification string of this file; it is not read within this class.
   */
  public static final String FVMId = "<$HeaderC: CPTTNoiseV1BffrStorage.java"+
        "\\-15\\-11-Jun-18 09:16:26$>";

  /**
   * A Random object to allow selection of a buffer definition by random from
   * all buffer definitions; also used for the buffer lengths.
   */
  public static Random RandomGenerator = new Random();

  /**
   * Used to keep the quantity of buffers of the buffer array. If 0, no buffer
   * has been declared.
   */
  private static  int nBufferDescr;

  /**
   * Array of buffer descriptions which have been declared by the user. It bears
   * 30 entries for buffer descriptors.
   */
  private static  CPTTNoiseV1BffrDescr[] BufferDescrARY;

  /***************************************************************************
   ***************************************************************************
   **
   ** CLASS INITIALISATION
   **
   ***************************************************************************
   **
   * Required to initialise the pseudo-constant BufferDescrARY at first.
   *
   **/
  static {
    nBufferDescr = 0;
    // The storage holds at most 30 descriptions; add does no bounds check, so a 31st call raises
    // ArrayIndexOutOfBoundsException.
    BufferDescrARY = new CPTTNoiseV1BffrDescr[30];
  } //#$Init

 /***************************************************************************
  ***************************************************************************
  **
  ** CLEAR THE BUFFERS
  **
  ***************************************************************************
  *
  * Clear the buffer descriptions.
  *
  **/
  public static void clear() {
    // Only the used slots are nulled so the cleared descriptions can be collected; the array
    // itself is kept for reuse.
    for(int i = 0; i < nBufferDescr; i++) BufferDescrARY[i] = null;
    nBufferDescr = 0;
  } //#$End clear

 /***************************************************************************
  ***************************************************************************
  **
  ** ADD BUFFER DESCRIPTION
  **
  ***************************************************************************
  *
  * Adds a buffer description to the array of buffers; this method is called
  * when the user adds the buffer descriptions as prerequisite to dynamically
  * send buffers.
  *
  **/
  public static void add(CPTTNoiseV1BffrDescr buffer) {
    // Slots fill in call order from index 0, and nBufferDescr always counts the filled slots that
    // chooseNSend picks from.
    BufferDescrARY[nBufferDescr++] = buffer;
  } //#$End add buffer description

 /***************************************************************************
  ***************************************************************************
  **
  ** COMPROTEST NOISE CHOOSE AND SEND A BUFFER FROM BUFFER DESCRIPTIONS
  **
  ***************************************************************************
  *
  * Chooses one of the declared buffer descriptions by random and lets it
  * evaluate and send a buffer. Nothing is sent when no buffer description
  * has been declared.
  *
  * This function throws a CPUECNoLicenseException when the NOISE component
  * is not licensed.
  *
  ***************************************************************************
  *
  * @return    The returncode of this function's execution.
  *
  **/
  public static final Errorcode chooseNSend() throws Exception {

  //If the following if clause is true the Noise component is not licensed.
  if((CPTTGui.CPTT_2.LicensedNGTOptions&4) == 0) {
    // The license check runs before the count check, so an unlicensed call throws even when no
    // buffer is declared.
    throw new CPUECNoLicenseException("No license for CPTTNoise");
  } //#End if CPTT Noise component feature not licensed.

 /***************************************************************************
  ***************************************************************************
  **
  ** Call method to evaluate, build and send a buffer of random size between
  ** the minimum and the maximum length values of a randomly chosen buffer
  ** description.
  **
  ***************************************************************************
  */
  if(nBufferDescr > 0) {
    // Every declared description is picked with about equal chance. Integer.MIN_VALUE stays
    // negative under Math.abs, which would give a negative index here.
    int choosenum  = Math.abs(RandomGenerator.nextInt())%nBufferDescr;
    // The chosen description may still send nothing when the application layer queue is full.
    BufferDescrARY[choosenum].evalNSend();
  } //#End if there is at least one buffer description than can be chosen

  // OK is returned whether a buffer was sent, skipped for lack of descriptions, or skipped because
  // the queue was full.
  return Errorcode.OK;
} //#$End method chooseNSend

} //$End class CPTTNoiseV1BffrStorage
