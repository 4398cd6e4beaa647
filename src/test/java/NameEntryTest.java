import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Game over: a high score asks for a name, which the scores screen then lists. */
public class NameEntryTest {
    private static final int SELECT = -5, CLEAR = -8;

    /** Plays level 1 and lets a spider take the last life. */
    private static TextRenderer endGame(int score) {
        TextRenderer game = Emulator.play(1);
        Emulator.freeze(game);
        game.score = score;
        game.player.lives = 1;
        game.spiders[0].column = game.spiders[0].row = 0;
        Emulator.waitFor(() -> game.player.lives == 0);
        return game;
    }

    private static MenuCanvas scores() {
        Emulator.waitFor(() -> Emulator.current() == Emulator.midlet.mainScreen);
        Emulator.press(-4, -4, 53);
        Emulator.waitFor(() -> Emulator.pixel(120, 300) == 0xddddcc);
        Emulator.sync();
        return Emulator.midlet.mainScreen;
    }

    @Test
    public void aHighScoreIsStoredUnderTheTypedName() {
        TextRenderer game = endGame(5000);
        assertSame(game, Emulator.current());
        // the name field shows in its light box at once, and keeps it as letters are typed
        int x = game.bounds[0] + game.bounds[2] - 5, y = game.bounds[1] + 5;
        Emulator.waitFor(() -> Emulator.pixel(x, y) == 0xffffff);
        // multi-tap: 2 gives a; 3 then 3 again at once gives d, then e
        Emulator.press(50);
        Emulator.waitFor(() -> Emulator.pixel(x, y) == 0xffffff);
        Emulator.press(51, 51, SELECT);
        MenuCanvas menu = scores();
        assertEquals("ae", menu.playerNames[0]);
        assertEquals(5000, menu.scores[0]);
    }

    @Test
    public void clearDeletesALetterAndAScoreThatBeatsNoneGoesToTheMenu() {
        endGame(0);
        Emulator.waitFor(() -> Emulator.current() == Emulator.midlet.mainScreen);
        endGame(300);
        // the same key again at once after a clear starts a new letter
        Emulator.press(50, 51, CLEAR, 51, SELECT);
        assertTrue(Arrays.asList(scores().playerNames).contains("ad"));
    }
}

