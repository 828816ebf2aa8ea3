/*
 * Runs an endless, randomized stress test of the link layer on a background thread and shows the
 * current step in a wizard frame. createObj builds two centered labels plus Back and Cancel
 * buttons. showFrame makes the frame visible and starts a LlStressRunnable, which repeatedly
 * performs a step, sleeps for the step's duration and asks nextTestTask for the next one. A
 * TestTask pairs a long major phase (mid-term test or fast run/pause) with the current minor step,
 * and it is changed in place from step to step. The worker and the buttons share
 * ShutdownLlStressThrd and LlStressThrd, and serial steps write CPTTGui.Parameters before
 * re-applying the protocol profile.
 */
import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.comprotware.testtool.CPTTGui;
import DE.galdetix.comprotware.testtool.CPTTMetaMsgIdent;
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

//-*****************************************************************************

class TestAssistLlStressRunFrame extends RWizardFrame
{
// Internal Interfaces
// ----------------------------------------------------------------------------

// Internal Class Definitions
// ----------------------------------------------------------------------------

// Internal Class-wide Types (Wrapper Data Types)
// ----------------------------------------------------------------------------

// Instance and Class Variables of Bulk-Datatype
// ----------------------------------------------------------------------------

// Instance Variables of Primitive Datatype
// ----------------------------------------------------------------------------
private volatile boolean ShutdownLlStressThrd;

/** Default serial profile Bits,Parity,Stops */
private static String DefaultBitsParityNStops = "8,E,1";
/**
 * Pool of 12 bits/parity/stop-bit profiles. A VARY_SERIAL_PORT step picks one at random, using an
 * index taken modulo the array length.
 */
private static String BitsParityNStops[] = {"7,N,1","7,E,1","7,O,1","7,N,2","7,E,2","7,O,2","8,N,1","8,E,1","8,O,1","8,N,2","8,E,2","8,O,2"};
/** Default serial baudrate */
private static int DefaultBaudrate = 9600;
/**
 * Pool of 8 baudrates, picked the same way as the profiles. The default 9600 is also in this list,
 * so a variation step can leave the rate unchanged.
 */
private static int Baudrate[] = {9600,4800,2400,1200,19200,38400,600,300};

/**
 * One generator shared by every random choice of the worker: step durations, phase lengths, the
 * kind of the next step, the serial settings and the bad byte values.
 */
private static Random RandomGenerator = new Random();

// Referencing Instance Variables
// ----------------------------------------------------------------------------

// Instance Constants
// ----------------------------------------------------------------------------

// Instance Variables of Reference Datatype
// ----------------------------------------------------------------------------
volatile Thread LlStressThrd;
/**
 * Fonts for the phase label (18 pt) and the step label (14 pt). Each label's fixed width below is
 * measured with its own font.
 */
private Font Dialog14BoldFont = new Font("Dialog", Font.BOLD, 14);
private Font Dialog18BoldFont = new Font("Dialog", Font.BOLD, 18);
private RLabel MajorOpLbl;
private RLabel MinorOpLbl;
/**
 * Wizard navigator that receives Back and Cancel from the two buttons.
 */
RWizardNavigatorInterface NAV;

// Interface Method Definitions
// ----------------------------------------------------------------------------

// Class Method Definitions
// ----------------------------------------------------------------------------

