package app.coroutines

import app.remote.ForceUpdateDataSource
import app.remote.LimitedOfferRepository
import app.remote.ReferralRepository
import app.remote.UserRepository
import app.result.ApiResult
import app.ui.DateFormatUtils
import eu.garlatra.customer.domain.requestBody.DateOfBirthRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import eu.garlatra.customer.domain.requestBody.UserRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user calls of the screens. One class serves four use cases, picked by the repository it is
 * built over (as ApiDispatcher does): the user profile (UserRepository), the limited offer
 * (LimitedOfferRepository), the referral (ReferralRepository) and the force-update check
 * (ForceUpdateDataSource). Each method assumes the repository its use case was built over.
 */
class UserUseCase {

    /** The repository this instance was built over. */
    val repository: Any?

    /** The request last started, kept so the screen can cancel it. */
    var job: Job? = null

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    constructor(repository: LimitedOfferRepository) {
        this.repository = repository
    }

    constructor(repository: ReferralRepository) {
        this.repository = repository
    }

    constructor(repository: ForceUpdateDataSource) {
        this.repository = repository
    }

    /** The repository as the user-profile jobs read it. */
    val userRepository: UserRepository
        get() = repository as UserRepository

    /** The repository as CreateUserFlow reads it. */
    val source: Any?
        get() = repository

    fun updateDateOfBirth(dateOfBirth: String, callback: (ApiResult<*>) -> Unit) {
        val body = DateOfBirthRequestBody(dateOfBirth)
        job = CoroutineScope(Dispatchers.IO).launch { SendBirthDateLambda(this@UserUseCase, body, callback).invoke(this) }
    }

    fun updateDeviceToken(token: String?, deviceName: String?, appVersion: String?, callback: (ApiResult<*>) -> Unit) {
        val body = UserDeviceRequestBody(token, deviceName, DEVICE_TYPE, appVersion)
        job = CoroutineScope(Dispatchers.IO).launch(block = UserDeviceRequestLambda(this, body, callback))
    }

    fun updateUser(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        marketingOptIn: Int,
        dateOfBirth: String?,
        callback: (ApiResult<*>) -> Unit
    ) {
        // The profile takes the SMS opt-in as 1 or 0 (the account screen passes it so).
        // The date field's tag is dd/MM/yyyy; the profile takes MM/dd/yyyy (DateFormatUtils.parseDate).
        val body = UserRequestBody(firstName, lastName, email, phone, marketingOptIn, dateOfBirth?.let { DateFormatUtils.parseDate(it) })
        job = CoroutineScope(Dispatchers.IO).launch(block = CreateUserFlow(this, body, callback))
    }

    /** Loads the referral; runs in the caller's coroutine and answers on the main thread. */
    suspend fun loadReferral(callback: (ApiResult<*>) -> Unit) {
        val result = (repository as ReferralRepository).fetchReferal()
        withContext(Dispatchers.Main) { callback(result) }
    }

    fun cancel() {
        job?.cancel()
    }

    fun cancelJobs() {
        job?.cancel()
    }

    private companion object {
        /** The device type the app registers its push token under. */
        const val DEVICE_TYPE = "Android"
    }
}
