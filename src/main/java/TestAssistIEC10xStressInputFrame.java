/*
 * Input page of a wizard that collects a device address, a maximum frame length, an object range
 * text and four message-type options, all shown as checked at first. Back and Cancel hand the
 * parent window to the navigator's Back and Cancel. Continue, or pressing Enter in any of the
 * three text fields, hands it to Continue. The entered values are not checked or parsed here; they
 * stay in the public fields for other code to read. createObj builds the frame once, and showFrame
 * only makes it visible.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestAssistIEC10xStressInputFrame extends RWizardFrame
{
  /**
   * Public so that code outside the frame can read the raw text; no parsing or range check happens
   * in this class.
   */
  public TextField DeviceAddrTXF;
  public TextField MaxFrameLenTXF;
  public TextField ObjectRangeTXF;
  public Checkbox SingleIndCHB;
  public Checkbox DoubleIndCHB;
  public Checkbox ScaledMeaCHB;
  public Checkbox NormMeaCHB;
  RWizardNavigatorInterface NAV;

  // Constructor and initializer
  //----------------------------
  public static TestAssistIEC10xStressInputFrame createObj(RWizardNavigatorInterface nav, String text, String helppage)
  {
    final TestAssistIEC10xStressInputFrame newobj = new TestAssistIEC10xStressInputFrame(text);

    // STEP: initialize the abstract session frame
    //----------------------------------------------
    RWizardFrame.initObj(newobj, helppage, true);

    // STEP: remember association
    //---------------------------
    newobj.NAV = nav;

    // STEP: build the frame content
    //------------------------------
    try
    {  // center
       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("Device address:"),
                                                         -1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       // Pressing Enter in this field acts like the Continue button, and the other two text fields
       // behave the same way.
       newobj.DeviceAddrTXF = new TextField(8);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.DeviceAddrTXF,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);
       newobj.DeviceAddrTXF.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                        { newobj.NAV.Continue(AWTHelper.getParentWindow(e)); }
       });

       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("Max. frame length:"),
                                                         -1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       newobj.MaxFrameLenTXF = new TextField(8);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.MaxFrameLenTXF,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);
       newobj.MaxFrameLenTXF.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                       { newobj.NAV.Continue(AWTHelper.getParentWindow(e)); }
       });

       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("Range:"),
                                                         -1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       newobj.ObjectRangeTXF = new TextField(20);
       // The tooltip shows the range syntax: single numbers and from-to spans, separated by
       // commas.
       RToolTip.setToolTipText(newobj.ObjectRangeTXF,"Try data point range \"2-8, 16, 45-58\"");
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.ObjectRangeTXF,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);
       newobj.ObjectRangeTXF.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                  { newobj.NAV.Continue(AWTHelper.getParentWindow(e)); }
        });

       // An empty label fills the label column, so each checkbox lines up with the text fields
       // above it.
       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("",
                                                          0,0),
                                                             -1,-1,1,1,5,5,0,0,GridBagConstraints.EAST,0);
       newobj.SingleIndCHB = new Checkbox("Single-bit Digital Input");
       // The option starts checked; the other three options are also created checked.
       newobj.SingleIndCHB.setState(true);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.SingleIndCHB,
                                                        -1,-1,0,1,5,5,0,0,GridBagConstraints.WEST,0);
       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("",
                                                          0,0),
                                                             -1,-1,1,1,5,5,0,0,GridBagConstraints.EAST,0);
       newobj.DoubleIndCHB = new Checkbox("Double-bit Digital Input");
       newobj.DoubleIndCHB.setState(true);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.DoubleIndCHB,
                                                        -1,-1,0,1,5,5,0,0,GridBagConstraints.WEST,0);
       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("",
                                                          0,0),
                                                             -1,-1,1,1,5,5,0,0,GridBagConstraints.EAST,0);
       newobj.ScaledMeaCHB = new Checkbox("Scaled Measured Value");
       newobj.ScaledMeaCHB.setState(true);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.ScaledMeaCHB,
                                                        -1,-1,0,1,5,5,0,0,GridBagConstraints.WEST,0);
       AWTHelper.addComponentGI(newobj.CenterPanel,RLabel.createObj("",
                                                          0,0),
                                                             -1,-1,1,1,5,5,0,0,GridBagConstraints.EAST,0);
       newobj.NormMeaCHB = new Checkbox("Norm.Measured Value");
       newobj.NormMeaCHB.setState(true);
       AWTHelper.addComponentGI(newobj.CenterPanel,newobj.NormMeaCHB,
                                                        -1,-1,0,1,5,5,0,0,GridBagConstraints.WEST,0);

       // bottom
       Button btn = RButton.createObj("< Back");
       btn.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e)
       	   { newobj.NAV.Back(AWTHelper.getParentWindow(e)); }
        });
       AWTHelper.addComponentGI(newobj.BottomPanel,btn,-1,-1,1,1,5,5,5,5,GridBagConstraints.EAST,0);

       btn = RButton.createObj("Cancel");
       btn.addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e)
       	   { newobj.NAV.Cancel(AWTHelper.getParentWindow(e)); }
        });
       // Cancel uses the same cell settings as Back, so the two sit side by side, and Continue
       // closes the row.
       AWTHelper.addComponentGI(newobj.BottomPanel,btn,-1,-1,1,1,5,5,5,5,GridBagConstraints.EAST,0);

       // Continue calls the navigator's Continue with the parent window, the same call that Enter
       // makes in the text fields.
       btn = RButton.createObj("Continue >");
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { newobj.NAV.Continue(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(newobj.BottomPanel,btn,-1,-1,0,1,5,0,5,10,GridBagConstraints.EAST,0);
    }
    catch (Exception f)
    {
      f.printStackTrace();
    }

    return newobj;
  }

  private TestAssistIEC10xStressInputFrame(String title)
  {
    super(title);
  }

  /**
   * The fields are not cleared here, so anything entered earlier is still there when the frame is
   * shown again.
   */
  public void showFrame()
  {
    // STEP: show the frame
    //---------------------
    super.setVisible(true);
  }
}
