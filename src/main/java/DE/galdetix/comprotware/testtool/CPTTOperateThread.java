/*
 * Runs the tool's background operate loop as a Runnable. Each pass takes one pending task from the
 * shared CPTTGui.CPlib and feeds received messages to whichever user engine version is configured.
 * It then either idles while stopped or drives CPlib.MainLoop() and reacts to its error code and
 * to link-state changes. Tasks with code 1 are mapped, per configured protocol, to a message-list
 * name; for some protocols a matching response list is generated and stored first, then
 * startNamedMsgLst() starts it from CPTTGui.MessageListStorage. Other threads steer the loop
 * through the synchronized setThreadState() and setOperationMode(), and switching to stopped or
 * running restarts CPlib and, when enabled, all user engine classes.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.util.Diagnosis;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.Reference;

import java.util.Enumeration;

/**
 * Thread for operate function
 */
public class CPTTOperateThread implements Runnable {
   public static final String FVMId = "<$HeaderC: CPTTOperateThread.java\\-118\\-21-Aug-17 11:31:12$>";

   /**
    * Values of ThreadState: run() loops until it sees THREAD_TERMINATE, and THREAD_STOPPED makes
    * each pass skip MainLoop().
    */
   public static final int THREAD_STOPPED = 0;
   public static final int THREAD_RUN = 1;
   public static final int THREAD_TERMINATE = 2;

   /**
    * Values of OperationMode: only the two controlling modes let run() act on task code 1, and all
    * modes except NONE are remembered in LastRunningOperationMode.
    */
   public static final int OPERATION_MODE_NONE = 2;
   public static final int OPERATION_MODE_MASTER_CONTROLLING = 3;
   public static final int OPERATION_MODE_SLAVE_CONTROLLED = 4;
   public static final int OPERATION_MODE_LISTEN = 5;

   /**
    * Volatile because run() reads it on its own thread without taking the lock, while
    * setThreadState() writes it under the lock; run() sees a new value at its next loop check.
    */
   private volatile int ThreadState;
   private int OperationMode;
   /**
    * Last of MASTER_CONTROLLING, SLAVE_CONTROLLED or LISTEN passed to setOperationMode(); NONE and
    * other values leave it unchanged, and it is 0 before any such call.
    */
   private int LastRunningOperationMode;

