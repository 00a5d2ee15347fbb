package dormerix.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The jumper's image.
 */
public final class GameResources {

    public static Image jumperImage;

    public static void load() {
        try {
            jumperImage = Image.createImage("/jumper.png");
        } catch (IOException e) {
            jumperImage = null;
        }
    }

    public static void release() {
        jumperImage = null;
    }
}
