package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.ui.Screen;

/**
 * How to play, and the version. A key returns to the menu.
 */
public final class InfoScreen extends Screen {

    public void render() {
        drawLines(wrap(getText("ID_INFO_TEXT") + " " + GameState.version), 4);
    }

    public boolean handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return false;
        }
        GameState.showStartScreen();
        return true;
    }
}
