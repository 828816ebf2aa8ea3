import DE.galdetix.comprotware.testtool.CPTTDirBffr;
import DE.galdetix.comprotware.uec.CPUECV3Support;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWizardFrame;
import DE.galdetix.coreware.awt.RWizardNavigatorInterface;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * <pre>
 * Description:
 *   This Frame is part of the checklist csv to message list file(s) and data object database tool.
 *   It runs the conversion of the checklist csv file.
 * </pre>
 */
class Iec101n4CsvToMlsRunFrame
extends RWizardFrame {
	
	/* Members */
	private String PathNFilename; /* 
	                               * PathNFilename
	                               */
	private Thread CsvToMlsThrd; 		/* 
	                                 * Conversion thread
	                                 */
	private RWizardNavigatorInterface NAV; 	/* 
	                                         * Navigator interface
	                                         */
	private RLabel Result;				/*
	                                         * Result
	                                         */		
	private String DataObjDbPathNFilename;  /*
	                                         * Data object database file
	                                         */
	private long NDataObjDbFileLines;	/* 
	                                     * Number of Data object database item lines written
	                                     */
	private String MlsPathNFilename;    /*
	                                     * Message list file
	                                     */
	private long NMlsFileLines;			  /* 
	                                       * Number of message list lines (2 per item) written
	                                       */
	
	/* Methods */
	class CsvToMlsRunnable
	implements Runnable {
		
		/* Methods */
		public void run() {
			CPUECV3Support.print(CsvToMlsRunnable.class.getName()+": Starting ...");
			
			/* Set files */
			DataObjDbPathNFilename = PathNFilename + "_DataObjDb.csv";
			NDataObjDbFileLines = 0;
			MlsPathNFilename = PathNFilename + "_Msglst.mls";
			NMlsFileLines = 0;
			
			/* Default columns, overwritten by the headline */
			int SUMMENMELDUNG = 29;
	        int IEC101_ADR = 30;
			
			/* Input file */
			File file = new File(PathNFilename);
			
			/* Output files */
			BufferedWriter dataObjDbBW = null;
			BufferedWriter mlsBW;
						
	       	try { /* Initialise output file */
	      		dataObjDbBW = new BufferedWriter(
	       						new OutputStreamWriter(
	        								new FileOutputStream(DataObjDbPathNFilename),"UTF-8"));
	      		mlsBW = new BufferedWriter(
	       						new OutputStreamWriter(
	        								new FileOutputStream(MlsPathNFilename),"UTF-8"));	       		
	    	} catch (Exception ex) {
	    		ex.printStackTrace();
	    		if (null != dataObjDbBW) {
	    			try {
	    				dataObjDbBW.close();
	    			} catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}
	    		return;
	    	}
			
	    	/* Read input file */
			Scanner scanner = null;
			String error = null;
			try {	
		    	scanner = new Scanner(file, StandardCharsets.ISO_8859_1.name());
		    	CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":   Input file \""+PathNFilename+"\"");
		    	
		        while (scanner.hasNextLine()) { /* Read a line */
		        	final String LINE = scanner.nextLine();

		        	if (0 == LINE.length()) {
		        		continue;
		        	}
		        	
		        	CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":     Line \""+LINE+"\"");
		        	
		        	/* Split columns */
		        	final String[] VALUE = LINE.split(";");
		        	int sz = VALUE.length;
		        	if (0 == sz) {
		        		continue;
		        	}
		        	
		        	/* Show columns */
		        	{
		        		String value = "";
		            	for (int i = 0; i < sz ; ++i) {
		            		if (0 == (i % 10)) {
		        	        	value = CsvToMlsRunnable.class.getName()+":       Value";
		            		}
		            		
		        			value += "["+i+"]: \""+VALUE[i]+"\"  ";
		            		
		            		if (9 == (i % 10)) {
			        			CPUECV3Support.print(value);
			        			value = "";
		        			}
		            	}
		            	if (0 < value.length()) {
		        			CPUECV3Support.print(value);
		            	}
		        	}
		        	
		        	/* Headline? */
		        	{
		        		String text = VALUE[0].trim();
		        		if (text.equals("Bezeichnung")) {
							for (int i = 1; i < sz; ++i) {
			        			if (VALUE[i].trim().equals("Summenmeldung")) {
			        				SUMMENMELDUNG = i;
			        			} else
			        			if (VALUE[i].trim().equals("IEC101-Adr.")) {
			        				IEC101_ADR = i;
			        			}
		        			}
		        			CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":       Analysed: Summenmeldung-Spalte: "+SUMMENMELDUNG+", IEC101-Adr.-Spalte: "+IEC101_ADR);
		        			continue;
		        		}	        		
		        	}
		        	
		        	
		        	/* Write data object database item */
		        	if (Errorcode.OK == WriteDataObjDbLine(dataObjDbBW, VALUE, SUMMENMELDUNG, IEC101_ADR)) {
		        		NDataObjDbFileLines += 1;
		        	}
		        	
		        	/* Write the two message lists of the item */
		        	 if (Errorcode.OK == WriteMls(mlsBW, VALUE, SUMMENMELDUNG, IEC101_ADR)) {
		        		NMlsFileLines += 2;
		        	 }
		        	
		        } /* while (scanner.hasNextLine()) { // Read a line */
		        scanner.close();
		        
		        dataObjDbBW.close();	        
		        mlsBW.close();	        
			} catch (Exception ex) {
				ex.printStackTrace();
				error = ex.toString();
			} finally {
				if (null != scanner) {
					scanner.close();
				}
				try {
					dataObjDbBW.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					mlsBW.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}		
			
			/* Show result */
			CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":   Result:");
			CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":     "+TextFormat.shortenDisplayedPathNFilename(DataObjDbPathNFilename, 60)+": "+NDataObjDbFileLines+" item(s) written");
			CPUECV3Support.print(CsvToMlsRunnable.class.getName()+":     "+TextFormat.shortenDisplayedPathNFilename(MlsPathNFilename, 60)+": "+NMlsFileLines+" item(s) written");
           	CPUECV3Support.print(CsvToMlsRunnable.class.getName()+": Finished.");  
           	
           	Result.setText(TextFormat.shortenDisplayedPathNFilename(DataObjDbPathNFilename, 60)
           	               +": "+NDataObjDbFileLines+" item(s) written\n"
           	               +TextFormat.shortenDisplayedPathNFilename(MlsPathNFilename, 60)
           	               +": "+NMlsFileLines+" item(s) written"
           	               +(null != error ? "\nConversion failed: "+error : ""));
		} /* public void run() { // CsvToMlsRunnable */
								
		/**
		 * <pre>
		 * Encode a string to Cp850 and decode it again
		 * </pre>
		 * @param string string
		 * @return String String
		 * @throws UnsupportedEncodingException 
		 */ 
		private String Cp850ToUtf8(String string) 
		throws 	UnsupportedEncodingException {
			byte arr[] = string.getBytes("Cp850");	
			return new String(arr,"Cp850");	
		}
		
		/**
		 * <pre>
		 * Encode a string to ISO-8859-1 and decode it again
		 * </pre>
		 * @param string string
		 * @return String String
		 * @throws UnsupportedEncodingException 
		 */ 
		private String Iso88591ToUtf8(String string) 
		throws 	UnsupportedEncodingException {
			byte arr[] = string.getBytes(StandardCharsets.ISO_8859_1);
			
			return new String(arr, StandardCharsets.ISO_8859_1);
		}
		
 		
		/**
		 * <pre>
		 * Write data object database line
		 * </pre>
		 * @param dataObjDbBW Data object database buffered writer
		 * @param value       Value array
		 * @param summenmeldung Column with Summenmeldung
		 * @param iec101Adr    Column with IEC101-Adr.
		 * @return Errorcode   OK, ANY_ERROR
		 * @throws IOException 
		 */ 
		private Errorcode WriteDataObjDbLine(BufferedWriter dataObjDbBW, String[] value, int summenmeldung, int iec101Adr) 
		throws 	IOException {
			if(!((summenmeldung + 1) <= value.length)
			   || !((iec101Adr + 1) <= value.length)) {
				return Errorcode.ANY_ERROR;
			}
        	
      		/* 
             * IEC101-Adr. column format (at least 15 characters):
             * nnn-ooo-ppp...
             * Information object address = nnn*0x10000 + ooo*0x100 + ppp
           */
        	{
        		/* 
        		 * Analyse common address and information object address
        		 */    
        		String nnnOOOppp = value[iec101Adr].trim();
        		if(15 > nnnOOOppp.length()) {
        			return Errorcode.ANY_ERROR;
        		}	
        		
        		/* Check separators */
        		if (('-' != nnnOOOppp.charAt(3)) || ('-' != nnnOOOppp.charAt(7))) { 
        			return Errorcode.ANY_ERROR;
        		}
        		
        		int informationObjectAddress;
    			try {
    				/* Calculate information object address */
    				informationObjectAddress = (Integer.parseInt(nnnOOOppp.substring(0, 3))*0x10000
    											+ Integer.parseInt(nnnOOOppp.substring(4, 7))*0x100
    											+ Integer.parseInt(nnnOOOppp.substring(8, 11)));
    			} catch (Exception ex) {
    		    	/* Ignore line */
    				return Errorcode.ANY_ERROR;
    			}
    					
    			/* Set data tests */
    			String descriptionField = "UW Großgartach";  		
        		int dataObjectType = 63200;
        		String dataObjectDesignation = value[0].trim();
        		if (7 < dataObjectDesignation.length()) {
        			dataObjectDesignation = dataObjectDesignation.substring(7); // Cut off "xxx-xxx"
        		}
        		if (0 < value[summenmeldung].length()) {
        			if (7 < dataObjectDesignation.length()) {
        				dataObjectDesignation = dataObjectDesignation.substring(0,7); // Hold 7 digits
        			}
        			dataObjectDesignation += "--Summenmeldung-- "+value[summenmeldung];
        		}
        		String autTestText = "";
    			
    			/* Write result */
    			dataObjDbBW.write("{!V1@};"+descriptionField+";"+dataObjectType+";"+dataObjectDesignation+";"+autTestText+";"+informationObjectAddress+";");
    			dataObjDbBW.newLine();
        	}
        	
			return Errorcode.OK;
		}
		
		
		/**
		 * <pre>
		 * Write messages list files
		 * </pre>
		 * @param mlsBW Message list buffered writer
		 * @param value       Value array
		 * @param summenmeldung Column with Summenmeldung
		 * @param iec101Adr    Column with IEC101-Adr.
		 * @return Errorcode   OK, ANY_ERROR
		 * @throws IOException 
		 */ 
		private Errorcode WriteMls(BufferedWriter mlsBW, String[] value, int summenmeldung, int iec101Adr) 
		throws 	IOException {
			if(!((summenmeldung + 1) <= value.length)
					   || !((iec101Adr + 1) <= value.length)) {
						return Errorcode.ANY_ERROR;
			}
				
			int commonAddress;
			int informationObjectAddress;
			int dataObjectType;
			int commandTrue ;
			int commandFalse;
			
			String messageListName;
			
      		/* 
             * IEC101-Adr. column format (at least 15 characters):
             * nnn-ooo-ppp...
             * Information object address = nnn*0x10000 + ooo*0x100 + ppp
             * From index 14 on: type "TK45", "TK46" or "TK47"
           */
        	{
        		/* 
        		 * Analyse common address and information object address
        		 */    
        		String nnnOOOppp = value[iec101Adr].trim();
        		if(15 > nnnOOOppp.length()) {
        			return Errorcode.ANY_ERROR;
        		}	
        		
        		/* Check separators */
        		if (('-' != nnnOOOppp.charAt(3)) || ('-' != nnnOOOppp.charAt(7))) { 
        			return Errorcode.ANY_ERROR;
        		}
        		
        		String cmdText = nnnOOOppp.substring(14);
        		/*
        		 * Set requested data object type and command
        		 */ 	
        		if (cmdText.equals("TK45")) {
        			dataObjectType = 45;
        			commandTrue  = 1; // EIN
        			commandFalse = 0; // AUS 		
        		} else
        		if (cmdText.equals("TK46")) {
        			dataObjectType = 46;
        			commandTrue  = 2; // EIN
        			commandFalse = 1; // AUS
        		} else
           		if (cmdText.equals("TK47")) {
        			dataObjectType = 47;
        			commandTrue  = 2; // HÖHER
        			commandFalse = 1; // TIEFER
        		} else {
        			return Errorcode.ANY_ERROR;
        		}
        		
        		try {
    				/* Calculate information object address */
    				informationObjectAddress = (Integer.parseInt(nnnOOOppp.substring(0, 3))*0x10000
    						                    + Integer.parseInt(nnnOOOppp.substring(4, 7))*0x100
    						                    + Integer.parseInt(nnnOOOppp.substring(8, 11)));    
    			} catch (Exception ex) {
    		    	/* Ignore line */
    				return Errorcode.ANY_ERROR;
    			}		  					
        		
        		/*
        		 * Common address
        		 */
                commonAddress = 63200;
                
                
                /* Set message list names */
                if (0 < value[summenmeldung].length()) {
        			messageListName = value[summenmeldung];
        		} else {
        			messageListName = value[0];
        		}
        		
                /* Write result */
       			if (47 == dataObjectType) {
       				WriteMlsList(mlsBW, messageListName+": H"+"ö"+"HER", dataObjectType, commonAddress, informationObjectAddress, commandTrue);
       				WriteMlsList(mlsBW, messageListName+": TIEFER", dataObjectType, commonAddress, informationObjectAddress, commandFalse);
       			} else {
       				WriteMlsList(mlsBW, messageListName+": EIN", dataObjectType, commonAddress, informationObjectAddress, commandTrue);
       				WriteMlsList(mlsBW, messageListName+": AUS", dataObjectType, commonAddress, informationObjectAddress, commandFalse);
       			}
        	}
        	
			return Errorcode.OK;
		}
	
		
		/**
		 * <pre>
		 * Write message list
		 * </pre>
		 * @param mlsBW               Message list buffered writer
		 * @param messageListName     Message list name
		 * @param dataObjectType      Data object type
		 * @param commonAddress       Common address
		 * @param informationObjectAddress Information object address
		 * @param commandTrue          Command value
		 * @throws IOException 
		 */ 
		private void WriteMlsList(BufferedWriter mlsBW, String messageListName, int dataObjectType, int commonAddress, int informationObjectAddress, int commandTrue)
		throws 	IOException {
			
			mlsBW.write("MessageList \""+messageListName+"\" {");
			mlsBW.newLine();
			mlsBW.write("\tMessageSendMode                 \"ONE TIME\"");
			mlsBW.newLine();
			mlsBW.write("\tMessagesPerPeriod               1");
			mlsBW.newLine();
			mlsBW.write("\tDelayBetweenPeriod              1");
			mlsBW.newLine();
			mlsBW.write("\tNumberOfPeriods                 0");
			mlsBW.newLine();
			mlsBW.write("\tExecutionMode                   \"Continuous\"");
			mlsBW.newLine();
			mlsBW.write("\tNextMessageListname             \"\"");
			mlsBW.newLine();
			mlsBW.write("\tList {");
			mlsBW.newLine();
       		mlsBW.write("\t\tSDUCleartext3\tPROTOCOL \"IEC 60870-5-101\", PRIO:2, OPTS:0x00000000"
       				      +", 0x"+Long.toHexString(dataObjectType)
       				      +", 0x01"
       				      +", IEC_COT:0x0600"
       				      +", IEC_CA:0x"+Long.toHexString(commonAddress)
       				      +", IEC_IOA:0x"+Long.toHexString(informationObjectAddress)
       				      +", 0x"+Long.toHexString(commandTrue));
			mlsBW.newLine();
			mlsBW.write("\t}");
			mlsBW.newLine();
			mlsBW.write("}");
			mlsBW.newLine();
		}

		
	} /* class CsvToMlsRunnable implements Runnable { // Runnable class */
	
	
	/**
	 * ------------------------------------------------------------------------
	 * Description: Class Constructor
	 * ------------------------------------------------------------------------
	 */
	public Iec101n4CsvToMlsRunFrame(RWizardNavigatorInterface NAV) {
		super(Iec101n4CsvToMlsRunFrame.class.getName(), "Run", true);
			
		/* Save parameter */
		this.NAV = NAV;
		
		/* Initialise error condition */
		CsvToMlsThrd = null;	
		
		try { 
			/* Result row */
			Result = new RLabel(TextFormat.Spaces(150)+"\n"+TextFormat.Spaces(150)+"\n");
			AWTHelper.addComponentGI(CenterPanel,Result,-1,-1,1,1,10,10,10,10,10,1);
			
			/* Back button */
			Button BTN = new RButton("< Back");
			BTN.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					NAV.Back(AWTHelper.getParentWindow(e));
				}
			});
			AWTHelper.addComponentGI(BottomPanel,BTN,-1,-1,0,1,5,0,5,10,13,0);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/** ---------------------------------------------------------------------
	 * Description: show this frame
	 * ----------------------------------------------------------------------
	 */
	public void showFrame(String PathNFilename) {
		super.setVisible(true);
		
		this.PathNFilename = PathNFilename;
		
		/* Start conversion thread */
		CsvToMlsThrd = new Thread(new CsvToMlsRunnable());
		CsvToMlsThrd.start();
	}
	
	public void UECLoop(CPTTDirBffr[] rcvBffr, CPTTDirBffr[] xmtBffr) {
		/* Nothing to be done in this Run Frame */
		return;
	} /* UECLoop */	
		
	/**
	 * ------------------------------------------------------------------------
	 * Description:   getBackground()
	 * ------------------------------------------------------------------------
	 */
	public Color getBackground() {
		return RWmInfo.getWindowBackground(super.getBackground());
	}
		
	public void UECRestart() {
		/* Nothing to be done in this Run Frame */
		return;
	} /* UECRestart */
} /* class Iec101n4CsvToMlsRunFrame { // Run Frame */
