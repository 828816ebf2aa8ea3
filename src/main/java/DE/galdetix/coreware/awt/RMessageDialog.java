package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.Localizer;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.RMsgSev;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Modal message dialog.<P>
 * Headings, text lines and text areas are stacked below each other;
 * <code>show()</code> adds an Ok button and centers the dialog above
 * its parent.
 */
public class RMessageDialog
   extends Dialog {
   public static final String FVMId = "<$HeaderC: RMessageDialog.java\\-41\\-28-Dec-13 06:33:11$>";

   private static final long serialVersionUID = 5928216314749333553L;

   private static final String OK = " Ok ";
   private static final String TitleMessage = "Message";

   private static Font HeadingFNT = new Font("Dialog", Font.BOLD, 14);
   private static Font LabelFNT = new Font("Dialog", Font.PLAIN, 12);
   /**
    * Static and shared by all dialogs; while it is null the built-in English texts are used.
    */
   private static Localizer Localizer = null;
   private RButton OkBTN;

   // ----------------------------- constructors -----------------------
   public RMessageDialog(Frame owner) {
      // The placeholder title is replaced right after, depending on whether a localizer is set.
      this(owner, " ");
      if (null == Localizer) {
         setTitle(TitleMessage);
      } // end if
      else {
         setTitle(Localizer.getL10nCleartext("L10nGuiMessage"));
      } // end else
   } // end constructor

   public RMessageDialog(Frame owner, String Title) {
      super(owner, Title, true);
      CommonInit();
   } // end constructor

   public RMessageDialog(Frame owner, MessageClass msgCl, String msg) {
      super(owner, true);
      if (null == Localizer) {
         setTitle(TitleMessage);
      } // end if
      else {
         setTitle(Localizer.getL10nCleartext("L10nGuiMessage"));
      } // end else
      CommonInit();
      printLn(msgCl, msg);
   }

   public static RMessageDialog createObj(Frame owner, RMsgSev sev, String msg) {
      MessageClass msgCl = MessageClass.ANY;
      if (RMsgSev.SUCC == sev) {
         msgCl = MessageClass.SUCCESS;
      } else if (RMsgSev.DIAG == sev) {
         msgCl = MessageClass.DIAGNOSIS;
      } else if (RMsgSev.INFO == sev) {
         msgCl = MessageClass.INFORMATIONAL;
      } else if (RMsgSev.WARN == sev) {
         msgCl = MessageClass.WARNING;
      } else if (RMsgSev.ERROR == sev) {
         msgCl = MessageClass.ERROR;
      } else if (RMsgSev.FATAL == sev) {
         msgCl = MessageClass.FATAL;
      } // end else
      return new RMessageDialog(owner, msgCl, msg);
   }

   public static void setDefaultFont(String style, int size) {
      Font temp = new Font(style, Font.BOLD, size + 2);
      // A constructor never returns null, so these checks always pass.
      if (null != temp) {
         HeadingFNT = temp;
      } // end if
      temp = new Font(style, Font.PLAIN, size);
      if (null != temp) {
         LabelFNT = temp;
      } // end if
      return;
   } // end setDefaultFont()

   /**
    * Sets the localizer used for all dialogs and message classes.
    */
   public static void setLocalizer(Localizer Loc) {
      Localizer = Loc;
      // The message classes get the same localizer so headings and titles use the same language.
      MessageClass.setLocalizer(Localizer);
   }

   public Errorcode printLn(String classname, String functionname,
           MessageClass msgCl, String msg) {
      try {
         RLabel header = new RLabel(msgCl.asString());
         header.setFont(HeadingFNT);
         // Each added component goes into a new GridBag row below the previous ones, so the order
         // of the calls decides the order on screen.
         AWTHelper.addComponentGI(this, header, -1, -1, 0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);
         RLabel sig = new RLabel("[" + classname + "." + functionname + "()]");
         sig.setFont(HeadingFNT);
         AWTHelper.addComponentGI(this, sig, -1, -1, 0, 1, 0, 10, 15, 10, GridBagConstraints.WEST, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      printLn(msg);
      return Errorcode.OK;
   } // end printLn()

   public Errorcode printLn(String classname, MessageClass msgCl, String msg) {
      try {
         RLabel header = new RLabel(msgCl.asString());
         header.setFont(HeadingFNT);
         AWTHelper.addComponentGI(this, header, -1, -1, 0, 1, 10, 10, 0, 10, GridBagConstraints.WEST, 0);
         RLabel sig = new RLabel("[" + classname + "]");
         sig.setFont(HeadingFNT);
         AWTHelper.addComponentGI(this, sig, -1, -1, 0, 1, 0, 10, 15, 10, GridBagConstraints.WEST, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      printLn(msg);
      return Errorcode.OK;
   } // end printLn()

   public Errorcode printLn(MessageClass msgCl, String msg) {
      try {
         RLabel header = new RLabel(msgCl.asString());
         header.setFont(HeadingFNT);
         AWTHelper.addComponentGI(this, header, -1, -1, 0, 1, 10, 10, 15, 10, GridBagConstraints.WEST, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      printLn(msg);
      return Errorcode.OK;
   } // end printLn()

   public Errorcode printLn(String msg) {
      try {
         // Zero margins and centring are used so multi-line messages line up under the heading.
         RLabel label = new RLabel(msg, 0, 0);
         label.setAlignment(RLabel.CENTER);
         AWTHelper.addComponentGI(this, label, -1, -1, 0, 1, 0, 20, 0, 20, GridBagConstraints.CENTER, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      return Errorcode.OK;
   } // end printLn()

   public Errorcode printTextAreaLn(String msg) {
      int nLines = 1;
      // The text area takes its column count from the position of the last line break, not the
      // longest line; for "ab\ncdef\ng" that gives 6 columns, and text without breaks uses its
      // full length.
      int width = msg.length();
      int maxWidth = 0;

      // count the lines and remember the position of the last line break
      for (int i = 0; i < width; i++) {
         i = msg.indexOf("\n", i);
         if (-1 == i) {
            break;
         } // end if
         if (i > maxWidth) {
            maxWidth = i;
         } // end if

         nLines++;
      } // end for

      if (0 == maxWidth) {
         maxWidth = width;
      } // end if

      // One is taken off the counted lines when the text ends with a line break, so a trailing
      // break does not add an empty row.
      if (1 < nLines && msg.endsWith("\n")) {
         nLines--;
      } // end if

      try {
         TextArea textarea = new TextArea(msg, nLines, maxWidth, TextArea.SCROLLBARS_NONE);
         textarea.setEditable(false);
         textarea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
         AWTHelper.addComponentGI(this, textarea, -1, -1, 0, 1, 0, 20, 0, 20, GridBagConstraints.CENTER, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      return Errorcode.OK;
   } // end printTextAreaLn()

   public Errorcode printAddressLn() {
      try {
         AWTHelper.addComponentGI(this, GaldeTixAddress.getFPTWContainer(Localizer), -1, -1, 0, 1, 0, 20, 0, 20, GridBagConstraints.CENTER, 0);
      } catch (Exception e) {
         e.printStackTrace();
      } // end catch

      return Errorcode.OK;
   } // end printAddressLn()

   @Override
   public void show() {
      try {
         if (null == OkBTN) {
         if (null == Localizer) {
            // The button is created in the first call to show() only.
            OkBTN = new RButton(OK);
         } // end if
         else {
            String ok = Localizer.getL10nCleartext("L10nGuiOk");
            OkBTN = new RButton(" " + ok + " ");
         } // end else

         OkBTN.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
               setVisible(false);
               // Dispose is skipped when the AWTHelper workaround flag is set, so the dialog can
               // be shown again.
               if (!AWTHelper.WorkaroundDontDisposeDialog) {
                  dispose();
               }
            } // end actionPerformed()
         }); // end addActionListener()

         OkBTN.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                  e.consume();
                  setVisible(false);
                  // The Escape path checks the workaround flag before disposing, like the Ok
                  // button.
                  if (!AWTHelper.WorkaroundDontDisposeDialog) {
                     dispose();
                  }
               }
            } // end keyPressed()
         }); // end addKeyListener()

         AWTHelper.addComponentGI(this, OkBTN, -1, -1, 1, 1, 20, 10, 10, 10, GridBagConstraints.CENTER, 0);
         addWindowListener(new RWndwListener(this, OkBTN, true));
         } // end if
      } catch (Exception e) {
         e.printStackTrace();
      }

      // pack must come before the size is read, otherwise the centring would use the unpacked
      // size.
      pack();

      // place geometrical "centered" above the parent
      Dimension parSize = getParent().getSize();
      Dimension ourSize = getSize();
      // The offsets add the window decoration sizes so the dialog lands over the parent's client
      // area.
      AWTHelper.placeSubwindow(this, getParent(),
              RWmInfo.BorderDecoWidth + (parSize.width / 2 - ourSize.width / 2),
              RWmInfo.TitleDecoHeight + (parSize.height / 2 - ourSize.height / 2));

      // This blocks until the dialog is hidden, because the dialog is modal.
      super.show();

      return;
   } // end show()

   /**
    * Shows the modal dialog; returns when it is closed.
    */
   public void showDialog() {
      show();
   } // end showDialog()

   /**
    * Shows the dialog from a separate thread.
    */
   public void showThreaded() {
      // Modal show() blocks the caller, so this runs it on its own thread instead.
      RMessageDialogThread th = new RMessageDialogThread(this);
      th.start();
   } // end showThreaded()

   // ----------------------- private methods "Help-Lines" -------------
   private void CommonInit() {
      setLayout(new GridBagLayout());
      setFont(LabelFNT);
      setModal(true);
      setResizable(false);
   } // end CommonInit()
}
// class RMessageDialog
