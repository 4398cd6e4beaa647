import javax.microedition.lcdui.Image;

/**
 * Spawner whose origin is a grid cell. Its direction is passed to each bullet it fires.
 */
public final class ArrowSpawner {
    public int originX;
    public int originY;
    public Image[] arrows;
    int direction;
    TextRenderer game;

    public ArrowSpawner(TextRenderer game, int x, int y) {
        // One image per slot. A failed load leaves that slot null and the constructor still
        // finishes.
        this.arrows = new Image[4];
        this.direction = 0;
        this.game = game;
        this.originX = x;
        this.originY = y;
        try {
            this.arrows[0] = Image.createImage("/topeU.png");
            this.arrows[1] = Image.createImage("/topeR.png");
            this.arrows[2] = Image.createImage("/topeD.png");
            this.arrows[3] = Image.createImage("/topeL.png");
        } catch (Exception e) {
            // swallow
        }
    }

    /** Fires a new bullet from every spawner whose bullet slot is empty. */
    final void spawnEnemies() {
        // The inner loop fills every empty slot that has a spawner. So after the first empty slot,
        // later outer passes add nothing, and slots without a spawner stay null.
        for (int i = 0; i < 5; i++) {
            if (this.game.enemyBullets[i] != null) continue;
            for (int j = 0; j < 5; j++) {
                if (this.game.enemyBullets[j] == null && this.game.arrowSpawners[j] != null) {
                    this.game.enemyBullets[j] = new EnemyBullet(this.game, this.game.arrowSpawners[j].originX, this.game.arrowSpawners[j].originY,
                                                 this.game.arrowSpawners[j].direction, j);
                    this.game.enemyBulletFired = true;
                }
            }
        }
    }
}
