package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/** <p>comProTware</p>
 ** <i>comProTware</i> Testtool
 **
 ** <p>drawing the footer row of the main window</p>
 **/
class CPTTMainFooter extends Component {
   //===========================================================================
   /** offset height */
   private static final int HEIGHT_OFFSET = 6;

   /** Indicator color if clear */
   private static final Color CLEAR = Color.gray;

   /** Indicator color if set */
   private static final Color SET = Color.black;
   //===========================================================================
   /**
    * serialVersionUID
    */
   private static final long serialVersionUID = 5928216314749333553L;

   /** member Width */
   private int Width;

   /** member Height */
   private int Height;

   /** font height correct */
   private int FontHeightCorrect;

   /** protclfldWidth */
   private int PrtclfldWidth;

   /** clkfldWidth */
   private int ClkfldWidth;

   /** LinkUpFldWidth */
   private int LinkUpFldWidth;

   /** Width for display of free JVM space */
   private int FreeJVMWidth;

   /** Lowest value of free JVM space */
   private long LowestFreeJVM;

   /** last indicator of LinkUP at last footer repaint */
   private boolean LastLinkUpIndicator;

   /** displayed protocol name */
   private String Protocolname;

   /** last display view at last footer repaint */
   private String LastDateNTime;

   /** member LinkUP */
   private String LinkUP;

   /** member LinkDown */
   private String LinkDown;

   /** Font for displaying of text */
   private Font TextFNT;

   /** offscreen buffer image */
   private Image BffrdImg;

   /** graphics context of the offscreen buffer image */
   private Graphics BffrdImgGc;
//===========================================================================
   /** Constructor of the FooterText Component */
   public CPTTMainFooter () {
      // --- cause the member reference
      TextFNT = CPTTGui.FontMGR.LabelsFNT;

      // --- get the FontMetrice
      FontMetrics MsgFNTMtrcs = getFontMetrics(TextFNT);

      // --- get the height of displayed text
      Height = MsgFNTMtrcs.getHeight() + HEIGHT_OFFSET;

      // --- set the L10n strings
      LinkUP   = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainLinkUP");
      // Both link strings are fetched up front because the link field width below is sized from
      // the LinkDown text only.
      LinkDown = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMainLinkDown");

      // --- Kalkulate the protocol field width from the widest protocol names
      PrtclfldWidth = MsgFNTMtrcs.stringWidth(
                                  jCPComprot.IEC60870_5_101.getName()+" "+
                                  CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC101ProfTransmProcBal")+" [DIR]"
                                  );
                                  
      // The protocol field is sized to the widest of three sample names so the clock and link
      // fields never shift when the protocol changes; any new, longer protocol label needs a
      // sample here too.
      int LenDNP3IP = MsgFNTMtrcs.stringWidth(jCPComprot.DNP3_IP.getName()+" (TCP/IP)");
                                  
      if (LenDNP3IP > PrtclfldWidth) {
         PrtclfldWidth = LenDNP3IP;
      }

      // Port 65535 is the widest port number, so this sample covers every raw data port label.
      int LenRawData = MsgFNTMtrcs.stringWidth(jCPComprot.RAW_DATA_NETWORK.getName()+" (TCP/IP Port 65535)");

      if (LenRawData > PrtclfldWidth) {
         PrtclfldWidth = LenRawData;
      }
      
      // Adds 20 pixels of gap between the protocol text and the clock field.
      PrtclfldWidth+=20; // X-Spacing Offset

      // --- Kalkulate the clock fieldWidth
      ClkfldWidth = 10 + MsgFNTMtrcs.stringWidth("23:23:59");

      // --- Kalkulate LinkUpFldWidth
      LinkUpFldWidth = 10 + MsgFNTMtrcs.stringWidth(" "+LinkDown+" ");

      // --- Kalkulate font height correct
      MsgFNTMtrcs    = getFontMetrics(CPTTGui.FontMGR.LabelBFNT);
      // Baseline offset is taken from the bold label font's descent, not from TextFNT, so
      // descenders stay inside the footer row.
      FontHeightCorrect = 3 + MsgFNTMtrcs.getDescent();

      // --- init: footer line last date and time + last linkup indicator + free JVM space
      FreeJVMWidth      = -4;
      // An empty last time never matches a real timestamp, so the first condPaintFooter call
      // always repaints.
      LastDateNTime     = "";
      LastLinkUpIndicator = true;
      // Starts at the maximum so the first free memory sample always becomes the lowest value.
      LowestFreeJVM     = Long.MAX_VALUE;

      // --- Set width of footer text lines
      Width = PrtclfldWidth+4+ClkfldWidth+4+LinkUpFldWidth+4+4+FreeJVMWidth+4;

      // --- init the offscreen rendering surface
      BffrdImg   = null;
      // The buffer is created lazily in paint, because the component size is unknown until layout.
      BffrdImgGc = null;

      // --- Pre-Calculate the basic Protocolname string
      this.adaptProtocolname();

   } // constructor

