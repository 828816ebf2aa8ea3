package DE.galdetix.comprotware.uec;

import DE.galdetix.comprotware.testtool.jCPlibTDMessage;

/** <pre>
 * This interface is used for any callback from CPlib towards the CP User Engine.
 * </pre>
 */
public interface CPUECV3Interface
{	public static final String FVMId = "<$HeaderC: CPUECV3Interface.java\\-21\\-31-Jul-15 11:04:53$>";

	/** <pre>
	 * Create and open all necessary resources.
	 *
	 * </pre>
	 * @throws Exception 
	 * @see CPUECV3Interface#Finish()
	 * @see CPUECV3Interface#Loop(jCPlibTDMessage[],jCPlibTDMessage[])
	 */
	public void Restart () throws Exception;

	/** <pre>
	 * Close and destroy all created resources.
	 *
	 * </pre>
	 * @throws Exception 
	 * @see CPUECV3Interface#Restart()
	 * @see CPUECV3Interface#Loop(jCPlibTDMessage[],jCPlibTDMessage[])
	 */
	public void Finish () throws Exception;

	/** <pre>
	 * Recurring loop
	 *
	 * @param Output outgoing messages
	 * @param Input  incoming messages
	 * @throws Exception 
	 * </pre>
	 */
	public void Loop (jCPlibTDMessage Output[], jCPlibTDMessage Input[]) throws Exception;

}
