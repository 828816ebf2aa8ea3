package DE.galdetix.comprotware.testtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Hashtable;

/**
 * ClassLoader for the UserEngine.
 */
class CPTTUserEngineClassLoader
    extends ClassLoader
{
  public CPTTUserEngineClassLoader()
  {
    Cache = new Hashtable();
    FilenameSeparator = System.getProperty("file.separator");
    LastPathToClass = "";
  } // CPTTUserEngineClassLoader.CPTTUserEngineClassLoader



  /**
   * Loads a class straight from a file path and caches it by that path, so a second request for
   * the same file returns the same Class object. Returns null when the file does not exist, and
   * any other failure becomes a ClassNotFoundException.
   */
  protected Class loadClassFromFile(String fname)
      throws ClassNotFoundException
  {
    Class cl = (Class) Cache.get(fname);
    if (cl == null)
    {
      try
      {
        File fd = new File(fname);
        // The buffer is sized from the file length taken before the stream opens; if the file
        // shrinks meanwhile, the loop stops at end of stream and the unfilled tail still goes to
        // defineClass.
        byte[] buf = new byte[(int) fd.length()];
        FileInputStream fis = new FileInputStream(fname);
        int read, offset = 0;
        while (offset < buf.length)
        {
          read = fis.read(buf, offset, buf.length - offset);
          if (read < 0)
            break;
          offset += read;
        }
        fis.close();

        // A null name lets defineClass take the class name from the bytes themselves.
        cl = defineClass(null, buf, 0, buf.length);

        Cache.put(fname, cl);

        // Remembers the directory of the last file loaded, so a later request by plain class name
        // is looked up next to it; no parent directory gives an empty prefix.
        LastPathToClass = fd.getParent();
        if (LastPathToClass == null)
          LastPathToClass = "";
      }
      catch (Throwable t)
      {
        // A missing file is not an error here, so loadClass can fall back to the system loader.
        if (t instanceof FileNotFoundException)
          return null;
        throw new ClassNotFoundException();
      }
    }

    return cl;
  } // CPTTUserEngineClassLoader.loadClassFromFile



  /**
   * Classes already defined by this loader are returned first, which keeps one Class per name
   * within this loader.
   */
  protected synchronized Class loadClass(String name, boolean resolve)
      throws ClassNotFoundException
  {
    // First, check if the class has already been loaded
    Class c = findLoadedClass(name);
    if (c == null)
    {
      // java, javax, com.sun and coreware classes are left to the system loader
      if (!name.startsWith("java.") && !name.startsWith("javax.") &&
          !name.startsWith("com.sun.") && !name.startsWith("DE.galdetix.coreware."))
      {
        // A name ending in ".class" is taken as a file path; any other name is looked up by its
        // simple name in the directory of the most recently loaded class file.
        if (name.endsWith(".class"))
          c = loadClassFromFile(name);
        else
          c = loadClassFromFile(LastPathToClass + FilenameSeparator
              + name.substring(name.lastIndexOf('.') + 1) + ".class");
      }
    }

    if (c == null)
    {
      // Runs for excluded packages and for classes whose file was not found.
      c = findSystemClass(name);
    }

    if (c == null)
      throw new ClassNotFoundException(name);

    if (resolve)
      resolveClass(c);

    return c;
  } // CPTTUserEngineClassLoader.loadClass



  private Hashtable Cache;
  private String FilenameSeparator;
  private String LastPathToClass;

} // CPTTUserEngineClassLoader