   //---------------------------------------------------------------------------
   /** Return the preferred size
   ** @return the preferred size
   */
   public Dimension getPreferredSize() {

      // Width is fixed at construction; with FreeJVMWidth at -4 the JVM field adds nothing, e.g.
      // 4+4+4+4-4+4 = 16 pixels of spacing.
      return new Dimension(Width,Height);

   } // getPreferredSize

   //---------------------------------------------------------------------------
   /** Return the minimal size
    * @return the minimal size
    */
   public Dimension getMinimumSize() {

      return getPreferredSize();
      
   } // getMinimumSize
   
   //---------------------------------------------------------------------------
   /** Return the maximal size
    * @return the maximal size
    */
   public Dimension getMaximumSize() {

      return getPreferredSize();
      
   } // getMaximumSize
   
   //---------------------------------------------------------------------------
   /** Adapt the Protocolname string to the current protocol parameters
   */
   public void adaptProtocolname () {

      // Each branch must set Protocolname; the final else covers any protocol not listed here.
      if (CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101) {
         // --- IEC60870-5-101
         if (CPTTGui.Parameters.TransmissionProcedure == 2) {
            // --- Procedure balanced
            Protocolname = 
               CPTTGui.Parameters.Protocol.getName()+" "+
               CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC101ProfTransmProcBal");
            // Lowercase "[dir]" marks direction bit 0 and uppercase "[DIR]" marks 1; the width
            // sample uses the uppercase form as the wider one.
            if (CPTTGui.Parameters.DirectionBit == 0) {
               Protocolname+=" [dir]";
            } else {
               Protocolname+=" [DIR]";
            }
         } else {
            // --- Procedure unbalanced
            Protocolname = 
               CPTTGui.Parameters.Protocol.getName()+" "+
               CPTTGui.Localizer.getL10nCleartext("L10nGuiIEC101ProfTransmProcUnbal");
         }
   
         // --- DNP3/IP
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP) {
         Protocolname = 
            CPTTGui.Parameters.Protocol.getName()+" (" +
            CPTTGui.Parameters.DNP3IPProtocol+")";

         // --- MODBUS/serial
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial) {
         Protocolname = CPTTGui.Parameters.Protocol.getName()+" (";
         // Mode 2 shows ASCII; every other value shows RTU.
         if (CPTTGui.Parameters.TransmissionMode == 2) {
            Protocolname+=CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeASCII")+")";
         } else {
            Protocolname+=CPTTGui.Localizer.getL10nCleartext("L10nGuiMODBUSProfTransmModeRTU")+")";
         }

         // --- ABB RP570/571
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
         // Only 0 yields RP570; any other value yields RP571.
         if (CPTTGui.Parameters.WhichRP57x == 0) {
            Protocolname = "ABB RP570";
         } else {
            Protocolname = "ABB RP571";
         }

         // --- ABB SPABus
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS) {
         Protocolname = 
            CPTTGui.Parameters.Protocol.getFamilyname() +" "+
            CPTTGui.Parameters.Protocol.getName();

         // --- Landis+Gyr TG809
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.LandisNGyr_TG809) {
         Protocolname = 
            CPTTGui.Parameters.Protocol.getFamilyname() +" "+
            CPTTGui.Parameters.Protocol.getName();

         // --- SAT SSI
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.SAT_SSI) {
         Protocolname = 
            CPTTGui.Parameters.Protocol.getFamilyname() +" "+
            CPTTGui.Parameters.Protocol.getName();

         // --- Hong Kong Electric FEP
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.HK_Electric_FEP) {
         Protocolname = 
            CPTTGui.Parameters.Protocol.getFamilyname() +" "+
            CPTTGui.Parameters.Protocol.getName();

         // --- Raw Data over IP
      } else if (CPTTGui.Parameters.Protocol == jCPComprot.RAW_DATA_NETWORK) {
        Protocolname = 
        CPTTGui.Parameters.Protocol.getName()+" (" +
            CPTTGui.Parameters.RawdataNetIPProtocol+ " Port "+CPTTGui.Parameters.RawdataNetIPPortNo+")";

      } else {
         Protocolname = CPTTGui.Parameters.Protocol.getName();
      } // if

   } // adaptProtocolname

   //---------------------------------------------------------------------------
   /** Conditional paint the footer: repaint only if clock or LinkUP state changed
   */
   public void condPaintFooter() {

      // --- get the time from timestamp
      String LastHHmmss;
      // The time is cut from characters 9 to 16 of the timestamp, e.g. "YYYYMMDD HH:mm:ss" gives
      // "HH:mm:ss"; a timestamp of 10 to 16 characters would make substring throw.
      if (CPTTGui.CPlib.LastMainLoopTimestamp.length() > 9) {
         LastHHmmss = CPTTGui.CPlib.LastMainLoopTimestamp.substring(9,17);
      } else {
         LastHHmmss = CPTTGui.CPlib.LastMainLoopTimestamp;
      } // if

      //---
      if (LastHHmmss.equals(LastDateNTime) == false) {
         // --- clock area changed
      try {
         // A clock change paints synchronously; getGraphics may return null before the component
         // is displayed, and the catch keeps such a failure from escaping.
         paint(getGraphics());
         }catch(Exception e){
            e.printStackTrace();
         }
      // Returning here skips the link check, since a full paint also refreshes the link field.
      return;
      } // if

      //---
      if (CPTTGui.CPlib.LinkUpIndicator != LastLinkUpIndicator) {
         // --- LinkUP area changed
         repaint();
         return;
      } // if
      
   } // condPaintFooter
     
   //---------------------------------------------------------------------------
    /** Direct the update methode call back to paint() methode 
     */
   public void update(Graphics graphics) {

      // Skips the default background clear, which would flicker since paint covers the area from
      // its own buffer.
      paint(graphics);
      
   } // update

   //---------------------------------------------------------------------------
   /** paint the main window Footer Area
   */
   public void paint(Graphics stdg) {
      final FontMetrics MsgFNTMtrcs;
      int tmpXPos;

      // --- Use geometry present at drawing time and buffer image to prevent 'white space' delay in graphics
      final Dimension Siz = this.getSize();
      final Color     WindowBGCol = RWmInfo.getWindowBackground(getBackground()); 

      //--- check the pre-conditions
      if (null != BffrdImg) {
         // The buffer is rebuilt whenever the size changes, so it always matches the current
         // bounds.
         if (BffrdImg.getWidth(null)  != Siz.width || 
             BffrdImg.getHeight(null) != Siz.height) {
            BffrdImg.flush();
            BffrdImg = null;
            // The old graphics context is released together with the image so a fresh one is made
            // for the new buffer.
            BffrdImgGc.dispose();
            BffrdImgGc = null;
         }
      } // if (null != BffrdImg)
      if (null == BffrdImg) {
         BffrdImg = new BufferedImage (Siz.width,Siz.height,BufferedImage.TYPE_INT_ARGB);
         BffrdImgGc = BffrdImg.getGraphics();
         AWTHelper.setRenderingHints (BffrdImgGc,true);
      } // if (null == BffrdImg)

      // --- first get the FontMetrics
      MsgFNTMtrcs = BffrdImgGc.getFontMetrics(TextFNT);

      // --- Paint the footer area in window background color
      BffrdImgGc.setColor(WindowBGCol);
      // Only Width pixels are cleared; area past the preferred width keeps the buffer's earlier
      // contents.
      BffrdImgGc.fillRect(0,0,Width,Siz.height);
                    
      // --- paint the Protocolname
      BffrdImgGc.setColor(Color.black);
      BffrdImgGc.setFont(TextFNT);
      BffrdImgGc.drawString(Protocolname,2,Siz.height-FontHeightCorrect);

      // --- stop if the clock field is outside
      tmpXPos = PrtclfldWidth+4;
      // Each field is drawn only if its left edge is within the component; the buffer is still
      // copied so earlier fields appear.
      if (Siz.width < tmpXPos) {
         stdg.drawImage(BffrdImg,0,0,null);
         return;
      } // if

      // --- paint the clock
      String LastHHmmss;
      if (CPTTGui.CPlib.LastMainLoopTimestamp.length() > 9) {
        LastHHmmss = CPTTGui.CPlib.LastMainLoopTimestamp.substring(9,17);
      } else {
        LastHHmmss = CPTTGui.CPlib.LastMainLoopTimestamp;
      } // if
      BffrdImgGc.setColor(Color.black);
      // The clock is centred in its field, e.g. field 60 and text 50 gives an offset of 5.
      tmpXPos = PrtclfldWidth+4+(ClkfldWidth-MsgFNTMtrcs.stringWidth(LastHHmmss))/2;
      BffrdImgGc.drawString(LastHHmmss,tmpXPos,Siz.height-FontHeightCorrect);
      // Remembering the drawn time lets condPaintFooter skip repaints until the second changes.
      LastDateNTime = LastHHmmss;

      // --- paint the LinkUP
      tmpXPos = PrtclfldWidth+4+ClkfldWidth+4;
      if (Siz.width < tmpXPos) {
         stdg.drawImage(BffrdImg,0,0,null);
         return;
      } // if

      String tmpLnkUp = LinkUP;
      if (CPTTGui.CPlib.LinkUpIndicator) {
         BffrdImgGc.setColor(SET);
      } else {
         tmpLnkUp = LinkDown;
         BffrdImgGc.setColor(CLEAR);
      }
      tmpXPos = PrtclfldWidth+4+ClkfldWidth+4+
                    (LinkUpFldWidth-MsgFNTMtrcs.stringWidth(tmpLnkUp))/2;

      BffrdImgGc.drawString(tmpLnkUp,tmpXPos,Siz.height-FontHeightCorrect);
      // Recorded so condPaintFooter repaints only when the link state flips.
      LastLinkUpIndicator = CPTTGui.CPlib.LinkUpIndicator;

      // --- Paint the free jvm space
      tmpXPos = PrtclfldWidth+4+ClkfldWidth+4+LinkUpFldWidth+4;  
      if (Siz.width < tmpXPos) {
         stdg.drawImage(BffrdImg,0,0,null);
         return;
      } // if
      // With FreeJVMWidth set negative in the constructor, this memory gauge is never drawn.
      if (FreeJVMWidth > 0) {
         long FreeJVMSpace       = Runtime.getRuntime().freeMemory();
         long FreeJVMTotalMemory = Runtime.getRuntime().totalMemory();
         if (FreeJVMSpace < LowestFreeJVM) {
            LowestFreeJVM = FreeJVMSpace;
         } // if

         BffrdImgGc.setColor(Color.white);
         BffrdImgGc.drawLine(tmpXPos+FreeJVMWidth,2,tmpXPos+FreeJVMWidth,Siz.height-3);
         BffrdImgGc.drawLine(tmpXPos,Siz.height-3,tmpXPos+FreeJVMWidth,Siz.height-3);
         BffrdImgGc.setColor(Color.darkGray);
         BffrdImgGc.drawLine(tmpXPos,2,tmpXPos+FreeJVMWidth,2);
         BffrdImgGc.drawLine(tmpXPos,2,tmpXPos,Siz.height-3);
         // Thresholds compare the lowest free memory since the last paint against 10% and 25% of
         // the current total heap.
         if (LowestFreeJVM < FreeJVMTotalMemory*1/10) {
            // --- less then 10% free jvm space
            BffrdImgGc.setColor(Color.red);
         } else if (LowestFreeJVM < FreeJVMTotalMemory*1/4) {
            // --- less then 25% free jvm space
            BffrdImgGc.setColor(Color.yellow);
         } else {
            // --- otherwise good
            BffrdImgGc.setColor(Color.green);
         }
         BffrdImgGc.setFont(TextFNT);
         String tmpLblTxt = "JVM: "+TextFormat.shortenFilesize(LowestFreeJVM);
         tmpXPos      = tmpXPos+(FreeJVMWidth-MsgFNTMtrcs.stringWidth(tmpLblTxt))/2;
         BffrdImgGc.drawString(tmpLblTxt,tmpXPos,Siz.height-FontHeightCorrect);
         // Resets the low mark to the current sample, so each paint shows the minimum since the
         // previous paint.
         LowestFreeJVM = FreeJVMSpace;
      } 
         
      // --- paint it!
      stdg.drawImage(BffrdImg,0,0,null);
      return;

   } // paint

} // class CPTTMainFooter
