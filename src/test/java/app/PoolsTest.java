/*
 * Checks both pool builders in FactoryPools with a capacity of 1. Each pool builds a new object
 * whenever it is empty and resets every released object, even one it refuses to keep. The list
 * pool clears its lists. The item pool marks the item's RecycledState as recycled on release and
 * clears that mark when the item is acquired again.
 */
package app;

import app.pool.FactoryPools;
import app.pool.RecycledState;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class) // FactoryPools logs through android.util.Log
public class PoolsTest {
    static class Item implements FactoryPools.Poolable {
        RecycledState s = new RecycledState();
        public RecycledState getState() { return s; }
    }

    @Test
    public void poolsBuildWhatIsMissingResetOnReleaseAndKeepAtMostN() {
        Pools.Pool<List<String>> lists = FactoryPools.threadSafeList(1);
        List<String> a = lists.acquire(), b = lists.acquire();
        a.add("x");
        b.add("y");
        assertTrue(lists.release(a));
        // The single slot already holds a, so b is refused, yet the next assertion shows b was
        // cleared as well.
        assertFalse(lists.release(b));
        assertTrue(a.isEmpty() && b.isEmpty());
        assertSame(a, lists.acquire());
        // Handing a back emptied the pool again, so this acquire builds a new list.
        assertNotSame(a, lists.acquire());

        int[] built = {0};
        Pools.Pool<Item> items = FactoryPools.threadSafe(1, () -> { built[0]++; return new Item(); });
        Item c = items.acquire(), d = items.acquire();
        assertFalse(c.s.recycled);
        assertTrue(items.release(c));
        assertFalse(items.release(d));
        assertTrue(c.s.recycled && d.s.recycled);
        assertSame(c, items.acquire());
        assertFalse(c.s.recycled);
        // The third acquire reused c, so the factory ran only for c and d.
        assertEquals(2, built[0]);
    }
}
