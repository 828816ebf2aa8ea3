package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * The Class CPTTEngUserV2MessageIECASDU is simple class to build or extend and return Messages
 * towards Protocol Layer.<br>
 * The message comprises the ASDU Header as shown below, followed by the Information Object
 * Buffer.<br>
 * <table border="1">
 * <tr>
 * <th></th>
 * <th>Part of Payload</th>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Type Identification<br>
 * Length =1</td>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Sequence Variable<br>
 * Length =1</td>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Cause of Transmission<br>
 * Length =1</td>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Optional Originator of Cause of Transmission<br>
 * present if COT field length is 2</td>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Common Address<br>
 * Len =1 or 2</td>
 * </tr>
 * <tr>
 * <td>IEC101+</td>
 * <td>Information Object Address<br>
 * Len =1, 2 or 3</td>
 * </tr>
 * </table>
 */
public class CPTTEngUserV2MessageIECASDU extends CPTTEngUserV2Message {

  public static final String FVMId =
      "<$HeaderC: CPTTEngUserV2MessageIECASDU.java\\-9\\-19-Dec-17 17:36:07$>";

  int TypeIdentification;
  int VSQ;
  int CauseOfTransmission;
  int Originator;
  int CommonAddress;
  int InformationObjectAddress;
  int iBuildbuffer;
  int[] Buildbuffer;

  /**
   * Instantiates a new CPTTEngUserV2MessageIECASDU.
   */
  public CPTTEngUserV2MessageIECASDU() {
    super();
    BuildPending = true;
    // Holds the header plus the Information Object Buffer that build() appends; build() does not
    // check the length, so header and buffer together must fit in these 260 entries.
    Buildbuffer = new int[260];

    clearAllVariables();
  }

