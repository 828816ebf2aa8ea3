/*
 * Plain holder for one predefined server entry: name, address, port number and configuration
 * string.
 */
package DE.galdetix.comprotware.testtool;

public class CPTTPredefdRIOServer
{
	public static final String FVMId = "<$HeaderC: CPTTPredefdRIOServer.java\\-5\\-12-Jul-13 13:14:36$>";

	public String Name;
    public String Address;
    public int PortNo;
    public String ConfigString;
}
