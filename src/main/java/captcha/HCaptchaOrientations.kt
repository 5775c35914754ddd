/*
 * Supplies a kotlinx.serialization enum serializer for HCaptchaOrientation, pairing values() by
 * position with the names portrait and landscape, so any added constant needs a matching name;
 * each call builds a new serializer.
 */
package captcha

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

object HCaptchaOrientations {
    // Builds the serializer that writes the orientations by their serial names
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    val instance: () -> KSerializer<HCaptchaOrientation> = {
        createAnnotatedEnumSerializer(
            "com.stripe.hcaptcha.config.HCaptchaOrientation",
            HCaptchaOrientation.values(),
            arrayOf<String?>("portrait", "landscape"),
            arrayOf<Array<Annotation>?>(null, null)
        )
    }
}
