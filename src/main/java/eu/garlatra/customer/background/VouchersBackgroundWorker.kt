package eu.garlatra.customer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.callbacks2.ResultHandler
import app.coroutines.FetchAndDispatchLambda
import app.coroutines.LoadProfileAndReport
import app.coroutines.ProducerFetchDispatch
import app.coroutines.ProducerFetchThenDeliver
import app.coroutines.RepositoryHolder
import app.storage.UserStorage
import launcher.CoroutineLauncher
import app.result.ApiResult
import eu.garlatra.customer.domain.models.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

/**
 * Background worker that refreshes voucher and related data, but only for users who hold a club
 * card.
 */
class VouchersBackgroundWorker(val quanomexUseCase: RepositoryHolder, appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Without a club card there is nothing to refresh, so the run is reported as failed rather
        // than successful.
        if (!UserStorage.hasClubCard()) {
            return Result.failure()
        }
        // Set when a refresh answers with an error, so that WorkManager runs the work again later.
        var failed = false
        val noteFailure = { handler: ResultHandler -> { result: ApiResult<*> -> if (result.status == Status.ERROR) failed = true; handler(result) } }
        // Each refresh is started in its own coroutine; the worker waits for all of them to finish.
        coroutineScope {
            CoroutineLauncher.launch(
                this,
                Dispatchers.IO,
                null,
                FetchAndDispatchLambda(
                    quanomexUseCase,
                    noteFailure(ResultHandler.VOUCHER_UPDATE)
                ),
                3
            )
            CoroutineLauncher.launch(this, Dispatchers.IO, null, ProducerFetchDispatch(
                quanomexUseCase,
                noteFailure(ResultHandler.NO_OP_ONE)
            ), 3)
            CoroutineLauncher.launch(this, Dispatchers.IO, null, ProducerFetchThenDeliver(
                quanomexUseCase,
                noteFailure(ResultHandler.NO_OP_TWO)
            ), 3)
            CoroutineLauncher.launch(this, Dispatchers.IO, null, LoadProfileAndReport(
                quanomexUseCase,
                noteFailure(ResultHandler.NO_OP_THREE)
            ), 3)
        }

        // Success only once every refresh has answered without an error; otherwise WorkManager
        // retries the work.
        return if (failed) Result.retry() else Result.success()
    }
}
