/*
 * Holds the program's global state in static fields and drives each frame through updateAndRender.
 * initGame must run first. Its first call builds the font, loads settings, resources and the text
 * table for the chosen language, reads the demo and upsell properties, and shows the first screen;
 * later calls act as a resume. gameState 3 means menu and 4 means play. During play with no Screen
 * shown, the ApplicationData object is updated, drawn and fed input; otherwise the current Screen
 * is. Each frame computes a clamped time step, updates and renders, counts down the demo, drains
 * the key and pointer queues, and moves on when the current Screen finishes.
 */
package dormerix.core;

import dormerix.app.ApplicationData;
import dormerix.game.GameData;
import dormerix.game.GameResources;
import dormerix.game.Hud;
import dormerix.game.KeyTracker;
import dormerix.game.LevelResources;
import dormerix.render.Camera;
import dormerix.render.Renderer;
import dormerix.screens.AdScreen;
import dormerix.screens.InfoScreen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.StartScreen;
import dormerix.screens.TextScreen;
import dormerix.system.Application;
import dormerix.system.Assets;
import dormerix.system.Platform;
import dormerix.system.Settings;
import dormerix.system.SoundManager;
import dormerix.ui.Screen;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameState {

    public static String version;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean loaded;
    public static BitmapFont mainFont;
    private static BitmapFont defaultFont;
    public static BitmapFont smallFont;
    public static TextTable gameTexts;
    public static SoundManager soundManager;
    public static boolean localeMissing;
    public static int leftSoftKey;
    public static int rightSoftKey;
    private static boolean wasLoading;
    private static long startTime;
    public static boolean upsellEnabled;
    public static String upsellUrl;
    public static boolean demoEnabled;
    public static boolean demoExpired;
    public static boolean timedDemoRunning;
    public static boolean demoCountLimited;
    public static String demoUrl;
    /**
     * demoTimeLeft and demoCounter start at -1. updateAndRender reads them only when
     * timedDemoRunning or demoCountLimited is set.
     */
    public static int demoTimeLeft;
    public static int demoCounter;
    private static boolean useNullLocale;
    /**
     * Stays true until the first initGame completes. It separates a first start from a resume and
     * also gates the music in resumeGame.
     */
    private static boolean needsInit;
    public static boolean paused;
    private static Random random;
    private static boolean firstFrame;
    public static boolean active;
    public static ApplicationData appData;
    /**
     * lastFrameTime is the clock reading of the previous frame. elapsedTime is the sum of clamped
     * steps. Both are reset while paused.
     */
    private static long lastFrameTime;
    private static long elapsedTime;
    /**
     * 3 is the menu and 4 is play, as isMenuState and isInGameState test; the value starts at 3.
     */
    public static int gameState;
    /**
     * Start of the current one-second window over which frameCount counts frames.
     */
    private static long fpsWindowStart;
    private static int frameCount;
    /**
     * Reused on each portrait frame to hold the wrapped lines of the notice.
     */
    private static Vector textLines;

    static {
        version = "v.1.0.0";
        loaded = false;
        mainFont = null;
        defaultFont = null;
        smallFont = null;
        gameTexts = null;
        soundManager = new SoundManager();
        leftSoftKey = 113;
        rightSoftKey = 112;
        wasLoading = false;
        startTime = 0L;
        upsellEnabled = false;
        upsellUrl = null;
        demoEnabled = false;
        demoExpired = false;
        timedDemoRunning = false;
        demoCountLimited = false;
        demoUrl = null;
        demoTimeLeft = -1;
        demoCounter = -1;
        useNullLocale = false;
        needsInit = true;
        paused = false;
        random = new Random();
        firstFrame = true;
        active = false;
        gameState = 3;
        fpsWindowStart = 0L;
        frameCount = 0;
        textLines = new Vector();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isInGameState() {
        return gameState == 4;
    }

    public static boolean isMenuState() {
        return gameState == 3;
    }

    /**
     * Indexes 0 to 2 select the three font slots; any other index gives null. After initGame, all
     * three slots hold the same font.
     */
    public static BitmapFont getFontByIndex(int p_index) {
        switch (p_index) {
            case 0:
                return mainFont;
            case 1:
                return defaultFont;
            case 2:
                return smallFont;
        }
        return null;
    }

    /**
     * Portrait means narrower than tall. A 240x320 canvas gives (240-320)*80 = -6400 < 0, so it is
     * portrait. 320x240 gives 6400 and a square canvas gives 0, and both count as landscape.
     */
    public static boolean isPortrait() {
        return (screenWidth - screenHeight) * 80 < 0;
    }

    /**
     * Put up by updateAndRender while the canvas is portrait.
     */
    public static void showTextScreen() {
        TextScreen screen = new TextScreen();
        screen.setLines(null);
        Screen.setCurrent(screen);
    }

    /**
     * gameState is set to 3 first, so isMenuState and the music methods treat the game as being in
     * the menu from this point on.
     */
    public static void showStartScreen() {
        gameState = 3;
        Screen.setCurrent(new StartScreen());
    }

    public static void showAdScreen() {
        Screen.setCurrent(new AdScreen());
    }

    public static void showInfoScreen() {
        Screen.setCurrent(new InfoScreen());
    }

    /**
     * Each feature stays on only when its URL property is also present; a missing URL turns it
     * back off. initGame reads differently named properties into the same fields, so whichever
     * method runs last decides.
     */
    public static void loadUpsellSettings() {
        upsellEnabled = Application.getInstance().getBooleanProperty("UpsellEnabled", false);
        if (upsellEnabled) {
            upsellUrl = Application.getInstance().getStringProperty("UpsellURL", null);
            if (upsellUrl == null) {
                upsellEnabled = false;
            }
        }
        demoEnabled = Application.getInstance().getBooleanProperty("DemoEnabled", false);
        if (demoEnabled) {
            demoUrl = Application.getInstance().getStringProperty("DemoURL", null);
            if (demoUrl == null) {
                demoEnabled = false;
            }
        }
    }

    /**
     * The first call does the full setup and ends by showing either the language or the ad screen.
     * Later calls only resume.
     */
    public static void initGame() {
        if (needsInit) {
            mainFont = BitmapFont.create(Assets.fontImage, null);
            mainFont.style = 0;
            mainFont.lineSpacing = -14;
            mainFont.charSpacing = -6;
            defaultFont = mainFont;
            smallFont = mainFont;
            // A fixed seed makes the random sequence the same on every run.
            random.setSeed(10000000L);
            Camera.setPosition(0, 0);
            // Settings.load runs before the locale lookup, so a locale property, when present,
            // overrides the stored language.
            Settings.load();
            GameResources.load();
            LevelResources.load();
            soundManager.init();
            String localeValue;
            // The property defaults to "NULL", so a missing property and the literal value NULL
            // both lead to the language screen.
            if ((localeValue = Application.getInstance().getStringProperty("Glu-Locale", "NULL")).compareTo("NULL") == 0) {
                localeMissing = true;
                useNullLocale = true;
            } else {
                localeMissing = false;
                useNullLocale = false;
                // Codes other than the six listed keep language 0. For example, "pt" ends at 5 and
                // "nl" stays at 0.
                Settings.language = 0;
                if (localeValue.compareTo("en") == 0) {
                    Settings.language = 0;
                }
                if (localeValue.compareTo("fr") == 0) {
                    Settings.language = 1;
                }
                if (localeValue.compareTo("de") == 0) {
                    Settings.language = 2;
                }
                if (localeValue.compareTo("it") == 0) {
                    Settings.language = 3;
                }
                if (localeValue.compareTo("es") == 0) {
                    Settings.language = 4;
                }
                if (localeValue.compareTo("pt") == 0) {
                    Settings.language = 5;
                }
            }
            // Loaded only once the language is settled, because the table is read for
            // Settings.language.
            gameTexts = TextTable.load("/gameTexts.EEE", Settings.language);
            upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false);
            if (upsellEnabled) {
                upsellUrl = Application.getInstance().getStringProperty("Glu-Upsell-URL", null);
                if (upsellUrl == null) {
                    upsellEnabled = false;
                }
            }
            demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled", false);
            if (demoEnabled) {
                demoUrl = Application.getInstance().getStringProperty("Glu-Demo-URL", null);
                if (demoUrl == null) {
                    demoEnabled = false;
                }
            }
            Platform.init();
            lastFrameTime = System.currentTimeMillis();
            elapsedTime = 0L;
            active = true;
            needsInit = false;
            // If no locale was given, the player picks a language first; otherwise startup goes
            // straight to the ad screen.
            if (useNullLocale) {
                Screen.setCurrent(new LanguageScreen());
            } else {
                showAdScreen();
            }
        } else {
            // Resume path. It marks the canvas resumed and restarts music unless the canvas asked
            // for silence on resume. That request applies once and is cleared below.
            Application.canvas.resumed = true;
            if (soundManager != null && !Application.canvas.muteOnResume) {
                playMenuMusic();
            }

            Application.canvas.muteOnResume = false;
        }
        // Both paths leave the game unpaused.
        paused = false;
    }

    /**
     * appData is assigned before the check, so it is non-null either way. A result of 0 from
     * loadApp returns 0 and leaves gameState alone; otherwise the game enters the menu state and
     * returns 1.
     */
    public static int loadAppData() {
        appData = new GameData();
        if (appData.loadApp() == 0) {
            return 0;
        } else {
            System.out.println("ApplicationData.loadApp()... OK");
            gameState = 3;
            return 1;
        }
    }

    public static boolean isSuspended() {
        return Application.canvas.isPaused();
    }

    public static boolean isPendingPopup() {
        return Application.canvas.hasPendingPopup();
    }

    /**
     * True while the primary key is held on the canvas, or while ApplicationData forces the action
     * without a key.
     */
    public static boolean isPrimaryActionActive() {
        return Application.canvas.isPrimaryKeyHeld() || ApplicationData.primaryActionForced;
    }

    public static boolean isSecondaryActionActive() {
        return Application.canvas.isSecondaryKeyHeld() || ApplicationData.secondaryActionForced;
    }

    /**
     * Silent when music is off. In the menu state it plays the menu track, otherwise the in-game
     * track, so gameState must be set before this call.
     */
    public static void playMenuMusic() {
        if (Settings.musicEnabled) {
            if (isMenuState()) {
                soundManager.play("/mainmenu.mid");
            } else {
                soundManager.play("/galaxy_3.mid");
            }
        }
    }

    public static void pauseGame() {
        paused = true;
    }

    public static void playSkiJumpMusic() {
        if (Settings.musicEnabled) {
            if (isMenuState()) {
                soundManager.play("/mainmenu.mid");
            } else {
                soundManager.play("/skijump.mid");
            }
        }
    }

    /**
     * Music restarts only once initGame has finished its first run.
     */
    public static void resumeGame() {
        paused = false;
        if (!needsInit) {
            playSkiJumpMusic();
        }
    }

    /**
     * Frees settings, both resource sets and, when present, the sound manager.
     */
    public static void releaseResources() {
        Settings.release();
        GameResources.release();
        LevelResources.release();
        if (soundManager != null) {
            soundManager.release();
        }
    }

    public static void stopRunning() {
        active = false;
    }

    /**
     * Called once per frame. Relies on initGame having set mainFont and gameTexts, and during play
     * on loadAppData having set appData.
     */
    public static void updateAndRender() {
        KeyEvent event;
        PointerEvent pointerEvent;

        // The size is read every frame, so a rotation takes effect on the next frame.
        screenWidth = Application.canvas.getWidth();
        screenHeight = Application.canvas.getHeight();

        if (isPortrait())
        {
            // Portrait orientation is not played: drop input and show a notice
            InputQueue.clearKeyEvents();
            InputQueue.clearPointerEvents();
            // Width and height are swapped into the fields for the notice, so screenHeight now
            // holds the canvas width. The next frame reads the real values again.
            screenHeight = Application.canvas.getWidth();
            screenWidth = Application.canvas.getHeight();

            // Outside the menu, if no screen is showing, a text screen is made current. The game
            // world is then not updated once landscape returns, until that screen hands over.
            if (gameState != 3 && Screen.getCurrent() == null) {
                showTextScreen();
            }
            Renderer.setColor(0);
            Renderer.setClip(0, 0, screenHeight, screenWidth);
            Renderer.fillRect(0, 0, screenHeight, screenWidth);
            textLines = KeyEvent.splitLines(gameTexts.getText(Settings.language, "ID_NO_LANDSCAPE"), mainFont.stringWidth("+"), screenHeight, 0);
            // For a 240x320 canvas, the fill covers 240x320 and the lines are centred at x 120,
            // starting at y 160.
            int x = screenHeight / 2;
            int y = screenWidth / 2;
            int lineHeight = mainFont.getHeight();
            for (int line = 0; line < textLines.size(); line++) {
                KeyEvent.drawString((String) textLines.elementAt(line), x, lineHeight * line + y, Graphics.HCENTER | Graphics.TOP, 0);
            }
            Renderer.flush();
            // Returning here skips timing, the demo countdown and input, and leaves lastFrameTime
            // stale. The first landscape frame afterwards therefore sees a long gap, which is
            // clamped to 100 ms.
            return;
        }

        // frameCount is zeroed once a second or more has passed since fpsWindowStart.
        frameCount++;
        if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
            fpsWindowStart = System.currentTimeMillis();
            frameCount = 0;
        }
        long frameTime;
        long timeDelta;
        // On the first frame lastFrameTime is set to the current time, so timeDelta is 0.
        if (firstFrame) {
            firstFrame = false;
            elapsedTime = 0L;
            long currentTime = System.currentTimeMillis();
            lastFrameTime = currentTime;
            frameTime = currentTime;
            timeDelta = currentTime - lastFrameTime;
        } else {
            frameTime = System.currentTimeMillis();
            timeDelta = frameTime - lastFrameTime;
            // Limit the step after long stalls
            if (timeDelta > 100L) {
                timeDelta = 100L;
            }
        }
        elapsedTime += timeDelta;
        lastFrameTime = frameTime;
        // While paused, nothing updates or draws. The clock is moved to the current time each
        // frame, so the first step after resuming stays small.
        if (!paused) {
            if (!paused) {
                // The game world is updated before the screen and drawn before it, so a screen's
                // render lands on top. The HUD is drawn last, just before the flush.
                if (gameState == 4 && Screen.getCurrent() == null) {
                    appData.update((int) timeDelta);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().prepareFrame();
                    Screen.getCurrent().updateState();
                    Screen.getCurrent().update((int) timeDelta);
                }
                if (gameState == 4 && Screen.getCurrent() == null) {
                    appData.render();
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }
                Hud.draw();
                KeyTracker.update();
                Renderer.flush();
            } else {
                lastFrameTime = System.currentTimeMillis();
                elapsedTime = 0L;
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().prepareFrame();
                    Screen.getCurrent().updateState();
                    Screen.getCurrent().update((int) timeDelta);
                }
                if (Screen.getCurrent() != null) {
                    Screen.getCurrent().render();
                }
                Renderer.flush();
            }
        } else {
            lastFrameTime = System.currentTimeMillis();
            elapsedTime = 0L;
        }
        boolean handled;
        // This runs even while paused, using this frame's step. For example, 150 ms left with
        // steps of 100 gives 50, then -50, which is clamped to 0 with demoExpired set. A
        // count-limited demo expires once demoCounter is 0 or below.
        if (demoEnabled && !demoExpired) {
            if (timedDemoRunning && (demoTimeLeft = (int) (demoTimeLeft - timeDelta)) <= 0) {
                demoTimeLeft = 0;
                demoExpired = true;
            }
            if (demoCountLimited && demoCounter <= 0) {
                demoCounter = 0;
                demoExpired = true;
            }
        }
        // A shown screen gets each key first. The game gets a key only when no screen is current,
        // so a key the screen declines is dropped. The head is removed after handling, so handlers
        // see events in queue order.
        while ((event = InputQueue.peekKeyEvent(false)) != null) {
            handled = false;
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().handleKeyEvent(event);
            }
            if (!handled) {
                if (appData != null && Screen.getCurrent() == null) {
                    appData.handleKeyEvent(event);
                }
            }
            InputQueue.removeKeyEvent();
        }

        // Clearing after the drain discards anything still queued, so no key carries over to the
        // next frame.
        InputQueue.clearKeyEvents();
        // Pointer events follow the same order: screen first, then the game only when no screen is
        // current.
        while ((pointerEvent = InputQueue.peekPointerEvent(false)) != null) {
            handled = false;
            if (Screen.getCurrent() != null) {
                handled = Screen.getCurrent().handlePointerEvent(pointerEvent);
            }
            if (!handled) {
                if (appData != null && Screen.getCurrent() == null) {
                    appData.handlePointerEvent(pointerEvent);
                }
            }
            InputQueue.removePointerEvent();
        }
        InputQueue.clearPointerEvents();

        // A finished screen is replaced by its next screen, whose onShow then runs. A null next
        // screen leaves none current, which hands updates back to the game when gameState is 4.
        if (Screen.getCurrent() != null && Screen.getCurrent().isFinished()) {
            Screen newGameScreen;
            Screen.setCurrent(newGameScreen = Screen.getCurrent().getNextScreen());
            if (newGameScreen != null) {
                newGameScreen.onShow();
            }
        }
    }
}
