/*
 * Holds a named, ordered list of test messages together with its sending parameters, reads it from
 * text delivered by the static GMLScanner, and writes it back in the same text format. read parses
 * the header fields of a list block and passes its nested List block to readList. readList picks a
 * small reader for each line by the line's keyword; that reader builds one CPTTMetaMessage, packs
 * it and appends it to the list. append writes the header and every message as lines that readList
 * and read accept again. The editing and running owner fields are claimed and released under the
 * instance lock, so at most one object holds each at a time.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.gml.GMLScanner;
import DE.galdetix.coreware.gml.GMLSymbol;
import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.io.BufferedWriter;

/**
 * clone is overridden to build a fresh list through the constructor instead of calling
 * super.clone.
 */
public class CPTTMetaMessageList implements Cloneable
{
	public  static final String FVMId                                                        = "<$Header: CPTTMetaMessageList.java         - 40   - 25-Nov-05 15:10:57$>";
	
	/**
	 * The button-operation values are distinct, so they cannot be confused when compared.
	 */
	public static final int         BUTTONOPERATION_SEND                         = 3;
	public static final int         BUTTONOPERATION_STOP                         = 4;

	private String            Listname;
	public CPTTMetaMsgLstSendMode SendMode;
	public CPTTMetaMsgLstExecMode ExecMode;
	public int                MessagesPerPeriod;
	public int                DelayBetweenPeriod;
	public int                NumberOfPeriods;
	private String            NextMessageListname;
	/**
	 * Every element is a CPTTMetaMessage, because the field is private and is filled only through
	 * the typed wrappers below and the readers. This is what lets elementAt cast without a check.
	 */
	private Array             MessageArray;
	/**
	 * Holds the current editing owner, or null when the list is free. It is set only by
	 * setEditingObject and released only by clearEditingObject with the same object.
	 */
	private Object            EditingObject;
	private Object            RunningObject;
	private Button            SendStopBtn;
	private Button            SingleStepBtn;
		
	/**
	 * A new list sends one time, runs continuously, sends one message per period with a delay of 1
	 * and 0 periods, and has no follow-up list, no messages, no owners and no buttons.
	 */
	public CPTTMetaMessageList(String name)
	{
		Listname            = name;
		SendMode            = CPTTMetaMsgLstSendMode.OneTime;
		ExecMode            = CPTTMetaMsgLstExecMode.Continuous;
		MessagesPerPeriod   = 1;
		DelayBetweenPeriod  = 1;
		NumberOfPeriods     = 0;
		NextMessageListname= "";
		MessageArray        = new Array();
		EditingObject       = null;
		RunningObject       = null;
		SendStopBtn         = null;
		SingleStepBtn       = null;
	}

	public void setListname(String name)
	{
		Listname = name;
	}

	public String getListname()
	{
		return Listname;
	}

	public void setNextMessageListname(String name)
	{
		NextMessageListname = name;
	}

	public String getNextMessageListname()
	{
		return NextMessageListname;
	}

	/**
	 * Claims the list for obj only when no one holds it. The current owner is returned, so a
	 * caller can tell that it got the claim when the result is the object it passed in.
	 */
	public synchronized Object setEditingObject(Object obj)
	{
		if (EditingObject == null)
		{
			EditingObject = obj;		
		}
		return EditingObject;
	}

	/**
	 * Releases the claim only when obj is the current owner, compared by identity. It returns null
	 * after a successful release, and otherwise the owner that still holds the list.
	 */
	public synchronized Object clearEditingObject(Object obj)
	{
		if (obj == EditingObject)
			EditingObject = null;

		return EditingObject;
	}

	/**
	 * This getter is not synchronized, so it can return a value that changes right after the
	 * caller reads it.
	 */
	public Object getEditingObject()
	{
		return EditingObject;
	}


	/**
	 * Uses the same claim-once protocol as the editing owner but a separate field, so one object
	 * can edit the list while another runs it.
	 */
	public synchronized Object setRunningObject(Object obj)
	{
		if (RunningObject == null)
		{
			RunningObject = obj;		
		}
		return RunningObject;
	}

