package shell

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import eu.garlatra.customer.background.VouchersBackgroundWorker
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import orders.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class VouchersBackgroundWorkerTest {

    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    /** A voucher push enqueues the worker (WorkManager keeps one instance per process: one test here). */
    private fun runAfterVoucherPush(): WorkInfo.State {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationCategory", "Voucher") }))
        val workManager = WorkManager.getInstance(app)
        return waitFor("the voucher worker") {
            workManager.getWorkInfosByTag(VouchersBackgroundWorker::class.java.name).get()
                .singleOrNull()?.state?.takeIf { it.isFinished }
        }
    }

    @Test
    fun aVoucherPushRefreshesAClubMembersVouchers() {
        TestApp.signIn(app)
        assertEquals(WorkInfo.State.SUCCEEDED, runAfterVoucherPush())
    }
}
