/*
 * Runs a wizard page that, once shown, stresses a serial link layer with a random, timed sequence
 * of steps and reports each step in two labels and in the message storage. showFrame starts a
 * worker thread running LlStressRunnable. The worker loops: it performs the current minor step,
 * sleeps for that step's Duration, checks for a stop, and then asks nextTestTask for the following
 * step. A TestTask pairs a major phase (mid-term or fast run/pause, each with start and length)
 * with a minor step, and nextTestTask rewrites that one object in place. Back and Cancel set
 * ShutdownLlStressThrd and interrupt the worker before they hand control to the navigator.
 */
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
import DE.galdetix.comprotware.testtool.jCPlib;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

class TestAssistLlStressRunFrame extends RWizardFrame
{
	/**
	 * Set by Back and Cancel and cleared by showFrame; the worker reads it only after each step's
	 * sleep, so a stop takes effect once the current sleep ends or is interrupted.
	 */
	private boolean ShutdownLlStressThrd;
	private static String DefaultBitsParityNStops = "8,E,1";
	/**
	 * Serial formats from which a VARY_SERIAL_PORT step picks one at random; the default is also
	 * in this list, so a random pick can leave the format unchanged.
	 */
	private static String[] BitsParityNStops =
		{
				"7,N,1", "7,E,1", "7,O,1", "7,N,2", "7,E,2", "7,O,2",
				"8,N,1", DefaultBitsParityNStops, "8,O,1", "8,N,2", "8,E,2", "8,O,2"
		};

	private static int DefaultBaudrate = 9600;
	/**
	 * Baud rates picked the same way; the default is the first entry, so a VARY_SERIAL_PORT step
	 * may keep 9600 baud.
	 */
	private static int[] Baudrate = { DefaultBaudrate, 4800, 2400, 1200, 19200, 38400, 600, 300 };

	/**
	 * One generator shared by every random choice of step, duration, port setting and bad byte.
	 */
	private static Random RandomGenerator = new Random();

	/**
	 * The worker that currently owns the stress loop, or null before showFrame; a worker that
	 * finds it no longer equals this field leaves its loop.
	 */
	volatile Thread LlStressThrd;

	private Font Dialog14BoldFont = new Font("Dialog", Font.BOLD, 14);
	private Font Dialog18BoldFont = new Font("Dialog", Font.BOLD, 18);

	private RLabel MajorOpLbl;
	private RLabel MinorOpLbl;

