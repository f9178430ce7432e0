/*
 * Checks how StateDispatch opens the map and handles its events, together with LevelData's
 * selection and camera rules. open sends event 0 with the entries, the call data array, and the
 * title and hint. Each test resets followPlayer, since LevelData keeps it in a static field that
 * another test can leave false.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class StateDispatchTest {

    @Before
    public void follow() {
        LevelData.followPlayer = true;
    }

    private static Object[] open(Object entries, int[] info, Object strings) {
        return StateDispatch.dispatch(0, 0, new Object[]{entries, info, strings}, null);
    }

    @Test
    public void textResourceSelectsTheLevelById() {
        // With resource number 0 the entries come from the text file; the test expects id 3 at
        // index 2, which puts the camera at 2 * 48.
        Object[] state = open(null, new int[]{0, 48, 0, 3}, null);
        assertEquals(3, LevelData.levelIds[LevelData.currentIndex]);
        assertEquals(2 * 48, LevelData.cameraX);
        assertEquals("Level map", ((String[]) state[4])[0]);
        // An id that no entry has falls back to index 0.
        open(null, new int[]{0, 48, 0, 999}, null);
        assertEquals(0, LevelData.currentIndex);
    }

    @Test
    public void negativeResourceTakesTheDataFromTheCall() {
        // Resource -1 takes the entries and the title and hint from the call; id 8 is the second
        // entry, index 1.
        Object[] state = open(new String[]{"7 Seven", "8 Eight"}, new int[]{0, 48, -1, 8}, new String[]{"T", "H"});
        assertArrayEquals(new int[]{7, 8}, LevelData.levelIds);
        assertEquals(1, LevelData.currentIndex);
        assertEquals("H", ((String[]) state[4])[1]);
    }

    @Test
    public void dpadSelectsAndEventThreeWritesTheIdBack() {
        int[] info = {0, 48, 0, 1};
        Object[] state = open(null, info, null);
        // The second slot is the 128 bit, down, which selects the next level.
        int[] down = {0, 128, 0, 0, 0};
        StateDispatch.dispatch(0, 1, new Object[]{down}, state);
        // The test expects event 1 to keep the key array itself in state[2].
        assertSame(down, state[2]);
        // Event 3 with 40 ms elapsed; the test expects the selected id, 2, written back into
        // info[3], the caller's own array.
        StateDispatch.dispatch(0, 3, new Object[]{new int[]{40}}, state);
        assertEquals(2, info[3]);
    }

    @Test
    public void selectionStopsAtTheEndsAndTheFreeCameraStaysOnTheMap() {
        // Three levels 10 apart, so the camera x is kept between 0 and 20.
        LevelData.setup(new String[]{"1 a", "2 b", "3 c"}, 10, null, null);
        LevelData.selectLevel(0);
        // Up at index 0 leaves the selection; right at the last index does the same.
        LevelData.applyState(256, 0, 0, 0, 0);
        assertEquals(0, LevelData.currentIndex);
        LevelData.selectLevel(2);
        LevelData.applyState(0, 0, 0, 32, 0);
        assertEquals(2, LevelData.currentIndex);
        // Fire frees the camera: the D-pad moves it and the selection stays.
        LevelData.applyState(256, 0, 64, 0, 16);
        assertFalse(LevelData.followPlayer);
        assertEquals(2, LevelData.currentIndex);
        assertEquals(10, LevelData.cameraX);
        assertEquals(-10, LevelData.cameraY);
        // The second left would reach -10, and setCamera clamps it to 0.
        LevelData.applyState(0, 0, 64, 0, 0);
        LevelData.applyState(0, 0, 64, 0, 0);
        assertEquals(0, LevelData.cameraX);
        // Fire again follows the selected level.
        LevelData.applyState(0, 0, 0, 0, 16);
        assertTrue(LevelData.followPlayer);
        // Following again recentres on index 2: 2 * 10.
        assertEquals(20, LevelData.cameraX);
    }
}
