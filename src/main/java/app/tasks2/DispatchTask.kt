/*
 * Runs one deferred action per instance, picking the branch from the integer kind and casting the
 * shared target to the type that branch expects, so a kind paired with a target of another type
 * fails with a ClassCastException. Many branches are single UI or lifecycle steps, such as
 * resetting scroll state, showing or hiding views, or releasing media resources. Two helpers serve
 * specific branches: kind 4 drains a SequentialExecutor through runQueue, and kind 14 refreshes an
 * InvalidationTracker inside a write transaction through collectInvalidatedIds. Any kind without
 * its own branch falls through to the trigger-registration branch.
 */
package app.tasks2

import analytics.BackgroundEvent
import app.analytics.Flags
import analytics.MeasurementCore
import analytics.ScheduledAction
import app.analytics.StoreTask
import app.analytics.TriggerHandler
import app.analytics.TriggerTask
import android.database.sqlite.SQLiteException
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.ViewPager
import androidx.work.Worker
import autoscroll.ListAutoScroller
import binding.ScreenBinding
import checkout.CheckoutUseCase
import com.denzcoskun.imageslider.ImageSlider
import com.google.android.gms.tasks.TaskCompletionSource
import compose.ComposeHostView
import drawables.ToggleDrawable
import drawer.DrawerDragCallback
import drawer.DrawerLayoutParams
import executor.ScheduledCallback
import executor.SequentialExecutor
import extractor.ExtractorInstance
import fingerprint.FingerprintFragment
import futures.PendingFuture
import gates.StartGate
import holders.PairHolder
import home.RefreshableScreen
import invalidation.InvalidationTracker
import java.io.IOException
import loading.ReleaseListener
import logging.Logger
import menus.PanelMenu
import overlay.LoadingOverlay
import playback.ProgressivePeriod
import androidx.sqlite.db.SimpleSQLiteQuery
import queue.QueueConsumer
import scroll.ScrollStateView
import ui.ScreenController
import updates.ScheduledUpdater
import util.StringUtils

