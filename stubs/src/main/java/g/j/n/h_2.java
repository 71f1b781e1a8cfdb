// Plain stand-in for androidx's Pools.SynchronizedPool (obfuscated name `h_2`): a thread-safe pool
// holding at most maxPoolSize instances, the last released handed out first.
package g.j.n;

public class h_2<T> implements f_2<T> {

    private final Object[] pool;
    private int size;

    public h_2(int maxPoolSize) {
        pool = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized T b() {
        if (size == 0) return null;
        T instance = (T) pool[--size];
        pool[size] = null;
        return instance;
    }

    @Override
    public synchronized boolean a(T instance) {
        if (size == pool.length) return false;
        pool[size++] = instance;
        return true;
    }
}
