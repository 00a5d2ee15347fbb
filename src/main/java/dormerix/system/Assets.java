package dormerix.system;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images that are loaded once, when the class loads.
 */
public final class Assets {

    public static Image fontImage;

    static {
        try {
            fontImage = Image.createImage("/font.png");
        } catch (IOException e) {
            fontImage = null;
        }
    }
}
