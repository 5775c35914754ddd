/*
 * One Parcelable.Creator serves many types. Kind picks both the type that createFromParcel
 * rebuilds and the element type that newArray allocates, so both calls must come from an instance
 * with the same kind. Simple kinds delegate to a constructor that reads the parcel itself. The
 * others read fields here in a fixed sequence that must mirror the writer's order. Any unlisted
 * kind, negative ones included, falls through to DetailState.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.U0_2
import androidx.recyclerview.widget.V_2
import androidx.recyclerview.widget.W0_2
import androidx.versionedparcelable.ParcelImpl
import choices.ChoiceState
import com.auth0.android.jwt.JWT
import commands.DataCommand
import commands.DetailCommand
import commands.EmptyCommand
import commands.ListCommand
import commands.TimeCommand
import common.SpacerViewHolder
import navigation.SavedEntryState
import payloads.NamedValues
import records.MetadataEntry
import records.Segment
import records.SegmentList
import records.TimedEntry
import screens.DetailState
import screens.FormState
import screens.ListState
import screens.ScreenState
import styles.StyleState
import tags.TagFrame
import java.util.LinkedHashMap

class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any?> {

    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        0 -> FavoriteGetContinuation(parcel)
        1 -> AccountViewModel(parcel)
        2 -> HomeResultCallback(parcel)
        3 -> DeepLinkType(parcel)
        4 -> BottomSheetMessageBuilder(parcel)
        5 -> {
            // The user id must be present, because a null string throws here, while the native
            // account id may be null.
            val userId = parcel.readString()!!
            val nativeAccountId = parcel.readString()
            val scopes = SpacerViewHolder.copyOf(parcel.createStringArray()!!)
            TipAdapter(userId, nativeAccountId, scopes)
        }
        6 -> BaseAppFragment(parcel)

        7 -> MetadataEntry(parcel)

        8 -> {
            val items = mutableListOf<Segment>()
            // Items are appended to the empty list and resolved with Segment's class loader.
            parcel.readList(items, Segment::class.java.classLoader)
            SegmentList(items)
        }
        9 -> {
            // Fields are read as row id, timestamp, type, an order that differs from the
            // constructor's argument order.
            val rowId = parcel.readLong()
            val timestamp = parcel.readLong()
            val type = parcel.readInt()
            Segment(type, rowId, timestamp)
        }
        10 -> TimedEntry(parcel)

        11 -> DataCommand(parcel)

        12 -> DetailCommand(parcel)

        13 -> EmptyCommand()

        14 -> ListCommand(parcel)

        15 -> {
            val start = parcel.readLong()
            val end = parcel.readLong()
            TimeCommand(start, end)
        }
        16 -> TagFrame(parcel)

        17 -> SavedEntryState(parcel)

        18 -> V_2().apply {
            a = parcel.readInt()
            b = parcel.readInt()
            // Booleans travel as ints: only 1 gives true, and any other value gives false.
            c = parcel.readInt() == 1
        }
        19 -> U0_2().apply {
            a = parcel.readInt()
            b = parcel.readInt()
            d = parcel.readInt() == 1
            val colorsLen = parcel.readInt()
            // A length of zero or less leaves c untouched. Otherwise the array has exactly that
            // length, and Parcel.readIntArray throws if the written length differs.
            if (colorsLen > 0) {
                c = IntArray(colorsLen).also { parcel.readIntArray(it) }
            }
        }
        20 -> W0_2().apply {
            a = parcel.readInt()
            b = parcel.readInt()
            val colors1Len = parcel.readInt()
            // The length is stored even when zero; for example, 0 sets c to 0 and leaves d unset.
            c = colors1Len
            if (colors1Len > 0) {
                d = IntArray(colors1Len).also { parcel.readIntArray(it) }
            }
            val colors2Len = parcel.readInt()
            e = colors2Len
            if (colors2Len > 0) {
                f = IntArray(colors2Len).also { parcel.readIntArray(it) }
            }
            v = parcel.readInt() == 1
            w = parcel.readInt() == 1
            X = parcel.readInt() == 1
            // The list's elements are loaded with the class loader of U0_2.
            i = parcel.readArrayList(U0_2::class.java.classLoader)
        }
        21 -> ParcelImpl(parcel)

        22 -> {
            val header = parcel.readString()!!
            val size = parcel.readInt()
            // The parcel holds a header, a count, then that many key-value pairs, and the map
            // keeps their parcel order. A repeated key keeps only its last value: count 2 with
            // pairs a=x then a=y yields the single entry a=y.
            val contents = LinkedHashMap<String, String>(size)
            for (index in 0 until size) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                contents[key] = value
            }
            NamedValues(header, contents)
        }
        // The constructor consumes the leading part of the parcel, and this block reads the
        // remaining fields after it.
        23 -> StyleState(parcel).apply {
            text = parcel.readString()
            scale = parcel.readFloat()
            checked = parcel.readInt() == 1
            hint = parcel.readString()
            start = parcel.readInt()
            end = parcel.readInt()
        }
        24 -> ChoiceState(parcel).apply {
            val length = parcel.readInt()
            // The array is sized from the length prefix, so readStringArray gets the exact length
            // it checks against.
            options = arrayOfNulls<String>(length).apply { parcel.readStringArray(this) }
            selectedIndex = parcel.readInt()
            title = parcel.readString()
        }
        // Rebuilt from a single token string, which must not be null.
        25 -> JWT(parcel.readString()!!)

        26 -> ScreenState(parcel)

        27 -> FormState(parcel)

        28 -> ListState(parcel)

        else -> DetailState(parcel)
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<FavoriteGetContinuation>(size)
        1 -> arrayOfNulls<AccountViewModel>(size)
        2 -> arrayOfNulls<HomeResultCallback>(size)
        3 -> arrayOfNulls<DeepLinkType>(size)
        4 -> arrayOfNulls<BottomSheetMessageBuilder>(size)
        5 -> arrayOfNulls<TipAdapter>(size)
        6 -> arrayOfNulls<BaseAppFragment>(size)
        7 -> arrayOfNulls<MetadataEntry>(size)
        8 -> arrayOfNulls<SegmentList>(size)
        9 -> arrayOfNulls<Segment>(size)
        10 -> arrayOfNulls<TimedEntry>(size)
        11 -> arrayOfNulls<DataCommand>(size)
        12 -> arrayOfNulls<DetailCommand>(size)
        13 -> arrayOfNulls<EmptyCommand>(size)
        14 -> arrayOfNulls<ListCommand>(size)
        15 -> arrayOfNulls<TimeCommand>(size)
        16 -> arrayOfNulls<TagFrame>(size)
        17 -> arrayOfNulls<SavedEntryState>(size)
        18 -> arrayOfNulls<V_2>(size)
        19 -> arrayOfNulls<U0_2>(size)
        20 -> arrayOfNulls<W0_2>(size)
        21 -> arrayOfNulls<ParcelImpl>(size)
        22 -> arrayOfNulls<NamedValues>(size)
        23 -> arrayOfNulls<StyleState>(size)
        24 -> arrayOfNulls<ChoiceState>(size)
        25 -> arrayOfNulls<JWT>(size)
        26 -> arrayOfNulls<ScreenState>(size)
        27 -> arrayOfNulls<FormState>(size)
        28 -> arrayOfNulls<ListState>(size)
        else -> arrayOfNulls<DetailState>(size)
    } as Array<Any?>
}
