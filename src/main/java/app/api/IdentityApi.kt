/*
 * Declares the Retrofit calls for accounts and sign-in: registration, email and password login,
 * social login, token refresh, verification, password changes and deletion. Most methods send the
 * static header removeAuthorization: true; registerAsGuest, deleteAccount, clearToken,
 * changePassword and checkPassword do not. The two token calls post form-encoded fields to a
 * caller-supplied URL instead of sending a @Body object to a fixed path. Methods with no return
 * type yield only completion, so a failed request shows up as an exception rather than as a
 * returned value.
 */
package app.api

import eu.garlatra.customer.data.entities.GoogleAccountCheckEntity
import eu.garlatra.customer.data.entities.MediaSourceBody
import eu.garlatra.customer.data.entities.ResponseEntity
import eu.garlatra.customer.data.entities.SignUpEntity
import eu.garlatra.customer.data.entities.SocialLoginEntity
import eu.garlatra.customer.data.entities.TokensEntity
import eu.garlatra.customer.data.entities.UserEntity
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexSignUpEmailPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.QuanomexVerifyEmailRequestBody
import eu.garlatra.customer.domain.requestBody.PasswordRequestBody
import eu.garlatra.customer.domain.requestBody.RegisterAsGuestRequestBody
import eu.garlatra.customer.domain.requestBody.ResendVerificationCodeRequestBody
import eu.garlatra.customer.domain.requestBody.ResetPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.domain.requestBody.SocialFacebookRequestBody
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface IdentityApi {

    /**
     * Register2 takes the email-and-password body and returns nothing. By contrast, signUp below
     * posts to Register and returns a SignUpEntity.
     */
    @Headers("removeAuthorization: true")
    @POST("v7/identity/Register2")
    suspend fun signUpWithEmail(@Body requestBody: QuanomexSignUpEmailPasswordRequestBody)

    @Headers("removeAuthorization: true")
    @POST("v7/identity/ForgotPassword2")
    suspend fun forgotPassword(@Body requestBody: SignInRequestBody)

    @Headers("removeAuthorization: true")
    @POST("v7/identity/signout")
    suspend fun signOut(@Body requestBody: SignOutRequestBody): ResponseEntity

    @Headers("removeAuthorization: true")
    @POST("v7/identity/CheckGoogleAccount")
    suspend fun checkGoogleAccount(@Body requestBody: SocialGoogleRequestBody): GoogleAccountCheckEntity

    /**
     * The field names match the OAuth 2.0 token request parameters. Retrofit leaves out any field
     * whose value is null, and url replaces the base URL entirely.
     */
    @Headers("removeAuthorization: true")
    @FormUrlEncoded
    @POST
    suspend fun refreshToken(
        @Url url: String?,
        @Field("client_id") clientId: String?,
        @Field("grant_type") grantType: String?,
        @Field("refresh_token") refreshToken: String?
    ): TokensEntity

    /**
     * This call has the same form-encoded shape as refreshToken but carries username and password
     * instead of a refresh token. The caller chooses the grant_type value.
     */
    @Headers("removeAuthorization: true")
    @FormUrlEncoded
    @POST
    suspend fun loginWithPassword(
        @Url url: String?,
        @Field("client_id") clientId: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("grant_type") grantType: String?
    ): TokensEntity

    @Headers("removeAuthorization: true")
    @POST("v7/identity/loginfb")
    suspend fun loginWithFacebook(@Body requestBody: SocialFacebookRequestBody): SocialLoginEntity

    @Headers("removeAuthorization: true")
    @POST("v7/identity/Register")
    suspend fun signUp(@Body signupPost: SignUpRequestBody): SignUpEntity

    @POST("v7/identity/RegisterAsGuest")
    suspend fun registerAsGuest(@Body requestBody: RegisterAsGuestRequestBody): SignUpEntity

    /**
     * It takes no arguments, so nothing in the path, query or body says which account is deleted.
     */
    @POST("v7/identity/Delete")
    suspend fun deleteAccount(): ResponseEntity

    /**
     * It reuses SignInRequestBody, the same type that forgotPassword sends.
     */
    @POST("v7/identity/ClearToken")
    suspend fun clearToken(@Body requestBody: SignInRequestBody): ResponseEntity

    @Headers("removeAuthorization: true")
    @POST("v7/identity/ResendVerificationCode")
    suspend fun resendVerificationCode(@Body requestBody: ResendVerificationCodeRequestBody)

    @Headers("removeAuthorization: true")
    @POST("v7/identity/LoginWithGoogleID")
    suspend fun loginWithGoogle(@Body requestBody: SocialGoogleRequestBody): SocialLoginEntity

    @Headers("removeAuthorization: true")
    @POST("v7/identity/Verification")
    suspend fun verifyEmail(@Body requestBody: QuanomexVerifyEmailRequestBody): UserEntity

    @POST("v7/identity/changepassword")
    suspend fun changePassword(@Body requestBody: PasswordRequestBody): ResponseEntity

    @Headers("removeAuthorization: true")
    @GET("v7/identity/GetSocialSources")
    suspend fun getSocialSources(): MediaSourceBody

    /**
     * It returns nothing, so the outcome is known only from whether the call throws.
     */
    @POST("v7/identity/CheckPassword")
    suspend fun checkPassword(@Body requestBody: CheckPasswordRequestBody)

    @Headers("removeAuthorization: true")
    @POST("v7/identity/ResetPassword")
    suspend fun resetPassword(@Body requestBody: ResetPasswordRequestBody)
}
