package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.awt.GaldeTixStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class CPTTReleaseNBuilddate extends Component {
	private static final long serialVersionUID = 5928216314749333553L;
	private static final String PRODUCTNAME = "COMPROTware:Testtool";
	/**
	 * Font for the text lines.
	 */
	private static Font StandardFont = new Font("Dialog", Font.PLAIN, (RWmInfo.MessageFontSize - 1));
	/**
	 * Font for the product name.
	 */
	private static Font BigBoldFont = CPTTGui.FontMGR.LabelBIXXLFNT;

	// information for type of release
	private boolean IsViewer;
	// layout information
	private int WidthCol1;
	private int WidthCol2;
	// preferred dimensions
	private int Width;
	private int Height;
	/**
	 * Standard pixel height of text lines, depends on font size.
	 * Set up by constructor.
	 */
	private int Fontheight;
	// texts
	private String Release;
	private String Builddate;
	private String SerialNo;
	/**
	 * 'Viewer License' or 'Licensed Copy'
	 */
	private String LicenseState;
	private String ExpirationDate;
	private String LicensedProtocolsText;
	/**
	 * License instance information
	 */
	private jCPlibLicense License;

	/**
	 * Constructor sets up needed pixel dimensions that depend on font parameters.
	 */
	public CPTTReleaseNBuilddate() {
		int Heightall;
		int CPTTGuiTrademarkHeight;
		
		// calculate preferred dimensions for body part

		// canvas height depends on all major lines and empty lines in between
		// initialize and adjust with release details depending on license type
		//  here: provide space for product name string
		FontMetrics fontmetricsBigBold = getFontMetrics(BigBoldFont);
		Width =  fontmetricsBigBold.stringWidth(PRODUCTNAME);
		CPTTGuiTrademarkHeight = fontmetricsBigBold.getHeight();
		Heightall = CPTTGuiTrademarkHeight;
				
		FontMetrics fontmetricsStandard = getFontMetrics(StandardFont);
		// line height of the standard font, slightly condensed
		Fontheight = fontmetricsStandard.getHeight() - 3;

		Release = "Release " + CPTTGui.CPlib.CPTTRelease;
		Builddate = "Builddate " + CPTTGui.CPlib.CPTTBuilddate;
		SerialNo = CPTTGui.CPlib.CPTTSerialNo;
		
		// add height of three lines, half an empty line
		Heightall += 3 * Fontheight + Fontheight / 2;
		
		// no serial number line if the placeholder is still in place
		if (!SerialNo.startsWith("<#s")) {
			// The serial line only takes space when it is shown. Paint skips an empty SerialNo, so
			// the empty value must stay empty rather than hold a label.
			SerialNo = "Serial No. " + CPTTGui.CPlib.CPTTSerialNo;
			Heightall += Fontheight;
		} else SerialNo = "";
		
		IsViewer = CPTTGui.CPlib.isViewerLicense();
		
		License = CPTTGui.CPlib.getLicense();

		if (IsViewer) {
			LicenseState = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutViewerLic");
			// The refused reason is appended to the label. A value of 250 also controls whether
			// the update period is shown.
			LicenseState += " (" + License.LicenseRefusedReason + ")";
			// dongle line and end of free update period
			if (isEndFreeUpdatePeriodShown()) Heightall += 3 * Fontheight;
		} else {
			// licensee description line
			if (License.IdentLicenseeDescription1 != null && License.IdentLicenseeDescription1.length() > 0)
				Heightall += Fontheight + Fontheight / 2;
			
			LicenseState = CPTTGui.Localizer.getL10nCleartext("L10nGuiLicensedCopy");
			// line for the license state
			Heightall += Fontheight;
		}
		// License is checked for null here but is dereferenced earlier in this constructor.
		// ExpirationDate is assumed non-null whenever License is present.
		if (License != null && License.ExpirationDate.length() > 0) {
			ExpirationDate = CPTTGui.Localizer.getL10nCleartext("L10nGuiExpirationdate") +
				" " + License.ExpirationDate;
				Heightall += Fontheight;
		}
		else ExpirationDate = "";
		// the first column is as wide as its widest line
		WidthCol1 = fontmetricsStandard.stringWidth(Release);
		int WidthTemp = fontmetricsStandard.stringWidth(Builddate);
		if (WidthTemp > WidthCol1) WidthCol1 = WidthTemp;
		WidthTemp = fontmetricsStandard.stringWidth(SerialNo);
		if (WidthTemp > WidthCol1) WidthCol1 = WidthTemp;
		WidthTemp = fontmetricsStandard.stringWidth(LicenseState);
		if (WidthTemp > WidthCol1) WidthCol1 = WidthTemp;
		WidthTemp = fontmetricsStandard.stringWidth(ExpirationDate);
		if (WidthTemp > WidthCol1) WidthCol1 = WidthTemp;
		// check if the end of free update period line has to be considered
		if (isEndFreeUpdatePeriodShown()) {
			WidthTemp = fontmetricsStandard.stringWidth(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutEndFreeUpdatePeriod"));
			if (WidthTemp > WidthCol1) WidthCol1 = WidthTemp;
		}

		int WidthCol3 = 20;
		WidthCol2 = 20;
		// height of the protocols and options part, not shown for Viewer
		int HeightAll1;
		if (IsViewer) {
			HeightAll1 = 0;
		} else {
			// protocol title obtained in a separate field to have just the
			// same length for localised texts
			LicensedProtocolsText = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutLicensedProtos:");

			// These four lines are the protocol title, the half-line gap above it and the release
			// lines that the protocol area overlaps. The paint method starts the protocol area at
			// the release line, so the two columns share vertical space.
			Height = 4 * Fontheight;
			// licensee description line
			if (License.IdentLicenseeDescription1 != null && License.IdentLicenseeDescription1.length() > 0)
				Height += Fontheight + Fontheight / 2;

			// lines of the protocol list
			Height += 8 * Fontheight;
			
			// HK Electric FEP line
			if ((License.LicensedProtocols & 0x4000) != 0) {
				Height += Fontheight;
			}
			
			// width of the protocol columns; the title is indented less than the items
			WidthTemp = fontmetricsStandard.stringWidth(LicensedProtocolsText) - 15;
			if (WidthTemp > WidthCol2) WidthCol2 = WidthTemp;
			WidthTemp = fontmetricsStandard.stringWidth(jCPComprot.DNP3_serial.getName());
			if (WidthTemp > WidthCol2) WidthCol2 = WidthTemp;
			WidthTemp = fontmetricsStandard.stringWidth(jCPComprot.DNP3_IP.getName());
			if (WidthTemp > WidthCol3) WidthCol3 = WidthTemp;

			// add licensed options
			// title + half an empty line + Remote I/O Client line
			HeightAll1 = 
			  Height + Fontheight + Fontheight / 2 + Fontheight;
			
			// add height for NGT options if any
			int OptionsCount = License.LicensedNGTOptions;
			// Each set bit among the four low bits adds one row, in the same order as paint lists
			// them. Bits above 8 add no height here.
			if (OptionsCount != 0) {
				// title + half an empty line
				HeightAll1 += Fontheight + Fontheight / 2;
				if ((OptionsCount & 1) != 0)
					HeightAll1 += Fontheight;
				if ((OptionsCount & 2) != 0)
					HeightAll1 += Fontheight;
				if ((OptionsCount & 4) != 0)
					HeightAll1 += Fontheight;
				if ((OptionsCount & 8) != 0)
					HeightAll1 += Fontheight;
			}
		}
		// widen if the columns need more than the product name
		if ((WidthCol1 + 35 + WidthCol2 + 15 + WidthCol3) > Width)
			Width = (WidthCol1 + 35 +
				WidthCol2 + 15 + WidthCol3);

		// The final height is the taller of the left text column and the protocol and options
		// column.
		Height = Heightall;
		if (HeightAll1 > Height) Height = HeightAll1;
	}
	
	/**
	 * Draw an item in the given color if supported, or with a shadow effect if not.
	 * Local method used for protocols and options.
	 * @param Item: String to display
	 * @param Supported: true if this functionality is supported by the active license
	 * @param xl: horizontal location of the text baseline start
	 * @param yl: vertical location of the text baseline
	 * @param g: Systems graphics context
	 * @param objectColor: color to be used if the item is supported
	 * @param DarkShadowColor: dark shadow color to be used if the item is not supported
	 * @param LightShadowColor: light shadow color to be used if the item is not supported
	 */
	private static void drawEnabableString(String Item, boolean Supported, int xl, int yl, Graphics g,
			Color objectColor, Color DarkShadowColor, Color LightShadowColor) {
		if (Supported) {
			g.setColor(objectColor);
			g.drawString(Item, xl, yl);
		} else {
			// Unsupported items are drawn with the shadow colors instead of objectColor, so the
			// graphics color afterward is not objectColor. Callers reset the color before drawing
			// plain text.
			AWTHelper.drawStringWShadow(Item, xl, yl, g, DarkShadowColor, LightShadowColor);
		}		
	}

	/**
	 * Fixed size computed by the constructor.
	 */
	@Override
	public Dimension getPreferredSize() {
		// One pixel is added to each side so that drawing at the last computed coordinate is not
		// clipped.
		return new Dimension(Width + 1, Height + 1);
	}


	/**
	 * Fixed size computed by the constructor.
	 */
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Fixed size computed by the constructor.
	 */
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	@Override
	public void paint(Graphics g) {
		int yl;
		
		AWTHelper.setRenderingHints(g, true);
		
		FontMetrics fontmetrics = g.getFontMetrics(BigBoldFont);
		// keep y in full view
		yl = fontmetrics.getHeight();
		g.setFont(BigBoldFont);
		g.setColor(GaldeTixStamp.Oceangreen);
		g.drawString(PRODUCTNAME, 0, yl);
		yl += Fontheight + Fontheight / 2;
		
		g.setFont(StandardFont);
		g.setColor(getForeground());
		// licensee description line
		if (!IsViewer && License.IdentLicenseeDescription1 != null && License.IdentLicenseeDescription1.length() > 0) {
			g.drawString(License.IdentLicenseeDescription1, 10, yl);
			yl += Fontheight + Fontheight / 2;
		}
		// the protocol area starts at the height of the release line
		int YProtocols = yl;
		int LicensedProtocols;

		g.drawString(Release, 10, yl);
		yl += Fontheight;
		g.drawString(Builddate, 10, yl);
		yl += Fontheight;
		if (SerialNo.length() > 0) {
			g.drawString(SerialNo, 10, yl);
			yl += Fontheight;
		}
		if (ExpirationDate.length() > 0) {
			g.drawString(ExpirationDate, 10, yl);
			yl += Fontheight;
		}

		if (IsViewer) {
			// The license text is rebuilt on every paint, replacing the value the constructor used
			// for width measurement. Both must produce the same text or the column width no longer
			// fits.
			LicenseState = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutViewerLic");
			LicenseState += " (" + License.LicenseRefusedReason + ")";
			g.drawString(LicenseState, 10, yl);
			
			if (isEndFreeUpdatePeriodShown()) drawBoxNEndFreeUpdatePeriod(g, yl + Fontheight);
			
		} else {
			// helper variable for protocols
			LicensedProtocols = License.LicensedProtocols;
			LicenseState = CPTTGui.Localizer.getL10nCleartext("L10nGuiLicensedCopy");
			g.drawString(LicenseState, 10, yl);
			// For a licensed copy the dongle line is always drawn. The constructor adds no height
			// for it in this case; only the protocol column height covers it.
			drawBoxNEndFreeUpdatePeriod(g, yl + Fontheight);
			
			// The protocol title starts half a line below the release line, so it lines up beside
			// the left text block rather than below it.
			yl = YProtocols + Fontheight / 2;
			g.drawString(LicensedProtocolsText, WidthCol1 + 25, yl);
			yl += Fontheight;

			// 1st row: 101 + 102
			drawEnabableString(jCPComprot.IEC60870_5_101.getName(), (LicensedProtocols & 0x2) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			drawEnabableString(jCPComprot.IEC60870_5_102.getName(), (LicensedProtocols & 0x10) != 0,
					WidthCol1 + 35 + WidthCol2 + 10, yl,
					g, getForeground(), Color.gray, Color.white);
			// 2nd row: 103 + 104
			yl += Fontheight;
			drawEnabableString(jCPComprot.IEC60870_5_103.getName(), (LicensedProtocols & 0x20) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			drawEnabableString(jCPComprot.IEC60870_5_104.getName(), (LicensedProtocols & 0x1) != 0,
					WidthCol1 + 35 + WidthCol2 + 10, yl,
					g, getForeground(), Color.gray, Color.white);
			// 3rd row: 61850
			yl += Fontheight;
			drawEnabableString(jCPComprot.IEC61850.getName(), (LicensedProtocols & 0x1000) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			// 4th row: DNP3_serial + DNP3_IP
			yl += Fontheight;
			drawEnabableString(jCPComprot.DNP3_serial.getName(), (LicensedProtocols & 0x8) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			drawEnabableString(jCPComprot.DNP3_IP.getName(), (LicensedProtocols & 0x400) != 0,
					WidthCol1 + 35 + WidthCol2 + 10, yl,
					g, getForeground(), Color.gray, Color.white);
			// 5th row: Modbus serial + Modbus TCP/IP
			yl += Fontheight;
			drawEnabableString(jCPComprot.MODBUS_serial.getName(), (LicensedProtocols & 0x40) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			drawEnabableString(jCPComprot.MODBUS_TCPIP.getName(), (LicensedProtocols & 0x800) != 0,
					WidthCol1 + 35 + WidthCol2 + 10, yl,
					g, getForeground(), Color.gray, Color.white);
			// 6th row: abb RP57x + abb SPABUS
			yl += Fontheight;
			drawEnabableString(jCPComprot.ABB_RP57x.getFamilyname() + " " + jCPComprot.ABB_RP57x.getName(), (LicensedProtocols & 0x80) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			drawEnabableString(jCPComprot.ABB_SPABUS.getFamilyname() + " " + jCPComprot.ABB_SPABUS.getName(), (LicensedProtocols & 0x4) != 0,
					WidthCol1 + 35 + WidthCol2 + 10, yl,
					g, getForeground(), Color.gray, Color.white);
			// 7th row: Landis+Gyr TG809
			yl += Fontheight;
			drawEnabableString(jCPComprot.LandisNGyr_TG809.getFamilyname() + " " + jCPComprot.LandisNGyr_TG809.getName(),
					(LicensedProtocols & 0x100) != 0,
					WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			// 8th row: SAT SSI
			yl += Fontheight;
			drawEnabableString(jCPComprot.SAT_SSI.getFamilyname() + " " + jCPComprot.SAT_SSI.getName(),
					(LicensedProtocols & 0x2000) != 0, WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			yl += Fontheight;
			
			// 9th row: HK Electric, only if licensed
			if ((LicensedProtocols & 0x4000) != 0) {
				drawEnabableString(jCPComprot.HK_Electric_FEP.getFamilyname() + " " + jCPComprot.HK_Electric_FEP.getName(),
						(LicensedProtocols & 0x4000) != 0, WidthCol1 + 35, yl,
						g, getForeground(), Color.gray, Color.white);
				yl += Fontheight;
			}

			int LicensedOptions = License.LicensedOptions;
			
			// options title
			yl += Fontheight / 2;
			// The color is reset because the previous drawEnabableString call may have left a
			// shadow color set.
			g.setColor(getForeground());
			g.drawString(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutLicensedOptions:"), WidthCol1 + 25, yl);
			yl += Fontheight;
			drawEnabableString("Remote I/O Client", (LicensedOptions & 0x1) != 0, WidthCol1 + 35, yl,
					g, getForeground(), Color.gray, Color.white);
			yl += Fontheight;
			// NGT options are listed only if any is licensed
			int OptionsCount = License.LicensedNGTOptions;
			if (OptionsCount != 0) {
				yl += Fontheight / 2;
				g.setColor(getForeground());
				g.drawString(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutLicensedNGTOptions:"), WidthCol1 + 25, yl);
				yl += Fontheight;
				if ((OptionsCount & 0x1) != 0) {
					g.drawString("Text to Speech", WidthCol1 + 35, yl);
					yl += Fontheight;
				}
				if ((OptionsCount & 0x2) != 0) {
					g.drawString("NOM Matcher", WidthCol1 + 35, yl);
					yl += Fontheight;
				}
				if ((OptionsCount & 0x4) != 0) {
					g.drawString("Noise", WidthCol1 + 35, yl);
					yl += Fontheight;
				}
				if ((OptionsCount & 0x8) != 0) {
					g.drawString("Send NOM", WidthCol1 + 35, yl);
				}
			}
		}
	}
	
	/**
	 * Paints/draws the part of the about box that covers 'Dongle' and,
	 * if shown, the end of the free update period.
	 * @param g			The graphics context used for this object.
	 * @param yl		Topmost location to paint/draw.
	 */
	private void drawBoxNEndFreeUpdatePeriod(Graphics g, int yl) {
		g.drawString("Dongle " + License.ParsedWibuBox, 10,  yl);
		yl += Fontheight;
		// The heading and the end-of-period date take two lines below the dongle line. The
		// constructor reserves three lines for this block in the Viewer case.
		if (isEndFreeUpdatePeriodShown()) {
			g.drawString(CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiAboutEndFreeUpdatePeriod"), 10,  yl);
			yl += Fontheight;
			// Worked example: a YearBoxLicensed of 17 gives 2016 + 5 = 2021, shown as 2021-12-31.
			// A value of 20 gives 2019 + 4 = 2023.
			int FreeUpgradeabilityEndingYear = License.YearBoxLicensed + 1999;
			// five years of free updates for boxes licensed before year 19, four years afterwards
			if (19 > License.YearBoxLicensed) FreeUpgradeabilityEndingYear += 5; else FreeUpgradeabilityEndingYear += 4;
			g.drawString("    " + FreeUpgradeabilityEndingYear + "-12-31", 10,  yl);
		}
	}

	/**
	 * The free update period is shown for a licensed copy without expiration date
	 * or a Viewer refused with reason 250, if the box licensing year is known.
	 * @return true if the end of the free update period shall be displayed for user.
	 */
	private boolean isEndFreeUpdatePeriodShown() {
		// The && binds tighter than ||, so this reads as "(licensed copy without expiration date)
		// or (Viewer refused with reason 250)". A licensing year of zero or below always hides the
		// period.
		if (
				!IsViewer && 0 == License.ExpirationDate.length()
				|| (
						IsViewer
						&& 250 == License.LicenseRefusedReason
				)
		)	{
			if (0 <License.YearBoxLicensed) return true;
		}
		return false;
	}
}
