package DE.galdetix.comprotware.uec;

/** <pre>
 * Support of UEC to modify templates for DNP3 objects and allow creation of DNP3 messages.
 * </pre>
 */
public class CPUECV3DNP3ObjectHeader
{	public static final String FVMId = "<$HeaderC: CPUECV3DNP3ObjectHeader.java\\-10\\-22-May-17 08:17:05$>";
	public short Group;
	public short Variation;
	public short Qualifier;
	public long Start;
	public long StopOQuan; // stop index or number of objects

	/** <pre>
	 * Default header: group 1, variation 0, qualifier 0x06 (all objects).
	 * </pre> */
	public CPUECV3DNP3ObjectHeader()	
	{	Group = 1;
		Variation = 0;
		Qualifier = 6;
		Start = 1L;
		StopOQuan = 1L;
	}

	/** <pre>
	 * Header with given group, variation and qualifier.
	 * </pre> */
	public CPUECV3DNP3ObjectHeader (short group, short variation, short qualifier)	
	{	this();
		Group = group;
		Variation = variation;
		Qualifier = qualifier;
		Start = 1L;
		StopOQuan = 1L;
	}

	public String toString ()
	{	StringBuffer Output = new StringBuffer(255);
		Output.append(getClass().getName() + "[Group=" + Group);
		Output.append(" Variation=" + Variation +  " Qualifier=" + Qualifier);
		Output.append(" Start=" + Start + " StopOQuan=" + StopOQuan);
		Output.append("]");
		return Output.toString();
	}

	/** <pre>
	 * Read the object header from a buffer.
	 *
	 * @param Buf    int array holding one byte value per element
	 * @param Offset offset of first byte pertaining to the header
	 * @return new offset
	 * @throws Exception if the buffer is too short
	 * </pre> */
	public int set (int[] Buf, int Offset) throws Exception
	{	int rqu;
		// Needs the group, variation and qualifier bytes; a buffer ending exactly at Offset+3
		// passes, and the header then ends after the qualifier.
		if ((Offset + 3) > Buf.length) throw new Exception("ERROR: Buffer too short");
		Group = (short)Buf[Offset++];
		Variation = (short)Buf[Offset++];
		Qualifier = (short)Buf[Offset++];
		// Only the low nibble selects the count width for qualifiers 0x07-0x09; the high nibble is
		// ignored for them, but 0x00-0x02 and 0x06 are compared as whole bytes.
		rqu = Qualifier & 0x0f;
		// Qualifier 0x06 carries no range bytes, so Start and StopOQuan keep their previous values
		// and the returned offset is just past the qualifier.
		if (Qualifier != 0x06)	// NOT ALL
		{	if ((Qualifier == 0x00) || (Qualifier == 0x01) || (Qualifier == 0x02))
			{	Start = 0L;
				StopOQuan = 0L;
				if (Qualifier == 0x00) 
				{	if ((Offset + 2) > Buf.length) throw new Exception("ERROR: Buffer too short");
					Start = (long)Buf[Offset++];
					StopOQuan = (long)Buf[Offset++];
				}
				else if (Qualifier == 0x01)
				{	if ((Offset + 4) > Buf.length) throw new Exception("ERROR: Buffer too short");
					// Low byte first: bytes 0x34 0x12 give Start 0x1234 (4660).
					Start = (long)Buf[Offset++];
					Start |= (long)(Buf[Offset++] << 8);
					StopOQuan = (long)Buf[Offset++];
					StopOQuan |= (long)(Buf[Offset++] << 8);
				}
				else if (Qualifier == 0x02)
				{	if ((Offset + 8) > Buf.length) throw new Exception("ERROR: Buffer too short");
					Start = (long)Buf[Offset++];
					Start |= (long)(Buf[Offset++] << 8);
					// The shift is done on a long here, unlike the int shifts above, so bit 31 of
					// byte 4 does not sign-extend into the upper half.
					Start |= (((long)Buf[Offset++]) << 16);
					Start |= (((long)Buf[Offset++]) << 24);
					StopOQuan = (long)Buf[Offset++];
					StopOQuan |= (long)(Buf[Offset++] << 8);
					StopOQuan |= (((long)Buf[Offset++]) << 16);
					StopOQuan |= (((long)Buf[Offset++]) << 24);
				}
			}
			else if ((rqu == 0x07) || (rqu == 0x08) || (rqu == 0x09))
			{	Start = 1L;
				StopOQuan = 1L;
				if (rqu == 0x07)
				{	if ((Offset + 1) > Buf.length) throw new Exception("ERROR: Buffer too short");
					StopOQuan = (long)Buf[Offset++];
				}
				else if (rqu == 0x08)
				{	if ((Offset + 2) > Buf.length) throw new Exception("ERROR: Buffer too short");
					StopOQuan = (long)Buf[Offset++];
					StopOQuan |= (long)(Buf[Offset++] << 8);
				}
				else if (rqu == 0x09)
				{	if ((Offset + 4) > Buf.length) throw new Exception("ERROR: Buffer too short");
					StopOQuan = (long)Buf[Offset++];
					StopOQuan |= (long)(Buf[Offset++] << 8);
					StopOQuan |= (((long)Buf[Offset++]) << 16);
					StopOQuan |= (((long)Buf[Offset++]) << 24);
				}
			}
		}
		// Any other qualifier (including an unknown one) consumes only the three header bytes and
		// leaves Start and StopOQuan unchanged.
		return Offset;
	}

}
