import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen: a 10x10 grid of 24 px cells below a 35 px HUD band. GameLoopTask moves everything
 * on a Timer; paint draws it and, like PlayerSprite.draw and PlayerBullet.draw, settles what no
 * class settles yet: tanks and enemy shots that reach the player, tanks on mines, spent shots and
 * the player on the target.
 */
public final class TextRenderer extends Canvas {
    DeathMakerMidlet midlet;
    int[][] grid = new int[10][10];
    PlayerSprite player;
    Spider[] spiders = new Spider[5];
    Tank[] tanks = new Tank[5];
    ArrowSpawner[] arrowSpawners = new ArrowSpawner[5];
    EnemyBullet[] enemyBullets = new EnemyBullet[5];
    PlayerBullet bullet;
    BreakableTile breakableTile;
    boolean spidersEnabled, tanksEnabled, bulletEnabled, arrowsEnabled, enemyBulletsEnabled;
    boolean breakableEnabled, enemyBulletFired;
    int score, level, lives, difficulty, bonusCount, hitSpiderIndex;
    Random random = new Random();
    MultiTapTextField nameField;
    // x, y, width and height of the name field
    int[] bounds = {20, 295, 200, 20};

    private Image[] cellImages = new Image[7];
    private Timer timer;
    // the breakable tile's current image, 0 to 2
    private int tileImage;
    // each enemy shot's position at the last paint: one that has not moved has stopped
    private int[] shotAt = new int[5];
    // the game is over, and with a high score the name field takes the keys
    private boolean over, nameEntry;

    /**
     * One board per level: ten rows of cell codes, grid[row][column] (0 water, 1 floor, 2 wall,
     * 3 bridge, 4 cannon base, 5 target, 6 mine), then the cells of its spiders, tanks and cannons
     * as pairs of digits, the first grid index first.
     */
    private static final String[][] LEVELS = {
        {"1111111111", "1111111111", "1121111211", "1121111211", "0003000011",
         "1111111111", "1112111111", "1112111111", "1111111111", "1111111115",
         "2576", "", ""},
        {"1111111111", "1111211111", "1111211111", "1111211111", "1000003001",
         "1111111111", "1111114111", "1211111121", "1211111121", "1111111115",
         "558285", "", "66"},
        {"1111111111", "1122221111", "1111111111", "1111111000", "1111111300",
         "1411111111", "1111611111", "1111111221", "1111111211", "1111111215",
         "6386", "44", "51"},
        {"1111111111", "1111111111", "2221111222", "1111111111", "1003000001",
         "1111111111", "1114111111", "1112111111", "1116111111", "1111111125",
         "377994", "55", "63"},
        {"1111211111", "1111211111", "1111211111", "1111111111", "0000030011",
         "1111111111", "1411111141", "1112222111", "1111111111", "5111111111",
         "579698", "66", "6168"},
        {"1111111111", "1111111111", "1100031111", "1101111111", "1101611111",
         "1111111111", "1111124111", "1111121111", "1111121111", "1111111115",
         "7288", "3467", "66"},
        {"1111111111", "1211111111", "1211111111", "1211111611", "1211111111",
         "1111112222", "4111111111", "1113000001", "1111111111", "1111111151",
         "358696", "44", "60"},
        {"1111111111", "1111111111", "1111111111", "0000003001", "1111111111",
         "1141111411", "1111111111", "1116111111", "1111122111", "1111111115",
         "569097", "5664", "5257"},
        {"1111111111", "1111121111", "1111121111", "1111121111", "1111121111",
         "1111111111", "2222111111", "1111111411", "1161110301", "1111111115",
         "386889", "5576", "77"},
        {"1111111111", "1111111111", "1222222221", "1111111111", "1111111111",
         "1000300001", "1114111111", "1111116111", "1111111111", "5111111111",
         "3691", "4473", "63"},
        {"1111111111", "1111111111", "1111141111", "1111111111", "1200000000",
         "1211113111", "1211111111", "1211161111", "1111411111", "1111111115",
         "367698", "3766", "2584"},
        {"1111111111", "1111111111", "1111111111", "2211111122", "1111411111",
         "1111111111", "1161111111", "1111110003", "1111110111", "1111111115",
         "547385", "5363", "44"},
        {"1111111111", "1111111111", "1111111111", "1111111111", "1111141111",
         "1161111111", "0300000001", "1111111111", "1111411111", "1111111115",
         "22287592", "3354", "4584"},
        {"1111111111", "1111111111", "1112111211", "1112111211", "1112111211",
         "1111161111", "1411111114", "1111111111", "1003000001", "5111111111",
         "36567397", "5473", "6169"},
        {"1111111111", "1111111111", "1111111111", "1111111111", "1141111411",
         "1111161111", "1111100301", "1111611111", "2221122222", "1111111115",
         "3756789195", "3463", "4247"}
    };