	/**
	 * Releases the running claim only for the object that holds it, and returns null on success or
	 * the remaining owner otherwise.
	 */
	public synchronized Object clearRunningObject(Object obj)
	{
		if (obj == RunningObject)
			RunningObject = null;

		return RunningObject;
	}

	public Object getRunningObject()
	{
		return RunningObject;
	}


	public int size()
	{
		return MessageArray.size();
	}

	public void addElement(CPTTMetaMessage msg)
	{
		MessageArray.addElement(msg);
	}

	public void insertElementAt(CPTTMetaMessage msg, int index)
	{
		MessageArray.insertElementAt(msg, index);
	}

	public void setElementAt(CPTTMetaMessage msg, int index)
	{
		MessageArray.setElementAt(msg, index);
	}

	public void removeElementAt(int index)
	{
		MessageArray.removeElementAt(index);
	}

	/**
	 * The cast cannot fail, because of the element rule stated on MessageArray.
	 */
	public CPTTMetaMessage elementAt(int index)
	{
		return (CPTTMetaMessage)MessageArray.elementAt(index);
	}

	public void setSendStopBtn(Button btn)
	{
		SendStopBtn = btn;
	}

	public Button getSendStopBtn()
	{
		return SendStopBtn;
	}

	public void setSingleStepBtn(Button btn)
	{
		SingleStepBtn = btn;
	}

	public Button getSingleStepBtn()
	{
		return SingleStepBtn;
	}

	/**
	 * The clone copies the name, both modes, the three period values and the follow-up list name.
	 * Editing and running owners and both buttons stay null, as the constructor sets them.
	 */
	protected Object clone()
	{
		CPTTMetaMessageList mlist = new CPTTMetaMessageList(Listname);
		mlist.SendMode            = SendMode;
		mlist.ExecMode            = ExecMode;
		mlist.MessagesPerPeriod   = MessagesPerPeriod;
		mlist.DelayBetweenPeriod  = DelayBetweenPeriod;
		mlist.NumberOfPeriods     = NumberOfPeriods;
		mlist.NextMessageListname = NextMessageListname;

		CPTTMetaMessage msg;
		int size = MessageArray.size();
		// Adds each message object of this list to the clone's own Array in the same order. No
		// CPTTMetaMessage is cloned here.
		for (int i = 0; i < size; i++)
		{
			msg = (CPTTMetaMessage)MessageArray.elementAt(i);
			mlist.MessageArray.addElement(msg);
		}

		return mlist;
	}

	// Bytes 2..8 of the line form cause of transmission, common address and info object address
	private void readSDUCleartext()
	{
		CPTTMetaMessage msg = new CPTTMetaMessage();
		msg.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);

		GMLSymbol sym;
		// min_prio is only a scratch value for fields that span several numbers. state counts the
		// numbers read so far on the line and so decides where the next number goes.
		int min_prio = 0;
		int wert;		
		int state = 0;
		sym = GMLScanner.nextSymbol();
		while(!sym.isEndOfLine())
		{
			if (sym.isNumber())
			{
				if (state == 2)
				{
					min_prio = ((Long)sym.getValue()).intValue();
					state++;
				}
				else if (state == 3)
				{
					// The cause of transmission takes its first byte as the high byte. For
					// example, 0x06 followed by 0x01 gives 0x0601.
					wert = (min_prio<<8) + ((Long)sym.getValue()).intValue();
					msg.catIec101n4AlCot(wert);				
					state++;
				}
				else if (state == 4)
				{
					min_prio = ((Long)sym.getValue()).intValue();
					state++;
				}
				else if (state == 5)
				{
					// The common address takes its first byte as the low byte. For example, 0x01
					// followed by 0x02 gives 0x0201.
					wert = min_prio + (((Long)sym.getValue()).intValue()<<8);
					msg.catIec101n4AlCa(wert);				
					state++;
				}
				else if (state == 6)
				{
					min_prio = ((Long)sym.getValue()).intValue();
					state++;
				}
				else if (state == 7)
				{
					min_prio += (((Long)sym.getValue()).intValue()<<8);
					state++;
				}
				else if (state == 8)
				{
					// The three address bytes are combined low byte first. For example, 0x10,
					// 0x20, 0x03 gives 0x032010.
					wert = min_prio + (((Long)sym.getValue()).intValue()<<16);
					msg.catIec101n4AlIoa(wert);				
					state++;
				}
				else		
				{
					// This branch takes the numbers in states 0 and 1 and every number from state
					// 9 on, and appends them as plain bytes.
					msg.cat(((Long)sym.getValue()).intValue());
					state++;
				}
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}
			else	
				sym = GMLScanner.nextSymbol();
		}		

