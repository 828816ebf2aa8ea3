/*
 * Runs a multi-step test wizard: Setup builds one instance of every frame, each holding this
 * navigator, and shows only the main chooser. Frames report button presses by passing themselves
 * to Back, Cancel or Continue, and the navigator matches the caller by object identity, hides it
 * and shows the next frame. Continue on an input frame validates its fields in a fixed order,
 * writes a text summary into the matching run frame and hands the parsed values to that run
 * frame's showFrame. UECLoop receives message buffers from outside, feeds them to at most one
 * visible run frame and, once the nom-match sender is set up, relays every NOM entry to it. Setup
 * must run before any other call, and Finish nulls every frame.
 */
import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECNoLicenseException;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.InRangeTester;
import DE.galdetix.coreware.util.MessageClass;

import java.net.InetAddress;

/**
 * Keeps one object per wizard step for its whole life, so returning to a step shows the same frame
 * object again rather than a new one.
 */
class TestAssistCmdNavigator implements RWizardNavigatorInterface
{
  /**
   * Command input step; Continue reads its address, range, value, mode and delay fields.
   */
  public TestAssistCmdInputFrame             TestAssistCmdInputFRM;

  /**
   * True only after Continue on the nom-match setup frame has resolved the receiver and
   * setupNomMatchSender has returned without a license exception; UECLoop checks it before
   * relaying NOM entries.
   */
  private boolean                            NomMatchSenderEnabledNUp;
  private TestAssistMainFrame                TestAssistMainFRM;
  private TestAssistLlStressRunFrame         TestAssistLlStressRunFRM;
  private TestAssistNomMatchSetupFrame       TestAssistNomMatchSetupFRM;
  private TestAssistCmdRunFrame              TestAssistCmdRunFRM;
  private TestAssistCompletInputFrame        TestAssistCompletInputFRM;
  private TestAssistCompletRunFrame          TestAssistCompletRunFRM;
  private TestAssistIEC10xStressInputFrame   TestAssistIEC10xStressInputFRM;
  private TestAssistIEC10xStressRunFrame     TestAssistIEC10xStressRunFRM;


  /**
   * Builds every frame up front so that Back, Cancel and Continue can compare the caller against
   * these fields; each title gets the application instance suffix from CPUECV3Support.
   */
  public void Setup ()
  {
    // Forwarding stays off until the nom-match step succeeds.
    this.NomMatchSenderEnabledNUp    = false;
    this.TestAssistMainFRM =
      new TestAssistMainFrame
      (this, "Test Wizard"+CPUECV3Support.getApplicationInstanceString(), "Choose test");
    this.TestAssistLlStressRunFRM =
      new TestAssistLlStressRunFrame
      (this, "LL Stress"+CPUECV3Support.getApplicationInstanceString(), "Specify");
    this.TestAssistNomMatchSetupFRM =
      new TestAssistNomMatchSetupFrame
      (this, "NomMatcher"+CPUECV3Support.getApplicationInstanceString(), "Setup");
    this.TestAssistCmdInputFRM =
      new TestAssistCmdInputFrame
      (this, "Command Tester"+CPUECV3Support.getApplicationInstanceString(), "Specify Command Objects");
    this.TestAssistCmdRunFRM =
      new TestAssistCmdRunFrame
      (this, "Command Tester"+CPUECV3Support.getApplicationInstanceString(), "Running Command Test ...");
    this.TestAssistCompletInputFRM =
      new TestAssistCompletInputFrame
      (this, "Completeness Tester"+CPUECV3Support.getApplicationInstanceString(), "Specify Objects");
    // The completeness run frame and the IEC stress input frame come from a static createObj
    // factory rather than a constructor.
    this.TestAssistCompletRunFRM =
      TestAssistCompletRunFrame.createObj
      (this, "Completeness Tester"+CPUECV3Support.getApplicationInstanceString(), "Running Completeness Test ...");
    this.TestAssistIEC10xStressInputFRM=
      TestAssistIEC10xStressInputFrame.createObj
      (this, "IEC 60870-5-101/-104 Stress Generator"+CPUECV3Support.getApplicationInstanceString(), "Specify");
    this.TestAssistIEC10xStressRunFRM =
      new TestAssistIEC10xStressRunFrame
      (this, "IEC 60870-5-101/-104 Stress Generator"+CPUECV3Support.getApplicationInstanceString(), "Specify");

    // Only the main chooser becomes visible; every other frame stays hidden until Continue reaches
    // it.
    this.TestAssistMainFRM.showFrame();
  }


