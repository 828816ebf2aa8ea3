package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.jGeneralInfo;

/**
 * Plays the opened log continuously, one message every 150 ms, until a step fails; it is ended
 * from outside by an interrupt.
 */
class CPTTMLGSinglestepThread extends Thread
{

	public void run()
	{
		while( true )
		{
			if( CPTTGui.CPlib.MLGSSNextMessage() != Errorcode.OK )
			{
				CPTTGui.MLGSinglestepFRM.MLGSinglestepAbortNClose();	/* no further message could be played, so stop the player */
				return;
			}
			else
			{
				try
				{
					// An interrupt ends the play after the current message.
					jGeneralInfo.sleep(150);	//in msec
				}
				catch( InterruptedException exc )
				{
					return;
				}
			}
		}
	}


}
