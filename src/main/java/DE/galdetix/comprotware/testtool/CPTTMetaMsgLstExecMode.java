package DE.galdetix.comprotware.testtool;

/***********************************************************************************************//**
The execution mode of a meta message list: continuous or single step.

=========================================================================================*/
enum CPTTMetaMsgLstExecMode
{
	/**
	 * A list that runs its messages continuously.
	 */
	Continuous,
	/**
	 * A list that is run one message at a time.
	 */
	SingleStep
}
