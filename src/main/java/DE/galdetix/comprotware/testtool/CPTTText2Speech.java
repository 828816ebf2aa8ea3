/*
 * Speaks texts through an external speech program, which is set up lazily on the first speak call.
 * setup creates the control frame and a daemon thread. The thread takes texts from SpeechQueue one
 * at a time and waits for each process to finish, so speak only enqueues and returns.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECNoLicenseException;

import java.util.concurrent.LinkedBlockingQueue;

public class CPTTText2Speech
	{
	public static final String FVMId = "<$HeaderC: CPTTText2Speech.java\\-25\\-19-Jul-15 08:30:05$>";
	
	public static boolean isMute = false;
	private static boolean isSetup = false;
	private static boolean isRunning = false;
	private static CPTTText2SpeechFrame Text2SpeechFRM;
	/**
	 * Shared with the Clear Queue button of the control frame.
	 */
	static LinkedBlockingQueue<String> SpeechQueue = new LinkedBlockingQueue<String>();
	
	private static void setup()
	//-------------------------
		{
		Text2SpeechFRM = new CPTTText2SpeechFrame();
		// One thread works the queue and waits for the speech program, so speak() never blocks
		Thread SpeakerTHR = new Thread("CPTT Text2Speech")
			{
			public void run()
				{
				while (true)
					{
					try
						{
						String Text = SpeechQueue.take();
						// Mute is checked when a text is taken from the queue, so a text taken
						// while muted is dropped, not kept for later.
						if (!isMute)
							new ProcessBuilder("espeak-ng", "--", Text).redirectErrorStream(true)
								.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
						}
					catch (Exception e)
						{
						e.printStackTrace();
						}
					}
				}
			};
		SpeakerTHR.setDaemon(true);
		SpeakerTHR.start();
		isSetup = true;
		isRunning = true;
		}
		
	public static boolean speak( String text ) throws CPUECNoLicenseException
	//----------------------------                 
		{
		// The lowest bit of LicensedNGTOptions must be set; without it speaking is refused with an
		// exception.
		if ((CPTTGui.CPlib.LicensedNGTOptions & 1) == 0)
			throw new CPUECNoLicenseException("No license for CPNoise");

		if (!isSetup)
			setup();
			
		// setup() sets isRunning once the frame and the speaker thread are up.
		if (!isRunning)
			return false;

		if ((CPTTGui.CPlib.LicensedNGTOptions & 1) == 0)
			{
			isRunning = false;
			return false;
			}

		Text2SpeechFRM.setVisible(true);
		SpeechQueue.add(text);
		
		return true;
		}
	}
