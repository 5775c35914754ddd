/*
 * Shows one numbered brand image inside a pager page. onCreate reads the page position and pager
 * height from the arguments. onCreateView inflates the frame and keeps a binding to its image
 * view. onViewCreated runs after that binding exists; it compares the pager height with the
 * background drawable's height to choose the normal or big variant, then loads that image by name.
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
import androidx.viewbinding.ViewBindings

/**
 * Unless the arguments say otherwise, position stays -1 and one past it is 0, which looks up the
 * brand image numbered 0.
 */
class BrandImageFragment : Fragment() {
    var position = -1
    var viewPagerHeight = -1
    var imageHeight = -1
    var binding: FrameImageBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b:Bundle? = arguments
        if(b != null) {
            // getInt returns 0 for a missing key, so arguments that lack position give pos 1, not
            // 0.
            position = b.getInt("position")
            viewPagerHeight =  b.getInt("view_pager_height")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.frame_image_brand, container, false)
        val image = ViewBindings.findChildViewById(view, R.id.image) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        // The binding has to be set here, because onViewCreated dereferences it with !!.
        binding = FrameImageBinding(layout, image, 0)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backgroundDrawable = resources.getDrawable(R.drawable.inspirational_background)
        imageHeight = backgroundDrawable.intrinsicHeight
        // Image names are numbered from 1, so one is added to the stored position
        val pos = position + 1
        // Example: a 1200 px pager over a 900 px background at position 2 picks
        // quanomex_img_auth_3_big; equal heights keep the plain name.
        val imageName: String = if (viewPagerHeight > imageHeight) {
            "quanomex_img_auth_${pos}_big"
        } else {
            "quanomex_img_auth_$pos"
        }
        // getIdentifier returns 0 when no drawable has this name, and getDrawable then throws.
        val img_id = resources.getIdentifier(imageName, "drawable", context?.packageName)
        val drawable = resources.getDrawable(img_id)
        binding!!.image.setImageDrawable(drawable)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
