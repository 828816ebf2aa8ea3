import DE.galdetix.comprotware.noise.CPNoiseV1BufferStorage;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3IEC101n104Profile;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4Al;
import DE.galdetix.comprotware.uec.CPUECV3Iec101n4AlMsg;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.InRangeTester;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

/**
 * Wizard page of the IEC 60870-5-101/-104 stress generator. While it is visible, every UECLoop
 * sends one random monitor ASDU for the chosen device and objects.
 */
class TestAssistIEC10xStressRunFrame extends RWizardFrame
{
  // Constant Definitions
  //---------------------
  /**
   * Longest ASDU sent: the 253 octets of an IEC 60870-5-104 APDU less the four control octets.
   */
  private static final int MAX_ASDU_LENGTH = 249;
  /**
   * Indexed by the bit number of the object mask: M_SP_NA_1, M_DP_NA_1, M_ME_NB_1 (scaled) and
   * M_ME_NA_1 (normalized), with the octets each object carries besides its address.
   */
  private static final int[] TYPE_IDENT = { CPUECV3Iec101n4Al.TYPEID1_M_SP_NA_1, CPUECV3Iec101n4Al.TYPEID3_M_DP_NA_1,
                                          CPUECV3Iec101n4Al.TYPEID11_M_ME_NB_1, CPUECV3Iec101n4Al.TYPEID9_M_ME_NA_1 };
  private static final int[] DATA_LENGTH = { 1, 1, 3, 3 };

  // Object Attributes
  //------------------
  /**
   * Set by the navigator before showFrame; shown as the description of the run.
   */
  public StringBuffer NoiseDescription;
  private int DeviceAddr;
  private InRangeTester ObjRange;
  private int MaxApduLen;
  private int ObjectMask;
  private int nSent;
  private RLabel DescrLBL;
  private RLabel SentLBL;
  RWizardNavigatorInterface NAV;

  public TestAssistIEC10xStressRunFrame(RWizardNavigatorInterface nav, String title, String heading)
  {
    super(title, heading, true);
    NAV = nav;

    try
    {  // center
       // Fixed widths keep the texts set later from being cut to the size of these first ones.
       DescrLBL = new RLabel("Stress Description", RLabel.CENTER);
       DescrLBL.setFixedWidth(460);
       AWTHelper.addComponentGI(CenterPanel,DescrLBL,-1,-1,0,1,10,5,5,5,GridBagConstraints.CENTER,0);

       SentLBL = new RLabel("ASDUs sent", RLabel.CENTER);
       SentLBL.setFont(new Font("Dialog", Font.BOLD, 18));
       SentLBL.setFixedWidth(460);
       AWTHelper.addComponentGI(CenterPanel,SentLBL,-1,-1,0,1,10,5,5,5,GridBagConstraints.CENTER,0);

       // bottom
       Button btn = new RButton("< Back");
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { NAV.Back(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(BottomPanel,btn,-1,-1,1,1,5,5,5,5,GridBagConstraints.EAST,0);

       btn = new RButton("Cancel");
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { NAV.Cancel(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(BottomPanel,btn,-1,-1,0,1,5,0,5,10,GridBagConstraints.EAST,0);
    }
    catch (Exception f)
    {
      f.printStackTrace();
    }
  }

  /**
   * Remembers the run parameters, resets the counter and shows the frame; objectmask holds bit 0
   * single-point, bit 1 double-point, bit 2 scaled and bit 3 normalized measured values.
   */
  public void showFrame(int device, InRangeTester range, int maxapdulen, int objectmask)
  {
    DeviceAddr = device;
    ObjRange = range;
    MaxApduLen = maxapdulen;
    ObjectMask = objectmask;
    nSent = 0;
    DescrLBL.setText(NoiseDescription.toString());
    SentLBL.setText("0 ASDUs sent");

    super.setVisible(true);
  }

  /**
   * Like UECV3_IEC101n104Noise, sends only while operating with the link up and not listening,
   * and like the noise buffers, not while 85 or more messages wait in the application layer
   * queue. Neither buffer array is read.
   */
  public void UECLoop(jCPlibTDMessage[] newbffrs, jCPlibTDMessage[] archives)
  {
    if ((ObjectMask & 0x0F) == 0) return;
    if (!CPUECV3Support.isOperating()) return;
    if (!CPUECV3Support.isLinkUp()) return;
    if (CPUECV3Support.isListening()) return;
    if (CPUECV3Support.getApplLayerQueueLevel(CPUECV3Support.SEND_MESSAGE_PRIORITY_MIDDLE) >= 85) return;

    // STEP: choose a type from the mask and a number of objects that fits the length
    //-------------------------------------------------------------------------------
    Random rnd = CPNoiseV1BufferStorage.RandomGenerator;
    int typeidx;
    do
      typeidx = rnd.nextInt(TYPE_IDENT.length);
    while ((ObjectMask & (1 << typeidx)) == 0);
    CPUECV3IEC101n104Profile profile = CPUECV3Support.IEC101n4Profile;
    // The header is type, VSQ, cause and common address; each object is its address and data.
    int maxobjs = (Math.min(MaxApduLen, MAX_ASDU_LENGTH) - 2 - profile.CauseOfTransmissionFieldLength - profile.CommonAddressLength)
                  / (profile.InformationObjectAddressLength + DATA_LENGTH[typeidx]);
    if (maxobjs < 1) return;
    // The VSQ number field holds at most 127 objects.
    int nobjs = 1 + rnd.nextInt(Math.min(maxobjs, 127));

    // STEP: build the ASDU; SQ = 0, so every object carries its own address
    //-----------------------------------------------------------------------
    CPUECV3Iec101n4AlMsg msg = new CPUECV3Iec101n4AlMsg();
    msg.setTypeIdent(TYPE_IDENT[typeidx]);
    msg.setVSQ(nobjs);
    msg.setCOT(CPUECV3Iec101n4Al.COT3_SPONT, 0); // originator 0
    msg.setCA(DeviceAddr);
    msg.setIOA(ObjRange.randomElement());
    for (int objidx = 0; objidx < nobjs; objidx++)
    { if (objidx > 0)
        msg.catIOA(ObjRange.randomElement());
      if (typeidx == 0)
        msg.cat(rnd.nextInt(2));                          // SIQ: off or on
      else if (typeidx == 1)
        msg.cat(1 + rnd.nextInt(2));                      // DIQ: off or on
      else
        msg.cat(rnd.nextInt(256), rnd.nextInt(256), 0);   // value (low, high octet), QDS
    }
    CPUECV3Support.sendAlMsg(msg);

    // STEP: show the counter
    //-----------------------
    nSent++;
    SentLBL.setText(nSent + " ASDUs sent");
  }
}
