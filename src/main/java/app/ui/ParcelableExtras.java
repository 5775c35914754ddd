/*
 * Typed lookups of Parcelable values from Intent extras and Bundles, using the class-checked
 * overloads. It also builds PackageManager flag objects and resolves one content provider.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Messenger;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationResult;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionContract;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionResult;
import com.stripe.android.stripecardscan.cardimageverification.CardImageVerificationSheetParams;

import captcha.CaptchaDialogListener;

public abstract class ParcelableExtras {

    /**
     * This reads the same "extra_activity_result" key as getCvcResult. The caller must therefore
     * pick the method that matches the contract that produced the intent.
     */
    public static Object getActivityResult(Intent intent) {
        return intent.getParcelableExtra("extra_activity_result", BacsMandateConfirmationResult.class);
    }

    public static Object getCvcResult(Intent intent) {
        return intent.getParcelableExtra("extra_activity_result", CvcRecollectionResult.class);
    }

    /**
     * This shares the "extra_activity_args" key with getBacsArgs and differs only in the expected
     * class.
     */
    public static Object getCvcArgs(Intent intent) {
        return intent.getParcelableExtra("extra_activity_args", CvcRecollectionContract.Args.class);
    }

    public static Object getCardVerificationParams(Intent intent) {
        return intent.getParcelableExtra("request", CardImageVerificationSheetParams.class);
    }

    /**
     * GET_META_DATA is widened to long because the flags factory takes a long. The returned
     * ApplicationInfo then includes its meta-data bundle.
     */
    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of((long) PackageManager.GET_META_DATA);
    }

    public static PackageManager.ComponentInfoFlags componentInfoFlags() {
        // Zero requests the default lookup with no extra info.
        return PackageManager.ComponentInfoFlags.of(0);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }

    public static ProviderInfo resolveAppMarketProvider(
            PackageManager packageManager,
            PackageManager.ComponentInfoFlags flags
    ) {
        // Looks up the provider registered under this authority. The platform returns null when no
        // installed app declares it.
        return packageManager.resolveContentProvider(
                "com.huawei.appmarket.commondata",
                flags
        );
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        // This reads the Messenger passed in the "ClientCallbackMessenger" extra.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getCaptchaListener(Bundle b) {
        return b.getParcelable("hCaptchaDialogListener", CaptchaDialogListener.class);
    }

    public static Object getBacsArgs(Intent intent) {
        return intent.getParcelableExtra("extra_activity_args", BacsMandateConfirmationContract.Args.class);
    }

    public static Object getDialogIntent(Bundle b) {
        // This returns the PendingIntent stored under "dialog.intent", or null when that key is
        // absent.
        return b.getParcelable("dialog.intent", PendingIntent.class);
    }
}
