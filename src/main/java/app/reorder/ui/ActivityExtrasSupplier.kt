package app.reorder.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The variant value is held but never affects the result.
 */
internal class ActivityExtrasSupplier(
    private val activity: ComponentActivity,
    private val variant: Int
) : () -> CreationExtras {
    // Every variant supplies the activity's default creation extras
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
