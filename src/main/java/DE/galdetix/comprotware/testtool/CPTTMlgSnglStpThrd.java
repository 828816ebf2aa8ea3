package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;

/**
 * Replays the open message log by stepping one message about every 150 ms until a step does not
 * return OK.
 */
class
CPTTMlgSnglStpThrd extends Thread
{

public void
run()
{

for (;;)
	{
	// A non-OK step ends replay; the frame's buttons are disabled and the log is closed from this
	// thread.
	if (CPTTGui.CPlib.MlgSnglStpNextMsg() != Errorcode.OK)
		{
		CPTTGui.MlgSnglStpFrm.MlgSnglStpAbortNClose();
		return;
		}
	// An interrupt only shortens the pause; the loop continues.
	try	{
		Thread.sleep(150);
		}
	catch (InterruptedException ex)
		{
		}
	}

}


}
