package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;

/**
 * Stand-in for the client's EventBus: posts an event to each public {@link Subscribe} method of the
 * registered objects whose one parameter takes it; a subscriber's exception is logged and the post goes on.
 */
@Slf4j
@Singleton
public class EventBus {
    private final List<Object[]> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                subscribers.add(new Object[] {object, method});
            }
        }
    }

    public void unregister(Object object) {
        subscribers.removeIf(subscriber -> subscriber[0] == object);
    }

    public void post(Object event) {
        for (Object[] subscriber : subscribers) {
            Method method = (Method) subscriber[1];
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                method.invoke(subscriber[0], event);
            } catch (InvocationTargetException e) {
                log.warn("Subscriber {} failed on {}", method, event, e.getCause());
            } catch (IllegalAccessException e) {
                log.warn("Subscriber {} can't be called", method, e);
            }
        }
    }
}
