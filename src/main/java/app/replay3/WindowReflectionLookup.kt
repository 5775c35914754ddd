/*
 * Resolves window internals by reflection, with each instance fixed by kind: 1, 3 and 5 load the
 * WindowCallbackWrapper, WindowManagerGlobal and DecorView classes; 0, 2 and 6 fetch the mWrapped,
 * mViews and mWindow fields and make them accessible; and 4 calls the static getInstance of the
 * class held by WindowManagerSpy.windowManagerClass. The companion exposes one shared instance per
 * kind. Field lookups take their class from other holders' value properties, so a null class gives
 * a null field rather than an error.
 */
package app.replay3

import android.os.Build
import android.util.Log
import androidx.appcompat.view.WindowCallbackWrapper
import java.lang.reflect.Field

/**
 * Reflection lookups on window internals; [kind] selects which class, field or instance is resolved.
 */
class WindowReflectionLookup(val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> findWindowField()
            1 -> findWindowClass()
            2 -> findWindowField()
            3 -> findWindowClass()
            // The receiver is null because getInstance is static; a missing class yields null, but
            // a missing method or a failing call throws.
            4 -> WindowManagerSpy.windowManagerClass.value?.getMethod("getInstance")?.invoke(null)
            5 -> findWindowClass()
            else -> findWindowField()
        }
    }

    fun findWindowClass(): Class<*>? {
      return when (kind) {
      // The AndroidX wrapper is tried first, then the support-library name, and the result is null
      // when neither loads.
      1 -> try {
          WindowCallbackWrapper::class.java
      } catch (t: Throwable) {
        try {
          Class.forName("android.support.v7.view.WindowCallbackWrapper")
        } catch (ignored: Throwable) {
          null
        }
      }

      3 -> try {
        Class.forName("android.view.WindowManagerGlobal")
      } catch (t: Throwable) {
        Log.w("WindowManagerSpy", t)
        null
      }

      else -> try {
        Class.forName("com.android.internal.policy.DecorView")
      } catch (t: Throwable) {
        Log.d(
          "WindowSpy",
          "Unexpected exception loading com.android.internal.policy.DecorView on API ${Build.VERSION.SDK_INT}",
          t
        )
        null
      }
    }

    }

    @Throws(NoSuchFieldException::class)
    fun findWindowField(): Field? {
        return when (kind) {
            0 -> WindowDelegateCallback.windowCallbackWrapperClass.value?.let { clazz ->
                try {
                    clazz.getDeclaredField("mWrapped").apply {
                        isAccessible = true
                    }
                } catch (t: Throwable) {
                    null
                }
            }
            // This branch has no guard, so a NoSuchFieldException from getDeclaredField reaches
            // the caller, as the @Throws on this method declares.
            2 -> WindowManagerSpy.windowManagerClass.value?.getDeclaredField("mViews")?.apply {
                    isAccessible = true
                }
            // default is windowFieldLookup
            else  -> WindowSpy.decorViewClass.value?.let { clazz ->
              try {
                clazz.getDeclaredField("mWindow").apply {
                  isAccessible = true
                }
              } catch (t: NoSuchFieldException) {
                Log.d("WindowSpy", "Unexpected exception retrieving ${clazz}#mWindow on API " +
                  Build.VERSION.SDK_INT, t)
                null
              }
            }
        }
    }

    companion object {
        val wrappedFieldLookup = WindowReflectionLookup(0)
        val callbackWrapperLookup = WindowReflectionLookup(1)
        val viewsFieldLookup = WindowReflectionLookup(2)
        val windowManagerLookup = WindowReflectionLookup(3)
        val windowManagerInstanceLookup = WindowReflectionLookup(4)
        val decorViewLookup = WindowReflectionLookup(5)
        val windowFieldLookup = WindowReflectionLookup(6)
    }
}