  /**
   * Hides, disposes and nulls each frame in turn. No field is checked for null, so calling this
   * before Setup or a second time throws a NullPointerException at the first frame.
   */
  public void Finish ()
  {
    this.TestAssistMainFRM.setVisible(false);
    this.TestAssistMainFRM.dispose();
    // Nulling the run frames makes UECLoop's null checks skip them after Finish.
    this.TestAssistMainFRM = null;
    this.TestAssistLlStressRunFRM.setVisible(false);
    this.TestAssistLlStressRunFRM.dispose();
    this.TestAssistLlStressRunFRM = null;
    this.TestAssistNomMatchSetupFRM.setVisible(false);
    this.TestAssistNomMatchSetupFRM.dispose();
    this.TestAssistNomMatchSetupFRM = null;
    this.TestAssistCmdInputFRM.setVisible(false);
    this.TestAssistCmdInputFRM.dispose();
    this.TestAssistCmdInputFRM = null;
    this.TestAssistCmdRunFRM.setVisible(false);
    this.TestAssistCmdRunFRM.dispose();
    this.TestAssistCmdRunFRM = null;
    this.TestAssistCompletInputFRM.setVisible(false);
    this.TestAssistCompletInputFRM.dispose();
    this.TestAssistCompletInputFRM = null;
    this.TestAssistCompletRunFRM.setVisible(false);
    this.TestAssistCompletRunFRM.dispose();
    this.TestAssistCompletRunFRM = null;
    this.TestAssistIEC10xStressInputFRM.setVisible(false);
    this.TestAssistIEC10xStressInputFRM.dispose();
    this.TestAssistIEC10xStressInputFRM = null;
    this.TestAssistIEC10xStressRunFRM.setVisible(false);
    this.TestAssistIEC10xStressRunFRM.dispose();
    this.TestAssistIEC10xStressRunFRM = null;
  }

  ///////////////////////////////////////////////////////
  //                                                   //
  // implementation of RWizardNavigatorInterface       //
  //                                                   //
  ///////////////////////////////////////////////////////

