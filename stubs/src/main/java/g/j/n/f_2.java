// Plain stand-in for androidx's Pools.Pool (obfuscated name `f_2`): b() acquire, a(T) release.
package g.j.n;

public interface f_2<T> {

    /** acquire: an instance from the pool, or null when it holds none. */
    T b();

    /** release: puts the instance back; false when the pool is full. */
    boolean a(T instance);
}
