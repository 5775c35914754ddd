package app.analytics;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdw;

public final class AppSettings {

    /** Application context. */
    public final Context context;

    public String packageName;

    public final Long installTime;

    /** Settings given to the constructor, or null if none were given. */
    public zzdw remoteConfig;

    public boolean initialized;

    public String appId;

    public String appVersion;

    public long sampleRate;

    public String instanceId;

    /** Value of "dataCollectionDefaultEnabled" from the given settings, defaulting to true. */
    public Boolean collectionEnabled;

    public AppSettings(Context context, zzdw settings, Long installTime) {
        // Set default values.
        initialized = true;

        app.common.ApiUrls.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        app.common.ApiUrls.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.installTime = installTime;


        // Copy the values from the given settings.
        if (settings != null) {
            this.remoteConfig = settings;

            appId = settings.zzf;
            appVersion = settings.zze;
            packageName = settings.zzd;
            initialized = settings.zzc;
            sampleRate = settings.zzb;
            instanceId = settings.zzh;

            BaseBundle globalSettings = settings.zzg;
            if (globalSettings != null) {
                collectionEnabled = globalSettings.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }

}
