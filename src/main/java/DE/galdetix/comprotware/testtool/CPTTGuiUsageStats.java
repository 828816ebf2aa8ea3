package DE.galdetix.comprotware.testtool;

import DE.galdetix.coreware.awt.RToolTip;
import DE.galdetix.coreware.util.RMsgLog;

/**
 * CPTTGuiUsageStats.
 * Usage statistics collected and reported by CPTT
 */
class CPTTGuiUsageStats
{
  /**
   * Counters are plain static ints with no synchronization, so an increment made on a thread other
   * than the reporting one has no visibility or atomicity guarantee.
   */
  private static int NMlsStrtdDurSimMaster;
  private static int NMlsStrtdDurSimSlave;
  private static int NUecsSuccCalldDurSimMon;
  private static int NMetaMsgsSuccSend;
  private static int NMlgsSuccOpened;
  private static int NMlgsSuccSaved;
  private static int NMlgsSuccLoggingStarted;
  private static int NMlgsSuccSplit;
  private static int NMlsSuccOpened;
  private static int NMlsSuccSaved;
  private static int NDtaObjNamsSuccOpened;
  private static int NMlsSuccCreated;
  private static int NHexdumpsSuccImported;
  private static int NPcapsSuccImported;
  private static int NMicroScadasSuccImported;
  private static int NHtmlsSuccExported;
  private static int NRtfsSuccExported;
  private static int NTxtfilesSuccExported;
  private static int NImportableTxtfilesSuccExported;
  private static int NPcapsSuccExported;
  private static int NDtaObjNamsMadVis;
  
  
  /**
   * Reset all usage counters to 0
   */
  public static void reset()
  {
    // Every counter must be zeroed here; a counter left out of this list would keep its old count
    // across resets and be reported again.
    NMlsStrtdDurSimMaster = 0;
    NMlsStrtdDurSimSlave = 0;
    NUecsSuccCalldDurSimMon = 0;
    NMetaMsgsSuccSend = 0;
    NMlgsSuccOpened = 0;
    NMlgsSuccSaved = 0;
    NMlgsSuccLoggingStarted = 0;
    NMlgsSuccSplit = 0;
    NMlsSuccOpened = 0;
    NMlsSuccSaved = 0;
    NDtaObjNamsSuccOpened = 0;
    NMlsSuccCreated = 0;
    NHexdumpsSuccImported = 0;
    NPcapsSuccImported = 0;
    NMicroScadasSuccImported = 0;
    NHtmlsSuccExported = 0;
    NRtfsSuccExported = 0;
    NTxtfilesSuccExported = 0;
    NImportableTxtfilesSuccExported = 0;
    NPcapsSuccExported = 0;
    NDtaObjNamsMadVis = 0;
  }
  
  
  /**
   * Increase usage count.
   */
  public static void incrMlsStrtdDurSimMaster()
  {
    // Only this counter is logged when it changes; the others are silent until
    // getUrlQuerySubstring reads them.
    ++NMlsStrtdDurSimMaster;
    // TODO? Is this too much for a XDIAG level?
    RMsgLog.XDIAG.println("NMlsStrtdDurSimMaster = " + NMlsStrtdDurSimMaster);      // ###info usage logging
  }
  
  /**
   * Increase usage count.
   */
  public static void incrMlsStrtdDurSimSlave()
  {
    // At Integer.MAX_VALUE the increment wraps to a negative value, and the "0 <" test then leaves
    // the key out of the report.
    ++NMlsStrtdDurSimSlave;
  }

  /**
   * Increase usage count.
   */
  public static void incrUecsSuccCalldDurSimMon()
  {
    ++NUecsSuccCalldDurSimMon;
  }

