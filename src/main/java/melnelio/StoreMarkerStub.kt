/*
 * Handles binder transaction code 1, which carries a marker in the parcel. It reads the marker's
 * id, finds the fragment's store with that id, opens its details and replies with 1. Other codes
 * return false.
 */
package melnelio

import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.internal.maps.zzac
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.RuntimeRemoteException
import eu.garlatra.customer.domain.models.QuanomexStore
import app.storelocator.StoreLocatorMapFragment
import v8.e_2
import x8.b_2

abstract class StoreMarkerStub(descriptor: String?) : zzb(descriptor) {

    override fun zza(code: Int, data: Parcel?, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            1 -> {
                val markerDelegate = zzac.zzb(data!!.readStrongBinder())
                zzc.zzc(data)

                val fragment = (this as e_2).a as StoreLocatorMapFragment
                val marker = b_2(markerDelegate)
                val markerId: String? = try {
                    marker.a.zzm()
                } catch (e: RemoteException) {
                    // Remote failures are rethrown unchecked.
                    throw RuntimeRemoteException(e)
                }
                val storesList = fragment.stores

                var selectedStore: QuanomexStore? = null
                // Find the store whose id matches the marker
                if (markerId != null) {
                    // The first store whose id, as a string, equals the marker id is chosen; no
                    // match leaves null.
                    selectedStore = storesList.find { it.id.toString() == markerId }
                }
                // Passes a one-based position: a store at index 2 gives 3, and no match gives
                // indexOf -1 plus 1, which is 0.
                fragment.openStoreDetails(selectedStore, storesList.indexOf(selectedStore) + 1)

                reply!!.writeNoException()
                reply.writeInt(1)
                return true
            }
        }
        return false
    }
}
