/*
 * Tests TouchControls against the controls laid out by a real headless MIDlet, calling onPressed,
 * onReleased and update directly instead of through the scene loop. It covers the keys that
 * buttons add, overlapping buttons, the four menu zones and the edges that contains tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class TouchControlsTest {

    /**
     * The real MIDlet lays out the controls; its scene loop is stopped so the test drives update.
     */
    @BeforeClass
    public static void startMidletWithoutLoop() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "GluMIDletTrans2"});
        SceneRunner.sceneId = 0;
        // Waits until activeTasks falls to 0, so no loop thread runs update alongside the tests.
        while (AppState.activeTasks > 0) {
            Thread.sleep(10);
        }
    }

    @Before
    public void activate() {
        // Each test starts with sceneId 0, undoing the menu scene that theMenuStripHasFourZones
        // sets, and with the controls active.
        SceneRunner.sceneId = 0;
        TouchControls.setActive(true);
    }

    private static void press(int x, int y) {
        TouchControls.onPressed(x, y);
        // 40 ms matches the scene loop's sleep; update handles the press just recorded.
        TouchControls.update(40);
    }

    private static void release(int x, int y) {
        TouchControls.onReleased(x, y);
        TouchControls.update(40);
    }

    @Test
    public void pressOnButtonsAddsTheirKeys() {
        // Press then release of the up button leaves its key bit, 256, which applyState reads as
        // up.
        press(TouchControls.upButton.x, TouchControls.upButton.y);
        release(TouchControls.upButton.x, TouchControls.upButton.y);
        assertEquals(256, InputState.pending);
        InputState.pending = 0;
        // A rectangle's top-left corner is inside it.
        press(TouchControls.buttonH.x, TouchControls.buttonH.y);
        // buttonH's key, 0x80000, is expected right after the press, before any release.
        assertEquals(0x80000, InputState.pending);
    }

    @Test
    public void onlyTheLastListedOfOverlappingButtonsIsHit() {
        // A point inside the up button that the right button also covers; the test expects only
        // the right button pressed, adding only its key, 32.
        int x = TouchControls.upButton.x + 8;
        int y = TouchControls.upButton.y + 10;
        assertTrue(Button.hit(TouchControls.upButton, x, y));
        press(x, y);
        assertEquals(32, InputState.pending);
        assertTrue(TouchControls.rightButton.pressed);
        assertFalse(TouchControls.upButton.pressed);
        release(x, y);
        assertFalse(TouchControls.rightButton.pressed);
    }

    /**
     * Clears the four flags, presses without an update, and reports which zone flag was set, or 0
     * for none.
     */
    private static int menuZoneAt(int x, int y) {
        TouchControls.button1 = TouchControls.button2 = TouchControls.button3 = TouchControls.button4 = false;
        TouchControls.onPressed(x, y);
        return TouchControls.button1 ? 1 : TouchControls.button2 ? 2 : TouchControls.button3 ? 3 : TouchControls.button4 ? 4 : 0;
    }

    @Test
    public void theMenuStripHasFourZones() {
        SceneRunner.sceneId = SceneRunner.MENU;
        int quarter = AppState.screenWidth / 4;
        // Zone edges are inclusive on the right: x = quarter is still zone 1 and quarter + 1 is
        // zone 2; y 20 is inside the strip and 21 outside, and x past the width hits nothing.
        assertEquals(1, menuZoneAt(quarter, 20));
        assertEquals(2, menuZoneAt(quarter + 1, 0));
        assertEquals(3, menuZoneAt(3 * quarter, 5));
        assertEquals(4, menuZoneAt(AppState.screenWidth, 5));
        assertEquals(0, menuZoneAt(AppState.screenWidth + 1, 5));
        assertEquals(0, menuZoneAt(5, 21));
    }

    @Test
    public void containsHoldsTheNearEdgesOnly() {
        // contains tests the stored last pointer position, so the test sets it directly.
        TouchControls.lastPointerX = 10;
        TouchControls.lastPointerY = 10;
        assertTrue(TouchControls.contains(10, 10, 5, 5));
        // A rectangle from 6 with width 4 ends at 10, so x 10 lies on its far edge and counts as
        // outside; the next line checks the same for y.
        assertFalse(TouchControls.contains(6, 10, 4, 5));
        assertFalse(TouchControls.contains(10, 6, 5, 4));
    }
}
