/*
 * Edits DNP3 header and object cells of a tree-table grid through separate windows instead of
 * editing the text in place. The grid calls edit to open the window that matches the cell's
 * PrivateData, acceptEditValue to read the window back into a new value and discardEditValue to
 * abort, and it polls isValid in between. edit must come before acceptEditValue, because it sets
 * curCell and, for the matching type, creates the window that acceptEditValue reads. One header
 * window and one object window are created lazily and reused for every later cell.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3DNP3ObjectHeader;
import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.treetable.Cell;
import DE.galdetix.coreware.treetable.CellEditInterface;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

import java.awt.Frame;

/**
* This class implements the cell editing of DNP3 objects via edit windows
*/
class CPTTDNP3EditObject implements CellEditInterface
 {boolean Valid;
  /**
   * The cell being edited, set by edit and read by acceptEditValue; it stays set after accept or
   * discard.
   */
  private Cell curCell;
  //Edit-windows
  CPTTDNP3EditObjectHeaderFrame ObjectHeaderFRM=null;
  /**
   * Created on the first object edit and null until then, which is why discardEditValue checks
   * both windows for null.
   */
  CPTTDNP3EditObjectFrame       ObjectFRM;
  
 /**
  * Starts invalid; only edit sets Valid to true, once a window is opened.
  */
 public CPTTDNP3EditObject()
   {Valid=false;
   }
 
  
 /**
  * <b>edit</b> invoke an edit window according to the object kind
  */
 public void edit(Cell cell,int FirstCharIdx,int LastCharIdx,int mouseX,int mouseY,int textStartX)
  {Frame ParentFrame;
   curCell=cell;
   // Hides any window still open from a previous cell and resets Valid before the new window is
   // chosen.
   discardEditValue();
   // Headers are tested first. The type lists here and in acceptEditValue must match, otherwise a
   // type can open a window and then be logged as unknown on accept.
   if (curCell.PrivateData instanceof CPUECV3DNP3ObjectHeader)
	   {// Special case - Header
		// The window is shown relative to the window that contains the grid; the cast requires
		// that window to be a Frame.
		ParentFrame=(Frame)AWTHelper.getParentWindow(curCell.getCoveringGrid());
		if (ObjectHeaderFRM==null)
			 ObjectHeaderFRM=new CPTTDNP3EditObjectHeaderFrame();
		ObjectHeaderFRM.showFrame((CPUECV3DNP3ObjectHeader)curCell.PrivateData,this,ParentFrame);
		// isValid reports true from here until accept or discard ends the edit.
		Valid=true;
	   }
   else if (  (curCell.PrivateData instanceof CPTTDNP3Object8Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object16Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object32Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitStat)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitStat)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlag)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlag)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTme16BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTme32BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeFloatFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat16BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat32BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFlagFloatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFlagDoubleIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTimeNDate)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectCROBlock)
          )
	   {// Special case - Object
		ParentFrame=(Frame)AWTHelper.getParentWindow(curCell.getCoveringGrid());
		if (ObjectFRM==null)
			 ObjectFRM=new CPTTDNP3EditObjectFrame();
		// Every listed type is passed on as CPTTDNP3Object, so each must extend it for the cast to
		// succeed.
		ObjectFRM.showFrame((CPTTDNP3Object)curCell.PrivateData,this,ParentFrame);
		Valid=true;
	   }
   else {MessageLogger.Instance.printLn((Class)getClass()
                                       ,MessageClass.ERROR
                                       ,"Unknown DNPObject \""+curCell.PrivateData.getClass()+"\"");
        }
  }

