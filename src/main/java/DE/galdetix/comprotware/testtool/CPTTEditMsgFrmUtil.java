package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RMessageDialog;
import DE.galdetix.coreware.awt.RWmInfo;
import DE.galdetix.coreware.treetable.CellValueTester;
import DE.galdetix.coreware.util.RErrcode;
import DE.galdetix.coreware.util.RMsgSev;
import DE.galdetix.coreware.util.TextFormat;

//
// CPTTEditMsgFrmUtil class
//

public class CPTTEditMsgFrmUtil
{
public static final String FVMId  
= "<$YEncHdrC: da\\1r\\3t7a71c06$>";

public static final String TOOLTIP_HEXSTRING;

static {
  // The tooltip and the testers below are set up once, when the class loads. The localizer must be
  // ready before this class is first used.
  TOOLTIP_HEXSTRING           = CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiEditMetaMsgTipHexstring"); 
  
  // test helper instances
  CellUnsignedByteValueTester  = new CPTTCellUnsignedByteValueTester();
  CellUnsignedByteValueNBlankTester  = new CPTTCellUnsignedByteValueNBlankTester();
  CellUnsigned12BitValueTester = new CPTTCellUnsigned12BitValueTester();
  CellSigned12BitValueTester   = new CPTTCellSigned12BitValueTester();
  CellUnsigned16BitValueTester = new CPTTCellUnsigned16BitValueTester();
} // static init


/**
 * create/show one of the edit message forms
 * @param editMsgFrm IN: the previous instance we used for editing
 * @param parentWnd the parent window for placing the edit message
 * @param coldmessages passed to the constructor of a newly created form
 * @return a the new create instance (to be used for further 'calls')
 */
public static CPTTEditMsgFrmIface createEditMsgFrm(CPTTEditMsgFrmIface editMsgFrm, java.awt.Component parentWnd, boolean coldmessages)
{
  // If the stored form does not match the current protocol, it is hidden and discarded here, so
  // that the branch below picks the matching cached form.
  if (null != editMsgFrm)
  {
    //
    // check if we need a new form, because protocol has changed, e.g. DNP3 was changed to ModbusSerial
    //
    if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_104) )
    {
      if (!(editMsgFrm instanceof CPTTEditIec101n4MsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_103)
    {
      if (!(editMsgFrm instanceof CPTTEditIec103MsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.DNP3_serial) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.DNP3_IP) )
    {
      if (!(editMsgFrm instanceof CPTTEditDnp3MsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_serial) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP) )
    {
      if (!(editMsgFrm instanceof CPTTEditModbusMsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.ABB_RP57x)
    {
      if (!(editMsgFrm instanceof CPTTEditRp57xMsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.ABB_SPABus)
    {
      if (!(editMsgFrm instanceof CPTTEditSpabusMsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    //HKE FEP FEP window
    else if ( CPTTProtocol.HK_Electric_FEP == CPTTGui.Parameters.CurrProtocol )
    {
      if (!(editMsgFrm instanceof CPTTEditFepMsgFrm))
      {
        editMsgFrm.setVisible(false);
        editMsgFrm = null; // mark it to create a new one
      }
    }
    else if (!(editMsgFrm instanceof CPTTEditBasicMsgFrm))
    {
      editMsgFrm.setVisible(false);
      editMsgFrm = null; // mark it to create a new one
    }
  }

  if (null == editMsgFrm)
  {
    if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_101) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_104) )
    {
      // Each form type is created at most once and cached in a static field. Later calls reuse
      // that instance, and coldmessages only matters on the first creation.
      if (null == EditIec101n4MsgFrm) EditIec101n4MsgFrm = new CPTTEditIec101n4MsgFrm( coldmessages );
      editMsgFrm = EditIec101n4MsgFrm;
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.IEC60870_5_103)
    {
      if (null == EditIec103MsgFrm) EditIec103MsgFrm = new CPTTEditIec103MsgFrm( coldmessages );
      editMsgFrm = EditIec103MsgFrm;
    }
    else if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.DNP3_serial) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.DNP3_IP) )
    {
      if (null == EditDnp3MsgFrm) EditDnp3MsgFrm = new CPTTEditDnp3MsgFrm( coldmessages );
      editMsgFrm = EditDnp3MsgFrm;
    }
    else if ( (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_serial) || (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.MODBUS_TCPIP) )
    {
      if (null == EditModbusMsgFrm) EditModbusMsgFrm = new CPTTEditModbusMsgFrm( coldmessages );
      editMsgFrm = EditModbusMsgFrm;
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.ABB_RP57x)
    {
      if (null == EditRp57xMsgFrm) EditRp57xMsgFrm = new CPTTEditRp57xMsgFrm( coldmessages );
      editMsgFrm = EditRp57xMsgFrm;
    }
    else if (CPTTGui.Parameters.CurrProtocol == CPTTProtocol.ABB_SPABus)
    {
      if (null == EditSpabusMsgFrm) EditSpabusMsgFrm = new CPTTEditSpabusMsgFrm( coldmessages );
      editMsgFrm = EditSpabusMsgFrm;
    }
    else if ( CPTTProtocol.HK_Electric_FEP == CPTTGui.Parameters.CurrProtocol )
    {
      if (null == EditFepMsgFrm) EditFepMsgFrm = new CPTTEditFepMsgFrm( coldmessages );
      editMsgFrm = EditFepMsgFrm;
    }
    else
    {
      // Basic form for other protocols
      if (null == EditBasicMsgFrm) EditBasicMsgFrm = new CPTTEditBasicMsgFrm(CPTTGui.Parameters.CurrProtocol, coldmessages );
      editMsgFrm = EditBasicMsgFrm;
    }
    // place the frame relative to the parent window
    AWTHelper
    .placeSubwindow
    ( editMsgFrm.getFrm()
    , parentWnd
    , 2*RWmInfo.BorderDecoWidth+CPTTGui.WndwDsplcmnt // a little margin within the parent
    , 2*RWmInfo.TitleDecoHeight+CPTTGui.WndwDsplcmnt
    );
  }

  return editMsgFrm;
}


/**
 * set the title of the given form
 *
 * @param frm
 */
public static void adaptTitle(java.awt.Frame frm)
{
  // The title is built as prefix, then station name, " - ", and the localized send-telegram label.
  frm.setTitle
  (
    CPTTGui.Parameters.getCPTTWindowTitlePrefix()
  + CPTTGui.Parameters.Stationname
  + " - "
  + CPTTGui.Localizer.getL10nCleartext("L10nGuiSndTgm")
  );
}


/**
 * set the title of the given form, naming the current message list and message
 *
 * @param frm
 * @param currentMetaMessageList
 * @param currentMetaMessageName
 */
public static void adaptTitle(java.awt.Frame frm, CPTTMetaMessageList currentMetaMessageList, String currentMetaMessageName)
{
  // This variant names the current list and message. currentMetaMessageList must not be null.
  frm.setTitle
  (
    CPTTGui.Parameters.getCPTTWindowTitlePrefix()
  + CPTTGui.Parameters.Stationname
  + " - "
  + currentMetaMessageList.getListname()
  + " - "
  + currentMetaMessageName
  );
}


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set1_UInt8(int[] values, int index, java.awt.TextField target)
{
  target.setText(String.valueOf(values[index]));
} // set1_UInt8


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set1_UInt8_x(int[] values, int index, java.awt.TextField target)
{
  target.setText("0x" + TextFormat.intToHexstring(values[index]));
} // set1_UInt8_x


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set2_UInt16(int[] values, int index, java.awt.TextField target)
{
  // This is little endian: the low byte comes first. For example, bytes {0x34, 0x12} give 0x1234 =
  // 4660. It assumes every element is a byte value in 0..255.
  target.setText(String.valueOf(values[index] + (values[index+1]<<8)));
} // set2_UInt16


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set2_UInt16LSB_x(int[] values, int index, java.awt.TextField target)
{
  target.setText("0x" + TextFormat.intToHexstring4(values[index] + (values[index+1]<<8)));
} // set2_UInt16LSB_x


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set2_UInt16MSB(int[] values, int index, java.awt.TextField target)
{
  // This is big endian: the high byte comes first. For example, bytes {0x12, 0x34} give 4660.
  target.setText(String.valueOf(values[index+1] + (values[index]<<8)));
} // set2_UInt16MSB


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set2_UInt16MSB_x(int[] values, int index, java.awt.TextField target)
{
  target.setText("0x" + TextFormat.intToHexstring4(values[index+1] + (values[index]<<8)));
} // set2_UInt16MSB_x


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set2_Int16(int[] values, int index, java.awt.TextField target)
{
  int avalue = values[index] + (values[index+1]<<8);
  // Values above 0x7fff are read as two's complement. For example, 0xFFFE becomes 0xFFFE - 0x10000
  // = -2.
  if (avalue > 0x7fff) avalue -= 0x10000;
  target.setText(String.valueOf(avalue));
} // set2_Int16


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_UInt32_x(int[] values, int index, java.awt.TextField target)
{
  // The top byte is shifted as a long so that bytes of 0x80 or more do not turn the int shift
  // negative. For example, {0,0,0,0x80} gives 0x80000000 rather than a negative value.
  long avalue = values[index] + (values[index+1]<<8) + (values[index+2]<<16) + ((long)values[index+3]<<24);
  target.setText("0x" + TextFormat.intToHexstring8(avalue));
} // set4_UInt32_x


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_UInt32MSB(int[] values, int index, java.awt.TextField target)
{
  long avalue = values[index+3] + (values[index+2]<<8) + (values[index+1]<<16) + ((long)values[index]<<24);
  target.setText(String.valueOf(avalue));
} // set4_UInt32MSB


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_UInt32MSB_x(int[] values, int index, java.awt.TextField target)
{
    long avalue = values[index+3] + (values[index+2]<<8) + (values[index+1]<<16) + ((long)values[index]<<24);
    target.setText("0x" + TextFormat.intToHexstring8(avalue));
} // set4_UInt32MSB_x


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_Int32(int[] values, int index, java.awt.TextField target)
{
  long uvalue = values[index] + (values[index+1]<<8) + (values[index+2]<<16) + ((long)values[index+3]<<24);
  // Unsigned values above 0x8000_0000 are mapped to negatives by subtracting 2^32. For example,
  // 0xFFFFFFFF becomes -1.
  int avalue = uvalue > 0x8000_0000L ? (int)(uvalue - 0x1_0000_0000L) : (int)uvalue;
  target.setText(String.valueOf(avalue));
} // set4_Int32


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_Int32MSB(int[] values, int index, java.awt.TextField target)
{
  long uvalue = values[index+3] + (values[index+2]<<8) + (values[index+1]<<16) + ((long)values[index]<<24);
  int avalue = uvalue > 0x8000_0000L ? (int)(uvalue - 0x1_0000_0000L) : (int)uvalue;
  target.setText(String.valueOf(avalue));
} // set4_Int32MSB


/**
 * set the content 'values[index]' to the given 'target'
 * @param values
 * @param index
 * @param target
 */
public static void set4_R32(int[] values, int index, java.awt.TextField target)
{
  // The four bytes are combined in little-endian order into raw IEEE 754 single-precision bits. An
  // int is enough here because only the bit pattern matters.
  int uvalue = values[index] | (values[index+1]<<8) | (values[index+2]<<16) | (values[index+3]<<24);
  target.setText(String.valueOf(Float.intBitsToFloat(uvalue)));
} // set4_R32


/**
 * cat the content 'value' from the given 'source'
 * @param name 
 * @param source
 * @param msg
 */
public static RErrcode cat1_UInt8(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    // Only the low 8 bits are kept, so out-of-range input wraps silently. For example, 300 becomes
    // 44.
    value = (int)TextFormat.valueOfNumber(source.getText().trim()) & 0x00ff;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    // On a parse error, nothing has been appended to msg yet. The caller can stop without leaving
    // a partial field in the message.
    return RErrcode.ANY_ERROR;
  }
  msg.cat(value);
  return RErrcode.OK;
} // cat1_UInt8


/**
 * cat the content 'value' from the given 'source'
 * @param name 
 * @param source
 * @param msg
 */
public static RErrcode cat2_UInt16LSB(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    value = (int)TextFormat.valueOfNumber(source.getText().trim()) & 0x0000ffff;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  // This writes the low byte first, which is the byte order that set2_UInt16 reads back.
  msg.cat(value & 0x000000ff);
  msg.cat((value >> 8) & 0x000000ff);
  return RErrcode.OK;
} // cat2_UInt16LSB


/**
 * cat the content 'value' from the given 'source'
 *
 * @param name
 * @param source
 * @param msg
 */
public static RErrcode cat2_UInt16MSB(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    value = (int)TextFormat.valueOfNumber(source.getText().trim()) & 0x0000ffff;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  // This writes the high byte first, which matches set2_UInt16MSB.
  msg.cat((value >> 8) & 0x000000ff);
  msg.cat(value & 0x000000ff);
  return RErrcode.OK;
} // cat2_UInt16MSB


/**
 * cat the content 'value' from the given 'source'
 *
 * @param name
 * @param source
 * @param msg
 */
public static RErrcode cat2_Int16(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    int avalue = (int)TextFormat.valueOfNumber(source.getText().trim());

    // A negative input gets 0x10000 added to form its 16-bit two's complement. For example, -2
    // becomes 0xFFFE, which is written as FE FF.
    value = avalue < 0
    ? avalue + 0x10000
    : avalue & 0xffff;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  msg.cat(value & 0x000000ff);
  msg.cat((value >> 8) & 0x000000ff);
  return RErrcode.OK;
} // cat2_Int16


/**
 * cat the content 'value' from the given 'source'
 * @param name 
 * @param source
 * @param msg
 */
public static RErrcode cat4_UInt32(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  long uvalue;

  try
  {
    // The parsed number is narrowed to int first, so inputs of 0x80000000 and above arrive as
    // negatives. Their low four bytes still hold the intended bit pattern.
    int value = (int)TextFormat.valueOfNumber(source.getText().trim());
    uvalue = value;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  // This writes four bytes, least significant first. For example, 0x12345678 becomes 78 56 34 12.
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);

  return RErrcode.OK;
} // cat4_UInt32


/**
 * cat the content 'value' from the given 'source'
 * @param name 
 * @param source
 * @param msg
 */
public static RErrcode cat4_UInt32MSB(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    value = (int)TextFormat.valueOfNumber(source.getText().trim()) & 0xffff_ffff;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  // This writes four bytes, most significant first. For example, 0x12345678 becomes 12 34 56 78.
  msg.cat((value >> 24) & 0x000000ff);
  msg.cat((value >> 16) & 0x000000ff);
  msg.cat((value >> 8) & 0x000000ff);
  msg.cat(value & 0x000000ff);
  return RErrcode.OK;
} // cat4_UInt32MSB


/**
 * cat the content 'value' from the given 'source'
 *
 * @param name
 * @param source
 * @param msg
 */
public static RErrcode cat4_Int32(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  long uvalue;

  try
  {
    int avalue = (int)TextFormat.valueOfNumber(source.getText().trim());
    // A negative input gets 2^32 added. For example, -1 becomes 0xFFFFFFFF, which is written as FF
    // FF FF FF.
    uvalue = avalue < 0
    ? avalue + 0x1_0000_0000L
    : avalue % 0x8000_0000L;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);
  uvalue = uvalue >> 8;
  msg.cat((int)uvalue & 0x000000ff);

  return RErrcode.OK;
} // cat4_Int32



/**
 * cat the content 'value' from the given 'source'
 *
 * @param name
 * @param source
 * @param msg
 */
public static RErrcode cat4_Int32MSB(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  long uvalue;

  try
  {
    int avalue = (int)TextFormat.valueOfNumber(source.getText().trim());
    uvalue = avalue < 0
    ? avalue + 0x1_0000_0000L
    : avalue % 0x8000_0000L;
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  // The high byte goes first here, which mirrors the byte order of set4_Int32MSB.
  msg.cat((int)(uvalue >> 24) & 0x000000ff);
  msg.cat((int)(uvalue >> 16) & 0x000000ff);
  msg.cat((int)(uvalue >> 8) & 0x000000ff);
  msg.cat((int)(uvalue & 0x00000000ffL));

  return RErrcode.OK;
} // cat4_Int32MSB


/**
 * cat the content 'value' from the given 'source'
 * @param name 
 * @param source
 * @param msg
 */
public static RErrcode cat4_R32(String name, java.awt.TextField source, CPTTMetaMessage msg )
{
  int value;

  try
  {
    // The text is parsed as a float, and its IEEE 754 bit pattern is written least significant
    // byte first. For example, 1.0f (0x3F800000) becomes 00 00 80 3F, which set4_R32 reads back.
    value = Float.floatToIntBits(Float.valueOf(source.getText().trim()).floatValue());
  }
  catch (Exception e)
  {
    RMessageDialog
    .createObj
    (
      (java.awt.Frame)AWTHelper.getParentWindow(source)
    , RMsgSev.ERROR
    , CPTTGui.Localizer.getL10nCleartext("L10nCPTTGuiMalformedNumInputfld%1", name)
    )
    .showDialog();
    return RErrcode.ANY_ERROR;
  }
  msg.cat(value & 0x000000ff);
  // The arithmetic shift carries the sign bit, but each byte is masked before it is written, so
  // negative floats still produce the correct bytes.
  value = value >> 8;
  msg.cat(value & 0x000000ff);
  value = value >> 8;
  msg.cat(value & 0x000000ff);
  value = value >> 8;
  msg.cat(value & 0x000000ff);

  return RErrcode.OK;
} // cat4_R32


// For value tables try to create a matching cell value tester
  public static CellValueTester CellUnsignedByteValueTester;
  public static CellValueTester CellUnsignedByteValueNBlankTester;
  public static CellValueTester CellUnsigned12BitValueTester;
  public static CellValueTester CellSigned12BitValueTester;
  public static CellValueTester CellUnsigned16BitValueTester;

  // instances for 'edit message form'
  private static CPTTEditIec101n4MsgFrm EditIec101n4MsgFrm 
  = null;
  private static CPTTEditIec103MsgFrm EditIec103MsgFrm     
  = null;
  private static CPTTEditDnp3MsgFrm    EditDnp3MsgFrm     
  = null;
  private static CPTTEditModbusMsgFrm  EditModbusMsgFrm   
  = null;
  private static CPTTEditRp57xMsgFrm   EditRp57xMsgFrm    
  = null;
  private static CPTTEditSpabusMsgFrm   EditSpabusMsgFrm
  = null;
  // hke fep 
  private static CPTTEditFepMsgFrm EditFepMsgFrm
  = null;
  private static CPTTEditBasicMsgFrm   EditBasicMsgFrm    
  = null;

// class
};
