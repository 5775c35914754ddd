/*
 * Fetches loyalty data (gift cards, points statement, card summary, points value, vouchers, user
 * stars and voucher history) from the LoyaltyApi service that BaseClient builds, and wraps each
 * result or exception in an ApiResult through ResponseHandler. Most calls also cache a Gson JSON
 * copy in shared preferences under a fixed key before returning. fetchCardSummary and
 * fetchPointsValue share one cached record: each rewrites only its own fields and carries the
 * other's over from the stored copy, so they may run in any order. On an exception every method
 * asks the handler whether to retry and, if so, calls itself again from the start.
 */
package app.remote

import eu.garlatra.customer.data.entities.VoucherEntity
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexPointsStatement
import eu.garlatra.customer.domain.models.QuanomexSummaryResponse
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import androidx.core.content.edit
import app.api.LoyaltyApi
import app.model.DateRange
import app.network.BaseClient
import app.network.ResponseHandler
import app.result.ApiResult
import prefs.PreferencesHolder
import com.bumptech.glide.d_2
import com.google.gson.Gson

/**
 * Holds no data in memory; the preferences store behind PreferencesHolder is the only state shared
 * between calls and between instances, which is why the lock lives in the companion object rather
 * than on each instance.
 */
class CardDataRepository(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) {
    // The lock both writers of "tag_user_card_total_values" hold for their read-merge-write.
    private companion object { val totalValuesLock = Any() }

