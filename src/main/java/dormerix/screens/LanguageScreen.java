/*
 * Lists six languages, starting the highlight on the stored language, and saves the one chosen
 * with fire before moving on to the ad screen.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.system.Settings;
import dormerix.ui.Screen;

/**
 * The first start's choice of language, each language shown by its own name.
 */
public final class LanguageScreen extends Screen {

    private static final int LANGUAGES = 6;

    public LanguageScreen() {
        selected = Settings.language;
    }

    public void render() {
        String[] names = new String[LANGUAGES];
        for (int i = 0; i < LANGUAGES; i++) {
            // Asks for language i, not the current setting; an empty cell gives the table's load
            // language.
            names[i] = GameState.gameTexts.getText(i, "ID_LANGUAGE");
        }
        drawList(names);
    }

    public boolean handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return false;
        }
        if (isChosen(p_event, LANGUAGES)) {
            // Only fire stores the choice; up and down just move the highlight.
            Settings.language = selected;
            finish(new AdScreen());
        }
        return true;
    }
}
