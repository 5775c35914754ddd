/*
 * Packs many unrelated small jobs into one Runnable: the int type chosen at construction picks a
 * branch in run(), and the two Object slots carry that branch's inputs, cast to the classes that
 * branch expects. Each type must be paired with slot objects of the matching classes, or the casts
 * throw ClassCastException when the task runs, not when it is built. Some branches create or reuse
 * instances: type 15 posts new type 16 or 17 instances to a handler, and type 26 re-dispatches
 * itself after overwriting first. Types without their own case resume a continuation with a
 * failure, while type 0 leaves the switch and runs the upload-merging code after it.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.internal.mlkit_common.zzpj;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.card.payment.DataEntryActivity;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import app.callbacks.FutureResultCallback;
import app.checks.Checks;
import app.cleanup.CleanupReference;
import app.concurrent.FutureUtils;
import app.coroutines.ExceptionHandlers;
import app.coroutines.SuspendedCall;
import app.coroutines.TaskDispatcher;
import app.dispatch.BoundedDispatcher;
import app.execution.SafeRunner;
import app.futures.FailureAccess;
import app.holders.ValueHolder;
import app.images.ImageLoader;
import app.imaging.ImageViewTarget;
import app.imaging.LoadFailureListener;
import app.intrinsics.ContinuationUtils;
import app.logging.LogUtil;
import app.mainthread.MainThreadDispatcher;
import app.messaging.MessageBus;
import app.messaging.PendingMessage;
import app.queue.PostQueue;
import app.resources.RefCountedResource;
import app.select.SelectionInstance;
import app.select.SelectionState;
import app.select.TimeoutClause;
import app.session.SessionTracker;
import app.text.ToStringBuilder;
import app.transform.ImageTransformation;
import fragments.BaseFragment;

/**
 * Runnable that performs one of several tasks, selected by its type.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is final, so an instance performs the same job every time it
     * runs, including when type 26 dispatches itself again.
     */
    public final int type;
    /**
     * Primary input of the branch; it is not final because type 26 overwrites it with each next
     * task taken from the dispatcher before re-dispatching this instance.
     */
    public Object first;
    /**
     * Secondary input of the branch, often the owner or callback that receives the outcome.
     */
    public final Object second;

    public TaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds the type 8 task: run() prepares the service, then queues the runnable on its pending
     * list and flushes that list.
     */
    public TaskRunnable(AppMeasurementService appMeasurementService, Runnable runnable) {
        this.type = 8;
        this.first = appMeasurementService;
        this.second = runnable;
    }

    /**
     * Builds the type 28 task with a new PostQueue in first. run() polls that queue once, so a
     * PendingMessage must be in it by the time the task runs, or run() throws.
     */
    public TaskRunnable(MessageBus messageBus) {
        this.type = 28;
        this.second = messageBus;
        this.first = new PostQueue(0);
    }

    /**
     * Same as the three-argument constructor above but with the slot order reversed; type 15 uses
     * this form for its 16 and 17 follow-ups so that the loader ends up in second.
     */
    public TaskRunnable(Object second, Object first, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Any type without its own case lands here: first must be a Continuation and second a
            // Throwable. The continuation is passed through its interceptor and resumed with a
            // failure Result that carries the throwable.
            default: {
                Continuation continuation = ContinuationUtils.intercepted((Continuation) this.first);
                continuation.resumeWith(ResultKt.createFailure((Throwable) this.second));
                return;
            }
            // Delivers exactly one queued message per run; an empty queue is treated as a broken
            // call order and throws rather than returning quietly.
            case 28: {
                PendingMessage pendingMessage = ((PostQueue) this.first).poll();
                if (pendingMessage != null) {
                    ((MessageBus) this.second).deliver(pendingMessage);
                    return;
                }
                throw new IllegalStateException("No pending post available");
            }
            // Offers Unit to the selection through the given clause; trySelect decides whether
            // that clause still wins.
            case 27: {
                SelectionInstance instance = (SelectionInstance) this.first;
                TimeoutClause clause = (TimeoutClause) this.second;
                Unit unit = Unit.INSTANCE;
                ((SelectionState) instance).trySelect(clause, unit);
                return;
            }
            // Drains the bounded dispatcher's queue on the current thread. Each task's exception
            // goes to the coroutine exception handler, so one failing task does not stop the loop
            // or lose the tasks behind it.
            case 26: {
                int count = 0;
                while (true) {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable throwable) {
                        ExceptionHandlers.handle(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    Runnable runnable = ((BoundedDispatcher) this.second).obtainNextTask();
                    // A null next task ends this run with no re-dispatch.
                    if (runnable == null) {
                        return;
                    }
                    this.first = runnable;
                    // after 16 tasks in a row, give way if the delegate wants to dispatch
                    if (++count < 16) {
                        continue;
                    }
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.second;
                    if (dispatcher.delegate.isDispatchNeeded(dispatcher)) {
                        break;
                    }
                }
                // Reached only through the break. This same instance, whose first already holds
                // the next task, is handed to the delegate so the rest run in a later dispatch.
                // Example: with 20 queued tasks, tasks 1 to 16 run here, task 17 is stored in
                // first when count reaches 16, and if the delegate wants to dispatch, tasks 17 to
                // 20 run after the re-dispatch.
                BoundedDispatcher current = (BoundedDispatcher) this.second;
                current.delegate.dispatch(current, this);
                return;
            }
            // Resumes the suspended call with Unit on the main-thread dispatcher. Here the call is
            // in first, while type 24 below keeps it in second and its dispatcher in first.
            case 25: {
                ((SuspendedCall) this.first).resumeWithin((MainThreadDispatcher) this.second, Unit.INSTANCE);
                return;
            }
            case 24: {
                ((SuspendedCall) this.second).resumeWithin((TaskDispatcher) this.first, Unit.INSTANCE);
                return;
            }
            // Hands control from the card scanning activity to DataEntryActivity. The window flags
            // are changed, and the new intent is built from the intent in first. The scan result,
            // or a manual-entry marker, travels in that intent.
            case 23: {
                ((CardIOActivity) this.second).getWindow().clearFlags(1024);
                ((CardIOActivity) this.second).getWindow().addFlags(512);
                Intent intent = new Intent((CardIOActivity) this.second, DataEntryActivity.class);
                io.card.payment.l_2.d((Intent) this.first, intent, ((CardIOActivity) this.second).a);
                io.card.payment.i_2 overlay = ((CardIOActivity) this.second).a;
                // When field a is set, its b() is called. The static bitmap F0 is recycled if it
                // is still live, then replaced by a bitmap made from a's c with createBitmap, or
                // by null when c is missing or recycled.
                if (overlay != null) {
                    overlay.b();
                    if (CardIOActivity.F0 != null && !CardIOActivity.F0.isRecycled()) {
                        CardIOActivity.F0.recycle();
                    }
                    io.card.payment.i_2 current = ((CardIOActivity) this.second).a;
                    CardIOActivity.F0 = current.c != null && !current.c.isRecycled() ? Bitmap.createBitmap(current.c, 0, 0, current.c.getWidth(), current.c.getHeight()) : null;
                }
                // A scanned card is put into the intent and cleared from the activity, so it is
                // handed over only once. Without a card, the manual-entry flag is sent instead.
                CreditCard card = ((CardIOActivity) this.second).d;
                if (card != null) {
                    intent.putExtra("io.card.payment.scanResult", card);
                    ((CardIOActivity) this.second).d = null;
                } else {
                    intent.putExtra("io.card.payment.manualEntryScanResult", true);
                }
                // The activity's launch extras are copied after the result extras, so a launch
                // extra with the same key replaces the value set above.
                intent.putExtras(((CardIOActivity) this.second).getIntent());
                intent.addFlags(1082195968);
                ((CardIOActivity) this.second).startActivityForResult(intent, 10);
                return;
            }
            // Resumes the suspended call only while the fragment is non-null, resumed, attached
            // and has a view; otherwise it cancels the call. Code after the suspension point
            // therefore never runs against a fragment without a live view.
            case 22: {
                Fragment fragment = (BaseFragment) this.first;
                if (fragment == null || !fragment.isResumed() || fragment.isDetached() || fragment.getView() == null) {
                    ((SuspendedCall) this.second).cancel(null);
                    return;
                }
                Continuation continuation = (SuspendedCall) this.second;
                continuation.resumeWith(Unit.INSTANCE);
                return;
            }
            // These four branches only throw: types 21 and 19 report an unexpected Message.what as
            // an AssertionError, type 20 wraps the Exception in first, and type 18 names the
            // failing transformation by its key and keeps the RuntimeException as the cause.
            case 21: {
                throw new AssertionError((Object)("Unhandled stats message." + ((Message)this.first).what));
            }
            case 20: {
                throw new RuntimeException((Exception)this.first);
            }
            case 19: {
                throw new AssertionError((Object)("Unknown handler message received: " + ((Message)this.first).what));
            }
            case 18: {
                ImageTransformation transformation = (ImageTransformation) this.first;
                throw new RuntimeException("Transformation " + transformation.key() + " crashed with exception.", (RuntimeException) this.second);
            }
            // Runs on the loader's handler after a failed load. The listener list is copied under
            // its lock, so the loop neither holds the lock nor sees concurrent changes. Each
            // non-null listener's source is logged together with the throwable.
            case 17: {
                ArrayList listeners;
                synchronized (((ImageLoader) this.second).failureListeners) {
                    listeners = new ArrayList(((ImageLoader) this.second).failureListeners);
                }
                for (LoadFailureListener listener : (ArrayList<LoadFailureListener>) listeners) {
                    if (listener == null) continue;
                    Throwable throwable = (Throwable) this.first;
                    LogUtil.error("BitmapLoader", "Error while loading image: " + listener.source.toString(), throwable);
                }
                return;
            }
            // Sets the loaded bitmap on every non-null target whose ImageView is still attached to
            // a window. Detached views are skipped and never get the bitmap later.
            case 16: {
                ArrayList targets;
                synchronized (((ImageLoader) this.second).successListeners) {
                    targets = new ArrayList(((ImageLoader) this.second).successListeners);
                }
                for (ImageViewTarget target : (ArrayList<ImageViewTarget>) targets) {
                    if (target == null) continue;
                    Bitmap bitmap = (Bitmap) this.first;
                    ImageView imageView = target.imageView;
                    if (imageView.isAttachedToWindow()) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                return;
            }
            // Runs the Callable on the current thread and posts the outcome to the loader's
            // handler. A result is posted as type 16 and any Exception as type 17. Only Exception
            // is caught, so an Error propagates out of run() and nothing is posted.
            case 15: {
                try {
                    Object result = ((Callable) this.first).call();
                    ImageLoader loader = (ImageLoader) this.second;
                    loader.handler.post(new TaskRunnable(loader, result, 16));
                } catch (Exception exception) {
                    ImageLoader loader = (ImageLoader) this.second;
                    loader.handler.post(new TaskRunnable(loader, exception, 17));
                }
                return;
            }
            case 14: {
                SafeRunner runner = (SafeRunner) this.first;
                Runnable task = (Runnable) this.second;
                // Claims the runner by storing the current thread. getAndSet returns non-null only
                // when another task already holds the runner, and checkState rejects that case.
                boolean idle = ((AtomicReference) runner.runningThread).getAndSet(Thread.currentThread()) == null;
                Checks.checkState(idle);
                // Whether task.run() returns or throws, runningThread is cleared before runNext()
                // is called, so the next task can claim the runner. If that cleanup throws after a
                // failed task, its exception is attached to the task's throwable as suppressed
                // through a reflective addSuppressed lookup, and the original throwable is
                // rethrown.
                try {
                    task.run();
                } catch (Throwable throwable) {
                    try {
                        ((AtomicReference) runner.runningThread).set(null);
                        runner.runNext();
                    } catch (Throwable suppressed) {
                        try {
                            Object[] arguments = {suppressed};
                            Class[] parameterTypes = {Throwable.class};
                            Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes).invoke(throwable, arguments);
                        } catch (Exception ignored) {
                            // suppressed exceptions are attached on a best-effort basis
                        }
                    }
                    throw throwable;
                }
                ((AtomicReference) runner.runningThread).set(null);
                runner.runNext();
                return;
            }
            case 13: {
                RefCountedResource resource = (RefCountedResource) this.first;
                TaskCompletionSource source = (TaskCompletionSource) this.second;
                // Drops one reference. When the count reaches 0, the resource is released and
                // loaded is cleared; a count below 0 fails checkState. Example: a count of 2
                // becomes 1 and nothing is released, while a count of 1 becomes 0 and triggers
                // release. The completion source is resolved with null in both cases.
                int remaining = ((AtomicInteger) resource.refCount).decrementAndGet();
                Checks.checkState(remaining >= 0);
                if (remaining == 0) {
                    resource.release();
                    ((AtomicBoolean) resource.loaded).set(false);
                }
                zzpj.zza();
                source.setResult(null);
                return;
            }
            // Turns the Callable's outcome into the task's outcome. An MlKitException is passed on
            // unchanged, any other Exception is wrapped in a new MlKitException with the original
            // as its cause, and a normal return becomes the result.
            case 12: {
                Callable callable = (Callable) this.first;
                TaskCompletionSource source = (TaskCompletionSource) this.second;
                Object result;
                try {
                    result = callable.call();
                } catch (MlKitException exception) {
                    source.setException(exception);
                    return;
                } catch (Exception exception) {
                    source.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", exception));
                    return;
                }
                source.setResult(result);
                return;
            }
            // Blocks on the reference queue until the set of live references is empty. A reference
            // is cleared and its action run only when its registry removal succeeds, so each
            // action runs at most once even if the reference is dequeued again.
            case 11: {
                ReferenceQueue queue = (ReferenceQueue) this.first;
                Set references = (Set) this.second;
                while (!references.isEmpty()) {
                    try {
                        CleanupReference reference = (CleanupReference) queue.remove();
                        if (!reference.registry.remove(reference)) continue;
                        reference.clear();
                        reference.action.run();
                    } catch (InterruptedException interruptedException) {
                        // interruption is ignored; the loop runs until every reference is cleaned
                    }
                }
                return;
            }
            // Reports a completed future to the callback. An ExecutionException is unwrapped to
            // its cause, any other Throwable from getDone goes to onFailure as thrown, and a value
            // goes to onSuccess.
            case 10: {
                Future future = (Future) this.first;
                if (future instanceof FailureAccess) {
                    // this future type is not handled and fails with a NullPointerException
                    throw null;
                }
                Object value;
                try {
                    value = FutureUtils.getDone(future);
                } catch (ExecutionException exception) {
                    ((FutureResultCallback) this.second).onFailure(exception.getCause());
                    return;
                } catch (Throwable throwable) {
                    ((FutureResultCallback) this.second).onFailure(throwable);
                    return;
                }
                ((FutureResultCallback) this.second).onSuccess(value);
                return;
            }
            // Builds the upload components on the worker thread in a fixed order. Each component
            // is constructed and, except the last, initialized before it is stored on the service.
            // The config provider must be non-null before it is attached to the upload config.
            case 9: {
                AppMeasurementService service = (AppMeasurementService) this.second;
                service.getScheduler().checkOnWorkerThread();
                service.profileRepository = new ProfileRepository(service);
                AddressListContinuation addressList = new AddressListContinuation(service);
                addressList.initialize();
                service.addressListContinuation = addressList;
                UploadConfig config = service.getUploadConfig();
                ConfigProvider provider = service.configProvider;
                Checks.checkNotNull(provider);
                config.provider = provider;
                ScheduledDispatcher scheduledDispatcher = new ScheduledDispatcher(service);
                scheduledDispatcher.initialize();
                service.scheduledDispatcher = scheduledDispatcher;
                StoreLeafletViewHolder storeLeafletViewHolder = new StoreLeafletViewHolder(service);
                storeLeafletViewHolder.initialize();
                service.storeLeafletViewHolder = storeLeafletViewHolder;
                MyOrderViewHolder myOrderViewHolder = new MyOrderViewHolder(service);
                myOrderViewHolder.initialize();
                service.myOrderViewHolder = myOrderViewHolder;
                FetchByCodeContinuation fetchByCodeContinuation = new FetchByCodeContinuation(service);
                fetchByCodeContinuation.initialize();
                service.fetchByCodeContinuation = fetchByCodeContinuation;
                service.horizontalImagesViewHolder = new HorizontalImagesViewHolder(service);
                // A mismatch between initializedCount and expectedCount is only logged;
                // initialized is set to true either way.
                if (service.initializedCount != service.expectedCount) {
                    service.getLogger().error.logValues(service.initializedCount, "Not all upload components initialized", service.expectedCount);
                }
                service.initialized = true;
                AppMeasurementService current = (AppMeasurementService) this.second;
                current.getScheduler().checkOnWorkerThread();
                AddressListContinuation store = current.addressListContinuation;
                AppMeasurementService.checkComponent(store);
                store.deleteExpiredData();
                AddressListContinuation database = current.addressListContinuation;
                AppMeasurementService.checkComponent(database);
                database.checkOnWorkerThread();
                database.verifyReady();
                // Deletes trigger_uris rows whose timestamp lies further from now than the
                // retention flag, in milliseconds and in either direction because of abs. A flag
                // of 0 skips the deletion. Example: with retention 1000 and now 5000, rows at 3500
                // and 6200 are removed and a row at 4500 stays.
                if (database.hasDatabase()) {
                    Flag retention = Flags.triggerUriRetention;
                    if (((Long) retention.get(null)).longValue() != 0L) {
                        SQLiteDatabase sqLiteDatabase = database.getDatabase();
                        int deleted = sqLiteDatabase.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(retention.get(null))});
                        if (deleted > 0) {
                            database.getLogger().verbose.logValue("Deleted stale trigger uris. rowsDeleted", deleted);
                        }
                    }
                }
                // Install time is written only while it is still 0, so the first recorded value is
                // kept.
                if (current.scheduledDispatcher.installTime.get() == 0L) {
                    LongPreference installTime = current.scheduledDispatcher.installTime;
                    installTime.set(System.currentTimeMillis());
                }
                // Processing starts last, after expired data and stale trigger URIs are cleared
                // and install time is recorded.
                current.startProcessing();
                return;
            }
            // Prepares the service, then on the worker thread appends the runnable to its pending
            // list, which is created on first use, and asks the service to flush that list.
            case 8: {
                ((AppMeasurementService) this.first).prepare();
                AppMeasurementService service = (AppMeasurementService) this.first;
                Runnable runnable = (Runnable) this.second;
                service.getScheduler().checkOnWorkerThread();
                if (service.pendingTasks == null) {
                    service.pendingTasks = new ArrayList<>();
                }
                service.pendingTasks.add(runnable);
                ((AppMeasurementService) this.first).flushPending();
                return;
            }
            // Handles a lost service connection. Only when a remote service is held is it dropped,
            // logged with the component name and followed by onDisconnected, so a repeated notice
            // does nothing.
            case 7: {
                EventStore eventStore = ((ServiceConnectionHolder) this.second).eventStore;
                ComponentName componentName = (ComponentName) this.first;
                eventStore.checkOnWorkerThread();
                if (eventStore.service != null) {
                    eventStore.service = null;
                    eventStore.getLogger().verbose.logValue("Disconnected from device MeasurementService", componentName);
                    eventStore.checkOnWorkerThread();
                    eventStore.onDisconnected();
                }
                return;
            }
            // Sends the current screen to the remote service. A null screen is sent as id 0 with
            // null name and class. The idle timeout is reset only after a successful call, and a
            // RemoteException is logged.
            case 6: {
                EventStore eventStore = (EventStore) this.second;
                RemoteService service = eventStore.service;
                if (service == null) {
                    eventStore.getLogger().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    PaymentMethodClickListener screen = (PaymentMethodClickListener) this.first;
                    if (screen == null) {
                        service.setCurrentScreen(0L, null, null, eventStore.getContext().getPackageName());
                    } else {
                        service.setCurrentScreen(screen.id, screen.name, screen.className, eventStore.getContext().getPackageName());
                    }
                    eventStore.resetIdleTimeout();
                    return;
                }
                catch (RemoteException exception) {
                    eventStore.getLogger().error.logValue("Failed to send current screen to the service", exception);
                    return;
                }
            }
            // Sets or clears the event interceptor. A null argument always clears it, and the same
            // instance may be set again. A different instance is accepted only while none is set;
            // otherwise checkState fails with the message shown.
            case 5: {
                DatabaseHelper helper = ((AppMeasurementDynamiteService) this.second).a.databaseHelper;
                TriggerHandler.ensureActive(helper);
                io.sentry.Z0_2 interceptor = (io.sentry.Z0_2) this.first;
                helper.checkOnWorkerThread();
                helper.checkInitialized();
                if (interceptor != null) {
                    EventInterceptor existing = helper.eventInterceptor;
                    if (interceptor != existing) {
                        Checks.checkState("EventInterceptor already set.", existing == null);
                    }
                }
                helper.eventInterceptor = interceptor;
                return;
            }
            // Saves the proposed DMA consent settings only when their source takes precedence over
            // that of the settings already stored under the same preference key. A
            // lower-precedence proposal is only logged.
            case 4: {
                ConsentStore consentStore = ((DatabaseHelper) this.first).getConsentStore();
                ItemInfo settings = (ItemInfo) this.second;
                consentStore.checkOnWorkerThread();
                consentStore.checkOnWorkerThread();
                ItemInfo stored = ItemInfo.parse(consentStore.getPreferences().getString("dma_consent_settings", null));
                if (ConsentPrecedence.hasPrecedence(settings.source, stored.source)) {
                    SharedPreferences.Editor editor = consentStore.getPreferences().edit();
                    editor.putString("dma_consent_settings", settings.serialized);
                    editor.apply();
                    Logger2 logger = ((DatabaseHelper) this.first).getLogger();
                    ItemInfo applied = (ItemInfo) this.second;
                    logger.verbose.logValue("Setting DMA consent(FE)", applied);
                    EventStore eventStore = ((DatabaseHelper) this.first).getEventStore();
                    eventStore.checkOnWorkerThread();
                    eventStore.checkInitialized();
                    // The change reaches the service either as a queued ServiceTask, when the
                    // store does not use the remote service or that service reports version 241200
                    // or later, or otherwise through a restart of the event store.
                    if (!eventStore.usesRemoteService() || eventStore.getUtils().getServiceVersion() >= 241200) {
                        EventStore store = ((DatabaseHelper) this.first).getEventStore();
                        store.checkOnWorkerThread();
                        store.checkInitialized();
                        store.enqueue(new ServiceTask(store, 1));
                        return;
                    }
                    ((DatabaseHelper) this.first).getEventStore().restart(false);
                    return;
                }
                Logger2 logger = ((DatabaseHelper) this.first).getLogger();
                Integer source = ((ItemInfo) this.second).source;
                logger.info.logValue("Lower precedence consent source ignored, proposed source", source);
                return;
            }
            case 3: {
                ((DatabaseHelper) this.first).setMeasurementEnabled((Boolean) this.second, true);
                return;
            }
            // Answers a session id request. An id is returned only when analytics storage consent
            // is granted, the session has not expired at the current time and the stored id is
            // non-zero; in every other case the callback receives null.
            case 2: {
                SessionTracker tracker = ((DatabaseHelper) this.first).getSessionTracker();
                Long sessionId;
                if (tracker.getConsentStore().getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    ConsentStore consentStore = tracker.getConsentStore();
                    if (!consentStore.isSessionExpired(System.currentTimeMillis()) && tracker.getConsentStore().sessionId.get() != 0L) {
                        sessionId = tracker.getConsentStore().sessionId.get();
                    } else {
                        sessionId = null;
                    }
                } else {
                    tracker.getLogger().debug.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                }
                if (sessionId != null) {
                    ResultDispatcher dispatcher = ((TriggerHandler) ((DatabaseHelper) this.first).owner).resultDispatcher;
                    TriggerHandler.ensureReady(dispatcher);
                    dispatcher.deliverLong((zzdo) this.second, sessionId);
                    return;
                }
                // A null answer goes straight to the callback, and a RemoteException from it is
                // logged rather than rethrown.
                try {
                    ((zzdo) this.second).zza(null);
                }
                catch (RemoteException exception) {
                    Logger2 logger = ((TriggerHandler) ((DatabaseHelper) this.first).owner).logger;
                    TriggerHandler.ensureInitialized(logger);
                    logger.error.logValue("getSessionId failed with exception", exception);
                }
                return;
            }
            // Replaces the controller's current id, and resets the controller only when a previous
            // non-null id differs from the new value. Example: null then "abc" sets the id without
            // a reset, "abc" then "xyz" resets, and "abc" then "abc" only sets the id again.
            case 1: {
                ClientBase client = (DatabaseHelper) this.first;
                String value = (String) this.second;
                SessionController controller = client.getController();
                String current = controller.currentId;
                boolean changed = current != null && !current.equals(value);
                controller.currentId = value;
                if (!changed) return;
                client.getController().reset();
                return;
            }
            case 0:
        }
        // Type 0 falls out of the switch to here. The worker-thread check runs first, and below
        // SDK 30 nothing else happens. Otherwise, records not already covered by an uploaded
        // timestamp are added to the pending uploads, which are then processed. Example: with time
        // 100 stored for id 7, records (7, 90) and (7, 100) are skipped while (7, 120) is queued.
        DatabaseHelper helper = (DatabaseHelper) this.first;
        List uploads = (List) this.second;
        helper.checkOnWorkerThread();
        if (Build.VERSION.SDK_INT < 30) return;
        SparseArray uploaded = helper.getConsentStore().getUploadedTimestamps();
        for (UploadRecord record : (List<UploadRecord>) uploads) {
            // skip uploads already sent at or after this record's time
            if (uploaded.contains(record.id) && (Long) uploaded.get(record.id) >= record.timestamp) {
                continue;
            }
            helper.getPendingUploads().add(record);
        }
        helper.processPendingUploads();
    }

    /**
     * Only type 10 gets a custom form: the class's simple name followed by the callback in second,
     * which is appended as a new tail node of the builder's list. All other types use Object's
     * default form.
     */
    @Override
    public final String toString() {
        if (this.type != 10) {
            return super.toString();
        }
        ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName());
        FutureResultCallback callback = (FutureResultCallback) this.second;
        ValueHolder holder = new ValueHolder(22);
        builder.tail.next = holder;
        builder.tail = holder;
        holder.value = callback;
        return builder.toString();
    }
}
