/*
 * Builds a modal AWT dialog for picking a file or, when DirectoriesOnly is set, a directory, and
 * lets the user make, delete and rename entries in the shown directory. The fields selDirectory
 * and selFilename hold the current choice. Every listener updates them and then calls
 * updateDirContentLST, updateDirectoryTXF or both so the list and text field follow, plus
 * setSelectBTNEnabled to gate the Select button. List rows are formatted text, and handlers
 * recover the name by dropping a leading separator marker and a fixed 34-character tail. Callers
 * set the directory, call show, which blocks until the dialog is hidden, then read isCancelled and
 * the getters.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.Array;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.Sorting;
import DE.galdetix.coreware.util.StringComparator;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;

public class UniformFileDialog extends Dialog {
    public static final String FVMId                  = "<$public$>";
    
    private static final String RESCAN                = "Rescan";
    private static final String MKDIR                 = "Mkdir";
    private static final String DELETE                = "Delete";
    private static final String RENAME                = "Rename";
    private static final String SELECT                = "Select";
    private static final String CANCEL                = "Cancel";
    
    /**
     * Row shown first whenever the listed directory has a parent; handlers compare against it
     * before any name parsing, because it has no formatted columns and cutting 34 characters from
     * it would throw.
     */
    private final static String PREV_DIRECTORY_LEVEL  = "..";
  
    private static final long   serialVersionUID      = 5928216314749333553L;
    
    
    /**
     * When true, files are left out of the list and only a directory can be accepted; when false,
     * only a file can be accepted through the Select button.
     */
    boolean DirectoriesOnly;

    private int Mode;
    /**
     * Stays true unless the user accepts via Select, a list double-click on a file, or Enter on an
     * existing file path; show resets it to true on each opening.
     */
    boolean DialogIsCancelled;
    /**
     * Separator used to build paths and to mark directory rows; falls back to "/" when the system
     * property is missing or empty. Row parsers compare only the first character of a row against
     * it.
     */
    String FilenameSeparator;
    /**
     * Directory being browsed, starting as the working directory; if it names a non-directory,
     * updateDirContentLST lists its parent without changing this field.
     */
    String selDirectory;
    /**
     * Name inside selDirectory, or empty when a directory itself is the current choice.
     */
    String selFilename;
    /**
     * Array given to setQuickjumpDirectories, kept by reference.
     */
    private       String[]          QuickjumpDirectory;

    
    Frame      ParentFrame;
    
    List       DirContentLST;
    private TextField  DirectoryTXF;
    private Panel      QuickiesPNL;
    private Button     RescanBTN;
    private Button     MkdirBTN;
    private Button     DeleteBTN;
    private Button     RenameBTN;
    private Choice     QuickjumpCHC;
    private Panel      ButtonsPNL;
    private Button     SelectBTN;
    private Button     CancelBTN;
    private RLabel     ProductnameLBL;
    
    /**
     * One helper dialog reused by both Mkdir and Rename; each button sets its title and label
     * before showing it and reads getFilename afterwards.
     */
    FileoperationDialog     FileoperationDLG;

    


    public UniformFileDialog(Frame frame) {
        this(frame, "File Selection", false);
    }

    
    public UniformFileDialog(Frame frame, String title, boolean DirectoriesOnly) {
        // The third argument makes the dialog modal, so show blocks the caller until
        // setVisible(false) hides it.
        super(frame, title, true);
        
        this.ParentFrame = frame;
        this.DirectoriesOnly = DirectoriesOnly;
        
        DialogIsCancelled = true;
        selDirectory      = System.getProperty("user.dir");
        selFilename       = "";
        
        FilenameSeparator = System.getProperty("file.separator");
        if (FilenameSeparator == null || FilenameSeparator.length() < 1) {
            FilenameSeparator = "/";
        }
        
        FileoperationDLG =  new FileoperationDialog(frame);
        
        
        // The list is filled when the window opens, so it reflects the selDirectory current at
        // that moment. Closing through the window frame only hides the dialog and leaves
        // DialogIsCancelled true.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent event) {
                updateDirContentLSTnDirectoryTXF();
                setSelectBTNEnabled(null);
            }

            public void windowClosing(WindowEvent event) {
                event.getWindow().setVisible(false);
            }
        });
        
        
        
        setLayout(new GridBagLayout());
        
        
        // An exception while building components is only printed; pack still runs on whatever was
        // added.
        try {
            
            QuickiesPNL = new Panel(new FlowLayout(FlowLayout.RIGHT,  5, 0));
            
            RescanBTN = new RButton(RESCAN);
            RescanBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    updateDirContentLST();
                }
            });
            QuickiesPNL.add(RescanBTN);

            MkdirBTN = new RButton(MKDIR);
            MkdirBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    FileoperationDLG.setTitle("Make directory");
                    FileoperationDLG.setLabel("Insert new directory name:");
                    FileoperationDLG.show();
                    if (!FileoperationDLG.isCancelled()) {
                        // The new name is resolved inside selDirectory; mkdir creates a single
                        // level and fails if the name already exists.
                        File actualDir_ForCreation = new File(selDirectory + FilenameSeparator + FileoperationDLG.getFilename());
                        
                        
                        if (!actualDir_ForCreation.mkdir()) {
                            new RMessageDialog(ParentFrame, MessageClass.ERROR, "Cannot make directory\n\""+FileoperationDLG.getFilename()+"\"").show();
                        }
                        
                        // Refreshed after every confirmed name, whether or not creation succeeded.
                        updateDirContentLST();
                    }
                }
            });
            QuickiesPNL.add(MkdirBTN);

            DeleteBTN = new RButton(DELETE);
            DeleteBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String selItem = DirContentLST.getSelectedItem();
                    String selFile = null;
                    
                    
                    // No selection or a selected ".." row yields no file, so nothing happens.
                    if (selItem != null && !selItem.equals(PREV_DIRECTORY_LEVEL)) {
                        // strip the directory marker and the trailing size, access and date columns
                        if (selItem.substring(0, 1).equals(FilenameSeparator)) {
                            selFile = selItem.substring(1, selItem.length() - 34).trim();
                        } else {
                            selFile = selItem.substring(0, selItem.length() - 34).trim();
                        }
                    }
                    
                    
                    if (selFile != null) {
                        // Directory rows reach here too; File.delete removes a directory only when
                        // it is empty, otherwise the error message is shown.
                        RYesNoDialog YesNoDLG = new RYesNoDialog(ParentFrame, "Really delete\n\"" + selFile + "\" ?");
                        YesNoDLG.show();
                        if ( YesNoDLG.isNo() )
                            return;
                        if (!(new File(selDirectory + FilenameSeparator + selFile)).delete()) {
                            new RMessageDialog(ParentFrame, MessageClass.ERROR, "Cannot delete\n\""+selFile+"\"").show();
                        }
                        updateDirContentLST();
                    }
                }
            });
            QuickiesPNL.add(DeleteBTN);

            RenameBTN = new RButton(RENAME);
            RenameBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String selItem = DirContentLST.getSelectedItem();
                    String selFile = null;
                    
                    if (selItem != null && !selItem.equals(PREV_DIRECTORY_LEVEL)) {
                        if (selItem.substring(0, 1).equals(FilenameSeparator)) {
                            selFile = selItem.substring(1, selItem.length() - 34).trim();
                        } else {
                            selFile = selItem.substring(0, selItem.length() - 34).trim();
                        }
                    }

                    
                    if (selFile != null) {
                        FileoperationDLG.setTitle("Rename file");
                        FileoperationDLG.setLabel("Insert new filename:");
                        // Pre-fills the current name so the user edits it instead of retyping it.
                        FileoperationDLG.setTextfield(selFile);
                        FileoperationDLG.show();
                        if (!FileoperationDLG.isCancelled()) {
                            // Both old and new names are resolved against selDirectory; a failed
                            // renameTo shows an error, and the list is refreshed either way.
                            if (!(new File(selDirectory + FilenameSeparator + selFile)).renameTo(
                                        new File(selDirectory + FilenameSeparator + FileoperationDLG.getFilename())
                                    )) {
                                new RMessageDialog(ParentFrame, MessageClass.ERROR, "Cannot rename\n\""+selFile+"\"").show();
                            }
                            updateDirContentLST();
                        }
                    }
                }
            });
            QuickiesPNL.add(RenameBTN);

            AWTHelper.addComponentGI(this, QuickiesPNL,    -1, -1,    0,1,       2,10,0,10, GridBagConstraints.EAST, GridBagConstraints.NONE);
            
            
            
            
            AWTHelper.addComponentGI(this, new RLabel("Directories"),                -1,-1,    0,1,       0,10,2,10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            // Twenty visible rows; the monospaced font keeps the padded columns built by
            // updateDirContentLST lined up.
            DirContentLST = new List(20);
            DirContentLST.setFont(new Font("Monospaced", Font.PLAIN, 10));
            
            // A single click only records the name in selFilename and updates the text field and
            // Select button; it does not change directory. A ".." click is ignored here and
            // handled by the double-click listener.
            DirContentLST.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent event) {
                    String selFile;
                    
                    if (event.getStateChange() == ItemEvent.SELECTED) {
                        Object[] selItem  = event.getItemSelectable().getSelectedObjects();
                        
                        String item = (String) selItem[0];
                        if (!item.equals(PREV_DIRECTORY_LEVEL)) {
                            if (item.substring(0, 1).equals(FilenameSeparator)) {
                                // Trim removes the spaces left around the name after the
                                // 34-character tail is cut.
                                selFile = item.substring(1, item.length() - 34).trim();
                            } else {
                                selFile = item.substring(0, item.length() - 34).trim();
                            }
                            
                            selFilename = selFile;
                            updateDirectoryTXF();
                            setSelectBTNEnabled(null);
                            

                        }
                    }
                }
            });
            
            
            
            // Fires on double-click or Enter in the list, with the row text as the action command.
            DirContentLST.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String actionCommand = event.getActionCommand();
                    File Curdir;
                    
                    
                    // Going up: when the current path has no parent, the dialog settles on
                    // File.separator. The parent, possibly null, is passed on, and
                    // setSelectBTNEnabled then rebuilds the File from the fields.
                    if (actionCommand.equals(PREV_DIRECTORY_LEVEL)) {
                        Curdir = new File(selDirectory);
                        String parentPath = Curdir.getParent();
                        File parent = (parentPath == null) ? null : new File(parentPath);
                        if (parent == null) {
                            selDirectory      = File.separator;
                        } else {
                            selDirectory      = parent.getPath();
                        }
                        selFilename       = "";
                        updateDirContentLSTnDirectoryTXF();
                        setSelectBTNEnabled(parent);
                    } else {
                        String selFile;
                        if (actionCommand.substring(0, 1).equals(FilenameSeparator)) {
                            selFile = actionCommand.substring( 1, actionCommand.length() - 34).trim();
                        } else {
                            selFile = actionCommand.substring(0, actionCommand.length() - 34).trim();
                        }
                        
                        
                        // Resolved against selDirectory with the two-argument constructor, so no
                        // separator string is built here.
                        File selected = new File(selDirectory, selFile);
                        if (selected == null) {
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "Unknown file \""+selFile+"\";\nRescan directory or reset path").show();
                            updateDirContentLSTnDirectoryTXF();
                        } else if ( (DirectoriesOnly) && (!selected.isDirectory())) {
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "\""+selFile+"\"\nis not a directory").show();
                        } else if (!selected.canRead()) {
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "Cannot read\n\""+selFile+"\"").show();
                        } else if (selected.isDirectory()) {
                            selDirectory      = selected.getPath();
                            selFilename       = "";
                            updateDirContentLSTnDirectoryTXF();
                            setSelectBTNEnabled(selected);
                        } else { 
                            selFilename       = selFile;
                            updateDirectoryTXF();
                            // Double-clicking a file accepts it at once, without the Select
                            // button.
                            DialogIsCancelled = false;
                            setVisible(false);
                        }
                    }
                }
            });
            
            AWTHelper.addComponentGWI(this, DirContentLST,    -1, -1,    
                                            0, 1, 1.0, 1.0,  0,10,0,10, 
                                            GridBagConstraints.CENTER, GridBagConstraints.BOTH);
            
            
            
            
            
            AWTHelper.addComponentGI(this, new RLabel("Selection"),                -1,-1,    0,1,       10,10,2,10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            // Shows the full path of the current choice and also takes a typed path, applied on
            // Enter.
            DirectoryTXF = new TextField(60);
            
            DirectoryTXF.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    String actionCommand = event.getActionCommand();
                    File Selected;
                    int  lengthFilenameSeparator = FilenameSeparator.length();
                    int  lengthPath;
                    
                    lengthPath = actionCommand.length();
                    // Trailing separators are stripped but never the last remaining one, so
                    // "/home/user//" becomes "/home/user" while "/" stays "/".
                    while ( (lengthPath>lengthFilenameSeparator) && (actionCommand.endsWith(FilenameSeparator)) ) {
                        actionCommand = actionCommand.substring(0, lengthPath-lengthFilenameSeparator);
                        lengthPath = actionCommand.length();
                    }
                    
                    Selected = new File(actionCommand);
                    if (Selected != null) {
                        if (Selected.exists()) {
                            if ( (DirectoriesOnly) && (!Selected.isDirectory())) {
                                new RMessageDialog((Frame)getParent(),
                                                    MessageClass.ERROR, 
                                                    "\""+actionCommand+"\"\nis not a directory").show();
                            } else if (!Selected.canRead()) {
                                new RMessageDialog((Frame)getParent(),
                                                    MessageClass.ERROR, 
                                                    "Cannot read\n\""+actionCommand+"\"").show();
                            } else if (Selected.isDirectory()) {
                                selDirectory      = Selected.getPath();
                                selFilename       = "";
                                updateDirContentLSTnDirectoryTXF();
                                setSelectBTNEnabled(Selected);
                            } else { 
                                // The parent comes from the absolute form, so a bare name such as
                                // "notes.txt" still yields a directory, namely the working
                                // directory.
                                String ParentPath = Selected.getAbsoluteFile().getParent();
                                File Parent = (ParentPath == null) ? null : new File(ParentPath);
                                if (Parent == null) {
                                    selDirectory      = File.separator;
                                } else {
                                    selDirectory      = Parent.getPath();
                                }

                                selFilename       = Selected.getName();
                                updateDirectoryTXF();
                                DialogIsCancelled = false;
                                setVisible(false);
                            }
                        } else {
                            // A path that does not exist only reports an error; selDirectory and
                            // selFilename stay unchanged.
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "\""+actionCommand+"\"\ndoes not exist").show();
                        }
                    }
                    
                }
            });
            
            AWTHelper.addComponentGI(this, DirectoryTXF,    -1, -1,    0, 1, 
                                            0,10,0,10, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL);

            
            
            
            
            
            AWTHelper.addComponentGI(this, new RLabel("Quickjump Directories"),       -1,-1,    0,1,       10,10,2,10, GridBagConstraints.WEST, GridBagConstraints.NONE);
            
            QuickjumpCHC = new Choice();
            QuickjumpCHC.setFont(new Font("Dialog", Font.PLAIN, 10));
            
            // The home and working directories are the starting entries; setQuickjumpDirectories
            // replaces both.
            QuickjumpCHC.add(System.getProperty("user.home"));
            QuickjumpCHC.add(System.getProperty("user.dir"));
            
            // Choosing an entry jumps there. A directory entry becomes selDirectory; a file entry
            // is split into selDirectory and selFilename, and because selected is then replaced by
            // the parent, the Select button is judged on that directory.
            QuickjumpCHC.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent event) {
                    Object[] selItem  = event.getItemSelectable().getSelectedObjects();
                    String item = (String) selItem[0];
                    File selected = new File(item);
                    if (selected != null) {
                        if ( (DirectoriesOnly) && (!selected.isDirectory())) {
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "\""+item+"\"\nis not a directory").show();
                        } else if (!selected.canRead()) {
                            new RMessageDialog((Frame)getParent(),
                                                MessageClass.ERROR, 
                                                "Cannot read\n\""+item+"\"").show();
                        } else {
                            if (selected.isDirectory()) {
                                selDirectory      = selected.getPath();
                                selFilename       = "";
                            } else {
                                selFilename       = selected.getName();
                                String parentPath = selected.getParent();
                                File parent = (parentPath == null) ? null : new File(parentPath);
                                if (parent == null) {
                                    selDirectory      = File.separator;
                                } else {
                                    selDirectory      = parent.getPath();
                                }
                                selected = parent;

                            }

                            updateDirContentLSTnDirectoryTXF();
                            setSelectBTNEnabled(selected);
                            
                        }
                    }
                }
            });
            
            AWTHelper.addComponentGI(this, QuickjumpCHC,    -1, -1,    0, 1, 
                                            0,10,0,10, GridBagConstraints.CENTER, GridBagConstraints.NONE);
            
            
            ButtonsPNL = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 0));
            
            SelectBTN = new RButton(SELECT);
            // Disabled until setSelectBTNEnabled finds an acceptable, readable choice.
            SelectBTN.setEnabled(false);
            SelectBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Besides the two direct-accept paths in the list and text field, this is
                    // where the cancelled flag is cleared before hiding.
                    DialogIsCancelled = false;
                    setVisible(false);
                }
            });
            ButtonsPNL.add(SelectBTN);
            
            CancelBTN = new RButton(CANCEL);
            CancelBTN.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Hides with DialogIsCancelled left true, as show set it.
                    setVisible(false);
                }
            });
            ButtonsPNL.add(CancelBTN);
            AWTHelper.addComponentGI(this, ButtonsPNL, -1, -1,  
                                        0,1,  10,10,0,10, GridBagConstraints.CENTER, GridBagConstraints.NONE);
            
            
            
            ProductnameLBL = new RLabel("UniformFileDialog");
            ProductnameLBL.setFont(new Font("Dialog", Font.PLAIN, 10)); 
            AWTHelper.addComponentGI(this, ProductnameLBL, -1, -1, 0, 1, 0,0,0,0, GridBagConstraints.EAST, GridBagConstraints.NONE);
        } catch (Exception e) { 
            e.printStackTrace();
        }
        pack();
    }
    
    

    

    
    /**
     * Resets the cancelled flag on every opening so an earlier accept does not carry over; for
     * this modal dialog super.show returns only after the dialog is hidden.
     */
    public void show() {
        DialogIsCancelled = true;
        super.show();
    }
    
    
    /**
     * Stores the mode and prints it to standard output.
     */
    public void setMode(int DialogMode) {
        Mode = DialogMode;
        System.out.println("Mode="+Mode);
    }
    
    
    
    
    
    
    /**
     * Replaces the browsed directory and refreshes list and text field; selFilename is kept, and
     * the Select button is re-evaluated only by a later event such as windowOpened.
     */
    public void setDirectory(String Directory) {
        selDirectory      = Directory;
        updateDirContentLSTnDirectoryTXF();
    }

    
    /**
     * Replaces every Choice entry with the given paths in order; the array is stored by reference
     * and must not be null.
     */
    public void setQuickjumpDirectories(String[] QuickjumpDirectories) {
        QuickjumpDirectory = QuickjumpDirectories;
        if (QuickjumpCHC.getItemCount() > 0) {
            QuickjumpCHC.removeAll();
        }

        for (int QuickiesIdx=0; QuickiesIdx < QuickjumpDirectory.length; ++QuickiesIdx) {
            QuickjumpCHC.add(QuickjumpDirectory[QuickiesIdx]);
        }
    }

    
    
    public String getDirectory() {
        return selDirectory;
    }
    
    
    
    public String getFilename() {
        return selFilename;
    }
   
    
    
    /**
     * Skips the separator when the directory is the root itself: "/" plus "a.txt" gives "/a.txt",
     * "/tmp" gives "/tmp/a.txt", and an empty name gives "/tmp/".
     */
    public String getDirectoryNFilename() {
        if (selDirectory.equals(FilenameSeparator)) {
            return selDirectory+selFilename;
        } else {
            return selDirectory+FilenameSeparator+selFilename;
        }
    }
    
    
    public boolean isCancelled() {
        return DialogIsCancelled;
    }



    /**
     * Decides from the file alone: unreadable or missing disables Select, a directory enables it
     * only when DirectoriesOnly is set, and a plain file only when it is not. Given null, it
     * builds the file from selDirectory and selFilename, which with an empty name points at the
     * directory itself.
     */
    protected void setSelectBTNEnabled(File file) {
        if (file == null) {
            file = new File(selDirectory + FilenameSeparator + selFilename);
        }
        
        if (!file.canRead()) {
            SelectBTN.setEnabled(false);
        } else if (file.isDirectory()) {
            if (DirectoriesOnly) {
                SelectBTN.setEnabled(true);
            } else {
                SelectBTN.setEnabled(false);
            }
        } else {
            if (DirectoriesOnly) {
                SelectBTN.setEnabled(false);
            } else {
                SelectBTN.setEnabled(true);
            }
        }
    }

    
    protected void updateDirContentLSTnDirectoryTXF() {
        updateDirContentLST();
        updateDirectoryTXF();
    }
    
    
    /**
     * Rebuilds the list from disk, showing a wait cursor while refilling and restoring the
     * previous cursor at the end.
     */
    protected void updateDirContentLST() {
        Cursor lastCursor = getCursor();

        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        

        // The List stays hidden during removeAll and the many addItem calls, so rows are not
        // redrawn one by one.
        DirContentLST.setVisible(false);
        if (DirContentLST.getItemCount() > 0) {
            DirContentLST.removeAll();
        }
        
        String Dir = selDirectory;

        File Curdir = new File(Dir);
        // If selDirectory names a file or nothing, its parent is listed instead, or the separator
        // when there is no parent.
        if (!Curdir.isDirectory()) {
            Dir    = Curdir.getParent();




            if (Dir == null) {
                Dir = FilenameSeparator;
            }
            Curdir = new File(Dir);
        }
        
        
        // list returns null when the path cannot be read as a directory, leaving only a possible
        // ".." row.
        String FigureList[] = Curdir.list();
        Array disksort;
        int d;
        
        disksort=new Array();
        if (FigureList != null) {
            for (int i = 0; i <FigureList.length; i++) {
                File DirContentEntry = new File(Dir, FigureList[i]);

                if ( (!DirectoriesOnly) || (DirContentEntry.isDirectory()) ) {
                    String File_Dir_Name;
                    String File_Dir_AccessString;

                    // Directories get the separator as a leading marker, so "src" becomes "/src"
                    // with "/" as separator; the row parsers strip it again.
                    if (DirContentEntry.isDirectory()) {
                        File_Dir_Name = FilenameSeparator+FigureList[i];
                    } else {
                        File_Dir_Name = FigureList[i];
                    }

                    // The access field is two spaces, r or -, w or -, two spaces: always six
                    // characters.
                    if (DirContentEntry.canRead()) {
                        if (DirContentEntry.canWrite()) {
                            File_Dir_AccessString = "  rw  ";
                        } else {
                            File_Dir_AccessString = "  r-  ";
                        }
                    } else {
                        if (DirContentEntry.canWrite()) {
                            File_Dir_AccessString = "  -w  ";
                        } else {
                            File_Dir_AccessString = "  --  ";
                        }
                    }

                    
                    // Names up to 40 characters are padded to a 40-wide column; longer names are
                    // written in full, so the row is wider but the part after the name keeps the
                    // same layout that the fixed 34-character cut depends on.
                    if ( (File_Dir_Name.length() <= 10+30) ) {
                        disksort.addElement(TextFormat.align(1,
                                                             10+30, 
                                                             File_Dir_Name) 
                                                  + "  " + 
                                            TextFormat.align(2,
                                                             10,
                                                             TextFormat.shortenFilesize(DirContentEntry.length())) +
                                            File_Dir_AccessString +
                                            TextFormat.LongDateNTime.format(new Date(DirContentEntry.lastModified())));
                    } else {
                        disksort.addElement(File_Dir_Name + "  " + 
                                            TextFormat.align(2,
                                                             10,
                                                             TextFormat.shortenFilesize(DirContentEntry.length())) +
                                            File_Dir_AccessString +
                                            TextFormat.LongDateNTime.format(new Date(DirContentEntry.lastModified())));
                    }
                }
            }
        }
        // Rows are sorted as whole strings; ".." is added afterwards so it stays at the top.
        Sorting.Quicksort(disksort, StringComparator.Instance);


        // ".." appears only when the listed directory has a parent, so a root shows none.
        if (Curdir.getParent() != null) {
            DirContentLST.addItem(PREV_DIRECTORY_LEVEL);
        }
        int size=disksort.size();
        for (d=0;d<size;d++) {
            DirContentLST.addItem((String)disksort.elementAt(d));
        }
        DirContentLST.setVisible(true);
        setCursor(lastCursor);
    }
    
    
    /**
     * Uses the same root rule as getDirectoryNFilename, adding no separator after a directory that
     * is only the separator.
     */
    protected void updateDirectoryTXF() {
        String NewPathname;
        
        if (selDirectory.equals(FilenameSeparator)) {
            NewPathname = selDirectory + selFilename;
        } else {
            NewPathname = selDirectory + FilenameSeparator + selFilename;
        }
        
        DirectoryTXF.setText(NewPathname);
        // The caret moves to the end only while the dialog is visible, so a long path shows its
        // tail.
        if (isShowing()) {
            DirectoryTXF.setCaretPosition(NewPathname.length());
        }
    }

}
