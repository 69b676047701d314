package com.hp.concl.common;

import java.util.Vector;

/**
 * A title and rows of comma-separated cells, each cell starting at its column's position.
 */
public class TextTable {
    private int[] positions;
    private String title;
    private Vector rows = new Vector();

    public TextTable(int columns) {
        positions = new int[columns];
    }

    /**
     *  Nothing is cut to the width: a wider cell pushes the next one on, one space after it.
     */
    public void defineColumn(int column, int position, int width) {
        positions[column] = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addRow(String row) {
        rows.addElement(row);
    }

    /**
     *  Logs an empty line, the title, then each row.
     */
    public void log(int level) {
        DRLog.log(level, "");
        DRLog.log(level, format(title));
        for (int i = 0; i < rows.size(); i++) {
            DRLog.log(level, format((String)rows.elementAt(i)));
        }
    }

    private String format(String line) {
        String[] cells = line.split(",");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < cells.length; i++) {
            int start = (i == 0) ? positions[i] : Math.max(positions[i], buf.length() + 1);
            while (buf.length() < start) {
                buf.append(' ');
            }
            buf.append(cells[i]);
        }
        return buf.toString();
    }
}
