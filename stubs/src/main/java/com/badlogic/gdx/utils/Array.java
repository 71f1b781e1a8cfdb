// Plain stand-in for libGDX's Array: an ordered, growable list; `c` is its size.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    /** size: the number of items (items past it are unused). */
    public int c;
    private Object[] items;

    public Array() {
        this(16);
    }

    public Array(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    public void add(T value) {
        if (c == items.length) items = Arrays.copyOf(items, Math.max(8, c * 7 / 4 + 1));
        items[c++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= c) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + c);
        return (T) items[index];
    }

    /** contains: with identity, compares with ==, else with equals. */
    public boolean h(T value, boolean identity) {
        return indexOf(value, identity) != -1;
    }

    public int indexOf(T value, boolean identity) {
        for (int i = 0; i < c; i++) {
            Object item = items[i];
            if (identity || value == null ? item == value : value.equals(item)) return i;
        }
        return -1;
    }

    public T removeIndex(int index) {
        T value = get(index);
        c--;
        System.arraycopy(items, index + 1, items, index, c - index);
        items[c] = null;
        return value;
    }

    public void clear() {
        Arrays.fill(items, 0, c, null);
        c = 0;
    }

    @SuppressWarnings("unchecked")
    public void sort(Comparator<? super T> comparator) {
        Arrays.sort((T[]) items, 0, c, comparator);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            public boolean hasNext() {
                return index < c;
            }

            public T next() {
                if (index >= c) throw new NoSuchElementException(String.valueOf(index));
                return get(index++);
            }
        };
    }

    @Override
    public String toString() {
        if (c == 0) return "[]";
        StringBuilder buffer = new StringBuilder(32).append('[').append(items[0]);
        for (int i = 1; i < c; i++) buffer.append(", ").append(items[i]);
        return buffer.append(']').toString();
    }
}
