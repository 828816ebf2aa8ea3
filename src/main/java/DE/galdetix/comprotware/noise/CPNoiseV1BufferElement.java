/*
 * Generates the value for one position of a noise buffer when CPNoiseV1BufferDescr calls Function.
 * The value is fixed, random within Min..Max, or left unchanged for NOP, then masked with ANDMask
 * and ORMask. A new element is FIXED with value 0 and keeps the low 8 bits.
 */
package DE.galdetix.comprotware.noise;

public class CPNoiseV1BufferElement
{
    public static final String FVMId              = "<$HeaderC: " +
                                                     "CPNoiseV1BufferElement.java" +
                                                     "\\" +
                                                     "-6" +
                                                     "\\" +
                                                     "-13-Jul-13 11:04:47" +
                                                     "$>";

    /**
     * Values for Type, set through setNOP, setFixed and setRandom.
     */
    public final static int RANDOM              = 1;
    public final static int FIXED               = 2;
    public final static int NOP                 = 3;

    public int Type = FIXED;
    public int Min;
    public int Max;
    public int Value    = 0;
    public int ANDMask  = 0xff;
    public int ORMask   = 0;
    
    
    /**
     * Result read by CPNoiseV1BufferDescr after each Function call; it persists between calls.
     */
    public int EvaluatedValue;
    
    
    public void setNOP ()
    {
        Type = NOP;
    }
    
    public void setFixed (int FixedVal)
    {
        Type = FIXED;
        Value = FixedVal;
    }
    
    public void setRandom (int RandomMinVal, int RandomMaxVal)
    {
        Type = RANDOM;
        Min = RandomMinVal;
        Max = RandomMaxVal;
    }
    
    public void Function (CPNoiseV1BufferDescr BufferDescr, int BytePos)
    {
        // Returning here also skips the masks, so the old EvaluatedValue stays as it was.
        if (Type == NOP )
        {
            return;
        }
        
        if (Type == FIXED)
        {
            EvaluatedValue = Value;
        }
        else if (Type == RANDOM)
        {
            EvaluatedValue = Math.abs(CPNoiseV1BufferStorage.RandomGenerator.nextInt ());

            // Yields Min..Max inclusive; Max must be at least Min, or the modulus is zero or
            // negative.
            EvaluatedValue %= (Max - Min + 1);
            EvaluatedValue += Min;
        }
        // Example: Value 0x1234 with ANDMask 0xff and ORMask 0x80 gives 0x34, then 0xB4.
        EvaluatedValue &= ANDMask;
        EvaluatedValue |= ORMask;
    }
}
