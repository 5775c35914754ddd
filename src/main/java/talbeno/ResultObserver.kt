/*
 * Reacts to ApiResult updates for a TalbeNoActivity, with branch selecting the flow. Branch 0
 * stores the rated order and then either asks for an in-app review or submits the rating. Branch 1
 * stores the order and closes the screen. Any other value loads the order-to-rate data into the
 * activity. Each flow dismisses the loading indicator on SUCCESS or ERROR and ignores every other
 * status.
 */
package talbeno

import androidx.lifecycle.Observer
import app.result.ApiResult
import com.google.android.play.core.review.ReviewManagerFactory
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.talbeNo.TalbeNoActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import app.storage.UserStorage

/**
 * TalbeNoActivity 에서 관찰하는 결과를 branch 별로 처리한다.
 */
class ResultObserver( val activity: TalbeNoActivity, val branch: Int) : Observer<ApiResult<*>> {
  public override fun onChanged(result: ApiResult<*>) {
    when(branch) {
      0 -> {
                    when(result.status) {
                        Status.SUCCESS -> {
                            activity.dismissLoading()
                            // Requires mOrderForRateResponse to already hold an order with an id;
                            // the default branch sets it when the order data arrives.
                            UserStorage.addOrderForRate(activity.mOrderForRateResponse.orderForRate!!.orderId!!)
                            // A null binding or rating bar makes this comparison false, so the
                            // rating is submitted directly.
                            if((activity.binding?.ratingBar as CustomRatingBar?)?.rating == 5) {
                                // 별점 5점이면 인앱 리뷰 요청
                                val reviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
                                val request = reviewManager.requestReviewFlow()
                                // The manager and activity are handed to ReviewFlowListener, which
                                // runs once the review-flow request task completes.
                                request.addOnCompleteListener(ReviewFlowListener(reviewManager, activity))
                            } else {
                                activity.submitRating()
                            }
                        }
                        Status.ERROR -> {
                            activity.dismissLoading()
                            activity.handleError(result.errorCode, result.title, result.message)
                        }
                        else -> Unit
                    }
      }
      1 -> {
                    when(result.status) {
                        Status.SUCCESS -> {
                            UserStorage.addOrderForRate(activity.mOrderForRateResponse.orderForRate!!.orderId!!)
                            activity.dismissLoading()
                            activity.finish()
                        }
                        Status.ERROR -> {
                            activity.dismissLoading()
                            activity.handleError(result.errorCode, result.title, result.message)
                        }
                        else -> Unit
                    }
      }
      else -> {
                    when(result.status) {
                        Status.SUCCESS -> {
                            activity.dismissLoading()
                            // The cast assumes this branch observes a result whose data is an
                            // OrderForRateResponse; null data throws here.
                            activity.mOrderForRateResponse = result.data!! as OrderForRateResponse
                            activity.bindOrderData()
                        }
                        Status.ERROR -> {
                            activity.dismissLoading()
                            activity.handleError(result.errorCode, result.title, result.message)
                            // Unlike the other branches, an error here also closes the activity.
                            activity.finish()
                        }
                        else -> Unit
                    }
      }
    }
  }
}
