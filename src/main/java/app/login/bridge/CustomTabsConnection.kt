/*
 * Reacts to the Custom Tabs service connecting. It asks the service to warm up, then stores the
 * new client in a companion field shared by all instances, and then has the prefetcher prepare a
 * session.
 */
package app.login.bridge

import android.content.ComponentName
import android.os.RemoteException
import customtabs.TabsClient
import customtabs.TabsServiceConnection
import customtabs.TabsSession
import prefetch.SessionPrefetcher
import tabsservice.TabsService
import java.util.concurrent.locks.ReentrantLock

class CustomTabsConnection : TabsServiceConnection() {
    companion object {
        @JvmField
        val clientLock = ReentrantLock()
        @JvmField
        var client: TabsClient? = null
        @JvmField
        var session: TabsSession? = null
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, newClient: TabsClient) {
        // A RemoteException from warm-up is swallowed, so the client is still stored and the
        // session is still prepared.
        try {
            (newClient.service as TabsService).warmUp()
        } catch (e: RemoteException) {
            // do nothing
        }
        client = newClient
        SessionPrefetcher.prepareSession()
    }
}
