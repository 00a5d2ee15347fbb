package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.ui.Screen;

/**
 * Offers more games when upsell is enabled; without it the menu follows at once.
 */
public final class AdScreen extends Screen {

    public void updateState() {
        if (!GameState.upsellEnabled) {
            finish(new StartScreen());
        }
    }

    public void render() {
        drawLines(wrap(getText("ID_MORE_GAMES")), GameState.screenHeight / 3);
    }

    /**
     * Fire opens the upsell URL, and any key goes on to the menu.
     */
    public boolean handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return false;
        }
        if (isFire(p_event)) {
            openUrl(GameState.upsellUrl);
        }
        finish(new StartScreen());
        return true;
    }
}
