/*
 * Simulates IEC 60870-5-103 party-line slaves by answering link-layer request frames that the test
 * tool receives. Loop filters the received buffers and hands each qualifying frame to
 * ProcessFrame. ProcessFrame checks the fixed or variable frame framing, overwrites the received
 * int array in place with a reply, and sends it at high priority. Replies happen only when the
 * protocol is IEC 103 and the link layer engine is disabled.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

public class UECV3_SIec103_PartylineSlaves implements CPUECV3Interface {

  public static final String FVMId   = "<$HeaderC: UECV3_SIec103_PartylineSlaves.java\\-18\\-10-Jul-25 07:38:10$>";
  public static final String Version = "<$Version: 18$>";

  /**
   * A disabled Call UEC setting only raises a threaded error dialog; construction still completes.
   */
  public UECV3_SIec103_PartylineSlaves() {
    CPUECV3Support.print(getClass().getName() + " instantiated");

    if (!CPUECV3Support.isCallUECEnabled()) {
      RMessageDialog.createObj(CPUECV3Support.getMainFrame(), RMsgSev.ERROR, "Call UEC is not enabled").showThreaded();
    }
    CPUECV3Support.print(getClass().getName() + "Core " + Version + "/CPTT " + CPUECV3Support.getCPTTRelease() +
                         " (Builddate " + CPUECV3Support.getCPTTBuilddate() + ") instantiated");
  }

  public void Restart() {
  }

  public void Finish() {
    CPUECV3Support.print(getClass().getName() + " finished");
  }

  public void Loop(jCPlibTDMessage[] buffers, jCPlibTDMessage[] otherBuffers) {
    // Nothing happens for any other protocol or for a null or empty buffer array.
    if (jCPComprot.IEC60870_5_103 == CPTTGui.Parameters.Protocol && null != buffers && 0 < buffers.length) {
      if (!CPTTGui.Parameters.DisableLinkLayerEngine) {
        CPUECV3Support.print("Link Layer Engine is not disabled; Received Frames ignored");
      } else {
        CPUECV3Support.print("Iec103-Frame/Message: ", "  ", buffers, otherBuffers);
        for (int i = 0; i < buffers.length; i++) {
          // Only buffers whose Direction equals 1 are answered; otherBuffers is only logged.
          if (1 == buffers[i].Direction) {
            ProcessFrame(buffers[i]);
          }
        }
      }
    }
  }

  void ProcessFrame(jCPlibTDMessage buffer) {
    // Five bytes is the fixed frame size (10 C A CS 16) and the smallest form handled; the guard
    // also keeps frame[len-1] in range.
    if (null == buffer || 5 > buffer.len()) {
      return;
    }

    // The reply is built in this same array, so the fields it needs are copied into locals before
    // being overwritten.
    int[] frame = buffer.asIntArray();
    int len   = buffer.len();
    CPUECV3Support.print("DIAG: "+frame[0]+" "+len+" "+frame[len-1]);
    if ((0x10 == frame[0]) && (5 == len) && (0x16 == frame[len-1])) {
      // fixed frame format
      int   control = frame[1];
      int   address = frame[2];
      int   responseLength = 0;

      // The function code is the low nibble of the control field; for example, control 0x4A gives
      // code 10 and 0x40 gives code 0.
      if (0 == (control & 0x000f)) {
        // Function code 0: acknowledge with single character
        frame[responseLength++] = 0xe5;
      } else if (10 == (control & 0x000f)) {
        // Function code 10: respond with fixed frame 0x10 C A CS 0x16; Start Char
        frame[responseLength++] = 0x10;
        // Control Field
        frame[responseLength++] = 0x09;
        // Address Field as from RequestFrame
        frame[responseLength++] = address;
        // Check Byte over Control and Address Field
        frame[responseLength++] = (frame[1]+frame[2])%256;
        // Stop Char
        frame[responseLength++] = 0x16;
      } else if (11 == (control & 0x000f)) {
        // Function code 11: respond with fixed frame 0x10 C A CS 0x16; Start Char
        frame[responseLength++] = 0x10;
        // Control Field
        frame[responseLength++] = 0x09;
        // Address Field as from RequestFrame
        frame[responseLength++] = address;
        // Check Byte over Control and Address Field
        frame[responseLength++] = (frame[1]+frame[2])%256;
        // Stop Char
        frame[responseLength++] = 0x16;
      }
      // send frame
      if (0 < responseLength) {
        // responseLength gives how many leading entries of the reused array form the reply.
        CPTTGui.CPlib.sendMessage(CPUECV3Support.SEND_MESSAGE_PRIORITY_HIGH, 0, CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode(), responseLength , frame);
        CPUECV3Support.print("SIec103 Response Frame sent");
      }
    } else if (0x68 == frame[0] && 8 <= len && 0x68 == frame[3]
               && len == frame[1] + 6 && len == frame[2] + 6
               && 0x16 == frame[len-1]) {
      // variable frame format
      int   control = frame[4];
      int   address = frame[5];
      int   responseLength = 0;

      // Only function code 3 gets a reply, the single character 0xE5; other variable frames are
      // ignored.
      if (3 == (control & 0x000f)) {
        // Function code 3: acknowledge with single character
        frame[responseLength++] = 0xe5;
      }
      // send frame
      if (0 < responseLength) {
        CPTTGui.CPlib.sendMessage(CPUECV3Support.SEND_MESSAGE_PRIORITY_HIGH, 0, CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode(), responseLength , frame);
        CPUECV3Support.print("SIec103 Response Frame sent");
      }
    }
  }
}