   public
   static
   TestAssistLlStressRunFrame
   createObj(RWizardNavigatorInterface NAV,String title,String mode)
   {
      TestAssistLlStressRunFrame frame = new TestAssistLlStressRunFrame(title);
      initObj(frame, mode, true);

      /*==============================Local==Variables==============================*/
      // none
      /*================================Statements==================================*/
      frame.NAV = NAV;

      // No worker exists until showFrame starts one, so both button handlers test for null before
      // touching it.
      frame.LlStressThrd = null;

      // Any exception while building the layout is only printed, and the frame is still returned.
      try
      {
         FontMetrics fm;

         // CenterPanel
         {
            frame.MajorOpLbl = RLabel.createObj("");
            frame.MajorOpLbl.setFont(frame.Dialog18BoldFont);
            frame.MajorOpLbl.setAlignment(Label.CENTER);
            fm = frame.getFontMetrics(frame.Dialog18BoldFont);
            // The width is three times the width of ten 'm' characters in the label's font, so the
            // label keeps one size whatever text the worker writes into it.
            frame.MajorOpLbl.setFixedWidth(3 * fm.stringWidth("mmmmmmmmmm"));
            AWTHelper.addComponentGI(frame.CenterPanel, frame.MajorOpLbl,
               -1, -1, 0, 1, 10, 5, 10, 5, GridBagConstraints.CENTER, GridBagConstraints.NONE);

            frame.MinorOpLbl = RLabel.createObj("");
            frame.MinorOpLbl.setFont(frame.Dialog14BoldFont);
            frame.MinorOpLbl.setAlignment(Label.CENTER);
            fm = frame.getFontMetrics(frame.Dialog14BoldFont);
            // Same fixed-width rule as the phase label, measured with the smaller font.
            frame.MinorOpLbl.setFixedWidth(3 * fm.stringWidth("mmmmmmmmmm"));
            AWTHelper.addComponentGI(frame.CenterPanel, frame.MinorOpLbl,
               -1, -1, 0, 1, 5, 5, 10, 5, GridBagConstraints.CENTER, GridBagConstraints.NONE);
         }

         // BottomPanel
         {
            Button button;

            button = RButton.createObj("< Back");
            button.addActionListener(
               new ActionListener()
               {
                  public void actionPerformed(ActionEvent event)
                  {
                     // Stops a running worker before leaving. The flag is set first; the interrupt
                     // then ends the worker's current sleep at once. The worker therefore sees the
                     // flag on waking instead of waiting out a step that can last almost ten
                     // minutes.
                     if((null != frame.LlStressThrd) && frame.LlStressThrd.isAlive())
                     {
                        frame.ShutdownLlStressThrd = true;
                        frame.LlStressThrd.interrupt();
                     }
                     // Navigation goes ahead whether or not a worker was running.
                     frame.NAV.Back(AWTHelper.getParentWindow(event));

                  } // actionPerformed

               } // new ActionListener
            ); // addActionListener

            AWTHelper.addComponentGI(frame.BottomPanel, button,
               -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);


            button = RButton.createObj("Cancel");
            button.addActionListener(
               new ActionListener()
               {
                  public void actionPerformed(ActionEvent event)
                  {
                     // Same shutdown as the Back button, after which the wizard is cancelled
                     // instead of stepped back.
                     if((null != frame.LlStressThrd) && frame.LlStressThrd.isAlive())
                     {
                        frame.ShutdownLlStressThrd = true;
                        frame.LlStressThrd.interrupt();
                     }
                     frame.NAV.Cancel(AWTHelper.getParentWindow(event));

                  } // actionPerformed

               } // new ActionListener
            ); // addActionListener

            AWTHelper.addComponentGI(frame.BottomPanel, button,
               -1, -1, 1, 1, 5, 5, 5, 5, GridBagConstraints.EAST, GridBagConstraints.NONE);

         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return frame;

   } // createObj


   private
   TestAssistLlStressRunFrame(String title)
   {
      super(title);

   } // <Ctor>


// Instance Method Definitions
// ----------------------------------------------------------------------------

   public
   void
   showFrame()
   {
      /*==============================Local==Variables==============================*/
      // none
      /*================================Statements==================================*/
      MinorOpLbl.setText(TextFormat.Spaces(10));

      // The step label has just been blanked to ten spaces. The worker fills both labels as soon
      // as it performs its first step.
      super.setVisible(true);

      // The flag is cleared before the new worker starts, so a frame shown again runs a fresh
      // test. If an older worker is still alive, it finds that LlStressThrd no longer names it and
      // ends after its current sleep.
      ShutdownLlStressThrd = false;
      LlStressThrd = new Thread(new LlStressRunnable());
      LlStressThrd.start();

   } // showFrame


   /**
    * State of the run: the major phase and the minor step. nextTestTask replaces these two parts
    * in place and returns the same object.
    */
   class TestTask { public MajorTestTask MajorTask; public MinorTestTask MinorTask;
      TestTask(MajorTestTask MajorTest, MinorTestTask MinorTest) { MajorTask = MajorTest; MinorTask = MinorTest; } }


   /**
    * Long phase of the test. Start is on the monotonic millisecond clock and Duration is in
    * milliseconds. Expiry is checked only when a new step is chosen, so a phase can overrun by the
    * length of the step in progress.
    */
   class MajorTestTask
   { public static final int MIDTERM_TEST = 0;
     public static final int FAST_RUN_PAUSE = 1;
     public int Op;
     public long Start;
     public long Duration;
     MajorTestTask(int Op, long Start, long Duration) { this.Op = Op; this.Start = Start; this.Duration = Duration; } }

   /**
    * One step of the run, plus how long the worker sleeps after performing it. Intval1 holds the
    * baudrate for VARY_SERIAL_PORT or the byte count for BAD_CHARS. Strval1 holds the
    * bits/parity/stops string for VARY_SERIAL_PORT.
    */
   class MinorTestTask
   { public static final int PAUSE_SIM = 0;
     public static final int VARY_SERIAL_PORT = 1;
     public static final int BAD_CHARS = 2;
     public static final int RUN_SIM = 100;
     public static final int KEEP_SIM_RUNNING = 101;
     public static final int RESET_SERIAL_PORT = 102;
     public int Op;
     public long Duration;
     public int Intval1;
     public String Strval1;
     MinorTestTask(int Op, long Duration) { this.Op = Op; this.Duration = Duration; }
     MinorTestTask(int Op, long Duration, int Intval1) { this.Op = Op; this.Duration = Duration; this.Intval1 = Intval1; }
     MinorTestTask(int Op, long Duration, int Intval1, String Strval1) { this.Op = Op; this.Duration = Duration;
       this.Intval1 = Intval1; this.Strval1 = Strval1; } }

   class LlStressRunnable implements Runnable
   {
      /**
       * Monotonic time taken at the start of each pass. nextTestTask reads it to decide whether
       * the major phase has ended and to stamp the start of a new phase.
       */
      public long now;

      public void run()
      {
         now = RCore.getMonotonicMSec();
         // The seed task's major phase has already ended: Start + Duration = (now - 10) + 1 = now
         // - 9, which is less than now. The next call therefore takes the mid-term expiry branch,
         // and the first step performed is a fast run/pause RUN_SIM of 100 to 599 ms.
         TestTask task = new TestTask(new MajorTestTask(MajorTestTask.MIDTERM_TEST, now - 10, 1), new MinorTestTask(MinorTestTask.KEEP_SIM_RUNNING, 1));
         task = nextTestTask(task);
         while(true)
         {
            now = RCore.getMonotonicMSec();
            // Each case first shows and logs the step, then drives the simulation. No step that
            // nextTestTask produces reaches default.
            switch(task.MinorTask.Op)
            {
               case MinorTestTask.PAUSE_SIM:
               {
                  setDescrtxt(task);
                  CPUECV3Support.operateStop();
               } break;

               case MinorTestTask.RUN_SIM:
               {
                  setDescrtxt(task);
                  CPUECV3Support.operateAsMasterControlling();
               } break;

               // Only the display changes. The simulation stays as the previous step left it.
               case MinorTestTask.KEEP_SIM_RUNNING:
               {
                  setDescrtxt(task);
               } break;

               case MinorTestTask.VARY_SERIAL_PORT:
               {
                  setDescrtxt(task);
                  CPUECV3Support.operateStop();
                  // The simulation is stopped while the shared serial parameters are rewritten and
                  // the protocol profile is re-applied. It is then started again with the new
                  // settings.
                  CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = task.MinorTask.Intval1;
                  CPTTGui.Parameters.SerialCommDevABitsParityNStops = task.MinorTask.Strval1;
                  CPUECV3Support.applyProtocolProfile();
                  CPUECV3Support.operateAsMasterControlling();
               } break;

               case MinorTestTask.RESET_SERIAL_PORT:
               {
                  setDescrtxt(task);
                  resetSerialPort();
               } break;

               case MinorTestTask.BAD_CHARS:
               {
                  setDescrtxt(task);
                  CPTTDirBffr testbuf = generateBadChars(task.MinorTask);
                  // Sends the random bytes as one LlFrmTrans message, passing the buffer's length
                  // and its contents as an int array.
                  CPTTGui.CPTT.sendMessage(2 /*ToDom*/,
                     0 /*ToSub*/,
                     CPTTMetaMsgIdent.LlFrmTrans.getNativeLibCode(),
                     testbuf.len(), testbuf.asIntArray()); // ToReg // Len // Data
               } break;

               default:
            }

            try
            {
               // A step's duration is the wait before the next step begins. An interrupt from Back
               // or Cancel ends the wait early; it is swallowed here because the flag check below
               // handles it.
               Thread.sleep(task.MinorTask.Duration);
            }
            catch(InterruptedException ie) { }

            // The worker ends when a button requested shutdown or when showFrame has started a
            // newer worker in its place. A serial variation in progress is rolled back to the
            // defaults, and a pause is ended by restarting the simulation, so the link is not left
            // paused or on varied settings.
            if(ShutdownLlStressThrd || (Thread.currentThread() != LlStressThrd))
            {
               if(MinorTestTask.VARY_SERIAL_PORT == task.MinorTask.Op)
                  resetSerialPort();
               else if(MinorTestTask.PAUSE_SIM == task.MinorTask.Op)
                  CPUECV3Support.operateAsMasterControlling();
               return;
            }

            task = nextTestTask(task);
         }
      }

      /**
       * Stops the simulation, restores the default serial settings and keeps the simulation
       * running; the RESET_SERIAL_PORT step, and the end of a run stopped during a
       * VARY_SERIAL_PORT step.
       */
      private void resetSerialPort()
      {
         CPUECV3Support.operateStop();
         CPTTGui.Parameters.SerialCommunicationDeviceABaudrate = DefaultBaudrate;
         CPTTGui.Parameters.SerialCommDevABitsParityNStops = DefaultBitsParityNStops;
         CPUECV3Support.applyProtocolProfile();
         CPUECV3Support.operateAsMasterControlling();
      }

      /**
       * Chooses the step after the one just performed, based on the major phase. In a fast
       * run/pause phase, RUN_SIM and PAUSE_SIM alternate, each lasting 100 to 599 ms. That phase
       * can end only on a switch from run to pause, so it always hands over with a pause. In a
       * mid-term phase, a pause or reset leads to a long RUN_SIM, bad chars lead to
       * KEEP_SIM_RUNNING, and a variation leads to a reset. After a run, the phase either expires
       * or one of three steps is drawn.
       */
      private TestTask nextTestTask(TestTask task)
      {
         if(MajorTestTask.FAST_RUN_PAUSE == task.MajorTask.Op)
         {
            if(MinorTestTask.PAUSE_SIM == task.MinorTask.Op)
            {
               // Run between 0.1 and 0.6 seconds
               int MTaskDuration = 100 + (Math.abs(RandomGenerator.nextInt()) % 500);
               task.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, MTaskDuration);
            }
            else
            {
               // Pause between 0.1 and 0.6 seconds
               int MTaskDuration = 100 + (Math.abs(RandomGenerator.nextInt()) % 500);
               task.MinorTask = new MinorTestTask(MinorTestTask.PAUSE_SIM, MTaskDuration);

               // Major duration ended?
               if(task.MajorTask.Start + task.MajorTask.Duration < now)
               {
                  // 5 to 25 minutes Midterm-tests
                  int MJTaskDuration = (5 * 60 * 1000) + (Math.abs(RandomGenerator.nextInt()) % (20 * 60 * 1000));
                  // A new mid-term phase lasts 300000 + (0..1199999) ms, about 5 to 25 minutes,
                  // and begins with the PAUSE_SIM chosen just above. The next call follows that
                  // pause with a long run.
                  task.MajorTask = new MajorTestTask(MajorTestTask.MIDTERM_TEST, now, MJTaskDuration);
               }
            }
         }
         else
         {
            if(MinorTestTask.PAUSE_SIM == task.MinorTask.Op)
            {
               // Run between 2 and 600 seconds
               int MTaskDuration = 2000 + (Math.abs(RandomGenerator.nextInt()) % (600 * 1000));
               // Run length is 2000 + (0..599999) ms, so a run lasts up to just under 602 seconds.
               task.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, MTaskDuration);
            }
            else if(MinorTestTask.BAD_CHARS == task.MinorTask.Op)
            {
               // Keep running between 2 and 100 seconds
               int MTaskDuration = 2000 + (Math.abs(RandomGenerator.nextInt()) % (100 * 1000));
               // Keeps the link running for 2 to just under 102 seconds after the bad bytes,
               // without restarting the simulation.
               task.MinorTask = new MinorTestTask(MinorTestTask.KEEP_SIM_RUNNING, MTaskDuration);
            }
            else if(MinorTestTask.VARY_SERIAL_PORT == task.MinorTask.Op)
            {
               // Reset serial port, then wait between 2 and 5 seconds
               int MTaskDuration = 2000 + (Math.abs(RandomGenerator.nextInt()) % 3000);
               // A varied serial setting is always followed by a return to the defaults, lasting
               // 2000 to 4999 ms.
               task.MinorTask = new MinorTestTask(MinorTestTask.RESET_SERIAL_PORT, MTaskDuration);
            }
            else if(MinorTestTask.RESET_SERIAL_PORT == task.MinorTask.Op)
            {
               // Run between 2 and 600 seconds
               int MTaskDuration = 2000 + (Math.abs(RandomGenerator.nextInt()) % (600 * 1000));
               task.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, MTaskDuration);
            }
            else if((MinorTestTask.RUN_SIM == task.MinorTask.Op) ||
                    (MinorTestTask.KEEP_SIM_RUNNING == task.MinorTask.Op))
            {
               // Major duration ended?
               if(task.MajorTask.Start + task.MajorTask.Duration < now)
               {
                  // 10 to 55 seconds Fast run/pause tests
                  int MJTaskDuration = (10 * 1000) + (Math.abs(RandomGenerator.nextInt()) % (45 * 1000));
                  // Fast phase of 10000 + (0..44999) ms. For example, a draw of 20000 gives a
                  // 30-second phase made of runs and pauses of 100 to 599 ms.
                  task.MajorTask = new MajorTestTask(MajorTestTask.FAST_RUN_PAUSE, now, MJTaskDuration);

                  // Run between 0.1 and 0.6 seconds
                  int MTaskDuration = 100 + (Math.abs(RandomGenerator.nextInt()) % 500);
                  task.MinorTask = new MinorTestTask(MinorTestTask.RUN_SIM, MTaskDuration);
               }
               else
               {
                  // The value 0, 1 or 2, drawn with equal weight, picks a serial variation, bad
                  // bytes or a pause.
                  int EnableVarySerial = (Math.abs(RandomGenerator.nextInt()) % 3);
                  if(0 == EnableVarySerial)
                  {
                     // Keep between 2 and 7 seconds
                     int MTaskDuration = 2000 + (Math.abs(RandomGenerator.nextInt()) % 5000);
                     // Baudrate and profile are drawn independently, giving 8 × 12 = 96
                     // combinations. The step lasts 2000 to 6999 ms.
                     int Baudrate_Index = Math.abs(RandomGenerator.nextInt()) % Baudrate.length;
                     int BitsParityNStops_Index = Math.abs(RandomGenerator.nextInt()) % BitsParityNStops.length;
                     task.MinorTask = new MinorTestTask(MinorTestTask.VARY_SERIAL_PORT, MTaskDuration,
                        Baudrate[Baudrate_Index], BitsParityNStops[BitsParityNStops_Index]);
                  }
                  else if(1 == EnableVarySerial)
                  {
                     // Send between 1 and 10 bad bytes
                     int Duration = 200 + (Math.abs(RandomGenerator.nextInt()) % 2000);
                     // Sends 1 to 10 bytes, then waits 200 to 2199 ms.
                     int Cnt = 1 + (Math.abs(RandomGenerator.nextInt()) % 10);
                     task.MinorTask = new MinorTestTask(MinorTestTask.BAD_CHARS, Duration, Cnt);
                  }
                  else
                  {
                     // Pause between 0.5 and 5 seconds
                     int MTaskDuration = 500 + (Math.abs(RandomGenerator.nextInt()) % 5000);
                     // Pause of 500 to 5499 ms. The next call follows it with a long run.
                     task.MinorTask = new MinorTestTask(MinorTestTask.PAUSE_SIM, MTaskDuration);
                  }
               }
            }
         }

         return task;
      }

