package dormerix.core;

import java.util.Vector;

/**
 * Key and pointer events queued by the canvas thread and taken by the frame thread.
 */
public final class InputQueue {

    private static Vector keyEvents = new Vector();
    private static Vector pointerEvents = new Vector();

    public static synchronized void addKeyEvent(int p_code, boolean p_pressed) {
        keyEvents.addElement(new KeyEvent(p_code, p_pressed));
    }

    /**
     * Gives the oldest event, or null, and takes it off the queue when p_remove is true.
     */
    public static synchronized KeyEvent peekKeyEvent(boolean p_remove) {
        return (KeyEvent) peek(keyEvents, p_remove);
    }

    public static synchronized void removeKeyEvent() {
        peek(keyEvents, true);
    }

    public static synchronized void clearKeyEvents() {
        keyEvents.removeAllElements();
    }

    public static synchronized void addPointerEvent(int p_x, int p_y, int p_type) {
        pointerEvents.addElement(new PointerEvent(p_x, p_y, p_type));
    }

    public static synchronized PointerEvent peekPointerEvent(boolean p_remove) {
        return (PointerEvent) peek(pointerEvents, p_remove);
    }

    public static synchronized void removePointerEvent() {
        peek(pointerEvents, true);
    }

    public static synchronized void clearPointerEvents() {
        pointerEvents.removeAllElements();
    }

    private static Object peek(Vector p_queue, boolean p_remove) {
        if (p_queue.isEmpty()) {
            return null;
        }
        Object event = p_queue.firstElement();
        if (p_remove) {
            p_queue.removeElementAt(0);
        }
        return event;
    }
}
