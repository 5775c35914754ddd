/*
 * Keeps the signed-in customer's session and local data in the shared preferences that
 * PreferencesHolder exposes, stored as plain strings or Gson JSON under fixed keys. Every read
 * parses the stored value again and every write replaces the whole value with apply(), so the
 * object keeps no state in memory between calls. Lists such as gift cards, unsynced stickers and
 * orders to rate are changed by reading the full list, editing it and writing it back. Login
 * state, stamp count and active vouchers are derived from these reads, and the properties at the
 * end expose the same functions under JVM names that do not clash.
 */
package app.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import util.StringUtils
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Tokens
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import enums.Currency2
import app.model.DateRange
import prefs.PreferencesHolder

object UserStorage {

    /**
     * Passing null to putString removes the key on Android, so a null tokens object, or a null
     * field in it, clears the stored token and isLoggedIn then reads false. Each token goes
     * through its own edit and apply.
     */
    fun saveTokens(tokens: Tokens?) {
        val sharedPrefs = PreferencesHolder.prefs
        sharedPrefs?.edit()?.putString("pref_access_token_consumer", tokens?.access_token)?.apply()
        sharedPrefs?.edit()?.putString("pref_refresh_token_consumer", tokens?.refresh_token)?.apply()
    }

    /**
     * Only a non-empty access token counts; the refresh token is not checked. The getter is
     * renamed because its default JVM name, isLoggedIn(), would clash with the function below.
     */
    @Suppress("HasPlatformType")
    @get:JvmName("readIsLoggedIn")
    val isLoggedIn
        get() = !(PreferencesHolder.prefs?.getString("pref_access_token_consumer", null).isNullOrEmpty())

    /** The same check called as a function (DorlaTixFragment). */
    fun isLoggedIn(): Boolean = isLoggedIn

    /**
     * Needs both a session and a non-empty card number on the stored user, so a stored user
     * without a token gives false.
     */
    @Suppress("HasPlatformType")
    fun hasClubCard() =
        isLoggedIn && !getUser()?.telmeNiaCardNumber.isNullOrEmpty()

    /**
     * A missing or null allowStamp reads as false.
     */
    fun isStampAllowed(): Boolean = getAvailableClients().allowStamp == true

    /**
     * Renamed for the same reason as isLoggedIn: the default getter name getUserEmail() would
     * clash with the function below.
     */
    @get:JvmName("readUserEmail")
    val userEmail: String?
        get() = getUser()?.email

    /** The same email called as a function (sign-up, verification, club registration). */
    fun getUserEmail(): String? = userEmail

    /**
     * Gson returns null for null input, so this gives null when no user JSON is stored or prefs is
     * null.
     */
    fun getUser(): User? =
        Gson().fromJson(PreferencesHolder.prefs?.getString("user_data_consumer", null), User::class.java)


    /**
     * The count is stored as a string and parsed on each read, with "0" used when the key is
     * absent.
     */
    fun getScannedStickersCount(): Int {
        return PreferencesHolder.prefs?.getString("tag_scanned_stickers_count", "0")!!.toInt()
    }

    /**
     * Null when nothing is stored. The removal methods below rewrite this same key.
     */
    fun getCafeSolNotSyncedStickers(): ArrayList<CafeSolSticker>? {
        val type = object : TypeToken<java.util.ArrayList<CafeSolSticker?>?>() {}.type
        val listData: ArrayList<CafeSolSticker>? =
            Gson().fromJson(
                PreferencesHolder.prefs?.getString(
                    "tag_not_synced_not_synced_cafe_sol_sticker",
                    null
                ), type
            )
        return listData
    }

    // every 8 scanned stickers make one stamp
    fun getStampsCount(): Int = getScannedStickersCount() / 8

    /**
     * The third put stores null, which removes the forgot-password flag, so every call also clears
     * that flag.
     */
    fun setVerificationPending(pending: Boolean, userName: String? = null) {
        PreferencesHolder.prefs?.edit()
            ?.putString("is_need_to_open_verification", pending.toString())?.apply()
        PreferencesHolder.prefs?.edit()?.putString("user_name_for_verification", userName)
            ?.apply()
        PreferencesHolder.prefs?.edit()
            ?.putString("is_verification_from_forgot_password", null)
            ?.apply()
    }

    /**
     * The existing list is read, or an empty one is started, and the id is appended. Ids are not
     * deduplicated, so adding the same order twice stores it twice.
     */
    fun addOrderForRate(orderId: Int) {
        val type = object : TypeToken<java.util.ArrayList<Int?>?>() {}.type
        var listData: ArrayList<Int>? =
            Gson().fromJson(
                PreferencesHolder.prefs?.getString(
                    "tag_list_of_order_for_rate",
                    null
                ), type
            )
        if (listData == null) {
            listData = arrayListOf<Int>()
        }
        listData.add(orderId)
        PreferencesHolder.prefs?.edit()
            ?.putString("tag_list_of_order_for_rate", Gson().toJson(listData))?.apply()
    }

