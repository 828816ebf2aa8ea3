/*
 * Loads a user engine class by name through a new CPTTUserEngineClassLoader and looks for one of
 * three known interfaces among those the class declares directly. checkUserEngineClass only
 * validates the class and collects text for getErrormessage. setUserEngineClass first finishes and
 * clears the engines already held in the shared CPTTGui.Parameters V1, V2 and V3 slots. It then
 * creates an instance of the new class and can call Restart on it. The restart and finish helpers
 * act on whichever slots are non-null.
 */
package DE.galdetix.comprotware.testtool;

import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.coreware.util.MessageClass;
import DE.galdetix.coreware.util.MessageLogger;

/**
 * Class managing the User Engine Class.<br>
 */
public class CPTTUECManager {
	/** File,Version and Id string. */
	public static final String FVMId = "<$HeaderC: CPTTUECManager.java\\-21\\-19-Jul-15 11:03:11$>";

	/**
	 * Replaced by a new loader on every check or set call, so each load goes through a fresh
	 * loader instance.
	 */
	private CPTTUserEngineClassLoader UserEngineClassLDR;

	/**
	 * Rebuilt at the start of each checkUserEngineClass call and read by getErrormessage.
	 */
	private StringBuffer Errormessages;
	
	/**
	 * These names are compared as strings with Class.getName(), not by Class identity.
	 */
	private static final String USER_ENGINE_INTERFACE_1 = "DE.galdetix.comprotware.testtool.CPTTEngUserV1Interface"; 
	private static final String USER_ENGINE_INTERFACE_2 = "DE.galdetix.comprotware.testtool.CPTTEngUserV2Interface"; 
	private static final String USER_ENGINE_INTERFACE_3 = "DE.galdetix.comprotware.uec.CPUECV3Interface";

