package dormerix.ui;

import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.render.Renderer;
import dormerix.system.Application;
import dormerix.system.Settings;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

/**
 * A screen shown over the game. It acts on key presses, not releases, and ends with finish(next).
 */
public abstract class Screen {

    private static Screen current;
    private boolean finished;
    private Screen nextScreen;
    protected int timeShown;
    protected int selected;

    public static void setCurrent(Screen p_screen) {
        current = p_screen;
    }

    public static Screen getCurrent() {
        return current;
    }

    /**
     * A null next screen leaves no screen up, so play shows through.
     */
    protected void finish(Screen p_next) {
        finished = true;
        nextScreen = p_next;
    }

    public boolean isFinished() {
        return finished;
    }

    public Screen getNextScreen() {
        return nextScreen;
    }

    public void prepareFrame() {
        Renderer.setColor(0);
        Renderer.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        Renderer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
    }

    public void updateState() {
    }

    public void update(int p_delta) {
        timeShown += p_delta;
    }

    public abstract void render();

    public boolean handleKeyEvent(KeyEvent p_event) {
        return false;
    }

    public boolean handlePointerEvent(PointerEvent p_event) {
        return false;
    }

    public void onShow() {
    }

    /**
     * The left soft key chooses like fire.
     */
    protected static boolean isFire(KeyEvent p_event) {
        return p_event.code == 8 || p_event.code == GameState.leftSoftKey;
    }

    /**
     * Up and down move the selection through p_count items; true when the key chooses.
     */
    protected boolean isChosen(KeyEvent p_event, int p_count) {
        if (p_event.code == 1) {
            selected = (selected + p_count - 1) % p_count;
        } else if (p_event.code == 6) {
            selected = (selected + 1) % p_count;
        }
        return isFire(p_event);
    }

    /**
     * Draws the items centred on the screen, the selected one on a bar.
     */
    protected void drawList(String[] p_items) {
        int lineHeight = GameState.mainFont.getHeight();
        int y = (GameState.screenHeight - p_items.length * lineHeight) / 2;
        for (int i = 0; i < p_items.length; i++) {
            if (i == selected) {
                Renderer.setColor(0x336699);
                Renderer.fillRect(0, y + i * lineHeight, GameState.screenWidth, lineHeight);
            }
            KeyEvent.drawString(p_items[i], GameState.screenWidth / 2, y + i * lineHeight, Graphics.HCENTER, 0);
        }
    }

    /**
     * Wraps the text to the screen's width.
     */
    protected static Vector wrap(String p_text) {
        return KeyEvent.splitLines(p_text, GameState.mainFont.stringWidth("+"), GameState.screenWidth, 0);
    }

    /**
     * Draws the lines centred across the screen, from p_y down.
     */
    protected static void drawLines(Vector p_lines, int p_y) {
        for (int i = 0; i < p_lines.size(); i++) {
            KeyEvent.drawString((String) p_lines.elementAt(i), GameState.screenWidth / 2, p_y + i * GameState.mainFont.getHeight(), Graphics.HCENTER, 0);
        }
    }

    protected static String getText(String p_id) {
        return GameState.gameTexts.getText(Settings.language, p_id);
    }

    /**
     * A URL that the phone cannot open is passed over.
     */
    protected static void openUrl(String p_url) {
        try {
            Application.getInstance().platformRequest(p_url);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
