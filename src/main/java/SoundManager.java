/*
 * Builds prefetched MIDI players from bundled resources and replays them on request while soundOn
 * is 1. The constructor calls loadSounds first and then builds its own end.mid player, so
 * levelPlayer ends up holding that player, while firingPlayer comes from loadSounds.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundManager {
    /**
     * 1 enables playback; any other value makes playSound do nothing.
     */
    public int soundOn;
    Player firingPlayer;
    private Player levelPlayer;

    public SoundManager(DeathMakerMidlet midlet) {
        this.soundOn = 1;
        loadSounds();
        try {
            this.levelPlayer = Manager.createPlayer(
                    this.getClass().getResourceAsStream("/Sound/end.mid"),
                    "audio/midi");
            this.levelPlayer.setLoopCount(1);
            // Realizing and prefetching now means a later start does not wait on loading.
            this.levelPlayer.realize();
            this.levelPlayer.prefetch();
        } catch (Exception e) {
            System.out.println("start sound error : " + e);
        }
    }

    public final void playSound(int loops, Player p) {
        if (this.soundOn == 1) {
            try {
                // The player is stopped first because the Mobile Media API rejects setLoopCount on
                // a started player. Rewinding makes each call play from the beginning. loops
                // counts plays, so 1 plays once and 2, as BreakableTile passes, plays twice.
                p.stop();
                p.setMediaTime(0L);
                p.setLoopCount(loops);
                p.start();
            } catch (Exception e) {
                System.out.println("play ex ==> " + e);
            }
        }
    }

    final void loadSounds() {
        try {
            this.levelPlayer = Manager.createPlayer(
                    this.getClass().getResourceAsStream("/Sound/LevelComplete.mid"),
                    "audio/midi");
            this.levelPlayer.setLoopCount(1);
            this.levelPlayer.realize();
            this.levelPlayer.prefetch();

            this.firingPlayer = Manager.createPlayer(
                    this.getClass().getResourceAsStream("/Sound/firingsound.mid"),
                    "audio/midi");
            this.firingPlayer.setLoopCount(1);
            this.firingPlayer.realize();
            this.firingPlayer.prefetch();
        } catch (Exception me) {
            me.printStackTrace();
            System.out.println("MediaException in my sound ==>" + me);
        }
    }
}
