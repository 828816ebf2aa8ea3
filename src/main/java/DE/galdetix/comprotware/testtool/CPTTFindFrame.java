/*
 * Builds the Find dialog: a search text, a start choice (here or beginning) and a direction choice
 * (forward or backward), laid out in a grid bag with localized labels. Pressing Find turns these
 * choices into a bit mask of find options and a starting unique formatted line number, hides the
 * dialog and passes both with the text to CPTTGui.CPlib.find. A hit is scrolled to and highlighted
 * in the main frame; a miss beeps and clears the highlight. showFrame rebuilds the title from the
 * current parameters before each show.
 */
package DE.galdetix.comprotware.testtool;

import java.awt.Button;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//*****************************************************************************************
//**** FIND FRAME
//*****************************************************************************************
class CPTTFindFrame extends java.awt.Frame
{
  private static final long serialVersionUID = 5928216314749333553L;

  TextField SearchstringTXF;
  /**
   * The choices are read by their selected text, which the Find listener compares with the same
   * localized strings added below.
   */
  Choice DirectionCHC;
  Choice StartFromCHC;
  private java.awt.Panel ButtonsPNL;
  
  public CPTTFindFrame()
  {
    super("");

    setLayout(new java.awt.GridBagLayout());
    
    // Two listeners from the same factory: one for the buttons, one for the input controls, whose
    // Enter key is routed to the Find button.
    final DE.galdetix.coreware.awt.RE2KeyListener ButtonListener; //for registering KEY listener
    ButtonListener = DE.galdetix.coreware.awt.RE2KeyListener.createListener(this);
    final DE.galdetix.coreware.awt.RE2KeyListener ECComponentListener; //for registering KEY listener
    ECComponentListener = DE.galdetix.coreware.awt.RE2KeyListener.createListener(this);
    
    CPTTGui.FontMGR.applyLabelStyle(this);
    // Any exception while building is only printed; pack and setResizable still run with whatever
    // was added so far.
    try
    {
      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this,
          new DE.galdetix.coreware.awt.RLabel(
          CPTTGui.Localizer.getL10nCleartext("L10nGuiFind:")),
          -1, -1, 1, 1, 10, 10, 0, 0, java.awt.GridBagConstraints.WEST, 0);
      SearchstringTXF = new TextField(20); //uses CPTTGui.FontMGR to define its font
      CPTTGui.FontMGR.applyTextFieldStyle(SearchstringTXF);
      SearchstringTXF.addKeyListener(ECComponentListener);
      // Only the search field gets a non-zero weight (1.0) and GridBagConstraints.BOTH, so it
      // takes the spare width.
      DE.galdetix.coreware.awt.AWTHelper.addComponentGWI(this, SearchstringTXF, -1,
          -1, 0, 1, 1.0, 0.0, 10, 0, 0, 10, GridBagConstraints.WEST,
          GridBagConstraints.BOTH);
      
      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this,
          new DE.galdetix.coreware.awt.RLabel(
          CPTTGui.Localizer.getL10nCleartext("L10nGuiStartFrom:")),
          -1, -1, 1, 1, 10, 10, 0, 0, GridBagConstraints.WEST, 0);
      StartFromCHC = new Choice(); //uses CPTTGui.FontMGR to define its font
      CPTTGui.FontMGR.applyChoiceStyle(StartFromCHC);
      StartFromCHC.addKeyListener(ECComponentListener);
      // Item order matters only for display, since the listener compares the selected text, not
      // the index.
      StartFromCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiHere"));
      StartFromCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiBeginning"));
      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this, StartFromCHC, -1,
          -1, 0, 1, 10, 0, 0, 10, GridBagConstraints.WEST, 0);

      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this,
          new DE.galdetix.coreware.awt.RLabel(
          CPTTGui.Localizer.getL10nCleartext("L10nGuiDirection:")),
          -1, -1, 1, 1, 10, 10, 0, 0, GridBagConstraints.WEST, 0);
      DirectionCHC = new Choice(); //uses CPTTGui.FontMGR to define its font
      CPTTGui.FontMGR.applyChoiceStyle(DirectionCHC);
      DirectionCHC.addKeyListener(ECComponentListener);
      DirectionCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiForward"));
      DirectionCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiBackward"));
      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this, DirectionCHC, -1,
          -1, 0, 1, 10, 0, 0, 10, GridBagConstraints.WEST, 0);

      ButtonsPNL = new java.awt.Panel(
          new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));
      Button ButtonS = new DE.galdetix.coreware.awt.RButton(
          CPTTGui.Localizer.getL10nCleartext("L10nGuiFind"));
      ButtonS.addKeyListener(ButtonListener);
      // Enter in the search field or either choice triggers Find.
      ECComponentListener.setEnterActionTarget(ButtonS);
      ButtonS.addActionListener(
          new ActionListener() { 
            public void actionPerformed(ActionEvent Evt)
            {
              // Bit 2 marks backward and bit 8 marks that LastUniqueFormattedLineNo is the start;
              // the start stays 0 unless bit 8 is set.
              int FindOptions = 0;
              long LastUniqueFormattedLineNo = 0L;

              if(((String)DirectionCHC.getSelectedObjects()[0])
                  .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiBackward")))
              {//search backward
                FindOptions |= 2; //backward
                if((1 != CPTTGui.Parameters.MainWindowView) &&
                   !CPTTGui.MainFRM.MainViewComponent.MsgView.isLastFindLocationSet())
                {//no find-highlighting set: start below the last shown line
                  FindOptions |= 8; //use given FindLocationFromStart (getFirst)
                  LastUniqueFormattedLineNo = (CPTTGui.MainFRM
                      .MainViewComponent.MsgView.lastTopUFLNo +
                      CPTTGui.MainFRM.MainViewComponent.MsgView.lastNLines);
                }
              }
              else
              {//search forward
                // Forward counterpart: start at the top visible line, e.g. 100.
                if((1 != CPTTGui.Parameters.MainWindowView) &&
                   !CPTTGui.MainFRM.MainViewComponent.MsgView.isLastFindLocationSet())
                {
                  //no find-highlighting set: start with the top shown line
                  FindOptions |= 8; //use given FindLocationFromStart (getFirst)
                  LastUniqueFormattedLineNo = CPTTGui.MainFRM
                          .MainViewComponent.MsgView.lastTopUFLNo;
                }
              }
              
              if(((String)StartFromCHC.getSelectedObjects()[0])
                  .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiBeginning")))
              {//start with (first/end) unique line
                FindOptions |= 8; //use given FindLocationFromStart (getFirst)
                LastUniqueFormattedLineNo = CPTTGui.CPlib
                    .MsgViewCharacteristic.FirstUniqueFormattedLineNo;
                if((FindOptions & 2) != 0)
                {//start behind the last unique formatted line for backward searching
                  LastUniqueFormattedLineNo += CPTTGui.CPlib
                      .MsgViewCharacteristic.nLines;
                }
              }
              
              // The dialog is hidden before the search runs, whatever the result.
              CPTTFindFrame.this.setVisible(false);
              
              final jCPlibFindLocation FoundLocation = CPTTGui.CPlib.find(
                  SearchstringTXF.getText(), FindOptions, LastUniqueFormattedLineNo);
              
              if(FoundLocation == null)
              {//not found
                java.awt.Toolkit.getDefaultToolkit().beep();    
                CPTTGui.MainFRM.clearFindLocation(); //not to highlight in main-window
              }
              else
              {
                CPTTGui.MainFRM.scrollToNHighlightFindLocation(FoundLocation);
              }
            }
          });
      ButtonsPNL.add(ButtonS);
      
      ButtonS = new DE.galdetix.coreware.awt.RButton(
        CPTTGui.Localizer.getL10nCleartext("L10nGuiClose"));
      ButtonS.addKeyListener(ButtonListener);
      ButtonS.addActionListener(
          new ActionListener() { 
            public void actionPerformed(ActionEvent Evt)
            {
              CPTTFindFrame.this.setVisible(false);
            }
          });
      ButtonsPNL.add(ButtonS);
      DE.galdetix.coreware.awt.AWTHelper.addComponentGI(this, ButtonsPNL, -1,
          -1, 0, 1, 10, 10, 5, 10, GridBagConstraints.EAST, 0);
      
      addWindowListener(new DE.galdetix.coreware.awt.RWndwListener(this, SearchstringTXF));
    }
    catch(Exception Ex)
    {
      Ex.printStackTrace();
    }
    
    // pack sizes the frame to its components before it is made non-resizable.
    pack();
    
	  setResizable(false);
  }
  
 /*________________________________________________________________________________________
  
  LAYOUT
 ________________________________________________________________________________________*/
  
  /** @return {@link DE.galdetix.coreware.awt.RWmInfo#getWindowBackground} of
   * java.awt.Frame.getBackground */
  public java.awt.Color getBackground()
  {
    // The frame's own background is passed through RWmInfo.getWindowBackground instead of being
    // returned directly.
    return (DE.galdetix.coreware.awt.RWmInfo.getWindowBackground
        (super.getBackground()));
  }
    
 /*________________________________________________________________________________________

  LOCAL METHODS
 ________________________________________________________________________________________*/
  
  public void showFrame()
  {
    // Rebuilt on each show so a changed title prefix or station name takes effect.
    setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() + CPTTGui.Parameters.Stationname + " - "
        + CPTTGui.Localizer.getL10nCleartext("L10nGuiFind..."));
    show();
  }
}