	//--------------------------------------------------------
	//check if a class implements User Engine Interface
	//--------------------------------------------------------
	public boolean checkUserEngineClass(String UserEngineClass) {
		int i;
		String InterfaceClass;
		boolean RetCode=true;

		Errormessages = new StringBuffer();
		// An empty name skips loading and returns true with no messages.
		if(UserEngineClass.length()>0) {
			try {
				UserEngineClassLDR = new CPTTUserEngineClassLoader();
				Class<?> DynamicClass = UserEngineClassLDR.loadClass(UserEngineClass);
				Class<?>[] Interfaces = DynamicClass.getInterfaces();
				// The loop stops at the first known interface. If none matches, i ends equal to
				// Interfaces.length, which the test below detects. Example: a class declaring only
				// Runnable ends with i=1 and length=1, so the check fails.
				for(i=0, InterfaceClass="";i<Interfaces.length;i++) {
					InterfaceClass = Interfaces[i].getName();
					if (InterfaceClass.equals(USER_ENGINE_INTERFACE_1)) {
						// Version 1 still passes because RetCode stays true, but a note is left in
						// the messages.
						Errormessages.append("UEC Interface Version 1 is withdrawn; Use UEC Interface Version 3 instead");
						break;
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_2)) {
						break;
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_3)) {
						break;
					}
				}
				if(i>=Interfaces.length) {
					Errormessages.append(CPTTGui.Localizer.getL10nCleartext("L10nGuiUsrEngClssIntrfcNotImpl%2",UserEngineClass,USER_ENGINE_INTERFACE_3));
					RetCode = false;
				}
			} catch(Exception e) {
				// A newline is added only when earlier text exists, so the class-not-found text
				// starts on its own line.
				if(Errormessages.length()>0) {
					Errormessages.append("\n");
				}
				Errormessages.append(CPTTGui.Localizer.getL10nCleartext("L10nGuiUsrEngClssClassNotFound%1",UserEngineClass));
				RetCode = false;
			}
		}
		return(RetCode);
	}
	
	//================================================================
	/**
	 * Returns the error messages.
	 * @return	Error messages
	 */
	public String getErrormessage() {
		return(new String(Errormessages));
	}
	
	//--------------------------------------------------------
	//set new User Engine Class
	//--------------------------------------------------------
	public void setUserEngineClass(String UserEngineClass, boolean CallUserEngine) {
		int i;
		Class<?> DynamicClass;
		String InterfaceClass;

		// Finish runs on the old engines before their slots are cleared, even if the new class
		// later fails to load.
		removeAllUserEngineClasses();

		CPTTGui.Parameters.CallUserEngine = CallUserEngine;
		CPTTGui.Parameters.UECUserEntry = UserEngineClass;
		// An empty name stores the flag and entry but leaves all three slots null.
		if(UserEngineClass.length()>0) {
			try {
				UserEngineClassLDR = new CPTTUserEngineClassLoader();
				DynamicClass   = UserEngineClassLDR.loadClass(UserEngineClass);
				Class<?>[] Interfaces = DynamicClass.getInterfaces();
				for(i=0, InterfaceClass="";i<Interfaces.length;i++) {
					InterfaceClass = Interfaces[i].getName();
					if(InterfaceClass.equals(USER_ENGINE_INTERFACE_1)) {
						break;
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_2)) {
						break;
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_3)) {
						break;
					}
				}
				// The instance is made with the no-arg constructor. A class without a known
				// interface leaves every slot null and reports no error.
				if(i<Interfaces.length) {
					if(InterfaceClass.equals(USER_ENGINE_INTERFACE_1)) {
						CPTTGui.Parameters.UserEngineV1 = (CPTTEngUserV1Interface)DynamicClass.newInstance();
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_2)) {
						CPTTGui.Parameters.UserEngineV2 = (CPTTEngUserV2Interface)DynamicClass.newInstance();
					} else if(InterfaceClass.equals(USER_ENGINE_INTERFACE_3)) {
						CPTTGui.Parameters.UserEngineV3 = (CPUECV3Interface)DynamicClass.newInstance();
					}
				}
				//call Restart()
				if(CPTTGui.Parameters.CallUserEngine && CPTTGui.Parameters.UserEngineV1!=null) {
					CPTTGui.Parameters.UserEngineV1.Restart();
				}
				if(CPTTGui.Parameters.CallUserEngine && CPTTGui.Parameters.UserEngineV2!=null) {
					CPTTGui.Parameters.UserEngineV2.Restart();
				}
				if(CPTTGui.Parameters.CallUserEngine && CPTTGui.Parameters.UserEngineV3!=null) {
					CPTTGui.Parameters.UserEngineV3.Restart();
				}
			} catch(Throwable e) {
				CPTTGui.Parameters.UserEngineV1 = null;
				CPTTGui.Parameters.UserEngineV2 = null;
				CPTTGui.Parameters.UserEngineV3 = null;
				e.printStackTrace();
			}
		}
	}

	//--------------------------------------------------------
	//restart all User Engine Classes
	//--------------------------------------------------------
	public void restartAllUserEngineClasses() {
		// V2 is restarted only when V1 is null. Only V3 is wrapped, so its exceptions are logged
		// while exceptions from V1 or V2 reach the caller.
		if(CPTTGui.Parameters.UserEngineV1!=null) {
			CPTTGui.Parameters.UserEngineV1.Restart();
		} else if(CPTTGui.Parameters.UserEngineV2!=null) {
			CPTTGui.Parameters.UserEngineV2.Restart();
		}
		try {
			if(CPTTGui.Parameters.UserEngineV3!=null) {
				CPTTGui.Parameters.UserEngineV3.Restart();
			}
		} catch(Exception e) {
			MessageLogger.Instance.printLn(CPTTGui.Parameters.UserEngineV3.getClass(), MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMainUserEngineExcept"));
			e.printStackTrace();
		}
	}

	//--------------------------------------------------------
	//Finish User Engine Classes
	//--------------------------------------------------------
	public void finishAllUserEngineClasses() {
		if(CPTTGui.Parameters.UserEngineV1!=null) {
			CPTTGui.Parameters.UserEngineV1.Finish();
		}
		if(CPTTGui.Parameters.UserEngineV2!=null) {
			CPTTGui.Parameters.UserEngineV2.Finish();
		}
		// Exceptions from V3 Finish are logged and do not stop the caller. Exceptions from V1 or
		// V2 Finish are not caught here.
		try {
			if(CPTTGui.Parameters.UserEngineV3!=null) {
				CPTTGui.Parameters.UserEngineV3.Finish();
			}
		} catch(Exception e) {
			MessageLogger.Instance.printLn(CPTTGui.Parameters.UserEngineV3.getClass(), MessageClass.ERROR, CPTTGui.Localizer.getL10nCleartext("L10nGuiMainUserEngineExcept"));
			e.printStackTrace();
		}
	}

	//--------------------------------------------------------
	//remove all User Engines
	//--------------------------------------------------------
	public void removeAllUserEngineClasses() {
		// Finish is called before the references are dropped, so each engine gets its Finish call
		// before removal.
		finishAllUserEngineClasses();
		CPTTGui.Parameters.UserEngineV1 = null;
		CPTTGui.Parameters.UserEngineV2 = null;
		CPTTGui.Parameters.UserEngineV3 = null;
	}

}
