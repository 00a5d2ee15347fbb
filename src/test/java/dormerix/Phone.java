package dormerix;

import dormerix.core.GameCanvas;
import dormerix.core.GameState;
import dormerix.core.InputQueue;
import dormerix.system.Application;
import dormerix.ui.Screen;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real program in MicroEmulator's headless host, once a JVM, and drives it as a user.
 */
public final class Phone {

    public static void start(String p_jad, int p_width, int p_height) {
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "" + p_width, "" + p_height,
                "--propertiesjad", "src/test/resources/" + p_jad, "dormerix.system.Application"});
        // A frame has read the screen's size (in portrait it makes the width the longer side).
        waitUntil(() -> GameState.active && Screen.getCurrent() != null && GameState.screenWidth == Math.max(p_width, p_height));
    }

    public static void press(int p_code) {
        ((GameCanvas) Application.canvas).keyPressed(p_code);
        ((GameCanvas) Application.canvas).keyReleased(p_code);
        waitUntil(() -> InputQueue.peekKeyEvent(false) == null);
        frames(2);
    }

    public static void frames(int p_count) {
        sleep(p_count * 45L);
    }

    public static void sleep(long p_millis) {
        try {
            Thread.sleep(p_millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitUntil(BooleanSupplier p_condition) {
        long end = System.currentTimeMillis() + 20000L;
        while (!p_condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(5L);
        }
    }

    /** The colour at x, y of the canvas's back buffer, as 0xRRGGBB. */
    public static int pixel(int p_x, int p_y) throws Exception {
        Field buffer = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(Application.canvas)).getRGB(rgb, 0, 1, p_x, p_y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
