package DE.galdetix.comprotware.testtool;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import DE.galdetix.coreware.awt.RLabel;

/**
 * Test helper: starts the program through CPTTGui.main, as the README's start command does, and drives its
 * menus, windows and dialogs the way a user does (AWT under Xvfb). Every test class runs in a JVM of its own
 * (surefire reuseForks=false), so it starts the program once with its own options.
 */
public final class Gui
{
  public static final long WAIT_MS = 15000;

  private Gui() {}

  /** Runs CPTTGui.main, closing its start-up message dialogs; returns their texts once main has returned. */
  public static List<String> start(String... args) throws Exception
  {
    final Throwable[] failed = { null };
    final Thread main = new Thread(() -> CPTTGui.main(args), "test-main");
    main.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
    main.start();
    final List<String> seen = new ArrayList<>();
    final long end = System.currentTimeMillis() + 60000;
    while (main.isAlive() && System.currentTimeMillis() < end) {
      final Dialog d = visibleDialog();
      if (d != null) {
        seen.add(text(d));
        pressFirst(d);
      }
      Thread.sleep(50);
    }
    if (main.isAlive()) throw new AssertionError("CPTTGui.main did not return; dialogs seen: " + seen);
    if (failed[0] != null) throw new AssertionError("CPTTGui.main failed; dialogs seen: " + seen, failed[0]);
    sync();
    return seen;
  }

