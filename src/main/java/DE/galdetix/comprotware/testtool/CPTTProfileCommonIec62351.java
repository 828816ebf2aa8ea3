/*
 * Builds and manages the security parameter rows of a protocol profile form: for IEC
 * 60870-5-101/104 it adds the IEC 62351-5 controls, for DNP3 serial or IP the DNP3-SA controls,
 * and for any other protocol nothing at all. The protocol given to the constructor fixes which
 * group of components exists, and every public method branches on that same protocol or on a null
 * check. showFrame copies numeric codes, flags and text from a CPTTParameters set into the
 * controls, and getParameters maps the selections back into codes. checkParameters validates the
 * session key values already stored in the set, so it is meaningful after getParameters has filled
 * it. Each group has an on/off choice whose item listener shows or hides the dependent rows and
 * redraws the parent frame; showFrame calls that listener directly so visibility follows the
 * loaded data.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

/** With the class CPTTProfileCommonIec62351 the IEC60870-5-101/104 secure 
 *  protocol profile with IEC 62351-5 and the DNP3-SA secure protocol
 *  profile parameters and limitations are displayed in the protocol profiles 
 *  GUI.
 *  
 *  @see DE.galdetix.comprotware.testtool.CPTTGui
 */
class CPTTProfileCommonIec62351 extends Component 
{
	/** Version Management Id, which looks like this: 
	 *   <pre><$HeaderC: CPTTProfileCommonIec62351.java\-13\-19-Nov-20 08:30:48$></pre>
	 */
	public static final String FVMId = "<$HeaderC: CPTTProfileCommonIec62351.java\\-13\\-19-Nov-20 08:30:48$>";

	/**
	 * The four MAC strings are both the displayed items and the keys that showFrame and
	 * getParameters compare against; codes 1 to 4 map to them in order, and any other stored code,
	 * such as 0 or 5, loads as this first entry and is written back as 1.
	 */
	private static final String MacAlgorithm1 = "SHA-1, 4 octets (serial)";  // Default value
	private static final String MacAlgorithm2 = "SHA-1, 10 octets (networked)";
	private static final String MacAlgorithm3 = "SHA-256, 8 octets (serial)";
	private static final String MacAlgorithm4 = "SHA-256, 16 octets (networked)";

	/**
	 * Key wrap code 2 selects AES-256; every other code, including 0, loads as this AES-128 entry,
	 * so getParameters only ever writes back 1 or 2.
	 */
	private static final String KeyWrapAlgorithm1 = "AES-128";  // Default value
	private static final String KeyWrapAlgorithm2 = "AES-256";
	
	/** String for Critical functions: mandatory */
	private static final String CriticalFuncMandatory = "mandatory";
	/** String for Critical functions: all */
	private static final String CriticalFuncAll = "all";
	
	// Common to both 101 and DNP3
	private Frame ParentFrm;
	/**
	 * Fixed at construction; it decides which component group is built, and showFrame and
	 * getParameters take the matching branch, so fields of the other group stay null.
	 */
	private CPTTProtocol  Protocol;  /** Protocol of the current protocol profile {@link CPTTProtocol}. */ 

