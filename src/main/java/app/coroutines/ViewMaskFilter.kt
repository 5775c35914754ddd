package app.coroutines

import android.view.View
import app.remote.FavoriteInstructionsRepository
import app.remote.FavoriteRemoteDataSource
import app.remote.TalbeNoRepository
import app.remote.TwilioChatRepository
import app.result.ApiResult
import app.util.Bounds
import com.amplitude.android.sessionreplay.filter.ViewFilter
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Like ApiDispatcher, source and job are untyped, and each method assumes the constructor that set
 * the matching types.
 */
class ViewMaskFilter : ViewFilter {
    val source: Any?

    constructor(
        regex: Regex, mapper: Function2<sg.t_2, View, Any?>
    ) {
        this.source = regex
        this.job = mapper
    }

    var job: Any? = null

    constructor(
        pattern: Any?,
    ) {
        this.source = pattern
        // Records the creating thread.
        this.job = Thread.currentThread()
    }

    constructor(
        source: io.sentry.r1_2,
        config: io.sentry.p1_2,
    ) {
        this.source = source
        // Fails fast on a null config, since captureThreads casts job to it.
        Bounds.requireNonNull(config, "The SentryOptions is required")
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
     * Returns null when target is empty, otherwise one entry per thread; target is changed in
     * place by adding the current thread.
     */
    fun captureThreads(
        allThreadFrames: ArrayList<Any?>?, target: MutableMap<Thread, Array<StackTraceElement>>,
        options: Boolean
    ): ArrayList<io.sentry.protocol.A_2>? {
        var itemsProvider: ArrayList<io.sentry.protocol.A_2>? = null
        val currentThread = Thread.currentThread()
        if (!target.isEmpty()) {
            itemsProvider = ArrayList()
            if (!target.containsKey(currentThread)) {
                target.put(currentThread, currentThread.stackTrace)
            }
            for ((key, value) in target) {
                // A thread is marked current when it is the calling thread and options is false,
                // or when its id is listed in allThreadFrames.
                val isCurrentThread = key == currentThread && !options ||
                        allThreadFrames != null && allThreadFrames.contains(key.id)
                val stackFrames = value
                val probability = io.sentry.protocol.A_2()
                probability.c = key.name
                probability.b = key.priority
                probability.a = key.id
                probability.i = key.isDaemon
                probability.d = key.state.name
                probability.e = isCurrentThread
                val frames =
                    (source as io.sentry.r1_2).a(stackFrames, false)
                // Stack frames are attached only if the options allow it and at least one frame
                // was produced.
                if ((job as io.sentry.p1_2).isAttachStacktrace && frames != null && frames.isNotEmpty()) {
                    val stackTrace = io.sentry.protocol.z_2(frames)
                    stackTrace.c = true
                    probability.w = stackTrace
                }
                itemsProvider.add(probability)
            }
        }
        return itemsProvider
    }

    override fun matches(
        viewInfo: sg.t_2,
        view: View
    ): Boolean {
        // The mapper must return a CharSequence, or the cast throws.
        val name = (job as Function2<Any?, Any?, Any?>).invoke(viewInfo, view) as CharSequence
        return (source as Regex).d(name)
    }

    /**
     * Combines this filter with another.
     */
    override fun or(other: ViewFilter): ViewFilter {
        return ViewFilterCombo(this, other)
    }

    fun addFavorite(id: Int,
                    status: Int,
                    fn: (ApiResult<FavoriteResponse>) -> Unit) {
        val sanitizer = FavoriteRequestBody(id, status)
        // Overwrites job, so only the latest request is kept for cancellation.
        this.job = CoroutineScope(Dispatchers.IO).launch {
            val furniture = FavoriteRequestLambda(this@ViewMaskFilter, sanitizer, fn)
            furniture.execute()
        }

    }

    fun loadFavorites(
        onResult: (ApiResult<FavoriteListResponse>?) -> Unit,
        page: Int
    ) {
        val patternHandler =
            FavoriteRequestBody(page)

        this.job = CoroutineScope(Dispatchers.IO).launch {
            val methodCache =
                CreateFavoriteFlow(this@ViewMaskFilter, patternHandler, onResult)
            methodCache.execute()
        }
    }
}
