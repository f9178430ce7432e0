import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the text resources. text<n>.txt holds the level entries one a line ("id name"), an empty
 * line, then the title line and the hint line.
 */
public class TextLoader {

    /**
     * The resource number is ((int[]) state[1])[2]. What 0 returns the entries, what 1 the title
     * and the hint, or null when the file has none.
     */
    public static Object query(int type, int what, Object arg, Object[] state) {
        Vector lines = readLines("/text" + ((int[]) state[1])[2] + ".txt");
        // Lines are trimmed, so a line of only spaces also counts as the separator.
        int blank = lines.indexOf("");
        if (blank < 0) {
            // With no empty line every line is an entry, and what 1 then returns null.
            blank = lines.size();
        }
        if (what == 0) {
            String[] entries = new String[blank];
            for (int i = 0; i < blank; i++) {
                entries[i] = (String) lines.elementAt(i);
            }
            return entries;
        }
        // Needs the empty line plus the title and hint lines. Three entries need at least 6 lines.
        if (lines.size() < blank + 3) {
            return null;
        }
        return new String[]{(String) lines.elementAt(blank + 1), (String) lines.elementAt(blank + 2)};
    }

    /**
     * The resource's lines, trimmed. A read error ends the list early.
     */
    static Vector readLines(String name) {
        Vector lines = new Vector();
        try {
            InputStream in = TextLoader.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0) {
                out.write(c);
            }
            in.close();
            // Decoded all at once so that a multi-byte character is never split.
            String text = new String(out.toByteArray(), "UTF-8");
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                // A final line with no '\n' is still kept, but a trailing '\n' adds no empty line.
                if (end < 0) {
                    end = text.length();
                }
                // trim also drops a '\r', so CRLF files read the same way.
                lines.addElement(text.substring(start, end).trim());
                start = end + 1;
            }
        } catch (IOException ex) {
        }
        return lines;
    }
}
