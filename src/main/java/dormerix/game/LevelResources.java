package dormerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The hill's image.
 */
public final class LevelResources {

    public static Image hillImage;

    public static void load() {
        try {
            hillImage = Image.createImage("/hill.png");
        } catch (IOException e) {
            hillImage = null;
        }
    }

    public static void release() {
        hillImage = null;
    }
}
