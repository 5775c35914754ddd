/*
 * Implements three callback interfaces in one class, where the integer kind fixed at construction
 * picks the branch each method runs. The keep-on-screen condition returns true for every kind.
 * Failure handling branches on kinds 18, 19 and 22, with a fallback for all others. Only a kind 19
 * failure produces visible output. Cancellation does the same thing for every kind.
 */
package app.dispatch
import app.base.BaseActivity


import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity

import app.quanomex.HomeFragment as StoreHomeFragment

import androidx.core.splashscreen.SplashScreen
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity as StoreInfoFragment

/**
 * Shared callback implementation; [kind] selects which behaviour each callback method runs.
 */
class TaggedCallback : SplashScreen.KeepOnScreenCondition, OnFailureListener, OnCanceledListener {

    val kind: Int

    /**
     * The owner argument is accepted but never stored, so this constructor behaves exactly like
     * the single-argument one.
     */
    constructor(owner: BaseActivity?, kind: Int) : this(kind)

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Both branches yield true, so a splash screen held by this condition stays up whatever kind
     * was passed.
     */
    override fun shouldKeepOnScreen(): Boolean = when (kind) {
        20 -> {
            SplashActivity.DEFAULT_CODE
            true
        }

        else -> {
            SplashActivity.DEFAULT_CODE
            true
        }
    }


    override fun onFailure(exception: Exception) {
        when (kind) {
            18 -> {
                AuthorizationActivity.Companion
            }

            // This branch prints the exception's string form after a fixed prefix to standard
            // output.
            19 -> {
                ForceUpdateActivity.UNSET_CODE
                "AAAAA $exception".also { println(it) }
            }

            22 -> {
                StoreHomeFragment.EMPTY_STATE
            }

            else -> {
                StoreInfoFragment.DEFAULT_STATE
            }
        }
    }

    override fun onCanceled() {
        StoreInfoFragment.DEFAULT_STATE
    }
}
