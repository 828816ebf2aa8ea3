import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import DE.galdetix.comprotware.testtool.Gui;

/**
 * U9: the NomMatcher wizard opens; starting the receiver and setting up a sender that contacts the receiver stop
 * at the NOM matcher's licence check.
 */
public class U09NomMatcherTest
{
  @Test
  public void wizardStopsAtTheLicenceCheck() throws Exception
  {
    Gui.start("--uec", "UECV3_NomMatcher", "--call-uec");
    final NomMatcherMainFrame main = Gui.window(NomMatcherMainFrame.class);
    assertTrue(Gui.awaitView("UECV3_NomMatcher instantiated").contains("UECV3_NomMatcher instantiated\n"));
    assertFalse("no receiver up: nothing to view", Gui.button(main, "View Operation").isEnabled());

    // receiver
    Gui.press(Gui.button(main, "Setup Receiver"));
    final NomMatcherSetupReceiverFrame receiver = Gui.window(NomMatcherSetupReceiverFrame.class);
    assertFalse(main.isShowing());
    Gui.press(Gui.button(receiver, "Start Receiver"));
    assertTrue(Gui.dialog().endsWith("No License for sendNom()\n"));
    assertTrue(receiver.isShowing());
    Gui.tick(receiver.LogToMsgViewCHB, false);
    assertFalse(receiver.IncludeMATCHCHB.isEnabled());
    Gui.press(Gui.button(receiver, "Accept"));
    Gui.window(NomMatcherMainFrame.class);
    assertFalse(receiver.isShowing());

    // sender contacting the receiver
    Gui.press(Gui.button(main, "Setup Sender"));
    final NomMatcherSetupSenderFrame sender = Gui.window(NomMatcherSetupSenderFrame.class);
    assertTrue(sender.ContactReceiverCHB.getState());
    Gui.type(sender.NomMatchTXF, "[::1");
    Gui.press(Gui.button(sender, "Accept"));
    assertTrue(Gui.dialog().endsWith("Cannot get IP address for name\n"));
    Gui.type(sender.NomMatchTXF, "127.0.0.1");
    Gui.press(Gui.button(sender, "Accept"));
    assertTrue(Gui.dialog().endsWith("No License for sendNom()\n"));
    assertTrue(sender.isShowing());
    // without contacting the receiver nothing is checked
    Gui.tick(sender.ContactReceiverCHB, false);
    Gui.press(Gui.button(sender, "Accept"));
    Gui.window(NomMatcherMainFrame.class);
    assertTrue(Gui.noDialog(500));

    assertEquals(Color.GRAY, main.MatcherRunningLBL.getForeground());
    assertEquals(Color.GRAY, main.SenderDefdLBL.getForeground());
    assertEquals(Color.GRAY, main.SenderRunningLBL.getForeground());
  }
}
