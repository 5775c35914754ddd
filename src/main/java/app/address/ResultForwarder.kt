package app.address

import app.result.ApiResult

/**
 * Passes a result on to one of [AddressAddViewModel]'s result holders; [mode] picks which.
 */
class ResultForwarder(
    @JvmField val viewModel: AddressAddViewModel,

    /** One of the `MODE_*` constants below; any other value means editing an address. */
    @JvmField val mode: Int
) : (ApiResult<*>) -> Unit {

    override fun invoke(result: ApiResult<*>) {
        when (mode) {
            // Setting value posts the result to the matching holder, where an
            // AddressResultObserver built with the same mode reads it.
            MODE_COUNTRIES -> viewModel.countriesResult.value = result
            MODE_GUEST -> viewModel.guestResult.value = result
            MODE_ADD_ADDRESS -> viewModel.addressResult.value = result
            else -> viewModel.editAddressResult.value = result
        }
    }

    /**
     * Kept equal to AddressResultObserver's constants; changing one set without the other routes
     * results to the wrong handler.
     */
    companion object {
        const val MODE_COUNTRIES = 0

        const val MODE_GUEST = 1

        const val MODE_ADD_ADDRESS = 2

        const val MODE_EDIT_ADDRESS = 3
    }
}
