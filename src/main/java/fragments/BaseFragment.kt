package fragments

import app.base.BaseActivity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

abstract class BaseFragment  : Fragment() {

    lateinit var mActivity: BaseActivity
    val baseActivity: BaseActivity @JvmName("baseActivityValue") get() = mActivity
    fun baseActivity(): BaseActivity = mActivity
    fun getBaseActivity(): BaseActivity = mActivity
    fun requireBaseActivity(): BaseActivity = mActivity
    fun hostActivity(): BaseActivity = mActivity
    val hostActivity: BaseActivity @JvmName("hostActivityValue") get() = mActivity
    fun parentActivity(): BaseActivity = mActivity
    fun hostContext(): Context = requireContext()
    fun requireHostContext(): Context = requireContext()
    open val attachedActivity: BaseActivity? get() = if (::mActivity.isInitialized) mActivity else null
    // requireActivity() under its short name, as the attached BaseActivity
    fun s(): BaseActivity = mActivity

    /**
     * View models come from the component's factory when the host activity holds the component (the
     * Hilt-style activity bases), so a plain BaseFragment screen's view model gets its use cases; the
     * Hilt-style fragment bases override this with their own.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val host = activity
            return if (host is GeneratedComponentManager<*>) {
                DefaultViewModelFactories.getActivityFactory(host, super.defaultViewModelProviderFactory)
            } else {
                super.defaultViewModelProviderFactory
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.mActivity = context as BaseActivity
    }


    /**
     * Skips the operation without notice when the fragment is not attached.
     */
    fun runIfAdded(operation: (Context) -> Unit) {
        if (isAdded && context != null) operation(requireContext())
    }
    fun runOnContext(operation: (Context) -> Unit) = runIfAdded(operation)
    fun doWhenAttached(operation: (Context) -> Unit) = runIfAdded(operation)
    fun runWhenReady(operation: (Context) -> Unit) = runIfAdded(operation)
    fun runWhenAttached(operation: (Context) -> Unit) = runIfAdded(operation)
    fun runWithContext(operation: (Context) -> Unit) = runIfAdded(operation)
    fun checkIfFragmentAttached(operation: (Context) -> Unit) = runIfAdded(operation)


}
