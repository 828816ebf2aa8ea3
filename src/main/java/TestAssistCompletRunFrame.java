/*
 * Shows a live completeness check for one device and a range of object addresses: for each address
 * it counts the matching monitor messages seen and colours that count and two summary labels. A
 * caller builds the frame once with createObj, then calls showFrame to pick the device, range and
 * object type, which rebuilds the address grid and zeroes all counters. After that, UECLoop is fed
 * message archives repeatedly and updates the table and labels. UECLoop reads DeviceAddr, ObjType,
 * ObjRange and the address table, so showFrame must run before the first UECLoop call.
 */
import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RSquareDancer;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RUiStyleIface;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.InRangeTester;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

/*
  TestAssistCompletRunFrame
*/
class TestAssistCompletRunFrame extends RWizardFrame
{
  // Constant Definitions
  //---------------------
  private static final Color GREEN           = new Color(0x33,0xFF,0x33);

  // Object Attributes
  //------------------
  private int DeviceAddr;
  /**
   * Object type that incoming messages must match, copied from showFrame; it also picks the
   * digital or analog heading.
   */
  private int ObjType;
  /**
   * Number of addresses produced by the range, counted while the grid is built; the summary labels
   * compare against it.
   */
  private int nObjects;
  /**
   * Number of supervised objects seen at least once; it rises only on an object's first receipt.
   */
  private int nObjectsWith1;
  /**
   * Number of supervised objects seen at least twice; it rises only on an object's second receipt,
   * so it never exceeds nObjectsWith1.
   */
  private int nObjectsWith2;
  RWizardNavigatorInterface NAV;
  private InRangeTester ObjRange;
  private RSquareDancer SquareDance1;
  private RSquareDancer SquareDance2;
  private RLabel AtLeast1LBL;
  private RLabel Exactly1LBL;
  private ScrollPane ObjListSCP;
  private Panel ObjListPNL;
  /**
   * Maps each object address in the current range to its counter entry; showFrame clears and
   * refills it, and UECLoop looks entries up by the message's level-1 address.
   */
  private Hashtable<Integer,SupervisedObj> SupervisedObjHST;

  // Private Object Class Definitions
  //---------------------------------
  class SupervisedObj
  {
    Integer ObjectAddress;
    /**
     * Matching messages counted for this object since the last showFrame call; the count starts at
     * 0.
     */
    int Received;
    RLabel LBL;
  }

