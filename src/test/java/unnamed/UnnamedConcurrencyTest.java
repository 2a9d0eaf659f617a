/*
 * Drives the package's coroutine job nodes, cancellation handler, future adapters, executor
 * helpers, event subscriber and service-name supplier through real kotlinx.coroutines,
 * CompletableFuture, executor and Guava objects under plain JUnit. Job nodes are attached through
 * the library's internal invokeOnCompletionInternal entry point, and the job is then completed or
 * cancelled so the node fires. Tests that block run inside runBlocking with a ten-second timeout,
 * so a node that never resumes fails the test instead of hanging it. No state is shared between
 * tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.AbstractScheduledService;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingCommand;
import kotlinx.coroutines.flow.StateFlowKt;

/** Coroutine job nodes and handlers, futures, executors, event subscribers: plain JUnit. */
public class UnnamedConcurrencyTest {

    @Test
    public void futureIsCancelledOnlyWhenTheJobFails() {
        CompletableJob done = JobKt.Job(null);
        CompletableFuture<Object> kept = new CompletableFuture<>();
        ((JobSupport) done).invokeOnCompletionInternal$kotlinx_coroutines_core(true, new FutureCancelNode(kept));
        // Normal completion must leave the future alone.
        done.complete();
        assertFalse(kept.isCancelled());

        CompletableJob cancelled = JobKt.Job(null);
        CompletableFuture<Object> dropped = new CompletableFuture<>();
        ((JobSupport) cancelled).invokeOnCompletionInternal$kotlinx_coroutines_core(true, new FutureCancelNode(dropped));
        // Cancelling the job is a failure, so the node cancels the future.
        cancelled.cancel(null);
        assertTrue(dropped.isCancelled());
    }

