/**
 * An on-screen button: a round or rectangular hit zone over a label. It draws nothing.
 */
public class Button {

    int x;
    int y;
    int width;
    int height;
    int radius;
    int keys;
    int state;
    boolean pressed;

    /**
     * A round button by its centre and radius.
     */
    public static Button create(int cx, int cy, int r) {
        Button b = new Button();
        b.x = cx;
        b.y = cy;
        b.radius = r;
        return b;
    }

    /**
     * A rectangle by its top-left corner and size.
     */
    public static Button create(int x, int y, int w, int h) {
        Button b = new Button();
        b.x = x;
        b.y = y;
        b.width = w;
        b.height = h;
        return b;
    }

    /**
     * keys are the game-key bits that a press adds to InputState.pending.
     */
    public static void configure(Button b, int state, int keys) {
        b.state = state;
        b.keys = keys;
    }

    /**
     * Rectangles go through TouchControls.contains, which tests the last pointer position that
     * TouchControls.update passes here.
     */
    public static boolean hit(Button b, int x, int y) {
        // A rectangle keeps radius 0, so any positive radius picks the round test. With r = 10, a
        // point 6 across and 8 down gives 36 + 64 = 100 and is a hit.
        if (b.radius > 0) {
            int dx = x - b.x;
            int dy = y - b.y;
            return dx * dx + dy * dy <= b.radius * b.radius;
        }
        return TouchControls.contains(b.x, b.y, b.width, b.height);
    }

    public static void setPressed(Button b, boolean pressed) {
        b.pressed = pressed;
    }

    /**
     * State 0 is the press event and adds the button's keys to InputState.pending; 1, the
     * release, is only recorded.
     */
    public static void setState(Button b, int state) {
        b.state = state;
        if (state == 0) {
            // OR, so presses that land before the scene loop reads pending add up instead of
            // replacing each other.
            InputState.pending |= b.keys;
        }
    }
}
