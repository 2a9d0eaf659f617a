/*
 * Pairs one handler method with its target object for a Guava EventBus and delivers each event by
 * reflective invocation. A subscriber's identity is the pair of target instance and method, and
 * equals and hashCode both follow that pair. The nested variant serializes deliveries to a single
 * subscriber.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.j2objc.annotations.Weak;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

public class EventSubscriber {
    @Weak
    public final EventBus bus;
    @VisibleForTesting
    public final Object target;
    public final Method method;
    public final Executor executor;

    public EventSubscriber(EventBus bus, Object target, Method method, Executor executor) {
        this.bus = bus;
        this.target = Preconditions.checkNotNull(target);
        this.method = method;
        // Lets invoke reach non-public handler methods; without it the call would throw
        // IllegalAccessException.
        method.setAccessible(true);
        // The bus's executor, handed in by the caller: EventBus.executor() is not public.
        this.executor = executor;
    }

    @VisibleForTesting
    public void dispatchEvent(Object event) throws InvocationTargetException {
        try {
            // A null event is rejected with NullPointerException before the handler runs.
            this.method.invoke(this.target, Preconditions.checkNotNull(event));
        } catch (IllegalAccessException e) {
            // Reflection setup failures are rethrown as Error, so they pass through callers that
            // only catch InvocationTargetException or Exception.
            throw new Error("Method became inaccessible: " + event, e);
        } catch (IllegalArgumentException e) {
            throw new Error("Method rejected target/argument: " + event, e);
        } catch (InvocationTargetException e) {
            // An Error thrown by the handler is unwrapped and rethrown as itself; any other
            // handler exception stays wrapped in the InvocationTargetException.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof EventSubscriber) {
            EventSubscriber eventSubscriber = (EventSubscriber) obj;
            // The target is compared by identity, so two distinct targets that are equal by equals
            // still count as different subscribers.
            if (this.target == eventSubscriber.target && this.method.equals(eventSubscriber.method)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // identityHashCode keeps the hash consistent with the identity comparison in equals.
        return System.identityHashCode(this.target) + ((this.method.hashCode() + 31) * 31);
    }

    @VisibleForTesting
    public static final class SynchronizedSubscriber extends EventSubscriber {
        public SynchronizedSubscriber(EventBus bus, Object target, Method method, Executor executor) {
            super(bus, target, method, executor);
        }

        @Override
        public final void dispatchEvent(Object event) throws InvocationTargetException {
            synchronized (this) {
                super.dispatchEvent(event);
            }
        }
    }
}