  /**
   * Increase usage count.
   */
  public static void incrMetaMsgsSuccSend()
  {
    ++NMetaMsgsSuccSend;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlgsSuccOpened()
  {
    ++NMlgsSuccOpened;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlgsSuccSaved()
  {
    ++NMlgsSuccSaved;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlgsSuccLoggingStarted()
  {
    ++NMlgsSuccLoggingStarted;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlgsSuccSplit()
  {
    ++NMlgsSuccSplit;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlsSuccOpened()
  {
    ++NMlsSuccOpened;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlsSuccSaved()
  {
    ++NMlsSuccSaved;
  }

  /**
   * Increase usage count.
   */
  public static void incrDtaObjNamsSuccOpened()
  {
    ++NDtaObjNamsSuccOpened;
  }

  /**
   * Increase usage count.
   */
  public static void incrMlsSuccCreated()
  {
    ++NMlsSuccCreated;
  }

  /**
   * Increase usage count.
   */
  public static void incrHexdumpsSuccImported()
  {
    ++NHexdumpsSuccImported;
  }

  /**
   * Increase usage count.
   */
  public static void incrPcapsSuccImported()
  {
    ++NPcapsSuccImported;
  }

  /**
   * Increase usage count.
   */
  public static void incrMicroScadasSuccImported()
  {
    ++NMicroScadasSuccImported;
  }

  /**
   * Increase usage count.
   */
  public static void incrHtmlsSuccExported()
  {
    ++NHtmlsSuccExported;
  }

  /**
   * Increase usage count.
   */
  public static void incrRtfsSuccExported()
  {
    ++NRtfsSuccExported;
  }

  /**
   * Increase usage count.
   */
  public static void incrTxtfilesSuccExported()
  {
    ++NTxtfilesSuccExported;
  }


  /**
   * Increase usage count.
   */
  public static void incrImportableTxtfilesSuccExported()
  {
    ++NImportableTxtfilesSuccExported;
  }

  /**
   * Increase usage count.
   */
  public static void incrPcapsSuccExported()
  {
    ++NPcapsSuccExported;
  }

  /**
   * Increase usage count.
   */
  public static void incrDtaObjNamsMadVis()
  {
    ++NDtaObjNamsMadVis;
  }


  /**
   * Get usage statistic counters as URL query substring.
   * 
   * @return
   *         URL query substring containing usage statistic counters
   */
  public static String getUrlQuerySubstring()
  {
    // AMMls: Master MessageLists started during Duration Simulation
    // ASMls: Slave MessageLists started during Duration Simulation
    // AUec:  Update to EndCorrespondents during Duration Simulation
    // ASdMeta: Send MetaMessage
    // GMlgOp:  MessageLoGs opened
    // GMlgSv:  MessageLoGs saved
    // GMlgLg:  MessageLoGs Logging started
    // GMlgSp:  MessageLoGs Split
    // GMlsOp:  MessageLists opened
    // GMlSSv:  MessageLists saved
    // GDONOp:  DatenObjektNamen (SignalNames, ProtocolNames, ...) Opened
    // GMlsCr:  MessageLists Created (including Import)
    //
    // GIHx:    Imported HEXDump files
    // GIPp:    Imported PacketPlayer captures
    // GIUs:    Imported MicroScada text file exports
    //
    // GEHl:    Exported Hypertext Markup Language files
    // GERf:    Exported Rich Text Format files
    // GETx:    Exported Text files
    // GEITx:   Exported importable Text files
    // GEPp:    Exported PacketPlayer captures
    // GDONVs:  DatenObjektName Viewer Started
    // GTtMdVs: Tool Tip Made Visible
    
    StringBuilder strbuf = new StringBuilder();
    
    // Only positive counters are emitted, so a zero count adds no key at all and a fresh or reset
    // state yields an empty string. Each pair starts with '&', so the caller appends the result
    // after an existing query part rather than after a bare '?'. For example, 3 master lists and 1
    // HTML export give "&AMMls=3&GEHl=1".
    if ( 0 < NMlsStrtdDurSimMaster)
    {strbuf.append("&AMMls=");strbuf.append(NMlsStrtdDurSimMaster);}
    if ( 0 < NMlsStrtdDurSimSlave)
    {strbuf.append("&ASMls=");strbuf.append(NMlsStrtdDurSimSlave);}
    if ( 0 < NUecsSuccCalldDurSimMon)
    {strbuf.append("&AUec=");strbuf.append(NUecsSuccCalldDurSimMon);}
    if ( 0 < NMetaMsgsSuccSend)
    {strbuf.append("&ASdMeta=");strbuf.append(NMetaMsgsSuccSend);}
    if ( 0 < NMlgsSuccOpened)
    {strbuf.append("&GMlgOp=");strbuf.append(NMlgsSuccOpened);}
    if ( 0 < NMlgsSuccSaved)
    {strbuf.append("&GMlgSv=");strbuf.append(NMlgsSuccSaved);}
    if ( 0 < NMlgsSuccLoggingStarted)
    {strbuf.append("&GMlgLg=");strbuf.append(NMlgsSuccLoggingStarted);}
    if ( 0 < NMlgsSuccSplit)
    {strbuf.append("&GMlgSp=");strbuf.append(NMlgsSuccSplit);}
    if ( 0 < NMlsSuccOpened)
    {strbuf.append("&GMlsOp=");strbuf.append(NMlsSuccOpened);}
    if ( 0 < NMlsSuccSaved)
    {strbuf.append("&GMlSSv=");strbuf.append(NMlsSuccSaved);}
    if ( 0 < NDtaObjNamsSuccOpened)
    {strbuf.append("&GDONOp=");strbuf.append(NDtaObjNamsSuccOpened);}
    if ( 0 < NMlsSuccCreated)
    {strbuf.append("&GMlsCr=");strbuf.append(NMlsSuccCreated);}

    // Keys are written in this fixed order. Values are decimal ints, so they need no URL encoding.
    if ( 0 < NHexdumpsSuccImported)
    {strbuf.append("&GIHx=");strbuf.append(NHexdumpsSuccImported);}
    if ( 0 < NPcapsSuccImported)
    {strbuf.append("&GIPp=");strbuf.append(NPcapsSuccImported);}
    if ( 0 < NMicroScadasSuccImported)
    {strbuf.append("&GIUs=");strbuf.append(NMicroScadasSuccImported);}
    
    if ( 0 < NHtmlsSuccExported)
    {strbuf.append("&GEHl=");strbuf.append(NHtmlsSuccExported);}
    if ( 0 < NRtfsSuccExported)
    {strbuf.append("&GERf=");strbuf.append(NRtfsSuccExported);}
    if ( 0 < NTxtfilesSuccExported)
    {strbuf.append("&GETx=");strbuf.append(NTxtfilesSuccExported);}
    if ( 0 < NImportableTxtfilesSuccExported)
    {strbuf.append("&GEITx=");strbuf.append(NImportableTxtfilesSuccExported);}
    if ( 0 < NPcapsSuccExported)
    {strbuf.append("&GEPp=");strbuf.append(NPcapsSuccExported);}
    if ( 0 < NDtaObjNamsMadVis)
    {strbuf.append("&GDONVs=");strbuf.append(NDtaObjNamsMadVis);}

    // Tool tip visibility count is kept by RToolTip itself
    int nTimesMadeAnyVisible = RToolTip.getNTimesMadeAnyVisible();
    // This count comes from RToolTip, so reset() does not clear it.
    if ( 0 < nTimesMadeAnyVisible)
    {strbuf.append("&GTtMdVs=");strbuf.append(nTimesMadeAnyVisible);}

    // The result may be empty, and it is never null.
    return strbuf.toString();
  }


}  // end CPTTGuiUsageStats
