/*
 * Holds the player's pixel position, facing flags, animation frames and lives. On each draw it
 * paints the current frame, checks for a spider in the same grid cell, and removes type-3 tiles
 * the player has walked off. A catch is detected on one draw and acted on from the next, which
 * raises event 3 and calls playerCaught on the shared TextRenderer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerSprite {
    int pixelY;
    int pixelX;
    private Image[] frames;
    private int enemyIndex;
    private int animTick;
    int frameIndex;
    private boolean caught;
    boolean moving;
    int facingUp;
    int facingDown;
    int row;
    int subStep;
    int enemyHitY;
    int enemyHitX;
    int column;
    int facingRight;
    int facingLeft;
    int cellSize;
    int maxPos;
    int maxStep;
    boolean keyHeld;
    /**
     * 1 while the player is on a type-3 tile whose cell is held in bridgeRow and bridgeColumn.
     */
    private int onBridge;
    int bridgeRow;
    int bridgeColumn;
    TextRenderer game;
    int direction;
    // the values of direction, as GameLoopTask and PlayerBullet.direction use them
    static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;
    /**
     * Starts at 3; PlayerBullet raises it to at most 6.
     */
    int lives;

    PlayerSprite(TextRenderer game, int x, int y) {
        this.frameIndex = 0;
        this.facingRight = 0;
        this.facingLeft = 0;
        this.facingDown = 0;
        this.facingUp = 1;
        this.moving = false;
        this.cellSize = 24;
        this.animTick = 0;
        // maxPos is 9 cells, 216 px.
        this.maxPos = 9 * this.cellSize;
        this.caught = false;
        this.enemyIndex = 0;
        this.onBridge = 0;
        this.lives = 3;
        this.game = game;
        pixelY =  this.cellSize * 0;
        pixelX =  this.cellSize * 0;

        try {
            // Two animation frames per facing: 0–1 up, 2–3 down, 4–5 left, 6–7 right. frameIndex
            // picks the one drawn.
            this.frames = new Image[8];
            this.frames[0] = Image.createImage("/upUser1.png");
            this.frames[1] = Image.createImage("/upUser2.png");
            this.frames[2] = Image.createImage("/downUser1.png");
            this.frames[3] = Image.createImage("/downUser2.png");
            this.frames[4] = Image.createImage("/leftUser1.png");
            this.frames[5] = Image.createImage("/leftUser2.png");
            this.frames[6] = Image.createImage("/rightUser1.png");
            this.frames[7] = Image.createImage("/rightUser2.png");
            Image.createImage("/blast.png");
        } catch (Exception e) {
            System.out.println("Exception in Player constructor" + e);
        }
    }

    final void draw(Graphics g) {
        try {
            if (!this.caught) {
                // Drawn 35 px below pixelY, the same vertical offset PlayerBullet uses for its
                // blast.
                g.drawImage(this.frames[this.frameIndex], this.pixelX, this.pixelY + 35, Graphics.LEFT | Graphics.TOP);
                for (this.enemyIndex = 0; this.enemyIndex < 5; this.enemyIndex++) {
                    {
                        if (this.game.spiders[this.enemyIndex] != null) {
                            // Example: a player at pixelX 72, pixelY 48 is caught by a spider
                            // whose row is 3 and column is 2.
                            if (this.pixelY / this.cellSize == this.game.spiders[this.enemyIndex].column
                             && this.pixelX / this.cellSize == this.game.spiders[this.enemyIndex].row) {
                                this.game.hitSpiderIndex = this.enemyIndex;
                                this.caught = true;
                            }
                        }
                    }
                }
            } else if (this.caught) {
                // While caught is true, the sprite is not painted, and each draw raises event 3
                // and calls playerCaught.
                System.out.println("aya hai");
                this.game.triggerEvent(3);
                this.game.playerCaught();
            }

            {
                int i = this.pixelY;
                int j = this.pixelX;
                // a type-3 tile vanishes once the player has stepped off it
                if (this.onBridge == 0 && this.game.grid[i / this.cellSize][j / this.cellSize] == 3) {
                    this.onBridge = 1;
                    this.bridgeRow = i / this.cellSize;
                    this.bridgeColumn = j / this.cellSize;
                }

                // Example: entering a type-3 tile at cell [2][3] records that cell. Moving to
                // pixelX 96 gives column 4, so grid[2][3] becomes 0, a tile that blocks both
                // spiders and player shots, and event 2 is raised.
                if (this.onBridge == 1 && (this.bridgeRow != i / this.cellSize || this.bridgeColumn != j / this.cellSize)) {
                    this.game.grid[this.bridgeRow][this.bridgeColumn] = 0;
                    this.game.triggerEvent(2);
                    this.onBridge = 0;
                }
            }

        } catch (Exception e) {
            System.out.println("exception Player draw playre method" + e);
        }
    }
}
