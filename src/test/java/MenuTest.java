import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.util.RecordEnumerationImpl;
import org.microemu.util.RecordStoreImpl;

/** The menu's jobs, driven by keys; what they show is read off the screen. */
public class MenuTest {
    private static final int SELECT = 53, LEFT = -3, RIGHT = -4, BACK = -7;
    // the centre of the button the menu, the options and the level screen show
    private static final int X = 120, Y = 300;

    private DeathMakerMidlet midlet;

    @Before
    public void toTheMenu() {
        midlet = Emulator.start();
        midlet.showMainScreen();
        shows(X, Y, 0x22aa22);
    }

    private static void shows(int x, int y, int colour) {
        Emulator.waitFor(() -> Emulator.pixel(x, y) == colour);
    }

    @Test
    public void browsingCyclesTheSevenOptions() {
        Emulator.press(LEFT);
        shows(X, Y, 0xaa2222);
        Emulator.press(RIGHT);
        shows(X, Y, 0x22aa22);
        Emulator.press(54);
        shows(X, Y, 0x2288aa);
        Emulator.press(52, 52, 52);
        shows(X, Y, 0xaa6622);
    }

    @Test
    public void soundTogglesOffAndOn() {
        Player firing = midlet.loader.firingPlayer;
        Emulator.press(RIGHT, SELECT, SELECT);
        shows(X, Y, 0x666666);
        midlet.loader.playSound(1, firing);
        assertEquals(Player.PREFETCHED, firing.getState());
        Emulator.press(SELECT);
        shows(X, Y, 0x22cc22);
        midlet.loader.playSound(1, firing);
        assertEquals(Player.STARTED, firing.getState());
    }

    @Test
    public void onlyAnUnlockedLevelCanBeChosen() {
        Emulator.press(RIGHT, SELECT, RIGHT, SELECT);
        assertEquals(5, midlet.mainScreen.unlockedLevels);
        // level 6 is locked: selecting it returns to the menu without it
        Emulator.press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, SELECT, SELECT);
        Emulator.waitFor(() -> Emulator.current() == midlet.gameLogic);
        assertEquals(1, midlet.gameLogic.level);
        midlet.showMainScreen();
        Emulator.press(RIGHT, SELECT, RIGHT, SELECT, LEFT, SELECT, SELECT);
        Emulator.waitFor(() -> Emulator.current() == midlet.gameLogic);
        assertEquals(5, midlet.gameLogic.level);
        // with the sound off the level cursor still moves; then the sound goes back on
        midlet.showMainScreen();
        Emulator.press(RIGHT, SELECT, SELECT, RIGHT, SELECT, LEFT, SELECT, SELECT);
        Emulator.waitFor(() -> Emulator.current() == midlet.gameLogic);
        assertEquals(4, midlet.gameLogic.level);
        midlet.showMainScreen();
        Emulator.press(RIGHT, SELECT, SELECT);
    }

    @Test
    public void scoresShowTheTopFive() throws Exception {
        midlet.mainScreen.highScores.addScore(300, "bob");
        midlet.mainScreen.highScores.addScore(700, "amy");
        Emulator.press(RIGHT, RIGHT, SELECT);
        shows(X, Y, 0xddddcc);
        Emulator.sync();
        assertEquals("amy", midlet.mainScreen.playerNames[0]);
        assertEquals(700, midlet.mainScreen.scores[0]);
        assertEquals("bob", midlet.mainScreen.playerNames[1]);
        assertEquals(0, midlet.mainScreen.scores[4]);
        assertEquals("*******", midlet.mainScreen.playerNames[4]);
        // no enumeration of the scores is left listening on the store, to be sorted at each insert
        assertEquals(0, enumerationsOn("DeathMaker"));
    }

    /** How many record enumerations the emulator keeps updated on the store. */
    private static long enumerationsOn(String name) throws Exception {
        Field listeners = RecordStoreImpl.class.getDeclaredField("recordListeners");
        listeners.setAccessible(true);
        return ((Vector<?>) listeners.get(RecordStore.openRecordStore(name, false))).stream()
                .filter(l -> l.getClass().getName().startsWith(RecordEnumerationImpl.class.getName())).count();
    }

    @Test
    public void aboutAndHelpOpenAndHelpScrollsWithinItsBounds() {
        Emulator.press(RIGHT, RIGHT, RIGHT, RIGHT, SELECT);
        // the logo
        shows(X, 100, 0x882222);
        Emulator.press(BACK);
        shows(X, Y, 0x22aaaa);
        Emulator.press(RIGHT, SELECT);
        // the target icon by "reach the (target)": 8 cannot scroll above the top
        shows(85, 165, 0xff0000);
        Emulator.press(56);
        shows(85, 165, 0xff0000);
        for (int i = 0; i < 40; i++) {
            Emulator.press(50);
        }
        // at the bottom the spiders' icon stands at y 88
        shows(75, 95, 0x8800aa);
        for (int i = 0; i < 40; i++) {
            Emulator.press(56);
        }
        shows(85, 165, 0xff0000);
        Emulator.press(BACK);
        shows(X, Y, 0xaa6622);
        assertSame(midlet.mainScreen, Emulator.current());
    }
}
