import java.util.Hashtable;
import java.util.Vector;

/**
 * The captions, read once from strings.txt: one id=text a line, the id in decimal.
 */
public class StringTable {

    private static Hashtable texts;

    /**
     * Synchronized, so the file is read once even when two threads make the first call.
     */
    public static synchronized String get(int id) {
        if (texts == null) {
            texts = new Hashtable();
            Vector lines = TextLoader.readLines("/strings.txt");
            for (int i = 0; i < lines.size(); i++) {
                String line = (String) lines.elementAt(i);
                int eq = line.indexOf('=');
                // Skips lines with no '=' and lines whose id would be empty.
                if (eq > 0) {
                    texts.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
        // Ids match as strings, so "07" in the file is not found for 7. An unknown id gives null.
        return (String) texts.get(String.valueOf(id));
    }
}
