/*
 * Implements the testtool's callback interface, with Loop as the entry point for each batch of
 * frames and messages. Loop prints the batch and runs the library dissector on every frame. Only
 * when the configured protocol is IEC 60870-5-101 or -104 does it pass both arrays to
 * DissectIec101o4Asdu. That method parses an ASDU from each frame and message and prints its
 * header fields and information object bytes in hex. For messages alone, it also prints the text
 * of each recognised information object. No state is kept between calls.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTFormattedCleartext;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;

public class UECV3_Iec101n4Dissect
	implements CPUECV3Interface
{
/**
 * <hr>
 * Constructor.
 * <hr>
 */
public UECV3_Iec101n4Dissect()
{
	CPUECV3Support.print ( UECV3_Iec101n4Dissect.class.getName() + " instantiated" );
}
/**
 * <hr>
 * Prints the IEC 101/104 ASDUs of the frames and messages; messages are additionally
 * passed through the information object dissector.
 *
 * @param	Frames		Array of frames or <b>null</b>.
 * @param	Messages	Array of messages or <b>null</b>.
 * <hr>
 */
public void DissectIec101o4Asdu	(	jCPlibTDMessage[]	Frames,
									jCPlibTDMessage[]	Messages )
{
CPUECV3Iec101n4AlMsg		ALMsg;
StringBuffer				PrtText;
int							Idx;
int							ObjectLength;
int[]						ObjectBuf;
int							Idx2;
DissectorIec101n4InfoObj[]	Iec101InfoObj;

	if ( Frames != null )
	{
		if ( Frames.length > 0 )
		{
			for ( Idx=0 ; Idx<Frames.length ; Idx++ )
			{
				// A null result means no ASDU was obtained from this frame, which is then skipped
				// without output.
				ALMsg = CPUECV3Iec101n4AlMsg.getInstanceFromFrm ( Frames[Idx] );
				if ( null != ALMsg )
				{
					PrtText = new StringBuffer ( "      IEC 101o4 ASDU from Frame: TypeId " + ALMsg.getTypeIdent() +
								", VSQ " + ALMsg.getVSQ() +
								", COT " + ALMsg.getCOT() +
								", CA " + ALMsg.getCA() +
								", IOA " + ALMsg.getIOA() );
					// The reported length, not the array size, bounds the hex dump, so only the
					// first ObjectLength entries are printed.
					ObjectLength = ALMsg.getIOBufferlength();
					ObjectBuf = ALMsg.getIOBuffer();
					if ( ObjectBuf != null )
					{
						PrtText.append ( ", Info Obj buffer:" );
						for ( Idx2=0 ; Idx2<ObjectLength ; Idx2++ )
						{
							// The format pads to at least two lowercase hex digits, so 5 prints as
							// 0x05 and 160 as 0xa0.
							PrtText.append ( " " + String.format ( "0x%02x", ObjectBuf[Idx2] ) );
						}
					}
					CPUECV3Support.print ( PrtText.toString() );
				}
			}
		}
	}
	if ( Messages != null )
	{
		if ( Messages.length > 0 )
		{
			for ( Idx=0 ; Idx<Messages.length ; Idx++ )
			{
				// Messages take the same path as frames but are parsed with the message variant,
				// and they alone go on to the information object dissector below.
				ALMsg = CPUECV3Iec101n4AlMsg.getInstanceFromMsg ( Messages[Idx] );
				if ( null != ALMsg )
				{
					PrtText = new StringBuffer ( "      IEC 101o4 ASDU from Message: TypeId " + ALMsg.getTypeIdent() +
								", VSQ " + ALMsg.getVSQ() +
								", COT " + ALMsg.getCOT() +
								", CA " + ALMsg.getCA() +
								", IOA " + ALMsg.getIOA() );
					ObjectLength = ALMsg.getIOBufferlength();
					ObjectBuf = ALMsg.getIOBuffer();
					if ( ObjectBuf != null )
					{
						PrtText.append ( ", Info Obj buffer:" );
						for ( Idx2=0 ; Idx2<ObjectLength ; Idx2++ )
						{
							PrtText.append ( " " + String.format ( "0x%02x", ObjectBuf[Idx2] ) );
						}
					}
					CPUECV3Support.print ( PrtText.toString() );
					try
					{
						// Each returned object is matched by its exact runtime class against eight
						// types (1, 7, 11, 13, 30, 33, 35 and 36). A subclass or any other type
						// matches none of the branches and prints nothing.
						Iec101InfoObj = DissectorIec101n4.dissect ( ALMsg );
						for ( Idx2=0 ; Idx2<Iec101InfoObj.length ; Idx2++ )
						{
							// A fresh buffer per object keeps the prefix from accumulating the
							// text of earlier objects.
							PrtText = new StringBuffer ( "        IEC 101o4 Message Dissector: " );
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId1.class )
							{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId1)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
							}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId7.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId7)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId11.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId11)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId13.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId13)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId30.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId30)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId33.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId33)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId35.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId35)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							else
							{
							if ( Iec101InfoObj[Idx2].getClass() == DissectorIec101n4InfoObjTypeId36.class )
								{
								PrtText.append ( ((DissectorIec101n4InfoObjTypeId36)Iec101InfoObj[Idx2]).asString() );
								CPUECV3Support.print ( PrtText.toString() );
								}
							}}}}}}}
						}
					}
					catch ( DissectException lDsc )
					{
					}
					catch ( Exception lEx1 )
					{
						// A DissectException, caught above, ends the dissector lines for this
						// message silently. Any other exception only prints its stack trace. In
						// both cases the loop continues with the next message.
						lEx1.printStackTrace();
					}
				}
			}
		}
	}
}
/**
 * <hr>
 * Restart request from testtool.
 * <hr>
 */
