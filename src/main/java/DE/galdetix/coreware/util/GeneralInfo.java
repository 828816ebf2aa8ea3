/*
 * Classifies the running Java version, runtime vendor, operating system and process bitness once,
 * when the class is first loaded, into public static boolean flags that other code reads, such as
 * the Windows flags BrowserLauncher tests. Every flag starts false, and the static initializer
 * sets only the ones that match the system properties. At most one Java-version flag is set, and
 * at most one OS branch is taken. Values it does not recognise print a message to standard error
 * instead of failing. The flags are not final, so other code can still overwrite them later.
 */
package DE.galdetix.coreware.util;

public class GeneralInfo
{
  public static final String FVMId="<$HeaderC: GeneralInfo.java\\-16\\-18-Sep-16 12:04:57$>";
    

  // Classification according Java version
  public static boolean
      RunningWithJava_1_1 = false
    , RunningWithJava_1_2 = false
    , RunningWithJava_1_3 = false
    , RunningWithJava_1_4 = false
    , RunningWithJava_1_5 = false
    , RunningWithJava_1_6 = false
    , RunningWithJava_1_7 = false
    , RunningWithJava_1_8 = false
    , RunningWithOpenJDK  = false
    ;

  public static boolean
    Running64BitProcess = false;
      
  
  // Classification according operating system
  public static boolean
      RunningOnLinux         = false
    , RunningOniX86_Linux    = false
    , RunningOnArm_Linux     = false
    , RunningOniX86_WIN32    = false  // True also when running on 64 bit version
    , RunningOniX86_WIN32_9x = false
    , RunningOniX86_WIN32_NT = false

