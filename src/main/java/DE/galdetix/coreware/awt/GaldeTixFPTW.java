/*
 * Builds the address block as two side-by-side GridBagLayout panels. The left panel stacks the
 * bold italic company name over the postal address. The right panel holds phone and fax, and, when
 * the flag is true, a mail line and a web line. Pressing either of those two lines opens a target
 * through BrowserLauncher. Each localized text is fetched from the Localizer, and a result that
 * still starts with "L10n" is treated as untranslated and replaced by a fixed fallback.
 */
package DE.galdetix.coreware.awt;

import DE.galdetix.coreware.util.BrowserLauncher;
import DE.galdetix.coreware.util.Localizer;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GaldeTixFPTW extends Container {

   private final static long serialVersionUID = 5928216314749333553L;

   /**
    * Both fonts are one point smaller than RWmInfo.MessageFontSize. They are static, so they are
    * built once, from the RWmInfo values present when the class loads.
    */
   private static final Font StandardFont = new Font (RWmInfo.MessageFontName, Font.PLAIN, (RWmInfo.MessageFontSize - 1));
   private static final Font BoldFont = new Font (RWmInfo.MessageFontName, Font.BOLD|Font.ITALIC, (RWmInfo.MessageFontSize - 1));

   private GaldeTixFirm ainf_ReaThoFirm;
   private GaldeTixPostalAddress ainf_ReaThoPostalAddress;
   private GaldeTixTelCoAddress ainf_ReaThoTelCoAddress;
   private Localizer ainf_Localizer;
   /**
    * Stays null when the flag is false, because only the true branch creates the two labels.
    */
   private RLabelSensitive ainf_EMailLBL;
   private RLabelSensitive ainf_WebsiteLBL;

   /**
    * The children measure themselves with font metrics in their own constructors, so the chosen
    * fonts fix their sizes for good.
    */
   public GaldeTixFPTW(Localizer ap_Localizer, boolean ap_ForPrinting) {
     ainf_Localizer = ap_Localizer;
     
     setLayout (new GridBagLayout ());
     try {
         Panel aif_ReaThoContainer = new Panel(new GridBagLayout());
         ainf_ReaThoFirm = new GaldeTixFirm(ap_Localizer, BoldFont);
         AWTHelper.addComponentGI (aif_ReaThoContainer, 
              ainf_ReaThoFirm, -1, -1, 0, 1, 
              0, 0, 1, 0, GridBagConstraints.WEST, 0);
         ainf_ReaThoPostalAddress = new GaldeTixPostalAddress(ap_Localizer, StandardFont);
         AWTHelper.addComponentGI (aif_ReaThoContainer, 
              ainf_ReaThoPostalAddress, -1, -1, 0, 1,
              0, 0, 0, 0, GridBagConstraints.WEST, 0);

         Panel aif_ReaThoFPTContainer = new Panel(new GridBagLayout());
         ainf_ReaThoTelCoAddress = new GaldeTixTelCoAddress(ap_Localizer, StandardFont);
         AWTHelper.addComponentGI (aif_ReaThoFPTContainer, 
              ainf_ReaThoTelCoAddress, -1, -1, 0, 1,
              0, 0, 0, 0, GridBagConstraints.WEST, 0);
              
         if (ap_ForPrinting) {
            String aif_MailTxt = ap_Localizer.getL10nCleartext("L10nGuiE-MailInfoGaldetix");
            // A text starting with "L10n" counts as a missing translation. That covers any case
            // where the lookup hands back something key-like instead of real text.
            if (aif_MailTxt.startsWith ("L10n")) {
               aif_MailTxt = "E-mail info@firm.example";
            }
            this.ainf_EMailLBL = new RLabelSensitive(aif_MailTxt, Label.LEFT, -1);
            this.ainf_EMailLBL.setFont(this.StandardFont);
            // The target is fetched on every press rather than at construction, so it reflects the
            // localizer at click time. Consuming the event keeps the press from reaching other
            // listeners.
            this.ainf_EMailLBL.addMouseListener(new MouseAdapter() {
             public void mousePressed (MouseEvent e)
             {
             e.consume ();
             // The link target uses a key separate from the displayed text, so the label and the
             // opened target can differ.
             String aif_MailtoTxt = GaldeTixFPTW.this.ainf_Localizer.getL10nCleartext("L10nGuiMailtoInfoRealthoughts");
             if (aif_MailtoTxt.startsWith ("L10n")) {
               aif_MailtoTxt = "mailto:info@firm.example";
             }

             
             BrowserLauncher.Start (aif_MailtoTxt);
             }
          });    

            AWTHelper.addComponentGI (aif_ReaThoFPTContainer, 
                ainf_EMailLBL, -1, -1, 0, 1,
                0, 0, 0, 0, GridBagConstraints.WEST, 0);   
              
            String aif_WebTxt = ap_Localizer.getL10nCleartext("L10nGuiWebsiteRealthoughts");
            if (aif_WebTxt.startsWith ("L10n")) {
               aif_WebTxt = "Website www.firm.example";
            }
            this.ainf_WebsiteLBL = new RLabelSensitive(aif_WebTxt, Label.LEFT, -1);
            this.ainf_WebsiteLBL.setFont(this.StandardFont);
            this.ainf_WebsiteLBL.addMouseListener(new MouseAdapter() {
             public void mousePressed (MouseEvent e)
             {
             e.consume ();
             // This local shadows the outer aif_WebTxt only inside the listener; the label text
             // built above is unaffected.
             String aif_WebTxt = GaldeTixFPTW.this.ainf_Localizer.getL10nCleartext("L10nGuiHttpRealthoughts");
             if (aif_WebTxt.startsWith ("L10n")) {
               aif_WebTxt = "http://www.firm.example/";
             }

             
             BrowserLauncher.Start (aif_WebTxt);
             }
          });    

            AWTHelper.addComponentGI (aif_ReaThoFPTContainer, 
                ainf_WebsiteLBL, -1, -1, 0, 1,
                0, 0, 0, 0, GridBagConstraints.WEST, 0);   
         }
             
         // The left panel is added before the right one, and both are anchored to the top left of
         // this container.
         AWTHelper.addComponentGI (this, 
               aif_ReaThoContainer, -1, -1, 1, 1,
               5, 0, 0, 0, GridBagConstraints.NORTHWEST, 0);
         AWTHelper.addComponentGI (this, 
               aif_ReaThoFPTContainer, -1, -1, 0, 1,
               5, 10, 0, 0, GridBagConstraints.NORTHWEST, 0);           
     } catch (Exception aif_Ex) {
        aif_Ex.printStackTrace ();  
     }
   }
}