  public void   Back                (Object FRM)
  {
    // A frame that matches none of these branches is ignored. Run frames step back to their own
    // input frame, and all other frames step back to the main chooser.
    if (FRM==this.TestAssistLlStressRunFRM)
      {
	this.TestAssistLlStressRunFRM.setVisible(false);
	// The LL stress run frame has no input step, so Back returns straight to the chooser.
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistNomMatchSetupFRM)
      {
	this.TestAssistNomMatchSetupFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCmdInputFRM)
      {
	this.TestAssistCmdInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    // Back from the command run goes to the command input frame, so the parameters can be edited
    // and run again.
    if (FRM==this.TestAssistCmdRunFRM)
      {
	this.TestAssistCmdRunFRM.setVisible(false);
	this.TestAssistCmdInputFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCompletInputFRM)
      {
	this.TestAssistCompletInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCompletRunFRM)
      {
	this.TestAssistCompletRunFRM.setVisible(false);
	this.TestAssistCompletInputFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistIEC10xStressInputFRM)
      {
	this.TestAssistIEC10xStressInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    // Back from the IEC stress run goes to its input frame, like the command run.
    if (FRM==this.TestAssistIEC10xStressRunFRM)
      {
	this.TestAssistIEC10xStressRunFRM.setVisible(false);
	this.TestAssistIEC10xStressInputFRM.showFrame();
	return;
      }
  }


  public void   Cancel              (Object FRM)
  {
    // Unlike Back, every branch in Cancel returns to the main chooser, including the run frames.
    if (FRM==this.TestAssistLlStressRunFRM)
      {
	this.TestAssistLlStressRunFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistNomMatchSetupFRM)
      {
	this.TestAssistNomMatchSetupFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCmdInputFRM)
      {
	this.TestAssistCmdInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCmdRunFRM)
      {
	this.TestAssistCmdRunFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCompletInputFRM)
      {
	this.TestAssistCompletInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCompletRunFRM)
      {
	this.TestAssistCompletRunFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistIEC10xStressInputFRM)
      {
	this.TestAssistIEC10xStressInputFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistIEC10xStressRunFRM)
      {
	this.TestAssistIEC10xStressRunFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
  }


  public void   Continue            (Object FRM)
  {
    // Dispatches on the calling frame; for the chooser, SelectedOperation picks the next step: 1
    // LL stress run, 2 command input, 3 completeness input, 4 IEC stress input, 5 nom-match setup.
    if (FRM==this.TestAssistMainFRM)
      {
	// Any other SelectedOperation matches no branch, and the later caller checks fail as well, so
	// the chooser just stays visible.
	if (this.TestAssistMainFRM.SelectedOperation==1)
	  {
	    this.TestAssistMainFRM.setVisible(false);
	    // LL stress has no input frame; the chooser goes straight to its run frame.
	    this.TestAssistLlStressRunFRM.showFrame();
	    return;
	  }
	if (this.TestAssistMainFRM.SelectedOperation==5)
	  {
	    this.TestAssistMainFRM.setVisible(false);
	    this.TestAssistNomMatchSetupFRM.showFrame();
	    return;
	  }
	if (this.TestAssistMainFRM.SelectedOperation==2)
	  {
	    this.TestAssistMainFRM.setVisible(false);
	    this.TestAssistCmdInputFRM.showFrame();
	    return;
	  }
	if (this.TestAssistMainFRM.SelectedOperation==3)
	  {
	    this.TestAssistMainFRM.setVisible(false);
	    this.TestAssistCompletInputFRM.showFrame();
	    return;
	  }
	if (this.TestAssistMainFRM.SelectedOperation==4)
	  {
	    this.TestAssistMainFRM.setVisible(false);
	    this.TestAssistIEC10xStressInputFRM.showFrame();
	    return;
	  }
      }
    if (FRM==this.TestAssistNomMatchSetupFRM)
      {
        InetAddress NomMatchReceiverIA;
        String      NomMatchReceiverNameStr;
	//
	this.NomMatchSenderEnabledNUp = false;
	// The flag was cleared just before this check, so an unticked box, a failed lookup or a
	// missing license all leave forwarding off.
	if (this.TestAssistNomMatchSetupFRM.ContactReceiverCHB.getState()==true)
	  { // start NomMatchSender ...
	    // The text may be a host name or a literal address; trim drops surrounding blanks first.
	    NomMatchReceiverNameStr = this.TestAssistNomMatchSetupFRM.NomMatchTXF.getText().trim();
            try
              {
               // InetAddress.getByName throws UnknownHostException for a name it cannot resolve;
               // any exception here shows the error dialog and keeps the setup frame open.
               NomMatchReceiverIA = InetAddress.getByName(NomMatchReceiverNameStr);
              }
            catch (Exception Exc)
              {
		new RMessageDialog
	          (this.TestAssistNomMatchSetupFRM, MessageClass.ERROR,
		   "Cannot get IP address for name").showDialog();
		return;
              }
            try
              {
                // Passes the raw address bytes, four for IPv4 and sixteen for IPv6.
                CPUECV3Support.setupNomMatchSender(NomMatchReceiverIA.getAddress());
              }
            catch (CPUECNoLicenseException Ex)
              {
		new RMessageDialog
	          (this.TestAssistNomMatchSetupFRM, MessageClass.ERROR,
		   "No License for sendNom()").showDialog();
		return;
              }
	    // Reached only when both the lookup and the sender setup succeeded.
	    this.NomMatchSenderEnabledNUp = true;
	  }
	// On success, or when the box is unticked, the setup frame closes and the chooser returns.
	this.TestAssistNomMatchSetupFRM.setVisible(false);
	this.TestAssistMainFRM.showFrame();
	return;
      }
    if (FRM==this.TestAssistCompletInputFRM)
      {
        int     DeviceAddress, HSOIdx;
        String  TestRangeStr, DeviceNameStr;
	InRangeTester TestRange;
	short   TxCmd;
	//
        DeviceNameStr = this.TestAssistCompletInputFRM.DeviceAddrTXF.getText().trim();
        if (DeviceNameStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistCompletInputFRM, MessageClass.ERROR,
	       "No Device address given").showDialog();
	    return;
          }
        try
          {
            // Integer.parseInt takes a signed decimal, so "-3" passes while "12a" or a value
            // beyond int range fails; no further range check is done here.
            DeviceAddress = Integer.parseInt(DeviceNameStr);
          }
        catch (Exception Exc)
          {
	    new RMessageDialog
	      (this.TestAssistCompletInputFRM, MessageClass.ERROR,
	       "Device address malformed").showDialog();
            return;
          }
        //
        TestRangeStr = this.TestAssistCompletInputFRM.ObjectRangeTXF.getText().trim();
        if (TestRangeStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistCompletInputFRM, MessageClass.ERROR,
	       "No range given").showDialog();
	    return;
          }
	try
          {
	    // InRangeTester parses the range text; its exception message is appended to the dialog so
	    // the user sees why the text was rejected.
	    TestRange = InRangeTester.createInRangeTester(TestRangeStr);
          }
	catch (Exception Ex)
          {
	    new RMessageDialog
	      (this.TestAssistCompletInputFRM, MessageClass.ERROR,
	       "Data points range malformed;\n"+Ex.getMessage()).showDialog();
	    return;
          }
	// More than 200 points is rejected; exactly 200 is accepted.
	if (TestRange.getElementCount() > 200)
          {
	    new RMessageDialog
	      (this.TestAssistCompletInputFRM, MessageClass.ERROR,
	       "Range contains to many points").showDialog();
	    return;
          }
        // Uses the first selected item of the choice: "Analog Input" maps to the measurement
        // object type, and any other text maps to the indication type.
        HSOIdx = ((String)this.TestAssistCompletInputFRM.ObjectTypeCHC.getSelectedObjects()[0]).equals("Analog Input") ? 0 : 1;
 	if (HSOIdx==0)
	  TxCmd = CPNOMV1Message.OBJ_TYP_MEA;
	else
	  TxCmd = CPNOMV1Message.OBJ_TYP_IND;
	//
	this.TestAssistCompletInputFRM.setVisible(false);
	// The run frame receives the parsed address, range tester and object type code.
	this.TestAssistCompletRunFRM.showFrame(DeviceAddress, TestRange, TxCmd);
	return;
      }
    if (FRM==this.TestAssistCmdInputFRM)
      {
        int     DeviceAddress, CommandType,
	        DoExecuteIdx, DefCmdVal, InterCmdDelay;
	InRangeTester TestRange;
        String  TestRangeStr, DeviceNameStr, TxCmdStr;
	//
	// command types: 1=single, 2=double, 3=regulation, 4=setpoint value
	TxCmdStr = (String)this.TestAssistCmdInputFRM.CommandTypeCHC.getSelectedObjects()[0];
	// Text that matches none of the first three labels becomes type 4, the setpoint command.
	if (TxCmdStr.equals("Single command"))
	  CommandType = 1;
	else
	if (TxCmdStr.equals("Double command"))
	  CommandType = 2;
	else
	if (TxCmdStr.equals("Regulation command"))
	  CommandType = 3;
	else
	  CommandType = 4;
	// A fresh description is assigned before validation, so a failed check leaves a partial text
	// that the next Continue overwrites. Example: double command, address "7", range text R,
	// "Off", select before execute, delay "250" builds "Double command, device 7, range R, Off,
	// select before execute, delay 250ms".
	this.TestAssistCmdRunFRM.CommandsDescription = new StringBuffer(TxCmdStr);
	//
        DeviceNameStr = this.TestAssistCmdInputFRM.DeviceAddrTXF.getText().trim();
        if (DeviceNameStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "No Device address given").showDialog();
	    return;
          }
        try
          {
            DeviceAddress = Integer.parseInt(DeviceNameStr);
          }
        catch (Exception Exc)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "Device address malformed").showDialog();
            return;
          }
	// The trimmed input text is appended, not the parsed number, so "007" shows as "007".
	this.TestAssistCmdRunFRM.CommandsDescription.append(", device ");
	this.TestAssistCmdRunFRM.CommandsDescription.append(DeviceNameStr);
        //
        TestRangeStr = this.TestAssistCmdInputFRM.ObjectRangeTXF.getText().trim();
        if (TestRangeStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "No range given").showDialog();
	    return;
          }
	try
          {
	    TestRange = InRangeTester.createInRangeTester(TestRangeStr);
          }
	catch (Exception Ex)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "Command range malformed;\n"+Ex.getMessage()).showDialog();
	    return;
          }
	this.TestAssistCmdRunFRM.CommandsDescription.append(", range ");
	this.TestAssistCmdRunFRM.CommandsDescription.append(TestRangeStr);
	//
        if (CommandType==4)
          {
            // Setpoint commands take a free integer from the text field; the other types take a
            // value from the choice list instead.
            String ValueStr = this.TestAssistCmdInputFRM.ValueTXF.getText().trim();
            if (ValueStr.length() < 1)
              {
                new RMessageDialog
		  (this.TestAssistCmdInputFRM, MessageClass.ERROR,
		   "No value given").showDialog();
                return;
              }
            try
              {
                DefCmdVal = Integer.parseInt(ValueStr);
              }
            catch (Exception Exc)
              {
                new RMessageDialog
		  (this.TestAssistCmdInputFRM, MessageClass.ERROR,
		   "Value malformed").showDialog();
                return;
              }
	    this.TestAssistCmdRunFRM.CommandsDescription.append(", value ");
	    this.TestAssistCmdRunFRM.CommandsDescription.append(ValueStr);
          }
        else
          {
	    // The same local string is reused for the value label that is appended to the description.
	    TxCmdStr = ((String)this.TestAssistCmdInputFRM.ValueCHC.getSelectedObjects()[0]).trim();
	    // Regulation maps "Lower" to 1 and any other label to 2; single and double commands map
	    // "Off" to 0 and any other label to 1.
	    if (CommandType==3)
              {
		if (TxCmdStr.equals("Lower"))
		  DefCmdVal = 1;
		else
		  DefCmdVal = 2;
              }
	    else
              {
		if (TxCmdStr.equals("Off"))
		  DefCmdVal = 0;
		else
		  DefCmdVal = 1;
              }
	    this.TestAssistCmdRunFRM.CommandsDescription.append(", ");
	    this.TestAssistCmdRunFRM.CommandsDescription.append(TxCmdStr);
          } 
        //
        TxCmdStr = (String)this.TestAssistCmdInputFRM.DirectSBOCHC.getSelectedObjects()[0];
	// "Direct" gives execute mode 1; any other selection gives 2, select before execute.
	if (TxCmdStr.equals("Direct"))
	  {
	    DoExecuteIdx = 1;
	    this.TestAssistCmdRunFRM.CommandsDescription.append(", direct execute");
	  }
	else
	  {
	    DoExecuteIdx = 2;
	    this.TestAssistCmdRunFRM.CommandsDescription.append(", select before execute");
	  }
	//
	TxCmdStr = this.TestAssistCmdInputFRM.InterCmdDelayTXF.getText().trim();
        if (TxCmdStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "No Inter-Command Delay given").showDialog();
	    return;
          }
        try
          {
            InterCmdDelay = Integer.parseInt(TxCmdStr);
          }
        catch (Exception Exc)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "Inter-Command Delay malformed").showDialog();
            return;
          }
        // Delays under 200 are refused, so 199 fails and 200 passes; the description labels the
        // value in ms.
        if (InterCmdDelay < 200)
          {
	    new RMessageDialog
	      (this.TestAssistCmdInputFRM, MessageClass.ERROR,
	       "Inter-Command Delay has to be >=200").showDialog();
            return;
          }
	this.TestAssistCmdRunFRM.CommandsDescription.append(", delay ");
	this.TestAssistCmdRunFRM.CommandsDescription.append(TxCmdStr);
	this.TestAssistCmdRunFRM.CommandsDescription.append("ms");
	//
	this.TestAssistCmdInputFRM.setVisible(false);
	// Values are passed in the order address, range, command type, execute mode, command value,
	// delay.
	this.TestAssistCmdRunFRM.showFrame
	  (DeviceAddress, TestRange, CommandType, DoExecuteIdx, DefCmdVal, InterCmdDelay);
	return;
      }
    // Same checks as the other input steps, plus a maximum frame length and at least one object
    // type checkbox.
    if (FRM==this.TestAssistIEC10xStressInputFRM)
      {
        int DeviceAddress, MaxApduLen, TestObjs;
        String TestRangeStr, DeviceNameStr;
	InRangeTester TestRange;
	//
        DeviceNameStr = this.TestAssistIEC10xStressInputFRM.DeviceAddrTXF.getText().trim();
        if (DeviceNameStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "No Device address given").showDialog();
	    return;
          }
        try
          {
            DeviceAddress = Integer.parseInt(DeviceNameStr);
          }
        catch (Exception Exc)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "Device address malformed").showDialog();
            return;
          }
        // The description starts with the trimmed device text, e.g. "Device 5".
        this.TestAssistIEC10xStressRunFRM.NoiseDescription = new StringBuffer("Device ");
	this.TestAssistIEC10xStressRunFRM.NoiseDescription.append(DeviceNameStr);
        //
        DeviceNameStr = this.TestAssistIEC10xStressInputFRM.MaxFrameLenTXF.getText().trim();
        if (DeviceNameStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "No max. frame length given").showDialog();
	    return;
          }
        try
          {
            MaxApduLen = Integer.parseInt(DeviceNameStr);
          }
        catch (Exception Exc)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "Max. frame length malformed").showDialog();
            return;
          }
        //
        TestRangeStr = this.TestAssistIEC10xStressInputFRM.ObjectRangeTXF.getText().trim();
        if (TestRangeStr.length() < 1)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "No range given").showDialog();
	    return;
          }
	try
          {
	    TestRange = InRangeTester.createInRangeTester(TestRangeStr);
          }
	catch (Exception Ex)
          {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "Range malformed;\n"+Ex.getMessage()).showDialog();
	    return;
          }
	this.TestAssistIEC10xStressRunFRM.NoiseDescription.append(", range ");
	this.TestAssistIEC10xStressRunFRM.NoiseDescription.append(TestRangeStr);
	//
        TestObjs = 0;
	// The separator is appended before the checkboxes are read, so it is already in the
	// description when no box is ticked.
	this.TestAssistIEC10xStressRunFRM.NoiseDescription.append(", ");
        if (this.TestAssistIEC10xStressInputFRM.SingleIndCHB.getState()==true)
          {
	    TestObjs|=0x01;
	    this.TestAssistIEC10xStressRunFRM.NoiseDescription.append("DI1  ");
          }
        if (this.TestAssistIEC10xStressInputFRM.DoubleIndCHB.getState()==true)
          {
	    TestObjs|=0x02;
	    this.TestAssistIEC10xStressRunFRM.NoiseDescription.append("DI2  ");
          }
        if (this.TestAssistIEC10xStressInputFRM.ScaledMeaCHB.getState()==true)
          {
	    TestObjs|=0x04;
	    this.TestAssistIEC10xStressRunFRM.NoiseDescription.append("ME_S ");
          }
        if (this.TestAssistIEC10xStressInputFRM.NormMeaCHB.getState()==true)
          {
	    TestObjs|=0x08;
	    this.TestAssistIEC10xStressRunFRM.NoiseDescription.append("ME_N ");
          }
	// A mask of zero means no box is ticked; the dialog appears and the run frame is not shown.
	if (TestObjs==0)
	  {
	    new RMessageDialog
	      (this.TestAssistIEC10xStressInputFRM, MessageClass.ERROR,
	       "No object type specified").showDialog();
	    return;
	  }
	//
	this.TestAssistIEC10xStressInputFRM.setVisible(false);
	// The run frame receives the address, range tester, maximum frame length and object bitmask.
	this.TestAssistIEC10xStressRunFRM.showFrame
	  (DeviceAddress, TestRange, MaxApduLen, TestObjs);
	return;
      }
  }


  /**
   * Checks the run frames in order (command, completeness, IEC stress), so only the first visible
   * one receives the buffers on each call. The LL stress run frame is never fed here.
   */
  public void   UECLoop             (jCPlibTDMessage buffers[], jCPlibTDMessage[] NOMbuffers)
  {
    if (this.TestAssistCmdRunFRM!=null && this.TestAssistCmdRunFRM.isVisible())
      {
	this.TestAssistCmdRunFRM.UECLoop(buffers, NOMbuffers);
      }
    else
    if (this.TestAssistCompletRunFRM!=null && this.TestAssistCompletRunFRM.isVisible())
      {
	this.TestAssistCompletRunFRM.UECLoop(buffers, NOMbuffers);
      }
    else
    if (this.TestAssistIEC10xStressRunFRM!=null && this.TestAssistIEC10xStressRunFRM.isVisible())
      {
	this.TestAssistIEC10xStressRunFRM.UECLoop(buffers, NOMbuffers);
      }
    //
    if (this.NomMatchSenderEnabledNUp)
      {
	// A null array is skipped, but each element of a non-null array is dereferenced without a
	// check.
	if (NOMbuffers!=null)
          {
	    int bufferCount = NOMbuffers.length;
	    if (bufferCount>0)
	      for (int i=0; i<bufferCount; i++)
                {
                  int nomCount; 
		  // The Nomlist size is read once per buffer and its entries are sent in index order.
		  if ((nomCount=NOMbuffers[i].Nomlist.size())>0)
		    {
                      for (int p=0; p<nomCount; p++)
			{
                          // Each entry goes to the nom-match sender that was set up in the
                          // nom-match step.
                          CPUECV3Support.sendToNomMatcher(NOMbuffers[i].Nomlist.elementAt(p));
			}
		    }
                }
          }
      }
  }


}
