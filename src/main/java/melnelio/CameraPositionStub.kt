/*
 * Handles binder transaction code 1 by reading the map's current camera position and saving it on
 * the store-locator fragment's view model. Any other code returns false, so it is left unhandled
 * here.
 */
package melnelio

import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.storelocator.StoreLocatorMapFragment
import v8.i_2
import melnelio.f_2

abstract class CameraPositionStub(descriptor: String?) : zzb(descriptor) {

    override fun zza(code: Int, data: Parcel?, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> {
                val fragment = (this as i_2).a.b as StoreLocatorMapFragment
                val viewModel = fragment.viewModel
                val map = fragment.map
                // Stores the map's current camera position in the view model
                val cameraPosition: CameraPosition? = if (map != null) {
                    try {
                        val delegate: zza = map.b as f_2
                        val result = delegate.zzJ(1, delegate.zza())
                        val position = zzc.zza(result, CameraPosition.CREATOR) as CameraPosition?
                        result.recycle()
                        position
                    } catch (e: RemoteException) {
                        // Remote failures are rethrown unchecked as RuntimeRemoteException.
                        throw RuntimeRemoteException(e)
                    }
                } else {
                    // With no map, the view model receives a null position.
                    null
                }
                viewModel.cameraPosition = cameraPosition

                // Marks the reply as successful before reporting the code as handled.
                reply!!.writeNoException()
                return true
            }
        }
        return false
    }
}
