package dormerix.game;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Drawn over play: the speed on the in-run, then the distance, and the demo's seconds left.
 */
public final class Hud {

    public static void draw() {
        if (!GameState.isInGameState() || Screen.getCurrent() != null) {
            return;
        }
        GameData game = (GameData) GameState.appData;
        // The speed is in thousandths of a pixel a second, and four pixels make a metre.
        KeyEvent.drawString(game.phase == GameData.IN_RUN ? game.speed * 9 / 10000 + " km/h" : game.distance + " m", 4, 4, Graphics.TOP | Graphics.LEFT, 0);
        if (GameState.timedDemoRunning) {
            KeyEvent.drawString((GameState.demoTimeLeft + 999) / 1000 + " s", GameState.screenWidth - 4, 4, Graphics.RIGHT, 0);
        }
    }
}
