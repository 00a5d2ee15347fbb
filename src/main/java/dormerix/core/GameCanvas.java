/*
 * Turns MIDP key and pointer callbacks into events on InputQueue and keeps the inherited
 * held-direction flags (upPressed, leftPressed, rightPressed, downPressed) in step with them.
 * While GameState.isPortrait() is true, the key and pointer handlers queue nothing. Keys take one
 * of two paths. During play (gameState 4 with no Screen shown), a fixed letter layout steers.
 * Elsewhere, number keys, letters and game actions are all accepted. Recognised directions are
 * queued as 1, 2, 5 and 6, and fire as 8, which are the values of Canvas UP, LEFT, RIGHT, DOWN and
 * FIRE, so consumers see one code per action whatever key produced it.
 */
package dormerix.core;

import dormerix.game.KeyTracker;
import dormerix.render.Renderer;
import dormerix.system.BaseCanvas;
import dormerix.ui.Screen;

public final class GameCanvas extends BaseCanvas
{
    /**
     * Copies the screen size reported by BaseCanvas into GameState and points Renderer at the back
     * buffer. The size is read before full-screen mode is switched on, but
     * GameState.updateAndRender reads the canvas size again every frame, so the first frame
     * replaces these values.
     */
    public GameCanvas()
    {
        GameState.screenHeight = super.getScreenHeight();
        GameState.screenWidth = super.getScreenWidth();
        Renderer.setGraphics(super.getBackBuffer());
        setFullScreenMode(true);
    }

    /**
     * Release counterpart of keyPressed. Each recognised key clears its held flag and queues its
     * action code with false, so consumers can pair a release with the press that set the flag.
     */
    public final void keyReleased(int p_keyCode)
    {
        // In portrait the release is dropped entirely, flags included, so a flag set before the
        // canvas turned portrait stays set.
        if(!GameState.isPortrait())
        {
            // During play, with no screen shown, T, F, H and V map to up, left, right and down. G
            // or a fire game action queues 8, and any other key is queued as its raw code.
            if(GameState.gameState == 4 && Screen.getCurrent() == null)
            {
                // In game: letter keys of a QWERTY keyboard steer
                if(p_keyCode != 116 && p_keyCode != 84)
                {
                    if(p_keyCode != 102 && p_keyCode != 70)
                    {
                        if(p_keyCode != 104 && p_keyCode != 72)
                        {
                            if(p_keyCode != 118 && p_keyCode != 86)
                            {
                                if(p_keyCode == 103 || p_keyCode == 71 || getGameAction(p_keyCode) == 8)
                                {
                                    InputQueue.addKeyEvent(8, false);
                                    return;
                                }
                                InputQueue.addKeyEvent(p_keyCode, false);
                                return;
                            }
                            downPressed = false;
                            InputQueue.addKeyEvent(6, false);
                            return;
                        }
                        rightPressed = false;
                        InputQueue.addKeyEvent(5, false);
                        return;
                    }
                    leftPressed = false;
                    InputQueue.addKeyEvent(2, false);
                    return;
                }
                upPressed = false;
                InputQueue.addKeyEvent(1, false);
                return;
            }
            // Outside play, these checks only clear flags. They run before the queuing chain
            // below, so one key can clear a flag here and still fall through. For example, '2'
            // (50) clears upPressed, but it is queued as 1 only if its game action is UP;
            // otherwise it reaches the raw-code queue at the end.
            if(p_keyCode == 50 || p_keyCode == 1 || getGameAction(p_keyCode) == 1)
                upPressed = false;
            if(p_keyCode == 52 || getGameAction(p_keyCode) == 2)
                leftPressed = false;
            if(p_keyCode == 54 || getGameAction(p_keyCode) == 5)
                rightPressed = false;
            if(p_keyCode == 56 || p_keyCode == 6 || getGameAction(p_keyCode) == 6)
                downPressed = false;
            // Here 'B' and 'b' mean down, unlike the 'V' and 'v' of the play layout. Raw codes 1,
            // 2, 5, 6 and 8 are accepted as actions that are already mapped.
            if(p_keyCode == 66 || p_keyCode == 98 || p_keyCode == 6 || getGameAction(p_keyCode) == 6)
            {
                InputQueue.addKeyEvent(6, false);
                downPressed = false;
                return;
            }
            if(p_keyCode == 84 || p_keyCode == 116 || p_keyCode == 1 || getGameAction(p_keyCode) == 1)
            {
                InputQueue.addKeyEvent(1, false);
                upPressed = false;
                return;
            }
            if(p_keyCode == 70 || p_keyCode == 102 || p_keyCode == 2 || getGameAction(p_keyCode) == 2)
            {
                InputQueue.addKeyEvent(2, false);
                leftPressed = false;
                return;
            }
            if(p_keyCode == 72 || p_keyCode == 104 || p_keyCode == 5 || getGameAction(p_keyCode) == 5)
            {
                InputQueue.addKeyEvent(5, false);
                rightPressed = false;
                return;
            }
            // Fire clears no flag because no flag tracks it.
            if(p_keyCode == 71 || p_keyCode == 103 || p_keyCode == 8 || getGameAction(p_keyCode) == 8)
            {
                InputQueue.addKeyEvent(8, false);
                return;
            }
            // In MIDP, getGameAction throws IllegalArgumentException for a code that is not a
            // valid key. The catch lets such a release still be queued as its raw code.
            try
            {
                if(getGameAction(p_keyCode) == 1)
                    upPressed = false;
                if(getGameAction(p_keyCode) == 6)
                    downPressed = false;
                if(getGameAction(p_keyCode) == 2)
                    leftPressed = false;
                if(getGameAction(p_keyCode) == 5)
                    rightPressed = false;
            }
            catch(Exception ignored) { }
            InputQueue.addKeyEvent(p_keyCode, false);
        }
    }

