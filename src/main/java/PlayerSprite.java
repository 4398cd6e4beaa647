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
    int mode;
    int prevMode;
    int wallY;
    int wallX;
    int enemyHitY;
    int enemyHitX;
    int stepCount;
    int keys;
    int shots;
    int cellSize;
    int maxY;
    int maxStep;
    boolean hit;
    private int onTile;
    int tileCol;
    int tileRow;
    TextRenderer game;
    int spare2;
    // the values of spare2, as GameLoopTask and PlayerBullet.direction use them
    static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;
    int lives;

    PlayerSprite(TextRenderer outer, int x, int y) {
        this.frameIndex = 0;
        this.keys = 0;
        this.shots = 0;
        this.prevMode = 0;
        this.mode = 1;
        this.moving = false;
        this.cellSize = 24;
        this.animTick = 0;
        // 9 * 24 = 216 px.
        this.maxY = 9 * this.cellSize;
        this.caught = false;
        this.enemyIndex = 0;
        this.onTile = 0;
        this.lives = 3;
        this.game = outer;
        // Starts in the top-left cell.
        pixelY =  this.cellSize * 0;
        pixelX =  this.cellSize * 0;

        try {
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
                // frameIndex must stay within 0 to 7, two frames per direction.
                g.drawImage(this.frames[this.frameIndex], this.pixelX, this.pixelY + 35, 20);
                for (this.enemyIndex = 0; this.enemyIndex < 5; this.enemyIndex++) {
                    PlayerSprite p;
                    {
                        if (this.game.spiders[this.enemyIndex] != null) {
                            p = this;
                            // The first grid index comes from pixelY, as in grid[y][x].
                            if (this.pixelY / this.cellSize == this.game.spiders[this.enemyIndex].column
                             && this.pixelX / this.cellSize == this.game.spiders[this.enemyIndex].row) {
                                this.game.hitSpiderIndex = this.enemyIndex;
                                p.caught = true;
                            }
                            this.caught = p.caught;
                        }
                    }
                }
            } else if (this.caught) {
                System.out.println("aya hai");
                this.game.triggerEvent(3);
                this.game.playerCaught();
            }

            PlayerSprite p;
            {
                int i = this.pixelY;
                int j = this.pixelX;
                p = this;
                // a type-3 tile vanishes once the player has stepped off it
                if (this.onTile == 0 && this.game.grid[i / this.cellSize][j / this.cellSize] == 3) {
                    this.onTile = 1;
                    this.tileCol = i / this.cellSize;
                    this.tileRow = j / this.cellSize;
                }

                // Runs on the first draw whose cell differs from the latched one.
                if (this.onTile == 1 && (this.tileCol != i / this.cellSize || this.tileRow != j / this.cellSize)) {
                    this.game.grid[this.tileCol][this.tileRow] = 0;
                    this.game.triggerEvent(2);
                    this.onTile = 0;
                }
            }

        } catch (Exception e) {
            System.out.println("exception Player draw playre method" + e);
        }
    }
}