      /**
       * Writes the phase to the upper label and the step to the lower one. Both are also logged to
       * the test tool's message store with a fixed prefix, so the log records every step
       * performed.
       */
      private void setDescrtxt(TestTask task)
      {
         String MajorOpStr = "";
         String MinorOpStr = "";
         if(MajorTestTask.MIDTERM_TEST == task.MajorTask.Op)
         {
            MajorOpStr = "Mid-term test (" + duration2HumanReadable(task.MajorTask.Duration) + ")";
         }
         else if(MajorTestTask.FAST_RUN_PAUSE == task.MajorTask.Op)
         {
            MajorOpStr = "Fast run/pause test (" + duration2HumanReadable(task.MajorTask.Duration) + ")";
         }
         else
         {
            MajorOpStr = "<default> (" + duration2HumanReadable(task.MajorTask.Duration) + ")";
         }

         MajorOpLbl.setText(MajorOpStr);
         switch(task.MinorTask.Op)
         {
            case MinorTestTask.PAUSE_SIM:
               MinorOpStr = "Pause Link Layer for " + duration2HumanReadable(task.MinorTask.Duration);
               break;
            case MinorTestTask.RUN_SIM:
               MinorOpStr = "Run Link Layer for " + duration2HumanReadable(task.MinorTask.Duration);
               break;
            case MinorTestTask.KEEP_SIM_RUNNING:
               MinorOpStr = "Keep Link Layer running for " + duration2HumanReadable(task.MinorTask.Duration);
               break;
            case MinorTestTask.VARY_SERIAL_PORT:
               MinorOpStr = "Change serial port to "
                          + task.MinorTask.Intval1 + "Baud, "
                          + task.MinorTask.Strval1
                          + " for "
                          + duration2HumanReadable(task.MinorTask.Duration);
               break;
            case MinorTestTask.RESET_SERIAL_PORT:
               // Shows the class defaults, because a reset step carries no settings of its own.
               MinorOpStr = "Reset serial port to "
                          + DefaultBaudrate + "Baud, "
                          + DefaultBitsParityNStops
                          + " for "
                          + duration2HumanReadable(task.MinorTask.Duration);
               break;
            case MinorTestTask.BAD_CHARS:
               MinorOpStr = "Send " + task.MinorTask.Intval1 + " bad chars for "
                  + duration2HumanReadable(task.MinorTask.Duration);
               break;
            default:
               // An unknown step code is shown as its number in angle brackets.
               MinorOpStr = "<" + task.MinorTask.Op + ">";
               break;
         }
         MinorOpLbl.setText(MinorOpStr);

         CPTTGui.CPTT.putLogInfoInMsgStor("[TestAssist-LlStress] " + MajorOpStr + " - " + MinorOpStr);

      } // setDescrtxt


