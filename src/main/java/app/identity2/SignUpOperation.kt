/*
 * Sends a new account sign-up in the background: signUp copies the constructor values into a
 * SignUpRequestBody with a nested AddressRequestBody, then launches SignUpAndDispatch with that
 * body and onResult wrapped in a ButtonViewHolder (integer 16), storing the job on the
 * CustomerApiClient.
 */
package app.identity2

import kotlinx.coroutines.CoroutineScope
import app.dispatch.DispatcherProvider as Dispatchers
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import app.ui.lambdas.SwitchLambda
import launcher.CoroutineLauncher
import app.coroutines.CustomerApiClient
import app.coroutines.SignUpAndDispatch
import util.ButtonViewHolder

class SignUpOperation(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val password: String?,
    val phoneNumber: String?,
    val dialCode: String?,
    val referralCode: String?,
    val countryId: Int,
    val marketingConsent: Boolean,
    val address: Address,
    val mobileNumber: String?,
    val client_id: String,
) {

    fun signUp(identityUseCase: CustomerApiClient, onResult: SwitchLambda) {
        val cb = ButtonViewHolder(onResult, 16)

        // Copies the Address fields positionally; the first, thirteenth, fifteenth and sixteenth
        // slots are always null, so nothing from this class fills them.
        val addressRequest = AddressRequestBody(
            null,
            address.addressLine1,
            address.addressLine2,
            address.addressLine3,
            address.eirCode,
            address.zipName,
            address.encodedDeliveryInstructions,
            address.deliveryInstructions,
            address.latitude,
            address.longitude,
            address.isPrimary,
            address.countryID,
            null,
            address.dependentlocality,
            null,
            null,
        )

        // Arguments are positional and ordered unlike the constructor (countryId before
        // referralCode, address last), so edits must follow SignUpRequestBody's parameter order;
        // the top-level countryId is sent independently of address.countryID.
        val requestBody = SignUpRequestBody(
            firstName,
            lastName,
            email,
            password,
            phoneNumber,
            dialCode,
            countryId,
            referralCode,
            marketingConsent,
            mobileNumber,
            client_id,
            addressRequest,
        )

        identityUseCase.job = CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.background),
            block = SignUpAndDispatch(identityUseCase, requestBody, cb, null),
        )
    }
}
