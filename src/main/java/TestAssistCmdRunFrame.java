import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.InRangeTester;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;

/**
 * Wizard page that steps through a range of command addresses, sending one control command per
 * address to DeviceAddr and waiting up to CaptureNomSemaphore.TIMEOUT for a confirm or refuse
 * after each send. Commands run on a worker thread so the frame stays responsive while sendCmd
 * blocks.
 */
class TestAssistCmdRunFrame extends RWizardFrame {
    public static final int SINGLE=1;
    public static final int DOUBLE=2;
    public static final int REGULATION=3;
    public static final int SETPOINT=4;
    public static final int DIRECT=1;
    public static final int SBO=2;
    public static final int OFF=0;
    public static final int ON=1;
    public static final int LOWER=1;
    public static final int HIGHER=2;
    private static final long serialVersionUID = 5928216314749333553L;
    private boolean ShutdownCmdThrd;
    public StringBuffer CommandsDescription;
    private int DeviceAddr;
    private int CmdType;
    private int DirectSBO;
    private int Value;
    int InterCmdDelay;
    private int CaptureCmdObj;
    private int CaptureCmdType;
    private int CaptureCmdVar;
    private RLabel CurrCmdLBL;
    private RLabel CmdDescrLBL;
    private Button FirstCmdBTN;
    private Button AutoAdvCmdBTN;
    private Button PauseAutoAdvCmdBTN;
    Button NxtCmdBTN;
    private CaptureNomSemaphore CaptureSEM;

    RWizardNavigatorInterface NAV;
    InRangeTester CommandRange;
    Enumeration CmdRangeENUM;
    Thread CmdTHRD;

    public TestAssistCmdRunFrame(RWizardNavigatorInterface nav, String title, String description){
        super(title, description, true);
        this.NAV=nav;
        CmdRangeENUM=null;
        CmdTHRD=null;
        CaptureSEM=new CaptureNomSemaphore();
        addComponentListener(new ComponentAdapter(){
            public void componentShown(ComponentEvent e){
                NxtCmdBTN.requestFocus();
            }
        });

        try{
            RLabel LBL1=new RLabel("Command last sent");
            LBL1.setFont(new Font("Dialog", Font.BOLD, 12));
            LBL1.setAlignment(RLabel.CENTER);
            AWTHelper.addComponentGI (CenterPanel, LBL1, -1, -1, 0, 1, 10, 5, 0, 5, 10, 0);

            CurrCmdLBL=new RLabel("Command last sent");
            CurrCmdLBL.setFont(new Font("Dialog", Font.BOLD, 24));
            CurrCmdLBL.setAlignment(RLabel.CENTER);
            AWTHelper.addComponentGI (CenterPanel, CurrCmdLBL, -1, -1, 0, 1, 10, 5, 10, 5, 10, 0);

            CmdDescrLBL=new RLabel("Command Description");
            CmdDescrLBL.setAlignment(RLabel.CENTER);
            AWTHelper.addComponentGI (CenterPanel, CmdDescrLBL, -1, -1, 0, 1, 10, 5, 5, 5, 10, 0);

            FirstCmdBTN=new RButton("First Command");
            FirstCmdBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Any running worker is stopped before the enumeration is reset, so two
                    // threads do not consume the same range. The interrupt only ends a wait or
                    // sleep early; it does not stop the worker at once.
                    if((CmdTHRD != null) && (CmdTHRD.isAlive()) == true){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                    CmdRangeENUM=CommandRange.elements();
                    advanceCmd((Frame)AWTHelper.getParentWindow(e));
                }
            });
            AWTHelper.addComponentGI (CenterPanel, FirstCmdBTN, -1, -1, 0, 1, 10, 5, 0, 5, 10, 0);

