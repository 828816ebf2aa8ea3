package DE.galdetix.coreware.awt;

/**
 * Is used internally to provide the display of an RMessageDialog in
 * threaded execution.
 * 
 */
class RMessageDialogThread extends Thread 
{
   RMessageDialog MessageDLG;
   
	RMessageDialogThread( RMessageDialog  messagedialog )
	{
      MessageDLG = messagedialog;
	}
   
	public void run()
	{
      MessageDLG.show();
	}
}