    suspend fun fetchGiftCards(): ApiResult<List<GiftCard>> {
        return try {
            val response = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getActiveGiftCards()

            // A null giftcards list leaves this empty, so an empty list is both cached and
            // returned rather than treated as a failure.
            val giftCardResponse = arrayListOf<GiftCard>().apply {
                response.giftcards?.map {
                    GiftCard(
                        it.giftCardNumber,
                        it.giftCardPin,
                        it.giftCardValue,
                        it.giftCardLabel,
                        it.giftCardCurrency
                    )
                }?.let { addAll(it) }
            }

            // Overwrites the whole cached list each time; if PreferencesHolder.prefs is null the
            // write is skipped silently and the result is still returned.
            Gson().toJson(giftCardResponse).let {
                PreferencesHolder.prefs?.edit {
                    putString("tag_user_gift_cards", it)
                }
            }

            responseHandler.fromResponse(giftCardResponse)
        } catch (e: Exception) {
            // A retry restarts the method from the network call, so the service is rebuilt and the
            // cache rewritten; it repeats for as long as the handler keeps answering true.
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchGiftCards()
            }

            responseHandler.fromException(
                e
            )
        }
    }


    /**
     * Retrieves points statement.
     * Performs a network request to the Point Statement API.
     * Returns the statement mapped to the domain model.
     */
    suspend fun fetchPointsStatement(): ApiResult<QuanomexPointsStatement> {
        return try {
            val res = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getLastStatement()

            // Unlike the gift card and voucher calls, nothing is cached here; the raw response is
            // passed through d_2.D before being wrapped.
            responseHandler.fromResponse(d_2.D(res))
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchPointsStatement()
            }

            responseHandler.fromException(
                e
            )
        }
    }

    suspend fun fetchCardSummary(): ApiResult<QuanomexSummaryResponse> {
        return try {
            val response = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getSummary()

            // Both summary writers read, merge and rewrite the same key, each under totalValuesLock
            // so that two calls running at once keep both sides' updates.
            synchronized(totalValuesLock) {
            // Gson returns null for a null string, so with nothing stored or no preferences this
            // is null and the stored points fall back to 0.
            val cardTotalValues: QuanomexCardsTotalValues? =
                Gson().fromJson(
                    PreferencesHolder.prefs?.getString("tag_user_card_total_values", null),
                    QuanomexCardsTotalValues::class.java
                )

            // The points figure is written by fetchPointsValue; the summary only carries it over
            // unchanged.
            val existingTotalValuePoints = cardTotalValues?.valuePoints ?: 0

            // Find the Euro and GBP gift card totals
            val newGiftCardEuro =
                response.giftCardTotalActiveValues?.let { activeValues ->
                    var euroTotal = 0.0
                    var gbpTotal = 0.0

                    // Currency codes: 0 is Euro, 1 is GBP
                    for (item in activeValues) {
                        // Values are assigned, not added: if two entries share a currency the
                        // later one wins, and codes other than 0 and 1 are ignored, so [(0, 12.5),
                        // (1, 4.0), (0, 3.0)] gives (3.0, 4.0).
                        when (item.currency) {
                            0 -> euroTotal = item.value
                            1 -> gbpTotal = item.value
                        }
                    }

                    Pair(euroTotal, gbpTotal) // Return both as a Pair
                } ?: Pair(0.0, 0.0)

            // Create the final cardTotalValues object
            val cardsTotalValues = QuanomexCardsTotalValues(
                existingTotalValuePoints,
                response.voucherTotalActiveValue,
                newGiftCardEuro.first,
                newGiftCardEuro.second,
                response.welcomeVoucherReceived
            )

            // Store it in preferences
            Gson().toJson(cardsTotalValues).let {
                PreferencesHolder.prefs?.edit {
                    putString("tag_user_card_total_values", it)
                }
            }
            }

            // Only the preferences read and write sit inside the lock; the network call and this
            // conversion run outside it, since a synchronized block cannot contain a suspension
            // point.
            responseHandler.fromResponse(d_2.E(response))
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchCardSummary()
            }

            responseHandler.fromException(e)
        }
    }

    suspend fun fetchPointsValue(): ApiResult<Int> {
        return try {
            val response = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getValuePoints()

            synchronized(totalValuesLock) {
            val cardTotalValues: QuanomexCardsTotalValues? =
                Gson().fromJson(
                    PreferencesHolder.prefs?.getString("tag_user_card_total_values", null),
                    QuanomexCardsTotalValues::class.java
                )

            // Mirrors the summary merge: only the points come from this response, while the
            // voucher and gift card totals are copied from the stored record, defaulting to 0.0
            // when nothing is stored, in which case welcomeVoucherReceived stays null.
            val cardsTotalValues = QuanomexCardsTotalValues(
                response.totalPoints,
                cardTotalValues?.totalAmountVoucher ?: 0.0,
                cardTotalValues?.totalAmountGiftCardEuro ?: 0.0,
                cardTotalValues?.totalAmountGiftCardGBP ?: 0.0,
                cardTotalValues?.welcomeVoucherReceived
            )

            Gson().toJson(cardsTotalValues).let {
                PreferencesHolder.prefs?.edit {
                    putString("tag_user_card_total_values", it)
                }
            }
            }

            // Returns the bare points count rather than the merged record.
            responseHandler.fromResponse(response.totalPoints)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchPointsValue()
            }

            responseHandler.fromException(e)
        }
    }

    suspend fun fetchVouchers(): ApiResult<List<Voucher>> {
        return try {
            val response = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getActiveVouchers()

            val receivedVouchersResponse = arrayListOf<Voucher>().apply {
                // Regular, reward and return vouchers are joined in that order; any of the three
                // lists may be null and is then skipped.
                mutableListOf<VoucherEntity>().apply {
                    response.vouchers?.let { addAll(it) }
                    response.rewardVouchers?.let { addAll(it) }
                    response.returnVouchers?.let { addAll(it) }
                }.map { d_2.F(it) }.forEach {
                    // Counts whole days from today's local date to the expiry date, so an expiry
                    // three days ahead gives 3 and one dated yesterday gives -1.
                    val days = ChronoUnit.DAYS.between(LocalDate.now(), it.localDateExpire).toInt()
                    val dateRange = when {
                        days < 0 -> DateRange.EXPIRED
                        days == 0 -> DateRange.TODAY
                        days == 1 -> DateRange.TOMORROW
                        days in 2 until 7 -> DateRange.WITHIN_WEEK
                        days in 7 until 31 -> DateRange.WITHIN_MONTH
                        else -> DateRange.GREATER_THAN_MONTH
                    }
                    // Only EXPIRED vouchers are dropped and every other range is kept, including
                    // one expiring today; a voucher due in 3 days (WITHIN_WEEK) is added, while
                    // one dated yesterday is not.
                    if (dateRange != DateRange.EXPIRED) {
                        this.add(it)
                    }
                }
            }

            Gson().toJson(receivedVouchersResponse).let {
                PreferencesHolder.prefs?.edit {
                    // The cached list holds only the unexpired vouchers, in the same order as the
                    // returned list.
                    putString("tag_user_vouxhers", it)
                }
            }

            responseHandler.fromResponse(receivedVouchersResponse)
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchVouchers()
            }

            responseHandler.fromException(
                e
            )
        }
    }

    suspend fun fetchUserStars(): ApiResult<GetUserStarsResponse> {
        return try {
            val userStars = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getUserStars()

            val modelResponse = GetUserStarsResponse(
                userStars.description,
                userStars.stars,
                userStars.currentIndex,
                userStars.info,
            )

            // The cached object and the returned one are built from the same response fields, so
            // they hold equal values.
            modelResponse.let {
                Gson().toJson(it).let {
                    PreferencesHolder.prefs?.edit {
                        putString("christmas_comp_data", it)
                    }
                }
            }

            responseHandler.fromResponse(
                GetUserStarsResponse(
                    userStars.description,
                    userStars.stars,
                    userStars.currentIndex,
                    userStars.info,
                )
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchUserStars()
            }

            responseHandler.fromException(
                e
            )
        }
    }

    suspend fun fetchVoucherHistory(): ApiResult<List<Voucher>> {
        return try {
            val response = baseClient
                .getService(LoyaltyApi::class.java, false)
                .getVoucherHistory()

            // A null response list is passed on as null and no copy is cached; unlike
            // fetchVouchers, the history is not filtered by expiry.
            return responseHandler.fromResponse(
                response.response?.map { d_2.F(it) }
            )
        } catch (e: Exception) {
            if (responseHandler.shouldRetryAfterRefresh(e)) {
                return fetchVoucherHistory()
            }

            responseHandler.fromException(e)
        }
    }
}
