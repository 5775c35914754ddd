/*
 * Runs one of many unrelated small jobs from a single Runnable. The int type fixed at construction
 * picks a branch in run(), and that branch casts target and argument to the types it needs. The
 * larger branches sit in private helpers: handling a media service disconnect, completing a
 * transforming future, recording a worker's result and starting constraint tracking. The rest run
 * inline, among them messenger IPC timeouts, first-draw tracking, biometric callbacks and the
 * one-time start-up of the measurement handler. Any Throwable that escapes run() is rethrown
 * unchanged through rethrow, and toString gives custom text only for type 6.
 */
package android.support.v4.media;

import app.analytics.AppIdentity;
import app.analytics.AppMeasurement;
import app.analytics.AppSettings;
import app.analytics.Config;
import app.analytics.ConsentState;
import app.analytics.ConsentSync;
import app.analytics.ConsentType;
import app.analytics.ConsentValue;
import app.analytics.DatabaseHelper;
import app.analytics.DmaConsent;
import app.analytics.EnvironmentInfo;
import app.analytics.EventStore;
import app.analytics.Flags;
import app.analytics.LocalStore;
import app.analytics.LogChannel;
import app.analytics.Logger2;
import app.analytics.LongPref;
import app.analytics.MeasurementComponent;
import app.analytics.MeasurementService;
import app.analytics.ParcelableRecord;
import app.analytics.Pipeline;
import app.analytics.PrefsComponent;
import app.analytics.PropertyRecord;
import app.analytics.Scheduler;
import app.analytics.ServiceTaskHost;
import app.analytics.TaskScheduler;
import app.analytics.TcfListener;
import app.analytics.TcfTask;
import app.analytics.TriggerHandler;
import app.analytics.TriggerTask;

import app.biometrics.AuthReason;
import app.biometrics.AuthStatus;
import app.biometrics.CipherMode;
import app.biometrics.CryptoOperation;

import app.callbacks.RequestHolder;

import app.checks.ThreadChecks;

import app.clock.DefaultTimeSource;

import androidx.core.content.ContextCompat;

import app.concurrent.ObservableFuture;

import app.constraints.ConstraintTracking;

import app.coroutines.BackgroundJob;
import app.coroutines.ResumableContinuation;

import app.delayed.DelayedWorkRunner;

import app.drawing.FirstDrawObserver;

import app.executors.WorkTaskExecutor;

import app.foreground.ForegroundAction;

import app.futures.CompleterFuture;
import app.futures.FutureResults;
import app.futures.ResultCallback;
import app.futures.TransformingFuture;

import app.menu.MenuCallback;
import app.menu.MenuModel;

import app.messaging.ConnectionTask;
import app.messaging.MessengerConnection;
import app.messaging.PendingRequest;

import app.model.MessengerWrapper;
import app.model.TaskSpec;

import app.packages.PackageInfoHelper;

import app.platform.Threads;

import app.preconditions.Checks;

import app.prefs.StringPref;

import app.queue.QueuedRequest;
import app.queue.RequestDispatcher;

import app.scheduling.ConstraintAwareScheduler;

import app.settable.CancelledState;
import app.settable.SettableResult;

import app.startup.StartupTracker;

import app.state.ListenerList;
import app.state.StateListener;
import app.state.StateOwner;
import app.state.StateRegistry;

import app.tasks2.ActionReceiver;

import app.threads.CustomThreadFactory;

import app.util.Nulls;

import app.views.ViewFinder;

import app.work.ForegroundController;
import app.work.ForegroundDetails;
import app.work.WorkLogger;
import app.work.WorkOutcome;

import app.workimpl.WorkProcessor;
import app.workimpl.WorkerRunner;

import app.workutils.ForegroundControllerImpl;
import app.workutils.ForegroundUpdateTask;
import app.workutils.SerialTaskExecutor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.o_2;
import androidx.work.Worker;

