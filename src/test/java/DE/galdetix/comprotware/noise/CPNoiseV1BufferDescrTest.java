package DE.galdetix.comprotware.noise;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;

/**
 * Rules of one noise output (CPNoiseV1BufferDescr.evalNSend, as CPNoiseV1BufferStorage.chooseNSend calls it behind
 * its licence check): the drawn length rounded down onto the grid LengthOffset + n*LengthFactor (below the offset
 * kept as drawn), each octet from its element (fixed, random in Min..Max, NOP keeping its last value, masked with
 * ANDMask then ORMask) and the kind of the message sent by Type.
 */
public class CPNoiseV1BufferDescrTest
{
  /** Hands out the given values as nextInt(), in this order. */
  private static final class Script extends Random
  {
    private final int[] values;
    private int next;

    Script(int... values)
    {
      this.values = values;
    }

    @Override
    public int nextInt()
    {
      return values[next++];
    }
  }

  @Test
  public void lengthGridElementsAndKindOfMessage() throws Exception
  {
    Gui.start();
    final CPNoiseV1BufferDescr d = new CPNoiseV1BufferDescr(20);
    d.Minlength = 3;
    d.Maxlength = 20;
    d.LengthOffset = 4;
    d.LengthFactor = 3;
    d.Buffer[0].setFixed(0x1A5);          // default masks keep the low octet
    d.Buffer[1].setRandom(16, 31);
    d.Buffer[2].setFixed(0x37);
    d.Buffer[2].ANDMask = 0x0F;
    d.Buffer[2].ORMask = 0x80;
    d.Buffer[3].setFixed(0x5A);
    for (int i = 4; i < 20; i++) d.Buffer[i].setFixed(i);

    // length 9 % 18 + 3 = 12 onto the grid 4, 7, 10, 13: 10; random octet 16 + |-7| % 16
    CPNoiseV1BufferStorage.RandomGenerator = new Script(9, -7, 17, 15, 0, 0);
    d.Type = CPNoiseV1BufferDescr.LL_FRAME;
    d.evalNSend();
    assertEquals(10, d.EvaluatedLength);
    // the largest length 20 goes down to 19; the NOP octet repeats its last value
    d.Buffer[3].setNOP();
    d.Type = CPNoiseV1BufferDescr.TL_SEGMENT;
    d.evalNSend();
    // the smallest length 3 lies below the offset and stays
    d.Type = CPNoiseV1BufferDescr.AL_MESSAGE;
    d.evalNSend();

    final List<String> sent = new ArrayList<>();
    for (final String l : Gui.viewText().split("\n"))
      if (l.contains("  TX ")) sent.add(l.substring(l.indexOf("  TX ") + 5));
    assertEquals(sent.toString(), 3, sent.size());
    assertEquals("LL Frame transparent (10 octets): A5 17 87 5A 04 05 06 07 08 09", sent.get(0));
    assertEquals("TL Segment transparent (19 octets): A5 1F 87 5A 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F 10 11 12", sent.get(1));
    assertEquals("AL Message transparent (3 octets): A5 10 87", sent.get(2));
  }
}
