// Plain stand-in for libGDX's SnapshotArray: an Array whose for-each walks a snapshot, so it may change meanwhile.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class SnapshotArray<T> extends Array<T> {
    public SnapshotArray(int capacity) {
        super(capacity);
    }

    @Override
    public Iterator<T> iterator() {
        ArrayList<T> snapshot = new ArrayList<T>(c);
        for (int i = 0; i < c; i++) snapshot.add(get(i));
        return snapshot.iterator();
    }
}
