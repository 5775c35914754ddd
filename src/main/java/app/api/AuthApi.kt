/*
 * Declares the account and identity calls as suspend functions, and each one reports its outcome
 * in an ApiResult instead of returning a bare model. Most take a single request body, but the
 * password sign-in and one token refresh take their fields as separate parameters. Calls typed
 * ApiResult<Unit> carry no payload, so the caller learns only whether they succeeded.
 */
package app.api

import app.result.ApiResult
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody

/**
 * The identity and account calls (sign-in, sign-up, tokens, password, social sign-in), as
 * AuthRepositoryImpl makes them against IdentityApi and ConsumerApi.
 */
interface AuthApi {
    suspend fun getCurrentUser(): ApiResult<User?>

    suspend fun clearToken(body: SignInRequestBody): ApiResult<Response?>

    /**
     * The credentials come as separate strings alongside grant_type, client_id and source. Its
     * AuthResponse type is non-null, unlike the other sign-in calls.
     */
    suspend fun loginWithPassword(grant_type: String, client_id: String, username: String, password: String, source: String): ApiResult<AuthResponse>

    suspend fun deleteAccount(): ApiResult<Response?>

    /**
     * The authorization may be null. The new tokens come back as an AuthResponse, whereas the
     * overload that takes a SignOutRequestBody returns a plain Response.
     */
    suspend fun refreshToken(authorization: String?, grant_type: String, client_id: String, refresh_token: String): ApiResult<AuthResponse?>

    suspend fun registerAsGuest(body: RegisterAsGuestRequestBody): ApiResult<AuthResponse?>

    suspend fun updatePassword(body: PasswordRequestBody): ApiResult<Response?>

    suspend fun forgotPassword(body: SignInRequestBody): ApiResult<Unit>

    suspend fun getSocialSources(): ApiResult<List<MediaSource>?>

    suspend fun googleAccountChecking(body: SocialGoogleRequestBody): ApiResult<GoogleAccountCheck?>

    suspend fun loginWithFacebook(body: SocialFacebookRequestBody): ApiResult<AuthResponse?>

    suspend fun loginWithGoogle(body: SocialGoogleRequestBody): ApiResult<AuthResponse?>

    /**
     * This shares its name with the field-based refresh above, and the two are told apart only by
     * their parameters and result types.
     */
    suspend fun refreshToken(body: SignOutRequestBody): ApiResult<Response?>

    suspend fun checkPassword(body: CheckPasswordRequestBody): ApiResult<Unit>

    suspend fun signUp(body: SignUpRequestBody): ApiResult<AuthResponse?>

    suspend fun signUpWithEmailPassword(body: QuanomexSignUpEmailPasswordRequestBody): ApiResult<Unit>

    suspend fun resendVerificationCode(body: ResendVerificationCodeRequestBody): ApiResult<Unit>

    suspend fun verifyEmail(body: QuanomexVerifyEmailRequestBody): ApiResult<AuthResponse?>

    suspend fun resetPassword(body: ResetPasswordRequestBody): ApiResult<Unit>
}
