/*
 * Draws a player's shot each frame and decides when it ends. draw is both the render and the hit
 * test: it paints the shot, checks the grid tile just ahead in its direction, then scans the five
 * spider slots and five enemy-bullet slots of the shared TextRenderer. Flags set during a call
 * take effect on the next draw, which shows a blast, calls removeBullet and plays the firing
 * sound. Killing a spider also adds to the score and may grant a bonus or a life.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerBullet {
    int pixelX;
    int pixelY;
    int speed;
    int direction;
    boolean hit;
    private boolean targetHit;
    private int index;
    private Image bulletImage;
    private Image blastImage;
    int cellSize;
    int maxRange;
    private int startFrame;
    TextRenderer game;

    /**
     * Takes pixelY before pixelX. Both are pixel positions, not cells.
     */
    PlayerBullet(TextRenderer game, int pixelY, int pixelX, int direction) {
        this.speed = 10;
        this.game = game;
        this.pixelY = pixelY;
        this.pixelX = pixelX;
        this.direction = direction;
        this.hit = false;
        this.targetHit = false;
        this.cellSize = 24;
        this.startFrame = 0;
        // maxRange is 9 cells, 216 px, the far limit used by the down and right checks.
        this.maxRange = 9 * this.cellSize;
        try {
            this.bulletImage = Image.createImage("/bullet.png");
            this.blastImage  = Image.createImage("/blast.png");
        } catch (Exception e) {
            System.out.println("Exception in Bullet constructor" + e);
        }
    }

    final void draw(Graphics g) {
        try {
            // hit was set on an earlier call, so the shot is shown once as a blast before
            // removeBullet is called.
            if (this.hit) {
                // The 35 px offset matches PlayerSprite, so sprites and bullets stay aligned.
                g.drawImage(this.blastImage, this.pixelX, this.pixelY + 35, Graphics.LEFT | Graphics.TOP);
                this.game.removeBullet();
                this.game.midlet.loader.playSound(1, this.game.midlet.loader.firingPlayer);
            } else {
                g.drawImage(this.bulletImage, this.pixelX + 10, this.pixelY + 45, Graphics.LEFT | Graphics.TOP);
                {
                    int i = this.pixelY;
                    int j = this.pixelX;
                    // directions: 0 up, 1 down, 2 left, 3 right
                    if (this.direction == 0) {
                        // grid is indexed [pixelY / cellSize][pixelX / cellSize], and tiles 0 and
                        // 2 stop a shot. Example moving up at pixelY 48: (48 - 1) / 24 = 1, so row
                        // 1 is checked. At pixelY 5 or less, the top edge stops the shot.
                        if (this.game.grid[(i - 1) / this.cellSize][j / this.cellSize] == 2
                         || this.game.grid[(i - 1) / this.cellSize][j / this.cellSize] == 0
                         || i <= 5) {
                            this.hit = true;
                        }
                    } else if (this.direction == 1) {
                        // Moving down, a shot stops on a 0 tile in the row at pixelY + 1 or on
                        // reaching pixelY 221 (maxRange + 5). A 2 tile is looked for one row
                        // further ahead: at pixelY 30 that is 31 / 24 + 1 = row 2.
                        if (this.game.grid[(i + 1) / this.cellSize][j / this.cellSize] == 0
                         || i >= this.maxRange + 5) {
                            this.hit = true;
                        } else if (this.game.grid[(i + 1) / this.cellSize + 1][j / this.cellSize] == 2) {
                            this.hit = true;
                        }
                    } else if (this.direction == 2) {
                        if (this.game.grid[i / this.cellSize][(j - 1) / this.cellSize] == 2
                         || this.game.grid[i / this.cellSize][(j - 1) / this.cellSize] == 0
                         || j <= 5) {
                            this.hit = true;
                        }
                    } else if (this.direction == 3) {
                        // Moving right mirrors moving down on the second grid index, using pixelX.
                        if (this.game.grid[i / this.cellSize][(j + 1) / this.cellSize] == 0
                         || j >= this.maxRange + 5) {
                            this.hit = true;
                        } else if (this.game.grid[i / this.cellSize][(j + 1) / this.cellSize + 1] == 2) {
                            this.hit = true;
                        }
                    }
                }
            }

            // targetHit comes from the scan below on an earlier call. The null check means points
            // are awarded only if the slot named by hitSpiderIndex still holds a spider.
            if (this.targetHit) {
                g.drawImage(this.blastImage, this.pixelX + 12, this.pixelY + 35, Graphics.LEFT | Graphics.TOP);
                int dead = this.game.hitSpiderIndex;
                if (this.game.spiders[dead] != null) {
                    this.game.spiders[dead] = null;
                    this.game.score += 200;
                    // random reward: 4 raises the bonus count, 5 adds a life
                    int roll = Math.abs(this.game.random.nextInt()) % 6;
                    if (roll == 4) {
                        // Both rewards stop at 6.
                        if (this.game.bonusCount < 6) this.game.bonusCount++;
                    } else if (roll == 5) {
                        if (this.game.player.lives < 6) this.game.player.lives++;
                    }
                }
                this.game.removeBullet();
                this.game.midlet.loader.playSound(1, this.game.midlet.loader.firingPlayer);
                // Returning here skips the collision scan for this call.
                return;
            }

            for (this.index = 0; this.index <= 4; this.index++) {
                {
                    if (this.game.spiders[this.index] != null) {
                        // A spider's row field is compared with the pixelX cell and its column
                        // field with the pixelY cell, the same pairing PlayerSprite uses.
                        if (pixelX / this.cellSize == this.game.spiders[this.index].row
                         && pixelY / this.cellSize == this.game.spiders[this.index].column) {
                            this.game.hitSpiderIndex = this.index;
                            this.targetHit = true;
                        }
                    }

                    if (this.game.enemyBullets[this.index] != null) {
                        // Box test that includes its edges. With an enemy bullet at pixelX 48, any
                        // shot pixelX from 48 to 72 overlaps on that axis.
                        if (pixelX >= this.game.enemyBullets[this.index].pixelX
                         && pixelX <= this.game.enemyBullets[this.index].pixelX + this.cellSize
                         && pixelY >= this.game.enemyBullets[this.index].pixelY
                         && pixelY <= this.game.enemyBullets[this.index].pixelY + this.cellSize) {
                            this.hit = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            System.out.println("Exception bullet paint" + e);
        }
    }
}
