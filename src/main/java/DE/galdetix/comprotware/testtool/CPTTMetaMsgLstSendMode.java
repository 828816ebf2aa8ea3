package DE.galdetix.comprotware.testtool;

/***********************************************************************************************//**
The send mode of a meta message list: cyclic or one time.

=========================================================================================*/
enum CPTTMetaMsgLstSendMode
{
	/**
	 * A list that is sent again and again.
	 */
	Cyclic,
	/**
	 * A list that is sent only once.
	 */
	OneTime
}
