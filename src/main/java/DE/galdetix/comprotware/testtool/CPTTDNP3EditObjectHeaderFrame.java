/*
 * A fixed-size AWT window edits one DNP3 object header: its group/variation, qualifier, index
 * size, and start/stop or quantity values. showFrame records the CPTTDNP3EditObject that asked,
 * places the window beside a reference component, copies the header into the controls and shows
 * it. Set, Cancel and Escape hand control back to that object. testNGetFrameContent copies the
 * controls back into a header. Choice items are matched by their exact text in several methods, so
 * any item label changed in the constructor must be changed identically wherever it is compared.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;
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
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CPTTDNP3EditObjectHeaderFrame extends Frame
{
	private static final long serialVersionUID = 5928216314749333553L;

	/**
	 * Added to the reference component's width and height by the three-argument showFrame to place
	 * the window.
	 */
	private int DefaultXOffset = -200;
	private int DefaultYOffset = -100;

	/**
	 * Pairs of {group, variation}. Their order is the order of the ObjGrpVarCHC items, and entry 0
	 * is the fallback when the selected item matches no entry.
	 */
	private final static short[][] KnownObjGrpVar =
	{	{ 1, 0 },{ 1, 1 },{ 1, 2 },{ 2, 0 },{ 2, 1 },{ 2, 2 },{ 2, 3 }
		,{ 3, 0 },{ 3, 1 },{ 3, 2 },{ 4, 0 },{ 4, 1 },{ 4, 2 },{ 4, 3 }
		,{ 10, 0 },{ 12, 0 },{ 12, 1 },{ 20, 0 },{ 20, 1 },{ 20, 2 }
		,{ 21, 0 },{ 22, 0 },{ 22, 1 },{ 22, 2 },{ 30, 0 },{ 30, 1 },{ 30, 2 },{ 30, 3 },{ 30, 4 }
		,{ 30, 5 },{ 30, 6 },{ 32, 0 },{ 32, 1 },{ 32, 2 },{ 32, 3 },{ 32, 4 },{ 32, 5 },{ 32, 6 },{ 32, 7 },{ 32, 8 },{ 34, 0 }
		,{ 34, 1 },{ 34, 2 },{ 34, 3 },{ 40, 0 },{ 40, 1 },{ 40, 2 },{ 40, 3 },{ 41, 1 },{ 41, 2 },{ 41, 3 },{ 41, 4 },{ 50, 1 }
		,{ 50, 3 },{ 60, 1 },{ 60, 2 },{ 60, 3 },{ 60, 4 },{ 80, 1 },{ 0, 209 },{ 0, 210 },{ 0, 211 },{ 0, 212 },{ 0, 213 }
		,{ 0, 214 },{ 0, 215 },{ 0, 216 },{ 0, 217 },{ 0, 218 },{ 0, 219 },{ 0, 220 },{ 0, 221 },{ 0, 222 },{ 0, 223 },{ 0, 224 }
		,{ 0, 225 },{ 0, 226 },{ 0, 227 },{ 0, 228 },{ 0, 229 },{ 0, 230 },{ 0, 231 },{ 0, 232 },{ 0, 233 },{ 0, 234 }
		,{ 0, 235 },{ 0, 236 },{ 0, 237 },{ 0, 238 },{ 0, 239 },{ 0, 240 },{ 0, 241 },{ 0, 242 },{ 0, 243 },{ 0, 245 }
		,{ 0, 246 },{ 0, 247 },{ 0, 248 },{ 0, 249 },{ 0, 250 },{ 0, 252 },{ 0, 254 },{ 0, 255 }
	};

	private RLabel StartStopLBL;
	private RLabel StartStopDotsLBL;
	private Choice ObjGrpVarCHC;
	private Choice QualifierCHC;
	private Choice IndexCHC;
	private TextField StartTXF;
	private TextField StopTXF;
	private RMessageDialog MessageDLG;
	/**
	 * Set only by showFrame. The Escape handler and both buttons call through it, so it must be
	 * set before any of them fire.
	 */
	CPTTDNP3EditObject EditOBJ;

	public CPTTDNP3EditObjectHeaderFrame()
	{	super(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEdtMsgDNP3ObjHdr"));

		// Escape is consumed so no other handler sees it, then treated like Cancel.
		KeyAdapter KA = new KeyAdapter()
		{	@Override
			public void keyPressed(KeyEvent KE)
			{	if(KE.getKeyCode() == KeyEvent.VK_ESCAPE)
				{	KE.consume();
					EditOBJ.discardEditValue();
				}
			}
		};

		setLayout(new GridBagLayout());
		// Both listeners share the Escape adapter. Only InputKL is later given the Set button as
		// its enter action target, so Enter acts as Set in the input controls but not on the
		// buttons.
		RE2KeyListener BtnKL = RE2KeyListener.createListener(this,KA);
		RE2KeyListener InputKL = RE2KeyListener.createListener(this,KA);
		CPTTGui.FontMGR.applyLabelStyle(this);

		// Any exception while building the controls only prints its stack trace. Construction
		// still continues to pack().
		try
		{	AWTHelper.addComponentGI(this,new RLabel("Obj.grp./var.:",Label.LEFT,0),-1,-1,1,1,10,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);
			ObjGrpVarCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(ObjGrpVarCHC);
			ObjGrpVarCHC.addKeyListener(InputKL);
			// Filled in table order through getObjGrpVarString, the same formatter showFrame uses
			// to build the string it selects.
			addObjGrpVar(ObjGrpVarCHC);
			AWTHelper.addComponentGI(this,ObjGrpVarCHC,-1,-1,0,1,10,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);

			AWTHelper.addComponentGI(this,new RLabel("Qualifier:",Label.LEFT,0),-1,-1,1,1,5,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);
			QualifierCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(QualifierCHC);
			QualifierCHC.addKeyListener(InputKL);

			// Every item starts with a six-character code prefix such as "0x00: ". Readers strip
			// it with substring(6) and compare the rest exactly.
			QualifierCHC.add("0x00: 8 bit start/stop");
			QualifierCHC.add("0x01: 16 bit start/stop");
			QualifierCHC.add("0x02: 32 bit start/stop");
			QualifierCHC.add("0x06: All objects");
			QualifierCHC.add("0x*7: 8 bit quantity");
			QualifierCHC.add("0x*8: 16 bit quantity");
			QualifierCHC.add("0x*9: 32 bit quantity");

			// Runs only on user selection, so the enabled fields follow each qualifier change.
			QualifierCHC.addItemListener(new ItemListener()
			{	public void itemStateChanged(ItemEvent IE)
				{	String GNMval = (String)IE.getItemSelectable().getSelectedObjects()[0];
					// skip the "0x..: " prefix
					enableComps(GNMval.substring(6));
				}
			});
			AWTHelper.addComponentGI(this,QualifierCHC,-1,-1,0,1,5,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);

			AWTHelper.addComponentGI(this,new RLabel("Index size:",Label.LEFT,0),-1,-1,1,1,5,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);
			IndexCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(IndexCHC);
			IndexCHC.addKeyListener(InputKL);
			// Same six-character prefix. "no index" matches no branch in testNGetFrameContent, so
			// no index bits are added for it.
			IndexCHC.add("0x0*: no index");
			IndexCHC.add("0x1*: 1 octet index");
			IndexCHC.add("0x2*: 2 octet index");
			IndexCHC.add("0x3*: 4 octet index");
			AWTHelper.addComponentGI(this,IndexCHC,-1,-1,0,1,5,5,0,5,GridBagConstraints.WEST,GridBagConstraints.NONE);

			// enableComps switches this text between "Start/Stop:" and "Quantity:".
			StartStopLBL = new RLabel("Start/Stop:",Label.LEFT,0,2);
			AWTHelper.addComponentGI(this,StartStopLBL,-1,-1,1,1,5,5,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE);
			Panel StartStopPNL = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
			StartTXF = new TextField("",8);
			CPTTGui.FontMGR.applyTextFieldStyle(StartTXF);
			StartTXF.addKeyListener(InputKL);
			StartStopPNL.add(StartTXF);
			StartStopDotsLBL = new RLabel("...",Label.LEFT,0,2);
			StartStopPNL.add(StartStopDotsLBL);
			StopTXF = new TextField("",8);
			CPTTGui.FontMGR.applyTextFieldStyle(StopTXF);
			StopTXF.addKeyListener(InputKL);
			StartStopPNL.add(StopTXF);
			AWTHelper.addComponentGWI(this,StartStopPNL,-1,-1,0,1,1.0,0.0,5,0,0,10,GridBagConstraints.WEST,GridBagConstraints.NONE);

			Panel BuPanel = new Panel(new FlowLayout(FlowLayout.RIGHT,5,0));
			Button SetBTN = new RButton(CPTTGui.Localizer.SETenlarged);
			SetBTN.addKeyListener(BtnKL);
			InputKL.setEnterActionTarget(SetBTN);
			// The window hides only when acceptEditValue reports success. Otherwise it stays open
			// with the entered values.
			SetBTN.addActionListener(new ActionListener()
			{	public void actionPerformed(ActionEvent AE)
				{	if (EditOBJ.acceptEditValue(null,true))
					{	setVisible(false);
						return;
					}
				}
			});
			BuPanel.add(SetBTN);
			Button CanBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
			CanBTN.addKeyListener(BtnKL);
			CanBTN.addActionListener(new ActionListener()
			{	public void actionPerformed(ActionEvent AE)
				{	EditOBJ.discardEditValue();
				}
			});
			BuPanel.add(CanBTN);
			AWTHelper.addComponentGI(this,BuPanel,-1,-1,0,1,2,2,2,2,GridBagConstraints.EAST,GridBagConstraints.NONE);
		}catch(Exception Ex){Ex.printStackTrace();}

		// Sized once to the preferred size of its contents, then the size is fixed.
		pack();
		setResizable(false);
	}

	public Color getBackground()
	{	return RWmInfo.getWindowBackground(super.getBackground());
	}

	/**
	 * Uses the default offsets. For example, a 400x300 reference component gives placeSubwindow
	 * the offsets 200 and 200.
	 */
	public void showFrame(CPUECV3DNP3ObjectHeader ObjHDC,CPTTDNP3EditObject Causer,Component RefCmp)
	{	showFrame(ObjHDC,Causer,RefCmp,DefaultXOffset,DefaultYOffset);
	}

	/**
	 * ObjHDC, Causer and RefCmp must be non-null. Branches that do not write a text field leave
	 * its text from the previous showing.
	 */
	public void showFrame(CPUECV3DNP3ObjectHeader ObjHDC,CPTTDNP3EditObject Causer,Component RefCmp,int OffsX,int OffsY)
	{	EditOBJ = Causer;
		Dimension RefSize = RefCmp.getSize();

		AWTHelper.placeSubwindow(this,RefCmp,RefSize.width + OffsX,RefSize.height + OffsY);

		String GNM = getObjGrpVarString(ObjHDC.Group,ObjHDC.Variation);
		// If no item equals GNM, select leaves the old selection. The check below then logs the
		// item that is still selected.
		ObjGrpVarCHC.select(GNM);
		if (!ObjGrpVarCHC.getSelectedItem().equals(GNM))
			MessageLogger.Instance.printLn(getClass(),MessageClass.ERROR,"Wrong selected ObjGrpVarCHC tem \"" + ObjGrpVarCHC.getSelectedItem() + "\"");
		// low nibble holds the qualifier code, bits 4..6 the index size
		int QualVal = ObjHDC.Qualifier & 0xF;
		int Index = (ObjHDC.Qualifier >> 4) & 7;
		// Codes 0 to 2 are compared with the whole qualifier, not just QualVal. For example, 0x10
		// matches none of them and none of 7 to 9, so it falls through to "All objects". Each
		// built string must equal the constructor's item text exactly for select to take effect.
		if (ObjHDC.Qualifier == 0)
		{	QualifierCHC.select(new StringBuilder().append("0x").append(TextFormat.intToHexstring(0)).append(": ").append("8 bit start/stop").toString());
			StartTXF.setText(String.valueOf(ObjHDC.Start));
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
		if (ObjHDC.Qualifier == 1)
		{	QualifierCHC.select(new StringBuilder().append("0x").append(TextFormat.intToHexstring(1)).append(": ").append("16 bit start/stop").toString());
			StartTXF.setText(String.valueOf(ObjHDC.Start));
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
		if (ObjHDC.Qualifier == 2)
		{	QualifierCHC.select(new StringBuilder().append("0x").append(TextFormat.intToHexstring(2)).append(": ").append("32 bit start/stop").toString());
			StartTXF.setText(String.valueOf(ObjHDC.Start));
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
		if (QualVal == 7)
		{	QualifierCHC.select("0x*7: 8 bit quantity");
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
		if (QualVal == 8)
		{	QualifierCHC.select("0x*8: 16 bit quantity");
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
		if (QualVal == 9)
		{	QualifierCHC.select("0x*9: 32 bit quantity");
			StopTXF.setText(String.valueOf(ObjHDC.StopOQuan));
		}else
			QualifierCHC.select(new StringBuilder().append("0x").append(TextFormat.intToHexstring(6)).append(": ").append("All objects").toString());

		// Index size is loaded only for quantity qualifiers. For example, 0x28 gives QualVal 8 and
		// Index 2, which selects "16 bit quantity" with "2 octet index". Otherwise IndexCHC keeps
		// its old selection, and enableComps disables it.
		if	(	QualVal == 7
			||	QualVal == 8
			||	QualVal == 9
			)
		{	if (Index == 1)
				IndexCHC.select("0x1*: 1 octet index");
			else
			if (Index == 2)
				IndexCHC.select("0x2*: 2 octet index");
			else
			if (Index == 3)
				IndexCHC.select("0x3*: 4 octet index");
			else
				IndexCHC.select("0x0*: no index");
		}

		// Programmatic select fires no ItemEvent, so the enabled state is applied explicitly here
		// before showing.
		enableComps(QualifierCHC.getSelectedItem().substring(6));
		super.show();
	}

	/**
	 * Takes the qualifier text without its prefix. "All objects" disables the whole start/stop
	 * row. Start/stop disables only the index choice. Quantity leaves just the stop field,
	 * relabelled, and the index choice enabled. Unmatched text enables everything except the index
	 * choice and leaves the label unchanged.
	 */
	void enableComps(String GNMval)
	{	boolean StartStopE = true;
		boolean StartE = true;
		boolean IndexE = false;

		if (GNMval.equals("All objects"))
		{	StartStopE = false;
			StartE = false;
		}else
		if (	GNMval.equals("8 bit start/stop")
			||	GNMval.equals("16 bit start/stop")
			||	GNMval.equals("32 bit start/stop")
			)
		{	StartStopLBL.setText("Start/Stop:");
		}else
		if (	GNMval.equals("8 bit quantity")
			||	GNMval.equals("16 bit quantity")
			||	GNMval.equals("32 bit quantity")
			)
		{	StartE = false;
			IndexE = true;
			StartStopLBL.setText("Quantity:");
		}

		AWTHelper.setCompEnabled(StartStopLBL,StartStopE);
		AWTHelper.setCompEnabled(StartStopDotsLBL,StartE);
		AWTHelper.setCompEnabled(StartTXF,StartE);
		AWTHelper.setCompEnabled(StopTXF,StartStopE);
		AWTHelper.setCompEnabled(IndexCHC,IndexE);
	}

	/**
	 * Writes group, variation, qualifier and the used numbers into ObjHDC. On a malformed number
	 * it shows an error dialog and returns false. Fields already written by then stay changed.
	 * "All objects" reads no numbers, so Start and StopOQuan keep their earlier values.
	 */
	public boolean testNGetFrameContent(CPUECV3DNP3ObjectHeader ObjHDC)
	{	boolean UseStart = false;
		boolean UseStop = false;
		// Stays -1, keeping all bits, only for "All objects", where no number is masked.
		long Mask = -1;

		// skip the "grp/var: " prefix
		String GRN = ObjGrpVarCHC.getSelectedItem().substring(8);
		// The description after the prefix is compared with each entry's localized text. The first
		// entry with equal text wins.
		int GRIX,GRC = KnownObjGrpVar.length;
		for (GRIX = 0;GRIX < GRC;GRIX++)
		{	if (GRN.equals(CPTTGui.Localizer.getL10nCleartext("L10nDisDNP3OBJGRP_" + KnownObjGrpVar[GRIX][0] + "_VAR_" + KnownObjGrpVar[GRIX][1])))
			{	ObjHDC.Group = KnownObjGrpVar[GRIX][0];
				ObjHDC.Variation = KnownObjGrpVar[GRIX][1];
				break;
			}
		}
		if (GRC <= GRIX)
		{	MessageLogger.Instance.printLn(getClass(),MessageClass.ERROR,"Unknown ObjGrpVarCHC \"" + GRN + "\"");
			ObjHDC.Group = KnownObjGrpVar[0][0];
			ObjHDC.Variation = KnownObjGrpVar[0][1];
		}

		String Chosen;
		Chosen = QualifierCHC.getSelectedItem().substring(6);
		if (Chosen.equals("8 bit start/stop"))
		{	ObjHDC.Qualifier = 0;
			UseStart = true;
			Mask = 0xFF;
		}else
		if (Chosen.equals("16 bit start/stop"))
		{	ObjHDC.Qualifier = 1;
			UseStart = true;
			Mask = 0xFFFF;
		}else
		if (Chosen.equals("32 bit start/stop"))
		{	ObjHDC.Qualifier = 2;
			UseStart = true;
			Mask = 0xFFFFFFFFL;
		}else
		if (Chosen.equals("8 bit quantity"))
		{	ObjHDC.Qualifier = 7;
			UseStop = true;
			Mask = 0xFF;
		}else
		if (Chosen.equals("16 bit quantity"))
		{	ObjHDC.Qualifier = 8;
			UseStop = true;
			Mask = 0xFFFF;
		}else
		if (Chosen.equals("32 bit quantity"))
		{	ObjHDC.Qualifier = 9;
			UseStop = true;
			Mask = 0xFFFFFFFFL;
		}else
			ObjHDC.Qualifier = 6;

		// Index size goes into the high nibble. For example, 16-bit quantity with a 2-octet index
		// gives 8 | 0x20 = 0x28.
		if	(	ObjHDC.Qualifier == 7
			||	ObjHDC.Qualifier == 8
			||	ObjHDC.Qualifier == 9
			)
		{	String Index = IndexCHC.getSelectedItem().substring(6);
			if (Index.equals("1 octet index"))
				ObjHDC.Qualifier |= 0x10;
			else
			if (Index.equals("2 octet index"))
				ObjHDC.Qualifier |= 0x20;
			else
			if (Index.equals("4 octet index"))
				ObjHDC.Qualifier |= 0x30;
		}

		// Start is read only for start/stop. The stop field is read for both start/stop and
		// quantity.
		if (UseStart)
		{	try
			{	ObjHDC.Start = TextFormat.valueOfNumber(StartTXF.getText().trim());
				// Masking after parsing also wraps negatives. For example, -1 with the 8-bit mask
				// becomes 255.
				ObjHDC.Start &= Mask;
			}catch(Exception Ex)
			{	MessageDLG = new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return(false);
			}
		}

		if (UseStop || UseStart)
		{	try
			{	ObjHDC.StopOQuan = TextFormat.valueOfNumber(StopTXF.getText().trim());
				ObjHDC.StopOQuan &= Mask;
			}catch(Exception Ex)
			{	MessageDLG = new RMessageDialog(this,MessageClass.ERROR,CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber"));
				MessageDLG.show();
				return(false);
			}
		}
		return(true);
	}

	/**
	 * Builds the ObjGrpVarCHC item text: aligned group and variation separated by "/", then ": ",
	 * then the localized description under key L10nDisDNP3OBJGRP_<grp>_VAR_<var>, the same key
	 * testNGetFrameContent compares against.
	 */
	private String getObjGrpVarString(short Grp,short Var)
	{	return	(
				TextFormat.align(2,2,String.valueOf(Grp))
				+ "/" + TextFormat.align(1,3,String.valueOf(Var))
				+ ": "
				+ CPTTGui.Localizer.getL10nCleartext("L10nDisDNP3OBJGRP_" + Grp + "_VAR_" + Var)
				);
	}

	private void addObjGrpVar(Choice TargetGO)
	{	int GV,GVC = KnownObjGrpVar.length;
		for (GV = 0;GV < GVC;GV++)
			TargetGO.add(getObjGrpVarString(KnownObjGrpVar[GV][0],KnownObjGrpVar[GV][1]));
	}
}
