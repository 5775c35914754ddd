package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * A task success listener that hands the result on to a function (the app's lambdas). [kind] is
 * the number the callers pass; every kind forwards the same way.
 */
class SuccessForwarder(@JvmField val callback: Function1<Any?, Any?>, @JvmField val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}
