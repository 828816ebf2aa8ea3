import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * First page of the command tester. It gathers the device address, the command object range, the
 * command type with its value, direct or select before operate and the delay between commands;
 * the fields are public so the navigator can read them.
 */
class TestAssistCmdInputFrame extends RWizardFrame
{
  /**
   * Raw text and labels chosen by the user; the navigator parses and checks them on Continue.
   */
  public TextField DeviceAddrTXF;
  public TextField ObjectRangeTXF;
  public Choice CommandTypeCHC;
  public Choice ValueCHC;
  public TextField ValueTXF;
  public Choice DirectSBOCHC;
  public TextField InterCmdDelayTXF;
  RWizardNavigatorInterface NAV;

  public TestAssistCmdInputFrame(RWizardNavigatorInterface nav, String title, String heading)
  {
    super(title, heading, true);
    NAV = nav;

    try
    {  // center
       DeviceAddrTXF = new TextField(8);
       addRow("Device address:", DeviceAddrTXF);

       ObjectRangeTXF = new TextField(20);
       RToolTip.setToolTipText(ObjectRangeTXF,"Try command object range \"2-8, 16, 45-58\"");
       addRow("Range:", ObjectRangeTXF);

       // The navigator maps these labels to the command types 1 to 4.
       CommandTypeCHC = new Choice();
       CommandTypeCHC.add("Single command");
       CommandTypeCHC.add("Double command");
       CommandTypeCHC.add("Regulation command");
       CommandTypeCHC.add("Setpoint command");
       CommandTypeCHC.addItemListener(new ItemListener()
         { public void itemStateChanged(ItemEvent e)
            { setValueChoices(); }
         });
       addRow("Command:", CommandTypeCHC);

       ValueCHC = new Choice();
       addRow("Value:", ValueCHC);

       ValueTXF = new TextField(8);
       addRow("Setpoint value:", ValueTXF);
       setValueChoices();

       DirectSBOCHC = new Choice();
       DirectSBOCHC.add("Direct");
       DirectSBOCHC.add("Select before operate");
       addRow("Execution:", DirectSBOCHC);

       // The navigator accepts 200 ms and more.
       InterCmdDelayTXF = new TextField("1000", 8);
       addRow("Inter-command delay (ms):", InterCmdDelayTXF);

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
   * Adds one row of a label and its input component; Enter in a text field acts as Continue.
   */
  private void addRow(String text, Component comp) throws Exception
  {
    AWTHelper.addComponentGI(CenterPanel,new RLabel(text),-1,-1,1,1,5,5,0,0,GridBagConstraints.EAST,0);
    AWTHelper.addComponentGI(CenterPanel,comp,-1,-1,0,1,5,5,0,0,GridBagConstraints.WEST,0);
    if (comp instanceof TextField)
      ((TextField)comp).addActionListener(new ActionListener()
        { public void actionPerformed(ActionEvent e)
           { NAV.Continue(AWTHelper.getParentWindow(e)); }
        });
  }

  /**
   * Offers "Lower"/"Higher" for a regulation command and "Off"/"On" otherwise; a setpoint command
   * takes its value from ValueTXF instead.
   */
  private void setValueChoices()
  {
    boolean setpoint = CommandTypeCHC.getSelectedIndex() == 3;
    ValueCHC.removeAll();
    if (CommandTypeCHC.getSelectedIndex() == 2)
    { ValueCHC.add("Lower");
      ValueCHC.add("Higher");
    }
    else
    { ValueCHC.add("Off");
      ValueCHC.add("On");
    }
    ValueCHC.setEnabled(!setpoint);
    ValueTXF.setEnabled(setpoint);
  }

  /**
   * Shows the frame and keeps whatever the fields held before.
   */
  public void showFrame()
  {
    super.setVisible(true);
  }
}
