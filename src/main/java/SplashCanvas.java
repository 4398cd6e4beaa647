/*
 * Full-screen splash canvas laid out for a fixed 240x320 screen. The constructor loads the logo
 * and main images and starts a 500 ms timer running CanvasTickTask, which calls refresh. Each
 * paint draws the logo page with a progress bar in state 1 or the main image in state 2. Each
 * paint also increments the midlet's frameCount, which the task reads to switch state and finally
 * cancel the timer.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas  
{

    //for initial logo
    private Image logoImage,mainImage;
    private int screenHeight, screenWidth;   
    //state decides which member data is to be drawn
    int state = 1;     
    DeathMakerMidlet midlet;
    //timer for animation
    Timer timer;

    public SplashCanvas(DeathMakerMidlet deathMidlet)
    {
        //setting to full screen mode
        setFullScreenMode(true);

        midlet = deathMidlet;
        
        //screen height and width
         screenHeight = 320;
        screenWidth = 240;
        
        //loading image from Resource
        try {

            logoImage = Image.createImage("/logo.png");
            mainImage=Image.createImage("/mainscreen.png");
        } catch (Exception e) {

            System.out.println ("Exception in loaing canvas constructor "+e);
         }
        
        //starting of timer
        {
        if (timer == null) 
            {
            timer = new Timer();
            timer.schedule(new CanvasTickTask(this), 0, 500);
            }
        }
       
    }
   
   public final void paint (Graphics g)
    {
        try{
         if(state == 1)
             {
                midlet.frameCount++;
                // progress gains 4 per logo paint, and the bar below is (progress<<2)-2 px wide
                // inside a 100 px frame; progress 18 gives 70 px.
                midlet.progress+=4;
             g.setColor (0xffffff);
             g.fillRect (0, 0, screenWidth, screenHeight);
             g.drawImage (logoImage, screenWidth/2-65, screenHeight/2-50, 0);
             g.setColor (0xff0000);
             g.setFont(Font.getFont(Font.FACE_MONOSPACE,
                                Font.STYLE_PLAIN, Font.SIZE_SMALL) );
             g.drawString ("www.gamestudio.example", screenWidth/2, screenHeight-40,
                 Graphics.HCENTER|Graphics.TOP);
              // progress bar
              g.fillRect (screenWidth/2-50,screenHeight-60,(midlet.progress<<2)-2,8);
               g.setColor (0x000000);
             g.drawRect (screenWidth/2-50, screenHeight-60,
                100, 8);
         
             }       

          if (state==2)
             {
                midlet.frameCount++;
                g.drawImage(mainImage, 0, 0, Graphics.TOP|Graphics.LEFT);
               
             }
            
        }catch (Exception e)
	 {
            System.out.println ("Exception in loadin canvas constructor" + e);
        }
  
    }
   //calling for allowing to draw

    public final void refresh() {
        repaint();
        // serviceRepaints waits for the pending paint, so frameCount has already been raised when
        // the timer's next tick reads it.
        serviceRepaints();
    }
}
