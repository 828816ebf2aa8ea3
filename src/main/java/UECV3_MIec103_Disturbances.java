import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.uec.CPUECV3AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

/**
 * Drives one disturbance data set at a time through an IEC 60870-5-103 upload sequence as a state
 * machine. Each ProcessMessage call advances at most one state; send states transmit their command
 * on the next call, whatever that call carries.
 */
public class UECV3_MIec103_Disturbances implements CPUECV3Interface {
	public static final String FVMId    = "<$HeaderC: UECV3_MIec103_Disturbances.java\\-28\\-10-Jul-25 07:38:52$>";
	public static final String Version  = "<$Version: 28$>";

	/**
	 * Stays null until Restart runs. Before that, no state branch matches, so nothing is
	 * requested.
	 */
	private MState                             State;
	private int                                DataSetCA;  // ASDU address
	private int                                DataSetFUN; // Function type
	private int                                DataSetFAN; // Fault number
	private int                                DataSetNOC; // Number of channels
	private int                                DataSetNOE; // Number of elements
	private int                                DataSetACC; // Actual channel

	private int                                DataSetNTags;            // No. of received tags
	private int                                DataSetNTagElements;     // No. of received elements (tags * no.trips)
	private int                                DataSetLastTAP;          // Trip number of last received tag
	private int                                DataSetNChannels;        // No. of received channels
	private int                                DataSetNChannelElements; // No. of received elements (sum of all channels)

	public UECV3_MIec103_Disturbances() {
		CPUECV3Support.print(this.getClass().getName() + " instantiated");

		if (false == CPUECV3Support.isCallUECEnabled())
			RMessageDialog.createObj(CPUECV3Support.getMainFrame(), RMsgSev.ERROR, "Call UEC is not enabled")
				.showThreaded();

		CPUECV3Support.print(this.getClass().getName() + "Core " + Version + "/CPTT " + CPUECV3Support.getCPTTRelease() +
				" (Builddate " + CPUECV3Support.getCPTTBuilddate() + ") instantiated");
	}

    public void Restart() {
		State = MState.INIT;
    }

	public void Finish() {
		CPUECV3Support.print(this.getClass().getName() + " finished");
	}

	/**
	 * Only buffers with Direction 2 are fed to the state machine. dataReadBuffer is not used.
	 */
	public void Loop(jCPlibTDMessage[] dataReadBuffer, jCPlibTDMessage[] dataWriteBuffer) {
		// Not valid for current protocol of not valid link ??
		if (jCPComprot.IEC60870_5_103 != CPTTGui.Parameters.Protocol ||
		    false == CPUECV3Support.isLinkUp())
			return;

		// Empty loop, just timing
		if (null == dataWriteBuffer || 0 >= dataWriteBuffer.length) {
			// A call with no data still advances pending send states, so commands go out even when
			// nothing is received.
			ProcessMessage(null);
			return;
		}

		// Process all data
		for (int iBffr = 0; iBffr < dataWriteBuffer.length; iBffr++)
			// Incomming data to SCADA ??
			if (2 == dataWriteBuffer[iBffr].Direction)
				ProcessMessage(dataWriteBuffer[iBffr]);
	}
	
