/*
 * Holds one flag, volatile so that a write on one thread is seen by reads on other threads.
 */
package app.pool;

/**
 * Records whether a pooled object is currently back in its pool.
 */
public class RecycledState {

    public volatile boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
