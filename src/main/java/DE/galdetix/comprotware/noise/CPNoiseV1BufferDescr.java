/*
 * Builds and sends one random noise message from a template. evalNSend first returns without
 * sending when the middle-priority application-layer queue is full enough. Otherwise it draws a
 * length between Minlength and Maxlength from the shared generator in CPNoiseV1BufferStorage and
 * snaps it to the LengthOffset/LengthFactor grid. It then lets each CPNoiseV1BufferElement produce
 * one value for its position and passes the result to CPTTGui.CPlib.sendMessage, tagged by Type.
 * Buffer must have at least Maxlength elements, because every position up to the evaluated length
 * is read.
 */
package DE.galdetix.comprotware.noise;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
import DE.galdetix.comprotware.uec.CPUECV3Support;

public class CPNoiseV1BufferDescr
{
    public static final String FVMId              = "<$HeaderC: " +
                                                     "CPNoiseV1BufferDescr.java" +
                                                     "\\" +
                                                     "-9" +
                                                     "\\" +
                                                     "-15-Mar-17 09:54:07" +
                                                     "$>";

    /**
     * Values for Type; they select the meta message ident that is sent.
     */
    public final static int AL_MESSAGE           = 1;
    public final static int TL_SEGMENT           = 2;
    public final static int LL_FRAME             = 3;

    public int Type;
    public int Minlength;
    public int Maxlength;
    public int LengthOffset;                           // EvaluatedLength+LengthOffset+n*LengthFactor
    public int LengthFactor;                           // EvaluatedLength is set to nearest foreseeable length

    public int EvaluatedLength;

    public CPNoiseV1BufferElement[] Buffer;

    public CPNoiseV1BufferDescr (int ArraySize)
    {
        // Sizes the element array once; the length range set later must fit inside it.
        Buffer = new CPNoiseV1BufferElement[ArraySize];
        for (int i = 0; i < ArraySize; i++)
            Buffer[i] = new CPNoiseV1BufferElement ();
    }
    
    public void evalNSend ()
    {
        byte MetaMsgIdent;
        int[] Bytes;
        int ByteCntr;
        
        // Limit OSQ of AL to 85
        if (CPUECV3Support.getApplLayerQueueLevel (CPUECV3Support.SEND_MESSAGE_PRIORITY_MIDDLE) >= 85 )
            return;
        
        // The modulo and add below keep the draw within Minlength..Maxlength inclusive, e.g. Min
        // 4, Max 20 gives 17 possible lengths.
        EvaluatedLength = Math.abs (CPNoiseV1BufferStorage.RandomGenerator.nextInt ());
        EvaluatedLength %= (Maxlength - Minlength + 1);
        EvaluatedLength += Minlength;
        
        // Lengths below LengthOffset are left as drawn; LengthFactor must be nonzero whenever this
        // branch runs.
        if (EvaluatedLength >= LengthOffset)
        {
            // Rounds down to LengthOffset plus a multiple of LengthFactor, e.g. drawn 13, offset
            // 4, factor 8: (13-4)/8*8+4 = 12.
            EvaluatedLength = (EvaluatedLength - LengthOffset) / LengthFactor * LengthFactor + LengthOffset;
        }
        Bytes = new int[EvaluatedLength];
        for (ByteCntr = 0; ByteCntr < EvaluatedLength; ByteCntr++)
        {
            // A NOP element leaves its EvaluatedValue untouched, so that position repeats the
            // element's previous value, or 0 before its first evaluation.
            Buffer[ByteCntr].Function (this, ByteCntr);
            Bytes[ByteCntr] = Buffer[ByteCntr].EvaluatedValue;
        }
        // Any Type other than AL_MESSAGE or TL_SEGMENT, including the default 0, is sent as a
        // link-layer frame.
        if (Type == AL_MESSAGE)
        {
            MetaMsgIdent = CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode ();
        }
        else if (Type == TL_SEGMENT)
        {
            MetaMsgIdent = CPTTMetaMsgIdent.TlSegTrans.getNativeLibCode ();
        }
        else
        {
            MetaMsgIdent = CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode ();
        }
        
        CPTTGui.CPlib.sendMessage (CPUECV3Support.SEND_MESSAGE_PRIORITY_MIDDLE, 0, MetaMsgIdent, EvaluatedLength, Bytes);
    }
}
