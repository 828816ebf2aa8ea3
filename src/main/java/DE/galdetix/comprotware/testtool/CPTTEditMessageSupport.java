/*
 * Static helpers for the telegram-editing dialogs. createEditMessageFRM picks or reuses the editor
 * frame that fits CPTTGui.Parameters.Protocol, and the adaptTitle overloads build window titles
 * from the same shared parameters. The set methods read bytes from an int array and show them in a
 * TextField. The cat methods parse a TextField and append the encoded bytes to a CPTTMetaMessage.
 * Each set/cat pair uses the same byte order: least significant byte first unless the name says
 * MSB. The _x variants show hex with a "0x" prefix.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.Errorcode;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.TextFormat;

import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;

/****************************************************************************
 * Supporting static methods for the various Create Telegram Dialogs.
 ****************************************************************************/
public class CPTTEditMessageSupport {

public static final String FVMId = "<$HeaderC: CPTTEditMessageSupport.java\\-37\\-22-May-17 08:13:21$>";


/**
 * Resolved through the localizer once, when the class is initialised, so the constant keeps that
 * text for the life of the class.
 */
public static final String TOOLTIP_HEXSTRING =
     CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEdtMsgTipHexstring");



/**
 * Tester instances created once when the class loads, so every caller that reads these fields
 * shares the same objects.
 */
public static CellValueTester CellUnsignedByteValueTester = new CPTTCellUnsignedByteValueTester();

public static CellValueTester CellUnsignedByteValueNBlankTester = new CPTTCellUnsignedByteValueNBlankTester();

public static CellValueTester CellUnsigned12BitValueTester = new CPTTCellUnsigned12BitValueTester();

public static CellValueTester CellSigned12BitValueTester = new CPTTCellSigned12BitValueTester();

public static CellValueTester CellUnsigned16BitValueTester = new CPTTCellUnsigned16BitValueTester();



/***************************************************************************
 * Reuses the given dialog if it matches the current protocol, otherwise
 * disposes it and creates a fitting one.
 ***************************************************************************/
public static CPTTEditMessageInterface createEditMessageFRM(
     CPTTEditMessageInterface EditTelegramDLG, Component Parent, boolean Modal) {
 // The first pass keeps the given dialog only if its class matches the current protocol; a
 // mismatched one is disposed and set to null so the second pass builds a new one. For example, a
 // DNP3 frame passed in while the protocol is MODBUS_TCPIP is disposed and replaced by a MODBUS
 // frame.
 if(null != EditTelegramDLG) {
  if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
       || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
   if( !(EditTelegramDLG instanceof CPTTEditIEC101n104MessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103) {
   if( !(EditTelegramDLG instanceof CPTTEditIEC103MessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
       || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP)  {
   if( !(EditTelegramDLG instanceof CPTTEditDNP3MessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
       || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)  {
    if( !(EditTelegramDLG instanceof CPTTEditMODBUSMessageFrame)) {
      EditTelegramDLG.dispose();
      EditTelegramDLG = null;
    }
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
   if( !(EditTelegramDLG instanceof CPTTEditABBRP57xMessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS) {
   if( !(EditTelegramDLG instanceof CPTTEditABBSPABusMessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else if(jCPComprot.HK_Electric_FEP == CPTTGui.Parameters.Protocol) {
   if( !(EditTelegramDLG instanceof CPTTEditFepMessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  } else  {
   // Any protocol not named above falls back to the simple frame, both here and in the creation
   // branch below.
   if( !(EditTelegramDLG instanceof CPTTEditSimpleMessageFrame)) {
    EditTelegramDLG.dispose();
    EditTelegramDLG = null;
   }
  }
 }
 // Reached with null either when no dialog was passed or when the first pass discarded it. Parent
 // is cast to Frame only on this path, so a reused dialog never needs a Frame parent.
 if(null == EditTelegramDLG) {
  if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_101
       || CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_104) {
   EditTelegramDLG = new CPTTEditIEC101n104MessageFrame((Frame)Parent, Modal);
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.IEC60870_5_103) {
   EditTelegramDLG = new CPTTEditIEC103MessageFrame((Frame)Parent, Modal);
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.DNP3_serial
       || CPTTGui.Parameters.Protocol == jCPComprot.DNP3_IP)  {
   EditTelegramDLG = new CPTTEditDNP3MessageFrame((Frame)Parent, Modal);
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_serial
       || CPTTGui.Parameters.Protocol == jCPComprot.MODBUS_TCPIP)  {
   EditTelegramDLG = new CPTTEditMODBUSMessageFrame((Frame)Parent, Modal);
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.ABB_RP57x) {
   EditTelegramDLG = new CPTTEditABBRP57xMessageFrame((Frame)Parent, Modal);
  } else if(CPTTGui.Parameters.Protocol == jCPComprot.ABB_SPABUS) {
   EditTelegramDLG = new CPTTEditABBSPABusMessageFrame((Frame)Parent, Modal);
  } else if(jCPComprot.HK_Electric_FEP == CPTTGui.Parameters.Protocol) {
   EditTelegramDLG = new CPTTEditFepMessageFrame((Frame)Parent, Modal);
  } else {
   EditTelegramDLG = new CPTTEditSimpleMessageFrame((Frame)Parent, Modal);
  }
  // Only newly created dialogs are positioned. Horizontally the offset from the parent is two
  // border widths plus CPTTGui.WndwDsplcmnt; vertically it is two title heights plus the same
  // displacement. A reused dialog keeps its position.
  AWTHelper.placeSubwindow((Frame)EditTelegramDLG, Parent, 2*RWmInfo.BorderDecoWidth +CPTTGui.WndwDsplcmnt, 2*RWmInfo.TitleDecoHeight +CPTTGui.WndwDsplcmnt);
 }
 return EditTelegramDLG;
}

/**
 * Reads the current parameters on each call, so calling it again after the station name changes
 * updates the title.
 */
public static void adaptTitle(Frame SendMsgDialog) {
 SendMsgDialog.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
   CPTTGui.Parameters.Stationname +
   " - " + CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgm"));
}

/**
 * Names the message list and source file in place of the localized send label; getListname is
 * called on mml, so it must be non-null.
 */
public static void adaptTitle(Frame SendMsgDialog, CPTTMetaMessageList mml, String srcfilename) {
 SendMsgDialog.setTitle(CPTTGui.Parameters.getCPTTWindowTitlePrefix() +
   CPTTGui.Parameters.Stationname +
   " - " + mml.getListname() +
   " - " + srcfilename);
}

/**
 * Shows the element in decimal exactly as stored, with no masking.
 */
public static void set1_UInt8(int[] IMessage, int idx, TextField Parent) {
 Parent.setText(""+IMessage[idx]);
}

public static void set1_UInt8_x(int[] IMessage, int idx, TextField Parent) {
 Parent.setText("0x"+TextFormat.intToHexstring(IMessage[idx]));
}

/**
 * Combines two elements least significant first: 0x34 at idx and 0x12 at idx+1 give 0x1234, shown
 * as 4660. idx+1 must lie inside the array.
 */
public static void set2_UInt16(int[] IMessage, int idx, TextField Parent) {
 Parent.setText(""+(IMessage[idx]+(IMessage[idx+1]<<8)));
}

public static void set2_UInt16LSB_x(int[] IMessage, int idx, TextField Parent) {
 Parent.setText("0x"+TextFormat.intToHexstring4(IMessage[idx]+(IMessage[idx+1]<<8)));
}

/**
 * Here the element at idx is the high byte, so 0x12 followed by 0x34 also shows 4660.
 */
public static void set2_UInt16MSB(int[] IMessage, int idx, TextField Parent) {
 Parent.setText(""+(IMessage[idx+1]+(IMessage[idx]<<8)));
}

public static void set2_UInt16MSB_x(int[] IMessage, int idx, TextField Parent) {
 Parent.setText("0x"+TextFormat.intToHexstring4(IMessage[idx+1]+(IMessage[idx]<<8)));
}

public static void set2_Int16(int[] IMessage, int idx, TextField Parent) {
 int set = IMessage[idx] + (IMessage[idx+1] << 8);
 // Values above 32767 are mapped to their negative 16-bit meaning: bytes 0xFE, 0xFF give 65534,
 // minus 65536, shown as -2.
 if(set > 32767) set -= 65536;
 Parent.setText(""+set);
}

public static void set4_UInt32_x(int[] IMessage, int idx, TextField Parent) {
 // The top byte is shifted as a long because an int shift of 0x80 or more by 24 would turn
 // negative. Bytes 0x78, 0x56, 0x34, 0x12 show 0x12345678.
 long set = IMessage[idx] +
                 (IMessage[idx+1] << 8) +
                 (IMessage[idx+2] << 16) +
                 ((long)IMessage[idx+3] << 24);
 Parent.setText("0x"+TextFormat.intToHexstring8(set));
}

public static void set4_UInt32MSB(int[] IMessage, int idx, TextField Parent) {
 // Unsigned and most significant first, so four 0xFF bytes show 4294967295 rather than -1.
 long set = IMessage[idx+3] +
                 (IMessage[idx+2] << 8) +
                 (IMessage[idx+1] << 16) +
                 ((long)IMessage[idx] << 24);
 Parent.setText(""+set);
}

public static void set4_UInt32MSB_x(int[] IMessage, int idx, TextField Parent) {
 long set = IMessage[idx+3] +
                 (IMessage[idx+2] << 8) +
                 (IMessage[idx+1] << 16) +
                 ((long)IMessage[idx] << 24);
 Parent.setText("0x"+TextFormat.intToHexstring8(set));
}

public static void set4_Int32(int[] IMessage, int idx, TextField Parent) {
 long set = IMessage[idx] +
                 (IMessage[idx+1] << 8) +
                 (IMessage[idx+2] << 16) +
                 ((long)IMessage[idx+3] << 24);
 int settext;
 // Unsigned values above 2^31 are moved down by 2^32: bytes 0xFE, 0xFF, 0xFF, 0xFF give
 // 4294967294, shown as -2. Exactly 2^31 takes the else branch, where the int cast itself yields
 // -2147483648.
 if(set > (1L << 31) ) {
  settext = (int)(set - (1L << 32) );
 } else {
  settext = (int)set;
 }
 Parent.setText(""+settext);
}

public static void set4_Int32MSB(int[] IMessage, int idx, TextField Parent) {
 long set = IMessage[idx+3] +
                 (IMessage[idx+2] << 8) +
                 (IMessage[idx+1] << 16) +
                 ((long)IMessage[idx] << 24);
 int settext;
 // Same signed conversion as set4_Int32, but the byte at idx is the most significant.
 if(set > (1L << 31) ) {
  settext = (int)(set - (1L << 32) );
 } else {
  settext = (int)set;
 }
 Parent.setText(""+settext);
}

public static void set4_R32(int[] IMessage, int idx, TextField Parent) {
 // The four bytes, least significant first, become the IEEE 754 single-precision bit pattern.
 // Bytes 0x00, 0x00, 0x80, 0x3F form 0x3F800000 and show 1.0. OR gives the same bits as addition
 // while each element lies in 0..255.
 float set = Float.intBitsToFloat(IMessage[idx] |
                                  (IMessage[idx+1] << 8) |
                                  (IMessage[idx+2] << 16) |
                                  (IMessage[idx+3] << 24));
 Parent.setText(""+set);
}

public static Errorcode cat1_UInt8(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set = 0;
 try {
  // Only the low 8 bits of the parsed number are kept, so 300 becomes 44. Any exception while
  // parsing shows the error dialog and returns ANY_ERROR before anything is appended, leaving mm
  // unchanged.
  set = (int)TextFormat.valueOfNumber(Parent.getText().trim()) & 0x000000ff;
 } catch (Exception exc) {
  // The dialog is owned by the field's parent window, which the cast requires to be a Frame. The
  // message names ParameterName so the user can see which field failed.
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 mm.cat(set & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat2_UInt16LSB(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set = 0;
 try {
  set = (int)TextFormat.valueOfNumber(Parent.getText().trim()) & 0x0000ffff;
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 // Low byte first: 4660 (0x1234) appends 0x34 then 0x12.
 mm.cat(set & 0xff);
 mm.cat((set >> 8) & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat2_UInt16MSB(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set = 0;
 try {
  set = (int)TextFormat.valueOfNumber(Parent.getText().trim()) & 0x0000ffff;
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
      CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
      ).show();
  return Errorcode.ANY_ERROR;
 }
 // High byte first, mirroring cat2_UInt16LSB: 4660 appends 0x12 then 0x34.
 mm.cat((set >> 8) & 0xff);
 mm.cat(set & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat2_Int16(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set = 0;
 try {
  int txt = (int)TextFormat.valueOfNumber(Parent.getText().trim());
  // Negative input becomes its 16-bit two's complement by adding 65536, so -2 becomes 65534 and
  // appends 0xFE then 0xFF. Non-negative input keeps its low 16 bits.
  if(txt < 0.0) {
   set = (1 << 16) + txt;
  } else {
   set = (txt & 0xffff);
  }
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 mm.cat(set & 0xff);
 mm.cat((set >> 8) & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat4_UInt32(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 long set = 0;
 try {
  long txt = (int)TextFormat.valueOfNumber(Parent.getText().trim());
  set = txt;
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 // Each step appends the lowest byte and then shifts right by 8, so 0x12345678 appends 0x78, 0x56,
 // 0x34, 0x12.
 mm.cat((int)set & 0xff);
 set=set >> 8;
 mm.cat((int)set & 0xff);
 set=set >> 8;
 mm.cat((int)set & 0xff);
 set=set >> 8;
 mm.cat((int)set & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat4_UInt32MSB(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set = 0;
 try {
  set = (int)TextFormat.valueOfNumber(Parent.getText().trim()) & 0xffffffff;
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 // Most significant byte first: 0x12345678 appends 0x12, 0x34, 0x56, 0x78.
 mm.cat((set >> 24) & 0xff);
 mm.cat((set >> 16) & 0xff);
 mm.cat((set >> 8) & 0xff);
 mm.cat(set & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat4_Int32(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 long set = 0;
 try {
  int txt = (int)TextFormat.valueOfNumber(Parent.getText().trim());
  // Negative input is raised into the unsigned 32-bit range by adding 2^32, so -2 becomes
  // 4294967294 and is appended as 0xFE, 0xFF, 0xFF, 0xFF.
  if(txt < 0.0) {
   set = (1L << 32) + (long)txt;
  } else {
   set = txt % (1L << 31);
  }
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 mm.cat((int)set & 0xff);
 set = set >> 8;
 mm.cat((int)set & 0xff);
 set = set >> 8;
 mm.cat((int)set & 0xff);
 set = set >> 8;
 mm.cat((int)set & 0xff);
 return Errorcode.OK;
}

public static Errorcode cat4_Int32MSB(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 long set = 0;
 try {
  int txt = (int)TextFormat.valueOfNumber(Parent.getText().trim());
  if(txt < 0.0) {
   set = (1L << 32) + (long)txt;
  } else {
   set = txt % (1L << 31);
  }
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 // Same conversion as cat4_Int32, but the bytes go out most significant first, so -2 appends 0xFF,
 // 0xFF, 0xFF, 0xFE.
 mm.cat((int)(set >> 24) & 0xff);
 mm.cat((int)(set >> 16) & 0xff);
 mm.cat((int)(set >> 8) & 0xff);
 mm.cat((int)(set & 0xff));
 return Errorcode.OK;
}

public static Errorcode cat4_R32(String ParameterName, TextField Parent, CPTTMetaMessage mm) {
 int set;
 try {
  // Parsed with Float.valueOf instead of TextFormat.valueOfNumber, so the text must be a Java
  // float literal. The raw IEEE 754 bits are kept: 1.0 gives 0x3F800000.
  set = Float.floatToIntBits(Float.valueOf(Parent.getText().trim()).floatValue());
 } catch (Exception exc) {
  new RMessageDialog((Frame)AWTHelper.getParentWindow(Parent), MessageClass.ERROR,
       CPTTGui.Localizer.getL10nCleartext("L10nGuiEdtTgmMalformedNumber%1", ParameterName)
       ).show();
  return Errorcode.ANY_ERROR;
 }
 // Bytes go out least significant first, the order set4_R32 reads them back in: 1.0 appends 0x00,
 // 0x00, 0x80, 0x3F. The sign bits that the arithmetic shift brings in are removed by the mask.
 mm.cat(set & 0xff);
 set=set >> 8;
 mm.cat(set & 0xff);
 set=set >> 8;
 mm.cat(set & 0xff);
 set=set >> 8;
 mm.cat(set & 0xff);
 return Errorcode.OK;
}

}
