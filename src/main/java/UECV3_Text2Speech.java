import DE.galdetix.comprotware.nom.CPNOMV1Flag;
import DE.galdetix.comprotware.nom.CPNOMV1Message;
import DE.galdetix.comprotware.testtool.jCPlibTDMessage;
import DE.galdetix.comprotware.uec.CPUECV3Interface;
import DE.galdetix.comprotware.uec.CPUECV3Support;

/**
 * User Extension Class template to announce some important messages via Text2Speech.
 */
public class UECV3_Text2Speech implements CPUECV3Interface{
static public final String FVMId = "<$HeaderC: UECV3_Text2Speech.java\\-22\\-13-Jan-21 09:29:04$>";


	/**
	 * Local diagnosis level.
	*/
	private static final int	DiagnosisLevel 		= 5;
	
	/**
	 * Constructor. 
	 * @throws Exception Text-to-speech failures.
	 */
	public UECV3_Text2Speech( ) throws Exception {
		CPUECV3Support.print(UECV3_Text2Speech.class.getName()+ " instantiated");
		// An exception from speech output propagates and stops the class from being instantiated.
		CPUECV3Support.speak("C P T T Text to Speech is up");
	}

	
	/**
	 * Called on a restart of the Testtool.
	 */
	public void Restart( ) {
		CPUECV3Support.print (UECV3_Text2Speech.class.getName()+ " restarted");
	}


	/**
	 * Called after a finish of the Testtool.
	 */
	public void Finish( ) {
		CPUECV3Support.print (UECV3_Text2Speech.class.getName()+ " finished");
	}


	/**
	 * Appends a separator to a non-empty announcement text that does not already end with one.
	 * @param b The announcement text.
	 */
	private static void separate(StringBuffer b) {
		if (b.length() > 0 && b.charAt(b.length() - 1) != ' ') {
			b.append(", ");
		}
	}


	/**
	 * Called repeatedly within a Testtool analysis or production loop.
	 * Announces type, address and value of the received messages.
	 * @param frames The Frames delivered to this UEC.
	 * @param messages The Messages delivered to this UEC.
	 * @throws Exception Text-to-speech failures.
	 */
	public void Loop(jCPlibTDMessage[] frames, jCPlibTDMessage[] messages) throws Exception {
		CPUECV3Support.print("Loop(): Frames/Messages received by UEC:", "  ", frames, messages);
		if (messages != null) {
			int samplecount = messages.length;
			if (samplecount > 0) {
				CPNOMV1Message nomsg;
				// These buffers live outside the message loop, so every object of every message in
				// this call joins one single announcement.
				StringBuffer typdscr = new StringBuffer();
				StringBuffer iodscr = new StringBuffer();
				StringBuffer valdscr = new StringBuffer();
				
				for (int i = 0; i < samplecount; i++) {
					int nomcount = messages[i].Nomlist.size();
					if ( 0 < nomcount ) {
						for (int x = 0; x < nomcount; x++) {
							nomsg = messages[i].Nomlist.elementAt(x);
							separate(typdscr);
							separate(valdscr);
							if (nomsg.ObjectType == CPNOMV1Message.OBJ_TYP_IND) {
								if (nomsg.ObjectVariation == CPNOMV1Message.OBJ_TYP_IND_VAR_SPI) {
									typdscr.append("Single");
									// The invalid flag takes precedence over the value for single
									// points.
									if (nomsg.Flag.iv == CPNOMV1Flag.IV_INVALID) {
										valdscr.append("invalid");
									} else {
										// A value matching neither constant adds only the type
										// word, with no value word.
										if (nomsg.Value == CPNOMV1Message.VAL_SPI_OFF) {
											valdscr.append("off");
										} else if (nomsg.Value == CPNOMV1Message.VAL_SPI_ON) {
											valdscr.append("on");
										}
									}
								} else if (nomsg.ObjectVariation == CPNOMV1Message.OBJ_TYP_IND_VAR_DPI) {
									typdscr.append("Double");
									// The invalid flag takes precedence over the value for double
									// points.
									if (nomsg.Flag.iv == CPNOMV1Flag.IV_INVALID) {
										valdscr.append("invalid");
									} else {
										if (nomsg.Value == CPNOMV1Message.VAL_DPI_OFF) {
											valdscr.append("off");
										} else if (nomsg.Value == CPNOMV1Message.VAL_DPI_ON) {
											valdscr.append("on");
										} else if (nomsg.Value == CPNOMV1Message.VAL_DPI_INTER) {
											valdscr.append("intermediate");
										} else if (nomsg.Value == CPNOMV1Message.VAL_DPI_INDET) {
											valdscr.append("indetermined");
										}
									}
								}
							} else if (nomsg.ObjectType == CPNOMV1Message.OBJ_TYP_MEA) {
								typdscr.append("Measurement");
								valdscr.append("received");
							} else if (nomsg.ObjectType == CPNOMV1Message.OBJ_TYP_CNT) {
								typdscr.append("Counter");
								valdscr.append("received");
							}
							// The address is added only when this flag is set, so the address text
							// can hold fewer entries than the type and value texts.
							if (nomsg.Flag.ol1aav) {
								separate(iodscr);
								iodscr.append(Integer.toString(nomsg.ObjectLevel1Address));
							}
						}
					}
				}

				// Speaks only when at least one object type was recognised; a call with only other
				// objects stays silent.
				if (typdscr.length() > 0) {
					CPUECV3Support.speak(typdscr.toString() + "  " + iodscr.toString() + "  " + valdscr.toString() );
				}

			}
		}
	}

}
