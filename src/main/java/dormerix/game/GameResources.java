/*
 * Holds the jumper image that GameData.loadApp requires; load leaves it null if unreadable,
 * release drops it.
 */
package dormerix.game;

import dormerix.system.Assets;

import javax.microedition.lcdui.Image;

/**
 * The jumper's image.
 */
public final class GameResources {

    public static Image jumperImage;

    public static void load() {
        jumperImage = Assets.loadImage("/jumper.png");
    }

    public static void release() {
        jumperImage = null;
    }
}
