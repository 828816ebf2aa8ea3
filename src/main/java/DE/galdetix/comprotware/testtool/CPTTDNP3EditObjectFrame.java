/*
 * Provides a dialog window for editing the fields of a DNP3 object, then writing the edited text
 * back into an object. showFrame stores the object and its edit controller, fills the text fields
 * through one branch per object subtype, and calls enableComps so that only the fields that
 * subtype uses are enabled and labelled. testNGetFrameContent is the reverse path. It chooses the
 * same subtype branch from the stored object, parses the field texts into the object it is given,
 * and returns false after showing an error dialog when a number does not parse. Time-stamped
 * subtypes keep their time as six little-endian bytes of a millisecond count since the Unix epoch.
 * That count is split into UTC date and time fields for display and rebuilt from them on save. The
 * SET and CANCEL buttons, the Escape key and the time choice all read the object or controller
 * that showFrame stores, so showFrame must run before any of them fires.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One instance can be shown for many objects in turn. Each showFrame call overwrites the stored
 * object and controller, but only the field texts that its branch sets, so other fields keep
 * whatever text they last held.
 */
class CPTTDNP3EditObjectFrame extends Frame {
	
	/**
	 * Placement offsets that the three-argument showFrame adds to the parent's size. With a parent
	 * of 800 x 600 they give 600 and 500 for AWTHelper.placeSubwindow.
	 */
	private int DefaultXOffset = -200;
	private int DefaultYOffset = -100;

	/**
	 * These label/field pairs have no fixed meaning. Each showFrame branch decides what goes into
	 * Value1..Value5, and the matching enableComps branch decides which pairs are enabled and what
	 * Value1LBL and Value2LBL read.
	 */
	private RLabel IndexaddrLBL;
	private TextField IndexaddrTXF;
	private RLabel Value1LBL;
	private TextField Value1TXF;
	private RLabel Value2LBL;
	private TextField Value2TXF;
	private RLabel Value3LBL;
	private TextField Value3TXF;
	private RLabel Value4LBL;
	private TextField Value4TXF;
	private RLabel Value5LBL;
	private TextField Value5TXF;
	private RLabel Value6LBL;
	private TextField Value6TXF;

	/**
	 * The date and time widgets are used only by the time-stamped subtypes. They hold UTC calendar
	 * parts, and MSecsTXF holds a millisecond count that is added unscaled when saving.
	 */
	private RLabel DateLBL;
	private Choice ApplyTimeCHC;
	private TextField YearTXF;
	private TextField MonthTXF;
	private TextField DayTXF;
	private TextField HoursTXF;
	private TextField MinutesTXF;
	private TextField SecondsTXF;
	private TextField MSecsTXF;

	/**
	 * Keeps only the most recent error dialog; each parse failure replaces it with a new one.
	 */
	private RMessageDialog MessageDLG;
	
	/**
	 * The subtype of this object selects the branch in showFrame, enableComps and
	 * testNGetFrameContent. Only showFrame assigns it.
	 */
	private CPTTDNP3Object DNPObject;
	/**
	 * Controller that SET, CANCEL and Escape report to. It has package visibility and stays null
	 * until showFrame assigns it.
	 */
	CPTTDNP3EditObject EditOBJ;

	private static final long serialVersionUID = 5928216314749333553L;