import co.infinum.goldfinger.DecryptionException;
import co.infinum.goldfinger.EncryptionException;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.internal.measurement.zzdw;
import com.google.android.gms.internal.measurement.zzpn;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Runnable that performs one of several tasks, selected by {@code type},
 * on the given {@code target} and {@code argument}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 3 and 19, and any other value without a case, fall to
     * the default branch, which treats target as a ServiceTaskHost and argument as a
     * PropertyRecord.
     */
    public final int type;
    /**
     * Its meaning and runtime type depend on type. For example it is a Runnable for types 4, 21
     * and 22, a String work description for type 13, and a MessengerConnection for types 25 and
     * 26.
     */
    public final Object argument;
    /**
     * The object the chosen branch acts on. A non-null object of the wrong type makes that
     * branch's cast throw ClassCastException, which leaves run() through rethrow. For example,
     * type 16 needs a Runnable here and type 14 a DelayedWorkRunner.
     */
    public final Object target;

    /**
     * Parameter order is type, then target, then argument.
     */
    public MultiTaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the same three fields as the other constructor, but takes argument first and type last.
     * The two overloads differ only in where target and argument sit, so a caller must pass each
     * value in the slot that its chosen constructor expects.
     */
    public MultiTaskRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * When the connection is still the browser's current one (the a("onServiceDisconnected")
     * check), the browser drops its service binder and callbacks messenger, becomes suspended and
     * tells its connection callback; otherwise it does nothing.
     */
    private void handleServiceDisconnected() {
        boolean debug = k_2.b;
        Object connection = this.target;
        if (debug) {
            // Builds a diagnostic message that is never logged or stored.
            new StringBuilder("MediaServiceConnection.onServiceDisconnected name=").append((ComponentName)this.argument)
                    .append(" this=").append(this).append(" mServiceConnection=");
        }
        if (((h_2)connection).a("onServiceDisconnected")) {
            MediaBrowserCompat.MediaBrowserImplBase browser = ((h_2)connection).b;
            browser.mServiceBinderWrapper = null;
            browser.mCallbacksMessenger = null;
            browser.mHandler.setCallbacksMessenger(null);
            browser.mState = MediaBrowserCompat.MediaBrowserImplBase.CONNECT_STATE_SUSPENDED;
            browser.mCallback.onConnectionSuspended();
        }
    }

    /**
     * Copies the outcome of the input future onto the TransformingFuture's completer. A value goes
     * through set, the unwrapped cause of an ExecutionException goes through setException, and a
     * CancellationException becomes cancel(false), which does not interrupt. When completer is
     * null the value or cause is dropped. pendingInput is cleared in finally on every path, so the
     * finished input is no longer referenced from the future.
     */
    private void finishFuture() {
        try {
            CompleterFuture future = (TransformingFuture)this.target;
            ObservableFuture input = (ObservableFuture)this.argument;
            Object value = FutureResults.await(input);
            RequestHolder completer = future.completer;
            if (completer != null) {
                completer.set(value);
            }
        } catch (CancellationException cancelled) {
            ((TransformingFuture)this.target).cancel(false);
        } catch (ExecutionException failure) {
            CompleterFuture future = (TransformingFuture)this.target;
            Throwable cause = failure.getCause();
            RequestHolder completer = future.completer;
            if (completer != null) {
                completer.setException(cause);
            }
        } finally {
            ((TransformingFuture)this.target).pendingInput = null;
        }

    }

    /**
     * Reads the WorkerRunner's result future and records the outcome. A null outcome is only
     * logged as an error and leaves runner.outcome untouched. A cancellation is logged at info
     * level, and an interruption or execution failure is logged as an error with its cause.
     * finish() runs in finally, so the runner is finished on every path, including an unexpected
     * RuntimeException.
     */
    private void resolveWorkResult() {
        Object workDescription = this.argument;
        Object runner = this.target;

        try {
            // get() waits until the result future is done. A non-null WorkOutcome is the only case
            // that sets runner.outcome.
            WorkOutcome outcome = (WorkOutcome)((WorkerRunner)runner).resultFuture.get();
            if (outcome == null) {
                WorkLogger.get().error(WorkerRunner.TAG, ((WorkerRunner)runner).spec.workerClassName + " returned a null result. Treating it as a failure.");
            } else {
                WorkLogger.get().debug(WorkerRunner.TAG, ((WorkerRunner)runner).spec.workerClassName + " returned a " + outcome + ".");
                ((WorkerRunner)runner).outcome = outcome;
            }
        } catch (CancellationException cancelled) {
            WorkLogger logger = WorkLogger.get();
            String tag = WorkerRunner.TAG;
            StringBuilder builder = new StringBuilder();
            // argument holds the String description that is used in both failure messages.
            String description = (String)workDescription;
            builder.append(description);
            builder.append(" was cancelled");
            String message = builder.toString();
            // 4 is the value of Log.INFO, so the message is written only when the logger's minimum
            // level is info or more verbose. For example, minLevel 3 (DEBUG) logs it, while
            // minLevel 6 (ERROR) does not.
            if (logger.minLevel <= 4) {
                Log.i(tag, message, cancelled);
            }
        } catch (InterruptedException | ExecutionException failure) {
            WorkLogger logger = WorkLogger.get();
            String tag = WorkerRunner.TAG;
            StringBuilder builder = new StringBuilder();
            String description = (String)workDescription;
            builder.append(description);
            builder.append(" failed because it threw an exception/error");
            String message = builder.toString();
            logger.errorWithCause(tag, message, failure);
        } finally {
            ((WorkerRunner)runner).finish();
        }

    }

    /**
     * Starts constraint tracking for the work id held in argument. The runner's spec is looked up
     * under the processor lock, and that lock is released before the scheduler lock is taken, so
     * this method never holds both at once. Only a found spec that has constraints is tracked; a
     * missing runner or an unconstrained spec does nothing.
     */
    private void publishSession() {
        WorkProcessor processor = ((ConstraintAwareScheduler)this.target).manager.processor;
        String workId = (String)this.argument;
        Object processorLock = processor.lock;
        TaskSpec spec;
        synchronized(processorLock) {
            WorkerRunner runner = processor.getRunner(workId);
            if (runner != null) {
                spec = runner.spec;
            } else {
                spec = null;
            }

        }
        if (spec != null && spec.hasConstraints()) {
            Object schedulerLock;
            schedulerLock = ((ConstraintAwareScheduler)this.target).lock;
            synchronized(schedulerLock) {
                ((ConstraintAwareScheduler)this.target).specs.put(ViewFinder.generationalId(spec), spec);
                Object scheduler = this.target;
                // Tracking is started with the scheduler's trackers and the executor's dispatcher,
                // and the scheduler itself is passed as the last argument. The returned job is
                // stored so it can be found again under the same key.
                BackgroundJob job = ConstraintTracking.startTracking(((ConstraintAwareScheduler)scheduler).trackers, spec, ((WorkTaskExecutor)((ConstraintAwareScheduler)scheduler).executor).dispatcher, (ConstraintAwareScheduler)scheduler);
                ((ConstraintAwareScheduler)this.target).jobs.put(ViewFinder.generationalId(spec), job);
            }
        }
    }

    @Override
    public final void run() {
        int taskType = this.type;

        // Every branch runs inside this try. Any Throwable, checked or not, is passed to rethrow
        // and leaves run() unchanged.
        try {
            switch(taskType) {
            case 0:
                this.handleServiceDisconnected();
                break;
            case 1: {
                // The MenuCallback is told of the mode change only when the MenuModel and its
                // callback are both non-null. The popup in argument is handled only when the View
                // read from the presenter exists and has a window token, meaning it is attached to
                // a window.
                o_2 presenter = (o_2)this.target;
                MenuModel menu = presenter.c;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(menu);
                    }
                }

                View menuView = (View)presenter.v;
                if (menuView != null && menuView.getWindowToken() != null) {
                    androidx.appcompat.widget.i_2 popup = (androidx.appcompat.widget.i_2)this.argument;
                    if (popup.b()) {
                        presenter.G0 = popup;
                    } else if (popup.f != null) {
                        popup.d(0, 0, false, false);
                        presenter.G0 = popup;
                    }
                }

                presenter.I0 = null;
                break;
            }
            case 2: {
                // The listener list is created on first registration, so a registry that never
                // gets a listener never allocates one.
                StateRegistry registry = ((StateOwner)this.target).registry;
                if (registry.listeners == null) {
                    registry.listeners = new ListenerList();
                }

                registry.listeners.add((StateListener)this.argument);
                break;
            }
            // Runs the argument Runnable directly on the current thread.
            case 4:
                ((Runnable)this.argument).run();
                break;
            case 5:
                this.finishFuture();
                break;
            case 6: {
                Object callback = this.target;
                Object value;
                try {
                    // getDoneValue reads an already finished future. An ExecutionException is
                    // unwrapped to its cause when it has one and is passed whole otherwise, while
                    // runtime exceptions and errors go to onFailure as they are. onSuccess sits
                    // outside the try, so an exception thrown by the callback itself propagates
                    // out of run() instead of being reported to onFailure.
                    value = FutureResults.getDoneValue((Future)this.argument);
                } catch (ExecutionException failure) {
                    Throwable cause = failure.getCause();
                    if (cause == null) {
                        ((ResultCallback)callback).onFailure(failure);
                    } else {
                        ((ResultCallback)callback).onFailure(cause);
                    }
                    break;
                } catch (RuntimeException | Error failure) {
                    ((ResultCallback)callback).onFailure(failure);
                    break;
                }

                ((ResultCallback)callback).onSuccess(value);
                break;
            }
            case 7:
                ((androidx.core.app.i_2)this.argument).a = this.target;
                break;
            // Unregisters target from the Application held in argument as an activity lifecycle
            // callbacks object.
            case 8:
                ((Application)this.argument).unregisterActivityLifecycleCallbacks((androidx.core.app.i_2)this.target);
                break;
            case 9:
                try {
                    // The stop method is invoked reflectively on argument with target and false.
                    // The reflected Method that takes an extra reason string is used when it is
                    // non-null, and the shorter form is used otherwise.
                    Method performStop = androidx.core.app.j_2.d;
                    if (performStop != null) {
                        performStop.invoke(this.argument, this.target, false, "AppCompat recreation");
                    } else {
                        androidx.core.app.j_2.e.invoke(this.argument, this.target, false);
                    }
                } catch (RuntimeException failure) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Every other failure, including reflection
                    // errors such as InvocationTargetException, is logged, and the branch then
                    // ends normally.
                    if (failure.getClass() == RuntimeException.class && failure.getMessage() != null && failure.getMessage().startsWith("Unable to stop")) {
                        throw failure;
                    }
                } catch (Throwable failure) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", failure);
                }
                break;
            case 10: {
                Object resumable = this.argument;

                try {
                    // get() waits for the future, and its value resumes the continuation. On
                    // failure the cause is unwrapped when present. The CancellationException test
                    // is made on the caught throwable itself, not on its cause, and such a
                    // throwable cancels the continuation instead of resuming it with a failure
                    // result.
                    Continuation continuation = (ResumableContinuation)resumable;
                    continuation.resumeWith(((ObservableFuture)this.target).get());
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause == null) {
                        cause = failure;
                    }

                    if (failure instanceof CancellationException) {
                        ((ResumableContinuation)resumable).cancel(cause);
                    } else {
                        Continuation continuation = (ResumableContinuation)resumable;
                        continuation.resumeWith(ResultKt.createFailure(cause));
                    }
                }
                break;
            }
            case 11:
                try {
                    ((Worker)this.target).getClass();
                    // This branch never succeeds. getClass() on target throws NullPointerException
                    // when target is null, and otherwise the IllegalStateException is thrown.
                    // Either way the catch stores the throwable in the argument result.
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable failure) {
                    ((SettableResult)this.argument).setException(failure);
                }
                break;
            case 12:
                // Nothing starts if the result future is already cancelled. get() on argument
                // waits for that prerequisite future and rethrows its failure, so startWork() is
                // called only after the prerequisite succeeds. A throw from either step becomes
                // the result future's exception.
                if (!(((WorkerRunner)this.target).resultFuture.state instanceof CancelledState)) {
                    try {
                        ((ObservableFuture)this.argument).get();
                        WorkLogger.get().debug(WorkerRunner.TAG, "Starting work for " + ((WorkerRunner)this.target).spec.workerClassName);
                        Object runner = this.target;
                        ((WorkerRunner)runner).resultFuture.setFuture(((WorkerRunner)runner).worker.startWork());
                    } catch (Throwable failure) {
                        ((WorkerRunner)this.target).resultFuture.setException(failure);
                    }
                }
                break;
            case 13:
                this.resolveWorkResult();
                break;
            case 14: {
                WorkLogger logger = WorkLogger.get();
                String tag = DelayedWorkRunner.TAG;
                // argument is the TaskSpec. Its id is logged before the spec is handed to the
                // runner's scheduler.
                TaskSpec spec = (TaskSpec)this.argument;
                logger.debug(tag, "Scheduling work " + spec.id);
                ((DelayedWorkRunner)this.target).scheduler.schedule(spec);
                break;
            }
            case 15:
                this.publishSession();
                break;
            case 16:
                // target runs first. scheduleNext is called under the executor lock in finally, so
                // the next queued task is scheduled even when this one throws, and the throw still
                // propagates afterwards.
                try {
                    ((Runnable)this.target).run();
                } finally {
                    SerialTaskExecutor executor = (SerialTaskExecutor)this.argument;
                    synchronized(executor.lock) {
                        executor.scheduleNext();
                    }
                }
                break;
            case 17:
                // Like the work-start branch, nothing happens if the task's future is already
                // cancelled. get() on argument waits for the worker's ForegroundDetails. A null
                // result becomes an IllegalStateException that names the worker class, and every
                // failure in this block is set on the task's future.
                if (!(((ForegroundUpdateTask)this.target).future.state instanceof CancelledState)) {
                    try {
                        ForegroundDetails details = (ForegroundDetails)((SettableResult)this.argument).get();
                        if (details == null) {
                            throw new IllegalStateException("Worker was marked important (" + ((ForegroundUpdateTask)this.target).spec.workerClassName + ") but did not provide ForegroundInfo");
                        }

                        WorkLogger.get().debug(ForegroundUpdateTask.TAG, "Updating notification for " + ((ForegroundUpdateTask)this.target).spec.workerClassName);
                        Object task = this.target;
                        SettableResult future = ((ForegroundUpdateTask)task).future;
                        ForegroundController controller = ((ForegroundUpdateTask)task).foregroundController;
                        Context context = ((ForegroundUpdateTask)task).context;
                        UUID id = ((ForegroundUpdateTask)task).worker.getId();
                        ForegroundControllerImpl controllerImpl = (ForegroundControllerImpl)controller;
                        // This getClass() call has no effect beyond throwing NullPointerException
                        // when the controller is null.
                        controllerImpl.getClass();
                        // A fresh SettableResult is created for the notification update. The
                        // ForegroundAction is queued on the controller's task executor, and the
                        // task's future is then tied to that result with setFuture.
                        SettableResult updateFuture = new SettableResult();
                        ForegroundAction action = new ForegroundAction(controllerImpl, updateFuture, id, details, context, 1);
                        controllerImpl.taskExecutor.execute(action);
                        future.setFuture(updateFuture);
                    } catch (Throwable failure) {
                        ((ForegroundUpdateTask)this.target).future.setException(failure);
                    }
                }
                break;
            case 18: {
                String value = (String)this.argument;
                Object operationObject = this.target;
                // A non-null String means the operation produced a value, and the callback gets a
                // success result with AuthStatus.SUCCESS and AuthReason.AUTHENTICATION_SUCCESS
                // carrying it. A null value is reported to onError as a DecryptionException in
                // CipherMode.DECRYPTION and as an EncryptionException for any other mode.
                if (value != null) {
                    CryptoOperation operation = (CryptoOperation)operationObject;
                    String keyName = operation.keyName;
                    operation.callback.onResult(new androidx.appcompat.view.g_2(AuthStatus.SUCCESS, AuthReason.AUTHENTICATION_SUCCESS, value, (Object)null, 13, 0));
                } else {
                    CryptoOperation operation = (CryptoOperation)operationObject;
                    Object error;
                    if (operation.mode == CipherMode.DECRYPTION) {
                        error = new DecryptionException();
                    } else {
                        error = new EncryptionException();
                    }

                    operation.callback.onError((Exception)error);
                }
                break;
            }
            case 20:
                // If put is interrupted, the request is not queued and the thread's interrupt flag
                // is set again, so code further up the stack can still see it.
                try {
                    ((RequestDispatcher)this.target).queue.put((QueuedRequest)this.argument);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
                break;
            case 21:
                // Priority 10 is the value of Process.THREAD_PRIORITY_BACKGROUND. It is set on the
                // current thread before argument runs and is not restored afterwards.
                android.os.Process.setThreadPriority(10);
                ((Runnable)this.argument).run();
                break;
            case 22: {
                CustomThreadFactory factory = (CustomThreadFactory)this.target;
                // When the factory asks for strict mode, network access on this thread is detected
                // and punished with penaltyDeath, which ends the process. Any throwable from the
                // task goes to the factory's error handler and does not leave run().
                if (factory.strictMode) {
                    StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());
                }

                try {
                    ((Runnable)this.argument).run();
                } catch (Throwable failure) {
                    factory.errorHandler.handle(failure);
                }
                break;
            }
            case 23: {
                // The main-thread check comes before any state change. After it, first draw is
                // recorded on the tracker, the observer's state is marked done, the draw listener
                // passed in argument is removed from the observed view, and the pending callbacks
                // are cleared.
                StartupTracker tracker = StartupTracker.getInstance();
                ThreadChecks.assertMainThread();
                tracker.firstDrawRecorded.set(true);
                ((FirstDrawObserver)this.target).state.done = true;
                View observedView = ((FirstDrawObserver)this.target).view;
                ViewTreeObserver.OnDrawListener drawListener = (ViewTreeObserver.OnDrawListener)this.argument;
                observedView.getViewTreeObserver().removeOnDrawListener(drawListener);
                ((FirstDrawObserver)this.target).state.callbacks.clear();
                break;
            }
            case 24:
                ((View)this.argument).requestFocus();
                break;
            case 25: {
                // target is the IBinder given to the connection. Under the connection's lock, a
                // null binder fails the connection. A RemoteException while wrapping the binder
                // also fails it and leaves through break, which releases the lock. Otherwise state
                // becomes 2 and a ConnectionTask is handed to the client's executor.
                MessengerConnection connection = (MessengerConnection)this.argument;
                IBinder binder = (IBinder)this.target;
                synchronized(connection) {
                    if (binder == null) {
                        connection.fail(0, "Null service connection");
                    } else {
                        try {
                            connection.messenger = new MessengerWrapper(binder);
                        } catch (RemoteException failure) {
                            connection.fail(0, failure.getMessage());
                            break;
                        }

                        connection.state = 2;
                        ((ScheduledExecutorService)connection.client.executor).execute(new ConnectionTask(connection, 0));
                    }
                }
                break;
            }
            case 26: {
                MessengerConnection connection = (MessengerConnection)this.argument;
                // Timeout handling acts only while the request id is still in pendingRequests; if
                // it is no longer there, nothing happens. Otherwise the request is removed, failed
                // with a timeout error, and unbindIfIdle is called.
                int requestId = ((PendingRequest)this.target).requestId;
                synchronized(connection) {
                    PendingRequest request = (PendingRequest)connection.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        connection.pendingRequests.remove(requestId);
                        request.fail(new zzt("Timed out waiting for response", (Throwable)null));
                        connection.unbindIfIdle();
                    }
                }
                break;
            }
            // zzd() is called on every pass. On the main thread this same runnable is posted
            // through zzl(), so the remaining work happens when the runnable runs again from
            // there. Off the main thread, pendingSince is read and then reset to 0, and runPending
            // runs only if it was non-zero. For example, a stored value of 5000 triggers one run,
            // while 0 triggers none.
            case 27:
                ((MeasurementComponent)this.argument).zzd();
                if (Threads.isMainThread()) {
                    ((MeasurementComponent)this.argument).zzl().post(this);
                } else {
                    boolean pending = ((Scheduler)this.target).pendingSince != 0L;
                    ((Scheduler)this.target).pendingSince = 0L;
                    if (pending) {
                        ((Scheduler)this.target).runPending();
                    }
                }
                break;
            case 28: {
                // Sets up the measurement handler: it creates the components, resolves consent
                // defaults, reconciles stored app ids and starts collection. The pipeline, prefs
                // and identity each throw "Can't initialize twice" when their initialized flag is
                // already set, and this branch sets all three flags. A second run on the same
                // handler therefore fails at the pipeline step.
                TriggerHandler handler = (TriggerHandler)this.target;
                AppSettings settings = (AppSettings)this.argument;
                TaskScheduler scheduler = handler.scheduler;
                TriggerHandler.ensureInitialized(scheduler);
                scheduler.checkOnWorker();
                EnvironmentInfo environment = new EnvironmentInfo(handler);
                environment.start();
                handler.environment = environment;
                long configVersion = settings.configVersion;
                AppIdentity identity = new AppIdentity(handler);
                // The new identity starts with no cached value and a zero check time, and it
                // carries the settings' config version.
                identity.lastCheckTime = 0L;
                identity.cachedValue = null;
                identity.configVersion = configVersion;
                identity.register();
                handler.identity = identity;
                LocalStore localStore = new LocalStore(handler);
                localStore.register();
                handler.localStore = localStore;
                EventStore eventStore = new EventStore(handler);
                eventStore.register();
                handler.eventStore = eventStore;
                Pipeline pipeline = handler.pipeline;
                if (pipeline.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                // Each successful setup increments the host's initializedComponents, which is
                // compared with expectedComponents further down.
                pipeline.setUp();
                ((TriggerHandler)pipeline.host).initializedComponents.incrementAndGet();
                pipeline.initialized = true;
                PrefsComponent prefs = handler.prefs;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                prefs.openPreferences();
                ((TriggerHandler)prefs.host).initializedComponents.incrementAndGet();
                prefs.initialized = true;
                AppIdentity registeredIdentity = handler.identity;
                if (registeredIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                registeredIdentity.loadIds();
                ((TriggerHandler)registeredIdentity.host).initializedComponents.incrementAndGet();
                registeredIdentity.initialized = true;
                Logger2 log = handler.log;
                TriggerHandler.ensureInitialized(log);
                Long version = 106000L;
                LogChannel info = log.info;
                info.logWith("App measurement initialized, version", version);
                TriggerHandler.ensureInitialized(log);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugTarget = identity.debugTarget();
                // The debug-mode hint is printed only when no explicit app id was given. Which of
                // the two messages appears depends on whether isDebugTarget accepts the target
                // together with the config's package override.
                if (TextUtils.isEmpty(handler.explicitAppId)) {
                    if (pipeline.isDebugTarget(debugTarget, handler.config.packageOverride)) {
                        TriggerHandler.ensureInitialized(log);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop " + "debug.firebase.analytics.app .none.");
                    } else {
                        TriggerHandler.ensureInitialized(log);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop " + "debug.firebase.analytics.app " + debugTarget);
                    }
                }

                TriggerHandler.ensureInitialized(log);
                log.debug.log("Debug-level message logging enabled");
                int expectedComponents = handler.expectedComponents;
                AtomicInteger initializedCount = handler.initializedComponents;
                // A mismatch is only logged, and start-up continues. For example, 5 expected and 4
                // counted logs the pair 5 and 4.
                if (expectedComponents != initializedCount.get()) {
                    TriggerHandler.ensureInitialized(log);
                    Integer expectedBoxed = handler.expectedComponents;
                    Integer actualBoxed = initializedCount.get();
                    log.error.logPair(expectedBoxed, "Not all components initialized", actualBoxed);
                }

                // initialized is set even when the component count check failed.
                handler.initialized = true;
                zzdw initParams = settings.initParams;
                TaskScheduler workerScheduler = handler.scheduler;
                TriggerHandler.ensureInitialized(workerScheduler);
                workerScheduler.checkOnWorker();
                boolean triggersSupported = zzpn.zza();
                Pipeline workerPipeline = handler.pipeline;
                Config config = handler.config;
                // The receiver for the TRIGGERS_AVAILABLE action is registered only when
                // zzpn.zza() is true, the TRIGGERS flag is on and triggerMode() returns 1.
                if (triggersSupported && config.isEnabled((String)null, Flags.TRIGGERS)) {
                    TriggerHandler.ensureCreated(workerPipeline);
                    workerPipeline.checkOnWorker();
                    if (workerPipeline.triggerMode() == 1L) {
                        workerPipeline.checkOnWorker();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        TriggerHandler owner = (TriggerHandler)workerPipeline.host;
                        ActionReceiver receiver = new ActionReceiver(owner, 9, 0);
                        ContextCompat.registerReceiver(workerPipeline.zza(), receiver, filter, 2);
                        workerPipeline.zzj().debug.log("Registered app receiver");
                    }
                }

                PrefsComponent prefsComponent = handler.prefs;
                TriggerHandler.ensureCreated(prefsComponent);
                ConsentState consent = prefsComponent.consentState();
                ConsentValue adStorage = config.consentDefault("google_analytics_default_allow_ad_storage", false);
                ConsentValue analyticsStorage = config.consentDefault("google_analytics_default_allow_analytics_storage", false);
                ConsentValue uninitialized = ConsentValue.UNINITIALIZED;
                ConsentType analyticsType = ConsentType.ANALYTICS_STORAGE;
                // startTime is the timestamp used for applying consent, for the first open time
                // and for the reset after an app id change.
                long startTime = handler.startTime;
                DatabaseHelper consentManager = handler.consentManager;
                ConsentState manifestConsent;
                // The manifest storage defaults are used only when at least one of the two is not
                // UNINITIALIZED and isHigherPriority(-10, stored source) holds. A missing
                // consent_source is read as 100. When both defaults are UNINITIALIZED this branch
                // is skipped, whatever the stored source is.
                if ((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentState.isHigherPriority(-10, prefsComponent.preferences().getInt("consent_source", 100))) {
                    EnumMap defaults = new EnumMap(ConsentType.class);
                    defaults.put(ConsentType.AD_STORAGE, adStorage);
                    defaults.put(analyticsType, analyticsStorage);
                    manifestConsent = new ConsentState(defaults, -10);
                } else {
                    boolean resetToDefault;
                    if (!TextUtils.isEmpty(handler.getIdentity().gmpAppId())) {
                        int source = consent.source;
                        // resetToDefault is true only when a gmpAppId exists and the stored source
                        // is 0, 10, 30 or 40. A source of 20 or 100, or an empty gmpAppId, leaves
                        // it false.
                        if (source != 0 && source != 30 && source != 10 && source != 30 && source != 30 && source != 40) {
                            resetToDefault = false;
                        } else {
                            resetToDefault = true;
                        }
                    } else {
                        resetToDefault = false;
                    }

                    manifestConsent = null;
                    // A reset applies a new ConsentState with source -10 and the false flag, and
                    // it leaves manifestConsent null. Without a gmpAppId, consent from the init
                    // params bundle is built with source 30. It is chosen only if it passes the
                    // priority check and the loop finds at least one value other than
                    // UNINITIALIZED.
                    if (resetToDefault) {
                        TriggerHandler.ensureReady(consentManager);
                        consentManager.applyConsent(new ConsentState(-10), startTime, false);
                    } else if (TextUtils.isEmpty(handler.getIdentity().gmpAppId()) && initParams != null && initParams.zzg != null
                            && ConsentState.isHigherPriority(30, prefsComponent.preferences().getInt("consent_source", 100))) {
                        ConsentState fromParams = ConsentState.fromBundle(30, initParams.zzg);
                        Iterator consentValues = fromParams.consentMap.values().iterator();
                        while (consentValues.hasNext()) {
                            if ((ConsentValue)consentValues.next() != ConsentValue.UNINITIALIZED) {
                                manifestConsent = fromParams;
                                break;
                            }
                        }
                    }
                }

                // A chosen manifest or bundle consent is applied with the true flag, and it
                // replaces the stored consent that is passed to setConsent below.
                if (manifestConsent != null) {
                    TriggerHandler.ensureReady(consentManager);
                    consentManager.applyConsent(manifestConsent, startTime, true);
                    consent = manifestConsent;
                }

                TriggerHandler.ensureReady(consentManager);
                consentManager.setConsent(consent);
                prefsComponent.checkOnWorker();
                // dmaSource is the source read from the stored DMA settings string, and it drives
                // each DMA decision below.
                int dmaSource = DmaConsent.parse(prefsComponent.preferences().getString("dma_consent_settings", (String)null)).source;
                ConsentValue adPersonalization = config.consentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                Logger2 logger = handler.log;
                // The ad personalization default is only logged here; it is not applied.
                if (adPersonalization != uninitialized) {
                    TriggerHandler.ensureInitialized(logger);
                    logger.verbose.logWith("Default ad personalization consent from Manifest", adPersonalization);
                }

                ConsentValue adUserData = config.consentDefault("google_analytics_default_allow_ad_user_data", true);
                // This follows the same pattern as storage consent. A manifest ad user data
                // default is applied at source -10 when it is set and has higher priority than the
                // stored DMA source. Otherwise an empty DMA consent is applied when a gmpAppId
                // exists and dmaSource is 0 or 30.
                if (adUserData != uninitialized && ConsentState.isHigherPriority(-10, dmaSource)) {
                    TriggerHandler.ensureReady(consentManager);
                    EnumMap userDataDefaults = new EnumMap(ConsentType.class);
                    userDataDefaults.put(ConsentType.AD_USER_DATA, adUserData);
                    DmaConsent dmaDefaults = new DmaConsent(userDataDefaults, -10, (Boolean)null, (String)null);
                    consentManager.applyDmaConsent(dmaDefaults, true);
                } else {
                    boolean useEmptyDma;
                    if (!TextUtils.isEmpty(handler.getIdentity().gmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                        useEmptyDma = true;
                    } else {
                        useEmptyDma = false;
                    }

                    if (useEmptyDma) {
                        TriggerHandler.ensureReady(consentManager);
                        DmaConsent emptyDma = new DmaConsent((Boolean)null, -10, (Boolean)null, (String)null);
                        consentManager.applyDmaConsent(emptyDma, true);
                    } else {
                        // Without a gmpAppId, the init params bundle is tried at source 30. It is
                        // applied only when some value in it is not UNINITIALIZED.
                        if (TextUtils.isEmpty(handler.getIdentity().gmpAppId()) && initParams != null && initParams.zzg != null
                                && ConsentState.isHigherPriority(30, dmaSource)) {
                            DmaConsent fromParams = DmaConsent.fromBundle(30, initParams.zzg);
                            Iterator dmaValues = fromParams.consentMap.values().iterator();
                            while (dmaValues.hasNext()) {
                                if ((ConsentValue)dmaValues.next() != ConsentValue.UNINITIALIZED) {
                                    TriggerHandler.ensureReady(consentManager);
                                    consentManager.applyDmaConsent(fromParams, true);
                                    break;
                                }
                            }
                        }

                        // allow_personalized_ads is written as a user property only under these
                        // conditions: there is no gmpAppId, the params bundle exists, no ad
                        // personalization value is stored yet, and the bundle yields a non-null
                        // Boolean. The timestamp comes from System.currentTimeMillis().
                        if (TextUtils.isEmpty(handler.getIdentity().gmpAppId()) && initParams != null && initParams.zzg != null
                                && prefsComponent.adPersonalization.get() == null) {
                            Boolean allowPersonalizedAds = DmaConsent.adPersonalization(initParams.zzg);
                            if (allowPersonalizedAds != null) {
                                TriggerHandler.ensureReady(consentManager);
                                String origin = initParams.zze;
                                String propertyValue = allowPersonalizedAds.toString();
                                ((DefaultTimeSource)consentManager.zzb()).getClass();
                                consentManager.setUserProperty(origin, "allow_personalized_ads", propertyValue, false, System.currentTimeMillis());
                            }
                        }
                    }
                }

                Boolean tcfEnabled = config.booleanFlag("google_analytics_tcf_data_enabled");
                // A missing flag (null) counts as enabled; only an explicit false skips the TCF
                // setup.
                if (tcfEnabled == null || tcfEnabled) {
                    TriggerHandler.ensureInitialized(logger);
                    logger.debug.log("TCF client enabled.");
                    TriggerHandler.ensureReady(consentManager);
                    consentManager.checkOnWorker();
                    consentManager.zzj().debug.log("Register tcfPrefChangeListener.");
                    // The TcfTask and TcfListener are created only when no listener exists yet and
                    // are kept on the consent manager. Any later registration therefore passes the
                    // same listener object to the shared preferences.
                    if (consentManager.tcfListener == null) {
                        TriggerHandler listenerOwner = (TriggerHandler)consentManager.host;
                        consentManager.tcfTask = new TcfTask(consentManager, listenerOwner, 1);
                        TcfListener listener = new TcfListener();
                        listener.owner = consentManager;
                        consentManager.tcfListener = listener;
                    }

                    consentManager.prefsHolder().sharedPreferences().registerOnSharedPreferenceChangeListener(consentManager.tcfListener);
                    TriggerHandler.ensureReady(consentManager);
                    consentManager.refreshTcf();
                }

                LongPref firstOpenTime = prefsComponent.firstOpenTime;
                // The first open time is written only while it is unset (0), so later starts keep
                // the first value. For example, a stored 0 with a start time of 1000 persists
                // 1000.
                if (firstOpenTime.get() == 0L) {
                    TriggerHandler.ensureInitialized(logger);
                    Long startTimeBoxed = startTime;
                    logger.verbose.logWith("Persisting first open", startTimeBoxed);
                    firstOpenTime.set(startTime);
                }

                TriggerHandler.ensureReady(consentManager);
                ConsentSync consentSync = consentManager.consentSync;
                // The pending consent string is cleared only when the sync reports both pending
                // and required.
                if (consentSync.isPending() && consentSync.isRequired()) {
                    PrefsComponent hostPrefs = consentSync.host.prefs;
                    TriggerHandler.ensureCreated(hostPrefs);
                    hostPrefs.pendingConsent.set((String)null);
                }

                // When uploading is possible, the app ids are reconciled and collection is
                // started. Otherwise, if collection is enabled, missing permissions and components
                // are logged, followed by a final error.
                if (handler.canUpload()) {
                    boolean noGmpAppId = TextUtils.isEmpty(handler.getIdentity().gmpAppId());
                    StringPref appInstanceId = prefsComponent.appInstanceId;
                    boolean hasAppIds = true;
                    // hasAppIds is false only when both gmpAppId and admobAppId are empty; either
                    // id alone is enough.
                    if (noGmpAppId) {
                        AppIdentity current = handler.getIdentity();
                        current.ensureRegistered();
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            hasAppIds = false;
                        }
                    }

                    if (hasAppIds) {
                        handler.checkAppIds();
                        String gmpAppId = handler.getIdentity().gmpAppId();
                        prefsComponent.checkOnWorker();
                        String storedGmpAppId = prefsComponent.preferences().getString("gmp_app_id", (String)null);
                        AppIdentity current = handler.getIdentity();
                        current.ensureRegistered();
                        String admobAppId = current.admobAppId;
                        prefsComponent.checkOnWorker();
                        String storedAdmobAppId = prefsComponent.preferences().getString("admob_app_id", (String)null);
                        // When the ids changed, the preferences are wiped but measurement_enabled
                        // is carried over. The local and event stores are reset, the first open
                        // time restarts at this start time, and the app instance id is cleared.
                        if (Pipeline.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, storedAdmobAppId)) {
                            TriggerHandler.ensureInitialized(logger);
                            logger.info.log("Rechecking which service to use due to a GMP App Id change");
                            prefsComponent.checkOnWorker();
                            prefsComponent.checkOnWorker();
                            Boolean measurementEnabled = null;
                            // measurement_enabled is read before clear() and restored only when
                            // the key existed, so an absent key stays absent. The default of true
                            // never applies, because contains() was checked first.
                            if (prefsComponent.preferences().contains("measurement_enabled")) {
                                measurementEnabled = prefsComponent.preferences().getBoolean("measurement_enabled", true);
                            }

                            SharedPreferences.Editor clearEditor = prefsComponent.preferences().edit();
                            clearEditor.clear();
                            clearEditor.apply();
                            if (measurementEnabled != null) {
                                prefsComponent.checkOnWorker();
                                SharedPreferences.Editor enabledEditor = prefsComponent.preferences().edit();
                                enabledEditor.putBoolean("measurement_enabled", measurementEnabled);
                                enabledEditor.apply();
                            }

                            TriggerHandler.ensureReady(handler.localStore);
                            handler.localStore.reset();
                            handler.eventStore.disconnect();
                            handler.eventStore.resetState();
                            firstOpenTime.set(startTime);
                            appInstanceId.set((String)null);
                        }

                        // The current ids are written back whether or not they changed, so the
                        // next start compares against them.
                        String newGmpAppId = handler.getIdentity().gmpAppId();
                        prefsComponent.checkOnWorker();
                        SharedPreferences.Editor gmpEditor = prefsComponent.preferences().edit();
                        gmpEditor.putString("gmp_app_id", newGmpAppId);
                        gmpEditor.apply();
                        AppIdentity latest = handler.getIdentity();
                        latest.ensureRegistered();
                        String newAdmobAppId = latest.admobAppId;
                        prefsComponent.checkOnWorker();
                        SharedPreferences.Editor admobEditor = prefsComponent.preferences().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                    }

                    // Unless analytics storage is granted, the app instance id is cleared before
                    // it is handed to the consent manager.
                    if (!prefsComponent.consentState().isGranted(analyticsType)) {
                        appInstanceId.set((String)null);
                    }

                    TriggerHandler.ensureReady(consentManager);
                    String instanceId = appInstanceId.get();
                    consentManager.setAppInstanceId(instanceId);
                    TriggerHandler.ensureCreated(workerPipeline);

                    try {
                        // Looks for the remote config class through the class loader. If it cannot
                        // be found, any stored feature rollouts trigger a warning and are cleared;
                        // when the class loads, nothing changes.
                        workerPipeline.zza().getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException missing) {
                        StringPref featureRollouts = prefsComponent.featureRollouts;
                        if (!TextUtils.isEmpty(featureRollouts.get())) {
                            TriggerHandler.ensureInitialized(logger);
                            logger.warning.log("Remote config removed with active feature rollouts");
                            featureRollouts.set((String)null);
                        }
                    }

                    // Same id test as hasAppIds: collection setup is skipped only when both ids
                    // are empty.
                    boolean canStartCollection = true;
                    if (TextUtils.isEmpty(handler.getIdentity().gmpAppId())) {
                        AppIdentity current = handler.getIdentity();
                        current.ensureRegistered();
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            canStartCollection = false;
                        }
                    }

                    if (canStartCollection) {
                        boolean collectionEnabled = handler.isCollectionEnabled();
                        SharedPreferences defaultPrefs = prefsComponent.defaultPrefs;
                        // Deferred collection is recorded only when the default prefs are null or
                        // hold no value for it, and the deactivated flag is not true. The stored
                        // value is the inverse of collectionEnabled; for example, enabled true
                        // stores false.
                        if (defaultPrefs == null || !defaultPrefs.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.booleanFlag("firebase_analytics_collection_deactivated");
                            if (deactivated == null || !deactivated) {
                                prefsComponent.setDeferredCollection(!collectionEnabled);
                            }
                        }

                        if (collectionEnabled) {
                            TriggerHandler.ensureReady(consentManager);
                            consentManager.enableCollection();
                        }

                        // Collection start-up then restarts the session timer, requests an
                        // instance id with an empty AtomicReference, and posts a task built from
                        // the event store, a fresh record and the default event params.
                        AppMeasurement sessionTracker = handler.sessionTracker;
                        TriggerHandler.ensureReady(sessionTracker);
                        sessionTracker.timer.restart();
                        handler.getEventStore().requestInstanceId(new AtomicReference<>());
                        EventStore store = handler.getEventStore();
                        Bundle defaultParams = prefsComponent.defaultEventParams.read();
                        store.checkOnWorker();
                        store.ensureRegistered();
                        ParcelableRecord record = store.buildRecord(false);
                        store.post(new f_2(store, record, defaultParams, 18));
                    }
                } else if (handler.isCollectionEnabled()) {
                    TriggerHandler.ensureCreated(workerPipeline);
                    if (!workerPipeline.hasPermission("android.permission.INTERNET")) {
                        TriggerHandler.ensureInitialized(logger);
                        logger.error.log("App is missing INTERNET permission");
                    }

                    if (!workerPipeline.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                        TriggerHandler.ensureInitialized(logger);
                        logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                    }

                    Context context = handler.context;
                    // The receiver and service checks are skipped for instant apps and in a test
                    // environment.
                    if (!PackageInfoHelper.of(context).isInstantApp() && !config.isTestEnvironment()) {
                        if (!Pipeline.isReceiverEnabled(context)) {
                            TriggerHandler.ensureInitialized(logger);
                            logger.error.log("AppMeasurementReceiver not registered/enabled");
                        }

                        if (!Pipeline.isServiceEnabled(context)) {
                            TriggerHandler.ensureInitialized(logger);
                            logger.error.log("AppMeasurementService not registered/enabled");
                        }
                    }

                    TriggerHandler.ensureInitialized(logger);
                    logger.error.log("Uploading is not possible. App measurement disabled");
                }

                // Repeats the trigger check from above. When it holds and triggerMode() is 1, a
                // TriggerTask runs on a newly started thread.
                if (zzpn.zza() && config.isEnabled((String)null, Flags.TRIGGERS)) {
                    TriggerHandler.ensureCreated(workerPipeline);
                    workerPipeline.checkOnWorker();
                    if (workerPipeline.triggerMode() == 1L) {
                        TriggerHandler.ensureReady(consentManager);
                        TriggerTask triggerTask = new TriggerTask(consentManager, 0);
                        (new Thread(triggerTask)).start();
                    }
                }

                // startupCompleted is set last, and only if no earlier step threw.
                prefsComponent.startupCompleted.set(true);
                break;
            }
            default: {
                // The default branch, also reached for types 3 and 19, makes sure the service is
                // started first. A property with a null value is cleared and any other property is
                // applied, in each case only when findRecord returns a record for the appId.
                // requireNonEmpty checks the appId before the lookup.
                ServiceTaskHost host = (ServiceTaskHost)this.target;
                host.service.ensureStarted();
                PropertyRecord property = (PropertyRecord)this.argument;
                if (property.userProperty.getValue() == null) {
                    MeasurementService service = host.service;
                    service.getClass();
                    String appId = property.appId;
                    Checks.requireNonEmpty(appId);
                    ParcelableRecord record = service.findRecord(appId);
                    if (record != null) {
                        service.clearProperty(property, record);
                    }
                } else {
                    MeasurementService service = host.service;
                    service.getClass();
                    String appId = property.appId;
                    Checks.requireNonEmpty(appId);
                    ParcelableRecord record = service.findRecord(appId);
                    if (record != null) {
                        service.applyProperty(property, record);
                    }
                }
            }
            }

        } catch (Throwable failure) {
            // rethrow never returns normally. This throw only satisfies the compiler, and the
            // original throwable leaves run() unwrapped.
            throw rethrow(failure);
        }
    }

    @Override
    public final String toString() {
        // Every type except 6 uses Object's default text. Type 6 gives this class's simple name
        // followed by the ResultCallback in target.
        switch(this.type) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        default:
            return super.toString();
        case 6:
            return MultiTaskRunnable.class.getSimpleName() + "," + (ResultCallback)this.target;
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is erased, so it never
        // fails at runtime. The original throwable, checked or not, is what propagates.
        throw (T) thrown;
    }
}
