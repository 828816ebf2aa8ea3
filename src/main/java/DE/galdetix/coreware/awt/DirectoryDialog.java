/*
 * Subclasses the package's FileDialog, adding only constructors that pass a parent frame and title
 * to it.
 */
package DE.galdetix.coreware.awt;

import java.awt.Frame;

public class DirectoryDialog extends FileDialog
{
   public static final String FVMId = "<$Header: DirectoryDialog.java             - 24   - 22-Nov-05 15:16:20$>";

   public DirectoryDialog(Frame parent)
   {
     // Delegates with a fixed default title, so both constructors reach the superclass through one
     // path.
     this (parent, "Directory Selection");
   } // DirectoryDialog

   public DirectoryDialog(Frame parent, String title)
   {
     super (parent, title);
   } // DirectoryDialog
} // class DirectoryDialog