	public CPTTDNP3EditObjectFrame() {
		// The window title is looked up through the localizer rather than written here as text.
		super(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEdtMsgDNP3Obj"));
		
		// Escape is consumed and then handled like CANCEL: the controller discards the edit.
		// Because the handler uses EditOBJ, it depends on showFrame having run.
		KeyAdapter tCL = new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
					evt.consume();
					EditOBJ.discardEditValue();
				}
			}
		};
		
		// Rows are added to the frame in order through AWTHelper. Labels are anchored EAST and
		// value panels WEST, so each label sits flush against its field.
		super.setLayout(new GridBagLayout());
		// Two wrappers around the same Escape adapter. x_KeyListener goes on every input field and
		// on the choice, and below it is given the SET button as its enter-action target.
		// b_KeyListener goes on the two buttons.
		RE2KeyListener b_KeyListener = RE2KeyListener.createListener(this, tCL);
		RE2KeyListener x_KeyListener = RE2KeyListener.createListener(this, tCL);
		
		// Apply FontStyle
		CPTTGui.FontMGR.applyLabelStyle(this);
		
		// An exception while building is printed and swallowed. The frame is still packed with
		// whatever components were added before the failure.
		try {
			// Line 1
			IndexaddrLBL = new RLabel("Indexaddr:", 0, 0, 2);
			AWTHelper.addComponentGI(this, IndexaddrLBL, -1, -1, 1, 1,
					10, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			IndexaddrTXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(IndexaddrTXF);
			IndexaddrTXF.addKeyListener(x_KeyListener);
			// The index field is placed alone on its row; the row only has content for indexed
			// subtypes.
			AWTHelper.addComponentGWI(this, IndexaddrTXF, -1, -1, 0, 1,
					1.0, 0.0, 10, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Line 2
			Value1LBL = new RLabel("Control Code:", 0, 0, 2);
			AWTHelper.addComponentGI(this, Value1LBL, -1, -1, 1, 1,
					5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			// A left-aligned FlowLayout panel puts a second label and field on the same grid row
			// as Value1TXF. Value2LBL starts as "Counter:" and enableComps may relabel it
			// "Status:".
			Panel p2_2 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			Value1TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value1TXF);
			Value1TXF.addKeyListener(x_KeyListener);
			p2_2.add(Value1TXF);
			// Value2's label text is shown initially as Counter, but the status subtypes change
			// it.
			Value2LBL = new RLabel("Counter:", 0, 0, 2);
			p2_2.add(Value2LBL);
			Value2TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value2TXF);
			Value2TXF.addKeyListener(x_KeyListener);
			p2_2.add(Value2TXF);
			AWTHelper.addComponentGWI(this, p2_2, -1, -1, 0, 1,
					1.0, 0.0, 5, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
			
			// Line 3
			Value3LBL = new RLabel("OnTime:", 0, 0, 2);
			AWTHelper.addComponentGI(this, Value3LBL, -1, -1, 1, 1,
					5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			Panel p3_2 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			Value3TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value3TXF);
			Value3TXF.addKeyListener(x_KeyListener);
			p3_2.add(Value3TXF);
			Value4LBL = new RLabel("OffTime:", 0, 0, 2);
			p3_2.add(Value4LBL);
			Value4TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value4TXF);
			Value4TXF.addKeyListener(x_KeyListener);
			p3_2.add(Value4TXF);
			AWTHelper.addComponentGWI(this, p3_2, -1, -1, 0, 1,
					1.0, 0.0, 5, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Line 4
			Value5LBL = new RLabel("Status:", 0, 0, 2);
			AWTHelper.addComponentGI(this, Value5LBL, -1, -1, 1, 1,
					5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			Panel p4_2 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			Value5TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value5TXF);
			Value5TXF.addKeyListener(x_KeyListener);
			p4_2.add(Value5TXF);
			// The Value6 pair has an empty label and is disabled by every enableComps branch.
			Value6LBL = new RLabel("", 0, 0, 2);
			p4_2.add(Value6LBL);
			Value6TXF = new TextField("", 8);
			CPTTGui.FontMGR.applyTextFieldStyle(Value6TXF);
			Value6TXF.addKeyListener(x_KeyListener);
			p4_2.add(Value6TXF);
			AWTHelper.addComponentGWI(this, p4_2, -1, -1, 0, 1,
					1.0, 0.0, 5, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Line 5
			DateLBL = new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmDate"), 0, 0, 2);
			AWTHelper.addComponentGI(this, DateLBL, -1, -1, 1, 1,
					5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			// The two item texts are compared literally in showFrame, enableComps and
			// testNGetFrameContent. Renaming either item means changing those comparisons too.
			ApplyTimeCHC = new Choice();
			CPTTGui.FontMGR.applyChoicexsStyle(ApplyTimeCHC);
			ApplyTimeCHC.addKeyListener(x_KeyListener);
			ApplyTimeCHC.add("Edit Date&Time");
			ApplyTimeCHC.add("Apply current Date&Time");
			// Changing the selection re-runs enableComps. For a time-and-date object this switches
			// the date and time fields on or off.
			ApplyTimeCHC.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					enableComps();
				}
			});
			// moved from the panel into the frame by the following add
			p4_2.add(ApplyTimeCHC);
			AWTHelper.addComponentGI(this, ApplyTimeCHC, -1, -1, 0, 1,
					5, 5, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);

			// Line 6
			AWTHelper.addComponentGI(this, new RLabel(""), -1, -1, 1, 1,
					5, 5, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE);
			Panel p5_2 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			// These default texts stay in place until a time-stamped object overwrites them. Saved
			// as they are, they give 2002-12-24 at 09:36:36 plus 12000 ms (09:36:48 UTC), which is
			// 1040722608000 ms since the epoch.
			YearTXF = new TextField("2002", 4);
			CPTTGui.FontMGR.applyTextFieldStyle(YearTXF);
			YearTXF.addKeyListener(x_KeyListener);
			p5_2.add(YearTXF);
			p5_2.add(new RLabel("-", 0, 0));
			MonthTXF = new TextField("12", 2);
			CPTTGui.FontMGR.applyTextFieldStyle(MonthTXF);
			MonthTXF.addKeyListener(x_KeyListener);
			p5_2.add(MonthTXF);
			p5_2.add(new RLabel("-", 0, 0));
			DayTXF = new TextField("24", 2);
			CPTTGui.FontMGR.applyTextFieldStyle(DayTXF);
			DayTXF.addKeyListener(x_KeyListener);
			p5_2.add(DayTXF);
			AWTHelper.addComponentGI(this, p5_2, -1, -1, 0, 1,
					5, 0, 0,
					10, GridBagConstraints.WEST, GridBagConstraints.NONE);
			
			// Line 7
			Panel p6_2 = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			HoursTXF = new TextField("9", 2);
			CPTTGui.FontMGR.applyTextFieldStyle(HoursTXF);
			HoursTXF.addKeyListener(x_KeyListener);
			p6_2.add(HoursTXF);
			p6_2.add(new RLabel(":", 0, 0));
			MinutesTXF = new TextField("36", 2);
			CPTTGui.FontMGR.applyTextFieldStyle(MinutesTXF);
			MinutesTXF.addKeyListener(x_KeyListener);
			p6_2.add(MinutesTXF);
			p6_2.add(new RLabel(":", 0, 0));
			SecondsTXF = new TextField("36", 2);
			CPTTGui.FontMGR.applyTextFieldStyle(SecondsTXF);
			SecondsTXF.addKeyListener(x_KeyListener);
			p6_2.add(SecondsTXF);
			p6_2.add(new RLabel(" ", 0, 0));
			// The milliseconds field is six columns wide. Its text is added as a raw millisecond
			// count, so values of 1000 or more carry into seconds when saving.
			MSecsTXF = new TextField("12000", 6);
			CPTTGui.FontMGR.applyTextFieldStyle(MSecsTXF);
			MSecsTXF.addKeyListener(x_KeyListener);
			p6_2.add(MSecsTXF);
			p6_2.add(new RLabel("ms"));
			AWTHelper.addComponentGI(this, p6_2, 1, -1, 0, 1,
					0, 0, 0, 10, GridBagConstraints.WEST, GridBagConstraints.NONE);
				
			// Line 8 - Buttons
			Panel pBtn = new Panel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
			
			// "SET" Button
			Button b = new RButton(CPTTGui.Localizer.SETenlarged);
			// The SET button gets the button listener, so Escape on it also discards the edit.
			b.addKeyListener(b_KeyListener);
			x_KeyListener.setEnterActionTarget(b);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// <SET> lead to accept the valueobject
					if (EditOBJ.acceptEditValue(null, true)) {
						setVisible(false);
					}
				}
			});
			pBtn.add(b);
			
			// "CANCEL" Button
			b = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			b.addKeyListener(b_KeyListener);
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// <CANCEL> lead to close the window without valueprocessing
					EditOBJ.discardEditValue();
				}
			});
			pBtn.add(b);
			
			// add content to content-panel
			AWTHelper.addComponentGI(this, pBtn, -1, -1, 0, 1,
					2, 2, 2, 2, GridBagConstraints.EAST, GridBagConstraints.NONE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// pack sizes the frame once, from the components as built, and the frame then becomes
		// non-resizable. Later label changes only invalidate the layout inside that fixed size.
		super.pack();
		super.setResizable(false);
	}
	
	/**
	* Background as supplied by the window manager info
	*/
	@Override
	public Color getBackground() {
		return RWmInfo.getWindowBackground(super.getBackground());
	}	
	
	public void showFrame(CPTTDNP3Object DNP3Object, CPTTDNP3EditObject editOBJECT, Component parent) {
		// Uses the default offsets, so the frame is placed 200 and 100 less than the parent's
		// width and height.
		showFrame(DNP3Object, editOBJECT, parent,
				   DefaultXOffset, DefaultYOffset);
	}
	
	public void showFrame(CPTTDNP3Object DNP3Object, CPTTDNP3EditObject editOBJECT, Component parent,
									int xOffset, int yOffset) {
		// Both are stored before anything else, because enableComps below and every later handler
		// read them.
		this.DNPObject = DNP3Object;
		this.EditOBJ = editOBJECT;

		// The parent's current size is the base for placement, so parent must be a non-null
		// component with a size.
		Dimension d = parent.getSize();
		
		// For a parent of 800 x 600 with the default offsets, this passes 600 and 500 to the
		// placement helper.
		AWTHelper.placeSubwindow(this, parent, (d.width + xOffset), (d.height + yOffset));

		// The first instanceof that matches picks the branch. If one of these classes extends
		// another, the order of the tests decides which branch runs. Fields a branch does not set
		// keep their earlier text, and enableComps disables the ones the subtype does not use.
		if (DNPObject instanceof CPTTDNP3Object8Bit) {
			// The int cast makes the value print as a number. The same parser reads it back on
			// save.
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object8Bit)DNPObject).ByteVAL));
		}
		else if (DNPObject instanceof CPTTDNP3Object16Bit) {
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object16Bit)DNPObject).ShortVAL));
		}
		else if (DNPObject instanceof CPTTDNP3Object32Bit) {
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object32Bit)DNPObject).IntVAL));
		}
		else if (DNPObject instanceof CPTTDNP3Object16BitStat) {
			// Status subtypes put the value into Value1TXF and the status into Value2TXF.
			// enableComps labels these pairs Value: and Status:.
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object16BitStat)DNPObject).ShortVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3Object16BitStat)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3Object32BitStat) {
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object32BitStat)DNPObject).IntVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3Object32BitStat)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectFloatFlag) {
			// Float text such as "1.5" or "1.0E10" comes from String.valueOf and is read back with
			// Float.valueOf on save.
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectFloatFlag)DNPObject).FloatVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectFloatFlag)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectDoubleFlag) {
			// Double values round-trip the same way through String.valueOf and Double.valueOf.
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectDoubleFlag)DNPObject).DoubleVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectDoubleFlag)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTme16BitStatIndx) {
			// Time-stamped indexed 16-bit object: index, value and status fill the upper rows, and
			// the six time bytes fill the date and time fields.
			CPTTDNP3ObjectTme16BitStatIndx obj = (CPTTDNP3ObjectTme16BitStatIndx)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)obj.ShortVAL));
			Value2TXF.setText(String.valueOf((int)obj.Status));
			// Date-/Timeinfos
			long secs = 0;
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			// A UTC calendar is used so that the displayed date matches the UTC-based time of day
			// computed below, and encoding in testNGetFrameContent uses UTC as well.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// Date takes the count as milliseconds since the Unix epoch.
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			// Calendar months count from zero, hence the +1. The save path subtracts it again.
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			// The time of day is cut from the raw count rather than from the calendar. For
			// example, 90061001 ms gives 1 ms, then 90061 s gives second 1, 1501 min gives minute
			// 1, and 25 h gives hour 1, on 1970-01-02.
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			
			// Time-stamped indexed objects always show the edit item. enableComps keeps the choice
			// disabled for them, so the edited fields are what get saved.
			ApplyTimeCHC.select("Edit Date&Time");
		}
		else if (DNPObject instanceof CPTTDNP3Object16BitStatIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3Object16BitStatIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object16BitStatIndx)DNPObject).ShortVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3Object16BitStatIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTme32BitStatIndx) {
			// Same layout as the 16-bit time-stamped branch, with a 32-bit value printed directly
			// since it is already numeric text.
			CPTTDNP3ObjectTme32BitStatIndx obj = (CPTTDNP3ObjectTme32BitStatIndx)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(obj.IntVAL));
			Value2TXF.setText(String.valueOf((int)obj.Status));
			// Date-/Timeinfos
			long secs = 0;
			// Same byte assembly as in the first time-stamped branch: ByteVAL[5] is the most
			// significant byte and ByteVAL[0] the least.
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			// The time of day again comes from the raw millisecond count, with the date taken from
			// the UTC calendar.
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			
			ApplyTimeCHC.select("Edit Date&Time");
		}
		else if (DNPObject instanceof CPTTDNP3Object32BitStatIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3Object32BitStatIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3Object32BitStatIndx)DNPObject).IntVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3Object32BitStatIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTmeFloatFlagIndx) {
			// Time-stamped indexed float object: the float text round-trips through Float.valueOf
			// on save.
			CPTTDNP3ObjectTmeFloatFlagIndx obj = (CPTTDNP3ObjectTmeFloatFlagIndx)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(obj.FloatVAL));
			Value2TXF.setText(String.valueOf((int)obj.Status));
			// Date-/Timeinfos
			long secs = 0;
			// Same six-byte little-endian millisecond assembly as the other time-stamped branches.
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			
			ApplyTimeCHC.select("Edit Date&Time");
		}
		else if (DNPObject instanceof CPTTDNP3ObjectFloatFlagIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectFloatFlagIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectFloatFlagIndx)DNPObject).FloatVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectFloatFlagIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTmeDoubleFlagIndx) {
			// Time-stamped indexed double object, decoded the same way as the float variant.
			CPTTDNP3ObjectTmeDoubleFlagIndx obj = (CPTTDNP3ObjectTmeDoubleFlagIndx)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(obj.DoubleVAL));
			Value2TXF.setText(String.valueOf((int)obj.Status));
			// Date-/Timeinfos
			long secs = 0;
			// Same six-byte little-endian millisecond assembly as the other time-stamped branches.
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			
			ApplyTimeCHC.select("Edit Date&Time");
		}
		else if (DNPObject instanceof CPTTDNP3ObjectDoubleFlagIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).DoubleVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3Object16BitIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3Object16BitIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3Object16BitIndx)DNPObject).ShortVAL));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectStat16BitIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectStat16BitIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3ObjectStat16BitIndx)DNPObject).ShortVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectStat16BitIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3Object32BitIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3Object32BitIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3Object32BitIndx)DNPObject).IntVAL));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectStat32BitIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectStat32BitIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectStat32BitIndx)DNPObject).IntVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectStat32BitIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectFloatIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectFloatIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectFloatIndx)DNPObject).FloatVAL));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectFlagFloatIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectFlagFloatIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectFlagFloatIndx)DNPObject).FloatVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectFlagFloatIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectFlagDoubleIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf(((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).DoubleVAL));
			Value2TXF.setText(String.valueOf((int)((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTmeStatIndx) {
			// Time-stamped indexed status object: the status goes into Value1TXF, which
			// enableComps labels Status:.
			CPTTDNP3ObjectTmeStatIndx obj = (CPTTDNP3ObjectTmeStatIndx)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)obj.Status));
			// Date-/Timeinfos
			long secs = 0;
			// Same six-byte little-endian millisecond assembly as the other time-stamped branches.
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			
			// As with the other time-stamped indexed types, the choice is forced to the edit item
			// and stays disabled.
			ApplyTimeCHC.select("Edit Date&Time");
		}
		else if (DNPObject instanceof CPTTDNP3ObjectStatIndx) {
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(((CPTTDNP3ObjectStatIndx)DNPObject).Indexaddr));
			// Value
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3ObjectStatIndx)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectStat) {
			// Value
			Value1TXF.setText(String.valueOf((int)((CPTTDNP3ObjectStat)DNPObject).Status));
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTimeNDate) {
			// Time-and-date object: it has no value fields, only the date and time and the
			// apply-time flag in Options.
			CPTTDNP3ObjectTimeNDate obj = (CPTTDNP3ObjectTimeNDate)DNPObject;
			// Date-/Timeinfos
			long secs = 0;
			// Same six-byte little-endian millisecond assembly as the other time-stamped branches.
			secs += (int)obj.ByteVAL[5];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[4];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[3];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[2];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[1];
			secs = secs << 8;
			secs += (int)obj.ByteVAL[0];
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(new Date(secs));
			YearTXF.setText(String.valueOf(cal.get(Calendar.YEAR)));
			MonthTXF.setText(String.valueOf(cal.get(Calendar.MONTH)+1));
			DayTXF.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			MSecsTXF.setText(String.valueOf(secs % 1000));
			secs = secs / 1000;
			SecondsTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			MinutesTXF.setText(String.valueOf(secs % 60));
			secs = secs / 60;
			HoursTXF.setText(String.valueOf(secs % 24));
			// The apply-time flag in Options decides the initial choice. This choice must be made
			// before enableComps runs below, because enableComps reads the selection to decide
			// whether the date and time fields are enabled.
			if ((obj.Options & 0x0002) != 0) {
				// First Time-Flag-Bit set
				ApplyTimeCHC.select("Apply current Date&Time");
			}
			else {
				// First Time-Flag-Bit unset
				ApplyTimeCHC.select("Edit Date&Time");
			}
		}
		else if (DNPObject instanceof CPTTDNP3ObjectCROBlock) {
			// Control relay output block: the index and five values fill the Indexaddr, Value1 to
			// Value5 fields.
			CPTTDNP3ObjectCROBlock obj = (CPTTDNP3ObjectCROBlock)DNPObject;
			// Indexaddress
			IndexaddrTXF.setText(String.valueOf(obj.Indexaddr));
			// Value
			Value1TXF.setText("0x"+TextFormat.intToHexstring(obj.ControlCode));
			Value2TXF.setText(String.valueOf(obj.Counter));
			Value3TXF.setText(String.valueOf(obj.OnTime));
			Value4TXF.setText(String.valueOf(obj.OffTime));
			Value5TXF.setText(String.valueOf(obj.Status));
		}
		else {
			// An unrecognised subtype is only logged. The frame still opens, with fields holding
			// earlier text, and enableComps logs the same error again.
			MessageLogger.Instance.printLn(this.getClass(), MessageClass.ERROR, 
										   "Unknown DNPObject \""+DNPObject.getClass()+"\"");
		}
	
		// Runs after the fields and the choice are set, so the enabled state matches the object
		// just loaded.
		enableComps();
		
		// Component.show makes the frame visible in the same way as setVisible(true).
		super.show();
	}
	
	/**
	 * Sets the enabled state of every label and field for the stored subtype and relabels
	 * Value1LBL and, in some branches, Value2LBL. Called from showFrame and whenever the time
	 * choice changes. It reads the stored DNPObject, so it must not run before showFrame.
	 */
	void enableComps() {
		// Single values without an index or status: only the Value1 pair is enabled.
		if ((DNPObject instanceof CPTTDNP3Object8Bit) ||
			(DNPObject instanceof CPTTDNP3Object16Bit) ||
			(DNPObject instanceof CPTTDNP3Object32Bit)) {
			// Single-Value

			AWTHelper.setCompEnabled(IndexaddrLBL, false);
			AWTHelper.setCompEnabled(IndexaddrTXF, false);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, false);
			AWTHelper.setCompEnabled(Value2TXF, false);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, false);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, false);
			AWTHelper.setCompEnabled(MonthTXF, false);
			AWTHelper.setCompEnabled(DayTXF, false);
			AWTHelper.setCompEnabled(HoursTXF, false);
			AWTHelper.setCompEnabled(MinutesTXF, false);
			AWTHelper.setCompEnabled(SecondsTXF, false);
			AWTHelper.setCompEnabled(MSecsTXF, false);

			// A label text change can alter preferred sizes. invalidate marks the layout stale so
			// the next validation re-lays out the fixed-size frame.
			Value1LBL.setText("Value:");
			invalidate();
		}
		else if ((DNPObject instanceof CPTTDNP3Object16BitStat) ||
				 (DNPObject instanceof CPTTDNP3Object32BitStat) ||
				 (DNPObject instanceof CPTTDNP3ObjectFloatFlag) ||
				 (DNPObject instanceof CPTTDNP3ObjectDoubleFlag)) {
			// Single-Value with Status

			AWTHelper.setCompEnabled(IndexaddrLBL, false);
			AWTHelper.setCompEnabled(IndexaddrTXF, false);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, true);
			AWTHelper.setCompEnabled(Value2TXF, true);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, false);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, false);
			AWTHelper.setCompEnabled(MonthTXF, false);
			AWTHelper.setCompEnabled(DayTXF, false);
			AWTHelper.setCompEnabled(HoursTXF, false);
			AWTHelper.setCompEnabled(MinutesTXF, false);
			AWTHelper.setCompEnabled(SecondsTXF, false);
			AWTHelper.setCompEnabled(MSecsTXF, false);

			Value1LBL.setText("Value:");
			Value2LBL.setText("Status:");
			invalidate();
		}
		else if ((DNPObject instanceof CPTTDNP3ObjectTme16BitStatIndx) ||
				 (DNPObject instanceof CPTTDNP3Object16BitStatIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectTme32BitStatIndx) ||
				 (DNPObject instanceof CPTTDNP3Object32BitStatIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectTmeFloatFlagIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectFloatFlagIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectTmeDoubleFlagIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectDoubleFlagIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectStat16BitIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectStat32BitIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectFlagFloatIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectFlagDoubleIndx)) {
			// Indexed Single-Value with Status (+Time+Date)

			AWTHelper.setCompEnabled(IndexaddrLBL, true);
			AWTHelper.setCompEnabled(IndexaddrTXF, true);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, true);
			AWTHelper.setCompEnabled(Value2TXF, true);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			// Only the four time-stamped variants in this group turn on the date and time fields.
			boolean isTmeIdx = false;
			if ((DNPObject instanceof CPTTDNP3ObjectTme16BitStatIndx) ||
				(DNPObject instanceof CPTTDNP3ObjectTme32BitStatIndx) ||
				(DNPObject instanceof CPTTDNP3ObjectTmeFloatFlagIndx) ||
				(DNPObject instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)) {
				isTmeIdx = true;
			}
			AWTHelper.setCompEnabled(DateLBL, isTmeIdx);
			// The choice stays disabled here even for time-stamped variants, so those objects
			// always save the edited date and time.
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MonthTXF, isTmeIdx);
			AWTHelper.setCompEnabled(DayTXF, isTmeIdx);
			AWTHelper.setCompEnabled(HoursTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MinutesTXF, isTmeIdx);
			AWTHelper.setCompEnabled(SecondsTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MSecsTXF, isTmeIdx);

			Value1LBL.setText("Value:");
			Value2LBL.setText("Status:");
			invalidate();
		}
		else if ((DNPObject instanceof CPTTDNP3Object16BitIndx) ||
				 (DNPObject instanceof CPTTDNP3Object32BitIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectFloatIndx)) {
			// Indexed Single-Value

			AWTHelper.setCompEnabled(IndexaddrLBL, true);
			AWTHelper.setCompEnabled(IndexaddrTXF, true);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, false);
			AWTHelper.setCompEnabled(Value2TXF, false);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, false);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, false);
			AWTHelper.setCompEnabled(MonthTXF, false);
			AWTHelper.setCompEnabled(DayTXF, false);
			AWTHelper.setCompEnabled(HoursTXF, false);
			AWTHelper.setCompEnabled(MinutesTXF, false);
			AWTHelper.setCompEnabled(SecondsTXF, false);
			AWTHelper.setCompEnabled(MSecsTXF, false);

			Value1LBL.setText("Value:");
			invalidate();
		}
		else if ((DNPObject instanceof CPTTDNP3ObjectTmeStatIndx) ||
				 (DNPObject instanceof CPTTDNP3ObjectStatIndx)) {
			// Indexed Status-Value (+Time+Date)

			AWTHelper.setCompEnabled(IndexaddrLBL, true);
			AWTHelper.setCompEnabled(IndexaddrTXF, true);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, false);
			AWTHelper.setCompEnabled(Value2TXF, false);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			boolean isTmeIdx = false;
			// Only the time-stamped status type enables the date and time fields in this group.
			if (DNPObject instanceof CPTTDNP3ObjectTmeStatIndx) {
				isTmeIdx = true;
			}
			AWTHelper.setCompEnabled(DateLBL, isTmeIdx);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MonthTXF, isTmeIdx);
			AWTHelper.setCompEnabled(DayTXF, isTmeIdx);
			AWTHelper.setCompEnabled(HoursTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MinutesTXF, isTmeIdx);
			AWTHelper.setCompEnabled(SecondsTXF, isTmeIdx);
			AWTHelper.setCompEnabled(MSecsTXF, isTmeIdx);

			// The status is edited in Value1TXF, so its label is switched to Status:.
			Value1LBL.setText("Status:");
			invalidate();
		}
		else if (DNPObject instanceof CPTTDNP3ObjectStat) {
			// Status-Value

			AWTHelper.setCompEnabled(IndexaddrLBL, false);
			AWTHelper.setCompEnabled(IndexaddrTXF, false);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, false);
			AWTHelper.setCompEnabled(Value2TXF, false);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, false);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, false);
			AWTHelper.setCompEnabled(MonthTXF, false);
			AWTHelper.setCompEnabled(DayTXF, false);
			AWTHelper.setCompEnabled(HoursTXF, false);
			AWTHelper.setCompEnabled(MinutesTXF, false);
			AWTHelper.setCompEnabled(SecondsTXF, false);
			AWTHelper.setCompEnabled(MSecsTXF, false);

			Value1LBL.setText("Status:");
			invalidate();
		}
		else if (DNPObject instanceof CPTTDNP3ObjectTimeNDate) {
			// Time-Value

			AWTHelper.setCompEnabled(IndexaddrLBL, false);
			AWTHelper.setCompEnabled(IndexaddrTXF, false);
			
			AWTHelper.setCompEnabled(Value1LBL, false);
			AWTHelper.setCompEnabled(Value1TXF, false);
			AWTHelper.setCompEnabled(Value2LBL, false);
			AWTHelper.setCompEnabled(Value2TXF, false);
			AWTHelper.setCompEnabled(Value3LBL, false);
			AWTHelper.setCompEnabled(Value3TXF, false);
			AWTHelper.setCompEnabled(Value4LBL, false);
			AWTHelper.setCompEnabled(Value4TXF, false);
			AWTHelper.setCompEnabled(Value5LBL, false);
			AWTHelper.setCompEnabled(Value5TXF, false);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, true);
			AWTHelper.setCompEnabled(ApplyTimeCHC, true);
			// The date and time fields are editable only while the edit item is selected.
			boolean b_enable;
			// A Choice selects its first item once items are added, so the array from
			// getSelectedObjects has an entry to read.
			if (((String)ApplyTimeCHC.getSelectedObjects()[0]).equals("Apply current Date&Time")) {
				b_enable = false;
			}
			else {
				b_enable = true;
			}
			// The choice's item listener re-runs this branch, so switching items toggles these
			// fields immediately.
			AWTHelper.setCompEnabled(YearTXF, b_enable);
			AWTHelper.setCompEnabled(MonthTXF, b_enable);
			AWTHelper.setCompEnabled(DayTXF, b_enable);
			AWTHelper.setCompEnabled(HoursTXF, b_enable);
			AWTHelper.setCompEnabled(MinutesTXF, b_enable);
			AWTHelper.setCompEnabled(SecondsTXF, b_enable);
			AWTHelper.setCompEnabled(MSecsTXF, b_enable);

		}
		else if (DNPObject instanceof CPTTDNP3ObjectCROBlock) {
			// Control-Relay-Output-Block

			AWTHelper.setCompEnabled(IndexaddrLBL, true);
			AWTHelper.setCompEnabled(IndexaddrTXF, true);
			
			AWTHelper.setCompEnabled(Value1LBL, true);
			AWTHelper.setCompEnabled(Value1TXF, true);
			AWTHelper.setCompEnabled(Value2LBL, true);
			AWTHelper.setCompEnabled(Value2TXF, true);
			AWTHelper.setCompEnabled(Value3LBL, true);
			AWTHelper.setCompEnabled(Value3TXF, true);
			AWTHelper.setCompEnabled(Value4LBL, true);
			AWTHelper.setCompEnabled(Value4TXF, true);
			AWTHelper.setCompEnabled(Value5LBL, true);
			AWTHelper.setCompEnabled(Value5TXF, true);
			AWTHelper.setCompEnabled(Value6LBL, false);
			AWTHelper.setCompEnabled(Value6TXF, false);
			
			AWTHelper.setCompEnabled(DateLBL, false);
			AWTHelper.setCompEnabled(ApplyTimeCHC, false);
			AWTHelper.setCompEnabled(YearTXF, false);
			AWTHelper.setCompEnabled(MonthTXF, false);
			AWTHelper.setCompEnabled(DayTXF, false);
			AWTHelper.setCompEnabled(HoursTXF, false);
			AWTHelper.setCompEnabled(MinutesTXF, false);
			AWTHelper.setCompEnabled(SecondsTXF, false);
			AWTHelper.setCompEnabled(MSecsTXF, false);

			Value1LBL.setText("Control Code:");
			Value2LBL.setText("Counter:");
			invalidate();
		}
		else {
			// An unrecognised subtype is logged and every component keeps its previous enabled
			// state.
			MessageLogger.Instance.printLn(this.getClass(), MessageClass.ERROR, 
										   "Unknown DNPObject \""+DNPObject.getClass()+"\"");
		}
	}
	
	/**
	 * Parses the field texts into the given object and returns true, or shows an error dialog and
	 * returns false when a parse throws. The branch is chosen from the stored object, but values
	 * are written into the parameter cast to that branch's type, so the caller must pass an object
	 * of the same subtype.
	 */
	public boolean testNGetFrameContent(CPTTDNP3Object DNPObject) {
		// Branch order mirrors showFrame, so each subtype reads back the same fields it filled.
		if (this.DNPObject instanceof CPTTDNP3Object8Bit) {
			try {
				// The cast keeps only the low 16 bits of the parsed long. For example, 70000
				// becomes 4464. No check against an 8-bit range is made here.
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object8Bit)DNPObject).ByteVAL = value;
			}
			catch (Exception e) {
				// Every parse failure shows the same malformed-number message and leaves the frame
				// open, because false makes SET keep it visible.
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object16Bit) {
			try {
				// The same 16-bit narrowing applies: 65535 becomes -1.
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object16Bit)DNPObject).ShortVAL = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object32Bit) {
			try {
				// The int cast keeps the low 32 bits: 4294967295 becomes -1.
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object32Bit)DNPObject).IntVAL = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object16BitStat) {
			try {
				// Fields are written as soon as they parse. If the status then fails, the value
				// already written stays in the object even though false is returned.
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object16BitStat)DNPObject).ShortVAL = value;
				value = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3Object16BitStat)DNPObject).Status = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object32BitStat) {
			try {
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object32BitStat)DNPObject).IntVAL = value;
				// The status is narrowed to 16 bits like the other status fields.
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3Object32BitStat)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectFloatFlag) {
			try {
				// Float values go through Float.valueOf rather than TextFormat, so they accept
				// decimal and exponent text as produced by showFrame.
				float value = Float.valueOf(Value1TXF.getText().trim()).floatValue();
				((CPTTDNP3ObjectFloatFlag)DNPObject).FloatVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectFloatFlag)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectDoubleFlag) {
			try {
				// Double values go through Double.valueOf, matching the text showFrame produced.
				double value = Double.valueOf(Value1TXF.getText().trim()).doubleValue();
				((CPTTDNP3ObjectDoubleFlag)DNPObject).DoubleVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectDoubleFlag)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTme16BitStatIndx) {
			// This cast runs before the try, so a parameter of another type is not turned into the
			// error dialog here.
			CPTTDNP3ObjectTme16BitStatIndx obj = (CPTTDNP3ObjectTme16BitStatIndx)DNPObject;
			// Accumulates the total millisecond count since the Unix epoch. The time bytes are
			// written only after every field has parsed.
			long secs = 0;
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = index;
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				obj.ShortVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				obj.Status = status;
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// clear drops the current time that getInstance starts with. Without it, the
				// current hour, minute, second and millisecond would be added to the date.
				cal.clear();
				// Calendar months count from zero. A lenient calendar rolls out-of-range parts
				// over, so month 13 becomes January of the next year.
				cal.set(year, month-1, day);
				// Midnight UTC of the entered date in milliseconds. For example, 2002-12-24 gives
				// 1040688000000.
				secs += cal.getTime().getTime();
				// The milliseconds field is added raw, so 12000 adds 12 seconds.
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				// The products are computed in int. For example, 9 hours add 32400000 ms.
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
			// The count is stored least significant byte first, shifting right 8 bits after each
			// byte, which is the inverse of showFrame's assembly. For example, 1000 ms gives bytes
			// 232, 3, 0, 0, 0, 0.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			// Only 48 bits are kept. Anything above bit 47 is dropped after this last byte.
			obj.ByteVAL[5] = (short)(secs & 0xFF);
		}
		else if (this.DNPObject instanceof CPTTDNP3Object16BitStatIndx) {
			try {
				// The index is kept as a long with no narrowing.
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3Object16BitStatIndx)DNPObject).Indexaddr = index;
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object16BitStatIndx)DNPObject).ShortVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3Object16BitStatIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTme32BitStatIndx) {
			// Same structure as the 16-bit time-stamped branch, with an int value.
			CPTTDNP3ObjectTme32BitStatIndx obj = (CPTTDNP3ObjectTme32BitStatIndx)DNPObject;
			// Millisecond accumulator, written into ByteVAL only after the try completes.
			long secs = 0;
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = index;
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				obj.IntVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				obj.Status = status;
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// Cleared for the same reason as in the 16-bit branch, so that only the entered
				// date counts.
				cal.clear();
				cal.set(year, month-1, day);
				secs += cal.getTime().getTime();
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
			// Same little-endian six-byte encoding as the other time-stamped branches.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[5] = (short)(secs & 0xFF);
		}
		else if (this.DNPObject instanceof CPTTDNP3Object32BitStatIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3Object32BitStatIndx)DNPObject).Indexaddr = index;
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object32BitStatIndx)DNPObject).IntVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3Object32BitStatIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTmeFloatFlagIndx) {
			// Time-stamped float variant: the value parses with Float.valueOf and the time is
			// encoded as in the other branches.
			CPTTDNP3ObjectTmeFloatFlagIndx obj = (CPTTDNP3ObjectTmeFloatFlagIndx)DNPObject;
			long secs = 0;
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = index;
				float value = Float.valueOf(Value1TXF.getText().trim()).floatValue();
				obj.FloatVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				obj.Status = status;
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// Clearing is required so that the current time of day is not added.
				cal.clear();
				cal.set(year, month-1, day);
				secs += cal.getTime().getTime();
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
			// Same little-endian six-byte encoding as the other time-stamped branches.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[5] = (short)(secs & 0xFF);
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectFloatFlagIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectFloatFlagIndx)DNPObject).Indexaddr = index;
				float value = Float.valueOf(Value1TXF.getText().trim()).floatValue();
				((CPTTDNP3ObjectFloatFlagIndx)DNPObject).FloatVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectFloatFlagIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTmeDoubleFlagIndx) {
			// Time-stamped double variant, parsed with Double.valueOf.
			CPTTDNP3ObjectTmeDoubleFlagIndx obj = (CPTTDNP3ObjectTmeDoubleFlagIndx)DNPObject;
			long secs = 0;
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = index;
				double value = Double.valueOf(Value1TXF.getText().trim()).doubleValue();
				obj.DoubleVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				obj.Status = status;
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// Clearing is required so that the current time of day is not added.
				cal.clear();
				cal.set(year, month-1, day);
				secs += cal.getTime().getTime();
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
			// Same little-endian six-byte encoding as the other time-stamped branches.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[5] = (short)(secs & 0xFF);
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectDoubleFlagIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).Indexaddr = index;
				double value = Double.valueOf(Value1TXF.getText().trim()).doubleValue();
				((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).DoubleVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectDoubleFlagIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object16BitIndx) {
			try {
				// Indexed value without status: only the index and Value1 are read.
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3Object16BitIndx)DNPObject).Indexaddr = index;
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object16BitIndx)DNPObject).ShortVAL = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectStat16BitIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectStat16BitIndx)DNPObject).Indexaddr = index;
				short value = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3ObjectStat16BitIndx)DNPObject).ShortVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectStat16BitIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3Object32BitIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3Object32BitIndx)DNPObject).Indexaddr = index;
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3Object32BitIndx)DNPObject).IntVAL = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectStat32BitIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectStat32BitIndx)DNPObject).Indexaddr = index;
				int value = (int)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3ObjectStat32BitIndx)DNPObject).IntVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectStat32BitIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectFloatIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectFloatIndx)DNPObject).Indexaddr = index;
				float value = Float.valueOf(Value1TXF.getText().trim()).floatValue();
				((CPTTDNP3ObjectFloatIndx)DNPObject).FloatVAL = value;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectFlagFloatIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectFlagFloatIndx)DNPObject).Indexaddr = index;
				float value = Float.valueOf(Value1TXF.getText().trim()).floatValue();
				((CPTTDNP3ObjectFlagFloatIndx)DNPObject).FloatVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectFlagFloatIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectFlagDoubleIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).Indexaddr = index;
				double value = Double.valueOf(Value1TXF.getText().trim()).doubleValue();
				((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).DoubleVAL = value;
				short status = (short)TextFormat.valueOfNumber(Value2TXF.getText().trim());
				((CPTTDNP3ObjectFlagDoubleIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTmeStatIndx) {
			// Time-stamped status variant: the status is read from Value1TXF, matching where
			// showFrame put it.
			CPTTDNP3ObjectTmeStatIndx obj = (CPTTDNP3ObjectTmeStatIndx)DNPObject;
			long secs = 0;
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = index;
				short status = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				obj.Status = status;
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				// Clearing is required so that the current time of day is not added.
				cal.clear();
				cal.set(year, month-1, day);
				secs += cal.getTime().getTime();
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
			// Same little-endian six-byte encoding as the other time-stamped branches.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[5] = (short)(secs & 0xFF);
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectStatIndx) {
			try {
				long index = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				((CPTTDNP3ObjectStatIndx)DNPObject).Indexaddr = index;
				// For status-only types, Value1TXF carries the status.
				short status = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3ObjectStatIndx)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectStat) {
			// Status-Value
			try {
				short status = (short)TextFormat.valueOfNumber(Value1TXF.getText().trim());
				((CPTTDNP3ObjectStat)DNPObject).Status = status;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectTimeNDate) {
			// Time-and-date object: only the date, the time and the apply-time flag are read.
			CPTTDNP3ObjectTimeNDate obj = (CPTTDNP3ObjectTimeNDate)DNPObject;
			long secs = 0;

			try {
				int year, month, day;
				year = (int)TextFormat.valueOfNumber(YearTXF.getText().trim());
				month = (int)TextFormat.valueOfNumber(MonthTXF.getText().trim());
				day = (int)TextFormat.valueOfNumber(DayTXF.getText().trim());
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				cal.clear();
				// The date and time fields are parsed even when the apply item is selected and the
				// fields are disabled, so their text must still be valid numbers.
				cal.set(year, month-1, day);
				secs += cal.getTime().getTime();
				secs += (int)TextFormat.valueOfNumber(MSecsTXF.getText().trim());
				secs += ((int)TextFormat.valueOfNumber(SecondsTXF.getText().trim()) * 1000);
				secs += ((int)TextFormat.valueOfNumber(MinutesTXF.getText().trim()) * 60 * 1000);
				secs += ((int)TextFormat.valueOfNumber(HoursTXF.getText().trim()) * 60 * 60 * 1000);
			}
			catch (Exception e) {
				// This branch uses a different message key, passing "Date" as its argument.
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1",
																				"Date"));
				MessageDLG.show();
				return false;
			}
			// Same little-endian six-byte encoding as the other time-stamped branches.
			obj.ByteVAL[0] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[1] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[2] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[3] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[4] = (short)(secs & 0xFF);
			secs = secs >> 8;
			obj.ByteVAL[5] = (short)(secs & 0xFF);
			// Sets the apply-time bit when the choice applies the current time, and clears it when
			// the choice is on edit.
			if (((String)ApplyTimeCHC.getSelectedObjects()[0]).equals("Apply current Date&Time")) {
				obj.Options |= 0x0002; // set Apply-Time-Bit
			}
			else {
				obj.Options &= ~0x0002; // clear Apply-Time-Bit
			}
		}
		else if (this.DNPObject instanceof CPTTDNP3ObjectCROBlock) {
			// Control relay output block: one long is parsed per field and narrowed to each
			// target's width.
			CPTTDNP3ObjectCROBlock obj = (CPTTDNP3ObjectCROBlock)DNPObject;

			// Value
			try {
				long l;
				l = TextFormat.valueOfNumber(IndexaddrTXF.getText().trim());
				obj.Indexaddr = l;
				l = TextFormat.valueOfNumber(Value1TXF.getText().trim());
				// The control code is narrowed to 16 bits. Its "0x…" text from showFrame must
				// parse through valueOfNumber.
				obj.ControlCode = (short)l;
				l = TextFormat.valueOfNumber(Value2TXF.getText().trim());
				obj.Counter = (short)l;
				l = TextFormat.valueOfNumber(Value3TXF.getText().trim());
				// OnTime and OffTime keep the low 32 bits of the parsed value.
				obj.OnTime = (int)l;
				l = TextFormat.valueOfNumber(Value4TXF.getText().trim());
				obj.OffTime = (int)l;
				l = TextFormat.valueOfNumber(Value5TXF.getText().trim());
				// The status field is narrowed to 16 bits.
				obj.Status = (short)l;
			}
			catch (Exception e) {
				MessageDLG = new RMessageDialog(this, MessageClass.ERROR,
											CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return false;
			}
		}
		else {
			// An unrecognised subtype is only logged, and execution falls through to return true.
			MessageLogger.Instance.printLn(this.getClass(), MessageClass.ERROR, 
										   "Unknown DNPObject \""+this.DNPObject.getClass()+"\"");
		}

		// Reached when every parse in the chosen branch succeeded, or when the subtype was
		// unknown.
		return true;
	}
	
}
