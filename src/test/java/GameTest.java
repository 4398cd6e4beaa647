import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game screen's jobs, each started from the menu's Play and driven by keys. */
public class GameTest {
    private static final int FIRE = 53, MINE = 35, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    @Test
    public void playLoadsTheLevelAndTicks() {
        TextRenderer game = Emulator.play(1);
        assertEquals(1, game.level);
        assertEquals(3, game.grid[4][3]);
        assertEquals(0, game.grid[4][0]);
        assertEquals(5, game.grid[9][9]);
        assertEquals(0, game.player.pixelX + game.player.pixelY);
        assertNotNull(game.spiders[1]);
        assertNull(game.spiders[2]);
        assertNull(game.tanks[0]);
        Spider spider = game.spiders[0];
        int at = spider.column * 10 + spider.row;
        Emulator.waitFor(() -> spider.column * 10 + spider.row != at);
        // the HUD: score and level at the left, lives and mines at the right; target and player
        assertEquals(0xcc2222, Emulator.pixel(6, 6));
        assertEquals(0xcc2222, Emulator.pixel(6, 21));
        assertEquals(0xcc2222, Emulator.pixel(194, 6));
        assertEquals(0xcc2222, Emulator.pixel(194, 21));
        assertEquals(0xff0000, Emulator.pixel(228, 263));
        assertEquals(0xffdd00, Emulator.pixel(12, 47));
    }

    @Test
    public void movesOneCellAndWallsAndWaterStopHim() {
        TextRenderer game = Emulator.play(1);
        Emulator.freeze(game);
        // the first press in a new direction only turns him
        turn(game, DOWN);
        assertEquals(0, game.player.pixelY);
        step(game, DOWN, 24, 0);
        step(game, 56, 48, 0);
        turn(game, RIGHT);
        step(game, 54, 48, 24);
        // a wall at (2, 2)
        step(game, RIGHT, 48, 24);
        turn(game, 52);
        step(game, LEFT, 48, 0);
        turn(game, DOWN);
        step(game, DOWN, 72, 0);
        // water at (4, 0)
        step(game, DOWN, 72, 0);
    }

    /** Presses the key and waits for the turn or step to end. */
    private static void turn(TextRenderer game, int key) {
        Emulator.press(key);
        Emulator.waitFor(() -> !game.player.moving);
    }

    private static void step(TextRenderer game, int key, int pixelY, int pixelX) {
        turn(game, key);
        assertEquals(pixelY, game.player.pixelY);
        assertEquals(pixelX, game.player.pixelX);
    }

    @Test
    public void aShotKillsASpiderForTwoHundred() {
        TextRenderer game = Emulator.play(1);
        Emulator.freeze(game);
        game.spiders[0].column = 0;
        game.spiders[0].row = 5;
        Emulator.press(RIGHT, FIRE);
        PlayerBullet shot = game.bullet;
        assertEquals(PlayerSprite.RIGHT, shot.direction);
        Emulator.press(FIRE);
        assertSame(shot, game.bullet);
        Emulator.waitFor(() -> game.spiders[0] == null);
        assertEquals(200, game.score);
        assertNotNull(game.spiders[1]);
        Emulator.waitFor(() -> game.bullet == null);
    }

    @Test
    public void spidersWanderTanksPatrolAndCannonsFire() {
        TextRenderer game = Emulator.play(3);
        // lives to spare, so a catch on the way does not end the game
        game.player.lives = 99;
        Spider spider = game.spiders[0];
        Tank tank = game.tanks[0];
        int at = spider.column * 10 + spider.row;
        int tankAt = tank.posX * 1000 + tank.posY;
        Emulator.waitFor(() -> spider.column * 10 + spider.row != at && tank.posX * 1000 + tank.posY != tankAt
                && game.enemyBullets[0] != null);
        // a spent shot frees its slot, and the cannon fires again
        EnemyBullet first = game.enemyBullets[0];
        Emulator.waitFor(() -> game.enemyBullets[0] != null && game.enemyBullets[0] != first);
    }