	/* 
	 * Components for the IEC60870-5-101 secure parameters
	 */
	private ItemListener Iec101n4SecExtILR;
	/**
	 * On/off choice for the whole IEC 62351-5 group; its listener is kept in a field so showFrame
	 * can fire it without a user event.
	 */
	private Choice Iec101n4SecExtCHC;  // true or false
	private RLabel Iec101n4SecExtUsrLBL;
	private RTextField Iec101n4SecExtUsrTXF;
	private RLabel Iec101n4SecExtMacAlgorithmLBL;
	private Choice Iec101n4SecExtMacAlgorithmCHC;
	private RLabel Iec101n4SecExtKeyWrapAlgorithmLBL;
	private Choice Iec101n4SecExtKeyWrapAlgorithmCHC;
	private RLabel Iec101n4SecExtEnableSymmMethodLBL;
	private Choice Iec101n4SecExtEnableSymmMethodCHC;  // true or false
	private RLabel Iec101n4SecExtUpdKeyLBL;
	private RTextField Iec101n4SecExtUpdKeyTXF;
	/**
	 * The three labels form the session key row: the row caption, plus the Interval and Count
	 * captions inside the row's flow panel; all three are hidden together with the two text
	 * fields.
	 */
	private RLabel Iec101n4SecExtSessKeyChange1LBL;
	private RLabel Iec101n4SecExtSessKeyChange2LBL;
	private RLabel Iec101n4SecExtSessKeyChange3LBL;
	private RTextField Iec101n4SecExtSessKeyChangeIntervalTXF;
	private RTextField Iec101n4SecExtSessKeyChangeCountTXF;
	private RLabel Iec101n4SecExtExpSessKeyChange1LBL;
	private RLabel Iec101n4SecExtExpSessKeyChange2LBL;
	private RLabel Iec101n4SecExtExpSessKeyChange3LBL;
	private RTextField Iec101n4SecExtExpSessKeyChangeIntervalTXF;
	private RTextField Iec101n4SecExtExpSessKeyChangeCountTXF;
	private RLabel Iec101n4SecExtCriticalFuncLBL;
	private Choice Iec101n4SecExtCriticalFuncCHC;
	
	
	/* 
	 * Components for the DNP3-SA secured parameters
	 */
	private ItemListener Dnp3SecAuthILR;
	/**
	 * Holds the localized None entry and the literal v2; getParameters turns them into 0 and 2,
	 * and only None hides the three DNP3-SA rows.
	 */
	private Choice Dnp3SecAuthCHC;  // None (0) or Dnp3 v2 SA (2)
	private RLabel Dnp3SaMacAlgorithmLBL;
	private Choice Dnp3SaMacAlgorithmCHC;
	private RLabel Dnp3SaKeyWrapAlgorithmLBL;
	private Choice Dnp3SaKeyWrapAlgorithmCHC;
	private RLabel Dnp3SaUpdKeyLBL;
	private RTextField Dnp3SaUpdKeyTXF;
	

	
	/** Constructor of class CPTTProfileCommonIec62351, called to build the GUI for these 
	 *  protocol profile parameters only.
	 *   
	 * @param parentFrame Parent frame, a reference to be able to use later 
	 *   the methods invalidate() ... on the parent (of this panel) 
	 * @param panel Panel to add the GUI components for IEC62351-5 or DNP3-SA 
	 *   protocol parameters
	 * @param protocol Protocol of the current profile
	 * @param keyListener Key listener for entering data in the GUI components
	 */
	public CPTTProfileCommonIec62351(Frame parentFrame, Panel panel, 
								   CPTTProtocol protocol, 
								   KeyListener keyListener)
	{  // With the constructor the GUI components will be placed and added to the panel 
		
		// Kept for the item listeners, which invalidate and redraw this frame after changing
		// component visibility so the layout is recomputed.
		ParentFrm = parentFrame;
		Protocol  = protocol;  // Remember protocol
		
		// Any exception while building is printed and swallowed, so construction returns normally;
		// components not reached before the failure remain null.
		try {
			
			// Both 101 and 104 share one component set; a protocol that matches neither branch
			// adds nothing, and then every later method does nothing and checkParameters returns
			// an empty string.
			if ( (CPTTProtocol.IEC60870_5_101 == Protocol)
			    || (CPTTProtocol.IEC60870_5_104 == Protocol) )
			{  // Security extension according to IEC 62351-5
				// This caption is not stored in a field, so it stays visible when the group is
				// switched off; only the rows below it are hidden.
				AWTHelper.addComponentGI(panel, new RLabel("Use Security Extension:"), 
										-1, -1, 1, 1, 1, 15, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				// Each choice is wrapped in a left-aligned FlowLayout panel with zero gaps before
				// it goes into the grid, so it sits at the left of its cell without padding.
				Panel cycleP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Iec101n4SecExtCHC);
				Iec101n4SecExtCHC.addKeyListener(keyListener);
				Iec101n4SecExtILR = new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent evt) {
						// Only the localized No entry disables; any other selection, read from the
						// event source's current selection, shows the rows, so the event's own
						// item and state values are never consulted.
						boolean enable = true;
						if ( ((String) evt.getItemSelectable().getSelectedObjects()[0])
											.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo")) )
						{
							enable = false;
						}
						// Show/hide the further parameters dependent on the selected value
						setIec101n4PanelVisible(enable);
						
						// Invalidating before the redraw makes the frame lay out again, so hidden
						// rows give up their space and shown rows get it back.
						ParentFrm.invalidate();
						AWTHelper.redrawWindow(ParentFrm);
					}};
				Iec101n4SecExtCHC.addItemListener(Iec101n4SecExtILR);
				// Yes at index 0 is the initial selection; the code selects and compares by text,
				// so these entries must equal the localized strings the listener and getParameters
				// look up.
				Iec101n4SecExtCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));  /* 0 */
				Iec101n4SecExtCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));  /* 1 */
				cycleP.add(Iec101n4SecExtCHC);
				AWTHelper.addComponentGI(panel, cycleP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				// User number field; showFrame fills it with the stored value masked to 0..65535
				// and getParameters parses it back with the same mask.
				Iec101n4SecExtUsrLBL = new RLabel("User:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtUsrLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Iec101n4SecExtUsrTXF = new RTextField(5);  // cols = 5
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtUsrTXF);
				Iec101n4SecExtUsrTXF.addKeyListener(keyListener);
				AWTHelper.addComponentGI(panel, Iec101n4SecExtUsrTXF, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				
				Iec101n4SecExtMacAlgorithmLBL = new RLabel("MAC Algorithm:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtMacAlgorithmLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel matchP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtMacAlgorithmCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Iec101n4SecExtMacAlgorithmCHC);
				Iec101n4SecExtMacAlgorithmCHC.addKeyListener(keyListener);
				// MAC items are added in code order 1 to 4, so the first one is the default
				// selection until showFrame selects another.
				Iec101n4SecExtMacAlgorithmCHC.add(MacAlgorithm1);
				Iec101n4SecExtMacAlgorithmCHC.add(MacAlgorithm2);
				Iec101n4SecExtMacAlgorithmCHC.add(MacAlgorithm3);
				Iec101n4SecExtMacAlgorithmCHC.add(MacAlgorithm4);
				matchP.add(Iec101n4SecExtMacAlgorithmCHC);
				AWTHelper.addComponentGI(panel, matchP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				
				Iec101n4SecExtKeyWrapAlgorithmLBL = new RLabel("Key Wrap Algorithm:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtKeyWrapAlgorithmLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel wrapP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtKeyWrapAlgorithmCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Iec101n4SecExtKeyWrapAlgorithmCHC);
				Iec101n4SecExtKeyWrapAlgorithmCHC.addKeyListener(keyListener);
				Iec101n4SecExtKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm1);
				Iec101n4SecExtKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm2);
				wrapP.add(Iec101n4SecExtKeyWrapAlgorithmCHC);
				AWTHelper.addComponentGI(panel, wrapP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				
				Iec101n4SecExtEnableSymmMethodLBL = new RLabel("Enable symmetric Upd Key Change method:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtEnableSymmMethodLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel symmMethodP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtEnableSymmMethodCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Iec101n4SecExtEnableSymmMethodCHC);
				Iec101n4SecExtEnableSymmMethodCHC.addKeyListener(keyListener);
				Iec101n4SecExtEnableSymmMethodCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));  /* 0 */
				Iec101n4SecExtEnableSymmMethodCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));  /* 1 */
				symmMethodP.add(Iec101n4SecExtEnableSymmMethodCHC);
				AWTHelper.addComponentGI(panel, symmMethodP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				Iec101n4SecExtUpdKeyLBL = new RLabel("Update Key:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtUpdKeyLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Iec101n4SecExtUpdKeyTXF = new RTextField(35);  // cols = 35
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtUpdKeyTXF);
				Iec101n4SecExtUpdKeyTXF.addKeyListener(keyListener);
				AWTHelper.addComponentGI(panel, Iec101n4SecExtUpdKeyTXF, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				Iec101n4SecExtSessKeyChange1LBL = new RLabel("Session Key Change:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtSessKeyChange1LBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				// Session key interval and count share one flow panel, so they occupy a single
				// grid cell next to the row caption.
				Panel ssProfileP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtSessKeyChange2LBL = new RLabel("Interval [s]: ");
				ssProfileP.add(Iec101n4SecExtSessKeyChange2LBL);
				Iec101n4SecExtSessKeyChangeIntervalTXF = new RTextField(8);  // cols = 8
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtSessKeyChangeIntervalTXF);
				Iec101n4SecExtSessKeyChangeIntervalTXF.addKeyListener(keyListener);
				ssProfileP.add(Iec101n4SecExtSessKeyChangeIntervalTXF);
				Iec101n4SecExtSessKeyChange3LBL = new RLabel("  Count: ");  // 2 spaces
				ssProfileP.add(Iec101n4SecExtSessKeyChange3LBL);
				Iec101n4SecExtSessKeyChangeCountTXF = new RTextField(8);  // cols = 8
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtSessKeyChangeCountTXF);
				Iec101n4SecExtSessKeyChangeCountTXF.addKeyListener(keyListener);
				ssProfileP.add(Iec101n4SecExtSessKeyChangeCountTXF);
				AWTHelper.addComponentGI(panel, ssProfileP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				// The expected session key row repeats the layout of the session key row with its
				// own pair of fields, checked against the same limits.
				Iec101n4SecExtExpSessKeyChange1LBL = new RLabel("Expected Session Key Change:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtExpSessKeyChange1LBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel ExpSsProfileP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtExpSessKeyChange2LBL = new RLabel("Interval [s]: ");
				ExpSsProfileP.add(Iec101n4SecExtExpSessKeyChange2LBL);
				Iec101n4SecExtExpSessKeyChangeIntervalTXF = new RTextField(8);  // cols = 8
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtExpSessKeyChangeIntervalTXF);
				Iec101n4SecExtExpSessKeyChangeIntervalTXF.addKeyListener(keyListener);
				ExpSsProfileP.add(Iec101n4SecExtExpSessKeyChangeIntervalTXF);
				Iec101n4SecExtExpSessKeyChange3LBL = new RLabel("  Count: ");  // 2 spaces
				ExpSsProfileP.add(Iec101n4SecExtExpSessKeyChange3LBL);
				Iec101n4SecExtExpSessKeyChangeCountTXF = new RTextField(8);  // cols = 8
				CPTTGui.FontMGR.applyTextFieldStyle(Iec101n4SecExtExpSessKeyChangeCountTXF);
				Iec101n4SecExtExpSessKeyChangeCountTXF.addKeyListener(keyListener);
				ExpSsProfileP.add(Iec101n4SecExtExpSessKeyChangeCountTXF);
				AWTHelper.addComponentGI(panel, ExpSsProfileP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				// Critical functions: mandatory at index 0 maps to code 0 and all at index 1 maps
				// to code 1.
				Iec101n4SecExtCriticalFuncLBL = new RLabel("Critical functions:");
				AWTHelper.addComponentGI(panel, Iec101n4SecExtCriticalFuncLBL, -1, -1, 1, 1, 1,
						15, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel criticalFuncP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Iec101n4SecExtCriticalFuncCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Iec101n4SecExtCriticalFuncCHC);
				Iec101n4SecExtCriticalFuncCHC.addKeyListener(keyListener);
				Iec101n4SecExtCriticalFuncCHC.add(CriticalFuncMandatory);  /* 0 */
				Iec101n4SecExtCriticalFuncCHC.add(CriticalFuncAll);  /* 1 */
				criticalFuncP.add(Iec101n4SecExtCriticalFuncCHC);
				AWTHelper.addComponentGI(panel, criticalFuncP, -1, -1, 0, 1, 1, 
						0, 0, 0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE); 
			}
			else if ( (CPTTProtocol.DNP3_serial == Protocol) 
					|| (CPTTProtocol.DNP3_IP == Protocol) )
			{ 
				// As in the IEC branch, this caption is not stored and stays visible while the
				// dependent DNP3-SA rows are hidden.
				AWTHelper.addComponentGI(panel, new RLabel("DNP3-SA"), 
										-1, -1, 1, 1, 1, 15, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel cycleP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Dnp3SecAuthCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Dnp3SecAuthCHC);
				Dnp3SecAuthCHC.addKeyListener(keyListener);
				// Only the localized None entry disables; v2 shows the MAC, key wrap and update
				// key rows.
				Dnp3SecAuthILR = new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent evt) {
						boolean enable = true;
						if ( ((String) evt.getItemSelectable().getSelectedObjects()[0])
											.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone")) )
						{
							enable = false;
						}
						// Show/hide the further parameters dependent on value of DNP3 SecAuth
						setDnp3PanelVisible(enable);
						
						ParentFrm.invalidate();
						AWTHelper.redrawWindow(ParentFrm);
					}};
				Dnp3SecAuthCHC.addItemListener(Dnp3SecAuthILR);
				Dnp3SecAuthCHC.add(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"));  /* 0 */
				// v2 is a fixed literal, not localized; showFrame and getParameters compare
				// against the same literal, so all three must change together.
				Dnp3SecAuthCHC.add("v2");  /* 1 */
				cycleP.add(Dnp3SecAuthCHC);
				AWTHelper.addComponentGI(panel, cycleP, -1, -1, 0, 1, 1, 
										0, 0, 0, 
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				Dnp3SaMacAlgorithmLBL = new RLabel("MAC Algorithm");
				AWTHelper.addComponentGI(panel, Dnp3SaMacAlgorithmLBL, -1, -1, 1, 1, 1,
										15, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel matchP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Dnp3SaMacAlgorithmCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Dnp3SaMacAlgorithmCHC);
				Dnp3SaMacAlgorithmCHC.addKeyListener(keyListener);
				Dnp3SaMacAlgorithmCHC.add(MacAlgorithm1);
				Dnp3SaMacAlgorithmCHC.add(MacAlgorithm2);
				Dnp3SaMacAlgorithmCHC.add(MacAlgorithm3);
				Dnp3SaMacAlgorithmCHC.add(MacAlgorithm4);
				matchP.add(Dnp3SaMacAlgorithmCHC);
				AWTHelper.addComponentGI(panel, matchP, -1, -1, 0, 1, 1, 
										0, 0, 0, 
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				Dnp3SaKeyWrapAlgorithmLBL = new RLabel("Key Wrap Algorithm");
				AWTHelper.addComponentGI(panel, Dnp3SaKeyWrapAlgorithmLBL, -1, -1, 1, 1, 1,
										15, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Panel wrapP = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				Dnp3SaKeyWrapAlgorithmCHC = new Choice();
				CPTTGui.FontMGR.applyChoiceStyle(Dnp3SaKeyWrapAlgorithmCHC);
				Dnp3SaKeyWrapAlgorithmCHC.addKeyListener(keyListener);
				Dnp3SaKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm1);
				Dnp3SaKeyWrapAlgorithmCHC.add(KeyWrapAlgorithm2);
				wrapP.add(Dnp3SaKeyWrapAlgorithmCHC);
				AWTHelper.addComponentGI(panel, wrapP, -1, -1, 0, 1, 1, 
										0, 0, 0, 
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				
				Dnp3SaUpdKeyLBL = new RLabel("Update Key");
				AWTHelper.addComponentGI(panel, Dnp3SaUpdKeyLBL, -1, -1, 1, 1, 1,
										15, 0, 0,
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
				Dnp3SaUpdKeyTXF = new RTextField(35);  // cols = 35
				CPTTGui.FontMGR.applyTextFieldStyle(Dnp3SaUpdKeyTXF);
				Dnp3SaUpdKeyTXF.addKeyListener(keyListener);
				AWTHelper.addComponentGI(panel, Dnp3SaUpdKeyTXF, -1, -1, 0, 1, 1, 
										0, 0, 0, 
										GridBagConstraints.WEST, GridBagConstraints.NONE); 
			}
			
		} catch (Exception e) { e.printStackTrace(); };
	
	}


	
	/** Show the parameter values in GUI.
	 * @param cptta CPTT-TA dataset
	 */
	public void showFrame(CPTTParameters cptta)
	{
		// Precondition: cptta is non-null and the constructor built the components for this same
		// protocol group.
		if ( (CPTTProtocol.IEC60870_5_101 == Protocol) 
			 || (CPTTProtocol.IEC60870_5_104 == Protocol) )
		{
			if (cptta.UseIec101n4SecExt)
			{
				// Choice.select by text raises no ItemEvent, which is why the listener is invoked
				// by hand further down.
				Iec101n4SecExtCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			}
			else
			{
				Iec101n4SecExtCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			}
			// Construct to a unsigned short value
			int  localUsr =  cptta.Iec101n4SecExtUsr & 0xffff; 
			// Masking to 16 bits shows the value as unsigned: a stored -1 appears as 65535 and
			// 70000 appears as 4464.
			Iec101n4SecExtUsrTXF.setText(Integer.toString(localUsr));
			// Clears any error background left by an earlier checkParameters run, since the field
			// now holds freshly loaded data.
			Iec101n4SecExtUsrTXF.resetBackgroundDefault();
			
			// Codes 2 to 4 pick the matching entry; every other value, including 0, falls through
			// to the first MAC entry.
			if (4 == cptta.Iec101n4SecExtMacAlgorithm)
				Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm4);
			else if (3 == cptta.Iec101n4SecExtMacAlgorithm)
				Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm3);
			else if (2 == cptta.Iec101n4SecExtMacAlgorithm)
				Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm2);
			else
				Iec101n4SecExtMacAlgorithmCHC.select(MacAlgorithm1);
			
			if (2 == cptta.Iec101n4SecExtKeyWrapAlgorithm)
				Iec101n4SecExtKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm2);
			else
				Iec101n4SecExtKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm1);
			
			if (cptta.Iec101n4SecExtEnableSymmMethod)
			{
				Iec101n4SecExtEnableSymmMethodCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes"));
			}
			else
			{
				Iec101n4SecExtEnableSymmMethodCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNo"));
			}
			
			// The update key text is shown as stored; getParameters trims it on the way back.
			Iec101n4SecExtUpdKeyTXF.setText(cptta.Iec101n4SecExtUpdKey);
			Iec101n4SecExtUpdKeyTXF.resetBackgroundDefault();
			
			Iec101n4SecExtSessKeyChangeIntervalTXF.setText(Integer.toString(cptta.Iec101n4SecExtSessKeyChangeInterval));
			Iec101n4SecExtSessKeyChangeIntervalTXF.resetBackgroundDefault();
			Iec101n4SecExtSessKeyChangeCountTXF.setText(Integer.toString(cptta.Iec101n4SecExtSessKeyChangeCount));
			Iec101n4SecExtSessKeyChangeCountTXF.resetBackgroundDefault();
			
			Iec101n4SecExtExpSessKeyChangeIntervalTXF.setText(Integer.toString(cptta.Iec101n4SecExtExpSessKeyChangeInterval));
			Iec101n4SecExtExpSessKeyChangeIntervalTXF.resetBackgroundDefault();
			Iec101n4SecExtExpSessKeyChangeCountTXF.setText(Integer.toString(cptta.Iec101n4SecExtExpSessKeyChangeCount));
			Iec101n4SecExtExpSessKeyChangeCountTXF.resetBackgroundDefault();
			
			
			// Now set visible or unvisible some parameters according to secure mode
			Iec101n4SecExtILR.itemStateChanged(new ItemEvent(Iec101n4SecExtCHC, 
					/* id */ 0, /* item */ null, /* state */ 0 ));  // Perform action of Item-Listener
			
			// The listener call just above uses a synthetic event whose source is the on/off
			// choice, because select raised no event; without it the rows would keep the
			// visibility of the previously shown data. Code 1 selects all, any other value selects
			// mandatory.
			if (1 == cptta.Iec101n4SecExtCriticalFunc)
				Iec101n4SecExtCriticalFuncCHC.select(CriticalFuncAll);
			else
				Iec101n4SecExtCriticalFuncCHC.select(CriticalFuncMandatory);
			
		}
		else if ( (CPTTProtocol.DNP3_serial == Protocol) 
				 || (CPTTProtocol.DNP3_IP == Protocol) )
		{
			// Only code 2 selects v2; any other value, for example 1, shows None and is saved back
			// as 0.
			if (2 == cptta.Dnp3SecAuth)
				Dnp3SecAuthCHC.select("v2");
			else
				Dnp3SecAuthCHC.select(CPTTGui.Localizer.getL10nCleartext("L10nGuiNone"));
			
			// Same MAC code mapping as the IEC branch, with unknown codes shown as the first
			// entry.
			if (4 == cptta.Dnp3SaMacAlgorithm)
				Dnp3SaMacAlgorithmCHC.select(MacAlgorithm4);
			else if (3 == cptta.Dnp3SaMacAlgorithm)
				Dnp3SaMacAlgorithmCHC.select(MacAlgorithm3);
			else if (2 == cptta.Dnp3SaMacAlgorithm)
				Dnp3SaMacAlgorithmCHC.select(MacAlgorithm2);
			else
				Dnp3SaMacAlgorithmCHC.select(MacAlgorithm1);
			
			if (2 == cptta.Dnp3SaKeyWrapAlgorithm)
				Dnp3SaKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm2);
			else
				Dnp3SaKeyWrapAlgorithmCHC.select(KeyWrapAlgorithm1);
			
			Dnp3SaUpdKeyTXF.setText(cptta.Dnp3SaUpdKey);
			// After this reset the DNP3 listener is invoked directly, as in the IEC branch, so the
			// three DNP3-SA rows follow the loaded Dnp3SecAuth value.
			Dnp3SaUpdKeyTXF.resetBackgroundDefault();
			
			// Now set visible or unvisible some parameters according to secure mode
			Dnp3SecAuthILR.itemStateChanged(new ItemEvent(Dnp3SecAuthCHC, 
					/* id */ 0, /* item */ null, /* state */ 0 ));  // Perform action of Item-Listener
		}
	}  
	

	
	/** Put the parameter values from GUI to the CPTTA data set.
	 * @param cptta CPTT-TA dataset
	 */
	public void getParameters(CPTTParameters cptta)
	{
		// Reused for each selected item text and field text in turn.
		String dummy;

		if ( (CPTTProtocol.IEC60870_5_101 == Protocol) 
				 || (CPTTProtocol.IEC60870_5_104 == Protocol) )
		{
			// A Choice with items always has a selection, so element 0 of getSelectedObjects is
			// the selected item's text.
			dummy = (String) Iec101n4SecExtCHC.getSelectedObjects()[0];
			if (dummy.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			{
				cptta.UseIec101n4SecExt = true;
			}
			else
			{
				cptta.UseIec101n4SecExt = false;
			}
			dummy = Iec101n4SecExtUsrTXF.getText();
			// Integer.valueOf throws NumberFormatException for an empty field, surrounding spaces
			// or non-digits, and nothing here catches it; a parsed 70000 is stored as 4464 after
			// masking.
			cptta.Iec101n4SecExtUsr = Integer.valueOf(dummy).intValue() & 0xffff;
			
			dummy = (String) Iec101n4SecExtMacAlgorithmCHC.getSelectedObjects()[0];
			// Compared against the same constants the choice was filled with; anything unmatched
			// is stored as code 1.
			if (dummy.equals(MacAlgorithm4))
				cptta.Iec101n4SecExtMacAlgorithm = 4;
			else if (dummy.equals(MacAlgorithm3))
				cptta.Iec101n4SecExtMacAlgorithm = 3;
			else if (dummy.equals(MacAlgorithm2))
				cptta.Iec101n4SecExtMacAlgorithm = 2;
			else 
				cptta.Iec101n4SecExtMacAlgorithm = 1;
			
			dummy = (String) Iec101n4SecExtKeyWrapAlgorithmCHC.getSelectedObjects()[0];
			if (dummy.equals(KeyWrapAlgorithm2))
				cptta.Iec101n4SecExtKeyWrapAlgorithm = 2;
			else 
				cptta.Iec101n4SecExtKeyWrapAlgorithm = 1;
			
			dummy = (String) Iec101n4SecExtEnableSymmMethodCHC.getSelectedObjects()[0];
			if (dummy.equals(CPTTGui.Localizer.getL10nCleartext("L10nGuiYes")))
			{
				cptta.Iec101n4SecExtEnableSymmMethod = true;
			}
			else
			{
				cptta.Iec101n4SecExtEnableSymmMethod = false;
			}
			
			// Trimming drops leading and trailing blanks, so a key typed with spaces is stored
			// without them.
			cptta.Iec101n4SecExtUpdKey = Iec101n4SecExtUpdKeyTXF.getText().trim();
			cptta.Iec101n4SecExtSessKeyChangeInterval = Iec101n4SecExtSessKeyChangeIntervalTXF.getIntVal();
			cptta.Iec101n4SecExtSessKeyChangeCount = Iec101n4SecExtSessKeyChangeCountTXF.getIntVal();
			cptta.Iec101n4SecExtExpSessKeyChangeInterval = Iec101n4SecExtExpSessKeyChangeIntervalTXF.getIntVal();
			cptta.Iec101n4SecExtExpSessKeyChangeCount = Iec101n4SecExtExpSessKeyChangeCountTXF.getIntVal();
			
			// Only all maps to 1; mandatory maps to 0, mirroring showFrame.
			dummy = (String) Iec101n4SecExtCriticalFuncCHC.getSelectedObjects()[0];
			if (dummy.equals(CriticalFuncAll))
				cptta.Iec101n4SecExtCriticalFunc = 1;
			else
				cptta.Iec101n4SecExtCriticalFunc = 0;
			
		}
		else if ( (CPTTProtocol.DNP3_serial == Protocol) 
				 || (CPTTProtocol.DNP3_IP == Protocol) )
		{
			// Only the v2 literal yields 2; the None entry yields 0, so the stored value is always
			// 0 or 2.
			dummy = (String) Dnp3SecAuthCHC.getSelectedObjects()[0];
			if (dummy.equals("v2"))
				cptta.Dnp3SecAuth = 2;
			else
				cptta.Dnp3SecAuth = 0;
			
			dummy = (String) Dnp3SaMacAlgorithmCHC.getSelectedObjects()[0];
			if (dummy.equals(MacAlgorithm4))
				cptta.Dnp3SaMacAlgorithm = 4;
			else if (dummy.equals(MacAlgorithm3))
				cptta.Dnp3SaMacAlgorithm = 3;
			else if (dummy.equals(MacAlgorithm2))
				cptta.Dnp3SaMacAlgorithm = 2;
			else 
				cptta.Dnp3SaMacAlgorithm = 1;
			
			dummy = (String) Dnp3SaKeyWrapAlgorithmCHC.getSelectedObjects()[0];
			if (dummy.equals(KeyWrapAlgorithm2))
				cptta.Dnp3SaKeyWrapAlgorithm = 2;
			else 
				cptta.Dnp3SaKeyWrapAlgorithm = 1;
			
			// The DNP3 update key is trimmed the same way as the IEC one.
			cptta.Dnp3SaUpdKey = Dnp3SaUpdKeyTXF.getText().trim();
		}
		
	}  
	

	
	/** Checks the session key change parameter settings if they are within 
	 * limitations of the IEC62351-5 profile. 
	 *     
	 * If a wrong value is recognized then the corresponding text field 
	 * is marked by changing its background.
	 *   
	 * @param cptta Data structure with parameters to be checked
	 * @return The error string in case of not accepted values, otherwise an 
	 *         empty string "" 
	 */
	public String checkParameters(CPTTParameters cptta)
	{
		// Stays empty when every check passes, including for DNP3 profiles, where the IEC fields
		// are null and no check runs.
		String retval = "";
		StringBuilder errStr = new StringBuilder();
		
		// All four backgrounds are reset first, so a field corrected since the last check loses
		// its error mark before the checks below possibly mark it again.
		if (null != Iec101n4SecExtSessKeyChangeIntervalTXF)
		{  // The text fields only exist for the IEC 60870-5-101/104 profiles
			Iec101n4SecExtSessKeyChangeIntervalTXF.resetBackgroundDefault();
			Iec101n4SecExtSessKeyChangeCountTXF.resetBackgroundDefault();
			Iec101n4SecExtExpSessKeyChangeIntervalTXF.resetBackgroundDefault();
			Iec101n4SecExtExpSessKeyChangeCountTXF.resetBackgroundDefault();
		}

		// Values are read from cptta, not from the fields, so the fields must have been copied
		// into cptta first. The bound is strict: 100 passes, 99 fails.
		if (  (null != Iec101n4SecExtSessKeyChangeIntervalTXF)
			&& (100 > cptta.Iec101n4SecExtSessKeyChangeInterval) )
		{  // Mark the erroneous field
			// One localized line is added per failing check, carrying the parameter name, the
			// actual value and the minimum; for example interval 50 and count 5 give two lines and
			// mark both fields.
			TextFormat.appendCInsertNewLine(errStr, CPTTGui.Localizer.getL10nCleartext(
				"L10nGuiProtProfMustBe>=%3", "Session Key Chang Interval", 
					String.valueOf(cptta.Iec101n4SecExtSessKeyChangeInterval), "100") );
			Iec101n4SecExtSessKeyChangeIntervalTXF.markBackgroundErrorneous();
		}

		// Count minimum is 10: a value of 9 adds a line and marks the field, 10 passes.
		if (  (null != Iec101n4SecExtSessKeyChangeCountTXF)
			&& (10 > cptta.Iec101n4SecExtSessKeyChangeCount) )
		{  // Mark the erroneous field
			TextFormat.appendCInsertNewLine(errStr, CPTTGui.Localizer.getL10nCleartext(
				"L10nGuiProtProfMustBe>=%3", "Session Key Chang Count", 
					String.valueOf(cptta.Iec101n4SecExtSessKeyChangeCount), "10") );
			Iec101n4SecExtSessKeyChangeCountTXF.markBackgroundErrorneous();
		}

		// The expected session key interval has the same minimum of 100 seconds as the session key
		// interval.
		if (  (null != Iec101n4SecExtExpSessKeyChangeIntervalTXF)
			&& (100 > cptta.Iec101n4SecExtExpSessKeyChangeInterval) )
		{  // Mark the erroneous field
			TextFormat.appendCInsertNewLine(errStr, CPTTGui.Localizer.getL10nCleartext(
				"L10nGuiProtProfMustBe>=%3", "Expected Session Key Chang Interval", 
					String.valueOf(cptta.Iec101n4SecExtExpSessKeyChangeInterval), "100") );
			Iec101n4SecExtExpSessKeyChangeIntervalTXF.markBackgroundErrorneous();
		}

		// The expected session key count has the same minimum of 10 as the session key count.
		if (  (null != Iec101n4SecExtExpSessKeyChangeCountTXF)
			&& (10 > cptta.Iec101n4SecExtExpSessKeyChangeCount) )
		{  // Mark the erroneous field
			TextFormat.appendCInsertNewLine(errStr, CPTTGui.Localizer.getL10nCleartext(
				"L10nGuiProtProfMustBe>=%3", "Expected Session Key Chang Count", 
					String.valueOf(cptta.Iec101n4SecExtExpSessKeyChangeCount), "10") );
			Iec101n4SecExtExpSessKeyChangeCountTXF.markBackgroundErrorneous();
		}

		// The joined error lines, or an empty string when no check failed.
		retval = new String(errStr);
		return retval;
	}  
	
	
	
	/*
	 * Private methods
	 */
	/** Show or hide the IEC 62351-5 parameter components of {@link CPTTProfileCommonIec62351}.
	 * 
	 * @param enable If enable is set to true then show the components, 
	 *   otherwise hide them
	 */
	private void setIec101n4PanelVisible(boolean enable)
	{
		// Show or hide all dependent components
		Iec101n4SecExtUsrLBL.setVisible(enable);
		// Reached only through the IEC listener, which the constructor creates only in the 101/104
		// branch; the on/off choice itself is not hidden, so the user can always switch the group
		// back on.
		Iec101n4SecExtUsrTXF.setVisible(enable);

		Iec101n4SecExtMacAlgorithmLBL.setVisible(enable);
		Iec101n4SecExtMacAlgorithmCHC.setVisible(enable);

		Iec101n4SecExtKeyWrapAlgorithmLBL.setVisible(enable);
		Iec101n4SecExtKeyWrapAlgorithmCHC.setVisible(enable);

		Iec101n4SecExtEnableSymmMethodLBL.setVisible(enable);
		Iec101n4SecExtEnableSymmMethodCHC.setVisible(enable);
		
		Iec101n4SecExtUpdKeyLBL.setVisible(enable);
		Iec101n4SecExtUpdKeyTXF.setVisible(enable);
		
		Iec101n4SecExtSessKeyChange1LBL.setVisible(enable);
		Iec101n4SecExtSessKeyChange2LBL.setVisible(enable);
		Iec101n4SecExtSessKeyChange3LBL.setVisible(enable);
		Iec101n4SecExtSessKeyChangeIntervalTXF.setVisible(enable);
		Iec101n4SecExtSessKeyChangeCountTXF.setVisible(enable);
		
		Iec101n4SecExtExpSessKeyChange1LBL.setVisible(enable);
		Iec101n4SecExtExpSessKeyChange2LBL.setVisible(enable);
		Iec101n4SecExtExpSessKeyChange3LBL.setVisible(enable);
		Iec101n4SecExtExpSessKeyChangeIntervalTXF.setVisible(enable);
		Iec101n4SecExtExpSessKeyChangeCountTXF.setVisible(enable);

		Iec101n4SecExtCriticalFuncLBL.setVisible(enable);
		Iec101n4SecExtCriticalFuncCHC.setVisible(enable);
	}
	
	

	/** Show or hide the DNP3-SA parameter components of {@link CPTTProfileCommonIec62351}.
	 * 
	 * @param enable If enable is set to true then show the components, 
	 *   otherwise hide them
	 */
	private void setDnp3PanelVisible(boolean enable)
	{
		// Show or hide all dependent components
		Dnp3SaMacAlgorithmLBL.setVisible(enable);
		// Reached only through the DNP3 listener; Dnp3SecAuthCHC is deliberately not in this list,
		// so it stays visible to re-enable the rows.
		Dnp3SaMacAlgorithmCHC.setVisible(enable);

		Dnp3SaKeyWrapAlgorithmLBL.setVisible(enable);
		Dnp3SaKeyWrapAlgorithmCHC.setVisible(enable);

		Dnp3SaUpdKeyLBL.setVisible(enable);
		Dnp3SaUpdKeyTXF.setVisible(enable);
	}

	
}  // class CPTTProfileCommonIec62351
