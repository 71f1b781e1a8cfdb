// Plain stand-in for libGDX's Table: lays its cells out in rows, top row first, each row as tall as its
// tallest actor and each column as wide as its widest; actors are centred in their cells. The table takes
// the size of its content.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public class Table extends Group {
    private final List<List<Cell>> rows = new ArrayList<List<Cell>>();

    /** add(actor): a new cell at the end of the current row. */
    public Cell U0(Actor actor) {
        if (rows.isEmpty()) rows.add(new ArrayList<Cell>());
        Cell cell = new Cell(this, actor);
        y0(actor);
        rows.get(rows.size() - 1).add(cell);
        layout();
        return cell;
    }

    /** Ends the current row (if it has cells). */
    public void row() {
        if (!rows.isEmpty() && !rows.get(rows.size() - 1).isEmpty()) rows.add(new ArrayList<Cell>());
    }

    /** clearChildren, cells included. */
    @Override
    public void C0() {
        rows.clear();
        super.C0();
        layout();
    }

    /** Positions the cells' actors and sizes the table to its content. */
    public void layout() {
        List<Float> columnWidths = new ArrayList<Float>();
        float height = 0;
        for (List<Cell> row : rows) {
            for (int c = 0; c < row.size(); c++) {
                if (c == columnWidths.size()) columnWidths.add(0f);
                columnWidths.set(c, Math.max(columnWidths.get(c), row.get(c).actor.K()));
            }
            height += rowHeight(row);
        }
        float width = 0;
        for (float w : columnWidths) width += w;
        p0(width, height);
        float top = height;
        for (List<Cell> row : rows) {
            float rowHeight = rowHeight(row), x = 0;
            for (int c = 0; c < row.size(); c++) {
                Actor actor = row.get(c).actor;
                actor.j0(x + (columnWidths.get(c) - actor.K()) / 2, top - rowHeight + (rowHeight - actor.A()) / 2);
                x += columnWidths.get(c);
            }
            top -= rowHeight;
        }
        if (getParent() instanceof ScrollPane) ((ScrollPane) getParent()).layout();
    }

    private static float rowHeight(List<Cell> row) {
        float height = 0;
        for (Cell cell : row) height = Math.max(height, cell.actor.A());
        return height;
    }
}
