/*
 * Drives the started game to a confirm screen with key presses. The first answer keeps the same
 * MIDlet running and records no message. The second answer ends it and records exactly one
 * message, which reports the store URL handed to the device.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MoreAppsTest {
    @Test
    public void noReturnsAndYesOpensTheStoreAndEnds() {
        DeathMakerMidlet midlet = Emulator.start();
        // A synchronized list, because the listener may add messages from another thread while the
        // test reads them.
        List<String> said = new Vector<>();
        Message.addListener((level, title, text, thrown) -> said.add(text));
        // on the menu the left soft key selects: the confirm screen, and the game runs on
        Emulator.press(-4, -4, -4, -6);
        Emulator.waitFor(() -> Emulator.pixel(120, 200) == 0xddddcc);
        Emulator.press(-7);
        Emulator.waitFor(() -> Emulator.pixel(120, 300) == 0xaa22aa);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        // No message here shows the first answer handed no URL to the device.
        assertEquals(0, said.size());
        Emulator.press(53, -6);
        Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof DeathMakerMidlet));
        // The message is awaited rather than checked at once, since it can arrive after the MIDlet
        // switch.
        Emulator.waitFor(() -> said.size() == 1);
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://www.appstore.example/games/", said.get(0));
    }
}
