/*
 * Wraps a file dialog whose back end is chosen once when the class loads: the static block picks
 * the Win32 variant on 32-bit x86 Windows and the plain AWT variant everywhere else. The
 * constructor creates the dialog object for that choice. Each setter and getter then branches on
 * the same static value and forwards to the matching field, so an instance must be constructed
 * before any other call. After show returns, isCancelled and the getters read the user's choice
 * back from the same dialog object.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.GeneralInfo;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Generic FileDialog supporting several implementations. The implementation to
 * use is decided statically.
 */
public class FileDialog
{
	public static final String FVMId = "<$HeaderC: FileDialog.java\\-26\\-22-May-17 08:14:49$>";

	/**
	 * SELECT has the same value as LOAD, so asking for a selection opens the dialog in load mode.
	 */
	public static final int SELECT = java.awt.FileDialog.LOAD;

	public static final int LOAD = java.awt.FileDialog.LOAD;

	public static final int SAVE = java.awt.FileDialog.SAVE;

	private java.awt.FileDialog AWTFileDLG;

	private Dialog SWTFileDLG;

	private java.awt.FileDialog Win32FileDLG;

	private Frame ParentFrame;

	private String FilenameFilter[];

	private String Title;

	public static final int AWT_IMPLEMENTATION = 1;

	public static final int SWT_IMPLEMENTATION = 2;

	public static final int REATHO_WIN32_IMPLEMENTATION = 3;

	public static final int REATHO_UNIFORM_IMPLEMENTATION = 4;

	/**
	 * Static and written only by the static block, so every instance in the process shares one
	 * back end.
	 */
	private static int UseImplementation;

	static
	{
		if (GeneralInfo.RunningOniX86_WIN32 == true)
			UseImplementation = REATHO_WIN32_IMPLEMENTATION;
		else
			UseImplementation = AWT_IMPLEMENTATION;
	} // static

	private static boolean DirectoriesOnly = false;

	public FileDialog(Frame iParentFrame)
	{
		this(iParentFrame, "File Selection");
	} // constructor

