package app.pool;

/**
 * Records whether a pooled object is currently back in its pool.
 */
public class c_2 {

    public volatile boolean recycled;

    public void b(boolean recycled) {
        this.recycled = recycled;
    }
}
