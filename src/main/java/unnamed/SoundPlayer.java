package unnamed;

import javax.microedition.media.Manager;

/**
 * Battle sounds as tones: 0 an explosion, 1 a launch.
 */
public final class SoundPlayer {
    public static void play(int sound) {
        try {
            Manager.playTone(sound == 0 ? 40 : 72, sound == 0 ? 150 : 60, 60);
        } catch (Exception e) {
        }
    }
}
