/*
 * Loads each entry of GameConstants.SOUND_FILES as a realized MIDI player and keeps its volume
 * control alongside. Only one sound plays at a time: play stops every started player, then
 * restarts the chosen one from the beginning at the stored volume. The enabled flag gates play
 * only, while setVolume and setLoopCount act regardless. Sounds that failed to load leave null
 * slots; stopAll sees those as closed and skips them, and setLoopCount checks for them.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements GameConstants {

    public int volume;
    public boolean enabled;
    public Player[] players;
    public VolumeControl[] volumeControls;

    public SoundPlayer() {
        players = new Player[GameConstants.SOUND_FILES.length];
        volumeControls = new VolumeControl[GameConstants.SOUND_FILES.length];

        for (int i = 0; i < players.length; ++i) {
            try {
                InputStream stream = this.getClass().getResourceAsStream(
                        "/res/NOKIA_S60_V2/" + GameConstants.SOUND_FILES[i]);
                // A failure for one sound is printed and the loop continues; its volume control
                // stays null, and so does its player if creation failed.
                players[i] = Manager.createPlayer(stream, "audio/midi");
                players[i].realize();

                volumeControls[i] = (VolumeControl) players[i]
                        .getControl("VolumeControl");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void stopAll() {
        for (int i = 0; i < players.length; ++i) {
            try {
                if (getPlayerState(i) == Player.STARTED && players[i] != null) {
                    players[i].stop();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void play(int index) {
        if (!enabled) {
            return;
        }

        try {
            // Only indexes past the end return early here; a negative index throws inside the try
            // and is printed.
            if (index >= GameConstants.SOUND_FILES.length) {
                return;
            }

            stopAll();

            // Prefetching and rewinding to 0 before start make each play begin at the start of the
            // sound, even one stopped partway.
            players[index].realize();
            players[index].prefetch();
            players[index].setMediaTime(0);

            // The stored volume is reapplied on every play, where the player has a volume
            // control. VolumeControl levels run from 0 to 100.
            if (volumeControls[index] != null) {
                volumeControls[index].setLevel(volume);
            }

            players[index].start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setVolume(int v) {
        // Stores v for later plays and applies it at once to every control there is.
        volume = v;
        for (int i = 0; i < GameConstants.SOUND_FILES.length; ++i) {
            if (volumeControls[i] != null) {
                volumeControls[i].setLevel(v);
            }
        }
    }

    public final void setLoopCount(int sound, int count) {
        if (players[sound] != null) {
            players[sound].setLoopCount(count);
        }
    }

    private int getPlayerState(int index) {
        // A missing player reports Player.CLOSED, so stopAll skips it.
        return (players[index] != null) ? players[index].getState()
                : Player.CLOSED;
    }
}