    /**
     * Press counterpart of keyReleased, with the same two paths. Only presses that match nothing
     * outside play are also reported to KeyTracker.
     */
    public final void keyPressed(int p_keyCode)
    {
        if(!GameState.isPortrait())
        {
            if(GameState.gameState == 4 && Screen.getCurrent() == null)
            {
                // In game: letter keys of a QWERTY keyboard steer
                if(p_keyCode != 116 && p_keyCode != 84)
                {
                    if(p_keyCode != 102 && p_keyCode != 70)
                    {
                        if(p_keyCode != 104 && p_keyCode != 72)
                        {
                            if(p_keyCode != 118 && p_keyCode != 86)
                            {
                                // G is also fire during play.
                                if(p_keyCode != 103 && p_keyCode != 71)
                                {
                                    if(getGameAction(p_keyCode) == 8)
                                    {
                                        InputQueue.addKeyEvent(8, true);
                                        return;
                                    }
                                    InputQueue.addKeyEvent(p_keyCode, true);
                                    return;
                                }
                                InputQueue.addKeyEvent(8, true);
                                return;
                            }
                            downPressed = true;
                            InputQueue.addKeyEvent(6, true);
                            return;
                        }
                        // During play, left and right presses only set the held flag, letting go of
                        // the opposite side, and queue no event, while their releases do queue one.
                        leftPressed = false;
                        rightPressed = true;
                        return;
                    }
                    rightPressed = false;
                    leftPressed = true;
                    return;
                }
                upPressed = true;
                InputQueue.addKeyEvent(1, true);
                return;
            }
            // As in keyReleased, flags are set before the queuing chain. For example, '4' (52)
            // sets leftPressed, then queues 2 only when its game action is LEFT.
            if(p_keyCode == 50 || p_keyCode == 1 || getGameAction(p_keyCode) == 1)
                upPressed = true;
            if(p_keyCode == 52 || getGameAction(p_keyCode) == 2)
                leftPressed = true;
            if(p_keyCode == 54 || getGameAction(p_keyCode) == 5)
                rightPressed = true;
            if(p_keyCode == 56 || p_keyCode == 6 || getGameAction(p_keyCode) == 6)
                downPressed = true;
            if(p_keyCode == 66 || p_keyCode == 98 || p_keyCode == 6 || getGameAction(p_keyCode) == 6)
            {
                InputQueue.addKeyEvent(6, true);
                downPressed = true;
                return;
            }
            if(p_keyCode == 84 || p_keyCode == 116 || p_keyCode == 1 || getGameAction(p_keyCode) == 1)
            {
                InputQueue.addKeyEvent(1, true);
                upPressed = true;
                return;
            }
            if(p_keyCode == 70 || p_keyCode == 102 || p_keyCode == 2 || getGameAction(p_keyCode) == 2)
            {
                InputQueue.addKeyEvent(2, true);
                leftPressed = true;
                return;
            }
            if(p_keyCode == 72 || p_keyCode == 104 || p_keyCode == 5 || getGameAction(p_keyCode) == 5)
            {
                InputQueue.addKeyEvent(5, true);
                rightPressed = true;
                return;
            }
            if(p_keyCode == 71 || p_keyCode == 103 || p_keyCode == 8 || getGameAction(p_keyCode) == 8)
            {
                InputQueue.addKeyEvent(8, true);
                return;
            }
            // Only on this unmatched-key path is the code handed to KeyTracker as well as queued
            // raw.
            InputQueue.addKeyEvent(p_keyCode, true);
            KeyTracker.onKeyPressed(p_keyCode);
        }
        // Reached only in portrait, where nothing else ran, or after the unmatched-key path; both
        // leave upPressed false.
        upPressed = false;
    }

    /**
     * A touch queues type 1 at canvas coordinates. Portrait touches are dropped, as keys are.
     */
    protected final void pointerPressed(int p_x, int p_y)
    {
        if(!GameState.isPortrait())
        {
            InputQueue.addPointerEvent(p_x, p_y, 1);
        }
    }

    /**
     * Drags queue nothing, so consumers see a drag only as its press and its release.
     */
    protected final void pointerDragged(int p_x, int p_y)
    {
    }

    /**
     * Lifting queues type 0 at the point where the pointer left the screen.
     */
    protected final void pointerReleased(int p_x, int p_y)
    {
        if(!GameState.isPortrait())
        {
            InputQueue.addPointerEvent(p_x, p_y, 0);
        }
    }
}
