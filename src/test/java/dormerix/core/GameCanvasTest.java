/*
 * Checks how the canvas turns key and pointer input into InputQueue events, first on the start
 * screen and then in play, and then that a text screen closes only on a full key press. One
 * emulator is started for the class and its canvas is kept in a static field. The tests run in
 * name order because each one starts where the one before left the game: b enters play from the
 * start screen that a leaves, and c expects to go back into play.
 */
package dormerix.core;

import static org.junit.Assert.*;

import dormerix.Phone;
import dormerix.game.KeyTracker;
import dormerix.screens.StartScreen;
import dormerix.screens.TextScreen;
import dormerix.system.Application;
import dormerix.ui.Screen;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameCanvasTest {

    private static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        Phone.start("canvas.jad", 320, 240);
        // Phone.start only waits for some screen, so this waits until the start screen
        // specifically is showing before the first key test runs.
        Phone.waitUntil(() -> Screen.getCurrent() instanceof StartScreen);
        canvas = (GameCanvas) Application.canvas;
    }

    /** Holding the queue's lock keeps the frame thread from taking the event. */
    private static void expect(int p_code, boolean p_pressed, int p_key) {
        synchronized (InputQueue.class) {
            // The queue is cleared first, so the peeked event is the one this call produced. The
            // later null check then proves that one key call gives exactly one event.
            InputQueue.clearKeyEvents();
            if (p_pressed) {
                canvas.keyPressed(p_key);
            } else {
                canvas.keyReleased(p_key);
            }
            // Taking the event with true leaves the queue empty if nothing else was added, which
            // the peek with false then confirms.
            KeyEvent event = InputQueue.peekKeyEvent(true);
            assertEquals(p_code, event.code);
            assertEquals(p_pressed, event.pressed);
            assertNull(InputQueue.peekKeyEvent(false));
        }
    }

    @Test
    public void a_keysOutsidePlay() {
        // lastKey is reset so the next check can show that key 116 never reached the tracker.
        KeyTracker.lastKey = 0;
        expect(1, true, 116);
        assertTrue(canvas.upPressed);
        assertEquals(0, KeyTracker.lastKey);
        // Any other key is queued as it is, reaches the key tracker and lets go of up.
        expect(120, true, 120);
        assertEquals(120, KeyTracker.lastKey);
        assertFalse(canvas.upPressed);
        // Releases queue the same codes as the presses, with pressed set to false.
        expect(1, false, 116);
        expect(120, false, 120);
        expect(6, true, 98);
        expect(2, true, 70);
        expect(5, true, -4);
        expect(8, true, 103);
    }

    @Test
    public void b_keysAndTouchesInPlay() {
        // A press of -5 on the start screen enters play, which every step below needs.
        Phone.press(-5);
        assertTrue(GameState.isInGameState());
        synchronized (InputQueue.class) {
            InputQueue.clearKeyEvents();
            // Left and right presses only hold, each letting go of the other side.
            canvas.keyPressed(104);
            canvas.keyPressed(70);
            assertNull(InputQueue.peekKeyEvent(false));
            assertTrue(canvas.leftPressed && !canvas.rightPressed);
            // Other keys leave the held side alone.
            expect(1, true, 116);
            // In play, 116 also turns on the primary action without dropping the held side.
            assertTrue(GameState.isPrimaryActionActive() && canvas.leftPressed);
            // The release of 70 is still queued as code 2, even though its press only held a side.
            expect(2, false, 70);
            expect(8, true, 71);
            expect(8, false, 71);
            // An unmapped code such as -1 passes through as it is.
            expect(-1, true, -1);
            InputQueue.clearPointerEvents();
            canvas.pointerPressed(10, 20);
            canvas.pointerReleased(10, 20);
            PointerEvent touch = InputQueue.peekPointerEvent(true);
            // The press is checked through its sum: 31 for x 10, y 20 and type 1. The release that
            // follows has type 0.
            assertEquals(10 + 20 + 1, touch.x + touch.y + touch.type);
            assertEquals(0, InputQueue.peekPointerEvent(true).type);
            // Letting go of 116 and clearing the queue keeps a held key or a stale event out of
            // the next test.
            canvas.keyReleased(116);
            InputQueue.clearKeyEvents();
        }
    }

    @Test
    public void c_textScreenClosesOnAKeyPress() {
        GameState.showTextScreen();
        // A release on its own must not close the text screen, so it is still showing two frames
        // later.
        canvas.keyReleased(120);
        Phone.frames(2);
        assertTrue(Screen.getCurrent() instanceof TextScreen);
        Phone.press(120);
        assertNull(Screen.getCurrent());
        assertTrue(GameState.isInGameState());
    }
}