      /**
       * Picks a unit by size and truncates. Below 8000 ms it shows milliseconds (7999 gives
       * 7999msec). Below 240000 ms it shows whole seconds (8000 gives 8sec, 239999 gives 239sec).
       * Otherwise it shows whole minutes (240000 gives 4min, 1499999 gives 24min).
       */
      private String duration2HumanReadable(long duration)
      {
         /*==============================Local==Variables==============================*/
         // (none)
         /*================================Statements==================================*/

         if(8 * 1000 > duration)
         {
            return duration + "msec";
         }
         else if(240 * 1000 > duration)
         {
            return (duration/1000) + "sec";
         }
         else
         {
            return (duration/(1000*60)) + "min";
         }

      } // duration2HumanReadable


      /**
       * Fills a buffer with Intval1 random byte values in 0..255. A draw equal to 0x10 or 0x68 is
       * redrawn, so neither value ever occurs. If Intval1 is zero or less, the buffer stays empty.
       */
      private CPTTDirBffr generateBadChars(MinorTestTask task)
      {
         CPTTDirBffr buffer = new CPTTDirBffr();
         int next;

         for(int i = 0; task.Intval1 > i; i++)
         {
             do { next = Math.abs(RandomGenerator.nextInt()) % 256; }
            /*do*/ while((0x10 == next) || (0x68 == next));

            buffer.cat(next);
         }

         return buffer;

      } // generateBadChars

   } // class LlStressRunnable

} // class TestAssistLlStressRunFrame

//-*****************************************************************************
//-*******************************************************************[End-Of-File]
