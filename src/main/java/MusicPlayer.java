import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music, one looped MIDI player at a time. Mode 0 is sound off, 1 sound on, and 2 stops
 * the music until the next play.
 */
public final class MusicPlayer {

    public static boolean isPlaying;
    static int mode = 1;
    private static Player player;

    public static void play(String resource) {
        // Stopped first so that at most one player exists.
        stop();
        if (mode == 0) {
            return;
        }
        try {
            player = Manager.createPlayer(MusicPlayer.class.getResourceAsStream(resource), "audio/midi");
            // -1 loops until the player is stopped.
            player.setLoopCount(-1);
            player.start();
            isPlaying = true;
        } catch (Exception ex) {
            // On failure the partial player is released and isPlaying stays false.
            stop();
        }
    }

    public static void setMode(int m) {
        // Mode 2 only stops the music and leaves the mode as it was. Mode 1 leaves whatever is
        // playing alone.
        if (m != 2) {
            mode = m;
        }
        if (m != 1) {
            stop();
        }
    }

    private static void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
        isPlaying = false;
    }
}
