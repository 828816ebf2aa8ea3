/*
 * Shows a small dialog that asks for a new message list name and a direction, then creates that
 * list from the message storage of the shared CPTTGui library. The constructor builds the fixed
 * layout once. showFrame must be called to open it, because only showFrame fills the direction
 * choice with the entries for the current protocol. The OK button hands the typed name and
 * selected entry to createMessageListFromMessageStorage, which checks the name, registers the list
 * and fills it while message storage access is flagged off. It then refreshes other open frames
 * that show list names.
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

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CPTTCreateMLSFromMsgStorFrame extends Frame
  {
   private final static String FVMId        = "<$HeaderC: CPTTCreateMLSFromMsgStorFrame.java\\-15\\-20-Jan-17 17:17:30$>"; 
	private static final long serialVersionUID = 5928216314749333553L;
	
	/**
	 * Holds the name of the list to create; an empty text is rejected by
	 * createMessageListFromMessageStorage before storage is touched.
	 */
	TextField  NewListNameTXF;
	/**
	 * Labels that showFrame puts into the choice, kept so createMessageListFromMessageStorage can
	 * tell which entry was picked; DirectionSlaveControlled is null for protocols with a single
	 * direction.
	 */
	private String DirectionMasterControlling;
	private String DirectionSlaveControlled;
	Choice DirectionCHC;
	
   public CPTTCreateMLSFromMsgStorFrame()
    {super("");
     
     setLayout(new GridBagLayout());
     // KeyList0 goes to the buttons and KeyList to the input fields; only KeyList is given the OK
     // button as its Enter action target below.
     RE2KeyListener KeyList0=RE2KeyListener.createListener(this);
     RE2KeyListener KeyList=RE2KeyListener.createListener(this);
     
     CPTTGui.FontMGR.applyLabelStyle(this);
     
     try
      {AWTHelper.addComponentGI(this,new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamName"))
                                ,-1,-1,1,1,10,10,0,0,GridBagConstraints.WEST,0);
       NewListNameTXF=new TextField(40);
       CPTTGui.FontMGR.applyTextFieldStyle(NewListNameTXF);
       NewListNameTXF.addKeyListener(KeyList);
       AWTHelper.addComponentGWI(this,NewListNameTXF,-1,-1,0,1,1,0,10,0,0,10,GridBagConstraints.WEST,1);
       
       AWTHelper.addComponentGI(this,
			        new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiDirection:"))
			        ,-1,-1,1,1,1,10,0,0,GridBagConstraints.WEST,0);
       DirectionCHC=new Choice();
       CPTTGui.FontMGR.applyChoiceStyle(DirectionCHC);
       // A blank placeholder so the choice is not empty before the first showFrame:
       // Choice.getSelectedObjects returns null for an empty Choice, and showFrame indexes its
       // result.
       DirectionCHC.add("");
       DirectionCHC.addKeyListener(KeyList);
       AWTHelper.addComponentGI(this,DirectionCHC,-1,-1,0,1,1,0,0,10,GridBagConstraints.WEST,0);
       
       
       Panel ButP=new Panel(new FlowLayout(FlowLayout.LEFT,5,0));
       AWTHelper.addComponentGI(this,ButP,-1,-1,0,1,10,10,10,10,10,0);
       Button BT=new RButton(CPTTGui.Localizer.OKenlarged);
       BT.addKeyListener(KeyList0);
       KeyList.setEnterActionTarget(BT);
       BT.addActionListener(new ActionListener()
        {public final void actionPerformed(ActionEvent N)
          {String ListName=NewListNameTXF.getText();
           // Choice returns a one-element array holding the selected String, the same instance
           // that showFrame added.
           String Direction=(String)(DirectionCHC.getSelectedObjects()[0]);
           
           createMessageListFromMessageStorage(ListName,Direction);
          }
        });
       ButP.add(BT);
       BT=new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
       BT.addKeyListener(KeyList0);
       //hide window when cancel button is pressed
       BT.addActionListener(new ActionListener()
        {public final void actionPerformed(ActionEvent N)
          {setVisible(false);
          }
        });
       ButP.add(BT);
       // add listener for close window button
       addWindowListener(new RWndwListener(this,DirectionCHC));
      }
     catch (Exception e) {e.printStackTrace();}
     // Runs even if building the components threw, so the frame is sized to whatever was added.
     pack();
     setResizable(false);
    }
    
    
   public Color getBackground()
    {return RWmInfo.getWindowBackground(super.getBackground());}

   public void showFrame()
    {setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix()+CPTTGui.Parameters.Stationname+" - "
             +CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainExtraCreateMLS..."));
     // Remembers the current selection before the rebuild: on the first call this is the blank
     // placeholder, later it is the entry chosen last time, which is selected again below if the
     // new entries still contain it.
     String direction=(String)(DirectionCHC.getSelectedObjects()[0]);
     // The IEC 60870-5 protocols label the directions controlling/controlled, the protocols of the
     // second branch offer only the master direction, and every other protocol gets master/slave.
     if ((CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_101)
      || (CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_102)
      || (CPTTGui.Parameters.Protocol==jCPComprot.IEC60870_5_104)
        )
      {DirectionMasterControlling=CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFromControlling");
       DirectionSlaveControlled=CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFromControlled");
      }
     else if ((CPTTGui.Parameters.Protocol==jCPComprot.MODBUS_serial)
          ||  (CPTTGui.Parameters.Protocol==jCPComprot.ABB_SPABUS)
             )
      {DirectionMasterControlling=CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFromMaster");
       DirectionSlaveControlled=null;
      }
     else
      {DirectionMasterControlling=CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFromMaster");
       DirectionSlaveControlled=CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFromSlave");
      }
     // Adding to an empty Choice selects its first entry, so without a match below the
     // master/controlling entry stays selected.
     DirectionCHC.removeAll();
     if (DirectionMasterControlling!=null)
      {DirectionCHC.add(DirectionMasterControlling);
      }
     if (DirectionSlaveControlled!=null)
      {DirectionCHC.add(DirectionSlaveControlled);
      }
     if (direction!=null)
      {DirectionCHC.select(direction);
      }
     show();
    }
   	
    
   private void createMessageListFromMessageStorage(String MessageListName,String Direction)
	 {final CPTTMetaMessageList CreatedList;
	  
	  // An empty name shows an error and returns with the dialog still open, so the user can
	  // correct it.
	  if (MessageListName.length()<1)
	   {new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNoValidName")).show();
	    return;
	   }
	  CreatedList=new CPTTMetaMessageList(MessageListName);
	  // testNPut returning false is reported as an existing name; on success the still empty list
	  // is already in storage before it is filled.
	  if (CPTTGui.MessageListStorage.testNPut(CreatedList)==false)
	   {new RMessageDialog(this,MessageClass.ERROR,
	                       CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamNameExist%1",MessageListName)).show();
	    return;
	   }
	  setVisible(false);
	  // 1: from master / controlling station, 2: from slave / controlled station
	  int msgRecordDirection;
	  // Reference comparison against the stored label: the DirectionMasterControlling entry yields
	  // 1 and any other entry yields 2, e.g. the controlled station for IEC 104.
	  if (Direction==DirectionMasterControlling)
			 msgRecordDirection=1;
		else msgRecordDirection=2;

	  Cursor SavedCursor=CPTTGui.MainFRM.getCursor();
	  CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	  // This operation may be a bit longer...
	  synchronized(CPTTGui.CPlib.MsgViewCharacteristic)
		   {CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage=true;}
	  CPTTGui.CPlib.createMessageListFromMessageStorage(CreatedList,CPTTGui.Parameters.Protocol,msgRecordDirection);
	  synchronized(CPTTGui.CPlib.MsgViewCharacteristic)
		   {CPTTGui.CPlib.MsgViewCharacteristic.DontAccessMsgStorage=false;}
	  
	  CPTTGui.MainFRM.setCursor(SavedCursor);
	  // Update visible Frame that hold / utilize the Message List Names
	  if ((CPTTGui.MessageListStorageFRM!=null)&&(CPTTGui.MessageListStorageFRM.isVisible()==true))
		   {CPTTGui.MessageListStorageFRM.showFrame();}
	  if ((CPTTGui.SendMessageListNameFRM!=null)&&(CPTTGui.SendMessageListNameFRM.isVisible()==true))
		   {CPTTGui.SendMessageListNameFRM.showFrame();}
	 }
  }
//----------------------------------------------------------------------------------------------------------------------
