package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.ui.Screen;

import java.util.Vector;

/**
 * Lines of text over the game; a key closes it and play shows through.
 */
public final class TextScreen extends Screen {

    private Vector lines;

    /**
     * Null shows the pause notice.
     */
    public void setLines(Vector p_lines) {
        lines = p_lines;
    }

    public void render() {
        Vector shown = lines == null ? wrap(getText("ID_PAUSED")) : lines;
        drawLines(shown, (GameState.screenHeight - shown.size() * GameState.mainFont.getHeight()) / 2);
    }

    public boolean handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return false;
        }
        finish(null);
        return true;
    }
}
