package unnamed;

/**
 * a container for objects
 */
public interface BeanContainer {

    /**
     * retrieve a registered bean
     *
     * @param type the class of the bean is going to get
     * @return found object
     * @throws NullBeanException if no instance was retrieved with the type
     */
    Object getBean(Class type);

    /**
     * retrieve a registered bean
     *
     * @param beanName the id of bean
     * @return found object
     * @throws NullBeanException if no instance was retrieved with the type
     */
    Object getBean(String beanName);

    /**
     * retrieve a registered bean
     *
     * @param beanName the id of bean
     * @param type     the class of the bean is going to get
     * @return found object
     * @throws NullBeanException if no instance was retrieved with the type
     */
    Object getBean(String beanName, Class type);

    /**
     * register a bean
     *
     * @param type the class the bean is associated with
     * @param bean a object for register that and associated it wih {@code type}
     */
    void putBean(Class type, Object bean);

    /**
     * register a bean
     *
     * @param beanName id
     * @param bean     a object for register that
     */
    void putBean(String beanName, Object bean);

    /**
     * retrieve a registered bean
     *
     * @param type the class of the bean is going to get
     * @return found object. null if the object was not found
     */
    Object findBean(Class type);

    /**
     * retrieve a registered bean
     *
     * @param beanName the id of bean
     * @param type     the class of the bean is going to get
     * @return found object. null if the object was not found
     */
    Object findBean(String beanName, Class type);

    /**
     * register a bean if an instance associated with {@code type} does not already exist
     *
     * @param type the class the bean is associated with
     * @param bean a object for register that and associated it wih {@code type}
     */
    void putBeanIfAbsent(Class type, Object bean);

    /**
     * register a bean if an instance associated with {@code type} does not already exist
     *
     * @param beanName the id of bean
     * @param bean     a object for register that
     */
    void putBeanIfAbsent(String beanName, Object bean);

    default Object get(String beanName) {
        return getBean(beanName);
    }

    default Object get(String beanName, Class type) {
        return getBean(beanName, type);
    }

    default Object get(Class type) {
        return getBean(type);
    }
}