    @Test(timeout = 10_000)
    public void waiterResumesWithUnitWhenTheJobIsCancelled() throws Exception {
        CompletableJob job = JobKt.Job(null);
        // runBlocking returns whatever the waiter is resumed with, so Unit here shows the node
        // resumed it normally rather than with an exception.
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                CancellableContinuationKt.suspendCancellableCoroutine(waiter -> {
                    ((JobSupport) job).invokeOnCompletionInternal$kotlinx_coroutines_core(
                            true, new ResumeOnCancelNode((CancellableContinuationImpl) waiter));
                    // Cancelling right after registering fires the node; the coroutine can finish
                    // only if the node resumes the waiter.
                    job.cancel(null);
                    return Unit.INSTANCE;
                }, cont));
        assertSame(Unit.INSTANCE, result);
    }

    @Test
    public void cancelHandlerGetsTheCause() {
        // A one-element array lets the lambda record the cause, since Java lambdas capture only
        // effectively final locals.
        Throwable[] seen = new Throwable[1];
        InvokeOnCancelHandler handler = new InvokeOnCancelHandler(cause -> {
            seen[0] = cause;
            return Unit.INSTANCE;
        });
        // Cancelled before it suspends, so no failure is resumed into a coroutine: in a plain JVM
        // that would make kotlinx probe android.os.Build and break later Robolectric tests.
        CancellableContinuationImpl<Object> waiter = new CancellableContinuationImpl<>(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        }, 1);
        waiter.invokeOnCancellationInternal$kotlinx_coroutines_core(handler);
        CancellationException cause = new CancellationException("stop");
        // The handler must receive this exact exception object.
        waiter.cancel(cause);
        assertSame(cause, seen[0]);
        // toString is InvokeOnCancel followed, in brackets, by text ending in @ and a hex number,
        // the shape of a default Object.toString.
        assertTrue(handler.toString().matches("InvokeOnCancel\\[.*@[0-9a-f]+]"));
    }

    @Test
    public void futureHandleForwardsValueAndFailure() {
        // Joining the value with the failure's message shows which of the two handle passed on.
        CompletionBlock block = (value, failure) -> value + "/" + (failure == null ? null : failure.getMessage());
        assertEquals("v/null", CompletableFuture.completedFuture("v").handle(new FutureCompletion(block)).join());
        // For a future failed directly, handle receives the exception itself, so its message boom
        // comes through unwrapped.
        assertEquals("null/boom", CompletableFuture.failedFuture(new IllegalStateException("boom"))
                .handle(new FutureCompletion(block)).join());
    }

    @Test(timeout = 10_000)
    public void eagerSharingStartsOnceAtOnce() throws Exception {
        EagerSharingStarted started = new EagerSharingStarted();
        // Collecting the whole flow finishes only if the command flow completes after its single
        // START.
        Object commands = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                FlowKt.toList(started.command(StateFlowKt.MutableStateFlow(0)), new ArrayList<>(), cont));
        assertEquals(List.of(SharingCommand.START), commands);
        assertEquals("SharingStarted.Eagerly", started.toString());
    }

    @Test
    public void priorityThreadsRunTheCallable() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor(new PriorityThreadFactory("worker"));
        try {
            String[] thread = new String[1];
            // The callable runs the runnable, which records the running thread, and then returns
            // the fixed result.
            Object result = executor.submit(new RunnableResultCallable(() ->
                    thread[0] = Thread.currentThread().getName() + " " + Thread.currentThread().getPriority(), "done")).get();
            assertEquals("done", result);
            // The thread is named exactly as given, with no counter, and runs at priority 10,
            // Thread.MAX_PRIORITY.
            assertEquals("worker 10", thread[0]);
        } finally {
            // Shutting down in finally keeps the worker thread from outliving a failed assertion.
            executor.shutdown();
        }
    }

    /** Subscriber methods that fail. */
    public static final class Failing {
        public static void error(String event) {
            throw new AssertionError(event);
        }
    }

    @Test
    public void subscriberInvokesItsMethodOnItsTarget() throws Exception {
        EventBus bus = new EventBus();
        Method add = ArrayList.class.getMethod("add", Object.class);
        List<Object> target = new ArrayList<>();
        // The direct executor runs the dispatch on the calling thread, so the list is updated
        // before the next line.
        EventSubscriber subscriber = new EventSubscriber.SynchronizedSubscriber(bus, target, add, MoreExecutors.directExecutor());
        subscriber.dispatchEvent("a");
        assertEquals(List.of("a"), target);
        // A null event is rejected.
        assertThrows(NullPointerException.class, () -> subscriber.dispatchEvent(null));
        // Equal targets are still distinct subscribers.
        assertEquals(subscriber, new EventSubscriber(bus, target, add, MoreExecutors.directExecutor()));
        // This list also holds a, as target does after the dispatch, so inequality shows targets
        // are compared by identity.
        assertNotEquals(subscriber, new EventSubscriber(bus, new ArrayList<>(List.of("a")), add, MoreExecutors.directExecutor()));
        // Exceptions stay wrapped, errors are rethrown as they are.
        Method parse = Integer.class.getMethod("parseInt", String.class);
        // parseInt("x") throws NumberFormatException, which reaches the caller still wrapped by
        // reflection.
        assertThrows(InvocationTargetException.class, () -> new EventSubscriber(bus, target, parse, Runnable::run).dispatchEvent("x"));
        Method error = Failing.class.getMethod("error", String.class);
        assertThrows(AssertionError.class, () -> new EventSubscriber(bus, target, error, Runnable::run).dispatchEvent("x"));
    }

    @Test
    public void threadNameIsServiceNameAndState() {
        // The service is built but never started, so its state stays NEW.
        AbstractScheduledService service = new AbstractScheduledService() {
            @Override
            protected void runOneIteration() {
            }

            @Override
            protected Scheduler scheduler() {
                return Scheduler.newFixedDelaySchedule(1, 1, TimeUnit.HOURS);
            }

            @Override
            protected String serviceName() {
                return "poller";
            }
        };
        assertEquals("poller NEW", new ServiceStateSupplier(service).get());
    }

    @Test
    public void closingFutureGivesAFutureThatCompletesWithIt() throws Exception {
        ClosingFuture<String> step = ClosingFuture.from(Futures.immediateFuture("x"));
        // Kind 1 turns the step into a future that is already done with a null value.
        ListenableFuture<?> status = (ListenableFuture<?>) new FunctionAdapter(1).apply(step);
        assertTrue(status.isDone());
        assertNull(status.get());
        // Ends the step, which is otherwise reported as leaked.
        step.finishToFuture();
    }
}
