/*
 * Runs the file-transfer step of the wizard. createObj builds the frame: a label summarising the
 * setup, five buttons that send file-transfer requests through a CPUECIec101n4Filetransfer
 * instance, a reset button, status labels and a Back button. showFrame creates a new transfer
 * instance and passes the wizard values to its setup. If setup fails, it reports the error and
 * goes back; otherwise it fills the labels, restarts the instance and becomes visible. UECLoop,
 * driven by the navigator, passes each transmit-direction message to the instance's Loop and
 * refreshes the labels only when the machine state or status counter has changed. The send buttons
 * first run IsMessageSendable.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.jCPComprot;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Iec101n4FiletransferRunFrame
                            extends RWizardFrame
{
    public  static final Font SmallFNT = new Font("Dialog", Font.PLAIN, 10);

           /**
            * Last machine state shown. createObj sets it to -1, so the first loop pass updates the
            * label unless the instance's state is also -1.
            */
           private int                    OldMachinestate;
           /**
            * Last status counter shown. It is compared rather than the text, so a repeated message
            * is still redisplayed when the counter moves.
            */
           private int                    OldStatuslineRunningCounter;
           /**
            * Replaced by a new instance in each showFrame and set to null by the Back button. The
            * buttons and the UEC methods all dereference it.
            */
           private CPUECIec101n4Filetransfer Iec101n4Filetransfer;

    protected Button                       F_SCDir_BTN;
    protected Button                       F_DR_BTN;
    protected Button                       F_SCFile_BTN;
    protected Button                       F_FR_BTN;
    protected Button                       Interrupt_BTN;

            private RLabel                 SetupLBL;
            private RLabel                 StatuslineLBL;
            private RLabel                 MachinestateLBL;
            private RLabel                 NosIsSectnmForLsq1Or2RLbl;

     /**
      * Navigator that receives this frame's Back requests.
      */
     private RWizardNavigatorInterface NAV;

  //------------------------------------------------------------------------------------------------
  public static Iec101n4FiletransferRunFrame createObj(RWizardNavigatorInterface p_NAV)
  //------------------------------------------------------------------------------------------------
  { final Iec101n4FiletransferRunFrame newobj = new Iec101n4FiletransferRunFrame();
    RWizardFrame.initObj(newobj, "Run", true);
    newobj.NAV = p_NAV;

    // Set before any loop pass can run, so the first UECLoop comparison sees the -1 sentinels.
    newobj.OldMachinestate            = -1;
    newobj.OldStatuslineRunningCounter= -1;
    newobj.Iec101n4Filetransfer          = null;

    try
    {
      RLabel Head1LBL = RLabel.createObj("Setup:");
      AWTHelper.addComponentGI(newobj.CenterPanel, Head1LBL, -1, -1, 0,1, 1, 10,0,10, 17, 0);
      newobj.SetupLBL = RLabel.createObj("");
      newobj.SetupLBL.setFont(SmallFNT);
      newobj.SetupLBL.setLineSpacing(-2);
      AWTHelper.addComponentGI(newobj.CenterPanel, newobj.SetupLBL, -1,-1, 0,1, 0,20,0,10, 10, 0);

      java.awt.Panel P1Pan = new java.awt.Panel(new GridBagLayout());
        newobj.F_SCDir_BTN = RButton.createObj(" Send F_SC (Call directory) ");
        newobj.F_SCDir_BTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
        { if (newobj.IsMessageSendable())
          { newobj.setStatusline("Call directory");
            // The action name is shown before the request is sent. A later status from the
            // instance replaces it once UECLoop sees its counter change.
            newobj.Iec101n4Filetransfer.sendCallDirectory();
        } } } );
        AWTHelper.addComponentGWI(P1Pan, newobj.F_SCDir_BTN, -1, -1, 1,1, 1,0, 0,0,2,0, 10, 2);
        newobj.F_DR_BTN = RButton.createObj(" Send F_DR (Directory) ");
        newobj.F_DR_BTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
        { if (newobj.IsMessageSendable())
          { newobj.setStatusline("Directory");
            newobj.Iec101n4Filetransfer.sendDirectory();
          }
        } } );
        AWTHelper.addComponentGWI(P1Pan, newobj.F_DR_BTN, -1, -1, 0,1, 1,0, 0,0,2,0, 10, 2);

        newobj.F_SCFile_BTN = RButton.createObj(" Send F_SC (Select File) ");
        newobj.F_SCFile_BTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
        { if (newobj.IsMessageSendable())
            { newobj.setStatusline("Select File");
            newobj.Iec101n4Filetransfer.sendSelectFile();
        } } } );
        AWTHelper.addComponentGWI(P1Pan, newobj.F_SCFile_BTN, -1, -1, 1,1, 1,0, 2,0,2,0, 10, 2);
        newobj.F_FR_BTN = RButton.createObj(" Send F_FR (File Ready) ");
        newobj.F_FR_BTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
        { if (newobj.IsMessageSendable())
          { newobj.setStatusline("File Ready");
            newobj.Iec101n4Filetransfer.sendFileReady();
          }
        } } );
        AWTHelper.addComponentGWI(P1Pan, newobj.F_FR_BTN, -1, -1, 0,1, 1,0, 2,0,2,0, 10, 2);

        newobj.Interrupt_BTN = RButton.createObj(" Interrupt transfer ");
        newobj.Interrupt_BTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
        { if (newobj.IsMessageSendable())
          { newobj.setStatusline("Interrupt transfer");
            newobj.Iec101n4Filetransfer.interruptTransfer();
          }
        } } );
        AWTHelper.addComponentGWI(P1Pan, newobj.Interrupt_BTN, -1, -1, 1,1, 1,0, 6,0,0,0, 10, 2);

        java.awt.Button ResetMachineBTN = RButton.createObj("Reset Machine");
        // This button skips IsMessageSendable, so it calls resetMachine whatever the protocol,
        // link or file state.
        ResetMachineBTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { newobj.Iec101n4Filetransfer.resetMachine(); } } );
        AWTHelper.addComponentGWI(P1Pan, ResetMachineBTN, -1, -1, 0,1, 1,0, 6,0,0,0, 10, 2);

      AWTHelper.addComponentGI(newobj.CenterPanel, P1Pan, -1, -1, 0,1, 10,20,0,20, 10, 0);

      // Status lines
      FontMetrics fm = AWTHelper.getFontMetrics(newobj, SmallFNT);
      newobj.StatuslineLBL = RLabel.createObj("");
      newobj.StatuslineLBL.setFont(SmallFNT);
      newobj.StatuslineLBL.setBackground(java.awt.Color.WHITE);
      // Fixed width is five times the width of ten 'X' characters in SmallFNT, giving room for
      // about fifty wide characters.
      newobj.StatuslineLBL.setFixedWidth(5*fm.stringWidth("XXXXXXXXXX"));
      AWTHelper.addComponentGI(newobj.CenterPanel, newobj.StatuslineLBL, -1, -1, 0,1, 10,10,2,10, 10, 0);

      newobj.MachinestateLBL = RLabel.createObj("");
      newobj.MachinestateLBL.setFont(SmallFNT);
      newobj.MachinestateLBL.setBackground(java.awt.Color.WHITE);
      newobj.MachinestateLBL.setFixedWidth(5*fm.stringWidth("XXXXXXXXXX"));
      AWTHelper.addComponentGI(newobj.CenterPanel, newobj.MachinestateLBL, -1, -1, 0,1, 0,10,0,10, 10, 0);

      newobj.NosIsSectnmForLsq1Or2RLbl = RLabel.createObj("");
      AWTHelper.addComponentGI(newobj.CenterPanel, newobj.NosIsSectnmForLsq1Or2RLbl, -1, -1, 0,1, 10,10,2,10, 10, 0);

      java.awt.Button BackBTN = RButton.createObj("< Back");
      BackBTN.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)
      { newobj.Iec101n4Filetransfer= null; newobj.NAV.Back(AWTHelper.getParentWindow(event)); } } );
      AWTHelper.addComponentGI(newobj.BottomPanel, BackBTN, -1, -1, 0,1, 5,0,5,10, 13, 0);
    } catch (Exception EObj) { EObj.printStackTrace(); }

    // Exceptions during building are only printed, so a partly built frame can still be returned.
    return newobj;
  } // createObj
  private Iec101n4FiletransferRunFrame() { super(UECV3_Iec101n4Filetransfer.class.getName()); }

  //------------------------------------------------------------------------------------------------
  public void showFrame(       int     p_CommonAddress,
                               int     p_InfoObjAddress,
                               int     p_IECFilename,
                               int     p_MaxSegmentsPerSection,
                               int     p_MaxSegmentLength,
                               String  p_PathNFilename,
                               boolean p_OverwriteLocalFile
                      )
  //------------------------------------------------------------------------------------------------
  { Iec101n4Filetransfer = new CPUECIec101n4Filetransfer();
    // A nonzero result means failure, and the instance's Statusline text explains why. The static
    // NosIsSectnmForLsq1Or2 flag is read once here and again for the label below.
    if (Iec101n4Filetransfer.setup(p_CommonAddress, p_InfoObjAddress,
                                   p_IECFilename,
                                   p_MaxSegmentsPerSection, p_MaxSegmentLength,
                                   p_PathNFilename, p_OverwriteLocalFile,
                                   UECV3_Iec101n4Filetransfer.NosIsSectnmForLsq1Or2
                                  ) != 0)
    { RMessageDialog.createObj(this, RMsgSev.ERROR, "Iec101n4Filetransfer instance failed;\n\""+ Iec101n4Filetransfer.Statusline+ "\"").showDialog();
      // The frame has not been made visible yet. Back with this frame as source makes the
      // navigator show setup again.
      NAV.Back(this);
    }
    else
    { StringBuffer SuBf = new StringBuffer("OS Filename");
      if (p_OverwriteLocalFile) { SuBf.append(" [overwrite]: "); } else { SuBf.append(" [don't overwrite]: "); }
      // The path is shortened for display with a limit of 40 through TextFormat, and the full path
      // goes to the instance unchanged.
      SuBf.append(TextFormat.shortenDisplayedPathNFilename(p_PathNFilename, 40)); SuBf.append("\n");
      SuBf.append("IEC Common Address: "+ p_CommonAddress+ ", Info.Obj.Address: "+ p_InfoObjAddress+ "\n");
      SuBf.append("IEC Filename: "+ p_IECFilename+ "\n");
      SuBf.append("Max.segments/section: "+ p_MaxSegmentsPerSection+ ", max.segmentlength: "+ p_MaxSegmentLength);
      SetupLBL.setText(SuBf.toString());
      SetupLBL.invalidate();
      // The label and its colour follow the same flag passed to setup. Red marks the section-name
      // mode, and a null foreground falls back to the AWT inherited colour.
      if (UECV3_Iec101n4Filetransfer.NosIsSectnmForLsq1Or2)
      { NosIsSectnmForLsq1Or2RLbl.setText("NOS is Section name with LSQ = 1 or LSQ = 2");
        NosIsSectnmForLsq1Or2RLbl.setForeground(java.awt.Color.RED);
      } else
      { NosIsSectnmForLsq1Or2RLbl.setText("NOS = 0 with LSQ = 1 or LSQ = 2");
        NosIsSectnmForLsq1Or2RLbl.setForeground(null);
      }
      NosIsSectnmForLsq1Or2RLbl.invalidate();
      // Restart runs before setVisible, because the navigator forwards UECLoop only to a visible
      // frame, so looping never starts on a instance that has not been restarted.
      Iec101n4Filetransfer.Restart();
      super.setVisible(true);
    }
  } // showFrame

  //------------------------------------------------------------------------------------------------
  public Color getBackground()
  { return RWmInfo.getWindowBackground(super.getBackground()); } // getBackground

  //------------------------------------------------------------------------------------------------
  public void UECRestart()
  //------------------------------------------------------------------------------------------------
  { Iec101n4Filetransfer.Restart();
  } // UECRestart

  //------------------------------------------------------------------------------------------------
  public void UECLoop(jCPlibTDMessage p_aRecBffrs[], jCPlibTDMessage p_aTrsBffrs[])
  //------------------------------------------------------------------------------------------------
  { jCPlibTDMessage RecDirBffr;
    int         Cnt;
    // For any other protocol nothing happens in this pass: Loop is not called and the labels are
    // not refreshed.
    if (   (jCPComprot.IEC60870_5_101 == CPTTGui.Parameters.Protocol)
        || (jCPComprot.IEC60870_5_104 == CPTTGui.Parameters.Protocol))
    { if ((p_aTrsBffrs == null) || (p_aTrsBffrs.length <= 0))
      { Iec101n4Filetransfer.Loop(null); }
      else
      { for (Cnt=0; Cnt < p_aTrsBffrs.length; Cnt++)
        { RecDirBffr = p_aTrsBffrs[Cnt];
          Iec101n4Filetransfer.Loop(RecDirBffr);
      }   }
      // The label shows the transition, e.g. "-1 --> 0" on the first pass, then "0 --> 2" when the
      // state later moves to 2.
      if (OldMachinestate != Iec101n4Filetransfer.Machinestate)
      { setMachinestate(OldMachinestate, Iec101n4Filetransfer.Machinestate); OldMachinestate = Iec101n4Filetransfer.Machinestate; }
      if (OldStatuslineRunningCounter != Iec101n4Filetransfer.StatuslineRunningCounter)
      { setStatusline(Iec101n4Filetransfer.Statusline); OldStatuslineRunningCounter = Iec101n4Filetransfer.StatuslineRunningCounter; }
    }
  } // UECLoop

  //------------------------------------------------------------------------------------------------
  private void setMachinestate(int p_OldState, int p_NewState)
  //------------------------------------------------------------------------------------------------
  { MachinestateLBL.setText(" Machinestate: "+ p_OldState+ " --> "+ p_NewState);
  }

  //------------------------------------------------------------------------------------------------
  private void setStatusline(String p_Msgtxt)
  //------------------------------------------------------------------------------------------------
  { StatuslineLBL.setText(" "+ p_Msgtxt);
  }

  //------------------------------------------------------------------------------------------------
  private boolean IsMessageSendable()
  //------------------------------------------------------------------------------------------------
  { if (   (jCPComprot.IEC60870_5_101 != CPTTGui.Parameters.Protocol)
        && (jCPComprot.IEC60870_5_104 != CPTTGui.Parameters.Protocol))
    { RMessageDialog.createObj(this, RMsgSev.ERROR, "Profile is not IEC 60870-5-101 or -104").showDialog();
      // Each rejection clears the status line so the action name set by the button does not stay
      // visible. The checks run in order (protocol, link, file buffer), and only the first failure
      // is reported.
      setStatusline("");
      return false;
    }
    else if (!CPUECV3Support.isLinkUp())
    { RMessageDialog.createObj(this, RMsgSev.ERROR, "Link not up").showDialog();
      setStatusline("");
      return false;
    }
    else if (!Iec101n4Filetransfer.isFilebufferSet())
    { RMessageDialog.createObj(this, RMsgSev.ERROR, "No file read").showDialog();
      setStatusline("");
      return false;
    }
    else return true;
  } // IsMessageSendable
} //Iec101n4FiletransferRunFrame
