/*
 * AWT window for editing the ABB RP57x protocol profile; it lays out physical-layer, frame and
 * application sections in a scrolling grid panel, fills them from a CPTTParameters object and
 * writes them back. showFrame must run before Accept or Back, since it stores the parameters that
 * checkParameters clones and that acceptProfile and goBack pass on. Accept first runs
 * getParameters on a clone through checkParameters, so bad input leaves the stored parameters
 * untouched; only then does acceptProfile write into the stored object and hand it to the protocol
 * profile frame. The shared sub-panels read and write their own settings, while this class handles
 * the RTU numbers, RP57x variant, frame length and automatic EXR for commands.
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
import DE.galdetix.coreware.util.TextFormat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTProfileABBRP57xFrame extends Frame
{
	public static final String FVMId = "<$HeaderC: CPTTProfileABBRP57xFrame.java\\-51\\-27-Aug-17 14:30:32$>";
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * The router RTU label and field are enabled only while the RP57x variant is not "0"; unlike
	 * most other inputs they are package-visible.
	 */
	RLabel RouterRTUNoLBL;
	private Choice WhichRP57xCHC;
	private Choice AutoEXRForCommandsCHC;
	private TextField MaxFrameLengthTXF;
	private TextField RTUNoTXF;
	TextField RouterRTUNoTXF;
	/**
	 * Built in the constructor; showFrame and getParameters delegate the serial-line settings to
	 * it.
	 */
	private CPTTProfileSerialLineConfig SerialLineCFG;
	CPTTProfileCommonLl ProfileCommonLl;
	CPTTProfileCommonSerial ProfileCommonSerial;
	CPTTProfileCommonAl ProfileCommonAl;
	/**
	 * Set by showFrame and reassigned in acceptProfile to the result of getParameters, which is
	 * the same object it was given.
	 */
	private CPTTParameters LocalParameters;



	public CPTTProfileABBRP57xFrame()
	{
	super("");

 	   // Enables the common link-layer and serial panels only when the selected entry equals the
 	   // localized "No" text; any other entry disables both. Both fields must be assigned before
 	   // it fires, since it calls setEnabled on each.
 	   ItemListener llItemListener = new ItemListener()
					                  		          {
						                                   public void itemStateChanged(ItemEvent event)
						                                   {
	                				                       boolean enabled;

											               if ( ((String)event.getItemSelectable().getSelectedObjects()[0])
											     		           .equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")) )
											     		      enabled = true;
											     	       else
				  		                                      enabled = false;

						                                   	   ProfileCommonLl.setEnabled(enabled);
						                                   	   ProfileCommonSerial.setEnabled(enabled);
						                                   }
					                                    };

	    setLayout(new BorderLayout());

	    // kl1 goes on the bottom buttons, while c1kl1 goes on the input fields and gets the Accept
	    // button as its Enter target.
	    RE2KeyListener kl1 = RE2KeyListener.createListener(this);
	    RE2KeyListener c1kl1 = RE2KeyListener.createListener(this);

	    CPTTGui.FontMGR.applyLabelStyle(this);

	    ScrollPane sp = new ScrollPane();
	    // Each scroll step of the vertical bar moves 15 pixels.
	    sp.getVAdjustable().setUnitIncrement(15);
	    Panel p1 = new Panel();
	    p1.setLayout(new GridBagLayout());
	    CPTTGui.FontMGR.applyLabelStyle(p1);
	    p1.setBackground(RWmInfo.getWindowBackground(p1.getBackground()));

	    // Failures while building the panels are only printed; the resize call after this block
	    // still runs.
	    try
	    {

		    RLabel lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfPhysLayer"));
			CPTTGui.FontMGR.applyHeading1Style(lb);
		    AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
		    // The serial-line panel adds its own rows to p1, set up for the ABB RP57x protocol.
		    SerialLineCFG = new CPTTProfileSerialLineConfig(p1, jCPComprot.ABB_RP57x , c1kl1);

			lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrame"));
			CPTTGui.FontMGR.applyHeading1Style(lb);
			AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);
			lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAccordStndrd"));
			CPTTGui.FontMGR.applyHeading2Style(lb);
			AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

			AWTHelper.addComponentGI(p1, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiRP57xProfWhichRP57x")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			Panel panRP57x = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				WhichRP57xCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(WhichRP57xCHC);
				WhichRP57xCHC.addKeyListener(c1kl1);
				// Only variants "0" and "1" are offered; getParameters parses the selected string
				// back to an int, and showFrame selects by Integer.toString of WhichRP57x, so a
				// stored value other than 0 or 1 matches no entry.
				WhichRP57xCHC.add("0");
				WhichRP57xCHC.add("1");
                WhichRP57xCHC.addItemListener(new ItemListener()
   	                                          {
                	                            public void itemStateChanged(ItemEvent event)
                	                            {
	                				                boolean enable;

	                				                // Variant "0" disables the router RTU label and
	                				                // field and "1" enables them; showFrame applies the
	                				                // same rule when the window opens.
	                				                if (((String)event.getItemSelectable().getSelectedObjects()[0]).equals("0"))
	                		      		     	       enable = false;
	                				                else
	                				                   enable = true;

                	                            	AWTHelper.setCompEnabled(RouterRTUNoLBL, enable);
                	                            	AWTHelper.setCompEnabled(RouterRTUNoTXF, enable);
                	                            }
                                                 });
				panRP57x.add(WhichRP57xCHC);
				panRP57x.add(new RLabel(" "));
			AWTHelper.addComponentGI(p1,panRP57x, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

			AWTHelper.addComponentGI(p1, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiRP57xProfRTUNo")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			// The width of four columns does not limit input; non-numeric text is caught only when
			// Accept parses it.
			RTUNoTXF = new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(RTUNoTXF);
			RTUNoTXF.addKeyListener(c1kl1);
			AWTHelper.addComponentGI(p1, RTUNoTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);
			RouterRTUNoLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiRP57xProfRouterRTUNo"));
			AWTHelper.addComponentGI(p1, RouterRTUNoLBL, -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			RouterRTUNoTXF = new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(RouterRTUNoTXF);
			RouterRTUNoTXF.addKeyListener(c1kl1);
			AWTHelper.addComponentGI(p1, RouterRTUNoTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

			AWTHelper.addComponentGI(p1, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfFrameLength")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			MaxFrameLengthTXF = new TextField(4);
			CPTTGui.FontMGR.applyTextFieldStyle(MaxFrameLengthTXF);
			MaxFrameLengthTXF.addKeyListener(c1kl1);
			AWTHelper.addComponentGI(p1, MaxFrameLengthTXF, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

			lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(lb);
			AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

			// Both common panels are created here, after the frame fields, and llItemListener is
			// passed to the link-layer panel's constructor.
			ProfileCommonLl = new CPTTProfileCommonLl(p1, jCPComprot.ABB_RP57x, llItemListener, c1kl1);
			ProfileCommonSerial = new CPTTProfileCommonSerial(p1, jCPComprot.ABB_RP57x, c1kl1);

			lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfAppl"));
			CPTTGui.FontMGR.applyHeading1Style(lb);
			AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 10, 5, 0, 0, GridBagConstraints.WEST, 0);

			lb = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfImplSpec"));
			CPTTGui.FontMGR.applyHeading2Style(lb);
			AWTHelper.addComponentGI(p1, lb, -1, -1, 0, 1, 0, 10, 0, 0, GridBagConstraints.WEST, 0);

			ProfileCommonAl = new CPTTProfileCommonAl(p1, jCPComprot.ABB_RP57x, c1kl1);

			AWTHelper.addComponentGI(p1, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiRP57xProfAutoEXRForCmds")), -1, -1, 1, 1, 1, 15, 0, 0, GridBagConstraints.WEST, 0);
			Panel panAutoEXR = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			    AutoEXRForCommandsCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(AutoEXRForCommandsCHC);
				AutoEXRForCommandsCHC.addKeyListener(c1kl1);
				// Entries are localized, so showFrame and getParameters compare against the same
				// localized "Yes" text to map AutoMirrorCommands.
				AutoEXRForCommandsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
				AutoEXRForCommandsCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
				panAutoEXR.add(AutoEXRForCommandsCHC);
				panAutoEXR.add(new RLabel(" "));
			AWTHelper.addComponentGI(p1, panAutoEXR, -1, -1, 0, 1, 1, 0, 0, 0, GridBagConstraints.WEST, 0);

			AWTHelper.addComponentGI(p1, new RLabel(" "), -1, -1, 0, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 0);

			sp.add(p1);
			add(sp, BorderLayout.CENTER);

	        Panel p2 = new Panel(new GridBagLayout());

	        Panel p3 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		       AWTHelper.addComponentGI(p2,p3, -1, -1, 0, 1, 5, 5, 5, 5, GridBagConstraints.CENTER, 0);

		    Button b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGui<Back"));
		       b.addKeyListener(kl1);
		       b.addActionListener(new ActionListener()
		                                {
		                                 public void actionPerformed(ActionEvent e)
		                                        {
		                                	       // Back reopens the protocol profile frame with the
		                                	       // stored parameters, so edits made in this window
		                                	       // are not written back.
		                                	       goBack();
		                                           setVisible(false);
		                                        }
		                                });
		    p3.add(b);

		    b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiAccept"));
   		       b.addKeyListener(kl1);
   		       c1kl1.setEnterActionTarget(b);
		       b.addActionListener(new ActionListener()
		                                {
		                                 public void actionPerformed(ActionEvent e)
		                                        {
		                                	       // Accept hides the window and stores the profile
		                                	       // only when checkParameters passes; otherwise the
		                                	       // window stays open behind the error dialog.
		                                	       if (checkParameters())
		                                	       {
		                                 	          setVisible(false);
		                                              acceptProfile();
		                                	       }
		                                        }
		                                });
		    p3.add(b);

		    b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
   		       b.addKeyListener(kl1);
		       b.addActionListener(new ActionListener()
		                                {
		                                 public void actionPerformed(ActionEvent e)
		                                  {
		      	                           // Cancel only hides the window; the stored parameters
		      	                           // are left as they were.
		      	                           setVisible(false);
		                                  }
		                                });
		    p3.add(b);

	    add(p2, BorderLayout.SOUTH);

	    addWindowListener(new RWndwListener(this, SerialLineCFG.SerialComDevACHC));

	    } catch (Exception ex) {
	    	      ex.printStackTrace();
	    }

	    // Sizing runs after the try block, so it happens even when building the panels threw.
	    CPTTProfileProtocolFrame.resizeProfileWindow(this, sp, p1);
 	}



	public Color getBackground()
	{
		// The background always goes through RWmInfo.getWindowBackground, as the grid panel's does
		// in the constructor.
		return RWmInfo.getWindowBackground(super.getBackground());
	}



	public void showFrame(CPTTParameters Parameters)
	{
      	LocalParameters = Parameters;

      	// An exception while filling the fields is printed, and the window is still titled and
      	// shown.
      	try
      	{
      		// The list of serial ports is fetched again each time the window opens.
      		SerialLineCFG.showFrame(LocalParameters, CPTTGui.CPlib.listAllSerialPorts());

      		WhichRP57xCHC.select(Integer.toString(LocalParameters.WhichRP57x));
      		boolean enable;
      		// Router RTU inputs follow the variant: 0 disables them and any other value enables
      		// them, matching the choice listener.
      		if (Parameters.WhichRP57x == 0)
      	       enable = false;
      		else
      	       enable = true;
      		AWTHelper.setCompEnabled(RouterRTUNoLBL, enable);
      		AWTHelper.setCompEnabled(RouterRTUNoTXF, enable);
      		RTUNoTXF.setText(Integer.toString(LocalParameters.RTUNo));
      		RouterRTUNoTXF.setText(Integer.toString(LocalParameters.RouterRTUNo));
      	    MaxFrameLengthTXF.setText(Integer.toString(LocalParameters.MaxFrameLength));
      	    ProfileCommonLl.showFrame(Parameters);
      	    ProfileCommonSerial.showFrame(Parameters);
      	    ProfileCommonAl.showFrame(Parameters);
      	    if (LocalParameters.AutoMirrorCommands)
      	       AutoEXRForCommandsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
      	    else
      	       AutoEXRForCommandsCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));

    	} catch (Exception ex) {
	    	      ex.printStackTrace();
	    }

      	// The title is adapted from the stored parameters, even when filling the fields failed.
      	CPTTProfileProtocolFrame.adaptTitle(this, LocalParameters);

      	super.show();
	}



	public void acceptProfile()
	{
	   // getParameters writes into the stored object and returns it, so the reference stays the
	   // same; checkParameters has just parsed these same fields on a clone.
	   LocalParameters = getParameters(LocalParameters);
	   CPTTGui.ProtocolProfileFRM.acceptProfile(LocalParameters);
	}



	public void goBack()
	{
	   CPTTGui.ProtocolProfileFRM.showFrame(LocalParameters);
	}



	/**
	 * Copies every setting into the given object and returns it; each Integer.valueOf throws
	 * NumberFormatException on empty or non-numeric text such as "12a", leaving Parameters partly
	 * updated.
	 */
	public CPTTParameters getParameters(CPTTParameters Parameters)
	{
		SerialLineCFG.getParameters(Parameters);
	    Parameters.RTUNo = Integer.valueOf(RTUNoTXF.getText());
	    Parameters.RouterRTUNo = Integer.valueOf(RouterRTUNoTXF.getText());
		// Unboxes the selected "0" or "1" into WhichRP57x.
		Parameters.WhichRP57x = Integer.valueOf((String)WhichRP57xCHC.getSelectedObjects()[0]);
	    Parameters.MaxFrameLength = Integer.valueOf(MaxFrameLengthTXF.getText());
	    ProfileCommonLl.getParameters(Parameters);
	    ProfileCommonSerial.getParameters(Parameters);

	    // WhoIsServer is always 2 for this profile, replacing any value the calls above wrote;
	    // operateAsMasterControlling then picks code 2 and operateAsSlaveControlled picks 1.
	    Parameters.WhoIsServer = 2;

	    ProfileCommonAl.getParameters(Parameters);

	    // The localized "Yes" maps to true and any other entry to false.
	    if (((String)AutoEXRForCommandsCHC.getSelectedObjects()[0]).equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
	    {
	    	Parameters.AutoMirrorCommands = true;
	    }else{
	    	  Parameters.AutoMirrorCommands = false;
	    }

	    return Parameters;
	}



	public boolean checkParameters()
	{
	// Works on a clone so a failed check leaves LocalParameters unchanged; needs showFrame to have
	// set LocalParameters first.
	CPTTParameters TestParms = (CPTTParameters)LocalParameters.clone();
	StringBuffer ErrorInfo = new StringBuffer();
	String Message;

		try
		{
			TestParms = getParameters(TestParms);
		} catch (NumberFormatException ex) {
			new RMessageDialog(this, MessageClass.ERROR, ex.getMessage()).show();
			return false;
		}

		// Messages from the serial, link-layer and application panels are gathered into ErrorInfo
		// so that all the problems appear in one dialog.
		Message = ProfileCommonSerial.checkParameters(TestParms);
	    TextFormat.appendCInsertNewLine(ErrorInfo, Message);
		Message = ProfileCommonLl.checkParameters(TestParms);
	    TextFormat.appendCInsertNewLine(ErrorInfo, Message);
		Message = ProfileCommonAl.checkParameters(TestParms);
	    TextFormat.appendCInsertNewLine(ErrorInfo, Message);

		// Any gathered text counts as failure.
		if (ErrorInfo.length() > 0)
		{
			new RMessageDialog(this, MessageClass.ERROR, new String(ErrorInfo)).show();
			return false;
		}

		// Even valid settings are refused while the operate thread state is THREAD_RUN.
		if (CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN)
	    {
	  	   new RMessageDialog(this, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfNoSetWhileRun")).show();
	  	   return false;
	    }

	    return true;
	}
}
