package DE.galdetix.comprotware.testtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J28: Help > About: a modal dialog with the release lines (release "-"), the viewer-licence state, the copyright
 * line and OK.
 */
public class J28AboutTest
{
  @BeforeClass
  public static void start() throws Exception
  {
    Gui.start();
  }

  private static Object field(Object o, String name) throws Exception
  {
    final Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  @Test
  public void aboutShowsReleaseAndViewerLicence() throws Exception
  {
    final int infoBefore = Gui.supportInfo().length();
    Gui.menu("L10nGuiMainHelpAbout");
    final CPTTAboutDialog d = Gui.window(CPTTAboutDialog.class);
    assertTrue(d.isModal());
    assertTrue(d.getTitle(), d.getTitle().endsWith(" - L10nGuiAbout"));
    assertTrue(Gui.text(d), Gui.text(d).contains("L10nCPTTGuiAboutCopyrightAllRights"));

    final CPTTReleaseNBuilddate rel = Gui.all(d, CPTTReleaseNBuilddate.class).get(0);
    assertEquals("Release -", field(rel, "Release"));
    assertEquals("Builddate -", field(rel, "Builddate"));
    assertEquals("", field(rel, "SerialNo"));
    assertEquals(true, field(rel, "IsViewer"));
    assertEquals("L10nCPTTGuiAboutViewerLic (0)", field(rel, "LicenseState"));
    assertEquals("", field(rel, "ExpirationDate"));
    // it paints as the dialog does
    final BufferedImage img = new BufferedImage(rel.getWidth(), rel.getHeight(), BufferedImage.TYPE_INT_ARGB);
    rel.paint(img.getGraphics());

    Gui.press(Gui.button(d, "Ok"));
    assertFalse(d.isShowing());
    final String logged = Gui.supportInfo().substring(infoBefore);
    assertFalse(logged, logged.contains("Exception"));
  }
}