   /**
    * Each pass takes at most one task, feeds received messages to the user engine, then either
    * sleeps five inter-loop delays (stopped) or runs MainLoop() and sleeps one delay, and every
    * Parameter_nLoopsBeforeUpdate + 1 passes refreshes the main view. Exceptions from the library
    * and engine calls are logged and the pass goes on, so a failure in those calls does not end
    * the thread.
    */
   public void run() {
      // Starts at -1 so the first successful MainLoop() pass treats the link state as changed,
      // unless CPlib.LinkState is itself -1.
      int LastLinkState = -1;
      int CurrLinkState;
      // Pass counter for the view refresh at the end of each pass.
      int localCount = 1;

      String DispName = "run()";

      jCPlibTask RefCPTask;
      jCPlibTDMessage[] RefResult1 = new jCPlibTDMessage[1];
      jCPlibTDMessage[] RefResult2 = new jCPlibTDMessage[1];
      jCPlibDTTelegram TlgResult;
      Reference RefResultObj1;
      Reference RefResultObj2;
      jCPlibTDMessage Message;

      Errorcode FuncEcMain;

      for (; ThreadState != THREAD_TERMINATE; ) {
         // check whether new task is available at Comprotware gate
         try {
            RefCPTask = CPTTGui.CPlib.getCPlibTask();
            if (null == RefCPTask) {
               ;
            } else {
               if (RefCPTask.Taskcode == 1) { // important event
                  // Important events only start message lists while running in a controlling mode;
                  // in LISTEN, in NONE or while stopped they are dropped.
                  if (ThreadState == THREAD_RUN
                        && (OperationMode == OPERATION_MODE_MASTER_CONTROLLING || OperationMode == OPERATION_MODE_SLAVE_CONTROLLED)) {
                     invokeMessageList(RefCPTask);
                  }
               } else if (RefCPTask.Taskcode == 2) { // communication reset
                  // A communication reset interrupts every running message-list thread, whatever
                  // the thread state or operation mode.
                  StopAllMessageLists();
               } else {
                  ;
               }
            }
         }

         catch (Exception e1) {
            MessageLogger.Instance.printLn(CPTTOperateThread.class, DispName,
                  MessageClass.ERROR,
                  "Exception calling getCPlibTask()");
            e1.printStackTrace();
         }

         // Repeats while getReceivedMessage() returns a message, so all queued messages reach the
         // user engine in one pass; the body runs at least once, so the engine's Loop is also
         // called once when nothing new has arrived.
         do { // more functions because of UserEngineClass V3.x
            try {
               // Because both are nulled before wrapping, a throwing getReceivedMessageToUEC()
               // leaves the V3 engine with null instead of the previous pass's arrays.
               RefResult1 = null; // do not reuse old Messages
               RefResult2 = null;
               RefResultObj1 = new Reference(RefResult1);
               RefResultObj2 = new Reference(RefResult2);
               CPTTGui.CPlib.getReceivedMessageToUEC(RefResultObj1, RefResultObj2);
               // The library returns its results through the Reference wrappers' To field; the
               // casts expect jCPlibTDMessage arrays or null there.
               RefResult1 = (jCPlibTDMessage[]) RefResultObj1.To;
               RefResult2 = (jCPlibTDMessage[]) RefResultObj2.To;
            }

            catch (Exception e1) {
               MessageLogger.Instance.printLn(CPTTOperateThread.class, DispName,
                     MessageClass.ERROR,
                     "Exception calling getReceivedMessageToUEC()");
               e1.printStackTrace();
            }

            try {
               Message = CPTTGui.CPlib.getReceivedMessage();
            }

            catch (Exception e1) {
               MessageLogger.Instance.printLn(CPTTOperateThread.class, DispName,
                     MessageClass.ERROR,
                     "Exception calling getReceivedMessage()");
               e1.printStackTrace();
               // Null here also ends the receive loop after this pass's engine call.
               Message = null;
            }

            // Only one engine version is called per message, in the order V3, V2, V1; an engine
            // that throws has CallUserEngine cleared, so no engine is called again until that flag
            // is set back.
            if (CPTTGui.Parameters.CallUserEngine == true) {
               if (CPTTGui.Parameters.UserEngineV3 != null) {
                  try {
                     CPTTGui.Parameters.UserEngineV3.Loop(RefResult1, RefResult2);
                  } // call UserEngine loop in v3

                  catch (Exception e1) {
                     MessageLogger.Instance.printLn(CPTTGui.Parameters.UserEngineV3.getClass(),
                           MessageClass.ERROR,
                           CPTTGui.Localizer.getL10nCleartext(
                           "L10nGuiMainUserEngineExcept"));
                     e1.printStackTrace();
                     CPTTGui.Parameters.CallUserEngine = false;
                  }
               } else if (CPTTGui.Parameters.UserEngineV2 != null) {
                  try {
                     CPTTGui.Parameters.UserEngineV2.Loop(Message);
                  } // call UserEngine loop in v2

                  catch (Exception e1) {
                     MessageLogger.Instance.printLn(CPTTGui.Parameters.UserEngineV2.getClass(),
                           MessageClass.ERROR,
                           CPTTGui.Localizer.getL10nCleartext(
                           "L10nGuiMainUserEngineExcept"));
                     e1.printStackTrace();
                     CPTTGui.Parameters.CallUserEngine = false;
                  }
               } else if (CPTTGui.Parameters.UserEngineV1 != null) {
                  try {
                     // The V1 engine takes a telegram wrapper, so a null message is passed on as a
                     // null telegram rather than wrapped.
                     if (Message == null) {
                        TlgResult = null;
                     } else {
                        TlgResult = new jCPlibDTTelegram(Message);
                     }
                     CPTTGui.Parameters.UserEngineV1.Loop(TlgResult);
                  } // call UserEngine loop in v1

                  catch (Exception e1) {
                     MessageLogger.Instance.printLn(CPTTGui.Parameters.UserEngineV1.getClass(),
                           MessageClass.ERROR,
                           CPTTGui.Localizer.getL10nCleartext(
                           "L10nGuiMainUserEngineExcept"));
                     e1.printStackTrace();
                     CPTTGui.Parameters.CallUserEngine = false;
                  }
               } else {
                  // no UserEngineClass object
                  ;
               }
            } else {
               // do not call user engine class
               ;
            }

         }

         while (Message != null);

         // While stopped, MainLoop() is skipped; only the main-loop timestamp is advanced and
         // buffered log lines are flushed, followed by a longer sleep of five inter-loop delays.
         if (ThreadState == THREAD_STOPPED) {
            try {
               CPTTGui.CPlib.setNextMainLoopTimestamp();
               CheckForNGetMsgLogStorLines();

               Thread.sleep(5 * CPTTGui.Parameters.Parameter_InterLoopDelay);
            }

            catch (InterruptedException e) {
            }
         } else {
            try {
               // Any exception is mapped to Errorcode.ANY_ERROR so the error branch below stops
               // operation.
               FuncEcMain = CPTTGui.CPlib.MainLoop();
            }

            catch (Exception e1) {
               MessageLogger.Instance.printLn(CPTTOperateThread.class, DispName,
                     MessageClass.ERROR, "Exception calling MainLoop()");
               e1.printStackTrace();
               FuncEcMain = Errorcode.ANY_ERROR;
            }

            // reset of Logging produced this changed LogToPath&Filename
            if (!CPTTGui.MainFRM.LastLogToPathNFilename.equals(
                  CPTTGui.CPlib.CurrLogToPathNFilename)) {
               // The window title shows the current log file, so it is rebuilt only when CPlib's
               // current path differs from the one the frame last used.
               CPTTGui.MainFRM.adaptMainFRMTitle();
            }
            CheckForNGetMsgLogStorLines();

            // A missing license stops operation and also tells the user in a message dialog; any
            // other non-OK code only stops operation.
            if (FuncEcMain == Errorcode.NO_LICENSE) {
               CPTTGui.MainFRM.OperateALR.operateStop();
               (new RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR,
                     CPTTGui.Localizer.getL10nCleartext("L10nGuiMainNoLic"))).show();
            }

            else if (FuncEcMain != Errorcode.OK) {
               CPTTGui.MainFRM.OperateALR.operateStop();
            }

            else {
               // Link-state handling runs only after MainLoop() returned OK.
               CurrLinkState = CPTTGui.CPlib.LinkState;

               if (CurrLinkState != LastLinkState) {
                  // LinkState changed
                  if (CPTTGui.Parameters.CallUserEngine == true) {
                     CPTTGui.UECManager.restartAllUserEngineClasses(); // activate new LinkStatus also in UserEngineClass
                  }

                  LastLinkState = CurrLinkState;

                  // Running lists are interrupted on every link change; when any was interrupted,
                  // the extra sleep of two inter-loop delays gives those threads time to react
                  // before the next MainLoop().
                  if (StopAllMessageLists() == true) {
                     try {
                        Thread.sleep(2 * CPTTGui.Parameters.Parameter_InterLoopDelay);
                     }

                     catch (InterruptedException e) {
                     }
                  }

                  // When the new link state is 1, the loop waits a further fixed 500 ms,
                  // independent of Parameter_InterLoopDelay.
                  if (LastLinkState == 1) {
                     try {
                        Thread.sleep(500L);
                     }

                     catch (InterruptedException e) {
                     }
                  }
               }
            }

            try {
               Thread.sleep(CPTTGui.Parameters.Parameter_InterLoopDelay);
            }

            catch (InterruptedException e) {
            }
         }

         // Refreshes the view once every Parameter_nLoopsBeforeUpdate + 1 passes: with a value of
         // 3, localCount runs 1, 2, 3, 4, and the fourth pass updates and resets it to 1. Stopped
         // passes count too.
         if (localCount > CPTTGui.Parameters.Parameter_nLoopsBeforeUpdate) {
            CPTTGui.MainFRM.cyclicUpdateView();
            localCount = 1;
         } else {
            localCount++;
         }
      }
   }

   /**
    * Synchronized and sleeps while holding the lock, so other setters and the synchronized getters
    * wait for it; run() takes no lock and keeps looping meanwhile. THREAD_TERMINATE is stored at
    * once. For the other states, the two-delay sleep lets run() reach its state check before
    * CPlib.Restart() is called.
    */
   public synchronized void setThreadState(int pThreadState) {
      if (pThreadState == THREAD_TERMINATE) {
         ThreadState = pThreadState;
         return;
      }

      // Stopping leaves the thread in THREAD_STOPPED and then restarts CPlib and, if enabled,
      // every user engine class.
      if (pThreadState == THREAD_STOPPED) {
         ThreadState = pThreadState;

         try {
            Thread.sleep(2 * CPTTGui.Parameters.Parameter_InterLoopDelay);
         }

         catch (InterruptedException e) {
         }

         CPTTGui.CPlib.Restart();
         if (CPTTGui.Parameters.CallUserEngine == true) {
            CPTTGui.UECManager.restartAllUserEngineClasses();
         }

         return;
      }

      ThreadState = THREAD_STOPPED; // run---> stopped---> run: makes FullRestart

      try {
         Thread.sleep(2 * CPTTGui.Parameters.Parameter_InterLoopDelay);
      }

      catch (InterruptedException e) {
      }

      CPTTGui.CPlib.Restart();
      if (CPTTGui.Parameters.CallUserEngine == true) {
         CPTTGui.UECManager.restartAllUserEngineClasses();
      }

      // The second wait keeps run() in the stopped branch for two more delays after the restart.
      try {
         Thread.sleep(2 * CPTTGui.Parameters.Parameter_InterLoopDelay);
      }

      catch (InterruptedException e) {
      }

      // Any value other than TERMINATE or STOPPED ends up here, including values that are none of
      // the constants, and is stored only after the whole stop, restart and wait cycle.
      ThreadState = pThreadState;
   }

   /**
    * Waits for a setThreadState() in progress, which can take four inter-loop delays, before
    * reading.
    */
   public synchronized int getThreadState() {
      return ThreadState;
   }

   /**
    * Stores the mode, remembers it as the last running mode when it is one of the three active
    * modes, and has the main frame re-evaluate its border color.
    */
   public synchronized void setOperationMode(int pOperationMode) {
      OperationMode = pOperationMode;

      if (OperationMode == OPERATION_MODE_MASTER_CONTROLLING
            || OperationMode == OPERATION_MODE_SLAVE_CONTROLLED
            || OperationMode == OPERATION_MODE_LISTEN) {
         LastRunningOperationMode = OperationMode;
      }

      CPTTGui.MainFRM.evalViewBorderColor();
   }

   public synchronized int getOperationMode() {
      return OperationMode;
   }


   public synchronized int getLastRunningOperationMode() {
      return LastRunningOperationMode;
   }

   /**
    * Turns a task-code-1 event into a message-list name from CPTTGui.Parameters.Protocol and
    * Intargument1, then starts that list; an unmatched protocol or argument value returns without
    * effect. IEC 101/104 event 21, MODBUS and SPA-Bus go to helpers that may first generate a
    * response list.
    */
   private void invokeMessageList(jCPlibTask pTask) {
      String ListName = "";

      // Values 1 to 5 map to fixed names; for example, Intargument1 = 3 starts the list named
      // "C_IC response".
      if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
            || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {

         if (pTask.Intargument1 == 1) {
            ListName = "M_EI message";
         } else if (pTask.Intargument1 == 2) {
            ListName = "C_IC command";
         } else if (pTask.Intargument1 == 3) {
            ListName = "C_IC response";
         } else if (pTask.Intargument1 == 4) {
            ListName = "C_RP response";
         } else if (pTask.Intargument1 == 5) {
            ListName = "C_CS response";
         } else if (pTask.Intargument1 == 21) { // event of protocol handler
            // Protocol-handler event: the helper builds a detailed name from the received command
            // and may create that list before starting it.
            invokeMessageListIec101n4QualResp(pTask);
            return;
         } else {
            return;
         }

         startNamedMsgLst(ListName); // MsgLst name == ListName
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_102
            || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103) {

         if (pTask.Intargument1 == 1) {
            ListName = "Init message";
         } else if (pTask.Intargument1 == 2) {
            ListName = "GI request";
         } else if (pTask.Intargument1 == 3) {
            ListName = "GI response";
         } else if (pTask.Intargument1 == 4) {
            ListName = "ResetProcess response";
         } else if (pTask.Intargument1 == 5) {
            ListName = "ClockSync response";
         } else {
            return;
         }

         startNamedMsgLst(ListName); // MsgLst name == ListName
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
            || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) {

         if (pTask.Intargument1 == 2) {
            ListName = "GI request";
         } else if (pTask.Intargument1 == 6) { // event of protocol handler
            // For event 6 the list name is taken as given from the task's Stringargument1.
            ListName = pTask.Stringargument1;
         } else {
            return;
         }

         startNamedMsgLst(ListName);
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
            || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP) {

         invokeMessageListMODBUS(pTask);
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
         if (pTask.Intargument1 == 1) {
            ListName = "Init message";
         } else if (pTask.Intargument1 == 2) {
            ListName = "Status Check request";
         } else if (pTask.Intargument1 == 3) {
            ListName = "Status Check response";
         } else if (pTask.Intargument1 == 7) {
            ListName = "Coldstart response";
         } else if (pTask.Intargument1 == 8) {
            ListName = "VersionId response";
         } else if (pTask.Intargument1 == 6) { // event of protocol handler
            ListName = pTask.Stringargument1;
         } else {
            return;
         }

         startNamedMsgLst(ListName);
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS) {
         invokeMessageListSPABus(pTask);
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.LandisNGyr_TG809) {

         if (2 == pTask.Intargument1) {
            ListName = "GI request";
         } else if (3 == pTask.Intargument1) {
            // Intargument2 = 161 picks the measured-values GI response; any other value picks the
            // indications one.
            if (161 == pTask.Intargument2)
               ListName = "GI Measured values response";
            else
               ListName = "GI Indications response";
         } else if (23 == pTask.Intargument1) {
            // Builds the object address from Intargument4 to Intargument8, using Intargument3 as
            // flags. Mask 4 prefixes Intargument4 and '-'. Mask 2 uses Intargument8 alone;
            // otherwise mask 8 adds Intargument5 and '-', or with mask 4 alone "--" fills that
            // place, then Intargument6-Intargument7-Intargument8 follow. Example: flags 4 and
            // arguments 7, x, 1, 2, 3 give "7---1-2-3", so Intargument2 = 128 names "Pulse command
            // 7---1-2-3 response".
            StringBuilder CObjAdrBld = new StringBuilder();

            if (0 != (pTask.Intargument3 & 4)) {
               CObjAdrBld.append(pTask.Intargument4);
               CObjAdrBld.append('-');
            }
            if (0 != (pTask.Intargument3 & 2)) {
               CObjAdrBld.append(pTask.Intargument8);
            } else {
               if (0 != (pTask.Intargument3 & 8)) {
                  CObjAdrBld.append(pTask.Intargument5);
                  CObjAdrBld.append('-');
               } else if (0 != (pTask.Intargument3 & 4)) {
                  CObjAdrBld.append("--");
               }
               CObjAdrBld.append(pTask.Intargument6);
               CObjAdrBld.append('-');
               CObjAdrBld.append(pTask.Intargument7);
               CObjAdrBld.append('-');
               CObjAdrBld.append(pTask.Intargument8);
            }
            if (128 == pTask.Intargument2) {
               ListName = "Pulse command " + CObjAdrBld + " response";
            } else if (131 == pTask.Intargument2) {
               ListName = "Setpoint " + CObjAdrBld + " response";
            } else
            {
               return;
            }
         }
         else {
            return;
         }
         startNamedMsgLst(ListName);
      }

      else if (CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP) {
         // Only event 1 starts the "Connection established" list.
         if (pTask.Intargument1 != 1) {
            return;
         } else {
            ListName = "Connection established";
         }

         startNamedMsgLst(ListName);
      }

      else {
         return; // unknown protocol
      }


   }

   /**
    * Appends the optional first message to the end of the list, stores the list keyed by its name,
    * and writes an auto-generation hint into CPlib's message storage. It then redraws the two list
    * frames only when they exist and are visible. Callers that add a note message first, as in
    * catMODBUSIllDataVal, get the note ahead of the response.
    */
   private void addMsgListToStorage
         (CPTTMetaMessageList pMsgLst, CPTTMetaMessage pWithFst) {
      if (null != pWithFst) {
         pMsgLst.addElement(pWithFst);
      }

      CPTTGui.MessageListStorage.put(pMsgLst.getListname(), pMsgLst);
      CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "L10nCPTTMlgMsgLstAutoGen%1", pMsgLst.getListname());
      if (CPTTGui.MessageListStorageFRM != null) {
         if (CPTTGui.MessageListStorageFRM.isVisible()) {
            CPTTGui.MessageListStorageFRM.showFrame();
         }
      }

      if (CPTTGui.SendMessageListNameFRM != null) {
         if (CPTTGui.SendMessageListNameFRM.isVisible()) {
            CPTTGui.SendMessageListNameFRM.showFrame();
         }
      }
   }

   /**
    * Looks the list up by exact name. A missing list or one already running only leaves a hint in
    * CPlib's message storage; any other failure to start is logged as unexpected with its error
    * code value.
    */
   private void startNamedMsgLst(String pMsgLstName) {
      CPTTMetaMessageList tmpMsgLst;
      Errorcode EcMsgLst;

      tmpMsgLst = CPTTGui.MessageListStorage.getMessageListByName(pMsgLstName);
      if (tmpMsgLst != null) { //MsgLst should be running
         EcMsgLst = CPTTGui.MessageListStorage.startMessageList(tmpMsgLst);
         if (Errorcode.ALREADY_RUNNING == EcMsgLst) {
            CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "L10nCPTTMlgMsgLstAlreadyRun%1", pMsgLstName);
         } else if (Errorcode.OK != EcMsgLst) {
            MessageLogger.Instance.printLn(
                  Diagnosis.getClassNFunctionNameNLineNo(),
                  MessageClass.ERROR,
                  "UNEXPECTED CONDITION: Errorcode "
                  + EcMsgLst.getValue());
         }
      } else {
         CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, "L10nCPTTMlgAutoMsgLstNotExist%1", pMsgLstName);
      }
   }

   //********************************************************************
   //* IEC60870-5-101 support (for invokeMessageList())                  *
   //********************************************************************

   private void invokeMessageListIec101n4QualResp(jCPlibTask pTask) {
      // Builds a response-list name from the received command. Intargument2 is the type
      // identification, and Intargument3 the cause of transmission with its test (0x40) and
      // negative (0x80) bits. Intargument4 and Intargument5 are printed as numbers and later fed
      // to catIec101n4AlCa and catIec101n4AlIoa, and Intargument6 is the command's value byte. If
      // no such list exists and auto-generation is on, a list with the matching confirmation is
      // created before the list is started.
      StringBuilder ListNameBld;
      String ListName = "";

      int Qualifier = 0;
      int DpiInfo = 0;

      CPTTMetaMessageList AutoMsgLst;
      CPTTMetaMessage AutoMsgLstFst;
      CPTTMetaMessage AutoMsgLstSnd;

      if (45 == pTask.Intargument2) {
         ListName = "C_SC_NA_1";
         // Single commands carry one state bit, mapped to 1 or 2 so they share the double-command
         // labels: 0x81 gives DpiInfo 2 ("ON") and Qualifier 0x80.
         DpiInfo = 1 + (pTask.Intargument6 & 1);
         Qualifier = pTask.Intargument6 & 0xfe;
      } else if (58 == pTask.Intargument2) {
         ListName = "C_SC_TA_1";
         DpiInfo = 1 + (pTask.Intargument6 & 1);
         Qualifier = pTask.Intargument6 & 0xfe;
      } else if (46 == pTask.Intargument2) {
         ListName = "C_DC_NA_1";
         // Double commands keep the two low bits as state (0 to 3) and the upper six bits as
         // qualifier.
         DpiInfo = pTask.Intargument6 & 3;
         Qualifier = pTask.Intargument6 & 0xfc;
      } else if (59 == pTask.Intargument2) {
         ListName = "C_DC_TA_1";
         DpiInfo = pTask.Intargument6 & 3;
         Qualifier = pTask.Intargument6 & 0xfc;
      } else if (100 == pTask.Intargument2) {
         ListName = "C_IC_NA_1";
         // The whole byte is the qualifier here; no state is split off.
         Qualifier = pTask.Intargument6;
      } else if (101 == pTask.Intargument2) {
         ListName = "C_CI_NA_1";
         Qualifier = pTask.Intargument6;
      } else if (102 == pTask.Intargument2) {
         // Read and clock-sync commands add no value to the name.
         ListName = "C_RD_NA_1";
      } else if (103 == pTask.Intargument2) {
         ListName = "C_CS_NA_1";
      } else if (104 == pTask.Intargument2) {
         ListName = "C_TS_NA_1";
         // The test command's value is kept whole; later it is printed in hex and echoed as two
         // bytes.
         DpiInfo = pTask.Intargument6;
      } else if (105 == pTask.Intargument2) {
         ListName = "C_RP_NA_1";
         Qualifier = pTask.Intargument6;
      } else if (107 == pTask.Intargument2) {
         ListName = "C_TS_TA_1";
         DpiInfo = pTask.Intargument6;
      } else {
         return;
      }

      ListNameBld = new StringBuilder(ListName + " [");

      // cause of transmission without test and negative bit
      switch (pTask.Intargument3 & 0x3f) {
         // Masking with 0x3f drops the test and negative bits, so 0x46 still reads as "act";
         // causes other than 5, 6 and 8 print "unkcot".
         case(5): {
            ListNameBld.append("req");
            break;
         }
         case(6): {
            ListNameBld.append("act");
            break;
         }
         case(8): {
            ListNameBld.append("deact");
            break;
         }
         default: {
            ListNameBld.append("unkcot");
            break;
         }
      }

      if (0 != (pTask.Intargument3 & 0x40)) { // test bit
         ListNameBld.append(" T");
      }

      // A cleared negative bit prints '+', so a plain activation reads "[act+]" and a negative one
      // "[act-]".
      if (0 == (pTask.Intargument3 & 0x80)) { // negative bit
         ListNameBld.append("+");
      } else {
         ListNameBld.append("-");
      }

      ListNameBld.append("] ");
      // Example: type 45 with Intargument3 = 6, Intargument4 = 1, Intargument5 = 100 and
      // Intargument6 = 0x81 yields "C_SC_NA_1 [act+] 1 100: select,ON response".
      ListNameBld.append(pTask.Intargument4);
      ListNameBld.append(" ");
      ListNameBld.append(pTask.Intargument5);

      if ((45 == pTask.Intargument2)
            || (58 == pTask.Intargument2)
            || (46 == pTask.Intargument2)
            || (59 == pTask.Intargument2)) {
         ListNameBld.append(": ");
         if (0 != (Qualifier & 0x80)) {
            ListNameBld.append("select,");
         }
         // Qualifier bits 0x7c are printed in hex only when non-zero; a qualifier of 0x0c prints
         // "0xc,".
         if (0 != (Qualifier & 0x7c)) {
            ListNameBld.append("0x");
            ListNameBld.append
                  (Integer.toHexString(Qualifier & 0x7c)).
                  append(",");
         }
         // Labels: 0 "Int", 1 "off", 2 "ON", 3 "Ind"; single commands only reach 1 or 2.
         switch (DpiInfo) {
            case(0): {
               ListNameBld.append("Int");
               break;
            }
            case(1): {
               ListNameBld.append("off");
               break;
            }
            case(2): {
               ListNameBld.append("ON");
               break;
            }
            default: {
               ListNameBld.append("Ind");
               break;
            }
         }
      } else if ((100 == pTask.Intargument2)
            || (101 == pTask.Intargument2)
            || (105 == pTask.Intargument2)) {
         ListNameBld.append(": 0x");
         // toHexString prints no leading zeros, so a qualifier of 20 gives ": 0x14".
         ListNameBld.append(Integer.toHexString(Qualifier));
      } else if ((104 == pTask.Intargument2)
            || (107 == pTask.Intargument2)) {
         ListNameBld.append(": 0x");
         ListNameBld.append(Integer.toHexString(DpiInfo));
      } else {
         // C_CS_NA_1, C_RD_NA_1 need only ListName
      }

      ListNameBld.append(" response");
      ListName = ListNameBld.toString();

      // Generation runs only when the named list is missing, so an existing list of that name is
      // started as it is.
      if (null == CPTTGui.MessageListStorage.getMessageListByName(ListName)) {
         if (CPTTGui.Parameters.AutoGenResponseMessageList == true) {
            // Command and interrogation types get a confirmation and, when it applies, a
            // termination; type 102 gets an empty list, and 103, 104, 105 and 107 a single
            // confirmation.
            if ((45 == pTask.Intargument2)
                  || (58 == pTask.Intargument2)
                  || (46 == pTask.Intargument2)
                  || (59 == pTask.Intargument2)
                  || (100 == pTask.Intargument2)
                  || (101 == pTask.Intargument2)) {
               AutoMsgLst = new CPTTMetaMessageList(ListName);

               AutoMsgLstFst = new CPTTMetaMessage();
               AutoMsgLstFst.setProtocol(jCPComprot.IEC60870_5_101);
               // Each generated message echoes the type identification and then the constant 1
               // before the cause field.
               AutoMsgLstFst.copy(pTask.Intargument2);
               AutoMsgLstFst.cat(1);

               // A deactivation is answered with cause 9 and anything else with 7. The received
               // test and negative bits (mask 0xc0) are kept, and the value is shifted left by 8
               // before catIec101n4AlCot takes it; for example, act with the test bit (0x46) gives
               // (7 | 0x40) << 8 = 0x4700.
               if ((8 == (pTask.Intargument3 & 0x3f))) // deact
               {
                  AutoMsgLstFst.catIec101n4AlCot((9 |
                                                (pTask.Intargument3 & 0xc0)) << 8); // deactivation confirmation
               } else {
                  AutoMsgLstFst.catIec101n4AlCot((7 |
                                                (pTask.Intargument3 & 0xc0)) << 8); // activation confirmation
               }

               AutoMsgLstFst.catIec101n4AlCa(pTask.Intargument4);
               AutoMsgLstFst.catIec101n4AlIoa(pTask.Intargument5);

               // The value byte is echoed unchanged, so the select and qualifier bits match the
               // request.
               AutoMsgLstFst.cat(pTask.Intargument6);

               // The time-tagged variants 58 and 59 get seven zero bytes as an empty time tag.
               if ((58 == pTask.Intargument2)
                     || (59 == pTask.Intargument2)) {
                  AutoMsgLstFst.cat(0, 0, 0, 0);
                  AutoMsgLstFst.cat(0, 0, 0);
               }

               AutoMsgLst.addElement(AutoMsgLstFst);

               // Only an executing activation (cause 6 with bit 0x80 of the value byte clear) also
               // gets a termination with cause 0xa; a select or a deactivation ends after the
               // confirmation. For 100 and 101 the same bit of their qualifier byte is tested.
               if ((6 == (pTask.Intargument3 & 0x3f)) && // act
                     (0 == (pTask.Intargument6 & 0x80))) {
                  AutoMsgLstSnd = new CPTTMetaMessage();
                  AutoMsgLstSnd.setProtocol(jCPComprot.IEC60870_5_101);
                  AutoMsgLstSnd.copy(pTask.Intargument2);
                  AutoMsgLstSnd.cat(1);
                  AutoMsgLstSnd.catIec101n4AlCot((0xa |
                                                  (pTask.Intargument3 & 0xc0)) << 8); // activation termination
                  AutoMsgLstSnd.catIec101n4AlCa(pTask.Intargument4);
                  AutoMsgLstSnd.catIec101n4AlIoa(pTask.Intargument5);

                  AutoMsgLstSnd.cat(pTask.Intargument6);

                  if ((58 == pTask.Intargument2)
                        || (59 == pTask.Intargument2)) {
                     AutoMsgLstSnd.cat(0, 0, 0, 0);
                     AutoMsgLstSnd.cat(0, 0, 0);
                  }

                  AutoMsgLst.addElement(AutoMsgLstSnd);
               }

               addMsgListToStorage(AutoMsgLst, null);
            } else if (102 == pTask.Intargument2) {
               // Read commands get a list with no messages; it is still stored and then started
               // below like every other type.
               addMsgListToStorage(new CPTTMetaMessageList(ListName), null);
            } else if (103 == pTask.Intargument2) {
               AutoMsgLst = new CPTTMetaMessageList(ListName);

               AutoMsgLstFst = new CPTTMetaMessage();
               AutoMsgLstFst.setProtocol(jCPComprot.IEC60870_5_101);
               AutoMsgLstFst.setOptions(2);
               AutoMsgLstFst.copy(pTask.Intargument2);
               AutoMsgLstFst.cat(1);
               AutoMsgLstFst.catIec101n4AlCot((7 |
                                             (pTask.Intargument3 & 0xc0)) << 8);
               AutoMsgLstFst.catIec101n4AlCa(pTask.Intargument4);
               AutoMsgLstFst.catIec101n4AlIoa(pTask.Intargument5);

               AutoMsgLstFst.cat(0, 0, 0, 0); // empty CP56Time2a
               AutoMsgLstFst.cat(0, 0, 0);

               AutoMsgLst.addElement(AutoMsgLstFst);

               addMsgListToStorage(AutoMsgLst, null);
            } else if (104 == pTask.Intargument2) {
               AutoMsgLst = new CPTTMetaMessageList(ListName);

               AutoMsgLstFst = new CPTTMetaMessage();
               AutoMsgLstFst.setProtocol(jCPComprot.IEC60870_5_101);
               AutoMsgLstFst.copy(pTask.Intargument2);
               AutoMsgLstFst.cat(1);
               AutoMsgLstFst.catIec101n4AlCot((7 |
                                             (pTask.Intargument3 & 0xc0)) << 8);
               AutoMsgLstFst.catIec101n4AlCa(pTask.Intargument4);
               AutoMsgLstFst.catIec101n4AlIoa(pTask.Intargument5);

               // Two bytes, low byte first: a value of 0x55AA is written as 0xAA and then 0x55,
               // since >> binds tighter than &.
               AutoMsgLstFst.cat(pTask.Intargument6 & 255, pTask.Intargument6 >> 8 & 255);

               AutoMsgLst.addElement(AutoMsgLstFst);

               addMsgListToStorage(AutoMsgLst, null);
            } else if (105 == pTask.Intargument2) {
               AutoMsgLst = new CPTTMetaMessageList(ListName);

               AutoMsgLstFst = new CPTTMetaMessage();
               AutoMsgLstFst.setProtocol(jCPComprot.IEC60870_5_101);
               AutoMsgLstFst.copy(pTask.Intargument2);
               AutoMsgLstFst.cat(1);
               AutoMsgLstFst.catIec101n4AlCot((7 |
                                             (pTask.Intargument3 & 0xc0)) << 8);
               AutoMsgLstFst.catIec101n4AlCa(pTask.Intargument4);
               AutoMsgLstFst.catIec101n4AlIoa(pTask.Intargument5);

               AutoMsgLstFst.cat(pTask.Intargument6);

               AutoMsgLst.addElement(AutoMsgLstFst);

               addMsgListToStorage(AutoMsgLst, null);
            } else if (107 == pTask.Intargument2) {
               AutoMsgLst = new CPTTMetaMessageList(ListName);

               AutoMsgLstFst = new CPTTMetaMessage();
               AutoMsgLstFst.setProtocol(jCPComprot.IEC60870_5_101);
               AutoMsgLstFst.copy(pTask.Intargument2);
               AutoMsgLstFst.cat(1);
               AutoMsgLstFst.catIec101n4AlCot((7 |
                                             (pTask.Intargument3 & 0xc0)) << 8);
               AutoMsgLstFst.catIec101n4AlCa(pTask.Intargument4);
               AutoMsgLstFst.catIec101n4AlIoa(pTask.Intargument5);

               // Same low-byte-first split as for type 104, followed by the seven-byte empty time
               // tag.
               AutoMsgLstFst.cat(pTask.Intargument6 & 255, pTask.Intargument6 >> 8 & 255);
               AutoMsgLstFst.cat(0, 0, 0, 0); // empty CP56Time2a
               AutoMsgLstFst.cat(0, 0, 0);

               AutoMsgLst.addElement(AutoMsgLstFst);

               addMsgListToStorage(AutoMsgLst, null);
            }
         }
      }
      // Starts the list whether it already existed, was just generated or is still missing; in the
      // missing case only a hint is left.
      startNamedMsgLst(ListName);
   }

   //********************************************************************
   //* IEC60870-5-101 support                                           *
   //********************************************************************

   //********************************************************************
   //* MODBUS support (for invokeMessageList())                         *
   //********************************************************************


   private void invokeMessageListMODBUS(jCPlibTask pTask) {
      // Names the list from Intargument1 and the requested range Intargument2...Intargument3; for
      // example, 10 with 0 and 9 gives "Response Read coils 0...9". If the list is missing and
      // auto-generation is on, a zero-filled response is generated before the list is started, or
      // an exception response when the range exceeds the protocol limit.
      String ListName;

      if (pTask.Intargument1 == 9) {
         ListName = "Cyclic Queries";
      }

      else if (pTask.Intargument1 == 10) {
         ListName = "Response Read coils " + pTask.Intargument2 + "..."
               + pTask.Intargument3;
      }

      else if (pTask.Intargument1 == 11) {
         ListName = "Response Read input registers " + pTask.Intargument2
               + "..." + pTask.Intargument3;
      }

      else if (pTask.Intargument1 == 12) {
         ListName = "Response Read input discretes " + pTask.Intargument2
               + "..." + pTask.Intargument3;
      }

      else if (pTask.Intargument1 == 13) {
         ListName = "Response Read holding registers " + pTask.Intargument2
               + "..." + pTask.Intargument3;
      }

      else if (pTask.Intargument1 == 14) {
         ListName = "Response Read exception status";
      }

      else if (pTask.Intargument1 == 18) {
         ListName = "Response Diagnostics Sub " + pTask.Intargument2;
      }

      else if (pTask.Intargument1 == 15) {
         ListName = "Response Read general reference " + pTask.Stringargument1;
      }

      else if (pTask.Intargument1
                == 16) {
         ListName = "Response Read/write multiple registers "
               + pTask.Intargument2 + "..." + pTask.Intargument3;
      }

      else if (pTask.Intargument1 == 17) {
         ListName = "Response Read FIFO queue " + pTask.Intargument2;
      }

      else {
         return;
      }

      int nValuesRequested;

      CPTTMetaMessageList AutoMsgLst;
      CPTTMetaMessage AutoMsgLstFst;

      if (null
            == CPTTGui.MessageListStorage.getMessageListByName(ListName)) {
         // Cyclic queries (9) and general-reference reads (15) are never generated, so without a
         // stored list they only yield a hint.
         if (pTask.Intargument1 == 9) {
            ; // must be manually constructed by user since do not know how to respond
         } else if (pTask.Intargument1
                    == 15) {
            ; // must be manually constructed by user since do not know how to respond
         } else if (CPTTGui.Parameters.AutoGenResponseMessageList
               == true) {
            // Inclusive range count, so 0...9 gives 10. Only the range requests use it; types 14,
            // 17 and 18 compute it but never read it.
            nValuesRequested = pTask.Intargument3 - pTask.Intargument2
                               + 1;

            AutoMsgLst = new CPTTMetaMessageList(ListName);
            AutoMsgLstFst = new CPTTMetaMessage();
            // Every generated response starts with the configured slave address, before any other
            // bytes.
            AutoMsgLstFst.copy(CPTTGui.Parameters.SlaveAddress);

            if (pTask.Intargument1
                == 10) {
               // 2000 bits and 125 registers are the MODBUS per-request limits; above them an
               // exception response replaces the data.
               if (nValuesRequested > 2000) {
                  catMODBUSIllDataVal
                        (AutoMsgLst, AutoMsgLstFst,
                         1);
               } else {
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
                  // The low byte of 0x101 is MODBUS function code 1 (read coils); 0x104, 0x102,
                  // 0x103, 0x107 and 0x108 below follow the same pattern.
                  AutoMsgLstFst.catModbusQueryResponse
                        (0x101);

                  // The byte count rounds up to whole bytes of eight bits: 10 coils need (10 + 7)
                  // / 8 = 2 bytes, followed by that many zero bytes.
                  AutoMsgLstFst.cat
                        ((nValuesRequested + 7) / 8);
                  for (int i = 0;
                        i < (nValuesRequested + 7) / 8;
                        i++) {
                     AutoMsgLstFst.cat(0);
                  }

                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

            else if (pTask.Intargument1
                     == 11) {
               if (nValuesRequested > 125) {
                  catMODBUSIllDataVal
                        (AutoMsgLst, AutoMsgLstFst,
                         4);
               } else {
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
                  AutoMsgLstFst.catModbusQueryResponse
                        (0x104);
                  // Registers take two bytes each, so 3 registers give a count of 6 followed by
                  // three pairs of zeros.
                  AutoMsgLstFst.cat(2 * nValuesRequested);
                  for (int i = 0;
                        i < nValuesRequested;
                        i++) {
                     AutoMsgLstFst.cat(0, 0);
                  }

                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

            else if (pTask.Intargument1
                     == 12) {
               if (nValuesRequested > 2000) {
                  catMODBUSIllDataVal
                        (AutoMsgLst, AutoMsgLstFst,
                         2);
               } else {
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
                  AutoMsgLstFst.catModbusQueryResponse
                        (0x102);
                  AutoMsgLstFst.cat
                        ((nValuesRequested + 7) / 8);
                  for (int i = 0;
                        i < (nValuesRequested + 7) / 8;
                        i++) {
                     AutoMsgLstFst.cat(0);
                  }

                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

            else if (pTask.Intargument1
                     == 13) {
               if (nValuesRequested > 125) {
                  catMODBUSIllDataVal
                        (AutoMsgLst, AutoMsgLstFst,
                         3);
               } else {
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
                  AutoMsgLstFst.catModbusQueryResponse
                        (0x103);
                  AutoMsgLstFst.cat(2 * nValuesRequested);
                  for (int i = 0;
                        i < nValuesRequested;
                        i++) {
                     AutoMsgLstFst.cat(0, 0);
                  }

                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

            else if (pTask.Intargument1
                     == 14) {
               AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
               AutoMsgLstFst.catModbusQueryResponse
                     (0x107);
               AutoMsgLstFst.cat(0); // empty coils
               addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
            }

            else if (pTask.Intargument1
                     == 18) {
               AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
               AutoMsgLstFst.catModbusQueryResponse
                     (0x108);
               // Echoes the sub-function as high byte then low byte; for example, 10 gives 0 and
               // 10.
               AutoMsgLstFst.cat(pTask.Intargument2 / 256); // echo sub function code
               AutoMsgLstFst.cat(pTask.Intargument2 % 256);
               AutoMsgLstFst.cat(0); // empty data
               AutoMsgLstFst.cat(0); // empty data
               addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
            }

            else if (pTask.Intargument1
                     == 16) {
               if (nValuesRequested > 125) {
                  catMODBUSIllDataVal
                        (AutoMsgLst, AutoMsgLstFst,
                         23);
               } else {
                  // Function code 23 is written directly after switching to AlMsgTrans instead of
                  // going through catModbusQueryResponse.
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgTrans);
                  AutoMsgLstFst.cat
                        (23);
                  AutoMsgLstFst.cat(2 * nValuesRequested);
                  for (int i = 0;
                        i < nValuesRequested;
                        i++) {
                     AutoMsgLstFst.cat(0, 0);
                  }

                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

            else if (pTask.Intargument1
                     == 17) {
               // Function code 24 is likewise written directly, followed by fixed counts and one
               // empty FIFO entry.
               AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgTrans);
               AutoMsgLstFst.cat(24);
               AutoMsgLstFst.cat(0, 4); // byte count
               AutoMsgLstFst.cat(0, 1); // FIFO count
               AutoMsgLstFst.cat(0, 0); // empty FIFO
               addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
            }

         }
      }

      // Starts the named list in every outcome; a list that is still missing only leaves a hint.
      startNamedMsgLst(ListName);
   }

   /**
    * Builds an exception response. A user-string note goes into the list first; the given first
    * message then gets catModbusQueryResponse(0x280 | pFuncCode), whose low byte is the function
    * code with the 0x80 exception bit set (code 3 gives 0x283), plus exception code 3.
    * addMsgListToStorage then appends that message behind the note and stores the list.
    */
   private void catMODBUSIllDataVal(CPTTMetaMessageList pMsgLst,
                                    CPTTMetaMessage pWithFst,
                                    int pFuncCode) {
      CPTTMetaMessage EMsg;

      EMsg = new CPTTMetaMessage();
      EMsg.setMeta(CPTTMetaMsgIdent.UserString,
            "An Exception Response was generated because Query requested to much data");
      pMsgLst.addElement(EMsg);
      pWithFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
      pWithFst.catModbusQueryResponse((0x280
                                       | pFuncCode));
      pWithFst.cat(3); // exception code 3 = illegal data value
      addMsgListToStorage(pMsgLst, pWithFst);
   }

   //********************************************************************
   //* MODBUS support                                                   *
   //********************************************************************


   //********************************************************************
   //* SPA-Bus support (for invokeMessageList())                         *
   //********************************************************************


   private void invokeMessageListSPABus(jCPlibTask pTask) {
      // Names the list: 9 and 20 are fixed names, while 19 uses channel Intargument2, the category
      // character (char) Intargument3 and the range Intargument4/Intargument5. For example, 1,
      // 'I', 1 and 3 give "Data Ch 1 Cat I 1/3". Only type 19 is ever generated.
      String ListName;

      if (pTask.Intargument1 == 9) {
         ListName = "Cyclic Queries";
      }

      else if (pTask.Intargument1 == 20) {
         ListName = "Event Generation";
      }

      else if (pTask.Intargument1 == 19) {
         ListName = "Data Ch " + pTask.Intargument2 + " Cat "
               + String.valueOf((char) pTask.Intargument3) + " "
               + pTask.Intargument4 + "/"
               + pTask.Intargument5;
      }

      else {
         return;
      }

      int nValuesRequested;

      CPTTMetaMessageList AutoMsgLst;
      CPTTMetaMessage AutoMsgLstFst;

      if (null
            == CPTTGui.MessageListStorage.getMessageListByName(ListName)) {
         if (pTask.Intargument1 == 9) {
            ; // must be manually constructed by user since do not know how to respond
         }

         else if (CPTTGui.Parameters.AutoGenResponseMessageList
               == true) {
            // Inclusive range, so 1/3 gives 3 values.
            nValuesRequested = pTask.Intargument5 - pTask.Intargument4
                               + 1;

            AutoMsgLst = new CPTTMetaMessageList(ListName);
            AutoMsgLstFst = new CPTTMetaMessage();
            AutoMsgLstFst.copy(String.valueOf(CPTTGui.Parameters.SlaveAddress));

            if (pTask.Intargument1
                == 19) {
               // More than 121 values get a negative acknowledgement instead of data.
               if (nValuesRequested > (122 - 1)) {
                  AutoMsgLstFst.setPriority(1);
                  catSPABusIllDataVal(AutoMsgLst, AutoMsgLstFst);
               } else {
                  AutoMsgLstFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
                  AutoMsgLstFst.setPriority(1);
                  // The data reply is "D:" plus one '0' per value joined by '/', so 3 values give
                  // "D:0/0/0"; a count of zero or less leaves just "D:".
                  AutoMsgLstFst.cat("D:");
                  if (nValuesRequested > 0) {
                     AutoMsgLstFst.cat("0");
                     for (int i = 1; i < nValuesRequested; i++) {
                        AutoMsgLstFst.cat("/0");
                     }
                  }
                  addMsgListToStorage(AutoMsgLst, AutoMsgLstFst);
               }
            }

         }
      }

      startNamedMsgLst(ListName);
   }

   /**
    * Same shape as the MODBUS variant: a note message goes first, then the given first message
    * becomes the "N:5" reply and is appended behind the note in the stored list.
    */
   private void catSPABusIllDataVal(CPTTMetaMessageList pMsgLst,
                                    CPTTMetaMessage pWithFst) {
      CPTTMetaMessage EMsg;

      EMsg = new CPTTMetaMessage();
      EMsg.setMeta(CPTTMetaMsgIdent.UserString,
            "A Negative Acknowledgment was generated because Master Message requested too much data");
      pMsgLst.addElement(EMsg);
      pWithFst.setMeta(CPTTMetaMsgIdent.AlMsgDescrText);
      pWithFst.cat("N:5");
      addMsgListToStorage(pMsgLst, pWithFst);
   }

   //********************************************************************
   //* SPA-Bus support                                                  *
   //********************************************************************


   private boolean StopAllMessageLists() {
      // Interrupts every running message list whose running object is a
      // CPTTEngMetaMessageListThread and reports whether any was found; running objects of other
      // types are left alone. It does not wait for those threads to end, which is why the
      // link-change handling in run() sleeps afterwards.
      boolean MsgLstStopped = false;

      for (Enumeration MsgEnum = CPTTGui.MessageListStorage.elements(); MsgEnum.hasMoreElements(); ) {
         CPTTMetaMessageList TmpMetaMsgLst = (CPTTMetaMessageList) MsgEnum.nextElement();

         Object RunningMsgLst = TmpMetaMsgLst.getRunningObject();
         if (RunningMsgLst != null) {
            if (RunningMsgLst instanceof CPTTEngMetaMessageListThread) {
               ((CPTTEngMetaMessageListThread) RunningMsgLst).interrupt();

               MsgLstStopped = true;
            }
         }
      }

      return MsgLstStopped;
   }

   /**
    * Hands CPlib's buffered log lines to CPTTOutputStream in index order and stops at the first
    * null slot, so lines after a null slot are not reached in this call. run() calls it in both
    * the stopped and the running branch.
    */
   private void CheckForNGetMsgLogStorLines() {
      for (int i = 0; i < CPTTGui.CPlib.MsgLogStorage.length; i++) {
         if (CPTTGui.CPlib.MsgLogStorage[i] == null) {
            break;
         } else {
            CPTTOutputStream.LogLineMsgLogStorage
                  (CPTTGui.CPlib.MsgLogStorage[i]);
            // Clearing the slot marks the line as consumed, so the next call does not log it
            // again.
            CPTTGui.CPlib.MsgLogStorage[i] = null;
         }
      }
   }
}
