package com.google.firebase.messaging

import android.view.ViewGroup
import androidx.core.app.C_2
import app.cardscan.ScannerFragment
import app.cardscan.cameraStart
import app.databinding.RegistrationFormBinding
import androidx.recyclerview.widget.RecyclerView
import mediasource.MediaStoreBottomSheet
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import com.google.common.util.concurrent.ListenableFuture as ProviderFuture

/**
 * Runnables of several screens in one class (posted to views or handlers); kind picks what runs:
 * 18 the club card scanner's camera provider is ready: the camera starts (target ScannerFragment,
 * argument the provider future); 19 the club registration form scrolls to a group of its fields
 * (target RegistrationFormBinding, argument the group); 15 a list sheet's rows are laid out: the list
 * scrolls to the preselected row (target MediaStoreBottomSheet, argument its list); 9 typing in the
 * search field has paused: the products matching the typed text load (target SearchActivity, argument
 * the field's text, from MultiTextWatcher mode 2). The other kinds (1 MultiHandler, 8 SearchActivity,
 * 12 and 14 CarouselAdapter) are their owners' to add.
 */
class o_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val fragment = target as ScannerFragment
                val future = argument as ProviderFuture<*>
                C_2.D(fragment.viewLifecycleOwner).a { cameraStart(future, fragment) }
            }
            19 -> {
                val binding = target as RegistrationFormBinding
                val group = argument as ViewGroup
                binding.scrollView.smoothScrollTo(0, group.top)
            }
            15 -> (argument as RecyclerView).scrollToPosition((target as MediaStoreBottomSheet).selectedPosition)
            9 -> (target as SearchActivity).requestSearch(argument.toString())
        }
    }
}