    , RunningOniX86_WIN32_NT4   = false
    , RunningOniX86_WIN32_NT5_0 = false
    , RunningOniX86_WIN32_NT5_1 = false
    , RunningOniX86_WIN32_NT6_0 = false
    , RunningOniX86_WIN32_NT6_1 = false
    , RunningOniX86_WIN32_NT6_2 = false
    , RunningOniX86_WIN32_NT6_3 = false
    , RunningOniX86_WIN32_NT10 = false
    ;
  
  
  /**
   * Runs four steps in order: Java version, runtime name, OS name, architecture and version, then
   * data model. Each step reads system properties and only ever sets flags to true.
   */
  static
  {
    String
        lsJavaVersion    = System.getProperty("java.version");
        
    // The first matching prefix wins, so "1.8.0_151" sets only RunningWithJava_1_8. A string such
    // as "11.0.2" matches none of the prefixes, so it only prints a message.
    if        (lsJavaVersion.startsWith ("1.1")) { RunningWithJava_1_1 = true;
    } else if (lsJavaVersion.startsWith ("1.2")) { RunningWithJava_1_2 = true;
    } else if (lsJavaVersion.startsWith ("1.3")) { RunningWithJava_1_3 = true;
    } else if (lsJavaVersion.startsWith ("1.4")) { RunningWithJava_1_4 = true;
    } else if (lsJavaVersion.startsWith ("1.5")) { RunningWithJava_1_5 = true;
    } else if (lsJavaVersion.startsWith ("1.6")) { RunningWithJava_1_6 = true;
    } else if (lsJavaVersion.startsWith ("1.7")) { RunningWithJava_1_7 = true;
    } else if (lsJavaVersion.startsWith ("1.8")) { RunningWithJava_1_8 = true;
    } else
    	
    System.err.println (GeneralInfo.class.getName()+": Cannot determine Java version \""+lsJavaVersion+"\"");

    
    String
        lsJavaRuntimeName = System.getProperty("java.runtime.name");

    // A runtime whose name starts with Java(TM) needs no flag. Only OpenJDK is marked, and any
    // other name is reported.
    if (lsJavaRuntimeName.startsWith ("Java(TM)"))
    { // OK
    }
    else if (lsJavaRuntimeName.startsWith ("OpenJDK"))
         { RunningWithOpenJDK  = true;
         }
         else System.err.println (GeneralInfo.class.getName()+": Cannot determine Java Runtime \""+lsJavaRuntimeName+"\"");
    
    
    // The OS name is lower-cased so the prefix tests match regardless of case, turning "Windows
    // 10" into "windows 10"; the architecture and version are compared as given.
    String
        lsOsName    = System.getProperty("os.name").toLowerCase(),
        lsOsArch    = System.getProperty("os.arch"),
        lsOsVersion = System.getProperty("os.version");
    
    // Both 32-bit (i386, x86) and 64-bit (amd64) Linux count as x86 Linux.
    if (   lsOsName.startsWith ("linux")
        && (   lsOsArch.startsWith ("i386")
            || lsOsArch.startsWith ("x86")
            || lsOsArch.startsWith ("amd64")
           )
       )
    {
      RunningOnLinux      = true;
      RunningOniX86_Linux = true;
    }
    else
    if (   lsOsName.startsWith ("linux")
        && (   lsOsArch.startsWith ("arm")
           )
       )
    {
      // ARM Linux also sets the shared Linux flag, so code that accepts any Linux can test
      // RunningOnLinux alone.
      RunningOnLinux      = true;
      RunningOnArm_Linux  = true;
    }
    else
    
    if (   lsOsName.startsWith ("windows")
        && (   lsOsArch.startsWith ("x86")
            || lsOsArch.startsWith ("amd64") )
       )
    {
      // Set before the version checks, so it stays true for x86 and amd64 Windows even when no
      // version matches and only the message is printed.
      RunningOniX86_WIN32 = true;
      
      // Windows on Intel
      if      (lsOsName.startsWith ("windows nt") && lsOsVersion.startsWith ("4.0"))
      { RunningOniX86_WIN32_NT  = true;
        // Each branch needs both the name prefix and the version prefix, and every NT-family match
        // also sets the shared NT flag.
        RunningOniX86_WIN32_NT4 = true;
      }
      else if (lsOsName.startsWith ("windows 2000") && lsOsVersion.startsWith ("5.0"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT5_0 = true;
      }
      else if (lsOsName.startsWith ("windows xp") && lsOsVersion.startsWith ("5.1"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT5_1 = true;
      }
      else if (lsOsName.startsWith ("windows 2003") && lsOsVersion.startsWith ("5.2"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_0 = true;
      }
      else if (lsOsName.startsWith ("windows server 2003") && lsOsVersion.startsWith ("5.2"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_0 = true;
      }
      else if (lsOsName.startsWith ("windows vista") && lsOsVersion.startsWith ("6.0"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_0 = true;
      }
      else if (lsOsName.startsWith ("windows server 2008") && lsOsVersion.startsWith ("6.0"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_0 = true;
      }
      else if (lsOsName.startsWith ("windows 7") && lsOsVersion.startsWith ("6.1"))
      { RunningOniX86_WIN32_NT = true;
        RunningOniX86_WIN32_NT6_1 = true;
      }
      else if (lsOsName.startsWith ("windows server 2008 r2") && lsOsVersion.startsWith ("6.1"))
      { RunningOniX86_WIN32_NT    = true;
        // Order matters here: "windows server 2008 r2" also starts with "windows server 2008", and
        // only its 6.1 version, which fails the earlier 6.0 test, lets it reach this branch.
        RunningOniX86_WIN32_NT6_1 = true;
      }
      else if (lsOsName.startsWith ("windows 8") && lsOsVersion.startsWith ("6.2"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_2 = true;
      }
      else if (lsOsName.startsWith ("windows server 2012") && lsOsVersion.startsWith ("6.2"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_2 = true;
      }
      else if (lsOsName.startsWith ("windows 8.1") && lsOsVersion.startsWith ("6.3"))
      { RunningOniX86_WIN32_NT    = true;
        // "windows 8.1" also starts with "windows 8", but its 6.3 version fails the earlier 6.2
        // test, so it lands here; "windows server 2012 r2" below relies on the same effect.
        RunningOniX86_WIN32_NT6_3 = true;
      }
      else if (lsOsName.startsWith ("windows server 2012 r2") && lsOsVersion.startsWith ("6.3"))
      { RunningOniX86_WIN32_NT    = true;
        RunningOniX86_WIN32_NT6_3 = true;
      }
      else if (lsOsName.startsWith ("windows 10") && lsOsVersion.startsWith ("10.0"))
      { RunningOniX86_WIN32_NT = true;
        RunningOniX86_WIN32_NT10 = true;
      }
      else if (lsOsName.startsWith ("windows 95") || lsOsName.startsWith ("windows 98") || lsOsName.startsWith ("windows me"))
      { RunningOniX86_WIN32_9x  = true;
      }
      else
      { System.err.println (GeneralInfo.class.getName()+": Cannot determine operating system; \""+lsOsName+"\", \""+lsOsVersion+"\", \""+lsOsArch+"\"");
      }
    }
    else System.err.println (GeneralInfo.class.getName()+": Cannot determine operating system; \""+lsOsName+"\", \""+lsOsVersion+"\", \""+lsOsArch+"\"");


    
    // Only the exact value "64" marks a 64-bit process; any other value leaves the flag false.
    if (System.getProperty("sun.arch.data.model").equals("64"))
      Running64BitProcess = true;
  }  
  
}
