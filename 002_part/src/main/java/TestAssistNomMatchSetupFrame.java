/*
 * Provides the wizard page where the user names a receiver to match and chooses whether to contact
 * it. createObj lays out a labelled text field, a checkbox, and Back, Cancel and Accept buttons
 * that forward to the navigator. Pressing Enter in the text field continues just like Accept. The
 * entered text and the checkbox state stay in the public fields NomMatchTXF and
 * ContactReceiverCHB; this frame never reads them itself.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-*****************************************************************************

class TestAssistNomMatchSetupFrame extends RWizardFrame
{
// Internal Interfaces
// ----------------------------------------------------------------------------

// Internal Class Definitions
// ----------------------------------------------------------------------------

// Internal Class-wide Types (Wrapper Data Types)
// ----------------------------------------------------------------------------

// Instance and Class Variables of Bulk-Datatype
// ----------------------------------------------------------------------------

// Instance Variables of Primitive Datatype
// ----------------------------------------------------------------------------

// Referencing Instance Variables
// ----------------------------------------------------------------------------

// Instance Constants
// ----------------------------------------------------------------------------

// Instance Variables of Reference Datatype
// ----------------------------------------------------------------------------
RWizardNavigatorInterface NAV;
/**
 * Public so the values can be read after Continue. The text field is 20 columns wide.
 */
public TextField NomMatchTXF;
/**
 * Starts checked each time createObj builds the frame.
 */
public Checkbox ContactReceiverCHB;

// Interface Method Definitions
// ----------------------------------------------------------------------------

// Class Method Definitions
// ----------------------------------------------------------------------------

   public
   static
   TestAssistNomMatchSetupFrame
   createObj(RWizardNavigatorInterface NAV,String title,String mode)
   {
      TestAssistNomMatchSetupFrame frame = new TestAssistNomMatchSetupFrame(title);
      initObj(frame, mode, true);

      /*==============================Local==Variables==============================*/
      // none
      /*================================Statements==================================*/
      frame.NAV = NAV;

      // Layout errors are printed, and the frame is returned anyway.
      try
      {
         Button button;

         // CenterPanel

         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj("Match Receiver:"),
            -1, -1, 1, 1, 10, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.NomMatchTXF = new TextField(20);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.NomMatchTXF,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         // Enter in the field fires its action event and continues the wizard with the text as
         // typed. The contents are not checked, so an empty field continues too.
         frame.NomMatchTXF.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

         // An empty label takes the caption's place in the second row, so the checkbox is added
         // with the same placement as the text field above it.
         AWTHelper.addComponentGI(frame.CenterPanel, RLabel.createObj(""),
            -1, -1, 1, 1, 5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
         frame.ContactReceiverCHB = new Checkbox("Contact Receiver");
         frame.ContactReceiverCHB.setState(true);
         AWTHelper.addComponentGI(frame.CenterPanel, frame.ContactReceiverCHB,
            -1, -1, 0, 1, 5, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);

         // BottomPanel

         button = RButton.createObj("< Back");
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // Back and Cancel only forward to the navigator. The field and the checkbox keep
                  // their values.
                  frame.NAV.Back(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener
         AWTHelper.addComponentGI(frame.BottomPanel, button,
            -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);

         button = RButton.createObj("Cancel");
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  frame.NAV.Cancel(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener
         AWTHelper.addComponentGI(frame.BottomPanel, button,
            -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);

         button = RButton.createObj("Accept");
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {

                  // Accept does the same as pressing Enter in the text field.
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener
         AWTHelper.addComponentGI(frame.BottomPanel, button,
            -1, -1, 0, 1, 5, 0, 5, 10, GridBagConstraints.EAST, GridBagConstraints.NONE);

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return frame;

   } // createObj


   private
   TestAssistNomMatchSetupFrame(String title)
   {
      super(title);

   } // <Ctor>


// Instance Method Definitions
// ----------------------------------------------------------------------------

   public
   void
   showFrame()
   {
      /*==============================Local==Variables==============================*/
      // none
      /*================================Statements==================================*/
      super.setVisible(true);

   } // showFrame


} // class TestAssistNomMatchSetupFrame

//-*****************************************************************************
//-*******************************************************************[End-Of-File]