	RWizardNavigatorInterface NAV;
	
	
	public TestAssistLlStressRunFrame(RWizardNavigatorInterface nav, String Title, String Subtitle)
	{
		super(Title, Subtitle, true);

		NAV = nav;
		LlStressThrd = null;
		
		try
		{
			MajorOpLbl = new RLabel();
			MajorOpLbl.setFont(Dialog18BoldFont);
			MajorOpLbl.setAlignment(Label.CENTER);

			/*
			 * Make sure MajorOpLbl is wide enough to match 
			 * "Mid-Term Test (xxxx hours xx min)".
			 */
			FontMetrics fm = this.getFontMetrics(Dialog18BoldFont);
			// Fixed width is three times the width of ten 'm' glyphs, so longer phase texts do not
			// make the frame resize.
			MajorOpLbl.setFixedWidth(3 * fm.stringWidth("mmmmmmmmmm"));
			AWTHelper.addComponentGI(CenterPanel, MajorOpLbl, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 10, 05, 10, 05, GridBagConstraints.CENTER, GridBagConstraints.NONE);

			MinorOpLbl = new RLabel();
			MinorOpLbl.setFont(Dialog14BoldFont);
			MinorOpLbl.setAlignment(Label.CENTER);
			
			/*
			 * Make sure MinorOpLbl is wide enough to match "Send xx bad chars for xxxx minutes".
			 */
			FontMetrics fm2 = this.getFontMetrics(Dialog14BoldFont);
			// Same sizing rule for the smaller font; showFrame also fills this label with ten
			// spaces before the frame appears.
			MinorOpLbl.setFixedWidth(3 * fm2.stringWidth("mmmmmmmmmm"));
			AWTHelper.addComponentGI(CenterPanel, MinorOpLbl, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 05, 05, 10, 05, GridBagConstraints.CENTER, GridBagConstraints.NONE);

			Button BackButton = new RButton("< Back");
			BackButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Only a live worker is signalled: the flag marks the stop and the interrupt
					// cuts its sleep short, so it can restore the port or resume the simulation
					// without waiting out a step that may last up to 601999 ms.
					if( (null != LlStressThrd) && LlStressThrd.isAlive() )
					{
						ShutdownLlStressThrd = true;
						LlStressThrd.interrupt();
					}
					
					NAV.Back(AWTHelper.getParentWindow(e));	
				} // actionPerformed()
			});
			AWTHelper.addComponentGI(BottomPanel, BackButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 05, 05, 05, 05, GridBagConstraints.EAST, GridBagConstraints.NONE);

			Button CancelButton = new RButton("Cancel");
			CancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Same stop sequence as Back, carried out before the wizard is cancelled.
					if( (null != LlStressThrd) && LlStressThrd.isAlive() )
					{
						ShutdownLlStressThrd = true;
						LlStressThrd.interrupt();
					}

					NAV.Cancel(AWTHelper.getParentWindow(e));

				} // actionPerformed()
			});
			AWTHelper.addComponentGI(BottomPanel, CancelButton, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 05, 05, 05, 05, GridBagConstraints.EAST, GridBagConstraints.NONE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} // Constructor


	public void showFrame()
	{
		this.MinorOpLbl.setText(TextFormat.Spaces(10));  // pre-define width (avoids Frame resize if full text is set)
		
		super.setVisible(true);

		/*
		 * Initialize main testing thread.
		 */
		ShutdownLlStressThrd = false;
		// Each call creates a fresh worker and stores it here; an older worker that is still
		// sleeping sees it is no longer the current thread and leaves its loop after its sleep.
		this.LlStressThrd = new Thread(new LlStressRunnable());

		/*
		 * Start testing thread.
		 */
		this.LlStressThrd.start();
	} // showFrame()


	//=============================================================================================
	//=============================================================================================
	//=============================================================================================

	class LlStressRunnable implements Runnable
	{
		/**
		 * Milliseconds from RCore.getMonotonicMSec, refreshed at the top of each pass and read by
		 * nextTestTask to decide whether the current phase has run out.
		 */
		public long now;
		
		
		public void run()
		{
			now = RCore.getMonotonicMSec();
			// The seed is a mid-term phase that ended 9 ms ago (start now-10, length 1) with a
			// KEEP_SIM_RUNNING step, so nextTestTask finds it expired and returns a fast run/pause
			// phase of 10000..54999 ms with a 100..599 ms RUN_SIM; every run therefore begins with
			// fast toggling.
			TestTask currtt = nextTestTask(new TestTask(new MajorTestTask(0, now-10, 1),
														new MinorTestTask(MinorTestTask.KEEP_SIM_RUNNING, 1)));
			
			// The only way out of this loop is the stop test after the sleep.
			while(true)
			{
				now = RCore.getMonotonicMSec();

				/*
				 * Execute the current minor task.
				 */
				switch(currtt.MinorTask.Op)
				{
				case MinorTestTask.PAUSE_SIM:
					setDescrtxt(currtt);
					CPUECV3Support.operateStop();
					break;

				case MinorTestTask.RUN_SIM:
					setDescrtxt(currtt);
					CPUECV3Support.operateAsMasterControlling();
					break;

				// The simulation is stopped while the new baud rate and format are written to the
				// shared parameters and applied, then it is started again.
				case MinorTestTask.VARY_SERIAL_PORT:
					setDescrtxt(currtt);
					
					// change serial port speed and encoding
					CPUECV3Support.operateStop();
					CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = currtt.MinorTask.Intval1;
					CPTTGui.Parameters.SerialCommDevABitsParityNStops = currtt.MinorTask.Strval1;
					CPUECV3Support.applyProtocolProfile();
					CPUECV3Support.operateAsMasterControlling();
					
					break;

				case MinorTestTask.BAD_CHARS:
					setDescrtxt(currtt);
					
					// send bad characters to (hopefully) confuse slave
					jCPlibTDMessage Payload = generateBadChars(currtt.MinorTask);
					// The random bytes are sent at low priority under the LlFrmTrans message code,
					// with a length of Intval1 bytes, from 1 to 10.
					CPTTGui.CPlib.sendMessage(jCPlib.SEND_MESSAGE_PRIORITY_LOW,
							0,
							CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode(),
							Payload.len(),
							Payload.asIntArray());
					
					break;

				case MinorTestTask.RESET_SERIAL_PORT:
					setDescrtxt(currtt);
					resetSerialPort();
					break;

				// Only the display changes; the simulation keeps whatever state the previous step
				// left it in.
				case MinorTestTask.KEEP_SIM_RUNNING:
					setDescrtxt(currtt);
					
					break;
				}

				/*
				 * Wait for the current minor task to be complete.
				 */
				try
				{
					// An interrupt from Back or Cancel ends this sleep early; the exception is
					// dropped, which also clears the interrupt, and the test below decides whether
					// to stop.
					Thread.sleep( currtt.MinorTask.Duration );
				}
				catch (InterruptedException ignore) { ; }
				
				// A stop during VARY_SERIAL_PORT restores the default port settings and a stop
				// during PAUSE_SIM restarts the simulation, so neither leaves the link changed or
				// halted; a stop during any other step exits as is.
				if( ShutdownLlStressThrd || (Thread.currentThread() != LlStressThrd) )
				{
					if( MinorTestTask.VARY_SERIAL_PORT == currtt.MinorTask.Op )
						resetSerialPort();
					else if( MinorTestTask.PAUSE_SIM == currtt.MinorTask.Op )
						CPUECV3Support.operateAsMasterControlling();
					break;
				}

				/*
				 * Select next task AFTER Thread.sleep() and ShutdownLlStressThrd test:
				 * avoid execution of next minor task if user canceled Frame.
				 */
				currtt = nextTestTask(currtt);
			}
		} // run()


		/**
		 * Stops the simulation, restores the default serial port settings and keeps the
		 * simulation running; the RESET_SERIAL_PORT step, and the end of a run stopped during a
		 * VARY_SERIAL_PORT step.
		 */
		private void resetSerialPort()
		{
			/*
			 * Stop simulation
			 */
			CPUECV3Support.operateStop();
			
			/*
			 * Restore serial port settings
			 */
			CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = DefaultBaudrate;
			CPTTGui.Parameters.SerialCommDevABitsParityNStops = DefaultBitsParityNStops;
			CPUECV3Support.applyProtocolProfile();
			
			/*
			 * keep simulation running.
			 */
			CPUECV3Support.operateAsMasterControlling();
		}


		/**
		 * In the fast phase PAUSE_SIM and RUN_SIM alternate, each lasting 100..599 ms. In the
		 * mid-term phase each disturbance has a fixed follow-up, and after RUN_SIM or
		 * KEEP_SIM_RUNNING a new disturbance is drawn unless the phase has run out. The same oldtt
		 * object is changed and returned.
		 */
		private TestTask nextTestTask(TestTask oldtt)
		{
			if( MajorTestTask.FAST_RUN_PAUSE == oldtt.MajorTask.Op )
			{
				if( MinorTestTask.PAUSE_SIM == oldtt.MinorTask.Op )
				{
					/*
					 * switch to RUN_SIM immediately after PAUSE_SIM
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, 100 + Math.abs(RandomGenerator.nextInt()) % 500);
				}
				else
				{
					/*
					 * Every RUN_SIM finishes with a PAUSE_SIM.
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.PAUSE_SIM, 100 + Math.abs(RandomGenerator.nextInt()) % 500);					

					// The phase end is checked only after a RUN_SIM. The PAUSE_SIM chosen just
					// above then runs as the first step of a new mid-term phase of 300000..1499999
					// ms and leads to a 2000..601999 ms RUN_SIM.
					if( oldtt.MajorTask.Start + oldtt.MajorTask.Duration < now )
					{
						/*
						 * switch back to MIDTERM_TEST
						 */
						oldtt.MajorTask = new MajorTestTask(MajorTestTask.MIDTERM_TEST, now, 300000 + Math.abs(RandomGenerator.nextInt()) % 1200000);
					}
				}
				
				return oldtt;
			}
			
			// Outside the fast phase, PAUSE_SIM and RESET_SERIAL_PORT lead to RUN_SIM, BAD_CHARS
			// leads to KEEP_SIM_RUNNING, and VARY_SERIAL_PORT leads to RESET_SERIAL_PORT.
			if( MinorTestTask.PAUSE_SIM == oldtt.MinorTask.Op )
			{
				/*
				 * switch to RUN_SIM immediately after PAUSE_SIM
				 */
				oldtt.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, 2000 + Math.abs(RandomGenerator.nextInt()) % 600000);
			}
			else if( MinorTestTask.BAD_CHARS == oldtt.MinorTask.Op )
			{
				/*
				 * switch to KEEP_SIM_RUNNING after BAD_CHARS
				 */
				oldtt.MinorTask = new MinorTestTask(MinorTestTask.KEEP_SIM_RUNNING, 2000 + Math.abs(RandomGenerator.nextInt()) % 100000);
			}
			else if( MinorTestTask.VARY_SERIAL_PORT == oldtt.MinorTask.Op )
			{
				/*
				 * switch to RESET_SERIAL_PORT after VARY_SERIAL_PORT
				 */
				oldtt.MinorTask = new MinorTestTask(MinorTestTask.RESET_SERIAL_PORT, 2000 + Math.abs(RandomGenerator.nextInt()) % 3000);
			}
			else if( MinorTestTask.RESET_SERIAL_PORT == oldtt.MinorTask.Op )
			{
				/*
				 * switch to RUN_SIM after RESET_SERIAL_PORT
				 */
				oldtt.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, 2000 + Math.abs(RandomGenerator.nextInt()) % 600000);
			}
			else if( (MinorTestTask.RUN_SIM == oldtt.MinorTask.Op) || (MinorTestTask.KEEP_SIM_RUNNING == oldtt.MinorTask.Op) )
			{
				// Expiry is tested only here, so several steps can pass after the phase time is
				// up; for example VARY_SERIAL_PORT, then RESET_SERIAL_PORT, then a RUN_SIM of up
				// to 601999 ms before the switch happens.
				if( oldtt.MajorTask.Start + oldtt.MajorTask.Duration < now )
				{
					/*
					 * switch from MIDTERM_TEST to FAST_RUN_PAUSE
					 */
					oldtt.MajorTask = new MajorTestTask(MajorTestTask.FAST_RUN_PAUSE, now,  10000 + Math.abs(RandomGenerator.nextInt()) % 45000);					

					/*
					 * switch to RUN_SIM
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, 100 + Math.abs(RandomGenerator.nextInt()) % 500);					
					
					return oldtt;
				}
				
				/*
				 * Randomly choose the next minor test
				 */
				switch( Math.abs(RandomGenerator.nextInt()) % 3)
				{
				case 0:
					/*
					 * switch to VARY_SERIAL_PORT for mid-length time
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.VARY_SERIAL_PORT,
														2000 + Math.abs(RandomGenerator.nextInt()) % 5000,
														Baudrate[Math.abs(RandomGenerator.nextInt()) % Baudrate.length],
														BitsParityNStops[Math.abs(RandomGenerator.nextInt()) % BitsParityNStops.length]);
					break;

				case 1:
					/*
					 * switch to BAD_CHARs for short length time
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.BAD_CHARS,
														200 + Math.abs(RandomGenerator.nextInt()) % 2000,
														1 + Math.abs(RandomGenerator.nextInt()) % 10);
					break;

				default:
					/*
					 * switch to PAUSE_SIM for mid-length time
					 */
					oldtt.MinorTask = new MinorTestTask(MinorTestTask.PAUSE_SIM, 500 + Math.abs(RandomGenerator.nextInt()) % 5000);
					break;
				}
			}

			return oldtt;

		} // nextTestTask()

		
		
		/**
		 * Called by the worker once per step, before the step's action. It writes the phase text
		 * to the upper label and the step text to the lower label, then stores both, joined by " -
		 * " and prefixed with "[TestAssist-LlStress]", as a META_HINT entry through CPTTGui.CPlib.
		 * For example, a mid-term phase of 600000 ms reads "Mid-term test (10min)".
		 */
		private void setDescrtxt(TestTask forTestTask)
		{			
			String MajorOpDescr;
			String MinorOpDescr;

			if( MajorTestTask.MIDTERM_TEST == forTestTask.MajorTask.Op )
				MajorOpDescr = "Mid-term test (" + duration2HumanReadable(forTestTask.MajorTask.Duration) + ")";
			else if( MajorTestTask.FAST_RUN_PAUSE == forTestTask.MajorTask.Op )
				MajorOpDescr = "Fast run/pause test (" + duration2HumanReadable(forTestTask.MajorTask.Duration) + ")";
			else
				MajorOpDescr = "<default> (" + duration2HumanReadable(forTestTask.MajorTask.Duration) + ")";
			MajorOpLbl.setText(MajorOpDescr);

			switch(forTestTask.MinorTask.Op)
			{
			case MinorTestTask.PAUSE_SIM:
				MinorOpDescr = "Pause Link Layer for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			case MinorTestTask.RUN_SIM:
				MinorOpDescr = "Run Link Layer for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			case MinorTestTask.VARY_SERIAL_PORT:
				// For example, Intval1 4800, Strval1 "7,E,1" and Duration 3000 give "Change serial
				// port to 4800Baud, 7,E,1 for 3000msec".
				MinorOpDescr = "Change serial port to " + forTestTask.MinorTask.Intval1 + "Baud, " + forTestTask.MinorTask.Strval1 + " for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			case MinorTestTask.BAD_CHARS:
				MinorOpDescr = "Send " + forTestTask.MinorTask.Intval1 + " bad chars for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			case MinorTestTask.RESET_SERIAL_PORT:
				MinorOpDescr = "Reset serial port to " + DefaultBaudrate + "Baud, " + DefaultBitsParityNStops + " for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			case MinorTestTask.KEEP_SIM_RUNNING:
				MinorOpDescr = "Keep Link Layer running for " + duration2HumanReadable(forTestTask.MinorTask.Duration);
				break;

			default:
				// Reached only for a code outside the six constants; the raw number is shown in
				// angle brackets.
				MinorOpDescr = "<" + forTestTask.MinorTask.Op + ">";
			}

			MinorOpLbl.setText(MinorOpDescr);

			CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT, "[TestAssist-LlStress] " + MajorOpDescr + " - " + MinorOpDescr);
		} // setDescrtxt()


		/**
		 * Below 8000 the value is shown in ms, below 240000 it is shown in whole seconds, and
		 * otherwise in whole minutes, with truncation. For example, 7999 gives "7999msec", 8000
		 * gives "8sec", 125500 gives "125sec" and 1499999 gives "24min".
		 */
		private String duration2HumanReadable(long duration)
		{
			if( 8000 > duration )
				return (duration + "msec");
			else if( 4*60*1000 > duration )
				return ((duration/1000) + "sec");
			else
				return ((duration/60000) + "min");
		} // duration2HumanReadable()


		/**
		 * Draws Intval1 values in 0..255, drawing again whenever 16 or 104 comes up, and appends
		 * each value to a new message; a count of zero or less gives an empty message.
		 */
		private jCPlibTDMessage generateBadChars(MinorTestTask forTestTask)
		{
			jCPlibTDMessage retval = new jCPlibTDMessage();

			for(int i = 0; forTestTask.Intval1 > i; i++)
			{
				int thisint;
				do
				{
					thisint = Math.abs(RandomGenerator.nextInt()) % 256;
				} while ((16 == thisint) || (104 == thisint)); // 16 (DLE) and 104 are never sent
				retval.cat(thisint);
			}

			return retval;
		} // generateBadChars()

	} // class LlStressRunnable


	//=============================================================================================
	//=============================================================================================
	//=============================================================================================

	class TestTask
	{
		/**
		 * Shared state of the worker: nextTestTask replaces these two fields on the same object
		 * rather than building a new TestTask.
		 */
		public MajorTestTask MajorTask;
		public MinorTestTask MinorTask;


		TestTask(MajorTestTask thismtt, MinorTestTask thisstt)
		{
			MajorTask = thismtt;
			MinorTask = thisstt;
		} // constructor
		
	} // class TestTask
	
	
	//=============================================================================================
	//=============================================================================================
	//=============================================================================================

	class MajorTestTask
	{
		/**
		 * The seed in run passes the literal 0, which is MIDTERM_TEST.
		 */
		public static final int MIDTERM_TEST = 0;
		public static final int FAST_RUN_PAUSE = 1;
		
		public int Op;
		/**
		 * Phase start on the RCore.getMonotonicMSec clock; the phase counts as expired once Start
		 * + Duration is below now.
		 */
		public long Start;
		public long Duration;

		
		MajorTestTask(int op, long st, long dr)
		{
			Op = op;
			Start = st;
			Duration = dr;
		}
		
	} // class MajorTestTask

	
	//=============================================================================================
	//=============================================================================================
	//=============================================================================================
	
	class MinorTestTask
	{
		/**
		 * Codes 0 to 2 are the steps drawn at random during a mid-term phase; codes from 100 up
		 * are steps that follow another step.
		 */
		public static final int PAUSE_SIM = 0;
		public static final int VARY_SERIAL_PORT = 1;
		public static final int BAD_CHARS = 2;
		public static final int RUN_SIM = 100;
		public static final int KEEP_SIM_RUNNING = 101;
		public static final int RESET_SERIAL_PORT = 102;
		
		public int Op;			// one of the constants above
		public long Duration;	// in msec
		/**
		 * Holds the baud rate for VARY_SERIAL_PORT and the byte count for BAD_CHARS; Strval1 holds
		 * the format text for VARY_SERIAL_PORT only. The shorter constructors leave these fields 0
		 * and null.
		 */
		public int Intval1;
		public String Strval1;
		
		
		MinorTestTask(int op, long dr)
		{
			Op = op;
			Duration = dr;
		}
		
		MinorTestTask(int op, long dr, int i1)
		{
			Op = op;
			Duration = dr;
			Intval1 = i1;
		}
		
		MinorTestTask(int op, long dr, int i1, String s1)
		{
			Op = op;
			Duration = dr;
			Intval1 = i1;
			Strval1 = s1;
		}
		
	} // class MinorTestTask
	
} // class TestAssistLlStressRunFrame
