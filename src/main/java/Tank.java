/*
 * Holds one enemy tank's state: a pixel position derived from grid cell coordinates times a
 * 24-pixel tile size, its type, movement counters and flags, and eight images loaded in the
 * constructor. A failed image load is only printed and leaves the remaining slots null.
 */
import javax.microedition.lcdui.Image;

/**
 * One enemy tank: its pixel position, movement state and images.
 */
public final class Tank {

    TextRenderer board;
    int posX;
    int posY;
    int tankType;
    int direction;
    private int reserved;
    int maxPos;
    int cellX;
    int cellY;
    int tileSize;
    int subStep;
    int facing;

    int cycleTick;

    boolean needsTurn;
    boolean exploding;

    Image[] tankImages;
//Enemy logic and graphics
    public Tank(TextRenderer board, int x, int y, int tankType) {
        posX = 0;
        posY = 0;
        reserved = 0;
        maxPos = 216;
        cellX = 0;
        cellY = 0;
        tileSize = 24;
        subStep = 0;
        facing = 0;

        needsTurn = true;
        exploding = false;
        this.board = board;
        // Grid cells become pixels here, so cell (3, 2) gives (72, 48). tileSize is set just
        // above, so these assignments must stay after it.
        posX = x * tileSize;
        posY = y * tileSize;
        this.tankType = tankType;

   
  try
  {
	tankImages=new Image[8];
	tankImages[0] =Image.createImage("/LT1.png");
	tankImages[1] =Image.createImage("/RT1.png");
	tankImages[2] =Image.createImage("/UT1.png");
	tankImages[3] =Image.createImage("/DT1.png");
	
	tankImages[4] =Image.createImage("/LT2.png");
	tankImages[5] =Image.createImage("/RT2.png");
	tankImages[6] =Image.createImage("/UT2.png");
	tankImages[7] =Image.createImage("/DT2.png");
	//exploding tank
	 Image.createImage("/blast.png");
  }
  catch(Exception e)
  {
  System.out.println("exception in Tank class constructor"+e);
  }


    }

}
