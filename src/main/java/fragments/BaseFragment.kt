package fragments

import app.base.BaseActivity
import android.content.Context
import androidx.fragment.app.Fragment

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
    val attachedActivity: BaseActivity? get() = if (::mActivity.isInitialized) mActivity else null
    // requireActivity() under its short name, as the attached BaseActivity
    fun s(): BaseActivity = mActivity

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
