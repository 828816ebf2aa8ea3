package DE.galdetix.comprotware.uec;

public class CPUECV3Iec101n4Al{

  static final public String   FVMId = "<$HeaderC: CPUECV3Iec101n4Al.java\\-2\\-06-Apr-20 16:20:20$>";
  
  /**
   * Type identification codes as carried in the first octet of an IEC 60870-5-101/104 ASDU. The
   * numbering has gaps, so the constants cannot be used as array indices without a lookup.
   */
  static final public short    TYPEID1_M_SP_NA_1 =   1; // Einzelinformation
  static final public short    TYPEID2_M_SP_TA_1 =   2; // Einzelinformation mit Zeitmarke
  static final public short    TYPEID3_M_DP_NA_1 =   3; // Doppelinformation
  static final public short    TYPEID4_M_DP_TA_1 =   4; // Doppelinformation mit Zeitmarke
  static final public short    TYPEID5_M_ST_NA_1 =   5; // Stelllageninformation
  static final public short    TYPEID6_M_ST_TA_1 =   6; // Stelllageninformation mit Zeitmarke
  static final public short    TYPEID7_M_BO_NA_1 =   7; // Bitfolge von 32 Bit
  static final public short    TYPEID8_M_BO_TA_1 =   8; // Bitfolge von 32 Bit mit Zeitmarke
  static final public short    TYPEID9_M_ME_NA_1 =   9; // Messwert, normalisierter Wert
  static final public short    TYPEID10_M_ME_TA_1 =  10; // Messwert, normalisierter Wert mit Zeitmarke
  static final public short    TYPEID11_M_ME_NB_1 =  11; // Messwert, skalierter Wert
  static final public short    TYPEID12_M_ME_TB_1 =  12; // Messwert, skalierter Wert mit Zeitmarke
  static final public short    TYPEID13_M_ME_NC_1 =  13; // Messwert, Kurzzahl
  static final public short    TYPEID14_M_ME_TC_1 =  14; // Messwert, Kurzzahl mit Zeitmarke
  static final public short    TYPEID15_M_IT_NA_1 =  15; // Zaehlwert
  static final public short    TYPEID16_M_IT_TA_1 =  16; // Zaehlwert mit Zeitmarke
  static final public short    TYPEID17_M_EP_TA_1 =  17; // Ereignis an Schutzeinrichtung mit Zeitmarke
  static final public short    TYPEID18_M_EP_TB_1 =  18; // Start, Ende Gruppe an Schutzeinrichtung mit Zeitmarke
  static final public short    TYPEID19_M_EP_TC_1 =  19; // Relaisbefehls-Übertragung an Schutzeinrichtung mit Zeitmarke
  static final public short    TYPEID20_M_PS_NA_1 =  20; // Paket von Bits der Einfachmeldung ohne Zeitmarke
  static final public short    TYPEID21_M_ME_ND_1 =  21; // Messwert, normalisierter Wert ohne Qualitätsbeschreibung 
  /**
   * Codes 30 to 40 repeat the meanings of the earlier odd types 2 to 16 and 17 to 19, but with the
   * seven-octet time tag (CP56Time2a) in place of the short one. Pick the code that matches the
   * time format being sent.
   */
  static final public short    TYPEID30_M_SP_TB_1 =  30; // Einzelinformation mit Zeitmarke 
  static final public short    TYPEID31_M_DP_TB_1 =  31; // Doppelinformation mit Zeitmarke 
  static final public short    TYPEID32_M_ST_TB_1 =  32; // Stelllageninformation mit Zeitmarke 
  static final public short    TYPEID33_M_BO_TB_1 =  33; // Bitfolge von 32 Bit mit Zeitmarke 
  static final public short    TYPEID34_M_ME_TD_1 =  34; // Messwert, normalisierter Wert mit Zeitmarke 
  static final public short    TYPEID35_M_ME_TE_1 =  35; // Messwert, skalierter Wert mit Zeitmarke 
  static final public short    TYPEID36_M_ME_TF_1 =  36; // Messwert, Kurzzahl mit Zeitmarke
  static final public short    TYPEID37_M_IT_TB_1 =  37; // Zaehlwert mit Zeitmarke
  static final public short    TYPEID38_M_EP_TD_1 =  38; // Ereignis an Schutzeinrichtung mit Zeitmarke 
  static final public short    TYPEID39_M_EP_TE_1 =  39; // Start, Ende Gruppe an Schutzeinrichtung mit Zeitmarke
  static final public short    TYPEID40_M_EP_TF_1 =  40; // Relaisbefehls-Übertragung an Schutzeinrichtung mit Zeitmarke
  static final public short    TYPEID41_S_IT_TC_1 =  41; // Integrierte Summenwerte mit Zeitmarke
  /**
   * Codes 45 to 64 are in the command direction. Everything above is in the monitoring direction.
   */
  static final public short    TYPEID45_C_SC_NA_1 =  45; // Einfachbefehl
  static final public short    TYPEID46_C_DC_NA_1 =  46; // Doppelbefehl
  static final public short    TYPEID47_C_RC_NA_1 =  47; // Stellbefehl
  static final public short    TYPEID48_C_SE_NA_1 =  48; // Sollwertdefinition, normalisierter Wert
  static final public short    TYPEID49_C_SE_NB_1 =  49; // Sollwertdefinition, skalierter Wert
  static final public short    TYPEID50_C_SE_NC_1 =  50; // Sollwertdefinition, Kurzzahl
  static final public short    TYPEID51_C_BO_NA_1 =  51; // Bitfolge von 32 Bit
  static final public short    TYPEID58_C_SC_TA_1 =  58; // Einfachbefehl mit Zeitmarke
  static final public short    TYPEID59_C_DC_TA_1 =  59; // Doppelbefehl mit Zeitmarke
  static final public short    TYPEID60_C_RC_TA_1 =  60; // Stellbefehl mit Zeitmarke
  static final public short    TYPEID61_C_SE_TA_1 =  61; // Sollwertdefinition, normalisierter Wert mit Zeitmarke
  static final public short    TYPEID62_C_SE_TB_1 =  62; // Sollwertdefinition, skalierter Wert mit Zeitmarke
  static final public short    TYPEID63_C_SE_TC_1 =  63; // Sollwertdefinition, Kurzzahl mit Zeitmarke
  static final public short    TYPEID64_C_BO_TA_1 =  64; // Bitfolge von 32 Bit mit Zeitmarke
  static final public short    TYPEID70_M_EI_NA_1 =  70; // Ende/Initialisierung
  static final public short    TYPEID81_S_CH_NA_1 =  81; // Informationen über Geräteschalter
  static final public short    TYPEID82_S_RP_NA_1 =  82; // Informationen über den Repräsentanten
  static final public short    TYPEID83_S_AR_NA_1 =  83; // Archivierter Parametersatz
  /**
   * Codes 81 to 95 are private-range types that this tool uses. They are not part of the companion
   * standard.
   */
  static final public short    TYPEID84_S_KR_NA_1 =  84; // Kennwort-Response
  static final public short    TYPEID85_S_KS_NA_1 =  85; // Kennwort anfordern
  static final public short    TYPEID86_S_KC_NA_1 =  86; // Kennwort-Status
  static final public short    TYPEID87_S_ER_NA_1 =  87; // Fehlerantwort
  static final public short    TYPEID88_S_UC_NA_1 =  88; // Kommando zum Bootloader
  static final public short    TYPEID90_S_US_NA_1 =  90; // Unquittierte Meldungen
  static final public short    TYPEID91_S_UQ_NA_1 =  91; // Quittierte Meldungen
  static final public short    TYPEID92_S_UR_NA_1 =  92; // Archivierte, unquittierte Meldungen
  static final public short    TYPEID93_S_UK_NA_1 =  93; // Archivierte, quittierte Meldungen
  static final public short    TYPEID94_S_UA_NA_1 =  94; // Parameterwert mit Adresse
  /**
   * This constant has no comment. Its number differs from code 88, although both names carry the
   * same S_UC part.
   */
  static final public short    TYPEID95_S_UC_NA_1 =  95;
  /**
   * Codes 100 to 107 are system commands in the control direction.
   */
  static final public short    TYPEID100_C_IC_NA_1 = 100; // Generalabfrage
  static final public short    TYPEID101_C_CI_NA_1 = 101; // Zählerfernabfrage
  static final public short    TYPEID102_C_RD_NA_1 = 102; // Lesen
  static final public short    TYPEID103_C_CS_NA_1 = 103; // Zeitsynchronisation
  static final public short    TYPEID104_C_TS_NA_1 = 104; // Prüfung
  static final public short    TYPEID105_C_RP_NA_1 = 105; // Rücksetzen
  static final public short    TYPEID106_C_CD_NA_1 = 106; // Verzögerungszeit
  static final public short    TYPEID107_C_TS_TA_1 = 107; // Befehl zur Prüfung mit Prüfsatznummer mit Zeitmarke
  static final public short    TYPEID110_P_ME_NA_1 = 110; // Parameter von Messwerten, normalisierter Wert
  static final public short    TYPEID111_P_ME_NB_1 = 111; // Parameter von Messwerten, skalierter Wert
  static final public short    TYPEID112_P_ME_NC_1 = 112; // Parameter von Messwerten, Kurzzahl
  static final public short    TYPEID113_P_AC_NA_1 = 113; // Parameter-Aktivierung
  /**
   * Codes 120 to 127 belong to file transfer.
   */
  static final public short    TYPEID120_F_FR_NA_1 = 120; // Meldedatei bereit
  static final public short    TYPEID121_F_SR_NA_1 = 121; // Bereitschaft einer Unterdatei
  static final public short    TYPEID122_F_SC_NA_1 = 122; // Datei abrufen
  static final public short    TYPEID123_F_LS_NA_1 = 123; // Letzter Abschnitt/Letztes Segment
  static final public short    TYPEID124_F_AF_NA_1 = 124; // Bestätigung von Dateien/Abschnitten
  static final public short    TYPEID125_F_SG_NA_1 = 125; // Segment
  static final public short    TYPEID126_F_DR_TA_1 = 126; // Verzeichnis mit Zeitmarke
  static final public short    TYPEID127_F_SC_NB_1 = 127; // Kommando für Dateioperationen
  
