/*
 * Splash timer task that reads the midlet's frameCount, which SplashCanvas raises on each paint:
 * up to 4 it repaints, from 5 to 10 it sets state 2 and repaints, and past 10 it cancels the timer
 * once and shows the menu.
 */
import java.util.TimerTask;

final class CanvasTickTask extends TimerTask{

	private SplashCanvas canvas;
		
		public CanvasTickTask(SplashCanvas canvas) {
			this.canvas=canvas;
		}
		
		public final void run() {
			if ( canvas .midlet .frameCount<= 4) {
				canvas.refresh();
			} else if ( ( canvas .midlet .frameCount> 4) &&
                                    ( canvas . midlet.frameCount<= 10))
			{
                                canvas.state=2;
				canvas.refresh();
			} else if ((canvas. midlet. frameCount> 10))
                            {

				if (canvas.timer != null) {
					canvas.timer.cancel();
					canvas.timer = null;
					canvas.midlet.showMainScreen();
                                	}

			}
		}	
		
	}
