package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;
import com.bumptech.glide.util.pool.PoolStates;
import com.bumptech.glide.util.pool.StateVerifier;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * FactoryPool marks the returned holder as recycled on release and as in use on acquire.
     */
    public interface Poolable {
        /**
         * Returns the state object that the pool marks on acquire and release.
         */
        StateVerifier getStateHolder();
    }

    /**
     * An interface that can be used to create new instances of {T}.
     *
     * @param <T> The type of object that will be created.
     */
    public interface Factory<T> {
        /** Return a new instance of the object. */
        T create();
    }

    /**
     * An interface that can be used to to re-set the state of instances of {T}.
     *
     * @param <T> the type of object whose state will be reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the object to it's original state so that it can be re-used.
         *
         * @param object The object to reset.
         */
        void reset(T object);
    }

    /**
     * One shared instance serves every type; the unchecked cast in createPool works because reset
     * never touches its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * 创建一个可以根据需要创建新对象的固定大小的对象池。
     *
     * @param size    池大小
     * @param factory 用于创建对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pool<T> createPool(int size, Factory<T> factory) {
        // Objects return to this pool without any reset, so holders must drop their own state
        // before release.
        return FactoryPools.<T>wrapPool(new SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
    }

    /**
     * 创建一个可以创建新列表并清除和返回现有列表的固定大小的{@link List}池。
     */
    public static <T> Pool<List<T>> createListPool() {
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        };
        // Lists are cleared on release, so every list handed out is empty.
        return wrapPool(new SynchronizedPool<List<T>>(20), factory, resetter);
    }

    /**
     * 在给定{@link Pool}的情况下，返回一个新的{@link Pool}，该池使用Factory在池为空时创建新对象，并使用Resetter在将对象放入池之前对其进行重置。
     */
    public static <T> Pool<T> wrapPool(Pool<T> pool,
                                      Factory<T> factory,
                                      Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pool<T> pool;

        public FactoryPool(Pool<T> pool, Factory<T> factory,
                           Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null result means the wrapped pool is empty and a fresh object is built.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The check keeps the message from being built when verbose logging is off.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared on every acquire, including objects just made by the factory.
            if (result instanceof Poolable) {
                PoolStates.setRecycled(((Poolable) result).getStateHolder(), false /*isReleased*/);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set and the reset runs even when the wrapped pool refuses the instance
            // and returns false.
            if (instance instanceof Poolable) {
                PoolStates.setRecycled(((Poolable) instance).getStateHolder(), true /*isReleased*/);
            }
            resetter.reset(instance);

            return pool.release(instance);
        }
    }
}
