package dormerix.render;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws on the canvas's back buffer, which flush() puts on the screen.
 */
public final class Renderer {

    private static Graphics graphics;

    public static void setGraphics(Graphics p_graphics) {
        graphics = p_graphics;
    }

    public static void setColor(int p_rgb) {
        graphics.setColor(p_rgb);
    }

    public static void setClip(int p_x, int p_y, int p_width, int p_height) {
        graphics.setClip(p_x, p_y, p_width, p_height);
    }

    public static void fillRect(int p_x, int p_y, int p_width, int p_height) {
        graphics.fillRect(p_x, p_y, p_width, p_height);
    }

    public static void drawImage(Image p_image, int p_x, int p_y, int p_anchor) {
        graphics.drawImage(p_image, p_x, p_y, p_anchor);
    }

    /**
     * Draws a part of an image with its top left corner at p_x, p_y.
     */
    public static void drawRegion(Image p_image, int p_srcX, int p_srcY, int p_width, int p_height, int p_x, int p_y) {
        graphics.drawRegion(p_image, p_srcX, p_srcY, p_width, p_height, Sprite.TRANS_NONE, p_x, p_y, Graphics.TOP | Graphics.LEFT);
    }

    public static void flush() {
        Application.canvas.flushGraphics();
    }
}
