/*
 * Carries one push's fields as public finals and moves them between components through a Parcel.
 * The short constructor delegates to the full one, leaving type, media, buttons, category, the
 * silent fields and language null and contentAvailable false. The full constructor replaces a null
 * extraFields with an empty map. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because a Parcel carries no field names.
 */
package com.melrerel.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerel.internal.push.buttons.category.Button;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One received push, as handed to the app's receiver. It travels in intents, so it is Parcelable.
 */
public class PushData implements Parcelable {

    public final String uriType;
    public final long id;
    public final String title;
    public final String alert;
    public final String bigText;
    public final String sound;
    public final String pushOpenUri;
    public final String collapseKey;
    public final String type;
    public final String iosApxMedia;
    public final Integer badgeNumber;
    public final List<Button> buttons;
    public final String category;
    public final Boolean contentAvailable;
    public final String silentType;
    public final String silentData;
    public final String language;
    public final Map<String, String> extraFields;

    public PushData(String uriType, long id, String title, String alert, String bigText, String sound,
                    String pushOpenUri, String collapseKey, Integer badgeNumber, Map<String, String> extraFields) {
        this(uriType, id, title, alert, bigText, sound, pushOpenUri, collapseKey, null, null, badgeNumber,
                null, null, false, null, null, null, extraFields);
    }

    public PushData(String uriType, long id, String title, String alert, String bigText, String sound,
                    String pushOpenUri, String collapseKey, String type, String iosApxMedia, Integer badgeNumber,
                    List<Button> buttons, String category, Boolean contentAvailable, String silentType,
                    String silentData, String language, Map<String, String> extraFields) {
        this.uriType = uriType;
        this.id = id;
        this.title = title;
        this.alert = alert;
        this.bigText = bigText;
        this.sound = sound;
        this.pushOpenUri = pushOpenUri;
        this.collapseKey = collapseKey;
        this.type = type;
        this.iosApxMedia = iosApxMedia;
        this.badgeNumber = badgeNumber;
        this.buttons = buttons;
        this.category = category;
        this.contentAvailable = contentAvailable;
        this.silentType = silentType;
        this.silentData = silentData;
        this.language = language;
        // Other values, including the buttons list, are kept as the references passed in; only
        // extraFields gets a default.
        this.extraFields = extraFields != null ? extraFields : new HashMap<String, String>();
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel, so adding a
     * field means adding it to both in the same place.
     */
    protected PushData(Parcel in) {
        uriType = in.readString();
        id = in.readLong();
        title = in.readString();
        alert = in.readString();
        bigText = in.readString();
        sound = in.readString();
        pushOpenUri = in.readString();
        collapseKey = in.readString();
        type = in.readString();
        iosApxMedia = in.readString();
        // readValue restores a null badge number as null, which readInt could not.
        badgeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        String buttonsJson = in.readString();
        // A null string means the buttons were null when written, so null comes back; otherwise
        // Gson rebuilds an ArrayList.
        buttons = buttonsJson == null ? null : new Gson().<List<Button>>fromJson(buttonsJson,
                new TypeToken<ArrayList<Button>>() { }.getType());
        category = in.readString();
        contentAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        silentType = in.readString();
        silentData = in.readString();
        language = in.readString();
        // After the trip extraFields is a HashMap filled by readMap, whatever map type was
        // written.
        extraFields = new HashMap<>();
        in.readMap(extraFields, String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uriType);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(alert);
        dest.writeString(bigText);
        dest.writeString(sound);
        dest.writeString(pushOpenUri);
        dest.writeString(collapseKey);
        dest.writeString(type);
        dest.writeString(iosApxMedia);
        // writeValue tags the value's type, so a null Integer survives and readValue can restore
        // it.
        dest.writeValue(badgeNumber);
        // The buttons are plain Gson models, so they travel as their JSON text.
        dest.writeString(buttons == null ? null : new Gson().toJson(buttons));
        dest.writeString(category);
        dest.writeValue(contentAvailable);
        dest.writeString(silentType);
        dest.writeString(silentData);
        dest.writeString(language);
        dest.writeMap(extraFields);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild parcelled PushData.
     */
    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        @Override
        public PushData createFromParcel(Parcel in) {
            return new PushData(in);
        }

        @Override
        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };

    @Override
    public String toString() {
        // Lists only some fields: bigText, collapseKey, media, badge, buttons, contentAvailable,
        // silentData and language are left out.
        return "PushData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", alert='" + alert + '\'' +
                ", uriType='" + uriType + '\'' +
                ", pushOpenUri='" + pushOpenUri + '\'' +
                ", type='" + type + '\'' +
                ", sound='" + sound + '\'' +
                ", category='" + category + '\'' +
                ", silentType='" + silentType + '\'' +
                ", extraFields=" + extraFields +
                '}';
    }
}
