/*
 * Adapts the identity and consumer network services to the AuthApi interface and turns each reply
 * into an ApiResult through ResponseHandler. Every method first gets a service proxy from
 * BaseClient.ensureAuthorizedService and makes one call. It then maps the service's entity into
 * domain models such as User, Tokens, AuthResponse or Response. On an exception, many methods ask
 * ResponseHandler.shouldRetryAfterRefresh and, on true, call themselves again with the same
 * arguments. The token, password-login, email sign-up, verification and reset calls skip that
 * check and go straight to fromException. getCurrentUser instead falls back to a user saved as
 * JSON in the preferences store held by PreferencesHolder.
 */
package app.remote

import app.api.ConsumerApi
import app.api.IdentityApi
import app.network.BaseClient
import app.network.ResponseHandler
import app.api.AuthApi
import app.result.ApiResult
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.Response
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.Tokens
import eu.garlatra.customer.domain.models.User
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
import retrofit2.HttpException
import prefs.PreferencesHolder

/**
 * Keeps no state besides the two injected collaborators and asks BaseClient for a service proxy on
 * every call rather than holding one.
 */
class AuthRepositoryImpl constructor(
    private val responseHandler: ResponseHandler,
    private val baseClient: BaseClient
) : AuthApi {
    /**
     * Copies each field of the consumer service's user entity one-to-one into User, and a null
     * entity yields fromResponse(null). On failure, a true from shouldRetryAfterRefresh does not
     * call the service again as other methods do; it reads the locally saved user instead. A false
     * hands the exception to fromException.
     */
    override suspend fun getCurrentUser(): ApiResult<User?> {
        try {
            val consumerApi = baseClient.ensureAuthorizedService(ConsumerApi::class.java)
            val signUpEntity = consumerApi.getUser()

            return responseHandler.fromResponse(
                response = signUpEntity?.run {
                    // Inside run, names such as ID and message refer to the entity's properties,
                    // so the server's capitalised names are renamed to the camel-case User fields
                    // here.
                    User(
                        id = ID,
                        firstName = FirstName,
                        lastName = LastName,
                        email = Email,
                        mobileNumber = MobileNumber,
                        receiveSms = ReceiveSms,
                        isGuest = IsGuest,
                        zipName = ZipName,
                        dateOfBirth = DateOfBirth,
                        zipID = ZipID,
                        userMembershipID = UserMembershipID,
                        telmeNiaCardNumber = TelmeNiaCardNumber,
                        userName = UserName,
                        emailConfirmed = EmailConfirmed,
                        digitalId = DigitalID,
                        message = message
                    )

                }
            )
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> {

                    // Fall back to the user stored locally
                    val user = PreferencesHolder.prefs?.getString(
                        "user_data_consumer", null
                    )?.let {
                        // A missing or empty preference leaves user null, which is returned as a
                        // successful null.
                        Gson().fromJson(
                            it, User::class.java
                        )
                    }
                    // Gson parses the stored JSON straight into User with no mapping step like the
                    // one above, so the stored text has to be in User's own serialized form.
                    return responseHandler.fromResponse(
                        response = user
                    )
                }
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Sends the sign-in body to the identity service's clearToken endpoint and copies message,
     * success and forceUpdate into a Response; a null reply becomes fromResponse(null).
     */
    override suspend fun clearToken(body: SignInRequestBody): ApiResult<Response?> {
        try {
            // The second argument true is passed to ensureAuthorizedService for most identity calls;
            // deleteAccount, updatePassword and getCurrentUser call it without that argument.
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.clearToken(body)

            return responseHandler.fromResponse(
                response = signUpEntity?.run {
                    Response(
                        message = message,
                        success = success,
                        forceUpdate = forceUpdate
                    )
                },
            )
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                // Retries by calling itself with the same body, so each retry obtains the service
                // proxy again before repeating the request.
                true -> return clearToken(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Passes the five form values on unchanged and in the same order, and wraps only the access
     * token, refresh token and message in an AuthResponse. Unlike the social logins, the reply is
     * used without a null check. Any failure goes straight to fromException with no retry check.
     */
    override suspend fun loginWithPassword(
        grant_type: String,
        client_id: String,
        username: String,
        password: String,
        source: String
    ): ApiResult<AuthResponse> {
        return try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val loginResponse = authApi.loginWithPassword(
                grant_type, client_id, username, password, source
            )
            responseHandler.fromResponse(
                response = AuthResponse(
                    tokens = Tokens(
                        access_token = loginResponse.access_token,
                        refresh_token = loginResponse.refresh_token
                    ), message = loginResponse.message
                ),
            )
        } catch (e: Exception) {
            responseHandler.fromException(e)
        }
    }

    /**
     * Takes no argument, so which account is removed is left to the service proxy and the server.
     * The reply is mapped the same way as in clearToken, and a true from shouldRetryAfterRefresh
     * repeats the whole delete request.
     */
    override suspend fun deleteAccount(): ApiResult<Response?> {
        return try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java)
            val signUpEntity = authApi.deleteAccount()
            return responseHandler.fromResponse(response = signUpEntity?.run {
                Response(
                    message = message, success = success, forceUpdate = forceUpdate
                )
            })
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return deleteAccount()
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Exchanges a refresh token for a new token pair, and authorization may be null and is passed
     * on as is. This method never asks shouldRetryAfterRefresh, so a failed refresh is reported
     * once rather than retried here.
     */
    override suspend fun refreshToken(
        authorization: String?, grant_type: String, client_id: String, refresh_token: String
    ): ApiResult<AuthResponse?> {
        return try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val refreshResponse = authApi.refreshToken(
                authorization, grant_type, client_id, refresh_token
            )
            responseHandler.fromResponse(
                response = AuthResponse(
                    tokens = Tokens(
                        access_token = refreshResponse.access_token,
                        refresh_token = refreshResponse.refresh_token
                    ), message = refreshResponse.message
                ),
            )
        } catch (e: Exception) {
            // An unauthorized refresh reports the server's error body as the message
            if (e is HttpException && e.code() == 401) {
                // Stays empty when the response or its error body is missing. For example, a 401
                // with body text becomes an error result carrying code 401 and that text, while a
                // 401 without a body carries an empty message.
                var errorMessage = ""
                // OkHttp's string() reads the whole error body at once, and a body can be read
                // this way only once.
                e.response()?.errorBody()?.string()?.let { errorMessage = it }
                // Built directly instead of through fromException, so whatever fromException would
                // do with a 401 is bypassed for this method.
                return ApiResult(Status.ERROR, 401, null, errorMessage, null)
            }
            // Every other exception, including HTTP errors with codes other than 401, goes to
            // fromException.
            responseHandler.fromException(e)
        }
    }

    /**
     * The reply's user may be null. In that case tokens is null, while message, referMessage and
     * zipMessage are still copied from the reply.
     */
    override suspend fun registerAsGuest(body: RegisterAsGuestRequestBody): ApiResult<AuthResponse?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.registerAsGuest(body)
            return responseHandler.fromResponse(response = signUpEntity?.run {
                AuthResponse(
                    message = message,
                    referMessage = referMessage,
                    zipMessage = zipMessage,
                    tokens = user?.run {
                        // Names here resolve against user first and then the outer entity, so
                        // access_token, EmailConfirmed and message come from user whenever user
                        // declares them.
                        Tokens(
                            access_token = access_token, refresh_token = refresh_token,
                            emailConfirmed = EmailConfirmed, message = message
                        )
                    }
                )
            })
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return registerAsGuest(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Sends the body to changePassword using the proxy obtained without the true argument, then
     * maps the reply into Response and retries with the same body when shouldRetryAfterRefresh
     * says so.
     */
    override suspend fun updatePassword(body: PasswordRequestBody): ApiResult<Response?> {
        try {
            val consumerApi = baseClient.ensureAuthorizedService(IdentityApi::class.java)
            val signUpEntity = consumerApi.changePassword(
                body
            )
            return responseHandler.fromResponse(response = signUpEntity?.run {
                Response(
                    message = message, success = success, forceUpdate = forceUpdate
                )
            })
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return updatePassword(
                    body
                )
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Has no mapping step: the reply goes to fromResponse as returned, and the method's result
     * carries Unit.
     */
    override suspend fun forgotPassword(body: SignInRequestBody): ApiResult<Unit> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.forgotPassword(body)
            return responseHandler.fromResponse(
                response = signUpEntity,
            )
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return forgotPassword(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Converts each social source entry into a MediaSource with its id and name, keeping the
     * order. A null reply or null list gives a null result, and an empty list gives an empty one.
     */
    override suspend fun getSocialSources(): ApiResult<List<MediaSource>?> {
        return try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)

            val signUpEntity = authApi.getSocialSources()
            responseHandler.fromResponse(response = signUpEntity?.SocialSource?.map {
                MediaSource(
                    id = it.ID, name = it.Name
                )
            })

        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                // Here the recursive retry is the value of the when expression, which in turn
                // becomes the value of return try.
                true -> getSocialSources()
                else -> responseHandler.fromException(e)
            }
        }
    }

    /**
     * Maps the reply's isRegisterdUser into GoogleAccountCheck.isRegisteredUser together with the
     * message, and a null reply gives a null result.
     */
    override suspend fun googleAccountChecking(
        body: SocialGoogleRequestBody
    ): ApiResult<GoogleAccountCheck?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.checkGoogleAccount(body)
            return responseHandler.fromResponse(response = signUpEntity?.run {
                GoogleAccountCheck(
                    message = message, isRegisteredUser = isRegisterdUser
                )
            })
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return googleAccountChecking(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Unlike registerAsGuest and signUp, user is reached with run rather than ?.run, so tokens is
     * always built from it. firstLogIn is carried over, but zipMessage is not.
     */
    override suspend fun loginWithFacebook(body: SocialFacebookRequestBody): ApiResult<AuthResponse?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.loginWithFacebook(body)
            return responseHandler.fromResponse(response = signUpEntity?.run {
                AuthResponse(
                    message = message,
                    referMessage = referMessage,
                    firstLogIn = firstLogIn,
                    tokens = user.run {
                        Tokens(
                            access_token = access_token, refresh_token = refresh_token,
                            emailConfirmed = EmailConfirmed, message = message
                        )
                    }
                )
            })

        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return loginWithFacebook(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Maps the reply the same way as loginWithFacebook, including firstLogIn and the tokens taken
     * from user with the same name resolution.
     */
    override suspend fun loginWithGoogle(
        body: SocialGoogleRequestBody
    ): ApiResult<AuthResponse?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.loginWithGoogle(body)
            return responseHandler.fromResponse(response = signUpEntity?.run {
                AuthResponse(
                    message = message,
                    referMessage = referMessage,
                    firstLogIn = firstLogIn,
                    tokens = user.run {
                        Tokens(
                            access_token = access_token, refresh_token = refresh_token,
                            emailConfirmed = EmailConfirmed, message = message
                        )
                    })
            })
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return loginWithGoogle(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * This overload takes a SignOutRequestBody, calls the identity service's signOut endpoint and
     * maps the reply into Response. Any failure goes to fromException without a retry check.
     */
    override suspend fun refreshToken(body: SignOutRequestBody): ApiResult<Response?> {
        return try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.signOut(body)
            responseHandler.fromResponse(
                response = signUpEntity?.run {
                    Response(
                        message = message,
                        success = success,
                        forceUpdate = forceUpdate
                    )
                },
            )
        } catch (e: Exception) {
            responseHandler.fromException(e)
        }
    }
    /**
     * Returns the service reply unmapped, and on a true from shouldRetryAfterRefresh it sends the
     * same body again.
     */
    override suspend fun checkPassword(body: CheckPasswordRequestBody): ApiResult<Unit> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.checkPassword(body)
            return responseHandler.fromResponse(
                response = signUpEntity
            )
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return checkPassword(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * Maps the reply like registerAsGuest: tokens is null when the reply has no user, and
     * zipMessage is carried over along with message and referMessage.
     */
    override suspend fun signUp(body: SignUpRequestBody): ApiResult<AuthResponse?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.signUp(body)
            return responseHandler.fromResponse(

                response = signUpEntity?.run {
                    AuthResponse(
                        message = message,
                        referMessage = referMessage,
                        zipMessage = zipMessage,
                        tokens = user?.run {
                            Tokens(
                                access_token = access_token, refresh_token = refresh_token,
                                emailConfirmed = EmailConfirmed, message = message
                            )
                        },
                    )
                },
            )
        } catch (e: Exception) {
            when (responseHandler.shouldRetryAfterRefresh(e)) {
                true -> return signUp(body)
                else -> return responseHandler.fromException(e)
            }
        }
    }

    /**
     * This and the following three methods make a single attempt, and any exception goes to
     * fromException without asking shouldRetryAfterRefresh.
     */
    override suspend fun signUpWithEmailPassword(body: QuanomexSignUpEmailPasswordRequestBody): ApiResult<Unit> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.signUpWithEmail(body)
            return responseHandler.fromResponse(
                response = signUpEntity
            )
        } catch (e: Exception) {
            return responseHandler.fromException(e)
        }
    }


    /**
     * Returns the service reply unmapped, as an ApiResult of Unit.
     */
    override suspend fun resendVerificationCode(body: ResendVerificationCodeRequestBody): ApiResult<Unit> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.resendVerificationCode(body)
            return responseHandler.fromResponse(
                response = signUpEntity
            )
        } catch (e: Exception) {
            return responseHandler.fromException(e)
        }
    }


    /**
     * Unlike the sign-up methods, the tokens are read from the reply itself rather than from a
     * nested user, and emailConfirmed is left at the Tokens default.
     */
    override suspend fun verifyEmail(body: QuanomexVerifyEmailRequestBody): ApiResult<AuthResponse?> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.verifyEmail(body)
            return responseHandler.fromResponse(
                response = signUpEntity?.run {
                    AuthResponse(
                        message = message,
                        tokens = Tokens(access_token = access_token, refresh_token = refresh_token)
                    )
                }
            )
        } catch (e: Exception) {
            return responseHandler.fromException(e)
        }
    }

    /**
     * Passes the reset body through unchanged and returns the service reply without any mapping.
     */
    override suspend fun resetPassword(body: ResetPasswordRequestBody): ApiResult<Unit> {
        try {
            val authApi = baseClient.ensureAuthorizedService(IdentityApi::class.java, true)
            val signUpEntity = authApi.resetPassword(body)
            return responseHandler.fromResponse(
                response = signUpEntity,
            )
        } catch (e: Exception) {
            return responseHandler.fromException(e)
        }
    }
}
