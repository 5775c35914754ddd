/*
 * Rebuilds many unrelated Parcelable types from a Parcel through one creator, choosing the target
 * class by the kind fixed at construction. createFromParcel and newArray use the same
 * kind-to-class table, so one instance yields objects and arrays of a single class. Each branch
 * reads values in the exact order the matching writer wrote them; reading in a different order
 * would misalign every later field. Any kind outside 0 to 28 falls through to ParcelableHolder4.
 */
package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import viewmodel.ViewModelFactory

class ParcelCreatorFactory(val kind: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(source: Parcel): Any? {
        // Most branches hand the whole Parcel to the target's constructor. The rest read a few
        // primitives here, and their read order is the wire format.
        when (kind) {
            0 -> {
                return MediaBrowserCompat.MediaItem(source)
            }
            1 -> {
                // Kind 1 goes through the framework MediaDescription first and returns null if its
                // creator yields null, before any field is copied.
                val mediaDescription = MediaDescription.CREATOR.createFromParcel(source)
                if (mediaDescription == null) {
                    return null
                }
                val mediaId = l_2.g(mediaDescription)
                val title = l_2.i(mediaDescription)
                val subtitle = l_2.h(mediaDescription)
                val description = l_2.c(mediaDescription)
                val icon = l_2.e(mediaDescription)
                val iconUri = l_2.f(mediaDescription)
                var extras = l_2.d(mediaDescription)
                if (extras != null) {
                    extras = ViewModelFactory.unparcel(extras)
                }
                // The media URI, if any, travels inside the extras under this key rather than as
                // its own field.
                val mediaUri =
                    if (extras != null) extras.getParcelable<Parcelable?>("android.support.v4.media.description.MEDIA_URI") as Uri? else null
                var uri = mediaUri

                if (mediaUri != null) {
                    // The flag plus a size of 2 means the extras held nothing but the two marker
                    // entries, so they collapse to null. For example, {MEDIA_URI,
                    // NULL_BUNDLE_FLAG} becomes null, while {MEDIA_URI, "k"} keeps "k" after both
                    // markers are removed; removing an absent key does nothing.
                    if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras!!.size() == 2) {
                        extras = null
                    } else {
                        extras!!.remove("android.support.v4.media.description.MEDIA_URI")
                        extras!!.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }

                // With no URI in the extras, the URI comes from m_2.a on the description instead.
                if (uri == null) {
                    uri = m_2.a(mediaDescription)
                }


                val descriptionCompat = MediaDescriptionCompat(
                    mediaId,
                    title,
                    subtitle,
                    description,
                    icon,
                    iconUri,
                    extras,
                    uri
                )
                // The framework description the compat object was built from is kept on it in
                // field w.
                descriptionCompat.w = mediaDescription
                return descriptionCompat
            }
            2 -> {
                return MediaMetadataCompat(source)
            }
            3 -> {
                // Wire order is type then value, the reverse of the constructor's argument order.
                val type = source.readInt()
                val value = source.readFloat()
                return RatingCompat(value, type)
            }
            4 -> {
                return holders.ParcelableHolder(source)
            }
            5 -> {
                val resultCode = source.readInt()
                var data: Intent? = null
                // An int flag precedes the optional Intent. A value of 0 means no Intent was
                // written and data stays null; any other value means an Intent follows.
                if (source.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(source)
                }
                return results.ActivityResult(resultCode, data)
            }
            6 -> {
                // Reads the sender, an optional Intent and two ints, in that order. A null sender
                // throws NullPointerException at the !! before the holder is built.
                val intentSender = source.readParcelable<Parcelable?>(IntentSender::class.java.classLoader) as IntentSender?
                return results.ParcelableHolder(
                    intentSender!!,
                    source.readParcelable<Parcelable?>(Intent::class.java.classLoader) as Intent?,
                    source.readInt(),
                    source.readInt()
                )
            }
            7 -> {
                val result = androidx.appcompat.widget.n_2()
                // The object is created empty and then filled from one int, so this kind's wire
                // format is a single int.
                result.a = source!!.readInt()
                return result
            }
            8 -> {
                // The constructor consumes its part of the Parcel first. The trailing byte is read
                // afterwards, and any nonzero value becomes true.
                val result = androidx.appcompat.widget.V_2(source)
                result.a = source!!.readByte() != 0.toByte()
                return result
            }
            9 -> {
                // Kinds 9 to 12 are each a single primitive: an int, a float, an int and a long.
                return savedstate.ParcelableHolder(source!!.readInt())
            }
            10 -> {
                return values.ParcelableHolder(source!!.readFloat())
            }
            11 -> {
                return values.ParcelableHolder2(source!!.readInt())
            }
            12 -> {
                return values.ParcelableHolder3(source!!.readLong())
            }
            13 -> {
                // As with kind 8, the constructor reads first and one int follows it.
                val result = viewstate.ParcelableHolder(source)
                result.value = source!!.readInt()
                return result
            }
            14 -> {
                return parcels.ParcelableHolder3(source)
            }
            15 -> {
                return parcels.ParcelableHolder2(source)
            }
            16 -> {
                return parcels.ParcelableHolder(source)
            }
            17 -> {
                return entries.ParcelableHolder(source)
            }
            18 -> {
                return entries.ParcelableHolder2(source)
            }
            19 -> {
                return entries.ParcelableHolder3(source)
            }
            20 -> {
                // The string is read before the int, even though the constructor takes the int
                // first. A null string throws NullPointerException.
                val from = source!!.readString()!!
                return labels.ParcelableHolder(source!!.readInt(), from)
            }
            21 -> {
                return records.ParcelableHolder(source!!)
            }
            22 -> {
                return items.ParcelableHolder(source!!)
            }
            23 -> {
                return items.ParcelableHolder2(source!!)
            }
            24 -> {
                return blocks.ParcelableHolder(source!!)
            }
            25 -> {
                return blocks.ParcelableHolder2(source!!)
            }
            26 -> {
                return frames.ParcelableHolder(source!!)
            }
            27 -> {
                return frames.ParcelableHolder2(source!!)
            }
            28 -> {
                return frames.ParcelableHolder3(source!!)
            }
            else -> {
                // Any kind not matched above, including negatives, ends here.
                return app.parcel2.ParcelableHolder4(source!!)
            }
        }
    }

    /**
     * Returns an all-null array of the same class that createFromParcel builds for this kind, so a
     * typed array from the framework can hold those objects. A kind without a branch gets
     * ParcelableHolder4 here as well.
     */
    override fun newArray(size: Int): Array<out Any?> {

        when (kind) {
            0 -> {
                return arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            }
            1 -> {
                return arrayOfNulls<MediaDescriptionCompat>(size)
            }
            2 -> {
                return arrayOfNulls<MediaMetadataCompat>(size)
            }
            3 -> {
                return arrayOfNulls<RatingCompat>(size)
            }
            4 -> {
                return arrayOfNulls<holders.ParcelableHolder>(size)
            }
            5 -> {
                return arrayOfNulls<results.ActivityResult>(size)
            }
            6 -> {
                return arrayOfNulls<results.ParcelableHolder>(size)
            }
            7 -> {
                return arrayOfNulls<androidx.appcompat.widget.n_2>(size)
            }
            8 -> {
                return arrayOfNulls<androidx.appcompat.widget.V_2>(size)
            }
            9 -> {
                return arrayOfNulls<savedstate.ParcelableHolder>(size)
            }
            10 -> {
                return arrayOfNulls<values.ParcelableHolder>(size)
            }
            11 -> {
                return arrayOfNulls<values.ParcelableHolder2>(size)
            }
            12 -> {
                return arrayOfNulls<values.ParcelableHolder3>(size)
            }
            13 -> {
                return arrayOfNulls<viewstate.ParcelableHolder>(size)
            }
            14 -> {
                return arrayOfNulls<parcels.ParcelableHolder3>(size)
            }
            15 -> {
                return arrayOfNulls<parcels.ParcelableHolder2>(size)
            }
            16 -> {
                return arrayOfNulls<parcels.ParcelableHolder>(size)
            }
            17 -> {
                return arrayOfNulls<entries.ParcelableHolder>(size)
            }
            18 -> {
                return arrayOfNulls<entries.ParcelableHolder2>(size)
            }
            19 -> {
                return arrayOfNulls<entries.ParcelableHolder3>(size)
            }
            20 -> {
                return arrayOfNulls<labels.ParcelableHolder>(size)
            }
            21 -> {
                return arrayOfNulls<records.ParcelableHolder>(size)
            }
            22 -> {
                return arrayOfNulls<items.ParcelableHolder>(size)
            }
            23 -> {
                return arrayOfNulls<items.ParcelableHolder2>(size)
            }
            24 -> {
                return arrayOfNulls<blocks.ParcelableHolder>(size)
            }
            25 -> {
                return arrayOfNulls<blocks.ParcelableHolder2>(size)
            }
            26 -> {
                return arrayOfNulls<frames.ParcelableHolder>(size)
            }
            27 -> {
                return arrayOfNulls<frames.ParcelableHolder2>(size)
            }
            28 -> {
                return arrayOfNulls<frames.ParcelableHolder3>(size)
            }
            else -> {
                return arrayOfNulls<app.parcel2.ParcelableHolder4>(size)
            }
        }
    }
}
