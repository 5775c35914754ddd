/*
 * Exposes fragment-ktx's createViewModelLazy extension as a static function so Java code can build
 * a fragment's view-model lazy; the returned Lazy creates the view model only on its first access.
 */
package account.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * The fragments' view-model lazies (MyAccountFragment, the reset-password ForgotPasswordFragment):
 * fragment-ktx's createViewModelLazy with the fragment passed first.
 */
object ViewModelFactory {
    /**
     * A null factoryProducer makes fragment-ktx use the fragment's default view-model factory.
     */
    @JvmStatic
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> CreationExtras,
        factoryProducer: (() -> ViewModelProvider.Factory)?
    ): Lazy<VM> = fragment.createViewModelLazy(viewModelClass, storeProducer, extrasProducer, factoryProducer)
}
