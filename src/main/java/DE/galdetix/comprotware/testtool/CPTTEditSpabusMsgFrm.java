/*
 * Edits one entry of a meta message list and can send it. The entry is either a SPABUS text
 * message or one of the other meta identifiers: a hexstring transfer, a user string, a shutdown or
 * abort link, or a delay. showFrm stores the list, the action and the item number, then loads the
 * element into the fields; SPABUS text is split apart by dissectSpabusMessage. Item and text
 * listeners call enableCompsDependMetaIdent, enableInformationElement and datadrivenEnabler to
 * switch field groups on and off. The Set, Send, Cancel and close handlers call
 * testNGetFrmContent, which rebuilds a message from the fields (catSpabusMessage for SPABUS) and
 * gives it to setMetaMessage, which writes it into the list or sends it. In a pure send window,
 * closing or cancelling stores the form into the list element as action 1.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3SpabusAbstrMsg;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RButton;
import DE.galdetix.coreware.awt.RChoice;
import DE.galdetix.coreware.awt.RE2KeyListener;
import DE.galdetix.coreware.awt.RLabel;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RTextField;
import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.RYesNoDialog;
import DE.galdetix.coreware.mapdb.MapDbItm;
import DE.galdetix.coreware.treetable.Grid;
import DE.galdetix.coreware.util.RCore;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * CPTT "Edit SPABUS message" form.
 */
public class CPTTEditSpabusMsgFrm 
extends
    Frame
