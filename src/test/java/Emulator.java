import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Starts DeathMakerMidlet in MicroEmulator, headless, once per JVM (Surefire forks one per test
 * class), and drives it by keys on the emulator's display, the path a real key takes.
 */
final class Emulator {
    static DeathMakerMidlet midlet;

    /** Starts the MIDlet and waits for the splash to hand over to the menu. */
    static DeathMakerMidlet start() {
        if (midlet == null) {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
                    "--appclassloader", "system", "DeathMakerMidlet"});
            midlet = (DeathMakerMidlet) MIDletBridge.getCurrentMIDlet();
            waitFor(() -> current() == midlet.mainScreen);
        }
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Object current() {
        return display().getCurrent();
    }

    /** Presses and releases each key, and waits until the MIDlet has handled them. */
    static void press(int... keys) {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
        }
        sync();
    }

    /** Waits until the events queued so far, keys and paints, have run. */
    static void sync() {
        if (MIDletBridge.getCurrentMIDlet() != midlet) {
            return; // the MIDlet has ended, and its events with it
        }
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        try {
            // an ending MIDlet cancels its queue with the rest of it
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            fail(e.toString());
        }
    }

    /** Waits until the condition holds, then lets the event that made it so run to its end. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            pause(10);
        }
        sync();
    }

    /** Goes to the menu and starts a game by its Play; another level is then built as Play does. */
    static TextRenderer play(int level) {
        start().showMainScreen();
        press(-5);
        waitFor(() -> current() == midlet.gameLogic);
        TextRenderer game = midlet.gameLogic;
        if (game.level != level) {
            game.reset();
            game.loadLevel(level);
        }
        return game;
    }

    /** Stops spiders, tanks and cannons where they are, and lets the running tick end. */
    static void freeze(TextRenderer game) {
        game.spidersEnabled = game.tanksEnabled = game.arrowsEnabled = false;
        pause(200);
    }

    /** Puts the player on a cell, standing. */
    static void putPlayer(TextRenderer game, int row, int column) {
        game.player.pixelY = row * 24;
        game.player.pixelX = column * 24;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail(e.toString());
        }
    }

    /** The colour shown at (x, y) of the screen. */
    static int pixel(int x, int y) {
        J2SEDeviceDisplay screen = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        return ((BufferedImage) ((org.microemu.device.j2se.J2SEMutableImage) screen.getDisplayImage()).getImage())
                .getRGB(x, y) & 0xffffff;
    }
}
