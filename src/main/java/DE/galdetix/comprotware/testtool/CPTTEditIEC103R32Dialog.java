/*
 * Modal dialog for entering one 32-bit float labelled "R32". showDialog places it against a
 * parent, may prefill the field, creates a Result marked cancelled and then blocks until a button
 * hides the dialog. Set stores the parsed value and clears the cancelled flag. Cancel leaves the
 * Result cancelled.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.RMsgSev;

//
// CPTTEditIEC103R32Dialog
//
class CPTTEditIEC103R32Dialog extends java.awt.Dialog {

  /**
   * The short showDialog adds these to the parent's width and height, so an 800x600 parent gives
   * 600 and 500 as placement arguments.
   */
  private int             DefaultXOffset = -200;
  private int             DefaultYOffset = -100;

  java.awt.Frame          Parent;
  java.awt.TextField      ValueTXF;

  /**
   * Replaced on each showDialog call; the Set handler writes into whichever instance is current.
   */
  CPTTMapDialogResult Result;          ///< result object aka dialog result (button pressed + mapped value)

  RMessageDialog          MessageDLG;

  public CPTTEditIEC103R32Dialog(java.awt.Frame parent) {
    super(parent, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgIec103Meas"), true);
    this.Parent = parent;

    // UI
    this.setLayout(new java.awt.GridBagLayout());

    // The Escape listener is attached to both buttons; the Enter listener is attached to the text
    // field and is given Set as its enter target.
    RE2KeyListener EscapeKeyListener  = RE2KeyListener.createListener(this);
    RE2KeyListener EnterKeyListener   = RE2KeyListener.createListener(this);

    CPTTGui.FontMGR.applyLabelStyle(this);
    // Any exception while building the components is only printed, so pack and the remaining setup
    // still run.
    try {
      // simple value edit window
      java.awt.Panel valueP = new java.awt.Panel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));
      valueP.add(RLabel.createObj("R32:", 0, 0));
      ValueTXF = new java.awt.TextField("", 12);
      CPTTGui.FontMGR.applyTextFieldStyle(ValueTXF);
      ValueTXF.addKeyListener(EnterKeyListener);
      valueP.add(ValueTXF);
      AWTHelper.addComponentGI
      ( this, valueP, -1, -1
      , 0, 1, 0
      , 5, 0, 5, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE
      );

      // button bar
      java.awt.Panel buttonP = new java.awt.Panel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));
      java.awt.Button setB = RButton.createObj(CPTTGui.Localizer.SETenlarged);
      setB.addKeyListener(EscapeKeyListener);
      EnterKeyListener.setEnterActionTarget(setB);
      setB.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
          float value1;

          // The input is trimmed first; "1.5e3" yields 1500.0, while empty or non-numeric text
          // throws and lands in the catch.
          try { value1 = Float.valueOf( ValueTXF.getText().trim() ).floatValue();
          }
          catch (Exception E)
          {
            // report the malformed input and keep the dialog open
            MessageDLG = RMessageDialog.createObj(Parent, RMsgSev.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld"));
            MessageDLG.showDialog();
            // Returning without hiding keeps the modal dialog open and Result untouched, so the
            // user can correct the entry.
            return;
          }
          Result.FloatVAL1 = value1;
          // clear cancelled flag
          Result.DialogIsCancelled = false;
          // hide dialog
          setVisible(false);
        }
      });
      buttonP.add(setB);
      java.awt.Button cancelB = RButton.createObj( CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
      cancelB.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
          // Result is not touched here, so it stays as showDialog created it.
          setVisible(false);
        }
      });
      cancelB.addKeyListener(EscapeKeyListener);
      buttonP.add(cancelB);
      AWTHelper.addComponentGI
      ( this, buttonP, -1, -1
      , 0, 1, 2
      , 2, 2, 2, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE
      );
    }
    catch (Exception e) { e.printStackTrace(); }

    this.pack();
    this.setModal(true);
    this.setResizable(false);
    this.setIconImage(CPTTGui.Icon);
  } // ctor


  //
  // showDialog(txf)
  //

  public CPTTMapDialogResult showDialog(String txf, java.awt.Component parent)
  {
    return showDialog(txf, parent, DefaultXOffset, DefaultYOffset);
  }

  public CPTTMapDialogResult showDialog(String txf, java.awt.Component parent, int xoffset, int yoffset)
  {
    java.awt.Dimension parentSize = parent.getSize();
    AWTHelper.placeSubwindow(this, parent, parentSize.width+xoffset, parentSize.height+yoffset);
    // A null text leaves whatever the field held from the previous use.
    if (null != txf) ValueTXF.setText(txf);

    Result = new CPTTMapDialogResult(true); // set result to cancelled here

    // For a modal dialog this call blocks until Set or Cancel hides it, so the return below sees
    // the final Result.
    setVisible(true);

    return Result;
  }


//end class CPTTEditIEC103R32Dialog
};
