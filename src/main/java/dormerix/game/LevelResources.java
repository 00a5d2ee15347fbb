/*
 * Holds the hill image that GameData.loadApp requires; load leaves it null if unreadable, release
 * drops it.
 */
package dormerix.game;

import dormerix.system.Assets;

import javax.microedition.lcdui.Image;

/**
 * The hill's image.
 */
public final class LevelResources {

    public static Image hillImage;

    public static void load() {
        hillImage = Assets.loadImage("/hill.png");
    }

    public static void release() {
        hillImage = null;
    }
}
