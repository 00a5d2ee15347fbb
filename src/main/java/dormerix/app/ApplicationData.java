package dormerix.app;

import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;

/**
 * The game that runs during play, with no screen up.
 */
public abstract class ApplicationData {

    /**
     * Set by touches; they act like holding the primary or secondary key.
     */
    public static boolean primaryActionForced;
    public static boolean secondaryActionForced;

    /**
     * Returns 1 when the game is ready to play and 0 when it could not be loaded.
     */
    public abstract int loadApp();

    public abstract void update(int p_delta);

    public abstract void render();

    public abstract void handleKeyEvent(KeyEvent p_event);

    public abstract void handlePointerEvent(PointerEvent p_event);
}
