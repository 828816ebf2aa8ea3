/*
 * Keeps the single protocol profile window held in CPTTGui.SpecificProfileFRM matched to the
 * protocol in the given parameters. The one static method picks a branch by CurrProtocol and
 * disposes the held frame if its class does not fit. For the DNP3 and MODBUS families it also
 * disposes the frame when the frame's Protocol field differs. If the slot is then empty, it
 * creates a new frame and places it against CPTTGui.MainFRM, and finally passes the parameters to
 * that frame's showFrame. A protocol with no branch leaves the held frame as it is and shows
 * nothing.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.AWTHelper;
import DE.galdetix.coreware.awt.RWmInfo;

/**
 * This class shows the profile sub-frame for the current protocol.
 * An existing frame of another type is disposed and a new one is created.
*/
class CPTTProfileOpenNextFrm {
	public static final String FVMId = "<$HeaderC: CPTTProfileOpenNextFrm.java\\-2\\-30-Jul-21 12:19:19$>";
	
	/**
	 * Show specific profile for the desired protocol.
	 *  
	 * @param CurrLocalParameters contains the current parameters.
	 */
	public static void showSpecificProfileFrm(CPTTParameters CurrLocalParameters)
	{
		// CurrProtocol is compared by identity with each CPTTProtocol constant in turn, and only
		// the first matching branch runs.
		if( CPTTProtocol.IEC60870_5_102 == CurrLocalParameters.CurrProtocol )
		{
			// instanceof is already false for null, so the explicit null test keeps a missing
			// frame from being disposed.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC102Frame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				// Clearing the field matters: the null check below then builds the replacement, so
				// a disposed frame is never reused or cast to the wrong class.
				CPTTGui.SpecificProfileFRM = null;
			}
			
			// A frame of the right class is kept and only refreshed through showFrame, and
			// placeSubwindow runs only here, so a kept frame is not repositioned.
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileIEC102Frame();
				// The offset from the main frame is twice the decoration size plus WndwDsplcmnt on
				// each axis. For instance, a border width of 4 and a displacement of 20 give
				// 2*4+20 = 28 pixels horizontally.
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileIEC102Frame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.IEC60870_5_103 == CurrLocalParameters.CurrProtocol )
		{
			// The same replace-or-reuse pattern applies for IEC 60870-5-103, keyed on the frame
			// class alone.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileIEC103Frame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileIEC103Frame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileIEC103Frame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( ( CPTTProtocol.DNP3_serial == CurrLocalParameters.CurrProtocol ) ||
				( CPTTProtocol.DNP3_IP == CurrLocalParameters.CurrProtocol ) )
		{
			// One frame class serves both DNP3 variants, so the class check alone cannot tell
			// serial from IP.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileDNP3Frame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}

			// The cast cannot fail here, because the check above leaves either null or a
			// CPTTProfileDNP3Frame, and && skips the cast on null. Switching between DNP3_serial
			// and DNP3_IP therefore rebuilds the frame.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					( ((CPTTProfileDNP3Frame)CPTTGui.SpecificProfileFRM).Protocol != CurrLocalParameters.CurrProtocol ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				// The constructor receives the current protocol, and the Protocol comparison above
				// is made against the frame built here.
				CPTTGui.SpecificProfileFRM = new CPTTProfileDNP3Frame(CurrLocalParameters.CurrProtocol);
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileDNP3Frame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( ( CPTTProtocol.MODBUS_serial == CurrLocalParameters.CurrProtocol ) ||
				( CPTTProtocol.MODBUS_TCPIP == CurrLocalParameters.CurrProtocol ) )
		{
			// Both MODBUS variants share one frame class, handled like the DNP3 branch.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileMODBUSFrame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			// As with DNP3, a frame built for the other MODBUS variant is disposed, so
			// MODBUS_serial and MODBUS_TCPIP never share an instance.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					( ((CPTTProfileMODBUSFrame)CPTTGui.SpecificProfileFRM).Protocol != CurrLocalParameters.CurrProtocol ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileMODBUSFrame(CurrLocalParameters.CurrProtocol);
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileMODBUSFrame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.ABB_RP57x == CurrLocalParameters.CurrProtocol )
		{
			// Each branch from here on handles a single protocol value, so the class check is
			// enough to decide reuse.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileABBRP57xFrame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileABBRP57xFrame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileABBRP57xFrame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.ABB_SPABus == CurrLocalParameters.CurrProtocol )
		{
			// Any frame of another class, including a DNP3 or MODBUS one, is disposed before the
			// SPA-Bus frame is created.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileABBSPABusFrame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileABBSPABusFrame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileABBSPABusFrame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.LandisNGyr_TG809 == CurrLocalParameters.CurrProtocol )
		{
			// The same dispose, create, place and show order is kept for this protocol.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileLandisNGyrTG809Frame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileLandisNGyrTG809Frame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileLandisNGyrTG809Frame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.SAT_SSI == CurrLocalParameters.CurrProtocol )
		{
			// The no-argument constructor is used here, as the frame class alone identifies the
			// protocol.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileSsiFrame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileSsiFrame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileSsiFrame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
		else if( CPTTProtocol.HK_Electric_FEP == CurrLocalParameters.CurrProtocol )
		{
			// This is the last handled protocol; any other CurrProtocol value falls through with
			// the held frame unchanged.
			if( ( null != CPTTGui.SpecificProfileFRM ) && 
					!( CPTTGui.SpecificProfileFRM instanceof CPTTProfileFepFrame  ) )
			{
				CPTTGui.SpecificProfileFRM.dispose();
				CPTTGui.SpecificProfileFRM = null;
			}
			
			if( null == CPTTGui.SpecificProfileFRM )
			{
				CPTTGui.SpecificProfileFRM = new CPTTProfileFepFrame();
				AWTHelper.placeSubwindow(CPTTGui.SpecificProfileFRM, CPTTGui.MainFRM, 
						2 * RWmInfo.BorderDecoWidth + CPTTGui.WndwDsplcmnt, 2 * RWmInfo.TitleDecoHeight + CPTTGui.WndwDsplcmnt);
			}
			
			((CPTTProfileFepFrame)CPTTGui.SpecificProfileFRM).showFrame(CurrLocalParameters);
		}
	}
}
