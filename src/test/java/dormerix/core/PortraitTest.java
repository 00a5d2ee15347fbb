package dormerix.core;

import static org.junit.Assert.*;

import dormerix.Phone;
import dormerix.screens.AdScreen;
import dormerix.screens.TextScreen;
import dormerix.system.Settings;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.Test;

/** A 240x320 phone, with a locale code the game does not know. */
public class PortraitTest {

    @BeforeClass
    public static void start() {
        Phone.start("portrait.jad", 240, 320);
    }

    @Test
    public void unknownLocaleGivesEnglish() {
        assertTrue(Screen.getCurrent() instanceof AdScreen);
        assertEquals(0, Settings.language);
    }

    @Test
    public void portraitDropsInputAndShowsTheNotice() throws Exception {
        // The ad screen would go on at a key that reached it.
        Phone.press(-5);
        assertFalse(Screen.getCurrent().isFinished());
        // The notice's lines are centred from halfway down, on black.
        assertEquals(0xFFFFFF, Phone.pixel(120, 165));
        assertEquals(0, Phone.pixel(120, 100));

        Screen.setCurrent(null);
        Phone.frames(2);
        assertNull(Screen.getCurrent());
        GameState.gameState = 4;
        Phone.waitUntil(() -> Screen.getCurrent() instanceof TextScreen);
    }
}
