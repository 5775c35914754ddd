/*
 * ViewMaskFilter is a holder whose constructor chooses what source and job mean. The Sentry
 * constructor pairs a stack trace factory with options, and captureThreads uses both to turn a
 * thread-to-stack map into Sentry thread records. The pattern constructor records the constructing
 * thread in job. The repository constructors back addFavorite and removeFavorite, which launch
 * helper lambdas on Dispatchers.IO with this instance and keep the latest Job in job, also exposed
 * as predicate.
 */
package app.coroutines

import android.view.View
import app.remote.FavoriteInstructionsRepository
import app.remote.FavoriteRemoteDataSource
import app.remote.TalbeNoRepository
import app.remote.TwilioChatRepository
import app.result.ApiResult
import io.sentry.util.Objects
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewMaskFilter {
    val source: Any?

    var job: Any? = null

    constructor(
        pattern: Any?,
    ) {
        this.source = pattern
        // Here job holds the thread that ran the constructor, not a coroutine.
        this.job = Thread.currentThread()
    }

    constructor(
        source: io.sentry.SentryStackTraceFactory,
        config: io.sentry.SentryOptions,
    ) {
        this.source = source
        // A null config fails here, at construction, instead of at the later cast in
        // captureThreads.
        Objects.requireNonNull(config, "The SentryOptions is required")
        this.job = config
    }

    constructor(
        ctx: FavoriteRemoteDataSource,
    ) {
        this.source = ctx
    }

    constructor(
        remoteRepository: FavoriteInstructionsRepository,
    ) {
        this.source = remoteRepository
    }

    constructor(
        firestore: TalbeNoRepository,
    ) {
        this.source = firestore
    }

    /** The order-rating repository of the TalbeNoRepository instance (FetchCall reads it). */
    val talbeNoRepository: Any?
        get() = source

    constructor(connection: TwilioChatRepository) {
        this.source = connection
    }

    /**
     * Needs the Sentry constructor. Returns null for an empty map. Otherwise it adds the calling
     * thread with its own stack if missing, which changes the caller's map, and builds one
     * SentryThread per entry.
     */
    fun captureThreads(
        allThreadFrames: ArrayList<Any?>?, target: MutableMap<Thread, Array<StackTraceElement>>,
        options: Boolean
    ): ArrayList<io.sentry.protocol.SentryThread>? {
        var itemsProvider: ArrayList<io.sentry.protocol.SentryThread>? = null
        val currentThread = Thread.currentThread()
        if (!target.isEmpty()) {
            itemsProvider = ArrayList()
            if (!target.containsKey(currentThread)) {
                target.put(currentThread, currentThread.stackTrace)
            }
            for ((key, value) in target) {
                // A thread is current when it is the calling thread and options is false, or when
                // its id is in allThreadFrames. For example, with options true and a null list, no
                // thread is current.
                val isCurrentThread = key == currentThread && !options ||
                        allThreadFrames != null && allThreadFrames.contains(key.id)
                val stackFrames = value
                val probability = io.sentry.protocol.SentryThread()
                probability.name = key.name
                probability.priority = key.priority
                probability.id = key.id
                probability.isDaemon = key.isDaemon
                probability.state = key.state.name
                probability.isCurrent = isCurrentThread
                val frames =
                    (source as io.sentry.SentryStackTraceFactory).getStackFrames(stackFrames, false)
                // Frames are attached only when the options allow stack traces and the factory
                // returned at least one frame. Each attached trace is flagged as a snapshot.
                if ((job as io.sentry.SentryOptions).isAttachStacktrace && frames != null && frames.isNotEmpty()) {
                    val stackTrace = io.sentry.protocol.SentryStackTrace(frames)
                    stackTrace.snapshot = true
                    probability.stacktrace = stackTrace
                }
                itemsProvider.add(probability)
            }
        }
        return itemsProvider
    }


    fun addFavorite(id: Int,
                    status: Int,
                    fn: (ApiResult<*>) -> Unit) {
        // The body pairs the favorite id with the status and is built before the coroutine starts.
        val sanitizer = FavoriteRequestBody(id, status)
        // A new launch replaces the reference in job, so predicate and cancellation see only the
        // latest request.
        this.job = CoroutineScope(Dispatchers.IO).launch {
            val furniture = FavoriteRequestLambda(this@ViewMaskFilter, sanitizer, fn)
            furniture.invoke(this)
        }

    }

    fun removeFavorite(
        onResult: (ApiResult<*>) -> Unit,
        page: Int
    ) {
        val patternHandler =
            FavoriteRequestBody(page)

        this.job = CoroutineScope(Dispatchers.IO).launch {
            val methodCache =
                CreateFavoriteFlow(this@ViewMaskFilter, patternHandler, onResult)
            // The lambda receives the launched coroutine's scope.
            methodCache.invoke(this)
        }
    }

    /** The repository slot as the rating, chat and favorite jobs read it. */
    val repository: Any?
        get() = source

    /**
     * Throws ClassCastException unless the instance was built with the FavoriteRemoteDataSource
     * constructor.
     */
    val favoriteRepository: FavoriteRemoteDataSource

        get() = source as FavoriteRemoteDataSource

    /** The running request, under the name the background request manager keeps it. */
    var predicate: Any?
        get() = job
        set(value) {
            // Writing predicate replaces job itself, whatever that held before, whether a thread,
            // options or a Job.
            job = value
        }
}