  /** Selects the menu item (menu bar or view popup) whose action command is cmd; runs on the event thread. */
  public static void menu(String cmd) throws Exception
  {
    final MenuItem item = findItem(CPTTGui.MainFRM.getMenuBar(), cmd);
    if (item == null) throw new AssertionError("no menu item " + cmd);
    later(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, cmd)));
  }

  private static MenuItem findItem(MenuBar bar, String cmd)
  {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      final MenuItem found = findItem(bar.getMenu(i), cmd);
      if (found != null) return found;
    }
    return bar.getHelpMenu() == null ? null : findItem(bar.getHelpMenu(), cmd);
  }

  static MenuItem findItem(Menu menu, String cmd)
  {
    for (int i = 0; i < menu.getItemCount(); i++) {
      final MenuItem it = menu.getItem(i);
      if (cmd.equals(it.getActionCommand())) return it;
      if (it instanceof Menu) {
        final MenuItem found = findItem((Menu) it, cmd);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Hands an action to the view's popup-menu listener, as choosing it from the view's popup does. */
  public static void view(String cmd) throws Exception
  {
    later(() -> CPTTGui.MainFRM.ViewALR.actionPerformed(new ActionEvent(CPTTGui.MainFRM, ActionEvent.ACTION_PERFORMED, cmd)));
  }

  /** Types the keys on the message view (key pressed events). */
  public static void keys(int modifiers, int... keyCodes) throws Exception
  {
    for (final int code : keyCodes) {
      later(() -> {
        for (final java.awt.event.KeyListener l : viewKeyTarget().getKeyListeners())
          l.keyPressed(new KeyEvent(viewKeyTarget(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
      });
    }
    sync();
  }

  private static Component viewKeyTarget()
  {
    return CPTTGui.MainFRM.MainViewComponent;
  }

  public static void later(Runnable r)
  {
    EventQueue.invokeLater(r);
  }

  /** Waits until the event thread has handled everything queued so far (returns at once while a modal dialog runs). */
  public static void sync() throws Exception
  {
    final Object done = new Object();
    final boolean[] flag = { false };
    EventQueue.invokeLater(() -> { synchronized (done) { flag[0] = true; done.notifyAll(); } });
    synchronized (done) {
      final long end = System.currentTimeMillis() + WAIT_MS;
      while (!flag[0] && System.currentTimeMillis() < end) done.wait(100);
    }
  }

  /** A showing modal dialog, once it has had time to be realised by the window system. */
  private static Dialog visibleDialog() throws Exception
  {
    for (final Window w : Window.getWindows())
      if (w instanceof Dialog && !(w instanceof FileDialog) && w.isShowing() && ((Dialog) w).isModal()) {
        Thread.sleep(200);
        sync();
        if (w.isShowing()) return (Dialog) w;
      }
    return null;
  }

  /** Waits for a modal message dialog, returns its text and closes it with its first button (Ok / Yes). */
  public static String dialog() throws Exception
  {
    return dialog(0);
  }

  /** Like dialog(), pressing the button with the given index (0 Yes, 1 No in a yes/no dialog). */
  public static String dialog(int button) throws Exception
  {
    final long end = System.currentTimeMillis() + WAIT_MS;
    while (System.currentTimeMillis() < end) {
      final Dialog d = visibleDialog();
      if (d != null) {
        final String t = text(d);
        press(all(d, Button.class).get(button));
        sync();
        return t;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog within " + WAIT_MS + " ms");
  }

  /** True if no modal message dialog shows within the given time. */
  public static boolean noDialog(long ms) throws Exception
  {
    final long end = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < end) {
      if (visibleDialog() != null) return false;
      Thread.sleep(50);
    }
    return true;
  }

  private static void pressFirst(Dialog d) throws Exception
  {
    final List<Button> b = all(d, Button.class);
    if (b.isEmpty()) later(() -> d.dispose());
    else press(b.get(0));
  }

  /**
   * Answers the next file dialog with the file (null: cancel). The tests run with AWT's own file dialogs
   * (-Dsun.awt.disableGtkFileDialogs=true in the pom), which reset their choice when hidden: it is set after hiding.
   */
  public static void file(File f) throws Exception
  {
    final FileDialog fd = window(FileDialog.class);
    later(() -> {
      fd.setVisible(false);
      fd.setDirectory(f == null ? null : f.getParent() + File.separator);
      fd.setFile(f == null ? null : f.getName());
    });
    sync();
  }

  /** Waits for a showing window of the class and returns it. */
  public static <T extends Window> T window(Class<T> type) throws Exception
  {
    final long end = System.currentTimeMillis() + WAIT_MS;
    while (System.currentTimeMillis() < end) {
      for (final Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      Thread.sleep(50);
    }
    throw new AssertionError("no window " + type.getSimpleName());
  }

  /** The text of every label, text component and button of a container, one per line. */
  public static String text(Container c)
  {
    final StringBuilder sb = new StringBuilder();
    for (final Component x : all(c, Component.class)) {
      if (x instanceof RLabel) sb.append(((RLabel) x).getText()).append('\n');
      else if (x instanceof Label) sb.append(((Label) x).getText()).append('\n');
      else if (x instanceof TextComponent) sb.append(((TextComponent) x).getText()).append('\n');
    }
    return sb.toString();
  }

  /** All components of the type inside c, depth first in layout order. */
  public static <T> List<T> all(Container c, Class<T> type)
  {
    final List<T> out = new ArrayList<>();
    for (final Component x : c.getComponents()) {
      if (type.isInstance(x)) out.add(type.cast(x));
      if (x instanceof Container) out.addAll(all((Container) x, type));
    }
    return out;
  }

  /** The button whose label contains the text. */
  public static Button button(Container c, String label)
  {
    for (final Button b : all(c, Button.class))
      if (b.getLabel() != null && b.getLabel().contains(label)) return b;
    throw new AssertionError("no button '" + label + "' in " + c.getClass().getSimpleName());
  }

  /** Presses the button as a click does: its action listeners run on the event thread. */
  public static void press(Button b) throws Exception
  {
    later(() -> fire(b));
    sync();
  }

  /** Runs the button's action listeners as a press does, on the calling (event) thread. */
  public static void fire(Button b)
  {
    final ActionEvent e = new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand());
    for (final java.awt.event.ActionListener l : b.getActionListeners()) l.actionPerformed(e);
  }

  /** Selects an item of a choice as the user does (item listeners run). */
  public static void choose(Choice ch, String item) throws Exception
  {
    later(() -> {
      ch.select(item);
      for (final java.awt.event.ItemListener l : ch.getItemListeners())
        l.itemStateChanged(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    });
    sync();
  }

  /** Ticks a checkbox as the user does. */
  public static void tick(Checkbox cb, boolean state) throws Exception
  {
    later(() -> {
      cb.setState(state);
      for (final java.awt.event.ItemListener l : cb.getItemListeners())
        l.itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    });
    sync();
  }

  /** Sets the text of a text field on the event thread. */
  public static void type(TextComponent t, String s) throws Exception
  {
    later(() -> t.setText(s));
    sync();
  }

  /** The lines the message view shows now, as the view reads them from the storage. */
  public static String viewText() throws Exception
  {
    sync();
    final int n;
    synchronized (CPTTGui.CPlib.MsgViewCharacteristic) { n = CPTTGui.CPlib.MsgViewCharacteristic.nLines; }
    final StringBuilder sb = new StringBuilder();
    if (n > 0)
      for (final CPTTFormattedCleartext l : CPTTGui.CPlib.dissectVisibleMessageStorage(0, n - 1, 0))
        sb.append(l.WholeLineCleartext).append('\n');
    return sb.toString();
  }

  /** Waits until the view shows the text. */
  public static String awaitView(String part) throws Exception
  {
    final long end = System.currentTimeMillis() + WAIT_MS;
    String v = viewText();
    while (!v.contains(part) && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      v = viewText();
    }
    return v;
  }

  /**
   * Puts a User String into the message view as a user does: view popup Send Message (F6), in the
   * IEC 60870-5-101/104 editor the meta message kind User String, the text, Send, then Close.
   * Waits until the view shows it.
   */
  public static void userString(String s) throws Exception
  {
    view("L10nCPTTGuiMainViewSendMessage");
    final CPTTEditIEC101n104MessageFrame ed = window(CPTTEditIEC101n104MessageFrame.class);
    choose(ed.MetaIdentCHC, CPTTMetaMsgIdent.UserString.getGuiCleartext());
    type(ed.Descriptor2TXF, s);
    press(button(ed, "L10nGuiSndTgmSend"));
    press(button(ed, "L10nGuiClose"));
    final String line = CPTTMetaMsgIdent.UserString.getGuiCleartext() + " \"" + s + "\"";
    if (!awaitView(line).contains(line)) throw new AssertionError("view lacks " + line + ":\n" + viewText());
  }

  /** Waits for a program message dialog (RMessageDialog, also one over another modal dialog), returns its text and presses its first button. */
  public static String message() throws Exception
  {
    final DE.galdetix.coreware.awt.RMessageDialog d = window(DE.galdetix.coreware.awt.RMessageDialog.class);
    Thread.sleep(200);
    sync();
    final String t = text(d);
    press(all(d, Button.class).get(0));
    return t;
  }

  /** Waits until the condition holds; false if it does not within WAIT_MS. */
  public static boolean await(java.util.function.BooleanSupplier condition) throws Exception
  {
    final long end = System.currentTimeMillis() + WAIT_MS;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) return false;
      Thread.sleep(50);
    }
    return true;
  }

  /** Selects the menu item of the frame's own menu bar whose action command is cmd; runs on the event thread. */
  public static void menu(java.awt.Frame f, String cmd) throws Exception
  {
    final MenuItem item = findItem(f.getMenuBar(), cmd);
    if (item == null) throw new AssertionError("no menu item " + cmd + " in " + f.getClass().getSimpleName());
    later(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, cmd)));
    sync();
  }

  /** The value of a field of the object, private ones too (components the program keeps private). */
  @SuppressWarnings("unchecked")
  public static <T> T field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
      try {
        final java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    throw new AssertionError("no field " + name + " in " + o.getClass().getSimpleName());
  }

  /**
   * Makes a new message list as a user does: Edit > Message List Storage, File > New, the name, Ok.
   * Returns the list's own window, which the program opens for a new list.
   */
  public static CPTTMessageListFrame newList(String name) throws Exception
  {
    menu("L10nGuiMainEditMsgLstStor");
    menu(window(CPTTMessageListStorageFrame.class), "L10nGuiNew");
    final CPTTMessageListStorageOperationDialog d = window(CPTTMessageListStorageOperationDialog.class);
    type(all(d, java.awt.TextField.class).get(0), name);
    press(all(d, Button.class).get(0));
    final long end = System.currentTimeMillis() + WAIT_MS;
    while (System.currentTimeMillis() < end) {
      final CPTTMetaMessageList l = CPTTGui.MessageListStorage.getMessageListByName(name);
      if (l != null && l.getEditingObject() instanceof CPTTMessageListFrame && ((CPTTMessageListFrame) l.getEditingObject()).isShowing())
        return (CPTTMessageListFrame) l.getEditingObject();
      Thread.sleep(50);
    }
    throw new AssertionError("no window for the new list " + name);
  }

  /** The menu bar item whose action command is cmd, or null if the menu bar has none. */
  public static MenuItem item(String cmd)
  {
    return findItem(CPTTGui.MainFRM.getMenuBar(), cmd);
  }

  /** The Support Info text: the general info and every line the program wrote to System.out/err since start. */
  public static String supportInfo() throws Exception
  {
    sync();
    return CPTTGui.SupportInfoFRM.getInfoTextArea().getText();
  }

  /**
   * Waits until the program has written the file (after Gui.file the program writes it a little later, once the file
   * dialog has returned): it exists, is not empty and its length stays the same for 100 ms. Returns its text.
   */
  public static String written(File f) throws Exception
  {
    final long end = System.currentTimeMillis() + WAIT_MS;
    long last = -1;
    while (System.currentTimeMillis() < end) {
      final long now = f.length();
      if (now > 0 && now == last) return read(f);
      last = now;
      Thread.sleep(100);
    }
    throw new AssertionError("file not written: " + f);
  }

  /**
   * A recorded message log in the stand-in's format (test data, raw data over the network): a sent link-layer frame of
   * 20 octets and a sent application-layer message from the master, a user line, then a sent frame of one octet from
   * the slave.
   */
  public static File recorded() throws Exception
  {
    return new File(Gui.class.getResource("/recorded.mlg").toURI());
  }

  public static String read(File f) throws Exception
  {
    return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
  }

  /** A file of that name in a new temporary folder, which is removed when the JVM ends. */
  public static File temp(String name) throws Exception
  {
    final File dir = Files.createTempDirectory("cptt").toFile();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir)));
    return new File(dir, name);
  }

  private static void delete(File f)
  {
    final File[] in = f.listFiles();
    if (in != null) for (final File x : in) delete(x);
    f.delete();
  }
}