// ---------------------------------------------------------------
 
  
 /**
  * <b>acceptEditValue</b> test the entry and accept if valid
  */
 public boolean acceptEditValue(Frame parent,boolean AKwhatsoever) 
  {CPUECV3DNP3ObjectHeader AObjectHeader;
   CPTTDNP3Object          AObject;
   // Stays true when the type is unknown, so such a cell is reported as accepted and left
   // unchanged.
   boolean                 FitsInGrid=true;

   if (curCell.PrivateData instanceof CPUECV3DNP3ObjectHeader)
	   {// Special case - Header
	    // The window fills a fresh header; the cell keeps its old header until the content passes
	    // the check.
	    AObjectHeader=new CPUECV3DNP3ObjectHeader();
        // A false result means the entered values did not pass the window's checks; the cell then
        // stays unchanged.
        if (ObjectHeaderFRM.testNGetFrameContent(AObjectHeader)==false)
         {FitsInGrid=false;}
        if (FitsInGrid==true)
         {curCell.PrivateData=AObjectHeader;
          // Value is rebuilt from the new data through dissect, so the shown text matches
          // PrivateData.
          curCell.Value=CPTTEditDNP3MessageFrame.dissect(curCell.PrivateData);
         }
        // AKwhatsoever closes the window even after a failed check, which drops the entry.
        if ((FitsInGrid==true) || (AKwhatsoever==true))
         {ObjectHeaderFRM.setVisible(false);}
	   }
   else if (  (curCell.PrivateData instanceof CPTTDNP3Object8Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object16Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object32Bit)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitStat)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitStat)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlag)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlag)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTme16BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTme32BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeFloatFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlagIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object16BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat16BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3Object32BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat32BitIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFloatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFlagFloatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectFlagDoubleIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTmeStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStatIndx)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectStat)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectTimeNDate)
           || (curCell.PrivateData instanceof CPTTDNP3ObjectCROBlock)
          )
	   {// Special case - Object
	    // Creates an empty object of the same concrete class that reuses the old object's Header,
	    // so an edit can change the values but not the type or the header. The first matching
	    // instanceof wins, so a new type must be placed in this chain as well as in both lists.
	    if (curCell.PrivateData instanceof CPTTDNP3Object8Bit)
	         {AObject=new CPTTDNP3Object8Bit(((CPTTDNP3Object)(curCell.PrivateData)).Header);         }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object16Bit)
	         {AObject=new CPTTDNP3Object16Bit(((CPTTDNP3Object)(curCell.PrivateData)).Header);        }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object32Bit)
	         {AObject=new CPTTDNP3Object32Bit(((CPTTDNP3Object)(curCell.PrivateData)).Header);        }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object16BitStat)
	         {AObject=new CPTTDNP3Object16BitStat(((CPTTDNP3Object)(curCell.PrivateData)).Header);    }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object32BitStat)
	         {AObject=new CPTTDNP3Object32BitStat(((CPTTDNP3Object)(curCell.PrivateData)).Header);    }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlag)
	         {AObject=new CPTTDNP3ObjectFloatFlag(((CPTTDNP3Object)(curCell.PrivateData)).Header);    }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlag)
	         {AObject=new CPTTDNP3ObjectDoubleFlag(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTme16BitStatIndx)
	         {AObject=new CPTTDNP3ObjectTme16BitStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object16BitStatIndx)
	         {AObject=new CPTTDNP3Object16BitStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTme32BitStatIndx)
	         {AObject=new CPTTDNP3ObjectTme32BitStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object32BitStatIndx)
	         {AObject=new CPTTDNP3Object32BitStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTmeFloatFlagIndx)
	         {AObject=new CPTTDNP3ObjectTmeFloatFlagIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectFloatFlagIndx)
	         {AObject=new CPTTDNP3ObjectFloatFlagIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTmeDoubleFlagIndx)
	         {AObject=new CPTTDNP3ObjectTmeDoubleFlagIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectDoubleFlagIndx)
	         {AObject=new CPTTDNP3ObjectDoubleFlagIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object16BitIndx)
	         {AObject=new CPTTDNP3Object16BitIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectStat16BitIndx)
	         {AObject=new CPTTDNP3ObjectStat16BitIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3Object32BitIndx)
	         {AObject=new CPTTDNP3Object32BitIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectStat32BitIndx)
	         {AObject=new CPTTDNP3ObjectStat32BitIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectFloatIndx)
	         {AObject=new CPTTDNP3ObjectFloatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectFlagFloatIndx)
	         {AObject=new CPTTDNP3ObjectFlagFloatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectFlagDoubleIndx)
	         {AObject=new CPTTDNP3ObjectFlagDoubleIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTmeStatIndx)
	         {AObject=new CPTTDNP3ObjectTmeStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectStatIndx)
	         {AObject=new CPTTDNP3ObjectStatIndx(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectStat)
	         {AObject=new CPTTDNP3ObjectStat(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectTimeNDate)
	         {AObject=new CPTTDNP3ObjectTimeNDate(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else if (curCell.PrivateData instanceof CPTTDNP3ObjectCROBlock)
	         {AObject=new CPTTDNP3ObjectCROBlock(((CPTTDNP3Object)(curCell.PrivateData)).Header);   }
	    else {AObject=new CPTTDNP3Object(((CPTTDNP3Object)(curCell.PrivateData)).Header);       }
	    

        // Same accept rule as for headers. For example, invalid input with AKwhatsoever false
        // returns false, keeps the window open and leaves Valid true. With AKwhatsoever true the
        // window closes, Valid drops to false and the grid body is invalidated, while the cell
        // keeps its old value and false is still returned.
        if (ObjectFRM.testNGetFrameContent(AObject)==false)
         {FitsInGrid=false;}
        if (FitsInGrid==true)
         {curCell.PrivateData=AObject;
          curCell.Value=CPTTEditDNP3MessageFrame.dissect(curCell.PrivateData);
         }
        if ((FitsInGrid==true) || (AKwhatsoever==true))
         {ObjectFRM.setVisible(false);}
	   }
   else {MessageLogger.Instance.printLn((Class)getClass()
                                       ,MessageClass.ERROR
                                       ,"Unknown DNPObject \""+curCell.PrivateData.getClass()+"\"");
        }
   // Ends the edit when it was accepted or forced, clearing Valid and invalidating the grid body
   // so the new Value is picked up.
   if ((FitsInGrid==true) || (AKwhatsoever==true))
    {Valid=false;
     curCell.getCoveringGrid().invalidateBody();
    }
   // True means the values were taken over or the type was unknown; false means the check failed
   // and the cell was not changed.
   return(FitsInGrid);
  }
  
 // -------------------------------------------------------

 /**
  * <b>discardEditValue</b> Is called if edit was stopped without having accepted the edit value.
  */
 public     void        discardEditValue()
  {if (ObjectHeaderFRM!=null)
     {ObjectHeaderFRM.setVisible(false);}
   // Both windows are hidden because this method does not track which one is open; nothing is
   // written to the cell.
   if (ObjectFRM!=null)
     {ObjectFRM.setVisible(false);}
  // A false Valid tells a polling container that no edit is pending.
  Valid=false;
  }
  
 // -------------------------------------------------------

 /**
  * <b>isValid</b> Poll (by a container) to get to know whether this CELL is valid (values inside fit back to the display)
  */
 public     boolean     isValid()
  {return(Valid);}
 }
