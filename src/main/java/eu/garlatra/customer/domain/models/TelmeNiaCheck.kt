/*
 * Holds nullable existence flags for a user's contact and identity details, and derives from them
 * the validation field ids on offer and the preferred primary check method.
 */
package eu.garlatra.customer.domain.models

data class TelmeNiaCheck(
    val emailExist: Boolean?,
    val landlineExist: Boolean?,
    val mobileExist: Boolean?,
    val addressExist: Boolean?,
    val lastnameExist: Boolean?,
    val fieldsToValidate: Int?,
    val dobExist: Boolean?,
    val requiredToValidate: String?,
    val userId:String?
) {
    val availableFields: List<Int>
        @JvmName("availableFieldsValue") get() = getAvailableFields()

    /**
     * Only flags equal to true count, so null reads as absent; with lastname and dob true the
     * result is [0, 3].
     */
    fun getAvailableFields(): List<Int> = listOfNotNull(
        ValidationFields.SURNAME.ordinal.takeIf { lastnameExist == true },
        ValidationFields.LANDLINE.ordinal.takeIf { landlineExist == true },
        ValidationFields.ADDRESS.ordinal.takeIf { addressExist == true },
        ValidationFields.DOB.ordinal.takeIf { dobExist == true },
    )

    /**
     * An id containing "@" prefers mobile, otherwise email, then falls back to whichever exists; a
     * null userId or no matching flags gives null.
     */
    fun primaryCheckMethod(): PrimaryCheckMethod? =
        userId?.let { id ->
            listOfNotNull(
                PrimaryCheckMethod.MOBILE_PHONE.takeIf { id.contains("@") && mobileExist == true },
                PrimaryCheckMethod.EMAIL.takeIf { !id.contains("@") && emailExist == true },
                PrimaryCheckMethod.MOBILE_PHONE.takeIf { mobileExist == true },
                PrimaryCheckMethod.EMAIL.takeIf { emailExist == true })
        }?.firstOrNull()

    fun hasBothEmailAndPhoneAvailable(): Boolean  = emailExist == true && mobileExist == true
}
