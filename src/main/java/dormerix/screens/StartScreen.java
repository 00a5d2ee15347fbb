/*
 * Builds the menu from the current language's texts and acts on the item chosen with fire. Play
 * checks the demo state and then loads the jump before closing the menu, the music item switches
 * the menu tune on or off, and the other two open the info screen or end the frame loop.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.system.Settings;
import dormerix.ui.Screen;

/**
 * The menu: Play, Music on or off, Info and Exit.
 */
public final class StartScreen extends Screen {

    /**
     * These indices follow the order of the items built in render.
     */
    private static final int PLAY = 0;
    private static final int MUSIC = 1;
    private static final int INFO = 2;
    private static final int EXIT = 3;

    public StartScreen() {
        // Each new menu asks for the menu tune; a tune already playing is left running.
        GameState.playMenuMusic();
    }

    public void render() {
        String[] items = {getText("ID_PLAY"), getText(Settings.musicEnabled ? "ID_MUSIC_ON" : "ID_MUSIC_OFF"), getText("ID_INFO"), getText("ID_EXIT")};
        drawList(items);
    }

    public boolean handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return false;
        }
        // Up and down only move the highlight, and the key still counts as handled.
        if (!isChosen(p_event, 4)) {
            return true;
        }
        switch (selected) {
            case PLAY:
                play();
                break;
            case MUSIC:
                Settings.musicEnabled = !Settings.musicEnabled;
                if (Settings.musicEnabled) {
                    GameState.playMenuMusic();
                } else {
                    // Stops whatever tune is playing.
                    GameState.soundManager.release();
                }
                break;
            case INFO:
                GameState.showInfoScreen();
                break;
            case EXIT:
                GameState.stopRunning();
                break;
        }
        return true;
    }

    /**
     * Once the demo is over, Play opens the demo URL instead. With the demo enabled, the first
     * Play starts its clock.
     */
    private void play() {
        if (GameState.demoExpired) {
            openUrl(GameState.demoUrl);
            return;
        }
        if (GameState.demoEnabled && !GameState.timedDemoRunning) {
            // Milliseconds, so the HUD first shows 120 s.
            GameState.demoTimeLeft = 120000;
            GameState.timedDemoRunning = true;
        }
        // The state changes only when the jump loads, so a failed load leaves the menu up.
        if (GameState.loadAppData() == 1) {
            GameState.gameState = 4;
            GameState.playSkiJumpMusic();
            // No next screen, so play shows through.
            finish(null);
        }
    }
}
