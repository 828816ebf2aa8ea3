package DE.galdetix.comprotware.uec;

/** <pre>
 * Definitions and methods for RTM MODBUS
 * </pre>
 */
public class CPUECV3MODBUS
{	public static final String FVMId = "<$HeaderC: CPUECV3MODBUS.java\\-6\\-25-Jan-18 10:59:49$>";

  /** <pre>MODBUS Function FUNC_READ_COILS 1</pre>*/
	public static final short FUNC_READ_COILS            		=  1;
  /** <pre>MODBUS Function FUNC_READ_INPUT_DISCRETES 2</pre>*/
	public static final short FUNC_READ_INPUT_DISCRETES   	=  2;
  /** <pre>MODBUS Function FUNC_READ_MULTIPLE_REGISTERS 3</pre>*/
	public static final short FUNC_READ_MULTIPLE_REGISTERS	=  3;
  /** <pre>MODBUS Function FUNC_READ_INPUT_REGISTERS 4</pre>*/
	public static final short FUNC_READ_INPUT_REGISTERS   	=  4;
  /** <pre>MODBUS Function FUNC_WRITE_COIL 5</pre>*/
	public static final short FUNC_WRITE_COIL             		=  5;
  /** <pre>MODBUS Function FUNC_WRITE_SINGLE_REGISTER 6</pre>*/
	public static final short FUNC_WRITE_SINGLE_REGISTER	=  6;
  /** <pre>MODBUS Function FUNC_READ_EXCEPTION_STATUS 7</pre>*/
	public static final short FUNC_READ_EXCEPTION_STATUS  =  7;
  /** <pre>MODBUS Function FUNC_DIAGNOSTICS 8</pre>*/
	public static final short FUNC_DIAGNOSTICS            		=  8;
  /** <pre>MODBUS Function FUNC_FORCE_MULTIPLE_COILS   15</pre>*/
	public static final short FUNC_FORCE_MULTIPLE_COILS  	= 15;
  /** <pre>MODBUS Function FUNC_WRITE_MULTIPLE_REGISTERS 16</pre>*/
	public static final short FUNC_WRITE_MULTIPLE_REGISTERS	= 16;
  /** <pre>MODBUS Function FUNC_READ_WRITE_MULTIPLE_REGISTERS 23</pre>*/
	public static final short FUNC_READ_WRITE_MULTIPLE_REGISTERS		= 23;
}
