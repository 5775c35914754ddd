/*
 * Draws a row of five star images inside a LinearLayout and reports rating changes to an
 * OnRatingClickListener. The init block inflates view_rating_bar, looks up its text view and five
 * stars, and wraps them in a ViewRatingBarBinding. It then gives each star a RatingClickListener
 * carrying an index from 0 to 4. applyRating is the one path that notifies the listener, stores
 * the rating and repaints the stars, so set the listener before the first rating if it must see
 * the first-time callback.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.ViewRatingBarBinding
import eu.garlatra.customer.R
import app.checkout.ui.OnRatingClickListener
import app.checkout.ui.RatingClickListener
import androidx.viewbinding.ViewBindings

class CustomRatingBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding: ViewRatingBarBinding
    /**
     * Starts at DEFAULT_RATING and is updated by applyRating. Assigning it directly changes
     * neither the images nor the listener.
     */
    var rating = 0
    /**
     * When this is null, applyRating still repaints the stars but no callback is made.
     */
    var onFirstTimeCLickListener: OnRatingClickListener? = null
    fun applyRating(pRating: Int) {
        // The first-time callback fires only while the stored rating still equals DEFAULT_RATING,
        // checked before the new value is stored. From 0, applying 4 fires it, and then applying 2
        // does not. Applying 0 leaves the rating at the default, so the next call fires it again.
        if (rating == DEFAULT_RATING) {
            if (onFirstTimeCLickListener != null) {
                onFirstTimeCLickListener!!.firstTimeClickListener()
            }
        }
        rating = pRating
        // Fires on every call, after the rating is stored, with the raw value even when it lies
        // outside 1 to 5.
        if (onFirstTimeCLickListener != null) {
            onFirstTimeCLickListener!!.secondaryClickListener(pRating)
        }
        // Rating N gives star_rate to the first N views in the order contentView, trackerView,
        // labelView, progressView, headerView, and star_rate_gray to the rest. For example, 3
        // lights three and grays two. Other values, such as 0 or 6, are stored but leave the
        // images unchanged.
        when (pRating) {
            1 -> {
                binding.contentView.setImageResource(R.drawable.star_rate)
                binding.trackerView.setImageResource(R.drawable.star_rate_gray)
                binding.labelView.setImageResource(R.drawable.star_rate_gray)
                binding.progressView.setImageResource(R.drawable.star_rate_gray)
                binding.headerView.setImageResource(R.drawable.star_rate_gray)
            }
            2 -> {
                binding.contentView.setImageResource(R.drawable.star_rate)
                binding.trackerView.setImageResource(R.drawable.star_rate)
                binding.labelView.setImageResource(R.drawable.star_rate_gray)
                binding.progressView.setImageResource(R.drawable.star_rate_gray)
                binding.headerView.setImageResource(R.drawable.star_rate_gray)
            }
            3 -> {
                binding.contentView.setImageResource(R.drawable.star_rate)
                binding.trackerView.setImageResource(R.drawable.star_rate)
                binding.labelView.setImageResource(R.drawable.star_rate)
                binding.progressView.setImageResource(R.drawable.star_rate_gray)
                binding.headerView.setImageResource(R.drawable.star_rate_gray)
            }
            4 -> {
                binding.contentView.setImageResource(R.drawable.star_rate)
                binding.trackerView.setImageResource(R.drawable.star_rate)
                binding.labelView.setImageResource(R.drawable.star_rate)
                binding.progressView.setImageResource(R.drawable.star_rate)
                binding.headerView.setImageResource(R.drawable.star_rate_gray)
            }
            5 -> {
                binding.contentView.setImageResource(R.drawable.star_rate)
                binding.trackerView.setImageResource(R.drawable.star_rate)
                binding.labelView.setImageResource(R.drawable.star_rate)
                binding.progressView.setImageResource(R.drawable.star_rate)
                binding.headerView.setImageResource(R.drawable.star_rate)
            }
        }
    }

    fun setOnFirstStarClickListener(pOnFirstStarClickListener: OnRatingClickListener) {
        onFirstTimeCLickListener = pOnFirstStarClickListener
    }

    fun setText(starText: String?) {
        binding.buttonView.text = starText
    }

    companion object {
        const val DEFAULT_RATING = 0
    }

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes this view's child.
        val root = LayoutInflater.from(
            context
        ).inflate(R.layout.view_rating_bar, this, false)
        addView(root)
        // Each lookup throws a NullPointerException naming the missing ID, so a layout lacking any
        // of these views fails at construction.
        val textView = ViewBindings.findChildViewById(root, R.id.rating_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.rating_text))
        val star1 = ViewBindings.findChildViewById(root, R.id.star_1) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.star_1))
        val star2 = ViewBindings.findChildViewById(root, R.id.star_2) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.star_2))
        val star3 = ViewBindings.findChildViewById(root, R.id.star_3) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.star_3))
        val star4 = ViewBindings.findChildViewById(root, R.id.star_4) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.star_4))
        val star5 = ViewBindings.findChildViewById(root, R.id.star_5) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.star_5))
        // The cast throws if the root of view_rating_bar is not a LinearLayout.
        binding = ViewRatingBarBinding(root as LinearLayout, textView, star1, star2, star3, star4, star5, 3)
        // star1 gets index 0 and the next four views get 1 to 4, which is the same order
        // applyRating lights them.
        star1.setOnClickListener(RatingClickListener(this, 0))
        binding.trackerView.setOnClickListener(RatingClickListener(this, 1))
        binding.labelView.setOnClickListener(RatingClickListener(this, 2))
        binding.progressView.setOnClickListener(RatingClickListener(this, 3))
        binding.headerView.setOnClickListener(RatingClickListener(this, 4))
    }
}
