package talbeno

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity

/**
 * After a five-star rating: shows the store's review sheet when the store offers one, then finishes
 * the rating; without it the rating finishes at once.
 */
class ReviewFlowListener(val reviewManager: ReviewManager, val activity: TalbeNoActivity) :
    OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { activity.onRatingTaskComplete() }
        } else {
            activity.onRatingTaskComplete()
        }
    }
}
