package dormerix.system;

import dormerix.core.GameCanvas;
import dormerix.core.GameState;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the canvas and runs the frame loop on its own thread.
 */
public class Application extends MIDlet implements Runnable {

    private static Application instance;
    public static BaseCanvas canvas;

    public static Application getInstance() {
        return instance;
    }

    /**
     * "true" in any case is true, any other value false, and a missing property gives the default.
     */
    public boolean getBooleanProperty(String p_name, boolean p_default) {
        String value = getStringProperty(p_name, null);
        if (value == null) {
            return p_default;
        }
        return value.toLowerCase().equals("true");
    }

    public String getStringProperty(String p_name, String p_default) {
        String value = getAppProperty(p_name);
        if (value == null) {
            return p_default;
        }
        return value;
    }

    /**
     * The first start shows the canvas and starts the frame thread, and a later start resumes.
     */
    protected void startApp() {
        if (instance == null) {
            instance = this;
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(this).start();
        } else {
            GameState.initGame();
        }
    }

    protected void pauseApp() {
        GameState.pauseGame();
        GameState.soundManager.release();
    }

    protected void destroyApp(boolean p_unconditional) {
        GameState.stopRunning();
        GameState.releaseResources();
    }

    public void run() {
        GameState.initGame();
        while (GameState.active) {
            GameState.updateAndRender();
            try {
                Thread.sleep(40L);
            } catch (InterruptedException e) {
            }
        }
        destroyApp(true);
        notifyDestroyed();
    }
}
