// Unused parts of the merged class DispatchLambda (DispatchLambda.kt), moved out of it verbatim: app kinds that no code
// constructs and that read members existing nowhere. This file is not compiled (src/build/excluded.txt);
// the blocks are kept in their original order.

// --- was lines 7-7 of DispatchLambda.kt
import addresses.AddressesViewModel

// --- was lines 25-25 of DispatchLambda.kt
import birthdate.FavoritesBirthDatePrompt

// --- was lines 28-28 of DispatchLambda.kt
import checkout.CheckoutViewModel

// --- was lines 38-38 of DispatchLambda.kt
import favourites.FavoritesCallback

// --- was lines 46-46 of DispatchLambda.kt
import notifications.NotificationsViewModel

// --- was lines 53-53 of DispatchLambda.kt
import profile.ProfileViewModel

// --- was lines 231-243 of DispatchLambda.kt
            16 -> {
                val listener = (target as FavoritesBirthDatePrompt).birthDateListener
                if (listener != null) {
                    val date = DateFormatUtils.formatDate(view.tag as Calendar)
                    val activity = listener.activity
                    activity.showLoading()
                    val viewModel = activity.viewModel
                    // Loading is shown before the request starts, and the date is stored locally
                    // without waiting for the request to return.
                    viewModel.repository.updateDateOfBirth(date, FavoritesCallback(viewModel, 0))
                    activity.dateOfBirth = date
                }
            }

// --- was lines 324-324 of DispatchLambda.kt
            1 -> (target as HomeViewModel).liveData.value = v

// --- was lines 328-328 of DispatchLambda.kt
            5 -> (target as CheckoutViewModel).callState.value = v

// --- was lines 332-334 of DispatchLambda.kt
            11 -> (target as ProfileViewModel).state.value = v
            13 -> (target as AddressesViewModel).state.value = v
            14 -> (target as OffersViewModel).state.value = v

// --- was lines 340-340 of DispatchLambda.kt
            else -> (target as NotificationsViewModel).state.value = v
