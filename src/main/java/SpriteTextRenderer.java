import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font: Text.png holds 6x7 frames in the order of glyphs.
 */
public final class SpriteTextRenderer 
{ 

	//sprite holding the glyph frames
	private Sprite glyphSprite;
        //glyph sheet image
	private static Image fontImage;

	private String glyphs =
	"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^&*()~_+-\\|{}[]:;\"\"<>,./?=@ 0123456789";
	private int penX;
	private int penY;

	
	public SpriteTextRenderer(){
		
		try
            {
		fontImage = Image.createImage("/Text.png");//create image

            }catch(Exception e)
            {
            
             }
             glyphSprite =new Sprite(fontImage,6,7); // frame width and height of the sprite
	}
        
        
	
    /**
     * vAlignment 1 is top, 2 adds 7 and 6 adds 3. hAlignment 3 is left, 4 right and 5 centre.
     * Other values keep the pen position from the last call. For example, "abc" centred at x 120
     * starts at 111.
     */
    public final void drawText(Graphics g,String strToDraw,int textX,int textY,int hAlignment,int vAlignment)
         {

              int length=strToDraw.length();         
		//vertical alignment 
		if((vAlignment==1))
		{
				penY=textY;
		}else if(vAlignment==2)
		{
			penY=textY+7;
		}else if((vAlignment==6))
		{
			penY=textY+3;
		}

		//Horizontal alignment (left, right or center)
		if( (hAlignment==3))
		{
			penX=textX;
		}else if( (hAlignment==4))
		{ 
			penX=textX-(length*6);
		}else if( (hAlignment==5))
                {
			 penX=textX -((length*6)/2);
		}

		int letterPosition=0;
		//Loop Through strToDraw, finding each character's
		//corresponding letter in glyphs String
		for(int i=0;i<strToDraw.length();i++)
                {
			char strUse=strToDraw.charAt(i);
		
			//Set the letter position to zero,
			//we'll change it if we find the correct letter.
			letterPosition=0;
			//Run through all the letters in glyphs,
			//looking for the current character in strToDraw
			while(letterPosition < glyphs.length()-1 && glyphs.charAt(letterPosition) != strUse)
                        {

				letterPosition=letterPosition+1;
                        }

	
			//set the position of the drawPen
			//from the pen start and the character index
                   glyphSprite.setRefPixelPosition(penX+(i*6),penY);
	
			//Finally grab the correct sprite, which we
			//found earlier in our glyphs String.
			glyphSprite.setFrame(letterPosition);
			glyphSprite.paint(g);

					
                    }
          }
}
