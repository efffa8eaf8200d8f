package app.util.pool;

import android.util.Log;

import b.i.k.c_2;
import b.i.k.e_2;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * FactoryPool casts the returned holder to d_2.b_2, so any other holder type throws
     * ClassCastException on acquire or release.
     */
    public interface Poolable {
        /**
         * Returns the state object that the pool marks on acquire and release.
         */
        d.b.a.u.k.d_2 getStateHolder();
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
    public static <T extends Poolable> c_2<T> createPool(int size, Factory<T> factory) {
        // Objects return to this pool without any reset, so holders must drop their own state
        // before release.
        return FactoryPools.<T>wrapPool(new e_2<T>(size), factory, (Resetter<T>) NO_OP_RESETTER);
    }

    /**
     * 创建一个可以创建新列表并清除和返回现有列表的固定大小的{@link List}池。
     */
    public static <T> c_2<List<T>> createListPool() {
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
        return wrapPool(new e_2<List<T>>(20), factory, resetter);
    }

    /**
     * 在给定{@link c_2}的情况下，返回一个新的{@link c_2}，该池使用Factory在池为空时创建新对象，并使用Resetter在将对象放入池之前对其进行重置。
     */
    public static <T> c_2<T> wrapPool(c_2<T> pool,
                                      Factory<T> factory,
                                      Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements c_2<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final c_2<T> pool;

        public FactoryPool(c_2<T> pool, Factory<T> factory,
                           Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T a() {
            // A null result means the wrapped pool is empty and a fresh object is built.
            T result = pool.a();
            if (result == null) {
                result = factory.create();
                // The check keeps the message from being built when verbose logging is off.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared on every acquire, including objects just made by the factory.
            if (result instanceof Poolable) {
                ((d.b.a.u.k.d_2.b_2) ((Poolable) result).getStateHolder()).a = false /*isReleased*/;
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            // The flag is set and the reset runs even when the wrapped pool refuses the instance
            // and returns false.
            if (instance instanceof Poolable) {
                ((d.b.a.u.k.d_2.b_2) ((Poolable) instance).getStateHolder()).a = true /*isReleased*/;
            }
            resetter.reset(instance);

            return pool.a(instance);
        }
    }
}
