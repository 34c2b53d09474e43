/*
 * Wraps an untyped target object and passes each setter call, with that target, to one
 * IntFieldWriter shared by all instances. The writer is chosen once at class load from the running
 * Android SDK level. obtain wraps whatever that writer's obtainBuffer returns. Equality and
 * hashing depend only on the wrapped target.
 */
package unnamed;

public final class AccessibilityRecordCompatWrapper
{
    static
    {
        if(android.os.Build.VERSION.SDK_INT >= 16)
            impl = new DefaultBase();
        else
        if(android.os.Build.VERSION.SDK_INT >= 15)
            impl = new AccessibilityRecordScrollImpl();
        else
        if(android.os.Build.VERSION.SDK_INT >= 14)
            impl = new AccessibilityRecordCompatImpl();
        else
            impl = new FallbackFieldWriter();
    }

    public AccessibilityRecordCompatWrapper(Object arg)
    {
        target = arg;
    }

    public static AccessibilityRecordCompatWrapper obtain()
    {
        return new AccessibilityRecordCompatWrapper(impl.obtainBuffer());
    }

    public final void setFlag(boolean arg)
    {
        impl.setBooleanValue(target, arg);
    }

    public final void setAlpha(int arg)
    {
        impl.setShortValue(target, arg);
    }

    public final void setMode(int arg)
    {
        impl.setIntValue(target, arg);
    }

    public final void setOffset(int arg)
    {
        impl.setFloatValue(target, arg);
    }

    public final void setPadding(int arg)
    {
        impl.setByteValue(target, arg);
    }

    public final void setGravity(int arg)
    {
        impl.setLongValue(target, arg);
    }

    public final void setLimit(int arg)
    {
        impl.setDoubleValue(target, arg);
    }

    public final void setStyle(int arg)
    {
        impl.setCharValue(target, arg);
    }

    @Override
    public final int hashCode()
    {
        return target == null ? 0 : target.hashCode();
    }

    @Override
    public final boolean equals(Object arg)
    {
        // Two wrappers are equal when both targets are null or the targets are equal, which
        // matches hashCode returning 0 for a null target.
        if(this == arg)
            return true;
        if(arg == null)
            return false;
        if(getClass() != arg.getClass())
            return false;
        AccessibilityRecordCompatWrapper obj = (AccessibilityRecordCompatWrapper)arg;
        if(target == null)
        {
            if(obj.target != null)
                return false;
        } else
        if(!target.equals(obj.target))
            return false;
        return true;
    }

    /**
     * Set once in the static block and shared by every instance.
     */
    private static IntFieldWriter impl;
    private final Object target;
}
