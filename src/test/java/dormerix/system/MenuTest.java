/*
 * Plays the game from menu.jad in test order, with each test starting on the screen the last one
 * left. The order is: the locale's language and the upsell URL, then menu moves, music and the
 * info screen, then two jumps compared, then the end of the timed demo, then exit. Opened URLs are
 * captured from the emulator's messages, and the menu selection is read back from pixels of the
 * canvas's back buffer.
 */
package dormerix.system;

import static org.junit.Assert.*;

import dormerix.Phone;
import dormerix.core.GameCanvas;
import dormerix.core.GameState;
import dormerix.game.GameData;
import dormerix.game.GameResources;
import dormerix.screens.AdScreen;
import dormerix.screens.InfoScreen;
import dormerix.screens.StartScreen;
import dormerix.ui.Screen;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** A start with a locale, upsell and the timed demo, played through in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    /**
     * Filled by the message listener and emptied and read by openedUrl. Vector's methods are
     * synchronized, so the listener's thread and the test thread can both use it.
     */
    private static final Vector urls = new Vector();

    @BeforeClass
    public static void start() {
        // Headless answers platformRequest with a message that names the URL.
        Message.addListener((p_level, p_title, p_text, p_throwable) -> urls.addElement(p_text));
        // The listener is added before the start so that messages raised by the first screens are
        // also caught.
        Phone.start("menu.jad", 320, 240);
    }

    /** The row of the menu's selection bar: the four items are centred, 14 pixels apart. */
    private static int selectedRow() throws Exception {
        for (int row = 0; row < 4; row++) {
            // The centre of row r is at y 92 + 14r + 7, so row 2 is tested at y 127. If no row
            // shows the bar colour the method gives -1.
            if (Phone.pixel(2, 92 + 14 * row + 7) == 0x336699) {
                return row;
            }
        }
        return -1;
    }

    /** Presses fire and gives the URL that it opens. */
    private static String openedUrl() {
        // Clearing first makes the wait below end only on a message that this press caused.
        urls.removeAllElements();
        Phone.press(-5);
        Phone.waitUntil(() -> !urls.isEmpty());
        String text = (String) urls.lastElement();
        // Drops the words in front of the URL. A message with no "http" makes indexOf give -1, and
        // substring then throws.
        return text.substring(text.indexOf("http"));
    }

    @Test
    public void a_adScreenInTheLocaleLanguageOpensTheUpsellUrl() {
        assertTrue(Screen.getCurrent() instanceof AdScreen);
        // Language 5 comes from the jad's locale, because the first screen is the ad screen and
        // not a language choice.
        assertEquals(5, Settings.language);
        assertEquals("http://127.0.0.1/more", openedUrl());
        Phone.waitUntil(() -> Screen.getCurrent() instanceof StartScreen);
        // Two frames let the menu draw before the next test reads its pixels.
        Phone.frames(2);
    }

    @Test
    public void b_menuMovesTogglesMusicAndShowsInfo() throws Exception {
        assertEquals(0, selectedRow());
        // Up from row 0 wraps to row 3. The two downs that follow go 3 to 0 to 1.
        Phone.press(-1);
        assertEquals(3, selectedRow());
        Phone.press(-2);
        Phone.press(-2);
        assertEquals(1, selectedRow());
        // Fire on row 1 toggles music: off drops the player, and on starts a new one.
        Phone.press(-5);
        assertFalse(Settings.musicEnabled);
        assertNull(GameState.soundManager.player);
        Phone.press(-5);
        assertTrue(Settings.musicEnabled);
        assertEquals(Player.STARTED, GameState.soundManager.player.getState());

        Phone.press(-2);
        Phone.press(-5);
        assertTrue(Screen.getCurrent() instanceof InfoScreen);
        Phone.press(120);
        assertTrue(Screen.getCurrent() instanceof StartScreen);
        assertEquals(0, selectedRow());
    }

    /** Jumps without a hand on the keys, or with a take-off near the edge and lean (T held). */
    private static int jump(boolean p_takeOffAndLean) {
        // Fire on row 0 starts a jump. With lean, 116 is held once x passes 360000, which is
        // within 40000 of the edge.
        Phone.press(-5);
        GameData game = (GameData) GameState.appData;
        if (p_takeOffAndLean) {
            // the edge is at x 400000
            Phone.waitUntil(() -> game.x > 360000);
            ((GameCanvas) Application.canvas).keyPressed(116);
        }
        // If the jump never lands, waitUntil fails after 20 seconds.
        Phone.waitUntil(() -> game.phase == GameData.LANDED);
        ((GameCanvas) Application.canvas).keyReleased(116);
        // After landing, fire goes back to the start screen, and the distance is read from the
        // same GameData.
        Phone.press(-5);
        assertTrue(Screen.getCurrent() instanceof StartScreen);
        assertTrue(GameState.isMenuState());
        return game.distance;
    }

    @Test
    public void c_jumpDistanceDependsOnTakeOffAndLean() {
        int good = jump(true);
        int missed = jump(false);
        // The leaning jump must go more than three times as far as the plain one, and the plain
        // one must still be longer than zero.
        assertTrue(good + " > " + missed, good > 3 * missed && missed > 0);

        // Resources are released, a fresh GameData's loadApp is checked for 0, and then resources
        // are loaded again for the tests that follow.
        GameResources.release();
        assertEquals(0, new GameData().loadApp());
        GameResources.load();
    }

    @Test
    public void d_demoRunsOutAndPlayIsRefused() {
        // The first Play started the demo clock.
        assertTrue(GameState.timedDemoRunning);
        int left = GameState.demoTimeLeft;
        Phone.frames(3);
        // After about 135 ms the clock has gone down from a start above 90000.
        assertTrue(GameState.demoTimeLeft < left && left > 90000);

        Phone.press(-5);
        // With 1 ms left the next frames end the demo, and the time left stops at 0 instead of
        // going negative.
        GameState.demoTimeLeft = 1;
        Phone.waitUntil(() -> GameState.demoExpired);
        assertEquals(0, GameState.demoTimeLeft);
        // p, the right soft key, leaves the jump
        Phone.press(112);
        assertTrue(Screen.getCurrent() instanceof StartScreen);
        // Once the demo has run out, Play opens the demo URL and the game stays in the menu.
        assertEquals("http://127.0.0.1/demo", openedUrl());
        assertTrue(GameState.isMenuState() && Screen.getCurrent() instanceof StartScreen);
    }

    @Test
    public void e_exitDestroysTheMidlet() {
        // Up from row 0 wraps to row 3, whose fire destroys the MIDlet, makes the game inactive
        // and frees the player.
        Phone.press(-1);
        Phone.press(-5);
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != Application.getInstance());
        assertFalse(GameState.active);
        assertNull(GameState.soundManager.player);
    }
}
