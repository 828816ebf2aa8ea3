import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Button;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First page of the completeness tester. It gathers the device address, the data point range and
 * the object type; the fields are public so the navigator can read them.
 */
class TestAssistCompletInputFrame extends RWizardFrame
{
  /**
   * Raw text and label chosen by the user; the navigator parses and checks them on Continue.
   */
  public TextField DeviceAddrTXF;
  public TextField ObjectRangeTXF;
  public Choice ObjectTypeCHC;
  RWizardNavigatorInterface NAV;

  public TestAssistCompletInputFrame(RWizardNavigatorInterface nav, String title, String heading)
  {
    super(title, heading, true);
    NAV = nav;

    try
    {  // center
       AWTHelper.addComponentGI(CenterPanel,new RLabel("Device address:"),-1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       DeviceAddrTXF = new TextField(8);
       AWTHelper.addComponentGI(CenterPanel,DeviceAddrTXF,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);
       // Pressing Enter in a text field acts as Continue, the same as the Continue button.
       DeviceAddrTXF.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                        { NAV.Continue(AWTHelper.getParentWindow(e)); }
       });

       AWTHelper.addComponentGI(CenterPanel,new RLabel("Range:"),-1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       ObjectRangeTXF = new TextField(20);
       RToolTip.setToolTipText(ObjectRangeTXF,"Try data point range \"2-8, 16, 45-58\"");
       AWTHelper.addComponentGI(CenterPanel,ObjectRangeTXF,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);
       ObjectRangeTXF.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                  { NAV.Continue(AWTHelper.getParentWindow(e)); }
        });

       // The navigator selects measured values for "Analog Input" and indications otherwise.
       AWTHelper.addComponentGI(CenterPanel,new RLabel("Object type:"),-1,-1,1,1,10,5,0,0,GridBagConstraints.EAST,0);
       ObjectTypeCHC = new Choice();
       ObjectTypeCHC.add("Digital Input");
       ObjectTypeCHC.add("Analog Input");
       AWTHelper.addComponentGI(CenterPanel,ObjectTypeCHC,-1,-1,0,1,10,5,0,0,GridBagConstraints.WEST,0);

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
       AWTHelper.addComponentGI(BottomPanel,btn,-1,-1,1,1,5,5,5,5,GridBagConstraints.EAST,0);

       btn = new RButton("Continue >");
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { NAV.Continue(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(BottomPanel,btn,-1,-1,0,1,5,0,5,10,GridBagConstraints.EAST,0);
    }
    catch (Exception f)
    {
      f.printStackTrace();
    }
  }

  /**
   * Shows the frame and keeps whatever the fields held before.
   */
  public void showFrame()
  {
    super.setVisible(true);
  }
}
