/*
 * Covers a first start from start.jad: the language screen and the chosen language, then pause,
 * resume, hide and show with music on, muted once and off. It also checks that settings survive a
 * release and load through the record store, and that upsell loading drops a flag that has no URL.
 * All tests share one emulator, and each test that changes musicEnabled sets it back to true.
 */
package dormerix.system;

import static org.junit.Assert.*;

import dormerix.Phone;
import dormerix.core.GameState;
import dormerix.screens.LanguageScreen;
import dormerix.screens.StartScreen;
import dormerix.ui.Screen;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** A first start: no locale, an upsell flag without its URL, and a demo with one. */
public class StartTest {

    @BeforeClass
    public static void start() {
        Phone.start("start.jad", 320, 240);
    }

    @Test
    public void startAsksTheLanguageAndTheChoiceIsUsed() {
        assertTrue(Screen.getCurrent() instanceof LanguageScreen);
        // Two downs and an up leave the selection one row below where it started.
        Phone.press(-2);
        Phone.press(-2);
        Phone.press(-1);
        // q, the left soft key, chooses; without upsell the ad screen goes on to the menu.
        Phone.press(113);
        assertEquals(1, Settings.language);
        assertEquals("Jouer", GameState.gameTexts.getText(Settings.language, "ID_PLAY"));
        Phone.waitUntil(() -> Screen.getCurrent() instanceof StartScreen);
    }

    @Test
    public void pauseAndResumeWithAndWithoutMusic() {
        Application app = Application.getInstance();
        BaseCanvas canvas = Application.canvas;
        // Pausing stops the music. Resuming brings back the canvas and starts a player again,
        // because music is enabled.
        app.pauseApp();
        assertTrue(GameState.paused);
        assertNull(GameState.soundManager.player);
        app.startApp();
        assertFalse(GameState.paused);
        assertTrue(canvas.resumed);
        assertEquals(Player.STARTED, GameState.soundManager.player.getState());
        // Hiding the canvas both suspends and pauses the game. Showing it again undoes both.
        canvas.hideNotify();
        assertTrue(GameState.isSuspended() && GameState.paused);
        canvas.showNotify();
        assertFalse(GameState.isSuspended() || GameState.paused);

        app.pauseApp();
        // muteOnResume keeps the music off for one resume and is then cleared.
        canvas.muteOnResume = true;
        app.startApp();
        assertNull(GameState.soundManager.player);
        assertFalse(canvas.muteOnResume);
        // With music disabled, neither show nor resume creates a player.
        Settings.musicEnabled = false;
        canvas.showNotify();
        app.startApp();
        assertNull(GameState.soundManager.player);
        Settings.musicEnabled = true;
    }

    @Test
    public void settingsAreKeptAcrossReleaseAndLoad() throws Exception {
        // With no stored record, load keeps the values already set. Release then writes language 3
        // and music off, and the next load brings them back over the reset values.
        RecordStore.deleteRecordStore("settings");
        Settings.language = 3;
        Settings.load();
        assertEquals(3, Settings.language);
        Settings.musicEnabled = false;
        Settings.release();
        Settings.language = 0;
        Settings.musicEnabled = true;
        Settings.load();
        assertEquals(3, Settings.language);
        assertFalse(Settings.musicEnabled);
        Settings.musicEnabled = true;
    }

    @Test
    public void upsellFlagWithoutUrlIsDropped() {
        // The jad's upsell flag has no URL, so upsell stays off. The demo has its URL, so it is
        // kept.
        GameState.loadUpsellSettings();
        assertFalse(GameState.upsellEnabled);
        assertTrue(GameState.demoEnabled);
        assertEquals("http://127.0.0.1/demo", GameState.demoUrl);
    }
}