  /**
   * <p>
   * getInstanceFromFrame.
   * </p>
   *
   * Skips the link layer header of the frame (IEC 60870-5-101 or -104) and extracts Type
   * Identification, Sequence-Variable, Cause of Transmission, Common Address and Information
   * Object Address. The remaining part of the Message (eg.: Information Object..) is not checked
   * and returned as it is.
   *
   * @param fromMessage a {@link jCPlibTDMessage} object holding a complete protocol frame.
   * @return a {@link DE.galdetix.comprotware.testtool.CPTTEngUserV2MessageIECASDU} object,
   *         not null.
   */
  public static CPTTEngUserV2MessageIECASDU getInstanceFromFrame(jCPlibTDMessage fromMessage) {

    int iMsg, index;
    int msgbufferLen = fromMessage.len();
    int[] msgbuffer = fromMessage.asIntArray();

    CPTTEngUserV2MessageIECASDU newMsgIECASDU;
    jCPlibTDMessage newAPDUMsg;

    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101) {
      // IEC 60870-5-101 variable frame: start byte, two length bytes and the repeated start byte
      // give 3 + 1, then the link address, then the control field. Example with a 1 byte link
      // address: 3 + 1 + 2 = 6, so the ASDU starts at index 6.
      index = 3 + CPTTGui.Parameters.LinkAddressLength + 2;
    } else if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
      // IEC 60870-5-104: start byte, length byte and four control field bytes come before the
      // ASDU, so it starts at index 6.
      index = 6;
    } else {
      // Zero marks an unknown protocol; the test below then fails and the whole frame is copied
      // unparsed.
      index = 0;
      CPUECV3Support
          .print("getInstanceFromFrame(): Bad Protocol " + CPTTGui.Parameters.Protocol.getName());
    }

    // The frame must hold at least the full ASDU header: three single bytes plus the configured
    // COT, CA and IOA lengths. Example for 101 with index 6 and lengths 2, 2, 3: at least 16
    // entries.
    if (index > 0 && msgbufferLen >= (index + 3 // NOPMD
        + CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength
        + CPUECV3Support.IEC101n4Profile.CommonAddressLength
        + CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength)) {

      // Copy constructor gives a buffer the same size as the frame; the ASDU part is then moved to
      // the front so that getInstanceFromMessage sees Type Identification at index 0.
      newAPDUMsg = new jCPlibTDMessage(fromMessage);
      newAPDUMsg.iBuffer = 0;

      iMsg = index;
      while (iMsg < msgbufferLen) {
        newAPDUMsg.Buffer[newAPDUMsg.iBuffer++] = msgbuffer[iMsg++];
      }

      newMsgIECASDU = getInstanceFromMessage(newAPDUMsg);

    } else {
      // Short frame or unknown protocol: all header fields stay zero and the rest of the frame
      // goes into the Information Object Buffer.
      newMsgIECASDU = new CPTTEngUserV2MessageIECASDU();

      newMsgIECASDU.clearAllVariables();
      iMsg = index;

      newMsgIECASDU.iBuffer = 0;

      while (iMsg < msgbufferLen) {
        newMsgIECASDU.Buffer[newMsgIECASDU.iBuffer++] = msgbuffer[iMsg++];
      }

      newMsgIECASDU.BuildPending = true;
    }

    return (newMsgIECASDU);
  }

  /**
   * <p>
   * getInstanceFromMessage.
   * </p>
   *
   * Extracts Type Identification, Sequence-Variable, Cause of Transmission, Common Address and
   * Information Object Address from a Message starting with Type Identification. The remaining part
   * of the Message (eg.: Information Object..) is not checked and returned as it is.
   *
   * @param fromMessage a {@link jCPlibTDMessage} object starting with Type Identification.
   * @return a {@link DE.galdetix.comprotware.testtool.CPTTEngUserV2MessageIECASDU} object,
   *         not null.
   */
  public static CPTTEngUserV2MessageIECASDU getInstanceFromMessage(jCPlibTDMessage fromMessage) {
    int iMsg, index;
    int msgbufferLen = fromMessage.len();
    int[] msgbuffer = fromMessage.asIntArray();

    CPTTEngUserV2MessageIECASDU newMsgIECASDU = new CPTTEngUserV2MessageIECASDU();
    if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
        || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
      index = 0;
    } else {
      index = -1;
      CPUECV3Support
          .print("getInstanceFromMessage(): Bad Protocol " + CPTTGui.Parameters.Protocol.getName());
    }

    // The header is parsed only when the message is long enough for every configured field;
    // otherwise the whole message goes into the Information Object Buffer.
    if (index >= 0 && msgbufferLen >= (index + 3 // NOPMD
        + CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength
        + CPUECV3Support.IEC101n4Profile.CommonAddressLength
        + CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength)) {

      newMsgIECASDU.TypeIdentification = msgbuffer[index++];
      newMsgIECASDU.VSQ = msgbuffer[index++];
      newMsgIECASDU.CauseOfTransmission = msgbuffer[index++];

      // The originator byte exists only with a two byte COT field; with a one byte field
      // Originator stays 0.
      if (CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength == 2) {

        newMsgIECASDU.Originator = msgbuffer[index++];

      }
      if (CPUECV3Support.IEC101n4Profile.CommonAddressLength == 2) {

        // Multi byte addresses are little endian, low byte first. Example: bytes 0x34, 0x12 give
        // CommonAddress 0x1234.
        newMsgIECASDU.CommonAddress = msgbuffer[index++];
        newMsgIECASDU.CommonAddress |= msgbuffer[index++] << 8;

      } else {
        newMsgIECASDU.CommonAddress = msgbuffer[index++];
      }
      if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 3) {
        // Three byte IOA, low byte first. Example: bytes 0x01, 0x02, 0x03 give 0x030201.
        newMsgIECASDU.InformationObjectAddress = msgbuffer[index++];
        newMsgIECASDU.InformationObjectAddress |= msgbuffer[index++] << 8;
        newMsgIECASDU.InformationObjectAddress |= msgbuffer[index++] << 16;
      } else if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 2) {
        newMsgIECASDU.InformationObjectAddress = msgbuffer[index++];
        newMsgIECASDU.InformationObjectAddress |= msgbuffer[index++] << 8;
      } else {
        newMsgIECASDU.InformationObjectAddress = msgbuffer[index++];
      }
    } else {
      newMsgIECASDU.clearAllVariables();
      // A failed header parse restarts copying at index 0, so nothing of the message is lost.
      index = 0;
    }

    // Everything after the header becomes the Information Object Buffer, unchecked.
    newMsgIECASDU.iBuffer = 0;

    iMsg = index;

    while (iMsg < msgbufferLen) {
      newMsgIECASDU.Buffer[newMsgIECASDU.iBuffer++] = msgbuffer[iMsg++];
    }

    // Forces build() on the next buildNReturn call so the outgoing buffer matches the parsed
    // fields.
    newMsgIECASDU.BuildPending = true;

    return (newMsgIECASDU);
  }

  /**
   * <p>
   * getTypeIdent.
   * </p>
   *
   * @return the type identification
   */
  public int getTypeIdent() {
    return (TypeIdentification);
  }

  /**
   * Gets the VSQ.
   *
   * @return the VSQ
   */
  public int getVSQ() {
    return (VSQ);
  }

  /**
   * <p>
   * getCOT.
   * </p>
   *
   * @return the cause of transmission
   */
  public int getCOT() {
    return (CauseOfTransmission);
  }

  /**
   * <p>
   * getOriginator.
   * </p>
   *
   * @return the Originator (is linked to COT)
   */
  public int getOriginator() {
    return (Originator);
  }

  /**
   * <p>
   * getCA.
   * </p>
   *
   * @return the common address
   */
  public int getCA() {
    return (CommonAddress);
  }

  /**
   * Gets the IOA.
   *
   * @return the IOA Information Object Address
   */
  public int getIOA() {
    return (InformationObjectAddress);
  }

  /**
   * <p>
   * getIOBufferlength.
   * </p>
   *
   * @return Length of Information Object Buffer
   */
  public int getIOBufferlength() {
    return (iBuffer);
  }

  /**
   * <p>
   * getIOBuffer.
   * </p>
   *
   * @return Information Object Buffer
   */
  public int[] getIOBuffer() {
    // Gives back the internal array itself; only the first getIOBufferlength() entries are valid.
    return (Buffer);
  }

  /**
   * Sets the type ident.
   *
   * @param TI the new type ident
   */
  public void setTypeIdent(int TI) {
    TypeIdentification = TI;
    // Every setter marks the message dirty so that the next buildNReturn call rebuilds
    // Buildbuffer.
    BuildPending = true;
  }

  /**
   * Sets the VSQ.
   *
   * @param VSQ the new VSQ
   */
  public void setVSQ(int VSQ) {
    this.VSQ = VSQ;
    BuildPending = true;
  }

  /**
   * Sets the cause of transmission and its originator.
   *
   * @param COT the cause of transmission
   * @param Originator the originator of the cause of transmission
   */
  public void setCOT(int COT, int Originator) {

    CauseOfTransmission = COT;
    this.Originator = Originator;
    BuildPending = true;
  }

  /**
   * Sets the CA.
   *
   * @param CA the new CA
   */
  public void setCA(int CA) {
    CommonAddress = CA;
    BuildPending = true;
  }

  /**
   * Sets the IOA.
   *
   * @param IOA the new IOA
   */
  public void setIOA(int IOA) {
    InformationObjectAddress = IOA;
    BuildPending = true;
  }

  /**
   * Cat IOA. Appends an Information Object Address to the Information Object Buffer, using the
   * configured address length.
   *
   * @param IOA a int.
   */
  public void catIOA(int IOA) {

    // Writes low byte first, matching the header encoding. Example for length 3 and IOA 70000:
    // 112, 17, 1. BuildPending is set after the append, so the next buildNReturn call rebuilds
    // the buffer.
    if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 3) {
      Buffer[iBuffer++] = IOA % 256;
      Buffer[iBuffer++] = (IOA % 65536) / 256;
      Buffer[iBuffer++] = IOA / 65536;
    } else if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 2) {
      Buffer[iBuffer++] = IOA % 256;
      Buffer[iBuffer++] = IOA / 256;
    } else {
      Buffer[iBuffer++] = IOA % 256;
    }
    BuildPending = true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int buildNReturnLength() {

    // Builds lazily: the buffer is rebuilt only after a field changed since the last build.
    if (BuildPending) {
      build();
    }

    return (iBuildbuffer);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int[] buildNReturnBuffer() {

    // Gives back the internal array; only the first buildNReturnLength() entries are valid.
    if (BuildPending) {
      build();
    }

    return (Buildbuffer);
  }

  private void clearAllVariables() {
    TypeIdentification = 0;
    VSQ = 0;
    CauseOfTransmission = 0;
    Originator = 0;
    CommonAddress = 0;
    InformationObjectAddress = 0;
  }

  private void build() {

    int i;

    iBuildbuffer = 0;

    // Field order and widths follow the configured profile and mirror getInstanceFromMessage, so a
    // parsed message builds back to the same bytes.
    Buildbuffer[iBuildbuffer++] = TypeIdentification;
    Buildbuffer[iBuildbuffer++] = VSQ;
    Buildbuffer[iBuildbuffer++] = CauseOfTransmission;
    if (CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength == 2) {
      Buildbuffer[iBuildbuffer++] = Originator;
    }
    if (CPUECV3Support.IEC101n4Profile.CommonAddressLength == 2) {
      // Masking keeps every entry within 0..255 even when CA is larger than the field; extra high
      // bits are dropped.
      Buildbuffer[iBuildbuffer++] = CommonAddress & 0xFF;
      Buildbuffer[iBuildbuffer++] = (CommonAddress >> 8) & 0xFF;
    } else {
      Buildbuffer[iBuildbuffer++] = CommonAddress & 0xFF;
    }
    if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 3) {
      Buildbuffer[iBuildbuffer++] = InformationObjectAddress & 0xFF;
      Buildbuffer[iBuildbuffer++] = (InformationObjectAddress >> 8) & 0xFF;
      Buildbuffer[iBuildbuffer++] = (InformationObjectAddress >> 16) & 0xFF;
    } else if (CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength == 2) {
      Buildbuffer[iBuildbuffer++] = InformationObjectAddress & 0xFF;
      Buildbuffer[iBuildbuffer++] = (InformationObjectAddress >> 8) & 0xFF;
    } else {
      Buildbuffer[iBuildbuffer++] = InformationObjectAddress & 0xFF;
    }

    // The Information Object Buffer is appended unchanged after the header.
    for (i = 0; i < iBuffer; i++) {
      Buildbuffer[iBuildbuffer++] = Buffer[i];
    }

    BuildPending = false;
  }
}
