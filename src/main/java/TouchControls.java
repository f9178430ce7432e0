/*
 * On-screen touch controls. The pointer callbacks only record coordinates and latch press and
 * release flags; update, called once per frame, turns these into one-frame events and hit-tests
 * the buttons of every active group. layout places the buttons from the sizes of three labels and
 * registers them as groups "1", "2" and "3", and setActive switches group 1 together with group 3
 * or 2, depending on dualLabel.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class TouchControls {

    /**
     * This is the pointer position as of the last update that saw a change; the hit test and
     * contains read these rather than the raw callback values.
     */
    public static int lastPointerX;
    public static int lastPointerY;
    /**
     * The raw position is written by the pointer callbacks and copied into lastPointerX and
     * lastPointerY by update.
     */
    private static int pointerX;
    private static int pointerY;
    /**
     * pressedEvent and releasedEvent copy the latched flags on each update, so each stays true for
     * a single update after its callback.
     */
    public static boolean pressedEvent;
    public static boolean releasedEvent;
    public static boolean held;
    /**
     * These are set by the callbacks and cleared by update once it processes them.
     */
    private static boolean pressPending;
    private static boolean releasePending;
    private static boolean pointerDown;

    public static boolean button1;
    public static boolean button3;
    public static boolean button4;
    public static boolean button2;
    public static boolean menuPressed;

    /**
     * Maps a group key to its Button array; activeGroups holds the arrays being hit-tested, and
     * their order sets the hit priority in update.
     */
    private static Hashtable handlers = new Hashtable();
    private static Vector activeGroups = new Vector(0, 1);

    public static Button[] group1Buttons;
    public static Button upButton;
    public static Button downButton;
    public static Button leftButton;
    public static Button rightButton;
    public static Button fireButton;
    public static Button dualFireButton;
    public static Button backButton;
    public static Button buttonH;
    public static Button buttonI;

    public static Button[] group2Buttons;
    public static Button[] group3Buttons;

    public static boolean initialized = false;
    public static Label titleLabel;
    public static Label primaryLabel;
    public static Label secondaryLabel;
    public static int originX;
    public static int originY;
    public static int width;
    public static int titleHeight;
    public static int labelWidth;
    public static int labelHeight;
    public static boolean titleVisible = false;
    public static boolean dualLabel = false;

    public static void layout() {
        // The labels are built only once; later calls reuse them but create new Button objects
        // from their sizes.
        if (titleLabel == null) {
            titleLabel = new Label(StringTable.get(33554717));
            primaryLabel = new Label(StringTable.get(33555006));
            secondaryLabel = new Label(StringTable.get(33554990));
        }
        if (titleLabel != null) {
            originX = 6;
            // Anchors the control block 56 pixels plus two label heights above the bottom; a
            // 320-pixel screen with label heights 20 and 18 gives originY = 320 - 56 - 20 - 18 =
            // 226.
            originY = AppState.screenHeight - 56 - titleLabel.getHeight() - primaryLabel.getHeight();
            width = titleLabel.getWidth();
            titleHeight = titleLabel.getHeight();
            labelWidth = primaryLabel.getWidth();
            labelHeight = primaryLabel.getHeight();
            int btnR = 23;

            // The direction buttons are offset from the origin with size 23; with originX 6 and
            // originY 226, upButton gets (37, 237) and downButton gets (37, 275).
            upButton = Button.create(originX + 8 + btnR, originY + btnR - 12, btnR);
            downButton = Button.create(originX + 8 + btnR, originY + btnR + 26, btnR);
            leftButton = Button.create(originX + btnR - 16, originY + btnR + 8, btnR);
            rightButton = Button.create(originX + 70 - btnR, originY + btnR + 8, btnR);

            int labelOffsetY = 15;

            // Centres fireButton horizontally under the title. (width - labelWidth) >> 1 is half
            // the spare width.
            fireButton = Button.create(originX + btnR - 13 + (width - labelWidth >> 1),
                    originY + titleHeight + btnR - 8 + labelOffsetY, btnR);
            dualFireButton = Button.create(originX + btnR - 13,
                    originY + titleHeight + btnR - 6 + labelOffsetY, btnR);
            backButton = Button.create(originX + width - btnR + 5,
                    originY + titleHeight + btnR - 6 + labelOffsetY, btnR);

            int sideBtnSize = 15;

            buttonH = Button.create(originX, originY, sideBtnSize, sideBtnSize);
            buttonI = Button.create(originX + width - sideBtnSize, originY, sideBtnSize, sideBtnSize);

            Button.configure(upButton, 0, 256);
            Button.configure(downButton, 0, 128);
            Button.configure(leftButton, 0, 64);
            Button.configure(rightButton, 0, 32);
            // The fire buttons share a configuration value, so only one of them is shown at a time
            // (see setActive).
            Button.configure(fireButton, 0, 0x1000010);
            Button.configure(dualFireButton, 0, 0x1000010);
            Button.configure(backButton, 0, 0x100000);
            Button.configure(buttonH, 0, 0x80000);
            Button.configure(buttonI, 0, 0x20000);

            group1Buttons = new Button[6];
            group1Buttons[0] = upButton;
            group1Buttons[1] = downButton;
            group1Buttons[2] = leftButton;
            group1Buttons[3] = rightButton;
            group1Buttons[4] = buttonH;
            group1Buttons[5] = buttonI;

            group2Buttons = new Button[1];
            group2Buttons[0] = fireButton;

            group3Buttons = new Button[2];
            group3Buttons[0] = dualFireButton;
            group3Buttons[1] = backButton;

            // register ignores a key that is already present, so the handler table keeps the
            // arrays from the first layout call.
            register(String.valueOf(1), group1Buttons);
            register(String.valueOf(2), group2Buttons);
            register(String.valueOf(3), group3Buttons);
        }
    }

    public static final void onPressed(int x, int y) {
        logEvent("pointerPressed", x, y);
        pointerX = x;
        pointerY = y;
        pointerDown = true;
        pressPending = true;
        int quarterWidth = AppState.screenWidth / 4;

        // With touch on and sceneId above 100, the top 20 pixels form four equal strips for
        // button1, button2, button3 and button4; on a 240-pixel screen (quarter 60), a press at
        // (70, 10) sets button2.
        if (AppState.touchEnabled && SceneRunner.sceneId > 100) {
            if (x <= quarterWidth && y <= 20) {
                button1 = true;
            } else if (x > quarterWidth && x <= 2 * quarterWidth && y <= 20) {
                button2 = true;
            } else if (x > 2 * quarterWidth && x <= 3 * quarterWidth && y <= 20) {
                button3 = true;
            } else if (x > 3 * quarterWidth && x <= AppState.screenWidth && y <= 20) {
                button4 = true;
            }
        } else if (AppState.touchEnabled && SceneRunner.sceneId == SceneRunner.MAP) {
            if (x < 20 && y < 20) {
                menuPressed = true;
                LevelData.onMenuPressed();
            }
        } else {
            // menuPressed is cleared only by a press that falls into neither touch case.
            menuPressed = false;
        }
    }

    public static final void onReleased(int x, int y) {
        logEvent("pointerReleased", x, y);
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        releasePending = true;
    }

    public static final void onDragged(int x, int y) {
        logEvent("pointerDragged", x, y);
        pointerX = x;
        pointerY = y;
    }

    public static final boolean register(Object key, Object[] buttonGroup) {
        boolean wasNew = !handlers.containsKey(key);
        if (wasNew) {
            handlers.put(key, buttonGroup);
        }
        return wasNew;
    }

    public static final void activate(Object key) {
        Object group = handlers.get(key);
        // Unknown keys are ignored and a group is never added twice, so activate can be called
        // repeatedly.
        if (group != null && !activeGroups.contains(group)) {
            activeGroups.addElement(group);
        }
    }

    public static final void setActive(boolean active) {
        if (active) {
            activate(String.valueOf(1));
            if (dualLabel) {
                activate(String.valueOf(3));
            } else {
                activate(String.valueOf(2));
            }
        } else {
            deactivate(String.valueOf(1));
            if (dualLabel) {
                deactivate(String.valueOf(3));
            } else {
                deactivate(String.valueOf(2));
            }
        }
        // Clears the one-frame events and InputState.pending so that input seen before the switch
        // does not carry into the next update.
        reset();
    }

    public static final void deactivate(Object key) {
        activeGroups.removeElement(handlers.get(key));
    }

    public static final void update(int deltaTime) {
        pressedEvent = pressPending;
        releasedEvent = releasePending;
        // Buttons are re-evaluated only when a press or release is pending or the pointer has
        // moved since the last processed update.
        if (pressedEvent || releasedEvent || lastPointerX != pointerX || lastPointerY != pointerY) {
            pressPending = false;
            releasePending = false;
            lastPointerX = pointerX;
            lastPointerY = pointerY;
            held = pointerDown;
            boolean anyHit = false;
            // Groups are scanned from the most recently activated one, and buttons from the end of
            // each array. Where buttons overlap, the first one reached takes the hit and every
            // later one is treated as missed.
            int groupIdx = activeGroups.size() - 1;
            while (groupIdx >= 0) {
                Object[] group = (Object[]) activeGroups.elementAt(groupIdx);
                int btnIdx = group.length - 1;
                while (btnIdx >= 0) {
                    Button btn = (Button) group[btnIdx];
                    boolean isHit = !anyHit && Button.hit(btn, lastPointerX, lastPointerY);
                    if (isHit) {
                        anyHit = true;
                    }
                    // Every button in an active group has its pressed flag rewritten here, so
                    // buttons no longer under a held pointer have it cleared.
                    Button.setPressed(btn, isHit && held);
                    // State 0 is sent for a press and state 1 for a release that lands on the hit
                    // button.
                    if (pressedEvent && isHit) {
                        Button.setState(btn, 0);
                    }
                    if (releasedEvent && isHit) {
                        Button.setState(btn, 1);
                    }
                    btnIdx--;
                }
                groupIdx--;
            }
        }
    }

    public static final void onButton(Button btn, int state, int modifiers) {
    }

    private static void logEvent(String eventName, int x, int y) {
    }

    public static void paint(Graphics g) {
        if (titleVisible) {
            titleLabel.draw(g, originX, originY);
        }
        int labelGap = 15;
        // In dual mode the primary label sits at the left, and the secondary label is
        // right-aligned within width, but only when the title is shown.
        if (dualLabel) {
            primaryLabel.draw(g, originX, originY + titleHeight + 4 + labelGap);
            if (titleVisible) {
                secondaryLabel.draw(g, originX + width - labelWidth, originY + titleHeight + 4 + labelGap);
            }
        } else {
            // Without dualLabel the primary label is centred, the same way as fireButton.
            primaryLabel.draw(g, originX + (width - labelWidth >> 1), originY + titleHeight + 4 + labelGap);
        }
    }

    public static boolean contains(int x, int y, int w, int h) {
        // The left and top edges are inclusive, the right and bottom edges exclusive.
        if (lastPointerX >= x && lastPointerX < x + w && lastPointerY >= y && lastPointerY < y + h) {
            return true;
        }
        return false;
    }

    /**
     * Clears only the event flags; the latched press and release flags and the pointer positions
     * stay as they are.
     */
    public static void reset() {
        pressedEvent = false;
        releasedEvent = false;
        InputState.pending = 0;
    }
}
