// Library parts moved out of BackPressHandler.kt: kinds/members whose bodies are library internals and that
// no app code constructs or calls. Moved verbatim; left out of the build (src/build/excluded.txt).
package app.backpress

// ---- from BackPressHandler: kind 2 (NavController's back callback, N3.s_2) and kind 1 (FragmentManager's own back callback): their constructors and handleOnBackPressed branches
import N3.s_2
    /**
     * Navigation-controller handlers start disabled and always use kind 2.
     */
    constructor(navController: s_2) : super(false) {
        kind = 2
        target = navController
    }

    /**
     * Fragment-manager handlers start disabled and always use kind 1.
     */
    constructor(fragmentManager: FragmentManager) : super(false) {
        kind = 1
        target = fragmentManager
    }

            1 -> {
                val fragmentManager = target as FragmentManager
                // Pending work is executed first so the enabled check and the pop below act on the
                // current back stack.
                fragmentManager.x(true)
                // If the manager's own callback is enabled it pops its back stack; otherwise the
                // press is passed on through g.
                if (fragmentManager.h.isEnabled()) {
                    fragmentManager.Q()
                } else {
                    fragmentManager.g.d()
                }
            }
            2 -> {
                val navController = target as s_2
                navController.p()
            }
