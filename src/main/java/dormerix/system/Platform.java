package dormerix.system;

import dormerix.core.GameState;

/**
 * Device differences, read from the microedition.platform property.
 */
public final class Platform {

    /**
     * Nokia and Sony Ericsson phones number their soft keys -6 and -7, and other devices keep the
     * QWERTY keys q and p.
     */
    public static void init() {
        String platform = System.getProperty("microedition.platform");
        if (platform != null && (platform.startsWith("Nokia") || platform.startsWith("SonyEricsson"))) {
            GameState.leftSoftKey = -6;
            GameState.rightSoftKey = -7;
        }
    }
}
