/*
 * Starts the game to its menu, selects the option left of the first, and waits until the MIDlet is
 * no longer running.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Emulator.start();
        Emulator.press(-3, 53);
        Emulator.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof DeathMakerMidlet));
    }
}
