package app.pool;

import android.util.Log;

import g.j.n.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for object pools.
 */
public final class FactoryPools {
    /**
     * One shared no-op resetter serves every element type because it never touches its argument.
     */
    public static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) { }
    };

    /**
     * An object that exposes a {@link c_2} which is updated when the object
     * leaves or re-enters a pool.
     */
    public interface f_2 {
        c_2 e();
    }

    /**
     * Creates new instances of a given type.
     *
     * @param <T> The type of object to create.
     */
    public interface d_2<T> {
        T a();
    }

    /**
     * Resets instances of a given type before they re-enter the pool.
     *
     * @param <T> The type of object to reset.
     */
    public interface g_2<T> {
        void a(T object);
    }

    /**
     * Returns a pool bounded to the given size that creates missing instances with the factory.
     *
     * @param maxSize The maximum number of instances the returned pool should hold.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object to create and store in the pool.
     */
    public static <T extends f_2> g.j.n.f_2<T> d(int maxSize,
                                                 d_2<T> factory) {
        return a(new h_2<T>(maxSize), factory);
    }

    /**
     * Returns a pool that delegates to the given pool, creates missing instances with the
     * factory and resets released instances with the resetter.
     *
     * @param pool The pool to delegate back to.
     * @param factory The factory to use to create new instances.
     * @param resetter The resetter to use to clean up recycled instances.
     * @param <T> The type of object to create and store in the pool.
     */
    public static <T> g.j.n.f_2<T> b(g.j.n.f_2<T> pool,
                                     d_2<T> factory, g_2<T> resetter) {
        return new e_2<>(pool, factory, resetter);
    }

    /**
     * Returns a pool that delegates to the given pool and does not reset released instances.
     *
     * @param pool The pool to delegate back to.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object to create and store in the pool.
     */
    public static <T extends f_2> g.j.n.f_2<T> a(g.j.n.f_2<T> pool, d_2<T> factory) {
        return b(pool, factory, FactoryPools.<T>c());
    }

    /**
     * Returns a resetter that does nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> g_2<T> c() {
        // The unchecked cast cannot fail at runtime: the shared instance ignores its argument, so
        // any T is accepted.
        return (g_2<T>) a;
    }

    /**
     * Returns a pool holding up to 20 {@link List}s.
     *
     * <p>Each list returned from the pool is empty.
     *
     * @param <T> The type of element the list will hold.
     */
    public static <T> g.j.n.f_2<List<T>> e() {
        return f(20);
    }

    /**
     * Returns a pool holding up to {@code maxSize} {@link List}s.
     *
     * <p>Each list returned from the pool is empty.
     *
     * @param <T> The type of element the list will hold.
     */
    public static <T> g.j.n.f_2<List<T>> f(int maxSize) {
        // Lists are cleared on release rather than on acquire, so every list handed out is empty
        // and idle lists hold no references to old elements.
        return b(new h_2<List<T>>(maxSize),
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                },
                new g_2<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * Wraps a delegate pool. Acquire falls back to the factory when the delegate has nothing;
     * release updates the f_2 state and runs the resetter before handing the object back.
     */
    public static final class e_2<T> implements g.j.n.f_2<T> {
        public final g.j.n.f_2<T> c;
        public final d_2<T> a;
        public final g_2<T> b;

        public e_2(
                g.j.n.f_2<T> pool,
                d_2<T> factory,
                g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T b() {
            T result = c.b();
            // A null from the delegate means it holds no spare instance, so a new one is built
            // instead.
            if (result == null) {
                result = a.a();
                // The level check comes first so the class-name string is only built when verbose
                // logging is on.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }

            }
            // Objects that do not implement f_2 pass through untouched; f_2 objects get false on
            // the way out and true on the way back in.
            if (result instanceof f_2) {
                ((f_2) result).e().b(false);
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            // The state is set and the resetter runs even if the delegate then refuses the
            // instance; the delegate's answer is passed back unchanged.
            if (instance instanceof f_2) {
                ((f_2) instance).e().b(true);
            }
            b.a(instance);
            return c.a(instance);
        }
    }
}