public void Restart()
{
	// Only logs the restart; nothing is reset because the class holds no per-run state.
	CPUECV3Support.print ( UECV3_Iec101n4Dissect.class.getName() + " restarted" );
}
/**
 * <hr>
 * Finish request from testtool.
 * <hr>
 */
public void Finish()
{
	// Only logs that the testtool finished; no resources are released here.
	CPUECV3Support.print ( UECV3_Iec101n4Dissect.class.getName() + " finished" );
}
/**
 * <hr>
 * Loop function.
 * <p>
 * Prints the frames and messages and their dissection to the Info window.
 * <hr>
 *
 * @param	Frames		Array of frames or <b>null</b>.
 * @param	Messages	Array of messages or <b>null</b>.
 */
public void Loop (	jCPlibTDMessage[]	Frames,
					jCPlibTDMessage[]	Messages )
{   
int	FrameIdx;
int	Idx;
CPTTFormattedCleartext[]	FormatCleartext;
int	FrameLen;

	// Prints the whole batch with a two-space indent before any dissection, so raw data appears
	// even if dissection yields nothing.
	CPUECV3Support.print ( "Loop(): Frames/Messages received by UEC:", "  ", Frames, Messages );

	if ( Frames != null )
	{
		FrameLen = Frames.length;
		for ( FrameIdx=0 ; FrameIdx<FrameLen ; FrameIdx++ )
		{
			// Each frame is handed over as its length plus int array, and every cleartext line the
			// library returns is printed separately. This runs for any configured protocol.
			FormatCleartext = CPTTGui.CPlib.dissect ( Frames[FrameIdx].len(), Frames[FrameIdx].asIntArray() );
			for ( Idx=0 ; Idx<FormatCleartext.length ; Idx++ )
			{
				CPUECV3Support.print ( "      IEC 101o4 Dissect: " + FormatCleartext[Idx].WholeLineCleartext );
			}
		}
	}

    // The protocol is read from the testtool's global parameters on every call, so a protocol
    // change between calls switches the ASDU dissection on or off.
    if (	jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol
    	||	jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol
		)
	{
		this.DissectIec101o4Asdu ( Frames, Messages );
	}
}
/** Forward Version Management ID. */
public	final static	String	FVMId			= "<$" + "HeaderC: UECV3_Iec101n4Dissect.java" + "\\" + "-27" + "\\" + "-13-Jan-21 09:26:28" + "$>";
/** Diagnosis level. */
private final static	int		DiagnosisLevel	= 5;
}
