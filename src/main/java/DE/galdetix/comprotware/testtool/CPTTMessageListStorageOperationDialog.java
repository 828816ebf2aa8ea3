/*
 * Shows a modal AWT dialog that asks for a message-list name under a caller-set label. Callers set
 * the label and the prefilled text, then call showFrame, which blocks while the modal dialog is
 * visible. Afterwards they read isCancelled and getMessageListName. The OK and Cancel buttons both
 * hide the dialog, but only OK clears the cancelled flag.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWndwListener;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-----------------------------------------------
//-----------------------------------------------
class CPTTMessageListStorageOperationDialog extends Dialog
//-----------------------------------------------
//-----------------------------------------------
{
  /**
   * Starts true and is set back to true on every showFrame, so the dialog reads as cancelled
   * unless OK was pressed during that showing.
   */
  boolean DialogIsCancelled = true;
	
  private RLabel TextfieldLBL;
  private TextField      MessageListNameTXF;
  
//-----------------------------------------------
  public CPTTMessageListStorageOperationDialog(Frame p_Owner)
//-----------------------------------------------
  {
	//parent Frame, title and modal control
    super(p_Owner, "", true);
   
    setLayout(new GridBagLayout());
    
    RE2KeyListener E2KeyListener      = RE2KeyListener.createListener(this);
    // This is a separate listener from the buttons' one, so its Enter target can be pointed at the
    // OK button for the text field alone.
    RE2KeyListener E2KeyTextFldIList = RE2KeyListener.createListener(this);  // fuer Enter-to-OK-Taste
    
    CPTTGui.FontMGR.applyLabelStyle(this);
    
    // Any exception while building components is only printed; construction still goes on to pack
    // and set the icon.
    try
    {
        // Textfield
        TextfieldLBL = RLabel.createObj(" ");
        AWTHelper.addComponentGI (this, TextfieldLBL,
                                      -1, -1, 0, 1, 0, 10,2,10,17, 0);

        // Name der Message-Liste
        MessageListNameTXF = new TextField(40);
        CPTTGui.FontMGR.applyTextFieldStyle(MessageListNameTXF);
        MessageListNameTXF.addKeyListener(E2KeyTextFldIList);
        AWTHelper.addComponentGI (this, MessageListNameTXF,
                                      -1, -1, 0, 1, 0, 15,0,10,10, 2);

		Panel ButtonPAN = new Panel(new FlowLayout(FlowLayout.LEFT, 5,0 ));
		AWTHelper.addComponentGI (this, ButtonPAN,
								   -1, -1, 0, 1, 10, 10,10,10,10, 0);
							
		//OK- Button + KeyListener + onClick
		Button OKButton = RButton.createObj(CPTTGui.Localizer.OKenlarged);
		OKButton.addKeyListener(E2KeyListener);
		// Pressing Enter in the name field is routed to the OK button, giving the same result as
		// clicking it.
		E2KeyTextFldIList.setEnterActionTarget(OKButton);
		OKButton.addActionListener
		(
		 new ActionListener()
		 {
		   public void actionPerformed(ActionEvent E)
		   {
			 // Clearing the flag before hiding matters, because hiding ends the blocking showFrame
			 // call and the caller reads the flag right after.
			 DialogIsCancelled = false;
			 setVisible(false);
		   }
		 }
		);
		ButtonPAN.add(OKButton);

		//Cancel- Button + keylisteener + onClick
		Button CancelButton = RButton.createObj(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
		CancelButton.addKeyListener(E2KeyListener);
		CancelButton.addActionListener
		(
		 new ActionListener()
		 {
			public void actionPerformed(ActionEvent E)
			{
			  // Cancel leaves the flag at the true value set by showFrame.
			  setVisible(false);
			}
		 }
		);
		ButtonPAN.add(CancelButton);

		addWindowListener(new RWndwListener(this
		                                       ,MessageListNameTXF
		                                       )
		                  );
	}
    catch (Exception X)
	{
	  X.printStackTrace();
	}
    
    // Sizes the dialog to the 40-column field and the button row.
    pack();

    setIconImage(CPTTGui.Icon);
  }
  
  
//---------------------------------------------
  public void setLabel(String NewText)
//---------------------------------------------
  {
	TextfieldLBL.setText(NewText);
	// The label can be given longer text after pack, so the window is redrawn to show it.
	AWTHelper.redrawWindow(TextfieldLBL);
  }

//---------------------------------------------
  public void setTextfield(String NewText)
//---------------------------------------------
  {
     MessageListNameTXF.setText(NewText);
  }
  
//---------------------------------------------
  public void showFrame()
//---------------------------------------------
  {
	// The reset stops an OK from an earlier showing carrying over; setVisible returns only once a
	// button hides the dialog.
	DialogIsCancelled = true;
    setVisible(true);
  }

    
//---------------------------------------------
  public boolean isCancelled()
//---------------------------------------------
  {
     return DialogIsCancelled;
  }

//---------------------------------------------
  public String getMessageListName()
//---------------------------------------------
  {
     // Returns the field text even after Cancel, so callers check isCancelled first.
     return MessageListNameTXF.getText();
  }
  
  
  
  
}
