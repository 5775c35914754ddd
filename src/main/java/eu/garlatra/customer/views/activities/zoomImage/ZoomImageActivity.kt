/*
 * Shows a product's images full screen in a swipeable pager, one zoomable image per page. onCreate
 * reads the image list and starting position from the intent extras and inflates one page per
 * image. It loads each image with Picasso and hands the pages to the pager adapter. The click,
 * touch, page-change and image-load listeners all receive the activity itself, so they share its
 * public state. The activity's own onTouch feeds events to a GestureDetector driven by
 * SwipeDismissListener.
 */
package eu.garlatra.customer.views.activities.zoomImage

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.clicks.ClickRouter
import app.home.ClickDispatcher
import adapters.FavoriteSyncSource
import app.zoom.SwipeDismissListener
import app.zoom.ZoomImageCallback
import app.zoom.ImageTouchListener
import com.otaliastudios.zoom.ZoomImageView
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.ProductImage
import com.squareup.picasso.Picasso
import pager.PageChangeListener
import app.observers.ViewUtils
import talbeno.BackPressCallback

class ZoomImageActivity : BaseActivity(), View.OnTouchListener {

    /**
     * This stays empty when the extra is missing, and then no pages are built.
     */
    private var productImages = ArrayList<ProductImage>()
    var imageViews: ArrayList<ZoomImageView>? = null

    var selectedPosition = 0
    var isZoomed = false
    private var mGestureDetector: GestureDetector? = null
    private var viewPager: ViewPager? = null
    /**
     * touchEnabled is delegated to this property, so setting either one changes both.
     */
    var canDismiss = true

    // The names the swipe and tap handlers read these under.
    var touchEnabled by ::canDismiss
    var tappedOnce = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom_image)
        intent?.apply {
            extras?.apply {

                if (containsKey("tag_product_images"))
                    productImages = ViewUtils.getParcelableList(this, "tag_product_images", ProductImage::class.java)

                // getInt returns 0 when the key is absent, so the first image is the default.
                selectedPosition = getInt("tag_selected_position")
            }
        }
        showLoading()
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 6))
        imageViews = ArrayList()
        viewPager = findViewById(R.id.view_pager)
        val inflater = layoutInflater
        val views = ArrayList<View>()

        for (i in productImages.indices) {
            val view = inflater.inflate(R.layout.layout_zoom_image, null)
            val imageView = view.findViewById<ZoomImageView>(R.id.productImage)
            // imageViews keeps the same index order as productImages and the pager pages.
            imageViews!!.add(imageView)
            imageView.setOnClickListener(ClickRouter(14, this, imageView));
            imageView.engine.run {

                zoomTo(0f * zoom, false)
            }

            imageView.setOnTouchListener(ImageTouchListener(this, 6))
            // Picasso loads asynchronously. ZoomImageCallback receives the activity and the target
            // view to handle the load result.
            Picasso.get().load(productImages[i].original)
                .into(imageView, ZoomImageCallback(this, imageView))

            views.add(view)
        }
        viewPager?.adapter = FavoriteSyncSource(views)
        // The pager opens on the same position that was already stored in selectedPosition. This
        // line also dereferences the extras with !!.
        viewPager?.currentItem = intent.extras!!.getInt("tag_selected_position")
        viewPager?.addOnPageChangeListener(PageChangeListener(this, 1))
        mGestureDetector =
            GestureDetector(this@ZoomImageActivity, SwipeDismissListener(this@ZoomImageActivity))
        findViewById<View>(R.id.button_close).setOnClickListener(
            ClickDispatcher(this, 5))
    }

    /**
     * Returning true consumes every event, so a view using this listener does not run its own
     * touch handling.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        mGestureDetector?.onTouchEvent(event)

        return true
    }

    companion object {

        const val DEFAULT_INT = 0
    }
}
