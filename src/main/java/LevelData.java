import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The level map: the levels in a row under the title and the hint, level i at x = i * spacing.
 * The camera x is the map x shown at the screen's centre; the camera y moves the row up or down.
 */
public class LevelData {

    public static int[] levelIds = new int[0];
    public static int currentIndex;
    public static boolean followPlayer = true;
    private static String[] names;
    private static int spacing;
    private static String title;
    private static String hint;
    static int cameraX;
    static int cameraY;

    /**
     * Each entry is "id name".
     */
    public static void setup(String[] entries, int spacing, String title, String hint) {
        levelIds = new int[entries.length];
        names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // Each entry needs a space with a decimal id before it. Otherwise substring or
            // parseInt throws.
            int space = entries[i].indexOf(' ');
            levelIds[i] = Integer.parseInt(entries[i].substring(0, space));
            // The name is everything after the first space, so it may hold spaces itself.
            names[i] = entries[i].substring(space + 1);
        }
        LevelData.spacing = spacing;
        LevelData.title = title;
        LevelData.hint = hint;
        // Only the y resets; cameraX keeps its last value until setCamera.
        cameraY = 0;
    }

    /**
     * An index past the end selects the first level.
     */
    public static void selectLevel(int index) {
        currentIndex = index < levelIds.length ? index : 0;
    }

    /**
     * The camera x that centres the selected level.
     */
    public static int getCameraX() {
        // With spacing 48, index 2 gives 96.
        return currentIndex * spacing;
    }

    public static int getCameraY() {
        return cameraY;
    }

    /**
     * x is kept between the first and the last level.
     */
    public static void setCamera(int x, int y) {
        // With no levels lastX is negative, and x ends at 0. y is not limited.
        cameraX = Math.max(0, Math.min(x, lastX()));
        cameraY = y;
    }

    /**
     * Fire switches followPlayer. Following, up or left selects the previous level, down or right
     * the next, and the camera follows; otherwise the D-pad moves the camera by a spacing.
     */
    public static void applyState(int up, int down, int left, int right, int fire) {
        if (fire != 0) {
            followPlayer = !followPlayer;
        }
        if (followPlayer) {
            // A back key and a forward key pressed together cancel out, except at an end of the
            // list.
            if ((up | left) != 0 && currentIndex > 0) {
                currentIndex--;
            }
            if ((down | right) != 0 && currentIndex < levelIds.length - 1) {
                currentIndex++;
            }
            // Following always snaps the camera back onto the selected level.
            setCamera(getCameraX(), getCameraY());
        } else {
            // Opposite keys cancel. With spacing 10, up plus left moves the camera by (-10, -10).
            setCamera(cameraX + step(right, left), cameraY + step(down, up));
        }
    }

    private static int step(int forward, int back) {
        // Each argument counts only as zero or non-zero, so the result is -spacing, 0 or +spacing.
        return ((forward != 0 ? 1 : 0) - (back != 0 ? 1 : 0)) * spacing;
    }

    private static int lastX() {
        return (levelIds.length - 1) * spacing;
    }

    public static void draw(Graphics g) {
        Font font = Font.getDefaultFont();
        int centreX = AppState.screenWidth / 2;
        // The row sits below the title and hint lines: a 2-pixel top margin plus 3 font heights,
        // shifted up by cameraY.
        int y = 2 + 3 * font.getHeight() - cameraY;
        g.setColor(0x000000);
        g.setFont(font);
        if (title != null) {
            g.drawString(title, centreX, 2, Graphics.TOP | Graphics.HCENTER);
            g.drawString(hint, centreX, 2 + font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
        // The line runs from the first node to the last, both offset by the camera.
        g.drawLine(centreX - cameraX, y, centreX - cameraX + lastX(), y);
        for (int i = 0; i < levelIds.length; i++) {
            int x = centreX + i * spacing - cameraX;
            g.setColor(0x000000);
            // Each node is an 8-pixel disc, and the selected one also gets a 16-pixel red ring.
            g.fillArc(x - 4, y - 4, 8, 8, 0, 360);
            g.drawString(names[i], x, y + 8, Graphics.TOP | Graphics.HCENTER);
            if (i == currentIndex) {
                g.setColor(0xFF0000);
                g.drawArc(x - 8, y - 8, 16, 16, 0, 360);
            }
        }
    }

    /**
     * Back to the menu scene, with the touch controls inactive.
     */
    public static void onMenuPressed() {
        TouchControls.setActive(false);
        SceneRunner.sceneId = SceneRunner.MENU;
    }
}
