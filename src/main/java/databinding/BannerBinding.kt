package databinding

import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The note banner on the coupon screen (R.id.bannerView with its message).
 */
class BannerBinding(val container: RelativeLayout, val message: TextView, val variant: Int) {
    val root: RelativeLayout get() = container
}
