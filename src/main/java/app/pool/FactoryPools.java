package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for object pools.
 */
public final class FactoryPools {
    /**
     * One shared no-op resetter serves every element type because it never touches its argument.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) { }
    };

    /**
     * An object that exposes a {@link RecycledState} which is updated when the object
     * leaves or re-enters a pool.
     */
    public interface Poolable {
        RecycledState getState();
    }

    /**
     * Creates new instances of a given type.
     *
     * @param <T> The type of object to create.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * Resets instances of a given type before they re-enter the pool.
     *
     * @param <T> The type of object to reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Returns a pool bounded to the given size that creates missing instances with the factory.
     *
     * @param maxSize The maximum number of instances the returned pool should hold.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object to create and store in the pool.
     */
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int maxSize,
                                                 Factory<T> factory) {
        return build(new Pools.SynchronizedPool<T>(maxSize), factory);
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
    public static <T> Pools.Pool<T> build(Pools.Pool<T> pool,
                                     Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * Returns a pool that delegates to the given pool and does not reset released instances.
     *
     * @param pool The pool to delegate back to.
     * @param factory The factory to use to create new instances.
     * @param <T> The type of object to create and store in the pool.
     */
    public static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool, Factory<T> factory) {
        return build(pool, factory, FactoryPools.<T>emptyResetter());
    }

    /**
     * Returns a resetter that does nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> emptyResetter() {
        // The unchecked cast cannot fail at runtime: the shared instance ignores its argument, so
        // any T is accepted.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Returns a pool holding up to 20 {@link List}s.
     *
     * <p>Each list returned from the pool is empty.
     *
     * @param <T> The type of element the list will hold.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList() {
        return threadSafeList(20);
    }

    /**
     * Returns a pool holding up to {@code maxSize} {@link List}s.
     *
     * <p>Each list returned from the pool is empty.
     *
     * @param <T> The type of element the list will hold.
     */
    public static <T> Pools.Pool<List<T>> threadSafeList(int maxSize) {
        // Lists are cleared on release rather than on acquire, so every list handed out is empty
        // and idle lists hold no references to old elements.
        return build(new Pools.SynchronizedPool<List<T>>(maxSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }

    /**
     * Wraps a delegate pool. Acquire falls back to the factory when the delegate has nothing;
     * release updates the Poolable state and runs the resetter before handing the object back.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(
                Pools.Pool<T> pool,
                Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the delegate means it holds no spare instance, so a new one is built
            // instead.
            if (result == null) {
                result = factory.create();
                // The level check comes first so the class-name string is only built when verbose
                // logging is on.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }

            }
            // Objects that do not implement Poolable pass through untouched; Poolable objects get false on
            // the way out and true on the way back in.
            if (result instanceof Poolable) {
                ((Poolable) result).getState().setRecycled(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The state is set and the resetter runs even if the delegate then refuses the
            // instance; the delegate's answer is passed back unchanged.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().setRecycled(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
