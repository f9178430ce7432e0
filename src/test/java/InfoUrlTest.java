/*
 * Starts the MIDlet headless and taps the third menu zone, expecting the info URL to show up in
 * the emulator's messages and the MIDlet to leave.
 */
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

public class InfoUrlTest {

    @Test
    public void thirdMenuZoneOpensTheInfoUrlAndExits() throws Exception {
        Vector<String> messages = new Vector<>();
        Message.addListener((level, title, text, error) -> messages.addElement(text));
        Headless.main(new String[]{"--usesystemclassloader", "GluMIDletTrans2"});
        MidletTest.await(() -> AppState.activeTasks == 1);
        // Half the width plus 1 lies just past the second zone's right edge.
        MidletTest.tap(AppState.screenWidth / 2 + 1, 5);
        MidletTest.await(() -> messages.toString().indexOf("http://localhost:8080/info") >= 0
                && MIDletBridge.getCurrentMIDlet() != AppState.midlet);
    }
}
