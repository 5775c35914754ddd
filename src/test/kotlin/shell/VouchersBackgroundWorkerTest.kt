package shell

import testsupport.waitFor
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import eu.garlatra.customer.background.VouchersBackgroundWorker
import eu.garlatra.customer.firebase.MyFirebaseMessagingService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testsupport.AppTestRunner
import testsupport.TestApp
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppTestRunner::class)
@Config(application = TestApp::class)
class VouchersBackgroundWorkerTest {

    private val app get() = (RuntimeEnvironment.getApplication() as TestApp)

    /** A voucher push enqueues the worker (WorkManager keeps one instance per process: one test here). */
    private fun runAfterVoucherPush(): WorkInfo.State {
        // A phone's package manager names the app's process after its package; Robolectric leaves the name null,
        // and WorkManager then takes the test for a secondary process and never runs the work.
        app.applicationInfo.processName = app.packageName
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationCategory", "Voucher") }))
        val workManager = WorkManager.getInstance(app)
        return waitFor("the voucher worker") {
            workManager.getWorkInfosByTag(VouchersBackgroundWorker::class.java.name).get()
                .singleOrNull()?.state?.takeIf { it.isFinished }
        }
    }

    /** What the voucher screens hear on the app's event bus. */
    class Events {
        val posted = CopyOnWriteArrayList<String>()
        @Subscribe
        fun onEvent(event: String) {
            posted += event
        }
    }

    @Test
    fun aVoucherPushRefreshesAClubMembersVouchers() {
        TestApp.signIn(app)
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            // The vouchers come a second after they are asked for: the work is done only once they have
            TestApp.backend.hold("v7/voucher/GetActiveV2")
            Thread { Thread.sleep(1000); TestApp.backend.release() }.start()
            assertEquals(WorkInfo.State.SUCCEEDED, runAfterVoucherPush())
            // The refreshed vouchers came from the backend: the screens that show them are told
            assertTrue(events.posted.contains("tag_voucher_update"))
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }
}
