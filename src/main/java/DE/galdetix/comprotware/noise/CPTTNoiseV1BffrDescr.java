package DE.galdetix.comprotware.noise;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/*******************************************************************************
 **
 ** COMPROTEST BUFFER DESCRIPTOR FOR NOISE V1.x
 **
 ** This class keeps the description of a single NOISE buffer declared by the
 ** operator: its layer, its length range and the elements that yield its
 ** content.
 **
 ******************************************************************************/

public class CPTTNoiseV1BffrDescr {
  /**
   * Identification string of this file; it is not read within this class.
   */
  public static final String FVMId = "<$HeaderC: CPTTNoiseV1BffrDescr.java"+
        "\\-13\\-11-Jun-18 09:16:21$>";

  /**
   * Symbolic code for communication model AL Message.
   */
  public static final int AL_MESSAGE = 1;

  /**
   * Symbolic code for communication model TL Segment.
   */
  public static final int TL_SEGMENT = 2;

  /**
   * Symbolic code for communication model LL Frame.
   */
  public static final int LL_FRAME   = 3;

  /**
   * Member of buffer description to describe layer of a buffer. Should have
   * either of AL_MESSAGE, TL_SEGMENT, LL_FRAME.
   */
  public int Type;

  /**
   * Minimum dynamic length of buffer.
   */
  public int Minlength;

  /**
   * Maximum dynamic length of buffer.
   */
  public int Maxlength;

  /**
   * Length from which on the evaluated length is rounded down so that the
   * part above this offset is a multiple of LengthFactor.
   */
  public int LengthOffset;

  /**
   * Quantum to which lengths beyond LengthOffset are rounded down; with
   * factor 1 all length values between minimum and maximum length are
   * possible.
   */
  public int LengthFactor;

  /**
   * Random length between Minlength and Maxlength as evaluated by the last
   * call of evalNSend.
   */
  public int EvaluatedLength;

  /**
   * Element descriptions, one per buffer position; the quantity is given by
   * the argument of the constructor.
   */
  public CPTTNoiseV1BffrElement[] Buffer;

  /***************************************************************************
   ***************************************************************************
   **
   ** CONSTRUCTOR (constructs buffer descriptions with varx buffers)
   **
   ***************************************************************************
   **
   * @param varnbuffers  Quantity of buffer elements to create.
   */
  public CPTTNoiseV1BffrDescr(int varnbuffers) {
    // Every slot gets its own element object, so evalNSend can call Function on any index below
    // varnbuffers without a null check.
    Buffer = new CPTTNoiseV1BffrElement[varnbuffers];
    for(int i = 0; i < varnbuffers; i++) Buffer[i] = new CPTTNoiseV1BffrElement();
  } //#$Constructor

  /***************************************************************************
   ***************************************************************************
   **
   ** PUBLIC METHOD EVALNSEND
   **
   ***************************************************************************
   **
   * This method evaluates the length and content of a buffer and sends it to
   * the communication model given by Type. It is called by class
   * CPTTNoiseV1BffrStorage from its method chooseNSend.
   *
   * This method sets EvaluatedLength (of that evaluated buffer).
   *
   ***************************************************************************
   */
  public void evalNSend() {

 /***************************************************************************
  ***************************************************************************
  **
  ** Check queue filling state, return if there is no space to send it
  **
  ***************************************************************************
  */
  if(CPUECV3Support.getApplLayerQueueLevel(1) >= 85) return;

 /***************************************************************************
  ***************************************************************************
  **
  ** Evaluate length of buffer, avoid fragmentation
  **
  ***************************************************************************
  */
  EvaluatedLength  = Math.abs(CPTTNoiseV1BffrStorage.RandomGenerator.nextInt());
  // The modulus spans Minlength to Maxlength inclusive; with Minlength 10 and Maxlength 20 the
  // remainder is 0..10, so the length ends up in 10..20. Maxlength below Minlength gives a zero or
  // negative divisor.
  EvaluatedLength %= Maxlength-Minlength+1;
  EvaluatedLength += Minlength;

  // Lengths at or above LengthOffset are cut down to LengthOffset plus whole multiples of
  // LengthFactor: offset 8, factor 4 and a raw length of 19 give 8 + 2*4 = 16. LengthFactor must
  // not be 0 once this branch is reached.
  if(EvaluatedLength >= LengthOffset) {
    int nfactors   = (EvaluatedLength-LengthOffset)/LengthFactor;
    EvaluatedLength = LengthOffset + nfactors*LengthFactor;
  } //#End if (cont)

 /***************************************************************************
  ***************************************************************************
  **
  ** Arrange buffer contents
  **
  ***************************************************************************
  */
  int [] thebuffer = new int[EvaluatedLength];
  // Buffer must hold at least EvaluatedLength elements, so its size from the constructor must
  // reach Maxlength.
  for(int i = 0; i < EvaluatedLength; i++) {
    // Function is called before EvaluatedValue is read, and receives this descriptor and the
    // position.
    Buffer[i].Function(this, i);
    thebuffer[i] = Buffer[i].EvaluatedValue;
  } //#End for all buffer values

 /***************************************************************************
  ***************************************************************************
  **
  ** Indicate buffer for trace and send it
  **
  ***************************************************************************
  */
  byte target;
  // Any Type other than AL_MESSAGE or TL_SEGMENT is sent as an LL frame.
  if(Type == AL_MESSAGE) target = CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode();
  else if(Type == TL_SEGMENT) target = CPTTMetaMsgIdent.TlSegTrans.getNativeLibCode();
  else target = CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode();

  // The length passed equals the array length, so the receiver sees exactly the evaluated bytes.
  CPTTGui.CPTT_2.sendMessage(1,0,target,EvaluatedLength,thebuffer);

} //$End method evalNSend

} //$End class CPTTNoiseV1BffrDescr
