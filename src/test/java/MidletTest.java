/*
 * Drives the whole MIDlet headless: it starts on the menu, opens the map, steps to the next level,
 * returns, taps while paused, resumes and exits. await polls a condition; tap fakes a press and a
 * release on the canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {

    /**
     * Polls up to 100 times at 20 ms, about two seconds, then asserts the condition, so a timeout
     * fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static void tap(int x, int y) {
        AppState.canvas.pointerPressed(x, y);
        AppState.canvas.pointerReleased(x, y);
    }

    @Test
    public void startsOpensTheMapPausesResumesAndExits() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "GluMIDletTrans2"});
        assertSame(AppState.canvas, AppState.display.getCurrent());
        assertEquals(SceneRunner.MENU, SceneRunner.sceneId);
        await(() -> AppState.activeTasks == 1);

        tap(5, 5);
        await(() -> SceneRunner.sceneId == SceneRunner.MAP);
        // Right of the right button's centre; starting from id 1 in mapInfo[3], the next level is
        // expected to write id 2 back.
        tap(TouchControls.rightButton.x + 20, TouchControls.rightButton.y);
        await(() -> SceneRunner.mapInfo[3] == 2);
        // Paints the map into an off-screen image to run the map drawing path.
        Image screen = Image.createImage(AppState.screenWidth, AppState.screenHeight);
        AppState.canvas.paint(screen.getGraphics());
        // The top-left corner goes back to the menu.
        tap(5, 5);
        assertEquals(SceneRunner.MENU, SceneRunner.sceneId);

        AppState.midlet.pauseApp();
        // Lets a frame that began before the pause finish.
        Thread.sleep(100);
        // The second menu zone toggles dualLabel, but while paused the loop skips its step, so the
        // flag stays false until startApp.
        tap(AppState.screenWidth / 4 + 1, 5);
        Thread.sleep(200);
        assertFalse(TouchControls.dualLabel);
        AppState.midlet.startApp();
        await(() -> TouchControls.dualLabel);
        // startApp requests type 0 again; with the loop still pending no second thread starts, so
        // the count stays 1.
        assertEquals(1, AppState.activeTasks);

        // The right edge falls in the fourth zone, which ends the loop and requests type 3.
        tap(AppState.screenWidth, 5);
        await(() -> AppState.activeTasks == 0 && MIDletBridge.getCurrentMIDlet() != AppState.midlet);
    }
}
