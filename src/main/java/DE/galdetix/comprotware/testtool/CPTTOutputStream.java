/*
 * OutputStream that passes each byte on to a wrapped stream, when one is given, and also gathers
 * the bytes into a line buffer. Each newline or flush sends the buffered line to the support info
 * window, and also to the message storage when CPTTGui.LogToMessageStorage is set. Tabs are
 * expanded to eight-column stops and carriage returns are dropped. A diagnosis header and an error
 * entry in the message storage come before a logged line only when more than DELTATIME
 * milliseconds have passed since the previous one. A burst of lines therefore shares one header.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.TextFormat;

import java.io.IOException;
import java.io.OutputStream;

public class CPTTOutputStream extends OutputStream
{
	public static final String FVMId = "<$HeaderC: CPTTOutputStream.java\\-15\\-19-Jul-15 08:31:34$>";

	public static String SupportSTR = "Support: ";

    private static final int DELTATIME = 1000;
    private static final String LinePrefix = "  ";
    private OutputStream OriginalOutputStream;
    private boolean ShowMsgLogStorageOnError;
    private long LastPutTime;
    private StringBuffer Text;



	public CPTTOutputStream(OutputStream Original)
	{
		OriginalOutputStream = Original;
		ShowMsgLogStorageOnError = false;
		LastPutTime = 0;
		Text = new StringBuffer();
	}



	/**
	 * Static, so it needs no instance; the text always goes to the support info text area with a
	 * trailing newline, and is stored with the SupportSTR prefix only when LogToMessageStorage is
	 * true.
	 */
	public static void LogLineMsgLogStorage(String Text)
	{
		CPTTGui.SupportInfoFRM.getInfoTextArea().appendText(Text+"\n");
		if (CPTTGui.LogToMessageStorage)
		   CPTTGui.CPlib.putMessageStorage(jCPlib.META_HINT_WO_TT, SupportSTR+Text);
	}



	public void write(int b)
		 throws IOException
	{
		if (OriginalOutputStream != null)
		   OriginalOutputStream.write(b);
		if (b == '\n')
		{
		   log();
		}
		else
		{
		   if ( (b != '\r') )
		   {
			   if (b == '\t')
			   {
				  // With 13 characters buffered, 13%8 is 5 and 3 spaces are added, bringing the
				  // length to 16; with 16 buffered, a full 8 spaces are added.
				  int len = Text.length();
                  int tabrest = len%8;
	              Text.append(TextFormat.Spaces(8-tabrest));
			   }else{
			      Text.append((char)b);
			   }
		   }
		}
    }


    public void write(int[] b)
		 throws IOException
	{
       write(b, 0, b.length);
	}


	public void write(int[] b, int off, int len)
		 throws IOException
	{
       // Each value goes through write(int), so tabs, returns and newlines are handled the same as
       // single writes.
       for (int i=off; i<off+len; i++)
       {
		   write(b[i]);
       }
    }


    public void flush()
		 throws IOException
	{
	   if (OriginalOutputStream != null)
		  OriginalOutputStream.flush();
       // Flushing also logs what is buffered, even a partial line or an empty one, which is logged
       // as the prefix alone.
       log();
    }


    public void close()
		 throws IOException
    {
	   // Closing does not log text still in the buffer.
	   if (OriginalOutputStream != null)
		  OriginalOutputStream.close();
    }



	public void setShowMsgLogStorageOnError(boolean ShowMsgLogStorageOnError)
	{
		this.ShowMsgLogStorageOnError = ShowMsgLogStorageOnError;
	}



	private void log()
	{
	long ThisPutTime = System.currentTimeMillis();
	String Line = LinePrefix+Text.toString();

		try
		{
			// LastPutTime starts at 0, so the first logged line always gets the header; after
			// that, only a gap longer than 1000 ms since the last successful log does.
			if (LastPutTime + DELTATIME < ThisPutTime)
			{
			   LogLineMsgLogStorage( CPTTGui.CPlib.LastMainLoopTimestamp.substring( 9
				                                                                  , 17)
			                           +" ["+CPTTOutputStream.class.getName()+"]-DIAGNOSIS:");
			   CPTTGui.CPlib.putMessageStorage(jCPlib.META_ERROR, "Java Exception/Message logged to Support Info; See Help->Support, button \"View Support Info\"");
			}

			LogLineMsgLogStorage(Line);

		    // The support window is shown only when enabled through setShowMsgLogStorageOnError.
		    if ( (ShowMsgLogStorageOnError) && (CPTTGui.SupportInfoFRM != null) )
		       CPTTGui.SupportInfoFRM.setVisible(true);

		    LastPutTime = ThisPutTime;
	    }catch(Throwable SafetyCatch){
           try
           {
	    	  String ExceptionTXT = "Exception occured during logging; Original output:\n";
		      OriginalOutputStream.write(ExceptionTXT.getBytes(), 0, ExceptionTXT.length());
		      OriginalOutputStream.write(Line.getBytes());
           }catch(Throwable EvenMoreSafetyCatch){}
	    }

		// The buffer is replaced whether or not logging succeeded, so a failed line is not logged
		// again.
		Text = new StringBuffer();
	}
}
