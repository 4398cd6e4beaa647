import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's class (an ad service, not rebuilt here): it shows no ad and uses
 * no network. showAtStart hands straight on to the MIDlet's two start methods, in the order the
 * MIDlet's comments give; showAtEnd ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {
    private MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        DeathMakerMidlet game = (DeathMakerMidlet) midlet;
        game.VSERV_BCI_orgApp_Start_000();
        game.VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
