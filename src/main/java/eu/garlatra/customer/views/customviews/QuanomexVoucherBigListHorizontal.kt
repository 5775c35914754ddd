package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import app.databinding.CarouselBinding2
import eu.garlatra.customer.R
import eu.garlatra.customer.domain.models.Voucher
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem
import app.observers.ViewUtils
import java.util.HashMap

class QuanomexVoucherBigListHorizontal(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val binding: CarouselBinding2 =
        CarouselBinding2.inflate(LayoutInflater.from(context), this, true)

    private val vouchers = arrayListOf<Voucher>()
    private val carouselItems = arrayListOf<CarouselItem>()

    var activity : FragmentActivity? = null

    private val rewardVouchersUrl = "https://store.example/content/rewardvouchers/"
    private val telmeNiaPromotionsUrl = "https://store.example/content/telmenia-term-promotions/"

    // The pages a voucher's link opens (ClickActionListener 7): reward vouchers (type 5) and the others.
    val specialVoucherLink get() = rewardVouchersUrl
    val defaultVoucherLink get() = telmeNiaPromotionsUrl

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    fun bindVouchers(vouchers: ArrayList<Voucher>, lifecycle: Lifecycle, uiContext: FragmentActivity) {
        // Clear the voucher list
        this.vouchers.clear()
        carouselItems.clear()
        this.vouchers.addAll(vouchers)
        this.activity = uiContext

        binding.carousel.apply {
            // Dynamically set the height to account for different device screen size
            val layoutParams = binding.carousel.layoutParams as LayoutParams
            // Heights are in dp converted to pixels: at density 2.0, 380 dp gives 760 px on
            // tablets and 345 dp gives 690 px otherwise.
            if (ViewUtils.isTablet(context)) layoutParams.height = (380 * resources.displayMetrics.density).toInt()
            else layoutParams.height = (345 * resources.displayMetrics.density).toInt()

            // Set the lifecycle
            lifecycle.addObserver(this)

            // Attach the page indicator
            setIndicator(binding.indicator)

            // Set the voucher data
            vouchers.forEach { voucher ->
                val dataMap: HashMap<String, String?> = HashMap()
                // Each voucher is stored as JSON under "tag_item" and decoded again when bound or
                // clicked, so the bound object is a copy, not the list instance.
                val text = Gson().toJson(voucher)
                dataMap["tag_item"] = text
                carouselItems.add(CarouselItem(dataMap))
            }
            setData(carouselItems)

        }
    }

    /**
     * Custom getSelectedItem implementation that will provide the selected item in the carousel
     * @return The selected [Voucher]
     */
    fun getSelectedItem(): Voucher? {
        var itemPosition = binding.carousel.currentPosition
        // -1 maps to the first voucher, matching the gift card carousel.
        if (itemPosition == -1) itemPosition = 0

        // Out-of-range or empty gives null instead of an exception.
        return if (itemPosition != null && itemPosition < vouchers.size) vouchers[itemPosition] else null
    }

    /**
     * Set the current position in the carousel
     * @param position The item to set as selected
     */
    fun setSelectedItem(position: Int) {
        binding.carousel.currentPosition = position
    }
}
