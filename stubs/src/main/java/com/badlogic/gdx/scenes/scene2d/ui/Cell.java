// Plain stand-in for libGDX's Table Cell: one actor's place in a table row.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    private final Table table;
    final Actor actor;

    Cell(Table table, Actor actor) {
        this.table = table;
        this.actor = actor;
    }

    /** A chained layout setting (which one is not known); it changes nothing in this plain layout. */
    public Cell g() {
        return this;
    }

    /** row(): the table's next cell starts a new row. */
    public void d() {
        table.row();
    }
}
