/*
 * A frame lets the user pick a file path and one of two text encodings, then imports that file
 * through CPTTGui.CPlib. The constructor builds the grid-bag form and its button handlers.
 * showFrame prefills the path and encoding from CPTTGui.Parameters before showing the frame. OK
 * hides the frame and calls importDataObjDb, which maps the encoding label to an integer code and
 * runs the import under a wait cursor. On success it writes the path and code back into
 * Parameters, so the next showFrame offers them again.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.FileDialog;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.RFilenameUtil;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Frame to select and import a data object database file.
*/                                        
public class CPTTDataObjDbFrame extends Frame
{
	private static final String FVMId = "<$HeaderC: CPTTDataObjDbFrame.java\\-14\\-09-Apr-20 08:19:02$>";

	/**
	 * These labels are both the text shown in the Choice and the keys compared in showFrame and
	 * importDataObjDb, so editing one string changes display and mapping together.
	 */
	private static final String ENCODING_DOSLATIN1 = "Codepage 850 (DOS-Latin-1)";
	private static final String ENCODING_UTF8 = "UTF-8";

	private Panel ButtonsPNL;
	
	TextField 		PathNFilenameTXF;
	FileDialog		FileFID;
	Choice			FileEncodingCHC;

	public CPTTDataObjDbFrame()
	{
		super("");
		setLayout(new GridBagLayout());
								
		// Buttons and input fields get separate listeners because only FieldEKL is later given
		// OKBTN as its Enter action target.
		RE2KeyListener ButtonEKL = RE2KeyListener.createListener(this);
		RE2KeyListener FieldEKL = RE2KeyListener.createListener(this);

		CPTTGui.FontMGR.applyLabelStyle(this);
		try
		{	           
			AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nGuitFilename")), -1, -1, 1,1, 10,10,0,0, GridBagConstraints.WEST,GridBagConstraints.NONE);
			
			PathNFilenameTXF = new TextField(40);
			CPTTGui.FontMGR.applyTextFieldStyle(PathNFilenameTXF);
			PathNFilenameTXF.addKeyListener(FieldEKL);
			AWTHelper.addComponentGWI(this, PathNFilenameTXF, -1, -1, 1,1, 1.0,0.0, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.BOTH);			

			Button SelectBTN = new RButton("...");
			SelectBTN.addKeyListener(ButtonEKL);			
			SelectBTN.addActionListener(new ActionListener()
			{                   
				public void actionPerformed(ActionEvent Event)                                  
				{
					// The file dialog is created and placed on the first click only, then reused,
					// so its position is not recomputed on later clicks.
					if (FileFID == null)
					{
						Frame ParentFRM = CPTTDataObjDbFrame.this;
						FileFID = new FileDialog(ParentFRM);
						FileFID.placeSubwindow(ParentFRM, 2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
					}
					// Browsing starts in the directory of the last successfully imported file.
					FileFID.setDirectory(RFilenameUtil.getFullPathNoEndSeparator(CPTTGui.Parameters.LastUsedDataObjDbPathNFilename));
					FileFID.setFilenameFilter("All files (*.*)","*.*", "Comma separated values (*.csv)","*.csv");
					FileFID.setMode(0);
					FileFID.setTitle(CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraDataObjDb"));
					FileFID.show();	
					// On cancel the text field keeps whatever path it had.
					if (FileFID.isCancelled()) return;
				
					PathNFilenameTXF.setText(FileFID.getDirectoryNFilename());								
				}
			});
			AWTHelper.addComponentGI(this, SelectBTN, -1, -1, 0,1, 10,0,0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);			

			AWTHelper.addComponentGI(this, new RLabel(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiFileEncoding")), -1, -1, 1,1, 1,10, 0,0, GridBagConstraints.WEST,GridBagConstraints.NONE);

			FileEncodingCHC = new Choice();
			CPTTGui.FontMGR.applyChoiceStyle(FileEncodingCHC);
			// Only the item order differs by platform, putting UTF-8 first on Linux; showFrame
			// selects the item explicitly anyway.
			if (GeneralInfo.RunningOnLinux)
			{
				FileEncodingCHC.add(ENCODING_UTF8);	
				FileEncodingCHC.add(ENCODING_DOSLATIN1);
			}
			else
			{
				FileEncodingCHC.add(ENCODING_DOSLATIN1);	
				FileEncodingCHC.add(ENCODING_UTF8);	
			}
			FileEncodingCHC.addKeyListener(FieldEKL);
			AWTHelper.addComponentGI(this, FileEncodingCHC, -1, -1, 0,1, 1,0, 0,10, GridBagConstraints.WEST,GridBagConstraints.NONE);	
			
			ButtonsPNL = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
			AWTHelper.addComponentGI(this, ButtonsPNL, -1, -1, 0,1, 10,10,10,10, GridBagConstraints.CENTER,GridBagConstraints.NONE);			
	
				Button OKBTN = new RButton(CPTTGui.Localizer.OKenlarged);
				OKBTN.addKeyListener(ButtonEKL);
				FieldEKL.setEnterActionTarget(OKBTN);		
				OKBTN.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent Event)
					{
						String Filename = PathNFilenameTXF.getText();
						// The Choice always holds two items and so always has a selection, which
						// makes index 0 present.
						String Encoding = (String)(FileEncodingCHC.getSelectedObjects()[0]);
	
						// An empty path does nothing and leaves the frame open.
						if (Filename.length() < 1) return;
						// While the library link is not down, opening a file needs confirmation,
						// and answering No leaves the frame open without importing.
						if (CPTTGui.CPlib.LinkState != jCPlib.LINK_DOWN)
						{
							RYesNoDialog YesNoDLG = new RYesNoDialog(CPTTGui.MainFRM, CPTTGui.Localizer.getL10nCleartext("L10nGuiFileReallyOpen"));
							YesNoDLG.show();
							if(YesNoDLG.isNo()) return;
						}
	                    				                    
						// The frame is hidden before the import starts, so error dialogs appear
						// over the main frame instead.
						CPTTDataObjDbFrame.this.setVisible(false);
				    	importDataObjDb(Filename,Encoding);
					}
				});			
				ButtonsPNL.add(OKBTN);

				Button CancelBTN = new RButton(CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel"));
				CancelBTN.addKeyListener(ButtonEKL);
				CancelBTN.addActionListener(new ActionListener()
				{  
					public void actionPerformed(ActionEvent Event)	
					{
						CPTTDataObjDbFrame.this.setVisible(false);
					}
				});			
				ButtonsPNL.add(CancelBTN);

			addWindowListener(new RWndwListener(this, PathNFilenameTXF));
			
		}catch(Exception e)	{e.printStackTrace();}
		
		// pack runs even if building the components threw, sizing whatever was added.
		pack();

		setResizable(false);
		setIconImage(CPTTGui.Icon);			
	}

	public Color getBackground()
	{
		return RWmInfo.getWindowBackground(super.getBackground());
	}
	                 
	/**
	* Show window    
	**/
	public void showFrame()
	{ 
		setTitle(
			CPTTGui.Parameters.getCPTTWindowTitlePrefix() + 
			CPTTGui.Parameters.Stationname +
			" - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiMainExtraDataObjDb"));
		
		// For example, a stored code of 100 selects DOS-Latin-1, while 2 or any other stored value
		// selects UTF-8.
		PathNFilenameTXF.setText(CPTTGui.Parameters.LastUsedDataObjDbPathNFilename);
		// 100 = DOS-Latin-1 encoding code
		if (100 == CPTTGui.Parameters.LastUsedDataObjDbEncoding) FileEncodingCHC.select(ENCODING_DOSLATIN1);
		else																									FileEncodingCHC.select(ENCODING_UTF8);

		
		setVisible(true); 
	}

	void importDataObjDb(String Filename, String Encoding)
	{
		// The main frame's cursor is saved so it can be restored after the import returns.
		Cursor PrevCursor = CPTTGui.MainFRM.getCursor();
		CPTTGui.MainFRM.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		int IntEncoding;
		
		// Encoding codes: 100 = DOS-Latin-1, 2 = UTF-8
		if (Encoding.equals(ENCODING_DOSLATIN1))	IntEncoding = 100;
		else 																IntEncoding = 2;
		
		Errorcode ErrorCode = CPTTGui.CPlib.importDataObjDb(Filename, IntEncoding);		

		CPTTGui.MainFRM.setCursor(PrevCursor);
		
		if (Errorcode.OK != ErrorCode)
		{
			RMessageDialog MessageInf;
			// A missing licence gets its own message; every other error code shows a message that
			// includes the file name.
			if (Errorcode.NO_LICENSE == ErrorCode) MessageInf = new RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiImportDataObjDbNoLic"));
			else																	   MessageInf = new RMessageDialog(CPTTGui.MainFRM, MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiImportDataObjDbError%1", Filename));
			MessageInf.showDialog();		
		}
		else
		{
			// The main view is refreshed so imported data objects appear.
			CPTTGui.MainFRM.forcedUpdateView();
			// Parameters are updated only after a successful import, so a failed import keeps the
			// previous path and encoding as defaults.
			CPTTGui.Parameters.LastUsedDataObjDbPathNFilename = Filename;
			CPTTGui.Parameters.LastUsedDataObjDbEncoding = IntEncoding;
		}		
	}
}
