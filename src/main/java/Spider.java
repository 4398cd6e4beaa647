/*
 * Holds one enemy's grid position and image, and moves it one cell at a time. Both indices stay
 * between 0 and 9, and the enemy never enters a tile of type 0 or 2.
 */
import javax.microedition.lcdui.Image;

public final class Spider {
    int column;
    int row;
    TextRenderer game;
    Image spiderImage;
    int index;

    Spider(TextRenderer game, int col, int row, int slot) {
        this.column = col;
        this.row = row;
        this.game = game;
        this.index = slot;
        try {
            this.spiderImage = Image.createImage("/enn.png");
        } catch (Exception ex) {
            System.out.println("spiderImage catch" + ex);
        }
    }

    /**
     * column is the first grid index and row the second, matching grid[pixelY cell][pixelX cell]
     * in the other classes, so moveLeft and moveRight change the first index. Example: at column
     * 4, moveLeft checks grid[3][row] and stays put if that tile is 0 or 2.
     */
    final void moveLeft() {
        if (this.column > 0) {
            if (this.game.grid[this.column - 1][this.row] == 2
             || this.game.grid[this.column - 1][this.row] == 0) {
                return;
            }
            this.column--;
        }
    }

    final void moveRight() {
        if (this.column < 9) {
            if (this.game.grid[this.column + 1][this.row] == 2
             || this.game.grid[this.column + 1][this.row] == 0) {
                return;
            }
            this.column++;
        }
    }

    final void moveUp() {
        if (this.row > 0) {
            if (this.game.grid[this.column][this.row - 1] == 2
             || this.game.grid[this.column][this.row - 1] == 0) {
                return;
            }
            this.row--;
        }
    }

    final void moveDown() {
        if (this.row < 9) {
            if (this.game.grid[this.column][this.row + 1] == 2
             || this.game.grid[this.column][this.row + 1] == 0) {
                return;
            }
            this.row++;
        }
    }
}
