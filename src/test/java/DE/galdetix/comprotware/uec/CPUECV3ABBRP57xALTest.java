package DE.galdetix.comprotware.uec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The RP57x command byte as the RP57x editor and the UECs build and test it (CPUECV3ABBRP57xAL): bits 7-6 the
 * sequence number modulo 4, bit 5 the dialog bit, bits 4-1 the function code, bit 0 set for a command and clear for
 * a response.
 */
public class CPUECV3ABBRP57xALTest
{
  @Test
  public void commandAndResponseBytes()
  {
    assertEquals(0xB1, CPUECV3ABBRP57xAL.buildCommand(2, CPUECV3ABBRP57xAL.BIT_DIALOG, CPUECV3ABBRP57xAL.FUNC_COMMAND_RB));
    assertEquals(0x43, CPUECV3ABBRP57xAL.buildCommand(5, 0, CPUECV3ABBRP57xAL.FUNC_COMMAND_SPM));
    assertEquals(0xDF, CPUECV3ABBRP57xAL.buildCommand(3, 0, CPUECV3ABBRP57xAL.FUNC_COMMAND_SCI));
    assertEquals(0x01, CPUECV3ABBRP57xAL.buildCommand(0, 0, CPUECV3ABBRP57xAL.FUNC_COMMAND_RA));
    assertEquals(0x03, CPUECV3ABBRP57xAL.buildCommand(CPUECV3ABBRP57xAL.FUNC_COMMAND_SPM));
    assertEquals(0x1B, CPUECV3ABBRP57xAL.buildCommand(CPUECV3ABBRP57xAL.FUNC_COMMAND_EXC));
    assertEquals(0x1A, CPUECV3ABBRP57xAL.buildResponse(CPUECV3ABBRP57xAL.FUNC_RESPONSE_ACK));
    assertEquals(0x1E, CPUECV3ABBRP57xAL.buildResponse(CPUECV3ABBRP57xAL.FUNC_RESPONSE_NACK));
    assertEquals(0x00, CPUECV3ABBRP57xAL.buildResponse(CPUECV3ABBRP57xAL.FUNC_RESPONSE_CCR1));

    assertEquals(CPUECV3ABBRP57xAL.BIT_DIALOG, CPUECV3ABBRP57xAL.isDialog(0xB1));
    assertEquals(0, CPUECV3ABBRP57xAL.isDialog(0xD1));
    assertEquals(0, CPUECV3ABBRP57xAL.isDialog(CPUECV3ABBRP57xAL.buildCommand(3, 0, CPUECV3ABBRP57xAL.FUNC_COMMAND_SCI)));
  }
}
