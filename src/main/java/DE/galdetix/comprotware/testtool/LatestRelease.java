/*
 * Downloads a small release-information file from an update server in a background thread, stores
 * it in the user's home directory, and later reads the stored copy back and passes its text to
 * CPTTGui.CPTT_2.processLatestReleaseFile. run() waits two seconds, builds the URL from
 * FilenameOnWebsite plus a query substring, and calls downloadFile. downloadFile and processFile
 * pick the local path from the same two flags, CPTT.isRioMonOnlyStatnett() and the Windows flag,
 * so their selections must stay identical. A separate marker file in the home directory makes
 * isDontDownloadLatest return true. FilenameOnWebsite is shared static state and should be set
 * before run() builds the URL.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

class LatestRelease implements Runnable
{
	/**
	 * Windows paths put a plain name under user.home, while the Unix-like paths below prefix the
	 * name with a dot so the file is hidden.
	 */
	private final static String			CpttDontDownloadLatestPathNFilenameWin32 = System.getProperty("user.home") + "\\" + "cptt.dont.download.latest";
	private final static String			CpttLatestPathNFilenameWin32 = System.getProperty("user.home") + "\\" + "cptt.latest";
	private final static String			CpttStatnettLatestPathNFilenameWin32 = System.getProperty("user.home") + "\\" + "cptt_riomononlysno.latest";
	private final static String			CpttDontDownloadLatestPathNFilenameUnixlike = System.getProperty("user.home") + "/" + ".cptt.dont.download.latest";
	private final static String			CpttLatestPathNFilenameUnixlike = System.getProperty("user.home") + "/" + ".cptt.latest";
	private final static String			CpttStatnettLatestPathNFilenameUnixlike = System.getProperty("user.home") + "/" + ".cptt_riomononlysno.latest";

	/**
	 * If this is still null when used, both the URL and the log messages contain the text "null".
	 */
	public static				String	FilenameOnWebsite = null;


	/**
	 * Returns true only when the marker file exists; its content is never read.
	 */
	public static boolean isDontDownloadLatest()
	{
		boolean		retcode = false;
		String		filePathNFilename;

		if(GeneralInfo.RunningOniX86_WIN32)
		{
			filePathNFilename = CpttDontDownloadLatestPathNFilenameWin32;
		}
		else
		{
			filePathNFilename = CpttDontDownloadLatestPathNFilenameUnixlike;
		}

		if((new File(filePathNFilename)).exists())
		{
			retcode = true;
		}

		return retcode;
	}

	public static void processFile(CPTTParameters parameters)
	{
		String		filePathNFilename;

		// The path must be chosen exactly as in downloadFile, so that the file read here is the
		// one last written there.
		if(CPTT.isRioMonOnlyStatnett())
		{
			if(GeneralInfo.RunningOniX86_WIN32)
			{
				filePathNFilename = CpttStatnettLatestPathNFilenameWin32;
			}
			else
			{
				filePathNFilename = CpttStatnettLatestPathNFilenameUnixlike;
			}
		}
		else
		{
			if(GeneralInfo.RunningOniX86_WIN32)
			{
				filePathNFilename = CpttLatestPathNFilenameWin32;
			}
			else
			{
				filePathNFilename = CpttLatestPathNFilenameUnixlike;
			}
		}

		try
		{
			File	file = new File(filePathNFilename);
			// Files over 8192 bytes are rejected; a missing file reports length 0 and passes, then
			// the Scanner throws FileNotFoundException, which is ignored silently.
			if(8192L < file.length())
			{
				CPTTGui.logToSupportInfo(CPTTGui.class, "processFile()", MessageClass.ERROR, FilenameOnWebsite + ": Too large");
				return;
			}
			Scanner scanner = new Scanner(file);  
			String	fileContent;
			try
			{
				// The "\\Z" delimiter makes next() return the whole file except a final line
				// terminator, dropping the newline that downloadFile appends; an empty file throws
				// NoSuchElementException, which is caught and printed below.
				fileContent = scanner.useDelimiter("\\Z").next();
			}
			finally
			{
				scanner.close();
			}

			CPTTGui.CPTT_2.processLatestReleaseFile(fileContent);
		}
		catch(FileNotFoundException exc)
		{
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Downloads the latest file
	 * Runs in a separated thread
	 */
	@Override
	public void run()
	{
		try
		{
			// Any exception here, including a malformed URL or an interrupted sleep, is swallowed
			// without a log entry.
			Thread.sleep(2000);
			String		sParameters = CPTTGui.getUrlQuerySubstring();
			URL			url = new URL("http://updates.example/cptt/" + FilenameOnWebsite + sParameters);
			if(this.downloadFile(url, false))
			{
				CPTTGui.logToSupportInfo(CPTTGui.class, "run()", MessageClass.SUCCESS, FilenameOnWebsite + " downloaded");
			}
			else
			{
				CPTTGui.logToSupportInfo(CPTTGui.class, "run()", MessageClass.ERROR, FilenameOnWebsite + ": Download failed");
			}
		}
		catch(Throwable exc)
		{
		}
	}

	/**
	 * downloads file from the given URL and stores it locally
	 */
	private boolean downloadFile(URL url, boolean debug)
	{
		boolean				retcode = false;
		URLConnection		urlConnection;
		InputStream			inpStream;
		String				filePathNFilename;

		try
		{
			urlConnection = url.openConnection();

			if(debug)
			{
				MessageLogger.Instance.printLn(LatestRelease.class, "downloadFile()", MessageClass.DIAGNOSIS, "      Trying to download file from \"" + url.getProtocol() + "://" + url.getHost() + url.getFile() + "\"");
			}
			inpStream = urlConnection.getInputStream();
			Scanner	inpScanner = new Scanner(inpStream, "UTF-8");
			String	fileContent;
			try
			{
				// "\\A" matches only at the start of the input, so next() returns the entire
				// response as one token; an empty response throws NoSuchElementException and
				// leaves retcode false.
				fileContent = inpScanner.useDelimiter("\\A").next();
			}
			finally
			{
				inpScanner.close();
			}
			// retcode becomes true as soon as the content is read, before the local file is
			// written, so a later write failure still returns true.
			retcode = true;
			if(debug)
			{
				MessageLogger.Instance.printLn(LatestRelease.class, "downloadFile()", MessageClass.INFORMATIONAL, "Content of " + url.getProtocol() + "://" + url.getHost() + url.getFile());
				System.out.println(fileContent);
			}

			// Integer division yields whole days since the epoch, e.g. 172800000 ms / 86400000 =
			// 2.
			CPTTGui.Parameters.LastReadCpttLatestRelease = System.currentTimeMillis() / (1000 * 60 * 60 * 24);	// in day

			if(CPTT.isRioMonOnlyStatnett())
			{
				if(GeneralInfo.RunningOniX86_WIN32)
				{
					filePathNFilename = CpttStatnettLatestPathNFilenameWin32;
				}
				else
				{
					filePathNFilename = CpttStatnettLatestPathNFilenameUnixlike;
				}
			}
			else
			{
				if(GeneralInfo.RunningOniX86_WIN32)
				{
					filePathNFilename = CpttLatestPathNFilenameWin32;
				}
				else
				{
					filePathNFilename = CpttLatestPathNFilenameUnixlike;
				}
			}

			// FileOutputStream replaces any earlier contents of the file.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePathNFilename), "UTF-8"));
			try
			{
				out.write(fileContent);
				out.newLine();
			}
			finally
			{
				out.close();
			}
			if(debug)
			{
				MessageLogger.Instance.printLn(LatestRelease.class, "downloadFile()", MessageClass.INFORMATIONAL, "Content written in \"" + filePathNFilename + "\"");
			}
		}
		catch(Throwable exc)
		{
			if(debug)
			{
				exc.printStackTrace();
			}
		}

		return retcode;
	}
}