	/**
	 * Variable structure qualifier octet. The low seven bits hold the object count and bit 0x80
	 * (SQ) marks a sequence of consecutive addresses. VSQ_SQ_ONE = 0x81 means one element with SQ
	 * set.
	 */
	static final public short    VSQ_ONE = 0x01;
	static final public short    VSQ_SQ  = 0x80;
  static final public short    VSQ_SQ_ONE = VSQ_SQ | VSQ_ONE;
	
	/**
	 * Cause of transmission values. These fill only the low six bits of the COT octet. Bit 0x40
	 * (COT_NEG) and bit 0x80 (COT_TEST) are ORed on top, so 7 | 64 = 71 is a negative activation
	 * confirmation.
	 */
	static final public short    COT1_PERCYC =    (1);  // Zyklisch/Periodisch
  static final public short    COT2_BACK =      (2);  // Hintergrundabfrage
  static final public short    COT3_SPONT =     (3);  // Spontan
  static final public short    COT4_INIT =      (4);  // Initialisiert
  static final public short    COT5_REQ =       (5);  // Anforderung oder angeforderte Daten
  static final public short    COT6_ACT =       (6);  // Aktivierung
  static final public short    COT7_ACTCON =    (7);  // Ausführungsbestätigung
  static final public short    COT8_DEACT =     (8);  // Deaktivierung
  static final public short    COT9_DEACTCON =  (9);  // Deaktivierungsbestätigung
  static final public short    COT10_ACTTERM =  (10); // Terminierung der Aktivierung
  static final public short    COT11_RETREM =   (11); // Rückmeldung, verursacht durch eine ferne Einheit
  static final public short    COT12_RETLOC =   (12); // Rückmeldung, verursacht durch eine lokale Anforderung
  static final public short    COT13_FILE =     (13); // Datei transfer
  static final public short    COT14_AUTH =     (14); // Authentifizierung
  static final public short    COT15_MAKEY =    (15); // Sitzungsschlüssel
  static final public short    COT16_MUKEY =    (16); // Master-Schlüssel
  
  static final public short    COT20_INROGEN =  (20); // Antwort auf Generalabfrage
// 21 - 36 reserviert für Antworten auf Gruppenabfragen 
  static final public short    COT44_UNKTYPID = (44); // Unbekannter Typ der Kennung
  static final public short    COT45_UNKCOT =   (45); // Unbekannte Übertragungsursache
  static final public short    COT46_UNKCA =    (46); // Unbekannte gemeinsame Adresse von ASDU
  static final public short    COT47_UNKIOA =   (47); // Unbekannte Objektadresse
  static final public short    COT_NEG =        (64);
  static final public short    COT_TEST =       (128);

}
