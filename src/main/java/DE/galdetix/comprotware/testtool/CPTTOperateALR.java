/*
 * Menu item that switches the test tool between stopped, master (controlling), slave (controlled)
 * and monitor operation, choosing the action from the event's action command. The three start
 * methods share one order of steps. First they halt the operate thread if it is not already
 * stopped, and clear the message storage when a read file name is set. Then they set the operation
 * mode on both CPlib and the operate thread, set the thread state to 1, and refresh the main
 * window. All state they touch lives in static fields of CPTTGui.
 */
package DE.galdetix.comprotware.testtool;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class CPTTOperateALR extends MenuItem implements ActionListener
{
	public static final String FVMId = "<$HeaderC: CPTTOperateALR.java\\-29\\-19-Nov-15 14:02:31$>";
	private static final long serialVersionUID = 5928216314749333553L;



	public void actionPerformed(ActionEvent e)
	{
	String command;

		command = e.getActionCommand();

	    // An action command that matches none of the four keys is ignored.
	    if (command.equals("L10nGuiMainActionStop"))
	       operateStop();

	    else if (command.equals("L10nGuiMainAsControlling"))
	       operateAsMasterControlling();

	    else if (command.equals("L10nGuiMainAsControlled"))
	       operateAsSlaveControlled();

	    else if (command.equals("L10nGuiMainActionMonitor"))
	       operateAsMonitor();
	}



	public void operateStop()
	{
	Enumeration en;
	CPTTMetaMessageList MetaMessageList;
	Object O;

	   	// Interrupts each message-list runner thread found in the shared storage; entries whose
	   	// running object is null or of another type are skipped.
	   	en = CPTTGui.MessageListStorage.elements();
	   	while (en.hasMoreElements())
	   	{
	   		MetaMessageList = (CPTTMetaMessageList)en.nextElement();
	   		O = MetaMessageList.getRunningObject();
	   		if (    (O != null)
	   			 && (O instanceof CPTTEngMetaMessageListThread) )
	   		   ((CPTTEngMetaMessageListThread)O).interrupt();
	   	}
	   	// After the runners are interrupted, the operate thread is set to state 0 and the main
	   	// window's stored values, layout and view are reset.
	   	CPTTGui.OperateThread.setThreadState(0);
	    CPTTGui.MainFRM.resetStoredLastValues();
		CPTTGui.MainFRM.adaptGui();
	    CPTTGui.MainFRM.forcedUpdateView();
	}



	public void operateAsMasterControlling()
	{
	int WhoControlledCode;

		// If a run is in progress, the state is set to 0 first and the method sleeps for two
		// inter-loop delays (a delay of 100 gives 200 ms), giving the loop time to see the change
		// before modes switch; an interrupt only shortens the wait.
		if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_STOPPED)
		{
		   CPTTGui.OperateThread.setThreadState(0);
		   try {Thread.sleep(2*CPTTGui.Parameters.Parameter_InterLoopDelay);} catch (InterruptedException IHavoToCatchThisExc) {}
		}

		// When ReadPathNFilename is set, the message storage is cleared and the name emptied
		// before live operation starts.
		if (CPTTGui.Parameters.ReadPathNFilename.length() > 0)
		{
		   CPTTGui.CPlib.clearMessageStorage();
		   CPTTGui.Parameters.ReadPathNFilename = "";
		}

		// WhoIsServer 2 gives code 2 here and any other value gives 1; operateAsSlaveControlled
		// uses the opposite mapping.
		if (CPTTGui.Parameters.WhoIsServer == 2)
		{
           WhoControlledCode = 2;
		}else{
		   WhoControlledCode = 1;
		}

		CPTTGui.CPlib.setOperationMode( WhoControlledCode
				                      , 1 );
		CPTTGui.OperateThread.setOperationMode(3);

		// The thread state is set to 1 only after both operation modes are in place.
		CPTTGui.OperateThread.setThreadState(1);

		CPTTGui.MainFRM.resetStoredLastValues();
		CPTTGui.MainFRM.adaptGui();
		CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue( CPTTGui.CPlib.MsgViewCharacteristic.nLines, 0);
	}



	public void operateAsSlaveControlled()
	{
	int WhoControlledCode;

		if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_STOPPED)
		{
		   CPTTGui.OperateThread.setThreadState(0);
		   try {Thread.sleep(2*CPTTGui.Parameters.Parameter_InterLoopDelay);} catch (InterruptedException IHavoToCatchThisExc) {}
		}

		if (CPTTGui.Parameters.ReadPathNFilename.length() > 0)
		{
		   CPTTGui.CPlib.clearMessageStorage();
		   CPTTGui.Parameters.ReadPathNFilename = "";
		}

		// Mirror of the master mapping: WhoIsServer 2 gives 1, anything else gives 2.
		if (CPTTGui.Parameters.WhoIsServer == 2)
		{
           WhoControlledCode = 1;
		}else{
		   WhoControlledCode = 2;
		}

		CPTTGui.CPlib.setOperationMode( WhoControlledCode
				                      , 2 );
		CPTTGui.OperateThread.setOperationMode(4);

		CPTTGui.OperateThread.setThreadState(1);

		CPTTGui.MainFRM.resetStoredLastValues();
		CPTTGui.MainFRM.adaptGui();
		CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue( CPTTGui.CPlib.MsgViewCharacteristic.nLines, 0);
	}



	public void operateAsMonitor()
	{

		if (CPTTGui.OperateThread.getThreadState() != CPTTOperateThread.THREAD_STOPPED)
		{
		   CPTTGui.OperateThread.setThreadState(0);
		   try {Thread.sleep(2*CPTTGui.Parameters.Parameter_InterLoopDelay);} catch (InterruptedException IHavoToCatchThisExc) {}
		}

		if (CPTTGui.Parameters.ReadPathNFilename.length() > 0)
		{
		   CPTTGui.CPlib.clearMessageStorage();
		   CPTTGui.Parameters.ReadPathNFilename = "";
		}

		// Monitor mode passes fixed arguments and does not depend on WhoIsServer.
		CPTTGui.CPlib.setOperationMode( 3
                                      , 0 );
		CPTTGui.OperateThread.setOperationMode(5);

		CPTTGui.OperateThread.setThreadState(1);

		CPTTGui.MainFRM.resetStoredLastValues();
		CPTTGui.MainFRM.adaptGui();
		CPTTGui.MainFRM.forcedUpdateViewWScrollbarValue( CPTTGui.CPlib.MsgViewCharacteristic.nLines, 0);
	}
}