		// The message is packed before it is added, which every reader in this class does.
		msg.pack();
		addElement(msg);
	}

	private void readSDUCleartext23()
	{
		CPTTMetaMessage msg = new CPTTMetaMessage();
		msg.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
		// The global protocol parameter is the default, and a PROTOCOL entry on the line replaces
		// it.
		msg.setProtocol(CPTTGui.Parameters.Protocol);

		GMLSymbol sym;
		GMLSymbol sym2;
		sym = GMLScanner.nextSymbol();
		while(!sym.isEndOfLine())
		{
			if (sym.isIdentifier())
			{
				if (sym.isValueEqual("PROTOCOL"))
				{
					// PROTOCOL is followed directly by a string, with no colon. If the symbol is
					// not a string, it is consumed and ignored.
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isString())
						msg.setProtocol(jCPComprot.normalize((String)sym2.getValue()));
				}
				else if (sym.isValueEqual("PRIO"))
				{
					// Every KEY:number entry follows this pattern. If the value is not a number,
					// it is consumed and dropped, and nothing is added for the key.
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setPriority(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("OPTS"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setOptions(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("IEC_COT"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.catIec101n4AlCot(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("IEC_CA"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.catIec101n4AlCa(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("IEC_IOA"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.catIec101n4AlIoa(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("ABB_RP57x_RPRTU_FCODE"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.catRp57xRprtuFcode(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("MODBUS_QUERY_RESPONSE"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.catModbusQueryResponse(((Long)sym2.getValue()).intValue());
				}

				// Moves past the keyword entry and its separating comma. An unrecognised
				// identifier lands here as well, so it is skipped on its own.
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}		
			else if (sym.isNumber())
			{
				// Bare numbers are appended as raw bytes in the order they appear, between the
				// keyword fields. For example, "0x68, IEC_COT:0x0006" adds 0x68 first and the
				// cause of transmission after it.
				msg.cat(((Long)sym.getValue()).intValue());
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}
			else	
				sym = GMLScanner.nextSymbol();
		}		

		msg.pack();
		addElement(msg);
	}

	/**
	 * Accepts only PRIO and OPTS as keywords, and every number becomes a raw byte. ident selects
	 * which kind of transparent frame the message is marked as.
	 */
	private void readPDUtransparent2(CPTTMetaMsgIdent ident)
	{
		CPTTMetaMessage msg = new CPTTMetaMessage();
		msg.setMeta(ident);

		GMLSymbol sym;
		GMLSymbol sym2;
		sym = GMLScanner.nextSymbol();
		while(!sym.isEndOfLine())
		{
			if (sym.isIdentifier())
			{
				if (sym.isValueEqual("PRIO"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setPriority(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("OPTS"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setOptions(((Long)sym2.getValue()).intValue());
				}
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}		
			else if (sym.isNumber())
			{
				msg.cat(((Long)sym.getValue()).intValue());
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}
			else	
				sym = GMLScanner.nextSymbol();
		}		

		msg.pack();
		addElement(msg);
	}

	/**
	 * Behaves exactly like readPDUtransparent2 called with AlMsgTrans.
	 */
	private void readSDUtransparent2()
	{
		CPTTMetaMessage msg = new CPTTMetaMessage();
		msg.setMeta(CPTTMetaMsgIdent.AlMsgTrans);

		GMLSymbol sym;
		GMLSymbol sym2;
		sym = GMLScanner.nextSymbol();
		while(!sym.isEndOfLine())
		{
			if (sym.isIdentifier())
			{
				if (sym.isValueEqual("PRIO"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setPriority(((Long)sym2.getValue()).intValue());
				}
				else if (sym.isValueEqual("OPTS"))
				{
					GMLScanner.acceptColon();
					sym2 = GMLScanner.nextSymbol();
					if (sym2.isNumber())
						msg.setOptions(((Long)sym2.getValue()).intValue());
				}
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}		
			else if (sym.isNumber())
			{
				msg.cat(((Long)sym.getValue()).intValue());
				sym = GMLScanner.nextSymbol();
				if (sym.isComma())
					sym = GMLScanner.nextSymbol();
			}
			else	
				sym = GMLScanner.nextSymbol();
		}		

		msg.pack();
		addElement(msg);
	}

	public Errorcode readList()
	{
		// The scanner must sit at the List block's opening brace, which must be the last symbol on
		// its line.
		if (GMLScanner.acceptOpeningBrace() == false)
			return Errorcode.SCAN_OR_PARSE_ERROR;

		if (GMLScanner.acceptEndOfLine() == false)
			return Errorcode.SCAN_OR_PARSE_ERROR;

		GMLSymbol sym;
		sym = GMLScanner.nextSymbol();
		// At the start of each pass, sym is the first symbol of a line. Every branch consumes
		// through that line's end, and the read at the bottom of the loop then fetches the start
		// of the next line.
		while(true)
		{
			if (sym.isIdentifier())
			{

				// SDUCleartext uses the positional byte layout. SDUCleartext2 and SDUCleartext3
				// share the keyword reader. append writes only the 2 and 3 forms.
				if (sym.isValueEqual("SDUCleartext"))
					readSDUCleartext();
				
				else if (sym.isValueEqual("SDUCleartext2"))
					readSDUCleartext23();

				else if (sym.isValueEqual("SDUCleartext3"))
					readSDUCleartext23();

				else if (sym.isValueEqual("PDUtransparent"))
				{
					// PDUtransparent reads bare numbers only. Identifiers such as PRIO are skipped
					// here, so they do not set priority or options.
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.LlFrmTrans);

					sym = GMLScanner.nextSymbol();
					while(!sym.isEndOfLine())
					{
						if (sym.isNumber())
						{
							msg.cat(((Long)sym.getValue()).intValue());
							sym = GMLScanner.nextSymbol();
							if (sym.isComma())
								sym = GMLScanner.nextSymbol();
						}
						else
							sym = GMLScanner.nextSymbol();
					}
					msg.pack();
					addElement(msg);
				}

				else if (sym.isValueEqual("PDUtransparent2"))
					readPDUtransparent2(CPTTMetaMsgIdent.LlFrmTrans);

				else if (sym.isValueEqual("LlFrmRtrTrans"))
					readPDUtransparent2(CPTTMetaMsgIdent.LlFrmRtrTrans);

				else if (sym.isValueEqual("TlSegTrans"))
					readPDUtransparent2(CPTTMetaMsgIdent.TlSegTrans);
					
				else if (sym.isValueEqual("SDUtransparent"))
				{
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.AlMsgTrans);

					sym = GMLScanner.nextSymbol();
					while(!sym.isEndOfLine())
					{
						if (sym.isNumber())
						{
							msg.cat(((Long)sym.getValue()).intValue());							
							sym = GMLScanner.nextSymbol();
							if (sym.isComma())
								sym = GMLScanner.nextSymbol();
						}
						else
							sym = GMLScanner.nextSymbol();
					}
					msg.pack();
					addElement(msg);
				}

				else if (sym.isValueEqual("SDUtransparent2"))
					readSDUtransparent2();

				else if (sym.isValueEqual("ShutdownLink"))
				{
					// ShutdownLink and AbortLink carry no payload, and only the end of the line is
					// expected after them.
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.ShutdownLink);
					msg.pack();
					addElement(msg);
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("AbortLink"))
				{
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.AbortLink);
					msg.pack();
					addElement(msg);
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("Delay"))
				{				
					// The delay is read from sym after acceptNumber(sym), so the code relies on
					// acceptNumber leaving the number in sym.
					GMLScanner.acceptNumber(sym);
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.Delay, ((Long)sym.getValue()).intValue());
					msg.pack();
					addElement(msg);
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("UserString"))
				{				
					GMLScanner.acceptString(sym);
					CPTTMetaMessage msg = new CPTTMetaMessage();
					msg.setMeta(CPTTMetaMsgIdent.UserString, (String)sym.getValue());
					msg.pack();
					addElement(msg);
					GMLScanner.acceptEndOfLine();
				}

				else					
				{
					// An unknown keyword is logged, and its whole line is discarded so that
					// parsing can go on with the next line.
					MessageLogger.Instance.printLn(CPTTMetaMessageList.class, MessageClass.ERROR, "Unknown identifier \"" + sym.getValue() + "\"; Line skipped");
					sym = GMLScanner.nextSymbol();
					while(!sym.isEndOfLine())
					{
						sym = GMLScanner.nextSymbol();
					}
				}
			}
			else if (sym.isClosingBrace())
			{
				// The closing brace ends the block, and together with its end of line it is
				// consumed before OK is returned.
				GMLScanner.acceptEndOfLine();
				break;
			}
			else if (sym.isEndOfFile())
				return Errorcode.SCAN_OR_PARSE_ERROR;
			else
			{
				MessageLogger.Instance.printLn(CPTTMetaMessageList.class, MessageClass.ERROR, "Unknown symbol \"" + sym.getTokenCleartext() + "\"; Line skipped");
				sym = GMLScanner.nextSymbol();
				while(!sym.isEndOfLine())
				{
					sym = GMLScanner.nextSymbol();
				}
			}

			sym = GMLScanner.nextSymbol();
		}

		return Errorcode.OK;
	}  // End readList()


	public Errorcode read()
	{
		// Like readList, read begins at an opening brace at the end of a line. Whatever comes
		// before that brace has to be consumed by the caller.
		if (GMLScanner.acceptOpeningBrace() == false)
			return Errorcode.SCAN_OR_PARSE_ERROR;

		if (GMLScanner.acceptEndOfLine() == false)
			return Errorcode.SCAN_OR_PARSE_ERROR;

		Errorcode errcode = Errorcode.OK;
		GMLSymbol sym;
		sym = GMLScanner.nextSymbol();
		while(true)
		{
			if (sym.isIdentifier())
			{
				// Each setting accepts the older keyword spellings as aliases. append writes only
				// the first spelling.
				if ((sym.isValueEqual("MessageSendMode")) || (sym.isValueEqual("TelegramSendMode")))
				{			
					GMLScanner.acceptString(sym);
					// Only the exact string "CYCLIC" selects cyclic mode. The "ONE TIME" string
					// that append writes, and any other string, select one-time sending.
					if (((String)sym.getValue()).equals("CYCLIC"))
						SendMode = CPTTMetaMsgLstSendMode.Cyclic;
					else
						SendMode = CPTTMetaMsgLstSendMode.OneTime;
					GMLScanner.acceptEndOfLine();
				}

				else if ((sym.isValueEqual("MessagesPerPeriod")) || (sym.isValueEqual("TelegramsPerPeriod")))
				{			
				  GMLScanner.acceptNumber(sym);				
					MessagesPerPeriod = ((Long)sym.getValue()).intValue();					
					GMLScanner.acceptEndOfLine();

				}

				else if (sym.isValueEqual("DelayBetweenPeriod"))
				{			
					GMLScanner.acceptNumber(sym);				
					DelayBetweenPeriod = ((Long)sym.getValue()).intValue();					
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("NumberOfPeriods"))
				{			
					GMLScanner.acceptNumber(sym);				
					NumberOfPeriods = ((Long)sym.getValue()).intValue();					
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("ExecutionMode"))
				{			
					GMLScanner.acceptString(sym);
					// Any string other than "SingleStep" selects continuous execution.
					if (((String)sym.getValue()).equals("SingleStep"))
						ExecMode = CPTTMetaMsgLstExecMode.SingleStep;
					else
						ExecMode = CPTTMetaMsgLstExecMode.Continuous;
					GMLScanner.acceptEndOfLine();
				}

				else if ((sym.isValueEqual("NextMessageListname")) || (sym.isValueEqual("FollowingTelegramListname")) || (sym.isValueEqual("FollowingMessageListname")))
				{			
					GMLScanner.acceptString(sym);				
					NextMessageListname = (String)sym.getValue();					
					GMLScanner.acceptEndOfLine();
				}

				else if (sym.isValueEqual("List"))
				{
					// A failure inside the List block is recorded but does not stop reading. The
					// remaining header lines are still parsed and the error is returned at the
					// end.
					if (readList() != Errorcode.OK)
					errcode = Errorcode.SCAN_OR_PARSE_ERROR;
				}

				else					
					MessageLogger.Instance.printLn(CPTTMetaMessageList.class, MessageClass.ERROR, "Unknown identifier \"" + sym.getValue() + "\"");
			}
			else if (sym.isClosingBrace())
			{
				GMLScanner.acceptEndOfLine();
				break;
			}
			else if (sym.isEndOfFile())
				return Errorcode.SCAN_OR_PARSE_ERROR;
			else
				MessageLogger.Instance.printLn(CPTTMetaMessageList.class, MessageClass.ERROR, "Unknown symbol \"" + sym.getTokenCleartext() + "\"");

			sym = GMLScanner.nextSymbol();
		}

		return errcode;
	} // End read()

	/**
	 * Turns one cleartext byte into its text entry according to its meta code. Codes 1 to 5 get
	 * the keyword labels that readSDUCleartext23 accepts, so the written line can be read back
	 * into the same kinds of fields.
	 */
	public String appendSDUCleartext(int meta, int value)
	{
		StringBuffer buf = new StringBuffer();
		
		if (meta == 1)
		{
			buf.append("IEC_COT:");
			buf.append("0x");
			buf.append(TextFormat.intToHexstring4(value));
		}
		else if (meta == 2)
		{
			buf.append("IEC_CA:");
			buf.append("0x");
			buf.append(TextFormat.intToHexstring4(value));
		}
		else if (meta == 3)
		{
			buf.append("IEC_IOA:");
			buf.append("0x");
			buf.append(TextFormat.intToHexstring6(value));
		}
		else if (meta == 4)
		{
			buf.append("ABB_RP57x_RPRTU_FCODE:");
			buf.append("0x");
			buf.append(TextFormat.intToHexstring6(value));
		}
		else if (meta == 5)
		{
			buf.append("MODBUS_QUERY_RESPONSE:");
			buf.append("0x");
			buf.append(TextFormat.intToHexstring4(value));
		}
		else
		{
			buf.append("0x");
			buf.append(TextFormat.intToHexstring(value));
		}

		return buf.toString();
	}

	public Errorcode append(BufferedWriter bw)
	{
		try
		{
			// The header line starts with the MessageList keyword and the list name, followed by
			// the opening brace that read expects.
			bw.write("MessageList \"" + GMLScanner.encodeString(Listname) + "\" {");bw.newLine();
			if (SendMode == CPTTMetaMsgLstSendMode.Cyclic)
				bw.write(	"\tMessageSendMode\t\t\t\"CYCLIC\"");		
			else                                       
				bw.write(	"\tMessageSendMode\t\t\t\"ONE TIME\"");		

			bw.newLine();bw.write("\tMessagesPerPeriod\t\t" + MessagesPerPeriod);
			bw.newLine();bw.write("\tDelayBetweenPeriod\t\t" + DelayBetweenPeriod);
			bw.newLine();bw.write("\tNumberOfPeriods\t\t\t" + NumberOfPeriods);
			bw.newLine();bw.write("\tExecutionMode\t\t\t\"" + ExecMode + "\"");
			bw.newLine();bw.write("\tNextMessageListname\t\t\"" + GMLScanner.encodeString(NextMessageListname) + "\"");
			bw.newLine();bw.write("\tList {");
			bw.newLine();

			CPTTMetaMessage msg;
			StringBuffer buf;
			int           meta_buf[];
			int           raw_buf[];
			int           liLen;
			String        poname;

			int size = MessageArray.size();
			for (int i = 0; i < size; i++)
			{
				msg = (CPTTMetaMessage)MessageArray.elementAt(i);
				// A message whose protocol has a name is written as SDUCleartext3 with a PROTOCOL
				// entry. Otherwise it is written as SDUCleartext2, and reading it back uses the
				// global protocol parameter.
				if (msg.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText)
				{					
					poname = (msg.getProtocol() == null) ? null : msg.getProtocol().getName();
					if (poname != null)
					{
						buf = new StringBuffer("\t\tSDUCleartext3\t");
						buf.append("PROTOCOL \"" + GMLScanner.encodeString(poname) + "\", ");
					}
					else
						buf = new StringBuffer("\t\tSDUCleartext2\t");

					meta_buf = msg.getMetabuffer();
					raw_buf  = msg.getRawbuffer();					
					liLen    = msg.getRawbufferLength();
					// PRIO and OPTS are written only when the message has bytes. An empty message
					// becomes the bare keyword, and when read back it gets whatever priority and
					// options a new CPTTMetaMessage has.
					if (liLen > 0)
					{
						buf.append("PRIO:");
						buf.append(msg.Priority);
						buf.append(", OPTS:0x");
						buf.append(TextFormat.intToHexstring8(msg.Options));
						for (int il = 0; il < liLen; il++)
						{
							buf.append(", ");
							// meta_buf and raw_buf are indexed in parallel, so entry il pairs each
							// byte with its own meta code.
							buf.append(appendSDUCleartext(meta_buf[il], raw_buf[il]));
						}
					}
				
					bw.write(buf.toString());

					bw.newLine();
				}
				else if ((msg.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans) || (msg.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans) || (msg.MetaIdent == CPTTMetaMsgIdent.TlSegTrans))
				{
					buf = new StringBuffer("\t\tPDUtransparent2\t");
					// The other transparent frames are written under the name of their meta ident.
					if (msg.MetaIdent != CPTTMetaMsgIdent.LlFrmTrans)
						buf = new StringBuffer("\t\t" + msg.MetaIdent + "\t");
					raw_buf  = msg.getRawbuffer();					
					liLen    = msg.getRawbufferLength();
					if (liLen > 0)
					{
						buf.append("PRIO:");
						buf.append(msg.Priority);
						buf.append(", OPTS:0x");
						// Transparent messages write options and bytes through intToHexstring,
						// while cleartext messages write options through intToHexstring8.
						buf.append(TextFormat.intToHexstring(msg.Options));
						for (int il = 0; il < liLen; il++)
						{
							buf.append(", 0x");
							buf.append(TextFormat.intToHexstring(raw_buf[il]));
						}
					}
				
					bw.write(buf.toString());
					bw.newLine();
				}
				else if (msg.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
				{
					buf = new StringBuffer("\t\tSDUtransparent2\t");
					raw_buf  = msg.getRawbuffer();					
					liLen    = msg.getRawbufferLength();
					if (liLen > 0)
					{
						buf.append("PRIO:");
						buf.append(msg.Priority);
						buf.append(", OPTS:0x");
						buf.append(TextFormat.intToHexstring(msg.Options));
						for (int il = 0; il < liLen; il++)
						{
							buf.append(", 0x");
							buf.append(TextFormat.intToHexstring(raw_buf[il]));
						}
					}
				
					bw.write(buf.toString());
					bw.newLine();
				}
				else if (msg.MetaIdent == CPTTMetaMsgIdent.Delay)
				{
					// The message's MetaValue is written as the number that the Delay branch of
					// readList reads back.
					bw.write("\t\tDelay\t" + msg.MetaValue);
					bw.newLine();
				}
				else if (msg.MetaIdent == CPTTMetaMsgIdent.UserString)
				{
					bw.write("\t\tUserString\t\"" + GMLScanner.encodeString(msg.MetaString) + "\"");
					bw.newLine();
				}
				else if (msg.MetaIdent == CPTTMetaMsgIdent.ShutdownLink)
				{
					bw.write("\t\tShutdownLink");
					bw.newLine();
				}
				else if (msg.MetaIdent == CPTTMetaMsgIdent.AbortLink)
				{
					bw.write("\t\tAbortLink");
					bw.newLine();
				}
			}
			// These two braces close the List block and the MessageList block, matching where
			// readList and read stop.
			bw.write("\t}");bw.newLine();
			bw.write("}");bw.newLine();
		}
		catch(Exception e)
		{e.printStackTrace(); return Errorcode.CANNOT_WRITE_FILE;}

		return Errorcode.OK;
	}

}
