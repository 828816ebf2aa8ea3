/*
 * Keeps named message lists in a hash table keyed by list name and moves them to and from GML
 * files through the shared GMLScanner. It also starts and stops one execution thread per list and
 * removes lists, leaving the reserved immediate list out of file writes, name lists and the
 * non-forced removal. Two semaphores and one field coordinate single-step execution: a one-permit
 * fair semaphore admits one list at a time into single-step mode, the field records which list
 * holds it, and a zero-permit semaphore blocks that list until nextSingleStep grants a step. The
 * field is set only after the permit is acquired and cleared before it is released.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.gml.GMLScanner;
import DE.galdetix.coreware.gml.GMLSymbol;
import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;
import DE.galdetix.coreware.util.Sorting;
import DE.galdetix.coreware.util.StringComparator;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/***********************************************************************************************************************
* CPTTMessageListStorage        Everything which is used for storing MessageLists                                      *
*-----------------------------------------------------------------------------------------------------------------------
*/
public class CPTTMessageListStorage extends Hashtable {
   /**
    * Fixed serialization id, needed because the class inherits Serializable from Hashtable.
    */
   private static final long   serialVersionUID = 5928216314749333553L;
   public  static final String FVMId            = "<$HeaderC: CPTTMessageListStorage.java\\-25\\-23-Aug-17 14:48:10$>";


/***********************************************************************************************************************
* Tags und Identifier for GML files                                                                                    *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public static final String GML_FILESTRUCTURE_CPTT_TELEGRAMLIST_1 = "GML-CPTT-TelegramList-1";
   /**
    * Both message list structure names are accepted when reading, but writeMessageListFile always
    * writes MESSAGELIST_1.
    */
   public static final String GML_FILESTRUCTURE_CPTT_MESSAGELIST_1  = "GML-CPTT-MessageList-1";
   public static final String GML_FILESTRUCTURE_CPTT_MESSAGELIST_2  = "GML-CPTT-MessageList-2";
   /**
    * Key of the reserved immediate list; file writes, getMessageListNames and
    * removeAllMessageLists skip any list with this name.
    */
   public static final String IMMEDIATELISTNAME                     = "_@%ImmList1";


/***********************************************************************************************************************
* open class wide attributes                                                                                           *
*-----------------------------------------------------------------------------------------------------------------------
*/
   private Semaphore          NoMlsRunningInExecModeSingleStepSem = new Semaphore(1, true);
   /**
    * The list that currently holds the single-step permit, or null when none does;
    * IsMlsRunningInExecModeSingleStep compares against it by reference.
    */
   private CPTTMetaMessageList MlsRunningInExecModeSingleStep     = null;
   /**
    * Starts with zero permits so waitForNextSingleStep blocks until nextSingleStep releases one;
    * permits add up, so two calls to nextSingleStep before any wait let two steps pass.
    */
   private Semaphore          NextSingleStepSem                   = new Semaphore(0, true);

/***********************************************************************************************************************
* put                                     Overwrite the default to synchronize                                            *
*-----------------------------------------------------------------------------------------------------------------------
* IN:       key            Message list name                                                                           *
*           value          Pointer to message list                                                                     *
*-----------------------------------------------------------------------------------------------------------------------
* OUT:      <return value> Previous value or 'null'                                                                    *
***********************************************************************************************************************/
   public synchronized Object put(Object key, Object value) {
      // Hashtable replaces an existing entry under the same key and throws NullPointerException on
      // a null key or value.
      return super.put(key, value);
   }



/***********************************************************************************************************************
* getMessageListByName                    Get a pointer to a named message list                                           *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public CPTTMetaMessageList getMessageListByName(String listname) {
      // Returns null when no list has this name; the cast assumes every stored value is a
      // CPTTMetaMessageList, which all the storing methods here keep.
      return (CPTTMetaMessageList)get(listname);
   }



/***********************************************************************************************************************
* containsImmediateListOnly               Checks if this storage contains only the immediate list                         *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public boolean containsImmediateListOnly() {
      // True only for exactly one entry that is the immediate list: an empty storage gives false,
      // and the immediate list plus one more list (size 2) gives false.
      if (1 == size() && super.containsKey(CPTTMessageListStorage.IMMEDIATELISTNAME)) return true;
      return false;
   }



/***********************************************************************************************************************
* contains                                Checks if this storage contains this list name                                  *
*-----------------------------------------------------------------------------------------------------------------------
*/   public boolean contains(String listname) {
      // Looks up by key only, so it relies on each list being stored under its own getListname().
      return super.containsKey(listname);
   } 

   

/***********************************************************************************************************************
* testNPut                                add message list if not already exist                                           *
*-----------------------------------------------------------------------------------------------------------------------
*/   public synchronized boolean testNPut(CPTTMetaMessageList mls) {
      // The list's own name is used as the key, matching how readMessageListFile stores lists.
      String listname = mls.getListname();
      // Check and insert run in one synchronized method, so with other synchronized table calls no
      // second list of the same name can slip in between; on a duplicate the stored list is kept
      // and false returned.
      if (containsKey(listname)) return false;
      super.put(listname, mls);
      return true;
   } 



/***********************************************************************************************************************
* CPTTMessageListStorage.readMessageListFile    Reads a Message List file (MLF)                                         *
*-----------------------------------------------------------------------------------------------------------------------
* Notes:    none                                                                                                       *
*-----------------------------------------------------------------------------------------------------------------------
* In:       filename       Filename                                                                                    *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Errorcode                                                                                   *
***********************************************************************************************************************/
   public Errorcode readMessageListFile(String filename) {
      // Reads symbols in a loop until end of file: a Filestructure line is checked against the
      // known structure names, each TelegramList or MessageList entry is built and read into a
      // list, and other identifiers or symbols are logged and skipped.
      Errorcode ec;
      GMLSymbol symbol;
      CPTTMetaMessageList mls;

      // Open GML file
      if ((ec = GMLScanner.openFrom(filename)) != Errorcode.OK) return ec;
      symbol = GMLScanner.nextSymbol();

      // Loop through file
      while(true) {
         // File structure
         if (symbol.isIdentifier() == true) {
            // The structure names are compared with the symbol's value after acceptString and
            // acceptEndOfLine have run on it.
            if (symbol.isValueEqual("Filestructure") == true) {
               GMLScanner.acceptString(symbol);
               GMLScanner.acceptEndOfLine();
               if (  symbol.isValueEqual(GML_FILESTRUCTURE_CPTT_TELEGRAMLIST_1) == true
                  || symbol.isValueEqual(GML_FILESTRUCTURE_CPTT_MESSAGELIST_1 ) == true
                  || symbol.isValueEqual(GML_FILESTRUCTURE_CPTT_MESSAGELIST_2 ) == true
               ) {
               } else {
                  MessageLogger.Instance.printLn(CPTTMessageListStorage.class, MessageClass.ERROR, "Unknown Filestructure \""+symbol.getValue()+"\"");
                  GMLScanner.close();
                  return Errorcode.OK;
               }


            } else if (symbol.isValueEqual("TelegramList") == true || symbol.isValueEqual("MessageList") == true) {
               // The list name comes from the symbol after acceptString; the new list then reads
               // its own content through read().
               GMLScanner.acceptString(symbol);
               // Construct message list
               mls = new CPTTMetaMessageList((String)symbol.getValue());
               if (mls.read() == Errorcode.OK) {
                  // Only a list that read without error is stored; an existing list with the same
                  // name is replaced.
                  put(mls.getListname(), mls);
               } else {
                  MessageLogger.Instance.printLn(CPTTMessageListStorage.class, MessageClass.ERROR, "Error parsing Message List \""+mls.getListname());
               }
   
            } else {
               // An unknown identifier is only logged; the loop goes on with the next symbol.
               MessageLogger.Instance.printLn(CPTTMessageListStorage.class, MessageClass.ERROR, "Unknown identifier \""+symbol.getValue()+"\"");
            }

         // End of file
         } else if (symbol.isEndOfFile() == true) {
            // End of file is the normal exit and the scanner is closed before returning.
            GMLScanner.close();
            return Errorcode.OK;

         // Some unreckognized symbol
         } else {
            MessageLogger.Instance.printLn(CPTTMessageListStorage.class, MessageClass.ERROR, "Unknown symbol \""+symbol.getTokenCleartext()+"\"");
         }

         // Every branch that does not return reaches this call, so each pass consumes at least one
         // symbol.
         symbol = GMLScanner.nextSymbol();
      }
   }



/***********************************************************************************************************************
* CPTTMessageListStorage.writeMessageListFile   Writes the message list into a file                                   *
*-----------------------------------------------------------------------------------------------------------------------
* Notes:    Writes alphabetically                                                                                       *
*-----------------------------------------------------------------------------------------------------------------------
* In:       filename       Absolute filename                                                                           *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Errorcode                                                                                   *
***********************************************************************************************************************/
   public Errorcode writeMessageListFile(String filename) {
      // Collects the names of all lists except the immediate list, sorts them, writes a header
      // line and then each list in name order, stopping at the first list whose append fails.
      int i, lim;
      Errorcode ec   = Errorcode.OK;
      String listname;
      Array sorted = new Array();

      // generate sorted list of names
      for (Enumeration n=elements(); n.hasMoreElements();) {
         listname = ((CPTTMetaMessageList)n.nextElement()).getListname();
         if (listname.equals(IMMEDIATELISTNAME) == false) {
            sorted.addElement(listname);
         }
      }
      // Sorting makes the file order independent of hash order; for lists "b", "a" and the
      // immediate list the file holds the header, then "a", then "b".
      Sorting.Quicksort(sorted, StringComparator.Instance);

      // Open file
      BufferedWriter fb;
      try {
         fb = new BufferedWriter(new FileWriter(filename));
      } catch(Exception e) {
         // Nothing has been written yet and there is no writer to close, so the method returns at
         // once.
         return Errorcode.CANNOT_OPEN_FILE;
      }
      try {
         // Append file structure
         fb.write("Filestructure\t\""+GML_FILESTRUCTURE_CPTT_MESSAGELIST_1 +"\"");
         fb.newLine();

         // Append MessageList
         lim=sorted.size();
         for(i=0; i<lim; i++) {
            // Each name came from a stored list in the loop above, so get finds it here unless the
            // table changed in between.
            if (((CPTTMetaMessageList)get(sorted.elementAt(i))).append(fb) != Errorcode.OK) {
               ec = Errorcode.CANNOT_WRITE_FILE;
               // Lists after the failing one are not written, but the writer is still closed
               // below.
               break;
            }
         }

      } catch(Exception e) {
         ec = Errorcode.CANNOT_WRITE_FILE;
      }

      try {
         fb.close();
      } catch(Exception e) {
         // A close failure is reported only when no write error came first, so the earlier and
         // more specific code is kept.
         if (ec == Errorcode.OK) ec = Errorcode.CANNOT_CLOSE_FILE;
      }

      return ec;
   }



/***********************************************************************************************************************
* removeAllMessageLists                   Remove all Messagelists from storage                                              *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public void removeAllMessageLists(Frame mw) {
      // Removes every list except the immediate list that setEditingObject hands to mw; any list
      // for which it returns something other than mw stays and an error dialog names it.
      String listname;
      CPTTMetaMessageList mls;
   
      for (Enumeration le = elements(); le.hasMoreElements();) {
         mls = (CPTTMetaMessageList)le.nextElement();
         listname = mls.getListname();
         if (listname.equals(CPTTMessageListStorage.IMMEDIATELISTNAME) == false) {
            // The list is removed only when setEditingObject returns mw itself.
            if (mls.setEditingObject(mw) != mw) {
               new RMessageDialog(mw, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMsgLstNamEdit%1", listname)).show();
            } else {
               remove(listname);
            }
         }
      }
   }



/***********************************************************************************************************************
* removeAllMessageListsForced             Remove all Messagelists from storage, even if they are used                      *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public void removeAllMessageListsForced() {
      // Unlike removeAllMessageLists, this asks no list for editing rights and also removes the
      // immediate list.
      CPTTMetaMessageList mls;
   
      for (Enumeration le = elements(); le.hasMoreElements();) {
         mls = (CPTTMetaMessageList)le.nextElement();
         // Removal uses getListname() as the key, matching how lists are stored.
         remove(mls.getListname());
      }
   }


   
/***********************************************************************************************************************
* getMessageListNames                     returns a list of message list names                                            *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Array of Name, or null                                                                      *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public String[] getMessageListNames() {
      // Names come in table enumeration order, not sorted, and the immediate list is left out.
      Array names = new Array();
      String listname;
   
      for (Enumeration le = elements(); le.hasMoreElements();) {
         listname = ((CPTTMetaMessageList)le.nextElement()).getListname();
         if (listname.equals(CPTTMessageListStorage.IMMEDIATELISTNAME) == false) {
            names.addElement(listname);
         }
      }
      int i, lim=names.size();
      // Returns null rather than an empty array when the storage is empty or holds only the
      // immediate list.
      if (0 == lim) return null;
      String[] retval = new String[lim];
      // The cast holds because only list names, which are Strings, were added above.
      for(i=0; i<lim; i++) retval[i] = (String)names.elementAt(i);
      
      return retval;
   }



/***********************************************************************************************************************
* startMessageList                        Starts the operation thread to run the named message list                      *
*-----------------------------------------------------------------------------------------------------------------------
* In:       listname       name of message list                                                                        *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Errorcode.OK      :start successful                                                         *
*                                  .NOT_FOUND:listname not found                                                        *
*                                  .ALREADY_RUNNING                                                                     *
***********************************************************************************************************************/
   public Errorcode startMessageList(String listname) {
      // The lookup goes through the storage held in CPTTGui.MessageListStorage, not through this
      // object.
      CPTTMetaMessageList mls = CPTTGui.MessageListStorage.getMessageListByName(listname);
      if (null == mls) return Errorcode.NOT_FOUND;
      return startMessageList(mls);
   } // startMessageList(String name)



/***********************************************************************************************************************
* startMessageList                        Starts the operation thread to run the message list                             *
*-----------------------------------------------------------------------------------------------------------------------
* In:       mls            Pointer to message list                                                                     *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Errorcode.OK      :start successful                                                         *
*                                  .ALREADY_RUNNING                                                                     *
***********************************************************************************************************************/
   public Errorcode startMessageList(CPTTMetaMessageList mls) {
      Object RunningObject;
      // A thread object is built on every call, but it is started only if the list accepts it as
      // its running object.
      CPTTEngMetaMessageListThread E = new CPTTEngMetaMessageListThread(mls);

      // Attach Metamessagelist and execution thread to each other
      RunningObject = mls.setRunningObject(E);
      // setRunningObject returning E means E is now attached; any other value means another
      // running object is already attached, and E is dropped without being started.
      if (RunningObject != E) return Errorcode.ALREADY_RUNNING;

      E.start();
      
      return Errorcode.OK;
   }



/***********************************************************************************************************************
* stopMessageList                        stop running this message list                                                 *
*-----------------------------------------------------------------------------------------------------------------------
* In:       listname       name of message list                                                                        *
*-----------------------------------------------------------------------------------------------------------------------
* Out:      <return value> Errorcode.OK      :stop successful.                                                         *
*                                  .NOT_FOUND:listname not found                                                        *
*                                  .NOT_RUNNING                                                                         *
***********************************************************************************************************************/
   public Errorcode stopMessageList(String listname) {
      Object runningobject;
      // The lookup goes through CPTTGui.MessageListStorage, as in startMessageList.
      CPTTMetaMessageList mls = CPTTGui.MessageListStorage.getMessageListByName(listname);
      if (null == mls) return Errorcode.NOT_FOUND;
      
      // does this message list run?
      runningobject = mls.getRunningObject();
      // Stopping only interrupts the thread and returns OK at once without waiting for it to end;
      // a null or other kind of running object gives NOT_RUNNING.
      if (runningobject instanceof CPTTEngMetaMessageListThread) {
         ((CPTTEngMetaMessageListThread)runningobject).interrupt();
      } else {
         return Errorcode.NOT_RUNNING;
      }

      return Errorcode.OK;
   }



/***********************************************************************************************************************
* waitForNoMlsRunningInExecModeSingleStep Wait until no Metamessagelist resides in ExecModeSingleStep                  *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public boolean waitForNoMlsRunningInExecModeSingleStep(CPTTMetaMessageList mls) throws InterruptedException {
      // Check: Are we waiting longer than 1.0 seconds?
      if (NoMlsRunningInExecModeSingleStepSem.tryAcquire(1, TimeUnit.SECONDS) == false) return false;

      // indicate: This Metamessagelist will run next step
      MlsRunningInExecModeSingleStep = mls;

      // Waits at most one second for the single permit; false means another list still held it,
      // and InterruptedException from tryAcquire passes on to the caller. On success the given
      // list is recorded as the one in single-step mode.
      return true;
   }



/***********************************************************************************************************************
* releaseNoMlsRunningInExecModeSingleStep Indicate: No Metamessagelist resides in ExecModeSingleStep anymore            *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public void releaseNoMlsRunningInExecModeSingleStep() {
      // indicate: No Metamessagelist in single step mode
      MlsRunningInExecModeSingleStep = null;
      // The field is cleared before the release, so a list that acquires the permit next cannot
      // have its own entry wiped by this call.
      NoMlsRunningInExecModeSingleStepSem.release();
   }

   

/***********************************************************************************************************************
* IsMlsRunningInExecModeSingleStep        checks if this metamessagelist is inside ExecModeSingleStep?                   *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public boolean IsMlsRunningInExecModeSingleStep(CPTTMetaMessageList mls) {
      // Comparison is by reference; a null argument gives true while no list holds single-step
      // mode.
      if (mls != MlsRunningInExecModeSingleStep) return false;
      return true;
   }



/***********************************************************************************************************************
* nextSingleStep                          tells the MessageList Running in ExecModeSingleStep to continue                *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public Errorcode nextSingleStep() {
   
      // Precondition: We are online and logged in
      if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_RUN) return Errorcode.NOT_RUNNING;
      // The preconditions are checked in order and the first failing one decides the result; only
      // operation modes 3 and 4 pass here.
      int operationMode =  CPTTGui.OperateThread.getOperationMode();
      if (    operationMode != 3
           && operationMode != 4
      ) {
         return Errorcode.WRONG_LINK_MODE;
      }
      if (CPTTGui.CPlib.LinkState != jCPlib.LINK_UP) return Errorcode.WRONG_LINK_STATE;

      // Precondition: There is someone waiting for the Single Step to be executed
      if (null == MlsRunningInExecModeSingleStep) return Errorcode.NOT_FOUND;
 
      // indicate: The next telegram may run
      NextSingleStepSem.release();

      // Permits one step by releasing NextSingleStepSem; it fails with NOT_FOUND when no list is
      // recorded as holding single-step mode.
      return Errorcode.OK;
   }
   
   

/***********************************************************************************************************************
* waitForNextSingleStep                   Wait until the next single step may be performed                               *
*-----------------------------------------------------------------------------------------------------------------------
*/
   public void waitForNextSingleStep() throws InterruptedException {
      // Wait until user input allows us to continue
      NextSingleStepSem.acquire();
   }
   

}; // end of class CPTTMessageListStorage
