package DE.galdetix.coreware.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//-----------------------------------------------------------------------------

/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<H1>SharewareMessage
 *</H1>
 *<P>
 *Provides the Shareware Message text.
 *</P>
 */
public class SharewareMessage
	extends Component
{
//- Static Data                  ----------------------------------------------
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<P>
 *The file version marker.
 *</P>
 */
public static final String			FVMId				=
		"<$Header: SharewareMessage.java            - 5    - 22-Nov-05 15:24:14$>";
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<P>
 *The message.
 *</P>
 */
private static final String[]		Message				=
								{
									"Die vorliegende Software ist Shareware. Die Software darf in der jetzigen",
									"Release kostenlos sowohl im privaten als auch im kommerziellen Bereich",
									"uneingeschraenkt eingesetzt werden. Der Autor behaelt sich jedoch vor,",
									"die Nutzungsrechte an der Software in einer spaeteren Release neu zu regeln.",
									" ",
									"Das Urheberrecht und alle daraus abgeleiteten Rechte an der Software bleiben",
									"beim Autor. Die Software darf weder abgeaendert noch uebersetzt oder",
									"decompiliert (zurueckentwickelt) werden.",
									" ",
									"Es wird keine Garantie auf die Funktionsfaehigkeit der Software uebernommen.",
									"Fuer Schaeden, die durch die Nutzung dieser Software entstehen, wird keinerlei",
									"Haftung uebernommen.",
									" ",
									"Fehlerbeschreibungen und Verbesserungsvorschlaege sind erwuenscht.",
									"Bitte diese an obige Adresse versenden."
								};
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<P>
 *The font.
 *</P>
 */
private static Font		StandardFont	= 
									new Font("Dialog",
											 Font.PLAIN,
											 10);
//- Private Data                 ----------------------------------------------
//--------------------------------------
// GUI Control
//--------------------------------------
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<P>
 *The width of the widest message line.
 *</P>
 */
private int							Width;
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<P>
 *Standard font height and descent.
 *</P>
 */
private int				Fontheight;
private int				Fontdescent;
//--------------------------------------
// Object Control
//--------------------------------------
private static final long serialVersionUID = 5928216314749333553L;

//- Constructor                  ----------------------------------------------
/**
 *<body style="font-family : Arial, sans-serif; font-size : 10pt">
 *<H1>SharewareMessage</H1>
 *<P>
 *Defines the Shareware Message text.
 *</P>
 */
public SharewareMessage()
{
  super();
  //-------=======-----------------------------------------------------------
  FontMetrics metFont		= getToolkit().getFontMetrics(StandardFont);
  //-------=======-----------------------------------------------------------
  Fontheight				= metFont.getHeight();
  Fontdescent				= metFont.getDescent();
  // Width starts at zero and ends as the widest line; with an empty message it would stay zero.
  Width						= 0;
  //-------=======-----------------------------------------------------------
  int i, mx, ex							= Message.length;
  //-------=======-----------------------------------------------------------
  for (i=0; i<ex; i++)
  {
    // Every line is measured, so any added line still widens the component when needed.
    mx						= metFont.stringWidth(Message[i]);
    if (mx > Width) Width	= mx;
  }
}
//- Public Methods               ----------------------------------------------

//----------------------------------------------------------------------------
public Dimension getPreferredSize() 
{ 
  // Two extra pixels give one pixel of margin on each side of the widest line, matching the x
  // offset of 1 in paint.
  return(new Dimension(2+Width, Message.length*Fontheight)); 
}
//----------------------------------------------------------------------------
public Dimension getMinimumSize() 
{ 
  return(getPreferredSize()); 
}
//----------------------------------------------------------------------------
public Dimension getMaximumSize() 
{ 
  return(getPreferredSize()); 
}
//----------------------------------------------------------------------------
public void paint(Graphics g)
{
  //-------=======-----------------------------------------------------------
  int i, ex								= Message.length;
  // The first baseline is height minus descent, so the first line's descenders stay within its own
  // line.
  int y									= Fontheight-Fontdescent;
  //--------------------------------------
  // Message
  //--------------------------------------
  g.setFont(StandardFont);
  // The colour is fixed dark grey and does not follow the foreground colour.
  g.setColor(Color.darkGray);
  for (i=0; i<ex; i++)
  {
    // Lines holding a single space still take a full line height and act as paragraph breaks.
    g.drawString(Message[i],1,y);
    y += Fontheight;
  }
}
}
//-----------------------------------------------------------------------------
