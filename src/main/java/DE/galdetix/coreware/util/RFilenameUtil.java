package DE.galdetix.coreware.util;

/**
 * Helpers for path and file names; both '/' and '\' count as separators.
 */
public class RFilenameUtil {

	/**
	 * Returns the directory part of the path without the trailing separator ("" for a bare name,
	 * null for null); a root directory keeps its separator.
	 */
	public static String getFullPathNoEndSeparator (final String path) {
		if (path == null)  return null;
		int last = Math.max (path.lastIndexOf ('/'), path.lastIndexOf ('\\'));
		if (last < 0)  return "";
		if (last == 0 || (last == 2 && path.charAt (1) == ':'))  last++;
		return path.substring (0, last);
	}
}
