/*
 * Runs one of six callbacks, chosen by kind, and casts target and argument to the types that
 * branch expects. Kind 0 reports an enabled provider to a location listener. Kind 1 passes a list
 * to a split-listener callback. Kind 2 delivers an event to a Guava subscriber and routes its
 * exception to the bus. Kind 3 sends through a queue's transport at HIGHEST priority and then
 * releases a latch. Kind 4 calls MemoryGaugeCollector.a, and any other kind calls
 * FlutterFirebaseMessagingPlugin.f.
 */
package unnamed;

import android.database.SQLException;

import androidx.window.embedding.ExtensionEmbeddingBackend;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.util.Timer;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class ActionRunnable implements Runnable {
	  /**
	   * Picks the branch in run; a value outside 0 to 4 falls to the default branch instead of
	   * failing.
	   */
	  public final int kind;
      public final Object target;
      public final Object argument;

      public ActionRunnable(int kind, Object target, Object argument) {
	    this.kind = kind;
        this.target = target;
        this.argument = argument;
      }

      @Override
      public void run() {
	    switch (kind) {
			  case 0:
				  final LocationManagerCompat.LocationListenerTransport transport = (LocationManagerCompat.LocationListenerTransport) target;
                  final String provider = (String) argument;

                  // The key is read once into a local, so the null check and the call use the same
                  // reference; with a null key nothing is delivered.
                  LocationManagerCompat.LocationListenerKey registration = transport.key;
                  if (registration != null) {
                      registration.listener.onProviderEnabled(provider);
                  }
				  return;
		      case 1:
			      ((ExtensionEmbeddingBackend.SplitListenerWrapper) target).getCallback().accept((List) argument);
			      return;
			  case 2:
				  EventSubscriber subscriber = (EventSubscriber) target;
                  Object event = argument;
                  try {
                      subscriber.dispatchEvent(event);
                  } catch (InvocationTargetException e) {
                      EventBus bus = subscriber.bus;
                      // The bus's handler and the context's constructor are package-private in guava.
                      try {
                          Constructor<SubscriberExceptionContext> context = SubscriberExceptionContext.class
                              .getDeclaredConstructor(EventBus.class, Object.class, Object.class, Method.class);
                          context.setAccessible(true);
                          Method handler = EventBus.class.getDeclaredMethod("handleSubscriberException",
                              Throwable.class, SubscriberExceptionContext.class);
                          handler.setAccessible(true);
                          // The bus gets the cause, not the InvocationTargetException wrapper,
                          // together with a context built from the event and the subscriber's
                          // target and method.
                          handler.invoke(bus, e.getCause(),
                              context.newInstance(bus, event, subscriber.target, subscriber.method));
                      } catch (ReflectiveOperationException reflection) {
                          // A failed reflective lookup or call is rethrown unchecked, so run ends
                          // with an exception and the subscriber's error is not reported to the
                          // bus.
                          throw new IllegalStateException(reflection);
                      }
                  }
				  return;
			  case 3:
				  ReportQueue queue = (ReportQueue) target;
				  CountDownLatch latch = (CountDownLatch) argument;
				  try {
					  ForcedSender.sendBlocking(queue.transport, Priority.HIGHEST);
				  } catch (SQLException e) {
					  // the latch is released whether or not sending succeeded
				  }
				  // A thread waiting on the latch resumes once the send attempt has ended.
				  latch.countDown();
			      return;
			  case 4:
				  MemoryGaugeCollector.a((MemoryGaugeCollector) target, (Timer) argument);
			      return;
			  default:
				  // The order is reversed here: argument goes first as the completion source and
				  // target second as the map.
				  FlutterFirebaseMessagingPlugin.f(
				    (TaskCompletionSource) argument,
                    (Map) target
				  );
				  return;
			}
      }
}
