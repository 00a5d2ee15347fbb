package dormerix.system;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images that are loaded once, when the class loads, and the loader that the game's images use.
 */
public final class Assets {

    public static Image fontImage = loadImage("/font.png");

    /**
     * Gives null for an image that cannot be read.
     */
    public static Image loadImage(String p_path) {
        try {
            return Image.createImage(p_path);
        } catch (IOException e) {
            return null;
        }
    }
}
