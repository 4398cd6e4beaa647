/*
 * MIDlet that holds the splash canvas, sound loader, menu canvas and game object and switches the
 * display between them. VSERV_BCI_orgApp_Start_000 resets progress and frameCount and creates the
 * text renderer and splash canvas. VSERV_BCI_orgApp_Start_001 loads sounds, makes the splash
 * current and builds the menu and game, adding to progress. startApp passes control to
 * VSERV_BCI_CLASS_000.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DeathMakerMidlet extends MIDlet   
{
        private SplashCanvas splashCanvas;
        public int frameCount;
	TextRenderer gameLogic;
        int progress;
        public SpriteTextRenderer textRenderer;
        SoundManager loader;
        MenuCanvas mainScreen;
        
        protected void VSERV_BCI_orgApp_Start_001()
        {
         loader=new SoundManager(this);
         loader.loadSounds();
         Display.getDisplay(this).setCurrent(splashCanvas);
        mainScreen = new MenuCanvas(this);
        // Each +5 widens the splash progress bar by 20 px, since SplashCanvas draws it
        // (progress<<2)-2 px wide.
        progress+=5;
            //construct game screen    
           gameLogic = new TextRenderer(this); // Construct the game class
        progress+=5;   
        }
        
        final void showMainScreen() {
		mainScreen.resetState();
		Display.getDisplay(this).setCurrent(mainScreen);
	}
        
	
	public void destroyApp(boolean beIgnore) {
	}

	protected void pauseApp() {
	}

        final void showEndScreen() {
		destroyApp(false);
		new VSERV_BCI_CLASS_000(this).showAtEnd();

	}

        public void VSERV_BCI_orgApp_Start_000()
        {
        progress=0;
        frameCount=1;
        Display.getDisplay(this);
        textRenderer=new SpriteTextRenderer();
        // Constructing SplashCanvas starts its 500 ms timer at once, so splash ticks can begin
        // before VSERV_BCI_orgApp_Start_001 makes it current.
        splashCanvas=new SplashCanvas(this);// this - Midlet
        }
        protected void startApp() {
		new VSERV_BCI_CLASS_000(this).showAtStart();

	}
}
