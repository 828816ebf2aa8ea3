package DE.galdetix.comprotware.testtool;

import java.awt.event.WindowEvent;

/**
 * Child process of J06ExitTest (File > Exit ends the JVM): starts the program, prints the station
 * name it read, optionally sets a new one (as Edit > General Preferences does), then ends the
 * program by File > Exit ("menu") or by closing the main window ("close").
 */
public final class J06ExitMain
{
  public static void main(String[] args) throws Exception
  {
    Gui.start();
    System.out.println("STATION=" + CPTTGui.Parameters.Stationname);
    if (args.length > 1) CPTTGui.Parameters.Stationname = args[1];
    if (args[0].equals("menu")) Gui.menu("L10nGuiExit");
    else Gui.later(() -> CPTTGui.MainFRM.dispatchEvent(new WindowEvent(CPTTGui.MainFRM, WindowEvent.WINDOW_CLOSING)));
    Thread.sleep(Gui.WAIT_MS);
    System.exit(3); // the program did not end itself
  }
}
