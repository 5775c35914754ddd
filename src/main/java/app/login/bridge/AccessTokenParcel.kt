/*
 * Carries a login token set across a Parcel: the access token, refresh token, user id, and issue
 * and expiry times in milliseconds. Fields are set one at a time after construction, and reading a
 * parcel back is left to a shared creator picked by index.
 */
package app.login.bridge

import android.os.Parcel
import android.os.Parcelable
import parcel.IndexedParcelCreator

class AccessTokenParcel : Parcelable {
    var accessToken: String? = null
        get() { return field }
        set(value) { field = value }

    var expiresAtMillis: Long = 0
        get() { return field }
        set(value) { field = value }

    var issuedAtMillis: Long = 0L
        get() { return field }
        set(value) { field = value }

    var refreshToken: String? = null
        get() { return field }
        set(value) { field = value }

    var userId: String? = null
        get() { return field }
        set(value) { field = value }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in a fixed order that differs from the declaration order; whatever reads the parcel
     * back must read these five values in exactly this order, or every later value shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accessToken)
        dest.writeString(this.refreshToken)
        dest.writeString(this.userId)
        dest.writeLong(this.issuedAtMillis)
        dest.writeLong(this.expiresAtMillis)
    }

    companion object {
        // Shared creator; the index picks this parcel type
        @JvmField
        val CREATOR: Parcelable.Creator<AccessTokenParcel> =
            IndexedParcelCreator(4) as Parcelable.Creator<AccessTokenParcel>
    }
}