    TextRenderer(DeathMakerMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            // cell code N is drawn with /NC.png
            for (int i = 0; i < 7; i++) {
                cellImages[i] = Image.createImage("/" + i + "C.png");
            }
        } catch (Exception e) {
            System.out.println("Exception in game screen constructor" + e);
        }
    }

    /** Clears what an earlier game left. */
    final void reset() {
        if (timer != null) {
            timer.cancel();
        }
        player = null;
        breakableTile = null;
        breakableEnabled = false;
        bonusCount = 0;
        over = nameEntry = false;
    }

    /** Builds the board of the level and starts the tick, as SplashCanvas starts its own. */
    final void loadLevel(int level) {
        this.level = level;
        resetBoard();
        refreshBoard();
        spawnTanks(level);
        spawnArrows(level);
        spidersEnabled = tanksEnabled = bulletEnabled = arrowsEnabled = enemyBulletsEnabled = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new GameLoopTask(this), 100, 100);
    }

    /** One of the four moves, 0 to difficulty. */
    final int nextRandom() {
        return random.nextInt(difficulty + 1);
    }

    /** Empties the board of enemies and shots. */
    final void resetBoard() {
        for (int i = 0; i < 5; i++) {
            spiders[i] = null;
            tanks[i] = null;
            arrowSpawners[i] = null;
            enemyBullets[i] = null;
        }
        bullet = null;
    }

    /** Lays the level's cells and spiders and starts the player at the top-left cell. */
    final void refreshBoard() {
        String[] board = LEVELS[level - 1];
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 10; c++) {
                grid[r][c] = digit(board[r], c);
            }
        }
        for (int k = 0; k < board[10].length() / 2; k++) {
            spiders[k] = new Spider(this, digit(board[10], 2 * k), digit(board[10], 2 * k + 1), k);
        }
        newPlayer();
    }

    final void spawnTanks(int level) {
        String cells = LEVELS[level - 1][11];
        for (int k = 0; k < cells.length() / 2; k++) {
            tanks[k] = new Tank(this, digit(cells, 2 * k), digit(cells, 2 * k + 1), 0);
        }
    }

    final void spawnArrows(int level) {
        String cells = LEVELS[level - 1][12];
        for (int k = 0; k < cells.length() / 2; k++) {
            arrowSpawners[k] = new ArrowSpawner(this, digit(cells, 2 * k), digit(cells, 2 * k + 1));
        }
    }

    private static int digit(String cells, int i) {
        return cells.charAt(i) - '0';
    }

    /** The reward for a cleared board. */
    final void updateScore() {
        score += 1000;
    }

    /** True while a spider or a tank is left; cannons cannot be killed. */
    final boolean hasEnemies() {
        for (int i = 0; i < 5; i++) {
            if (spiders[i] != null || tanks[i] != null) {
                return true;
            }
        }
        return false;
    }

    /** Steps the breakable tile to its next image and ends it after the third. */
    final void advanceBreakable() {
        tileImage++;
        if (tileImage > 2) {
            breakableEnabled = false;
            breakableTile = null;
        }
    }

    /** Every tick: serviceRepaints waits for the paint, so the tick and paint take turns. */
    final void updateHud() {
        repaint();
        serviceRepaints();
    }

    final void removeBullet() {
        bullet = null;
    }

    /**
     * Starts a breakable tile: type 2 at the fallen bridge's cell, type 3 (the blast) at the
     * player's cell. A repeat while one runs does not restart it.
     */
    final void triggerEvent(int type) {
        if (breakableEnabled) {
            return;
        }
        tileImage = 0;
        if (type == 2) {
            breakableTile = new BreakableTile(player.bridgeRow, player.bridgeColumn, this, type);
        } else {
            breakableTile = new BreakableTile(player.pixelY / 24, player.pixelX / 24, this, type);
        }
        breakableEnabled = true;
    }

    /** One life is lost: the player starts again at the top-left cell, or the game is over. */
    final void playerCaught() {
        player.lives--;
        if (player.lives > 0) {
            newPlayer();
        } else {
            gameOver();
        }
    }

    private void newPlayer() {
        PlayerSprite last = player;
        player = new PlayerSprite(this, 0, 0);
        if (last != null) {
            player.lives = last.lives;
        }
    }

    private void gameOver() {
        timer.cancel();
        over = true;
        nameEntry = midlet.mainScreen.highScores.isHighScore(score);
        if (!nameEntry) {
            midlet.showMainScreen();
        }
        // the tick has stopped: the name field and its prompt need a paint of their own
        repaint();
    }

    /** The next level's board is built by GameLoopTask once the blast at the target runs. */
    private void levelComplete() {
        if (level == 15) {
            gameOver();
            return;
        }
        level++;
        // MenuCanvas's level screen reads the first record of "levelrec"
        LevelRecordStore levels = midlet.mainScreen.levelStore;
        try {
            levels.records.reset();
            if (new DataInputStream(new ByteArrayInputStream(levels.store.getRecord(levels.records.nextRecordId()))).readInt() < level) {
                levels.Add(level);
            }
        } catch (Exception e) {
            System.out.println("Exception in level store" + e);
        }
        triggerEvent(3);
    }

    public final void paint(Graphics g) {
        try {
            g.setColor(0x000000);
            g.fillRect(0, 0, 240, 320);
            for (int r = 0; r < 10; r++) {
                for (int c = 0; c < 10; c++) {
                    g.drawImage(cellImages[grid[r][c]], c * 24, r * 24 + 35, Graphics.LEFT | Graphics.TOP);
                }
            }
            // Enemies keep the first grid index down the screen, so x comes from the second.
            for (int k = 0; k < 5; k++) {
                if (arrowSpawners[k] != null) {
                    ArrowSpawner cannon = arrowSpawners[k];
                    g.drawImage(cannon.arrows[cannon.direction], cannon.originY * 24, cannon.originX * 24 + 35, Graphics.LEFT | Graphics.TOP);
                }
                if (spiders[k] != null) {
                    g.drawImage(spiders[k].spiderImage, spiders[k].row * 24, spiders[k].column * 24 + 35, Graphics.LEFT | Graphics.TOP);
                }
                if (tanks[k] != null) {
                    g.drawImage(tanks[k].tankImages[tanks[k].facing], tanks[k].posY, tanks[k].posX + 35, Graphics.LEFT | Graphics.TOP);
                }
                if (enemyBullets[k] != null) {
                    g.drawImage(enemyBullets[k].bulletImage, enemyBullets[k].pixelY + 10, enemyBullets[k].pixelX + 45, Graphics.LEFT | Graphics.TOP);
                }
            }
            midlet.textRenderer.drawText(g, "Score " + score, 5, 5, 3, 1);
            midlet.textRenderer.drawText(g, "Lives " + player.lives, 235, 5, 4, 1);
            midlet.textRenderer.drawText(g, "Level " + level, 5, 20, 3, 1);
            midlet.textRenderer.drawText(g, "Mines " + bonusCount, 235, 20, 4, 1);
            if (over) {
                if (nameEntry) {
                    midlet.textRenderer.drawText(g, "High score! Enter your name", 120, 280, 5, 1);
                    // the field draws its text in black and leaves its background to the screen
                    g.setColor(0xffffff);
                    g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);
                    nameField.paint(g);
                }
                return;
            }
            player.draw(g);
            if (bullet != null) {
                bullet.draw(g);
            }
            if (breakableEnabled) {
                Image[] images = breakableTile.type == 2 ? breakableTile.breakableImages : breakableTile.blastImages;
                g.drawImage(images[tileImage], breakableTile.cellY * 24, breakableTile.cellX * 24 + 35, Graphics.LEFT | Graphics.TOP);
            }
            settle();
        } catch (Exception e) {
            System.out.println("Exception in game paint" + e);
        }
    }

    private void settle() {
        int row = player.pixelY / 24;
        int col = player.pixelX / 24;
        boolean caught = false;
        for (int k = 0; k < 5; k++) {
            Tank tank = tanks[k];
            if (tank != null) {
                if (grid[tank.posX / 24][tank.posY / 24] == 6) {
                    tanks[k] = null;
                    grid[tank.posX / 24][tank.posY / 24] = 1;
                } else if (tank.posX / 24 == row && tank.posY / 24 == col) {
                    caught = true;
                }
            }
            EnemyBullet shot = enemyBullets[k];
            if (shot != null) {
                int at = shot.pixelX * 1000 + shot.pixelY;
                // a shot that hit the player or stopped frees its slot, so its cannon fires again
                if (shot.pixelX / 24 == row && shot.pixelY / 24 == col) {
                    caught = true;
                    enemyBullets[k] = null;
                } else if (shot.active && shotAt[k] == at) {
                    enemyBullets[k] = null;
                }
                shot.active = true;
                shotAt[k] = at;
            }
        }
        if (caught) {
            triggerEvent(3);
            playerCaught();
        } else if (grid[row][col] == 5 && !hasEnemies() && !breakableEnabled) {
            levelComplete();
        }
    }

    protected final void keyPressed(int keyCode) {
        if (over) {
            if (nameEntry) {
                nameField.keyPressed(keyCode);
                if (nameField.finished) {
                    nameEntry = false;
                    midlet.mainScreen.highScores.addScore(score, nameField.text);
                    midlet.showMainScreen();
                }
                repaint();
            }
            return;
        }
        int direction = -1;
        switch (keyCode) {
            case -1:
            case KEY_NUM2:
                direction = PlayerSprite.UP;
                break;
            case -2:
            case KEY_NUM8:
                direction = PlayerSprite.DOWN;
                break;
            case -3:
            case KEY_NUM4:
                direction = PlayerSprite.LEFT;
                break;
            case -4:
            case KEY_NUM6:
                direction = PlayerSprite.RIGHT;
                break;
            case -5:
            case KEY_NUM5:
                if (bulletEnabled && bullet == null) {
                    bullet = new PlayerBullet(this, player.pixelY, player.pixelX, player.direction);
                }
                break;
            case KEY_POUND:
                // a mine goes on the floor cell the player stands on
                if (bonusCount > 0 && grid[player.pixelY / 24][player.pixelX / 24] == 1) {
                    grid[player.pixelY / 24][player.pixelX / 24] = 6;
                    bonusCount--;
                }
                break;
        }
        // A new direction is taken between steps only, so the player stays on the cells. keyHeld
        // holds the step going while the key is down.
        if (direction >= 0 && player.subStep == 0) {
            player.direction = direction;
            player.moving = true;
            player.keyHeld = true;
            player.frameIndex = direction * 2;
        }
    }

    protected final void keyReleased(int keyCode) {
        player.keyHeld = false;
    }
}
