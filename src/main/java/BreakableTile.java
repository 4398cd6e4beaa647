/*
 * Records one breakable tile's grid cell, its type and its animation frame, and loads three blast
 * images and three breakable-tile images. It plays the firing sound as soon as it is created.
 */
import javax.microedition.lcdui.Image;

final class BreakableTile {
    public int frame;
    int cellX;
    int cellY;
    TextRenderer game;
    Image[] breakableImages;
    Image[] blastImages;
    int type;

    public BreakableTile(int cellX, int cellY, TextRenderer game, int type) {
        // frame starts at 0, the first entry of either image array.
        this.frame = 0;
        this.type = type;
        this.cellX = cellX;
        this.cellY = cellY;
        this.game = game;
        try {
            this.blastImages = new Image[3];
            this.breakableImages = new Image[3];
            this.blastImages[0] = Image.createImage("/Blast/blast1.png");
            this.blastImages[1] = Image.createImage("/Blast/blast2.png");
            this.blastImages[2] = Image.createImage("/Blast/blast3.png");
            this.breakableImages[0] = Image.createImage("/breakable/b2.png");
            this.breakableImages[1] = Image.createImage("/breakable/b3.png");
            this.breakableImages[2] = Image.createImage("/breakable/b4.png");
        } catch (Exception ex) {
            System.out.println("Problem in Image loding in new" + ex);
        }
        // A loop count of 2 plays the firing sound twice. The sound still plays if image loading
        // failed, because the catch above only prints the error.
        game.midlet.loader.playSound(2, game.midlet.loader.firingPlayer);
    }

}
