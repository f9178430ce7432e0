/**
 * Buttons OR their key bits into pending, and SceneRunner.mapStep reads it and sets it back to 0.
 */
public class InputState {

    /**
     * Game-key bits of the buttons pressed since the scene loop last read them.
     */
    public static int pending;
}