    fun setReviewCounter(appRating: Int) {
        PreferencesHolder.prefs?.edit()
            ?.putString("app_store_rating", appRating.toString())?.apply()

    }

    fun getReviewCounter(): Int? {
        return PreferencesHolder.prefs?.getString("app_store_rating", "0")?.toInt()
    }

    /**
     * When nothing is stored, or the stored object has no availableClients, a default is built
     * with a one-element list holding 7. The gift-card flag comes from its own key, where only the
     * string "true" (any case) gives true. Any stored allowStamp is kept.
     */
    fun getAvailableClients(): AvailableClientsResponse {
        var availableClientsResponse = Gson().fromJson(
            PreferencesHolder.prefs?.getString(
                "tag_available_clients",
                null
            ),

            AvailableClientsResponse::class.java
        )
        if (availableClientsResponse?.availableClients == null) {
            availableClientsResponse = AvailableClientsResponse(
                arrayListOf(7),
                PreferencesHolder.prefs?.getString(
                    "user_show_gift_card_flow",
                    "false"
                ).toBoolean(),
                allowStamp = availableClientsResponse?.allowStamp
            )
        }
        return availableClientsResponse
    }

    fun saveUserGiftCards(giftCards: ArrayList<GiftCard>) {
        PreferencesHolder.prefs?.edit()
            ?.putString("tag_user_gift_cards", Gson().toJson(giftCards))?.apply()
    }

    fun getUserGiftCards(): ArrayList<GiftCard>? {
        val type = object : TypeToken<java.util.ArrayList<GiftCard?>?>() {}.type
        val listData: ArrayList<GiftCard>? =
            Gson().fromJson(
                PreferencesHolder.prefs?.getString(
                    "tag_user_gift_cards",
                    null
                ), type
            )
        return listData
    }

    /**
     * Example: an expiry date of yesterday gives -1 and the voucher is dropped, while today gives
     * 0 (TODAY) and it is kept. Only the EXPIRED case filters anything; the other ranges are
     * computed but not used.
     */
    fun getUserVouchers(): ArrayList<Voucher> {
        val type = object : TypeToken<java.util.ArrayList<Voucher?>?>() {}.type
        val listData: ArrayList<Voucher>? =
            Gson().fromJson(
                PreferencesHolder.prefs?.getString(
                    "tag_user_vouxhers",
                    null
                ), type
            )

        // only vouchers that have not expired yet are returned
        return if (!listData.isNullOrEmpty()) {
            val mainList = ArrayList<Voucher>()
            listData.forEach {
                val daysDiffExpired =
                    ChronoUnit.DAYS.between(LocalDate.now(), it.localDateExpire!!).toInt()
                val range = when {
                    daysDiffExpired < 0 -> DateRange.EXPIRED
                    daysDiffExpired == 0 -> DateRange.TODAY
                    daysDiffExpired == 1 -> DateRange.TOMORROW
                    daysDiffExpired in 2..6 -> DateRange.WITHIN_WEEK
                    daysDiffExpired in 7..30 -> DateRange.WITHIN_MONTH
                    else -> DateRange.GREATER_THAN_MONTH
                }
                if (range != DateRange.EXPIRED) {
                    mainList.add(it)
                }
            }
            mainList
        } else arrayListOf()
    }

    /**
     * Appends to a copy of the stored list and writes the whole list back, with no check for a
     * card that is already stored.
     */
    fun addGiftCard(giftCard: GiftCard) {
        val listData = arrayListOf<GiftCard>()
        val list = getUserGiftCards()
        if (!list.isNullOrEmpty()) {
            listData.addAll(list)
        }
        listData.add(giftCard)
        saveUserGiftCards(listData)
    }

    /**
     * Only cards whose currency equals Currency2.Euro.code are summed. Example: cards of 10.0 in
     * that currency and 5.0 in another give 10.0. No cards gives 0.0.
     */
    fun getGiftCardsTotalValue(): Double {
        var totalValue = 0.0
        val giftCards = getUserGiftCards()
        if (!giftCards.isNullOrEmpty() && giftCards.size > 0) {
            giftCards.forEach {
                if (it.currency == Currency2.Euro.code) {
                    totalValue += it.value
                }
            }
        }
        return totalValue
    }

    /**
     * Only the first card with that number is removed.
     */
    fun removeUserGiftCard(number: String) {
        val list = getUserGiftCards()
        // A number with no matching card leaves the list as it is. A null stored list leaves
        // storage untouched.
        list?.firstOrNull { it.number == number }?.let { list.remove(it) }
        list?.let { saveUserGiftCards(it) }

    }

