package dormerix.system;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays one looping MIDI tune at a time. A media or I/O error leaves the game silent.
 */
public final class SoundManager {

    Player player;
    private String resource;

    public void init() {
        release();
    }

    /**
     * A tune that is already playing is left alone, and any other tune is stopped first.
     */
    public void play(String p_resource) {
        if (player != null && p_resource.equals(resource) && player.getState() == Player.STARTED) {
            return;
        }
        release();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(p_resource), "audio/midi");
            player.setLoopCount(-1);
            player.start();
            resource = p_resource;
        } catch (IOException e) {
            release();
        } catch (MediaException e) {
            release();
        }
    }

    public void release() {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
            }
            player.close();
            player = null;
        }
        resource = null;
    }
}
