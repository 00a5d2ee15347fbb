/*
 * Loads a UTF-8 resource of tab-separated rows into a table keyed by each row's first cell, where
 * language n sits in cell n + 1. Lookups fall back to the language given at load for empty cells.
 * If reading fails, the table stays empty and every lookup returns its id.
 */
package dormerix.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The game's texts: one id a line, then its text in each language, separated by tabs.
 */
public final class TextTable {

    private Hashtable rows = new Hashtable();
    private int loadLanguage;

    public static TextTable load(String p_path, int p_language) {
        TextTable table = new TextTable();
        table.loadLanguage = p_language;
        String text = "";
        try {
            InputStream in = TextTable.class.getResourceAsStream(p_path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            in.close();
            // A read error skips this, so text stays empty and no rows are added.
            text = new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
        }
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            Vector cells = split(text.substring(start, end), '\t');
            // A line with no tab, such as an empty line, is skipped, and a later row with the same
            // id replaces the earlier one.
            if (cells.size() > 1) {
                table.rows.put(cells.elementAt(0), cells);
            }
            start = end + 1;
        }
        return table;
    }

    private static Vector split(String p_text, char p_separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = p_text.indexOf(p_separator, start)) >= 0) {
            parts.addElement(p_text.substring(start, end));
            start = end + 1;
        }
        // The piece after the last separator is always added, so "a\tb\t" gives three cells, the
        // last one empty.
        parts.addElement(p_text.substring(start));
        return parts;
    }

    /**
     * An empty cell gives the load language's text, and an unknown id gives the id itself.
     */
    public String getText(int p_language, String p_id) {
        Vector cells = (Vector) rows.get(p_id);
        if (cells == null) {
            return p_id;
        }
        // For the row ID_PLAY, Play, Spielen, language 1 gives Spielen, and a language past the
        // row's end counts as an empty cell.
        String text = p_language + 1 < cells.size() ? (String) cells.elementAt(p_language + 1) : "";
        if (text.length() == 0) {
            text = (String) cells.elementAt(loadLanguage + 1);
        }
        return text;
    }
}
