/*
 * Supplies one page per PagerItem to a ViewPager. Each page inflates the viewpager_item layout,
 * tints its caption and hides the information block. It then hands the item's image resource, the
 * placeholder, the error image and a rounded ImageTransformation to an F_2 request bound to the
 * page's ImageView. items, inflater, textColorHex and errorResId must all be set before the pager
 * creates pages, because getCount and instantiateItem dereference or validate them.
 */
package gallery

import Jb.F_2
import Jb.z_2
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import eu.garlatra.customer.R
import pager.PagerItem
import transformations.ImageTransformation

class ImagePagerAdapter : PagerAdapter() {
  var items: List<PagerItem>? = null

  var inflater: LayoutInflater? = null

  var stamp: Long = 0L


    var transformRadius = 0
    var errorResId = 0
    var placeholderResId = 0
    var mode = 0
    var textColorHex: String? = null

    /**
     * Throws if items is still null, so the list must be assigned before the adapter is attached
     * to a pager.
     */
    override fun getCount() = items!!.size

    /**
     * An identity check is enough because instantiateItem returns the inflated layout itself as
     * the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageLayout = inflater!!.inflate(R.layout.viewpager_item, container, false)
        val imageView = imageLayout.findViewById<View>(R.id.image) as ImageView
        val infoLayout = imageLayout.findViewById<View>(R.id.information) as LinearLayout
        val imageInformation = imageLayout.findViewById<View>(R.id.imageInformation) as TextView
        imageInformation.setTextColor(Color.parseColor(textColorHex))

        val pagerItem = items!![position]
        // INVISIBLE hides the information block but keeps its space in the layout.
        infoLayout.visibility = View.INVISIBLE

        val imageLoader = z_2.d()
        val imageResId = pagerItem.imageResId!!
        if (imageResId == 0) {
            throw IllegalArgumentException("Resource ID must not be zero.")
        }
        val request = F_2(imageLoader, null, imageResId)
        request.c = true
        val options = request.b
        options.e = true
        options.f = Gravity.CENTER
        val transformation = ImageTransformation().apply {
            radius = transformRadius
            // The diameter always follows the radius; for example, a radius of 8 gives a diameter
            // of 16.
            diameter = transformRadius * 2
            margin = 0
            cornerType = 1
        }
        if (transformation.a() == null) {
            throw IllegalArgumentException("Transformation key must not be null.")
        }
        if (options.g == null) {
            options.g = ArrayList(2)
        }
        options.g.add(transformation)

        request.b(placeholderResId)

        // A zero placeholderResId is passed on unchecked, but a zero errorResId stops page
        // creation before anything is added to the container.
        if (errorResId == 0) {
            throw IllegalArgumentException("Error image resource invalid.")
        }
        request.e = errorResId
        request.a(imageView, null)

        container.addView(imageLayout)

        imageView.setOnClickListener(ImageClickListener(position, 0, this))
        return imageLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The cast requires the root of viewpager_item to be a RelativeLayout; any other root type
        // fails here.
        container.removeView(item as RelativeLayout?)
    }
}
