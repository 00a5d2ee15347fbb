package dormerix.system;

import dormerix.core.GameState;

import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that holds the direction flags and tells GameState when it is hidden and
 * shown again.
 */
public abstract class BaseCanvas extends javax.microedition.lcdui.game.GameCanvas {

    public boolean resumed;
    public boolean muteOnResume;
    public boolean upPressed;
    public boolean downPressed;
    public boolean leftPressed;
    public boolean rightPressed;
    private boolean hidden;

    /**
     * Full-screen mode is switched on before the back buffer is taken, so the buffer stays valid.
     */
    protected BaseCanvas() {
        super(false);
        setFullScreenMode(true);
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    public Graphics getBackBuffer() {
        return getGraphics();
    }

    public boolean isPaused() {
        return hidden;
    }

    public boolean hasPendingPopup() {
        return resumed;
    }

    public boolean isPrimaryKeyHeld() {
        return upPressed;
    }

    public boolean isSecondaryKeyHeld() {
        return downPressed;
    }

    protected void hideNotify() {
        hidden = true;
        GameState.pauseGame();
    }

    protected void showNotify() {
        hidden = false;
        GameState.resumeGame();
    }
}
