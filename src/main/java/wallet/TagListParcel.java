/*
 * Writes two lists, three strings and a boolean as fields 2 and 4 through 8, skipping fields 1 and
 * 3. The two lists share one list call. The boolean enabled goes out as 1 or 0 at field 7, so an
 * enabled tag list writes 1 there. Instances of this class are what ConsumerWrapper passes to its
 * client.
 */
package wallet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import java.util.ArrayList;

import safeparcel.SafeParcelableBase;

public final class TagListParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<TagListParcel> CREATOR =
            new ParcelCreators(12);
    public ArrayList ids;
    public String name;
    public String value;
    public ArrayList tags;
    public boolean enabled;
    public String label;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = a0_2.s0(20293, dest);
        a0_2.j0(dest, 2, ids);
        a0_2.n0(dest, 4, name, false);
        a0_2.n0(dest, 5, value, false);
        a0_2.j0(dest, 6, tags);
        a0_2.u0(dest, 7, 4);
        dest.writeInt(enabled ? 1 : 0);
        a0_2.n0(dest, 8, label, false);
        a0_2.t0(header, dest);
    }

    public TagListParcel() {
        super(0);
    }
}
