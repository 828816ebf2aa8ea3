/*
 * A thread that plays one CPTTMetaMessageList through CPTTGui.CPlib, either once or cyclically in
 * periods, with each meta message turned into a send, a sleep or a logged hint by
 * sendSingleMessage. In single-step mode it first takes the single-step slot from
 * CPTTGui.MessageListStorage, waits for a step after each message, and gives the slot back when it
 * leaves that mode or ends. While running, the list's send/stop button shows Stop; on exit run
 * restores the buttons, clears the list's running object and may start a thread for the list named
 * as next. sendSingleMessage is static, so single messages can also be sent outside this thread.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.util.Errorcode;

import java.awt.Button;

class
CPTTEngMetaMessageListThread
extends Thread
{
	public static final String FVMId = "<$HeaderC: CPTTEngMetaMessageListThread.java\\-74\\-23-Aug-17 16:16:56$>";

	private CPTTMetaMessageList MessageList;

	public
	CPTTEngMetaMessageListThread(CPTTMetaMessageList InitMessageList)
	{
		MessageList = InitMessageList;
	}

	/**
	 * No list, so a UserString gets no list-name prefix; Skip false, so every delay applies.
	 */
	public static void
	sendSingleMessage(CPTTMetaMessage MM) throws InterruptedException
	{
		sendSingleMessage(null, MM, false);
	}

	/**
	 * Priority is forced to 2 for IEC 60870-5-104 and both MODBUS variants. AlMsgDescrText is
	 * converted with the IEC 101/104 profile field lengths and sent as AlMsgTrans; link-layer
	 * frames and AlMsgTrans go out raw; UserString is only stored as a hint; AbortLink and
	 * ShutdownLink send no payload and no delay; other idents do nothing. Skip true suppresses
	 * every sleep, including Delay messages, which run uses in single-step mode.
	 */
	public static void
	sendSingleMessage(CPTTMetaMessageList MlS, CPTTMetaMessage MM, boolean Skip) throws InterruptedException
	{
		int Prio = MM.Priority;
		if(
			CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104 ||
			CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial ||
			CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)
		{
			Prio = 2;
		}
		if(MM.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText) {
			int[] OILoopBuf = MM.getInterpretedBuffer(
				CPUECV3Support.IEC101n4Profile.CauseOfTransmissionFieldLength,
				CPUECV3Support.IEC101n4Profile.CommonAddressLength,
				CPUECV3Support.IEC101n4Profile.InformationObjectAddressLength,
				CPTTGui.Parameters.WhichRP57x);
			WaitFor25PercentFreeQueue(Prio, MM);
			CPTTGui.CPlib.sendMessage(
				Prio,
				MM.Options,
				CPTTMetaMsgIdent.AlMsgTrans.getNativeLibCode(),
				OILoopBuf.length,
				OILoopBuf);
			if(!Skip)
				Thread.sleep(CPTTGui.Parameters.Parameter_InterLoopDelay);
		}
		else if(
			MM.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans ||
			MM.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans ||
			MM.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans)
		{
			WaitFor25PercentFreeQueue(Prio, MM);
			CPTTGui.CPlib.sendMessage(
				Prio,
				MM.Options,
				MM.MetaIdent.getNativeLibCode(),
				MM.getRawbufferLength(),
				MM.getRawbuffer());
			if(!Skip)
				Thread.sleep(CPTTGui.Parameters.Parameter_InterLoopDelay);
		}
		else if(MM.MetaIdent == CPTTMetaMsgIdent.Delay) {
			if(!Skip)
				Thread.sleep(MM.MetaValue);
		}
		else if(MM.MetaIdent == CPTTMetaMsgIdent.UserString) {
			String Prefix = "";
			if(MlS != null)
				Prefix = MlS.getListname() + ": ";
			CPTTGui.CPlib.putMessageStorage(
				jCPlib.META_HINT_WO_TT,
				Prefix + MM.MetaIdent.getGuiCleartext() + " \"" + MM.MetaString + "\"");
		}
		else if(
			MM.MetaIdent == CPTTMetaMsgIdent.AbortLink ||
			MM.MetaIdent == CPTTMetaMsgIdent.ShutdownLink)
		{
			WaitFor25PercentFreeQueue(Prio, MM);
			CPTTGui.CPlib.sendMessage(
				Prio,
				MM.Options,
				MM.MetaIdent.getNativeLibCode(),
				0,
				null);
		}
	}

	/**
	 * Polls the queue level for this priority, sleeping the inter-loop delay between polls, until
	 * it drops to 75 or below. It also returns on interrupt or link loss, so the caller then sends
	 * regardless of the queue level.
	 */
	private static void
	WaitFor25PercentFreeQueue(int Prio, CPTTMetaMessage MM)
		throws	InterruptedException
	{
		while(CPTTGui.CPlib.getMessageQueueLevel(Prio) > 75) {
			Thread.sleep(CPTTGui.Parameters.Parameter_InterLoopDelay);
			if(currentThread().isInterrupted())
			{
				return;
			}
			if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
				return;
			}
		}
	}
	public void
	run()
	{
		Button SendStopBtn = MessageList.getSendStopBtn();
		if(null != SendStopBtn) {
			SendStopBtn.setLabel(CPTTSendMessageListNameFrame.L10nStop);
			SendStopBtn.setForeground(CPTTSendMessageListNameFrame.StopBtnColor);
			CPTTGui.FontMGR.applyButtonBStyle(SendStopBtn);
		}

		// Before the first message, a single-step list must wait until no other list runs in
		// single-step mode. NOT_RUNNING means the wait was interrupted and the helper already
		// restored the buttons and running object, so returning here skips the cleanup at the end.
		// ALREADY_RUNNING means ExecMode changed while waiting, so the flag is re-read.
		boolean SingleStepMode =
			CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode;
		if(SingleStepMode) {
			Errorcode Rc = waitForNoMlsRunningInExecModeSingleStep();
			if(Errorcode.NOT_RUNNING == Rc) {
				return;
			}
			if(Errorcode.ALREADY_RUNNING == Rc) {
				SingleStepMode =
					CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode;
			}
		}

		boolean AllDone = false;
		boolean SendAbort = false;
		int CurrentPeriod = 0;
		int CurrentMsgIndex = 0;

		try {
			while(!AllDone) {
				// Index is advanced inside elementAt; if the list shrank after size() was read,
				// the exception restarts the pass at the first element instead of ending it.
				for(int Index = 0; Index < MessageList.size(); ) {
					CPTTMetaMessage CurrentMessage = null;
					try {
						CurrentMessage = MessageList.elementAt(Index++);
					}
					catch(ArrayIndexOutOfBoundsException e) {
						Index = 0;
						continue;
					}

// Handle single step

					boolean CycSingleStepMode =
						CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode;
					// ExecMode can change during a run. Leaving single step clears the indicator
					// and releases the slot; entering it acquires the slot exactly as at start.
					if(SingleStepMode != CycSingleStepMode) {
						if(SingleStepMode) {
							CPTTGui.MainFRM.setSingleStepIndicator(false);
							CPTTGui.MessageListStorage.releaseNoMlsRunningInExecModeSingleStep();
						}
						if(CycSingleStepMode) {
							Errorcode Rc = waitForNoMlsRunningInExecModeSingleStep();
							if(Errorcode.NOT_RUNNING == Rc) {
								return;
							}
							if(Errorcode.ALREADY_RUNNING == Rc) {
								CycSingleStepMode =
									CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode;
							}
						}
						SingleStepMode = CycSingleStepMode;
					}

// Send meta message

					sendSingleMessage(MessageList, CurrentMessage, CycSingleStepMode);

					// Waits after every message except the last of a one-time list or the final
					// message of the final period. Example: NumberOfPeriods 2 and
					// MessagesPerPeriod 3 gives six messages and five waits.
					if(CycSingleStepMode) {
// Wait for single step if onetime or not last repetition in cycle.					
						if(CPTTMetaMsgLstSendMode.OneTime == MessageList.SendMode) {
							if(CurrentMsgIndex + 1 < MessageList.size())
								CPTTGui.MessageListStorage.waitForNextSingleStep();
						}
						else if(CPTTMetaMsgLstSendMode.Cyclic == MessageList.SendMode) {
							if(
								CurrentPeriod + 1 < MessageList.NumberOfPeriods ||
								CurrentMsgIndex + 1 < MessageList.MessagesPerPeriod)
							{
								CPTTGui.MessageListStorage.waitForNextSingleStep();
							}
						}
					}
					
					// Periods count messages, not list passes, and a period can end mid-list.
					// Example: four messages and MessagesPerPeriod 3 gives period 1 = messages 1–3
					// and period 2 = message 4, then 1 and 2. NumberOfPeriods of 0 or less never
					// sets AllDone here.
					CurrentMsgIndex++;
					if(CPTTMetaMsgLstSendMode.Cyclic == MessageList.SendMode) {
						if(CurrentMsgIndex >= MessageList.MessagesPerPeriod) {
							CurrentMsgIndex = 0;
							CurrentPeriod++;
							if(MessageList.NumberOfPeriods > 0 && CurrentPeriod >= MessageList.NumberOfPeriods) {
								AllDone = true;
							}
							else {
								if(!CycSingleStepMode)
									Thread.sleep(MessageList.DelayBetweenPeriod);
							}
						}
					}
					// Link loss after any message ends the run as aborted, which also prevents
					// chaining to the next list.
					if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) { // Link abnormally down
						AllDone = true;
						SendAbort = true;
					}
					if(AllDone)
						break;
				}
				// The interrupt flag is checked once per pass; interrupts during a sleep or wait
				// arrive as the InterruptedException caught below.
				if(currentThread().isInterrupted()) {
					AllDone = true;
					SendAbort = true;
				}
				if(CPTTMetaMsgLstSendMode.OneTime == MessageList.SendMode)
					AllDone = true;
				else if(MessageList.size() == 0) {
					// An empty cyclic list waits for messages instead of spinning; link loss still
					// ends it.
					Thread.sleep(CPTTGui.Parameters.Parameter_InterLoopDelay);
					if(CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) {
						AllDone = true;
						SendAbort = true;
					}
				}
			}
		}
		catch(InterruptedException IntrEx) { // Interrupted while waiting or sleeping.
			AllDone = true;
			SendAbort = true;
		}
		// Chains only while OperateThread is running in operation mode 3 or 4, the link is up, the
		// run was not aborted and the next-list name is longer than one character. A missing list
		// is reported as a hint. If setRunningObject does not return the new thread, that thread
		// is not started and a hint is stored instead.
		int OpMode = CPTTGui.OperateThread.getOperationMode();
		if(	CPTTGui.OperateThread.getThreadState() == CPTTOperateThread.THREAD_RUN &&
			(OpMode == 3 || OpMode == 4) &&
			CPTTGui.CPlib.LinkState == jCPlib.LINK_UP &&
			!SendAbort &&
			MessageList.getNextMessageListname().length() > 1)
		{
			CPTTMetaMessageList NextML =
				CPTTGui.MessageListStorage.getMessageListByName(MessageList.getNextMessageListname());
			if(NextML == null) {
				CPTTGui.CPlib.putMessageStorage(
					jCPlib.META_HINT_WO_TT,
					"L10nCPTTMlgNxtMsgLstNotExist%2",
					MessageList.getNextMessageListname(),
					MessageList.getListname());
			}
			else {
				CPTTEngMetaMessageListThread MlThr = new CPTTEngMetaMessageListThread(NextML);
				if(NextML.setRunningObject(MlThr) != MlThr) {
					CPTTGui.CPlib.putMessageStorage(
						jCPlib.META_HINT_WO_TT,
						"L10nCPTTMlgMsgLstAlreadyRun%1",
						MessageList.getNextMessageListname());
				}
				else {
					MlThr.start();
				}
			}
		}

		// From here on the thread is no longer registered on the list; the buttons go back to Send
		// with single step disabled, and the single-step slot is released only if this thread
		// still holds it.
		MessageList.clearRunningObject(currentThread());

		Button SendStopBtn1 = MessageList.getSendStopBtn();
		if(null != SendStopBtn1) {
			SendStopBtn1.setLabel(CPTTSendMessageListNameFrame.L10nSend);
			SendStopBtn1.setForeground(CPTTSendMessageListNameFrame.SendBtnColor);
			CPTTGui.FontMGR.applyButtonStyle(SendStopBtn1);
		}

		Button SnglStpBtn = MessageList.getSingleStepBtn();
		if(null != SnglStpBtn) {
			SnglStpBtn.setLabel(CPTTSendMessageListNameFrame.L10nSingleStep);
			SnglStpBtn.setEnabled(false);
		}

		if(SingleStepMode) {
			CPTTGui.MainFRM.setSingleStepIndicator(false);
			CPTTGui.MessageListStorage.releaseNoMlsRunningInExecModeSingleStep();
		}
	}

	/**
	 * Shows a waiting label on the disabled single-step button and repeats the storage wait until
	 * no other single-step list runs or this list leaves SingleStep. OK enables the button and
	 * sets the main indicator. ALREADY_RUNNING means the mode changed and leaves the button
	 * disabled. NOT_RUNNING means interrupted, after restoring the Send button and clearing the
	 * running object itself.
	 */
	private Errorcode
	waitForNoMlsRunningInExecModeSingleStep()
	{
		Button SnglStpBtn = MessageList.getSingleStepBtn();
		if(null != SnglStpBtn) {
			SnglStpBtn.setLabel(CPTTSendMessageListNameFrame.L10nSingleStepWaiting);
			SnglStpBtn.setEnabled(false);
		}

		try {
			boolean NoMlsRunning;
			do {
				NoMlsRunning = CPTTGui.MessageListStorage.waitForNoMlsRunningInExecModeSingleStep(MessageList);
			} while(!NoMlsRunning && CPTTMetaMsgLstExecMode.SingleStep == MessageList.ExecMode);
			if(!NoMlsRunning) {
				SnglStpBtn = MessageList.getSingleStepBtn();
				if(null != SnglStpBtn) {
					SnglStpBtn.setLabel(CPTTSendMessageListNameFrame.L10nSingleStep);
					SnglStpBtn.setEnabled(false);
				}
				return(Errorcode.ALREADY_RUNNING);
			}
		}
		catch(InterruptedException IntrEx) {
			if(null != SnglStpBtn) {
				SnglStpBtn.setLabel(CPTTSendMessageListNameFrame.L10nSingleStep);
			}
			Button SendStopBtn1 = MessageList.getSendStopBtn();
			if(null != SendStopBtn1) {
				SendStopBtn1.setLabel(CPTTSendMessageListNameFrame.L10nSend);
				SendStopBtn1.setForeground(CPTTSendMessageListNameFrame.SendBtnColor);
				CPTTGui.FontMGR.applyButtonStyle(SendStopBtn1);
			}
			MessageList.clearRunningObject(currentThread());
			return(Errorcode.NOT_RUNNING);
		}
		
		SnglStpBtn = MessageList.getSingleStepBtn();
		if(null != SnglStpBtn) {
			SnglStpBtn.setLabel(CPTTSendMessageListNameFrame.L10nSingleStep);
			SnglStpBtn.setEnabled(true);
		}
		CPTTGui.MainFRM.setSingleStepIndicator(true);
		
		return(Errorcode.OK);
	}
}