implements
    CPTTEditMsgFrmIface,
    ActionListener
{
    /** File version id. */
    public static final String FVMId  = "<$YEncHdrC: l7\\3a\\3t7eg1r11$>";

    /**
     * Bit flags that are OR-ed into a field mask. In datadrivenEnabler each bit enables or
     * disables one group of labels and fields. Priority uses the separate bit 0x800000, so any new
     * flag has to stay clear of that bit and of the six bits used here.
     */
    private static final int FLD_CHANNELS   = 0x0001;
    private static final int FLD_DATAS      = 0x0002;
    private static final int FLD_DATACAT    = 0x0004;
    private static final int FLD_TABLE      = 0x0008;
    private static final int FLD_VALSTRTXF  = 0x0010;
    private static final int FLD_TIMCHC     = 0x0020;

    /**
     * These texts are the MsgTypeCHC entries and also the keys compared in
     * enableInformationElement, dissectSpabusMessage and catSpabusMessage. Those methods map them
     * to the wire letters R, W, D, A and N. Renaming a text changes every one of these matches at
     * once.
     */
    private static final String READ_MESSAGE    = "Read";
    private static final String WRITE_MESSAGE   = "Write";
    private static final String DATA_MESSAGE    = "Data";
    private static final String ACK_MESSAGE     = "Pos. Ack";
    private static final String NACK_MESSAGE    = "Neg. Ack";

    /** String for a data category choice with "no selection". */
    static final String         BLANKSTRING     = TextFormat.Spaces( 1);

    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_INSERT      = "L10nGuiInsert";      //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_ADD_BEHIND  = "L10nGuiAddBehind";   //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_CUT         = "L10nGuiCut";         //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_COPY        = "L10nGuiCopy";        //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_PASTE       = "L10nGuiPaste";       //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_DELETE      = "L10nGuiDelete";      //$NON-NLS-1$
    /** More aktion for the context menu in the SPABUS data grid. */
    private static final String PUM_DELETE_ALL  = "L10nGuiDeleteAll";   //$NON-NLS-1$

    // Administration data for the used field enabling.
    /** Preparation for field enabler. */
    private static final CPTTSPABusEnDta[] EnablerData =
                    {
                     null,
                     new CPTTSPABusEnDta(                  // Read
                                             FLD_CHANNELS
                                           | FLD_DATAS
                                           | FLD_DATACAT,     "", null ),    //$NON-NLS-1$
                     new CPTTSPABusEnDta(                  // Write
                                             FLD_CHANNELS
                                           | FLD_DATAS
                                           | FLD_DATACAT
                                           | FLD_TABLE,       "", null ),    //$NON-NLS-1$
                     new CPTTSPABusEnDta(                  // Data
                                             FLD_TABLE
                                           | FLD_TIMCHC,      "", null ),    //$NON-NLS-1$
                     new CPTTSPABusEnDta(                  // Pos. Ack
                                                      0,        "", null ),    //$NON-NLS-1$
                     new CPTTSPABusEnDta(           FLD_VALSTRTXF,    "", "Error code:"), //$NON-NLS-1$ //$NON-NLS-2$
                     null // Must not occur !
                    };
                    

    /** Flag indicating that this form is editing and sending message, opposed to calling component. */
    boolean                     IsPureSendWindow;

    /** Reference to message list we edit. */
    private CPTTMetaMessageList   EditedMessageList;

    /** What to do. */
    int                         Action;

    /** Item no to edit. */
    private int                 ItemNo;

    /** We store the selected element here. */
    private String              ValueClipboard;

    // ============================   Generic message   ============================
    /** The message identifier. */
    Choice                      MetaIdentCHC;

    /**
     * The priority label and choice are enabled only when the mask given to datadrivenEnabler
     * contains bit 0x800000.
     */
    private RLabel              PriorityLBL;
    
    /**
     * Entries are matched by their text. setUiPrioNOptions and setMetaMsgPrioNOptions map Commands
     * to 0, Static Data to 1 and any other entry to 2.
     */
    private Choice              PriorityCHC;
    
    // Use profile yes/no, slavenumber.
    private RLabel              SlaveNoLBL;
    
    /**
     * Package visible. When no component holds the focus, the activation handler gives the focus
     * to this field if it is enabled and showing.
     */
    TextField                   SlaveNoTXF;

    /**
     * Its item listener enables the first channel label and field for any selected text that
     * differs from the localized Yes.
     */
    private Choice              UseProfileCHC;

    // ============================   Message type.   ============================
    private RLabel              MsgTypeLBL;

    /**
     * Every selection change runs enableInformationElement again, so the enabled field set always
     * matches the chosen message type.
     */
    private Choice              MsgTypeCHC;

    // ============================   Channel(s).   ============================
    RLabel                      FrstChanLBL;

    /**
     * catSpabusMessage reads this field only for Read and Write messages. Empty text omits the
     * channel; any other value must lie in 0..999.
     */
    TextField                   FrstChanTXF;

    private RLabel              LstChanLBL;

    /**
     * Accepted only when a first channel is also given. Its value is appended after a slash: first
     * 2 and last 4 give 2/4 in the message body.
     */
    private TextField           LstChanTXF;

    // ============================   Data etc.   ============================
    /** Data category. */
    private RLabel                      DataCatLBL;

    /**
     * For Read and Write messages the trimmed text must be exactly one character. Its text
     * listener keeps DataCatCHC in step by looking the character code up in the ABB SPABUS map.
     */
    RTextField                  DataCatTXF;

    /**
     * Holds the blank entry followed by the Stringval0 text of each map item, in map order.
     * Selecting an entry writes the matching character into DataCatTXF.
     */
    RChoice                     DataCatCHC;

    /** First number. */
    private RLabel              FrstDataLBL;

    /**
     * Optional first data number, checked against 1..999999. A last data number is refused while
     * this field is empty.
     */
    private TextField           FrstDataTXF;

    private RLabel              LstDataLBL;

    /** Last number. */
    private TextField           LstDataTXF;

    // ============================   Time   ============================
    /** Choices when to apply fixed time */
    private Choice              ApplyTimeCHC;

    // ============================   Current value.   ============================
    /** Label of the value string field. */
    private RLabel             ValStrLBL;

    /** Value string field (hexstring, delay, string, date/time or error code). */
    TextField                   ValStrTXF;

    /** The popup menu for the value grid. */
    private PopupMenu           ObjValPUM;

    /** The grid table. */
    Grid                        ObjValGrid;


    // ============================   Constructor   ============================
    /**
     * Constructor
     * @param pureSendWindow that window only edits and sends the data, opposed to just setting it in the reference
     */
    public CPTTEditSpabusMsgFrm( boolean pureSendWindow )
    {
        // The window title stays empty. The heading label added below shows the localized caption
        // together with the current protocol name.
        super( "" );   //$NON-NLS-1$

        // Must be set before any control is built. It decides whether the Delay entry and the Set
        // button exist, and which button the Enter key triggers.
        this.IsPureSendWindow = pureSendWindow;

        WindowAdapter    wndEvtHdl;
        KeyAdapter       escKeyAdapter;
        Button           tmpBTN;
        RE2KeyListener   escKeyListener;
        RE2KeyListener   passEnterKeyListener;
        FontMetrics      tmpLblFNTMet;
        int              cnt;
        Panel tmpPNL;

        // Handles closing and refocusing. The handler is registered only at the end of the
        // constructor, after pack.
        wndEvtHdl = new WindowAdapter()
                        {
                           /** Earliest time for the next forced focus request. */
                           long NextRequestFocus = RCore.getMonotonicMSec();

                           // Closing by the close box acts like Cancel. In pure send mode the form
                           // content is first stored into the edited list element as action 1.
                           // Then any pending grid cell edit is dropped and the window is only
                           // hidden, so the same frame can be shown again.
                           public void windowClosing( WindowEvent ev )
                           {
                               // On window is closed because of close box, it is cancelled.
                               if ( CPTTEditSpabusMsgFrm.this.IsPureSendWindow )
                               {
                                   // The result is ignored. A malformed field shows its error
                                   // dialog, but the window still closes and the list element
                                   // stays unchanged, because no branch reaches setMetaMessage
                                   // after a parse failure.
                                   CPTTEditSpabusMsgFrm.this.testNGetFrmContent( 1 );
                               }

                               // If necessary (editing from list), discard the edit values.
                               CPTTEditSpabusMsgFrm.this.ObjValGrid.discardEditValue( );
                               ev.getWindow( ).setVisible( false );
                           }
                           /**
                            * Re-requests the focus for the last focused component or a sensible default.
                            */
                           public void windowActivated( WindowEvent ev )
                           {
                               // Acts only while the frame is showing and at most once per 100 ms.
                               // Activation events that arrive before the stored time has passed
                               // are ignored, so a forced focus request cannot pile up further
                               // ones.
                               if (    CPTTEditSpabusMsgFrm.this.isShowing( )
                                    && this.NextRequestFocus < RCore.getMonotonicMSec() )
                               {
                                   Component focussedComp;

                                   focussedComp = CPTTEditSpabusMsgFrm.this.getFocusOwner( );

                                   // Focus goes to the first match in this order: the last focus
                                   // owner, the slave number field, the value field, then the
                                   // identifier choice. None of the enabling methods in this class
                                   // ever disables that choice.
                                   if ( focussedComp != null && focussedComp.isFocusable( ) )
                                   {
                                       focussedComp.requestFocus( );
                                   }
                                   // Now try dialog fields ...
                                   else if (    CPTTEditSpabusMsgFrm.this.SlaveNoTXF.isEnabled( )
                                             && CPTTEditSpabusMsgFrm.this.SlaveNoTXF.isShowing( ) )
                                   {
                                       CPTTEditSpabusMsgFrm.this.SlaveNoTXF.requestFocus( );
                                   }
                                   else if (    CPTTEditSpabusMsgFrm.this.ValStrTXF.isEnabled( )
                                             && CPTTEditSpabusMsgFrm.this.ValStrTXF.isShowing( ) )
                                   {
                                       CPTTEditSpabusMsgFrm.this.ValStrTXF.requestFocus( );
                                   }
                                   // Set focus to the first component (message type: should always be possible, no disabling).
                                   else
                                   {
                                       CPTTEditSpabusMsgFrm.this.MetaIdentCHC.requestFocus( );
                                   }
                                   // Example: after a forced request at 5000 ms on the monotonic
                                   // clock, the next one is allowed only once the clock passes
                                   // 5100 ms.
                                   this.NextRequestFocus = RCore.getMonotonicMSec( ) + 100;
                               }
                           }
                       };
       
        // Escape drops the pending grid edit and hides the frame without storing anything. This
        // differs from the close box, which stores the form content in pure send mode.
        escKeyAdapter = new KeyAdapter()
                            { public void keyPressed( KeyEvent ev )
                              {
                                  if ( ev.getKeyCode( ) == KeyEvent.VK_ESCAPE )
                                  {
                                      // Consuming the event stops further processing of the Escape
                                      // key by the focused component.
                                      ev.consume( );
                                      CPTTEditSpabusMsgFrm.this.ObjValGrid.discardEditValue( );
                                      CPTTEditSpabusMsgFrm.this.setVisible( false );
                                  }
                              }
                            };

        this.setLayout( new GridBagLayout( ) );

        // Both wrappers are built from the same Escape adapter. passEnterKeyListener also receives
        // an Enter target below (the Set or the Send button). Every input control gets
        // passEnterKeyListener, while the buttons get escKeyListener.
        escKeyListener = RE2KeyListener.createListener( this, escKeyAdapter );
        passEnterKeyListener = RE2KeyListener.createListener( this, escKeyAdapter );

        // All labels are arranged by default from left to top.
        CPTTGui.UiStyleEditMsg.applyLabelStyle( this );

        // Used to scale some fields in number of chars.
        tmpLblFNTMet = AWTHelper.getFontMetrics( this, CPTTGui.UiStyleEditMsg.LabelFNT );

        // An exception while building the controls is only printed. pack and the window listener
        // registration still run, so a partly built form can still appear.
        try
        {
            CPTTGui.UiStyleEditMsg.addLblHeading2( this,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiEditMetaMsg%1", CPTTGui.Parameters.CurrProtocol.getName( ) ) ); //$NON-NLS-1$
   
            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // CPTTMetaMsgIdent.get maps the selected text back to an identifier, both in the item
            // listener and in testNGetFrmContent. The entries therefore have to be exactly the
            // getGuiCleartext texts added here.
            this.MetaIdentCHC = new Choice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.MetaIdentCHC );
            this.MetaIdentCHC.addKeyListener( passEnterKeyListener );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.AlMsgDescrText.getGuiCleartext( ) );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext( ) );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.LlFrmTrans.getGuiCleartext( ) );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.UserString.getGuiCleartext( ) );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.ShutdownLink.getGuiCleartext( ) );
            this.MetaIdentCHC.add( CPTTMetaMsgIdent.AbortLink.getGuiCleartext( ) );
            // Delay is offered only when editing a list element, never in a pure send window.
            if ( ! IsPureSendWindow )
            {
                this.MetaIdentCHC.add( CPTTMetaMsgIdent.Delay.getGuiCleartext( ) );
            }   
            // Each selection change works out again, from the chosen identifier, which fields can
            // be edited.
            this.MetaIdentCHC.addItemListener( new ItemListener()
                                                    {
                                                        public void itemStateChanged( ItemEvent ev )
                                                        {
                                                            CPTTMetaMsgIdent selectedType;
                        
                                                            selectedType = CPTTMetaMsgIdent.get(
                                                                                             (String) ev.getItemSelectable( )
                                                                                                        .getSelectedObjects( )[0]);
                        
                                                            CPTTEditSpabusMsgFrm.this.enableCompsDependMetaIdent( selectedType );
                                                        }
                                                    } );
            tmpPNL.add( this.MetaIdentCHC );
           
            this.PriorityLBL = RLabel.createObj( CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtTgmPrio" ), 0, 0 ); //$NON-NLS-1$
            tmpPNL.add( this.PriorityLBL );
           
            this.PriorityCHC = new Choice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.PriorityCHC );
            this.PriorityCHC.addKeyListener( passEnterKeyListener );
            // These texts are also the lookup keys in setUiPrioNOptions and
            // setMetaMsgPrioNOptions, so renaming one changes the priority mapping.
            this.PriorityCHC.add( "Static Data" );  //$NON-NLS-1$
            this.PriorityCHC.add( "Event Data" );   //$NON-NLS-1$
            this.PriorityCHC.add( "Commands" );     //$NON-NLS-1$
            tmpPNL.add( this.PriorityCHC );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      5,
                                      20,
                                      5,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );
           
            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // Form field for slave number.
            this.SlaveNoLBL = RLabel.createObj( "Slave No.:", 0, 0, 2 ); //$NON-NLS-1$
            // Labels get fixed widths measured from runs of X in the label font. The fields after
            // them therefore start at a width given in characters rather than by the label text.
            this.SlaveNoLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXX" ) ); //$NON-NLS-1$
            tmpPNL.add( this.SlaveNoLBL );
           
            // Four columns wide. catSpabusMessage accepts slave numbers from 1 to 999.
            this.SlaveNoTXF = new TextField( "", 4 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.SlaveNoTXF );
            this.SlaveNoTXF.addKeyListener( passEnterKeyListener );
            tmpPNL.add( this.SlaveNoTXF );
           
            this.UseProfileCHC = new Choice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.UseProfileCHC );
            this.UseProfileCHC.addKeyListener( passEnterKeyListener );
            this.UseProfileCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) ); //$NON-NLS-1$
            this.UseProfileCHC.add( CPTTGui.Localizer.getL10nCleartext( "L10nGuiNo" ) ); //$NON-NLS-1$
            this.UseProfileCHC.addItemListener( new ItemListener()
                                                { public void itemStateChanged( ItemEvent ev )
                                                  {
                                                      boolean  enableFlag;
                    
                                                      // enableFlag is true for any selected text other
                                                      // than the localized Yes. Choosing No, for example,
                                                      // enables the first channel label and field and then
                                                      // calls the slave address hook.
                                                      enableFlag = ! ((String) ev.getItemSelectable( )
                                                                                 .getSelectedObjects( )[0])
                                                                                 .equals( CPTTGui.Localizer.getL10nCleartext( "L10nGuiYes" ) ); //$NON-NLS-1$
                                                      CPTTGui.UiStyleEditMsg.setCompEnabled( CPTTEditSpabusMsgFrm.this.FrstChanLBL, enableFlag );
                                                      CPTTGui.UiStyleEditMsg.setCompEnabled( CPTTEditSpabusMsgFrm.this.FrstChanTXF, enableFlag );
                    
                                                      // Also apply enabling of slave addres, if SPABUS is used.
                                                      CPTTEditSpabusMsgFrm.this.enableSlaveAddrTXF( true );
                                                  }
                                                } );
           
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      0,
                                      5,
                                      0,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // Form field for message type: Read, Write, Data, ...
            this.MsgTypeLBL = RLabel.createObj( "Message type:", 0, 0, 2 ); //$NON-NLS-1$
            this.MsgTypeLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXX" ) ); //$NON-NLS-1$
            tmpPNL.add( this.MsgTypeLBL );
           
            this.MsgTypeCHC = new Choice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.MsgTypeCHC );
            this.MsgTypeCHC.addKeyListener( passEnterKeyListener );
            this.MsgTypeCHC.add( READ_MESSAGE );
            this.MsgTypeCHC.add( WRITE_MESSAGE );
            this.MsgTypeCHC.add( DATA_MESSAGE );
            this.MsgTypeCHC.add( ACK_MESSAGE );
            this.MsgTypeCHC.add( NACK_MESSAGE );
            // Changing the message type rebuilds the field set through enableInformationElement.
            // For example, Data disables the channel, category and data number fields and enables
            // the value grid.
            this.MsgTypeCHC.addItemListener( new ItemListener()
                                                { public void itemStateChanged( ItemEvent ev )
                                                  {
                                                      CPTTEditSpabusMsgFrm.this.enableInformationElement( );
                                                  }
                                                } );
            tmpPNL.add( this.MsgTypeCHC );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      3,
                                      5,
                                      3,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // Form field for first channel.
            this.FrstChanLBL = RLabel.createObj( "(First) Channel No.:", 0, 0, 2 ); //$NON-NLS-1$
            this.FrstChanLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXXXXXX" ) );  //$NON-NLS-1$
            tmpPNL.add( this.FrstChanLBL );
           
            // Six columns wide. Values from 0 to 999 are accepted when a Read or Write message is
            // built.
            this.FrstChanTXF = new TextField( "", 6 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.FrstChanTXF );
            this.FrstChanTXF.addKeyListener( passEnterKeyListener );
            tmpPNL.add( this.FrstChanTXF );
           
            this.LstChanLBL = RLabel.createObj( "/ Last Channel No.:", 0, 0, 2 ); //$NON-NLS-1$
            tmpPNL.add( this.LstChanLBL );
           
            this.LstChanTXF = new TextField( "", 6 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.LstChanTXF );
            this.LstChanTXF.addKeyListener( passEnterKeyListener );
            tmpPNL.add( this.LstChanTXF );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      0,
                                      5,
                                      0,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // Form field for data subset category: spontaneus, history, short time average, system, configuration.
            this.DataCatLBL = RLabel.createObj( "Data Category:", 0, 0, 2 ); //$NON-NLS-1$
            this.DataCatLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXXXXXXXX" ) ); //$NON-NLS-1$
            tmpPNL.add( this.DataCatLBL );
           
            // Two columns wide, although catSpabusMessage takes exactly one trimmed character.
            this.DataCatTXF = RTextField.createObj( "", 2 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.DataCatTXF );
            this.DataCatTXF.addKeyListener( passEnterKeyListener );
            this.DataCatTXF.addTextListener( new TextListener()
                                                {
                                                    public void textValueChanged( TextEvent ev )
                                                    {
                                                        MapDbItm  selectedTbItm;
                                                        int       ascii0;
                    
                                                        try
                                                        {
                                                            String tmpStr = CPTTEditSpabusMsgFrm.this.DataCatTXF.getText( )
                                                                                                .trim( );
                                                            // Only a single trimmed character becomes the lookup
                                                            // key. D, for example, gives code 68. Empty text or
                                                            // two or more characters give -1, which is passed to
                                                            // the map lookup as it is.
                                                            ascii0 = (tmpStr.length( ) == 1)
                                                                        ? tmpStr.charAt( 0 )
                                                                        : -1;
                                                        } catch ( Exception e )
                                                        {
                                                            ascii0 = -1;
                                                        }
                    
                                                        // Try to take over choice value to text choice.
                                                        selectedTbItm = CPTTGui.ABBSPABusMap.searchByIntval0( ascii0 );
                    
                                                        // If the map has no item for the code, the choice
                                                        // falls back to the blank entry. On a hit, the
                                                        // choice selects the item's Stringval0 text and the
                                                        // slave address hook is called; the hook does
                                                        // nothing in this class.
                                                        if ( selectedTbItm == null )
                                                        {
                                                            // No value matches !
                                                            CPTTEditSpabusMsgFrm.this.DataCatCHC.selectOnChange( BLANKSTRING );
                                                        }
                                                        else
                                                        {
                                                            // Autoselect slave address too.
                                                            CPTTEditSpabusMsgFrm.this.enableSlaveAddrTXF( true );
                                                            CPTTEditSpabusMsgFrm.this.DataCatCHC
                                                                                     .selectOnChange( selectedTbItm.Stringval0 );
                                                        }
                                                        // Runs after every text change, matched or not. A
                                                        // Write message with category D or T swaps the value
                                                        // grid for the date/time field, so the enabled set
                                                        // must follow each keystroke.
                                                        CPTTEditSpabusMsgFrm.this.enableInformationElement( );
                                                    }
                                                } );
            tmpPNL.add( this.DataCatTXF );
           
            this.DataCatCHC = new RChoice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.DataCatCHC );
            this.DataCatCHC.addKeyListener( passEnterKeyListener );
            this.DataCatCHC.addItemListener( new ItemListener()
                                                { public void itemStateChanged( ItemEvent ev )
                                                  {
                                                      String       selectedTgmStr;
                                                      MapDbItm     selectedTbItm;
                    
                                                      selectedTgmStr = (String) ev.getItemSelectable( )
                                                                                  .getSelectedObjects( )[0];
                                                      // Reverse lookup by the displayed text. When it
                                                      // returns null, for a text the map does not hold,
                                                      // the category field keeps its current text.
                                                      selectedTbItm = CPTTGui.ABBSPABusMap.searchByStringval0( selectedTgmStr );
                    
                                                      if ( selectedTbItm != null )
                                                      {
                                                          // Writes the item's Intval0 as a single character.
                                                          // This is the inverse of the code lookup done by the
                                                          // text listener.
                                                          CPTTEditSpabusMsgFrm.this.DataCatTXF
                                                          .setTextOnChange( String.valueOf( (char) selectedTbItm.Intval0 ) );
                                                      }
                                                  }
                                                } );

            // The blank entry is added first, so choice index i+1 belongs to map item i. With
            // three map items, for example, the choice holds four entries.
            int  nn = CPTTGui.ABBSPABusMap.getN( );

            DataCatCHC.add( BLANKSTRING );
            for ( cnt = 0; cnt < nn; cnt++ )
            {
                DataCatCHC.add( CPTTGui.ABBSPABusMap.getIthStringval0( cnt ) );
            }
            tmpPNL.add( this.DataCatCHC );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      0,
                                      5,
                                      0,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            // Enable filling of the next information element.
            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );

            this.FrstDataLBL = RLabel.createObj( "(First) Data No.:", 0, 0, 2 ); //$NON-NLS-1$

            // Length is > FrstLblWidth.
            this.FrstDataLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXXXXXXXXXX" ) ); //$NON-NLS-1$

            tmpPNL.add( this.FrstDataLBL );

            this.FrstDataTXF = new TextField( "", 6 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.FrstDataTXF );
            this.FrstDataTXF.addKeyListener( passEnterKeyListener );
            tmpPNL.add( this.FrstDataTXF );
           
            this.LstDataLBL = RLabel.createObj( "/ Last Data No.:", 0, 0, 2 ); //$NON-NLS-1$
            tmpPNL.add( this.LstDataLBL );
           
            this.LstDataTXF = new TextField( "", 6 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.LstDataTXF );
            this.LstDataTXF.addKeyListener( passEnterKeyListener );
            tmpPNL.add( this.LstDataTXF );

            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      0,
                                      5,
                                      0,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
           
            // Form field for value hexstring.
            this.ValStrLBL = RLabel.createObj( "Hexstring:", 0, 0, 2 ); //$NON-NLS-1$
            // The later rows use the same width, so the time choice lines up under the value
            // field.
            this.ValStrLBL.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXXX" ) );    //$NON-NLS-1$
            tmpPNL.add( this.ValStrLBL );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      1,
                                      1,
                                      3,
                                      5,
                                      0,
                                      0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );
           
            // Forty columns. Its meaning depends on the selected identifier, and datadrivenEnabler
            // rewrites its label to match: Hexstring, Delay, String, Date/Time, or the text from
            // the EnablerData entry.
            this.ValStrTXF = new TextField( "", 40 ); //$NON-NLS-1$
            CPTTGui.UiStyleEditMsg.applyTextFieldStyle( this.ValStrTXF );
            this.ValStrTXF.addKeyListener( passEnterKeyListener );
            AWTHelper.addComponentGWI( this,
                                       this.ValStrTXF,
                                       -1,
                                       -1,
                                       0,
                                       1,
                                       1.0D,
                                       0.0D,
                                       3,
                                       0,
                                       0,
                                       10,
                                       GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH );

            tmpPNL = new Panel( new FlowLayout( FlowLayout.LEFT, 5, 0 ) );
            // This empty label has the same measured width as the value label, so the time choice
            // starts under the value field.
            RLabel lbl = RLabel.createObj( "", 0, 0, 2 ); //$NON-NLS-1$
            lbl.setFixedWidth( tmpLblFNTMet.stringWidth( "XXXXXXXXXXXXX" ) );    //$NON-NLS-1$
            tmpPNL.add( lbl );
           
            // Choice whether to edit date/time or apply the current one.
            this.ApplyTimeCHC = new Choice( );
            CPTTGui.UiStyleEditMsg.applyChoicexsStyle( this.ApplyTimeCHC );
            this.ApplyTimeCHC.addKeyListener( passEnterKeyListener );
            this.ApplyTimeCHC.add( "Edit Date&Time" ); //$NON-NLS-1$
            this.ApplyTimeCHC.add( "Apply current Date&Time" ); //$NON-NLS-1$
            // Switching between editing and applying the current date/time changes whether the
            // value field is enabled for a Write of category D or T.
            this.ApplyTimeCHC.addItemListener( new ItemListener()
                                                { public void itemStateChanged( ItemEvent ev )
                                                  {
                                                      CPTTEditSpabusMsgFrm.this.enableInformationElement( );
                                                  }
                                                } );
            tmpPNL.add( this.ApplyTimeCHC );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      0,
                                      5,
                                      0,
                                      10,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE );

            // The same one-element array first names the single column and is then reused for its
            // width of 100 percent, so that column fills the whole grid.
            String[] tmpStrArr = new String[1];
            tmpStrArr[0] = "Data"; //$NON-NLS-1$
            this.ObjValGrid = Grid.createObj( tmpStrArr );
            tmpStrArr[0] = "100"; //$NON-NLS-1$
            this.ObjValGrid.setInitWidthsPerc( tmpStrArr );
            AWTHelper.addComponentGWI( this,
                                       this.ObjValGrid,
                                       -1,
                                       -1,
                                       0,
                                       1,
                                       1.0D,
                                       1.0D,
                                       10,
                                       tmpLblFNTMet.stringWidth( "XXXXXXXXXX" ),
                                       5,
                                       10,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH );

            // =============================  Pop up menu ==================================

            ObjValPUM = new PopupMenu( );
            CPTTGui.UiStyleEditMsg.applyMenuStyle( ObjValPUM );
            // Each item uses its localization key both to look up its label and as its action
            // command. This frame is the listener, so actionPerformed tells the items apart by
            // comparing these keys.
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_INSERT ),
                                               this,
                                               PUM_INSERT,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_ADD_BEHIND ),
                                               this,
                                               PUM_ADD_BEHIND,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.addSeparator( );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_CUT ),
                                               this,
                                               PUM_CUT,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_COPY ),
                                               this,
                                               PUM_COPY,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_PASTE ),
                                               this,
                                               PUM_PASTE,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_DELETE ),
                                               this,
                                               PUM_DELETE,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValPUM.add( AWTHelper.MenuItem( CPTTGui.Localizer.getL10nCleartext( PUM_DELETE_ALL ),
                                               this,
                                               PUM_DELETE_ALL,
                                               CPTTGui.UiStyleEditMsg.MenuFNT ) );
            ObjValGrid.addPopupMenu( ObjValPUM );

            // =============================  Buttons  ===================================
            tmpPNL = new Panel( new FlowLayout( FlowLayout.RIGHT, 5, 0 ) );
           
            // "Set" button (only when editing a list element).
            if ( ! this.IsPureSendWindow )
            {
                // The Set button exists only when a list element is being edited. It also becomes
                // the Enter target for every input control.
                tmpBTN = RButton.createObj( CPTTGui.Localizer.SETenlarged );
                tmpBTN.addKeyListener( escKeyListener );
                passEnterKeyListener.setEnterActionTarget( tmpBTN );
   
                tmpBTN.addActionListener( new ActionListener()
                                                    {
                                                        public void actionPerformed( ActionEvent ev )
                                                        {
                                                            // The pending cell edit is accepted first. The form
                                                            // is then converted with the action stored by
                                                            // showFrm. The window closes only when both steps
                                                            // succeed, so an input error leaves it open for
                                                            // correction.
                                                            if (    CPTTEditSpabusMsgFrm.this.ObjValGrid.acceptEditValue( CPTTEditSpabusMsgFrm.this )
                                                                 && CPTTEditSpabusMsgFrm.this.testNGetFrmContent( CPTTEditSpabusMsgFrm.this.Action ) )
                                                            {
                                                                // Close.
                                                                CPTTEditSpabusMsgFrm.this.setVisible( false );
                                                            }
                                                        }
                                    } );
                tmpPNL.add( tmpBTN );

            }
           
            // "Send" button.
            tmpBTN = RButton.createObj( CPTTGui.Localizer.getL10nCleartext( "L10nGuiSndTgmSend" ) ); //$NON-NLS-1$
            tmpBTN.addKeyListener( escKeyListener );
            // Without a Set button, Send takes the Enter key in pure send mode.
            if ( this.IsPureSendWindow )
            {
                passEnterKeyListener.setEnterActionTarget( tmpBTN );
            }
   
            tmpBTN.addActionListener( new ActionListener()
                                        { public void actionPerformed( ActionEvent ev )
                                          {
                                              // Send always uses action 4 and leaves the window
                                              // open, so the same form can be sent again and
                                              // again. The boolean result is ignored; error
                                              // dialogs are the only feedback.
                                              if ( CPTTEditSpabusMsgFrm.this.ObjValGrid.acceptEditValue( CPTTEditSpabusMsgFrm.this ) )
                                              {
                                                  CPTTEditSpabusMsgFrm.this.testNGetFrmContent( 4 );
                                              }
                                          }
                                      } );
            tmpPNL.add( tmpBTN );

            // "Cancel" button (also for "pure send" mode ...).
            if ( this.IsPureSendWindow )
            {
                tmpBTN = RButton.createObj( CPTTGui.Localizer.getL10nCleartext( "L10nGuiClose" ) ); //$NON-NLS-1$
            }
            else
            {
                tmpBTN = RButton.createObj( CPTTGui.Localizer.getL10nCleartext( "L10nGuiCancel" ) ); //$NON-NLS-1$
            }
            tmpBTN.addKeyListener( escKeyListener );
            tmpBTN.addActionListener( new ActionListener()
                                        { public void actionPerformed( ActionEvent ev )
                                          {
                                              // Both Cancel and Close drop a pending cell edit.
                                              // Only Close in a pure send window first stores the
                                              // form into the list element as action 1, and then
                                              // the window is hidden.
                                              CPTTEditSpabusMsgFrm.this.ObjValGrid.discardEditValue( );
                                              if ( CPTTEditSpabusMsgFrm.this.IsPureSendWindow )
                                              {
                                                  CPTTEditSpabusMsgFrm.this.testNGetFrmContent( 1 );
                                              }

                                              // Close.
                                              CPTTEditSpabusMsgFrm.this.setVisible( false );
                                          }
                                      } );
            tmpPNL.add( tmpBTN );
            AWTHelper.addComponentGI( this,
                                      tmpPNL,
                                      -1,
                                      -1,
                                      0,
                                      1,
                                      5,
                                      10,
                                      5,
                                      10,
                                      GridBagConstraints.EAST,
                                      GridBagConstraints.NONE );
        }
        catch( Exception e )
        {
            e.printStackTrace( );
        }

        // Runs after the try block and sizes the frame to the preferred size of whatever rows were
        // built. setResizable then fixes that size.
        pack( );
        this.setResizable( false ); // This is a fixed size frame.

        this.addWindowListener( wndEvtHdl );
        this.setIconImage( CPTTGui.Icon );
    }


    // ========================   public instance methods   ========================

    /**
     * Window background.
     */
    public Color getBackground()
    {
        // Delegates the colour to RWmInfo, passing in the background this component would report
        // by itself.
        return( RWmInfo.getWindowBackground( super.getBackground( )) );
    }


    /**
     * Used by some eventhandlers that must have a frame to act as Dialog parent.
     * @return the implementation of this interface
     */
    public Frame getFrm()
    {
        // Returns the frame itself, for callers of the interface that need a parent for dialogs.
        return( this );
    }


    /**
     * Used for some messages to get the protocol this form uses.
     * @return the protocol used
     */
    public CPTTProtocol getProtocol()
    {
        // Always reports the ABB SPABUS protocol. This does not depend on
        // CPTTGui.Parameters.CurrProtocol, which the heading and catSpabusMessage read.
        return( CPTTProtocol.ABB_SPABus );
    }


    /**
     * Handle the menu commands.
     * @param ev the ActionEvent
     */
    public void actionPerformed( ActionEvent ev )
    {
        String cmd;

        cmd = ev.getActionCommand( );

        // Insert puts a new row with value 0 before the selected row, and Add behind puts it
        // after. Example: with three rows and row 1 selected, Insert uses index 1 and Add behind
        // uses index 2. With no selection, Add behind appends at index getNRows and Insert only
        // shows an error.
        if ( cmd.equals(  PUM_ADD_BEHIND ) || cmd.equals(  PUM_INSERT ) )
        {
            int idxToAddOrInsValueAfter;

            idxToAddOrInsValueAfter = this.ObjValGrid.getIthSelected( );
            if ( idxToAddOrInsValueAfter < 0 )
            {
                if ( cmd.equals(  PUM_INSERT ) )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiMsgLstNoSelect" ) ).showDialog( ); //$NON-NLS-1$
                    return;
                }
                else
                {
                    // Add at end.
                    idxToAddOrInsValueAfter = this.ObjValGrid.getNRows( );
                }
            }
            else
            {
                if ( cmd.equals(  PUM_ADD_BEHIND ) ) // element behind reqd
                {
                    idxToAddOrInsValueAfter++;
                }
            }
            this.ObjValGrid.insertRowAt( new String[]{ "0" },  //$NON-NLS-1$
                                         idxToAddOrInsValueAfter );
        }
       
        else if ( cmd.equals(  PUM_CUT ) )
        {
            // Cut saves the selected cell value before removing the row. Delete removes the row
            // without touching the stored value.
            cutODeleteElement( true );
        }
       
        else if ( cmd.equals(  PUM_COPY ) )
        {
            // ValueClipboard is a field of this frame, not the system clipboard. Copied values can
            // therefore be pasted only within this window, and only from the first column.
            int idxToCopy;

            idxToCopy = this.ObjValGrid.getIthSelected( );
            if ( idxToCopy < 0 )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nGuiMsgLstNoSelect" ) ).showDialog( ); //$NON-NLS-1$
                return;
            }
            // Copy value to the clipboard.
            this.ValueClipboard = this.ObjValGrid.getCellValue( idxToCopy, 0 );
        }
       
        else if ( cmd.equals( PUM_PASTE ) )
        {
            int idx;

            // Paste inserts the stored value before the selected row. With no selection it is
            // allowed only on an empty grid, where the value becomes row 0.
            idx = this.ObjValGrid.getIthSelected( );
            if ( idx < 0 )
            {
                if ( this.ObjValGrid.getNRows( ) > 0 )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiMsgLstNoSelect" ) ).showDialog( ); //$NON-NLS-1$
                    return;
                }
                // Else empty list pasted down: Thats ok.
                idx = 0;
            }
            this.ObjValGrid.insertRowAt( new String[] { this.ValueClipboard }, idx );
        }
       
        else if ( cmd.equals(  PUM_DELETE ) )
        {
            cutODeleteElement( false );
        }
       
        else if ( cmd.equals(  PUM_DELETE_ALL ) )
        {
            RYesNoDialog  dlg;

            // Always ask, because there is no undo.
            dlg = RYesNoDialog.createObj( this,
                                          CPTTGui.Localizer.getL10nCleartext(  "L10nGuiMsgLstNamReallyDeleteAll" ) ); //$NON-NLS-1$
            // Asked every time, because clearing the grid cannot be undone. Only a No answer
            // cancels; any other outcome clears all rows.
            dlg.showDialog( );
            if (  dlg.isNo( ) )
            {
                return;
            }

            this.ObjValGrid.clear( );
        }
    }


    /**
     * Called from the calling list element.
     * @param aMsgLst the list to edit
     * @param aAction what to do
     * @param anItemNo the item in the element
     */
    public void showFrm( CPTTMetaMessageList aMsgLst, int aAction, int anItemNo )
    {
        CPTTMetaMessage      dspMsg;

        // These three values stay in fields for the button and close handlers. Action and ItemNo
        // reach setMetaMessage unchanged. Action 4 in testNGetFrmContent comes from the Send
        // button, not from here.
        this.EditedMessageList = aMsgLst;
        this.Action = aAction;
        this.ItemNo = anItemNo;

        // Only actions 1 and 4 load the existing element into the form. Any other action keeps
        // whatever the fields held from the previous use of this frame.
        if (   this.Action == 1
            || this.Action == 4 )
        {
            dspMsg = aMsgLst.elementAt( anItemNo );

            int[]   dspDataBuf;

            dspDataBuf = dspMsg.getRawbuffer( );

            // User string and delay set only the identifier and the value field. The SPABUS fields
            // keep their old content, but enableCompsDependMetaIdent disables them.
            if ( dspMsg.MetaIdent == CPTTMetaMsgIdent.UserString )
            {
                // Copy contents from metamsg to GUI.
                this.MetaIdentCHC.select( dspMsg.MetaIdent.getGuiCleartext( ) );
                this.enableCompsDependMetaIdent( dspMsg.MetaIdent );

                this.ValStrTXF.setText( String.valueOf( dspMsg.MetaString ) );

                // Leave rest of GUI untouched.
            }

            else if ( dspMsg.MetaIdent == CPTTMetaMsgIdent.Delay )
            {
                // Copy contents from metamsg to GUI.
                this.MetaIdentCHC.select( dspMsg.MetaIdent.getGuiCleartext( ) );
                this.enableCompsDependMetaIdent( dspMsg.MetaIdent );

                this.ValStrTXF.setText( String.valueOf( dspMsg.MetaValue ) );

                // Leave rest of GUI untouched.
            }

            else if (   dspMsg.MetaIdent == CPTTMetaMsgIdent.ShutdownLink
                     || dspMsg.MetaIdent == CPTTMetaMsgIdent.AbortLink )
            {
                // Copy contents from metamsg to GUI.
                this.MetaIdentCHC.select( dspMsg.MetaIdent.getGuiCleartext( ) );
                this.enableCompsDependMetaIdent( dspMsg.MetaIdent );

                // Leave rest of GUI untouched.
            }

            else if (   dspMsg.MetaIdent == CPTTMetaMsgIdent.LlFrmTrans
                     || dspMsg.MetaIdent == CPTTMetaMsgIdent.LlFrmRtrTrans
                     || dspMsg.MetaIdent == CPTTMetaMsgIdent.AlMsgTrans )
            {
                // Low level and transfer messages get their priority here. The false flag leaves
                // ApplyTimeCHC unchanged, because these identifiers carry no date/time option.
                this.MetaIdentCHC.select( dspMsg.MetaIdent.getGuiCleartext( ) );

                // Copy contents from metamsg to GUI.
                this.setUiPrioNOptions( dspMsg, false );

                this.enableCompsDependMetaIdent( dspMsg.MetaIdent );

                int aa;
                int  len = dspMsg.getRawbufferLength( );
                // Each raw element is shown as 0x followed by TextFormat.intToHexstring of the
                // element and a blank. The builder is presized at five characters per element.
                StringBuilder  tmpSb = new StringBuilder( len * 5 );

                for ( aa = 0; aa < len; aa++ )
                {
                    tmpSb.append( "0x" ); //$NON-NLS-1$
                    tmpSb.append( TextFormat.intToHexstring( dspDataBuf[aa] ) );
                    tmpSb.append( " " );  //$NON-NLS-1$
                }
                this.ValStrTXF.setText( tmpSb.toString( ) );

                // Leave rest of GUI untouched.
            }
            else if ( dspMsg.MetaIdent == CPTTMetaMsgIdent.AlMsgDescrText )
            {
                // setUiPrioNOptions with true also restores the date/time choice before
                // enableCompsDependMetaIdent runs enableInformationElement, so that method reads
                // the right ApplyTimeCHC state.
                this.MetaIdentCHC.select( dspMsg.MetaIdent.getGuiCleartext( ) );

                // Copy contents from metamsg to GUI.
                this.setUiPrioNOptions( dspMsg, true );

                this.enableCompsDependMetaIdent( dspMsg.MetaIdent );

                try
                {
                    // A failed dissection is tolerated. Fields filled up to that point stay, and
                    // the window still opens. An index out of range is swallowed silently, while
                    // any other exception is printed.
                    this.dissectSpabusMessage( dspMsg );
                }
                catch ( Exception e )
                {
                    // Dissection has more or less failed. If the failure was not caused by
                    // AIOOB, print exception. And just go on ...

                    if (   !(e instanceof ArrayIndexOutOfBoundsException) )
                    {
                        e.printStackTrace( );
                    }
                }
            }
        } // endif edit
        // The frame is shown for every action, including those that loaded nothing and keep the
        // previous field contents.
        this.setVisible( true );
    }


    /**
     * Called from the calling item. Test contents of GUI and set them in the referenced list.
     * @param aAction what to do
     * @return success of operation
     */
    public boolean testNGetFrmContent( int aAction )
    {
        CPTTMetaMsgIdent     selectedType;

        // Copy from GUI in a temporary message, if successful copy to message list.
        selectedType = CPTTMetaMsgIdent.get( (String) this.MetaIdentCHC.getSelectedObjects( )[0] );
        // Each branch builds a new CPTTMetaMessage and hands it to setMetaMessage only after all
        // of its parsing has succeeded. A failure therefore leaves the list untouched.
        if ( selectedType == CPTTMetaMsgIdent.UserString )
        {
            CPTTMetaMessage  tmpMetaMsg;

            tmpMetaMsg = new CPTTMetaMessage( );

            // The text is stored as typed, without trimming, and may be empty.
            tmpMetaMsg.setMeta( selectedType, this.ValStrTXF.getText( ) );
            setMetaMessage( this.EditedMessageList, aAction, this.ItemNo, tmpMetaMsg );
            return( true );
        }

        if ( selectedType == CPTTMetaMsgIdent.Delay )
        {
            // Integer.valueOf accepts only a plain decimal integer. 500 succeeds, while 0x1F4 or
            // an empty field throws. The exception shows the malformed-number dialog and returns
            // false.
            try
            {
                CPTTMetaMessage  tmpMetaMsg;

                tmpMetaMsg = new CPTTMetaMessage( );

                tmpMetaMsg.setMeta( selectedType, Integer.valueOf( this.ValStrTXF.getText( ) )
                                                                                .intValue( ) );
                setMetaMessage( this.EditedMessageList, aAction, this.ItemNo, tmpMetaMsg );
                return( true );
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld" ) ).showDialog( ); //$NON-NLS-1$
                return( false );
            }
        }
        
        if (    selectedType == CPTTMetaMsgIdent.ShutdownLink
             || selectedType == CPTTMetaMsgIdent.AbortLink )
        {
            CPTTMetaMessage  tmpMetaMsg;

            // Link control messages carry only the identifier, with no payload and no priority.
            tmpMetaMsg = new CPTTMetaMessage( selectedType );

            setMetaMessage( this.EditedMessageList, aAction, this.ItemNo, tmpMetaMsg );
            return( true );
        }
        
        if (    selectedType == CPTTMetaMsgIdent.LlFrmTrans
             || selectedType == CPTTMetaMsgIdent.LlFrmRtrTrans
             || selectedType == CPTTMetaMsgIdent.AlMsgTrans )
        {
            try
            {
                CPTTMetaMessage    tmpMetaMsg;
                long          newMetaValues[];

                tmpMetaMsg = new CPTTMetaMessage( selectedType );
                // Priority comes from the form. With addTime false the options are set to 0; only
                // catSpabusMessage passes true.
                this.setMetaMsgPrioNOptions( tmpMetaMsg, false );
                // Each parsed number is narrowed to int and appended as one element. If TextFormat
                // throws while parsing, the malformed-number dialog appears and false is returned.
                newMetaValues = TextFormat.valueOfNumberstring(  this.ValStrTXF.getText( ) );
                for(int cnt = 0; cnt < newMetaValues.length; cnt++ )
                {
                    tmpMetaMsg.cat((int) newMetaValues[ cnt ] );
                }
                setMetaMessage( this.EditedMessageList, aAction, this.ItemNo, tmpMetaMsg );
                return( true );
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld" ) ).showDialog( ); //$NON-NLS-1$
                return( false );
            }
        }
        
        // catSpabusMessage shows its own error dialogs. Any result other than OK, and any
        // identifier not handled above, gives false.
        if (    selectedType == CPTTMetaMsgIdent.AlMsgDescrText 
             && this.catSpabusMessage( aAction ) == RErrcode.OK )
        {
            return( true );
        }
        
        return( false );
    }


    /**
     * Cut or delete element selected in the Grid table.
     * @param toClipboard true: copy contents to clipboard, delete element: only delete
     */
    private void cutODeleteElement( boolean toClipboard )
    {
        int idxToCutOrDel;

        // A negative index from getIthSelected means no row is selected. In that case only the
        // error dialog appears and nothing is removed.
        idxToCutOrDel = this.ObjValGrid.getIthSelected( );
        if ( idxToCutOrDel < 0 )
        {
            RMessageDialog.createObj( this,
                                      RMsgSev.ERROR,
                                      CPTTGui.Localizer.getL10nCleartext( "L10nGuiMsgLstNoSelect" ) ).showDialog( ); //$NON-NLS-1$
            return;
        }
        if ( toClipboard )
        {
            this.ValueClipboard = this.ObjValGrid.getCellValue( idxToCutOrDel, 0 );
        }
        this.ObjValGrid.removeRowAt( idxToCutOrDel );
    }


    /**
     * Hook for enabling the slave address field; nothing to do for SPABUS.
     * 
     * @param enableFlag whether the field should be enabled
     */
    void enableSlaveAddrTXF(   boolean enableFlag )
    {
    }


    // ========================   private instance methods   ========================

    /**
     * Dissect SPABUS message and fill the form fields.
     * @param initMsg the SPABUS MetaMessage
     */
    private void dissectSpabusMessage( CPTTMetaMessage initMsg )
    {
        CPUECV3SpabusAbstrMsg   msg;
        int[]            inputBuf;
        int              len;
        int              inputBufExtLen;
        int              inputOffset;
        String           stringVal;

        len = initMsg.getRawbufferLength( );
        inputBuf = initMsg.getRawbuffer( );

        // The decoder expects a complete frame: add start char, colon, dummy checksum and CR.
        inputBufExtLen = len + 5;
        // Example: a body 1R1I1 of five elements becomes the ten-element frame >1R1I1:XX followed
        // by CR. The five extra elements are the start character, the colon, two checksum
        // placeholders and CR.
        int[] extInputBuf = new int[inputBufExtLen];

        inputOffset = 0;

        extInputBuf[inputOffset++] = '>';

        for ( int k = 0; k < len; k++ )
        {
            extInputBuf[inputOffset++] = inputBuf[k];
        }
        extInputBuf[inputOffset++] = ':';
        extInputBuf[inputOffset++] = 'X';
        extInputBuf[inputOffset++] = 'X';
        extInputBuf[inputOffset++] = '\r';

        // A null result means the decoder rejected the frame. The content is then shown as a
        // hexstring transfer instead, so saving the form afterwards stores it under that
        // identifier.
        msg = CPTTGui.CPTT_2.transformMessage( inputBufExtLen, extInputBuf );
        if ( msg == null )
        {
            // Dissection has failed. Just display data in hexstring format and "text" message identifier.
            this.MetaIdentCHC.select( CPTTMetaMsgIdent.AlMsgTrans.getGuiCleartext( ) );
            this.setUiPrioNOptions( initMsg, false );

            this.enableCompsDependMetaIdent( CPTTMetaMsgIdent.AlMsgTrans );

            // Same hex layout as in showFrm, built from the unwrapped raw buffer, not from the
            // framed copy.
            len = initMsg.getRawbufferLength( );
            StringBuilder  tmpSb = new StringBuilder( len * 5 );

            for ( int cnt = 0; cnt < len; cnt++ )
            {
                tmpSb.append( "0x" ); //$NON-NLS-1$
                tmpSb.append( TextFormat.intToHexstring( inputBuf[cnt] ) );
                tmpSb.append( " " );  //$NON-NLS-1$
            }
            this.ValStrTXF.setText( tmpSb.toString( ) );
            return;
        }

        // Fill GUI with values of transformed message.
        this.SlaveNoTXF.setText( String.valueOf( msg.SlaveNo ) );

        // Wire letters map back to MsgTypeCHC texts. Any letter other than W, D, A or N, R
        // included, selects Read.
        if ( msg.MsgType == 'W' )
        {
            this.MsgTypeCHC.select( WRITE_MESSAGE );
        }
        else if ( msg.MsgType == 'D' )
        {
            this.MsgTypeCHC.select( DATA_MESSAGE );
        }
        else if ( msg.MsgType == 'A' )
        {
            this.MsgTypeCHC.select( ACK_MESSAGE );
        }
        else if ( msg.MsgType == 'N' )
        {
            this.MsgTypeCHC.select( NACK_MESSAGE );
        }
        else
        {
            this.MsgTypeCHC.select( READ_MESSAGE );
        }
        // Runs after the type is selected and before values are filled in, so the enabled fields
        // match the decoded type.
        this.enableInformationElement( );

        // Each optional part is written only when the decoder marked it as present. Otherwise the
        // field is cleared, so values from a message shown earlier do not survive.
        if ( msg.FrstChanSpecified )
        {
            this.FrstChanTXF.setText( String.valueOf( msg.FirstChannel ) );
        }
        else
        {
            this.FrstChanTXF.setText( "" );
        }
        if ( msg.LstChanSpecified )
        {
            this.LstChanTXF.setText( String.valueOf( msg.LastChannel ) );
        }
        else
        {
            this.LstChanTXF.setText( "" );
        }
        if ( msg.DataCatSpecified )
        {
            // The category code is shown as its character, matching catSpabusMessage, which
            // appends the typed character as it is.
            this.DataCatTXF.setText( String.valueOf( (char) msg.DataCategory ) );
        }
        else
        {
            this.DataCatTXF.setText( "" );
        }
        if ( msg.FrstDataSpecified )
        {
            this.FrstDataTXF.setText( String.valueOf( msg.FirstData ) );
        }
        else
        {
            this.FrstDataTXF.setText( "" );
        }
        if ( msg.LstDataSpecified )
        {
            this.LstDataTXF.setText( String.valueOf( msg.LastData ) );
        }
        else
        {
            this.LstDataTXF.setText( "" );
        }

        // A negative acknowledge shows its data part in the value field, whose label reads Error
        // code for this type. A trailing colon is dropped, so 12: becomes 12. A null or empty data
        // part clears the field.
        if ( msg.MsgType == 'N' )
        {
            this.ValStrTXF.setText( String.valueOf( msg.DataPart ) );
            if (   null == msg.DataPart 
                || 0 >= msg.DataPart.length( ) )
            {
                this.ValStrTXF.setText( "" ); //$NON-NLS-1$
            }
            else
            {
                stringVal = msg.DataPart;
                if ( stringVal.endsWith( ":" ) ) //$NON-NLS-1$
                {
                    stringVal = stringVal.substring( 0,  stringVal.length( ) - 1 );
                }
                this.ValStrTXF.setText( stringVal );
            }
        }
        else if (   msg.MsgType == 'W'
                 && (   msg.DataCategory == 'D'
                     || msg.DataCategory == 'T') )
        {
            // A Write of category D or T keeps the data part as one string in the value field,
            // with the same handling of a trailing colon. The grid is left as it was.
            if (   null == msg.DataPart 
                || 0 >= msg.DataPart.length( ) )
            {
                this.ValStrTXF.setText( "" ); //$NON-NLS-1$
            }
            else
            {
                stringVal = msg.DataPart;
                if ( stringVal.endsWith( ":" ) ) //$NON-NLS-1$
                {
                    stringVal = stringVal.substring( 0,  stringVal.length( ) - 1 );
                }
                this.ValStrTXF.setText( stringVal );
            }
        }
        else
        {
            // Display data in list.
            this.ObjValGrid.clear( );
            // Every other message shows its data part as grid rows, split at each slash. Example:
            // 10/20/30: gives rows 10, 20 and 30, with the colon removed from the last piece. 1//2
            // gives 1, an empty row and 2.
            if (   msg.DataPart != null
                && msg.DataPart.length( ) > 0 )
            {
                int          from, to;
                String[]     tmpMarr;
        
                from = 0;
                tmpMarr = new String[1];
        
                // indexOf returns -1 when no further slash exists, which ends the loop. Any hit is
                // at least from, so to equal to from marks an empty piece between two adjacent
                // slashes.
                while ( (to = msg.DataPart.indexOf( '/',  from )) >= from )
                {
                    if ( to <= from )
                    {
                        // Very weird: mostly caused by " ///".
                        tmpMarr[0] = "";  //$NON-NLS-1$
                    }
                    else
                    {
                        tmpMarr[0] = msg.DataPart.substring( from, to );
                    }
                    from = to + 1;
                    this.ObjValGrid.addRow( tmpMarr );
                }
                // The text after the last slash always becomes the final row, even when empty. 10/
                // gives the rows 10 and an empty one, and a part with no slash becomes a single
                // row.
                stringVal = msg.DataPart.substring( from );
        
                // Put in final component without trailing colon.
                if ( null != stringVal
                    && 0 < (len = stringVal.length( ))
                    && ':' == stringVal.charAt( len - 1 ) )
                {
                    tmpMarr[0] = stringVal.substring( 0, len - 1 );
                }
                else
                {
                    tmpMarr[0] = stringVal;
                }
                this.ObjValGrid.addRow( tmpMarr );
            }
        }
    }


    /**
     * Sets priority and options in the GUI from a message.
     * @param initMsg the MetaMessage containing the values ...
     * @param addTime whether to set the fixed time choice too
     */
    private void setUiPrioNOptions( CPTTMetaMessage initMsg, boolean addTime )
    {
        // Inverse of setMetaMsgPrioNOptions: 0 selects Commands, 1 selects Static Data, and any
        // other value, negatives included, selects Event Data.
        if ( initMsg.Priority == 0 )
        {
            this.PriorityCHC.select( "Commands" );  //$NON-NLS-1$
        }
        else if ( initMsg.Priority == 1 )
        {
            this.PriorityCHC.select( "Static Data" ); //$NON-NLS-1$
        }
        else
        {
            this.PriorityCHC.select( "Event Data" );  //$NON-NLS-1$
        }

        // Only the SPABUS text branch asks for the time choice. Hexstring transfers and the
        // dissection fallback leave ApplyTimeCHC as it is.
        if ( addTime )
        {
            // Option bit 2: apply current date/time.
            if ( (initMsg.Options & 2) != 0 )
            {
                this.ApplyTimeCHC.select( "Apply current Date&Time" );  //$NON-NLS-1$
            }
            else
            {
                this.ApplyTimeCHC.select( "Edit Date&Time" ); //$NON-NLS-1$
            }
        }
    }


    /**
     * Activate deactivate fields as needed.
     * @param selectedType the message type
     */
    void enableCompsDependMetaIdent( CPTTMetaMsgIdent selectedType )
    {
        // Each branch first switches the SPABUS-specific block, then lets datadrivenEnabler set
        // the final state. Where both touch the same component, the later call decides. Slave
        // number and message type are not part of datadrivenEnabler, so only the first call
        // controls them.
        if (   selectedType == CPTTMetaMsgIdent.LlFrmTrans
            || selectedType == CPTTMetaMsgIdent.LlFrmRtrTrans
            || selectedType == CPTTMetaMsgIdent.AlMsgTrans )
        {
            // Hexstring transfers keep only the priority fields and the value field, with the
            // hexstring tooltip. The grid, channels, category, data numbers and time choice are
            // disabled.
            this.setEnabledSDUCleartext( false );
            // 0x800000: priority fields.
            datadrivenEnabler(   0x800000 | FLD_VALSTRTXF,
                                 null,
                                 "Hexstring:", //$NON-NLS-1$
                                 CPTTEditMsgFrmUtil.TOOLTIP_HEXSTRING );
        }
        else if ( selectedType == CPTTMetaMsgIdent.AlMsgDescrText )
        {
            // SPABUS text messages enable the whole block first. enableInformationElement then
            // narrows it according to the message type and data category.
            this.setEnabledSDUCleartext( true );
            this.enableInformationElement( );
        }
        else if (   selectedType == CPTTMetaMsgIdent.ShutdownLink
                 || selectedType == CPTTMetaMsgIdent.AbortLink )
        {
            this.setEnabledSDUCleartext( false );
            // Mask 0 disables every component datadrivenEnabler handles, priority included. The
            // value label keeps its current text because null is passed.
            datadrivenEnabler( 0, null, null, null );
        }
        else if ( selectedType == CPTTMetaMsgIdent.Delay )
        {
            this.setEnabledSDUCleartext( false );
            // Delay and user string enable only the value field, each with its own label and no
            // tooltip. Priority is off because bit 0x800000 is missing.
            datadrivenEnabler(   FLD_VALSTRTXF,
                                 null,
                                 "Delay:", //$NON-NLS-1$
                                 null );
        }
        else if ( selectedType == CPTTMetaMsgIdent.UserString )
        {
            this.setEnabledSDUCleartext( false );
            datadrivenEnabler(   FLD_VALSTRTXF,
                                 null,
                                 "String:", //$NON-NLS-1$
                                 null );
        }
    }


    /**
     * Activate deactivate fields as needed for SduCleartext (which
     * is "real" SPABUS protocol)
     * @param enableFlag true to enable the fields
     */
    private void setEnabledSDUCleartext( boolean enableFlag )
    {
        // Slave number and message type are switched only here. Data numbers, priority, the time
        // choice and the grid are not touched and depend on datadrivenEnabler.
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.SlaveNoLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.SlaveNoTXF, enableFlag );
        // Passes the same flag to the slave address hook, which is empty in this class.
        this.enableSlaveAddrTXF( enableFlag );

        CPTTGui.UiStyleEditMsg.setCompEnabled( this.MsgTypeLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.MsgTypeCHC, enableFlag );

        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstChanLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstChanTXF, enableFlag );

        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatTXF, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatCHC, enableFlag );

        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstChanLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstChanTXF, enableFlag );

        CPTTGui.UiStyleEditMsg.setCompEnabled( this.ValStrLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.ValStrTXF, enableFlag );
    }


    /**
     * Enable/disable fields that are enabled/disabled depending on selected information element. Also called if
     * information element itself is changed. If information element remains same, is called because current
     * date is possibly used as updated field value.
     */
    private void enableInformationElement()
    {
        String           selStr;
        String           editDataDescr;
        String           valStrDescr;
        String           toolTip;
        int              fldMask;
        char             dataCat;
        int              slctdMsgType;

        // Both start at 0, so a failure while reading the controls still leaves defined values.
        // Type 0 leads to the hexstring fallback, and category 0 matches neither D nor T.
        slctdMsgType = 0;
        dataCat = 0;

        try
        {
            selStr = (String) this.MsgTypeCHC.getSelectedObjects( )[0];

            // The type numbers are indexes into EnablerData: Read 1, Write 2, Data 3, Pos. Ack 4,
            // Neg. Ack 5. Entry 0 and the last entry are null and never selected.
            if ( selStr.equals( READ_MESSAGE ) )
            {
                slctdMsgType = 1;
            }
            else if ( selStr.equals( WRITE_MESSAGE ) )
            {
                slctdMsgType = 2;
            }
            else if ( selStr.equals( DATA_MESSAGE ) )
            {
                slctdMsgType = 3;
            }
            else if ( selStr.equals( ACK_MESSAGE ) )
            {
                slctdMsgType = 4;
            }
            else if ( selStr.equals( NACK_MESSAGE ) )
            {
                slctdMsgType = 5;
            }
            else
            {
                slctdMsgType = 0; // Must not occur !
            }
           
            selStr = this.DataCatTXF.getText( ).trim( );
            // The category counts only when the trimmed text is exactly one character; otherwise
            // it stays 0.
            if ( selStr.length( ) == 1 )
            {
                dataCat = selStr.charAt( 0 );
            }

        } catch ( Exception e )
        {
            // Keep the values determined so far.
        }

        // A valid type takes its mask and label texts from its EnablerData entry. Index 0, an
        // index out of range or a null entry falls back to a layout with only the hexstring field.
        if (   slctdMsgType >= 1
            && slctdMsgType < EnablerData.length
            && EnablerData[slctdMsgType] != null )
        {
            fldMask = EnablerData[slctdMsgType].WhichFields;
            editDataDescr = EnablerData[slctdMsgType].PointNoDescr;
            valStrDescr = EnablerData[slctdMsgType].ValStrDescr;

            // Example: Write has mask 0x000F. With category D, adding the value field and time
            // choice gives 0x003F, and removing the table gives 0x0037. When the current date/time
            // is applied, the value field goes too, leaving 0x0027.
            if (   slctdMsgType == 2
                && (   dataCat == 'D'
                    || dataCat == 'T') )
            {
                // On "Write" of date/time the value is edited in the text field instead of the table.
                fldMask |= FLD_VALSTRTXF | FLD_TIMCHC;
                fldMask &= ~FLD_TABLE;
                valStrDescr = "Date/Time";
                // Current date/time is applied: nothing to edit.
                if (   ((String) this.ApplyTimeCHC.getSelectedObjects( )[0]).equals( "Apply current Date&Time" )  
                   )
                {
                    fldMask &= ~FLD_VALSTRTXF;
                }
            }
        }

        else
        {
            fldMask = FLD_VALSTRTXF;
            editDataDescr = null;
            valStrDescr = "Hexstring:"; //$NON-NLS-1$
        }

        // SPABUS messages never get a tooltip, so a hexstring tooltip left by an earlier
        // identifier is removed here.
        toolTip = null;

        // 0x800000: priority fields.
        datadrivenEnabler( fldMask | 0x800000, editDataDescr, valStrDescr, toolTip );
    }


    /**
     * Do the datadriven enabling/disabling.
     * @param fldMask the what fields to enable
     * @param editDataDescr the description for the table field
     * @param valStrDescr the description before text hexstring field for 
     *                    VT0, VT1 and Errorcode !
     * @param toolTip optional information for user
     */
    private void datadrivenEnabler( int fldMask,
                                    String editDataDescr,
                                    String valStrDescr,
                                    String toolTip )
    {
        boolean  enableFlag;

        // =======================================   Enabling is handled 1:1.   ===============================
        // 0x800000: priority fields.
        enableFlag = ((fldMask & 0x800000) != 0);
        // Each flag bit switches its labels and fields together. Example: mask 0x800011 enables
        // priority, channels and the value field, and disables category, data numbers, time choice
        // and grid.
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.PriorityLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.PriorityCHC, enableFlag );
        
        enableFlag = ((fldMask & FLD_CHANNELS) != 0);
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstChanLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstChanTXF, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstChanLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstChanTXF, enableFlag );

        enableFlag = ((fldMask & FLD_DATACAT) != 0);
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatTXF, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.DataCatCHC, enableFlag );

        enableFlag = ((fldMask & FLD_DATAS) != 0);
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstDataLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.FrstDataTXF, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstDataLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.LstDataTXF, enableFlag );

        enableFlag = ((fldMask & FLD_VALSTRTXF) != 0);
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.ValStrLBL, enableFlag );
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.ValStrTXF, enableFlag );
        // The tooltip is replaced or removed on every call, so none is left over from an earlier
        // state.
        if ( toolTip == null )
        {
            RToolTip.removeToolTipText( this.ValStrTXF );
        }
        else
        {
            RToolTip.setToolTipText( this.ValStrTXF, toolTip, 0 );
        }

        enableFlag = (fldMask & FLD_TIMCHC) != 0;
        CPTTGui.UiStyleEditMsg.setCompEnabled( this.ApplyTimeCHC, enableFlag );
        
        // Set dynamic labels. If no text delivered, just leave as it is set yet.
        if ( valStrDescr != null )
        {
            // A null text keeps the current label. Hexstring transfers and delays pass their own
            // labels, and SPABUS types pass the text from their EnablerData entry.
            this.ValStrLBL.setText( valStrDescr );
        }

        // The grid is enabled directly, without the style helper used for all the other
        // components.
        this.ObjValGrid.setEnabled( (fldMask & FLD_TABLE) != 0 );
    }


    /**
     * Builds the SPABUS message from the form fields and hands it over according to the action.
     * @param aAction what to do
     * @return return code for message creation
     * @see RErrcode
     */
    private RErrcode catSpabusMessage( int aAction )
    {
        CPTTMetaMessage      tmpMetaMsg;
        char dataCat;

        String tmpStr;
        int        chan, slaveNo, errCode, dataNo;
        boolean    frst, frstData;

        int                  cnt;

        // Per definition. 
        dataCat = 0;

        // Builds a new SPABUS text message tagged with the current protocol. Priority and the
        // date/time option come from the form.
        tmpMetaMsg = new CPTTMetaMessage( CPTTMetaMsgIdent.AlMsgDescrText );
        tmpMetaMsg.setProtocol( CPTTGui.Parameters.CurrProtocol );


        this.setMetaMsgPrioNOptions( tmpMetaMsg, true );

        frst = false;
        frstData = false;

        try
        {
            // Numbers are parsed by TextFormat.valueOfNumber and narrowed to int. The slave number
            // must lie in 1..999, and a parse failure shows the malformed-number dialog. Every
            // failure returns ANY_ERROR before anything reaches the list.
            slaveNo = (int) TextFormat.valueOfNumber( this.SlaveNoTXF.getText( ).trim( ) );
            if ( slaveNo < 1 )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                              "Slave No.",  //$NON-NLS-1$
                                                                              String.valueOf( slaveNo ),
                                                                              "1" ) ) //$NON-NLS-1$
                                                                                .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
            if ( slaveNo > 999 )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe<=%3",  //$NON-NLS-1$
                                                                              "Slave No.",  //$NON-NLS-1$
                                                                              String.valueOf( slaveNo ),
                                                                              "999" ) ) //$NON-NLS-1$
                                                                                .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
        }
        catch ( Exception e )
        {
            RMessageDialog.createObj( this,
                                      RMsgSev.ERROR,
                                      CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Slave No." ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                .showDialog( );
            return( RErrcode.ANY_ERROR );
        }

        // Body order: slave number, type letter, then for R and W the first channel, an optional
        // slash and last channel, the category character, the first data number and an optional
        // slash and last data number. Example: slave 1, Read, channels 2 to 4, category I, data 5
        // gives 1R2/4I5.
        tmpMetaMsg.cat( String.valueOf( slaveNo ) );

        // Message type does not need testing, as it can always be turned into its binary format.

        String   selectedMsgTypeTgmStr;
        int       msgType;

        selectedMsgTypeTgmStr = (String) this.MsgTypeCHC.getSelectedObjects( )[0];

        if ( selectedMsgTypeTgmStr.equals( WRITE_MESSAGE ) )
        {
            msgType = 'W';
        }
        else if ( selectedMsgTypeTgmStr.equals( DATA_MESSAGE ) )
        {
            msgType = 'D';
        }
        else if ( selectedMsgTypeTgmStr.equals( ACK_MESSAGE ) )
        {
            msgType = 'A';
        }
        else if ( selectedMsgTypeTgmStr.equals( NACK_MESSAGE ) )
        {
            msgType = 'N';
        }
        else
        {
            msgType = 'R';
        }
        // The letter is appended as a single element holding its character code.
        tmpMetaMsg.cat( msgType );
        // Add channels, data category and data numbers only for "R" and "W" messages.
        if (   msgType == 'R'
            || msgType == 'W' )
        {
            try
            {
                tmpStr = this.FrstChanTXF.getText( ).trim( );
                if ( tmpStr.length( ) > 0 )
                {
                    // A channel outside 0..999 is refused. An empty field just omits the first
                    // channel and leaves frst false.
                    chan = (int) TextFormat.valueOfNumber( tmpStr );
                    if ( chan < 0 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                                      "Channel No.",  //$NON-NLS-1$
                                                                                      String.valueOf( chan ),
                                                                                      "0" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    if ( chan > 999 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe<=%3",  //$NON-NLS-1$
                                                                                      "Channel No.",  //$NON-NLS-1$
                                                                                      String.valueOf( chan ),
                                                                                      "999" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    tmpMetaMsg.cat( String.valueOf( chan ) );
                    frst = true;
                }
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Channel No." ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
    
            try
            {
                tmpStr = this.LstChanTXF.getText( ).trim( );
                if ( tmpStr.length( ) > 0 )
                {
                    // A last channel without a first one is refused, so the body never holds a
                    // channel range with no start.
                    if ( !frst )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtTgmButNotSpec%2",  //$NON-NLS-1$
                                                                                      "Last Channel No.",  //$NON-NLS-1$
                                                                                      "Channel No." ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    chan = (int) TextFormat.valueOfNumber( tmpStr );
                    if ( chan < 0 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                                      "Last Channel No.",  //$NON-NLS-1$
                                                                                      String.valueOf( chan ),
                                                                                      "0" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    if ( chan > 999 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe<=%3",  //$NON-NLS-1$
                                                                                      "Last Channel No.",  //$NON-NLS-1$
                                                                                      String.valueOf( chan ),
                                                                                      "999" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    tmpMetaMsg.cat( (int) '/' );
                    tmpMetaMsg.cat( String.valueOf( chan ) );
                }
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Last Channel No." ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }

            try
            {
                tmpStr = this.DataCatTXF.getText( ).trim( );
                // Unlike the numbers around it, the category is required for Read and Write. The
                // trimmed text must be exactly one character, which is appended as typed and kept
                // in dataCat for the date/time checks below.
                if ( tmpStr.length( ) != 1 )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtTgmSingleCharExpect%1",  //$NON-NLS-1$
                                                                                  "Data Category",  //$NON-NLS-1$
                                                                                  "Channel No." ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return( RErrcode.ANY_ERROR );
                }
                dataCat = tmpStr.charAt( 0 );
                tmpMetaMsg.cat( tmpStr );
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Data Category" ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }

            try
            {
                tmpStr = this.FrstDataTXF.getText( ).trim( );
                if ( tmpStr.length( ) > 0 )
                {
                    // Data numbers must lie in 1..999999. An empty field omits the first data
                    // number and leaves frstData false.
                    dataNo = (int) TextFormat.valueOfNumber( tmpStr );
                    if ( dataNo < 1 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                                      "Data No.",  //$NON-NLS-1$
                                                                                      String.valueOf( dataNo ),
                                                                                      "1" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    if ( dataNo > 999999 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe<=%3",  //$NON-NLS-1$
                                                                                      "Data No.",  //$NON-NLS-1$
                                                                                      String.valueOf( dataNo ),
                                                                                      "999999" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    tmpMetaMsg.cat( String.valueOf( dataNo ) );
                    frstData = true;
                }
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Data No." ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }

            try
            {
                tmpStr = this.LstDataTXF.getText( ).trim( );
                if ( tmpStr.length( ) > 0 )
                {
                    // As with channels, a last data number is refused unless a first one was
                    // given.
                    if ( !frstData )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtTgmButNotSpec%2",  //$NON-NLS-1$
                                                                                      "Last Data No.",  //$NON-NLS-1$
                                                                                      "Data No." ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    dataNo = (int) TextFormat.valueOfNumber( tmpStr );
                    if ( dataNo < 1 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                                      "Last Data No.",  //$NON-NLS-1$
                                                                                      String.valueOf( dataNo ),
                                                                                      "1" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    if ( dataNo > 999999 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe<=%3",  //$NON-NLS-1$
                                                                                      "Last Data No.",  //$NON-NLS-1$
                                                                                      String.valueOf( dataNo ),
                                                                                      "999999" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    tmpMetaMsg.cat( (int) '/' );
                    tmpMetaMsg.cat( String.valueOf( dataNo ) );
                }
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Last Data No." ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
        }

        // Grid rows follow a colon for Write messages of any category except D and T, and for Data
        // messages. Data messages have no channel or category part, so dataCat is still 0 and only
        // the type decides.
        if (   (   msgType == 'W'
                && dataCat != 'D'
                && dataCat != 'T')
            || msgType == 'D' )
        {
            // Add value table lines, if not "write date/time".
            tmpMetaMsg.cat( (int) ':' );
    
            int numRows;
    
            numRows = this.ObjValGrid.getNRows( );
            for (cnt = 0; cnt < numRows; cnt++)
            {
                try
                {
                    // Cells are trimmed, so surrounding blanks never reach the message. An empty
                    // cell adds nothing between its slashes.
                    tmpStr = this.ObjValGrid.getCellValue( cnt, 0 ).trim( );
                } catch ( Exception e )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtMsgIllegalChar%1",  //$NON-NLS-1$
                                                                                  "Data" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return( RErrcode.ANY_ERROR );
                }

                // Frame delimiters and separators are not allowed in values.
                if (       0 <= tmpStr.indexOf( '>' )
                        || 0 <= tmpStr.indexOf( '<' )
                        || 0 <= tmpStr.indexOf( ':' )
                        || 0 <= tmpStr.indexOf( '/' )
                        || 0 <= tmpStr.indexOf( '&' ) )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiEdtMsgIllegalChar%1",  //$NON-NLS-1$
                                                                                  "Data" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return( RErrcode.ANY_ERROR );
                }
                // Rows are joined by slashes, with none before the first. Rows 10 and 20 give
                // :10/20; an empty grid leaves only the colon.
                if ( cnt > 0 )
                {
                    tmpMetaMsg.cat( (int) '/' );
                }
                tmpMetaMsg.cat( tmpStr );
            }
        }

        if (   msgType == 'W'
            && (   dataCat == 'D'
                || dataCat == 'T') )
        {
            try
            {
                // The date/time text is appended after a colon without any check, even when empty.
                // The value field is disabled while the current date/time option is chosen, but
                // its text is still taken.
                tmpStr = this.ValStrTXF.getText( ).trim( );
                tmpMetaMsg.cat( (int) ':' );
                tmpMetaMsg.cat( tmpStr );
            } catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Date/Time" ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
        }
        
        // Pos. Ack messages end after the type letter. For Neg. Ack the error code is optional: an
        // empty field adds nothing, otherwise a value of at least 0 follows a colon, so 12 gives
        // :12.
        if (   msgType == 'N' )
        {
            try
            {
                tmpStr = this.ValStrTXF.getText( ).trim( );
                if ( tmpStr.length( ) > 0 )
                {
                    errCode = (int) TextFormat.valueOfNumber( tmpStr );
                    if ( errCode < 0 )
                    {
                        RMessageDialog.createObj( this,
                                                  RMsgSev.ERROR,
                                                  CPTTGui.Localizer.getL10nCleartext( "L10nGuiProtProfMustBe>=%3",  //$NON-NLS-1$
                                                                                      "Errorcode",  //$NON-NLS-1$
                                                                                      String.valueOf( errCode ),
                                                                                      "0" ) ) //$NON-NLS-1$
                                                                                        .showDialog( );
                        return( RErrcode.ANY_ERROR );
                    }
                    tmpMetaMsg.cat( (int) ':' );
                    tmpMetaMsg.cat( String.valueOf( errCode ) );
                }
            }
            catch ( Exception e )
            {
                RMessageDialog.createObj( this,
                                          RMsgSev.ERROR,
                                          CPTTGui.Localizer.getL10nCleartext( "L10nCPTTGuiMalformedNumInputfld%1",  "Errorcode" ) ) //$NON-NLS-1$ //$NON-NLS-2$
                                                                                    .showDialog( );
                return( RErrcode.ANY_ERROR );
            }
        }

        // Hand the message over (also on cancel, to return it to the calling form).
        tmpMetaMsg.pack( );
        // Reached only when every check has passed. The packed message goes to setMetaMessage with
        // the action and item number stored by showFrm.
        setMetaMessage( this.EditedMessageList, aAction, this.ItemNo, tmpMetaMsg );

        return( RErrcode.OK );
    }


    /**
     * Gets priority and options values from the GUI.
     * @param initMsg the MetaMessage to set the values in
     * @param addTime whether to add fixed time information from GUI
     */
    private void setMetaMsgPrioNOptions( CPTTMetaMessage initMsg, boolean addTime )
    {
        String       tmpStr;
        int          opt;

        // Inverse of setUiPrioNOptions: Commands gives 0, Static Data gives 1, and any other text
        // gives 2.
        tmpStr = (String) this.PriorityCHC.getSelectedObjects( )[0];
        if ( tmpStr.equals( "Commands" ) )  //$NON-NLS-1$
        {
            initMsg.setPriority( 0 );
        }
        else if ( tmpStr.equals( "Static Data" ) ) //$NON-NLS-1$
        {
            initMsg.setPriority( 1 );
        }
        else
        {
            initMsg.setPriority( 2 );
        }

        // Options are rebuilt from zero on each call. Only the bit with value 2 can be set, and
        // only when addTime is true.
        opt = 0;
        if ( addTime )
        {
            tmpStr = (String) this.ApplyTimeCHC.getSelectedObjects( )[0];
            if ( tmpStr.equals( "Apply current Date&Time" ) ) //$NON-NLS-1$
            {
                // Option bit 2: apply current date/time.
                opt |= 2;
            }

        }
        initMsg.setOptions( opt );
    }


    /**
     * Common aktions for setting message in list, or message itself, depending on prerequesites.
     * @param aMsgLst the list to set
     * @param aAction what to do
     * @param anItemNo the item to set
     * @param aMetaMsg the new value
     */
    private void setMetaMessage( CPTTMetaMessageList aMsgLst,
                                 int aAction,
                                 int anItemNo,
                                 CPTTMetaMessage aMetaMsg )
    {
        // Action 4 sends; every other action writes into the list. Action 1 replaces the item, 3
        // inserts before it, and any other value inserts after it or appends when the item number
        // is negative.
        if ( aAction == 4 )
        {
            if ( this.IsPureSendWindow )
            {
                // This replaces the list element before any send check, so the message is stored
                // even when the send is refused below.
                aMsgLst.setElementAt( aMetaMsg, anItemNo );
            }

            // User strings skip all thread, simulation, link and queue checks and go straight to
            // the sending thread.
            if ( aMetaMsg.MetaIdent == CPTTMetaMsgIdent.UserString )
            {
                // User text message.
                try
                {
                    // An interruption of the send call is ignored, and the form reports nothing
                    // about it.
                    CPTTEngMetaMessageListThread.sendSingleMessage( aMetaMsg );
                } catch ( InterruptedException e1 )
                {
                    // Ignore.
                }
            }
            else
            {
                // "Real" SPABUS message. Must be in send state.
                if (   CPTTGui.OperateThread.getThreadState( ) != 1 )
                {
                    // Any thread state other than 1 refuses the send with this dialog.
                    // testNGetFrmContent still returns true, because the refusal is not passed
                    // back.
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiSndTgmNotInOperation" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return;
                }

                // Allow both slave or master simulations to process that message.
                if (   !CPTTGui.OperateThread.isCurrOngoingActionSimMaster( )
                    && !CPTTGui.OperateThread.isCurrOngoingActionSimSlave( ) )
                {
                    // Either a simulated master or a simulated slave must be running; if neither
                    // is, the send is refused.
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiSndTgmNotSimulating" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return;
                }

                // The link state of CPTTGui.CPTT_2 must equal CPTT.LINK_UP before a SPABUS message
                // is queued.
                if (   CPTTGui.CPTT_2.LinkState != CPTT.LINK_UP )
                {
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiSndTgmLinkNotUp" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return;
                }

                // Refuse if the queue is filled above 90%.
                if (   90 < CPTTGui.CPTT_2.getMessageQueueLevel( 2 ) )
                {
                    // A queue level above 90 refuses the send, while exactly 90 still passes.
                    RMessageDialog.createObj( this,
                                              RMsgSev.ERROR,
                                              CPTTGui.Localizer.getL10nCleartext( "L10nGuiSndTgmNoQueSpace" ) ) //$NON-NLS-1$
                                                                                    .showDialog( );
                    return;
                }

                try
                {
                    CPTTEngMetaMessageListThread.sendSingleMessage( aMetaMsg );
                } catch ( InterruptedException e1 )
                {
                    // Ignore.
                }
            }
        }
        
        else
        {
            if ( aAction == 1 )
            {
                // Replaces the element at the stored item number, which showFrm used to load the
                // form for action 1.
                aMsgLst.setElementAt( aMetaMsg, anItemNo );
            }
            else if ( aAction == 3 )
            {
                // Inserts before the stored item, pushing that item and all later ones back by
                // one.
                aMsgLst.insertElementAt( aMetaMsg, anItemNo );
            }
            else
            {
                // "Add behind".
                if ( anItemNo >= 0 )
                {
                    // Add behind: item 2 puts the new message at index 3, directly after it.
                    aMsgLst.insertElementAt( aMetaMsg, anItemNo + 1 );
                }
                else
                {
                    // Add at end.
                    aMsgLst.addElement( aMetaMsg );
                }
            }
            // Let the editing list frame, if any, rebuild its list.
            Object  tmpObj = aMsgLst.getEditingObject( );

            // Only an editing object that is a CPTTMessageListFrame is told to rebuild its list. A
            // null or any other editing object fails the instanceof test and is left alone.
            if ( tmpObj instanceof CPTTMessageListFrame )
            {
                ((CPTTMessageListFrame) tmpObj).rebuildLST( true );
            }
        }
    }

}
