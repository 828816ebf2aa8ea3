package DE.galdetix.comprotware.testtool;

//
//	<description>
//		<P>The CPTTUiStyleTheme enum lists the available types
//		for ui themes 
//	</description>
//
//------------------------------------------------------------------------------
enum CPTTUiStyleTheme
{
	/**
	 * The order of the constants follows ordinal values, so reordering changes any ordinal-based
	 * use.
	 */
	Dark,
	Default		
}
