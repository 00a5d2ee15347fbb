package dormerix.game;

/**
 * The last key pressed that no direction or fire took, kept until the next frame.
 */
public final class KeyTracker {

    public static int lastKey;

    public static void onKeyPressed(int p_code) {
        lastKey = p_code;
    }

    public static void update() {
        lastKey = 0;
    }
}
