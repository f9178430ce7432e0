/*
 * MIDlet entry point that hands its own instance and the main canvas to AppState and shows the
 * last requested Displayable on each start or resume. It also runs background requests on a
 * thread, taking the request kind from AppState.requestType and clearing that kind's pendingTasks
 * slot once the request finishes.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GluMIDletTrans2 extends MIDlet implements Runnable {

    private static GameCanvas mainScreen;
    private static Displayable currentDisplayable;
    private static boolean initialized = false;

    public GluMIDletTrans2() {
        AppState.midlet = this;
        mainScreen = AppState.createCanvas();
        currentDisplayable = mainScreen;
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {
        AppState.setPaused(true);
    }

    public void showDisplayable(Displayable displayable) {
        if (displayable != null) {
            currentDisplayable = displayable;
            // A null argument is ignored, so the remembered screen survives, and setCurrent is
            // skipped when the screen is already showing.
            if (AppState.display.getCurrent() != displayable) {
                AppState.display.setCurrent(displayable);
            }
        }
    }

    public void startApp() {
        showDisplayable(currentDisplayable);
        if (currentDisplayable == mainScreen) {
            AppState.onStart();
        }
    }

    public void run() {
        AppState.activeTasks++;
        try {
            switch (AppState.requestType) {
                case 0:
                    SceneRunner.runScene();
                    break;
                case 2:
                    platformRequest((String) AppState.requestArgs[0]);
                    ThreadUtil.sleep(100L);
                    notifyDestroyed();
                    break;
                case 3:
                    notifyDestroyed();
                    break;
            }
        } catch (Exception ex) {
        }
        AppState.activeTasks--;
        AppState.pendingTasks[AppState.requestType] = null;
    }

    public String getPropertyOrDefault(String key, String def) {
        String prop = getAppProperty(key);
        if (prop == null) {
            return def;
        }
        return prop.trim();
    }
}