    fun getLastScannedCafeSolSticker(): CafeSolSticker? {
        val type = object : TypeToken<CafeSolSticker?>() {}.type
        val listData: CafeSolSticker? =
            Gson().fromJson(
                PreferencesHolder.prefs?.getString(
                    "tag_last_scanned_cafe_sol_sticker",
                    null
                ), type
            )
        return listData
    }

    /**
     * Keeps every sticker whose branchId differs and writes the result back, "[]" when none
     * remain. An exception is printed and skips the write, so storage stays as it was.
     */
    fun removeNotSyncedCafeSolStickersByBranch(branchId: String) {
        try {
            val list = arrayListOf<CafeSolSticker>()
            if (getCafeSolNotSyncedStickers() != null) {
                list.addAll(getCafeSolNotSyncedStickers()!!)
            }
            val notList = ArrayList<CafeSolSticker>()
            for (i in list.indices) {
                if (list[i].branchId != branchId) {
                    notList.add(list[i])
                }
            }
            val listSer = Gson().toJson(notList)
            PreferencesHolder.prefs?.edit()
                ?.putString("tag_not_synced_not_synced_cafe_sol_sticker", listSer)?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Removes only the first stored sticker with the same branchId as the argument; no other field
     * is compared. The break stops the index loop right after removeAt shifts the later elements.
     */
    fun removeNotSyncedCafeSolSticker(sticker: CafeSolSticker) {
        try {
            val list = arrayListOf<CafeSolSticker>()
            if (getCafeSolNotSyncedStickers() != null) {
                list.addAll(getCafeSolNotSyncedStickers()!!)
            }
            for (i in list.indices) {
                if (list[i].branchId == sticker.branchId) {
                    list.removeAt(i)
                    break
                }
            }
            val listSer = Gson().toJson(list)
            PreferencesHolder.prefs?.edit()
                ?.putString("tag_not_synced_not_synced_cafe_sol_sticker", listSer)?.apply()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The result is clamped at zero. Example: a count of 5 with 8 uploaded stores "0" rather than
     * -3.
     */
    fun decreaseScannedStickersCount(uploadedStickers: Int) {
        var newScannedCount = getScannedStickersCount() - uploadedStickers
        if (newScannedCount < 0) newScannedCount = 0
        val scannedStickers = newScannedCount.toString()
        PreferencesHolder.prefs?.edit()?.putString("tag_scanned_stickers_count", scannedStickers)
            ?.apply()
    }

    /**
     * Messages are kept per order under a key ending in the order id. A stored value with no
     * separator is returned as a single message.
     */
    fun getConversationMessages(orderId: Long): ArrayList<String> {
        val key = "order_conversation_not_send_messages$orderId"
        val notSendMessages = PreferencesHolder.prefs?.getString(key, "") ?: ""
        val arrToReturn = arrayListOf<String>()
        // unsent messages are stored as one string joined by a separator
        if (notSendMessages.isNotEmpty()) {
            if (notSendMessages.contains(",,**,,*,")) {
                val arr = notSendMessages.split(",,**,,*,")
                for (msg in arr) {
                    arrToReturn.add(msg)
                }
            } else {
                arrToReturn.add(notSendMessages)
            }
        }
        return arrToReturn
    }

    /**
     * Example: appending "a" and then "b" stores "a" + separator + "b", which
     * getConversationMessages splits back into ["a", "b"].
     */
    fun appendConversationMessage(orderId: Long, message: String) {
        val key = "order_conversation_not_send_messages$orderId"
        var messages = message
        val notSendMessages = PreferencesHolder.prefs?.getString(key, "").toString()
        if (notSendMessages.isNotEmpty()) {
            messages = StringUtils.concat(notSendMessages, ",,**,,*,", message)
        }
        PreferencesHolder.prefs?.edit()?.putString(key, messages)?.apply()
    }

    // The forms other screens read the same values under (QuanomexMainActivity, the Quanomex home).
    fun getIsLoggedIn(): Boolean = isLoggedIn

    fun getIsStampAllowed(): Boolean = isStampAllowed()

    /** A user record is stored (signed in before, whether or not the session is still valid). */
    fun getIsUserSaved(): Boolean = getUser() != null

    /**
     * These properties only delegate to the functions above. Each getter gets its own JvmName
     * because the default name, for example getUser() for user, would clash with the existing
     * function on the JVM.
     */
    val isStampAllowed: Boolean
        @JvmName("isStampAllowedValue") get() = isStampAllowed()

    val stampsCount: Int
        @JvmName("stampsCountValue") get() = getStampsCount()

    val scannedStickersCount: Int
        @JvmName("scannedStickersCountValue") get() = getScannedStickersCount()

    val userVouchers: ArrayList<Voucher>
        @JvmName("userVouchersValue") get() = getUserVouchers()

    val user: User?
        @JvmName("userValue") get() = getUser()

    val cafeSolNotSyncedStickers: ArrayList<CafeSolSticker>?
        @JvmName("cafeSolNotSyncedStickersValue") get() = getCafeSolNotSyncedStickers()
}
