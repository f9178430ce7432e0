/*
 * Hands painting to SceneRunner.paint and pointer presses, releases and drags to TouchControls.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas {

    protected void paint(Graphics g) {
        SceneRunner.paint(g);
    }

    /**
     * Synchronized on the canvas, so a pointer event waits while runScene runs a step under the
     * same lock.
     */
    protected synchronized void pointerPressed(int x, int y) {
        TouchControls.onPressed(x, y);
    }

    protected synchronized void pointerReleased(int x, int y) {
        TouchControls.onReleased(x, y);
    }

    protected synchronized void pointerDragged(int x, int y) {
        TouchControls.onDragged(x, y);
    }
}
