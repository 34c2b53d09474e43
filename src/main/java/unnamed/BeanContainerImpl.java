/*
 * Process-wide singleton registry mapping string keys to objects in a ConcurrentHashMap.
 * Class-based calls use the class's toString() as the key, so putBean(Foo.class, x) and
 * getBean("class unnamed.Foo") reach the same entry. The get methods throw NullBeanException when
 * a key is absent, while the find methods return null. Every lookup cast goes through Class.cast.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for managing POJO.
 */
public class BeanContainerImpl implements BeanContainer {

    private static final Logger LOG = new Logger("BeanContainer");

    /**
     * Created lazily by getInstance under the class lock; package-visible, so same-package code
     * can also replace it.
     */
    static BeanContainerImpl instance;

    ConcurrentHashMap beans;

    private BeanContainerImpl() {
        beans = new ConcurrentHashMap();
    }

    /**
     * Locking on every call keeps two threads from each creating a container and registering beans
     * into different maps.
     */
    public static BeanContainer getInstance() {
        synchronized (BeanContainerImpl.class) {
            if (instance == null) {
                instance = new BeanContainerImpl();
            }
            return instance;
        }
    }

    @Override
    public final Object getBean(Class type) {
        // A stored object of another type fails here with ClassCastException rather than
        // NullBeanException.
        return type.cast(getBean(type.toString()));
    }

    @Override
    public final Object getBean(String beanName) {
        Object bean = beans.get(beanName);
        // The map cannot hold null values, so null here always means the key was never registered.
        NullBeanException.checkNotNull(bean);
        return bean;
    }

    @Override
    public final Object getBean(String beanName, Class type) {
        return type.cast(getBean(beanName));
    }

    @Override
    public final void putBean(Class type, Object bean) {
        putBean(type.toString(), bean);
    }

    @Override
    public final void putBean(String beanName, Object bean) {
        Logger.debugTrace(String.format("registerBean (%s)", beanName));
        beans.put(beanName, bean);
    }

    @Override
    public final Object findBean(Class type) {
        // Class.cast passes null through, which gives findBean its null result for a missing bean.
        return type.cast(beans.get(type.toString()));
    }

    @Override
    public final Object findBean(String beanName, Class type) {
        return type.cast(beans.get(beanName));
    }

    @Override
    public final void putBeanIfAbsent(Class type, Object bean) {
        putBeanIfAbsent(type.toString(), bean);
    }

    @Override
    public final void putBeanIfAbsent(String beanName, Object bean) {
        // putIfAbsent returns null only when this call inserted the bean, so a second registration
        // under the same key is dropped and not traced.
        if (beans.putIfAbsent(beanName, bean) == null) {
            Logger.debugTrace(String.format("registerBean (%s)", beanName));
        }
    }

}
