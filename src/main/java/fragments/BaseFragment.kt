package fragments

import app.base.BaseActivity
import android.content.Context
import androidx.fragment.app.Fragment

abstract class BaseFragment  : Fragment() {

    lateinit var mActivity: BaseActivity
    val baseActivity: BaseActivity get() = mActivity
    fun baseActivity(): BaseActivity = mActivity
    fun requireBaseActivity(): BaseActivity = mActivity
    fun hostActivity(): BaseActivity = mActivity
    fun hostContext(): Context = requireContext()
    fun requireHostContext(): Context = requireContext()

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
    fun runWhenAttached(operation: (Context) -> Unit) = runIfAdded(operation)
    fun runWithContext(operation: (Context) -> Unit) = runIfAdded(operation)


}
