package biometric

/** How a biometric prompt ended: a successful scan, a rejected one, or an error that closed it. */
enum class BiometricResultCode { SUCCESS, FAILED, ERROR }

/** Why a prompt did not succeed. */
enum class BiometricErrorCode { AUTHENTICATION_FAIL, CANCELLED, UNAVAILABLE, OTHER }

class BiometricResult(val code: BiometricResultCode, val error: BiometricErrorCode?)

interface BiometricResultListener {
    fun onResult(result: BiometricResult)

    /** The prompt could not be shown at all. */
    fun onError(e: Exception)
}
