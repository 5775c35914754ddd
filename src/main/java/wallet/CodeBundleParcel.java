/*
 * Carries an int code and a Bundle across a Parcel, writing the code as field 2 and the bundle as
 * field 3. Every field write sits between an opening call and a closing call, and the closing call
 * receives the opening call's return value.
 */
package wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.app.a0_2;

import safeparcel.SafeParcelableBase;

public final class CodeBundleParcel extends SafeParcelableBase {

    @NonNull
    public static final Parcelable.Creator<CodeBundleParcel> CREATOR =
            new ParcelCreators(0);
    public final int code;
    public final Bundle extras;

    public CodeBundleParcel(int code, Bundle extras) {
        super(0);
        new Bundle();
        this.code = code;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int marker = a0_2.s0(20293, dest);
        a0_2.u0(dest, 2, 4);
        dest.writeInt(code);
        a0_2.c0(dest, 3, extras, false);
        a0_2.t0(marker, dest);
    }
}
