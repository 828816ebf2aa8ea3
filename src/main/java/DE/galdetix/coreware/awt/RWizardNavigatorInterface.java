package DE.galdetix.coreware.awt;

/**
 * Callback from wizard navigation buttons; source is the component that fired the event.
 */
public interface RWizardNavigatorInterface
	{
	public String FVMId = "<$HeaderC: RWizardNavigatorInterface.java\\-10\\-31-Jul-15 11:05:28$>";
	
/**
 * indicates that the "Continue" button was clicked
 * @param source the component which initiated the event
 */
	public void Continue(Object source);

/**
 * indicates that the "Back" button was clicked
 * @param source the component which initiated the event
 */
	public void Back(Object source);

/**
 * Indicates that the "Canceled" button was clicked
 * @param source the source that initiated the event 
 */
	public void Cancel(Object source);
	}
