/*
 * Provides the first dialog step for editing a connection profile, where the user enters a station
 * name, picks a protocol family and then a protocol. Choosing a family refills the protocol list
 * through setProtocolCHC, which pads each entry and appends " *" when its licence bit is clear.
 * showFrame must be called before Continue, since it stores the CPTTParameters object that
 * nextProfileFrame later fills and hands to the protocol-specific frame kept in the shared
 * CPTTGui.SpecificProfileFRM slot. acceptProfile stores edited parameters as the global ones and
 * resets logging, filters, statistics and sub windows when the protocol changes. The static
 * helpers resizeProfileWindow and adaptTitle serve other profile frames.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RWndwListener;
import DE.galdetix.coreware.util.GeneralInfo;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CPTTProfileProtocolFrame extends Frame
 {
	public static final String FVMId = "<$HeaderC: CPTTProfileProtocolFrame.java\\-94\\-20-Dec-17 16:38:50$>";

	private static final long serialVersionUID = 5928216314749333553L;
	/** Family last filled into ProtocolCHC; repeated selection of the same family does not refill it 
	 */
	private String LastSelectedProtocolFamily = null;

	private TextField StationnameTXF;
	private Button ContinueBTN;
	private Choice ProtocolfamilyCHC;
	private Choice ProtocolCHC;
	private Panel ButtonsPNL;

	/**
	 * Parameter object given to showFrame; nextProfileFrame writes the station name and protocol
	 * into it and passes it on, so it stays null until showFrame has run.
	 */
	private CPTTParameters LocalParameters;
  
    /**
     * Width used to pad every protocol entry through TextFormat.align, and, doubled, the length of
     * the blank placeholder items; if the DNP3_IP name had 7 characters this would be 17 and each
     * placeholder 34 spaces.
     */
    private static final int ProtocolCHCMinLength = 10 + jCPComprot.DNP3_IP.getName().length();

    /**
     * Builds a GridBagLayout of label and input rows, a notice label and a button row, then packs
     * once and freezes the size.
     */
    public CPTTProfileProtocolFrame() {
		super("") ;

		this.setLayout (new GridBagLayout());

		// E2KLcont goes on the three input fields and later receives ContinueBTN as its enter
		// action target, while E2KL goes on the two buttons and gets no target.
		RE2KeyListener E2KL = RE2KeyListener.createListener( this );
		RE2KeyListener E2KLcont = RE2KeyListener.createListener( this );

        CPTTGui.FontMGR.applyLabelStyle( this );
		
		try {
			AWTHelper.addComponentGI(this, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfStationname") ), -1,-1, 1,1, 10,10,0,0, GridBagConstraints.WEST  , GridBagConstraints.NONE );
			StationnameTXF = new TextField(20) ;
            CPTTGui.FontMGR.applyTextFieldStyle( StationnameTXF );
			StationnameTXF.addKeyListener( E2KLcont );
			AWTHelper.addComponentGI(this, StationnameTXF              ,-1,-1, GridBagConstraints.REMAINDER,1, 10,0,0,10, GridBagConstraints.WEST  , GridBagConstraints.NONE );
			
			AWTHelper.addComponentGI(this, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfProtFam") ), -1,-1, 1,1, 10,10,0,0, GridBagConstraints.WEST  , GridBagConstraints.NONE );

			ProtocolfamilyCHC = new Choice() ;
            CPTTGui.FontMGR.applyChoiceStyle( ProtocolfamilyCHC );
			ProtocolfamilyCHC.addKeyListener( E2KLcont );
			// The blank placeholder gives the choice a wide item when pack() runs, so the frame is
			// sized before real families exist; showFrame removes it with removeAll.
			ProtocolfamilyCHC.add( TextFormat.Spaces( (2 * ProtocolCHCMinLength) ));
            ProtocolfamilyCHC.addItemListener(new ItemListener()
				{
				public void itemStateChanged(ItemEvent e) 
					{
					// Takes the first selected object of the family choice, which is the family
					// string exactly as added in showFrame.
					String selected = ((String)(e.getItemSelectable().getSelectedObjects())[0]);
					// Only user selections reach this listener, because Choice.select does not
					// fire item events; showFrame therefore calls setProtocolCHC itself.
					setProtocolCHC(selected);
					} ;
				}) ;
			AWTHelper.addComponentGI(this, ProtocolfamilyCHC           ,-1,-1, GridBagConstraints.REMAINDER,1, 10,0,0,10, GridBagConstraints.WEST  , GridBagConstraints.NONE );
			
			AWTHelper.addComponentGI(this, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfProtocol") ), -1,-1, 1,1,  5,10,0,0, GridBagConstraints.WEST  , GridBagConstraints.NONE );
			ProtocolCHC = new Choice() ;
            CPTTGui.FontMGR.applyChoiceStyle( ProtocolCHC );
			ProtocolCHC.addKeyListener( E2KLcont );
			// Same sizing placeholder as for the family choice; setProtocolCHC clears it when it
			// fills the list for a family.
			ProtocolCHC.add(TextFormat.Spaces((2 * ProtocolCHCMinLength)));
			AWTHelper.addComponentGI(this, ProtocolCHC               ,-1,-1, GridBagConstraints.REMAINDER,1,  5,0,0,10, GridBagConstraints.WEST  , GridBagConstraints.NONE );
		
			AWTHelper.addComponentGI(this, new RLabel( CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProfMarkedNotLic") ), -1,-1, GridBagConstraints.REMAINDER,1, 0,0,0,0, GridBagConstraints.EAST  , GridBagConstraints.NONE );

			ButtonsPNL = new Panel( new FlowLayout(FlowLayout.LEFT,5,0)) ;
			AWTHelper.addComponentGI(this, ButtonsPNL                ,-1,-1, GridBagConstraints.REMAINDER,1, 10,10,10,10, GridBagConstraints.CENTER  , GridBagConstraints.NONE );
			Button CancelBTN = new RButton( CPTTGui.Localizer.getL10nCleartext("L10nGuiCancel") );
			CancelBTN.addKeyListener( E2KL );
			CancelBTN.addActionListener( new ActionListener()
				{
				/** @param e the event object
				 */
				public void actionPerformed( ActionEvent e )
					{
					// Cancel only hides the frame; LocalParameters is not written, so the caller's
					// object keeps its earlier values.
					CPTTProfileProtocolFrame.this.setVisible( false );
					};
				}) ;
			ButtonsPNL.add( CancelBTN );
			
			ContinueBTN = new RButton( CPTTGui.Localizer.getL10nCleartext("L10nGuiContinue>") );
			ContinueBTN.addKeyListener( E2KL );
			E2KLcont.setEnterActionTarget( ContinueBTN );
			ContinueBTN.addActionListener( new ActionListener()
				{
				/** @param e the event object
				 */
				public void actionPerformed( ActionEvent e )
					{
					// put parameters to next window
					CPTTProfileProtocolFrame.this.nextProfileFrame() ;
						
					CPTTProfileProtocolFrame.this.setVisible( false );
					};
				}) ;
			ButtonsPNL.add( ContinueBTN );

			
			this.addWindowListener( new RWndwListener( this, ContinueBTN ));
		} catch (Exception e)
			{
			// An exception while building is printed and construction still goes on to pack().
			e.printStackTrace();
			} ;
	
		// Packing happens after all components and placeholders exist, so the fixed, non-resizable
		// size follows from them.
		this.
		pack() ;
		this.
		setResizable(false) ;

		return ;
		}
    /***
     * Sizes the scroll pane to the panel, limited to a maximum window size.
     * @param frm
     * @param host
     * @param panel
     *
     *
     */
    public static void resizeProfileWindow( Frame frm, ScrollPane host, Panel panel )
        {
        // The first pack lays out the panel so that getSize returns its real size.
        frm.pack() ;
        // Component.getSize returns a new Dimension, so the changes below do not touch the panel.
        Dimension sp_size = panel.getSize() ;
        sp_size.width += 4 ;
        // Example: a 700 by 500 panel gives width 704, which exceeds 680 and is cut to 600.
        if ( sp_size.width > 680 )
            {
            sp_size.width = (680 - 80)/* border (euquivalent)*/ ;
            } ;
        sp_size.height += 20 ;
        // Continuing the example, height 520 exceeds 480 and is cut to 400; a 300 by 200 panel
        // becomes 304 by 220 and passes both caps unchanged.
        if ( sp_size.height > 480 )
            {
            sp_size.height = (480 - 80)/* border (euquivalent)*/ ;

            // Extra width is added only when the height was capped: RWmInfo.ScrollWidth on Win32,
            // otherwise 20, so the example ends at 620 on other platforms.
            if ( GeneralInfo.RunningOniX86_WIN32 )
                {
                /** room for the vertical scrollbar */
                sp_size.width += RWmInfo.ScrollWidth ;
                }
            else
                {
                sp_size.width += 20 ;
                } ;
            } ;
        // The host pane gets the capped size and the second pack fits the frame around it.
        host.setSize(sp_size);
        frm.pack() ;
        };
	/**
	 * Builds the title from the global prefix, the station name and a localized text that takes
	 * the protocol name as its %1 argument, so param.Protocol must be set.
	 */
	public static void adaptTitle(Frame frm,CPTTParameters param)
		{
		frm.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
            param.Stationname + " - " +
            CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProf%1",param.Protocol.getName()));
        };
	/** Window background 
	 * 
     * @return Background color
	 */
	public Color getBackground() 
		{
		// Passes the inherited background to RWmInfo.getWindowBackground and returns whatever it
		// yields.
		return( RWmInfo.getWindowBackground(super.getBackground()) );
		} ;

    /**
	 * Shows Frame
	 *
	 * @param param profile parameters to edit
	 */
	public void showFrame(CPTTParameters param)
		{
		// Holds on to the caller's object rather than a copy; Continue writes into it directly.
		LocalParameters = param ;

		// Called before getLicense, as setProtocolCHC also does; its return value is not used
		// here.
		CPTTGui.CPlib.isViewerLicense() ;
		jCPlibLicense License = CPTTGui.CPlib.getLicense();
			
		// The family list is rebuilt on every call, which also removes the sizing placeholder and
		// lets the current licence decide whether HK Electric appears.
		ProtocolfamilyCHC.removeAll() ;

        ProtocolfamilyCHC.add( "IEC 60870-5" );
        ProtocolfamilyCHC.add( "IEC 61850" );
        ProtocolfamilyCHC.add( "DNP" );
        ProtocolfamilyCHC.add( "MODBUS" );
        ProtocolfamilyCHC.add( "ABB" );
        ProtocolfamilyCHC.add( "Landis&Gyr" );
        ProtocolfamilyCHC.add( "SAT" );
        // The HK Electric family is offered only when bit 0x4000 is set, the same bit
        // setProtocolCHC tests before adding its single entry.
        if( (License.LicensedProtocols & 0x4000) != 0 )
            {
            ProtocolfamilyCHC.add( "HK Electric" );
            } ;
        ProtocolfamilyCHC.add( "Raw data" );

		StationnameTXF.setText(LocalParameters.Stationname) ;
		if( LocalParameters.Protocol != null && LocalParameters.Protocol.getFamilyname() != null )
			{
			// Choice.select with a name not in the list changes nothing, yet setProtocolCHC below
			// still runs with that name and leaves ProtocolCHC empty.
			ProtocolfamilyCHC.select( LocalParameters.Protocol.getFamilyname() ) ;
            // Clearing the remembered family forces setProtocolCHC to refill the list even when
            // the family equals the one shown last time.
            LastSelectedProtocolFamily = null ;
			setProtocolCHC(LocalParameters.Protocol.getFamilyname()) ;
			} ;
		// When Protocol is null, neither step refills ProtocolCHC, so it keeps what it held
		// before, which on first use is the blank placeholder.
		if( LocalParameters.Protocol != null )
			{
			int cii, max_i;
			for( cii = 0, max_i = ProtocolCHC.getItemCount() ; cii < max_i ; cii++ )
				{
                // Entries are padded and may end in " *", so the match is a prefix test on the
                // protocol name and the first matching entry is selected.
                if( ProtocolCHC.getItem(cii).startsWith(LocalParameters.Protocol.getName()))
                    {
					ProtocolCHC.select( ProtocolCHC.getItem(cii) ) ;
					break ;
					} ;
				} ;
			} ;

		/** Adapt title to parameters */
		this.setTitle( CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
            LocalParameters.Stationname + " - " +
            CPTTGui.Localizer.getL10nCleartext("L10nGuiProtProf") ) ;
		
		// Window.show makes the frame visible and brings it to front when it is already showing.
		super.show() ;
		return ;
		};

	/**
	 * Applies edited parameters globally; the old protocol is compared by reference with
	 * param.Protocol, and cleanup differs depending on which object is read.
	 */
	public void acceptProfile(CPTTParameters param)
		{
		jCPComprot OldProt = CPTTGui.Parameters.Protocol;
		
	    /** Wait cursor while the profile is applied */
		Cursor old_mf_curs = CPTTGui.MainFRM.getCursor() ;
		// The wait cursor covers the reset and window closing below; old_mf_curs is put back at
		// the end.
		CPTTGui.MainFRM.setCursor(new Cursor(Frame.WAIT_CURSOR)) ;

		// Protocol changed: close log and reset protocol dependent state
		if (OldProt != param.Protocol)
			{
			// Only the old global log path is tested; if logging was active the log is closed and
			// param's path is emptied, while a path present only in param is kept.
			if (CPTTGui.Parameters.LogToPathNFilename.length() > 0)
				{
				CPTTGui.CPlib.closeLog() ;

				/** deactivate logging in param */
				param.LogToPathNFilename = "" ;
				} ;
	
			// Stored messages belong to the old protocol and are dropped before the new parameters
			// are set.
			CPTTGui.CPlib.clearMessageStorage();

            // A read file name in param is cleared only when the old parameters had one.
            if( CPTTGui.Parameters.ReadPathNFilename.length() > 0 )
				{
                // Do not read log file at protocol change
                param.ReadPathNFilename = "";
			    } ;

            // do not use a non fitting filter
            param.MsgViewModeNFilter.ViewModeBits  &= ~0x3d00;
            // Besides the bits cleared above, the function type filter is set to
            // Integer.MAX_VALUE, and the adjusted filter is sent to the library before the
            // parameters are stored.
            param.MsgViewModeNFilter.FunctionTypeFilter = Integer.MAX_VALUE;
            CPTTGui.CPlib.setMsgViewModeNFilter(param.MsgViewModeNFilter);
			} ;
	
		// Storing comes after the adjustments above, so the global parameters already carry the
		// emptied log and read paths.
		CPTTGui.setParameters(param);

        // OldProt was captured on entry, so this repeats the first test even though the global
        // parameters have just been replaced.
        if (OldProt != param.Protocol)
			{
            CPTTGui.CPlib.resetStatistics();

            CPTTGui.CPlib.Statistics.resetCommunicationStatistics();
			
			// Protocol-dependent windows are closed here, after statistics are reset and before
			// the find state is reset below.
			CPTTGui.MainFRM.closeAllWindowsOnProtocolChange();

            { // After all sub windows are closed !
            CPTTGui.CPlib.find(null, 1, 0L);
	        CPTTGui.MainFRM.clearFindLocation();
            } ;
			} ;

        // adaptGui runs last, once parameters, statistics and windows all reflect the new
        // protocol.
        CPTTGui.MainFRM.setCursor(old_mf_curs);
		CPTTGui.MainFRM.adaptGui() ;
		}
	
        /**
         * protocol must not be null: whatever the remembered family, a null argument reaches
         * protocol.equals and throws.
         */
        void setProtocolCHC( String protocol )
		{
		CPTTGui.CPlib.isViewerLicense() ;
		int LicProts = CPTTGui.CPlib.getLicense().LicensedProtocols;

        // Refilling only on a family change keeps the user's protocol selection when the same
        // family is chosen again.
        if( (LastSelectedProtocolFamily == null)
                || (! LastSelectedProtocolFamily.equals(protocol)) )
			{
			// Fill ProtocolCHC dependent on the family, unlicensed protocols marked with " *"
			ProtocolCHC.removeAll() ;
					
			if( protocol.equals("IEC 60870-5") )
				{
                String name = jCPComprot.IEC60870_5_101.getName();
                // Each protocol is tested against its own bit of LicensedProtocols, here 0x2; with
                // LicProts 0x3 the 101 and 104 entries stay plain while 102 and 103 get " *".
                if( (LicProts & 0x2) == 0 )
					{
					name += " *" ;
					} ;
				// The " *" mark is appended before padding, so it sits right after the name, where
				// startsWith matching in nextProfileFrame still finds the plain name.
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
					ProtocolCHC.add( name );

                name = jCPComprot.IEC60870_5_102.getName();
                if( (LicProts & 0x10) == 0 )
					{
                    name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
					
                name = jCPComprot.IEC60870_5_103.getName();
                if( (LicProts & 0x20) == 0 )
					{
                    name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
					
                name = jCPComprot.IEC60870_5_104.getName();
                if( (LicProts & 0x1) == 0 )
					{
                    name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("IEC 61850") )
				{
                String name = jCPComprot.IEC61850.getName();
                if( (LicProts & 0x1000) == 0 )
					{
                    name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("DNP") )
				{
                String name = jCPComprot.DNP3_serial.getName();
                if( (LicProts & 0x8) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
					
                name = jCPComprot.DNP3_IP.getName();
                if( (LicProts & 0x400) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("MODBUS") )
				{
                String name = jCPComprot.MODBUS_serial.getName();
                if( (LicProts & 0x40) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
					
                name = jCPComprot.MODBUS_TCPIP.getName();
                if( (LicProts & 0x800) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("ABB") )
				{
                String name = jCPComprot.ABB_RP57x.getName();
                if( (LicProts & 0x80) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );

                name = jCPComprot.ABB_SPABUS.getName();
                if( (LicProts & 0x4) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("Landis&Gyr") )
				{
                String name = jCPComprot.LandisNGyr_TG809.getName();
                if( (LicProts & 0x100) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				}
            else if( protocol.equals("SAT") )
				{
                String name = jCPComprot.SAT_SSI.getName();
                if( (LicProts & 0x2000) == 0 )
					{
					name += " *" ;
					} ;
				name = TextFormat.align( 1, ProtocolCHCMinLength, name );
				ProtocolCHC.add( name );
				} 
            else if( protocol.equals("HK Electric") )
				{
                // Unlike the others, this entry is left out, not marked, when bit 0x4000 is clear,
                // and it never carries " *".
                if( (LicProts & 0x4000) != 0 )
                    {
                    String name = jCPComprot.HK_Electric_FEP.getName();
                    name = TextFormat.align( 1, ProtocolCHCMinLength, name );
                    ProtocolCHC.add( name );
                    } ;
				}
            else if( protocol.equals( "Raw data"))
                {
                String name = jCPComprot.RAW_DATA.getName();
                // Raw data entries are marked only when no licence bit at all is set, not by a bit
                // of their own.
                if( LicProts == 0 )
                    {
                    name += " *" ;
                    } ;
                name = TextFormat.align( 1, ProtocolCHCMinLength, name );
                ProtocolCHC.add( name );

                name = jCPComprot.RAW_DATA_NETWORK.getName();
                if( LicProts == 0 )
                    {
                    name += " *" ;
                    } ;
                name = TextFormat.align( 1, ProtocolCHCMinLength, name );
                ProtocolCHC.add( name );
                } ;
			} ;
		
		// The family is recorded even when no branch matched, so calling again with the same name
		// leaves the list as it is.
		LastSelectedProtocolFamily = protocol ;
		};
	/**
	 * Writes the form into LocalParameters, then opens the specific profile frame for the chosen
	 * protocol, reusing the one in CPTTGui.SpecificProfileFRM when it fits; showFrame must have
	 * run first.
	 */
	void nextProfileFrame()
		{
		// The station name is taken as typed, without trimming or checks.
		LocalParameters.Stationname = StationnameTXF.getText();
					
		// An empty choice is read as "" instead of indexing into an empty selection array.
		String selected = (ProtocolCHC.getItemCount() == 0) ? "" : (String)ProtocolCHC.getSelectedObjects()[0];
		// Matching is by prefix, so any name that begins with another name in this chain must be
		// tested before it; RAW_DATA_NETWORK is checked ahead of RAW_DATA.
		if( selected.startsWith(jCPComprot.IEC60870_5_101.getName()) ) {
			LocalParameters.Protocol = jCPComprot.IEC60870_5_101;
		} else if( selected.startsWith(jCPComprot.IEC60870_5_102.getName()) ) {
			LocalParameters.Protocol = jCPComprot.IEC60870_5_102;
		} else if( selected.startsWith(jCPComprot.IEC60870_5_103.getName()) ) {
			LocalParameters.Protocol = jCPComprot.IEC60870_5_103;
		} else if( selected.startsWith(jCPComprot.IEC60870_5_104.getName()) ) {
			LocalParameters.Protocol = jCPComprot.IEC60870_5_104;
        } else if( selected.startsWith(jCPComprot.IEC61850.getName()) )
            {
            LocalParameters.Protocol = jCPComprot.IEC61850;
		}       else if( selected.startsWith(jCPComprot.DNP3_IP.getName()) ) {
			LocalParameters.Protocol = jCPComprot.DNP3_IP;
		} else if( selected.startsWith(jCPComprot.DNP3_serial.getName()) ) {
			LocalParameters.Protocol = jCPComprot.DNP3_serial;
		} else if( selected.startsWith(jCPComprot.MODBUS_TCPIP.getName()) ) {
			LocalParameters.Protocol = jCPComprot.MODBUS_TCPIP;
		} else if( selected.startsWith(jCPComprot.MODBUS_serial.getName()) ) {
			LocalParameters.Protocol = jCPComprot.MODBUS_serial;
        } else if( selected.startsWith(jCPComprot.ABB_RP57x.getName()) )
            {
            LocalParameters.Protocol = jCPComprot.ABB_RP57x;
		}       else if( selected.startsWith(jCPComprot.ABB_SPABUS.getName()) ) {
			LocalParameters.Protocol = jCPComprot.ABB_SPABUS;
		} else if( selected.startsWith(jCPComprot.LandisNGyr_TG809.getName()) ) {
			LocalParameters.Protocol = jCPComprot.LandisNGyr_TG809;
        } else if( selected.startsWith(jCPComprot.SAT_SSI.getName()) )
            {
            LocalParameters.Protocol = jCPComprot.SAT_SSI;
		} else if( selected.startsWith(jCPComprot.HK_Electric_FEP.getName()) ) {
			LocalParameters.Protocol = jCPComprot.HK_Electric_FEP;
        } else if( selected.startsWith(jCPComprot.RAW_DATA_NETWORK.getName()) )
            {
            LocalParameters.Protocol = jCPComprot.RAW_DATA_NETWORK;
        } else if( selected.startsWith(jCPComprot.RAW_DATA.getName()) )
            {
            LocalParameters.Protocol = jCPComprot.RAW_DATA;
        } else
            {
            // The blank placeholder or any entry matching no name falls through to RAW_DATA.
            LocalParameters.Protocol = jCPComprot.RAW_DATA; /* default */
                } ;
					
		if( LocalParameters.Protocol == jCPComprot.IEC60870_5_101 )
			{
			// A single shared slot holds the specific frame; a frame of another class is disposed
			// and cleared before a new one is made.
			if( (CPTTGui.SpecificProfileFRM != null)
                    && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC101Frame)) )
				{
                CPTTGui.SpecificProfileFRM.dispose();
			    CPTTGui.SpecificProfileFRM = null;
				} ;
            if( CPTTGui.SpecificProfileFRM == null )
				{
                // Placement happens only for a new frame, offset from the main frame by twice the
                // border and title decoration plus WndwDsplcmnt, so a reused frame keeps its
                // position.
                CPTTGui.SpecificProfileFRM = new CPTTProfileIEC101Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                } ;
            ((CPTTProfileIEC101Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
			} 
        else if( LocalParameters.Protocol== jCPComprot.IEC60870_5_102 )
			{
			if( (CPTTGui.SpecificProfileFRM != null)
                    && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC102Frame)) )
                {
                CPTTGui.SpecificProfileFRM.dispose();
			    CPTTGui.SpecificProfileFRM = null;
				} ;
            if( CPTTGui.SpecificProfileFRM == null )
				{
                CPTTGui.SpecificProfileFRM = new CPTTProfileIEC102Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
				} ;
            ((CPTTProfileIEC102Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
			}
       else if (LocalParameters.Protocol==jCPComprot.IEC60870_5_103)
			{
			if ((CPTTGui.SpecificProfileFRM!=null)&&(!(CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC103Frame)))
             {
             CPTTGui.SpecificProfileFRM.dispose();
			CPTTGui.SpecificProfileFRM = null;
				} ;
            if( CPTTGui.SpecificProfileFRM == null )
				{
                CPTTGui.SpecificProfileFRM = new CPTTProfileIEC103Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
				} ;
            ((CPTTProfileIEC103Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
			}
		       else if (LocalParameters.Protocol==jCPComprot.IEC60870_5_104)
           {
			if ((CPTTGui.SpecificProfileFRM!=null)&&(!(CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC104Frame)))
            {
            CPTTGui.SpecificProfileFRM.dispose();
			CPTTGui.SpecificProfileFRM = null;
                } ;
            if( CPTTGui.SpecificProfileFRM == null )
               {
                CPTTGui.SpecificProfileFRM = new CPTTProfileIEC104Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
				} ;
            ((CPTTProfileIEC104Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
			}
        else if( LocalParameters.Protocol== jCPComprot.IEC61850 )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC61850Frame)) )
                {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            if( CPTTGui.SpecificProfileFRM == null )
               {
                CPTTGui.SpecificProfileFRM = new CPTTProfileIEC61850Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                } ;
            ((CPTTProfileIEC61850Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
                }
        else if (LocalParameters.Protocol==jCPComprot.DNP3_serial
        		||LocalParameters.Protocol==jCPComprot.DNP3_IP)
            {
			if ((CPTTGui.SpecificProfileFRM!=null)&&(!(CPTTGui.SpecificProfileFRM instanceof CPTTProfileDNP3Frame)))
                    {
            CPTTGui.SpecificProfileFRM.dispose();
                        CPTTGui.SpecificProfileFRM = null;
                    } ;
            // DNP3 frames are built for one protocol, so a DNP3 frame for the other variant is
            // also replaced; the cast cannot fail because frames of other classes were cleared
            // just above.
            if( (CPTTGui.SpecificProfileFRM != null)
            		&& ((CPTTProfileDNP3Frame)CPTTGui.SpecificProfileFRM).Protocol != LocalParameters.Protocol )
                {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
                } ;
            if (CPTTGui.SpecificProfileFRM==null)
                    {
                // The new frame receives the protocol it serves, which the check above later
                // compares against.
                CPTTGui.SpecificProfileFRM = new CPTTProfileDNP3Frame(this.LocalParameters.Protocol);
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                    } ;
            ((CPTTProfileDNP3Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( LocalParameters.Protocol==jCPComprot.MODBUS_serial
        		||LocalParameters.Protocol==jCPComprot.MODBUS_TCPIP)
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileMODBUSFrame)) )
                {
            CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            // As with DNP3, a MODBUS frame built for the other variant is disposed so the serial
            // and TCP/IP forms are never shared.
            if( (CPTTGui.SpecificProfileFRM != null)
            		&& ((CPTTProfileMODBUSFrame)CPTTGui.SpecificProfileFRM).Protocol != LocalParameters.Protocol )
                  {
                  CPTTGui.SpecificProfileFRM.dispose();
            CPTTGui.SpecificProfileFRM = null;
                  } ;
			if (CPTTGui.SpecificProfileFRM==null)
                  {
                  CPTTGui.SpecificProfileFRM = new CPTTProfileMODBUSFrame(LocalParameters.Protocol);
                  AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                  } ;
			((CPTTProfileMODBUSFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }

        else if( LocalParameters.Protocol== jCPComprot.ABB_RP57x )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileABBRP57xFrame)) )
                {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            if( CPTTGui.SpecificProfileFRM == null )
                {
                CPTTGui.SpecificProfileFRM = new CPTTProfileABBRP57xFrame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                } ;
            ((CPTTProfileABBRP57xFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( LocalParameters.Protocol== jCPComprot.ABB_SPABUS )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileABBSPABusFrame)) )
                {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            if( CPTTGui.SpecificProfileFRM == null )
                  {
                CPTTGui.SpecificProfileFRM = new CPTTProfileABBSPABusFrame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                  } ;
            ((CPTTProfileABBSPABusFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( LocalParameters.Protocol== jCPComprot.LandisNGyr_TG809 )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileLandisNGyrTG809Frame)) )
                {
            CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            if( CPTTGui.SpecificProfileFRM == null )
                    {
                CPTTGui.SpecificProfileFRM = new CPTTProfileLandisNGyrTG809Frame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                } ;
            ((CPTTProfileLandisNGyrTG809Frame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( LocalParameters.Protocol== jCPComprot.SAT_SSI )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileSsiFrame)) )
               {
            CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
            } ;
            if( CPTTGui.SpecificProfileFRM == null )
               {
               CPTTGui.SpecificProfileFRM = new CPTTProfileSsiFrame();
               AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
               } ;
             ((CPTTProfileSsiFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( LocalParameters.Protocol== jCPComprot.HK_Electric_FEP )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileFepFrame)) )
                {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
                } ;
            if( CPTTGui.SpecificProfileFRM == null )
                   {
                CPTTGui.SpecificProfileFRM = new CPTTProfileFepFrame();
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
                   } ;
            ((CPTTProfileFepFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            }
        else if( (LocalParameters.Protocol == jCPComprot.RAW_DATA)
                  || (LocalParameters.Protocol == jCPComprot.RAW_DATA_NETWORK) )
            {
            if( (CPTTGui.SpecificProfileFRM != null) && (! (CPTTGui.SpecificProfileFRM instanceof CPTTProfileRaw_dataFrame)) )
                   {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
                } ;
            // Raw data frames are likewise tied to the protocol they were created with and are
            // replaced when the variant changes.
            if( (CPTTGui.SpecificProfileFRM != null)
                   && ((CPTTProfileRaw_dataFrame)CPTTGui.SpecificProfileFRM).Protocol != LocalParameters.Protocol )
                   {
                CPTTGui.SpecificProfileFRM.dispose();
                CPTTGui.SpecificProfileFRM = null;
               } ;
            if( CPTTGui.SpecificProfileFRM == null )
               {
                CPTTGui.SpecificProfileFRM = new CPTTProfileRaw_dataFrame(LocalParameters.Protocol);
                AWTHelper.placeSubwindow( CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, (2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt), (2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt) );
               } ;
            ( (CPTTProfileRaw_dataFrame)CPTTGui.SpecificProfileFRM).showFrame(LocalParameters);
            } ;
		}
}
