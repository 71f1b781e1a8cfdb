package app;

import app.pool.FactoryPools;
import app.pool.c_2;
import g.j.n.f_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class) // FactoryPools logs through android.util.Log
public class PoolsTest {
    static class Item implements FactoryPools.f_2 {
        c_2 s = new c_2();
        public c_2 e() { return s; }
    }

    @Test
    public void poolsBuildWhatIsMissingResetOnReleaseAndKeepAtMostN() {
        f_2<List<String>> lists = FactoryPools.f(1);
        List<String> a = lists.b(), b = lists.b();
        a.add("x");
        b.add("y");
        assertTrue(lists.a(a));
        assertFalse(lists.a(b));
        assertTrue(a.isEmpty() && b.isEmpty());
        assertSame(a, lists.b());
        assertNotSame(a, lists.b());

        int[] built = {0};
        f_2<Item> items = FactoryPools.d(1, () -> { built[0]++; return new Item(); });
        Item c = items.b(), d = items.b();
        assertFalse(c.s.recycled);
        assertTrue(items.a(c));
        assertFalse(items.a(d));
        assertTrue(c.s.recycled && d.s.recycled);
        assertSame(c, items.b());
        assertFalse(c.s.recycled);
        assertEquals(2, built[0]);
    }
}
