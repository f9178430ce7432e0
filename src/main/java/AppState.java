import javax.microedition.lcdui.Display;

/**
 * The MIDlet's shared state and the requests that run on its own threads (see
 * GluMIDletTrans2.run).
 */
public class AppState {

    public static GluMIDletTrans2 midlet;
    public static Display display;
    public static GameCanvas canvas;
    public static int screenWidth;
    public static int screenHeight;
    public static boolean touchEnabled;
    public static boolean paused;
    public static int activeTasks;
    public static int requestType;
    public static Object[] requestArgs;
    /**
     * One slot for each request type 0 to 3, holding the thread while that request runs.
     */
    public static Object[] pendingTasks = new Object[4];

    public static GameCanvas createCanvas() {
        // midlet must already be set, since the display is looked up for it.
        display = Display.getDisplay(midlet);
        canvas = new GameCanvas();
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        touchEnabled = canvas.hasPointerEvents();
        return canvas;
    }

    public static void setPaused(boolean p) {
        paused = p;
    }

    /**
     * The first start lays out the touch controls and opens the menu; every start unpauses and
     * asks for the scene loop, which is ignored while the loop still runs.
     */
    public static void onStart() {
        setPaused(false);
        if (!TouchControls.initialized) {
            TouchControls.layout();
            TouchControls.initialized = true;
            SceneRunner.sceneId = SceneRunner.MENU;
        }
        request(0, null);
    }

    /**
     * Runs request type on a new thread of the MIDlet, unless one of that type is still pending.
     */
    public static synchronized void request(int type, Object[] args) {
        // Only a null slot starts a thread. Until run clears the slot, further requests of that
        // type are dropped, not queued.
        if (pendingTasks[type] == null) {
            // The new thread reads its type and arguments from these shared fields, so they are
            // set before start.
            requestType = type;
            requestArgs = args;
            Thread t = new Thread(midlet);
            pendingTasks[type] = t;
            t.start();
        }
    }
}