/**
 * Runnable that performs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchTask(
    val target: Any,
    val kind: Int
) : Runnable {

    /** Creates a task that re-enables nested scrolling on [view]. */
    constructor(view: View) : this(view, 8)

    /** Reads the ids of invalidated tables, then runs the tracker's cleanup statement if any were found. */
    fun collectInvalidatedIds(): Set<Int> {
        // Case 14 calls this while holding the database read lock and inside a transaction it
        // opened, so the query and the cleanup statement commit or roll back together.
        val target = target as InvalidationTracker
        val invalidatedIds = buildSet<Int> {
            // Each row's first column is taken as a table id, and only rows flagged invalidated =
            // 1 are read; the set drops duplicates, and use closes the cursor even if reading
            // throws.
            target.database.query(SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        // The cleanup statement runs only when something was read, so an empty log costs one query
        // and no write. Example: rows with ids 2 and 5 give {2, 5} and one execute().
        if (invalidatedIds.isNotEmpty()) {
            checkNotNull(target.cleanupStatement)
            val supportDb = target.cleanupStatement
            requireNotNull(supportDb)
            supportDb.execute()
        }
        return invalidatedIds
    }

    /** Drains the executor's queue on this thread, restoring the interrupt flag afterwards. */
    fun runQueue() {
        // Only one thread drains the queue at a time: state 4 marks an active drain and 1 an idle
        // one, and both are read and written under the queue's monitor.
        val target = target as SequentialExecutor
        var hasSetRunning = false
        var interrupted = false
        try {
            while (true) {
                val task = synchronized(target.queue) {
                    // The state check runs once per call. If another drain already set 4, this
                    // call returns at once and leaves the queue to that thread; otherwise the run
                    // count is bumped and this thread takes ownership.
                    if (!hasSetRunning) {
                        if (target.workerRunningState == 4) {
                            return
                        }
                        target.workerRunCount += 1L
                        target.workerRunningState = 4
                        hasSetRunning = true
                    }
                    // An empty queue ends the drain, and the state goes back to 1 while the lock
                    // is still held, so the next call to runQueue can claim it.
                    val next = target.queue.poll()
                    if (next == null) {
                        target.workerRunningState = 1
                        return
                    }
                    next
                }
                // Thread.interrupted() reads and clears the flag, so each task starts
                // uninterrupted; the flags seen are OR-ed together and restored once in the
                // finally block.
                interrupted = interrupted or Thread.interrupted()
                try {
                    // A RuntimeException from one task is logged and the loop moves on to the next
                    // task. An Error is not caught here and leaves the state at 4, which case 4
                    // handles.
                    task.run()
                } catch (e: RuntimeException) {
                    Logger.error("SequentialExecutor", "Exception while executing runnable $task", e)
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as HorizontalImagesViewHolder
                val p_ = target.windowCallback
                // When the menu is a PanelMenu, updates are suspended while it is rebuilt and
                // resumed in finally, even if a callback throws.
                val menu2 = target.obtainMenu()
                val p_2 = menu2 as? PanelMenu
                p_2?.suspendUpdates()
                try {
                    menu2.clear()
                    // onPreparePanel is only asked when onCreatePanelMenu returns true; if either
                    // returns false, the menu is left empty rather than half-built.
                    if (!p_.onCreatePanelMenu(0, menu2) || !p_.onPreparePanel(0, null, menu2)) {
                        menu2.clear()
                    }
                } finally {
                    p_2?.resumeUpdates()
                }
            }

            // Marks the drawable active and then invalidates it so it redraws with the new state.
            1 -> {
                (target as ToggleDrawable).setActive(true)
                (target as ToggleDrawable).invalidateSelf()
            }

            2 -> {
                val target = target as FingerprintFragment
                val context = target.getContext()
                // Without a context no string can be loaded, so the dialog is left as it is;
                // otherwise it returns to state 1 with the touch-sensor prompt.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    target.dialogModel.setDialogState(1)
                    target.dialogModel.setMessage(context.getString(com.example.tintin.R.string.fingerprint_dialog_touch_sensor))
                }
            }

            3 -> {
                val target = target as android.support.v4.media.session.h_2
                // getAndSet(null) claims the pending task atomically, so the handler callback is
                // removed only when a task was still set; a second run finds null and does
                // nothing.
                val andSet = (target.d as ScheduledCallback).task.getAndSet(null)
                if (andSet != null) {
                    (target.b as Handler).removeCallbacks(target.d as ScheduledCallback)
                }
            }

            4 -> {
                // If runQueue escapes with an Error, the state would stay 4 and every later
                // runQueue would return at its first check without draining, so it is reset to 1
                // under the queue lock before rethrowing.
                try {
                    runQueue()
                } catch (e: Error) {
                    val target = target as SequentialExecutor
                    synchronized(target.queue) {
                        target.workerRunningState = 1
                    }
                    throw e
                }
            }

            5 -> {
                (target as PendingFuture).cancel(true)
            }

            6 -> {
                val target = target as PairHolder
                // Drops both references the holder keeps.
                target.second = null
                target.first = null
            }

            7 -> {
                val target = target as ComposeHostView
                // Removes any other pending post of this same runnable, so only one simulated
                // event goes out.
                target.removeCallbacks(this)
                val motionEvent = target.previousMotionEvent
                if (motionEvent != null) {
                    // Filter trace: with a tool type other than 3, only actionMasked 1 is skipped;
                    // with tool type 3, actionMasked 10 and 1 are skipped. A kept event is resent
                    // with action 7 when actionMasked is 7 or 9, and with 2 otherwise. For
                    // example, tool type 3 with actionMasked 9 becomes 7, and tool type 1 with
                    // actionMasked 0 becomes 2.
                    val boolean = motionEvent.getToolType(0) == 3
                    val actionMasked = motionEvent.getActionMasked()
                    if (!(!boolean && actionMasked == 1 || (boolean && (actionMasked == 10 || actionMasked == 1)))) {
                        val action = if (actionMasked == 7) {
                            7
                        } else {
                            if (actionMasked != 9) 2 else 7
                        }
                        // The replay reuses the stored event and the last recorded event time
                        // rather than the current clock.
                        target.sendSimulatedEvent(motionEvent, action, target.lastEventTime, false)
                    }
                }
            }

            8 -> {
                (target as View).setNestedScrollingEnabled(true)
            }

            9 -> {
                val target = target as ListAutoScroller
                // Nothing happens once animating is false, and the runnable then stops reposting
                // itself.
                if (target.animating) {
                    // A pending reset restarts the ramp at the current time with stopTime -1,
                    // which keeps the stop test below false. It also seeds deltaTime, so the first
                    // frame's elapsed time is measured from the start.
                    if (target.needsReset) {
                        target.needsReset = false
                        target.ramp.startTime = AnimationUtils.currentAnimationTimeMillis()
                        target.ramp.stopTime = -1L
                        target.ramp.deltaTime = target.ramp.startTime
                        target.ramp.stopValue = 0.5f
                    }
                    val bVar = target.ramp
                    // Scrolling ends when a stop was recorded and its ramp-down period has passed,
                    // or when shouldAnimate() returns false.
                    if (bVar.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > bVar.stopTime + bVar.rampDownDuration
                        || !target.shouldAnimate()
                    ) {
                        target.animating = false
                    } else {
                        // Once per start, the target view gets a synthetic event with action 3 at
                        // the current uptime; the event is recycled after use.
                        if (target.needsCancel) {
                            target.needsCancel = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                            target.targetView.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        // A deltaTime of 0 means the ramp never got a start time, so there is no
                        // base for measuring elapsed time.
                        if (bVar.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentAnimationTimeMillis: Long = AnimationUtils.currentAnimationTimeMillis()
                        val value = bVar.valueAt(currentAnimationTimeMillis)
                        // elapsed is the time since the previous frame, and deltaTime moves
                        // forward, so each frame counts only its own interval.
                        val elapsed = currentAnimationTimeMillis - bVar.deltaTime
                        bVar.deltaTime = currentAnimationTimeMillis
                        // The ramp value v is shaped by 4v - 4v², which peaks at 1 when v is 0.5
                        // and is 0 when v is 0 or 1. Example: 16 ms elapsed, v 0.25 and
                        // scrollFactor 10 give 16 × 0.75 × 10 = 120 pixels; toInt() truncates any
                        // fraction.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * bVar.scrollFactor).toInt()
                        target.listView.scrollListBy(delta)
                        // Reposting on the next animation frame keeps the loop going until a stop
                        // condition clears animating.
                        target.targetView.postOnAnimation(this)
                    }
                }
            }

            10 -> {
                (target as ScrollStateView).setScrollState(0)
            }

            11 -> {
                val target = target as DrawerDragCallback
                // Gravity 3 peeks the drawer at e(3), whose target left edge is edgeSize minus its
                // width; otherwise the drawer at e(5) targets width minus edgeSize. Example: a
                // 300-pixel drawer with edgeSize 20 targets left = -280, and in a 1080-wide layout
                // the other side targets 1060.
                val edgeSize = target.dragHelper.edgeSize
                val boolean2 = target.gravity == 3
                val j5 = target.drawerLayout
                val e: View?
                val e2: Int
                if (boolean2) {
                    e = j5.e(3)
                    e2 = (if (e != null) -e.width else 0) + edgeSize
                } else {
                    e = j5.e(5)
                    e2 = j5.width - edgeSize
                }
                // The drawer slides only when it is still further out than the peek position and
                // j5.h(e) is 0; it is then marked as peeking and the layout is redrawn.
                if (e != null && (boolean2 && e.left < e2 || !boolean2 && e.left > e2) && j5.h(e) == 0) {
                    val layoutParams = e.layoutParams as DrawerLayoutParams
                    target.dragHelper.slideViewTo(e, e2, e.top)
                    layoutParams.isPeeking = true
                    j5.invalidate()
                    // The drawer on the opposite side is looked up and, if present, passed to b
                    // with true.
                    val otherGravity = if (target.gravity == 3) {
                        5
                    } else {
                        3
                    }
                    val j6 = target.drawerLayout
                    val e3 = j6.e(otherGravity)
                    if (e3 != null) {
                        j6.b(e3, true)
                    }
                    // H0 guards the synthetic action 3 event, so children receive it only once; it
                    // goes to every child at the same uptime and is then recycled.
                    if (!j5.H0) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val obtain2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                        val childCount = j5.childCount
                        for (i in 0 until childCount) {
                            j5.getChildAt(i).dispatchTouchEvent(obtain2)
                        }
                        obtain2.recycle()
                        j5.H0 = true
                    }
                }
            }

            12 -> {
                StringUtils.validate(target)
                SystemClock.uptimeMillis()
                throw NullPointerException()
            }

            13 -> {
                val target = target as ReleaseListener as ProgressivePeriod
                // Each sample buffer is reset, and any session it holds is released through the
                // buffer's dispatcher and cleared together with its format, so no buffer keeps a
                // released session.
                for (buffer in target.sampleBuffers) {
                    buffer.reset(true)
                    val session = buffer.session
                    if (session != null) {
                        session.release(buffer.dispatcher)
                        buffer.session = null
                        buffer.sessionFormat = null
                    }
                }
                val h_2 = target.extractorHolder
                // The extractor instance is released and cleared only when present; d is cleared
                // in every case.
                val c_ = h_2.c as ExtractorInstance?
                if (c_ != null) {
                    c_.release()
                    h_2.c = null
                }
                h_2.d = null
            }

            14 -> {
                val target = target as InvalidationTracker
                // The read lock covers the whole check and transaction, and the finally block
                // unlocks it on every path, including the early return.
                val readLock2 = target.database.readWriteLock.readLock()
                readLock2.lock()
                val h: Set<Int> = try {
                    // Refresh runs only when the tracker is initialized, the pending flag was
                    // true, and no transaction is already open on the writable database. Because
                    // compareAndSet clears the flag, concurrent runs perform at most one refresh
                    // per time it is set.
                    if (!target.ensureInitialized()
                        || !target.pendingRefresh.compareAndSet(true, false)
                        || target.database.openHelper().writableDatabase().inTransaction()
                    ) {
                        return
                    }
                    val c_ = target.database.openHelper().writableDatabase()
                    // Reading and cleanup share one transaction. It is marked successful only if
                    // collectInvalidatedIds returns without throwing, and it is ended either way.
                    c_.beginTransaction()
                    try {
                        val ids = collectInvalidatedIds()
                        c_.setTransactionSuccessful()
                        ids
                    } finally {
                        c_.endTransaction()
                    }
                } catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    emptySet()
                } catch (e2: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2)
                    emptySet()
                } finally {
                    readLock2.unlock()
                }
                // Observers are notified after the read lock is released, under the observers'
                // monitor, each with the same set of ids.
                if (!h.isEmpty()) {
                    synchronized(target.observers) {
                        for (entry in target.observers) {
                            entry.value.notifyInvalidated(h)
                        }
                    }
                }
            }

            15 -> {
                (target as ViewPager).setScrollState(0)
                (target as ViewPager).populate()
            }

            16 -> {
                val target = target as ScheduledUpdater
                // The flag is cleared before update() runs, so it is already false for the
                // duration of that call.
                target.scheduled = false
                target.update()
            }

            17 -> {
                val target = target as Worker
                try {
                    // The result of target.a() is passed to target.a.j; any Throwable from either
                    // call goes to target.a.k instead of escaping the runnable.
                    val result = target.a()
                    target.a.j(result)
                } catch (e: Throwable) {
                    target.a.k(e)
                }
            }

            18 -> {
                val target = target as StartGate
                target.pending.set(false)
                if (!target.started.getAndSet(true)) {
                    throw NullPointerException()
                }
            }

            20 -> {
                val target = target as com.bumptech.glide.n_2
                target.c.d(target)
            }

            21 -> {
                val target = target as QueueConsumer
                // Items are removed and processed continuously. An interrupt restores the thread's
                // interrupt flag, and consumption resumes in the outer loop.
                while (true) {
                    try {
                        while (true) {
                            target.process(target.items.remove())
                        }
                    } catch (ignored: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            22 -> {
                val target = target as ImageSlider
                // The index wraps to 0 when it reaches f; the current index is then shown and
                // advanced for the next run. Example: e = f = 5 shows item 0 and leaves e at 1.
                if (target.e == target.f) {
                    target.e = 0
                }
                val viewPager = target.a!!
                val position = target.e
                target.e = position + 1
                viewPager.setCurrentItem(position, true)
            }

            24 -> {
                val target = target as LoadingOverlay
                // Clearing startTime and hiding both views ends the overlay.
                target.startTime = 0L
                target.primaryView.setVisibility(8)
                target.secondaryView.setVisibility(8)
            }

            25 -> {
                ((target as ScreenController).binding as ScreenBinding).loadingView.setVisibility(0)
            }

            26 -> {
                val target = target as RefreshableScreen
                target.refresh()
            }

            27 -> {
                val target = target as TaskCompletionSource<*>
                // trySetException fails when the task has already completed, so the warning is
                // logged only when the timeout wins.
                if (target.trySetException(IOException("TIMEOUT")))  {
                    Log.w("Rpc", "No response")
                }
            }

            28 -> {
                val target = target as BackgroundEvent
                val c: CheckoutUseCase = target.owner
                val app = c.service as MeasurementCore
                // Both the backgrounded preference and the inBackground field are set only after
                // checking that this runs on the worker thread.
                app.verifyOnWorkerThread()
                app.logger().debug.log("Application going to the background")
                app.prefs().backgrounded.set(true)
                app.verifyOnWorkerThread()
                app.inBackground = true
                // Sessions are ended only when the config is not restricted. The endSessionFirst
                // flag decides whether the session ends before or after the timeout action is
                // cancelled, with the same event time either way.
                if (!app.config().isRestricted()) {
                    val eventTime = target.eventTime
                    if (app.config().isFlagEnabled(null as String?, Flags.endSessionFirst)) {
                        app.sessionTracker.endSession(false, false, eventTime)
                        (app.sessionTracker.timeoutAction as ScheduledAction).cancel()
                    } else {
                        (app.sessionTracker.timeoutAction as ScheduledAction).cancel()
                        app.sessionTracker.endSession(false, false, eventTime)
                    }
                }
                app.logger().verbose.logValue("Application backgrounded at: timestamp_millis", target.timestampMillis)
                // Flushing on background requires the flag on both the core config and the client
                // config, and a store that is either not remote or reports a clientVersion of at
                // least 242600. Records loaded with loadRecords(true) are then queued as a
                // StoreTask of kind 2.
                if (app.config().isFlagEnabled(null as String?, Flags.flushOnBackground)) {
                    val h0_ = app.client()
                    h0_.verifyOnWorkerThread()
                    h0_.verifyInitialized()
                    if (h0_.config().isFlagEnabled(null as String?, Flags.flushOnBackground)) {
                        val b = h0_.store()
                        b.verifyOnWorkerThread()
                        b.verifyInitialized()
                        if (!b.isRemote() || b.device().clientVersion() >= 242600) {
                            val r = h0_.store()
                            r.verifyOnWorkerThread()
                            r.verifyInitialized()
                            val records = r.loadRecords(true)
                            r.enqueue(StoreTask(r, records, 2))
                            return
                        }
                    }
                }
            }

            else -> {
                // Every kind without a branch above, including 19 and 23, ends up here, so its
                // target must be a TriggerHandler.
                val target = target as TriggerHandler
                val settings = target.settings
                TriggerHandler.checkSettings(settings)
                settings.verifyOnWorkerThread()
                // Only eligibility 1 starts a new thread running a TriggerTask of kind 3 with the
                // client; any other value just logs that the app is not eligible.
                if (settings.triggerEligibility() == 1L) {
                    val client = target.client
                    TriggerHandler.checkClient(client)
                    val o0_ = TriggerTask(client, 3)
                    val thread = Thread(o0_)
                    thread.start()
                } else {
                    val log = target.log
                    TriggerHandler.checkLog(log)
                    log.info.log("registerTrigger called but app not eligible")
                }
            }
        }
    }
}
