// Stand-in for the messenger event bus library's @Subscribe: marks a one-argument method that receives
// posted events of its parameter type; subscriberType() names the thread it runs on.
package com.linecorp.rxeventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    SubscriberType subscriberType() default SubscriberType.MAIN;
}
