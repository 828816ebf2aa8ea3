package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;

/**
 * Replays the open message log by stepping one message about every 150 ms until a step does not
 * return OK or the thread is interrupted.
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
	// An interrupt, from Pause or a second Play, ends the replay after the current step.
	try	{
		Thread.sleep(150);
		}
	catch (InterruptedException ex)
		{
		return;
		}
	}

}


}
