package app.storemap

import android.os.RemoteException
import androidx.appcompat.view.MapController
import app.mapdelegates.UiSettingsDelegate
import app.mapready.MapReadyCallback
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.maps.model.RuntimeRemoteException

internal class MapSettingsCallback : MapReadyCallback {

    /**
     * The four blocks are independent; a RemoteException in any one aborts the rest, rethrown
     * unchecked as RuntimeRemoteException.
     */
    override fun onMapReady(googleMap: MapController) {
        // Each block sends one UI-settings transaction with the value 0 (disabled).
        try {
            // The delegate is fetched again for each block rather than shared.
            val delegate: zza = googleMap.uiSettings.delegate as UiSettingsDelegate
            val parcel = delegate.zza()
            parcel.writeInt(0)
            // The first argument selects which UI setting the transaction changes; the written 0
            // is its value.
            delegate.zzc(7, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            val delegate: zza = googleMap.uiSettings.delegate as UiSettingsDelegate
            val parcel = delegate.zza()
            parcel.writeInt(0)
            delegate.zzc(4, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            val delegate: zza = googleMap.uiSettings.delegate as UiSettingsDelegate
            val parcel = delegate.zza()
            parcel.writeInt(0)
            delegate.zzc(1, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            val delegate: zza = googleMap.uiSettings.delegate as UiSettingsDelegate
            val parcel = delegate.zza()
            parcel.writeInt(0)
            delegate.zzc(5, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

}