	void ProcessMessage(jCPlibTDMessage dataWriteBuffer) {
		// Buffers under 6 bytes are ignored entirely. A null buffer (the empty Loop) runs the state
		// machine on an all-zero header, so pending sends go on. The header is read up to index 5,
		// so 6 bytes is the minimum readable length.
		if (null == dataWriteBuffer || 6 <= dataWriteBuffer.len()) {
			int[] asdu   = null == dataWriteBuffer ? new int[6] : dataWriteBuffer.asIntArray();
			int   offset = 0;
			int   asduLen = null == dataWriteBuffer ? 0 : dataWriteBuffer.len();

			// Decode ASDU
			int TypeIdentification  = asdu[offset++];
			// The second byte packs the object count into bits 0 to 6 and SQ into bit 7. For
			// example, 0x81 gives NumberObjects 1 and SQ 1.
			int NumberObjects       = asdu[offset] & 0x7F;
			int SQ                  = (asdu[offset++] >> 7) & 0x01;
			int CauseOfTransmission = asdu[offset++];
			int CommonAddress       = asdu[offset++];
			int FunctionType        = asdu[offset++];
			int InformationNumber   = asdu[offset++];

			// INIT is left at once to WAIT_NEW_DATA_SET, so the same message can already be
			// checked as a new-disturbance announcement below.
			if (MState.INIT == State) {
				DataSetCA         = 0;
				DataSetFUN        = 0;
				DataSetFAN        = 0;
				DataSetNOC        = 0;
				DataSetNOE        = 0;
				DataSetNTags      = 0;
				DataSetNChannels  = 0;
				State             = MState.WAIT_NEW_DATA_SET;
			}

			// TYP5_M_IDENT received ??
			if (19   == asduLen &&
			    5    == TypeIdentification &&
			    1    == SQ &&
			    1    == NumberObjects &&
			    (3   == CauseOfTransmission  && 2 == InformationNumber ||
				 4   == CauseOfTransmission  && 3 == InformationNumber ||
				 5   == CauseOfTransmission  && 4 == InformationNumber) &&
				 DataSetCA == CommonAddress &&
				 MState.INIT != State) {
				// An identification message from the station in use, with one of the listed cause
				// and information number pairs, drops the data set in progress. It does not apply
				// while the state is INIT.
				CPUECV3Support.print("TYP5_M_IDENT received; abort");
				State = MState.INIT;
			}

			// TYP31_M_END_TRANSM received ??
			if (11 == asduLen &&
			    31 == TypeIdentification &&
			    1  == SQ &&
			    1  == NumberObjects &&
			    31 == CauseOfTransmission &&
				DataSetCA == CommonAddress &&
				DataSetFUN == FunctionType &&
				0 == InformationNumber) {
				// Separate index, offset stays untouched for the state handling below
				int index = offset;
				int ret = asdu[index++]; // TOO
				index++;  // Skip KOD
				int fan = asdu[index++];
				// FAN is little-endian across two bytes. For example, 0x34 followed by 0x12 gives
				// 0x1234.
				fan += asdu[index++] << 8;
				index++;  // Skip ZAD

				if (DataSetFAN != fan) {
					CPUECV3Support.print("*ERROR*: Bad FAN");
				} else {
					String d = null;
					if (0x03 == ret) // a)
						d = "\"abortion of disturbance data\"";
					else if (0x09 == ret) // c)
						d = "abortion of channel\"";
					else if (0x11 == ret) // e)
						d = "abortion of tags\"";
					else if (0x21 == ret) // g)
						d = "end of disturbance data transmission with abortion by control system\"";
					else if (0x22 == ret) // h)
						d = "end of disturbance data transmission with abortion by prot.equi.\"";
					else if (0x24 == ret) // i)
						d = "end of channel transmission with abortion by control system\"";
					else if (0x25 == ret) // l)
						d = "end of channel transmission with abortion by prot.equi.\"";
					else if (0x27 == ret) // m)
						d = "end of tag transmission with abortion by control system\"";
					else if (0x28 == ret) // n)
						d = "end of tag transmission with abortion by prot.equi.\"";

					if (null != d) {
						CPUECV3Support.print("*ERROR*: TYP31_M_END_TRANSM, TOO = " + d + " received; abort");
						State = MState.INIT;
					}
				}
			}

			// Wait for next disturbance
			if (MState.WAIT_NEW_DATA_SET == State) {
				// For a type 23 list, both the 2-byte length guard and NumberObjects from 1 to 8
				// must hold. The bit 0x02 test on the third byte of the first entry must be clear,
				// or the entry is skipped. Only the first entry's FAN and the header's CA and FUN
				// are taken.
				if (6 < asduLen &&
					23 == TypeIdentification &&
					0  == SQ &&
					8  >= NumberObjects &&
					31 == CauseOfTransmission &&
					0  == InformationNumber &&
					0  <  NumberObjects &&
					asduLen >= 12 + 1 &&
					0 == (asdu[offset + 2] & 0x02)) {
					DataSetCA  = CommonAddress;
					DataSetFUN = FunctionType;
					DataSetFAN  = asdu[offset++];
					DataSetFAN += asdu[offset++] << 8;
					State = MState.ORDER_TRANSM_SELECT_FAULT; // Give command to transmission of next data set
				}
			}

			// Give command to transmission of next data set
			else
			if (MState.ORDER_TRANSM_SELECT_FAULT == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				// Every outgoing command reuses the CA and FUN that were latched from the type 23
				// message. The FAN is sent low byte first, mirroring how it is parsed.
				alMsg.copy(24);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x01, 0, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, 0);
				CPUECV3Support.sendAlMsg(alMsg);
				CPUECV3Support.print("Requesting Data Set : CA " + DataSetCA + ", FAN " + DataSetFAN + " ...");
				State = MState.WAIT_READY_TRANSM;
			}

			// Wait TYP26_M_RDY_TRANSM
			else
			if (MState.WAIT_READY_TRANSM == State) {
				// TYP26_M_RDY_TRANSM received ??
				if (21 == asduLen &&
				    26 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					// Bytes 2 and 3 of the body are skipped; the FAN starts at offset 8.
					offset++; // skip byte 2
					offset++; // skip byte 3
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;

					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						offset += 2; // Skip addr
						// NOE later bounds the tag count and TAP checks, and NOC decides whether
						// channels are requested at all.
						DataSetNOC = asdu[offset++];
						DataSetNOE = asdu[offset++];
						DataSetNOE += asdu[offset++] << 8;
						State = MState.ORDER_TRANSM_REQ_DATA; // Give command to transmission of next data set
					}
				}
			}

