/*
 * Creates an enemy shot at a spawner's grid cell. It stores the shot's pixel position, its
 * direction and the enemyBullets slot it fills, and loads its bullet and blast images.
 */
import javax.microedition.lcdui.Image;

public final class EnemyBullet {
    int pixelY;
    int pixelX;
    int direction;
    int index;
    boolean active;
    boolean exploded;
    Image bulletImage;
    Image blastImage;
    private int age;
    TextRenderer game;
    int cellSize;
    int maxRange;

    EnemyBullet(TextRenderer game, int col, int row, int direction, int slot) {
        this.cellSize = 24;
        this.age = 0;
        this.maxRange = 9 * this.cellSize;
        this.active = false;
        this.game = game;
        // Cells convert to pixels at 24 px each, so column 3, row 2 starts at pixel (72, 48).
        // maxRange is 9 cells, 216 px.
        this.pixelX = this.cellSize * col;
        this.pixelY = this.cellSize * row;
        this.direction = direction;
        // slot is the spawner's index, so a bullet sits at the same array position as the spawner
        // that fired it.
        this.index = slot;
        try {
            this.bulletImage = Image.createImage("/bullet.png");
            this.blastImage  = Image.createImage("/blast.png");
        } catch (Exception e) {
            System.out.println("Exception in Enmyy Bullet constructor" + e);
        }
    }
}
