/*
 * Handles events for a numbered state, and only stateIndex 0 loads, updates or draws LevelData.
 * Event 0 builds a new state array from the call arguments and loads the level, event 1 applies a
 * five-value state, event 2 draws, and event 3 writes the current level id back into the state.
 * Any other event returns prevState unchanged.
 */
import javax.microedition.lcdui.Graphics;

public class StateDispatch {

    /**
     * These are extra slots added to the two copied arguments, so state 0 gets a six-slot array
     * (indices 0 to 5) and state 1 a two-slot one.
     */
    public static final int[] offsets = {4, 0};

    public static Object[] dispatch(int stateIndex, int event, Object[] callArgs, Object[] prevState) {
        Object[] result;
        switch (event) {
            case 0: {
                int offset = offsets[stateIndex];
                result = ArrayUtil.copyRange(callArgs, 2 + offset, 2);

                if (stateIndex == 0) {
                    result[5] = callArgs[2];
                    int[] transitionData = (int[]) result[1];
                    String[] levelEntry;
                    String[] stringOffsets;

                    if (transitionData[2] < 0) {
                        levelEntry = (String[]) SceneRunner.query(0, 0, null, result);
                        stringOffsets = (String[]) SceneRunner.query(0, 1, null, result);
                    } else {
                        levelEntry = (String[]) TextLoader.query(0, 0, null, result);
                        stringOffsets = (String[]) TextLoader.query(0, 1, null, result);
                    }

                    result[3] = levelEntry;
                    result[4] = stringOffsets;
                    LevelData.setup(levelEntry, transitionData[1], stringOffsets == null ? null : stringOffsets[0], stringOffsets == null ? null : stringOffsets[1]);

                    int idx;
                    // This is a linear search for the saved level id; if none matches, idx ends at
                    // levelIds.length and that value is passed to selectLevel.
                    for (idx = 0; idx < LevelData.levelIds.length; idx++) {
                        if (transitionData[3] == LevelData.levelIds[idx]) {
                            break;
                        }
                    }
                    LevelData.selectLevel(idx);
                }

                if (LevelData.followPlayer) {
                    LevelData.setCamera(LevelData.getCameraX(), LevelData.getCameraY());
                }
                break;
            }
            case 1:
                if (stateIndex == 0) {
                    if (prevState != null) {
                        prevState[2] = callArgs[0];
                    }
                    int[] stateArr = (int[]) callArgs[0];
                    LevelData.applyState(stateArr[0], stateArr[1], stateArr[2], stateArr[3], stateArr[4]);
                }
                result = prevState;
                break;
            case 2:
                if (stateIndex == 0) {
                    LevelData.draw((Graphics) callArgs[0]);
                }
                result = prevState;
                break;
            case 3:
                if (stateIndex == 0) {
                    // Slot 1 holds the same int array that event 0 reads as transitionData, so
                    // writing its index 3 lets a later load find this level again.
                    int[] info = (int[]) prevState[1];
                    info[3] = LevelData.levelIds[LevelData.currentIndex];
                }
                result = prevState;
                break;
            default:
                result = prevState;
                break;
        }
        return result;
    }
}
