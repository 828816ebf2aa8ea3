/*
 * Shows the first page of the test assistant wizard: a column of five equally wide buttons. Each
 * button records an operation code in SelectedOperation and then asks the navigator to continue.
 * The codes are the constants 1 to 5 declared here, and SelectedOperation keeps Java's default of
 * 0 until a button is pressed. showFrame only makes the frame visible, so all layout is done once,
 * in createObj.
 */
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-*****************************************************************************

class TestAssistMainFrame extends RWizardFrame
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
public final static int LL_CHAR_STREAM = 1;
/**
 * Codes stored in SelectedOperation, one per menu button below. The LL Stress button uses
 * LL_CHAR_STREAM.
 */
public final static int CMD_TESTER = 2;
public final static int COMPLETE_TESTER = 3;
public final static int STRESS_TESTER = 4;
public final static int NOMMATCHER_SETUP = 5;

/**
 * Fixed width given to every menu button, so captions of different lengths still form one even
 * column.
 */
private final static int MENUBUTTON_WIDTH = 250;

/**
 * Package-visible choice of the user, written by the button handlers just before NAV.Continue.
 */
int SelectedOperation;

// Referencing Instance Variables
// ----------------------------------------------------------------------------

// Instance Constants
// ----------------------------------------------------------------------------

// Instance Variables of Reference Datatype
// ----------------------------------------------------------------------------
RWizardNavigatorInterface NAV;

// Interface Method Definitions
// ----------------------------------------------------------------------------

// Class Method Definitions
// ----------------------------------------------------------------------------

   public
   static
   TestAssistMainFrame
   createObj(RWizardNavigatorInterface NAV,String title,String mode)
   {
      TestAssistMainFrame frame = new TestAssistMainFrame(title);
      initObj(frame, mode, true);

      /*==============================Local==Variables==============================*/
      // none
      /*================================Statements==================================*/
      frame.NAV = NAV;

      // A failure while building the menu is printed, and the partly built frame is still
      // returned.
      try
      {
         RButton button;

         // CenterPanel

         button = RButton.createObj("LL Stress");
         button.setFixedWidth(MENUBUTTON_WIDTH);
         // All five buttons are added with identical placement arguments, anchored west with no
         // fill, so they stack one below another in the center panel.
         AWTHelper.addComponentGI(frame.CenterPanel, button,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // The code is stored before Continue is called, so it already holds the choice
                  // when navigation proceeds. The four buttons below follow the same pattern, each
                  // with its own code.
                  frame.SelectedOperation = LL_CHAR_STREAM;
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

         button = RButton.createObj("Command Tester");
         button.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, button,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  frame.SelectedOperation = CMD_TESTER;
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

         button = RButton.createObj("Completeness Tester");
         button.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, button,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  frame.SelectedOperation = COMPLETE_TESTER;
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

         button = RButton.createObj("IEC 60870-5-101/-104 Stress Generator");
         button.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, button,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // The IEC 60870-5-101/-104 stress generator button maps to STRESS_TESTER.
                  frame.SelectedOperation = STRESS_TESTER;
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

         button = RButton.createObj("MessageMatcher setup ...");
         button.setFixedWidth(MENUBUTTON_WIDTH);
         AWTHelper.addComponentGI(frame.CenterPanel, button,
            -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
         button.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                  // The MessageMatcher setup button maps to NOMMATCHER_SETUP.
                  frame.SelectedOperation = NOMMATCHER_SETUP;
                  frame.NAV.Continue(AWTHelper.getParentWindow(event));

               } // actionPerformed

            } // new ActionListener
         ); // addActionListener

      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return frame;

   } // createObj


   private
   TestAssistMainFrame(String title)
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


} // class TestAssistMainFrame

//-*****************************************************************************
//-*******************************************************************[End-Of-File]
