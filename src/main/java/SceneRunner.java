import javax.microedition.lcdui.Graphics;

/**
 * The scene loop and its two scenes: the menu (any id above 100) and the level map.
 */
public class SceneRunner {

    public static final int MAP = 26;
    public static final int MENU = 101;
    /**
     * String ids looked up in StringTable, one for each quarter of the menu strip.
     */
    private static final int[] MENU_CAPTIONS = {33554433, 33554434, 33554435, 33554436};

    public static int sceneId;
    /**
     * The map's call data, kept across visits: [1] the spacing between level nodes, [2] the text
     * resource number (negative: the data comes in the call), [3] the level id to select.
     */
    static int[] mapInfo = {0, 48, 0, 1};
    /**
     * What dispatch event 0 returned when the map opened; every later map event gets it back.
     */
    static Object[] mapState;

    /**
     * Runs until sceneId is 0. While paused nothing is updated.
     */
    public static void runScene() {
        long last = System.currentTimeMillis();
        while (sceneId != 0) {
            long now = System.currentTimeMillis();
            int elapsed = (int) (now - last);
            // last advances even while paused, so the first step after a resume sees one frame's
            // time, not the whole pause.
            last = now;
            if (!AppState.paused) {
                // Pointer callbacks wait for the step, which reads and changes the same controls.
                synchronized (AppState.canvas) {
                    TouchControls.update(elapsed);
                    if (sceneId == MAP) {
                        mapStep(elapsed);
                    } else if (sceneId > 100) {
                        menuStep();
                    }
                }
                // Outside the lock: repaint only schedules paint on the UI thread.
                AppState.canvas.repaint();
            }
            // At most about 25 frames a second, plus the step's own time.
            ThreadUtil.sleep(40L);
        }
    }

    private static void menuStep() {
        // dualLabel changes before the map opens, never while its controls are active.
        if (TouchControls.button2) {
            TouchControls.button2 = false;
            TouchControls.dualLabel = !TouchControls.dualLabel;
        }
        if (TouchControls.button1) {
            TouchControls.button1 = false;
            // mapInfo[2] is not negative, so entries and strings stay null and the map data comes
            // from its text resource.
            mapState = StateDispatch.dispatch(0, 0, new Object[]{null, mapInfo, null}, null);
            TouchControls.titleVisible = true;
            TouchControls.setActive(true);
            sceneId = MAP;
        }
        if (TouchControls.button3) {
            TouchControls.button3 = false;
            // Ends this loop after the current step, while request 2 runs on its own thread.
            sceneId = 0;
            AppState.request(2, new Object[]{AppState.midlet.getPropertyOrDefault("MIDlet-Info-URL", "http://localhost:8080/info")});
        }
        if (TouchControls.button4) {
            TouchControls.button4 = false;
            sceneId = 0;
            AppState.request(3, null);
        }
    }

    private static void mapStep(int elapsed) {
        int keys = InputState.pending;
        // This bit wins: any D-pad bits that come with it are dropped in that frame.
        if ((keys & 0x100000) != 0) {
            LevelData.onMenuPressed();
        } else if (keys != 0) {
            // Order up, down, left, right, fire, matching LevelData.applyState. Only zero versus
            // non-zero matters.
            StateDispatch.dispatch(0, 1, new Object[]{new int[]{keys & 256, keys & 128, keys & 64, keys & 32, keys & 0x10}}, mapState);
        }
        // Cleared after each read, so a press acts only once.
        InputState.pending = 0;
        // Runs every frame, pressed or not, with the time since the last one.
        StateDispatch.dispatch(0, 3, new Object[]{new int[]{elapsed}}, mapState);
    }

    public static void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, AppState.screenWidth, AppState.screenHeight);
        if (sceneId == MAP) {
            StateDispatch.dispatch(0, 2, new Object[]{g}, mapState);
            TouchControls.paint(g);
        } else if (sceneId > 100) {
            // Each caption is centred in its quarter. A width of 240 puts them at 30, 90, 150 and
            // 210.
            int quarter = AppState.screenWidth / 4;
            g.setColor(0x000000);
            g.drawLine(0, 20, AppState.screenWidth, 20);
            for (int i = 0; i < 4; i++) {
                g.drawString(StringTable.get(MENU_CAPTIONS[i]), quarter * i + quarter / 2, 2, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * The map data handed in with the call: the entries in state[0] (what 0), the title and the
     * hint in state[5] (what 1).
     */
    public static Object query(int type, int what, Object arg, Object[] state) {
        // Any what other than 0 returns state[5].
        return what == 0 ? state[0] : state[5];
    }
}