  // Constructor and Initializer
  //----------------------------
  public static TestAssistCompletRunFrame createObj(RWizardNavigatorInterface nav, String text, String helppage)
  {
    // The constructor is private, so frames are built only through this factory; initObj runs
    // before the content is added to the inherited CenterPanel and BottomPanel.
    final TestAssistCompletRunFrame newobj = new TestAssistCompletRunFrame(text);

    // STEP: initialize the abstract session frame
    //----------------------------------------------
    RWizardFrame.initObj(newobj, helppage, true);

    // STEP: remember associated objetcs
    //----------------------------------
    newobj.NAV = nav;

    // STEP: create the table of supervised objects
    //---------------------------------------------
    newobj.SupervisedObjHST = new Hashtable<Integer,SupervisedObj>();

    // STEP: build the frame content
    //------------------------------
    try
    {  // center
       newobj.ObjListSCP = new ScrollPane();
       // Scrolls 15 pixels per arrow step, so a long address grid can be read in small steps.
       newobj.ObjListSCP.getVAdjustable().setUnitIncrement(15);
       AWTHelper.addComponentGWI(newobj.CenterPanel,newobj.ObjListSCP,-1,-1,0,1,1.0,1.0,
                              10,10,10,10,GridBagConstraints.CENTER,GridBagConstraints.BOTH);

       // Incremented once for each UECLoop call that gets a non-null archive array, whether or not
       // any message matches.
       newobj.SquareDance1 = new RSquareDancer();
       RToolTip.setToolTipText(newobj.SquareDance1, "Messages are received");
       AWTHelper.addComponentGWI(newobj.CenterPanel,newobj.SquareDance1,-1,-1,1,1,1.0,0.0,
                              0,0,1,5,GridBagConstraints.EAST,0);

       // Both summary labels start in the darker colours; UECLoop switches them to the bright ones
       // when the completeness conditions hold.
       newobj.Exactly1LBL = RLabel.createObj("Exactly 1 for all",
                                               0,0,1);
       newobj.Exactly1LBL.setFont(new Font("Dialog", Font.BOLD, 12));
       newobj.Exactly1LBL.setForeground(RUiStyleIface.DARK_GREEN);
       AWTHelper.addComponentGWI(newobj.CenterPanel,newobj.Exactly1LBL,-1,-1,1,1,0.0,0.0,
                                0,0,1,5,GridBagConstraints.CENTER,0);

       newobj.AtLeast1LBL = RLabel.createObj("At least 1 for all",
                                               0,0,1);
       newobj.AtLeast1LBL.setFont(new Font("Dialog", Font.BOLD, 12));
       newobj.AtLeast1LBL.setForeground(RUiStyleIface.DARK_YELLOW);
       AWTHelper.addComponentGWI(newobj.CenterPanel,newobj.AtLeast1LBL,-1,-1,1,1,0.0,0.0,
                                0,5,1,0,GridBagConstraints.CENTER,0);

       newobj.SquareDance2 = new RSquareDancer();
       RToolTip.setToolTipText(newobj.SquareDance2, "Messages relevant for test received");
       AWTHelper.addComponentGWI(newobj.CenterPanel,newobj.SquareDance2,-1,-1,0,1,1.0,0.0,
                              0,5,1,0,GridBagConstraints.WEST,0);

       // bottom
       Button btn = RButton.createObj("< Back");
       // The listener reads newobj.NAV when the button is clicked, not when it is added, so the
       // navigator set above is the one used.
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { newobj.NAV.Back(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(newobj.BottomPanel,btn,-1,-1,1,1,5,5,5,5,GridBagConstraints.EAST,0);

       btn = RButton.createObj("Cancel");
       btn.addActionListener(new ActionListener()
         { public void actionPerformed(ActionEvent e)
            { newobj.NAV.Cancel(AWTHelper.getParentWindow(e)); }
         });
       AWTHelper.addComponentGI(newobj.BottomPanel,btn,-1,-1,0,1,5,0,5,10,GridBagConstraints.EAST,0);
    }
    catch (Exception f)
    {
      // A failure while building is only printed, and the frame is still returned, possibly with
      // some controls missing.
      f.printStackTrace();
    }
    return newobj;
  }

  private TestAssistCompletRunFrame(String title)
  {
    super(title);
  }

  // Display Properties
  //-------------------
  public Color getBackground()
  {
    return (RWmInfo.getWindowBackground(super.getBackground()));
  }

  // Methods
  //--------
  public void showFrame(int objaddr, InRangeTester objrange, int objtype)
  {
    // STEP: remember the selection
    //-----------------------------
	DeviceAddr = objaddr;
    ObjRange = objrange;
    ObjType = objtype;

    // STEP: create the new point "table"
    //-----------------------------------
    SupervisedObjHST.clear();
    // Row buffers for up to five address labels and their matching counter labels; each full
    // buffer becomes one row of the grid.
    RLabel[] objlst =   new RLabel[5];
    RLabel[] reclst =   new RLabel[5];
    int objlstidx = 0;
    ObjListPNL = new Panel();
    ObjListPNL.setLayout(new GridBagLayout());
    ObjListPNL.setBackground(RWmInfo.getWindowBackground(ObjListPNL.getBackground()));
    // A ScrollPane holds a single child, so the fresh panel takes the place of the grid from any
    // earlier showFrame call.
    ObjListSCP.add(ObjListPNL);
    Enumeration en = objrange.elements();
    nObjects = 0;
    while (en.hasMoreElements())
    { nObjects++;
      // The range's enumeration must yield Integer values, or this cast throws ClassCastException.
      int objadr = ((Integer) en.nextElement()).intValue();
      SupervisedObj pt = new SupervisedObj();
      pt.ObjectAddress = objadr;
      pt.Received = 0;

      objlst[objlstidx] = RLabel.createObj(String.valueOf(objadr),
                                             0,0,1);
      objlst[objlstidx].setFont(new Font("Dialog", Font.BOLD, 12));
      objlst[objlstidx].setFixedWidth(80);

      pt.LBL = RLabel.createObj("---", 0, 0, 1);
      pt.LBL.setFont(new Font("Dialog", Font.BOLD, 14));
      pt.LBL.setForeground(Color.red);
      pt.LBL.setFixedWidth(80);

      // STEP: add the receive counter label
      //------------------------------------
      reclst[objlstidx] = pt.LBL;

      objlstidx++;
      // Every fifth object flushes a row and empties the buffers; for 12 addresses, rows of 5 and
      // 5 are written here and the last 2 are written after the loop.
      if (objlstidx >= objlst.length)
      { showFrameObjLstLine(ObjListPNL,objlst,reclst);
        for (int lpidx=0;lpidx<objlst.length;lpidx++)
        { objlst[lpidx] = null;
          reclst[lpidx] = null;
        }
        objlstidx = 0;
      }

      // STEP: remember the information about the point 
      //-------------------------------------------------
      SupervisedObjHST.put(pt.ObjectAddress,pt);
    }
    // Writes the last, partly filled row; when the count is a multiple of five, nothing is left
    // over and this is skipped.
    if (objlstidx > 0)
      showFrameObjLstLine(ObjListPNL,objlst,reclst);

    // Any object type other than OBJ_TYP_IND gets the analog heading.
    if (objtype == CPNOMV1Message.OBJ_TYP_IND)
      setHeading("Digital Input Completeness Test ...");
    else
      setHeading("Analog Input Completeness Test ...");

    // STEP: reset the counter
    //------------------------
    nObjectsWith1 = 0;
    // The per-object counts need no reset, because each entry was just created with Received 0;
    // only the totals and label colours are restored.
    nObjectsWith2 = 0;
    Exactly1LBL.setForeground(RUiStyleIface.DARK_GREEN);
    AtLeast1LBL.setForeground(RUiStyleIface.DARK_YELLOW);

    // STEP: show the frame
    //---------------------
    super.setVisible(true);
  }

  /**
   * Adds two grid rows: the address labels, then the counter labels under them. It uses only the
   * leading non-null entries of the buffers.
   */
  private void showFrameObjLstLine(Panel panel, RLabel[] objlst, RLabel[] reclst)
  {
    try
    { // STEP: add one line of object addresses and one line of receive counters
      //-----------------------------------------------------------------------
      int lplmt = 0;
      // Stops at the first null, so a partly filled buffer gives a shorter row; a row of 2 adds
      // just two address labels and two counters.
      for (int lpidx=0;lpidx<objlst.length;lpidx++)
      { if (objlst[lpidx] == null)
          break;
        lplmt++;
      }
      for (int lpidx=0;lpidx<lplmt;lpidx++)
      { AWTHelper.addComponentGI(panel,objlst[lpidx],-1,-1,1,1,0,0,0,0,GridBagConstraints.CENTER,0);
      }
      // A trailing empty label closes each row, so the counter labels start a new line and sit
      // under their addresses.
      AWTHelper.addComponentGI(panel,RLabel.createObj("",
                                                          0,0),
                                                             -1,-1,0,1,0,0,0,0,GridBagConstraints.CENTER,0);
      for (int lpidx=0;lpidx<lplmt;lpidx++)
      { AWTHelper.addComponentGI(panel,reclst[lpidx],-1,-1,1,1,0,0,4,0,GridBagConstraints.CENTER,0);
      }
      AWTHelper.addComponentGI(panel,RLabel.createObj("",
                                                            0,0),
                                                               -1,-1,0,1,0,0,4,0,GridBagConstraints.CENTER,0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void UECLoop(jCPlibTDMessage[] newbffrs, jCPlibTDMessage[] archives)
  {
    // A null archive array leaves everything unchanged, including the first activity indicator.
    if (archives != null)
    { SquareDance1.increment(1);
      int maxbffrs = archives.length;
      if (maxbffrs > 0)
      { for (int bffridx=0;bffridx<maxbffrs;bffridx++)
        { int maxmsg = archives[bffridx].Nomlist.size();
          if (maxmsg > 0)
          { for (int msgidx=0;msgidx<maxmsg;msgidx++)
            { CPNOMV1Message msg = archives[bffridx].Nomlist.elementAt(msgidx);
              // A message counts only if every check passes: the same device, ol1aav set, an INRO
              // or EVENT monitor function, the chosen object type, and an address inside the
              // range.
              if (msg.DeviceAddress == DeviceAddr)
              { if (msg.Flag.ol1aav)
                { if (msg.Function == CPNOMV1Message.FUNC_MONITOR_INRO
                   || msg.Function == CPNOMV1Message.FUNC_MONITOR_EVENT)
                  { if (msg.ObjectType == ObjType)
                    { if (ObjRange.isInRange(msg.ObjectLevel1Address))
                      { SquareDance2.increment(1);

                        // STEP: find corresponding point
                        //-------------------------------
                        SupervisedObj pt = SupervisedObjHST.get
                                             (Integer.valueOf(msg.ObjectLevel1Address));
                        // The range check above keeps the lookup within the table built from the
                        // same range.
                        pt.Received++;
                        if (pt.Received == 1)
                        { nObjectsWith1++;
                          // Example with 3 objects: receipts A, B, C turn the exact label green.
                          // If A then arrives again, the exact label goes back to dark green and
                          // the at-least label turns yellow. For A, A, B, C, the at-least label
                          // turns yellow at C.
                          if (nObjectsWith1 == nObjects
                           && nObjectsWith2 == 0)
                            Exactly1LBL.setForeground(GREEN);
                          else if (nObjectsWith1 == nObjects
                           && nObjectsWith2 > 0)
                            AtLeast1LBL.setForeground(Color.yellow);
                        }
                        else if (pt.Received == 2)
                        { if (nObjectsWith1 == nObjects
                           && nObjectsWith2 == 0)
                            Exactly1LBL.setForeground(RUiStyleIface.DARK_GREEN);
                          // The exact-label check must come before this increment, because
                          // afterwards nObjectsWith2 is no longer 0 and the reset would not
                          // happen.
                          nObjectsWith2++;
                          if (nObjectsWith1 == nObjects
                           && nObjectsWith2 > 0)
                            AtLeast1LBL.setForeground(Color.yellow);
                        }
                        // STEP: show the receive counter
                        //-------------------------------
                        pt.LBL.setText(pt.Received + "x");
                        // The counter reads like "3x"; green means exactly one receipt and yellow
                        // means two or more.
                        if (pt.Received == 1)
                          pt.LBL.setForeground(GREEN);
                        else
                          pt.LBL.setForeground(Color.yellow);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

}
/*
  End of class TestAssistCompletRunFrame
*/
