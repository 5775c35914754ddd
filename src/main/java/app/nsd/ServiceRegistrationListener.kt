/*
 * NsdManager callback that calls NsdServiceRegistrar.registerService with retryTag again when
 * registration fails, or when NSD registered the service under a name other than the one
 * requested, as happens on a name conflict. Unregistration results are ignored.
 */
package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class ServiceRegistrationListener(
    private val serviceName: String,
    private val retryTag: String) : NsdManager.RegistrationListener {

  override fun onServiceRegistered(info: NsdServiceInfo) {
    // Registers again when the registered name differs from the requested one.
    if (serviceName != info.serviceName) {
      NsdServiceRegistrar.registerService(retryTag)
    }
  }

  override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
    NsdServiceRegistrar.registerService(retryTag)
  }

  override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
  }

  override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
  }
}
