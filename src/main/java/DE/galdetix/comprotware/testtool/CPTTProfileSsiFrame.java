/*
 * Shows a scrollable window for the SSI protocol profile. It is built from a network configuration
 * section and a common link-layer section, both created for jCPComprot.SAT_SSI, plus Back, Accept
 * and Cancel buttons. showFrame keeps a reference to the given profile, loads both sections from
 * it and shows the window. Accept validates the edits on a clone, then hides the window, writes
 * the edits into the stored profile and passes it to CPTTGui.ProtocolProfileFRM. Back reopens that
 * frame with the stored profile; Cancel only hides the window.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class CPTTProfileSsiFrame presents the GUI window to set parameters of the SSI-protocol.
 * 
 * <PRE>
 * Parameter 1 showFrame():     CPTTParameters Parameter list used
 * </PRE>
 */
class CPTTProfileSsiFrame extends Frame  {

  public static final String FVMId =
   "<$HeaderC: CPTTProfileSsiFrame.java\\-10\\-20-Dec-17 17:02:21$>";
  
  
//////////////////////////////////////////frame components

  
  private static final long  serialVersionUID = 5928216314749333553L;
  
  /**
   * The scroll pane wraps DialogPNL; both are passed to resizeProfileWindow to size the window.
   */
  private ScrollPane DialogSCP;
  private Panel DialogPNL;
  private Panel ButtonsPNL;
  /**
   * Reused for each of the three buttons in turn; after construction it refers to the Cancel
   * button.
   */
  private Button BTN;
  

/////////////////////////////////////////data

  private CPTTProfileNetworkConfig    NetworkConfig = null;
  private CPTTProfileCommonLl  ProfileCommonLl = null;

  
/////////////////////////////////////////local data  
  
  private CPTTParameters LocalParameters;

  
/////////////////////////////////////////methods

  /**
   * Constructor
   */
  public CPTTProfileSsiFrame()
   { super("");
     setLayout(new BorderLayout());
     /////////////////////////////////////////////////////////////////////////construct frame
     RE2KeyListener posdiallistener = RE2KeyListener.createListener(this); // all buttons of the main dialog window
     RE2KeyListener subkeylistener = RE2KeyListener.createListener(this); // all components of the configuration sections
     
     CPTTGui.FontMGR.applyLabelStyle(this);
     
//   Scrollpane
     DialogSCP = new ScrollPane();
     DialogSCP.getVAdjustable().setUnitIncrement(15);
//   Dialog in scrollpane
     DialogPNL = new Panel();
     DialogPNL.setLayout(new GridBagLayout());
     CPTTGui.FontMGR.applyLabelStyle(DialogPNL);
     DialogPNL.setBackground(RWmInfo.getWindowBackground(DialogPNL.getBackground()));
     try
      { RLabel   H_Interface = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
        CPTTGui.FontMGR.applyHeading1Style(H_Interface);
        AWTHelper.addComponentGI(DialogPNL,H_Interface,-1,-1,0,1,10,5,0,0,17,0);
        
        // Section order in DialogPNL follows construction order: physical-layer heading, network
        // section, frame heading, implementation heading, common section.
        NetworkConfig = new CPTTProfileNetworkConfig(DialogPNL,jCPComprot.SAT_SSI,subkeylistener);
               
        RLabel  H_FrameList = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
        CPTTGui.FontMGR.applyHeading1Style(H_FrameList);
        AWTHelper.addComponentGI(DialogPNL,H_FrameList,-1,-1,0,1,10,5,0,0,17,0);
        
        RLabel   H_Common = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
        CPTTGui.FontMGR.applyHeading2Style(H_Common);
        AWTHelper.addComponentGI(DialogPNL,H_Common,-1,-1,0,1,0,10,0,0,17,0);
                
        ProfileCommonLl = new CPTTProfileCommonLl(DialogPNL,jCPComprot.SAT_SSI,null,subkeylistener);
        
//      empty line to separate things
        AWTHelper.addComponentGI(DialogPNL,new RLabel(" "),-1,-1,0,1,0,0,0,0,17,0);

//      place content panel into Scrollpane
        DialogSCP.add(DialogPNL);
        add(DialogSCP, BorderLayout.CENTER);
//      add subform buttons onto via flowlayout arrange panel
        ButtonsPNL = new Panel(new GridBagLayout());
        Panel FlowBTNPNL = new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
        AWTHelper.addComponentGI(ButtonsPNL,FlowBTNPNL,-1,-1,0,1,5,5,5,5,GridBagConstraints.CENTER,0);
        BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back")); //button 'back'
        BTN.addKeyListener(posdiallistener);
        // Back first reopens the protocol profile frame through goBack, then hides this window.
        BTN.addActionListener(new ActionListener()
                               {   @Override
                                   public void actionPerformed(ActionEvent e) 
                                    {   goBack();
                                        setVisible(false);
                                    }});
        FlowBTNPNL.add(BTN);       
       
        BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));       //button 'Accept'
        BTN.addKeyListener(posdiallistener);
        subkeylistener.setEnterActionTarget(BTN); // respond on "return" in any subdialog window
        // The window is hidden and the profile accepted only when checkParameters returns true;
        // otherwise the window stays open with the user's input.
        BTN.addActionListener(new ActionListener()
                               {   @Override
                                   public void actionPerformed(ActionEvent e)
                                    {   if (checkParameters())
                                         { setVisible(false);
                                           acceptProfile();
                                         }
                                    }});
        FlowBTNPNL.add(BTN);       
       
        BTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));       //button 'Cancel'
        BTN.addKeyListener(posdiallistener);
        BTN.addActionListener(new ActionListener()
                               {   @Override
                                   public void actionPerformed(ActionEvent e)
                                    {   setVisible(false);
                                    }});
        FlowBTNPNL.add(BTN);       

        add(ButtonsPNL, BorderLayout.SOUTH);
        
        // This uses NetworkConfig, so the listener is registered only if building reached this
        // point without an exception.
        addWindowListener(new RWndwListener(this,NetworkConfig.getFirstTextField()));
       
	} 
     catch(Exception e)
      { e.printStackTrace();
      }

     // Runs after the try block, so the window is sized even when building threw.
     CPTTProfileProtocolFrame.resizeProfileWindow(this,DialogSCP,DialogPNL);
    }

  
  /**
   * Reimplement getBackground to use the window background provided by RWmInfo.
   * Standard Method of Container is overwritten
   */
  @Override
  public Color getBackground()
   { return(RWmInfo.getWindowBackground(super.getBackground()));
   }

   
  /** showFrame
   */
  public void showFrame(CPTTParameters  Profile)
   { LocalParameters = Profile;
     /////////////////////////////
     try
      { NetworkConfig.showFrame(LocalParameters,CPTTGui.CPlib.listAllNetworkPorts());
        ProfileCommonLl.showFrame(Profile);
       }
     catch (Exception e) 
      { e.printStackTrace();
      }
     // The title is adapted after loading, even if loading threw.
     CPTTProfileProtocolFrame.adaptTitle(this,LocalParameters);
     ///////////////////////////
     super.show();   
   }  
  

  //wird vom Button Accept gestartet und fuehrt zu Rueckgabe des Profils mit den 
  // richtig gesetzten Eingaben an das aufrufende Formular
  /** Complete profile actualization before return it to call
   */
  public void acceptProfile()
   { LocalParameters = getParameters(LocalParameters);
     // getParameters fills LocalParameters in place and returns it, so the object handed over is
     // the one that was passed to showFrame.
     CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
   }
  
  
  /** go not in activity without return of profile - used by the buttons "back"
   */
  public void goBack()
   { CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
   }
  
  
  /** getParameters
   * hand all changes within dialog back into Parameters structure
   */
  public CPTTParameters getParameters(CPTTParameters Profile)
   { NetworkConfig.getParameters(Profile);
     // Both sections write into the same object, and that same object is returned.
     ProfileCommonLl.getParameters(Profile);
     return Profile;
   }

  
  /** check profile values (unexecuted actions)
   *  return true: correct, without errors
   */
  public boolean checkParameters()
   { boolean checkresult = true;
     CPTTParameters CheckProfile;
     // Reading into a clone leaves LocalParameters unchanged when validation fails.
     try
      { CheckProfile = getParameters((CPTTParameters) LocalParameters.clone());
      }
     catch (NumberFormatException e)
      { new RMessageDialog(this,MessageClass.ERROR,String.valueOf(e.getMessage())).show();
        // A NumberFormatException from either section's getParameters ends the check with an error
        // dialog.
        return(false);
      }
     StringBuffer messagetext = new StringBuffer();
     // This stays WARNING in this method, so messages from the common section are shown but do not
     // block acceptance.
     MessageClass           messageclass = MessageClass.WARNING;
     /////////////////////////////////////////////////////////////////////
     TextFormat.appendCInsertNewLine(messagetext,ProfileCommonLl.checkParameters(CheckProfile));
     ///////////////////////////////////////////////////////////////////
     if (messagetext.length()>0)
      { checkresult = true;
        RMessageDialog errmdlg = new RMessageDialog(this,messageclass,new String(messagetext));
        errmdlg.show();
        if (messageclass == MessageClass.ERROR) checkresult = false;
      }
     // Even valid input is refused while the operate thread reports THREAD_RUN.
     if (checkresult)
      { if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN) // protocol thread is running
         { checkresult=false;
           new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
         }
      }
     return(checkresult);
    }
  
  
//** End of class ******************
 } //***CPTTProfileSsiFrame***
