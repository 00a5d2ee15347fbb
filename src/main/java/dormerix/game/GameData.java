package dormerix.game;

import dormerix.app.ApplicationData;
import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.render.Camera;
import dormerix.render.Renderer;

import javax.microedition.lcdui.Graphics;

/**
 * One ski jump. Positions are in thousandths of a pixel and speeds in thousandths of a pixel a
 * second; four pixels make a metre.
 */
public final class GameData extends ApplicationData {

    public static final int IN_RUN = 0;
    public static final int FLIGHT = 1;
    public static final int LANDED = 2;
    /** The take-off edge, at the foot of the in-run, which falls one pixel in two. */
    private static final int EDGE_X = 400000;
    private static final int EDGE_Y = 200000;
    private static final int TOP_SPEED = 100000;
    /** Speeds gain this much a millisecond, in pixels a second squared. */
    private static final int ACCELERATION = 50;
    private static final int MAX_LIFT = 100000;
    private static final int WEAK_LIFT = 20000;
    private static final int GRAVITY = 150;
    private static final int LEAN_GRAVITY = 75;
    private static final int UNITS_PER_METRE = 4000;
    private static final int SKY_COLOR = 0x6699CC;

    public int phase;
    public int x;
    public int y;
    public int speed;
    private int verticalSpeed;
    private int takeOffX;
    public int distance;

    /**
     * Returns 0 without the jumper or hill image; else puts the jumper at rest on the in-run.
     */
    public int loadApp() {
        if (GameResources.jumperImage == null || LevelResources.hillImage == null) {
            return 0;
        }
        phase = IN_RUN;
        x = 0;
        y = 0;
        speed = 0;
        verticalSpeed = 0;
        distance = 0;
        primaryActionForced = false;
        Camera.setPosition(0, 0);
        return 1;
    }

    /**
     * The ground: the in-run down to the edge, then the landing slope, which falls two pixels in
     * three.
     */
    private static int groundY(int p_x) {
        if (p_x <= EDGE_X) {
            return p_x / 2;
        }
        return EDGE_Y + (p_x - EDGE_X) / 3 * 2;
    }

    public void update(int p_delta) {
        if (phase == IN_RUN) {
            speed = Math.min(TOP_SPEED, speed + ACCELERATION * p_delta);
            x = Math.min(EDGE_X, x + speed * p_delta / 1000);
            y = groundY(x);
            if (x == EDGE_X) {
                takeOff(WEAK_LIFT);
            }
        } else if (phase == FLIGHT) {
            // Leaning, with the up key held or the screen touched, makes the jumper fall slower.
            verticalSpeed += (GameState.isPrimaryActionActive() ? LEAN_GRAVITY : GRAVITY) * p_delta;
            x += speed * p_delta / 1000;
            y += verticalSpeed * p_delta / 1000;
            if (y >= groundY(x)) {
                y = groundY(x);
                phase = LANDED;
                distance = (x - takeOffX) / UNITS_PER_METRE;
            }
        }
        Camera.setPosition(x / 1000 - GameState.screenWidth / 3, y / 1000 - GameState.screenHeight / 2);
    }

    private void takeOff(int p_lift) {
        takeOffX = x;
        verticalSpeed = -p_lift;
        phase = FLIGHT;
    }

    /**
     * On the in-run, fire takes off, higher the nearer to the edge; after the landing it returns
     * to the menu.
     */
    private void fire() {
        if (phase == IN_RUN) {
            takeOff((int) ((long) MAX_LIFT * x / EDGE_X));
        } else if (phase == LANDED) {
            GameState.showStartScreen();
        }
    }

    public void render() {
        Renderer.setColor(SKY_COLOR);
        Renderer.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        Renderer.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        Renderer.drawImage(LevelResources.hillImage, -Camera.x, -Camera.y, Graphics.TOP | Graphics.LEFT);
        Renderer.drawImage(GameResources.jumperImage, x / 1000 - Camera.x, y / 1000 - Camera.y, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * The right soft key leaves the jump at any time. Up takes off like fire on the in-run.
     */
    public void handleKeyEvent(KeyEvent p_event) {
        if (!p_event.pressed) {
            return;
        }
        if (p_event.code == GameState.rightSoftKey) {
            GameState.showStartScreen();
        } else if (p_event.code == 8 || (p_event.code == 1 && phase == IN_RUN)) {
            fire();
        }
    }

    /**
     * A touch counts as fire and is held as the primary action until it is released.
     */
    public void handlePointerEvent(PointerEvent p_event) {
        if (p_event.type == 1) {
            primaryActionForced = true;
            fire();
        } else {
            primaryActionForced = false;
        }
    }
}
