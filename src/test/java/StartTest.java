import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashCountsItsProgressThenTheMenuShows() {
        DeathMakerMidlet midlet = Emulator.start();
        // the ad stand-in ran both start methods: the splash was built, then the screens
        assertNotNull(midlet.gameLogic);
        assertSame(midlet.mainScreen, Emulator.current());
        // 5 and 5 for the two screens, 4 for each splash paint in state 1
        assertTrue(midlet.progress > 10);
        assertTrue(midlet.frameCount > 10);
        Emulator.sync();
        assertEquals(0x334466, Emulator.pixel(5, 5));
    }
}
