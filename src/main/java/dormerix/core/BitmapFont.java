package dormerix.core;

import dormerix.render.Renderer;

import javax.microedition.lcdui.Image;

/**
 * A font drawn from one image that holds its characters in one row of equal cells.
 */
public final class BitmapFont {

    public int style;
    public int lineSpacing;
    public int charSpacing;
    private Image image;
    private String chars;
    private int cellWidth;
    private int cellHeight;

    /**
     * A null chars stands for the characters 32 to 126 of ASCII.
     */
    public static BitmapFont create(Image p_image, String p_chars) {
        if (p_chars == null) {
            StringBuffer ascii = new StringBuffer();
            for (char c = 32; c <= 126; c++) {
                ascii.append(c);
            }
            p_chars = ascii.toString();
        }
        BitmapFont font = new BitmapFont();
        font.image = p_image;
        font.chars = p_chars;
        font.cellWidth = p_image.getWidth() / p_chars.length();
        font.cellHeight = p_image.getHeight();
        return font;
    }

    public int stringWidth(String p_text) {
        return p_text.length() * (cellWidth + charSpacing);
    }

    public int getHeight() {
        return cellHeight + lineSpacing;
    }

    /**
     * A character that the font lacks draws nothing but takes its width.
     */
    public void drawString(String p_text, int p_x, int p_y) {
        for (int i = 0; i < p_text.length(); i++) {
            int index = chars.indexOf(p_text.charAt(i));
            if (index >= 0) {
                Renderer.drawRegion(image, index * cellWidth, 0, cellWidth, cellHeight, p_x, p_y);
            }
            p_x += cellWidth + charSpacing;
        }
    }
}
