/*
 * Writes one-line log messages to standard error, grouped by severity: the nested classes other
 * than XDIAG forward their println overloads to the shared Instance with their own RMsgSev, while
 * XDIAG's overloads print nothing and return OK. The Class and member overloads fold their
 * arguments into one origin string, and the String, RMsgSev, String printLn builds the line from
 * an optional time tag, the origin right-aligned in brackets, a padded severity name and the text.
 * The static fields showTimetag and filenameFieldMinWidth are read on every call, so changing them
 * affects all later lines from every caller.
 */
package DE.galdetix.coreware.util;

import java.util.Date;

public class RMsgLog
{
  public static final String  FVMId               = "<$YEncHdrC: 5b\\13\\3r9fa140a$>";

  /**
   * When true, each line starts with the current time formatted by TextFormat.HhmmssSssTime,
   * followed by a blank.
   */
  public static boolean showTimetag = false;
  /**
   * Minimum width the origin is right-aligned to inside the brackets; a longer origin is printed
   * whole without truncation, and a zero or negative value adds no padding.
   */
  public static int     filenameFieldMinWidth = 60;
  
  /**
   * Each overload passes its arguments unchanged to the matching Instance.printLn with the
   * severity fixed to INFO and returns its result; the SUCC, WARN, ERROR, FATAL and DIAG classes
   * follow the same pattern.
   */
  public static class INFO
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.INFO, raMsgtext);
    }

    public static RErrcode println(String raRaw, String raMsgtext)
    {
      return Instance.printLn(raRaw, RMsgSev.INFO, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.INFO, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.INFO, raMsgtext);
    }
  }
  
  public static class SUCC
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.SUCC, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.SUCC, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.SUCC, raMsgtext);
    }
  }
  
  public static class WARN
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.WARN, raMsgtext);
    }

    public static RErrcode println(String raRaw, String raMsgtext)
    {
      return Instance.printLn(raRaw, RMsgSev.WARN, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.WARN, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.WARN, raMsgtext);
    }
  }

  public static class ERROR
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.ERROR, raMsgtext);
    }
  
    public static RErrcode println(String raRaw, String raMsgtext)
    {
      return Instance.printLn(raRaw, RMsgSev.ERROR, raMsgtext);
    }
  
    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.ERROR, raMsgtext);
    }
  
    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.ERROR, raMsgtext);
    }
  }
  
  public static class FATAL
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.FATAL, raMsgtext);
    }
  
    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.FATAL, raMsgtext);
    }
  
    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.FATAL, raMsgtext);
    }
  }
  
  public static class DIAG
  {
    public static RErrcode println(String raMsgtext)
    {
      return Instance.printLn(RMsgSev.DIAG, raMsgtext);
    }

    public static RErrcode println(String raRaw, String raMsgtext)
    {
      return Instance.printLn(raRaw, RMsgSev.DIAG, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return Instance.printLn(raClass, RMsgSev.DIAG, raMsgtext);
    }

    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return Instance.printLn(raClass, raMember, RMsgSev.DIAG, raMsgtext);
    }
  }
  
  /**
   * Has the same overloads as DIAG but ignores every argument, so switching a call between DIAG
   * and XDIAG turns its output on or off with no other change.
   */
  public static class XDIAG
  {
    public static RErrcode println(String raMsgtext)
    {
      return RErrcode.OK;
    }

    public static RErrcode println(String raRaw, String raMsgtext)
    {
      return RErrcode.OK;
    }

    public static RErrcode println(Class<?> raClass, String raMsgtext)
    {
      return RErrcode.OK;
    }

    public static RErrcode println(Class<?> raClass, String raMember, String raMsgtext)
    {
      return RErrcode.OK;
    }
  }

  /**
   * Prints the text indented by four blanks, with no origin, severity or time tag.
   */
  public static RErrcode println(String raMsgtext)
  {
    Instance.printLn(raMsgtext);
    return RErrcode.OK;
  }

  /**
   * Shared logger used by all the nested severity classes, created once when RMsgLog is
   * initialized.
   */
  public static final RMsgLog Instance = new RMsgLog();

//--------------------------------------------------------------------------------------------------
//  printLn
//--------------------------------------------------------------------------------------------------
  public RErrcode printLn(Class<?> raClass, String raMember, RMsgSev raMsgSev, String raMsgtext)
  {
    // The origin becomes the fully qualified class name, a dot and the member, e.g. class a.b.C
    // with member run gives "a.b.C.run"; raClass must be non-null because getName is called on it.
    return printLn(raClass.getName() + '.' + raMember, raMsgSev, raMsgtext);
  }

  public RErrcode printLn(Class<?> raClass, RMsgSev raMsgSev, String raMsgtext)
  {
    return printLn(raClass.getName(), raMsgSev, raMsgtext);
  }

  public RErrcode printLn(String raRaw, String raMember, RMsgSev raMsgSev, String raMsgtext)
  {
    // A null raRaw or raMember is joined as the text "null" by string concatenation.
    return printLn(raRaw + '.' + raMember, raMsgSev, raMsgtext);
  }

  public RErrcode printLn(String raRaw, RMsgSev raMsgSev, String raMsgtext)
  {
    StringBuilder  sb = new StringBuilder();
    
    if (showTimetag)
    {
      sb.append(TextFormat.HhmmssSssTime.format(new Date()));
      sb.append(' ');
    }
    
    sb.append('[');
    // A null origin counts as length 0, so the brackets then hold only padding.
    int relevantRawSlen;
    if (null == raRaw)
    {
      relevantRawSlen = 0;
    }
    else
    {
      relevantRawSlen = raRaw.length();
    }
    
    // Example: with width 60 and origin "a.b.C.run" (9 characters), 51 blanks come before it,
    // which lines up origins of different lengths on the right.
    if (filenameFieldMinWidth > relevantRawSlen)
    {
      int numPadBlanks = filenameFieldMinWidth - relevantRawSlen;
      for (int ii=0; numPadBlanks > ii; ii++) sb.append(' ');
    }
    if (null != raRaw) sb.append(raRaw);
    
    // raMsgSev must be non-null, since its name is always read.
    String  szSev = raMsgSev.asString();
    sb.append("]-").append(szSev);
    int sevSlen = szSev.length();
    // The severity name is left-aligned in a 7-character field: a 4-character name gets 3 trailing
    // blanks, and longer names are not cut.
    if (7 > sevSlen)
    {
      int numPadBlanks = 7 - sevSlen;
      for (int ii=0; numPadBlanks > ii; ii++) sb.append(' ');
    }
    
    sb.append(": ").append(raMsgtext);
    
    // The whole line is built first and then written with a single println call.
    System.err.println(sb.toString());

    return RErrcode.OK;
  }

  public RErrcode printLn(RMsgSev raMsgSev, String raMsgtext)
  {
    // The cast selects the String overload, because a bare null would match both the String and
    // the Class parameter.
    return printLn((String)null, raMsgSev, raMsgtext);
  }

  public void showDialog()
  {
    return;
  }

  public RErrcode printLn(String raMsgtext)
  {
    // The same indented output as the static println, with no formatting fields applied.
    System.err.println("    " + raMsgtext);
    return RErrcode.OK;
  }
  

}