    @Test
    public void aTankAShotOrASpiderInHisCellCostsALife() {
        TextRenderer game = Emulator.play(3);
        Emulator.freeze(game);
        Emulator.waitFor(() -> !game.breakableEnabled);
        Tank tank = game.tanks[0];
        game.player.lives = 3;
        game.spiders[0].column = game.spiders[1].column = 9;
        // a tank in his cell: a life and the blast there, and he starts again at the top left
        Emulator.putPlayer(game, 2, 2);
        tank.posX = 48;
        tank.posY = 48;
        Emulator.waitFor(() -> game.player.lives == 2);
        assertEquals(0, game.player.pixelX + game.player.pixelY);
        assertEquals(3, game.breakableTile.type);
        assertEquals(2, game.breakableTile.cellX);
        assertEquals(2, game.breakableTile.cellY);
        tank.posX = tank.posY = 192;
        Emulator.putPlayer(game, 2, 7);
        game.enemyBullets[1] = new EnemyBullet(game, 2, 7, 0, 1);
        Emulator.waitFor(() -> game.player.lives == 1);
        assertNull(game.enemyBullets[1]);
        // the last life: the game is over and the menu returns
        game.spiders[0].row = 3;
        game.spiders[0].column = 6;
        Emulator.putPlayer(game, 6, 3);
        Emulator.waitFor(() -> Emulator.current() == Emulator.midlet.mainScreen);
    }

    @Test
    public void aMineDestroysTheTankThatRunsOntoIt() {
        TextRenderer game = Emulator.play(3);
        Emulator.freeze(game);
        Tank tank = game.tanks[0];
        tank.posX = 48;
        tank.posY = 96;
        Emulator.putPlayer(game, 2, 1);
        Emulator.press(MINE);
        assertEquals(1, game.grid[2][1]);
        game.bonusCount = 1;
        Emulator.press(MINE);
        assertEquals(6, game.grid[2][1]);
        assertEquals(0, game.bonusCount);
        Emulator.press(UP);
        Emulator.waitFor(() -> game.player.pixelY == 24);
        // every tank turn now goes left on the screen, towards the mine
        game.difficulty = 0;
        game.tanksEnabled = true;
        Emulator.waitFor(() -> game.tanks[0] == null);
        assertEquals(1, game.grid[2][1]);
        assertEquals(3, game.player.lives);
    }

    @Test
    public void aBridgeFallsOnceHeHasLeftIt() {
        TextRenderer game = Emulator.play(1);
        Emulator.freeze(game);
        Emulator.putPlayer(game, 3, 3);
        turn(game, DOWN);
        Emulator.press(DOWN);
        Emulator.waitFor(() -> game.player.pixelY == 96);
        assertEquals(3, game.grid[4][3]);
        Emulator.press(DOWN);
        Emulator.waitFor(() -> game.breakableEnabled);
        assertEquals(0, game.grid[4][3]);
        assertEquals(2, game.breakableTile.type);
        assertEquals(4, game.breakableTile.cellX);
        assertEquals(3, game.breakableTile.cellY);
        Emulator.waitFor(() -> !game.breakableEnabled);
    }

    @Test
    public void theTargetWithNoEnemiesLeftBuildsTheNextLevel() {
        TextRenderer game = onTheTarget(5, 9, 0);
        Emulator.waitFor(() -> game.level == 6);
        Emulator.waitFor(() -> game.score == 1000);
        assertEquals(0, game.grid[2][2]);
        assertEquals(0, game.player.pixelX + game.player.pixelY);
        assertNotNull(game.tanks[1]);
        assertEquals(6, unlockedLevels());
        // a second level stored in the same run overwrites the first
        TextRenderer next = onTheTarget(6, 9, 9);
        Emulator.waitFor(() -> next.level == 7);
        assertEquals(7, unlockedLevels());
    }

    @Test
    public void aLowerLevelKeepsTheStoredOneAndLevelFifteenEndsTheGame() {
        TextRenderer game = onTheTarget(2, 9, 9);
        Emulator.waitFor(() -> game.level == 3);
        assertTrue(unlockedLevels() >= 5);
        TextRenderer last = onTheTarget(15, 9, 9);
        Emulator.waitFor(() -> Emulator.current() == Emulator.midlet.mainScreen);
        assertEquals(15, last.level);
    }

    @Test
    public void anUnlockedLevelOutlastsTheNextStart() {
        MenuCanvas menu = Emulator.start().mainScreen;
        // stored as clearing level 5 stores it, then the store is opened as the next start opens it
        menu.levelStore.Add(6);
        menu.levelStore = new LevelRecordStore(menu);
        assertEquals(6, unlockedLevels());
    }

    /** Plays the level, clears its spiders and tanks, and puts the player on its target. */
    private static TextRenderer onTheTarget(int level, int row, int column) {
        TextRenderer game = Emulator.play(level);
        Emulator.freeze(game);
        game.resetBoard();
        Emulator.putPlayer(game, row, column);
        return game;
    }

    /** The unlocked level count that the menu's level screen reads from "levelrec". */
    private static int unlockedLevels() {
        Emulator.midlet.showMainScreen();
        Emulator.press(RIGHT, FIRE, RIGHT, FIRE);
        return Emulator.midlet.mainScreen.unlockedLevels;
    }
}
