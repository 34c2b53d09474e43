// Stand-in for the messenger event bus library's EventBus: register() finds the @Subscribe methods of an
// object, post() calls each one whose parameter type accepts the event, on the main thread (MAIN) or
// on the executor given to the constructor (BACKGROUND).
package com.linecorp.rxeventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class EventBus {
    private final Executor backgroundExecutor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();

    public EventBus(Executor backgroundExecutor) {
        this.backgroundExecutor = backgroundExecutor;
    }

    public void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    registrations.add(new Registration(subscriber, method, subscribe.subscriberType()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        List<Registration> removed = new ArrayList<Registration>();
        for (Registration registration : registrations) {
            if (registration.subscriber == subscriber) {
                removed.add(registration);
            }
        }
        registrations.removeAll(removed);
    }

    public void post(final Object event) {
        for (final Registration registration : registrations) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    if (registrations.contains(registration)) {
                        registration.deliver(event);
                    }
                }
            };
            if (registration.type == SubscriberType.MAIN) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    delivery.run();
                } else {
                    mainHandler.post(delivery);
                }
            } else {
                backgroundExecutor.execute(delivery);
            }
        }
    }

    private static final class Registration {
        final Object subscriber;
        final Method method;
        final SubscriberType type;

        Registration(Object subscriber, Method method, SubscriberType type) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = type;
        }

        void deliver(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
