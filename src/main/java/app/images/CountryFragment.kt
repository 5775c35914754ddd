/*
 * Shows the numbered image for one pager page, with a country-specific variant for one flavor.
 * onCreate reads the position, country code and pager height from the arguments. onCreateView
 * inflates the frame and stores the binding that onViewCreated later dereferences. onViewCreated
 * builds the drawable name from these values and loads it into the image view.
 */
package app.images

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.databinding.FrameImageBinding
import eu.garlatra.customer.R
import config.AppFlavor
import androidx.viewbinding.ViewBindings

/**
 * Unless the arguments say otherwise, position stays -1 and one is added to it in onViewCreated, so
 * the image looked up is img_auth_0.
 */
class CountryFragment : Fragment() {
    var position = -1
    var countryCode: String? = null
    var viewPagerHeight = -1
    var imageHeight = -1
    var binding: FrameImageBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b:Bundle? = arguments
        if(b != null) {
            position = b.getInt("position")
            // getString returns null for a missing key, which matches neither country, so the
            // generic image is kept.
            countryCode = b.getString("country_code")
            viewPagerHeight =  b.getInt("view_pager_height")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.frame_image, container, false)
        val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        binding = FrameImageBinding(layout, image, 1)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundDrawable = resources.getDrawable(R.drawable.promo_background_details)
        imageHeight = backgroundDrawable.intrinsicHeight
        // Image names are numbered from 1, so one is added to the stored position
        val pos = position + 1
        var imageName = "img_auth_$pos"
        val flavor = AppFlavor.getFlavor()
        // One flavor ships separate images per country
        if (flavor == "Garlatra" && (countryCode == "ie" || countryCode == "uk")) {
            // The country suffix is added before _big, so when both apply the name ends in country
            // then size.
            imageName = "${imageName}_${countryCode}"
        }
        // Example: the Garlatra flavor, country uk, position 0, a 1400 px pager and a 1000 px
        // background give img_auth_1_uk_big; any other country gives img_auth_1_big.
        if (viewPagerHeight > imageHeight) {
            imageName = "${imageName}_big"
        }
        // A name with no matching drawable yields id 0, and getDrawable then throws.
        val img_id = resources.getIdentifier(imageName, "drawable", context?.packageName)
        val drawable = resources.getDrawable(img_id)
        binding!!.image.setImageDrawable(drawable)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
