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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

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
        // Each refresh is started in its own coroutine; the worker does not wait for them to finish.
        CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO),
            null,
            null,
            FetchAndDispatchLambda(
                quanomexUseCase,
                ResultHandler.VOUCHER_UPDATE
            ),
            3
        )
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, ProducerFetchDispatch(
            quanomexUseCase,
            ResultHandler.NO_OP_ONE
        ), 3)
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, ProducerFetchThenDeliver(
            quanomexUseCase,
            ResultHandler.NO_OP_TWO
        ), 3)
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, LoadProfileAndReport(
            quanomexUseCase,
            ResultHandler.NO_OP_THREE
        ), 3)

        // Success is returned right after the refreshes are launched, so it says nothing about
        // whether they later succeed.
        return Result.success()
    }
}
