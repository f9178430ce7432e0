/*
 * Measures a caption once, at construction, and draws it framed with its top-left corner at the
 * point given; getWidth and getHeight return the framed size.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A caption in the default font inside a thin frame, 2 pixels of margin on each side.
 */
public class Label {

    private static final int MARGIN = 2;

    private final String text;
    private final int width;
    private final int height;

    public Label(String text) {
        this.text = text;
        Font font = Font.getDefaultFont();
        width = font.stringWidth(text) + 2 * MARGIN;
        height = font.getHeight() + 2 * MARGIN;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void draw(Graphics g, int x, int y) {
        g.setColor(0x000000);
        g.setFont(Font.getDefaultFont());
        // drawRect covers width + 1 by height + 1 pixels, so the minus 1 keeps the outline within
        // the measured size.
        g.drawRect(x, y, width - 1, height - 1);
        g.drawString(text, x + MARGIN, y + MARGIN, Graphics.TOP | Graphics.LEFT);
    }
}
