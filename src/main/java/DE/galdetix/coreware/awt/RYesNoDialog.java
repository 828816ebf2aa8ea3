/*
 * A modal dialog that shows a centred message above Yes and No buttons. Afterwards isNo reports
 * the answer. It returns false only when Yes was chosen by its button or by pressing the key that
 * matches the first letter of its label. The button texts and title come from a static Localizer
 * when one is set; otherwise English defaults are used. Call setLocalizer and setDefaultFont
 * before construction, because the constructor reads them. The show method centres the dialog over
 * its parent and resets the answer each time.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Localizer;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A Yes/No dialog with localization support.
  */
public class RYesNoDialog extends Dialog
{
   public final static String FVMId = "<$" + "HeaderC: RYesNoDialog.java\\-34\\-12-Jul-13 12:34:31$" + ">";
   private final static long serialVersionUID = 5928216314749333553L;

   private final static String  Yes    = "Yes";
   private final static String  No     = "No";
   private final static String  TitleMessage = "Question";

   /**
    * The font is static, so setDefaultFont changes it for every dialog built afterwards, not for
    * existing ones.
    */
   private static Font ainf_LabelFNT = new Font("Dialog", Font.PLAIN, 12);
   /**
    * Stays true unless Yes is chosen. Closing the window or pressing No leaves it true.
    */
   private boolean ainf_NoPressed;
   
   /**
    * Each key code is the first character of a button label, compared with KeyEvent.getKeyCode.
    * For example, "Yes" gives 'Y', which is 89 and equal to KeyEvent.VK_Y.
    */
   private int     ainf_YesKeycode;
   private int     ainf_NoKeycode;

   private Button ainf_NoBTN;
   
   
   private static Localizer ainf_Localizer  = null;
   
   
   
   /** The constructor. */
   public RYesNoDialog (Frame parent, final String message)
   {
   // The title " " is a placeholder that is replaced immediately below.
   super (parent, " ", true);
   
   if (ainf_Localizer == null) {
      super.setTitle (TitleMessage);
   } else {
      super.setTitle (ainf_Localizer.getL10nCleartext ("L10nGuiQuestion"));
   }
   ainf_NoPressed = true;
   
   
   RE2KeyListener aif_XKeyListener = null;
   {
   // The Yes key clears the flag before hiding. The No key only hides. Both dispose the dialog
   // unless AWTHelper.WorkaroundDontDisposeDialog is set.
   KeyAdapter aif_ACKeyAdapter = new KeyAdapter () {
      public void keyPressed (KeyEvent e) {
         int aif_Keycode = e.getKeyCode ();
         
         if (aif_Keycode == ainf_YesKeycode) {
            e.consume ();
            ainf_NoPressed = false;
            setVisible (false);
            if (AWTHelper.WorkaroundDontDisposeDialog == false) {
               dispose ();
            }
         } else if (aif_Keycode == ainf_NoKeycode) {
            e.consume ();
            setVisible (false);
            if (AWTHelper.WorkaroundDontDisposeDialog == false) {
               dispose ();
            }
         }
      }
   };
   setLayout (new GridBagLayout ());
   // The listener returned here is attached to both buttons, so the shortcut keys work whichever
   // button has focus.
   aif_XKeyListener = RE2KeyListener.createListener (this, aif_ACKeyAdapter);
   }
   this.setFont (ainf_LabelFNT);
   
   
   try {
   {
   {
      final RLabel aif_Ctxt = new RLabel (message, Label.LEFT, 0);
      aif_Ctxt.setAlignment (Label.CENTER);
      AWTHelper.addComponentGI (this, aif_Ctxt, -1, -1, 0, 1, 20, 10, 10, 10, 10, 0);
   }
   Panel aif_ButtonPNL = new Panel (new FlowLayout (FlowLayout.CENTER, 10, 0));
   AWTHelper.addComponentGI (this, aif_ButtonPNL, -1, -1, 1, 1, 20, 10, 10, 10, 10, 0);
      
   String  aif_ButtonTxt = "";
   if (ainf_Localizer == null) {
      aif_ButtonTxt = Yes;
   } else {
      aif_ButtonTxt = ainf_Localizer.getL10nCleartext ("L10nGuiYes");
   }
   // Reading charAt(0) requires a non-empty label; an empty localized text would throw and land in
   // the catch below.
   ainf_YesKeycode = aif_ButtonTxt.charAt (0);
   final RButton aif_OkBTN = new RButton (" " + aif_ButtonTxt + " ");
   aif_OkBTN.addKeyListener (aif_XKeyListener);
   // Clicking Yes sets the answer the same way as the Yes key.
   aif_OkBTN.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
         ainf_NoPressed = false;
         setVisible (false);
         if (AWTHelper.WorkaroundDontDisposeDialog == false) {
            dispose ();
         }
      }
   });
   aif_ButtonPNL.add (aif_OkBTN);
   
   
   if (ainf_Localizer == null) {
      aif_ButtonTxt = No;
   } else {
      aif_ButtonTxt = ainf_Localizer.getL10nCleartext ("L10nGuiNo");
   }
   ainf_NoKeycode = aif_ButtonTxt.charAt (0);
   ainf_NoBTN = new RButton (" " + aif_ButtonTxt + " ");
   ainf_NoBTN.addKeyListener (aif_XKeyListener);
   // Clicking No only hides the dialog, leaving ainf_NoPressed at the true value set earlier.
   ainf_NoBTN.addActionListener (new ActionListener ()
   {
      public void actionPerformed (ActionEvent e)
      {
      setVisible (false);
      if (AWTHelper.WorkaroundDontDisposeDialog == false) {
         dispose ();
      }
      }
   });
   aif_ButtonPNL.add (ainf_NoBTN);
   
   this.addWindowListener (new RWndwListener (this, ainf_NoBTN, true));
   }
   } catch (Exception aif_Ex) {
      aif_Ex.printStackTrace ();
   }
   
   // Packing comes after all components are added so the dialog fits them. Non-resizable keeps
   // that packed size.
   this.pack ();
   this.setModal (true);
   this.setResizable (false);
   }
   
   
   /**
    * This takes effect for dialogs constructed after the call.
    */
   public static void setDefaultFont (final String aip_Name, final int aip_Size)
   {
   Font aif_Font = new Font (aip_Name, Font.PLAIN, aip_Size);
   if (aif_Font != null) {
      ainf_LabelFNT = aif_Font;
   }
   }
   
   
   /**
    * Passing null returns new dialogs to the built-in English texts.
    */
   public static void setLocalizer (final Localizer aip_Localizer)
   {
   ainf_Localizer = aip_Localizer;
   }
   
   
   
   public void show ()
   {
   int           aif_X;
   int           aif_Y;
   final Container aif_Parent = getParent ();
   
   final Dimension  aif_Size   = aif_Parent.getSize ();
   final Dimension  aif_DlSize = this.getSize ();
   
   // For example, with a parent of 800×600, a dialog of 200×100, a border width of 4 and a title
   // height of 20, this gives x 304 and y 270.
   aif_X = RWmInfo.BorderDecoWidth  + (aif_Size.width  / 2 - aif_DlSize.width  / 2);
   aif_Y = RWmInfo.TitleDecoHeight + (aif_Size.height / 2 - aif_DlSize.height / 2);
   
   AWTHelper.placeSubwindow (this, aif_Parent, aif_X, aif_Y);
   
   // Resetting here means a reused dialog reports No unless Yes is chosen again.
   ainf_NoPressed = true;
   super.show ();
   }
   
   
   public boolean isNo ()
   {
   return ainf_NoPressed;
   }
}