            NxtCmdBTN=new RButton("Next Command");
            NxtCmdBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if((CmdTHRD != null) && (CmdTHRD.isAlive()) == true){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                    if(CmdRangeENUM == null){
                        CmdRangeENUM=CommandRange.elements();
                    }
                    advanceCmd((Frame)AWTHelper.getParentWindow(e));
                }
            });
            AWTHelper.addComponentGI (CenterPanel, NxtCmdBTN, -1, -1, 0, 1, 10, 5, 0, 5, 10, 0);

            Panel AADV=new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
            AutoAdvCmdBTN=new RButton("Auto Advance Command");
            AutoAdvCmdBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if(CmdRangeENUM == null){
                        CmdRangeENUM=CommandRange.elements();
                    }
                    // This does not check for a running worker, so pressing it twice starts two
                    // threads that share CmdRangeENUM.
                    CmdTHRD=new Thread(new AutoRunThread());
                    CmdTHRD.start();
                }
            });
            AADV.add(AutoAdvCmdBTN);

            PauseAutoAdvCmdBTN=new RButton("Pause Auto Advance");
            PauseAutoAdvCmdBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if((CmdTHRD != null) && (CmdTHRD.isAlive()) == true){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                }
            });
            AADV.add(PauseAutoAdvCmdBTN);
            AWTHelper.addComponentGI (CenterPanel, AADV, -1, -1, 0, 1, 10, 5, 0, 5, 10, 0);

            RButton BackBTN=new RButton("< Back");
            BackBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if((CmdTHRD != null) && (CmdTHRD.isAlive()) == true){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                    NAV.Back(AWTHelper.getParentWindow(e));
                }
            });
            AWTHelper.addComponentGI (BottomPanel, BackBTN, -1, -1, 1, 1, 5, 5, 5, 5, 13, 0);

            RButton CancelBTN=new RButton("Cancel");
            CancelBTN.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if((CmdTHRD != null) && (CmdTHRD.isAlive()) == true){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                    NAV.Cancel(AWTHelper.getParentWindow(e));
                }
            });
            AWTHelper.addComponentGI (BottomPanel, CancelBTN, -1, -1, 0, 1, 5, 0, 5, 10, 13, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the run parameters and clears the enumeration so the first press starts at the
     * beginning of tester's range. OnOff is used as the value for every command type.
     * CommandsDescription must be set before this call.
     */
    public void showFrame(int DeviceAddress, InRangeTester tester, int CommandType, int DirectSelectBeforeOperate, int OnOff,
		int IntercommandDelay){
        DeviceAddr=DeviceAddress;
        CommandRange=tester;
        CmdType=CommandType;
        DirectSBO=DirectSelectBeforeOperate;
        Value=OnOff;
        InterCmdDelay=IntercommandDelay;
        CmdRangeENUM=null;
        // Blank placeholder until the first command is sent.
        CurrCmdLBL.setText(TextFormat.Spaces(10));
        CmdDescrLBL.setText(CommandsDescription.toString());

        super.setVisible(true);
    }

    /**
     * When the range is exhausted, the enumeration is cleared so the next Next Command restarts
     * from the first element.
     */
    void advanceCmd(Frame parent){
        if(CmdRangeENUM.hasMoreElements() == true){
            CmdTHRD=new Thread(new SingleShotThread());
            CmdTHRD.start();
        }else{
            CmdRangeENUM=null;
        }
    }

    /**
     * sendCmd sends NOM command
     *
     * @param command int 
     */
    void sendCmd(int command)
    {
        CPNOMV1Message msg;

        msg=new CPNOMV1Message();
        msg.DeviceAddress=DeviceAddr;
        msg.ObjectLevel1Address=command;
        msg.Flag.ol1aav=true; msg.Flag.ol2aav=false; msg.Flag.ol3aav=false;
        if(DirectSBO == SBO){
            msg.Function=CPNOMV1Message.FUNC_CONTROL_SELECT;
        }else{
            msg.Function=CPNOMV1Message.FUNC_CONTROL_EXECUTE;
        }
        if(CmdType == SINGLE){
            msg.ObjectType=CPNOMV1Message.OBJ_TYP_IND;
            msg.ObjectVariation=CPNOMV1Message.OBJ_TYP_IND_VAR_SPI;
            // Any Value other than OFF is sent as ON.
            if(Value == OFF){
                msg.Value=CPNOMV1Message.VAL_SPI_OFF;
            }else{
                msg.Value=CPNOMV1Message.VAL_SPI_ON;
            }
        }else if(CmdType == DOUBLE){
            msg.ObjectType=CPNOMV1Message.OBJ_TYP_IND;
            msg.ObjectVariation=CPNOMV1Message.OBJ_TYP_IND_VAR_DPI;
            if(Value == OFF){
                msg.Value=CPNOMV1Message.VAL_DPI_OFF;
            }else{
                msg.Value=CPNOMV1Message.VAL_DPI_ON;
            }
        }else if(CmdType == REGULATION){
            msg.ObjectType=CPNOMV1Message.OBJ_TYP_IND;
            msg.ObjectVariation=CPNOMV1Message.OBJ_TYP_IND_VAR_RCO;
            // For regulation, any Value other than LOWER, including OFF (0), is sent as HIGHER.
            if(Value == LOWER){
                msg.Value=CPNOMV1Message.VAL_RCO_LOWER;
            }else{
                msg.Value=CPNOMV1Message.VAL_RCO_HIGHER;
            }
        }else{
            // Any CmdType other than SINGLE, DOUBLE or REGULATION is sent as a scaled 16-bit
            // measurand, with Value passed through unchanged as the setpoint.
            msg.ObjectType=CPNOMV1Message.OBJ_TYP_MEA;
            msg.ObjectVariation=CPNOMV1Message.OBJ_TYP_MEA_VAR_SCAL_S16;
            msg.Value=Value;
        }

        // Type and variation are captured before sending so UECLoop can match replies against the
        // object type chosen above.
        CaptureCmdType=msg.ObjectType;
        CaptureCmdVar=msg.ObjectVariation;
        // On a failed send, the worker thread is flagged and interrupted so an auto-advance run
        // stops at this command instead of moving on.
        if(sendNom(msg) != Errorcode.OK){
            if(CmdTHRD != null){
                ShutdownCmdThrd = true;
                CmdTHRD.interrupt();
            }
            return;
        }
        // CaptureCmdObj is set only after a successful send and reset to -1 afterwards, so UECLoop
        // wakes the sender only for replies while this command is awaited; replies outside that
        // window are ignored.
        CaptureCmdObj=(int)command;
        try{
            synchronized(CaptureSEM){
                // Returns on notify from UECLoop or after 10 seconds. On a timeout, success keeps
                // whatever value it last held, so the SBO branch below can act on an earlier
                // result.
                CaptureSEM.wait(CaptureNomSemaphore.TIMEOUT);	// wait for the confirmation of the command
            }
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        CaptureCmdObj=-1;
        // Select-before-operate: the same message is sent again as EXECUTE only when the select
        // was confirmed. A refused select, or one that timed out with success false, ends here
        // with no execute.
        if(DirectSBO == SBO){
            if(CaptureSEM.success == true){

                msg.Function=CPNOMV1Message.FUNC_CONTROL_EXECUTE;
                if(sendNom(msg) != Errorcode.OK){
                    if(CmdTHRD != null){
                        ShutdownCmdThrd = true;
                        CmdTHRD.interrupt();
                    }
                    return;
                }
                CaptureCmdObj=(int)command;
                try{
                    synchronized(CaptureSEM){
                        CaptureSEM.wait(CaptureNomSemaphore.TIMEOUT);	// wait for the result of EXECUTE
                    }
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
                CaptureCmdObj=-1;
            }
        }
    }

    /**
     * Returns ANY_ERROR without sending when UEC calls are disabled, or the link is not operating
     * or not up. Every failure path shows a modal error dialog, here on the worker thread.
     */
    private Errorcode sendNom(CPNOMV1Message msg) 
    {
        Errorcode rc;

        if(CPUECV3Support.isCallUECEnabled() == false){
            RMessageDialog errDlg=new RMessageDialog(this, MessageClass.ERROR, "Call UEC is not enabled");
            errDlg.showDialog();
            return Errorcode.ANY_ERROR;
        }
        if(CPUECV3Support.isOperating() != true || CPUECV3Support.isLinkUp() != true){
            RMessageDialog errDlg=new RMessageDialog(this, MessageClass.ERROR, "Link is not up");
            errDlg.showDialog();
            return Errorcode.ANY_ERROR;
        }

        // The label is updated before the send, so it shows the address even when the send then
        // fails.
        CurrCmdLBL.setText(String.valueOf(msg.ObjectLevel1Address));
        try{
            rc=CPUECV3Support.sendNom(msg, 0, 0);
            if(rc != Errorcode.OK){
                RMessageDialog errDlg=null;
                if(rc == Errorcode.BUILD_ERROR){
                    errDlg=new RMessageDialog(this, MessageClass.ERROR, "Error building native message");
                }else{
                    errDlg=new RMessageDialog(this, MessageClass.ERROR, "Error "+rc.getValue()+" encountered");
                }
                errDlg.showDialog();
            }
        }catch(CPUECNoLicenseException  e){
            RMessageDialog errDlg=new RMessageDialog(this, MessageClass.ERROR, "No License for sendNom()");
            errDlg.showDialog();
            rc=Errorcode.NO_LICENSE;
        }

        return rc;
    }

    /**
     * Scans received messages for the confirmation or refusal of the
     * command currently awaited and wakes up the sender.
     *
     * @param buffers jCPlibTDMessage[] 
     * @param NOMbuffers jCPlibTDMessage[] 
     */
    public void UECLoop(jCPlibTDMessage buffers[], jCPlibTDMessage NOMbuffers[])
    {
        int i, j, a, b;
        CPNOMV1Message msg;

        // buffers is not read. Only NOMbuffers is scanned, and a null or empty array returns without any
        // wake-up.
        if(NOMbuffers == null){
            return;
        }
        a=NOMbuffers.length;
        if(a <= 0){
            return;
        }
        for(i=0; i<a; i++){
            b=NOMbuffers[i].Nomlist.size();
            if(b > 0){
                for(j=0; j<b; j++){
                    msg=(CPNOMV1Message)NOMbuffers[i].Nomlist.elementAt(j);

                    // A reply matches only when device, object address, type and variation all
                    // equal the awaited command. Other functions with matching fields are skipped,
                    // so the sender waits until the timeout.
                    if(msg.DeviceAddress == DeviceAddr &&
                msg.ObjectLevel1Address == CaptureCmdObj &&
                msg.ObjectType == CaptureCmdType &&
                msg.ObjectVariation == CaptureCmdVar){
                        if(msg.Function == CPNOMV1Message.FUNC_MONITOR_CONF){
                            synchronized(CaptureSEM){
                                CaptureSEM.success = true;
                                CaptureSEM.notify();
                            }
                        }else if(msg.Function == CPNOMV1Message.FUNC_MONITOR_REFUSE){
                            synchronized(CaptureSEM){
                                CaptureSEM.success = false;
                                CaptureSEM.notify();
                            }
                        }
                    }
                }
            }
        }
    }

    class SingleShotThread implements Runnable {

        public void run(){
            int command;
            // Both checks guard against the range being finished or reset between the button press
            // and this thread running.
            if(CmdRangeENUM == null){
                return;
            }else if(CmdRangeENUM.hasMoreElements() == false){
                return;
            }
            command=((Integer)CmdRangeENUM.nextElement()).intValue();
            sendCmd(command);
            // After the last element is sent, the range is cleared, so the next press of Next
            // Command starts over.
            if(CmdRangeENUM.hasMoreElements() == false){
                RMessageDialog dlg=new RMessageDialog(TestAssistCmdRunFrame.this, MessageClass.SUCCESS, "Range completed");
                Toolkit.getDefaultToolkit().beep();
                dlg.showDialog();
                CmdRangeENUM=null;
            }
        }
    }

    class CaptureNomSemaphore{
        /**
         * Maximum time, in milliseconds, to wait for each confirmation: 10*1000 = 10000 ms.
         */
        public static final int TIMEOUT=10*1000;	// 10 Seconds

        public boolean success;
    }

    /**
     * Sends commands back to back, pausing InterCmdDelay milliseconds after each one, until the
     * range ends or ShutdownCmdThrd is set by a button or a failed send.
     */
    class AutoRunThread implements Runnable {

        public void run(){
            int command;
            // The flag is cleared at start, so an earlier Pause does not stop this new run. A
            // Pause that arrives before this line executes is lost.
            ShutdownCmdThrd=false;
            while(true){
                // Reached when the range was reset while running; it is reported as completed like
                // a normal end.
                if(CmdRangeENUM == null){
                    RMessageDialog dlg=new RMessageDialog(TestAssistCmdRunFrame.this, MessageClass.SUCCESS, "Range completed");
                    Toolkit.getDefaultToolkit().beep();
                    dlg.showDialog();
                    CmdRangeENUM=null;
                    return;
                }else if(CmdRangeENUM.hasMoreElements() == false){
                    RMessageDialog dlg=new RMessageDialog(TestAssistCmdRunFrame.this, MessageClass.SUCCESS, "Range completed");
                    Toolkit.getDefaultToolkit().beep();
                    dlg.showDialog();
                    CmdRangeENUM=null;
                    break;
                }
                command=((Integer)CmdRangeENUM.nextElement()).intValue();

                sendCmd(command);
                try{
                    // An interrupt cuts the delay short. The stop itself comes from the flag check
                    // below, so the current command always finishes first.
                    Thread.sleep(InterCmdDelay);
                }catch(InterruptedException e){

                }

                if(ShutdownCmdThrd == true){
                    break;
                }
            }
        }
    }
}
