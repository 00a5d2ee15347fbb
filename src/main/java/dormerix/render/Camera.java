package dormerix.render;

/**
 * The top left corner of the view into the game world.
 */
public final class Camera {

    public static int x;
    public static int y;

    public static void setPosition(int p_x, int p_y) {
        x = p_x;
        y = p_y;
    }
}
