package dormerix.core;

/**
 * A queued touch: type 1 is a press and 0 a release.
 */
public final class PointerEvent {

    public int x;
    public int y;
    public int type;

    public PointerEvent(int p_x, int p_y, int p_type) {
        x = p_x;
        y = p_y;
        type = p_type;
    }
}
