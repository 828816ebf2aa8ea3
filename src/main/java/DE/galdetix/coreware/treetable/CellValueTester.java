package DE.galdetix.coreware.treetable;

import java.awt.Frame;

public class CellValueTester
{
  public static final String FVMId = "<$HeaderC: CellValueTester.java\\-6\\-12-Jul-13 13:36:40$>";
	public Frame	ParentFRM=null;
	
	public void setParentFrame(Frame parentFRM)
	{
		this.ParentFRM=parentFRM;
	}
	
	// returns true if the new value is ok
	public boolean isValueOk(String newValue)
	{
		return(true);
	}
}