			// Give command to transmission of DATA of all tags/channels
			else
			if (MState.ORDER_TRANSM_REQ_DATA == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(24);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x02, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, 0);
				CPUECV3Support.sendAlMsg(alMsg);
				State = MState.WAIT_READY_TAGS;
			}

			// Wait TYP28_M_RDY_FOR_TAG
			else
			if (MState.WAIT_READY_TAGS == State) {
				// TYP28_M_RDY_FOR_TAG received ??
				if (10 == asduLen &&
					28 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					offset++; // skip byte 2
					offset++; // skip byte 3
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;

					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						State = MState.ORDER_TRANSM_REQ_TAGS; // Give command to transmission of next data set
					}
				}
			}

			// Give command to transmission tags of all channels
			else
			if (MState.ORDER_TRANSM_REQ_TAGS == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(24);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x10, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, 0);
				CPUECV3Support.sendAlMsg(alMsg);
				DataSetNTags        = 0;
				DataSetNTagElements = 0;
				// Set to -1 so that the first TAP, which is never negative, is always counted as a
				// new tag.
				DataSetLastTAP      = -1;
				State = MState.WAIT_TRANSM_TAGS;
			}

			// Wait TYP29_M_TRANSM_PARAM and TYP31_M_END_TRANSM
			else
			if (MState.WAIT_TRANSM_TAGS == State) {
				// TYP29_M_TRANSM_PARAM received ??
				if (6 < asduLen &&
				    29 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					int nep = asdu[offset++]; // Number of elements (tags) per trip
					// The expected length is 11 bytes of header and fixed fields plus 3 bytes per
					// element. For example, nep 4 needs 23 bytes. A mismatch is only logged, and
					// the count still goes ahead.
					if (3 * nep + 8 + 3 != asduLen) {
						CPUECV3Support.print("*ERROR*: Bad TYP29_M_TRANSM_TAGS length");
					}
					int tap = asdu[offset++];
					tap += asdu[offset++] << 8;
					if (DataSetNOE < tap) {
						CPUECV3Support.print("*ERROR*: TAP out of range");
					}
					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						DataSetNTagElements += nep;
						// Consecutive messages with the same TAP count as one tag, while their
						// elements are still summed.
						if (DataSetLastTAP != tap) {
							DataSetLastTAP = tap;
							DataSetNTags++;
						}
					}
				}

				// TYP31_M_END_TRANSM received ??
				else
				if (11 == asduLen &&
				    31 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					int ret = asdu[offset++]; // TOO
					offset++; // Skip KOD
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					int zad  = asdu[offset++]; // ACC
					if (0 != zad) {
						CPUECV3Support.print("*ERROR*: Bad ACC ");
					}

					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						// Only TOO 0x26 completes the tag phase. Any other value leaves the state
						// waiting.
						if (0x26 == ret) {
							if (DataSetNOE < DataSetNTags)
								CPUECV3Support.print("*ERROR*: Number of tags  max.expected = " + DataSetNOE +
				  	                                                          ", received = " + DataSetNTags);
							else
								CPUECV3Support.print("GOOD: Number of tags  max.expected = " + DataSetNOE +
				  	                                                        ", received = " + DataSetNTags);

							State = MState.ACK_TRANSM_TAGS;
						}
					}
				}
			}

			// Acknowledge transmission of tags
			else
			if (MState.ACK_TRANSM_TAGS == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(25);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x44, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, 0);
				CPUECV3Support.sendAlMsg(alMsg);
				// When NOC is 0, the channel phase is skipped and the data set is acknowledged
				// directly.
				if (0 < DataSetNOC)
					State = MState.WAIT_READY_CHANNELS;
				else
					State = MState.ACK_TRANSM;
			}

			// Wait TYP27_M_RDY_TRANSM_CHANNEL
			else
			if (MState.WAIT_READY_CHANNELS == State) {
				// TYP27_M_RDY_TRANSM_CHANNEL received ??
				if (23 == asduLen &&
				    27 == TypeIdentification && 
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					offset++; // skip byte 2
					offset++; // skip byte 3
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					// ACC is latched here and used in the channel request, in its acknowledgement,
					// and in the checks on type 30 and 31 messages.
					DataSetACC = asdu[offset++];
					offset += 4; // Skip RES1
					offset += 4; // Skip numberTAP
					offset += 4; // Skip numberSAM
					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						// The channel counter is reset only on the first channel. Later type 27
						// messages go through WAIT_READY_CHANNELS_OR_END_TRANSM without resetting
						// it.
						DataSetNChannels = 0;
						State = MState.ORDER_TRANSM_REQ_CHANNELS; // Give command to transmission of next data set
					}
				}
			}

			// Give command to transmission of channel data
			else
			if (MState.ORDER_TRANSM_REQ_CHANNELS == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(24);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x08, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, DataSetACC);
				CPUECV3Support.sendAlMsg(alMsg);
				// Reset for each channel, because the element number in type 30 is checked against
				// the running sum for that channel only.
				DataSetNChannelElements = 0;
				State = MState.WAIT_TRANSM_CHANNELS;
			}

			// Wait TYP30_M_TRANSM_DISTURB_VALUES and TYP31_M_END_TRANSM
			else
			if (MState.WAIT_TRANSM_CHANNELS == State) {
				// TYP30_M_TRANSMISSION_OF_DISTURBANCE_VALUES received ??
				if (6 < asduLen &&
				    30 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					offset++; // Skip byte 2
					offset++; // Skip byte 3
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					int acc = asdu[offset++];
					if (DataSetACC != acc)
						CPUECV3Support.print("*ERROR*: Bad ACC ");
					int nsv = asdu[offset++];
					// The expected length is 14 bytes of header and fixed fields plus 2 bytes per
					// value. For example, nsv 10 needs 34 bytes.
					if (14 + 2 * nsv != asduLen)
						CPUECV3Support.print("*ERROR*: Bad TYP_M_TRANSMISSION_OF_DISTURBANCE_VALUES length");
					int elementNumber = asdu[offset++];
					elementNumber += asdu[offset++] << 8;
					if (DataSetNChannelElements != elementNumber)
						CPUECV3Support.print("*ERROR*: Number of elements  expected = " + elementNumber +
				  	                                                          ", received = " + DataSetNChannelElements);
					else
						CPUECV3Support.print("GOOD: Number of elements  expected = " + elementNumber +
				  	                                                        ", received = " + DataSetNChannelElements);

					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						DataSetNChannelElements += nsv;
					}
				}

				// TYP31_M_END_TRANSM received ??
				else
				if (11 == asduLen &&
				    31 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					int ret = asdu[offset++]; // TOO
					offset++; // Skip KOD
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					int acc = asdu[offset++];
					if (DataSetACC != acc)
						CPUECV3Support.print("*ERROR*: Bad ACC ");

					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						// One channel transmitted
						if (0x23 == ret) {
							DataSetNChannels++;
							State = MState.ACK_TRANSM_CHANNELS;
						}
					}
				}
			}

			// Acknowledge transmission of channel data
			else
			if (MState.ACK_TRANSM_CHANNELS == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(25);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x42, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, DataSetACC);
				CPUECV3Support.sendAlMsg(alMsg);
				State = MState.WAIT_READY_CHANNELS_OR_END_TRANSM;
			}

			// The following is a bit more tricky:
			// After acknowledgement of channel transmission but some more channels
			// the relay will immediately send the TYP27_M_RDY_TRANSM_CHANNEL.
			// After acknowledgement of the relays last channels the relay will send
			// TYP31_M_END_TRANSM
			// Sum up: We are waiting for TYP27_M_RDY_TRANSM_CHANNEL or TYP31_M_END_TRANSM
			else
			if (MState.WAIT_READY_CHANNELS_OR_END_TRANSM == State) {
				// TYP27_M_RDY_TRANSM_CHANNEL received ??
				if (23 == asduLen &&
				    27 == TypeIdentification && 
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					offset++; // skip byte 2
					offset++; // skip byte 3
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					DataSetACC = asdu[offset++];
					offset += 4; // Skip RES1
					offset += 4; // Skip numberTAP
					offset += 4; // Skip numberSAM
					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						State = MState.ORDER_TRANSM_REQ_CHANNELS; // Give command to transmission of next data set
					}
				}

				// TYP31_M_END_TRANSM received ??
				else
				if (11 == asduLen &&
				    31 == TypeIdentification &&
					1  == SQ &&
					1  == NumberObjects &&
				    31 == CauseOfTransmission &&
					DataSetCA == CommonAddress &&
					DataSetFUN == FunctionType &&
					0  == InformationNumber) {
					int ret = asdu[offset++]; // TOO
					offset++; // Skip KOD
					int fan = asdu[offset++];
					fan += asdu[offset++] << 8;
					int zad  = asdu[offset++]; // ACC
					if (0 != zad) {
						CPUECV3Support.print("*ERROR*: Bad ACC ");
					}
					if (DataSetFAN != fan) {
						CPUECV3Support.print("*ERROR*: Bad FAN");
					} else {
						// TOO 0x20 ends the whole data set. The channel count is only reported,
						// and ACK_TRANSM follows even on a mismatch.
						if (0x20 == ret) {
							if (DataSetNOC != DataSetNChannels)
								CPUECV3Support.print("*ERROR*: Number of channels expected = " + DataSetNOC +
				  	                                                          ", received = " + DataSetNChannels);
							else
								CPUECV3Support.print("GOOD: Number of channels  expected = " + DataSetNOC +
				  	                                                        ", received = " + DataSetNChannels);
							State = MState.ACK_TRANSM; // Acknowledge complete transmission of this data set
						}
					}
				}
			}

			// Acknowledge complete transmission of this data set
			else
			if (MState.ACK_TRANSM == State) {
				CPUECV3AlMsg alMsg = new CPUECV3AlMsg();
				alMsg.copy(25);
				alMsg.cat(129, 31, DataSetCA, DataSetFUN, 0);
				alMsg.cat(0x40, 1, DataSetFAN & 0xFF, (DataSetFAN >> 8) & 0xFF, 0);
				CPUECV3Support.sendAlMsg(alMsg);
				// After the final acknowledgement, the next message starts waiting for a new
				// disturbance.
				State = MState.INIT;
			}
		}
	}
}
