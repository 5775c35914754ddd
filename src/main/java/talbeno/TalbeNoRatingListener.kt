package talbeno

import android.view.View
import android.widget.LinearLayout
import app.checkout.ui.OnRatingClickListener
import app.databinding.ReviewBinding
import com.android.geolo.library.taggroup.GeoloTagGroup
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity

/**
 * The rating screen's stars: the first tap slides the rating section in (BindingAnimatorListener),
 * and each rating picks its option, whose tags the user can then check.
 */
class TalbeNoRatingListener(val activity: TalbeNoActivity, val binding: ReviewBinding) : OnRatingClickListener {
    override fun firstTimeClickListener() {
        (binding.sectionThree as LinearLayout).visibility = View.VISIBLE
        (binding.sectionTwo as LinearLayout).animate().alpha(0f).setDuration(200)
            .setListener(BindingAnimatorListener(binding, 1))
    }

    override fun secondaryClickListener(rating: Int) {
        val option = activity.mOrderForRateResponse.rateOptions?.firstOrNull { it.rateId == rating }
        activity.mSelectedRateOption = option
        (binding.tagGroup as GeoloTagGroup).setTags(option?.tags?.mapNotNull { it.name } ?: emptyList())
    }
}
