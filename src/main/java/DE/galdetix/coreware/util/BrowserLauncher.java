/*
 * Opens a URL with the Windows default handler, using "start" on 9x systems and rundll32
 * otherwise; on other systems it does nothing, and launch failures are only printed.
 */
package DE.galdetix.coreware.util;

public final class BrowserLauncher
{
  public static final String
    FVMId="<$HeaderC: BrowserLauncher.java\\-11\\-19-Jul-15 07:51:48$>";
    
  public static final void Start (String pstUrl)
  {
    if (GeneralInfo.RunningOniX86_WIN32)
    {
      try
      {
        if (GeneralInfo.RunningOniX86_WIN32_9x)
          Runtime.getRuntime().exec (new String[] { "start", pstUrl });
        else
          Runtime.getRuntime().exec (new String[] { "rundll32", "url.dll,FileProtocolHandler", pstUrl });
      }
      catch (Exception lc)
      {
        lc.printStackTrace();
      }
    }
  }
  
  
}
