package unnamed;

/**
 * throw when an object was retrieved from a container as null
 */
public final class NullBeanException extends RuntimeException {

    private static final long serialVersionUID = -1121945939669294535L;

    public NullBeanException() {
        super();
    }

    private NullBeanException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * A null value throws with the message "bean is null"; any non-null value passes.
     */
    public static void checkNotNull(Object bean) {
        if (bean == null) {
            throw new NullBeanException("bean is null");
        }
    }
}