	public FileDialog(Frame iParentFrame, String iTitle)
	{
		ParentFrame = iParentFrame;
		Title = iTitle;
		// Only one of the dialog fields is filled, and it is the one the later methods read,
		// because they test the same UseImplementation value.
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG = new java.awt.FileDialog(iParentFrame, iTitle);
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		} // if
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG = null;
			// Under Java 1.1 the dialog class is looked up by name and built through its (Frame,
			// String) constructor. Any failure, including a missing class, is swallowed and leaves
			// Win32FileDLG null, so the next check falls back to a plain java.awt.FileDialog.
			if (GeneralInfo.RunningWithJava_1_1)
			{
				try
				{
					Class c = Class.forName("java.awt.FileDialogWin32Jdk1_1");
					Constructor constructor = c.getConstructor(new Class[] { Frame.class, String.class });
					Win32FileDLG = (java.awt.FileDialog) constructor.newInstance(new Object[] { ParentFrame, Title });
				} // try
				catch (Throwable iThrowable)
				{
					// Fall back to the AWT FileDialog below.
				}
				if (Win32FileDLG == null)
					Win32FileDLG = new java.awt.FileDialog(ParentFrame, Title);
			} // if
			else
				Win32FileDLG = new java.awt.FileDialog(ParentFrame, Title);
		} // else
	} // constructor

	/**
	 * Place the FileDialog relative to iLocationableComponent whereby the offset is
	 * added.
	 */
	public void placeSubwindow(Component iLocationableComponent, int iXOffset, int iYOffset)
	{
		// Only the AWT back end is repositioned; with the Win32 back end this call has no effect.
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTHelper.placeSubwindow(getWindow(), iLocationableComponent, iXOffset, iYOffset);
		} // if
	} // placeSubwindow

	public void show()
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG.show();
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG.show();
		} // else
	} // show

	public void setMode(int iMode)
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG.setMode(iMode);
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG.setMode(iMode);
		}
	} // setMode

	public void setDirectory(String iDirectory)
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG.setDirectory(iDirectory);
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG.setDirectory(iDirectory);
		}
	} // setDirectory

	public void setFilename(String iFilename)
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG.setFile(iFilename);
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG.setFile(iFilename);
		}
	} // setFilename

	public void setFilenameFilter(String ioFilenameFilter[])
	{
		// The caller's array is kept, not copied, so later changes to it are visible. Entry 3
		// becomes the initial file name. Both branches skip it when fewer than four entries
		// exist.
		FilenameFilter = ioFilenameFilter;
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			if (FilenameFilter.length > 3)
				AWTFileDLG.setFile(FilenameFilter[3]);
		} // if
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			if (GeneralInfo.RunningWithJava_1_1 == true)
			{
				try
				{
					Class c = Class.forName("java.awt.FileDialogWin32Jdk1_1");
					// new String[4].getClass() only names the String[] parameter type; the array's
					// length plays no part. If the lookup or call throws, the catch falls back to
					// setting entry 3 as the file name.
					Method m = c.getMethod("setFilenameFilter", new Class[] { new String[4].getClass() });
					m.invoke(Win32FileDLG, new Object[] { FilenameFilter });
				}
				catch (Throwable iThrowable)
				{
					if (ioFilenameFilter.length > 3)
						Win32FileDLG.setFile(ioFilenameFilter[3]);
				}
			}
			else if (ioFilenameFilter.length > 3)
				Win32FileDLG.setFile(ioFilenameFilter[3]);
		}
	} // setFilenameFilter

	/**
	 * Set the filename filter which specifies the characteristics of files to show
	 * in the file list.
	 */
	public void setFilenameFilter(String ioFilenameFilter1, String ioFilenameFilter2, String ioFilenameFilter3, String ioFilenameFilter4)
	{
		// The fourth argument lands at index 3, which the array overload uses as the initial file
		// name, so passing four values always triggers that step.
		String lFilenameFilter[] = new String[4];
		lFilenameFilter[0] = ioFilenameFilter1;
		lFilenameFilter[1] = ioFilenameFilter2;
		lFilenameFilter[2] = ioFilenameFilter3;
		lFilenameFilter[3] = ioFilenameFilter4;
		setFilenameFilter(lFilenameFilter);
	} // setFilenameFilter

	public void setTitle(String iTitle)
	{
		// Title is stored even when no dialog field is updated, so the constructor's value is not
		// the only one kept.
		Title = iTitle;
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			AWTFileDLG.setTitle(iTitle);
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			Win32FileDLG.setTitle(iTitle);
		}
	} // setTitle

	/**
	 * Set quickjump directories of the FileDialog.
	 */
	public void setQuickjumpDirectories(String[] iDirectories)
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
		}
	} // setQuickjumpDirectories

	public String getDirectory()
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			return AWTFileDLG.getDirectory();
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			return Win32FileDLG.getDirectory();
		}
		// Reached only when UseImplementation matches neither the AWT nor the Win32 branch; an
		// empty string is returned instead of null.
		return "";
	} // getDirectory

	public String getFilename()
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			return AWTFileDLG.getFile();
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			return Win32FileDLG.getFile();
		}
		return "";
	} // getFilename

	public String getDirectoryNFilename()
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			// After a cancelled show getFile returns null, and string concatenation then renders
			// it as the text null. Check isCancelled before calling this.
			return AWTFileDLG.getDirectory() + AWTFileDLG.getFile();
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			return Win32FileDLG.getDirectory() + Win32FileDLG.getFile();
		}
		return "";
	} // getDirectoryNFilename

	public Window getWindow()
	{
		if (UseImplementation == AWT_IMPLEMENTATION)
		{
			return AWTFileDLG;
		} // if
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
			return SWTFileDLG;
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			return Win32FileDLG;
		}
		// A null result here makes AWTHelper.placeSubwindow return early without moving anything.
		return null;
	} // getWindow

	public boolean isCancelled()
	{
		// The dialog reports no chosen file as a null name, so a null file name is treated as a
		// cancel. For example, a user who closes the dialog without choosing gives getFile() ==
		// null, and the method returns true.
		if (UseImplementation == AWT_IMPLEMENTATION)
			return AWTFileDLG.getFile() == null;
		else if (UseImplementation == SWT_IMPLEMENTATION)
		{
			return false;
		}
		else if (UseImplementation == REATHO_WIN32_IMPLEMENTATION)
		{
			return Win32FileDLG.getFile() == null;
		}
		// Any unrecognised back end counts as cancelled, so callers do not go on to read an empty
		// result.
		return true;
	} // isCancelled

} // class FileDialog
