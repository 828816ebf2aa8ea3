/*
 * Keeps a static registry of noise templates and the random generator shared by the noise classes.
 * add and clear fill and reset the registry. chooseNSend checks the CPNoise license option, picks
 * one registered CPNoiseV1BufferDescr uniformly at random and lets it build and send its message.
 */
package DE.galdetix.comprotware.noise;

import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.coreware.util.Errorcode;

import java.util.Random;

public class CPNoiseV1BufferStorage 
{
    public static final String FVMId              = "<$HeaderC: " +
                                                     "CPNoiseV1BufferStorage.java" +
                                                     "\\" +
                                                     "-11" +
                                                     "\\" +
                                                     "-12-Jul-13 13:33:21" +
                                                     "$>";

    
    /**
     * Also used by CPNoiseV1BufferDescr and CPNoiseV1BufferElement for lengths and byte values.
     */
    public static Random          RandomGenerator;
    private static int            nBufferDescr       = 0;
    /**
     * Holds at most 30 templates; a 31st add without clear overflows the array.
     */
    private static CPNoiseV1BufferDescr[] BufferDescrARY
                                                     = new CPNoiseV1BufferDescr[30];

    
    static
    {
        RandomGenerator = new Random ();
    }
    
    
    public static void clear ()
    {
        for (int i=0; i < nBufferDescr; i++)
        {
            // Nulls the used slots so that dropped templates are no longer referenced.
            BufferDescrARY[i] = null;
        }
        nBufferDescr = 0;
    }
    
    public static void add (CPNoiseV1BufferDescr BufferDescr)
    {
        BufferDescrARY[nBufferDescr++] = BufferDescr;
    }
    
    public static final Errorcode chooseNSend () throws Exception
    {
        int BufferDescrIdx;
        
        // Bit 4 of the licensed options enables CPNoise
        if ((CPTTGui.CPlib.LicensedNGTOptions & 4) == 0)
        {
            throw new CPUECNoLicenseException ("No license for CPNoise");
        }

        // With nothing registered, nothing is sent and OK is still returned.
        if (nBufferDescr > 0)
        {
            // Example: with 3 templates, a draw of 10 selects index 10 % 3 = 1.
            BufferDescrIdx = Math.abs (RandomGenerator.nextInt ()) % nBufferDescr;
            BufferDescrARY[BufferDescrIdx].evalNSend ();
        }
        return Errorcode.OK;
    }
    
}
